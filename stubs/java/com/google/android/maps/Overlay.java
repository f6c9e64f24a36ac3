// Stand-in for the Google Maps v1 add-on: something drawn over the map.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap on the map at the given point; true when this overlay took it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
