/*
 * Encrypts and decrypts with Triple DES in ECB mode without cipher padding. Input is padded with
 * zero bytes here, and trim drops those zeros after decryption. The key is stored through setKey,
 * and each encrypt or decrypt builds a DESedeKeySpec and SecretKey from it, then runs one doFinal
 * over the whole input. The hex-string methods convert between ciphertext bytes and uppercase hex
 * so results can be stored as text.
 */
package udk.android.util.enc;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import o.CipherUtilBase;

import udk.android.code.KeepName;

@KeepName
public class DESedeUtil extends CipherUtilBase
{	
	// Zero-pads the data up to a multiple of the block size
	public static byte[] getPaddedData(byte[] baRawData, int iBlockSize)
	{
		// Rounds the block count up: 13 bytes with block size 8 give (13+7)/8 = 2 blocks, so 16
		// bytes. 16 bytes stay 16, and an empty array gives an empty result.
		int iPaddedBlock = (baRawData.length + (iBlockSize) - 1) / iBlockSize;
		byte[] baPaddedData = new byte[iPaddedBlock * iBlockSize];
		for(int i = 0; i < iPaddedBlock * iBlockSize; i++)
			baPaddedData[i] = (byte) 0;
		System.arraycopy(baRawData, 0, baPaddedData, 0, baRawData.length);
		return baPaddedData;
	}
	
	// 테스트 메서드
	public static void main(String sArgs[]) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		// SHA-256 yields 32 bytes, of which DESedeKeySpec reads only the first 24.
		byte[] baKey = md.digest("KEY_STRING".getBytes());
		
		DESedeUtil DESedeUtil = new DESedeUtil();
		DESedeUtil.setKey(baKey);
		String sEnc = DESedeUtil.encryptToHexString("Encrypt me!!!");
		System.out.println(sEnc);
	}
	
	/**
	 * Masks each byte to 0..255 and writes two uppercase digits, so -1 becomes "FF" and 5 becomes
	 * "05".
	 */
	public String BinaryToHexString(byte[] baValue)
	{
        StringBuffer sb = new StringBuffer();
        
        for(int i = 0; i < baValue.length; i++)
        {
            int iPack = baValue[i] &0xFF;
            if(iPack < 16)
            	sb.append("0");
            sb.append(Integer.toHexString(iPack).toUpperCase());
        }
        return sb.toString();
	}
	
	/**
	 * Odd lengths throw. Each pair is parsed in base 16 and cast to a signed byte.
	 */
	public byte[] HexStringToBinary(String sValue)
	{
		if(sValue.length() % 2 > 0)
			throw new RuntimeException("WRONG LENGTH"); 

		int iLength = sValue.length() / 2; 
		byte[] baValue = new byte[iLength];
		
		for(int i = 0; i < iLength; i++)
			baValue[i] = (byte) Integer.parseInt(sValue.substring(i * 2, i * 2 + 2), 16);
		
		return baValue;  
	}
	
	public byte[] decrypt(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return decrypt(sEnc.getBytes());
	}
	
	
	/**
	 * With NoPadding the input must be a multiple of 8 bytes, or doFinal throws
	 * IllegalBlockSizeException. The zero bytes added by encrypt remain in the result.
	 */
	public byte[] decrypt(byte[] baEnc) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException for fewer.
		DESedeKeySpec dks = new DESedeKeySpec(m_baKey);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESEDE");
		SecretKey key = skf.generateSecret(dks);
		
		Cipher cipherDec = Cipher.getInstance("DESEDE/ECB/NoPadding");
		cipherDec.init(Cipher.DECRYPT_MODE, key);
		
		return cipherDec.doFinal(baEnc);

	}
	
	@KeepName
	public String decryptFromHexString(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// trim removes the trailing zero padding, since each zero byte decodes to U+0000. It also
		// strips any whitespace that the plaintext began or ended with.
		return new String(decrypt(HexStringToBinary(sEnc))).trim();
	}
	
	public byte[] encrypt(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return encrypt(sEnc.getBytes());
	}
	
	public byte[] encrypt(byte[] baEnc) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// Zero-pads to the next multiple of 8, always adding at least one byte
		int iPaddedLen = (baEnc.length + 8) / 8 * 8;
		// Example: 13 bytes give (13+8)/8*8 = 16, while 16 bytes give 24, gaining a whole block of
		// zeros.
		byte[] baPaddedData = new byte[iPaddedLen];
		for(int i = 0; i < iPaddedLen; i++)
			baPaddedData[i] = (byte) 0;
		System.arraycopy(baEnc, 0, baPaddedData, 0, baEnc.length);
		
		DESedeKeySpec dks = new DESedeKeySpec(m_baKey);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESEDE");
		SecretKey key = skf.generateSecret(dks);
		
		Cipher cipherEnc = Cipher.getInstance("DESEDE/ECB/NoPadding");
		cipherEnc.init(Cipher.ENCRYPT_MODE, key);
		return cipherEnc.doFinal(baPaddedData);

	}
	
	@KeepName
	public String encryptToHexString(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// "Encrypt me!!!" is 13 bytes and pads to 16, so the hex output is 32 characters.
		return BinaryToHexString(encrypt(sEnc.getBytes()));
	}
	
	public byte[] getKey()
	{
		return m_baKey;
	}
	
	@KeepName
	public void setKey(byte[] baKey)
	{
		// Stores a copy of the caller's array; getKey then returns that copy itself.
		m_baKey = new byte[baKey.length];
		System.arraycopy(baKey, 0, m_baKey, 0, baKey.length);
	}

	/**
	 * Key bytes read by encrypt and decrypt; null until setKey runs.
	 */
	private byte[] m_baKey;
}
