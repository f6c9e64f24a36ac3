package o;

/**
 * Stand-in for the UBIKey SDK native session (nothing is held without the UBIKey app).
 */
public class UbikeySession {
	public static UbikeySession instance = new UbikeySession();

	public void jReleaseSession() {
	}
}
