/*
 * Collects a new certificate password twice through secure input fields and checks it against
 * length, character-type, repetition and match rules. It then runs IssueConfirmTask, which issues
 * a certificate through the plugin handler and saves the certificate and its encrypted private
 * key. The task also keeps the issued user certificate as a string in m인증서비교정보. When that value is
 * set, checkGetCert reloads the certificate list, and onCertLoaded finds the new certificate and
 * shows a completion dialog whose button leads to the login screen.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.iniplugin.CMPResult;
import com.lordara.xsafe.iniplugin.INIPluginCertHandler;
import com.lordara.xsafe.util.PasswordChecker;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.login.LoginActivity;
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

public class ShbCertWindowIssueInputPWDActivity extends CommonFragmentActivity implements View.OnClickListener, SBCertManager.OnCertLoadedListener {
	static {
		// Runs once when the class is loaded, before any instance or validation exists.
		INISAFEXSAFE.changeMode();
	}
	/**
	 * Built from the activity itself during instance construction; loadCertList later reports back
	 * to onCertLoaded through this activity.
	 */
	private SBCertManager certMng = SBCertManager.getInstance(this);
	private SBSecureEditText m인증서암호SE = null;
	private SBSecureEditText m인증서암호확인SE = null;

	/**
	 * Filled from the intent in onCreate and read later by the issue task and the
	 * single-certificate dialog, so onCreate must run before either.
	 */
	private DataSet dataSet = null;
	// 인증서 발급완료여부 체크용
	private String m인증서비교정보 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_issue_input_pwd_activity);

		setTopTitle(getString(R.string.인증서창구발급), getString(R.string.CERT_ISSUE암호_sub_title), 1, 2);

		dataSet = getIntentDataSet();

		m인증서암호SE = (SBSecureEditText) findViewById(R.id.인증서암호SE);
		m인증서암호확인SE = (SBSecureEditText) findViewById(R.id.인증서암호확인SE);

		m인증서암호SE.setNextFocusDownId(this.m인증서암호확인SE.getId());
		m인증서암호확인SE.setNextFocusUpId(this.m인증서암호SE.getId());

		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task starts only after every password rule passes; each failed rule already
				// shows its own alert.
				if(!isValidation()) return;
				new IssueConfirmTask().execute();
			}
		});
	}

	/**
	 * 
	 * 패스워드 검증
	 */
	private boolean isValidation(){
		// An empty field stops here before any decryption is tried.
		if (m인증서암호SE.getText().toString().length() == 0 || m인증서암호확인SE.getText().toString().length() == 0) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
			return false;
		}

		// The fields hold only encrypted data, so a key is derived from the first field's public
		// key and used to decrypt both fields.
		String plainKey = NFAESEncryptor.getInstance().getAESKey(decodeString(45, 0, 20), m인증서암호SE.getPublicKey());

		String passwd = null;
		String passwdRe = null;
		try {
			passwd = NFAESEncryptor.getInstance().decrypt(plainKey.getBytes(), m인증서암호SE.getAesEncData().getBytes());
			passwdRe = NFAESEncryptor.getInstance().decrypt(plainKey.getBytes(), m인증서암호확인SE.getAesEncData().getBytes());
		} catch (Exception e) {
			// If decryption fails, the values stay null and are turned into non-null strings
			// below, so the later length check rejects them instead of throwing.
			e.printStackTrace();
		}
		// 암호 체크
		passwd = StringUtil.notNullString(passwd);
		passwdRe = StringUtil.notNullString(passwdRe);
		PasswordChecker pc = new PasswordChecker(passwd);

		// Ten characters minimum; the maximum used on the next check is whatever the checker holds
		// by default.
		pc.setMinLength(10);
		if (!pc.checkMinLength()) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}
		if (!pc.checkMaxLength()) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_자리수));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}

		boolean contains = false;
		try {
			// Requires three character types as the checker counts them.
			contains = pc.checkUsedCharTypeCount(3, null);
		} catch (INIXSAFEException e) {
			// Only this one error code gets the special-character alert. Any other exception
			// leaves contains false, so the character-type alert below is shown instead.
			if (e.getErrorCode() == decodeString(67, 28, 16)) {
				// 허용되지 않는 특수문자 사용
				alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_일부특수문자));
				m인증서암호SE.clearData();
				m인증서암호확인SE.clearData();
				return false;
			}
		}
		if (!contains) {
			// 문자 종류 조건 미충족
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_문자사용));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}
		boolean usedSame = true;
		// charAt(0) is safe here because the minimum-length check has already passed. For example,
		// "aaaaaaaaaa" keeps usedSame true and is rejected.
		char firstChar = passwd.charAt(0);
		for (int i = 1; i < passwd.length(); i++) {
			if (passwd.charAt(i) != firstChar) {
				usedSame = false;
				break;
			}
		}
		if (usedSame) {
			// 모든 자리가 같은 문자인 경우
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_동일문자));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}
		// Matching is checked last, so a mismatched pair that also breaks an earlier rule gets the
		// earlier rule's alert.
		if (!passwd.equals(passwdRe)) {
			alert.showCustomAlert("", getString(R.string.CERT_ISSUE암호_알림_검증2A));
			m인증서암호SE.clearData();
			m인증서암호확인SE.clearData();
			return false;
		}		
		return true;
	}

	public void checkGetCert(String msg) {
		log.error(decodeString(decodeKey - 5, decodeKey >>> 2, 51027));
		// Does nothing until the issue task has stored the issued certificate, so the list reload
		// happens only after a successful issue.
		if (!StringUtil.isEmptyString(m인증서비교정보)) {
			log.error(decodeString(decodeKey + 4, decodeKey >>> 2, 51027));
			// 인증서 리스트 조회
			certMng.loadCertList(this);
		}
	}

	@Override
	public void onCertLoaded(DataSet certList) {
		int size = certList.getSubList().size();
		log.error(decodeString(14, decodeKey >>> 2, 51027) + size + decodeString(45, 31, 44023));
		// With exactly one certificate, the dialog uses the values from the intent DataSet rather
		// than the loaded entry.
		if (size == 1) {
			successedDialog(size, dataSet.getString(decodeString(0, 28, decodeKey & 0x1f4)), dataSet.getString(decodeString(5, 26, 68)), dataSet.getString(decodeString(48, 28, 79)),
					dataSet.getString(decodeString(decodeKey & 0x1e0, 26, decodeKey & 0x1e0)));

		} else {
			// Local copy of the field used for comparison in the loop. An empty list skips the
			// loop and shows no dialog.
			String m인증서비교정보 = this.m인증서비교정보;
			for (int i = 0; i < size; i++) {
				DataSet value = certList.getSubList().get(i);
				// Each entry's index is parsed as an int and used to fetch its X509 certificate
				// from the certificate manager.
				int size2 = Integer.parseInt(value.findString(decodeString(74, 27, 68)));
				X509Certificate x509Certificate = certMng.getCertificateManager().viewCertificateInfo(size2);
				log.error(decodeString(59, 20, 48671));
				try {
					// Both sides are made with the platform default charset: here from the encoded
					// certificate, and in the task from the issued user certificate. Every
					// matching entry opens its own dialog, and encoding failures skip that entry
					// silently.
					if (new String(x509Certificate.getEncoded()).equals(m인증서비교정보)) {
						log.error(decodeString(70, 28, 48671));
						successedDialog(size, value.getString(decodeString(0, 28, decodeKey & 0x1f4)), value.getString(decodeString(5, 26, 68)), value.getString(decodeString(48, 28, 79)),
								value.getString(decodeString(decodeKey & 0x1e0, 26, decodeKey & 0x1e0)));
					}
				} catch (CertificateEncodingException e) {
				}
			}
		}
	}

	/**
	 * 
	 * 인증서 발급 완료 다이얼로그
	 */
	public void successedDialog(int r, String userName, String issuerDN, String policyOID, String endDateTime) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View inflate = View.inflate(this, R.layout.shb_certcenter_issue_complete_view, null);
		// The same format string is used for all four rows, each filled with a label resource and
		// its value.
		int i = decodeKey | 7;
		((TextView) inflate.findViewById(R.id.txt_user)).setText(String.format(decodeString(i, i&60, 0), getString(R.string.CERT_ISSUE암호_완료_다이얼로그_소유자), userName));
		i = decodeKey | 7;
		((TextView) inflate.findViewById(R.id.txt_issuer)).setText(String.format(decodeString(i, i&60, 0), getString(R.string.CERT_ISSUE암호_완료_다이얼로그_발급자), issuerDN));
		i = decodeKey | 7;
		((TextView) inflate.findViewById(R.id.txt_type)).setText(String.format(decodeString(i, i&60, 0), getString(R.string.CERT_ISSUE암호_완료_다이얼로그_구분), policyOID));
		i = decodeKey | 7;
		((TextView) inflate.findViewById(R.id.txt_expire)).setText(String.format(decodeString(i, i&60, 0), getString(R.string.CERT_ISSUE암호_완료_다이얼로그_만료일), endDateTime));

		dialog.setContentView(inflate);
		// The dialog cannot be dismissed by back or an outside touch, so the OK button below is
		// the only way out.
		dialog.setCancelable(false);
		dialog.show();

		// 확인 버튼 : 종료 후 로그인 화면으로 이동
		inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ShbCertWindowIssueInputPWDActivity.this.finish();
				goMain();
				// Finishes this screen, returns to the main screen and then opens login.
				moveToNext(LoginActivity.class, null, 15930);
			}
		});
	}

	/**
	 * 창구 인증서 발급
	 *
	 */
	class IssueConfirmTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Written in doInBackground and read in onPostExecute to carry the failure text between
		 * threads.
		 */
		String msg;

		@Override
		protected void onPreExecute() {
			showLoadingBar();
		}

		@Override
		protected Integer doInBackground(String... params) {
			INIPluginCertHandler certHdl = new INIPluginCertHandler();
			try {
				String serverIP = "";
				int serverPort = -1;
				// If the application is not an SWFApplicationInterface, the issue call gets an
				// empty IP and port -1.
				if (getApplication() instanceof SWFApplicationInterface) {
					SWFApplicationInterface app = (BaseApplication) getApplication();
					serverIP = SBCertUtil.getIssueCertServerIP(app.getVersionInfo());
					serverPort = SBCertUtil.getIssueCertServerPORT(app.getVersionInfo());
				}
				// The first field's encrypted data is sent, not the decrypted password checked in
				// isValidation.
				CMPResult issueResult = certHdl.IssueCertificate(serverIP, serverPort, dataSet.getString(decodeString(45, 52197, 20)), dataSet.getString(decodeString(0, 50981, 20)),
						m인증서암호SE.getAesEncData(), 1, true);

				if (issueResult.isSuccess()) {
					CertificateManager cm = new CertificateManager(getApplicationContext());
					// 인증서 저장.
					cm.saveCertificate(issueResult.getX509UserCert(), issueResult.getEncPrivateKey());
					// 발급완료여부 확인 키값
					m인증서비교정보 = new String(issueResult.getUserCert());
					return 0;
				} else {
					msg = issueResult.getErrorMsg();
					return -1;
				}
			} catch (Exception e) {
				msg = e.toString();
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			closeLoadingBar();
			if (result == 0) {
				// Inside the task, decodeString and encodedStrings resolve to the task's own
				// members, not the activity's.
				log.error(decodeString(encodedStrings[0]-1, 50981, 11));
				// 인증서 발급이 되었는지 재조회.
				checkGetCert(msg);
			} else {
				// A message containing this decoded text gets extra text appended and an alert
				// whose button closes the app. Other messages show two alerts, the second one
				// returning to the main screen.
				if (msg.indexOf(decodeString(45, 52197, 20)) >= 0) {// 확인 시 앱 종료
					msg += decodeString(23, decodeKey | 0xc205, 0);
					alert.showCustomAlert(null, msg, decodeString(42, 0, 16), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitApp();
						}
					}, "", null, false, false, false);
				} else {
					alert.showCustomAlert(null, msg, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, false);
					alert.showCustomAlert(null, msg, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goMain();
						}
					}, false);
				}
			}
		}
		private static int decodeKey = 88+48;
		/**
		 * Builds a string of 24 - trim chars. The first char is seed + 83, and each next char is
		 * the previous one minus src[index] plus 1783, with index starting at 49 - start.
		 */
		private static String decodeString(int start, int seed, int trim) {
			int length = 24 - trim;
			int pos = 0;
			int value = seed + 83;
			short[] src = encodedStrings;
			int index = 49 - start;
			char[] chars = new char[length];
			int last = length - 1;
			if (src == null) {
				int prev = index;
				index++;
				value = prev + -last + 1783;
			}
			while (true) {
				chars[pos] = (char) value;
				if (pos++ == last) {
					return new String(chars).intern();
				}
				short delta = src[index];
				index++;
				value = value + -delta + 1783;
			}
		}

		private static final short[] encodedStrings = { 36, -50, -13, -49, 2751, 4831, -4793, 19205, -3376, -10429, 19231, -15665, 16018, 5808, 1234, 3960, -14349, 19195, 5386, -19232,
				17894, 6963, -8604, 5427, -12779, 1783, -2949, -9165, 1732, 19205, -3376, -10429, 16235, 3007, -2990, -9120, 12371, -8805, 16291, 1986, -1976, 6515, 7075, -19193,
				19203, 2942, 3004, 1755, -18003, 8815, -7261, 8559 };
	}
	/**
	 * Builds a string of 32 - trim chars. The first char is seed + 37, and each next char is the
	 * previous one minus src[index] plus 970. The index starts at 98 - start and is incremented
	 * before each read, so the first delta comes from position 99 - start.
	 */
	private static String decodeString(int start, int trim, int seed) {
		int length = 32 - trim;
		int index = 98 - start;
		short[] src = encodedStrings;
		int pos = 0;
		int value = seed + 37;
		char[] chars = new char[length];
		if (src == null) {
			value = value + -index + 970;
		}
		while (true) {
			chars[pos] = (char) value;
			pos++;
			index++;
			if (pos == length) {
				return new String(chars).intern();
			}
			value = value + -src[index] + 970;
		}
	}

	private static int decodeKey = 88;

	private static final short[] encodedStrings = { 118, 99, 24, -18, 892, 1048, 892, 421, 3147, 1698, 5310, -5883, 3819, -16226,
			15458, 1030, 421, 3147, 1698, 5310, -5883, 3819, -16226, 15908, 580, 965, 980, 969, 951, 5310, -5418, 4418,
			975, 970, 970, 951, 978, 977, 961, 983, 5310, -20230, 900, 961, 967, 18692, -16670, 20230, -3334, 810, 722,
			965, 979, 981, 974, 971, 972, 964, 924, 1015, 926, 1016, 971, 926, 969, 1014, 926, 1016, 975, 965, 972, 971,
			921, 1016, 967, 976, 920, 1022, 961, 972, 927, 1018, 969, 923, 1013, 421, 3147, -15162, 17214, -766, 438,
			-13006, 944, 996, 960, 970, 968, 986, 957, 972, 984, 957 };
}
