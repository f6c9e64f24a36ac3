package com.melvivio.nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvivio.NSafer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen keypads NFilter starts. The number keypad (as NSHCKeyPadView opens it): digits
 * typed on it come back encrypted, and both encrypted forms open with the matching keys.
 */
@RunWith(RobolectricTestRunner.class)
public class NFilterScreensTest {

    @Test
    public void typedDigitsComeBackDecryptableWithThePasswordAndTheServerKey() {
        NSafer server = new NSafer();
        byte[][] serverKeys = server.GenerateKeypair();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NFilter nFilter = new NFilter(host);
        nFilter.setPassword("password".getBytes());
        nFilter.setPublicKey(server.Base64Encode(serverKeys[0]));
        nFilter.onNFilter(new View(host), NFilter.KEYPADNUM, 6, "desc", "title", NFilter.MASKING_NON, 7);

        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(NFilterNum.class.getName(), intent.getComponent().getClassName());
        NFilterNum keypad = Robolectric.buildActivity(NFilterNum.class, intent).setup().get();

        // ok, cancel, then the keys 1..9, re-arrange, 0, delete
        List<OnPressButton> buttons = new ArrayList<OnPressButton>();
        List<EditText> fields = new ArrayList<EditText>();
        collect(keypad.getWindow().getDecorView(), buttons, fields);
        buttons.get(2).performClick();
        buttons.get(3).performClick();
        buttons.get(12).performClick();
        buttons.get(13).performClick(); // delete drops the last one
        buttons.get(10).performClick();
        String shown = fields.get(0).getText().toString();
        assertEquals(3, shown.length());

        buttons.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        Intent result = shadowOf(keypad).getResultIntent();
        assertEquals(3, result.getIntExtra(NFilter.PLAINTXTLENGTH, 0));

        // the plain text field is encrypted under the password
        assertEquals(shown, new String(nFilter.decrypt("password".getBytes(), result.getStringExtra(NFilter.PLAINTXT))));

        // encdata = client public key + data only the server key opens
        String encData = result.getStringExtra(NFilter.ENCDATA);
        String clientKey = server.Base64Encode(server.GenerateKeypair()[0]);
        byte[] clientPublic = server.Base64Decode(encData.substring(0, clientKey.length()));
        NSafer session = new NSafer();
        session.NF_DeriveZ(clientPublic, serverKeys[1]);
        byte[] permutation = session.GenPermutation(10);
        String padded = new String(session.decrypt(server.Base64Decode(encData.substring(clientKey.length()))));
        // each key travels as a pad of random digits with the key's place at a position both
        // ends derive from the session seed
        StringBuilder digits = new StringBuilder();
        int at = 0;
        for (int n = 0; n < 4; n++) {
            byte[] pad = session.GenPadString(1, 10);
            if (n == 2) {
                session.DecrSeed(17); // the deleted key
                continue;
            }
            int key = padded.charAt(at + pad[1]) - '0';
            digits.append(permutation[key] & 0xff);
            at += pad[0];
        }
        assertEquals(padded.length(), at);
        assertEquals(shown, digits.toString());
    }

    @Test
    public void characterScreenFromTheViewApiReturnsCancelledOnBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NFilter nFilter = new NFilter(host);
        nFilter.setMaxLength(8);
        nFilter.onNFilter(new View(host), 6868156910171058480L, 651321);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(NFilterChar.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(651321, started.requestCode);
        assertEquals("8", started.intent.getStringExtra(NFilter.LEN));

        NFilterChar keypad = Robolectric.buildActivity(NFilterChar.class, started.intent).setup().get();
        keypad.onBackPressed();
        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keypad).getResultCode());
        assertEquals("8", shadowOf(keypad).getResultIntent().getStringExtra(NFilter.LEN));
    }

    private static void collect(View view, List<OnPressButton> buttons, List<EditText> fields) {
        if (view instanceof OnPressButton) {
            buttons.add((OnPressButton) view);
        } else if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), buttons, fields);
            }
        }
    }
}
