/*
 * Queries the health data store for aggregated records of one data type, from a given start time
 * to the end of the current local day, and walks the returned cursor to produce a sum, a row count
 * and a grouped count. readDailyData builds the filter and aggregate request, stores the caller's
 * callback in a field and starts the asynchronous query. mDailyListener later reads the result and
 * reports through that same stored callback. Column, property and type names are rebuilt at run
 * time by decode and decodeChars from static number tables. A second call before the first result
 * arrives replaces the callback that result is reported to.
 */
package com.selrilia.bank.sbank.activity.shealth;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.samsung.android.sdk.internal.database.BulkCursorDescriptor;
import com.samsung.android.sdk.internal.healthdata.AggregateRequestImpl;
import com.samsung.android.sdk.internal.healthdata.query.AndFilter;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.samsung.android.sdk.internal.database.BulkCursorAdaptor;
import com.samsung.android.sdk.healthdata.HealthStore;

public class StepCountReporter {
	
	protected Logger log = new Logger(this.getClass(),Constants.LOG_LEVEL);
	private final HealthStore mStore;
	/**
	 * Error code passed to onErrorRetrieved both when the request cannot be started and when the
	 * result carries no descriptor.
	 */
	private final int DATA_GETTING_FAILS = 14;
	/**
	 * 24*60*60*1000 - 1 = 86,399,999 ms. Added to a midnight it gives 23:59:59.999 of that day, so
	 * the inclusive upper bound covers the whole day.
	 */
	private final static long DAY_END_TIME = 24 * 60 * 60 * 1000 - 1;
	// Encoded string data, read by decode()
	private static final byte[] ENCODED = {116, 122, 15, 83, 12, 6, -7, 6, -21, 20, -7, -7, 0, 11, 0, 0, 69, 9, -10, -16, 21,
			4, -8, -69, 26, -26, 12, -2, -63, 69, -18, 12, 6, 2, -7, -7, -57, 58, -3, -4, 11, 8, -12, -58, 69, 1, -15,
			11, -17, 4, 12, 6, -7, 6, -11, 4, -8, -6, 16, -9, 0, 13, -14, 15, 1, -19, 17, 2, -32, 21, 4, -8, -69, 26,
			-26, 12, -2, -63, 69, -18, 12, 6, 2, -7, -7, -57, 58, -3, -4, 11, 8, -12, -58, 56, 9, 0, -11, -5, 10, 5, 6,
			-19, 10, -6, 13, -13, -3, 24, 12, -2, -63, 69, -18, 12, 6, 2, -7, -7, -57, 58, -3, -4, 11, 8, -12, -58, 69,
			-7, -7, 0, 11, 0, 0, 0, -74, 30, 0, -30, 53, 0, -68, 40, 0, -14, 51, 0, -51, 57, 0, -75, 29, -28, 12, 6, -7,
			6, -21, 20, 1, -15, 11, 12, 6, -7, 6, -8, -4, 11, -13, 21, 5, -9, -11, 12, 6, -7, 6, -21, 14, -8, -4, 11,
			30, 15, 0, -11, 5, -7, -71, 83, 1, -15, 11, -80, 67, 12, 6, -7, 6, -84, 70, -5, 8, 3, 7, -69, 0, 0, 0, -44,
			0, 23, 0, 1, -19, 17, 2, -21, 21, -11, 4, -8};
	/**
	 * Every use passes decodeBase - 1, that is start 208, to rebuild the timestamp property name.
	 */
	private static int decodeBase = 209;
	/**
	 * Static fields initialize in textual order, so these formatters must stay below ENCODED;
	 * decode reads that table while they are built.
	 */
	public final static SimpleDateFormat sdf = new SimpleDateFormat(decode(126, 89, ENCODED[41]), Locale.US);
	public final static SimpleDateFormat sdfDay = new SimpleDateFormat(decode(201, 89, 22), Locale.US);
	private Context mContext;

	public StepCountReporter(HealthStore store, Context context) {
		mStore = store;
		mContext = context;
	}

