package com.garvarel.orchestra.plugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 달력 정보에 접근하는 클래스(추상) 이다.
 * 
 */
public abstract class CalendarAccessor {

	protected Context context;
	protected Plugin plugin;
	protected PluginListener pluginListener;
	
	public CalendarAccessor(Context context) {
		this(context, null, null);
	}
	
	public CalendarAccessor(Context context, Plugin plugin, PluginListener pluginListener) {
		this.context = context;
		this.plugin = plugin;
		this.pluginListener = pluginListener;
	}
	
	/**
	 * 액죔 실행 메소드 
	 * -> 플러그인에서 실행 할 때는 플러그인 클래스를 통해서 사용한다.
	 * @param intent
	 * @param requestCode
	 */
	protected void startActivityForResult(Intent intent, int requestCode) {
		// If no activity can handle the intent, nothing starts and no error is reported.
		if(intent.resolveActivity(context.getPackageManager()) != null) {
			// Without both plugin and listener, the context must be an Activity, or the cast
			// throws.
			if(plugin != null && pluginListener != null)
				pluginListener.startActivity(plugin, intent, requestCode);
			else
				((Activity)context).startActivityForResult(intent, requestCode);
		}
	}

	/** 액죔 요청 코드 - 캘린더 일정 보기 */
	public final static int REQUEST_CODE_DATE_ACTION = 1001;
	/** 액죔 요청 코드 - 캘린더 일정 읽기 */
	public final static int REQUEST_CODE_EVENT_ACTION = 1002;
	/** 액죔 요청 코드 - 캘린더 일정 등록 */
	public final static int REQUEST_CODE_INSERT_ACTION = 1003;
	/** 액죔 요청 코드 - 캘린더 일정 변경 */
	public final static int REQUEST_CODE_UPDATE_ACTION = 1004;

	/** 태그 */
	protected final static String TAG = "CalendarAccessor";
	/** 날짜 형식 */
	protected final static String DATE_FORMAT = "yyyy.MM.dd HH:mm";

	/**
	 * 앱이 사용하는 캘린더의 ID 값을 반환한다.
	 * @return 캘린더 ID
	 */
	public abstract long getBaseCalendarId();

	/**
	 * 캘린더 목록을 출력하는 디버그 메소드 이다.
	 */
	public abstract void debugCalendarTable();

	/**
	 * 캘린더 목록을 반환한다.
	 * @param startTime 조회 시작 시간
	 * @param obj 조건 값
	 * @return 캘린더 목록
	 * @throws JSONException JSONException
	 */
	public abstract JSONArray getEventList(long startTime, JSONObject obj) throws JSONException;

	/**
	 * 특정 아이디에 해당하는 일정을 출력하는 디버그 메소드 이다.
	 * @param id 캘린더 ID
	 */
	public abstract void debugEventTable(long id);

	/**
	 * 특정 아이디에 인스턴스 테이블을 출력하는 디버그 메소드 이다.
	 * @param id 캘린더 ID
	 */
	public abstract void debugEventItemTable(long id);

	/**
	 * 가장 최근에 등록한 일정의 아이디를 반환한다.
	 * @param time 현재 시간
	 * @return 일정 아이디
	 */
	public abstract long getLastEventId(long time);

	/**
	 * 일정을 등록하려고 화면을 보이며 입력 폼에 파라메타 데이터를 전달한다.
	 * @param data 등록할 캘린더 내용
	 */
	public abstract void showInsertActionView(JSONObject data);

	/**
	 * 지정하는 날짜에 등록된 일정을 보여준다.
	 * @param date 날짜
	 */
	public abstract void showDateActionView(long date);

	/**
	 * 지정하는 일정을 보여준다.
	 * @param eventId 일정 아이디
	 */
	public abstract void showEventActionView(long eventId);

	/**
	 * 지정하는 캘린더 이벤트를 업데이트 한다.
	 * @param eventId 일정 아이디
	 * @param data 변경할 일정 정보
	 * @return 일정 업데이트 결과
	 */
	public abstract int update(long eventId, JSONArray data) throws JSONException;

	/**
	 * 일정을 수정하려고 화면을 보이며 수정 폼에 파라메타 데이터를 전달한다.
	 * @param eventId 일정 아이디
	 * @param data 일정 정보
	 */
	public abstract void showUpdateActionView(long eventId, JSONObject data);

