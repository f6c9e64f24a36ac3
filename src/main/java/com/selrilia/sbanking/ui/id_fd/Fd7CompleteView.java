/*
 * Shows the last step of a three-step flow. In onCreate it fills seventeen labels of the
 * completion layout from string extras of the launching intent, then closes itself when the bottom
 * button is pressed. Nothing is sent or stored; the intent is read once.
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

public class Fd7CompleteView extends SBankBaseView {
	private static final String TAG = "Fd7CompleteView";

	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView on the next line, because
		// a window feature requested after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.fd7_complete_view);

		mInflater = this.getLayoutInflater();

		//Step Indictor
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		
		TextView stepIndicatorText = (TextView) this.findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.fd_title);

		// Each label below reads its text from this intent's extras by a fixed key, so the
		// launching screen must use exactly the same keys.
		Intent intent = this.getIntent();

		TextView text01 = (TextView) this.findViewById(R.id.body_top_text01);
		text01.setText(intent.getStringExtra("납세번호"));

		TextView text02 = (TextView) this.findViewById(R.id.body_top_text02);
		text02.setText(intent.getStringExtra("전자납부번호"));

		TextView text03 = (TextView) this.findViewById(R.id.body_top_text03);
		text03.setText(intent.getStringExtra("납세자"));

		TextView text04 = (TextView) this.findViewById(R.id.body_top_text04);
		text04.setText(intent.getStringExtra("과세대상"));

		TextView text05 = (TextView) this.findViewById(R.id.body_top_text05);
		text05.setText(intent.getStringExtra("납기내"));

		TextView text06 = (TextView) this.findViewById(R.id.body_top_text06);
		text06.setText(intent.getStringExtra("납기후"));

		TextView text07 = (TextView) this.findViewById(R.id.body_top_text07);
		// From here on each value is concatenated with 원. A missing extra comes back as null, and
		// Java string concatenation then shows the text null원.
		text07.setText(intent.getStringExtra("납부금액") + "원");

		TextView text08 = (TextView) this.findViewById(R.id.body_top_text08);
		text08.setText(intent.getStringExtra("본세") + "원");

		TextView text09 = (TextView) this.findViewById(R.id.body_top_text09);
		text09.setText(intent.getStringExtra("도시계획세") + "원");

		TextView text10 = (TextView) this.findViewById(R.id.body_top_text10);
		text10.setText(intent.getStringExtra("공동시설세") + "원");

		TextView text11 = (TextView) this.findViewById(R.id.body_top_text11);
		text11.setText(intent.getStringExtra("교육세") + "원");

		TextView text12 = (TextView) this.findViewById(R.id.body_top_text12);
		text12.setText(intent.getStringExtra("합계세액") + "원");

		// The keys with a trailing a are separate extras from the five above and get the same
		// suffix handling.
		TextView text13 = (TextView) this.findViewById(R.id.body_top_text13);
		text13.setText(intent.getStringExtra("본세a") + "원");

		TextView text14 = (TextView) this.findViewById(R.id.body_top_text14);
		text14.setText(intent.getStringExtra("도시계획세a") + "원");

		TextView text15 = (TextView) this.findViewById(R.id.body_top_text15);
		text15.setText(intent.getStringExtra("공동시설세a") + "원");

		TextView text16 = (TextView) this.findViewById(R.id.body_top_text16);
		text16.setText(intent.getStringExtra("교육세a") + "원");

		TextView text17 = (TextView) this.findViewById(R.id.body_top_text17);
		text17.setText(intent.getStringExtra("합계세액a") + "원");

		Button button01 = (Button) this.findViewById(R.id.bottom_btn1);
		button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing removes this screen so the user returns to the activity beneath it; no
				// result is set.
				Fd7CompleteView.this.finish();
			}
		});
	}

}
