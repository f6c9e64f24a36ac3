/*
 * Collects the input for the first step of the flow: a resident number split across a
 * six-character and a seven-character field, plus an electronic payment number. The giro number
 * from the launching Intent is kept in mAreaCode and passed on unchanged. Pressing the bottom
 * button runs inputDataCheck. If it passes, the values are packed into a new Intent for the
 * confirm-view action, and this screen finishes.
 */
package com.selrilia.sbanking.ui.id_fd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Fd5EditView extends SBankBaseView {

	private static final String TAG = "Fd5EditView";
	
	private LayoutInflater mInflater;
	private EditText mEdit01 = null;
	private EditText mEdit02 = null;
	private EditText mEdit03 = null;
	private Button mBtn = null;
	/**
	 * Read once in onCreate and only forwarded. If the caller omitted the extra, it is null, and
	 * null is forwarded too.
	 */
	private String mAreaCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fd5_edit_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 1, 3); 
		
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.fd_title);
		
		Intent intent = getIntent();
		mAreaCode = intent.getStringExtra("이용기관지로번호");
		
		mEdit01 = (EditText)findViewById(R.id.body_middle_edit02_1);
		mEdit02 = (EditText)findViewById(R.id.body_middle_edit02_2);
		mEdit03 = (EditText)findViewById(R.id.body_middle_edit03);
		mBtn =	(Button)findViewById(R.id.bottom_btn);
		
		// No keyboard until the field is tapped
		mEdit01.setInputType(InputType.TYPE_NULL);
		// Switches the field to a phone-style keypad on tap, and nothing sets it back to TYPE_NULL
		// afterwards. findViewById returns the same view already held in mEdit01.
		mEdit01.setOnClickListener(new EditText.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EditText edit = (EditText)findViewById(R.id.body_middle_edit02_1);
				edit.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		});
		
		mBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(inputDataCheck() == true){
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FD6_CONFIRM_VIEW");
					intent.putExtra("이용기관지로번호", mAreaCode);
					// The two halves are joined with no separator, so 900101 and 1234567 are sent
					// as 9001011234567.
					intent.putExtra("고지주민번호", mEdit01.getText().toString() + mEdit02.getText().toString());
					intent.putExtra("전자납부번호", mEdit03.getText().toString());
					startActivityForResult(intent, 2);
					
					// Finishing right after the launch takes this entry screen off the back stack,
					// so pressing Back from the next screen does not return here.
					finish();
				}
			}
		});
	}
	
	/**
	 * Checks only lengths, not what the characters are, and stops at the first failure, so each
	 * press shows at most one alert. For example, 900101 with 123456 fails the first test, and the
	 * payment number is never examined.
	 */
	public boolean inputDataCheck() {
	    boolean flag = true;
	    if (mEdit01.getText().toString().length() != 6 || mEdit02.getText().toString().length() != 7) {
	            // Stored in the dialog field that comes from SBankBaseView. The dialog is not
	            // cancelable, so the user must press OK, whose empty listener simply lets the
	            // button dismiss it.
	            dialog = new AlertDialog.Builder(this)
	                    .setTitle("")
	                    .setMessage(getString(R.string.alert_jumin_err))
	                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int which) {
	                            }
	                    })
	                    .setCancelable(false)
	                    .create();
	            dialog.show();
	            flag = false;
	    } else if(mEdit03.getText().toString().length() == 0){
			dialog = new AlertDialog.Builder(this)
			                    .setTitle("")
			                    .setMessage(getString(R.string.alert_eNumber_err))
			                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			                            public void onClick(DialogInterface dialog, int which) {
			                            }
			                    })
			                    .setCancelable(false)
			                    .create();
			            dialog.show();
			            flag = false;
	    }
	    // True only when neither branch ran, meaning both resident-number parts had the exact
	    // lengths and the payment number was non-empty.
	    return flag;
	}
}
