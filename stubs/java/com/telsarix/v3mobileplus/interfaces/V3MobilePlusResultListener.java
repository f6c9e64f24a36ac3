package com.telsarix.v3mobileplus.interfaces;

/**
 * Stand-in for the V3 (antivirus) control SDK's result listener.
 */
public interface V3MobilePlusResultListener {
	public void OnV3MobilePlusStarted();

	public void OnPatchState(boolean patchState);

	public void OnInstallCompleted();
}
