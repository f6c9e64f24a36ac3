/*
 * Collects a nickname for a speed-transfer entry and submits its registration. onCreate takes the
 * transfer DataSet from an intent extra, binds it into the screen, fills the deposit-account text
 * from one of its fields and puts a 20-character watcher on the nickname box. The add button
 * writes the nickname into that DataSet, checks its byte length, copies the customer number and
 * both account texts into it and starts the registration service. The reply shows a message built
 * around the nickname and finishes with RESULT_OK, while the second button finishes with
 * RESULT_CANCELED.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 스피드이체 계좌 별명 등록
 */
public class SpeedTransferNickNameActivity extends CommonFragmentActivity implements View.OnClickListener
{
    /**
     * 서비스 코드
     */
    protected int m서비스코드;
    /**
     * 계좌이체관리 데이터 서비스
     */
    private TransferMgrDataService mDataService = null;
    /**
     * 수신된 DataSet 객체
     */
    private DataSet rcvDataSet;
    /**
     * 이체 정보 객체
     */
    private DataSet m이체정보;
    private SBTextView 출금계좌번호T;
    private SBTextView 입금계좌번호T;
    /**
     * Delta table for decodeString; entries 8, 42 and 51 are also read directly as numbers to form
     * decodeString arguments in onCreate, onCompleteDataService and onClick.
     */
    private static final short[] encodedStrings = {68, -113, 6, -69, 14515, -14516, 21544, -21545, 9, 19247, -876,
            1093, -4528, 787, 4077, -28, -19786, -4760, 8288, -4760, -1344, -13164, -7, 6525, 324, -7112, 3076, -6576,
            -1344, 1183, 2849, -1344, 8176, -7112, 3016, 575, -3259, -14560, 10948, 10076, -21024, -17, 1, 14496,
            -14492, 12, 14879, 982, -1381, -14480, -18, 2, 14496, 6468, -7028, -13920, 14491, 3936, 3109, -1701, -8900,
            8865, -28, -19786, 8084, 324, -7112, 3076, -6576, 6525, 324, -7112, 1883, 1708, 6525, 324, -7112, 3076,
            -6576, -28, 7136, 195, -4203, -6576, 6525, 324, -7112, 3016, 575};
    /**
     * Masked and shifted in onCreate and onCompleteDataService to form decodeString arguments;
     * nothing shown changes it.
     */
    private static int decodeKey = 53;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 이 액티비티에 연결된 레이아웃을 indicate 한다.
        setContentView(R.layout.account_often_trans_result);

        // 이 액티비티로 던져진 데이터셋이 있다면
        if (getIntentDataSet() != null)
        {
            // 값을 가져온다.
            rcvDataSet = getIntentDataSet();
        }
        // 계좌이체관리 DataService 형성한다.
        mDataService = new TransferMgrDataService(this);

        // The launching intent must carry extras holding a DataSet under the decoded key; m이체정보 is
        // dereferenced below without null checks.
        Bundle extras = getIntent().getExtras();
        int i = encodedStrings[42];
        m이체정보 = (DataSet) extras.get(decodeString(i - 1, (i - 1) | 24, 1576));

        // 넘어온 값을 화면에 그린다
        LockScrollView lockScrollView = (LockScrollView) findViewById(R.id.contentLayout);
        LockTopLinearLayout lockTopLinearLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
        // Ties the lock layout to the scroll view's scroll events.
        lockTopLinearLayout.bindScrollEventView(lockScrollView);

        View viewById = findViewById(R.id.simple_list_bind);

        bind(m이체정보, viewById);

        출금계좌번호T = (SBTextView) findViewById(R.id.출금계좌번호T);
        입금계좌번호T = (SBTextView) findViewById(R.id.입금계좌번호T);

        // Scans the sub-list for the deposit-account key and, on the first match, shows it in
        // account format; if no key matches, 입금계좌번호T keeps its layout text. 출금계좌번호T is not set
        // here, yet onClick reads it.
        for (int i1 = 0; i1 < m이체정보.getSubList().size(); i1++)
        {
            if (m이체정보.getSubList().get(i1).getKey().equals(
                    decodeString(decodeKey & 14, (decodeKey & 14) | 66, 1559)))
            {

                입금계좌번호T.setText(SHBStringUtil.accountFormat(
                        m이체정보.findString(decodeString(decodeKey & 14, (decodeKey & 14) | 66, 1559))));
                break;
            }
        }

        SBEditText etInsert = (SBEditText) findViewById(R.id.이체계좌별명ET);

