/*
 * Draws a horizontal row of step images showing progress through a multi-step flow.
 * setIndicatorData removes the old images and rebuilds one per step. Steps up to and including the
 * current one get "on" drawables, and later steps get "off" drawables. Each image is hidden from
 * accessibility, and the row instead gets one content description naming the total and the 1-based
 * current step.
 */
package com.selrilia.bank.sbank.common.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.sbanking.R;

public class TopTitleIndicator extends LinearLayout {
	/**
	 * Drawables for completed and current steps. getPrevStepResId picks from them by index modulo
	 * 7.
	 */
	private int[] PREV_STEP_IDS = {
			R.drawable.common_progress_on_01,
			R.drawable.common_progress_on_02,
			R.drawable.common_progress_on_03,
			R.drawable.common_progress_on_04,
			R.drawable.common_progress_on_05,
			R.drawable.common_progress_on_06,
			R.drawable.common_progress_on_07,
	};
	/**
	 * Drawables for steps after the current one, picked by index modulo 7.
	 */
	private int[] NEXT_STEP_IDS = {
	    	R.drawable.common_progress_off_01,
	    	R.drawable.common_progress_off_02,
	    	R.drawable.common_progress_off_03,
	    	R.drawable.common_progress_off_04,
	    	R.drawable.common_progress_off_05,
	    	R.drawable.common_progress_off_06,
	    	R.drawable.common_progress_off_07,
	};
	
	/**
	 * Gap before each step image, in dp. init converts it to pixels once.
	 */
	private int LEFT_MARGIN_DP = 6;
	
	private Context mContext = null;
	private int mLeftMargin = 0;
	
	public TopTitleIndicator(Context context) {
		super(context);
		init(context, null);
	}
	
	public TopTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	@SuppressLint("NewApi")
	public TopTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;

		setOrientation(LinearLayout.HORIZONTAL);
		
		setFocusable(true);
		setGravity(Gravity.CENTER);
		// Middle dividers only draw if a divider drawable is set on this layout.
		setShowDividers(SHOW_DIVIDER_MIDDLE);
		
		mLeftMargin = MathUtil.convertDPToPixels(context, LEFT_MARGIN_DP);
	}
	
	/**
	 * setIndicatorData
	 *
	 * @param current 현재 진행하고 있는 step index (zero-based)
	 * @param total	총 step group count
	 */
	public void setIndicatorData(int current, int total) {
		// Clears previous images so repeated calls do not stack rows.
		removeAllViews();
		
		// A total of zero or less leaves the row empty, and the previous content description is
		// left unchanged.
		if(total <= 0) {
			return;
		}
		
		if(current < 0) {
			current = 0;
		}
		
		// Clamps current into 0..total-1. For example, current 5 with total 3 becomes 2.
		if(current >= total) {
			current = total - 1;
		}
		
		for(int i = 0; i < total; i++) {
			View iv = null;
			// Before, current and complete steps all use the "on" table, so only steps after
			// current look different.
			if(i < current) {
				iv = getBeforeView(i);
			} else if(i == current) {
				if(current == total - 1) {
					iv = getCompleteView(i);
				} else {
					iv = getCurrentView(i);
				}
			} else {
				iv = getNextView(i);
			}

			iv.setFocusable(false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The margin goes before every image, including the first one.
			params.leftMargin = mLeftMargin;
			addView(iv, params);
		}

		// The format gets total and then the 1-based step. Current 1 of total 4 passes 4 and 2.
		setContentDescription(mContext.getString(R.string.indicator, total, (current+1)));
	}
	
	@SuppressWarnings("deprecation")
	private ImageView makeImageView() {
		ImageView iv = new ImageView(mContext);
		// setImportantForAccessibility exists only from API 16, so older devices skip it.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		return iv;
	}
	
	private View getBeforeView(int index) {
		ImageView iv = makeImageView();
		iv.setImageResource(getPrevStepResId(index));
		return iv;
	}

	private View getCurrentView(int index) {
		ImageView iv = makeImageView();
		iv.setImageResource(getPrevStepResId(index));
		return iv;
	}

	private View getNextView(int index) {
		ImageView iv = makeImageView();
		iv.setImageResource(getNextStepResId(index));
		return iv;
	}
	
	private View getCompleteView(int index) {
		ImageView iv = makeImageView();
		iv.setImageResource(getPrevStepResId(index));
		return iv;
	}
	
	/**
	 * The index wraps modulo the table length, so index 8 uses the second drawable.
	 */
	private int getPrevStepResId(int index) {
		index = index % PREV_STEP_IDS.length;
		return PREV_STEP_IDS[index];
	}
	
	private int getNextStepResId(int index) {
		index = index % NEXT_STEP_IDS.length;
		return NEXT_STEP_IDS[index];
	}
}
