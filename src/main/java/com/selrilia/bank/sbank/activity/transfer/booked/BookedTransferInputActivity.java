/*
 * Collects and checks the input for a booked (scheduled) account transfer and hands it to
 * BookedTransferConfirmActivity. onCreate binds the form, loads the first withdrawable account and
 * sends a fraud-prevention request. That reply is kept in mE2114사기예방DataSet and triggers a
 * one-time lookup of the undeliverable-contact number. The confirm button runs local validation, a
 * server business-day check, more local rules, a server time check and a second business-day
 * check; set이체데이타 then fills mDataSet_이체용 and one of four recipient-confirm requests is sent by
 * account type. The reply, handled in onCompleteDataService, may raise a duplicate warning, and
 * the fraud decision then either opens extra authentication, whose success returns through
 * onActivityResult, or goes to goConfirm. Keys and texts are built at run time by decodeString
 * from STRING_TABLE, and the anonymous listeners carry their own tables and decoders.
 */
package com.selrilia.bank.sbank.activity.transfer.booked;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonAlertCalendar;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.KeyboardUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.bank.sbank.dataservice.transfer.BookedTransferDataService;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 예약이체
 */
public class BookedTransferInputActivity extends CommonFragmentActivity implements View.OnClickListener {
    // 암호화된 문자열 테이블
    private static final short[] STRING_TABLE = {120, 36, 11, -9, -221, -242, -239, -252, -230, -233, -260, -219, -238, -254, -228,
            -257, -240, -240, -236, -8323, -563, 6873, 2106, -2815, -3648, -155, -244, 9078, 11659, -13558, -5454, -265,
            -188, -243, -286, -258, -220, -259, -238, -238, -195, -14793, -6764, -563, 6873, -3315, 6337, -248, -220,
            -243, -272, -236, -258, -274, -8323, -563, 6873, -2871, -819, -103, 6337, -241, -256, -226, -234, -252,
            -240, -226, -226, -265, -230, -249, -212, -268, -226, -239, -242, -246, -243, -226, -222, -259, -245, -219,
            -3375, 241, 2561, 4930, -2815, -3648, -155, -5072, 19320, -21230, 8609, -378, -5580, 6221, -4431, 17845,
            -14730, -4175, 7264, -3431, -1790, -256, 601, 14619, -245, -233, -12173, -2276, -1219, -2395, -8323, -563,
            6873, -2122, -1947, -4175, 18251, -18310, 5193, 790, 616, -4258, -5055, 4752, -603, -2395, -4175, 18251,
            -11274, -5147, 1294, -3088, -2570, 4752, -603, -2395, 125, -1275, -4939, -1727, 6873, -378, -239, -9507,
            8193, -810, -2276, -1051, 1322, -8240, 3881, 3418, -1828, -7015, 8329, -7375, -231, -251, -231, -236,
            -12166, -2276, -1051, 1322, -8240, 3881, -8135, 2729, 5193, 790, 616, -4258, -5055, 4752, -603, -2395,
            -6764, 6217, 3418, -6764, -563, 6873, -3315, 6337, -7547, 21200, -12137, -4036, 5264, -4258, 3312, -242,
            -229, -238, -228, -252, -252, -232, -236, -253, -236, -212, -268, -226, -239, -242, -246, -243, -226, -222,
            -259, -245, -219, -8271, 6298, -6764, -563, 6873, -245, -233, -290, -21599, -163, 9162, -5552, 16957,
            -15919, 2270, -1624, 14317, -14859, 3433, 10709, -10715, -9507, 8193, -6231, 6337, -7595, 17845, -20011,
            3849, 15445, -14730, -4175, 7264, -3431, -2227, 1133, 14507, -239, -239, -239, -314, -208, -239, -270, -185,
            -239, -8323, 6217, 3418, -1828, -7015, -258, -240, -239, -236, -196, -10778, -9507, 8193, -6231, 6337,
            -6764, 2993, -3991, 5074, -5356, 6873, -3315, 6337, -234, -229, -242, -243, -250, -215, -779, 14272, -246,
            -12167, -2276, -1051, 1322, -8240, 3881, -244, -238, -256, -218, -250, -228, -247, -246, -238, -8135, 9765,
            -5147, 1294, -3088, -2570, 4752, -603, -2395, -8135, 4609, 3790, -2487, -3088, -2570, 4752, -603, -2395,
            -242, 6852, -2227, 16020, -18038, 3053, -8323, -563, 6873, -15170, -378, -5580, 6221, 13714, -300, -226,
            -252, -15111, -378, -5580, 6221, -6199, 19613, -215, -14743, -3795, -575, 18133, -14730, -4175, 7264, 10685,
            -14355, -1790, -256, 601, 14619, -2678, 2561, 4930, -2815, -3648, -155, -6764, 3729, -3026, 4700, -3938,
            5164, 637, 7180, -4967, 15441, -13171, -8323, -563, 6873, -7547, 21297, -14491, -439, 3261, -3207, 13681,
            -15301, -245, 14829, -20011, 1445, 17849, -13171, -8323, -563, 6873, -4383, 18133, -17487, -4338, 21108,
            -19703, 4289, -1026, -4316, -211, 19547, -229, -233, -12782, -7015, 6873, -3315, 6337, -211, -7375, -251,
            -216, -264, -219, -238, -254, -228, 2142, 11912, -246, -12167, -2276, -1051, 1322, -8240, 3881, -261, -232,
            -224, -269, -237, -239, -211, -263, -244, -227, -222, -967, 881, 3009, -7015, 1105, -1807, 1322, -2752,
            -6087, 10593, -7375, 6873, -3315, 6337, 961, -1331, 3373, -253, -226, -235, -252, -245, -237, -257, -221,
            -227, 5193, 790, 616, -4258, -5055, 4752, -603, -2395, -21355, -8323, -563, 6873, -2871, -819, -103, 6337,
            18674, -8424, -219, -14739, -3795, -287, 17845, -14730, -4175, 7264, 10685, -14355, -1790, -256, 601, 14619,
            -8323, -563, 6873, -3315, 6337, -11047, 21297, -17487, -4338, 1644, 4289, -1026, -4316, -211, 19547, -227,
            -230, -248, -239, 1190, 12715, -17450, 6133, -4175, 18251, -16430, 3790, -2487, -3088, -2570, 4752, -603,
            -2395, -5083, 3205, 3590, -10648, 3881, 16876, -261, -234, -233, -254, -226, -243, -252, -228, -8323, -563,
            6873, -3315, 6337, -334, 21291, -17894, 6701, -1416, -9507, 8193, -6231, 6337, -671, -379, -4175, -6764,
            -563, 6873, -2122, -1947, -22931, 1105, -8091, 5738, 22985, -22984, 14321, -223, -14927, -123, 14317,
            -14730, -4175, 7236, -4963, 15437, -16119, 15641, -15177, -1024, -4316, -211, 19547, -250, -228, -247, -246,
            -235, -244, -239, -242, -224, -261, -244, -219, -5151, 20792, -14762, -211, 1105, -1807, 1322, -2752, -6087,
            -6764, -563, 6873, 2106, -2815, -3648, -155, -2898, 16971, -17702, 2498, -6764, 6217, 3418, -1828, -7015,
            -3339, 2056, -2395, -239, -239, -239, -14911, -229, -233, -21826, 5074, -5356, 6873, -5863, 19613, -15111,
            -378, 264, 1105, 1981, 10705, -16119, 15641, -15177, -1024, -4316, -211, 19547, -1247, 6873, -245, -233,
            -12173, -2276, -1051, 1322, -8240, 3881, 1105, -1807, 1322, -1568, -219, 4521, -8527, 4521, 1105, -8083,
            -2311, 6873, -5863, 19613, -15111, -378, 264, 1105, -2003, -1443, 15893, -14747, 1105, 1973, -4963, 15437,
            -16119, 15641, -15177, -1024, -4316, -211, 19547, -22931, 1105, -8091, 5738, 22985, -22960, 14297, -14730,
            -4175, -3330, 6771, 14269, -14831, 3737, -575, -3207, 13681, -15301, -900, -4316, -211, 19547, 1105, -8091,
            5738, 1105, -267, -5083, 3205, 3590, 10587, -261, -234, -233, -254, -226, -243, -252, -228, -265, -188,
            -243, -286, -258, -220, -259, -238, -238, -195, -14810, 1105, -8091, 5738, -434, 3964, 6337, -230, -10704,
            -7806, 3828, -435, -2143, -5391, 3881, -227, -256, -219, -256, -212, -252, -252, -232, -236, -253, -236,
            -212, -268, -226, -239, -242, -246, -243, -226, -222, -259, -245, -219, -22914, -6764, -563, 6873, 22174,
            -22960, 14297, -14730, -4175, -3330, 6771, 14269, -14831, 3737, -575, -3207, 13681, -15301, -900, -4316,
            -211, 19547, -269, -227, -232, -228, -263, -244, -227, -222, 8609, -6764, 6217, 3418, -7155, -5899, 6873,
            -3259, 6313, -4443, -2395, 5074, -239, -239, -239, -283, -239, -216, -239, -261, -232, -224, -269, -237,
            -239, -211, -261, -244, -219, -232, -5147, 1294, -3088, -2570, 4752, -603, -2395, -250, -716, 14844, -21454,
            6370};
    /**
     * A mutable static int of 31 (binary 11111), from which most decodeString calls derive their
     * arguments by masking or shifting: STRING_SEED & 5 is 5, & 0x28 is 8, & 0x2a is 10, & 0x2e is
     * 14, >>> 2 is 7 and >>> 1 is 15. Any assignment to it would change the arguments, and so the
     * keys and texts, of every later call that uses it.
     */
    private static int STRING_SEED = 31;

    /**
     * Passed to FraudPrevention.needAuthFraud when the fraud reply is evaluated.
     */
    Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
    /**
     * Root of the transfer form; bindSpeedTrasferData pushes a chosen speed-transfer entry into
     * the views below it with bind(d, m이체L).
     */
    private View m이체L = null;
    /**
     * Shows the memo picked from SIMPLE_MY_MEMO_LIST; onCreate sets it to the first entry and each
     * selection in the memo dialog replaces its text.
     */
    private Button 간편통장메모B = null;
    /**
     * Twelve preset memo texts built once in the static block below; showSimpleMyMemoList offers
     * them in a list dialog.
     */
    private static final String[] SIMPLE_MY_MEMO_LIST;

    static {
        // Static initializers run in textual order, so this block works only because STRING_TABLE
        // and STRING_SEED are declared above it; decodeString reads both while the class is being
        // loaded.
        String[] memos = new String[12];
        // STRING_TABLE[20] is -563, so the arguments reduce to (563, 3, 3443): a four-character
        // string whose steps come from STRING_TABLE[568] to [570].
        memos[0] = decodeString(-STRING_TABLE[20], -STRING_TABLE[20] & 0xf, (-STRING_TABLE[20] & 0xf) | 0xd70);
        memos[1] = decodeString(558, STRING_SEED & 1, (STRING_SEED & 1) | 0x1456);
        memos[2] = decodeString(183, 4, 3640);
        memos[3] = decodeString(187, 3, 5719);
        memos[4] = decodeString(622, 4, 4060);
        memos[5] = decodeString(554, STRING_SEED & 4, 10944);
        memos[6] = decodeString(857, STRING_SEED & 4, 4115);
        // STRING_SEED & 0x76 is 22, 22 & 0xd is 4, and 4 | 0x29e0 is 0x29e4, so this entry is a
        // five-character string read from offset 22.
        memos[7] = decodeString(STRING_SEED & 0x76, (STRING_SEED & 0x76) & 0xd, ((STRING_SEED & 0x76) & 0xd) | 0x29e0);
        memos[8] = decodeString(324, STRING_SEED & 5, (STRING_SEED & 5) | 0x2a72);
        memos[9] = decodeString(606, 4, 5628);
        memos[10] = decodeString(86, 4, 4235);
        memos[11] = decodeString(521, STRING_SEED & 4, (STRING_SEED & 4) | 0xf30);
        SIMPLE_MY_MEMO_LIST = memos;
    }

