// Stand-in for the touch point of a map SDK's event package that the current app's map screens
// use (the SDK is not to be had); the same point as the sample package's TouchEvent.
package mapevent;

public class TouchEvent extends common.TouchEvent {

	public TouchEvent(float x, float y) {
		super(x, y);
	}

	static TouchEvent of(common.TouchEvent p) {
		return p instanceof TouchEvent ? (TouchEvent) p : new TouchEvent(p.x, p.y);
	}
}
