package com.selrilia.bank.sbank.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.UsePreference;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;

/**
 * <pre>
 * com.selrilia.bank.sbank.activity.setting
 *    |_ SettingSecureEditActivity
 * 
 * 보안키패드 입력 표시 설정: 키패드 입력창에 마지막 입력 문자를 보일지(SECURE_EDIT_OFF),
 * 모두 가릴지(SECURE_EDIT_ON)를 SBSecureEditText 가 읽는 환경설정에 저장한다.
 * </pre>
 */
public class SettingSecureEditActivity extends CommonFragmentActivity implements View.OnClickListener {

	private RadioButton m입력표시RB = null;
	private RadioButton m입력숨김RB = null;

	UsePreference usePref = new UsePreference();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		usePref.LoadConfig(this);

		setContentView(R.layout.setting_secure_edit_view);

		setTopTitle(R.string.setting보안키패드설정타이틀);

		m입력표시RB = (RadioButton) findViewById(R.id.입력표시RB);
		m입력숨김RB = (RadioButton) findViewById(R.id.입력숨김RB);

		// 저장된 값이 없으면 SBSecureEditText 와 같이 SECURE_EDIT_OFF(마지막 문자 표시)
		if (usePref.getIntValue(SBSecureEditText.SECURE_EDIT_SETTING, SBSecureEditText.SECURE_EDIT_OFF) == SBSecureEditText.SECURE_EDIT_ON) {
			m입력숨김RB.setChecked(true);
		} else {
			m입력표시RB.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.확인B:
			usePref.setIntValue(SBSecureEditText.SECURE_EDIT_SETTING,
					m입력숨김RB.isChecked() ? SBSecureEditText.SECURE_EDIT_ON : SBSecureEditText.SECURE_EDIT_OFF);

			alert.showFinishAlertMsg(R.string.setting보안키패드설정완료);
			break;
		case R.id.취소B:
			finish();
			break;
		}
	}
}
