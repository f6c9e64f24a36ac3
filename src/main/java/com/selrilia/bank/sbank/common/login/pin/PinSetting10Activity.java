/*
 * Collects the new PIN twice in secure fields, checks it, and sends it with one value from mParams
 * through PinDataService.requestPinSetting. On success the returned data is saved with
 * Login.savePinData and a logout is requested. Whether the logout completes or fails, the flow
 * moves on to PinSetting20Activity. Any other failure clears both fields before the base class
 * handles it.
 */
package com.selrilia.bank.sbank.common.login.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.dataservice.login.PinDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

public class PinSetting10Activity extends CommonFragmentActivity {
	private boolean 		   mExists		= true;

	/**
	 * First PIN entry. Its encrypted data is what gets sent.
	 */
	private SBSecureEditText mSe비밀번호 		= null;
	/**
	 * Confirmation entry, used only for comparison in checkValid.
	 */
	private SBSecureEditText mSe비밀번호확인	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mExists = Login.isSavePinYn(this);
		
		setContentView(R.layout.pin_setting_10_activity);
		if(mExists){
		   setTopTitle(R.string.pin_setting_title_02, R.string.pin_setting_10_title_02, 1, 3);
		}else{
			setTopTitle(R.string.pin_setting_title_01, R.string.pin_setting_10_title_01, 1, 3);
		}
		
		
		mSe비밀번호 		= (SBSecureEditText) findViewById(R.id.se비밀번호);
		mSe비밀번호확인 	= (SBSecureEditText) findViewById(R.id.se비밀번호확인);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn확인:
			savePinPassword();
			break;
		case R.id.btn취소:
			// CLEAR_TOP with SINGLE_TOP returns to the existing PinSetting00Activity and removes
			// this screen. That instance gets onNewIntent without the DataSet extra, so nothing
			// else runs.
			Intent intent = new Intent( this, PinSetting00Activity.class );
			intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			startActivity(intent);		
			break;

		default:
			break;
		}
	}
	

	private void savePinPassword() {
		// Nothing is sent unless every check passes.
		if(!checkValid())
			return ;
		
		PinDataService service = new PinDataService(this);
		
		// With seed 92, seedBits is 4 and offset is 0, so base is 0xc0df and the code has 5 chars.
		int seedBits = seed & 7;
		int offset = seedBits - 4;
		String code = decodeString(seedBits, offset, 0xc0df | offset);
		DataSet param = new DataSet(code);
		
		param.addData(decodeString(3, 13, 5300), decodeString(0, 0, 49395));
		// This sends getEncData, while checkValid compares getAesEncData values.
		param.addData(decodeString(5, seed & 0x30, 1124), mSe비밀번호.getEncData());
		int keyBits = seed & 7;
		// keyBits is also 4 here. The value comes from mParams, which holds the DataSet passed in
		// from PinSetting00Activity.
		param.addData(decodeString(5, 8, 0), mParams.findString(decodeString(keyBits, keyBits, 0xc0c9 | keyBits)));
		
		service.requestPinSetting(getContext(), param);
	}


	
	/**
	 * Checks run in order (empty, fewer than 6 dummy chars, mismatch), and the first failure shows
	 * its alert and stops.
	 */
	private boolean checkValid() {
        String pwd1 = mSe비밀번호.getAesEncData();
        String pwd2 = mSe비밀번호확인.getAesEncData();
        
        if(StringUtil.isEmptyString(pwd1)){
        	alert.showAlertMsg(R.string.login_간편비밀번호미입력);
        	return false;
        }
        
        if(mSe비밀번호.getDumyData().length()<6){
        	alert.showAlertMsg(R.string.login_간편비밀번호6자리미입력);
        	return false;
        }
        
        if(!pwd1.equals(pwd2)){
        	alert.showAlertMsg(R.string.login_간편비밀번호미일치);
        	return false;
        }
		return true;
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		switch (event.getTag()) {
		case SBLoginDataService.TAG_LOGOUT:
			// A failed logout still advances, so the completion screen appears after the PIN is
			// saved.
			moveToNext();
			break;
		default:
			mSe비밀번호.clearData();
			mSe비밀번호확인.clearData();
			super.onFailDataService(event);
			break;
		}
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		switch (event.getTag()) {
		case PinDataService.TAG_PIN_SETTING:
			completePinSetting(event.getPaseData());
			break;
		case SBLoginDataService.TAG_LOGOUT:
			moveToNext();
			break;
		default:
			break;
		}
	}
	
	private void completePinSetting( DataSet paramDS) {
		paramDS.printAllData();
		
		// The PIN data is stored before the logout request, so it is saved even if the logout
		// fails.
		Login.savePinData(this, paramDS);
		
		// 현재 App 로그아웃 
		new SBLoginDataService(this).reqLogout(this);
	}

	private void moveToNext() {
		moveToNext(PinSetting20Activity.class, null);
	}
    
    // 인코딩된 테이블에서 문자열 복원
    private static String decodeString(int lastIndex, int offset, int base){
        char[] buf = new char[lastIndex + 1];
        int si = offset+4, di = 0;
        short[] table = scrambledShorts;
        int mod = 49444 - base;
        if(table == null) {
            mod += -si++ - 1900;
        }
        while(true){
            buf[di++] = (char) mod;
            if(di == buf.length) break;
            mod += -table[si++] - 1900;
        }
        return new String(buf).intern();
    }
    
    private static int seed = 92;
    private static final short[] scrambledShorts = {
        28, -23, -45, -65,
        -1883, -1903, -1902, -1896,
        12659, -2449, -1620, 1985,
        -3677, -1743, -2449, -1620,
        1985, -4756, 704, -6020,
        2199, -12659, -1512, 4428,
        -8476
    };
}
