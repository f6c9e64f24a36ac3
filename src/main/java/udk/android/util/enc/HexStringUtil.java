/*
 * Static helpers that turn bytes into uppercase hex and back, and that hash a string, encoded in a
 * chosen charset, with MD5 or SHA-1 and return the digest as hex.
 */
package udk.android.util.enc;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import udk.android.code.KeepName;

@KeepName
public class HexStringUtil
{
	public static String BinaryToHexString(byte[] baValue)
	{
        StringBuffer sb = new StringBuffer();
        
        for(int i = 0; i < baValue.length; i++)
        {
            // Masking gives 0..255, so a negative byte still prints as two digits, e.g. -1 becomes
            // "FF".
            int iPack = baValue[i] &0xFF;
            if(iPack < 16)
            	sb.append("0");
            sb.append(Integer.toHexString(iPack).toUpperCase());
        }
        return sb.toString();
	}
	
	public static byte[] HexStringToBinary(String sValue)
	{
		// Odd lengths throw, and a non-hex pair makes parseInt throw NumberFormatException.
		if(sValue.length() % 2 > 0)
			throw new RuntimeException("WRONG LENGTH"); 

		int iLength = sValue.length() / 2; 
		byte[] baValue = new byte[iLength];
		
		for(int i = 0; i < iLength; i++)
			baValue[i] = (byte) Integer.parseInt(sValue.substring(i * 2, i * 2 + 2), 16);
		
		return baValue;  
	}
	
	@KeepName
	public static String hashWithMD5(String s, String charsetName) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// MD5 gives 16 bytes, so the result is always 32 hex characters. An unknown charsetName
		// throws UnsupportedEncodingException.
		return BinaryToHexString(MessageDigest.getInstance("MD5").digest(s.getBytes(charsetName)));
	}
	
	@KeepName
	public static String hashWithSHA1(String s, String charsetName) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// SHA-1 gives 20 bytes, so the result is always 40 hex characters.
		return BinaryToHexString(MessageDigest.getInstance("SHA-1").digest(s.getBytes(charsetName)));
	}
}
