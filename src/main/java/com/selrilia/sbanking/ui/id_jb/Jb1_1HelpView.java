/*
 * Shows the help page for the check entry screen under the same title and step indicator, and
 * closes when its bottom button is pressed.
 */
package com.selrilia.sbanking.ui.id_jb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Jb1_1HelpView extends SBankBaseView{
	private LayoutInflater mInflater = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb1_1_help_view);
		mInflater = getLayoutInflater();
		// Step 1 of 2, the same indicator the entry screen sets before opening this page.
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.jb_title);
		
		Button buttonExec = (Button) findViewById(R.id.body_bottom_btn_01);
		// Finishing returns to the entry screen, which started this page without asking for a
		// result.
		buttonExec.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
	}
}
