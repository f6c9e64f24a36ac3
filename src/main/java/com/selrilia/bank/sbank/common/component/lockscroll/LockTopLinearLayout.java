package com.selrilia.bank.sbank.common.component.lockscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;

/**
 * 스크롤 화면을 감싸는 레이아웃. 묶인 스크롤 뷰가 맨 위에서 벗어나면 '맨 위로' 버튼을 보여준다.
 */
public class LockTopLinearLayout extends LinearLayout implements LockScrollView.OnLockScrollListener {

	private View mScrollView;
	private TextView mTopButton;
	private boolean mBackButtonHidden = false;

	public LockTopLinearLayout(Context context) {
		super(context);
	}

	public LockTopLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param view LockScrollView 또는 LockScrollListView
	 */
	public void bindScrollEventView(View view) {
		mScrollView = view;
		if (view instanceof LockScrollView) {
			((LockScrollView) view).setOnLockScrollListener(this);
		} else if (view instanceof LockScrollListView) {
			((LockScrollListView) view).setOnLockScrollListener(this);
		}
		if (mTopButton == null) {
			mTopButton = new TextView(getContext());
			mTopButton.setText(R.string.btn_맨위로);
			mTopButton.setGravity(Gravity.CENTER);
			mTopButton.setVisibility(View.GONE);
			mTopButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goTop();
				}
			});
			addView(mTopButton, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/** true 이면 '맨 위로' 버튼을 보이지 않는다. */
	public void setBackButtonHidden(boolean hidden) {
		mBackButtonHidden = hidden;
		if (hidden && mTopButton != null) mTopButton.setVisibility(View.GONE);
	}

	private void goTop() {
		if (mScrollView instanceof LockScrollView) {
			((LockScrollView) mScrollView).goTop();
		} else if (mScrollView instanceof LockScrollListView) {
			((LockScrollListView) mScrollView).goTop();
		}
	}

	@Override
	public void onScrolled(boolean isTop) {
		if (mTopButton == null) return;
		mTopButton.setVisibility(isTop || mBackButtonHidden ? View.GONE : View.VISIBLE);
	}
}
