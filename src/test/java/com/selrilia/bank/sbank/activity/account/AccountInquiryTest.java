package com.selrilia.bank.sbank.activity.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Account inquiry: the inquiry menu opens the account lists, whose deposit list asks the bank for
 * the accounts.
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
}
