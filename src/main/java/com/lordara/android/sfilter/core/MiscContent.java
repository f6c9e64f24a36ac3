/*
 * Holds one named block of bytes with its content type, taken either from an array as given or
 * read fully from a class-path resource.
 */
package com.lordara.android.sfilter.core;

import com.lordara.android.sfilter.util.IOUtils;

import java.io.IOException;

public class MiscContent {
	String name = null;
	byte[] content = null;
	String contentType = null;

	public MiscContent(String id, byte[] c, String ct) {
		name = id;
		content = c;
		contentType = ct;
	}

	public MiscContent(String id, String c, String ct) throws IOException {
		name = id;
		// The path is resolved by the system class loader, and any IOException from reading is
		// passed on to the caller.
		content = IOUtils.toByteArray(ClassLoader.getSystemClassLoader().getResourceAsStream(c));
		contentType = ct;
	}

	public byte[] getContent() {
		return content;
	}

	public String getContentType() {
		return contentType;
	}
}
