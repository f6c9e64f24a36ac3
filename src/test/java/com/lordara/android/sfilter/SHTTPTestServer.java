package com.lordara.android.sfilter;

import com.lordara.android.sfilter.core.DomainSingleSessionStore;
import com.lordara.android.sfilter.core.SHTTPConstant;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;

/**
 * A small bank host for the proxy tests, on 127.0.0.1: it answers the secure-HTTP handshake and
 * the PKI policy request with the pairs a test sets, and echoes every other request's body. It
 * records the path and body of each request.
 */
public class SHTTPTestServer {

	public HttpServer server;
	public HttpHost host;
	public int handshakeStatus = 200;
	public String handshake = "Sequence=7&PublicPKIUse=0";
	public String policy = "";
	public String extraHeader = null;
	public List<String> paths = new ArrayList<String>();
	public List<String> bodies = new ArrayList<String>();

	public SHTTPTestServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String body = new String(read(ex.getRequestBody()), "ISO-8859-1");
			synchronized (this) {
				paths.add(path);
				bodies.add(body);
			}
			int status = 200;
			String out;
			if (path.equals(SHTTPConstant.URI_HANDSHAKE)) {
				status = handshakeStatus;
				out = handshake;
			} else if (path.equals(SHTTPConstant.URI_REQ_POLICY)) {
				out = policy;
			} else {
				out = "echo:" + body;
				if (extraHeader != null)
					ex.getResponseHeaders().add(extraHeader.split(":")[0], extraHeader.split(":")[1]);
			}
			byte[] bytes = out.getBytes("ISO-8859-1");
			ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		});
		server.start();
		host = new HttpHost("127.0.0.1", server.getAddress().getPort());
		DomainSingleSessionStore.getInstance(host.toHostString()).removeSession();
	}

	/**
	 * Back to the default answers, with no requests recorded and no open session.
	 */
	public synchronized void reset() {
		handshakeStatus = 200;
		handshake = "Sequence=7&PublicPKIUse=0";
		policy = "";
		extraHeader = null;
		paths.clear();
		bodies.clear();
		DomainSingleSessionStore.getInstance(host.toHostString()).removeSession();
	}

	public void stop() {
		server.stop(0);
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1)
			bos.write(buf, 0, n);
		return bos.toByteArray();
	}
}
