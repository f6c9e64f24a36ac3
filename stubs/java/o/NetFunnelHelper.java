package o;

import android.content.Context;

import com.selrilia.sswf.core.util.AlertUtil;

/**
 * Stand-in for the traffic-queue SDK's helper calls; they go through {@link NetFunnel}.
 */
public class NetFunnelHelper {
    public static void startFunnel(String serviceId, String actionId, NetFunnelListener listener) {
        NetFunnel.request(serviceId, actionId, listener);
    }

    public static boolean checkFunnel(Context context, int resultCode, AlertUtil alert) {
        return NetFunnel.checkResult(context, resultCode, alert);
    }
}
