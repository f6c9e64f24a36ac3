// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import ktmap.android.map.Bounds;

public interface MapEventListener {
	boolean onTouch(ScreenPoint point);
	boolean onDoubleTouch(ScreenPoint point);
	boolean onLongTouch(ScreenPoint point);
	boolean onMultiTouch(ScreenPoint[] points);
	boolean onChangeZoomLevel(boolean zoomIn, int level);
	boolean onBoundsChange(Bounds bounds);
	boolean onMapInitializing(boolean done);
}
