// Stand-in for the social SDK (com.facebook), which is not to be had here: a plain stand-in that
// lets the share screen run. There is no social service: login answers with a local token,
// the profile request answers with an empty profile and sharing hands the link to the system
// share sheet.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Hands an activity result to the callback registered for its request code. */
public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	/** Registered by LoginManager and ShareDialog. */
	void registerCallback(int requestCode, Callback callback);

	interface Callback {
		boolean onActivityResult(int resultCode, Intent data);
	}

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					Callback c = callbacks.get(requestCode);
					return c != null && c.onActivityResult(resultCode, data);
				}

				@Override
				public void registerCallback(int requestCode, Callback callback) {
					callbacks.put(requestCode, callback);
				}
			};
		}
	}
}
