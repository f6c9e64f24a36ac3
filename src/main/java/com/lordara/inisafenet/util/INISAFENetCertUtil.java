/*
 * Loads X.509 certificates from files, URLs or byte arrays, turns them into Base64 text, reads and
 * writes raw files, and checks a certificate either by path validation or by matching the issuer's
 * O field. Loading, parsing and path validation are delegated to x509CertificateInfo, and the
 * methods here add logging and turn failures into null, false or a wrapped exception. The two
 * validate methods read Rfc3280Mode, CertValidatorPropertiesPath and Category from the given
 * Properties and then pick a check. Mode 1 runs x509CertificateInfo.validate; otherwise the
 * three-argument form falls back to VerifyCertIssuerDN, which relies on getOValue and parse. All
 * members are static and share only the logger.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.INISAFECore;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;
import com.lordara.inisafenet.exception.INISAFENetException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 인증서 검증, 인증서를 로드하고 읽는 기본적인 기능의 유틸리티 클래스.
 * 
 */
public class INISAFENetCertUtil {

	/***
	 * Certificate Begin String
	 */
	public static final String certBeginString = "-----BEGIN CERTIFICATE-----";
	/***
	 * Certificate End String
	 */
	public static final String certEndString = "-----END CERTIFICATE-----";

	/**
	 * Debug Logger
	 */
	private static Logger logger = Logger
			.getLogger("com.lordara.inisafenet.util.INISAFECertUtil");

	/**
	 * 인증서의 IssuerDN O필드가, 사용자가 지정한 O필드 값 중 하나와 일치하는지 검증하는 메소드이다.
	 * 
	 * <pre>
	 * 	certVerifyDn이 null이거나 빈 문자열이면 검증을 수행하지 않고 true를 반환한다.
	 * 
	 * 	if (VerifyCertIssuerDN(cert, &quot;yessign|signkorea|tradesign&quot;)) {
	 * 	// certIssuerDN verify success 
	 * 	} else {
	 * 	// certIssuerDN verify fail 
	 * 	}
	 * </pre>
	 * 
	 * @param xcert
	 *            검증 대상 인증서
	 * @param certVerifyDn
	 *            '|'로 구분된 발급자 DN의 O필드 값 목록 (예: signkorea|yessign|tradesign)
	 * @return boolean (인증서의 IssuerDN 일치 여부)
	 */
	public static boolean VerifyCertIssuerDN(X509Certificate xcert,
			String certVerifyDn) {
		// ret stays false unless a listed O value matches or the check is skipped. Any exception
		// in the try block, including one thrown by getOValue or parse, also leaves it false and
		// is only logged.
		boolean ret = false;
		String certIssuerDN = null;
		try {
			certIssuerDN = xcert.getIssuerDN().toString();
			// 인증서 발급자 DN CertVerifyDN속성값과 비교하여 동일 여부 확인한다.
			if (certVerifyDn != null) {
				// An empty list skips the check just as null does, but unlike null it logs
				// nothing.
				if (!(certVerifyDn.equals(""))) {
					// Issuer DN O필드값 추출
					String issureO = getOValue(certIssuerDN);
					// Matching is exact per token and ignores case: with certVerifyDn
					// "yessign|signkorea" and an issuer O of "SignKorea", the second token
					// matches. parse drops empty tokens, so a list of just "|" yields no tokens
					// and ret stays false.
					String[] verifyDN = parse(certVerifyDn);
					for (int i = 0; i < verifyDN.length; i++) {
						if (issureO.equalsIgnoreCase(verifyDN[i])) {
							ret = true;
							logger.debug("인증서 IssuerDN 검증에 성공했습니다. IssuerDN=["
									+ certIssuerDN + "]");
							break;
						}
					}
				} else {
					ret = true;
				}
				// Reached from both the empty and the non-empty branch, but only a non-empty list
				// with no match logs the configuration hint.
				if (!ret) {
					logger
							.error("설정 파일에서 CertVerifyDN 설정을 확인해주세요. CertVerifyDN=["
									+ certVerifyDn + "]");
					logger
							.error("예)CertVerifyDN=yessign|signkorea 형식으로 발급자 DN값의 o값을 기입해주세요.");
				}
			}
			// CertVerifyDN 설정이 없으면 검증을 수행하지 않는다.
			else {
				ret = true;
				logger
						.info("인증서 CertVerifyDN 검증을 수행하지 않습니다. CertVerifyDN 검증을 수행하기 위해서 설정 파일에 CertVerifyDN 설정을 추가해주세요. ");
				logger
						.info("예)CertVerifyDN=yessign|signkorea 형식으로 발급자 DN값의 o값을 기입해주세요.");
			}
		} catch (Exception e) {
			logger
					.error("인증서 IssuerDN 검증 시 오류가 발생했습니다. IssuerDN=[" + certIssuerDN
							+ "], CertVerifyDN=[" + certVerifyDn + "]");
			LogUtil.writeStackTrace(logger, e);
		}
		return ret;
	}

