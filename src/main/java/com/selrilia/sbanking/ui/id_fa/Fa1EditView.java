/*
 * Collects a giro number and a payment id as the first of five steps. inputDataCheck validates
 * them, and a valid pair is sent by action intent to the list screen as giro_number and
 * payment_id. That screen is started for REQUEST_FINISH_NEXT. When it returns
 * UiStatic.RESULT_FINISH this screen finishes as well, so the chain of screens closes together. A
 * second button opens the help screen without waiting for a result.
 */
package com.selrilia.sbanking.ui.id_fa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Fa1EditView extends SBankBaseView {
	private LayoutInflater mInflater = null;
	private EditText mGiroNumber = null;
	private EditText mPaymentId = null;
	private String TAG = "Fa1EditView";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fa1_edit_view);
		mInflater = getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 1, 5);
		TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.fa_menu_01);
		
		mGiroNumber = (EditText)findViewById(R.id.input_edittext01);
		mPaymentId = (EditText)findViewById(R.id.input_edittext02);
		
		Button buttonExec = (Button)findViewById(R.id.common_bottom_btn01);
		buttonExec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a pair that passes inputDataCheck leaves this screen; on failure the check
				// has already shown its alert.
				if (inputDataCheck()) {
                    Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FA2_LIST_VIEW");
                    intent.putExtra("giro_number", mGiroNumber.getText().toString());
                    intent.putExtra("payment_id", mPaymentId.getText().toString());
                    startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
				}
			}
		});
		
		Button buttonHelp = (Button)findViewById(R.id.common_bottom_btn02);
		buttonHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FA1_1_HELP_VIEW");
                startActivity(intent);
			}
		});
	}
	
	/**
	 * Returns false after showing one alert for the first failing rule: the giro number must be
	 * exactly 7 characters, checked first, and the payment id must be 1 to 17 characters. For
	 * example, giro 1234567 with an 18-character id fails only the second rule and shows
	 * fa1_alert_02, while an 8-character giro shows fa1_alert_01 whatever the id.
	 */
	public boolean inputDataCheck() {
		boolean chkResult = true;
 
		String strGiroNumber = mGiroNumber.getText().toString();
		String strPaymentId = mPaymentId.getText().toString();
		
		if (strGiroNumber == null || strGiroNumber.length() != 7) {
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.notification)
				.setMessage(R.string.fa1_alert_01)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					// OK only closes the alert; with setCancelable(false) the back key cannot
					// dismiss it, so the user must press OK.
					public void onClick(DialogInterface dialog, int which) { return;}
				 }
				 )
				 .setCancelable(false)
				.create();
			dialog.show();
			chkResult = false;

		} else if ( strPaymentId == null || strPaymentId.length() > 17 || strPaymentId.length() == 0) {
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.notification)
				.setMessage(R.string.fa1_alert_02)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { return;}
				 }
				 )
				 .setCancelable(false)
				.create();
			dialog.show();
			chkResult = false;
		}
		
		return chkResult;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results for request codes 2, 11 and 12 are ignored; only RESULT_FINISH from the next
		// screen ends this one, and any other result keeps it open.
		switch (requestCode) {
		case 2:
		case 11:
		case 12:
			break;
		case UiStatic.REQUEST_FINISH_NEXT:
			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				finish();
				break;
			default:
			}
		}
	}
}
