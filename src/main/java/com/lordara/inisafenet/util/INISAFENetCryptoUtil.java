/*
 * Wraps the library's digest, MAC, signature, key-loading and random-number classes behind methods
 * that log their inputs and mostly turn failures into null. Each instance holds a logger, an
 * INISecureRandom and a SecureRandom, all created in the constructor, so the random-number methods
 * reuse them across calls. Hash and MAC calls create a fresh INIMessageDigest or INIMAC each time.
 * Certificate checks delegate to x509CertificateInfo and signature checks to INISignature.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMAC;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISecureRandom;
import com.lordara.core.crypto.INISignature;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;

import java.io.FileInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Random;

/**
 * Hash, HMAC, local certificate load, private key load, random generation 등의
 * 간단한 CRYPTO 기능을 구현한 유틸리티 클래스.
 */
public class INISAFENetCryptoUtil {

	/**
	 * Debug Logger
	 */
	private Logger logger = null;

	/**
	 * INISecureRandom 객체
	 */
	INISecureRandom iniSR = null;

	/**
	 * Random 객체
	 */
	Random random = null;

	/**
	 * INISAFENetCryptoUtil 생성자
	 */
	public INISAFENetCryptoUtil() {
		// The Random field is given a SecureRandom, so makeSecureRandom(len, false) still draws
		// from a SecureRandom.
		logger = Logger
				.getLogger("com.lordara.inisafenet.util.INISAFECryptoUtil");
		iniSR = new INISecureRandom();
		random = new SecureRandom();
	}

	/**
	 * String 데이터에 대한 해시를 생성한다.
	 * 
	 * @param data
	 *            String 데이터
	 * @param type
	 *            해시 알고리즘
	 * @return byte[] 해시된 데이터
	 */
	public byte[] getDigest(String data, String type) {
		logger.debug("data: " + data);
		logger.debug("hashAlg: " + type);
		// getBytes uses the platform default charset, so the same text can hash differently on
		// hosts with different defaults.
		return getDigest(data.getBytes(), type);
	}

	/**
	 * byte[] 데이터에 대한 해시를 생성한다.
	 * 
	 * @param data
	 *            byte[] 데이터
	 * @param type
	 *            해시 알고리즘
	 * @return byte[] 해시된 데이터, 실패 시 null
	 */
	public byte[] getDigest(byte[] data, String type) {
		// A new INIMessageDigest per call keeps no digest state between calls. An unsupported type
		// or any other failure is logged with the input as hex and gives null.
		try {
			INIMessageDigest msgDigest = new INIMessageDigest();
			// INIMessageDigest를 이용하여, hashing 수행
			return msgDigest.doDigest(data, type);

		} catch (Exception e) {
			logger.error("message: " + Hex.dumpHex(data));
			logger.error("hashAlg: " + type);
			LogUtil.writeStackTrace(logger, e);
			return null;
		}
	}

	/**
	 * String data를 hmac 처리한다.
	 * 
	 * @param data
	 *            String 데이터
	 * @param hashAlg
	 *            해시 알고리즘
	 * @param random
	 *            HMAC 수행을 위한 키
	 * @param kLen
	 *            keyLen
	 * @param tLen
	 *            tagLen, 출력 길이
	 * @return byte[] hmac 처리된 데이터, 실패 시 null
	 */
	public byte[] getHMAC(String data, String hashAlg, byte[] random, int kLen,
			int tLen) {
		try {
			// INIMAC api 를 이용한 hmac 수행
			INIMAC msg_hmac = new INIMAC();

			// kLen and tLen pass unchanged to INIMAC. On failure only the key's length is logged,
			// not the key bytes.
			byte[] macData = msg_hmac.doMac(data, hashAlg, random, kLen, tLen);

			return macData;
		} catch (Exception e) {
			logger.error("data: " + data);
			logger.error("alg: " + hashAlg);
			logger.error("key length: " + (random == null ? "null" : String.valueOf(random.length)));
			logger.error("kLen: " + kLen + ", tLen" + tLen);
			LogUtil.writeStackTrace(logger, e);
			return null;
		}
	}

