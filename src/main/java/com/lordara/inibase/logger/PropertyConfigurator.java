package com.lordara.inibase.logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 로그 설정을 읽어 Logger의 수준을 정한다.
 * "inilog4j.rootLogger" 와 "inilog4j.logger.이름" 의 값 "수준[,appender...]" 에서 수준만 쓴다
 * (기록은 모두 android.util.Log로 가므로 appender 설정은 쓰지 않는다).
 */
public class PropertyConfigurator {
	private static final String ROOT = "inilog4j.rootLogger";
	private static final String PREFIX = "inilog4j.logger.";

	public static void configure(Properties props) {
		if (props == null) {
			return;
		}
		Enumeration names = props.propertyNames();
		while (names.hasMoreElements()) {
			String key = (String) names.nextElement();
			String value = props.getProperty(key);
			if (value == null || value.trim().length() == 0) {
				continue;
			}
			String level = value.split(",")[0];
			if (key.equals(ROOT)) {
				Logger.setLevel(null, Logger.toLevel(level));
			} else if (key.startsWith(PREFIX)) {
				Logger.setLevel(key.substring(PREFIX.length()), Logger.toLevel(level));
			}
		}
	}

	public static void configure(String propFile) {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(propFile);
			props.load(in);
		} catch (IOException e) {
			return;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		configure(props);
	}
}
