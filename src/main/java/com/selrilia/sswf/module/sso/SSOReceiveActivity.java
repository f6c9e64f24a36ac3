/*
 * Receives the SSO URI sent by a linked app. When Constants.isSSO is on and checkSSO accepts the
 * intent, the parsed data is stored under SSO_DATA and any current login is ended. In every case,
 * it then relaunches this app's own launch activity with the same URI, using single-top and
 * clear-top flags, and finishes itself.
 */
package com.selrilia.sswf.module.sso;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.util.SystemInfo;

public class SSOReceiveActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		Uri uriData = getIntent().getData();
		log.debug(	"======================= [SSO Activity] =======================" );
		// The logged URI has its query removed, so the result and session id stay out of the log.
		log.debug(	">>>>>>>> SSO URI : " + (uriData != null ? uriData.buildUpon().clearQuery().build().toString() : null) );
		log.debug(	"==============================================================" );

		if(Constants.isSSO) {

			Intent intent = getIntent();
			if (intent != null && intent.getData() != null) {
				SSOLinker ssoLinker = new SSOLinker(this);
				if(ssoLinker.checkSSO(intent)){
					setGlobalData(SSOLinker.SSO_DATA, ssoLinker.generateSSOData(intent));
					if(isLogin())
						logout();
				}
			}
		}

		Intent rtnIntent = getPackageManager().getLaunchIntentForPackage(SystemInfo.getPackageName(SSOReceiveActivity.this));
		rtnIntent.setData(getIntent().getData());

		rtnIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(rtnIntent);

		finish();
	}

}
