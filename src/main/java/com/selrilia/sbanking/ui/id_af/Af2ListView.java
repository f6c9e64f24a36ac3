/*
 * Shows the details of one reserved transfer and lets the user go on to cancel it or go back to
 * the list. It reads the String array that Af1ListView packed by fixed index and fills the text
 * views from those slots. The cancel button checks the login mode: outside cert mode it offers to
 * reset the connection and return RESULT_FINISH, otherwise it forwards the same array to the
 * confirm screen. The second button restarts the list action and closes this screen.
 */
package com.selrilia.sbanking.ui.id_af;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.to.IdAeTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

/*
 * Class Name : Af2ListView      
 * 
 */

public class Af2ListView extends SBankBaseView {

	private LayoutInflater mInflater = null;
	private IdAeTo mTo;
	private ListView mList = null;
	private TextView mSendNum;
	private TextView mBankName;
	private TextView mRecievNum;
	private TextView mReciever;
	private TextView mSendAmount;
	private TextView mCommission;
	private TextView mReservationDateTime;
	private TextView mSendAccountMemo;
	private TextView mRecvAccountMemo;
	private TextView mCmsCode;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private CreditTransferUo mUo = null;
	private String mServiceCode = null;
	private String requestXmlText;

	/**
	 * Filled from the intent extra "currentInfo". The slot meanings are the ones
	 * Af1ListView.onItemClick uses.
	 */
	String[] currentInfo ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Still placed before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.af2_list_view);
		mInflater = getLayoutInflater();
		
		// set up the common step indicator.
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.aa_view_menu_item_07);
		
		
		Intent data = getIntent();
		
		currentInfo = new String[20];
		currentInfo = data.getStringArrayExtra("currentInfo");
		
		// Must run after setContentView and after currentInfo is read, since it looks up views and
		// indexes the array.
		setUiValues();
		
		
		Button btnCancelReservation = (Button) findViewById(R.id.common_bottom_btn01);
		btnCancelReservation.setOnClickListener( new View.OnClickListener() { 
			public void onClick(View v) {
				// Cancelling a reservation needs cert mode. Any other login status is sent to the
				// cert dialog instead.
				if( GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE){
					dialog = new AlertDialog.Builder(Af2ListView.this).setTitle("").setMessage(R.string.cert_ment)
					.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						    // The connection is reset and RESULT_FINISH is returned, so
						    // Af1ListView also finishes and passes RESULT_FINISH up its own chain.
						    SBankConnection.initSBankConnection();
							setResult(UiStatic.RESULT_FINISH, Af2ListView.this.getIntent());
							Af2ListView.this.finish();
						}
					}).setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
						// Leaving this empty just closes the dialog, and the user stays on this
						// screen.
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setCancelable(false).create();
					dialog.show();
					
				}else{
						// The array is forwarded unchanged. Finishing right after means back does
						// not return here.
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AF3_CONFIRM_VIEW");
						intent.putExtra("currentInfo", currentInfo);
						startActivity(intent);
						Af2ListView.this.finish();
				}
				
			}
		} ); 

		Button btnNo = (Button) findViewById(R.id.common_bottom_btn02);
		btnNo.setOnClickListener( new View.OnClickListener() { 
			public void onClick(View v) {
				// Finishing without setResult returns Android's default RESULT_CANCELED, so the
				// Af1ListView that started this screen closes itself, while the newly started list
				// action fetches the data again.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW");
				startActivity(intent);
				Af2ListView.this.finish();
			}
		} );
	
		
	}

	public void setUiValues() {
		
		mSendNum = (TextView) findViewById(R.id.output_sendNum);
		mSendNum.setText(currentInfo[0]);/* SendAccountNo; */

		mBankName = (TextView) findViewById(R.id.output_bankName);
		// Slot 11 holds the deposit bank code, which ServerSideInfo maps to a display name.
		mBankName.setText(ServerSideInfo.getBankName(currentInfo[11]/* DepositBankCode */));
		
		mRecievNum = (TextView) findViewById(R.id.output_recievNum);
		mRecievNum.setText(currentInfo[3]/* DepositAccountNo; */);

		mReciever = (TextView) findViewById(R.id.output_reciever);
		mReciever.setText(currentInfo[18]/* DepositAccountCustomerName */);

		mSendAmount = (TextView) findViewById(R.id.output_dealmoney);
		// The raw amount string gets the currency suffix, e.g. "50000" followed by the won string.
		// No number formatting happens here.
		mSendAmount.setText(currentInfo[4]/* WithdrawalAmount */+ this.getString(R.string.won));

		mCommission = (TextView) findViewById(R.id.output_commission);
		mCommission.setText(currentInfo[17]/* CommissionAmount */);

		mReservationDateTime = (TextView) findViewById(R.id.output_tr_date);
		// The reservation date (slot 5) and time (slot 6) are joined with two spaces.
		mReservationDateTime.setText(currentInfo[5]/* ReservationTransferDate */+ "  "+currentInfo[6]/* ReservationTransferTime */);

		mSendAccountMemo = (TextView) findViewById(R.id.output_acc_memo);
		// Slot 8 is the sending memo and slot 7 is the deposit memo. This is the reverse of their
		// order in the array, so keep the indexes as they are.
		mSendAccountMemo.setText(currentInfo[8]/* SendAccountMemo */);

		mRecvAccountMemo = (TextView) findViewById(R.id.output_recvMemo);
		mRecvAccountMemo.setText(currentInfo[7]/* DepositAccountMemo */);

		mCmsCode = (TextView) findViewById(R.id.output_cmsCode);
		mCmsCode.setText(currentInfo[9]/* CmsCode */);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(Af2ListView.this, menu);
		return result;
	}


}