	/**
	 * <pre>
	 * 	  X509Certificate객체의 실제 값을 출력하기 위해 사용한다.
	 * 	  인증서를 BASE64 인코딩으로 출력한다.
	 * </pre>
	 * 
	 * @param cert
	 *            인코딩을 수행할 인증서
	 * @return 문자열로 변환된 인증서 정보
	 * @exception Exception
	 *                인코딩에 실패했을때
	 */
	public static String X509CertificateToStr(X509Certificate cert)
			throws Exception {
		// Same encoding as x509CertificateToPem, but a failure is logged and rethrown as a plain
		// Exception that carries only the original exception's text.
		try {
			byte[] certByte = Base64Util.encode(cert.getEncoded());
			return new String((certByte));
		} catch (Exception e) {
			logger.error("cert: " + cert);
			LogUtil.writeStackTrace(logger, e);
			throw new Exception(e.toString());
		}
	}

	/**
	 * CertificateFactory를 생성하여 반환한다.
	 * 
	 * @return CertificateFactory 객체
	 * @exception NoSuchProviderException
	 *                문제가 생겼을때
	 * @exception CertificateException
	 *                문제가 생겼을때
	 */
	private static CertificateFactory getCertificateFactory()
			throws NoSuchProviderException, CertificateException {
		// Builds an X.509 factory from the provider named by INISAFECore, so it throws
		// NoSuchProviderException if that provider is not registered.
		return CertificateFactory.getInstance("X.509", INISAFECore
				.getProviderName());
	}

	/**
	 * Certificate DN 정보에서 O필드 정보를 추출한다.
	 * 
	 * @param dn
	 *            입력 DN값
	 * @return String "CN=Class 2 CS Member,OU=VeriSign OCS Class 2 Individual
	 * CA, OU=VeriSign Trust Network, O=VeriSign Inc., C=US"와 같은 DN에서 O필드
	 *         정보 "VeriSign Inc."만 추출한다.
	 */
	public static String getOValue(String dn) {
		// Takes the text between the first "O=" and the next comma after it: for "CN=a,O=b,C=US",
		// firstIdx is 5, lastIdx is 8 and the result is substring(7, 8) = "b". The DN must contain
		// "O=" with a comma somewhere after it; otherwise an index of -1 reaches substring and it
		// throws.
		int firstIdx = dn.indexOf("O=");
		int lastIdx = dn.indexOf(",", firstIdx);
		String oValue = dn.substring(firstIdx + 2, lastIdx);
		return oValue;
	}

	/**
	 * <pre>
	 * 	파일로 저장된 DER 포맷의 인증서를 읽어서 X509Certificate 객체를 반환하는 메소드이다.
	 * </pre>
	 * 
	 * @param fileName
	 *            인증서 경로 및 이름
	 * @return cert 해당 파일로부터 읽어온 인증서, 실패 시 null
	 */
	public static X509Certificate loadCertFromFile(String fileName) {
		X509Certificate cert = null;
		try {
			logger.debug("cacerts: " + fileName);
			// Returns null rather than throwing when loading fails, so callers must check the
			// result.
			cert = x509CertificateInfo.loadCertificateFromFile(fileName);
		} catch (Exception e) {
			logger.error("fail to load cacerts: " + fileName, e);
			LogUtil.writeStackTrace(logger, e);
		}
		return cert;
	}

