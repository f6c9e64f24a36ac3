package com.selrilia.bank.sbank.common.secure;

import com.selrilia.sswf.core.base.LoadingHelper;

/**
 * 하이브리드 공인인증서 서명 화면 <br/>
 */
public class CertSignHybridActivity extends CertSignActivity {

	/**
	 * Always returns true, so the screen cache is kept for every sign result.
	 */
	@Override
	public boolean prevProcessSignResult() {
		// 서명 결과 처리 전 현재 화면 캐시를 유지
		LoadingHelper.SimpleLoadingHelper.getSingleton().keepDrawingCache(this);
		return true;
	}
	
}
