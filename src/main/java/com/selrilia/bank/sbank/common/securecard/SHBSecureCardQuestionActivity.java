/*
 * Shows a popup that explains the secure card serial number. It sets the layout and popup title,
 * then fills the bullet view's text with an HTML-formatted message.
 */
package com.selrilia.bank.sbank.common.securecard;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.BulletTextView;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;

/**
 * 일련번호를 안내하는 액티비티
 *
 */
public class SHBSecureCardQuestionActivity extends CommonFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_secure_card_question_activity);
		setPopupTitle(getString(R.string.SEC_sub_title_일련번호안내));
		BulletTextView bullet = (BulletTextView)findViewById(R.id.bullet);
		SBTextView aTV = (SBTextView)bullet.findViewById(R.id.txtBullet);
		// The first resource string is a format whose placeholder gets the second resource string,
		// and the result is rendered as HTML.
		aTV.setHtmlFormatText(String.format(getContext().getString(R.string.CERT_보안카드일련번호안내3),getString(R.string.CERT_보안카드일련번호안내4)));
	}
}
