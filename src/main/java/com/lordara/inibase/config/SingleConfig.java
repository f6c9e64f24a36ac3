package com.lordara.inibase.config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * One shared instance serves the whole JVM. Whichever getInstance overload runs first fixes its
 * contents, and later calls with a path or Properties return that instance and ignore their
 * argument.
 */
public class SingleConfig
{
    private Properties properties = null;
    private static SingleConfig instance = null;

    public static final String DELIM = ",";

    /**
     * Leaves properties null. get then returns null, getInt throws IllegalArgumentException and
     * getBoolean returns false.
     */
    private SingleConfig()
    {
        // 비어있는 객체
    }

    private SingleConfig(String szFilePath) throws com.lordara.inibase.config.ConfigException
    {
        if (szFilePath == null || szFilePath.length() <= 0)
            throw new com.lordara.inibase.config.ConfigException(
                    decodeString(encodedBytes[21], encodedBytes[21] | 0x48, encodedBytes[53]));

        File file = new File(szFilePath);
        // Existence and readability are checked first, so the exception can carry the path.
        if (!file.exists() || !file.canRead())
            throw new ConfigException(decodeString(encodedBytes[21], encodedBytes[14], encodedBytes[14]) + szFilePath +
                                      decodeString(encodedBytes[69], 95, encodedBytes[46]));

        BufferedInputStream input = null;
        try
        {
            input = new BufferedInputStream(new FileInputStream(file));
            // If load fails the constructor throws, so no instance is stored and a later
            // getInstance call may try again.
            properties = new Properties();
            properties.load(input);
        }
        catch (FileNotFoundException e)
        {
            throw new com.lordara.inibase.config.ConfigException(
                    decodeString(encodedBytes[57], encodedBytes[182], encodedBytes[147]),
            e);
        }
        catch (IOException ioe)
        {
            throw new com.lordara.inibase.config.ConfigException(
                    decodeString(encodedBytes[57], encodedBytes[170], encodedBytes[49]),
            ioe);
        }
        finally
        {
            try
            {
                input.close();
            }
            catch (Exception ie)
            {
            }
        }
    }

    private SingleConfig(Properties prop) throws com.lordara.inibase.config.ConfigException
    {
        // An empty Properties is rejected just like an empty path. The object is kept by
        // reference, so the caller's later changes show through get.
        if (prop == null || prop.size() <= 0)
            throw new com.lordara.inibase.config.ConfigException(
                    decodeString(encodedBytes[21], encodedBytes[21] | 0x48, encodedBytes[53]));

        this.properties = prop;
    }

    /**
     * Key와 일치하는 Config 참조 문자열을 반환한다.
     * 현재 버전에서는 instance의 properties 변수 값을 바탕으로
     * Config 정보를 읽는다. properties가 null 일 경우 Null String을 반환한다.
     * @param key Config 참조 키
     * @return String 참조 문자열
     */
    public static String get(String key)
    {
        String str = null;
        SingleConfig config = getInstance();
        if (config != null)
        {
            Properties prop = config.properties;
            if (prop != null)
                str = prop.getProperty(key);
        }

        return str;
    }

    /**
     * 문자열으로 Config 값을 읽어와 반환한다.
     * @param key   참조 Key
     * @param defaultValue default 값
     * @return String  설정 문자열
     */
    public static String get (String key, String defaultValue)
    {
        String value = null;
        // A key present with an empty value returns the empty string, not the default.
        if (get(key) == null)
            value = defaultValue;
        else
            value = get(key);

        return value;
    }


    /**
     * Boolean 값을 문자열로 표현된 Config 값을 읽어와 반환한다.
     * @param key  Config 참조 Key
     * @return boolean 결과 값
     */
    public static boolean getBoolean (String key)
    {
        boolean result = false;

        try
        {
            // The Boolean constructor gives true only for "true" in any letter case. Every other
            // value, including a missing key, yields false instead of an exception.
            result = new Boolean(get(key)).booleanValue();
        }
        catch (IllegalArgumentException ie)
        {
            throw new IllegalArgumentException(decodeString(encodedBytes[20], 137, encodedBytes[182] + 1) + key);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(decodeString(encodedBytes[20], 137, encodedBytes[182] + 1) + key);
        }

        return result;
    }

    /**
     * 현재 생성된 SingleConfig 객체를 반환한다. 객체가 생성되지 않았다면,
     * 빈 SingleConfig 객체를 생성 반환한다.
     * @return SingleConfig 객체
     */
    public static synchronized SingleConfig getInstance()
    {
        // Any static getter run before getInstance(path) or getInstance(prop) creates an empty
        // instance here. After that, no file or Properties can be loaded into it.
        if (instance == null)
            instance = new SingleConfig();

        return instance;
    }

    /**
     * 현재 생성된 SingleConfig 객체를 반환한다. 객체가 생성되지 않았다면,
     * 지정된 파일 경로에 저장된 내용으로 초기화된 SingleConfig 객체를 생성 반환한다.
     * @param file_path  Config가 설정된 파일 경로
     * @return SingleConfig 객체
     */
    public static synchronized SingleConfig getInstance(String file_path)
    throws com.lordara.inibase.config.ConfigException
    {
        if (instance == null)
            instance = new SingleConfig(file_path);

        return instance;
    }


    /**
     * 현재 생성된 SingleConfig 객체를 반환한다. 객체가 생성되지 않았다면,
     * 지정된 Properties 내용으로 초기화된 SingleConfig 객체를 생성 반환한다.
     * @param prop Config 정보를 담고 있는 Properties 객체
     * @return SingleConfig 객체
     */
    public static synchronized SingleConfig getInstance(Properties prop)
    throws com.lordara.inibase.config.ConfigException
    {
        if (instance == null)
            instance = new SingleConfig(prop);

        return instance;
    }

