/*
 * Shows the result of a cash card report as the second of two steps, using the same result layout
 * as Pc3ResultView. The main message comes from the I_PC5_00 extra, and the notice is written as
 * HTML so it can carry line breaks and a red passage.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.content.Intent;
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

public class Pc5ResultView extends SBankBaseView {
	
	private final String TAG = "[Pc5ResultView]";
	
	private TextView          		mText_Result;
	private TextView 	   mText_Information;
	
	private LinearLayout			mLayout_dummy01;
	private LinearLayout			mLayout_dummy02;
	private LinearLayout			mLayout_dummy03;
	
	private Button					mButton_Close;
	/**
	 * This text is parsed by Html.fromHtml, so line breaks must be br tags; newline characters
	 * would be collapsed.
	 */
	private final String  MSG_INFORMATION = 
			"[안내]<br>▶ 예시뱅킹을 통한 현금카드 사고 신고는 현금카드에 대한 단순한 사고 신고만을 접수하므로 서면으로 사고 신고를 하지 않으신 고객님은 빠른 시간 내에 가까운 영업점을 방문하셔서 서면으로 사고신고를 하여 주시기 바랍니다. (신분증 지참)<br><br>▶ <font color=#ff0000>신용카드 사고 신고 후, 해당 카드사로 신고내용을 확인하여 주시기 바랍니다.</font><br><br>▶ 사고 신고 후에는 반드시 현금카드 사고 조회를 하셔서 사고 등록 내용을 확인하여 주십시오.<br><br>";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_result_view);
		
		init();
	}
	
	public void init(){
		
		Intent intent = getIntent();
		
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		TextView text = (TextView)findViewById(R.id.indicator_text);
		text.setText(this.getString(R.string.pc1_menu02));
		ImageView imageView = (ImageView)findViewById(R.id.common_indicator_step_img1);
		imageView.setImageResource(R.drawable.step_on);
		
		mText_Result        = (TextView)findViewById(R.id.pc_result_message);
		// The result text is passed in whole by the caller. With no extras in the Intent,
		// getExtras returns null and this line fails.
		mText_Result.setText(intent.getExtras().getString("I_PC5_00"));

		mText_Information   = (TextView)findViewById(R.id.pc_information);
		// Html.fromHtml turns the br and font tags into line breaks and red text, whereas passing
		// the raw string to setText would show the tags as text.
		mText_Information.setText(Html.fromHtml(MSG_INFORMATION));
		
		mLayout_dummy01		= (LinearLayout)findViewById(R.id.pc11_result);
		mLayout_dummy01.setVisibility(View.GONE);
		mLayout_dummy02		= (LinearLayout)findViewById(R.id.pc13_result);
		mLayout_dummy02.setVisibility(View.GONE);
		// Unlike Pc3ResultView, this screen also hides the pc3_result section, leaving only the
		// message, the notice and the close button.
		mLayout_dummy03		= (LinearLayout)findViewById(R.id.pc3_result);
		mLayout_dummy03.setVisibility(View.GONE);
		
		mButton_Close		= (Button)findViewById(R.id.pc_button_close);
		mButton_Close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
