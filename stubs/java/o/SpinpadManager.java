package o;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in for the spinpad SDK manager: channel, app key and the device / terminal ids.
 */
public class SpinpadManager {

	public interface SpinpadCallback {
		public void onResult(int resultCode, String message);
	}

	private static String sChannel = "";
	private static String sAppKey = "";
	private static String sTerminalId = null;
	private static String sDeviceId = "";

	public static void initialize() {
		sTerminalId = UUID.randomUUID().toString();
	}

	public static void setChannel(String channel) {
		sChannel = channel;
	}

	public static void setAppKey(String appKey) {
		sAppKey = appKey;
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		sDeviceId = id == null ? "" : id;
		return sDeviceId;
	}

	/** Device id read by the last getDeviceId(Context). */
	public static String getDeviceId() {
		return sDeviceId;
	}

	public static String getDeviceKey(Context context) {
		return makeKey(getDeviceId(context) + sAppKey);
	}

	public static String getTerminalId() {
		if (sTerminalId == null) {
			initialize();
		}
		return sTerminalId;
	}

	/** Hex SHA-256 of the value with the channel. */
	public static String makeKey(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((sChannel + value).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String createNonce() {
		byte[] nonce = new byte[16];
		new SecureRandom().nextBytes(nonce);
		StringBuilder sb = new StringBuilder();
		for (byte b : nonce) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
