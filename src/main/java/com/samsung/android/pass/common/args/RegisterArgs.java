/*
 * Immutable argument set for a register request: app id, app version and authenticator are all
 * required, and additionalData is optional. Objects come from newBuilder plus build or from
 * fromJson, and both paths end in validate, so a returned instance never has a null required
 * field. JSON conversion uses the shared JsonHelper Gson, keyed by the Java field names.
 */
package com.samsung.android.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class RegisterArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String authenticator;
    private final String additionalData;

    private RegisterArgs(Builder builder) {
        sPassAppId = builder.sPassAppId;
        sPassAppVer = builder.sPassAppVer;

        authenticator = builder.authenticator;
        additionalData = builder.additionalData;
    }

    /**
     * Unlike the authenticate arguments, authenticator is a required constructor argument here
     * rather than an optional setter.
     */
    public static Builder newBuilder(String sPassAppId, String sPassAppVer, String authenticator) {
        return new Builder(sPassAppId, sPassAppVer, authenticator);
    }

    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Checks app id, then version, then authenticator, throwing on the first null; an empty string
     * passes.
     */
    @Override
    public void validate() {
        if (sPassAppId == null) {
            throw new IllegalArgumentException("App Id is null");
        }
        if (sPassAppVer == null) {
            throw new IllegalArgumentException("App version is null");
        }
        if (authenticator == null) {
            throw new IllegalArgumentException("authenticator is null");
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

    public String getAdditionalData() {
        return additionalData;
    }

    public static final class Builder implements Arguments.Builder {
        private String sPassAppId;
        private String sPassAppVer;

        private String additionalData;
        private String authenticator;

        private Builder(String sPassAppId, String sPassAppVer, String authenticator) {
            this.sPassAppId = sPassAppId;
            this.sPassAppVer = sPassAppVer;
            this.authenticator = authenticator;
            additionalData = null;
        }

        public final Builder setAdditionalData(String data) {
            additionalData = data;
            return this;
        }

        /**
         * Setters may run in any order before build; validation happens only here, not as each
         * value is set.
         */
        public final RegisterArgs build() {
            RegisterArgs supportArgs = new RegisterArgs(this);
            supportArgs.validate();
            return supportArgs;
        }
    }
    /**
     * Gson and cast failures are wrapped in IllegalArgumentException; since Gson fills fields
     * without using the Builder, validate is repeated here.
     */
    public static RegisterArgs fromJson(String json) {
        RegisterArgs result;
        try {
            result = JsonHelper.fromJson(json, RegisterArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        result.validate();
        return result;
    }

    @Override
    public String toString() {
        return "RegisterArgs{" +
                "AppId = " + sPassAppId +
                ", AppVer = " + sPassAppVer +
                ", authenticator = " + authenticator +
                ", addtionalData = " + additionalData +
                '}';
    }
}
