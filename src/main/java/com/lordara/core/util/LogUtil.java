package com.lordara.core.util;

import com.lordara.inibase.logger.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

	/**
	 * Writes the stack trace of t to the logger at error level.
	 */
	public static void writeStackTrace(Logger logger, Throwable t) {
		if (logger == null || t == null)
			return;
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		logger.error(sw.toString());
	}
}
