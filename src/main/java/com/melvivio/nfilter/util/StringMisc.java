/*
 * Null-safe helpers: fixNull turns null or empty into "", and isAvailable rejects both.
 */
package com.melvivio.nfilter.util;

public class StringMisc {
	public static String fixNull(String s){
		
		return isAvailable(s)?s:"";
	}
	
	public static boolean isAvailable(String s){
		
		return (s!=null && s.length()>0);
	}
	
}
