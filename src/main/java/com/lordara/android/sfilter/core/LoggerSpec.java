package com.lordara.android.sfilter.core;

/**
 * Output of Logger.
 */
public interface LoggerSpec {
	void d(String msg);

	void d(String msg, Throwable t);

	void i(String msg);

	void w(String msg);

	void w(String msg, Throwable t);

	void e(String msg);

	void e(String msg, Throwable t);
}