	/**
	 * urlStr 상의 인증서를 로드하여 반환한다.
	 * 
	 * @param urlStr
	 *            인증서 경로 및 이름
	 * @return X509Certificate, 실패 시 null
	 */
	public static X509Certificate loadCertFromURL(String urlStr) {
		X509Certificate cert = null;
		try {
			logger.debug("urlStr: " + urlStr);
			// Same null-on-failure contract as loadCertFromFile; fetching and parsing are left to
			// x509CertificateInfo.
			cert = x509CertificateInfo.loadCertFromURL(urlStr);
		} catch (Exception e) {
			logger.error("fail to load cert urlStr: " + urlStr, e);
			LogUtil.writeStackTrace(logger, e);
		}
		return cert;
	}

	/**
	 * byte[] 형식의 인증서를 X509Certificate 객체로 변환한다.
	 * 
	 * @param endUserCert
	 *            byte[] 형식의 인증서
	 * @return X509Certificate 객체
	 * @exception Exception
	 *                인증서를 X509Certificate로 변환하는 데 실패하는 등의 예외
	 *                상황이 발생했을때
	 */
	public static X509Certificate loadCertificate(byte[] endUserCert)
			throws Exception {
		try {
			// The input is hex-dumped at debug level on every call. On failure it is dumped again
			// at error level, then rethrown as a plain Exception carrying only the original's
			// text.
			logger.debug("cert: " + Hex.dumpHex(endUserCert));
			return x509CertificateInfo.loadCertificate(endUserCert);
		} catch (Exception e) {
			logger.error("fail to load cert: " + Hex.dumpHex(endUserCert));
			LogUtil.writeStackTrace(logger, e);
			throw new Exception(e.toString());
		}
	}

	/**
	 * <pre>
	 * 	파일로 저장된 DER 포맷의 인증서를 읽어서 X509Certificate 객체를 반환하는 메소드이다.
	 * </pre>
	 * 
	 * @param fileName
	 *            인증서 파일의 경로 및 이름
	 * @return cert X509Certificate 객체가 반환된다. 실패 시 null
	 */
	public static X509Certificate loadX509(String fileName) {
		X509Certificate cert = null;

		try {
			logger.debug("certName: " + fileName);
			// Performs the same load as loadCertFromFile; both catch branches log identically and
			// return null.
			cert = x509CertificateInfo.loadCertificateFromFile(fileName);
		} catch (IOException e) {
			logger.error("certName: " + fileName);
			LogUtil.writeStackTrace(logger, e);
			cert = null;
		} catch (Exception e) {
			logger.error("certName: " + fileName);
			LogUtil.writeStackTrace(logger, e);
			cert = null;
		}

		return cert;
	}

	/**
	 * '|'로 구분된 문자열을 토큰으로 나누어 배열에 넣는다.
	 * 
	 * @param src
	 *            나누려는 문자열
	 * @return tok 배열이 반환된다. 오류 시 null
	 */
	public static String[] parse(String src) {

		String[] tok = null;

		try {
			// StringTokenizer drops empty tokens, so "a||b" gives {"a", "b"}, and "" or "|" give
			// an empty array. countTokens is taken first so the array is sized exactly. A null src
			// throws inside the try, and the method then returns null.
			StringTokenizer st = new StringTokenizer(src, "|");

			int size = st.countTokens();

			tok = new String[size];

			int i = 0;

			while (st.hasMoreTokens()) {
				tok[i++] = st.nextToken();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tok;
	}

	/**
	 * fileName의 데이터를 읽고 byte[] 배열로 반환한다.
	 * 
	 * @param fileName
	 *            데이터를 읽을 파일의 경로 및 이름
	 * @return 파일로부터 읽은 데이터, 파일이 없으면 null
	 */
	public static byte[] readFile(String fileName) {
		logger.debug("fileName: " + fileName);
		byte[] data = null;
		FileInputStream in = null;
		try {
			// 파일 읽기
			File file = new File(fileName);
			in = new FileInputStream(file);

			// 파일의 크기만큼 버퍼 생성
			int length = in.available();
			if (length > Integer.MAX_VALUE) {
				throw new Exception(
						"파일의 크기가 최대 사이즈를 초과했습니다.input length="
								+ in.available() + ", IntegerMax length="
								+ Integer.MAX_VALUE);
			}
			// An empty file gives a zero-length buffer, and read on it returns 0, not -1, so an
			// empty file yields an empty array rather than the exception below.
			data = new byte[length];

			// data에 내용 저장
			if (in.read(data) < 0) {
				throw new INISAFENetException("file content not exist. ");
			}
		} catch (FileNotFoundException e) {
			// A missing file is logged without a stack trace and leaves data null; other failures
			// are logged with one.
			logger.error("파일을 찾을 수 없습니다: " + fileName);
		} catch (Exception e) {
			logger.error("파일 읽기 에러" + fileName);
			LogUtil.writeStackTrace(logger, e);
		} finally {
			// The stream is closed on every path, and a failure while closing is ignored so it
			// cannot replace the result.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored2) {
				}
			}
		}
		return data;
	}

