package com.lordara.pkix.cmp.client;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.pkix.cmp.CertConfirmContent;
import com.lordara.pkix.cmp.CertRepMessage;
import com.lordara.pkix.cmp.CertResponse;
import com.lordara.pkix.cmp.CertStatus;
import com.lordara.pkix.cmp.ErrorMsgContent;
import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.client.transport.CMPTransport;
import com.lordara.pkix.cmp.client.transport.CMPTransportFactory;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.pkix.cmp.crmf.CertReqMessages;
import com.lordara.pkix.cmp.crmf.CertReqMsg;
import com.lordara.pkix.cmp.crmf.CertTemplate;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * CMP(RFC 4210) 인증서 발급 클라이언트.
 * <ul>
 * <li>requestGetCACert: genm(caCerts)로 CA 인증서를 받는다.</li>
 * <li>requestIR / requestKRR: 새 키 쌍을 만들어 ir(krr)로 인증서를 받는다. 참조번호와 인가코드로
 *     만든 PasswordBasedMac으로 보호한다.</li>
 * <li>initKeyStore, requestPreKUR, requestKUR: 기존 인증서와 개인키로 서명한 kur로 새 인증서를 받는다.</li>
 * </ul>
 * 받은 인증서는 certConf로 확인하고 pkiconf를 받는다. 키와 인증서는 KeyStore에 별칭과 암호로 둔다.
 * 인증서 요청 개수가 2이면 두 번째 것(암호화용, KM)은 "별칭_km" 항목에 둔다.
 * 사용자 식별번호가 주어지면 서명용 키에 VID 난수를 만들어 CA에 본인확인 정보로 보내고 개인키 파일에 남긴다.
 */
public class PKICMP {
	public static final int METHOD_GET_CA_CERT = 1;
	public static final int METHOD_IR = 2;
	public static final int METHOD_PRE_KUR = 3;
	public static final int METHOD_KUR = 4;
	public static final int METHOD_KRR = 5;

	public static final String OID_PBM = "1.2.840.113533.7.66.13";
	public static final String OID_SHA1 = "1.3.14.3.2.26";
	public static final String OID_HMAC_SHA1 = "1.3.6.1.5.5.8.1.2";
	public static final String OID_SHA256_WITH_RSA = "1.2.840.113549.1.1.11";
	public static final String OID_IT_CA_CERTS = "1.3.6.1.5.5.7.4.17";
	/** id-regInfo-utf8Pairs: 추가 등록 정보 "이름?값%..." */
	public static final String OID_REGINFO_UTF8_PAIRS = "1.3.6.1.5.5.7.5.2.1";
	/**
	 * 본인확인 정보(identifyData): SEQUENCE { idn PrintableString, random BIT STRING }을 CA 공개키로
	 * 암호화(RSA PKCS#1)한 OCTET STRING. CA는 이것으로 VID를 만들어 인증서에 넣고, random은 개인키 파일에 남는다.
	 */
	public static final String OID_IDENTIFY_DATA = "1.2.410.200004.10.1.1";
	private static final int VID_RANDOM_LENGTH = 20;

	private static final int PBM_ITERATIONS = 1024;
	private static final String KM_SUFFIX = "_km";

	protected int classCode;
	protected URI uri;
	protected KeyStore keyStore;
	protected int keySize = 2048;

	protected String caName;
	protected String refNum;
	protected String authCode;
	protected X509Certificate caCert;

	private final SecureRandom random = new SecureRandom();
	private byte[] transactionID;
	private byte[] lastRecipNonce;

	public PKICMP(int classCode, URI uri) throws CMPException {
		this(classCode, null, uri);
	}

	public PKICMP(int classCode, KeyStore keyStore, URI uri) throws CMPException {
		this.classCode = classCode;
		this.uri = uri;
		if (keyStore == null) {
			try {
				keyStore = KeyStore.getInstance("PKCS12");
				keyStore.load(null, null);
			} catch (Exception e) {
				throw new CMPException(1, "fail to create key store[" + e + "]");
			}
		}
		this.keyStore = keyStore;
	}

	public void setKeysize(int keySize) {
		this.keySize = keySize;
	}

	public KeyStore getKeyStore() {
		return keyStore;
	}

