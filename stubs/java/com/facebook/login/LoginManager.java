// Stand-in for the social SDK (com.facebook), which is not to be had here: a plain stand-in that
// lets the share screen run. There is no social service: login answers with a local token,
// the profile request answers with an empty profile and sharing hands the link to the system
// share sheet.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	public static synchronized LoginManager getInstance() {
		if (instance == null) instance = new LoginManager();
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/** Logs in locally: the registered callback gets a token holding the asked permissions. */
	public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), new HashSet<String>(permissions))));
				}
			}
		});
	}
}
