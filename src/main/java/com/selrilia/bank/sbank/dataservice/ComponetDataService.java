/*
 * Sends five component requests through the framework's requestData: the recent, frequent and
 * grouped account lists, a total amount, and a bank code. Their responses are relayed to a
 * caller-supplied ComponentDataServiceListener. Each req method stores its listener in one shared
 * field before sending, so a later request replaces the listener of an earlier request whose reply
 * has not yet arrived. The constructor that takes an Intro fail hook lets that hook consume a
 * failure before the default onFailData runs. URLs, keys and values all come from the class's own
 * char decoder, and parseGenerateCode builds the payload string for the bank code request.
 */
package com.selrilia.bank.sbank.dataservice;

import android.content.Context;

import com.selrilia.bank.sbank.activity.main.Intro;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import runtime.LifecycleLogger;

public class ComponetDataService extends CommonDataService {
    /**
     * These are the codes passed to requestData. All but one req method pass the matching literal
     * number rather than the constant, so any change here must be mirrored in those calls.
     */
    public static final int SERVICE_COMPONENT_BANK_CODE_REQUEST = 31004;
    public static final int SERVICE_COMPONENT_FREQUENTLY_ACCOUN_LIST = 31002;
    public static final int SERVICE_COMPONENT_FREQUENTLY_GROUP_ACCOUN_LIST = 31005;
    public static final int SERVICE_COMPONENT_RECENT_ACCOUN_LIST = 31001;
    public static final int SERVICE_COMPONENT_TOTAL_AMOUNT_REQUEST = 31003;
    /**
     * Shared by every req method; only the listener set most recently receives the onReceive and
     * onFail callbacks.
     */
    private ComponentDataServiceListener mListener;
    /**
     * Stays null unless the two-argument constructor is used, and is read only in onFailData.
     */
    private Intro.DataServiceOnFailHookingListener mOnFailHookingListener;

    /**
     * onReceiveData gets every response that reaches onReceive; onFailData is called after the
     * parent's failure handling has run.
     */
    public interface ComponentDataServiceListener {
        void onFailData(RequestEvent requestEvent);

        void onReceiveData(RequestEvent requestEvent);
    }

    public ComponetDataService(DataServiceListener dataServiceListener) {
        super(dataServiceListener);
        this.mOnFailHookingListener = null;
        this.mListener = null;
    }

    public ComponetDataService(DataServiceListener dataServiceListener, Intro.DataServiceOnFailHookingListener dataServiceOnFailHookingListener) {
        super(dataServiceListener);
        // Both fields are cleared first and the hook is then assigned, so mListener stays null
        // until a req method sets it.
        this.mOnFailHookingListener = null;
        this.mListener = null;
        this.mOnFailHookingListener = dataServiceOnFailHookingListener;
    }

    public void reqRECENT_ACCOUN_LIST(Context context, LogInHelper logInHelper, ComponentDataServiceListener componentDataServiceListener) {
        this.mListener = componentDataServiceListener;
        String url;
        // Logged-in users and guests are sent to different URLs; the request data set and the
        // request code are the same in both cases.
        if (logInHelper.isLogIn()) {
            url = decodeString(keySeed + 1, keySeed | 248, 34);
        } else {
            url = decodeString(keySeed - 4, 114 | (keySeed - 4), 175 & (keySeed - 4 | 114));
        }
        // The data set goes in the third requestData argument and null in the second;
        // reqBANK_CODE_REQUEST swaps these two slots.
        requestData(SBConst.getURL(url), null, new DataSet(decodeString(40, 110, keySeed | 50)), 31001);
    }

    public void reqFREQUENTLY_ACCOUN_LIST(Context context, LogInHelper logInHelper, ComponentDataServiceListener componentDataServiceListener) {
        this.mListener = componentDataServiceListener;
        String url;
        if (logInHelper.isLogIn()) {
            url = decodeString(keySeed + 1, keySeed | 248, 34);
        } else {
            url = decodeString(keySeed - 4, 114 | (keySeed - 4), 175 & (keySeed - 4 | 114));
        }
        DataSet dataSet = new DataSet(decodeString(40, 291, keySeed | 50));
        // Adds one fixed key-value pair to the request data set; both the key and the value come
        // from the decoder.
        dataSet.setData(decodeString(keySeed | 24, 195, encodedShorts[0]), decodeString(keySeed | 34, keySeed - 5, 70 & (keySeed - 5)));
        requestData(SBConst.getURL(url), null, dataSet, SERVICE_COMPONENT_FREQUENTLY_ACCOUN_LIST);
    }

