// Stand-in for the map view of a map SDK that the demo screens of test.ui use (the SDK is not to
// be had): a plain view with no tiles. It keeps the state the demo reads and sets (centre, zoom
// level ʻ, map type ˋ, traffic ˎ, cadastral ـ, the overlay list ˉ, the projection ˈ, the user's
// location ʼ and its marker ˍ), draws the overlays and hands touches to them and to the listener ˌ.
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
import common.TouchEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class KMap extends View {

	public enum UserLocationType {
		TYPE_BASE, TYPE_NORTH_UP_TRACE, TYPE_COMPASS_TRACE
	}

	/** The user's location marker: its tracking type ˊ; ˊ() takes it off the map. */
	public class u141d {
		public UserLocationType ˊ = UserLocationType.TYPE_BASE;
		final Drawable icon, shadow;
		final Object option;

		public u141d(Drawable icon, Drawable shadow, Object option) {
			this.icon = icon;
			this.shadow = shadow;
			this.option = option;
		}

		public void ˊ() {
			invalidate();
		}
	}

	/** Items drawn by the map itself (route lines). */
	public static class Layer {
		public Vector<Object> ˊ = new Vector<Object>();
	}

	public MapEventListener ˌ;
	@SuppressWarnings("rawtypes")
	public List ˉ = new ArrayList();
	public final Projection ˈ = new Projection(this);
	public Coord ʼ;
	public u141d ˍ;
	public Object ʿ;
	public Layer ˑ = new Layer();
	/** zoom level */
	public int ʻ = 10;
	/** map type: 0 road, 1 satellite, 2 hybrid */
	public int ˋ = 0;
	public boolean ˎ;
	public boolean ـ;
	public Coord center = new Coord(0, 0);
	public int resolution = 1000;
	private int angle;
	private boolean distanceUI, sizeUI;

	public KMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xe0));
	}

	public void setZoomLevel(int level) {
		ʻ = Math.max(1, Math.min(ˎ(), level));
		if (ˌ != null) ˌ.onChangeZoomLevel(false, ʻ);
		invalidate();
	}

	/** The highest zoom level of the current map type. */
	public int ˎ() {
		return ˋ == 0 ? 14 : 13;
	}

	/** Zooms by the given number of levels. */
	public void ˊ(float levels) {
		setZoomLevel(ʻ + (int) levels);
	}

	/** Back to the start view. */
	public void ˏ() {
		ʻ = 10;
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
		ˋ = on ? 1 : 0;
		invalidate();
	}

	public void setHybrid(boolean on) {
		ˋ = on ? 2 : 0;
		invalidate();
	}

	public void setTraffic(boolean on) {
		ˎ = on;
		invalidate();
	}

	public void setCadastral(boolean on) {
		ـ = on;
		invalidate();
	}

	public void setUserLocation(UserLocationType type) {
		if (ˍ == null) ˍ = new u141d(null, null, ʿ);
		ˍ.ˊ = type;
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
		for (Object o : new ArrayList<Object>(ˉ)) {
			((Overlay) o).draw(canvas, this);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = ˉ.size() - 1; i >= 0; i--) {
				if (((Overlay) ˉ.get(i)).onTouchEvent(this, e.getX(), e.getY()) != null) {
					return true;
				}
			}
			if (ˌ != null) ˌ.onTouch(new TouchEvent(e.getX(), e.getY()));
		}
		return true;
	}
}
