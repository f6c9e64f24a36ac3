// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import test.ui.DemoActivity;

/**
 * A search the demo asked for with a query screen: run() hands the query to the map data service
 * (not to be had here: it finds nothing) and leaves the query in the demo's params.
 */
public class QueryResult implements Runnable {
	protected final Activity activity;
	protected final Intent data;

	public QueryResult(Activity activity, Intent data) {
		this.activity = activity;
		this.data = data;
	}

	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		Bundle extras = data == null ? null : data.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object v = extras.get(key);
				if (!(v instanceof String[])) params.put(key, String.valueOf(v));
			}
			String[] keys = data.getStringArrayExtra("keys"), values = data.getStringArrayExtra("values");
			for (int i = 0; keys != null && values != null && i < keys.length; i++) {
				params.put(keys[i], values[i]);
			}
		}
		((DemoActivity) activity).params = params;
	}
}
