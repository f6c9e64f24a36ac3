package o;

import android.content.Context;

import com.selrilia.sswf.core.util.AlertUtil;

/**
 * Stand-in for the traffic-queue SDK's helper under its obfuscated name: asks for a turn and checks
 * the result, through {@link NetFunnelHelper}.
 */
public class if_ {
    public static void ˊ(String serviceId, String actionId, u2ce listener) {
        NetFunnelHelper.startFunnel(serviceId, actionId, listener);
    }

    public static boolean ˊ(Context context, int resultCode, AlertUtil alert) {
        return NetFunnelHelper.checkFunnel(context, resultCode, alert);
    }
}
