// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;

import ktmap.android.map.KMap;

/** Something drawn over the map. Types: 0 custom, 1 circle, 2 image, 3 image layer, 4 label, 5 label layer, 6 marker, 7 marker layer, 8 polygon, 9 polyline. */
public abstract class Overlay {
	private int overlayType;
	protected OverlayEventListener listener;

	public void setOverlayType(int type) {
		overlayType = type;
	}

	public int getOverlayType() {
		return overlayType;
	}

	public void dispatchOverlayEvent(OverlayEventListener listener) {
		this.listener = listener;
	}

	public void draw(Canvas canvas, KMap map) {
	}

	/** The overlay that took a tap at (x, y), or null. */
	public Overlay onTouchEvent(KMap map, float x, float y) {
		return null;
	}

	public Overlay onDoubleTouchEvent(KMap map, float x, float y) {
		return null;
	}

	public Overlay onLongTouchEvent(KMap map, float x, float y) {
		return null;
	}
}
