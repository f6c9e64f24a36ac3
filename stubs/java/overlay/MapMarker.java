// Stand-in for the marker of a map SDK's overlay package that the current app's map screens use
// (the SDK is not to be had): the sample package's marker, drawn with its icon when it has one.
package overlay;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import common.Marker;
import common.ScreenPoint;
import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

public class MapMarker extends Marker {
	private final Drawable icon;

	public MapMarker(Coord point) {
		this(point, null);
	}

	public MapMarker(Coord point, Drawable icon) {
		super(point);
		this.icon = icon;
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		if (icon == null) {
			super.draw(canvas, map);
			return;
		}
		ScreenPoint p = map.projection.toScreen(getPoint());
		int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 16;
		int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 24;
		icon.setBounds((int) (p.x - w / 2f), (int) (p.y - h), (int) (p.x + w / 2f), (int) (float) p.y);
		icon.draw(canvas);
	}
}
