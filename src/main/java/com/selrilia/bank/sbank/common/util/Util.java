/*
 * Static helpers for the app: null-or-empty checks, number formatting, age from a resident
 * registration number, current-date text and device identifier lookups. The format patterns and
 * separators they use are rebuilt by decodeString from encodedBytes, and each result is interned.
 * The identifier methods load a class through DeviceIdLookup and call its static methods by
 * reflection. They rethrow the underlying cause, and getUUID1 and getUUID2 pass it through
 * sneakyThrow so they need no throws clause.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;

import com.selrilia.sswf.core.util.StringUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import o.DeviceIdLookup;

/*************************************************************************

 Class Description :  Util

 ***************************************************************************/
public class Util
{
    /**
     * Source bytes for decodeString; each call reads a run of entries chosen by its offset
     * argument.
     */
    private static final byte[] encodedBytes = {126, 22, -41, -18, 11, 10, 1, 12, -6, 3, 3, 3, 40, 3, 9, 3, 12, -6, 3, 16, 1, 5, 3, 3, 3, 3, -41, 3, 26, 3};
    private static int decodeSeed = 175;

    /**
     * Object 값이 null 값인지 아닌지 Check( null(true), not null(false) )
     *
     * @param obj Object
     * @return boolean
     */
    public static boolean isNull(Object obj)
    {
        // True only for null or a zero-length String; any other object, even an empty collection,
        // is not null here.
        if (obj == null)
            return true;

        boolean flag = false;
        if (obj instanceof String)
            flag = ((String) obj).length() == 0;

        return flag;
    }

    /**
     * Object 값이 not null 값인지 아닌지 Check( not null(true), null(false) )
     *
     * @param obj Object
     * @return boolean
     */
    public static boolean isNotNull(Object obj)
    {
        // Exactly the negation of isNull for every input.
        if (obj == null)
            return false;

        boolean flag = true;
        if (obj instanceof String)
            flag = ((String) obj).length() != 0;

        return flag;
    }

