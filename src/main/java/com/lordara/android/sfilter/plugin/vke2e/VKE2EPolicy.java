/*
 * Holds mutable static settings for the keypad feature that are shared across the whole process.
 * These cover the policy, secure-mode, length-check and seed-check modes, image sizes and paddings
 * for 320- and 480-pixel-wide layouts, grid dimensions, background file names and the activity
 * class. Several strings are built at class load by prepareChars followed by decodeString. The
 * fields are public or package-visible and mostly non-final, so a change made anywhere is seen by
 * every later reader.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VKE2EPolicy {

    // web만 제공 1
    // cs 만 sdk 제공 2
    // web cs 선택 제공 3

    private static final String[] decodedStrings;

    /**
     * Static initializers run in text order, so this value is built before the static block at the
     * end of the class and cannot use decodedStrings.
     */
    public static String VKE2E_SERVER_VERSION =
            decodeString(prepareChars(""));



    /**
     * Defaults to the web-activity mode, one of the three codes declared just below it.
     */
    public static int VKE2E_POLICY = VKE2EPolicy.VKE2E_POLICY_WEB_ACTIVITY;
    public static final int VKE2E_POLICY_WEB_ACTIVITY = 1;
    public static final int VKE2E_POLICY_CS_API = 2;
    public static final int VKE2E_POLICY_WEB_CS_MIX = 3;

    public static int VKE2E_SECURE_MODE_TYPE =
            VKE2EPolicy.VKE2E_SECURE_MODE_SECURE;
    public static final int VKE2E_SECURE_MODE_NONE_SECURE = 1;
    public static final int VKE2E_SECURE_MODE_SECURE = 2;
    public static final int VKE2E_SECURE_MODE_MIX = 3;

    public static int VKE2E_MAXLENGTH_CHECK_TYPE =
            VKE2EPolicy.VKE2E_MAXLENGTH_NOTHING;
    public static final int VKE2E_MAXLENGTH_NOTHING = 0;
    public static final int VKE2E_MAXLENGTH_ALRET = 1;

    public static int VKE2E_REQ_SEED_CHECK_MODE =
            VKE2EPolicy.VKE2E_SEED_CHECK_ALL;
    // 0:모든 요청시 VKE2E 관련 seed 및 key mapping 정보 조회
    public static final int VKE2E_SEED_CHECK_ALL = 0;
    // 1:호출하는 url별로 VKE2E 관련 seed 및 key mapping 정보 조회
    public static final int VKE2E_SEED_CHECK_URL = 1;

    /**
     * Background widths at the 480-pixel reference width are 450 for number keys and 448 for
     * character keys. The 320 fields hold 300 and 280.
     */
    public static int VKE2E_480_WIDTH_BACKGROUND_IMAGE_NUMBER_TYPE_WIDTH =
            450;

    public static int VKE2E_480_WIDTH_BACKGROUND_IMAGE_CHAR_TYPE_DEUALT_WIDTH =
            448;

    public static int VKE2E_320_WIDTH_BACKGROUND_IMAGE_NUMBER_TYPE_WIDTH =
        300;

    public static int VKE2E_320_WIDTH_BACKGROUND_IMAGE_CHAR_TYPE_DEUALT_WIDTH =
        280;

    public static int VKE2E_DEFUALT_PIECE_IMAGE_WIDTH_HEIGHT =
            65;
    public static int VKE2E_320_WIDTH_PIECE_IMAGE_WIDTH_HEIGHT =
            40;

    public static int VKE2E_480_WIDTH_PIECE_IMAGE_WIDTH_HEIGHT =
            VKE2E_DEFUALT_PIECE_IMAGE_WIDTH_HEIGHT;

    /**
     * These have no initializer, so they hold 0 until something assigns them.
     */
    public static int VKE2E_IMAGE_CURRENT_NUMBER_TYPE_WIDTH;

    public static int VKE2E_IMAGE_CURRENT_CHAR_TYPE_WIDTH;

    public static int VKE2E_NUMBER_IMAGE_PADDING =
            25;
    public static int VKE2E_ALPHABET_IMAGE_PADDING =
            5;
    public static int VKE2E_SPECIAL_IMAGE_PADDING =
            10;

    public static final int RESIZE_VKE2E_IMAGE_PIVOT_WIDTH = 480;
    public static int DEVICE_SCREEN_WIDTH;


    public static int VKE2E_IMAGE_LAYOUT_LEFT_PADDING = 0;
    public static float VKE2E_320_WITDH_CHANGE_KEYTYPE_IMAGE_RESIZE_RATE =
            1;

    public static float VKE2E_BACKGROUND_PADDING_TOP_RATE = 0;


    public static int VK2E2_ACTIVITY_REQUEST_CODE = 8888;

    private static Class pkiE2EActivityClass = null;

    static int selectedIndex = -1;


    /**
     * A 3-by-5 grid gives 15 cells. That is the value count generateAllImagePieces requires when
     * it is called with these dimensions.
     */
    public static int VKE2E_IMAGE_ROW =
            3;
    public static int VKE2E_IMAGE_COL =
            5;

    public static String VKE2E_NUMBER_BACKGROUND_FILENAME =
            decodeString(prepareChars(""));
    public static String VKE2E_ALPHABET_BACKGROUND_FILENAME =
            decodeString(prepareChars(""));
    public static String VKE2E_SPECIAL_BACKGROUND_FILENAME =
            decodeString(prepareChars(""));
    final static int decodedLength = decodeString(prepareChars(""))
            .length();
    final static int emptyStringLength = "".length();


    final static int[] modeCodes =
    {
            5,
            6
    };




    static String keyName = decodeString(prepareChars(""));

    static String keyValue = null;

    static String[] pieceNames = null;

    static String[] backgroundNames = null;

    static String nameValue = null;

    static HashMap<Integer, Integer> keyMapB = null;

    static HashMap<Integer, Integer> keyMapC = null;

    static HashMap<Integer, Integer> keyMapD = null;

    static HashMap<Integer, Integer> keyMapE = null;

    static HashMap<Integer, Integer> keyMapF = null;

    static HashMap<Integer, Integer> keyMapG = null;

    static String[] specialNames = null;

    public static NameValuePair getEssentialVKE2ERequestParamater() {
        // Returns a parameter whose value is the server version. The name is decodedStrings[4]
        // when the version compares at or above decodedStrings[2] ignoring case and passes the
        // length and index-4 test. Otherwise the name is decodedStrings[3], which includes any
        // version shorter than five characters.
        return VKE2E_SERVER_VERSION.compareToIgnoreCase(decodedStrings[2]) > -1
                && VKE2E_SERVER_VERSION.length() >= 5
                && VKE2E_SERVER_VERSION.substring(4).compareToIgnoreCase(
                        "") > -1
                                ? new BasicNameValuePair(
                                        decodedStrings[4],
                                        VKE2E_SERVER_VERSION)
                                : new BasicNameValuePair(
                                        decodedStrings[3],
                                        VKE2E_SERVER_VERSION);
    }

    public static String getEssentialVKE2ERequestString() {
        // Prefixes the server version with decodedStrings[0] when it has at least five characters
        // and passes the index-4 comparison, and with decodedStrings[1] otherwise.
        return VKE2E_SERVER_VERSION.length() >= 5
                && VKE2E_SERVER_VERSION.substring(4).compareToIgnoreCase(
                        "") > -1
                ? decodedStrings[0]
                        + VKE2E_SERVER_VERSION :
                        decodedStrings[1]
                                + VKE2E_SERVER_VERSION;
    }

    /**
     * @return the pkiE2EActivityClass
     */
    protected static Class getPkiE2EActivityClass() {
            return pkiE2EActivityClass;
            }

    /**
     * @param activityClass
     *            the pkiE2EActivityClass to set
     */
    protected static void setPkiE2EActivityClass(Class activityClass) {
    pkiE2EActivityClass = activityClass;
    }

    /**
     * Only a one-character array is changed: its single char is XOR-ed with 0x1B. Empty arrays and
     * arrays of two or more chars come back untouched, and the loop body effectively runs once.
     */
    private static char[] prepareChars(String str) {
        char[] chars = str.toCharArray();
        int len;
        int len2;
        do
        {
            len2 = chars.length;
            if (len2 >= 2 || len2 == 0)
            {
                return chars;
            }
            len = len2;
        } while (len == 0);
        chars[(len - 1)] = ((char)(chars[(len - 1)] ^ 0x1B));
        return chars;
    }

    /**
     * The bound is checked before the first pass, so a zero-length array reaches the String
     * constructor without any index being read. The keys 39, 29, 56, 54 and 27 cycle by index
     * modulo 5.
     */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        int i = 0;
        while (len > i) {
            int c;
            switch (i % 5) {
            case 0:
                c = 39;
                break;
            case 1:
                c = 29;
                break;
            case 2:
                c = 56;
                break;
            case 3:
                c = 54;
                break;
            default:
                c = 27;
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        }

    return new String(chars).intern();
    }

    static
    {

        // The order of the five calls below fixes the indexes that the getEssential methods depend
        // on: 0 and 1 are prefixes, 2 is the version compared against, and 3 and 4 are parameter
        // names.
        String[] decoded = new String[5];

        int i = 0;

        decoded[i++] = decodeString(prepareChars(""
                        ));

        decoded[i++] = decodeString(prepareChars(""
                        ));

        decoded[i++] = decodeString(prepareChars(""
                        ));

        decoded[i++] = decodeString(prepareChars(""
                        ));

        decoded[i++] = decodeString(prepareChars(""
        ));
        // Assign to the final static field
         decodedStrings = decoded;

    }

}
