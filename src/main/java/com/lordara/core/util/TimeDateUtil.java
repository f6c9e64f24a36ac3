/*
 * Reads the current time from the default-zone Calendar and returns each field as an int or as a
 * string, padding single-digit values with a one-character prefix built by decodeString.
 * getTimeStr formats the full date and time in a fixed UTC+9 zone, and the two formatting helpers
 * turn millisecond counts into text. Each getter takes a fresh Calendar, so fields read by
 * separate calls can come from different instants.
 */
package com.lordara.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

public class TimeDateUtil {

	/** Creates new obj */
	public TimeDateUtil() {
	}

	/**
	 * Return Date and Time String
	 */
	public String getTimeStr() {
		DateFormat df = DateFormat.getDateTimeInstance();
		// 32400000 ms is 9 hours, and the zone ID is a three-character string decoded with seed
		// decodeKey & 0x76, which is 171 & 118 = 34.
		df.setTimeZone(
			new SimpleTimeZone(32400000, decodeString(7, 1, decodeKey & 0x76)));
		return df.format(new Date());
	}

	/** Return Date. */
	public String getDd() {
		Calendar cal = Calendar.getInstance();
		int tmp = cal.get(Calendar.DAY_OF_MONTH);
		if (tmp < 10) {
			// With halfLength 0, decodeString returns one character computed from the seed alone,
			// so a day of 7 becomes a two-character string while 10 and above stay plain digits.
			return decodeString(7, 0, 61) + tmp;
		}
		return String.valueOf(tmp);
	}

	/** Return Date. */
	public int getDd_i() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/** Return Hour. */
	public String getHr() {
		Calendar cal = Calendar.getInstance();
		int tmp = cal.get(Calendar.HOUR_OF_DAY);
		if (tmp < 10) {
			return decodeString(7, 0, 61) + tmp;
		}
		return String.valueOf(tmp);
	}

	/** Return Hour. */
	public int getHr_i() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	/** Return Minute. */
	public String getMin() {
		Calendar cal = Calendar.getInstance();
		int tmp = cal.get(Calendar.MINUTE);
		if (tmp < 10) {
			return decodeString(7, 0, 61) + tmp;
		}
		return String.valueOf(tmp);
	}

	/** Return Minute. */
	public int getMin_i() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MINUTE);
	}

	/** Return Month. */
	public String getMo() {
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
		int tmp = cal.get(Calendar.MONTH) + 1;
		if (tmp < 10) {
			return decodeString(7, 0, 61) + tmp;
		}
		return String.valueOf(tmp);
	}

	/** Return Month. */
	public int getMo_i() {
		Calendar cal = Calendar.getInstance();
		return (cal.get(Calendar.MONTH) + 1);
	}

	/** Return Second. */
	public String getSec() {
		Calendar cal = Calendar.getInstance();
		int tmp = cal.get(Calendar.SECOND);
		if (tmp < 10) {
			return decodeString(7, 0, 61) + tmp;
		}
		return String.valueOf(tmp);
	}

	/** Return Second. */
	public int getSec_i() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.SECOND);
	}

	/** Return MilliSecond. */
	public String getMilliSec() {
		Calendar cal = Calendar.getInstance();
		// Milliseconds are not padded, so 5 ms gives "5".
		return String.valueOf(cal.get(Calendar.MILLISECOND));
	}

	/** Return MilliSecond. */
	public int getMilliSec_i() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MILLISECOND);
	}

	/** Return Year. */
	public String getYr() {
		Calendar cal = Calendar.getInstance();
		return String.valueOf(cal.get(Calendar.YEAR));
	}

	/** Return Year. */
	public int getYr_i() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}

	// Decodes a string from the encoded byte table.
	private static String decodeString(int offset, int halfLength, int seed) {
		int pos = offset + 4;
		int value = 109 - seed;
		byte table[] = encodedBytes;
		int index = 0;
		int size = halfLength * 2 + 1;
		byte out[] = new byte[size];
		int last = size - 1;
		if (table == null) value = (value + pos) - 13;
		do {
			pos++;
			out[index] = (byte) value;
			// Returning before the next table read means the last byte needs no further table
			// entry.
			if (index == last) return new String(out, 0);
			value = (value + table[pos]) - 13;
			index++;
		} while (true);
	}

	private static int decodeKey = 171;
	private static final byte[] encodedBytes = {
						0x7c, (byte) 0x86, (byte) 0xca, (byte) 0xb0, 
						0x0d, (byte) 0xda, 0x46, 0x0d, (byte) 0xba, 
						0x40, 0x0d, 0x0d, 0x15, 0x0e};

	public static String getLocalDateTime(String format, long systime){
		// Builds a new formatter on each call and formats in the JVM default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(new Date(systime));		
	}

	public String getElapseMin(long start_time, long end_time){
		// The millisecond difference goes to Date as an instant, so a gap of 90000 ms is formatted
		// as 90 seconds after the epoch in the default zone.
		SimpleDateFormat formatter = new SimpleDateFormat(decodeString(-1, 4, 0));
		return formatter.format(new Date(end_time - start_time));
	}
}