    /**
     * Key와 일치하는 Config 참조 문자열을 반환한다.
     * properties의 Value 값을 int형 값으로 변경하여 반환한다. 만일
     * 유효한 정수형 값이 아닐 경우 IllegalArgumentException이 발생된다.
     *
     * @param key Config 참조 Key
     * @return int 정수값
     */
    public static int getInt(String key)
    {
        int result = 0;
        try
        {
            // A missing key or a value that is not a plain decimal int is reported as
            // IllegalArgumentException. Integer.parseInt rejects surrounding spaces, so a value
            // like "8 " fails.
            result = Integer.parseInt(get(key));
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(decodeString(encodedBytes[20], encodedBytes[1], encodedBytes[182] + 1) + key);
        }
        return result;
    }

    /**
     * properties의 Value 값을 List형 값으로 변경하여 반환한다.
     * value 값이 null 이거나 길이가 0 일 경우 null을 반환한다.
     * 구분 문자열 단위로 분할하여 List에 입력한다.
     *
     * @param key  Config 참조 Key
     * @return List 설정 문자열을 분할한 List 객체, value가 null이면 null 반환
     */
    public static List getList (String key)
    {
        List list = null;
        String str = get(key);

        if ( str != null && str.length() > 0)
        {
            list = new ArrayList();
            // StringTokenizer drops empty tokens between adjacent delimiters. A value made only of
            // delimiters therefore gives an empty list, not null.
            StringTokenizer st = new StringTokenizer(str, decodeString(encodedBytes[14], encodedBytes[1], encodedBytes[46]) );

            while (st.hasMoreTokens())
                list.add(st.nextToken().trim());
        }
        return list;
    }

    /**
     * 현재 로드된 Config 참조 Properties 객체를 반환
     * @return 로드된 Properties 객체
     */
    public static Properties getProperties()
    {
        // Null while the instance is empty.
        return getInstance().properties;
    }

    /**
     * 현재 로드된 Config 참조 정보를 지정된 PrintStream 객체로 출력한다.
     * @param out 출력할 PrintStream 객체
     */
    public static void list(PrintStream out)
    {
        SingleConfig config = getInstance();
        if (config != null)
        {
            Properties prop = config.properties;
            if (prop != null)
            {
                // A null stream prints nothing.
                if (out != null)
                    prop.list(out);
            }
        }
    }

    public static void list(PrintWriter out)
    {
        SingleConfig config = getInstance();
        if (config != null)
        {
            Properties prop = config.properties;
            if (prop != null)
                prop.list(out);
        }
    }


    public static Enumeration propertyNames ()
    {
        Enumeration enumer = null;

        SingleConfig config = getInstance();
        if (config != null)
        {
            Properties prop = config.properties;
            if (prop != null)
                enumer = prop.propertyNames();
        }
        // Null when no properties are loaded.
        return enumer;
    }
    private static final byte[] encodedBytes = {
        77, 116, 12, -67, 38, 3, -4,
        5, -3, 14, -73, 37, 48, 3, 0,
        -4, -1, 16, -75, 46, 29, 23,
        -86, 29, -23, 38, 3, -4, 5,
        -3, 14, -73, 44, 40, 9, -12,
        5, 1, 16, -79, 46, 29, 23, -86,
        29, -23, 47, 2, 8, 4, 1,
        6, -15, 20, -2, 6, -79, 36,
        52, -8, 17, -5, -5, 12, 9,
        -81, 76, 13, -80, 49, 10, -6,
        3, 37, 0, 4, -8, 16, 5, -8,
        -1, 17, -80, 79, 6, -11, 6,
        -65, 44, 40, 5, 8, 2, -30,
        36, 1, -10, -1, 15, -74, 40,
        48, 3, 0, 6, -79, 50, 23, 3,
        21, 0, -10, 12, -8, 5, -65,
        37, 0, 4, -8, 16, 5, -8, -1,
        17, -80, 41, 38, 6, -4, -66,
        49, 36, 8, -81, 41, 44, 9, -4,
        -7, -64, 33, 16, -68, 80,
        -81, 53, 22, -1, 6, -65, 41,
        38, 6, -4, -65, 2, 86, -1,
        -64, -9, 38, 40, 0, 1, 11,
        1, 8, -4, -68, 68, 5, 3, 5,
        17, 3, -80, 83, 2, 0, 0, -3,
        25, -86, 76, 8, -75, 62
    };

    // encodedBytes에서 문자열을 복원한다.
    private static String decodeString( int k,
                                        int h,
                                        int m ) {
        byte[] tmp = SingleConfig.encodedBytes;
        // The result has 48 - m bytes. The first byte is 44 + k, and each next byte adds tmp[pos]
        // - 3, with pos starting at 141 - h. For example, m = 40 gives 8 bytes.
        int len = 48 - m;
        int pos = 141 - h;
        int j = 44 + k;
        int i = 0;
        byte[] subarray = new byte[len];
        int maxIndex = len - 1;
        if (null == tmp) {
            pos++;
            j = maxIndex + j - 3;
        }
        while ( true ) {
            subarray[i] = (byte) j;
            if ( i == maxIndex )
                break;
            i++;
            j += tmp[pos++] - 3;
        }
        // The hibyte constructor puts 0 in each char's high byte, so every byte maps to a char in
        // 0-255.
        return new String( subarray, 0 );
    }
}
