package com.selrilia.bank.sbank.common.login.pin;

import android.content.Intent;
import android.os.Handler;

import com.selrilia.bank.sbank.common.cert.CertPwdFragment;
import com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.bank.sbank.dataservice.login.PinDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.SystemInfo;

/**
 * Certificate-password step. It hosts CertPwdFragment, and on confirm builds a request with the
 * formatted app version, the AES-encrypted password and a flag from mParams, then sends it through
 * PinDataService.requestAuthCert once UtilLogin.addDataSetKTB calls back. On success it wipes the
 * password, adds a value to the response, and returns it to PinSetting00Activity with CLEAR_TOP
 * and SINGLE_TOP. The loading bar shown in startLogin is closed in the finally block or in
 * onFailDataService.
 */
public class PinSettingAuthCertActivity extends CommonCertPwdActivity {

	/**
	 * Left empty, so a base-class login completion has no effect here.
	 */
	@Override
	protected void onLoginComplete(DataSet paramDS) {
	}
	
	@Override
	protected void setCertPwdFragment() {
		BaseFragment frag = mMenuHelper.getFragmentForName(CertPwdFragment.class.getName());
		mMenuHelper.putFragment(R.id.certPwdFragment, frag, mParams);
		mPwdFragment = (CertPwdFragment) frag;
		mPwdFragment.setOnCertPwdFragmentListener(this);
		// The focus request is posted to run after this method returns, and is skipped if the
		// fragment has no password field.
		new Handler().post(new Runnable() {
			public void run() {
				SBSecureEditText pwEdit = mPwdFragment.getCertPwdEditText();
				if(pwEdit != null){
					pwEdit.setFocusableInTouchMode(true);
					pwEdit.requestFocus();
				}
			}
		});
	}

	@Override
	public void onPwdComfirm(final DataSet selected) {
		startLogin();
	}
	
	@Override
	public void onPwdCancel() {
		onBackPressed();
	}

	protected void startLogin() {
		showLoadingBar();
		// Chooses which of the two decoded values is stored at the last setData.
		boolean exists = mParams.getBoolean(decodeString(14, 13, 54457));
		String storedCertPwd = mPwdFragment.getCertPwdEditText().getAesEncData();

		String code = decodeString(47, 4, 54467);
		final DataSet param = new DataSet(code);
		// Element 0 is 39, so this decodes 8 chars (39 & 0x1f = 7) starting at index 62.
		short first = scrambledShorts[0];
		param.setData(decodeString(first, first & 0x1f, 6748), decodeString(63, 10, 54484));
		int versionBits = seed & 3;
		// seed & 3 is 1, so the pattern has 2 chars from index 100. replaceAll treats it as a
		// regex and removes matches from the version name before formatting.
		param.setData(decodeString(0, 8, 0), String.format(decodeString(32, 2, 54495), SystemInfo.getVersionName(this).replaceAll(decodeString(versionBits, versionBits, 54440),"")));
		param.setData(decodeString(seed >>> 2, 6, 3468), storedCertPwd);
		param.setData(decodeString(70, 7, 54447), exists ? decodeString(seed >>> 2, 0, 54483) : decodeString(seed >>> 2, 0, 54484));
	
	    // The request is sent only inside this callback. param is final so the callback can use
	    // it.
	    UtilLogin.addDataSetKTB(this, code, param, new UtilLogin.UtilLoginListener() {
			@Override
			public void resultAddDataSetKTB(final DataSet result) {
				// 인증서를 이용 로그인을 하는 서비스를 호출
				PinDataService service = new PinDataService(PinSettingAuthCertActivity.this);
				service.requestAuthCert(param, mPwdFragment.getSelectedCert());
			}
		}, false);

	}
	
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		
		switch (event.getTag()) {
		case PinDataService.TAG_PIN_AUTH:
			// The finally block unlocks the fragment and closes the loading bar even if a step
			// throws.
			try {
				mPwdFragment.lock();
				// Removes the password from the selected certificate's data once authentication
				// has succeeded.
				mPwdFragment.getSelectedCert().removeData(CertPwdFragment.KEY_PASSWORD);
				
				log.debug(decodeString(97, scrambledShorts[3] - 1, 54471));
				SBSecureEditText.clearSecureKey();
				
				DataSet paseData = event.getPaseData();
				// seed & 0xe is 4, so the base is 0xd4a9 | 4 = 0xd4ad.
				int keyBits = seed & 0xe;
				paseData.addData(decodeString(43, keyBits, 0xd4a9 | keyBits), decodeString(seed >>> 2, 0, 54483));
				
				Intent intent = new Intent(this, PinSetting00Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				// PinSetting00Activity reads its DataSet in onNewIntent only when its own key is
				// present in the intent.
				intent.putExtra(decodeString(30, 16, 54457), paseData);
				
				startActivity(intent);
			} finally {
				mPwdFragment.unlock();
				closeLoadingBar();
			}			
			break;
		default:
			super.onCompleteDataService(event);
			break;
		}
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		// Mirrors the finally block, so a failed request leaves the fragment usable.
		mPwdFragment.unlock();
		closeLoadingBar();
		super.onFailDataService(event);
	}

    // 인코딩된 테이블에서 문자열 복원
    private static String decodeString(int pos, int len, int mod){
        char[] str = new char[len+1]; int i = 0; int j = 101 - pos;
        short[] table = scrambledShorts;
        mod = 54532 - mod;
        if(table == null) mod += j++ + 1738;
        while(true){
            str[i++] = (char) mod;
            if(i == str.length) break;
            mod += table[j++] + 1738;
        }
        return new String(str).intern();
    }
    
    /**
     * 213 gives seed & 3 = 1, seed & 0xe = 4 and seed >>> 2 = 53.
     */
    private static int seed = 213;
    private static final short[] scrambledShorts = {
        39, -106, -121, 28,
        -1738, -1738, -1738, -1738,
        -1738, -1738, -1738, -1738,
        -1738, -1738, -1738, -1738,
        -1738, -1738, -16271, -1189,
        12217, -16550, -5186, 16551,
        -1738, -1738, -1738, -1738,
        -1738, -1738, -1738, -1743,
        -1741, -1730, -1728, -1762,
        -1743, -1726, -1737, -1739,
        -1738, -1738, -1738, -1738,
        -1738, -1738, -1738, -1738,
        -1189, -3915, -2466, -2318,
        -1602, 4838, -1754, -1739,
        -1738, -1738, -16297, -1189,
        -2018, -5623, -1374, 1182,
        -4609, 3498, -915, -7730,
        4838, -1660, -1805, -1744,
        -1718, -1732, -1753, -1745,
        -1733, -1721, -1768, -1718,
        -1739, -1750, -1715, -1765,
        -1741, -1719, -1757, -1744,
        -1718, -1732, -1753, -1745,
        -1733, -1721, -1764, -1719,
        -1753, -1728, -1737, -1739,
        -1784, -9073, 949, -2186,
        -2914, 15618, -1739, -1735,
        -1736
    };
}
