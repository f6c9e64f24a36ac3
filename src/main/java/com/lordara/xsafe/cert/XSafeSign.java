package com.lordara.xsafe.cert;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inisafesign.INISAFESign;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.FileNotFoundException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * XSafeSign 클래스는 전자 서명을 생성하고 서명값과 원문을 포함한 전자서명값(SignedData)를 생성하는 클래스이다.
 * 또한 이용기관서버에서 이용자인증을 위한 서명값을 생성한다.
 */
public class XSafeSign {

	// codes 배열로부터 오류 코드 문자열을 만든다.
	private static String decodeText(int offset, int base, int lengthKey) {
		// The first output byte is 50 - base * 4. Each later byte is the previous one plus
		// table[index] + 2, so the table holds differences, not characters.
		int value = 50 - base * 4;
		int pos = 0;
		byte[] table = codes;
		// Reading starts at offset * 3 + 4 and moves forward one entry per output byte after the
		// first.
		int index = offset * 3 + 4;

		// The output length is 4 - lengthKey * 3. The loop returns as soon as that many bytes are
		// written.
		byte[] out = new byte[4 - lengthKey * 3];
		if (table == null) {
			int start = index;
			index++;
			value = start + out.length + 2;
		}
		do {
			out[pos++] = (byte) value;
			if (pos == out.length)
				return new String(out, 0);
			value = value + table[index++] + 2;
		} while (true);
	}

	/**
	 * These settings are static and shared by every call in the process. A null or empty value
	 * leaves the algorithm already set on ini untouched.
	 */
	private static void applySignatureAlgs(final INISAFESign ini) {

		if (signatureHashAlg != null && !"".equals(signatureHashAlg)) {
			ini.setSignatureHashAlg(signatureHashAlg);
		}

		if (signatureAlg != null && !"".equals(signatureAlg)) {
			ini.setSignatureAlg(signatureAlg);
		}

	}

	private static byte[] signInternal(String certPathOrName, byte[] certBuf,
			String privKeyPathOrName, byte[] privKeyBuf, String keypadType,
			byte[] message, String addInfo, boolean cms, int encMode) {
		try {
			// The password is decrypted before the certificate and key are loaded, but it is only
			// cleared by the finally block around the signing call further down.
			char[] pwd = KeyPadCipher.decryptByMode(keypadType, encMode);
			// A non-null certPathOrName always wins and certBuf is then ignored. The public
			// callers pass exactly one of the two and leave the other null.
			X509Certificate x509 = (certPathOrName != null)?x509CertificateInfo
					.loadCertificateFromFile(certPathOrName)
					: x509CertificateInfo.loadCertificate(certBuf);

			byte[] plainData = null;

			try {
				if (false) {
					throw (FileNotFoundException) null;
				}
				// The key source is chosen the same way: a non-null privKeyPathOrName is read from
				// file, otherwise privKeyBuf is used as given.
				if (privKeyPathOrName != null)
					plainData = CertUtil.filePathToByteArray(privKeyPathOrName);
				else
					plainData = privKeyBuf;
			} catch (NullPointerException err) {
				IniSafeLog.error(err.toString());
				// A NullPointerException while reading the key is logged and reported under the
				// code built from codes[1]. A missing file is reported under the code built from
				// codes[9].
				throw new INIXSAFEException(err.toString(),
						decodeText(codes[1], codes[1], codes[1]));
			} catch (FileNotFoundException err) {
				IniSafeLog.error(err.toString());
				throw new INIXSAFEException(err.toString(),
						decodeText(codes[9], codes[1], codes[1]));
			}

			INISAFESign ini = new INISAFESign();
			// The hash algorithm is first taken from the certificate, then applySignatureAlgs may
			// replace it. If the two calls are swapped, the certificate's hash always overrides
			// the value set through setSignatureHashAlg.
			ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(x509));
			applySignatureAlgs(ini);
			try {
				return ini.signAndRemovePlainData(x509, plainData, pwd,
						message, addInfo, cms);
			} catch (Exception err) {
				// Precise rethrow keeps the exception's own type, so no throws clause is needed.
				// The finally block clears pwd on both the success and failure paths.
				throw err;
			} finally {
				Arrays.fill(pwd, (char) 0);
			}
		} catch (Throwable thrown) {
			// Every Throwable, checked exceptions and Errors included, reaches the caller
			// unchanged and unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final boolean bypass) {
		// The deprecated overloads pass the keypad result on as a String instead of a decrypted
		// char[]. How bypass changes it is decided inside decryptIfNeeded.
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		final INISAFESign ini = new INISAFESign();
		// The hash algorithm is looked up from the certificate path before the shared settings are
		// applied.
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.authSign(certPathOrName, privKeyPathOrName, newKeypadType,
				message);
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			int mode) throws INIXSAFEException {
		return authSign(certPathOrName, privKeyPathOrName, keypadType, message,
				"", false, mode);
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			String addInfo, int mode) throws INIXSAFEException {

		return authSign(certPathOrName, privKeyPathOrName, keypadType, message, addInfo, false, mode);

	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			String addInfo, boolean cms, int mode) throws INIXSAFEException {

		byte[] certBytes = null;
		byte[] privKeyBytes = null;
		try {
			if (false) {
				throw (FileNotFoundException) null;
			}
			// Both files are read into memory here, and signing happens in the byte[] overload. A
			// failure on either file throws before the password is decrypted.
			certBytes = CertUtil.filePathToByteArray(certPathOrName);
			privKeyBytes = CertUtil.filePathToByteArray(privKeyPathOrName);
		} catch (NullPointerException err) {
			IniSafeLog.error(err.toString());
			// This uses the same error codes as the other file-reading paths: codes[1] for a
			// NullPointerException, codes[9] for a missing file.
			throw new INIXSAFEException(err.toString(),
					decodeText(codes[1], codes[1], codes[1]));
		} catch (FileNotFoundException err) {
			IniSafeLog.error(err.toString());
			throw new INIXSAFEException(err.toString(),
					decodeText(codes[9], codes[1], codes[1]));
		}
		// The hash algorithm will come from certBytes, not from certPathOrName.
		return authSign(certBytes, privKeyBytes, keypadType, message, addInfo,
				cms, mode);

	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			boolean cms, int mode) throws INIXSAFEException {
		return authSign(certPathOrName, privKeyPathOrName, keypadType, message,
				"", cms, mode);
	}

