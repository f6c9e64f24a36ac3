/*
 * Describes one change to the plugin list: a REQ_ code, two indexes and the plugin involved, with
 * fields set only from within this package.
 */
package com.lordara.android.sfilter.core;

public class PluginListStateEvent {
	public static final int REQ_ADD_PLUGIN = 1;
	public static final int REQ_REMOVE_PLUGIN = 2;	
	public static final int REQ_MODIFY_PLUGIN = 3;		
	
	int event;
	int eventIndex;
	int eventReceiverIndex;
	SHTTPClientPlugin plugin;
	
	public int getEvent() {
		return event;
	}
	public int getEventIndex() {
		return eventIndex;
	}
	public int getEventReceiverIndex() {
		return eventReceiverIndex;
	}
	public SHTTPClientPlugin getPlugin() {
		return plugin;
	}
	
}
