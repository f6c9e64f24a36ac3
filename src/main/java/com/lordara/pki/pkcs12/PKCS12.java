/*
 * Reads and writes a password-protected PKCS#12 container of certificates, private keys and CRLs.
 * load BER-decodes a PFX, returns the result of pfx.verify(password), decrypts mode-2 safe
 * contents, and sorts each bag: certificates go to certs, plain or PBE-encrypted keys to a local
 * table, and a CRL to the configured file. Keys and certificates whose localKeyId aliases match
 * are then joined into keyPairs. store runs the other way: each pair's key is PBE-encrypted into
 * one safe contents and the certificates go into a second, then the PFX is MACed and DER-encoded.
 * The keyPairs and certs tables and the alias counter are the state both directions share.
 */
package com.lordara.pki.pkcs12;

import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pkcs.pkcs8.spec.EnhancedPKCS8EncodedKeySpec;
import com.lordara.pki.INISAFEPKI;
import com.lordara.pki.util.Hex;
import com.lordara.provider.crypto.spec.PBEKeySpec16;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PKCS12 {
	/**
	 * Maps an alias to a CertificateAndPrivateKey; filled by addKeyPair and by load when a key and
	 * a certificate share an alias, and read by store.
	 */
	private Hashtable keyPairs = new Hashtable();
	/**
	 * Maps an alias to a certificate with no key; during load, a certificate whose alias matches a
	 * key is moved out of here into keyPairs.
	 */
	private Hashtable certs = new Hashtable();
	/**
	 * Suffix for generated aliases such as special0, special1; addCertificate and load share it,
	 * so generated aliases do not repeat within one instance.
	 */
	private int aliasIndex = 0;
	/**
	 * Path that CRL bags are written to during load; when null, CRL bags are skipped.
	 */
	private String filename;
	public PKCS12() {
		this(null);
	}
	public PKCS12(String filename) {
		this.filename = filename;
	}
	public void addKeyPair(String alias, PrivateKey key, Certificate cert) {
		// Hashtable.put replaces any earlier pair under the same alias and throws
		// NullPointerException for a null alias or value.
		keyPairs.put(alias, new CertificateAndPrivateKey(cert, key));
	}
	public void addCertificate(Certificate cert) {
		// The caller cannot choose this alias, and store writes these certificates without a
		// localKeyId attribute.
		String alias = new StringBuffer("special").append(Integer.toString(aliasIndex++)).toString();
		certs.put(alias, cert);
	}
	public PrivateKey getPrivateKey(String alias) {
		return null;
	}
	public Certificate getCertificate(String alias) {
		return null;
	}
	public Enumeration getKeyPairs() {
		return keyPairs.elements();
	}
	public Enumeration getCertificates() {
		return certs.elements();
	}
	/**
	 * Decoding continues even when verify returns false; that result is only passed back to the
	 * caller.
	 */
	public boolean load(char[] password, InputStream is) throws IOException {
		try {
			PFX pfx = new PFX();
			BERDecoder dec = new BERDecoder(is);
			pfx.decode(dec);
			boolean ret = pfx.verify(password);
			Enumeration safeEnum = pfx.elements();
			// Alias to decoded key; keys with no certificate under the same alias stay here and
			// are dropped when load returns.
			Hashtable keys = new Hashtable();
			while(safeEnum.hasMoreElements()) {
				SafeContents safe = (SafeContents)safeEnum.nextElement();
				// mode 2: password-encrypted safe contents
				switch(safe.getMode()) {
					case 2:
						// Decryption must come before elements() so the bags read below are the
						// decrypted ones.
						safe.decrypt(password);
						break;
					default:
						break;
				}
				Enumeration bagEnum = safe.elements();
				while(bagEnum.hasMoreElements()) {
					SafeBag bag = (SafeBag)bagEnum.nextElement();
					Object obj = bag.getBagValue();
					if (obj instanceof java.security.cert.X509Certificate || obj instanceof X509CertImpl) {
						System.out.println("인증서");
						String alias = "";
						Attributes attrs = bag.getBagAttr();
						if (attrs != null) {
							Enumeration attrEnum = attrs.elements();
							if (attrEnum.hasMoreElements()) {
								Attribute attr = (Attribute)attrEnum.nextElement();
								// Stops at the first localKeyId or at the last attribute, which is
								// why the name is checked again below.
								while (!attr.getAttrName().equals("localKeyId") && attrEnum.hasMoreElements())
									attr = (Attribute)attrEnum.nextElement();
								if (attr.getAttrName().equals("localKeyId")) {
									byte[] attrValue = attr.attributeAt(0);
									ByteArrayInputStream bais = new ByteArrayInputStream(attrValue);
									// The alias is the hex dump of the octet string in the
									// attribute's first value, so an alias written by store comes
									// back as the hex form of its bytes, not the original text.
									alias = Hex.dumpHex(new BERDecoder(bais).decodeOctetString());
								} else {
									// A certificate without localKeyId gets a generated alias, so
									// it never matches a key and stays in certs.
									alias = new StringBuffer("special").append(Integer.toString(aliasIndex++)).toString();
								}
							} else {
									alias = new StringBuffer("special").append(Integer.toString(aliasIndex++)).toString();
							}
						} else {
								alias = new StringBuffer("special").append(Integer.toString(aliasIndex++)).toString();
						}
						X509Certificate cert = (X509Certificate)obj;
						certs.put(alias, cert);
						System.out.println(new StringBuffer("certs.put(").append(alias).append(")").toString());
					} else if (obj instanceof PrivateKeyInfo) {
						System.out.println("개인키");
						// A key with no localKeyId keeps the empty alias, which the pairing loop
						// below skips.
						String alias = "";
						Attributes attrs = bag.getBagAttr();
						if (attrs != null) {
							Enumeration attrEnum = attrs.elements();
							if (attrEnum.hasMoreElements()) {
								Attribute attr = (Attribute)attrEnum.nextElement();
								while (!attr.getAttrName().equals("localKeyId") && attrEnum.hasMoreElements())
									attr = (Attribute)attrEnum.nextElement();
								if (attr.getAttrName().equals("localKeyId")) {
									byte[] attrValue = attr.attributeAt(0);
									ByteArrayInputStream bais = new ByteArrayInputStream(attrValue);
									BERDecoder dec2 = new BERDecoder(bais);
									alias = Hex.dumpHex(dec2.decodeOctetString());
								}
							}
						}
						PrivateKeyInfo epki  = (PrivateKeyInfo)obj;
						EnhancedPKCS8EncodedKeySpec epkcsspec = new EnhancedPKCS8EncodedKeySpec(epki.getEncoded());
	
						KeyFactory kf = epkcsspec.getKeyFactory() ;
						PrivateKey privkey = kf.generatePrivate(epkcsspec);
						keys.put(alias, privkey);
					} else if (obj instanceof EncryptedPrivateKeyInfo) {
						System.out.println("암호화개인키");
						String alias = "";
						Attributes attrs = bag.getBagAttr();
						if (attrs != null) {
							Enumeration attrEnum = attrs.elements();
							if (attrEnum.hasMoreElements()) {
								Attribute attr = (Attribute)attrEnum.nextElement();
								while (!attr.getAttrName().equals("localKeyId") && attrEnum.hasMoreElements())
									attr = (Attribute)attrEnum.nextElement();
								if (attr.getAttrName().equals("localKeyId")) {
									byte[] attrValue = attr.attributeAt(0);
									ByteArrayInputStream bais = new ByteArrayInputStream(attrValue);
									BERDecoder dec2 = new BERDecoder(bais);
									alias = Hex.dumpHex(dec2.decodeOctetString());
								}
							}
						}
						EncryptedPrivateKeyInfo epki = (EncryptedPrivateKeyInfo)obj;
						AlgorithmID aid = epki.getAlgorithmID();
						String algorithm = aid.getAlgName();
						byte param[] = aid.getParameter();
						// The parameter is a SEQUENCE of salt OCTET STRING and iteration INTEGER,
						// the same layout store builds.
						DERDecoder paramDecoder = new DERDecoder(param);
						int id = paramDecoder.decodeSequence();
						byte[] salt = paramDecoder.decodeOctetString();
						int iteration = paramDecoder.decodeIntegerAsInt();
						paramDecoder.endOf(id);

						// Uses the same key spec type and the bag's own algorithm name as store,
						// so a key stored by this class derives the same secret here.
						PBEKeySpec16 keySpec = new PBEKeySpec16(password);
						SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm);
						SecretKey secKey = (SecretKey)skf.generateSecret(keySpec);
						PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iteration);
						Cipher cip = Cipher.getInstance(algorithm);
						// 2: decrypt mode
						cip.init(2, secKey, paramSpec);
						byte[] decryptedData = cip.doFinal(epki.getEncryptedData());

						EnhancedPKCS8EncodedKeySpec epkcsspec = new EnhancedPKCS8EncodedKeySpec(decryptedData);
	
						KeyFactory kf = epkcsspec.getKeyFactory() ;
						PrivateKey privkey = kf.generatePrivate(epkcsspec);
						keys.put(alias, privkey);
						System.out.println(new StringBuffer("keys.put(").append(alias).append(")").toString());
					} else if (obj instanceof CRL) {
						System.out.println("CRL");
						if (filename != null) {
							// Assumes the CRL is an X509CRLImpl; any other type throws
							// ClassCastException. Each CRL bag overwrites the same file, so the
							// last one wins.
							X509CRLImpl crl = (X509CRLImpl)obj;
							FileOutputStream fos = new FileOutputStream(filename);
							fos.write(crl.getEncoded());
							fos.close();
							byte[] crlout = crl.getEncoded();
						}
					} else {
						if (INISAFEPKI.getInstance().isPrint)
							System.out.println(new StringBuffer("Unknown: ").append(bag.getBagId()).toString());
					}
				}
			}
			// A key and a certificate become a pair only when their non-empty aliases match; both
			// are removed from their tables so neither is counted twice.
			Enumeration keystrs = keys.keys();
			while (keystrs.hasMoreElements()) {
				String str = (String)keystrs.nextElement();
				if (!str.equals("")) {
					if (certs.get(str) != null) {
						Certificate cert = (Certificate)certs.remove(str);
						PrivateKey privkey = (PrivateKey)keys.remove(str);
						CertificateAndPrivateKey capk = new CertificateAndPrivateKey(cert, privkey);
						keyPairs.put(str, capk);
					}
				}
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including bad casts and cipher errors, surfaces as IOException carrying
			// only the message text; entries added to certs before the failure stay there.
			throw new IOException(e.toString());
		}
	}
	public void store(char[] password, OutputStream os) throws IOException {
		try {
			SafeContents privSC = new SafeContents();
			SafeContents certSC = new SafeContents();
			PBEKeySpec keySpec = new PBEKeySpec(password);
			SecureRandom random = new SecureRandom();
			// Only keyPairs entries produce key bags; each gets its own fresh 8-byte random salt
			// with 2048 iterations.
			Enumeration enu = keyPairs.keys();
			while (enu.hasMoreElements()) {
				String alias = (String)enu.nextElement();
				CertificateAndPrivateKey capk = (CertificateAndPrivateKey)keyPairs.get(alias);
				PrivateKey privkey = capk.getPrivateKey();
				byte[] salt = new byte[8];
				random.nextBytes(salt);
				int iteration = 2048;
				DEREncoder enc = new DEREncoder();
				// Builds the same SEQUENCE of salt and iteration count that load parses back from
				// the AlgorithmID parameter.
				int seqId = enc.encodeSequence();
				enc.encodeOctetString(salt);
				enc.encodeInteger(iteration);
				enc.endOf(seqId);

				String algorithm = "PBEWithSHAAnd3-KeyTripleDES-CBC";
				// getEncoded gives the key's encoding as the plaintext, which load rebuilds with
				// EnhancedPKCS8EncodedKeySpec after decrypting.
				byte[] unencryptedData = privkey.getEncoded();
				PBEKeySpec16 keySpec16 = new PBEKeySpec16(password);
				SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm);
				SecretKey secKey = skf.generateSecret(keySpec16);
				AlgorithmID algorithmID = new AlgorithmID(algorithm, enc.toByteArray());
				PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iteration);
				Cipher cip = Cipher.getInstance(algorithm);
				// 1: encrypt mode
				cip.init(1, secKey, paramSpec);
				byte[] encryptedData = cip.doFinal(unencryptedData);
				EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo();
				epki.setEncryptedData(encryptedData);
				epki.setAlgorithmID(algorithmID);

				DEREncoder enc1 = new DEREncoder();
				// localKeyId holds the alias bytes in the platform default charset.
				enc1.encodeOctetString(alias.getBytes());
				Attribute attr = new Attribute("localKeyId");
				attr.add(enc1.toByteArray());
				Attributes attrs = new Attributes();
				attrs.add(attr);
				privSC.addEncryptedPrivateKey(epki, attrs);

				Certificate cert = capk.getCertificate();
				// The certificate shares the key bag's attrs, so both carry the same localKeyId
				// that load pairs on.
				certSC.addCertificate(cert, attrs);
			}
			enu = certs.elements();
			while (enu.hasMoreElements()) {
				Certificate cert = (Certificate)enu.nextElement();
				// Unpaired certificates get no attributes, so load gives them generated special
				// aliases.
				certSC.addCertificate(cert, null);
			}
			// Only the certificate safe contents gets an algorithm; the key bags are already
			// encrypted one by one.
			certSC.setAlgorithm("PBEWithSHAAnd40BitRC2-CBC");
			//pkcs12 object
			PFX pfx = new PFX();
			// The key safe contents is added first and the certificate safe contents second.
			pfx.addSafeContents(privSC);
			pfx.addSafeContents(certSC);
			byte[] macSalt = new byte[8];
			random.nextBytes(macSalt);
			// The MAC uses SHA1 with 2048 iterations and an 8-byte random salt; both parameter
			// setup and mac(password) run after the safe contents are added.
			pfx.setMacParameter("SHA1", 2048, macSalt);
			pfx.mac(password);
			DEREncoder enc  = new DEREncoder();
			pfx.encode(enc);
			// The whole encoding is written in one call; the stream is left open for the caller to
			// close.
			os.write(enc.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.toString());
		}
	}
}
