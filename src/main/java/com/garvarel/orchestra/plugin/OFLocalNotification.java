/*
 * Schedules a one-shot broadcast to LocalNotificaionReceiver through AlarmManager for a plugin
 * call. execute routes actions to schedule, cancel or cancelAll. schedule reads a JSON option
 * object from the first argument, works out a relative delay or an absolute time, packs selected
 * fields and a new random UUID into a JSON payload carried as an intent extra, and reports OK,
 * JSON_EXCEPTION or ERROR to the callback. Key and action names come from decodeString over a byte
 * table.
 */
package com.garvarel.orchestra.plugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import com.garvarel.orchestra.plugin.core.LocalNotificaionReceiver;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 로컬에서 알람을 주기위한 구조
 *
 */
public class OFLocalNotification extends Plugin {
    /**
     * Fixed request code for the alarm's PendingIntent; with the fixed intent action, each
     * schedule call matches the same pending intent, and AlarmManager.set replaces any alarm
     * already set for it.
     */
    public static final int ALRAM_REQUEST_CODE = 100004;
    public static final String EXECUTABLE = "Executable";

    @Override
    public void execute(String action, JSONArray data, JSONObject callback, String callbackId) {

        // Actions are matched exactly; one that matches none sends no result.
        if (action.equals(decodeString(STRINGS[40], STRINGS[59], STRINGS[88]))) {
            schedule(data, callback, callbackId);
        }
        else if (action.equals(decodeString(STRINGS[147], stringKey & 0x2f, (stringKey & 0x2f) | 0x10))) {
            cancel(data, callback, callbackId);
        }
        else if (action.equals(decodeString(STRINGS[42], stringKey & 0x160, stringKey & 0x3f))) {
            cancelAll(data, callback, callbackId);
        }
    }

