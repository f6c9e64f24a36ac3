package com.selrilia.bank.sbank.common.util;

import android.text.format.DateFormat;

import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SHBTimeUtil {

	/**
	 * Indexes 4, 11, 12 and 21 are also used directly as keys, so editing this array changes every
	 * pattern and dataset key below.
	 */
	private static final byte[] encodedBytes = {20, 125, -27, 57, 9, -40, 60, 9, -42, 66, 9, 6, 28, -6, 9, 9, 9, -66, 40, 9,
			-22, 63, 9, 19, -27, 10, -3, 38, 28, -6, 7, 12, -7, 9, 9, 9, -35, 9, 32, 9};

	/**
	 * Used as the base of key arithmetic throughout. Its value feeds every decodeText call.
	 */
	private static int decodeSeed = 0;

	/**********************************
	 * GET DATE OR TIME				*
	 **********************************/
	
	
	/**
	 * 서버시간을 기준으로 금일일자를 세팅한다.<br/>
	 * 서버에서 받은 날짜가 없을 경우는 단말의 시스템 날짜를 사용한다.
	 * @return String
	 */
	public static String getTodayDate() {
		// The server date comes first. The device clock is used only when convertPureNumber leaves
		// it empty.
		String serverDate = SHBStringUtil.convertPureNumber(BaseApplication.getServerDate());
		
		if (StringUtil.isEmptyString(serverDate)) {
			return SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCalendar(System.currentTimeMillis()));
		} else return serverDate;
	}
	
	
	
	/**
	 * 서버시간을 기준으로 금일 날짜 Calendar를 받는다.
	 * @return Calendar
	 */
	public static Calendar getTodayCalendarDate() {
		// Uses the same decodeText arguments as the other date parsers and formatters, so parsing
		// and formatting share one pattern. Returns null, not a fallback, when today's string does
		// not parse.
		SimpleDateFormat formatter = new SimpleDateFormat(decodeText(decodeSeed, encodedBytes[12], decodeSeed + 2));
        Calendar calendar = null;
        Date currentTime = null;
        
        try {
        	currentTime = formatter.parse(getTodayDate());
        	
        	calendar = Calendar.getInstance();
        	calendar.setTime(currentTime);
        	
		} catch (ParseException e) {
			// date null 예외처리
		}
		return calendar;
	}


    /**
     * 서버시간을 기준으로 금일 날짜 Date를 받는다.
     * @return Date
     */
    public static Date getTodayCalendarDateTime() {
        // Returns null instead of throwing when today's string does not parse.
        SimpleDateFormat formatter = new SimpleDateFormat(decodeText(decodeSeed, encodedBytes[12], decodeSeed + 2));
        Calendar calendar = null;
        Date currentTime = null;

        try {
            currentTime = formatter.parse(getTodayDate());

            calendar = Calendar.getInstance();
            calendar.setTime(currentTime);

            return calendar.getTime();

        } catch (ParseException e) {
            // date null 예외처리
        }
        return null;
    }

	
	/**
     * 입력된 시간을 기준으로 월과 일을 더하거나 빼서 시간을 구한다.
     *
     * @param begday : 기준 시간
     * @param mon    : 월(month)
     * @param day    : 일(day)
     * @return Calendar
     */
    public static Calendar getCommonCalendar(String begday, int mon, int day) {
        // begday must be exactly 8 chars, because getCalendar returns null for anything else.
        Calendar calendar = getCalendar(begday);
        // Months are added before days, and the order changes results. In a non-leap year, Jan 30
        // +1 month +1 day gives Mar 1, but days first gives Feb 28.
        calendar.add(Calendar.MONTH, mon);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /**
     * 입력된 시간을 기준으로 월과 일을 더하거나 빼서 시간을 구한다.
     *
     * @param begTime : 기준 시간
     * @param mon     : 월(month)
     * @param day     : 일(day)
     * @return Calendar
     */
    public static Calendar getCommonCalendar(long begTime, int mon, int day) {
        Calendar calendar = getCalendar(begTime);
        calendar.add(Calendar.MONTH, mon);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }
    
    
    
    
    
    /**
     * 입력된 시간을 기준으로 월과 일만큼 이전의 시간을 구한다.
     *
     * @param begTime : 기준 시간
     * @param mon     : 월(month)
     * @param day     : 일(day)
     * @return Calendar
     */
    public static Calendar getBeforeCalendar(long begTime, int mon, int day) {
        Calendar calendar = getCalendar(begTime);
        // Both amounts are negated, so positive arguments move back in time, months first.
        calendar.add(Calendar.MONTH, mon * -1);
        calendar.add(Calendar.DAY_OF_MONTH, day * -1);
        return calendar;
    }
    

    /**********************************
     * FORMATTER					*
     **********************************/
    
    
    /**
     * 조회시 사용되는 일자 포멧으로 변환한다.
     *
     * @param cal : 변환하기 위해 입력된 시간정보
     * @return String
     */
    
    public static String getInquiryFormatDate(Calendar cal) {
        return DateFormat.format(decodeText(decodeSeed, encodedBytes[12], decodeSeed + 2), cal).toString();
    }
    
    /**
     * 조회시 사용되는 시간포멧으로 변환한다.
     * @param cal : 변환하기 위해 입력된 시간정보
     * @return String
     */

    public static String getInquiryFormatTime(Calendar cal) {
        int keyBase = decodeSeed | 0xe;
        int keyIndex = decodeSeed - 1;
        return DateFormat.format(decodeText(keyBase, keyIndex, keyIndex + 3), cal).toString();
    }

    /**
     * 조회시 사용되는 일자 포멧으로 변환한다.
     *
     * @param cal : 변환하기 위해 입력된 시간정보
     * @return String
     */
    public static String getCommaFormatDate(Calendar cal) {
        return DateFormat.format(decodeText(decodeSeed, encodedBytes[4], decodeSeed), cal).toString();
    }

    /**
     * 8자리 날짜 String을 받아 시/분/초에 00값을 설정해서 Calendar를 생성한다.
     *
     * @param strDate 8자리 날짜 String
     * @return Calendar
     */
    public static Calendar getCalendarAtTime0(String strDate) {

        if (strDate == null) return null;
        // Only exact 8-char strings reach the parser. Null or any other length returns null.
        if (strDate.length() != 8) return null;

        SimpleDateFormat formatter = new SimpleDateFormat(decodeText(decodeSeed, encodedBytes[12], decodeSeed + 2));
        Calendar calendar = null;
        Date currentTime = null;
        try {
            currentTime = formatter.parse(strDate);

            calendar = Calendar.getInstance();
            calendar.setTime(currentTime);
            
            // HOUR is the 12-hour field. The result is midnight only because the parsed time is
            // already in the AM half.
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

        } catch (ParseException e) {
            // date null 예외처리
        }
        return calendar;
    }

    /**
     * 8자리 날짜 String을 받아 Calendar를 생성한다.
     *
     * @param strDate 8자리 날짜 String
     * @return Calendar
     */
    public static Calendar getCalendar(String strDate) {

        if (strDate == null) return null;
        if (strDate.length() != 8) return null;

        SimpleDateFormat formatter = new SimpleDateFormat(decodeText(decodeSeed, encodedBytes[12], decodeSeed + 2));
        Calendar calendar = null;
        Date currentTime = null;
        try {
            currentTime = formatter.parse(strDate);

            calendar = Calendar.getInstance();
            calendar.setTime(currentTime);

        } catch (ParseException e) {
            // date null 예외처리
        }
        return calendar;
    }

    /**
     * long형식의 millisecond를 입력받아 거기에 해당하는 Calendar를 생성한다.
     *
     * @param millions millisecond 시간
     * @return Calendar
     */
    public static Calendar getCalendar(long millions) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millions);
        return calendar;
    }
    
    
    /**
     * 입력된 시간을 기준으로 월과 일만큼 이전의 시간을 구한다.
     * @param begTime : 기준 시간
     * @param mon : 월(month)
     * @param day : 일(day)
     * @return long - millisecond 시간
     */
    public static long getBeforeTime(long begTime, int mon, int day) {
    	Calendar calendar = SHBTimeUtil.getBeforeCalendar(begTime, mon, day);
        return calendar.getTimeInMillis();
    }
    
    
    /**
     * 입력된 millisecond 시간을 조회시 사용되는 일자 포멧으로 변환한다.
     * @param millis : 기준 시간
     * @return String
     */
    public static String getInquiryFormatDate(long millis){
    	Calendar cal = SHBTimeUtil.getCalendar(millis);
    	return SHBTimeUtil.getInquiryFormatDate(cal);
    }
    
    /**
     * 변환된 특정시간이 실제 지정된 특정 업무시간에 있는지 여부를 체크한다.<br/>
     * 해당시간이 업무시간이면 TRUE, 아니면 false를 돌려준다.<br/>
     * checkTime이 업무시간의 시작과 동일하거나 뒤에 있어야 하고, 업무시간의 끝보다 앞에 있어야한다.<br/>
     *
     * @param checkTime : 실제 체크를 하기원하는 시간
     * @param startTime : 업무의 시작시간
     * @param endTime   : 업무의 끝 시간
     * @return boolean - 결과값이 영업시간이면 true
     */
    public static boolean isBizHour(String checkTime, String startTime, String endTime){
        boolean isBizDay = true;

        int startResult = SHBTimeUtil.compareTime(checkTime, startTime);
        // The start is inclusive and the end exclusive. With start "0900" and end "1800", "0900"
        // is inside and "1800" is not.
        if ((startResult == 0) || (startResult == 1)) {	//체크시간이 업무시작시간과 같거나 뒤에 있는 경우

            //checkTime이 endTime보다 앞에 있어야 업무시간이다.
            int endResult = SHBTimeUtil.compareTime(checkTime, endTime);
            if (endResult == -1) {	//체크시간이 종료시간보다 작으면 업무시간이다.
                isBizDay = true;
            } else {
                isBizDay = false;
            }

        } else {
            isBizDay = false;
        }
        return isBizDay;
    }

    /**
     * 변환된 특정시간이 실제 지정된 특정 업무시간에 있는지 여부를 체크한다.<br/>
     * 해당시간이 업무시간이면 TRUE, 아니면 false를 돌려준다.<br/>
     * checkTime이 업무시간의 시작과 동일하거나 뒤에 있어야 하고, 업무시간의 끝보다 앞에 있어야한다.<br/>
     *
     * @param data : 서버에서 넘어온 데이타셋
     * @param startTime : 업무의 시작시간
     * @param endTime   : 업무의 끝 시간
     * @return boolean - 결과값이 영업시간이면 true
     */
    public static boolean isBizHour(DataSet data, String startTime, String endTime){

        // The time comes from the dataset with any ':' removed before comparing.
        String checkTime = SHBTimeUtil.getHHmmss(data);

        return isBizHour(checkTime, startTime, endTime);
    }
    
    
    /**
     * 입력된 dataset의 정보를 기준하여, 금일이 영업일인지를 체크해 준다.<br/>
     *
     * @param data
     * @return boolean
     */
    public static boolean isBizDay(DataSet data) {
        boolean isBizDay = false;
        int keyBase = decodeSeed | 0x10;
        int keyIndex = keyBase + 2;
        // A missing code never equals BIZ_DATE_CODE, so it reads as a non-business day.
        String resDateCde = data.getString(decodeText(keyBase, keyIndex, keyIndex & 0xf));
        
        String BIZ_DATE_CODE = decodeText(decodeSeed + 5, decodeSeed | 0x19, encodedBytes[11]); //영업일 기준 값.
        if (BIZ_DATE_CODE.equals(resDateCde)) { //영업일코드와 동일하면 업무 가능하다.
            isBizDay = true;
        }

        return isBizDay;
    }

    public static String getYYYYMMDD(DataSet data) {
        int keyBase = decodeSeed | 0x15;
        byte keyByte = encodedBytes[11];
        return data.getString(decodeText(keyBase, keyByte, keyByte));
    }
    
    /**
     * Reads the same dataset key as getYYYYMMDD and only strips separators from it.
     */
    public static String getHHmmss(DataSet data) {
        int keyBase = decodeSeed | 0x15;
        byte keyByte = encodedBytes[11];
        return SHBTimeUtil.getNonFormatHHmmss(data.getString(decodeText(keyBase, keyByte, keyByte)));
    }
    
    
    /**
     * ':' 구분자가 포함된 HHmmss 데이타를 숫자형 비교를 위한 형식으로 변경한다.<br/>
     * @param dateStr
     * @return String
     */
    public static String getNonFormatHHmmss(String dateStr){
    	if(!StringUtil.isEmptyString(dateStr)){
    		int result = dateStr.indexOf(':');
    		// Requires ':' after the first char; a string starting with ':' is returned unchanged.
    		// replaceAll treats the decoded text as a regex.
    		if(result > 0){
    			dateStr = dateStr.replaceAll(decodeText(encodedBytes[21], encodedBytes[11], encodedBytes[4]), "");
    		}
    	}
        return dateStr;
    }


    /**
     * HHmmss - 시/분/초 - 비교 로직
     *
     * @param updateTime
     * @param beforeTime
     * @return int - updateTime이 크면 1, 작으면 -1, 같거나 값이 없으면 0
     */
    public static int compareTime(String updateTime, String beforeTime) {
        // The strings are compared as numbers after convertPureNumber. For example, "093000" vs
        // "1800" gives 93000 > 1800, so both must use the same digit layout.
        if (StringUtil.isEmptyString(updateTime) || StringUtil.isEmptyString(beforeTime)) return 0;
        int retn;

        long updateDate = 0;
        long beforeDate = 0;

        updateDate = MathUtil.safeParseLong(SHBStringUtil.convertPureNumber(updateTime));
        beforeDate = MathUtil.safeParseLong(SHBStringUtil.convertPureNumber(beforeTime));


        if (updateDate > beforeDate) {
            retn = 1;
        } else if (updateDate < beforeDate) {
            retn = -1;
        } else {
            retn = 0;
        }

        return retn;
    }


    /**
     * @fn getStrDateMove(int month, int day)
     * @brief 오늘부터 월, 일 만큼 가감한다.
     * @return Date 지정된 날짜
     */
    public static Date getStrDateMove(int month, int day) {
        Date firstDate = null;
        Calendar cal = SHBTimeUtil.getTodayCalendarDate();
        cal.add(Calendar.MONTH, month);
        cal.add(Calendar.DATE, day);
        firstDate = cal.getTime();
        return firstDate;
    }


    /**
     *
     * @fn getDateToString(Date dt,String format)
     * @param dt
     * @param format
     * @return String 해당 날짜를 포맷형식의 문자열로 리턴
     */
    public static String getDateToString(Date dt, String format) {
        // Returns null when formatting fails, including for a null dt. An invalid pattern throws
        // from the SimpleDateFormat constructor, outside the try.
        String dtString = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            dtString = sdf.format(dt);
        } catch (Exception e) {
        }
        return dtString;
    }

    /**
     * @fn getDateToString(Date dt)
     * @param dt
     * @return String 해당 날짜를 기본 포맷형식의 문자열로 리턴
     */
    public static String getDateToString(Date dt) {
    	SimpleDateFormat formatter = new SimpleDateFormat(decodeText(decodeSeed, encodedBytes[12], decodeSeed + 2));
    	String dtString = null;
        try {
            dtString = formatter.format(dt);
        } catch (Exception e) {
        }
        return dtString;
    }

    private static String decodeText(int valueKey, int indexKey, int lengthKey) {
        byte[] data = encodedBytes;
        int index = indexKey + 4;
        int pos = 0;
        int value = 121 - valueKey;
        int length;
        // Produces 10 - lengthKey bytes. The first is 121 - valueKey, and each next one adds
        // encodedBytes[index] - 9, starting at index indexKey + 5.
        byte[] out = new byte[length = 10 - lengthKey];
        int last = length - 1;
        if (data == null) {
            value = index + value - 9;
        }
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                // The hibyte constructor turns each byte into a char with a zero high byte.
                return new String(out, 0).intern();
            }
            byte delta = data[index];
            pos++;
            value = value + delta - 9;
        }
    }
}
