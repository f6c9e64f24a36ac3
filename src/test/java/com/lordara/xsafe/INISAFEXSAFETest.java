package com.lordara.xsafe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordara.xsafe.util.IniSafeBaseLog;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start hook the applications call: setLogger(-1) leaves the library's log empty; a level
 * lets its messages of that level and above through.
 */
@RunWith(RobolectricTestRunner.class)
public class INISAFEXSAFETest {

	@After
	public void tearDown() {
		INISAFEXSAFE.setLogger(IniSafeBaseLog.INFO);
	}

	@Test
	public void loggingOffWritesNothingAndALevelWritesFromThatLevelUp() {
		INISAFEXSAFE.setLogger(-1);
		IniSafeLog.fatal("fatal while off");
		INISAFEXSAFE.setLogger(IniSafeBaseLog.DEBUG);
		IniSafeLog.debug("debug at debug");
		IniSafeLog.trace("trace at debug");

		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			log += item.msg + "\n";
		assertFalse(log.contains("fatal while off"));
		assertTrue(log.contains("debug at debug"));
		assertFalse(log.contains("trace at debug"));
	}
}
