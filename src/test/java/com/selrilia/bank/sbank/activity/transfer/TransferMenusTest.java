package com.selrilia.bank.sbank.activity.transfer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferAgreementActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferInputActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferInqAndChangeActivity;
import com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.delayed.TransferDelayedInputActivity;
import com.selrilia.bank.sbank.activity.transfer.delayed.TransferDelayedInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.management.FrequentlyAccountInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.management.SpeedTransferInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.management.SpeedTransferResigstrationInputActivity;
import com.selrilia.bank.sbank.activity.transfer.salay.TransferSalayInputActivity;
import com.selrilia.bank.sbank.activity.transfer.smart.TransferSmartSettingActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other transfer jobs open from their menus under a certificate login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TransferMenusTest {

	private static <T extends Activity> T open(MenuInfo.MAIN_MENU menu, Class<T> screen) throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started(menu, screen);
		TestApp.certLogIn(app);
		MainActivity main = TestApp.home();
		main.getMenuHelper().goMenu(menu);
		T opened = TestApp.next(main, screen);
		assertFalse(opened.isFinishing());
		return opened;
	}

	@Test public void congratulatory() throws Exception { open(MenuInfo.MAIN_MENU.경조금이체, TransferCongratulatorInputActivity.class); }
	@Test public void autoRegister() throws Exception { open(MenuInfo.MAIN_MENU.자동이체등록약관동의, AutoTransferAgreementActivity.class); }
	/** Terms seen (the terms popup's 확인 asks for the guide, whose 확인 closes it) and agreed: 확인 goes on to the input. */
	@Test public void autoRegisterAgreed() throws Exception {
		final AutoTransferAgreementActivity agree = open(MenuInfo.MAIN_MENU.자동이체등록약관동의, AutoTransferAgreementActivity.class);
		agree.findViewById(R.id.자동이체약관보기B).performClick();
		TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
		final Dialog terms = ShadowDialog.getLatestDialog();
		terms.findViewById(R.id.확인B).performClick();
		TestApp.await(() -> ShadowDialog.getLatestDialog() != terms);
		ShadowDialog.getLatestDialog().findViewById(R.id.확인B).performClick();
		agree.findViewById(R.id.자동이체약관동의CB).performClick();
		agree.findViewById(R.id.확인B).performClick();
		TestApp.await(() -> shadowOf(agree).peekNextStartedActivity() != null);
		TestApp.next(agree, AutoTransferInputActivity.class);
	}
	@Test public void autoInquiry() throws Exception { open(MenuInfo.MAIN_MENU.자동이체조회변경취소, AutoTransferInqAndChangeActivity.class); }
	@Test public void booked() throws Exception { open(MenuInfo.MAIN_MENU.예약이체조회, BookedTransferInquiryActivity.class); }
	@Test public void delayed() throws Exception { open(MenuInfo.MAIN_MENU.지연이체등록, TransferDelayedInputActivity.class); }
	@Test public void delayedInquiry() throws Exception { open(MenuInfo.MAIN_MENU.지연이체조회취소, TransferDelayedInquiryActivity.class); }
	@Test public void frequent() throws Exception { open(MenuInfo.MAIN_MENU.자주쓰는입금계좌, FrequentlyAccountInquiryActivity.class); }
	@Test public void speed() throws Exception { open(MenuInfo.MAIN_MENU.스피드이체목록, SpeedTransferInquiryActivity.class); }
	@Test public void speedRegister() throws Exception { open(MenuInfo.MAIN_MENU.스피드이체등록, SpeedTransferResigstrationInputActivity.class); }
	@Test public void salary() throws Exception { open(MenuInfo.MAIN_MENU.급여이체, TransferSalayInputActivity.class); }
	@Test public void smart() throws Exception { open(MenuInfo.MAIN_MENU.스마트이체안내, TransferSmartSettingActivity.class); }
}
