/*
 * Reads and writes calendar events and their reminders through the Android ContentResolver,
 * turning JSON parameters into provider rows and provider rows back into JSON. Every operation
 * first calls getCalendarUriBase, which probes one or two content URIs with managed queries on the
 * Activity held as context and picks a base string. Event, reminder and calendar URIs are that
 * base plus a decoded suffix. Column names, selections, JSON keys, intent actions and log texts
 * are all produced at run time by decode from STRING_DATA, so projection order and the index
 * constants must stay in step. Helpers such as getDateUTC, valueAllDay, repeatRule and alarmMinute
 * are inherited.
 */
package com.garvarel.orchestra.plugin.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.garvarel.orchestra.util.StringUtil;

import java.util.Calendar;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar access in which getEventList, insert, update and delete do the data work, the
 * show*ActionView methods launch activities, and the debug* methods only log table contents.
 */
public class CalendarAccessorSdk1 extends CalendarAccessor {
	/**
	 * Tag passed to every LifecycleLogger call in this class.
	 */
	private static final String TAG = CalendarAccessorSdk1.class
			.getSimpleName();

	// Encoded character data read by decode().
	private static final short[] STRING_DATA = {53, -14, 69, -6, -2014, -2009, -2022, -2023, -2030, -1995, -2062, -2000, -2007,
            -2027, -2059, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1989, -2020, -2048, -1988, -2050, -1986,
            -2006, -2029, -2055, -1951, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1991, -2018, -2048, -1988,
            -2050, -1986, -2006, -2029, -2055, -1952, -2021, -2008, -2026, -2010, -2029, -2022, -2002, -2038, -2009,
            -2024, -2087, -1990, -2048, -1988, -2032, -2009, -2029, -2026, -2009, -2026, -2059, -2021, -2008, -2026,
            -2010, -2029, -2022, -2002, -2069, -1990, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2018, -2022, -2000, -2033, -2055, -1989, -2008, -2026, -2010, -2029, -2022, -2002, -2049, -2006, -2018,
            -2009, -2026, -2062, -2045, -1934, -2022, -2028, -2063, -2003, -2020, -2018, -2038, -2002, -2017, -2103,
            -1989, -2020, -2048, -1988, -2050, -1986, -2006, -2029, -2055, -1951, -2003, -2020, -2018, -2038, -2002,
            -2017, -2103, -1991, -2018, -2048, -1988, -2050, -1986, -2006, -2029, -2055, -1952, -2021, -2008, -2026,
            -2010, -2029, -2022, -2002, -2038, -2009, -2024, -2087, -1990, -2048, -1988, -2050, -1986, -2006, -2029,
            -2055, -1956, -2009, -2024, -2087, -1990, -2048, -1988, -1629, -2026, -2001, -2069, -1976, -2030, -2002,
            -2024, -2018, -2038, -2002, -2017, -2051, -1998, -2015, -2027, -2039, -2005, -2049, -1954, -2008, -2019,
            -2059, -1990, -1995, -2079, -2007, -2020, -2013, -2034, -2010, -2013, -2077, -2030, -2019, -1967, -2021,
            -2008, -2026, -2010, -2029, -2022, -2002, -2086, -1967, -2021, -2008, -2026, -2010, -2029, -2022, -2002,
            -2018, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1989, -2020, -2048, -1988, -2050, -1986, -2006,
            -2029, -2055, -1951, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1991, -2018, -2048, -1988, -2050,
            -1986, -2006, -2029, -2055, -1956, -2009, -2024, -2087, -1990, -2048, -1988, -2049, -1937, -2022, -2011,
            -2023, -2073, -2032, -2008, -2030, -2023, -2000, -2066, -1978, -2029, -2035, -1998, -2015, -2027, -2002,
            -2036, -2010, -2013, -2059, -1984, -2031, -2021, -2000, -2030, -2013, -2020, -2016, -2031, -2021, -2000,
            -2030, -2013, -2020, -2068, -2008, -2019, -2059, -1990, -1995, -2031, -2007, -2020, -2013, -2034, -2010,
            -2013, -2077, -2030, -2019, -1967, -2007, -2021, -2082, -1968, -2006, -2029, -2005, -2022, -2025, -2024,
            -2073, -1966, -2021, -2008, -2026, -2010, -2029, -2022, -2002, -2086, -1967, -2021, -2008, -2026, -2010,
            -2029, -2022, -2002, -2018, -2017, -2019, -2007, -2013, -2026, -2013, -2051, -1982, -2028, -2030, -2059,
            -2006, -2029, -2005, -2022, -2025, -2024, -2073, -1960, -2014, -2013, -2034, -2010, -2013, -2089, -1968,
            -2017, -2002, -2030, -2013, -2020, -2083, -1979, -2032, -2023, -2001, -2019, -2016, -2028, -2026, -2059,
            -1969, -2029, -2027, -2069, -1983, -2001, -2009, -2013, -2028, -2049, -1954, -2008, -2030, -2002, -2024,
            -2059, -1978, -2032, -2018, -2009, -2026, -2059, -2008, -2019, -2059, -1990, -1995, -2079, -2049, -1952,
            -2001, -2022, -2018, -2023, -2016, -2101, -1952, -2007, -2013, -2026, -2013, -2074, -2018, -2027, -2029,
            -2073, -1968, -2006, -2029, -2005, -2022, -2025, -2024, -2073, -1966, -2001, -2022, -2018, -2023, -2016,
            -2087, -1960, -2008, -2034, -2011, -2081, -1965, -2002, -2036, -2010, -2013, 2109, -2030, -2008, -2027,
            -2026, -2014, -2011, -2040, -2008, -2022, -2024, -2087, -1954, -2002, -2030, -2005, -2027, -2027, -2010,
            -2013, -2103, -1933, -2040, -2008, -2010, -2035, -2088, -1954, -2000, -2103, -1937, -2019, -2016, -2028,
            -2026, -2088, -1993, -2045, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1986, -2001, -2035, -2009,
            -2024, -2049, -1937, -2032, -2011, -2023, -2014, -2029, -2018, -2006, -2018, -2102, -1937, -2022, -2011,
            -2023, -2073, -2021, -2004, -2069, -1988, -2001, -2033, -2053, -1989, -2008, -2026, -2010, -2029, -2022,
            -2002, -2060, -1992, -2061, -2045, -1934, -2022, -2028, -2063, -2021, -2008, -2026, -2010, -2029, -2022,
            -2002, -2038, -2009, -2024, -2021, -2008, -2026, -2010, -2029, -2022, -2002, -2038, -2009, -2024, -2087,
            -1990, -2048, -1988, -2049, -1937, -2019, -2016, -2028, -2026, -2059, -2031, -1935, -2030, -2008, -2027,
            -2026, -2059, -2008, -2030, -2002, -2024, -2013, -2003, -2020, -2018, -2038, -2002, -2017, -2077, -2045,
            -2027, -2004, -2031, -2012, -2030, -1967, -2021, -2008, -2026, -2010, -2029, -2022, -2002, -2018, -2049,
            -1937, -2032, -2011, -2023, -2014, -2029, -2018, -2006, -2060, -1992, -2058, -2032, -2009, -2029, -2026,
            -2009, -2026, -2016, -2031, -2021, -2000, -2030, -2013, -2020, -2019, -2016, -2028, -2026, -2003, -2020,
            -2018, -2038, -2002, -2017, -2103, -1989, -2020, -2048, -1988, -2050, -1986, -2006, -2029, -2055, -1951,
            -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1991, -2018, -2048, -1988, -2014, -2028, -2030, -2010,
            -2029, -2035, -1998, -2015, -2027, -2017, -2019, -2007, -2013, -2026, -2013, -2057, -2000, -2007, -2027,
            -2059, -2009, -2024, -2087, -1990, -2048, -1988, -2003, -2020, -2018, -2038, -2002, -2017, -2018, -2005,
            -2035, -2004, -2028, -2012, -2015, -2030, -2013, -2020, -2040, -2008, -2010, -2035, -2019, -2019, -2019,
            -2094, -1988, -2019, -2050, -1965, -2019, -2017, -2019, -2007, -2013, -2026, -2013, -2040, -1998, -2014,
            -2028, -2030, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1989, -2020, -2048, -1988, -2050, -1986,
            -2006, -2029, -2055, -1951, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1991, -2018, -2048, -1988,
            -2050, -1986, -2006, -2029, -2055, -1935, -2030, -2008, -2027, -2026, -2088, -1975, -2022, -2017, -2025,
            -2056, -1988, -2024, -2031, -2022, -2000, -2034, -2062, -2045, -1950, -2002, -2036, -2010, -2013, -2062,
            -1992, -2058, -2003, -2034, -2010, -2029, -2007, -2020, -2013, -2034, -2010, -2013, -2077, -2030, -2019,
            -1967, -2007, -2021, -2082, -1968, -2006, -2029, -2005, -2022, -2025, -2024, -2073, -1966, -2021, -2008,
            -2026, -2010, -2029, -2022, -2002, -2016, -2017, -2017, -2014, -2045, -1998, -2015, -2027, -2018, -2012,
            -2026, -2004, -2034, -2062, -2045, -1950, -2002, -2036, -2010, -2013, -2062, -1992, -2058, -2014, -2011,
            -2040, -2008, -2022, -2024, -2087, -1954, -2002, -2030, -2005, -2027, -2027, -2010, -2013, -2103, -1933,
            -2040, -2008, -2010, -2035, -2088, -1954, -2000, -2103, -1954, -2008, -2019, -2059, -1990, -1995, -2108,
            -1993, -2045, -2011, -2028, -2028, -2006, -2068, -1985, -2019, -2007, -2013, -2026, -2013, -2074, -2017,
            -2019, -2007, -2013, -2026, -2013, -2040, -2004, -2032, -2007, -2027, -2021, -2004, -2059, -1998, -2001,
            -2018, -2066, -1970, -2036, -2010, -2013, -2062, -1992, -2061, -2045, -1946, -2024, -2058, -2026, -2001,
            -2069, -1976, -2030, -2002, -2024, -2067, -2003, -2020, -2018, -2038, -2002, -2017, -2103, -1989, -2020,
            -2048, -1988, -2050, -1986, -2006, -2029, -2055, -1951, -2003, -2020, -2018, -2038, -2002, -2017, -2103,
            -1991, -2018, -2048, -1988, -2050, -1986, -2006, -2029, -2055, -1952, -2021, -2008, -2026, -2010, -2029,
            -2022, -2002, -2038, -2009, -2024, -2087, -1990, -2048, -1988, -2050, -1986, -2006, -2029, -2055, -1935,
            -2030, -2008, -2027, -2026, -2088, -1975, -2022, -2017, -2025, -2056, -1988, -2018, -2005, -2035, -2004,
            -2028, -2012, -2015, -2030, -2013, -2020, -2068, -2019, -2019, -2019, -2094, -1988, -2019, -2050, -1965,
            -2019, -2087, -1979, -2019, -2033, -1968, -2019, -2002, -2036, -2010, -2013, -2040, -2009, -2024, -2058,
            -2017, -2002, -2036, -2010, -2013, -2051, -1998, -2015, -2027, -1998, -2030, -2020, -2028, -2031, -1954,
            -2008, -2030, -2002, -2024, -2051, -1991, -2014, -2012, -2020, -2034, -2059, -2011, -2028, -2028, -2006,
            -2068, -1985, -2019, -2007, -2013, -2026, -2013, -2032, -2011, -2024, -2021, -2002, -2074, -2002, -2036,
            -2010, -2013, -2040, -2009, -2024, -2032, -2008, -2030, -2023, -2000, -2024, -2032, -2007, -2027, -1952,
            -2032, -2011, -2023, -2014, -2029, -2018, -2006, -2018, -2030, -2008, -2027, -2026, -2062, -2045, -2019,
            -2018, -2038, -2002, -2017, -2067, -1990, -2000, -2034, -2062, -2045, -2030, -2008, -2027, -2026, -2059,
            -2002, -2036, -2010, -2013, -2071, -1990, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2024, -2058, -2023, -2014, -2012, -2020, -2034, -2005, -2010, -2029, -2051, -1990, -2000, -2034, -2059,
            -2008, -2030, -2002, -2024, -2007, -2020, -2013, -2034, -2010, -2013, -2077, -2030, -2019, -1967, -2021,
            -2008, -2026, -2010, -2029, -2022, -2002, -2006, -2029, -2005, -2022, -2025, -2024, -2073, -1960, -2014,
            -2013, -2034, -2010, -2013, -2089, -1968, -2017, -2002, -2030, -2013, -2020, -2083, -1996, -2020, -2014,
            -2008, -1965, -2002, -2036, -2010, -2013, -2020, -2021, -2004, -2066, -1970, -2036, -2010, -2013, -2059,
            -1990, -2009, -2018, -2077, -2045, -1934, -2022, -2028, -2063, -2002, -2036, -2010, -2013, -2071, -1978,
            -2008, -2034, -2011, -2064, -1990, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019,
            -2019, -2019, -2019, -2019, -2019, -2019, -2019, -2019};
	/**
	 * Not final: several call sites derive decode arguments from it at run time. For example,
	 * decodeSeed & 7 is 1, decodeSeed & 0x5f is 17 and decodeSeed & 0x68 is 32 while it holds 177.
	 * Changing it changes which strings those calls produce.
	 */
	private static int decodeSeed = 177;