	/**
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final boolean cms, final boolean bypass) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.authSign(certPathOrName, privKeyPathOrName, newKeypadType,
				message, cms);
	}

	/**
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final String addInfo, final boolean bypass) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.authSign(certPathOrName, privKeyPathOrName, newKeypadType,
				message, addInfo);
	}

	/**
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final String addInfo, final boolean cms,
			final boolean bypass) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.authSign(certPathOrName, privKeyPathOrName, newKeypadType,
				message, addInfo, cms);
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서
	 * @param privKeyPathOrName 이용자개인키
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param addInfo2 두 번째 추가 정보
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			String addInfo, String addInfo2, int mode) {
		return authSign(certPathOrName, privKeyPathOrName, keypadType, message,
				addInfo, addInfo2, "", false, mode);
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서
	 * @param privKeyPathOrName 이용자개인키
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param addInfo2 두 번째 추가 정보
	 * @param addInfo3 세 번째 추가 정보
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			String addInfo, String addInfo2, String addInfo3, int mode) {
		return authSign(certPathOrName, privKeyPathOrName, keypadType, message,
				addInfo, addInfo2, addInfo3, false, mode);
	}

	/**
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final String addInfo, final String addInfo2,
			final String addInfo3, final boolean bypass) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		// Unlike most deprecated overloads, this one sets no hash algorithm and does not apply the
		// shared signature settings.
		return new INISAFESign().authSign(certPathOrName, privKeyPathOrName,
				newKeypadType, message, addInfo, addInfo2, addInfo3);
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서
	 * @param privKeyPathOrName 이용자개인키
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param addInfo2 두 번째 추가 정보
	 * @param addInfo3 세 번째 추가 정보
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			String addInfo, String addInfo2, String addInfo3, boolean cms,
			int mode) {
		// This path sets neither a hash algorithm nor the shared signature settings on ini. Only
		// the mode-based overloads with addInfo2 and addInfo3 arrive here.
		char[] pwd = KeyPadCipher.decryptByMode(keypadType, mode);
		INISAFESign ini = new INISAFESign();
		try {
			return ini.authSign(certPathOrName, privKeyPathOrName, pwd,
					message, addInfo, addInfo2, addInfo3, cms);
		} catch (Exception err) {
			throw err;
		} finally {
			// The decrypted password is overwritten with zeros whether authSign returns or throws.
			Arrays.fill(pwd, (char) 0);
		}
	}

	/**
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final String addInfo, final String addInfo2,
			final String addInfo3, final boolean cms, final boolean bypass) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		// Like the overload above, this path leaves the algorithms at the defaults of a new
		// INISAFESign.
		return new INISAFESign().authSign(certPathOrName, privKeyPathOrName,
				newKeypadType, message, addInfo, addInfo2, addInfo3, cms);
	}

	/**
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final String addInfo, final String addInfo2,
			final boolean bypass) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		return new INISAFESign().authSign(certPathOrName, privKeyPathOrName,
				newKeypadType, message, addInfo, addInfo2);
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certPathOrName 이용자인증서
	 * @param privKeyPathOrName 이용자개인키
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param addInfo2 두 번째 추가 정보
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(String certPathOrName,
			String privKeyPathOrName, String keypadType, byte[] message,
			String addInfo, String addInfo2, boolean cms, int mode) {
		return authSign(certPathOrName, privKeyPathOrName, keypadType, message,
				addInfo, addInfo2, "", cms, mode);
	}

	/**
	 * @deprecated. Instead of using deprecated APIs, use {@link XSafeSign#authSign(String , String , String, byte[], int )}. 
	 */
	@Deprecated
	public static byte[] authSign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final String addInfo, final String addInfo2,
			final boolean cms, final boolean bypass) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType, bypass);
		return new INISAFESign().authSign(certPathOrName, privKeyPathOrName,
				newKeypadType, message, addInfo, addInfo2, cms);
	}

	/**
	 * 이 메소드는 이용자가 입력한 패스워드의 키패드보안 종류에 따라 이용기관서버에서
	 * 이용자인증을 위한 서명값을 생성하는 메소드이다.
	 * @param certBytes 이용자인증서(*.cer) 바이트 배열
	 * @param privKeyBytes 이용자개인키(*.key) 바이트 배열
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] authSign(byte[] certBytes, byte[] privKeyBytes,
			String keypadType, byte[] message, String addInfo, boolean cms,
			int mode) {
		// The password is decrypted only after the other arguments are fixed. Clearing it in
		// finally covers every exit from the signing call.
		char[] pwd = KeyPadCipher.decryptByMode(keypadType, mode);
		INISAFESign ini = new INISAFESign();
		// The certificate-derived hash is set first so that a value from setSignatureHashAlg can
		// still replace it in applySignatureAlgs.
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certBytes));
		applySignatureAlgs(ini);
		try {
			return ini.authSign(certBytes, privKeyBytes, pwd, message, addInfo,
					cms);
		} catch (Exception err) {
			throw err;
		} finally {
			// Clearing the password here only affects this char[] instance.
			Arrays.fill(pwd, (char) 0);
		}
	}

	/**
	 * 서명을 위한 알고리즘을 설정한다.
	 */
	static public void setSignatureAlg(final String signatureAlg) {
		// This takes effect for every later sign or authSign call that runs applySignatureAlgs. An
		// empty string switches the override off.
		XSafeSign.signatureAlg = signatureAlg;
	}

	/**
	 * 서명을 위한 해쉬 알고리즘을 설정한다.
	 */
	static public void setSignatureHashAlg(final String signatureHashAlg) {
		// Any non-empty value here overrides the hash algorithm derived from the certificate in
		// all overloads that call applySignatureAlgs.
		XSafeSign.signatureHashAlg = signatureHashAlg;
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(String certPathOrName, String privKeyPathOrName,
			String keypadType, String message, int mode) throws Exception {

		// String.getBytes() with no argument uses the platform default charset. The signed bytes,
		// and so the signature, depend on that setting.
		return sign(certPathOrName, privKeyPathOrName, keypadType,
				message.getBytes(), mode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final String message, final boolean bypassManaging) {

		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.sign(certPathOrName, privKeyPathOrName, newKeypadType,
				message);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(String certPathOrName, String privKeyPathOrName,
			String keypadType, byte[] message, int mode) throws Exception {

		// Overloads without these arguments pass addInfo as "" and cms as false.
		return sign(certPathOrName, privKeyPathOrName, keypadType, message, "",
				false, mode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final boolean bypassManaging) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.sign(certPathOrName, privKeyPathOrName, newKeypadType,
				message);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(String certPathOrName, String privKeyPathOrName,
			String keypadType, byte[] message, String addInfo, boolean cms,
			int mode) throws Exception {

		// The certificate and key files are read before the keypad password is decrypted, which
		// happens in the X509Certificate overload. A read failure therefore ends the call without
		// decrypting anything.
		X509Certificate x509 = x509CertificateInfo
				.loadCertificateFromFile(certPathOrName);
		byte[] plainData = null;
		try {
			if (false) {
				throw (FileNotFoundException) null;
			}
			plainData = CertUtil.filePathToByteArray(privKeyPathOrName);
		} catch (NullPointerException err) {
			IniSafeLog.error(err.toString());
			throw new INIXSAFEException(err.toString(),
					decodeText(codes[1], codes[1], codes[1]));
		} catch (FileNotFoundException err) {
			IniSafeLog.error(err.toString());
			throw new INIXSAFEException(err.toString(),
					decodeText(codes[9], codes[1], codes[1]));
		}
		// The certificate's hash algorithm is derived from the loaded X509Certificate, not from
		// the path.
		return sign(x509, plainData, keypadType, message, addInfo, cms, mode);

	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final String addInfo,
			final boolean cms, final boolean bypassManaging) {

		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);

		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.sign(certPathOrName, privKeyPathOrName, newKeypadType,
				message, addInfo, cms);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param certPathOrName 이용자인증서 파일(*.cer) 경로
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(String certPathOrName, String privKeyPathOrName,
			String keypadType, byte[] message, boolean cms, int mode)
			throws Exception {

		return sign(certPathOrName, privKeyPathOrName, keypadType, message, "",
				cms, mode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final String certPathOrName,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final boolean cms,
			final boolean bypassManaging) {

		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certPathOrName));
		applySignatureAlgs(ini);
		return ini.sign(certPathOrName, privKeyPathOrName, newKeypadType,
				message, cms);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param x509 X509Certificate object
	 * @param privKeyPathOrName 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(X509Certificate x509, String privKeyPathOrName,
			String keypadType, byte[] message, int mode)
			throws INIXSAFEException {

		byte[] plainData = null;
		try {
			if (false) {
				throw (FileNotFoundException) null;
			}
			// Only the key is read from file here. The certificate is already an object supplied
			// by the caller.
			plainData = CertUtil.filePathToByteArray(privKeyPathOrName);
		} catch (NullPointerException err) {
			IniSafeLog.error(err.toString());
			throw new INIXSAFEException(err.toString(),
					decodeText(codes[1], codes[1], codes[1]));
		} catch (FileNotFoundException err) {
			IniSafeLog.error(err.toString());
			throw new INIXSAFEException(err.toString(),
					decodeText(codes[9], codes[1], codes[1]));
		}
		// addInfo defaults to "" and cms to false, matching the other short overloads.
		return sign(x509, plainData, keypadType, message, "", false, mode);

	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final X509Certificate x509,
			final String privKeyPathOrName, final String keypadType,
			final byte[] message, final boolean bypassManaging) {

		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(x509));
		applySignatureAlgs(ini);
		return ini.sign(x509, privKeyPathOrName, newKeypadType, message);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param x509 X509Certificate object
	 * @param plainData 개인키 byte array
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(X509Certificate x509, byte[] plainData,
			String keypadType, byte[] message, int mode) {
		return sign(x509, plainData, keypadType, message, "", false, mode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param x509 X509Certificate object
	 * @param privateKey 개인키 byte array
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(X509Certificate x509, byte[] privateKey,
			String keypadType, byte[] message, String addInfo, boolean cms,
			int mode) {
		// This is the shared endpoint for the mode-based sign overloads. Each of them ends here
		// with an X509Certificate and the private key bytes.
		char[] pwd = KeyPadCipher.decryptByMode(keypadType, mode);
		INISAFESign ini = new INISAFESign();
		// The order matters: the certificate's hash first, then the shared settings, so configured
		// values take precedence.
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(x509));
		applySignatureAlgs(ini);
		try {
			return ini.sign(x509, privateKey, pwd, message, addInfo, cms);
		} catch (Exception err) {
			throw err;
		} finally {
			// The password array is zeroed on every exit from the signing call.
			Arrays.fill(pwd, (char) 0);
		}
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final X509Certificate x509,
			final byte[] privateKey, final String keypadType,
			final byte[] message, final boolean bypassManaging) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(x509));
		applySignatureAlgs(ini);
		return ini.sign(x509, privateKey, newKeypadType, message);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param certBytes 이용자 인증서 파일 byte array
	 * @param privKeyBytes 이용자 개인키 파일 byte array
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(byte[] certBytes, byte[] privKeyBytes,
			String keypadType, byte[] message, int mode) {
		return sign(certBytes, privKeyBytes, keypadType, message, false, mode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param certBytes 이용자 인증서 byte array
	 * @param privKeyBytes 이용자 개인키 byte arry
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param cms cms 형식 여부
	 * @param encMode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(byte[] certBytes, byte[] privKeyBytes,
			String keypadType, byte[] message, String addInfo, boolean cms,
			int encMode) {

		// The certificate bytes are parsed once here. The hash algorithm is then derived from the
		// parsed certificate in the X509Certificate overload.
		X509Certificate x509;
		try {
			x509 = x509CertificateInfo.loadCertificate(certBytes);
		} catch (java.security.cert.CertificateException err) {
			throw sneakyThrow(err);
		}
		return sign(x509, privKeyBytes, keypadType, message, addInfo, cms,
				encMode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final byte[] certBytes,
			final byte[] privKeyBytes, final String keypadType,
			final byte[] message, final String addInfo,
			final boolean cms, final boolean bypassManaging) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certBytes));
		applySignatureAlgs(ini);

		return ini.sign(certBytes, privKeyBytes, newKeypadType, message,
				addInfo, cms);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final byte[] certBytes,
			final byte[] privKeyBytes, final String keypadType,
			final byte[] message, final boolean bypassManaging) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certBytes));
		applySignatureAlgs(ini);
		return ini.sign(certBytes, privKeyBytes, newKeypadType, message);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.
	 * @param certPathOrName 이용자 인증서 byte array
	 * @param privKeyPathOrName 이용자 개인키 byte arry
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param cms cms 형식 여부
	 * @param mode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] sign(byte[] certPathOrName, byte[] privKeyPathOrName,
			String keypadType, byte[] message, boolean cms, int mode) {

		return sign(certPathOrName, privKeyPathOrName, keypadType, message, "",
				cms, mode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 서명하고, 서명값이 포함된 전자서명값을 생성한다.<br>
	 * 이때 사용되는 인증서 및 개인키는 전달인자로 받아서 사용한다.<br>
	 * @deprecated. Instead of using deprecated APIs, use
	 *              {@link XSafeSign#sign(String , String , String , String , int )}
	 *              .
	 */
	@Deprecated
	public static byte[] sign(final byte[] certBytes,
			final byte[] privKeyBytes, final String keypadType,
			final byte[] message, final boolean cms,
			final boolean bypassManaging) {
		String newKeypadType = KeyPadCipher.decryptIfNeeded(keypadType,
				bypassManaging);
		INISAFESign ini = new INISAFESign();
		ini.setSignatureHashAlg(CertUtil.getHashAlgorithm(certBytes));
		applySignatureAlgs(ini);
		return ini.sign(certBytes, privKeyBytes, newKeypadType, message, cms);
	}

	/**
	 * 이 메소드는 입력받은 원문을 INISAFESign의 signAndRemovePlainData로 서명하여 전자서명값을 생성한다.<br>
	 * @param certPath 이용자인증서 파일(*.cer) 경로
	 * @param pkPath 이용자개인키 파일(*.key) 경로
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param cms cms 형식 여부
	 * @param encMode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] signAndRemovePlainData(String certPath, String pkPath,
			String keypadType, byte[] message, String addInfo, boolean cms,
			int encMode) {
		// The buffers are passed as null so that signInternal uses both paths.
		return signInternal(certPath, null, pkPath, null, keypadType, message,
				addInfo, cms, encMode);
	}

	/**
	 * 이 메소드는 입력받은 원문을 INISAFESign의 signAndRemovePlainData로 서명하여 전자서명값을 생성한다.<br>
	 * @param certBytes 이용자 인증서 파일 byte array
	 * @param privKeyBytes 이용자 개인키 파일 byte array
	 * @param keypadType 키패드보안 종류
	 * @param message 서명할 메시지
	 * @param addInfo 추가 정보
	 * @param cms cms 형식 여부
	 * @param encMode 키패드보안 모드
	 * @return 이 메소드는 byte array로 결과를 리턴한다.
	 */
	public static byte[] signAndRemovePlainData(byte[] certBytes,
			byte[] privKeyBytes, String keypadType, byte[] message,
			String addInfo, boolean cms, int encMode) {
		// The paths are passed as null so that signInternal uses both buffers. A null certBytes
		// with a null path leaves nothing to load from.
		return signInternal(null, certBytes, null, privKeyBytes, keypadType,
				message, addInfo, cms, encMode);
	}

	// 검사 예외를 throws 선언 없이 그대로 다시 던진다.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static String signatureAlg = "";

	private static String signatureHashAlg = "";

	/**
	 * decodeText reads this as a running sum starting at an offset. Changing one entry shifts
	 * every later byte decoded from that position.
	 */
	private static final byte codes[] = { 25, 0, -46, -76, -4, -2, 4, -4, -2, 1 };

}