    public void reqSERVICE_COMPONENT_FREQUENTLY_GROUP_ACCOUN_LIST(Context context, ComponentDataServiceListener componentDataServiceListener) {
        this.mListener = componentDataServiceListener;
        // Uses the same URL as the logged-in branch above. There is no guest alternative, since no
        // LogInHelper is passed in.
        requestData(SBConst.getURL(decodeString(keySeed + 1, keySeed | 248, 34)), null, new DataSet(decodeString(40, 47, 56)), 31005);
    }

    public void reqTOTAL_AMOUNT_REQUEST(Context context, String str, ComponentDataServiceListener componentDataServiceListener) {
        this.mListener = componentDataServiceListener;
        DataSet dataSet = new DataSet(decodeString(40, 248, keySeed | 51));
        // str is the only value the caller supplies. The two entries that follow share one decoded
        // value.
        dataSet.setData(decodeString(keySeed | 35, 211, keySeed | 52619), str);
        dataSet.setData(decodeString(keySeed | 33, 233, keySeed | 48691), decodeString(keySeed | 40, keySeed - 5, 36 & (keySeed - 5)));
        dataSet.setData(decodeString(keySeed | 35, (keySeed | 35) | 256, keySeed | 52619), decodeString(keySeed | 40, keySeed - 5, 36 & (keySeed - 5)));
        requestData(SBConst.getURL(decodeString(keySeed + 1, keySeed | 248, 34)), null, dataSet, 31003);
    }

    public void reqBANK_CODE_REQUEST(ComponentDataServiceListener componentDataServiceListener) {
        // Records a LifecycleLogger entry before sending, with a decoded string as its only
        // payload.
        LifecycleLogger.log(6, 1, new Object[]{decodeString(keySeed | 35, 91, 50603)});
        this.mListener = componentDataServiceListener;
        DataSet dataSet = new DataSet();
        // The request carries the string built by parseGenerateCode as a single entry. It is sent
        // in the second requestData argument, and the data set slot is null.
        dataSet.setData(decodeString(keySeed | 33, (keySeed | 33) + 3, 99), parseGenerateCode(decodeString(keySeed | 26, keySeed | 296, keySeed | 81)));
        // Uses a different URL from the list and total-amount requests, because the decoder is
        // given a different length argument.
        requestData(SBConst.getURL(decodeString(keySeed + 3, keySeed | 154, 34)), dataSet, null, 31004);
    }

    /**
     * Builds the payload in this order: a fixed header, then the argument placed into a format
     * pattern, then name-value parts formatted with one shared pattern. Two of those parts are
     * fixed, one carries XMLDataParser.VERSION_VALUE, and one carries DataParser.COM_CHANNEL_KBN.
     * A fixed trailer ends the string.
     */
    public static String parseGenerateCode(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(decodeString(11, 58, keySeed | 43));
        stringBuffer.append(String.format(decodeString(18 | keySeed, (18 | keySeed) - 4, keySeed - 4), new Object[]{str}));
        // The shared pattern is decoded into this local, whose name shadows the method; it is
        // decoded again for the next append.
        String decodeString = decodeString(27, 216, keySeed - 4);
        Object[] objArr = new Object[2];
        objArr[0] = decodeString(keySeed | 27, (keySeed | 27) & 5, keySeed | 50);
        objArr[1] = decodeString(encodedShorts[3], 51, 35);
        stringBuffer.append(String.format(decodeString, objArr));
        stringBuffer.append(String.format(decodeString(27, 216, keySeed - 4), new Object[]{decodeString(keySeed | 34, 48 | keySeed, 73), XMLDataParser.VERSION_VALUE}));
        // The channel part is left out whenever StringUtil reports the channel value as empty.
        if (!StringUtil.isEmptyString(DataParser.COM_CHANNEL_KBN)) {
            stringBuffer.append(String.format(decodeString(27, 216, keySeed - 4), new Object[]{decodeString(keySeed | 26, 96, keySeed | 50), DataParser.COM_CHANNEL_KBN}));
        }
        stringBuffer.append(decodeString(keySeed | 32, 240, keySeed - 4));
        return stringBuffer.toString();
    }

    @Override
    public boolean onReceive(RequestEvent requestEvent) {
        // super.onReceive is not called here, so with no listener set the response is only
        // answered by returning true.
        if (this.mListener != null) {
            this.mListener.onReceiveData(requestEvent);
        }
        return true;
    }

    @Override
    public boolean onFail(RequestEvent requestEvent) {
        // Unlike onReceive, the parent's failure handling runs first and the listener is told
        // afterwards.
        super.onFail(requestEvent);
        if (this.mListener != null) {
            this.mListener.onFailData(requestEvent);
        }
        return true;
    }

