package com.samsung.android.sdk.pass;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.SsdkUnsupportedException;

import o.SamsungDevice;

/**
 * Stand-in for the fingerprint SDK's entry class. initialize refuses, as the SDK does, a device of
 * another maker (type 0) or one without a fingerprint sensor (type 1).
 */
public class Spass {

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!SamsungDevice.isSamsungDevice()) {
            throw new SsdkUnsupportedException("This is not Samsung device!!!", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            throw new SsdkUnsupportedException("This device does not have a fingerprint sensor", SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
    }
}
