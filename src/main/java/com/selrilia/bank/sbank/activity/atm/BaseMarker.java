/*
 * A map marker at a coordinate, with an optional icon, that also carries a DataSet; getMarkerInfo
 * returns it unchanged and is null until setMarkerInfo runs.
 */
package com.selrilia.bank.sbank.activity.atm;

import android.graphics.drawable.Drawable;

import com.selrilia.sswf.core.data.DataSet;

import ktmap.android.map.Coord;

import overlay.MapMarker;

public class BaseMarker extends MapMarker
{
	private DataSet markerInfo;
	public BaseMarker(Coord point)
	{
		super(point);
	}
	public BaseMarker(Coord point, Drawable icon)
	{
		super(point, icon);
	}
	public DataSet getMarkerInfo()
	{
		return markerInfo;
	}
	public void setMarkerInfo(DataSet markerInfo)
	{
		this.markerInfo = markerInfo;
	}
	
}
