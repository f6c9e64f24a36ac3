package com.lordara.xsafe.cert;

import java.io.File;
import java.io.FileFilter;

/**
 * 이름이 주어진 확장자 중 하나로 끝나는 파일을 고른다 (대소문자 무시). 확장자가 null이면 모든 파일을 고른다.
 */
class InnerExtensionFilter implements FileFilter {
	private final String[] extensions;

	InnerExtensionFilter(String[] extensions) {
		this.extensions = extensions;
	}

	public boolean accept(File file) {
		if (!file.isFile()) {
			return false;
		}
		if (extensions == null) {
			return true;
		}
		String name = file.getName().toLowerCase();
		for (int i = 0; i < extensions.length; i++) {
			if (extensions[i] != null && name.endsWith(extensions[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
