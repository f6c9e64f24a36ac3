package com.lordara.android.sfilter.core;

import java.lang.reflect.Method;

/**
 * Logger output to android.util.Log, looked up by reflection so the core also loads off Android;
 * the constructor throws when the class is not there.
 */
class InvokeAndroidLogger implements LoggerSpec {

	static final String TAG = "SFilter";

	Class<?> log;

	InvokeAndroidLogger() throws Exception {
		log = Class.forName("android.util.Log");
	}

	private void invoke(String level, String msg, Throwable t) {
		try {
			if (t == null) {
				Method m = log.getMethod(level, String.class, String.class);
				m.invoke(null, TAG, msg);
			} else {
				Method m = log.getMethod(level, String.class, String.class, Throwable.class);
				m.invoke(null, TAG, msg, t);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void d(String msg) {
		invoke("d", msg, null);
	}

	public void d(String msg, Throwable t) {
		invoke("d", msg, t);
	}

	public void i(String msg) {
		invoke("i", msg, null);
	}

	public void w(String msg) {
		invoke("w", msg, null);
	}

	public void w(String msg, Throwable t) {
		invoke("w", msg, t);
	}

	public void e(String msg) {
		invoke("e", msg, null);
	}

	public void e(String msg, Throwable t) {
		invoke("e", msg, t);
	}
}
