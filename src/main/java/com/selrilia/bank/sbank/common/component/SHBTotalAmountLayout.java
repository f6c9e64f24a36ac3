/*
 * Builds a balance row with a query button for one account. init inflates the layout, hides the
 * balance area, wires the button to reqAmount and creates a ComponetDataService around the hosting
 * context, which must implement DataServiceListener. setAccountNo fills the account number,
 * display account and bank code from a DataSet and clears any shown balance. reqAmount then sends
 * the balance request with this component as listener. onReceiveData shows the returned total
 * through setTotalAmount and keeps it as a long for getTotalAmount.
 */
package com.selrilia.bank.sbank.common.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.bank.sbank.dataservice.ComponetDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * Class desc   : 공통화면 잔액조회 버튼이 붙어있는 컴포넌트
 */
public class SHBTotalAmountLayout extends LinearLayout implements ComponetDataService.ComponentDataServiceListener {
    /**
     * Table read by decodeString: each decoded string comes from a run of consecutive entries
     * starting at an offset chosen by the caller.
     */
    private static final short[] ENCODED = {22, 49, -74, 30, -2679, 2567, 7754, 9062, 1302, -6134, 4834, -17106, 17106, -3051,
            -197, -9946, 15094, 2529, 995, 138, -13880, -6134, 4054, -5598, 950, 8114, -6134, 4054, -5598, 989, 954,
            988, 972, 979, 999, 968, 973, 986, 972, 989, 959, 993, 965, 4106, 5466, -723, -4381, 1541, 6638, -6134,
            3998, -5574, 5182, 3134};
    /**
     * Used in arithmetic for many decodeString arguments, so changing it changes the strings those
     * calls produce.
     */
    private static int stringKey = 46;

    protected AlertUtil alert = null;
    /**
     * Shows the formatted balance. setTotalAmount and setAccountNo write it.
     */
    protected TextView m잔액T = null;
    protected String accountNo = "";
    /**
     * Display form of the selected account, filled by setAccountNo and returned by get계좌번호화면.
     */
    protected String m출금계좌화면 = "";

	protected String m은행코드화면 = "";

	/**
	 * Container around the balance. It stays GONE until setTotalAmount gets a non-empty amount.
	 */
	protected View m잔액L = null;
    protected View m잔액조회B = null;
    /**
     * Last balance parsed in onReceiveData. setAccountNo, setTotalAmount and clearText do not
     * reset it, so it keeps the previous account's value until a new response arrives.
     */
    protected long totalAmount = 0l;
    protected Context mContext = null;
    protected ComponetDataService mDataService = null;


