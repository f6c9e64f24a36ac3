/*
 * Bridges Android service binding to a listener. When the system connects, the binder is wrapped
 * as the AIDL service interface and kept in a public field for callers. The listener is then told
 * through onSmartCertBind, with a result built from a decoded message and code 0. A disconnect
 * only clears the field, so callers must check it for null before each use.
 */
package com.soltato.usim.smartcert3rd.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soltato.usim.smartcert3rd.SmartCertAidlService;
import com.soltato.usim.smartcert3rd.SmartCertResult;

public class RemoteServiceConnection implements ServiceConnection {
    private static final byte[] encodedBytes = {89, -24, 113, -60, 0};
    private static int seed = 28;
    public SmartCertAidlService mUSimCertAidlService;
    public SmartCertListener mUsimMobileTokenListener;

    /**
     * The listener must not be null, because onServiceConnected calls it without a check.
     */
    public RemoteServiceConnection(SmartCertListener listener) {
        this.mUsimMobileTokenListener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The field must be set before the listener is notified, so the callback can already use
        // the service.
        this.mUSimCertAidlService = SmartCertAidlService.Stub.asInterface(binder);
        // All three arguments are the table's last byte, so length, offset and start value come
        // from one number; the result is interned.
        SmartCertResult bindResult = new SmartCertResult(decodeText(encodedBytes[4], encodedBytes[4], encodedBytes[4]).intern(), 0);
        this.mUsimMobileTokenListener.onSmartCertBind(bindResult);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        this.mUSimCertAidlService = null;
    }

    // Decodes an obfuscated string from the encoded byte table.
    private static String decodeText(int lengthSeed, int offsetSeed, int startSeed) {
        // Builds lengthSeed*3+2 chars; for example, lengthSeed 1 gives 5. The first char is
        // startSeed*2+49457, and each later char is the previous one minus the table byte at the
        // running offset minus 5180, with reading starting at 4-offsetSeed*3.
        int count = 0;
        byte[] source = encodedBytes;
        int offset = 4 - (offsetSeed * 3);
        int current = (startSeed * 2) + 49457;
        char[] chars = new char[((lengthSeed * 3) + 2)];
        int last = chars.length - 1;
        if (source == null) {
            int delta = -last;
            offset++;
            current = (current + delta) - 5180;
        }
        while (true) {
            chars[count] = (char) current;
            // The post-increment compares the old count, so the loop stops right after writing the
            // last slot.
            if (count++ == last) {
                return new String(chars);
            }
            int delta = -source[offset];
            offset++;
            current = (current + delta) - 5180;
        }
    }
}
