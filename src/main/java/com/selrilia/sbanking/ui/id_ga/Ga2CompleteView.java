/*
 * Shows a completion screen that echoes a withdrawal request back to the user. onCreate copies
 * four string extras (withdrawal account, amount, SMS phone number and registration date) into an
 * EmergencyWithdrawalUo, and realizeData writes them into four text views. The confirm button and
 * the back key both finish with RESULT_OK and the launching intent, so leaving the screen either
 * way reports the same result.
 */
package com.selrilia.sbanking.ui.id_ga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

public class Ga2CompleteView extends SBankBaseView {
	private static final String TAG = "Ga2CompleteView";
	private LayoutInflater mInflater;
	private EmergencyWithdrawalUo mUo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ga2_complete_view);
		mInflater = getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		
		TextView actionBarTitleView = (TextView) findViewById(R.id.indicator_text);
		actionBarTitleView.setText(R.string.ga_submenu_01);
		mUo = new EmergencyWithdrawalUo();
		Intent intent = getIntent();
		mUo.set출금계좌번호(intent.getStringExtra("sendAccountNo"));
		mUo.set출금금액(intent.getStringExtra("send_amount"));
		mUo.setSms수신휴대폰번호(intent.getStringExtra("sms_phone_number"));
		mUo.set등록일자(intent.getStringExtra("register_date"));
		
		Button yesButton = (Button) findViewById(R.id.common_bottom_btn01);

		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(UiStatic.RESULT_OK, intent);
				finish();
			}
		});

		
		// Must follow the setters above, since realizeData reads only from mUo.
		realizeData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean returnValue = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return returnValue;
	}
	
	public View createIndicatorView() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		return layoutInflater.inflate(R.layout.common_step_indicator_view, null);
	}
	
	public void realizeData() {
		TextView tempTv;
		tempTv = (TextView) findViewById(R.id.output_text01);
		tempTv.setText(mUo.get출금계좌번호());

		tempTv = (TextView) findViewById(R.id.output_text02);
		// The won string is appended to the amount exactly as received; for example, "50000" shows
		// as 50000 followed by the currency text, with no number formatting.
		tempTv.setText(mUo.get출금금액() + getString(R.string.won));

		tempTv = (TextView) findViewById(R.id.output_text03);

		tempTv.setText(mUo.getSms수신휴대폰번호());

		tempTv = (TextView) findViewById(R.id.output_text04);		
		tempTv.setText(mUo.get등록일자());
	}
	
	/**
	 * Replaces the default back behaviour, so backing out reports RESULT_OK like the confirm
	 * button instead of cancelling.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = getIntent();
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}
}
