/*
 * First step of PIN setup. It lets the user pick certificate or ID verification, starts the chosen
 * screen with a DataSet, gets the verified DataSet back through onNewIntent, and runs phone
 * authentication through SHBPhoneAuthUtil. A successful phone result is merged into a new DataSet
 * and passed to PinSetting10Activity. mExists, read from Login.isSavePinYn in onCreate, selects
 * the titles, a screen-name string and the "25"/"24" value, and is passed on to the verification
 * screens.
 */
package com.selrilia.bank.sbank.common.login.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class PinSetting00Activity extends CommonFragmentActivity {
	public static final String KEY_PIN_AUTH_DATA = "KEY_PIN_AUTH_DATA";
	public static final String KEY_PIN_EXISTS			= "KEY_PIN_EXISTS";
	/**
	 * Starts as true and is always overwritten in onCreate, before any click or result handler can
	 * read it.
	 */
	private boolean 		   mExists		= true;
	/**
	 * Set once in onCreate and reused as a DataSet value in both onClick branches, so the
	 * verification screens show the same title string.
	 */
	private int mTitleId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin_setting_00_activity);

		mExists = Login.isSavePinYn(this);

		if(mExists)
			mTitleId = R.string.pin_setting_title_02;
		else 
			mTitleId = R.string.pin_setting_title_01;
		
		// The last two arguments are 0 and 3 here, 1 and 3 in PinSetting10Activity, and 2 and 3 in
		// PinSetting20Activity.
		setTopTitle(mTitleId, R.string.pin_setting_00_title, 0, 3);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reached when another screen restarts this instance with CLEAR_TOP and SINGLE_TOP. The
		// DataSet is read only when the extra is present, and both calls decode the same key
		// because their arguments are identical. An intent without the extra, such as the cancel
		// from PinSetting10Activity, does nothing here.
		if(intent.hasExtra(decodeString(seed - 1, 52553, seed & 3))) {
			DataSet data = (DataSet) intent.getSerializableExtra(decodeString(seed - 1, 52553, seed & 3));
			data.printAllData();
			moveToNext(data);
		}		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn확인:
			
			// Any state other than this button being checked, including no selection, takes the ID
			// branch.
			RadioButton rbtn인증서 = (RadioButton) findViewById(R.id.rbtn인증서);
			/* 인증서 */
			if(rbtn인증서.isChecked()){			
				DataSet data = new DataSet();
				data.setData(decodeString(172, 52561, seed & 3), getString(mTitleId));
				data.setData(decodeString(seed & 0x5d, 52561, 3), getString(R.string.cert_인증서목록));
				data.setData(decodeString(193, 52561, 3), getString(mTitleId));
				data.setData(decodeString(75, 52561, seed & 5), getString(R.string.인증서목록_선택));
				
				// The class name of PinSettingAuthCertActivity goes into the DataSet as a value
				// for CommonCertListActivity.
				data.setData(decodeString(144, 52561, 5), PinSettingAuthCertActivity.class.getName());				
				
				// Both branches store mExists under a key decoded with identical arguments, so the
				// flag travels the same way whichever path is taken.
				data.setData(decodeString(-scrambledShorts[2], 52553, 5), mExists);
				
				moveToNext(CommonCertListActivity.class, data);
			} /* ID */
			else {
				DataSet data = new DataSet();
				data.setData(decodeString(seed & 0xeb, 52553, seed & 5), getString(mTitleId));
				data.setData(decodeString(105, 52553, 0), getString(mTitleId));
				data.setData(decodeString(-scrambledShorts[2], 52553, 5), mExists);
				
				moveToNext(PinSettingAuthIDActivity.class, data);
			}
			break;
		case R.id.btn취소:
			// After onBackPressed the case falls into default, which only breaks.
			onBackPressed();
		default:
			break;
		}
	}
	
	
	/**
	 * Builds the phone-authentication request from the verified DataSet. The screen name and the
	 * "25"/"24" value depend on mExists, one value is copied over from data under the same decoded
	 * key, and the whole incoming set is nested under its own key.
	 */
	public void moveToNext(DataSet data) {
		log.debug(decodeString(178, 0, 12));
		data.printAllData();
		
		DataSet phone = new DataSet();
		
		if ( mExists ) {
			phone.addData(decodeString(156, 52512, seed & 0xb), getString(R.string.pin_setting_추가인증_화면명_재설정));
			phone.addData(decodeString(131, 52513, 9), "25");
		} else {
			phone.addData(decodeString(156, 52512, seed & 0xb), getString(R.string.pin_setting_추가인증_화면명));
			phone.addData(decodeString(131, 52513, 9), "24");
		}
		
		
		phone.addData(decodeString(148, 3192, seed & 0xf), decodeString(197, 52559, 14));
		// The same decodeString call serves as both the key written into phone and the key looked
		// up in data.
		phone.addData(decodeString(45, 8372, seed >>> 2), data.getString(decodeString(45, 8372, seed >>> 2)));
		phone.addData(decodeString(0, 1176, seed >>> 2), "");
		
		// The nested set carries every entry of the verified data inside the phone request.
		DataSet phoneData = new DataSet();
		phoneData.setKey(decodeString(-scrambledShorts[3], 52541, 5));
		phoneData.addData(data);
        phone.addData(phoneData);
        
		new SHBPhoneAuthUtil(this).phoneAuthStart(phone);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for REQ_AUTH_CERT is handled. Any other result is ignored, and super
		// is not called.
		if(requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT && resultCode ==  RESULT_OK) {
			DataSet result = (DataSet) data.getSerializableExtra(decodeString(87, 52529, seed & 7));
			result.printAllData();
			
			//인증객체에서 받은 값을 추가 하여 다음 화면으로 이동 
			DataSet pinAuthData = new DataSet();
			// Copies the phone result into a fresh set before adding the verification-type entry.
			pinAuthData.setData(result);
			
			RadioButton rbtn인증서 = (RadioButton) findViewById(R.id.rbtn인증서);
			// Reads the radio button again, so the value added depends on the choice that is still
			// on screen. The two decoded values differ only in charSeed (52579 vs 52578).
			if(rbtn인증서.isChecked()){
				pinAuthData.addData(decodeString(122, 52541, seed & 0xf), decodeString(197, 52579, seed & 0x53));		
			} else {
				pinAuthData.addData(decodeString(122, 52541, seed & 0xf), decodeString(197, 52578, seed & 0x53));
			}
			moveToNext(PinSetting10Activity.class, pinAuthData);
		}
	}

    // 인코딩된 테이블에서 문자열 복원
    private static String decodeString(int indexSeed, int charSeed, int lengthSeed){
        char[] resBuf = new char[19 - lengthSeed]; int resIdx = 0; int strIdx = 201 - indexSeed;
        int mod = 52628 - charSeed;
        short[] rawStr = scrambledShorts;
        if(rawStr == null) {
            mod = resBuf.length - 1 + -strIdx++ - 3726;
        }
        do{
            resBuf[resIdx++] = (char) mod;
            if(resIdx == resBuf.length) break;
            mod += -rawStr[strIdx++] - 3726;
        } while(true);
        return new String(resBuf).intern();
    }
    
    /**
     * Not final. Every decode call masks or shifts it to form its arguments, so changing it
     * changes every derived key.
     */
    private static int seed = 62;
    /**
     * Read by decodeString. Elements 2 and 3 are also negated to serve directly as indexSeed
     * values.
     */
    private static final short[] scrambledShorts = {
        39, -64, -13, -118, -3709, -3729, -3728, -3722,
        -3760, -3739, -3728, -3690, -3765, -3707, -3721,
        -3708, -3714, -3734, -3731, -3743, 8465, -1346,
        -6618, 4870, -10758, -4275, -17681, 11950, -8499,
        -3760, -3739, -3728, -3686, -3755, -3736, -3727,
        -3705, -3708, -3714, -3734, -3731, -3743, 8465,
        -1346, -6618, -3721, -3727, -3709, -3747, -3715,
        -3737, -3718, -3719, -2998, -4846, -6974, 3050,
        -3760, -3739, -3728, -3690, -3765, -3707, -3721,
        17745, -11179, -17744, 8541, 2638, -6554, -3712,
        -3739, -3730, -3713, -3720, -3728, -3708, -3744,
        -3738, 10833, -4275, -3446, 159, -3734, -3713,
        -3713, -3724, -3732, -3722, -3743, -3709, -3752,
        -3699, -3723, -3745, -3707, -3720, -3746, -3732,
        -3704, -3721, -3753, -3711, -3733, -3734, -3714,
        -3728, -3707, -3755, -3715, -3715, -3737, -3718,
        -3719, -3738, -3724, -3729, -3722, -3719, -3741,
        -3711, -3720, -3731, -3723, -3745, -3707, -3760,
        -3739, -3728, -3690, -3765, -3707, -3721, -3714,
        -3728, -3707, -3755, 8465, -1346, -6618,
        -3720, -3746, -3732, -3711, -3719, -3731,
        -3743, -3696, -3746, -3725, -3714, -3749,
        -3699, -3723, -3745, -3707, -3531, -7929,
        -10302, -3720, -3746, -3732, -3704, -3721,
        -3753, -3711, -3733, -3734, -3715, -3715,
        -3737, -3718, -3719, -3760, -3739, -3728,
        -3686, -3755, -3736, -3727, -3705, -3714,
        -3728, -3707, -3755, 8465, -1346, -6618,
        -3720, -3746, -3732, -3711, -3719, -3731,
        -3743, -3700, -3745, -3711, -3736, -3727,
        -3725, -398, -3866, -10302

        };
    
}
