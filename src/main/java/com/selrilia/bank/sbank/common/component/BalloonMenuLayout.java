package com.selrilia.bank.sbank.common.component;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

/**
 * 화면 전체를 덮고, 누른 뷰 옆에 풍선 모양의 목록을 보여주는 레이아웃.
 * 풍선 밖을 누르면 닫힌다.
 */
public class BalloonMenuLayout extends FrameLayout {

	/** 풍선 위치 */
	public enum LOCATE {
		/** 누른 뷰의 왼쪽 */
		TO_LEFT,
		/** 누른 뷰의 위쪽 (풍선 아래에 화살표) */
		BOTTOM_TOP
	}

	/** 풍선 모양 설정 (0 이면 기본값) */
	public static class BalloonCustomAttr {
		public int mBalloonBGDrawableResId = 0;
		public int mToBottomArrowDrawableResId = 0;
		public int mArrowBGRivisionDemenResId = 0;
		public int mBGTopPaddingDemenResId = 0;
		public int mBGBottomPaddingDemenResId = 0;
		public int mBGLeftPaddingDemenResId = 0;
		public int mBGRightPaddingDemenResId = 0;
	}

	public interface IBalloonMenuListener {
		void itemClick(int position, Object object);
		void onClose();
		View getView(int position, View view, Object object);
	}

	private final Activity mAct;
	private final BalloonCustomAttr mAttr;
	private IBalloonMenuListener mListener;
	private LinearLayout mBalloon;

	public BalloonMenuLayout(Activity act, BalloonCustomAttr attr) {
		super(act);
		mAct = act;
		mAttr = attr == null ? new BalloonCustomAttr() : attr;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeListView(true);
			}
		});
	}

	private int dimen(int resId) {
		return resId == 0 ? 0 : mAct.getResources().getDimensionPixelSize(resId);
	}

	public void showListView(String title, View clickedView, final ArrayList<DataSet> dataSets, IBalloonMenuListener listener,
			final int adapterResId, LOCATE locate, int heightPx, int widthPx, Window window) {
		mListener = listener;
		removeAllViews();

		mBalloon = new LinearLayout(mAct);
		mBalloon.setOrientation(LinearLayout.VERTICAL);
		mBalloon.setBackgroundResource(mAttr.mBalloonBGDrawableResId != 0 ? mAttr.mBalloonBGDrawableResId : R.drawable.balloon_bg);
		mBalloon.setPadding(dimen(mAttr.mBGLeftPaddingDemenResId), dimen(mAttr.mBGTopPaddingDemenResId),
				dimen(mAttr.mBGRightPaddingDemenResId), dimen(mAttr.mBGBottomPaddingDemenResId));
		mBalloon.setClickable(true);

		if (!TextUtils.isEmpty(title)) {
			TextView titleView = new TextView(mAct);
			titleView.setText(title);
			mBalloon.addView(titleView);
		}

		ListView listView = new ListView(mAct);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return dataSets == null ? 0 : dataSets.size();
			}

			@Override
			public Object getItem(int position) {
				return dataSets.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView : LayoutInflater.from(mAct).inflate(adapterResId, parent, false);
				return mListener == null ? view : mListener.getView(position, view, getItem(position));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				closeListView(true);
				if (mListener != null) mListener.itemClick(position, parent.getItemAtPosition(position));
			}
		});
		int rows = dataSets == null ? 0 : dataSets.size();
		mBalloon.addView(listView, new LinearLayout.LayoutParams(widthPx, heightPx * rows));

		if (locate == LOCATE.BOTTOM_TOP && mAttr.mToBottomArrowDrawableResId != 0) {
			View arrow = new View(mAct);
			arrow.setBackgroundResource(mAttr.mToBottomArrowDrawableResId);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = -dimen(mAttr.mArrowBGRivisionDemenResId);
			mBalloon.addView(arrow, lp);
		}

		// 누른 뷰의 화면 위치를 이 레이아웃 기준으로 바꾼다.
		Rect target = new Rect();
		if (clickedView != null) {
			int[] loc = new int[2];
			clickedView.getLocationInWindow(loc);
			target.set(loc[0], loc[1], loc[0] + clickedView.getWidth(), loc[1] + clickedView.getHeight());
		}
		Rect frame = new Rect();
		if (window != null) window.getDecorView().getWindowVisibleDisplayFrame(frame);
		target.offset(0, -frame.top);

		mBalloon.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (locate == LOCATE.TO_LEFT) {
			lp.leftMargin = Math.max(0, target.left - mBalloon.getMeasuredWidth());
			lp.topMargin = Math.max(0, target.top);
		} else {
			lp.leftMargin = Math.max(0, target.centerX() - mBalloon.getMeasuredWidth() / 2);
			lp.topMargin = Math.max(0, target.top - mBalloon.getMeasuredHeight());
		}
		addView(mBalloon, lp);
	}

	/**
	 * @param isNotify true 이면 리스너의 onClose 를 부른다.
	 */
	public void closeListView(boolean isNotify) {
		removeAllViews();
		if (isNotify && mListener != null) mListener.onClose();
	}
}
