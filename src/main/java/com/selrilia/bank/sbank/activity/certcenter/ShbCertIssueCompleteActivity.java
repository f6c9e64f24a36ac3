/*
 * Shows the result screen after a certificate is issued. onCreate copies user, issuer, type and
 * expiry values from the intent DataSet into text views, then wires three buttons: one opens a
 * menu, one copies the certificate into Ubikey storage, and one runs certificate login and goes to
 * the main screen. copyUbikeyCert first asks the manager for existing data and calls saveCertData
 * only on a not-found failure. The manager is created in onCreate, and its service is stopped in
 * onRestart and onDestroy. Keys and format strings are built by the decodeString helpers from
 * their tables.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertListener;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyInfo;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyResult;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

public class ShbCertIssueCompleteActivity extends CommonFragmentActivity implements SBCertListener {
	/**
	 * Read by the outer decodeString, and several entries are also passed as arguments to it in
	 * onCreate, so editing any entry changes both the table contents and which strings get built.
	 */
	private static final byte[] k = {
		5,-21,-107,82,-21,6,5,-11,11,-7,7,9,-12,-2,-4,14,
		-15,-80,81,-28,24,-7,-80,0,12,-15};
	/**
	 * Used only masked as an argument to decodeString; sk&0x1c is 113&28, which is 16.
	 */
	private static int sk = 113;
	/**
	 * Exposed to the rest of the framework through getUbikeyCertManager, so it must be created
	 * before any certificate callback asks for it.
	 */
	protected UbikeyCertManager mUbikeyCertManager = null;
	private DataSet dataSet = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_issue_complete_activity);
		dataSet = getIntentDataSet();
		
		mUbikeyCertManager = new UbikeyCertManager(this);
		
		setTopTitle(R.string.인증서발급, R.string.CERT_ISSUE완료_sub_title, 5, 6, true, false, true);

		//사용자 정보 시작
		String userInfo = dataSet.getString(
				decodeString(19,3,k[23]),""); 
		String userInfo1, userInfo2;
		// Finds a separator inside the user text so it can be split across two lines.
		int index = userInfo.indexOf(decodeString(k[23],k[23],k[23]|0x4d));
		TextView txt_user1 = (TextView) findViewById(R.id.txt_user1);
		TextView txt_user2 = (TextView) findViewById(R.id.txt_user2);

		// Both index 0 and -1 take the else branch, which hides the second line and leaves
		// txt_user1 with its layout text.
		if(0 < index)
		{
			userInfo1 = userInfo.substring(0,index);
			if(txt_user1 != null && !StringUtil.isEmptyString(userInfo1)){
				txt_user1.setText(userInfo1);
			}		
			// The second part starts at the separator itself, so the separator begins the second
			// line.
			userInfo2 = userInfo.substring(index);
			if(txt_user2 != null && !StringUtil.isEmptyString(userInfo2)){
				txt_user2.setText(userInfo2);
			}	else {
				txt_user2.setVisibility(View.GONE);
			}
		}
		else {
			txt_user2.setVisibility(View.GONE);
		}

		//사용자 정보 끝
		
		//발급자 시작
		String issuer = dataSet.getString(
                decodeString(k[11]-1,k[0],k[24]),""); 
		((TextView) findViewById(R.id.txt_issuer))
			.setText(String.format(
                    decodeString(k[15]-1,k[5],-k[17]),
					getString(R.string.CERT_ISSUE암호_완료_다이얼로그_발급자),
					issuer));
		//발급자 끝
		
		//구분 시작
		String type = dataSet.getString(
                decodeString(k[0],k[0]-2,k[0]-2-2),""); 
		((TextView) findViewById(R.id.txt_type))
			.setText(String.format(
                    decodeString(k[15]-1,k[5],-k[17]),
					getString(R.string.CERT_ISSUE암호_완료_다이얼로그_구분),
					type));		
		//구분 끝
		
		//만료일 시작
		String expire = dataSet.getString(
                decodeString(k[23],k[0],sk&0x1c),""); 
		((TextView) findViewById(R.id.txt_expire))
			.setText(String.format(
                    decodeString(k[15]-1,k[5],-k[17]),
					getString(R.string.CERT_ISSUE암호_완료_다이얼로그_만료일),
					expire));
		//만료일 끝

		((SBButton) findViewById(R.id.btn_휴대폰인증서)).setHtmlFormatText(getString(R.string.CERT_ISSUE완료_휴대폰인증서));
		((SBButton) findViewById(R.id.btn_스마트인증서)).setHtmlFormatText(getString(R.string.CERT_ISSUE완료_스마트인증서));

		// Opens a menu whose id is built by this listener's own decodeString.
		findViewById(R.id.btn_스마트인증서).setOnClickListener(new View.OnClickListener() {
            // Shadows the activity's k. The nested decodeString reads this table, not the outer
            // one.
            private static final byte[] k = {79,7,81,77,6,-13,10,13,2};
            private static int sk = 240;
			@Override
			public void onClick(View v) {
				mMenuHelper.goMenu(decodeString(0,0,0).intern());
			}
            // The length is idx2*2+6, the first char is idx1*2+66, and reading starts at
            // key[idx0*2+4]. Each later char adds key[pos]-7. For (0,0,0) it builds 6 chars from
            // k[4] through k[8], the last entry.
            private static String decodeString(int idx0,int idx1,int idx2)
            {
                byte[] key = k;
                int len = idx2 * 2 + 6;
                int ch = idx1 * 2 + 66;
                int pos = idx0 * 2 + 4;
                int i = 0;
                byte bf[] = new byte[len];
                int last = len - 1;
                if (key == null) {
                    ch = ch + pos++ - 7;
                }
                while (true) {
                    bf[i] = (byte) ch;
                    if (i++ == last) {
                        // The String(byte[],int) constructor sets each char's high byte to 0, so
                        // each byte maps directly to one char.
                        return new String(bf,0);
                    }
                    byte b = key[pos];
                    pos++;
                    ch = ch + b - 7;
                }
            }
        });


		findViewById(R.id.btn_휴대폰인증서).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Uses the activity's dataSet field that was filled in onCreate.
				copyUbikeyCert(dataSet);
			}
		});
		
		findViewById(R.id.btn_로그인).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A cancelled login leaves the user on this screen, and a successful one goes to
				// the main screen.
				getLogInHelper().doLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener(){

					@Override
					public void onCancel() {

					}

					@Override
					public void onLogin() {
						goMain();
					}
					
				});
			}
		});
	}
	/**
	 * 인증서를 휴대폰 인증서(Ubikey)로 복사.
	 */
	public void copyUbikeyCert(DataSet dataSet){
		// The loading bar stays up until a callback or a synchronous failure check closes it.
		showLoadingBar();
		// getCertData returns a result at once. A non-success result is handled at the bottom, and
		// the listener handles later outcomes.
		if (mUbikeyCertManager.getCertData(dataSet, new UbikeyCertManager.UbikeyCertListener() {
			// Used only by this listener's decodeString.
			private static final short[] k = {
				52,-60,-39,48,
				4247,
				-2725,-10177,16347,2070,-12480,17663,5843,-17663};
			private static int sk = 27;
			// The certificate is already in Ubikey storage, so the duplicate-save message is shown
			// instead of saving again.
			public void onUbikeySuccess(UbikeyInfo ubikeyInfo) {
				closeLoadingBar();
				alert.showAlertMsg(R.string.UBIKEY_인증서저장중복);
			}
			
			public void onUbikeyFail(int resultCode) {
				// Logs a built prefix followed by the failure code.
				log.debug(new StringBuilder(decodeString(0,0,0).intern()).append(resultCode).toString());
				// Only the not-found code leads to a save. Every other code closes the loading
				// bar.
				if(resultCode == UbikeyResult.RESULT_FAIL_NOT_FOUND) {
					// ubikey에 인증서가 없음 => 저장해야함.
					if (mUbikeyCertManager.saveCertData(dataSet, new UbikeyCertManager.UbikeyCertListener() {
					
						public void onUbikeySuccess(UbikeyInfo ubikeyInfo) {
							closeLoadingBar();
							alert.showAlertMsg(getString(R.string.UBIKEY_인증서저장완료), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									alert.cancel();
								}
							});
						}
					
						public void onUbikeyFail(int resultCode) {
							closeLoadingBar();
							alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
						}
					}).getResultCode() != UbikeyResult.RESULT_SUCCESS) {
						closeLoadingBar();
						alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
					}
				} else {
					closeLoadingBar();
					// A cancel closes the loading bar without showing any message.
					if(resultCode != UbikeyResult.RESULT_CANCEL) {
						alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
					}
				}
				
			}
            // The length is 10-3*idx2 and the first char is idx1*3+50976. pos starts at 3-3*idx0
            // and is increased before each read. Each later char subtracts key[pos] and adds 1979.
            // For (0,0,0) it builds 10 chars from k[4] through k[12].
            private static String decodeString(int idx0,int idx1,int idx2)
            {
                int ch = idx1 * 3 + 50976;
                short[] key = k;
                int i = 0;
                int len = 10 - idx2 * 3;
                int pos = 3 - idx0 * 3;
                char bf[] = new char[len];
                if (key == null) {
                    ch = ch + -len + 1979;
                }
                while (true) {
                    bf[i++] = (char) ch;
                    if (i == len) {
                        return new String(bf);
                    }
                    pos++;
                    ch = ch + -key[pos] + 1979;
                }
            }
		}).getResultCode() != UbikeyResult.RESULT_SUCCESS) {
			closeLoadingBar();
			alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
		}
	}

	
	/**
	 * Stops the Ubikey service when the activity comes back from being stopped, before the
	 * superclass runs.
	 */
	@Override
	protected void onRestart() {
		
		if (mUbikeyCertManager != null) {
			mUbikeyCertManager.stopService();
		}
		super.onRestart();
	}
	@Override
	protected void onDestroy() {
		
		if (mUbikeyCertManager != null) {
			mUbikeyCertManager.stopService();
		}
		super.onDestroy();
	}
	@Override
	public UbikeyCertManager getUbikeyCertManager() {
		return mUbikeyCertManager;
	}
	/**
	 * The empty body means the back button does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
    /**
     * The length is idx1+1 and the first char is 117-idx2. Reading starts at k[idx0+4], and each
     * later char is ch-b-2, narrowed to a byte. decodeString(19,3,k[23]) builds 4 chars using
     * k[23], k[24] and k[25].
     */
    private static String decodeString(int idx0,int idx1,int idx2)
    {
        int ch = 117 - idx2;
        int len = idx1 + 1;
        byte[] key = k;
        int pos = idx0 + 4;
        int i = 0;
        byte bf[] = new byte[len];
        if (key == null) {
            pos++;
            ch = ch + -len - 2;
        }
        while (true) {
            int cur = i;
            i++;
            bf[cur] = (byte) ch;
            if (i == len) {
                return new String(bf,0).intern();
            }
            byte b = key[pos];
            pos++;
            ch = ch + -b - 2;
        }
    }
	
}
