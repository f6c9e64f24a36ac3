package com.garvarel.orchestra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garvarel.orchestra.plugin.OFFileUtils;
import com.garvarel.orchestra.plugin.OFNativeCalendar;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginManager;
import com.garvarel.orchestra.plugin.core.PluginResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's plugin call, as InvokedURL hands it over, reaches the plugin registered under its class
 * name, and the plugin's result comes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class OrchestraViewBridgeTest {

    private Activity activity;
    private OrchestraView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new OrchestraView(activity);
        activity.setContentView(view);
        view.loadStartUrl("file:///android_asset/index.html", "{}");
    }

    /** The fields a page's URL parses into; the URL's own separators are not needed here. */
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

    /** A page's plugin for the test: answers its first argument in capitals. */
    public static class Capitals extends Plugin {
        @Override
        public void execute(String action, JSONArray args, JSONObject options, String callbackId) {
            applyResult(new PluginResult(PluginResult.Status.OK, args.optString(0).toUpperCase()), callbackId);
        }
    }

    @Test
    public void pluginCallReachesTheRegisteredPluginAndItsResultTheCallback() {
        PluginManager.getInstance(activity).addPlugin("Capitals", Capitals.class, true);
        Plugin plugin = PluginManager.getInstance(activity).getPlugin("Capitals");

        assertTrue(view.invoke(call("Capitals", "run", "cb1", new JSONArray().put("hong gildong"))));

        assertSame(view, plugin.listener);
        assertSame(activity, plugin.getContext());
        String script = lastScript();
        assertTrue(script, script.contains("window[\"cb1\"](" + PluginResult.Status.OK.ordinal() + ", \"HONG GILDONG\")"));
    }

    @Test
    public void aPluginThatThrowsAnswersTheCallWithAnError() {
        PluginManager.getInstance(activity).addPlugin("Calendar", OFNativeCalendar.class, false);

        // Without its date argument the calendar plugin throws before it reads the action.
        assertTrue(view.invoke(call("Calendar", "any", "cb2", new JSONArray())));

        assertTrue(lastScript().contains("window[\"cb2\"](" + PluginResult.Status.ERROR.ordinal() + ", "));
    }

    @Test
    public void aCallToAnUnregisteredClassIsLeftToThePage() {
        String before = lastScript();
        assertFalse(view.invoke(call("NoSuchPlugin", "run", "cb3", new JSONArray())));
        assertFalse(view.invoke(new InvokedURL("http://example.invalid/page.html")));
        assertEquals(before, lastScript());
    }

    @Test
    public void anActivityStartedForAPluginIsKeptForItsResult() {
        PluginManager.getInstance(activity).addPlugin("File", OFFileUtils.class, false);
        Plugin plugin = PluginManager.getInstance(activity).getPlugin("File");
        view.invoke(call("File", "noSuchAction", "cb4", new JSONArray()));

        Intent intent = new Intent(Intent.ACTION_PICK);
        plugin.listener.startActivity(plugin, intent, 37);

        assertSame(plugin, OrchestraView.getActivityPluginMap(activity).get(37));
        assertEquals(37, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
