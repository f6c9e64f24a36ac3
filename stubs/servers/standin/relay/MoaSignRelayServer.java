package standin.relay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the mobile-certificate relay server that the moasign client SDK posts to (form
 * fields in EUC-KR). A session is opened by the web side (here: openSession, or the start
 * command's arguments) with its request id and policy; then:
 * Action=setStatus&reqID=.. marks the app started, Action=getFunc&reqID=.. answers the session's
 * policy as "name=value&..." (URL-encoded, EUC-KR), Action=setResult&reqID=..&returnValue=..
 * keeps the app's result for the web side. Unknown request ids answer 404, unknown actions 400.
 *
 * Start: java standin.relay.MoaSignRelayServer [port [reqID name=value ...]]
 */
public class MoaSignRelayServer {
	private static final String CHARSET = "EUC-KR";

	private final Map<String, Map<String, String>> policies = new HashMap<String, Map<String, String>>();
	private final Map<String, String> status = new HashMap<String, String>();
	private final Map<String, String> results = new HashMap<String, String>();
	private HttpServer server;

	public synchronized void openSession(String reqID, Map<String, String> policy) {
		policies.put(reqID, new LinkedHashMap<String, String>(policy));
	}

	public synchronized String getStatus(String reqID) {
		return status.get(reqID);
	}

	/** The returnValue the app sent with Action=setResult, or null. */
	public synchronized String getResult(String reqID) {
		return results.get(reqID);
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				reply(ex, 405, "POST only");
				return;
			}
			Map<String, String> form = parse(new String(readAll(ex.getRequestBody()), "ISO-8859-1"));
			String action = form.get("Action");
			String reqID = form.get("reqID");
			synchronized (this) {
				Map<String, String> policy = reqID == null ? null : policies.get(reqID);
				if ("setStatus".equals(action) || "getFunc".equals(action) || "setResult".equals(action)) {
					if (policy == null) {
						reply(ex, 404, "unknown reqID");
						return;
					}
				}
				if ("setStatus".equals(action)) {
					status.put(reqID, "started");
					reply(ex, 200, "0");
				} else if ("getFunc".equals(action)) {
					StringBuilder sb = new StringBuilder();
					for (Map.Entry<String, String> e : policy.entrySet()) {
						if (sb.length() > 0) {
							sb.append('&');
						}
						sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), CHARSET));
					}
					reply(ex, 200, sb.toString());
				} else if ("setResult".equals(action)) {
					String value = form.get("returnValue");
					if (value == null) {
						reply(ex, 400, "no returnValue");
						return;
					}
					results.put(reqID, value);
					status.put(reqID, "done");
					reply(ex, 200, "0");
				} else {
					reply(ex, 400, "unknown Action");
				}
			}
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> parse(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(pair.substring(0, i), CHARSET), URLDecoder.decode(pair.substring(i + 1), CHARSET));
			}
		}
		return form;
	}

	private static void reply(HttpExchange ex, int code, String text) throws IOException {
		byte[] b = text.getBytes(CHARSET);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=" + CHARSET);
		ex.sendResponseHeaders(code, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		MoaSignRelayServer relay = new MoaSignRelayServer();
		int port = relay.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		if (args.length > 1) {
			Map<String, String> policy = new LinkedHashMap<String, String>();
			for (int i = 2; i < args.length; i++) {
				int eq = args[i].indexOf('=');
				policy.put(args[i].substring(0, eq), args[i].substring(eq + 1));
			}
			relay.openSession(args[1], policy);
		}
		System.out.println("MoaSign relay stand-in: http://127.0.0.1:" + port + "/");
		Thread.currentThread().join();
	}
}
