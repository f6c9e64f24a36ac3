package com.selrilia.sbanking.ui.id_oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Products and new accounts: a deposit product from the products on sale (D3602, D3621), the
 * certificate login and the customer's checks (C2800, C2315), its terms agreed, the amount and
 * the funding account with its balance (C2090), the tax kind (general), the new account after
 * the passwords step (D3604, with the product's rate) and the marketing consent (C2316).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class NewAccountTest {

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
	public void opensADepositAccount() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_10).performClick();
		Activity menu = OldBank.open(OldBank.started(ACTION + "ACTION_DP_MENU_VIEW"));
		menu.findViewById(R.id.hj_menu_01).performClick();
		final Sg0ListView products = OldBank.open(OldBank.started(ACTION + "ACTION_SG0_LIST_VIEW"));
		final ListView list = (ListView) products.findViewById(R.id.sg1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Sg1DetailView detail = OldBank.open(OldBank.started(ACTION + "ACTION_SG1_DETAIL_VIEW"));
		detail.findViewById(R.id.join_btn).performClick();
		ok();
		Pc0ConfirmView terms = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.acttion.ACTION_PC0_CONFIRM_VIEW"));
		// the customer's marketing consent arrives (not asked yet: the consent row shows)
		OldBank.await(() -> consent(terms) != null);
		// every paper read (each opens its text), the product's terms agreed, the marketing use agreed
		for (int id : new int[] { R.id.menual_view01, R.id.def_view01, R.id.def_view02, R.id.clause_view01, R.id.clause_view07 }) {
			terms.findViewById(id).performClick();
		}
		((CheckBox) terms.findViewById(R.id.clause_check06)).setChecked(true);
		((CheckBox) terms.findViewById(R.id.clause_check07)).setChecked(true);
		terms.findViewById(R.id.ok).performClick();

		final Pi0EditView form = OldBank.open(OldBank.started(ACTION + "ACTION_PI0_EDIT_VIEW"));
		// twelve months, 1,000,000원, the new account's password twice, from the first account
		((android.widget.RadioButton) form.findViewById(R.id.item01)).setChecked(true);
		((EditText) form.findViewById(R.id.menu3_input)).setText("1000000");
		OldBank.typeNumbers(form, form.findViewById(R.id.menu4_input), "4321");
		OldBank.typeNumbers(form, form.findViewById(R.id.menu5_input), "4321");
		form.findViewById(R.id.menu9_input).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_GA1_1_POPUP_VIEW");
		Activity accounts = OldBank.open(choose.intent);
		ListView rows = (ListView) accounts.findViewById(R.id.list_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		OldBank.typeNumbers(form, form.findViewById(R.id.menu10_input), "1234");
		form.findViewById(R.id.next_btn).performClick();

		// the customer's tax-benefit limits arrive; taxed as usual
		final Activity tax = OldBank.open(OldBank.started(ACTION + "ACTION_PI1_EDIT_VIEW"));
		OldBank.await(() -> ((TextView) tax.findViewById(R.id.totalSum)).getText().length() > 0);
		((android.widget.RadioButton) tax.findViewById(R.id.radioItem1)).setChecked(true);
		tax.findViewById(R.id.next_btn).performClick();

		Pi2ConfirmView confirm = OldBank.open(OldBank.started(ACTION + "ACTION_PI2_CONFIRM_VIEW"));
		confirm.findViewById(R.id.bb_btn01).performClick();
		OldBank.passwords(confirm);
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_PI2_COMPLETE_VIEW"));
		assertEquals("230-000-000101", ((TextView) done.findViewById(R.id.menu01)).getText().toString());
		assertEquals("12개월", ((TextView) done.findViewById(R.id.menu04)).getText().toString());
		assertEquals("2.90%", ((TextView) done.findViewById(R.id.menu13)).getText().toString());
	}

	/**
	 * A product without auto transfer: the non-tax kind (비과세(생계형)) for more than the
	 * customer's unused non-tax limit (D4222, 30,000,000원) is refused.
	 */
	@Test
	public void refusesTheNonTaxKindAboveItsLimitForAProductWithoutAutoTransfer() throws Exception {
		OldBank.startMain();
		com.selrilia.sbanking.uo.SgTransUo product = new com.selrilia.sbanking.uo.SgTransUo();
		product.setProductName("예시 정기예금");
		product.setTax(true);
		product.setMents(new String[] { "" });
		SgDataSet contract = new SgDataSet();
		contract.setNewSum("40,000,000");
		contract.setContractDate("12");
		ApplicationImpl app = (ApplicationImpl) RuntimeEnvironment.getApplication();
		app.setTempUo(product);
		app.setTempSet(contract);

		final Activity tax = OldBank.open(new Intent(ACTION + "ACTION_PI1_EDIT_VIEW"));
		OldBank.await(() -> ((TextView) tax.findViewById(R.id.totalSum)).getText().length() > 0);
		((android.widget.RadioButton) tax.findViewById(R.id.radioItem3)).setChecked(true);
		tax.findViewById(R.id.next_btn).performClick();
		assertEquals(tax.getString(R.string.pi1_err14), OldBank.alert());
		assertFalse(tax.isFinishing());
	}

	/**
	 * A product with redeposit: the tax-benefit kind (세금우대) for more than the customer's unused
	 * tax-benefit limit (D4220, 40,000,000원) is refused as it is chosen.
	 */
	@Test
	public void refusesTheTaxBenefitKindAboveItsLimitForAProductWithRedeposit() throws Exception {
		OldBank.startMain();
		com.selrilia.sbanking.uo.SgTransUo product = new com.selrilia.sbanking.uo.SgTransUo();
		product.setProductName("예시 정기예금");
		product.setTaxGive(true);
		product.setRedeposit("1");
		product.setMents(new String[] { "" });
		SgDataSet contract = new SgDataSet();
		contract.setNewSum("50,000,000");
		contract.setContractDate("12");
		ApplicationImpl app = (ApplicationImpl) RuntimeEnvironment.getApplication();
		app.setTempUo(product);
		app.setTempSet(contract);

		final Activity tax = OldBank.open(new Intent(ACTION + "ACTION_PI1_EDIT_VIEW"));
		OldBank.await(() -> ((TextView) tax.findViewById(R.id.totalSum)).getText().length() > 0);
		((android.widget.RadioButton) tax.findViewById(R.id.redeposit_item02)).setChecked(true);
		((android.widget.RadioButton) tax.findViewById(R.id.radioItem2)).setChecked(true);
		assertEquals(tax.getString(R.string.pi1_err12), OldBank.alert());
	}

	/** A tax kind chosen before any redeposit option is touched keeps the screen open. */
	@Test
	public void aTaxKindChosenBeforeTheRedepositOptionIsTouchedStays() throws Exception {
		OldBank.startMain();
		com.selrilia.sbanking.uo.SgTransUo product = new com.selrilia.sbanking.uo.SgTransUo();
		product.setProductName("예시 정기예금");
		product.setTaxGive(true);
		product.setRedeposit("1");
		product.setMents(new String[] { "" });
		SgDataSet contract = new SgDataSet();
		contract.setNewSum("1,000,000");
		contract.setContractDate("12");
		((ApplicationImpl) RuntimeEnvironment.getApplication()).setTempUo(product);
		((ApplicationImpl) RuntimeEnvironment.getApplication()).setTempSet(contract);

		final Activity tax = OldBank.open(new Intent(ACTION + "ACTION_PI1_EDIT_VIEW"));
		OldBank.await(() -> ((TextView) tax.findViewById(R.id.totalSum)).getText().length() > 0);
		((android.widget.RadioButton) tax.findViewById(R.id.radioItem3)).setChecked(true);
		assertFalse(tax.isFinishing());
	}

	/** The bank failing to answer the tax-benefit limits (D4220) takes the loading spinner away. */
	@Test
	public void aFailedAnswerOfTheTaxBenefitLimitsEndsTheLoading() throws Exception {
		OldBank.startMain();
		com.selrilia.sbanking.uo.SgTransUo product = new com.selrilia.sbanking.uo.SgTransUo();
		product.setProductName("예시 정기예금");
		product.setMents(new String[] { "" });
		((ApplicationImpl) RuntimeEnvironment.getApplication()).setTempUo(product);
		((ApplicationImpl) RuntimeEnvironment.getApplication()).setTempSet(new SgDataSet());
		OldBank.server.bank = null;
		try {
			final Activity tax = OldBank.open(new Intent(ACTION + "ACTION_PI1_EDIT_VIEW"));
			final android.app.Dialog loading = (android.app.Dialog) OldBank.field(tax, "mProgressDialog");
			OldBank.await(() -> !tax.getString(R.string.loading_message).equals(OldBank.alert()));
			assertFalse(loading.isShowing());
		} finally {
			OldBank.server.reset();
		}
	}

	@Test
	public void aPostalCodeSearchThatFindsNothingKeepsNoRowsOfTheSearchBefore() throws Exception {
		OldBank.startMain();
		PostCodeSearchView search = OldBank.open(new Intent(ACTION + "ACTION_POSTCODE_LIST_VIEW"));
		final ListView rows = (ListView) search.findViewById(R.id.jcj0_zi_ListView);
		EditText dong = (EditText) search.findViewById(R.id.pi_js_EditText01);
		dong.setText("태평로");
		search.findViewById(R.id.search_btn).performClick();
		OldBank.await(() -> OldBank.count(rows) == 2);
		dong.setText("세종로");
		search.findViewById(R.id.search_btn).performClick();
		OldBank.await(() -> "검색결과가 존재하지 않습니다.".equals(OldBank.alert()));
		assertTrue(OldBank.count(rows) <= 0);
	}

	private static String consent(Pc0ConfirmView terms) {
		try {
			return ((com.selrilia.sbanking.uo.SgTransUo) OldBank.field(terms, "mUo")).getMarketingClause();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
	}
}
