package com.selrilia.sbanking.ui.id_ka;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * 지도 위 현재 위치 표시.
 */
class MyMarker extends MyLocationOverlay {

	public MyMarker(Context context, MapView mapView) {
		super(context, mapView);
	}
}
