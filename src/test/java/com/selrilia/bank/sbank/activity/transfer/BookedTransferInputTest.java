package com.selrilia.bank.sbank.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferInputActivity;
import com.selrilia.bank.sbank.common.Keypad;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBDataStructureUtil;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.bank.BankServer;

/**
 * Booked transfer input: the morning / afternoon choice sets the time the transfer carries, and the
 * bank list its deposit-bank button opens shows securities firms on its second tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BookedTransferInputTest {

	/** The screen, opened with no bank codes on the phone: it asks the bank for them and goes on. */
	private static BookedTransferInputActivity open() throws Exception {
		TestApp.bank();
		final BaseApplication app = TestApp.started();
		TestApp.certLogIn(app);
		Intent intent = new Intent(app, BookedTransferInputActivity.class);
		BookedTransferInputActivity screen = Robolectric.buildActivity(BookedTransferInputActivity.class, intent).setup().get();
		final String codes = new SHBBankCodeManager(app).getCodeSourceFileName(app);
		TestApp.await(() -> SHBDataStructureUtil.isExistFile(app, codes));
		return screen;
	}

	/** What the transfer carries after the time button is tapped. */
	private static List<String> sent(BookedTransferInputActivity screen, int time) throws Exception {
		screen.findViewById(time).performClick();
		screen.set이체데이타();
		java.lang.reflect.Field f = BookedTransferInputActivity.class.getDeclaredField("mDataSet_이체용");
		f.setAccessible(true);
		List<String> values = new ArrayList<String>();
		for (DataSet d : ((DataSet) f.get(screen)).getSubList()) values.add(d.getKey() + "=" + d.getString());
		return values;
	}

	@Test
	public void timeChoiceSetsTheTimeTheTransferCarries() throws Exception {
		BookedTransferInputActivity screen = open();
		// the deposit account typed in on the keypad, after clearing the field
		SBSecureEditText account = (SBSecureEditText) screen.findViewById(R.id.입금계좌ET);
		Keypad.type(account, "");
		Keypad.type(account, "1101234567");
		List<String> morning = sent(screen, R.id.오전이체R);
		assertEquals(R.id.오전이체R, ((RadioGroup) screen.findViewById(R.id.이체시간R)).getCheckedRadioButtonId());
		assertNotEquals(morning, sent(screen, R.id.오후이체R));
		assertEquals(morning, sent(screen, R.id.오전이체R));
	}

	@Test
	public void bankListShowsSecuritiesFirmsOnItsSecondTab() throws Exception {
		BankServer bank = TestApp.bank();
		bank.banks.put("240", "사바증권");
		try {
			BookedTransferInputActivity screen = open();
			screen.findViewById(R.id.입금은행ET).performClick();

			ListView list = TestApp.dialogList();
			RadioGroup tabs = (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bankTypeRG);
			assertEquals(4, list.getAdapter().getCount());
			tabs.findViewById(R.id.stockR).performClick();
			assertEquals(1, list.getAdapter().getCount());
			tabs.findViewById(R.id.bankR).performClick();
			assertEquals(4, list.getAdapter().getCount());
		} finally {
			bank.banks.remove("240");
		}
	}
}
