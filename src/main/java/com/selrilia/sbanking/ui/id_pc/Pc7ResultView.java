/*
 * Shows the last step of the security card loss report, which Pc6ReportView opens after a
 * successful E4112 response. It marks step 2 of 2 in the shared indicator, fills in fixed result
 * and notice texts, and hides three result blocks of the layout. It closes when the button is
 * pressed.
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

/**
 * 보안카드 사고신고 결과 화면
 */
public class Pc7ResultView  extends SBankBaseView {
	
	private final String TAG = "[Pc7ResultView]";

	private Button mButton_Close;
	
	private final String MSG_RESULT = "보안카드 사고 신고가 정상적으로 등록되었습니다.";
	private final String MSG_INFORMATION = "[안내]\n▶ 신한S뱅킹을 사용시 조회서비스는 정상적으로 이용이 가능하지만, 이체서비스는 사용이 정지되며, 영업점을 방문해서 재발급을 받으셔야 이체서비스를 받으실 수 있습니다.(신분증 지참)";
	private TextView mText_Result;
	private TextView mText_Information;	
	private LinearLayout mLayout_dummy01;
	private LinearLayout mLayout_dummy02;
	private LinearLayout mLayout_dummy03;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature has to be dropped before setContentView, and init depends on the
		// layout that call inflates.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_result_view);

		init();
	}

	/**
	 * 화면의 UI 요소들을 초기화한다.
	 */
	public void init() {
		getIntent();
		
		// set layout
		UiStatic.setUpCommonStepIndicator(this, 2, 2);

		// set title
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pc1_menu03));
		
		// set acive indicator
		ImageView stepIndicatorImage = null;
		// The same first indicator image is switched on as in the report screen, after
		// setUpCommonStepIndicator has drawn the two-step bar.
		stepIndicatorImage = (ImageView) findViewById(R.id.common_indicator_step_img1);
		stepIndicatorImage.setImageResource(R.drawable.step_on);

		mText_Result = (TextView)findViewById(R.id.pc_result_message);
		mText_Result.setText(MSG_RESULT);
		
		mText_Information = (TextView)findViewById(R.id.pc_information);
		mText_Information.setText(MSG_INFORMATION);
		
		
		// GONE removes these three blocks from the layout entirely, so they take no space under
		// the message and notice.
		mLayout_dummy01 = (LinearLayout) findViewById(R.id.pc11_result);
		mLayout_dummy01.setVisibility(View.GONE);
		mLayout_dummy02 = (LinearLayout) findViewById(R.id.pc13_result);
		mLayout_dummy02.setVisibility(View.GONE);
		mLayout_dummy03 = (LinearLayout) findViewById(R.id.pc3_result);
		mLayout_dummy03.setVisibility(View.GONE);
		
		mButton_Close = (Button)findViewById(R.id.pc_button_close);
		
		mButton_Close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Closing here does not reopen the report form, because that screen finished
				// itself before starting this one.
				finish();				
			}
			
		});
		
	}

}
