package com.lordara.core.crypto;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.Base64Util;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pkcs.pkcs8.spec.EnhancedPKCS8EncodedKeySpec;
import com.lordara.provider.pkcs.pkcs5.PBES2Data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Private keys in the files of the certificate store: PKCS#8 EncryptedPrivateKeyInfo under a
 * password, with pbeWithSHA1AndSEED-CBC (1.2.410.200004.1.15) or PBES2, and the VID random value
 * (randomNum attribute) that the key carries. SEED is BouncyCastle's.
 */
public class INIHandlerKeyPair {
	/** pbeWithSHA1AndSEED-CBC */
	public static final String PBE_SHA1_SEED = "1.2.410.200004.1.15";
	public static final String PBES2 = "1.2.840.113549.1.5.13";
	static final String SEED_CBC = "1.2.410.200004.1.4";
	/** randomNum: the random value of the VID, an attribute of the private key */
	static final String RANDOM_NUM = "1.2.410.200004.10.1.1.3";
	/** IV of the older key files of the store */
	private static final byte[] FIXED_IV = "0123456789012345".getBytes();
	private static final int ITERATIONS = 2048;

	private static final java.security.Provider BC = new org.bouncycastle.jce.provider.BouncyCastleProvider();
	private static final Map vidRandoms = new WeakHashMap();

	public static PrivateKey loadPrivateKey(String path, String password) {
		return loadPrivateKey(readFile(path), password.toCharArray());
	}

	public static PrivateKey loadPrivateKey(String path, char[] password) {
		return loadPrivateKey(readFile(path), password);
	}

	public static PrivateKey loadPrivateKey(byte[] encrypted, String password) {
		return loadPrivateKey(encrypted, password.toCharArray());
	}

	/**
	 * Decrypts the key with the password. A wrong password throws INICoreException.
	 */
	public static PrivateKey loadPrivateKey(byte[] encrypted, char[] password) {
		byte[] pki = decryptPrivateKeyInfo(encrypted, password);
		try {
			PrivateKeyInfo info = new PrivateKeyInfo(pki);
			byte[] random = randomOf(info);
			info.setAttributes(new Attributes());
			EnhancedPKCS8EncodedKeySpec spec = new EnhancedPKCS8EncodedKeySpec(info.getEncoded());
			PrivateKey key = spec.getKeyFactory().generatePrivate(spec);
			if (random != null) {
				synchronized (vidRandoms) {
					vidRandoms.put(key, random);
				}
			}
			return key;
		} catch (INICoreException e) {
			throw e;
		} catch (Exception e) {
			throw error(e, "Unreadable private key");
		}
	}

	public static PrivateKey loadUserPrivateKey(String path, String password) {
		return loadPrivateKey(path, password);
	}

	public static PrivateKey loadUserPrivateKey(String path, char[] password) {
		return loadPrivateKey(path, password);
	}

	public static PrivateKey loadUserPrivateKey(byte[] encrypted, String password) {
		return loadPrivateKey(encrypted, password);
	}

	public static PrivateKey loadUserPrivateKey(byte[] encrypted, char[] password) {
		return loadPrivateKey(encrypted, password);
	}

	/**
	 * A key file in PEM form ("-----BEGIN ... PRIVATE KEY-----", Base64, "-----END ...").
	 */
	public static PrivateKey loadPrivateKeyOfPEM(String path, String password) {
		String pem = new String(readFile(path), StandardCharsets.US_ASCII);
		int begin = pem.indexOf("-----BEGIN");
		if (begin >= 0) {
			begin = pem.indexOf('\n', begin) + 1;
			int end = pem.indexOf("-----END", begin);
			pem = pem.substring(begin, end < 0 ? pem.length() : end);
		}
		return loadPrivateKey(Base64Util.decode(pem.getBytes(StandardCharsets.US_ASCII)), password);
	}

	/**
	 * The key encrypted with the password (pbeWithSHA1AndSEED-CBC, a fresh salt), keeping the
	 * VID random value it was loaded with.
	 */
	public static byte[] getEncryptedPrivateKey(PrivateKey key, String password) {
		return getEncryptedPrivateKey(key, password.toCharArray());
	}

