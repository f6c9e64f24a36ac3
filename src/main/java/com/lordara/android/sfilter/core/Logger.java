/*
 * Sends leveled log lines to one backend chosen when the class loads: an Android-backed logger if
 * it can be built and used, otherwise a default one. Each public method checks the static
 * threshold first, then joins context, source and message with two fixed separators and forwards
 * the result to the backend.
 */
package com.lordara.android.sfilter.core;

public class Logger {
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	public static final int NONE = 0;
	
	public static boolean enabled;
	
	/**
	 * Threshold used by isLevelEnabled; the DEBUG default lets every level through, while NONE (0)
	 * blocks all output because the lowest message level, ERROR, is 1.
	 */
	private static int level = DEBUG;
	
	
	public static int getLevel() {
		return level;
	}
	public static void setLevel(int level) {
		Logger.level = level;
	}
	/**
	 * Separators placed between context and source, and between source and message, in every
	 * formatted line.
	 */
	private static final String[] delimiters = new String[] {decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))};
	
	/**
	 * Fallback backend; the static block below replaces it when the Android-backed logger works.
	 */
	static LoggerSpec logger = new DefaultLogger();
	
	static {
		try {
			logger = new InvokeAndroidLogger();
			// This probe call makes a broken backend fail here, at class load, so it is swapped
			// before any real message is logged.
			logger.d("");
		} catch(Throwable t) {
			logger = new DefaultLogger();
			warnMessage(decodeString(toCharBuffer("")));
		}
	}
	
	private static void logInfo(String info) {
		logger.i(info);
	}
	
	private static void logDebug(String debug, Throwable t) {
		logger.d(debug, t);
	}
	
	/**
	 * A message passes when the threshold is at or above its level, e.g. with the threshold at
	 * WARNING (2), info (3) is dropped and error (1) is logged.
	 */
	private static boolean isLevelEnabled(int l) {
		return getLevel() >= l;
	}
	
	private static void debugMessage(String msg) {
		logger.d(msg);
	}
	
	private static void logError(String error, Throwable t) {
		logger.e(error, t);
	}
	
	private static void errorMessage(String msg) {
		logger.e(msg);
	}
	
    private static void logWarning(String warns, Throwable t) {
    	logger.w(warns, t);
    }
    
    private static void warnMessage(String msg) {
    	logger.w(msg);
    }
    
	public static void debug(String ctx, String source, String t) {
		if(!isLevelEnabled(DEBUG))
			return;
		
		// For debug("Net", "Proxy", "open") the backend receives "Net", the first separator,
		// "Proxy", the second separator, then "open".
		debugMessage (ctx + delimiters[0] + source + delimiters[1] + t);
	}
	
	public static void debug(String ctx, String source, String f, Throwable t) {
		if(!isLevelEnabled(DEBUG))
			return;
		logDebug(ctx + delimiters[0] + source + delimiters[1] + f, t);
	}
	
	public static void error(String ctx, String source, String t) {
		if(!isLevelEnabled(ERROR))
			return;
		
		errorMessage(ctx + delimiters[0] + source + delimiters[1] + t);
	}
	
	public static void error(String ctx, String source, String t, Throwable throwable) {
		if(!isLevelEnabled(ERROR))
			return;
		
		logError(ctx + delimiters[0] + source + delimiters[1] + t, throwable);
	}
	
	public static void info(String ctx, String source, String t) {
		if(!isLevelEnabled(INFO))
			return;
		
		logInfo(ctx + delimiters[0] + source + delimiters[1] + t);
	}
	
	public static void warn(String ctx, String source, String t) {
		if(!isLevelEnabled(WARNING))
			return;
		
		warnMessage(ctx + delimiters[0] + source + delimiters[1] + t);
	}
	
	public static void warn(String ctx, String source, String t, Throwable throwable) {
		if(!isLevelEnabled(WARNING))
			return;
		
		logWarning(ctx + delimiters[0] + source + delimiters[1] + t, throwable);
	}
	
	/**
	 * Only a one-character input is changed here, by XOR with 'e'; empty and longer inputs return
	 * the same array on the first pass of the loop.
	 */
	private static char[] toCharBuffer(String txt) {
		char[] data = txt.toCharArray();
		int length;
		do {
			length = data.length;
			// a blank string has nothing to unmask
			if (length >= 2 || length == 0)
				return data;
		} while (length == 0);
		// a single character carries one extra mask
		data[0] = (char) (data[0] ^ 'e');
		return data;
	}
	
	/**
	 * Overwrites the passed array in place and returns an interned string, so equal results share
	 * one instance.
	 */
	private static String decodeString(char[] sword) {
		final int data_length = sword.length;
		int m = 0;
		mpb: while (m < data_length) {
			int c = sword[m];

			// rotating five-value XOR mask
			switch (m % 5) {
			case 0:
				c ^= '\b';
				break;
			case 1:
				c ^= '}';
				break;
			case 2:
				c ^= 'z';
				break;
			case 3:
				c ^= 'i';
				break;
			default:
				c ^= 'e';
			}

			sword[m] = (char) c;
			++m;
			continue mpb;

		}
		return new String(sword).intern();
	}
	
}
