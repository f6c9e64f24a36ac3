// Stand-in for the map package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package ktmap.android.map;

public class Coord {
	public float x, y;

	public Coord(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