	/**
	 * Set by each readDailyData call and read only by mDailyListener, which is how a result finds
	 * the caller to report to.
	 */
	private DailyDataCallback mDailyDataCallback;

	public interface DailyDataCallback {
		public void onDailyDataRetrieved(int stepCount, int numberOfDays, int heartMeterCount);
		public void onErrorRetrieved(int errno);
	}
	
	public void readDailyData(DailyDataCallback ldc, long time, String dataType) {
		mDailyDataCallback = ldc;

		String measure = "";
		String timestamp = "";

		// Truncates the current time to local midnight of today with no change of weekday, so
		// mondayMillis is the start of the current day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long mondayMillis = calendar.getTimeInMillis();
		
		String sDate = "";
		// Log line showing the queried range, formatted with sdfDay, from time to the inclusive
		// end of today.
		sDate += decode(ENCODED[37] + 1, ENCODED[3], -ENCODED[30])+sdfDay.format(Long.valueOf(time))+decode(ENCODED[17], ENCODED[12], ENCODED[66])+sdfDay.format(Long.valueOf(DAY_END_TIME+mondayMillis));
		Log.d("", sDate);

		// Both bounds are inclusive and use the same property. For example, time at today 08:00
		// selects 08:00 through 23:59:59.999 today, and a time after today's end yields an empty
		// range.
		HealthDataResolver.Filter f1 = HealthDataResolver.Filter.greaterThanEquals(decode(decodeBase - 1, ENCODED[3], ENCODED[9]), Long.valueOf(time));
		HealthDataResolver.Filter f2 = HealthDataResolver.Filter.lessThanEquals(decode(decodeBase - 1, ENCODED[3], ENCODED[9]), Long.valueOf(DAY_END_TIME+mondayMillis));
		
		AndFilter filter = HealthDataResolver.Filter.and(f1, f2);

		// Three data types are recognised. Any other dataType leaves measure and timestamp as
		// empty strings, which still go into the request below.
		if(dataType.equals(decode(ENCODED[20], ENCODED[194], ENCODED[45]))){
			measure = decode(156, ENCODED[194], ENCODED[24] - 1);
			timestamp = decode(decodeBase - 1, ENCODED[3], ENCODED[9]);
		} else if(dataType.equals(decode(103, ENCODED[194], ENCODED[5]))) {
			measure = decode(49, -ENCODED[199], -ENCODED[65]);
			timestamp = decode(decodeBase - 1, ENCODED[3], ENCODED[9]);
		} else if(dataType.equals(decode(ENCODED[200], ENCODED[194], ENCODED[12]))){
			measure = decode(160, 77, ENCODED[20]);
			timestamp = decode(decodeBase - 1, ENCODED[3], ENCODED[9]);
		}

		// dataType and filter are assigned directly as builder fields. The request combines COUNT
		// and SUM over measure, grouped by measure and by a daily bucket on timestamp.
		HealthDataResolver.AggregateRequest.Builder builder = new HealthDataResolver.AggregateRequest.Builder();
		builder.dataType = dataType;
		builder.filter = filter;
		AggregateRequestImpl request = builder
				.addFunction(HealthDataResolver.AggregateRequest.AggregateFunction.COUNT, measure, decode(-ENCODED[45], ENCODED[194], -ENCODED[65]))
				.addGroup(measure, decode(168, ENCODED[194], ENCODED[9]))
				.addFunction(HealthDataResolver.AggregateRequest.AggregateFunction.SUM, measure, decode(147, ENCODED[194], ENCODED[9]))
				.setTimeGroup(HealthDataResolver.AggregateRequest.TimeGroupUnit.DAILY, timestamp, decode(49, -ENCODED[199], -ENCODED[65]), decode(101, -ENCODED[140], ENCODED[24] + 1))
				.build();

		HealthDataResolver resolver = new HealthDataResolver(mStore);
		
		// The result arrives later in mDailyListener. If starting the query throws, code 14 is
		// reported through the stored callback right away instead.
		try {
			resolver.aggregate(request).setResultListener(mDailyListener);
		} catch(Exception e) {
			e.printStackTrace();
			byte key = ENCODED[12];
			Log.d("", e.getClass().getName()+decode(99, key, key | 0x1b)+e.getMessage());
			Log.d("", decode(177, ENCODED[141] - 1, ENCODED[99]));
			mDailyDataCallback.onErrorRetrieved(this.DATA_GETTING_FAILS);
			return;
		}
	}

