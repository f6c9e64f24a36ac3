/*
 * Hosts the certificate export screen from SBCertExportCertNoActivity and fills in
 * CommonInterface. onCreate keeps the application as BaseApplication and the intent DataSet, and
 * builds the login and menu helpers that the getters return. The navigation methods are left
 * empty, so calls to them here do nothing, and onBackPressedOverride always answers false.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.app.Activity;
import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonInterface;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.common.component.cert.SBCertExportCertNoActivity;
import com.selrilia.sswf.core.data.DataSet;

public class CertExportCertNoActivity extends SBCertExportCertNoActivity implements CommonInterface{

	protected LogInHelper mLogInHelper = null;
	protected MenuHelper  mMenuHelper  = null;
	protected BaseApplication mShare = null;
	protected DataSet mParams=null;
	/**
	 * Activity 의 화면을 생성할 때
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application to be a BaseApplication or a subclass; any other type
		// throws ClassCastException here.
		mShare = (BaseApplication)getApplication();
		mParams = getIntentDataSet();

		mLogInHelper = new LogInHelper(this, log);
		mMenuHelper = new MenuHelper(this, log, mLogInHelper);
	}

	/**
	 * Activity 의 화면을 생성할 때
	 */
	@Override
	protected void onRegisterContentView() {
		// The helpers are built here as well as in onCreate, so a later call replaces the earlier
		// pair; the getters return null until one of the two has run.
		super.onRegisterContentView();

		mLogInHelper = new LogInHelper(this, log);
		mMenuHelper = new MenuHelper(this, log, mLogInHelper);
	}

	@Override
	public BaseApplication getShare() {
		return mShare;
	}

	@Override
	public void moveToNext(Class<? extends Activity> targetClass, DataSet data) {

	}

	@Override
	public void moveToNextHybrid(Class<? extends Activity> targetClass,String menuId, DataSet data) {

	}

	@Override
	public void moveToNext(Class<? extends Activity> targetClass, DataSet data, int tag) {

	}

	@Override
	public LogInHelper getLogInHelper() {
		return mLogInHelper;
	}

	@Override
	public MenuHelper getMenuHelper() {
		return mMenuHelper;
	}

	@Override
	public boolean onBackPressedOverride() {
		return false;
	}


}
