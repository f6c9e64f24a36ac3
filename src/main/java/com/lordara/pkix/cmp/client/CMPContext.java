package com.lordara.pkix.cmp.client;

import com.lordara.pkix.cmp.client.util.URI;

/**
 * CMP 전송에 쓰는 서버 주소와 CMP 버전(1: CMP1999, 2: CMP2000).
 */
public class CMPContext {
	private URI uri;
	private int version;

	public CMPContext(URI uri, int version) {
		this.uri = uri;
		this.version = version;
	}

	public URI getURI() {
		return uri;
	}

	public int getVersion() {
		return version;
	}
}
