package com.selrilia.bank.sbank.orchestra.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.orchestra.util.Log;
import com.selrilia.sbanking.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plugin that shows a toast with a custom layout, text color, background color and position taken
 * from the caller's arguments.
 */
public class SHPToast extends Plugin {

    private static final String TAG = SHPToast.class.getSimpleName();

    private static final byte[] encodedBytes = {105, 69, -54, -63, -24, 53, 5, -23, 0, -66, -17, -11, -20, 2, -12, -30, -6, -14, -10, -3, -6, -27, 1, -17, -26, 6, -11, -13, -8, -22, -1, -23, -6, -13, -3, -13, -6, -61, 32, -15, -9, -9, -7, -48, 32, -15, -9, -9, -24, 67, -11, -8, -23, -6, -13, -61, 7, -31, -14, 6, -13, -27, -55, -38, 53, -10, 5, -23, -6, -13, -61, 5, -15, -29, 7, -23, -6, -13};
    private static int decodeSeed = 211;
    protected int textColor;
    protected int backgroundColor;
    protected int gravity;
    protected int xOffset;
    protected int yOffset;

    @Override
    public void execute(String action, JSONArray data, JSONObject options, String callbackId) {

        Log.d(TAG, decodeString(encodedBytes[8], -encodedBytes[39], -encodedBytes[39]) + action + decodeString(-encodedBytes[40], encodedBytes[49], encodedBytes[49] + 5)  + data + decodeString(encodedBytes[56], -encodedBytes[7], 72) + options);

        // Every call resets the colors to white text and a dark gray (0xFF444444) background,
        // so colors from an earlier call never carry over. Gravity is not reset, so it does carry
        // over.
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);

