// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Compass readings for the map's heading; no sensor is registered by the demo. */
public class SensorHandler implements SensorEventListener {
	private final Activity activity;

	public SensorHandler(Activity activity) {
		this.activity = activity;
	}

	public void onSensorChanged(SensorEvent event) {
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
