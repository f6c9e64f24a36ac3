package standin.ca;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

/**
 * Stand-in for the certificate authority's CMP server (RFC 4210) that the certificate issue,
 * reissue and renewal screens talk to through the pkix.cmp client. It answers over HTTP
 * (POST, application/pkixcmp) and over the TCP transport (length-prefixed frames: pkiReq 0,
 * pkiRep 5, errorMsgRep 6), on 127.0.0.1.
 *
 * It makes its own CA key and self-signed CA certificate at start and issues real X.509
 * certificates signed with that key:
 * genm(caCerts) gives the CA certificate; identity data sent with a request (ID number and
 * random, encrypted to the CA) becomes the certificate's VID (subjectAltName identifyData);
 * ir/krr need a reference number registered with
 * register() and are protected by a password-based MAC keyed with its authorization code (each
 * reference number issues once, after its certConf); kur is signed with a key whose certificate
 * this CA issued and is still valid; certConf must carry the hash of each issued certificate.
 * Anything else is answered with an error message (PKIStatus rejection).
 *
 * Both transports share one port: a connection that starts with an HTTP request line is HTTP.
 *
 * Start: java standin.ca.CmpCaServer [port [refNum authCode subjectDN]...]
 */
public class CmpCaServer {
	static final String OID_PBM = "1.2.840.113533.7.66.13";
	static final String OID_SHA256_WITH_RSA = "1.2.840.113549.1.1.11";
	static final String OID_IT_CA_CERTS = "1.3.6.1.5.5.7.4.17";
	static final String OID_IDENTIFY_DATA = "1.2.410.200004.10.1.1";
	static final String OID_VID = "1.2.410.200004.10.1.1.1";

	static final int IR = 0, IP = 1, CR = 2, CP = 3, KUR = 7, KUP = 8, KRR = 9, KRP = 10;
	static final int PKICONF = 19, GENM = 21, GENP = 22, ERROR = 23, CERT_CONF = 24;

	private final KeyPair caKeys;
	private final X509Certificate caCert;
	private final X500Name caName = new X500Name("CN=Standin CA,O=Standin,C=KR");
	private final SecureRandom random = new SecureRandom();

	/** refNum -> {authCode, subjectDN} */
	private final Map<String, String[]> registrations = new HashMap<String, String[]>();
	/** transactionID(hex) -> certificates waiting for certConf */
	private final Map<String, Pending> pending = new HashMap<String, Pending>();
	private final List<X509Certificate> issued = new ArrayList<X509Certificate>();

	private ServerSocket server;

	static class Pending {
		String refNum;
		List<X509Certificate> certs = new ArrayList<X509Certificate>();
	}

	static class Request {
		byte[] header;
		byte[] body;
		int bodyType;
		ASN1Encodable bodyContent;
		byte[] protection;
		List<X509Certificate> extraCerts = new ArrayList<X509Certificate>();
		ASN1Encodable sender;
		AlgorithmIdentifier protectionAlg;
		byte[] senderKID;
		byte[] transactionID;
		byte[] senderNonce;
	}

	static class Rejected extends Exception {
		final int failBit;

		Rejected(int failBit, String message) {
			super(message);
			this.failBit = failBit;
		}
	}

