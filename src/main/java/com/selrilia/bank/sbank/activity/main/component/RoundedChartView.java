/*
 * Draws a ring chart in which each item is an arc whose sweep is its ratio times 360 degrees,
 * stroked in the item's colour. Arcs start at startAngel and follow one another clockwise or
 * counter-clockwise, depending on direction. put and setters only store values, while clear also
 * invalidates. The ring is rebuilt from the stored items on every onDraw.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class RoundedChartView extends View {
	public static final int ACCUMULATE_CW 	= 0;
	public static final int ACCUMULATE_CCW = 1;

	private ArrayList<Item> elements = new ArrayList<Item>();
	private RectF rect = new RectF();
	private Paint paint = new Paint();
	private float startAngel = 0f;
	private int direction = ACCUMULATE_CCW;
	
	/**
	 * One slice of the ring; path is reset and refilled on each draw.
	 */
	class Item {
		public float ratio;
		public int color;
		public Path path = new Path();

		private Item() {}
	}

	public RoundedChartView(Context context) {
		super(context);
		initialize();
	}

	public RoundedChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	@SuppressLint("NewApi")
	public RoundedChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	protected void initialize() {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float	width = getMeasuredWidth();
		float	height = getMeasuredHeight();
		// Stroke width is a fifth of the width, truncated, e.g. width 203 gives 40, and the oval
		// is inset by half of it (20) so the centred stroke stays inside the view.
		float	margin = (int)(width/5);
		float	stroke = margin / 2.0f;
		float end = 0f;
		float sum = 0f;
		Item item;

		paint.setStrokeWidth(margin);
		rect.set(stroke, stroke, width-stroke, height-stroke);

		// A single item is drawn as a full circle from two 180-degree halves, whatever its ratio.
		if(elements.size() == 1) {
			item = elements.get(0);
			paint.setColor(item.color);

			item.path.reset();
			item.path.arcTo(rect, 180, 180);
			canvas.drawPath(item.path, paint);
			
			item.path.reset();
			item.path.arcTo(rect, 0, 180);
			canvas.drawPath(item.path, paint);
		} else {
			sum = startAngel;
			for(int i = 0; i < elements.size(); i++) {
				item = elements.get(i);
				if(item.ratio == 0f) {
					continue;
				}
				paint.setColor(item.color);
				// A ratio of 0.25 gives a 90-degree sweep.
				end = item.ratio * 360f;
				
				item.path.reset();
				switch(direction) {
				case ACCUMULATE_CW:
					item.path.arcTo(rect, sum, end);
					sum += end;
					// Keeps the running angle in range, e.g. start 300 plus a 90 sweep gives 390,
					// stored as 30.
					if(sum > 360) {
						sum -= 360;
					}
					canvas.drawPath(item.path, paint);
					break;
				case ACCUMULATE_CCW:
					// A negative sweep draws backwards, so sum falls and wraps below 0 by adding
					// 360.
					item.path.arcTo(rect, sum, -end);
					sum -= end;
					if(sum < 0) {
						sum += 360;
					}
					canvas.drawPath(item.path, paint);
					break;
				}
			}
		}
	}
	
	/**
	 * Zero ratios are dropped, and nothing is redrawn until the view is invalidated.
	 */
	public void put(float ratio, int color) {
		if(ratio == 0f) {
			return;
		}
		Item item = new Item();

		item.ratio = ratio;
		item.color = color;
		elements.add(item);
	}

	public void clear() {
		elements.clear();
		invalidate();
	}
	
	public void setStartAngel(float angel) {
		startAngel = angel;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