	// CALENDAR로부터 불러오는 COLUMN의 이름들
	protected static final String COLUMN_ID = "_id";
	protected static final String COLUMN_DISPLAY_NAME = "name";
	protected static final String COLUMN_ACCOUNT_NAME = "account_name";
	protected static final String COLUMN_ACCOUNT_TYPE = "account_type";
	protected static final String COLUMN_OWNER_ACCOUNT = "ownerAccount";
	protected static final String COLUMN_VISIBLE = "visible";

	/**
	 * Three decoded column names used before Honeycomb; PROJECTION_ID_INDEX,
	 * PROJECTION_DISPLAY_NAME_INDEX and PROJECTION_OWNER_ACCOUNT_INDEX read positions 0 to 2 of
	 * this array, so its order must match them.
	 */
	protected static final String[] CALENDAR_PROEJCTION = new String[] {
			decode(547, 58, 2), decode(1129, 73, 3), decode(1099, 74, 11) };

	/**
	 * Six-entry projection used from Honeycomb on; positions 3 to 5 are read only through the SDK
	 * 3.0 index constants. The last entry's count argument, -STRING_DATA[3], evaluates to 6.
	 */
	protected static final String[] CALENDAR_PROEJCTION_HONEYCOMB = new String[] {
			decode(1099, 74, 11), decode(1129, 73, 3), decode(1099, 74, 11),
			decode(937, 60, 11), decode(764, 60, 11),
			decode(664, 81, -STRING_DATA[3])
	};

