package com.samsung.android.sdk.internal.healthdata;

import com.samsung.android.sdk.healthdata.HealthDataResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Samsung Health SDK's aggregate query (the SDK is not served by a registry):
 * the data type, the filter and the aggregate, group and time-group columns asked for.
 */
public class AggregateRequestImpl {

    public final String dataType;
    public final HealthDataResolver.Filter filter;
    public final List<String[]> columns = new ArrayList<String[]>();

    public AggregateRequestImpl(String dataType, HealthDataResolver.Filter filter) {
        this.dataType = dataType;
        this.filter = filter;
    }
}
