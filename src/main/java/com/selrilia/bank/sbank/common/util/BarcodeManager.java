package com.selrilia.bank.sbank.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * 바코드 이미지 생성
 */
public class BarcodeManager {
	public static final int TYPE_CODE128 = 0;
	public static final int TYPE_QRCODE = 1;

	private static final int WIDTH = 600;
	private static final int HEIGHT = 150;

	/** @return 만들지 못하면 null */
	public Bitmap createBarcode(String data, int type) {
		if (data == null || data.length() == 0) return null;
		try {
			BarcodeFormat format = type == TYPE_QRCODE ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128;
			int height = type == TYPE_QRCODE ? WIDTH : HEIGHT;
			BitMatrix matrix = new MultiFormatWriter().encode(data, format, WIDTH, height);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
