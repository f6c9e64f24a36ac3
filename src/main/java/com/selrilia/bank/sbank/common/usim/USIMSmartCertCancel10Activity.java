/*
 * Completion screen for USIM certification cancellation. onCreate builds the message from decrypt
 * pieces, two values from mParams and the telecom name, and shows it in txt완료메세지. The back key is
 * swallowed, so the user leaves only through the buttons. The confirm button logs out and then
 * goes home, and the certificate management button opens that menu.
 */
package com.selrilia.bank.sbank.common.usim;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.view.SBTextView;

/****************************************************************************
 * @category USIMSmartCertCancel10Activity.java
 * @desc	USIM이용해제 성공 
 ****************************************************************************/

public class USIMSmartCertCancel10Activity extends CommonFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usim_smartcert_cancel_step10);
		setTopTitle(R.string.USIM_스마트인증이용해제_타이틀, R.string.USIM_CANCEL10_서브타이틀, 2, 3, false, false, false ) ;
		
		// keyBase & 0x1c evaluates to 16 while keyBase is 240, and the piece decrypt(57, 20, 0)
		// appears twice in the text.
		String text = decrypt(18, 62, 10) + mParams.getString(decrypt(0, 50, 12)) 
			 				+ decrypt(57, 20, 0) + decrypt(17, 40, 10)
			 				+ mParams.getString(decrypt(0, 28, 12)) + decrypt(57, 20, 0)
			 				+ decrypt(keyBase & 0x1c, -1, 21) + decrypt(15, 20, 8) + USIMCertManager.getTelecom(getApplicationContext());
		
		SBTextView txt = (SBTextView)findViewById(R.id.txt완료메세지);
		txt.setText(text);
		
		// The listener is set only when the layout contains this button.
		if (findViewById(R.id.btn인증서관리) != null) {
			findViewById(R.id.btn인증서관리).setOnClickListener(this);
		}
	}
	
	/**
	 * 각 버튼 클릭 처리
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.btn확인:
				
				// Home is reached only after logout completes; cancelling the logout leaves the
				// user on this screen.
				mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
					@Override
					public void onLogout() {
						mMenuHelper.goHome();
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				
				break;
				
			case R.id.btn인증서관리:
				mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_인증서관리, true);
				
				break;
				
		}
	}
	
	@Override
	public void onBackPressed() {
		// 이전 키 처리 금지 
	}
	
	
	/** 암호화된 문자열을 복호화한다 */
	private static String decrypt(int start, int offset, int lastIndex) {
		// Produces lastIndex + 1 characters, starting from code 67 - start. Each next code adds
		// table[offset + 5 + i] plus 1869, and the cursor advances before each character is
		// written.
		int length = lastIndex + 1;
		int cursor = offset + 4;
		int value = 67 - start;
		int count = 0;
		short[] table = ENCRYPTED;
		char[] chars = new char[length];
		if (table == null) {
			value = cursor + length + 1869;
		}
		while (true) {
			cursor++;
			chars[count] = (char) value;
			if (++count == length) {
				return new String(chars).intern();
			}
			value = value + table[cursor] + 1869;
		}
	}

	/** 문자열 복호화 인자 계산에 쓰이는 값 */
	private static int keyBase = 240;
	/** 문자열 암호화를 위한 코드 */
	private static final short[] ENCRYPTED = new short[]{113,-53,-70,-43,-1879,-1878,-18001,-2597,-749,13871,-19688,15950,-1843,-1895,-17609,-4137,4515,-4749,-1320,12086,-18001,-2597,-749,13871,-1891,-1880,-1878,-13752,-5666,-2433,14375,-1843,-1895,-1857,-1871,-1851,-1880,-1871,-1886,-1856,-1852,-1880,-1880,-1865,-1877,-1878,-1878,-12793,-5285,-3209,640,-4382,-7717,19689,-1895,-1857,-1871,-1851,-1880,-1871,-1886,-1856,-1852,-1896,-1872,-1850,-1884,-1877,-1878,-12793,-5285,-3209,640,-3198,12631,-1843,-1895};
}
