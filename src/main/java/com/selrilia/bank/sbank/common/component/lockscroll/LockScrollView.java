package com.selrilia.bank.sbank.common.component.lockscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * LockTopLinearLayout 에 스크롤 위치를 알려주는 ScrollView
 */
public class LockScrollView extends ScrollView {

	interface OnLockScrollListener {
		void onScrolled(boolean isTop);
	}

	private OnLockScrollListener mListener;

	public LockScrollView(Context context) {
		super(context);
	}

	public LockScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	void setOnLockScrollListener(OnLockScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) mListener.onScrolled(t <= 0);
	}

	/** 맨 위로 이동 */
	public void goTop() {
		smoothScrollTo(0, 0);
	}
}
