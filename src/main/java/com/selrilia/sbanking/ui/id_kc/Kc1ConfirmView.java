/*
 * Opens the three-step unregister flow as step 1. It reads the phone number from ServerSideInfo
 * once, when the screen is created. body_btn_1 passes that number on to the edit screen and closes
 * this one, and body_btn_2 just closes it. Pressing back also clears the certificate login flag in
 * SBankConnection.
 */
package com.selrilia.sbanking.ui.id_kc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class Kc1ConfirmView extends SBankBaseView {
	private static final String TAG = "R1ConfirmView";

	private String mServiceCode;
	private LayoutInflater mInflater;
	private ListView mList;

	private IdRxTo mTo;

	boolean mLastStep;
	private boolean bAckStatus;

	private InLoadingDialog mProgressDialog;

	private SHTTPResponseHandler mXmlResponseHandler = null;
	private CreditTransferUo mUo = null;
	private CreditTransferUo mUoReceiver = null;

	private String requestXmlText;
	private String strPhoneNumber;

	private String strKeyIndex;
	private String strKeypadPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// Placed after the base onCreate but still before setContentView, which is the point by
		// which window features must be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc1_confirm_view);
		mInflater = getLayoutInflater();

		// Kc2EditView passes 2, 3 for the next screen in the same flow.
		UiStatic.setUpCommonStepIndicator(this, 1, 3);

		((TextView) findViewById(R.id.indicator_text)).setText(R.string.unregister_title_indicator);
		mTo = new IdRxTo(this);

		Intent it = getIntent();

		// This is a snapshot taken at creation, and the button below forwards this value, not a
		// fresh read.
		strPhoneNumber = ServerSideInfo.getPhoneNumber();

		Button tmpButton = (Button) findViewById(R.id.body_btn_1);
		tmpButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action string is resolved through an intent filter. The "phoneNumber" key
				// must match the getStringExtra call in Kc2EditView.onCreate.
				Intent it = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC2_EDIT_VIEW");
				it.putExtra("phoneNumber", strPhoneNumber);
				startActivity(it);
				// Finishing here means back from the edit screen does not return to this
				// confirmation.
				finish();
			}
		});

		tmpButton = (Button) findViewById(R.id.body_btn_2);
		tmpButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = super.onCreateOptionsMenu(menu);
		// The menu is handed to MenuManager, and the instance is not kept.
		MenuManager mm = new MenuManager(this, menu);
		return b;
	}

	public void onBackPressed() {
		super.onBackPressed();
		Log.e(TAG, "onBackPressed..");

		// Runs after the base handler has finished the activity, so leaving by back always drops
		// the certificate login state.
		SBankConnection.setCertificateLoggedIn(false);
	}
}
