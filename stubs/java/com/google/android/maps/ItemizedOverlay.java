// Stand-in for the Google Maps v1 add-on: a list of markers drawn with one drawable; a tap on the
// map goes to the marker nearest to it.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items again through size() and createItem(). */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		int nearest = -1;
		long best = Long.MAX_VALUE;
		for (int i = 0; i < items.size(); i++) {
			GeoPoint p = items.get(i).getPoint();
			long dLat = p.getLatitudeE6() - point.getLatitudeE6();
			long dLon = p.getLongitudeE6() - point.getLongitudeE6();
			long d = dLat * dLat + dLon * dLon;
			if (d < best) {
				best = d;
				nearest = i;
			}
		}
		return nearest >= 0 && onTap(nearest);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point out = new Point();
		for (Item item : items) {
			mapView.toPixels(item.getPoint(), out);
			canvas.save();
			canvas.translate(out.x, out.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}
}
