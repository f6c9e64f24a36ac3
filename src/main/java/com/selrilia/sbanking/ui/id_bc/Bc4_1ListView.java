/*
 * Shows the withdrawal-type choices in a list and returns the tapped one to the caller as the
 * extra "type" with UiStatic.RESULT_OK. An account number starting with "251" gets three options,
 * including "전액출금"; any other number gets only "금액출금" and "좌수출금". The bottom button closes the
 * screen without setting a result.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.at.Bc4_1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;

public class Bc4_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener{

	private static final String TAG = "Bc4_1ListView";

	ProgressDialog myProgressDialog = null;
	ListView mDepositList = null;
	/**
	 * Backs both the adapter and the position lookup in onItemClick, so the list rows and the
	 * returned labels always match.
	 */
	ArrayList<String> mServiceCodes = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ab2_1_list_view);

		mDepositList = (ListView) findViewById(R.id.list_list);	 	




		setTitleView();


		Bc4_1Adapter depositAdapter = null;

		// The number must be non-null and at least three characters long, or substring throws.
		String accountVal=this.getIntent().getStringExtra("계좌번호");


		// For example, "2510001" gives three options and "1100001" gives two.
		if(accountVal.substring(0, 3).equals("251")){

			mServiceCodes = new ArrayList<String>();
			mServiceCodes.add("전액출금");
			mServiceCodes.add("금액출금");			
			mServiceCodes.add("좌수출금");


			depositAdapter = new Bc4_1Adapter(this,R.layout.bc4_1_row, mServiceCodes);

		}else{

			mServiceCodes = new ArrayList<String>();
			mServiceCodes.add("금액출금");
			mServiceCodes.add("좌수출금");

			depositAdapter = new Bc4_1Adapter(this,R.layout.bc4_1_row, mServiceCodes);

		}

		mDepositList.setAdapter(depositAdapter);

		Button bottomButton = (Button)findViewById(R.id.btn_popup_bottom);

		mDepositList.setOnItemClickListener(this);

		bottomButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				finish();	
			}
		});
	}

	private void setTitleView()
	{		
		TextView titleTv = (TextView) findViewById(R.id.alertTitle);
		// Clears the title text of the popup layout.
		titleTv.setText("");	
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {




		// Reuses the launching intent, so its original extras go back to the caller along with
		// "type".
		Intent  intent = getIntent();

		intent.putExtra("type",mServiceCodes.get(position));


		setResult(UiStatic.RESULT_OK,intent);

		finish();
	}
}