	public static byte[] getEncryptedPrivateKey(PrivateKey key, char[] password) {
		try {
			PrivateKeyInfo info = new PrivateKeyInfo(key.getEncoded());
			byte[] random;
			synchronized (vidRandoms) {
				random = (byte[]) vidRandoms.get(key);
			}
			if (random != null) {
				DEREncoder enc = new DEREncoder();
				enc.encodeBitString(new ASN1BitString(0, random));
				Attribute attr = new Attribute(RANDOM_NUM);
				attr.add(enc.toByteArray());
				Attributes attrs = new Attributes();
				attrs.add(attr);
				info.setAttributes(attrs);
			}
			return encryptPrivateKeyInfo(info.getEncoded(), password);
		} catch (Exception e) {
			throw error(e, "Cannot encrypt the private key");
		}
	}

	/**
	 * The key file re-encrypted under the new password; a wrong old password throws.
	 */
	public static byte[] doPrivateKeyChangePassword(byte[] encrypted, String oldPassword, String newPassword) {
		byte[] pki = decryptPrivateKeyInfo(encrypted, oldPassword.toCharArray());
		try {
			return encryptPrivateKeyInfo(pki, newPassword.toCharArray());
		} catch (Exception e) {
			throw error(e, "Cannot encrypt the private key");
		}
	}

	public static byte[] doPrivateKeyChangePassword(byte[] encrypted, char[] oldPassword, char[] newPassword) {
		return doPrivateKeyChangePassword(encrypted, new String(oldPassword), new String(newPassword));
	}

	public static byte[] doPrivateKeyChangePassword(String path, String oldPassword, String newPassword) {
		return doPrivateKeyChangePassword(readFile(path), oldPassword, newPassword);
	}

	/**
	 * The VID random value (randomNum) of a key loaded by this class, or null.
	 */
	public static byte[] getVIDRandom(PrivateKey key, boolean copy) {
		byte[] r;
		synchronized (vidRandoms) {
			r = (byte[]) vidRandoms.get(key);
		}
		return r == null ? null : r.clone();
	}

	/**
	 * Keeps the VID random value with a key (one made for a new certificate), so that
	 * getEncryptedPrivateKey writes it into the key file.
	 */
	public static void setVIDRandom(PrivateKey key, byte[] random) {
		synchronized (vidRandoms) {
			vidRandoms.put(key, random.clone());
		}
	}

	public static byte[] getVIDRandom(String path, String password) {
		return getVIDRandom(readFile(path), password);
	}

	public static byte[] getVIDRandom(byte[] encrypted, String password) {
		try {
			return randomOf(new PrivateKeyInfo(decryptPrivateKeyInfo(encrypted, password.toCharArray())));
		} catch (INICoreException e) {
			throw e;
		} catch (Exception e) {
			throw error(e, "Unreadable private key");
		}
	}

	private static byte[] randomOf(PrivateKeyInfo info) throws ASN1Exception {
		Attribute attr = info.getAttributes().size() == 0 ? null : info.getAttribute(RANDOM_NUM);
		if (attr == null || attr.size() == 0)
			return null;
		return new DERDecoder(attr.attributeAt(0)).decodeBitString().getAsByteArray();
	}

	/**
	 * The certificates with their keys in a PKCS#12 file, each as { certificate DER, key
	 * encrypted under the same password }. The platform's PKCS#12 key store reads the file.
	 */
	public static Vector loadsPKCS12(String path, char[] password) throws IOException {
		return loadsPKCS12(path, new String(password));
	}

