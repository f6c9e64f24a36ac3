package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

/**
 * Stand-in for the UBIKey (mobile key-storage app) client SDK. The real SDK binds to the UBIKey
 * app's remote service and answers through {@link #handler}. That app can't be had here, so
 * {@link #isInstalled} is false and every service request reports failure.
 */
public class UbikeyService {

	public static UbikeyService instance = new UbikeyService();
	public static IBinder binder = null;
	public static ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	public Handler handler;
	public Object callback = null;
	public boolean bound = false;
	public Context context;

	public boolean isInstalled(Context context) {
		this.context = context;
		return false;
	}

	public boolean isJoined() {
		return bound;
	}

	public boolean verifyApp(String code, String dk) {
		return bound;
	}

	public boolean requestCertList() {
		return bound;
	}

	public boolean requestCertIndex(int index) {
		return bound;
	}

	public byte[] getCertBytes(int index) {
		return null;
	}

	/** 1 saved, 0 failed */
	public int saveCert(byte[] derData, byte[] keyData) {
		return 0;
	}
}
