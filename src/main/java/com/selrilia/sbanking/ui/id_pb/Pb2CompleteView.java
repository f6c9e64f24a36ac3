/*
 * Shows the final step of the same flow with its own layout, which is reached after a successful
 * OTP request. It sets the step indicator to 0, 0, reuses the entry screen's menu title, and its
 * cancel button simply closes the screen.
 */
package com.selrilia.sbanking.ui.id_pb;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Pb2CompleteView extends SBankBaseView {

	private final static String TAG = "Pb2CompleteView";
	private Button mButton_Cancel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, as on the entry screen.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.pb2_complete_view);
		init();
	}
	
	public void init() {
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
        
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pa_menu03));
		
        mButton_Cancel = (Button)findViewById(R.id.cancel);
        // Finishing here returns to whatever preceded the entry screen, because the entry screen
        // has already finished itself.
        mButton_Cancel.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();				
			}
        });	
	}
}
