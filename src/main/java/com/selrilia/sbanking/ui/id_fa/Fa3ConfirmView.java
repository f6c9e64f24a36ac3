/*
 * Shows the details of one bill picked on the list screen, as step three of five. onCreate copies
 * every extra into a GiroUo, looks up the nine output views and fills them through setUiValues.
 * The button sends the same fields on to the edit screen. Finish results that come back are passed
 * upward in the same way as on the list screen.
 */
package com.selrilia.sbanking.ui.id_fa;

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

public class Fa3ConfirmView extends SBankBaseView{

	private LayoutInflater mInflater = null;
	/**
	 * Filled only from the launching intent, and used both for the text shown here and for the
	 * extras forwarded to the edit screen.
	 */
	private GiroUo mUo = null;
	
	private TextView mTextGiroNumber = null;
	private TextView mTextPaymentId = null;
	private TextView mTextOrganizationName = null;
	private TextView mTextCustomerNumber = null;
	private TextView mTextPayerName = null;
	private TextView mTextPaymentAmount = null;
	private TextView mTextNotificationType = null;
	private TextView mTextImposementYearMonth = null;
	private TextView mTextGiroDueDate = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.fa3_list_view);

		mUo = new GiroUo();
		Intent intent = getIntent();
		
		mUo.setGiroNumber(intent.getStringExtra("giro_number"));
		mUo.setPaymentId(intent.getStringExtra("payment_id"));
		mUo.setPayerName(intent.getStringExtra("payer_name"));
		mUo.setOrganizationName(intent.getStringExtra("organization_name"));
		mUo.setCustomerQueryNumber(intent.getStringExtra("customer_query_number"));
		mUo.setImposementYearMonth(intent.getStringExtra("imposement_year_month"));
		mUo.setPaymentAmount(intent.getStringExtra("payment_amount"));
		mUo.setPaymentAmountOrg(intent.getStringExtra("payment_amount_org"));
		mUo.setPaymentDueDate(intent.getStringExtra("giro_due_date"));
		mUo.setPaymentDueDateOrg(intent.getStringExtra("giro_due_date_org"));
		mUo.setNotificationType(intent.getStringExtra("notification_type"));
		mUo.setDueDateInOut(intent.getStringExtra("due_date_in_out"));
		mUo.setPublishType(intent.getStringExtra("publish_type"));
		mUo.setGita(intent.getStringExtra("gita"));

		mInflater = getLayoutInflater();

		//Step bar
		UiStatic.setUpCommonStepIndicator(this, 3, 5);

		//화면 이름
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.fa_menu_01);

		// Output views 01 to 09 are tied to fields in this order, from giro number to due date;
		// payment_amount_org, giro_due_date_org, due_date_in_out, publish_type and gita have no
		// view and are only carried through.
		mTextGiroNumber = (TextView)findViewById(R.id.output_text01);
		mTextPaymentId= (TextView)findViewById(R.id.output_text02);
		mTextOrganizationName = (TextView)findViewById(R.id.output_text03);
		mTextCustomerNumber = (TextView)findViewById(R.id.output_text04);
		mTextPayerName = (TextView)findViewById(R.id.output_text05);
		mTextPaymentAmount = (TextView)findViewById(R.id.output_text06);
		mTextNotificationType = (TextView)findViewById(R.id.output_text07);
		mTextImposementYearMonth = (TextView)findViewById(R.id.output_text08);
		mTextGiroDueDate = (TextView)findViewById(R.id.output_text09);
		
		Button buttonExec = (Button) findViewById(R.id.bottom_btn_01);
		
		buttonExec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Forwards all fourteen extras unchanged under the keys they arrived with, so the
				// edit screen gets the same data this screen received.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FA4_EDIT_VIEW");
			
				intent.putExtra("giro_number", mUo.getGiroNumber());
				intent.putExtra("payment_id", mUo.getPaymentId());
				intent.putExtra("payer_name", mUo.getPayerName());
				intent.putExtra("organization_name", mUo.getOrganizationName());
				intent.putExtra("customer_query_number", mUo.getCustomerQueryNumber());
				intent.putExtra("imposement_year_month", mUo.getImposementYearMonth());
				intent.putExtra("payment_amount", mUo.getPaymentAmount());
				intent.putExtra("payment_amount_org", mUo.getPaymentAmountOrg());
				intent.putExtra("giro_due_date", mUo.getPaymentDueDate());
				intent.putExtra("giro_due_date_org", mUo.getPaymentDueDateOrg());
				intent.putExtra("notification_type", mUo.getNotificationType());
				intent.putExtra("due_date_in_out", mUo.getDueDateInOut());
				intent.putExtra("publish_type", mUo.getPublishType());
				intent.putExtra("gita", mUo.getGita());
				
				Fa3ConfirmView.this.startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
					
			}
		});


		setUiValues();
	}


	public void setUiValues(){
		
		mTextGiroNumber.setText(mUo.getGiroNumber());
		mTextPaymentId.setText(mUo.getPaymentId());
		mTextOrganizationName.setText(mUo.getOrganizationName());
		mTextCustomerNumber.setText(mUo.getCustomerQueryNumber());
		mTextPayerName.setText(mUo.getPayerName());
		// The amount is shown as received with the won string appended, so "15000" becomes "15000"
		// followed by that string; no number formatting happens here.
		mTextPaymentAmount.setText(mUo.getPaymentAmount() + getString(R.string.won));
		mTextNotificationType.setText(findNotificationType(mUo.getNotificationType()));
		mTextImposementYearMonth.setText(mUo.getImposementYearMonth());
		mTextGiroDueDate.setText(mUo.getPaymentDueDate());
	
	}
	
	/**
	 * Maps the notification code to a fixed Korean label: "0" to "4" and "9" each have one, and
	 * any other code gives an empty string. A null argument throws NullPointerException because
	 * equals is called on it.
	 */
	public String findNotificationType(String strType){
		
		return strType.equals("0")?"정상분"
			 : strType.equals("1")?"연체분"
		     : strType.equals("2")?"독촉분"
			 : strType.equals("3")?"임의분"
			 : strType.equals("4")?"체납분"
			 : strType.equals("9")?"자동이체분" : "";
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Same relay as on the list screen: a finish code from the edit screen becomes this
		// screen's result and the screen closes, which passes it back to the list; other results
		// keep this screen open.
		case UiStatic.REQUEST_FINISH_NEXT:
			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				setResult(UiStatic.RESULT_FINISH);
				finish();
				break;
			case UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK:
				setResult(UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK);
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
