/*
 * Final screen of the registration: its button and the back key both clear the certificate login
 * and close it, so the user leaves logged out.
 */
package com.selrilia.sbanking.ui.id_rx;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class R2CompleteView extends SBankBaseView {
	private static final String TAG = "R1ConfirmView";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.r2_complete_view);
		
		getIntent();

		final Button yesButton = (Button) findViewById(R.id.body_bottom_btn_1);

		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e(TAG, "onCreate..setOnClickListener");
				SBankConnection.setCertificateLoggedIn(false);
				R2CompleteView.this.finish();

			}
		});
	}

	@Override
	public void onBackPressed() {

		// Back does not call super, so the logout always happens before finish.
		SBankConnection.setCertificateLoggedIn(false);

		finish();
	}
}
