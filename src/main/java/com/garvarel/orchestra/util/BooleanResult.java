package com.garvarel.orchestra.util;

/**
 * A boolean that a callee sets for its caller.
 */
public class BooleanResult {

    public boolean value;

    public BooleanResult() {
    }

    public BooleanResult(boolean value) {
        this.value = value;
    }
}
