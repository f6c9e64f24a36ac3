// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

public class ScreenPoint {
	public Float x, y;

	public ScreenPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
