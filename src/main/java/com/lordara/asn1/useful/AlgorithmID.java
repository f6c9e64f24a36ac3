package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

import java.util.Hashtable;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }.
 * An algorithm is given by its OID or by its name; getAlgName gives the name the JCA uses.
 */
public class AlgorithmID implements ASN1Type, Cloneable {
	private static final byte[] NULL_PARAMETER = { 0x05, 0x00 };
	private static final Hashtable nameByOid = new Hashtable();
	private static final Hashtable oidByName = new Hashtable();

	static {
		String[][] table = {
			{ "1.2.840.113549.2.5", "MD5" },
			{ "1.3.14.3.2.26", "SHA1", "SHA-1", "SHA" },
			{ "2.16.840.1.101.3.4.2.4", "SHA224", "SHA-224" },
			{ "2.16.840.1.101.3.4.2.1", "SHA256", "SHA-256" },
			{ "2.16.840.1.101.3.4.2.2", "SHA384", "SHA-384" },
			{ "2.16.840.1.101.3.4.2.3", "SHA512", "SHA-512" },
			{ "1.2.410.200004.1.2", "HAS160" },
			{ "1.2.840.113549.1.1.1", "RSA", "RSA/ECB/PKCS1Padding" },
			{ "1.2.840.113549.1.1.4", "MD5withRSA" },
			{ "1.2.840.113549.1.1.5", "SHA1withRSA" },
			{ "1.2.840.113549.1.1.14", "SHA224withRSA" },
			{ "1.2.840.113549.1.1.11", "SHA256withRSA" },
			{ "1.2.840.113549.1.1.12", "SHA384withRSA" },
			{ "1.2.840.113549.1.1.13", "SHA512withRSA" },
			{ "1.2.840.113549.1.1.10", "RSASSA-PSS" },
			{ "1.2.840.10040.4.1", "DSA" },
			{ "1.2.840.10040.4.3", "SHA1withDSA" },
			{ "1.2.840.10045.2.1", "EC", "ECDSA" },
			{ "1.2.840.10045.4.1", "SHA1withECDSA" },
			{ "1.2.840.10045.4.3.2", "SHA256withECDSA" },
			{ "1.2.410.200004.1.1", "KCDSA" },
			{ "1.2.410.200004.1.4", "SEED/CBC/PKCS5Padding", "SEED" },
			{ "1.2.410.200004.1.15", "PBEWithSHA1AndSEED-CBC" },
			{ "1.2.840.113549.3.7", "DESede/CBC/PKCS5Padding", "DESede" },
			{ "1.2.840.113549.3.2", "RC2/CBC/PKCS5Padding", "RC2" },
			{ "2.16.840.1.101.3.4.1.2", "AES/CBC/PKCS5Padding", "AES" },
			{ "1.2.840.113549.2.7", "HmacSHA1", "HMACWithSHA1" },
			{ "1.2.840.113549.2.9", "HmacSHA256" },
			{ "1.2.840.113549.1.5.12", "PBKDF2" },
			{ "1.2.840.113549.1.5.13", "PBES2" },
			{ "1.2.840.113549.1.5.14", "PBMAC1" },
			{ "1.2.840.113549.1.12.1.3", "PBEWithSHAAnd3-KeyTripleDES-CBC" },
			{ "1.2.840.113549.1.12.1.6", "PBEWithSHAAnd40BitRC2-CBC" },
			{ "1.3.6.1.5.5.8.1.2", "HmacSHA1" },
		};
		for (int i = 0; i < table.length; i++) {
			if (!nameByOid.containsKey(table[i][0]))
				nameByOid.put(table[i][0], table[i][1]);
			for (int j = 1; j < table[i].length; j++)
				if (!oidByName.containsKey(table[i][j].toUpperCase()))
					oidByName.put(table[i][j].toUpperCase(), table[i][0]);
		}
	}

	public static final AlgorithmID SHA1 = new AlgorithmID("1.3.14.3.2.26");
	public static final AlgorithmID HMACWithSHA1 = new AlgorithmID("1.2.840.113549.2.7");

	private ASN1OID algorithm = new ASN1OID();
	private byte[] parameter;

	public AlgorithmID() {
	}

	/**
	 * The algorithm (OID or name) with a NULL parameter.
	 */
	public AlgorithmID(String alg) {
		this(alg, NULL_PARAMETER);
	}

	/**
	 * The algorithm (OID or name) with the given encoded parameter, or none when it is null.
	 */
	public AlgorithmID(String alg, byte[] parameter) {
		setAlgorithm(alg);
		this.parameter = parameter;
	}

	/**
	 * The OID for an algorithm name (any case), or null when the name is unknown.
	 */
	public static String getOID(String name) {
		return (String) oidByName.get(name.toUpperCase());
	}

	public void setAlgorithm(String alg) {
		if (alg == null || alg.length() == 0) {
			algorithm = new ASN1OID();
			return;
		}
		if (ASN1OID.isOID(alg)) {
			algorithm = new ASN1OID(alg);
			return;
		}
		String oid = getOID(alg);
		if (oid == null)
			throw new IllegalArgumentException("Unknown algorithm : " + alg);
		algorithm = new ASN1OID(oid);
	}

	/**
	 * The algorithm OID in dotted form.
	 */
	public String getAlg() {
		return algorithm.get();
	}

	public ASN1OID getOID() {
		return algorithm;
	}

	/**
	 * The JCA name of the algorithm, or its OID when it has no known name.
	 */
	public String getAlgName() {
		String name = (String) nameByOid.get(algorithm.get());
		return name != null ? name : algorithm.get();
	}

	public boolean hasParameter() {
		return parameter != null && !(parameter.length == 2 && parameter[0] == 0x05);
	}

	/**
	 * The encoded parameter, or null when there is none.
	 */
	public byte[] getParameter() {
		return parameter;
	}

	public void setParameter(byte[] parameter) {
		this.parameter = parameter;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		algorithm = dec.decodeObjectIdentifier();
		parameter = null;
		if (!dec.endOf(seq)) {
			parameter = dec.decodeAnyAsByteArray();
			dec.endOf(seq);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequence();
		enc.encodeObjectIdentifier(algorithm);
		if (parameter != null)
			enc.encodeAny(parameter);
		enc.endOf(seq);
	}

	public byte[] getEncoded() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		encode(enc);
		return enc.toByteArray();
	}

	public boolean equals(Object o) {
		if (!(o instanceof AlgorithmID))
			return false;
		AlgorithmID a = (AlgorithmID) o;
		return algorithm.equals(a.algorithm) && (hasParameter() ? java.util.Arrays.equals(parameter, a.parameter) : !a.hasParameter());
	}

	public int hashCode() {
		return algorithm.hashCode();
	}

	public Object clone() {
		AlgorithmID a = new AlgorithmID();
		a.algorithm = new ASN1OID(algorithm);
		a.parameter = parameter == null ? null : parameter.clone();
		return a;
	}

	public String toString() {
		return getAlgName();
	}
}