	public static Vector loadsPKCS12(String path, String password) throws IOException {
		Vector out = new Vector();
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(path);
			try {
				ks.load(in, password.toCharArray());
			} finally {
				in.close();
			}
			for (Enumeration e = ks.aliases(); e.hasMoreElements();) {
				String alias = (String) e.nextElement();
				if (!ks.isKeyEntry(alias))
					continue;
				PrivateKey key = (PrivateKey) ks.getKey(alias, password.toCharArray());
				out.addElement(new byte[][] { ks.getCertificate(alias).getEncoded(),
						getEncryptedPrivateKey(key, password) });
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
		return out;
	}

	/**
	 * The first certificate with its key in a PKCS#12 file.
	 */
	public static byte[][] loadPKCS12(String path, String password) throws IOException {
		Vector v = loadsPKCS12(path, password);
		if (v.isEmpty())
			throw new IOException("No key pair in " + path);
		return (byte[][]) v.elementAt(0);
	}

	/**
	 * A PKCS#12 file of the certificates with their keys, protected by the password (the
	 * platform's PKCS#12 key store writes it).
	 */
	public static byte[] savePKCS12(Certificate[] certs, PrivateKey[] keys, char[] password) throws IOException {
		return savePKCS12(certs, keys, new String(password));
	}

	/**
	 * A PKCS#12 file of one key with its certificate chain (the key's certificate first).
	 */
	public static byte[] savePKCS12(Certificate[] chain, PrivateKey key, String password) throws IOException {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
			ks.setKeyEntry("0", key, password.toCharArray(), chain);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ks.store(out, password.toCharArray());
			return out.toByteArray();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
	}

	public static byte[] savePKCS12(Certificate[] certs, PrivateKey[] keys, String password) throws IOException {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
			for (int i = 0; i < certs.length; i++)
				ks.setKeyEntry(Integer.toString(i), keys[i], password.toCharArray(), new Certificate[] { certs[i] });
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ks.store(out, password.toCharArray());
			return out.toByteArray();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
	}

	public static byte[] encodePemPubKey(RSAPublicKey key) throws IOException {
		String b64 = new String(Base64Util.encode(key.getEncoded(), true), StandardCharsets.US_ASCII);
		return ("-----BEGIN PUBLIC KEY-----\n" + b64 + "\n-----END PUBLIC KEY-----\n").getBytes(StandardCharsets.US_ASCII);
	}

	public static PublicKey decodePemPubKey(String pem) throws IOException {
		int begin = pem.indexOf("-----BEGIN");
		if (begin >= 0) {
			begin = pem.indexOf('\n', begin) + 1;
			int end = pem.indexOf("-----END", begin);
			pem = pem.substring(begin, end < 0 ? pem.length() : end);
		}
		try {
			return KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64Util.decode(pem.getBytes(StandardCharsets.US_ASCII))));
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
	}

	/**
	 * Decrypts an EncryptedPrivateKeyInfo to the DER of its PrivateKeyInfo.
	 */
	public static byte[] decryptPrivateKeyInfo(byte[] encrypted, char[] password) {
		EncryptedPrivateKeyInfo epki;
		try {
			epki = new EncryptedPrivateKeyInfo(encrypted);
		} catch (Exception e) {
			throw error(e, "Not an encrypted private key");
		}
		AlgorithmID alg = epki.getAlgorithmID();
		if (alg.getAlg().equals(PBE_SHA1_SEED) || alg.getAlg().equals(PBES2))
			return decryptPrivateKeyInfo(alg, epki.getEncryptedData(), password);
		try {
			javax.crypto.EncryptedPrivateKeyInfo info = new javax.crypto.EncryptedPrivateKeyInfo(encrypted);
			javax.crypto.SecretKeyFactory f;
			Cipher c;
			try {
				f = javax.crypto.SecretKeyFactory.getInstance(info.getAlgName());
				c = Cipher.getInstance(info.getAlgName());
			} catch (java.security.NoSuchAlgorithmException e) {
				f = javax.crypto.SecretKeyFactory.getInstance(info.getAlgName(), BC);
				c = Cipher.getInstance(info.getAlgName(), BC);
			}
			c.init(Cipher.DECRYPT_MODE, f.generateSecret(new javax.crypto.spec.PBEKeySpec(password)),
					info.getAlgParameters());
			return checked(tryFinal(c, epki.getEncryptedData()));
		} catch (INICoreException e) {
			throw e;
		} catch (Exception e) {
			throw error(e, "Cannot decrypt the private key");
		}
	}