    /**
     * Long 형 숫자 문자열 형식 변환
     *
     * @param s String
     * @return String
     */
    public static String replaceComma(String s)
    {
        // Every occurrence of the decoded separator is removed before parsing, so an empty or
        // non-numeric remainder throws NumberFormatException.
        long l = Long.parseLong(s.replace(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[14]), ""));
        DecimalFormat decimalformat = new DecimalFormat(decodeString(decodeSeed & 0x14, encodedBytes[19], encodedBytes[6] - 1));
        return decimalformat.format(l);
    }

    /**
     * Long 형 숫자 문자열 형식 변환
     *
     * @param s String
     * @return String
     */
    public static String replaceLongComma(String s)
    {
        // Same steps and same patterns as replaceComma.
        long l = Long.parseLong(s.replace(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[14]), ""));
        DecimalFormat decimalformat = new DecimalFormat(decodeString(decodeSeed & 0x14, encodedBytes[19], encodedBytes[6] - 1));
        return decimalformat.format(l);
    }

    /**
     * Double 형 숫자 문자열 형식 변환
     *
     * @param s String
     * @return String
     */
    public static String replaceFloatComman(String s)
    {
        // Parses as a double and uses a different decoded DecimalFormat pattern from the long
        // versions.
        double d = Double.parseDouble(s.replace(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[14]), ""));
        DecimalFormat decimalformat = new DecimalFormat(decodeString(decodeSeed & 0x17, decodeSeed & 0x17, encodedBytes[6] - 1));
        return decimalformat.format(d);
    }

    /**
     * 만 나이 구하기.
     *
     * @param soc 주민등록번호
     * @return int 만 나이
     */
    public static int getAge(String soc)
    {
        // 나이 구하는 로직
        int lastIdx = (soc.indexOf(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[5])) > 0)
                ? soc.indexOf(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[5]))
                : 6;
        // If the decoded separator appears after position 0, at p, the date digits are soc[0, p)
        // and the selector digit is at p + 1; otherwise the first six characters are the date and
        // the selector is at index 6, as in "9001011234567" giving "900101" and '1'.
        int startIdx = (soc.indexOf(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[5])) > 0)
                ? soc.indexOf(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[5])) + 1
                : 6;
        int endIdx = (soc.indexOf(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[5])) > 0)
                ? soc.indexOf(decodeString(encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x13, encodedBytes[5])) + 2
                : 7;
        String socText = null;

        // A separator at index 0 is treated as absent by the checks above.
        socText = soc.substring(0, lastIdx);

        int spareNum = 0;
        // 뒷자리 첫 번째 숫자에 따라 앞에 붙일 값 결정
        switch (Integer.parseInt(soc.substring(startIdx, endIdx)))
        {
            // Each group of selector digits prepends its own decoded prefix, making a date that
            // the pattern below can parse.
            case 0:
            case 9:
                socText = decodeString(encodedBytes[6], -encodedBytes[3], -encodedBytes[3] - 4) + socText;
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                socText = decodeString(encodedBytes[6], encodedBytes[6] | 0x12, (encodedBytes[6] | 0x12) - 5) + socText;
                break;
            case 3:
            case 4:
            case 7:
            case 8:
                socText = decodeString(encodedBytes[6], encodedBytes[6] | 0x10, (encodedBytes[6] | 0x10) - 2) + socText;
                break;
            // A digit outside these cases never occurs, because the parsed value is a single
            // digit; a non-digit throws NumberFormatException instead.
            default:
                break;

        }

        // Uses the same decoded pattern as the first half of htmlAddCurrentDate, with the Korean
        // locale.
        SimpleDateFormat spf = new SimpleDateFormat(decodeString(decodeSeed & 0x17, encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x56), Locale.KOREAN);
        GregorianCalendar now = null;
        GregorianCalendar cal = null;

        try
        {
            now = new GregorianCalendar();
            // Both calendars start at the current time, so if parsing fails cal stays at now and
            // the method returns 0.
            cal = new GregorianCalendar();
            cal.setTime(spf.parse(socText));

            // Subtracts one if the birth day-of-year is still ahead this year; e.g. today at day
            // 100 and a birthday at day 150 give spareNum -1.
            if (now.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR))
            {
                spareNum = -1;
            }
        }
        catch (ParseException e)
        {
            // 파싱 실패 시 현재 날짜 기준으로 계산
        }

        // Year difference plus spareNum; a 1990 birth date on day 150 checked on day 100 of 2024
        // gives 34 - 1 = 33.
        return now.get(Calendar.YEAR) - cal.get(Calendar.YEAR) + spareNum;
    }

    /**
     * StringUtil.getCurrentDate 결과 두 개를 이어 붙여 반환한다.
     *
     * @return 현재 날짜 문자열
     */
    public static String htmlAddCurrentDate()
    {
        // Joins two StringUtil.getCurrentDate results, each formatted with a different decoded
        // pattern, with no separator.
        return new StringBuilder().append(StringUtil.getCurrentDate(decodeString(decodeSeed & 0x17, encodedBytes[6] - 1, (encodedBytes[6] - 1) | 0x56)))
                .append(StringUtil.getCurrentDate(decodeString(encodedBytes[21], encodedBytes[7], decodeSeed & 0x75)))
                .toString();
    }

    // 단말 식별값 조회 (리플렉션 호출)
    public static String getUUID1(Context params)
    {
        try
        {
            try
            {
                Object[] args = {params};
                // Invokes a static method that takes a Context, hence the null receiver.
                return (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class).invoke(null, args);
            }
            catch (Throwable e)
            {
                // For a failure inside the invoked method, this unwraps the
                // InvocationTargetException so callers see the original throwable.
                throw e.getCause();
            }
        }
        catch (Throwable thrown)
        {
            // Lets a checked throwable escape without a throws clause on this method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same call as getUUID2 without the length cap, declaring Throwable instead of using
     * sneakyThrow.
     */
    public static String getUUID2Origin(Context params) throws Throwable
    {
        try
        {
            Object[] args = {params};
            return (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, args);
        }
        catch (Throwable e)
        {
            throw e.getCause();
        }
    }

    // 20자를 넘으면 앞 20자만 반환
    public static String getUUID2(Context params)
    {
        try
        {
            String s;
            try
            {
                Object[] args = {params};
                s = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, args);
            }
            catch (Throwable e)
            {
                throw e.getCause();
            }
            // A value longer than 20 characters is cut to its first 20; anything shorter is
            // returned unchanged.
            return !StringUtil.isEmptyString(s) && s.length() > 20 ? s.substring(0, 20) : s;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    // 인코딩된 바이트 배열에서 문자열 복원
    private static String decodeString(int size, int offset, int start)
    {
        byte[] bytes = encodedBytes;
        // The result has size + 1 bytes; the first is start + 35, and each later one adds the next
        // encodedBytes entry minus 3, starting at encodedBytes[23 - offset].
        int length = size + 1;
        int current = start + 35;
        int count = 0;
        int position = 22 - offset;
        byte[] data = new byte[length];
        if (bytes == null)
            current = position + length - 3;
        while (true)
        {
            int index = count;
            position++;
            count++;
            data[index] = (byte) current;
            if (count == length)
                return new String(data, 0).intern();
            current = current + bytes[position] - 3;
        }
    }

    // 검사 예외를 선언 없이 그대로 던진다
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }

}
