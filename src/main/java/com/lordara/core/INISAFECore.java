package com.lordara.core;

import com.lordara.core.util.TimeServerClient;
import com.lordara.inibase.logger.Logger;
import com.lordara.pki.INISAFEPKI;
import com.lordara.provider.crypto.LordaraProvider;

/**
 * Library-wide settings of the core: its log, its versions, the crypto mode and the time server.
 */
public class INISAFECore {
	/** The core version; callers need 2.1 or later. */
	private static final String VERSION = "2.1";

	public static Logger CoreLogger = Logger.getLogger(INISAFECore.class);

	/** Whether the provider runs in its changed (not proven) mode. */
	public static boolean cryptoMode = false;

	/** Milliseconds to add to the local clock, from the time server. */
	public static long timeOffset = 0;

	/**
	 * Logs msg at level 1 (error), 2 (warn), 3 (info) or 4 (debug).
	 */
	public static void CoreLogger(int level, String msg) {
		switch (level) {
		case 1:
			CoreLogger.error(msg);
			break;
		case 2:
			CoreLogger.warn(msg);
			break;
		case 3:
			CoreLogger.info(msg);
			break;
		default:
			CoreLogger.debug(msg);
			break;
		}
	}

	public static void setCoreLogger(Logger logger) {
		if (logger != null)
			CoreLogger = logger;
	}

	/**
	 * Takes the clock offset from the time server at host:port.
	 */
	public static void INISAFECoreNTPInit(String host, int port) {
		try {
			long serverTime = new TimeServerClient(host, port).getTimefromTimeServer();
			if (serverTime > 0)
				timeOffset = serverTime - System.currentTimeMillis();
		} catch (java.net.SocketException e) {
			CoreLogger(1, "Time server " + host + ":" + port + " : " + e);
		}
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis() + timeOffset;
	}

	/**
	 * Switches the provider into its changed mode (true) or back to its proven mode (false).
	 */
	public static void setChangeMode(boolean change) {
		cryptoMode = change;
		if (change)
			LordaraProvider.changeMode();
		else
			LordaraProvider.addAsProvider();
	}

	public static String getVersion() {
		return VERSION;
	}

	public static String getCryptoVersion() {
		return String.valueOf(LordaraProvider.VERSION_DOUBLE);
	}

	public static String getPKIVersion() {
		return INISAFEPKI.VERSION;
	}

	public static String getProviderName() {
		return LordaraProvider.NAME;
	}
}
