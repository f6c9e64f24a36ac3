/*
 * Shows the outcome of the check accident report, as step 2 of 2 after Pc12ReportView. It reads
 * the four extras I_PC12_01 to I_PC12_04 that Pc12ReportView.goNextPage puts in the intent and
 * writes them into four text views. It also hides the sections of the shared result layout that
 * this report does not use, and the close button finishes the activity.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Pc13ResultView extends SBankBaseView {

	private final String TAG = "[Pc11ResultView]";
	
	private final String MSG_RESULT = "가계수표 사고신고 처리결과입니다.";
	
	private Button mButton_Close;
	
	private TextView mText_Result;
	private TextView mText_Information;
	
	private TextView mText_AccountNumber;
	private TextView mText_CheckNumber;
	private TextView mText_TypeReport; 
	private TextView mText_CheckMoney;
	
	private LinearLayout mLayout_dummy01;
	private LinearLayout mLayout_dummy02;
	private LinearLayout mLayout_dummy03;
	
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_result_view);

		init();
	}

	public void init(){
		getIntent();
		
		UiStatic.setUpCommonStepIndicator(this, 2, 2);

		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pc1_menu06));

		ImageView stepIndicatorImage = (ImageView) findViewById(R.id.common_indicator_step_img1);
		stepIndicatorImage.setImageResource(R.drawable.step_on);
		
		
		mText_Result = (TextView)findViewById(R.id.pc_result_message);
		// A fixed heading is shown instead of any text from the server.
		mText_Result.setText(MSG_RESULT);
		
		mText_Information = (TextView)findViewById(R.id.pc_information);
		// pc_result_view is a shared layout, so the information text and the sections for other
		// flows are hidden here.
		mText_Information.setVisibility(View.GONE);
		
		//MSG부분 처리..
		mLayout_dummy01 = (LinearLayout)findViewById(R.id.pc11_result);
		mLayout_dummy01.setVisibility(View.GONE);
		
		//pc3부분 처리...
		mLayout_dummy03 = (LinearLayout)findViewById(R.id.pc3_result);
		mLayout_dummy03.setVisibility(View.GONE);
		
		// 결과 정보
		mText_AccountNumber = (TextView)findViewById(R.id.pc13_result_text01);
		// Each value is shown exactly as Pc12ReportView took it from the server reply, with no
		// formatting.
		mText_AccountNumber.setText(getIntent().getStringExtra("I_PC12_01"));
		
		mText_CheckNumber = (TextView)findViewById(R.id.pc13_result_text02); // 수표번호
		mText_CheckNumber.setText(getIntent().getExtras().getString("I_PC12_02"));
		
		mText_TypeReport = (TextView)findViewById(R.id.pc13_result_text03); // 종류
		mText_TypeReport.setText(getIntent().getExtras().getString("I_PC12_03"));
		
		mText_CheckMoney = (TextView)findViewById(R.id.pc13_result_text04); // 수표금액
		mText_CheckMoney.setText(getIntent().getExtras().getString("I_PC12_04"));
		
		mButton_Close = (Button)findViewById(R.id.pc_button_close);
		mButton_Close.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Closing simply finishes the activity; no result is set.
				Pc13ResultView.this.finish();
			}
		});
	}
}
