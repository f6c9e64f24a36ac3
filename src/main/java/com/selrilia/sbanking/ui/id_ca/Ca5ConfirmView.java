/*
 * Shows a confirmation screen for a loan account's interest details before the next step. It
 * copies the account, product and interest fields from the launching intent into a LoanAccountUo,
 * then shows the product name, account number, finish date and three amounts. The first button
 * forwards the same fields to the CA6 edit step with request code 2. The second button returns
 * RESULT_OK with this screen's own incoming intent and closes. When CA6 answers, an OK result is
 * passed up and the screen closes, a STAY result keeps it open, and any other result closes it
 * too.
 */
package com.selrilia.sbanking.ui.id_ca;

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
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

public class Ca5ConfirmView extends SBankBaseView  {
	private final static String TAG = "Ca5EditView";
	private LayoutInflater mInflater;
	LoanAccountUo mUo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca5_confirm_view);
		mInflater = getLayoutInflater();
		// Marks this screen as step 2 of 2 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, /*current=*/2, /*max=*/2);
		TextView view = (TextView)findViewById(R.id.indicator_text);
		view.setText(R.string.main_view_menu_item_03);

		// The object is rebuilt from intent extras on every onCreate; an extra that is absent
		// leaves its field null, because getStringExtra returns null for missing keys.
		mUo = new LoanAccountUo();

		Intent i = getIntent();
		mUo.setAccountNo(i.getStringExtra("account_no"));
		mUo.setNewAccountNo(i.getStringExtra("new_account_no"));
		
		mUo.setProductName(i.getStringExtra("account_name"));
		
		mUo.setInterestReceiptsFinishDate(i.getStringExtra("interestReceiptsFinishDate"));
		mUo.setInterestSumAmount(i.getStringExtra("interestSumAmount"));
		
		mUo.setStandardInterestAmount(i.getStringExtra("standardInterestAmount"));
		mUo.setOverdueInterestAmount(i.getStringExtra("overdueInterestAmount"));
		
		TextView text = (TextView) findViewById(R.id.body_top_text01);
		text.setText(mUo.getProductName());
		text = (TextView) findViewById(R.id.body_top_text02);
		text.setText(mUo.getAccountNo());
		
		// realizeData reads mUo, so it must run after all the setters above.
		realizeData();

		Button button1 = (Button) findViewById(R.id.common_bottom_btn01);
		button1.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Each field is forwarded under the same key it was read with, so the next screen
				// can rebuild an identical object; request code 2 is the case handled in
				// onActivityResult.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA6_EDIT_VIEW");
				intent.putExtra("account_no",mUo.getAccountNo());
				intent.putExtra("new_account_no",mUo.getNewAccountNo());
				
				intent.putExtra("account_name",mUo.getProductName());
								
				intent.putExtra("interestSumAmount",mUo.getInterestSumAmount());
				
				intent.putExtra("standardInterestAmount",mUo.getStandardInterestAmount());
				intent.putExtra("overdueInterestAmount",mUo.getOverdueInterestAmount());
				
				intent.putExtra("interestReceiptsFinishDate",mUo.getInterestReceiptsFinishDate());
				
				startActivityForResult(intent,2);				
			}});
		Button button2 = (Button) findViewById(R.id.common_bottom_btn02);
		button2.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Hands back the intent that started this screen, so the caller gets its own
				// extras as result data.
				Intent intent = getIntent();
				Ca5ConfirmView.this.setResult(UiStatic.RESULT_OK, intent);
				finish();

			}});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		MenuManager m = new MenuManager(this,menu);
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);

		if(Log.D) Log.d(TAG, "onActivityResult call..." +requestCode +":" + resultCode);

		// Only request code 2 is handled; results for any other code are ignored.
		switch (requestCode){
		case 2:
			switch (resultCode){
			  case UiStatic.RESULT_OK:
			  {
				  // Passes the next screen's result intent upward, so an OK outcome travels back
				  // through each step in turn.
				  setResult(UiStatic.RESULT_OK, i);
				  finish();
			  }
			  break;
			  
			  case UiStatic.RESULT_STAY:
				  break;
			  default:
				  // Any other result, cancel included, also closes this screen; setResult is not
				  // called, so Android reports RESULT_CANCELED to the caller.
				  finish();
			}
			break;
		}
	}
	
	/**
	 * Fills the four output fields as stored. The amounts get the R.string.won suffix appended
	 * with no formatting here, so an amount of "12,000" is shown as "12,000" followed by the
	 * suffix.
	 */
	public void realizeData()
	{
		TextView text = null;
		text = (TextView) findViewById(R.id.output_text01);
		text.setText(mUo.getInterestReceiptsFinishDate());

		text = (TextView) findViewById(R.id.output_text02);
		text.setText(mUo.getStandardInterestAmount()+getString(R.string.won));
		
		text = (TextView) findViewById(R.id.output_text03);
		text.setText(mUo.getOverdueInterestAmount()+getString(R.string.won));
		
		text = (TextView) findViewById(R.id.output_text04);
		text.setText(mUo.getInterestSumAmount()+getString(R.string.won));
	}
}