	/**
	 * CA 인증서를 받아 KeyStore에 caName 별칭으로 둔다.
	 */
	public void requestGetCACert(String caName, String refNum, String authCode) throws CMPException {
		this.caName = caName;
		this.refNum = refNum;
		this.authCode = authCode;
		try {
			PKIMessage req = newRequest();
			req.setBody(PKIMessage.GENM, caCertsRequest());
			protectWithMac(req);
			PKIMessage rep = exchange(req, METHOD_GET_CA_CERT);
			checkMac(rep, METHOD_GET_CA_CERT);
			storeCACert(readCACerts(rep, METHOD_GET_CA_CERT));
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw fail(1, METHOD_GET_CA_CERT, "fail to get CA certificate[" + e + "]");
		}
	}

	/**
	 * 새 인증서 발급 (ir). 이름 없는 형태(6개 인자)는 count가 1인 요청이고 keySize를 정한다.
	 */
	public void requestIR(String alias, String keyPass, String caName, String refNum, String authCode, int keySize) throws CMPException {
		this.keySize = keySize;
		requestNew(PKIMessage.IR, METHOD_IR, alias, keyPass, null, caName, refNum, authCode, 1);
	}

	public void requestIR(String alias, String keyPass, String idn, String caName, String refNum, String authCode, int count) throws CMPException {
		requestNew(PKIMessage.IR, METHOD_IR, alias, keyPass, idn, caName, refNum, authCode, count);
	}

	/**
	 * 키 복구 요청 (krr). 발급과 같이 새 키 쌍으로 인증서를 받는다.
	 */
	public void requestKRR(String alias, String keyPass, String idn, String caName, String refNum, String authCode, int count) throws CMPException {
		requestNew(PKIMessage.KRR, METHOD_KRR, alias, keyPass, idn, caName, refNum, authCode, count);
	}

	private void requestNew(int bodyType, int method, String alias, String keyPass, String idn, String caName, String refNum,
			String authCode, int count) throws CMPException {
		this.caName = caName;
		this.refNum = refNum;
		this.authCode = authCode;
		try {
			KeyPair[] pairs = generateKeyPairs(count);
			byte[] vidRandom = idn != null && caCert != null ? randomBytes(VID_RANDOM_LENGTH) : null;
			PKIMessage req = newRequest();
			req.setBody(bodyType, certRequests(pairs, null, idn, vidRandom));
			protectWithMac(req);
			PKIMessage rep = exchange(req, method);
			checkMac(rep, method);
			X509Certificate[] certs = readIssuedCerts(rep, pairs, method);
			confirm(certs, method);
			if (vidRandom != null) {
				INIHandlerKeyPair.setVIDRandom(pairs[0].getPrivate(), vidRandom);
			}
			storeEntries(alias, keyPass, pairs, certs);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw fail(1, method, "fail to issue certificate[" + e + "]");
		}
	}

	/**
	 * 갱신할 인증서와 개인키를 읽어 KeyStore에 alias로 둔다.
	 */
	public void initKeyStore(String caName, String refNum, String authCode, String certFile, String keyFile, char[] password,
			String alias, String keyPass) throws CMPException {
		this.caName = caName;
		this.refNum = refNum;
		this.authCode = authCode;
		try {
			X509Certificate cert = readCertificate(certFile);
			PrivateKey key = INIHandlerKeyPair.loadPrivateKey(readFile(keyFile), password);
			if (key == null) {
				throw new CMPException(1, "fail to load private key");
			}
			keyStore.setKeyEntry(alias, key, keyPass.toCharArray(), new Certificate[] { cert });
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw fail(1, METHOD_PRE_KUR, "fail to load certificate or private key[" + e + "]");
		}
	}

	/**
	 * 갱신 전 단계: 현재 키로 서명한 genm으로 CA 인증서를 받는다.
	 */
	public void requestPreKUR(String alias, String keyPass) throws CMPException {
		try {
			PrivateKey key = (PrivateKey) keyStore.getKey(alias, keyPass.toCharArray());
			X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
			if (key == null || cert == null) {
				throw new CMPException(1, "no key entry [" + alias + "]");
			}
			PKIMessage req = newRequest();
			req.setSender(cert.getSubjectX500Principal());
			req.setBody(PKIMessage.GENM, caCertsRequest());
			protectWithSignature(req, key, cert);
			PKIMessage rep = exchange(req, METHOD_PRE_KUR);
			X509Certificate[] cas = readCACerts(rep, METHOD_PRE_KUR);
			cert.verify(cas[0].getPublicKey());
			checkSignature(rep, cas[0], METHOD_PRE_KUR);
			storeCACert(cas);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw fail(1, METHOD_PRE_KUR, "fail on pre key update[" + e + "]");
		}
	}

