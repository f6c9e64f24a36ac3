/*
 * Entry screen of USIM smart-certification joining. The confirm button asks USIMSmartService for
 * the subscription status. When no certificate login is active, it first shows a confirm dialog
 * and runs a USIMCERT_JOIN login. onCompleteDataService hands the reply to checkUSIM가입여부. On a
 * match, that method shows an already-subscribed alert that returns to the main screen; otherwise
 * it opens USIMSmartCertJoin10Activity.
 */
package com.selrilia.bank.sbank.common.usim;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.dataservice.secure.USIMSmartService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class USIMSmartCertJoin00Activity extends CommonFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usim_smartcert_join_step00);
		setTopTitle(R.string.USIM_스마트인증_타이틀, R.string.USIM_JOIN00_서브타이틀, 0, 7, true, true,true);

		initData();
	}

	/**
	 * Called from onCreate after the layout and title are set; empty in this class.
	 */
	protected void initData() {	}
	
	/**
	 * 확인 버튼 클릭 처리
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn확인:
			// final so the login callback below can send the request once the login succeeds.
			final USIMSmartService service = new USIMSmartService(USIMSmartCertJoin00Activity.this);

			// 인증서 로그인 상태가 아니면 로그인 후에 가입여부를 조회한다
			if(mLogInHelper.isCertLogIn()){
				service.requestUSIM가입여부();
			}else{
				alert.showConfirmMsg(
					getString(R.string.login_none_cert) , 
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling this login, or pressing the dialog's negative button,
							// sends no request.
							mLogInHelper.doLogIn(Login.LOGIN_TYPE.USIMCERT_JOIN, new LogInHelper.ILoginListener() {
									
									@Override
									public void onLogin() {
										service.requestUSIM가입여부();
									}
									
									@Override
									public void onCancel() {}
								});
							
						}
					},
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.cancel();
						}
					});
				
			}
			
			
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void checkUSIM가입여부(DataSet ds) {
		// The reply is compared with a one-character constant. Any other value, including null,
		// moves on to the next step with no parameters.
		String feedback = ds.getString(decrypt(0, 0, 1).intern());
		if(decrypt(0, 1, 0).intern().equals(feedback)){
			
			alert.showAlertMsg(
					getString(R.string.USIM_팝업_기가입자)
					,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goMain();							
						}
					}
					)
					;
		}else{
			moveToNext(USIMSmartCertJoin10Activity.class, null);
		}
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		DataSet ds = event.getPaseData();

		// Only the subscription tag is handled; super has already run for every event.
		switch( event.getTag() ) {
        case USIMSmartService.TAG_USIM가입여부 :
        	checkUSIM가입여부(ds);
        	break;
     
        }
	}

	/** 암호화된 문자열을 복호화한다 */
	private static String decrypt(int start, int shortening, int base) {
		// Returns 9 - shortening * 8 characters, so shortening 0 gives nine and 1 gives one. The
		// first code is base * 49739 + 89, cut to 16 bits by the char cast, and each next one adds
		// table[4 - start * 3 + i] minus 268. The result is not interned here, so callers intern
		// it.
		int count = 0;
		short[] table = ENCRYPTED;
		int length = 9 - shortening * 8;
		int value = base * 49739 + 89;
		int cursor = 4 - start * 3;
		char[] chars = new char[length];
		int end = length - 1;
		if (table == null) {
			value = value + cursor++ - 268;
		}
		while (true) {
			chars[count] = (char) value;
			if (count++ == end) {
				return new String(chars);
			}
			short delta = table[cursor];
			cursor++;
			value = value + delta - 268;
		}
	}

	private static int keyBase = 98;
	/** 문자열 암호화를 위한 코드 */
	private static final short[] ENCRYPTED = new short[]{116,122,15,83,-2000,6652,-2612,817,-7313,7313,-141,-1888};
}
