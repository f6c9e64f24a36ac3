/*
 * Shows a fixed report-explanation page with the shared step indicator and a title. The activity
 * closes itself when the bottom button is pressed.
 */
package com.selrilia.sbanking.ui.id_qg;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Qg3_1ReportView extends SBankBaseView {
	private static final String	TAG					= "Qg3_1_ReportView";
	
	Button						m_button			= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qg3_1_report_view);
		Log.i(TAG, "startActivity");
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		TextView title = (TextView) findViewById(R.id.indicator_text);
		title.setText("보고서 설명");
		
		m_button = (Button) findViewById(R.id.common_bottom_btn01);
		// Finishing returns to the screen underneath, such as the check screen whose top-right
		// button started this one.
		m_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Qg3_1ReportView.this.finish();
			}
		});
	}
}
