package com.selrilia.sbanking.ui.id_di;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.uo.DiTransUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Cards: the cards item logs in with the certificate at once (A0010, no login screen) and, card use agreed, lists the customer's cards (E2911).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CardInquiryTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void listsTheCards() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_06).performClick();
		Di1ListView cards = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_DI1_LIST_VIEW"));
		final ListView list = (ListView) cards.findViewById(R.id.di1_list);
		OldBank.await(() -> OldBank.count(list) == 2);

		DiTransUo credit = (DiTransUo) OldBank.rows(list).getItem(1);
		assertEquals("예시 플래티늄 신용카드", credit.getCreditCardName());
		assertEquals("5107-3712-****-1234", credit.getCreditCardNumber());
	}
}
