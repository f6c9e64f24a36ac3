/*
 * Immutable argument set for an authenticate request, holding two required identifiers and four
 * optional strings. Instances come either from newBuilder followed by setters and build, or from
 * fromJson. Both routes end in validate, so an object obtained through them has non-null
 * sPassAppId and sPassAppVer. toJson and fromJson use the shared JsonHelper Gson, which maps each
 * field by its Java name, so renaming a field changes the JSON keys.
 */
package com.samsung.android.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class AuthenticateArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;

    // optional
    private final String authenticator;
    private final String additionalData;
    private final String svcUserId;
    private final String svcEventId;

    private AuthenticateArgs(Builder builder) {
        sPassAppId = builder.sPassAppId;
        sPassAppVer = builder.sPassAppVer;

        authenticator = builder.authenticator;
        svcUserId = builder.svcUserId;
        svcEventId = builder.svcEventId;
        additionalData = builder.additionalData;
    }
    public static Builder newBuilder(String sPassAppId, String sPassAppVer) {
        return new Builder(sPassAppId, sPassAppVer);
    }

    /**
     * Gson parse failures and cast errors are rethrown as IllegalArgumentException with the cause
     * kept, so callers handle one exception type for bad input. Gson fills the final fields
     * directly rather than through the Builder, which is why validate runs again afterwards.
     */
    public static AuthenticateArgs fromJson(String json) {
        AuthenticateArgs result;
        try {
            result = JsonHelper.fromJson(json, AuthenticateArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        result.validate();
        return result;
    }

    /**
     * Null optional fields are left out of the output, since the shared Gson does not serialize
     * nulls.
     */
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        if (sPassAppId == null) {
            throw new IllegalArgumentException("appId is null");
        }
        if (sPassAppVer == null) {
            throw new IllegalArgumentException("appVer is null");
        }
    }

    public String getAppId() {
        return sPassAppId;
    }

    public String getAppVer() {
        return sPassAppVer;
    }

    public String getAuthenticator() {
        return authenticator;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public static final class Builder implements Arguments.Builder {
        private String sPassAppId;
        private String sPassAppVer;

        private String additionalData;
        private String authenticator;
        private String svcUserId;
        private String svcEventId;

        /**
         * Required values are only stored here; a null is not rejected until build calls validate.
         */
        private Builder(String sPassAppId, String sPassAppVer) {
            this.sPassAppId = sPassAppId;
            this.sPassAppVer = sPassAppVer;

            authenticator = null;
            additionalData = null;
            svcUserId = null;
            svcEventId = null;
        }

        public final Builder setAdditionalData(String data) {
            additionalData = data;
            return this;
        }

        public final Builder setAuthenticator(String data) {
            authenticator = data;
            return this;
        }

        public final Builder setSvcUserId(String svcUserId) {
            this.svcUserId = svcUserId;
            return this;
        }

        public final Builder setSvcEventId(String svcEventId) {
            this.svcEventId = svcEventId;
            return this;
        }

        /**
         * Setters may be called any number of times before this, each call overwriting the earlier
         * value; setting null just leaves the field empty.
         */
        public final AuthenticateArgs build() {
            AuthenticateArgs supportArgs = new AuthenticateArgs(this);
            supportArgs.validate();
            return supportArgs;
        }
    }

    @Override
    public String toString() {
        return "AuthenticateArgs{" +
                "AppId = " + getAppId() +
                ", AppVer = " + getAppVer() +
                ", authenticator = " + getAuthenticator() +
                ", svcUserId = " + getSvcUserId() +
                ", svcEventId = " + getSvcEventId() +
                ", addtionalData = " + getAdditionalData() +
                '}';
    }
}
