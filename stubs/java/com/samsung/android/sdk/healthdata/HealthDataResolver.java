package com.samsung.android.sdk.healthdata;

import com.samsung.android.sdk.internal.database.BulkCursorDescriptor;
import com.samsung.android.sdk.internal.healthdata.AggregateRequestImpl;
import com.samsung.android.sdk.internal.healthdata.query.AndFilter;

/**
 * Stand-in for the Samsung Health SDK's data resolver (the SDK is not served by a registry). Its
 * queries run in the Samsung Health app, which is not here: a query needs a connected store and
 * is refused otherwise.
 */
public class HealthDataResolver {

    public static class Filter {
        public String property;
        public Object value;
        public String operator;

        /** property >= value. */
        public static Filter greaterThanEquals(String property, Object value) {
            return comparison(property, ">=", value);
        }

        /** property <= value. */
        public static Filter lessThanEquals(String property, Object value) {
            return comparison(property, "<=", value);
        }

        public static AndFilter and(Filter first, Filter second) {
            return new AndFilter(first, second);
        }

        private static Filter comparison(String property, String operator, Object value) {
            Filter filter = new Filter();
            filter.property = property;
            filter.operator = operator;
            filter.value = value;
            return filter;
        }
    }

    public static class AggregateRequest {

        public enum AggregateFunction {
            COUNT,
            SUM
        }

        public enum TimeGroupUnit {
            DAILY
        }

        public static class Builder {
            /** The data type. */
            public String dataType;
            /** The filter. */
            public Filter filter;
            private AggregateRequestImpl request;

            private AggregateRequestImpl request() {
                if (request == null) request = new AggregateRequestImpl(dataType, filter);
                return request;
            }

            /** Adds an aggregate of property under alias. */
            public Builder addFunction(AggregateFunction function, String property, String alias) {
                request().columns.add(new String[]{function.name(), property, alias});
                return this;
            }

            /** Groups by property under alias. */
            public Builder addGroup(String property, String alias) {
                request().columns.add(new String[]{"GROUP", property, alias});
                return this;
            }

            /** Groups by time unit of property under alias, with the time offset column. */
            public Builder setTimeGroup(TimeGroupUnit unit, String property, String offsetProperty, String alias) {
                request().columns.add(new String[]{unit.name(), property, offsetProperty, alias});
                return this;
            }

            public AggregateRequestImpl build() {
                return request();
            }
        }
    }

    public static class AggregateResult {
        /** The rows, when the query gave any. */
        public BulkCursorDescriptor descriptor;
        /** The data type. */
        public String dataType;
        /** Whether the rows were taken. */
        public boolean taken;
    }

    private final HealthStore store;

    public HealthDataResolver(HealthStore store) {
        this.store = store;
    }

    public HealthResultHolder<AggregateResult> aggregate(AggregateRequestImpl request) {
        if (!store.connected) throw new IllegalStateException("The health data store is not connected.");
        throw new IllegalStateException("The Samsung Health app is not here to run " + request.dataType + ".");
    }
}
