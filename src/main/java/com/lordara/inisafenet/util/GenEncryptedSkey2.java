/*
 * Creates and checks a salted encrypted session-key file from the console. main reads an IV, an
 * exactly 16-character session key and a password. It turns the password plus a fresh 8-byte
 * random salt into key bytes with getDerivedKey, and EncryptKey then runs those bytes through the
 * same SHA1 chain to get a SEED key and IV. The file holds the salt followed by the ciphertext, so
 * main reads it back, splits off the salt, derives the same bytes again and calls DecryptKey. The
 * derived bytes, not the typed password, are what EncryptKey and DecryptKey receive.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISecureRandom;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.pkcs.pkcs5.PKCS5Manager;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.inibase.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class GenEncryptedSkey2 {
	private Logger logger;
	/**
	 * Shared by EncryptKey and DecryptKey; both must use the same transform for the round trip to
	 * work.
	 */
	public static String algName = "SEED/CBC/PKCS5Padding";
	
	public GenEncryptedSkey2() {
		logger = Logger.getLogger(this.getClass());
	}
	
	public static void main(String[] args) throws Exception{
		GenEncryptedSkey2 gk = new GenEncryptedSkey2();
		String v_skey = "";
		byte[] v_salt = null;
		
		System.out.println("< iv > Input the 16 chracter of the number,\n       If your value is wrong, default value will be default values. \n");
		System.out.print("Enter New iv :");
		BufferedReader iv_in = new BufferedReader(new InputStreamReader(System.in));
		
		// Not checked here; EncryptKey falls back to a fixed value unless the bytes number exactly
		// 16.
		String p_iv = iv_in.readLine();
		
		System.out.println("\n< skey > Input the 16 chracter of the number,\n         If your value is wrong, default value will be random values.\n");
		BufferedReader skey_in = new BufferedReader(new InputStreamReader(System.in));
		
		int i = 1;		
		while( i == 1 ){
			System.out.print("Enter New skey :");
			v_skey = skey_in.readLine();
			
			if( v_skey == null || v_skey.equals("")  ){
				System.out.print("please input 16 byte skey !!\n");
			} else if( v_skey.length() == 16 ){
				i = 2;
			} else {
				System.out.print("please input 16 byte skey !!\n");
			}
		}
		
		BufferedReader password_in = new BufferedReader(new InputStreamReader(System.in));
		
		System.out.print("Enter key for password :");
		String v_password = password_in.readLine();
		byte[] v_password_byte = null;
		
		// End of input gives null and aborts. Every non-null line goes on to salt generation and
		// key derivation.
		if( v_password == null  ) {
			throw new Exception("key is null");
		} else if( !(v_password == null) ||  !(v_password.equals("")) ){
			
			// The salt is 8 random bytes. It is stored unencrypted at the head of the file, so the
			// same derived key can be rebuilt at decryption time.
			v_salt = new INISecureRandom().doSecureRandom(8);
			
			v_password_byte = gk.getDerivedKey(v_salt, v_password);
			System.out.println("===> enc sk : " + Hex.dumpHex(v_password_byte) );
		}
		
		// The derived bytes take the password slot, so the SHA1 chain in EncryptKey starts from
		// them rather than from the typed text.
		gk.EncryptKey(p_iv.getBytes(), v_skey.getBytes(), v_password_byte, v_salt, "EncryptKey.der");
		byte[] v_enc_password = gk.fileread("EncryptKey.der");	
		
		
		// The file is 8 salt bytes followed by the ciphertext. With the usual 48-byte ciphertext
		// the file is 56 bytes, giving a 48-byte v_enc_sk.
		byte[] v_enc_sk = new byte[v_enc_password.length-8];
		byte[] v_salt_r = new byte[8];
		
		
			System.arraycopy(v_enc_password, 0, v_salt_r, 0, 8);
			System.out.println("-->3 : "+ Hex.dumpHex(v_salt_r));	
			
			System.arraycopy(v_enc_password, 8, v_enc_sk, 0,(v_enc_sk.length));
			System.out.println("-->4 : "+ Hex.dumpHex(v_enc_sk));	
			
			// The salt read from the file and the same password must reproduce the bytes used at
			// encryption, or the SHA1 chain yields another key and IV.
			byte[] v_password_byte2_re = gk.getDerivedKey(v_salt_r, v_password);
			System.out.println("===> dec sk : " + Hex.dumpHex(v_password_byte2_re) );
			
			byte[] v_plain = gk.DecryptKey(v_password_byte2_re, v_enc_sk);
		byte[] r_iv = new byte[16];
		// The first 16 plaintext bytes are the IV and the rest are the session key, as laid out by
		// EncryptKey.
		byte[] r_skey = new byte[v_plain.length - 16];
		
			System.arraycopy(v_plain, 0, r_iv, 0, 16);
			System.arraycopy(v_plain, 16, r_skey, 0, (v_plain.length - 16));
			
		
		System.out.println("iv     : "+ new String(r_iv) );
		System.out.println("skey   : "+ new String(r_skey) );
		System.out.println("success ok ~~");
		
	}
	
	/**
	 * enc must be the ciphertext alone, without the 8-byte salt prefix, and password must be the
	 * derived bytes. The key and IV come from the same 20-step SHA1 chain as EncryptKey.
	 */
	public byte[] DecryptKey(byte[] password, byte[] enc)
	{
		logger.debug("password: (hidden)");
		logger.debug("enc: "+Hex.dumpHex(enc));
		
		byte[] p_iv   = new byte[16];
		byte[] p_md   = new byte[16];
		byte[] v_md   = hash(password);
		
		logger.debug("md: (hidden)");
		
		int v_cnt = 1;

		// iterated SHA1 chain: the 10th digest becomes the IV, the last one the key
		while(true)
		{
			// With d0 = hash(password), the IV is d9 and the key after the loop is d19.
			if(v_cnt == 10) p_iv = v_md;

			p_md = hash(v_md);
			
			v_md = p_md;

			if(v_cnt == 19) break;

			v_cnt++;
			
		}
		
		System.out.println("dec md : (hidden)");
		return (new INICipher().Symmetric_decrypt(p_md, p_iv, algName, "SEED", enc));
	}
	
	
	/**
	 * Encrypts the 16-byte IV and the first 16 bytes of sessionkey with SEED, under a key and IV
	 * chained from password. It then writes salt followed by the ciphertext to filepaht.
	 */
	public boolean EncryptKey(byte[] p_iv, byte[] sessionkey, byte[] password, byte[] salt, String filepaht)
	{
		logger.debug("p_iv" + Hex.dumpHex(p_iv));
		logger.debug("sessionkey: (hidden)");
		logger.debug("password: (hidden)");
		logger.debug("filepaht: " + filepaht);
		

		byte[] v_iv = new byte[16];
		byte[] v_md = new byte[16];

		byte[] v_enc = new byte[32];

		byte[] v_md2 = hash(password);
		
		logger.debug("md: (hidden)");
		
		if(p_iv.length != 16)
		{
			// Used whenever the given IV is not exactly 16 bytes.
			p_iv = "INISAFE NETWORK.".getBytes();
		}

		int v_cnt = 1;

		// iterated SHA1 chain: the 10th digest becomes the IV, the last one the key
		while(true)
		{
			// Must match DecryptKey step for step, or written files cannot be decrypted.
			if(v_cnt == 10) v_iv = v_md2;

			v_md = hash(v_md2);
			
			v_md2 = v_md;

			if(v_cnt == 19) break;

			v_cnt++;
		}
		
		System.out.println("enc md : (hidden)");
		


		System.arraycopy(p_iv, 0, v_enc, 0, 16);
		// sessionkey must hold at least 16 bytes, or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(sessionkey, 0, v_enc, 16, 16);

		byte[] enc = new INICipher().Symmetric_encrypt(v_md, v_iv, algName, "SEED", v_enc);
		
		// The salt goes first so that readers can take a fixed 8-byte prefix. For example, an
		// 8-byte salt plus 48 bytes of ciphertext gives 56 bytes.
		byte[] w_enc_sk = new byte[salt.length+enc.length];
		System.arraycopy(salt, 0, w_enc_sk, 0, salt.length);
		System.out.println("-->1 : "+ Hex.dumpHex(w_enc_sk));
		System.arraycopy(enc, 0, w_enc_sk, salt.length, enc.length);
		System.out.println("-->2 : "+ Hex.dumpHex(w_enc_sk));	
		//salt+enc
		return (filewrite(filepaht, w_enc_sk));	
	}
	
	
	/**
	 * Loads the whole file into memory in 1024-byte chunks. IOException from opening or reading
	 * propagates after the streams are closed.
	 */
	public byte[] fileread(String filepath) throws IOException {
		logger.debug("filePath: " + filepath);
		
		FileInputStream fileInputStream = null;
		BufferedInputStream bufferedInputStream = null;
		ByteArrayOutputStream outputStream = null;

		byte[] buffer = new byte[1024];
		int bytesRead = 0;

		File file = new File(filepath);

		try {
			fileInputStream = new FileInputStream(file);
			bufferedInputStream = new BufferedInputStream(fileInputStream);
			outputStream = new ByteArrayOutputStream();

			while ((bytesRead = bufferedInputStream.read(buffer, 0, 1024)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
				outputStream.flush();
			}
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (Exception e) {
					;
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception e) {
					;
				}
			}
			
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					;
				}
			}
		}
		return outputStream.toByteArray();
	}
	
	/**
	 * Overwrites filepath with enc. Failures are only logged, and true is returned regardless.
	 */
	public boolean filewrite(String filepath, byte[] enc) {
		logger.debug("filepath: " + filepath);
		logger.debug("enc: " + Hex.dumpHex(enc));

		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		ByteArrayInputStream inputStream   = null;

		int bytesWritten = 0;

		File file = new File(filepath);

		try {
			fileOutputStream = new FileOutputStream(file);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			inputStream   = new ByteArrayInputStream(enc);

			while ((bytesWritten = inputStream.read(enc)) != -1) {
				bufferedOutputStream.write(enc, 0, bytesWritten);
			}

			inputStream.close();
		} catch (Exception e) {
			logger.error("filePaht: " + filepath);
			logger.error("enc: " + Hex.dumpHex(enc));
			LogUtil.writeStackTrace(logger, e);
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (Exception e) {
					;
				}
			}
			
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					;
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					;
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Passes salt, password, the HMACwithSHA1 PRF name and 5139 iterations to
	 * PKCS5Manager.createDerivedKey2. Encryption and decryption must use the same salt and these
	 * same constants to get matching bytes. Any exception is printed and null is returned.
	 */
	public byte[] getDerivedKey( byte[] salt, String _password ){
		byte[] password = null;
		int iteration = 5139;
		String prf = "HMACwithSHA1";
		
		PKCS5Manager pkcs5User = new PKCS5Manager();

		try {
			password = pkcs5User.createDerivedKey2( salt, _password, prf, iteration);
		} catch (INICoreException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}

		return password;
	}
	
	/**
	 * Returns the SHA1 digest, or null after logging a failure.
	 */
	public byte[] hash(byte[] hashmsg) {
		try {
			logger.debug("hashmsg: (hidden)");

			return (new INIMessageDigest()).doDigest(hashmsg, "SHA1");
		} catch (Exception e) {
			logger.error("hashmsg: (hidden)");
			logger.error("hashAlg: " + "SHA1");
			LogUtil.writeStackTrace(logger, e);
		}

		return null;
	}

	/**
	 * Same as the one-argument hash, but the caller names the algorithm.
	 */
	public byte[] hash(byte[] hashmsg, String hashAlg) {
		try {
			logger.debug("hashmsg: (hidden)");
			logger.debug("hashAlg: " + hashAlg);

			return (new INIMessageDigest()).doDigest(hashmsg, hashAlg);
		} catch (Exception e) {
			logger.error("hashmsg: (hidden)");
			logger.error("hashAlg: " + hashAlg);
			LogUtil.writeStackTrace(logger, e);
		}

		return null;
	}
}
