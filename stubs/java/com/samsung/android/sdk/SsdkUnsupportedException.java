package com.samsung.android.sdk;

/**
 * Stand-in for the device SDK's "not supported here" exception: type 0 when the device is not of
 * the maker, 1 when the device lacks the feature.
 */
public class SsdkUnsupportedException extends Exception {
    public static final int VENDOR_NOT_SUPPORTED = 0;
    public static final int DEVICE_NOT_SUPPORTED = 1;

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
