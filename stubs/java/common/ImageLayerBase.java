// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;

import ktmap.android.map.KMap;

public abstract class ImageLayerBase extends Overlay {
	public boolean visible;

	public ImageLayerBase() {
		setOverlayType(3);
	}

	protected abstract ImageOverlay getImage(int index);

	protected abstract int size();

	@Override
	public void draw(Canvas canvas, KMap map) {
		for (int i = 0; visible && i < size(); i++) {
			getImage(i).draw(canvas, map);
		}
	}
}
