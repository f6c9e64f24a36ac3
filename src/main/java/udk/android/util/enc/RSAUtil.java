/*
 * Encrypts with an RSA public key and decrypts with the matching private key using PKCS#1 v1.5
 * padding, taking keys as Key objects, encoded bytes or hex strings. generateRSAKeyPairHexString
 * makes a 2048-bit pair and returns its X.509 public and PKCS#8 private encodings as hex. Those
 * are the forms the byte-key overloads decode through KeyFactory. Each layer converts its input
 * and calls the next one down: hex to bytes, bytes to a key spec, then one Cipher.doFinal.
 */
package udk.android.util.enc;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import o.CipherUtilBase;

import udk.android.code.KeepName;

@KeepName
public class RSAUtil extends CipherUtilBase
{
	/**
	 * Two uppercase digits per byte, so -1 becomes "FF" and 10 becomes "0A".
	 */
	public static String BinaryToHexString(byte[] baValue)
	{
		StringBuffer sb = new StringBuffer(); 
		
		for(int i = 0; i < baValue.length; i++)
		{
			int iPack = baValue[i] & 0xFF;
			if(iPack < 16)
				sb.append("0");
			sb.append(Integer.toHexString(iPack).toUpperCase());
		}
		return sb.toString();
	}
	
	/**
	 * Inverse of BinaryToHexString. Odd lengths throw, and non-hex pairs make parseInt throw.
	 */
	public static byte[] HexStringToBinary(String sValue)
	{
		if(sValue.length() % 2 > 0)
			throw new RuntimeException("WRONG LENGTH");
		
		int iLength = sValue.length() / 2;
		byte[] baValue = new byte[iLength];
		
		for(int i = 0; i < iLength; i++)
			baValue[i] = (byte) Integer.parseInt(sValue.substring(i * 2, i * 2 + 2), 16);
		
		return baValue;
	}
	
	/**
	 * The key size is fixed at 2048 bits, whatever algorithm is named.
	 */
	public static KeyPair generateKeyPair(String sAlgorithm) throws NoSuchAlgorithmException
	{
	    KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(sAlgorithm);
	    keyPairGen.initialize(2048);
	    return keyPairGen.generateKeyPair();
	}
	
	public static String[] generateRSAKeyPairHexString() throws NoSuchAlgorithmException
	{
		KeyPair keyPair = generateKeyPair("RSA");
		// Index 0 holds the public key hex and index 1 the private key hex.
		return new String[]{BinaryToHexString(keyPair.getPublic().getEncoded()), BinaryToHexString(keyPair.getPrivate().getEncoded())};
	}
	
	public static void main(String []sArgs)
	{
		
	}
	
	public byte[] decrypt(String sEnc, byte[] baKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return decrypt(sEnc.getBytes(), baKey);
	}
	
	/**
	 * With a 2048-bit key the ciphertext must be exactly 256 bytes.
	 */
	public byte[] decrypt(byte[] baEnc, PrivateKey key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		Cipher cipherDec = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipherDec.init(Cipher.DECRYPT_MODE, key);
		return cipherDec.doFinal(baEnc);
	}
	
	/**
	 * baKey must be a PKCS#8-encoded private key, such as index 1 of generateRSAKeyPairHexString
	 * decoded from hex. Other bytes make generatePrivate throw InvalidKeySpecException.
	 */
	public byte[] decrypt(byte[] baEnc, byte[] baKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return decrypt(baEnc, kf.generatePrivate(new PKCS8EncodedKeySpec(baKey)));
	}
	
	public String decryptFromHexString(String sEnc, byte[] baKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return new String(decrypt(HexStringToBinary(sEnc), baKey)).trim();
	}
	
	@KeepName
	public String decryptFromHexStringByHexKey(String sEnc, String sHexKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// Both arguments are hex: the ciphertext and the PKCS#8 private key.
		return new String(decrypt(HexStringToBinary(sEnc), HexStringToBinary(sHexKey))).trim();
	}
	
	public byte[] encrypt(String sEnc, byte[] baKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return encrypt(sEnc.getBytes(), baKey);
	}
	
	/**
	 * PKCS#1 padding takes 11 bytes, so a 2048-bit key encrypts at most 245 bytes per call and
	 * always outputs 256 bytes. Longer input makes doFinal throw.
	 */
	public byte[] encrypt(byte[] baEnc, PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		Cipher cipherEnc = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipherEnc.init(Cipher.ENCRYPT_MODE, key);
		return cipherEnc.doFinal(baEnc);
	}
	
	/**
	 * baKey must be X.509-encoded public key bytes, as in index 0 of generateRSAKeyPairHexString.
	 */
	public byte[] encrypt(byte[] baEnc, byte[] baKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return encrypt(baEnc, kf.generatePublic(new X509EncodedKeySpec(baKey)));
	}
	
	public String encryptToHexString(String sEnc, byte[] baKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return BinaryToHexString(encrypt(sEnc.getBytes(), baKey));
	}
	
	@KeepName
	public String encryptToHexStringByHexKey(String sEnc, String sHexKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// For a 2048-bit key the result is always 512 hex characters.
		return BinaryToHexString(encrypt(sEnc.getBytes(), HexStringToBinary(sHexKey)));
	}
}
