package com.selrilia.bank.sbank.activity.hybrid;

import android.os.Bundle;

import com.selrilia.sbanking.R;

/**
 * 상품몰 전용 Activity
 */
public class ProductCenterActivity
	extends HybridCommonActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before setOrchestraViewDelegate, which looks up
		// R.id.orchestraView in it.
		setContentView(R.layout.hybrid_common_activity);
		
		showLoadingBar();
		//오케스트라 엔진 포함한 오케스트라 뷰(front container) 선언
		setOrchestraViewDelegate(R.id.orchestraView);
		//오케스트라 엔진 startEntryPoint
		appStart();
	}
	
	@Override
	public void onOrchestraPageFinished() {
	}

	@Override
	protected void startEntryPoint() {
		super.startEntryPoint();

	}
}
