package com.lordara.android.sfilter.core;

/**
 * Logger output to the standard streams, for when android.util.Log can't be reached.
 */
class DefaultLogger implements LoggerSpec {

	public void d(String msg) {
		System.out.println("D/SFilter: " + msg);
	}

	public void d(String msg, Throwable t) {
		d(msg);
		if (t != null)
			t.printStackTrace(System.out);
	}

	public void i(String msg) {
		System.out.println("I/SFilter: " + msg);
	}

	public void w(String msg) {
		System.err.println("W/SFilter: " + msg);
	}

	public void w(String msg, Throwable t) {
		w(msg);
		if (t != null)
			t.printStackTrace();
	}

	public void e(String msg) {
		System.err.println("E/SFilter: " + msg);
	}

	public void e(String msg, Throwable t) {
		e(msg);
		if (t != null)
			t.printStackTrace();
	}
}
