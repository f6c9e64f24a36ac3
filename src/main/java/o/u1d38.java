package o;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Notification helpers.
 */
public class u1d38 {

    /** Builds a notification. */
    public static class u2ce {

        private final Notification.Builder builder;

        public u2ce(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Title. */
        public u2ce ˊ(String title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public u2ce ˋ(String text) {
            builder.setContentText(text);
            return this;
        }

        /** Ticker. */
        public u2ce ˎ(String ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public u2ce ˊ(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public u2ce ˊ(long[] vibration) {
            builder.setVibrate(vibration);
            return this;
        }

        /** When. */
        public u2ce ˊ(long when) {
            builder.setWhen(when);
            return this;
        }

        public u2ce ˊ(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Defaults. */
        public u2ce ˋ(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** Auto cancel. */
        public u2ce ˊ(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Small icon. */
        public u2ce ˊ(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Notification ˊ() {
            return builder.build();
        }
    }
}
