/*
 * Shows a secure keypad field for a six-character OTP together with a server-issued OPIN number
 * that it fetches on demand. The view is inflated once in initialize. initializeData stores the
 * caller's listener and at once sends the first OPIN request, and the request button sends it
 * again. Results come back through the DataServiceListener callbacks: success writes the returned
 * value into the OPIN text view, and both success and failure then tell the listener that
 * initialisation is finished. Validation, encrypted-data retrieval and clearing all go to the
 * secure edit text.
 */
package com.selrilia.bank.sbank.common.securecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.secure.SmartOTPDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import o.DeviceIdLookup;

/**
 * 보안카드 &OTP 비밀번호 입력 레이아웃 OM(OTP만)
 */
public class SHBSmartOTPInputOMLayout extends SHBSmartOTPInputLayout implements DataServiceListener {

    /**
     * Table read by decodeString: from the chosen start index, each entry adds (entry - 5387) to
     * the running character code.
     */
    private static final short[] encodedData = {20, 125, -27, 57, 5385, 5338, 5400, 5381, 5439, 5399, 5385, 5387,
            5389, 5386, 5324, 5455, 5381, 5394, 5318, 5446, 5396, 5384, 5322, 5439, 5385, 5398, 5387, 5362, 5413, 5394,
            5342, 5433, 5371, 5401, 5388, 5338, 5431, 5385, 5387, 5389, 5386, 5360, 5405, 5400, 5391, 5374, 5381, 5389,
            5332, 5447, 5396, 5384, 5376, 5411, 5377, 5393, 5386, 5366, 5397, 5392, 5379, 5393, 5376, 5406, 5372, 5400,
            5439, 5399, 5385, 5387, 5389, 5386, 5324, 5455, 5381, 5394, 5318, 5446, 5396, 5384, 5322, 5439, 5385, 5398,
            5387, 5362, 5413, 5394, 5338, 5431, 5385, 5387, 5389, 5386, 5360, 5405, 5400, 5391, 5374, 5381, 5389, 5332,
            5447, 5396, 5384, 5383, 5392, 5383, 5386, 5388, 5380, 5392, -11963, 11963};
    /**
     * Used only in initialize, where it is offset by 3 to form the length seed.
     */
    private static int decodeKey = 27;

    /**
     * Passed to LogInHelper in isLogin.
     */
    private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

    private Context mContext = null;
    private SBSecureEditText mOTPSE = null;
    private Button mOTPRequstBtn;   // OPIN 요청 버튼
    private TextView mOPINNumber;
    /**
     * Set by initializeData; if the button triggers requestOPIN before that, it is still null and
     * completion is not reported.
     */
    private SHBSmartOTPInputLayout.SHBSmartOTPInputLayoutListener mListener
            = null;

    public SHBSmartOTPInputOMLayout(Context context) {
        super(context);
        this.initialize(context);
    }

    public SHBSmartOTPInputOMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    @SuppressLint("NewApi")
    public SHBSmartOTPInputOMLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize(context);
    }

    /**
     * Inflates into a temporary match-parent LinearLayout; since a root is passed, inflate
     * attaches to it and returns that parent, so this layout holds the parent wrapping the XML.
     */
    private void initialize(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(decodeString(decodeKey + 3, 47, 61));
        LinearLayout parent = new LinearLayout(getContext());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View view = inflater.inflate(R.layout.shb_smart_otp_om_layout, parent);
        addView(view);
        // 보안카드 비밀번호 & OTP 비밀번호 입력(보안키패드)
        this.mOTPSE = (SBSecureEditText) view.findViewById(R.id.smartOTP_OTP비밀번호SE);

        // OTP 번호 요청
        this.mOTPRequstBtn = (Button) view.findViewById(R.id.smartOTP_Request_OPIN);
        // Each press sends a fresh OPIN request; nothing prevents several requests from being in
        // flight at once.
        this.mOTPRequstBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestOPIN();
            }
        });

        this.mOPINNumber = (TextView) view.findViewById(R.id.smartOTP_OPIN_Number);

    }

    @Override
    public void initializeData(SHBSmartOTPInputLayout.SHBSmartOTPInputLayoutListener listener) {
        // Stored before the request so the callbacks can report to it.
        this.mListener = listener;

        requestOPIN();
    }

    @Override
    public String getValidationMessage() {
        // Checks the keypad's placeholder text, not the encrypted value. Empty gives message 03,
        // any other length but 6 gives 04 (five characters, for example), and null means the entry
        // passes.
        String dumyData = mOTPSE.getDumyData();
        if(StringUtil.isEmptyString(dumyData)) {
            return mContext.getString(R.string.보안카드검증03);
        }else{
            if(dumyData.length() != 6) {
                return mContext.getString(R.string.보안카드검증04);
            }
        }
        return null;
    }

    @Override
    public String getOTPEncData() {
        return mOTPSE.getEncData();
    }

    @Override
    public void clearData() {
        this.mOTPSE.clearData();
    }

    // Chains focus: upView -> OTP input -> downView
    @Override
    public void setNextFocusView(View upView, View downView) {
        // Places the OTP field between the neighbours in both directions; a null neighbour clears
        // that side to NO_ID.
        if (upView != null) {
            upView.setNextFocusDownId(mOTPSE.getId());
            mOTPSE.setNextFocusUpId(upView.getId());
        } else {
            mOTPSE.setNextFocusUpId(View.NO_ID);
        }

        if (downView != null) {
            mOTPSE.setNextFocusDownId(downView.getId());
            downView.setNextFocusUpId(mOTPSE.getId());
        } else {
            mOTPSE.setNextFocusDownId(View.NO_ID);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // -------------------   ▼ Service & Callback  ▼ -------------------
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @return 로그인여부
     */
    private boolean isLogin()
    {
        // A new helper is built on each call, so login state is read at request time.
        return new LogInHelper(getContext(), log).isLogIn();
    }

    @Override
    public void onCompleteDataService(RequestEvent event) {
        // Only the OPIN tag is handled; other tags are ignored.
        switch (event.getTag()) {
            case SmartOTPDataService.TAG_OPIN:
                onOPIN(event);
                break;
            default:
        }
    }

    @Override
    public void onFailDataService(RequestEvent event) {
        switch (event.getTag()) {
            case SmartOTPDataService.TAG_OPIN:
                // The listener is still told initialisation is complete, so callers waiting on it
                // continue even without an OPIN; the text view keeps whatever it showed before.
                if (mListener != null) {
                    mListener.onInitailzeComplete();
                }
                break;
            default:
        }
    }

    /**
     * OTP 요청
     */
    private void requestOPIN() {
        try {
            // The label switches to re-request before sending, so even the automatic first request
            // leaves the button showing re-request.
            mOTPRequstBtn.setText(R.string.smartOTP_OPIN_재요청);

            Context context = getContext();
            String identifier;
            try {
                Object[] args = {context};
                // Calls a static method by reflection with the Context and takes its String result
                // as the second request argument.
                identifier = (String) DeviceIdLookup.classForName("o.\u02d1").getMethod("\u02be", Context.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException; rethrowing the cause passes the underlying one to the
                // outer catch.
                throw e.getCause();
            }
            if (null != identifier) {
                // Regex replacement, applied only to a non-null result.
                identifier = identifier.replaceAll(decodeString(40, -1, 47), decodeString(44, -1, 1));
            }
            String c_deviceID = "";
            // A null result becomes an empty string, so the request never receives null here.
            if (null == identifier) {
                identifier = "";
            }
            c_deviceID = identifier;

            // Picks one of two service codes depending on login state.
            String serviceCode = isLogin() ? decodeString(5, 61, 0) : decodeString(0, 3, 0);

            // This layout is the listener, so the result returns through onCompleteDataService or
            // onFailDataService.
            new SmartOTPDataService(this).requestOPIN(serviceCode, c_deviceID, Util.getUUID2(getContext()));
        } catch (Throwable t) {
            // Any throwable from the steps above, checked or not, leaves this method unchanged,
            // even though it declares no throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * OTP 수신
     */
    private void onOPIN(RequestEvent event) {
        // Shows the parsed value first, then notifies the listener.
        this.responseOPIN(event.getPaseData());

        if (mListener != null) {
            mListener.onInitailzeComplete();
        }
    }

    private void responseOPIN(DataSet data) {
        // Reads one string field by a decoded key and shows it as is.
        String opin = data.getString(decodeString(35, 100, 36));

        responseOPIN(opin);
    }

    private void responseOPIN(String opin) {
        mOPINNumber.setText(opin);
    }

    // Decodes a string constant from encodedData
    private static String decodeString(int lengthSeed, int positionSeed, int valueSeed) {
        // Builds 45 - lengthSeed chars. The first is valueSeed + 47, and each next one adds
        // data[position] - 5387. Because position is incremented before use, the first read is at
        // positionSeed + 5. The result is interned.
        int index = -1;
        int position = positionSeed + 4;
        short[] data = encodedData;
        int length = 45 - lengthSeed;
        int value = valueSeed + 47;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + last - 5387;
        }
        while (true) {
            position++;
            index++;
            chars[index] = (char) value;
            if (index == last) {
                return new String(chars).intern();
            }
            value = value + data[position] - 5387;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw.
        throw (T) thrown;
    }

}
