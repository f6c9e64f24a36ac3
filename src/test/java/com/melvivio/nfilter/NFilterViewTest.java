package com.melvivio.nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melvivio.NSafer;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.NFilterUtils;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The keypad drawn inside an activity's own layout (what SBSecureEditText and SHPNFilter open
 * through NFilter.onViewNFilter), and the encryption of what is typed on it.
 */
@RunWith(RobolectricTestRunner.class)
public class NFilterViewTest {
    private static final long CHAR_KEYPAD = 6868156910171058480L;

    private final List<NFilterTO> events = new ArrayList<NFilterTO>();
    private final NFilterOnClickListener listener = new NFilterOnClickListener() {
        public void onNFilterClick(NFilterTO to) {
            events.add(to);
        }
    };

    private Activity activityWithKeypadArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout area = new FrameLayout(activity);
        area.addView(LayoutInflater.from(activity).inflate(R.layout.nfilter_char_key_view, null));
        area.addView(LayoutInflater.from(activity).inflate(R.layout.nfilter_num_serial_key_view, null));
        activity.setContentView(area);
        return activity;
    }

    @Test
    public void keypadOpensAndClosesInTheActivityLayout() {
        NSafer server = new NSafer();
        Activity activity = activityWithKeypadArea();
        NFilter nFilter = new NFilter(activity);
        nFilter.setPublicKey(server.Base64Encode(server.GenerateKeypair()[0]));
        nFilter.setNoPadding(true);
        nFilter.setOnClickListener(listener);

        nFilter.onViewNFilter(CHAR_KEYPAD);
        View keyboard = activity.findViewById(R.id.nfilter_char_keyboard2);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nfilter_serial_keyboard2).getVisibility());
        assertTrue(events.isEmpty());

        nFilter.nFilterClose(View.GONE);
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void withoutAServerKeyTheKeypadReportsError990AndCloses() {
        Activity activity = activityWithKeypadArea();
        NFilter nFilter = new NFilter(activity);
        nFilter.setOnClickListener(listener);

        nFilter.onViewNFilter(CHAR_KEYPAD);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(alert);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(990, events.get(0).getErrorCode());
        assertEquals(View.GONE, activity.findViewById(R.id.nfilter_char_keyboard2).getVisibility());
    }

    @Test
    public void deletingALetterKeepsTheOthersInThePaddedData() {
        NSafer server = new NSafer();
        NFilterViewTO viewTO = new NFilterViewTO();
        viewTO.setServerPublickKey(server.Base64Encode(server.GenerateKeypair()[0]).getBytes());
        viewTO.setMaxLength(8);
        viewTO.setnFilterOnClickListener(listener);
        NFilterCharUtil util = new NFilterCharUtil(activityWithKeypadArea(), viewTO);
        assertTrue(util.init_nsafer());

        KeyClickListener.input(util, "a".getBytes(), "a");
        KeyClickListener.input(util, "b".getBytes(), "b");
        KeyClickListener.input(util, "c".getBytes(), "c");
        util.remove();
        assertEquals("ab", new String(viewTO.getClickData()));
    }

    @Test
    public void typedDigitsReachTheListenerEncryptedForTheServerAndTheField() {
        NSafer server = new NSafer();
        byte[][] serverKeys = server.GenerateKeypair();
        Activity activity = activityWithKeypadArea();
        NFilterViewTO viewTO = new NFilterViewTO();
        viewTO.setServerPublickKey(server.Base64Encode(serverKeys[0]).getBytes());
        viewTO.setMaxLength(6);
        viewTO.setPlainData(true);
        viewTO.setNoPadding(true);
        viewTO.setFieldName("pin".getBytes());
        viewTO.setnFilterOnClickListener(listener);
        NFilterNumUtil util = new NFilterNumUtil(activity, viewTO);
        assertTrue(util.init_nsafer());
        util.nFilterAddListener();
        int[] permutation = NFilterNumUtil.access$2300(util);

        KeyClickListener keys = new KeyClickListener(util, permutation);
        StringBuilder typed = new StringBuilder();
        for (int slot : new int[] { 4, 0, 9 }) {
            View key = new View(activity);
            key.setTag(slot);
            keys.onClick(key);
            typed.append(permutation[slot]);
        }

        NFilterTO last = events.get(events.size() - 1);
        assertEquals(3, last.getPlainLength());
        assertEquals(typed.toString(), new String(NFilterUtils.getInstance().decrypt(last.getPlainData())));

        // encData: client public key + the key slots, which the server maps through the same
        // session's permutation
        String encData = last.getEncData();
        int keyLength = server.Base64Encode(server.GenerateKeypair()[0]).length();
        NSafer session = new NSafer();
        session.NF_DeriveZ(server.Base64Decode(encData.substring(0, keyLength)), serverKeys[1]);
        byte[] sessionPermutation = session.GenPermutation(10);
        String slots = new String(session.decrypt(server.Base64Decode(encData.substring(keyLength))));
        StringBuilder digits = new StringBuilder();
        for (char slot : slots.toCharArray()) {
            digits.append(sessionPermutation[slot - '0'] & 0xff);
        }
        assertEquals(typed.toString(), digits.toString());
    }
}
