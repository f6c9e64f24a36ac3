/*
 * Agreement screen for a service registration. A radio group records whether the user agrees, the
 * confirm button returns result 1 only when they do, and cancel or back returns RESULT_CANCELED.
 * Cancelling through the dialog also clears the certificate login.
 */
package com.selrilia.sbanking.ui.id_rx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class R1ConfirmView extends SBankBaseView {
	private static final String TAG = "R1ConfirmView";

	boolean mLastStep;

	private String mServiceCode;

	private SHTTPResponseHandler mXmlResponseHandler = null;

	private CreditTransferUo mUo = null;

	private CreditTransferUo mUoReceiver = null;

	/**
	 * Starts false, so pressing confirm before any choice shows the not-agree message.
	 */
	private boolean bAckStatus;
	private RadioGroup rGroup;

	private IdRxTo mTo;
	private String requestXmlText;

	private String strPhoneNumber;

	private String strKeypadPassword;
	private String strKeyIndex;
	private ListView mList;

	InLoadingDialog myProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.r1_confirm_view);

		Intent intent = getIntent();

		strPhoneNumber = intent.getStringExtra("phoneNumber");

		mTo = new IdRxTo(this);

		rGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
		rGroup
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				// Use either getCheckedRadioButtonId() or checkedId to find
				// radio button
				if (checkedId != -1) {

					RadioButton rButton = (RadioButton) findViewById(checkedId);
					if (rButton != null) {
						switch (checkedId) {
						case R.id.body_radio_btn_1:

							bAckStatus = true;
							break;

						case R.id.body_radio_btn_2:

							bAckStatus = false;
							break;
						}
					}
				}
			}
		});

		final Button confirmButton = (Button) findViewById(R.id.body_middle_btn_3);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Result 1 equals Activity.RESULT_FIRST_USER, the only code sent back when the
				// user has agreed.
				if (bAckStatus == true) {
					setResult(1);
					R1ConfirmView.this.finish();
				} else {
					dialog = new AlertDialog.Builder(R1ConfirmView.this)
							.setTitle(R.string.inform)
							.setMessage(R.string.not_agree_to_service)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).setCancelable(false).create();

					dialog.show();
				}
			}
		});

		final Button cancelButton = (Button) findViewById(R.id.body_middle_btn_4);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancelling needs a confirmation tap; only the dialog's OK logs out, sets
				// RESULT_CANCELED and closes the screen.
				dialog = new AlertDialog.Builder(R1ConfirmView.this)
						.setTitle(R.string.inform)
						.setMessage(R.string.cancel_register_to_service)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Log.e(TAG,
												"onCreate..setOnClickListener");
										SBankConnection
												.setCertificateLoggedIn(false);

										setResult(RESULT_CANCELED);

										R1ConfirmView.this.finish();
									}
								}).setCancelable(false).create();

				dialog.show();

				// This runs right after the dialog is shown, not when OK is tapped.
				bAckStatus = false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Detaches the drawable of ImageView02 before super.onDestroy; the bitmap is shared
		// with the resource cache, so it is left for the system to free.
		ImageView mImage = (ImageView) findViewById(R.id.ImageView02);
		mImage.setImageDrawable(null);

		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// The result is set before super, because super finishes the activity and returns whatever
		// result is set at that point.
		setResult(RESULT_CANCELED);

		super.onBackPressed();
	}

}
