// Stand-in for the social SDK (com.facebook), which is not to be had here: a plain stand-in that
// lets the share screen run. There is no social service: login answers with a local token,
// the profile request answers with an empty profile and sharing hands the link to the system
// share sheet.
package com.facebook;

import java.util.Set;

public final class AccessToken {
	private static AccessToken current;

	private final String token;
	private final Set<String> permissions;

	public AccessToken(String token, Set<String> permissions) {
		this.token = token;
		this.permissions = permissions;
	}

	public String getToken() {
		return token;
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}
}
