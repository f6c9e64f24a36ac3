/*
 * Displays the completed giro payment as the last step (5 of 5) of the flow. onCreate copies the
 * string extras from the launching Intent into a GiroUo and binds nine output TextViews.
 * setUiValues then renders the values, using findNotificationType to turn the notification code
 * into a label. The bottom button returns UiStatic.RESULT_FINISH and closes the screen.
 * onActivityResult also closes it when a REQUEST_FINISH_NEXT child reports RESULT_FINISH, so the
 * screens in the chain can unwind together.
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

public class Fa5CompleteView extends SBankBaseView {

	private LayoutInflater mInflater = null;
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
		// Window features have to be requested before setContentView adds content, because Android
		// rejects them afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);        
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fa5_complete_view);

		// getStringExtra returns null for a key the sender did not put, so the matching GiroUo
		// field stays null.
		mUo = new GiroUo();

		Intent data = getIntent();
		mUo.setGiroNumber(data.getStringExtra("giro_number"));
		mUo.setPaymentId(data.getStringExtra("payment_id"));
		mUo.setPayerName(data.getStringExtra("payer_name"));
		mUo.setOrganizationName(data.getStringExtra("organization_name"));
		mUo.setCustomerQueryNumber(data.getStringExtra("customer_query_number"));
		mUo.setImposementYearMonth(data.getStringExtra("imposement_year_month"));   
		mUo.setPaymentAmount(data.getStringExtra("payment_amount"));
		mUo.setPaymentAmountOrg(data.getStringExtra("payment_amount_org"));
		mUo.setPaymentDueDate(data.getStringExtra("giro_due_date"));
		mUo.setPaymentDueDateOrg(data.getStringExtra("giro_due_date_org"));
		mUo.setNotificationType(data.getStringExtra("notification_type"));
		
		mInflater = getLayoutInflater();

		// Marks this screen as step 5 of a 5-step indicator.
		UiStatic.setUpCommonStepIndicator(this, 5, 5);

		TextView centerText = (TextView) findViewById(R.id.indicator_text);
		centerText.setText(R.string.fa_menu_01);

		// The layout ids output_text01 to output_text09 are bound in display order: giro number,
		// payment id, organization, customer number, payer, amount, notification type, imposement
		// year-month and due date.
		mTextGiroNumber = (TextView) findViewById(R.id.output_text01);
		mTextPaymentId = (TextView) findViewById(R.id.output_text02);  
		mTextOrganizationName = (TextView) findViewById(R.id.output_text03);  
		mTextCustomerNumber = (TextView) findViewById(R.id.output_text04);  
		mTextPayerName = (TextView) findViewById(R.id.output_text05); 
		mTextPaymentAmount = (TextView) findViewById(R.id.output_text06); 
		mTextNotificationType = (TextView) findViewById(R.id.output_text07);
		mTextImposementYearMonth = (TextView) findViewById(R.id.output_text08); 	
		mTextGiroDueDate = (TextView) findViewById(R.id.output_text09); 


		//Execute button
		Button buttonExec = (Button) findViewById(R.id.bottom_btn_01);
		buttonExec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning RESULT_FINISH lets a caller that started this screen with
				// REQUEST_FINISH_NEXT close itself as well.
				Fa5CompleteView.this.setResult(UiStatic.RESULT_FINISH);
				finish();
			}
		});
		// This has to run after the views are bound and mUo is filled, because setUiValues
		// dereferences both.
		setUiValues();

	}

	public void setUiValues(){
		mTextGiroNumber.setText(mUo.getGiroNumber());  
		mTextPaymentId.setText( mUo.getPaymentId());  
		mTextOrganizationName.setText(mUo.getOrganizationName());  
		mTextCustomerNumber.setText(mUo.getCustomerQueryNumber());  
		mTextPayerName.setText(mUo.getPayerName());  
		// The R.string.won suffix is appended to the raw amount text, so "15000" is shown as
		// "15000" followed by that suffix.
		mTextPaymentAmount.setText(mUo.getPaymentAmount() + getString(R.string.won)); 
		// The code passed in must not be null, since findNotificationType calls equals on it.
		mTextNotificationType.setText(findNotificationType(mUo.getNotificationType())); 
		mTextImposementYearMonth.setText(mUo.getImposementYearMonth());  
		mTextGiroDueDate.setText(mUo.getPaymentDueDate());  
	}

	/**
	 * Maps the codes "0" to "4" and "9" to fixed Korean labels, and returns an empty string for
	 * any other code, such as "5".
	 */
	public String findNotificationType(String strType){
		String tempStr = "";
		if(strType.equals("0")){	
			tempStr = "정상분";	
		}else if (strType.equals("1")){				
			tempStr = "연체분";		
		}else if (strType.equals("2")){				
			tempStr = "독촉분";	  	
		}else if (strType.equals("3")){				
			tempStr = "임의분"; 	
		}else if (strType.equals("4")){				
			tempStr = "체납분"; 	
		}else if (strType.equals("9")){				
			tempStr = "자동이체분";	
		}else{
			tempStr = "";
		}
		return tempStr;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 2, 11 and 12 are ignored. Only a REQUEST_FINISH_NEXT child that returns
		// RESULT_FINISH closes this screen.
		switch(requestCode) {
		case 2: //REQUEST_MAIN_VIEW
		case 11: //LOGIN
		case 12: //AUTH
			break;
		case UiStatic.REQUEST_FINISH_NEXT: //FINISH_ALL
			switch(resultCode) {
			case UiStatic.RESULT_FINISH: //FINISH_INPUT_DATA
				finish();
				break;
				
				default:
					break;
			}
			break;

		}
	}

}
