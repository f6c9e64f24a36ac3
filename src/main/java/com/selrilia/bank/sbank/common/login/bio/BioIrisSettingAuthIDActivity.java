/*
 * Runs the ID/password step of biometric sensor setup. initView sets the login type to ID, reads
 * the mode from mParams and picks the registration code, media code and titles. The parent's
 * requestIDPW feeds the fragment's params into startLogin, which sets the result key and adds the
 * device id, fixed fields and codes, then sends them through BioLoginDataService.requestAuthID
 * once UtilLogin has added its data. A bio-auth response is extended with a result entry and
 * forwarded to BioIrisSetting00Activity; a failure unlocks and closes the loading bar.
 */
package com.selrilia.bank.sbank.common.login.bio;

import android.content.Intent;

import com.lordara.ssonapps.android.device.DeviceManager;
import com.selrilia.bank.sbank.common.cert.CommonIDPWActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.bank.sbank.dataservice.login.BioLoginDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 바이오 인식센서 설정 - 아이디/비밀번호 인증
 */
public class BioIrisSettingAuthIDActivity extends CommonIDPWActivity {

	/**
	 * Step values for decodeString: the character after the k-th one is derived from entry
	 * tableStart+5+k.
	 */
	private static final short[] encodedTable = { 117, 58, -44, 10, -1738, -1738, -1738, -1738, -1738,
			-1738, -1738, -1738, -1738, -1738, -1738, -1738, -1738, -1738, -16271, -1189, 12217, -16550,
			-5186, 16551, -1738, -1738, -1738, -1738, -1738, -1738, -1738, -862, 5709, -4734, -8990, 2382,
			-1743, -1741, -1730, -1728, -1762, -1743, -1726, -1189, -5182, -1630, -5619, 2382, -1761,
			-1739, -1738, -1737, -1737, -1736, -1744, -1718, -1732, -1767, -1731, -1732, -1722, -1760,
			-1729, -1747, -1728, -1726, -1768, -1718, -1739, -1750, -1715, -1765, -1741, -1719, -1757,
			-1737, -1721, -1751, -1744, -1736, -1766, -1711, -5458, 1398, -1189, 1293, -4734, -4307,
			-2966, -1189, -7030, -862, -1744, -1718, -1732, -1767, -1731, -1732, -1722, -1760, -1729,
			-1747, -1728, -1726, -1764, -1719, -1753, -1728, -1737, -1739, -16297, -1189, -2018, -5623,
			3078, -2809, -5623, -5458, 1398, -1189, -7030, -862, -4307, -2966, -1189, 1293, -4734, 1174,
			-2074, -1398, -1189, -7030, -862, 5709, -4734 };

	/**
	 * Used only in decodeString arguments; with 107, decodeKey & 0x1c is 8, decodeKey & 5 is 1,
	 * decodeKey & 0x1d is 9, decodeKey & 6 is 2 and decodeKey >>> 2 is 26.
	 */
	private static int decodeKey = 107;

	private int mTitleId;
	private int mSubTitleId;
	
	/**
	 * Matched against four fixed strings; the codes below stay null and the title ids 0 when
	 * nothing matches.
	 */
	private String mBio인증가입해지여부 = null;
	private String m등록해지구분 = null;
	private String m매체구분 = null;

	@Override
	public void initView() {

		// The provisional title set after this is replaced once a mode is recognised.
		super.initView();
		
		// 로그인 타입이 ID 타입임을 설정
		mLoginType = Login.LOGIN_TYPE.ID;
		
		setTopTitle(R.string.bio_setting_title_01, R.string.pin_setting_ID입력, true, true, false);
		
		// 바이오 등록 종류
		mBio인증가입해지여부 = mParams.findString(decodeString(48100, decodeKey & 0x1c, (decodeKey & 0x1c) | 0x72));
		
		// Only the second branch uses R.string.bio_setting_title_03; its table start comes from
		// encodedTable[0].
		if (mBio인증가입해지여부.equals(decodeString(54813, 5, 82)))
		{
			m등록해지구분 = decodeString(decodeKey & 5, (decodeKey & 5) - 1, ((decodeKey & 5) - 1) | 0x26);
			m매체구분 = decodeString(0, 1, 47);
			mTitleId = R.string.bio_setting_title_01;
			mSubTitleId = R.string.pin_setting_ID입력;
		} 
		else if (mBio인증가입해지여부.equals(decodeString(54813, 5, encodedTable[0])))
		{
			m등록해지구분 = decodeString(decodeKey & 0x1d, 0, 38);
			m매체구분 = decodeString(0, 1, 47);
			mTitleId = R.string.bio_setting_title_03;
			mSubTitleId = R.string.pin_setting_ID입력;
		} 
		else if (mBio인증가입해지여부.equals(decodeString(51600, 5, decodeKey + 5)))
		{
			m등록해지구분 = decodeString(decodeKey & 5, (decodeKey & 5) - 1, ((decodeKey & 5) - 1) | 0x26);
			m매체구분 = decodeString(0, 1, 48);
			mTitleId = R.string.bio_setting_title_01;
			mSubTitleId = R.string.pin_setting_ID입력;
		} 
		else if (mBio인증가입해지여부.equals(decodeString(51600, 5, 77)))
		{
			m등록해지구분 = decodeString(decodeKey & 0x1d, 0, 38);
			m매체구분 = decodeString(0, 1, 48);
			mTitleId = R.string.bio_setting_title_01;
			mSubTitleId = R.string.pin_setting_ID입력;
		}
		
		setTopTitle(mTitleId, mSubTitleId, true, true, false);
	}

