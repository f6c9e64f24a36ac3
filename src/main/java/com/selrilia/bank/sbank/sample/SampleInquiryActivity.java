/*
 * Sample menu screen. The account button opens the menu registered under MenuInfo.MAIN_MENU.조회
 * through mMenuHelper. Every other button only sends a certificate login request through
 * mLogInHelper.reqLogIn. Those login listeners are empty, so after login finishes or is cancelled
 * the screen does nothing more.
 */
package com.selrilia.bank.sbank.sample;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class SampleInquiryActivity extends CommonFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_bank_activity);
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.btnAccount:
			// Looks up the menu's DataSet by its id from the menu info loader and passes it
			// straight to goMenu. Unlike the other branches, this one makes no login request of
			// its own.
			DataSet menuDataSet = mMenuHelper.getMenuInfoLoader().getMenuDataSet(MenuInfo.MAIN_MENU.조회.mMenuId);
			mMenuHelper.goMenu(menuDataSet, true);
			break;
		case R.id.btnFund:
			// Empty onLogin and onCancel mean success and cancellation look the same to this
			// screen. The seven buttons from here on differ only by id.
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
			break;
		case R.id.btnLoan:
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
			break;
		case R.id.btnForex:
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
			break;
		case R.id.btnGold:
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
			break;
		case R.id.btnInsurance:
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
			break;
		case R.id.btnInquiry:
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
			break;
		case R.id.btnSleep:
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
				}
				@Override
				public void onCancel() {
				}
			});
			break;
		}
	}
}
