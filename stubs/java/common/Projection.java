// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

/** Map coordinates to screen pixels and back: the centre sits mid-view, 1 pixel per map unit at resolution 1000 and zoom 10. */
public class Projection {
	private final KMap map;

	public Projection(KMap map) {
		this.map = map;
	}

	float scale() {
		return (float) Math.pow(2, map.zoomLevel - 10) * 1000f / map.resolution;
	}

	public ScreenPoint toScreen(Coord c) {
		return new ScreenPoint(map.getWidth() / 2f + (c.x - map.center.x) * scale(), map.getHeight() / 2f - (c.y - map.center.y) * scale());
	}

	public Coord toCoord(ScreenPoint p) {
		return new Coord(map.center.x + (p.x - map.getWidth() / 2f) / scale(), map.center.y - (p.y - map.getHeight() / 2f) / scale());
	}

	/** Geographic (longitude, latitude) to map coordinates; the stand-in map's units are the geographic ones. */
	public Coord fromGeographic(Coord c) {
		return new Coord(c.x, c.y);
	}
}
