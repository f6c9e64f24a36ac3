/*
 * Runs the first screen of iris biometric sign-up or cancellation. onCreate reads the
 * sign-up/cancel flag from the incoming parameters, picks the titles and which guidance layout to
 * show, then builds the Samsung Pass objects and checks the service state, offering registration
 * or leaving when it is not usable. The confirm button routes to certificate or ID verification,
 * forwarding the flag and mExists. A DataSet that comes back through onNewIntent is wrapped into a
 * phone-auth request, and a successful REQ_AUTH_CERT result moves on to BioIrisSetting10Activity
 * with the auth type and flag. Most keys and values are produced by decode from STRING_TABLE.
 */
package com.selrilia.bank.sbank.common.login.bio;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.samsung.android.pass.common.PassStatus;
import com.samsung.android.sdk.samsungpass.FingerPrint;
import com.samsung.android.sdk.samsungpass.Iris;
import com.samsung.android.sdk.samsungpass.PassManager;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;

/**
 * Class Name : BioIrisSetting00Activity
 * Description : 홍채 인증 설정 시작 화면
 */
public class BioIrisSetting00Activity extends CommonFragmentActivity {


    public static final String KEY_BIO_IRIS_EXISTS  = "KEY_BIO_IRIS_EXISTS";
    public static final String KEY_BIO_IRIS_AUTH_DATA  = "KEY_BIO_IRIS_AUTH_DATA";

    // 인코딩된 문자열 테이블
    private static final short[] STRING_TABLE = {45, -119, 41, -114, -1550, -1550, -1550, -1550, -1462, -1579, -1550, -1550, -1551,
            -1520, 15302, 866, -3510, -4494, -15914, -1576, -1524, -1533, -1553, -1552, -1549, -1584, -1563, -1552,
            -1514, -1589, -1531, -1545, -1532, -1538, -1558, -1555, -1567, 10641, 830, -4442, 7046, -8582, -2099,
            -15505, 14126, -6323, -1544, -1570, -1556, -1521, -1557, -1556, -1566, -1528, -1559, -1541, -1560, -1562,
            -1520, -1570, -1549, -1538, -1573, -1523, -1547, -1569, -1531, 1019, 4421, -2426, -1584, -1563, -1552,
            -1510, -1579, -1560, -1551, -1529, -1532, -1538, -1558, -1555, -1567, 10641, 830, -4442, 2170, -4686, -2099,
            -4581, 1446, -1545, -1551, -1533, -1571, -1539, -1561, -1542, -1543, -1532, -1562, -1556, -1552, -1543,
            -1543, -1479, -1630, -1535, -1568, -1550, -1467, -1601, -1583, -1531, -1569, -1535, -1481, -1576, -1524,
            -1609, 1019, -322, -2099, 3742, -2426, -1544, -1570, -1556, -1521, -1557, -1556, -1566, -1528, -1559, -1541,
            -1560, -1562, -1524, -1569, -1535, -1560, -1551, -1549, -822, -2670, -4798, 5226, -1584, -1563, -1552,
            -1514, -1589, -1531, -1545, 19921, -9003, -15568, 10717, 4814, -4378, -1536, -1563, -1554, -1537, -1544,
            -1552, -1532, -1568, -1562, 2170, 57, -2426, 13009, -2099, -1270, 2335, -1529, -1544, -1547, -1577, -1550,
            -1550, -1560, -1514, -1566, -1565, -1541, -1554, -1584, -1589, -1556, -1512, -1591, -1541, -1560, -1518,
            -1568, -1565, -1550, -1539, -1555, -1543, -1496, -1549, -1567, -1584, -1567, -1539, -1563, -1537, -1561,
            -1555, -1461, 15870, -4462, -1214, 1978, 1110, -8078, -16054, 17697, -2426, -19921, 9150, 5586, -19386,
            15870, -4462, -1214, -16394, 10578, 813, -16041, 14578, -5579, 3659, -7238, -13170, -1550, -1550, -1558,
            -1537, -1537, -1548, -1556, -1546, -1567, -1533, -1576, -1523, -1547, -1569, -1531, -1591, -1541, -1560,
            -1529, -1544, -1547, -1585, -1542, -1558, -1552, -1514, -1566, -1565, -1541, -1554, -1544, -1570, -1556,
            -1528, -1545, -1577, -1535, -1557, -1558, -1538, -1552, -1531, -1579, -1539, -1539, -1561, -1542, -1543,
            -1562, -1548, -1553, -1546, -1543, -1565, -1535, -1544, -1555, -1547, -1569, -1531, -1584, -1563, -1552,
            -1514, -1589, -1531, -1545, -1538, -1552, -1531, -1579, 10641, 830, -4442, -1355, -5753, -8126, -1544,
            -1570, -1556, -1528, -1545, -1577, -1535, -1557, -1558, -1539, -1539, -1561, -1542, -1543, -1529, -1544,
            -1547, -1578, -1549, -1551, -1559, -1514, -1566, -1565, -1541, -1554, -1489, 2170, -4686, -2099, 3742,
            -2426, -1584, -1563, -1552, -1510, -1579, -1560, -1551, -1529, -1538, -1552, -1531, -1579, 10641, 830,
            -4442, 1019, -322, -2099, -4581, 1446, -4462, -1214, -1890, -2099, 3742, -2426, -8997, 1446, 1778, -1690,
            -8126};
    /**
     * Only read in this class, never reassigned, so the decode arguments built from it are fixed;
     * for example sKey & 0x3d is 78 & 61 = 12, and sKey | 0xd5b1 is 54783.
     */
    private static int sKey = 78;

