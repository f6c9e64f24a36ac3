// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.graphics.Canvas;

import ktmap.android.map.KMap;

public abstract class LabelLayerBase extends Overlay {
	public LabelLayerBase() {
		setOverlayType(5);
	}

	protected abstract Label getLabel(int index);

	protected abstract int size();

	@Override
	public void draw(Canvas canvas, KMap map) {
		for (int i = 0; i < size(); i++) {
			getLabel(i).draw(canvas, map);
		}
	}
}
