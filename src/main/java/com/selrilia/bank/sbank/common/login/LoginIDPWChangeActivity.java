/*
 * Lets the user set a new login password and confirm it. Tapping confirm decrypts both secure
 * fields on the device with an AES key built from the first field's public key, then checks the
 * length and checks that the two values match. It then sends the fields' encrypted data through
 * PinDataService. When onCompleteDataService receives TAG_IDPW_CHANGE, it shows an alert whose
 * button logs the user out and goes home to the login main menu. Cancel ends the activity with
 * RESULT_CANCELED. Request keys and the key seed come from decodeString over encodedShorts.
 */
package com.selrilia.bank.sbank.common.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.dataservice.login.PinDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

public class LoginIDPWChangeActivity extends CommonFragmentActivity implements View.OnClickListener
{
	private SBSecureEditText passwordEditText;
	private SBSecureEditText confirmEditText;
	/**
	 * onActivityResult calls goMain for this request code whatever the result code is.
	 */
	static final int REQUEST_LOGIN = 999;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_login_pwd_change);
		
		setTopTitle(R.string.login_title, R.string.login_회원비밀변호정기변경_서브타이틀);
		
		// Both fields must be found here, because onClick reads them without null checks.
		passwordEditText = (SBSecureEditText) findViewById(R.id.암호SE);
		confirmEditText = (SBSecureEditText) findViewById(R.id.암호확인SE);
	}
	
	/**
	 * decodeString reads this table, starting at index shortnum + 5 and moving forward one entry
	 * per extra character.
	 */
	private static final short[] encodedShorts = {110, 108, -20, -127, 1211, 1523, -8725, 2087, -6132, 8726, -8305, -2613, -1897, 4543, -2004, -5838, -2057, -2033, -2032, -2029, -6132, 8726, -8305, -2613, -1897, 4543, -2041, -2025, -2044, -2030, -2020, -2020, -2055, -2038, -2037, -2034, -2035, -2027, -1987, -2078, -1989, -2079, -2034, -1989, -2032, -2077, -1989, -2079, -2038, -2028, -2035, -2034, -1984, -2079, -2030, -2039, -1983, -2085, -2024, -2035, -1990, -2081, -2032, -1986, -2076, -1473, -6737};
	/**
	 * This is a mutable argument source for the calls in onClick. With 40, seed & 30 is 8 and seed
	 * + 20 is 60, so changing it changes the keys produced.
	 */
	private static int seed = 40;
	@Override
	public void onClick(View oView)
	{
		switch (oView.getId())
		{
			case R.id.확인B:
				// These start as null so the catch block can tell how far decryption got.
				String aesKey = null;
				String pass1 = null;
				String pass2 = null;
				
				try
				{
					NFAESEncryptor nfaes = NFAESEncryptor.getInstance();
					
					// Both fields are decrypted with this one key. Any exception in these three
					// steps, including a null from a getter, lands in the catch block.
					aesKey = nfaes.getAESKey(decodeString(31, 29, 50443), passwordEditText.getPublicKey());
					pass1 = StringUtil.notNullString(nfaes.decrypt(aesKey.getBytes(), passwordEditText.getAesEncData().getBytes()));
					pass2 = StringUtil.notNullString(nfaes.decrypt(aesKey.getBytes(), confirmEditText.getAesEncData().getBytes()));
				}
				catch (Exception e)
				{
					// If pass1 is still null, the key or the first field failed, so the alert
					// reports the first field as missing. Otherwise only the confirm field failed.
					if (pass1 == null)
						alert.showAlertMsg(getString(R.string.login_회원비밀변호정기변경_검증_미입력));
					else
						alert.showAlertMsg(getString(R.string.login_회원비밀변호정기변경_검증_확인미입력));
					return;
				}
				
				// Allowed lengths are 6 to 16 inclusive, so 5 or 17 characters are rejected. Both
				// fields are cleared so the user retypes the pair.
				if( pass1.length() < 6 || pass1.length() > 16 ) {
					alert.showAlertMsg(getString(R.string.login_회원비밀변호정기변경_검증_자리수오류));
					
					passwordEditText.clearData();
					confirmEditText.clearData();
					return;
				}
				
				// Only pass1 is length-checked. A mismatch catches a confirm value of any other
				// length.
				if( pass1.equals(pass2) == false ) {
					alert.showAlertMsg(getString(R.string.login_회원비밀변호정기변경_미일치));
					
					passwordEditText.clearData();
					confirmEditText.clearData();
					return;
				}
				
				// The service reports back to this activity through onCompleteDataService.
				PinDataService pinDataService = new PinDataService(this);

				DataSet params = new DataSet(decodeString(4, 11, seed | 0xc4d4));
				params.addData(decodeString(4, -1, 6212), decodeString(0, -1, 50450));
				params.addData(decodeString(seed & 30, 21, 50423), mParams.findString(decodeString(2, seed + 20, 0)));
				// The request carries each field's own encrypted data, not the plaintext decrypted
				// above.
				params.addData(decodeString(6, 15, 2180), passwordEditText.getEncData());
				params.addData(decodeString(seed & 30, (seed & 30) - 5, 2180), confirmEditText.getEncData());

				pinDataService.requestIDPW비밀번호_정기변경(params);
				
				// The activity stays open until the service answers.
				break;
				
			case R.id.취소B:
				final Intent intent = new Intent();
				// An empty intent goes back with RESULT_CANCELED.
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
				break;
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event)
	{
		// Only TAG_IDPW_CHANGE is handled, and other tags are ignored here.
		switch (event.getTag())
		{
		case PinDataService.TAG_IDPW_CHANGE:
			// Logout starts only after the alert is dismissed. If the logout is cancelled, the
			// user stays on this screen.
			alert.showAlertMsg(getString(R.string.login_회원비밀변호정기변경_변경완료), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					//로그아웃
					mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
						@Override
						public void onLogout()
						{
							mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
						}
						@Override
						public void onCancel()
						{
						}
					});
				}
			});
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Does not call super, and other request codes are ignored.
		if( requestCode == REQUEST_LOGIN) {
			goMain();
		}
	}

	
	/**
     * encodedShorts에서 문자열을 디코드 한다.
     * @param endIndex	마지막 문자 인덱스 (문자열 길이 - 1)
     * @param shortnum	encodedShorts 읽기 시작 위치
     * @param startIndex	첫 문자 값을 정하는 값
     * @return String 
     */
    private static String decodeString(int endIndex, int shortnum, int startIndex)
    {
        // Builds endIndex + 1 chars as a running sum. The first char is 50500 - startIndex, and
        // each next char adds shorts[shortnum + 5 + k] + 2033. With endIndex 0, a single char is
        // returned and no entry is read. The result is interned.
        int pos = -1;
        int length = endIndex + 1;
        short[] shorts = encodedShorts;
        int shortIndex = shortnum + 4;
        int value = 50500 - startIndex;
        char[] chars = new char[length];
        int lastPos = length - 1;

        if (shorts == null)
            value = value + lastPos + 2033;

        while (true)
        {
            // Incrementing before each read makes the first entry used shortnum + 5, not shortnum
            // + 4.
            shortIndex++;
            pos++;
            // The cast keeps the low 16 bits of the running sum.
            chars[pos] = (char) value;
            if (pos == lastPos)
                return new String(chars).intern();

            value = value + shorts[shortIndex] + 2033;
        }
    }
}
