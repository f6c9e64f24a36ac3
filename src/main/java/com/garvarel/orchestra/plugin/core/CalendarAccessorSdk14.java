/*
 * Reads and writes Android calendar provider data through a ContentResolver, using column names,
 * selections, keys and log text that decode() builds from the ENCODED table. getEventList expands
 * event instances inside a time window into a JSON array and adds each event's reminder minutes.
 * insert and update turn caller strings into event rows and then keep that event's reminder rows
 * in step with the computed alarm minute, while delete removes one event row. The show*ActionView
 * methods start calendar screens with request codes 1001 to 1004, and the debug* methods only log
 * rows. ENCODED and seed are declared before every static array that calls decode(), because
 * static initializers run in textual order.
 */
package com.garvarel.orchestra.plugin.core;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.garvarel.orchestra.util.StringUtil;

import java.util.Calendar;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TargetApi(14) only quiets lint about the CalendarContract calls below. It adds no runtime check
 * on the device's API level.
 */
@TargetApi(14)
public class CalendarAccessorSdk14 extends CalendarAccessor {

    // encoded string data read by decode()
    private static final short[] ENCODED = {101, 8, 115, 5, 47, 42, 55, 56, 63, 28, 95, 33, 40, 60, 92, 65, 42, 62, 59, 42,
            59, 92, 54, 41, 59, 43, 62, 55, 35, 102, 23, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52,
            52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52,
            52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 8, 141, 6, 29, 34, 139, 0, 31, 41, 60, 59, 22, 41, 59, 43, 62,
            55, 35, 101, 18, 52, 50, 38, 52, 56, 49, 39, 62, 38, 55, 58, 57, 106, -7, 47, 46, 67, 43, 46, 122, -3, 33,
            56, 54, 69, 103, 29, 44, 64, 44, 49, -338, 59, 34, 102, 9, 63, 35, 57, 51, 71, 35, 50, 84, 31, 48, 60, 65,
            42, 62, 59, 42, 59, 121, 23, 81, 21, 83, 19, 39, 62, 88, -17, 35, 69, 43, 46, 73, 42, 57, 120, 23, 81, 21,
            63, 48, 60, 72, 38, 82, -13, 41, 52, 92, 23, 28, 112, 22, 65, 35, 59, 49, 127, -24, 135, 17, 22, 41, 59, 43,
            62, 55, 35, 82, -30, 55, 44, 56, 106, 65, 41, 63, 56, 33, 99, 11, 62, 68, 31, 48, 60, 35, 69, 43, 46, 92,
            17, 64, 54, 33, 63, 46, 53, 41, 52, 92, 23, 28, 54, 41, 59, 43, 62, 55, 35, 71, 42, 57, 120, 23, 81, 21, 83,
            19, 39, 62, 88, -17, 35, 69, 43, 46, 73, 42, 57, 120, 23, 81, 21, 64, 65, 42, 62, 59, 42, 59, 121, 23, 81,
            21, 83, 19, 39, 62, 88, -32, 63, 41, 60, 59, 121, 8, 55, 50, 58, 89, 21, 50, 52, 40, 46, 59, 46, 84, 15, 61,
            63, 92, 39, 62, 38, 55, 58, 57, 106, -7, 47, 46, 67, 43, 46, 122, 1, 50, 35, 63, 46, 53, 116, 12, 65, 56,
            34, 49, 50, 50, 47, 130, 19, 34, 68, 2, 62, 60, 102, 16, 34, 42, 46, 61, 35, 69, 43, 46, 73, 42, 57, 120,
            23, 81, 21, 82, -13, 41, 63, 35, 57, 92, 11, 65, 51, 42, 59, 92, 82, -15, 34, 55, 51, 56, 49, 134, -15, 40,
            46, 59, 46, 107, 51, -4076, 63, 41, 60, 59, 47, 44, 73, 41, 55, 57, 120, -13, 35, 63, 38, 60, 60, 43, 46,
            136, -34, 73, 41, 43, 68, 121, -13, 33, 136, -30, 52, 49, 61, 59, 121, 26, 78, 36, 53, 51, 71, 35, 50, 136,
            19, 34, 68, 42, 57, 82, -30, 65, 44, 56, 47, 62, 51, 39, 51, 135, -30, 55, 44, 56, 106, 54, 41, 59, 43, 62,
            55, 35, 71, 42, 57, 54, 41, 59, 43, 62, 55, 35, 71, 42, 57, 120, 23, 81, 21, 82, -30, 52, 49, 61, 59, 92,
            64, -32, 63, 41, 60, 59, 92, 50, 52, 50, 38, 52, 91, 27, 35, 69, 45, 41, 63, 35, 57, 46, 32, 55, 121, -19,
            34, 64, 30, 60, 58, 54, 41, 59, 43, 62, 55, 35, 71, 47, 47, 42, 55, 56, 63, 28, 95, 33, 40, 60, 60, 37, 64,
            45, 63, 35, 69, 43, 46, 104, 11, 41, 67, 44, 97, 23, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52,
            52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52,
            52, 52, 52, 52, 52, 52, 52, 52, 82, -30, 65, 44, 56, 47, 62, 51, 39, 93, 25, 91, 65, 42, 62, 59, 42, 59, 49,
            64, 54, 33, 63, 46, 53, 52, 49, 61, 59, 47, 61, 63, 43, 62, 68, 31, 48, 60, 50, 52, 40, 46, 59, 46, 90, 33,
            40, 60, 92, 42, 57, 120, 23, 81, 21, 36, 53, 51, 71, 35, 50, 51, 38, 68, 37, 61, 45, 48, 63, 46, 53, 73, 41,
            43, 68, 52, 52, 52, 127, 21, 52, 83, -2, 52, 50, 52, 40, 46, 59, 46, 73, 31, 47, 61, 63, 57, 64, 55, 33, 67,
            95, 78, -17, 35, 69, 43, 46, 95, 25, 91, 36, 67, 43, 62, 49, 50, 50, 47, 78, 31, 48, 60, 51, 45, 59, 37, 67,
            95, 78, -17, 35, 69, 43, 46, 95, 25, 91, 47, 44, 73, 41, 55, 57, 120, -13, 35, 63, 38, 60, 60, 43, 46, 136,
            -34, 73, 41, 43, 68, 121, -13, 33, 136, -13, 41, 52, 92, 23, 28, 141, 26, 78, 55, 44, 74, 39, 98, 15, 33,
            75, 40, 49, 56, 59, 107, -1, 40, 54, 117, -20, 54, 65, 35, 59, 49, 102, 15, 33, 75, 40, 49, 56, 59, 107, -1,
            40, 54, 44, 61, 61, 39, 101, 18, 52, 40, 46, 59, 46, 107, 50, 52, 40, 46, 59, 46, 73, 37, 65, 40, 60, 45,
            55, 55, 57, 55, 28, 49, 50, 50, 47, 104, 78, 54, 37, 92, 31, 34, 51, 99, 3, 69, 43, 46, 95, 25, 94, 78, -21,
            57, 91, 39, 62, 38, 55, 58, 57, 106, -7, 47, 46, 67, 43, 46, 122, 1, 50, 35, 63, 46, 53, 116, 25, 47, 47,
            66, 39, 50, 52, 52, 52, 127, 21, 52, 83, -2, 52, 120, 12, 52, 66, 1, 52, 4076, 35, 69, 43, 46, 84, 31, 48,
            60, 31, 63, 53, 61, 64, -13, 41, 63, 35, 57, 84, 24, 47, 45, 53, 67, 92, 44, 61, 61, 39, 101, 18, 52, 40,
            46, 59, 46, 9, 55, 46, 57, 132, -15, 43, 63, 34, 52, 65, 44, 57, 54, 35, 107, 35, 69, 43, 46, 73, 42, 57,
            65, 42, 62, 59, 42, 59, 121, 23, 81, 21, 65, 41, 63, 56, 33, 57, 50, 63, 41, 60, 59, 95, 78, 52, 54, 41, 59,
            43, 62, 55, 35, 71, 42, 57, 120, 23, 81, 21, 83, 19, 39, 62, 88, -32, 63, 41, 60, 59, 121, 8, 55, 50, 58,
            89, 21, 35, 69, 43, 46, 104, 23, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52,
            52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52,
            52, 52, 52, 52, 52, 52, 52, 52, 57, 91, 31, 73, 44, 49, 63, 51, 45, 49, 55, 41, 47, 56, 47, 45, 53, 67, 38,
            49, 50, 50, 47, 41, 63, 35, 57, 39, 62, 38, 55, 58, 57, 106, -7, 47, 46, 67, 43, 46, 122, 1, 50, 35, 63, 46,
            53, 116, 29, 53, 47, 41, 50, 63, 47, 55, 33, 115, 78, -15, 54, 41, 59, 43, 62, 55, 35, 93, 25, 91};
    /**
     * Mixed by bitmasks into several decode() arguments in the static arrays and methods. This
     * class reads it but never writes it, so every one of those calls yields the same string each
     * time.
     */
    private static int seed = 93;

