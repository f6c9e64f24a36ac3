/*
 * Adds an event to the device calendar after checking the start and end dates carried in the third
 * argument. execute logs the call, reads both dates from a JSON string at args index 2 and rejects
 * bad dates with an error object from buildErrorMessage. It then picks a CalendarAccessor by SDK
 * level and, for the one supported action, has methodSetDataToNativeCalendar insert the event.
 * calendarAccessor is the only instance state; initAccessor creates it, and it must exist before
 * methodSetDataToNativeCalendar runs.
 */
package com.garvarel.orchestra.plugin;

import android.os.Build;

import com.garvarel.orchestra.plugin.core.CalendarAccessor;
import com.garvarel.orchestra.plugin.core.CalendarAccessorSdk1;
import com.garvarel.orchestra.plugin.core.CalendarAccessorSdk14;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.util.Calendar;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFNativeCalendar extends Plugin {
    /**
     * Numeric codes written into the error JSON by buildErrorMessage; every call in this class
     * passes UNKNOWN_ERROR.
     */
    protected static final int NOT_FOUND_ERROR = 2;

    protected static final int ATHENTICATION_ERROR = 8;

    protected static final int INVALID_ARGUMENT_ERROR = 1;
    protected static final int PENDING_OPERATION_ERROR = 4;
    protected static final int IO_ERROR = 5;
    protected static final int NOT_SUPPORTED_ERROR = 6;
    protected static final int USER_CANCELLED = 7;

    protected static final int PERMISSION_DENIED_ERROR = 20;
    protected static final int TIMEOUT_ERROR = 3;
    protected static final int UNKNOWN_ERROR = 0;

    private static final short[] encodedShorts = {68, -18, -101, 17, 5748, 5827, 5758, 5771, 5760, 5750, 5759, 5762, 5768, 5726,
            5787, 5721, 5761, 5741, 5777, 5762, 5728, 5781, 5764, 5752, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5730, -9924, 6965, 6636, 8020, 580, 6636, 8455, 9924, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5760, 5760, 5760, 5730, 5813, 5753, 5757, 5763, 5761, 5768, 5751, 5777, 5734, 5773,
            5760, 5757, 5763, 5727, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5730, 5813,
            5753, 5757, 5763, 5761, 5768, 5751, 5777, 5734, 5773, 5760, 5757, 5763, 5728, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5760, 5760, 5760, 5730, 5829, 5777, 5743, 5769, 5766, 5717, 5787, 5769, 5750, 5744,
            5781, 5764, 5752, 5772, 5749, 5761, 5779, 5741, 5758, 5778, 5759, 5745, 5717, 5734, 5825, 5762, 5777, 5749,
            5766, 5759, 5711, 5748, 5825, 5777, 5749, 5772, 5706, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760, 5760,
            5760, 5760, 5760, 5730, 5827, 5758, 5771, 5753, 5769, 5750, 5757, 5777, 5719, 5787, 5746, 5775, 5712, 5789,
            5779, 5741, 5747, 5787, 5727, 5779, 5779, 5749, 5773, 5743, 5726, 5790, 5771, 5753, 5769, 5750, 5757, 5777,
            5752, 5774, 5760, 5742, 5766, 5758};
    private static int decodeKey = 157;
    private static final String TAG = OFNativeCalendar.class.getSimpleName();

    protected CalendarAccessor calendarAccessor;

    @Override
    public void execute(String action, JSONArray args, JSONObject o, String callbackId) {
        Object[] logArgs = new Object[2];
        logArgs[0] = TAG;
        int i = encodedShorts[0] + 1;
        // Logs the action, the raw args and the callbackId, separated by rebuilt labels, before
        // anything is parsed.
        logArgs[1] = new StringBuilder(decodeString(10 + 5, 84, 46220)).append(action).append(decodeString(6, i, 0xb480 | i)).append(args).append(decodeString(decodeKey & 46, 280, 46277)).append(callbackId).toString();
        LifecycleLogger.log(logArgs);
        String startDate = null;
        String endDate = null;
        try {
            // args index 2 must be a string holding a JSON object. A JSONException here is only
            // printed, so either date can still be null when it reaches checkInputdate.
            JSONObject dateParam = new JSONObject(args.getString(2));
            int keyIndex = decodeKey & 42;
            startDate = dateParam.getString(decodeString(keyIndex, keyIndex | 260, 46206));
            endDate = dateParam.getString(decodeString(6, 93, 46220));

        } catch (JSONException e) {

            e.printStackTrace();
        }

        // checkInputdate returns true for unusable dates, so true means reject. The check runs
        // before the action is compared, so every action needs valid dates.
        if (checkInputdate(startDate, endDate).booleanValue()) {
            applyResult(new PluginResult(PluginResult.Status.ERROR, buildErrorMessage(UNKNOWN_ERROR, decodeString(0 + 3, 224, 0))), callbackId);
            return;
        }
        initAccessor();
        // Only this one action is served; any other gets INVALID_ACTION, after the accessor has
        // already been created.
        if (decodeString(22, 22, 46206).equals(action)) {
            methodSetDataToNativeCalendar(args, callbackId);
        } else {
            applyResult(new PluginResult(PluginResult.Status.INVALID_ACTION), callbackId);
        }
    }

    /**
     * Returns true when the dates are unusable. Three one-character strings are first stripped
     * from each date. The first eight characters are then read as a four-digit year, a two-digit
     * month and a two-digit day. A shorter string, a month outside 1 to 12, or a day past that
     * month's last day gives true. For example, month 02 in a non-leap year has a maximum of 28,
     * so day 29 returns true and day 28 returns false. Non-digits in those positions make parseInt
     * throw NumberFormatException, which is not caught here.
     */
    public Boolean checkInputdate(String startDate, String endDate) {
        Calendar sdCal = null;
        Calendar edCal = null;
        int sYear = 0;
        int sMonth = 0;
        int sDay = 0;
        int eYear = 0;
        int eMonth = 0;
        int eDay = 0;

        startDate = startDate.replace(decodeString(0, 224, 46275), "");
        startDate = startDate.replace(decodeString(0, 224, 46263), "");
        startDate = startDate.replace(decodeString(0, 224, 46289), "");

        endDate = endDate.replace(decodeString(0, 224, 46275), "");
        endDate = endDate.replace(decodeString(0, 224, 46263), "");
        endDate = endDate.replace(decodeString(0, 224, 46289), "");

        if (startDate.length() < 8) {
            return true;
        }
        if (endDate.length() < 8) {
            return true;
        }

        sdCal = Calendar.getInstance();
        edCal = Calendar.getInstance();

        sYear = Integer.parseInt(startDate.substring(0, 4));
        sMonth = Integer.parseInt(startDate.substring(4, 6));
        sDay = Integer.parseInt(startDate.substring(6, 8));

        eYear = Integer.parseInt(endDate.substring(0, 4));
        eMonth = Integer.parseInt(endDate.substring(4, 6));
        eDay = Integer.parseInt(endDate.substring(6, 8));

        if (sMonth >= 1 && sMonth <= 12 && eMonth >= 1 && eMonth <= 12) {
            // Reset the day first so that today's day of month cannot roll the month over
            sdCal.set(Calendar.DATE, 1);
            sdCal.set(Calendar.YEAR, sYear);
            sdCal.set(Calendar.MONTH, sMonth - 1);
            edCal.set(Calendar.DATE, 1);
            edCal.set(Calendar.YEAR, eYear);
            edCal.set(Calendar.MONTH, eMonth - 1);

            if (sDay > sdCal.getActualMaximum(Calendar.DATE) || eDay > edCal.getActualMaximum(Calendar.DATE)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Creates the accessor only while the field is null, then keeps it. Below API level 14 it uses
     * CalendarAccessorSdk1, otherwise CalendarAccessorSdk14; both get the context, this plugin and
     * its listener.
     */
    protected void initAccessor() {
        if (calendarAccessor == null) {
            if (Build.VERSION.SDK_INT < 14) {
                calendarAccessor = new CalendarAccessorSdk1(this.context, this, listener);
                return;
            }
            calendarAccessor = new CalendarAccessorSdk14(this.context, this, listener);
        }
    }

    /**
     * Inserts into the calendar returned by getBaseCalendarId, passing the whole args array to
     * insert. A positive event id counts as success. Zero, a negative id or any exception produces
     * an ERROR result carrying the UNKNOWN_ERROR object, and each outcome is logged.
     */
    public void methodSetDataToNativeCalendar(JSONArray args, String callbackId) {

        LifecycleLogger.log(TAG, decodeString(33, 260, 46259));


        JSONObject result = new JSONObject();
        try {
            long calendarId = calendarAccessor.getBaseCalendarId();
            LifecycleLogger.log(TAG, new StringBuilder(decodeString(41, 63, 46259)).append(calendarId).toString());

            long eventID = calendarAccessor.insert(calendarId, args);
            LifecycleLogger.log(TAG, new StringBuilder(decodeString(38, 131, 46259)).append(eventID).toString());

            if (eventID > 0) {
                PluginResult res = new PluginResult(PluginResult.Status.OK, decodeString(0 + 3, 227, 0));
                applyResult(res, callbackId);
            } else {
                PluginResult res = new PluginResult(PluginResult.Status.ERROR, buildErrorMessage(UNKNOWN_ERROR, decodeString(0 + 3, 224, 0)));
                applyResult(res, callbackId);
                LifecycleLogger.log(TAG, decodeString(45, decodeKey | 64, 46259));
            }
        } catch (Exception e) {

            // Catching Exception broadly means a failure in either accessor call still gets an
            // error result back to the callback.
            e.printStackTrace();

            PluginResult res = new PluginResult(PluginResult.Status.ERROR, buildErrorMessage(UNKNOWN_ERROR, decodeString(0 + 3, 224, 0)));

            applyResult(res, callbackId);
            LifecycleLogger.log(TAG, decodeString(45, 176, 46259));
        }
    }


    /**
     * Puts the code under one rebuilt key and the message under another. If put fails, the trace
     * is printed and the partly filled object is still returned.
     */
    protected JSONObject buildErrorMessage(int errorCode, String errorMessage) {
        JSONObject error = new JSONObject();
        try {
            error.put(decodeString(3, 87, 46222), errorCode);
            error.put(decodeString(6, 0, 46212), errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Rebuilds an interned string from encodedShorts. The length is lengthKey plus one, so
     * lengthKey 0 gives a single char. The first char is 46321 minus valueKey. Each later char
     * adds the next table entry minus 5760, first reading index 284 minus indexKey; an entry of
     * 5760 repeats the previous char.
     */
    private static String decodeString(int lengthKey, int indexKey, int valueKey) {
        int index = 283 - indexKey;
        int pos = 0;
        short[] table = encodedShorts;
        int length = lengthKey + 1;
        int value = 46321 - valueKey;
        char[] out = new char[length];
        int last = length - 1;
        if (table == null) {
            value = index + last - 5760;
        }
        while (true) {
            out[pos] = (char) value;
            if (pos == last) {
                return new String(out).intern();
            }
            index++;
            pos++;
            value = value + table[index] - 5760;
        }
    }

}
