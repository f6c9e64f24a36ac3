/*
 * Loads the native library a3030 and returns AHNTRUE when native a3031 gives a positive result for
 * the string, otherwise AHNFALSE, or AHNERROR if loading threw.
 */
package com.telsarix.a3030;

import android.util.Log;

public class a3030 {
	
	public static int AHNTRUE = 1;
	public static int AHNFALSE = 0;
	public static int AHNERROR = -1;
	
	public static int check(String AuthStr) {
		int iRet = AHNFALSE;
		try {
			System.loadLibrary("a3030");
		} catch (SecurityException e) {
			Log.e("AMS",e.toString());
			iRet = AHNERROR;
		} catch (Exception e) {
			Log.e("AMS",e.toString());
			iRet = AHNERROR;
		}
		int jniRet = a3031(AuthStr);
		
		if(jniRet > 0) {
			iRet = AHNTRUE;
		}
		return iRet;
	}

	public native static int a3031(String szReqUrl);
}
