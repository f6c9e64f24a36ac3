/*
 * Shows a secure keypad field for a six-character OTP and makes no server request. initializeData
 * reports completion at once, while validation, encrypted-data retrieval and clearing go to the
 * field found in initialize. Focus handling places the field between the neighbouring views.
 */
package com.selrilia.bank.sbank.common.securecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 보안카드 &OTP 비밀번호 입력 레이아웃 SM
 */
public class SHBSmartOTPInputSMLayout extends SHBSmartOTPInputLayout {

    /**
     * Kept for loading the validation message strings.
     */
    private Context mContext = null;
    private SBSecureEditText mOTPSE = null;

    public SHBSmartOTPInputSMLayout(Context context) {
        super(context);
        this.initialize(context);
    }

    public SHBSmartOTPInputSMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    @SuppressLint("NewApi")
    public SHBSmartOTPInputSMLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize(context);
    }

    private void initialize(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(decodeString(0, 0, 0).intern());
        LinearLayout parent = new LinearLayout(getContext());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View view = inflater.inflate(R.layout.shb_smart_otp_sm_layout, parent);
        addView(view);
        // The other methods use mOTPSE without a null check, so the inflated layout must contain
        // this id.
        this.mOTPSE = (SBSecureEditText) view.findViewById(R.id.smartOTP_OTP비밀번호SE);
    }

    @Override
    public void initializeData(SHBSmartOTPInputLayout.SHBSmartOTPInputLayoutListener listener) {

        // Completion is reported synchronously, since no data is fetched.
        if (listener != null) {
            listener.onInitailzeComplete();
        }
    }

    @Override
    public String getValidationMessage() {

        // Empty placeholder text gives message 03, any length but 6 gives 04 (seven characters,
        // for example), and null means it passes.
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

    @Override
    public void setNextFocusView(View upView, View downView) {
        // Inserts the field between upView and downView in both directions; a null neighbour sets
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

    // Decodes a string constant from encodedBytes
    private static String decodeString(int positionSeed, int valueSeed, int lengthSeed) {
        // Same scheme as the SA layout with parameters reordered: start index 4 + 4*positionSeed,
        // first byte 108 + 3*valueSeed, length 15 - 3*lengthSeed, and each step subtracts (delta -
        // 1).
        int position = positionSeed * 4 + 4;
        int length = 15 - lengthSeed * 3;
        byte[] data = encodedBytes;
        int index = 0;
        int value = valueSeed * 3 + 108;
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            position++;
            value = last + -value + 1;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            index++;
            byte delta = data[position];
            position++;
            value = value + -delta + 1;
        }
    }

    private static final int decodeKey= 116;
    /**
     * The all-zero call in initialize reads only index 4 onward, and those bytes match the SA
     * layout's array.
     */
    private static final byte[] encodedBytes= {
            48,16,-35,-96,12,-23,11,-5,2,22,-9,-4,9,-5,12,-18,16,-12
    };

}