	/**
	 * 인증서 갱신 (kur). 현재 키로 서명하고 새 키 쌍으로 인증서를 받아 alias 항목을 바꾼다.
	 */
	public void requestKUR(String alias, String keyPass, String idn, int count) throws CMPException {
		try {
			PrivateKey oldKey = (PrivateKey) keyStore.getKey(alias, keyPass.toCharArray());
			X509Certificate oldCert = (X509Certificate) keyStore.getCertificate(alias);
			if (oldKey == null || oldCert == null) {
				throw new CMPException(1, "no key entry [" + alias + "]");
			}
			if (caCert == null) {
				throw new CMPException(1, "no CA certificate: requestPreKUR first");
			}
			KeyPair[] pairs = generateKeyPairs(count);
			byte[] vidRandom = idn != null ? randomBytes(VID_RANDOM_LENGTH) : null;
			PKIMessage req = newRequest();
			req.setSender(oldCert.getSubjectX500Principal());
			req.setRecipient(caCert.getSubjectX500Principal());
			req.setBody(PKIMessage.KUR, certRequests(pairs, oldCert.getSubjectX500Principal(), idn, vidRandom));
			protectWithSignature(req, oldKey, oldCert);
			PKIMessage rep = exchange(req, METHOD_KUR);
			checkSignature(rep, caCert, METHOD_KUR);
			X509Certificate[] certs = readIssuedCerts(rep, pairs, METHOD_KUR);
			confirmSigned(certs, pairs[0].getPrivate(), certs[0], METHOD_KUR);
			if (vidRandom != null) {
				INIHandlerKeyPair.setVIDRandom(pairs[0].getPrivate(), vidRandom);
			}
			storeEntries(alias, keyPass, pairs, certs);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw fail(1, METHOD_KUR, "fail to update certificate[" + e + "]");
		}
	}

	public byte[] getUserCert(String alias) throws CMPException {
		return certificate(alias);
	}

	public byte[] getUserEncCert(String alias) throws CMPException {
		return certificate(alias + KM_SUFFIX);
	}

	/**
	 * alias 항목의 개인키를 password로 암호화한 형태(PKCS#8 EncryptedPrivateKeyInfo)로 준다.
	 */
	public byte[] getEncUserPrivateKey(String alias, String keyPass, char[] password) throws CMPException {
		return encryptedKey(alias, keyPass, password);
	}

	public byte[] getEncUserEncPrivateKey(String alias, String keyPass, char[] password) throws CMPException {
		return encryptedKey(alias + KM_SUFFIX, keyPass, password);
	}

	private byte[] certificate(String alias) throws CMPException {
		try {
			Certificate cert = keyStore.getCertificate(alias);
			if (cert == null) {
				throw new CMPException(1, "no certificate [" + alias + "]");
			}
			return cert.getEncoded();
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException(1, "fail to read certificate[" + e + "]");
		}
	}

	private byte[] encryptedKey(String alias, String keyPass, char[] password) throws CMPException {
		try {
			PrivateKey key = (PrivateKey) keyStore.getKey(alias, keyPass.toCharArray());
			if (key == null) {
				throw new CMPException(1, "no private key [" + alias + "]");
			}
			return INIHandlerKeyPair.getEncryptedPrivateKey(key, password);
		} catch (CMPException e) {
			throw e;
		} catch (Exception e) {
			throw new CMPException(1, "fail to encrypt private key[" + e + "]");
		}
	}

	// ---- 메시지 구성 ----

