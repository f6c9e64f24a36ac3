// Stand-in for a carrier's app licence service (ARM, bound over AIDL). A licence service can't be
// had here, so this one always refuses: executeArm answers 0xF0000008 (no permission).
package com.skt.arm.aidl;

import android.os.IBinder;
import android.os.RemoteException;

public interface IArmService {

	int executeArm(String appId) throws RemoteException;

	abstract class Stub {
		public static IArmService asInterface(IBinder binder) {
			return new IArmService() {
				public int executeArm(String appId) {
					return 0xF0000008;
				}
			};
		}
	}
}