    // projection array. meta events
    protected static final String[] CALENDAR_PROJECTION = new String[] {
            decode(ENCODED[115], 438, ENCODED[346]),   // 0
            decode(ENCODED[17], 518, ENCODED[163]),    // 1
            decode(ENCODED[779], 929, ENCODED[220]),   // 2
            decode(ENCODED[13], 820, ENCODED[220]),    // 3
            decode(ENCODED[13], 686, ENCODED[220]),    // 4
            decode(ENCODED[160], 614, ENCODED[87])     // 5
    };
      
    /**
     * Positions in CALENDAR_PROJECTION, read only by debugCalendarTable. They must follow that
     * array's order.
     */
    private static final int PROJECTION_ID_INDEX = 0;
    private static final int PROJECTION_DISPLAY_NAME_INDEX = 1;
    private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 2;
    private static final int PROJECTION_ACCOUNT_NAME_INDEX = 3;
    private static final int PROJECTION_ACCOUNT_TYPE_INDEX = 4;
    private static final int PROJECTION_VISIBLE_INDEX = 5;
    
    // The array indices of the instances projection.
    private static final int PROJECTION_EVENT_ID_INDEX = 0;
    /**
     * These indexes are positions in INSTANCE_PROJECTION, 0 to 10. They must follow its order.
     * getEventList reads 1 and 10 for the instance's times, and the debug methods read 1.
     */
    private static final int PROJECTION_EVENT_BEGIN_INDEX = 1;
    private static final int PROJECTION_EVENT_TITLE_INDEX = 2;
    private static final int PROJECTION_EVENT_DTSTART_INDEX = 3;
    private static final int PROJECTION_EVENT_DTEND_INDEX = 4;
    private static final int PROJECTION_EVENT_DESCRIPTION_INDEX = 5;
    private static final int PROJECTION_EVENT_ALL_DAY_INDEX = 6;
    private static final int PROJECTION_EVENT_LOCATION_INDEX = 7;
    private static final int PROJECTION_EVENT_RRULE_INDEX = 8;
    private static final int PROJECTION_EVENT_HAS_ALARM_INDEX = 9;
    /**
     * The only INSTANCE_PROJECTION entry taken straight from a CalendarContract constant
     * (Instances.END). getEventList reads it as the end time of each instance.
     */
    private static final int PROJECTION_EVENT_END_INDEX = 10;
    
    private static final String SORT_ASC_INSTANCE_BEGIN = "begin ASC";
    private static final String SORT_ASC_EVENT_DTSTART = "dtstart ASC";
    
    /**   ----------------------------------------------------------------------   */
    
    // Projection array. instances.
    private static final String[] INSTANCE_PROJECTION = new String[] {
            decode(ENCODED[133], 956, -ENCODED[118]),                   // 0
            decode(ENCODED[310], 1097, seed & 6),                       // 1
            decode(ENCODED[431] + 1, 391, 4),                           // 2
            decode(ENCODED[8], 657, ENCODED[87]),                       // 3
            decode(ENCODED[8], 712, seed & 6),                          // 4
            decode(ENCODED[8], 663, ENCODED[220] - 1),                  // 5
            decode(ENCODED[13], 234, ENCODED[3]),                       // 6
            decode(ENCODED[133], ENCODED[133] | 0x9e, ENCODED[334]),    // 7
            decode(seed & 0x1ef, 627, seed & 6),                        // 8
            decode(ENCODED[121], ENCODED[386] - 1, -ENCODED[118]),      // 9
            Instances.END                                               // 10
    };
    
    // constructors
    public CalendarAccessorSdk14(Context context) {
        // Delegates to CalendarAccessor, which supplies the context field that every query here
        // uses.
        super(context);
    }
    
