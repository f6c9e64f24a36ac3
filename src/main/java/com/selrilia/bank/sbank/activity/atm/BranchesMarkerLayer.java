/*
 * A marker layer backed by its own list, kept in insertion order: the superclass reads markers
 * through size and getMarker by index, while callers add, remove or clear them.
 */
package com.selrilia.bank.sbank.activity.atm;

import java.util.ArrayList;

import overlay.MapMarker;
import overlay.MapMarkerLayer;

public class BranchesMarkerLayer extends MapMarkerLayer {
	private ArrayList<MapMarker> markers;

	public BranchesMarkerLayer() {
		super();
		markers = new ArrayList<MapMarker>();
	}
	
	@Override
	protected MapMarker getMarker(int index) {
		return markers.get(index);
	}

	@Override
	protected int size() {
		return markers.size();
	}
	
	public void addMarker(MapMarker marker)
	{
		markers.add(marker);
	}
	
	public void removeMarker(MapMarker marker)
	{
		// Removes only the first equal entry, so a marker added twice needs two calls.
		markers.remove(marker);
	}
	
	public void removeAllMarker()
	{
		markers.clear();;
	}

}
