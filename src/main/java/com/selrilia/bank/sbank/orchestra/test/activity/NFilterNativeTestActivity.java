/*
 * A test screen with three text fields. Each field has input type TYPE_NULL and gets its text from
 * the SHPNFilter keypad object created in onCreate. When the keypad reports a plain button click
 * or done, the keypad's plain data is Base64-decoded and written into the view named by the event.
 * onActivityResult empties the first field when request 1000 ends without RESULT_OK. Log messages
 * are built at run time by decodeString from the static byte table.
 */
package com.selrilia.bank.sbank.orchestra.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selrilia.bank.sbank.orchestra.plugin.nfilter.NFilterEventType;
import com.selrilia.bank.sbank.orchestra.plugin.nfilter.OnNFilterEventListener;
import com.selrilia.bank.sbank.orchestra.plugin.nfilter.SHPNFilter;
import com.selrilia.bank.sbank.orchestra.util.Log;
import com.selrilia.sbanking.R;

public class NFilterNativeTestActivity extends Activity implements OnNFilterEventListener {

    /**
     * decodeString reads this table. Other code also reads single entries (index 5 and 89) as
     * numeric arguments, so editing one entry can change both the text produced and the arguments
     * passed to decodeString.
     */
    private static final byte[] encodedBytes = {90, 114, 23, 117, -13, 1, 42, -52, 29, -31, -16, -3, -4, 19, -26, -5, 52, -27, -28,
            35, 4, -77, 44, 8, 8, -51, -1, 32, -5, -47, -16, 25, -1, -9, 30, -22, -51, -10, 68, -5, -75, 61, -37, -17,
            -4, 12, 26, 1, -19, -40, 2, 46, -75, 23, -4, -16, 6, -24, 10, 33, -62, 49, -50, 50, -46, 50, -16, -44, 33,
            -26, -11, -17, -4, -8, -4, -16, 78, -17, 10, -52, 40, -15, -3, -44, -5, -49, 30, 13, -15, 9, -17, 7, 1, -43,
            15, 10, -2, -13, 4, -62, -30, 78, -17, 8, -50, 40, -15, -3, -44, -5, -47, 43, -17, -8, 15, -19};
    private static int seed = 138;
    private static final String TAG = NFilterNativeTestActivity.class.getSimpleName();

    private SHPNFilter nFilter;

    private EditText et1;
    private EditText et2;
    private EditText et3;

    /**
     * The three fields share this listener.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:

                    break;

                case MotionEvent.ACTION_UP:

                    break;
            }
            // Every action falls through to false, so the event is never consumed and the
            // EditText's own touch handling still runs.
            return false;
        }
    };

    private static final String PUBLIC_KEY_DUMMY = "MDIwGhMABBYCBzcKrz1amyJMqpE9VYTvd5/wv/pOBBRpufBHz3NNBL8Fk1f8nDznFkUNAA==";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfilter_native_test);

        // With encodedBytes[5] equal to 1, start is 0, so decodeString gets count 0 and index 0x68
        // and returns an 8-character string.
        int start = encodedBytes[5] - 1;
        Log.d(TAG, decodeString(start, start, start | 0x68).intern());

        // This must run after setContentView, because findViewById only finds views in the layout
        // that has already been inflated.
        setEditTextLayout();
        nFilter = new SHPNFilter(this);

    }

    private void setEditTextLayout() {
        et1 = (EditText) findViewById(R.id.nfilter_test_ativity_text);
        // With TYPE_NULL the field asks for no soft-keyboard input type, so its text arrives only
        // through setText in onOFNFilterEvent or onActivityResult.
        et1.setInputType(InputType.TYPE_NULL);
        et1.setOnTouchListener(this.onTouchListener);

        et2 = (EditText) findViewById(R.id.nfilter_test_view_text);
        et2.setInputType(InputType.TYPE_NULL);
        et2.setOnTouchListener(this.onTouchListener);

        et3 = (EditText) findViewById(R.id.nfilter_test_view_text2);
        et3.setInputType(InputType.TYPE_NULL);
        et3.setOnTouchListener(this.onTouchListener);
    }

    /**
     * Only CLICKED_BUTTON and CLICKED_BUTTON_DONE change the UI, and both do the same thing. The
     * view is cast to EditText, so an event carrying any other view type throws
     * ClassCastException. Malformed Base64 from getPlainSecureData makes Base64.decode throw
     * IllegalArgumentException. The decoded bytes are turned into text with the platform default
     * charset.
     */
    @Override
    public void onOFNFilterEvent(NFilterEventType type, View v) {
        switch (type) {
            case SHOW_KEYPAD:
                break;
            case HIDE_KEYPAD:
                break;
            case CLICKED_BUTTON:
                ((EditText) v).setText(new String(Base64.decode(nFilter.getPlainSecureData(), Base64.DEFAULT)));
                break;
            case CLICKED_BUTTON_NEXT:
                break;
            case CLICKED_BUTTON_PREV:
                break;
            case CLICKED_BUTTON_DONE:
                ((EditText) v).setText(new String(Base64.decode(nFilter.getPlainSecureData(), Base64.DEFAULT)));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two decoded fragments are interleaved with the request and result codes to build one
        // debug line.
        Log.d(TAG, decodeString(encodedBytes[89], encodedBytes[5] - 1, (encodedBytes[5] - 1) | 79).intern() + requestCode
                + decodeString(encodedBytes[5], encodedBytes[5] | 66, (encodedBytes[5] | 66) + 3).intern() + resultCode);
        // Only request code 1000 is handled here; every result still reaches
        // super.onActivityResult afterwards.
        if (requestCode == 1000) {
            if (resultCode != RESULT_OK) {
                et1.setText("");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // Decodes a string from the encoded byte table
    private static String decodeString(int count, int offset, int index) {
        int length = count * 2 + 8;
        int value = 111 - offset;
        int position = -1;
        byte[] data = encodedBytes;
        int dataIndex = index + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = value + last + 4;
        }

        while (true) {
            position++;
            result[position] = (byte) value;
            dataIndex++;
            if (position == last) {
                return new String(result, 0);
            }

            value = value + data[dataIndex] + 4;
        }
    }
}
