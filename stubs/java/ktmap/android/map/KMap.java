// Stand-in for the map view of a map SDK that the demo screens of test.ui use (the SDK is not to
// be had): a plain view with no tiles. It keeps the state the demo reads and sets (centre, zoom
// level, map type, traffic, cadastral, the overlay list, the projection, the user's location and
// its marker), draws the overlays and hands touches to them and to the listener.
package ktmap.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.MapEventListener;
import common.Overlay;
import common.Projection;
import common.ScreenPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class KMap extends View {

	public enum UserLocationType {
		TYPE_BASE, TYPE_NORTH_UP_TRACE, TYPE_COMPASS_TRACE
	}

	/** The user's location marker: its tracking type; remove() takes it off the map. */
	public class UserLocationMarker {
		public UserLocationType type = UserLocationType.TYPE_BASE;
		final Drawable icon, shadow;
		final Object option;

		public UserLocationMarker(Drawable icon, Drawable shadow, Object option) {
			this.icon = icon;
			this.shadow = shadow;
			this.option = option;
		}

		public void remove() {
			invalidate();
		}
	}

	/** Items drawn by the map itself (route lines). */
	public static class Layer {
		public Vector<Object> items = new Vector<Object>();
	}

	public MapEventListener mapEventListener;
	@SuppressWarnings("rawtypes")
	public List overlays = new ArrayList();
	public final Projection projection = new Projection(this);
	public Coord userLocation;
	public UserLocationMarker userLocationMarker;
	public Object userLocationOption;
	public Layer routeLayer = new Layer();
	/** zoom level */
	public int zoomLevel = 10;
	/** map type: 0 road, 1 satellite, 2 hybrid */
	public int mapType = 0;
	public boolean traffic;
	public boolean cadastral;
	public Coord center = new Coord(0, 0);
	public int resolution = 1000;
	private int angle;
	private boolean distanceUI, sizeUI;

	public KMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xe0));
	}

	public void setZoomLevel(int level) {
		zoomLevel = Math.max(1, Math.min(getMaxZoomLevel(), level));
		if (mapEventListener != null) mapEventListener.onChangeZoomLevel(false, zoomLevel);
		invalidate();
	}

	/** The highest zoom level of the current map type. */
	public int getMaxZoomLevel() {
		return mapType == 0 ? 14 : 13;
	}

	/** Zooms by the given number of levels. */
	public void zoomBy(float levels) {
		setZoomLevel(zoomLevel + (int) levels);
	}

	/** Back to the start view. */
	public void reset() {
		zoomLevel = 10;
		angle = 0;
		invalidate();
	}

	public void setMapCenter(Coord c) {
		center = c;
		invalidate();
	}

	public void setMapResolution(int r) {
		resolution = r;
		invalidate();
	}

	public void setSatellite(boolean on) {
		mapType = on ? 1 : 0;
		invalidate();
	}

	public void setHybrid(boolean on) {
		mapType = on ? 2 : 0;
		invalidate();
	}

	public void setTraffic(boolean on) {
		traffic = on;
		invalidate();
	}

	public void setCadastral(boolean on) {
		cadastral = on;
		invalidate();
	}

	public void setUserLocation(UserLocationType type) {
		if (userLocationMarker == null) userLocationMarker = new UserLocationMarker(null, null, userLocationOption);
		userLocationMarker.type = type;
		invalidate();
	}

	public void setAngle(int a) {
		angle = a;
		invalidate();
	}

	public void setDistanceUIMode(boolean on) {
		distanceUI = on;
	}

	public void setSizeUIMode(boolean on) {
		sizeUI = on;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		for (Object o : new ArrayList<Object>(overlays)) {
			((Overlay) o).draw(canvas, this);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (((Overlay) overlays.get(i)).onTouchEvent(this, e.getX(), e.getY()) != null) {
					return true;
				}
			}
			if (mapEventListener != null) mapEventListener.onTouch(new ScreenPoint(e.getX(), e.getY()));
		}
		return true;
	}
}
