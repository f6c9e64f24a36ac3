package com.lordara.cryptox;

/**
 * Key material that can be wiped.
 */
public interface Zeroizable {
	public void zeroize();
}