	@Override
	public void requestIDPW(DataSet params) {
		startLogin(params);
	}

	protected void startLogin(DataSet params) {
		showLoadingBar();
		// Picks which of two decoded values goes into one request field.
		boolean isRegister = mParams.getBoolean(decodeString(27, 18, 87));

		// 결과 DataSet을 담을 Key값 설정
		params.setKey(decodeString(24, 4, decodeKey & 0xbf));

		// 사용자 단말기 기기코드 전송
		params.addData(decodeString(52, 7, 70), DeviceManager.getUniqueId(getApplication()));

		// Fixed field; the value expression reduces to decodeString(0, 0, 38), since decodeKey & 6
		// is 2.
		params.addData(decodeString(51016, 5, 38), decodeString(decodeKey & 6, (decodeKey & 6) - 2, ((decodeKey & 6) - 2) | 0x26));

		// 등록/해지 구분
		params.setData(decodeString(46273, 5, decodeKey >>> 2), m등록해지구분);

		// 매체구분
		params.setData(decodeString(47540, decodeKey & 7, decodeKey + 2), m매체구분);

		// Same key either way; the registering value's arguments reduce to (1, 0, 38).
		if (isRegister) {
			params.setData(decodeString(37, 7, 31), decodeString(decodeKey & 5, (decodeKey & 5) - 1, ((decodeKey & 5) - 1) | 0x26));
		} else {
			params.setData(decodeString(37, 7, 31), decodeString(0, 0, 38));
		}

		// Recomputes the key set with setKey, so UtilLogin and the result key agree.
		UtilLogin.addDataSetKTB(this, decodeString(24, 4, decodeKey & 0xbf), params,
				new UtilLogin.UtilLoginListener() {

					@Override
					public void resultAddDataSetKTB(DataSet set) {
						// Sends the captured params, not the callback's set.
						new BioLoginDataService(BioIrisSettingAuthIDActivity.this).requestAuthID(params);
					}
				}, false);
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		mIDPWFragment.unlock();
		closeLoadingBar();
		super.onFailDataService(event);
	}
	
    @Override
    public void onCompleteDataService(RequestEvent event) {
    	// Lock and unlock run back to back, so the fragment is unlocked and the loading bar closed
    	// before the result is built.
    	if (event.getTag() == BioLoginDataService.TAG_BIO_AUTH)
		{
			try 
			{
				mIDPWFragment.lock();
			} 
			finally 
			{
				mIDPWFragment.unlock();
				closeLoadingBar();
			}
			
			log.debug(decodeString(13, 27, -1)); 
					
			DataSet dataSet = event.getPaseData();
					
			// 결과값 추가
			dataSet.addData(decodeString(39, 4, decodeKey - 2), decodeString(decodeKey & 6, (decodeKey & 6) - 2, ((decodeKey & 6) - 2) | 0x26));
				
			Intent intent = new Intent(this, BioIrisSetting00Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Forwards the extended response under a decoded extra key.
			intent.putExtra(decodeString(27, 21, 49), dataSet);
			startActivity(intent);

		}
		else
		{
	    	super.onCompleteDataService(event);
	    }
    }
	
    @Override
    protected void onLoginComplete(DataSet dataSet) {
    	/* 여기에서 로그인 처리를 하지 않음. */
    }
    
	/**
	 * Argument roles differ from the certificate activity: start sets the first character as
	 * start+48, and tableStart positions the reads. Each next character is the previous plus the
	 * next entry plus 1738.
	 */
	private static String decodeString(int start, int length, int tableStart) {
		short[] table = encodedTable;
		int index = tableStart + 4;
		int i = 0;
		int count = length + 1;
		int key = start + 48;
		char[] buf = new char[count];
		if (table == null) {
			key = key + index + 1738;
		}
		while (true) {
			int pos = i;
			index++;
			i++;
			buf[pos] = (char) key;
			// Returns after count characters, having read exactly length table entries.
			if (i == count) {
				return new String(buf).intern();
			}
			key = key + table[index] + 1738;
		}
	}

}
