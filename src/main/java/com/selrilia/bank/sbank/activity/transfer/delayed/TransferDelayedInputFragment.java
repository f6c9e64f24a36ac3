/*
 * Drives the input form for registering a delayed transfer: it collects a withdrawal account and
 * password, a deposit bank and account, an amount, two passbook memos, a CMS code and a payroll
 * flag, checks them, asks the server to confirm the payee, and then opens the confirm screen.
 * onActivityCreated gates the screen on login type and on having a withdrawable account, then
 * requests fraud-prevention info. That response stores the fraud data and runs a pending action
 * that prefills fields from the launching intent. The confirm button runs isValidate, builds
 * mDataSet_이체용 and sends a payee request chosen by account type. onCompleteDataService routes each
 * reply by tag through set이체수취인공통Data and the fraud check to goConfirmInfoActivity. Every data key
 * is rebuilt at runtime by decode from the static ENCODED table.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.AddFuncExtE2E;
import com.selrilia.bank.sbank.activity.transfer.ITransferEntry;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.PendingAction;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 지연이체 등록 입력 화면
 */
public class TransferDelayedInputFragment extends CommonFragment implements ITransferEntry {
    /**
     * Public key constant whose value is its own name.
     */
    public static final String INPUT_1STEP_ACTIVITY_NAME_KEY = "INPUT_1STEP_ACTIVITY_NAME_KEY";

    // 인코딩된 문자열 테이블
    private static final short[] ENCODED = {55, 98, -96, 98, -3164, 2231, -2220, 6292, -7200, -8148, -388, 7048, 2281, -2640,
            -3473, 20, -8148, -388, 7048, -2696, -644, 72, 6512, -3200, 416, 2736, 5105, -2640, -3473, 20, 48, 721,
            -1773, 1112, 1280, 2408, -5483, 5347, -4264, -2220, 6292, -7200, -65, -64, -107, -70, -58, -11998, -2101,
            -1044, -2220, -408, -1233, -64, -2444, -2820, 5913, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64,
            -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -94, -14572, 1280, -7916, 5913, 14975, -38,
            -90, -1040, 1640, -4908, 3472, -1248, 4920, -7200, 300, -1100, -4764, -1552, 7048, 3593, -1653, -6840, 8504,
            -7200, 10100, -6564, 20, 5228, -6840, -2314, -6589, 6392, 3593, -6589, -388, 7048, -3140, 6512, -8148, -388,
            7048, -3920, 18020, -16192, 3965, 1111, 10860, -14180, -1615, -81, 776, 14794, -8096, 6473, -6589, -388,
            7048, -8148, 6392, 3593, -1653, -6840, -83, -65, -64, -61, -21, -10603, -9332, 8368, -6056, 6512, -6589,
            3168, -3816, 5249, -5181, 7048, -3140, 6512, 48, 721, -1773, 1112, 1280, -4540, -3596, 10408, -7200, 14,
            -59, -54, -67, -68, -75, -40, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64,
            -64, -64, -64, -64, -94, -19836, -1632, 7048, -344, 1280, 13100, -36, -14600, 1280, -1492, 3765, 10729, -94,
            -38, -90, -64, -2444, 6051, 328, 1280, -1800, -2220, -6589, 6392, 3593, 139, -7200, -15944, -64, -2444,
            18222, -1040, 324, 1280, -1492, -3116, -69, -63, -81, -43, -75, -53, -72, -71, -1773, 1112, 1280, -8436,
            1637, 4871, -2220, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64,
            -64, -64, -64, -64, -64, -64, -13033, -8660, 6968, 485, 13891, -21472, 7389, -1793, 15620, -11036, -3824,
            14668, -19696, 5060, 2428, 11981, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64,
            -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, 3437, -100, 7055, -7200, -652, 7372, -10469, 260,
            5913, -8148, -388, 7048, -2503, 2736, 5105, -2640, -3473, 20, -54, -58, -12607, -6840, 7048, -3140, 6512,
            -36, -7200, -792, 1056, 3184, -6840, 1280, -1632, 1497, -2577, -5912, 10768, -7200, 7048, -3140, 6512, -78,
            -51, -60, -77, -70, -62, -82, -46, -52, -8148, -388, 7048, -3140, 6512, -10872, 21472, -17312, -4163, 1819,
            4464, -851, -4141, -36, 19722, -2503, 7905, -2640, 3191, -4544, -78, -53, -76, -68, -50, -81, -42, -86, -53,
            -107, -30, -64, -85, -31, -14431, -408, -1233, -64, -2444, -2820, 5913, 15001, -14635, 1280, -1492, 3765,
            -8148, -388, 7048, -3140, 6512, -3164, 2623, 1280, -2619, 1151, 3504, 812, 7355, -4792, 15616, -12996,
            -8148, -388, 7048, -7372, 21472, -14316, -264, 3436, -3032, 13856, -15126, -70, 15004, -19836, 1620, 18024,
            -12996, -8148, -388, 7048, -4208, 18308, -17312, -4163, 21283, -19528, 4464, -851, -4141, -36, -9332, 8368,
            -6056, 6512, -8148, -388, 7048, -3140, 6512, -36, -7200, -67, -49, -86, -69, -44, -6589, 6392, 3593, -10333,
            4056, -6589, -388, 7048, -3140, 6512, -36, -7200, 1280, -1632, 1497, -2577, -5912, -6589, -388, 7048, 2281,
            -2640, -3473, 20, -59, -62, -59, -65, -53, -110, -30, -63, -79, -53, -49, -94, -62, -47, -75, -51, -77, -53,
            -59, -58, -81, -77, -52, -72, -38, -84, -70, -44, -3164, 2231, -2220, -6589, 6392, 3593, -1653, -6840,
            -1072, 7048, 3600, -6668, 6512, 1280, -1632, 1497, -1393, -44, 1280, -7916, 5913, -64, -64, -64, -64, -64,
            -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -64, -13033,
            -8660, 6968, 485, 13891, -21472, 7389, 13899, -1, -56, -110, -29, -64, -59, -53, -75, -58, -65, -109, -12,
            -65, -76, -127, -15757, 15620, -11036, -3824, 14668, -19696, 5060, 2428, 11981, -64, -64, -64, -64, -64,
            -64, -64, -64, -64, -64, -64, -64, -64, -259, 4139, 6512, -8891, 4749, 326, 8385, -2640, 3191, -4544, -6589,
            6392, 3593, -6980, -8148, 6392, 3593, -10333, 4056};
    /**
     * Only ever read. It is masked to build position arguments for decode, e.g. SEED & 0x30 = 221
     * & 48 = 16, SEED & 0x2f = 13, and SEED & 0x33 = 17.
     */
    private static int SEED = 221;

    /**
     * Root of the inflated layout; every findViewById in this fragment searches under it, so it
     * must be set before initBaseLayout and any lock or bind call.
     */
    private View mMainView = null;
    /**
     * 총출금
     */
    private SHBTotalAmountLayout mTotalAmountL = null;
    /**
     * Shows the current withdrawal account's display string; beforeProcessValidateFor수취인 reads the
     * account number back from this label, not from the dataset.
     */
    private Button m출금계좌번호B;
    /**
     * Password field; its dummy value is used for the 4-digit check and its encrypted value goes
     * into the request.
     */
    private SBSecureEditText m출금계좌비밀번호ET = null;
    /**
     * Deposit area container, passed to bind when speed-transfer data fills the deposit fields.
     */
    private View m입금영역L = null;
    private Button m입금은행구분B;
    private SBSecureEditText m입금계좌ET;
    private SBEditText m이체금액ET;
    private TextView m이체금액한글T;
    private Button m간편통장메모B;
    private SBEditText m내통장표시ET;
    private SBEditText m받는통장표시ET;

    /**
     * CMS code input, limited to 20 by a watcher and checked again by byte length in isValidate.
     */
    private SBEditText mCMS코드ET;
    private View m급여이체L = null;
    private CheckBox m급여이체CB = null;
    private LockScrollView mContentLayout = null;
    private TopTitleView mTitleView = null;
    /**
     * Code of the chosen simple memo option, copied into mDataSet_이체용 when the payee request is
     * built.
     */
    private String mSimpleMemoCode = null;
    /**
     * Fraud-prevention reply. It is stored only when afterProcessE2114ForInit passes both dialog
     * checks, and it is later read by the payee post-processing and the extra-authentication
     * request.
     */
    private DataSet mE2114사기예방DataSet = null;//추가인증 정보
    /**
     * Shortcut id taken from the intent. It is sent in the shortcut request, put back into the
     * shortcut reply in onCompleteDataService, and cleared to null after bindSpeedTransferData.
     */
    private String m바로가기ID = null;
    /**
     * Launch data from the hosting activity; actionForCancel sets it to null so a later pending
     * action falls back to the default account.
     */
    private DataSet mIntentDataSet = null;
    /**
     * Currently selected withdrawal account row; null means none, which isValidate rejects and
     * setDrwAccount shows with a no-info text.
     */
    private DataSet mBaseDrwAccDataSet = null;
    /**
     * Request dataset built by beforeProcess수취인조회; it is reused for the follow-up request after
     * the lifetime-payee reply and as the source of copied fields in set이체수취인공통Data.
     */
    private DataSet mDataSet_이체용;
    private TransferDataService mTransferService = null;
    private TransferMgrDataService mAccMgrService = null;
    /**
     * Payee reply after enrichment; kept so actionForAddAuthCompleted can open the confirm screen
     * once extra authentication finishes.
     */
    private DataSet mRequestDataSet = null;
    private AddFuncExtE2E mFuncExtE2E;
    private SHBBankCodeManager mBankCodeMgr = null;
    /**
     * Deposit bank code and its display name are always set together by initBankCode or
     * setBankCode.
     */
    private String m입금은행코드;
    private String m입금은행명;
    /**
     * Holds the scheme-link action registered in reserveRelationAction until the fraud-info reply
     * triggers it.
     */
    private PendingAction mPending = null;
    /**
     * setPasswdFocusedIfNeed focuses the password field only while this is true and then resets it
     * to false.
     */
    private boolean mIsInitSetAccount = false;

