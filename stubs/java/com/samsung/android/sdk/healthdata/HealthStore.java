package com.samsung.android.sdk.healthdata;

import android.content.Context;

/**
 * Stand-in for the Samsung Health SDK's data store base (the SDK is not served by a registry):
 * the connection to the Samsung Health app's data service. connected is true once the service is
 * bound.
 */
public class HealthStore {

    public Context context;
    public volatile boolean connected;

    public HealthStore(Context context) {
        this.context = context;
    }
}
