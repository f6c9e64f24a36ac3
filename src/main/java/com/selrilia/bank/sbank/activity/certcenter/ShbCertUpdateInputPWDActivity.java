/*
 * Sets a new password on a chosen certificate and then renews it. onCreate reads the certificate
 * index and current password from the incoming DataSet. OK runs isValidation on the two secure
 * fields, changes the stored certificate's password to the new AES-encrypted value through
 * CertificateManager, and only then starts UpdateConfirmTask. That task renews the certificate
 * against the issuing CA server in the background and saves the returned certificate and key;
 * either outcome ends in a dialog that leads to the main screen.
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
import com.selrilia.sswf.common.component.cert.SBCertUtil;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

public class ShbCertUpdateInputPWDActivity extends CommonFragmentActivity implements View.OnClickListener{
	private int mCertIndex = -1;
	private DataSet m선택인증서 = null;
	/**
	 * Current certificate password as found in the incoming DataSet, passed as the old password to
	 * changePassword.
	 */
	private String m암호 = "";
	
	private SBSecureEditText m인증서암호SE = null;
	private SBSecureEditText m인증서암호확인SE = null;

	static {
		INISAFEXSAFE.changeMode();
	}

	private final static short[] encodedChars = {28, -23, -45, -65, -1650,
			-4376, -2927, -2779, -2063, 4377, -2194, -2209, -2198, -2180,
			-2204, -2199, -2199, -2203, -2200, -2201, -2193, -2153, -2244,
			-2155, -2245, -2200, -2155, -2198, -2243, -2155, -2245, -2204,
			-2194, -2201, -2200, -2150, -2245, -2196, -2205, -2149, -2251,
			-2190, -2201, -2156, -2247, -2198, -2152, -2242};
	private static int key = 103;

	// Decodes an obfuscated string constant from encodedChars.
	private static String decodeString(int count, int offset, int step) {
		// Produces offset + 4 characters starting from 51064 - count, each next one adding
		// encodedChars[position] + 2199, with position starting just after step + 4. Unlike the
		// other decoders it does not intern, so callers call intern() themselves.
		int index = 0;
		int position = step + 4;
		short[] chars = encodedChars;
		int value = 51064 - count;
		int length = offset + 4;
		char[] result = new char[length];
		if (chars == null) {
			value = length + value + 2199;
		}
		while (true) {
			result[index++] = (char) value;
			if (index == length)
				return new String(result);
			position++;
			value = value + chars[position] + 2199;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_issue_input_pwd_activity);
		setTopTitle(getString(R.string.인증서갱신), getString(R.string.CERT_ISSUE암호_sub_title), 3, 4);
		
		m선택인증서 = getIntentDataSet();
		mCertIndex = Integer.parseInt(m선택인증서.getString(decodeString(50959, 1, 5).intern()));
		
		m암호 = m선택인증서.findString(decodeString(0, 3, -1).intern());
        
		m인증서암호SE = (SBSecureEditText) findViewById(R.id.인증서암호SE);
        m인증서암호확인SE = (SBSecureEditText) findViewById(R.id.인증서암호확인SE);

        m인증서암호SE.setNextFocusDownId(m인증서암호확인SE.getId());
        m인증서암호확인SE.setNextFocusUpId(m인증서암호SE.getId());
        
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isValidation()) { return; }
				
				// The new password is passed on only in its AES-encrypted form from the secure
				// field.
				String securedNewPsword = m인증서암호SE.getAesEncData();
				CertificateManager cm = new CertificateManager(getApplicationContext());
				try {
					// A false result or any exception shows an alert and returns before the
					// renewal task starts, so renewal runs only after a successful password
					// change.
					boolean result = cm.changePassword(mCertIndex, m암호, securedNewPsword, true);
					if (result == false) {
						alert.showAlertMsg(getString(R.string.CERT_UPDATE암호_알림_암호변경실패));
						return;
					}
				} catch (Exception e) {
					alert.showAlertMsg(e.toString());
					return;
				}
				
				new UpdateConfirmTask(securedNewPsword, true).execute();
			}
		});
    }
    
    private boolean isValidation() {
    	// If either field is empty, the check fails at once with the length message, before any
    	// decryption.
    	if (m인증서암호SE.getText().toString().length()==0 || m인증서암호확인SE.getText().toString().length()==0) {
    		alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));   		
    		return false;
    	}
    	
    	String NEW_PSWD = "";
		String CFRM_PSWD = "";
		NFAESEncryptor encryptor = null;
		// The AES key comes from a fixed string and the new-password field's public key, and the
		// same key decrypts both fields.
		String aesKey = NFAESEncryptor.getInstance().getAESKey(decodeString(51007, encodedChars[0], encodedChars[0] & 0x2f).intern(),
				m인증서암호SE.getPublicKey());
		try	{
			encryptor = NFAESEncryptor.getInstance();
			NEW_PSWD = encryptor.decrypt(aesKey.getBytes(), m인증서암호SE.getAesEncData().getBytes());
			encryptor = NFAESEncryptor.getInstance();
			CFRM_PSWD = encryptor.decrypt(aesKey.getBytes(), m인증서암호확인SE.getAesEncData().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		NEW_PSWD = StringUtil.notNullString(NEW_PSWD);
		CFRM_PSWD = StringUtil.notNullString(CFRM_PSWD);
		
		PasswordChecker pwd = new PasswordChecker(NEW_PSWD);
		pwd.setMinLength(10);

		// Each failed rule shows its message and clears both fields, so the user has to re-enter
		// both.
		if (!pwd.checkMinLength()) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}
		
		if (!pwd.checkMaxLength()) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}

		boolean usedChecked = false;
		try {
			// At least 3 character types are required; the exception path shows a
			// special-character message only for one error code, and any other code leaves
			// usedChecked false, so the next check rejects it.
			usedChecked = pwd.checkUsedCharTypeCount(3, null);
		} catch (INIXSAFEException e) {
			if (e.getErrorCode() == decodeString(51011, 0, 9).intern()) {
				alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_일부특수문자));
				m인증서암호SE.clearData();
				m인증서암호확인SE.clearData();
				return false;
			} 
		}

		if (usedChecked == false) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_문자사용));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}
		
		boolean isSameCharAllRemaining = true;
		// The loop rejects a password made of one repeated character, for example ten copies of
		// the same letter.
		char first = NEW_PSWD.charAt(0);
		for (int i = 1; i < NEW_PSWD.length(); i++) {
			if (NEW_PSWD.charAt(i) != first) {
				isSameCharAllRemaining = false;
				break;
			}
		}

		if (isSameCharAllRemaining) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_동일문자));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}

		if (!NEW_PSWD.equals(CFRM_PSWD)) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_검증2A));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}
	  	 
		return true;
    }	
    
    class UpdateConfirmTask extends AsyncTask<String, Integer, Integer> {
    	private String m인증서암호 = "";
    	private boolean mUseAesEnc = true;
    	
    	public UpdateConfirmTask( String psword, boolean useAesEnc) {
    		m인증서암호 = psword;
    		mUseAesEnc = useAesEnc;
    	}
    	
    	private String res;
    	
    	private final static byte[] encodedBytes = {6, 62, -43, 120, -91, 92,
    			-43, -10, -91, 61};
    	
    	private static int key = 65;
    	
    	// Decodes an obfuscated string constant from encodedBytes.
		private static String decodeString(int count, int offset, int step) {
    		// Byte variant: builds offset * 3 + 7 bytes starting from step * 3 + 37, each next
    		// byte adding -encodedBytes[position] - 13, with position starting just after 3 -
    		// count * 4. The String(byte[], int) constructor uses 0 as the high byte of every
    		// char.
    		byte[] bytes = encodedBytes;
			int value = step * 3 + 37;
			int index = 0;
			int position = 3 - count * 4;
			int length = offset * 3 + 7;
			byte[] result = new byte[length];
			int last = length - 1;
			if (bytes == null) {
				value = last + -value - 13;
			}
			while (true) {
				position++;
				result[index] = (byte) value;
				if (index == last)
					return new String(result, 0);
				index++;
				value = value + -bytes[position] - 13;
			}
		}
    	
    	@Override
    	protected void onPreExecute() {
    		showLoadingBar();
    	}
    	
    	@Override
		protected Integer doInBackground(String... params) {
    		CertificateManager cm = new CertificateManager(getApplicationContext());
    		
    		String ISSUE_CA_IP = "";
        	int ISSUE_CA_PORT = -1;
        	
			INIPluginCertHandler phandler = new INIPluginCertHandler();    		
			try {
				// If the application does not implement SWFApplicationInterface, the server
				// address stays empty and the port stays -1.
				if (getApplication() instanceof SWFApplicationInterface) { 
					   SWFApplicationInterface app = (BaseApplication) getApplication();
					   ISSUE_CA_IP = SBCertUtil.getIssueCertServerIP(app.getVersionInfo());
					   ISSUE_CA_PORT = SBCertUtil.getIssueCertServerPORT(app.getVersionInfo());
				}	
				
				// The existing certificate and key paths for mCertIndex and the encrypted password
				// go to the CA update, with mUseAesEnc passed along with them.
				CMPResult cmpResult = phandler.UpdateCertificate(ISSUE_CA_IP, ISSUE_CA_PORT,
						null, null, cm.getUserCertificatePath(mCertIndex), cm.getUserPrivateKeyPath(mCertIndex), 
						m인증서암호, 1, mUseAesEnc);
										
				if (cmpResult.isSuccess()) {
					// Only a successful result is saved through CertificateManager; a failure
					// keeps its error message in res for onPostExecute.
					cm.saveCertificate(cmpResult.getX509UserCert(), cmpResult.getEncPrivateKey());
				} else {
					res = cmpResult.getErrorMsg();
					return -1;
				}
			} catch (Exception e) {
				// Any exception, including one from the CA exchange or from saving, is reported
				// the same way as a failed result, with -1.
				res = e.toString();
				return -1;
			}
			
			return 0;   		
    	}
    	
    	@Override
    	protected void onPostExecute(Integer result) {
    		closeLoadingBar();
    		
    		if (result == 0) {
    			alert.showCustomAlert(R.string.알림, R.string.CERT_UPDATE암호_알림_갱신완료, new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goMain();
					}
				}, false);
    		} else {
    			// The decoded pattern is filled with the failure text and res; both the success
    			// and the failure dialogs lead to the main screen.
    			alert.showCustomAlert(String.format(decodeString(0, 0, 0).intern(), getString(R.string.CERT_UPDATE암호_알림_갱신실패), res), new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goMain();
					}
				}, false);
    		}
    	} 
    }
}
