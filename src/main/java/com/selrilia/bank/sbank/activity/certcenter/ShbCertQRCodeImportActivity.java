/*
 * Adapts the inherited QR-code certificate import screen to the app's CommonInterface. It keeps
 * the application object, the intent data and the login and menu helpers, and starts other screens
 * with or without a DataSet. When the import reports success through successCall, it opens the
 * login screen for a result. Once that screen returns, it goes to the main screen whatever the
 * result code.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonInterface;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.common.component.cert.SBCertQRImportActivity;
import com.selrilia.sswf.core.data.DataSet;

/**
 * <pre>
 * QRCode를 이용하여 스마트폰 인증서를 가져오기 위한 Activity.
 * </pre>
 */
public class ShbCertQRCodeImportActivity extends SBCertQRImportActivity
	implements CommonInterface {

	protected LogInHelper mLogInHelper = null;
	protected MenuHelper mMenuHelper = null;
	protected BaseApplication mShare = null;
	protected DataSet mParams = null;
	
	/**
	 *[최초 실행]<br>
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mShare = (BaseApplication)getApplication();
		mParams = getIntentDataSet();
		
		mLogInHelper = new LogInHelper(this, log);
		mMenuHelper = new MenuHelper(this, log, mLogInHelper);
	} // end onCreate()

	@Override
	protected void onRegisterContentView() {
		super.onRegisterContentView();
		
		mLogInHelper = new LogInHelper(this, log);
		mMenuHelper = new MenuHelper(this, log, mLogInHelper);
	}

	@Override
	public BaseApplication getShare() {
		return mShare;
	}

	@Override
	public void moveToNext(Class<? extends Activity> clazz, DataSet dataSet) {
		
		Intent intent = new Intent(this, clazz);
		// Only a non-null DataSet is attached; null starts the screen with a bare intent.
		if (dataSet != null) {
			startActivity(intent, dataSet);	
		} else {
			startActivity(intent);	
		}
	}

	@Override
	public void moveToNextHybrid(Class<? extends Activity> clazz, String url,
			DataSet dataSet) {
	}

	@Override
	public void moveToNext(Class<? extends Activity> clazz, DataSet dataSet,
			int resultCode) {
		
		// Despite its name, resultCode becomes the request code of startActivityForResult, which
		// onActivityResult then matches against REQ_LOGIN.
		Intent intent = new Intent(this, clazz);
		if (dataSet != null) {
			startActivityForResult(intent, dataSet, resultCode);
		} else {
			startActivityForResult(intent, resultCode);
		}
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
	
	/*
	 * 스마트폰 인증서 가져오기에 성공하면 로그인 화면으로 이동한다.
	 */
	@Override
	public void successCall() {
		// Passes null, so the login screen starts with a bare intent under request code REQ_LOGIN.
		moveToNext(LoginActivity.class, null, REQ_LOGIN);
	}
	
	final int REQ_LOGIN = 15930;
	
	/*
	 * 로그인 화면에서 돌아오면 메인으로 이동한다.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQ_LOGIN is handled here without calling super and regardless of resultCode; every
		// other request code goes to the superclass.
		if (requestCode == REQ_LOGIN) {
			goMain();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
