/*
 * Reads an X.509 certificate from a file and prints its hex serial string and its subject and
 * issuer names, each after a label. All fixed text, the file path included, is rebuilt at run time
 * by decodeString from the byte table, so any change to the table or to the index arguments in
 * main changes that text.
 */
package com.lordara.example.inibase;

import com.lordara.inibase.helper.CertificateInfo;
import com.lordara.x509.X509CertImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;

public class ExampleCertificateInfo_v104 {

	/**
	 * The finally block closes the stream whether parsing succeeds or throws; a failed close is
	 * only printed.
	 */
	private static X509CertImpl loadCertificate(File file) throws IOException, CertificateException{
		FileInputStream is = null;
		try{
			is = new FileInputStream(file);
			X509CertImpl cert = new X509CertImpl(is);
			return cert;
		}
		finally{
			if (is != null){
				try { is.close(); } catch(Exception ig){ ig.printStackTrace(); }
			}
		}
	}

	/**
	 * Step values read by decodeString; callers choose where in the table each string's steps
	 * begin.
	 */
	private static final byte[] encodedTable =
					{26, -62, -113, -7, -16, 32, 31, 10, -1, -14, -6, 0, -9, -5, 16, -18, -31, 34, -11,
					6, -68, 54, -5, 12, -34, 24, -3, -14, 10, -50, 27, 15, -17, -21, 31, -22, 5, -8, -5, 14, -51, 7, -41, 73,
					-5, 0, -19, -60, -15, 67, -8, 8, 4, -17, -63, -12, 10, 14, -33, -16, 32, 31, 10, -1, -14, -6, 0, -9, -5, 16,
					-18, -31, 34, -11, 6, -68, 54, -5, 12, -36, 15, 10, -12, -11, 8, -42, 46, -20, 6, -35, 36, -11, -14, 0, 10,
					-45, 26, 16, -83, -2, -12, 10, 14, -33, -16, 32, 31, 10, -1, -14, -6, 0, -9, -5, 16, -18, -31, 34, -11, 6,
					-68, 54, -5, 12, -43, 32, 5, -21, 10, -50, 27, 15, -17, -21, 31, -22, 5, -8, -5, 14, -51, 7, -41, 59, -8, 8,
					4, -17, -60, -15, 81, -5, 0, -19, -63, -12, 10, 14, -33, -16, 32, 31, 10, -1, -14, -6, 0, -9, -5, 16, -18,
					-31, 34, -11, 6, -68, 54, -5, 12, -34, 24, -3, -14, 10, -50, 27, 15, -17, -31, 39, -3, -1, -19, 10, -49, 7,
					-41, 73, -5, 0, -19, -60, -15, 67, -8, 8, 4, -17, -63, -12, 10, 14, -33, -16, 32, 31, 10, -1, -14, -6, 0,
					-9, -5, 16, -18, -31, 34, -11, 6, -68, 54, -5, 12, -43, 32, 5, -21, 10, -50, 27, 15, -17, -31, 39, -3, -1,
					-19, 10, -49, 7, -41, 59, -8, 8, 4, -17, -60, -15, 81, -5, 0, -19, -63, -12, 10, 14, -33, -12, -14, 65, -13,
					-5, 4, -46, 31, 10, -1, -73, 51, -2, 10, -13, 64, 9, -5, -66, 56, 2, -8, 8, -18, -5, 2, -61, 56, 2, -8, -10,
					-4, 15, -17, -58, 55, -6, 4, 1, -14, 10, -71, 18, 31, 10, -1, -14, -6, 0, -9, -5, 16, -18, -31, 34, -11, 6,
					-13, 38, 2, -8, -10, 28, 15, -17, -72, 83, -72, -6, -1, -5, 3};


	/**
	 * Output length is 56 minus the first argument, so that argument must stay below 56; the first
	 * character is keyIndex + 42 and each next one adds the table entry plus 3, reading from index
	 * valStartIndex + 5 on. Example: an argument of 53 gives three characters, using the entries
	 * at +5 and +6.
	 */
	private static String decodeString(int length, int keyIndex, int valStartIndex){
		length = 56 - length;
		int currentKeyIndex = keyIndex + 42;
		byte[] encodedBytes = encodedTable;
		int currentValIndex = valStartIndex + 4;
		int currentDecodedByteIndex = 0;
		byte[] decodedBytes = new byte[length];
		int lengthDecA = length - 1;
		if(encodedBytes == null){
			currentKeyIndex += lengthDecA + 3;
		}

		while(true){
			currentValIndex++;
			decodedBytes[currentDecodedByteIndex] = (byte)(currentKeyIndex);

			// Compares before incrementing, so the loop ends after the last character without
			// reading a further table entry.
			if(currentDecodedByteIndex++ == lengthDecA){
				break;
			}
			currentKeyIndex += encodedBytes[currentValIndex] + 3;
		}

		// The hibyte constructor maps each byte to one char with a zero high byte, with no charset
		// involved.
		return new String(decodedBytes, 0);
	}

	public static void main(String[] args ) throws IOException, CertificateException {

		System.out.println(decodeString(encodedTable[189] + 1, encodedTable[11], encodedTable[11] | 0x13f));
		System.out.println(decodeString(encodedTable[23], encodedTable[11], encodedTable[11] | 0x114));

		// A relative decoded path resolves against the working directory; a missing file ends main
		// with an IOException.
		X509CertImpl cert = loadCertificate(new File(decodeString(-encodedTable[42], encodedTable[0] - 1, 262)));
		CertificateInfo certInfo = new CertificateInfo(cert);

		String serialnumberhex = certInfo.getSerialEvenNumberHex();
		System.out.println(decodeString(encodedTable[7], encodedTable[338], encodedTable[21]) + serialnumberhex);

		String subjectdn = certInfo.getOptionalSubjectDN(true, false);
		String subjectdnkr = certInfo.getOptionalSubjectDN(false, true);
		System.out.println(decodeString(encodedTable[11], encodedTable[338], encodedTable[8]) + subjectdn);
		System.out.println(decodeString(encodedTable[11], encodedTable[338], encodedTable[338] | 0x60) + subjectdnkr);

		String issuerdn = certInfo.getOptionalIssuerDN(true, false);
		String issuerdnkr = certInfo.getOptionalIssuerDN(false, true);
		// Both issuer labels share length and key arguments and differ only in the start offset.
		System.out.println(decodeString(encodedTable[305], encodedTable[338], 154) + issuerdn);
		System.out.println(decodeString(encodedTable[305], encodedTable[338], 208) + issuerdnkr);
	}
}
