/*
 * Builds and runs one row of a salary-transfer form: the constructor inflates the row layout,
 * initLayout finds and wires the views, and initProcess resets the bank code, the sender memo and
 * the AddFuncExtE2E helper. Quick-amount buttons rewrite the amount field, and picking a recent or
 * frequent account fills the account field, updates the bank code and passes the chosen item to
 * the E2E helper. A caller holding several rows uses getLayout to place each row, then isEmpty,
 * isValidation against the withdrawal account, and makeData to collect the row's transfer data.
 * The DataSet keys and some labels are built at run time by the three static decode methods at the
 * end.
 */
package com.selrilia.bank.sbank.activity.transfer.salay;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.transfer.AddFuncExtE2E;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 급여이체 입력 항목
 */
public class TransferSalayInputItem implements View.OnClickListener {

    /**
     * Ids given to the sender memo field, chosen by mIndex; there are only five entries, so a row
     * with index 5 or more keeps its layout ids and gets no focus chaining.
     */
    private final int[] DEPOSIT_PREV_IDS = new int[] { R.id.내통장표시ET0, R.id.내통장표시ET1, R.id.내통장표시ET2, R.id.내통장표시ET3,
            R.id.내통장표시ET4, };
    /**
     * Ids given to the amount field; this array is indexed by mIndex together with
     * DEPOSIT_PREV_IDS, so both must keep the same length.
     */
    private final int[] DEPOSIT_NEXT_IDS = new int[] { R.id.이체금액ET0, R.id.이체금액ET1, R.id.이체금액ET2, R.id.이체금액ET3, R.id.이체금액ET4, };

    private CommonFragmentActivity mBaseActivity = null;
    /**
     * Zero-based row position; it picks ids from the two arrays above, and getUIIndex shows it
     * one-based.
     */
    private int mIndex = -1;

    private View mInputLayout = null;
    private View m입금영역L = null;

    private TextView m입금계좌T = null;

    private SBSecureEditText m입금계좌ET = null;
    private SBEditText m이체금액ET = null;
    private TextView m이체금액한글T = null;

    /**
     * Starts as the default code from initBankCode and changes only after a picked account passes
     * the bank-code check.
     */
    private String m입금은행코드 = null;
    private String m입금은행명 = null;

    private Button m간편통장메모B = null;

    private SBEditText m받는통장표시ET = null;
    private SBEditText m내통장표시ET = null;

    private SHBBankCodeManager mBankCodeMgr = null;
    /**
     * Created once in initProcess and reused; later calls from clearUI reset it through initData
     * instead of replacing it.
     */
    private AddFuncExtE2E mFuncExtE2E = null;

    private AccountListUtil mAccountUtils;

    private Logger log = null;
    private AlertUtil alert = null;

    public TransferSalayInputItem(CommonFragmentActivity aBaseActivity, int aIndex) {
        mBaseActivity = aBaseActivity;
        mIndex = aIndex;

        // Inflated with no parent; the caller attaches it through getLayout.
        mInputLayout = mBaseActivity.getLayoutInflater().inflate(R.layout.transfer_salay_input_layout, null);

        log = mBaseActivity.getLogger();
        alert = mBaseActivity.getAlert();

        mAccountUtils = new AccountListUtil(mBaseActivity, mBaseActivity.getLogInHelper());
        mBankCodeMgr = new SHBBankCodeManager(mBaseActivity);

        // Order matters: initLayout must find m간편통장메모B and m내통장표시ET before initProcess writes the
        // memo into them.
        initLayout();
        initProcess();
    }

