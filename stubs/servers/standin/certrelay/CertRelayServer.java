package standin.certrelay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.oldbank.OldBankServer;

/**
 * Stand-in for the certificate relay that copies a certificate between PC and phone (the current
 * app's SBCertDataService at SBConst.getCertURL, the old app's PKI plug-in at its IMPORTCERT_URL /
 * EXPORTCERT_URL). One endpoint takes GET or POST form fields (query and body, EUC-KR unless the
 * Content-Type names another charset) and answers text fields joined by '$':
 * <ul>
 * <li>Action=REQ_AUTHCODE&amp;Size=n: reserves a new n-digit number for a certificate to come:
 * OK$number;</li>
 * <li>Action=EXPORT&amp;EncCert=..[&amp;AuthNum=..]&amp;Size=n: keeps the sent data under the given
 * number (one that REQ_AUTHCODE reserved) or under a new n-digit number: OK$number;</li>
 * <li>Action=IMPORT&amp;AuthNum=..: hands the data back once, OK$data (the number's status is then
 * SEND); ERROR$NO_CERT$.. while nothing waits under the number;</li>
 * <li>Action=GET_STATUS&amp;AuthNum=..: OK$WAIT, OK$SEND, OK$COMPLETE or OK$CANCEL;</li>
 * <li>Action=SET_STATUS&amp;AuthNum=..&amp;Status=COMPLETE|CANCEL: OK.</li>
 * </ul>
 * ERROR$NO_PARAMS$.. when a field is missing, ERROR$BAD_PARAMS$.. for an unknown number or value.
 * The old app reaches it through the secure-HTTP proxy, whose handshake (POST /shttp/handshake) it
 * answers as the old bank stand-in does.
 *
 * Start: java standin.certrelay.CertRelayServer [port]   (the app: -Dsbank.cert.server=http://127.0.0.1:port)
 */
public class CertRelayServer {
	private static final String CHARSET = "EUC-KR";

	/** A number's relay: what was sent under it (null once handed back) and its status. */
	private static class Entry {
		String data;
		String status = "WAIT";
	}

	private final Map<String, Entry> entries = new HashMap<String, Entry>();
	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger sequence = new AtomicInteger();
	private HttpServer server;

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
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/shttp/handshake")) {
				reply(ex, OldBankServer.handshake(path, sequence));
				return;
			}
			String charset = charsetOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, String> form = new HashMap<String, String>();
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				parse(query, charset, form);
			}
			parse(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1), charset, form);
			reply(ex, answer(form));
		} finally {
			ex.close();
		}
	}

	private synchronized String answer(Map<String, String> form) {
		String action = form.get("Action");
		if (action == null) {
			return "ERROR$NO_PARAMS$Action 이 없습니다.";
		}
		if ("REQ_AUTHCODE".equals(action)) {
			String number = newNumber(form.get("Size"));
			entries.put(number, new Entry());
			return "OK$" + number;
		}
		if ("EXPORT".equals(action)) {
			String data = form.get("EncCert");
			if (data == null || data.length() == 0) {
				return "ERROR$NO_PARAMS$EncCert 가 없습니다.";
			}
			String number = form.get("AuthNum");
			Entry entry;
			if (number == null || number.length() == 0) {
				number = newNumber(form.get("Size"));
				entry = new Entry();
				entries.put(number, entry);
			} else {
				entry = entries.get(number);
				if (entry == null || !"WAIT".equals(entry.status)) {
					return "ERROR$BAD_PARAMS$인증번호가 올바르지 않습니다.";
				}
			}
			entry.data = data;
			return "OK$" + number;
		}

		String number = form.get("AuthNum");
		if (number == null || number.length() == 0) {
			return "ERROR$NO_PARAMS$인증번호가 없습니다.";
		}
		Entry entry = entries.get(number);
		if (entry == null) {
			return "ERROR$BAD_PARAMS$인증번호가 올바르지 않습니다.";
		}
		if ("IMPORT".equals(action)) {
			if (entry.data == null) {
				return "ERROR$NO_CERT$전송된 인증서가 없습니다.";
			}
			String data = entry.data;
			entry.data = null;
			entry.status = "SEND";
			return "OK$" + data;
		}
		if ("GET_STATUS".equals(action)) {
			return "OK$" + entry.status;
		}
		if ("SET_STATUS".equals(action)) {
			String status = form.get("Status");
			if (!"COMPLETE".equals(status) && !"CANCEL".equals(status)) {
				return "ERROR$BAD_PARAMS$상태 값이 올바르지 않습니다.";
			}
			entry.status = status;
			return "OK";
		}
		return "ERROR$BAD_PARAMS$알 수 없는 Action 입니다.";
	}

	/** A number of Size digits (8 when not given) that no relay holds yet. */
	private String newNumber(String size) {
		int digits = 8;
		try {
			digits = Integer.parseInt(size);
		} catch (NumberFormatException e) {
		}
		String number;
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digits; i++) {
				sb.append(random.nextInt(10));
			}
			number = sb.toString();
		} while (entries.containsKey(number));
		return number;
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).trim();
				}
			}
		}
		return CHARSET;
	}

	private static void parse(String body, String charset, Map<String, String> form) throws IOException {
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(pair.substring(0, i), charset), URLDecoder.decode(pair.substring(i + 1), charset));
			}
		}
	}

	private static void reply(HttpExchange ex, String text) throws IOException {
		byte[] b = text.getBytes(CHARSET);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=" + CHARSET);
		ex.sendResponseHeaders(200, b.length);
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
		int port = new CertRelayServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("certificate relay stand-in: http://127.0.0.1:" + port + "/");
		Thread.currentThread().join();
	}
}
