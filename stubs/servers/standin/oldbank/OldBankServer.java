package standin.oldbank;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the old app's bank server (com.selrilia.sbanking): the plain-HTTP end of the
 * secure-HTTP proxy and the direct requests of the app.
 *
 * POST /shttp/handshake opens a proxy session ("Sequence=n" and no certificate policy).
 * POST /common/smt/jsp/*.jsp?serviceCode=.. (and /common/mcb/jsp/..) carry the form field
 * plainXML (EUC-KR): an S_RIB{code} document, answered by {@link Bank} with R_RIB{code} XML in
 * UTF-8, or a CODE document, answered with the code list as a vector of hashtables.
 * GET /common/smt/nfilter/nfilter.xml gives the secure keypad the server's public key.
 * GET /common/smt/jsp/getPreOPDate.jsp, isOPDate.jsp and /common/currentTime.jsp answer the
 * business-day and time questions from today's date (a day that does not exist: 400).
 *
 * Start: java standin.oldbank.OldBankServer [port [caPort]]   (prints the address for
 * -Dsbanking.server; with caPort it starts the CA stand-in the bank registers certificate issues with)
 */
public class OldBankServer {
	static final Charset EUC_KR = Charset.forName("EUC-KR");
	static final Charset UTF8 = Charset.forName("UTF-8");

	/** where the old app's secure keypad fetches the server's key (GlobalStatic.XMLADDRESS) */
	static final String KEYPAD_KEY_PATH = "/common/smt/nfilter/nfilter.xml";

	private HttpServer server;
	private final AtomicInteger sequence = new AtomicInteger();
	public volatile Bank bank = new Bank();

	/** Back to the bank's first state (its customer, accounts and trades as at the start). */
	public void reset() {
		bank = new Bank();
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	/** host:port, the value of the app's sbanking.server setting */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** -Doldbank.trace=true prints each bank request and its answer. */
	static final boolean TRACE = Boolean.getBoolean("oldbank.trace");

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			Map<String, String> params = form(query, UTF8);
			if (path.startsWith("/shttp/handshake")) {
				reply(ex, 200, "application/x-www-form-urlencoded", handshake(path, sequence));
			} else if (path.equals(KEYPAD_KEY_PATH)) {
				reply(ex, 200, "text/xml; charset=UTF-8", bank.keypadKeyDocument());
			} else if (path.endsWith("/getPreOPDate.jsp")) {
				reply(ex, 200, "text/xml; charset=UTF-8", "<?xml version='1.0' encoding='UTF-8'?><date value='"
						+ bank.previousBusinessDay(params.get("day")) + "'/>");
			} else if (path.endsWith("/isOPDate.jsp")) {
				reply(ex, 200, "text/xml; charset=UTF-8", "<?xml version='1.0' encoding='UTF-8'?><isOPDate value='"
						+ bank.isBusinessDay(params.get("day")) + "'/>");
			} else if (path.endsWith("/currentTime.jsp")) {
				reply(ex, 200, "text/xml; charset=UTF-8", "<?xml version='1.0' encoding='UTF-8'?><date value='"
						+ bank.now(params.get("pattern")) + "'/>");
			} else if (path.endsWith(".jsp") && "POST".equals(ex.getRequestMethod())) {
				Map<String, String> body = form(new String(read(ex.getRequestBody()), "ISO-8859-1"), EUC_KR);
				String xml = body.get("plainXML");
				if (xml == null) {
					reply(ex, 400, "text/html; charset=UTF-8", "<html><script>alert(plainXML 없음);</script></html>");
					return;
				}
				// the keypad's fields come as <E2K_NUM=...> / <E2K_CHAR=...> tokens, in attribute values
				// as they are or escaped: the bank's keypad filter takes them out before the XML is
				// read, here they stay (escaped) for the bank to open
				xml = xml.replaceAll("<(E2K_[A-Z]+=[^<>]*)>", "&lt;$1&gt;");
				Element request = parse(xml);
				String answer = request.getTagName().equals("CODE") ? bank.codes(request) : bank.serve(path, request);
				if (TRACE) {
					System.out.println("oldbank <- " + path + " " + xml + "\noldbank -> " + answer);
				}
				reply(ex, 200, "text/xml; charset=UTF-8", "<?xml version='1.0' encoding='UTF-8'?>" + answer);
			} else {
				reply(ex, 404, "text/html; charset=UTF-8", "<html><h4>Message : " + path + " 없음</h4></html>");
			}
		} catch (Bank.BadDate e) {
			// the business-day questions of a day that does not exist
			reply(ex, 400, "text/html; charset=UTF-8", "<html><script>alert(" + e.getMessage() + ");</script></html>");
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/html; charset=UTF-8", "<html><script>alert(" + e + ");</script></html>");
		}
	}

	/**
	 * The secure-HTTP proxy's handshake, for a path under /shttp/handshake: POST /shttp/handshake
	 * opens a session ("Sequence=n", the next of the server's sequence, and no certificate policy);
	 * its further questions get an empty answer.
	 */
	public static String handshake(String path, AtomicInteger sequence) {
		return path.equals("/shttp/handshake") ? "Sequence=" + sequence.incrementAndGet() + "&PublicPKIUse=0&SignUse=0" : "";
	}

	static Element parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		return doc.getDocumentElement();
	}

	/** The value attributes of the request's child elements, by element name. */
	static Map<String, String> fields(Element request) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				out.put(((Element) n).getTagName(), ((Element) n).getAttribute("value"));
			}
		}
		return out;
	}

	static Map<String, String> form(String encoded, Charset cs) throws IOException {
		Map<String, String> out = new LinkedHashMap<String, String>();
		if (encoded == null) {
			return out;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				out.put(URLDecoder.decode(pair.substring(0, eq), cs.name()), URLDecoder.decode(pair.substring(eq + 1), cs.name()));
			}
		}
		return out;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] data = text.getBytes(UTF8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		OldBankServer s = new OldBankServer();
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("sbanking.server=" + s.address());
		if (args.length > 1) {
			s.bank.ca = new standin.ca.CmpCaServer();
			System.out.println("sbanking.ca.host=127.0.0.1 sbanking.ca.port=" + s.bank.ca.start(Integer.parseInt(args[1])));
		}
	}
}
