/*
 * Immutable bundle of user and device data: two long ids, five required strings and one optional
 * string. newBuilder takes all required values at once and build checks them, while fromJson
 * parses through the shared JsonHelper Gson and checks them the same way. JSON keys follow the
 * Java field names, so renaming a field such as saGuId changes the wire format, and getters like
 * getGUID and getPassCc2 do not match those keys.
 */
package com.samsung.android.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class UserDataArgs implements Arguments {
    private final String sPassCc2;
    private final String sPassModel;
    private final long sPassUserId;
    private final long sPassDeviceId;
    private final String scAppId;
    private final String accessToken;
    private final String saGuId;
    private final String xSPassCsc;

    private UserDataArgs(Builder builder) {
        sPassCc2 = builder.sPassCc2;
        sPassModel = builder.sPassModel;
        sPassUserId = builder.sPassUserId;
        sPassDeviceId = builder.sPassDeviceId;
        scAppId = builder.scAppId;
        accessToken = builder.accessToken;
        saGuId = builder.saGuId;
        xSPassCsc = builder.xSPassCsc;
    }

    /**
     * Parameter order is user id, device id, then cc2, model, scAppId, accessToken and saGuId; the
     * five strings look alike to the compiler, so a swapped pair is not caught at all.
     */
    public static Builder newBuilder(long sPassUserId, long sPassDeviceId, String sPassCc2, String sPassModel, String scAppId, String accessToken, String saGuId) {
        return new Builder(sPassUserId, sPassDeviceId, sPassCc2, sPassModel, scAppId, accessToken, saGuId);
    }

    /**
     * Missing long ids come back as 0 because Gson leaves primitives at their default and validate
     * does not look at them, while missing strings fail validation. Gson and cast errors are
     * wrapped in IllegalArgumentException.
     */
    public static UserDataArgs fromJson(String json) {
        UserDataArgs result;
        try {
            result = JsonHelper.fromJson(json, UserDataArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        result.validate();
        return result;
    }

    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * The long ids cannot be null and are not range-checked, so 0 or negative values pass; the
     * strings are tested in declaration order and the first null wins.
     */
    public void validate() {
        if (sPassCc2 == null) {
            throw new IllegalArgumentException("spassCc2 is null");
        }
        if (sPassModel == null) {
            throw new IllegalArgumentException("sPassModel is null");
        }
        if (scAppId == null) {
            throw new IllegalArgumentException("scAppId is null");
        }
        if (accessToken == null) {
            throw new IllegalArgumentException("accessToken is null");
        }
        if (saGuId == null) {
            throw new IllegalArgumentException("saGuId is null");
        }
    }

    public String getPassCc2() {
        return sPassCc2;
    }

    public long getPassUserId() {
        return sPassUserId;
    }

    public String getPassModel() {
        return sPassModel;
    }

    public long getPassDeviceId() {
        return sPassDeviceId;
    }

    public String getScAppId() {
        return scAppId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getGUID() {
        return saGuId;
    }

    public String getXSpassCsc() {
        return xSPassCsc;
    }

    public static final class Builder implements Arguments.Builder {
        private String sPassCc2;
        private String sPassModel;
        private long sPassUserId;
        private long sPassDeviceId;
        private String scAppId;
        private String accessToken;
        private String saGuId;
        private String xSPassCsc;

        private Builder(long sPassUserId, long sPassDeviceId, String cc2, String model, String scAppId, String accessToken, String saGuId) {
            this.sPassCc2 = cc2;
            this.sPassModel = model;
            this.sPassUserId = sPassUserId;
            this.sPassDeviceId = sPassDeviceId;
            this.scAppId = scAppId;
            this.accessToken = accessToken;
            this.saGuId = saGuId;
            xSPassCsc = null;
        }

        /**
         * The only optional value; left null, it is omitted from toJson output.
         */
        public final Builder setXSPassCscData(String data) {
            xSPassCsc = data;
            return this;
        }

        public final UserDataArgs build() {
            UserDataArgs result = new UserDataArgs(this);
            result.validate();
            return result;
        }
    }

    /**
     * Lists all eight fields, writing nulls as null, unlike toJson, which omits them.
     */
    @Override
    public String toString() {
        return "UserDataArgs{" + "sPassCc2 = " + sPassCc2 + ", sPassUserId = " + sPassUserId + ", sPassModel = " + sPassModel + ", sPassDeviceId = " + sPassDeviceId + ", scAppId = " + scAppId + ", accessToken = " + accessToken + ", saGuId = " + saGuId + ", xSPassCsc = " + xSPassCsc + "}";
    }
}
