/*
 * Fills the OTP slot with a fixed layout that takes no input. initializeData reports completion at
 * once, validation and encrypted data are null, and clearing does nothing. Focus handling links
 * the neighbouring views directly to each other and skips this layout.
 */
package com.selrilia.bank.sbank.common.securecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selrilia.sbanking.R;

/**
 * 보안카드 &OTP 비밀번호 입력 레이아웃 SA
 */
public class SHBSmartOTPInputSALayout extends SHBSmartOTPInputLayout {

    public SHBSmartOTPInputSALayout(Context context) {
        super(context);
        this.initialize(context);
    }

    public SHBSmartOTPInputSALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    @SuppressLint("NewApi")
    public SHBSmartOTPInputSALayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize(context);
    }

    /**
     * Inflates into a temporary match-parent parent, which inflate attaches and returns, and adds
     * that parent here.
     */
    private void initialize(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(decodeString(0, 0, 0).intern());
        LinearLayout parent = new LinearLayout(getContext());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View view = inflater.inflate(R.layout.shb_smart_otp_sa_layout, parent);
        addView(view);
    }

    @Override
    public void initializeData(SHBSmartOTPInputLayout.SHBSmartOTPInputLayoutListener listener) {
        // Completion is reported synchronously, since there is nothing to load.
        if (listener != null) {
            listener.onInitailzeComplete();
        }
    }

    @Override
    public String getValidationMessage() {
        // Null means no validation error, so this layout never blocks submission.
        return null;
    }

    @Override
    public String getOTPEncData() {
        return null;
    }

    @Override
    public void clearData() {

    }

    // Links upView and downView directly to each other
    @Override
    public void setNextFocusView(View upView, View downView) {
        // If both views are null, nothing changes. With only upView, its down link is cleared to
        // NO_ID. With only downView, its up link is cleared.
        if(upView != null) {
            if(downView != null) {
                upView.setNextFocusDownId(downView.getId());
            } else {
                upView.setNextFocusDownId(View.NO_ID);
            }
        }

        if(downView != null) {
            if(upView != null) {
                downView.setNextFocusUpId(upView.getId());
            } else {
                downView.setNextFocusUpId(View.NO_ID);
            }

        }
    }

    // Decodes a string constant from encodedBytes
    private static String decodeString(int valueSeed, int lengthSeed, int positionSeed) {
        // Produces 15 - 3*lengthSeed bytes. The first is 108 - 3*valueSeed, and each next one
        // subtracts (delta - 1), with delta read from encodedBytes starting at 4 - 4*positionSeed.
        // new String(out, 0) turns each byte into a char with high byte 0.
        int value = 108 - valueSeed * 3;
        byte[] data = encodedBytes;
        int index = 0;
        int length = 15 - lengthSeed * 3;
        int position = 4 - positionSeed * 4;
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            position++;
            value = value + -last + 1;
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

    private static final int decodeKey= 147;
    /**
     * With all seeds zero, only index 4 onward is read.
     */
    private static final byte[] encodedBytes= {
        102,50,79,-108,12,-23,11,-5,2,22,-9,-4,9,-5,12,-18,16,-12
    };

}
