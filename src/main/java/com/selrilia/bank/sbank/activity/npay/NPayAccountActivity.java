/*
 * Shows the npay_account_list_activity layout and overrides the data-service completion and
 * failure callbacks, which only forward the event to CommonFragmentActivity and handle nothing
 * here.
 */
package com.selrilia.bank.sbank.activity.npay;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.net.RequestEvent;

public class NPayAccountActivity extends CommonFragmentActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.npay_account_list_activity);
	}

	@Override
	public void onCompleteDataService(RequestEvent requestEvent)
	{
		super.onCompleteDataService(requestEvent);

	}

	@Override
	public void onFailDataService(RequestEvent requestEvent)
	{
		super.onFailDataService(requestEvent);

	}
}
