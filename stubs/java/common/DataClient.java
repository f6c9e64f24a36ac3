// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

/** Client of the map data service; the service is not to be had here, so a query finds nothing. */
public class DataClient {
	private final String apiKey;

	public DataClient(String apiKey) {
		this.apiKey = apiKey;
	}
}
