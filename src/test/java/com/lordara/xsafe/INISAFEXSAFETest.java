package com.lordara.xsafe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordara.xsafe.util.IniSafeBaseLog;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start hook the application calls (log level) and the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class INISAFEXSAFETest {

	@After
	public void tearDown() {
		INISAFEXSAFE.setLogger(IniSafeBaseLog.INFO);
	}

	@Test
	public void setLoggerSetsTheLevelAndMinusOneTurnsLoggingOff() {
		INISAFEXSAFE.setLogger(-1);
		assertFalse(IniSafeBaseLog.checkLevel(IniSafeBaseLog.FATAL));
		INISAFEXSAFE.setLogger(IniSafeBaseLog.DEBUG);
		assertTrue(IniSafeBaseLog.checkLevel(IniSafeBaseLog.DEBUG));
		assertFalse(IniSafeBaseLog.checkLevel(IniSafeBaseLog.TRACE));
	}

	@Test
	public void noLicenceFileIsAccepted() {
		assertFalse(INISAFEXSAFE.CheckLicense(new ByteArrayInputStream("licence".getBytes())));
		assertFalse(INISAFEXSAFE.CheckLicense("/nonexistent/licence.dat"));
	}
}
