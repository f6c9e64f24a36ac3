/*
 * Displays a title and a body of text, both given as string resource ids in the TITLE and CLAUSE
 * intent extras. It places them in the step indicator and the main text view. The complete button
 * finishes the activity.
 */
package com.selrilia.sbanking.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;

/**
 * 전달받은 제목과 약관 내용을 보여주는 화면
 */
public class ClauseView extends SBankBaseView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yakkwan_view);
		
		Intent bfrIntent = getIntent();
		// A missing extra gives 0, which is not a valid resource id, so the caller must supply
		// both extras.
		int titleText = bfrIntent.getIntExtra("TITLE", 0);
		int textId = bfrIntent.getIntExtra("CLAUSE", 0);
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		
		stepIndicatorText.setText(titleText);
		
		TextView clauseView = (TextView) findViewById(R.id.input_text);
		
		clauseView.setText(textId);
		
		Button button = (Button)findViewById(R.id.complete_btn);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
