/*
 * Holds a snapshot image of an activity's content view so that it can be placed into another
 * layout as a loading background. keepDrawingCache captures the snapshot, setLoadingBGImageView
 * adds it to a given layout and clearDrawingCache drops it. The snapshot lives in one shared
 * instance, which lh, getSingleton and getInstance all return.
 */
package com.selrilia.sswf.core.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import logging.LifecycleLogger;

/**
 * 
 * Loading 화면 담당. <br/>
 *
 */
public class LoadingHelper {
	private static LoadingHelper INSTANCE = new LoadingHelper();
	/** 공유 인스턴스 */
	public static final LoadingHelper lh = INSTANCE;
	private ImageView mLoadingImageView = null;
	
	private LoadingHelper() {
		super();
	}
	
	public static final LoadingHelper getSingleton() {
		return INSTANCE;
	}
	
	public static final LoadingHelper getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Activity의 로딩 이미지를 keep한다.<br/>
	 * 
	 * @param activity The activity to be loaded
	 */
	public void keepDrawingCache(Activity activity) {
		final View view = activity.findViewById(android.R.id.content);
		// The content view is looked up by the platform ID android.R.id.content; if it is absent,
		// an AssertionError is thrown before anything is captured.
		if (view == null) throw new AssertionError();
		view.setDrawingCacheEnabled(true);
		final ImageView iv = new ImageView(activity);
		iv.setScaleType(ImageView.ScaleType.FIT_START);
		iv.setBackgroundColor(Color.WHITE);

		// getDrawingCache can return null, for example before the view has been laid out, and then
		// any previously kept image stays in place.
		if (view.getDrawingCache() != null) {
			iv.setImageDrawable(new BitmapDrawable(activity.getResources(),
					Bitmap.createBitmap(view.getDrawingCache())));
			
			mLoadingImageView = iv;
			LifecycleLogger.log(6, 1, new Object[]{"~", "keepDrawingCache", activity.getClass(), iv.toString()});
		}
		view.setDrawingCacheEnabled(false);
	}

	/**
	 * 등록된 cached 이미지를 리소스에서 제거한다.
	 *
	 */
	public void clearDrawingCache() {
		LifecycleLogger.log(5, 2, new Object[]{"~", "clear"});
		mLoadingImageView = null;
	}

	/**
	 * BG 이미지를 activity current window에 설정한다.
	 * 
	 * @param
	 * 		viewGroup 이미지를 추가할 루트 레이아웃
	 */
	public void setLoadingBGImageView(ViewGroup viewGroup) {
		// Adds the image only when it has no parent, so a second call, for the same layout or
		// another one, does nothing while the image is still attached.
		if (mLoadingImageView != null && mLoadingImageView.getParent() == null) {
			viewGroup.addView(mLoadingImageView);
			LifecycleLogger.logEvent("~", mLoadingImageView,
					mLoadingImageView.toString(), mLoadingImageView.getParent(),
					"used");
		}
	}

	public static class SimpleLoadingHelper extends LoadingHelper {
		/**
		 * This public constructor creates separate instances whose kept image is independent of
		 * the shared instance's image.
		 */
		public SimpleLoadingHelper() {
			super();
		}
	};
}
