package support;

import android.content.Context;

/**
 * The device id under this package name; it is the one of {@link o.ˑ}.
 */
public class DeviceId {

    public static String getDeviceID(Context context) {
        return o.ˑ.ˈ(context);
    }
}
