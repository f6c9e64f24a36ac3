package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 폭에 맞춰 높이를 비율(폭/높이)로 정하는 ImageView.
 * forceAspectRatio 가 true 이면 정해 준 비율을, false 이면 그림의 비율을 따른다(그림이 없으면 정해 준 비율).
 */
public class EnhancedImageView extends ImageView {

	private float mAspectRatio = 0f;
	private boolean mForceAspectRatio = false;

	public EnhancedImageView(Context context) {
		super(context);
	}

	public EnhancedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EnhancedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAspectRatio(float aspectRatio) {
		mAspectRatio = aspectRatio;
		requestLayout();
	}

	public float getAspectRatio() {
		return mAspectRatio;
	}

	public void setForceAspectRatio(boolean force) {
		mForceAspectRatio = force;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		float ratio = mAspectRatio;
		Drawable d = getDrawable();
		if (!mForceAspectRatio && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			ratio = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
		}
		int width = getMeasuredWidth();
		if (ratio > 0f && width > 0) {
			setMeasuredDimension(width, (int) (width / ratio));
		}
	}
}
