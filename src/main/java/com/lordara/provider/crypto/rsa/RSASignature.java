package com.lordara.provider.crypto.rsa;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.Signature;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RSASignature  extends Signature {
	
	private static final String[] strings = new String[]{
		decode("".toCharArray()),
		decode("".toCharArray()),
		decode("".toCharArray()),
		decode("".toCharArray()) };

	/**
	 * Hash function
	 */
	MessageDigest	digest;
	
	String digestName;
	
	/**
	 * OID for hash function
	 */
	String digestOid;	
	
	/**
	 * RSA public key
	 */
	RSAPublicKey	publicKey;	
	
	/**
	 * RSA private key
	 */
	RSAPrivateKey	privateKey;

	
	/*
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(char[] data) {
		int i = 0, len = data.length;
		do {
			switch(i%5) {
			case 0:
				data[i] ^= 0x52;
				break;
				
			case 1:
				data[i] ^= 0x19;
				break;
				
			case 2:
				data[i] ^= 0x78;
				break;
				
			case 3:
				data[i] ^= 0x7;
				break;
				
			case 4:
			default:
				data[i] ^= 0x4B;
				break;
			}
			++i;
		} while (len>i);
		
		return new String(data).intern();
	}

	/**
	 * Constructs a signature object for the specified hash function
	 * @param	digestName	name of hash function
	 * @param	digestOid	OID of hash function
	 */
	public RSASignature(String digestName, String digestOid) {
		super(digestName + strings[2]);
		
		try {
			digest = MessageDigest.getInstance(digestName, LordaraProvider.NAME);
			this.digestName = digestName;
		}
		catch (Exception e) {
			throw new java.lang.RuntimeException(digestName+strings[0]);
		} 
		
		this.digestOid = digestOid;
	}
	
	/**
	 *	Creates DigestInfo
	 */
	private byte[]	encodeDigestInfo() {
		byte[]	digestValue = digest.digest();
		return (new DigestInfo(digestOid, digestValue)).getEncoded();
	}
	
	@Override
	protected Object _engineGetParameter(String param) throws InvalidParameterException {
		throw new InvalidParameterException(strings[3]);
	}
	
	@Override
	protected void _engineSetParameter(String param, Object value) throws InvalidParameterException {
		
	}
	
	/**
	 * Initializes this object for signing
	 */
	@Override
	protected void _engineInitSign(PrivateKey  privateKey) throws InvalidKeyException {
		if (!(privateKey instanceof RSAPrivateKey)) {
			throw new InvalidKeyException();
		}
		
		this.privateKey = (RSAPrivateKey)privateKey;
		
		if (!RSAPublicKeyImpl.controlFlag) {
			if (digest == null) {
				try {
					digest = MessageDigest.getInstance(digestName, LordaraProvider.NAME);
				}
				catch (Exception e) {
					throw new java.lang.RuntimeException(digestName+strings[0]);
				} 
			}
			digest.reset();
			return;
		}
		throw new InvalidKeyException();
	}
	
	/**
	 * Initializes this object for verification
	 */
	@Override
	protected void _engineInitVerify(PublicKey  publicKey) throws InvalidKeyException {
		if (!(publicKey instanceof RSAPublicKey)) {
			throw new InvalidKeyException();
		}
		
		this.publicKey = (RSAPublicKey)publicKey;
		
		if (!RSAPublicKeyImpl.controlFlag) {
			if (digest == null) {
				try {
					digest = MessageDigest.getInstance(digestName, LordaraProvider.NAME);
				}
				catch (Exception e) {
					throw new java.lang.RuntimeException(digestName+strings[0]);
				} 
			}
			digest.reset();
			return;
		}
		throw new InvalidKeyException();
	}
		
	/**
	 * Writes the signature of all the data updated into output and returns its length
	 */
	@Override
	protected int  _engineSign(byte[] output, int offset, int length) throws SignatureException {
		byte[] digestInfo = encodeDigestInfo();
		
		try {
			Cipher cipher = Cipher.getInstance(strings[1], LordaraProvider.NAME);
			// mode 1: encrypt with the private key
			cipher.init(1, privateKey, appRandom);
			return cipher.doFinal(digestInfo, 0, digestInfo.length, output, offset);
		}
		catch (Exception e) {
			throw new java.security.SignatureException();
		}	
	}
	
	/**
	 * Returns the signature bytes of all the data updated
	 */
	@Override
	protected byte[] _engineSign() throws SignatureException {
		byte[] digestInfo = encodeDigestInfo();
		
		try {
			Cipher cipher = Cipher.getInstance(strings[1], LordaraProvider.NAME);
			// mode 1: encrypt with the private key
			cipher.init(1, privateKey, appRandom);
			return cipher.doFinal(digestInfo);			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new java.security.SignatureException();
		}	
	}		
	
	/**
	 * Updates the signature with one more byte
	 */
	@Override
	protected void  _engineUpdate(byte input) throws SignatureException {
		digest.update(input);
	}
	
	/**
	 * Updates the signature with the given bytes
	 */
	@Override
	protected void _engineUpdate(byte[] input, int offset, int length) throws SignatureException {
		digest.update(input, offset, length);
	}
	
	/**
	 * Verify signature
	 * @param	signature	signature
	 */
	@Override
	protected boolean _engineVerify(byte[] signature) throws SignatureException {
		try {
			Cipher cipher = Cipher.getInstance(strings[1], LordaraProvider.NAME);
			// mode 2: decrypt with the public key
			cipher.init(2, publicKey, appRandom);
			byte[] decryptedSignature = cipher.doFinal(signature);
			byte[] digestInfo = encodeDigestInfo();

			int decryptedSignatureOffset = decryptedSignature[0] == 0x00 ? 1 : 0;
			if (!(decryptedSignature.length-decryptedSignatureOffset == digestInfo.length)) {
				return false;
			}

			{
				for (int i=0;i<digestInfo.length;i++) {
					if (decryptedSignature[i+decryptedSignatureOffset] != digestInfo[i]) {
						return false;
					}
				}
			}
			return true;
		}
		catch (Exception e) {
			throw new SignatureException();
		}
	}	
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
