// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;
import android.graphics.Paint;

import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

public class PolylineOverlay extends Overlay {
	final Coord[] points;
	final Paint paint = new Paint();

	public PolylineOverlay(Coord[] points, int width, int color) {
		this.points = points;
		paint.setStrokeWidth(width);
		paint.setColor(color);
		setOverlayType(9);
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		for (int i = 1; i < points.length; i++) {
			ScreenPoint a = map.projection.toScreen(points[i - 1]), b = map.projection.toScreen(points[i]);
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
	}
}
