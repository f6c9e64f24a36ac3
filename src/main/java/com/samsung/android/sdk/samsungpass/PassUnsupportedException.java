/*
 * Exception that carries an integer error type alongside its message. SERVICE_CONNECTION_FAILED is
 * derived in the static block as BASE_EXCEPTION_CODE minus one, giving -1, and getErrorType
 * returns the errorType passed to the constructor.
 */
package com.samsung.android.sdk.samsungpass;

public class PassUnsupportedException extends Exception {
    private static int BASE_EXCEPTION_CODE;
    public static int SERVICE_CONNECTION_FAILED;
    private int mErrorType;

    static {
        BASE_EXCEPTION_CODE = 0;
        SERVICE_CONNECTION_FAILED = BASE_EXCEPTION_CODE - 1;
    }

    public PassUnsupportedException(String msg, int errorType) {
        super(msg);
        this.mErrorType = BASE_EXCEPTION_CODE;
        this.mErrorType = errorType;
    }

    public int getErrorType() {
        return this.mErrorType;
    }
}
