/*
 * Provides static date helpers that format the current time, shift dates by days or hours, reparse
 * date strings into another pattern, insert separators into fixed-length digit strings and find a
 * month's last day. Every built-in pattern, separator, time zone ID and message text is rebuilt at
 * call time by decodeDateText from the shared encodedDateData table. The table and key are the
 * only shared state, and no shown code writes to either. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls. main prints a decoded label followed
 * by the result of most public methods.
 */
package com.lordara.inibase.misc;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * Mask OR-ed with constants to form decodeDateText position arguments; for example 0xC | 80
	 * gives 92. Changing it moves every such read to a different part of encodedDateData.
	 */
	private static int key = 80;
	/**
	 * 날짜타입 디코드 로컬데이터
	 */
	private static final byte[] encodedDateData = { 27, 51, 62, -21, 0, 0, 0, 44, 0, -23, 0, 28, 0, -37, 0, -6, 0, 2, -15,
            48, -29, -19, 15, -18, 14, -11, 12, 21, -29, 15, -13, 70, -63, 2, -15, 40, -35, 12, 2, -11, 40, -29, -19,
            15, 17, -21, -4, 8, 61, -81, 0, 0, 0, 44, 0, -23, 0, 59, -3, -5, 1, 8, -65, -5, -6, 75, 0, 9, -29, -1, 30,
            0, 0, 0, 74, -30, 0, 30, -53, 0, 2, -15, 41, -8, -1, 16, -29, -19, 15, 61, -1, 9, 0, -29, -1, 30, -12, 1,
            -8, 17, -13, -2, 48, -29, -19, 15, 31, -41, -3, 5, 12, -19, 76, -63, 2, -15, 40, -35, 12, 2, -11, 40, -29,
            -19, 15, 17, -21, -4, 8, 61, -81, 0, 0, 0, 44, 0, -23, 0, 59, -3, -58, -9, -3, 5, 12, -19, 75, 0, 9, -29,
            -1, 30, -6, -7, 2, -15, 29, -14, 0, -6, 6, -9, 10, 60, -81, 0, 0, 0, 44, 0, -23, 0, 56, -58, -9, -3, 5, 12,
            -19, 76, -43, -21, -7, -3, -2, 75, -3, -64, 11, -13, 7, 6, -6, 2, 60, 9, -29, -1, 30, 2, -15, 48, -29, -19,
            15, -18, 14, -11, 12, 21, -29, 15, -13, 70, -63, 2, -15, 40, -35, 12, 2, -11, 40, -29, -19, 15, 17, -21, -4,
            8, 61, -81, 0, 0, 0, 44, 0, -23, 0, 59, -3, 12, -17, 1, 8, -68, -3, 1, 7, 62, -3, 12, -70, -9, -3, 5, 12,
            -19, 75, 9, -29, -1, 30, 2, -15, 41, -8, -1, 16, -29, -19, 15, 61, -62, -9, -3, 5, 12, -19, 75, 9, 0, -29,
            -1, 30, 0, 68, -45, 0, 0, 45, -89, 0, 0, 0, 89, -7, -32, -6, -7, 45, -12, 1, -8, 17, -13, -2, 48, -29, -19,
            15, 17, -37, 9, 11, 61, -63, 2, -15, 40, -35, 12, 2, -11, 40, -29, -19, 15, 17, -21, -4, 8, 61, -81, 0, 0,
            0, 44, 0, -23, 0, 59, 0, 9, -29, -1, 30, -12, 1, -8, 17, -13, -2, 48, -29, -19, 15, 17, -37, 9, 11, 61, -63,
            2, -15, 40, -35, 12, 2, -11, 40, -29, -19, 15, 17, -21, -4, 8, 61, -81, 0, 0, 0, 76, -32, 0, 32, -55, 0, 59,
            0, 9, -29, -1, 30, 2, -15, 48, -29, -19, 15, -18, 14, -11, 12, 21, -29, 15, -13, 70, -9, 1, 8, -68, -3, 1,
            7, 62, -3, -58, -9, -3, 5, 12, -19, 75, 9, -29, -1, 30, 0, 0, 0, 76, -32, 0, 32, -55, 0, 0, 30, -53, 0, 68,
            -8, -29, 0, 0, 28, -5, -8, 21, -11, 3, 5, 68, -76, 7, -9, 7, -13, 12, 2, -15, 29, -14, 0, -6, 6, -9, 10, 60,
            -81, 0, 0, 0, 44, 0, -23, 0, 56, -58, -9, -3, 5, 12, -19, 76, -30, -47, 9, 0, 67, -3, -64, 11, -13, 7, 6,
            -6, 2, 60, 9, -29, -1, 30, 0, 68, -45, 0, 0, 45, -89, 0, 0, 0, 89, -40, 0, 14, -51, 0, 51, -57, 0, 83, -7,
            -32, -6, -7, 45, -7, -32, -6, -7, 45, 2, -15, 48, -29, -19, 15, -18, 14, -11, 12, 21, -29, 15, -13, 70, -9,
            1, 8, -68, -3, 1, 7, 62, 0, 9, -29, -1, 30, -12, 1, -8, 17, -13, -2, 48, -29, -19, 15, 31, -41, -3, 5, 12,
            -19, 76, -63, 2, -15, 40, -35, 12, 2, -11, 40, -29, -19, 15, 17, -21, -4, 8, 61, -81, 0, 0, 0, 44, 0, -23,
            0, 28, 0, -37, 0, -6, 0, 74, -3, -58, -9, -3, 5, 12, -19, 75, 0, 9, -29, -1, 30, 0, 0, 0, 76, -32, 0, 32,
            -55, 0, 68, -72, 0, 46, -51, 0, 51, -57, 0, 2, 0, -2, 2, -4, 1, 3, -12, 1, -8, 17, -13, -2, 48, -29, -19,
            15, 17, -21, -4, 8, 17, -37, 9, 11, 61, -63, 2, -15, 40, -35, 12, 2, -11, 40, -29, -19, 15, 17, -21, -4, 8,
            61, -81, 0, 0, 0, 44, 0, -23, 0, 28, 0, -37, 0, -6, 0, 74, 0, 9, -29, -1, 30, 0, 0, 0, 44, 0, -23, 0, 2,
            -15, 41, -8, -1, 16, -29, -19, 15, 17, -21, -4, 8, 61, -1, 9, -29, -1, 30, 0, 30, -53, 0, 68, -8, -29, 0,
            0, 0, 28, -8, -1, 2, -15, 40, -35, 12, 2, -11, 40, -29, -19, 15, 17, -21, -4, 8, 61, -62, -9, -3, 5, 12,
            -19, 75, 9, -29, -1, 30, -45, 0, 3, -3, 82, -79, 9, 70, -84, 2, 17, -13, -5, 45, -41, -3, 5, 12, -19, 48,
            -29, -19, 15, 69, -29, 29, 2, -15, 41, -8, -1, 16, -29, -19, 15, 17, -21, -4, 8, 61, -62, -9, -3, 5, 12,
            -19, 75, 9, -29, -1, 30 };

	/**
	 * 인코딩된 데이터에서 문자열을 복원한다.
	 */
	private static String decodeDateText(int lastIndex, int position, int seed) {
		// The first table index read is 799 - position, because k is incremented before each read.
		// That index and the next lastIndex - 1 indexes must lie inside encodedDateData, or an
		// ArrayIndexOutOfBoundsException is thrown.
		int k = 798 - position;
		// The first output byte is seed + 32, truncated to a byte.
		int i = seed + 32;
		byte[] data = encodedDateData;
		int n = 0;
		int j = lastIndex + 1;
		// The result has lastIndex + 1 characters; a lastIndex below -1 makes this a
		// NegativeArraySizeException.
		byte[] bytes = new byte[j];
		int m = j - 1;
		if (data == null)
			i = m - k;
		// Each next byte is the previous running value minus the next table entry. For example,
		// with seed 33 and a table entry of 3, the bytes would be 65 and then 62.
		while (true) {
			bytes[n] = (byte) i;
			if (n++ == m)
				break;
			k++;
			i -= data[k];
		}
		// The hibyte constructor with 0 maps each byte straight to char (b & 0xff), so the result
		// does not depend on the platform charset.
		String str = new String(bytes, 0);
		return str;
	}

	/**
	 * 주어진 String 클래스의 날짜 형식값을 원하는 날짜 형식 값으로 변환한다.
	 * 
	 * @param inDate
	 *            변환 하고자 하는 날짜 String.
	 * @param ofFormat
	 *            변환 해주고 하고자 하는 날짜 형식.
	 * @return "ofFormat"형식의 날짜값.
	 */
	public static String convertDateFormat(String inDate, String ofFormat) {

		// Parses inDate with a fixed decoded pattern, then formats it with ofFormat. Any failure
		// falls through to returning inDate unchanged.
		try {
			Date date = null;

			int num = 0xC | key;
			// Uses the same decode arguments as getWeekend's default pattern and the
			// getDatewithSpan(String, ...) parsers, so all of them read the same input layout.
			String fromFormat = decodeDateText(encodedDateData[190], num, encodedDateData[295]);

			SimpleDateFormat fmt = new SimpleDateFormat(fromFormat);

			// The ParsePosition overload returns null instead of throwing on unparseable text. The
			// null then makes setTime throw a NullPointerException, which the catch below handles.
			date = fmt.parse(inDate, new ParsePosition(0));

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			// A null or invalid ofFormat throws here and is also caught, so the caller gets inDate
			// back.
			fmt = new SimpleDateFormat(ofFormat);

			return fmt.format(calendar.getTime());

		} catch (Exception ex) {
			// The same value serves as both lastIndex and position when the error prefix is
			// decoded.
			int length = encodedDateData[0] - 1;
			System.err.println(decodeDateText(length, length, -encodedDateData[13]) + ex.getMessage());
		}
		return inDate;
	}

	/**
	 * 14자리 날짜타입을 구분자를 붙여서 리턴한다.
	 * 
	 * @param date
	 *            14자리 날짜 문자열
	 * @return 구분자가 붙은 날짜 문자열
	 */
	public static String convertDateTimeType(String date) {
		// A null date is not checked, so date.length() throws NullPointerException for it.
		if (date.length() == 0) {
			return "";
		}
		// Only the length is checked, not whether the characters are digits. Any length other than
		// 14 returns one fixed decoded string instead of throwing. convertDateType and
		// makeDateType return this same string for their bad lengths.
		if (date.length() != 14) {
			// 0x10E | 80 is 270 | 80, which is 350 because the two share no bits.
			int tmpKey = 0x10E | key;
			int offset = encodedDateData[74] - 1;
			return decodeDateText(-encodedDateData[30], tmpKey, offset);
		}

		// Splits the text at indexes 0-4, 4-6, 6-8, 8-10, 10-12 and 12-14 into year, month, day,
		// hour, minute and second.
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);
		String hour = date.substring(8, 10);
		String minute = date.substring(10, 12);
		String second = date.substring(12, 14);

		int tmpKey = encodedDateData[4] | 647;
		int offset = -encodedDateData[30];

		// part1 and part2 are decoded with identical arguments, so they are the same separator.
		// part4 and part5 match each other in the same way.
		String part1 = decodeDateText(encodedDateData[4], tmpKey, offset);
		tmpKey = encodedDateData[4] | 647;
		offset = -encodedDateData[30];
		String part2 = decodeDateText(encodedDateData[4], tmpKey, offset);
		tmpKey = encodedDateData[4] | 728;
		offset = encodedDateData[4];
		String part3 = decodeDateText(encodedDateData[4], tmpKey, offset);
		tmpKey = encodedDateData[4] | 645;
		offset = encodedDateData[0] - 1;
		String part4 = decodeDateText(encodedDateData[4], tmpKey, offset);
		tmpKey = encodedDateData[4] | 645;
		offset = encodedDateData[0] - 1;
		String part5 = decodeDateText(encodedDateData[4], tmpKey, offset);

		// The result is the 14 input characters with five decoded separators between the six
		// fields.
		return year + part1 + month + part2 + day + part3 + hour + part4 + minute + part5 + second;
	}

	/**
	 * 10자리 날짜를 월, 일, 년 순서로 구분자를 붙여서 리턴한다.
	 * 
	 * @param date
	 * @return
	 */
	public static String convertDateType(String date) {
		// Unlike convertDateTimeType, null is treated like an empty string.
		if (date == null || date.length() == 0) {
			return "";
		}
		if (date.length() != 10) {
			int tmpKey = 0x10E | key;
			int offset = encodedDateData[74] - 1;
			return decodeDateText(-encodedDateData[30], tmpKey, offset);
		}

		// Reads year from indexes 0-4, month from 5-7 and day from 8-10. The characters at indexes
		// 4 and 7 are skipped whatever they are.
		String year = date.substring(0, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8, 10);

		int tmpKey = encodedDateData[4] | 647;
		int offset = encodedDateData[22];

		// Both separators come from identical arguments, so they are equal. Their offset argument
		// differs from the one makeDateType uses.
		String part1 = decodeDateText(encodedDateData[4], tmpKey, offset);
		tmpKey = encodedDateData[4] | 647;
		offset = encodedDateData[22];
		String part2 = decodeDateText(encodedDateData[4], tmpKey, offset);

		// The fields are reordered to month, day, year.
		return month + part1 + day + part2 + year;
	}

	/**
	 * 현재날짜로 부터 더할 날짜 또는 뺴야할 날짜까지의 기간을 리턴한다.
	 */
	public static String getDatewithSpan(long nowdateplus) {
		// 0x121 | 80 is 369. This pattern is the same one getKSTDate formats with.
		int tmpKey = 0x121 | key;
		String pattern = decodeDateText(encodedDateData[67], tmpKey, encodedDateData[295]);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// 32400000 ms is a fixed +9 hour offset with no daylight rules, so output ignores the JVM
		// default zone. Both other overloads without a date string build this same zone.
		SimpleTimeZone stz = new SimpleTimeZone(32400000,
				decodeDateText(encodedDateData[17], -encodedDateData[387], -encodedDateData[180]));
		sdf.setTimeZone(stz);

		long dateval = System.currentTimeMillis();
		// 24 * 3600 * 1000 is 86,400,000, which fits in an int; multiplying by the long argument
		// keeps the product in long arithmetic. For example, -1 moves the time back exactly
		// 86,400,000 ms.
		dateval += nowdateplus * (24 * 3600 * 1000);
		Date tDate = new Date(dateval);

		return sdf.format(tDate);
	}

	/**
	 * 현재날짜로 부터 더할 날짜 또는 뺴야할 날짜까지의 기간을 리턴(입력된 포맷기준)한다.
	 * 
	 * @param nowdateplus
	 * @param ofFormat
	 * @return
	 */
	public static String getDatewithSpan(long nowdateplus, String ofFormat) {
		// ofFormat may be any SimpleDateFormat pattern; a null or invalid one throws, because this
		// overload has no try block.
		SimpleDateFormat sdf = new SimpleDateFormat(ofFormat);
		SimpleTimeZone stz = new SimpleTimeZone(32400000,
				decodeDateText(encodedDateData[17], -encodedDateData[387], -encodedDateData[180]));
		sdf.setTimeZone(stz);

		long dateval = System.currentTimeMillis();
		dateval += nowdateplus * (24 * 3600 * 1000);
		Date tDate = new Date(dateval);

		return sdf.format(tDate);
	}

	/**
	 * 주어진 날짜로 부터 더할 날짜 또는 뺴야할 날짜까지의 기간을 리턴한다.
	 * 
	 * @param date
	 * @param nowdateplus
	 * @return
	 */
	public static String getDatewithSpan(String date, int nowdateplus) {

		// Parses and reformats with the same decoded pattern, so the output layout matches the
		// input. Any failure prints a stack trace and returns date unchanged.
		try {

			int tmpKey = 0xC | key;

			String fromFormat = decodeDateText(encodedDateData[190], tmpKey, encodedDateData[295]);
			SimpleDateFormat fmt = new SimpleDateFormat(fromFormat);
			Date tDate = null;

			tDate = fmt.parse(date, new ParsePosition(0));

			// The time zone is the JVM default, and clear() is overwritten by setTime. An
			// unparseable date arrives here as null and throws NullPointerException, which the
			// catch handles.
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.clear();
			calendar.setTime(tDate);

			// Field 5 is Calendar.DATE, and add carries into month and year. For example, adding
			// 10 to day 25 of a 30-day month gives day 5 of the next month.
			int format = 5;
			calendar.add(format, nowdateplus);

			return fmt.format(calendar.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 주어진 날짜로 부터 더할 날짜 또는 뺴야할 날짜까지의 기간을 리턴한다.
	 * 
	 * @param date
	 * @param nowdateplus
	 * @param ofFormat
	 * @return
	 */
	public static String getDatewithSpan(String date, int nowdateplus, String ofFormat) {

		// Parses with the fixed decoded pattern, but formats the result with the caller's
		// ofFormat.
		try {

			int tmpKey = 0xC | key;

			String fromFormat = decodeDateText(encodedDateData[190], tmpKey, encodedDateData[295]);
			SimpleDateFormat fmt_From = new SimpleDateFormat(fromFormat);

			// Built before parsing, so a bad ofFormat throws and is caught before date is read.
			SimpleDateFormat fmt_Of = new SimpleDateFormat(ofFormat);
			Date tDate = null;

			tDate = fmt_From.parse(date, new ParsePosition(0));

			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.clear();
			calendar.setTime(tDate);

			int format = 5;
			// Adds whole calendar days in the default zone, following the same carrying as the
			// two-argument overload.
			calendar.add(format, nowdateplus);

			return fmt_Of.format(calendar.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * GMT(Greenwich Mean Time/평균 태양시 기준 그리니치 천문대를 지나는 자오선의 표준시)
	 * 
	 * @return
	 */
	public static String getGMTDate() {
		// Locale.US fixes the language of any month or weekday names in the pattern.
		int tmpKey = 0x202;
		int offset = encodedDateData[286];
		SimpleDateFormat gmtformat = new SimpleDateFormat(decodeDateText(encodedDateData[85], tmpKey, offset), Locale.US);
		int tmpKey2 = encodedDateData[17] | 645;
		int offset2 = encodedDateData[35] - 1;
		// TimeZone.getTimeZone falls back to GMT for an unrecognised ID. All four GMT methods
		// decode the zone ID with the same arguments.
		gmtformat.setTimeZone(TimeZone.getTimeZone(decodeDateText(encodedDateData[17], tmpKey2, offset2)));
		Calendar calendar = Calendar.getInstance();
		return gmtformat.format(calendar.getTime());
	}

	/**
	 * 입력한 포맷에 따라 GMT 시간 값 을 리턴 한다.(GMT)
	 * 
	 * @param format
	 * @return
	 */
	public static String getGMTDate(String format) {
		// Appends a decoded suffix to the caller's format. A null format becomes the text "null"
		// through string concatenation, and that text is then parsed as part of the pattern.
		int tmpKey = 0x10C;
		int offset = encodedDateData[4];
		SimpleDateFormat gmtformat = new SimpleDateFormat(format + decodeDateText(encodedDateData[109], tmpKey, offset), Locale.US);
		int tmpKey2 = encodedDateData[17] | 645;
		int offset2 = encodedDateData[35] - 1;
		gmtformat.setTimeZone(TimeZone.getTimeZone(decodeDateText(encodedDateData[17], tmpKey2, offset2)));
		Calendar calendar = Calendar.getInstance();
		return gmtformat.format(calendar.getTime());
	}

	/**
	 * Same as getGMTDate except for its pattern, which is decoded with a literal lastIndex of 25
	 * and so has 26 characters.
	 */
	public static String getGMTDateTime() {
		int tmpKey = 0x125;
		int offset = encodedDateData[286];
		SimpleDateFormat gmtformat = new SimpleDateFormat(decodeDateText(25, tmpKey, offset), Locale.US);
		int tmpKey2 = encodedDateData[17] | 645;
		int offset2 = encodedDateData[35] - 1;
		gmtformat.setTimeZone(TimeZone.getTimeZone(decodeDateText(encodedDateData[17], tmpKey2, offset2)));
		Calendar calendar = Calendar.getInstance();
		return gmtformat.format(calendar.getTime());
	}

	/**
	 * 입력한 포맷에 따라 GMT 시간 값 을 리턴 한다.(GMT)
	 * 
	 * @param format
	 * @return
	 */
	public static String getGMTDateTime(String format) {
		// Uses exactly the same arguments as getGMTDate(String), so for the same format and
		// instant the two return identical text.
		int tmpKey = 0x10C;
		int offset = encodedDateData[4];
		SimpleDateFormat gmtformat = new SimpleDateFormat(format + decodeDateText(encodedDateData[109], tmpKey, offset), Locale.US);
		int tmpKey2 = encodedDateData[17] | 645;
		int offset2 = encodedDateData[35] - 1;
		gmtformat.setTimeZone(TimeZone.getTimeZone(decodeDateText(encodedDateData[17], tmpKey2, offset2)));
		Calendar calendar = Calendar.getInstance();
		return gmtformat.format(calendar.getTime());
	}

	/**
	 * 현재시간으로 부터 더할 시간 또는 뺴야할 시간까지의 기간을 리턴(입력된 포맷기준)한다.
	 * 
	 * @param nowhourplus
	 * @param ofFormat
	 * @return
	 */
	public static String getHourwithSpan(long nowhourplus, String ofFormat) {
		// Same fixed +9 hour zone as getDatewithSpan(long), but this method shifts by hours
		// instead of days.
		SimpleDateFormat sdf = new SimpleDateFormat(ofFormat);
		SimpleTimeZone stz = new SimpleTimeZone(32400000,
				decodeDateText(encodedDateData[17], -encodedDateData[387], -encodedDateData[180]));

		sdf.setTimeZone(stz);

		long dateval = System.currentTimeMillis();
		// 3600 * 1000 is 3,600,000 ms per hour; for example, 2 adds 7,200,000 ms.
		dateval += nowhourplus * (3600 * 1000);
		Date tDate = new Date(dateval);

		return sdf.format(tDate);
	}

	/**
	 * Locale 위치 기반 날짜 생성.
	 * 
	 * @return
	 */
	public static String getKSTDate() {
		// Uses the same pattern as getDatewithSpan(long) but the JVM default zone. The two agree
		// only when the default offset is +9 hours with no daylight shift.
		int tmpKey = 0x121 | key;
		String pattern = decodeDateText(encodedDateData[67], tmpKey, encodedDateData[295]);
		SimpleDateFormat kstFormat = new SimpleDateFormat(pattern);
		return kstFormat.format(new Date());
	}

	/**
	 * 입력한 포맷에 따라 KST 시간 값 을 리턴 한다.(Locale)
	 * 
	 * @param format
	 * @return
	 */
	public static String getKSTDate(String format) {
		// Formats in the JVM default zone and locale; a null or invalid format throws.
		SimpleDateFormat kstFormat = new SimpleDateFormat(format);
		return kstFormat.format(new Date());
	}

	/**
	 * KST - Date Time 형식
	 * 
	 * @return
	 */
	public static String getKSTDateTime() {
		// 0xAD is 173. main's second convertDateFormat call decodes its output pattern with these
		// same arguments.
		int tmpKey = 0xAD;
		String pattern = decodeDateText(-encodedDateData[23], tmpKey, encodedDateData[295]);
		SimpleDateFormat kstFormat = new SimpleDateFormat(pattern);
		return kstFormat.format(new Date());
	}

	/**
	 * KST - Date Time 형식
	 * 
	 * @param format
	 * @return
	 */
	public static String getKSTDateTime(String format) {
		SimpleDateFormat kstFormat = new SimpleDateFormat(format);
		return kstFormat.format(new Date());
	}

	/**
	 * 전달받은 년월의 마지막 날짜를 반환한다.
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static String getLastDay(String year, String month) {
		// The calendar keeps the current time of day, which does not affect the day-of-month
		// result.
		Calendar cal = Calendar.getInstance();
		// Passing the 1-based month as Calendar's 0-based month lands on day 1 of the following
		// month. For example, "2" selects March 1. Month "12" rolls over to January of the next
		// year, because the calendar is lenient. Non-numeric text throws NumberFormatException.
		cal.set(Integer.parseInt(year), Integer.parseInt(month), 1);
		// Stepping back one day gives the last day of the requested month. For example, March 1
		// becomes the last day of February, "28" or "29" by year.
		cal.add(Calendar.DATE, -1);
		return String.valueOf(cal.get(Calendar.DATE));
	}

	/**
	 * 원하는 날짜 타입으로 현재 날짜 값을 리턴한다.
	 * 
	 * @param formmat
	 * @return
	 */
	public static String getLocalDateTime(String formmat) {
		// Uses the JVM default zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat(formmat);
		long dateval = System.currentTimeMillis();
		Date tDate = new Date(dateval);
		return formatter.format(tDate);
	}

	/**
	 * 원하는 날짜 타입으로 주어진 시각 값을 리턴한다.
	 * 
	 * @param formmat
	 * @param b_date
	 * @return
	 */
	public static String getLocalDateTime(String formmat, long b_date) {
		SimpleDateFormat formatter = new SimpleDateFormat(formmat);
		// b_date is milliseconds since the epoch; a negative value is an instant before it.
		Date tDate = new Date(b_date);
		return formatter.format(tDate);
	}

	/**
	 * 시스템 기준 현재 날짜/시간을 입력한 포맷 형식에 맞게 출력한다.
	 * 
	 * @param pattern
	 * @param locale
	 * @return
	 */
	public static String getNowForamtDate(String pattern, Locale locale) {
		Calendar c = Calendar.getInstance();
		// The locale only affects names such as months and weekdays, while the zone stays the JVM
		// default.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
		return formatter.format(c.getTime());
	}

	/**
	 * 주어진 날짜값을 주어진 형식과 locale로 다시 출력한다.
	 * 
	 * @param inDate
	 *            날짜 값
	 * @param format
	 *            날짜 값의 형식. null이면 기본 형식을 사용한다.
	 * @param locale
	 *            원하는 locale. 예). Locale.KOREA
	 * @return 형식화된 날짜
	 */
	public static String getWeekend(String inDate, String format, Locale locale) {
		// A null format falls back to the same decoded pattern convertDateFormat parses with.
		if (format == null) {
			int tmpKey = 0xC | key;
			format = decodeDateText(encodedDateData[190], tmpKey, encodedDateData[295]);
		}

		SimpleDateFormat fmt = new SimpleDateFormat(format);

		// Parsing uses the default locale, while output uses the locale given. Nothing is caught,
		// so text that fails to parse gives a null Date, and setTime throws NullPointerException
		// to the caller.
		Date date = fmt.parse(inDate, new ParsePosition(0));

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// The same pattern is reused with the requested locale, so only locale-dependent text such
		// as names changes.
		fmt = new SimpleDateFormat(format, locale);

		return fmt.format(calendar.getTime());
	}

	/**
	 * 각 날짜 메서드의 결과를 출력한다.
	 * @param args
	 */
	public static void main(String[] args) {
		// Each line prints a decoded label followed by one method's result computed at that
		// moment.
		System.out.println(decodeDateText(encodedDateData[0], -encodedDateData[78], encodedDateData[31] + 1)
				+ getLocalDateTime(decodeDateText(-encodedDateData[30], 795, encodedDateData[295])));
		// The current time, formatted, is passed as the ofFormat argument.
		System.out.println(decodeDateText(-encodedDateData[36], 404, encodedDateData[31] + 1)
				+ getDatewithSpan(10L, getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295]))));
		// The same value supplies both the label length and, OR-ed with 0x218, the position.
		int length = -encodedDateData[187];
		System.out.println(decodeDateText(length, length | 0x218, encodedDateData[31] + 1)
				+ getDatewithSpan(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						10, decodeDateText(encodedDateData[67], key | 0x288, encodedDateData[295])));
		System.out.println(decodeDateText(encodedDateData[11], 263, encodedDateData[31] + 1)
				+ getDatewithSpan(10L));
		System.out.println(decodeDateText(54, 782, encodedDateData[31] + 1)
				+ getDatewithSpan(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])), 10));
		System.out.println(decodeDateText(encodedDateData[85], 719, 71)
				+ getKSTDate());
		System.out.println(decodeDateText(encodedDateData[27] + 1, 536, encodedDateData[31] + 1)
				+ getKSTDate(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])));
		System.out.println(decodeDateText(-encodedDateData[21], key + 5, encodedDateData[31] + 1)
				+ getKSTDateTime());
		int value = encodedDateData[4];
		System.out.println(decodeDateText(25, value, value | 0x47)
				+ getKSTDateTime(decodeDateText(encodedDateData[67], key | 0x121, encodedDateData[295])));
		// The input to makeDateType comes from getLocalDateTime with the shared parse pattern, so
		// makeDateType returns its fixed string unless that text is exactly 8 characters long.
		System.out.println(decodeDateText(encodedDateData[638], key | 0x1A2, encodedDateData[492])
				+ makeDateType(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295]))));
		System.out.println(decodeDateText(encodedDateData[172], 148, encodedDateData[492])
				+ convertDateTimeType(getLocalDateTime(decodeDateText(-encodedDateData[30], 795, encodedDateData[295]))));
		System.out.println(decodeDateText(encodedDateData[19], 452, encodedDateData[492])
				+ convertDateType(getLocalDateTime(decodeDateText(encodedDateData[67], key | 0x121, encodedDateData[295]))));
		System.out.println(decodeDateText(encodedDateData[172], encodedDateData[172] | 0x287, encodedDateData[492])
				+ convertDateFormat(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[67], key | 0x121, encodedDateData[295])));
		// The input string here is itself decoded text rather than the current time. The output
		// pattern uses the same arguments as getKSTDateTime's pattern.
		System.out.println(decodeDateText(encodedDateData[2], 235, encodedDateData[492])
				+ convertDateFormat(decodeDateText(encodedDateData[190], 155, -encodedDateData[23]),
						decodeDateText(-encodedDateData[23], 173, encodedDateData[295])));
		// These five calls differ only in the locale, so the outputs show the same instant in each
		// language.
		System.out.println(decodeDateText(encodedDateData[290], 645, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[162], 360, encodedDateData[290]), java.util.Locale.KOREAN));
		System.out.println(decodeDateText(encodedDateData[290], 645, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[162], 360, encodedDateData[290]), java.util.Locale.ENGLISH));
		System.out.println(decodeDateText(encodedDateData[290], 645, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[162], 360, encodedDateData[290]), java.util.Locale.CHINESE));
		System.out.println(decodeDateText(encodedDateData[290], 645, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[162], 360, encodedDateData[290]), java.util.Locale.JAPANESE));
		System.out.println(decodeDateText(encodedDateData[290], 645, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[162], 360, encodedDateData[290]), java.util.Locale.FRENCH));
		// This second group repeats the locale run with a pattern decoded from different
		// arguments.
		System.out.println(decodeDateText(encodedDateData[7], key | 0x101, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[188], encodedDateData[492] - 1, encodedDateData[290]), java.util.Locale.KOREAN));
		System.out.println(decodeDateText(encodedDateData[7], key | 0x101, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[188], encodedDateData[492] - 1, encodedDateData[290]), java.util.Locale.ENGLISH));
		System.out.println(decodeDateText(encodedDateData[7], key | 0x101, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[188], encodedDateData[492] - 1, encodedDateData[290]), java.util.Locale.CHINESE));
		System.out.println(decodeDateText(encodedDateData[7], key | 0x101, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[188], encodedDateData[492] - 1, encodedDateData[290]), java.util.Locale.JAPANESE));
		System.out.println(decodeDateText(encodedDateData[7], key | 0x101, encodedDateData[31] + 1)
				+ getWeekend(getLocalDateTime(decodeDateText(encodedDateData[190], key | 0xC, encodedDateData[295])),
						decodeDateText(encodedDateData[188], encodedDateData[492] - 1, encodedDateData[290]), java.util.Locale.FRENCH));
	}

	/**
	 * 8자리 숫자를 년월일 형식으로 변환 한다.
	 * 
	 * @param date
	 *            8자리 날짜 문자열
	 * @return 구분자가 붙은 날짜 문자열
	 */
	public static String makeDateType(String date) {
		// Returns an empty string for null or empty input, matching convertDateType.
		if (date == null || date.length() == 0) {
			return "";
		}
		// Only the length is checked, not whether the characters are digits.
		if (date.length() != 8) {
			int tmpKey = 0x10E | key;
			int offset = encodedDateData[74] - 1;
			return decodeDateText(-encodedDateData[30], tmpKey, offset);
		}

		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		int tmpKey = encodedDateData[4] | 647;
		int offset = -encodedDateData[30];

		// Decoded with the same arguments as convertDateTimeType's first separator, so both
		// methods place the same text between year, month and day.
		String part1 = decodeDateText(encodedDateData[4], tmpKey, offset);
		tmpKey = encodedDateData[4] | 647;
		offset = -encodedDateData[30];
		String part2 = decodeDateText(encodedDateData[4], tmpKey, offset);

		// For an 8-character input the result is the year, the month and the day, with that same
		// separator twice.
		return year + part1 + month + part2 + day;
	}
}
