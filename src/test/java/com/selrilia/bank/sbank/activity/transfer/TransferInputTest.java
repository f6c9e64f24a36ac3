package com.selrilia.bank.sbank.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Immediate transfer: under a certificate login the transfer menu opens the transfer input; an
 * input without a withdrawal account is refused with the code's own message; the confirm screen's
 * cancel clears the input, and for an ordinary transfer it hides the point area and goes on; the
 * withdrawal result's button opens the transfer results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TransferInputTest {

	@Test
	public void transferMenuOpensTheInputWhichRefusesAnInputWithoutWithdrawalAccount() throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started(MenuInfo.MAIN_MENU.계좌이체입금, TransferInputActivity.class);
		TestApp.certLogIn(app);
		MainActivity main = TestApp.home();
		main.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.계좌이체입금);
		TransferInputActivity input = TestApp.next(main, TransferInputActivity.class);
		assertTrue(input.getMainFragment() instanceof TransferInputFragment);

		input.findViewById(R.id.확인B).performClick();
		// no withdrawal account chosen: the code's own message, and the transfer goes no further
		assertNotNull(TestApp.dialogText());
		assertNull(org.robolectric.Shadows.shadowOf(input).getNextStartedActivity());
	}

	@Test
	public void confirmScreensClearReachesTheInput() throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started(MenuInfo.MAIN_MENU.계좌이체입금, TransferInputActivity.class);
		TestApp.certLogIn(app);
		MainActivity main = TestApp.home();
		main.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.계좌이체입금);
		Intent start = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		ActivityController<TransferInputActivity> c = Robolectric.buildActivity(TransferInputActivity.class, start).setup();
		TextView memo = (TextView) c.get().findViewById(R.id.받는통장표시ET);
		memo.setText("축하");

		// what the confirm screen's cancel sends back (CLEAR_TOP to the input)
		Intent back = new Intent(c.get(), TransferInputActivity.class).putExtra(BaseTransferInputActivity.KEY_CLEAR, true);
		c.newIntent(back);
		assertEquals("", memo.getText().toString());
	}

	@Test
	public void drawingResultsButtonOpensTheTransferResults() throws Exception {
		BaseApplication app = TestApp.started(MenuInfo.MAIN_MENU.이체결과조회, TransferHistoryDetailActivity.class);
		TestApp.certLogIn(app);
		// as the confirm screen opens it: the signed result through the application
		app.putGlobalDataSet(TransferDrawingResultActivity.class, new DataSet());
		Intent open = new Intent(app, TransferDrawingResultActivity.class);
		Activity result = Robolectric.buildActivity(TransferDrawingResultActivity.class, open).setup().get();

		result.findViewById(R.id.이체결과조회B).performClick();
		Intent next = org.robolectric.Shadows.shadowOf(result).getNextStartedActivity();
		assertEquals(TransferHistoryDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void confirmScreenOfAnOrdinaryTransferHidesThePointAreaAndGoesOn() throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started(MenuInfo.MAIN_MENU.계좌이체입금, TransferConfirmActivity.class);
		TestApp.certLogIn(app);
		// as the input hands it on: the request through the application
		app.putGlobalDataSet(TransferConfirmActivity.class, new DataSet());
		Activity confirm = Robolectric.buildActivity(TransferConfirmActivity.class, new Intent(app, TransferConfirmActivity.class)).setup().get();
		assertEquals(View.GONE, confirm.findViewById(R.id.원신한L).getVisibility());
		// set only after the point area: the setup went on to the security-medium request
		assertEquals(View.GONE, confirm.findViewById(R.id.추가이체BL).getVisibility());
	}
}