	// CALENDAR 쿼리를 실행하는 COLUMN의 이름들 중 PROJECTION에서 사용할 INDEX를 명시한다.
	protected static final int PROJECTION_ID_INDEX = 0;
	protected static final int PROJECTION_DISPLAY_NAME_INDEX = 1;
	protected static final int PROJECTION_OWNER_ACCOUNT_INDEX = 2;

	// CALENDAR 쿼리를 실행하는 COLUMN의 이름들 중 PROJECTION에서 사용할 INDEX를 명시한다.
	// (SDK 3.0)
	protected static final int PROJECTION_ACCOUNT_NAME_INDEX = 3;
	protected static final int PROJECTION_ACCOUNT_TYPE_INDEX = 4;
	protected static final int PROJECTION_VISIBLE_INDEX = 5;

	// EVENT 로부터 불러오는 COLUMN의 이름들
	protected static final String COLUMN_EVENT_ID = "_id";
	protected static final String COLUMN_EVENT_CALENDAR_ID = "calendar_id";
	protected static final String COLUMN_EVENT_TITLE = "title";
	protected static final String COLUMN_EVENT_DESCRIPTION = "description";
	protected static final String COLUMN_EVENT_DTSTART = "dtstart";
	protected static final String COLUMN_EVENT_DTEND = "dtend";
	protected static final String COLUMN_EVENT_ALL_DAY = "allDay"; // 0(false)
																	// or
																	// 1(True)
	protected static final String COLUMN_EVENT_LOCATION = "eventLocation";
	protected static final String COLUMN_EVENT_HAS_ALARM = "hasAlarm";
	protected static final String COLUMN_EVENT_RRULE = "rrule";
	protected static final String COLUMN_EVENT_TIMEZONE = "eventTimezone";

	/**
	 * Nine decoded event columns; the PROJECTION_EVENT_* constants below index this array in
	 * order, so reordering entries means renumbering them. The same decode calls also serve as
	 * ContentValues keys in insert and update. For example, decode(500, 79, 4) is position 1 here
	 * and the key for title there.
	 */
	protected static final String[] EVENT_PROJECTION = new String[] {
			decode(547, 58, 2), decode(500, 79, 4),
			decode(735, 63, -STRING_DATA[3]), decode(835, 63, 4),
			decode(741, 63, 10), decode(342, 60, 5), decode(322, 64, 12),
			decode(677, 77, 4), decode(212, 67, 7)
	};

	/**
	 * Positions within EVENT_PROJECTION; they also hold for the cursor in getEventDTTimes, which
	 * queries with the same projection.
	 */
	protected static final int PROJECTION_EVENT_ID_INDEX = 0;
	protected static final int PROJECTION_EVENT_TITLE_INDEX = 1;
	protected static final int PROJECTION_EVENT_DTSTART_INDEX = 2;
	protected static final int PROJECTION_EVENT_DTEND_INDEX = 3;
	protected static final int PROJECTION_EVENT_DESCRIPTION_INDEX = 4;
	protected static final int PROJECTION_EVENT_ALL_DAY_INDEX = 5;
	protected static final int PROJECTION_EVENT_LOCATION_INDEX = 6;
	protected static final int PROJECTION_EVENT_RRULE_INDEX = 7;
	protected static final int PROJECTION_EVENT_HAS_ALARM_INDEX = 8;

	// REMINDER로 부터 불러오는 COLUMN의 이름들
	protected static final String COLUMN_REMINDER_ID = "_id";
	protected static final String COLUMN_REMINDER_EVENT_ID = "event_id";
	protected static final String COLUMN_REMINDER_MINUTES = "minutes"; // 지정한
																		// 시간
																		// 이전
																		// (분으로
																		// 환산)
	protected static final String COLUMN_REMINDER_METHOD = "method";

	/**
	 * The context must be an Activity: getCalendarUriBase casts it, and every data method goes
	 * through that call, so a plain Context fails there with ClassCastException.
	 */
	public CalendarAccessorSdk1(Context context) {
		super(context);
	}

	public CalendarAccessorSdk1(Context context, Plugin plugin,
			PluginListener listener) {
		super(context, plugin, listener);
	}

