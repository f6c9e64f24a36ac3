/*
 * Drawable that paints one line of text centred in its bounds, with a black, anti-aliased,
 * 10-pixel paint by default. The measured width and height of the text are cached in textSize.
 * Each setter that changes the text, size or typeface measures again, and draw uses the cached
 * height to place the baseline.
 */
package com.selrilia.sswf.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class SBTextDrawable extends Drawable
{
	private String text;
	private Paint paint;
	private Rect padding = new Rect();
	private Point textSize = new Point();

	public SBTextDrawable(String text)
	{
		this.text = text;
		this.paint = new Paint();

		paint.setColor(Color.BLACK);
		paint.setTextSize(10f);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextAlign(Align.CENTER);
		updateTextSize();
	}


	/**
	 * Scales dp by the screen's horizontal dpi over the 160 baseline; for example, 10 dp at 320
	 * xdpi gives 20 px.
	 */
	public static int dpToPx(Context context, int dp)
	{
		return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	protected void updateTextSize()
	{
		FontMetrics fp = paint.getFontMetrics();
		float width = paint.measureText(text);
		float hegiht = fp.descent - fp.ascent;

		textSize.x = (int) width;
		textSize.y = (int) hegiht;
	}

	public void setText(String text)
	{
		this.text = text;
		updateTextSize();
	}

	public void setTextSize(float size)
	{
		paint.setTextSize(size);
		updateTextSize();
	}

	public void setTextColor(int color)
	{
		paint.setColor(color);
	}

	public void setTextStyle(int style)
	{
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
		updateTextSize();
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		getPadding(padding);

		int baseline;
		float textWidth = 0;

		baseline = ((int) paint.getFontMetrics().ascent * -1);
		textWidth = 0.5f * (bounds.right - bounds.left);
		textWidth += bounds.left;

		// The baseline goes at top + half the height + ascent depth − half the text height. With
		// bounds 0..100, ascent −9 and text height 12, the text is drawn at 50 + 9 − 6 = 53.
		canvas.drawText(text, textWidth, bounds.top + (bounds.bottom - bounds.top) * 0.5f + baseline - (textSize.y * 0.5f),
				paint);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		paint.setColorFilter(cf);
	}
}
