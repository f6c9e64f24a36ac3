package com.garvarel.orchestra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvarel.orchestra.plugin.core.PluginManager;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.bank.sbank.activity.hybrid.ProductCenterActivity;
import com.selrilia.bank.sbank.orchestra.plugin.mwsniper.SHPMWSniper;
import com.selrilia.sbanking.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's hybrid screen hosts the page's plugin calls: its Orchestra view, registered under the
 * screen's view id, hands a call to the app's plugin with the screen as its context and the
 * plugin's answer to the page's callback. (The start page itself sits in the contents, which the
 * hidden configuration names: the screen is opened without one.)
 */
@RunWith(RobolectricTestRunner.class)
public class HybridScreenPluginCallTest {

    private ProductCenterActivity screen;
    private OrchestraView view;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(ProductCenterActivity.class).setup().get();
        view = OrchestraViewManager.getInstance(screen).findViewByViewId(screen.mViewId);
        // a page is on the view, as after loadStartUrl
        view.loadStartUrl("about:blank", "{}");
    }

    private static InvokedURL call(String className, String methodName, String callbackId, JSONArray arguments) {
        InvokedURL call = new InvokedURL("");
        call.className = className;
        call.methodName = methodName;
        call.callbackId = callbackId;
        call.arguments = arguments;
        call.options = new JSONObject();
        return call;
    }

    private String lastScript() {
        return shadowOf(view.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void thePagesCallReachesThePluginWithTheScreensHelpersAndItsAnswerTheCallback() {
        assertSame(screen.findViewById(R.id.orchestraView), view);
        assertSame(screen, view.getDelegate());
        PluginManager.getInstance(screen).addPlugin("MWSniper", SHPMWSniper.class, false);
        SHPMWSniper plugin = (SHPMWSniper) PluginManager.getInstance(screen).getPlugin("MWSniper");

        // the scrape's options (second argument) are missing
        assertTrue(view.invoke(call("MWSniper", "any", "cb1", new JSONArray().put("{}"))));

        assertSame(screen, plugin.getContext());
        assertSame(screen.getLogInHelper(), plugin.mLogInHelper);
        assertSame(screen.getMenuHelper(), plugin.mMenuHelper);
        assertTrue(lastScript(), lastScript().contains("window[\"cb1\"](" + PluginResult.Status.JSON_EXCEPTION.ordinal() + ", "));
    }
}
