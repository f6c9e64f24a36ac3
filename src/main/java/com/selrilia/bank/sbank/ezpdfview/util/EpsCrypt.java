/*
 * Keeps named pairs of key material in a process-wide static map and turns a stored pair into an
 * RSA-encrypted string. generateKey makes one 256-bit AES key as raw bytes plus Base64, and put
 * stores two such pairs under a name. encryptFormKey looks the pair up, joins the two 32-byte
 * keys, RSA-encrypts the Base64 of that join with the given public key, and caches the result on
 * the key object. Failures come back as null, or as a two-element array whose second slot names
 * the failing step.
 */
package com.selrilia.bank.sbank.ezpdfview.util;

import android.util.Base64;
import android.util.Pair;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class EpsCrypt
{
	/**
	 * Shared by every caller and not synchronized; put replaces any entry already stored under the
	 * same name.
	 */
	private static final HashMap<String, EpsCryptKey> sKeyMap = new HashMap<String, EpsCryptKey>();

	public static void release()
	{
	}

	public static void put(String cryptKey,
		Pair<byte[], String> key1, Pair<byte[], String> key2)
	{
		sKeyMap.put(cryptKey, new EpsCryptKey(key1, key2));
	}

	public static EpsCryptKey get(String cryptKey)
	{
		EpsCryptKey ret = null;
		if (cryptKey != null)
			ret = sKeyMap.get(cryptKey);
		return ret;
	}

	public static void remove(String cryptKey)
	{
		if (cryptKey != null)
			sKeyMap.remove(cryptKey);
	}

	public static void clearKeys()
	{
		sKeyMap.clear();
	}

	/**
	 * key 패어 생성(byte[], base64string(byte[]))
	 *
	 * @return
	 */
	public static Pair<byte[], String> generateKey()
	{
		Pair<byte[], String> pair = null;
		try
		{
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			// 256 bits yields the 32-byte key that createMergedKey requires.
			kgen.init(256);
			SecretKey skey = kgen.generateKey();
			byte[] key = skey.getEncoded();
			String base64KeyString = Base64.encodeToString(key, Base64.NO_WRAP);
			pair = new Pair<byte[], String>(key, base64KeyString);
		}
		catch (Exception e)
		{
		}
		return pair;
	}

	/**
	 * key 패어 두개를 이용하여서 최종 키를 생성
	 *
	 * @param ukey
	 * @param bkey
	 * @return
	 */
	public static Pair<byte[], String> createMergedKey(
		Pair<byte[], String> ukey, Pair<byte[], String> bkey)
	{
		Pair<byte[], String> pair = null;
		// Both keys must be exactly 32 bytes, as generateKey produces; anything else returns null.
		if ((ukey != null && bkey != null) && (ukey.first != null && bkey.first != null)
			&& (ukey.first.length == 32 && bkey.first.length == 32))
		{
			try
			{
				byte[] source = new byte[64];
				// Bytes 0–31 come from ukey and bytes 32–63 from bkey. The 64 bytes encode to an
				// 88-character Base64 string.
				System.arraycopy(ukey.first, 0, source, 0, 32);
				System.arraycopy(bkey.first, 0, source, 32, 32);

				String base64KeyString = Base64.encodeToString(source, Base64.NO_WRAP);
				pair = new Pair<byte[], String>(source, base64KeyString);
			}
			catch (Exception e)
			{
			}
		}
		return pair;
	}

	/**
	 * PublicKey키 생성
	 *
	 * @param base64String
	 * @return
	 */
	public static PublicKey generetBase64PublicKey(String base64String)
	{
		PublicKey pubKey = null;
		try
		{
			KeyFactory kf = KeyFactory.getInstance("RSA");
			EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(base64String,
				Base64.NO_WRAP));
			pubKey = kf.generatePublic(keySpec);
		}
		catch (Exception e)
		{
		}
		return pubKey;
	}

	/**
	 * RSA 암호화(데이터, 알고리즘)
	 *
	 * @param s
	 * @param key
	 * @return
	 */
	private static String encryptRSA(String s, PublicKey key)
	{
		// RSA 암호화
		String rt = null;

		if (s != null && key != null)
		{
			// getBytes uses the platform default charset; for the Base64 text passed in by
			// encryptFormKey, that is one byte per character.
			byte[] input = s.getBytes();
			try
			{
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, key);
				byte[] cipherText = cipher
					.doFinal(input);
				rt = new String(Base64.encode(cipherText, Base64.NO_WRAP));
			}
			catch (Exception e)
			{
			}
		}
		return rt;
	}

	/**
	 * 사내 EPS용 키생성 (암호화 key값을 이용해서 키를 재생성)
	 *
	 * @param publicKey
	 * @param cryptKeyName
	 * @return
	 */
	public static String[] encryptFormKey(PublicKey publicKey, String cryptKeyName)
	{
		EpsCryptKey ck = EpsCrypt.get(cryptKeyName);
		if (ck == null)
		{
			String[] result = {null, "cryptKey == null(" + cryptKeyName + ")"};
			return result;
		}
		return encryptFormKey(publicKey, ck);
	}

	/**
	 * Returns two elements: {encrypted key, null} on success, or {null, message naming the failed
	 * step}.
	 */
	public static String[] encryptFormKey(PublicKey publicKey, EpsCryptKey ck)
	{
		if (ck == null)
		{
			String[] result = {null, "cryptKey == null"};
			return result;
		} // 일치하는 키 찾기 실패

		EpsCryptKey cryptKey = ck;
		Pair<byte[], String> key =
			EpsCrypt.createMergedKey(cryptKey.mKey1,
				cryptKey.mKey2);
		if (key == null)
		{
			String[] result = {null, "createMergedKey()=null"};
			return result;
		} // 키 만들기 실패
		// The Base64 text of the merged key is what gets RSA-encrypted, not the raw bytes.
		String rsaEncodedKey = EpsCrypt.encryptRSA(key.second, publicKey);
		if (rsaEncodedKey == null)
		{
			String[] result = {null, "EpsCrypt.encryptRSA()=null"};
			return result;
		}

		// The result is stored on the key object held in the map, so later lookups by the same
		// name see it.
		cryptKey.mMergedRsaKey = rsaEncodedKey;

		String[] result = {rsaEncodedKey, null};
		return result;
	}

}
