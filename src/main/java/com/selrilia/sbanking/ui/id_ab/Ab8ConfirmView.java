/*
 * Shows a one-button notification popup whose only action is to close it.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ab8ConfirmView extends SBankBaseView {

	private static final String TAG = "Ab8ConfirmView";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Requested ahead of setContentView, because Android rejects feature requests made after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab8_confirm_view);
		
		setTitleView();
		
		Button button01 = (Button)findViewById(R.id.btn_popup_bottom01);
		button01.setOnClickListener(new View.OnClickListener (){
			
			public void onClick(View arg0) {
				// Closes without calling setResult, so no data goes back to the caller.
				Ab8ConfirmView.this.finish();
			}
		});
	}
	private void setTitleView(){
		// The popup layout's alertTitle view gets the shared notification string as its text.
		TextView title = (TextView) findViewById(R.id.alertTitle);
		title.setText(R.string.notification);
	}
	
}
