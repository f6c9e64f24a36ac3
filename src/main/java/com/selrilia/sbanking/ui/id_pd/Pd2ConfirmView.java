/*
 * Shows a confirmation notice before one of two report-inquiry screens, chosen by the "메뉴타입"
 * intent extra. For each of the two known values it sets the step title and HTML notice, then
 * wires the accept button to open the matching complete view. The extra must be present, since
 * equals is called on it. Any other value leaves the notice empty and the button inert.
 */
package com.selrilia.sbanking.ui.id_pd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Pd2ConfirmView extends SBankBaseView {
	private static final String TAG = "Pd2ConfirmView";
	/**
	 * Rendered through Html.fromHtml, so each <br> becomes a line break in the TextView.
	 */
	private final String STR_INFORMATION = "[안내]<br><br>▶ 예시뱅킹을 통한 통장/인감 사고신고는 통장/인감에 대한 단순한 사고 신고만을 접수 하므로, 서면으로 사고신고를 하지 않으신 고객님은 빠른 시간내에 가까운 영업점을 방문하셔서 서면으로 사고 신고를 하여 주시기 바랍니다.(신분증, 통장, 도장 지침)<br><br>▶ 계좌 감추기 서비스에 등록하신 계좌는 표시되지 않습니다.<br>";
	private final String STR_INFORMATION2 = "[안내]<br><br>▶ 예시뱅킹을 통한 현금/IC카드 사고신고는 현금카드에 대한 단순한 사고 신고만을 접수하므로, 서면으로 사고신고를 하지 않으신 고객님은 빠른 시간내에 가까운 영업점을 방문하셔서 서면으로 사고 등록을 하여 주시기 바랍니다.(신분증지참)<br><br>▶ 신용카드 사고신고는 신용카드 사고신고 서비스를 이용하여 주십시요.<br>";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pd2_confirm_view);

		Intent intent = getIntent();
		
		UiStatic.setUpCommonStepIndicator(this, 1, 1);
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);

		String menuType = intent.getStringExtra("메뉴타입");
		
		Button mButton = (Button)findViewById(R.id.accept_button);
		TextView mText = (TextView)findViewById(R.id.pd2_confirm_text);
		
		if (menuType.equals("통장인감조회")) {
			stepIndicatorText.setText("통장/인감 신고 조회");
			mText.setText(Html.fromHtml(STR_INFORMATION));

			mButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// An implicit intent resolved by this action string to whichever activity
					// declares it.
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD2_COMPLETE_VIEW");
					startActivity(intent);
					
					// Finishing removes the notice from the back stack, so Back from the result
					// screen skips it.
					finish();
				}
	        });
		}
		
		else if (menuType.equals("현금IC카드조회")) {
			stepIndicatorText.setText("현금/IC카드 신고 조회");
			mText.setText(Html.fromHtml(STR_INFORMATION2));
			mButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD3_COMPLETE_VIEW");
					startActivity(intent);
					
					finish();
				}
	        });		 
		}
	}
}
