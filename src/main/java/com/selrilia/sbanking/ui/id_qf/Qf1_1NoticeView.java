/*
 * Static explanation screen opened from the list screen's indicator button. It sets up the common
 * step indicator with a fixed title, and its single bottom button closes the screen, returning to
 * the activity that opened it.
 */
package com.selrilia.sbanking.ui.id_qf;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Qf1_1NoticeView extends SBankBaseView {
	private final String TAG = "Qf1_1NoticeView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG,"startActivity");
		// Placed before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qf1_1_notice_view);
		UiStatic.setUpCommonStepIndicator(this, 0,0);
		
		TextView textTile = (TextView) findViewById(R.id.indicator_text);
		textTile.setText("가입자부담금이란?");
		
		Button btnClose = (Button)findViewById(R.id.common_bottom_btn01);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {			
				finish();	
			}
		});

	}

}
