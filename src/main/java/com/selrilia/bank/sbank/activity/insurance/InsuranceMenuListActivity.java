/*
 * Shows the insurance menu list screen: onCreate sets mCallStatus to 1 before loading the layout,
 * and both data-service callbacks only pass the event on to CommonFragmentActivity.
 */
package com.selrilia.bank.sbank.activity.insurance;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.net.RequestEvent;

public class InsuranceMenuListActivity extends CommonFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is set before setContentView, so it is already in place while the layout and
		// any fragments in it are being built.
		mCallStatus = 1;
		
		setContentView(R.layout.insurance_menu_list_activity);
	}    

	@Override
	public void onCompleteDataService(RequestEvent evt) {
		super.onCompleteDataService(evt);
	}
	
	@Override
	public void onFailDataService(RequestEvent evt) {
		super.onFailDataService(evt);
	}
	
}
