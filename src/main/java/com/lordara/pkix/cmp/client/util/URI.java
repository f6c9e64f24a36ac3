package com.lordara.pkix.cmp.client.util;

/**
 * CMP 서버 주소 "scheme://host[:port][/path]". 포트가 없으면 getPort는 -1이다.
 */
public class URI {
	private String scheme;
	private String host;
	private int port = -1;
	private String path = "";

	public URI(String uri) throws ParseException {
		if (uri == null) {
			throw new ParseException("null URI");
		}
		int idx = uri.indexOf("://");
		if (idx <= 0) {
			throw new ParseException("no scheme: " + uri);
		}
		scheme = uri.substring(0, idx);
		String rest = uri.substring(idx + 3);
		int slash = rest.indexOf('/');
		String authority = slash == -1 ? rest : rest.substring(0, slash);
		path = slash == -1 ? "" : rest.substring(slash);
		int colon = authority.lastIndexOf(':');
		if (colon != -1) {
			host = authority.substring(0, colon);
			try {
				port = Integer.parseInt(authority.substring(colon + 1));
			} catch (NumberFormatException e) {
				throw new ParseException("bad port: " + uri);
			}
		} else {
			host = authority;
		}
		if (host.length() == 0) {
			throw new ParseException("no host: " + uri);
		}
	}

	public String getScheme() {
		return scheme;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getPath() {
		return path;
	}

	public String toExternalForm() {
		return scheme + "://" + host + (port == -1 ? "" : ":" + port) + path;
	}

	public String toString() {
		return toExternalForm();
	}
}
