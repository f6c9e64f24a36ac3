/*
 * Declares two request tags, TAG_PUSH_REG (0) and TAG_PUSH_SEARCH (1), and otherwise only hands
 * its listener to DataService.
 */
package com.selrilia.sswf.common.dataservice;

import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class SBPushDataService extends DataService {
    public static int TAG_PUSH_REG = 0;
    public static int TAG_PUSH_SEARCH = 1;

    public SBPushDataService(DataServiceListener listener) {
        super(listener);
    }
}