	/**
	 * Handles the asynchronous aggregate result. The data callback is invoked only when a cursor was
	 * built, and a result without a descriptor is reported through the error callback.
	 */
	private final HealthResultHolder.ResultListener<HealthDataResolver.AggregateResult> mDailyListener = new HealthResultHolder.ResultListener<HealthDataResolver.AggregateResult>() {
		// Encoded string data, read by decodeChars()
		private static final short[] ENCODED_CHARS = {108, 99, -11, 24, 921, 915, 902, 915, 888, 929, 902, 902, 909, 920, 921,
				915, 902, 915, 898, 914, 902, 838, 992, 910, 894, 920, 912, 857, 878, 935, 883, 921, 907, 846, 978,
				891, 921, 915, 911, 902, 902, 852, 967, 906, 905, 920, 917, 897, 851, 978, 910, 894, 920, 892, 913,
				921, 915, 902, 915, 921, 907, 846, 978, 891, 921, 915, 911, 902, 902, 852, 967, 906, 905, 920, 917,
				897, 851, 965, 918, 909, 898, 904, 919, 914, 915, 890, 919, 903, 906, 928, 890, 896, 946, 900, 898,
				840, 982, 914, 831, 974, 915, 909, 920, 896, 911, 903, 928, 894, 840, 935, 883, -14774, 348, 906,
				933, 1545, 14773, 915, 909, 920, 896, 911, 903, 928, 894, 840, 959, 928, 923, 902, 918, 908, 902,
				902, 909, 920, 864, 953, 915, 902, 915, 921, 907, 846, 978, 891, 921, 915, 911, 902, 902, 852, 967,
				906, 905, 920, 917, 897, 851, 978, 902, 902, 909, 920, 1545, 14773, 947, 950, 909, 898, 904, 881,
				953, 915, 902, 915, 825, 935, 883, 1545, 14773, 947, 950, 909, 898, 882, 946, 915, 890, 919, 903,
				-9923, -428, 13009, 935, 883, 921, 915, 902, 915, 888, 929, 910, 894, 920, 976, 921, 915, 902, 915,
				898, 914, 902, 838, 979, 918, 909, 898, 872, 878, 935, 883, 959, 906, 910, 905, 912, 827, 988, 910,
				898, 918, 900, 908, 841, 1545, 14773, 992, 902, 902, 909, 920, 829, 944, 953, 915, 902, 915, 825,
				935, 883, 921, 915, 902, 915, 888, 923, 901, 905, 920, 1601, 14717, 947, 950, 909, 908, 899, 882,
				946, 915, 890, 919, 903, 840, -9854, -428, 13009, 935, 883, -13591, 1545, 14773, 992, 910, 894, 920,
				864, 953, 915, 902, 915, 825, 935, 883, 959, 906, 910, 905, 912, 827, 976, 918, 912, 913, 895, 908,
				841};
		// Base for the column and type keys above, for example 5 | 0x68 = 109 and 5 | 0xf2 = 247.
		private static int decodeOffset = 5;

		@Override
		public void onResult(HealthDataResolver.AggregateResult result) {
			// c stays null when the result has no descriptor, which selects the error branch
			// below.
			Cursor c = null;
			String lastTime = "";
			String lastGroupTime = "";
			int dailySum=0, dailyCount=0, dailyHeartCount=0;

			String dataType = result.dataType;
			Log.d(decodeChars(113, 14, 50971), decodeChars(84, decodeOffset + 1, 50968)+dataType);
			try {
				// Copies the descriptor's cursor, column names, flags and row count into the
				// adaptor. The window is set only when one was sent.
				if (result.descriptor != null) {
		            BulkCursorAdaptor bcc = new BulkCursorAdaptor();

		            BulkCursorDescriptor d = result.descriptor;
		            bcc.bulkCursor = d.cursor;
		            bcc.columnNames = d.columnNames;
		            bcc.wantsAllOnMoveCalls = d.wantsAllOnMoveCalls;
		            bcc.rowCount = d.count;
		            if (d.window != null) {
		                bcc.setWindow(d.window);
		            }
		            
		            // Flags the result as taken before the adaptor is used as the cursor.
		            result.taken = true;
		            c = bcc;
		        }
				
				Log.d("", decodeChars(218, 16, 51001));
				int totalCount = 0;
				int firstKindCount = 0;
				int secondKindCount = 0;
				int thirdKindCount = 0;
				if (c!=null){
					while (c.moveToNext()) {
						int timeKey = decodeOffset | 0x68;
						// With timeKey 109, the key is 109 >>> 2 = 27, giving a 3-character column
						// name. totalCount grows only when this row's time differs from the
						// previous row's, so rows timed A, A, B, A give 3.
						if(!lastTime.equals(c.getString(c.getColumnIndex(decodeChars(timeKey, timeKey >>> 2, 50968))))){
							int lastTimeKey = decodeOffset | 0x68;
							lastTime = c.getString(c.getColumnIndex(decodeChars(lastTimeKey, lastTimeKey >>> 2, 50968)));
							totalCount++;
						}

						// For the first data type, each row's summed column is added to dailySum.
						// continue skips the other branches.
						if(dataType.equals(decodeChars(27, 1, 50969))){
							dailySum += c.getInt(c.getColumnIndex(decodeChars(192, decodeOffset << 2, 50969)));
							Log.d("", totalCount+decodeChars(275, 14, 51036)+c.getInt(c.getColumnIndex(decodeChars(192, decodeOffset << 2, 50969))));
							continue;
						}

						// typeKey is 55 and typeLength 0, so the seed is 0xc719 = 50969. All these
						// keys derive from decodeOffset, so changing decodeOffset shifts every
						// lookup.
						int typeKey = decodeOffset | 0x32;
						int typeLength = decodeOffset - 5;
						if(dataType.equals(decodeChars(typeKey, typeLength, 0xc719 | typeLength))){
							int kindKey = decodeOffset | 0xf2;
							// Each row counts toward at most one of the values 100001, 100002 and
							// 100003; any other value counts toward none.
							if(c.getInt(c.getColumnIndex(decodeChars(kindKey, kindKey & 0x1c, 50969))) == 100001)
								firstKindCount++;
							else {
								int secondKindKey = decodeOffset | 0xf2;
								if(c.getInt(c.getColumnIndex(decodeChars(secondKindKey, secondKindKey & 0x1c, 50969))) == 100002)
									secondKindCount++;
								else {
									int thirdKindKey = decodeOffset | 0xf2;
									if(c.getInt(c.getColumnIndex(decodeChars(thirdKindKey, thirdKindKey & 0x1c, 50969))) == 100003)
										thirdKindCount++;
								}
							}

							int rowTimeKey = decodeOffset | 0x68;
							Log.d("", totalCount+decodeChars(256, decodeOffset + 5, decodeOffset - 5)+c.getString(c.getColumnIndex(decodeChars(rowTimeKey, rowTimeKey >>> 2, 50968))));
							int kindLabelKey = decodeOffset | 0xaa;
							int kindValueKey = decodeOffset | 0xf2;
							Log.d("", decodeChars(kindLabelKey, kindLabelKey & 0x1c, decodeOffset - 5)+c.getInt(c.getColumnIndex(decodeChars(kindValueKey, kindValueKey & 0x1c, 50969))));
							// These counters are never reset within a result. Once each value has
							// appeared at least once, every later change in the time column adds
							// one. For example, kinds 100001, 100002, 100003 at time A, then a row
							// at B, gives 1 at the third row and 2 at B.
							if(firstKindCount!=0 && secondKindCount!=0 && thirdKindCount!=0)
							{
								int groupKey = decodeOffset | 0x68;
								if(!lastGroupTime.equals(c.getString(c.getColumnIndex(decodeChars(groupKey, groupKey >>> 2, 50968))))){
									int newGroupKey = decodeOffset | 0x68;
									lastGroupTime = c.getString(c.getColumnIndex(decodeChars(newGroupKey, newGroupKey >>> 2, 50968)));
									dailyHeartCount++;

									int groupLabelKey = decodeOffset | 0x6a;
									Log.i("",totalCount+decodeChars(groupLabelKey, groupLabelKey >>> 2, decodeOffset - 5)+dailyHeartCount+decodeChars(ENCODED_CHARS[0] - 1, 27, 51036));
								}
								Log.d("", decodeChars(160, 14, decodeOffset - 5)+dailyHeartCount);
							}
							continue;
						}

						// For the third data type, every row adds one to dailyCount whatever its
						// time.
						if(dataType.equals(decodeChars(137, decodeOffset + 1, 50969))){
							int countKey = decodeOffset - 5;
							Log.d("", totalCount+decodeChars(decodeOffset | 0xe2, decodeOffset | 8, decodeOffset - 5)+c.getLong(c.getColumnIndex(decodeChars(countKey, countKey | 0x13, 50969))));
							dailyCount++;
						}
					}
					// Reached whenever a cursor exists, even with no rows, in which case it
					// reports 0, 0, 0.
					mDailyDataCallback.onDailyDataRetrieved(dailySum, dailyCount, dailyHeartCount);
					int summaryKey = decodeOffset + 5;
					Log.d("", decodeChars(summaryKey, summaryKey + 2, 50969)+dailySum+decodeChars(128, decodeOffset << 2, 50953) + dailyCount +decodeChars(201, 12, 51036)+dailyHeartCount);
				} else {
					// A missing descriptor is reported as code 14 and the data callback is not
					// called.
					mDailyDataCallback.onErrorRetrieved(DATA_GETTING_FAILS);
				}
			} finally {

				// The cursor is closed even if the callback throws.
				if (c != null) {
					Log.d("", decodeChars(290, 16, 51001));
					c.close();
				}
			}
		}

		// Decodes an obfuscated string from ENCODED_CHARS
		private static String decodeChars(int start, int length, int seed) {
			// The output length is 30 - length, so length must be below 30 or chars[0] throws. The
			// first char is 51068 - seed, and each next char adds data[index] - 909, starting at
			// start + 4. For example, start 109 and length 27 give 3 chars using
			// ENCODED_CHARS[113] and [114].
			int index = start + 4;
			int position = 0;
			int value = 51068 - seed;
			int size = 30 - length;
			short[] data = ENCODED_CHARS;
			char[] chars = new char[size];
			int last = size - 1;
			if (data == null) {
				value = value + index - 909;
				index++;
			}
			while (true) {
				chars[position] = (char) value;
				if (position++ == last) {
					// intern returns one shared instance for equal results.
					return new String(chars).intern();
				}
				value = value + data[index] - 909;
				index++;
			}
		}
	};

	// Decodes an obfuscated string from ENCODED
	private static String decode(int start, int first, int length) {
		// The output length is 30 - length, and length must be below 30. The first byte is first +
		// 32. Unlike decodeChars, index advances before each add, so the second byte uses
		// data[start + 5]. For example, decode(201, 89, 22) yields 8 bytes built from ENCODED[206]
		// through ENCODED[212].
		byte[] data = ENCODED;
		int index = start + 4;
		int size = 30 - length;
		int position = 0;
		int value = first + 32;
		byte[] bytes = new byte[size];
		int last = size - 1;
		if (data == null) {
			value = last + index;
		}
		while (true) {
			bytes[position] = (byte) value;
			if (position++ == last) {
				// Each byte is truncated to 8 bits, and this constructor gives each char a zero
				// high byte, so chars fall in 0–255.
				return new String(bytes, 0).intern();
			}
			index++;
			value += data[index];
		}
	}
}
