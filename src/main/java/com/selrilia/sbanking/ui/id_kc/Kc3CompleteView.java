/*
 * Shows the third and last step of a flow titled by unregister_title_indicator. Both ways out,
 * body_btn_1 and the back key, clear the certificate-logged-in flag in SBankConnection and then
 * finish, so the user never leaves this screen with that flag still set.
 */
package com.selrilia.sbanking.ui.id_kc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Kc3CompleteView extends SBankBaseView {
	
	private static final String TAG = "Kc3CompleteView";
	
	private LayoutInflater mInflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc3_complete_view);
		mInflater = getLayoutInflater();
		
		// Both arguments are 3, so the shared indicator shows step 3 of 3.
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.unregister_title_indicator);
		
		getIntent();
		
		Button yesButton = (Button) findViewById(R.id.body_btn_1);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.e(TAG, "onCreate..setOnClickListener");
				// The flag is cleared before finish so that whatever screen resumes next already
				// sees the logged-out state.
				SBankConnection.setCertificateLoggedIn(false);
				finish();
			}
		});
		
	} // end of onCreate()

	/**
	 * android back-key 처리
	 */
    @Override 
    public void onBackPressed() {
	    	Log.e(TAG, "onBackPressed");
	    	
	    	// This repeats the button path, so leaving by the back key ends in the same state as
	    	// pressing the button.
	    	SBankConnection.setCertificateLoggedIn(false);
			finish();
	}	
}