	/**
	 * Decrypts the encrypted data of an EncryptedPrivateKeyInfo under pbeWithSHA1AndSEED-CBC or
	 * PBES2 (alg, with its parameters) to the DER of its PrivateKeyInfo. A wrong password throws
	 * INICoreException (PASSWORD_MISMATCH).
	 */
	public static byte[] decryptPrivateKeyInfo(AlgorithmID alg, byte[] data, char[] password) {
		try {
			byte[] plain = crypt(Cipher.DECRYPT_MODE, alg, data, password, null);
			if (alg.getAlg().equals(PBE_SHA1_SEED)) {
				try {
					return checked(plain);
				} catch (INICoreException e) {
					plain = crypt(Cipher.DECRYPT_MODE, alg, data, password, FIXED_IV);
				}
			}
			return checked(plain);
		} catch (INICoreException e) {
			throw e;
		} catch (Exception e) {
			throw error(e, "Cannot decrypt the private key");
		}
	}

	/**
	 * Encrypts the DER of a PrivateKeyInfo with pbeWithSHA1AndSEED-CBC (a fresh salt).
	 */
	static byte[] encryptPrivateKeyInfo(byte[] pki, char[] password) throws Exception {
		byte[] salt = new byte[8];
		new SecureRandom().nextBytes(salt);
		DEREncoder params = new DEREncoder();
		int seq = params.encodeSequence();
		params.encodeOctetString(salt);
		params.encodeInteger(ITERATIONS);
		params.endOf(seq);
		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo();
		AlgorithmID alg = new AlgorithmID(PBE_SHA1_SEED, params.toByteArray());
		epki.setAlgorithmID(alg);
		epki.setEncryptedData(encryptPrivateKeyInfo(alg, pki, password));
		DEREncoder enc = new DEREncoder();
		epki.encode(enc);
		return enc.toByteArray();
	}

	/**
	 * The encrypted data of an EncryptedPrivateKeyInfo: the DER of a PrivateKeyInfo encrypted
	 * under pbeWithSHA1AndSEED-CBC or PBES2 (alg, with its salt, iteration count and IV).
	 */
	public static byte[] encryptPrivateKeyInfo(AlgorithmID alg, byte[] pki, char[] password) {
		try {
			return crypt(Cipher.ENCRYPT_MODE, alg, pki, password, null);
		} catch (INICoreException e) {
			throw e;
		} catch (Exception e) {
			throw error(e, "Cannot encrypt the private key");
		}
	}

	/**
	 * SEED (or the cipher of PBES2) in CBC mode with the key and IV derived from the password and
	 * the parameters of alg; iv, when given, replaces the derived one. Null when decryption finds
	 * a wrong padding.
	 */
	private static byte[] crypt(int mode, AlgorithmID alg, byte[] data, char[] password, byte[] iv) throws Exception {
		byte[] pw = new String(password).getBytes(StandardCharsets.UTF_8);
		try {
			String cipher;
			byte[] key;
			if (alg.getAlg().equals(PBE_SHA1_SEED)) {
				DERDecoder p = new DERDecoder(alg.getParameter());
				int seq = p.decodeSequence();
				byte[] salt = p.decodeOctetString();
				int iter = p.decodeIntegerAsInt();
				p.endOf(seq);
				byte[] dk = pbkdf1(pw, salt, iter);
				cipher = "SEED";
				key = Arrays.copyOf(dk, 16);
				if (iv == null)
					iv = Arrays.copyOf(MessageDigest.getInstance("SHA1").digest(Arrays.copyOfRange(dk, 16, 20)), 16);
			} else if (alg.getAlg().equals(PBES2)) {
				PBES2Data p = new PBES2Data(alg.getParameter());
				AlgorithmID scheme = p.getEncryptionScheme();
				cipher = cipherOf(scheme.getAlg());
				int keyLen = p.getKeyLength() > 0 ? p.getKeyLength() : keyLengthOf(scheme.getAlg());
				String prf = p.getPRF().getAlg().equals("1.2.840.113549.2.9") ? "HmacSHA256" : "HmacSHA1";
				key = pbkdf2(prf, pw, p.getSalt(), p.getIterationCount(), keyLen);
				iv = new DERDecoder(scheme.getParameter()).decodeOctetString();
			} else {
				throw new INICoreException("Unsupported key encryption scheme : " + alg.getAlg());
			}
			Cipher c;
			try {
				c = Cipher.getInstance(cipher + "/CBC/PKCS5Padding");
			} catch (java.security.NoSuchAlgorithmException e) {
				c = Cipher.getInstance(cipher + "/CBC/PKCS5Padding", BC);
			}
			c.init(mode, new SecretKeySpec(key, cipher), new IvParameterSpec(iv));
			return mode == Cipher.DECRYPT_MODE ? tryFinal(c, data) : c.doFinal(data);
		} finally {
			Arrays.fill(pw, (byte) 0);
		}
	}