    /****
     * 변수
     *****/
    private int mTitleId; // 타이틀 문구
    private int mSubTitleId; // 서브 타이틀 문구

    // 생체인증 가입해지여부
    private String mBio인증가입해지여부 = null;
    private LinearLayout m해지안내L;
    private LinearLayout m가입안내L;
    private SBTextView m머리글T;

    /**
     * Starts true, but onCreate sets it to false before any read; it selects the title, decides
     * whether moveToNext adds the title and code fields, and is forwarded to the next screens.
     */
    private boolean mExists = true;


    // 삼성 생체 인증
    private PassManager mPassManager = null;

    // 서비스 전용 핸들러
    private SamsungBioChekOperator mBankServiceAsyncTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return no views.
        setContentView(R.layout.bio_iris_setting_00_activity);

        log.error(decode(54741, 371, 17) + Build.BOOTLOADER);

        // If the bootloader string equals any of three decoded values, an alert is shown that
        // leaves the screen when dismissed; the alert does not block, so the rest of onCreate
        // still runs.
        if (Build.BOOTLOADER.equals(decode(sKey | 0xd5b1, -STRING_TABLE[1], sKey & 0x3d)) || Build.BOOTLOADER.equals(decode(sKey | 0xd5b1, (sKey | 0xd5b1) & 0x2c7, sKey & 0x3d))  || Build.BOOTLOADER.equals(decode(sKey | 0xd5b1, (sKey | 0xd5b1) & 0x2e, (sKey | 0xd5b1) & 0x2e & 0x1d))) {
            alert.showAlertMsg(getString(R.string.bio_setting_00_text16), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }

        // The flag is dereferenced by equals in the branches below, so this value must be present.
        mBio인증가입해지여부 = mParams.findString(decode(6713, 8, 8));

        m머리글T	= (SBTextView)	findViewById(R.id.머리글T);
        m가입안내L	= (LinearLayout)findViewById(R.id.가입안내L);
        m해지안내L	= (LinearLayout)findViewById(R.id.해지안내L);

        // Because this is forced false, the check below always picks title_01 before the flag
        // branches replace it.
        mExists = false;

        if (mExists) {
            mTitleId = R.string.bio_setting_title_02;
        }else{
            mTitleId = R.string.bio_setting_title_01;
        }

        // Four flag values are recognised. The first two also set the header text and swap the
        // sign-up and cancel guidance layouts; the other two only set titles. Any other value gets
        // the sign-up titles. The null checks allow layouts that lack these views.
        if (mBio인증가입해지여부.equals(decode(0, 255, 5))) {
            mTitleId = R.string.bio_setting_title_01;
            mSubTitleId = R.string.bio_setting_00_title;
            if(m머리글T!=null) m머리글T.setText(R.string.bio_setting_00_text01);
            if(m가입안내L!=null) m가입안내L.setVisibility(View.VISIBLE);
            if(m해지안내L!=null) m해지안내L.setVisibility(View.GONE);
        }
        else if (mBio인증가입해지여부.equals(decode(0, 13, 5))) {
            mTitleId = R.string.bio_setting_title_03;
            mSubTitleId = R.string.bio_setting_01_title;
            if(m머리글T!=null) m머리글T.setText(R.string.bio_setting_00_text11);
            if(m가입안내L!=null) m가입안내L.setVisibility(View.GONE);
            if(m해지안내L!=null) m해지안내L.setVisibility(View.VISIBLE);
        }
        else if (mBio인증가입해지여부.equals(decode(3213, 33, 5))) {
            mTitleId = R.string.bio_setting_title_01;
            mSubTitleId = R.string.bio_setting_00_title;
        }
        else if (mBio인증가입해지여부.equals(decode(3213, 289, 5))) {
            mTitleId = R.string.bio_setting_title_03;
            mSubTitleId = R.string.bio_setting_01_title;
        }
        else {
            mTitleId = R.string.bio_setting_title_01;
            mSubTitleId = R.string.bio_setting_00_title;
        }
        setTopTitle(mTitleId, mSubTitleId, 0, 3, true, true, false);

        // 삼성 생채인증 서비스 조회
        initSamsungPassApi();

        // The argument is the same value that case 7 of isSamsungPassServiceState compares, so
        // iris-not-enrolled blocks this screen. Case 6 compares decode(3213, 206, 3), whose first
        // character differs because the base differs, so fingerprint-not-enrolled counts as usable
        // here.
        isSamsungPassServiceState(decode(0, 308, 3));

        mParams.printAllData();
        log.debug(decode(54829, 187, 52) + mParams.findString(decode(6713, 8, 8)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is read with the same key it was checked with, and the DataSet is passed on to
        // build the phone-auth request.
        if(intent.hasExtra(decode(54786, 329, 21))){
            DataSet nextData = (DataSet) intent.getSerializableExtra(decode(54786, 329, 21));
            nextData.printAllData();
            moveToNext(nextData);
        }
    }

    /************************/
    /** 이벤트핸들러 시작 **/
    /***********************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn취소: // 취소
                onBackPressed();
                break;

            case R.id.btn확인: // 확인

                // The certificate radio button picks the path: checked opens the common
                // certificate list, otherwise the ID verification screen.
                if(((RadioButton)findViewById(R.id.rbtn인증서)).isChecked()){

                    DataSet nextData = new DataSet();
                    // These four entries are labels for the certificate list screen; the ID path
                    // further down sets only two.
                    nextData.setData(decode(54794, 305, 16), getString(R.string.pin_setting_00_인증서인증));
                    nextData.setData(decode(54794, 28, 15), getString(R.string.cert_인증서목록));
                    nextData.setData(decode(54794, sKey | 0x110, 15), getString(R.string.pin_setting_00_인증서인증));
                    nextData.setData(decode(54794, sKey - 1, sKey & 0x3f), getString(R.string.인증서목록_선택));

                    // 인증서 인증 성공후 다음 화면
                    nextData.setData(decode(54794, 228, 13),BioIrisSettingAuthCertActivity.class.getName());
                    // Both paths send the flag and mExists so the screens after verification can
                    // keep the same sign-up or cancel context.
                    nextData.setData(decode(6713, 8, 8), mBio인증가입해지여부);
                    nextData.setData(decode(54786, 250, 18), mExists);
                    moveToNext(CommonCertListActivity.class, nextData);

                }else{

                    DataSet nextData = new DataSet();
                    nextData.setData(decode(54786, 60, sKey & 0x3f), getString(R.string.pin_setting_00_ID인증));
                    nextData.setData(decode(54786, 107, 18), getString(R.string.pin_setting_00_ID인증));
                    // 인증서 인증 성공후 다음 화면
                    nextData.setData(decode(54794, 228, 13), BioIrisSettingAuthCertActivity.class.getName());
                    nextData.setData(decode(6713, 8, 8), mBio인증가입해지여부);
                    nextData.setData(decode(54786, 250, 18), mExists);
                    moveToNext(BioIrisSettingAuthIDActivity.class, nextData);

                }
                break;
        }
    }
    /************************/
    /** 이벤트핸들러 끝 **/
    /***********************/

    public void moveToNext(DataSet nextData) {
        // Builds the request for SHBPhoneAuthUtil from the verification result: screen fields, a
        // copied field, an empty field, and the whole result nested under one key.
        log.debug(decode(2233, sKey | 0x101, (sKey | 0x101) & 0x16));
        nextData.printAllData();

        DataSet sendData = new DataSet();
        // The title and code are added only when mExists is false. Code "26" goes with the two
        // flag values that onCreate gives sign-up titles, and "27" with the two that get cancel
        // titles; an unrecognised flag adds no code.
        if(!mExists) {
            // 공통 - 화면 타이틀
            sendData.addData(decode(54745, 284, 8), getString(mTitleId));

            if (mBio인증가입해지여부.equals(decode(0, 255, 5))) {
                sendData.addData(decode(54746, 215, 9), "26");
            } else if (mBio인증가입해지여부.equals(decode(0, 13, 5))) {
                sendData.addData(decode(54746, 215, 9), "27");
            } else if (mBio인증가입해지여부.equals(decode(3213, 33, 5))) {
                sendData.addData(decode(54746, 215, 9), "26");
            } else if (mBio인증가입해지여부.equals(decode(3213, 289, 5))) {
                sendData.addData(decode(54746, 215, 9), "27");
            }
        }
        sendData.addData(decode(5425, 232, sKey & 0x15), decode(54792, 354, sKey & 0x15));

        // The same decoded key is used for reading from nextData and writing to sendData, so the
        // value keeps its key.
        sendData.addData(decode(10605, 63, 3), nextData.getString(decode(10605, 63, 3)));

        sendData.addData(decode(3409, 0, 3), "");

        // 본인인증 성공 정보 전문 파라미터
        DataSet paramData = new DataSet();
        // Every entry of nextData is nested under this key as a sub-DataSet instead of being
        // merged into the top level.
        paramData.setKey(decode(54774, 135, 13));
        paramData.addData(nextData);
        sendData.addData(paramData);

        SHBPhoneAuthUtil phoneAuth = new SHBPhoneAuthUtil(this);
        phoneAuth.phoneAuthStart(sendData);
    }


    /************************/
    /** 결과 받기 시작 **/
    /***********************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_AUTH_CERT is handled; any other request code takes no action.
        switch (requestCode) {
            case SHBPhoneAuthUtil.REQ_AUTH_CERT: // 공동인증서 입력
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK the returned intent is read directly, so it must carry this
                    // extra.
                    DataSet dataSet = (DataSet) data.getSerializableExtra(decode(54762, 89, sKey & 0x3d));
                    dataSet.printAllData();
                    DataSet sendData = new DataSet();
                    sendData.setData(dataSet);
                    // The auth type is read from the radio button's state at result time, not from
                    // the choice stored when confirm was pressed.
                    boolean authType = ((RadioButton)findViewById(R.id.rbtn인증서)).isChecked();
                    if (authType) {
                        // Both values have length 0, so decode returns one character without
                        // reading the table; the two differ only by their base.
                        sendData.addData(decode(54774, 203, sKey & 0x15), decode(54812, 354, 0) );
                    }else{
                        sendData.addData(decode(54774, 203, sKey & 0x15), decode(54811, 354, 0) );
                    }

                    // The incoming flag is echoed back under the same key. An unrecognised value
                    // returns before navigation, so the screen stays where it is.
                    if (mBio인증가입해지여부.equals(decode(0, 255, 5))) {
                        sendData.addData(decode(6713, 8, 8), decode(0, 255, 5));
                    }
                    else if (mBio인증가입해지여부.equals(decode(0, 13, 5))) {
                        sendData.addData(decode(6713, 8, 8), decode(0, 13, 5));
                    }
                    else if (mBio인증가입해지여부.equals(decode(3213, 33, 5))) {
                        sendData.addData(decode(6713, 8, 8), decode(3213, 33, 5));
                    }
                    else if (mBio인증가입해지여부.equals(decode(3213, 289, 5))) {
                        sendData.addData(decode(6713, 8, 8), decode(3213, 289, 5));
                    }
                    else {
                        return;
                    }
                    moveToNext(BioIrisSetting10Activity.class, sendData);
                }
                break;
        }
    }


    /****
     * 삼성 패스 공통 소스
     */
    public void initSamsungPassApi() {
        // Must run before initSamsungPassRegister or isSamsungPassServiceState, since it sets
        // mPassManager and mBankServiceAsyncTask, which those methods dereference.
        BioAuthManager bioAuthManager = BioAuthManager.createInstance(getApplicationContext());
        // 삼성패스 매니져 생성
        mPassManager = bioAuthManager.getSamsungPassManager();
        // 삼성 생체 홍채 객체 생성
        Iris iris = bioAuthManager.getSamsungIris();
        // 삼성 지문 객체 생성
        FingerPrint fingerPrint = bioAuthManager.getSamsungFingerPint();
        // 서비스 지원 디바이스 조회
        bioAuthManager.isServiceDevice(1);
        // The results of both device checks are discarded; only their calls are made.
        bioAuthManager.isServiceDevice(2);

        // 서비스 전용 핸들러 생성
        mBankServiceAsyncTask = new SamsungBioChekOperator(getApplicationContext(), mPassManager, iris, fingerPrint, null);
    }

    /**
     * 삼성 생채인증 서비스 상태 조회
     *
     * @param _serviceType 생채 인증 종류
     * @return boolean
     */
    public boolean isSamsungPassServiceState(String _serviceType) {

        // Turns the Samsung Pass state code into a usable flag and a message id. 0 means usable, 1
        // means unsupported device, 2 means not installed, 3 to 5 mean no account. 6 and 7 depend
        // on the requested type. Any other code is an unknown error.
        boolean serviceStatus = false;
        int passMsgId = 0;
        int samsungPassFlag = getSamsungPassServiceState();
        switch (samsungPassFlag) {
            case 1:
                passMsgId = R.string.login_생체로그인알림_미지원단말;
                break;
            case 0:
                serviceStatus = true;
                break;
            case 2:
                passMsgId = R.string.login_생체로그인알림_삼성패스미설치;
                break;
            case 3:
            case 4:
            case 5:
                passMsgId = R.string.login_생체로그인알림_삼성계정미가입;
                break;
            case 6:
                if (_serviceType.equals(decode(3213, sKey | 0x80, 3))) {
                    passMsgId = R.string.login_생체로그인알림_삼성지문미등록;
                } else {
                    serviceStatus = true;
                }
                break;
            case 7:
                if (_serviceType.equals(decode(0, 308, 3))) {
                    passMsgId = R.string.login_생체로그인알림_삼성홍채미등록;
                } else {
                    serviceStatus = true;
                }
                break;
            default:
                passMsgId = R.string.login_생체로그인알림_알수없는에러;
                break;
        }

        // When the state is not usable, a yes/no dialog appears: yes starts Samsung Pass
        // registration, no leaves the screen. onCreate ignores the returned value, so only the
        // dialog affects flow.
        if (!serviceStatus) {
            alert.showConfirmMsgYesNo(R.string.login_생체로그인알림, passMsgId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 삼성 생체 종록
                    initSamsungPassRegister();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
        return serviceStatus;
    }

    public void initSamsungPassRegister() {

        // Registration uses the enroll listener from the operator created in initSamsungPassApi,
        // so registration results go to that operator.
        PassManager.AuthenticateListener listenerForRegister = mBankServiceAsyncTask.getEnrollListener();
        mPassManager.registerAuthenticator(decode(54788, 122, 3), listenerForRegister);

    }

    /**
     * 생체 서비스 상태
     *
     * @return int (삼성 패스 서비스 상태)
     */
    public int getSamsungPassServiceState() {
        // 삼성 서비스 상태
        int samsungPassFlag = mPassManager.getState();
        // Logs the raw state code and its PassStatus text under an empty tag.
        log.debug("", decode(54746, 276, 21) + samsungPassFlag + decode(54768, 34, 1) + PassStatus.stringValueOf(samsungPassFlag));
        return samsungPassFlag;
    }

    // 인코딩된 문자열 테이블에서 문자열 복원
    private static String decode(int base, int index, int length) {
        // Rebuilds a string of length + 1 characters. The first character code is 54861 - base,
        // and each later one is the previous code minus table[offset] minus 1550, reading from
        // offset 375 - index onward. For example, index 255 starts at table[120]. The result is
        // interned.
        int value = 54861 - base;
        int pos = 0;
        short[] table = STRING_TABLE;
        int offset = 375 - index;
        int size = length + 1;
        char[] chars = new char[size];
        if (table == null) {
            offset++;
            value = value + -size - 1550;
        }
        while (true) {
            int current = pos;
            pos++;
            chars[current] = (char) value;
            if (pos == size) {
                return new String(chars).intern();
            }
            short delta = table[offset];
            offset++;
            value = value + -delta - 1550;
        }
    }

}
