package com.lordara.inibase.logger;

import android.util.Log;

import java.util.HashMap;

/**
 * 이름 붙은 로거. 기록은 android.util.Log로 보낸다.
 * 수준은 PropertyConfigurator가 "inilog4j.logger.이름" 설정으로 정하며, 가장 긴 접두 이름의 수준을 따른다.
 */
public class Logger {
	public static final int DEBUG = 1;
	public static final int INFO = 2;
	public static final int NOTICE = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int OFF = 6;

	private static final HashMap levels = new HashMap();
	private static int rootLevel = DEBUG;

	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(Class clazz) {
		return new Logger(clazz.getName());
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	static synchronized void setLevel(String loggerName, int level) {
		if (loggerName == null) {
			rootLevel = level;
		} else {
			levels.put(loggerName, Integer.valueOf(level));
		}
	}

	static int toLevel(String levelName) {
		String s = levelName.trim().toUpperCase();
		if (s.equals("DEBUG") || s.equals("TRACE") || s.equals("ALL")) return DEBUG;
		if (s.equals("INFO")) return INFO;
		if (s.equals("NOTICE")) return NOTICE;
		if (s.equals("WARN")) return WARN;
		if (s.equals("ERROR") || s.equals("FATAL")) return ERROR;
		return OFF;
	}

	private synchronized boolean isEnabled(int level) {
		int threshold = rootLevel;
		int matched = -1;
		for (Object key : levels.keySet()) {
			String prefix = (String) key;
			if ((name.equals(prefix) || name.startsWith(prefix + ".")) && prefix.length() > matched) {
				matched = prefix.length();
				threshold = ((Integer) levels.get(key)).intValue();
			}
		}
		return level >= threshold;
	}

	public void debug(Object message) {
		if (isEnabled(DEBUG)) Log.d(name, String.valueOf(message));
	}

	public void debug(Object message, Throwable t) {
		if (isEnabled(DEBUG)) Log.d(name, String.valueOf(message), t);
	}

	public void info(Object message) {
		if (isEnabled(INFO)) Log.i(name, String.valueOf(message));
	}

	public void info(Object message, Throwable t) {
		if (isEnabled(INFO)) Log.i(name, String.valueOf(message), t);
	}

	public void notice(Object message) {
		if (isEnabled(NOTICE)) Log.i(name, String.valueOf(message));
	}

	public void notice(Object message, Throwable t) {
		if (isEnabled(NOTICE)) Log.i(name, String.valueOf(message), t);
	}

	public void warn(Object message) {
		if (isEnabled(WARN)) Log.w(name, String.valueOf(message));
	}

	public void warn(Object message, Throwable t) {
		if (isEnabled(WARN)) Log.w(name, String.valueOf(message), t);
	}

	public void error(Object message) {
		if (isEnabled(ERROR)) Log.e(name, String.valueOf(message));
	}

	public void error(Object message, Throwable t) {
		if (isEnabled(ERROR)) Log.e(name, String.valueOf(message), t);
	}
}
