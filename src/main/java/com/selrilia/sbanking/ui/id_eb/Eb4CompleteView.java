/*
 * Shows the final step of a foreign-currency cash exchange from the launching intent's extras,
 * including the exchange number assigned by the server. The extras come from
 * Eb3ConfirmView.callNextProcess and are shown without any network call. Both the confirm button
 * and the back key return RESULT_OK with the launching intent, so the confirmation screen passes
 * that result on to its own caller and closes.
 */
package com.selrilia.sbanking.ui.id_eb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

public class Eb4CompleteView extends SBankBaseView {
	private static final String TAG = "Eb4CompleteView";

	private LayoutInflater mInflater;
	LinearLayout mCouponLayout;
	TextView mCouponText;
	
	private ForeignExchangeUo mUo = null;
	private String couponNumber = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.eb4_complete_view);
		mInflater = getLayoutInflater();
		// Marks this screen as step 3 of 3.
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		TextView step_text = (TextView) findViewById(R.id.indicator_text);
		step_text.setText(R.string.ea_view_menu_item_02);

		mUo = new ForeignExchangeUo();
		Intent intent = getIntent();

		// exchange_no is the server-assigned number that Eb3ConfirmView copied from the response.
		mUo.setExchangeNo(intent.getStringExtra("exchange_no"));
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
		mUo.setExchangeAmount(intent.getStringExtra("exchange_amount"));
		mUo.setCustomerExchangeRate(intent.getStringExtra("customer_exchange_rate"));
		mUo.setCashSaleRate(intent.getStringExtra("cash_sale_rate"));
		mUo.setWonExchangeAmount(intent.getStringExtra("won_exchange_amount"));
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setExchangePlaceName(intent.getStringExtra("exchange_place_name"));
		mUo.setExchangeReceiveDate(intent.getStringExtra("exchange_receive_date"));
		mUo.setExchangePurposeCode(intent.getStringExtra("exchange_purpose_code"));
		// The sender masks this value before forwarding it; realizeData does not display it.
		mUo.setRecipientJuminNo(intent.getStringExtra("recipient_jumin_no"));
		mUo.setRecipientName(intent.getStringExtra("recipient_name"));
		mUo.setPhoneNumber(intent.getStringExtra("phoneNumber"));


		couponNumber = intent.getStringExtra("COUPONNUMBER");		
		
		// The coupon row is only made visible when a coupon number was passed.
		if(couponNumber!=null)
		{
			mCouponLayout = (LinearLayout) findViewById(R.id.eb4_couponLayout);
			mCouponText = (TextView) findViewById(R.id.eb4_couponText01);
			mCouponLayout.setVisibility(View.VISIBLE);
			mCouponText.setText(couponNumber);
		}
		
		
		Button on_button = (Button)findViewById(R.id.common_bottom_btn01);
		on_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returns the intent that started this activity as the result data, with
				// RESULT_OK.
				Intent intent = getIntent();
            	setResult(UiStatic.RESULT_OK, intent);
				finish();
				}
		});
		realizeData();
	}

    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result = super.onCreateOptionsMenu(menu);
    	MenuManager mm = new MenuManager(this, menu);
    	return result;
    }

	/**
	 * Inflates the step indicator with no parent view, so the caller must attach the returned view
	 * itself.
	 */
	public View createIndicatorView() {
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return li.inflate(R.layout.common_step_indicator_view, null);
	}
	
	/**
	 * Shows a subset of the order: it adds the exchange number but omits the cash sale rate,
	 * purpose and resident number views that the confirmation screen fills.
	 */
	public void realizeData() {

    	TextView mTvCheckNumber00 = (TextView) findViewById(R.id.output_text00);
    	mTvCheckNumber00.setText(mUo.getExchangeNo());
		
    	TextView mTvTabTitle = (TextView) findViewById(R.id.output_text01);
    	mTvTabTitle.setText("외화 현찰");
    	
    	TextView mTvCurrencyKind = (TextView) findViewById(R.id.output_text02);
		mTvCurrencyKind.setText(mUo.getCurrencyCode());

    	TextView mTvExchangeFC = (TextView) findViewById(R.id.output_text03);
    	mTvExchangeFC.setText(mUo.getExchangeAmount());

    	TextView mTvAppliedExchange = (TextView) findViewById(R.id.output_text04);
    	mTvAppliedExchange.setText(mUo.getCustomerExchangeRate() + getString(R.string.won) );    	

    	TextView mTvExchangeWon = (TextView) findViewById(R.id.output_text06);
    	mTvExchangeWon.setText(mUo.getWonExchangeAmount() + getString(R.string.won));

    	TextView mTvPaymentAccount = (TextView) findViewById(R.id.output_text07);
    	mTvPaymentAccount.setText(mUo.getSendAccountNo());

    	TextView mTvReceiveExchangePlace = (TextView) findViewById(R.id.output_text08);
    	mTvReceiveExchangePlace.setText(mUo.getExchangePlaceName());

    	TextView mTvReceiveExchangeTime = (TextView) findViewById(R.id.output_text09);
    	mTvReceiveExchangeTime.setText(UiIntegrityCheck.convertDateToWithDot(mUo.getExchangeReceiveDate()));

    	TextView mTvRequestPerformerName = (TextView) findViewById(R.id.output_text12);	
    	mTvRequestPerformerName.setText(mUo.getRecipientName());	

    	TextView mTvRequestPerformerPhoneNumber = (TextView) findViewById(R.id.output_text13);	
    	mTvRequestPerformerPhoneNumber.setText(mUo.getPhoneNumber());	
	}
	
	/**
	 * Back is treated like the confirm button, returning RESULT_OK, so the confirmation screen
	 * also reports success to its caller.
	 */
	public void onBackPressed()
	{
		Intent intent = getIntent();
    	setResult(UiStatic.RESULT_OK, intent);
		finish();
		return;
	}
	
}
