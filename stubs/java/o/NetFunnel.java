package o;

import android.content.Context;

import com.selrilia.sswf.core.util.AlertUtil;

/**
 * Stand-in for the traffic-queue (waiting room) SDK. There is no queue server here: every request
 * is let through at once with {@link #RESULT_PASS}.
 */
public class NetFunnel {
    /** The request may go on. */
    public static final int RESULT_PASS = 200;

    /** Asks the queue for a turn for the service/action pair; the listener gets the result. */
    public static void request(String serviceId, String actionId, NetFunnelListener listener) {
        if (listener != null) {
            listener.listener(RESULT_PASS);
        }
    }

    /** True when the request may go on; otherwise tells the user to wait. */
    public static boolean checkResult(Context context, int resultCode, AlertUtil alert) {
        if (resultCode == RESULT_PASS) {
            return true;
        }
        if (alert != null) {
            alert.showAlertMsg("접속자가 많아 잠시 후 다시 시도해 주십시오. (" + resultCode + ")");
        }
        return false;
    }
}
