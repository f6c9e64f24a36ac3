/*
 * Keeps process-wide lists of a user's sign, KM, GPKI encryption and CA certificates, built by
 * scanning platform-specific folders, and offers lookup, filtering, password checks and changes,
 * import from encrypted blobs or PKCS#12 files, and export. Constructors first run init or
 * loadConfig to read the certificate-type table, then loadAllUserCert and loadCACert fill the
 * static lists. Every index passed to a public method is a position in CertStorage; KM and GPKI
 * entries are joined to it by the index stored in each CertInfo. Save and import paths write files
 * and then call reloadCertList, so the next load call rescans the disk. Fixed text is built by
 * decodeString from stringTable, and wrapper methods let checked failures out unchecked through
 * sneakyThrow.
 */
package com.lordara.xsafe.cert;

import android.content.Context;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.Base64Util;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.cryptox.util.Hex;
import com.lordara.inibase.logger.PropertyConfigurator;
import com.lordara.license.LicenseException;
import com.lordara.license.LicenseManager;
import com.lordara.moasign.client.sdk.biz.AliasOID;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.util.AndroidExternalStorage;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class for managing certification informations.
 * <p>
 * Use this class for listing, retrieving user's personal certifications
 * and performing import and export of certifications.
 * </p>
 */
public class CertificateManager {
	public static final String PRODUCT_NAME_SHORT = "INISAFEXSafe";

	// Encoded string data read by decodeString().
	private static final short[] stringTable = {105, -67, 107, 104, 0, 3, 2, 39, -6, -9, -3, -88, 73, -18, -6, 12, -9, -6, -19,
			-7, -74, 62, 11, -9, -15, -1, -13, -77, 63, 3, -17, 6, -17, -1, -1, -13, -77, 61, -4, 7, -4, -17, -9, -3,
			-12, -8, 13, -21, -61, 35, -11, -8, -4, 7, -4, 27, -6, -11, -8, -32, 20, 31, -11, 5, -21, -8, -1, -63, 20,
			-1, -11, 5, -21, -8, -1, -46, 29, -8, -24, 32, -8, -20, 7, -41, 29, -3, 2, -21, 7, -88, 80, -27, 5, 3, -22,
			-75, 67, 4, -89, 40, -5, -1, -58, 67, -1, -84, 59, -71, 77, -4, -11, -6, -7, -3, -4, -21, -7, -74, 64, 3,
			-3, -11, -18, 13, -7, -81, 37, 28, -25, 2, -11, -8, 11, -54, 4, -40, -18, 35, 36, -6, -4, -22, 7, -52, 4,
			-40, -18, 45, 12, 7, -15, -14, 5, -36, 33, -14, -17, -3, 7, -79, -1, -8, 4, -24, -5, 7, -4, -3, -4, -15,
			-12, -11, -28, 60, -4, -9, -5, -17, 7, -4, -17, -10, 8, 46, 51, -8, 9, -37, 24, -20, 7, -53, 28, 7, -4, -46,
			23, 4, -5, -82, -5, 46, -8, -12, -8, 3, -11, -8, -15, -17, 18, 3, -11, -8, -32, 46, -4, 7, -4, -17, -9, -3,
			-12, -8, 13, -21, -60, 46, 3, -17, 12, -6, -19, 47, 24, -20, 7, -88, 30, 31, 3, -88, 20, -32, -3299, -1701,
			19454, -19638, 5118, 2486, -2481, -5315, 22, 19780, 37, -90, 29, -8, 7, -6, -5, -1, -58, 67, -2, -3, -7, -3,
			-4, -90, 35, -1, -11, 4, -24, -1, -7, -43, 29, 41, 1, -15, -2, -11, -73, -18, 35, -1, -11, 4, -24, -1, -7,
			-43, 42, -11, -8, -47, 73, -3, -88, 35, -1, -11, 4, -24, -1, -7, -43, 29, 38, -3, -19, -61, 21, 2, -3, 3,
			-9, -19, -75, 78, -11, -85, 33, 24, 9, -90, 29, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -49, -32, -21402,
			5706, -3782, 19454, -14510, 543, -2183, -5410, 21530, -14944, -791, -4083, 22, 19780, -20, 42, -19, -14969,
			-1210, 16126, -14510, 543, -2183, 16126, -17202, -3142, -650, 2886, 18078, -15886, 4971, -55, -4721, -23,
			834, 14852, 38, -8, -6, -4, -7, -84, 29, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -19, 45, 16, 11, -27,
			-75, 73, -15, -76, 29, -8, -4, 28, 7, -4, -39, 27, -11, -3, -23, 0, -8, -75, 20, -32, 1771, 2801, -2966,
			14494, -21353, 2969, 18392, -32, 37, -90, 72, -15, -6, -7, 9, -89, 78, -11, -85, 67, -2, -3, -7, -3, -4,
			-90, 35, -1, -11, 4, -24, -1, -7, -43, 42, -11, -8, -47, 80, -75, -9, -3, -9, -4, -22, 2, 51, 7, -16, -74,
			59, -5, 7, 1, -23, -66, -1, 14, -9, 7, -19, -75, 67, 4, -89, 40, -5, -53, 61, -4, 7, -4, -17, -9, -3, -12,
			-8, 13, -21, -75, 71, -18, 13, -23, -1, -9, -7, -74, 60, 17, -95, 64, -3, -3, 2, -21, 7, -76, -18, 41, -12,
			-11, -13, 24, 12, 41, -6, -50, 23, 13, -25, -56, 23, 29, -18, -8, 5, -38, 29, 2, -78, 27, -6, -11, -8, -32,
			20, 31, -11, 5, -21, -8, -1, -63, 3, -11, -8, 39, -6, -9, -3, -88, 73, -18, -6, 12, -9, -6, -19, -7, -74,
			62, 11, -9, -15, -1, -13, -77, 28, -7, 12, -20, -21, -8, -26, 63, 3, -17, 6, -17, -1, -1, -13, -77, 44, 9,
			7, -16, 5, -8, -83, 80, -27, 5, 3, -22, -61, 9, 7, -16, 5, -8, -83, -21524, 21512, 28, 25, 12, -20, -53, -8,
			43, 3, -17, 6, -17, -1, -1, -13, -77, -10958, -8906, 19846, -14101, 14089, -14850, -3282, -3422, 21530,
			-17418, 1211, 5285, -4825, -4083, 22, 19780, 28, -9, -14, 5, -23, 6, -45, 29, -3, -13, 8, 6998, 2342, 12150,
			-16866, -586, 130, 6570, 10722, -17254, -4105, 21341, -14101, 14089, -14850, -3282, -3422, 21530, -17418,
			1211, 5237, -3934, -849, -4083, 22, 19780, -12, 29, -4, -16, 28, 7, -4, -81, -20, -1, -16, -1, 3, 8, 15,
			-23, -75, 78, -11, -85, 55, 25, 12, -20, -12, -23, -4, -11, -8, 16, -21, 11, 13, -18, -52, -32, 14, -9, 7,
			-19, -75, 67, 4, -89, 72, -5, -85, 63, 13, -14, -7, -3, -4, -21, -7, -74, 61, -4, 7, -4, -17, -9, -3, -12,
			-8, 13, -21, -61, -20, 46, 21, -85, 63, 13, -14, -7, -3, -4, -90, 61, -4, 7, -4, -17, -9, -3, -12, -8, 13,
			-21, -75, 66, -13, 12, -89, 78, -11, -85, 74, -4, -19, -8, -4, -7, -5, -61, -4, -16, -4, 7, -4, 51, -8, 9,
			-37, 24, -20, 7, -45, -4, -16, 28, 7, -4, -46, 23, 4, -5, -82, -5, 46, -19, 64, -3, -3, 2, -21, 7, -88, 20,
			-32, 21, 2, -3, -82, 78, -11, -85, 80, -23, 7, -15, -9, 13, -95, 70, -9, -12, -4, 3, -1, -20, 12, 41, -6,
			-50, 23, 13, -25, -56, 23, 29, -18, -8, 5, -38, 29, 2, -78, 25, -4, -11, -8, -32, -4, 7, 62, -21, -7, -8,
			11, -20, -59, 39, -6, -9, -3, -88, 73, -18, -6, 12, -9, -6, -19, -7, -74, 62, 11, -9, -15, -1, -13, -77, 70,
			-3, -20, -3, -1, -1, -13, -77, 61, -4, 7, -4, -17, -9, -3, -12, -8, 13, -21, -61, -15, -19, 63, 3, -17, 9,
			1, -15, -2, -21, -7, -31, 20, 14, -69, -32, 41, 1, -15, -2, -11, -50, 31, -13, 7, -13, -8, -30, 28, -17, -5,
			-19, 59, -3, -6, -74, 78, -11, -85, 33, 3, -11, -8, -10, 35, -17, -73, 20, -32, 2, 55, 3, 2, -57, 37, 0,
			-81, -1, -11, 5, -21, -8, -1, -19, 79, -8, -20, 7, -53, 28, 7, -4, -64, -32, -12, 14, -19, 71, -18, 4, -12,
			-75, 78, -11, -85, 37, -4, -16, 28, 7, -4, -7, -89, 20, -32, 2, 61, -4, -48, 37, 0, -81, -20, 9, 25, -4,
			-11, -8, -32, 23, 23, -13, 10, -23, 11, 1, -80, 27, 28, -19, -5, -7, 7, -19, 3, -17, -4, 8, -74, 25, -4,
			-11, -8, -32, 14, -16, -8, -63, 55, -12, 14, 29, 28, 7, -4, -49, 31, -14, 3, -2, -89, 59, 11, -19, -75, 71,
			-18, 13, -23, -1, -9, -7, -74, 60, 17, -95, 35, 31, -16, -5, 13, -94, -19, 71, -18, 4, -12, -75, 78, -11,
			-85, 45, 16, -8, 1, -49, 28, 7, -4, -7, -89, 20, -32, 2, 53, 5, 0, -81, 5, 543, -2183, 16126, -14510, 2006,
			-6705, 19185, -14101, 14089, -14850, -3282, -3422, 21530, -17418, 1211, 5237, -3934, -849, -4083, 22, 19780,
			-7, -6, -2, -433, -5119, 19454, -21353, 2969, 282, 18078, -13288, -1280, 14550, -15886, 15874, -14944, -791,
			-4083, 22, 19780, -15, -17, 27, 28, -9, -14, 5, -23, 6, -83, 32, 29, -3, -13, 8, -74, 25, -4, -11, -8, -32,
			-7, -6, -3, -7, -6, -4, -7, -6, -5, -6, -6, -6, -82, 26, -6, -38, 49, -6, -28, 45, -33, -67, 45, 12, 7, -15,
			-14, 5, -36, 33, -14, -17, -3, 7, -59, -18, -5, -5, -5, -6, 11, -36, 53, 6, -8, 9, -37, 24, -20, 7, -53, 28,
			7, -4, -46, 23, 4, -5, -90, 71, -14, 9, -18, 1, -17, -13, -758, 3714, -2974, 13914, -15068, -4796, 19846,
			-15066, -6258, 3270, 4070, -537, -5315, 22, 19780, 27, -34, 28, -24, -1, -30, 28, -9, 1, -19, -11, -5, 7,
			-51, 45, -27, -4, 5, -2, -17, 0, -7, 2, 74, -70, -8, -19, 28, 7, -4, -49, 31, -14, 3, -2, -89, 59, 11, -19,
			-75, 71, -18, 13, -23, -1, -9, -7, -74, 60, 17, -95, 35, 31, -16, -5, 13, -94, -4, -11, -8, -19, 27, -1,
			-17, -12, -4, -14, 39, -16, 8, -9, -12, -11, -74, 61, 12, -9, -6, -19, 3, 0, -90, 77, -5, -11, -3, -19, -27,
			11, 13, -18, -52, -32, 21, 2, -3, -82, 78, -11, -85, 70, -3, -20, -3, -74, 61, -4, 7, -4, -17, -9, -3, -12,
			-8, 13, -21, -75, 20, -32, -15, -17, 27, 28, -9, -14, 5, -23, 6, -83, 32, 29, -3, -13, 8, -74, 27, -6, -11,
			-8, -32, 20, 31, -11, 5, -21, -8, -1, -63, 20, -1, -11, 5, -21, -8, -1, -46, 29, -8, -24, 32, -8, -20, 7,
			-41, -26, 8, -6, -16, -8, 1, 14, -9, 7, -19, -75, 67, 4, -89, 40, -5, -53, 61, -4, 7, -4, -17, -9, -3, -12,
			-8, 13, -21, -75, 71, -18, 13, -23, -1, -9, -7, -74, 60, 17, -95, 64, -3, -3, 2, -21, 7, -76, -18, 29, -8,
			-10, 24, -6, 11, -36, 53, 8, -2, -3, -7, -3, -4, -55, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -38, 13,
			-62, 71, -14, 9, -18, 1, -17, -13, 41, -6, -50, 23, 13, -25, -5, -11, -3, -19, -27, 11, 13, -18, -52, -32,
			-2, -75, 58, -19, 6, -14, -4, -15, 7, -6, -6, -6, -9, 14, -16, -8, -63, 47, -4, 7, 37, -90, 72, -15, -6, -7,
			9, -89, 78, -11, -85, 67, -2, -3, -7, -3, -4, -90, 35, -1, -11, 4, -24, -1, -7, -43, 29, 41, 1, -15, -2,
			-11, -85, 80, -72, -12, -4, -8, -4, -22, 2, 51, 7, -16, -74, 59, -5, 7, 1, -23, -66, -1, -20, 7, -15, -14,
			5, -36, 33, -14, -17, -3, 7, -19, 59, 14, -7, -18, -27, 27, -8, -88, 20, -32, -8, -20, 7, -74, 52, 1, -8,
			-14, 51, -8, 9, -55, -8, -4, 28, 7, -4, -46, 23, 4, -5, -82, -5, 46, 4, -6, -4, -22, 7, -52, 4, 4, -6, -4,
			-22, 7, -20, 4, -19, 73, -12, -11, 4, 1, -14, -83, 20, -32, -8, -6, -5, -19, 63, 3, -17, 0, -1, -14, 3, -85,
			20, -32, 3, 39, -6, -9, -3, -88, 73, -18, -6, 12, -9, -6, -19, -7, -74, 62, 11, -9, -15, -1, -13, -77, 76,
			-19, -10, -3, -1, -1, -13, -77, 63, 3, -17, 9, 1, -15, -2, -21, -7, -74, 61, -4, 7, -4, -17, -9, -3, -12,
			-8, 13, -21, -75, 73, -3, -88, 74, -4, -15, 7, -27, 13, -21, -75, 69, -12, 14, -81, 56, -3, -20, -3, -39,
			-8, -4, 28, 7, -4, -82, -5, 46, -758, 3714, -2974, 13914, -15068, -4796, 19846, 42, 28, -9, 1, -19, -11, -5,
			7, -14579, -5315, 22, 19780, 114, 16118, -14510, 543, -2183, 21, 2, -3, 3, -9, -19, -75, 78, -11, -85, 45,
			8, 15, -23, -75, 29, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -49, -32, -14510, 543, -2183, -1958, 18078,
			-14374, -97, 3501, -8906, 19846, -14101, 14089, -14850, -3282, -3422, 21530, -17418, 1211, 5237, -3934,
			-849, -4083, 22, 19780, -19, 59, -3, -6, -74, 78, -11, -85, 37, -4, -16, 28, 7, -4, -7, -89, 20, -32, 2, 61,
			-4, -48, 37, 0, -81, 3, -17, 12, -6, -71, 3, -17, 12, -6, -72, 39, -6, -9, -3, -88, 73, -18, -6, 12, -9, -6,
			-19, -7, -74, 62, 11, -9, -15, -1, -13, -77, 77, -24, 15, -19, -1, -13, -77, 61, -4, 7, -4, -17, -9, -3,
			-12, -8, 13, -21, -61, -19, 41, -2, -57, 20, -32, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -1, -16, -5, 13,
			-65, 7, -16, 8, -9, -12, -11, 44, -9, -6, -19, 3, 0, -90, 80, -23, 7, -5, -16, 0, -7, -84, 73, -15, -76, 35,
			-1, -11, 4, -24, -1, -7, -43, 29, 38, -3, -19, -75, 20, -32, -19, 59, -3, -6, -74, 20, -32, 51, 1, -8, -14,
			-60, 18, 3, -11, -8, -32, 46, -4, 7, -4, -17, -9, -3, -12, -8, 13, -21, -60, 46, 3, -17, 12, -6, -19, 45,
			-21, -42, 61, -8, 11, -20, -74, 20, -32, -2, -75, 66, -23, 7, -5, -16, 0, -7, -16, -8, 41, -9, -2, -6, -54,
			28, 7, -4, 37, -90, 72, -15, -6, -7, 9, -89, 78, -11, -85, 67, -2, -3, -7, -3, -4, -90, 36, -12, 1, -34, 21,
			2, -19, -43, 80, -75, -9, 0, -26, 2, 51, 7, -16, -74, 59, -5, 7, 1, -23, -66, -1, -8, -6, 0, -8, -6, -2, -8,
			-6, -3, -8, -6, -4, -1, -15, -17, -46, 44, -9, -6, -19, 3, 0, -90, 80, -23, 7, -5, -16, 0, -7, -84, 73, -15,
			-76, 35, -1, -11, 4, -24, -1, -7, -43, 42, -11, -8, -47, 20, -32, 28, -19, -5, -7, 7, -19, 3, -17, -4, 8,
			-19, 59, -3, -6, -39, -8, -4, 28, 7, -4, -39, 27, -11, -3, -23, 0, -8, -75, 20, -32, -19, 45, 16, 11, -27,
			-75, 73, -15, -76, 29, 28, 7, -4, -39, 27, -11, -3, -23, 0, -8, -75, 20, -32, -11, 5, 1, -20, -6, -9, -2,
			32, -52, 3, 2, -19, 59, -3, -6, -39, 28, 7, -4, -39, 27, -11, -3, -23, 0, -8, -75, 20, -32, -19, 59, -3, -6,
			-35, 3, -11, -8, -10, 35, -17, -38, 28, 7, -4, -39, 27, -11, -3, -23, 0, -8, -75, 20, -32, 29, 28, -15, -36,
			20, 14, -81, 21, 2, -3, 3, -9, -19, -75, 78, -11, -85, 45, 8, 15, -23, -75, 29, 28, 7, -4, -17, -9, -3, -12,
			-8, 13, -21, -61, -19, 74, -11, -14, 10, -72, -5, -24, 20, -32, -19, 71, -18, 4, -12, -75, 78, -11, -85, 37,
			-4, -16, 28, 7, -4, -7, -89, 20, -32, 2, 53, 5, 0, -81, 51, 1, -8, -14, -60, 50, 3, -11, -8, 23, 23, -13,
			10, -23, 11, 1, -80, 27, 28, -19, -5, -7, 7, -19, 3, -17, -4, 8, -74, 18, 3, -11, -8, -32, 46, -4, 7, -4,
			-17, -9, -3, -12, -8, 13, -21, -60, 46, 3, -17, 12, -6, 16, -8, 1, -41, 30, -3, -19, -10, -1, -11, 4, -24,
			-1, -7, 13, -11, 8, -1, -7, 31, -11, 5, -21, -8, -1, -17, -13, -22, -4, -35, 28, -15, -65, 55, -12, 14, -19,
			35, 31, 0, -21, 7, -10, -19, 5, -82, 71, -14, 2, -4, -3, 1, -95, 20, -32, 13, -14, -13, 3, -19, -46, 27,
			-34, 28, -24, -1, -45, 37, -11, 2, -3, -15, 5, -18, -1, -46, 45, -27, -4, 5, -2, -17, 0, -7, 51, -8, 9, -43,
			-12, -11, -7, 28, 7, -4, -52, 29, -3, 2, -21, 7, -80, -5, 46, 543, -2183, 16141, -21529, 6998, 2342, 12150,
			-11546, -2966, 14494, -18966, -898, 19846, -11314, -8358, 1570, 18078, -13288, -1280, 14550, -15886, 15874,
			-14944, -791, -4083, 22, 19780, -19, 71, -18, 4, -12, -75, 78, -11, -85, 33, 3, -11, -8, -10, 35, -17, -73,
			20, -32, 2, 55, 3, 2, -57, 37, 0, -81, 0, -30, 0, -62, -19, 45, 16, 11, -27, -75, 73, -15, -76, 33, 3, -11,
			-8, -10, 35, -17, -38, 28, 7, -4, -39, 27, -11, -3, -23, 0, -8, -75, 20, -32, -19, 71, -18, 4, -12, -75, 78,
			-11, -85, 33, 3, -11, -8, -10, 35, -17, -73, 20, -32, 2, 53, 5, 0, -81, -6, 11, -36, 53, 8, -2, -3, -7, -3,
			-4, -55, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -12, 17, -75, -5, -24, 71, -14, 9, -18, 1, -17, -13, -6,
			-11, -8, -32, 20, 31, -11, 5, -21, -8, -1, 53, -2, -3, -7, -3, -4, -55, 28, 7, -4, -17, -9, -3, -12, -8, 13,
			-21, -67, -5, 46, 53, -1, -11, 5, -82, -5, -15, 20, -32, 65, -8, 9, -90, 41, -12, -11, -42, 74, -4, -9, -5,
			-17, 7, -4, -17, -10, 8, -28, 4318, 22, -8766, 19454, -14510, 543, -2183, 16126, -18966, -898, 19846,
			-21514, 6998, 2342, -5934, 18078, -14505, -5359, 19846, -14101, 14089, -14850, -3282, -3422, 21530, -17418,
			1211, 5237, -3934, -849, -4083, 22, 19780, 12, -11, -35, 14, 45, -27, -4, 5, -2, -17, 0, -7, 29, -18, -8, 5,
			-38, 29, 2, 14, -4, -3, -3, -13, -61, 63, -20, 5, -21, 11, -23, 13, -11, -3, 0, 3, 2, -78, 55, -12, 14, 25,
			12, -20, -12, -21, -11, -8, 16, -21, 11, 13, -18, 5, -23, 5, -55, -7, -20, -63, 5, 28, 7, -4, -42, 25, -9,
			-9, -12, 16, -2922, 17410, -14510, 543, -2183, 51, -8, 9, -37, 24, -20, 7, -53, 28, 7, -4, -42, 11, 13, -18,
			-70, -5, 46, 6998, 2342, -2778, -1210, 16126, 44, 9, 7, -16, 5, -8, -83, -21524, 21512, -14505, -463, 106,
			-5014, 19846, -14101, 14089, -14850, -3282, -3422, 21530, -17418, 1211, 5285, -4825, -4083, 22, 19780, 0, 3,
			2, -78, 47, -4, 7, -17, -8, 12, 16, -8, 1, -15, -6, -5, -19, 79, -8, -20, 7, -25, 1, -3, -3, 2, -21, 7, -88,
			20, -32, -12, -11, 21, 0, 3, -70, 60, -4, -9, -5, -17, 7, -4, -17, -10, 8, 53, -2, -3, -7, -3, -4, -55, 28,
			7, -4, -17, -9, -3, -12, -8, 13, -21, -25, 13, 9, -5, -9, -10, -36, 11, 13, -18, -70, -5, 46, 20, -32, -6,
			11, -36, 53, 8, -2, -3, -7, -3, -4, -55, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -75, 71, -14, 9, -18, 1,
			-17, -13, 37, -90, 72, -15, -6, -7, 9, -89, 78, -11, -85, 67, -2, -3, -7, -3, -4, -90, 35, -1, -11, 4, -24,
			-1, -7, -43, 29, 38, -3, -19, -75, 80, -74, -10, -3, -9, -4, -22, 2, 51, 7, -16, -74, 59, -5, 7, 1, -23,
			-66, -1, -4, -48, 28, 7, -4, -76, 48, -5, 7, 6998, 2342, 12150, -16866, -586, 130, 6570, 10722, -17254,
			-4105, 21341, -14101, 14089, -14850, -3282, -3422, 21530, -17418, 1211, 5237, -3934, -849, -4083, 22, 19780,
			-12, 37, 16, -8, 1, -49, 28, 7, -4, -81, 56, -5, 0, -75, 62, -21, -7, -8, 11, -20, -59, 28, -15, 7, -27, 13,
			-21, -75, 29, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, 29, 28, -15, -36, 20, 14, -81, -12, -1, -11, 4, -24,
			-1, -7, 12, -24, -9, -72, 80, -70, -19, 45, 16, 11, -27, -75, 73, -15, -76, 37, -4, -16, 28, 7, -4, -39, 27,
			-11, -3, -23, 0, -8, -75, 20, -32, 24, -20, 7, -53, 28, 7, -4, -8, 7, -6, -5, -1, -58, 64, -3, -1, -16, -74,
			61, -4, 7, -4, -17, -9, -3, -12, -8, 13, -21, -75, 73, -3, -88, 74, -4, -15, 7, -27, 13, -21, -75, 69, -12,
			14, -95, 64, -3, -3, -13, -61, 21, 2, -3, 3, -9, -19, -75, 78, -11, -85, 30, 27, -8, 9, 1, -15, -2, -64,
			-32, -17201, 6461, 22, 10694, -14850, -3282, -3422, 21530, -17418, 1211, 5237, -3934, -849, -4083, 22,
			19780, -10, -6, -6, -16, -8, 1, -36, 28, -15, -65, 55, -12, 14, -10, -6, -5, 13, -14, -13, 3, -19, -7, -45,
			-10, -6, -4, -10, -6, -3, 18, 3, -11, -8, -32, 14, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -60, 46, 3,
			-17, 12, -6, -72, 18, 3, -11, -8, -32, 14, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -60, 46, 3, -17, 12,
			-6, -71, 28, 7, -4, -42, 25, -9, -9, -12, 16, -49, 33, -14, -16, -8, 1, -49, 28, 7, -4, -76, 48, -5, 7, 18,
			3, -11, -8, -32, 46, -4, 7, -4, -17, -9, -3, -12, -8, 13, -21, -60, 46, 3, -17, 12, -6, -53, -19, 59, -3,
			-6, -74, 78, -11, -85, 37, -4, -16, 28, 7, -4, -7, -89, 20, -32, 2, 53, 5, 0, -81, 16, 0, -9, -88, 64, -3,
			-3, 2, -21, 7, -88, 80, -27, 5, 3, -22, -75, 67, 4, -89, 53, -65, 51, -8, 9, -37, 24, -20, 7, -53, 28, 7,
			-4, -46, 23, 4, -5, -7, -81, -5, 46, 24, -23, -3, -5, -24, 16, -8, 1, -8, -20, 7, -59, -21, -6, -19, 53,
			6998, 2342, 12150, -16866, -586, 130, 6570, 10722, -17254, -4105, 21341, -14101, 14089, -14850, -3282,
			-3422, 21530, -17418, 1211, 5237, -3934, -849, -4083, 22, 19780, -12, 25, 3, -11, -8, -10, 35, -17, -38, 28,
			7, -4, -81, -6, -11, -8, -32, 20, 31, -11, 5, -21, -8, -1, -63, 20, -1, -11, 5, -21, -8, -1, -46, 29, -8,
			-24, 32, -8, -20, 7, -41, -6, 11, -36, 53, 6, -8, 9, -43, -12, -11, -7, 28, 7, -4, -52, 29, -3, 2, -21, 7,
			-88, 71, -14, 9, -18, 1, -17, -13, -6, -11, -8, 23, 23, -13, 10, -23, 11, 1, -80, 27, 28, -19, -5, -7, 7,
			-19, 3, -17, -4, 8, -74, 27, -6, -11, -8, -32, 20, 31, -11, 5, -21, -8, -1, -63, 21, 2, -3, -82, 78, -11,
			-85, 80, -23, 7, -15, -9, 13, -95, 70, -9, -12, -4, 3, -1, -20, -75, 7, -19, 3, -11, -8, -32, 14, 28, 7, -4,
			-17, -9, -3, -12, -8, 13, -21, -60, 46, 3, -17, 12, -6, -72, -6, 39, -6, -9, -3, -88, 73, -18, -6, 12, -9,
			-6, -19, -7, -74, 62, 11, -9, -15, -1, -13, -77, 76, -19, -10, -3, -1, -1, -13, -77, 44, 9, 7, -16, 5, -8,
			-83, 80, -27, 5, 3, -22, -75, 64, 6, -9, -8, -83, 74, -4, -15, 7, -27, 13, -21, -75, 69, -12, 14, -81, 3,
			-11, -8, -32, 14, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -60, 46, 3, -17, 12, -6, -71, 3, -11, -8, -32,
			46, -4, 7, -4, -17, -9, -3, -12, -8, 13, -21, -60, 46, 3, -17, 12, -6, 51, -8, 9, -55, -8, -4, 28, 7, -4,
			-52, 29, -3, 2, -21, 7, -80, -5, 46, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -30, 14, 7, -19, 0, -8, 7,
			-19, 27, 29, -6, -74, 20, -32, -20, -6, -7, -27, 14, -7, -5, -26, 27, -11, -14, 10, -36, 21, 11, -3, -6, -1,
			-1, -13, 55, -53, 4, -6, -4, -22, 7, -59, -19, 17, 15, -27, -71, 76, -3, -13, 0, -17, -2, -14, -75, 72, -19,
			6, -14, -49, -32, 14, -9, 7, -19, -75, 67, 4, -89, 40, -5, -53, 61, -4, 7, -4, -17, -9, -3, -12, -8, 13,
			-21, -75, 71, -18, 13, -23, -1, -9, -7, -74, 60, 17, -95, 64, -3, -3, 2, -21, 7, -76, -18, 62, 4, -55, 24,
			-10, -6, -2, 27, -6, -11, -8, -32, 20, 31, -11, 5, -21, -8, -1, -10, -6, 1, 21, 2, -3, -13, -7, -74, 78,
			-11, -85, 61, -1, -13, 7, -13, -8, -75, 74, -21, 12, -6, -2, -14, -3, -20, -74, 73, -15, -76, -10, -6, 2,
			56, -3, -20, -3, -21, 24, -20, 7, -53, 28, 7, -4, -82, -5, 46, 6, -18, 64, -3, -3, 2, -21, 7, -88, 20, -32,
			-10, -6, 3, -19, 77, -6, -11, -33, 27, -8, -88, 20, -32, -19, 47, 24, -20, 7, -88, 29, 28, 7, -4, -90, 20,
			-32, -20, 7, -15, -14, 5, -4, 1, -14, -17, -3, 7, 6998, 2342, 12150, -16866, -586, 130, 6570, -10814, 21530,
			-17992, 4060, 13914, -15068, -667, -4083, 22, 19780, -12, -11, -42, 20, -32, -11, -24, -1, -7, -35, 28, -39,
			-16, -8, 1, -4, -4, -15, -8, -3, -22, 53, -2, -3, -7, -3, -4, -55, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21,
			-12, 17, -75, -5, -16, -5, 46, 41, 1, -15, -2, -11, -85, -15058, 4318, -10686, 7447, 13949, -16250, 1527,
			14705, -14906, -2162, 17050, -14833, -1251, 16074, 56, -11, 5, 1, -20, -49, -32, -21414, 7447, -3835, -1490,
			19274, -18, 78, -8, -3, -22, -49, -32, -16866, -4554, 7447, -3835, -1490, 19271, -15, 20, -32, 29, 41, 1,
			-15, -2, -11, -50, 31, -13, 7, -13, -8, -30, 28, -17, -5, -75, 53, -65, 23, -13, 10, -23, 11, 1, 12, -1,
			-19, 74, -21, 12, -6, -2, -14, -3, -20, -74, 20, -32, -19, 64, -3, -3, 2, -21, 7, -25, 14, -5, -8, -88, 20,
			-32, -6, 11, -36, 53, 6, -8, 9, -55, -8, -4, 28, 7, -4, -46, 23, 4, -5, -90, 71, -14, 9, -18, 1, -17, -13,
			53, -2, -3, -7, -3, -4, -55, 28, 7, -4, -17, -9, -3, -12, -8, 13, -21, -38, 13, -54, -5, 46, -19, 59, -3,
			-6, -74, 78, -11, -85, 45, 16, -8, 1, -49, 28, 7, -4, -7, -89, 20, -32, 2, 53, 5, 0, -81, 61, -4, 7, -4,
			-17, -9, -3, -12, -8, 13, -21, 8, -89, 64, 6, -9, -8, -83, 42, -11, -14, 10, -40, -5, -10, -4, 7, -4, -17,
			-9, -3, -12, -8, 13, -21, 25, -3, -26, 11, -3, -6, -1, -1, -13, -40, 45, -27, -4, 5, -2, -17, 0, -7, -19,
			59, -3, -6, -31, -4, -16, 28, 7, -4, -39, 27, -11, -3, -23, 0, -8, -75, 20, -32, -24, 62, -21, -7, -8, 11,
			-20, -59, 25, -4, -11, -8, -32, -15, 15, -27, -57, 62, -3, -13, 0, -17, -2, -14, -61, 58, -19, 6, -14, -6,
			11, -36, 53, -4, -25, 2, -11, -8, 11, -54, 4, -4, -25, 2, -11, -8, 11, -22, 4, -6, 11, -36, 53, 6, -8, 9,
			-55, -8, -4, 28, 7, -4, -52, 29, -3, 2, -21, 7, -88, 71, -14, 9, -18, 1, -17, -13, -11, -14, 10, -40, -5,
			-24, -10769, -4926, 1169, 14502, -15074, -4721, -23, 22, 19780, -8, -20, 7, 20, 14, -60, 38, -7, 0, -25, 2,
			-1, -15, 7, -11, -14, 10, -40, -5, 13, 45, -27, -4, 5, -2, -17, 0, -7, 41, -15, -6, -82, 30, 4, -26, -32,
			543, -2183, -1958, 18078, -14374, -97, 3501, -8906, 19846, -14101, 14089, -14850, -3282, -3422, 21530,
			-17418, 1211, 5237, -3934, -849, -4083, 22, 19780, -19, 59, -3, -6, -74, 78, -11, -85, 33, 3, -11, -8, -10,
			35, -17, -73, 20, -32, 2, 53, 5, 0, -81, -16, -8, 1, -17, -4, 7, -4, 25, -4, -11, -8, 51, -8, 9, -37, 24,
			-20, 7, -49, 3, -11, -8, -10, 35, -17, -38, 28, 7, -4, -46, 23, 4, -5, -82, -5, 46, 44, -9, -6, -19, 3, 0,
			-90, 80, -23, 7, -5, -16, 0, -7, -84, 73, -15, -76, 35, -1, -11, 4, -24, -1, -7, -43, 29, 41, 1, -15, -2,
			-11, -85, 20, -32, 56, -3, -20, -3, -41, 37, -6, -29, 24, -20, 7, -53, 28, 7, -4, -82, -5, 46, 32, -8, -20,
			7, -41, 4, -15, -60, 49, 13, -25, -4, -11, -8, -32};

