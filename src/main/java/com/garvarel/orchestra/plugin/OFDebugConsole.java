/*
 * Forwards a script's log message to LifecycleLogger at a priority chosen from a type string,
 * unless a settings flag turns logging off. The flag is read once and kept in static fields shared
 * by every instance. No result is ever sent back for the callback.
 */
package com.garvarel.orchestra.plugin;

import android.util.Log;

import com.garvarel.orchestra.plugin.core.Plugin;

import util.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class OFDebugConsole extends Plugin {
    private static final byte[] stringTable = new byte[] { 98, -110, 91, 50, 12, -1, -4, 2, -23, 16, -5, 4, 9, -4, -5, -12, 23 };
    private static int stringKey = 241;

    static boolean logDisplayInited = false;
    static boolean logDisplay = true;

    @Override
    public void execute(String action, JSONArray args, JSONObject options, String callbackId) {

        if (!logDisplayInited) {
            try {
                JSONObject settings = listener.getSettings(this);

                logDisplay = settings.getBoolean(OFDebugConsole.decryptString(stringTable[5] + 1, stringTable[5] + 4, stringTable[5] + 8).intern());
            } catch (Exception ex) {}
            // This is set even when reading fails, so a missing or bad setting leaves logging on
            // and is not retried.
            logDisplayInited = true;
        }

        if (!logDisplay) {
            return;
        }

        try {
            String type = args.getString(1);
            int priority =  type.equals(OFDebugConsole.decryptString(stringTable[4] + 1, stringTable[5] + 1, stringTable[11]).intern()) ? Log.WARN : Log.INFO;
            // A match here overrides the WARN match; any other type stays INFO.
            priority = type.equals(OFDebugConsole.decryptString(31, -stringTable[5], -stringTable[5] -1).intern()) ? Log.ERROR : priority;

            LifecycleLogger.log(priority, new Object[] { args.get(0) });
        } catch (Exception e) {

        }
    }

    // Decodes an obfuscated string from stringTable; each byte is derived from the previous one and the next table entry.
    private static String decryptString(int key, int len, int idx)
    {
        // The result has len + 4 bytes and starts at 100 - key. Each later byte adds the next
        // entry from table[idx+4] onward, plus 1. new String(bs, 0) maps each byte to a char from
        // 0 to 255.
        int j = 0;
        idx += 4;
        int length = len + 4;
        byte[] table = stringTable;
        int b = 100 - key;
        byte[] bs = new byte[length];
        if (table == null) {
            idx++;
            b = b + length + 1;
        }
        while (true)
        {
            bs[j++] = (byte) b;
            if (j == length)
                return new String(bs, 0);
            byte step = table[idx];
            idx++;
            b = b + step + 1;
        }
    }
}
