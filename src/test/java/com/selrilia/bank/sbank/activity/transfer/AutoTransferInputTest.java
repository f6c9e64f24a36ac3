package com.selrilia.bank.sbank.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferInputActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Auto-transfer input: its quick-amount buttons add to the amount and its clear button empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AutoTransferInputTest {

	@Test
	public void quickAmountButtonsAddToTheAmountAndClearEmptiesIt() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		// as the agreement screen opens it once the terms are agreed
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTransferInputActivity.class);
		AutoTransferInputActivity input = Robolectric.buildActivity(AutoTransferInputActivity.class, intent).setup().get();
		TextView amount = (TextView) input.findViewById(R.id.이체금액ET);

		input.findViewById(R.id.만10B).performClick();
		input.findViewById(R.id.만10B).performClick();
		input.findViewById(R.id.만1B).performClick();
		assertEquals("210000", amount.getText().toString());

		input.findViewById(R.id.delB).performClick();
		assertEquals("", amount.getText().toString());
	}

	@Test
	public void amountInWordsSkipsAnAllZeroGroup() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTransferInputActivity.class);
		AutoTransferInputActivity input = Robolectric.buildActivity(AutoTransferInputActivity.class, intent).setup().get();

		((TextView) input.findViewById(R.id.이체금액ET)).setText("100000000");
		assertEquals("일억 원", ((TextView) input.findViewById(R.id.이체금액한글T)).getText().toString());
	}
}
