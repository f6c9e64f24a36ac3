/*
 * Checked exception for PKCS#7 processing failures, optionally carrying a message.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

public class PKCS7Exception extends Exception {

    public static boolean enabled;

    public PKCS7Exception() {
        super();
    }

    public PKCS7Exception(String msg) {
        super(msg);
    }
}