    public SHBTotalAmountLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SHBTotalAmountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // In the layout editor preview, inflation and service setup are skipped, so every view
        // field stays null.
        if(isInEditMode()) return;
        this.mContext = context;
        // The system-service name passed to getSystemService comes from decodeString.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(decodeString(0, 19, 52528));
        // The layout is inflated without a parent, so its root layout params are not applied.
        // addView supplies match-parent width and wrap-content height instead.
        View v = inflater.inflate(R.layout.shb_total_amount_layout, null);
        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m잔액T = (TextView)v.findViewById(R.id.잔액T);
        m잔액L = v.findViewById(R.id.stal_잔액l);
        m잔액L.setVisibility(View.GONE);
        m잔액조회B = v.findViewById(R.id.잔액조회B);
        m잔액조회B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reqAmount();
            }
        });
        alert = new AlertUtil(getContext());
        // The cast throws ClassCastException unless the hosting context implements
        // DataServiceListener.
        mDataService = new ComponetDataService((DataServiceListener)mContext);
    }

    /**
     * Sends the balance request for the account stored by setAccountNo.
     */
    public void reqAmount() {
        // With no account number set, this shows an alert and sends nothing.
        if (StringUtil.isEmptyString(accountNo)) {
            alert.showAlertMsg(decodeString(0, 41, 0));
            return;
        }
        // Passes this component as the listener. onReceiveData below handles the response carrying
        // the total-amount tag.
        mDataService.reqTOTAL_AMOUNT_REQUEST(mContext, accountNo, this);
    }

    @Override
    public void onReceiveData(RequestEvent event) {
        // Responses with any other tag are ignored.
        if (event.getTag() == ComponetDataService.SERVICE_COMPONENT_TOTAL_AMOUNT_REQUEST) {
            DataSet ds = event.getPaseData();
            // Without parsed data, both the display and totalAmount keep their previous values.
            if(ds==null) return;
            String total = ds.getString(decodeString(9, 5, ENCODED[31]));
            // A missing value is replaced with a default produced by decodeString, so formatting
            // and parsing always get a string.
            total = StringUtil.notNullString(total, decodeString(stringKey & 0x1f, stringKey - 2, 0xcd40 | (stringKey - 2)));
            setTotalAmount(total);
            // Strips characters using the same decodeString pattern as setTotalAmount, then parses
            // the rest. Long.parseLong throws NumberFormatException if what remains is empty or
            // not a valid long, and nothing here catches it.
            totalAmount = Long.parseLong(total.replaceAll(decodeString(stringKey & 0x1f, stringKey - 2, 52592), ""));

        }
    }

    /**
     * Failures are ignored, so the previous balance display stays as it was.
     */
    @Override
    public void onFailData(RequestEvent event) {
    }

    /**
     * Always hides and clears the shown balance, so one account's balance is never left next to
     * another account. A null DataSet empties all three identifiers.
     */
    public void setAccountNo(DataSet ds) {
        m잔액L.setVisibility(View.GONE);
        if(ds != null) {

	        // Both keys are produced by decodeString and looked up with findString.
	        accountNo = ds.findString(decodeString(stringKey >>> 2, ENCODED[0], 8408));
            m출금계좌화면 = ds.findString(decodeString(9, 27, 8408));
	        m은행코드화면 = getBankCode(ds);
        } else {

            accountNo = "";
            m출금계좌화면 = "";

	        m은행코드화면 = "";
        }
        m잔액T.setText("");
    }

	/**
	 * Requires a non-null ds. setAccountNo only calls it after its null check.
	 */
	public String getBankCode(DataSet ds)
	{
		String _m은행코드화면 = "";

		String mInqBnkCode = ds.findString(decodeString(stringKey & 0x18, 0, 2748));
		if (!TextUtils.isEmpty(mInqBnkCode) && mInqBnkCode.equals(decodeString(stringKey & 0x1f, stringKey - 2, 52587)))
		{
			_m은행코드화면 = decodeString(stringKey & 0x1f, stringKey - 2, 52587);

		} else
		{
			_m은행코드화면 = ds.findString(decodeString(stringKey >>> 2, (stringKey >>> 2) << 2, 1628));
		}
		return _m은행코드화면;
	}

    /**
     * Returns the raw account number from setAccountNo, or an empty string when none is set.
     */
    public String get계좌번호() {
        return accountNo;
    }

    public String get계좌번호화면() {
        return m출금계좌화면;
    }

    public String get은행코드화면() {
        return m은행코드화면;
    }

    /**
     * An empty or null amount hides the balance and clears the text. Otherwise characters matching
     * the decoded pattern are removed before StringUtil.moneyForm formats the rest. totalAmount is
     * not changed here.
     */
    public void setTotalAmount(String amt) {
        if(StringUtil.isEmptyString(amt)){
            m잔액L.setVisibility(View.GONE);
            m잔액T.setText("");
            return;
        }
        m잔액L.setVisibility(View.VISIBLE);
        amt = amt.replaceAll(decodeString(stringKey & 0x1f, stringKey - 2, 52592), "");
        m잔액T.setText(StringUtil.moneyForm(amt));
    }

    /**
     * Takes the empty path of setTotalAmount. totalAmount keeps its value.
     */
    public void clearText() {
        setTotalAmount(null);
    }

    /**
     * Returns 0 until the first successful response.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    // Decodes a string stored in ENCODED.
    private static String decodeString(int lengthOffset, int indexOffset, int seed) {
        // The first character comes only from the seed (52636 - seed). Each later one is the
        // previous value plus 978 minus the next table entry. Length is 15 - lengthOffset, so
        // lengthOffset 0 yields 15 characters.
        int value = 52636 - seed;
        int pos = 0;
        int length = 15 - lengthOffset;
        int index = 47 - indexOffset;
        short[] data = ENCODED;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = index + -value + 978;
        }
        while (true) {
            chars[pos] = (char) value;
            if (pos == last) {
                // intern returns the canonical String instance, so equal decoded strings share one
                // object.
                return new String(chars).intern();
            }
            // index is advanced before each read, so the first table entry used is at 48 -
            // indexOffset.
            index++;
            pos++;
            value = value + -data[index] + 978;
        }
    }
}
