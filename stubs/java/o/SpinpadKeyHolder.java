package o;

/**
 * Stand-in for the spinpad SDK: keeps the public key of the secure keypad that encrypted the
 * certificate password sent at join.
 */
public class SpinpadKeyHolder {
	private static String sKey;

	public static void store(String publicKey) {
		sKey = publicKey;
	}

	public static String get() {
		return sKey;
	}
}
