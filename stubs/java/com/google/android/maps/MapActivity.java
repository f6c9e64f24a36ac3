// Stand-in for the Google Maps v1 add-on (com.google.android.maps, not on Maven Central): the
// base activity of map screens. Only what the app calls.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
