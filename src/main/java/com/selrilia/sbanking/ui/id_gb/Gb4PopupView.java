/*
 * Shows a notice popup saying the emergency-withdrawal verification number was sent to the phone
 * number in the sms_phone_number extra. It has a notification title and one OK button. OK returns
 * the starting intent with RESULT_OK, and the detail screen that opens this popup closes itself on
 * any result it returns.
 */
package com.selrilia.sbanking.ui.id_gb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

/**
 * 인증번호 전송 안내 팝업
 *
 */
public class Gb4PopupView extends SBankBaseView {
	
	private static final String TAG = "Gb4PopupView";
	
	// 전 화면에서 넘어온 정보들 값
	EmergencyWithdrawalUo mUo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gb4_popup_view);
		
		// 전화면에서의 데이터들 수집
		Intent intent = getIntent();
		// Only the SMS phone number is read; the other UO fields stay unset.
		mUo =new EmergencyWithdrawalUo();
		// SMS번호
		mUo.setSms수신휴대폰번호(intent.getStringExtra("sms_phone_number"));
		
		// 문구설정
		TextView text01 = (TextView)findViewById(R.id.output_text01);
		// The message includes the phone number exactly as the getter returns it.
		text01.setText("고객님께서 요청하신 긴급출금 서비스 긴급출금 인증번호를 휴대폰 번호("+mUo.getSms수신휴대폰번호()+")로 전송하였습니다.");
		
		// 타이틀설정
		setTitleView();
		
		/** 확인 */
		Button bn01 = (Button)findViewById(R.id.btn_popup_bottom01);
		bn01.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = getIntent();
				 // Returns the intent this popup was started with, unchanged.
				 Gb4PopupView.this.setResult(UiStatic.RESULT_OK,intent);
				 Gb4PopupView.this.finish();
				 
			}
		});
		
	}
	
	
	
	/**
	 * 타이틀 설정
	 */
	private void  setTitleView() {
		TextView alert_title = (TextView)findViewById(R.id.alertTitle); 
		alert_title.setText(R.string.notification);
	}
	
	
	
}
