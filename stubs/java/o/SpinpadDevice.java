package o;

/**
 * Stand-in for the spinpad SDK: the device id its manager read last.
 */
public class SpinpadDevice {
	public static String getDeviceId() {
		return SpinpadManager.getDeviceId();
	}
}
