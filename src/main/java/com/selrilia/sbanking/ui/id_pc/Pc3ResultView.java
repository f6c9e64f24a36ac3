/*
 * Shows the outcome of a reported account as the second of two steps. It fills a shared result
 * layout from the extras it was started with, hides the sections that belong to other result
 * screens, and closes when the close button is tapped.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.content.Intent;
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

public class Pc3ResultView extends SBankBaseView  {
//	Tag for the log
	private final String 	TAG = "[Pc3ResultView]";
	
	private TextView          		mText_Result;
	private TextView		   mText_ReportCount;
	private TextView		   mText_AccountNumber;
	private TextView		   mText_IsReport;
	private TextView 	   mText_Information;
	
	private LinearLayout			mLayout_dummy01;
	private LinearLayout			mLayout_dummy02;
	
	private Button					mButton_Close;
	
	private final String MSG_RESULT = 
			"통장/인감 사고 신고의 결과입니다.\n오류발생시 오류내용을 반드시 확인 하십시오.\n";
	private final String  MSG_INFORMATION = 
			"[안내]\n▶ 예시뱅킹을 통한 통장/인감 사고 신고는 통장/인감에 대한 단순한 사고신고만을 접수 하므로, 서면으로 사고 신고를 하지 않으신 고객님은 빠른 시간 내에 가까운 영업점을 방문하셔서 서면으로 사고신고를 하여 주시기 바랍니다. (신분증, 통장, 도장 지참)\n\n▶ 계좌감추기 서비스에 등록된 계좌는 표시되지 않습니다.";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_result_view);
		
		init();
	}
	
	public void init(){
		
		// The extras must hold I_PC_01 and I_PC_02. If the Intent has no extras at all, getExtras
		// returns null and the getString calls below fail.
		Intent intent = getIntent();
		
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		TextView text = (TextView)findViewById(R.id.indicator_text);
		text.setText(this.getString(R.string.pc1_menu01));
		ImageView imageView = (ImageView)findViewById(R.id.common_indicator_step_img1);
		imageView.setImageResource(R.drawable.step_on);
		
		mText_Result        = (TextView)findViewById(R.id.pc_result_message);
		mText_Result.setText(MSG_RESULT);
		
		mText_ReportCount   = (TextView)findViewById(R.id.pc_result_text01);
		// The count is always shown as one, since this screen reports on a single account.
		mText_ReportCount.setText("* 정상건수 : 1건");
		mText_AccountNumber = (TextView)findViewById(R.id.pc_result_text02);
		mText_AccountNumber.setText(intent.getExtras().getString("I_PC_01"));
		mText_IsReport	    = (TextView)findViewById(R.id.pc_result_text03);
		mText_IsReport.setText(intent.getExtras().getString("I_PC_02"));
		mText_Information   = (TextView)findViewById(R.id.pc_information);
		mText_Information.setText(MSG_INFORMATION);
		
		// Pc5ResultView also uses pc_result_view. These two sections are hidden here, while
		// pc3_result stays visible to hold the account and report texts.
		mLayout_dummy01		= (LinearLayout)findViewById(R.id.pc11_result);
		mLayout_dummy01.setVisibility(View.GONE);
		mLayout_dummy02		= (LinearLayout)findViewById(R.id.pc13_result);
		mLayout_dummy02.setVisibility(View.GONE);
		
		mButton_Close		= (Button)findViewById(R.id.pc_button_close);
		mButton_Close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