    /**
     * Set when the intent asks to lock the deposit account; cancel then keeps the deposit fields
     * and the password focus chain skips them.
     */
    private boolean mIsDepositLock = false;

    /**
     * Set when the intent asks to lock the amount; cancel then keeps the amount and the focus
     * chain skips it.
     */
    private boolean mIsAmountLock = false;

    /**
     * Activity class name from the intent; when it is non-empty, actionForTransferCompleted
     * reloads that activity.
     */
    private String mBeforeActivity = null;

    /**
     * When set from the intent, actionForTransferCompleted just finishes the host activity.
     */
    private boolean mIsAfterTransferExit = false;

    private AccountListUtil mAccountUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: init creates the services and helpers, initDataForTransfer prepares E2E
     * data, and initBaseLayout binds the views that onActivityCreated then fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is returned without attaching it; the framework
        // attaches it.
        mMainView = inflater.inflate(R.layout.transfer_delayed_input_fragment, null);
        init();
        initDataForTransfer();
        initBaseLayout();
        return mMainView;
    }

    /**
     * Runs after the views exist. It resets the bank, presets a withdrawal account from the
     * intent, sets the default memo and registers the pending prefill action before any server
     * call. If the login type does not match or there is no withdrawable account, it shows a
     * finishing alert and never requests fraud info, so the pending action is never run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBankCode();
        entryAccountIfNeed();
        initSimpleMyMemo();
        reserveRelationAction();
        // equals is called on the decoded constant, so a missing login value just fails the match
        // instead of throwing.
        String expectedValue = decode(57, -ENCODED[234], 91);
        String loginType = getLoginInfo().findString(decode(51616, -ENCODED[43], -ENCODED[43] | 0xa0));
        if (!expectedValue.equals(loginType)) {
            alert.showFinishAlertMsg(getString(R.string.지연이체가입오류문구));
        } else if (mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌) == null) {
            setDrwAccount(null, false);
            alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
        } else {
            // Success of this request leads to afterProcessE2114ForInit and then to
            // doPendingAction.
            startFraudService();
        }
    }

    /**
     * Creates both data services with this fragment, whose onCompleteDataService and
     * onFailDataService switch on their request tags.
     */
    private void init() {
        mTransferService = new TransferDataService(this);
        mAccMgrService = new TransferMgrDataService(this);
        mAccountUtils = new AccountListUtil(mBaseActivity, mBaseActivity.getLogInHelper());
        mIntentDataSet = mBaseActivity.getIntentDataSet();
        mBankCodeMgr = new SHBBankCodeManager(mBaseActivity);
        mPending = new PendingAction();
        // The flags are reset here so that a rebuilt view starts unlocked; reserveRelationAction
        // may set them again from the intent.
        mIsInitSetAccount = false;
        mIsDepositLock = false;
        mIsAmountLock = false;
    }

    /**
     * Creates the E2E helper once and resets its data on every call; actionForCancel calls this
     * again to drop the selected account data.
     */
    private void initDataForTransfer() {
        if (mFuncExtE2E == null) {
            mFuncExtE2E = new AddFuncExtE2E(mBaseActivity);
        }
        mFuncExtE2E.initData();
    }

    /**
     * Binds every field. Length watchers of 20, 14 and 14 match the byte checks in isValidate, and
     * the last three fields get the scroll layout as their last-component action.
     */
    private void initBaseLayout() {
        mContentLayout = (LockScrollView) mMainView.findViewById(R.id.contentLayout);
        LockTopLinearLayout mLockLayout = (LockTopLinearLayout) mMainView.findViewById(R.id.lockLayout);
        // Links the lock header to the scroll view so scroll events reach it.
        mLockLayout.bindScrollEventView(mContentLayout);

        mTitleView = (TopTitleView) mMainView.findViewById(R.id.mainTitle);

        m출금계좌번호B = (Button) mMainView.findViewById(R.id.출금계좌번호B);

        mTotalAmountL = (SHBTotalAmountLayout) mMainView.findViewById(R.id.totalAmount);

        m출금계좌비밀번호ET = (SBSecureEditText) mMainView.findViewById(R.id.출금계좌비밀번호ET);

        m입금영역L = mMainView.findViewById(R.id.입금영역L);
        m입금은행구분B = (Button) mMainView.findViewById(R.id.입금은행B);
        m입금계좌ET = (SBSecureEditText) mMainView.findViewById(R.id.입금계좌ET);
        m이체금액ET = (SBEditText) mMainView.findViewById(R.id.이체금액ET);
        m이체금액한글T = (TextView) mMainView.findViewById(R.id.이체금액한글T);

        m간편통장메모B = (Button) mMainView.findViewById(R.id.간편통장메모B);
        m내통장표시ET = (SBEditText) mMainView.findViewById(R.id.내통장표시ET);
        m받는통장표시ET = (SBEditText) mMainView.findViewById(R.id.받는통장표시ET);

        mCMS코드ET = (SBEditText) mMainView.findViewById(R.id.CMS코드ET);
        m급여이체L = mMainView.findViewById(R.id.급여이체L);
        m급여이체CB = (CheckBox) mMainView.findViewById(R.id.급여이체CB);

        // The deposit account field accepts paste and shows its text in plain form.
        m입금계좌ET.setPasteAvailable(true);
        m입금계좌ET.setForceBinding(true);
        m입금계좌ET.setSecureDisplayEnabled(false);

        m출금계좌비밀번호ET.setLimitAction(2);
        m출금계좌비밀번호ET.setShowDoneButton(false);
        // Keeps the amount text view in step with the amount field as it is typed.
        TransferUtil.bindMoneyTextEvent(m이체금액ET, m이체금액한글T);
        TransferUtil.setLengthLimitWatcher(mCMS코드ET, 20);
        TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);
        TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);

        TransferUtil.setLastComponentAction(mCMS코드ET, mContentLayout);
        TransferUtil.setLastComponentAction(m받는통장표시ET, mContentLayout);
        TransferUtil.setLastComponentAction(m내통장표시ET, mContentLayout);
    }

    /**
     * Looks up an account number under a first key and, if it is empty, under a second key. It
     * selects that number only when it is found among withdrawable accounts, clearing the
     * password; an unknown number is silently ignored.
     */
    private void entryAccountIfNeed() {
        if (mIntentDataSet != null) {
            String accountNumber = mIntentDataSet.findString(decode(44196, -ENCODED[43], -ENCODED[43] | 0x10c));
            if (StringUtil.isEmptyString(accountNumber)) {
                accountNumber = mIntentDataSet.findString(decode(87, ENCODED[0], 380));
            }
            if (!StringUtil.isEmptyString(accountNumber)) {
                DataSet tempDSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, accountNumber, true);
                if (tempDSet != null) {
                    setDrwAccount(tempDSet, true);
                }
            }
        }
    }

    /**
     * Registers, but does not run, the prefill callback under PENDING_SCHEME_LINK; doPendingAction
     * runs it after the fraud-info reply passes. The branches are: no intent data leads to the
     * default account; a shortcut id leads to a server request whose reply is bound later; one of
     * two decoded type values binds speed-transfer or search data; otherwise individual fields,
     * lock flags, the exit flag and the previous activity are read from the intent.
     */
    private void reserveRelationAction() {
        PendingAction.IActionCB schemeLinkAction = new PendingAction.IActionCB() {
            // Private table read only by this callback's decodeLocal.
            private static final short[] LOCAL_ENCODED = {114, -7, 124, 55, -5348, 7700, -5348, -1932, 4031, 0, -598, -542, -639,
                    -573, -599, -537, -625, -602, -573, -601, -558, -618, -571, -601, -593, -575, -587, -601, -13, -588,
                    6093, -600, -590, -594, -581, -594, -5781, -1063, -5348, 7700, -5348, -1932, -7700, 2488, -7164,
                    -616, 6548, -591, -589, -597, -591, -575, -552, -622, -605, -577, -601, -575, -599, -593, -574,
                    -599, -576, -584, -602, -571, -610, -566, -599, -545, -622, -588, -567, -621, -598, -541, -621,
                    -599, -587, -592, -578, -599, -537, -622, -588, -557, -625, -598, -570, -589, -598, -581, -585,
                    -603, -566, -583, -608, -589, -599, -587, -592, -578, -599, -537, -622, -588, -567, -621, -589,
                    -599, -587, -592, -578, -599, -538, -619, -601, -585, -548, -632, -577, -589, -598, -538, -632,
                    -590, -594, -581, -594, -540, -625, -598, -570, -589, -598, -581};
            // Masked to build decodeLocal arguments, e.g. 125 & 0x13 = 17.
            private static int LOCAL_SEED = 125;

            @Override
            public void doAction() {
                if (mIntentDataSet == null) {
                    initDrwAccount();
                    return;
                }
                // Read on every run, so a shortcut id in the intent takes priority over every
                // other prefill.
                m바로가기ID = mIntentDataSet.findString(ShortCutUtil.SPEED_TRANS_SHORTCUT_ID);

                if (!StringUtil.isEmptyString(m바로가기ID)) {
                    DataSet tempDSet = new DataSet();
                    // The request carries only the shortcut id; the reply arrives at
                    // onCompleteDataService under TRANSFER_자주쓰는이체_바로가기.
                    tempDSet.setData(decodeLocal(LOCAL_ENCODED[9], -LOCAL_ENCODED[28], LOCAL_SEED & 0x1da), m바로가기ID);
                    mAccMgrService.reqTRANSFER_자주쓰는이체_바로가기(tempDSet);
                    return;
                }
                // The decoded literal is the receiver of equals, so a missing type key simply
                // falls through to the next branch.
                if (decodeLocal(49745, LOCAL_SEED & 0xe, LOCAL_ENCODED[9])
                        .equals(mIntentDataSet.findString(decodeLocal(51569, 15, LOCAL_SEED & 0x1a)))) {
                    bindSpeedTransferData(mIntentDataSet);
                } else if (decodeLocal(44077, 12, LOCAL_SEED & 0xa0)
                        .equals(mIntentDataSet.findString(decodeLocal(51569, 15, LOCAL_SEED & 0x1a)))) {
                    setSpeedTransferForSearch(mIntentDataSet);
                } else {
                    // The withdrawal account is looked up under two keys in turn;
                    // checkAndSetDrwAccount alerts and falls back to the default account if it is
                    // not withdrawable.
                    String drwAccount = mIntentDataSet.findString(decodeLocal(44145, -LOCAL_ENCODED[28], 38));
                    if (StringUtil.isEmptyString(drwAccount)) {
                        int offset = LOCAL_SEED & 0xa6;
                        drwAccount = mIntentDataSet.findString(decodeLocal(offset, offset & 0x1f, LOCAL_SEED & 0xba));
                    }
                    if (!StringUtil.isEmptyString(drwAccount)) {
                        checkAndSetDrwAccount(drwAccount);
                    }

                    // One local variable is reused for several intent values. Only digits are kept
                    // for the deposit account.
                    String cntryCd = mIntentDataSet.findString(decodeLocal(LOCAL_SEED & 0x13, -LOCAL_ENCODED[1],
                            LOCAL_SEED & 0x1df));
                    if (!StringUtil.isEmptyString(cntryCd)) {
                        m입금계좌ET.setText(SHBStringUtil.convertPureNumber(cntryCd));
                    }

                    // bankOffset is 17, so the key is decoded with lengthDelta 17 >>> 2 = 4.
                    int bankOffset = LOCAL_SEED & 0x13;
                    cntryCd = mIntentDataSet.findString(decodeLocal(bankOffset, bankOffset >>> 2, LOCAL_SEED & 0x1ea));
                    if (!StringUtil.isEmptyString(cntryCd)) {
                        setBankCode(cntryCd);
                    }
                    // The amount is also reduced to digits before it is placed in the field.
                    cntryCd = mIntentDataSet.findString(decodeLocal(14, -LOCAL_ENCODED[28], 27));
                    if (!StringUtil.isEmptyString(cntryCd)) {
                        setAmount(SHBStringUtil.convertPureNumber(cntryCd));
                    }

                    short lockOffset = LOCAL_ENCODED[9];
                    cntryCd = mIntentDataSet.findString(decodeLocal(22, lockOffset, lockOffset | 0x46));

                    // All three lock or exit flags use the same decoded value as their "on"
                    // marker; any other value leaves the flag false.
                    if (!StringUtil.isEmptyString(cntryCd) && decodeLocal(6, 18, 6).equals(cntryCd)) {
                        mIsDepositLock = true;
                        setDepositLock();
                    }

                    // Amount lock flag, read with the same "on" test as the deposit lock.
                    cntryCd = mIntentDataSet.findString(decodeLocal(22, 4, 118));

                    if (!StringUtil.isEmptyString(cntryCd) && decodeLocal(6, 18, 6).equals(cntryCd)) {
                        mIsAmountLock = true;
                        setAmountLock();
                    }

                    // When set, the screen closes after the transfer completes instead of
                    // navigating.
                    cntryCd = mIntentDataSet.findString(decodeLocal(22, lockOffset, lockOffset | 6));
                    if (!StringUtil.isEmptyString(cntryCd) && decodeLocal(6, 18, 6).equals(cntryCd)) {
                        mIsAfterTransferExit = true;
                    }

                    // May be null; actionForTransferCompleted then ignores it.
                    cntryCd = mIntentDataSet.findString(decodeLocal(15, 5, 43));
                    mBeforeActivity = cntryCd;

                    // The default account is used only when neither entryAccountIfNeed nor the
                    // steps above chose one.
                    if (mBaseDrwAccDataSet == null) {
                        initDrwAccount();
                    }
                }
                // This is reached for every non-returning branch. With the deposit locked, focus
                // leaves the password for the amount, or for the receiver memo when the amount is
                // also locked.
                if (mIsDepositLock) {
                    m출금계좌비밀번호ET.setNextFocusDownId(mIsAmountLock ? R.id.받는통장표시ET : R.id.이체금액ET);
                    return;
                }
                // With only the amount locked, focus jumps from the deposit account past the
                // amount to the receiver memo.
                if (mIsAmountLock) {
                    m입금계좌ET.setNextFocusDownId(R.id.받는통장표시ET);
                }
            }

            // Builds a string of 19 - lengthDelta chars. The first char is start + 83, and each
            // next char adds -table[index] - 588, with index starting at position + 4 and rising
            // by one per char. The result is interned.
            private static String decodeLocal(int start, int lengthDelta, int position) {
                int length = 19 - lengthDelta;
                int index = position + 4;
                short[] table = LOCAL_ENCODED;
                int count = 0;
                int value = start + 83;
                char[] chars = new char[length];
                if (table == null) {
                    value = value + -length - 588;
                    index++;
                }
                while (true) {
                    int current = count;
                    count++;
                    chars[current] = (char) value;
                    if (count == length) {
                        return new String(chars).intern();
                    }
                    value = value + -table[index] - 588;
                    index++;
                }
            }
        };
        mPending.putAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK, schemeLinkAction);
    }

    /**
     * Runs the registered prefill action; it is called only after the fraud checks pass.
     */
    private void doPendingAction() {
        mPending.doAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK);
    }

    /**
     * Disables every direct child of the deposit block, then the bank button and account field
     * themselves.
     */
    private void setDepositLock() {
        ViewGroup depositLayout = (ViewGroup) mMainView.findViewById(R.id.입금계좌BL);
        int count = depositLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            depositLayout.getChildAt(i).setEnabled(false);
        }
        m입금은행구분B.setEnabled(false);
        m입금계좌ET.setEnabled(false);
    }

    /**
     * Disables every direct child of the amount block and the amount field.
     */
    private void setAmountLock() {
        ViewGroup amountLayout = (ViewGroup) mMainView.findViewById(R.id.이체금액BL);
        int count = amountLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            amountLayout.getChildAt(i).setEnabled(false);
        }
        m이체금액ET.setEnabled(false);
    }

    /**
     * Fills the withdrawal account, bank, deposit account and amount from the same keys that
     * beforeProcess수취인조회 uses for those fields.
     */
    private void setSpeedTransferForSearch(DataSet dataSet) {
        checkAndSetDrwAccount(dataSet.findString(decode(52604, -ENCODED[43], 406)));
        setBankCode(dataSet.findString(decode(51045, -ENCODED[43], 523)));
        m입금계좌ET.setText(dataSet.findString(decode(51045, -ENCODED[43], -ENCODED[502])));
        setAmount(dataSet.findString(decode(51028, 66, 538)));
    }

    /**
     * Picks the first withdrawable account, which may be null and then shows the no-info text,
     * clears the password and resets the E2E data.
     */
    private void initDrwAccount() {
        setDrwAccount(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true), true);
        mFuncExtE2E.initData();
    }

    /**
     * An account no longer in the withdrawable list triggers an alert, and its button applies the
     * default account; a found account is applied with the password cleared.
     */
    private void checkAndSetDrwAccount(String 출금계좌번호) {
        DataSet tempDSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, 출금계좌번호, true);
        if (tempDSet == null) {
            alert.showCustomAlert(getString(R.string.출금계좌가다른계좌로변경되었습니다), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initDrwAccount();
                }
            }, false);
        } else {
            setDrwAccount(tempDSet, true);
        }
    }

    /**
     * Every account change goes through here. The button shows the row's display string and the
     * total amount view gets the row, which may be null. isPassWar clears the password so it is
     * not carried over to a different account.
     */
    private void setDrwAccount(DataSet item, boolean isPassWar) {
        mBaseDrwAccDataSet = item;
        String drwDsply = mBaseDrwAccDataSet == null ? getString(R.string.출금계좌정보가없음)
                : mBaseDrwAccDataSet.findString(decode(44196, -ENCODED[43], -ENCODED[43] | 0x10c));
        m출금계좌번호B.setText(drwDsply);
        mTotalAmountL.setAccountNo(mBaseDrwAccDataSet);
        if (isPassWar) {
            clearPwd();
        }
    }

    /**
     * 출금계좌를 제외한 입력 영역 초기화.
     */
    private void clearInputLayoutWithoutDrawing() {
        // Resetting to the default bank also shows the payroll option again.
        initBankCode();
        TransferUtil.clearData(m입금계좌ET);
        setAmount("");
        m받는통장표시ET.setText("");
        mCMS코드ET.setText("");
        initSimpleMyMemo();
    }

    private void initSimpleMyMemo() {
        setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO.직접입력);
    }

    private void clearPwd() {
        TransferUtil.clearData(m출금계좌비밀번호ET);
    }

    /**
     * Uses the default bank code constant and always shows the payroll option for it.
     */
    private void initBankCode() {
        m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
        m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);

        m입금은행구분B.setText(m입금은행명);
        set급여이체Visible(true);
    }

    /**
     * A code the manager has no name for (null or empty) resets to the default bank. Otherwise the
     * payroll option is shown only when isSinhanBankCode accepts the code.
     */
    private void setBankCode(String bankCode) {
        m입금은행코드 = bankCode;
        m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
        if (StringUtil.isEmptyString(m입금은행명)) {
            initBankCode();
        } else {
            m입금은행구분B.setText(m입금은행명);
            set급여이체Visible(SHBBankCodeManager.isSinhanBankCode(bankCode));
        }
    }

    /**
     * Hiding also unchecks, so a hidden payroll box never reaches the request as checked.
     */
    private void set급여이체Visible(boolean isVisible) {
        m급여이체L.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isVisible) {
            m급여이체CB.setChecked(false);
        }
    }

    private boolean isChecked급여이체() {
        return m급여이체CB.isChecked();
    }

    /**
     * Sets the button label, the sender memo text and the code together, so all three always
     * match.
     */
    private void setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO simpleMemo) {
        m간편통장메모B.setText(simpleMemo.mBtnText);
        m내통장표시ET.setText(simpleMemo.mUIText);
        mSimpleMemoCode = simpleMemo.mCode;
    }

    private void setAmount(String amount) {
        m이체금액ET.setText(amount);
    }

    private void delAmount() {
        setAmount("");
    }

    /**
     * The sum from TransferUtil.addMoney is written back as plain digits with String.valueOf, e.g.
     * 50000 in the field plus the 10000 button gives "60000".
     */
    private void addMoney(long money) {
        String amount = String.valueOf(TransferUtil.addMoney(m이체금액ET, money));
        setAmount(amount);
    }

    /***************** 입력값 처리 *********************/
    public void beforeProcessValidateFor수취인() {
        // Gathers all inputs under decoded keys. Both account numbers have a decoded pattern
        // removed with replaceAll, which treats it as a regex. The password goes in as its dummy
        // value, used only for validation; the payee request is built only when isValidate passes.
        DataSet input = new DataSet();
        String input입금계좌번호 = StringUtil.notNullString(m입금계좌ET.getText().toString().trim()
                .replaceAll(decode(SEED & 0x2f, -ENCODED[234], 11), ""));
        // Taken from the button label set by setDrwAccount; when no account is set the label holds
        // the no-info text, but isValidate rejects a null account first.
        String input출금계좌번호 = m출금계좌번호B.getText().toString().trim()
                .replaceAll(decode(SEED & 0x2f, -ENCODED[234], 11), "");
        input.setData(decode(52604, -ENCODED[43], 406), input출금계좌번호);
        input.setData(decode(51045, -ENCODED[43], -ENCODED[502]), input입금계좌번호);
        input.setData(decode(52604, -ENCODED[361], 11), m출금계좌비밀번호ET.getDumyData());
        input.setData(decode(51028, 66, 538), m이체금액ET.getText().toString());
        input.setData(decode(48123, -ENCODED[43], -ENCODED[43] | 0x137), m받는통장표시ET.getText().toString().trim());
        input.setData(decode(45204, -ENCODED[42], 616), m내통장표시ET.getText().toString().trim());
        input.setData(decode(51045, -ENCODED[43], -ENCODED[43] | 0x194), m입금은행코드);
        input.setData(decode(51045, -ENCODED[43], -ENCODED[43] | 0x97), m입금은행명);
        // Raw CMS code text; isValidate checks its bytes and, for other banks, its characters.
        input.setData(decode(35, -ENCODED[42], ENCODED[216]), mCMS코드ET.getText().toString());

        if (isValidate(input)) {
            beforeProcess수취인조회(input);
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its message, usually attached to the
     * field concerned, and returns false. The order is withdrawal account, 4-digit password,
     * deposit account format, fund and virtual account rules, amount, self transfer, memo and CMS
     * byte lengths, and CMS characters for other banks.
     */
    private boolean isValidate(DataSet inputData) {
        /* 출금계좌번호 */
        if (mBaseDrwAccDataSet == null) {
            showValidationError(decode(52604, ENCODED[0], 115), m출금계좌번호B);
            return false;
        }

        /* 출금계좌비밀번호 */
        if (!(UiIntegrityCheck.checkEditText4Digits(mBaseActivity, inputData.findString(decode(52604, -ENCODED[361], 11))))) {
            showValidationError(getString(R.string.alert_input_password_4_digits), m출금계좌비밀번호ET);
            return false;
        }

        /* 입금계좌번호 */
        String inputBankCode = inputData.findString(decode(51045, -ENCODED[43], -ENCODED[43] | 0x194));
        String inputBankName = inputData.findString(decode(51045, -ENCODED[43], -ENCODED[43] | 0x97));
        String inputAccountNumber = inputData.findString(decode(51045, -ENCODED[43], -ENCODED[502]));

        boolean bSinhanBank = SHBBankCodeManager.isSinhanBankCode(inputBankCode);

        if (!(UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(mBaseActivity, inputBankName, inputAccountNumber))) {
            showValidationError(getString(R.string.alert_in_account_input_not_valid), m입금계좌ET);
            return false;
        }

        /* 신한은행 12자리 계좌의 펀드계좌 검사 */
        if (bSinhanBank && inputAccountNumber.length() == 12) {
            int prodClssCd = CodeUtils.getBankAccountType(inputBankCode, inputAccountNumber);
            log.debug(decode(-ENCODED[235], -ENCODED[42], 402) + prodClssCd);

            //펀드계좌 = 250~259
            int intAccount3 = Integer.parseInt(inputAccountNumber.substring(0, 3));
            if (intAccount3 >= 250 && intAccount3 <= 259) {
                if (!(prodClssCd == 2 || prodClssCd == 3 || prodClssCd == 4)) {
                    showValidationError(getString(R.string.신한펀드계좌즉시이체), m입금계좌ET);
                    return false;
                }
            }
        }

        // The separator-free number is tested by checkCMSAccount; a hit is refused with the CMS
        // virtual account message.
        if (bSinhanBank) {
            //  신한은행가상계좌에 이체할 수 없습니다.
            String tmpAccountNumber = inputData.getString(decode(51045, -ENCODED[43], -ENCODED[502]))
                    .replaceAll(decode(SEED & 0x2f, -ENCODED[234], 11), "");
            if (UiIntegrityCheck.checkCMSAccount(tmpAccountNumber)) {
                showValidationError(getString(R.string.CMS가상계좌이체오류), m입금계좌ET);
                return false;
            }
        }

        /* 이체금액 */
        String inputTranFeeAmt = inputData.findString(decode(51028, 66, 538));
        log.debug(decode(-ENCODED[395], 37, -ENCODED[364]) + inputTranFeeAmt);
        if (!(UiIntegrityCheck.checkEditTextTransferMoney(mBaseActivity, inputTranFeeAmt, null))) {
            if (inputTranFeeAmt == null || inputTranFeeAmt.length() == 0 || inputTranFeeAmt.length() >= 14) {
                showValidationError(getString(R.string.alert_in_transfer_input_not_valid), m이체금액ET);
            } else if (inputTranFeeAmt.length() == 1 && inputTranFeeAmt.equals(decode(SEED & 0x30, -ENCODED[234], 11))) {
                showValidationError(getString(R.string.alert_input_zero_not_valid), m이체금액ET);
            } else if (inputTranFeeAmt.length() > 1 && inputTranFeeAmt.startsWith(decode(SEED & 0x30, -ENCODED[234], 11))) {
                showValidationError(getString(R.string.alert_in_money_input_zero_start), m이체금액ET);
            }
            return false;
        }
        /* 신한은행으로 이체시 */
        if (bSinhanBank) {

            //내계좌 (출금계좌) 간 이체가 불가능
            String str출금계좌 = inputData.findString(decode(52604, -ENCODED[43], 406));
            if (str출금계좌.equals(inputAccountNumber)) {
                showValidationError(getString(R.string.출금계좌이체계좌동일), null);
                return false;
            }
        }

        /*받으시는분통장메모*/
        if (TransferUtil.isOverByteLength(m받는통장표시ET, 14)) {
            showValidationError(getString(R.string.받는분통장메모오류), m받는통장표시ET);
            return false;
        }

        /*보내시는분통장메모*/
        if (TransferUtil.isOverByteLength(m내통장표시ET, 14)) {
            showValidationError(getString(R.string.보내는분통장메모오류), m내통장표시ET);
            return false;
        }

        /*CMS 코드*/
        if (TransferUtil.isOverByteLength(mCMS코드ET, 20)) {
            showValidationError(getString(R.string.CMS코드오류), mCMS코드ET);
            return false;
        }

        // 타행 CMS코드 유효성 검사
        if (!bSinhanBank) {
            String inputCMSCode = inputData.findString(decode(35, -ENCODED[42], ENCODED[216]));
            if (!SHBStringUtil.isValidCMSStringfor타행(inputCMSCode)) {
                showValidationError(getString(R.string.alert_cms_code_타행_한글입력불가), mCMS코드ET);
                return false;
            }
        }
        return true;
    }

    /**
     * 입력값 오류 처리.
     */
    private void showValidationError(String msg, View view) {
        // Delegates the alert and any view handling to TransferUtil.
        TransferUtil.showValidationErrorProcess(mBaseActivity, alert, msg, view);
    }

    /***************** 수취인조회 요청 *********************/
    private void beforeProcess수취인조회(DataSet inputData) {
        // Builds the request from validated input. The password now goes in encrypted, a field is
        // copied from the withdrawal account row, and several input keys are stored under
        // different request keys. The payroll flag uses the same two decoded values that mark
        // canSend and the login check elsewhere.
        mDataSet_이체용 = new DataSet();
        mDataSet_이체용.setData(decode(52604, -ENCODED[361], 11), m출금계좌비밀번호ET.getEncData());
        mDataSet_이체용.setData(decode(52604, -ENCODED[43], 134), mBaseDrwAccDataSet.findString(decode(50976, -ENCODED[43], -ENCODED[2])));
        mDataSet_이체용.setData(decode(52604, -ENCODED[43], 406), inputData.findString(decode(52604, -ENCODED[43], 406)));
        mDataSet_이체용.setData(decode(51045, -ENCODED[43], -ENCODED[502]), inputData.findString(decode(51045, -ENCODED[43], -ENCODED[502])));
        mDataSet_이체용.setData(decode(51045, -ENCODED[42], 620), inputData.findString(decode(51045, -ENCODED[43], -ENCODED[43] | 0x97)));
        mDataSet_이체용.setData(decode(51045, -ENCODED[43], 523), inputData.findString(decode(51045, -ENCODED[43], -ENCODED[43] | 0x194)));
        mDataSet_이체용.setData(decode(51028, 66, 538), inputData.findString(decode(51028, 66, 538)));
        mDataSet_이체용.setData(decode(51045, -ENCODED[361], ENCODED[276]), inputData.findString(decode(48123, -ENCODED[43], -ENCODED[43] | 0x137)));
        mDataSet_이체용.setData(decode(52604, -ENCODED[361], -ENCODED[361] & 5), inputData.findString(decode(45204, -ENCODED[42], 616)));
        mDataSet_이체용.setData(decode(35, -ENCODED[42], ENCODED[216]), inputData.findString(decode(35, -ENCODED[42], ENCODED[216])));
        mDataSet_이체용.setData(decode(44252, -ENCODED[42], 310), mBaseDrwAccDataSet.findString(decode(44252, -ENCODED[42], 310)));
        // Copies the amount from this dataset under a second key, so it must come after the amount
        // is set.
        mDataSet_이체용.setData(decode(47753, -ENCODED[43], 314), mDataSet_이체용.findString(decode(51028, 66, 538)));
        mDataSet_이체용.setData(decode(44004, -ENCODED[235], 101), mSimpleMemoCode);
        // An empty value here; set이체수취인공통Data later replaces it with the reply's value.
        mDataSet_이체용.setData(decode(55060, -ENCODED[42], 452), "");

        mDataSet_이체용.setData(decode(-ENCODED[357], -ENCODED[235], -ENCODED[177]), decode(-ENCODED[363], -ENCODED[234], -ENCODED[364]));
        mDataSet_이체용.setData(decode(44521, -ENCODED[43], -ENCODED[43] | 0x92),
                isChecked급여이체() ? decode(57, -ENCODED[234], 91) : decode(-ENCODED[363], -ENCODED[234], -ENCODED[364]));
        mDataSet_이체용.printAllData();
        // 수취인 조회 요청
        req수취인조회(mDataSet_이체용);
    }

    /**
     * Maps the account type from CodeUtils to a request tag: 1, 2 and 3 send the delayed payee
     * request with E2E data, and 4 sends the lifetime-payee request without it. Any other type
     * sends nothing and returns false, which the caller does not check.
     */
    private boolean req수취인조회(DataSet mDataSet_이체용) {
        String accountType = String.valueOf(CodeUtils.getBankAccountType(mDataSet_이체용.findString(decode(51045, -ENCODED[43], 523)),
                mDataSet_이체용.findString(decode(51045, -ENCODED[43], -ENCODED[502]))));
        DataSet logInInfo = mBaseActivity.getLoginInfo();
        log.debug(decode(-ENCODED[395], -ENCODED[395] + 4, 173) + accountType);
        if ("1".equals(accountType)) {
            mTransferService.reqTRANSFER_CONFIRM_지연이체수취인(mDataSet_이체용, logInInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_지연예약당행수취인);
        } else if ("2".equals(accountType)) {
            mTransferService.reqTRANSFER_CONFIRM_지연이체수취인(mDataSet_이체용, logInInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_지연예약타행수취인);
        } else if ("3".equals(accountType)) {
            mTransferService.reqTRANSFER_CONFIRM_지연이체수취인(mDataSet_이체용, logInInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_지연예약가상수취인);
        } else if ("4".equals(accountType)) {
            mTransferService.reqTRANSFER_CONFIRM_지연이체수취인(mDataSet_이체용, logInInfo, null, TransferDataService.TRANSFER_CONFIRM_평생수취인);
        } else {
            return false;
        }
        return true;
    }

    /**
     * E2E data for the chosen bank, deposit field and amount field.
     */
    private DataSet getE2EData(String bankCode) {
        return mFuncExtE2E.get선택한계좌데이터(mBaseActivity, bankCode, m입금계좌ET, m이체금액ET);
    }

    private void reqSpeedTransferList() {
        TransferUtil.reqSpeedTransferList(mBaseActivity, mAccMgrService);
    }

    /**
     * Picking a row binds that row's data as a speed transfer.
     */
    private void showResponse스피드이체리스트(DataSet resData) {
        TransferUtil.showResponse스피드이체리스트(mBaseActivity, resData, mBankCodeMgr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet tempDSet = (DataSet) parent.getItemAtPosition(position);
                bindSpeedTransferData(tempDSet);
            }
        });
    }

    /**
     * Normalizes a speed-transfer row before binding. The two memo fields are copied under request
     * keys with nulls turned into "". The bank is applied and its name written back. The
     * withdrawal number is formatted when it lacks the separator. The row's account must be
     * withdrawable, otherwise the current or default account is kept; then the deposit area is
     * bound from the row.
     */
    private void bindSpeedTransferData(DataSet item) {
        item.printAllData();
        String firstCopy = item.findString(decode(48340, -ENCODED[361], -ENCODED[361] & 0x53));
        String secondCopy = item.findString(decode(48123, -ENCODED[235], 322));
        item.setData(decode(52604, -ENCODED[361], -ENCODED[361] & 5), StringUtil.notNullString(firstCopy));
        item.setData(decode(51045, -ENCODED[361], ENCODED[276]), StringUtil.notNullString(secondCopy));
        setBankCode(item.findString(decode(51045, -ENCODED[43], 523)));
        item.setData(decode(51045, 66, -ENCODED[44]), m입금은행명);

        // contains matches the decoded text literally, while the same value is used as a regex in
        // replaceAll elsewhere.
        if (!item.findString(decode(52604, -ENCODED[43], 406)).contains(decode(SEED & 0x2f, -ENCODED[234], 11))) {
            item.setData(decode(44196, 66, 348), SHBStringUtil.accountFormat(item.findString(decode(52604, -ENCODED[43], 406))));
            item.setData(decode(52604, -ENCODED[43], 406), item.findString(decode(44196, 66, 348)));
        } else {
            item.setData(decode(44196, 66, 348), item.findString(decode(52604, -ENCODED[43], 406)));
        }

        String profDrwAccount = item.findString(decode(44196, 66, 348));
        // A missing account shows an alert and keeps the current account, with its password
        // cleared, or the default one when there is none.
        DataSet drwDSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, profDrwAccount);
        if (drwDSet == null) { // 출금가능계좌에 없으면 기존 출금계좌 유지
            alert.showCustomAlert(decode(46289, 34, ENCODED[24] + 1));
            if (mBaseDrwAccDataSet != null) {
                setDrwAccount(mBaseDrwAccDataSet, true);
            } else {
                initDrwAccount();
            }
        } else {
            // An alert is shown only when a current account exists and its display string differs
            // from the row's.
            if (!(mBaseDrwAccDataSet == null)
                    && !(drwDSet.findString(decode(44196, 66, 348)).equals(mBaseDrwAccDataSet.findString(decode(44196, 66, 348))))) {
                alert.showCustomAlert(decode(52604, -ENCODED[173], 360));
            }
            setDrwAccount(drwDSet, true);
            // E2E data is recorded only for a withdrawable row, tagged with the value under the
            // shortcut key.
            mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.스피드이체, item,
                    item.findString(decode(-ENCODED[357], -ENCODED[43], -ENCODED[43] | 0x18f)));
        }
        bind(item, m입금영역L);

        // The shortcut id is consumed once, so later list picks are not tied to it.
        if (m바로가기ID != null) {
            m바로가기ID = null;
        }
        setPasswdFocusedIfNeed();
    }

    /**
     * Focuses the password only while mIsInitSetAccount is true, then resets it, so it fires at
     * most once per setting.
     */
    private void setPasswdFocusedIfNeed() {
        if (mIsInitSetAccount) {
            m출금계좌비밀번호ET.requestFocus();
            mIsInitSetAccount = false;
        }
    }

    private void reqTransfer수취인() {
        beforeProcessValidateFor수취인();
    }

    /*****************  UI Handler *********************/

    @Override
    public void onClick(View view) {
        // Confirm and cancel both show the lock screen first; confirm then validates and requests,
        // and cancel finishes the activity. The four amount buttons add 1,000,000, 100,000, 50,000
        // and 10,000 to the current amount.
        switch (view.getId()) {
            case R.id.확인B:
                mBaseActivity.showLockScreen(0);
                reqTransfer수취인();
                break;
            case R.id.delB:
                delAmount();
                break;
            case R.id.입금은행B:
                showBankCodeList();
                break;
            case R.id.최근입금계좌B:
                showRecentAccountList();
                break;
            case R.id.출금계좌번호B:
                showDrawingAccountList();
                break;
            case R.id.취소B:
                mBaseActivity.showLockScreen(0);
                mBaseActivity.finish();
                break;
            case R.id.본인계좌B:
                showMyAccountList();
                break;
            case R.id.자주쓰는계좌B:
                showFrequentlyAccountList();
                break;
            case R.id.만100B:
                addMoney(1000000);
                break;
            case R.id.만10B:
                addMoney(100000);
                break;
            case R.id.만5B:
                addMoney(50000);
                break;
            case R.id.만1B:
                addMoney(10000);
                break;
            case R.id.스피드이체B:
                reqSpeedTransferList();
                break;
            case R.id.간편통장메모B:
                showSimpleMyMemoList();
                break;
        }
    }

    private void showSimpleMyMemoList() {
        TransferUtil.showSimpleMyMemoList(mBaseActivity, new TransferUtil.IOnSelectSimpleMyMemo() {
            @Override
            public void onSelect(TransferUtil.SIMPLE_MY_MEMO value) {
                setSimpleMemo(value);
            }
        });
    }

    /**
     * Opens the bank list; a pick sets the bank through setBankCode, so unknown codes fall back to
     * the default.
     */
    private void showBankCodeList() {
        mBankCodeMgr.showBankTabCodeListAlert(mBaseActivity, new AdapterView.OnItemClickListener() {
            // Table and seed used only by this listener's decodeLocal.
            private static final short[] LOCAL_ENCODED = {86, 59, 9, -122, -5216, 30, 5217};
            private static int LOCAL_SEED = 252;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet selectedItem = (DataSet) parent.getItemAtPosition(position);
                setBankCode(selectedItem.findString(decodeLocal(0, 0, 0).intern()));
            }

            // Returns 4 - 2*lengthDelta chars, so (0,0,0) gives 4. Each next char subtracts
            // table[index] + 1559, reading from index position*2 + 4.
            private static String decodeLocal(int position, int valueShift, int lengthDelta) {
                short[] table = LOCAL_ENCODED;
                int value = 51008 - valueShift * 4;
                int index = position * 2 + 4;
                int count = 0;
                int length;
                char[] chars = new char[length = 4 - lengthDelta * 2];
                int last = length - 1;
                if (table == null) {
                    value = last + -index++ - 1559;
                }
                while (true) {
                    chars[count] = (char) value;
                    if (count == last) {
                        return new String(chars);
                    }
                    short step = table[index];
                    count++;
                    index++;
                    value = value + -step - 1559;
                }
            }
        });
    }

    /**
     * A pick resets the bank to the default before filling the account. The account number has a
     * decoded pattern removed, is written back under another key, and is recorded as E2E 본인계좌
     * data.
     */
    private void showMyAccountList() {
        mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌,
                decode(45204, -ENCODED[174], 528), new AdapterView.OnItemClickListener() {
            private static final short[] LOCAL_ENCODED = {103, -71, -101, 115, -4863, 8118, 5319, -8775, 8774, -1414, 8238, 8774,
                    -1414, 8238, 1690, -5474, 1648, 1675, 1666, 1645, 1675, 1675, 1640, 1657, 1682};
            private static int LOCAL_SEED = 19;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet item = (DataSet) parent.getItemAtPosition(position);
                initBankCode();
                // 19 | 0xac84 = 0xac97; & 0xd gives 5, so the key decodes with length 6 from
                // position 6.
                int accountKeySeed = LOCAL_SEED | 0xac84;
                int accountKeyLength = accountKeySeed & 0xd;
                String accountNum = item.findString(decodeLocal(accountKeySeed, accountKeyLength, accountKeyLength + 1).intern())
                        .replaceAll(decodeLocal(0, 0, -1).intern(), "");
                m입금계좌ET.setText(accountNum);
                item.setData(decodeLocal(51032, 7, -1).intern(), accountNum);

                // 19 << 1 = 38 and 38 >>> 2 = 9, so this key has length 10 from position 11.
                int e2eKeySeed = LOCAL_SEED << 1;
                int e2eKeyLength = e2eKeySeed >>> 2;
                mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.본인계좌, item,
                        item.findString(decodeLocal(e2eKeySeed, e2eKeyLength, e2eKeyLength + 2).intern()));
            }

            // Returns lengthDelta + 1 chars starting at start + 45. index moves before each read,
            // so the first table entry used is position + 5, each adding table[index] - 1662.
            private static String decodeLocal(int start, int lengthDelta, int position) {
                int index = position + 4;
                int count = 0;
                int length = lengthDelta + 1;
                short[] table = LOCAL_ENCODED;
                int value = start + 45;
                char[] chars = new char[length];
                if (table == null) {
                    value = value + length - 1662;
                }
                while (true) {
                    chars[count] = (char) value;
                    count++;
                    index++;
                    if (count == length) {
                        return new String(chars);
                    }
                    value = value + table[index] - 1662;
                }
            }
        });
    }

    /**
     * A pick applies the row's bank and deposit account, then records the row as 자주쓰는계좌 E2E data
     * when the helper exists.
     */
    private void showFrequentlyAccountList() {
        mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌,
                decode(51056, -ENCODED[43], -ENCODED[43] | 0x1b), new AdapterView.OnItemClickListener() {
            private static final short[] LOCAL_ENCODED = {115, -70, 95, -63, 179, 161, 160, 217, 124, 181, 156, 164, 184, 159, 162,
                    176, 155, 224, 134, 168, 156, 162, 175, 162, 208, 139, 158, 167, 252, 95, 163, 178, 167, 149, 230,
                    6693, 492, -6944, 3244, -6408, 6693, -6288, -3489, 1757, 6944, 182, 155, 164, 185, 155, 155, 190,
                    173, 148};
            private static int LOCAL_SEED = 145;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet item = (DataSet) parent.getItemAtPosition(position);

                setBankCode(item.findString(decodeLocal(5, LOCAL_SEED | 0x6308, 0).intern()));
                m입금계좌ET.setText(item.findString(decodeLocal(10, LOCAL_SEED | 0x6308, 0).intern()));
                if (mFuncExtE2E != null) {
                    String account = item.findString(decodeLocal(0, 0, 2).intern());
                    // 145 & 0x7c = 16, so the log label decodes with length 2*13 + 6 = 32.
                    int logKeySeed = LOCAL_SEED & 0x7c;
                    log.debug(decodeLocal(41, logKeySeed, logKeySeed - 3).intern() + account);
                    mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.자주쓰는계좌, item, account);
                }
            }

            // Length is 2*lengthDelta + 6 and the first char is 2*start + 83. index starts at 44 -
            // position and moves before each read, each step adding 168 - table[index].
            private static String decodeLocal(int position, int start, int lengthDelta) {
                int index = 44 - position;
                short[] table = LOCAL_ENCODED;
                int length = lengthDelta * 2 + 6;
                int count = 0;
                int value = start * 2 + 83;
                char[] chars = new char[length];
                if (table == null) {
                    value = value + -length + 168;
                }
                while (true) {
                    int current = count;
                    index++;
                    count++;
                    chars[current] = (char) value;
                    if (count == length) {
                        return new String(chars);
                    }
                    value = value + -table[index] + 168;
                }
            }
        });
    }

    /**
     * A pick applies the bank, sets the account only when it is non-null, and records the row as
     * 최근입금계좌 E2E data.
     */
    private void showRecentAccountList() {
        mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌,
                decode(52540, -ENCODED[43], SEED & 0x3a3), new AdapterView.OnItemClickListener() {
            private static final short[] LOCAL_ENCODED = {83, -97, -44, 104, -7572, 6997, -6065, 6916, 4117, -1129, -6316, -7572,
                    6997, -6065, 136, 7572, -2616, 7036, 446, 473, 464, 443, 473, 473, 438, 455, 480, 449, 467, 468,
                    423, 479, 458, 462, 469, 466, 409, 494, 460, 472, 466, 453, 466, 420, 489, 470, 461, 376, 533, 465,
                    450, 461, 479, 398};
            // 228 & 0x38 = 32, used as the start for the log label.
            private static int LOCAL_SEED = 228;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet item = (DataSet) parent.getItemAtPosition(position);

                setBankCode(item.findString(decodeLocal(-1, 52489, 10).intern()));
                if (item.findString(decodeLocal(6, 52489, 10).intern()) != null) {
                    m입금계좌ET.setText(item.findString(decodeLocal(6, 52489, 10).intern()));
                }
                String account = item.findString(decodeLocal(13, 0, 9).intern());
                log.debug(decodeLocal(22, LOCAL_SEED & 0x38, 0).intern() + account);
                mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.최근입금계좌, item, account);
            }

            // Returns 28 - 2*lengthDelta chars, e.g. 8 for 10 and 10 for 9. index starts at
            // position + 4 and moves before each read, each step adding table[index] - 460.
            private static String decodeLocal(int position, int start, int lengthDelta) {
                int index = position + 4;
                int length = 28 - lengthDelta * 2;
                short[] table = LOCAL_ENCODED;
                int count = 0;
                int value = start + 83;
                char[] chars = new char[length];
                if (table == null) {
                    value = index + length - 460;
                }
                while (true) {
                    chars[count++] = (char) value;
                    index++;
                    if (count == length) {
                        return new String(chars);
                    }
                    value = value + table[index] - 460;
                }
            }
        });
    }

    /**
     * A pick replaces the withdrawal account and clears the password.
     */
    private void showDrawingAccountList() {
        mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌,
                decode(52604, 66, 319), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet item = (DataSet) parent.getItemAtPosition(position);
                setDrwAccount(item, true);
            }
        });
    }

    /**
     * Routes replies by tag. The shortcut reply gets the shortcut id put back before binding.
     * Fraud info runs the pending action only when no dialog intervened. The three delayed-payee
     * tags go through the duplicate check. The lifetime-payee tag triggers a second request. Other
     * tags go to the base class.
     */
    @Override
    public void onCompleteDataService(RequestEvent revent) {
        int nTag = revent.getTag();
        DataSet responseDSet = revent.getPaseData();

        switch (nTag) {
            case TransferMgrDataService.TRANSFER_자주쓰는이체_바로가기:
                responseDSet.setData(decode(-ENCODED[357], -ENCODED[43], -ENCODED[43] | 0x18f), m바로가기ID);
                bindSpeedTransferData(responseDSet);
                break;
            case TransferMgrDataService.TRANSFER_자주쓰는이체_조회:
                showResponse스피드이체리스트(responseDSet);
                break;
            case TransferDataService.TRANSFER_추가인증정보조회:
                if (afterProcessE2114ForInit(revent.getPaseData())) {
                    doPendingAction();
                }
                break;
            case TransferDataService.TRANSFER_CONFIRM_지연예약당행수취인:
            case TransferDataService.TRANSFER_CONFIRM_지연예약타행수취인:
            case TransferDataService.TRANSFER_CONFIRM_지연예약가상수취인:
                checkResponseDuplicated수취인(responseDSet, nTag);
                break;
            case TransferDataService.TRANSFER_CONFIRM_평생수취인: {
                afterProcessFor평생수취인(responseDSet);
                break;
            }
            default:
                super.onCompleteDataService(revent);
                break;
        }
    }

    /**
     * Any failure clears the password. A fraud-info failure ends the screen with the server
     * message and skips the base handler; a shortcut failure first falls back to the default
     * account.
     */
    @Override
    public void onFailDataService(RequestEvent revent) {
        m출금계좌비밀번호ET.clearData();
        int nTag = revent.getTag();
        if (nTag == TransferDataService.TRANSFER_추가인증정보조회) {
            alert.showSystemFinishAlert(String.format(decode(SEED & 7, -ENCODED[175], 166), revent.getMessage()));
            return;
        } else if (nTag == TransferMgrDataService.TRANSFER_자주쓰는이체_바로가기) {
            initDrwAccount();
        }
        super.onFailDataService(revent);
    }

    /**
     * Sends a second payee request with the saved dataset. When the reply lacks the key, it goes
     * as a same-bank request; otherwise the reply value is copied in and it goes as a
     * virtual-account request.
     */
    private void afterProcessFor평생수취인(DataSet input) {
        DataSet loginInfo = mBaseActivity.getLoginInfo();
        if (StringUtil.isEmptyString(input.findString(decode(51045, -ENCODED[147], SEED & 0x3b7)))) {
            mTransferService.reqTRANSFER_CONFIRM_지연이체수취인(mDataSet_이체용, loginInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_지연예약당행수취인);
        } else {
            mDataSet_이체용.setData(decode(51045, -ENCODED[147], SEED & 0x3b7), input.findString(decode(51045, -ENCODED[147], SEED & 0x3b7)));
            mTransferService.reqTRANSFER_CONFIRM_지연이체수취인(mDataSet_이체용, loginInfo, getE2EData(m입금은행코드), TransferDataService.TRANSFER_CONFIRM_지연예약가상수취인);
        }
    }

    /**
     * When the reply's duplicate flag equals the decoded marker, the user must confirm before
     * continuing; declining leaves the form as it is.
     */
    private void checkResponseDuplicated수취인(final DataSet resData, final int nTag) {
        if (decode(SEED & 0x33, -ENCODED[234], 11).equals(resData.findString(decode(51441, 66, 520)))) {
            alert.showConfirmMsg(getString(R.string.중복메시지), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    afterProcessFor일반이체수취인(resData, nTag);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing.
                }
            });
        } else {
            afterProcessFor일반이체수취인(resData, nTag);
        }
    }

    /**
     * Enriches the reply, keeps it for later steps, and opens the confirm screen only when no
     * fraud step takes over.
     */
    private void afterProcessFor일반이체수취인(DataSet resData, int nTag) {
        resData.printAllData();
        set이체수취인공통Data(resData, nTag);
        mRequestDataSet = resData;
        if (afterProcessE2114for수취인()) {
            goConfirmInfoActivity(mRequestDataSet, mTransferService.getTranferCompletedServiceCode(mRequestDataSet));
        }
    }

    /**
     * Adds display and request fields to the payee reply. The counterpart code is read from a
     * reply key that depends on the tag and falls back to a decoded default when empty. Other
     * values are copied from the saved request and the withdrawal account row, and
     * immediate-transfer eligibility is derived. The bank name is attached as an attribute of the
     * bank code item.
     */
    private void set이체수취인공통Data(DataSet item, int nTag) {
        String peerCode = decode(SEED & 0x30, -ENCODED[234], 11);
        if (nTag == TransferDataService.TRANSFER_CONFIRM_지연예약당행수취인) {
            // Only the same-bank reply gets this field from the withdrawal account row.
            item.setData(decode(44252, -ENCODED[42], 310), mBaseDrwAccDataSet.findString(decode(44252, -ENCODED[42], 310)));
            peerCode = item.findString(decode(51169, -ENCODED[235], -ENCODED[363]));
        } else if (nTag == TransferDataService.TRANSFER_CONFIRM_지연예약타행수취인) {
            peerCode = item.findString(decode(51169, -ENCODED[235], -ENCODED[363]));
        } else if (nTag == TransferDataService.TRANSFER_CONFIRM_지연예약가상수취인) {
            peerCode = item.findString(decode(49656, -ENCODED[174], SEED & 0x3f0));
        }
        log.debug(decode(-ENCODED[45], -ENCODED[45] - 4, 37) + peerCode
                + decode(ENCODED[578] + 1, -ENCODED[147], 394) + item.findString(decode(51169, -ENCODED[235], -ENCODED[363]))
                + decode(ENCODED[578] + 1, -ENCODED[42], SEED - 1) + item.findString(decode(49656, -ENCODED[174], SEED & 0x3f0)));
        peerCode = StringUtil.isEmptyString(peerCode) ? decode(SEED & 0x30, -ENCODED[234], 11) : peerCode;

        item.setData(decode(49656, -ENCODED[174], SEED & 0x3f0), peerCode);
        // Splits a value of at least 4 chars around a decoded separator, e.g. "1430" becomes "14",
        // the separator and "30"; a shorter value makes substring throw.
        String formattedValue = item.getString(decode(51028, -ENCODED[43], -ENCODED[43] | 0x1a0)).substring(0, 2)
                + decode(26, -ENCODED[234], 18)
                + item.getString(decode(51028, -ENCODED[43], -ENCODED[43] | 0x1a0)).substring(2, 4);
        item.setData(decode(51028, -ENCODED[361], 341), formattedValue);

        // Maps the duplicate flag to one of two decoded labels.
        item.setData(decode(51441, -ENCODED[43], ENCODED[578]),
                decode(SEED & 0x33, -ENCODED[234], 11).equals(item.findString(decode(51441, 66, 520)))
                        ? decode(51441, -ENCODED[235], 411) : decode(54612, 66, 613));

        item.setData(decode(52604, -ENCODED[43], -ENCODED[43] | 0x230), mDataSet_이체용.findString(decode(52604, -ENCODED[43], 134)));
        item.setData(decode(52604, -ENCODED[361], 456), mBaseDrwAccDataSet.findString(decode(44196, -ENCODED[43], -ENCODED[43] | 0x10c)));
        item.setData(decode(51045, -ENCODED[361], 473), mDataSet_이체용.findString(decode(51045, -ENCODED[43], -ENCODED[502])));
        item.setData(decode(52604, -ENCODED[43], 406), mDataSet_이체용.findString(decode(52604, -ENCODED[43], 406)));
        item.setData(decode(51045, -ENCODED[43], -ENCODED[502]), mDataSet_이체용.findString(decode(51045, -ENCODED[43], -ENCODED[502])));
        item.setData(decode(44004, -ENCODED[235], 101), mDataSet_이체용.findString(decode(44004, -ENCODED[235], 101)));
        item.findString(decode(51028, -ENCODED[43], 533));
        String unformattedValue = item.findString(decode(51028, -ENCODED[43], -ENCODED[43] | 0x1a0));
        String checkedValue = item.findString(decode(51172, 66, 530));
        if (checkedValue != null) {
            decode(SEED & 0x2f, -ENCODED[234], 11);
        }

        //즉시이체 가능 여부
        String resDSet = item.findString(decode(51561, -ENCODED[361], 237));
        boolean canSend = false;
        if (resDSet.equals(decode(SEED & 0x33, -ENCODED[234], 11))) {
            canSend = true;
            resDSet = getString(R.string.예외즉시이체) + decode(ENCODED[578] + 1, -ENCODED[234], 11) + getString(R.string.예외즉시이체_본인계좌);
        } else if (resDSet.equals(decode(18, -ENCODED[234], 11))) {
            canSend = true;
            resDSet = getString(R.string.예외즉시이체) + decode(ENCODED[578] + 1, -ENCODED[234], 11) + getString(R.string.예외즉시이체_본인지정입금계좌);
        } else if (resDSet.equals(decode(ENCODED[15] - 1, -ENCODED[234], 11))) {
            canSend = true;
            resDSet = getString(R.string.예외즉시이체) + decode(ENCODED[578] + 1, -ENCODED[234], 11) + getString(R.string.예외즉시이체_지정금액이하예외);
        } else {
            resDSet = getString(R.string.예외즉시이체) + decode(ENCODED[578] + 1, -ENCODED[234], 11) + getString(R.string.즉시이체불가);
        }
        item.setData(decode(50664, -ENCODED[358], SEED & 0x3bf), resDSet);
        item.setData(decode(50664, 57, 25), canSend ? decode(57, -ENCODED[234], 91) : decode(-ENCODED[363], -ENCODED[234], -ENCODED[364]));

        item.setData(decode(55060, -ENCODED[42], 452), checkedValue);
        item.setData(decode(51028, -ENCODED[361], 341), unformattedValue);
        // Two reply values joined with the decoded separator.
        item.setData(decode(51616, -ENCODED[361], -ENCODED[522]), item.findString(decode(51028, -ENCODED[43], 533))
                + decode(ENCODED[578] + 1, -ENCODED[234], 11) + item.findString(decode(51028, -ENCODED[43], -ENCODED[43] | 0x1a0)));
        item.setData(decode(44521, -ENCODED[43], -ENCODED[43] | 0x92), mDataSet_이체용.findString(decode(44521, -ENCODED[43], -ENCODED[43] | 0x92)));
        item.setData(decode(-ENCODED[357], -ENCODED[235], -ENCODED[177]), decode(-ENCODED[363], -ENCODED[234], -ENCODED[364]));

        // Needs the fraud reply stored by afterProcessE2114ForInit.
        item.setData(decode(37, -ENCODED[172], ENCODED[223]), mE2114사기예방DataSet.findString(decode(55060, -ENCODED[42], 452)));

        //입금은행 코드가 없으면 신한은행으로 설정
        if (StringUtil.isEmptyString(item.findString(decode(51045, -ENCODED[43], 523)))) {
            item.setData(decode(51045, -ENCODED[43], 523), SHBBankCodeManager.SHINHAN_BANKCODE);
        }
        String name = mBankCodeMgr.getBankName(item.findString(decode(51045, -ENCODED[43], 523)));
        // goAdditionAuth later reads this attribute back from the same item.
        item.findData(decode(51045, -ENCODED[43], 523)).setAttribute(decode(-ENCODED[175], -ENCODED[235], 167), name);
    }

    /**
     * Opens the confirm activity with the reply dataset and the calling activity's class name as
     * an extra.
     */
    private void goConfirmInfoActivity(DataSet item, String title) {
        Intent i = new Intent(mBaseActivity, TransferDelayedConfirmInfoActivity.class);
        i.putExtra(decode(41, 41, 492), mBaseActivity.getClass().getName());
        startActivity(i, item);
    }

    /**
     * Commas are removed before MathUtil.safeParseLong parses the text.
     */
    private long parseLong(String item) {
        return MathUtil.safeParseLong(StringUtil.setCommaDelete(item));
    }

    /**
     * Either dialog showing stops the flow: the fraud data is not stored and the pending action
     * does not run.
     */
    private boolean afterProcessE2114ForInit(DataSet item) {
        if (FraudPrevention.checkShowSafeServiceRegDialog(mBaseActivity, item)) {
            return false;
        }
        if (FraudPrevention.checkShowNeedRegDeviceDialog(mBaseActivity, alert, item)) {
            return false;
        }
        mE2114사기예방DataSet = item;
        return true;
    }

    /**
     * Uses the fraud data and the amount. An unregistered device shows the registration dialog,
     * and a needed authentication starts goAdditionAuth. Both return false, so the confirm screen
     * opens later through actionForAddAuthCompleted or not at all.
     */
    private boolean afterProcessE2114for수취인() {
        String workAuthCode = mTransferService.get지연이체Code();

        String tranAmt = mRequestDataSet.findString(decode(51028, 66, 538));
        FraudPrevention.FRAUD_RESULT result = FraudPrevention.needAuthFraud(mE2114사기예방DataSet, tranAmt, log);
        if (result == FraudPrevention.FRAUD_RESULT.R이용기기아님) {
            FraudPrevention.showNeedRegDeviceDialog(mBaseActivity, alert);
            return false;
        } else if (result == FraudPrevention.FRAUD_RESULT.R인증필요) {
            goAdditionAuth(workAuthCode);
            return false;
        }
        return true;
    }

    /**
     * Builds the authentication request from a fixed type "9", the work code, the customer number,
     * all fraud-prevention fields, a title and the bank name attribute, then hands it to
     * SHBPhoneAuthUtil and logs it.
     */
    private void goAdditionAuth(String workAuthCode) {
        DataSet inDSet = new DataSet();
        inDSet.setData(decode(-ENCODED[144], -ENCODED[358], 351), "9");
        inDSet.setData(decode(49404, -ENCODED[42], -ENCODED[42] | 0x110), workAuthCode);
        inDSet.setData(decode(44224, 66, 610), mBaseActivity.getLogInHelper().getCustomerNumber());
        inDSet.addData(mE2114사기예방DataSet);

        inDSet.setData(decode(-ENCODED[522], -ENCODED[147], 229), getString(R.string.지연이체등록));
        inDSet.setData(decode(51045, -ENCODED[42], 620),
                mRequestDataSet.findData(decode(51045, -ENCODED[43], 523)).getAttribute(decode(-ENCODED[175], -ENCODED[235], 167)));

        SHBPhoneAuthUtil phoneAuthUtil = new SHBPhoneAuthUtil(getContext());
        phoneAuthUtil.selectAuthFraud(inDSet);

        log.error(decode(-ENCODED[581], ENCODED[578] + 1, (ENCODED[578] + 1) | 0x21d));
        inDSet.printAllData();
        log.error(decode(-ENCODED[581], 3, 244));
    }

    /**
     * Its reply reaches afterProcessE2114ForInit and, if that passes, the pending prefill action.
     */
    private void startFraudService() {
        mTransferService.reqSERVICE_추가인증정보조회();
    }

    /**
     * Returning to this screen clears the password and fetches fraud info again, which runs the
     * pending action again.
     */
    @Override
    public void actionForBack() {
        clearPwd();
        startFraudService();
    }

    /**
     * Looks the current account up again in a fresh withdrawable list by its display string; a
     * null result shows the no-info text.
     */
    private void initBaseDrwAccDataSet(boolean isPassWarClear) {
        if (mBaseDrwAccDataSet == null) {
            initDrwAccount();
        } else {
            setDrwAccount(mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,
                    mBaseDrwAccDataSet.findString(decode(44196, -ENCODED[43], -ENCODED[43] | 0x10c)), true), isPassWarClear);
            mFuncExtE2E.initData();
        }
    }

    /**
     * With the intent data dropped, the pending action run by startFraudService only applies the
     * default account. The locked path keeps deposit or amount values the intent fixed.
     */
    @Override
    public void actionForCancel() {
        mIntentDataSet = null;
        initDataForTransfer();
        if (!mIsDepositLock && !mIsAmountLock) {
            initAllUIForCancel();
        } else {
            initAllUIWithoutLockForCancel();
        }
        startFraudService();
    }

    /**
     * A full reset: account, payroll box and every deposit field.
     */
    private void initAllUIForCancel() {
        initBaseDrwAccDataSet(true);
        m급여이체CB.setChecked(false);
        clearInputLayoutWithoutDrawing();
    }

    /**
     * Resets only what is not locked; memos, CMS code and the payroll box always reset.
     */
    private void initAllUIWithoutLockForCancel() {
        initBaseDrwAccDataSet(true);

        if (!mIsDepositLock) {
            initBankCode();
            TransferUtil.clearData(m입금계좌ET);
        }
        m급여이체CB.setChecked(false);

        if (!mIsAmountLock) {
            setAmount("");
        }
        m받는통장표시ET.setText("");
        mCMS코드ET.setText("");
        initSimpleMyMemo();
    }

    /**
     * Exit takes priority over reloading the previous activity, which takes priority over going to
     * the transfer menu.
     */
    @Override
    public void actionForTransferCompleted() {
        if (mIsAfterTransferExit) {
            mBaseActivity.finish();
        } else if (!StringUtil.isEmptyString(mBeforeActivity)) {
            TransferUtil.goReloadActivity(mBaseActivity, mBeforeActivity);
        } else {
            mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
        }
    }

    /**
     * Continues where afterProcessE2114for수취인 stopped, using the stored reply.
     */
    @Override
    public void actionForAddAuthCompleted() {
        goConfirmInfoActivity(mRequestDataSet, mTransferService.getTranferCompletedServiceCode(mRequestDataSet));
    }

    @Override
    public void onSuccessESign(DataSet result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the delayed transfer menu as current on each resume.
        setCurrentMenuId(MenuInfo.MAIN_MENU.지연이체등록);
    }

    // 인코딩된 문자열 테이블에서 문자열을 복원한다.
    private static String decode(int start, int lengthDelta, int position) {
        // Builds a string of 70 - lengthDelta chars; e.g. lengthDelta 66 gives 4 chars. The first
        // char is start + 32, and each next char adds table[index] + 64, with index
        // pre-incremented from position + 4, so the first entry read is position + 5. Results are
        // interned, so each key is a single shared string.
        int value = start + 32;
        int index = position + 4;
        int count = 0;
        int length = 70 - lengthDelta;
        short[] table = ENCODED;
        char[] chars = new char[length];
        int last = length - 1;
        if (table == null) {
            value = index + value + 64;
        }
        while (true) {
            index++;
            chars[count] = (char) value;
            // The post-increment compares the old count with last, so exactly length chars are
            // written before returning.
            if (count++ == last) {
                return new String(chars).intern();
            }
            value = value + table[index] + 64;
        }
    }
}
