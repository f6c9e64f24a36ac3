/*
 * Final PIN setup screen. It shows a message chosen by Login.isSavePinYn and ignores the back
 * button. Confirm opens LoginActivity with a login-tab name under request code 15930, and any
 * result for that code calls goMain whatever its resultCode.
 */
package com.selrilia.bank.sbank.common.login.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class PinSetting20Activity extends CommonFragmentActivity {
	private boolean 		   mExists		= true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pin_setting_20_activity);
		
		mExists = Login.isSavePinYn(this);
		
		TextView tvMsg = (TextView)findViewById(R.id.txt완료메세지);
		
		if(mExists){
	      setTopTitle(R.string.pin_setting_title_02, R.string.pin_setting_20_title_02, 2, 3,true, false, false);
	      tvMsg.setText(R.string.pin_setting_20_text_02);
		}else{
		  setTopTitle(R.string.pin_setting_title_01, R.string.pin_setting_20_title_01, 2, 3,true, false, false);
		  tvMsg.setText(R.string.pin_setting_20_text_01);
		}
	}
	
	/**
	 * Left empty, so back does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn확인:
			DataSet data = new DataSet();
			// The tab is passed as the enum constant's name string.
			data.setData(decodeString(0, -1, 0).intern() , LoginActivity.LOGIN_TAB.간편비밀번호로그인.name());
			moveToNext(LoginActivity.class, data, 15930);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same request code as onClick, so its result also leads to goMain.
	 */
	public void successCall() {
		moveToNext(LoginActivity.class, null, 15930);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are not checked for this code.
		if(requestCode == 15930){
			goMain();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
    // 인코딩된 테이블에서 문자열 복원
    private static String decodeString(int lengthSeed, int offset, int base){
        byte[] s = new byte[lengthSeed*2+19]; int i = 0; int j = offset+4;
        int value = 75 + base*3;
        byte[] table = ENCODED_BYTES;
        if(table == null) value += s.length - 1;
        while(true){
            s[i++] = (byte) value;
            j++;
            if(i == s.length) break;
            value += table[j] - 1;
        }
        return new String(s, 0);
    }
    
    private static final byte[] ENCODED_BYTES = {        
        68, 52, -72, -15,
        -5, 21, 7, -21,
        6, -4, 12, 12,
        -18, 4, -7, 3,
        6, 18, -10, 6,
        -8, -10
    };
}
