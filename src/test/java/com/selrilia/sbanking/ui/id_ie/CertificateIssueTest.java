package com.selrilia.sbanking.ui.id_ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.melvivio.nfilter.NFilterChar;
import com.melvivio.plugin.NFilterPKIActivity;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.IAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.id_na.Nb1EditView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ca.CmpCaServer;

/**
 * Certificate issue, from the certificate centre: the terms agreed, the account with its password
 * and the owner's resident number (C2090), the customer's details (C1101), the transfer password,
 * the asked places of the security card's serial and the card's numbers (C1102); the bank gives
 * the reference number and authorization code and registers them with the CA, and the app asks
 * the CA for the certificate through the PKI plug-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CertificateIssueTest {
	private static CmpCaServer ca;
	// the build's own settings (surefire), put back after the class
	private static final String caHost = System.getProperty("sbanking.ca.host"), caPort = System.getProperty("sbanking.ca.port");

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
		ca = new CmpCaServer();
		System.setProperty("sbanking.ca.host", "127.0.0.1");
		System.setProperty("sbanking.ca.port", String.valueOf(ca.start(0)));
	}

	@AfterClass
	public static void leave() throws Exception {
		ca.stop();
		if (caHost == null) System.clearProperty("sbanking.ca.host"); else System.setProperty("sbanking.ca.host", caHost);
		if (caPort == null) System.clearProperty("sbanking.ca.port"); else System.setProperty("sbanking.ca.port", caPort);
		// the app's PKI screen set its keypad fields for the plug-in's password fields (for the
		// process): the tests after this class get the plug-in's own fields back
		PasswordTextCreator.setCreator(new PasswordTextCreator() {
		});
		OldBank.leave();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	private Ie1ListView issue;
	private ShadowActivity.IntentForResult step;

	/** From the main screen through the terms and the account to the security medium step (Nb1). */
	private Nb1EditView toTheMediumStep() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_a1).performClick();
		IAMenuView menu = OldBank.open(OldBank.started(ACTION + "ACTION_IA_MENU_VIEW"));
		menu.findViewById(R.id.ia_menu_05).performClick();
		issue = OldBank.open(OldBank.started(ACTION + "ACTION_IE_CONTENT_VIEW"));
		((CheckBox) issue.findViewById(R.id.ie1_check)).setChecked(true);
		issue.findViewById(R.id.ie1_ok).performClick();
		((EditText) issue.findViewById(R.id.ie2_jumin_edit)).setText(OldBank.server.bank.jumin);
		((EditText) issue.findViewById(R.id.ie2_account_edit)).setText("110000000001");
		OldBank.typeNumbers(issue, issue.findViewById(R.id.ie2_pwd_edit), "1234");
		issue.findViewById(R.id.ie2_ok_btn).performClick();
		step = OldBank.startedForResult(ACTION + "ACTION_NB1_EDIT_VIEW");
		return OldBank.open(step.intent);
	}

	/**
	 * The security medium step with the security card: the transfer password, the serial's digits
	 * at the places the screen asks ("2,5,7") and the two card numbers; its result goes back.
	 */
	public static void securityCard(Activity from, ShadowActivity.IntentForResult step, final Nb1EditView card) throws Exception {
		OldBank.typeText(card, card.findViewById(R.id.body_top_edit02), OldBank.server.bank.transferPassword);
		int[] fields = { R.id.secEdit01, R.id.secEdit02, R.id.secEdit03, R.id.secEdit04, R.id.secEdit05, R.id.secEdit06,
				R.id.secEdit07, R.id.secEdit08 };
		for (String place : ((TextView) card.findViewById(R.id.idxs)).getText().toString().split(",")) {
			int p = Integer.parseInt(place);
			((EditText) card.findViewById(fields[p - 1])).setText(OldBank.server.bank.securityCardSerial.substring(p - 1, p));
		}
		String[] numbers = OldBank.server.bank.securityCard;
		OldBank.typeNumbers(card, card.findViewById(R.id.body_middle_edit02_01),
				numbers[Integer.parseInt(ServerSideInfo.getSecurityCard01Numbers())].substring(0, 2));
		OldBank.typeNumbers(card, card.findViewById(R.id.body_middle_edit03_01),
				numbers[Integer.parseInt(ServerSideInfo.getSecurityCard02Numbers())].substring(2));
		card.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> card.isFinishing());
		shadowOf(from).receiveResult(step.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
	}

	@Test
	public void issuesACertificateWithTheSecurityCard() throws Exception {
		OldBank.server.bank.ca = ca;
		OldBank.server.bank.securityMedia = "1";
		Nb1EditView card = toTheMediumStep();
		securityCard(issue, step, card);

		// the customer holds a certificate: this is a reissue
		assertEquals("재발급", ((TextView) issue.findViewById(R.id.ie3_ok_btn)).getText().toString());
		issue.findViewById(R.id.ie3_ok_btn).performClick();
		Intent plugin = OldBank.started(NFilterPKIActivity.class.getName());
		NFilterPKIActivity pki = org.robolectric.Robolectric.buildActivity(NFilterPKIActivity.class, plugin).setup().get();
		// the new certificate's password, twice, on the keypad the plug-in's dialog opens
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (EditText field : editTexts(dialog.getWindow().getDecorView())) {
			field.performClick();
			ShadowActivity.IntentForResult keypad = OldBank.startedForResult(NFilterChar.class.getName());
			Intent typed = new Intent().putExtra("plaintxt", "newpass12").putExtra("dummydata", "*********");
			shadowOf(pki).receiveResult(keypad.intent, Activity.RESULT_OK, typed);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		OldBank.await(() -> !ca.getIssuedCertificates().isEmpty());
		assertTrue(ca.getIssuedCertificates().get(0).getSubjectX500Principal().getName().contains("000123456"));
	}

	@Test
	public void theOtpCardsNumberIsCheckedFirst() throws Exception {
		OldBank.server.bank.securityMedia = "5";
		final Nb1EditView otp = toTheMediumStep();
		OldBank.typeText(otp, otp.findViewById(R.id.body_top_edit02), OldBank.server.bank.transferPassword);
		((EditText) otp.findViewById(R.id.body_middle_edit02_02)).setText("000000".equals(OldBank.server.bank.otpCode()) ? "111111" : "000000");
		otp.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> "OTP 비밀번호가 맞지 않습니다.".equals(OldBank.alert()));
		assertFalse(otp.isFinishing());

		OldBank.typeText(otp, otp.findViewById(R.id.body_top_edit02), OldBank.server.bank.transferPassword);
		((EditText) otp.findViewById(R.id.body_middle_edit02_02)).setText(OldBank.server.bank.otpCode());
		otp.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> otp.isFinishing());
		shadowOf(issue).receiveResult(step.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
		assertEquals("재발급", ((TextView) issue.findViewById(R.id.ie3_ok_btn)).getText().toString());
	}

	static List<EditText> editTexts(View view) {
		List<EditText> out = new ArrayList<EditText>();
		if (view instanceof EditText) {
			out.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
