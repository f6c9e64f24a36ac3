/*
 * Runs an Android screen that copies nine keyed values from the launching intent's DataSet,
 * requests additional authentication information, and then either forwards to
 * AutoTransferAgreementActivity or opens a ProductCenterActivity hybrid page. Replies arrive in
 * onCompleteDataService in a fixed order: the authentication-info reply goes through the
 * device-registration check and triggers the consent check, and that reply fills m마케팅동의DataSet and
 * picks the next screen. A result handed back from the hybrid page through onNewIntent is merged
 * into m마케팅동의DataSet before forwarding; any result it does not match closes the screen. The
 * DataSet keys and compared values used here are built by decodeString from the encodedChars
 * table.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.selrilia.bank.sbank.activity.hybrid.ProductCenterActivity;
import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * Activity whose layout is auto_trans_agree_marketing; it keeps the service replies in fields so
 * that later callbacks and goNextView can build the DataSet handed to the agreement screen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AutoTransferAgreementMarketingActivity extends CommonFragmentActivity {

    public static final String 약관동의_URL = "pages/sbcom_pop/C2315.html";
    public static final String 마케팅동의여부_URL = "pages/sbcom_pop/C2315.html";

    /**
     * Holds the same object as the first service reply, so values written into that reply before
     * the consent request are also present here.
     */
    private DataSet m마케팅동의DataSet = null; // 약관화면에 내려줄 전문데이터
    /**
     * Set by the consent-check reply; onNewIntent reads it again later, so it must be filled
     * before a hybrid result arrives.
     */
    private DataSet m개인정보동의DT = null;

    /**
     * Starts true and is read only by onBackPressed; when false the back key is ignored.
     */
    private boolean workBacKey = true; // Back 메뉴사용여부

    private AutoTransferDataService mDataService = null;

    /**
     * Stays null unless the activity was started with an intent DataSet; goNextView checks for
     * null before copying from it.
     */
    private DataSet m하이브리드 = null;

    /**
     * Source table for decodeString: each entry is added, together with 209, to the previous
     * character code. Several offsets are also taken as negated entries, so editing one entry can
     * change many keys and values at once.
     */
    static private final short[] encodedChars = { 102, 50, 79, -108, -214, -14191, -749, 14302, -216, -12137, -2246, -1021, 1352,
            -8210, 3911, -214, -18280, 5223, 820, 646, -4228, -5025, 4782, -573, -2365, -214, -235, -201, -221, -201,
            -206, -12136, -2246, -1021, 1352, -8210, 3911, -4145, 18281, -18280, 5223, 820, 646, -4228, -5025, 4782,
            -573, -2365, -4145, 18281, -11244, -5117, 1324, -3058, -2540, 4782, -573, -2365, -199, -255, -158, -224,
            -198, -260, -172, -195, -224, -196, -239, -179, -226, -196, -204, -222, -210, -196, -9477, 8223, -780,
            -2246, -1021, 1352, -8210, 3911, -201, -221, -201, -206, -12136, -2246, -1021, 1352, -8210, 3911, -8105,
            2759, 5223, 820, 646, -4228, -5025, 4782, -573, -2365, -209, -230, -204, -211, -212, -206, -208, -213, -206,
            -208, 1135, -197, -207, -203, -216, -203, 3820, -2457, -3058, -2540, 4782, -573, -2365, -220, -198, -217,
            -216, -260, -159, -209, -226, -209, -214, -10748, -9477, 8223, -780, -2246, -1021, 1352, -8210, 3911, -749,
            14302, -216, -12137, -2246, -1021, 1352, -8210, 3911, -224, -192, -222, -200, -203, -252, -182, -8105, 9795,
            -5117, 1324, -3058, -2540, 4782, -573, -2365, -214, -14752, 2172, 11942, -216, -12137, -2246, -1021, 1352,
            -8210, 3911, -8105, 4639, 3820, -2457, -3058, -2540, 4782, -573, -2365, -214, -11244, -5117, 1324, -3058,
            -2540, 4782, -573, -2365, -220, -198, -217, -216, -261, -158, -217, -200, -202, -221, -214, -214, -16400,
            3820, -2457, -3058, -2540, 4782, -573, -2365, -218, -191, 2172, 11942, -216, -12137, -2246, -1021, 1352,
            -8210, 3911, -229, -195, 5223, 820, 646, -4228, -5025, 4782, -573, -2365, -223, -198, -221, -213, -195,
            -226, -187, -231, -198, -252, -175, -209, -230, -176, -217, -200, -202, -253, -182, -218, -190, -213, -240,
            -180, -215, -199, -256, -176, -198, -210, -205, -219, -198, -260, -175, -209, -240, -172, -199, -227, -208,
            -199, -216, -215, -189, -203, -232, -192, -232, -193, -218, -214, -182, -222, -222, -194, -208, -212, -213,
            -192, -224, -224, -192, -226, -197, -199, -256, -163, -226, -187, -263, -175, -209, -240, -172, -199, -227,
            -208, -199, -216, -4145, 18281, -16400, 3820, -2457, -3058, -2540, 4782, -573, -2365, -211, -206, -225,
            -217, -211, -202, -271, -208, -211, -204, -813, -5965, 2647, 2227, -937, 911, -6005, 6836, -618, -2365,
            -208, -198, -210, -205, -219, -198, -260, -175, -209, -230, -176, -224, -203, -211, -195, -277, -141, -226,
            -208, -197, -211, -223, -192, -210, -208, -274, -189, -226, -208, -211, -205, -216, -151, -197, -216, -210,
            -215, -203, -12143, -2246, -1021, 1352, -8210, 3911, -214, -236, -200, -10674, -7776, 3858, -405, -2113,
            -5361, 3911, -226, -18280, 5223, 820, 646, -4228, -5025, 4782, -164, -4145, 3318, -2365, -5256, 4810, 1135,
            -6292, 667, -404, 3994, 6367, -200, -10674, -7776, 3858, -405, -2113, -5361, 3911, -211, -198, -209, -216,
            -210, -204, -214, -813, -5965, 2647, 2227, -937, 911, -5445, -209, 5867, -2365, -199, -259, -165, -207,
            -203, -216, -203, -257, -172, -199, -227, -208, -199, -216, -5117, 1324, -3058, -2540, 4782, -573, -2365,
            -214, -221, -215, -203, -12143, -2246, -1021, 1352, -8210, 3911 };

    /**
     * Mixed into many decodeString arguments through masks and shifts, for example decodeSeed & 63
     * gives 14 and decodeSeed >>> 2 gives 51; changing it changes every key built this way.
     */
    private static int decodeSeed = 206;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auto_trans_agree_marketing);

        // Created before startFraudService, which needs it to send the first request.
        mDataService = new AutoTransferDataService(this);

        if (getIntentDataSet() != null)
        {
            // Each of the nine lines below reads a key from the intent DataSet and stores it under
            // the same key; goNextView copies exactly these nine keys forward, so the two lists
            // must stay identical.
            m하이브리드 = new DataSet();
            {
                m하이브리드.setData(decodeString(428, 7, encodedChars[1]), getIntentDataSet().findString(decodeString(428, 7, encodedChars[1])));
                m하이브리드.setData(decodeString(-encodedChars[27], 5, 60), getIntentDataSet().findString(decodeString(-encodedChars[27], 5, 60)));
                m하이브리드.setData(decodeString(-encodedChars[396], decodeSeed & 63, decodeSeed & 375), getIntentDataSet().findString(decodeString(-encodedChars[396], decodeSeed & 63, decodeSeed & 375)));
                m하이브리드.setData(decodeString(346, 11, decodeSeed >>> 2), getIntentDataSet().findString(decodeString(346, 11, decodeSeed >>> 2)));
                m하이브리드.setData(decodeString(110, 5, 48), getIntentDataSet().findString(decodeString(110, 5, 48)));
                m하이브리드.setData(decodeString(53, 18, 56), getIntentDataSet().findString(decodeString(53, 18, 56)));
                m하이브리드.setData(decodeString(301, 15, 56), getIntentDataSet().findString(decodeString(301, 15, 56)));
                m하이브리드.setData(decodeString(-encodedChars[204], 18, 56), getIntentDataSet().findString(decodeString(-encodedChars[204], 18, 56)));
                m하이브리드.setData(decodeString(445, decodeSeed & 63, (decodeSeed & 63) << 2), getIntentDataSet().findString(decodeString(445, decodeSeed & 63, (decodeSeed & 63) << 2)));
            }
        }

        // 안심거래 추가정보 호출서비스
        startFraudService();
    }

    /**
     * 안심거래 관련 심사서비스 호출
     */
    private void startFraudService()
    {
        // 추가인증정보조회
        mDataService.TRANSFER_추가인증정보조회();
    }

    @Override
    public void onCompleteDataService(RequestEvent requestEvent)
    {
        // The tag tells which of the two requests this reply answers; any other tag is ignored.
        int requestId = requestEvent.getTag();
        // 데이터셋으로 파싱된 내부전문
        DataSet devP = requestEvent.getPaseData();

        if( requestId == AutoTransferDataService.TRANSFER_추가인증정보조회 )
        {
            // When both reply fields match, an alert is shown whose button calls goMain; this
            // branch does not return, so the registration check below is still evaluated.
            if( decodeString(43, 0, 40).equals(devP.findString(decodeString(336, decodeSeed & 59, 50455))) && decodeString(32, 0, 29).equals(devP.findString(decodeString(435, decodeSeed & 59, 50455))) )
            {
            	alert.showAlertMsg(getString(R.string.이체_안심거래서비스미등록기기), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        goMain();
                    }
                });
            }

            // Consent is checked only when FraudPrevention returns false for this reply.
            if( !FraudPrevention.checkShowNeedRegDeviceDialog(this, alert, devP) )
            {
                // 개인정보동의여부 TR 송신
                m마케팅동의DataSet = devP;
                // devP is also m마케팅동의DataSet, so the customer number sent with the consent request
                // is carried on to the agreement screen.
                devP.setData(decodeString(417, 3, 44207), mLogInHelper.getCustomerNumber());
                mDataService.TRANSFER_CONFIRM_개인정보동의_체크(devP);
            }
        }
        else if( requestId == AutoTransferDataService.TRANSFER_CONFIRM_개인정보동의_체크 )
        {
            // 개인정보동의여부 TR 수신
            m개인정보동의DT = devP;

            // m마케팅동의DataSet was set by the first reply; this branch expects that reply to have
            // been handled first.
            String strAgr = m개인정보동의DT.getString(decodeString(228, decodeSeed & 56, 47511));
            String strKname = m개인정보동의DT.getString(decodeString(459, 7, 54547));

            m마케팅동의DataSet.setData(decodeString(228, decodeSeed & 56, 47511), strAgr);
            m마케팅동의DataSet.setData(decodeString(459, 7, 54547), strKname);

            // One of two accepted consent values goes straight to the agreement screen; any other
            // value, including null, opens the hybrid consent page instead.
            if( decodeString(32, 0, 0).equals(strAgr) || decodeString(32, 0, 1).equals(strAgr) )
            {
                goNextView();
            }
            else
            {
                // Six parameters for the hybrid page; the values stored under the second and sixth
                // keys come from the same decodeString call.
                DataSet hybridParams = new DataSet();
                hybridParams.setData(decodeString(150, 7, 63), decodeString(decodeSeed & 928, 3, 16));
                hybridParams.setData(decodeString(250, 5, 60), decodeString(99, decodeSeed & 59, 17));
                hybridParams.setData(decodeString(-encodedChars[65], decodeSeed & 23, 67), decodeString(109, 1, 51011));
                hybridParams.setData(decodeString(122, decodeSeed & 23, 67), decodeString(decodeSeed << 1, 5, 51039));
                hybridParams.setData(decodeString(329, 7, decodeSeed & 371), decodeString(326, 3, 67));
                // The offset is itself taken from the table: entry 59, negated.
                int keyOffset = -encodedChars[59];
                hybridParams.setData(decodeString(keyOffset, keyOffset & 6, 61), decodeString(99, decodeSeed & 59, 17));
                // The page path is 26 characters long, because decodeString returns length + 1
                // characters.
                moveToNextHybrid(ProductCenterActivity.class, decodeString(357, 25, 63), hybridParams);
            }
        }
    }

    /*
     * 자동이체 약관동의 화면으로 이동
     */
    private void goNextView()
    {
        // Builds the intent first; m마케팅동의DataSet travels with it through startActivity, not as an
        // intent extra.
        Intent intent = new Intent(this, AutoTransferAgreementActivity.class);
        // Copies forward the nine values saved in onCreate; a missing value gives whatever
        // findString returns for that key.
        if( m하이브리드 != null )
        {
            m마케팅동의DataSet.setData(decodeString(428, 7, encodedChars[1]), m하이브리드.findString(decodeString(428, 7, encodedChars[1])));
            m마케팅동의DataSet.setData(decodeString(-encodedChars[27], 5, 60), m하이브리드.findString(decodeString(-encodedChars[27], 5, 60)));
            m마케팅동의DataSet.setData(decodeString(-encodedChars[396], decodeSeed & 63, decodeSeed & 375), m하이브리드.findString(decodeString(-encodedChars[396], decodeSeed & 63, decodeSeed & 375)));
            m마케팅동의DataSet.setData(decodeString(346, 11, decodeSeed >>> 2), m하이브리드.findString(decodeString(346, 11, decodeSeed >>> 2)));
            m마케팅동의DataSet.setData(decodeString(110, 5, 48), m하이브리드.findString(decodeString(110, 5, 48)));
            m마케팅동의DataSet.setData(decodeString(53, 18, 56), m하이브리드.findString(decodeString(53, 18, 56)));
            m마케팅동의DataSet.setData(decodeString(301, 15, 56), m하이브리드.findString(decodeString(301, 15, 56)));
            m마케팅동의DataSet.setData(decodeString(-encodedChars[204], 18, 56), m하이브리드.findString(decodeString(-encodedChars[204], 18, 56)));
            m마케팅동의DataSet.setData(decodeString(445, decodeSeed & 63, (decodeSeed & 63) << 2), m하이브리드.findString(decodeString(445, decodeSeed & 63, (decodeSeed & 63) << 2)));
        }
        startActivity(intent, m마케팅동의DataSet);
        // Closing this screen keeps it off the back stack once the agreement screen is shown.
        finish();
    }

    /**
     * Back 메뉴사용여부
     */
    @Override
    public void onBackPressed()
    {
        // Back is handed to the default handling only while workBacKey is true.
        if(workBacKey){
			super.onBackPressed();
		}
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Only intents carrying this extra are handled; all others fall through to finish.
        if( intent.hasExtra(decodeString(279, 22, 26)) )
        {
            DataSet resultData = (DataSet) intent.getSerializableExtra(decodeString(279, 22, 26));

            // A present but null DataSet closes the screen right away.
            if( resultData == null )
            {
                finish();
                return;
            }

            resultData.printAllData();
            // The null check keeps the comparison from running on a missing value; either accepted
            // value skips the merge below and forwards the screen unchanged.
            if( resultData.findString(decodeString(decodeSeed & 59, decodeSeed & 59, decodeSeed >>> 2)) != null && (decodeString(32, 0, 0).equals(resultData.findString(decodeString(decodeSeed & 59, decodeSeed & 59, decodeSeed >>> 2))) || decodeString(32, 0, 1).equals(resultData.findString(decodeString(decodeSeed & 59, decodeSeed & 59, decodeSeed >>> 2)))) )
            {
                goNextView();
                return;
            }
            else
            {
                // Both offsets are negated table entries, used to build the two result values
                // compared below.
                int agreeValueOffset = -encodedChars[265];
                int cancelValueOffset = -encodedChars[70];
                // The first result value triggers the merge: two consent values from m개인정보동의DT and
                // several result fields are written into m마케팅동의DataSet under new keys.
                if( resultData.findString(decodeString(400, decodeSeed & 61, decodeSeed & 61 | 51)) != null && resultData.findString(decodeString(400, decodeSeed & 61, decodeSeed & 61 | 51)).equals(decodeString(agreeValueOffset, agreeValueOffset & 10, 29)) )
                {
                    String 동의여부1 = m개인정보동의DT.findString(decodeString(228, decodeSeed & 56, 47511));
                    String 동의여부2 = m개인정보동의DT.findString(decodeString(459, 7, 54547));

                    // Reads m개인정보동의DT, which is filled only after the consent-check reply has
                    // arrived.
                    m마케팅동의DataSet.setData(decodeString(177, 9, 52439), m개인정보동의DT.findString(decodeString(115, 7, 49391)));
                    String sOption1 = resultData.findString(decodeString(decodeSeed & 59, decodeSeed & 59, decodeSeed >>> 2));
                    String st할렐루야 = resultData.findString(decodeString(186, 9, decodeSeed >>> 2));

                    m마케팅동의DataSet.setData(decodeString(89, decodeSeed & 59, 52439), 동의여부1);
                    m마케팅동의DataSet.setData(decodeString(157, 9, 52439), 동의여부2);
                    int memberKeyOffset = -encodedChars[367];
                    m마케팅동의DataSet.setData(decodeString(memberKeyOffset, memberKeyOffset & 59, 51600), resultData.findString(decodeString(-1, 11, decodeSeed >>> 2)));
                    m마케팅동의DataSet.setData(decodeString(71, decodeSeed & 56, 55043), resultData.findString(decodeString(131, decodeSeed & 59, decodeSeed >>> 2)));
                    // sOption1 may be null here; calling equals on the decoded string avoids an
                    // exception and stores an empty string instead.
                    if( decodeString(32, 0, 0).equals(sOption1) || decodeString(32, 0, 1).equals(sOption1) )
                    {
                        m마케팅동의DataSet.setData(decodeString(32, 11, 51028), sOption1);
                    }
                    else
                    {
                        m마케팅동의DataSet.setData(decodeString(32, 11, 51028), "");
                    }
                    m마케팅동의DataSet.setData(decodeString(43, 10, 51028), st할렐루야);

                    m마케팅동의DataSet.setData(decodeString(316, decodeSeed & 59, 51028), resultData.findString(decodeString(decodeSeed, 9, decodeSeed >>> 2)));
                    // The offset is table entry 2 and the length is that offset masked with 58;
                    // the seed is twice that length.
                    short mailKeyOffset = encodedChars[2];
                    int mailKeyLength = mailKeyOffset & 58;
                    m마케팅동의DataSet.setData(decodeString(mailKeyOffset, mailKeyLength, mailKeyLength << 1), resultData.findString(decodeString(20, decodeSeed & 61, decodeSeed >>> 2)));

                    m마케팅동의DataSet.setData(decodeString(420, decodeSeed & 56, 19), resultData.findString(decodeString(390, decodeSeed & 59, decodeSeed >>> 2)));
                    m마케팅동의DataSet.setData(decodeString(382, 8, 34), resultData.findString(decodeString(466, decodeSeed & 59, decodeSeed >>> 2)));
                    // The seed ORs 51030 with the length, so both arguments follow from the same
                    // table entry.
                    int lastKeyOffset = -encodedChars[129];
                    int lastKeyLength = lastKeyOffset & 47;
                    m마케팅동의DataSet.setData(decodeString(lastKeyOffset, lastKeyLength, 51030 | lastKeyLength), resultData.findString(decodeString(166, 11, decodeSeed >>> 2)));

                    goNextView();
                    return;
                }
                else if( resultData.findString(decodeString(400, decodeSeed & 61, decodeSeed & 61 | 51)) != null && resultData.findString(decodeString(400, decodeSeed & 61, decodeSeed & 61 | 51)).equals(decodeString(cancelValueOffset, cancelValueOffset & 15, 40)) )
                {
                    goNextView();
                    return;
                }
            }
        }
        finish();
    }

    // 첫 글자는 seed + 49, 이후 글자는 앞 글자에 encodedChars 값과 209를 더해 만든다
    private static String decodeString(int offset, int length, int seed) {
        // Worked case: with length 0, size is 1, so the single character is seed + 49 and the loop
        // returns before reading the table.
        int value = seed + 49;
        int count = 0;
        // index is incremented before each read, so the characters use entries offset + 5 through
        // offset + 4 + length; offset + 4 + length must stay below the table size.
        int index = offset + 4;
        short[] chars = encodedChars;
        int size = length + 1;
        char[] temp = new char[size];
        if (chars == null) {
            value = size + value + 209;
        }
        while (true) {
            // The cast keeps only the low 16 bits, so running sums that go negative or overflow
            // wrap into the char range.
            temp[count] = (char) value;
            index++;
            if (++count == size) {
                // Interning makes repeated calls with equal arguments return the same String
                // instance.
                return new String(temp).intern();
            }
            value = value + chars[index] + 209;
        }
    }

}
