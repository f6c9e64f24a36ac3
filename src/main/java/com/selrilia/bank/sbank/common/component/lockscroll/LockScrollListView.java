package com.selrilia.bank.sbank.common.component.lockscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * LockTopLinearLayout 에 스크롤 위치를 알려주는 ListView
 */
public class LockScrollListView extends ListView {

	public LockScrollListView(Context context) {
		super(context);
	}

	public LockScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	void setOnLockScrollListener(final LockScrollView.OnLockScrollListener listener) {
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View first = view.getChildAt(0);
				listener.onScrolled(firstVisibleItem == 0 && (first == null || first.getTop() >= 0));
			}
		});
	}

	/** 맨 위로 이동 */
	public void goTop() {
		setSelection(0);
	}
}
