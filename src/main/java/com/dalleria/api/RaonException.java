/*
 * Checked exception carrying a public integer code alongside its message; the no-argument form
 * leaves code at 0.
 */
package com.dalleria.api;

public class RaonException extends Exception {
    private static final long serialVersionUID = 1;
    public int code;

    public RaonException() {
        super();
    }

    public RaonException(int code, String s) {
        super(s);
        this.code = code;
    }
}
