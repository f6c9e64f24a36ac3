/*
 * Shows a fixed example screen of basic information taken from its layout. The only behavior is
 * the exit button, which closes the screen.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

/**
 * 
 * @desc : 기본 정보 예시 화면 
 *
 */
public class Pi0CsShowInfoView extends SBankBaseView{
	private final String TAG = "Pi0CsShowInfoView";
	
	Button mTopRightBtn = null;
	private InLoadingDialog mProgressDialog = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set up layout
		setContentView(R.layout.pi0_cs_show_info_view);

		// Exit Button OnClickListener
		Button exitBtn = (Button) findViewById(R.id.exit_btn);
		// Finishing returns the user to the screen that opened this one.
		exitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