    @Override
    public final void onFailData(RequestEvent requestEvent) {
        // A hook that returns true takes over the failure and the parent's onFailData is skipped;
        // with no hook, or a false return, the parent handles it. Marking the method final stops
        // subclasses from bypassing the hook.
        if (this.mOnFailHookingListener == null || !this.mOnFailHookingListener.onHookingUserFail(requestEvent)) {
            super.onFailData(requestEvent);
        }
    }

    // Decodes an obfuscated string from the encoded short table.
    private static String decodeString(int lengthOffset, int startIndex, int initial) {
        short[] table = encodedShorts;
        // Output is 45 - lengthOffset chars, so lengthOffset 40 gives 5 and keySeed | 35 = 39
        // gives 6. A value of 45 leaves a zero-length array whose first write throws, and a value
        // above 45 makes the allocation itself throw.
        int length = 45 - lengthOffset;
        int i = 0;
        // The first char is initial + 13. Each later char adds 2231 minus the table entry at the
        // next index, starting at startIndex + 5.
        int value = initial + 13;
        int si = startIndex + 4;
        char[] out = new char[length];
        int last = length - 1;
        if (table == null) {
            value = value + -last + 2231;
        }
        while (true) {
            si++;
            out[i] = (char) value;
            if (i == last) {
                // Results are interned, so equal strings from separate calls share one instance.
                return new String(out).intern();
            }
            i++;
            value = value + -table[si] + 2231;
        }
    }

    private static final short[] encodedShorts = {101, -124, -60, 43, 2197, 2250, 2252, 2207, 2222, 2224, 2219, 2233, 2213, 2243,
            2229, 2250, 2230, 2226, 2225, 2214, 2251, 2240, 2219, 2234, 2181, 2192, 2219, 2242, 2230, 2257, 2205, 2211,
            2320, 2145, 2252, 2220, 2222, 2247, 2271, 2258, 2228, 2153, 2312, 2218, 2216, 2235, 2242, 2223, 2226, 2253,
            2242, 2232, 2252, 2231, 2229, 2233, 2228, 2248, 2218, 2230, 2241, 2225, 2232, 2224, 2219, 2242, 2230, 2268,
            2155, 2242, 2218, 2238, 2217, 2251, 2225, 2233, 2271, 2258, 2158, 2227, 2308, 2233, 2147, 2226, 2240, 2242,
            2271, 2258, 2147, 2248, 2233, 2214, 2236, 2228, 2311, 2203, 7399, -3385, 9263, -4573, -12501, 2219, 2233,
            2213, 2259, 2226, 2238, 2218, 2231, 2240, 2224, 2212, 2251, 2240, 2219, 2248, 2228, 2234, 2233, 2179, 2219,
            2233, 2231, 2229, 2232, 2294, 2163, 2237, 2224, 2300, 2172, 2222, 2234, 2296, 2179, 2233, 2220, 2231, 2256,
            2205, 2224, 2276, 2185, 2247, 2217, 2230, 2280, 2187, 2233, 2231, 2229, 2232, 2258, 2213, 2218, 2227, 2244,
            2237, 2229, 2286, 2171, 2222, 2234, 2179, 2219, 2233, 2231, 2229, 2232, 2294, 2163, 2237, 2224, 2300, 2172,
            2222, 2234, 2296, 2179, 2233, 2220, 2231, 2256, 2205, 2224, 2280, 2187, 2242, 2230, 2249, 2213, 2218, 2227,
            2244, 2237, 2229, 2286, 2171, 2222, 2234, 2244, 2217, 2245, 2218, 2227, 2252, 2212, 2242, 2225, 2232, 2271,
            2196, 2235, 2224, 2239, 2282, 10315, 2555, -4881, 5307, -4345, 2234, 2181, 2254, 2153, 2314, 2145, 2252,
            2220, 2222, 2247, 2271, 2258, 2228, 2153, 2312, 2218, 2216, 2811, 2095, -4345, 4667, 1279, 4611, 5283, 2234,
            2181, 2244, 2211, 2219, 2242, 2230, 2238, 2249, 2233, 2231, 2227, 2179, 2219, 2233, 2231, 2229, 2232, 2294,
            2163, 2237, 2224, 2300, 2172, 2222, 2234, 2296, 2179, 2233, 2220, 2231, 2256, 2205, 2224, 2280, 2187, 2233,
            2231, 2229, 2232, 2258, 2213, 2218, 2227, 2244, 2237, 2229, 2286, 2171, 2222, 2234, 2248, 2231, 2232, 2232,
            10315, -4225, -1426, 12500, -1889, 2232, 2218, 2234, 2243, 2227, 2219, 2242, 2230, 2237, 2211, 2237, 2243,
            2214, 2229};
    /**
     * Only ever read; it is combined with constants to form decoder arguments, so changing it
     * alters every call that uses it.
     */
    private static int keySeed = 4;
}
