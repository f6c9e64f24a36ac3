/*
 * Immutable result of an authentication, carrying three required strings (svcUserId, svcAuthType,
 * svcAuthToken) and four optional ones, including two certificates and a bind assertion. It is
 * created through newBuilder, optional setters and build, or parsed with fromJson, and both paths
 * call validate before handing the object out. Serialization uses the shared JsonHelper Gson, so
 * JSON keys are the Java field names and null optional fields are omitted.
 */
package com.samsung.android.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class AuthenticateResult implements Arguments {
    private final String svcUserId;
    private final String svcEventId;
    private final String svcAuthType;
    private final String svcAuthToken;
    private final String accountKeyCert;
    private final String deviceRootKeyCert;
    private final String bindAssertion;

    private AuthenticateResult(Builder builder) {
        svcUserId = builder.svcUserId;
        svcEventId = builder.svcEventId;
        svcAuthType = builder.svcAuthType;
        svcAuthToken = builder.svcAuthToken;
        deviceRootKeyCert = builder.deviceRootKeyCert;
        accountKeyCert = builder.accountKeyCert;
        bindAssertion = builder.bindAssertion;
    }

    /**
     * The argument order is user id, token, then type, which differs from the field order;
     * swapping the last two compiles silently because both are strings.
     */
    public static Builder newBuilder(String svcUserId, String svcAuthToken, String svcAuthType) {
        return new Builder(svcUserId, svcAuthToken, svcAuthType);
    }

    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Only the three builder-constructor values are required; svcEventId, the two certificates and
     * bindAssertion may stay null. The first null found, in the order user id, type, token,
     * decides the message.
     */
    public void validate() {
        if (svcUserId == null) {
            throw new IllegalArgumentException("svcUserId is null");
        }
        if (svcAuthType == null) {
            throw new IllegalArgumentException("svcAuthType is null");
        }
        if (svcAuthToken == null) {
            throw new IllegalArgumentException("svcAuthToken is null");
        }
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcAuthType() {
        return svcAuthType;
    }

    public String getSvcAuthToken() {
        return svcAuthToken;
    }

    public String getAccountKeyCert() {
        return accountKeyCert;
    }

    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    public String getBindAssertion() {
        return bindAssertion;
    }

    /**
     * Reads the fields directly rather than through the getters and lists every field, writing
     * nulls as null.
     */
    @Override
    public String toString() {
        return "AuthenticateResult{" +
                "svcUserId = " + svcUserId +
                ", svcEventId = " + svcEventId +
                ", svcAuthType = " + svcAuthType +
                ", svcAuthToken = " + svcAuthToken +
                ", accountKeyCert = " + accountKeyCert +
                ", deviceRootKeyCert = " + deviceRootKeyCert +
                ", bindAssertion = " + bindAssertion +
                '}';
    }

    public static final class Builder implements Arguments.Builder {
        private String svcUserId;
        private String svcEventId;
        private String svcAuthType;
        private String svcAuthToken;
        private String deviceRootKeyCert;
        private String accountKeyCert;
        private String bindAssertion;

        /**
         * Optional fields start as null, so a result built without setters carries only the three
         * required values.
         */
        private Builder(String svcUserId, String svcAuthToken, String svcAuthType) {
            this.svcUserId = svcUserId;
            this.svcEventId = null;
            this.svcAuthType = svcAuthType;
            this.svcAuthToken = svcAuthToken;
            this.deviceRootKeyCert = null;
            this.accountKeyCert = null;
            this.bindAssertion = null;
        }

        public final Builder setSvcEventId(String svcEventId) {
            this.svcEventId = svcEventId;
            return this;
        }

        public final Builder setAccountKeyCert(String accountKeyCert) {
            this.accountKeyCert = accountKeyCert;
            return this;
        }

        public final Builder setDeviceRootKeyCert(String deviceRootKeyCert) {
            this.deviceRootKeyCert = deviceRootKeyCert;
            return this;
        }

        public final Builder setBindAssertion(String bindAssertion) {
            this.bindAssertion = bindAssertion;
            return this;
        }

        /**
         * validate runs here, so a builder given a null token or type fails at build rather than
         * when the result is later read.
         */
        public final AuthenticateResult build() {
            AuthenticateResult result = new AuthenticateResult(this);
            result.validate();
            return result;
        }
    }

    /**
     * Malformed JSON and Gson's internal errors become IllegalArgumentException with the original
     * as cause. Because Gson writes the fields reflectively and skips the Builder, the
     * required-field check is repeated before returning.
     */
    public static AuthenticateResult fromJson(String json) {
        AuthenticateResult result;
        try {
            result = JsonHelper.fromJson(json, AuthenticateResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }
}
