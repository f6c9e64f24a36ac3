package o;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the UBIKey app's remote service interface.
 */
public interface UbikeyRemote {

	public void unregisterCallback(Object callback) throws RemoteException;

	/** Turns the bound binder into the interface; without the app there is no binder. */
	public static final Stub stub = new Stub();

	public static class Stub {
		public UbikeyRemote asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			return new UbikeyRemote() {
				@Override
				public void unregisterCallback(Object callback) {
				}
			};
		}
	}
}
