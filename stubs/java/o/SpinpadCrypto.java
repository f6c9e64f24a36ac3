package o;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the spinpad SDK's crypto helpers: AES under a key made from a text key (the first
 * 16 bytes of its SHA-256), Base64; and a salted hex SHA-256.
 */
public class SpinpadCrypto {

	public static String encrypt(String value, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public static String decrypt(String value, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Hex SHA-256 of the salt and the value. */
	public static String encode(String value, String salt) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + value).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static SecretKeySpec aesKey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes("UTF-8"));
		byte[] k = new byte[16];
		System.arraycopy(digest, 0, k, 0, 16);
		return new SecretKeySpec(k, "AES");
	}
}
