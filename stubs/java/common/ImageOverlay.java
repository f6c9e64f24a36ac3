// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

public class ImageOverlay extends Overlay {
	public String name;
	public Drawable icon;
	public Bitmap bitmap;
	public int anchorX, anchorY;
	private final Coord point;

	public ImageOverlay(Coord point, Drawable icon) {
		this.point = point;
		this.icon = icon;
		setOverlayType(2);
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		if (bitmap != null) {
			ScreenPoint p = map.projection.toScreen(point);
			canvas.drawBitmap(bitmap, p.x - anchorX, p.y - anchorY, null);
		}
	}
}
