// Stand-in for the social SDK (com.facebook), which is not to be had here: a plain stand-in that
// lets the share screen run. There is no social service: login answers with a local token,
// the profile request answers with an empty profile and sharing hands the link to the system
// share sheet.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}
