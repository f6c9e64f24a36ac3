/*
 * Adds a hook to the framework's DataService that runs before each received response is handled.
 * If the response's parsed data set has a key that, with the parser's default request prefix
 * removed, equals a fixed string, the data set is passed to the application object and the time
 * this takes is logged. Every response then goes on to the parent's pre-processing.
 */
package com.selrilia.bank.sbank.dataservice;

import android.content.Context;

import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

public class BaseDataService extends DataService {
    public static final int SERVICE_VERSION_OFFSET = 0;

    public BaseDataService(DataServiceListener dataServiceListener) {
        super(dataServiceListener);
    }

    @Override
    public boolean onReceivePreProcessing(RequestEvent requestEvent) {
        // getPaseData may return null; dataKey then stays null and the key test below fails at
        // once.
        DataSet dataSet = requestEvent.getPaseData();
        String dataKey = null;
        if (dataSet != null) {
            dataKey = dataSet.getKey();
        }
        // replace removes every occurrence of the default prefix, so a key matches with or without
        // that prefix.
        if (dataKey != null && dataKey.length() > 0 && dataKey.replace(DataParser.REQ_R_DEFAULT_PREFIX, "").equals(decodeString(0, 0, 9).intern())) {
            Context context = getContext();
            // With no context there is no application object to store into, so the store is
            // skipped but the parent still runs.
            if (context != null) {
                log.startPerformance();
                ((BaseApplication) context.getApplicationContext()).set0011DataSet(dataSet, false);
                log.endPerformance(decodeString(0, 1, -1).intern());
            }
        }
        return super.onReceivePreProcessing(requestEvent);
    }

    private static final byte[] encodedBytes = {39, -106, -121, 28, -43, -23, -22, -23, -40, 44, -14, -20, -24, -32, -43, -23, -22, -23};
    private static int keySeed = 68;

    // Decodes an obfuscated string from the encoded byte table.
    private static String decodeString(int keyOffset, int lengthFactor, int startIndex) {
        // Each output byte is the running key, and the next key adds the table byte at the
        // advancing index plus 23. The length is lengthFactor * 6 + 5, so a lengthFactor of 0
        // gives 5 bytes and 1 gives 11.
        int key = 68 - keyOffset * 3;
        int i = 0;
        byte[] ba = encodedBytes;
        int si = startIndex + 4;
        int length = lengthFactor * 6 + 5;
        byte[] out = new byte[length];
        if (ba == null) {
            key = si + length + 23;
        }
        while (true) {
            int pos = i;
            si++;
            i++;
            out[pos] = (byte) key;
            if (i == length) {
                return new String(out, 0);
            }
            key = key + ba[si] + 23;
        }
    }
}
