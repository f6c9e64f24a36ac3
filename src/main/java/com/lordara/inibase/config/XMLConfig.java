/*
 * Formats configuration strings by looking a key up through get(key) and passing the result to
 * MessageFormat with caller arguments; when formatting fails, the pattern and arguments are joined
 * into one plain string instead. The other lookup methods return fixed null, false or zero values,
 * and putAll accepts input without storing it, so the class holds no state.
 */
package com.lordara.inibase.config;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Config 인터페이스의 구현.
 * 현재 조회 메서드는 빈 값 또는 기본값을 반환한다.
 */
public class XMLConfig implements Config
{
    public XMLConfig()
    {
    }

    public XMLConfig(String configPath)
    {
    }

    /* (non-Javadoc)
     * @see Config#get(java.lang.String)
     */
    @Override
    public String get(String key)
    {
        return null ;
    }

    /* (non-Javadoc)
     * @see Config#get(java.lang.String, java.lang.Object)
     */
    @Override
    public String get(String arg0, Object arg1) {
        // Wraps the single argument in a one-element array so formatting follows the same path as
        // the array overload.
        return this.get(arg0, new Object[]{ arg1 });
    }

    /* (non-Javadoc)
     * @see Config#get(java.lang.String, java.lang.Object[])
     */
    @Override
    public String get(String key, Object[] arg)
    {
        String tempStr = this.get(key) ;
        String result = null ;
        // dest aliases the caller's array until a null entry is found, so the copy is made at most
        // once. A null arg array throws NullPointerException from arg.length, which the
        // IllegalArgumentException handler does not catch.
        Object[] dest = arg;

        try
        {
            for(int i = 0; i < arg.length; i++)
            {
                if (arg[i] == null)
                {
                    // copy the arguments once before replacing a null entry
                    if (dest == arg)
                    {
                        // Cloning keeps the caller's array unchanged when null entries are
                        // replaced.
                        dest = arg.clone();
                    }
                    dest[i] = decodeString(0, 2, 0);
                }
            }
            // With no pattern for the key, result stays null and no formatting is attempted.
            if (tempStr != null)
            {
                result = MessageFormat.format(tempStr, dest);
            }
        }
        catch (IllegalArgumentException iAE)
        {
            // MessageFormat throws IllegalArgumentException on a malformed pattern or argument.
            // The fallback appends the raw pattern, then each index with its original argument;
            // null entries print as "null" here because the fallback reads arg, not dest.
            StringBuffer argumentBuffer = new StringBuffer();
            argumentBuffer.append(tempStr);
            for (int i = 0; i < arg.length; i++)
            {
                argumentBuffer.append(XMLConfig.decodeString(78, 3, 5))
                    .append(i).append(decodeString(17, 0, 1))
                    .append(arg[i]);
            }
            result = argumentBuffer.toString();
        }

        return result;
    }

    /* (non-Javadoc)
     * @see Config#getBoolean(java.lang.String)
     */
    @Override
    public boolean getBoolean(String key)
    {
        return false;
    }

    /* (non-Javadoc)
     * @see Config#getInt(java.lang.String)
     */
    @Override
    public int getInt(String key)
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see Config#getLong(java.lang.String)
     */
    @Override
    public long getLong(String key)
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see Config#getList(java.lang.String)
     */
    @Override
    public List getList(String key)
    {
        return null;
    }

    @Override
    public Object getObject(String key)
    {
        return null;
    }

    /* (non-Javadoc)
     * @see Config#getProperties()
     */
    @Override
    public Properties getProperties()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see Config#putAll(java.lang.String)
     */
    @Override
    public void putAll(String arg0) {
    }

    /* (non-Javadoc)
     * @see Config#putAll(java.util.Map)
     */
    @Override
    public void putAll(Map arg0) {
    }
    
    private static final byte[] encodedBytes = {
            127, 25, -85, 109,
            -49, -1, 27, 28,
            48, 9, 25, 16
    };

    // encodedBytes에서 문자열을 복원한다.
    private static String decodeString( int h,
                                        int m,
                                        int j) {
        // Rebuilds m + 2 bytes: the first is 110 - h, and each later one subtracts (tmp[k] - 16)
        // from the previous, with k starting at 9 - j.
        int i = 0;
        int k = 8 - j;
        m += 2;
        byte[] tmp = XMLConfig.encodedBytes;
        h = 110 - h;
        byte[] subarray = new byte[m];
        if (null == tmp) {
            h = k - m + 16;
        }
        while (true) {
            subarray[i++] = (byte) h;
            k++;
            if (i == m)
                break;
            h -= tmp[k] - 16;
        }
        // The hibyte of 0 makes each char equal to its byte's unsigned value.
        return new String( subarray, 0 );
    }
}
