package com.selrilia.sbanking.ui.id_ma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.M0EditView;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * Membership: from the login screen an account holder joins: the account and its password
 * (C2092), the name with the resident number and a free ID (the join pages), the join (H0011);
 * the same person can't join twice. Her first login with the new ID (A0050) asks her to agree to
 * the ID login's terms (MC4), after the passwords step (A0053); then the ID logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class MembershipTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	@Test
	public void anAccountHolderJoinsOnceAndLogsInWithHerId() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_01).performClick();
		ShadowActivity.IntentForResult login = OldBank.startedForResult(ACTION + "ACTION_M0_EDIT_VIEW");
		Activity m0 = OldBank.open(login.intent);
		m0.findViewById(R.id.join_btn).performClick();
		Activity kind = OldBank.open(OldBank.started(ACTION + "ACTION_MC1_CONFIRM_VIEW"));
		kind.findViewById(R.id.btn_join_per).performClick();
		Activity terms = OldBank.open(OldBank.started(ACTION + "ACTION_MC2_CONFIRM_VIEW"));
		terms.findViewById(R.id.is_checked1).performClick();
		terms.findViewById(R.id.btn_ok).performClick();

		MC3EditView join = OldBank.open(OldBank.started(ACTION + "ACTION_MC3_EDIT_VIEW"));
		holder(join);
		OldBank.await(() -> join.getString(R.string.check_name_pass).equals(OldBank.alert()));
		ok();
		((EditText) join.findViewById(R.id.input_id)).setText("newjoin7");
		join.findViewById(R.id.check_id_btn).performClick();
		OldBank.await(() -> "사용 가능한 아이디입니다.".equals(OldBank.alert()));
		ok();
		((EditText) join.findViewById(R.id.input_pwd)).setText("pass1234");
		((EditText) join.findViewById(R.id.input_re_pwd)).setText("pass1234");
		((EditText) join.findViewById(R.id.input_hp_01)).setText("010");
		((EditText) join.findViewById(R.id.input_hp_02)).setText("9876");
		((EditText) join.findViewById(R.id.input_hp_03)).setText("5432");
		join.findViewById(R.id.join_btn).performClick();
		OldBank.await(() -> join.getString(R.string.join_success).equals(OldBank.alert()));
		ok();

		// a member now: the name check says so
		MC3EditView again = OldBank.open(new android.content.Intent(ACTION + "ACTION_MC3_EDIT_VIEW"));
		holder(again);
		OldBank.await(() -> "가입하신 회원입니다.".equals(OldBank.alert()));
		ok();

		main.findViewById(R.id.main_menu_01).performClick();
		ShadowActivity.IntentForResult idLogin = OldBank.startedForResult(ACTION + "ACTION_M0_EDIT_VIEW");
		final M0EditView m0again = OldBank.open(idLogin.intent);
		m0again.findViewById(R.id.login_btn).performClick(); // the first press shows the fields
		((EditText) m0again.findViewById(R.id.edit_id)).setText("newjoin7");
		OldBank.typeText(m0again, m0again.findViewById(R.id.edit_pw), "pass1234");
		m0again.findViewById(R.id.login_btn).performClick();
		ShadowActivity.IntentForResult termsOfTheId = OldBank.startedForResult(ACTION + "ACTION_MC4_EDIT_VIEW");
		final MC4ConfirmView agree = OldBank.open(termsOfTheId.intent);
		assertEquals("이가입", ((TextView) agree.findViewById(R.id.input_jumin)).getText().toString());
		agree.findViewById(R.id.btn_ok).performClick();
		OldBank.passwords(agree);
		OldBank.await(() -> agree.getString(R.string.service_join_complete).equals(OldBank.alert()));
		ok();
		shadowOf(m0again).receiveResult(termsOfTheId.intent, shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
		// agreed: the ID now logs in
		OldBank.typeText(m0again, m0again.findViewById(R.id.edit_pw), "pass1234");
		m0again.findViewById(R.id.login_btn).performClick();
		OldBank.await(() -> m0again.isFinishing());
	}

	@Test
	public void aResidentNumberChangedAfterTheNameCheckIsNotJoined() throws Exception {
		// from the bank's first state: the holder is no member yet
		OldBank.server.reset();
		OldBank.startMain();
		MC3EditView join = OldBank.open(new android.content.Intent(ACTION + "ACTION_MC3_EDIT_VIEW"));
		holder(join);
		OldBank.await(() -> join.getString(R.string.check_name_pass).equals(OldBank.alert()));
		ok();
		((EditText) join.findViewById(R.id.input_id)).setText("newjoin8");
		join.findViewById(R.id.check_id_btn).performClick();
		OldBank.await(() -> "사용 가능한 아이디입니다.".equals(OldBank.alert()));
		ok();
		((EditText) join.findViewById(R.id.input_jumin)).setText("9002021234569");
		((EditText) join.findViewById(R.id.input_pwd)).setText("pass1234");
		((EditText) join.findViewById(R.id.input_re_pwd)).setText("pass1234");
		((EditText) join.findViewById(R.id.input_hp_01)).setText("010");
		((EditText) join.findViewById(R.id.input_hp_02)).setText("9876");
		((EditText) join.findViewById(R.id.input_hp_03)).setText("5432");
		join.findViewById(R.id.join_btn).performClick();
		// the changed number was never checked: the name check is asked for again
		assertEquals(join.getString(R.string.check_name_error), OldBank.alert());
	}

	/** name, resident number, account and its password of a bank customer who is no member yet */
	private static void holder(MC3EditView join) throws Exception {
		((EditText) join.findViewById(R.id.input_name)).setText("이가입");
		((EditText) join.findViewById(R.id.input_jumin)).setText("9002021234568");
		((EditText) join.findViewById(R.id.input_acount_number)).setText("110000000051");
		OldBank.typeNumbers(join, join.findViewById(R.id.input_acount_pwd), "1234");
		ShadowAlertDialog.reset();
		join.findViewById(R.id.name_check_btn).performClick();
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
	}
}
