package com.selrilia.sswf.core.data.binder.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 당겨서 새로고침 / 더보기를 지원하는 ListView.
 * <p>
 * 새로고침 : 목록 맨 위에서 아래로 당겼다 놓으면 SWListViewListener.onRefresh 를 호출한다.<br>
 * 더보기 : 하단의 더보기 View 를 누르거나 (pullLoadOnlyView 가 아니면) 목록 끝까지 스크롤하면
 * SWListViewListener.onLoadMore 를 호출한다. 처리가 끝나면 stopRefresh / stopLoadMore 를 호출한다.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 새로고침 / 더보기 리스너 */
	public interface SWListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** 새로고침으로 인정하는 당김 거리(px) */
	private static final int PULL_DISTANCE = 120;

	private SWListViewListener mListener;
	private TextView mHeaderView;
	private View mFooterView;
	private boolean mPullRefreshEnable = false;
	private boolean mPullLoadEnable = false;
	private boolean mPullLoadOnlyView = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private float mDownY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText("당겨서 새로고침");
		mHeaderView.setVisibility(View.GONE);
		addHeaderView(mHeaderView, null, false);

		TextView footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setText("더보기");
		setFooter(footer);

		super.setOnScrollListener(this);
	}

	private void setFooter(View footer) {
		if (mFooterView != null) {
			removeFooterView(mFooterView);
		}
		mFooterView = footer;
		mFooterView.setVisibility(mPullLoadEnable ? View.VISIBLE : View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(SWListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!enable) {
			mHeaderView.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** true 이면 더보기는 하단 View 를 눌렀을 때만 동작한다. */
	public void setPullLoadOnlyView(boolean onlyView) {
		mPullLoadOnlyView = onlyView;
	}

	/** 하단 더보기 View 를 레이아웃 리소스로 바꾼다. */
	public void setPullLoadView(int layoutResId) {
		setFooter(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderView.setText("당겨서 새로고침");
		mHeaderView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
	}

	private void startLoadMore() {
		if (!mPullLoadEnable || mLoading || mListener == null) {
			return;
		}
		mLoading = true;
		mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPullRefreshEnable && !mRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = getFirstVisiblePosition() == 0 ? ev.getRawY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDownY >= 0 && ev.getRawY() - mDownY > 0) {
					mHeaderView.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDownY >= 0 && ev.getRawY() - mDownY >= PULL_DISTANCE && mListener != null) {
					mRefreshing = true;
					mHeaderView.setText("새로고침 중...");
					mListener.onRefresh();
				} else {
					mHeaderView.setVisibility(View.GONE);
				}
				mDownY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 스크롤이 목록 끝에서 멈추면 더보기
		if (!mPullLoadOnlyView && scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
