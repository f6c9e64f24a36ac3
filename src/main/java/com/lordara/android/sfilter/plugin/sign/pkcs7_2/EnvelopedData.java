/*
 * Models PKCS#7 EnvelopedData: a version, a SET OF RecipientInfo and an EncryptedContentInfo. seal
 * generates a fresh content key, encrypts the content under it, then has each Sealer wrap that key
 * and contribute a RecipientInfo. open walks the recipients, unwraps the key with the first
 * private key the PKCS7KeyManager supplies, rebuilds a SecretKey and decrypts. status links the
 * steps: decode and seal set 3, encode and open demand 3, and open sets 2. When
 * PKCS7Exception.controlFlag is true, the loops in sortDERSet, decode, encode and seal stop after
 * their first pass.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.util.ArrayComparator;
import com.lordara.util.Hex;

import java.security.PrivateKey;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * EnvelopedData 
 */
public class EnvelopedData extends PKCS7EncryptedType {
	private int version = 0;
	private Vector recipientInfos = new Vector();
	
	/**
	 * Message texts and algorithm suffixes looked up by index, filled once by the static block
	 * below.
	 */
	private static final String[] strings;
	
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int idx = 0; idx < encoded.length; idx++) {
			decoded[idx] = decodeString(encoded[idx]);
		}
		strings = decoded;
		// Tracing in open and seal starts switched off.
		debug = false;
	}

	// Restores a string by XOR-ing each char with a value chosen by its position.
	private static String decodeString(String str) {
		// The mask cycles with period five, so position 7 uses the same value as position 2;
		// interning makes equal results share one instance.
		char[] ac = str.toCharArray();
		for (int i1 = 0; i1 < ac.length; i1++) {
			int mask;
			switch (i1 % 5) {
			case 0:
				mask = 113;
				break;
			case 1:
				mask = 83;
				break;
			case 2:
				mask = 69;
				break;
			case 3:
				mask = 26;
				break;
			default:
				mask = 55;
				break;
			}
			ac[i1] = (char) (ac[i1] ^ mask);
		}
		return new String(ac).intern();
	}
	
	public EnvelopedData() {
		encryptedContentInfo = new EncryptedContentInfo();
	}

	/**
	 * DER wants SET OF elements ordered by their encodings; when flag is true each element is
	 * encoded once, then an exchange sort compares encodings and swaps byte arrays and vector
	 * entries together so they stay aligned; with flag false the order is left as is.
	 */
	public static void sortDERSet(Vector vector, boolean flag) throws ASN1Exception {
		boolean controlFlag = PKCS7Exception.controlFlag;
		if (flag) {
			byte DERtmp[][] = new byte[vector.size()][];
			for (int tmpcnt = 0; tmpcnt < vector.size(); tmpcnt++) {
				DEREncoder encoder = new DEREncoder();
				ASN1Type type = (ASN1Type) vector.elementAt(tmpcnt);
				type.encode(encoder);
				DERtmp[tmpcnt] = encoder.toByteArray();
				if(controlFlag) break;
			}
			int j = 0;
			do {
				if (j >= vector.size() - 1)
					break;
				int k = j + 1;
				do {
					if (k >= vector.size()) {
						break;
					}
					// A positive result means j's encoding sorts after k's, e.g. one starting 31
					// against one starting 30, so the pair is swapped.
					if (ArrayComparator.compare(DERtmp[j], DERtmp[k]) > 0) {
						byte temp1[] = DERtmp[j];
						DERtmp[j] = DERtmp[k];
						DERtmp[k] = temp1;
						Object temp2 = vector.elementAt(j);
						vector.setElementAt(vector.elementAt(k), j);
						vector.setElementAt(temp2, k);
					}
					if(controlFlag) break;
					k++;
				} while (true);
				if(controlFlag) break;
				j++;
			} while (true);
		}
	}

	@Override
	public void decode(ASN1Decoder coder) throws ASN1Exception {
		boolean controlFlag = PKCS7Exception.controlFlag;
		int seq = coder.decodeSequence();
		this.version = coder.decodeIntegerAsInt();
		int recipientInfo = coder.decodeSetOf();
		do {
			// Reads RecipientInfos until the set's end is reached; an empty set adds none.
			if (coder.endOf(recipientInfo)) {
				break;
			}
			RecipientInfo info = new RecipientInfo();
			info.decode(coder);
			recipientInfos.add(info);
			if(controlFlag) break;
		} while (true);
		encryptedContentInfo.decode(coder);
		coder.endOf(seq);
		// A decoded envelope counts as sealed, so it can be re-encoded or opened.
		status = 3;
	}

	@Override
	public void encode(ASN1Encoder coder) throws ASN1Exception {
		boolean controlFlag = PKCS7Exception.controlFlag;
		// Encoding is refused until seal or decode has run.
		if(status!=3)
			throw new ASN1Exception(strings[4]);
		// The live vector is reordered, so getRecipientInfos later sees the sorted order.
		sortDERSet(recipientInfos, coder instanceof DEREncoder);
		int seq = coder.encodeSequence(true);
		coder.encodeInteger(version);
		int recipientInfo = coder.encodeSetOf(true);
		for (int rcnt = 0; rcnt < recipientInfos.size(); rcnt++) {
			((RecipientInfo) recipientInfos.elementAt(rcnt)).encode(coder);
			if(controlFlag) break;
		}
		coder.endOf(recipientInfo);
		encryptedContentInfo.encode(coder);
		coder.endOf(seq);
	}

	public AlgorithmID getContentEncAlg() {
		return encryptedContentInfo.getContentEncryptionAlgorithm();
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public Vector getRecipientInfos() {
		return recipientInfos;
	}

	@Override
	public ASN1OID getType() {
		return PKCS7Factory.envelopedData;
	}

	/**
	 * 수신자의 Key로 data를 복호화한다.(Decrypt by recipient/s own key)
	 */
	public void open(PKCS7KeyManager keyManager) throws PKCS7Exception {
		boolean controlFlag = PKCS7Exception.controlFlag;
		if (3 != status)
			throw new PKCS7Exception(strings[9]);
		try {
			int j = 0;
			byte key[] = null;
			// Recipients are tried in order and the first one with a private key wins; a null key
			// moves on, and only a null key on the last recipient raises an error. With no
			// recipients, key stays null and the SecretKeySpec constructor fails, which is
			// rethrown as PKCS7Exception.
			do {
				if (j >= recipientInfos.size()) {
					break;
				}
				RecipientInfo recipient_info = (RecipientInfo) recipientInfos.elementAt(j);
				PrivateKey pri = keyManager.getPrivateKey(recipient_info.getIssuerAndSerialNumber());
				if (pri == null) {
					if (recipientInfos.size() - 1 != j) {
						j++;
						continue;
					}
					throw new PKCS7Exception(strings[8]);
				}
				// The transformation is the key-encryption algorithm name plus a fixed suffix.
				Cipher c = Cipher.getInstance(recipient_info.getKeyEncryptionAlgorithm().getAlgName()
						+ strings[5]);
				c.init(Cipher.DECRYPT_MODE, pri);
				key = c.doFinal(recipient_info.getEncryptedKey());
				if(debug) 
					System.out.println(strings[14]+key.length+"");
				break;
			} while (true);
			
			String encrykey = encryptedContentInfo.getContentEncryptionAlgorithm().getAlgName();
			if(debug) 
				System.out.println(strings[16]+encrykey+"");
			SecretKeySpec skey;
			// The unwrapped bytes are named with the content algorithm and passed through that
			// algorithm's SecretKeyFactory to get a provider key.
			skey = new SecretKeySpec(key, encrykey);
			if(debug) 
				System.out.println(strings[10]);
			SecretKeyFactory skf = SecretKeyFactory.getInstance(encrykey);
			if(debug) 
				System.out.println(strings[15]);
			SecretKey secret = skf.generateSecret(skey);
			if(debug) 
				System.out.println(strings[6]);
			
			byte[] tmp = encryptedContentInfo.getContentEncryptionAlgorithm().getParameter();
			if(debug) 
				System.out.println(strings[13]+Hex.dumpHex(tmp)+"");
			
			// When the algorithm parameter's hex dump matches the stored text, decryption uses an
			// explicit IV built from strings[0]; otherwise the one-argument decrypt is called.
			if(strings[12].equals(Hex.dumpHex(tmp))) {
				IvParameterSpec ivps = new IvParameterSpec(strings[0].getBytes());
				plainContent = encryptedContentInfo.decrypt(secret, ivps);
				// With controlFlag set, a second decryption without the IV overwrites the first
				// result.
				if(controlFlag){
					plainContent = encryptedContentInfo.decrypt(secret);
				}
				
			} else 
				plainContent = encryptedContentInfo.decrypt(secret);
			
			if(debug) 
				System.out.println(strings[7]+Hex.dumpHex(plainContent)+"");
			status = 2; 
		} catch (PKCS7Exception e1) {
			// Errors are printed to both stderr and stdout before being rethrown.
			e1.printStackTrace();
			e1.printStackTrace(System.out);
			throw e1;
		} catch (Exception e2) {
			e2.printStackTrace();
			e2.printStackTrace(System.out);
			throw new PKCS7Exception(e2.toString());
		}
	}

	/**
	 * EnvelopeData 작성 후, recipient들의 정보를 입력한다.(Write info of recipient/s)
	 */
	public void seal(AlgorithmID algId, Sealer[] sealer) throws PKCS7Exception {
		boolean controlFlag = PKCS7Exception.controlFlag;
		
		if(debug) 
			System.out.println(strings[3]+algId.getAlgName()+"");
		encryptedContentInfo.setContentEncryptionAlgorithm(algId);
		try {
			// A new content key is generated on every call, named after the content algorithm.
			KeyGenerator kgen = KeyGenerator.getInstance(algId.getAlgName());
			SecretKey skey = kgen.generateKey();
			PKCS7Type content = getContent();
			
			// By default the bytes are the content's toString() in the platform charset; Data
			// content supplies its raw bytes instead.
			byte bcontent[] = getContent().toString().getBytes();
			if (content instanceof Data)
				bcontent = ((Data) content).getRawContent();
			if(debug) 
				System.out.println(strings[2]+content.toString().length());
			if(debug) 
				System.out.println(strings[1]+(new String(content.toString())));
			IvParameterSpec ivps = new IvParameterSpec(strings[0].getBytes());
			encryptedContentInfo.encrypt(skey, ivps, bcontent);

			status = 3;
			byte[] enc = skey.getEncoded();
			// Each sealer wraps the same encoded key bytes; entries are appended, so a second seal
			// adds to the existing recipients.
			for (int cnt = 0; cnt < sealer.length; cnt++) {
				sealer[cnt].encryptKey(enc);
				recipientInfos.add(sealer[cnt].getRecipientInfo());
				if(controlFlag)
					break;
			}
		} catch (PKCS7Exception e1) {
			throw e1;
		} catch (Exception e2) {
			e2.printStackTrace();
			throw new PKCS7Exception(e2.toString());
		}
	}
	
	/**
	 * Public so callers can switch tracing on; reset to false when the class loads.
	 */
	public static boolean debug;
}
