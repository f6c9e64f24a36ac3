/*
 * Turns keypad input back into plain text according to a mode. Mode 1 derives a key from the
 * public key held by NFilterXSafePublicKey plus a built-in seed, mode 2 uses a key from
 * SPinPadUtil, and any other mode returns the input as is. The key path runs deriveKey through
 * hashXorBytes, deriveKeyBytes and the bitwise helpers, then digestHex. Algorithm names, error
 * codes and messages all come from decodeString over the shared encodedStrings table. Failures
 * surface as INIXSAFEException, often thrown unchecked through sneakyThrow.
 */
package com.lordara.xsafe.util;

import com.lordara.core.crypto.INICipher;
import com.lordara.core.util.Base64Util;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class KeyPadCipher {
	public static final int MODE_SPINPAD = 2;
	public static final int MODE_NFILTER = 1;
	public static final int MODE_NONE = 0;

	/**
	 * Delta table read by decodeString; each entry shifts one character from the one before it, so
	 * changing an entry alters every later character of any string that passes over it.
	 */
	private static final short[] encodedStrings = {63, 22, 23, 54, -912, -907, -917, -897, -905, -911, -923, 17256, -18994, 12372,
			364, -15466, 14970, -16790, 14028, -125, 3167, -938, -20696, -915, -899, -905, -875, -956, -902, -945, -913,
			-918, -895, -923, -828, 16730, -4070, -498, -15802, 16285, -7377, -938, -11610, 14766, -5074, -906, -909,
			-908, -916, -956, -865, -954, -864, -909, -954, -911, -866, -954, -864, -905, -915, -908, -909, -959, -864,
			-913, -904, -960, -858, -919, -908, -953, -862, -911, -957, -867, -909, -910, -911, -914, -924, -914, -924,
			-859, 14150, 5342, -4186, -4986, -314, -15466, 12372, 364, -15466, 14970, -16790, 14028, -125, 3167, -938,
			-20696, -907, -910, -910, -907, -910, -917, 2383, 785, -20370, 10602, 3318, -1974, 3682, -20178, 13581,
			4399, -938, -20696, -906, -910, -910, -906, -910, -911, -901, -895, -906, -910, -916, -941, -928, -896,
			-863, -908, -890, 18302, -7630, 5789, -5173, -15838, 14766, -5074, -1470, 3018, -67, 3167, -938, -20696,
			2383, 785, -20370, 11246, -13066, 13581, 4399, -938, -20696, -936, -930, 20697, -7920, -15418, 12170, 6986,
			-11186, -11610, 18554, -5438, -123, 3167, -938, -20696, -904, -948, -917, -901, -910, -875, 6769, -20101,
			14150, 5342, -4186, -4986, -314, -15466, 12372, 364, -15466, 14970, -16790, 14028, -125, 3167, -938, -20696};
	/**
	 * Mixed into the arguments of most decodeString calls, so changing it changes which strings
	 * those calls produce.
	 */
	private static int decodeShift = 6;

	/**
	 * 인코딩된 문자열 표에서 문자열을 복원한다.
	 */
	private static String decodeString(int lengthOffset, int seed, int start) {
		short[] table = encodedStrings;
		// Output length is 32 minus lengthOffset, so lengthOffset must stay below 32 and start
		// must keep every read inside encodedStrings.
		int length = 32 - lengthOffset;
		// The first character depends on the seed alone: -11480 minus seed, cast to char.
		int value = -11480 - seed;
		int index = 177 - start;
		int pos = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			value = index - value - 910;
		}
		while (true) {
			chars[pos] = (char) value;
			// index is advanced before it is read, so the first delta used is table[178 - start].
			index++;
			if (pos == last) {
				return new String(chars);
			}
			short delta = table[index];
			pos++;
			// Each next character is the previous one minus the delta minus 910; e.g. a previous
			// value of 100 with delta -915 gives 100 + 915 - 910 = 105.
			value = value - delta - 910;
		}
	}

	/**
	 * 예외를 INIXSAFEException으로 변환하는 공통 메서드
	 */
	private static INIXSAFEException wrapException(Exception e) {
		// Keeps the original exception as the cause and attaches a fixed code and message.
		INIXSAFEException xe = new INIXSAFEException(e);
		xe.setErrorCode(decodeString(28, -11531, 75));
		xe.setErrorMessage(decodeString(decodeShift + 3, -11558, 155));
		return xe;
	}
	
	/**
	 * 복호화에 사용할 비밀키를 생성한다.
	 */
	private static String deriveKey(){
		// The key defaults to an empty string, and deriveKeyBytes needs at least 72 characters, so
		// setPublicKey must run first or a StringIndexOutOfBoundsException follows.
		String strExchangePublicKey = NFilterXSafePublicKey.getPublicKey();
		// Bytes passed through new String use the platform charset, so byte values that are not
		// valid characters may not survive unchanged.
		String KD = new String(hashXorBytes(strExchangePublicKey));
		String tk = new String(deriveKeyBytes(strExchangePublicKey));
		byte[] BS = getSeed().getBytes();
		// The XOR results are only as long as the shorter of their two inputs.
		byte[] hashValue = bitwiseXor(KD, tk);
		byte[] KEY = bitwiseXor(new String(BS), new String(hashValue));
		
		// The key is a lowercase hex digest, so its byte form is two ASCII hex characters per
		// digest byte.
		return digestHex(KEY);
	}
	/**
	 * Hashes the platform-charset bytes of the string and returns lowercase hex.
	 */
	private static String digestHex(String keyString) {
		try {
			MessageDigest msgDigest = MessageDigest.getInstance(decodeString(29, -11557, encodedStrings[3]));
			msgDigest.update(keyString.getBytes());
			byte hashedBytes[] = msgDigest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < hashedBytes.length; i++) {
				// Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero:
				// byte 0x0a gives 0x10a, then "10a", then "0a".
				sb.append(Integer.toString((hashedBytes[i] & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// The checked exception leaves without a throws clause.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Same as the String overload, but it hashes the bytes as given, with no charset conversion.
	 */
	private static String digestHex(byte[] keyBytes) {
		try {
			MessageDigest msgDigest = MessageDigest.getInstance(decodeString(29, -11557, encodedStrings[3]));
			msgDigest.update(keyBytes);
			byte hashedBytes[] = msgDigest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < hashedBytes.length; i++) {
				sb.append(Integer.toString((hashedBytes[i] & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 공개키를 8자씩 나누어 비트 연산한 뒤 해시하여 키 재료를 만든다.
	 */
	private static byte[] deriveKeyBytes(String publicKey) {
		
		// Cuts the first 72 characters into nine 8-character pieces; a shorter key throws
		// StringIndexOutOfBoundsException.
		String[] hexArray = new String[9];
		for (int i = 0; i < hexArray.length; i++) {
			hexArray[i] = publicKey.substring(0, 8);
			publicKey = publicKey.substring(8);
		}
		byte[] b1 = null, b2 = null, b3 = null, b4 = null;

		for (int i = 0; i < hexArray.length; i++) {
			// Only i = 0, 2, 4 and 6 act, each pairing piece i with piece i+1.
			switch (i) {
				case 0:
					b1 = bitwiseAnd(hexArray[i].getBytes(), hexArray[i + 1].getBytes());
					break;
				case 2:
					b2 = bitwiseAnd(hexArray[i].getBytes(), hexArray[i + 1].getBytes());
					break;
				case 4:
					b3 = bitwiseOr(hexArray[i].getBytes(), hexArray[i + 1].getBytes());
					break;
				case 6:
					b4 = bitwiseOr(hexArray[i].getBytes(), hexArray[i + 1].getBytes());
					break;
			}
		}

		// Combines the pieces as (b1 AND b2) XOR (b3 OR b4), which is 8 bytes for an ASCII key,
		// then returns the bytes of that value's hex digest.
		byte[] sb = bitwiseXor(new String(bitwiseAnd(b1, b2)), new String(bitwiseOr(b3, b4)));
		
		return digestHex(sb).getBytes();

	}
	/**
	 * 키 생성에 사용되는 고정 문자열
	 */
	private static String getSeed() {
		// The arguments are constant, so every call returns the same string.
		return decodeString(0, -11537, 133);
	}
	
	/**
	 * 2개의 byte 값을 XOR 연산을 해줌
	 */
	private static byte[] bitwiseXor(String BS, String BK) {
		byte[] bs = BS.getBytes();
		byte[] bk = BK.getBytes();
		int bslen = bs.length;
		int bklen = bk.length;
		// The result takes the shorter length; e.g. inputs of 64 and 72 bytes give 64, and the
		// extra bytes of the longer input are dropped.
		int len = bslen > bklen ? bklen : bslen;
		byte[] hashValue = new byte[len];
		int i = 0;
		for (i = 0; i < bs.length && i < bk.length; i++) {
			byte t1 = bs[i];
			byte t2 = bk[i];
			hashValue[i] = (byte) (t1 ^ t2);
			decodeString(decodeShift | 0x19, -11528, 155);
			decodeString(decodeShift | 0x19, -11528, 155);
			decodeString(decodeShift | 0x19, -11528, 155);
		}
		return hashValue;
	}

	/**
	 * 2개의 byte 값을 OR 연산을 해줌
	 */
	private static byte[] bitwiseOr(byte[] b1, byte[] b2) {
		byte[] hashValue=null;
		// The result takes the longer length; positions past the shorter input stay zero and are
		// not copied from the longer one.
		if(b1.length<b2.length){
			hashValue = new byte[b2.length];
		}else{
			hashValue = new byte[b1.length];
		}
		int i=0;
		for(i=0;i<b1.length && i<b2.length;i++){
			hashValue[i] = (byte)(b1[i] | b2[i]);
		}
		return hashValue;
	}

	/**
	 * 2개의 byte 값을 AND 연산을 해줌
	 */
	private static byte[] bitwiseAnd(byte[] b1, byte[] b2) {

		byte[] hashValue=null;
		// Same sizing as bitwiseOr: positions past the shorter input stay zero.
		if(b1.length<b2.length){
			hashValue = new byte[b2.length];
		}else{
			hashValue = new byte[b1.length];
		}
		int i=0;
		for(i=0;i<b1.length && i<b2.length;i++){
			hashValue[i] = (byte)(b1[i] & b2[i]);
		}
		return hashValue;

	}

	/**
	 * 문자열의 해시값과 문자열을 XOR 연산해줌
	 */
	private static byte[] hashXorBytes(String str) {
		
		String strDigest = digestHex(str);

		// XORs the hex digest text with the string itself, cut to the shorter of the two.
		return bitwiseXor(strDigest,str);
	}

	/**
	 * hexadecimal String을 byte 배열로 바꿔준다.
	 */
	private static byte[] hexToBytes(String s) {
		// Returns null for null or empty input. An odd length drops the last character, e.g.
		// "0aff" gives {10, -1}, and non-hex text throws NumberFormatException.
		if(s==null ||s.length()==0){
			return null;
		}else{
			byte[] bytes = new byte[s.length()/2];
			for(int i=0;i<bytes.length;i++){
				bytes[i] =(byte) Integer.parseInt(s.substring(i*2,i*2+2),16);
			}
			return bytes;
		}
	}

	
	public static String decrypt(String nfilterData,boolean hasNFilter) {
		String result = nfilterData;
		// When hasNFilter is false the input is returned unchanged and no key is derived.
		if(hasNFilter){
			try {
				String key = deriveKey();
				int algSeed = decodeShift | 0xffffd2e1;
				SecretKeySpec skeySpec;
					// The key bytes are the hex characters of deriveKey's digest, and the same
					// decoded name selects both the key type and the cipher.
					skeySpec = new SecretKeySpec(key.getBytes(), decodeString(29, algSeed, algSeed & 0x17b));
				Cipher cipher;
					cipher = Cipher.getInstance(decodeString(29, algSeed, algSeed & 0x17b));
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				byte[] decrypted = cipher.doFinal(hexToBytes(nfilterData));
				result = new String(decrypted);
	
			} catch (Exception e) {
				// Every failure, including a missing or short public key, is wrapped and thrown
				// unchecked.
				throw sneakyThrow(wrapException(e));
			} 
		}
		return result;
	}
	
	
	/**
	 * nFilter Data를 decrypt를 해서 돌려 준다.
	 */
	public static char[] getDecryptedCharXSafeException(String inputData) {
		char[] ret = null;
			try {
				String key = deriveKey();
				INICipher cipher = new INICipher();
				// The same key bytes are passed as both arguments of Symmetric_decrypt.
				byte[] b1 = key.getBytes();
				byte[] b2 = key.getBytes();
				int algSeed = decodeShift | 0xffffd2e1;
				byte[] decryptedBytes = cipher.Symmetric_decrypt(b1, b2, decodeString(29, algSeed, algSeed & 0x17b), hexToBytes(inputData));
				int byteLen = decryptedBytes.length;
				ret = new String(decryptedBytes).toCharArray();
				
				// To protect memory from dump file,
				// data security is needed.
				for (int i = 0; i < byteLen; i++) {
					// Only the byte copy is cleared; the returned char array still holds the plain
					// text.
					decryptedBytes[i] = 0;
				}

			} catch (Exception e) {
				throw sneakyThrow(wrapException(e));
			}
		return ret;
	}
	
	/**
	 * Base64로 인코딩된 데이터를 주어진 키로 복호화한다.
	 */
	private static char[] decryptWithKey(String keyCode, String decodedData) throws INIXSAFEException {
		char[] ret = null;

		byte[] decodedByte = null;
		try {
			if (false) {
				throw (IOException) null;
			}
			// Base64 decoding runs before the key check, so bad data is reported even when the key
			// is also empty.
			decodedByte = Base64Util.decode(decodedData.getBytes());
		} catch (IOException e) {
			IniSafeLog.error(e.getMessage());
			throw new INIXSAFEException(decodeString(decodeShift << 1, decodeShift | 0xffffd2e0, 49), decodeString(28, -11532, 52));
		}

		// A null or empty key is rejected before any cipher is created.
		if (keyCode == null || "".equals(keyCode)) {
			throw new INIXSAFEException(decodeString(decodeShift + 4, -11555, 21), decodeString(28, -11531, decodeShift | 0x48));
		}

		try {
			INICipher cipher = new INICipher();
			byte[] key = keyCode.getBytes();
			byte[] params = keyCode.getBytes();
			int algSeed = decodeShift | 0xffffd2e1;
			// Failures map by exception type below; BadPaddingException and IllegalStateException
			// share one code pair, and any other exception keeps its own message.
			byte[] decryptedBytes = cipher.Symmetric_decrypt(key, params, decodeString(29, algSeed, algSeed & 0x17b), decodedByte);
			int byteLen = decryptedBytes.length;
			ret = new String(decryptedBytes).toCharArray();
			
			// To protect memory from dump file,
			// char security is needed.
			for (int i = 0; i < byteLen; i++) {
				decryptedBytes[i] = 0;
			}

		} catch (NoSuchAlgorithmException e) {
			int codeSeed = decodeShift | 0xffffd2e1;
			throw new INIXSAFEException(decodeString(decodeShift << 1, codeSeed, codeSeed & 0x179), decodeString(28, -11532, 57));
		} catch (NoSuchPaddingException e) {
			throw new INIXSAFEException(decodeString(13, 0, 0), decodeString(28, -11532, 57));
		} catch (NoSuchProviderException e) {
			throw new INIXSAFEException(decodeString(decodeShift << 1, -11592, decodeShift | 0xa8));
		} catch (InvalidKeyException e) {
			throw new INIXSAFEException(decodeString(encodedStrings[1], 2960, decodeShift | 0x18), decodeString(28, -11532, 60));
		} catch (BadPaddingException e) {
			throw new INIXSAFEException(decodeString(19, 2960, 72), decodeString(28, -11532, 60));
		} catch (IllegalStateException e) {
			throw new INIXSAFEException(decodeString(19, 2960, 72), decodeString(28, -11532, 60));
		} catch (Exception e) {
			int msgSeed = decodeShift | 0xffffd2f1;
			throw new INIXSAFEException(e.getMessage(), decodeString(28, msgSeed, msgSeed & 0x16e));
		}

		return ret;
	}

	/**
	 * Any mode other than 1 or 2, negative values included, returns the input characters
	 * unchanged.
	 */
	public static char[] toCharsByMode(String inputData, int mode) {
		//0.NONE, 1.NFilter, 2.SpinPad
		if ( mode == MODE_SPINPAD) {
			// Its callers declare no checked exception, as getDecryptedCharXSafeException's don't.
			try {
				return decryptWithKey(SPinPadUtil.getKey(), inputData);
			} catch (INIXSAFEException e) {
				throw sneakyThrow(e);
			}
		} else if ( mode == MODE_NFILTER) {
			return getDecryptedCharXSafeException(inputData);
		} else {
			return inputData.toCharArray();
		}
	}

	/**
	 * 검사 예외를 선언 없이 그대로 던진다.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so a checked exception leaves
		// undeclared; the return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
