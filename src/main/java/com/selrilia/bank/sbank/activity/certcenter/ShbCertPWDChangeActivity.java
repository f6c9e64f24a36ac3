/*
 * Changes the password of the selected certificate through the certificate library's
 * CertificateManager. onCreate fills the info panel with the selected certificate's details. The
 * confirm button hides the keypad, checks the old password against that certificate, then checks
 * the new password's length, character kinds, confirmation match and difference from the old one,
 * and only then calls changePassword. Each failed check shows an alert and clears the affected
 * fields, and the final outcome appears in a finishing alert.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.PasswordChecker;
import com.selrilia.bank.sbank.common.CommonInterface;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.cert.CertPwdFragment;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertPwdModifyActivity;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * <pre>
 * 인증서 관리 : 인증서 암호 변경 화면
 * </pre>
 */
@SuppressWarnings({ "unchecked"})
public class ShbCertPWDChangeActivity extends SBCertPwdModifyActivity 
	implements CommonInterface {

	protected LogInHelper mLogInHelper = null;
	protected MenuHelper mMenuHelper = null;
	protected BaseApplication mShare = null;
	protected DataSet mParams = null;

	// Counts failed old-password checks for this instance only; it starts again at 0 whenever the
	// activity is recreated.
	private int passwdInvaliedCount;	//기존 암호 불일치 횟수
	private static final byte[] encodedBytes = {35, 110, -51, 115, 6, -9, 2, 20, 6, 3, 6, 0, -20, 15, -7, 16, -11, 8, -10};
	private static int seedKey = 56;

	/**
	 * {@link TopTitleView} 
	 */
	protected TopTitleView	mTitleView = null;
	
	/**
	 *[최초 실행]<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		 
		mShare = (BaseApplication)getApplication();
		mParams = getIntentDataSet();
		
		mTitleView	 =  (TopTitleView)findViewById(R.id.sswf스마트폰인증서복사T);
		mTitleView.setSubTitle(getString(R.string.CERT_인증서관리_암호변경));
		
		 mLogInHelper = new LogInHelper(this, log);
		 mMenuHelper = new MenuHelper(this, log, mLogInHelper);
		 
		 /////////////////////////////////////////////////////////////////////
		 View vs = findViewById(R.id.layoutCertInfo);
		 bind(m선택인증서정보, vs);
		 CertPwdFragment.setCertInfoView(vs, m선택인증서정보);
		 /////////////////////////////////////////////////////////////////////
	}

	@Override
	protected void onRegisterContentView() {
		setContentView(R.layout.shb_cert_pwd_change_view);
		
		mLogInHelper = new LogInHelper(this, log);
		mMenuHelper = new MenuHelper(this, log, mLogInHelper);
		
	}

	/**
	 *[클릭 이벤트]<br>
	 */
	@Override
	public void onClick(View view) {
		
		// super.onClick runs for every view; only 확인B is handled here.
		super.onClick(view);
		int instance = view.getId();

		
		if(R.id.확인B==instance)
		{
			//키패드 닫기
			byte b = encodedBytes[11];
			InputMethodManager imm = (InputMethodManager)getSystemService(decodeString(b, b, 1 + b).intern());
			SBSecureEditText secureEditText1 = (SBSecureEditText)getView( getString(R.string.CERT_인증서관리_기존암호));
			SBSecureEditText secureEditText2 = (SBSecureEditText)getView( getString(R.string.CERT_인증서관리_새로운암호));
			SBSecureEditText secureEditText3 = (SBSecureEditText)getView( getString(R.string.CERT_인증서관리_새로운암호확인));
			imm.hideSoftInputFromWindow(secureEditText1.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(secureEditText2.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(secureEditText3.getWindowToken(), 0);

			// validation check
			if(secureEditText1.isEmptyData())
			{
				alert.showSystemAlert(getString(R.string.CERT_ISSUE암호_알림_기존암호자리수));
				secureEditText1.requestFocus();
				return;
			} 
			else 
			{
				// 기존암호 검증
				SBCertManager xSafeCert = SBCertManager.getInstance(this);
				CertificateManager certMgr = xSafeCert.getCertificateManager();
				
				b = encodedBytes[11];
				// The stored value must parse as a decimal int; it selects the certificate for
				// both checkPassword and changePassword.
				int certnum = Integer.parseInt(m선택인증서정보.findString(decodeString(b, 1 + b, encodedBytes[11]).intern()));

				boolean result = false;
				try
				{
					result = certMgr.checkPassword(certnum, secureEditText1.getAesEncData(), true);
				} 
				catch (INIXSAFEException e) {
					// A library exception counts as a mismatch, the same as a false result.
					result = false;
				} // end try catch

				if(!result)
				{
					// Five failures are allowed: after 2, the alert shows 5 - 2 = 3 tries left; on
					// the 5th, the finishing alert is shown instead. The old field is cleared in
					// both cases.
					this.passwdInvaliedCount++;
					if(this.passwdInvaliedCount < 5) {
						alert.showSystemAlert(String.format(getString(R.string.CERT_ISSUE암호_알림_기존암호불일치), new Object[] { Integer.valueOf(5 - this.passwdInvaliedCount) }));
					} else {
						alert.showSystemFinishAlert(getString(R.string.CERT_ISSUE암호_알림_기존암호불일치초과));
					}
					
					secureEditText1.clearData();
					return;
				}

				// 10자리 이상
				if(StringUtil.notNullString(secureEditText2.getDumyData()).length() < 10)
				{
					alert.showSystemAlert(getString(R.string.CERT_ISSUE암호_알림_자리수));
					secureEditText2.clearData();
					secureEditText3.clearData();
				} 
				else
				{
					try {
						// The checker works on the encrypted new password and rejects fewer than 3
						// character kinds. Any exception it throws shows the special-character
						// message and clears both new fields.
						PasswordChecker passwordChecker = new PasswordChecker(secureEditText2.getAesEncData(), true);

						Boolean b_result = Boolean.valueOf(passwordChecker.checkUsedCharTypeCount(3, null));
						// 3 or more kinds
						if(!b_result)
						{
							alert.showSystemAlert(getString(R.string.CERT_ISSUE암호_알림_문자사용));
							secureEditText2.clearData();
							secureEditText3.clearData();
							return;
						} 
					} // end try
					catch (Exception e) {
						alert.showSystemAlert(getString(R.string.CERT_ISSUE암호_알림_일부특수문자));
						secureEditText2.clearData();
						secureEditText3.clearData();
						return;
					} // end try catch

					// 새로운 암호 확인
					if(!secureEditText2.getAesEncData().equals(secureEditText3.getAesEncData())) {
						alert.showSystemAlert(getString(R.string.CERT_ISSUE암호_알림_검증2A));
						secureEditText2.clearData();
						secureEditText3.clearData();
						return;
					} 

					// 기존 암호
					if(secureEditText2.getAesEncData().equals(secureEditText1.getAesEncData())) {
						alert.showSystemAlert(getString(R.string.CERT_ISSUE암호_알림_기존암호동일문자));
						secureEditText2.clearData();
						secureEditText3.clearData();
						return;
					}

					result = false;
					try
					{
						// A false result and a library exception both leave result false. Either
						// way the screen ends with a finishing alert carrying the inherited
						// success or failure message.
						result = certMgr.changePassword(certnum, secureEditText1.getAesEncData(), secureEditText2.getAesEncData(), true);
					} 
					catch (INIXSAFEException e) {} // end try catch

					String msg = result ? this.mMessage암호변경성공 : this.mMessage암호변경실패;
					alert.showSystemFinishAlert(msg);
					return;
				} // end if else

			} // end if else

			return;
		} // end if else

	} // end onClick()

	@Override
	public BaseApplication getShare() {
		return mShare;
	}

	// Empty body, so requests through CommonInterface to move to another screen do nothing here.
	@Override
	public void moveToNext(Class<? extends Activity> clazz, DataSet dataSet) {
		
	}

	@Override
	public void moveToNextHybrid(Class<? extends Activity> clazz, String url,
			DataSet dataSet) {
		
	}

	@Override
	public void moveToNext(Class<? extends Activity> clazz, DataSet dataSet,
			int resultCode) {
		
	}

	@Override
	public LogInHelper getLogInHelper() {
		return mLogInHelper;
	}

	@Override
	public MenuHelper getMenuHelper() {
		return mMenuHelper;
	}

    // 바이트 테이블에서 문자열 복원
    private static String decodeString(int valueOffset, int lengthOffset, int indexOffset) {
        // Produces 12 - 7 * lengthOffset bytes, so lengthOffset 0 gives 12 and 1 gives 5. The
        // first byte is 3 * valueOffset + 105, and each next byte adds table[index] - 1, with
        // index starting at 4 * indexOffset + 4. With (0, 0, 1) it reads indexes 8 to 18, the
        // table's last entry. String(byte[], int) with hibyte 0 maps each byte b to the char b &
        // 0xff.
        final int length = 12 - lengthOffset * 7;
        int pos = 0;
        int index = indexOffset * 4 + 4;
        byte[] table = encodedBytes;
        int value = valueOffset * 3 + 105;
        byte[] bytes = new byte[length];
        int last = length - 1;
        if (table == null) {
            value = index + value - 1;
            index++;
        }
        while (true) {
            bytes[pos] = (byte) value;
            if (pos++ == last) {
                return new String(bytes, 0);
            }
            value = value + table[index] - 1;
            index++;
        }
    }

	@Override
	public boolean onBackPressedOverride() {
		return false;
	}

}
