// Stand-in for the map package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package ktmap.android.map;

public class Bounds {
	public final Coord min, max;

	public Bounds(Coord min, Coord max) {
		this.min = min;
		this.max = max;
	}
}
