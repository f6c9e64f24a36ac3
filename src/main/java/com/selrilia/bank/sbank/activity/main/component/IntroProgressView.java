/*
 * Draws a pill-shaped progress bar: a rounded outline stroked around the whole view, plus a filled
 * rounded bar inset inside it whose width follows a progress fraction. Every constructor calls
 * initialize, which builds both paints once. setProgress clamps the fraction and calls invalidate,
 * so the next onDraw repaints the fill at its new width.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class IntroProgressView extends View {
	private Paint outlinePaint;
	private Paint progressPaint;
	/**
	 * Fraction of the bar that is filled, kept within 0..1 by setProgress; the view starts empty.
	 */
	private float progress = 0;
	
	private RectF rect = new RectF();
	private Path outlinePath = new Path();
	
	public IntroProgressView( Context context ) 
	{
		super( context );
		initialize();
	}
	public IntroProgressView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		initialize();
	}

	@SuppressLint("NewApi")
	public IntroProgressView( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		initialize();
	}
	
	protected void initialize() {
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias( true );
		outlinePaint.setStyle( Paint.Style.STROKE );
		outlinePaint.setColor( 0xFFABC6F1 );
		outlinePaint.setStrokeWidth( dpToPix(1) );
		
		progressPaint = new Paint();
		progressPaint.setAntiAlias( true );
		progressPaint.setStyle( Paint.Style.FILL );
		progressPaint.setColor( 0xFFABC6F1 );
	}
	
	public void setProgress( float progress ) {
		// Clamps the input, so 1.4 becomes 1 and -0.2 becomes 0, and the fill never runs past the
		// outline.
		if( progress < 0 ) progress = 0;
		this.progress = progress > 1 ? 1 : progress;
		invalidate();
	}
	
	@Override
	protected void onDraw( Canvas canvas ) {
		int width = getWidth(); 
		int height = getHeight();			
		int lSize = dpToPix(1);
		int cSize = dpToPix(5);
		int pSize = dpToPix(3);
		
		// Pulling the right and bottom edges in by the 1dp stroke width keeps the stroke from
		// being cut off at the view border. A corner radius of half the height makes both ends
		// round.
		rect.set( 0, 0, width - lSize, height - lSize );
		canvas.drawRoundRect( rect, height / 2, height / 2, outlinePaint );
		
		// The fill is inset by pSize. For example, a 200px-wide view at density 3 has pSize 9,
		// width 191 and, at progress 0.5, progressX 95.5, so the fill spans x 9 to 95.5.
		width = getWidth() - pSize;
		height = getHeight() - pSize;
		float progressX = width * progress;
		
		rect.set( pSize, pSize, progressX, height );
		canvas.drawRoundRect( rect, height / 2, height / 2, progressPaint );
	}
	
	/**
	 * Converts a dp count to pixels with the display density and truncates the result, so 5 at
	 * density 3.0 gives 15.
	 */
	public int dpToPix( int px ) {
		return( int ) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics() );
	}
}