	/**
	 * byte[] data를 hmac 처리한다.
	 * 
	 * @param data
	 *            byte[] 데이터
	 * @param hashAlg
	 *            해시 알고리즘
	 * @param random
	 *            HMAC 수행을 위한 키
	 * @param kLen
	 *            keyLen
	 * @param tLen
	 *            tagLen, 출력 길이
	 * @return byte[] hmac 처리된 데이터, 실패 시 null
	 */
	public byte[] getHMAC(byte[] data, String hashAlg, byte[] random, int kLen,
			int tLen) {
		try {
			// INIMAC api 를 이용한 hmac 수행

			INIMAC msg_hmac = new INIMAC();

			// Same as the String form, except that the data is logged as hex on failure.
			byte[] macData = msg_hmac.doMac(data, hashAlg, random, kLen, tLen);

			return macData;
		} catch (Exception e) {
			logger.error("data: " + Hex.dumpHex(data));
			logger.error("alg: " + hashAlg);
			logger.error("key length: " + (random == null ? "null" : String.valueOf(random.length)));
			logger.error("kLen: " + kLen + ", tLen" + tLen);
			LogUtil.writeStackTrace(logger, e);
			return null;
		}
	}

	/**
	 * 설정된 해시 알고리즘에 대해 해시 크기를 계산한다.
	 * 
	 * @param alg
	 *            해시 알고리즘
	 * @return int 해시 출력의 바이트 크기, 알 수 없는 알고리즘이면 0
	 */
	public int getHashAlgorithmSize(String alg) {
		// Maps a name to its output length in bytes, ignoring case and accepting the name with or
		// without a hyphen: "SHA-256" and "sha256" both give 32. Any other name gives 0, and a
		// null name throws NullPointerException.
		int size = 0;

		if (alg.equalsIgnoreCase("md5")) {
			size = 16;
		} else if (alg.equalsIgnoreCase("sha1")
				|| alg.equalsIgnoreCase("sha-1"))
		{
			size = 20;
		} else if (alg.equalsIgnoreCase("has-160")
				|| alg.equalsIgnoreCase("has160"))
		{
			size = 20;
		} else if (alg.equalsIgnoreCase("sha-224")
				|| alg.equalsIgnoreCase("sha224")) {
			size = 28;
		} else if (alg.equalsIgnoreCase("sha-256")
				|| alg.equalsIgnoreCase("sha256")) {
			size = 32;
		} else if (alg.equalsIgnoreCase("sha-384")
				|| alg.equalsIgnoreCase("sha384")) {
			size = 48;
		} else if (alg.equalsIgnoreCase("sha-512")
				|| alg.equalsIgnoreCase("sha512")) {
			size = 64;
		}
		return size;
	}

