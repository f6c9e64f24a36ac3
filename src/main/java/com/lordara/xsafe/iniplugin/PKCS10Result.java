/*
 * Mutable holder for the outcome of a request step: an encrypted private key plus a success flag,
 * message, error text and exception. Nothing is validated, and success stays false until
 * setSuccess is called.
 */
package com.lordara.xsafe.iniplugin;

public class PKCS10Result {

    private byte[] encPrivateKey;
    private boolean success;
    private String message;
    private String errorMsg;
    private Exception ex;

    public PKCS10Result() {
    }

    /**
     * Keeps the caller's array reference as given, so later changes to that array show through
     * getEncPrivateKey.
     */
    public PKCS10Result(byte[] encPrivateKey) {
        this.encPrivateKey = encPrivateKey;
    }

    public byte[] getEncPrivateKey() {
        return encPrivateKey;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public java.lang.Exception getEx() {
        return ex;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setEx(java.lang.Exception ex) {
        this.ex = ex;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
