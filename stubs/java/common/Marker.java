// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

public class Marker extends Overlay {
	private final Coord point;
	private String title;

	public Marker(Coord point) {
		this.point = point;
		setOverlayType(6);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Coord getPoint() {
		return point;
	}

	public ScreenPoint getIconSize() {
		return new ScreenPoint(16, 24);
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		ScreenPoint p = map.projection.toScreen(point);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		canvas.drawRect(p.x - 8, p.y - 24, p.x + 8, p.y, paint);
	}

	@Override
	public Overlay onTouchEvent(KMap map, float x, float y) {
		ScreenPoint p = map.projection.toScreen(point);
		return Math.abs(x - p.x) <= 8 && y <= p.y && y >= p.y - 24 ? this : null;
	}
}
