// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.content.Intent;

public class ConsonantAddrResult extends QueryResult {
	public ConsonantAddrResult(Activity activity, Intent data) {
		super(activity, data);
	}
}
