/*
 * Holds the settings SHTTPClientProxy reads when it is constructed: the target and connection
 * host, the local port, the thread count and the auth, cookie and keep-alive flags. The
 * constructors set both hosts to the same target. The port starts as given and is later replaced
 * by the proxy with the port its acceptor actually bound. Settings must be made before the proxy
 * is constructed, because it reads them then.
 */
package com.lordara.android.sfilter.client;

import java.io.File;

import org.apache.http.HttpHost;

public class SHTTPClientProxyConfig {

	private int PORT = -1;
	private HttpHost connHost = null;
	private HttpHost targetHost = null;

	/**
	 * Default 6. SHTTPClientProxy uses it as the pool size, the processor count and both
	 * connection-manager limits.
	 */
	private int MAX_ACCEPT_REQUEST = 6;

	boolean AUTHPROC_ENABLE = false;
	boolean COOKIE_USEABLE = false;
	/**
	 * Read by the proxy client's keep-alive and reuse strategy factories. When false, upstream
	 * connections are not reused.
	 */
	boolean KEEPALIVE_ENABLE = false;

	boolean APPBINDPORT_ENABLE = false;

	File spfxTempFile = null;

	/**
	 * Uses the given host as connect and target host, with port -1.
	 * @param target target host
	 */
	public SHTTPClientProxyConfig(HttpHost target) {
		this(target, -1);
	}

	/**
	 * @param target target host
	 * @param port bind socket port
	 */
	public SHTTPClientProxyConfig(HttpHost target, int port) {
		PORT = port;
		setConnHost(target);
		setProxyTargetHost(target);
	}

	/**
	 * Returns the connection host.
	 * @return connection host
	 */
	public HttpHost getConnHost() {
		return connHost;
	}

	public int getLocalServerPort() {
		return PORT;
	}

	public int getMultiThreadNum() {
		return MAX_ACCEPT_REQUEST;
	}

	/**
	 * Returns the proxy target host.
	 * @return target host
	 */
	public HttpHost getProxyTargetHost() {
		return targetHost;
	}

	public boolean isAuthProxyEnabled() {
		return AUTHPROC_ENABLE;
	}

	public boolean isCookieEnabled() {
		return COOKIE_USEABLE;
	}

	/**
	 * Returns whether keepalive is enabled.
	 * @return enabled
	 */
	public boolean isKeepAliveEnabled() {
		return KEEPALIVE_ENABLE;
	}

	/** Sets whether the authenticating proxy is enabled. */
	public void setAuthProxyEnabled(boolean isEnableMode) {
		this.AUTHPROC_ENABLE = isEnableMode;
	}

	public void setConnHost(HttpHost connHost) {
		this.connHost = connHost;
	}

	/**
	 * Sets whether cookies are enabled.
	 * @param mode cookies enabled
	 */
	public void setCookieEnabled(boolean mode) {
		this.COOKIE_USEABLE = mode;
	}

	/**
	 * Sets the KeepAlive option.
	 * @param mode enabled
	 */
	public void setKeepAliveEnabled(boolean mode) {
		this.KEEPALIVE_ENABLE = mode;
	}

	/**
	 * Package-private so only the proxy in this package records the acceptor's bound port here.
	 */
	void setLocalServerPort(int PORT) {
		this.PORT = PORT;
	}

	/**
	 * Takes effect only for a proxy constructed afterwards.
	 */
	public void setMultiThreadNum(int max) {
		this.MAX_ACCEPT_REQUEST = max;
	}

	protected void setProxyTargetHost(HttpHost targetHost) {
		this.targetHost = targetHost;
	}
}