	/**
	 * <pre>
	 * 	Rfc3280Mode가 1이면 CertValidatorPropertiesPath와 Category 설정을 이용해서 인증서 경로 검증을 수행한다.
	 * </pre>
	 * 
	 * @param endUserCert
	 *            사용자 인증서
	 * @param properties
	 *            Properties 객체
	 * @exception INISAFENetException
	 *                설정값이 없거나 검증에 실패했을때
	 */
	public static void validate(X509Certificate endUserCert,
			Properties properties) throws INISAFENetException {
		// With null properties the flag stays false and the method returns without any check.
		boolean rfc3280flag = false;// init value
		String validatorPath = null;
		String validatorCategory = null;
		if (properties != null) {
			// 프로퍼티에서 꺼낸 값이 없을 경우 INISAFENetException을 발생시킨다
			String mode = properties.getProperty("Rfc3280Mode", "0");
			if (mode == null) {
				throw new INISAFENetException("Rfc3280Mode is null!");
			}
			// A value that is not an integer makes parseInt throw NumberFormatException, which is
			// unchecked and reaches the caller unwrapped. Any value other than 1, such as 0 or 2,
			// turns path validation off.
			int rfc3280Mode = Integer.parseInt(mode);
			rfc3280flag = (rfc3280Mode == 1) ? true : false;
			logger.debug("Rfc3280Mode: " + rfc3280Mode);
			// Path and Category are required whenever properties is non-null, even when the mode
			// leaves path validation off.
			validatorPath = ((String) properties
					.getProperty("CertValidatorPropertiesPath"));
			if (validatorPath == null) {
				throw new INISAFENetException(
						"CertValidatorPropertiesPath is null!");
			}
			logger.debug("CertValidatorPropertiesPath: " + validatorPath);
			// get, unlike getProperty, reads only this table, so a Category held only in the
			// Properties' defaults is not seen here.
			validatorCategory = ((String) properties.get("Category"));
			if (validatorCategory == null) {
				throw new INISAFENetException("CertValidatorCategory is null!");
			}
			logger.debug("CertValidatorCategory: " + validatorCategory);
		}

		// 인증서 Path Validator 수행
		if (rfc3280flag) {
			// The exception thrown for a false result is caught by the handler below and replaced
			// by one with the same message. Callers therefore cannot tell a failed check from an
			// error inside validate.
			try {
				// flag가 true 이면 Validator api를 이용한 인증서 검증 로직을 수행
				if (!x509CertificateInfo.validate(endUserCert, validatorPath,
						validatorCategory)) {
					logger.error("인증서 경로 검증에 실패했습니다.");
					throw new INISAFENetException(
							" CertPathValidator Exception : "
									+ "server cert path validation is fail.");
				}
			} catch (Exception ex) {
				logger.error(" CertPathValidator Exception : "
						+ "server cert path validation is fail.", ex);
				LogUtil.writeStackTrace(logger, ex);
				throw new INISAFENetException(
						" CertPathValidator Exception : "
								+ "server cert path validation is fail.");
			}
		}
	}

