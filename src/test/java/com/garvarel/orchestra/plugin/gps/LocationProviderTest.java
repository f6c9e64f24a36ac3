package com.garvarel.orchestra.plugin.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The location plugin's one-fix request: the location providers stop when the screen that asked
 * goes, whether or not a fix came.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void withNoFixTheUpdatesStopWhenTheScreenIsDestroyed() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        assertTrue(new LocationProvider().getLocation(activity, new LocationProvider.LocationResult() {
            @Override
            public void gotLocation(Location location) {
            }
        }));
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());

        controller.pause().stop().destroy();

        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }
}
