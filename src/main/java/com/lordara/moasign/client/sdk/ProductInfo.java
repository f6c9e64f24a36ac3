/*
 * Holds the product name, version and code-name constants that MoaSignClientSdk feeds into its
 * exception classes. printProductInfo writes a banner of them, with the current time, to the
 * Android log.
 */
package com.lordara.moasign.client.sdk;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductInfo {
	public static final String PRODUCT_NAME = "MoaSign S Client SDK";
	public static final String PRODUCT_SHORT_NAME = "";
	public static final String PRODUCT_VERSION = "1.1.5";
	public static final String PRODUCT_UPDATE_DATE = "2014/07/01";
	public static final String PRODUCT_CODE_NAME = "INISAFE_MoaSign_S_Client_SDK(J)";

	public static void printProductInfo() {
		// The pattern puts the seconds after a space rather than a colon.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm ss");
		String curTime = formatter.format (new Date());

		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append("\n***************************************************");
		sb.append("\n* ACMESOFT PRODUCT INFO");
		sb.append("\n***************************************************");
		sb.append("\n- Product : " + PRODUCT_NAME);
		sb.append("\n- Version : " + PRODUCT_VERSION + " release");
		sb.append("\n- Build Date :" + PRODUCT_UPDATE_DATE);
		sb.append("\n- Current Time : " + curTime);
		sb.append("\n***************************************************");
		sb.append("\n* Copyright(c) 1997-2013 by ACMESOFT");
		sb.append("\n===================================================");
		sb.append("\n\n");
		// The whole banner goes out as one Log.i entry under tag ProductInfo, so its lines stay
		// together.
		Log.i("ProductInfo",sb.toString());
	}
}
