/*
 * Shows the m_c6_confirm_view layout with a single OK button that only finishes the screen. It
 * reads no intent extras and sets no result.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class MC6ConfirmView extends SBankBaseView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m_c6_confirm_view);
		
		Button completeBtn = (Button)findViewById(R.id.btn_ok);
		completeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
