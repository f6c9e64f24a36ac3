package com.selrilia.bank.sbank.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Account inquiry: the inquiry menu opens the account lists, whose deposit list asks the bank for
 * the accounts; an account's detail list opens the detail screen chosen, for that account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountInquiryTest {

	@Test
	public void inquiryMenuOpensTheAccountListsAskingTheBank() throws Exception {
		TestApp.bank();
		TestApp.started(MenuInfo.MAIN_MENU.조회, AccountFragListActivity.class);
		MainActivity main = TestApp.home();
		main.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.조회);
		final AccountFragListActivity list = TestApp.next(main, AccountFragListActivity.class);
		TestApp.await(() -> list.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
		assertEquals(AccountListFragment.class, list.getCurrentFragment().getClass());
	}

	@Test
	public void accountDetailOpensTheChosenScreenForTheAccount() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		DataSet account = new DataSet("계좌");
		account.setData("계좌번호", "110123456789");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailListActivity.class);
		((BaseApplication) RuntimeEnvironment.getApplication()).putGlobalDataSet(AccountDetailListActivity.class, account);
		AccountDetailListActivity detail = Robolectric.buildActivity(AccountDetailListActivity.class, intent).setup().get();
		detail.findViewById(R.id.상세보기B).performClick();
		// the row that reads "evaluation" (the list has a header row above the choices)
		ListView choices = TestApp.dialogList();
		int row = 0;
		while (!detail.getString(R.string.account_상세_평가정보).equals(choices.getItemAtPosition(row))) row++;
		choices.performItemClick(null, row, 0);
		AccountDetailVALUEActivity value = TestApp.next(detail, AccountDetailVALUEActivity.class);
		assertEquals("110123456789", value.getIntentDataSet().getString("계좌번호"));
	}

	@Test
	public void holdingsShowTheirEmptyStateWhenTheBankListsNone() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		DataSet account = new DataSet("계좌");
		account.setData("계좌번호", "110123456789");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailELTActivity.class);
		((BaseApplication) RuntimeEnvironment.getApplication()).putGlobalDataSet(AccountDetailELTActivity.class, account);
		AccountDetailELTActivity holdings = Robolectric.buildActivity(AccountDetailELTActivity.class, intent).setup().get();
		// the stand-in's answer has no holdings list
		final ListView list = (ListView) holdings.findViewById(R.id.listView);
		TestApp.await(() -> list.getAdapter() != null || TestApp.dialogText() != null);
		assertNull(TestApp.dialogText());
		assertEquals(View.VISIBLE, holdings.findViewById(R.id.emptyLayout).getVisibility());
	}
}
