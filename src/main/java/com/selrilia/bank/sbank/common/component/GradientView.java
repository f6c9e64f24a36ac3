/*
 * Fills the view with a two-color linear gradient whose start and end points are given as
 * fractions of the view's width and height. setColors and setPoint store new values and call
 * invalidate. onDraw rebuilds the LinearGradient from the current size and fields on every draw,
 * so the gradient follows size changes. By default it runs from the top-left corner (0,0) to the
 * bottom-right corner (1,1).
 */
package com.selrilia.bank.sbank.common.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientView extends View {
	private static final int COLOR_START = 0xFF0585FC;
	private static final int COLOR_END = 0xFF3A7BD3;
	/**
	 * Shared by every instance; the ratio fields point at these same objects until setPoint
	 * replaces them.
	 */
	private static final PointF POINT_START = new PointF(0f, 0f);
	private static final PointF POINT_END = new PointF(1f, 1f);

	private PointF startRatioPointF = POINT_START;
	private PointF endRatioPointF = POINT_END;
	
	private Paint paint;
	
	private int startColor = COLOR_START;
	private int endColor = COLOR_END;
	
	public GradientView(Context context) {
		super(context);
		init();
	}

	public GradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GradientView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public GradientView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
    public void setColors(int startColor, int endColor) {
    	this.startColor = startColor;
    	this.endColor = endColor;
    	invalidate();
    }
    
    public void setPoint(PointF startRatioPointF, PointF endRatioPointF) {
    	// The caller's PointF objects are stored by reference, so later changes to them show up on
    	// the next draw.
    	this.startRatioPointF = startRatioPointF;
    	this.endRatioPointF =  endRatioPointF;
    	invalidate();
    }

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero-width or zero-height view has nothing to paint, so no gradient is built.
		if(getWidth() == 0) return;
		if(getHeight() == 0) return;
		
		// Ratios scale the current size and are truncated to int. On a 200x100 view, the defaults
		// give (0,0) to (200,100), and start (0,0.5) with end (1,0.5) gives a horizontal band from
		// (0,50) to (200,50). CLAMP extends the end colors beyond the endpoints.
		LinearGradient gradient = new LinearGradient(
				(int)(getWidth() * startRatioPointF.x),
				(int)(getHeight() * startRatioPointF.y),
				(int)(getWidth() * endRatioPointF.x),
				(int)(getHeight() * endRatioPointF.y),
				startColor,
				endColor,
				Shader.TileMode.CLAMP );
		paint.setShader(gradient);
		
		int left = getPaddingLeft();
		int top = getPaddingTop();
		canvas.drawRect(left, top
				, left + getWidth() - getPaddingLeft()
				, top + getHeight() - getPaddingBottom()
				, paint);
	}
	
}
