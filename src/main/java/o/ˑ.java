package o;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Device information looked up by name ("o.\u02d1") through reflection by the framework and the
 * app: the proxy flag, device ids, the carrier and the phone number.
 * Every method answers "" when the device does not give the value (no SIM, no permission).
 */
public class ˑ {

	private ˑ() {
	}

	/** Proxy flag: "y" when an HTTP proxy is set for the process, else "n". */
	public static String ʿ() {
		String host = System.getProperty("http.proxyHost");
		return host != null && host.length() > 0 ? "y" : "n";
	}

	/** Device id: the platform's ANDROID_ID. */
	public static String ˈ(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** PC id sent with every bank request: a UUID derived from the device id and package. */
	public static String ˉ(Context context) {
		return UUID.nameUUIDFromBytes((ˈ(context) + context.getPackageName()).getBytes()).toString();
	}

	/** Carrier name of the SIM. */
	public static String ˏ(Context context) {
		TelephonyManager tm = telephony(context);
		return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
	}

	/** MCC + MNC of the SIM. */
	public static String ʻ(Context context) {
		TelephonyManager tm = telephony(context);
		return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
	}

	/** Phone number of the SIM. */
	public static String ʾ(Context context) {
		TelephonyManager tm = telephony(context);
		try {
			return tm == null || tm.getLine1Number() == null ? "" : tm.getLine1Number();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * App checksum for the given verification host: SHA-256 (hex) of the installed package file.
	 * The host, port and ssl flag name the verifier the value is meant for; no connection is made.
	 */
	public static String ˊ(String host, int port, boolean ssl, Context context) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			in = new FileInputStream(context.getPackageCodePath());
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				md.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}

	private static TelephonyManager telephony(Context context) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			return null;
		}
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** Finds a class by name (used by SBHttpClient). */
	public static class ClassResolver {
		public static Class<?> resolve(String name) throws ClassNotFoundException {
			return Class.forName(name);
		}
	}
}
