package com.samsung.android.sdk.healthdata;

/**
 * Stand-in for the Samsung Health SDK's connection error (the SDK is not served by a registry):
 * errorCode is the error code (2 the Samsung Health app is not installed, 4 it is too old, 6 it is
 * disabled, 8 its signature is not the expected one, 1 the connection failed).
 */
public class HealthConnectionErrorResult {

    public final int errorCode;

    public HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
