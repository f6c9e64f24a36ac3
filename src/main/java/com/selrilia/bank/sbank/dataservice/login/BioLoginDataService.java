/*
 * Builds and sends the requests of a biometric and certificate login flow, tagging each with a
 * TAG_ constant so that responses can be routed in onReceive. The authentication path starts in
 * requestAuthID, which hands the caller's DataSet to a worker thread; the thread adds device
 * identifiers and the IP address, then posts the set to the deviceInfo handler, which calls
 * requestAuth on the handler's thread. Certificate login takes two round trips: requestAuthCert
 * stores the login data and the certificate in fields and asks the server for its time. The
 * TAG_CERT_TIME response then drives requestCertLoginBefor, which signs with that time, replaces
 * the password entry with the signature and re-enters requestAuthID. Most keys, URL names and log
 * texts are produced at run time by the decode helpers reading the static tables.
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

/**
 * Request builder whose results arrive through the listener passed to the superclass; onReceive
 * here intercepts only the certificate-time and auth tags.
 */
public class BioLoginDataService extends CommonDataService {	
	/** 인증 요청 */
	public static final int TAG_BIO_AUTH 			= 550;
	/** 바이오 로그인 설정 */
	public static final int TAG_BIO_SETTING 		= 551;
	/** 바이오 로그인  */
	public static final int TAG_BIO_LOGIN 			= 552;

	/**
	 * Private because its request is issued only by requestAuthCert and consumed only inside
	 * onReceive.
	 */
	private static final int TAG_CERT_TIME				= 553;

	/** IDPW비밀번호 정기변경  */
	public static final int TAG_IDPW_CHANGE  		= 554; 
	
  /**
   * Login parameters kept between requestAuthCert and the TAG_CERT_TIME response. A second
   * requestAuthCert call before that response replaces them.
   */
  private DataSet m인증서로그인정보   = null;
  /**
   * Selected certificate set by requestAuthCert; null selects the keyPairPath branch in
   * requestCertLoginBefor, otherwise its type chooses USIM or file signing.
   */
  private DataSet m인증서 = null;
  /**
   * Two-element path pair read as indexes 0 and 1 when no certificate DataSet was given.
   */
  private String[] keyPairPath = null;
  
	public BioLoginDataService(DataServiceListener listener){
		super(listener);
	};
	
	/**
	 * Asynchronous: it returns at once, and the request is sent later from the deviceInfo handler.
	 */
	public void requestAuthID(DataSet param) {
		// Opens the request cycle that requestData continues; the handler's failure branch closes
		// it with requestEnd.
		requestStart(null);

		DeviceInfoThread deviceInfoThread = new DeviceInfoThread(getContext(), param);
		deviceInfoThread.start();
	};


	/**
	 * Worker that performs the device lookups off the calling thread and reports to the deviceInfo
	 * handler with what 0 plus the filled DataSet, or with what 1 on failure.
	 */
	class DeviceInfoThread extends Thread {
		/**
		 * Input of decodeThreadString; each key it produces depends on every entry read up to that
		 * point.
		 */
		private static final byte[] threadTable = {121, -39, 125, 37, 12, -2, -1, -17, 13, 6, -2, 28, -27, -7};
		private static int threadSeed = 94;
		private Context context = null;
		private DataSet params = null;

		public DeviceInfoThread(Context context, DataSet params) {
			this.context = context;
			this.params = params;
		}

		@Override
		public void run() {
			// The outer catch receives only Throwables that are not Exceptions, such as Errors
			// raised by the lookup, and rethrows them unchanged.
			try {
				try {
					// Uses the outer service's context and needs an Activity; any other context
					// type throws, is caught below and is reported as message 1.
					Activity ac = (Activity)getContext();
					params.setData(decodeThreadString(-threadTable[6], -threadTable[6] - 1, (-threadTable[6] - 1) | 9).intern(), DeviceManager.getUniqueId(ac.getApplication()));
					String phoneIdKey = decodeThreadString(threadTable[6], threadTable[6] & 5, (threadTable[6] & 5) - 5).intern();
					String phoneId;
					try {
						// Looked up by reflection, so failures surface as an invocation exception;
						// its cause is rethrown so the real error reaches the catch blocks.
						phoneId = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, new Object[] {getContext()});
					} catch (Throwable e) {
						throw e.getCause();
					}
					params.setData(phoneIdKey, phoneId);
					params.setData(decodeThreadString(threadSeed & 0x28, threadTable[9], threadTable[9] - 2).intern(), SystemInfo.getIPAddress2());
					// Message.obtain with a handler target reuses a pooled message; the DataSet
					// travels in obj to the handler's case 0.
					Message msg = Message.obtain(deviceInfo);
					msg.what = 0;
					msg.obj = params;
					deviceInfo.sendMessage(msg);
				} catch (Exception e) {
					// Sends no DataSet on failure, so the handler only logs and ends the request.
					deviceInfo.sendEmptyMessage(1);
				}
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}

