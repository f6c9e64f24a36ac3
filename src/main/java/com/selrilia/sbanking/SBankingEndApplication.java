/*
 * For any received intent, this receiver clears login, marks the app invalid in preferences, and
 * shows a long toast saying the app sat unused for five minutes and needs a new login.
 */
package com.selrilia.sbanking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SBankingEndApplication extends BroadcastReceiver {
	private static final String TAG = "SBankingEndApplication";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(TAG, "onReceive..");
		
		SBankConnection.setCertificateLoggedIn(false);
		SBankConnection.setWhetherApplicationInvalid(context, true);
		
		Toast.makeText(context, "5분간 사용하지 않았습니다. 다시 로그인 해야 '스마트 금융' 사용 가능합니다.", Toast.LENGTH_LONG).show();
	}
	
	
}
