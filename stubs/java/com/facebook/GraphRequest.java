// Stand-in for the social SDK (com.facebook), which is not to be had here: a plain stand-in that
// lets the share screen run. There is no social service: login answers with a local token,
// the profile request answers with an empty profile and sharing hands the link to the system
// share sheet.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final GraphJSONObjectCallback callback;

	private GraphRequest(GraphJSONObjectCallback callback) {
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(callback);
	}

	/** Answers on the main thread with an empty profile (no social service here). */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject me = new JSONObject();
				callback.onCompleted(me, new GraphResponse(me));
			}
		});
	}
}
