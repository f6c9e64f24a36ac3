// Stand-in for the Google Maps v1 add-on: marks the device's last known location on the map.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

public class MyLocationOverlay extends Overlay {
	private final Context context;
	private final MapView mapView;
	private boolean enabled = false;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	public boolean enableMyLocation() {
		enabled = true;
		mapView.invalidate();
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}

	public GeoPoint getMyLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
		}
		return last == null ? null : new GeoPoint((int) (last.getLatitude() * 1e6), (int) (last.getLongitude() * 1e6));
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint me = enabled ? getMyLocation() : null;
		if (me != null) {
			Point out = new Point();
			mapView.toPixels(me, out);
			Paint paint = new Paint();
			paint.setColor(Color.BLUE);
			canvas.drawCircle(out.x, out.y, 8, paint);
		}
	}
}
