// Stand-in for the marker layer of a map SDK's overlay package that the current app's map
// screens use (the SDK is not to be had): the sample package's marker layer over MapMarkers.
package overlay;

import common.MarkerLayerBase;

public abstract class MapMarkerLayer extends MarkerLayerBase {

	@Override
	protected abstract MapMarker getMarker(int index);

	@Override
	protected abstract int size();
}
