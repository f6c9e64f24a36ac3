package com.selrilia.sbanking;

/**
 * 로그 출력. android.util.Log 위에 얹은 것으로, D 가 꺼지면 디버그 로그를 남기지 않는다.
 */
public class Log {
	public static boolean D = true;
	public static boolean E = true;
	public static boolean I = true;

	public static void d(String tag, String msg) {
		if (D) android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (E) android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (E) android.util.Log.e(tag, String.valueOf(msg), tr);
	}

	public static void i(String tag, String msg) {
		if (I) android.util.Log.i(tag, String.valueOf(msg));
	}
}
