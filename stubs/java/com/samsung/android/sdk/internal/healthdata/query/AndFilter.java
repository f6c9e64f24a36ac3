package com.samsung.android.sdk.internal.healthdata.query;

import com.samsung.android.sdk.healthdata.HealthDataResolver;

/**
 * Stand-in for the Samsung Health SDK's conjunction of filters (the SDK is not served by a
 * registry).
 */
public class AndFilter extends HealthDataResolver.Filter {

    public final HealthDataResolver.Filter[] filters;

    public AndFilter(HealthDataResolver.Filter... filters) {
        this.filters = filters;
    }
}