	/**
	 * Returns one JSON object per event row in the from/to window. The selection has one of
	 * several shapes, chosen by calendarId > 0 and by whether owner is empty. The args array
	 * always lists from and to, then calendarId when it is positive, then owner when one is given.
	 * For example, calendarId 7 with an empty owner binds {from, to, "7"}, while calendarId 0 with
	 * an owner binds {from, to, owner}. A null cursor yields an empty array. getString throws
	 * JSONException when either date key is absent.
	 */
	@Override
	public JSONArray getEventList(long calendarId, JSONObject dataObject)
			throws JSONException {
		// load value.
		String valueFrom = dataObject.getString(decode(219, 78, 8));
		String valueTo = dataObject.getString(decode(712, 64, -STRING_DATA[3]));
		String typeFilter = dataObject.optString(decode(709, 79, 3));
		String owner = dataObject.optString(decode(751, 81, 4));

		// Both bounds are converted with both getDateUTC flags false. insert differs: it passes
		// true for the start and uses the all-day result as the second flag.
		long calendarIdFrom = getDateUTC(false, false, valueFrom);
		long calendarIdTo = getDateUTC(false, false, valueTo);

		ContentResolver cr = context.getContentResolver();

		String strSelection = null;
		String[] args = null;
		if (calendarId > 0) {
			if (StringUtil.isEmptyString(owner)) {
				strSelection = decode(10, 63, 48);

				args = new String[] { Long.toString(calendarIdFrom),
						Long.toString(calendarIdTo), Long.toString(calendarId) };
			} else {
				// When typeFilter equals this decoded value (produced by the same call that names
				// the id key of each output object), owner is bound unchanged. Otherwise owner is
				// wrapped between two copies of decode(347, 0, 0) and a different selection is
				// used. optString returns an empty string for a missing key, so a missing filter
				// takes the wrapping branch.
				if (typeFilter.equals(decode(1128, STRING_DATA[2] - 1,
						decodeSeed & 7))) {
					strSelection = decode(151, 63, 60);
				} else {
					owner = decode(347, 0, 0) + owner + decode(347, 0, 0);

					strSelection = decode(974, 63, 65);
				}

				args = new String[] { Long.toString(calendarIdFrom),
						Long.toString(calendarIdTo), Long.toString(calendarId),
						owner };
			}
		} else {
			// Without a positive calendar id the calendar argument is dropped, so only two or
			// three args are bound.
			if (StringUtil.isEmptyString(owner)) {
				strSelection = decode(681, 63, 28);

				args = new String[] { Long.toString(calendarIdFrom),
						Long.toString(calendarIdTo) };
			} else {
				if (typeFilter.equals(decode(1128, STRING_DATA[2] - 1,
						decodeSeed & 7))) {
					strSelection = decode(264, 63, 40);
				} else {
					owner = decode(347, 0, 0) + owner + decode(347, 0, 0);

					strSelection = decode(775, 63, 45);
				}

				args = new String[] { Long.toString(calendarIdFrom),
						Long.toString(calendarIdTo), owner };
			}
		}

		JSONArray array = new JSONArray();
		String calendarUriBase = getCalendarUriBase(context);
		Uri EVENT_URI = Uri.parse(calendarUriBase
				+ decode(1284, 10, -STRING_DATA[3]));
		LifecycleLogger.d(TAG, decode(1290, 66, decodeSeed & 0x5f) + EVENT_URI);
		// Rows come back in the order set by decode(537, 63, 10), the same sort argument the two
		// debug event queries pass.
		Cursor cursor = cr.query(EVENT_URI, EVENT_PROJECTION, strSelection,
				args, decode(537, 63, 10));

		if (cursor != null) {
			while (cursor.moveToNext()) {
				/**
				 * EVENT.
				 */
				long eventId = cursor.getLong(PROJECTION_EVENT_ID_INDEX);
				String title = cursor.getString(PROJECTION_EVENT_TITLE_INDEX);
				long dateFrom = cursor
						.getLong(PROJECTION_EVENT_DTSTART_INDEX);
				long dateTo = cursor.getLong(PROJECTION_EVENT_DTEND_INDEX);

				String description = cursor
						.getString(PROJECTION_EVENT_DESCRIPTION_INDEX);
				int allDay = cursor
						.getInt(PROJECTION_EVENT_ALL_DAY_INDEX);
				String location = cursor
						.getString(PROJECTION_EVENT_LOCATION_INDEX);
				String rules = cursor.getString(PROJECTION_EVENT_RRULE_INDEX);
				int hasAlarm = cursor
						.getInt(PROJECTION_EVENT_HAS_ALARM_INDEX);
				// mask is 32 while decodeSeed is 177, so this logs decode(1163, 32, 60) before
				// each event's fields.
				int mask = decodeSeed & 0x68;
				LifecycleLogger.v(new Object[] { TAG,
						decode(1163, mask, mask | 0x1c) });
				LifecycleLogger.v(TAG, decode(1223, 68, 2) + eventId);
				LifecycleLogger.v(TAG, decode(1158, 79, 5) + title);
				// Setting and then reading back the millis leaves the value unchanged, so
				// getDateFormatString receives dateFrom as stored; the end date uses the same
				// decoded first argument.
				Calendar dateFromCal = Calendar.getInstance();
				dateFromCal.setTimeInMillis(dateFrom);
				String dateFromString = getDateFormatString(
						decode(1050, 84, 15), dateFromCal.getTimeInMillis());
				LifecycleLogger.v(TAG, decode(1148, 78, 10) + dateFromString);
				Calendar dateToCal = Calendar.getInstance();
				dateToCal.setTimeInMillis(dateTo);
				String dateToString = getDateFormatString(decode(1050, 84, 15),
						dateToCal.getTimeInMillis());
				LifecycleLogger.v(TAG, decode(1231, 64, 7) + dateToString);
				LifecycleLogger.v(TAG, decode(1039, 63, 11) + description);
				LifecycleLogger.v(TAG, decode(450, 60, -STRING_DATA[3])
						+ allDay);
				LifecycleLogger.v(TAG, decode(334, 71, 8) + location);
				LifecycleLogger.v(TAG, decode(423, 77, 5) + rules);
				LifecycleLogger.v(TAG, decode(966, 67, 8) + hasAlarm);

				/**
				 * REMINDER.
				 */
				JSONArray alarmArray = new JSONArray();
				// Reminder rows are queried only when the event row reports hasAlarm above 0;
				// otherwise the alarm array stays empty. Each reminder's single projected column
				// is read as a long and passed to alarmMinuteToScript, in cursor order, so one
				// event with two reminders yields a two-element array.
				if (hasAlarm > 0) {
					Uri REMINDER_URI = Uri.parse(calendarUriBase
							+ decode(1132, 10, 9));
					Cursor reminderCursor = cr
							.query(REMINDER_URI,
									new String[] { decode(1225, 72,
											-STRING_DATA[3]) },
									buildSqlSelectionArg(
											decode(1116, 64, 7), eventId),
									null, null);
					while (reminderCursor.moveToNext()) {
						long minute = reminderCursor.getLong(0);
						String alarmString = alarmMinuteToScript(minute);
						alarmArray.put(alarmString);
					}

					reminderCursor.close();
				}

				// Output keys reuse decoded names. Title, description, both dates and location are
				// wrapped in notNullString. The all-day field becomes one of two decoded values,
				// picked by allDay > 0.
				JSONObject object = new JSONObject();
				object.put(decode(1128, STRING_DATA[2] - 1, decodeSeed & 7),
						eventId);
				object.put(decode(500, 79, 4), StringUtil.notNullString(title));
				object.put(decode(741, 63, 10),
						StringUtil.notNullString(description));
				object.put(decode(219, 78, 8),
						StringUtil.notNullString(dateFromString));
				object.put(decode(712, 64, -STRING_DATA[3]),
						StringUtil.notNullString(dateToString));
				object.put(decode(342, 60, 5), allDay > 0 ? decode(227,
						STRING_DATA[0] - 1, 2) : decode(470, 41, 1));
				object.put(decode(670, 71, 7), StringUtil.notNullString(location));
				// Repeat rule and repeat end are both derived from the same rrule text, through
				// repeatRuleToScript and repeatUntilToScript respectively.
				object.put(decode(1123, 77, 5), repeatRuleToScript(rules));
				object.put(decode(310, 77, 12), repeatUntilToScript(rules));
				object.put(decode(625, 60, 5), alarmArray);

				LifecycleLogger.v(TAG, decode(1110, 74, -STRING_DATA[3])
						+ object);

				array.put(object);
			}

			cursor.close();
		}

		return array;
	}

