/*
 * Sample hybrid screen: onCreate inflates the shared hybrid layout, binds the orchestra view, then
 * starts the app flow, with setOrchestraViewId supplying the screen id "TE-01-01".
 */
package com.selrilia.bank.sbank.sample;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.hybrid.HybridCommonActivity;
import com.selrilia.sbanking.R;

/**
 * Activity가 화면이 spa로 개발되어 있는 경우 activity 예시
 */
public class TestIssueActivity extends HybridCommonActivity {

	@Override
	public boolean shouldOverrideBackKeyPressed() {
		return true;
	}

	@Override
	public void setOrchestraViewId() {
		mViewId = "TE-01-01";
	}		

	@Override
	public void onOrchestraPageFinished() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated first so that the R.id.orchestraView lookup on the next
		// line can find the view.
		setContentView(R.layout.hybrid_common_activity);
		setOrchestraViewDelegate(R.id.orchestraView);		// 오케스트라 화면을 세팅 한다. 
		appStart();
	}
	
}
