/*
 * Checked exception carrying a message plus an optional error code and nested exception; the code
 * defaults to an empty string, and the message field stays null unless the two- or three-argument
 * constructor sets it.
 */
package com.lordara.inisafenet.exception;

public class INISAFENetException extends Exception {

    private String errorCode = "";
    private String errorMessage = null;
    /**
     * Kept apart from the Throwable cause, since only the message is passed to super.
     */
    Exception subExt = null;

    public INISAFENetException() {
        super("INISAFENetException");
    }

    public INISAFENetException(String errorMessage) {
        super(errorMessage);
    }

    public INISAFENetException(String errorMessage, String errorCode) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public INISAFENetException(String errorMessage, String errorCode, Exception subExt) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.subExt = subExt;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
