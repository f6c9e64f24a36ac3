package com.lordara.android.sfilter.client;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SourceRequestCookies;

import java.net.Socket;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseFactory;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;

/**
 * Runs one request of the local proxy on a pool thread: either one that came over a socket of
 * the proxy, answered on that socket, or one that came as a broadcast, answered through its
 * BroadcastResultHandle.
 */
public class SHTTPRequestProcessor implements Runnable {

	/**
	 * Receives the outcome of a broadcast request.
	 */
	public interface BroadcastResultHandle {
		void handleResponse(HttpResponse res);

		void handleError(Throwable e);
	}

	SHTTPClientProxyConfig config;
	AuthenticateProcess authProc;
	HttpContext httpContext;
	HttpParams params;
	HttpProcessor httpProc;
	ConnectionReuseStrategy reuseStr;
	HttpResponseFactory resFactory;
	SHTTPClient shttpClient;

	Socket sock = null;
	HttpRequest broadcastRequest = null;
	BroadcastResultHandle resultHandle = null;

	public SHTTPRequestProcessor(SHTTPClientProxyConfig config, AuthenticateProcess authProc, HttpContext httpContext,
			HttpParams params, HttpProcessor httpProc, ConnectionReuseStrategy reuseStr, HttpResponseFactory resFactory,
			SHTTPClient shttpClient) {
		this.config = config;
		this.authProc = authProc;
		this.httpContext = httpContext;
		this.params = params;
		this.httpProc = httpProc;
		this.reuseStr = reuseStr;
		this.resFactory = resFactory;
		this.shttpClient = shttpClient;
	}

	public void setSock(Socket sock) {
		this.sock = sock;
		this.broadcastRequest = null;
		this.resultHandle = null;
	}

	public void setBroadcastRequest(HttpRequest request, BroadcastResultHandle handle) {
		this.broadcastRequest = request;
		this.resultHandle = handle;
		this.sock = null;
	}

	public void run() {
		if (broadcastRequest != null) {
			runBroadcast(broadcastRequest, resultHandle);
		} else if (sock != null) {
			runSocket(sock);
		}
	}

	void runBroadcast(HttpRequest request, BroadcastResultHandle handle) {
		HttpResponse res;
		try {
			res = shttpClient.executeSHTTP(request, null);
		} catch (Throwable e) {
			Logger.debug("SHTTPRequestProcessor", "runBroadcast", "request failed", e);
			handle.handleError(e);
			return;
		}
		handle.handleResponse(res);
	}

	void runSocket(Socket socket) {
		DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
		try {
			conn.bind(socket, params);
			do {
				HttpRequest request = conn.receiveRequestHeader();
				if (request instanceof HttpEntityEnclosingRequest) {
					conn.receiveRequestEntity((HttpEntityEnclosingRequest) request);
				}
				httpProc.process(request, httpContext);

				HttpResponse response;
				authProc.procAuthenticate(new SourceRequestCookies(request), request);
				if (!authProc.isAuthenticated()) {
					response = resFactory.newHttpResponse(HttpVersion.HTTP_1_1, HttpStatus.SC_FORBIDDEN, httpContext);
					authProc.isProcessedAuthentication(request, response);
				} else {
					try {
						response = shttpClient.executeSHTTP(request, null);
					} catch (Exception e) {
						Logger.error("SHTTPRequestProcessor", "runSocket", "request failed", e);
						response = shttpClient.makeErrorResponse(HttpStatus.SC_BAD_GATEWAY, String.valueOf(e.getMessage()));
					}
				}

				httpProc.process(response, httpContext);
				conn.sendResponseHeader(response);
				conn.sendResponseEntity(response);
				conn.flush();
			} while (config.isKeepAliveEnabled() && reuseStr.keepAlive(null, httpContext) && conn.isOpen());
		} catch (Exception e) {
			Logger.debug("SHTTPRequestProcessor", "runSocket", "connection closed", e);
		} finally {
			try {
				conn.shutdown();
			} catch (Exception e) {
				// closed
			}
		}
	}
}