        // The watcher is only attached when the layout has the nickname box.
        if (etInsert != null)
        {
            TransferUtil.setLengthLimitWatcher(etInsert, 20);
        }
    }

    @Override
    public void onCompleteDataService(RequestEvent aEvent)
    {
        // 서비스 ID 조회
        int tag = aEvent.getTag();

        // 조회 서비스 데이터 조회
        DataSet dataSet = aEvent.getPaseData();

        // Only the registration reply is handled; its parsed data is not read, and the message is
        // built from the nickname in m이체정보.
        if (tag == TransferMgrDataService.TRANSFER_자주쓰는이체_등록) // 스피드 별명등록
        {
            StringBuilder builder = new StringBuilder(decodeString(encodedStrings[51] + 1, decodeKey >>> 2, 2808)).append(
                    m이체정보.findString(decodeString(encodedStrings[51], 80, 1559)));
            int i = encodedStrings[8];
            int i2 = encodedStrings[42];
            String msg = builder.append(decodeString(i + 1, i2 - 1, i2 - 1 | 52597)).toString();

            alert.showAlertMsg(msg, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The result is set before finish so the calling screen receives RESULT_OK
                    // only after the user closes the success message.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Delegates to TransferUtil with a no-op listener, so closing the error just returns to the
     * form with focusView passed along.
     */
    private void showValidationError(String title, View focusView)
    {
        TransferUtil.showValidationErrorProcess(this, alert, title, focusView, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.추가이체B)
        {

            // A typed nickname is stored as is; a blank box copies another field of m이체정보 into the
            // nickname key, so a nickname is always set before the check.
            if (!"".equals(((SBEditText) findViewById(R.id.이체계좌별명ET)).getText().toString()))
            {
                m이체정보.setData(decodeString(encodedStrings[51], 80, 1559), ((SBEditText) findViewById(R.id.이체계좌별명ET)).getText().toString());
            }
            else
            {
                m이체정보.setData(decodeString(encodedStrings[51], 80, 1559), m이체정보.findString(decodeString(encodedStrings[51], 65, 1559)));
            }
            // The limit is checked in bytes, so text within the 20-character watcher can still be
            // refused here.
            if (TransferUtil.isOverByteLength(m이체정보.findString(decodeString(encodedStrings[51], 80, 1559)), 20))
            {
                showValidationError(decodeString(30, 27, 1576), findViewById(R.id.이체계좌별명ET));
            }
            else
            {
                int i = encodedStrings[42];
                // The request fields come from the screen texts, trimmed of surrounding spaces,
                // and from the login helper.
                m이체정보.setData(decodeString(i - 1, (i - 1) | 77, 8380), mLogInHelper.getCustomerNumber());
                m이체정보.setData(decodeString(encodedStrings[51], 60, encodedStrings[42] - 1), 출금계좌번호T.getText().toString().trim());

                int i2 = encodedStrings[51];
                m이체정보.setData(decodeString(i2, i2 | 17, (i2 | 17) | 1540), 입금계좌번호T.getText().toString().trim());
                // rcvDataSet is only assigned when the intent carried a DataSet, and these calls
                // dereference it; the service itself is started with m이체정보.
                rcvDataSet.addData(decodeString(encodedStrings[51], 80, 1559), m이체정보.findString(decodeString(encodedStrings[51], 80, 1559)));
                int i3 = encodedStrings[42];
                rcvDataSet.addData(decodeString(i3 - 1, (i3 - 1) | 77, 8380), mLogInHelper.getCustomerNumber());
                m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_등록;// 스피드 별명등록
                mDataService.start(m서비스코드, m이체정보);

            }

        }
        else if (v.getId() == R.id.버튼2B)
        {
            // Cancel returns RESULT_CANCELED without calling the service.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on each resume so the current menu stays marked as the speed-transfer list while
        // this screen shows.
        setCurrentMenuId(MenuInfo.MAIN_MENU.스피드이체목록);
    }

    /**
     * Builds a string of lengthDelta + 4 chars: the first is 52636 - seed and each next is the
     * previous minus data[index], with index from offset + 4. decodeString(30, 27, 1576) has
     * length 34 and reads data[31] to data[63]; the result is interned.
     */
    private static String decodeString(int lengthDelta, int offset, int seed)
    {
        short[] data = encodedStrings;
        int length = lengthDelta + 4;
        int pos = 0;
        int ch = 52636 - seed;
        int index = offset + 4;
        char[] buf = new char[length];
        if (data == null)
        {
            index++;
            ch = length + -ch;
        }
        while (true)
        {
            buf[pos] = (char) ch;
            if (++pos == length)
            {
                return new String(buf).intern();
            }
            short delta = data[index];
            index++;
            ch += -delta;
        }
    }
}