	/**
	 * Creates one event, plus one reminder when an alarm applies, and returns the new event id. It
	 * returns 0 when the all-day value or the repeat rule is rejected. The event JSON is the third
	 * element of paramArray, held as a string, and getString throws JSONException if any of the
	 * nine keys is absent.
	 */
	@Override
	public long insert(long calendarId, JSONArray paramArray)
			throws JSONException {
		JSONObject object = new JSONObject(paramArray.getString(2));

		String title = object.getString(decode(500, 79, 4));
		String content = object.getString(decode(741, 63, 10));
		String from = object.getString(decode(219, 78, 8));
		String to = object.getString(decode(712, 64, -STRING_DATA[3]));
		String allday = object.getString(decode(342, 60, 5));
		String place = object.getString(decode(670, 71, 7));
		String repeat = object.getString(decode(1123, 77, 5));
		String repeatUntil = object.getString(decode(310, 77, 12));
		String alarm = object.getString(decode(1238, 60, 4));

		LifecycleLogger.d(TAG, title + decode(347, 7, 1) + content
				+ decode(347, 7, 1) + from + decode(347, 7, 1) + to
				+ decode(347, 7, 1) + allday + decode(347, 7, 1)
				+ place + decode(347, 7, 1) + repeat
				+ decode(347, 7, 1) + repeatUntil + decode(347, 7, 1)
				+ alarm);

		// valueAllDay returns null for input it does not accept. This check and the rule check run
		// before any provider write, so a rejected call writes nothing.
		String mValueAllDay = valueAllDay(allday);
		LifecycleLogger.d(TAG, decode(229, 25, 8) + mValueAllDay);

		if (mValueAllDay == null) {
			LifecycleLogger.e(TAG, decode(891, STRING_DATA[2] - 1,
					(STRING_DATA[2] - 1) >>> 1) + mValueAllDay);
			return 0;
		}

		// The rule text joins the results of repeatRule and repeatUntil; if the joined text is
		// empty, the insert stops and returns 0.
		String strRrule = repeatRule(repeat) + repeatUntil(repeatUntil);
		LifecycleLogger.d(TAG, decode(611, 25, 7) + strRrule);
		if (TextUtils.isEmpty(strRrule)) {
			LifecycleLogger.e(TAG, decode(504, STRING_DATA[2] - 1,
					decodeSeed & 0x6f) + strRrule);
			return 0;
		}

		// alarmMinute gets the start text along with the alarm text. A negative result means no
		// alarm, so bHasAlarm is 1 only for minute >= 0, including 0.
		long minute = alarmMinute(alarm, from);

		boolean hasAlarm = minute >= 0 ? true : false;
		int bHasAlarm = hasAlarm ? 1 : 0;
		LifecycleLogger.d(TAG, decode(decodeSeed | 0x104, 25, 13) + bHasAlarm
				+ decode(1086, 7, 13) + minute);

		ContentValues values = new ContentValues();
		values.put(decode(587, 62, 10), calendarId);
		values.put(decode(500, 79, 4), title);
		values.put(decode(741, 63, 10), content);
		// The start is converted with the first flag true, and with the second flag true only when
		// mValueAllDay equals decode(387, 12, 0).
		values.put(decode(735, 63, -STRING_DATA[3]), getDateUTC(true,
				mValueAllDay.equals(decode(387, 12, 0)), from));
		// If the converted start is after the converted end, the end column is computed from the
		// start text instead of the end text, still with the first flag false. For example, if the
		// start converts to 2000 and the end to 1500, the stored end is getDateUTC(false, allDay,
		// from).
		if (getDateUTC(true, mValueAllDay.equals(decode(387, 12, 0)), from) <= getDateUTC(
				false, mValueAllDay.equals(decode(387, 12, 0)), to)) {
			values.put(decode(835, 63, 4), getDateUTC(false,
					mValueAllDay.equals(decode(387, 12, 0)), to));
		} else {
			values.put(decode(835, 63, 4), getDateUTC(false,
					mValueAllDay.equals(decode(387, 12, 0)), from));
		}
		// Integer.parseInt throws NumberFormatException if valueAllDay returned text that is not a
		// number.
		values.put(decode(342, 60, 5), Integer.parseInt(mValueAllDay));
		values.put(decode(322, 64, 12), place);
		// The rrule column is written only when repeat equals neither of the two decoded values;
		// decodeSeed | 0x142 is 499 while decodeSeed holds 177. The rule itself must still be
		// non-empty, as checked above.
		if (!repeat.equals(decode(decodeSeed | 0x142, 50467, 1))
				&& !repeat.equals(decode(211, 50593, 1))) {
			values.put(decode(677, 77, 4), strRrule);
		}
		values.put(decode(212, 67, 7), bHasAlarm);
		// A fixed decoded key/value pair is written on every insert, and the same pair on every
		// update.
		values.put(decode(1074, 64, 12), decode(428, 28, 9));

		Uri result = null;
		long eventId = 0;
		ContentResolver cr = context.getContentResolver();

		String calendarUriBase = getCalendarUriBase(context);
		Uri EVENT_URI = Uri.parse(calendarUriBase
				+ decode(1284, 10, -STRING_DATA[3]));
		result = cr.insert(EVENT_URI, values);
		// The new id is the last path segment of the returned URI; Long.parseLong throws
		// NumberFormatException if that segment is not numeric.
		eventId = Long.parseLong(result.getLastPathSegment());

		// The reminder is inserted only after the event row exists, because it carries eventId.
		// Its second decoded column is fixed at 1 and its third holds minute.
		if (eventId > 0) {
			if (bHasAlarm == 1) {
				Uri alarmUri = Uri.parse(calendarUriBase + decode(1132, 10, 9));
				values = new ContentValues();
				values.put(decode(1116, 64, 7), eventId);
				values.put(decode(638, 72, 5), 1);
				values.put(decode(1225, 72, -STRING_DATA[3]), minute);
				result = cr.insert(alarmUri, values);
				long reminderId = Long.parseLong(result.getLastPathSegment());
				LifecycleLogger.d(TAG, decode(652, 25, 12) + reminderId);
			}
		}

		return eventId;
	}

