package standin.bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.images.ImageServer;

/**
 * Stand-in for the bank server of the current app (what sswf's SBHttpClient posts to). It takes
 * the form POST of a DataService request (form fields, plainXML=&lt;S_RIB{code} ...&gt; in EUC-KR or
 * UTF-8 as the Content-Type says) and answers XML in UTF-8:
 * <ul>
 * <li>a service request: root R_RIB{code} (the request's responseMessage), the COM_* header
 * (service code, server date and time, result code, the request's own COM_* fields) and the
 * request's fields echoed back;</li>
 * <li>a code list request (root CODE, by its codeKey as the older app names the lists: bank codes
 * bank_code_smart, congratulatory words event_code): the list from {@link #banks} or
 * {@link #eventWords} as a vector of hashtables (key, value), an empty vector for another key;</li>
 * <li>the framework endpoints named by SBConst: keypad public key (pub, an EC P-256 key), signing
 * time (date), sign description, login / logout / keep-session (a JSESSIONID session), rooting
 * report, SSO check and app version;</li>
 * <li>WARNING (errorCode 0016: no session), JSTAR_ERROR (malformed request message) or Error
 * (unknown message root) where the request is wrong.</li>
 * </ul>
 * The app's images and guide pages come from this host too (SBConst.getImageServerHost): a GET of
 * a file under the folder given to {@link #serveImages} answers that file.
 * Start: java standin.bank.BankServer [port [image folder]]   (the app: -Dsbank.server=http://127.0.0.1:port)
 */
public class BankServer {

	private HttpServer server;
	private final KeyPair keypadKey;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> ssoSessions = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private File images;
	/** the code lists: bank codes (bank_code_smart) and the words a congratulatory transfer carries (event_code) */
	public final Map<String, String> banks = new LinkedHashMap<String, String>();
	public final Map<String, String> eventWords = new LinkedHashMap<String, String>();

	{
		banks.put("088", "예시은행");
		banks.put("004", "가나은행");
		banks.put("011", "다라은행");
		banks.put("020", "마바은행");
		eventWords.put("01", "축결혼");
		eventWords.put("02", "축출산");
		eventWords.put("03", "축생일");
		eventWords.put("04", "근조");
	}

