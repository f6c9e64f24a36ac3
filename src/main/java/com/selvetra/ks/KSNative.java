package com.selvetra.ks;

import internal.NativeLibInitializer;

///////////////////////////////////////////////////////////////////////////////
//
// Comment: KSNative's Java Native Method Class for Android  
//
///////////////////////////////////////////////////////////////////////////////

public class KSNative {

	private KSNative(){}

	private static KSNative instance = null;
	/**
	 * KSNative 클래스 의 instance 를 반환한다.
	 * @return KSNative object
	 */
	public static KSNative getInstance() {
		if (instance == null) {
			instance = new KSNative();
		}
		return instance;
	}

	//Mobile core library function
	public native int qrdecrypt(byte[] enc,byte[] enc_length,int length);
	// Load Library
	static {
		// Runs once, when the class is first initialized, so libraryPath must be set before then.
		// A null or empty path loads the library by name. Otherwise System.load needs a full file
		// path.
		if (NativeLibInitializer.libraryPath == null || NativeLibInitializer.libraryPath.equals("")) {
			System.loadLibrary( "KeySharp_Android_Core" );
		} else {
			System.load( NativeLibInitializer.libraryPath );
		}
	}
}
