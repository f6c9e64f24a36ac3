// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;

import ktmap.android.map.KMap;

/** The markers a subclass serves by index; a tap goes to the marker under it. */
public abstract class MarkerLayerBase extends Overlay {
	private boolean balloon = true;
	private int[] focus;

	public MarkerLayerBase() {
		setOverlayType(7);
	}

	protected abstract Marker getMarker(int index);

	protected abstract int size();

	public void setEnableBalloon(boolean enable) {
		balloon = enable;
	}

	/** Indexes of the markers under the last tap, or null. */
	public int[] getFocusIndexArray() {
		return focus;
	}

	@Override
	public void draw(Canvas canvas, KMap map) {
		for (int i = 0; i < size(); i++) {
			getMarker(i).draw(canvas, map);
		}
	}

	@Override
	public Overlay onTouchEvent(KMap map, float x, float y) {
		for (int i = 0; i < size(); i++) {
			Marker m = getMarker(i);
			if (m.onTouchEvent(map, x, y) != null) {
				focus = new int[] { i };
				if (listener != null) {
					listener.onTouch(m, x, y);
				}
				return m;
			}
		}
		focus = null;
		return null;
	}
}
