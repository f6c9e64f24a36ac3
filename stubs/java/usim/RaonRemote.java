package usim;

import android.os.IBinder;

/**
 * Stand-in for the carrier USIM smart-certificate app's remote service (AIDL) as its client SDK
 * sees it. The service is that app's; here only the bound binder is kept.
 */
public interface RaonRemote {

	public IBinder asBinder();

	public static final Stub stub = new Stub();

	public static class Stub {
		public RaonRemote asInterface(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			return new RaonRemote() {
				@Override
				public IBinder asBinder() {
					return binder;
				}
			};
		}
	}
}