    /**
     * Passes the plugin and listener up to CalendarAccessor. startActivityForResult, used by the
     * view methods, is not defined in this class.
     */
    public CalendarAccessorSdk14(Context context, Plugin plugin, PluginListener pluginListener) {
        super(context, plugin, pluginListener);
    }
    
    /**
     * Builds a selection from the calendar id and the optional search terms, then queries
     * Instances inside the from/to window. Each row becomes a JSON object holding formatted begin
     * and end times, text fields, recurrence values and a reminders array. An empty array comes
     * back when no row matches or the query returns null.
     */
    @Override
    public JSONArray getEventList(long calendarId, JSONObject jdata) throws JSONException {
        // from and to are required, because getString throws JSONException when a key is missing.
        // The type and terms use optString, which returns an empty string instead of null, so
        // searchType.equals below cannot throw.
        final String from = jdata.getString(decode(ENCODED[431], ENCODED[86] - 1, ENCODED[1]));
        final String to = jdata.getString(decode(ENCODED[133], ENCODED[133] | 0x23a, ENCODED[87]));

        final String searchType = jdata.optString(decode(ENCODED[431] + 1, 631, ENCODED[854]));
        String searchTerms = jdata.optString(decode(ENCODED[160], 673, seed & 6));
        
        String selection = null;
        String[] selectionArgs = null;

        // Both flags are false for the window bounds. insert and update call getDateUTC with other
        // flag values for the columns they store.
        final long beginMillis = getDateUTC(false, false, from);
        final long endMillis = getDateUTC(false, false, to);
        
        ContentResolver resolver = context.getContentResolver();
        // A positive id restricts the search to one calendar. Otherwise the first selection
        // argument is the literal "1" where the id would go.
        if(calendarId > 0) {
            if(!StringUtil.isEmptyString(searchTerms)) {
                // When searchType matches this decoded value, the terms are bound as given. Any
                // other value, including an empty type, takes the default branch.
                if(searchType.equals(decode(ENCODED[222], 978, ENCODED[327]))) {
                    selection = decode(ENCODED[17], 239, ENCODED[92]);
                } else { // default
                    // The default branch puts the same decoded string before and after the terms
                    // and uses a different selection.
                    searchTerms = new StringBuilder(decode(ENCODED[91], ENCODED[91] | 0xef, ENCODED[91])).append(searchTerms)
                            .append(decode(ENCODED[91], ENCODED[91] | 0xef, ENCODED[91])).toString();
                    selection = decode(ENCODED[17], 987, ENCODED[92]);
                }
                
                // The order of the arguments must match the order of the placeholders: calendar id
                // first, then terms.
                selectionArgs = new String[] {String.valueOf(calendarId), searchTerms};
            } else {
                selection = decode(ENCODED[17], 466, ENCODED[309] - 1);
                selectionArgs = new String[] {String.valueOf(calendarId)};
            }
        } else {
            if(!StringUtil.isEmptyString(searchTerms)) {
                if(searchType.equals(decode(ENCODED[222], 978, ENCODED[327]))) {
                    selection = decode(ENCODED[160], 148, ENCODED[504]);
                } else { // default
                    searchTerms = new StringBuilder(decode(ENCODED[91], ENCODED[91] | 0xef, ENCODED[91])).append(searchTerms)
                            .append(decode(ENCODED[91], ENCODED[91] | 0xef, ENCODED[91])).toString();
                    selection = decode(ENCODED[160], 271, ENCODED[504]);
                }
                
                selectionArgs = new String[] {"1", searchTerms};
            } else {
                // With no terms, only the "1" argument is bound.
                selection = decode(ENCODED[160], 963, ENCODED[220] - 1);
                selectionArgs = new String[] {"1"};
            }
        }
        
        // The Instances URI needs the begin and the end millis added as two path ids, begin first.
        // The provider uses them to expand recurring events into single rows.
        Uri.Builder instances = Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(instances, beginMillis);
        ContentUris.appendId(instances, endMillis);
        
        // The output is filled in cursor order, which is set by the decoded sort string passed to
        // the query.
        JSONArray calendarList = new JSONArray();
        // instances builder
        Cursor cursor = resolver.query(instances.build(), INSTANCE_PROJECTION, selection, selectionArgs, decode(ENCODED[310], 334, ENCODED[1]));
        // A null cursor skips the loop, and the empty array is returned.
        if(cursor != null) {
            while(cursor.moveToNext()) {
                // Each getX call uses an index constant whose position must match
                // INSTANCE_PROJECTION. A recurring event can show up in several rows with the same
                // event_id but different begin and end times.
                long event_id = cursor.getLong(PROJECTION_EVENT_ID_INDEX);
                String title = cursor.getString(PROJECTION_EVENT_TITLE_INDEX);
                long event_begin = cursor.getLong(PROJECTION_EVENT_BEGIN_INDEX);
                long event_end = cursor.getLong(PROJECTION_EVENT_END_INDEX);
                String description = cursor.getString(PROJECTION_EVENT_DESCRIPTION_INDEX);
                int all_day = cursor.getInt(PROJECTION_EVENT_ALL_DAY_INDEX);
                String location = cursor.getString(PROJECTION_EVENT_LOCATION_INDEX);
                String recur_rule = cursor.getString(PROJECTION_EVENT_RRULE_INDEX);
                int has_alarm = cursor.getInt(PROJECTION_EVENT_HAS_ALARM_INDEX);
                
                // setTimeInMillis followed by getTimeInMillis gives back the same value. Begin and
                // end are both formatted with the same decoded pattern.
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(event_begin);
                final String dateTimeBegin = getDateFormatString(decode(ENCODED[148], 888, ENCODED[309]), mCalendar.getTimeInMillis());
                
                mCalendar.setTimeInMillis(event_end);
                final String dateTimeEnd = getDateFormatString(decode(ENCODED[148], 888, ENCODED[309]), mCalendar.getTimeInMillis());
                
                // reminders of the event
                JSONArray reminders = new JSONArray();
                // The Reminders table is queried only when the row's alarm flag is positive. The
                // query runs once per instance row, so each occurrence of a recurring event
                // repeats the lookup.
                if (has_alarm > 0) {
                    final String[] projection = new String[] {decode(ENCODED[182], 1091, ENCODED[87])};
                    // The filter uses the same column name as INSTANCE_PROJECTION index 0 and
                    // matches every reminder row of this event.
                    final String selectArg = buildSqlSelectionArg(decode(ENCODED[133], 956, -ENCODED[118]), event_id);
                    
                    Cursor cur = resolver.query(Reminders.CONTENT_URI, projection, selectArg, null, null);
                    while (cur.moveToNext()) {
                        final long minute = cur.getLong(0);
                        // Column 0 is the single projected reminder column. Each value goes
                        // through alarmMinuteToScript before it is added to the array.
                        reminders.put(alarmMinuteToScript(minute));
                    }
                    cur.close();
                }
                
                // event json object build
                JSONObject event = new JSONObject();
                event.put(decode(ENCODED[222], 978, ENCODED[327]), event_id);
                event.put(decode(ENCODED[431] + 1, 391, 4), StringUtil.notNullString(title));
                event.put(decode(ENCODED[8], 663, ENCODED[220] - 1), StringUtil.notNullString(description));
                // These two keys are the same decoded strings read as from and to at the top of
                // the method, so each event reports its times under the keys the caller sent.
                event.put(decode(ENCODED[431], ENCODED[86] - 1, ENCODED[1]), StringUtil.notNullString(dateTimeBegin));
                event.put(decode(ENCODED[133], ENCODED[133] | 0x23a, ENCODED[87]), StringUtil.notNullString(dateTimeEnd));
                // all_day is stored as an integer. Any positive value picks the first decoded
                // string, and 0 picks the second.
                event.put(decode(ENCODED[13], 234, ENCODED[3]), all_day > 0 ? decode(ENCODED[31], 178, ENCODED[346]) : decode(ENCODED[23], 389, ENCODED[327]));
                event.put(decode(ENCODED[145], 620, -ENCODED[118]), StringUtil.notNullString(location));
                // recurrence
                event.put(decode(seed & 0x1ef, (seed & 0x1ef) | 0x380, ENCODED[3]), repeatRuleToScript(recur_rule));
                event.put(decode(seed & 0x1ef, 210, ENCODED[334]), repeatUntilToScript(recur_rule));
                
                event.put(decode(ENCODED[13], 504, ENCODED[3]), reminders);
                
                // The whole event object is logged at debug level before it is added to the list.
                LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[779], 950, ENCODED[87])).append(event).toString());
                