	/**
	 * 지정하는 캘린더 이벤트를 삭제한다.
	 * @param eventId 일정 아이디
	 * @return 일정 삭제할 결과
	 */
	public abstract int delete(long eventId);

	/**
	 * 캘린더 이벤트를 등록한다.
	 * @param time 현재 시간
	 * @param data 등록할 캘린더 내용
	 * @return 일정 아이디
	 * @throws JSONException JSONException
	 */
	public abstract long insert(long time, JSONArray data) throws JSONException;

	/**
	 * 달력 선택 화면에서의 시간 정보(년, 월, 일, 시, 분)를 밀리세컨드 형태로 전환한다.
	 * @param startToStart 시작 시간 여부
	 * @param allDayYn 하루 종일 판별 값
	 * @param dateString 날짜 문자열
	 * @return 밀리세컨드 형태의 날짜 정보
	 */
	@SuppressWarnings("deprecation")
	protected long getDateUTC(boolean startToStart, boolean allDayYn, String dateString) {
		int year = 0, month = 0, day = 0;
		int hours = 0, minute = 0, second = 0;

		try {
			// Removes three fixed substrings so the rest can be read by position: yyyyMMdd, then
			// HH, then mm.
			dateString = dateString.replace(decodeString(encodedShorts[0] + 1,encodedShorts[38],encodedShorts[127]), "");
			dateString = dateString.replace(decodeString(encodedShorts[0] + 1,encodedShorts[72],encodedShorts[127]), "");
			dateString = dateString.replace(decodeString(-encodedShorts[12],encodedShorts[15],encodedShorts[127]), "");

			// With fewer than 8 characters, year, month and day stay 0. The lenient calendar then
			// rolls day 0 of January 1900 back to the last day of 1899.
			if(dateString.length() >= 8) {
				year = Integer.parseInt(dateString.substring(0, 4));
				month = Integer.parseInt(dateString.substring(4, 6));
				day = Integer.parseInt(dateString.substring(6, 8));
				// Year is kept as an offset from 1900 and month as zero-based; the 1900 is added
				// back when the calendar is set. Years before 1900 return 0.
				year = year - 1900;
				if(year < 0) return 0;
				month = month -1;
			}
			if(dateString.length() >= 10) {
				hours = Integer.parseInt(dateString.substring(8, 10));
			}
			// Minutes are read only at exactly 12 characters, so 11 or 13 characters leave minute
			// at 0.
			if(dateString.length() == 12) {
				minute = Integer.parseInt(dateString.substring(10, 12));
			}
			// All-day times move to the following day: start at 00:00:01, end at 23:59:59. A day
			// past the end of the month rolls into the next month.
			if(allDayYn) {
				if(startToStart) {
					hours = 0;
					minute = 0;
					second = 1;
					day = day + 1;
				} else {
					hours = 23;
					minute = 59;
					second = 59;
					day = day + 1;
				}

			}
		} catch (Exception e) {
			return 0;
		}
		LifecycleLogger.info(decodeString(encodedShorts[15],encodedShorts[15]|35,encodedShorts[8]), decodeString(143,89,-encodedShorts[33])+year+decodeString(decodeSeed&0x17a,encodedShorts[16],encodedShorts[2])+month+decodeString(119,encodedShorts[16],encodedShorts[11])+day+decodeString(204,encodedShorts[16],encodedShorts[38])+hours+decodeString(decodeSeed&0x380,encodedShorts[16],encodedShorts[16])+minute+decodeString(212,encodedShorts[16],encodedShorts[16])+second);
		// Fields are read in the device's default time zone, not UTC.
		Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
		calendar.set(year + 1900, month, day, hours, minute, second);
		return calendar.getTimeInMillis();
	}

