/*
 * Integer ids for the three pass counters: fingerprint 0, iris 1 and PIN 2.
 */
package com.samsung.android.pass.common.constants;

public class PassData {
    public static final int PASS_COUNTER_FINGERPRINT = 0;
    public static final int PASS_COUNTER_IRIS = 1;
    public static final int PASS_COUNTER_PIN = 2;
}
