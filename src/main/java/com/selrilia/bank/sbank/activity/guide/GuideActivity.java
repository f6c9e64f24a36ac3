package com.selrilia.bank.sbank.activity.guide;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.UsePreference;
import com.selrilia.sbanking.R;

/**
 * 처음 실행할 때 MainActivity 가 여는 이용안내. 닫으면 안내를 본 것으로 남겨 다음부터 열지 않는다.
 */
public class GuideActivity extends CommonFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		findViewById(R.id.guide_닫기B).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.guide_닫기B) {
			UsePreference pref = new UsePreference();
			pref.LoadConfig(this);
			// MainActivity 가 안내를 열지 정할 때 읽는 값
			pref.setBooleanValue(MainActivity.decodeString(53897, 525, MainActivity.encodedStrings[206]), true);
			finish();
		}
	}
}