	/** PBKDF1 (PKCS #5) with SHA-1: T1 = H(P || S), Ti = H(Ti-1); 20 octets. */
	private static byte[] pbkdf1(byte[] pw, byte[] salt, int iter) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA1");
		md.update(pw);
		md.update(salt);
		byte[] t = md.digest();
		for (int i = 1; i < iter; i++)
			t = md.digest(t);
		return t;
	}

	/** PBKDF2 (PKCS #5) with the HMAC prf. */
	private static byte[] pbkdf2(String prf, byte[] pw, byte[] salt, int iter, int len) throws Exception {
		Mac mac = Mac.getInstance(prf);
		mac.init(new SecretKeySpec(pw.length == 0 ? new byte[1] : pw, prf));
		byte[] out = new byte[len];
		int hLen = mac.getMacLength();
		for (int block = 1, off = 0; off < len; block++, off += hLen) {
			mac.update(salt);
			mac.update(new byte[] { (byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block });
			byte[] u = mac.doFinal();
			byte[] t = u.clone();
			for (int i = 1; i < iter; i++) {
				u = mac.doFinal(u);
				for (int j = 0; j < t.length; j++)
					t[j] ^= u[j];
			}
			System.arraycopy(t, 0, out, off, Math.min(hLen, len - off));
		}
		return out;
	}

	private static String cipherOf(String oid) {
		if (oid.equals(SEED_CBC))
			return "SEED";
		if (oid.startsWith("2.16.840.1.101.3.4.1."))
			return "AES";
		if (oid.equals("1.2.840.113549.3.7"))
			return "DESede";
		throw new INICoreException("Unsupported key encryption scheme : " + oid);
	}

	private static int keyLengthOf(String oid) {
		if (oid.equals("2.16.840.1.101.3.4.1.22"))
			return 24;
		if (oid.equals("2.16.840.1.101.3.4.1.42"))
			return 32;
		if (oid.equals("1.2.840.113549.3.7"))
			return 24;
		return 16;
	}

	private static byte[] tryFinal(Cipher c, byte[] data) throws Exception {
		try {
			return c.doFinal(data);
		} catch (javax.crypto.BadPaddingException e) {
			return null;
		} catch (javax.crypto.IllegalBlockSizeException e) {
			return null;
		}
	}

	/**
	 * The plaintext when it is a PrivateKeyInfo; otherwise the password was wrong.
	 */
	private static byte[] checked(byte[] plain) {
		if (plain != null) {
			try {
				DERDecoder d = new DERDecoder(plain);
				d.decodeSequence();
				if (d.decodeInteger().equals(BigInteger.ZERO))
					return plain;
			} catch (ASN1Exception e) {
			}
		}
		INICoreException e = new INICoreException("Wrong password of the private key");
		e.setErrorCode("PASSWORD_MISMATCH");
		throw e;
	}

	private static byte[] readFile(String path) {
		try {
			File f = new File(path);
			byte[] b = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			try {
				int off = 0, n;
				while (off < b.length && (n = in.read(b, off, b.length - off)) > 0)
					off += n;
			} finally {
				in.close();
			}
			return b;
		} catch (IOException e) {
			throw error(e, "Cannot read " + path);
		}
	}

	private static INICoreException error(Exception cause, String msg) {
		INICoreException e = new INICoreException(msg + " : " + cause);
		e.initCause(cause);
		return e;
	}
}
