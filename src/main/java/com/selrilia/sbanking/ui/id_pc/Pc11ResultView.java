/*
 * Android screen that shows the result of a cashier's-check accident report as the last step of a
 * two-step flow. onCreate removes the title bar, inflates pc_result_view and then calls init,
 * which looks up the views in that layout. init shows a fixed result line and an HTML-styled
 * notice, hides two other result sections, and fills seven text views from the launching Intent's
 * string extras I_PC10_01 to I_PC10_07. The close button ends the activity.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Pc11ResultView extends SBankBaseView {
	final private String TAG = "[Pc11ResultView]";
	final private String MSG_RESULT = "자기앞수표 사고신고 처리결과입니다.";
	/**
	 * Holds br and font-color markup, so it must go through Html.fromHtml to show as line breaks
	 * and red highlights rather than raw tags.
	 */
	final private String MSG_INFORMATION = "[사고신고 후 조치사항]<br>▶ 지체없이 가까운 영업점에 방문하시어 <font color=#ff0000>서면신고</font>와 함께 <font color=#ff0000>자기앞수표 소송보증금</font>을 입금하시기 바랍니다.<br><br>▶ 영업점에서의 서면사고신고서 제출일로부터 5영업일 이내에 <font color=#ff0000>공시최고 접수증명 </font>등 법적절차 진행 중임을 확인할 수 있는 서류를 제출하셔야 합니다.<br><br>▶ 위의 일련의 절차(서면신고, 자기앞수표 소송보증금 입금 및 공시 최고 접수증명 등 확인 서류 제출)를<font color=#ff0000>진행하지 않으면 최종 수표 소지인에게 수표금이 지급</font>되오니 유의바랍니다.";

	private LinearLayout mLayout_dummy01,mLayout_dummy02,mLayout_dummy03;
	private TextView mText_Result,mText_Information,mText_CheckType,mText_CheckNumber,mText_SourceBank,mText_JiroCode,mText_CheckMoney,mText_ReporterName,mText_PhoneNumber;
	
	private Button mButton_Close;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_result_view);
		// Runs after setContentView because every findViewById in init searches the inflated
		// layout.
		init();
	}

	public void init() {
		getIntent();
		
		// 상단 스탭 이미지를 셋팅 
		UiStatic.setUpCommonStepIndicator(this, 2, 2); // 총 2 단계 중 2 단계입니다.
		TextView stepIndicatorText		= (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pc1_menu05));
		ImageView stepView1				= (ImageView) findViewById(R.id.common_indicator_step_img1);
		stepView1.setImageResource(R.drawable.step_on);
		
		mText_Result = (TextView)findViewById( R.id.pc_result_message );
		mText_Result.setText( MSG_RESULT );

		mText_Information = (TextView)findViewById( R.id.pc_information );
		mText_Information.setText(Html.fromHtml(MSG_INFORMATION));

		
		// The layout also has pc13_result and pc3_result sections; GONE removes them and the space
		// they take, leaving only the pc11 fields.
		mLayout_dummy02 = (LinearLayout)findViewById(R.id.pc13_result);
		mLayout_dummy02.setVisibility(View.GONE);
		
		mLayout_dummy03 = (LinearLayout)findViewById(R.id.pc3_result);
		mLayout_dummy03.setVisibility(View.GONE);

		mText_CheckType = (TextView)findViewById(R.id.pc11_result_text01);
		// If the Intent has no extras, getExtras() returns null and this throws; a missing key
		// returns null, which the TextView shows as empty text.
		mText_CheckType.setText(this.getIntent().getExtras().getString("I_PC10_01") );
		
		mText_CheckNumber = (TextView)findViewById(R.id.pc11_result_text02);
		mText_CheckNumber.setText(this.getIntent().getExtras().getString("I_PC10_02") );
		
		mText_SourceBank = (TextView)findViewById(R.id.pc11_result_text03);
		mText_SourceBank.setText(this.getIntent().getExtras().getString("I_PC10_03") );
		
		mText_JiroCode = (TextView)findViewById(R.id.pc11_result_text04);
		mText_JiroCode.setText(this.getIntent().getExtras().getString("I_PC10_04") );

		mText_CheckMoney = (TextView)findViewById(R.id.pc11_result_text05);
		mText_CheckMoney.setText(this.getIntent().getExtras().getString("I_PC10_05") );

		mText_ReporterName = (TextView)findViewById(R.id.pc11_result_text06);
		mText_ReporterName.setText(this.getIntent().getExtras().getString("I_PC10_06") );

		mText_PhoneNumber = (TextView)findViewById(R.id.pc11_result_text07);
		mText_PhoneNumber.setText(this.getIntent().getExtras().getString("I_PC10_07") );

		
		mButton_Close = (Button)findViewById(R.id.pc_button_close);
		mButton_Close.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends this activity, so the user returns to the screen beneath it in the back
				// stack.
				finish();
			}
		});
	}
}
