package com.lordara.pkcs.pkcs7;

public class PKCS7Exception extends RuntimeException // the core PKCS7Manager calls its throwers undeclared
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
