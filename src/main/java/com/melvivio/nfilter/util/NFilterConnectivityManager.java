/*
 * Reports Wi-Fi state as a map of strings. wifiConnectivity gets the system service named by
 * decodeString and asks it for the Wi-Fi NetworkInfo. Only when that network is connected or
 * connecting does it return four key/value pairs, all built by decodeString; otherwise it returns
 * null.
 */
package com.melvivio.nfilter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NFilterConnectivityManager {
    private static final short[] encodedChars = {45, 121, -15, -114, -178, -193, -169, -182, -187, -15240, 17840, -192, -179, -180, -171, -178, -197, -169, -193, -167, -191, -185, -1696, -16308, 14324, -2668, 8005, -20389, -227, -198, -145, -215, -116, 14757, 1024, -16312, 14311, 3756, -2923, -15864, 17016, -2312, -15244, 14440, -4033, 3981, -15108, 19956, -7384, 6344, -19636, 15700, -16060, 14308, 1055, 3897, -208, -19966, -166, 21160, -5501, -16199, 16064, -1713, -3939, 4552, 5512, -5833, 3897, 968, -21159, 4552, -5136, -169, -191, -172, -173, -176, -172, -194, -180, -162, -186, -178};
    private static int seed = 82;

    public Map<String, String> wifiConnectivity(Context context){
        Map<String, String> result = null;
        // The cast assumes the decoded name selects the ConnectivityManager service.
        // getNetworkInfo returns null on devices without that network type, which the check below
        // covers.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(decodeString(7, 0, 11));
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if(ni != null && ni.isConnectedOrConnecting()){
            result = new HashMap<String, String>();
            // With seed 82, seed & 15 is 2, so this value has three characters; the seed & 63 on
            // the next line is 18.
            result.put(decodeString(69, 17, 4), decodeString(5, 50409, seed & 15));
            result.put(decodeString(74, 10, 6), decodeString(seed & 63, 47825, 49));
            result.put(decodeString(73, 12, 1), decodeString(5, 50597, 0));
            result.put(decodeString(0, 0, 5), decodeString(67, 50401, seed & 15));
        }

        return result;
    }
    /**
     * Builds lengthSeed+1 chars: the first is valueSeed+99 and each next one is value -
     * table[index] - 180, with index starting at indexSeed+4 and rising by one per char.
     */
    private static String decodeString(int indexSeed, int valueSeed, int lengthSeed){
        int position = 0, value = valueSeed + 99, index = indexSeed + 4;
        short[] table = encodedChars;
        char[] decoded = new char[lengthSeed + 1];
        while (true){
            decoded[position++] = (char)value;
            if(position == lengthSeed + 1 ){
                return new String(decoded).intern();
            }
            value = - table[index++] + value - 180;
        }
    }
}
