/*
 * An empty class with only a no-argument constructor, holding no state and no behavior.
 */
package com.selrilia.sswf.common.dataservice;

public class SBSettingDataService {
    public SBSettingDataService() {
    }
}