	/**
	 * 로컬 파일로 저장된 인증서를 문자열로 load 한다.
	 * 
	 * @param fileName
	 *            인증서 경로 및 이름
	 * @return String 파일로 저장된 인증서의 내용
	 * @throws Exception
	 *             파일 읽기에 실패했을때
	 */
	public String loadLocalCert(String fileName) throws Exception {
		// Returns the whole file as text in the platform default charset. Any failure, including a
		// missing file, is rethrown inside a new Exception with the cause attached.
		String data = new String();

		FileInputStream in = null;

		try {
			// 인증서 읽기
			in = new FileInputStream(fileName);

			// 파일의 크기만큼 버퍼 생성
			int length = in.available();
			if (length > Integer.MAX_VALUE) {
				throw new Exception("파일이 너무 큽니다.");
			}
			byte[] dat = new byte[length];

			// data에 내용 저장
			in.read(dat);
			data = new String(dat);
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
		return data;
	}

	/**
	 * 로컬 파일로 저장된 개인키를 load 한다.
	 * 
	 * @param priFileName
	 *            키 경로 및 이름
	 * @param passwd
	 *            키에 대한 비밀번호
	 * @param pkHashType
	 *            알고리즘 (로그에만 사용)
	 * @return PrivateKey 파일로부터 읽은 개인키
	 * @throws Exception
	 *             키 로드에 실패했을때
	 */
	public PrivateKey loadPrivateKey(String priFileName, char[] passwd,
			String pkHashType) throws Exception {
		PrivateKey prikey = null;
		try {
			logger.debug("fileName: " + priFileName);
			// A null passwd throws here and is rethrown as a plain Exception. The password reaches
			// INIHandlerKeyPair converted to a String.
			logger.debug("password: " + passwd.toString());
			logger.debug("alg: " + pkHashType);
			prikey = INIHandlerKeyPair.loadPrivateKey(priFileName, new String(
					passwd));

		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw new Exception(e.toString());
		}

		return prikey;
	}

	/**
	 * 20 바이트의 SecureRandom을 생성한다.
	 * 
	 * @return byte[] 생성된 20 바이트의 SecureRandom, 실패 시 null
	 */
	public byte[] makeSecureRandom() {

		byte[] data = null;
		try {
			// INISecureRandom을 이용하여 안전한 20바이트 난수 생성
			data = iniSR.doSecureRandom(20);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			return null;
		}
		return data;
	}

	/**
	 * 주어진 길이의 SecureRandom을 생성한다.
	 * 
	 * @param len
	 *            SecureRandom의 길이
	 * @return byte[] 생성된 SecureRandom, 실패 시 null
	 */
	public byte[] makeSecureRandom(int len) {
		byte[] data = null;
		try {
			data = iniSR.doSecureRandom(len);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			return null;
		}
		return data;
	}

	/**
	 * 주어진 길이의 SecureRandom 또는 Random를 생성한다.
	 * 
	 * @param len
	 *            SecureRandom 또는 Random의 길이
	 * @param flag
	 *            SecureRandom or Random 선택 flag
	 * @return byte[] 생성된 SecureRandom 또는 Random
	 * @throws Exception
	 */
	public byte[] makeSecureRandom(int len, boolean flag) throws Exception {
		// A negative len throws NegativeArraySizeException here, and nothing catches it. With flag
		// true, the preallocated array is replaced by the one INISecureRandom returns; with false,
		// the shared SecureRandom field fills it in place.
		byte[] data = new byte[len];
		if (flag) {
			// flag 가 true인 경우 설정한 길이 바이트의 SecureRandom을 생성한다.
			data = iniSR.doSecureRandom(len);
		} else {
			random.nextBytes(data);
		}
		return data;
	}

	/**
	 * SecureRandom 또는 Random를 생성한다.
	 * 
	 * @param flag
	 *            SecureRandom or Random 선택 flag
	 * @return byte[] 생성된 SecureRandom 또는 20 바이트 Random
	 * @throws Exception
	 */
	public byte[] makeSecureRandom(boolean flag) throws Exception {
		// With flag true, the length comes from INISecureRandom's no-argument call, not from this
		// 20-byte array. With false, a new local SecureRandom that shadows the field fills exactly
		// 20 bytes.
		byte[] data = new byte[20];
		if (flag) {
			// flag 가 true인 경우 SecureRandom을 생성한다.
			data = iniSR.doSecureRandom();
		} else {
			Random random = new SecureRandom();
			random.nextBytes(data);
		}
		return data;
	}

	/**
	 * caCert로 subCert를 검증하고, 실패하면 예외를 던진다.
	 */
	public void verifyCert(X509Certificate subCert, X509Certificate caCert)
			throws Exception {
		// A failed check throws an Exception with no message, so callers learn only that subCert
		// did not verify against caCert.
		boolean result = x509CertificateInfo.verifyCert(subCert, caCert);
		if (result == false) {
			throw new Exception();
		}
	}

	public boolean verifyServerCert(X509Certificate certificate, String s)
			throws Exception {
		return x509CertificateInfo.verifyServerCert(certificate, s);
	}

	/**
	 * 공개키로 서명 데이터를 검증한다.
	 * 
	 * @param signData
	 *            서명 데이터
	 * @param signPubKey
	 *            서명 검증에 사용할 공개키
	 * @param data
	 *            서명된 원본 데이터
	 * @param signAlg
	 *            서명 알고리즘
	 * @return 서명 검증 결과 (true or false)
	 * @exception Exception
	 *                서명 검증 중 오류가 발생했을때
	 */
	public boolean verifySignature(byte[] signData, PublicKey signPubKey,
			byte[] data, String signAlg) throws Exception {
		// INISignature takes the arguments in a different order from this method: key, original
		// data, algorithm, then signature.
		return new INISignature().doVerify(signPubKey, data, signAlg, signData);
	}
}
