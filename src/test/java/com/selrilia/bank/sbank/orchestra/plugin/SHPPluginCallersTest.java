package com.selrilia.bank.sbank.orchestra.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.hybrid.ServiceActivity;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's plugins as its own screens call them: the title bar's menu button (app manager) and the
 * main screen's back key (logout).
 */
@RunWith(RobolectricTestRunner.class)
public class SHPPluginCallersTest {

	@Test
	public void theMenuButtonOpensTheTotalMenuWithItsTabHandedOverThroughTheApplication() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		TopTitleView title = new TopTitleView(screen);

		title.findViewById(R.id.s상단타이틀영역_메뉴B).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TotalMenuActivity.class.getName(), next.getComponent().getClassName());
		DataSet handed = app.getGlobalDataSet(TotalMenuActivity.class);
		assertEquals(1, handed.getSubList().size());
	}

	@Test
	public void theMainScreensBackKeyAsksBeforeItClosesTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowDialog.reset();

		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog popup = ShadowDialog.getLatestDialog();
		assertNotNull(popup);
		assertEquals(main.getString(R.string.app_exit),
				((TextView) popup.findViewById(R.id.sswf팝업메시지T)).getText().toString());
		popup.findViewById(R.id.sswf팝업확인B).performClick();
		assertTrue(Constants.isExit);
		assertTrue(main.isFinishing());
	}
}
