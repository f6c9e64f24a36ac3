/*
 * Runs the certificate-password step of biometric sensor setup. initView reads a mode string from
 * mParams and picks the registration/cancellation code, the media code and the title resources.
 * When the password fragment confirms, startLogin builds a request DataSet with the encrypted
 * password, the app version and those codes, lets UtilLogin add its data, then sends it through
 * BioLoginDataService. A bio-auth response clears the password and keypad key and forwards the
 * parsed result to BioIrisSetting00Activity; a failure unlocks the fragment and closes the loading
 * bar. Request keys and fixed values come from decodeString over the static table.
 */
package com.selrilia.bank.sbank.common.login.bio;

import android.content.Intent;
import android.os.Handler;

import com.selrilia.bank.sbank.common.cert.CertPwdFragment;
import com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.bank.sbank.dataservice.login.BioLoginDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.SystemInfo;

/**
 * 바이오 인식센서 설정 - 인증서 인증
 */
public class BioIrisSettingAuthCertActivity extends CommonCertPwdActivity {

	/**
	 * Step values for decodeString: the character after the k-th one is derived from entry
	 * start+4+k.
	 */
	private static final short[] encodedTable = { 60, -112, 30, -30, 1738, 1738, 1738, 1738, 1738,
			1738, 1738, 1738, 1738, 1738, 1738, 1738, 1738, 1738, 16271, 1189, -12217, 16550, 5186,
			-16551, 1738, 1738, 1738, 1738, 1738, 1738, 1738, 862, -5709, 4734, 8990, -2382, 1743,
			1741, 1730, 1728, 1762, 1743, 1726, 1737, 1739, 1738, 1738, 1738, 1738, 1738, 1738,
			1738, 1738, 1737, 1736, 1744, 1718, 1732, 1767, 1731, 1732, 1722, 1760, 1729, 1747,
			1728, 1726, 1768, 1718, 1739, 1750, 1715, 1765, 1741, 1719, 1757, 1189, 3915, 2466,
			2318, 1602, -4838, 5458, -1398, 1189, -1293, 4734, 4307, 2966, 1189, 7030, 862, 1744,
			1718, 1732, 1767, 1731, 1732, 1722, 1760, 1729, 1747, 1728, 1726, 1764, 1719, 1753,
			1728, 1737, 1739, 1754, 1739, 1738, 1738, 16297, 1189, 2018, 5623, 1374, -1182, 4609,
			-3498, 915, 7730, -4838, -3078, 2809, 5623, 1660, 1805, 5458, -1398, 1189, 7030, 862,
			4307, 2966, 1189, -1293, 4734, -1174, 2074, 1398, 1189, 7030, 862, -5709, 4734, 1784,
			9073, -949, 2186, 2914, -15618, 1739, 1735, 1736 };

	/**
	 * Mutable static used only as arithmetic inside decodeString arguments; with 11, decodeKey >>>
	 * 1 is 5, decodeKey & 5 is 1, decodeKey - 4 is 7 and decodeKey | 0x10 is 27.
	 */
	private static int decodeKey = 11;

	/**
	 * Compared against four fixed strings in initView to choose the codes and titles.
	 */
	private String mBio인증가입해지여부 = null;
	/**
	 * Both codes are sent in startLogin and stay null when no initView branch matches.
	 */
	private String m등록해지구분 = null;
	private String m매체구분 = null;
	
	/**
	 * Remain 0 if no branch matches, and the second setTopTitle then receives 0.
	 */
	private int mTitleId;
	private int mSubTitleId;
	
    /* (non-Javadoc)
     * @see com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity#setCertPwdFragment()
     */
    @Override
    protected void setCertPwdFragment() {
    	// Keeping a typed reference and registering this activity as listener routes confirm and
    	// cancel back to onPwdComfirm and onPwdCancel.
    	BaseFragment fragment = mMenuHelper.getFragmentForName(CertPwdFragment.class.getName());
    	mMenuHelper.putFragment(R.id.certPwdFragment, fragment, mParams);
    	mPwdFragment = (CertPwdFragment) fragment;
    	mPwdFragment.setOnCertPwdFragmentListener(this);
    	
    	// 인증서 로그인 페이지 화면을 보여줄 때, 페이지 열자 마자 비밀번호 입력란에 포커스를 주어 키패드가 나오도록 함
    	Handler handler = new Handler();    	
    	// Posting defers the focus request to a later message on this thread's looper; the null
    	// check skips it if the fragment has no edit text by then.
    	handler.post(new Runnable() {
    		
    		@Override
    		public void run() {
    			
    			SBSecureEditText editText = mPwdFragment.getCertPwdEditText();
    			
    			if(editText != null)
    			{
    				// In touch mode requestFocus fails unless the view is focusable in touch mode,
    				// so this must come first.
    				editText.setFocusableInTouchMode(true);
    				editText.requestFocus();
    			}
    		}
    	});
    }
    
