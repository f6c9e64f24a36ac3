package o;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The push token: the registration id the push library stored in regId.dat, or "" before the
 * device is registered.
 */
public class PushToken {

    public static String read(Context context) {
        try {
            InputStream in = context.openFileInput("regId.dat");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
