/*
 * Shows the certificate revocation completion screen with its title and subtitle, and sends the
 * user to the main screen when the confirm button is tapped.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;

/**
 * 인증서 폐기 완료 화면
 */
public class ShbCertRevokeCompleteActivity extends CommonFragmentActivity {

	/**
	 *[최초 실행]<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_revoke_complete_activity);
		
		//타이틀 설정
		setTopTitle(getString(R.string.인증서폐기), getString(R.string.CERT_REVOKE완료_sub_title));
		
		//확인 버튼
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			// The screen's only action: goMain is called directly and no result is set for a
			// caller.
			@Override
			public void onClick(View view) {
				//메인 화면으로 이동
				goMain();
			}
		});
	}
}