    private static final String 직접입력 = "직접입력";
    /**
     * Holds the last accepted fraud-prevention reply. It stays null until that reply reaches
     * onCompleteDataService; goConfirm, goAdditionAuth and processE2114After수취인 all read it, so
     * the confirm path relies on that reply having arrived first.
     */
    private DataSet mE2114사기예방DataSet = null;
    /**
     * Its text is the reservation date. Readers strip a separator string from it before comparing
     * or sending, and checkValidInputDateAndTime expects exactly eight characters after that
     * removal.
     */
    private Button m예약날짜B = null;
    public static final String TRANSFER_END_BOOLEAN_KEY = "TRANSFER_END_BOOLEAN_KEY";
    /**
     * Holds the same text as FRAUD_RELOAD_BOOLEAN_KEY, so these two constants name one and the
     * same intent extra.
     */
    public static final String TRANSFER_BACK_BOOLEAN_KEY = "FRAUD_RELOAD_BOOLEAN_KEY";
    public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY";
    public static final String FRAUD_RELOAD_BOOLEAN_KEY = "FRAUD_RELOAD_BOOLEAN_KEY";
    /**
     * Supplies the first withdrawable account, account lookups, and the picker dialogs for own,
     * recent, frequent and withdrawal accounts.
     */
    private AccountListUtil mAccountUtils = null;
    /**
     * Resolves bank names from codes and shows the bank picker; an empty name from it makes
     * setBankCode fall back to the default bank code.
     */
    private SHBBankCodeManager mBankCodeMgr = null;
    /**
     * Sends the fraud-prevention request whose reply becomes mE2114사기예방DataSet.
     */
    private AutoTransferDataService mAutoTransferDataService = null;
    /**
     * Sends the undeliverable-contact lookup and the four recipient-confirm requests, and supplies
     * the next service code used for extra authentication.
     */
    private BookedTransferDataService mBookedTransferDataService;
    /**
     * Sends the speed-transfer list request whose reply goes to showResponse스피드이체리스트.
     */
    private TransferMgrDataService mAccMgrService = null;
    /**
     * Built by set이체데이타 from the bound views, enriched by the recipient-confirm reply and by
     * goConfirm, then handed to BookedTransferConfirmActivity. It is null until set이체데이타 first
     * runs, which happens only after the business-day and time checks pass.
     */
    private DataSet mDataSet_이체용;
    /**
     * Morning or afternoon slot; when neither button is checked, no time keys are written and
     * checkValidInputDateAndTime gets no slot prefix.
     */
    private RadioGroup m예약이체시간R;
    /**
     * Looked up from the same view id as m입금은행계좌B, so both fields refer to one widget; this one
     * carries the deletion watcher and supplies the encrypted data and the public key.
     */
    private SBSecureEditText m입금계좌ET;
    private SBDelEditText m내통장표시ET;
    private EditText m받는통장표시ET;
    private CheckBox m입력체크CB;
    private SBEditText m이체금액;
    private TextView m이체금액한글T;
    /**
     * Processing type written into mDataSet_이체용. onCreate starts it at a default and lets the
     * intent DataSet override it; date and time keys are added only while it still equals that
     * default.
     */
    private String m처리유형구분_INTERNAL;
    //출금관련
    private Button m출금계좌번호B;
    private SBSecureEditText m출금계좌비밀번호ET;
    /**
     * Bank code of the withdrawal account, derived by CodeUtils.getBankCode from two fields of the
     * chosen account; set at start and on each withdrawal-account pick.
     */
    private String m출금은행코드;
    /**
     * First withdrawable account found at start; its account number feeds the balance layout.
     */
    private DataSet m출금계좌데이터;
    //입금계좌관련
    private SBSecureEditText m입금은행계좌B;
    /**
     * Shows the destination bank name; the bank picker compares this text with the picked name to
     * decide whether the account field must be cleared.
     */
    private Button m입금은행구분B;
    /**
     * Notification phone; it may show a masked contact number prefilled from m입금불능DataSet.
     */
    private SBEditText m휴대폰번호ET;

    // 은행코드
    private String m입금은행코드;
    //은행이름
    private String m입금은행명;

    //본인계좌
    private final String IP_ACC_GBN_본인계좌 = decodeString(517, 1, 55015);
    //최근입금계좌
    private final String IP_ACC_GBN_최근입금계좌 = decodeString(856, STRING_SEED & 1, 55016);
    //자주쓰는계좌
    private final String IP_ACC_GBN_자주쓰는계좌 = decodeString(STRING_SEED & 0x75, (STRING_SEED & 0x75) & 3, 55022);
    //직접입력계좌
    private final String IP_ACC_GBN_직접입력 = decodeString(304, STRING_SEED & 1, 0xd6e0 | (STRING_SEED & 1));
    //스피드이체계좌
    private final String IP_ACC_GBN_스피드이체 = decodeString(323, 1, 55009);
    /**
     * Kind of destination account sent with the transfer. Field initializers run in order, so
     * IP_ACC_GBN_직접입력 must stay declared above for this default. The pickers, the deletion watcher
     * and bindSpeedTrasferData overwrite it, and set이체데이타 compares it with equals against the
     * typed and speed-transfer kinds.
     */
    private String IP_ACC_GBN = IP_ACC_GBN_직접입력;
    /**
     * Index of the picked list entry; null until a pick, and the watcher sets it to "" when the
     * account field text is removed.
     */
    private String IP_ACC_IDX;
    /**
     * Withdrawal account last set by setDrwAccount or setDrawAccount; null when none exists.
     */
    private DataSet mBaseDrwAccDataSet = null;
    /**
     * Records which branch the lifetime-account reply took before the follow-up recipient request
     * is sent.
     */
    String m이체분기_평생계좌이체;
    /**
     * Account type from CodeUtils.getBankAccountType; values 1 to 4 pick one of the four
     * recipient-confirm requests and any other value sends none.
     */
    int m이체유형 = 0;
    /**
     * CMS code input, capped at 20 by a length watcher and checked again by byte length before the
     * server checks; goConfirm copies its text into the transfer data.
     */
    private SBEditText mCMS코드ET = null;


