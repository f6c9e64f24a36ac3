/*
 * Shows the completed giro payment using the extras forwarded by the confirmation screen, as step
 * 2 of 2. onCreate copies the extras into mUo, looks up the labels and calls setUiValues. The only
 * button closes the screen with RESULT_FINISH. onActivityResult passes RESULT_FINISH on when a
 * child started with REQUEST_FINISH_NEXT returns it, and ignores every other request code.
 */
package com.selrilia.sbanking.ui.id_fc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

public class Fc5CompleteView extends SBankBaseView {

	private LayoutInflater mInflater;

	private GiroUo mUo;

	private TextView mTextTradeDate;
	private TextView mTextAccountNumber;
	private TextView mTextOrganizationName;
	private TextView mTextGiroNumber;
	private TextView mTextPaymentAmount;

	public Fc5CompleteView() {
		mInflater = null;
		mUo = null;

		mTextTradeDate = null;
		mTextAccountNumber = null;
		mTextOrganizationName = null;
		mTextGiroNumber = null;
		mTextPaymentAmount = null;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fc5_complete_view);

		mUo = new GiroUo();

		// To get data from parent Activity
		Intent intent = this.getIntent();

		// A missing extra gives null, which is stored and later displayed; the keys match those
		// put by Fc4ConfirmView.proceedNextView.
		mUo.setTradeDate(intent.getStringExtra("tradeDate"));
		mUo.setAccountNumber(intent.getStringExtra("account_no"));
		mUo.setAccountNumberOrg(intent.getStringExtra("account_no_orgin"));
		mUo.setOrganizationName(intent.getStringExtra("organization_name"));
		mUo.setGiroNumber(intent.getStringExtra("giro_number"));
		mUo.setPaymentAmount(intent.getStringExtra("payment_amount")); 

		mUo.setPublishType(intent.getStringExtra("publish_type")); 
		mUo.setJoominNumber(intent.getStringExtra("joomin_number"));

		mUo.setCustomerQueryNumber(intent.getStringExtra("customer_query_number"));
		mUo.setImposementYearMonth(intent.getStringExtra("imposement_year_month"));
		mUo.setTradeMessageSerial(intent.getStringExtra("trade_message_serial"));
		mUo.setTradeTime(intent.getStringExtra("trade_date_and_time"));

		mInflater = this.getLayoutInflater();

		// The same indicator text as the confirmation screen, at step 2 of 2.
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.fc3_title);

		mTextTradeDate = (TextView) findViewById(R.id.output_text01);
		mTextAccountNumber = (TextView) findViewById(R.id.output_text02);
		mTextOrganizationName = (TextView) findViewById(R.id.output_text03);
		mTextGiroNumber = (TextView) findViewById(R.id.output_text04);
		mTextPaymentAmount = (TextView) findViewById(R.id.output_text05);

		Button buttonExec = (Button) findViewById(R.id.bottom_btn_01);
		buttonExec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_FINISH tells the activity that started this screen that the flow is over,
				// so screens waiting on REQUEST_FINISH_NEXT can close too.
				setResult(UiStatic.RESULT_FINISH);
				finish();
			}
		});

		// Set View Values
		setUiValues();
	}

	/**
	 * To set UI Values
	 */
	public void setUiValues() {
		// Runs only after the lookups in onCreate, since the TextViews are null until then.
		mTextTradeDate.setText(mUo.getTradeDate());
		mTextAccountNumber.setText(mUo.getAccountNumber());
		mTextOrganizationName.setText(mUo.getOrganizationName());
		mTextGiroNumber.setText(mUo.getGiroNumber());
		// A missing amount extra shows as "null" followed by the unit string.
		mTextPaymentAmount.setText(mUo.getPaymentAmount() + getString(R.string.won));
	}

	/**
	 * Process result from Child Activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 2:
		case 11:
		case 12:
			break;
		case UiStatic.REQUEST_FINISH_NEXT:
			switch (resultCode) {
			// Only RESULT_FINISH closes this screen; any other result code keeps it open.
			case UiStatic.RESULT_FINISH:
				setResult(UiStatic.RESULT_FINISH);
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