	public CmpCaServer() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048, random);
		caKeys = kpg.generateKeyPair();
		ExtensionsGenerator ext = new ExtensionsGenerator();
		ext.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
		caCert = sign(caName, caName, caKeys.getPublic(), new Date(), 3650, ext);
	}

	public X509Certificate getCACertificate() {
		return caCert;
	}

	public synchronized List<X509Certificate> getIssuedCertificates() {
		return new ArrayList<X509Certificate>(issued);
	}

	/** A reference number and authorization code that the CA has handed the user out of band. */
	public synchronized void register(String refNum, String authCode, String subjectDN) {
		registrations.put(refNum, new String[] { authCode, subjectDN });
	}

	/**
	 * Listens on 127.0.0.1:port (0: any free port) and returns the port. Each connection is HTTP
	 * when it starts with a request line, otherwise TCP transport frames.
	 */
	public int start(int port) throws IOException {
		server = new ServerSocket();
		server.bind(new InetSocketAddress("127.0.0.1", port));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread t = new Thread(() -> serve(s));
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void stop() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
		}
	}

	private void serve(Socket s) {
		try {
			PushbackInputStream in = new PushbackInputStream(s.getInputStream(), 1);
			int first = in.read();
			if (first == -1) {
				return;
			}
			in.unread(first);
			if (first >= 'A' && first <= 'Z') {
				serveHttp(in, s.getOutputStream());
			} else {
				serveTcp(new DataInputStream(in), s.getOutputStream());
			}
		} catch (IOException e) {
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** One HTTP/1.x request: POST with Content-Type application/pkixcmp and a Content-Length body. */
	private void serveHttp(InputStream in, OutputStream out) throws IOException {
		String requestLine = readLine(in);
		String contentType = null;
		int length = -1;
		for (String line = readLine(in); line != null && line.length() > 0; line = readLine(in)) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				String name = line.substring(0, colon).trim().toLowerCase();
				String value = line.substring(colon + 1).trim();
				if (name.equals("content-type")) {
					contentType = value;
				} else if (name.equals("content-length")) {
					length = Integer.parseInt(value);
				}
			}
		}
		if (requestLine == null || !requestLine.startsWith("POST ") || !"application/pkixcmp".equals(contentType) || length < 0) {
			out.write("HTTP/1.0 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
			out.flush();
			return;
		}
		byte[] body = new byte[length];
		new DataInputStream(in).readFully(body);
		byte[] reply = process(body);
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/pkixcmp\r\nContent-Length: " + reply.length
				+ "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
		out.write(reply);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return c == -1 && line.size() == 0 ? null : line.toString("US-ASCII");
	}

	private void serveTcp(DataInputStream in, OutputStream out) throws IOException {
		while (true) {
			int len;
			try {
				len = in.readInt();
			} catch (IOException eof) {
				return;
			}
			int first = in.readUnsignedByte();
			int version = first == 10 ? 10 : 0;
			int type = version == 10 ? skipFlags(in) : first;
			byte[] value = new byte[len - (version == 10 ? 3 : 1)];
			in.readFully(value);
			if (type != 0) {
				out.write(frame(version, 6, errorValue("unexpected message type " + type)));
			} else {
				out.write(frame(version, 5, process(value)));
			}
			out.flush();
		}
	}

	private static int skipFlags(DataInputStream in) throws IOException {
		in.readUnsignedByte();
		return in.readUnsignedByte();
	}

	private static byte[] frame(int version, int type, byte[] value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int len = value.length + (version == 10 ? 3 : 1);
		out.write(len >>> 24);
		out.write(len >>> 16);
		out.write(len >>> 8);
		out.write(len);
		if (version == 10) {
			out.write(10);
			out.write(0);
		}
		out.write(type);
		out.write(value, 0, value.length);
		return out.toByteArray();
	}

	private static byte[] errorValue(String msg) {
		byte[] text = msg.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		byte[] b = new byte[4 + text.length];
		b[1] = 1;
		b[3] = 1;
		System.arraycopy(text, 0, b, 4, text.length);
		return b;
	}

	/** One CMP request in, one CMP response out. */
	synchronized byte[] process(byte[] message) throws IOException {
		Request req;
		try {
			req = parse(message);
		} catch (Exception e) {
			return encodeError(null, null, 5, "bad PKIMessage: " + e);
		}
		try {
			String authCode = checkProtection(req);
			ASN1Encodable body;
			int replyType;
			switch (req.bodyType) {
				case GENM:
					replyType = GENP;
					body = genp(req);
					break;
				case IR:
				case CR:
				case KRR:
					if (authCode == null) {
						throw new Rejected(1, "initialization request must be MAC protected");
					}
					replyType = req.bodyType == IR ? IP : req.bodyType == CR ? CP : KRP;
					body = issue(req, registrations.get(new String(req.senderKID, "UTF-8"))[1]);
					break;
				case KUR:
					if (authCode != null) {
						throw new Rejected(1, "key update request must be signed with the current key");
					}
					replyType = KUP;
					body = issue(req, X500Name.getInstance(req.extraCerts.get(0).getSubjectX500Principal().getEncoded()).toString());
					break;
				case CERT_CONF:
					replyType = PKICONF;
					body = certConf(req);
					break;
				default:
					throw new Rejected(2, "unsupported body type " + req.bodyType);
			}
			return encodeReply(req, replyType, body, authCode);
		} catch (Rejected e) {
			return encodeError(req, authCodeOrNull(req), e.failBit, e.getMessage());
		} catch (Exception e) {
			return encodeError(req, authCodeOrNull(req), 2, e.toString());
		}
	}

	private String authCodeOrNull(Request req) {
		if (req != null && req.senderKID != null && req.protectionAlg != null
				&& OID_PBM.equals(req.protectionAlg.getAlgorithm().getId())) {
			String[] reg = registrations.get(new String(req.senderKID, java.nio.charset.StandardCharsets.UTF_8));
			return reg == null ? null : reg[0];
		}
		return null;
	}

	private static Request parse(byte[] message) throws Exception {
		Request r = new Request();
		List<byte[]> parts = children(message);
		r.header = parts.get(0);
		r.body = parts.get(1);
		ASN1Sequence header = ASN1Sequence.getInstance(r.header);
		r.sender = header.getObjectAt(1);
		for (int i = 3; i < header.size(); i++) {
			ASN1TaggedObject t = ASN1TaggedObject.getInstance(header.getObjectAt(i));
			ASN1Primitive o = t.getExplicitBaseObject().toASN1Primitive();
			switch (t.getTagNo()) {
				case 1:
					r.protectionAlg = AlgorithmIdentifier.getInstance(o);
					break;
				case 2:
					r.senderKID = ASN1OctetString.getInstance(o).getOctets();
					break;
				case 4:
					r.transactionID = ASN1OctetString.getInstance(o).getOctets();
					break;
				case 5:
					r.senderNonce = ASN1OctetString.getInstance(o).getOctets();
					break;
				default:
			}
		}
		ASN1TaggedObject body = ASN1TaggedObject.getInstance(r.body);
		r.bodyType = body.getTagNo();
		r.bodyContent = body.getExplicitBaseObject();
		for (int i = 2; i < parts.size(); i++) {
			ASN1TaggedObject t = ASN1TaggedObject.getInstance(parts.get(i));
			if (t.getTagNo() == 0) {
				r.protection = DERBitString.getInstance(t.getExplicitBaseObject()).getOctets();
			} else if (t.getTagNo() == 1) {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				for (ASN1Encodable c : ASN1Sequence.getInstance(t.getExplicitBaseObject())) {
					r.extraCerts.add((X509Certificate) cf.generateCertificate(
							new java.io.ByteArrayInputStream(c.toASN1Primitive().getEncoded("DER"))));
				}
			}
		}
		return r;
	}

	/** The raw TLVs inside a DER SEQUENCE. */
	private static List<byte[]> children(byte[] der) {
		List<byte[]> out = new ArrayList<byte[]>();
		int pos = headerLength(der, 0);
		while (pos < der.length) {
			int end = pos + headerLength(der, pos) + contentLength(der, pos);
			out.add(Arrays.copyOfRange(der, pos, end));
			pos = end;
		}
		return out;
	}

	private static int headerLength(byte[] b, int pos) {
		int l = b[pos + 1] & 0xff;
		return l < 0x80 ? 2 : 2 + (l & 0x7f);
	}

	private static int contentLength(byte[] b, int pos) {
		int l = b[pos + 1] & 0xff;
		if (l < 0x80) {
			return l;
		}
		int n = 0;
		for (int i = 0; i < (l & 0x7f); i++) {
			n = (n << 8) | (b[pos + 2 + i] & 0xff);
		}
		return n;
	}

	private static byte[] protectedPart(byte[] header, byte[] body) {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		content.write(header, 0, header.length);
		content.write(body, 0, body.length);
		byte[] c = content.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x30);
		int len = c.length;
		if (len < 0x80) {
			out.write(len);
		} else if (len < 0x100) {
			out.write(0x81);
			out.write(len);
		} else if (len < 0x10000) {
			out.write(0x82);
			out.write(len >>> 8);
			out.write(len);
		} else {
			out.write(0x83);
			out.write(len >>> 16);
			out.write(len >>> 8);
			out.write(len);
		}
		out.write(c, 0, c.length);
		return out.toByteArray();
	}

	/** Returns the authorization code for a MAC-protected request, null for a signed one. */
	private String checkProtection(Request req) throws Exception {
		if (req.protectionAlg == null || req.protection == null) {
			throw new Rejected(1, "unprotected message");
		}
		byte[] part = protectedPart(req.header, req.body);
		String alg = req.protectionAlg.getAlgorithm().getId();
		if (OID_PBM.equals(alg)) {
			String[] reg = req.senderKID == null ? null : registrations.get(new String(req.senderKID, "UTF-8"));
			if (reg == null) {
				throw new Rejected(4, "unknown reference number");
			}
			ASN1Sequence p = ASN1Sequence.getInstance(req.protectionAlg.getParameters());
			byte[] salt = ASN1OctetString.getInstance(p.getObjectAt(0)).getOctets();
			int iterations = ASN1Integer.getInstance(p.getObjectAt(2)).intValueExact();
			if (!MessageDigest.isEqual(pbm(reg[0], salt, iterations, part), req.protection)) {
				throw new Rejected(1, "wrong authorization code");
			}
			return reg[0];
		}
		if (OID_SHA256_WITH_RSA.equals(alg)) {
			if (req.extraCerts.isEmpty()) {
				throw new Rejected(1, "no signer certificate");
			}
			X509Certificate signer = req.extraCerts.get(0);
			try {
				signer.verify(caKeys.getPublic());
			} catch (Exception e) {
				throw new Rejected(6, "signer certificate was not issued by this CA");
			}
			try {
				signer.checkValidity();
			} catch (Exception e) {
				throw new Rejected(4, "signer certificate is not valid now: " + e.getMessage());
			}
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initVerify(signer.getPublicKey());
			sig.update(part);
			if (!sig.verify(req.protection)) {
				throw new Rejected(1, "bad message signature");
			}
			return null;
		}
		throw new Rejected(0, "unsupported protection algorithm " + alg);
	}

	static byte[] pbm(String secret, byte[] salt, int iterations, byte[] data) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(secret.getBytes("UTF-8"));
		md.update(salt);
		byte[] key = md.digest();
		for (int i = 1; i < iterations; i++) {
			key = md.digest(key);
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "HmacSHA1"));
		return mac.doFinal(data);
	}

	private ASN1Encodable genp(Request req) throws Exception {
		ASN1EncodableVector out = new ASN1EncodableVector();
		for (ASN1Encodable e : ASN1Sequence.getInstance(req.bodyContent)) {
			ASN1Sequence itv = ASN1Sequence.getInstance(e);
			ASN1ObjectIdentifier type = ASN1ObjectIdentifier.getInstance(itv.getObjectAt(0));
			if (OID_IT_CA_CERTS.equals(type.getId())) {
				out.add(new DERSequence(new ASN1Encodable[] { type,
						new DERSequence(Certificate.getInstance(caCert.getEncoded())) }));
			}
		}
		if (out.size() == 0) {
			throw new Rejected(2, "no supported general message");
		}
		return new DERSequence(out);
	}

	/** Verifies each request's proof of possession and issues a certificate for its public key. */
	private ASN1Encodable issue(Request req, String subjectDN) throws Exception {
		Pending p = new Pending();
		p.refNum = req.senderKID == null ? null : new String(req.senderKID, "UTF-8");
		ASN1EncodableVector responses = new ASN1EncodableVector();
		for (ASN1Encodable e : ASN1Sequence.getInstance(req.bodyContent)) {
			ASN1Sequence msg = ASN1Sequence.getInstance(e);
			ASN1Sequence certReq = ASN1Sequence.getInstance(msg.getObjectAt(0));
			ASN1Integer reqId = ASN1Integer.getInstance(certReq.getObjectAt(0));
			SubjectPublicKeyInfo spki = null;
			for (ASN1Encodable f : ASN1Sequence.getInstance(certReq.getObjectAt(1))) {
				ASN1TaggedObject t = ASN1TaggedObject.getInstance(f);
				if (t.getTagNo() == 6) {
					spki = SubjectPublicKeyInfo.getInstance(ASN1Sequence.getInstance(t, false));
				}
			}
			if (spki == null) {
				throw new Rejected(5, "no public key in certificate template");
			}
			PublicKey pub = java.security.KeyFactory.getInstance("RSA")
					.generatePublic(new java.security.spec.X509EncodedKeySpec(spki.getEncoded("DER")));
			if (msg.size() < 2 || !(msg.getObjectAt(1) instanceof ASN1TaggedObject)
					|| ((ASN1TaggedObject) msg.getObjectAt(1)).getTagNo() != 1) {
				throw new Rejected(9, "no signature proof of possession");
			}
			ASN1Sequence popo = ASN1Sequence.getInstance((ASN1TaggedObject) msg.getObjectAt(1), false);
			int i = popo.getObjectAt(0) instanceof ASN1TaggedObject ? 1 : 0;
			AlgorithmIdentifier popAlg = AlgorithmIdentifier.getInstance(popo.getObjectAt(i));
			byte[] popSig = DERBitString.getInstance(popo.getObjectAt(i + 1)).getOctets();
			if (!OID_SHA256_WITH_RSA.equals(popAlg.getAlgorithm().getId())) {
				throw new Rejected(0, "unsupported POP algorithm");
			}
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initVerify(pub);
			sig.update(certReq.getEncoded("DER"));
			if (!sig.verify(popSig)) {
				throw new Rejected(9, "proof of possession does not verify");
			}
			ExtensionsGenerator ext = null;
			for (int r = 1; r < msg.size(); r++) {
				if (msg.getObjectAt(r) instanceof ASN1Sequence) {
					for (ASN1Encodable atv : (ASN1Sequence) msg.getObjectAt(r)) {
						ASN1Sequence pair = ASN1Sequence.getInstance(atv);
						if (OID_IDENTIFY_DATA.equals(ASN1ObjectIdentifier.getInstance(pair.getObjectAt(0)).getId())) {
							ext = identifyData(new X500Name(subjectDN), ASN1OctetString.getInstance(pair.getObjectAt(1)).getOctets());
						}
					}
				}
			}
			X509Certificate cert = sign(new X500Name(subjectDN), caName, pub, new Date(), 365, ext);
			p.certs.add(cert);
			responses.add(new DERSequence(new ASN1Encodable[] { reqId, new DERSequence(new ASN1Integer(0)),
					new DERSequence(new DERTaggedObject(true, 0, Certificate.getInstance(cert.getEncoded()))) }));
		}
		pending.put(hex(req.transactionID), p);
		return new DERSequence(new ASN1Encodable[] {
				new DERTaggedObject(true, 1, new DERSequence(Certificate.getInstance(caCert.getEncoded()))),
				new DERSequence(responses) });
	}

	/**
	 * The user's identity data (SEQUENCE { idn, random } encrypted to this CA) becomes the VID,
	 * SHA-256(SHA-256(that SEQUENCE)), in a subjectAltName otherName identifyData.
	 */
	private ExtensionsGenerator identifyData(X500Name subject, byte[] encrypted) throws Exception {
		javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(javax.crypto.Cipher.DECRYPT_MODE, caKeys.getPrivate());
		byte[] plain = rsa.doFinal(encrypted);
		ASN1Sequence.getInstance(plain);
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		byte[] vid = md.digest(md.digest(plain));
		String realName = subject.getRDNs(org.bouncycastle.asn1.x500.style.BCStyle.CN)[0].getFirst().getValue().toString();
		ASN1Encodable vidInfo = new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier(OID_VID),
				new DERSequence(new ASN1Encodable[] { new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1")),
						new DERTaggedObject(true, 0, new DEROctetString(vid)) }) });
		ASN1Encodable idData = new DERSequence(new ASN1Encodable[] { new DERUTF8String(realName), new DERSequence(vidInfo) });
		GeneralName other = new GeneralName(GeneralName.otherName,
				new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier(OID_IDENTIFY_DATA), new DERTaggedObject(true, 0, idData) }));
		ExtensionsGenerator ext = new ExtensionsGenerator();
		ext.addExtension(Extension.subjectAlternativeName, false, new org.bouncycastle.asn1.x509.GeneralNames(other));
		return ext;
	}

	private ASN1Encodable certConf(Request req) throws Exception {
		Pending p = pending.remove(hex(req.transactionID));
		if (p == null) {
			throw new Rejected(4, "no certificate waiting for confirmation");
		}
		for (ASN1Encodable e : ASN1Sequence.getInstance(req.bodyContent)) {
			ASN1Sequence st = ASN1Sequence.getInstance(e);
			byte[] hash = ASN1OctetString.getInstance(st.getObjectAt(0)).getOctets();
			int id = ASN1Integer.getInstance(st.getObjectAt(1)).intValueExact();
			if (id < 0 || id >= p.certs.size()) {
				throw new Rejected(4, "unknown certReqId " + id);
			}
			byte[] expected = MessageDigest.getInstance("SHA-256").digest(p.certs.get(id).getEncoded());
			if (!MessageDigest.isEqual(expected, hash)) {
				throw new Rejected(7, "certificate hash does not match");
			}
		}
		issued.addAll(p.certs);
		if (p.refNum != null) {
			registrations.remove(p.refNum);
		}
		return DERNull.INSTANCE;
	}

	private byte[] encodeReply(Request req, int type, ASN1Encodable content, String authCode) throws Exception {
		byte[] salt = new byte[16];
		random.nextBytes(salt);
		int iterations = 1000;
		byte[] header = header(req, authCode == null ? null : salt, iterations).getEncoded("DER");
		byte[] body = new DERTaggedObject(true, type, content).getEncoded("DER");
		byte[] protection;
		if (authCode != null) {
			protection = pbm(authCode, salt, iterations, protectedPart(header, body));
		} else {
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initSign(caKeys.getPrivate());
			sig.update(protectedPart(header, body));
			protection = sig.sign();
		}
		return new DERSequence(new ASN1Encodable[] { ASN1Primitive.fromByteArray(header), ASN1Primitive.fromByteArray(body),
				new DERTaggedObject(true, 0, new DERBitString(protection)) }).getEncoded("DER");
	}

	/** Reply header: MAC-protected with the given salt, or signed by the CA when salt is null. */
	private ASN1Sequence header(Request req, byte[] salt, int iterations) throws Exception {
		ASN1EncodableVector h = new ASN1EncodableVector();
		h.add(new ASN1Integer(2));
		h.add(new GeneralName(caName));
		h.add(req != null && req.sender != null ? req.sender : new GeneralName(new X500Name("")));
		h.add(new DERTaggedObject(true, 0, new ASN1GeneralizedTime(new Date())));
		if (salt != null) {
			ASN1Sequence params = new DERSequence(new ASN1Encodable[] { new DEROctetString(salt),
					new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.14.3.2.26")), new ASN1Integer(iterations),
					new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.6.1.5.5.8.1.2")) });
			h.add(new DERTaggedObject(true, 1, new AlgorithmIdentifier(new ASN1ObjectIdentifier(OID_PBM), params)));
		} else {
			h.add(new DERTaggedObject(true, 1, new AlgorithmIdentifier(new ASN1ObjectIdentifier(OID_SHA256_WITH_RSA))));
		}
		if (req != null && req.transactionID != null) {
			h.add(new DERTaggedObject(true, 4, new DEROctetString(req.transactionID)));
		}
		byte[] nonce = new byte[16];
		random.nextBytes(nonce);
		h.add(new DERTaggedObject(true, 5, new DEROctetString(nonce)));
		if (req != null && req.senderNonce != null) {
			h.add(new DERTaggedObject(true, 6, new DEROctetString(req.senderNonce)));
		}
		return new DERSequence(h);
	}

	private byte[] encodeError(Request req, String authCode, int failBit, String message) throws IOException {
		try {
			byte[] bits = new byte[failBit / 8 + 1];
			bits[failBit / 8] = (byte) (0x80 >>> (failBit % 8));
			ASN1Sequence status = new DERSequence(new ASN1Encodable[] { new ASN1Integer(2),
					new DERSequence(new DERUTF8String(message)), new DERBitString(bits, 7 - failBit % 8) });
			return encodeReply(req, ERROR, new DERSequence(status), authCode);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private X509Certificate sign(X500Name subject, X500Name issuer, PublicKey pub, Date from, int days, ExtensionsGenerator ext)
			throws Exception {
		V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
		g.setSerialNumber(new ASN1Integer(new BigInteger(64, random)));
		g.setIssuer(issuer);
		g.setSubject(subject);
		g.setStartDate(new Time(new Date(from.getTime() - 60000L)));
		g.setEndDate(new Time(new Date(from.getTime() + days * 86400000L)));
		g.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pub.getEncoded()));
		AlgorithmIdentifier alg = new AlgorithmIdentifier(new ASN1ObjectIdentifier(OID_SHA256_WITH_RSA), DERNull.INSTANCE);
		g.setSignature(alg);
		if (ext != null) {
			g.setExtensions(ext.generate());
		}
		TBSCertificate tbs = g.generateTBSCertificate();
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign(caKeys.getPrivate());
		sig.update(tbs.getEncoded("DER"));
		Certificate cert = Certificate.getInstance(new DERSequence(new ASN1Encodable[] { tbs, alg, new DERBitString(sig.sign()) }));
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new java.io.ByteArrayInputStream(cert.getEncoded("DER")));
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; b != null && i < b.length; i++) {
			sb.append(String.format("%02x", b[i] & 0xff));
		}
		return sb.toString();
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
		CmpCaServer ca = new CmpCaServer();
		int port = ca.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		for (int i = 1; i + 2 < args.length; i += 3) {
			ca.register(args[i], args[i + 1], args[i + 2]);
		}
		System.out.println("CMP CA stand-in (HTTP and TCP transport): 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
