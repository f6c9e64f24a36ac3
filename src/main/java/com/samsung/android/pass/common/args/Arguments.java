/*
 * Contract for self-validating argument objects serialized to JSON through builders.
 */
package com.samsung.android.pass.common.args;

import java.io.Serializable;

public interface Arguments extends Serializable {
    void validate();
    String toJson();

    interface Builder {
        Arguments build();
    }
}
