package o;

/**
 * Stand-in for the spinpad SDK key provider. The SDK hands the key that unlocks a spinpad-protected
 * private key to the signer; with no spinpad server there is no such key, so it is empty.
 */
public class SpinpadKeyProvider {
	public static String getKey() {
		return "";
	}
}
