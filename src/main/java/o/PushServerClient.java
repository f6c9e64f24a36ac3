package o;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selrilia.pushlib.PushInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The push server's client. It posts a query to a path of the server named by the manifest's
 * "push.server" meta-data; resultCode holds the server's result code ("000" is success, "999"
 * when the request could not be made).
 */
public class PushServerClient {

    private final Context context;
    /** Whether the answer updates push. */
    public boolean updatePush;
    /** The push the request is about. */
    public PushInfo push;
    /** The result code. */
    public String resultCode = "";

    public PushServerClient(Context context) {
        this.context = context;
    }

    /** Posts query plus the device's phone number to path. */
    public void post(String phoneNumber, String path, String query) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String server = metaData == null ? null : metaData.getString("push.server");
            if (server == null) {
                resultCode = "999";
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write((query + "&phoneNumber=" + URLEncoder.encode(phoneNumber == null ? "" : phoneNumber, "UTF-8")).getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int read;
            while ((read = in.read(buffer)) > 0) {
                answer.write(buffer, 0, read);
            }
            in.close();
            connection.disconnect();
            resultCode = answer.toString("UTF-8").trim();
        } catch (Exception e) {
            resultCode = "999";
        }
    }
}
