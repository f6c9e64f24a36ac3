/*
 * Shows a contact screen with a step indicator and two buttons. On a device that ServerSideInfo
 * reports as a phone, body_btn_5 opens the dialer with a number from resources; on any other
 * device it shows an alert. body_btn_7 closes the screen.
 */
package com.selrilia.sbanking.ui.id_kb;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Kb1ListView extends SBankBaseView {
	private static final String TAG = "R1ConfirmView";
	private LayoutInflater mInflater;
	private Context mContext = this;
	private ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kb1_list_view);
		mInflater = getLayoutInflater();

		// Setup step indicator view

		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		((TextView) findViewById(R.id.indicator_text)).setText(R.string.ha_view_menu_item_05);

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		Button tmpButton = (Button) findViewById(R.id.body_btn_5);
		tmpButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call; finish then removes this screen from the back stack.
				if(ServerSideInfo.isPhone()){	
					Uri uri = Uri.parse("tel:" + mContext.	getString(R.string.call_number_5));
					
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					
					startActivity(it);
					finish();
				}else{
					// The alert has an empty title, and its OK handler does nothing beyond closing
					// the dialog. Because it is not cancelable, the user has to tap OK.
					new AlertDialog.Builder(Kb1ListView.this)
					.setTitle("")
					.setMessage(getString(R.string.no_phone))
					.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int whichButton) {
								
							}
					}).setCancelable(false).create()
							.show();
				}
			}
		});

		tmpButton = (Button) findViewById(R.id.body_btn_7);
		tmpButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

}
