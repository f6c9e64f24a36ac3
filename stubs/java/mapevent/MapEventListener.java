// Stand-in for the map listener of a map SDK's event package that the current app's map screens
// use (the SDK is not to be had); the map view calls it as the sample package's listener.
package mapevent;

public interface MapEventListener extends common.MapEventListener {
	boolean onTouch(TouchEvent point);

	boolean onDoubleTouch(TouchEvent point);

	boolean onLongTouch(TouchEvent point);

	boolean onMultiTouch(TouchEvent[] points);

	@Override
	default boolean onTouch(common.ScreenPoint point) {
		return onTouch(TouchEvent.of(point));
	}

	@Override
	default boolean onDoubleTouch(common.ScreenPoint point) {
		return onDoubleTouch(TouchEvent.of(point));
	}

	@Override
	default boolean onLongTouch(common.ScreenPoint point) {
		return onLongTouch(TouchEvent.of(point));
	}

	@Override
	default boolean onMultiTouch(common.ScreenPoint[] points) {
		TouchEvent[] out = new TouchEvent[points.length];
		for (int i = 0; i < points.length; i++) {
			out[i] = TouchEvent.of(points[i]);
		}
		return onMultiTouch(out);
	}
}
