package push;

import android.content.Context;

/**
 * Stand-in for the push vendor SDK's manager: the app's push identity (package, version, sender,
 * device).
 */
public class PushManager {
	public static final String TAG = "PushManager";

	private static PushManager sInstance = null;

	public Context context;
	public String packageName;
	public String versionName;
	public String senderId;
	public String deviceId;

	private PushManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushManager(context);
		}
		return sInstance;
	}
}
