package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
* 인증서 재발급
* @classname ShbCertIssueReReqActivity
*/
public class ShbCertIssueReReqActivity extends CommonFragmentActivity implements View.OnClickListener {
	
	//전달 받은 데이터셋
	private DataSet dataSet = null;
	
	/**
	 *[최초 실행]<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shb_certcenter_issue_re_req_activity);
		
		//타이틀 설정
		setTopTitle(getString(R.string.인증서발급), getString(R.string.CERT_ISSUE재발급_sub_title), 3, 6);
		
		//전달 받은 데이터셋
		dataSet = getIntentDataSet();
		
		// The data set received from the previous screen is forwarded unchanged to the password
		// input screen, so every key set earlier in the re-issue flow reaches that screen.
		findViewById(R.id.btn_재발급).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//인증서 암호 입력 화면으로 이동
				moveToNext(ShbCertIssueInputPWDActivity.class, dataSet);
			}
		});
	}
}