	public BankServer() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
		gen.initialize(new ECGenParameterSpec("secp256r1"));
		keypadKey = gen.generateKeyPair();
	}

	/** The keypad key pair whose public half the keypad endpoint hands out. */
	public KeyPair getKeypadKey() {
		return keypadKey;
	}

	/** The folder whose files this host serves as the app's image server. */
	public void serveImages(File folder) {
		images = folder;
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

	public static void main(String[] args) throws Exception {
		BankServer bank = new BankServer();
		if (args.length > 1) bank.serveImages(new File(args[1]));
		int port = bank.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("bank stand-in on http://127.0.0.1:" + port);
	}

	// ------------------------------------------------------------------ request

	private void handle(HttpExchange ex) throws IOException {
		if (images != null && ImageServer.serve(ex, images)) {
			ex.close();
			return;
		}
		try {
			String charset = charsetOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, String> form = parseForm(readAll(ex.getRequestBody()), charset);
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				for (Map.Entry<String, String> e : parseForm(query.getBytes(StandardCharsets.ISO_8859_1), charset).entrySet()) {
					if (!form.containsKey(e.getKey())) form.put(e.getKey(), e.getValue());
				}
			}
			String path = ex.getRequestURI().getPath();
			String session = sessionOf(ex.getRequestHeaders().getFirst("Cookie"));
			String body = answer(path, form, session, ex);
			byte[] out = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/xml" : "text/plain") + "; charset=UTF-8");
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			byte[] out = error("Error", "서버 처리 중 오류: " + e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		}
	}

	private String answer(String path, Map<String, String> form, String session, HttpExchange ex) throws Exception {
		if (path.endsWith("/nfilter/jsp/publicKey.jsp")) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<R_NFILTER><pub>"
					+ Base64.getEncoder().encodeToString(keypadKey.getPublic().getEncoded()) + "</pub></R_NFILTER>";
		}
		if (path.endsWith("/biz/login/jsp/serverTime.jsp")) {
			return now("yyyyMMddHHmmss");
		}
		if (path.endsWith("/cert/jsp/serverTime.jsp")) {
			// the signer (PKCS7Manager) reads the signing time as Base64 of the epoch seconds
			String seconds = String.valueOf(System.currentTimeMillis() / 1000);
			return doc("R_TIME", leaf("date", Base64.getEncoder().encodeToString(seconds.getBytes())));
		}
		if (path.endsWith("/cert/jsp/signDescription.jsp")) {
			return signDescription(form);
		}
		if (path.endsWith("/version/jsp/appVersion.jsp")) {
			return appVersion(form);
		}
		if (path.endsWith("/sso/jsp/ssoCheck.jsp")) {
			return ssoCheck(form, session);
		}
		if (path.endsWith("/login/jsp/keepSession.jsp")) {
			if (session == null || !sessions.containsKey(session)) {
				return warning("세션이 종료되었습니다. 다시 로그인 하십시오.", "0016");
			}
			return doc("R_KEEPSESSION", header("KEEP", form) + leaf("result", "0"));
		}
		if (path.endsWith("/login/jsp/logout.jsp")) {
			if (session != null) sessions.remove(session);
			return doc("R_LOGOUT", header("LOGOUT", form) + leaf("result", "0"));
		}

		String plainXML = form.get("plainXML");
		Element root = null;
		if (plainXML != null && plainXML.length() > 0) {
			try {
				root = parseXml(plainXML);
			} catch (Exception e) {
				return jstarError("요청 전문의 형식이 올바르지 않습니다.", e.getMessage());
			}
		}

		if (path.endsWith("/login/jsp/login.jsp")) {
			String login = firstNonEmpty(form.get("PKCS7SignedData"), field(root, "PKCS7SignedData"),
					form.get("COM_USER_ID"), field(root, "COM_USER_ID"), field(root, "사용자ID"));
			if (login == null) {
				return warning("로그인 정보가 없습니다.", "0008");
			}
			String id = UUID.randomUUID().toString();
			sessions.put(id, login);
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
			String code = root == null ? "LOGIN" : serviceCode(root);
			return doc(root == null ? "R_LOGIN" : responseName(root),
					header(code, form) + leaf("고객번호", customerNumber(login)) + leaf("sessionID", id) + echo(root));
		}
		if (path.endsWith("/login/jsp/rooting.jsp")) {
			return doc(root == null ? "R_ROOTING" : responseName(root), header("ROOTING", form) + leaf("result", "0") + echo(root));
		}

		if (root == null) {
			// form-only request: answer its fields
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : form.entrySet()) {
				if (!e.getKey().equals("CODE_RESPONSE_TOKEN")) sb.append(leaf(e.getKey(), e.getValue()));
			}
			return doc("R_RESULT", header("", form) + sb);
		}
		String name = root.getTagName();
		if (name.startsWith("S_")) {
			String code = serviceCode(root);
			if (!name.endsWith(code)) {
				return jstarError("서비스코드가 전문과 일치하지 않습니다.", name + "/" + code);
			}
			return doc(responseName(root), header(code, form) + echo(root));
		}
		if (name.equals("CODE")) {
			return codes(field(root, "codeKey"));
		}
		if (name.equals("vector") || root.hasAttribute("task")) {
			return doc("R_" + name, header(root.getAttribute("action"), form) + echo(root));
		}
		return error("Error", "알 수 없는 요청 전문입니다. [" + name + "]");
	}

	// ------------------------------------------------------------------ endpoints

	/** A code list (CODE request, by its codeKey) as a vector of hashtables of key and value; empty for a key it has no list for. */
	private String codes(String key) {
		Map<String, String> list = "bank_code_smart".equals(key) ? banks : "event_code".equals(key) ? eventWords : new LinkedHashMap<String, String>();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vector result=\"" + String.format("%02d", list.size()) + "\">");
		int i = 0;
		for (Map.Entry<String, String> e : list.entrySet()) {
			xml.append("<data type=\"Hashtable\" vectorkey=\"").append(i++).append("\"><hashtable><data hashkey=\"key\" value=\"")
					.append(escape(e.getKey())).append("\"/><data hashkey=\"value\" value=\"").append(escape(e.getValue()))
					.append("\"/></hashtable></data>");
		}
		return xml.append("</vector>").toString();
	}

	private String signDescription(Map<String, String> form) throws Exception {
		String xml = form.get("plainXML");
		if (xml == null) {
			return jstarError("서명 전문이 없습니다.", "plainXML");
		}
		Element root = parseXml(xml);
		StringBuilder data = new StringBuilder(field(root, "__signData__") == null ? "" : field(root, "__signData__"));
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && !((Element) n).getTagName().startsWith("__")) {
				data.append('\n').append(((Element) n).getTagName()).append(" : ").append(((Element) n).getAttribute("value"));
			}
		}
		return doc("R_FORMMSG", leaf("signCode", root.getAttribute("signCode"))
				+ leaf("signTitle", field(root, "__signTitle__")) + leaf("signData", data.toString()));
	}

	private String appVersion(Map<String, String> form) {
		String appId = form.get("app_id");
		if (appId == null || appId.length() == 0) {
			return error("Error", "app_id 가 없습니다.");
		}
		String version = firstNonEmpty(form.get("VERSION"), "1.0");
		String platform = leaf("last", version) + leaf("min", version) + leaf("install", "market://details?id=" + appId);
		return doc("version", "<android>" + platform + "</android><android_tab>" + platform + "</android_tab>");
	}

	private String ssoCheck(Map<String, String> form, String session) {
		String status = form.get("appStatus");
		if ("SYNC".equals(status)) {
			if (session == null || !sessions.containsKey(session)) {
				return warning("세션이 종료되었습니다. 다시 로그인 하십시오.", "0016");
			}
			String ssoSid = UUID.randomUUID().toString();
			ssoSessions.put(ssoSid, firstNonEmpty(form.get("userid"), sessions.get(session)));
			return doc("R_SSO", leaf("syncResult", "Y") + leaf("ssoSid", ssoSid));
		}
		if ("AUTO".equals(status)) {
			String ssoSid = form.get("ssoSid");
			String user = ssoSid == null ? null : ssoSessions.remove(ssoSid);
			return doc("R_SSO", leaf("syncResult", user == null ? "N" : "Y") + leaf("ssoSid", ssoSid == null ? "" : ssoSid)
					+ leaf("userid", user == null ? "" : user));
		}
		return error("Error", "appStatus 가 올바르지 않습니다.");
	}

	// ------------------------------------------------------------------ message parts

	private static String serviceCode(Element root) {
		String code = root.getAttribute("serviceCode");
		if (code.length() == 0) {
			code = root.getTagName().replaceFirst("^S_(RIB|CIB)", "");
		}
		return code;
	}

	private static String responseName(Element root) {
		String name = root.getAttribute("responseMessage");
		return name.length() > 0 ? name : root.getTagName().replaceFirst("^S_", "R_");
	}

	/** COM_* header: service code, server date/time, result code and the request's COM_ fields. */
	private String header(String code, Map<String, String> form) {
		Date d = new Date();
		StringBuilder sb = new StringBuilder();
		sb.append(leaf("COM_SVC_CODE", code)).append(leaf("COM_UPMU_GBN", "R"));
		sb.append("<COM_TRAN_DATE originalValue=\"").append(new SimpleDateFormat("yyyyMMdd").format(d))
				.append("\" value=\"").append(new SimpleDateFormat("yyyy.MM.dd").format(d)).append("\"/>\n");
		sb.append("<COM_TRAN_TIME originalValue=\"").append(new SimpleDateFormat("HHmmss").format(d))
				.append("\" value=\"").append(new SimpleDateFormat("HH:mm:ss").format(d)).append("\"/>\n");
		sb.append(leaf("COM_RESULT_CD", "0"));
		for (Map.Entry<String, String> e : form.entrySet()) {
			if (e.getKey().startsWith("COM_")) sb.append(leaf(e.getKey(), e.getValue()));
		}
		return sb.toString();
	}

	/** The request message's children, copied into the answer. */
	private static String echo(Element root) throws Exception {
		if (root == null) return "";
		StringBuilder sb = new StringBuilder();
		javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				java.io.StringWriter w = new java.io.StringWriter();
				t.transform(new javax.xml.transform.dom.DOMSource(n), new javax.xml.transform.stream.StreamResult(w));
				sb.append(w).append('\n');
			}
		}
		return sb.toString();
	}

	/** The decoded message text; its XML declaration's encoding does not apply any more. */
	private static Element parseXml(String xml) throws Exception {
		xml = xml.replaceAll("value=\"<([^\"<>]*)>\"", "value=\"&lt;$1&gt;\""); // the client sends keypad values (<E2K_...=...>) unescaped
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new org.xml.sax.InputSource(new java.io.StringReader(xml.trim()))).getDocumentElement();
	}

	private static String field(Element root, String name) {
		if (root == null) return null;
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				Element e = (Element) n;
				return e.hasAttribute("value") ? e.getAttribute("value") : e.getTextContent();
			}
		}
		return null;
	}

	private static String customerNumber(String login) throws Exception {
		byte[] h = MessageDigest.getInstance("SHA-256").digest(login.getBytes(StandardCharsets.UTF_8));
		long v = ((h[0] & 0x7fL) << 32) | ((h[1] & 0xffL) << 24) | ((h[2] & 0xffL) << 16) | ((h[3] & 0xffL) << 8) | (h[4] & 0xffL);
		return String.format("%09d", v % 1000000000L);
	}

	private static String warning(String msg, String code) {
		return doc("WARNING", leaf("msg", msg) + leaf("detail", "") + leaf("errorCode", code));
	}

	private static String jstarError(String msg, String detail) {
		return doc("JSTAR_ERROR", leaf("ERR_DEFAULT_MSG1", msg) + leaf("ERR_USER_MSG1", detail == null ? "" : detail));
	}

	private static String error(String root, String msg) {
		return doc(root, leaf("ErrorMsg", msg));
	}

	private static String doc(String root, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">\n" + body + "</" + root + ">";
	}

	private static String leaf(String name, String value) {
		return "<" + name + " value=\"" + escape(value == null ? "" : value) + "\"/>\n";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String firstNonEmpty(String... values) {
		for (String v : values) {
			if (v != null && v.length() > 0) return v;
		}
		return null;
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String p = part.trim();
				if (p.toLowerCase().startsWith("charset=")) return p.substring(8);
			}
		}
		return "UTF-8";
	}

	private static String sessionOf(String cookie) {
		if (cookie == null) return null;
		for (String part : cookie.split(";")) {
			String p = part.trim();
			if (p.startsWith("JSESSIONID=")) return p.substring(11);
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
		return out.toByteArray();
	}

	private static Map<String, String> parseForm(byte[] body, String charset) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String pair : text.split("&")) {
			if (pair.length() == 0) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			form.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
		}
		return form;
	}
}
