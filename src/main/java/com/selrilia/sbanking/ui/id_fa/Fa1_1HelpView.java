/*
 * Shows a static help page for the first of five steps, with the same step indicator position and
 * title text as Fa1EditView, and closes on its single button.
 */
package com.selrilia.sbanking.ui.id_fa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Fa1_1HelpView extends SBankBaseView {
	private LayoutInflater mInflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fa1_1_help_view);
		mInflater = getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 1, 5);
		TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.fa_menu_01);
		
		// The button only finishes this activity, returning to whichever screen started it with no
		// result set.
		Button buttonExec = (Button)findViewById(R.id.body_bottom_btn_01);
		buttonExec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
