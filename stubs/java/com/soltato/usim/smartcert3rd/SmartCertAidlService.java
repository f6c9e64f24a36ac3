package com.soltato.usim.smartcert3rd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the USIM smart-certificate app's bound-service interface. There is no such app
 * here: only a service in this process that implements the interface can be reached.
 */
public interface SmartCertAidlService extends IInterface {

	String DESCRIPTOR = "com.soltato.usim.smartcert3rd.SmartCertAidlService";

	abstract class Stub extends Binder implements SmartCertAidlService {

		public static SmartCertAidlService asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof SmartCertAidlService ? (SmartCertAidlService) local : null;
		}
	}
}
