/*
 * Authenticates a user by ID and password through the inherited ID/password screen and, on
 * success, opens PinSetting00Activity with the server reply. requestIDPW hands the entered DataSet
 * to startLogin, which shows the loading bar, adds device and option entries and passes it through
 * UtilLogin.addDataSetKTB; the request to PinDataService is sent only from that helper's callback.
 * The reply comes back through onCompleteDataService or onFailDataService. Every DataSet key and
 * fixed value is built at run time by decodeString from ENCODED.
 */
package com.selrilia.bank.sbank.common.login.pin;

import android.content.Intent;

import com.lordara.ssonapps.android.device.DeviceManager;
import com.selrilia.bank.sbank.common.cert.CommonIDPWActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.bank.sbank.dataservice.login.PinDataService;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class PinSettingAuthIDActivity extends CommonIDPWActivity {
	/**
	 * Read only by decodeString; each call walks a contiguous run of entries picked by its
	 * arguments, so changing any entry changes every string built from that run.
	 */
	private static final short[] ENCODED = {68, -18, -101, 17, 1738, 1738, 1738, 1738, 1738, 1738, 1738, 1738, 1738, 1738,
			1738, 1738, 1738, 1738, 16271, 1189, -12217, 16550, 5186, -16551, 1738, 1738, 1738, 1738, 1738, 1738, 1738,
			1743, 1741, 1730, 1728, 1762, 1743, 1726, 1189, 5182, 1630, 5619, -2382, 1761, 1739, 1738, 1737, 1737, 1721,
			1751, 1744, 1736, 1766, 1711, 16297, 1189, 2018, 5623, 1744, 1718, 1732, 1753, 1745, 1733, 1721, 1768, 1718,
			1739, 1750, 1715, 1765, 1741, 1719, 1757, 1744, 1718, 1732, 1753, 1745, 1733, 1721, 1764, 1719, 1753, 1728,
			1737, 1739};
	/**
	 * Mutable static mixed into decodeString arguments; with 9, sKey | 0x12 is 27, sKey + 5 is 14
	 * and sKey >>> 2 is 2, so changing it changes which strings are produced.
	 */
	private static int sKey = 9;

	@Override
	public void initView() {
		super.initView();
		//------------------------------------------------------
		// 이번 로그인의 타입을 ID로 유지
		//------------------------------------------------------
		mLoginType = Login.LOGIN_TYPE.ID;
	}

	@Override
	protected void onLoginComplete(DataSet result) {}


	/**
	 * 로그인 요청
	 * @param dt	화면 입력 정보
	 */
	@Override
	public void requestIDPW(DataSet dt) {
		startLogin(dt);
	}

	/**
	 * 시작 로그인
	 * @param idpwInfo	화면 입력 정보
	 */
	protected void startLogin(DataSet idpwInfo) {
	    showLoadingBar();

		boolean saveID = mParams.getBoolean(decodeString(sKey | 0x12, 70, sKey + 5));
		
		// Same reference as idpwInfo, not a copy, so the caller's DataSet is modified; final so
		// the listener below can capture it.
		final DataSet params = idpwInfo;
        // decodeString(24, 39, 23) gives 5 characters from entries 43 to 46; the same call names
        // the DataSet passed to addDataSetKTB below.
        params.setKey(decodeString(24, 39, 23));

        params.addData(decodeString(52, sKey | 0x22, 20), DeviceManager.getUniqueId(getApplication()));
        params.addData(decodeString(51016, 34, 22), decodeString(sKey >>> 2, (sKey >>> 2) | 0x20, sKey | 0x12));
        // saveID picks between two one-character values that differ only in valueKey (1 or 0), so
        // their character codes differ by one.
        params.setData(decodeString(37, sKey | 0x12, 20), saveID ? decodeString(sKey & 7, 34, sKey | 0x12) : decodeString(0, 34, sKey | 0x12));

        // The auth request is sent only after this helper calls back, and it sends params, which
        // now carries every entry added above.
        UtilLogin.addDataSetKTB (PinSettingAuthIDActivity.this, decodeString(24, 39, 23), params, new UtilLogin.UtilLoginListener() {
			@Override
			public void resultAddDataSetKTB(DataSet ktb) {
				new PinDataService(PinSettingAuthIDActivity.this).requestAuthID(params);
			}
		}, false);

	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		// Unlocks the input form and hides the loading bar before the base class handles the
		// failure, so the user can try again.
		mIDPWFragment.unlock();
		closeLoadingBar();
		
		super.onFailDataService(event);
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		if(event.getTag() == PinDataService.TAG_PIN_AUTH) {	// PIN 설정 화면으로 이동
			try {
				mIDPWFragment.lock();
			}finally{
				mIDPWFragment.unlock();
				closeLoadingBar();
			}

			log.debug(decodeString(sKey + 4, 0, 0));
			DataSet result = event.getPaseData();
			// Adds the same one-character value built for the request above before the reply is
			// forwarded.
			result.addData(decodeString(39, 50, 23), decodeString(sKey >>> 2, (sKey >>> 2) | 0x20, sKey | 0x12));
			 	
	    	Intent intent = new Intent(this, PinSetting00Activity.class);
	    	// If PinSetting00Activity is already in the task, activities above it are cleared and
	    	// the existing instance receives this intent instead of a new one being created.
	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	intent.putExtra(decodeString(sKey | 0x12, (sKey | 0x12) << 1, sKey + 2), result);
	    	startActivity(intent);
		}
		else
			super.onCompleteDataService(event);
	}

	/**
	 * Builds a string of 28 - lengthKey characters: the first has code valueKey + 48, and each
	 * next one is the previous code minus ENCODED[position] plus 1738, starting at position
	 * positionKey + 4. For example, decodeString(sKey + 4, 0, 0) yields 28 characters using
	 * entries 4 to 30.
	 */
	private static String decodeString(int valueKey, int positionKey, int lengthKey) {
		int index = 0;
		int value = valueKey + 48;
		int length = 28 - lengthKey;
		int position = positionKey + 4;
		short[] data = ENCODED;
		char[] chars = new char[length];
		if (data == null) {
			value = value + -position + 1738;
			position++;
		}
		while (true) {
			int current = index;
			index++;
			chars[current] = (char) value;
			if (index == length) {
				// Interned, so repeated calls with the same arguments return the same String
				// instance.
				return new String(chars).intern();
			}
			value = value + -data[position] + 1738;
			position++;
		}
	}
}