	/**
	 * It is only read in the code shown. It feeds the position and seed arithmetic of several
	 * decodeString calls, so changing it changes every string built from it.
	 */
	private static int tableOffset = 164;

	/**
	 * These filters list certificate files and key files inside a folder. CERT_FILTER drives every
	 * directory scan, and KEY_FILTER drives the key lookup in loadCertInfo.
	 */
	public static final FileFilter CERT_FILTER;
	public static final FileFilter KEY_FILTER;
	public static final FileFilter ANY_FILE_FILTER;
	/**
	 * CA folder names, scanned in this order by loadAllUserCert and loadUserCert. getCertSavePath
	 * also uses them to give an issuer name the exact spelling of a listed entry.
	 */
	public static final String[] caLists;
	public static final FileFilter USER_DIRECTORY_FILTER;

	/**
	 * Set by setBaseCertificatePath and by loadConfig. When the property is missing, loadConfig
	 * sets it to null.
	 */
	public static String Base_NPKI_Path;
	/**
	 * These lists are static, so every instance shares them and the load flags below, and a reload
	 * by one instance is seen by all others. CertStorage holds sign certificates at positions
	 * equal to their CertInfo index. The other lists hold entries whose index links them to a
	 * CertStorage position, and entries with no sign partner get negative indexes.
	 */
	public static ArrayList CertStorage;
	public static ArrayList CACertStorage;
	public static ArrayList KMCertStorage;
	public static ArrayList GPKIEncCertStorage;

	/**
	 * Each load method sets its flag when a scan finishes, and reloadCertificates or
	 * reloadCertList clear it. While a flag is set, the matching load method skips the disk scan
	 * unless checkCertificatesCache had to rebuild a list.
	 */
	private static boolean allCertLoaded;
	private static boolean userCertLoaded;
	private static boolean caCertLoaded;

	/**
	 * Chooses which issuer DN marker loadCertInfo uses to pick out the issuer label. A null value
	 * falls back to the default marker.
	 */
	private static String issuerDnFilter;

	/**
	 * True after setLocale matched its language value. It chooses the engine resource in init and
	 * the fallback labels in getCertType.
	 */
	private static boolean localeFlag;

	public static boolean isAndroid;

	/**
	 * Filled by init from a bundled resource, or by loadProperties from a file. loadConfig reads
	 * its keys from here.
	 */
	public Properties prop = null;

	/**
	 * Default mode value. loadConfig replaces it from the property file and uses the same value as
	 * the default when the key is missing.
	 */
	private String mode = decodeString(-14004, stringTable[5], 3932);
	private String certOidCount = null;
	/**
	 * Key prefix for the numbered certificate-type entries. Each key is this prefix, a separator
	 * and a 1-based number.
	 */
	private String certOidPrefix = decodeString(-13955, stringTable[186], stringTable[186] | 0xab0);
	/**
	 * Each entry holds an OID, a separator and a type label, and getCertType reads them. init sets
	 * an empty array when the resource is absent, and keeps the earlier value when the count is
	 * zero or less.
	 */
	public String[] cert_oid = null;
	/**
	 * Key and certificate text from the last decrypted import blob. They live on the instance and
	 * each import call overwrites them.
	 */
	private String encodedKey = null;
	private String encodedCert = null;
	/**
	 * The import methods use these to hash the password and to decrypt the blob.
	 */
	protected INICipher inicipher = new INICipher();
	protected INIMessageDigest iniMD = new INIMessageDigest();
	/**
	 * Set only by the Context constructor. Without it, getAndroidInternalPath returns null, and
	 * internal app storage is neither scanned nor used as a save target.
	 */
	private Context context = null;

	static {
		// Runs once when the class loads, before any constructor.
		CERT_FILTER = new InnerExtensionFilter(new String[] {
				decodeString(-13987, stringTable[6], 861),
				decodeString(-13988, stringTable[6], tableOffset - 4),
				decodeString(-13987, stringTable[5], stringTable[2977]),
				decodeString(-13936, stringTable[4], stringTable[4] | 0x136)});
		KEY_FILTER = new InnerExtensionFilter(new String[] {
				decodeString(-13995, stringTable[6], 985),
				decodeString(-14000, stringTable[5], 1522)});
		ANY_FILE_FILTER = new InnerExtensionFilter(null);
		caLists = new String[] {
				decodeString(-13955, stringTable[182], 2019),
				decodeString(-13963, stringTable[5], 198),
				decodeString(-13963, stringTable[5], 157),
				decodeString(-13966, stringTable[31], 2816),
				decodeString(-13971, stringTable[182], stringTable[182] | 0x920),
				decodeString(-13972, stringTable[182], stringTable[182] | 0xd13),
				decodeString(-14009, stringTable[31], 1417)};
		USER_DIRECTORY_FILTER = new InnerDirectoryFilter(new String[] {decodeString(-13973, stringTable[5], 4296)});
		Base_NPKI_Path = decodeString(-13935, stringTable[15], stringTable[15] | 0x1062);
		// The lists are created here so the load methods can clear them without a null check.
		// checkCertificatesCache only replaces a list that was later set to null.
		CertStorage = new ArrayList();
		CACertStorage = new ArrayList();
		KMCertStorage = new ArrayList();
		GPKIEncCertStorage = new ArrayList();
		allCertLoaded = false;
		userCertLoaded = false;
		caCertLoaded = false;
		issuerDnFilter = decodeString(-13967, stringTable[4], stringTable[4] | 0x35d);
		localeFlag = false;
		isAndroid = false;

		// Warn when the underlying core libraries are older than required.
		try {
			// Only the first three characters are parsed, so a version like 4.12.3 reads as 4.1. A
			// string shorter than three characters, or one that is not numeric, throws and lands
			// in the catch below.
			float cryptoVersion = Float.parseFloat(INISAFECore.getCryptoVersion().substring(0, 3));
			float pkiVersion = Float.parseFloat(INISAFECore.getPKIVersion().substring(0, 3));
			float coreVersion = Float.parseFloat(INISAFECore.getVersion().substring(0, 3));
			// Any one component below its threshold triggers the warning block. The check only
			// logs; it never stops the class from being used.
			if(cryptoVersion < 4.0F || pkiVersion < 1.1F || coreVersion < 2.1F) {
				IniSafeLog.error("");
				IniSafeLog.error(decodeString(-13979, stringTable[39], 1313));
				IniSafeLog.error(decodeString(-13961, stringTable[1618], 1536));
				IniSafeLog.error(decodeString(-13961, stringTable[1192], tableOffset | 0x103));
				IniSafeLog.error(decodeString(-13961, stringTable[2302], 2917));
				IniSafeLog.error(decodeString(-13961, stringTable[620], stringTable[620] | 0x7c0));
				IniSafeLog.error(decodeString(-13955, stringTable[49], 4414) + cryptoVersion);
				IniSafeLog.error(decodeString(-13955, stringTable[79], stringTable[79] | 0x806) + pkiVersion);
				IniSafeLog.error(decodeString(-13955, stringTable[154], 1930) + coreVersion);
				IniSafeLog.error("");
			}
			// Product info is logged only when the version calls and parsing did not throw.
			IniSafeLog.info(INISAFEXSAFE.getProductInfo());
		} catch(Exception e) {
			IniSafeLog.error(decodeString(-13979, stringTable[39], 1313));
			IniSafeLog.error(decodeString(-13961, stringTable[173], 250));
		}
	}

