package com.selrilia.bank.sbank.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferHistoryInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferInqAndChangeActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferInquiryActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The two auto-transfer inquiries: the active / cancelled choice changes what the inquiry asks
 * the list for, and the own-bank / other-bank choice of the results inquiry changes the result
 * kind it keeps for its request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AutoTransferInquiryTest {

	private static <T extends Activity> T open(Class<T> screen) throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started();
		TestApp.certLogIn(app);
		return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
	}

	/** What the inquiry hands the list screen after the choice and 조회 are tapped. */
	private static List<String> asked(AutoTransferInqAndChangeActivity screen, int choice) {
		screen.findViewById(choice).performClick();
		screen.findViewById(R.id.조회B).performClick();
		List<String> values = new ArrayList<String>();
		for (DataSet d : ((BaseApplication) screen.getApplication()).getGlobalDataSet(AutoTransferInquiryActivity.class).getSubList()) values.add(d.getKey() + "=" + d.getString());
		return values;
	}

	@Test
	public void activeOrCancelledChoiceChangesWhatTheInquiryAsks() throws Exception {
		AutoTransferInqAndChangeActivity screen = open(AutoTransferInqAndChangeActivity.class);
		List<String> active = asked(screen, R.id.선택01);
		assertNotEquals(active, asked(screen, R.id.선택02));
		assertEquals(active, asked(screen, R.id.선택01));
	}

	@Test
	public void ownOrOtherBankChoiceChangesTheResultKind() throws Exception {
		AutoTransferHistoryInquiryActivity screen = open(AutoTransferHistoryInquiryActivity.class);
		java.lang.reflect.Field kind = AutoTransferHistoryInquiryActivity.class.getDeclaredField("m결과구분");
		kind.setAccessible(true);
		Object own = kind.get(screen);
		screen.findViewById(R.id.선택02).performClick();
		assertNotEquals(own, kind.get(screen));
		screen.findViewById(R.id.선택01).performClick();
		assertEquals(own, kind.get(screen));
	}
}
