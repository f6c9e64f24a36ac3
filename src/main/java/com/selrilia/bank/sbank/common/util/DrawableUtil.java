package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 에셋이나 파일의 이미지를 Drawable 로 읽는다.
 */
public class DrawableUtil {

	/**
	 * @param density 이미지가 만들어진 밀도 (예: 320)
	 * @return 읽지 못하면 null
	 */
	public static Drawable getAssetDrawable(Context context, String path, int density) {
		InputStream is = null;
		try {
			is = context.getAssets().open(path);
			return toDrawable(context, BitmapFactory.decodeStream(is), density);
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try { is.close(); } catch (Exception e) { }
			}
		}
	}

	/** @return 읽지 못하면 null */
	public static Drawable getFileDrawable(Context context, String path, int density) {
		if (path == null) return null;
		if (path.startsWith("file://")) path = path.substring("file://".length());
		return toDrawable(context, BitmapFactory.decodeFile(path), density);
	}

	/** 읽지 못한 (null) 프레임은 건너뛴다. */
	public static AnimationDrawable getAnimationDrawable(Context context, int duration, Drawable... frames) {
		AnimationDrawable ani = new AnimationDrawable();
		for (Drawable d : frames) {
			if (d != null) ani.addFrame(d, duration);
		}
		ani.setOneShot(false);
		return ani;
	}

	private static Drawable toDrawable(Context context, Bitmap bitmap, int density) {
		if (bitmap == null) return null;
		bitmap.setDensity(density);
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
