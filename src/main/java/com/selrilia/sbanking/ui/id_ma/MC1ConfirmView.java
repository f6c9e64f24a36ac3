/*
 * Lets the user pick one of three ways to join, and passes the incoming ACTION extra on unchanged.
 * btn_join_per and btn_join_for both open the MC2 confirm view and differ only in the TYPE extra,
 * "KOR" or "FOR". btn_join_14 opens the MC6 confirm view and sends no TYPE. Each button finishes
 * this screen after starting the next one, so the back key from the next screen does not return
 * here.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class MC1ConfirmView extends SBankBaseView {

	private String mAction = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_c1_confirm_view);
		
		// This can be null if the caller sent no ACTION extra; the null is then forwarded as it
		// is.
		mAction = getIntent().getStringExtra("ACTION");

		Button joinPerBtn = (Button)findViewById(R.id.btn_join_per);
		joinPerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MC2_CONFIRM_VIEW");
				intent.putExtra("TYPE", "KOR");
				intent.putExtra("ACTION", mAction);
				startActivity(intent);
				finish();
			}
		});
		
		Button join14Btn = (Button)findViewById(R.id.btn_join_14);
		join14Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MC6_CONFIRM_VIEW");
				intent.putExtra("ACTION", mAction);
				startActivity(intent);
				finish();
			}
		});

		Button joinForBtn = (Button)findViewById(R.id.btn_join_for);
		joinForBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MC2_CONFIRM_VIEW");
				intent.putExtra("TYPE", "FOR");
				intent.putExtra("ACTION", mAction);
				startActivity(intent);
				finish();
			}
		});
	}
	
}
