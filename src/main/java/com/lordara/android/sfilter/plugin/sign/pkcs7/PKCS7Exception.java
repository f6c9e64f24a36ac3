package com.lordara.android.sfilter.plugin.sign.pkcs7;

public class PKCS7Exception extends Exception
{
    public static boolean loopGuard;
    
    public PKCS7Exception() {
    }
    
    public PKCS7Exception(final String message) {
        super(message);
    }
    
    static {
        PKCS7Exception.loopGuard = false;
    }
}
