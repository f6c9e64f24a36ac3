// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;
import android.graphics.Paint;

import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

public class Circle extends Overlay {
	private final Coord centre;
	private final int color, radius;
	private int strokeWidth = 1, fillColor;

	public Circle(Coord centre, int color, int radius) {
		this.centre = centre;
		this.color = color;
		this.radius = radius;
		setOverlayType(1);
	}

	public void setStrokeWidth(int width) {
		strokeWidth = width;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		ScreenPoint p = map.projection.toScreen(centre);
		float r = radius * map.projection.scale();
		Paint paint = new Paint();
		paint.setColor(fillColor);
		canvas.drawCircle(p.x, p.y, r, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		canvas.drawCircle(p.x, p.y, r, paint);
	}
}