		// Decodes an obfuscated string from threadTable.
		private static String decodeThreadString(int prob, int seed, int start) {
			// Reading starts one past prob+4 because pos is incremented before each lookup.
			int pos = prob + 4;
			int i = 0;
			byte[] table = threadTable;
			int b = 109 - start;
			int length;
			// Length is 8 - seed, so seed must stay below 8 or the array size is negative.
			byte[] bytes = new byte[length = 8 - seed];
			int last = length - 1;
			if (table == null) {
				b = last + -pos;
			}
			while (true) {
				// The first byte is 109 - start; each later byte is the previous byte minus the
				// next table entry.
				bytes[i] = (byte) b;
				if (i++ == last) {
					// The two-argument byte constructor puts each byte into the low half of a char
					// with a zero high byte.
					return new String(bytes, 0);
				}
				pos++;
				b += -table[pos];
			}
		}

		// Rethrows a checked throwable without declaring it.
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The unchecked cast is erased, so the original Throwable is thrown as is and callers
			// see its real type.
			throw (T) thrown;
		}
	};

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds this service, and requestAuth runs there instead of on the worker.
	 */
	private Handler deviceInfo = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					requestAuth((DataSet)msg.obj);
					break;

				// Reached for what 1, and for any other code; requestEnd balances the requestStart
				// from requestAuthID.
				default:
					log.error(decodeByteString(0, 0, 0).intern());
					requestEnd(null);
					break;
			}
		};
	};
	
	/**
	 * Sends to the same URL key in both branches and differs only in whether one entry is split
	 * out into a separate user-info DataSet.
	 */
	protected void requestAuth(DataSet dsCommonInfo) {
		// This key is the one requestCertLoginBefor fills with the signature, so certificate
		// logins take the else branch and password-less auth calls take this one.
		if(StringUtil.isEmptyString(dsCommonInfo.findString(decodeShortChars(shortSeed & 0x23, -1, 27)))) {
			String url = SBConst.getURL(decodeShortChars(0, 421, 5));
			requestData(url, null, dsCommonInfo, TAG_BIO_AUTH);
		}else {
		  // Moves the entry rather than copying it: it is added to dsUserInfo and then removed so
		  // that it is not sent twice.
		  DataSet dsUserInfo = new DataSet();
	    dsUserInfo.setData(dsCommonInfo.findData(decodeShortChars(shortSeed & 0x23, -1, 27)));
	    dsCommonInfo.removeData(decodeShortChars(shortSeed & 0x23, -1, 27));
			String url = SBConst.getURL(decodeShortChars(0, 421, 5));
			requestData(url, dsUserInfo, dsCommonInfo, TAG_BIO_AUTH);
		}
    
	}

  @Override
  public boolean onReceive(final RequestEvent e) {
    // The time returned by the server is passed straight into signing; a consumed event returns
    // true so the superclass never sees it.
    if (e.getTag() == TAG_CERT_TIME) {
      requestCertLoginBefor(e.getPaseData().findString(decodeShortChars(shortSeed & 0x37, shortTable[3], 38)));
      return true;
    }else if (e.getTag() == TAG_BIO_AUTH) {
      return true;
    }
    return super.onReceive(e);
  }
  
	public void requestAuthCert(DataSet dsCommonInfo, DataSet param) {
	  m인증서로그인정보 = dsCommonInfo;
    m인증서 = param;
    // Signing waits for this response, because the signature must include the server time.
    requestData(SBConst.getURL(SBConst.URL_CERT_TIME), null, TAG_CERT_TIME);

	}
  
  /**
   * Each successful branch ends in requestAuthID with the password entry replaced by the
   * signature. A USIM result code other than 0 sends nothing and shows no alert.
   */
  private void requestCertLoginBefor(String strServerTime) {
    try {
      new INISAFESign();
      // With no certificate DataSet, the signature comes from keyPairPath and the password stored
      // in the login data.
      if (m인증서 == null) {
        log.debug(decodeShortChars(15, shortSeed & 0x157, 19));

        byte[] pkcs7Data = XSafeSign.authSign(
            keyPairPath[0],
            keyPairPath[1], 
            m인증서로그인정보.findString(decodeShortChars(51017, shortSeed & 0x3aa, shortTable[0] + 1)),
            decodeShortChars(50, 301, 30).getBytes(),
            strServerTime,
            true,
            true);
        String 전자서명    = new String(pkcs7Data);
        // 파라미터 데이터셋
        m인증서로그인정보.removeData(decodeShortChars(51017, shortSeed & 0x3aa, shortTable[0] + 1));
        // Stored under the key that requestAuth later splits into the user-info set.
        m인증서로그인정보.setData(decodeShortChars(shortSeed & 0x23, -1, 27), 전자서명);
        
        requestAuthID(m인증서로그인정보);
      }else {

       // USIM certificates are signed by the USIM manager for the certificate's serial number
       // instead of from key files.
       if (SBCertManager.getCertType(m인증서) == SBCertManager.ESignCertType.USIM) {
          log.debug(decodeShortChars(15, 264, shortSeed & 0x13));
          log.debug(decodeShortChars(15, -shortTable[106], shortSeed & 0x1f)+m인증서.findString(decodeShortChars(70, 471, 38)));
          
          // USIM
          String 인증서패스워드          = m인증서로그인정보.findString(decodeShortChars(51017, shortSeed & 0x3aa, shortTable[0] + 1));
          String 인증서경로          = decodeShortChars(shortSeed & 3, (shortSeed & 3) | 0xe8, shortSeed & 0x1f);
          String uSerialNumber   = m인증서.findString(decodeShortChars(shortSeed & 0x36, 293, 33));
          USIMCertManager usimCert = USIMCertLoader.getInstance().getLoadUSIMManager(uSerialNumber);
          // The stored password arrives encrypted; it is decrypted with an AES key derived from
          // the USIM loader's public key before it is passed to the USIM manager.
          String seedkey = NFAESEncryptor.getInstance().getAESKey(decodeShortChars(10, 351, 10), USIMCertLoader.getPublicKey());
          String decryptKey = NFAESEncryptor.getInstance().decrypt(seedkey.getBytes(), 인증서패스워드.getBytes());
          
          DataSet dsCertSign = new DataSet();
          dsCertSign.addData(decodeShortChars(shortSeed & 0x143, shortSeed & 0x3a6, shortSeed & 0x27), 인증서경로);
          dsCertSign.addData(decodeShortChars(shortSeed & 0x36, 345, shortTable[0] + 1), decryptKey);
          dsCertSign.addData(decodeShortChars(shortSeed & 0x36, 461, shortTable[0] + 1), m인증서.findString(decodeShortChars(58, 218, shortSeed & 0x27)));
          dsCertSign.addData(decodeShortChars(shortSeed & 0x146, shortSeed & 0x170, shortTable[0] + 1), strServerTime);
          
          // The request set carries a path, the decrypted password, an index from the certificate
          // and the server time.
          USIMResult certSign = usimCert.getCertSign(dsCertSign);
          if(certSign.getResultCode() == 0) {
            String 전자서명 = certSign.getCertSign();
            // 파라미터 데이터셋
            m인증서로그인정보.removeData(decodeShortChars(51017, shortSeed & 0x3aa, shortTable[0] + 1));
            m인증서로그인정보.setData(decodeShortChars(shortSeed & 0x23, -1, 27), 전자서명);
            
            requestAuthID(m인증서로그인정보);
          }
          
        }else {
          log.debug(decodeShortChars(15, shortSeed & 0x157, 19));
          log.debug(decodeShortChars(15, -shortTable[106], shortSeed & 0x1f)+m인증서.findString(decodeShortChars(70, 471, 38)));
          
          // The certificate field is parsed as an integer index; a non-numeric value throws
          // NumberFormatException and ends up in the catch block below.
          String[] fileList = SBCertManager.getInstance(null).getCertificateManager().getSeletedUserKey(Integer.parseInt(m인증서.findString(decodeShortChars(58, 218, shortSeed & 0x27))));

          byte[] pkcs7Data = XSafeSign.authSign(
                  fileList[0],
                  fileList[1], 
                  m인증서로그인정보.findString(decodeShortChars(51017, shortSeed & 0x3aa, shortTable[0] + 1)),
                  decodeShortChars(50, 301, 30).getBytes(),
                  strServerTime,
                  true,
                  true);
          String 전자서명    = new String(pkcs7Data);
          // 파라미터 데이터셋
          m인증서로그인정보.removeData(decodeShortChars(51017, shortSeed & 0x3aa, shortTable[0] + 1));
          m인증서로그인정보.setData(decodeShortChars(shortSeed & 0x23, -1, 27), 전자서명);
          
          requestAuthID(m인증서로그인정보);
        }

      }

    }catch (Exception e) { 
      // Errors are shown only when the context can show alerts; otherwise they are dropped without
      // any request.
      if (getContext() instanceof BaseActivityInterface) {
        BaseActivityInterface ac = (BaseActivityInterface)getContext();
        int resID = ResourceUtil.getResID(getContext(), decodeShortChars(shortSeed & 0x146, 159, shortSeed & 0x26), decodeShortChars(shortSeed & 0x146, shortSeed - 4, 26));
        String errMsg = decodeShortChars(51017, 174, 0);
        // Falls back to the decoded default text when the resource lookup returns a negative id.
        if (resID >= 0) {
          errMsg = getContext().getString(resID);
        }
        ac.getAlert().showSystemAlert(errMsg);
      }
    }
  }
  /**
   * Builds a new DataSet for transaction tx from the four values and sends it with TAG_BIO_AUTH,
   * without the device-info thread.
   */
  public void requesAuthAccount(String tx, String accNo, String useNm, String hpNo, String ralInsCd) {
  	DataSet dsCommonInfo = new DataSet(tx);
  	dsCommonInfo.addData(decodeShortChars(52589, 288, shortSeed & 0x26), accNo);
  	dsCommonInfo.addData(decodeShortChars(52589, 78, shortTable[0]), useNm);
  	dsCommonInfo.addData(decodeShortChars(49845, 215, 38), hpNo);
  	dsCommonInfo.addData(decodeShortChars(38, 31, shortTable[0]), ralInsCd);

	  String url = SBConst.getURL(decodeShortChars(0, 421, 5));
	  requestData(url, null, dsCommonInfo, TAG_BIO_AUTH);
  };
  
  /**
   * Runs on the caller's thread and sends the device profile synchronously through requestData.
   */
  public void requestBioLogInSetting(Context context, DataSet dsInfo) {
    try{
      	// Needs a context that can return the telephony service; getLine1Number may need phone
      	// permissions and can return null.
      	TelephonyManager tpManager = (TelephonyManager)context.getSystemService(decodeShortChars(shortSeed & 0x143, 315, shortSeed & 0x27));
      	String phoneIdKey = decodeShortChars(54209, 27, shortSeed & 0x27);
      	String phoneId;
      	try {
      		// Same reflective lookup as the worker thread, but here errors are not caught and
      		// leave through rethrow.
      		phoneId = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, new Object[] {context});
      	} catch (Throwable e) {
      		throw e.getCause();
      	}
      	dsInfo.addData(phoneIdKey, phoneId);
      	dsInfo.addData(decodeShortChars(54209, 110, 39), tpManager.getLine1Number());
      	String appIdKey = decodeShortChars(53638, 319, 39);
      	String appId;
      	try {
      		appId = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02cf", Context.class).invoke(null, new Object[] {context});
      	} catch (Throwable e) {
      		throw e.getCause();
      	}
      	dsInfo.addData(appIdKey, appId);
      	dsInfo.addData(decodeShortChars(54209, shortSeed & 0x1b, 39), Build.MODEL);
      	dsInfo.addData(decodeShortChars(54209, 457, shortSeed & 0x27), Build.VERSION.RELEASE);
      	dsInfo.addData(decodeShortChars(54209, 467, shortSeed & 0x27), decodeShortChars(18, shortTable[3], shortTable[3] & 0xbd));
      	
      	// Two extra fields are sent only when SBConst.isCodeGuard is set.
      	if(SBConst.isCodeGuard) {
      		dsInfo.addData(decodeShortChars(shortSeed & 0x36, (shortSeed & 0x36) >>> 2, ((shortSeed & 0x36) >>> 2) | 0x10), decodeShortChars(43989, 321, shortSeed & 0x1f));
      		dsInfo.addData(decodeShortChars(70, 222, 30), decodeShortChars(shortSeed & 0x147, 312, 38));
      	}

			String url = SBConst.getURL(decodeShortChars(0, 421, 5));
			requestData(url, null, dsInfo, TAG_BIO_SETTING);
    }catch (Throwable thrown) {
     	throw rethrow(thrown);
    }
	};
	
  /**
   * Always adds the same two keys that the settings request adds conditionally, with the first
   * value built from different decode arguments, and posts to its own URL.
   */
  public void requestBioLogin(DataSet dsInfo) {
  	dsInfo.addData(decodeShortChars(shortSeed & 0x36, (shortSeed & 0x36) >>> 2, ((shortSeed & 0x36) >>> 2) | 0x10), decodeShortChars(43989, shortSeed & 0x3f7, (shortSeed & 0x3f7) & 0x2f));
  	dsInfo.addData(decodeShortChars(70, 222, 30), decodeShortChars(shortSeed & 0x147, 312, 38));
			
		String url = SBConst.getURL(decodeShortChars(0, 118, 0));
		requestData(url, null, dsInfo, TAG_BIO_LOGIN);
	};
	
  /**
   * Forwards the caller's DataSet unchanged with TAG_IDPW_CHANGE.
   */
  public void requestIDPW비밀번호_정기변경(DataSet psoData) {
    log.error(decodeShortChars(15, 38, shortSeed & 3));
    
    String url = SBConst.getURL(decodeShortChars(0, 382, 2));
    requestData(url, null, psoData, TAG_IDPW_CHANGE);
  }
  
	/**
	 * Input of decodeShortChars; each character adds the next entry to the previous one, so
	 * changing an entry alters every later character of that string.
	 */
	private static final short[] shortTable = {34, -43, 97, 107, -887, -890, -866, -910, -854, -860, -884, -875, -891, -883,
            -914, -853, -863, -901, -870, -893, -881, -912, -836, -902, -865, -896, -904, -863, -870, -890, -7354,
            -2722, -10882, 5838, -3594, 5694, -887, -885, -874, -872, -906, -887, -870, -882, -882, -882, -882, -882,
            -882, -882, -882, -882, -882, -882, -882, -882, -912, -800, -895, -870, -878, -898, -868, -881, -925, -887,
            -870, -875, -17797, -1462, -746, 5694, 9909, -15292, -7511, 2846, -4981, 20465, -799, -881, -901, -865,
            -880, -8966, -1206, 6230, -3514, -1462, -746, 5694, -882, -882, -882, -882, -882, -882, -882, -882, -882,
            -882, -882, -912, -15382, -3798, 16534, -15386, -333, -3059, 15250, -19254, -3542, 5646, -885, -863, -897,
            -6874, 5694, -879, -886, -912, -861, -878, -890, -830, -870, -884, -882, -880, -883, -945, -814, -888, -875,
            -951, -823, -873, -885, -947, -830, -884, -871, -882, -907, -856, -875, -932, -843, -876, -917, -847, -890,
            -880, -877, -909, -864, -869, -878, -895, -888, -880, -937, -822, -873, -885, -881, -884, -891, -877, -889,
            -910, -865, -863, -886, -333, -3059, -1610, -1462, -746, 5694, -333, -3059, 15250, -17014, -2569, 2842,
            13213, -15726, -4158, -4298, 20654, -18294, 335, 4361, -4810, -1725, -4959, -854, 18904, -896, -15346,
            -2102, 4214, 9706, -20654, 3206, 14802, -16566, -4746, 7714, -4830, 14018, -14998, -2450, -6174, 20094,
            -18302, -2041, -2103, -854, 18904, -3025, -367, 5694, -877, -892, -881, -863, -884, -896, -916, -838, -893,
            -881, -912, -836, -902, -865, -896, -882, -882, -882, -882, -882, -882, -882, -882, -882, -882, -882, -882,
            9282, -7886, -3542, 5646, -882, -878, -899, -889, -15449, -333, -3059, 15313, -15309, -998, -2534, -2569,
            17000, -15789, -4158, -882, -882, -882, -882, -882, -882, -882, -882, -882, -882, -882, -912, -829, -884,
            -892, -878, -927, -15386, -333, -3059, 15250, -19254, -3542, 5646, -8966, -1206, 6230, -3958, 5694, -880,
            -869, -880, -931, -841, -893, -864, -882, -880, -865, -893, -876, -883, -931, -835, -879, -890, -880, -877,
            -884, -879, -898, -890, -875, -883, -891, -4679, -1446, 9282, -6374, -1462, -746, 5694, -6278, 895, 13502,
            -899, -881, -878, -886, -882, -882, -882, -882, -882, -882, -882, -882, -882, -882, -882, -912, -880, -869,
            -880, -918, -843, -901, -886, -883, -884, -876, -836, -927, -838, -928, -883, -838, -881, -926, -838, -928,
            -887, -877, -884, -883, -833, -928, -879, -888, -832, -934, -873, -884, -839, -930, -881, -835, -925, -830,
            -870, -884, -882, -880, -883, -945, -814, -888, -875, -951, -823, -873, -885, -947, -830, -884, -871, -882,
            -907, -856, -875, -931, -838, -884, -882, -880, -883, -909, -864, -869, -878, -895, -888, -880, -937, -822,
            -873, -885, -830, -870, -884, -882, -880, -883, -945, -814, -888, -875, -951, -823, -873, -885, -947, -830,
            -884, -871, -882, -907, -856, -875, -932, -843, -876, -910, -864, -869, -878, -895, -888, -880, -937, -822,
            -873, -885, 10477, -878, -18241, 2062, -880, -869, -880, -923, -856, -862, 10477, -878, -15168, -4767, -884,
            -896, -869};
	
	/**
	 * Enters many decode arguments through bitwise AND, so changing it changes which strings are
	 * produced.
	 */
	private static int shortSeed = 253;

	// Decodes an obfuscated string from shortTable.
	private static String decodeShortChars(int prob, int seed, int start) {
		final short[] table = shortTable;
		// Length is 42 - start; callers pass start values from 0 upward, and start must stay at 42
		// or below.
		final int length = 42-start;
		int pos = seed+4;
		int i = 0;
		int chara = prob+47;
		final char[] chars = new char[length];
		final int last = length-1;
		if (table == null) {
			chara = chara + pos + 882;
		}
		for (;;) {
			chars[i] = (char)(chara);
			// Interned, so equal decoded keys share one String instance.
			if (i++ == last) return new String(chars).intern();
			pos++;
			// Each step adds the table entry plus 882, and the first read is at index seed+5.
			chara = chara + table[pos] + 882;
		}
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Lets requestBioLogInSetting throw checked exceptions from reflection without declaring
		// them.
		throw (T) thrown;
	}
	  
  
  private static int byteSeed = 60;
  /**
   * Input of decodeByteString; the decoding walk starts at index 4 - seed*3.
   */
  private static final byte[] byteTable = {121, -39, 125, 37, -19, -19, -19, -19, -19, -19, -19, -19, -19, -19, -19, 11,
          -55, -20, -36, -6, -13, -21, 18, -60, -24, -11, -28, 28, -65, -52, -24, 65, -57, -60, -25, -12, -9, 48,
          -19};
  // Decodes an obfuscated string from byteTable.
  private static String decodeByteString(int prob, int seed, int start) {
    // The formula steps back three entries per unit of seed; the single caller passes 0, so
    // reading starts at index 4.
    int pos = 4 - seed * 3;
    int b = start * 2 + 62;
    final byte[] table = byteTable;
    // Length shrinks by two for each unit of prob; with prob 0 the string is 36 bytes long.
    final int length = 36 - prob * 2;
    int i = -1;
    final byte[] bytes = new byte[length];
    final int last = length-1;
    if (table == null) {
      int previous = pos;
      pos++;
      b = previous + -b - 19;
    }
    for (;;) {
      i++;
      bytes[i] = (byte)(b);
      if (i == last) return new String(bytes, 0);
      byte next = table[pos];
      pos++;
      // Each byte is the previous one minus the table entry minus 19.
      b = b + -next - 19;
    }
  }
  
}
