package com.lordara.xsafe.iniplugin;

/**
 * Calculate the user computer time as timeout.
 */
public interface InterfaceServerTimeManager {

	/**
	 * Convert the past time into string unit
	 */
	public String getServerTime();
	
	/**
	 * The unit and range of the timeout are left to the implementation.
	 */
	public void setTimeout( int i );
}
