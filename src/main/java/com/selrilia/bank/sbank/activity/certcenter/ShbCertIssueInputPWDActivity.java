/*
 * Checks a new certificate password that is typed twice, then issues the certificate in a
 * background task, saves it on the device, and reloads the device's certificate list to find it
 * before moving to the completion screen. isValidation decrypts both secure fields with an AES key
 * and enforces length, character-type, not-all-same and match rules, clearing both fields on each
 * failure. IssueConfirmTask reads the server address from version info, issues and stores the
 * certificate, and records its encoded form in m인증서비교정보. onPostExecute then calls checkGetCert,
 * which loads the certificate list, and onCertLoaded picks the new certificate by comparing
 * encoded bytes.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.iniplugin.CMPResult;
import com.lordara.xsafe.iniplugin.INIPluginCertHandler;
import com.lordara.xsafe.util.PasswordChecker;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertUtil;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class ShbCertIssueInputPWDActivity extends CommonFragmentActivity implements SBCertManager.OnCertLoadedListener {
	/**
	 * Read by the outer decodeString. Indices run from 0 to 73.
	 */
	private static final short[] k = {
		102,50,
		79,-108,-421,-3147,-1698,-5310,5883,-3819,16226,-15458,-1030,
		-421,-3147,-1698,-5310,5883,-3819,16226,-15908,-580,-965,-980,-969,-951,-5310,5418,-4418,-975,
		-970,-970,
		-5310,
		20230,-900,-961,
		-967,
		-18692,16670,
		-20230,3334,-810,-722,-974,-971,-972,-964,-924,-1015,-926,-1016,-971,-926,-969,-1014,-926,-1016,-975,-965,-972,-971,-921,-1016,-967,-976,-920,-1022,-961,-972,-927,-1018,-969,-923,-1013};
	/**
	 * Only used masked as an argument to decodeString; for example, sk&0x16 is 111&22, which is 6.
	 */
	private static int sk = 111;
	/**
	 * Runs during construction, before onCreate, with this activity as the context.
	 */
	private SBCertManager certMng = SBCertManager.getInstance(this);
	private SBSecureEditText m인증서암호SE = null;
	private SBSecureEditText m인증서암호확인SE = null;
	private DataSet m인증서정보 = null;
	/**
	 * Holds the issued certificate bytes as a String. It is set in doInBackground, gates
	 * checkGetCert, and is matched against each stored certificate in onCertLoaded.
	 */
	private String m인증서비교정보 = null;
	
	static {
		// Runs once when the class loads, before any instance or plugin call.
		INISAFEXSAFE.changeMode();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_issue_input_pwd_activity);
		
		setTopTitle(getString(R.string.인증서발급), getString(R.string.CERT_ISSUE암호_sub_title), 4, 6);	
		
		m인증서정보 = getIntentDataSet();
		m인증서암호SE = (SBSecureEditText) findViewById(R.id.인증서암호SE);
		m인증서암호확인SE =(SBSecureEditText) findViewById(R.id.인증서암호확인SE);
		
		m인증서암호SE.setNextFocusDownId(m인증서암호확인SE.getId());
		m인증서암호확인SE.setNextFocusUpId(m인증서암호SE.getId());
		
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if (!isValidation()) {
					return;
				}
				
				// 발급 컨펌 실행
				new IssueConfirmTask().execute();
			}
		});
	}
	
	/**
	 * Returns false at the first failing rule, after showing that rule's alert.
	 */
	private boolean isValidation() {
		// Checks the raw field text before decryption. This first alert does not clear the fields.
		if(m인증서암호SE.getText().toString().length() == 0 || m인증서암호확인SE.getText().toString().length() == 0) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
			return false;
		}
		
		// AES 키 생성
				String aesKey = NFAESEncryptor.getInstance().getAESKey(decodeString(28,0,51007).intern(), m인증서암호SE.getPublicKey());
				// Plain values are used only inside this method for the checks below.
				String value1 = null;
				String value2 = null;
				// A decrypt failure is only printed. The values then go through
				// StringUtil.notNullString before the checks.
				try {
					value1 = NFAESEncryptor.getInstance().decrypt(aesKey.getBytes(), m인증서암호SE.getAesEncData().getBytes());
					value2 = NFAESEncryptor.getInstance().decrypt(aesKey.getBytes(), m인증서암호확인SE.getAesEncData().getBytes());

				} catch (Exception e) {
					e.printStackTrace();
				}
				value1 = StringUtil.notNullString(value1);
				value2 = StringUtil.notNullString(value2);
				
				//자리수 확인
				PasswordChecker pc = new PasswordChecker(value1);
				// A password shorter than 10 characters fails the length rule.
				pc.setMinLength(10);
				boolean isValid = false;
				
				// 길이 검증 
				isValid = pc.checkMinLength();
				if (!isValid) {
					alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
					m인증서암호SE.clearData();
					m인증서암호확인SE.clearData();
					return false;
				}

				isValid = pc.checkMaxLength();

				if (!isValid) {
					alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
					m인증서암호SE.clearData();
					m인증서암호확인SE.clearData();
					return false;
				}

				// 3종류 이상 문자 사용 검증
				boolean iscertpassword_usedtype_isthree_useable = false;
				
				try {
					// Needs at least three character types. An exception with the matched error
					// code shows the special-character alert. Any other exception leaves the flag
					// false, so the generic character-type alert follows.
					iscertpassword_usedtype_isthree_useable = pc.checkUsedCharTypeCount(3, null);
				} catch (INIXSAFEException e) {
					if (e.getErrorCode() == decodeString(0,14,51011)) {
						alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_일부특수문자));
						m인증서암호SE.clearData();
						m인증서암호확인SE.clearData();
						return false;
					}
				}

				if (!iscertpassword_usedtype_isthree_useable) {
					alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_문자사용));
					m인증서암호SE.clearData();
					m인증서암호확인SE.clearData();
					return false;
				}

				// 전체 동일 문자 사용 검증
				boolean iscertpassword_inputvalue_is_the_sameasearch = true;
				// charAt(0) is reached only after the minimum-length check has passed. Ten copies
				// of the same letter would be rejected here.
				char firstChar = value1.charAt(0);
				
				for ( int i=1 ; i < value1.length() ; i++) {
					
					if (value1.charAt(i) != firstChar) {
						iscertpassword_inputvalue_is_the_sameasearch = false;
						break;
					}
				}
				
				if (iscertpassword_inputvalue_is_the_sameasearch == true) {
					alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_동일문자));
					m인증서암호SE.clearData();
					m인증서암호확인SE.clearData();
					return false;
				}

				// The match check comes last, so only value1 has been tested by the earlier rules.
				if (!value1.equals(value2)) {
					alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_검증2A));
					m인증서암호SE.clearData();
					m인증서암호확인SE.clearData();
					return false;
				}
				
		return true;
	}
	
	/**
	 * Starts loading the certificate list only after issuance has stored a value to compare
	 * against. The result arrives in onCertLoaded.
	 */
	public void checkGetCert(String info) {
		log.error(decodeString(sk&0x16,((sk&0x16)|0x18),0).intern());
		if (!StringUtil.isEmptyString(m인증서비교정보)) {
			log.error(decodeString(sk&0x16,((sk&0x16)|0x21),0).intern());
			certMng.loadCertList(this);
		}
	}
	
	/**
	 * A non-static inner class, so it reads and writes the activity's fields from the background
	 * thread.
	 */
	class IssueConfirmTask extends
			AsyncTask<String, Integer, Integer> {
		private static final short[] k = {
			98,
			-107,-94,
			75,-2762,-4842,4782,-19269,-5397,19262,-1787,-1842,-1768,-1820,2938,9154,-1743,-19216,3365,
			10418,-19242,15654,-16029,-5819,-1245,-3971,14338,-19206,-5397,19221,-17905,-6974,8593,-5438,
			12768,-1794,2938,9154,-1743,-19216,3365,10418,-16246,-3018,2979,9109,-12382,8794,-16302,-1997,
			1965,-6526,-7086,19182,-19214,
			-2953,
			-3015,
			-1766,17992,-19269,-5397,19269,-1795,-1791,-1792,-1846,-1768,-1820,-8826,7250,-8570};
		private static int sk = 11;
		/**
		 * Holds the error text for onPostExecute. It stays null when issuance succeeds.
		 */
		String msg;

		@Override
		protected void onPreExecute() {
			showLoadingBar();
		}

		@Override
		protected Integer doInBackground(String... params) {
			INIPluginCertHandler iniPluginCertHandler = new INIPluginCertHandler();
			int iReturn;

			try {

				String serverIP = "";
				int serverPORT = -1;

				// If the application is not an SWFApplicationInterface, the call below gets an
				// empty IP and port -1.
				if (getApplication() instanceof SWFApplicationInterface) {
					SWFApplicationInterface swfApp = (BaseApplication) getApplication();

					serverIP = SBCertUtil.getIssueCertServerIP(swfApp.getVersionInfo());
					serverPORT = SBCertUtil.getIssueCertServerPORT(swfApp.getVersionInfo());
				}
				
				log.error(new StringBuilder(decodeString(sk+0x5,(sk&0x7),(sk&0x7)-3).intern()).append(serverIP).toString());
	            log.error(new StringBuilder(decodeString(sk+0x3,0x37,0).intern()).append(serverPORT).toString());


				// Sends two values from the certificate info DataSet and the AES-encrypted
				// password, not the plain text.
				CMPResult cmpResult = iniPluginCertHandler.IssueCertificate(serverIP, serverPORT,
						m인증서정보.getString(decodeString(20,0,52185)),
						m인증서정보.getString(decodeString(20,0x40,50969)),
						m인증서암호SE.getAesEncData(), 1, true);

				// Maps the plugin result to the task's own codes: 0 for success and -1 for
				// failure.
				iReturn = cmpResult.isSuccess() == true ? 0 : -1;

				// This local shadows the field and is copied to it at the end.
				String msg = null;
				if (iReturn == 0) {
					CertificateManager certMgr = new CertificateManager(getApplicationContext());
					certMgr.saveCertificate(cmpResult.getX509UserCert(),cmpResult.getEncPrivateKey());
					// Compared in onCertLoaded with new String(getEncoded()), which uses the same
					// conversion, so a match means the bytes match.
					m인증서비교정보 = new String(cmpResult.getUserCert());
				} else {
					msg = cmpResult.getErrorMsg();
				}
				this.msg = msg;
			} catch (Exception e) {
				// Any exception, including one from saving, turns into result -1 with the
				// exception text as the message.
				this.msg = e.toString();
				return -1;
			}
			return iReturn;
		}

		/**
		 * Runs on the UI thread after doInBackground returns.
		 */
		protected void onPostExecute(Integer result) {
			closeLoadingBar();

			if (result == 0) {
				log.error(decodeString(sk,20,50969).intern());
				checkGetCert(msg);
			} else {
				// If the message contains a certain substring, extra text is added and the dialog
				// button exits the app.
				if(msg.indexOf(decodeString(20,0,52185).intern()) >= 0) {
					msg = new StringBuilder(msg).append(decodeString(0,32,49793).intern()).toString();
					alert.showCustomAlert(null, msg, decodeString((sk+2),(sk+2)-3,49793).intern(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitApp();
						}
					}, "", null, false, false, false);
				} else {
					// Shows a dialog with an empty button action, followed by the same message
					// again.
					alert.showCustomAlert(null, msg, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, false);
					
					// Only this second dialog's button leads to the main screen.
					alert.showCustomAlert(null, msg, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goMain();
						}
					}, false);
					
				}
			}
		}
        /**
         * The length is 24-idx0 and the first char is idx2+95. Reading starts at k[idx1+4], and
         * each later char adds the entry plus 1794. decodeString(20,0,52185) builds 4 chars using
         * k[4] through k[6].
         */
        private static String decodeString(int idx0,int idx1,int idx2)
        {
            int i = 0;
            int pos = idx1 + 4;
            short[] key = k;
            int ch = idx2 + 95;
            int len;
            char bf[] = new char[len = 24 - idx0];
            if (key == null) {
                pos++;
                ch = len + ch + 1794;
            }
            while (true) {
                int cur = i;
                i++;
                bf[cur] = (char) ch;
                if (i == len) {
                    return new String(bf).intern();
                }
                short s = key[pos];
                pos++;
                ch = ch + s + 1794;
            }
        }
	}
	/**
	 * A single stored certificate is taken as the new one. Otherwise each entry is checked against
	 * the issued bytes.
	 */
	@Override
	public void onCertLoaded(DataSet certs) {
		String dn = m인증서비교정보;
		int size = certs.getSubList().size();
		
		if(size == 1) {
			// Replaces the issuance input DataSet with the loaded certificate's DataSet, which is
			// passed on to the completion screen.
			m인증서정보 = certs.getSubList().get(0);
			
			alert.showCustomAlert(R.string.CERT_ISSUE암호_완료_다이얼로그_제목, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					moveToNext(ShbCertIssueCompleteActivity.class, m인증서정보);
				}
			}, false);
		} else {		
			for (int i = 0; i < size; i++) {
				final DataSet dataSet = certs.getSubList().get(i);
				
				// Integer.parseInt throws NumberFormatException if the stored index is not
				// numeric.
				int index = Integer.parseInt(dataSet.findString(decodeString((sk&0x1),((sk&0x1)|0x14),50959).intern()));
				X509Certificate x509cert = certMng.getCertificateManager().viewCertificateInfo(index);
				log.error(decodeString((sk&0x18),((sk&0x18)+0x3),2356).intern());
				try {
					// Only an exact byte match opens the dialog, and the loop goes on after a
					// match. If nothing matches, nothing is shown.
					if ((new String(x509cert.getEncoded())).equals(dn)) {
						log.error(decodeString(0,17,2356).intern());
						alert.showCustomAlert(R.string.CERT_ISSUE암호_완료_다이얼로그_제목, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								moveToNext(ShbCertIssueCompleteActivity.class, dataSet);
							}
						}, false);
					}
				} catch (CertificateEncodingException e) {
				}
			}
		}
	}
    /**
     * The length is idx0+4 and the first char is 51064-idx2. pos starts at 42-idx1 and is
     * increased before each read, and each later char adds key[pos]+970. decodeString(28,0,51007)
     * builds 32 chars using k[43] through k[73], the last entry.
     */
    private static String decodeString(int idx0,int idx1,int idx2)
    {
        int pos = 42 - idx1;
        int len = idx0 + 4;
        int ch = 51064 - idx2;
        short[] key = k;
        int i = 0;
        char bf[] = new char[len];
        int last = len - 1;
        if (key == null) {
            ch = ch + pos + 970;
        }
        while (true) {
            pos++;
            bf[i] = (char) ch;
            if (i == last) {
                return new String(bf).intern();
            }
            i++;
            ch = ch + key[pos] + 970;
        }
    }
}
