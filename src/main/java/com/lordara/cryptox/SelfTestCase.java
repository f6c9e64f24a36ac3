package com.lordara.cryptox;

/**
 * A known-answer test of one algorithm; a failure throws.
 */
public interface SelfTestCase {
	public void selfTest();
}