	/**
	 * Rewrites event key from a positional array: title, content, from, to, allday, place, repeat,
	 * repeatUntil and alarm sit at indexes 0 to 8. When an alarm applies, it also rewrites the
	 * first reminder found for the event. It returns 0 on the same validation failures as insert.
	 * Otherwise it returns the last update count, which is the reminder's count when a reminder
	 * was updated. Unlike insert, the end value is written without comparing it to the start.
	 */
	@Override
	public int update(long key, JSONArray paramArray) throws JSONException {
		LifecycleLogger.d(TAG, decode(820, 80, 15) + key);
		String title = paramArray.getString(0);
		String content = paramArray.getString(1);
		String from = paramArray.getString(2);
		String to = paramArray.getString(3);
		String allday = paramArray.getString(4);
		String place = paramArray.getString(5);
		String repeat = paramArray.getString(6);
		String repeatUntil = paramArray.getString(7);
		String alarm = paramArray.getString(8);

		LifecycleLogger.d(TAG, title + decode(347, 7, 1) + content
				+ decode(347, 7, 1) + from + decode(347, 7, 1) + to
				+ decode(347, 7, 1) + allday + decode(347, 7, 1)
				+ place + decode(347, 7, 1) + repeat
				+ decode(347, 7, 1) + repeatUntil + decode(347, 7, 1)
				+ alarm);

		String mValueAllDay = valueAllDay(allday);
		LifecycleLogger.d(TAG, decode(229, 25, 8) + mValueAllDay);

		if (mValueAllDay == null) {
			LifecycleLogger.e(TAG, decode(891, STRING_DATA[2] - 1,
					(STRING_DATA[2] - 1) >>> 1) + mValueAllDay);
			return 0;
		}

		String strRrule = repeatRule(repeat) + repeatUntil(repeatUntil);
		LifecycleLogger.d(TAG, decode(611, 25, 7) + strRrule);
		if (TextUtils.isEmpty(strRrule)) {
			LifecycleLogger.e(TAG, decode(504, STRING_DATA[2] - 1,
					decodeSeed & 0x6f) + strRrule);
			return 0;
		}

		long minute = alarmMinute(alarm, from);

		boolean hasAlarm = minute >= 0 ? true : false;
		int bHasAlarm = hasAlarm ? 1 : 0;
		LifecycleLogger.d(TAG, decode(decodeSeed | 0x104, 25, 13) + bHasAlarm
				+ decode(1086, 7, 13) + minute);

		ContentResolver cr = context.getContentResolver();

		String calendarUriBase = getCalendarUriBase(context);
		Uri EVENT_URI = Uri.parse(calendarUriBase
				+ decode(1284, 10, -STRING_DATA[3]));
		// withAppendedId addresses the single event row, so the update passes null selection and
		// args.
		Uri uri = ContentUris.withAppendedId(EVENT_URI, key);

		ContentValues values = new ContentValues();
		values.put(decode(500, 79, 4), title);
		values.put(decode(741, 63, 10), content);

		values.put(decode(735, 63, -STRING_DATA[3]), getDateUTC(true,
				mValueAllDay.equals(decode(387, 12, 0)), from));
		values.put(decode(835, 63, 4), getDateUTC(false,
				mValueAllDay.equals(decode(387, 12, 0)), to));

		values.put(decode(342, 60, 5), Integer.parseInt(mValueAllDay));
		values.put(decode(322, 64, 12), place);

		if (!repeat.equals(decode(decodeSeed | 0x142, 50467, 1))
				&& !repeat.equals(decode(211, 50593, 1))) {
			values.put(decode(677, 77, 4), strRrule);
		}
		values.put(decode(212, 67, 7), bHasAlarm);
		values.put(decode(1074, 64, 12), decode(428, 28, 9));

		int result = 0;

		result = cr.update(uri, values, null, null);
		LifecycleLogger.d(TAG, decode(304, 25, -STRING_DATA[3]) + result);

		// Only an existing reminder is changed: the query binds key as its one arg and takes the
		// first row's id. When no row is found, reminderId stays 0 and result keeps the event
		// count. Any exception in this block is caught and dropped, leaving result as it stood at
		// that point.
		if (bHasAlarm == 1) {
			try {
				Uri alarmUri = Uri.parse(calendarUriBase + decode(1132, 10, 9));
				String[] PROJECTION_REMINDER = new String[] { decode(547, 58, 2) };
				String strSelection = decode(1065, 64, 9);
				String[] strSelectionArgs = new String[] { String.valueOf(key) };

				long reminderId = 0;
				Cursor cursor = null;
				cursor = cr.query(alarmUri, PROJECTION_REMINDER, strSelection,
						strSelectionArgs, null);

				if (cursor.moveToFirst()) {
					// PROJECTION_ID_INDEX is 0, which matches the single-column reminder
					// projection.
					reminderId = cursor.getLong(PROJECTION_ID_INDEX);
				}

				cursor.close();

				if (reminderId > 0) {
					Uri reminderUri = Uri.withAppendedPath(alarmUri,
							String.valueOf(reminderId));

					values = new ContentValues();
					values.put(decode(638, 72, 5), 1);
					values.put(decode(1225, 72, -STRING_DATA[3]), minute);

					result = cr.update(reminderUri, values, null, null);
					LifecycleLogger.d(TAG, decode(549, 25, 16) + result);
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * Deletes event key through its row URI and returns the provider's deleted-row count, which is
	 * 0 when nothing matched.
	 */
	@Override
	public int delete(long key) {
		LifecycleLogger.d(TAG, decode(876, 63, 15) + key);

		int result = 0;
		ContentResolver cr = context.getContentResolver();

		String calendarUriBase = getCalendarUriBase(context);
		Uri EVENT_URI = Uri.parse(calendarUriBase
				+ decode(1284, 10, -STRING_DATA[3]));
		Uri uri = ContentUris.withAppendedId(EVENT_URI, key);
		result = cr.delete(uri, null, null);
		LifecycleLogger.d(TAG, decode(304, 25, -STRING_DATA[3]) + result);

		return result;
	}

	@Override
	public void showDateActionView(long value) {
	}

	/**
	 * Opens the event in another activity with request code 1002. When getEventDTTimes finds the
	 * row, its start and end millis are added as two long extras; otherwise the intent carries
	 * only the URI.
	 */
	@Override
	public void showEventActionView(long value) {
		String calendarUriBase = getCalendarUriBase(context);
		Uri EVENT_URI = Uri.parse(calendarUriBase
				+ decode(1284, 10, -STRING_DATA[3]));
		Uri uri = ContentUris.withAppendedId(EVENT_URI, value);

		Intent taskDetail = new Intent(decode(398, 60, 25)).setData(uri);
		long[] longs = getEventDTTimes(value);
		if (longs != null) {
			taskDetail.putExtra(decode(868, 61, 8), longs[0]);
			taskDetail.putExtra(decode(712, 64, -STRING_DATA[3]), longs[1]);
		}
		startActivityForResult(taskDetail, 1002);

	}

	/**
	 * Starts an activity for a new event with request code 1003. The intent gets a decoded action
	 * and a decoded type but none of dataParam's values.
	 */
	@Override
	public void showInsertActionView(JSONObject dataParam) {
		Intent intent = new Intent(decode(1259, 60, 25));
		intent.setType(decode(471, 81, 28));

		if (dataParam != null) {
			dataParam.length();
		}

		startActivityForResult(intent, 1003);
	}

	/**
	 * Starts an activity for event key with request code 1004, using the same decoded action as
	 * showInsertActionView plus the event's row URI.
	 */
	@Override
	public void showUpdateActionView(long key, JSONObject dataParam) {
		String calendarUriBase = getCalendarUriBase(context);
		Uri EVENT_URI = Uri.parse(calendarUriBase
				+ decode(1284, 10, -STRING_DATA[3]));
		Uri uri = ContentUris.withAppendedId(EVENT_URI, key);
		Intent intent = new Intent(decode(1259, 60, 25)).setData(uri);

		if (dataParam != null) {
			dataParam.length();
		}

		startActivityForResult(intent, 1004);
	}

	/**
	 * Returns the id of the first row from the calendars URI in the provider's default order, or 0
	 * when the query returns null or no rows.
	 */
	@Override
	public long getBaseCalendarId() {
		long calendarId = 0;
		ContentResolver cr = context.getContentResolver();
		String calendarUriBase = getCalendarUriBase(context);
		Uri CALENDAR_URI = Uri.parse(calendarUriBase + decode(643, 10, 9));
		LifecycleLogger.d(TAG, decode(565, 66, 22) + CALENDAR_URI);

		Cursor cursor = cr.query(CALENDAR_URI,
				new String[] { decode(547, 58, 2) }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				calendarId = cursor.getLong(PROJECTION_ID_INDEX);
			}
			cursor.close();
		}

		return calendarId;
	}

	/**
	 * Chooses the provider base by probing. A managed query on the first decoded URI decides the
	 * first base; only if that yields null or throws is the second URI tried, for the second base.
	 * If both fail, the result is null. Callers pay one or two queries on each call.
	 */
	private String getCalendarUriBase(Context context) {
		Activity a = (Activity) context;
		String calendarUriBase = null;
		Uri calendars = Uri.parse(decode(237, 62, 27));
		Cursor managedCursor = null;
		try {
			managedCursor = a.managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
		}
		if (managedCursor != null) {
			calendarUriBase = decode(1242, 62, decodeSeed & 0x5f);
		} else {
			calendars = Uri.parse(decode(348, 62, 39));
			try {
				managedCursor = a.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = decode(839, 62, 29);
			}
		}

		// Whichever probe succeeded leaves its cursor here. stopManagingCursor runs before close
		// so the Activity no longer tracks a cursor that is already closed.
		if (managedCursor != null) {
			a.stopManagingCursor(managedCursor);
			managedCursor.close();
		}

		return calendarUriBase;
	}

	/**
	 * Looks up one event by key and returns {start, end} from the slots named by
	 * PROJECTION_EVENT_DTSTART_INDEX and PROJECTION_EVENT_DTEND_INDEX. It returns null when no row
	 * matches, when the cursor is null, or when an exception is caught and printed.
	 */
	public long[] getEventDTTimes(long key) {
		long[] longs = null;
		Cursor cursor = null;
		ContentResolver cr = context.getContentResolver();

		String strSelection = decode(729, 58, -STRING_DATA[3]);
		String[] args = new String[] { Long.toString(key) };
		try {
			String calendarUriBase = getCalendarUriBase(context);
			Uri EVENT_URI = Uri.parse(calendarUriBase
					+ decode(1284, 10, -STRING_DATA[3]));
			// decodeSeed & 0x3c0 is 128 while decodeSeed is 177; every debug method's URI log line
			// uses this same start.
			LifecycleLogger.d(TAG, decode(decodeSeed & 0x3c0, 63, 23)
					+ EVENT_URI);
			cursor = cr.query(EVENT_URI, EVENT_PROJECTION, strSelection, args,
					null);

			if (cursor != null) {
				LifecycleLogger.d(TAG, decode(456, 25, -STRING_DATA[1])
						+ cursor.getCount());
				if (cursor.moveToFirst()) {
					long start = cursor
							.getLong(PROJECTION_EVENT_DTSTART_INDEX);
					long end = cursor.getLong(PROJECTION_EVENT_DTEND_INDEX);
					longs = new long[2];
					longs[0] = start;
					longs[1] = end;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return longs;
	}

	/**
	 * Logs every calendar row. The projection depends on SDK level: before Honeycomb only three
	 * columns are queried, so the reads of the account name, type and visibility sit behind the
	 * same version check and never touch indexes 3 to 5 on the shorter cursor. Errors are printed,
	 * and the cursor is closed in finally when it was opened.
	 */
	@Override
	public void debugCalendarTable() {
		Cursor cursor = null;
		ContentResolver cr = context.getContentResolver();

		try {
			String calendarUriBase = getCalendarUriBase(context);
			Uri CALENDAR_URI = Uri.parse(calendarUriBase + decode(643, 10, 9));
			LifecycleLogger.d(TAG, decode(decodeSeed & 0x3c0, 63, 23)
					+ CALENDAR_URI);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				cursor = cr.query(CALENDAR_URI, CALENDAR_PROEJCTION, null,
						null, null);
			} else {
				cursor = cr.query(CALENDAR_URI,
						CALENDAR_PROEJCTION_HONEYCOMB, null, null, null);
			}

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						String id = cursor.getString(PROJECTION_ID_INDEX);
						String displayName = cursor
								.getString(PROJECTION_DISPLAY_NAME_INDEX);
						String account_email = cursor
								.getString(PROJECTION_OWNER_ACCOUNT_INDEX);

						LifecycleLogger.d(TAG, decode(65, 30, 63));
						LifecycleLogger.d(TAG, decode(1223, 68, 2) + id);
						LifecycleLogger.d(TAG, decode(-1, 63, 11) + displayName);
						LifecycleLogger.d(TAG, decode(925, 74, 12)
								+ account_email);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							String account_name = cursor
									.getString(PROJECTION_ACCOUNT_NAME_INDEX);
							String account_type = cursor
									.getString(PROJECTION_ACCOUNT_TYPE_INDEX);
							String account_visible = cursor
									.getString(PROJECTION_VISIBLE_INDEX);
							LifecycleLogger.d(TAG, decode(718, 60, 11)
									+ account_name);
							LifecycleLogger.d(TAG, decode(387, 60, 11)
									+ account_type);
							LifecycleLogger.d(TAG, decode(58, 81, 7)
									+ account_visible);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Logs the id, title and formatted start of each event in a fixed window. Calendar months are
	 * zero-based, so month 3 is the fourth month and 4 the fifth; seconds and millis keep the
	 * values from getInstance. The projection is null, so every column comes back and each value
	 * is found by name through getColumnIndex.
	 */
	@Override
	public void debugEventTable(long calendarId) {
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(2014, 3, 1, 8, 0);
		long from = beginTime.getTimeInMillis();
		Calendar endTime = Calendar.getInstance();
		endTime.set(2014, 4, 15, 20, 0);
		long to = endTime.getTimeInMillis();

		Cursor cursor = null;
		String strSelection = null;
		String[] args = null;

		ContentResolver cr = context.getContentResolver();

		// The two selections and argument layouts are the same as getEventList's branches for an
		// empty owner.
		if (calendarId > 0) {
			strSelection = decode(10, 63, 48);

			args = new String[] { Long.toString(from), Long.toString(to),
					Long.toString(calendarId) };
		} else {
			strSelection = decode(681, 63, 28);

			args = new String[] { Long.toString(from), Long.toString(to) };
		}

		try {
			String calendarUriBase = getCalendarUriBase(context);
			Uri EVENT_URI = Uri.parse(calendarUriBase
					+ decode(1284, 10, -STRING_DATA[3]));
			LifecycleLogger.d(TAG, decode(decodeSeed & 0x3c0, 63, 23)
					+ EVENT_URI);
			cursor = cr.query(EVENT_URI, null, strSelection, args,
					decode(537, 63, 10));

			if (cursor != null) {
				LifecycleLogger.d(TAG, decode(456, 25, -STRING_DATA[1])
						+ cursor.getCount());
				while (cursor.moveToNext()) {
					long eventId = cursor.getLong(cursor
							.getColumnIndex(decode(547, 58, 2)));
					long dtStart = cursor.getLong(cursor
							.getColumnIndex(decode(735, 63, -STRING_DATA[3])));
					String event_title = cursor.getString(cursor
							.getColumnIndex(decode(500, 79, 4)));

					int mask = decodeSeed & 0x68;
					LifecycleLogger.v(new Object[] { TAG,
							decode(1163, mask, mask | 0x1c) });
					LifecycleLogger.v(TAG, decode(1223, 68, 2) + eventId);
					LifecycleLogger.v(TAG, decode(1141, 79, 7) + event_title);
					// decodeSeed | 0x242 is 755, which gives the first argument passed to
					// getDateFormatString.
					LifecycleLogger.v(TAG, decode(630, 63, 8)
							+ getDateFormatString(
									decode(decodeSeed | 0x242, 84, 9), dtStart));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Same window, URI and per-row logging as debugEventTable. It differs only in the selection
	 * used for a positive calendarId and in the header string logged per row.
	 */
	@Override
	public void debugEventItemTable(long calendarId) {
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(2014, 3, 1, 8, 0);
		long from = beginTime.getTimeInMillis();
		Calendar endTime = Calendar.getInstance();
		endTime.set(2014, 4, 15, 20, 0);
		long to = endTime.getTimeInMillis();

		Cursor cursor = null;
		String strSelection = null;
		String[] args = null;

		ContentResolver cr = context.getContentResolver();

		if (calendarId > 0) {
			// getEventList uses this selection with three args when owner matches the typeFilter
			// value; here its third arg is calendarId.
			strSelection = decode(264, 63, 40);

			args = new String[] { Long.toString(from), Long.toString(to),
					Long.toString(calendarId) };
		} else {
			strSelection = decode(681, 63, 28);

			args = new String[] { Long.toString(from), Long.toString(to) };
		}

		try {
			String calendarUriBase = getCalendarUriBase(context);
			Uri EVENT_ITEM_URI = Uri.parse(calendarUriBase
					+ decode(1284, 10, -STRING_DATA[3]));
			LifecycleLogger.d(TAG, decode(decodeSeed & 0x3c0, 63, 23)
					+ EVENT_ITEM_URI);

			cursor = cr.query(EVENT_ITEM_URI, null, strSelection, args,
					decode(537, 63, 10));

			if (cursor != null) {
				LifecycleLogger.d(TAG, decode(456, 25, -STRING_DATA[1])
						+ cursor.getCount());
				while (cursor.moveToNext()) {
					long eventId = cursor.getLong(cursor
							.getColumnIndex(decode(547, 58, 2)));
					long dtStart = cursor.getLong(cursor
							.getColumnIndex(decode(735, 63, -STRING_DATA[3])));
					String event_title = cursor.getString(cursor
							.getColumnIndex(decode(500, 79, 4)));

					// mask is 32, so the per-row header here is decode(1307, 32, 59).
					int mask = decodeSeed & 0x68;
					LifecycleLogger.v(new Object[] { TAG,
							decode(1307, mask, mask | 0x1b) });
					LifecycleLogger.v(TAG, decode(1223, 68, 2) + eventId);
					LifecycleLogger.v(TAG, decode(1141, 79, 7) + event_title);
					LifecycleLogger.v(TAG, decode(630, 63, 8)
							+ getDateFormatString(
									decode(decodeSeed | 0x242, 84, 9), dtStart));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Returns the same events URI the data methods build, probing the base again on each call.
	 */
	@Override
	public Uri getObserverUri() {
		String calendarUriBase = getCalendarUriBase(context);
		Uri EVENT_URI = Uri.parse(calendarUriBase
				+ decode(1284, 10, -STRING_DATA[3]));
		return EVENT_URI;
	}

	/**
	 * Returns the id of the last row the events query yields, limited to calendarId when positive
	 * and over all events otherwise. It returns 0 when there are no rows or an exception is
	 * caught. No sort order is passed, so the last row follows the provider's default order.
	 */
	@Override
	public long getLastEventId(long calendarId) {
		long eventId = 0;
		Uri event_uri = null;
		Cursor cursor = null;
		String event_strSelection = null;
		String[] event_args = null;

		// With calendarId 0 or below, the selection and args both stay null, which matches every
		// event.
		if (calendarId > 0) {
			event_strSelection = decode(597, 62, -STRING_DATA[1]);
			event_args = new String[] { String.valueOf(calendarId) };
		}

		try {
			String calendarUriBase = getCalendarUriBase(context);
			event_uri = Uri.parse(calendarUriBase
					+ decode(1284, 10, -STRING_DATA[3]));
			cursor = context
					.getContentResolver()
					.query(event_uri,
							new String[] { decode(547, 58, 2),
									decode(500, 79, 4) },
							event_strSelection, event_args, null);

			if (cursor != null) {
				if (cursor.moveToLast()) {
					// Index 0 is the id and index 1 the second projected column; both are logged
					// at error level.
					eventId = cursor.getLong(PROJECTION_ID_INDEX);
					String eventName = cursor.getString(1);
					LifecycleLogger.e(TAG, decode(948, 66, 18) + eventId
							+ decode(618, 7, 7) + eventName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return eventId;
	}

	// Rebuilds a string from the encoded STRING_DATA entries.
	private static String decode(int start, int seed, int count) {
		// Reads count consecutive entries starting at data[start + 5] and emits count + 1 chars.
		// The first char is seed + 37, and each following char adds data[index] + 2019 to the
		// previous value. For count 2 that gives seed + 37, then that plus data[start + 5] + 2019,
		// then that plus data[start + 6] + 2019. Count 0 reads no entry, and a start of -1 begins
		// at data[4]. Results are interned, so equal results are the same String instance.
		short[] data = STRING_DATA;
		int pos = 0;
		int index = start + 4;
		int length = count + 1;
		int value = seed + 37;
		char[] chars = new char[length];
		if (data == null) {
			value = length + value + 2019;
		}
		while (true) {
			// The char cast keeps only the low 16 bits of value.
			chars[pos++] = (char) value;
			if (pos == length) {
				return new String(chars).intern();
			}
			index++;
			// index is advanced before the read, so data[start + 4] itself is never read.
			value = value + data[index] + 2019;
		}
	}
}
