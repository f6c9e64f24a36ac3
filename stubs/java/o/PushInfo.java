package o;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the spinpad SDK's push payload: the JSON of the push's "spinpad" extra with the
 * server's session data, salt, nonce and push id.
 */
public class PushInfo {
	public String sessionData;
	public String salt;
	public String nonce;
	/** The push id. */
	public String pushId;

	/** Reads the push; throws when the intent carries no spinpad payload. */
	public static PushInfo fromIntent(Intent intent) throws JSONException {
		String payload = intent == null ? null : intent.getStringExtra("spinpad");
		if (payload == null) {
			throw new JSONException("no spinpad push");
		}
		JSONObject json = new JSONObject(payload);
		PushInfo info = new PushInfo();
		info.sessionData = json.optString("sessionData", "");
		info.salt = json.optString("salt", "");
		info.nonce = json.optString("nonce", "");
		info.pushId = json.optString("pushId", "");
		return info;
	}
}
