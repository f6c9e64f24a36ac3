/*
 * Call-center screen with two buttons. The dial button checks ServerSideInfo.isPhone(); on a phone
 * it opens the dialer with the pension_dial string resource as the number and closes this screen.
 * Otherwise it shows a non-cancelable alert that says no phone is available. The back button only
 * closes the screen.
 */
package com.selrilia.sbanking.ui.id_qd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Qd1ConfirmView extends SBankBaseView {
	private static final String TAG = "Qd1ConfirmView";

	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call comes after super.onCreate but still before setContentView, which is the order
		// Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qd1_confirm_view);

		Log.i(TAG, "startActivity");
        mInflater = this.getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView textTile = (TextView) findViewById(R.id.indicator_text);
		textTile.setText("퇴직연금 콜센터");
		// call center
		Button Button5 = (Button) findViewById(R.id.body_btn_5);
		Button5.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				
				if(ServerSideInfo.isPhone()){
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Uri number = Uri.parse("tel:"+getString(R.string.pension_dial));
					Intent dial = new Intent(Intent.ACTION_DIAL, number);
					startActivity(dial);
					// Finishing here means that leaving the dialer does not return to this screen.
					finish();
				
				}else{
					new AlertDialog.Builder(Qd1ConfirmView.this)
					.setTitle("")
					.setMessage(getString(R.string.no_phone)) 
					.setPositiveButton(
							R.string.ok,
							new DialogInterface.OnClickListener() {
								// This handler is empty, so OK just dismisses the alert and the
								// screen stays open.
								public void onClick(
										DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create()
							.show();
				}	
			}
		});
		

		// 버튼 초기 설정
		Button backButton = (Button) findViewById(R.id.body_btn_7);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

	}


}
