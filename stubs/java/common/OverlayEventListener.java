// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

public interface OverlayEventListener {
	boolean onTouch(Overlay overlay, float x, float y);
	boolean onDoubleTouch(Overlay overlay, float x, float y);
	boolean onLongTouch(Overlay overlay, float x, float y);
}
