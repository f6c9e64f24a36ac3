/*
 * Shows the last step of the flow as a read-only summary. onCreate copies seventeen string extras
 * from the launching Intent into seventeen fixed TextViews, adding the won sign to most of them.
 * The one bottom button closes the screen. Nothing is sent or stored here, and every value shown
 * comes from that Intent.
 */
package com.selrilia.sbanking.ui.id_fd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Fd4CompleteView extends SBankBaseView {

	private static final String TAG = "Fd4CompleteView";
	
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because Android rejects window feature
		// requests once content has been set, so swapping these two lines would crash the screen
		// on start.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fd4_complete_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 3, 3); 
		
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.fd_title);
		
		// getStringExtra returns null for any key the sender did not put. setText(null) then shows
		// an empty field, but on the lines that append 원, string concatenation turns null into the
		// visible text null원.
		Intent intent = getIntent();
		
		TextView Text01 = (TextView)findViewById(R.id.body_top_text01);
		Text01.setText(intent.getStringExtra("납세번호"));
		
		TextView Text02 = (TextView)findViewById(R.id.body_top_text02);
		Text02.setText(intent.getStringExtra("전자납부번호"));
		
		TextView Text03 = (TextView)findViewById(R.id.body_top_text03);
		Text03.setText(intent.getStringExtra("납세자"));
		
		TextView Text04 = (TextView)findViewById(R.id.body_top_text04);
		Text04.setText(intent.getStringExtra("과세대상"));
		
		TextView Text05 = (TextView)findViewById(R.id.body_top_text05);
		Text05.setText(intent.getStringExtra("납기내"));
		
		TextView Text06 = (TextView)findViewById(R.id.body_top_text06);
		Text06.setText(intent.getStringExtra("납기후"));
		
		TextView Text07 = (TextView)findViewById(R.id.body_top_text07);
		// Values are shown exactly as received, with no parsing, separators or rounding: an extra
		// of 15000 is displayed as 15000원.
		Text07.setText(intent.getStringExtra("납부금액")+"원");
		
		TextView Text08 = (TextView)findViewById(R.id.body_top_text08);
		Text08.setText(intent.getStringExtra("본세")+"원");
		
		TextView Text09 = (TextView)findViewById(R.id.body_top_text09);
		Text09.setText(intent.getStringExtra("도시계획세")+"원");
		
		TextView Text10 = (TextView)findViewById(R.id.body_top_text10);
		Text10.setText(intent.getStringExtra("공동시설세")+"원");
		
		TextView Text11 = (TextView)findViewById(R.id.body_top_text11);
		Text11.setText(intent.getStringExtra("교육세")+"원");
		
		TextView Text12 = (TextView)findViewById(R.id.body_top_text12);
		Text12.setText(intent.getStringExtra("합계세액")+"원");
		
		TextView Text13 = (TextView)findViewById(R.id.body_top_text13);
		Text13.setText(intent.getStringExtra("본세a"));
		
		TextView Text14 = (TextView)findViewById(R.id.body_top_text14);
		Text14.setText(intent.getStringExtra("도시계획세a")+"원");
		
		TextView Text15 = (TextView)findViewById(R.id.body_top_text15);
		Text15.setText(intent.getStringExtra("공동시설세a")+"원");
		
		TextView Text16 = (TextView)findViewById(R.id.body_top_text16);
		Text16.setText(intent.getStringExtra("교육세a")+"원");
		
		TextView Text17 = (TextView)findViewById(R.id.body_top_text17);
		Text17.setText(intent.getStringExtra("합계세액a")+"원");
		
		Button btn1 = (Button)findViewById(R.id.bottom_btn1);
		// No result is set before finish(), so this screen just closes and the activity beneath it
		// in the task comes back into view.
		btn1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
