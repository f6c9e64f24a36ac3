package o;

import android.content.Context;

/**
 * The push messages already received, by message id.
 */
public class ReceivedPushes {

    private static final String PREFERENCES = ReceivedPushes.class.getName();

    /** Records messageId as received. */
    public static void markReceived(Context context, String messageId) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(messageId, System.currentTimeMillis()).commit();
    }

    /** Whether messageId was received before. */
    public static boolean wasReceived(Context context, String messageId) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).contains(messageId);
    }
}
