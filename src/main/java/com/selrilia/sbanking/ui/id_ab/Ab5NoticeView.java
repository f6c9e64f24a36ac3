/*
 * Shows a summary of a pending transfer, built from the launching intent's extras, and lets the
 * user send it on as a text message, change the sender's name, or leave. The extras fill a
 * CreditTransferUo, from which one summary string is built with part of the deposit account number
 * masked. That string is both displayed and kept in mSendMessage. The send button opens the
 * phone-entry screen with that message, and the rename button opens a name editor whose result
 * rebuilds the string. When the phone-entry screen returns, this screen relays RESULT_OK to its
 * own caller and closes.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class Ab5NoticeView extends SBankBaseView {

	private static final String TAG = "Ab5NoticeView";
	private LayoutInflater mInflater;
	private CreditTransferUo mUo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	String mServiceCode = null;
	private IdAbTo mIdAbTo = null;
	
	String mSendMessage = null;
	/**
	 * Held so the click listener can pass an Activity context to the integrity check without
	 * having to qualify this.
	 */
	private Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate..");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ab5_notice_view);

		mUo = new CreditTransferUo();

		Intent intent = getIntent();
		mIdAbTo = new IdAbTo(this);
		mInflater = getLayoutInflater();

		String title = intent.getStringExtra("title");
		String pageNumber = intent.getStringExtra("pageNumber");
		String maxPageNumber = intent.getStringExtra("maxPageNumber");

		// Without a pageNumber extra the indicator shows step 3 of 3. With one, maxPageNumber must
		// also be present and both must parse as integers, or parseInt throws
		// NumberFormatException.
		if (pageNumber == null) {
			UiStatic.setUpCommonStepIndicator(this, 3, 3);
		} else {
			UiStatic.setUpCommonStepIndicator(this, Integer
					.parseInt(pageNumber), Integer.parseInt(maxPageNumber));
		}
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		if (title != null) {
			stepIndicatorText.setText(title);
		} else {
			stepIndicatorText.setText(R.string.spot_transfer);
		}

		// Every value comes straight from the intent. The summary below needs depositAccountNo to
		// be non-null and at least 6 characters long, or substring throws.
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setSendAccountNoOrgin(intent.getStringExtra("sendAccountNoOrgin"));
		mUo.setDepositBankCode(intent.getStringExtra("depositBankCode"));
		mUo.setDepositBankName(intent.getStringExtra("depositBankName"));
		mUo.setWithdrawalAmount(intent.getStringExtra("withdrawalAmount"));
		mUo.setDepositAccountCustomerName(intent.getStringExtra("depositAccountCustomerName"));
		mUo.setSendAccountCustomerName(intent.getStringExtra("sendAccountCustomerName"));
		mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));

		final TextView output_text01 = (TextView) findViewById(R.id.output_text01);
		output_text01.setText("[\uc1a1\uae08\uc548\ub0b4]");
		final TextView output_text02 = (TextView) findViewById(R.id.output_text02);
		// The account number keeps its first three characters and everything from index 6, with
		// characters 3 to 5 replaced by three asterisks, so "1234567890" becomes "123***7890". The
		// same expression is repeated for mSendMessage and twice in onActivityResult, so a change
		// to the wording must be made in all four places.
		output_text02.setText(mUo.getSendAccountCustomerName() + "\ub2d8\uc774 "+mUo.getDepositAccountCustomerName() + "\ub2d8 " + mUo.getDepositBankName() + " " + mUo.getDepositAccountNo().substring(0, 3) + "***" + mUo.getDepositAccountNo().substring(6) + "\ub85c " + mUo.getWithdrawalAmount() + "\uc6d0\uc744 \uc785\uae08.");
		final TextView output_text04 = (TextView) findViewById(R.id.output_text04);
		output_text04.setText("\uc804\uc1a1\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
		mSendMessage = mUo.getSendAccountCustomerName() + "\ub2d8\uc774 "+mUo.getDepositAccountCustomerName() + "\ub2d8 " + mUo.getDepositBankName() + " " + mUo.getDepositAccountNo().substring(0, 3) + "***" + mUo.getDepositAccountNo().substring(6) + "\ub85c " + mUo.getWithdrawalAmount() + "\uc6d0\uc744 \uc785\uae08.";

		final Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The message is forwarded only if the integrity check accepts it, and the next
				// screen is always labelled as step 3 of 3.
				if(UiIntegrityCheck.checkEditTextSMSText(mContext, mSendMessage)){
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB6_EDIT_VIEW");
					intent.putExtra("smsMessage", mSendMessage);
					intent.putExtra("title", getString(R.string.aa_view_menu_item_02));
					intent.putExtra("pageNumber", "3");
					intent.putExtra("maxPageNumber", "3");
					startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
				}
			}
		});
		final Button bottomButton2 = (Button) findViewById(R.id.common_bottom_btn02);
		bottomButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Ab5NoticeView.this.finish();
			}
		});
		final Button bottomButton3 = (Button) findViewById(R.id.common_bottom_btn03);
		bottomButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Only the sender's name is passed. The editor returns the new name under the same
				// extra key, and onActivityResult reads it from there.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB5_1_MODIFY_VIEW");
				intent.putExtra("sendAccountCustomerName", mUo.getSendAccountCustomerName());
				startActivityForResult(intent, UiStatic.REQUEST_NAME_MODIFY);
			}
		});
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean rc =  super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return rc;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..."+requestCode+":"+resultCode);
		// For the send flow this screen closes whatever the result is, but it relays only a
		// RESULT_OK from the next screen to its own caller.
		if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
			  if (resultCode == UiStatic.RESULT_OK) {
				  setResult(UiStatic.RESULT_OK);
			  }
		      finish();
		}else if (requestCode == UiStatic.REQUEST_NAME_MODIFY) {
			if(resultCode == UiStatic.RESULT_OK){
				// Reads the name from data, which the editor supplies by returning its launching
				// intent with RESULT_OK. The displayed text and mSendMessage are both rebuilt so
				// that a later send uses the new name.
				mUo.setSendAccountCustomerName(data.getStringExtra("sendAccountCustomerName"));
				final TextView output_text02 = (TextView) findViewById(R.id.output_text02);
				output_text02.setText(mUo.getSendAccountCustomerName() + "\ub2d8\uc774 "+mUo.getDepositAccountCustomerName() + "\ub2d8 " + mUo.getDepositBankName() + " " + mUo.getDepositAccountNo().substring(0, 3) + "***" + mUo.getDepositAccountNo().substring(6) + "\ub85c " + mUo.getWithdrawalAmount() + "\uc6d0\uc744 \uc785\uae08.");
				mSendMessage = mUo.getSendAccountCustomerName() + "\ub2d8\uc774 "+mUo.getDepositAccountCustomerName() + "\ub2d8 " + mUo.getDepositBankName() + " " + mUo.getDepositAccountNo().substring(0, 3) + "***" + mUo.getDepositAccountNo().substring(6) + "\ub85c " + mUo.getWithdrawalAmount() + "\uc6d0\uc744 \uc785\uae08.";
			}
		}
	}
}
