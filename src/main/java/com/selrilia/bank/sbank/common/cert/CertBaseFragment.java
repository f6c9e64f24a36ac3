/*
 * Base for fragments hosted by a CertBaseActivity. onAttach casts the host to that type, so
 * attaching to any other activity throws ClassCastException. Storing parameters always triggers
 * the subclass's initData, and the Ubikey manager comes from the host.
 */
package com.selrilia.bank.sbank.common.cert;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selrilia.sswf.common.component.cert.SBCertListener;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;

public abstract class CertBaseFragment extends BaseFragment implements View.OnClickListener, SBCertListener {
	
	public CertBaseActivity mBaseActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mBaseActivity = (CertBaseActivity)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public abstract void initData();
	
	@Override
	public void setParams(DataSet dataSet) {
		super.setParams(dataSet);
		// initData runs only after the parent has stored the new DataSet, so it can read the fresh
		// parameters.
		initData();
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public UbikeyCertManager getUbikeyCertManager() {
		return mBaseActivity.getUbikeyCertManager();
	}

}
