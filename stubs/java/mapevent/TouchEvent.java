// Stand-in for the touch point of a map SDK's event package that the current app's map screens
// use (the SDK is not to be had); the same point as the sample package's ScreenPoint.
package mapevent;

public class TouchEvent extends common.ScreenPoint {

	public TouchEvent(float x, float y) {
		super(x, y);
	}

	static TouchEvent of(common.ScreenPoint p) {
		return p instanceof TouchEvent ? (TouchEvent) p : new TouchEvent(p.x, p.y);
	}
}
