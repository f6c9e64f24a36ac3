package com.lordara.android.sfilter.thread;

public class ThreadPoolException extends Exception {
	private static final long serialVersionUID = 1L;

	public ThreadPoolException(String msg) {
		super(msg);
	}
}
