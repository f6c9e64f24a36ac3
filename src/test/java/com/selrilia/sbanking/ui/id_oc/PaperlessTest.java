package com.selrilia.sbanking.ui.id_oc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.id_rx.R1ConfirmView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Paperless conversion: the screen asks for the certificate login (A0010) and the customer's due
 * diligence (C2800); the papers read, the terms and the marketing use agreed (C2315), the savings
 * account chosen from those that may change (E2650) becomes paperless (D5520) and is not offered
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class PaperlessTest {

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
	public void convertsASavingsAccount() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_10).performClick();
		Activity menu = OldBank.open(OldBank.started(ACTION + "ACTION_DP_MENU_VIEW"));
		menu.findViewById(R.id.hj_menu_03).performClick();
		Activity product = OldBank.open(OldBank.started(ACTION + "ACTION_OC1_DETAIL_VIEW"));
		product.findViewById(R.id.common_bottom_btn02).performClick();
		// not logged in: the screen offers the certificate login
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		final Activity terms = OldBank.open(OldBank.started(ACTION + "ACTION_OC2_CONFIRM_VIEW"));
		OldBank.await(() -> terms.findViewById(R.id.clause_view07) != null && terms.findViewById(R.id.clause_view07).hasOnClickListeners());
		for (int id : new int[] { R.id.uj2_clause_view01, R.id.uj2_clause_view02, R.id.clause_view07 }) {
			terms.findViewById(id).performClick();
		}
		((CheckBox) terms.findViewById(R.id.uj2_clause_check02)).setChecked(true);
		((CheckBox) terms.findViewById(R.id.clause_check07)).setChecked(true);
		terms.findViewById(R.id.ok).performClick();

		Activity convert = OldBank.open(OldBank.started(ACTION + "ACTION_OC3_CONFIRM_VIEW"));
		pickAccount(convert, 1);
		convert.findViewById(R.id.common_bottom_btn01).performClick();
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_OC4_COMPLETE_VIEW"));
		assertEquals("110-000-000001", ((TextView) done.findViewById(R.id.Uj4_outputtext02)).getText().toString());

		// converted: the account is no longer offered, the list says there is none
		Activity again = OldBank.open(new android.content.Intent(ACTION + "ACTION_OC3_CONFIRM_VIEW"));
		final Activity none = pickAccount(again, 0);
		OldBank.await(() -> none.getString(R.string.account_no_mention).equals(OldBank.alert()));
	}

	/**
	 * The smart banking registration a customer not yet registered is sent to (as the product
	 * screen sends them): its terms refuse the next step until the agree choice is taken, then
	 * the registration goes on to the security media step.
	 */
	@Test
	public void registrationTermsAgreeOnlyWithTheAgreeChoice() throws Exception {
		Activity registration = OldBank.open(new android.content.Intent(ACTION + "ACTION_R1_CONFIRM_VIEW").putExtra("phoneNumber", "01012345678"));
		ShadowActivity.IntentForResult asked = OldBank.startedForResult(ACTION + "ACTION_MID_VIEW");
		ActivityController<R1ConfirmView> shown = Robolectric.buildActivity(R1ConfirmView.class, new android.content.Intent(asked.intent)).setup();
		Activity terms = shown.get();
		terms.findViewById(R.id.body_radio_btn_2).performClick();
		terms.findViewById(R.id.body_middle_btn_3).performClick();
		assertEquals(terms.getString(R.string.not_agree_to_service), OldBank.alert());
		assertFalse(terms.isFinishing());
		terms.findViewById(R.id.body_radio_btn_1).performClick();
		terms.findViewById(R.id.body_middle_btn_3).performClick();
		assertTrue(terms.isFinishing());
		shown.destroy();
		shadowOf(registration).receiveResult(asked.intent, shadowOf(terms).getResultCode(), null);
		OldBank.started(ACTION + "ACTION_NA1_EDIT_VIEW");
	}

	/**
	 * The registration terms opened again after a first registration screen closed still show
	 * their picture (the closed screen left the picture the resources share intact).
	 */
	@Test
	public void registrationTermsShowTheirPictureAgain() throws Exception {
		android.content.Intent terms = new android.content.Intent(ACTION + "ACTION_MID_VIEW").putExtra("phoneNumber", "01012345678");
		Robolectric.buildActivity(R1ConfirmView.class, terms).setup().destroy();
		Activity again = Robolectric.buildActivity(R1ConfirmView.class, terms).setup().get();
		ImageView picture = (ImageView) again.findViewById(R.id.ImageView02);
		assertFalse(((BitmapDrawable) picture.getDrawable()).getBitmap().isRecycled());
	}

	/** The accounts that may become paperless are listed (this many); the first is taken. */
	private static Activity pickAccount(Activity convert, int offered) throws Exception {
		convert.findViewById(R.id.Uj3_EditText01).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_OC1_1_LIST_VIEW");
		final Activity accounts = OldBank.open(choose.intent);
		if (offered > 0) {
			OldBank.await(() -> OldBank.count((ListView) accounts.findViewById(R.id.aa1_list)) == offered);
			ListView rows = (ListView) accounts.findViewById(R.id.aa1_list);
			rows.performItemClick(rows.getChildAt(0), 0, 0);
			shadowOf(convert).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
			shadowOf(Looper.getMainLooper()).idle();
		}
		return accounts;
	}
}
