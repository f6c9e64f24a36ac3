package com.melvivio.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.lordara.android.sfilter.plugin.pki.ui.SecureEditText;
import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.NFilterNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The certificate screen of the old app's PKI plug-in: its password field opens the secure
 * keypad, and the keypad's result goes into the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.selrilia.sbanking.ApplicationImpl.class)
public class NFilterPKIActivityTest {

    @Test
    public void passwordFieldOpensTheKeypadAndTakesItsResult() {
        NFilterPKIActivity activity = Robolectric.buildActivity(NFilterPKIActivity.class).setup().get();
        SecureEditText field = (SecureEditText) PasswordTextCreator.createPasswordField(activity, true, "", 6);
        LinearLayout holder = new LinearLayout(activity);
        holder.addView(field);
        activity.setContentView(holder);

        field.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NFilterNum.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("6", started.intent.getStringExtra(NFilter.LEN));

        Intent result = new Intent(started.intent);
        result.putExtra(NFilter.PLAINTXT, "123456");
        result.putExtra(NFilter.DUMMYDATA, "555760");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("123456", new String(field.getRealText()));
        // the field holds the keypad's dummy digits and shows them masked
        assertEquals("555760", field.getText().toString());
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", field.getLayout().getText().toString());
    }
}
