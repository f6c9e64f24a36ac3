/*
 * Builds and sends the PIN and certificate login requests. Each public method fills a DataSet with
 * fields and passes it, with a tag, to requestData from CommonDataService, and onReceive routes
 * the replies by tag. Certificate login is a chain of steps: requestAuthCert stores the login data
 * and the certificate and asks for a server time. onReceive passes that time to
 * requestCertLoginBefor, which signs it and calls requestAuthID. DeviceInfoThread then adds device
 * values and posts back through the deviceInfo handler, whose message 0 calls requestAuth. Every
 * field name, URL key and log text is rebuilt at run time by decodeChars, decodeMessage or
 * decodeBytes from the numeric tables.
 */
package com.selrilia.bank.sbank.dataservice.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.lordara.inisafesign.INISAFESign;
import com.lordara.ssonapps.android.device.DeviceManager;
import com.lordara.xsafe.cert.XSafeSign;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import o.DeviceIdLookup;

public class PinDataService extends CommonDataService {

	/**
	 * These tags go to requestData and come back in onReceive. Only TAG_CERT_TIME and TAG_PIN_AUTH
	 * are handled in this class; replies with any other tag go to the superclass.
	 */
	public static final int TAG_PIN_AUTH = 500;
	public static final int TAG_PIN_SETTING = 501;
	public static final int TAG_PIN_LOGIN = 502;
	public static final int TAG_IDPW_CHANGE = 503;
	private static final int TAG_CERT_TIME = 504; // 인증서 로그인전 -> 인증서 시간 체크


    /**
     * Input for decodeChars. Each call reads length consecutive entries starting at 487 - start,
     * so changing one entry changes every string whose range covers it.
     */
    private static final short[] ENCODED_CHARS = {98, -107, -94, 75, 887, 890, 866, 910, 854, 860, 884, 875, 891, 883, 914, 853,
            863, 901, 870, 893, 881, 912, 836, 902, 865, 896, 904, 863, 870, 890, 7354, 2722, 10882, -5838, 3594, -5694,
            887, 885, 874, 872, 906, 887, 870, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 912,
            800, 895, 870, 878, 898, 868, 881, 925, 887, 870, 875, 17797, 1462, 746, -5694, -9909, 15292, 7511, -2846,
            4981, -20465, 799, 881, 901, 865, 880, 8966, 1206, -6230, 3514, 1462, 746, -5694, 882, 882, 882, 882, 882,
            882, 882, 882, 882, 882, 882, 912, 15382, 3798, -16534, 15386, 333, 3059, -15250, 19254, 3542, -5646, 885,
            863, 897, 6874, -5694, 879, 886, 912, 861, 878, 890, 881, 884, 891, 877, 889, 910, 865, 863, 886, 333, 3059,
            1610, 1462, 746, -5694, 333, 3059, -15250, 17014, 2569, -2842, -13213, 15726, 4158, 4298, -20654, 18294,
            -335, -4361, 4810, 1725, 4959, 854, -18904, 896, 15346, 2102, -4214, -9706, 20654, -3206, -14802, 16566,
            4746, -7714, 4830, -14018, 14998, 2450, 6174, -20094, 18302, 2041, 2103, 854, -18904, 3025, 367, -5694, 877,
            892, 881, 863, 884, 896, 916, 838, 893, 881, 912, 836, 902, 865, 896, 882, 882, 882, 882, 882, 882, 882,
            882, 882, 882, 882, 882, 830, 870, 884, 882, 880, 883, 945, 814, 888, 875, 951, 823, 873, 885, 947, 830,
            884, 871, 882, 907, 856, 875, 918, 889, 877, 884, 847, 890, 880, 877, 909, 864, 869, 878, 895, 888, 880,
            937, 822, 873, 885, -9282, 7886, 3542, -5646, 882, 878, 899, 889, 15449, 333, 3059, -15313, 15309, 998,
            2534, 2569, -17000, 15789, 4158, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 912, 829, 884, 892,
            878, 927, 15386, 333, 3059, -15250, 19254, 3542, -5646, 830, 870, 884, 882, 880, 883, 945, 814, 888, 875,
            951, 823, 873, 885, 947, 830, 884, 871, 882, 907, 856, 875, 915, 860, 878, 879, 886, 889, 903, 865, 864,
            882, 910, 858, 879, 896, 899, 864, 869, 878, 895, 888, 880, 937, 822, 873, 885, 8966, 1206, -6230, 3958,
            -5694, 880, 869, 880, 931, 841, 893, 864, 882, 880, 865, 893, 876, 883, 931, 835, 879, 890, 880, 877, 884,
            879, 898, 890, 875, 883, 891, 4679, 1446, -9282, 6374, 1462, 746, -5694, 6278, -895, -13502, 899, 881, 878,
            886, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 882, 912, 880, 869, 880, 918, 843, 901, 886, 883,
            884, 876, 836, 927, 838, 928, 883, 838, 881, 926, 838, 928, 887, 877, 884, 883, 833, 928, 879, 888, 832,
            934, 873, 884, 839, 930, 881, 835, 925, 830, 870, 884, 882, 880, 883, 945, 814, 888, 875, 951, 823, 873,
            885, 947, 830, 884, 871, 882, 907, 856, 875, 931, 838, 884, 882, 880, 883, 909, 864, 869, 878, 895, 888,
            880, 937, 822, 873, 885, -10477, 878, 18241, -2062, 880, 869, 880, 923, 856, 862, -10477, 878, 15168, 4767,
            884, 896, 869};

