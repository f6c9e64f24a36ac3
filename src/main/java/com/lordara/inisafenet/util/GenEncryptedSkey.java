/*
 * Creates and checks an encrypted session-key file from the console. main reads an IV, a session
 * key of at least 16 characters and a password, then EncryptKey writes the file and DecryptKey
 * reads it back, prompting for the password a second time. Both methods turn the password into a
 * SEED key and IV with the same SHA1 hash chain, so a file can be opened only with the password
 * that wrote it. fileread and filewrite do the raw file I/O, and every digest goes through hash.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.util.LogUtil;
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

public class GenEncryptedSkey {
	private Logger logger;
	/**
	 * Both EncryptKey and DecryptKey pass this transform to INICipher, so the two must agree on it
	 * for a written file to decrypt.
	 */
	public static String algName = "SEED/CBC/PKCS5Padding";
	public GenEncryptedSkey() {
		logger = Logger.getLogger(this.getClass());
	}
	
	public static void main(String[] args) throws IOException{
		GenEncryptedSkey gk = new GenEncryptedSkey();
		String v_skey = "";
		String p_password = "";
		String v_password = "";
		
		String p_iv = null;
		
		
		// The IV line is not checked here; EncryptKey replaces any value whose byte length is not
		// exactly 16.
		System.out.println("< iv > Input the 16 chracter of the number,\n       If your value is wrong, default value will be default values. \n");
		System.out.print("Enter New iv :");
		BufferedReader iv_in = new BufferedReader(new InputStreamReader(System.in));
		p_iv = iv_in.readLine();
		
		
		System.out.println("\n< skey > Input the 16 chracter of the number,\n         If your value is wrong, default value will be random values.\n");
		BufferedReader skey_in = new BufferedReader(new InputStreamReader(System.in));
		
		
		// Repeats until the line has at least 16 characters. Longer input is accepted, but
		// EncryptKey copies only its first 16 bytes.
		int i = 1;
		while( i == 1 ){
			System.out.print("Enter New skey :");
			v_skey = skey_in.readLine();
			
			if( v_skey == null || v_skey.equals("")  ){
				System.out.print("please input 16 byte skey !!\n");
			} else if( v_skey.length() < 16 ){
				System.out.print("please input 16 byte skey !!\n");
			} else {
				i = 2;
			}
		}
		
		
		BufferedReader password_in = new BufferedReader(new InputStreamReader(System.in));
		int i2 = 1;
		
		while( i2 ==1 ){
			System.out.print("Enter New password :");
			p_password = password_in.readLine();
			
			if( p_password == null || p_password.equals("")  ){
				System.out.print("please input password !!\n");
			} else {
				i2 = 2;
			}
		}
				
		
		// The file is written by relative path, so it lands in the working directory and is read
		// back from the same path below.
		gk.EncryptKey(p_iv.getBytes(), v_skey.getBytes(), p_password.getBytes(), "EncryptKey2.der");
		
		BufferedReader password_in2 = new BufferedReader(new InputStreamReader(System.in));
		int i3 = 1;
		
		// This password is run through the same hash chain as the one used to encrypt, so a
		// different password yields a different key and IV.
		while( i3 ==1 ){
			System.out.print("Enter  password :");
			v_password = password_in.readLine();
			
			if( v_password == null || v_password.equals("") ){
				System.out.print("please input password !!\n");
			} else {
				i3 = 2;
			}
		}
		
		iv_in.close();
		skey_in.close();
		password_in.close();
		password_in2.close();
		
		// The decrypted plaintext is laid out as 16 IV bytes followed by the session key bytes, so
		// it is split at offset 16.
		byte[] v_plain = gk.DecryptKey(v_password.getBytes(), (gk.fileread("EncryptKey2.der")));
		
		byte[] r_iv = new byte[16];
		// With the usual 32-byte plaintext this gives a 16-byte r_skey (32 - 16).
		byte[] r_skey = new byte[v_plain.length - 16];
		
		System.arraycopy(v_plain, 0, r_iv, 0, 16);
		System.arraycopy(v_plain, 16, r_skey, 0, (v_plain.length - 16));
		
		System.out.println("iv     : "+ new String(r_iv) );
		System.out.println("skey   : "+ new String(r_skey) );
		System.out.println("success ok ~~");
		
	}
	
	/**
	 * Rebuilds the key and IV from the password with the same chain as EncryptKey, then decrypts
	 * enc with SEED under algName.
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
			// Trace, with d0 = hash(password): each pass hashes again, so at v_cnt 10 p_iv takes
			// d9 before it is rehashed, and after v_cnt 19 p_md holds d19, twenty SHA1 calls in
			// all. Each SHA1 digest is 20 bytes.
			if(v_cnt == 10) p_iv = v_md;

			p_md = hash(v_md);
			
			v_md = p_md;

			if(v_cnt == 19) break;

			v_cnt++;
			
		}
		
		return (new INICipher().Symmetric_decrypt(p_md, p_iv, algName, "SEED", enc));
	}
	
	
	/**
	 * Builds a 32-byte plaintext of IV plus session key, encrypts it with SEED under a key and IV
	 * taken from the password, and writes the ciphertext to filepaht.
	 */
	public boolean EncryptKey(byte[] p_iv, byte[] sessionkey, byte[] password, String filepaht)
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
		
		// Any IV that is not exactly 16 bytes long, including an empty one, is replaced by this
		// fixed 16-byte value.
		if(p_iv.length != 16)
		{
			p_iv = "INISAFE NETWORK.".getBytes();
		}

		int v_cnt = 1;

		// iterated SHA1 chain: the 10th digest becomes the IV, the last one the key
		while(true)
		{
			// This chain must stay step for step identical to DecryptKey's, or files written here
			// will no longer decrypt.
			if(v_cnt == 10) v_iv = v_md2;

			v_md = hash(v_md2);
			
			v_md2 = v_md;

			if(v_cnt == 19) break;

			v_cnt++;
		}

		// The plaintext is 16 IV bytes plus 16 key bytes, 32 in all. With PKCS5 padding and SEED's
		// 16-byte block this becomes 48 bytes of ciphertext.
		System.arraycopy(p_iv, 0, v_enc, 0, 16);
		// sessionkey must hold at least 16 bytes or arraycopy throws IndexOutOfBoundsException;
		// bytes past the 16th are dropped.
		System.arraycopy(sessionkey, 0, v_enc, 16, 16);

		byte[] enc = new INICipher().Symmetric_encrypt(v_md, v_iv, algName, "SEED", v_enc);

		return (filewrite(filepaht, enc));
	}
	
	
	/**
	 * Reads the whole file in 1024-byte chunks into memory. Open and read errors propagate as
	 * IOException after the streams are closed.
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
	 * Writes enc over any existing file at filepath. Errors are logged, not thrown, and the result
	 * is true in every case.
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
	 * Returns the SHA1 digest of hashmsg, or null after logging if INIMessageDigest throws.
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
	 * Same as hash(byte[]) but with the digest algorithm named by the caller.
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