    public void schedule(JSONArray data, JSONObject opts, String callbackId) {

        try {

            JSONObject jsonInstance = null;
            // With no argument the options default to an empty object, which ends in the 5000 ms
            // fallback alarm below.
            if(data.length() > 0) {
                jsonInstance = new JSONObject(data.getString(0));
            }
            else {
                jsonInstance = new JSONObject();
            }

            String strDate = jsonInstance
                    .optString(decodeString(STRINGS[40], 81, 65), "");
            String strTime = jsonInstance
                    .optString(decodeString(STRINGS[40], STRINGS[126], 65), "");
            // optLong gives 0 for a missing key, so a missing second or delay counts as not set.
            long second = jsonInstance.optLong(decodeString(STRINGS[42], STRINGS[42] | 0x60, 65));
            long delay = jsonInstance.optLong(decodeString(STRINGS[16], STRINGS[16] | 0x41, (STRINGS[16] | 0x41) & 0x1f1));

            final String uuid = UUID.randomUUID().toString();

            JSONObject innerJsonObject;
            // An existing nested object is reused, else a new one is made, and the UUID is put
            // into it, replacing any value under that key.
            if((innerJsonObject = jsonInstance.optJSONObject(decodeString(STRINGS[14], STRINGS[3], stringKey & 0x145))) == null) {
                innerJsonObject = new JSONObject();
            }
            innerJsonObject.put(decodeString(STRINGS[137], stringKey & 0x390, stringKey & 0x2b), uuid);

            // Date and time text are used only when neither delay nor second is positive.
            if (delay <= 0 && second <= 0) {
                if (strDate.length() > 0 || strTime.length() > 0) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(decodeString(STRINGS[46], -STRINGS[35], stringKey & 0x155));
                    String date = dateFormat.format(new Date());

                    // The indexes read the formatted current time as a 4-digit year followed by
                    // two digits each for month, day, hour, minute and second; these are the
                    // defaults for any part the input leaves out.
                    String scheduledYear = date.substring(0, 4);
                    String scheduledMonth = date.substring(4, 6);
                    String scheduledDay = date.substring(6, 8);
                    String scheduledHour = date.substring(8, 10);
                    String scheduledMinute = date.substring(10, 12);
                    String scheduledSecond = date.substring(12, 14);

                    if (strDate.length() > 0) {
                        // String.split takes its separator as a regular expression. Parts are
                        // reversed so the last piece lands at index 0: three pieces A, B, C give
                        // year A, month B and day C, while two pieces B, C set month B and day C
                        // and keep the current year.
                        String[] strDateTemp = strDate.split(decodeString(STRINGS[21], STRINGS[147], STRINGS[147] | 0x32));
                        String[] strDates = new String[strDateTemp.length];

                        for (int i = 0; i < strDateTemp.length; i++) {
                            strDates[strDates.length - i - 1] = strDateTemp[i];
                        }

                        scheduledYear = (strDates.length >= 3) ? strDates[2] : scheduledYear;
                        scheduledMonth = (strDates.length >= 2) ? strDates[1] : scheduledMonth;
                        scheduledDay = (strDates.length > 0) ? strDates[0] : scheduledDay;
                    }
                    if (strTime.length() > 0) {
                        // Same reversal for the time: three pieces set hour, minute and second,
                        // two set minute and second, and one sets only the second.
                        String[] strDateTemp = strTime.split(decodeString(STRINGS[59], STRINGS[59] | 0x51, -STRINGS[111]));
                        String[] strDates = new String[strDateTemp.length];

                        for (int i = 0; i < strDateTemp.length; i++) {
                            strDates[strDates.length - i - 1] = strDateTemp[i];
                        }
                        scheduledHour = (strDates.length >= 3) ? strDates[2] : scheduledHour;
                        scheduledMinute = (strDates.length >= 2) ? strDates[1] : scheduledMinute;
                        scheduledSecond = (strDates.length > 0) ? strDates[0] : scheduledSecond;
                    }

                    // The parts are reassembled with a decoded format and parsed back with the
                    // same pattern into epoch milliseconds; lenient parsing rolls out-of-range
                    // parts over, so a day of 32 moves into the next month, and a failed parse
                    // ends in the ERROR result.
                    second = dateFormat.parse(String.format(decodeString(STRINGS[13], 61, STRINGS[59]), scheduledYear, scheduledMonth, scheduledDay, scheduledHour, scheduledMinute, scheduledSecond)).getTime();
                }
            }

            JSONObject object = new JSONObject();
            // The payload holds the nested object plus three strings copied from the options;
            // optString gives an empty string for a missing key, so absent values are copied as
            // empty strings.
            object.put(decodeString(STRINGS[40], 25, stringKey & 0x150), innerJsonObject);
            if (jsonInstance.optString(decodeString(STRINGS[40], stringKey & 0x158, stringKey & 0x3f)) != null)
                object.put(decodeString(STRINGS[40], stringKey & 0x158, stringKey & 0x3f), jsonInstance.optString(decodeString(STRINGS[40], stringKey & 0x158, stringKey & 0x3f)));
            if (jsonInstance.optString(decodeString(STRINGS[30], STRINGS[0], STRINGS[88])) != null)
                object.put(decodeString(STRINGS[30], STRINGS[0], STRINGS[88]), jsonInstance.optString(decodeString(STRINGS[30], STRINGS[0], STRINGS[88])));
            if (jsonInstance.optString(decodeString(STRINGS[30], stringKey & 0x33, 61)) != null)
                object.put(decodeString(STRINGS[30], stringKey & 0x33, 61), jsonInstance.optString(decodeString(STRINGS[30], stringKey & 0x33, 61)));



            // Android 스케줄링 처리
            Intent intent = new Intent(context, LocalNotificaionReceiver.class);
            intent.setAction(decodeString(STRINGS[30], 65, 39));
            intent.putExtra(decodeString(STRINGS[14], stringKey & 0x14b, stringKey >>> 2), object.toString());

            // With flags 0, an existing matching pending intent is returned rather than a new one.
            PendingIntent sender = PendingIntent.getBroadcast(context, ALRAM_REQUEST_CODE, intent, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(decodeString(STRINGS[30], STRINGS[30], STRINGS[30] | 0x38));

            // A non-empty custom schedule skips setting any alarm, yet the call still reports OK.
            String customSchedule = jsonInstance.optString(decodeString(STRINGS[147], STRINGS[10], STRINGS[88] - 1));
            if (customSchedule == null || customSchedule.length() <= 0) {
                // An alarm is set only when no custom schedule is given, on clocks that do not wake
                // the device: delay ms after the call, else at the wall-clock time in ms that
                // second or the date and time give, else 5000 ms later.
                if (delay > 0) {
                    am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, sender);
                } else if (second > 0) {
                    // second is read as epoch milliseconds here, so a small value such as 60 is a
                    // time in 1970, already past, which AlarmManager fires right away.
                    am.set(AlarmManager.RTC, second, sender);
                } else {
                    am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, sender);
                }
            }

