package com.selrilia.sbanking.ui.id_ca;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Loans: after the login the loans item lists the customer's loans (a loan and a minus account) with
 * their balance (L0010).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class LoanInquiryTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void listsTheLoans() throws Exception {
		MainView main = OldBank.startMain();
		Ca1ListView loans = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_03));
		final ListView list = (ListView) loans.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 2);

		LoanAccountUo loan = (LoanAccountUo) OldBank.rows(list).getItem(0);
		assertEquals("예시 직장인 신용대출", loan.getProductName());
		assertEquals("7,500,000", loan.getBalance());
	}
}
