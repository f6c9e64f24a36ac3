package com.lordara.android.sfilter.plugin.vke2e;

/**
 * The VKE2E keypad's seed state: the key mapping of the seed the server sent, null until a seed
 * is loaded.
 */
public class VKE2EPlugin {

	static VKE2EMappingInfo mappingInfo = null;

	public static VKE2EMappingInfo getE2EMappingInfo() {
		return mappingInfo;
	}
}