	private PKIMessage newRequest() {
		PKIMessage msg = new PKIMessage();
		msg.setPvno(2);
		msg.setMessageTime(new Date());
		if (transactionID == null) {
			transactionID = randomBytes(16);
		}
		msg.setTransactionID(transactionID);
		msg.setSenderNonce(randomBytes(16));
		if (lastRecipNonce != null) {
			msg.setRecipNonce(lastRecipNonce);
		}
		if (refNum != null) {
			msg.setSenderKID(refNum.getBytes());
		}
		if (caName != null) {
			msg.setFreeText(freeText(caName));
		}
		return msg;
	}

	private static com.lordara.pkix.cmp.PKIFreeText freeText(String s) {
		com.lordara.pkix.cmp.PKIFreeText t = new com.lordara.pkix.cmp.PKIFreeText();
		t.add(s);
		return t;
	}

	private byte[] randomBytes(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return b;
	}

	private KeyPair[] generateKeyPairs(int count) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(keySize, random);
		KeyPair[] pairs = new KeyPair[Math.max(1, count)];
		for (int i = 0; i < pairs.length; i++) {
			pairs[i] = kpg.generateKeyPair();
		}
		return pairs;
	}

	private CertReqMessages certRequests(KeyPair[] pairs, X500Principal subject, String idn, byte[] vidRandom) throws Exception {
		CertReqMessages reqs = new CertReqMessages();
		for (int i = 0; i < pairs.length; i++) {
			CertReqMsg msg = new CertReqMsg();
			CertTemplate tmpl = new CertTemplate();
			tmpl.setPublicKey(pairs[i].getPublic());
			if (subject != null) {
				tmpl.setSubject(subject);
			}
			msg.setCertReqId(i);
			msg.setCertTemplate(tmpl);
			if (i == 0 && vidRandom != null) {
				msg.addRegInfo(OID_IDENTIFY_DATA, identifyData(idn, vidRandom));
			}
			String pairsValue = regInfoPairs(idn);
			if (pairsValue.length() > 0) {
				msg.addRegInfo(OID_REGINFO_UTF8_PAIRS, pairsValue);
			}
			msg.getProofOfPossession().sign(msg.getCertRequest(), pairs[i].getPrivate(), "SHA256withRSA", OID_SHA256_WITH_RSA);
			reqs.add(msg);
		}
		return reqs;
	}

	/**
	 * 요청에 실을 추가 등록 정보 (utf8Pairs "이름?값%..."). 없으면 "".
	 */
	protected String regInfoPairs(String idn) {
		return "";
	}

	/** 본인확인 정보를 CA 공개키로 암호화한 OCTET STRING 인코딩 */
	private byte[] identifyData(String idn, byte[] random) throws Exception {
		DEREncoder plain = new DEREncoder();
		int s = plain.encodeSequence();
		plain.encodePrintableString(idn);
		plain.encodeBitString(new ASN1BitString(0, random));
		plain.endOf(s);
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, caCert.getPublicKey());
		DEREncoder enc = new DEREncoder();
		enc.encodeOctetString(rsa.doFinal(plain.toByteArray()));
		return enc.toByteArray();
	}

	/** GenMsgContent ::= SEQUENCE OF InfoTypeAndValue, caCerts 요청 하나 */
	private static byte[] caCertsRequest() {
		DEREncoder enc = new DEREncoder();
		int s = enc.encodeSequenceOf();
		int itv = enc.encodeSequence();
		enc.encodeObjectIdentifier(OID_IT_CA_CERTS);
		enc.endOf(itv);
		enc.endOf(s);
		return enc.toByteArray();
	}

	// ---- 보호값 ----

	/**
	 * PasswordBasedMac: 키는 SHA-1을 (인가코드 || salt)에 반복 적용한 값, MAC은 HMAC-SHA1.
	 */
	private void protectWithMac(PKIMessage msg) throws Exception {
		byte[] salt = randomBytes(16);
		DEREncoder enc = new DEREncoder();
		int s = enc.encodeSequence();
		enc.encodeOctetString(salt);
		new AlgorithmID(OID_SHA1).encode(enc);
		enc.encodeInteger(PBM_ITERATIONS);
		new AlgorithmID(OID_HMAC_SHA1).encode(enc);
		enc.endOf(s);
		msg.setProtectionAlg(new AlgorithmID(OID_PBM, enc.toByteArray()));
		msg.setProtection(pbm(authCode, salt, PBM_ITERATIONS, msg.getProtectedPart()));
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

	private void checkMac(PKIMessage rep, int method) throws Exception {
		AlgorithmID alg = rep.getProtectionAlg();
		if (alg == null || !OID_PBM.equals(alg.getAlg()) || rep.getProtection() == null) {
			throw fail(4, method, "response is not protected by password based MAC");
		}
		BERDecoder dec = new BERDecoder(alg.getParameter());
		int s = dec.decodeSequence();
		byte[] salt = dec.decodeOctetString();
		dec.decodeAnyAsByteArray();
		int iterations = dec.decodeIntegerAsInt();
		dec.decodeAnyAsByteArray();
		dec.endOf(s);
		byte[] expected = pbm(authCode, salt, iterations, rep.getProtectedPart());
		if (!MessageDigest.isEqual(expected, rep.getProtection())) {
			throw fail(4, method, "response MAC does not match");
		}
	}

	private void protectWithSignature(PKIMessage msg, PrivateKey key, X509Certificate cert) throws Exception {
		msg.setProtectionAlg(new AlgorithmID(OID_SHA256_WITH_RSA));
		msg.addExtraCert(cert);
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign(key);
		sig.update(msg.getProtectedPart());
		msg.setProtection(sig.sign());
	}

	private void checkSignature(PKIMessage rep, X509Certificate signer, int method) throws Exception {
		AlgorithmID alg = rep.getProtectionAlg();
		if (alg == null || !OID_SHA256_WITH_RSA.equals(alg.getAlg()) || rep.getProtection() == null) {
			throw fail(4, method, "response is not signed");
		}
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initVerify(signer.getPublicKey());
		sig.update(rep.getProtectedPart());
		if (!sig.verify(rep.getProtection())) {
			throw fail(4, method, "response signature does not verify");
		}
	}

	// ---- 주고받기 ----

	private PKIMessage exchange(PKIMessage req, int method) throws CMPException {
		CMPTransport transport = CMPTransportFactory.getInstance().getCMPTransport(new CMPContext(uri, 2));
		if (transport == null) {
			throw fail(2, method, "unsupported CMP server URI [" + uri + "]");
		}
		PKIMessage rep;
		try {
			rep = transport.process(req);
		} catch (CMPException e) {
			e.setClassCode(classCode);
			e.setMethodCode(method);
			throw e;
		} finally {
			try {
				transport.close();
			} catch (IOException e) {
			}
		}
		if (rep == null) {
			throw fail(2, method, "no response message");
		}
		if (!Arrays.equals(rep.getTransactionID(), req.getTransactionID())) {
			throw fail(1, method, "transactionID of response does not match");
		}
		if (!Arrays.equals(rep.getRecipNonce(), req.getSenderNonce())) {
			throw fail(1, method, "recipNonce of response does not match");
		}
		lastRecipNonce = rep.getSenderNonce();
		if (rep.getContentType() == PKIMessage.ERROR) {
			ErrorMsgContent err = (ErrorMsgContent) rep.getBody();
			throw rejected(method, err.getStatus().getAllStatusString(), err.getErrorDetail());
		}
		return rep;
	}

	private X509Certificate[] readCACerts(PKIMessage rep, int method) throws Exception {
		if (rep.getContentType() != PKIMessage.GENP) {
			throw fail(1, method, "unexpected response body " + rep.getContentType());
		}
		BERDecoder dec = new BERDecoder(rep.getRawBodyContent());
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		Vector certs = new Vector();
		int s = dec.decodeSequenceOf();
		while (!dec.endOf(s)) {
			int itv = dec.decodeSequence();
			String type = dec.decodeObjectIdentifier().get();
			if (OID_IT_CA_CERTS.equals(type) && !dec.endOf(itv)) {
				int list = dec.decodeSequenceOf();
				while (!dec.endOf(list)) {
					certs.addElement(cf.generateCertificate(new ByteArrayInputStream(dec.decodeAnyAsByteArray())));
				}
				dec.endOf(itv);
			} else {
				while (!dec.endOf(itv)) {
					dec.decodeAnyAsByteArray();
				}
			}
		}
		if (certs.size() == 0) {
			throw fail(1, method, "no CA certificate in response");
		}
		X509Certificate[] out = new X509Certificate[certs.size()];
		certs.copyInto(out);
		return out;
	}

	private void storeCACert(X509Certificate[] cas) throws Exception {
		caCert = cas[0];
		keyStore.setCertificateEntry(caName != null ? caName : "CA", caCert);
	}

	private X509Certificate[] readIssuedCerts(PKIMessage rep, KeyPair[] pairs, int method) throws Exception {
		int expected = rep.getContentType();
		if (expected != PKIMessage.IP && expected != PKIMessage.KUP && expected != PKIMessage.KRP && expected != PKIMessage.CP) {
			throw fail(1, method, "unexpected response body " + expected);
		}
		CertRepMessage body = (CertRepMessage) rep.getBody();
		if (caCert == null && body.nOfCerts() > 0) {
			caCert = body.certificateAt(0);
		}
		X509Certificate[] certs = new X509Certificate[pairs.length];
		for (int i = 0; i < body.nOfResponses(); i++) {
			CertResponse resp = body.responseAt(i);
			if (resp.getStatus() != 0 && resp.getStatus() != 1) {
				throw rejected(method, resp.getStatusInfo().getAllStatusString(), null);
			}
			int id = resp.getCertReqId();
			if (id < 0 || id >= certs.length || resp.getIssuedCert() == null) {
				throw fail(1, method, "bad certificate response for request " + id);
			}
			certs[id] = resp.getIssuedCert();
			if (!certs[id].getPublicKey().equals(pairs[id].getPublic())) {
				throw fail(1, method, "issued certificate does not hold the requested public key");
			}
		}
		for (int i = 0; i < certs.length; i++) {
			if (certs[i] == null) {
				throw fail(1, method, "no certificate for request " + i);
			}
		}
		return certs;
	}

	private PKIMessage certConf(X509Certificate[] certs) throws Exception {
		CertConfirmContent conf = new CertConfirmContent();
		for (int i = 0; i < certs.length; i++) {
			CertStatus st = new CertStatus(certs[i]);
			st.setCertReqId(i);
			conf.add(st);
		}
		PKIMessage req = newRequest();
		req.setBody(PKIMessage.CERT_CONF, conf);
		return req;
	}

	private void confirm(X509Certificate[] certs, int method) throws Exception {
		PKIMessage req = certConf(certs);
		protectWithMac(req);
		PKIMessage ack = exchange(req, method);
		checkMac(ack, method);
		if (ack.getContentType() != PKIMessage.PKICONF) {
			throw fail(1, method, "certificate confirmation not acknowledged");
		}
	}

	private void confirmSigned(X509Certificate[] certs, PrivateKey key, X509Certificate cert, int method) throws Exception {
		PKIMessage req = certConf(certs);
		req.setSender(cert.getSubjectX500Principal());
		protectWithSignature(req, key, cert);
		PKIMessage ack = exchange(req, method);
		checkSignature(ack, caCert, method);
		if (ack.getContentType() != PKIMessage.PKICONF) {
			throw fail(1, method, "certificate confirmation not acknowledged");
		}
	}

	private void storeEntries(String alias, String keyPass, KeyPair[] pairs, X509Certificate[] certs) throws Exception {
		for (int i = 0; i < pairs.length && i < 2; i++) {
			Certificate[] chain = caCert != null ? new Certificate[] { certs[i], caCert } : new Certificate[] { certs[i] };
			keyStore.setKeyEntry(i == 0 ? alias : alias + KM_SUFFIX, pairs[i].getPrivate(), keyPass.toCharArray(), chain);
		}
	}

	private CMPException fail(int code, int method, String message) {
		CMPException e = new CMPException(code, message);
		e.setClassCode(classCode);
		e.setMethodCode(method);
		return e;
	}

	private CMPException rejected(int method, String[] status, String[] detail) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; status != null && i < status.length; i++) {
			sb.append(sb.length() > 0 ? " " : "").append(status[i]);
		}
		for (int i = 0; detail != null && i < detail.length; i++) {
			sb.append(sb.length() > 0 ? " " : "").append(detail[i]);
		}
		CMPException e = fail(3, method, "request rejected by CA [" + sb + "]");
		e.setGuideMessage(sb.toString());
		return e;
	}

	private static X509Certificate readCertificate(String path) throws Exception {
		InputStream in = new FileInputStream(path);
		try {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
