/*
 * A view that draws a 5-pixel yellow stroked rectangle that callers can place, move and recolor;
 * setViewSize fixes the rectangle and its integer width and height, and setMoveBy later
 * repositions it without changing that size.
 */
package com.garvarel.orchestra.plugin.camer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HighlightView extends View {

	private RectF mRect = new RectF();
	private RectF mDefaultRect = new RectF();
	private Paint mRectPaint = new Paint();

	private int mWidth;
	private int mHeight;

	public HighlightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HighlightView(Context context) {
		super(context);
		init();
	}
	private void init(){
		initRect();
		initPaint();
	}

	private void initRect(){
		// mRect and mDefaultRect refer to one object, so every later change to mRect also changes
		// mDefaultRect.
		mRect = mDefaultRect;
	}
	private void initPaint(){
		mRectPaint.setAntiAlias(true);
		mRectPaint.setStrokeWidth(5f);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setColor(0xffffff00);
	}

	public void setViewSize(float x1, float y1, float x2, float y2){
		// Width and height are truncated to int, so a span of 100.7 is stored as 100, and the next
		// setMoveBy makes the rectangle that much narrower.
		mWidth = (int)(x2-x1);
		mHeight = (int)(y2-y1);
		mRect.set(x1, y1, x2, y2);


	}

	public void setRectColor(int color) {
		mRectPaint.setColor(color);
	}

	public void setMoveBy(float x, float y){
		// Only the rectangle changes here; it is redrawn on screen only when the view is next
		// invalidated.
		mRect.set(x, y, x+mWidth, y+mHeight);
	}

	public float getLeftSize(){
		return mRect.left;
	}
	public float getTopSize(){
		return mRect.top;
	}
	public float getRightSize(){
		return mRect.right;
	}
	public float getBottomSize(){
		return mRect.bottom;
	}

	public RectF getRectSize(){
		// Returns the live rectangle, so changes made by a caller alter what is drawn.
		return mRect;
	}


	public int getViewWidth(){
		return mWidth;
	}
	public int getViewHeight(){
		return mHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(mRect, mRectPaint);
	}

}
