/*
 * Shows or closes the host activity's loading bar in response to a plugin action. execute first
 * parses the first argument as JSON, and when a boolean flag in it is true it asks the
 * LoadingHelper singleton to keep the activity's drawing cache. It then compares the action with
 * two strings built by decodeString from the encodedBytes table and calls showLoadingBar or
 * closeLoadingBar.
 */
package com.selrilia.bank.sbank.orchestra.plugin.loading;

import android.app.Activity;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sswf.core.base.LoadingHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHPLoading extends SHPPlugin {

    //로딩창
    @Override
    public void execute(String action, JSONArray args, JSONObject result,
                        String callbackId) {

        // The drawing-cache call and the cast below both need this activity type, so any other
        // context makes the whole call do nothing.
        if (!(this.context instanceof CommonFragmentActivity))
            return;

        try {

            // A missing or unparsable argument is caught below, so the loading bar is still shown
            // or closed even when the arguments are bad.
            JSONObject jsonResult = new JSONObject(args.getString(0));

            boolean iscapture = jsonResult.optBoolean(decodeString(encodedBytes[11], encodedBytes[18] - 1, encodedBytes[18] - 1).intern());

            if(iscapture)
                LoadingHelper.SimpleLoadingHelper.getSingleton().keepDrawingCache((Activity) this.context);

        }catch (JSONException e){
        }

        CommonFragmentActivity ctx = (CommonFragmentActivity) this.context;

        // An action that matches neither string does nothing.
        if (decodeString(encodedBytes[21], encodedBytes[21] & 0x10, encodedBytes[18]).intern().equals(action)) {
            ctx.showLoadingBar();

        } else if (decodeString(15, encodedBytes[17], encodedBytes[18]).intern().equals(action)) {
            ctx.closeLoadingBar();

        }
    }
    private static final byte[] encodedBytes = {35, 110, -51, 115, -7, 11, 12, -39, 39, -10, 7, 9, 9, -3, 2, 19, 8, 5, 1, -9, 5, -1, 5, -21, 39, -10, 7, 9, 9, -3};
        private static int decodeKey = 43;
        // Decodes an obfuscated string from the encodedBytes table.
        private static String decodeString(final int offset, final int skip, final int limit) {
            int index = offset+4;
            int decodeLetter = 99+skip;
            byte[] data = encodedBytes;
            int loop = 0;
            // The output length is 7+limit*4 bytes, so limit 1 gives 11 bytes.
            int base = 7+limit*4;

            byte[] bytes = new byte[base];
            int destLen = bytes.length-1;
            if(null == data) {
                decodeLetter = decodeLetter+destLen-4;
            }
            // Each byte after the first is the previous byte plus the next table entry minus 4.
            // Reads start at offset+5 and end at offset+4+destLen, so that range must stay inside
            // encodedBytes.
            for(;;) {
                bytes[loop] = (byte) decodeLetter;
                if(loop++ == destLen) break;

                index = index + 1;
                decodeLetter = data[index]+-4+decodeLetter;
            }
            // new String(bytes, 0) puts each byte into the low 8 bits of a char and sets the high
            // bits to 0.
            return new String(bytes,0);
        }
}
