package com.lordara.inisafesign;

import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.core.util.Base64Util;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.PKCS7Type;
import com.lordara.pkcs.pkcs7.SignedData;

import java.security.cert.X509Certificate;
import java.util.Properties;

/**
 * 전자서명 모듈. 원문을 PKCS#7 SignedData로 서명하여 Base64 문자열(byte[])로 준다.
 * <ul>
 * <li>sign: 원문과 서명 시각을 담은 서명.</li>
 * <li>authSign: 이용자 확인용 서명. 개인키의 VID 난수와 추가 정보를 암호화해 비인증 속성으로 담는다.</li>
 * <li>signAndRemovePlainData: 서명 뒤 원문을 빼고 준다(분리 서명).</li>
 * </ul>
 * addInfo는 서버 시각(Base64로 인코딩한 epoch 초)으로 서명 시각이 되며, 비어 있으면 현재 시각이다.
 * addInfo2, addInfo3는 "이름=값" 형태의 추가 정보로 authSign의 추가 정보 속성에 들어간다.
 * cms가 true이면 ContentInfo로 감싼 SignedData, false이면 SignedData만 인코딩한다.
 * 실제 서명은 core PKCS7Manager가 한다.
 */
public class INISAFESign {
	public static boolean isAndroid = true;

	private Properties properties = new Properties();
	private PKCS7Manager pkcs7Manager = new PKCS7Manager();
	private String signatureHashAlg = "SHA256";
	private String signatureAlg = null;

	public INISAFESign() {
	}

