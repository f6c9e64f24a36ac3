/*
 * Protocol-level exception whose message, when a nested exception is given, is prefixed with that
 * exception's toString and " : ".
 */
package com.lordara.inisafenet.iniplugin;

public class ProtocolException extends LordaraException {

    public static boolean stackTrace = false;
    Exception subExt = null;

    public ProtocolException(String msg) {
        super(msg);
    }

    public ProtocolException(String msg, Exception subExt) {
        super(msg);
        this.subExt = subExt;
    }

    public String getMessage() {
        if (subExt == null)
            return super.getMessage();
        else
            return subExt.toString() + " : " + super.getMessage();
    }

    public String toString() {
        return this.getMessage();
    }
}
