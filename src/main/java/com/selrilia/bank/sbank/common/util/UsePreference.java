/*
 * Keeps app settings in a single static SharedPreferences that LoadConfig opens and that every
 * instance then shares. Every getter and setter goes through m_Pref, so LoadConfig must run before
 * any of them, or they meet a null. Each setter commits its change before returning. getLoginType,
 * getSearchType and getSecureEditType read int keys whose names decodeString rebuilds from
 * encodedBytes, each with its own default.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrilia.sswf.core.util.SystemInfo;

/*************************************************************************

 Class Description : 환경설정 및 기본 설정값 클래스 관리

 ***************************************************************************/
public class UsePreference
{

    /**
     * Source bytes for decodeString; the key names and the file-name suffix come from runs of
     * these entries.
     */
    private static final byte[] encodedBytes = {83, -97, -44, 104, -36, -24, -4, -25, -35, -28, -16, -23, -17, -11, -43, -2, -36, -7, -22, -33, -17, -29, -36, -26, -5, -37, -17, -31, -2, -36, -7, -22, -33, -17, -29, 44, -20, -35, -21, -23, -9, -35, -13, -33, -20, -19, -30, -20, -17, -37, -1, -17, -31, -33};
    private static int decodeSeed = 137;

    // 환경설정 저장
    public static SharedPreferences m_Pref = null;


    // 환경설정 Load
    public void LoadConfig(Context context)
    {
        synchronized (this)
        {
            // The file name is the package name plus a decoded suffix, opened in MODE_PRIVATE;
            // since m_Pref is static, the latest call decides which file every instance uses.
            m_Pref = context.getSharedPreferences("" + SystemInfo.getPackageName(context) + decodeString(10, encodedBytes[50] + 1, -encodedBytes[50]).intern(),
                    Context.MODE_PRIVATE);
        }
    }

    // Key/Value값 설정 하기
    public void setValue(String section, String value)
    {
        // A key that already holds a non-empty string is first blanked with its own commit, so
        // this write takes two commits.
        if (!getValue(section).equals(""))
        {
            deleteValue(section);
        }

        synchronized (this)
        {
            SharedPreferences.Editor editor = m_Pref.edit();
            editor.putString(section, value);
            // commit writes to disk synchronously before the lock is released.
            editor.commit();
        }
    }

    // Key/Value값 설정 하기
    public void setIntValue(String section, int value)
    {
        synchronized (this)
        {
            SharedPreferences.Editor editor = m_Pref.edit();
            editor.putInt(section, value);
            editor.commit();
        }
    }

    // Key/Value값 설정 하기
    public void setBooleanValue(String section, boolean value)
    {
        synchronized (this)
        {
            SharedPreferences.Editor editor = m_Pref.edit();
            editor.putBoolean(section, value);
            editor.commit();
        }
    }

    // Key값으로 Value 가져오기
    public boolean getBooleanValue(String section)
    {
        synchronized (this)
        {
            // A missing key reads as false.
            return m_Pref.getBoolean(section, false);
        }
    }

    // Key값으로 Value 가져오기
    public String getValue(String section)
    {
        synchronized (this)
        {
            // A missing key reads as "", which is also what deleteValue leaves behind.
            return m_Pref.getString(section, "");
        }
    }

    // Key값으로 Value 가져오기
    public int getIntValue(String section)
    {
        synchronized (this)
        {
            // A missing key reads as 1 here, not 0.
            return m_Pref.getInt(section, 1);
        }

    }

    // Key값으로 Value 가져오기
    public int getIntValue(String section, int defValue)
    {
        synchronized (this)
        {
            return m_Pref.getInt(section, defValue);
        }
    }

    // Key값의 Value 비우기
    public void deleteValue(String section)
    {
        synchronized (this)
        {
            SharedPreferences.Editor editor = m_Pref.edit();
            // The key is kept with an empty string rather than removed.
            editor.putString(section, "");
            editor.commit();
        }
    }

    /**
     * Defaults to 4 when the key is absent.
     */
    public int getLoginType()
    {
        return getIntValue(decodeString(encodedBytes[50] + 1, (encodedBytes[50] + 1) | 0x3e, encodedBytes[50] + 1).intern(), 4);
    }

    public int getSearchType()
    {
        // Goes through the one-argument getter, so the default is 1.
        return getIntValue(decodeString(-encodedBytes[11], 69, -encodedBytes[6]).intern());
    }

    public int getSecureEditType()
    {
        // Defaults to 1 when the key is absent.
        return getIntValue(decodeString(41, 69, -encodedBytes[40]).intern(), 1);
    }

    // 인코딩된 바이트 배열에서 문자열 복원
    private static String decodeString(int offset, int start, int lengthBase)
    {
        byte[] bytes = encodedBytes;
        // The result has lengthBase + 10 bytes.
        int length = lengthBase + 10;
        int index = -1;
        int position = 45 - offset;
        // The first byte is start + 46; each later byte adds the next encodedBytes entry plus 22,
        // starting at encodedBytes[45 - offset].
        int current = start + 46;
        byte[] data = new byte[length];
        int last = length - 1;
        if (bytes == null)
        {
            current = last + current + 22;
            position++;
        }
        while (true)
        {
            index++;
            data[index] = (byte) current;
            // The String(byte[], int) constructor with a high byte of 0 turns each byte into a
            // char from 0 to 255.
            if (index == last)
                return new String(data, 0);
            current = current + bytes[position] + 22;
            position++;
        }
    }
}
