/*
 * Keeps one certificate entry and token in static fields shared process-wide; the token expires
 * after a sliding idle timeout.
 */
package com.lordara.android.sfilter.plugin.pki.action;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

public class CertCache {
	/**
	 * 20 minutes, i.e. 1,200,000 ms.
	 */
	static long CertCacheTime = 1000 * 60 * 20;
	static long cacheStartTime = 0;
	
	static CertificateEntry cacheEntry = null;
	static X509Token cacheToken = null;
	
	public static void clearCache() {
		// With the timeout at 0, getCachedToken returns null even after setCacheObject until
		// setCertCacheTime is called.
		CertCacheTime = 0;
		cacheStartTime = 0;
		cacheEntry = null;
		cacheToken = null;
	}
	
	public static CertificateEntry getCachedEntry() {
		return cacheEntry;
	}
	
	public static X509Token getCachedToken() {
		if(isTimeOver()) {
			return null;
		}
		else {
			// Each hit restarts the idle window.
			cacheStartTime = System.currentTimeMillis();
			return cacheToken;
		}
	}
	
	static boolean isTimeOver() {
		if ((System.currentTimeMillis() - cacheStartTime) >= CertCacheTime) {
			return true;
		} 
		else {
			return false;
		}
	}
	
	public static void setCacheObject(CertificateEntry entry, X509Token aToken) {
		cacheEntry = entry;
		cacheToken = aToken;
		cacheStartTime = System.currentTimeMillis();
	}
	
	public static void setCertCacheTime(long minutes) {
		// E.g. 5 minutes gives 300,000 ms.
		CertCacheTime = 1000 * 60 * minutes;
	}
}
