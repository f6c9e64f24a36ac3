/*
 * Loads the bundled native library once, when the class initializes, and exposes string-returning
 * native methods implemented in that library.
 */
package com.selrilia.sswf.core.util;

public class JNDILoader {

	static {
		System.loadLibrary("SmarWork_jni_1_0_0");
	}
	 
	public native String getData();
	public native String getCheat();
	public native String getDev();
	public native String getYes();
	public native String getNo();
	 
}
