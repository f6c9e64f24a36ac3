/*
 * Lists the banks a deposit can go to and returns the chosen one to its caller. The server-side
 * bank code list is filtered through checkAdditionalBankCode, and the filtered list feeds the
 * adapter, so a row position indexes straight into mBankCodeList. A pick returns RESULT_OK with
 * bank_name and bank_code; the bottom button returns RESULT_CANCEL_POPUP with no data.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.at.Ab2_1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;

public class Ab2_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ab2_1ListView";
	private ArrayList<String> mBankCodeList = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab2_1_list_view);

		setTitleView();

		
		final Button button = (Button) this.findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					setResult(UiStatic.RESULT_CANCEL_POPUP);
					finish();
				}
			});

		ArrayList<String> tempList = (ArrayList<String>)ServerSideInfo.getBankCodeList();

		// Keeps only the codes that checkAdditionalBankCode accepts, in the server list's order.
		mBankCodeList = new ArrayList<String>();
		for ( int i=0; i < tempList.size(); i++ ) {
			if (ServerSideInfo.checkAdditionalBankCode(tempList.get(i))) {
				mBankCodeList.add(tempList.get(i));
			}
		}        

		// set list ui
		final ListView mAccountList = (ListView) this.findViewById(R.id.list_list);
		mAccountList.setOnItemClickListener(this);

		Ab2_1Adapter adapter = new Ab2_1Adapter(this,  R.layout.bank_list_item, mBankCodeList);
		mAccountList.setAdapter(adapter);
	}

	/* 
	 *    title view
	 */
	private void setTitleView() {
		// sub title
		TextView sTextView = (TextView) this.findViewById(R.id.alertTitle);
		sTextView.setText(R.string.bank_list);
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		final String bankCode = mBankCodeList.get(position);
		Log.i("BANK_CODE", bankCode);
        
		// The extras are added to the launching intent and returned with it; bank_name is looked
		// up in ServerSideInfo for the chosen code.
		final Intent intent = this.getIntent();
		intent.putExtra("bank_name", ServerSideInfo.getBankName(bankCode));
		intent.putExtra("bank_code", bankCode);
		this.setResult(UiStatic.RESULT_OK, intent);
		finish();
	}
}
