package o;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The push library's settings, read from the manifest's meta-data: "push.alarm_action" (the
 * local-push alarm action, by default the package name plus ".LOCAL_PUSH"), "push.debug" ("Y"
 * logs), "push.icon" (the notification icon, by default the app's icon) and "push.service" (the
 * GCM service class name).
 */
public class PushMetaData {

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The local-push alarm action. */
    public static String alarmAction(Context context) {
        return metaData(context).getString("push.alarm_action", context.getPackageName() + ".LOCAL_PUSH");
    }

    /** "Y" when the push library logs. */
    public static String debugFlag(Context context) {
        return metaData(context).getString("push.debug", "N");
    }

    /** The notification icon's resource id. */
    public static int notificationIcon(Context context) {
        return metaData(context).getInt("push.icon", context.getApplicationInfo().icon);
    }

    /** The GCM service class name, or null. */
    public static String gcmServiceClassName(Context context) {
        return metaData(context).getString("push.service");
    }
}
