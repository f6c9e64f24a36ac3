/*
 * A vertical LinearLayout that lays out registered filter views in rows of column_count
 * equal-width cells and keeps one selected index. addFilter and setFilter only record views in the
 * list. layoutFilter must be called afterwards to rebuild the rows and attach the shared click
 * listener. A click goes to the item-click listener when one is set. Otherwise the view selects
 * the clicked item itself and notifies the change listener, but only when the selection actually
 * moved.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Vector;

public class MenuFilterView extends LinearLayout {
	private OnFilterItemClickListener clicklistener;
	private OnFilterChangeListener changelistener;

	private static final int DEFAULT_HORIZONTAL_DISTANCE = 9;
	private static final int DEFAULT_VERTICAL_DISTANCE = 10;
	private static final int DEFAULT_COLUMN_COUNT = 3;

	/**
	 * Filters in display order; a view's position here is the index passed to listeners and
	 * expected by setSelectFilter.
	 */
	private Vector<View> views = new Vector<View>();

	private int column_count = DEFAULT_COLUMN_COUNT;
	private int horizontal = DEFAULT_HORIZONTAL_DISTANCE;
	private int vertical = DEFAULT_VERTICAL_DISTANCE;

	/**
	 * -1 means nothing selected yet; getSelectView needs a selection first, since elementAt(-1)
	 * throws.
	 */
	private int select = -1;

	public MenuFilterView(Context context) {
		super(context);
		init();
	}

	public MenuFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOrientation(VERTICAL);
	}

	public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
		clicklistener = listener;
	}

	public void setOnFilterChangeListener(OnFilterChangeListener listener) {
		changelistener = listener;
	}

	// 설정

	public void addFilter(View view) {
		views.add(view);
	}

	/**
	 * Only replaces an existing slot; an index at or past the size is ignored. The rows are not
	 * touched until layoutFilter runs again.
	 */
	public void setFilter(int index, View view) {
		if (isIndexArray(views, index)) {
			views.set(index, view);

		}
	}

	/**
	 * Clears both the row views and the list; select keeps its old value.
	 */
	public void removeAllFilter() {
		removeAllViews();
		views.removeAllElements();
	}

	/**
	 * Every view is deselected before the one at index is marked, so the selection is exclusive.
	 * An out-of-range index throws from elementAt after all views were already deselected.
	 */
	public void setSelectFilter(int index) {
		select = index;

		for (View v : views) {
			v.setSelected(false);
		}

		View view = views.elementAt(index);
		view.setSelected(true);
	}

	public int getSelectFilter() {
		return select;
	}

	public View getSelectView() {
		return views.elementAt(select);
	}

	public void layoutFilter() {
		// Each row is emptied before the rows are dropped, so the filter views lose their old
		// parent and can be added to new rows; Android rejects adding a view that still has a
		// parent.
		if (getChildCount() != 0) {
			for (int r = 0; r < getChildCount(); r++) {
				View rowView = getChildAt(r);
				if (rowView instanceof ViewGroup) {
					((ViewGroup) rowView).removeAllViews();
				}
			}
			removeAllViews();
		}

		int view_size = views.size();
		for (int i = 0; i < view_size; i++) {
			// Items fill rows left to right; with 3 columns, i = 4 gives row 1, second cell.
			int row = i / column_count;
			// A row is created when its first item arrives; every row after the first gets the
			// vertical gap, converted from dp, as its top margin.
			if (getChildCount() <= row) {
				LinearLayout lin = new LinearLayout(getContext());
				// The weight sum is fixed to column_count, so each weight-1 cell keeps
				// 1/column_count of the width even in a partly filled last row.
				lin.setWeightSum(column_count);

				LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				if (row != 0) {
					param.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, vertical, getResources().getDisplayMetrics());
				}

				addView(lin, param);
			}

			LinearLayout lin = (LinearLayout) getChildAt(row);
			LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			// The horizontal gap goes only between cells, never before the first cell of a row.
			if (lin.getChildCount() != 0) {
				param.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontal, getResources().getDisplayMetrics());
			}

			View v = views.elementAt(i);
			v.setOnClickListener(clickListener);
			lin.addView(v, param);
		}
	}

	private boolean isIndexArray(Vector arr, int index) {
		return arr.size() > index;
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The index is looked up from the view itself, so it matches the order in views.
			int index = views.indexOf(v);
			if (clicklistener != null) {
				clicklistener.onFilterItemClick(MenuFilterView.this, v, index);
			}
			else {
				// A repeat click on the selected item returns here, so the change listener is not
				// called.
				if (index == select) {
					return;
				}
				else {
					setSelectFilter(index);
				}

				if (changelistener != null) {
					changelistener.onFilterChange(MenuFilterView.this, v, index);
				}
			}
		}
	};

	public static interface OnFilterItemClickListener {
		public void onFilterItemClick(ViewGroup parent, View view, int position);
	}

	public static interface OnFilterChangeListener {
		public void onFilterChange(ViewGroup parent, View view, int position);
	}
}
