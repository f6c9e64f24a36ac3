package o;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Notification helpers.
 */
public class NotificationHelper {

    /** Builds a notification. */
    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Title. */
        public Builder setContentTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public Builder setContentText(String text) {
            builder.setContentText(text);
            return this;
        }

        /** Ticker. */
        public Builder setTicker(String ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public Builder setVibrate(long[] vibration) {
            builder.setVibrate(vibration);
            return this;
        }

        /** When. */
        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Defaults. */
        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** Auto cancel. */
        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Small icon. */
        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