	@Override
	public void initView() {
		super.initView();
		
		// Title 설정
		setTopTitle(R.string.bio_setting_00_인증서인증, R.string.cert_인증서목록, true, true, false);
		
		// Overwrites the provisional title above once a mode is recognised.
		mBio인증가입해지여부 = mParams.findString(decodeString(136, 8, 48111));

		// The four branches pair two registration codes (table start 12 or 20) with two media
		// codes (start 49 or 50); all use the same titles.
		if (mBio인증가입해지여부.equals(decodeString(83, decodeKey >>> 1, 54824))) {
			m등록해지구분 = decodeString(49, 0, 12);
			m매체구분 = decodeString(49, 1, decodeKey);
			mTitleId = R.string.bio_setting_00_인증서인증;
			mSubTitleId = R.string.cert_인증서목록;
		} else if (mBio인증가입해지여부.equals(decodeString(131, decodeKey >>> 1, 54824))) {
			m등록해지구분 = decodeString(49, 0, 20);
			m매체구분 = decodeString(49, 1, decodeKey);
			mTitleId = R.string.bio_setting_00_인증서인증;
			mSubTitleId = R.string.cert_인증서목록;
		} else if (mBio인증가입해지여부.equals(decodeString(126, decodeKey >>> 1, decodeKey | 0xc990))) {
			m등록해지구분 = decodeString(49, 0, 12);
			m매체구분 = decodeString(50, decodeKey & 5, decodeKey);
			mTitleId = R.string.bio_setting_00_인증서인증;
			mSubTitleId = R.string.cert_인증서목록;
		} else if (mBio인증가입해지여부.equals(decodeString(78, decodeKey >>> 1, decodeKey | 0xc990))) {
			m등록해지구분 = decodeString(49, 0, 20);
			m매체구분 = decodeString(50, decodeKey & 5, decodeKey);
			mTitleId = R.string.bio_setting_00_인증서인증;
			mSubTitleId = R.string.cert_인증서목록;
		}
		
		// Applies the title chosen by the branch.
		setTopTitle(mTitleId, mSubTitleId, true, true, false);
	}
	
    @Override
    public void onPwdComfirm(DataSet params) {
    	// The loading bar shown here stays up until onCompleteDataService or onFailDataService
    	// closes it.
    	startLogin();
    }
    
    @Override
    public void onPwdCancel() {
    	onBackPressed();
    }
    
    /* (non-Javadoc)
     * @see com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity#onLoginComplete(com.selrilia.sswf.core.data.DataSet)
     */
    @Override
    protected void onLoginComplete(DataSet dataSet) {
    	/* 여기에서 로그인 처리를 하지 않음. */
    }
    
