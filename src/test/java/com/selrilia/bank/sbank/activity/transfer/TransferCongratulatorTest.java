package com.selrilia.bank.sbank.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.bank.BankServer;

/**
 * The congratulatory transfer asks the bank for its words (a code list) after the fraud check and
 * shows the first one on the passbook-word button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TransferCongratulatorTest {

	@Test
	public void showsTheFirstWordOfTheBanksList() throws Exception {
		BankServer bank = TestApp.bank();
		Map<String, String> words = new LinkedHashMap<String, String>(bank.eventWords);
		bank.eventWords.clear();
		bank.eventWords.put("07", "축입학");
		bank.eventWords.putAll(words);
		try {
			BaseApplication app = TestApp.started(MenuInfo.MAIN_MENU.경조금이체, TransferCongratulatorInputActivity.class);
			TestApp.certLogIn(app);
			MainActivity main = TestApp.home();
			main.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.경조금이체);
			TransferCongratulatorInputActivity screen = TestApp.next(main, TransferCongratulatorInputActivity.class);
			final Button word = (Button) screen.findViewById(R.id.통장표시문구B);
			TestApp.await(() -> "축입학".equals(word.getText().toString()));
			assertNull(TestApp.dialogText());
		} finally {
			bank.eventWords.clear();
			bank.eventWords.putAll(words);
		}
	}
}