	/**
	 * 우선 알림의 설정한 문자열 정보를 일정 시작일자와 계산하여 분 단위로 전환한다.
	 * @param alarm 알림값
	 * @param startTimeString 일정 시작일자
	 * @return 분 단위
	 */
	@SuppressWarnings("deprecation")
	protected long alarmMinute(String alarm, String startTimeString) {
		long alarmMinute = -1;
		int hours = 0, minute = 0;

		try {
			startTimeString = startTimeString.replace(decodeString(encodedShorts[0] + 1,encodedShorts[38],encodedShorts[127]), "");
			startTimeString = startTimeString.replace(decodeString(encodedShorts[0] + 1,encodedShorts[72],encodedShorts[127]), "");
			startTimeString = startTimeString.replace(decodeString(-encodedShorts[12],encodedShorts[15],encodedShorts[127]), "");
			// Hours and minutes are read only from a 12-character value; otherwise both stay 0.
			if(startTimeString.length() > 8) {
				if(startTimeString.length() == 12) {
					hours = Integer.parseInt(startTimeString.substring(8, 10));
					minute = Integer.parseInt(startTimeString.substring(10, 12));
				}
			}
		} catch (Exception e) {
			return -1;
		}

		// Unmatched values and the first value both give -1. The second value gives minutes since
		// midnight of the start time, for example 09:30 gives 570.
		if(alarm.equalsIgnoreCase(decodeString(encodedShorts[11],50598,encodedShorts[127]-1))){ 
			alarmMinute = -1;
		}else if(alarm.equalsIgnoreCase(decodeString(-encodedShorts[33],0xb2c9|-encodedShorts[33],encodedShorts[127]-1))) { 
			alarmMinute = (hours * 60) + minute;
		}else if(alarm.equalsIgnoreCase(decodeString(61,-encodedShorts[49],-encodedShorts[87]))) {
			alarmMinute = 1440; // 60(분) * 24(시간) = 1440
		}else if(alarm.equalsIgnoreCase(decodeString(encodedShorts[104],19,-encodedShorts[87]))) {
			alarmMinute = 4320; // 60(분) * 24(시간) * 3(일) = 4320
		}else if(alarm.equalsIgnoreCase(decodeString(107,49852,19))) {
			alarmMinute = 0;
		}

		return alarmMinute;
	}

	/**
	 * 우선 알림의 설정한 분 단위를 자스크립트 형태로 변환한다.
	 * @param alarmMinute 분 단위 알림 값
	 * @return 변환하여 @{String} 형태로 반환
	 */
	protected String alarmMinuteToScript(long alarmMinute) {
		// Picks a unit by range and truncates with integer division. For example, 90 gives 1 with
		// the hour-range suffix, 2880 gives 2 days, and 20160 gives 2 weeks. Zero or negative
		// values give the fallback string.
		String result = ""; 
		if(alarmMinute > 0 && alarmMinute < 60) {
			result = alarmMinute + decodeString(156,48484,-encodedShorts[87]);
		}else if(alarmMinute >= 60 && alarmMinute < 1440) {
			result = (alarmMinute / 60) + decodeString(191,49852,19);
		}else if(alarmMinute >= 1440 && alarmMinute < 10080) {
			result = (alarmMinute / 60 / 24) + decodeString(-encodedShorts[12],51036,-encodedShorts[87]);
		}else if(alarmMinute >= 10080) {
			result = (alarmMinute / 60 / 24 / 7) + decodeString(126,51420,-encodedShorts[87]);
		}else {
			result = decodeString(138,51028,-encodedShorts[49]);
		}
		return result;
	}

	/**
	 * 스크립트의 반복 주기 값을 반복 규칙 문자열로 변환한다.
	 * @param scriptRepeatRule 반복 주기 값
	 * @return 반복 규칙 문자열
	 */
	protected String repeatRule(String scriptRepeatRule) {
		// Returns an empty string when nothing matches. The first two inputs map to the same rule.
		String repeatRule = "";
		if(scriptRepeatRule.equalsIgnoreCase(decodeString(-encodedShorts[109],50472,encodedShorts[127]-1)) || scriptRepeatRule.equalsIgnoreCase(decodeString(encodedShorts[11],50598,encodedShorts[127]-1))) {
			repeatRule = decodeString(decodeSeed&0x3bb,encodedShorts[188],encodedShorts[38]);
		}else if(scriptRepeatRule.equalsIgnoreCase(decodeString(190,47556,encodedShorts[127]-1))) {
			repeatRule = decodeString(-encodedShorts[181],encodedShorts[188],encodedShorts[16]);
		}else if(scriptRepeatRule.equalsIgnoreCase(decodeString(encodedShorts[58],47556,encodedShorts[127]-1))) {
			repeatRule = decodeString(87,encodedShorts[188],encodedShorts[44]);
		}else if(scriptRepeatRule.equalsIgnoreCase(decodeString(171,19,-encodedShorts[87]))) {
			repeatRule = decodeString(encodedShorts[182],encodedShorts[188],encodedShorts[15]);
		}else if(scriptRepeatRule.equalsIgnoreCase(decodeString(decodeSeed&0x3da,47556,encodedShorts[127]-1))) {
			repeatRule = decodeString(63,encodedShorts[188],encodedShorts[16]);
		}
		return repeatRule;
	}

