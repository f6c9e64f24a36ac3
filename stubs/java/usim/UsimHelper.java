package usim;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.dalleria.api.RaonException;
import com.dalleria.service.GetCertList;

/**
 * Stand-in for the USIM smart-certificate client SDK's helper. The certificates live in the USIM
 * and are reached only through the carrier's USIM certificate app ("com.dalleria.Usim_Mobile").
 * That app can't be had here: the package status says "not installed" and every call that needs
 * its service fails with RaonException -100, as the SDK does without the app.
 */
public class UsimHelper {

	public static final String PACKAGE = "com.dalleria.Usim_Mobile";
	/** RaonException code: the USIM certificate app is not installed */
	public static final int ERR_NOT_INSTALLED = -100;

	/** 1 installed, 0 not installed */
	public static int getPackageStatus(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return 1;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static RaonException noService() {
		return new RaonException(ERR_NOT_INSTALLED, "USIM 인증서 서비스에 연결되어 있지 않습니다.");
	}

	private static void need(RaonRemote remote) throws RaonException {
		if (remote == null) {
			throw noService();
		}
		// the service itself is the carrier app's
		throw new RaonException(ERR_NOT_INSTALLED, "USIM 인증서 서비스가 응답하지 않습니다.");
	}

	/** Carrier of the SIM: 1 SKT, 2 KT, 3 LGU+, 0 unknown (from MCC+MNC 450xx). */
	public static int getCarrierCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null || !op.startsWith("450") || op.length() != 5) {
			return 0;
		}
		switch (Integer.parseInt(op.substring(3))) {
			case 3: case 5: case 11: return 1;
			case 2: case 4: case 8: return 2;
			case 6: return 3;
			default: return 0;
		}
	}

	public static String getUiccId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String id = tm == null ? null : tm.getSimSerialNumber();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static boolean checkServiceJoined(Context context, String userId) throws RaonException {
		if (getPackageStatus(context) != 1) {
			throw noService();
		}
		return false;
	}

	public static int getServiceState(Context context, RaonRemote remote) throws RaonException { need(remote); return 0; }
	public static boolean checkJoined(Context context, RaonRemote remote) throws RaonException { need(remote); return false; }
	public static GetCertList loadCertList(Context context, RaonRemote remote, String oidFilters) throws RaonException { need(remote); return null; }
	public static GetCertList loadAllCertList(Context context, RaonRemote remote) throws RaonException { need(remote); return null; }
	public static GetCertList getCertListByIndex(Context context, RaonRemote remote, int index) throws RaonException { need(remote); return null; }
	public static int getEmptyCount(Context context, RaonRemote remote) throws RaonException { need(remote); return 0; }
	public static void verifyPassword(Context context, RaonRemote remote, String pin) throws RaonException { need(remote); }
	public static boolean verifyVid(Context context, RaonRemote remote, int certKey, String pin, String vid) throws RaonException { need(remote); return false; }
	public static void deleteCert(Context context, RaonRemote remote, int certKey, String pin) throws RaonException { need(remote); }
	public static void writeCert(Context context, RaonRemote remote, String certPath, String certPwd, String pin) throws RaonException { need(remote); }
	public static byte[] getCertBytes(Context context, RaonRemote remote, int certKey) throws RaonException { need(remote); return null; }
	public static String signData(Context context, RaonRemote remote, byte[] data, int certKey, String certPwd, String time) throws RaonException { need(remote); return null; }
	public static String decryptWithKey(Context context, RaonRemote remote, String data, String key, byte[] iv) throws RaonException { need(remote); return null; }
	public static String getPkcs1Sign(Context context, RaonRemote remote, String msg, int certKey, String pwd) throws RaonException { need(remote); return null; }
	public static String getPkcs7Sign(Context context, RaonRemote remote, byte[] msg, int certKey, String pwd) throws RaonException { need(remote); return null; }
}
