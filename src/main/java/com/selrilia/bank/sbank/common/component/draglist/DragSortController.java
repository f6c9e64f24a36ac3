package com.selrilia.bank.sbank.common.component.draglist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * DragSortListView 의 터치를 받아 끌기를 시작하고 끝낸다.
 * 끌기 핸들(setDragHandleId)을 누르면(dragInitMode 0) 또는 길게 누르면(1) 끌기가 시작된다.
 */
public class DragSortController extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	public static final int ON_DOWN = 0;
	public static final int ON_LONG_PRESS = 1;

	private final DragSortListView mListView;
	private final GestureDetector mDetector;
	private int mDragHandleId = 0;
	private boolean mRemoveEnabled = false;
	private boolean mSortEnabled = true;
	private int mDragInitMode = ON_DOWN;
	private int mTouchPos = AdapterView.INVALID_POSITION;

	public DragSortController(DragSortListView dslv) {
		mListView = dslv;
		mDetector = new GestureDetector(dslv.getContext(), this);
	}

	public void setDragHandleId(int id) {
		mDragHandleId = id;
	}

	public void setRemoveEnabled(boolean enabled) {
		mRemoveEnabled = enabled;
	}

	public boolean isRemoveEnabled() {
		return mRemoveEnabled;
	}

	public void setSortEnabled(boolean enabled) {
		mSortEnabled = enabled;
	}

	public void setDragInitMode(int mode) {
		mDragInitMode = mode;
	}

	/** 핸들 위를 누른 항목의 위치. 핸들 밖이면 INVALID_POSITION. */
	private int handlePosition(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		int pos = mListView.pointToPosition(x, y);
		if (pos == AdapterView.INVALID_POSITION) return pos;
		if (mDragHandleId == 0) return pos;
		View item = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
		View handle = item == null ? null : item.findViewById(mDragHandleId);
		if (handle == null) return AdapterView.INVALID_POSITION;
		int[] itemLoc = new int[2];
		int[] handleLoc = new int[2];
		item.getLocationOnScreen(itemLoc);
		handle.getLocationOnScreen(handleLoc);
		int hx = handleLoc[0] - itemLoc[0] + item.getLeft();
		int hy = handleLoc[1] - itemLoc[1] + item.getTop();
		if (x >= hx && x < hx + handle.getWidth() && y >= hy && y < hy + handle.getHeight()) return pos;
		return AdapterView.INVALID_POSITION;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		mTouchPos = handlePosition(e);
		if (mSortEnabled && mDragInitMode == ON_DOWN && mTouchPos != AdapterView.INVALID_POSITION) {
			mListView.startDrag(mTouchPos);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (mSortEnabled && mDragInitMode == ON_LONG_PRESS && mTouchPos != AdapterView.INVALID_POSITION) {
			mListView.startDrag(mTouchPos);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mDetector.onTouchEvent(event);
		if (!mListView.isDragging()) return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mListView.dragTo((int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
			mListView.stopDrag((int) event.getY());
			break;
		case MotionEvent.ACTION_CANCEL:
			mListView.cancelDrag();
			break;
		}
		return true;
	}
}
