/*
 * Shows the second and last step of the OTP card loss report. It sets the shared indicator to step
 * 2 of 2 and fills the shared result layout with a fixed success message and notice. It hides
 * three sections of that layout that this report does not use. The close button only finishes the
 * activity.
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

public class Pc9ResultView extends SBankBaseView {
	
	private final String TAG = "[Pc9ResultView]";
	
	/* UI Element */
	private TextView mText_Result;
	private TextView mText_Information;
	
	private LinearLayout mLayout_dummy01;
	private LinearLayout mLayout_dummy02;
	private LinearLayout mLayout_dummy03;
	private Button mButton_Close;
	
	private final String MSG_RESULT = "OTP카드 사고 신고가 정상적으로 등록되었습니다.";
	/**
	 * This is shown with setText as plain text, so the \n is a real line break, unlike the HTML
	 * notice on the report screen.
	 */
	private final String MSG_INFORMATION = 
		"[안내]\n"+
		"▶ 신한S뱅킹을 사용시 조회서비스는 정상적으로 이용이 가능하지만, "+
		"이체서비스는 사용이 정지되며, 영업점을 방문해서 재발급을 받으셔야 이체서비스를 받으실 수 "+
		"있습니다.(신분증 지참)";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pc_result_view);
		init();
	}
	
	public void init() {
		
		getIntent();
		
		//step indicator setting
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		TextView step = (TextView)findViewById(R.id.indicator_text);
		step.setText(getString(R.string.pc1_menu04));
		ImageView img = (ImageView)findViewById(R.id.common_indicator_step_img1);
		img.setImageResource(R.drawable.step_on);
		
		mText_Result = (TextView)findViewById(R.id.pc_result_message);
		mText_Result.setText(MSG_RESULT);
		
		mText_Information = (TextView)findViewById(R.id.pc_information);
		mText_Information.setText(MSG_INFORMATION);
		
		mLayout_dummy01 = (LinearLayout)findViewById(R.id.pc11_result);
		// pc_result_view holds result sections for several flows; these three are hidden so only
		// this report's message and notice show.
		mLayout_dummy01.setVisibility(View.GONE);
		mLayout_dummy02 = (LinearLayout)findViewById(R.id.pc13_result);
		mLayout_dummy02.setVisibility(View.GONE);
		mLayout_dummy03 = (LinearLayout)findViewById(R.id.pc3_result);
		mLayout_dummy03.setVisibility(View.GONE);
		
		mButton_Close = (Button)findViewById(R.id.pc_button_close);
		mButton_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The report screen finishes itself before opening this one, so closing here
				// returns to whatever opened the report screen.
				finish();
			}
		});
		
	}
	
}
