// Stand-in for the Google Maps v1 add-on: a plain view with no map tiles. It keeps a centre and a
// zoom level, draws its overlays at their projected positions, and hands taps to them.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xe0));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	/** Microdegrees per pixel halve with each zoom level. */
	private double degreesE6PerPixel() {
		return 360e6 / (256.0 * (1 << zoom));
	}

	void toPixels(GeoPoint p, Point out) {
		double scale = degreesE6PerPixel();
		out.x = getWidth() / 2 + (int) ((p.getLongitudeE6() - center.getLongitudeE6()) / scale);
		out.y = getHeight() / 2 - (int) ((p.getLatitudeE6() - center.getLatitudeE6()) / scale);
	}

	GeoPoint fromPixels(int x, int y) {
		double scale = degreesE6PerPixel();
		return new GeoPoint(center.getLatitudeE6() - (int) ((y - getHeight() / 2) * scale),
				center.getLongitudeE6() + (int) ((x - getWidth() / 2) * scale));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(p, this)) {
					return true;
				}
			}
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
