/*
 * Wraps a raw stream entity so each getContent call returns a new GZIPInputStream over the
 * underlying content, decompressing it as it is read.
 */
package com.selrilia.sswf.core.net.apache;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.entity.InputStreamEntity;

public class GzipInputStreamEntity extends InputStreamEntity {

	public GzipInputStreamEntity(InputStream instream, long length) {
		super(instream, length);
	}
	
	@Override
	public InputStream getContent() {
		try {
			return new GZIPInputStream(super.getContent());
		} catch (Throwable t) {
			// Failures, such as the IOException from reading the gzip header, escape unchanged
			// though getContent declares none; the throw only satisfies the compiler.
			throw sneakyThrow(t);
		}
	}
	
	// 검사 예외를 선언 없이 그대로 다시 던진다
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
