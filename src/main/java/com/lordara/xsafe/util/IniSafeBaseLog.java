/*
 * Keeps one shared log level, decides which message levels pass it, and names the class and method
 * found a fixed depth up the call stack; setLevel changes the level that every later checkLevel
 * reads.
 */
package com.lordara.xsafe.util;

/**
 * Base Log Class
 * 
 ***/
public class IniSafeBaseLog {
	/**
	 * Shared by all callers; starting at INFO filters out TRACE and DEBUG until setLevel lowers
	 * it.
	 */
	private static int level = IniSafeBaseLog.INFO;

	public static final int OFF = -1;

	public static final int TRACE = 1;

	public static final int DEBUG = 2;

	public static final int INFO = 3;

	public static final int WARN = 4;

	public static final int ERROR = 5;

	public static final int FATAL = 6;
	
	private static final byte[] decodeTable = { 1, -10, -55, 47 };
	private static String decodeString(int seed1, int seed2, int seed3)
	{
		byte[] keys = decodeTable;
		int pos = -1;
		int length = 1 - seed2 * 3;
		int value = 93 - seed3 * 2;
		int keyIndex = seed1 + 4;
		byte[] buf = new byte[length];
		int last = length - 1;
		
		if (keys == null) {
			value = last - keyIndex;
		}
		
		while (true) {
			++pos;
			++keyIndex;
			buf[pos] = (byte) value;
			if (pos == last)
				return new String(buf, 0);
			
			value -= keys[keyIndex];
		}
	}

	public static boolean checkLevel(int aLevel) {
		// Passes only when logging is on and aLevel is at or above level: with level 3, WARN (4)
		// gives 4-3=1 and passes, DEBUG (2) gives -1 and fails; OFF (-1) fails every level.
		if( (level >= 0) && (aLevel-level >= 0) ) {
			return true;
		}
		else {
			return false;
		}
	}

	protected static String getCallingClass() {
		StringBuffer stb = new StringBuffer();
		try {
			// Throwing and catching here is how the current call stack is obtained.
			throw new Exception();
		}
		catch (Exception e) {
			try {
				StackTraceElement[] stacks = e.getStackTrace();
				// Frame 4 is counted from this method, so the result depends on how many calls sit
				// between it and the real caller; a shorter stack is caught below and returns the
				// text appended so far.
				stb.append(decodeString(-decodeTable[0], (-decodeTable[0] + 1), decodeTable[0]))
					.append(stacks[4].getClassName())
					.append(decodeString(-decodeTable[0], (-decodeTable[0] + 1), (-decodeTable[0] + 1)));
				stb.append(stacks[4].getMethodName());
			}
			catch (Exception e1) {
			}
		}
		return stb.toString();
	}

	public static void setLevel(int newLevel) {
		level = newLevel;
	}
}