    /**
     * Reply of the undeliverable-contact lookup; used to prefill the masked phone and to send the
     * full number when the masked text is left in place.
     */
    private DataSet m입금불능DataSet = null;
    /**
     * Keeps the contact lookup to one request per form cycle; onNewIntent clears it on a full
     * reset so the next fraud reply asks again.
     */
    private boolean mIsSet입금불능연락처 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booked_trans_input);
        // mBankCodeMgr and mAccountUtils must exist before adjustUIFor예약 runs, because it reads
        // the first account and calls initBankCode.
        mBankCodeMgr = new SHBBankCodeManager(BookedTransferInputActivity.this);
        mAccountUtils = new AccountListUtil(this, mLogInHelper);
        mBookedTransferDataService = new BookedTransferDataService(this);
        mAutoTransferDataService = new AutoTransferDataService(this);
        mAccMgrService = new TransferMgrDataService(this);

        // Cleared so that the first fraud reply triggers the contact lookup.
        mIsSet입금불능연락처 = false;

        // Runs before m출금계좌번호B is assigned further down, which is why its no-account path uses
        // setDrawAccount, the variant that looks the button up by id.
        adjustUIFor예약();

        LockScrollView scrollview = (LockScrollView) findViewById(R.id.contentLayout);
        LockTopLinearLayout topLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
        topLayout.bindScrollEventView(scrollview);

        // Default processing type; only an intent DataSet that carries the key replaces it, and
        // set이체데이타 later compares against the same default.
        m처리유형구분_INTERNAL = decodeString(140, STRING_SEED & 1, 4396);
        if (getIntentDataSet() != null) {
            if (getIntentDataSet().findString(decodeString(535, STRING_SEED & 0x2e, 2716)) != null) {
                m처리유형구분_INTERNAL = getIntentDataSet().findString(decodeString(535, STRING_SEED & 0x2e, 2716));
            }
        }

        m출금계좌번호B = (Button) findViewById(R.id.출금계좌번호B);
        m출금계좌비밀번호ET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
        m출금계좌비밀번호ET.setLimitAction(2);
        m출금계좌비밀번호ET.setShowDoneButton(false);
        findViewById(R.id.출금계좌번호B).setOnClickListener(this);

        간편통장메모B = (Button) findViewById(R.id.간편통장메모B);
        // Starts the memo button on the first preset entry.
        간편통장메모B.setText(SIMPLE_MY_MEMO_LIST[0]);

        m이체금액 = (SBEditText) findViewById(R.id.이체금액ET);
        m이체금액한글T = (TextView) findViewById(R.id.이체금액한글T);
        // Each edit of the amount rewrites the Korean reading through setMoneyText, which also
        // clears it once the field is empty.
        m이체금액.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setMoneyText(m이체금액한글T, R.id.이체금액ET);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Started last so that the views the reply handler writes, such as m휴대폰번호ET, are already
        // bound when the answer comes back.
        startFraudService();

    }

    /**
     * The reply arrives in onCompleteDataService under
     * AutoTransferDataService.TRANSFER_추가인증정보조회_예약이체. It is requested at start, after an
     * extra-auth cancel or back, and on both reset intents, so mE2114사기예방DataSet is refreshed
     * before each new attempt.
     */
    private void startFraudService() {
        mAutoTransferDataService.TRANSFER_추가인증정보조회_예약이체();
    }

    private void goConfirm() {
        // Each of these calls uses one decoded name both as the key written into mDataSet_이체용 and
        // as the key read from mE2114사기예방DataSet, so the fraud fields keep their names in the
        // transfer data.
        mDataSet_이체용.setData(decodeString(470, STRING_SEED & 0x28, (STRING_SEED & 0x28) | 0x1d64), mE2114사기예방DataSet.findString(decodeString(470, STRING_SEED & 0x28, (STRING_SEED & 0x28) | 0x1d64)));
        mDataSet_이체용.setData(decodeString(849, STRING_SEED >>> 2, 496), mE2114사기예방DataSet.findString(decodeString(849, STRING_SEED >>> 2, 496)));
        mDataSet_이체용.setData(decodeString(-STRING_TABLE[257], -STRING_TABLE[3], 2604), mE2114사기예방DataSet.findString(decodeString(-STRING_TABLE[257], -STRING_TABLE[3], 2604)));

        mDataSet_이체용.setData(decodeString(165, STRING_SEED & 0x2a, 2604), mE2114사기예방DataSet.findString(decodeString(165, STRING_SEED & 0x2a, 2604)));
        mDataSet_이체용.setData(decodeString(305, -STRING_TABLE[3], 2604), mE2114사기예방DataSet.findString(decodeString(305, -STRING_TABLE[3], 2604)));
        mDataSet_이체용.setData(decodeString(-STRING_TABLE[496], -STRING_TABLE[3], 3443), mE2114사기예방DataSet.findString(decodeString(-STRING_TABLE[496], -STRING_TABLE[3], 3443)));
        mDataSet_이체용.setData(decodeString(142, 8, 0), mE2114사기예방DataSet.findString(decodeString(142, 8, 0)));


        mDataSet_이체용.setData(decodeString(114, STRING_TABLE[2], STRING_TABLE[2] | 0xfa4), mE2114사기예방DataSet.findString(decodeString(114, STRING_TABLE[2], STRING_TABLE[2] | 0xfa4)));
        mDataSet_이체용.setData(decodeString(STRING_TABLE[140], STRING_SEED & 0x2a, (STRING_SEED & 0x2a) | 0xfa5), mE2114사기예방DataSet.findString(decodeString(STRING_TABLE[140], STRING_SEED & 0x2a, (STRING_SEED & 0x2a) | 0xfa5)));
        mDataSet_이체용.setData(decodeString(525, STRING_SEED & 0x2a, (STRING_SEED & 0x2a) | 0xfa5), mE2114사기예방DataSet.findString(decodeString(525, STRING_SEED & 0x2a, (STRING_SEED & 0x2a) | 0xfa5)));

        mDataSet_이체용.setData(decodeString(-STRING_TABLE[25], -STRING_TABLE[25] & 0x2e, 0xd6e5 | (-STRING_TABLE[25] & 0x2e)), mE2114사기예방DataSet.findString(decodeString(-STRING_TABLE[25], -STRING_TABLE[25] & 0x2e, 0xd6e5 | (-STRING_TABLE[25] & 0x2e))));
        mDataSet_이체용.setData(decodeString(758, STRING_SEED & 0x28, 55024), mE2114사기예방DataSet.findString(decodeString(758, STRING_SEED & 0x28, 55024)));
        mDataSet_이체용.setData(decodeString(661, STRING_SEED & 0x28, 55009), mE2114사기예방DataSet.findString(decodeString(661, STRING_SEED & 0x28, 55009)));
        mDataSet_이체용.setData(decodeString(424, -STRING_TABLE[3], 4004), mE2114사기예방DataSet.findString(decodeString(424, -STRING_TABLE[3], 4004)));

        // This one differs: the value is read from the fraud reply under decodeString(559, 4, 0),
        // the key set이체데이타 uses for the notification phone, and is stored under another name.
        mDataSet_이체용.setData(decodeString(-STRING_TABLE[445], STRING_SEED & 0x2a, 0xd6e5 | (STRING_SEED & 0x2a)), mE2114사기예방DataSet.findString(decodeString(559, 4, 0)));
        // The CMS code goes in as typed; its byte length was already checked in
        // processLastValidation.
        mDataSet_이체용.setData(decodeString(408, STRING_SEED & 4, 55025), mCMS코드ET.getText().toString());


        // The flag value follows the notification checkbox; the unchecked value uses the same
        // arguments as the transferType that processE2114After수취인 passes to goAdditionAuth.
        if (m입력체크CB.isChecked()) {
            mDataSet_이체용.setData(decodeString(-STRING_TABLE[59], -STRING_TABLE[59] & 0x1e, 55009), decodeString(STRING_TABLE[140], 0, 55003));
        } else {
            mDataSet_이체용.setData(decodeString(-STRING_TABLE[59], -STRING_TABLE[59] & 0x1e, 55009), decodeString(114, 0, 55014));
        }

        // The Intent itself carries no extras; mDataSet_이체용 goes along through the base class's
        // startActivity overload.
        Intent intent = new Intent(this, BookedTransferConfirmActivity.class);
        // Title and three fixed flags are written last, after the fraud fields; the title key is
        // the same name showSimpleMyMemoList uses for its rows.
        mDataSet_이체용.setData(decodeString(594, STRING_SEED & 4, 54976), getString(R.string.예약이체));
        mDataSet_이체용.setData(decodeString(42, STRING_SEED >>> 2, 54982), decodeString(STRING_SEED & 0x2a, STRING_SEED & 4, 55024));
        mDataSet_이체용.setData(decodeString(-1, STRING_TABLE[2], 54993), decodeString(49, 0, 55043));
        mDataSet_이체용.setData(decodeString(417, STRING_SEED >>> 2, 0xd6c0 | (STRING_SEED >>> 2)), decodeString(49, 0, 55041));

        startActivity(intent, mDataSet_이체용);
    }

    // 사기예방 조회 결과에 따라 추가 인증 여부 확인
    private boolean processE2114After수취인() {
        // Computed before the decision, though only the extra-auth branch passes it on.
        String nextServiceCode = getNextServiceCode(mDataSet_이체용);
        String s = mDataSet_이체용.findString(decodeString(724, STRING_SEED & 3, 4032));
        // needAuthFraud gets the fraud reply and the value stored in mDataSet_이체용 under one fixed
        // key; its result picks between a device dialog, extra authentication and going on.
        FraudPrevention.FRAUD_RESULT result = FraudPrevention.needAuthFraud(mE2114사기예방DataSet, s, log);

        if (result == FraudPrevention.FRAUD_RESULT.R이용기기아님) {
            FraudPrevention.showNeedRegDeviceDialog(this, alert);
            return false;

        } else if (result == FraudPrevention.FRAUD_RESULT.R인증필요) {
            // The authentication result comes back through onActivityResult, where RESULT_OK
            // continues straight to goConfirm without running this check again.
            goAdditionAuth(nextServiceCode, decodeString(114, 0, 55014));
            return false;
        } else if (result == FraudPrevention.FRAUD_RESULT.R인증필요없음) {
            //	확인화면 이동
            return  true;
        }
        // Any other outcome, including null, falls through and lets the caller continue to the
        // confirm screen.
        return true;
    }

    //추가 인증 필요
    private void goAdditionAuth(String serviceCode, String transferType) {
        // Request for SHBPhoneAuthUtil: authentication type "9", the next service code, the
        // customer number, every field of the fraud reply, a title and the destination bank name.
        DataSet saveData = new DataSet();
        //추가 인증 구분
        saveData.setData(decodeString(461, -STRING_TABLE[3], 54977), "9");

        saveData.setData(decodeString(444, 4, 5656), serviceCode);
        saveData.setData(decodeString(755, 3, 10836), mLogInHelper.getCustomerNumber());
        // Copies all fraud-reply fields into the request.
        saveData.addData(mE2114사기예방DataSet);
        //추가 인증 TITLE
        saveData.setData(decodeString(296, 8, 54976), getString(R.string.본인확인절차강화서비스Title));

        // Bank name is resolved from the current destination bank code.
        String bankName = mBankCodeMgr.getBankName(m입금은행코드);
        saveData.setData(decodeString(820, 4, 4015), bankName);
        // Same key as the title written above, so this registration title replaces the first one.
        saveData.setData(decodeString(296, 8, 54976), getString(R.string.예약이체등록));


        SHBPhoneAuthUtil authUtil = new SHBPhoneAuthUtil(getContext());

        // selectAuthFraud starts the authentication; onActivityResult handles results with
        // SHBPhoneAuthUtil.REQ_AUTH_CERT.
        authUtil.selectAuthFraud(saveData);
    }

    private String getNextServiceCode(DataSet dataSet) {
        // Service code of the booked-transfer registration completion step, taken from
        // BookedTransferDataService; extra authentication sends it as the next step.
        String code = mBookedTransferDataService.getTRANSFER_COMPLETE_예약이체Code(BookedTransferDataService.TRANSFER_COMPLETE_예약이체등록);

        return code;
    }

    /**
     * Runs the fraud decision and opens the confirm screen only when it allows; reached directly
     * from a recipient reply, or later from the duplicate alert's OK button.
     */
    private void check2114AndGoAddTransferComfirm() {
        if(!processE2114After수취인()) {
            return;
        }
        goConfirm();
    }

    /**
     * Holds a step to run later: the duplicate warning is shown before the reply handler registers
     * what OK should do, and doAction runs it then; with nothing set, doAction does nothing.
     */
    class DelayAction {

        private IDelayAction mDelayAction = null;

        public DelayAction() {
        }

        public void setIDelayAction(IDelayAction delayAction) {
            mDelayAction = delayAction;
        }

        public void doAction() {
            if (mDelayAction != null) {
                mDelayAction.onDelayAction();
            }
        }
    }

    /**
     * Callback stored in DelayAction and run from the duplicate alert's OK button.
     */
    interface IDelayAction {
        void onDelayAction();
    }

    /**
     * Set per recipient reply; null means no duplicate alert is pending, so the handler goes on at
     * once.
     */
    private DelayAction mDelay = null;

    @Override
    public void onCompleteDataService(final RequestEvent event) {
        // The tag names the request this reply answers: fraud, contact and speed-list replies
        // return early, recipient replies go on to the confirm path, and any other tag stops.
        int resId = event.getTag();
        // the bank codes (SHBBankCodeManager) come back here too; they hold no transfer answer
        if (resId == 31004) return;

        DataSet dataSet = event.getPaseData();
        // Logs every field of the reply.
        dataSet.printAllData();

        //fraud 결과 처리
        if (resId == 9001 || resId == AutoTransferDataService.TRANSFER_추가인증정보조회_예약이체) {
            if (FraudPrevention.checkShowSafeServiceRegDialog(BookedTransferInputActivity.this, dataSet))
                return;

            if (FraudPrevention.checkShowNeedRegDeviceDialog(BookedTransferInputActivity.this, alert, dataSet))
                return;

            // Stored only after both dialog checks pass.
            mE2114사기예방DataSet = dataSet;

            //입금불능 전화번호 조회
            if (!mIsSet입금불능연락처) {
                // The flag is set before the request so a later fraud reply, from a refresh, does
                // not send the lookup again.
                mIsSet입금불능연락처 = true;
                mBookedTransferDataService.reqTRANSFER_입금불능연락처조회();
            }

            return;
        } else if (resId == BookedTransferDataService.TRANSFER_입금불능연락처조회) {
            m입금불능DataSet = dataSet;

            if (m입금불능DataSet != null) {
                m입금불능DataSet.printAllData();
                if (m입금불능DataSet.findString(decodeString(366, 6, 4015)) != null) {
                    // Masking keeps all but the last four characters and appends a fixed suffix:
                    // an 11-character number keeps its first seven. A value shorter than four
                    // characters leaves the field as it was.
                    String tp1 = m입금불능DataSet.findString(decodeString(366, 6, 4015));
                    if (tp1.length() >= 4) {
                        tp1 = tp1.substring(0, tp1.length() - 4);
                        tp1 += decodeString(634, STRING_SEED & 3, 55050);
                        m휴대폰번호ET.setText(tp1);
                    }
                }
            }

            return;
        } else if (resId == TransferMgrDataService.TRANSFER_자주쓰는이체_조회) {
            showResponse스피드이체리스트(dataSet);
            return;
        }

        // Cleared for each recipient reply so a DelayAction from an earlier reply is not reused.
        mDelay = null;
        // When the reply's duplicate flag matches a fixed one-character value, a warning is shown;
        // OK runs the delayed step and cancel does nothing, so the transfer stops there.
        if (decodeString(49, 0, 55043).equals(dataSet.findString(decodeString(631, 3, 3619)))) {
            mDelay = new DelayAction();
            alert.showAlertMsg(R.string.중복메시지, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The action is registered further down in this method, before the user can
                    // press OK.
                    mDelay.doAction();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        // Two reply values are copied into mDataSet_이체용 before the type-specific handling.
        mDataSet_이체용.setData(decodeString(566, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa), dataSet.findString(decodeString(566, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa)));
        mDataSet_이체용.setData(decodeString(109, 5, 2456), dataSet.findString(decodeString(109, 5, 2456)));
        if (resId == BookedTransferDataService.TRANSFER_CONFIRM_예약당행수취인) {
            // Needs at least four characters under the time key: the first two and the next two
            // are joined with a separator string, so a value such as 1230 becomes 12, separator,
            // 30, written under the display key of the reply dataset.
            dataSet.setData(decodeString(448, STRING_SEED >>> 2, 4032), dataSet.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(0, 2) + decodeString(56, 0, 55034) + dataSet.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(2, 4));

        } else if (resId == BookedTransferDataService.TRANSFER_CONFIRM_예약타행수취인) {
            dataSet.setData(decodeString(448, STRING_SEED >>> 2, 4032), dataSet.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(0, 2) + decodeString(56, 0, 55034) + dataSet.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(2, 4));
        } else if (resId == BookedTransferDataService.TRANSFER_CONFIRM_예약가상수취인) {
            dataSet.setData(decodeString(448, STRING_SEED >>> 2, 4032), dataSet.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(0, 2) + decodeString(56, 0, 55034) + dataSet.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(2, 4));
        } else if (resId == BookedTransferDataService.TRANSFER_CONFIRM_평생수취인) {
            // Lifetime-account reply: an empty value under this key re-sends the request as a
            // same-bank recipient, anything else, including a missing key, as a virtual-account
            // recipient. Both branches return, so the fraud check waits for that second reply.
            if ("".equals(dataSet.findString(decodeString(273, STRING_SEED & 0x28, (STRING_SEED & 0x28) | 0xfa7)))) {
                m이체분기_평생계좌이체 = decodeString(-STRING_TABLE[58], -STRING_TABLE[58] & 5, (-STRING_TABLE[58] & 5) | 0x243a);
                mBookedTransferDataService.TRANSFER_CONFIRM_예약당행수취인(mDataSet_이체용, mLogInHelper.getLogInInfo());
                return;
            }
            m이체분기_평생계좌이체 = decodeString(830, STRING_SEED & 1, 11060);
            mBookedTransferDataService.TRANSFER_CONFIRM_예약가상수취인(mDataSet_이체용, mLogInHelper.getLogInInfo());
            return;
        } else {
            // Replies with other tags end here without any confirm step.
            return;
        }

        // Without a pending duplicate alert the fraud check runs now; otherwise it waits for OK.
        if (mDelay == null) {
            check2114AndGoAddTransferComfirm();

        } else {
            mDelay.setIDelayAction(new IDelayAction() {
                @Override
                public void onDelayAction() {
                    check2114AndGoAddTransferComfirm();
                }
            });
        }

    }

    /**
     * Binds the reservation-form views and their listeners, then loads the first withdrawable
     * account. Without one, it shows the no-account alert and skips initBankCode, so the
     * destination bank code stays unset.
     */
    private void adjustUIFor예약() {
        m이체L = findViewById(R.id.이체L);

        m예약날짜B = (Button) findViewById(R.id.예약날짜B);

        // m입금은행계좌B and m입금계좌ET are looked up from the same id and are the same widget.
        m입금은행계좌B = (SBSecureEditText) findViewById(R.id.입금계좌ET);
        m입금은행구분B = (Button) findViewById(R.id.입금은행ET);
        m휴대폰번호ET = (SBEditText) findViewById(R.id.휴대폰번호ET);

        findViewById(R.id.본인계좌B).setOnClickListener(this);
        findViewById(R.id.최근입금계좌B).setOnClickListener(this);
        findViewById(R.id.자주쓰는계좌B).setOnClickListener(this);
        findViewById(R.id.입금은행ET).setOnClickListener(this);

        // Reveals the reservation-only section of the layout.
        findViewById(R.id.예약이체L).setVisibility(View.VISIBLE);

        mCMS코드ET = (SBEditText) findViewById(R.id.CMS코드ET);
        // Caps the CMS code input at 20, the same limit the byte-length check in
        // processLastValidation uses.
        com.selrilia.bank.sbank.activity.transfer.TransferUtil.setLengthLimitWatcher(mCMS코드ET, 20);
        m예약날짜B.setOnClickListener(this);

        m예약이체시간R = (RadioGroup) findViewById(R.id.이체시간R);
        // The slot choice is read later, by set이체데이타 and checkValidInputDateAndTime, rather than
        // on change.
        m예약이체시간R.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        m입력체크CB = (CheckBox) findViewById(R.id.입력체크01CB);
        m입력체크CB.setOnClickListener(this);

        m입금계좌ET = (SBSecureEditText) findViewById(R.id.입금계좌ET);
        // The watcher resets the account kind when the field text is deleted, so an account picked
        // from a list stops being tagged as picked once it is edited away.
        m입금계좌ET.addTextChangedListener(입금계좌직접입력체크);

        m입금계좌ET.setSecureDisplayEnabled(false);
        m입금계좌ET.setForceBinding(true);
        m입금계좌ET.setPasteAvailable(true);

        m내통장표시ET = (SBDelEditText) findViewById(R.id.내통장표시ET);
        // Both memo fields are capped at 14, the limit isOverByteLength checks again before the
        // server checks.
        com.selrilia.bank.sbank.activity.transfer.TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);
        m받는통장표시ET = (SBEditText) findViewById(R.id.받는통장표시ET);
        com.selrilia.bank.sbank.activity.transfer.TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);

        // getFirstAccount is called again below with the same arguments for the bank code, the
        // account data and the shown number.
        DataSet tDataSet = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true);
        if (tDataSet != null) {
            // Withdrawal bank code from two fields of that account through CodeUtils.getBankCode.
            m출금은행코드 = CodeUtils.getBankCode(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true).findString(decodeString(824, STRING_SEED & 6, 5204)), mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true).findString(decodeString(150, STRING_SEED & 5, 4084)));
            m출금계좌데이터 = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true);

            ((SHBTotalAmountLayout) findViewById(R.id.출금가능계좌L)).setAccountNo(new DataSet(decodeString(455, 3, 10864), m출금계좌데이터.findString(decodeString(412, STRING_SEED & 5, 10864))));

            // The button shows the account number as stored in the account data.
            String currentAccountNo = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true).findString(decodeString(412, STRING_SEED & 5, 10864));
            Button tButton = (Button) findViewById(R.id.출금계좌번호B);
            tButton.setText(currentAccountNo);

            // Sets the destination bank to the default code and shows its name.
            initBankCode();

        } else {
            // Uses the id-based variant because m출금계좌번호B is not yet assigned at this point.
            setDrawAccount(null, false);
            alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
        }
    }

    // ###################### 처리로직 #############################//
    private void delMoney() {
        ((EditText) findViewById(R.id.이체금액ET)).setText("");
        ((TextView) findViewById(R.id.이체금액한글T)).setText("");
    }

    /**
     * Adds a fixed step to the amount. Separators are removed with a regex and the text parsed as
     * a long; text that fails to parse counts as 0. The sum is written back only while below
     * 100,000,000,000: 99,999,990,000 plus 10,000 reaches the cap, so the field stays unchanged.
     */
    private void addMoney(long addMoney) {
        EditText etm = ((EditText) findViewById(R.id.이체금액ET));
        String tmpMoney = etm.getText().toString();
        long moneyLong = 0;

        if (!StringUtil.isEmptyString(tmpMoney)) {
            tmpMoney = tmpMoney.replaceAll(decodeString(49, 0, 55048), "");
            try {
                moneyLong = Long.parseLong(tmpMoney);
            } catch (Exception e) {
            }
        }

        moneyLong += addMoney;

        if (moneyLong < 100000000000L) {
            etm.setText(moneyLong + "");
            setMoneyText(((TextView) findViewById(R.id.이체금액한글T)), R.id.이체금액ET);
        }
    }

    /**
     * Attached to the destination account field. Only beforeTextChanged acts: when the change
     * leaves no new characters (after == 0, as on a deletion or setText("")), it sets the kind
     * from its own table and clears IP_ACC_IDX. Pickers set the field with non-empty text and then
     * set the kind themselves.
     */
    private TextWatcher 입금계좌직접입력체크 = new TextWatcher() {
        // Table and seed of this watcher's own decodeString; inside it, these names hide the
        // activity's members of the same name.
        private static final byte[] STRING_TABLE = {97, -76, 13, 12, 0};
        private static int STRING_SEED = 155;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (after == 0) {
                // The inner decoder does not intern, so the result is interned here.
                IP_ACC_GBN = decodeString(STRING_TABLE[4], STRING_TABLE[4], STRING_TABLE[4]).intern();
                IP_ACC_IDX = "";
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }

        // Builds size*3+2 bytes: the first is base*2+83, and each next one subtracts the next
        // table entry, starting at index 4-offset*3, and adds 1. new String(bytes, 0) turns each
        // byte into a char with a zero high byte. (0, 0, 0) gives two bytes and reads
        // STRING_TABLE[4] once.
        private static String decodeString(int base, int size, int offset) {
            int length = size * 3 + 2;
            int position = -1;
            byte[] table = STRING_TABLE;
            int index = 4 - offset * 3;
            int value = base * 2 + 83;
            byte[] bytes = new byte[length];
            int last = length - 1;
            if (table == null) {
                value = value + -last + 1;
                index++;
            }
            while (true) {
                position++;
                bytes[position] = (byte) value;
                if (position == last) {
                    return new String(bytes, 0);
                }
                value = value + -table[index] + 1;
                index++;
            }
        }
    };

    /**
     * Opens the date picker from today to the date SHBTimeUtil.getStrDateMove(6, 0) returns, both
     * formatted with one decoded pattern, with today preselected.
     */
    private void showCalendarDialog(final Button okBtn) {
        Date now = SHBTimeUtil.getTodayCalendarDateTime();
        String nowDateStr = SHBTimeUtil.getDateToString(now, decodeString(-STRING_TABLE[71], -STRING_TABLE[3], 0xd6b2 | -STRING_TABLE[3]));

        String endDateStr = SHBTimeUtil.getDateToString(SHBTimeUtil.getStrDateMove(6, 0), decodeString(-STRING_TABLE[71], -STRING_TABLE[3], 0xd6b2 | -STRING_TABLE[3]));

        showCalendarDialog(nowDateStr, endDateStr, nowDateStr, true, true, true, new CommonAlertCalendar.Callbacks() {
            private static final byte[] STRING_TABLE = {71, 26, -85, -124};
            private static int STRING_SEED = 210;

            @Override
            public void onDateSelected(final boolean isCancel, final String selectedDateTime) {
                // A selection that arrives after the activity has started finishing is dropped.
                if (isFinishing()) return;

                if (!isCancel) {

                    String selectDate = selectedDateTime;
                    // A fixed string is removed from the selection before
                    // SHBTimeUtil.getCommonCalendar parses it.
                    selectDate = selectDate.replace(decodeString(0, 0, 0).intern(), "");

                    Calendar s_date = SHBTimeUtil.getCommonCalendar(selectDate, 1, 1);
                    String strDate = SHBTimeUtil.getInquiryFormatDate(s_date);
                    m예약날짜B.setText(strDate);
                    // The only caller passes m예약날짜B as okBtn, so this second setText replaces the
                    // formatted date with the raw selectedDateTime.
                    okBtn.setText(selectedDateTime);
                    okBtn.requestLayout();
                }
            }

            // Byte decoder of this callback: length 1 - size*3, first byte 46 - base*3, and each
            // next byte adds the table entry after index 3 - offset*3. Only a size of 0 or below
            // gives a positive length; size 0 yields one byte and reads no table entry.
            private static String decodeString(int base, int size, int offset) {
                byte[] table = STRING_TABLE;
                int length = 1 - size * 3;
                int index = 3 - offset * 3;
                int position = 0;
                int value = 46 - base * 3;
                byte[] bytes = new byte[length];
                if (table == null) {
                    value = index + length;
                }
                while (true) {
                    int current = position;
                    position++;
                    bytes[current] = (byte) value;
                    if (position == length) {
                        return new String(bytes, 0);
                    }
                    index++;
                    value += table[index];
                }
            }
        });
    }

    /**
     * The Korean reading comes from StringUtil.convertDigit2HangulForAmount, not this class's
     * method of the same name, plus a suffix. An empty field, a missing view, or text equal to one
     * fixed value clears the reading; a null textView leaves everything as is.
     */
    private void setMoneyText(TextView textView, int editId) {
        if (textView != null) {

            EditText editText = (EditText) findViewById(editId);

            if (editText != null && !StringUtil.isEmptyString(editText.getText().toString())) {
                String str = editText.getText().toString();
                if (!decodeString(49, 0, 55044).equals(str)) {
                    String strHangle = StringUtil.convertDigit2HangulForAmount(editText.getText().toString()) + decodeString(STRING_TABLE[377], STRING_TABLE[377] & 3, 55060);
                    textView.setText(strHangle);
                    return;
                }
            }

            textView.setText("");
        }
    }

    /**
     * One row DataSet is built per preset memo, under the same name goConfirm uses as its title
     * key, and the rows are shown in a list dialog titled 내통장표시; attr sets the divider height.
     */
    private void showSimpleMyMemoList() {
        DataSet attr = new DataSet();
        attr.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decodeString(49, 0, 55044));
        ArrayList<DataSet> data = new ArrayList<DataSet>();
        DataSet model;
        for (String s : SIMPLE_MY_MEMO_LIST) {
            model = new DataSet(decodeString(594, STRING_SEED & 4, 54976), s);
            data.add(model);
        }

        alert.showCustListAlert(getString(R.string.내통장표시),
                new SimpleNativeAdapter(BookedTransferInputActivity.this, data, R.layout.account_simple_list_adapter, new SimpleNativeAdapter.IGetViewCB() {
                    @Override
                    public View getView(SimpleNativeAdapter simpleNativeAdapter, int position, View convertView, DataSet dataSet) {
                        // Fills each row view from its DataSet by name.
                        bind(dataSet, convertView);
                        simpleNativeAdapter.goneLastLine(position, convertView);
                        return convertView;
                    }
                })
                , new AdapterView.OnItemClickListener() {
                    // Table and seed of this listener's own decodeString, which hides the
                    // activity's inside it.
                    private static final short[] STRING_TABLE = {5, -21, -107, 82, 1530, 1822, -1974, 1951, 1973, 1954, 1955};
                    private static int STRING_SEED = 22;

                    @Override
                    public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                        // The picked memo goes onto the button; the edit field gets the memo, or
                        // is cleared when the memo equals one fixed entry.
                        DataSet dataSet = (DataSet) adapter.getItemAtPosition(position);
                        EditText memoEditText = (EditText) findViewById(R.id.내통장표시ET);
                        String memo = dataSet.findString(decodeString(0, 1, 1).intern());
                        간편통장메모B.setText(memo);
                        memoEditText.setText((decodeString(1, 0, 0).intern().equals(memo) ? "" : memo));
                    }

                    // Char decoder: 5 - size chars, the first being 51649 - base*51533, and each
                    // next adds the table entry from index offset*3+4 onward minus 1962. (0, 1, 1)
                    // reads entries 7 to 10 and (1, 0, 0) reads entries 4 to 6.
                    private static String decodeString(int size, int base, int offset) {
                        int position = 0;
                        short[] table = STRING_TABLE;
                        int index = offset * 3 + 4;
                        int value = 51649 - base * 51533;
                        int length;
                        char[] chars = new char[length = 5 - size];
                        if (table == null) {
                            int current = index;
                            index++;
                            value = current + value - 1962;
                        }
                        while (true) {
                            chars[position++] = (char) value;
                            if (position == length) {
                                return new String(chars);
                            }
                            short step = table[index];
                            index++;
                            value = value + step - 1962;
                        }
                    }
                }, attr);
    }

    /**
     * Resets the destination bank to SHBBankCodeManager.SHINHAN_BANKCODE and shows its name;
     * setBankCode also falls back to this.
     */
    private void initBankCode() {
        m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
        m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
        m입금은행구분B.setText(m입금은행명);
    }

    /**
     * Sets code and name; when the name lookup is empty, as for an unknown or empty code, both are
     * reset to the default bank instead.
     */
    private void setBankCode(String bankCode) {
        m입금은행코드 = bankCode;
        m입금은행명 = mBankCodeMgr.getBankName(bankCode);
        if (StringUtil.isEmptyString(m입금은행명)) {
            initBankCode();
        } else {
            m입금은행구분B.setText(m입금은행명);
        }
    }

    /**
     * Reselects the first withdrawable account and clears the PIN.
     */
    private void initDrwAccount() {
        setDrwAccount(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true), true);
    }

    /**
     * Shows the account number, or the no-account text when drwAccount is null, on m출금계좌번호B and in
     * the balance layout; the PIN is wiped only when clearPassword is true.
     */
    private void setDrwAccount(DataSet drwAccount, boolean clearPassword) {
        mBaseDrwAccDataSet = drwAccount;
        String accountNum = (mBaseDrwAccDataSet == null) ? getString(R.string.출금계좌정보가없음) : mBaseDrwAccDataSet.findString(decodeString(412, STRING_SEED & 5, 10864));
        SHBTotalAmountLayout shbT = ((SHBTotalAmountLayout) findViewById(R.id.출금가능계좌L));
        m출금계좌번호B.setText(accountNum);
        shbT.setAccountNo(mBaseDrwAccDataSet);
        if (clearPassword) {
            m출금계좌비밀번호ET.clearData();
            m출금계좌비밀번호ET.setText("");
        }
    }

    /**
     * Same display update as setDrwAccount, but it looks the button up by id and leaves the PIN
     * untouched, so it works before m출금계좌번호B is assigned.
     */
    private void setDrawAccount(DataSet data, boolean isClear) {
        mBaseDrwAccDataSet = data;
        String accountNum = (mBaseDrwAccDataSet == null) ? getString(R.string.출금계좌정보가없음) : mBaseDrwAccDataSet.findString(decodeString(412, STRING_SEED & 5, 10864));
        ((Button) findViewById(R.id.출금계좌번호B)).setText(accountNum);
        SHBTotalAmountLayout shbT = ((SHBTotalAmountLayout) findViewById(R.id.출금가능계좌L));
        shbT.setAccountNo(mBaseDrwAccDataSet);
    }

    // 선택한 스피드이체 정보를 입력 화면에 채운다
    private void bindSpeedTrasferData(final DataSet d) {
        d.printAllData();
        // Two fields of the entry are copied to other names; notNullString turns a missing value
        // into an empty string.
        final String subjoinee = d.findString(decodeString(79, 7, 6720));
        final String accountNo = d.findString(decodeString(360, STRING_SEED & 6, 6937));
        d.setData(decodeString(STRING_SEED & 0x2e, (STRING_SEED & 0x2e) >>> 1, 2456), StringUtil.notNullString(subjoinee));
        d.setData(decodeString(STRING_TABLE[124] - 1, (STRING_TABLE[124] - 1) & 0x1f, ((STRING_TABLE[124] - 1) & 0x1f) | 0xfa8), StringUtil.notNullString(accountNo));
        // The entry's bank code sets the destination bank, an unknown code falling back to the
        // default, and the resulting name is written back into the entry.
        setBankCode(d.findString(decodeString(626, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa)));
        d.setData(decodeString(175, 3, 4015), m입금은행명);

        // When the withdrawal account text lacks a separator string, it is formatted with
        // SHBStringUtil.accountFormat and stored under both names; otherwise it is copied as it
        // is.
        if (!d.findString(decodeString(549, 5, 2456)).contains(decodeString(49, 0, 55047))) {
            d.setData(decodeString(455, 3, 10864), SHBStringUtil.accountFormat(d.findString(decodeString(549, 5, 2456))));
            d.setData(decodeString(549, 5, 2456), d.findString(decodeString(455, 3, 10864)));
        } else {
            d.setData(decodeString(455, 3, 10864), d.findString(decodeString(549, 5, 2456)));
        }

        // Marks the destination as a speed-transfer account, for which set이체데이타 sends IP_ACC_IDX
        // unchanged.
        IP_ACC_GBN = IP_ACC_GBN_스피드이체;

        // Index from the entry, or a fixed one-character default.
        if (d.findString(decodeString(STRING_TABLE[106], STRING_SEED & 5, 55009)) != null) {
            IP_ACC_IDX = d.findString(decodeString(STRING_TABLE[106], STRING_SEED & 5, 55009));
        } else {
            IP_ACC_IDX = decodeString(49, 0, 55043);
        }

        final String drawAcc = d.findString(decodeString(455, 3, 10864));

        // The entry's withdrawal account is kept only while it is still among the withdrawable
        // accounts; otherwise an alert is shown and the first account is selected with the PIN
        // cleared.
        if (mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, drawAcc) != null) {
            alert.showCustomAlert(decodeString(502, STRING_SEED >>> 1, 2456));
            m출금계좌번호B.setText(drawAcc);

            if (d.findString(decodeString(178, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa)) != null) {
                // The destination account is filled only when the entry carries one.
                m입금은행계좌B.setText(d.findString(decodeString(178, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa)));
            }
        } else {
            alert.showCustomAlert(decodeString(372, STRING_TABLE[1], 8771));
            initDrwAccount();
        }

        // Pushes the rewritten entry into the form views by name.
        bind(d, m이체L);
    }

    /**
     * Each item's nested data, when present, gets a bank-name attribute on its bank code and is
     * collected; items without it are skipped. The emptiness test looks at the raw list, so items
     * that all lack nested data still open an empty list, while no items at all offer
     * speed-transfer registration.
     */
    private void showResponse스피드이체리스트(DataSet d) {
        ArrayList<DataSet> totalList = d.getSubList();
        ArrayList<DataSet> modifiedTotalList = new ArrayList<DataSet>();
        if (totalList.size() > 0) {
            for (int i = 0; i < totalList.size(); i++) {
                DataSet subDetailList;
                subDetailList = (totalList.get(i)).findData(decodeString(458, STRING_SEED & 3, 3888));
                if (subDetailList != null) {
                    String bankName = mBankCodeMgr.getBankName((subDetailList).findString(decodeString(626, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa)));
                    subDetailList.findData(decodeString(626, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa)).setAttribute(decodeString(281, STRING_SEED & 6, 54992), bankName);
                    modifiedTotalList.add(subDetailList);
                }
            }
            DataSet responseListDataSet = new DataSet();
            responseListDataSet.setSubList(modifiedTotalList);
            // Picking a row hands it to bindSpeedTrasferData.
            alert.showCustListAlert(decodeString(674, STRING_SEED & 4, STRING_TABLE[192]), responseListDataSet, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                    DataSet d = (DataSet) adapter.getItemAtPosition(position);
                    bindSpeedTrasferData(d);
                }
            }, R.layout.account_often_management_adapter_pop);
        } else {
            // Confirming opens the speed-transfer registration menu; the second button has no
            // listener.
            alert.showConfirmMsg(getString(R.string.alert_등록된스피드이체업무없음), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 등록된 스피드이체 없음. 등록하시겠습니까
                    mMenuHelper.goMenu(MenuInfo.MAIN_MENU.스피드이체등록);
                }
            }, null);
        }
    }

    /**
     * The reply returns to onCompleteDataService under TRANSFER_자주쓰는이체_조회.
     */
    private void reqSpeedTransferList() {
        mAccMgrService.start(TransferMgrDataService.TRANSFER_자주쓰는이체_조회, mLogInHelper.getLogInInfo());
    }

    /**
     * Brings the phone field in line with the checkbox state.
     */
    private void setCheckUI() {
        // Checked: the field is enabled, and gaining focus wipes its text so a masked prefill is
        // replaced by typing.
        if (m입력체크CB.isChecked()) {
            m휴대폰번호ET.setEnabled(true);
            // setBackground exists from API 16 (JELLY_BEAN); older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                m입력체크CB.setBackground(getResources().getDrawable(R.drawable.common_auto_checkbox_on));
            } else {
                m입력체크CB.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_auto_checkbox_on));
            }
            m휴대폰번호ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        m휴대폰번호ET.setText("");
                    }
                }
            });

        } else {
            // Unchecked: the focus listener is removed, and focus and keyboard are dropped before
            // the field is disabled.
            m휴대폰번호ET.setOnFocusChangeListener(null);
            if (m휴대폰번호ET.hasFocus()) {
                m휴대폰번호ET.clearFocus();
                KeyboardUtil.closeKeyboard(BookedTransferInputActivity.this, m휴대폰번호ET);
            }

            m휴대폰번호ET.setEnabled(false);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                m입력체크CB.setBackground(getResources().getDrawable(R.drawable.common_auto_checkbox_off));
            } else {
                m입력체크CB.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_auto_checkbox_off));
            }

            //입금불능 연락처가 있으면 마스킹하여 표시
            if (m입금불능DataSet != null && m입금불능DataSet.findString(decodeString(366, 6, 4015)) != null) {
                // The masked contact is shown again by the same rule as in the contact reply.
                String tp1 = m입금불능DataSet.findString(decodeString(366, 6, 4015));
                if (tp1.length() >= 4) {
                    tp1 = tp1.substring(0, tp1.length() - 4);
                    tp1 += decodeString(634, STRING_SEED & 3, 55050);
                    m휴대폰번호ET.setText(tp1);
                }
            }
        }
    }

    /**
     * Builds mDataSet_이체용 afresh from the views under simple_list_bind via exchange, then adds the
     * processing type, withdrawal and destination data, date and time, notification phone,
     * encrypted account and amount, and the account kind and index. Here it is called from
     * checkBizdayAndNextProcess after the business-day and time checks pass.
     */
    public void set이체데이타() {
        mDataSet_이체용 = exchange(findViewById(R.id.simple_list_bind));
        mDataSet_이체용.setData(decodeString(727, STRING_SEED & 0x2e, 4032), m처리유형구분_INTERNAL);
        mDataSet_이체용.setData(decodeString(49, STRING_SEED >>> 2, 2456), mDataSet_이체용.findString(decodeString(49, STRING_SEED >>> 2, 2456)));

        // Withdrawal bank code, and the account number as shown on the button.
        mDataSet_이체용.setData(decodeString(-STRING_TABLE[35], STRING_SEED & 5, 2456), m출금은행코드);
        mDataSet_이체용.setData(decodeString(549, 5, 2456), m출금계좌번호B.getText().toString());

        mDataSet_이체용.setData(decodeString(178, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa), m입금은행계좌B.getText().toString());
        mDataSet_이체용.setData(decodeString(626, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa), m입금은행코드);
        // The bank name is attached as an attribute of the bank code field, as
        // showResponse스피드이체리스트 does for its rows.
        String name = mBankCodeMgr.getBankName(m입금은행코드);
        mDataSet_이체용.findData(decodeString(626, STRING_SEED & 5, (STRING_SEED & 5) | 0xfaa)).setAttribute(decodeString(281, STRING_SEED & 6, 54992),
                name);

        // Date and time are added only while the processing type is still the default from
        // onCreate; the date is sent with separators removed.
        if (decodeString(140, STRING_SEED & 1, 4396).equals(m처리유형구분_INTERNAL)) {
            // 예약일자 설정
            mDataSet_이체용.setData(decodeString(669, 5, 4032), m예약날짜B.getText().toString().replaceAll(decodeString(49, 0, 55047), ""));
            // The time key takes the morning or afternoon slot value and the display key is built
            // from it as in onCompleteDataService; with neither button checked both keys are left
            // out.
            if (m예약이체시간R.getCheckedRadioButtonId() == R.id.오전이체R) {
                mDataSet_이체용.setData(decodeString(610, STRING_SEED & 5, 4032), decodeString(518, STRING_SEED & 3, 55044));
                mDataSet_이체용.setData(decodeString(448, STRING_SEED >>> 2, 4032), mDataSet_이체용.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(0, 2) + decodeString(56, 0, 55034) + mDataSet_이체용.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(2, 4));
            } else if (m예약이체시간R.getCheckedRadioButtonId() == R.id.오후이체R) {
                mDataSet_이체용.setData(decodeString(610, STRING_SEED & 5, 4032), decodeString(598, STRING_SEED & 3, 0xd700 | (STRING_SEED & 3)));
                mDataSet_이체용.setData(decodeString(448, STRING_SEED >>> 2, 4032), mDataSet_이체용.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(0, 2) + decodeString(56, 0, 55034) + mDataSet_이체용.findString(decodeString(610, STRING_SEED & 5, 4032)).substring(2, 4));
            }
        }

        // When the field still contains the masking suffix's first character (both calls start
        // from base 55050, so their first characters match), the full contact number is sent
        // instead; without contact data the phone key is not set at all. Unchecked sends an empty
        // phone.
        if (m입력체크CB.isChecked()) {
            String phnNumber = m휴대폰번호ET.getText().toString();
            if (phnNumber.indexOf(decodeString(42, 0, 55050)) >= 0) {
                if (m입금불능DataSet != null && m입금불능DataSet.findString(decodeString(366, 6, 4015)) != null) {
                    mDataSet_이체용.setData(decodeString(559, 4, 0), m입금불능DataSet.findString(decodeString(366, 6, 4015)));
                }
            } else {
                mDataSet_이체용.setData(decodeString(559, 4, 0), m휴대폰번호ET.getText().toString());
            }
        } else {
            mDataSet_이체용.setData(decodeString(559, 4, 0), "");
        }


        // Encrypted account data is sent only for a typed account; picked accounts send an empty
        // value.
        mDataSet_이체용.setData(decodeString(STRING_SEED - 5, (STRING_SEED - 5) & 0x74, 0xd6c5 | ((STRING_SEED - 5) & 0x74)),
                IP_ACC_GBN_직접입력.equals(IP_ACC_GBN) ? m입금계좌ET.getEncData() : "");

        // The amount, with separators removed, is encrypted with the account field's public key.
        mDataSet_이체용.setData(decodeString(741, STRING_SEED & 0x2e, 54997), TransferUtil.NFilterUtil.encryptString(this,
                m입금계좌ET.getPublicKey(),
                m이체금액.getText().toString().replaceAll(decodeString(49, 0, 55048), ""),
                true));

        // The current kind is sent, and the typed-kind constant also goes in under its own name.
        mDataSet_이체용.setData(decodeString(433, STRING_TABLE[2], 54997), IP_ACC_GBN);
        mDataSet_이체용.setData(decodeString(811, 8, 54997), IP_ACC_GBN_직접입력);
        // IP_ACC_GBN starts as 직접입력, so an account typed in without a deletion counts as typed.
        // Outside speed transfer, a typed account always sends an empty index.
        if (!IP_ACC_GBN.equals(IP_ACC_GBN_스피드이체)) {
            mDataSet_이체용.setData(decodeString(838, STRING_TABLE[2], 54997), IP_ACC_GBN_직접입력.equals(IP_ACC_GBN) ? "" : IP_ACC_IDX);
        } else {
            mDataSet_이체용.setData(decodeString(838, STRING_TABLE[2], 54997), IP_ACC_IDX);
        }
    }

    /**
     * Server time check: execute hands the client's values 3 and 2 to checkValidInputDateAndTime
     * as time and date and stores its message. onValidateResult closes the loading bar, alerts any
     * non-empty message, and otherwise goes on to checkBizdayAndNextProcess.
     */
    public void checkBizTime() {
        SHBLiteHttpClient lightHttpClientObj = new SHBLiteHttpClient(getContext());
        ((BaseFragmentActivity) getContext()).showLoadingBar();
        lightHttpClientObj.executeValidate(new ValidationListener() {
            // Table and seed of this listener's decoder; (0, 0, 0) gives the one result key both
            // callbacks use.
            private static final byte[] STRING_TABLE = {52, -84, 17, 100, 15, 2, 15, -16, 8, -10};
            private static int STRING_SEED = 44;

            @Override
            public DataSet execute(DataSet requestData, DataSet returnData, SHBLiteHttpClient client) {
                String hourServer = client.getServerData(3);
                String dateServer = client.getServerData(2);
                String reservationTime = checkValidInputDateAndTime(hourServer, dateServer);
                returnData.setData(decodeString(0, 0, 0).intern(), reservationTime);
                return returnData;
            }

            @Override
            public void onValidateResult(DataSet d) {
                ((BaseFragmentActivity) getContext()).closeLoadingBar();
                String hourMsg = d.findString(decodeString(0, 0, 0).intern());

                if (!"".equals(hourMsg)) {
                    alert.showAlertMsg(hourMsg);
                    return;
                }

                checkBizdayAndNextProcess();
            }

            // Length 7 - size*2, first byte base*3+69, and each next adds the table entry from
            // index 4 - offset*3 onward minus 2; (0, 0, 0) gives seven bytes using entries 4 to 9.
            private static String decodeString(int size, int base, int offset) {
                int length = 7 - size * 2;
                int position = -1;
                int value = base * 3 + 69;
                byte[] table = STRING_TABLE;
                int index = 4 - offset * 3;
                byte[] bytes = new byte[length];
                int last = length - 1;
                if (table == null) {
                    int current = index;
                    index++;
                    value = current + last - 2;
                }
                while (true) {
                    position++;
                    bytes[position] = (byte) value;
                    if (position == last) {
                        return new String(bytes, 0);
                    }
                    byte step = table[index];
                    index++;
                    value = value + step - 2;
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        // The lock screen goes up before the validation chain starts.
        if (v.getId() == R.id.확인B) {
            showLockScreen(0);
            processBefore수취인();
        } else if (v.getId() == R.id.취소B) {
            this.finish();
        } else if (v.getId() == R.id.스피드이체B) {
            reqSpeedTransferList();
        } else if (v.getId() == R.id.본인계좌B) {
            // Own-account picker: the chosen account is joined with dashes from three fields, a
            // fixed string is stripped, and it fills the destination with the default bank, the
            // own-account kind, and the entry's index or a fixed default.
            mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌, decodeString(659, 2, 9856), new AdapterView.OnItemClickListener() {
                private static final short[] STRING_TABLE = {12, -126, 71, -17, 894, -6386, 3802, -5850, -6386, 3802, -5850, 714,
                        740, 713, 722, 743, 713, 713, 748, 731, 706, 6386, -6386, 3746, -5826, 4930, 2882};
                private static int STRING_SEED = 25;

                @Override
                public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                    DataSet dataSet = (DataSet) adapter.getItemAtPosition(position);
                    Button mButton = (Button) findViewById(R.id.본인계좌B);
                    // Focus is turned off on the button while the fields change and turned back on
                    // at the end.
                    mButton.setFocusable(false);
                    String bankAccNum = CodeUtils.getBankAccountNumbersByNewOneWithDash(
                            dataSet.findString(decodeString(STRING_SEED >>> 2, 0, 0)),
                            dataSet.findString(decodeString(3, 5660, STRING_TABLE[0] + 1)),
                            dataSet.findString(decodeString(4, 5492, -STRING_TABLE[3])));

                    bankAccNum = bankAccNum.replace(decodeString(0, 49843, -STRING_TABLE[3]), "");
                    m입금은행계좌B.setText(bankAccNum);
                    setBankCode(SHBBankCodeManager.SHINHAN_BANKCODE);
                    // The kind value comes from this listener's own table, not from the IP_ACC_GBN
                    // constants.
                    IP_ACC_GBN = decodeString(STRING_SEED & 7, 0xc292 | (STRING_SEED & 7), 10);
                    if (dataSet.findString(decodeString(STRING_SEED & 0x2f, 0xc284 | (STRING_SEED & 0x2f), (0xc284 | (STRING_SEED & 0x2f)) & 0x3b)) != null) {
                        IP_ACC_IDX = dataSet.findString(decodeString(STRING_SEED & 0x2f, 0xc284 | (STRING_SEED & 0x2f), (0xc284 | (STRING_SEED & 0x2f)) & 0x3b));
                    } else {
                        IP_ACC_IDX = decodeString(0, 49839, -STRING_TABLE[3]);
                    }

                    mButton.setFocusable(true);
                }

                // Length size+1, first char 49888 - base, and each next subtracts the table entry
                // from index 21 - offset onward and adds 726; the result is interned.
                private static String decodeString(int size, int base, int offset) {
                    int value = 49888 - base;
                    short[] table = STRING_TABLE;
                    int position = 0;
                    int length = size + 1;
                    int index = 20 - offset;
                    char[] chars = new char[length];
                    if (table == null) {
                        value = length + -value + 726;
                    }
                    while (true) {
                        chars[position++] = (char) value;
                        if (position == length) {
                            return new String(chars).intern();
                        }
                        index++;
                        value = value + -table[index] + 726;
                    }
                }
            });
        } else if (v.getId() == R.id.최근입금계좌B) {
            // Recent-account picker: the bank code and, when present, the account come from the
            // entry, along with the recent kind and the entry's index or a fixed default.
            mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌, decodeString(-STRING_TABLE[72], STRING_SEED & 5, 2520), new AdapterView.OnItemClickListener() {
                private static final short[] STRING_TABLE = {3, 117, 5, 57, 7572, -6997, 6065, -6916, -4117, 1129, 6316, 7572,
                        -6997, 6065, -136, -7572, 2616, -7036, -446, -473, -464, -443, -473, -473, -438, -455, -480,
                        -449};
                private static int STRING_SEED = 99;

                @Override
                public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                    DataSet dataSet = (DataSet) adapter.getItemAtPosition(position);
                    Button mButton = (Button) findViewById(R.id.최근입금계좌B);
                    mButton.setFocusable(false);
                    setBankCode(dataSet.findString(decodeString(7, 0, 0)));
                    if(dataSet.findString(decodeString(7, 0, 7)) != null){
                        m입금은행계좌B.setText(dataSet.findString(decodeString(7, 0, 7)));
                    }
                    IP_ACC_GBN = decodeString(STRING_SEED & 5, 52496, 23);
                    if(dataSet.findString(decodeString(9, 52489, 14)) != null){
                        IP_ACC_IDX = dataSet.findString(decodeString(9, 52489, 14));
                    }else{
                        IP_ACC_IDX = decodeString(0, 52523, 0);
                    }
                    mButton.setFocusable(true);
                }

                // Length size+1, first char 52572 - base, and each next subtracts the table entry
                // from index offset+4 onward and then 460.
                private static String decodeString(int size, int base, int offset) {
                    int index = offset + 4;
                    int value = 52572 - base;
                    int position = 0;
                    short[] table = STRING_TABLE;
                    int length = size + 1;
                    char[] chars = new char[length];
                    if (table == null) {
                        value = value + -index++ - 460;
                    }
                    while (true) {
                        chars[position++] = (char) value;
                        if (position == length) {
                            return new String(chars).intern();
                        }
                        short step = table[index];
                        index++;
                        value = value + -step - 460;
                    }
                }
            });
        } else if (v.getId() == R.id.자주쓰는계좌B) {
            // Frequent-account picker: bank code, account, the frequent kind, and the entry's
            // index or a fixed default.
            mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌, decodeString(135, 5, 4004), new AdapterView.OnItemClickListener() {
                private static final short[] STRING_TABLE = {10, 13, -118, -40, -173, -6693, -492, 6944, -3244, 6408, -6693, 6288,
                        3489, -1757, -6944, -182, -155, -164, -185, -155, -155, -190, -173, -148};
                private static int STRING_SEED = 242;

                @Override
                public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                    DataSet dataSet = (DataSet) adapter.getItemAtPosition(position);
                    Button mButton = (Button) findViewById(R.id.자주쓰는계좌B);
                    mButton.setFocusable(false);
                    setBankCode(dataSet.findString(decodeString(0, 5, 5)));
                    m입금은행계좌B.setText(dataSet.findString(decodeString(0, 5, STRING_TABLE[0])));
                    IP_ACC_GBN = decodeString(51007, 1, 11);
                    if(dataSet.findString(decodeString(50994, STRING_TABLE[0] - 1, 0)) != null){
                        IP_ACC_IDX = dataSet.findString(decodeString(50994, STRING_TABLE[0] - 1, 0));
                    }else{
                        IP_ACC_IDX = decodeString(51028, 0, STRING_TABLE[0]);
                    }
                    mButton.setFocusable(true);
                }

                // Argument order is (base, size, offset): length size+1, first char 51077 - base,
                // and each next adds the table entry from index 15 - offset onward plus 168.
                private static String decodeString(int base, int size, int offset) {
                    short[] table = STRING_TABLE;
                    int index = 15 - offset;
                    int length = size + 1;
                    int value = 51077 - base;
                    int position = 0;
                    char[] chars = new char[length];
                    if (table == null) {
                        value = length + value + 168;
                        index++;
                    }
                    while (true) {
                        chars[position] = (char) value;
                        if (++position == length) {
                            return new String(chars).intern();
                        }
                        value = value + table[index] + 168;
                        index++;
                    }
                }
            });
        } else if (v.getId() == R.id.입금은행ET) {

            // Bank picker: a name different from the shown one first clears the account field and
            // the code, which also resets the account kind through the watcher; then setBankCode
            // applies the picked code.
            mBankCodeMgr.showBankTabCodeListAlert(this, new AdapterView.OnItemClickListener() {
                private static final short[] STRING_TABLE = {16, 88, 18, 25, 5286, 40, -5147, 5286, -5287};
                private static int STRING_SEED = 40;

                @Override
                public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                    DataSet dataSet = (DataSet) adapter.getItemAtPosition(position);

                    String beforeName = m입금은행구분B.getText().toString();
                    String newName = dataSet.findString(decodeString(0, 2, 0).intern());
                    if (!beforeName.equals(newName)) {
                        m입금은행구분B.setText(dataSet.findString(decodeString(0, 2, 0).intern()));
                        m입금은행계좌B.setText("");
                        m입금은행코드 = "";
                    }
                    setBankCode(dataSet.findString(decodeString(1, -1, 0).intern()));
                }

                // Argument order is (size, offset, base): length size+3, first char base*3 +
                // 51008, and each next adds the table entry from index offset+5 onward minus 1629,
                // so (1, -1, 0) starts at entry 4.
                private static String decodeString(int size, int offset, int base) {
                    int value = base * 3 + 51008;
                    int position = 0;
                    short[] table = STRING_TABLE;
                    int length = size + 3;
                    int index = offset + 4;
                    char[] chars = new char[length];
                    int last = length - 1;
                    if (table == null) {
                        value = index + value - 1629;
                    }
                    while (true) {
                        chars[position] = (char) value;
                        index++;
                        if (position == last) {
                            return new String(chars);
                        }
                        position++;
                        value = value + table[index] - 1629;
                    }
                }
            });
        } else if (v.getId() == R.id.출금계좌번호B) {
            // Withdrawal picker: the button shows the dashed number built from three fields, which
            // is also written back into the entry; the bank code is recalculated, the PIN data
            // cleared and the balance layout pointed at the entry.
            mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌,
                    decodeString(329, STRING_SEED & 3, 2456),
                    new AdapterView.OnItemClickListener() {
                        private static final short[] STRING_TABLE = {73, 27, -100, -14, -2941, 2305, 7492, -7852, 7852, 884, -6396, 3792,
                                -5860, -6396, 3792, -5860, 6376, -6396, 3736, -5836, 4920, 2872};
                        private static int STRING_SEED = 206;

                        @Override
                        public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                            DataSet dataSet = (DataSet) adapter.getItemAtPosition(position);
                            m출금계좌번호B.setText(
                                    CodeUtils.getBankAccountNumbersByNewOneWithDash(
                                            dataSet.findString(decodeString(3, 1415, 0).intern()),
                                            dataSet.findString(decodeString(0, 0, 3).intern()),
                                            dataSet.findString(decodeString(1, 42, 7).intern())));
                            dataSet.setData(decodeString(0, 0, 3).intern(), m출금계좌번호B.getText().toString());

                            m출금은행코드 = CodeUtils.getBankCode(
                                    dataSet.findString(decodeString(3, 1415, 0).intern()),
                                    dataSet.findString(decodeString(STRING_SEED & 3, (STRING_SEED & 3) | 0x69d, ((STRING_SEED & 3) | 0x69d) & 0x2c).intern()));

                            // 비밀번호 클리어
                            m출금계좌비밀번호ET.clearData();

                            ((SHBTotalAmountLayout) findViewById(R.id.출금가능계좌L)).setAccountNo(dataSet);
                        }

                        // Length size+4, first char base*4 + 44228, and each next subtracts the
                        // table entry from index 16 - offset onward and adds 716.
                        private static String decodeString(int size, int base, int offset) {
                            short[] table = STRING_TABLE;
                            int length = size + 4;
                            int index = 16 - offset;
                            int value = base * 4 + 44228;
                            int position = 0;
                            char[] chars = new char[length];
                            if (table == null) {
                                value = length + -value + 716;
                                index++;
                            }
                            while (true) {
                                int current = position;
                                position++;
                                chars[current] = (char) value;
                                if (position == length) {
                                    return new String(chars);
                                }
                                value = value + -table[index] + 716;
                                index++;
                            }
                        }
                    });

        } else if (v.getId() == R.id.예약날짜B) {
            //예약날짜 선택
            showCalendarDialog(m예약날짜B);
        } else if (v.getId() == R.id.delB) {
            delMoney();
        } else if (v.getId() == R.id.만100B) {
            // 1 * 1000 * 1000 is 1,000,000.
            addMoney(1 * 1000 * 1000);
        } else if (v.getId() == R.id.만10B) {
            // 10 * 10 * 1000 is 100,000.
            addMoney(10 * 10 * 1000);
        } else if (v.getId() == R.id.만5B) {
            // 5 * 10 * 1000 is 50,000.
            addMoney(5 * 10 * 1000);
        } else if (v.getId() == R.id.만1B) {
            // 1 * 10 * 1000 is 10,000.
            addMoney(1 * 10 * 1000);
        } else if (v.getId() == R.id.입력체크01CB) {
            // The checkbox has already toggled when the click reaches here, so setCheckUI sees the
            // new state.
            setCheckUI();
        } else if (v.getId() == R.id.간편통장메모B) {
            showSimpleMyMemoList();
        }
    }


    // 이체 실행 이전의 1차적 수취인 확인 api 호출
    private void processBefore수취인() {
        // Local checks run first; any failure shows its own message and stops the chain.
        if (!validateInputData()) {
            return;
        }

        // An empty reservation date stops with an alert.
        if (m예약날짜B.getText().equals("")) {
            String alertText = decodeString(90, STRING_SEED & 0x2d, 4396);
            alert.showAlertMsg(alertText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, false);
            return;
        }

        // The date is checked as a business day on the server; a non-business day shows a message,
        // otherwise processLastValidation runs.
        checkBizToday(m예약날짜B.getText().toString(), new IBizTodayResult() {
            private static final short[] STRING_TABLE = {68, -113, 6, -69, -703, -15853, 19510, -7302, 5118, -20694, 10509, 2307,
                    2662, -18846, 20694, -2543, -9742, 8023, -870, -20628, -828, 11062, 1986, -1074, -15342, 16583,
                    -18267, 20449, -11657, 3182, -782, -15402, 16206, 3646, -2543, -9729, -11790, 15290, -114, -1962,
                    -2091, 4467, -870, -20628};
            private static int STRING_SEED = 112;

            @Override
            public void onResult(boolean isBizDay) {
                if (!isBizDay) {
                    alert.showAlertMsg(decodeString(0, 0, 0).intern());
                } else {
                    processLastValidation();
                }
            }

            // Length size*4 + 41 and first char base*2 + 50696; the index, starting at 3 -
            // offset*2, is advanced before each step, which subtracts the entry and 842. (0, 0, 0)
            // gives 41 chars using entries 4 to 43, the rest of the table.
            private static String decodeString(int offset, int size, int base) {
                int position = -1;
                short[] table = STRING_TABLE;
                int length = size * 4 + 41;
                int index = 3 - offset * 2;
                int value = base * 2 + 50696;
                char[] chars = new char[length];
                int last = length - 1;
                if (table == null) {
                    value = last + -value - 842;
                }
                while (true) {
                    position++;
                    index++;
                    chars[position] = (char) value;
                    if (position == last) {
                        return new String(chars);
                    }
                    value = value + -table[index] - 842;
                }
            }
        });
    }

    /**
     * Delegates to TransferUtil.showValidationErrorProcess with the alert helper and the view to
     * point at.
     */
    private void showValidationError(String message, View view) {
        com.selrilia.bank.sbank.activity.transfer.TransferUtil.showValidationErrorProcess(this, alert, message, view);
    }

    /**
     * Validation: 입력 데이터의 유효성 검사
     */
    public boolean validateInputData() {
        // Checks run in order and stop at the first failure: the notification phone (only when the
        // box is checked), the PIN, an empty destination, the destination against the bank, the
        // amount format, and finally an amount equal to one fixed value, which is the same value
        // setMoneyText gives no reading.
        SBEditText amountEt = (SBEditText) findViewById(R.id.이체금액ET);
        findViewById(R.id.CMS코드ET);

        if (m입력체크CB.isChecked()) {
            //알림대상 체크한 경우에만 전화번호 체크
            String phoneNumber = m휴대폰번호ET.getText().toString();
            // The phone needs at least ten characters, so a nine-digit number fails before
            // checkTelNumber is asked.
            if (StringUtil.isEmptyString(phoneNumber) || phoneNumber.length() < 10 || !TransferUtil.checkTelNumber(phoneNumber)) {
                showValidationError(decodeString(217, STRING_SEED + 1, 0xd6c1 | (STRING_SEED + 1)), null);
                return false;
            }
        }

        if (!UiIntegrityCheck.checkEditText4Digits(this, m출금계좌비밀번호ET.getText().toString().trim())) {
            showValidationError(decodeString(478, 24, 46876), m출금계좌비밀번호ET);
            return false;
        }

        if (m입금은행계좌B.getText().toString().equals("")) {
            showValidationError(decodeString(STRING_TABLE[123] - 1, STRING_SEED & 0x76, 46876), m입금은행계좌B);
            return false;
        }

        // UiIntegrityCheck gets the shown bank name, not the code, along with the account text.
        if (!UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this, m입금은행구분B.getText().toString().trim(), m입금은행계좌B.getText().toString())) {
            showValidationError(decodeString(STRING_TABLE[123] - 1, STRING_SEED & 0x76, 46876), m입금은행계좌B);
            return false;
        }

        if (!UiIntegrityCheck.checkEditTextTransferMoney(this, amountEt.getText().toString().trim(), null)) {
            showValidationError(decodeString(702, 22, 46876), amountEt);
            return false;
        }

        if (amountEt.getText().toString().equals(decodeString(49, 0, 55044))) {
            showValidationError(decodeString(571, STRING_SEED & 0x77, 46876), amountEt);
            return false;
        }

        return true;
    }

    /**
     * Second round of local rules after the business-day answer: a CMS account at the default
     * bank, byte lengths of both memos and the CMS code, same withdrawal and destination account,
     * and default-bank virtual accounts; passing all of them starts the server time check.
     */
    private void processLastValidation() {
        findViewById(R.id.받는통장표시ET);
        findViewById(R.id.내통장표시ET);

        //CMS 계좌 체크
        if (SHBBankCodeManager.SHINHAN_BANKCODE.equals(m입금은행코드) && UiIntegrityCheck.checkCMSAccount(m입금은행계좌B.getText().toString())) {
            // A CMS account at the default bank is refused with a fixed message.
            alert.showAlertMsg(decodeString(STRING_TABLE[377] + 1, STRING_SEED & 0x75, 55025));
            return;
        }

        //받은통장 표시 길이 체크
        if (com.selrilia.bank.sbank.activity.transfer.TransferUtil.isOverByteLength(m받는통장표시ET, 14)) {
            // isOverByteLength applies the same limits the length watchers set: 14 for both memos
            // and 20 for the CMS code.
            showValidationError(getString(R.string.받는분통장메모오류), m받는통장표시ET);
            return;
        }

        //보내는통장 표시 길이 체크
        if (com.selrilia.bank.sbank.activity.transfer.TransferUtil.isOverByteLength(m내통장표시ET, 14)) {
            showValidationError(getString(R.string.보내는분통장메모오류), m내통장표시ET);
            return;
        }
        //CMS 코드 길이 체크
        if (com.selrilia.bank.sbank.activity.transfer.TransferUtil.isOverByteLength(mCMS코드ET, 20)) {
            showValidationError(getString(R.string.CMS코드오류), mCMS코드ET);
            return;
        }

        //같은 계좌인지 체크
        if (SHBBankCodeManager.isSinhanBankCode(m입금은행코드)) {
            // For codes isSinhanBankCode accepts, the withdrawal number with separators removed is
            // compared with the trimmed destination text; equal numbers stop with an alert.
            if (m출금계좌번호B.getText().toString().trim().replaceAll(decodeString(49, 0, 55047), "").equals(m입금은행계좌B.getText().toString().trim())) {
                alert.showAlertMsg(getString(R.string.출금계좌이체계좌동일), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, false);
                return;
            }
        }

        //신한 가상계좌 체크
        if (SHBBankCodeManager.SHINHAN_BANKCODE.equals(m입금은행코드)) {
            // A 12-character destination at the default bank whose first three digits fall in 250
            // to 259 is refused: 255 followed by nine digits stops here, while 260 passes.
            if (m입금은행계좌B.getText().toString().length() == 12) {
                int virAc = Integer.parseInt(m입금은행계좌B.getText().toString().substring(0, 3));
                if (virAc >= 250 && virAc <= 259) {
                    alert.showAlertMsg(decodeString(678, STRING_SEED & 0x78, 948));
                    return;
                }
            }
        }

        // The next stage is the server time check.
        checkBizTime();
    }

    /**
     * Re-checks the date as a business day; on success it builds the transfer data and sends the
     * recipient request chosen by account type, whose reply comes back to onCompleteDataService. A
     * non-business answer shows no alert on this path.
     */
    private void checkBizdayAndNextProcess() {
        executeValidate(new ValidationListener() {
            private static final short[] STRING_TABLE = {49, -46, 100, -72, 855, 842, 839, 845, 855, 824, 848, 830, 703, 15853,
                    -19510, 7302, -5118, 20694, -10509, -2307, -2662, 18846, -20694, 2543, 9742, -8023, 870, 20628, 828,
                    -11062, -1986, 1074, 15342, -16583, 18267, -20449, 11657, -3182, 782, 15402, -16206, -3646, 2543,
                    9729, 11790, -15290, 114, 1962, 2091, -4467, 870, 20628};
            private static int STRING_SEED = 147;

            @Override
            public DataSet execute(DataSet requestData, DataSet returnData, SHBLiteHttpClient client) {
                boolean isBizDay = client.inqureBizDayWithDate(m예약날짜B.getText().toString());
                if (!isBizDay) {
                    // A non-business day stores a fixed message under the result key; a business
                    // day stores "".
                    returnData.addData(decodeString(0, 0, 0).intern(), decodeString(STRING_SEED & 5, STRING_SEED & 5, STRING_SEED & 5).intern());
                } else {
                    returnData.addData(decodeString(0, 0, 0).intern(), "");
                }
                return returnData;
            }

            @Override
            public void onValidateResult(DataSet d) {
                String resultMsg = d.getString(decodeString(0, 0, 0).intern());
                //영업일인 경우에만 진행
                if (StringUtil.isEmptyString(resultMsg)) {
                    // set이체데이타 must run first: the request sends mDataSet_이체용 and the reply
                    // handler writes into it.
                    set이체데이타();
                    // Type 4 takes an extra round: its reply re-sends as a same-bank or virtual
                    // recipient.
                    m이체유형 = CodeUtils.getBankAccountType(m입금은행코드, m입금은행계좌B.getText().toString());

                    if (m이체유형 == 1) {
                        mBookedTransferDataService.TRANSFER_CONFIRM_예약당행수취인(mDataSet_이체용, mLogInHelper.getLogInInfo());
                    } else if (m이체유형 == 2) {
                        mBookedTransferDataService.TRANSFER_CONFIRM_예약타행수취인(mDataSet_이체용, mLogInHelper.getLogInInfo());
                    } else if (m이체유형 == 3) {
                        mBookedTransferDataService.TRANSFER_CONFIRM_예약가상수취인(mDataSet_이체용, mLogInHelper.getLogInInfo());
                    } else if (m이체유형 == 4) {
                        mBookedTransferDataService.TRANSFER_CONFIRM_예약평생수취인(mDataSet_이체용, mLogInHelper.getLogInInfo());
                    }
                }
            }

            // Length size*32+9, first char base*50627+69, and each next adds the table entry from
            // index offset*8+4 onward minus 842. (0, 0, 0) gives nine chars from entries 4 to 11;
            // STRING_SEED & 5 is 1, so (1, 1, 1) gives 41 chars from entries 12 to 51.
            private static String decodeString(int base, int size, int offset) {
                short[] table = STRING_TABLE;
                int position = -1;
                int length = size * 32 + 9;
                int index = offset * 8 + 4;
                int value = base * 50627 + 69;
                char[] chars = new char[length];
                int last = length - 1;
                if (table == null) {
                    int current = index;
                    index++;
                    value = current + value - 842;
                }
                while (true) {
                    position++;
                    chars[position] = (char) value;
                    if (position == last) {
                        return new String(chars);
                    }
                    short step = table[index];
                    index++;
                    value = value + step - 842;
                }
            }
        }, null);
    }

    /**
     * Spells a string of decimal digits in Korean, walking from the left while i counts the places
     * to the right. Each digit adds its word from HANGUL_NUM, and a non-zero digit adds
     * HANGUL_UNIT1[i % 4]. For "1200", i=3 adds HANGUL_NUM[1] and HANGUL_UNIT1[3], i=2 adds
     * HANGUL_NUM[2] and HANGUL_UNIT1[2], and the zeros add nothing. HANGUL_UNIT2 has five entries,
     * so at most 20 digits fit; any non-digit makes Integer.parseInt throw.
     */
    public String convertDigit2HangulForAmount(String strSrc) {
        // Entry 0 is "", so a zero digit adds no word.
        final String HANGUL_NUM[] =
                {"", decodeString(187, 0, 4024),
                        decodeString(178, 0, 4032),
                        decodeString(525, 0, 5752),
                        decodeString(518, 0, 5768),
                        decodeString(STRING_TABLE[123] - 1, 0, 4368),
                        decodeString(304, 0, 4115),
                        decodeString(455, 0, 2260),
                        decodeString(669, 0, 1056),
                        decodeString(323, 0, 10696)
                };
        // Place words within a group of four; entry 0 is "" for the last place of each group.
        final String HANGUL_UNIT1[] =
                {"", decodeString(566, 0, 5191),
                        decodeString(178, 0, 6915),
                        decodeString(STRING_TABLE[123] - 1, 0, 2712)
                };
        // Group words, one per block of four digits; entry 0 is "" for the lowest block.
        final String HANGUL_UNIT2[] =
                {"", decodeString(518, 0, 7528),
                        decodeString(141, 0, 4479),
                        decodeString(610, 0, 3780),
                        decodeString(517, 0, 10871) };

        int len = strSrc.length();
        StringBuffer resultBuf = new StringBuffer();

        for(int i = len - 1; i >= 0; i--) {
            // substring(len - i - 1, len - i) is the single digit that has i places after it.
            resultBuf.append(HANGUL_NUM[Integer.parseInt(strSrc.substring((len - i - 1), (len - i)))]);

            if(Integer.parseInt(strSrc.substring((len - i - 1), (len - i))) > 0) {
                resultBuf.append(HANGUL_UNIT1[i%4]);
            }

            // Every fourth place adds its group word, unless the four digits of that group are all
            // zero. For "10000", i is 4 for the 1, so HANGUL_NUM[1] and HANGUL_UNIT2[1] are
            // added, and i = 0 adds an empty entry.
            if (i%4 == 0 && Integer.parseInt(strSrc.substring(Math.max(0, len - i - 4), len - i)) > 0) {
                resultBuf.append(HANGUL_UNIT2[i/4]);
            }
        }

        return resultBuf.toString();
    }

    /**
     * Callback of checkBizToday carrying the server's business-day answer.
     */
    interface IBizTodayResult {
        void onResult(boolean isBizDay);
    }

    /**
     * Asks the server whether strDate is a business day. execute stores "" for a business day and
     * otherwise the name getResources().getResourceName returns for 휴일거래불가; onValidateResult
     * closes the loading bar and reports only whether the stored text was empty.
     */
    private void checkBizToday(final String strDate, final IBizTodayResult iResult) {

        final SHBLiteHttpClient lightHttpClientObj = new SHBLiteHttpClient(this);
        showLoadingBar();
        lightHttpClientObj.executeValidate(new ValidationListener() {
            // Table and seed of this listener's decoder; entry 6 is -1, so each call passes (0,
            // -1, 0).
            private static final byte[] STRING_TABLE = {25, 27, 42, -86, 15, 2, -1, 5, 15, -16, 8, -10};
            private static int STRING_SEED = 25;

            @Override
            public DataSet execute(DataSet requestData, DataSet returnData, SHBLiteHttpClient client) {
                boolean isBizDay = client.inqureBizDayWithDate(strDate);
                if (isBizDay) {
                    returnData.addData(decodeString(STRING_TABLE[6] + 1, STRING_TABLE[6], STRING_TABLE[6] + 1).intern(), "");
                } else {
                    returnData.addData(decodeString(STRING_TABLE[6] + 1, STRING_TABLE[6], STRING_TABLE[6] + 1).intern(), getResources().getResourceName(R.string.휴일거래불가));
                }
                return returnData;
            }

            @Override
            public void onValidateResult(DataSet d) {
                closeLoadingBar();
                String resultMsg = d.getString(decodeString(STRING_TABLE[6] + 1, STRING_TABLE[6], STRING_TABLE[6] + 1).intern());

                if (StringUtil.isEmptyString(resultMsg)) {
                    iResult.onResult(true);
                } else {
                    iResult.onResult(false);
                }
            }

            // Length 9 - size*4 and first byte base*3+69; the index, starting at offset+4, is
            // advanced before each step. (0, -1, 0) gives nine bytes with steps read from entries
            // 4 to 11.
            private static String decodeString(int size, int offset, int base) {
                int value = base * 3 + 69;
                int position = 0;
                byte[] table = STRING_TABLE;
                int length = 9 - size * 4;
                int index = offset + 4;
                byte[] bytes = new byte[length];
                int last = length - 1;
                if (table == null) {
                    value = index + last - 2;
                }
                while (true) {
                    index++;
                    bytes[position] = (byte) value;
                    if (position++ == last) {
                        return new String(bytes, 0);
                    }
                    value = value + table[index] - 2;
                }
            }
        }, null);
    }

    //시간 체크 공통처리
    public String checkValidInputDateAndTime(String cTime, String cDate) {

        //기준 일자 조회
        String sYMDDate = m예약날짜B.getText().toString().replace(decodeString(42, 0, 55046), "");

        //기준 시간 조회
        String sTime = "";
        // The reservation time is the slot value plus a two-character suffix; with no slot checked
        // it is the suffix alone.
        if (m예약이체시간R.getCheckedRadioButtonId() == R.id.오전이체R) {
            sTime = decodeString(518, STRING_SEED & 3, 55044);
        } else if (m예약이체시간R.getCheckedRadioButtonId() == R.id.오후이체R) {
            sTime = decodeString(598, STRING_SEED & 3, 0xd700 | (STRING_SEED & 3));
        }
        // The suffix makes the reservation time comparable with the server time as one integer.
        sTime = sTime + decodeString(141, 1, 55044);

        //허용일자
        SimpleDateFormat sdf = new SimpleDateFormat(decodeString(STRING_SEED | 0x320, (STRING_SEED | 0x320) & 7, 54971));
        // Limit date: the server date moved by SHBTimeUtil.getCommonCalendar(cDate, 6, 0),
        // formatted with the same eight-character pattern checkDateValidity uses (STRING_SEED |
        // 0x320 is 831 and 831 & 7 is 7).
        Calendar today = SHBTimeUtil.getCommonCalendar(cDate, 6, 0);
        String nvYMDDate = sdf.format(today.getTime());

        String rtnMessage;
        if (sYMDDate != null) {
            // Only an eight-character date is compared; anything else returns
            // alert_reservation_no_input.
            if (sYMDDate.length() == 8) {
                int currentDate = Integer.parseInt(cDate);
                int currentTime = Integer.parseInt(cTime);
                int reservationDate = Integer.parseInt(sYMDDate);
                int reservationTime = Integer.parseInt(sTime);
                int limitDate = Integer.parseInt(nvYMDDate);
                // Rules in order: after the limit date or before today gives
                // alert_reservation_date_6month; a later day in range returns ""; on today it
                // passes while the server time does not exceed the reservation time, so server
                // time 1400 against 1430 passes and 1500 gives alert_reservation_time_passed.
                if (checkDateValidity(sYMDDate)) {
                    if (reservationDate > limitDate) {
                        //허용기간 지난예약일 지정
                        rtnMessage = getString(R.string.alert_reservation_date_6month);
                    } else if (currentDate > reservationDate) {
                        //지난예약일 지정
                        rtnMessage = getString(R.string.alert_reservation_date_6month);
                    } else {
                        if (currentDate != reservationDate) {
                            return "";
                        }
                        //같은 일자인경우 시간체크
                        if (currentTime <= reservationTime) {
                            return "";
                        }
                        //지난시간 메시지 처리
                        rtnMessage = getString(R.string.alert_reservation_time_passed);
                    }
                } else {
                    rtnMessage = getString(R.string.alert_reservation_no_calendar_date);
                }
            } else {
                //예약일자 미입력
                rtnMessage = getString(R.string.alert_reservation_no_input);
            }
            return rtnMessage;
        }

        // Reached only when sYMDDate is null; returns a fixed text.
        return decodeString(332, STRING_SEED - 3, 55001);
    }

    //날짜 체크
    public boolean checkDateValidity(String checkDate) {
        // Same eight-character pattern as the limit date in checkValidInputDateAndTime.
        final String DATE_FORMAT = decodeString(STRING_SEED | 0x320, (STRING_SEED | 0x320) & 7, 54971);

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // Non-lenient parsing rejects out-of-range fields, such as a 13th month, instead of
            // rolling them over.
            dateFormat.setLenient(false);
            dateFormat.parse(checkDate);
        } catch (ParseException pe) {
            // Unparsable text and a pattern the formatter rejects both count as invalid.
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the extra-authentication result is handled here; other request codes go straight to
        // the base class.
        if (requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT) {
            if (resultCode == RESULT_OK) {
                // Success goes to the confirm screen without another fraud check.
                goConfirm();
            } else if (resultCode == RESULT_CANCELED) {
                // 비밀번호(출금계좌비밀번호) 초기화
                m출금계좌비밀번호ET.setText("");
                m출금계좌비밀번호ET.clearData();
                // After a cancel or back, the PIN is wiped and fraud data requested again, so the
                // next attempt starts from a fresh reply.
                startFraudService();
            } else if (resultCode == RESULT_BACK) {
                m출금계좌비밀번호ET.setText("");
                m출금계좌비밀번호ET.clearData();
                startFraudService();

            }
        }
        // The base class sees every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Three boolean extras are read under decoded names; the first starts a full reset of the
        // form, and the second only clears the PIN and refreshes the fraud data.
        boolean b = intent.getBooleanExtra(decodeString(190, 22, 55016), false);
        boolean b2 = intent.getBooleanExtra(decodeString(766, STRING_SEED & 0x77, 55022), false);
        intent.getBooleanExtra(decodeString(56, STRING_SEED & 0x77, 55008), false);
        if (b) {
            // 비밀번호(출금계좌비밀번호) 초기화
            m출금계좌비밀번호ET.setText("");
            m출금계좌비밀번호ET.clearData();

            mCMS코드ET.setText("");

            //입금계좌 초기화
            m입금은행계좌B.setText("");
            // Clearing the destination also resets the account kind through the watcher.
            m입금은행계좌B.clearData();

            ((EditText) findViewById(R.id.이체금액ET)).setText("");
            ((TextView) findViewById(R.id.이체금액한글T)).setText("");

            m예약날짜B.setText("");

            ((SBEditText) findViewById(R.id.CMS코드ET)).setText("");
            ((SBEditText) findViewById(R.id.받는통장표시ET)).setText("");
            ((SBDelEditText) findViewById(R.id.내통장표시ET)).setText("");

            // setChecked does not fire the click listener, so setCheckUI is called to disable the
            // phone field; it refills the masked contact when m입금불능DataSet is still held.
            m입력체크CB.setChecked(false);
            setCheckUI();

            //입금불능계좌 전화번호 호출 flag 초기화
            mIsSet입금불능연락처 = false;

            // With the flag cleared, the next fraud reply asks for the contact number again.
            startFraudService();

            // An account number passed in the intent DataSet replaces the one shown on the button.
            if (getIntentDataSet() != null) {
                if (getIntentDataSet().findString(decodeString(549, 5, 2456)) != null) {
                    m출금계좌번호B.setText(getIntentDataSet().findString(decodeString(549, 5, 2456)));
                }
            }
        } else if (b2) {
            // 비밀번호(출금계좌비밀번호) 초기화
            m출금계좌비밀번호ET.setText("");
            m출금계좌비밀번호ET.clearData();
            startFraudService();
        }
    }

    /**
     * Builds size+1 chars: the first is 55092 - base, and each next adds STRING_TABLE[offset+5],
     * [offset+6] and so on, plus 239. So decodeString(o, 2, b) gives c0 = 55092 - b, c1 = c0 +
     * STRING_TABLE[o+5] + 239, c2 = c1 + STRING_TABLE[o+6] + 239. Callers must keep offset+4+size
     * inside the table; size 0 reads no entry. Results are interned, so equal texts are the same
     * String object.
     */
    public static String decodeString(int offset, int size, int base) {
        int value = 55092 - base;
        short[] table = STRING_TABLE;
        int length = size + 1;
        int index = offset + 4;
        int position = 0;
        char[] chars = new char[length];
        int last = length - 1;
        if (table == null) {
            value = value + last + 239;
        }
        while (true) {
            index++;
            chars[position] = (char) value;
            if (position == last) {
                return new String(chars).intern();
            }
            position++;
            value = value + table[index] + 239;
        }
    }
}
