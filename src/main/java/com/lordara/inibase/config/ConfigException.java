package com.lordara.inibase.config;

/**
 * 설정 파일을 읽거나 설정 값을 찾지 못했을 때의 오류.
 */
public class ConfigException extends JengaException {

	public ConfigException(String message) {
		super(message);
	}

	public ConfigException(String message, Exception cause) {
		super(message, cause);
	}
}
