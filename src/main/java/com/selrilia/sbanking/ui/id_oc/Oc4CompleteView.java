/*
 * Completion screen that shows the customer name and account number passed in as the "고객명" and
 * "계좌번호" extras by Oc3ConfirmView.sendData, with a single OK button that closes it.
 */
package com.selrilia.sbanking.ui.id_oc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Oc4CompleteView extends SBankBaseView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.uj4_complete_view);

		/* 0은 title_txt_id, 0은 title_icon_id */
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.Uj1_title);

		Intent bfrIntent = getIntent();

		TextView tempView01 = (TextView) findViewById(R.id.Uj4_outputtext01);
		tempView01.setText(bfrIntent.getStringExtra("고객명"));

		TextView tempView02 = (TextView) findViewById(R.id.Uj4_outputtext02);
		tempView02.setText(bfrIntent.getStringExtra("계좌번호"));

		/* OK Button */
		Button btn = (Button) findViewById(R.id.common_bottom_btn01);
		btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Oc3ConfirmView finishes itself after starting this screen, so closing here does
				// not return to the confirmation screen.
				finish();
			}
		});
	}
}
