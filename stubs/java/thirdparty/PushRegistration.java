package thirdparty;

import android.content.Context;

import com.selrilia.sswf.common.component.push.SBGCMUtils;

/**
 * Stand-in for the push SDK's registration lookup: the registration id the app's push registration
 * stored.
 */
public class PushRegistration {

	public static String getRegistrationId(Context context) {
		return SBGCMUtils.getResigtrationId(context);
	}
}