	/**
	 * <pre>
	 * 	Rfc3280Mode가 1이면 CertValidatorPropertiesPath와 Category 설정을 이용해서 인증서 경로 검증을 수행하고,
	 * 	그렇지 않으면 certVerifyDn으로 인증서 발급자 DN의 O필드를 검증한다.
	 * 
	 *  Properties의 설명
	 *  Category : 검증할 인증서의 분류
	 *  Rfc3280Mode : 1이면 인증서 경로 검증을 수행한다. 기본값은 0
	 *  CertValidatorPropertiesPath : 인증서 검증 설정 파일의 Path
	 * </pre>
	 * 
	 * @param endUserCert
	 *            X509Certificate 객체
	 * @param properties
	 *            환경설정
	 * @param certVerifyDn
	 *            비교할 DN O필드 값 목록
	 * @return boolean 검증 결과
	 * @exception INISAFENetException
	 *                설정값이 없거나 검증 중 오류가 발생했을때
	 */
	public static boolean validate(X509Certificate endUserCert,
			Properties properties, String certVerifyDn)
			throws INISAFENetException {
		// Unlike the two-argument form, a path check that returns false is reported through the
		// return value; only exceptions become INISAFENetException.
		boolean result = false;
		boolean rfc3280flag = false;// init value
		String validatorPath = null;
		String validatorCategory = null;
		if (properties != null) {
			String mode = properties.getProperty("Rfc3280Mode", "0");
			if (mode == null) {
				throw new INISAFENetException("Rfc3280Mode is null!");
			}
			int rfc3280Mode = Integer.parseInt(mode);
			rfc3280flag = (rfc3280Mode == 1) ? true : false;
			logger.debug("Rfc3280Mode: " + rfc3280Mode);
			validatorPath = ((String) properties
					.getProperty("CertValidatorPropertiesPath"));
			if (validatorPath == null) {
				throw new INISAFENetException(
						"CertValidatorPropertiesPath is null!");
			}
			logger.debug("CertValidatorPropertiesPath: " + validatorPath);

			validatorCategory = ((String) properties.get("Category"));
			if (validatorCategory == null) {
				throw new INISAFENetException("CertValidatorCategory is null!");
			}
			logger.debug("CertValidatorCategory: " + validatorCategory);
		}

		// Exactly one check runs: path validation when Rfc3280Mode is 1, otherwise the issuer O
		// match. With null properties the O match runs.
		if (rfc3280flag) {
			try {
				// flag가 true 이면 Validator api를 이용한 인증서 검증 로직을 수행
				result = x509CertificateInfo.validate(endUserCert,
						validatorPath, validatorCategory);
				if (!result) {
					logger.error("인증서 경로 검증에 실패했습니다.");
				}
			} catch (Exception ex) {
				logger.error(" CertPathValidator Exception : "
						+ "server cert path validation is fail.", ex);
				LogUtil.writeStackTrace(logger, ex);
				throw new INISAFENetException(
						" CertPathValidator Exception : "
								+ "server cert path validation is fail.");
			}
		} else {
			try {
				// VerifyCertIssuerDN catches its own exceptions and returns false, so errors there
				// arrive here as a false result.
				result = VerifyCertIssuerDN(endUserCert, certVerifyDn);
				if (!result) {
					logger.error("인증서 IssureDN 검증에 실패했습니다.");
				}
			} catch (Exception ex) {
				logger.error("CertificateIssuerDN verify Fail!! ", ex);
				LogUtil.writeStackTrace(logger, ex);
				throw new INISAFENetException("CertificateIssuerDN verify Fail!! ");
			}
		}
		return result;
	}

	/**
	 * <pre>
	 * 	파일에 데이터를 write한다.
	 * 	Exception이 발생한 경우에도 리턴값이 없으므로 write 여부는 알려주지 않는다.
	 * </pre>
	 * 
	 * @param data
	 *            데이터의 내용
	 * @param fileName
	 *            데이터를 저장하려는 파일의 경로
	 */
	public static void writeFile(byte[] data, String fileName) {
		// The whole payload is hex-dumped at debug level before it is written.
		logger.debug("data: " + Hex.dumpHex(data));
		logger.debug("fileName: " + fileName);

		FileOutputStream out = null;

		// Opening FileOutputStream this way truncates an existing file, and a failure is only
		// printed by printStackTrace.
		try {
			// 파일 생성
			out = new FileOutputStream(fileName);

			// 데이타를 입력
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * x509 Certificate를 Base64 인코딩 문자열로 변환한다. (BEGIN/END 헤더는 붙이지 않는다.)
	 * 
	 * @param cert
	 *            변환하려는 x509 certificate
	 * @return String Base64 인코딩된 certificate
	 * @throws CertificateEncodingException
	 *             인증서 인코딩 도중 예외가 발행하였을 때
	 */
	public static String x509CertificateToPem(X509Certificate cert)
			throws CertificateEncodingException {
		// Unlike X509CertificateToStr, an encoding error passes straight to the caller as
		// CertificateEncodingException.
		byte[] certbyte = Base64Util.encode(cert.getEncoded());

		return new String((certbyte));
	}

}