                calendarList.put(event);
            }
            
            // The cursor is closed only after every row has been turned into JSON. The reminder
            // cursors were already closed inside the loop.
            cursor.close();
        }
        
        return calendarList;
    }
    
    // events related 
    @Override
    public long insert(long calendarId, JSONArray args) throws JSONException {
        // The event data is a JSON object kept as a string at position 2 of args. Returns the new
        // event's row id, or 0 when the all-day value or the built rule is rejected; in that case
        // nothing is written.
        final JSONObject jdata = new JSONObject(args.getString(2));
        // Every field is required, and a missing key throws JSONException before anything is
        // logged or stored.
        final String title = jdata.getString(decode(ENCODED[431] + 1, 391, 4));
        final String location = jdata.getString(decode(ENCODED[8], 663, ENCODED[220] - 1));
        final String start = jdata.getString(decode(ENCODED[431], ENCODED[86] - 1, ENCODED[1]));
        final String end = jdata.getString(decode(ENCODED[133], ENCODED[133] | 0x23a, ENCODED[87]));
        final String isallday = jdata.getString(decode(ENCODED[13], 234, ENCODED[3]));
        final String details = jdata.getString(decode(ENCODED[145], 620, -ENCODED[118]));
        final String whatrule = jdata.getString(decode(seed & 0x1ef, (seed & 0x1ef) | 0x380, ENCODED[3]));
        final String whenrule = jdata.getString(decode(seed & 0x1ef, 210, ENCODED[334]));
        final String reminder = jdata.getString(decode(ENCODED[13], 1101, 4));
        
        // Logs all nine input strings joined by the same decoded separator.
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(String.valueOf(title)).append(decode(-ENCODED[118], 270, ENCODED[327])).append(location).append(decode(-ENCODED[118], 270, ENCODED[327]))
            .append(start).append(decode(-ENCODED[118], 270, ENCODED[327])).append(end).append(decode(-ENCODED[118], 270, ENCODED[327]))
            .append(isallday).append(decode(-ENCODED[118], 270, ENCODED[327])).append(details).append(decode(-ENCODED[118], 270, ENCODED[327]))
            .append(whatrule).append(decode(-ENCODED[118], 270, ENCODED[327])).append(whenrule).append(decode(-ENCODED[118], 270, ENCODED[327]))
            .append(reminder).toString());
        
        // valueAllDay decides acceptance: null means reject. When it is not null, allDay is
        // compared with a decoded value to pick the all-day mode for getDateUTC, and
        // Integer.parseInt stores it. So any non-null result must be an integer string, or
        // parseInt throws NumberFormatException.
        final String allDay = valueAllDay(isallday);
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 180, ENCODED[1])).append(allDay).toString());
        if(allDay == null) {
            LifecycleLogger.error(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[222], 739, ENCODED[89])).append(allDay).toString());
            return 0;
        }
        // String.valueOf and StringBuilder.append write a null as the text "null". The emptiness
        // check below therefore fails only when both helpers return empty strings.
        final String rrule = new StringBuilder(String.valueOf(repeatRule(whatrule))).append(repeatUntil(whenrule)).toString();
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 480, -ENCODED[118])).append(rrule).toString());
        
        if(TextUtils.isEmpty(rrule)) {
            LifecycleLogger.error(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[222], 395, ENCODED[11])).append(rrule).toString());
            return 0;
        }
        
        // alarmMinute also receives start. A negative result means no alarm, so hasAlarm is 0. Any
        // other value, including 0, sets hasAlarm to 1.
        final long alarmMinute = alarmMinute(reminder, start);
        final int hasAlarm = alarmMinute < 0 ? 0:1;
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 362, -ENCODED[185])).append(hasAlarm)
            .append(decode(-ENCODED[118], 916, -ENCODED[185])).append(alarmMinute).toString());
        
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        
        // The calendar id column is used here and in getLastEventId's selection. It is not part of
        // either projection array.
        values.put(decode(ENCODED[17], 456, ENCODED[220] - 1), calendarId);
        values.put(decode(ENCODED[431] + 1, 391, 4), title);
        values.put(decode(ENCODED[8], 663, ENCODED[220] - 1), location);
        // The start column uses getDateUTC with first flag true. The comparison and both branches
        // convert end, and the fallback start, with the first flag false.
        values.put(decode(ENCODED[8], 657, ENCODED[87]), getDateUTC(true, (allDay.equals(decode(ENCODED[334], ENCODED[334] | 0x103, ENCODED[91])) ? true:false), start));
        // end time falls back to the start time when it lies before the start
        if(getDateUTC(true, (allDay.equals(decode(ENCODED[334], ENCODED[334] | 0x103, ENCODED[91])) ? true:false), start) <= getDateUTC(false, (allDay.equals(decode(ENCODED[334], ENCODED[334] | 0x103, ENCODED[91])) ? true:false), end)) {
            // When start is not after end, end is stored as converted. Example: start 10:00 and
            // end 09:00 take the else branch, and end becomes the start time converted in end
            // mode.
            values.put(decode(ENCODED[8], 712, seed & 6), getDateUTC(false, (allDay.equals(decode(ENCODED[334], ENCODED[334] | 0x103, ENCODED[91])) ? true:false), end));
        } else {
            values.put(decode(ENCODED[8], 712, seed & 6), getDateUTC(false, (allDay.equals(decode(ENCODED[334], ENCODED[334] | 0x103, ENCODED[91])) ? true:false), start));
        }
        // Stored as an integer parsed from valueAllDay's result.
        values.put(decode(ENCODED[13], 234, ENCODED[3]), Integer.parseInt(allDay));
        values.put(decode(ENCODED[133], ENCODED[133] | 0x9e, ENCODED[334]), details);
        // For the two whatrule values compared here, no rule column is written, even though rrule
        // was built and logged above.
        if(!whatrule.equals(decode(50467, 390, ENCODED[327])) && !whatrule.equals(decode(50593, ENCODED[948], ENCODED[327]))) {
            values.put(decode(seed & 0x1ef, 627, seed & 6), rrule);
        }
        values.put(decode(ENCODED[121], ENCODED[386] - 1, -ENCODED[118]), hasAlarm);
        // This column always gets the same fixed decoded value.
        values.put(decode(ENCODED[133], 904, ENCODED[334]), decode(ENCODED[9], 342, ENCODED[140]));
        
        // rowID
        long eventId = Long.parseLong(resolver.insert(Events.CONTENT_URI, values).getLastPathSegment());
        // insert the reminder of the new event
        if(eventId > 0 && hasAlarm == 1) {
            // Runs only when the insert produced a positive row id and an alarm was requested. It
            // links one alert-method reminder to the new event.
            ContentValues reminders = new ContentValues();
            reminders.put(decode(ENCODED[182], 1091, ENCODED[87]), alarmMinute);
            reminders.put(decode(ENCODED[133], 956, -ENCODED[118]), eventId);
            reminders.put(decode(ENCODED[182], 537, ENCODED[3]), Reminders.METHOD_ALERT);
            
            // Both inserts take the row id from the last path segment of the returned URI and
            // parse it with Long.parseLong.
            long remindId = Long.parseLong(resolver.insert(Reminders.CONTENT_URI, reminders).getLastPathSegment());
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 602, ENCODED[334])).append(remindId).toString());
        }
        
        // The id is returned even when the reminder insert is skipped.
        return eventId;
    }
    
    /**
     * The value returned is the row count of the event update. Reminder rows are updated
     * separately and do not change it. When hasAlarm is 1 and the event has no reminder rows, one
     * is created for it.
     */
    @Override
    public int update(long eventId, JSONArray args) throws JSONException {
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(seed & 0x1f0, 697, ENCODED[309])).append(eventId).toString());
        
        // Unlike insert, the fields come by position from args[0] to args[8], not from a JSON
        // object. A missing position throws JSONException.
        final String title = args.getString(0);
        final String location = args.getString(1);
        final String start = args.getString(2);
        final String end = args.getString(3);
        final String isallday = args.getString(4);
        final String details = args.getString(5);
        final String whatrule = args.getString(6);
        final String whenrule = args.getString(7);
        final String reminder = args.getString(8);
        
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(String.valueOf(title)).append(decode(-ENCODED[118], 270, ENCODED[327])).append(location).append(decode(-ENCODED[118], 270, ENCODED[327]))
                .append(start).append(decode(-ENCODED[118], 270, ENCODED[327])).append(end).append(decode(-ENCODED[118], 270, ENCODED[327]))
                .append(isallday).append(decode(-ENCODED[118], 270, ENCODED[327])).append(details).append(decode(-ENCODED[118], 270, ENCODED[327]))
                .append(whatrule).append(decode(-ENCODED[118], 270, ENCODED[327])).append(whenrule).append(decode(-ENCODED[118], 270, ENCODED[327]))
                .append(reminder).toString());
            
        // The all-day and rule checks match insert and return 0 before anything is written.
        final String allDay = valueAllDay(isallday);
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 180, ENCODED[1])).append(allDay).toString());
        if(allDay == null) {
            LifecycleLogger.error(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[222], 739, ENCODED[89])).append(allDay).toString());
            return 0;
        }
        final String rrule = new StringBuilder(String.valueOf(repeatRule(whatrule))).append(repeatUntil(whenrule)).toString();
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 480, -ENCODED[118])).append(rrule).toString());
            
        if(TextUtils.isEmpty(rrule)) {
            LifecycleLogger.error(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[222], 395, ENCODED[11])).append(rrule).toString());
            return 0;
        }
        
        // A negative minute value means no alarm. In that case the event's flag becomes 0 and any
        // existing reminder rows are deleted.
        final long alarmMinute = alarmMinute(reminder, start);
        // alarmMinute receives start, as in insert.
        final int hasAlarm = alarmMinute < 0 ? 0:1;
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 362, -ENCODED[185])).append(hasAlarm)
            .append(decode(-ENCODED[118], 916, -ENCODED[185])).append(alarmMinute).toString());
        
        ContentResolver resolver = context.getContentResolver();
        // uri build
        Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
        // The URI already names the row, so the update passes no selection. The calendar id column
        // is never written, so the event stays in its calendar.
        ContentValues values = new ContentValues();
        
        values.put(decode(ENCODED[431] + 1, 391, 4), title);
        values.put(decode(ENCODED[8], 663, ENCODED[220] - 1), location);
        values.put(decode(ENCODED[8], 657, ENCODED[87]), getDateUTC(true, (allDay.equals(decode(ENCODED[334], ENCODED[334] | 0x103, ENCODED[91])) ? true:false), start));
        // End is stored as converted. There is no fallback to start as in insert, so an end before
        // the start is kept.
        values.put(decode(ENCODED[8], 712, seed & 6), getDateUTC(false, (allDay.equals(decode(ENCODED[334], ENCODED[334] | 0x103, ENCODED[91])) ? true:false), end));
        values.put(decode(ENCODED[13], 234, ENCODED[3]), Integer.parseInt(allDay));
        values.put(decode(ENCODED[133], ENCODED[133] | 0x9e, ENCODED[334]), details);
        // For either of the two excluded rule values, the rrule built above is only logged, and
        // the event's stored rule is cleared.
        if(!whatrule.equals(decode(50467, 390, ENCODED[327])) && !whatrule.equals(decode(50593, ENCODED[948], ENCODED[327]))) {
            // putNull, not leaving the key out, is what clears a rule that is already stored.
            values.put(decode(seed & 0x1ef, 627, seed & 6), rrule);
        } else {
            values.putNull(decode(seed & 0x1ef, 627, seed & 6));
        }
        values.put(decode(ENCODED[121], ENCODED[386] - 1, -ENCODED[118]), hasAlarm);
        values.put(decode(ENCODED[133], 904, ENCODED[334]), decode(ENCODED[9], 342, ENCODED[140]));
        
        // The count is 0 when no event has this id.
        int updatedCount = resolver.update(uri, values, null, null);
        LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 204, ENCODED[87])).append(updatedCount).toString());
        
        // update the reminders of the event
        if(hasAlarm == 1) {
            // One update sets every reminder row of the event to the same minute and the alert
            // method, whatever their earlier values.
            ContentValues reminders = new ContentValues();
            reminders.put(decode(ENCODED[182], 1091, ENCODED[87]), alarmMinute);
            reminders.put(decode(ENCODED[182], 537, ENCODED[3]), Reminders.METHOD_ALERT);
            
            String where = buildSqlSelectionArg(decode(ENCODED[133], 956, -ENCODED[118]), eventId);
            int reminderCount = resolver.update(Reminders.CONTENT_URI, reminders, where, null);
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 440, ENCODED[350])).append(reminderCount).toString());
            // A reminder is inserted only when none existed and the event row itself was updated.
            // With updatedCount 0 the id matched no event, so no reminder row is created for it.
            if(reminderCount == 0 && updatedCount > 0) {
                reminders.put(decode(ENCODED[133], 956, -ENCODED[118]), eventId);
                resolver.insert(Reminders.CONTENT_URI, reminders);
            }
        } else {
            // With no alarm, every reminder row of the event is deleted by the same event-id
            // filter.
            resolver.delete(Reminders.CONTENT_URI, buildSqlSelectionArg(decode(ENCODED[133], 956, -ENCODED[118]), eventId), null);
        }
        
        // The reminder counts are logged or ignored. Only the event row count is returned.
        return updatedCount;
    }

    @Override
    public int delete(long eventId) {
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[8], 724, ENCODED[309])).append(eventId).toString());
        ContentResolver resolver = context.getContentResolver();
        
        Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
        // Deletes by row URI. Returns the provider's count, which is 0 when the id does not exist.
        int deletedCount = resolver.delete(uri, null, null);
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 204, ENCODED[87])).append(deletedCount).toString());
        
        return deletedCount;
    }

    @Override
    public void showDateActionView(long timeInMillis) {
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        // The path is CalendarContract.CONTENT_URI, then a decoded segment, then the millis value
        // added as an id.
        builder.appendPath(decode(ENCODED[431] + 1, 175, ENCODED[854]));
        ContentUris.appendId(builder, timeInMillis);
        // The intent action is a decoded string, shared with showEventActionView.
        Intent intent = new Intent(decode(ENCODED[13], 309, ENCODED[616])).setData(builder.build());
        
        // Each view method uses its own request code, from 1001 to 1004.
        startActivityForResult(intent, 1001);
    }
    
    @Override
    public void showEventActionView(long eventId) {
        Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
        Intent intent = new Intent(decode(ENCODED[13], 309, ENCODED[616])).setData(uri);
        
        // When getEventDTTimes finds the event, its stored begin and end go out as extras. When it
        // returns null, the intent carries only the event URI.
        long[] dtTimes = getEventDTTimes(eventId);
        if(dtTimes != null) {
            intent.putExtra(decode(ENCODED[310], 716, ENCODED[1]), dtTimes[0]);
            intent.putExtra(decode(ENCODED[133], ENCODED[133] | 0x23a, ENCODED[87]), dtTimes[1]);
        }
        
        startActivityForResult(intent, 1002);
    }
    
    @Override
    public void showInsertActionView(JSONObject jdata) {
        // A different decoded action with Events.CONTENT_URI as data. The integer extra 2 is added
        // whether or not jdata has content.
        Intent astIntent = new Intent(decode(ENCODED[13], seed | 0x300, ENCODED[504])).setData(Events.CONTENT_URI);
        astIntent.putExtra(decode(ENCODED[13], 494, 10), 2);
        
        // jdata's values are never read. Only a non-empty object decides whether the fixed times
        // and decoded texts below are attached.
        if(jdata != null && jdata.length() > 0) {
            Calendar time = null;
            // fixed sample times
            time = Calendar.getInstance();
            // Calendar.set with five fields keeps the seconds and millis of the current time, so
            // startMillis and endMillis differ between calls even though the fields are fixed.
            time.set(2012, 0, 19, 7, 30);
            long startMillis = time.getTimeInMillis();
            
            time = Calendar.getInstance();
            time.set(2012, 0, 19, 8, 30);
            long endMillis = time.getTimeInMillis();
            
            astIntent.putExtra(decode(ENCODED[310], 716, ENCODED[1]), startMillis)
                .putExtra(decode(ENCODED[133], ENCODED[133] | 0x23a, ENCODED[87]), endMillis)
                .putExtra(decode(ENCODED[431] + 1, 391, 4), decode(ENCODED[31], 515, ENCODED[854]))
                .putExtra(decode(ENCODED[8], 663, ENCODED[220] - 1), decode(ENCODED[89], 940, ENCODED[220] - 1))
                .putExtra(decode(ENCODED[133], ENCODED[133] | 0x9e, ENCODED[334]), decode(ENCODED[4], seed | 0x1a0, ENCODED[87]))
                .putExtra(decode(ENCODED[13], 1080, ENCODED[220]), 0)
                .putExtra(decode(ENCODED[13], ENCODED[392], ENCODED[616]), decode(seed & 0x1ef, 773, ENCODED[28]));
        }
        // insert action
        startActivityForResult(astIntent, 1003);
    }
    
    @Override
    public void showUpdateActionView(long eventId, JSONObject jdata) {
        // uri builder
        Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
        // Uses the event's row URI with a third decoded action.
        Intent intent = new Intent(decode(ENCODED[13], 1105, ENCODED[616]))
            .setData(uri);
    
        // As in showInsertActionView, jdata's contents are not read. A non-empty object only adds
        // a fixed decoded title extra.
        if(jdata != null && jdata.length() > 0) {
            intent.putExtra(decode(ENCODED[431] + 1, 391, 4), decode(ENCODED[12], ENCODED[160], ENCODED[220]));
        }
        
        startActivityForResult(intent, 1004);
    }
    
    /**
     * Modify the given calendar.
     * 
     * @return the number of rows changed.  Zero if unsuccessful
     */
    public int modify(long calendarId, JSONObject object) {
        LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[182], ENCODED[182] | 0x422, ENCODED[104])).append(calendarId).toString());
        
        ContentValues values = new ContentValues();
        // Writes a fixed decoded value into the column at CALENDAR_PROJECTION index 1 of the
        // calendar row. object is not read.
        values.put(decode(ENCODED[17], 518, ENCODED[163]), decode(ENCODED[4], ENCODED[4] << 2, ENCODED[350]));
        
        Uri uri = ContentUris.withAppendedId(Calendars.CONTENT_URI, calendarId);
        // The count is 0 when no calendar row has this id.
        int updatedCalendar = context.getContentResolver().update(uri, values, null, null);
        LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 204, ENCODED[87])).append(updatedCalendar).toString());
        
        return updatedCalendar;
    }
    
    @Override
    public long getBaseCalendarId() {
        long calendarId = 0;
        // Projects the same two columns as CALENDAR_PROJECTION indexes 0 and 1, so getLong(0) and
        // getString(1) read id and name.
        final String[] projection = new String[] {decode(ENCODED[115], 438, ENCODED[346]), decode(ENCODED[17], 518, ENCODED[163])};
            
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                // Lowercasing makes the match below case-insensitive, as long as both decoded
                // substrings are lowercase.
                String calendarDisplayName = cursor.getString(1).toLowerCase();
                // Takes the first calendar, in the provider's default order, whose name contains
                // neither decoded substring. With none, calendarId stays 0.
                if (!calendarDisplayName.contains(decode(ENCODED[121], 831, ENCODED[87])) && !calendarDisplayName.contains(decode(55055, 903, ENCODED[327]))) {
                    calendarId = cursor.getLong(0);
                    break;
                }
            }
            
            cursor.close();
            
            // Both return paths give calendarId. It is 0 when the cursor is null or no calendar
            // qualifies.
            return calendarId;
        }
        
        return calendarId;
    }
    
    /**
     * Returns array who has event refer to id, null means not exist. 0 is begin, 1 is end.
     */
    public long[] getEventDTTimes(long eventId) {
        long[] eventsTimeStamp = null;
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();

        // Reads the same two event columns that insert and update write as start and end.
        String[] projection = {decode(ENCODED[8], 657, ENCODED[87]), decode(ENCODED[8], 712, seed & 6)};
        // A decoded selection with one placeholder, bound to the event id.
        String selection = decode(ENCODED[115], 651, ENCODED[87]);
        String[] selectionArgs = new String[] {Long.toString(eventId)};
        
        try {
            cursor = resolver.query(CalendarContract.Events.CONTENT_URI, projection, selection, selectionArgs, null);
            if(cursor != null) {
                LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[616], 375, ENCODED[309] - 1)).append(cursor.getCount()).toString());
                // Only the first row is read. When no row matches, eventsTimeStamp stays null,
                // which showEventActionView checks.
                if(cursor.moveToFirst()) {
                    long dtStart = cursor.getLong(0);
                    long dtEnd = cursor.getLong(1);
                    eventsTimeStamp = new long[2];
                    eventsTimeStamp[0] = dtStart;
                    eventsTimeStamp[1] = dtEnd;
                }
            }
        } catch(Exception e) {
            // Any exception during the query or read is printed and swallowed, so the caller gets
            // null. The finally block closes the cursor on every path.
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        
        return eventsTimeStamp;
    }
    
    @Override
    public void debugCalendarTable() {
        // Uses the shared projection, so the index constants above address the right columns.
        final String[] projection = CALENDAR_PROJECTION;
        
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, projection, null, null, null);
        
        while (cursor.moveToNext()) {
            final String calendar_no = cursor.getString(PROJECTION_ID_INDEX);
            final String display_name = cursor.getString(PROJECTION_DISPLAY_NAME_INDEX);
            final String owner_account = cursor.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
            final String account_name = cursor.getString(PROJECTION_ACCOUNT_NAME_INDEX);
            final String account_type = cursor.getString(PROJECTION_ACCOUNT_TYPE_INDEX);
            // Every column, numeric ones included, is read with getString, so each value is logged
            // as text.
            final String visible = cursor.getString(PROJECTION_VISIBLE_INDEX);

            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), decode(ENCODED[519], ENCODED[104], ENCODED[8]));
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[222], 1078, ENCODED[346])).append(calendar_no).toString());
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[8], ENCODED[91], ENCODED[220])).append(display_name).toString());
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[779], 808, ENCODED[334])).append(owner_account).toString());
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[13], 640, ENCODED[220])).append(account_name).toString());
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[13], 298, ENCODED[220])).append(account_type).toString());
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[160], ENCODED[220], -ENCODED[118])).append(visible).toString());
        }
        cursor.close();
    }
    
    @Override
    public void debugEventTable(long id) {
        Calendar time = null;
        
        // The window is fixed, so this logs only instances that fall inside it.
        time = Calendar.getInstance();
        // January is 0
        time.set(2014, 2, 1, 8, 0);
        long beginMillis = time.getTimeInMillis();
        time = Calendar.getInstance();
        time.set(2014, 11, 15, 20, 0);
        
        long endMillis = time.getTimeInMillis();
        
        ContentResolver resolver = context.getContentResolver();
            
        String selection = null;        // All events
        String[] selectionArgs = null;
        // A positive id adds the same selection that getEventList uses when it has a calendar id
        // and no search terms. Otherwise every instance in the window is logged.
        if (id > 0) {
            selection = decode(ENCODED[17], 466, ENCODED[309] - 1); 
            selectionArgs = new String[] {Long.toString(id)};
        }
        
        // As in getEventList, begin and end are added as ids in that order. The query also uses
        // the same decoded sort string.
        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, beginMillis);
        ContentUris.appendId(builder, endMillis);
            
        // Submit the query and get a Cursor object back. 
        Cursor cursor = resolver.query(builder.build(), INSTANCE_PROJECTION, selection, selectionArgs, decode(ENCODED[310], 334, ENCODED[1]));
        // Logs one decoded header line per instance, then its id, title and begin time in a
        // decoded date pattern.
        while (cursor.moveToNext()) {
            final long eventId = cursor.getLong(PROJECTION_EVENT_ID_INDEX);
            final long eventTimeStamp = cursor.getLong(PROJECTION_EVENT_BEGIN_INDEX);
            final String title = cursor.getString(PROJECTION_EVENT_TITLE_INDEX);
            
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), decode(ENCODED[513], ENCODED[513] | 0x3da, ENCODED[13]));
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[222], 1078, ENCODED[346])).append(eventId).toString());
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[431] + 1, 980, -ENCODED[118])).append(title).toString());
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[310], 837, ENCODED[87])).append(getDateFormatString(decode(ENCODED[148], 677, ENCODED[140]), eventTimeStamp)).toString());
        }
        
        cursor.close();
    }
    
    @Override
    public void debugEventItemTable(long id) {
        Calendar time = null;
        
        // This method uses its own fixed window, separate from debugEventTable's.
        time = Calendar.getInstance();
        // January is 0
        time.set(2014, 0, 23, 8, 0);
        long beginMillis = time.getTimeInMillis();
        time = Calendar.getInstance();
        time.set(2014, 11, 24, 8, 0);
        
        long endMillis = time.getTimeInMillis();
        
        ContentResolver resolver = context.getContentResolver();
        
        Uri.Builder instances = Instances.CONTENT_URI.buildUpon();
        // A different decoded selection from debugEventTable, always bound to id. No sort order is
        // passed.
        String selection = decode(ENCODED[133], ENCODED[133] | 0x11f, ENCODED[220]);
        String[] selectionArgs = new String[] {Long.toString(id)};
        ContentUris.appendId(instances, beginMillis);
        ContentUris.appendId(instances, endMillis);
            
        // Submit the query and get a Cursor object back. 
        Cursor cursor = resolver.query(instances.build(), INSTANCE_PROJECTION, selection, selectionArgs, null);
        while (cursor.moveToNext()) {
            final long eventId = cursor.getLong(PROJECTION_EVENT_ID_INDEX);
            final long eventTimeStamp = cursor.getLong(PROJECTION_EVENT_BEGIN_INDEX);
            final String title = cursor.getString(PROJECTION_EVENT_TITLE_INDEX);
            
            // The header line is logged at info level, and the fields at debug level.
            LifecycleLogger.info(decode(ENCODED[519], ENCODED[14], ENCODED[309]), decode(ENCODED[513], 542, ENCODED[13]));
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[222], 1078, ENCODED[346])).append(eventId).toString());
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[431] + 1, 980, -ENCODED[118])).append(title).toString());
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), new StringBuilder(decode(ENCODED[310], 837, ENCODED[87])).append(getDateFormatString(decode(ENCODED[148], 677, ENCODED[140]), eventTimeStamp)).toString());
        }
        
        cursor.close();
    }
    
    @Override
    public Uri getObserverUri() {
        // The same Events table that insert, update and delete write.
        return Events.CONTENT_URI;
    }
    
    @Override
    public long getLastEventId(long id) {
        long eventId = 0;
        
        ContentResolver resolver = context.getContentResolver();
        String selection = null;        // All events
        String[] selectionArgs = null;
        if (id > 0) {
            // A positive id limits rows to that calendar by joining the calendar id column name
            // with a second decoded part. Otherwise every event row is read.
            selection = decode(ENCODED[17], 456, ENCODED[220] - 1) + decode(ENCODED[927], 979, ENCODED[327]); 
            selectionArgs = new String[]{Long.toString(id)};
        }
            
        // No sort order is passed, so the last row is the last one in the provider's default
        // order.
        Cursor cursor = resolver.query(Events.CONTENT_URI
                , new String[]{decode(ENCODED[115], 438, ENCODED[346]), decode(ENCODED[431] + 1, 391, 4)}, selection, selectionArgs, null);
        
        // With no rows, moveToLast is false and 0 is returned.
        if(cursor.moveToLast()) {
            eventId = cursor.getLong(0);
            LifecycleLogger.debug(decode(ENCODED[519], ENCODED[14], ENCODED[309]), decode(ENCODED[889], ENCODED[889] | 0x309, ENCODED[104]) + eventId
                + decode(-ENCODED[118], -ENCODED[118] | 0x1e0, -ENCODED[118]) + cursor.getString(1));
        }
        
        cursor.close();
        
        return eventId;
    }

    // Builds a string of lastIndex + 1 chars: the first char comes from first, each next one from a delta in ENCODED starting at offset + 4.
    private static String decode(int first, int offset, int lastIndex) {
        // The first char code is first + 37.
        int value = first + 37;
        int index = 0;
        // lastIndex 0 makes a single char and reads no table entry. lastIndex −1 gives a
        // zero-length array, so the first store throws ArrayIndexOutOfBoundsException.
        int length = lastIndex + 1;
        short[] table = ENCODED;
        // Table reads start at offset + 4 and move forward one entry per extra char, so
        // table[offset + 4] to table[offset + 3 + lastIndex] must lie inside ENCODED.
        int position = offset + 4;
        char[] chars = new char[length];
        if (table == null) {
            value = value + -position++ + 52;
        }
        // Each step adds 52 − delta. Example with first 60 and deltas 52, 51: codes 97, 97, 98,
        // because a delta of 52 repeats the previous char and 51 raises it by one.
        while (true) {
            int current = index;
            index++;
            // The cast keeps the low 16 bits of value, so large first arguments still give a valid
            // char.
            chars[current] = (char) value;
            if (index == length) {
                // intern() returns one shared instance per distinct text. Repeated calls with the
                // same arguments give the identical String object.
                return new String(chars).intern();
            }
            short delta = table[position];
            position++;
            value = value + -delta + 52;
        }
    }
}
