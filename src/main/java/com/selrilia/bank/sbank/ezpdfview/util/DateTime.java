package com.selrilia.bank.sbank.ezpdfview.util;

import android.annotation.SuppressLint;

import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 날짜, 시간을 다루기위해 사용 유틸 클래스
 * 
 */
public class DateTime {
	/**
	 * 생성자 (인스턴스 생성 방지)
	 */
	private DateTime() {
	}

	/**
	 * 날짜를 원하는 포맷에 맞춰 컨버팅한다.
	 * 
	 * @param pattern
	 * @return 실패시 ""
	 */
	@SuppressLint("SimpleDateFormat")
	public static String format(Date date, String pattern) {
		String ret = "";
		try {
			// A new formatter on every call means no SimpleDateFormat instance is shared between
			// threads. It uses the default locale. An invalid pattern or a null date gives "".
			ret = new SimpleDateFormat(pattern).format(date);
		} catch (Exception ex) {
			ret = "";
		}
		return ret;
	}

	/**
	 * 현재 날짜를 원하는 포맷에 맞춰 컨버팅한다.
	 * 
	 * @param pattern
	 * @return 실패시 ""
	 */
	public static String format(String pattern) {
		try {
			return format(new Date(), pattern);
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * 고객명 / 호출날짜 리턴
	 * @return
	 */
	public static String getDateTime(){
		String date = getString(new Date(), "yyyy-MM-dd");
		// Gives "name yyyy-MM-dd". A null user name is concatenated as "null".
		return ezGlobal.EPS_USER_NAME+" "+date;
	}

	/**
	 * 문서 사용자의 년도 값을 리턴.<br>
	 * ex) 20130902 => 2013
	 * @param userDate 문서 사용자 날짜
	 * @return
	 */
	public static String getUserYear(String userDate){
		String result = "";
		if(userDate != null){
			// Only the length is checked, not the digits. Input must be yyyyMMdd or longer; a
			// shorter or null value gives "".
			if(userDate.length() >= 8){
				result = userDate.substring(0, 4);
			}
		}
		return result;
	}

	/**
	 * 문서 사용자의 년도 값을 리턴. 뒤2자리만 리턴<br>
	 * ex) 20130902 => 13
	 * @param userDate 문서 사용자 날짜
	 * @return
	 */
	public static String getUserYear2(String userDate){
		String result = "";
		if(userDate != null){
			if(userDate.length() >= 8){
				result = userDate.substring(2, 4);
			}
		}
		return result;
	}
	
	/**
	 * 문서 사용자의 월 값을 리턴.
	 * @param userDate 문서 사용자 날짜
	 * @return
	 */
	public static String getUserMonth(String userDate){
		String result = "";
		if(userDate != null){
			if(userDate.length() >= 8){
				// "20130902" gives "09".
				result = userDate.substring(4, 6);
			}
		}
		return result;
	}
	
	/**
	 * 문서 사용자의 일 값을 리턴.
	 * @param userDate 문서 사용자 날짜
	 * @return
	 */
	public static String getUserDay(String userDate){
		String result = "";
		if(userDate != null){
			if(userDate.length() >= 8){
				// "20130902" gives "02".
				result = userDate.substring(6, 8);
			}
		}
		return result;
	}
	
	/**
	 * 년도 값을 리턴.
	 * @return
	 */
	public static String getYear(){
		String result = ""; 
		// Each getter reads the clock separately, so values combined across midnight can come from
		// different days.
		result = DateTime.getString(new Date(), "yyyy");
		return result;
	}

	/**
	 * 년도 값을 리턴. 뒤2자리만 리턴
	 * @return
	 */
	public static String getYear2(){
		String result = ""; 
		result = DateTime.getString(new Date(), "yy");
		return result;
	}
	/**
	 * 월 값을 리턴.
	 * @return
	 */
	public static String getMonth(){
		String result = ""; 
		result = DateTime.getString(new Date(), "MM");
		return result;
	}

	/**
	 * 일 값을 리턴.
	 * @return
	 */
	public static String getDay(){
		String result = ""; 
		result = DateTime.getString(new Date(), "dd");
		return result;
	}

	/**
	 * 시간을 원하는 포멧에 따라 컨버팅한다.
	 * 
	 * @param date
	 *            컨버팅 대상
	 * @param fmt
	 *            컨버팅 포멧 형식
	 * @return
	 */
	public static String getString(Date date, String fmt) {
		return format(date, fmt);
	}
}