	/**
	 * Reads the certificate-type table first, because loadCertInfo needs cert_oid to label each
	 * certificate. When a system property equals one platform value, only loadUserCert runs,
	 * against a fixed base path, and CA certificates are not loaded. Otherwise every known root is
	 * scanned for user and CA certificates.
	 */
	public CertificateManager() {
		init();
		if(System.getProperty(decodeString(-13994, stringTable[396], stringTable[396] | 0x106a))
				.equalsIgnoreCase(decodeString(-13985, stringTable[31], 1924))) {
			loadUserCert(decodeString(-13935, stringTable[39], stringTable[39] | 0x358));
			return;
		}
		loadAllUserCert();
		loadCACert();
	}

	/**
	 * Stores the context before scanning, so getUserCertPath and loadCertInfo can see the app's
	 * internal files folder. Unlike the other constructors, no platform check is made here.
	 */
	public CertificateManager(Context context) {
		init();
		this.context = context;
		loadAllUserCert();
		loadCACert();
	}

	/**
	 * The license is verified before anything else, and a failed verification throws before any
	 * certificate is loaded. A null stream skips the check, and the constructor then behaves like
	 * the no-argument one.
	 */
	public CertificateManager(InputStream licenseStream) throws INIXSAFEException {
		if(licenseStream != null) {
			try {
				LicenseManager.getVerifier(licenseStream, decodeString(-13976, stringTable[39], stringTable[39] | 0xf48)).doVerify();
			} catch(LicenseException e) {
				IniSafeLog.error(decodeString(-13958, stringTable[314], 818), e);
				throw new INIXSAFEException(decodeString(-13958, stringTable[188], stringTable[1815]) + e, decodeString(-13945, stringTable[5], 2822));
			}
		}
		init();
		if(System.getProperty(decodeString(-13994, stringTable[396], stringTable[396] | 0x106a))
				.equalsIgnoreCase(decodeString(-13985, stringTable[31], 1924))) {
			loadUserCert(decodeString(-13935, stringTable[39], stringTable[39] | 0x358));
			return;
		}
		loadAllUserCert();
		loadCACert();
	}

	/**
	 * Calls loadConfig instead of init, so the type table, mode and base path come from the given
	 * file rather than from the bundled resource.
	 */
	public CertificateManager(String propFile) {
		loadConfig(propFile);
		loadAllUserCert();
		loadCACert();
	}

