package com.selrilia.bank.sbank.common.login;

import android.content.Context;
import android.widget.Toast;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 로그인 완료 알림
 */
public class LoginToast {
	private Context mContext;

	public LoginToast(Context context) {
		mContext = context;
	}

	/** @param loginInfo 로그인 정보 (null 이면 알리지 않는다) */
	public void showToast(DataSet loginInfo) {
		if (loginInfo == null) return;
		Toast.makeText(mContext, R.string.login_로그인완료, Toast.LENGTH_SHORT).show();
	}
}
