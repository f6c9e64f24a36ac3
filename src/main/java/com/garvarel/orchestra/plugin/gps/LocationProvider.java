package com.garvarel.orchestra.plugin.gps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Asks the enabled location providers for one fix and hands the first to the caller.
 */
public class LocationProvider {

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    /**
     * Returns false when no provider is enabled or the app may not use them; otherwise the result
     * arrives later through gotLocation.
     */
    public boolean getLocation(Activity activity, final LocationResult result) {
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        try {
            boolean requested = false;
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                    result.gotLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, listener, activity.getMainLooper());
                    requested = true;
                }
            }
            if (requested) {
                final Activity owner = activity;
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == owner) {
                            manager.removeUpdates(listener);
                            a.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }
                });
            }
            return requested;
        } catch (SecurityException e) {
            return false;
        }
    }
}
