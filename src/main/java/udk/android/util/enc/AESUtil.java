/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, either whole byte arrays with a
 * key held on the instance or streams chunk by chunk with a key passed on each call. The stream
 * methods read into a buffer of the caller's chosen size. They feed each chunk to Cipher.update
 * and the final chunk to Cipher.doFinal, write every output piece to the target stream, and flush
 * at the end. The instance methods need setKey to run first, and the hex-string pair wraps encrypt
 * and decrypt so ciphertext can be kept as uppercase hex text. Streams are never closed here, so
 * the caller keeps ownership of them.
 */
package udk.android.util.enc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import o.Closeables;
import o.CipherUtilBase;

import udk.android.code.KeepName;

@KeepName
public class AESUtil extends CipherUtilBase
{
	/**
	 * Decrypts the file stream into os. A chunk counts as the last one when available() reports no
	 * bytes left, which sends it through doFinal so the padding is checked and removed. A
	 * BadPaddingException there means the key and the data do not match.
	 */
	public static void decryptWrite(FileInputStream fis, OutputStream os, byte[] baKey, int iBlockSize) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// AES accepts only 16, 24 or 32 key bytes; other lengths make init throw
		// InvalidKeyException.
		SecretKeySpec sksDecKey = new SecretKeySpec(baKey, "AES");				
		Cipher cipherDec = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipherDec.init(Cipher.DECRYPT_MODE, sksDecKey);
		
