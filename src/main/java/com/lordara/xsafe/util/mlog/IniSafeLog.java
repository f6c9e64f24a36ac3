package com.lordara.xsafe.util.mlog;

import android.util.Log;

import com.lordara.xsafe.util.IniSafeBaseLog;

/**
 * @file IniSafeLog.java
 * @brief This class implements logging
 * @details This class implements logging on top of the level check of the base class.<br>
 * @see IniSafeBaseLog
 */
public class IniSafeLog extends IniSafeBaseLog
{

	/**
	 * @function trace
	 * @brief Send a VERBOSE log message.
	 * @param message : log message
	 */
	public static void trace(final String message)
	{
		// The level is checked before getCallingClass so the stack walk is skipped when this level
		// is off. The two-argument overload then checks the same level again.
		if (checkLevel(1))
		{
			trace(getCallingClass(), message);
		}
	}
	
	/**
	 * @function error
	 * @brief Send a ERROR log message.
	 * @param message : log message
	 */
	public static void error(final String message)
	{
		if (checkLevel(5))
		{
			error(getCallingClass(), message);
		}
	}

	/**
	 * @function fatal
	 * @brief Send a FATAL log message.
	 * @param message : log message
	 */
	public static void fatal(final String message)
	{
		if (checkLevel(6))
		{
			fatal(getCallingClass(), message);
		}
	}

	/**
	 * @function debug
	 * @brief Send a DEBUG log message.
	 * @param message : log message
	 */
	public static void debug(final String message)
	{
		if (checkLevel(2))
		{
			debug(getCallingClass(), message);
		}
	}

	public static void warn(final String message)
	{
		if (checkLevel(3))
		{
			warn(getCallingClass(), message);
		}
	}

	/**
	 * @function info
	 * @brief Send a INFO log message
	 * @param message : log message
	 */
	public static void info(final String message)
	{
		// Unlike the other one-argument methods, this walks the stack on every call, with no level
		// check first.
		info(getCallingClass(), message);
	}

	/**
	 * @function info
	 * @brief Send a INFO log message.
	 * @param tag : used to identify the source of a log message.
	 * @param message : log message
	 */
	public static void info(final String tag, final String message)
	{
		if (checkLevel(3))
		{
			Log.i(tag, message);
		}
	}

	/**
	 * @function error
	 * @brief Send a ERROR log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 */
	public static void error(final String tag, final String message)
	{
		if (checkLevel(5))
		{
			Log.e(tag, message);
		}
	}

	/**
	 * @function fatal
	 * @brief Send a FATAL log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 */
	public static void fatal(final String tag, final String message)
	{
		if (checkLevel(6))
		{
			// Written at ERROR priority. Only the level value 6 sets it apart from error.
			Log.e(tag, message);
		}
	}

	/**
	 * @function fatal
	 * @brief Send a FATAL log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 * @param tr : An exception to log
	 */
	public static void fatal(final String tag, final String message, final Throwable tr)
	{

		if (checkLevel(6))
		{
			Log.e(tag, message, tr);
		}
	}

	/**
	 * @function error
	 * @brief Send a ERROR log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 * @param tr : An exception to log
	 */
	public static void error(final String tag, final String message, final Throwable tr)
	{
		if (checkLevel(5))
		{
			Log.e(tag, message, tr);
		}
	}

	/**
	 * @function error
	 * @brief Send a ERROR log message.
	 * @param message : log message
	 * @param tr : An exception to log
	 */
	public static void error(final String message, final Throwable tr)
	{
		if (checkLevel(5))
		{
			error(getCallingClass(), message, tr);
		}
	}

	/**
	 * @function fatal
	 * @brief Send a FATAL log message.
	 * @param message : log message
	 * @param tr : An exception to log
	 */
	public static void fatal(final String message, final Throwable tr)
	{
		if (checkLevel(6))
		{
			fatal(getCallingClass(), message, tr);
		}
	}

	/**
	 * @function debug
	 * @brief Send a DEBUG log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 */
	public static void debug(final String tag, final String message)
	{
		if (checkLevel(2))
		{
			Log.d(tag, message);
		}
	}

	/**
	 * @function trace
	 * @brief Send a VERBOSE log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 */
	public static void trace(final String tag, final String message)
	{

		if (checkLevel(1))
		{
			Log.v(tag, message);
		}
	}

	/**
	 * @function warn
	 * @brief Send a WARN log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 */
	public static void warn(final String tag, final String message)
	{
		if (checkLevel(4))
		{
			Log.w(tag, message);
		}
	}

	/**
	 * @function warn
	 * @brief Send a WARN log message.
	 * @param tag : used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param message : log message
	 * @param tr : An exception to log
	 */
	public static void warn(final String tag, final String message, final Throwable tr)
	{
		if (checkLevel(4))
		{
			Log.w(tag, message, tr);
		}
	}

	// A seed for using generating separator
	private static final byte[] separatorSeed = {18, (byte) -11, 89, 85};

	/**
	 * Returns a one-character string whose code is mod * 2 + 91, so mod 0 gives 91 and mod 1 gives
	 * 93. The String(byte[], int) constructor uses each byte as the low 8 bits under a high byte
	 * of 0, so no charset is involved.
	 */
	private static String decodeString(int pozu, int mod, int helloi)
	{
		byte[] seed = separatorSeed;
		int outChar = mod * 2 + 91;
		byte[] outkey = { (byte) (seed == null ? outChar + 1 : outChar) };
        
        return new String(outkey,0);		
	}
	
	/**
	 * The class name and method name of the calling method
	 * @return the class name and method name of the calling method
	 */
	protected static String getCallingClass()
	{
		final StringBuffer callingClass = new StringBuffer();

		// If the stack has fewer than five frames or a call throws, the catch returns whatever was
		// appended so far. The tag can then be just the opening separator.
		try
		{
			//
			// Element 4 of the stack trace is the method that called the logger method.
			// Its class name and method name are joined with generated separators.
			//
			StackTraceElement[] trace = Thread.currentThread().getStackTrace();
			// Index 4 counts frames from here up through a one-argument logger. A call from any
			// other depth names a different frame.
			callingClass.append(decodeString(0, 0, 0))
			.append(trace[4].getClassName())
			.append(decodeString(0, 1, 0));
			callingClass.append(trace[4].getMethodName());
		}
		catch (Exception x)
		{
			// No action needed
		}
		return callingClass.toString();
	}
}
