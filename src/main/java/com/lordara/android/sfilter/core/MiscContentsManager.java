/*
 * Keeps named content blocks in a Hashtable keyed by name, and leaves it to subclasses to turn a
 * key and request into an HTTP response.
 */
package com.lordara.android.sfilter.core;

import com.lordara.android.sfilter.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public abstract class MiscContentsManager {
	private Hashtable<String, MiscContent> contents = null;

	public MiscContentsManager() {
		contents = new Hashtable<String, MiscContent>();
	}

	/**
	 * The request argument plays no part in the lookup; an unknown key gives null.
	 */
	public MiscContent getContent(HttpRequest request, String key) {
		return contents.get(key);
	}

	public abstract HttpResponse getResponse(HttpRequest httpRequest, String key);

	public void removeContent(String key) {
		contents.remove(key);
	}

	/**
	 * The stream is read fully first, and an existing entry under the same key is replaced;
	 * Hashtable rejects null keys and values.
	 */
	public void setContent(String key, InputStream iStream, String contentType) throws IOException {
		byte[] bytes = IOUtils.toByteArray(iStream);
		contents.put(key, new MiscContent(key, bytes, contentType));
	}

	public void setContent(String key, byte[] bytes, String contentType) {
		contents.put(key, new MiscContent(key, bytes, contentType));
	}
}