	public PKCS7Manager getPKCS7Manager() {
		return pkcs7Manager;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setSignatureHashAlg(String hashAlg) {
		this.signatureHashAlg = hashAlg;
	}

	/**
	 * 서명 알고리즘 이름. core 서명기는 개인키 종류와 해시 알고리즘으로 서명 알고리즘을 정하므로
	 * 이 값은 getSignatureAlg로만 돌려준다.
	 */
	public void setSignatureAlg(String signatureAlg) {
		this.signatureAlg = signatureAlg;
	}

	public String getSignatureAlg() {
		return signatureAlg;
	}

	// ---- sign ----

	public byte[] sign(String certPath, String keyPath, String password, byte[] message) {
		return sign(certPath, keyPath, password, message, "", true);
	}

	public byte[] sign(String certPath, String keyPath, String password, String message) {
		return sign(certPath, keyPath, password, message.getBytes(), "", true);
	}

	public byte[] sign(String certPath, String keyPath, String password, byte[] message, boolean cms) {
		return sign(certPath, keyPath, password, message, "", cms);
	}

	public byte[] sign(String certPath, String keyPath, String password, byte[] message, String addInfo, boolean cms) {
		return finish(pkcs7Manager.sign(certPath, keyPath, password, message, signatureHashAlg, null, addInfo), cms);
	}

	public byte[] sign(X509Certificate cert, String keyPath, String password, byte[] message) {
		return sign(cert, readFile(keyPath), password, message, "", true);
	}

	public byte[] sign(X509Certificate cert, byte[] privateKey, String password, byte[] message) {
		return sign(cert, privateKey, password, message, "", true);
	}

	public byte[] sign(X509Certificate cert, byte[] privateKey, String password, byte[] message, String addInfo, boolean cms) {
		return finish(pkcs7Manager.sign(cert, privateKey, password, message, signatureHashAlg, null, addInfo), cms);
	}

	public byte[] sign(X509Certificate cert, byte[] privateKey, char[] password, byte[] message, String addInfo, boolean cms) {
		return finish(pkcs7Manager.sign(cert, privateKey, password, message, signatureHashAlg, null, addInfo), cms);
	}

	public byte[] sign(byte[] cert, byte[] privateKey, String password, byte[] message) {
		return sign(cert, privateKey, password, message, "", true);
	}

	public byte[] sign(byte[] cert, byte[] privateKey, String password, byte[] message, boolean cms) {
		return sign(cert, privateKey, password, message, "", cms);
	}

	public byte[] sign(byte[] cert, byte[] privateKey, String password, byte[] message, String addInfo, boolean cms) {
		return finish(pkcs7Manager.sign(cert, privateKey, password, message, signatureHashAlg, null, addInfo), cms);
	}

	// ---- authSign ----

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message) {
		return authSign(certPath, keyPath, password, message, "", true);
	}

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message, boolean cms) {
		return authSign(certPath, keyPath, password, message, "", cms);
	}

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message, String addInfo) {
		return authSign(certPath, keyPath, password, message, addInfo, true);
	}

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message, String addInfo, boolean cms) {
		return finish(pkcs7Manager.authSign(certPath, keyPath, password, message, signatureHashAlg, null, addInfo), cms);
	}

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message, String addInfo, String addInfo2) {
		return authSign(certPath, keyPath, password, message, addInfo, addInfo2, null, true);
	}

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message, String addInfo, String addInfo2,
			boolean cms) {
		return authSign(certPath, keyPath, password, message, addInfo, addInfo2, null, cms);
	}

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message, String addInfo, String addInfo2,
			String addInfo3) {
		return authSign(certPath, keyPath, password, message, addInfo, addInfo2, addInfo3, true);
	}

	public byte[] authSign(String certPath, String keyPath, String password, byte[] message, String addInfo, String addInfo2,
			String addInfo3, boolean cms) {
		addProperty(addInfo2);
		addProperty(addInfo3);
		return authSign(certPath, keyPath, password, message, addInfo, cms);
	}

	public byte[] authSign(String certPath, String keyPath, char[] password, byte[] message, String addInfo, String addInfo2,
			String addInfo3, boolean cms) {
		addProperty(addInfo2);
		addProperty(addInfo3);
		return authSign(readFile(certPath), readFile(keyPath), password, message, addInfo, cms);
	}

	public byte[] authSign(byte[] cert, byte[] privateKey, char[] password, byte[] message, String addInfo, boolean cms) {
		return finish(pkcs7Manager.authSign(cert, privateKey, password, message, signatureHashAlg, null, addInfo), cms);
	}

	/**
	 * 서명하고 원문(content)을 뺀 SignedData를 준다.
	 */
	public byte[] signAndRemovePlainData(X509Certificate cert, byte[] privateKey, char[] password, byte[] message,
			String addInfo, boolean cms) {
		byte[] signed = pkcs7Manager.sign(cert, privateKey, password, message, signatureHashAlg, null, addInfo);
		ContentInfo ci = new ContentInfo();
		ci.decode(new DERDecoder(signed));
		SignedData sd = (SignedData) ci.getContent();
		sd.setContent((PKCS7Type) null);
		DEREncoder enc = new DEREncoder();
		ci.encode(enc);
		return finish(enc.toByteArray(), cms);
	}

	/**
	 * 속성 값(VID 난수, 추가 정보 등)을 서명 시각으로 암호화한다. mode는 core의 doCipherAttribute와 같다.
	 */
	public byte[] getCipherAttribute(byte[] contents, String signingTime, int mode) {
		return pkcs7Manager.doCipherAttribute(contents, signingTime, mode);
	}

	/**
	 * authSign이 VID 난수를 담는 비인증 속성의 OID. 이 모듈로 만든 마지막 authSign 서명에서 읽으며, 그 전에는 null이다.
	 */
	public String getLordaraRandomOID() {
		return unauthenticatedAttributeOID(0);
	}

	/**
	 * authSign이 추가 정보를 담는 비인증 속성의 OID. 이 모듈로 만든 마지막 authSign 서명에서 읽는다.
	 */
	public String getLordaraAdditionalInfoOID() {
		return unauthenticatedAttributeOID(1);
	}

	/**
	 * 마지막 서명(ContentInfo { SignedData })의 첫 서명자 비인증 속성 중 index번째의 OID.
	 */
	private String unauthenticatedAttributeOID(int index) {
		byte[] signed = pkcs7Manager.getSignedData();
		if (signed == null) {
			return null;
		}
		BERDecoder dec = new BERDecoder(signed);
		dec.decodeSequence();
		dec.decodeObjectIdentifier();
		dec.decodeExplicit(ASN1Tag.makeContextTag(0));
		dec.decodeSequence();
		dec.decodeIntegerAsInt();
		dec.decodeAnyAsByteArray();
		dec.decodeAnyAsByteArray();
		while ((dec.peekNextTag() & 0x80) != 0) {
			dec.decodeAnyAsByteArray();
		}
		int signers = dec.decodeSetOf();
		if (dec.endOf(signers)) {
			return null;
		}
		int signer = dec.decodeSequence();
		while (!dec.endOf(signer)) {
			if (dec.peekNextTag() != ASN1Tag.makeExplicitTag(1)) {
				dec.decodeAnyAsByteArray();
				continue;
			}
			dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
			int attrs = dec.decodeSetOf();
			for (int i = 0; !dec.endOf(attrs); i++) {
				int attr = dec.decodeSequence();
				String oid = dec.decodeObjectIdentifier().get();
				if (i == index) {
					return oid;
				}
				dec.decodeAnyAsByteArray();
				dec.endOf(attr);
			}
		}
		return null;
	}

	private void addProperty(String nameValue) {
		if (nameValue == null || nameValue.length() == 0) {
			return;
		}
		int eq = nameValue.indexOf('=');
		if (eq > 0) {
			pkcs7Manager.setProperty(nameValue.substring(0, eq), nameValue.substring(eq + 1));
		} else {
			pkcs7Manager.setProperty(nameValue, "");
		}
	}

	private byte[] finish(byte[] contentInfo, boolean cms) {
		byte[] der = cms ? contentInfo : pkcs7Manager.removeContentType(contentInfo);
		return Base64Util.encode(der);
	}

	private static byte[] readFile(String path) {
		try {
			java.io.FileInputStream in = new java.io.FileInputStream(path);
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
		} catch (java.io.IOException e) {
			throw sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