	/**
	 * Builds a CertInfo for one certificate file. It reads the certificate, derives subject,
	 * issuer, type, expiry and status, logs them, and finds the matching private key in the same
	 * folder. Any read failure throws; every load caller catches it and skips that file.
	 */
	private CertInfo loadCertInfo(int index, String path) throws Exception {
		// Line separator used to join the log message built below.
		String eol = decodeString(-13926, stringTable[4], stringTable[4] | 0xcc);

		X509Certificate cert = null;
		String keyPath = null;

		// Load errors are printed and turned into the plain Exception thrown just below, so
		// callers see only one failure type.
		try {
			cert = x509CertificateInfo.loadCertificateFromFile(path);
		} catch(Exception e) {
			e.printStackTrace();
		}

		if(cert == null) {
			IniSafeLog.error(decodeString(-13958, stringTable[1189], 1346) + path);
			throw new Exception();
		}

		String tempSubject = getCommonName(cert);
		String dnName = cert.getIssuerDN().toString();
		String tempIssuer;

		// The issuer label is the text between a DN marker and the next end token. Which marker is
		// used depends on whether issuerDnFilter matches one configured value, ignoring case.
		if(issuerDnFilter != null) {
			if(issuerDnFilter.equalsIgnoreCase(decodeString(-13955, stringTable[280], stringTable[280] | 0x454))) {
				tempIssuer = extractBetween(decodeString(-13955, stringTable[6], 2737), dnName);
			} else {
				tempIssuer = extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), dnName);
			}
		} else {
			tempIssuer = extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), dnName);
		}

		// Needs cert_oid to have been set by init or loadConfig before any certificate is loaded.
		String tempCertType = getCertType(cert);

		String tempExpiredate = new SimpleDateFormat(decodeString(-14009, stringTable[186], stringTable[186] | 0x494)).format(cert.getNotAfter());

		String tempStatus;
		// Status is one of two fixed strings, chosen by CertValidateCheck against the current
		// clock.
		if(CertValidateCheck(cert)) {
			tempStatus = decodeString(-13936, stringTable[4], stringTable[4] | 0x136);
		} else {
			tempStatus = decodeString(-13937, stringTable[4], stringTable[4] | 0x136);
		}

		// Logging certification information
		IniSafeLog.info(decodeString(-13993, stringTable[63], stringTable[63] | 0x77a) + index
						+ eol + decodeString(-14005, stringTable[97], 3363) + tempSubject
						+ eol + decodeString(-13993, stringTable[31], stringTable[1243]) + tempIssuer
						+ eol + decodeString(-14004, stringTable[97], 2082) + tempCertType
						+ eol + decodeString(-13989, stringTable[31], stringTable[31] | 0x959) + tempExpiredate
						+ eol + decodeString(-13989, stringTable[39], 3186) + tempStatus);

		// Keys are looked up next to the certificate, so a certificate must sit in the same folder
		// as its key.
		File dir = new File(path).getParentFile();

		// GPKI certificates pair by stem. A key matches when its name before the last separator
		// equals the certificate's name before the last separator, ignoring case. If several keys
		// match, the last one listed wins.
		if(CertUtil.getGPKIClass(cert) != 0) {
			File[] key_file_list = dir.listFiles(KEY_FILTER);
			if(key_file_list != null && key_file_list.length > 0) {
				for(int i = 0 ; i < key_file_list.length ; i++) {
					File tempFile = key_file_list[i];

					String key_file_name = tempFile.getName();
					// If a name lacks the separator, lastIndexOf returns -1 and substring throws,
					// so the whole entry fails to load.
					String temp_key = key_file_name.substring(0, key_file_name.lastIndexOf(decodeString(-13934, stringTable[4], stringTable[4] | 0xf0)));

					String temp_cert_name = new File(path).getName();
					String temp_cert = temp_cert_name.substring(0, temp_cert_name.lastIndexOf(decodeString(-13934, stringTable[4], stringTable[4] | 0xf0)));

					if(tempFile.exists() && temp_key.equalsIgnoreCase(temp_cert)) {
						keyPath = tempFile.getAbsolutePath();
					}
				}
			}
		} else {
			File[] key_file_list = dir.listFiles(KEY_FILTER);
			int list_size = key_file_list.length;
			String cert_file_name = new File(path).getName();
			String[] key_file_name = new String[2];
			for(int i = 0 ; i < list_size ; i++) {
				if(key_file_list[i].exists()) {
					String key_name = key_file_list[i].getName().toLowerCase();
					if(key_name.indexOf(decodeString(-14003, stringTable[31], stringTable[31] | 0xf50)) != -1) {
						key_file_name[0] = key_file_list[i].getAbsolutePath();
					}
					if(key_name.indexOf(decodeString(-13995, stringTable[97], tableOffset - 2)) != -1) {
						key_file_name[1] = key_file_list[i].getAbsolutePath();
					}
				}
			}
			// If the certificate name holds both markers, the second test runs last and slot 1 is
			// used.
			if(cert_file_name.toLowerCase().indexOf(decodeString(-14003, stringTable[39], 4378)) != -1) {
				keyPath = key_file_name[0];
			}
			if(cert_file_name.toLowerCase().indexOf(decodeString(-13995, stringTable[63], stringTable[63] | 0x30a)) != -1) {
				keyPath = key_file_name[1];
			}
		}

		// Certificates stored under the app's internal files folder get the extra constructor
		// argument 1. The path comparison ignores case.
		String temp_name = getAndroidInternalPath();
		if(temp_name != null && path.toLowerCase().indexOf(temp_name.toLowerCase()) != -1) {
			return new CertInfo(index, tempSubject, tempIssuer, tempCertType, tempStatus,
								dir.getAbsolutePath(), path, keyPath, 1);
		}

		return new CertInfo(index, tempSubject, tempIssuer, tempCertType, tempStatus,
							dir.getAbsolutePath(), path, keyPath);
	}

	// Rebuilds a string from the running deltas stored in stringTable.
	private static String decodeString(int seed, int length, int position) {
		// The first character is -13888 minus the seed, and each following character adds the next
		// table value plus 6. Reading starts at position+4 and the result has length+1 characters.
		// For example, a call with length 2 and position p yields three characters and reads
		// entries p+4 and p+5.
		int value = -13888 - seed;
		int pos = position + 4;
		int idx = 0;
		int size = length + 1;
		short[] data = CertificateManager.stringTable;
		char[] buffer = new char[size];
		int last = size - 1;

		if(data == null) {
			value = value + pos++ + 6;
		}

		// The loop returns as soon as the last slot is filled, so exactly length table entries are
		// read.
		while(true) {
			buffer[idx] = (char) value;
			if(idx == last) {
				return new String(buffer);
			}
			idx++;
			short delta = data[pos];
			pos++;
			value = value + delta + 6;
		}
	}

	/**
	 * Returns the text after the first occurrence of start, up to the next end token. With start S
	 * and end token E, an origin xSvalueEy gives value. If no end token follows, substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String extractBetween(String start, String origin) {
		String endToken = decodeString(-13932, stringTable[4], stringTable[4] | 0xf0);
		int startIndex = origin.indexOf(start);
		int endIndex = origin.indexOf(endToken, startIndex);

		return origin.substring(start.length() + startIndex, endIndex);
	}

	// Returns the given name if it can be used inside a folder path without leaving that folder.
	private static String pathElement(String name) {
		// A null name is returned unchanged.
		if(name != null) {
			// Both slash and backslash split the name. So a/../b is rejected, while a..b passes
			// because none of its parts is exactly two dots.
			String[] parts = name.split("[/\\\\]");
			for(int i = 0 ; i < parts.length ; i++) {
				if(parts[i].equals("..")) {
					throw new IllegalArgumentException("Invalid path element: " + name);
				}
			}
		}
		return name;
	}

	/**
	 * Returns the value of the first of four subject attributes found, trying them in a fixed
	 * order. If none is present, the whole subject DN string is returned.
	 */
	private static String getCommonName(X509Certificate cert) {
		String subjectdn = cert.getSubjectDN().toString();

		IniSafeLog.debug(decodeString(-13958, stringTable[182], tableOffset | 0x1040) + subjectdn);

		int pos;
		if((pos = subjectdn.indexOf(decodeString(-13955, stringTable[6], 2737))) != -1) {
			// pos+3 skips a three-character marker. The value must be followed by the end token,
			// or substring throws.
			subjectdn = subjectdn.substring(pos + 3, subjectdn.indexOf(decodeString(-13932, stringTable[4], stringTable[4] | 0xf0), pos));
		} else if((pos = subjectdn.indexOf(decodeString(-13987, stringTable[6], stringTable[6] | 0xab1))) != -1) {
			subjectdn = subjectdn.substring(pos + 3, subjectdn.indexOf(decodeString(-13932, stringTable[4], stringTable[4] | 0xf0), pos));
		} else if((pos = subjectdn.indexOf(decodeString(-13967, stringTable[6], 2501))) != -1) {
			subjectdn = subjectdn.substring(pos + 3, subjectdn.indexOf(decodeString(-13932, stringTable[4], stringTable[4] | 0xf0), pos));
		} else if((pos = subjectdn.indexOf(decodeString(-13999, stringTable[6], stringTable[6] | 0x9c5))) != -1) {
			subjectdn = subjectdn.substring(pos + 3, subjectdn.indexOf(decodeString(-13932, stringTable[4], stringTable[4] | 0xf0), pos));
		}

		return subjectdn;
	}

	/**
	 * Any failure from CertUtil becomes one fixed INIXSAFEException. sneakyThrow lets it leave
	 * without a throws clause, so callers of the v12 export overloads receive it unchecked.
	 */
	private static String exportCertificateV12Internal(String[] certificates, String[] privatekeys, char[] oldPW, char[] newPW) {
		try {
			try {
				return CertUtil.exportCertificate_v12(certificates, privatekeys, oldPW, newPW);
			} catch(Exception e) {
				throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[508], stringTable[508] | 0xf28), decodeString(-13940, stringTable[5], 3170));
			}
		} catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Gathers the key set for one user: the sign entry at position index, then any KM and GPKI
	 * entries whose stored index equals index. This relies on sign entries having indexes equal to
	 * their list positions. get throws IndexOutOfBoundsException for a position past the end.
	 */
	private ArrayList getCertInfoList(int index) {
		ArrayList list = new ArrayList();

		CertInfo ci = (CertInfo) getCertList().get(index);
		CertInfo km = getKMCertInfo(index);
		CertInfo gpki = getGPKIEncCertInfo(index);

		if(ci != null) list.add(ci);
		if(km != null) list.add(km);
		if(gpki != null) list.add(gpki);

		return list;
	}

	/**
	 * Returns the toString values of user certificates whose fields match every token in filter.
	 * Tokens are split by a delimiter, and each holds a key, a separator and a value. The key
	 * selects subject DN, issuer DN or serial number. A certificate is added when its last token
	 * matches, so the tokens combine as AND.
	 */
	private ArrayList filterCertList(String filter, boolean useSerialNumber16) {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[210], tableOffset | 0x10));
		IniSafeLog.debug(decodeString(-13933, stringTable[1027], 808) + filter);

		String filterKey = null;
		String filterValue = null;

		// A null filter returns null, which differs from the empty list returned when nothing
		// matches.
		if(filter == null) {
			return null;
		}

		ArrayList alCerts = new ArrayList();

		// An empty cache triggers a load first. If the list is still empty, the loop does nothing.
		if((getCertList() == null) || (getCertList().size() == 0)) {
			loadAllUserCert();
		}
		int maxUserNumber = getCertList().size();

		for(int i = 0 ; i < maxUserNumber ; i++) {
			CertInfo tempCI = (CertInfo) getCertList().get(i);
			X509Certificate origCert;
			try {
				// One unreadable certificate file aborts the whole filter with null, rather than
				// skipping that entry.
				origCert = x509CertificateInfo.loadCertificateFromFile(tempCI.certPath);
			} catch(Exception e) {
				IniSafeLog.error(decodeString(-13957, stringTable[279], 870), e);
				e.printStackTrace();
				return null;
			}

			StringTokenizer patternListToken = new StringTokenizer(filter, decodeString(-14012, stringTable[4], stringTable[4] | 0x4e5));

			int matchedCounter = 0;
			int counts = patternListToken.countTokens();

			while(patternListToken.hasMoreTokens()) {
				String token = patternListToken.nextToken();

				int pos;
				// A token without the separator reuses the key and value from the previous token.
				if((pos = token.indexOf(decodeString(-stringTable[3973], stringTable[4], stringTable[4] | 0x2ba))) != -1) {
					filterKey = token.substring(0, pos);
					filterValue = token.substring(pos + 1, token.length());
					IniSafeLog.debug(decodeString(-13933, stringTable[476], stringTable[476] | 0xfc0) + filterKey + decodeString(-13920, stringTable[22], 3849) + filterValue);
				}

				String match;
				if(filterKey.equalsIgnoreCase(decodeString(-14003, stringTable[182], stringTable[182] | 0x1086))) {
					match = origCert.getSubjectDN().toString();
				} else if(filterKey.equalsIgnoreCase(decodeString(-13993, stringTable[39], 1634))) {
					match = origCert.getIssuerDN().toString();
				} else {
					if(!filterKey.equalsIgnoreCase(decodeString(-14003, stringTable[22], 1588))) {
						IniSafeLog.error(decodeString(-13958, stringTable[108], stringTable[90]));
						IniSafeLog.error(decodeString(-13979, stringTable[314], tableOffset | 0x402));
						IniSafeLog.error(decodeString(-13977, stringTable[252], 3314) + token + decodeString(-13920, stringTable[6], 3712));
						return null;
					}
					// The flag picks base 16 or base 10 for the serial text. Matching ignores
					// case, so hex digits match in either case.
					if(useSerialNumber16) {
						match = origCert.getSerialNumber().toString(16);
					} else {
						match = origCert.getSerialNumber().toString();
					}
				}

				IniSafeLog.debug(decodeString(-13933, stringTable[695], 2825) + match);

				// The comparison is whole-string and case-insensitive. The first mismatch stops
				// testing this certificate.
				if(!match.equalsIgnoreCase(filterValue)) {
					break;
				}
				// Example with two tokens: the first match leaves matchedCounter at 1, then the
				// second sees 1+1 equal to counts 2, so the certificate is added exactly once.
				if(matchedCounter + 1 == counts) {
					IniSafeLog.debug(decodeString(-13933, stringTable[39], 3685) + tempCI.toString());
					alCerts.add(tempCI.toString());
				}
				matchedCounter++;
			}
		}

		// A filter with no match is only logged; callers receive the empty list.
		if(alCerts.size() <= 0) {
			IniSafeLog.error(decodeString(-13972, stringTable[183], 3739) + filter + decodeString(-13981, stringTable[280], 3290));
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[55], stringTable[639]));
		return alCerts;
	}

	/**
	 * Reads the given file into prop and points logging at the same file. It then sets mode, the
	 * base path and the certificate-type table from that file.
	 */
	private void loadConfig(String propFile) {
		loadProperties(propFile);
		PropertyConfigurator.configure(propFile);

		mode = prop.getProperty(decodeString(-13955, stringTable[695], stringTable[695] | 0x390), decodeString(-14004, stringTable[5], 3932));

		// Only the one configured mode value turns change mode off. Any other value, including the
		// default, turns it on.
		if(mode.equalsIgnoreCase(decodeString(-13990, stringTable[97], 2171))) {
			INISAFECore.setChangeMode(false);
		} else {
			INISAFECore.setChangeMode(true);
		}

		IniSafeLog.debug(decodeString(-13955, stringTable[96], stringTable[96] | 0xf34) + mode + decodeString(-13920, stringTable[280], stringTable[280] | 0x2b8));

		// A missing key sets the shared base path to null for every instance.
		Base_NPKI_Path = prop.getProperty(decodeString(-13954, stringTable[15], tableOffset | 0xa01));
		IniSafeLog.debug(decodeString(-13954, stringTable[695], 698) + Base_NPKI_Path);

		certOidCount = prop.getProperty(decodeString(-13955, stringTable[15], stringTable[15] | 0xca1), decodeString(-13936, stringTable[4], stringTable[4] | 0x136));

		int cs_index_end;
		// A non-numeric count throws NumberFormatException out of the constructor. For a count of
		// 3, keys ending in 1, 2 and 3 fill cert_oid[0..2], and a missing key stores null.
		if((cs_index_end = Integer.parseInt(certOidCount)) > 0) {
			this.cert_oid = new String[cs_index_end];
			for(int i = 0 ; i < cs_index_end ; i++) {
				this.cert_oid[i] = prop.getProperty(certOidPrefix + decodeString(-13934, stringTable[4], stringTable[4] | 0xf0) + (i + 1));
			}
		}
	}

	/**
	 * True when a system property, lower-cased, contains a platform marker. getCertSavePath uses
	 * it to choose the Android folders.
	 */
	private static boolean isAndroidPlatform() {
		String platform = System.getProperty(decodeString(-13994, stringTable[396], stringTable[396] | 0x106a));

		IniSafeLog.debug(decodeString(-13962, stringTable[210], 3721) + platform);

		return platform.toLowerCase().indexOf(decodeString(-13985, stringTable[31], 1924)) != -1;
	}

	/**
	 * Checks the password against every key in the user's set: sign first, then KM and GPKI. The
	 * first failure stops the loop and returns false, and an empty set also returns false because
	 * result starts false. A core error counts as a wrong password. A null path or a missing file
	 * becomes an INIXSAFEException, with a separate code for each.
	 */
	private boolean verifyPassword(int index, char[] passwordChar) throws INIXSAFEException {
		boolean result = false;

		ArrayList targets = getCertInfoList(index);
		int size = targets.size();

		IniSafeLog.debug(size + decodeString(-13920, stringTable[61], 1052) + index);

		try {
			if(false) {
				throw (FileNotFoundException) null;
			}
			for(int i = 0 ; i < size ; i++) {
				String privateKey = ((CertInfo) targets.get(i)).privKeyPath;

				// Each key file is read fresh from disk on every check.
				result = CertUtil.checkPassword(CertUtil.filePathToByteArray(privateKey), passwordChar);
				if(result == false) break;
			}
		} catch(INICoreException e) {
			IniSafeLog.error(e.toString());
			result = false;
		} catch(NullPointerException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2070));
		} catch(FileNotFoundException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2076));
		}

		return result;
	}

	/**
	 * Changes the password on every key in the set so they stay in step. If key i fails, keys 0 to
	 * i-1 are set back from newPW to oldPW; with three keys and a failure at the third, the first
	 * two are reverted. The failing key's path then picks which exception is thrown. A path with
	 * no known marker just returns false.
	 */
	private boolean changePasswordInternal(int index, char[] oldPW, char[] newPW) {
		try {
			boolean result = false;

			ArrayList targets = getCertInfoList(index);
			int size = targets.size();

			IniSafeLog.debug(size + decodeString(-13920, stringTable[61], 1052) + index);

			for(int i = 0 ; i < size ; i++) {
				String privateKey = ((CertInfo) targets.get(i)).privKeyPath;

				result = CertUtil.changePassword(privateKey, oldPW, newPW);
				if(result == false) {
					IniSafeLog.debug(decodeString(-13958, stringTable[127], 3803) + i + decodeString(-13933, stringTable[182], 3040) + privateKey + decodeString(-13929, stringTable[4], stringTable[4] | 0xf0));
					// roll back the keys that were already changed
					for(int j = 0 ; j < i ; j++) {
						// Rollback results are not checked, so a revert that fails leaves that key
						// on the new password.
						CertUtil.changePassword(((CertInfo) targets.get(j)).privKeyPath, newPW, oldPW);
					}
					// The markers are tested in order, so a path holding more than one gets the
					// code of the first marker found.
					if(privateKey.toLowerCase().indexOf(decodeString(-14003, stringTable[31], stringTable[31] | 0xf50)) != -1) {
						throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[49], 2976), decodeString(-13940, stringTable[5], 3800));
					}
					if(privateKey.toLowerCase().indexOf(decodeString(-13995, stringTable[97], tableOffset - 2)) != -1) {
						throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[154], 652), decodeString(-13940, stringTable[5], stringTable[5] | 0xef4));
					}
					if(privateKey.toLowerCase().indexOf(decodeString(-13983, stringTable[5], stringTable[4])) != -1) {
						throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[310], 3371), decodeString(-13940, stringTable[5], 3860));
					}
					break;
				}
			}

			return result;
		} catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Loads every certificate and key pair from a PKCS#12 file and saves each one through
	 * saveCertificate. Each pair lands in the folder getCertSavePath picks, and the caches are
	 * marked stale. The method returns true or throws.
	 */
	private boolean importPkcs12(String path, char[] password) {
		try {
			IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[188], stringTable[188] | 0xf47));
			IniSafeLog.debug(decodeString(-13933, stringTable[1027], 2259) + path);
			IniSafeLog.debug(decodeString(-13933, stringTable[15], 4034) + password);

			try {
				Vector userCertList = INIHandlerKeyPair.loadsPKCS12(path, password);

				int nSize = userCertList.size();
				IniSafeLog.debug(decodeString(-13923, stringTable[97], stringTable[97] | 0x5f1) + nSize + decodeString(-13920, stringTable[615], 4132));
				for(int i = 0 ; i < nSize ; i++) {
					byte[][] certAndKey = (byte[][]) userCertList.get(i);

					// Each entry holds the certificate bytes at 0 and the key bytes at 1. A failed
					// save stops the loop, and pairs saved before it stay on disk.
					saveCertificate(x509CertificateInfo.loadCertificate(certAndKey[0]), certAndKey[1]);
				}
			} catch(INIXSAFEException e) {
				throw e;
			} catch(Exception e) {
				// Known core messages map to specific INIXSAFEException codes. Any other exception
				// is wrapped as it is.
				String errorMessage = e.getMessage();

				if(errorMessage.equals(decodeString(-13954, stringTable[210], 4167))) {
					throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[508], stringTable[508] | 0xf28), decodeString(-13940, stringTable[5], 3170));
				}
				if(errorMessage.equals(decodeString(-13966, stringTable[196], 2405))) {
					throw new INIXSAFEException(decodeString(stringTable[4], stringTable[695], 1238), decodeString(-13940, stringTable[5], stringTable[5] | 0xc6c));
				}
				if(errorMessage.equals(decodeString(-13966, stringTable[252], tableOffset | 0x441))) {
					throw new INIXSAFEException(decodeString(stringTable[4], -stringTable[18], 1752), decodeString(-13940, stringTable[5], 3193));
				}
				if(errorMessage.equals(decodeString(-13953, stringTable[15], stringTable[15] | 0xa70))) {
					throw new INIXSAFEException(decodeString(552, stringTable[1027], 240), decodeString(-13940, stringTable[5], 3785));
				}
				if(errorMessage.equals(decodeString(-13968, stringTable[476], 4310))) {
					throw new INIXSAFEException(decodeString(-13968, stringTable[695], 4281), decodeString(-13940, stringTable[5], 3196));
				}
				throw new INIXSAFEException(e);
			}

			IniSafeLog.debug(decodeString(-13933, stringTable[154], stringTable[154] | 0x9de));

			return true;
		} catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns true if either private key loader accepts the bytes with this password. When both
	 * fail, only the first loader's error is logged.
	 */
	private static boolean checkSignKeyBytes(byte[] signKeyBytes, char[] pwd) {
		try {
			INIHandlerKeyPair.loadPrivateKey(signKeyBytes, pwd);
			return true;
		} catch(Exception e1) {
			try {
				INIHandlerKeyPair.loadUserPrivateKey(signKeyBytes, pwd);
				return true;
			} catch(Exception e2) {
				IniSafeLog.error(e1.toString(), e1);
				return false;
			}
		}
	}

	/**
	 * Does the same as saveCertificate but also returns the written certificate path at 0 and key
	 * path at 1.
	 */
	private String[] saveCertificateReturnPaths(X509Certificate cert, byte[] priKey) throws INIXSAFEException {
		String certPrefix = decodeString(-14003, stringTable[22], 3257);
		String priPrefix = decodeString(-14003, stringTable[1027], 3173);

		// Non-sign certificates use a second pair of file names, so both kinds can share one
		// folder.
		if(!CertUtil.isSignCert(cert)) {
			certPrefix = decodeString(-13995, stringTable[186], 2967);
			priPrefix = decodeString(-13995, stringTable[182], 2372);
		}

		int gpki = CertUtil.getGPKIClass(cert);

		String path = getCertSavePath(cert);

		IniSafeLog.debug(decodeString(-14003, stringTable[1027], 1506) + path);

		File javapath = new File(path);
		// The mkdirs result is ignored; the existence test afterwards decides, so a folder that
		// already exists passes.
		javapath.mkdirs();
		if(javapath.exists() != true) {
			throw new INIXSAFEException(decodeString(stringTable[4], stringTable[508], 1134), decodeString(-13938, stringTable[5], 2070));
		}

		String certPath = null;
		String keyPath = null;
		FileOutputStream fos_cert = null;
		FileOutputStream fos_key = null;

		// GPKI files are named from the common name plus a suffix, after pathElement rejects any
		// name that would leave the folder. Other certificates use fixed names, so a second save
		// into the same folder overwrites the first.
		if(gpki != 0) {
			String gpkiCertPrefix = decodeString(-13983, stringTable[39], 1529);
			String gpkiKeyPrefix = decodeString(-13983, stringTable[39], 1045);
			if(!CertUtil.isSignCert(cert)) {
				gpkiCertPrefix = decodeString(-13983, stringTable[39], 2809);
				gpkiKeyPrefix = decodeString(-13983, stringTable[39], 2718);
			}
			String cn = pathElement(getCommonName(cert));
			certPath = path + File.separator + cn + gpkiCertPrefix;
			keyPath = path + File.separator + cn + gpkiKeyPrefix;
		} else {
			certPath = path + File.separator + certPrefix;
			keyPath = path + File.separator + priPrefix;
		}

		IniSafeLog.debug(decodeString(-13971, stringTable[39], 690) + certPath);
		IniSafeLog.debug(decodeString(-13971, stringTable[39], 690) + keyPath);

		try {
			// Both streams are opened before anything is written, and opening truncates any
			// existing file.
			fos_cert = new FileOutputStream(certPath);
			fos_key = new FileOutputStream(keyPath);

			// The certificate is written as its DER encoding, and the key bytes are written
			// exactly as given.
			IniSafeLog.debug(decodeString(-13933, stringTable[22], 974) + Hex.dumpHex(cert.getEncoded()));
			fos_cert.write(cert.getEncoded());
			fos_cert.flush();

			IniSafeLog.debug(decodeString(-13933, stringTable[695], 912));
			fos_key.write(priKey);
			fos_key.flush();

			// Marks all caches stale so the next load call finds the new files.
			reloadCertList();
		} catch(FileNotFoundException e) {
			IniSafeLog.error(decodeString(-13955, stringTable[620], 3092) + e.toString(), e);
			throw new INIXSAFEException(decodeString(584, stringTable[55], 2447), decodeString(-13938, stringTable[5], 2076));
		} catch(CertificateEncodingException e) {
			IniSafeLog.error(decodeString(-13957, stringTable[294], stringTable[5]) + e.toString(), e);
			throw new INIXSAFEException(decodeString(584, stringTable[314], 1110), decodeString(-13937, stringTable[5], stringTable[5] | 0x494));
		} catch(IOException e) {
			IniSafeLog.error(decodeString(-13957, stringTable[99], 1863) + e.toString(), e);
			throw new INIXSAFEException(decodeString(584, stringTable[196], tableOffset | 0x1048), decodeString(-13938, stringTable[5], 1658));
		} finally {
			// Close failures are ignored, so they cannot replace the result or the exception
			// raised above.
			try {
				if(fos_cert != null) fos_cert.close();
				if(fos_key != null) fos_key.close();
			} catch(Exception ex) {
				// DO NOTHING
			}
		}

		return new String[] { certPath, keyPath };
	}

	/**
	 * Linear scan of the KM entries by stored index. With duplicate indexes the last one wins, and
	 * null means the user has no KM certificate.
	 */
	private CertInfo getKMCertInfo(int index) {
		int size = getKMCertList().size();
		CertInfo km = null;
		for(int i = 0 ; i < size ; i++) {
			CertInfo tempci = (CertInfo) getKMCertList().get(i);
			if(tempci.index == index) {
				km = tempci;
			}
		}
		return km;
	}

	/**
	 * Runs a fixed command, reads its output as properties text, and returns the value for key,
	 * ignoring case. Returns null on any failure and when the key is absent.
	 */
	private static String getSystemProperty(String key) {
		Properties property = new Properties();

		Runtime runtime = Runtime.getRuntime();
		InputStream in = null;

		try {
			String[] cmd = new String[] {
					decodeString(-13987, stringTable[31], 4472),
					decodeString(-13935, stringTable[280], stringTable[280] | 0xb2),
					decodeString(-14003, stringTable[6], tableOffset | 0x351)};
			in = runtime.exec(cmd).getInputStream();

			StringBuffer buffer = new StringBuffer();
			int idata;

			// Each backslash is doubled because Properties.load treats a backslash as an escape.
			// An output value C:\x is fed in as C:\\x and loads back as C:\x.
			while((idata = in.read()) >= 0) {
				buffer.append((char) idata);
				if(((char) idata) == '\\') {
					buffer.append((char) idata);
				}
			}

			// Convert output to properties, use the properties class
			ByteArrayInputStream bin = new ByteArrayInputStream(buffer.toString().getBytes());
			Properties uncheckedproperty = new Properties();
			uncheckedproperty.load(bin);
			bin.close();

			property = new Properties();
			Enumeration<Object> enumer = uncheckedproperty.keys();

			// Keys are upper-cased so the final lookup ignores case. If two keys differ only in
			// case, the later one enumerated wins.
			while(enumer.hasMoreElements()) {
				String origin = (String) enumer.nextElement();
				property.setProperty(origin.toUpperCase(), uncheckedproperty.getProperty(origin));
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch(Exception e) {
				}
			}
		}

		return property.getProperty(key.toUpperCase());
	}

	/**
	 * Chooses the save folder by platform, then OS, then certificate kind. KR OID certificates go
	 * under an issuer-named folder, then a subject-named folder. GPKI ones go under a folder
	 * ending in their class number, and the rest go under a subject-named folder. Issuer, subject
	 * and common name parts pass through pathElement, so none of them can climb out of the base.
	 */
	private String getCertSavePath(X509Certificate cert) {
		String path;
		final int gpki = CertUtil.getGPKIClass(cert);

		if(isAndroidPlatform()) {
			String android_path = getAndroidPathByPriority();

			IniSafeLog.debug(decodeString(-13953, stringTable[1189], 1320) + android_path);

			if(CertUtil.isKROID(cert)) {
				String cakey = pathElement(extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), cert.getIssuerDN().toString()));

				String tempath = getAndroidInternalPath();
				// When the target is internal storage, an issuer name equal to a CA list entry
				// (ignoring case) takes that entry's exact spelling.
				if(tempath != null && android_path.toLowerCase().indexOf(tempath) != -1) {
					for(int i = 0 ; i < caLists.length ; i++) {
						if(cakey.equalsIgnoreCase(caLists[i])) {
							cakey = caLists[i];
							break;
						}
					}
				}

				path = android_path + decodeString(-13966, stringTable[97], stringTable[97] | 0x117a) + cakey + decodeString(-13935, stringTable[63], 4467) + pathElement(cert.getSubjectDN().getName());
			} else {
				path = CertUtil.isGPKICert(cert) ? android_path + decodeString(-13959, stringTable[314], 3629) + gpki
						: android_path + decodeString(-13968, stringTable[127], 3409) + pathElement(cert.getSubjectDN().getName());
			}
		} else {
			String osName = System.getProperty(decodeString(-13999, stringTable[31], tableOffset | 0x548));
			if(osName.indexOf(decodeString(-13975, stringTable[6], 4032)) != -1) {
				// Only the first character of a version property is read. So 5.1 gives 5 and takes
				// the fixed-root branch, 6.1 gives 6 and uses the user home, and 10.0 reads as 1.
				if(Integer.parseInt("" + System.getProperty(decodeString(-13999, stringTable[186], 2008)).charAt(0)) <= 5) {
					if(CertUtil.isKROID(cert)) {
						String cakey = pathElement(extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), cert.getIssuerDN().toString()));
						path = decodeString(-13955, stringTable[314], stringTable[314] | 0x46a) + cakey + decodeString(-13935, stringTable[63], 4467) + pathElement(cert.getSubjectDN().getName());
					} else if(gpki != 0) {
						path = decodeString(-13955, stringTable[188], 204) + gpki;
					} else {
						getCommonName(cert);
						path = decodeString(-13955, stringTable[147], 1372) + pathElement(cert.getSubjectDN().getName());
					}
				} else {
					String userHome = System.getProperty(decodeString(-14005, stringTable[182], stringTable[182] | 0x642));
					if(CertUtil.isKROID(cert)) {
						String cakey = pathElement(extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), cert.getIssuerDN().toString()));
						path = userHome + decodeString(-13935, stringTable[252], 839) + cakey + decodeString(-13935, stringTable[63], 4467) + pathElement(cert.getSubjectDN().getName());
					} else if(gpki != 0) {
						path = userHome + decodeString(-13935, stringTable[252], 3268) + gpki;
					} else {
						String cakey = pathElement(extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), cert.getIssuerDN().toString()));
						path = userHome + decodeString(-13935, stringTable[238], 519) + cakey + decodeString(-13935, stringTable[63], 4467) + pathElement(cert.getSubjectDN().getName());
					}
				}
			} else if(osName.indexOf(decodeString(-13965, stringTable[6], stringTable[6] | 0xa8d)) != -1) {
				String userHome = System.getProperty(decodeString(-14005, stringTable[182], stringTable[182] | 0x642));
				if(CertUtil.isKROID(cert)) {
					String cakey = pathElement(extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), cert.getIssuerDN().toString()));
					path = userHome + decodeString(-13935, stringTable[615], tableOffset | 0x358) + cakey + decodeString(-13935, stringTable[63], 4467) + pathElement(cert.getSubjectDN().getName());
				} else if(gpki != 0) {
					path = userHome + decodeString(-13935, stringTable[294], stringTable[294] | 0x8d4) + gpki;
				} else {
					String cn = pathElement(getCommonName(cert));
					path = userHome + decodeString(-13935, stringTable[154], 3468) + cn + decodeString(-13935, stringTable[63], 4467) + pathElement(cert.getSubjectDN().getName());
				}
			} else {
				String userHome = System.getProperty(decodeString(-14005, stringTable[182], stringTable[182] | 0x642));
				if(CertUtil.isKROID(cert)) {
					String cakey = pathElement(extractBetween(decodeString(-13967, stringTable[280], stringTable[280] | 0x106c), cert.getIssuerDN().toString()));
					path = userHome + decodeString(-13935, stringTable[63], stringTable[63] | 0x3f2) + cakey + decodeString(-13935, stringTable[63], 4467) + pathElement(cert.getSubjectDN().getName());
				} else {
					// In this last branch, GPKI paths start from a fixed root rather than the user
					// home.
					path = gpki != 0 ? decodeString(-13935, stringTable[55], 1970) + gpki
							: userHome + decodeString(-13935, stringTable[76], stringTable[184]) + pathElement(cert.getSubjectDN().getName());
				}
			}
		}
		return path;
	}

	/**
	 * Checks the password on the sign key only, unlike verifyPassword, which checks the whole set.
	 * A key file that cannot be read counts as a wrong password.
	 */
	private boolean checkSignKeyPassword(int index, char[] password) throws INIXSAFEException {
		IniSafeLog.debug(decodeString(-13955, stringTable[238], -stringTable[1146]) + index);

		byte[] signKeyBytes;
		try {
			if(false) {
				throw (FileNotFoundException) null;
			}
			signKeyBytes = CertUtil.filePathToByteArray(((CertInfo) getCertList().get(index)).privKeyPath);
		} catch(INICoreException e) {
			return false;
		} catch(NullPointerException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2070));
		} catch(FileNotFoundException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2076));
		}

		return CertUtil.checkPassword(signKeyBytes, password);
	}

	/**
	 * Same scan as getKMCertInfo, over the GPKI encryption list; with duplicates the last match
	 * wins.
	 */
	private CertInfo getGPKIEncCertInfo(int index) {
		int size = getGPKIEncCertList().size();
		CertInfo gpki = null;
		for(int i = 0 ; i < size ; i++) {
			CertInfo tempci = (CertInfo) getGPKIEncCertList().get(i);
			if(tempci.index == index) {
				gpki = tempci;
			}
		}
		return gpki;
	}

	/**
	 * Loads private key from given CertInfo.
	 *
	 * @param info the info
	 * @param pinpad the pinpad
	 * @param mode the mode
	 *
	 * @return the PrivateKey
	 */
	public static PrivateKey loadPrivateKey(CertInfo info, String pinpad, int mode) {
		// The decrypted password is zeroed in finally, whether or not the load succeeds. A null
		// key path ends as an INIXSAFEException, and other failures leave unchecked through
		// sneakyThrow.
		try {
			final char[] pwd = KeyPadCipher.decryptByMode(pinpad, mode);
			try {
				if(false) {
					throw (FileNotFoundException) null;
				}
				return INIHandlerKeyPair.loadPrivateKey(CertUtil.filePathToByteArray(info.privKeyPath), pwd);
			} catch(NullPointerException e) {
				IniSafeLog.error(e.toString());
				throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2070));
			} catch(FileNotFoundException e) {
				IniSafeLog.error(e.toString());
				throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2076));
			} catch(Exception e) {
				throw e;
			} finally {
				Arrays.fill(pwd, (char) 0);
			}
		} catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Loads private key from given CertInfo.
	 *
	 * @param info the {@link CertInfo} object.
	 * @param pwd the (encrypted) password of given private key binary
	 * @param isPadEncrypted flag for pwd encrypt state.
	 *
	 * @return the instance of {@link java.security.PrivateKey}.
	 * @deprecated Replaced by {@link #loadPrivateKey(CertInfo, String, int)}.
	 */
	@Deprecated
	public static PrivateKey loadPrivateKey(CertInfo info, String pwd, boolean isPadEncrypted) {
		// Here the plain password is a String, so it cannot be zeroed after use the way the
		// mode-based overload zeroes its char array.
		final String tempPassword = KeyPadCipher.decryptIfNeeded(pwd, isPadEncrypted);
		return INIHandlerKeyPair.loadPrivateKey(info.privKeyPath, tempPassword);
	}

	/**
	 * Reloads user certificates from file systems again.
	 */
	public static void reloadCertificates() {
		// Only the flags are reset. The lists keep their old entries until the next load call
		// clears and rescans them.
		allCertLoaded = false;
		userCertLoaded = false;
		caCertLoaded = false;
	}

	/**
	 * Set base named certificate install path in your file system.
	 *
	 * @param basePath the new base named certificate install path
	 */
	public static void setBaseCertificatePath(String basePath) {
		// Shared by every instance.
		Base_NPKI_Path = basePath;
	}

	/**
	 * Sets the issuer filter for localization.
	 *
	 * @param issuerFilter the new issuer filter
	 */
	public static void setIssuerDnFilter(String issuerFilter) {
		issuerDnFilter = issuerFilter;
	}

	/**
	 * Sets the locale.
	 *
	 * @param lang the new locale
	 */
	public static void setLocale(String lang) {
		// Only an exact match, ignoring case, sets the flag. init reads the flag, so call this
		// before constructing an instance to get the other resource. The reset flags make the next
		// load relabel the certificates.
		localeFlag = lang.equalsIgnoreCase(decodeString(-13989, stringTable[280], 1672));

		reloadCertificates();
	}

	/**
	 * Checks for validate.
	 *
	 * @param x509cert the x509cert
	 *
	 * @return true, if successful
	 */
	public boolean CertValidateCheck(X509Certificate x509cert) {
		// Uses the current clock; only the expired and not-yet-valid cases are caught.
		boolean check;
		try {
			x509cert.checkValidity();
			check = true;
		} catch(CertificateExpiredException e) {
			IniSafeLog.error(e.toString());
			check = false;
		} catch(CertificateNotYetValidException ev) {
			IniSafeLog.error(ev.toString());
			check = false;
		}

		return check;
	}

	/**
	 * Looks up the user at position index and checks the VID using its certificate and key paths.
	 * A null pointer becomes an INIXSAFEException; any other failure is logged and returns false.
	 */
	public boolean CheckVID(int index, String password, String random) throws INIXSAFEException {
		CertInfo certInfo = (CertInfo) getCertList().get(index);
		try {
			return CertUtil.checkVID(certInfo.certPath, certInfo.privKeyPath, random, password);
		} catch(NullPointerException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2070));
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
	}

	public boolean CheckVID(int index, String password, String random, String randKey) throws INIXSAFEException {
		// decryptWithKey yields two parts: the first is appended to random, and the second becomes
		// the password passed on.
		final String[] tempPwd = KeyPadCipher.decryptWithKey(randKey, password, true);
		CertInfo certInfo = (CertInfo) getCertList().get(index);
		try {
			return CertUtil.checkVID(certInfo.certPath, certInfo.privKeyPath, random + tempPwd[0], tempPwd[1]);
		} catch(NullPointerException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2070));
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
	}

	@Deprecated
	public boolean CheckVID(int index, String password, String random, boolean isPadEncrypted) throws INIXSAFEException {
		return CheckVID(index, KeyPadCipher.decryptIfNeeded(password, isPadEncrypted), random);
	}

	/**
	 * Same as the index version, but takes the certificate and key paths directly.
	 */
	public boolean CheckVID(String certPath, String keyPath, String password, String random, String randKey) throws INIXSAFEException {
		final String[] tempPwd = KeyPadCipher.decryptWithKey(randKey, password, true);
		try {
			return CertUtil.checkVID(certPath, keyPath, random + tempPwd[0], tempPwd[1]);
		} catch(NullPointerException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2070));
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
	}

	/**
	 * Clear cached ca certificate data.
	 */
	protected void ClearCACertStorage() {
		// Clears only the CA list; loadCACert calls this before it rescans.
		CACertStorage.clear();
	}

	protected void addCACertStorage(CertInfo certinfo) {
		IniSafeLog.debug(decodeString(-13933, stringTable[60], 2128) + certinfo.toString());

		// Appends without checking for duplicates, so the loaders clear the lists before filling
		// them.
		CACertStorage.add(certinfo);
	}

	protected void addCertStorage(CertInfo certinfo) {
		IniSafeLog.debug(decodeString(-13933, stringTable[210], 2182) + certinfo.toString());

		CertStorage.add(certinfo);
	}

	protected void addGPKIEncCertStorage(CertInfo certinfo) {
		IniSafeLog.debug(decodeString(-13933, stringTable[615], 2200) + certinfo.toString());

		GPKIEncCertStorage.add(certinfo);
	}

	protected void addKMCertStorage(CertInfo certinfo) {
		IniSafeLog.debug(decodeString(-13933, stringTable[60], 4185) + certinfo.toString());

		KMCertStorage.add(certinfo);
	}

	/**
	 * Changes password of private key from old value to new value.
	 *
	 * @param index index value for certificate.
	 * @param oldOne old password
	 * @param newOne new password
	 *
	 * @return true, if successful
	 */
	public boolean changePassword(int index, String oldOne, String newOne) {
		// Same rollback as changePasswordInternal, but with String passwords and no exception. A
		// failure at key i reverts keys 0 to i-1 and returns false.
		boolean result = false;

		ArrayList targets = getCertInfoList(index);
		int size = targets.size();

		IniSafeLog.debug(size + decodeString(-13920, stringTable[61], 1052) + index);

		for(int i = 0 ; i < size ; i++) {
			result = CertUtil.changePassword(((CertInfo) targets.get(i)).privKeyPath, oldOne, newOne);
			if(result == false) {
				IniSafeLog.debug(decodeString(-13958, stringTable[127], 3803) + i + decodeString(-13933, stringTable[39], 2225));
				for(int j = 0 ; j < i ; j++) {
					CertUtil.changePassword(((CertInfo) targets.get(j)).privKeyPath, newOne, oldOne);
				}
				break;
			}
		}

		return result;
	}

	public boolean changePassword(int index, String oldPinPad, String newPinPad, int mode) {
		// Both decrypted passwords are zeroed in finally, even when the change throws.
		final char[] oldOne = KeyPadCipher.decryptByMode(oldPinPad, mode);
		final char[] newOne = KeyPadCipher.decryptByMode(newPinPad, mode);

		try {
			return changePasswordInternal(index, oldOne, newOne);
		} finally {
			Arrays.fill(oldOne, (char) 0);
			Arrays.fill(newOne, (char) 0);
		}
	}

	@Deprecated
	public boolean changePassword(int index, String oldOne, String newOne, boolean isPadEncrypted) throws INIXSAFEException {
		// decryptWithKey returns the old password at 0 and the new one at 1.
		String[] passwords = KeyPadCipher.decryptWithKey(oldOne, newOne, isPadEncrypted);
		return changePasswordEX(index, passwords[0], passwords[1]);
	}

	public boolean changePasswordEX(int index, String oldOne, String newOne) {
		return changePasswordInternal(index, oldOne.toCharArray(), newOne.toCharArray());
	}

	/**
	 * Splits Pattern at the key separator. Without a separator, pos stays 0 and substring(0, -1)
	 * throws. When the type test fails, the pattern is logged and an empty string is returned.
	 */
	public String checkCertFilter(X509Certificate certInfo, String Pattern) {
		int pos = 0;

		if(Pattern.indexOf(decodeString(-stringTable[3973], stringTable[4], stringTable[4] | 0x2ba)) >= 0) {
			pos = Pattern.indexOf(decodeString(-stringTable[3973], stringTable[4], stringTable[4] | 0x2ba));
		}

		String type = Pattern.substring(0, pos - 1);

		if(type != null
				&& type.equalsIgnoreCase(decodeString(-14003, stringTable[182], 4246))
				&& type.equalsIgnoreCase(decodeString(-13993, stringTable[39], 1641))
				&& type.equalsIgnoreCase(decodeString(-14003, stringTable[22], 3886))) {
			return type.substring(pos + 1, Pattern.length());
		}

		IniSafeLog.error(decodeString(-13958, stringTable[108], stringTable[90]));
		IniSafeLog.error(decodeString(-13979, stringTable[314], tableOffset | 0x402));
		IniSafeLog.error(decodeString(-13977, stringTable[252], 3314) + Pattern + decodeString(-13920, stringTable[6], 3712));
		return "";
	}

	/**
	 * Recreates any missing certificate cache and marks the caches for reload.
	 *
	 * @return true, if a cache had to be recreated
	 */
	protected boolean checkCertificatesCache() {
		// Replaces any list that was set to null, and marks all caches stale if one was replaced.
		// The load methods call this, so a null list forces a rescan.
		boolean check = false;

		if(CertStorage == null) {
			CertStorage = new ArrayList();
			check = true;
		}

		if(KMCertStorage == null) {
			KMCertStorage = new ArrayList();
			check = true;
		}

		if(GPKIEncCertStorage == null) {
			GPKIEncCertStorage = new ArrayList();
			check = true;
		}

		if(CACertStorage == null) {
			CACertStorage = new ArrayList();
			check = true;
		}

		if(check) {
			reloadCertList();
		}

		return check;
	}

	/**
	 * Plain password version; it checks the whole key set.
	 */
	public boolean checkPassword(int index, String password) throws INIXSAFEException {
		return verifyPassword(index, password.toCharArray());
	}

	public boolean checkPassword(int index, String pinPad, int mode) throws INIXSAFEException {
		// The password is decrypted for the given mode and zeroed after verifyPassword returns.
		final char[] password = KeyPadCipher.decryptByMode(pinPad, mode);
		boolean verify = verifyPassword(index, password);

		Arrays.fill(password, (char) 0);

		return verify;
	}

	@Deprecated
	public boolean checkPassword(int index, String pinPad, boolean isPadEncrypted) throws INIXSAFEException {
		return checkPassword(index, KeyPadCipher.decryptIfNeeded(pinPad, isPadEncrypted));
	}

	/**
	 * Checks only the sign key, using the password as given.
	 */
	public boolean checkSignCertPassword(int index, String pinpad) throws INIXSAFEException {
		IniSafeLog.debug(decodeString(-13955, stringTable[238], -stringTable[1146]) + index);
		return checkSignKeyPassword(index, pinpad.toCharArray());
	}

	/**
	 * Reads the sign key bytes, turning read failures into INIXSAFEException, then checks them
	 * through the byte-array overload.
	 */
	public boolean checkSignCertPassword(int index, String pinPad, int mode) throws INIXSAFEException {
		byte[] signKeyBytes;
		try {
			if(false) {
				throw (FileNotFoundException) null;
			}
			signKeyBytes = CertUtil.filePathToByteArray(((CertInfo) getCertList().get(index)).privKeyPath);
		} catch(INICoreException e) {
			throw new INIXSAFEException(e);
		} catch(NullPointerException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2070));
		} catch(FileNotFoundException e) {
			IniSafeLog.error(e.toString());
			throw new INIXSAFEException(e.toString(), decodeString(-13938, stringTable[5], 2076));
		}

		return checkSignCertPassword(signKeyBytes, pinPad, mode);
	}

	@Deprecated
	public boolean checkSignCertPassword(int index, String pinPad, boolean isPadEncrypted) throws INIXSAFEException {
		return checkSignCertPassword(index, KeyPadCipher.decryptIfNeeded(pinPad, isPadEncrypted));
	}

	public boolean checkSignCertPassword(byte[] signedKeyBytes, String pinpad) {
		return checkSignKeyBytes(signedKeyBytes, pinpad.toCharArray());
	}

	/**
	 * The decrypted pin is zeroed once the check returns.
	 */
	public boolean checkSignCertPassword(byte[] signedKeyBytes, String pinpad, int mode) {
		final char[] pin = KeyPadCipher.decryptByMode(pinpad, mode);

		boolean check = checkSignKeyBytes(signedKeyBytes, pin);
		Arrays.fill(pin, (char) 0);

		return check;
	}

	@Deprecated
	public boolean checkSignCertPassword(byte[] signedKeyBytes, String pwd, boolean isPadEncrypted) {
		return checkSignCertPassword(signedKeyBytes, KeyPadCipher.decryptIfNeeded(pwd, isPadEncrypted));
	}

	/**
	 * Clear certificate caches for management.
	 */
	protected void clearCertificatesCache() {
		// The CA list is left alone here; loadCACert clears it separately.
		CertStorage.clear();
		KMCertStorage.clear();
		GPKIEncCertStorage.clear();
	}

	/**
	 * Deletes user certificate.
	 *
	 * @param index the index of user
	 *
	 * @return true, if successful
	 */
	public boolean deleteUserCert(int index) {
		// Removes the user's folder through CertUtil and marks the caches stale on success. The
		// list keeps the entry until the next load.
		if(CertUtil.deleteUserCert(((CertInfo) getCertList().get(index)).path)) {
			reloadCertList();
		}

		return CertUtil.deleteUserCert(((CertInfo) getCertList().get(index)).path);
	}

	/**
	 * Exports the user's sign certificate and key through CertUtil. index is a CertStorage
	 * position.
	 */
	public String exportCertificate_v10(int index, String pwd, String newPwd) throws Exception {
		return exportCertificate_v10(getUserCertificatePath(index), getUserPrivateKeyPath(index), pwd, newPwd);
	}

	public String exportCertificate_v10(int index, String pwd, String newPwd, String oldPinPad, String newPinPad) throws Exception {
		return exportCertificate_v10(getUserCertificatePath(index), getUserPrivateKeyPath(index), pwd, newPwd, oldPinPad, newPinPad);
	}

	@Deprecated
	public String exportCertificate_v10(int index, String pwd, String newPwd, String oldPinPad, String newPinPad, boolean isPadEncrypted) throws Exception {
		String[] passwords = KeyPadCipher.decryptWithKey(oldPinPad, newPinPad, isPadEncrypted);
		return exportCertificate_v10(index, pwd, newPwd, passwords[0], passwords[1]);
	}

	public String exportCertificate_v10(String certpath, String priKeyPath, String pwd, String newPwd) throws Exception {
		return CertUtil.exportCertificate_v10(certpath, priKeyPath, pwd, newPwd);
	}

	public String exportCertificate_v10(String certpath, String priKeyPath, String pwd, String newPwd, String oldPinPad, String newPinPad) throws Exception {
		return CertUtil.exportCertificate_v10(certpath, priKeyPath, pwd, newPwd, oldPinPad, newPinPad);
	}

	@Deprecated
	public String exportCertificate_v10(String certpath, String priKeyPath, String pwd, String newPwd, String oldPinPad, String newPinPad, boolean isPadEncrypted) throws Exception {
		String[] passwords = KeyPadCipher.decryptWithKey(oldPinPad, newPinPad, isPadEncrypted);
		return exportCertificate_v10(certpath, priKeyPath, pwd, newPwd, passwords[0], passwords[1]);
	}

	/**
	 * Paths are looked up by position, so index must be valid for CertStorage.
	 */
	public String exportCertificate_v11(int index, String pwd) throws INIXSAFEException {
		return exportCertificate_v11(getUserCertificatePath(index), getUserPrivateKeyPath(index), pwd);
	}

	public String exportCertificate_v11(int index, String encAlgo, String oldOne, String newOne) throws INIXSAFEException {
		return exportCertificate_v11(getUserCertificatePath(index), getUserPrivateKeyPath(index), encAlgo, oldOne, newOne);
	}

	public String exportCertificate_v11(int index, String encAlgo, String oldPinPad, String newPinPad, int mode) throws INIXSAFEException {
		return exportCertificate_v11(getUserCertificatePath(index), getUserPrivateKeyPath(index), encAlgo, oldPinPad, newPinPad, mode);
	}

	@Deprecated
	public String exportCertificate_v11(int index, String encAlgo, String oldOne, String newOne, boolean isPadEncrypted) throws INIXSAFEException {
		String[] passwords = KeyPadCipher.decryptWithKey(oldOne, newOne, isPadEncrypted);
		return exportCertificate_v11(index, encAlgo, passwords[0], passwords[1]);
	}

	/**
	 * Any failure becomes one fixed INIXSAFEException.
	 */
	public String exportCertificate_v11(String certpath, String priKeyPath, String pwd) throws INIXSAFEException {
		try {
			return CertUtil.exportCertificate_v11(certpath, priKeyPath, pwd);
		} catch(Exception e) {
			throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[508], stringTable[508] | 0xf28), decodeString(-13940, stringTable[5], 3170));
		}
	}

	public String exportCertificate_v11(String certpath, String priKeyPath, String algorithm, String oldOne, String newOne) throws INIXSAFEException {
		try {
			return CertUtil.exportCertificate_v11(certpath, priKeyPath, algorithm, oldOne, newOne);
		} catch(Exception e) {
			throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[508], stringTable[508] | 0xf28), decodeString(-13940, stringTable[5], 3170));
		}
	}

	/**
	 * Pad passwords are decrypted for the mode and zeroed in finally. Failures are wrapped rather
	 * than replaced with a fixed message.
	 */
	public String exportCertificate_v11(String certpath, String priKeyPath, String algorithm, String oldPinPad, String newPinPad, int mode) throws INIXSAFEException {
		final char[] oldOne = KeyPadCipher.decryptByMode(oldPinPad, mode);
		final char[] newOne = KeyPadCipher.decryptByMode(newPinPad, mode);

		try {
			return CertUtil.exportCertificate_v11(certpath, priKeyPath, algorithm, oldOne, newOne);
		} catch(Exception e) {
			throw new INIXSAFEException(e);
		} finally {
			Arrays.fill(oldOne, (char) 0);
			Arrays.fill(newOne, (char) 0);
		}
	}

	@Deprecated
	public String exportCertificate_v11(String certpath, String priKeyPath, String algorithm, String oldPinPad, String newPinPad, boolean isPadEncrypted) throws INIXSAFEException {
		String[] passwords = KeyPadCipher.decryptWithKey(oldPinPad, newPinPad, isPadEncrypted);
		return exportCertificate_v11(certpath, priKeyPath, algorithm, passwords[0], passwords[1]);
	}

	/**
	 * Exports certificate and corresponding private key to single pkcs#12 file.
	 *
	 * @param index the index of user
	 * @param pb2Password password value only applied to PKCS#12 format.
	 *
	 * @return pkcs#12 content string base64 encoded
	 */
	public String exportCertificate_v12(int index, String pb2Password) {
		// Builds parallel arrays of certificate and key paths: sign first, then KM and GPKI when
		// present. A user with sign and KM certificates gives two entries in each array, and each
		// key stays at the same position as its certificate.
		final ArrayList certs = new ArrayList();
		final ArrayList pkeys = new ArrayList();

		certs.add(getUserCertificatePath(index));
		pkeys.add(getUserPrivateKeyPath(index));

		// add KM certificate if exists.
		String km = getUserKMCertificatePath(index);
		if(km != null) {
			certs.add(km);
			pkeys.add(getUserKMPrivateKeyPath(index));
		}

		// add GPKI certificate if exists.
		String gpki = getUserGPKIEncCertificatePath(index);
		if(gpki != null) {
			certs.add(gpki);
			pkeys.add(getUserGPKIEncPrivateKeyPath(index));
		}

		final String[] certpath = new String[certs.size()];
		final String[] priKeyPath = new String[certs.size()];

		certs.toArray(certpath);
		pkeys.toArray(priKeyPath);

		return exportCertificate_v12(certpath, priKeyPath, pb2Password);
	}

	public String exportCertificate_v12(int index, String oldPinPad, int mode) {
		// 1. add sign key info
		final ArrayList certs = new ArrayList();
		final ArrayList pkeys = new ArrayList();

		certs.add(getUserCertificatePath(index));
		pkeys.add(getUserPrivateKeyPath(index));

		// 2. add KM certificate if exists.
		String km = getUserKMCertificatePath(index);
		if(km != null) {
			certs.add(km);
			pkeys.add(getUserKMPrivateKeyPath(index));
		}

		// 3. add GPKI certificate if exists.
		String gpki = getUserGPKIEncCertificatePath(index);
		if(gpki != null) {
			certs.add(gpki);
			pkeys.add(getUserGPKIEncPrivateKeyPath(index));
		}

		final String[] certpath = new String[certs.size()];
		final String[] priKeyPath = new String[certs.size()];

		certs.toArray(certpath);
		pkeys.toArray(priKeyPath);

		// The same pad value is passed as both old and new password, so the PKCS#12 output is
		// protected with the keys' current password.
		return exportCertificate_v12(certpath, priKeyPath, oldPinPad, oldPinPad, mode);
	}

	@Deprecated
	public String exportCertificate_v12(int index, String pb2Password, boolean isPadEncrypted) {
		return exportCertificate_v12(index, KeyPadCipher.decryptIfNeeded(pb2Password, isPadEncrypted));
	}

	public String exportCertificate_v12(String[] certpath, String[] priKeyPath, String pb2Password) {
		// The same password is used to read the keys and to protect the output.
		return exportCertificate_v12(certpath, priKeyPath, pb2Password, pb2Password);
	}

	public String exportCertificate_v12(String[] certpath, String[] priKeyPath, String pb2Password, int mode) {
		return exportCertificate_v12(certpath, priKeyPath, pb2Password, pb2Password, mode);
	}

	public String exportCertificate_v12(String[] certpath, String[] priKeyPath, String oldOne, String newOne) {
		// Converts the passwords to char arrays for the shared export path.
		return exportCertificateV12Internal(certpath, priKeyPath, oldOne.toCharArray(), newOne.toCharArray());
	}

	public String exportCertificate_v12(String[] certpath, String[] priKeyPath, String oldPinPad, String newPinPad, int mode) {
		// The decrypted passwords are zeroed in finally after the export.
		final char[] oldOne = KeyPadCipher.decryptByMode(oldPinPad, mode);
		final char[] newOne = KeyPadCipher.decryptByMode(newPinPad, mode);

		try {
			return exportCertificateV12Internal(certpath, priKeyPath, oldOne, newOne);
		} finally {
			Arrays.fill(oldOne, (char) 0);
			Arrays.fill(newOne, (char) 0);
		}
	}

	@Deprecated
	public String exportCertificate_v12(String[] certpath, String[] priKeyPath, String oldPinPad, String newPinPad, boolean isPadEncrypted) {
		final String[] pairs = KeyPadCipher.decryptWithKey(oldPinPad, newPinPad, isPadEncrypted);
		return exportCertificate_v12(certpath, priKeyPath, pairs[0], pairs[1]);
	}

	@Deprecated
	public String exportCertificate_v12(String[] certpath, String[] priKeyPath, String pwdPadValue, boolean isPadEncrypted) {
		return exportCertificate_v12(certpath, priKeyPath, KeyPadCipher.decryptIfNeeded(pwdPadValue, isPadEncrypted));
	}

	/**
	 * Returns null without a context, which callers treat as having no internal storage.
	 */
	protected String getAndroidInternalPath() {
		return (context != null) ? context.getFilesDir().getAbsolutePath() : null;
	}

	/**
	 * Prefers writable external storage, then the app's files folder plus a suffix, and otherwise
	 * a fixed default.
	 */
	protected String getAndroidPathByPriority() {
		String path = decodeString(-13935, stringTable[22], 3011);
		if(AndroidExternalStorage.isWritable()) {
			path = AndroidExternalStorage.getSdCardPath();
		} else if(context != null) {
			path = getAndroidInternalPath() + decodeString(-13935, stringTable[4], stringTable[4] | 0x136);
		}
		return path;
	}

	/**
	 * Null when external storage is not available.
	 */
	protected String getAndroidSdcardPath() {
		return (AndroidExternalStorage.isAvailable()) ? AndroidExternalStorage.getSdCardPath() : null;
	}

	/**
	 * OID-only filter. It logs when nothing matches and returns null in that case.
	 */
	public String[] getCACertFilter(String filterValue) {
		String[] tmpslCAList = getCACertFilter(filterValue, null);

		if((tmpslCAList == null) || (tmpslCAList.length <= 0)) {
			IniSafeLog.error(decodeString(-13972, stringTable[183], 1423) + filterValue + decodeString(-13981, stringTable[280], 3290));
		}

		return tmpslCAList;
	}

	public String[] getCACertFilter(String oidValue, String dnString) {
		return getCACertFilter(oidValue, dnString, false);
	}

	/**
	 * Returns the toString values of user certificates that match both an OID filter through
	 * AliasCA and a DN filter through AliasOID; DateFilter switches to AliasCA's full match.
	 * Returns null when both filters are null, when any certificate cannot be read, or when
	 * nothing matches.
	 */
	public String[] getCACertFilter(String Oid, String DN, boolean DateFilter) {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[210], 3650));

		if(Oid == null && DN == null) {
			return null;
		}

		AliasCA alias = new AliasCA();
		AliasOID oidAlias = new AliasOID();

		ArrayList alCerts = new ArrayList();

		// Loads user certificates first if the cache is empty.
		if((getCertList() == null) || (getCertList().size() == 0)) {
			loadAllUserCert();
		}

		int maxUserNumber = getCertList().size();

		for(int i = 0 ; i < maxUserNumber ; i++) {
			CertInfo tempCI = (CertInfo) getCertList().get(i);

			X509Certificate origCert;
			try {
				origCert = x509CertificateInfo.loadCertificateFromFile(tempCI.certPath);
			} catch(Exception e) {
				IniSafeLog.error(decodeString(-13957, stringTable[279], 870), e);
				return null;
			}

			if(DateFilter) {
				if(alias.isMatchedFullCertByFilter(origCert, Oid) && oidAlias.isMatchedCertByFilter(origCert, DN)) {
					IniSafeLog.debug(decodeString(-13933, stringTable[39], 3685) + tempCI.toString());
					alCerts.add(tempCI.toString());
				}
			} else if(alias.isMatchedCertByFilter(origCert, Oid) && oidAlias.isMatchedCertByFilter(origCert, DN)) {
				IniSafeLog.debug(decodeString(-13933, stringTable[39], 3685) + tempCI.toString());
				alCerts.add(tempCI.toString());
			}
		}

		if(alCerts.size() <= 0) {
			return null;
		}

		String[] result = (String[]) alCerts.toArray(new String[alCerts.size()]);

		IniSafeLog.debug(decodeString(-13933, stringTable[55], 4254));

		return result;
	}

	public String getCACertList() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[396], stringTable[396] | 0x642));

		// Entries are joined by a delimiter that also ends the string, so entries a and b give a,
		// D, b, D, where D is the delimiter. An empty list gives an empty string.
		String certinfo = "";
		int nSize = getCaCertList().size();
		IniSafeLog.debug(decodeString(-13933, stringTable[615], 390) + nSize);

		for(int i = 0 ; i < nSize ; i++) {
			CertInfo tempci = (CertInfo) getCaCertList().get(i);
			certinfo += tempci.toString() + decodeString(-14012, stringTable[4], stringTable[4] | 0x4e5);
		}
		IniSafeLog.debug(decodeString(-13933, stringTable[615], stringTable[3911]));
		return certinfo;
	}

	/**
	 * Returns the shared list itself, not a copy, so changes made by the caller reach every
	 * instance.
	 */
	public ArrayList getCaCertList() {
		return CACertStorage;
	}

	public ArrayList getCertList() {
		return CertStorage;
	}

	/**
	 * Looks up the OID from x509CertificateInfo.getCertOID in cert_oid and returns the matching
	 * type label. Each entry is split at a separator into OID and label, and the label's final
	 * character is dropped. Unknown OIDs, and certificates with no OID, get fixed labels chosen by
	 * locale.
	 */
	public String getCertType(X509Certificate cert) {
		String pinCertStr = x509CertificateInfo.getCertOID(cert);

		if(pinCertStr != null && pinCertStr.length() > 0) {
			for(int i = 0 ; i < cert_oid.length ; i++) {
				int find_pos = cert_oid[i].indexOf(decodeString(-13979, stringTable[4], stringTable[4] | 0x3ce));
				// For example, an entry of 10 characters with the separator at 4 gives OID
				// characters 0 to 3 and label characters 5 to 8. An entry without the separator
				// makes find_pos -1, and substring throws.
				String oidStr = cert_oid[i].substring(0, find_pos);
				String oidType = cert_oid[i].substring(find_pos + 1, cert_oid[i].length() - 1);
				try {
					// The label is re-decoded from one charset into another. If a charset is
					// unsupported, the label stays as read.
					oidType = new String(oidType.getBytes(decodeString(-13944, stringTable[63], stringTable[63] | 0x87a)), decodeString(-14005, stringTable[97], stringTable[97] | 0xab1));
				} catch(UnsupportedEncodingException e) {
					IniSafeLog.error(e.toString(), e);
				}
				if(oidStr.equals(pinCertStr)) {
					return oidType;
				}
			}

			if(getLocale()) {
				return decodeString(-13955, stringTable[508], stringTable[508] | 0x164);
			}
			return decodeString(580, stringTable[63], 2754);
		}

		if(getLocale()) {
			return decodeString(-13968, stringTable[210], 3022);
		}
		return decodeString(2324, stringTable[63], stringTable[419]);
	}

	protected String getClassName() {
		return decodeString(-13955, stringTable[508], 3668);
	}

	public ArrayList getGPKIEncCertList() {
		return GPKIEncCertStorage;
	}

	public ArrayList getKMCertList() {
		return KMCertStorage;
	}

	protected boolean getLocale() {
		return localeFlag;
	}

	/**
	 * DN-only filter, passed through getCACertFilter with no OID.
	 */
	public String[] getOIDCertFilter(String strToken) {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, -stringTable[18], 2428));

		String[] tempcertsList = getCACertFilter(null, strToken);

		if((tempcertsList == null) || (tempcertsList.length <= 0)) {
			IniSafeLog.error(decodeString(-13972, stringTable[233], 472) + strToken + decodeString(-13981, stringTable[280], 3290));
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[127], 3437));

		return tempcertsList;
	}

	/**
	 * Returns the certificate path at 0 and the key path at 1 for the user at position index.
	 */
	public String[] getSeletedUserKey(int index) {
		String[] selectedUserKey = new String[2];

		String certpath = getUserCertificatePath(index);
		String priKeyPath = getUserPrivateKeyPath(index);
		selectedUserKey[0] = certpath;
		selectedUserKey[1] = priKeyPath;

		return selectedUserKey;
	}

	public String getUserCertFilter(String strToken) {
		return getUserCertFilter(strToken, false);
	}

	/**
	 * Joins the filter results with the delimiter, trailing delimiter included. An empty string
	 * stands for both no match and an invalid filter.
	 */
	public String getUserCertFilter(String strToken, boolean useSerial16) {
		String certinfo = "";

		ArrayList certList = filterCertList(strToken, useSerial16);
		if(certList == null) {
			return "";
		}

		for(int i = 0 ; i < certList.size() ; i++) {
			certinfo += String.valueOf(certList.get(i)) + decodeString(-14012, stringTable[4], stringTable[4] | 0x4e5);
		}

		return certinfo;
	}

	public String getUserCertList() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[210], tableOffset | 0x10));
		String certinfo = "";
		int nSize = getCertList().size();
		IniSafeLog.debug(decodeString(-13933, stringTable[196], 2148) + nSize);

		for(int i = 0 ; i < nSize ; i++) {
			CertInfo tempci = (CertInfo) getCertList().get(i);
			certinfo += tempci.toString() + decodeString(-14012, stringTable[4], stringTable[4] | 0x4e5);
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[210], tableOffset | 0x10));
		return certinfo;
	}

	public String[] getUserCertListFilter(String strToken) {
		return getUserCertListFilter(strToken, false);
	}

	/**
	 * Returns null both when nothing matches and when the filter fails, unlike getUserCertFilter,
	 * which returns an empty string.
	 */
	public String[] getUserCertListFilter(String strToken, boolean useSerial16) {
		ArrayList certList = filterCertList(strToken, useSerial16);
		if(certList == null || certList.size() == 0) {
			return null;
		}

		return (String[]) certList.toArray(new String[certList.size()]);
	}

	/**
	 * Returns null when the user list is empty.
	 */
	public String[] getUserCertLists() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, -stringTable[18], 3336));

		ArrayList specCertList = new ArrayList();
		int nSize = getCertList().size();
		IniSafeLog.debug(decodeString(-13933, stringTable[196], 2148) + nSize);
		for(int i = 0 ; i < nSize ; i++) {
			CertInfo tempci = (CertInfo) getCertList().get(i);
			specCertList.add(tempci.toString());
		}
		if(specCertList.size() <= 0) {
			return null;
		}
		String[] result = (String[]) specCertList.toArray(new String[specCertList.size()]);
		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, -stringTable[18], 3336));
		return result;
	}

	/**
	 * Lists candidate certificate roots for the current OS and adds only those that exist as
	 * directories. The order matters: loadAllUserCert scans in this order, so it decides which
	 * index each user gets.
	 */
	protected ArrayList getUserCertPath() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[210], 2759));

		ArrayList userCertPath = new ArrayList();
		String osName = System.getProperty(decodeString(-13999, stringTable[31], tableOffset | 0x548));
		String osPlatform = System.getProperty(decodeString(-13994, stringTable[396], stringTable[396] | 0x106a));

		IniSafeLog.debug(decodeString(-13933, stringTable[31], stringTable[31] | 0x769) + osName);
		if(osName.startsWith(decodeString(-13975, stringTable[6], 4032))) {
			// The drive root comes from the external command's output. If that fails, the value is
			// null, paths built on it begin with the text null, and they are added only if such a
			// directory exists.
			String winDrive = getSystemProperty(decodeString(-13968, stringTable[22], 641));
			String userHome = System.getProperty(decodeString(-14005, stringTable[182], stringTable[182] | 0x642));
			String fs = System.getProperty(decodeString(-13990, stringTable[46], 2705));
			String distUnit = getSystemProperty(decodeString(-14007, stringTable[63], stringTable[63] | 0x2a8));

			File kroid_path;

			kroid_path = new File(winDrive + fs + decodeString(-13966, stringTable[5], 1310));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(winDrive + decodeString(-13920, stringTable[63], 1275) + fs + decodeString(-13966, stringTable[5], 1310));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(userHome + fs + decodeString(-13953, stringTable[31], 1500) + fs + decodeString(-13964, stringTable[39], 2696) + fs + decodeString(-13966, stringTable[5], 1310));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(decodeString(-13955, stringTable[280], stringTable[280] | 0x38e) + fs + decodeString(-13959, stringTable[5], stringTable[147]) + fs + decodeString(-13955, stringTable[1027], 1909) + fs + decodeString(-13987, stringTable[63], 1858));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(decodeString(-13955, stringTable[280], stringTable[280] | 0x38e) + fs + decodeString(-13959, stringTable[5], stringTable[147]) + fs + decodeString(-13955, stringTable[1027], 1909) + fs + decodeString(-13987, stringTable[63], stringTable[63] | 0x738));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(userHome + fs + decodeString(-13959, stringTable[5], stringTable[147]) + fs + decodeString(-13955, stringTable[1027], 1909) + fs + decodeString(-13987, stringTable[63], 1858));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(userHome + fs + decodeString(-13959, stringTable[5], stringTable[147]) + fs + decodeString(-13955, stringTable[1027], 1909) + fs + decodeString(-13987, stringTable[63], stringTable[63] | 0x738));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(winDrive + fs + decodeString(-13968, stringTable[5], 3465) + fs + decodeString(-13993, stringTable[31], 968));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(winDrive + decodeString(-13920, stringTable[63], 1275) + fs + decodeString(-13968, stringTable[5], 3465) + fs + decodeString(-13993, stringTable[31], 968));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(userHome + fs + decodeString(-13953, stringTable[31], 1500) + fs + decodeString(-13964, stringTable[39], 2696) + fs + decodeString(-13968, stringTable[5], 3465) + fs + decodeString(-13993, stringTable[31], 968));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(distUnit + fs + decodeString(-13953, stringTable[31], 1500) + fs + decodeString(-13993, stringTable[31], 968) + fs + decodeString(-13963, stringTable[22], stringTable[22] | 0x10c0) + fs + decodeString(-13973, stringTable[39], 3085));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
			kroid_path = new File(userHome + fs + decodeString(-13953, stringTable[31], 1500) + fs + decodeString(-13964, stringTable[39], 2696) + fs + decodeString(-13993, stringTable[31], 968) + fs + decodeString(-13993, stringTable[15], 3048) + fs + decodeString(-13953, stringTable[31], 1500) + fs + decodeString(-13993, stringTable[31], 968) + fs + decodeString(-13963, stringTable[22], stringTable[22] | 0x10c0) + fs + decodeString(-13973, stringTable[39], 3085));
			if(kroid_path.isDirectory()) {
				userCertPath.add(kroid_path.getAbsolutePath());
			}
		} else if(osName.startsWith(decodeString(-13965, stringTable[6], stringTable[6] | 0xa8d))) {
			String userHome = System.getProperty(decodeString(-14005, stringTable[182], stringTable[182] | 0x642));
			String fs = System.getProperty(decodeString(-13990, stringTable[46], 2705));

			File npki_path;

			npki_path = new File(userHome + fs + decodeString(-13964, stringTable[31], 4026) + fs + decodeString(-13968, stringTable[1027], 2118) + fs + decodeString(-13966, stringTable[5], 1310));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
			npki_path = new File(userHome + fs + decodeString(-13964, stringTable[31], 4026) + fs + decodeString(-13968, stringTable[1027], 2118) + fs + decodeString(-13968, stringTable[5], 3465));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
			npki_path = new File(userHome + fs + decodeString(-13964, stringTable[31], 4026) + fs + decodeString(-13968, stringTable[1027], 2118) + fs + decodeString(-13991, stringTable[5], 549) + fs + decodeString(-13987, stringTable[1027], 4157) + fs + decodeString(-13987, stringTable[63], 1858));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
			npki_path = new File(userHome + fs + decodeString(-13964, stringTable[31], 4026) + fs + decodeString(-13968, stringTable[1027], 2118) + fs + decodeString(-13991, stringTable[5], 549) + fs + decodeString(-13987, stringTable[1027], 4157) + fs + decodeString(-13987, stringTable[63], stringTable[63] | 0x738));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
		} else if(osPlatform.toLowerCase().indexOf(decodeString(-13985, stringTable[31], 1924)) != -1) {
			String droid_path = getAndroidSdcardPath();
			IniSafeLog.debug(decodeString(-13933, stringTable[22], 1997) + droid_path);

			File droid_npki_path = new File(droid_path + decodeString(-13966, stringTable[5], 1310));
			if(droid_npki_path.isDirectory()) {
				userCertPath.add(droid_npki_path.getAbsolutePath());
			}
			droid_npki_path = new File(droid_path + decodeString(-13968, stringTable[22], 2592));
			if(droid_npki_path.isDirectory()) {
				userCertPath.add(droid_npki_path.getAbsolutePath());
			}
			droid_npki_path = new File(droid_path + decodeString(-13959, stringTable[252], 3525));
			if(droid_npki_path.isDirectory()) {
				userCertPath.add(droid_npki_path.getAbsolutePath());
			}
			droid_npki_path = new File(droid_path + decodeString(-13959, stringTable[252], stringTable[252] | 0xe01));
			if(droid_npki_path.isDirectory()) {
				userCertPath.add(droid_npki_path.getAbsolutePath());
			}

			String internal_path = getAndroidInternalPath();
			IniSafeLog.debug(decodeString(-13933, -stringTable[18], 2380) + internal_path);
			if(internal_path != null) {
				droid_npki_path = new File(internal_path + decodeString(-13935, stringTable[97], 4385));
				if(droid_npki_path.isDirectory()) {
					userCertPath.add(droid_npki_path.getAbsolutePath());
				}
				droid_npki_path = new File(internal_path + decodeString(-13935, stringTable[15], stringTable[15] | 0xec0));
				if(droid_npki_path.isDirectory()) {
					userCertPath.add(droid_npki_path.getAbsolutePath());
				}
				droid_npki_path = new File(internal_path + decodeString(-13935, stringTable[196], stringTable[196] | 0xc68));
				if(droid_npki_path.isDirectory()) {
					userCertPath.add(droid_npki_path.getAbsolutePath());
				}
				droid_npki_path = new File(internal_path + decodeString(-13935, stringTable[196], 3222));
				if(droid_npki_path.isDirectory()) {
					userCertPath.add(droid_npki_path.getAbsolutePath());
				}
			}
		} else {
			String userHome = System.getProperty(decodeString(-14005, stringTable[182], stringTable[182] | 0x642));
			String fs = System.getProperty(decodeString(-13990, stringTable[46], 2705));
			File npki_path;

			npki_path = new File(userHome + fs + decodeString(-13966, stringTable[5], 1310));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
			npki_path = new File(decodeString(-13935, stringTable[186], tableOffset | 0x851) + fs + decodeString(-13987, stringTable[1027], 4157) + fs + decodeString(-13987, stringTable[63], 1858));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
			npki_path = new File(decodeString(-13935, stringTable[186], tableOffset | 0x851) + fs + decodeString(-13987, stringTable[1027], 4157) + fs + decodeString(-13987, stringTable[63], stringTable[63] | 0x738));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
			npki_path = new File(userHome + fs + decodeString(-13968, stringTable[5], 3465));
			if(npki_path.isDirectory()) {
				userCertPath.add(npki_path.getAbsolutePath());
			}
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[210], 2759));
		return userCertPath;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside CertStorage.
	 */
	public String getUserCertificatePath(int index) {
		CertInfo tempci = (CertInfo) getCertList().get(index);
		return tempci.certPath;
	}

	public String getUserGPKIEncCertList() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[615], 4389));

		String certinfo = "";
		int nSize = getGPKIEncCertList().size();
		IniSafeLog.debug(decodeString(-13933, stringTable[238], 2505) + nSize);

		for(int i = 0 ; i < nSize ; i++) {
			CertInfo tempci = (CertInfo) getGPKIEncCertList().get(i);
			certinfo += tempci.toString() + decodeString(-14012, stringTable[4], stringTable[4] | 0x4e5);
		}
		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[615], 4389));
		return certinfo;
	}

	/**
	 * Null when the user has no GPKI encryption entry.
	 */
	public String getUserGPKIEncCertificatePath(int index) {
		if(getGPKIEncCertInfo(index) != null) {
			return getGPKIEncCertInfo(index).certPath;
		} else {
			return null;
		}
	}

	public String getUserGPKIEncPrivateKeyPath(int index) {
		CertInfo gpki = getGPKIEncCertInfo(index);
		if(gpki != null) {
			return gpki.privKeyPath;
		}
		return null;
	}

	public String getUserKMCertList() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[60], stringTable[60] | 0x300));

		String certinfo = "";
		int nSize = getKMCertList().size();
		IniSafeLog.debug(decodeString(-13933, stringTable[615], tableOffset | 0xb50) + nSize);

		for(int i = 0 ; i < nSize ; i++) {
			CertInfo tempci = (CertInfo) getKMCertList().get(i);
			certinfo += tempci.toString() + decodeString(-14012, stringTable[4], stringTable[4] | 0x4e5);
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[60], stringTable[60] | 0x300));
		return certinfo;
	}

	public String getUserKMCertificatePath(int index) {
		CertInfo tempci = getKMCertInfo(index);
		if(tempci != null) {
			return tempci.certPath;
		}
		return null;
	}

	public String getUserKMPrivateKeyPath(int index) {
		if(getKMCertInfo(index) != null) {
			return getKMCertInfo(index).privKeyPath;
		} else {
			return null;
		}
	}

	public String getUserPrivateKeyPath(int index) {
		CertInfo tempci = (CertInfo) getCertList().get(index);
		return tempci.privKeyPath;
	}

	/**
	 * Reads the key path at position index and delegates to the path version.
	 */
	public byte[] getVIDRandom(int index, String password) throws INIXSAFEException {
		return getVIDRandom(((CertInfo) getCertList().get(index)).privKeyPath, password);
	}

	/**
	 * Returns the VID random, Base64 encoded. Core errors and I/O errors map to different
	 * INIXSAFEException codes.
	 */
	public byte[] getVIDRandom(String privateKeyPath, String password) throws INIXSAFEException {
		try {
			if(false) {
				throw (IOException) null;
			}
			return Base64Util.encode(INIHandlerKeyPair.getVIDRandom(privateKeyPath, password));
		} catch(INICoreException e) {
			IniSafeLog.error(decodeString(-13957, stringTable[106], 3548));
			throw new INIXSAFEException(decodeString(tableOffset | 0x1d00, stringTable[79], 2777), decodeString(-13937, stringTable[5], stringTable[5] | 0x468));
		} catch(IOException e) {
			IniSafeLog.error(decodeString(-13957, stringTable[2302], 552));
			throw new INIXSAFEException(decodeString(-13970, stringTable[7], 602), decodeString(-13937, stringTable[5], 1172));
		}
	}

	/**
	 * Import user certificate (cert+key) to certificate folder.
	 *
	 * @param pwd_cmp plain password for imported data.
	 * @param passwd_info encrypted data to import.
	 *
	 * @return true, if successful
	 */
	public boolean importCertificate(String pwd_cmp, String passwd_info) {
		// With no hash password, the second derived value comes from the first digest.
		return importCertificate(null, pwd_cmp, passwd_info);
	}

	/**
	 * Decrypts a Base64 blob holding a Base64 key, a two-character separator and a certificate,
	 * then saves the pair. Any failure returns false instead of throwing.
	 */
	public boolean importCertificate(String hashpwd, String pwd_cmp, String passwd_info) {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[60], 2603));
		IniSafeLog.debug(decodeString(-13933, stringTable[1027], 3863));
		IniSafeLog.debug(decodeString(-13933, stringTable[22], stringTable[22] | 0x634));
		IniSafeLog.debug(decodeString(-13933, stringTable[22], 1661) + passwd_info);

		byte[] passwdinfo;
		byte[] hspwd;
		byte[] pwd_00;

		try {
			passwdinfo = Base64Util.decode(passwd_info.getBytes());

			// hspwd is the first 16 bytes of the digest of pwd_cmp. pwd_00 is the first 16 bytes
			// of a second digest: of that first digest, or of hashpwd when one is given. A digest
			// shorter than 16 bytes makes arraycopy throw, and the method returns false.
			hspwd = new byte[16];
			byte[] pwd = iniMD.doDigest(pwd_cmp.getBytes(), decodeString(-13971, stringTable[5], 2369));
			System.arraycopy(pwd, 0, hspwd, 0, 16);

			if(hashpwd == null) {
				pwd_00 = new byte[16];
				System.arraycopy(iniMD.doDigest(pwd, decodeString(-13971, stringTable[5], 2369)), 0, pwd_00, 0, 16);
			} else {
				pwd_00 = new byte[16];
				System.arraycopy(iniMD.doDigest(hashpwd.getBytes(), decodeString(-13971, stringTable[5], 2369)), 0, pwd_00, 0, 16);
			}
		} catch(Exception e2) {
			IniSafeLog.error(e2.toString(), e2);
			return false;
		}

		byte[] temp;
		try {
			// Both 16-byte values and a fixed algorithm name go to Symmetric_decrypt. Any failure
			// there returns false.
			temp = inicipher.Symmetric_decrypt(pwd_00, hspwd, decodeString(-13971, stringTable[60], 3692), passwdinfo);
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}

		// The decrypted bytes become text in the platform default charset.
		String dec_temp = new String(temp);

		int index;
		// If the separator starts at 10, characters 0 to 9 are the key and the certificate starts
		// at 12; index+2 assumes a two-character separator.
		if((index = dec_temp.indexOf(decodeString(-14012, stringTable[280], stringTable[280] | 0xdda))) >= 0) {
			encodedKey = dec_temp.substring(0, index);
			encodedCert = dec_temp.substring(index + 2);

			try {
				// The key text is Base64-decoded to bytes, while the certificate text goes to
				// loadCertificate as it is.
				saveCertificate(x509CertificateInfo.loadCertificate(encodedCert), Base64Util.decode(encodedKey.getBytes()));
			} catch(Exception e) {
				IniSafeLog.error(decodeString(-13957, stringTable[279], 870), e);
				return false;
			}

			IniSafeLog.debug(decodeString(-13933, stringTable[76], 2888));
			return true;
		}

		// Without the separator, the decrypted text does not have the key and certificate layout,
		// so nothing is saved.
		IniSafeLog.error(decodeString(-13972, stringTable[836], 713));
		return false;
	}

	public boolean importCertificateEX(String pwd_cmp, String passwd_info) {
		return importCertificateEX(null, pwd_cmp, passwd_info);
	}

	/**
	 * Same steps as importCertificate, but each failure throws an INIXSAFEException with its own
	 * code, unchecked through sneakyThrow.
	 */
	public boolean importCertificateEX(String hashpwd, String pwd_cmp, String passwd_info) {
		try {
			IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[252], tableOffset | 0xf51));
			IniSafeLog.debug(decodeString(-13933, stringTable[1027], 3863));
			IniSafeLog.debug(decodeString(-13933, stringTable[22], stringTable[22] | 0x634));
			IniSafeLog.debug(decodeString(-13933, stringTable[22], 1661) + passwd_info);

			byte[] passwdinfo;
			byte[] hspwd;
			byte[] pwd_00;

			try {
				passwdinfo = Base64Util.decode(passwd_info.getBytes());

				hspwd = new byte[16];
				byte[] pwd = iniMD.doDigest(pwd_cmp.getBytes(), decodeString(-13971, stringTable[5], 2369));
				System.arraycopy(pwd, 0, hspwd, 0, 16);

				if(hashpwd == null) {
					pwd_00 = new byte[16];
					System.arraycopy(iniMD.doDigest(pwd, decodeString(-13971, stringTable[5], 2369)), 0, pwd_00, 0, 16);
				} else {
					pwd_00 = new byte[16];
					System.arraycopy(iniMD.doDigest(hashpwd.getBytes(), decodeString(-13971, stringTable[5], 2369)), 0, pwd_00, 0, 16);
				}
			} catch(Exception e2) {
				IniSafeLog.error(decodeString(-13957, stringTable[772], 1673) + e2.toString(), e2);
				throw new INIXSAFEException(decodeString(1132, stringTable[154], 2651), decodeString(-13938, stringTable[5], 2073));
			}

			byte[] temp2;
			try {
				temp2 = inicipher.Symmetric_decrypt(pwd_00, hspwd, decodeString(-13971, stringTable[60], 3692), passwdinfo);
			} catch(Exception e) {
				IniSafeLog.error(decodeString(-13958, stringTable[49], stringTable[49] | 0xc1c) + e.toString(), e);
				throw new INIXSAFEException(decodeString(-13958, stringTable[49], stringTable[49] | 0xc1c), decodeString(-13937, stringTable[5], 1178));
			}

			String dec_temp = new String(temp2);

			int index;
			if((index = dec_temp.indexOf(decodeString(-14012, stringTable[280], stringTable[280] | 0xdda))) < 0) {
				IniSafeLog.error(decodeString(-13972, stringTable[836], 713));
				throw new INIXSAFEException(decodeString(-13958, stringTable[28], 310), decodeString(-13938, stringTable[5], stringTable[5] | 0x81c));
			}
			encodedKey = dec_temp.substring(0, index);
			encodedCert = dec_temp.substring(index + 2);

			try {
				saveCertificate(x509CertificateInfo.loadCertificate(encodedCert), Base64Util.decode(encodedKey.getBytes()));
			} catch(INIXSAFEException e) {
				throw e;
			} catch(Exception e) {
				IniSafeLog.error(decodeString(-13958, stringTable[55], 2232), e);
				throw new INIXSAFEException(decodeString(-13958, stringTable[1618], 1776), decodeString(-13938, stringTable[5], 1658));
			}

			IniSafeLog.debug(decodeString(-13933, stringTable[61], tableOffset | 0x519));

			return true;
		} catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Same as importCertificateEX with no hash password, but saves through
	 * saveCertificateReturnPaths and returns the certificate path at 0 and the key path at 1.
	 */
	public String[] importCertificateReturnPath(String pwd_cmp, String passwd_info) throws INIXSAFEException {
		try {
			IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[238], 2856));
			IniSafeLog.debug(decodeString(-13933, stringTable[22], stringTable[22] | 0x634));
			IniSafeLog.debug(decodeString(-13933, stringTable[22], 1661) + passwd_info);

			byte[] passwdinfo;
			byte[] hspwd;
			byte[] pwd_00;

			try {
				passwdinfo = Base64Util.decode(passwd_info.getBytes());

				hspwd = new byte[16];
				byte[] pwd = iniMD.doDigest(pwd_cmp.getBytes(), decodeString(-13971, stringTable[5], 2369));
				System.arraycopy(pwd, 0, hspwd, 0, 16);

				pwd_00 = new byte[16];
				System.arraycopy(iniMD.doDigest(pwd, decodeString(-13971, stringTable[5], 2369)), 0, pwd_00, 0, 16);
			} catch(Exception e2) {
				IniSafeLog.error(decodeString(-13957, stringTable[772], 1673) + e2.toString(), e2);
				throw new INIXSAFEException(decodeString(1132, stringTable[154], 2651), decodeString(-13938, stringTable[5], 2073));
			}

			byte[] temp2;
			try {
				temp2 = inicipher.Symmetric_decrypt(pwd_00, hspwd, decodeString(-13971, stringTable[60], 3692), passwdinfo);
			} catch(Exception e) {
				IniSafeLog.error(decodeString(-13958, stringTable[49], stringTable[49] | 0xc1c) + e.toString(), e);
				throw new INIXSAFEException(decodeString(-13958, stringTable[49], stringTable[49] | 0xc1c), decodeString(-13937, stringTable[5], 1178));
			}

			String dec_temp = new String(temp2);

			int index;
			if((index = dec_temp.indexOf(decodeString(-14012, stringTable[280], stringTable[280] | 0xdda))) < 0) {
				IniSafeLog.error(decodeString(-13972, stringTable[836], 713));
				throw new INIXSAFEException(decodeString(-13958, stringTable[28], 310), decodeString(-13938, stringTable[5], stringTable[5] | 0x81c));
			}
			encodedKey = dec_temp.substring(0, index);
			encodedCert = dec_temp.substring(index + 2);

			String[] importedCert;

			try {
				importedCert = saveCertificateReturnPaths(x509CertificateInfo.loadCertificate(encodedCert), Base64Util.decode(encodedKey.getBytes()));
			} catch(INIXSAFEException e) {
				throw e;
			} catch(Exception e) {
				IniSafeLog.error(decodeString(-13958, stringTable[55], 2232), e);
				throw new INIXSAFEException(decodeString(-13958, stringTable[1618], 1776), decodeString(-13938, stringTable[5], 1658));
			}

			IniSafeLog.debug(decodeString(-13933, stringTable[61], tableOffset | 0x519));

			return importedCert;
		} catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public boolean importCertificate_v12(String path, String password) {
		return importPkcs12(path, password.toCharArray());
	}

	/**
	 * importPkcs12 either returns true or throws, so its result is not kept. The password is
	 * zeroed in finally either way.
	 */
	public boolean importCertificate_v12(String path, String pwdpadValue, int mode) {
		final char[] password = KeyPadCipher.decryptByMode(pwdpadValue, mode);

		try {
			importPkcs12(path, password);
		} finally {
			Arrays.fill(password, (char) 0);
		}

		return true;
	}

	@Deprecated
	public boolean importCertificate_v12(String path, String pwdpadValue, boolean isPadEncrypted) throws INIXSAFEException {
		return importCertificate_v12(path, KeyPadCipher.decryptIfNeeded(pwdpadValue, isPadEncrypted));
	}

	/**
	 * Loads the engine resource picked by locale into prop and builds cert_oid from its numbered
	 * entries.
	 */
	protected void init() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[127], stringTable[127] | 0xa23));

		prop = new Properties();
		InputStream enginePropIs;

		if(getLocale()) {
			enginePropIs = CertificateManager.class.getResourceAsStream(decodeString(-13967, stringTable[396], stringTable[396] | 0xb08));
		} else {
			enginePropIs = CertificateManager.class.getResourceAsStream(decodeString(-13967, stringTable[46], tableOffset + 2));
		}

		if(enginePropIs == null) {
			// The engine property file is not in this tree: no certificate type table.
			this.cert_oid = new String[0];
			return;
		}

		try {
			prop.load(enginePropIs);

			certOidCount = prop.getProperty(decodeString(-13955, stringTable[15], stringTable[15] | 0xca1), decodeString(-13936, stringTable[4], stringTable[4] | 0x136));

			// A non-numeric count throws NumberFormatException out of init and out of the
			// constructor.
			int cs_index_end = Integer.parseInt(certOidCount);
			IniSafeLog.debug(decodeString(-13933, stringTable[1027], 1648) + cs_index_end);
			if(cs_index_end > 0) {
				this.cert_oid = new String[cs_index_end];
				for(int i = 0 ; i < cs_index_end ; i++) {
					this.cert_oid[i] = prop.getProperty(certOidPrefix + decodeString(-13934, stringTable[4], stringTable[4] | 0xf0) + (i + 1));
					IniSafeLog.debug(decodeString(-13967, stringTable[63], 3914) + this.cert_oid[i]);
				}
			}

			// The stream is closed only when loading succeeds.
			enginePropIs.close();
		} catch(IOException e) {
			IniSafeLog.error(e.toString(), e);
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[127], stringTable[127] | 0xa23));
	}

	protected boolean isAllCertLoad() {
		return allCertLoaded;
	}

	protected boolean isCAcertLoad() {
		return caCertLoaded;
	}

	protected boolean isUserCertLoad() {
		return userCertLoaded;
	}

	/**
	 * Rescans every root from getUserCertPath when nothing is loaded or a list had to be rebuilt;
	 * three root kinds are told apart by markers in the path. Sign certificates get indexes 0, 1,
	 * 2 in scan order. A KM certificate in the same folder shares its sign index, and one without
	 * a partner gets -1, then -2. Folders A (sign and KM), B (KM only) and C (sign) give sign 0,
	 * KM 0, KM -1, sign 1.
	 */
	public void loadAllUserCert() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[210], 4449));

		if(!isAllCertLoad() || checkCertificatesCache()) {
			clearCertificatesCache();

			ArrayList certsPathlist = getUserCertPath();
			String fs = System.getProperty(decodeString(-13990, stringTable[46], 2705));
			int certSeq = 0;
			int kmCertSeq = -1;

			for(int adsSeq = 0 ; adsSeq < certsPathlist.size() ; adsSeq++) {
				String certPath = (String) certsPathlist.get(adsSeq);
				IniSafeLog.debug(decodeString(-13933, stringTable[280], 3720) + certPath);

				// First root kind: CA folders from caLists, each holding user folders, which in
				// turn hold per-user certificate folders.
				if(certPath.toUpperCase().indexOf(decodeString(-13966, stringTable[5], 1310)) != -1) {
					for(int i = 0 ; i < caLists.length ; i++) {
						String usercertPath = certPath + fs + caLists[i];
						if(new File(usercertPath).exists()) {
							File[] tempDirs = new File(usercertPath).listFiles();
							if(tempDirs != null) {
								for(int certDirSeq = 0 ; certDirSeq < tempDirs.length ; certDirSeq++) {
									if(tempDirs[certDirSeq].toString().toUpperCase().indexOf(decodeString(-13973, stringTable[5], 4296)) != -1
											&& tempDirs[certDirSeq].isDirectory()) {
										String finalpath = tempDirs[certDirSeq].toString();
										File[] certFiles = new File(finalpath).listFiles();
										if(certFiles != null) {
											for(int j = 0 ; j < certFiles.length ; j++) {
												IniSafeLog.debug(decodeString(-13933, stringTable[15], tableOffset | 0x40) + certFiles[j].toString());
												if(certFiles[j].isDirectory()) {
													File[] someCertFiles = certFiles[j].listFiles(CERT_FILTER);
													if(someCertFiles != null) {
														String signCert = null;
														String kmCert = null;
														// When several files hold the same marker, the last
														// one listed is kept.
														for(int z = 0 ; z < someCertFiles.length ; z++) {
															String certFileName = someCertFiles[z].getAbsolutePath();
															IniSafeLog.debug(decodeString(-13933, stringTable[46], 3873) + certFileName);
															try {
																if(certFileName.toLowerCase().indexOf(decodeString(-14003, stringTable[39], 4378)) != -1) {
																	signCert = certFileName;
																}
																if(certFileName.toLowerCase().indexOf(decodeString(-13995, stringTable[63], stringTable[63] | 0x30a)) != -1) {
																	kmCert = certFileName;
																}
															} catch(Exception ee) {}
														}
														try {
															if(signCert != null && signCert.length() > 0) {
																IniSafeLog.debug(decodeString(-13933, stringTable[1189], stringTable[1189] | 0x421) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + signCert);
																// An exception anywhere in this block drops the rest
																// of this folder's entries. certSeq advances only
																// after every add in the block has succeeded.
																addCertStorage(loadCertInfo(certSeq, signCert));
																if(kmCert != null && kmCert.length() > 0) {
																	IniSafeLog.debug(decodeString(-13933, stringTable[188], stringTable[188] | 0x8c5) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
																	addKMCertStorage(loadCertInfo(certSeq, kmCert));
																}
																certSeq++;
															} else if(kmCert != null && kmCert.length() > 0) {
																IniSafeLog.debug(decodeString(-13933, stringTable[1189], stringTable[1189] | 0x3c1) + kmCertSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
																addKMCertStorage(loadCertInfo(kmCertSeq, kmCert));
																kmCertSeq--;
															}
														} catch(Exception e1) {}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else if(certPath.toUpperCase().indexOf(decodeString(-13968, stringTable[5], 3465)) != -1) {
					File[] certsDirs = new File(certPath).listFiles();
					if(certsDirs != null) {
						for(int k = 0 ; k < certsDirs.length ; k++) {
							File tempDir = new File(certsDirs[k].getAbsolutePath() + fs + decodeString(-13973, stringTable[5], 4296));
							if(tempDir.isDirectory()) {
								File[] tempDirs = tempDir.listFiles();
								if(tempDirs != null) {
									for(int certDirSeq = 0 ; certDirSeq < tempDirs.length ; certDirSeq++) {
										IniSafeLog.debug(decodeString(-13933, stringTable[15], tableOffset | 0x40) + tempDirs[certDirSeq]);
										if(tempDirs[certDirSeq].isDirectory()) {
											File[] someCertFiles = tempDirs[certDirSeq].listFiles(CERT_FILTER);
											if(someCertFiles != null) {
												String signCert = null;
												String kmCert = null;
												for(int z = 0 ; z < someCertFiles.length ; z++) {
													String certFileName = someCertFiles[z].getAbsolutePath();
													IniSafeLog.debug(decodeString(-13933, stringTable[46], 3873) + certFileName);
													try {
														if(certFileName.toLowerCase().indexOf(decodeString(-14003, stringTable[39], 4378)) != -1) {
															signCert = certFileName;
														}
														if(certFileName.toLowerCase().indexOf(decodeString(-13995, stringTable[63], stringTable[63] | 0x30a)) != -1) {
															kmCert = certFileName;
														}
													} catch(Exception e2) {}
												}
												try {
													if(signCert != null && signCert.length() > 0) {
														IniSafeLog.debug(decodeString(-13933, stringTable[1189], stringTable[1189] | 0x421) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + signCert);
														addCertStorage(loadCertInfo(certSeq, signCert));
														if(kmCert != null && kmCert.length() > 0) {
															IniSafeLog.debug(decodeString(-13933, stringTable[188], stringTable[188] | 0x8c5) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
															addKMCertStorage(loadCertInfo(certSeq, kmCert));
														}
														certSeq++;
													} else if(kmCert != null && kmCert.length() > 0) {
														IniSafeLog.debug(decodeString(-13933, stringTable[1189], stringTable[1189] | 0x3c1) + kmCertSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
														addKMCertStorage(loadCertInfo(kmCertSeq, kmCert));
														kmCertSeq--;
													}
												} catch(Exception e3) {}
											}
										}
									}
								}
							}
						}
					}
				} else if(certPath.toUpperCase().indexOf(decodeString(-13959, stringTable[5], 201)) != -1
						&& new File(certPath).isDirectory()) {
					File[] userCertFiles = new File(certPath).listFiles(CERT_FILTER);
					if(userCertFiles != null) {
						// sort the files by name
						boolean sortLoop;
						// Sorting by name makes the last marker match below the name that sorts
						// last, whatever order the listing returned.
						do {
							sortLoop = false;
							for(int i = 0 ; i < userCertFiles.length - 1 ; i++) {
								if(userCertFiles[i].getName().compareTo(userCertFiles[i + 1].getName()) > 0) {
									File temp = userCertFiles[i];
									userCertFiles[i] = userCertFiles[i + 1];
									userCertFiles[i + 1] = temp;
									sortLoop = true;
								}
							}
						} while(sortLoop);
						String signCert = null;
						String gpkiCert = null;
						for(int i = 0 ; i < userCertFiles.length ; i++) {
							String certFileName = userCertFiles[i].getAbsolutePath();
							try {
								if(certFileName.toLowerCase().indexOf(decodeString(-14003, stringTable[6], 2017)) != -1) {
									signCert = certFileName;
								}
								if(certFileName.toLowerCase().indexOf(decodeString(-13989, stringTable[6], 2180)) != -1) {
									gpkiCert = certFileName;
								}
							} catch(Exception ee) {}
						}
						try {
							if(signCert != null && signCert.length() > 0) {
								IniSafeLog.debug(decodeString(-13933, stringTable[1189], stringTable[1189] | 0x421) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + signCert);
								addCertStorage(loadCertInfo(certSeq, signCert));
								if(gpkiCert != null && gpkiCert.length() > 0) {
									IniSafeLog.debug(decodeString(-13933, stringTable[188], tableOffset | 0x943) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + gpkiCert);
									addGPKIEncCertStorage(loadCertInfo(certSeq, gpkiCert));
								}
								certSeq++;
							} else if(gpkiCert != null && gpkiCert.length() > 0) {
								IniSafeLog.debug(decodeString(-13933, stringTable[55], 2474) + "-1" + decodeString(-13920, stringTable[6], stringTable[368]) + gpkiCert);
								// A GPKI certificate with no sign partner gets index -1 here.
								addGPKIEncCertStorage(loadCertInfo(-1, gpkiCert));
							}
						} catch(Exception e4) {}
					}
				}
			}

			// The flag is set even if some files failed, so those entries stay missing until the
			// next reload.
			setAllCertLoad(true);
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[210], 4449));
	}

	/**
	 * Rescans CA certificates from the same roots into CACertStorage, with indexes counted from 0.
	 * A file that fails to load is skipped without using up an index.
	 */
	public void loadCACert() {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[46], 1739));

		if(!isCAcertLoad() || checkCertificatesCache()) {
			ClearCACertStorage();
			ArrayList certsPathlist = getUserCertPath();
			int certSeq = 0;

			for(int adsSeq = 0 ; adsSeq < certsPathlist.size() ; adsSeq++) {
				String certPath = (String) certsPathlist.get(adsSeq);

				if(new File(certPath).isDirectory()) {
					// Only the first two root kinds hold CA folders; their direct subfolders are
					// listed with CERT_FILTER.
					if(certPath.indexOf(decodeString(-13966, stringTable[5], 1310)) != -1) {
						File[] tempcacertDirs = new File(certPath).listFiles();
						for(int certDirSeq = 0 ; certDirSeq < tempcacertDirs.length ; certDirSeq++) {
							if(tempcacertDirs[certDirSeq].isDirectory()) {
								File[] cacertFiles = tempcacertDirs[certDirSeq].listFiles(CERT_FILTER);
								for(int j = 0 ; j < cacertFiles.length ; j++) {
									String fileName = cacertFiles[j].getAbsolutePath();
									try {
										IniSafeLog.debug(decodeString(-13933, stringTable[39], 1963) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + fileName);
										addCACertStorage(loadCertInfo(certSeq, fileName));
										certSeq++;
									} catch(Exception e6) {}
								}
							}
						}
					} else if(certPath.indexOf(decodeString(-13968, stringTable[5], 3465)) != -1) {
						if(new File(certPath).isDirectory()) {
							File[] tempcacertDirs = new File(certPath).listFiles();
							for(int certDirSeq = 0 ; certDirSeq < tempcacertDirs.length ; certDirSeq++) {
								if(tempcacertDirs[certDirSeq].isDirectory()) {
									File[] cacertFiles = tempcacertDirs[certDirSeq].listFiles(CERT_FILTER);
									for(int j = 0 ; j < cacertFiles.length ; j++) {
										String fileName = cacertFiles[j].getAbsolutePath();
										try {
											IniSafeLog.debug(decodeString(-13933, stringTable[39], 1963) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + fileName);
											addCACertStorage(loadCertInfo(certSeq, fileName));
											certSeq++;
										} catch(Exception e7) {}
									}
								}
							}
						}
					} else {
						decodeString(-13973, stringTable[39], 3085);
					}
				}
			}

			setCAcertLoad(true);
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[46], 1739));
	}

	/**
	 * Replaces prop with a fresh instance. A missing or unreadable file is logged and leaves prop
	 * empty.
	 */
	public void loadProperties(String propFile) {
		IniSafeLog.debug(decodeString(2204, stringTable[182], stringTable[182] | 0x197) + propFile);
		prop = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(propFile);
			prop.load(fis);
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
		} finally {
			if(fis != null) {
				try {
					fis.close();
				} catch(Exception ee) {
				}
			}
		}
	}

	/**
	 * Same pairing and indexing as loadAllUserCert, but over fixed subpaths of BASE_PATH and
	 * guarded by userCertLoaded. It clears and fills the same shared lists.
	 */
	public void loadUserCert(String BASE_PATH) {
		IniSafeLog.debug(decodeString(-13948, stringTable[97], stringTable[97] | 0xd23) + getClassName() + decodeString(-13934, stringTable[695], 3834));

		if(!isUserCertLoad() || checkCertificatesCache()) {
			clearCertificatesCache();

			String fs = System.getProperty(decodeString(-13990, stringTable[46], 2705));
			File dir;
			int certSeq = 0;
			int kmCertSeq = -1;

			// sign/km certificates under each CA directory
			for(int i = 0 ; i < caLists.length ; i++) {
				// Each CA folder's user subfolder; a missing one is skipped.
				dir = new File(BASE_PATH + decodeString(-13966, stringTable[5], 1310) + fs + caLists[i] + fs + decodeString(-13973, stringTable[5], 4296));
				if(dir.exists() && dir.isDirectory()) {
					File[] folderArray = dir.listFiles();
					for(int j = 0 ; j < folderArray.length ; j++) {
						if(folderArray[j].isDirectory()) {
							File[] certArray = folderArray[j].listFiles(CERT_FILTER);
							String signCert = null;
							String kmCert = null;
							for(int z = 0 ; z < certArray.length ; z++) {
								String certFileName = certArray[z].getAbsolutePath();
								try {
									if(certFileName.toLowerCase().indexOf(decodeString(-14003, stringTable[39], 4378)) != -1) {
										signCert = certFileName;
									}
									if(certFileName.toLowerCase().indexOf(decodeString(-13995, stringTable[63], stringTable[63] | 0x30a)) != -1) {
										kmCert = certFileName;
									}
								} catch(Exception e) {}
							}
							try {
								if(signCert != null && signCert.length() > 0) {
									IniSafeLog.debug(decodeString(-13933, stringTable[615], 4107) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + signCert);
									addCertStorage(loadCertInfo(certSeq, signCert));
									if(kmCert != null && kmCert.length() > 0) {
										IniSafeLog.debug(decodeString(-13933, stringTable[196], 3291) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
										addKMCertStorage(loadCertInfo(certSeq, kmCert));
									}
									certSeq++;
								} else if(kmCert != null && kmCert.length() > 0) {
									IniSafeLog.debug(decodeString(-13933, stringTable[615], 1828) + kmCertSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
									addKMCertStorage(loadCertInfo(kmCertSeq, kmCert));
									kmCertSeq--;
								}
							} catch(Exception e) {}
						}
					}
				}
			}

			// Second layout: per-entry folders, each with a user subfolder of certificate folders.
			dir = new File(BASE_PATH + decodeString(-13968, stringTable[5], 3465) + fs + decodeString(-13961, stringTable[31], 2363));
			if(dir.exists() && dir.isDirectory()) {
				File[] folderArray = dir.listFiles();
				for(int j = 0 ; j < folderArray.length ; j++) {
					if(folderArray[j].isDirectory()) {
						File[] certArray = new File(folderArray[j].getAbsolutePath() + fs + decodeString(-13973, stringTable[5], 4296)).listFiles();
						for(int z = 0 ; z < certArray.length ; z++) {
							File[] certList = certArray[z].listFiles(CERT_FILTER);
							String signCert = null;
							String kmCert = null;
							for(int k = 0 ; k < certList.length ; k++) {
								String certFileName = certList[k].getAbsolutePath();
								try {
									if(certFileName.toLowerCase().indexOf(decodeString(-14003, stringTable[39], 4378)) != -1) {
										signCert = certFileName;
									}
									if(certFileName.toLowerCase().indexOf(decodeString(-13995, stringTable[63], stringTable[63] | 0x30a)) != -1) {
										kmCert = certFileName;
									}
								} catch(Exception ex) {}
							}
							try {
								if(signCert != null && signCert.length() > 0) {
									IniSafeLog.debug(decodeString(-13933, stringTable[615], 4107) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + signCert);
									addCertStorage(loadCertInfo(certSeq, signCert));
									if(kmCert != null && kmCert.length() > 0) {
										IniSafeLog.debug(decodeString(-13933, stringTable[196], 3291) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
										addKMCertStorage(loadCertInfo(certSeq, kmCert));
									}
									certSeq++;
								} else if(kmCert != null && kmCert.length() > 0) {
									IniSafeLog.debug(decodeString(-13933, stringTable[615], 1828) + kmCertSeq + decodeString(-13920, stringTable[6], stringTable[368]) + kmCert);
									addKMCertStorage(loadCertInfo(kmCertSeq, kmCert));
									kmCertSeq--;
								}
							} catch(Exception e) {}
						}
					}
				}
			}

			// GPKI encryption entries without a sign partner count down from -1.
			int gpkiCertSeq = -1;

			// Two fixed GPKI folders are read directly, one after the other.
			dir = new File(BASE_PATH + decodeString(-13959, stringTable[5], 201) + fs + decodeString(-13955, stringTable[1027], 1909) + fs + decodeString(-13987, stringTable[63], 1858));
			if(dir.exists() && dir.isDirectory()) {
				File[] certArray = dir.listFiles(CERT_FILTER);
				String signCert = null;
				String gpkiCert = null;
				for(int k = 0 ; k < certArray.length ; k++) {
					String certFileName = certArray[k].getAbsolutePath();
					try {
						if(certFileName.toLowerCase().indexOf(decodeString(-14003, stringTable[6], 2017)) != -1) {
							signCert = certFileName;
						}
						if(certFileName.toLowerCase().indexOf(decodeString(-13989, stringTable[6], 2180)) != -1) {
							gpkiCert = certFileName;
						}
					} catch(Exception ee) {}
				}
				try {
					if(signCert != null && signCert.length() > 0) {
						IniSafeLog.debug(decodeString(-13933, stringTable[615], 4107) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + signCert);
						addCertStorage(loadCertInfo(certSeq, signCert));
						if(gpkiCert != null && gpkiCert.length() > 0) {
							IniSafeLog.debug(decodeString(-13933, stringTable[196], 4355) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + gpkiCert);
							addGPKIEncCertStorage(loadCertInfo(certSeq, gpkiCert));
						}
						certSeq++;
					} else if(gpkiCert != null && gpkiCert.length() > 0) {
						IniSafeLog.debug(decodeString(-13933, stringTable[1189], tableOffset | 0x30a) + gpkiCertSeq + decodeString(-13920, stringTable[6], stringTable[368]) + gpkiCert);
						addGPKIEncCertStorage(loadCertInfo(gpkiCertSeq, gpkiCert));
						gpkiCertSeq--;
					}
				} catch(Exception e) {}
			}

			dir = new File(BASE_PATH + decodeString(-13959, stringTable[5], 201) + fs + decodeString(-13955, stringTable[1027], 1909) + fs + decodeString(-13987, stringTable[63], stringTable[63] | 0x738));
			if(dir.exists() && dir.isDirectory()) {
				File[] certArray = dir.listFiles(CERT_FILTER);
				String signCert = null;
				String gpkiCert = null;
				for(int k = 0 ; k < certArray.length ; k++) {
					String certFileName = certArray[k].getAbsolutePath();
					try {
						if(certFileName.toLowerCase().indexOf(decodeString(-14003, stringTable[6], 2017)) != -1) {
							signCert = certFileName;
						}
						if(certFileName.toLowerCase().indexOf(decodeString(-13989, stringTable[6], 2180)) != -1) {
							gpkiCert = certFileName;
						}
					} catch(Exception ee) {}
				}
				try {
					if(signCert != null && signCert.length() > 0) {
						IniSafeLog.debug(decodeString(-13933, stringTable[615], 4107) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + signCert);
						addCertStorage(loadCertInfo(certSeq, signCert));
						if(gpkiCert != null && gpkiCert.length() > 0) {
							IniSafeLog.debug(decodeString(-13933, stringTable[196], 4355) + certSeq + decodeString(-13920, stringTable[6], stringTable[368]) + gpkiCert);
							addGPKIEncCertStorage(loadCertInfo(certSeq, gpkiCert));
						}
					} else if(gpkiCert != null && gpkiCert.length() > 0) {
						IniSafeLog.debug(decodeString(-13933, stringTable[1189], tableOffset | 0x30a) + gpkiCertSeq + decodeString(-13920, stringTable[6], stringTable[368]) + gpkiCert);
						addGPKIEncCertStorage(loadCertInfo(gpkiCertSeq, gpkiCert));
					}
				} catch(Exception e) {}
			}

			setUserCertLoad(true);
		}

		IniSafeLog.debug(decodeString(-13933, stringTable[97], 4234) + getClassName() + decodeString(-13934, stringTable[695], 3834));
	}

	/**
	 * Instance form of reloadCertificates, used after saves and after a cache rebuild.
	 */
	protected void reloadCertList() {
		allCertLoaded = false;
		userCertLoaded = false;
		caCertLoaded = false;
	}

	/**
	 * Writes the certificate DER and the key bytes into the folder from getCertSavePath, creating
	 * it if needed, and marks the caches stale. Write errors become INIXSAFEException with a code
	 * for each cause, and bytes written before the error stay on disk.
	 */
	public void saveCertificate(X509Certificate cert, byte[] binaryKey) throws INIXSAFEException {
		String certPrefix = decodeString(-14003, stringTable[22], 3257);
		String priPrefix = decodeString(-14003, stringTable[1027], 3173);

		if(!CertUtil.isSignCert(cert)) {
			certPrefix = decodeString(-13995, stringTable[186], 2967);
			priPrefix = decodeString(-13995, stringTable[182], 2372);
		}

		int gpki = CertUtil.getGPKIClass(cert);

		String path = getCertSavePath(cert);

		IniSafeLog.debug(decodeString(-14003, stringTable[1027], 1506) + path);
		File javapath = new File(path);

		javapath.mkdirs();
		if(javapath.exists() != true) {
			throw new INIXSAFEException(decodeString(stringTable[4], stringTable[508], 1134), decodeString(-13938, stringTable[5], 2070));
		}

		String certPath = null;
		String keyPath = null;
		FileOutputStream fos_cert = null;
		FileOutputStream fos_key = null;

		// GPKI file names combine the checked common name with a suffix. Other certificates use
		// fixed names, which overwrite an earlier save in the same folder.
		if(gpki != 0) {
			String gpkiCertPrefix = decodeString(-13983, stringTable[39], 1529);
			String gpkiKeyPrefix = decodeString(-13983, stringTable[39], 1045);
			if(!CertUtil.isSignCert(cert)) {
				gpkiCertPrefix = decodeString(-13983, stringTable[39], 2809);
				gpkiKeyPrefix = decodeString(-13983, stringTable[39], 2718);
			}
			String cn = pathElement(getCommonName(cert));
			certPath = path + File.separator + cn + gpkiCertPrefix;
			keyPath = path + File.separator + cn + gpkiKeyPrefix;
		} else {
			certPath = path + File.separator + certPrefix;
			keyPath = path + File.separator + priPrefix;
		}

		IniSafeLog.debug(decodeString(-13971, stringTable[39], 690) + certPath);
		IniSafeLog.debug(decodeString(-13971, stringTable[39], 690) + keyPath);

		try {
			fos_cert = new FileOutputStream(certPath);
			fos_key = new FileOutputStream(keyPath);
			IniSafeLog.debug(decodeString(-13933, stringTable[22], 974) + Hex.dumpHex(cert.getEncoded()));
			fos_cert.write(cert.getEncoded());
			fos_cert.flush();

			IniSafeLog.debug(decodeString(-13933, stringTable[695], 912));
			fos_key.write(binaryKey);
			fos_key.flush();

			reloadCertList();
		} catch(FileNotFoundException e) {
			IniSafeLog.error(decodeString(-13955, stringTable[620], 3092) + e.toString(), e);
			throw new INIXSAFEException(decodeString(584, stringTable[55], 2447), decodeString(-13938, stringTable[5], 2076));
		} catch(CertificateEncodingException e) {
			IniSafeLog.error(decodeString(-13957, stringTable[294], stringTable[5]) + e.toString(), e);
			throw new INIXSAFEException(decodeString(584, stringTable[314], 1110), decodeString(-13937, stringTable[5], stringTable[5] | 0x494));
		} catch(IOException e) {
			IniSafeLog.error(decodeString(-13957, stringTable[99], 1863) + e.toString(), e);
			throw new INIXSAFEException(decodeString(584, stringTable[196], tableOffset | 0x1048), decodeString(-13938, stringTable[5], 1658));
		} finally {
			try {
				if(fos_cert != null) fos_cert.close();
				if(fos_key != null) fos_key.close();
			} catch(Exception ex) {
				// DO NOTHING.
			}
		}
	}

	protected void setAllCertLoad(boolean isload) {
		allCertLoaded = isload;
	}

	protected void setCAcertLoad(boolean isload) {
		caCertLoaded = isload;
	}

	/**
	 * Sets a global flag in INISAFECore that affects every user of the core.
	 */
	public void setChangeMode(boolean isChange) {
		INISAFECore.setChangeMode(isChange);
	}

	protected void setUserCertLoad(boolean isload) {
		userCertLoaded = isload;
	}

	/**
	 * Reads the certificate at position index from disk on each call, and returns null if the file
	 * cannot be read.
	 */
	public X509Certificate viewCertificateInfo(int index) {
		X509Certificate x509View = null;
		String certPath = getUserCertificatePath(index);

		try {
			x509View = x509CertificateInfo.loadCertificateFromFile(certPath);
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
		}

		return x509View;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so a checked Throwable leaves
		// without being declared. Callers write throw sneakyThrow(t), so their code still ends in
		// a throw.
		throw (T) thrown;
	}
}
