/*
 * Checked exception with an optional message and no extra state.
 */
package com.dalleria.ks;

public class KSException extends Exception {
    private static final long serialVersionUID = 1;

    public KSException() {
        super();
    }

    public KSException(String s) {
        super(s);
    }
}