    private void initLayout() {
        m입금영역L = mInputLayout.findViewById(R.id.입금영역L);
        m입금계좌T = (TextView)m입금영역L.findViewById(R.id.입금계좌T);
        m입금계좌ET = (SBSecureEditText)m입금영역L.findViewById(R.id.입금계좌ET);
        TextView tv이체금액 = (TextView)m입금영역L.findViewById(R.id.이체금액T);
        m이체금액ET = (SBEditText)m입금영역L.findViewById(R.id.이체금액ET);
        m이체금액한글T = (TextView)m입금영역L.findViewById(R.id.이체금액한글T);
        m간편통장메모B = (Button)m입금영역L.findViewById(R.id.간편통장메모B);
        m받는통장표시ET = (SBEditText)m입금영역L.findViewById(R.id.받는통장표시ET);
        TextView tv내통장표시 = (TextView)m입금영역L.findViewById(R.id.내통장표시T);
        m내통장표시ET = (SBEditText)m입금영역L.findViewById(R.id.내통장표시ET);

        // 항목 간 포커스 이동을 위해 인덱스별 id를 부여한다.
        if (this.mIndex >= 0 && this.mIndex < this.DEPOSIT_PREV_IDS.length) {
            // The memo field takes this row's id so that the next row's account field can use it
            // as its up-focus target.
            m내통장표시ET.setId(this.DEPOSIT_PREV_IDS[this.mIndex]);

            // Row 0 has no row above it, so its account field keeps its default up-focus.
            if (this.mIndex > 0) {
                m입금계좌ET.setNextFocusUpId(this.DEPOSIT_PREV_IDS[this.mIndex - 1]);
            }

            // The amount id is replaced before setLabelFor below reads getId, so the label points
            // at the new id.
            m이체금액ET.setId(this.DEPOSIT_NEXT_IDS[this.mIndex]);

            m입금계좌ET.setNextFocusDownId(this.DEPOSIT_NEXT_IDS[this.mIndex]);
        }
        // setLabelFor exists only from API level 17; on older devices the labels stay unlinked.
        if (Build.VERSION.SDK_INT >= 17) {
            tv이체금액.setLabelFor(m이체금액ET.getId());
            tv내통장표시.setLabelFor(m내통장표시ET.getId());
        }

        // The account field accepts pasted text and shows its digits in plain form.
        m입금계좌ET.setPasteAvailable(true);
        m입금계좌ET.setForceBinding(true);
        m입금계좌ET.setSecureDisplayEnabled(false);

        mInputLayout.findViewById(R.id.최근입금계좌B).setOnClickListener(this);
        mInputLayout.findViewById(R.id.자주쓰는계좌B).setOnClickListener(this);
        mInputLayout.findViewById(R.id.만100B).setOnClickListener(this);
        mInputLayout.findViewById(R.id.만10B).setOnClickListener(this);
        mInputLayout.findViewById(R.id.만5B).setOnClickListener(this);
        mInputLayout.findViewById(R.id.만1B).setOnClickListener(this);
        mInputLayout.findViewById(R.id.delB).setOnClickListener(this);

        m간편통장메모B.setOnClickListener(this);

        TransferUtil.bindMoneyTextEvent(m이체금액ET, m이체금액한글T);

        // Both memo fields are capped at 14 here, and isValidation checks them again by byte
        // length.
        TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);
        TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);

        // stringKey is 151, so keyPart is 151 & 12 = 4; the label is a decoded prefix, then the
        // one-based row number, then a decoded suffix.
        int keyPart = stringKey & 0xc;
        m입금계좌T.setText(new StringBuilder(decodeString(keyPart, 0xc758 | keyPart, 61)).append(getUIIndex())
                .append(decodeString(0, 0, 83)).toString());
    }

    /**
     * Public so that clearUI can rerun it; it sets the default bank code, sets the memo to the
     * 직접입력 entry and resets the E2E data.
     */
    public void initProcess() {
        initBankCode();
        initSimpleMyMemo();

        if (mFuncExtE2E == null) {
            mFuncExtE2E = new AddFuncExtE2E(mBaseActivity);
        }
        mFuncExtE2E.initData();
    }

    /**
     * The sender memo is reset by initProcess through setSimpleMemo, while the receiver memo is
     * cleared directly below.
     */
    public void clearUI() {
        initProcess();

        TransferUtil.clearData(m입금계좌ET);

        setAmount("");

        m받는통장표시ET.setText("");
    }

    public View getLayout() {
        return mInputLayout;
    }

    /**
     * For example, mIndex 0 gives "1"; this value prefixes the row label and every validation
     * message.
     */
    public String getUIIndex() {
        return String.valueOf(mIndex + 1);
    }

    private void initBankCode() {
        m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
        m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
    }

    /**
     * If the bank manager has no name for the code, the default code is used in its place.
     */
    private void setBankCode(String aBankCode) {
        m입금은행코드 = aBankCode;
        m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);

        if (StringUtil.isEmptyString(m입금은행명)) {
            initBankCode();
        }
    }

    private void initSimpleMyMemo() {
        setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO.직접입력);
    }

    /**
     * The button shows the memo's button text, and the sender memo field gets its UI text, which
     * overwrites anything typed there.
     */
    private void setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO aMemo) {
        m간편통장메모B.setText(aMemo.mBtnText);
        m내통장표시ET.setText(aMemo.mUIText);
    }

    @Override
    public void onClick(View aV) {
        // The quick buttons add fixed amounts: 만100B adds 1,000,000, 만10B adds 100,000, 만5B adds
        // 50,000 and 만1B adds 10,000; any other id does nothing.
        switch (aV.getId()) {
        case R.id.delB:
            delAmount();
            break;
        case R.id.최근입금계좌B:
            showRecentAccountList();
            break;
        case R.id.자주쓰는계좌B:
            showFrequentlyAccountList();
            break;
        case R.id.만100B:
            addMoney(1000000L);
            break;
        case R.id.만10B:
            addMoney(100000L);
            break;
        case R.id.만5B:
            addMoney(50000L);
            break;
        case R.id.만1B:
            addMoney(10000L);
            break;
        case R.id.간편통장메모B:
            showSimpleMyMemoList();
        }
    }

    private void showSimpleMyMemoList() {
        TransferUtil.showSimpleMyMemoList(mBaseActivity, new TransferUtil.IOnSelectSimpleMyMemo() {
            @Override
            public void onSelect(TransferUtil.SIMPLE_MY_MEMO aMemo) {
                setSimpleMemo(aMemo);
            }
        });
    }

    private void showRecentAccountList() {
        mAccountUtils.showAccountList(
                mBaseActivity,
                AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌,
                decodeString(stringKey & 0xd, 52531, 66),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> aParent, View aV, int aPosition, long aId) {
                        DataSet item = (DataSet)aParent.getItemAtPosition(aPosition);

                        String bankCodeKey = decodeRecentString(52489, 23, 10);
                        String bankCode = item.findString(bankCodeKey.intern());
                        // The bank code is checked before setBankCode, so a rejected pick shows
                        // the dialog and leaves the row's code, account and E2E data as they were.
                        if (TransferUtil.checkAndShowDialogExcpetSinhanBankCode(mBaseActivity,
                                mBaseActivity.getString(R.string.급여이체), bankCode)) {
                            return;
                        }
                        setBankCode(bankCode);

                        // recentStringKey & 0x7c is 144 & 124 = 16, so this key is read from a
                        // different start than the bank-code key, with the same length.
                        String accountKey = decodeRecentString(52489, recentStringKey & 0x7c, 10);
                        // The account is replaced only when the item holds a value under that key,
                        // so a missing value keeps the current text.
                        if (item.findString(accountKey.intern()) != null) {
                            m입금계좌ET.setText(item.findString(accountKey.intern()));
                        }

                        String e2eValue = item.findString(decodeRecentString(0, 9, 9).intern());
                        log.debug(new StringBuilder(decodeRecentString(32, 0, 0).intern()).append(e2eValue).toString());
                        // The item and its value are stored in the helper, and getE2EData reads
                        // them back when makeData runs.
                        mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.최근입금계좌, item, e2eValue);
                    }
                });
    }

    private void showFrequentlyAccountList() {
        int keyPart = stringKey & 0xd;
        mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌, decodeString(keyPart,
                0xc762 | keyPart, 83), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> aParent, View aV, int aPosition, long aId) {
                DataSet item = (DataSet)aParent.getItemAtPosition(aPosition);

                // frequentStringKey is 35, so this key starts at 36 in the frequent table, while
                // the account key below starts at 31.
                String bankCode = item.findString(decodeFrequentString(frequentStringKey + 1, 0, 0).intern());
                if (TransferUtil.checkAndShowDialogExcpetSinhanBankCode(mBaseActivity,
                        mBaseActivity.getString(R.string.급여이체), bankCode)) {
                    return;
                }
                setBankCode(bankCode);

                // Unlike the recent list, the account text is set without checking for a missing
                // value.
                m입금계좌ET.setText(item.findString(decodeFrequentString(frequentStringKey - 4, 0, 0).intern()));

                if (mFuncExtE2E != null) {
                    // frequentStringKey & 0xe is 35 & 14 = 2, so this key is 10 characters long.
                    String e2eValue = item.findString(decodeFrequentString(41, 25497, frequentStringKey & 0xe).intern());
                    log.debug(new StringBuilder(decodeFrequentString(0, 25481, 13).intern()).append(e2eValue).toString());
                    mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.자주쓰는계좌, item, e2eValue);
                }
            }
        });
    }

    private void setAmount(String aAmount) {
        m이체금액ET.setText(aAmount);
    }

    private void delAmount() {
        setAmount("");
    }

    /**
     * TransferUtil.addMoney takes the current field and the increment, and the result is written
     * back as text through setAmount.
     */
    private void addMoney(long aAmount) {
        setAmount(new StringBuilder().append(TransferUtil.addMoney(m이체금액ET, aAmount)).toString());
    }

    /**
     * A row counts as empty only when both the account and the amount are blank after trimming;
     * the memo fields are ignored.
     */
    public boolean isEmpty() {
        return StringUtil.isEmptyString(TransferUtil.trim(m입금계좌ET))
                && StringUtil.isEmptyString(TransferUtil.trim(m이체금액ET));
    }

    /**
     * Checks run in order and stop at the first failure, each showing a row-prefixed message:
     * account missing while an amount is given, account over 12 characters, amount missing while
     * an account is given, amount equal to a decoded value, a fund account, the same account as
     * aFromAccount, then memo byte lengths.
     */
    public boolean isValidation(String aFromAccount) {
        String 대상계좌 = TransferUtil.trim(m입금계좌ET);
        String 이체금액 = TransferUtil.trim(m이체금액ET);

        if (StringUtil.isEmptyString(대상계좌) && !StringUtil.isEmptyString(이체금액)) {
            showValidationError(mBaseActivity.getString(R.string.입금계좌입력오류), m입금계좌ET);
            return false;
        }
        if (대상계좌.length() > 12) {
            showValidationError(mBaseActivity.getString(R.string.입금계좌입력오류), m입금계좌ET);
            return false;
        }

        if (!StringUtil.isEmptyString(대상계좌) && StringUtil.isEmptyString(이체금액)) {
            showValidationError(mBaseActivity.getString(R.string.이체금액입력오류), m이체금액ET);
            return false;
        }

        // decodeString with lastIndex 0 returns a single character, so the whole amount is
        // compared with that one character.
        if (이체금액.equals(decodeString(0, 7, 83))) {
            showValidationError(mBaseActivity.getString(R.string.이체금액이0), m이체금액ET);
            return false;
        }

        if (대상계좌.length() == 12) {
            // The first three characters are parsed as a number; for example "251" gives 251 and
            // is rejected, while "260" passes.
            int fund = Integer.parseInt(대상계좌.substring(0, 3));
            if (259 >= fund && fund >= 250) { // 250~259 펀드범위
                // A null view is passed, so the error does not point at any field.
                showValidationError(mBaseActivity.getString(R.string.신한펀드계좌즉시이체), null);
                return false;
            }
        }

        // replaceAll treats the decoded one-character string as a regex, and it is removed from
        // both account numbers before they are compared.
        if (대상계좌.replaceAll(decodeString(0, 4, 83), "").equals(
                aFromAccount.replaceAll(decodeString(0, 4, 83), ""))) {
            showValidationError(mBaseActivity.getString(R.string.alert_출금계좌이체계좌동일), m입금계좌ET);
            return false;
        }

        if (TransferUtil.isOverByteLength(m받는통장표시ET, 14)) {
            showValidationError(mBaseActivity.getString(R.string.받는분통장메모오류), m받는통장표시ET);
            return false;
        }
        if (TransferUtil.isOverByteLength(m내통장표시ET, 14)) {
            showValidationError(mBaseActivity.getString(R.string.보내는분통장메모오류), m내통장표시ET);
            return false;
        }

        return true;
    }

    /**
     * keyPart is 151 & 10 = 2, base is 0xbc5d | 2 = 0xbc5f (48223), and base & 0x1e9 is 73, so a
     * three-character separator is placed between the row number and the message.
     */
    private void showValidationError(String aErrorMessage, final View aV) {
        StringBuilder builder = new StringBuilder(String.valueOf(getUIIndex()));
        int keyPart = stringKey & 0xa;
        int base = 0xbc5d | keyPart;
        TransferUtil.showValidationErrorProcess(mBaseActivity, alert, builder
                .append(decodeString(keyPart, base, base & 0x1e9)).append(aErrorMessage)
                .toString(), aV);
    }

    /**
     * 입력 항목의 이체 데이터를 만든다.
     */
    public DataSet makeData() {
        // The set's name and all its keys are decoded strings; the row's account, pure amount and
        // both memos are stored first, then five values are copied from the E2E data.
        DataSet data = new DataSet(decodeString(stringKey & 0xd, 44512, 78));

        data.setData(decodeString(stringKey & 0xd, 51036, 71), TransferUtil.trim(m입금계좌ET));
        data.setData(decodeString(stringKey & 0xb, 44512, 32), getPureAmount());

        data.setData(decodeString(stringKey & 0xf, 51036, 29), TransferUtil.trim(m받는통장표시ET));
        data.setData(decodeString(stringKey & 0xf, 52595, encodedStrings[0] + 1), TransferUtil.trim(m내통장표시ET));

        DataSet e2eData = getE2EData();
        // encodedStrings[9] is 12 and -encodedStrings[2] is 54, so these keys are 12 characters
        // long; each decoded key is used both to store the value and to look it up.
        data.setData(decodeString(encodedStrings[9] - 1, -encodedStrings[2], 43),
                e2eData.findString(decodeString(encodedStrings[9] - 1, -encodedStrings[2], 43)));
        data.setData(decodeString(encodedStrings[9] - 1, -encodedStrings[2], 0),
                e2eData.findString(decodeString(encodedStrings[9] - 1, -encodedStrings[2], 0)));
        data.setData(decodeString(8, -encodedStrings[2], 8),
                e2eData.findString(decodeString(8, -encodedStrings[2], 8)));
        data.setData(decodeString(stringKey & 0x78, -encodedStrings[2], 99),
                e2eData.findString(decodeString(stringKey & 0x78, -encodedStrings[2], 99)));
        // Here the stored key uses offset 54 + 3 = 57, but the lookup key uses 54 & 0x5f = 22, so
        // the two keys come from different parts of the table.
        int keyBase = -encodedStrings[2];
        String lastKey = decodeString(14, keyBase, keyBase + 3);
        int lookupBase = -encodedStrings[2];
        data.setData(lastKey, e2eData.findString(decodeString(14, lookupBase, lookupBase & 0x5f)));

        data.printAllData();

        return data;
    }

    /**
     * The trimmed amount has a decoded one-character pattern removed as a regex; getAmount parses
     * this result.
     */
    private String getPureAmount() {
        return TransferUtil.trim(m이체금액ET).replaceAll(decodeString(0, 3, 83), "");
    }

    public long getAmount() {
        return MathUtil.safeParseLong(getPureAmount());
    }

    /**
     * The helper combines the account picked earlier with the current bank code and the current
     * account and amount fields.
     */
    private DataSet getE2EData() {
        return mFuncExtE2E.get선택한계좌데이터(mBaseActivity, m입금은행코드, m입금계좌ET, m이체금액ET);
    }

    /**
     * Masked with & at each call to choose decode arguments; it is static and never reassigned in
     * this class.
     */
    private static int stringKey = 151;

    /**
     * Read by decodeString: each entry, minus 3421, is added to the previous character to give the
     * next one.
     */
    private static final short[] encodedStrings = {105, 69, -54, -63, -4663, 3097, 10533, 5766, 845, 12, 3505, 3395,
            3472, 3417, 3374, 3402, 3440, 3401, 3422, 3422, 3465, -11133, -3104, 3097, 10533, 345, 9997, 3785, 2385,
            -1279, 1933, 10533, 9536, 3813, 4765, -3747, 8854, 6861, 17285, -3104, 3097, 10533, 345, 9997, -4611, 9958,
            -3104, 3097, 10533, -3104, 3097, 10533, 17657, 3395, 3472, 3417, 3374, 3402, 3440, 3401, 3422, 3422, 3465,
            -17657, 9536, -2695, 9398, 3399, 3428, 3436, 3391, 3423, 3421, 3449, 3397, 3416, 3433, 3438, 9536, -2695,
            9398, -3104, 3097, 10533, 5766, 845, 12, 3505, 3395, 3472, 3417, 3374, 3402, 3440, 3401, 3422, 3422, 3465,
            -11150, 4765, -4431, 9398, 3391, 3433, 3428, 3432, 3397, 3416, 3433, 3438, 3399, 3428, 3436, 3391, 3423,
            3421, 3449, 3399, 3416, 3441, 3428};

    // 인코딩된 문자열 복원
    private static String decodeString(int lastIndex, int base, int offset) {
        // Returns lastIndex + 1 characters: the first is base + 41, and each next one adds
        // encodedStrings[pos] - 3421, reading from index 110 - offset onward; with lastIndex 0 the
        // table is not read at all, and the result is interned.
        short[] rawVals = encodedStrings;
        int pos = 109 - offset;
        int x = 0;
        int length = lastIndex + 1;
        int value = base + 41;
        char[] result = new char[length];
        if (rawVals == null) {
            value = length + pos - 3421;
        }
        while (true) {
            result[x++] = (char)value;
            pos++;
            if (x == length) {
                return new String(result).intern();
            }
            value = value + rawVals[pos] - 3421;
        }
    }

    /**
     * Masked with & in showRecentAccountList to choose a start for decodeRecentString.
     */
    private static int recentStringKey = 144;

    private static final short[] recentEncodedStrings = {29, 102, -96, 28, 7572, -6997, 6065, -6916, -4117, 1129,
            6316, 7572, -6997, 6065, -136, -7572, 2616, -7036, -446, -473, -464, -443, -473, -473, -438, -455, -480,
            -449, -467, -468, -423, -479, -458, -462, -469, -466, -409, -494, -460, -472, -466, -453, -466, -420, -489,
            -470, -461, -376, -533, -465, -450, -461, -479, -398};

    // 최근입금계좌 목록용 인코딩된 문자열 복원
    private static String decodeRecentString(int base, int start, int offset) {
        // Returns 28 - 2 * offset characters: the first is base + 83, and each next one subtracts
        // recentEncodedStrings[pos] and 460, reading from index 27 - start; for example, offset 10
        // gives 8 characters from 7 entries.
        int length = 28 - offset * 2;
        int value = base + 83;
        int x = 0;
        int pos = 27 - start;
        short[] rawVals = recentEncodedStrings;
        char[] result = new char[length];
        if (rawVals == null) {
            pos++;
            value = value + -length - 460;
        }
        while (true) {
            result[x++] = (char)value;
            if (x == length) {
                return new String(result);
            }
            short step = rawVals[pos];
            pos++;
            value = value + -step - 460;
        }
    }

    /**
     * Offsets from this value choose starts in decodeFrequentString, for example 35 + 1 and 35 -
     * 4.
     */
    private static int frequentStringKey = 35;

    private static final short[] frequentEncodedStrings = {8, 19, -117, -15, 179, 161, 160, 217, 124, 181, 156, 164,
            184, 159, 162, 176, 155, 224, 134, 168, 156, 162, 175, 162, 208, 139, 158, 167, 252, 95, 163, 178, 167, 149,
            230, 6693, 492, -6944, 3244, -6408, 6693, -6288, -3489, 1757, 6944, 182, 155, 164, 185, 155, 155, 190, 173,
            148};

    // 자주쓰는계좌 목록용 인코딩된 문자열 복원
    private static String decodeFrequentString(int start, int base, int size) {
        // Returns size * 2 + 6 characters: the first is 51077 - 2 * base, and each next one adds
        // 168 - frequentEncodedStrings[pos], reading from index start + 4; for example, size 0
        // gives 6 characters from 5 entries.
        int value = 51077 - base * 2;
        int pos = start + 4;
        int x = 0;
        short[] rawVals = frequentEncodedStrings;
        int length = size * 2 + 6;
        char[] result = new char[length];
        int last = length - 1;
        if (rawVals == null) {
            pos++;
            value = last + -value + 168;
        }
        while (true) {
            result[x] = (char)value;
            if (x == last) {
                return new String(result);
            }
            x++;
            short step = rawVals[pos];
            pos++;
            value = value + -step + 168;
        }
    }
}
