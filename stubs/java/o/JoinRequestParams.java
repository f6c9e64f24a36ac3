package o;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the spinpad SDK: the fields of a spinpad server request.
 */
public class JoinRequestParams {
	public String deviceId;
	public String registrationId;
	public String terminalId;
	public String token;
	public String timestamp;
	public String requestId;
	public String mode;
	public String password;
	public String accountNumber;
	public String certSerial;
	public String regKey;
	public String customerNumber;
	public String keyPath0;
	public String keyPath1;
	public String encryptedCertPassword;
	public Activity activity;
	public Context context;

	public String customerNo;
	public String version;
	public String phoneNo;
	public String accountNo;
	public String requestType;
	public String serviceType;
	public String certInfo;
	public String nonce;
	public String keyPath;
	public String certPath;
	public String deviceKey;
	public String encPassword;
	public String sessionData;
	public String pushId;
}
