package push;

import android.content.Context;

/**
 * Stand-in for the push vendor SDK settings: debug logging flag ("Y"/"N", meta-data
 * "push.debug" in the manifest, default "N").
 */
public class PushSettings {
	public static String getDebugYn(Context context) throws Exception {
		android.os.Bundle meta = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
		return meta == null ? "N" : meta.getString("push.debug", "N");
	}
}
