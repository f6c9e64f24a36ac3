/*
 * Sets the framework's custom alert settings for this app. The list and system alerts get their
 * layouts, and the system alert gets its OK, Cancel, Yes and No labels plus an empty title. Custom
 * alerts are turned on by default, and system alerts are not shown in a transparent activity.
 */
package com.selrilia.bank.sbank.common;

import android.content.Context;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.AppCustomContext;

public class SBankAppContext extends AppCustomContext {
	public SBankAppContext(Context context) {
		mCustomSystemAlertInfo = new CustomAlertInfo();
		mCustomListAlertInfo = new CustomListAlertInfo();
		
		mCustomListAlertInfo.mLayoutId 		= R.layout.sswf_alert_list;
		mCustomSystemAlertInfo.mLayoutId 	= R.layout.sswf_alert_system;
		// Labels are resolved once here through the given context, so they reflect the locale in
		// effect at construction.
		mCustomSystemAlertInfo.mOK 			= context.getString(R.string.sswf_확인);
		mCustomSystemAlertInfo.mCancel 		= context.getString(R.string.sswf_취소);
		mCustomSystemAlertInfo.mYES 		= context.getString(R.string.sswf_예);
		mCustomSystemAlertInfo.mNO 			= context.getString(R.string.sswf_아니오);
		mCustomSystemAlertInfo.mTitle		= "";
		
		mIsDefaultCustomAlert 				= true;
		mIsTransparentActivitySystemAlert 	= false ;
	}
}
