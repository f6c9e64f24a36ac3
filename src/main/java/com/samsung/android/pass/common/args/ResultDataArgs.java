/*
 * Immutable reply carrying an operation code, an error code and three optional strings. Instances
 * are made through newBuilder and build or parsed with fromJson, and validate accepts them only
 * when OpCode.contains reports the operation code as known. The shared JsonHelper Gson converts to
 * and from JSON using the Java field names.
 */
package com.samsung.android.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.pass.common.OpCode;

public class ResultDataArgs implements Arguments {
    private final int operationCode;
    private final int errorCode;
    private final String authenticateResult;
    private final String pinProvisionKey;
    private final String additionalData;

    private ResultDataArgs(Builder builder) {
        operationCode = builder.operationCode;
        errorCode = builder.errorCode;
        authenticateResult = builder.authenticateResult;
        pinProvisionKey = builder.pinProvisionKey;
        additionalData = builder.additionalData;
    }

    /**
     * Both codes are plain ints; errorCode takes any value, while operationCode must pass the
     * OpCode check in build.
     */
    public static Builder newBuilder(int operationCode, int errorCode) {
        return new Builder(operationCode, errorCode);
    }

    /**
     * A field absent from the JSON leaves its int at 0, so a document without operationCode is
     * accepted only if OpCode.contains(0) is true. Parse and cast errors are rethrown as
     * IllegalArgumentException.
     */
    public static ResultDataArgs fromJson(String json) {
        ResultDataArgs result;
        try {
            result = JsonHelper.fromJson(json, ResultDataArgs.class);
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
     * Only operationCode is checked; the strings may all be null and errorCode is never inspected.
     */
    public void validate() {
        if(!OpCode.contains(operationCode)) {
            throw new IllegalArgumentException("operationCode is not supported");
        }
    }

    public int getOperationCode() {
        return operationCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPinProvisionKey() { return pinProvisionKey; }

    public String getAuthenticateResult() {
        return authenticateResult;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public static final class Builder implements Arguments.Builder {
        private int operationCode;
        private int errorCode;
        private String authenticateResult;
        private String pinProvisionKey;
        private String additionalData;

        private Builder(int operationCode, int errorCode) {
            this.operationCode = operationCode;
            this.errorCode = errorCode;
            authenticateResult = null;
            pinProvisionKey = null;
            additionalData = null;
        }

        /**
         * authenticateResult is stored as an opaque string; nothing here parses or checks its
         * contents.
         */
        public final Builder setAuthenticateResult(String data) {
            authenticateResult = data;
            return this;
        }

        public final Builder setPinProvisionKey(String data) {
            pinProvisionKey = data;
            return this;
        }

        public final Builder setAdditionalData(String data) {
            additionalData = data;
            return this;
        }

        public final ResultDataArgs build() {
            ResultDataArgs result = new ResultDataArgs(this);
            result.validate();
            return result;
        }
    }

    @Override
    public String toString() {
        return "ResultDataArgs{" + "operationCode = " + operationCode + ", errorCode = " + errorCode + ", authenticateResult = " + authenticateResult + ", pinProvisionKey = " + pinProvisionKey + ", additionalData = " + additionalData + "}";
    }
}
