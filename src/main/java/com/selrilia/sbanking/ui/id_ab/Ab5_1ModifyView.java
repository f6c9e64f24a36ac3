/*
 * Lets the user edit the sender's name in a popup and returns it to the caller. The name arrives
 * in the sendAccountCustomerName extra and is cut to at most five characters. An empty entry is
 * refused with an alert. An accepted name goes back in that same extra of the launching intent,
 * together with RESULT_OK.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ab5_1ModifyView extends SBankBaseView {
	private EditText textEdit01;
	private static final String TAG = "Ab5_1ModifyView";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The window feature has to be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab5_1_modify_view);
		String strSendAccountCumstomerName = null;
		Intent intent = getIntent();
		strSendAccountCumstomerName = intent.getStringExtra("sendAccountCustomerName");
		// The extra must be present, since length() is called on it. A name such as "ABCDEFG" is
		// shown as "ABCDE", which matches the five-character input filter set at the end of
		// onCreate.
		if(strSendAccountCumstomerName.length() > 5){
			strSendAccountCumstomerName = strSendAccountCumstomerName.substring(0, 5);
		}
		setTitleView();
		textEdit01 = (EditText) findViewById(R.id.body_middle_edittext01);
		textEdit01.setText(strSendAccountCumstomerName);
		Button button01 = (Button)findViewById(R.id.btn_popup_bottom01);
		Button button02 = (Button)findViewById(R.id.btn_popup_bottom02);
		
		button01.setOnClickListener(new View.OnClickListener (){
			
			public void onClick(View arg0) {
				String textVal =  textEdit01.getText().toString();
				if(textVal == null || textVal.equals("")){
					dialog = new AlertDialog.Builder(Ab5_1ModifyView.this)
					.setTitle("")
					.setMessage(getResources().getString(R.string.alert_no_name))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
					dialog.show();
				}else{
					// Reusing the launching intent means the returned extras also carry everything
					// the caller originally put in it.
					Intent intent = getIntent();
					intent.putExtra("sendAccountCustomerName",textEdit01.getText().toString());
					setResult(UiStatic.RESULT_OK, intent);
					Log.d(TAG, "button Click..: ");
					finish();
				}
				
			}
		});
		button02.setOnClickListener(new View.OnClickListener (){
			
			public void onClick(View arg0) {
				// Closes without calling setResult or returning a name.
				finish();
			}
		});
		InputFilter[] FilterArray;
		FilterArray = new InputFilter[]{
			    new InputFilter.LengthFilter(5)
			    };
		textEdit01.setFilters(FilterArray);
	}
	private void setTitleView(){
		TextView title = (TextView) findViewById(R.id.alertTitle);
	}
}
