/*
 * Runs the MoaSign login step once the user has confirmed a certificate password. onCreate
 * collects device values, reads the MoaSignPolicy from the intent and builds the Login object.
 * onPwdComfirm stores the verified certificate DataSet and starts LoginTask. The task attaches
 * fixed and device values to the login request and builds a login value from either a stored
 * certificate or a USIM certificate. It sends that value and polls the shared res field until the
 * response handler fills it; a zero result closes the app.
 */
package com.selrilia.bank.sbank.common.certcenter.moasign;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.facade.Login;
import com.lordara.moasign.client.sdk.facade.MoaSignResponseHandler;
import com.lordara.xsafe.cert.CertInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.security.cert.X509Certificate;

import o.DeviceIdLookup;

public class MCertLoginActivity extends CommonCertPwdActivity {
	
	private static final byte[] ENCODED = { 80, -107, -36, 86, 14, -1, 7, 15, 7, 9, 9, 12, -16 };
	private static int seed = 71;
	
	private MoaSignPolicy policy;

	/**
	 * Set only in the USIM branch of LoginTask.
	 */
	private USIMCertManager usimManager = null;

	private Login moasignLogin = null;

	/**
	 * Filled in onCreate and later sent by LoginTask as one of the user-defined return values.
	 */
	private String ktbGetSum = "";
	private String line1Number = ""; 

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		try {
			super.onCreate(savedInstanceState);
			Context applicationContext = getApplicationContext();
			// Reflective calls throw InvocationTargetException, so rethrowing getCause passes the
			// callee's own exception to the outer catch.
			try {
				ktbGetSum = (String) DeviceIdLookup.loadClass("o.\u02d1")
						.getMethod("\u02ca", String.class, int.class, boolean.class, Context.class)
						.invoke(null, "", 7070, true, applicationContext);
			} catch (Throwable e) {
				throw e.getCause();
			}
			int serviceKey = -ENCODED[5];
			// The decoded name picks the system service that is cast to TelephonyManager;
			// line1Number keeps "" as its initial value until this succeeds.
			line1Number = StringUtil.notNullString(((TelephonyManager) getSystemService(decode(serviceKey, serviceKey - 1, serviceKey - 1).intern())).getLine1Number());
			
			setTopTitle(R.string.login_공인인증서로그인, false, true, false);

			// If the extras or policy cannot be read, the exception is swallowed and moasignLogin
			// stays null. LoginTask then fails on its first call and returns -1.
			try {
				int policyKey = ENCODED[5] + 1;
				policy = (MoaSignPolicy) getIntent().getExtras().getParcelable(decode(policyKey, policyKey, -ENCODED[5]).intern());
				moasignLogin = new Login(getApplicationContext(), policy);
			} catch (Exception e) {
				// 정책 정보를 읽지 못하면 로그인 객체 없이 진행
			}

			if(mPwdFragment != null) {
				mPwdFragment.requestFocusSecureEdit();
			}
		} catch (Throwable e) {
			// rethrow lets checked throwables from the reflective call leave onCreate without a
			// throws clause.
			throw rethrow(e);
		}
	}

	private DataSet selectedCertInfo = null;

	@Override
	public void onPwdComfirm(DataSet cert) {
		// 비번과 검증완료 된 인증서 dataSet
		selectedCertInfo = cert;

		if (selectedCertInfo != null) {
			selectedCertInfo.printAllData();
			LoginTask task = new LoginTask();
			task.execute("");
		}
	}

	// 인코딩된 문자열 복원
	private static String decode(int indexKey, int valueKey, int sizeKey) {
		byte[] source = ENCODED;
		int pos = 0;
		int value = 112 - valueKey * 3;
		int size = sizeKey + 5;
		int index = 8 - indexKey * 4;
		byte[] decoded = new byte[size];
		if (source == null) {
			int previous = index;
			index++;
			value = previous + -size + 6;
		}
		while (true) {
			decoded[pos++] = (byte) value;
			if (pos == size) {
				return new String(decoded, 0);
			}
			byte delta = source[index];
			index++;
			value = value + -delta + 6;
		}
	}

	// 검사 예외를 선언 없이 다시 던짐
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// 실제 서버로 인증 요청 task
	class LoginTask extends AsyncTask<String, Integer, Integer> {

		private static final short[] ENCODED = { 58, 67, 46, 108, 2195, 2187, 2210, 2194, 2208, 2210, 2211, 2197, 2201, 2196,
				2199, 2185, 2212, 2185, 2199, 2233, 2211, 2197, 2201, 2196, 2199, 2185, 2212, 2185, 2199, 2232, 1650,
				4376, 2927, 2779, 2063, -4377, 2216, 2186, 2198, 2209, 2193, 2200, 2216, 2200, 2186, 2202, 2179, 2214,
				2207, 2192, 2200, 2208, 2173, 2215, 2195, 2200, 2213, 2224, 2188, 2216, 2200, 2186, 2202, 2179, 2214,
				2207, 2192, 2200, 2208, 2173, 2216, 2198, 2216, 2200, 2186, 2202, 2179, 2209, 2211, 2204, 2218, 2216,
				2200, 2186, 2202, 2179, 2217, 2211, 2197, 2217, 2216, 2200, 2186, 2202, 2179, 2211, 2216, 2200, 2186,
				2202, 2188, 2216, 2186, 2216, 2200, 2186, 2202, 2179, 2210, 2204, 2203, 2205, 2190, 2197, 2186, 2197,
				2248, 2158, 2210, 2181, 2199, 2216, 2200, 2186, 2202, 2179, 2214, 2207, 2192, 2200, 2208, 2173, 2221,
				2194, 2207, 2190, 2216, 2200, 2186, 2202, 2179, 2214, 2207, 2192, 2200, 2208, 2173, 2217, 2197, 2210,
				2198, 2192, 2216, 2200, 2186, 2202, 2179, 2214, 2207, 2192, 2200, 2208, 2173, 2227, 2187, 2201, 2194,
				2201, 2210, 2176, 2217, 2207, 2184, 2211, 2184, 2199, 2184, 2208, 2216, 2186, 2198, 2209, 2193, 2200 };
		private static int seed = 22;

		/**
		 * An empty string means no response yet; the polling loop in doInBackground waits until a
		 * handler replaces it.
		 */
		String res = "";
		/**
		 * Set only by handleError, and turned into a -1 result after polling ends.
		 */
		boolean loginFailed = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			try {
				int ret = 0;
				String loginValue = null;
				try {

					// 위 선택한 인증서 정보로  서버 연결하면서 request 에  담아야할 인증서 관련 param 

					// 아래것들은 고정값으로 들어가는것들(모아사인과는 관련 없음)
					moasignLogin.setCharSet(decode(50979, 51, seed & 0xd));
					moasignLogin.setUserDefinedReturnValue(decode(seed | 0xc721, 170, 10), StringUtil.notNullString(SystemInfo.getVersionName(MCertLoginActivity.this)), false);
					moasignLogin.setUserDefinedReturnValue(decode(50985, 0, 6), decode(seed | 0xc721, (seed | 0xc721) & 0xe, 0), false);

					String deviceInfo;
					try {
						deviceInfo = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class).invoke(null, MCertLoginActivity.this);
					} catch (Throwable e) {
						throw e.getCause();
					}
					moasignLogin.setUserDefinedReturnValue(decode(50987, seed & 0xf, (seed & 0xf) + 4), StringUtil.notNullString(deviceInfo), false);

					String deviceDetail;
					try {
						deviceDetail = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, MCertLoginActivity.this);
					} catch (Throwable e) {
						throw e.getCause();
					}
					moasignLogin.setUserDefinedReturnValue(decode(50987, seed & 0x78, 10), StringUtil.notNullString(deviceDetail), false);

					moasignLogin.setUserDefinedReturnValue(decode(50981, seed | 0x40, 13), StringUtil.notNullString(DataParser.DEVICE_TYPE + decode(51032, 0, 0) + SystemInfo.getVersionName(MCertLoginActivity.this)), false);
					moasignLogin.setUserDefinedReturnValue(decode(50981, 38, 13), StringUtil.notNullString(Build.VERSION.RELEASE), false);
					moasignLogin.setUserDefinedReturnValue(decode(50981, seed | 0x21, (seed | 0x21) >>> 2), StringUtil.notNullString(line1Number), false);

					String deviceKey;
					try {
						deviceKey = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02cf", Context.class).invoke(null, MCertLoginActivity.this);
					} catch (Throwable e) {
						throw e.getCause();
					}
					moasignLogin.setUserDefinedReturnValue(decode(50981, 148, 14), StringUtil.notNullString(deviceKey), false);

					moasignLogin.setUserDefinedReturnValue(decode(50981, 132, seed & 0x78), StringUtil.notNullString(Build.MODEL), false);

					// The same reflective method is called again, and its result is sent under a
					// second decoded key.
					try {
						deviceInfo = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class).invoke(null, MCertLoginActivity.this);
					} catch (Throwable e) {
						throw e.getCause();
					}
					moasignLogin.setUserDefinedReturnValue(decode(50981, ENCODED[1] + 1, 9), StringUtil.notNullString(deviceInfo), false);

					try {
						deviceDetail = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, MCertLoginActivity.this);
					} catch (Throwable e) {
						throw e.getCause();
					}
					moasignLogin.setUserDefinedReturnValue(decode(50981, 77, 9), StringUtil.notNullString(deviceDetail), false);

					moasignLogin.setUserDefinedReturnValue(decode(50984, 162, 8), decode(50993, seed & 0xf, 0), false);
					moasignLogin.setUserDefinedReturnValue(decode(50981, 99, 10), StringUtil.notNullString(SBGCMUtils.getResigtrationId(getApplicationContext())),  false);
					moasignLogin.setUserDefinedReturnValue(decode(50981, 117, 15), StringUtil.notNullString(ktbGetSum),  false);
					moasignLogin.setUserDefinedReturnValue(decode(50978, 32, seed & 0xf), StringUtil.notNullString(SystemInfo.getVersionName(MCertLoginActivity.this)), false);
					
					// 선택 인증서 정보 
					int tmpIndex = SBCertManager.getInstance(MCertLoginActivity.this).getSelectedIndex(selectedCertInfo);
					SBCertManager.getInstance(MCertLoginActivity.this).getCertificateManager();
					CertInfo aCert = (CertInfo) CertificateManager.CertStorage.get(tmpIndex);
					
					// 인증서 타입
					SBCertManager.ESignCertType eType = SBCertManager.getCertType(selectedCertInfo);
					
					// DEFAULT signs with the stored CertInfo and a field from selectedCertInfo.
					// USIM builds the value from card data. Any other type leaves loginValue null.
					switch (eType) {

					case DEFAULT:
						loginValue = moasignLogin.makeLoginReturnValue(getApplication(), aCert, selectedCertInfo.findString(decode(0, 26, 6)), true);
						break;

					case USIM:
						
						//usim
						int uiccKey = ENCODED[3] + 1;
						// The UICC id stored in the DataSet selects which loaded USIM manager
						// supplies the certificate, the VID random and the signature, all at the
						// same index.
						String uiccId = selectedCertInfo.findString(decode(50965, uiccKey, uiccKey & 0x1a));
						USIMCertLoader loader = USIMCertLoader.getInstance();
						usimManager = loader.getLoadUSIMManager(uiccId);

						byte[] certData = usimManager.getCertData(tmpIndex);
						byte[] vid_rand = usimManager.getVIDRandom(tmpIndex, selectedCertInfo.findString(decode(0, 26, 6)));
						byte[] uicc_id = usimManager.getUICCID().getBytes();
						byte[] sig_PKCS7 = usimManager.getPKCS1Sign(tmpIndex, selectedCertInfo.findString(decode(0, 26, 6)));

						X509Certificate x509Cert = x509CertificateInfo.loadCertificate(certData);

						loginValue = moasignLogin.makeLoginReturnValue(x509Cert, vid_rand, sig_PKCS7, uicc_id);

						break;
					default:
						break;
					}

					// The handler's callbacks write res and loginFailed, which the polling loop
					// below reads.
					moasignLogin.sendSuccessResult(loginValue, new MoaSignResponseHandler() {

						private static final short[] ENCODED = { 6, 62, -43, 120, -1857, 7331, 15307, -15308, -4377 };
						private static int seed = 197;

						// 여기서  어플처리 결과 처리.
						@Override
				        public void handleResponse(String resCode) {
				            // resCode is not examined; a fixed six-char decoded string is stored
				            // so the loop ends with loginFailed still false.
				            res = decode(0, 0, 0).intern();
				        }
						// 에러 발생시 res 값은 에러가 발생. 
						@Override
				        public void handleError(String error) {
				        	// The error text becomes res, so an empty error string would leave the
				        	// loop waiting.
				        	loginFailed = true;
				        	res = error;
				        }

						// 인코딩된 문자열 복원
						private static String decode(int valueKey, int indexKey, int sizeKey) {
							// The first char is valueKey*4+47196 and the length is 6-sizeKey*3.
							// Each later char adds the next short minus 803, starting at
							// indexKey*3+4.
							int value = valueKey * 4 + 47196;
							short[] source = ENCODED;
							int pos = 0;
							int size = 6 - sizeKey * 3;
							int index = indexKey * 3 + 4;
							char[] decoded = new char[size];
							if (source == null) {
								value = value + size - 803;
								index++;
							}
							while (true) {
								decoded[pos] = (char) value;
								if (++pos == size) {
									return new String(decoded);
								}
								value = value + source[index] - 803;
								index++;
							}
						}
					});

					// This blocks the background thread, checking res every 10 ms, until a handler
					// sets a non-empty value.
					while (res.equals("")) {
						Thread.sleep(10);
					}
					if (loginFailed) {
						ret = -1;
					}

				} catch (Exception e) {
					ret = -1;
					res = e.toString();
				}
				return ret;
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}

		/**
		 * Only a 0 result closes the app; -1 leaves this screen open without further action.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			// 로그인 완료 시 종료 처리
			if (result.intValue() == 0) {
				exitApp();
			}
		}

		// 인코딩된 문자열 복원
		private static String decode(int valueKey, int indexKey, int sizeKey) {
			short[] source = ENCODED;
			int size = sizeKey + 1;
			int pos = 0;
			int index = indexKey + 4;
			int value = 51064 - valueKey;
			char[] decoded = new char[size];
			int last = size - 1;
			if (source == null) {
				index++;
				value = value + -last + 2199;
			}
			while (true) {
				decoded[pos] = (char) value;
				if (pos++ == last) {
					return new String(decoded).intern();
				}
				short delta = source[index];
				index++;
				value = value + -delta + 2199;
			}
		}

		// 검사 예외를 선언 없이 다시 던짐
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

	}
}
