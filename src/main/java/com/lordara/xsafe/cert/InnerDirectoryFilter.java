package com.lordara.xsafe.cert;

import java.io.File;
import java.io.FileFilter;

/**
 * 이름이 주어진 이름 중 하나인 디렉토리를 고른다 (대소문자 무시). 이름이 null이면 모든 디렉토리를 고른다.
 */
class InnerDirectoryFilter implements FileFilter {
	private final String[] names;

	InnerDirectoryFilter(String[] names) {
		this.names = names;
	}

	public boolean accept(File file) {
		if (!file.isDirectory()) {
			return false;
		}
		if (names == null) {
			return true;
		}
		for (int i = 0; i < names.length; i++) {
			if (file.getName().equalsIgnoreCase(names[i])) {
				return true;
			}
		}
		return false;
	}
}
