package com.samsung.android.sdk.healthdata;

/**
 * Stand-in for the Samsung Health SDK's service initializer (the SDK is not served by a
 * registry): initialized is true once the app initialized it.
 */
public class HealthDataService {

    public static boolean initialized;

    public HealthDataService() {
    }
}
