/*
 * Copies a certificate's private key file to a path derived from the original and changes the
 * copy's password, finding the certificate by index in the CertificateManager's list.
 * getPrivateKeyPath computes the target path, and createPrivateKeyForSPinPad copies the file
 * there, converts both passwords through KeyPadCipher and calls CertUtil.changePassword. Error
 * messages are rebuilt at runtime by decodeText from keyTable. A static key string, read and
 * written through getKey and setKey, is shared by every instance.
 */
package com.lordara.xsafe.util;

import com.lordara.xsafe.cert.CertInfo;
import com.lordara.xsafe.cert.CertUtil;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SPinPadUtil {
	
	/**
	 * Static, so setKey changes the value seen by all instances and threads; it starts out empty.
	 */
	private static String key = "";

	// 문자열 복원용 차분 테이블
	private static final short[] keyTable =  {26, -55, -127, 77, 10889, -17689, 13602, 5022, 2118, -12494, 18257, 1978, -3105,
            -8882, 17942, -13818, 17000, 2847, 6139, 2034, -17724, 2076, 2049, 2045, 2092, 10889, -17689, 13602, 5022,
            2118, -12494, 15344, 3336, -12494, 17942, -13818, 17000, 2847, 6139, 2034, -17724, 2076, 2049, 2045, 2092,
            2071, 13602, 5022, 2118, -12494, 19257, 1111, -14182, 16157, -12033, 16906, 5338, 5478, -19474, 19474, 845,
            -3181, 5990, 2905, 6139, 2034, -17724, 2072, 2064, 2055, 2089, 2065, 2037, 2057, 2092, 2028, 2071, 2121,
            2001, 2068, 2042, 2064, 2062, 2057, 2064, 2062, 2059, 2071, 2049, 2045, 2092, 2054, 2072, 2064, 2055, 2092,
            2028, 2071, 2121, 2001, 2068, 2042};
	
    private static int mask = 0xcb;
	
	private CertificateManager certManager = null;
	
	public SPinPadUtil(CertificateManager certManager) {
		this.certManager = certManager;
	}

    // 테이블의 차분값을 누적하여 문자열을 복원한다.
    private static String decodeText(int base, int offset, int trim) {
        // Builds a string of 23 - trim chars: trim 0 gives 23 chars, trim 22 gives 1. The first
        // char is base + 40, and each later one is the previous value minus the next table entry
        // plus 2062. Because index is incremented before use, the first delta read is
        // keyTable[offset + 5].
        short[] table = keyTable;
        int index = offset + 4;
        int length = 23 - trim;
        int count = 0;
        int value = base + 40;
        char[] chars = new char[length];
        if(table == null) {
            value = value - length + 2062;
        }
        while(true) {
            chars[count] = (char) value;
            count++;
            index++;
            if(count == length) {
                return new String(chars);
            }
            value = value - table[index] + 2062;
        }
    }

	/**
	 * 파일을 복사하는 메소드
	 * @param srcFilePath 원본파일경로
	 * @param trgFilePath 대상파일경로
	 * @return 정상적으로 복사되었으면 true
	 * @throws INIXSAFEException 카피실패시 예외 발생
	 */
	private static boolean copyFile(String srcFilePath, String trgFilePath) {
		// Each stream failure becomes an INIXSAFEException. The outer catch rethrows any Throwable
		// unchanged through sneakyThrow, so the method needs no throws clause.
		try {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(srcFilePath);
			} catch (FileNotFoundException e) {
				IniSafeLog.error(e.getMessage());
				throw new INIXSAFEException(decodeText(-10932, 20, mask & 0x6) + srcFilePath, 
						decodeText(mask & 0x3e, (mask & 0x3e) | 0x45, ((mask & 0x3e) | 0x45) >>> 2));
			}
			
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(trgFilePath);
			} catch (FileNotFoundException e) {
				IniSafeLog.error(e.getMessage());
				// The input stream is already open at this point, so it is closed before throwing.
				try {
					fileInputStream.close();
				} catch (IOException ioe) {
					IniSafeLog.error(ioe.getMessage());
				}
				throw new INIXSAFEException(decodeText(-10932, 22- 23, 22 - 21) + trgFilePath, 
						decodeText(mask & 0x3e, (mask & 0x3e) | 0x45, ((mask & 0x3e) | 0x45) >>> 2));
			}

			
			try {
				byte[] temp = new byte[1024];
				int read = 0;
				// Copies in 1024-byte chunks until read returns -1. Writing only `read` bytes
				// keeps a short final chunk from writing stale buffer data.
				while((read = fileInputStream.read(temp)) != -1) {
					fileOutputStream.write(temp, 0,read);
				}
			} catch (IOException e) {
				IniSafeLog.error(e.getMessage());
				throw new INIXSAFEException(decodeText(0, 20, 24 -2)
							+ srcFilePath
							+ decodeText(mask & 0x5, 5 + 77, 34 - 17)
							+ trgFilePath
							+ decodeText(mask & 0x5, 126 - 86, 0),
							decodeText(mask & 0x3e, keyTable[3] - 1, (keyTable[3] - 1) >>> 2));
			} finally {
				try {
					fileInputStream.close();
					fileOutputStream.close();
				} catch (IOException e) {
					IniSafeLog.error(e.getMessage());
				}
			}
			
			// Reached only when no exception was thrown, so this method never returns false.
			return true;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * 설정된 키를 리턴한다.
	 * @return 설정된 키
	 */
	public static String getKey() {
		return key;
	}

	/**
	 * 키를 설정하는 메소드
	 * @param key 설정할 키
	 */
	public static void setKey(String key) {
		SPinPadUtil.key = key;
	}
	
	/**
	 * 키패드 보안 전용 개인키를 만들고 암호를 변경하는 메소드
	 * @param certIndex 인증서 인덱스
	 * @param orgPassword 기존 암호
	 * @param newPassword 새 암호
	 * @return 암호 변경 결과, 암호가 null 이면 false
	 */
	public boolean createPrivateKeyForSPinPad(int certIndex, String orgPassword, String newPassword) {
		CertInfo certInfo = (CertInfo) certManager.getCertList().get(certIndex);
		
		String spinpadKeyFilePath = getPrivateKeyPath(certIndex);
		// The copy is made before the null check, so with a null password the key file is still
		// copied and false is returned.
		copyFile(certInfo.privKeyPath, spinpadKeyFilePath);
		
		if(orgPassword == null || newPassword == null) {
			return false;
		}
    	// The original and new passwords are converted with different modes, 1 and 2, before the
    	// password change.
    	char[] orgDevicePassword = KeyPadCipher.toCharsByMode(orgPassword, 1);
	    char[] tmpDevicePassword = KeyPadCipher.toCharsByMode(newPassword, 2);
	    
	    boolean retVal = CertUtil.changePassword(spinpadKeyFilePath, orgDevicePassword, tmpDevicePassword);
	    // Clears the converted password chars once the change has run, whatever its result.
	    Arrays.fill(orgDevicePassword, (char) 0);
	    Arrays.fill(tmpDevicePassword, (char) 0);		
		
		return retVal;
	}

	/**
	 * 키패드보안 개인키 경로를 리턴하는 메소드
	 * @param certIndex 인증서 인덱스
	 * @return 키패드 보안 전용 개인키 경로
	 */
	public String getPrivateKeyPath(int certIndex) {
		CertInfo certInfo = (CertInfo) certManager.getCertList().get(certIndex);
		String signKeyFilePath = certInfo.privKeyPath;
    	// Cuts as many trailing chars as one decoded string has (23 - 12 = 11) and appends another
    	// decoded string of 23 - 8 = 15 chars. A path shorter than 11 chars makes substring throw.
    	signKeyFilePath = signKeyFilePath.substring(0, signKeyFilePath.length() 
    			- decodeText(mask & 0x17f, 42 + 45, 12).length()) 
    			+ decodeText(mask & 0x17f, 62, 68 - 60);
    	return signKeyFilePath;
	}

	// checked 예외를 선언 없이 그대로 다시 던진다.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so a checked exception leaves undeclared. The
		// RuntimeException return type lets callers write `throw sneakyThrow(e)`.
		throw (T) thrown;
	}
}