	/**
	 * 일정 반복 정보를 자스크립트 형태로 반환한다.
	 * @param repeatRule 반복 규칙 문자열
	 * @return 스크립트 형태의 반복 주기 값
	 */
	protected String repeatRuleToScript(String repeatRule) {
		// The default value is returned when no frequency matches. It is also returned if the
		// interval part is missing or not a number, because the exception is caught before any
		// mapping.
		String scriptRepeatRule = decodeString(encodedShorts[11],50598,encodedShorts[127]-1);
		String freq = "";
		int interval = 0;
		try {
			StringTokenizer st = new StringTokenizer(repeatRule, decodeString(encodedShorts[0] + 1,(encodedShorts[0] + 1)&0x5f,encodedShorts[127]));
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if (token.startsWith(decodeString(decodeSeed&952,encodedShorts[188],encodedShorts[188]>>>1))) {
					freq = token;
				} else if(token.startsWith(decodeString(149,41,encodedShorts[11]))) {
					// Splits on the same joiner used by buildSqlSelectionArg and takes the second
					// part as the interval.
					String[] arrays = token.split(decodeString(encodedShorts[0] + 1,encodedShorts[182],encodedShorts[127]));
					interval = Integer.parseInt(arrays[1]);
				}
			}

			if (freq.equals(decodeString(decodeSeed&955,encodedShorts[188],encodedShorts[38]))) {
				scriptRepeatRule = decodeString(encodedShorts[11],50598,encodedShorts[127]-1);
			} else if (freq.equals(decodeString(decodeSeed&987,encodedShorts[188],encodedShorts[2]))) {
				scriptRepeatRule = decodeString(73,47556,encodedShorts[127]-1);
			} else if (freq.equals(decodeString(-encodedShorts[181],encodedShorts[188],encodedShorts[16]))) {
				scriptRepeatRule = decodeString(190,47556,encodedShorts[127]-1);
				if (interval > 0) {
					// Any positive interval, including 1, replaces the plain value with the number
					// followed by a suffix.
					scriptRepeatRule = interval + decodeString(encodedShorts[0] + 1,51420,-encodedShorts[87]);
				} 
			} else if (freq.equals(decodeString(87,encodedShorts[188],encodedShorts[44]))) {
				scriptRepeatRule = decodeString(encodedShorts[58],47556,encodedShorts[127]-1);
				if (interval > 0) {
					scriptRepeatRule = interval + decodeString(158,50868,-encodedShorts[87]);
				} 
			} else if (freq.equals(decodeString(63,encodedShorts[188],encodedShorts[16]))) {
				scriptRepeatRule = decodeString(decodeSeed&0x3da,47556,encodedShorts[127]-1);
				if (interval > 0) {
					scriptRepeatRule = interval + decodeString(188,45348,-encodedShorts[87]);
				} 
			}
		} catch (Exception e) {
		}
		return scriptRepeatRule;
	}

	/**
	 * 반복이 종료되는 날짜를 반환한다.
	 * @param scriptRepeatUntil 반포기간(기준일 ~ 일정)
	 * @return 반복이 종료되는 날짜 값을 @{String} 형태로 반환
	 */
	protected String repeatUntil(String scriptRepeatUntil) {
		// A null argument throws here; it is not caught.
		scriptRepeatUntil = scriptRepeatUntil.replace(decodeString(encodedShorts[0] + 1,encodedShorts[38],encodedShorts[127]), "");
		scriptRepeatUntil = scriptRepeatUntil.replace(decodeString(encodedShorts[0] + 1,encodedShorts[72],encodedShorts[127]), "");
		scriptRepeatUntil = scriptRepeatUntil.replace(decodeString(-encodedShorts[12],encodedShorts[15],encodedShorts[127]), "");
		return decodeString(encodedShorts[185]+1,encodedShorts[5]-1,-encodedShorts[33]) + scriptRepeatUntil;
	}

	/**
	 * 반복이 종료되는 날짜를 자스크립트 형태로 반환한다.
	 * @param repeatUntil 반포기간(기준일 ~ 일정)
	 * @return 반복이 종료되는 날짜 값을 SCRIPT 형태로 반환(자스크립트 처리 후)
	 */
	protected String repeatUntilToScript(String repeatUntil) {
		String scriptRepeatRule = decodeString(encodedShorts[11],50598,encodedShorts[127]-1);
		String until = "";
		try {
			StringTokenizer st = new StringTokenizer(repeatUntil, decodeString(encodedShorts[0] + 1,(encodedShorts[0] + 1)&0x5f,encodedShorts[127]));
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if (token.startsWith(decodeString(113,encodedShorts[185]+1,-encodedShorts[117]))) {
					String[] arrays = token.split(decodeString(encodedShorts[0] + 1,encodedShorts[182],encodedShorts[127]));
					until = arrays[1];
				}
			}

			// until needs at least 8 characters. A shorter value throws in substring, which is
			// caught, and the default value is returned.
			if(until.length() > 0) {
				scriptRepeatRule = (String.format(decodeString(-encodedShorts[49],encodedShorts[32],encodedShorts[11]), until.substring(0, 4), until.substring(4, 6), until.substring(6, 8)));
			}
		} catch (Exception e) {
		}

		return scriptRepeatRule;
	}

	/**
	 * 캘린더 일정 검색을 위한 조건 값들을 데이터베이스 쿼리 형태에 맞게 텍스트로 변환한다.
	 * @param selection 조건 검색 문구(텍스트)
	 * @param value 검색 조건의 값(텍스트나 숫자)
	 * @return 조건 값
	 */
	protected String buildSqlSelectionArg(String selection, Object value) {
		// Integer and Long are appended as they are; a String is escaped and quoted by
		// DatabaseUtils. Any other type, including null, returns null.
		String result = "";

		if (value instanceof Integer) {
			result = selection + decodeString(encodedShorts[0] + 1,encodedShorts[182],encodedShorts[127]) + (Integer) value;
		} else if (value instanceof Long) {
			result = selection + decodeString(encodedShorts[0] + 1,encodedShorts[182],encodedShorts[127]) + (Long) value;
		} else if (value instanceof String) {
			StringBuilder sb;
			sb = new StringBuilder(selection);
			sb.append(decodeString(encodedShorts[0] + 1,encodedShorts[182],encodedShorts[127]));
			DatabaseUtils.appendValueToSql(sb, value);
			result = sb.toString();
		} else {
			return null;
		}

		return result;
	}

	/**
	 * 자스크립트에서 전달되어 온 하루종일 화면 파라메타 중 하루종일 구분 값을 각 운영체제에 맞게 전환한다.
	 * @param allDay 하루종일 구분 문자열
	 * @return 하루종일 구분 값
	 */
	protected String valueAllDay(String allDay) {
		// Each result has two accepted spellings, compared without case. Any other value returns
		// null, and a null argument throws.
		if(allDay.equalsIgnoreCase(decodeString(110,-encodedShorts[151],19)) || allDay.equalsIgnoreCase(decodeString(117,89,-encodedShorts[87]))) {
			return decodeString(encodedShorts[0] + 1,-encodedShorts[49],encodedShorts[127]);
		} else if(allDay.equalsIgnoreCase(decodeString(encodedShorts[72]-1,encodedShorts[210],-encodedShorts[117])) || allDay.equalsIgnoreCase(decodeString(encodedShorts[4],encodedShorts[4]&78,encodedShorts[127]-1))) {
			return decodeString(encodedShorts[0] + 1,-encodedShorts[33],encodedShorts[127]);
		}
		return null;
	}

	/**
	 * 기본 형식(날짜와 시간) 문자열을 반환한다.
	 * @param format 형식 문자열
	 * @return 날짜와 시간 @{String} 
	 */
	protected String getDateFormatString(String format) {
		return getDateFormatString(format, System.currentTimeMillis());
	}

	/**
	 * 밀리세컨드 단위를 특정 포맷의 문자열로 변환한다.
	 * @param format 날짜 포맷
	 * @param millisecond 밀리세컨드
	 * @return 밀리세컨드 단위를 특정 포맷의 @{String} 반환
	 */
	protected String getDateFormatString(String format, long millisecond) {
		// A new formatter is made on each call because SimpleDateFormat is not safe to share
		// across threads. It uses the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat (format, Locale.getDefault());
		Date milliseconds = new Date(millisecond);
		String formattedDate = formatter.format(milliseconds);
		return formattedDate;
	}
	public interface ICalendarObserver {
		ContentObserver getObserver();
	}

	public interface CalendarObserverDelegate {
		public void onCalendarInstanceChanged(Uri uri);
	}
	public abstract Uri getObserverUri();

	private CalendarObserverDelegate delegate;

	public void setDelegate(CalendarObserverDelegate delegate) {
		this.delegate = delegate;
	}
	
	private ICalendarObserver observer;

	public void registerObserver() {
		// A null Handler means onChange runs on a binder thread, not the main thread. Each call
		// replaces the field with a new observer.
		observer = new CalendarObserver(null);
		// notifyForDescendants is true, so changes to child URIs also notify.
		context.getContentResolver().registerContentObserver(getObserverUri(), true, observer.getObserver());
	}

	public void unregisterObserver() {
		if(observer != null) {
			context.getContentResolver().unregisterContentObserver(observer.getObserver());
		}
	}

	public class CalendarObserver extends ContentObserver implements ICalendarObserver{
		public CalendarObserver(Handler handler) {
			super(handler);
		}
		/**
		 * Self notifications are delivered, but both onChange forms return early on selfChange.
		 */
		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
		@Override
		public void onChange(boolean selfChange) {
			if(selfChange) return;
			// On this path the delegate receives a null uri.
			onChange(selfChange, null);
		}
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			if(selfChange) return;
			// The delegate is read on the observer's thread, so it should be set before
			// registerObserver is called.
			if(delegate != null) delegate.onCalendarInstanceChanged(uri);
		}
		@Override
		public ContentObserver getObserver() {
			return this;
		}
	}
	private static final short[] encodedShorts = {58, -100, 13, -72, -1, 28, 9, -9, 7, -12, -5, 15, -51, 32, -2, 0, 12, -2, -6, 1,
			388, 5249, 76, -71, -11, 76, -71, -11, 76, 3310, -7, 9, 5, -16, 10, -15, 10, -22, 14, 0, -3, 4, -14, 2, 11,
			-32, 12, 3, 4, -17, 11, 2, -23, 9, -17, -12, 14498, -14366, 24, -9, 4, -13, 1, -17, -3894, -1766, -14519,
			134, 10, -15, 10, -22, 26, -22, -6, 15, -8, 11, 3478, 4126, -14521, 134, 10, -15, 10, -22, 24, -20, -2, 4,
			-1, 11, 10, -15, 10, -22, 14, 0, -3, 4, -14, 2, 11, -14, 75, 0, -3, 4, -14, -74, 24, -28, 1203, -1207,
			-5850, -4, 1, -18, -9, 4, -13, 1, -22, 12, -14, 66, -5, 22, -91, 24, -28, 14114, -14366, -14, 75, -6, 3, 5,
			-3, -17, -71, 24, -28, -2770, 5650, 11622, -19753, 4065, -22, -6, 15, -84, 24, -28, 3, 4, -17, 11, 2, -23,
			9, 17050, -14366, -3342, -1766, 10, -15, 10, 10, -15, 10, -22, 15, -1, -3, -11, -21529, 6838, -2, -2, -2,
			-77, 29, -2, -33, 52, -2, -70, 38, -2, -16, 49, -2, 2178, -1766, 3862, -5850, 21530, -14366, -2210, 10, -15,
			10, -22, 5, -5, 6, 1, 11, -14, 70, 5, 4, -5, -84, 24, -28, -14, 81, -16, -4, 10, -3, -12, -70, 24, -28};
	private static int decodeSeed = 231;

	// 인코딩된 문자열을 테이블에서 복원한다.
	private static String decodeString(int offset, int initial, int lengthKey){
		int value = initial + 32;
		short[] table = encodedShorts;
		int length = 23 - lengthKey;
		int count = 0;
		int index = offset + 4;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			value = last + index + 2;
		}
		while (true) {
			chars[count] = (char) value;
			index++;
			if (count == last) {
				return new String(chars).intern();
			}
			count++;
			value = value + table[index] + 2;
		}
	}
}
