package com.selrilia.bank.sbank.common.securecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 스마트 OTP 입력창을 만들기 위한 레이아웃.
 *
 */
public abstract class SHBSmartOTPInputLayout extends LinearLayout{
	public SHBSmartOTPInputLayout(Context context) {
		super(context);
	}
	public SHBSmartOTPInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * The three-argument LinearLayout constructor requires a newer API level, hence the lint
	 * suppression.
	 */
	@SuppressLint("NewApi")
	public SHBSmartOTPInputLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * 스마트OTP 입력창 설정이 완료되었는지 알려주는 리스너
	 *
	 */
	public interface SHBSmartOTPInputLayoutListener{
		/**
		 * Called by implementations once initializeData has finished setting up the input.
		 */
		public void onInitailzeComplete();
	}

	/**
	 * OTP 다음입력창 만들기 위한 연결
	 */
	public abstract void setNextFocusView(View phonePad,View nextView);
	/**
	 * 데이터를 다시 설정하는 메소드
	 */
	public abstract void initializeData(SHBSmartOTPInputLayoutListener listener);
	/**
	 * Returns the message for invalid input.
	 */
	public abstract String getValidationMessage();
	/**
	 * 암호화 된 값을 넘겨준다.
	 */
	public abstract String getOTPEncData();
	/**
	 * Empties whatever the user has entered.
	 */
	public abstract void clearData();
}
