package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 숫자 변환 유틸
 */
public class MathUtil {

	/** 숫자가 아니면 0 (쉼표와 앞뒤 공백은 무시한다) */
	public static int safeParseInt(String value) {
		try {
			return Integer.parseInt(value.replace(",", "").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 숫자가 아니면 0 (쉼표와 앞뒤 공백은 무시한다) */
	public static long safeParseLong(String value) {
		try {
			return Long.parseLong(value.replace(",", "").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int convertDPToPixels(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
