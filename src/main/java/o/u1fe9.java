package o;

import android.content.Context;

/**
 * The push messages already received, by message id.
 */
public class u1fe9 {

    private static final String PREFERENCES = u1fe9.class.getName();

    /** Records messageId as received. */
    public static void ˊ(Context context, String messageId) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(messageId, System.currentTimeMillis()).commit();
    }

    /** Whether messageId was received before. */
    public static boolean ˋ(Context context, String messageId) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).contains(messageId);
    }
}
