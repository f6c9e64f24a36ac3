// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;
import android.graphics.Paint;

import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

public class Label extends Overlay {
	private final String text;
	private final Coord point;
	private final int color;

	public Label(String text, Coord point, int color) {
		this.text = text;
		this.point = point;
		this.color = color;
		setOverlayType(4);
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		if (point != null) {
			Paint paint = new Paint();
			paint.setColor(color);
			ScreenPoint p = map.projection.toScreen(point);
			canvas.drawText(text, p.x, p.y, paint);
		}
	}
}
