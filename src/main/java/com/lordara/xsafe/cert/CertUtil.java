/*
 * Static helpers for a user's certificate and private-key files: changing and checking key
 * passwords, verifying a VID, deleting a certificate folder, exporting certificate material as an
 * encrypted Base64 string, and reading a certificate's policy, key usage and signature hash.
 * Nearly every key-file read goes through filePathToByteArray. Overloads that take a mode or a
 * flag first turn their input into plain passwords through KeyPadCipher, then call the String or
 * char[] form that does the work. All fixed text, such as log prefixes, algorithm names and
 * delimiters, comes from decodeString reading the shared encodedData table, so the table and every
 * decodeString argument must stay in step. Loading the class first constructs an INISAFEXSAFE
 * object.
 */
package com.lordara.xsafe.cert;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.x509.X509CertImpl;
import com.lordara.cryptox.util.Hex;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.util.BASE64Util;
import com.lordara.xsafe.util.mlog.IniSafeLog;
import com.lordara.core.x509.x509CertificateInfo;

import lombok.SneakyThrows;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class CertUtil {

    /**
     * Shared table read by decodeString. Each call reads one contiguous run starting at index init
     * + 4, so changing an entry changes every string whose run covers it. Many calls also read
     * single entries here as numeric arguments, so those positions must stay fixed too.
     */
    private static final short[] encodedData = { 62, 46, 55, 23, -6994, -2338, -12146, 11550, 2970, -14490, 14854,
            3286, 10, 21, 17, 26, 21, 17, 30, 4, 5, 14, 13, 6, 14, 4, 13, 11, 12, 7, 11, 10, 10, 10, 9, 13, 6, 14, 6,
            14, 24, 10, 11, 31, -10, 11, 9, 30, -23, 15, 18, -6, 40, -17, -7, 7, 10, 5, 5, 17, 23, -65, 16, -10, 51,
            -7, -9, 22, 82, -16, 36, 13, 6, 14, 4, 13, 11, 12, 7, 11, 10, 10, 10, 9, 13, 3, 17, 10, 10, 10, 10, -14, 1,
            20, 46, -25, 8, -3, 8, 21, 13, 7, 16, 12, -9, 25, 34, 10, 10, 10, 10, 45, 25, 10, 23, -49, 34, -24, -3, 8,
            41, -21, 21, 7, 72, -45, -9, 18, 11, 7, 8, 59, -24, -3, 8, 21, 13, 7, 16, 12, -9, 25, 16, -13, 79, 9, 20,
            9, -6994, -2338, -12146, 11550, 2970, -14490, -38, -7, -9, 22, 82, 14854, 3286, -18110, 2, -60, 3, 19, 10,
            77, 4, 20, -41, 31, 8, -1, 6, 21, 4, 11, 88, -16, 36, 13, 6, 14, 4, 13, 11, 12, 6, 23, -59, 1, 21, -5, 3,
            19, 6, 25, 11, 35, -16, -10, 40, 13, 6, 14, 4, 13, 11, 12, 7, 11, 10, 10, 10, 9, 13, 6, 14, 7, 13, 23, -72,
            23, -4, 8, 19, 2, 94, -16, 58, 10, -7, 40, -49, 34, -24, -3, 8, 41, -21, 21, 7, 72, -45, -9, 18, 11, 7, 8,
            59, -24, -3, 8, 21, 13, 7, 16, 12, -9, 25, 16, -13, 79, 9, 20, 9, 23, -55, -10, 11, 22, 47, -34, 21, 9, 79,
            -16, 36, 10, -7, 40, -49, 34, -24, -3, 8, 41, -21, 21, 7, 72, -46, 7, 7, 17, 31, -7, -9, 22, 30, -17, 55,
            -45, 15, 25, 46, -39, 10, 27, -14, 91, 9, 21, 17, 30, 5, 7, 9, 23, -72, 23, -4, 8, 19, 2, 94, -16, 36, 21,
            17, 22, 14, 9, 45, 36, 2970, 66, -14546, 14910, 4962, -19842, 14105, -14085, 14938, 3566, 3062, -21526,
            17422, -1207, -5281, 4829, 4087, -18, -19776, -539, 2187, -16122, 16253, -1893, -14330, -16, 36, -6994,
            -2338, -12146, 11550, 2970, -14490, -38, -7, -9, 22, 82, 14854, 3286, 12, 10, 4, 21, 17, 24, 5, 14, 12, 10,
            7, 23, -59, 1, 21, -5, 3, 19, 6, 25, 11, 35, -16, -10, 73, 36, 25, 10, 23, -49, 34, -24, -3, 8, 41, -21,
            21, 7, 72, -45, -9, 18, 11, 7, 8, 59, -24, -3, 8, 21, 13, 7, 16, 12, -9, 25, 16, -13, 79, 10, 19, 9, -6994,
            -2338, -12146, 11550, 2970, -14490, -38, -7, -9, 22, 82, 14854, 3286, -18110, -16, 36, -68, 3, 19, 10, 25,
            10, 23, -49, 34, -24, -3, 8, 41, -21, 21, 7, 72, -46, 7, 7, 17, 31, -7, -9, 22, 30, -17, 55, -45, 15, 25,
            46, -39, 10, 27, -14, 91, 9, 23, -75, 12, 24, -3, 57, -24, -3, 8, 68, 36, -6994, -2338, -12146, 11550,
            2970, 66, -14546, 13292, 1284, -14546, 15890, -15870, 14948, 795, 4087, -18, -19776, 24, 2, 21526, -6994,
            -2338, -12146, 11550, 2970, -14490, 21357, -2965, -18362, -16, 36, 590, -126, -6566, -10718, 17258, 4109,
            -10393, -10934, 21518, -6994, -2338, -12146, 21357, -2965, -18388, 36, 10, -7, 40, -49, 34, -24, -3, 8, 41,
            -21, 21, 7, 72, -45, -9, 18, 11, 7, 8, 59, -24, -3, 8, 21, 13, 7, 16, 12, -9, 25, 16, -13, 79, 10, 19, 9,
            10, 10, 10, 10, -11, 7, 8, 8, 5, 56, -25, 8, -3, 8, 21, 13, 7, 16, 12, -9, 25, 34, 10, 10, 10, 10, 45, 21,
            17, 25, 7, 9, 23, -75, 12, 24, -3, 57, -24, -3, 8, 35, 23, -57, 8, -3, 8, 46, -7, -9, 22, 82, -16, 36, 21,
            17, 30, 2, 14, 9, 19, 25 };

    /**
     * This class only reads this value, through derived numbers. For example, xorKey & 123 is 33
     * (10100101 & 01111011 = 00100001), xorKey << 1 is 330 and (xorKey - 1) & 120 is 32.
     * Reassigning it would change every string built from those values.
     */
    private static int xorKey = 165;
    static {
        // Runs once when CertUtil is first initialised, before any of its static methods. The
        // object is not kept, so only its constructor's side effects matter.
        new INISAFEXSAFE();
    }

    // Rebuilds an obfuscated string by walking the delta table from the given offset.
    private static String decodeString(int init, int shift, int constant) {
        short[] staticBlock = encodedData;
        // The first table entry consumed is encodedData[init + 4]. The first character itself
        // comes from shift, not from the table.
        int index = 4 + init;
        // Output length is 37 - constant, so constant must be below 37. For example, 33 (xorKey &
        // 123) gives four characters. A value of 37 makes the array empty and the first store
        // throws, and anything larger throws NegativeArraySizeException.
        int strLen = 37 - constant;
        // The first character code is 41 + shift. Negative shifts such as -21517 are accepted
        // because the cast to char keeps only the low 16 bits.
        int val = 41 + shift;
        int count = 0;
        char[] chars = new char[strLen];
        int last = strLen - 1;
        if (staticBlock == null) {
            val = index - last + 10;
            index++;
        }
        // Each step stores the current code and stops once strLen characters are stored. The next
        // code is previous - encodedData[index] + 10, so an entry of 10 repeats the previous
        // character, an entry of 7 raises it by 3, and exactly strLen - 1 entries are read.
        while (true) {
            chars[count] = (char) val;
            if (count++ == last) {
                return new String(chars);
            }
            val = val - staticBlock[index] + 10;
            index++;
        }
    }

	public static boolean changePassword(String strUserKeyFilePathName, String strOldPassword,
			String strNewPassword) {
		// toCharArray throws NullPointerException on a null password here, before the key file is
		// touched.
		return changePassword(strUserKeyFilePathName, strOldPassword.toCharArray(),
				strNewPassword.toCharArray());
	}

	public static boolean changePassword(String strUserKeyFilePathName, String strOldPassword,
			String strNewPassword, int nInputType) {
		char[] strNewOldPushedChars = null;
		char[] strNewNewPushedChars = null;
		// Both inputs are converted according to nInputType. The plain arrays are zero-filled
		// after the change attempt, and that step is always reached because the char[] overload
		// catches every Exception.
		strNewOldPushedChars = KeyPadCipher.decryptByMode(strOldPassword, nInputType);
		strNewNewPushedChars = KeyPadCipher.decryptByMode(strNewPassword, nInputType);
		boolean flag = changePassword(strUserKeyFilePathName, strNewOldPushedChars,
				strNewNewPushedChars);
		Arrays.fill(strNewOldPushedChars, (char) 0);
		Arrays.fill(strNewNewPushedChars, (char) 0);
		return flag;
	}

	@Deprecated
	public static boolean changePassword(String strUserKeyFilePathName, String strOldPassword,
			String strNewPassword, boolean isPushedPassword) {
		// Old and new values are converted together and come back as a two-element array in old,
		// new order.
		String[] strPasswordPair = KeyPadCipher.decryptPair(strOldPassword, strNewPassword,
				isPushedPassword);
		return changePassword(strUserKeyFilePathName, strPasswordPair[0], strPasswordPair[1]);
	}

	public static boolean changePassword(String strUserKeyFilePathName, char[] strOldPassword,
			char[] strNewPassword) {
		try {
			byte[] tempby = null;
			// The whole key file is read and the re-encrypted key bytes are produced before the
			// file is opened for writing, so a failure at this step leaves the file unchanged.
			tempby = INIHandlerKeyPair.doPrivateKeyChangePassword(filePathToByteArray(strUserKeyFilePathName),
					strOldPassword, strNewPassword);
			byte[] buffer = new byte[512];
			int length = 0;
			ByteArrayInputStream bas = new ByteArrayInputStream(tempby);
			File file = new File(strUserKeyFilePathName);
			IniSafeLog.debug(decodeString(530, -16869, encodedData[93]) + file.getAbsolutePath());
			// createNewFile does nothing when the file already exists. The FileOutputStream below
			// truncates it, so the key file is replaced in place.
			file.createNewFile();
			OutputStream fos = new FileOutputStream(file);
			// Copies in 512-byte chunks; for example, 1300 bytes are written as 512, 512 and 276.
			while ((length = bas.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
				fos.flush();
			}
			fos.close();
			return true;
		} catch (Exception e) {
			// Any failure, including I/O errors while writing, is logged and reported as false
			// instead of being thrown.
			IniSafeLog.error(e.toString(), e);
		}
		return false;
	}

	public static boolean checkPassword(String strUserKeyFilePathName, String password) {
		boolean ret;
		// A null path is rejected outside the try, so the NullPointerException reaches the caller
		// instead of becoming false.
		if (strUserKeyFilePathName == null) {
			throw new NullPointerException(decodeString(359, -21517, encodedData[3]));
		}
		try {
			// Either loader succeeding counts as a valid password. loadUserPrivateKey is tried
			// only after loadPrivateKey throws, and the result is false only when both throw; the
			// exception logged is the first one.
			INIHandlerKeyPair.loadPrivateKey(strUserKeyFilePathName, password);
			ret = true;
		} catch (Exception e) {
			ret = true;
			try {
				INIHandlerKeyPair.loadUserPrivateKey(strUserKeyFilePathName, password);
			} catch (Exception ex) {
				ret = false;
				IniSafeLog.error(e.toString(), e);
			}
		}
		return ret;
	}

	public static boolean checkPassword(String strUserKeyFilePathName, String strPassword, int nInputType)
			throws INIXSAFEException {
		boolean ret;
		char[] strNewPushedChars = null;
		// Converted according to nInputType. The finally block zero-fills the array on every exit,
		// including the rethrows below.
		strNewPushedChars = KeyPadCipher.decryptByMode(strPassword, nInputType);
		try {
			// filePathToByteArray throws these checked exceptions without declaring them
			if (false) {
				throw (INICoreException) null;
			}
			if (false) {
				throw (FileNotFoundException) null;
			}
			byte[] b = filePathToByteArray(strUserKeyFilePathName);
			ret = checkPassword(b, strNewPushedChars);
		} catch (INICoreException e) {
			// A core exception from reading or checking the key ends in false and nothing is
			// thrown.
			new INIXSAFEException(e);
			return false;
		} catch (NullPointerException ex) {
			IniSafeLog.error(ex.toString());
			throw new INIXSAFEException(ex.toString(), decodeString(372, encodedData[34], xorKey & 123));
		} catch (FileNotFoundException ex) {
			IniSafeLog.error(ex.toString());
			throw new INIXSAFEException(ex.toString(), decodeString(380, encodedData[34], xorKey & 123));
		} finally {
			Arrays.fill(strNewPushedChars, (char) 0);
		}
		return ret;
	}

	@Deprecated
	public static boolean checkPassword(String strUserKeyFilePathName, String strPassword,
			boolean isPushedPassword) {
		return checkPassword(strUserKeyFilePathName, KeyPadCipher.decryptIfNeeded(strPassword,
				isPushedPassword));
	}

	public static boolean checkPassword(byte[] keyFile,
			char[] password) {
		boolean ret;
		// Null key bytes throw before any loading is attempted.
		if (keyFile == null) {
			int start = encodedData[92] - 1;
			throw new NullPointerException(decodeString(start, start | 0xffffabf3, encodedData[309] + 1));
		}
		try
		{
			// The same two-stage rule as the path-based check, applied to key bytes already in
			// memory.
			INIHandlerKeyPair.loadPrivateKey(keyFile, password);
			ret = true;
		} catch (Exception e) {
			ret = true;
			try {
				INIHandlerKeyPair.loadUserPrivateKey(keyFile, password);
			} catch (Exception ex) {
				ret = false;
				IniSafeLog.error(e.toString(), e);
			}
		}
		return ret;
	}

	public static boolean checkVID(String strUserKeyFilePathName, String strCertFilePathName,
			String vid, String vidRandom) throws Exception {
		x509CertificateInfo certInfo = new x509CertificateInfo();
		// The certificate is loaded before its path is null-checked, so a null path reaches
		// getCertificate first.
		X509Certificate cert = getCertificate(strCertFilePathName);
		if (strCertFilePathName == null) {
			throw new NullPointerException(decodeString(359, -21517, encodedData[3]));
		}
		// The VID is checked against the certificate, using the value that getVIDRandom derives
		// from the key file and vidRandom.
		return certInfo.checkVID(cert, vid, INIHandlerKeyPair.getVIDRandom(strUserKeyFilePathName,
				vidRandom));
	}

	@Deprecated
	public static boolean checkVID(String strUserKeyFilePathName, String strCertFilePathName,
			String vid, String vidRandom, boolean useVirtualKeyPad) throws Exception {
		// vidRandom is converted only when useVirtualKeyPad asks for it.
		return checkVID(strUserKeyFilePathName, strCertFilePathName, vid, KeyPadCipher
				.decryptIfNeeded(vidRandom, useVirtualKeyPad));
	}

	public static boolean deleteUserCert(String strPath) {
		IniSafeLog.debug(decodeString(351, -14513, encodedData[309] + 1) + strPath);
		File f = new File(strPath);

		// listFiles returns null when the path is not a readable directory, and then only the
		// final delete runs.
		File _f[] = f.listFiles();

		if (_f != null && _f.length > 0) {
			for (int i = 0; i < _f.length; i++) {
				// Only direct children are deleted. File.delete fails on a non-empty subdirectory,
				// and the delete of strPath then fails as well.
				_f[i].delete();
			}
		}
		f.delete();

		// The result is true whatever the delete calls returned.
		return true;
	}

	public static String exportCertificate_v10(String strCertFilePathName,
			String originalFilePathName, String strPassword1, String strPassword2)
			throws Exception {
		// Both 16-byte arrays take the first 16 bytes of a digest, so the digest must be at least
		// 16 bytes long or arraycopy throws.
		byte[] key = new byte[16];
		byte[] iv = new byte[16];

		INIMessageDigest hash = new INIMessageDigest();
		// key comes from strPassword1 and iv from strPassword2, both hashed under the same
		// algorithm name. getBytes uses the platform default charset, so the derived key depends
		// on it.
		System.arraycopy(hash.doDigest(strPassword1.getBytes(), decodeString(encodedData[34], encodedData[120]+1, xorKey & 123)), 0,
				key, 0, 16);
		System.arraycopy(hash.doDigest(strPassword2.getBytes(), decodeString(encodedData[34], encodedData[120]+1, xorKey & 123)), 0,
				iv, 0, 16);

		X509Certificate cert = x509CertificateInfo
				.loadCertificateFromFile(strCertFilePathName);

		String delimeter = "";
		// head becomes delimiter + Base64 of the certificate DER, and tail then becomes head +
		// closing text, forming the complete certificate block.
		delimeter += decodeString(582, encodedData[19], encodedData[34]);

		String head = delimeter;
		head += new String(BASE64Util.encode(cert.getEncoded()));

		String tail = "";
		tail += decodeString(encodedData[68]+1, encodedData[19], encodedData[27]);

		tail = head + tail;

		FileInputStream fin = new FileInputStream(originalFilePathName);

		// The buffer is sized from available() and filled by a single read.
		byte[] b = new byte[fin.available()];
		fin.read(b);
		fin.close();

		String str = new String(BASE64Util.encode(b));

		// Plaintext layout is Base64 of the original file, a separator, then the certificate
		// block. For file contents F and certificate C this is base64(F) + sep + delim + base64(C)
		// + closing.
		String strCertAndOrg = str + decodeString(encodedData[96], encodedData[68]+1, encodedData[199]) + tail;

		byte[] strCertAndOrgb = strCertAndOrg.getBytes();

		INICipher inic = new INICipher();

		// The payload is encrypted with the password-derived key and iv under a fixed cipher name,
		// and the ciphertext is returned as Base64 text.
		byte[] encodedCert = inic.Symmetric_encrypt(key, iv, decodeString(encodedData[70], encodedData[120]+1, encodedData[62]),
				strCertAndOrgb);

		return new String(Base64Util.encode(encodedCert));
	}

	public static String exportCertificate_v10(String strCertFilePathName,
			String strUserKeyFilePathName, String strPassword1, String strPassword2,
			String strOldPassword, String strNewPassword) throws Exception {
		byte[] key = new byte[16];
		byte[] iv = new byte[16];

		INIMessageDigest hash = new INIMessageDigest();
		System.arraycopy(hash.doDigest(strPassword1.getBytes(), decodeString(encodedData[34], encodedData[120]+1, xorKey & 123)), 0,
				key, 0, 16);
		System.arraycopy(hash.doDigest(strPassword2.getBytes(), decodeString(encodedData[34], encodedData[120]+1, xorKey & 123)), 0,
				iv, 0, 16);

		X509Certificate cert = x509CertificateInfo
				.loadCertificateFromFile(strCertFilePathName);

		String delimeter = "";
		delimeter += decodeString(582, encodedData[19], encodedData[34]);

		String head = delimeter;
		head += new String(BASE64Util.encode(cert.getEncoded()));

		String tail = "";
		tail += decodeString(encodedData[68]+1, encodedData[19], encodedData[27]);

		tail = head + tail;


		// Same layout as the file-based variant, but the leading part is the private key: it is
		// loaded with strOldPassword and encrypted again under strNewPassword before Base64
		// encoding.
		PrivateKey privKey = INIHandlerKeyPair.loadPrivateKey(strUserKeyFilePathName,
				strOldPassword);

		byte[] enPrivKey = INIHandlerKeyPair.getEncryptedPrivateKey(privKey, strNewPassword);

		String str = new String(BASE64Util.encode(enPrivKey));

		String strCertAndOrg = str + decodeString(encodedData[96], encodedData[68]+1, encodedData[199]) + tail;

		byte[] strCertAndOrgb = strCertAndOrg.getBytes();

		INICipher inic = new INICipher();

		byte[] encodedCert = inic.Symmetric_encrypt(key, iv, decodeString(encodedData[70], encodedData[120]+1, encodedData[62]),
				strCertAndOrgb);

		return new String(Base64Util.encode(encodedCert));
	}

	@Deprecated
	public static String exportCertificate_v10(String strCertFilePathName,
			String strUserKeyFilePathName, String strPassword1, String strPassword2,
			String strOldPassword, String strNewPassword, boolean isEncryptedPassword)
			throws Exception {
		// Passwords are converted as a pair when isEncryptedPassword asks for it, then passed on
		// in old, new order.
		String[] strNewPushedPair = KeyPadCipher.decryptPair(strOldPassword, strNewPassword,
				isEncryptedPassword);
		return exportCertificate_v10(strCertFilePathName, strUserKeyFilePathName, strPassword1,
				strPassword2, strNewPushedPair[0], strNewPushedPair[1]);
	}

	public static String exportCertificate_v11(String strCertFilePathName,
			String originalFilePathName, String strPassword) throws Exception {

		IniSafeLog.debug(decodeString(398, encodedData[165], encodedData[92]-1));
		IniSafeLog.debug(decodeString(624, encodedData[19], encodedData[40]) + strCertFilePathName);
		IniSafeLog.debug(decodeString(encodedData[595], encodedData[19], encodedData[105]) + originalFilePathName);
		IniSafeLog.debug(decodeString(263, encodedData[19], encodedData[40]));
		byte[] key = new byte[16];
		byte[] iv = new byte[16];

		INIMessageDigest hash = new INIMessageDigest();
		// Key and iv both come from strPassword. iv is the first 16 bytes of H(password) and key
		// is the first 16 bytes of H(H(password)), where H is the digest name used in the v10
		// variants.
		byte[] digest = hash.doDigest(strPassword.getBytes(), decodeString(encodedData[34], encodedData[120]+1, xorKey & 123));
		System.arraycopy(hash.doDigest(digest, decodeString(encodedData[34], encodedData[120]+1, xorKey & 123)),
				0, key, 0, 16);
		System.arraycopy(digest, 0, iv, 0, 16);

		X509Certificate cert = x509CertificateInfo
				.loadCertificateFromFile(strCertFilePathName);

		IniSafeLog.debug(decodeString(488, encodedData[19], encodedData[105]) + Hex.dumpHex(cert.getEncoded()));

		String delimeter = "";
		delimeter += decodeString(582, encodedData[19], encodedData[34]);

		String head = delimeter;
		head += new String(BASE64Util.encode(cert.getEncoded()));

		String tail = "";
		tail += decodeString(encodedData[68]+1, encodedData[19], encodedData[27]);

		tail = head + tail;

		FileInputStream fin = new FileInputStream(originalFilePathName);

		byte[] b = new byte[fin.available()];
		IniSafeLog.debug(decodeString(383, encodedData[19], encodedData[13]) + Hex.dumpHex(b));
		fin.read(b);
		fin.close();

		String str = new String(BASE64Util.encode(b));

		// Same plaintext layout as v10: Base64 of the file, separator, certificate block.
		String strCertAndOrg = str + decodeString(encodedData[96], encodedData[68]+1, encodedData[199]) + tail;

		byte[] strCertAndOrgb = strCertAndOrg.getBytes();

		INICipher inic = new INICipher();

		byte[] encodedCert = inic.Symmetric_encrypt(key, iv, decodeString(encodedData[70], encodedData[120]+1, encodedData[62]),
				strCertAndOrgb);

		// The ciphertext is Base64-encoded before the closing log line.
		String rst = new String(Base64Util.encode(encodedCert));
		IniSafeLog.debug(decodeString(546, encodedData[19], encodedData[19]-4));

		return rst;
	}

	public static String exportCertificate_v11(String strCertFilePathName, String sourceFilePathName,
			String strPassword, String strOldPassword, String strNewPassword) throws Exception {
		// Both key passwords become char arrays, so the char[] overload does all the work.
		return exportCertificate_v11(strCertFilePathName, sourceFilePathName, strPassword,
				strOldPassword.toCharArray(), strNewPassword.toCharArray());
	}

	public static String exportCertificate_v11(String strCertFilePathName, String sourceFilePathName,
			String strPassword, String strOldPassword, String strNewPassword, int mode) {
		char[] strNewOldPushedChars = null;
		char[] strNewNewPushedChars = null;

		// Converted according to mode. Any exception from the export is swallowed and null is
		// returned. The arrays are zero-filled in finally on both paths.
		strNewOldPushedChars = KeyPadCipher.decryptByMode(strOldPassword, mode);
		strNewNewPushedChars = KeyPadCipher.decryptByMode(strNewPassword, mode);

		String result = null;
		try {
			result = exportCertificate_v11(strCertFilePathName, sourceFilePathName, strPassword,
					strNewOldPushedChars, strNewNewPushedChars);
		} catch (Exception e) {
		} finally {
			Arrays.fill(strNewOldPushedChars, (char) 0);
			Arrays.fill(strNewNewPushedChars, (char) 0);
		}

		return result;
	}

	@Deprecated
	public static String exportCertificate_v11(String strCertFilePathName,
			String sourceFilePathName, String strPassword, String strOldPassword,
			String strNewPassword, boolean isEncryptedPassword) throws Exception {
		// Converted as a pair when isEncryptedPassword asks for it; strPassword itself is never
		// converted.
		String[] strNewPushedPair = KeyPadCipher.decryptPair(strOldPassword, strNewPassword,
				isEncryptedPassword);
		return exportCertificate_v11(strCertFilePathName, sourceFilePathName, strPassword,
				strNewPushedPair[0], strNewPushedPair[1]);
	}

	public static String exportCertificate_v11(String strCertFilePathName,
			String sourceFilePathName, String strPassword, char[] strOldPassword,
			char[] strNewPassword) throws Exception {

		IniSafeLog.debug(decodeString(398, encodedData[165], encodedData[92]-1));
		IniSafeLog.debug(decodeString(624, encodedData[19], encodedData[40]) + strCertFilePathName);
		IniSafeLog.debug(decodeString(encodedData[595], encodedData[19], encodedData[105]) + sourceFilePathName);
		IniSafeLog.debug(decodeString(263, encodedData[19], encodedData[40]));
		byte[] key = new byte[16];
		byte[] iv = new byte[16];

		INIMessageDigest hash = new INIMessageDigest();
		// Same derivation as the file-based v11: iv from H(password), key from H(H(password)).
		byte[] digest = hash.doDigest(strPassword.getBytes(), decodeString(encodedData[34], encodedData[120]+1, xorKey & 123));
		System.arraycopy(hash.doDigest(digest, decodeString(encodedData[34], encodedData[120]+1, xorKey & 123)),
				0, key, 0, 16);
		System.arraycopy(digest, 0, iv, 0, 16);

		X509Certificate cert = x509CertificateInfo
				.loadCertificateFromFile(strCertFilePathName);

		String delimeter = "";
		delimeter += decodeString(582, encodedData[19], encodedData[34]);

		String head = delimeter;
		head += new String(BASE64Util.encode(cert.getEncoded()));

		String tail = "";
		tail += decodeString(encodedData[68]+1, encodedData[19], encodedData[27]);

		tail = head + tail;


		// The key file is read whole. A missing file raises FileNotFoundException even though this
		// method's signature does not name it.
		byte[] b = filePathToByteArray(sourceFilePathName);

		PrivateKey privKey = INIHandlerKeyPair.loadPrivateKey(b, strOldPassword);

		// The key decrypted with strOldPassword is encrypted again under strNewPassword, and that
		// result replaces the source-file contents in the payload.
		byte[] enPrivKey = INIHandlerKeyPair.getEncryptedPrivateKey(privKey, strNewPassword);

		String str = new String(BASE64Util.encode(enPrivKey));

		String strCertAndOrg = str + decodeString(encodedData[96], encodedData[68]+1, encodedData[199]) + tail;

		byte[] strCertAndOrgb = strCertAndOrg.getBytes();

		INICipher inic = new INICipher();

		byte[] encodedCert = inic.Symmetric_encrypt(key, iv, decodeString(encodedData[70], encodedData[120]+1, encodedData[62]),
				strCertAndOrgb);

		String rst = new String(Base64Util.encode(encodedCert));
		IniSafeLog.debug(decodeString(546, encodedData[19], encodedData[19]-4));

		return rst;
	}

	public static String exportCertificate_v12(String[] fullCertPathNameArray,
			String[] derKeyFullPathNameArray, String strOldPassword, String strNewPassword)
			throws Exception {
		// Both passwords become char arrays for the overload that builds the bundle.
		return exportCertificate_v12(fullCertPathNameArray, derKeyFullPathNameArray,
				strOldPassword.toCharArray(), strNewPassword.toCharArray());
	}

	public static String exportCertificate_v12(String[] fullCertPathNameArray,
			String[] derKeyFullPathNameArray, String strOldPassword, String strNewPassword,
			int mode) {
		char[] strNewOldPushedChars = null;
		char[] strNewNewPushedChars = null;

		// Converted according to mode. Export failures are swallowed into a null result, and the
		// arrays are wiped in finally.
		strNewOldPushedChars = KeyPadCipher.decryptByMode(strOldPassword, mode);
		strNewNewPushedChars = KeyPadCipher.decryptByMode(strNewPassword, mode);

		String result = null;
		try {
			result = exportCertificate_v12(fullCertPathNameArray, derKeyFullPathNameArray,
					strNewOldPushedChars, strNewNewPushedChars);
		} catch (Exception e) {
		} finally {
			Arrays.fill(strNewOldPushedChars, (char) 0);
			Arrays.fill(strNewNewPushedChars, (char) 0);
		}

		return result;
	}

	@Deprecated
	public static String exportCertificate_v12(String[] fullCertPathNameArray,
			String[] derKeyFullPathNameArray, String strOldPassword, String strNewPassword,
			boolean isEncryptedPassword) throws Exception {
		// Converted as a pair when isEncryptedPassword asks for it, then passed on in old, new
		// order.
		String[] strNewPushedPair = KeyPadCipher.decryptPair(strOldPassword, strNewPassword,
				isEncryptedPassword);
		return exportCertificate_v12(fullCertPathNameArray, derKeyFullPathNameArray,
				strNewPushedPair[0], strNewPushedPair[1]);
	}

    public static String exportCertificate_v12(String[] fullCertPathNameArray,
            String[] derKeyFullPathNameArray, char[] strOldPassword,
            char[] strNewPassword) throws Exception {

        IniSafeLog.debug(decodeString(108, encodedData[165], encodedData[92]-1));
        IniSafeLog.debug(decodeString(624, encodedData[19], encodedData[40]) + fullCertPathNameArray);
        IniSafeLog.debug(decodeString(encodedData[595], encodedData[19], encodedData[105]) + derKeyFullPathNameArray);

        // The arrays are parallel: index i pairs certificate i with the key file at the same
        // index. The count comes from fullCertPathNameArray, so derKeyFullPathNameArray must be at
        // least as long or indexing throws.
        Certificate[] cert = new Certificate[fullCertPathNameArray.length];
        PrivateKey[] key = new PrivateKey[fullCertPathNameArray.length];

        for (int i = 0; i < cert.length; i++) {
            cert[i] = x509CertificateInfo.loadCertificateFromFile(fullCertPathNameArray[i]);
            IniSafeLog.debug(decodeString(614, encodedData[19], encodedData[15]) + i + decodeString(xorKey << 1, encodedData[64]+1, encodedData[106]) + Hex.dumpHex(cert[i].getEncoded()));

            // Every key file is decrypted with the same old password, so the first failure aborts
            // the whole export.
            key[i] = INIHandlerKeyPair.loadPrivateKey(filePathToByteArray(derKeyFullPathNameArray[i]),
                            strOldPassword);
            IniSafeLog.debug(decodeString(185, encodedData[19], encodedData[67]) + i);
        }

        // All certificates and keys go into one PKCS#12 structure protected by strNewPassword,
        // which is returned as Base64 text.
        byte[] pkcs12Data = INIHandlerKeyPair.savePKCS12(cert, key, strNewPassword);

        String ret = new String(Base64Util.encode(pkcs12Data));

        IniSafeLog.debug(decodeString(315, encodedData[19], encodedData[15]) + ret);
        IniSafeLog.debug(decodeString(227, encodedData[19], encodedData[19]-4));

        return ret;
    }

	@SneakyThrows
	public static byte[] filePathToByteArray(String strFilePathName) {
		IniSafeLog.debug(decodeString(454, encodedData[165], encodedData[162]));
		FileInputStream in = null;
		DataInputStream din = null;
		int availableLength = 0;
		byte[] ret = null;
		try {
			// The null and existence checks throw inside the try. The matching catch blocks below
			// log the case and rethrow a new exception of the same type with the same message.
			if (strFilePathName == null)
				throw new NullPointerException(decodeString(434, -21517, encodedData[62]));

			if (!new File(strFilePathName).exists())
				throw new FileNotFoundException(strFilePathName);

			in = new FileInputStream(strFilePathName);
			din = new DataInputStream(in);

			// The array is sized from available(). readFully then fills exactly that many bytes or
			// throws EOFException, which the IOException branch turns into INICoreException.
			availableLength = din.available();

			if (availableLength > Integer.MAX_VALUE || availableLength < Integer.MIN_VALUE)
				throw new INICoreException();

			ret = new byte[availableLength];

			din.readFully(ret);

		} catch (FileNotFoundException ex) {
			INISAFECore.CoreLogger(1, decodeString(499, -21517, encodedData[20]) + strFilePathName + decodeString(199, encodedData[92]-1, encodedData[70]));
			throw new FileNotFoundException(ex.getMessage());
		} catch (NullPointerException ex) {
			INISAFECore.CoreLogger(1, decodeString(144, -21517, encodedData[62]));
			throw new NullPointerException(ex.getMessage());
		} catch (IOException ex) {
			// Other I/O failures are logged with a stack trace and rethrown as INICoreException,
			// with a fixed prefix followed by the original exception text.
			INISAFECore.CoreLogger(1, decodeString(332, -11549, encodedData[14]));
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(decodeString(xorKey-1, (xorKey-1) & 120, encodedData[3]) + ex.toString());
		} catch (INICoreException ex) {
			// An INICoreException passes through unchanged, so it is not caught as a generic
			// failure.
			throw ex;
		} finally {
			// Closes both streams. A close error is ignored so it cannot replace the result or the
			// exception already in flight.
			try {
				if (in != null)
					in.close();
				if (din != null)
					din.close();
			} catch (IOException ex1) {
			}
		}
		// Reached only after a successful read, so ret is never null here.
		IniSafeLog.debug(decodeString(217, encodedData[19], encodedData[15]) + Hex.prettyDump(ret));
		IniSafeLog.debug(decodeString(275, encodedData[19], encodedData[162]));

		return ret;
	}

	public static X509Certificate getCertificate(String strCertFilePathName) throws Exception {
		// Thin wrapper: exceptions from loading propagate to the caller.
		return x509CertificateInfo.loadCertificateFromFile(strCertFilePathName);
	}

	public static int getGPKIClass(X509Certificate certificate) {
		String strPolicy = "";
		int nCertClass = 0;
		try {
			// The certificate is parsed again from its DER encoding into X509CertImpl so its
			// policy can be read as one string.
			X509CertImpl x509cert = new X509CertImpl(certificate.getEncoded());
			strPolicy = x509cert.getPolicy();

			if (strPolicy != null) {
				// Substrings are tried in order and the first match wins. The first gives class 1,
				// the second or third gives 2, and no match gives 0; a null policy or any parse
				// failure also leaves 0.
				if (strPolicy.indexOf(decodeString(199, encodedData[96], encodedData[50])) != -1) {
					nCertClass = 1;
				} else if (strPolicy.indexOf(decodeString(encodedData[50], encodedData[96], encodedData[50])) != -1) {
					nCertClass = 2;
				} else if (strPolicy.indexOf(decodeString(encodedData[501]-1, encodedData[96], encodedData[93])) != -1) {
					nCertClass = 2;
				} else
					nCertClass = 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return nCertClass;
	}

	public static String getHashAlgorithm(String strCertFilePathName) {
		// This default is returned when the certificate file cannot be loaded.
		String hashAlgo = decodeString(309, encodedData[120]+1, encodedData[18]);
		try {
			X509Certificate cert = x509CertificateInfo
					.loadCertificateFromFile(strCertFilePathName);
			hashAlgo = getHashAlgorithm(cert);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return hashAlgo;
	}

	public static String getHashAlgorithm(X509Certificate cert) {
		String hashAlgo;
		// The signature algorithm name is checked for fixed substrings in order, and the first
		// match wins. The first branch returns the same name the export methods pass to doDigest.
		// The next three each accept either of two substrings. With no match, the default set
		// below is kept, which equals the second branch's result.
		String sigAlg = cert.getSigAlgName();
		hashAlgo = decodeString(309, encodedData[120]+1, encodedData[18]);

		if(sigAlg.indexOf(decodeString(encodedData[34], encodedData[120]+1, xorKey&123))>=0)
			hashAlgo = decodeString(encodedData[34], encodedData[120]+1, xorKey&123);
		else if(sigAlg.indexOf(decodeString(309, encodedData[120]+1, encodedData[18]))>=0||sigAlg.indexOf(decodeString(609, encodedData[120]+1, encodedData[43]))>=0){
			hashAlgo = decodeString(309, encodedData[120]+1, encodedData[18]);
		}else if(sigAlg.indexOf(decodeString(encodedData[28], encodedData[120]+1, encodedData[18]))>=0||sigAlg.indexOf(decodeString(375, encodedData[120]+1, encodedData[43]))>=0){
			hashAlgo = decodeString(encodedData[28], encodedData[120]+1, encodedData[18]);
		}else if(sigAlg.indexOf(decodeString(636, encodedData[120]+1, encodedData[18]))>=0||sigAlg.indexOf(decodeString(325, encodedData[120]+1, encodedData[43]))>=0){
			hashAlgo = decodeString(636, encodedData[120]+1, encodedData[18]);
		}else if(sigAlg.indexOf(decodeString(642, encodedData[70], encodedData[106]))>=0)
			hashAlgo = decodeString(642, encodedData[70], encodedData[106]);

		return hashAlgo;
	}

	public static String getHashAlgorithm(byte[] certificate) {
		// This default is returned when the bytes do not parse as a certificate.
		String hashAlgo = decodeString(309, encodedData[120]+1, encodedData[18]);
		try {
			X509Certificate cert = x509CertificateInfo.loadCertificate(certificate);
			hashAlgo = getHashAlgorithm(cert);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return hashAlgo;
	}

	public static boolean isGPKICert(X509Certificate certificate) {
		// Any nonzero class from getGPKIClass counts.
		if (getGPKIClass(certificate) != 0)
			return true;
		else
			return false;
	}

	public static boolean isKROID(X509Certificate certificate)
	{
	String strPolicy = "";
		try
		{
			X509CertImpl x509cert = new X509CertImpl(certificate.getEncoded());

			strPolicy = x509cert.getPolicy();
			// A certificate without a policy returns false here.
			if (strPolicy == null)
				return false;
		} catch (CertificateEncodingException cee) {
			cee.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean bRet = false;
		// True when the policy string contains a fixed substring.
		bRet = strPolicy.indexOf(decodeString(177, encodedData[96], encodedData[96]|20)) != -1;
		return bRet;
	}

	public static boolean isSignCert(X509Certificate certificate) {
		try {
			X509CertImpl x509certImpl = null;
			x509certImpl = new X509CertImpl(certificate.getEncoded());

			// Key-usage bits are scanned in order. A set bit at index 0 or 1 returns true at once,
			// and a set bit at index 2 or 3 returns false. Reaching index 4 returns true without
			// reading it. For example, {false, false, true, ...} gives false and {false, true,
			// true, ...} gives true. An array with no set bits in indexes 0 to 3 ends in true, and
			// any exception also yields true.
			boolean[] keyUsage = x509certImpl.getKeyUsage();

			for (int i = 0; i < keyUsage.length; i++) {
				if (i < 2) {
					if (keyUsage[i]) {
						return true;
					}
				} else if (i >= 4) {
					return true;
				} else {
					if (keyUsage[i]) {
						return false;
					}
				}
			}
			return true;
		} catch (Exception e) {
		}

		return true;
	}

}