    /**
     * 서버로 로그인 조회요청
     */
    protected void startLogin() {
    	showLoadingBar();
    	
        // Decides which of two values goes into one request field.
        boolean isRegister = mParams.getBoolean(decodeString(88, 18, 38));
        
        // 암호화된 비밀번호
        String encPassword = mPwdFragment.getCertPwdEditText().getAesEncData();
        
        // The same name labels the DataSet and is handed to UtilLogin.addDataSetKTB.
        String dataSetName = decodeString(106, 4, 28);
        DataSet dataSet = new DataSet(dataSetName);
        
        // Next, the version name with every match of a decoded regular expression removed is
        // placed into a decoded format string.
        dataSet.setData(decodeString(114, decodeKey - 4, 47747), decodeString(39, decodeKey - 1, decodeKey));
        
        // Send App Version
        dataSet.setData(decodeString(145, decodeKey - 3, 0xd4d7 | (decodeKey - 3)), 
        		String.format(decodeString(124, decodeKey >>> 2, (decodeKey >>> 2) - 2),
        				SystemInfo.getVersionName(this).replaceAll(decodeString(144, decodeKey & 5, (decodeKey & 5) | 0x36), "")));
        
        // 암호화된 비밀번호 전송
        dataSet.setData(decodeString(72, decodeKey - 5, 51027), encPassword);
        
		// Both branches write the same key; only the decoded value differs (table start 12 versus
		// decodeKey, 11).
		if (isRegister) {
            dataSet.setData(decodeString(32, decodeKey - 4, 48), decodeString(49, 0, 12));
		} else {
            dataSet.setData(decodeString(32, decodeKey - 4, 48), decodeString(49, 0, decodeKey));
		}
		
		// Sends the codes chosen in initView, null if no mode matched.
		dataSet.setData(decodeString(decodeKey | 0x10, decodeKey >>> 1, 46284), m등록해지구분);
        dataSet.setData(decodeString(121, decodeKey & 7, (decodeKey & 7) | 0xb9bc), m매체구분);
		
		// The request goes out only from the callback, after UtilLogin has added its data; the
		// callback's set is ignored and the captured dataSet is sent with the selected
		// certificate.
		UtilLogin.addDataSetKTB(BioIrisSettingAuthCertActivity.this, dataSetName, dataSet, new UtilLogin.UtilLoginListener() {
			
			@Override
			public void resultAddDataSetKTB(DataSet set) {
				new BioLoginDataService(BioIrisSettingAuthCertActivity.this)
						.requestAuthCert(dataSet, mPwdFragment.getSelectedCert());
			}
		}, false);
    }
    
    @Override
    public void onCompleteDataService(RequestEvent event) {
    	// Only bio-auth responses are handled here; any other tag falls through to the parent.
    	if (event.getTag() == BioLoginDataService.TAG_BIO_AUTH)
		{
			try 
			{
				// The finally block unlocks and closes the loading bar even if building the result
				// or starting the activity throws.
				mPwdFragment.lock();
				// 패스워드 비우기
				mPwdFragment.getSelectedCert().removeData(CertPwdFragment.KEY_PASSWORD);
				// 키보드 암호화 키값 제거
				log.debug(decodeString(0, 27, 24));
				// Runs after the stored password is removed.
				SBSecureEditText.clearSecureKey();
						
				// The parsed response gets one extra result entry and is passed on as an extra.
				DataSet dataSet = event.getPaseData();
						
				// 결과값 추가
				dataSet.addData(decodeString(110, 4, 50), decodeString(49, 0, 12));
				
				Intent intent = new Intent(this, BioIrisSetting00Activity.class);
				// With CLEAR_TOP and SINGLE_TOP, an existing BioIrisSetting00Activity in the task
				// has the activities above it finished and receives this intent instead of a new
				// instance being created.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(decodeString(51, 21, 38), dataSet);
				startActivity(intent);
				
			} finally 
			{
				mPwdFragment.unlock();
				closeLoadingBar();
			}
		}
		else
		{
	    	super.onCompleteDataService(event);
	    }
    }
    
    @Override
    public void onFailDataService(RequestEvent event) {
    	// Mirrors the success path's finally block before deferring to the parent.
    	mPwdFragment.unlock();
    	closeLoadingBar();
    	super.onFailDataService(event);
    }

	/**
	 * Builds length+1 characters: the first is tableStart+37, and each next one is the previous
	 * plus 1738 minus the next table entry from start+4. With length 0 one character is returned
	 * and no entry is read.
	 */
	private static String decodeString(int start, int length, int tableStart) {
		int count = length + 1;
		int key = tableStart + 37;
		int i = 0;
		int index = start + 4;
		short[] table = encodedTable;
		char[] buf = new char[count];
		int last = count - 1;
		if (table == null) {
			index++;
			key = key + -last + 1738;
		}
		while (true) {
			buf[i] = (char) key;
			// The check comes before the table read, so exactly length entries are consumed; an
			// index past the table end throws.
			if (i++ == last) {
				// Interning makes equal results share one instance.
				return new String(buf).intern();
			}
			short value = table[index];
			index++;
			key = key + -value + 1738;
		}
	}
}