        // Any other action does nothing.
        if (action.equals(decodeString(-encodedBytes[11], -encodedBytes[43], encodedBytes[8]))) {
            methodToast(data, options, callbackId);
            return;
        }
    }

    /**
     * data[1] and data[2] must each be a JSON object string, and data[0] is not read. A missing
     * key, a non-integer duration or a color that cannot be parsed throws, and the call ends with
     * an ERROR result for callbackId.
     */
    protected void methodToast(JSONArray data, JSONObject options, String callbackId) {

        JSONObject _optionsSet1;
        JSONObject _optionsSet2;

        try {
            _optionsSet1 = new JSONObject(data.getString(1));
            _optionsSet2 = new JSONObject(data.getString(2));

            String textColor = _optionsSet1.getString(decodeString(encodedBytes[56], 37, -encodedBytes[17]));
            String backgroundColor = _optionsSet1.getString(decodeString(-encodedBytes[40], -encodedBytes[73], decodeSeed & 62));
            String gravity = _optionsSet1.getString(decodeString(-encodedBytes[28], -encodedBytes[28] | 0x24, (-encodedBytes[28] | 0x24) & 0x17));
            int duration = _optionsSet1.getInt(decodeString(-encodedBytes[28], encodedBytes[8], encodedBytes[8] | '\u0010'));

            String text = _optionsSet2.getString(decodeString(-encodedBytes[40], -encodedBytes[40] | 0x32, encodedBytes[56]));

            // An empty color keeps the default set in execute. A non-empty one must be a format
            // Color.parseColor accepts, such as "#RRGGBB", or the call fails, possibly after the
            // text color was already changed.
            if (!StringUtil.isEmptyString(textColor)) {
                setTextColor(Color.parseColor(textColor));
            }
            if (!StringUtil.isEmptyString(backgroundColor)) {
                setBackgroundColor(Color.parseColor(backgroundColor));
            }
            setGravity(gravity);

            // Durations above 2 give LENGTH_LONG, e.g. 3 is long while 2 or 0 is short. context
            // must be an Activity, or the cast sends the call into the error path.
            showText((Activity) context, text, duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        } catch (Exception e) {
            PluginResult result = new PluginResult(PluginResult.Status.ERROR);
            applyResult(result, callbackId);
            return;
        }



    }

    public void showText(final Activity activity, final CharSequence text, final int duration) {

        // Views must be built and toasts shown on the UI thread, so the work is posted there and
        // this method returns at once.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // inflate view
                int resId = R.layout.toast;
                LayoutInflater inflater = activity.getLayoutInflater();
                View rootView = inflater.inflate(resId, null);
                View view = rootView;

                // set view background color
                rootView = rootView.getRootView();
                // The inflated view has no parent, so getRootView returns the view itself and the
                // color lands on the layout's root.
                rootView.setBackgroundColor(backgroundColor);

                // set image view
                ImageView imageView = (ImageView) view.findViewById(R.id.toast_image);
                // This overload shows text only, so the image view is hidden.
                imageView.setVisibility(View.GONE);

                // set text view
                TextView textView = (TextView) view.findViewById(R.id.toast_text);
                textView.setText(text);
                textView.setTextColor(textColor);

                // show toast
                Toast toast = new Toast(activity);
                // The position is applied only when gravity has a vertical part. With gravity
                // still 0, the platform's default toast position is used.
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) > 0) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.setDuration(duration);
                toast.setView(view);
                toast.show();
            }
        });
    }

    public void showText(final Activity activity, final CharSequence text, final int duration, final int resId) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // inflate view
                int layoutId = R.layout.toast;
                LayoutInflater inflater = activity.getLayoutInflater();
                View rootView = inflater.inflate(layoutId, null);
                View view = rootView;

                // set view background color
                rootView = rootView.getRootView();
                rootView.setBackgroundColor(backgroundColor);

                // set image view
                ImageView imageView = (ImageView) view.findViewById(R.id.toast_image);
                // resId is the image drawable. The layout id is kept separately in layoutId.
                imageView.setImageResource(resId);

                // set text view
                TextView textView = (TextView) view.findViewById(R.id.toast_text);
                textView.setText(text);
                textView.setTextColor(textColor);

                // show toast
                Toast toast = new Toast(activity);
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) > 0) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.setDuration(duration);
                toast.setView(view);
                toast.show();
            }
        });
    }

    public void showText(final Activity activity, final CharSequence text, final int duration, final Bitmap bitmap) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // inflate view
                int resId = R.layout.toast;
                LayoutInflater inflater = activity.getLayoutInflater();
                View rootView = inflater.inflate(resId, null);
                View view = rootView;

                // set view background color
                rootView = rootView.getRootView();
                rootView.setBackgroundColor(backgroundColor);

                // set image view
                ImageView imageView = (ImageView) view.findViewById(R.id.toast_image);
                // A null bitmap clears the image but leaves the image view visible.
                imageView.setImageBitmap(bitmap);

                // set text view
                TextView textView = (TextView) view.findViewById(R.id.toast_text);
                textView.setText(text);
                textView.setTextColor(textColor);

                // show toast
                Toast toast = new Toast(activity);
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) > 0) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.setDuration(duration);
                toast.setView(view);
                toast.show();
            }
        });
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * The offsets are in pixels and go straight to Toast.setGravity when the toast is shown.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Only two values are recognised. One gives TOP with a 150 px downward offset, and the other
     * gives CENTER_VERTICAL with no offset. A null argument throws NullPointerException.
     */
    public void setGravity(String gravity) {
        if (gravity.equals(decodeString(-encodedBytes[27], -encodedBytes[37], encodedBytes[8]))) {
            int gravityCode = Gravity.TOP;
            int xOffset = 0;
            int yOffset = 150;
            setGravity(gravityCode, xOffset, yOffset);
            return;
        }
        else if (gravity.equals(decodeString(-encodedBytes[18], encodedBytes[5], -encodedBytes[10]))) {
            int gravityCode = Gravity.CENTER_VERTICAL;
            int xOffset = 0;
            int yOffset = 0;
            setGravity(gravityCode, xOffset, yOffset);
            return;
        }
        // If not matched, keep an existing setting
    }

    /**
     * Builds an interned string of 16 - lengthKey chars. The first char is 116 - valueKey, and
     * each next one adds the following encodedBytes entry plus 12, starting after index 70 -
     * indexKey.
     */
    private static String decodeString(int lengthKey, int indexKey, int valueKey) {
        int pos = 0;
        int value = 116 - valueKey;
        int length = 16 - lengthKey;
        byte[] data = encodedBytes;
        int index = 70 - indexKey;
        byte[] buffer = new byte[length];
        if (data == null) {
            value = index + value + 12;
        }
        while (true) {
            int current = pos;
            index++;
            pos++;
            buffer[current] = (byte) value;
            if (pos == length) {
                return new String(buffer, 0).intern();
            }
            value = value + data[index] + 12;
        }
    }

}