    /**
     * This field is not final. Call sites that derive arguments from it, such as DECODE_KEY |
     * 0x160 (483 while it holds 131), all shift if its value changes.
     */
    private static int DECODE_KEY = 131;

	/**
	 * The handler is built with the no-argument Handler constructor, so it is bound to the Looper
	 * of the thread that creates the service. handleMessage therefore runs there, not on
	 * DeviceInfoThread.
	 */
	private Handler deviceInfo = new Handler(){
		private static final byte[] MESSAGE_BYTES = {126, 103, 55, -33, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, -11, 55, 20, 36,
				6, 13, 21, -18, 60, 24, 11, 28, -28, 65, 52, 24, -65, 57, 60, 25, 12, 9, -48, 19};

		private static int MESSAGE_KEY = 127;

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
					// Message 0 carries the DataSet that DeviceInfoThread has completed.
					requestAuth((DataSet)msg.obj);
					break;
				// Any other code, such as the 1 sent from the thread's error path, logs a message
				// and ends the request without a result.
				default:
					log.error(decodeMessage(0, 0, 0).intern());
					requestEnd(null);
					break;
			}
		}

		// 암호화된 로그 문구 복원
		private static String decodeMessage(int start, int shift, int offset) {
			// With start, shift and offset all 0, as in the only call, reading starts at
			// MESSAGE_BYTES[4] and produces 36 bytes. That uses the 35 entries from index 4
			// through 38, the last index of the table.
			int index = 4 - shift * 3;
			int key = offset * 4 + 62;
			int size = start * 4 + 36;
			byte[] encoded = MESSAGE_BYTES;
			byte[] bytes = new byte[size];
			if (encoded == null) {
				key = index + (size - 1) - 19;
				index++;
			}
			// Each output byte is the running key. After it is stored, the key is advanced by the
			// next entry minus 19. The last byte is stored before any further read, so size - 1
			// entries are consumed.
			for (int i = 0; ; i++) {
				bytes[i] = (byte) key;
				if (i == size - 1) {
					// The String constructor with high byte 0 turns each byte into one char.
					return new String(bytes, 0);
				}
				key = key + encoded[index] - 19;
				index++;
			}
		}
	};

	/**
	 * Filled by requestAuthCert and held until the time reply arrives. The login data is then
	 * edited in place and sent through requestAuthID.
	 */
	private DataSet m인증서로그인정보 = null;
	private DataSet m인증서 = null; // 공인인증서,금융인증서
	
	public PinDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}
	
	/**
	 * Marks the request as started, then gathers device data on a separate thread. The result
	 * reaches requestAuth through deviceInfo.
	 */
	public void requestAuthID(DataSet params)
	{
		requestStart(null);
		//공통 정보 저장
		DeviceInfoThread deviceInfoThread = new DeviceInfoThread(getContext(), params);
		deviceInfoThread.start();
	}
	
	protected void requestAuth(DataSet params)
	{
		// Checks whether the signature field is present. requestCertLoginBefor sets that field, so
		// certificate logins take the else branch, while a DataSet without it is sent unchanged.
		if(StringUtil.isEmptyString(params.findString(decodeChars(DECODE_KEY | 0x160, 14, 33))))
			requestData(SBConst.getURL(decodeChars(194, 47, 0)) , null, params, TAG_PIN_AUTH);
		else
		{
			// Moves the signature into its own DataSet, passed as the second requestData argument,
			// and removes it from params so it is sent only once.
			DataSet certParams = new DataSet();
			certParams.setData(params.findData(decodeChars(DECODE_KEY | 0x160, 14, 33)));
			params.removeData(decodeChars(DECODE_KEY | 0x160, 14, 33));
			requestData(SBConst.getURL(decodeChars(194, 47, 0)) , certParams, params, TAG_PIN_AUTH);
		}
	}
	
	@Override
	public boolean onReceive(RequestEvent event) {
		// The time reply starts the signing step. Returning true keeps the superclass from
		// handling the event.
		if(event.getTag() == TAG_CERT_TIME)//인증서 로그인 전 시간 가져오기
		{
			DataSet args = event.getPaseData();
			requestCertLoginBefor(args.findString(decodeChars(375, 3, 53)));
			return true;
		}
		else if(event.getTag() == TAG_PIN_AUTH)
		{
			// PIN auth replies are consumed here with no further processing.
			return true;
		}
		return super.onReceive(event);
	}
	
	/**
	 * Entry point for certificate login. cert may be null, which selects the branch in
	 * requestCertLoginBefor that signs with keyPairPath.
	 */
	public void requestAuthCert(DataSet params, DataSet cert){
		m인증서로그인정보 = params;
		m인증서 = cert;
		requestData(SBConst.getURL(SBConst.URL_CERT_TIME), null, TAG_CERT_TIME);
	}
	
	private void requestCertLoginBefor(String time) {
		try {
			new INISAFESign();
			
			// 인증서가 없는 경우
			if(m인증서 == null){
				// Branch with no certificate object: the key paths are read from keyPairPath[0]
				// and keyPairPath[1].
				log.debug(decodeChars(397, 22, 15));
				
				// Signs the server time together with the value under the key that the USIM branch
				// reads as usim_PIN, plus a fixed byte string. Both flags are passed as true.
				byte[] bsignature = XSafeSign.authSign(
						keyPairPath[0],
						keyPairPath[1],
						m인증서로그인정보.findString(decodeChars(355, 6, 51017)),
						decodeChars(DECODE_KEY + 3, 11, 50).getBytes(),
						time,true,true);
				
				String signature = new String(bsignature);
				
				// The signing input is removed before the signature is stored under the key that
				// requestAuth checks, so only the signature goes into the request.
				m인증서로그인정보.removeData(decodeChars(355, 6, 51017));
				m인증서로그인정보.setData(decodeChars(DECODE_KEY | 0x160, 14, 33), signature);
				
				requestAuthID(m인증서로그인정보);

			}else if(SBCertManager.getCertType(m인증서) != SBCertManager.ESignCertType.USIM){
				// 공인인증서
				log.debug(decodeChars(397, 22, 15));
				log.debug(new StringBuilder(decodeChars(102, 12, 15)).append(m인증서.findString(decodeChars(0, 3, 70))).toString());
				
				SBCertManager certManager = SBCertManager.getInstance(null);
				
				// A non-numeric index throws NumberFormatException, which lands in the catch block
				// and shows the alert.
				int index = Integer.parseInt(m인증서.findString(decodeChars(305, 4, 58)));
				// The index selects a user key pair; its first two entries are the paths handed to
				// authSign.
				String[] resultTemp = certManager.getCertificateManager().getSeletedUserKey(index);
				
				byte[] bsignature = XSafeSign.authSign(
						resultTemp[0],
						resultTemp[1],
						m인증서로그인정보.findString(decodeChars(355, 6, 51017)),
						decodeChars(DECODE_KEY + 3, 11, 50).getBytes(),
						time,true,true);
				
				String signature = new String(bsignature);
				
				m인증서로그인정보.removeData(decodeChars(355, 6, 51017));
				m인증서로그인정보.setData(decodeChars(DECODE_KEY | 0x160, 14, 33), signature);
				
				requestAuthID(m인증서로그인정보);

			}else{
				// USIM 인증서
				log.debug(decodeChars(218, 24, 15));
				log.debug(new StringBuilder(decodeChars(102, 12, 15)).append(m인증서.findString(decodeChars(0, 3, 70))).toString());
				
				String returnSign = null;
				String usim_PIN = m인증서로그인정보.findString(decodeChars(355, 6, 51017));
				String USIM_CERT_ID = decodeChars(290, 12, DECODE_KEY & 5);
				
				String deviceId = m인증서.findString(decodeChars(142, 8, 52));
				// The USIM manager is looked up by the device id stored in the certificate data.
				USIMCertManager certManager = USIMCertLoader.getInstance().getLoadUSIMManager(deviceId);
				
				// An AES key is derived with the loader's public key and used to decrypt the
				// stored PIN. The plain result, named mEnCryptPin, goes into the sign request.
				String mKeydata = NFAESEncryptor.getInstance().getAESKey(decodeChars(84, 31, 10), USIMCertLoader.getPublicKey());
				String mEnCryptPin = NFAESEncryptor.getInstance().decrypt(mKeydata.getBytes(), usim_PIN.getBytes());
				
				DataSet dao = new DataSet();
				dao.addData(decodeChars(359, 4, DECODE_KEY >>> 1), USIM_CERT_ID);
				dao.addData(decodeChars(90, 6, 52), mEnCryptPin);
				dao.addData(decodeChars(10, 6, 52), m인증서.findString(decodeChars(305, 4, 58)));
				dao.addData(decodeChars(370, 6, 68), time); //time값

				// The USIM manager signs using the certificate id, the PIN, the certificate index
				// and the server time.
				USIMResult signResult = certManager.getCertSign(dao);
				
				// Only result code 0 continues the login. Any other code leaves the method without
				// a request or an alert.
				if(signResult.getResultCode() == 0){
					returnSign = signResult.getCertSign();
					m인증서로그인정보.removeData(decodeChars(355, 6, 51017));
					m인증서로그인정보.setData(decodeChars(DECODE_KEY | 0x160, 14, 33), returnSign);
					
					requestAuthID(m인증서로그인정보);
					return;
				}
			}
	        	
		} catch (Exception e) {
			String substring; 
			// Failures from every branch, including parse and signing errors, end here. An alert
			// is shown only when the context is a BaseActivityInterface; otherwise the failure is
			// dropped.
			if(getContext() instanceof BaseActivityInterface){
				BaseActivityInterface parent = (BaseActivityInterface)getContext();
				int resId = ResourceUtil.getResID(getContext(), decodeChars(364, 5, 68), decodeChars(233, 15, 68));
				String message = decodeChars(349, 41, 51017);
				// A negative resource id falls back to the decoded fallback text.
				if(resId >=0)
					substring = getContext().getString(resId);
				else
					substring = message;
				parent.getAlert().showSystemAlert(substring);
			}
			
		}
	}
	
	/**
	 * Key file paths for the branch with no certificate. Nothing in this class assigns this field.
	 */
	private String[] keyPairPath = null;
	
	public void requesAuthAccount(String recrctNo,String clntNo,String shopBusNo,String userId,String pinNo)
	{
		// Builds a DataSet from recrctNo, adds four identifiers, and sends it to the same URL with
		// the same tag as requestAuth.
		DataSet dao = new DataSet(recrctNo);
		dao.addData(decodeChars(DECODE_KEY | 0x10, 5, 52589), clntNo);
		dao.addData(decodeChars(404, 7, 52589), shopBusNo);
		dao.addData(decodeChars(308, DECODE_KEY & 0xf, 49845), userId);
		dao.addData(decodeChars(DECODE_KEY | 0x140, 7, 38), pinNo);
		requestData(SBConst.getURL(decodeChars(194, 47, 0)) , null, dao, TAG_PIN_AUTH);
	}
	
	public void requestPinSetting(Context activity,DataSet params)
	{	
		try {
			//폰번호
			TelephonyManager telManager  = (TelephonyManager) activity.getSystemService(decodeChars(120, 4, DECODE_KEY >>> 1));
			String deviceValue;
			try {
				Object[] args = {activity};
				deviceValue = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			params.addData(decodeChars(DECODE_KEY | 0x144, (DECODE_KEY | 0x144) & 0x1c, 54209), deviceValue);
			// getLine1Number may return null, or throw if the phone-number permission is missing.
			// The outer catch rethrows such failures unchanged.
			params.addData(decodeChars(372, DECODE_KEY & 0xe, 54209), telManager.getLine1Number());
			String extraDeviceValue;
			try {
				Object[] args = {activity};
				extraDeviceValue = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02cf", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			params.addData(decodeChars(116, DECODE_KEY & 0xe, 0xd184 | (DECODE_KEY & 0xe)), extraDeviceValue);
			params.addData(decodeChars(457, DECODE_KEY & 0xe, 54209), android.os.Build.MODEL);
			params.addData(decodeChars(14, 4, 54209), android.os.Build.VERSION.RELEASE);
			// Length 0 gives size 1, so this value is a one-character string.
			params.addData(decodeChars(4, 4, 54209), decodeChars(375, 0, 18));

	        // These two fields are added only when SBConst.isCodeGuard is set. requestPinLogin
	        // adds the same keys every time, with a different value for the first key.
	        if(SBConst.isCodeGuard){
	        	params.addData(decodeChars(469, 12, 52), decodeChars(114, 12, 43989));
	        	params.addData(decodeChars(301, 11, 70), decodeChars(123, 3, 69));
	        }
			
			// Uses the same URL key as PIN auth but the tag TAG_PIN_SETTING, so its reply is
			// handled by the superclass.
			requestData(SBConst.getURL(decodeChars(194, 47, 0)) , null, params, TAG_PIN_SETTING);
		} catch (Throwable t) {
			// rethrow passes checked exceptions on without a throws clause. The leading throw
			// tells the compiler the method ends here.
			throw rethrow(t);
		}
	}
	
	public void requestPinLogin(DataSet params)
	{
		params.addData(decodeChars(469, 12, 52), decodeChars(237, 4, 43989));
		params.addData(decodeChars(301, 11, 70), decodeChars(123, 3, 69));
		// Uses URL key (278, 41, 0), which differs from the one used by the auth and setting
		// requests.
		requestData(SBConst.getURL(decodeChars(278, 41, 0)), null, params, TAG_PIN_LOGIN);
	}
	
	public void requestIDPW비밀번호_정기변경(DataSet params)
	{
		log.error(decodeChars(444, 40, 15));
		// Sent with TAG_IDPW_CHANGE; onReceive leaves that tag to the superclass.
		requestData(SBConst.getURL(decodeChars(53, 39, 0)), null, params, TAG_IDPW_CHANGE);
	}


    // 암호화된 문자열 복원
    private static String decodeChars(int start, int length, int offset) {
        // Example: decodeChars(194, 47, 0), the auth URL key, starts at index 293 and returns 48
        // chars, reading entries 293 through 339.
        int index = 487 - start;
        int key = offset + 47;
        short[] encoded = ENCODED_CHARS;
        int size = length + 1;
        char[] arrayChar = new char[size];
        if (encoded == null) {
            key = key - index++ + 882;
        }

        for (int i = 0; ; i++) {
            // The current key is emitted before each read, and key minus the entry plus 882 gives
            // the next key. So length entries are read to produce length + 1 chars.
            arrayChar[i] = (char) key;
            if (i == size - 1) {
                return new String(arrayChar).intern();
            }
            short ch = encoded[index];
            index++;
            key = key - ch + 882;
        }
    }

    // 검사 예외를 선언 없이 다시 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type exists only to allow the throw rethrow(t) idiom.
        throw (T) thrown;
    }


	/**
	 * Collects device values for requestAuth off the caller's thread and hands them back through
	 * deviceInfo. The context field is stored, but run reads getContext() from the enclosing
	 * service instead.
	 */
	class DeviceInfoThread extends Thread
	{	
		private Context context = null;
		private DataSet params = null;

		public DeviceInfoThread(Context context,DataSet params)
		{
			this.context = context;
			this.params = params;
		}

		@Override
		public void run() {
			try
			{
				try
				{
					// The value here is DeviceManager's unique id. getContext() must be an
					// Activity; otherwise the cast fails and message 1 is sent.
					params.setData(decodeBytes(ENCODED_BYTES[6], ENCODED_BYTES[6] - 1, - ENCODED_BYTES[9]).intern(),
							DeviceManager.getUniqueId(((Activity)getContext()).getApplication()));
					String deviceKey = decodeBytes(-ENCODED_BYTES[6], (-ENCODED_BYTES[6]) & 9, ENCODED_BYTES[6]).intern();
					String deviceValue;
					try {
						Object[] args = {getContext()};
						deviceValue = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
					params.setData(deviceKey, deviceValue);
					// Adds the IP address from SystemInfo under a third decoded key.
					params.setData(decodeBytes(ENCODED_BYTES[13] + 1, (ENCODED_BYTES[13] + 1) - 3, ((ENCODED_BYTES[13] + 1) -3) - 5 ).intern(), SystemInfo.getIPAddress2());
					// Message.obtain(deviceInfo) targets the handler, so the DataSet reaches
					// requestAuth on the handler's thread.
					Message msg = Message.obtain(deviceInfo);
					msg.what = 0;
					msg.obj  = params;
					deviceInfo.sendMessage(msg);
				} 
				catch (Exception e) {
					// Any Exception, including a cause unwrapped from the reflective call, becomes
					// message 1, which ends the request.
					deviceInfo.sendEmptyMessage(1); // 에러 핸들러 호출
					return;
				}
			}
			catch (Throwable t) {
				// Throwables that are not Exceptions, such as Errors, escape the inner catch and
				// propagate out of run.
				throw rethrow(t);
			}
		}

        /**
         * Table for decodeBytes. The three key lookups in run read entries 6 through 11, 4 through
         * 5, and 13.
         */
        private static final byte[] ENCODED_BYTES = {
                55, 98, -96, 98, -12, 2, 1, 17, -13, -6, 2, -28, 27, 7
        };

        private static int DECODE_KEY = 67;

        // 암호화된 키 문자열 복원
        private static String decodeBytes(int start, int seed, int nonEncoded) {
            // size is nonEncoded + 2. i is advanced before each byte, so the first read is
            // encoded[start + 5]. For example, start 1 with nonEncoded 6 gives 8 bytes, built from
            // entries 6 through 11.
            int size = nonEncoded + 2;
            byte[] bytes = new byte[size];
            int key = seed + 100;
            int i = start + 4;
            byte[] encoded = ENCODED_BYTES;
            if (encoded == null) {
                key = i + key;
            }

            for (int j = 0; ; j++) {
                i++;
                bytes[j] = (byte) key;
                if (j == size - 1) {
                    return new String(bytes, 0);
                }
                key += encoded[i];
            }
        }

	}

}
