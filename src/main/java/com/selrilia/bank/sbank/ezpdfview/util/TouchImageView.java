package com.selrilia.bank.sbank.ezpdfview.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 두 손가락으로 확대/축소하고 한 손가락으로 옮기는 ImageView.
 * 배율 1 은 그림이 화면에 맞는 크기이다.
 */
public class TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private static final float MIN_ZOOM = 0.5f;
	private static final float MAX_ZOOM = 4f;

	private float mZoom = 1f;
	private float mTransX = 0f;
	private float mTransY = 0f;
	private float mLastX;
	private float mLastY;
	private OnTouchImageViewListener mListener;
	private final ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setZoom(mZoom * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		mListener = listener;
	}

	public float getCurrentZoom() {
		return mZoom;
	}

	/** 배율을 MIN_ZOOM ~ MAX_ZOOM 으로 맞춰 적용한다. */
	public void setZoom(float zoom) {
		mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		applyMatrix();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// 확대/축소는 이 뷰의 행렬로 하므로 MATRIX 외의 값은 처음 크기를 맞추는 데만 쓴다.
		super.setScaleType(ScaleType.MATRIX);
		applyMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyMatrix();
	}

	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
		float fit = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
		float scale = fit * mZoom;
		float dx = (getWidth() - d.getIntrinsicWidth() * scale) / 2f + mTransX;
		float dy = (getHeight() - d.getIntrinsicHeight() * scale) / 2f + mTransY;
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(dx, dy);
		super.setScaleType(ScaleType.MATRIX);
		setImageMatrix(m);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
				mTransX += event.getX() - mLastX;
				mTransY += event.getY() - mLastY;
				applyMatrix();
			}
			mLastX = event.getX();
			mLastY = event.getY();
			if (mListener != null) mListener.onMove();
			break;
		}
		return true;
	}
}
