package com.selrilia.bank.sbank.common.component.draglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 항목을 끌어서 순서를 바꾸는 ListView.<br/>
 * 끌기는 DragSortController 가 시작하고, 놓은 위치는 DropListener(또는 DropListener 를 구현한 어댑터)에 알린다.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	/** 가장자리로 끌 때의 스크롤 속도. w 는 가장자리 영역 안에서의 깊이(0~1), t 는 경과 시간(ms). */
	public interface DragScrollProfile {
		float getSpeed(float w, long t);
	}

	private DropListener mDropListener;
	private DragScrollProfile mScrollProfile;
	private DragSortController mFloatViewManager;
	private boolean mDragEnabled = true;

	private int mDragPos = INVALID_POSITION;
	private View mDragView;
	private long mDragStart;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatViewManager(DragSortController manager) {
		mFloatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return mDragEnabled;
	}

	public void setDragScrollProfile(DragScrollProfile profile) {
		mScrollProfile = profile;
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	/** DropListener 를 구현한 어댑터는 놓기 알림을 받는다. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof DropListener) mDropListener = (DropListener) adapter;
	}

	/** position 의 항목 끌기를 시작한다. */
	boolean startDrag(int position) {
		if (!mDragEnabled || position == INVALID_POSITION || mDragPos != INVALID_POSITION) return false;
		mDragPos = position;
		mDragStart = System.currentTimeMillis();
		mDragView = getChildAt(position - getFirstVisiblePosition());
		if (mDragView != null) mDragView.setAlpha(0.5f);
		return true;
	}

	boolean isDragging() {
		return mDragPos != INVALID_POSITION;
	}

	/** 끄는 중 손가락 위치(y). 위아래 가장자리 1/4 안이면 스크롤 속도 설정에 따라 스크롤한다. */
	void dragTo(int y) {
		if (!isDragging() || mScrollProfile == null || getHeight() == 0) return;
		int edge = getHeight() / 4;
		float w = 0;
		int dir = 0;
		if (y < edge) {
			w = (edge - y) / (float) edge;
			dir = -1;
		} else if (y > getHeight() - edge) {
			w = (y - (getHeight() - edge)) / (float) edge;
			dir = 1;
		}
		if (dir != 0) {
			float speed = mScrollProfile.getSpeed(Math.min(1f, w), System.currentTimeMillis() - mDragStart);
			smoothScrollBy((int) (dir * Math.max(1, speed)), 0);
		}
	}

	/** 옮기지 않고 끌기를 끝낸다. */
	void cancelDrag() {
		if (mDragView != null) mDragView.setAlpha(1f);
		mDragView = null;
		mDragPos = INVALID_POSITION;
	}

	/** 손가락을 뗀 위치(y)로 항목을 옮긴다. */
	void stopDrag(int y) {
		if (!isDragging()) return;
		int from = mDragPos;
		int to = pointToPosition(getWidth() / 2, y);
		if (to == INVALID_POSITION) to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
		cancelDrag();
		if (to != INVALID_POSITION && from != to && mDropListener != null) {
			mDropListener.drop(from, to);
		}
	}
}