            JSONObject injson = new JSONObject();
            // The OK result carries an empty object; the UUID is not returned to the caller.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, injson);
            applyResult(pluginResult, callbackId);
        } catch (JSONException e) {
            // JSON errors from parsing the argument or from put give JSON_EXCEPTION.
            PluginResult pluginResult = new PluginResult(
                    PluginResult.Status.JSON_EXCEPTION);
            applyResult(pluginResult, callbackId);

        } catch (Exception ex) {
            // Any other failure, such as a ParseException or a formatted date too short for the
            // substrings, gives ERROR.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
            applyResult(pluginResult, callbackId);
        }

    }

    public void cancel(JSONArray data, JSONObject opts, String callbackId) {
    }
    public void cancelAll(JSONArray data, JSONObject opts, String callbackId) {
    }

    private static final byte[] STRINGS = {34, -43, 97, 107, 9, -6, -35, 12, 2, -11, 30, -33, -5, 11, 3, -3, 6, 2, -19, 11, -6, 1, 37, -27, -1, -9, -6, 11, 3, -3, 4, -13, -51, 19, 2, -18, 1, 19, -1, -10, 7, -5, 8, -9, -3, -9, 13, 15, -11, -11, -9, 16, 2, -13, 11, -2, -7, 43, -43, 0, -12, 1, -6, 15, -9, -6, 1, -3, -9, 13, 33, -29, -19, 15, 3, -19, 19, -3, -9, 13, 23, -33, -8, -3, 12, 2, -11, -78, 78, -78, 78, -78, 78, -78, 78, -78, 78, -78, 1, -3, -3, 2, 2, -13, 11, -2, -7, -3, -9, 13, 17, -21, -4, 8, 4, -6, 7, 10, 13, -11, 11, 4, -19, 2, 14, -13, 41, -37, 8, -9, 0, 0, 0, 44, 0, -23, 0, 28, 0, -37, 0, -6, 0, 45, -11, 11, -17, 5, 16, -5, 3, 1, -17, 9, 7};
    /**
     * Masked with various constants to form decodeString keys, so changing it changes every name
     * built from it.
     */
    private static int stringKey = 254;

    // Decodes a string stored as byte deltas in STRINGS.
    private static String decodeString(final int lengthKey, final int offsetKey, final int valueKey) {
        final byte[] table = STRINGS;
        // Builds lengthKey + 1 bytes; the first is valueKey + 37, and offset is advanced before
        // each read, so the first step comes from table[148 - offsetKey].
        int offset = 147 - offsetKey;
        int value = valueKey + 37;
        int length = lengthKey + 1;
        int position = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        if (table == null) {
            value = last + -offset;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0).intern();
            }
            offset++;
            position++;
            // Each step is subtracted, so a previous value of 100 and a table byte of -3 give 103.
            value += -table[offset];
        }
    }
}
