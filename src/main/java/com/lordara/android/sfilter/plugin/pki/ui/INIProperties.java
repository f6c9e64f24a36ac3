package com.lordara.android.sfilter.plugin.pki.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties read from a UTF-8 ini file ("key=value" lines; '#' and ';' start comments).
 */
public class INIProperties extends Properties {
	private static final long serialVersionUID = 1L;

	@Override
	public synchronized void load(InputStream in) throws IOException {
		java.io.BufferedReader reader = new java.io.BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			int idx = line.indexOf('=');
			if (line.length() == 0 || line.startsWith("#") || line.startsWith(";") || idx <= 0)
				continue;
			setProperty(line.substring(0, idx).trim(), line.substring(idx + 1).trim());
		}
	}
}