		byte[] baBuffer = new byte[iBlockSize];
		for(int iReadLen = 0; (iReadLen = fis.read(baBuffer)) >= 0;)
		{			
			byte []baWrite;
			if(fis.available() <= 0)
				baWrite = cipherDec.doFinal(baBuffer, 0, iReadLen);				
			else
				baWrite = cipherDec.update(baBuffer);			
			os.write(baWrite, 0, baWrite.length);
		}
		os.flush();
	}
	
	/**
	 * Works like the file overload but finds the end by counting. iTotalLen must be the exact byte
	 * count of the stream, because doFinal runs only when the running total equals it. Example:
	 * with iTotalLen 2500 and a 1024-byte buffer filled on each read, totals 1024 and 2048 go
	 * through update, and the read that reaches 2500 sends its 452 bytes to doFinal.
	 */
	public static void decryptWrite(InputStream is, OutputStream os, byte[] baKey, int iBlockSize, long iTotalLen) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec sksDecKey = new SecretKeySpec(baKey, "AES");				
		Cipher cipherDec = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipherDec.init(Cipher.DECRYPT_MODE, sksDecKey);
		
		byte[] baBuffer = new byte[iBlockSize];
		long iTotalReadLen = 0;
		for(int iReadLen = 0; (iReadLen = is.read(baBuffer)) >= 0;)
		{			
			iTotalReadLen += iReadLen;
						
			byte []baWrite;
			if(iTotalReadLen == iTotalLen)
				baWrite = cipherDec.doFinal(baBuffer, 0, iReadLen);
			else
				baWrite = cipherDec.update(baBuffer, 0, iReadLen);			
			// update returns null when a chunk is too short to complete a block, so nothing is
			// written then and those bytes stay buffered in the cipher.
			if(baWrite != null)
				os.write(baWrite, 0, baWrite.length);
		}		
		os.flush();
	}
	
	/**
	 * Encrypts the file stream into os and detects the end the same way as decryptWrite. doFinal
	 * on the last chunk appends PKCS5 padding, so the output rounds up to a multiple of 16. For
	 * example, 1000 bytes become 1008, and 1024 bytes become 1040 because a whole extra block is
	 * added.
	 */
	public static void encryptWrite(FileInputStream fis, OutputStream os, byte[] baKey, int iBlockSize) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec sksDecKey = new SecretKeySpec(baKey, "AES");				
		Cipher cipherEnc = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipherEnc.init(Cipher.ENCRYPT_MODE, sksDecKey);
		
		byte[] baBuffer = new byte[iBlockSize];
		for(int iReadLen = 0; (iReadLen = fis.read(baBuffer)) >= 0;)
		{			
			byte []baWrite;
			if(fis.available() <= 0)
				baWrite = cipherEnc.doFinal(baBuffer, 0, iReadLen);				
			else
				baWrite = cipherEnc.update(baBuffer);			
			os.write(baWrite, 0, baWrite.length);
		}
		os.flush();
	}
	
	/**
	 * Counting variant of encryptWrite: the chunk that brings the total to iTotalLen is padded by
	 * doFinal, so 2500 bytes in give 2512 bytes out.
	 */
	public static void encryptWrite(InputStream is, OutputStream os, byte[] baKey, int iBlockSize, long iTotalLen) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec sksDecKey = new SecretKeySpec(baKey, "AES");				
		Cipher cipherEnc = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipherEnc.init(Cipher.ENCRYPT_MODE, sksDecKey);
		
		byte[] baBuffer = new byte[iBlockSize];
		long iTotalReadLen = 0;
		for(int iReadLen = 0; (iReadLen = is.read(baBuffer)) >= 0;)
		{			
			iTotalReadLen += iReadLen;
						
			byte []baWrite;
			if(iTotalReadLen == iTotalLen)
				baWrite = cipherEnc.doFinal(baBuffer, 0, iReadLen);
			else
				baWrite = cipherEnc.update(baBuffer, 0, iReadLen);
			
			if(baWrite != null)
				os.write(baWrite, 0, baWrite.length);
		}		
		os.flush();
	}
	
	/**
	 * Encrypts one file through the file-stream path with a fixed 32-byte key. Both streams,
	 * either of which may still be null if opening failed, are handed to Closeables.closeQuietly
	 * in finally whether or not encryption succeeds.
	 */
	public static void main(String[] args) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
        FileInputStream fis = null;
        FileOutputStream fos = null;
        
        try
        {
	        byte[] baKey = new byte[32];
	        for(int i = 0; i < baKey.length; i++)
	        	baKey[i] = (byte) 3;
			
			fis = new FileInputStream(new File("d:/empty.pdf"));
			fos = new FileOutputStream(new File("d:/empty.pdf.enc"));
			encryptWrite(fis, fos, baKey, 1024);
        }
        finally
        {
        	Closeables.closeQuietly(new Object[]{fis, fos});        	
        }
	}
	
	/**
	 * Each byte is masked to 0..255 and written as two uppercase digits, with a leading zero added
	 * below 16, so {0x0A, -1} gives "0AFF".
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
	 * Reverses BinaryToHexString two characters at a time. Odd lengths are rejected, and a non-hex
	 * pair makes parseInt throw NumberFormatException. Example: "7F80" gives {127, -128}, since
	 * the cast folds 128 into a signed byte.
	 */
	public byte[] HexStringToBinary(String sValue)
	{
		if(sValue.length() % 2 > 0)
			throw new RuntimeException("대상문자열 길이가 올바르지 않습니다"); 

		int iLength = sValue.length() / 2; 
		byte[] baValue = new byte[iLength];
		
		for(int i = 0; i < iLength; i++)
			baValue[i] = (byte) Integer.parseInt(sValue.substring(i * 2, i * 2 + 2), 16);
		
		return baValue;  
	}
	
	/**
	 * Turns the string into ciphertext bytes with the platform default charset.
	 */
	public byte[] decrypt(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return decrypt(sEnc.getBytes());
	}
	
	
	/**
	 * Builds a fresh Cipher on each call from m_baKey, so setKey must have run first. The whole
	 * input goes through one doFinal and must be a multiple of 16 bytes with valid padding.
	 */
	public byte[] decrypt(byte[] baEnc) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec sksDecKey = new SecretKeySpec(m_baKey, "AES");				
		Cipher cipherDec = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipherDec.init(Cipher.DECRYPT_MODE, sksDecKey);
		
		return cipherDec.doFinal(baEnc);

	}
	
	/**
	 * Decodes the hex, decrypts, builds a String in the default charset, then trims surrounding
	 * whitespace and control characters.
	 */
	@KeepName
	public String decryptFromHexString(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return new String(decrypt(HexStringToBinary(sEnc))).trim();
	}
	
	public byte[] encrypt(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return encrypt(sEnc.getBytes());
	}
	
	public byte[] encrypt(byte[] baEnc) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec sksDecKey = new SecretKeySpec(m_baKey, "AES");				
		Cipher cipherEnc = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipherEnc.init(Cipher.ENCRYPT_MODE, sksDecKey);
		return cipherEnc.doFinal(baEnc);
	}
	
	/**
	 * The result has two hex characters per cipher byte, so a 5-byte string pads to 16 bytes and
	 * yields 32 characters.
	 */
	@KeepName
	public String encryptToHexString(String sEnc) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		return BinaryToHexString(encrypt(sEnc.getBytes()));
	}
	
	/**
	 * Returns the stored array itself rather than a copy, so writing into it changes the key used
	 * by later calls.
	 */
	public byte[] getKey()
	{
		return m_baKey;
	}
	
	@KeepName
	public void setKey(byte[] baKey)
	{
		// Copies the caller's array, so later changes to that array leave the stored key
		// unchanged.
		m_baKey = new byte[baKey.length];
		System.arraycopy(baKey, 0, m_baKey, 0, baKey.length);
	}

	/**
	 * Key bytes for the instance methods; null until setKey runs.
	 */
	private byte[] m_baKey;
}
