package netfunnel;

import android.content.Context;

import com.selrilia.sswf.core.util.AlertUtil;

/**
 * Stand-in for the traffic-queue SDK's helper: asks for a turn and checks the result, through
 * o.NetFunnelHelper.
 */
public class NetFunnelHelper {
    public static void start(String serviceId, String actionId, NetFunnelCallback callback) {
        o.NetFunnelHelper.startFunnel(serviceId, actionId, callback);
    }

    public static boolean isPassed(Context context, int resultCode, AlertUtil alert) {
        return o.NetFunnelHelper.checkFunnel(context, resultCode, alert);
    }
}
