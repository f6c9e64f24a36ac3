// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

public class PolygonOverlay extends Overlay {
	private final Coord[] points;
	private final int lineColor, fillColor, lineWidth;

	public PolygonOverlay(Coord[] points, int lineColor, int fillColor, int lineWidth) {
		this.points = points;
		this.lineColor = lineColor;
		this.fillColor = fillColor;
		this.lineWidth = lineWidth;
		setOverlayType(8);
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		Path path = new Path();
		for (int i = 0; i < points.length; i++) {
			ScreenPoint p = map.projection.toScreen(points[i]);
			if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
		}
		path.close();
		Paint paint = new Paint();
		paint.setColor(fillColor);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineWidth);
		paint.setColor(lineColor);
		canvas.drawPath(path, paint);
	}
}
