/*
 * Starts a contents install on a background thread and reports its outcome to one stored callback.
 * When execute receives its single recognised action, it saves the callback id and spawns a
 * thread. That thread registers this object as listener on the shared contents manager, then
 * starts the install, but only if the manager's version check passes. The listener methods then
 * turn completion, upgrade notices and failures into a PluginResult for that id. Every literal
 * string comes from decryptString reading runs of stringTable.
 */
package com.garvarel.orchestra.plugin;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFContentsUpdate extends Plugin implements OrchestraContentsManager.Listener {

    /**
     * Set on every execute and read by every listener callback, so a later execute redirects any
     * pending results to the newer caller.
     */
    protected String callbackId;

    @Override
    public void execute(String action, JSONArray inputs, JSONObject options, String callbackId) {

        this.callbackId = callbackId;
        // Any other action returns without sending a result.
        if (action.equals(decryptString(52981, stringTable[1], 424))) {
            this.methodContentsUpdate(inputs);
        }
    }

    private void methodContentsUpdate(JSONArray args) {
        // The args array is accepted but not used.
        contentsUpdate();

    }

    public void contentsUpdate() {

        final boolean runForeGround = true;
        // The work runs on a new thread so execute returns at once; the outcome arrives later
        // through the listener methods.
        new Thread(new Runnable() {
            public void run() {
                OrchestraContentsManager manager = OrchestraContentsManager.getInstance(context);
                // If the version check fails, no listener is set and no result is ever sent for
                // this callback.
                if (manager.isCurrentApplicationVersion(context)) {
                    // The listener is registered before installProcess so that callbacks fired
                    // during the install reach this object.
                    manager.setListener(OFContentsUpdate.this);
                    manager.installProcess(context, runForeGround);
                }
            }
        }).start();
    }

    /**
     * Start, update and update-check events send nothing; only completion, upgrade and failure
     * callbacks resolve the call.
     */
    @Override
    public void onStarted(OrchestraContentsManager manager) {
    }

    @Override
    public void onCompleted(OrchestraContentsManager manager) {
        // Completion is reported as OK with no payload.
        PluginResult r = new PluginResult(PluginResult.Status.OK);
        applyResult(r, this.callbackId);
    }

    @Override
    public void onUpdated(OrchestraContentsManager manager) {
    }

    @Override
    public void onNeedUpgrade(OrchestraContentsManager manager, boolean critical, String targetVer, String upgradeURL) {
        try {
            String msg;
            String ret;
            // There are three cases: a null target version, a critical upgrade, and an optional
            // one. Only the optional case puts targetVer into the message, between two fixed
            // pieces of text.
            if (targetVer == null) {
                msg = decryptString(2468, 45, 537);
                ret = decryptString(53011, 61, 332);
            } else if (critical) {
                short base = stringTable[45];
                msg = decryptString(2535, base, base | 0x1d4);
                ret = decryptString(53015, '=', 37);
            } else {
                msg = decryptString(stringKey | 0x144, '=', 29) + targetVer + decryptString(53039, stringTable[361], 346);
                ret = decryptString(53015, '=', 33);
            }
            // The payload has two keys, a result code and a message. The failure handlers below
            // use the same two keys.
            JSONObject jret = new JSONObject();
            jret.put(decryptString(53013, '>', 71), ret);
            jret.put(decryptString(53003, '?', 344), msg);
            // The status follows from the code's prefix: ERROR when ret begins with the fixed
            // prefix, otherwise OK.
            if (ret.startsWith(decryptString(53011, 'A', 216))) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, jret), this.callbackId);
            } else {
                applyResult(new PluginResult(PluginResult.Status.OK, jret), this.callbackId);
            }
        } catch (JSONException ex) {
            // Only JSONException from put is caught; it is reported as JSON_EXCEPTION with no
            // payload.
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), this.callbackId);
        }
    }

    @Override
    public void onInstallFailed(OrchestraContentsManager manager, int cause, JSONObject data) {
        try {
            String msg;
            String ret;
            // Causes 0 through 6 each get their own message and code, and any other value falls to
            // the default branch.
            switch (cause) {
                case 0:
                    msg = decryptString(2468, stringTable[375], stringTable[20]);
                    ret = decryptString(53011, 61, 340);
                    break;
                case 1:
                    // Causes 1 and 5 format a number taken from data with optDouble, which yields
                    // NaN when the key is absent. A null data here throws a NullPointerException
                    // that this catch does not handle.
                    msg = String.format(decryptString(2468, -stringTable[8], 216), data.optDouble(decryptString(52970, 57, stringTable[10])));
                    ret = decryptString(53011, 61, 336);
                    break;
                case 2:
                    msg = decryptString(2468, 34, 114);
                    ret = decryptString(53011, 61, 316);
                    break;
                case 3:
                    msg = decryptString(2468, 34, 437);
                    ret = decryptString(53011, 61, 312);
                    break;
                case 4:
                    msg = decryptString(2468, 42, 628);
                    ret = decryptString(53011, 61, 324);
                    break;
                case 5:
                    msg = String.format(decryptString(2468, stringTable[73], 157), data.optDouble(decryptString(52970, 57, stringTable[10])));
                    ret = decryptString(53011, 61, 320);
                    break;
                case 6:
                    msg = decryptString(2468, 42, 557);
                    ret = decryptString(53011, 61, 328);
                    break;
                default:
                    msg = decryptString(2572, 43, stringTable[62]);
                    ret = decryptString(53011, '=', 420);
                    break;
            }
            JSONObject jret = new JSONObject();
            jret.put(decryptString(53013, '>', 71), ret);
            jret.put(decryptString(53003, '?', 344), msg);
            // Every install failure is reported as ERROR, whatever the cause.
            applyResult(new PluginResult(PluginResult.Status.ERROR, jret), this.callbackId);
        } catch (JSONException ex) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), this.callbackId);
        }
    }

    @Override
    public void onUpdateFailed(OrchestraContentsManager manager, int cause, JSONObject data) {
        try {
            String msg;
            String ret;
            // This uses the same cause numbering as onInstallFailed but its own messages and
            // codes. The default branch reuses the install handler's default message with a
            // different code.
            switch (cause) {
                case 0:
                    msg = decryptString(112, 39, 286);
                    ret = decryptString(53011, '=', 110);
                    break;
                case 1: {
                    // One table entry serves as the key and, OR-ed with a constant, as the length
                    // argument.
                    short base = stringTable[45];
                    msg = String.format(decryptString(base, base | 0x23, 41), data.optDouble(decryptString(52970, '9', stringTable[10])));
                    ret = decryptString(53011, '=', 106);
                    break;
                }
                case 2:
                    msg = decryptString(112, 41, 396);
                    ret = decryptString(53011, '=', 102);
                    break;
                case 3:
                    msg = decryptString(112, 41, 74);
                    ret = decryptString(53011, '=', 98);
                    break;
                case 4:
                    msg = decryptString(112, 49, 580);
                    ret = decryptString(53011, '=', 153);
                    break;
                case 5: {
                    short base = stringTable[45];
                    msg = String.format(decryptString(base, base | 0x21, 596), data.optDouble(decryptString(52970, '9', stringTable[10])));
                    ret = decryptString(53011, '=', 149);
                    break;
                }
                case 6:
                    msg = decryptString(112, 45, 196);
                    ret = decryptString(53011, '=', 145);
                    break;
                default:
                    msg = decryptString(2572, 43, stringTable[62]);
                    ret = decryptString(53011, '=', 533);
                    break;
            }
            JSONObject jret = new JSONObject();
            jret.put(decryptString(53013, '>', 71), ret);
            jret.put(decryptString(53003, '?', 344), msg);
            // Every update failure is reported as ERROR.
            applyResult(new PluginResult(PluginResult.Status.ERROR, jret), this.callbackId);
        } catch (JSONException ex) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), this.callbackId);
        }
    }

    @Override
    public void onUpdateCheckStarted(OrchestraContentsManager manager) {
    }

    @Override
    public void onUpdateCheckEnded(OrchestraContentsManager manager, boolean updated) {
    }

    /**
     * Holds the step values consumed by decryptString, where each call walks a run of consecutive
     * entries. Some entries are also read directly as call arguments.
     */
    private static final short[] stringTable = { 68, 52, -72, -15, 10, 1, 2, 18, -28, 16, -1, -1, -15059, 15881, -15879, 14939, 4915, -19851, 14845, 3277, 253, -18371, 11037, 7337, 2661, -2479, -3995, -14555, 14236, 4026, -7324, 8866, -27, -19785, 2685, 1629, -2943, -14371, 17, 2, 1, -1, 17, 2, 1, 0, -503, 817, -12799, 16125, -3379, -12743, 14712, 3809, -4010, -14507, 17057, -2800, -3319, 8866, -27, -19785, 7, 10981, 3761, -20, 3809, -18544, 27, -4, -8, -3, -51, 26, 12, 26, -11, 12, 0, -615, 817, -12799, 16125, -3379, 2185, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, 7, 11549, 2961, -14499, 17196, -950, -16243, 15677, -4163, -11520, 20, 3, 1, -3, 20, 3, 1, -2, 20, 3, 1, -1, 20, 3, 1, 0, -3927, 7009, -5459, 1933, 1565, -16071, 12601, -615, 817, -12799, 16125, -3379, 2185, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, 7, 15060, -2111, -12938, 10925, 3417, -14339, 15677, -4163, -11520, 20, 3, 1, -6, 20, 3, 1, -5, 20, 3, 1, -4, -3927, 7009, -5459, 1933, 1565, -16071, 12601, -615, 817, -12799, 14940, 4694, -5123, -2883, -11623, 14712, 3809, -4010, -14507, 17057, -2800, -3319, 8866, -27, -19785, 7, 10981, 3761, -20, 3809, -18544, 27, -4, -8, -3, -51, 26, 12, 26, -615, 817, -12799, 16125, -3379, -12743, 17309, -2943, -14363, 20977, -2604, -3442, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, -3927, 7009, -5459, 1933, 1565, -16071, 12601, -615, 817, -12799, 16125, -3379, -12743, 14712, 3809, -4010, -14507, 17057, -2800, -3319, 8866, -27, -19785, 7, 10981, 3761, -20, 3809, -18544, 27, -4, -8, -3, -51, 26, 12, 26, -3927, 7009, -5459, 1933, 1565, -16071, 12601, -615, 817, -12799, 16125, -3379, 2185, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, 7, 19221, -756, -6550, 6133, -18035, 16196, -83, -16110, 15677, -4163, -11520, -615, 817, -12799, 16125, -3379, 2185, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, 7, 19221, -756, -6550, 6133, -18035, 16196, -83, -16110, 15677, -4163, -11520, 21, 2, 1, -4, 21, 2, 1, -3, 21, 2, 1, -6, 21, 2, 1, -5, 21, 2, 1, -7, 21, 2, 1, 0, 21, 2, 1, -2, 21, 2, 1, -1, -5, 13, 14518, -14507, 19248, -875, 1094, -4527, 788, 4078, -27, -19785, 15, 19773, -5071, 3673, 897, -19267, 17414, -2848, 1121, 5693, -5652, 4078, 1149, -20978, 32, 10700, 3806, 53, -14555, 19997, -1903, -2407, 2153, -17835, 19773, -5071, 3673, 897, -19267, 11401, 3109, -587, 4453, -18371, 14509, 5020, -8591, 8866, -27, -19785, -615, 817, -12799, 16125, -3379, 2185, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, 7, 15060, -2111, -12938, 10925, 3417, -14339, 15677, -4163, -11520, 13, 10, 1, 0, -11, 2, -5, 16, -8, -5, 2, 31, -26, 13, 4, -18, 16, -3927, 7009, -5459, 1933, 1565, -16071, 12601, -615, 817, -12799, 16125, -3379, 2185, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, 7, 11549, 2961, -14499, 17196, -950, -16243, 15677, -4163, -11520, -466, -14555, 15677, -4772, 4782, -3527, 8821, -20975, 14621, -3695, 5209, 3721, -19851, 16217, 2157, -3671, -14699, 17309, -2943, 173, -14535, 14957, -3927, 7009, -5459, 1933, 1565, -1515, -14555, 19773, -5071, 3673, 897, -1183, -18083, 10936, 8866, -27, -19785, 15, 10700, 3806, 53, -14555, 19997, -1903, -2407, 2153, -17835, 19773, -5071, 3673, 897, -19267, 11401, 3109, -587, 4453, -18371, 14509, 5020, -8591, 8866, -27, -19785, 20, -6, 10, 0, -3927, 7009, -5459, 1933, 1565, -16071, 17309, -2943, -14363, 14257, -3611, 4285, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, -3927, 7009, -5459, 1933, 1565, -16071, 16125, -3379, -12743, 17309, -2943, -14363, 20977, -2604, -3442, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, -615, 817, -12799, 14940, 4694, -5123, -2883, 3305, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785, -503, 817, -12799, 14940, 4694, -5123, -2883, -11623, 14712, 3809, -4010, -14507, 17057, -2800, -3319, 8866, -27, -19785, 7, 10981, 3761, -20, 3809, -18544, 27, -4, -8, -3, -51, 26, 12, 26, -3927, 7009, -5459, 1933, 1565, -16071, 12601, -615, 817, -12799, 14940, 4694, -5123, -2883, 3305, -14927, 15677, -4163, -607, 4820, 4078, -27, -19785 };


    /**
     * Read only in onNeedUpgrade, where it is OR-ed with 0x144 to form a key.
     */
    private static int stringKey = 184;

    // Decodes an obfuscated string from stringTable; each char is derived from the previous one and the next table entry.
    private static String decryptString(int key, int len, int idx)
    {
        // The result has 66 - len chars, so len must stay below 66. At 66 the write to cs[0]
        // throws, and above 66 the array size is negative. The first char is 53080 - key. Each
        // later char subtracts the next table entry and adds 1, wrapping to 16 bits through the
        // char cast. For example, len 63 gives three chars, built from key, table[idx+5] and
        // table[idx+6].
        int j = 0;
        short[] table = stringTable;
        int length = 66 - len;
        int c = 53080 - key;
        // Together with the increment before each read, this makes table[idx+5] the first entry
        // used.
        idx += 4;
        char[] cs = new char[length];
        int last = length - 1;
        if (table == null) {
            c = c + -last + 1;
        }
        while (true)
        {
            cs[j] = (char) c;
            if (j == last)
                return new String(cs).intern();
            idx++;
            j++;
            c = c + -table[idx] + 1;
        }
    }

}
