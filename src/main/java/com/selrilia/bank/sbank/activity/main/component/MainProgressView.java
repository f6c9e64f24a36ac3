/*
 * Draws a pill-shaped two-color bar. The whole pill is painted in the left color, then the part
 * right of progress × width is painted again in the right color, so the split point moves with
 * progress. setProgress clamps to 0..1 and invalidates. The color setters do not invalidate, so a
 * new color shows on the next redraw.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MainProgressView extends View {
	private Paint leftPaint;
	private Paint rightPaint;
	/**
	 * The split starts at 30% of the width.
	 */
	private float progress = 0.3f;
	
	private RectF rect = new RectF();
	
	public MainProgressView( Context context ) 
	{
		super( context );
		initialize();
	}
	public MainProgressView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		initialize();
	}

	@SuppressLint("NewApi")
	public MainProgressView( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		initialize();
	}
	
	protected void initialize() {
		leftPaint = new Paint();
		leftPaint.setAntiAlias( true );
		leftPaint.setStyle( Paint.Style.FILL );
		leftPaint.setColor( 0xFF5CB9E4 );
		
		rightPaint = new Paint();
		rightPaint.setAntiAlias( true );
		rightPaint.setStyle( Paint.Style.FILL );
		rightPaint.setColor( 0xFFFF9277 );
	}
	
	public void setLeftColor( int color ) {
		leftPaint.setColor( color );
	}
	
	public void setRightColor( int color ) {
		rightPaint.setColor( color );
	}
	
	public void setProgress( float progress ) {
		if( progress < 0 ) progress = 0;
		this.progress = progress > 1 ? 1 : progress;
		invalidate();
	}
	
	@Override
	protected void onDraw( Canvas canvas ) {
		int width = getWidth(); 
		int height = getHeight();
		// half is the radius of the round ends, and tHalf is the diameter: equal to the height
		// when it is even, one less when it is odd.
		int half = height / 2;
		int tHalf = half * 2;
		float xx = width * progress;

		rect.set( 0, 0, tHalf, height );
		// A left half-circle, a middle rectangle and a right half-circle together make up the
		// pill.
		canvas.drawArc( rect, 90, 180, false, leftPaint );
		canvas.drawRect( half, 0, width - half, height, leftPaint );
		rect.set( width - tHalf, 0, width, height );
		canvas.drawArc( rect, -90, 180, true, leftPaint );
		
		// Clipping limits the second pass to x ≥ progress × width. For example, at width 300 and
		// progress 0.3, the right color begins at x 90. The clip is not restored because nothing
		// is drawn after it.
		canvas.clipRect( ( int ) xx, 0, width, height );
		rect.set( 0, 0, tHalf, height );
		canvas.drawArc( rect, 90, 180, true, rightPaint );
		canvas.drawRect( half, 0, width - half, height, rightPaint );
		rect.set( width - tHalf, 0, width, height );
		canvas.drawArc( rect, -90, 180, true, rightPaint );
	}
}
