package com.lordara.provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class JarUtils {

	/**
	 * Reads a manifest: its main attributes go into attributes, and each named section into
	 * entries (entry name to Attributes).
	 */
	public static void readMFManifest(Attributes attributes, Map entries, InputStream is) throws IOException {
		Manifest mf = new Manifest(is);
		attributes.putAll(mf.getMainAttributes());
		entries.putAll(mf.getEntries());
	}
}
