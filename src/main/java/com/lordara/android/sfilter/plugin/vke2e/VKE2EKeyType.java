/*
 * Lists four integer key type codes, 0 to 3, in a package-visible array.
 */
package com.lordara.android.sfilter.plugin.vke2e;

public final class VKE2EKeyType {

    static int[] keyTypes = {
            0,
            1,
            2,
            3
    };

}
