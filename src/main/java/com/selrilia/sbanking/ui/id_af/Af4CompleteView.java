/*
 * Shows a fixed notice with the notify_cancel_reservation text under a notification title; its
 * single button and the back key both just finish the activity. setDialogText and setButtonText
 * let a caller replace the body text and button label after the layout is set.
 */
package com.selrilia.sbanking.ui.id_af;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Af4CompleteView extends SBankBaseView
{
	private static final String TAG = "Ab7ConfirmView";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.af4_complete_view);
		
		// show title view
		setTitleView();
		
		((TextView) findViewById(R.id.body_middle_text01)).setText(R.string.notify_cancel_reservation);
		
		Button button01 = (Button)findViewById(R.id.btn_popup_bottom01);
		button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	//  Text를 설정해주는 부분! 이것은 body_middle_edittext01에 들어가는 부분!
	public void setDialogText(String ment) {
		// Works only after onCreate has set the layout; before that, findViewById returns null.
		TextView mentView = (TextView) findViewById(R.id.body_middle_edittext01);
		mentView.setText(ment);
	}
	
	public void setButtonText(String buttonText) {
		Button button01 = (Button)findViewById(R.id.btn_popup_bottom01);
		button01.setText(buttonText);
	}
	
	/**
	 * Must run after setContentView so that alertTitle can be found.
	 */
	private void setTitleView() {
		TextView mTitleText =null;
		mTitleText = (TextView)findViewById(R.id.alertTitle);
		mTitleText.setText(R.string.notification);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
