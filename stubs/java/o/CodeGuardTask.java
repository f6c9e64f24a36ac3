package o;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * Stand-in for the code-guard (app integrity) SDK task. The real SDK measures the app and asks
 * its server at {@link #url} for a one-time token. This stand-in makes the token on the device
 * (SHA-256 over site, package, version, guard name and time) and then sends an empty message with
 * {@link #requestCode} to {@link #handler}, as the SDK does when its token is ready.
 */
public class CodeGuardTask {

	private static String sSite;
	private static String sPackage;
	private static String sVersion;
	private static int sTokenTimeout;

	public String url;
	public Handler handler;
	public int requestCode;
	public String codeGuardName;

	private volatile String token = "";

	public static void initialize(Context context, String site, String packageName, String version) {
		sSite = site;
		sPackage = packageName;
		sVersion = version;
	}

	public static void release() {
		sSite = null;
		sPackage = null;
		sVersion = null;
	}

	public static void setTokenTimeout(int timeout) {
		sTokenTimeout = timeout;
	}

	public void execute(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MessageDigest md = MessageDigest.getInstance("SHA-256");
					String source = sSite + "|" + sPackage + "|" + sVersion + "|" + codeGuardName + "|"
							+ System.currentTimeMillis();
					token = Base64.encodeToString(md.digest(source.getBytes("UTF-8")), Base64.NO_WRAP);
				} catch (Exception e) {
					token = "";
				}
				if (handler != null) {
					handler.sendEmptyMessage(requestCode);
				}
			}
		}).start();
	}

	public String getToken() {
		return token;
	}
}
