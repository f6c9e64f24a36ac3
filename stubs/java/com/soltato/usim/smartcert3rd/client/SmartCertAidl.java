package com.soltato.usim.smartcert3rd.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.soltato.usim.smartcert3rd.SmartCertAidlService;
import com.soltato.usim.smartcert3rd.SmartCertBag;
import com.soltato.usim.smartcert3rd.SmartCertFilterType;
import com.soltato.usim.smartcert3rd.SmartCertInfoType;
import com.soltato.usim.smartcert3rd.SmartCertResult;
import com.soltato.usim.smartcert3rd.SmartCertSignOption;
import com.soltato.usim.smartcert3rd.SmartCertSignType;

/**
 * Stand-in for the USIM smart-certificate SDK's service client. The certificates sit in the USIM
 * behind the carrier's smart-certificate app; that app can't be had here, so the bind never
 * completes and every token call answers "not bound" (code 3008) with no data. Token calls
 * declare RemoteException as the service calls they stand for do.
 */
public class SmartCertAidl {

	/** Result code: the USIM service is not open */
	public static final int SERVICE_NOT_OPEN_USIM = 3008;

	private final Context context;
	private final SmartCertListener listener;
	private SmartCertAidlService service;
	private SmartCertResult last = notBound();

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = SmartCertAidlService.Stub.asInterface(binder);
			listener.onSmartCertBind(new SmartCertResult("", service == null ? SERVICE_NOT_OPEN_USIM : 0));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	public SmartCertAidl(Context context, SmartCertListener listener) {
		this.context = context;
		this.listener = listener;
	}

	private static SmartCertResult notBound() {
		return new SmartCertResult("스마트인증 서비스에 연결되어 있지 않습니다.", SERVICE_NOT_OPEN_USIM);
	}

	private SmartCertResult fail() {
		last = notBound();
		return last;
	}

	public void disableVaccine() {
	}

	public void bindSmartCert(boolean vaccine) {
		Intent intent = new Intent(SmartCertAidlService.DESCRIPTOR);
		intent.setPackage(SmartCertInstall.PACKAGE);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public void unbindSmartCert() {
		try {
			context.unbindService(connection);
		} catch (IllegalArgumentException e) {
			// not bound
		}
		service = null;
	}

	public SmartCertResult getResultCode() throws RemoteException { return last; }
	public SmartCertResult isServiceValid() throws RemoteException { return fail(); }
	public SmartCertResult login(byte[] pin) throws RemoteException { return fail(); }
	public void logout() throws RemoteException { }
	public SmartCertResult deleteCertAndPriKey(int index) throws RemoteException { return fail(); }
	public SmartCertBag readCertFromSD(String path) throws RemoteException { fail(); return new SmartCertBag(null, null); }
	public SmartCertResult writeCertAndPriKey(byte[] cert, byte[] password, byte[] priKey) throws RemoteException { return fail(); }
	public void startJoinMember(int requestCode) throws RemoteException { fail(); }
	public void setFilter(SmartCertFilterType type, String value) throws RemoteException { }
	public int getMaxCertCount() throws RemoteException { fail(); return 0; }
	public int getCertCount() throws RemoteException { fail(); return 0; }
	public int getRetryPinCount() throws RemoteException { fail(); return 0; }
	public byte[] getCertificate(int index) throws RemoteException { fail(); return null; }
	public String getIssuerDN(int index) throws RemoteException { fail(); return ""; }
	public String getSubjectDN(int index) throws RemoteException { fail(); return ""; }
	public String getExpiredDate(int index) throws RemoteException { fail(); return ""; }
	public String getSerialNumber(int index) throws RemoteException { fail(); return ""; }
	public String getSubjectAltName(int index) throws RemoteException { fail(); return ""; }
	public String getValidStartDate(int index) throws RemoteException { fail(); return ""; }
	public String getVIDRandomBase64(int index) throws RemoteException { fail(); return ""; }
	public byte[] getVIDRandom(int index) throws RemoteException { fail(); return null; }
	public String getCertificatePolicy(int index, boolean name) throws RemoteException { fail(); return ""; }
	public boolean verifyID(int index, byte[] vid) throws RemoteException { fail(); return false; }
	public String getTokenInfo(SmartCertInfoType type) throws RemoteException { fail(); return ""; }
	public void addUnSignedAttribute(String oid, byte[] value) throws RemoteException { }
	public byte[] getSignedData(int index, SmartCertSignType type, SmartCertSignOption option, byte[] data, String time) throws RemoteException { fail(); return null; }

	/** Value of one attribute (e.g. CN, O) of a distinguished name, or "". */
	public String getDNAttributeValue(String dn, String attribute) {
		if (dn == null) return "";
		for (String part : dn.split(",")) {
			String p = part.trim();
			if (p.startsWith(attribute + "=")) return p.substring(attribute.length() + 1);
		}
		return "";
	}
}
