package com.lordara.xsafe.iniplugin;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISecureRandom;
import com.lordara.core.crypto.INISignature;
import com.lordara.core.util.Base64Util;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.cryptox.SecretKey;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.cert.CertUtil;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.cert.INIXSAFEProtocolException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class INIPluginDataHandler {
	// Encoded string table read by decodeString.
	private static final short[] ENCODED = { 120, 38, -48, -62, -44, -67, -133, 3, -62, -51, -62, -75, -67, -61, -70, -66, -45,
			-79, -133, 9, -54, -147, -18, -63, -59, -116, 22, -85, -53, -67, -69, -132, 25, -84, -49, -134, -75, -71,
			-79, -61, -63, -78, 8, -62, -77, -88, -44, -46, -63, -79, -51, -95, -46, -66, -49, -77, -49, -86, -110, 8,
			-114, -64, -88, -64, -64, -40, -64, -93, -47, -90, -5, -53, -69, -106, -42, -78, -64, -65, -87, -42, -65,
			-63, -93, -2, -48, -119, -117, -37, -56, -61, -140, 20, -69, -143, 7, -66, -55, -73, -51, -81, -45, -79,
			-133, 19, -78, -50, -64, -74, -58, -65, -142, 11, -70, -44, -65, -59, -69, -54, -82, -59, -65, -101, -16,
			-69, -66, -105, 22, -133, -67, -61, -67, -62, -80, -14572, -1779, 1603, 14492, -14431, -408, 3695, -5188,
			1000, 14948, -10999, -8929, -36, 19722, -64, -63, -82, -80, -105, -75, -65, -37, -56, -61, -140, 20, -69,
			-143, 13, -76, -54, -70, -133, 22, -85, -53, -67, -69, -59, -53, -59, -153, 4, -67, -45, -83, -37, -56, -61,
			-140, 20, -69, -143, 13, -76, -54, -70, -133, 19, -78, -50, -64, -74, -58, -65, -142, 11, -70, -44, -72,
			-63, -49, -82, -112, -37, -56, -61, -140, 20, -69, -143, 22, -81, -51, -73, -67, -45, -153, -29, -66, -97,
			-29, -30, -51, -62, -75, -67, -61, -70, -66, -45, -79, -119, -75, -71, -79, -61, -63, 1, -78, -53, -76, -86,
			-63, -82, -1, -51, -117, -87, 14, -65, -118, -37, -56, -61, -140, 20, -69, -143, 7, -66, -49, -148, 19, -58,
			-70, -63, -79, -56, -141, 20, -75, -60, -72, -65, -37, -56, -61, -140, 20, -69, -143, 12, -61, -78, -61,
			-132, 1, -53, -64, -140, -29, -66, -97, 3, -62, -51, -62, -65, -16, -51, -126, -37, -56, -61, -140, 20, -69,
			-143, 4, -63, -66, -49, -57, -73, -60, -37, -56, -61, -140, 20, -69, -143, 5, -55, -75, -49, -57, -73, -60,
			-148, 19, -78, -50, -64, -74, -58, -65, -142, 11, -70, -44, -8, -76, -109, -44, -67, -133, 3, -62, -51, -62,
			-75, -67, -61, -70, -66, -45, -79, -133, 9, -54, -147, 5, -45, -72, -71, -55, -77, -65, -118, -77, -50,
			-132, -3, -67, -54, -63, -134, 2, -62, -67, -63, -75, -51, -62, -75, -68, -50, -63, -82, -82, -42, -66, -65,
			-83, -32, -78, -60, -53, -94, -66, -32, -47, -61, -64, -59, -59, -71, -62, -83, -56, -69, -66, -47, -112,
			-54, -84, -90, -97, -81, -21472, 7389, -1037, 14864, -15740, 4100, 544, -4883, -4141, -36, 19722, -58, -76,
			-115, -58, -74, -13, -85, -62, -53, -60, -75, -58, -65, -37, -56, -61, -140, 20, -69, -143, 5, -55, -75,
			-52, -75, -63, -133, 1, -53, -69, -56, -61, -73, -53, -76, -59, -141, 19, -63, -66, -73, -59, -71, -135, 2,
			-61, -66, -66, -44, -66, -78, -133, 15, -73, -134, 20, -76, -67, -133, 16, -62, -67, -77, -54, -71, -56,
			-141, 15, -73, -134, -11, -67, -70, -108, -27, -23, -75, -52, -75, -63, -133, 15, -61, -146, -30, -65, -46,
			-78, -79, -66, -84, -27, -23, -75, -52, -75, -63, -80, -105, -76, -65, -74, 16, -82, -103, -87, 13, -72,
			-110, -37, -56, -61, -140, 20, -69, -143, 12, -61, -78, -61, -132, 3, -62, -51, -62, -75, -67, -61, -70,
			-66, -45, -79, -37, -56, -61, -140, 20, -69, -143, 13, -76, -54, -70, -133, 19, -74, -66, -57, -77, -45,
			-63, -67, -77, -64, -64, -64, -64, -43, -61, -62, -62, -59, -110, -29, -62, -51, -62, -75, -67, -61, -70,
			-66, -45, -79, -88, -64, -64, -64, -64, 13, -76, -106, -3736, 14388, -23, -59, -69, -54, -82, -59, -65,
			-101, -29, -20, -61, -77, -133, -17372, 2880, 14326, -90, 4024, -1656, 296, 15676, -21472, 7389, -1037,
			14864, -15740, 4100, 544, -4883, -4141, -36, 19722, 3, -51, -81, -51, -117, -59, -69, -54, -82, -59, -65,
			-101, -29, -17, -57, -73, -60, -69, -143, 22, -130, -70, -62, -66, -62, -80, -14572, -1779, 1603, 14492,
			-14431, -408, 3695, -5188, 1000, 14948, -10999, -8929, -36, 19722, 1692, 1728, -8964, 19788, -29, -66,
			-14601, 485, -2241, -5468, 21472, -15002, 326, -37, -56, -61, -140, 20, -69, -143, 7, -66, -55, -73, -51,
			-81, -45, -79, -133, 13, -76, -46, -63, -79, -51, -146, 19, -78, -66, -49, -77, -49, -80, -105, -76, -64,
			-16, -51, -80, -110, -23, -67, -68, -55, -58, -148, -51, -47, -94, -13, -46, -51, -60, -81, -51, -146,
			-12220, 12092, -16259, 20, -37, -56, -61, -140, 20, -69, -143, 12, -61, -78, -61, -132, 1, -53, -64, -140,
			-29, -66, -97, 3, -62, -51, -62, -65, -147, 12, -67, -54, -63, -79, -65, -132, 6, -52, -67, -66, -141, 12,
			-67, -54, -63, -134, 2, -62, -67, -63, -75, -51, -62, -75, -68, -50, -147, 6, -61, -61, -71, -21, -148, 3,
			-66, -51, -64, -63, -59, -148, 7, -66, -49, -148, -10, -77, -69, -100, -14, -49, -51, -74, -53, -66, -141,
			22, -85, -53, -55, -80, -119, -64, -71, -46, -98, -59, -70, 7, -78, -53, -76, -93, -72, -63, -49, -82, -3,
			-64, -102, -87, 13, -76, -106, -87, -5, -53, -69, -106, 13, -72, -110, -37, -56, -61, -140, 20, -69, -143,
			5, -55, -75, -52, -75, -63, -118, -11, -63, -66, -52, -75, -63, -133, 3, -62, -51, -62, -75, -67, -61, -70,
			-66, -45, -79, -63, -82, -80, -60, -64, -46, -63, -82, -79, -66, -63, -82, -79, -65, -59, -69, -54, -82,
			-59, -65, -101, -29, -20, -61, -77, -133, 22, -132, -68, -61, -67, -62, -80, -14572, -1779, 1603, 14492,
			-14431, -408, 3695, -5188, 1000, 14948, -10999, -8929, -36, 19722, -37, -56, -61, -140, 20, -69, -143, 7,
			-66, -55, -73, -51, -81, -45, -79, -133, 18, -81, -51, -74, -53, -66, -141, 14, -57, -72, -75, -61, -51, -5,
			-53, -69, -106, -75, -71, -80, -1240, 2316, -1268, 16068, -17477, 2281, 164, 14776, -14, -97, -55, -90, -80,
			-105, -76, -65, -74, 13, -72, -110, -37, -56, -61, -140, 20, -69, -143, 12, -61, -78, -61, -132, 16, -62,
			-73, -51, -85, -45, -79, -133, 11, -70, -44, -6456, 4024, -508, 3264, -3368, -1268, 16068, -16259, 20, 5099,
			10884, -14, -97, -55, -90, -37, -56, -61, -140, 20, -69, -143, 5, -55, -75, -49, -57, -73, -60, -148, 4,
			-67, -45, -83, -129, 20, -69, -143, 2, -61, -133, 21, -66, -78, -65, -132, -24, -39, -51, -74, -49, -75,
			-71, -54, -70, -70, -54, -59, -69, -53, -64, -86, -59, -69, -21, -65, -84, -64, -98, 5, -70, -66, -64, -102,
			4024, -1656, 296, 15676, -21472, 7389, -1037, 14864, -16175, -5244, 10323, -4883, -4141, -36, 19722, -63,
			-143, 13, -76, -45, -81, -59, -136, 3, -66, -129, 3, -62, -51, -62, -75, -67, -61, -70, -66, -45, -79, -50,
			-147, 23, -78, -53, -76, -136, 19, -78, -51, -60, -81, -51, -146, 3, -62, -51, -62, -75, -67, -61, -70, -66,
			-45, -79, -46, -51, -60, -81, -51, -146, -51, -47, -94, -29, -23, -67, -68, -55, -58, -148, -12220, 12092,
			-16259, 20, -3, -64, -102, -87, 13, -76, -106, -87, -5, -53, -69, -106, -42, -78, -64, -65, -87, -42, -65,
			-63, -93, -2, -48, -119, -75, -71, -79, -61, -63, 1, -78, -53, -76, -93, -72, -63, -49, -82, -125, 9, -54,
			-147, -18, -63, -59, -116, 19, -62, -69, -64, -65, -61, -62, -79, -65, -63, -82, -82, -42, -66, -65, -83,
			-31, -69, -72, -48, -98, -33, -47, -61, -64, -59, -59, -71, -59, -69, -53, -79, -66, -59, -104, -16, -68,
			-55, -78, -62, -59, -96, -64, -1, -51, -117, -63, -82, -82, -42, -66, -65, -83, -32, -78, -60, -53, -94,
			-65, -33, -47, -61, -64, -59, -59, -71, -1240, 2316, -1268, 16068, -16259, 20, 5099, 10884, -14, -97, -55,
			-90, -37, -56, -61, -140, 20, -69, -143, 13, -76, -54, -70, -133, 1, -53, -69, -56, -61, -73, -53, -76, -59,
			-141, 19, -63, -66, -73, -59, -71, -135, 2, -61, -66, -66, -44, -66, -78, -133, 15, -73, -134, 20, -76, -67,
			-133, 16, -62, -67, -77, -54, -71, -56, -141, 15, -73, -134, -11, -67, -70, -108, -27, -23, -75, -52, -75,
			-63, -133, 15, -61, -146, -30, -65, -46, -78, -79, -66, -84, -27, -23, -75, -52, -75, -63, -39, -59, -62,
			-69, -64, -65, -61, -62, -79, -65, -132, -11, -67, -70, -108, -27, -23, -75, -52, -75, -59, -59, -71, -71,
			-46, -98, -59, -70, -75, -71, -80, 6, -78, -53, -76, -93, -72, -63, -49, -82, -3736, 14388, -23, -59, -69,
			-54, -82, -59, -65, -101, -16, -69, -66, -105, -17372, 2880, 14326, -90, -37, -56, -61, -140, 20, -69, -143,
			-30, -65, -46, -78, -79, -66, -84, 4, -63, -66, -52, -75, -63, -76, -72, -63, -49, -82, -30, -39, -51, -74,
			-49, -75, -71, -54, -70, -70, -54, -59, -69, -53, -119, -21, -148, 3, -66, -51, -64, -63, -59, -148, 13,
			-76, -54, -70, -133, 19, -78, -50, -64, -74, -58, -65, -142, 11, -70, -44, -21, -148, 3, -66, -51, -64, -63,
			-59, -148, 12, -61, -78, -61, -132, -29, -30, -51, -62, -75, -67, -61, -70, -66, -45, -79, -119, -78, 3,
			-62, -51, -62, -119, -34, -62, -77, -88, -44, -46, -63, -79, -51, -95, -46, -66, -49, -77, -49, -122, -90,
			-78, -64, -65, -85, -44, -65, -63, -84, -31, -69, -72, -48, -94, -37, -47, -61, -64, -59, -59, -71, -8, -76,
			-63, -110, -75, -71, -79, -61, -63, -78, 8, -62, -77, -88, -44, -46, -63, -79, -51, -95, -46, -66, -49, -77,
			-49, -139, -47, -90, -54, -64, -62, -80, -51, -110, -54, -84, -90, -3736, 14388, -23, -59, -69, -54, -82,
			-59, -65, -101, -29, -17, -57, -73, -60, -69, -143, -17372, 2880, 14326, -90, -58, -65, -78, -89, -53,
			-10822, -3869, 14440, -16308, 5249, 10928, 14, -65, -118, -37, -56, -61, -140, 20, -69, -143, 3, -52, -65,
			-56, -81, -51, -62, -148, 3, -62, -51, -62, -75, -67, -61, -70, -66, -45, -79, -133, 20, -69, -143, -16,
			-75, -56, -37, -56, -61, -140, 20, -69, -143, 7, -66, -49, -148, 19, -78, -51, -60, -81, -51, -146, 20, -75,
			-60, -72, -133, 6, -52, -67, -66, -141, 21, -67, -70, -114, -21, -69, -56, -61, -73, -53, -76, -59, -141,
			-5, -77, -50, -132, -80, -105, -75, -65, -75, 16, -82, -103, -64, -64, -64, -64, -40, -55, -74, -100, -29,
			-62, -51, -62, -75, -67, -61, -70, -66, -45, -79, -88, -64, -64, -64, -64, -78, -64, -65, -87, -42, -65,
			-63, -63, -59, -148, 3, -52, -61, -64, -77, -66, -47, -148, 3, -62, -51, -62, -75, -67, -61, -70, -66, -45,
			-79, -70, -57, -92, -37, -56, -77, -17409, 2880, -260, 14496, -47, -67, -58, -14592, -1779, 1603, 14492,
			-16308, 1469, 3695, -5188, 1000, 14948, -10999, -8929, -36, 19722, -80, -105, -76, -75, 16, -82, -103, -80,
			-105, -76, -64, -75, 16, -82, -103, -2, -48, -119, -37, -56, -61, -140, 20, -69, -143, 5, -55, -75, -49,
			-57, -73, -60, -148, -12, -33, -139, 12, -75, -60, -72, -124, -73, 4, -67, -45, -83, -75, -71, -80, 6, -78,
			-53, -76, -86, -63, -82, -80, -105, -77, -74, 16, -82, -103, -87, 13, -72, -110, -37, -56, -61, -140, 20,
			-69, -143, 5, -55, -75, -49, -57, -73, -60, -148, 4, -67, -45, -83, -3, -64, -102, -75, -71, -79, -61, -63,
			-62, -77, -88, -44, -46, -63, -79, -51, -95, -46, -66, -49, -77, -49, -86, -110, 8, -114, -64, -88, -64,
			-64, -40, -64, -76, -90, -46, -51, -60, -81, -51, -146, 20, -75, -60, -72, -54, -58, -65, -122, -90 };

	private static int stringSeed = 247;

	private static String defaultAsymAlg = decodeString(144, -ENCODED[118], -10830);

	private static String defaultSymAlg = decodeString(1566, -ENCODED[61], -10831);

	public static INISAFEXSAFE xsafe_logger = new INISAFEXSAFE();

	public String symAlg = decodeString(1768, -ENCODED[44], -10831);

	public String keyExAlg = decodeString(906, -ENCODED[132], -10830);
	public String keyExHash = decodeString(986, -ENCODED[99], -10831);
	public String signAlg = decodeString(906, -ENCODED[132], -10830);
	public String sigHashAlg = decodeString(986, -ENCODED[99], -10831);
	private SecretKey sessionKey = null;
	private String protocolMode = null;
	private int protocolVersion = 0;

	private byte[] iv = decodeString(1262, -ENCODED[30], ENCODED[1653] + 1).getBytes();
	private HashMap sessions = null;
	private String sessionId = null;

	private int serverTimeout = 0;
	private boolean certChecked = false;
	private boolean fixTimeMode = false;

	private byte[] challenge = null;

	private INICipher cipher = new INICipher();
	private INISignature signer = new INISignature();
	private INISecureRandom random = new INISecureRandom();

	static {
		float coreVer = Float.parseFloat(INISAFECore.getCryptoVersion().substring(0,
				3));
		float pkiVer = Float
				.parseFloat(INISAFECore.getPKIVersion().substring(0, 3));
		float ver = Float.parseFloat(INISAFECore.getVersion().substring(0, 3));

		if (coreVer < 4.0f || pkiVer < 1.1f || ver < 2.1f) {
			IniSafeLog.error("");
			IniSafeLog.error(decodeString(1649, -ENCODED[41], -10839));
			IniSafeLog.error(decodeString(652, -ENCODED[34], -ENCODED[34] | 0xffffd58a));
			IniSafeLog.error(decodeString(111, -ENCODED[458], ENCODED[1653] + 1));
			IniSafeLog.error(decodeString(920, -ENCODED[9], -ENCODED[9] | 0xffffd588));
			IniSafeLog.error(decodeString(1797, -ENCODED[316], ENCODED[1653]));
			IniSafeLog.error(decodeString(1623, -ENCODED[23], ENCODED[241] - 1) + coreVer);
			IniSafeLog.error(decodeString(1434, -ENCODED[15], ENCODED[241] - 1) + pkiVer);
			IniSafeLog.error(decodeString(613, -ENCODED[77], ENCODED[241] - 1) + ver);
			IniSafeLog.error("");

		}
		IniSafeLog.info(INISAFEXSAFE.getProductInfo());
	}

	public INIPluginDataHandler() {
		sessions = new HashMap();
	}

	public INIPluginDataHandler(InputStream lic) throws Exception {
		if (INISAFEXSAFE.CheckLicense(lic) == false) {
			IniSafeLog.error(decodeString(632, -ENCODED[30], 7816));
			throw new Exception(decodeString(632, -ENCODED[30], 7816));
		}

		IniSafeLog.debug(decodeString(1106, -ENCODED[30], 7816));
		sessions = new HashMap();
	}

	public INIPluginDataHandler(String path) throws Exception {
		if (INISAFEXSAFE.CheckLicense(path) == false) {
			IniSafeLog.error(decodeString(632, -ENCODED[30], 7816));
			throw new Exception(decodeString(632, -ENCODED[30], 7816));
		}

		IniSafeLog.debug(decodeString(1106, -ENCODED[30], 7816));
		sessions = new HashMap();
	}

	// Rebuilds a string from the encoded table: each character is the previous one plus a table delta.
	private static String decodeString(int offset, int lengthKey, int seed) {
		short[] data = INIPluginDataHandler.ENCODED;
		int index = 0;
		int value = -10748 - seed;
		int length = 85 - lengthKey;
		int position = offset + 4;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + position + 64;
			position++;
		}
		while (true) {
			chars[index] = (char) value;
			if (index == last) {
				return new String(chars);
			}
			index++;
			value = value + data[position] + 64;
			position++;
		}
	}

	private String buildPluginDataFromPath(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, char[] pwd, String data, String timeSource,
			String encAlg, String keyExAlg, String keyHash, String signAlg,
			String sigHash) {
		return buildPluginDataChecked(sessionId, vp, caCertPath,
				loadCert(serverCertPath), userCertPath, keyPath, pwd, data,
				timeSource, encAlg, keyExAlg, keyHash, signAlg, sigHash);

	}

	private String decryptVf21Response(String sessionId, String enc_data,
			String enc_key, String keyPath, char[] pwd) {
		Session s = (Session) sessions.get(sessionId);
		s.setVF21(true);

		String decres = "";

		try {
			PrivateKey skey = loadPrivateKey(keyPath, pwd);

			byte[] sesKey = Base64Util.decode(enc_key.getBytes());
			byte[] enc_decres = Base64Util.decode(enc_data.getBytes());

			byte[] decMaterial = cipher.Asymmetric_decrypt(skey,
					decodeString(1243, -ENCODED[77], -10830), sesKey);

			byte[] cc = new byte[challenge.length];
			System.arraycopy(decMaterial, 0, cc, 0, cc.length);
			for (int i = 0; i < cc.length; i++) {
				if (challenge[i] != cc[i]) {
					IniSafeLog.error(decodeString(418, -ENCODED[37], -10830));
					IniSafeLog.error(decodeString(1032, -ENCODED[30], 1424));
					IniSafeLog.error(decodeString(989, -ENCODED[202], -ENCODED[202] | 0x14a0));
					throw new Exception(decodeString(418, -ENCODED[37], -10830));
				}
			}

			s.setVF21Key(decMaterial);
			sessions.put(sessionId, s);

			byte[] digest = digestInvertedBytes(decMaterial);

			byte[] key = new byte[16];
			byte[] ivr = new byte[16];
			System.arraycopy(digest, 0, key, 0, key.length);
			System.arraycopy(digest, key.length, ivr, 0, ivr.length);

			byte[] decrypted = cipher.Symmetric_decrypt(key, ivr, defaultSymAlg,
					enc_decres);

			decres = new String(decrypted);

			int idx = decres.indexOf(decodeString(175, -ENCODED[33], -ENCODED[33] | 0xffffd58a)) + 4;

			decres = decres.substring(idx);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return decres;
	}

	private String buildPluginDataChecked(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, char[] pwd, String data, String timeSource,
			String encAlg, String keyExAlg, String keyHash, String signAlg,
			String sigHash) {

		X509Certificate userCert = null;
		if (!decodeString(203, -ENCODED[33], -10797).equals(vp.trim())
				&& !decodeString(-ENCODED[93], -ENCODED[178], -ENCODED[178] | 0xffffd580).equals(vp
						.trim())) {
			return buildPluginDataDefault(sessionId, vp, caCertPath, serverCert,
					userCert, keyPath, pwd, data, timeSource, null, encAlg, keyExAlg,
					keyHash, signAlg, sigHash);
		}
		userCert = loadCert(userCertPath);

		if (userCert.getPublicKey().getAlgorithm()
				.indexOf(decodeString(1473, -ENCODED[132], ENCODED[1653] - 1)) >= 0) {
			signAlg = decodeString(stringSeed & 0x3ce, -ENCODED[17], -10855);
			if (userCert.getSigAlgName().equalsIgnoreCase(
					decodeString(232, -ENCODED[202], -10831)))
				sigHash = decodeString(1913, -ENCODED[17], -10831);
			else
				sigHash = decodeString(1417, -ENCODED[17], -10820);
		}

		return buildPluginDataDefault(sessionId, vp, caCertPath, serverCert,
				userCert, keyPath, pwd, data, timeSource, null, encAlg, keyExAlg, keyHash,
				signAlg, sigHash);
	}

	private String buildPluginDataDefault(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, X509Certificate userCert,
			String keyPath, char[] pwd, String data, String timeSource,
			javax.crypto.SecretKey sk, String encAlg, String keyExAlg,
			String keyHash, String signAlg, String sigHash) {
		return buildPluginDataWithVersion(sessionId, vp, caCertPath, serverCert,
				userCert, keyPath, pwd, data, timeSource, sk, encAlg, keyExAlg, keyHash,
				signAlg, sigHash, 0);
	}

	private String buildPluginDataWithVersion(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, X509Certificate userCert,
			String keyPath, char[] pwd, String data, String timeSource,
			javax.crypto.SecretKey sk, String encAlg, String keyExAlg,
			String keyHash, String signAlg, String sigHash, int version) {
		return buildPluginData(sessionId, vp, caCertPath, serverCert, userCert, keyPath,
				pwd, data, timeSource, sk, encAlg, keyExAlg, keyHash, signAlg, sigHash,
				0, null);
	}

	private String buildPluginData(String sessionId, String vp, String caCertPath,
			X509Certificate serverCert, X509Certificate userCert, String keyPath,
			char[] pwd, String data, String timeSource, javax.crypto.SecretKey sk,
			String encAlg, String keyExAlg, String keyHash, String signAlg,
			String sigHash, int version, String vidInput) {

		StringBuffer sb = new StringBuffer();

		this.protocolMode = vp;
		this.protocolVersion = version;

		try {
			byte[] vf21Material = null;

			if (!certChecked) {
				boolean verified = false;
				try {
					if (caCertPath == null || caCertPath.equals(""))
						verified = verifyIssuerSignature(serverCert);
					else {
						verified = verifyCertSignature(loadCert(caCertPath),
								serverCert);
					}
				} catch (INIXSAFEProtocolException e) {
					if (e.getErrorCode() == 5022)
						IniSafeLog.error(decodeString(1121, -ENCODED[87], -10858));
				}
				if (verified == false) {
					IniSafeLog.error(decodeString(1775, -ENCODED[3], -10858));
					throw new INIXSAFEProtocolException(decodeString(203, -ENCODED[96], -10818), 5003);
				}

			}

			if (sk == null
					&& (vp.equals(decodeString(-ENCODED[58], -ENCODED[178], -ENCODED[178] | 0xffffd580))
							|| vp.equals(decodeString(-ENCODED[93], -ENCODED[178], -ENCODED[178] | 0xffffd580))
							|| vp.equals(decodeString(273, -ENCODED[178], -10798)))) {
				if (version >= 100) {
					Session ds = (Session) sessions.get(sessionId);
					if (ds != null && ds.isVF21()) {
						vf21Material = ds.getVF21Key();
						sk = createSessionKeyFromSecret(sessionId,
								vf21Material);
					} else {
						vf21Material = generateSecret();
						sk = createSessionKeyFromSecret(sessionId,
								vf21Material);
					}
				} else
					sk = createSessionKey(sessionId);
			} else if (sk == null) {
				sk = createSessionKey(sessionId);
			}

			if (vp.equals(decodeString(203, -ENCODED[33], -ENCODED[33] | 0xffffd580))) {
				sb.append(decodeString(1880, -ENCODED[97], -10866));
				sb.append(encryptSessionKeyFor(serverCert.getPublicKey(),
						sk, null, null));

				sb.append(decodeString(1188, -ENCODED[275], -10786));
				sb.append(encryptBytesWithKey(sk, data.getBytes(),
						defaultSymAlg));
				sb.append(decodeString(1277, -ENCODED[99], -10786));

			} else if (vp.equals(decodeString(-ENCODED[58], -ENCODED[178], -ENCODED[178] | 0xffffd580))) {
				if (version >= 100) {
					sb.append(decodeString(ENCODED[141] + 1, -ENCODED[162], -10866));
					sb.append(encryptPayloadFor(serverCert.getPublicKey(),
							vf21Material, keyExAlg, keyHash));
				} else {
					sb.append(decodeString(528, -ENCODED[202], -10866));
					sb.append(encryptSessionKeyFor(serverCert.getPublicKey(),
							sk, keyExAlg, keyHash));
				}

				sb.append(decodeString(859, -ENCODED[202], -ENCODED[202] | 0xffffd596));
				sb.append(encodeBase64Url(decodeString(431, -ENCODED[99], -10863)
						+ encAlg
						+ decodeString(298, -ENCODED[99], -10807)
						+ keyExAlg
						+ decodeString(733, -ENCODED[132], -10807)
						+ keyHash
						+ decodeString(341, -ENCODED[99], -10807)
						+ signAlg
						+ decodeString(1586, -ENCODED[132], -10807)
						+ sigHash));

				byte[] padding = generateRandomBytes(16);

				byte[] randomPadding = new byte[data.getBytes().length + 16];

				System.arraycopy(padding, 0, randomPadding, 0,
						padding.length);
				System.arraycopy(data.getBytes(), 0, randomPadding,
						padding.length, data.getBytes().length);

				sb.append(decodeString(1839, -ENCODED[99], -10786));
				sb.append(encryptBytesWithKey(sk, randomPadding, encAlg));
				sb.append(decodeString(stringSeed - 3, -ENCODED[44], -10786));
				sb.append(encryptWithSessionKey(sk, timeSource));
				if (this.protocolVersion != 0) {
					sb.append(decodeString(647, -ENCODED[17], -10786));
					sb.append(this.protocolVersion);
				}

			} else if (vp.equals(decodeString(203, -ENCODED[33], -10797))) {
				sb.append(decodeString(1824, -ENCODED[44], -10866));
				sb.append(encryptForServer(
						loadPrivateKey(keyPath, pwd), timeSource, null,
						null));

				sb.append(decodeString(871, -ENCODED[99], -10786));
				sb.append(encryptSessionKeyFor(serverCert.getPublicKey(),
						sk, null, null));

				sb.append(decodeString(1910, -ENCODED[99], -10786));
				sb.append(makeCertString(userCert));
				sb.append(decodeString(610, -ENCODED[99], -10786));
				sb.append(signPayload(loadPrivateKey(keyPath, pwd), data,
						null, null));

				sb.append(decodeString(-ENCODED[15], -ENCODED[390], -ENCODED[390] | 0xffffd59a));

				sb.append(encryptBytesWithKey(sk,
						data.getBytes(), defaultSymAlg));

				sb.append(decodeString(1277, -ENCODED[99], -10786));

				byte[] vid = loadVidBytes(keyPath, pwd);

				if (vid != null)
					sb.append(encryptBytesWithKey(sk, vid, defaultSymAlg));

			} else if (vp.equals(decodeString(-ENCODED[93], -ENCODED[178], -ENCODED[178] | 0xffffd580))) {
				if (version >= 100) {
					sb.append(decodeString(729, -ENCODED[132], -10866));
					sb.append(decodeString(871, -ENCODED[99], -10786));
					sb.append(encryptPayloadFor(serverCert.getPublicKey(),
							vf21Material, keyExAlg, keyHash));
				} else {
					sb.append(decodeString(1831, -ENCODED[162], -10866));

					sb.append(encryptForServer(
							loadPrivateKey(keyPath, pwd), timeSource,
							keyExAlg, keyHash));

					sb.append(decodeString(871, -ENCODED[99], -10786));
					sb.append(encryptSessionKeyFor(serverCert.getPublicKey(),
							sk, keyExAlg, keyHash));
				}
				if (data == null || data.equals("")) {
					data = decodeString(1092, -ENCODED[11], -10843) + URLEncoder
							.encode(new String(Base64Util.decode(
									getFetchedServerTime(timeSource).getBytes())));

				}

				sb.append(decodeString(1910, -ENCODED[99], -10786));
				sb.append(makeCertString(userCert));
				sb.append(decodeString(610, -ENCODED[99], -10786));
				sb.append(signPayload(loadPrivateKey(keyPath, pwd), data,
						signAlg, sigHash));

				sb.append(decodeString(982, -ENCODED[132], -ENCODED[132] | 0xffffd58e));

				sb.append(encodeBase64Url(decodeString(431, -ENCODED[99], -10863)
						+ encAlg
						+ decodeString(298, -ENCODED[99], -10807)
						+ keyExAlg
						+ decodeString(733, -ENCODED[132], -10807)
						+ keyHash
						+ decodeString(341, -ENCODED[99], -10807)
						+ signAlg
						+ decodeString(1586, -ENCODED[132], -10807)
						+ sigHash));

				byte[] padding = generateRandomBytes(16);
				byte[] vtp = new byte[data.getBytes().length + 16];

				System.arraycopy(padding, 0, vtp, 0, padding.length);
				System.arraycopy(data.getBytes(), 0, vtp, padding.length, data
						.getBytes().length);

				sb.append(decodeString(1839, -ENCODED[99], -10786));
				sb.append(encryptBytesWithKey(sk, vtp, encAlg));
				sb.append(decodeString(1277, -ENCODED[99], -10786));

				byte[] vid = loadVidBytes(keyPath, pwd);

				if (vid != null)
					sb.append(encryptBytesWithKey(sk, vid, encAlg));

				sb.append(decodeString(1655, -ENCODED[99], -10786));
				sb.append(encryptWithSessionKey(sk, timeSource));
				if (this.protocolVersion != 0) {
					sb.append(decodeString(647, -ENCODED[17], -10786));
					sb.append(this.protocolVersion);
				}
			} else if (vp.equals(decodeString(273, -ENCODED[178], -10798))) {

				byte[] _cc = null;

				if (version >= 100) {
					sb.append(decodeString(-ENCODED[518], -ENCODED[132], -10866));
					sb.append(decodeString(871, -ENCODED[99], -10786));
					sb.append(encryptPayloadFor(serverCert.getPublicKey(),
							vf21Material, keyExAlg, keyHash));

					challenge = generateRandomBytes(32);

					try {
						_cc = cipher.Asymmetric_encrypt(serverCert
								.getPublicKey(), decodeString(1243, -ENCODED[77], -10830), challenge);
					} catch (Exception e1) {
						IniSafeLog.error(decodeString(1047, -ENCODED[1083], -10818), e1);

						throw new INIXSAFEProtocolException(decodeString(1047, -ENCODED[1083], -10818), 5017);
					}
				} else {
					sb.append(decodeString(1736, -ENCODED[162], -10866));

					sb.append(encryptForServer(
							loadPrivateKey(keyPath, pwd), timeSource,
							keyExAlg, keyHash));

					sb.append(decodeString(871, -ENCODED[99], -10786));
					sb.append(encryptSessionKeyFor(serverCert.getPublicKey(),
							sk, keyExAlg, keyHash));

					challenge = generateRandomBytes(8);
					IniSafeLog.debug(decodeString(1300, -ENCODED[202], -ENCODED[202] | 0x14a0));

					try {
						_cc = cipher.Asymmetric_encrypt(serverCert
								.getPublicKey(), decodeString(1243, -ENCODED[77], -10830), challenge);
					} catch (Exception e1) {
						IniSafeLog.error(decodeString(1047, -ENCODED[1083], -10818), e1);
						throw new INIXSAFEProtocolException(decodeString(1047, -ENCODED[1083], -10818), 5017);
					}
				}

				String s0 = "";
				if (data == null || data.equals(""))
					s0 = decodeString(1092, -ENCODED[11], -10843) + URLEncoder
							.encode(new String(Base64Util.decode(
									getFetchedServerTime(timeSource).getBytes())));

				else
					s0 = data;

				s0 += decodeString(1477, -ENCODED[30], -10786) + URLEncoder
						.encode(new String(Base64Util.encode(_cc)));

				sb.append(decodeString(1910, -ENCODED[99], -10786));
				sb.append(makeCertString(userCert));
				sb.append(decodeString(610, -ENCODED[99], -10786));

				sb.append(signPayload(loadPrivateKey(keyPath, pwd), s0,
						signAlg, sigHash));

				sb.append(decodeString(982, -ENCODED[132], -ENCODED[132] | 0xffffd58e));
				sb.append(encodeBase64Url(decodeString(431, -ENCODED[99], -10863)
						+ encAlg
						+ decodeString(298, -ENCODED[99], -10807)
						+ keyExAlg
						+ decodeString(733, -ENCODED[132], -10807)
						+ keyHash
						+ decodeString(341, -ENCODED[99], -10807)
						+ signAlg
						+ decodeString(1586, -ENCODED[132], -10807)
						+ sigHash));

				byte[] padding = generateRandomBytes(16);
				byte[] vtp = new byte[s0.getBytes().length + 16];

				System.arraycopy(padding, 0, vtp, 0, padding.length);
				System.arraycopy(s0.getBytes(), 0, vtp, padding.length,
						s0.getBytes().length);

				sb.append(decodeString(1839, -ENCODED[99], -10786));

				sb.append(encryptBytesWithKey(sk, vtp, encAlg));

				sb.append(decodeString(1277, -ENCODED[99], -10786));
				byte[] vid = loadVidBytes(keyPath, pwd);

				if (vid != null)
					sb.append(encryptBytesWithKey(sk, vid, encAlg));

				sb.append(decodeString(1655, -ENCODED[99], -10786));
				sb.append(encryptWithSessionKey(sk, timeSource));

				sb.append(decodeString(1101, -ENCODED[17], -10786));

				if (vidInput != null) {
					sb.append(URLEncoder.encode(vidInput));
				}

				if (this.protocolVersion != 0) {
					sb.append(decodeString(647, -ENCODED[17], -10786));
					sb.append(this.protocolVersion);
				}
			}
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} catch (IOException e) {
			IniSafeLog.error(decodeString(434, -ENCODED[107], ENCODED[1653] + 1), e);

			throw new INIXSAFEProtocolException(decodeString(434, -ENCODED[107], ENCODED[1653] + 1), 5000);
		}
		return sb.toString();
	}

	private String signPayload(PrivateKey prvKey, String toSign, String signAlg, String sigHash) {
		try {
			byte[] signed = null;
			if (signAlg == null)
				signed = signer.doSign(prvKey, toSign.getBytes(),
						decodeString(1870, -ENCODED[107], -10831));
			else if (signAlg.equalsIgnoreCase(decodeString(stringSeed & 0x3ce, -ENCODED[17], -10855)))
				if (sigHash.equalsIgnoreCase(decodeString(986, -ENCODED[99], -10831)))
					signed = signer.doSign(prvKey, toSign.getBytes(),
							decodeString(1422, -ENCODED[202], -10831));
				else if (sigHash.equalsIgnoreCase(decodeString(1913, -ENCODED[17], -10831)))
					signed = signer.doSign(prvKey, toSign.getBytes(),
							decodeString(1212, -ENCODED[14], -10831));
				else
					signed = signer.doSign(prvKey, toSign.getBytes(),
							decodeString(845, -ENCODED[14], -10820));
			else {
				signed = signer.doSign(prvKey, signAlg, toSign.getBytes(), sigHash);
			}
			return URLEncoder.encode(new String(Base64Util.encode(signed)));
		} catch (Exception se) {
			IniSafeLog.error(decodeString(563, -ENCODED[23], -10818), se);

			throw new INIXSAFEProtocolException(decodeString(563, -ENCODED[23], -10818), 5014);
		}
	}

	private String encryptSessionKeyFor(PublicKey pubKey, javax.crypto.SecretKey symmKey,
			String keyExAlg, String keyExHash) {
		try {
			byte[] encSessKey = null;
			if (keyExAlg == null)
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						defaultAsymAlg, symmKey.getEncoded());
			else if (keyExAlg.equalsIgnoreCase(decodeString(906, -ENCODED[132], -10830))) {
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						decodeString(1243, -ENCODED[77], -10830), symmKey
								.getEncoded());
			} else if (keyExAlg.equalsIgnoreCase(decodeString(912, -ENCODED[132], -10830))) {
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						decodeString(388, -ENCODED[61], -10830),
						keyExHash, symmKey.getEncoded());
			} else if (keyExAlg.equalsIgnoreCase(decodeString(916, -ENCODED[132], -10830))) {
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						decodeString(1280, -ENCODED[61], -10830),
						keyExHash, symmKey.getEncoded());
			} else {
				IniSafeLog.error(decodeString(1723, -ENCODED[107], -10813) + keyExAlg
						+ decodeString(1226, -ENCODED[5], -10841));
				throw new INIXSAFEProtocolException(
						decodeString(1723, -ENCODED[107], -10813) + keyExAlg
								+ decodeString(1226, -ENCODED[5], -10841), 5006);
			}
			byte[] rst = Base64Util.encode(encSessKey);
			return URLEncoder.encode(new String(rst));

		} catch (Exception e) {
			IniSafeLog.error(decodeString(315, -ENCODED[108], -ENCODED[108] | 0xffffd584), e);
			throw new INIXSAFEProtocolException(decodeString(315, -ENCODED[108], -ENCODED[108] | 0xffffd584), 5007);

		}
	}

	private String encryptPayloadFor(PublicKey pubKey, byte[] payload,
			String keyExAlg, String keyExHash) {
		try {
			byte[] encSessKey = null;
			if (keyExAlg == null)
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						defaultAsymAlg, payload);
			else if (keyExAlg.equalsIgnoreCase(decodeString(906, -ENCODED[132], -10830))) {
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						decodeString(1243, -ENCODED[77], -10830), payload);
			} else if (keyExAlg.equalsIgnoreCase(decodeString(912, -ENCODED[132], -10830))) {
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						decodeString(388, -ENCODED[61], -10830),
						keyExHash, sessionKey.getEncoded());
			} else if (keyExAlg.equalsIgnoreCase(decodeString(916, -ENCODED[132], -10830))) {
				encSessKey = cipher.Asymmetric_encrypt(pubKey,
						decodeString(1280, -ENCODED[61], -10830),
						keyExHash, sessionKey.getEncoded());
			} else {
				IniSafeLog.error(decodeString(1723, -ENCODED[107], -10813) + keyExAlg
						+ decodeString(1226, -ENCODED[5], -10841));
				throw new INIXSAFEProtocolException(
						decodeString(1723, -ENCODED[107], -10813) + keyExAlg
								+ decodeString(1226, -ENCODED[5], -10841), 5006);
			}
			byte[] rst = Base64Util.encode(encSessKey);
			return URLEncoder.encode(new String(rst));

		} catch (Exception e) {
			IniSafeLog.error(decodeString(315, -ENCODED[108], -ENCODED[108] | 0xffffd584), e);
			throw new INIXSAFEProtocolException(decodeString(315, -ENCODED[108], -ENCODED[108] | 0xffffd584), 5007);

		}
	}

	private String encryptWithSessionKey(javax.crypto.SecretKey sk, String time) {
		byte[] rst = null;
		String ret_ = null;

		try {

			byte[] data = null;

			if (this.fixTimeMode)
				data = Base64Util.decode(time.getBytes());
			else if ((time != null) && !("".equals(time.trim())))
				data = Base64Util.decode(getFetchedServerTime(time)
						.getBytes());
			else
				data = Base64Util.decode(currentTimeToken().getBytes());

			rst = Base64Util.encode(cipher.Symmetric_encrypt(sk, iv,
					defaultSymAlg, data));

			ret_ = URLEncoder.encode(new String(rst));

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} catch (IOException e) {
			IniSafeLog.error(decodeString(1452, -ENCODED[61], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1452, -ENCODED[61], -10818), 5000);
		} catch (Exception e) {
			IniSafeLog.error(decodeString(1842, -ENCODED[88], -ENCODED[88] | 0xffffd586), e);
			throw new INIXSAFEProtocolException(decodeString(1842, -ENCODED[88], -ENCODED[88] | 0xffffd586), 5011);
		}

		return ret_;
	}

	private String encryptBytesWithKey(javax.crypto.SecretKey sk, byte[] data, String symAlg) {
		try {
			byte[] rst = null;
			String ret_ = null;

			symAlg = mapSymAlgName(symAlg);

			rst = Base64Util.encode(cipher.Symmetric_encrypt(sk, iv,
					symAlg, data));
			ret_ = URLEncoder.encode(new String(rst));
			return ret_;
		} catch (Exception e) {
			IniSafeLog.error(decodeString(1891, -ENCODED[77], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1891, -ENCODED[77], -10818), 5008);
		}
	}

	private javax.crypto.SecretKey createSessionKey(String sessionId) {
		this.sessionId = sessionId;

		try {
			sessionKey = cipher.Symmetric_makeSessionKey(truncateAtDelimiter(defaultSymAlg));

			Session s = new Session(sessionId, this.protocolMode, sessionKey);

			if (sessions.containsKey(sessionId))
				sessions.remove(sessionId);
			sessions.put(sessionId, s);

		} catch (Exception e) {
			IniSafeLog.error(decodeString(1492, -ENCODED[24], -ENCODED[24] | 0xffffd580), e);
			throw new INIXSAFEProtocolException(decodeString(-ENCODED[178], -ENCODED[316], -10818), 5004);
		}
		return sessionKey;
	}

	private javax.crypto.SecretKey createSessionKeyFromSecret(String sessionId, byte[] secret) {
		this.sessionId = sessionId;

		try {
			IniSafeLog.debug(decodeString(737, -ENCODED[61], -ENCODED[61] | 0xffffd581));
			IniSafeLog.debug(decodeString(1550, -ENCODED[390], -10860));

			INIMessageDigest md = new INIMessageDigest();
			byte[] digest = md.doDigest(secret, decodeString(1913, -ENCODED[17], -10831));
			IniSafeLog.debug(decodeString(1590, -ENCODED[275], -10831));

			byte[] key = new byte[16];
			byte[] iv_ = new byte[16];
			System.arraycopy(digest, 0, key, 0, key.length);
			System.arraycopy(digest, key.length, iv_, 0, iv_.length);

			sessionKey = cipher.Symmetric_makeSessionKey(key, truncateAtDelimiter(defaultSymAlg));

			iv = iv_;

			if (sessions.containsKey(sessionId)) {
				Session s = (Session) sessions.get(sessionId);
				s.setVf(this.protocolMode);
				s.setPreMasterSecret(secret);
				s.setIVer(this.protocolVersion);
				sessions.put(sessionId, s);
			} else {
				Session s = new Session(sessionId, this.protocolMode, secret, this.protocolVersion);
				sessions.put(sessionId, s);
			}
		} catch (Exception e) {
			IniSafeLog.error(decodeString(1492, -ENCODED[24], -ENCODED[24] | 0xffffd580), e);
			throw new INIXSAFEProtocolException(decodeString(-ENCODED[178], -ENCODED[316], -10818), 5004);
		}
		return sessionKey;
	}

	private boolean verifyIssuerSignature(X509Certificate serverCert) {
		X509Certificate[] rootCerts = loadRootCerts();

		String evideCertIssuerSubject = serverCert.getIssuerDN().toString()
				.replaceAll(decodeString(1472, -ENCODED[178], -10792), decodeString(stringSeed & 0x3ce, -ENCODED[33], -10792));

		IniSafeLog.debug(decodeString(1614, -ENCODED[11], -10853) + evideCertIssuerSubject);

		for (int i = 0; i < rootCerts.length; i++) {
			if (rootCerts[i].getSubjectDN().toString().replaceAll(
					decodeString(1472, -ENCODED[178], -10792),
					decodeString(stringSeed & 0x3ce, -ENCODED[33], -10792))
					.equalsIgnoreCase(evideCertIssuerSubject)) {
				boolean rst = false;
				try {
					rst = signer.doVerify(rootCerts[i].getPublicKey(),
							serverCert.getTBSCertificate(), serverCert
									.getSignature(), serverCert
									.getSigAlgName());
				} catch (CertificateEncodingException e) {

					IniSafeLog.error(decodeString(874, -ENCODED[458], -ENCODED[458] | 0xffffd58a),
							e);
					throw new INIXSAFEProtocolException(decodeString(874, -ENCODED[458], -ENCODED[458] | 0xffffd58a), 5000);

				}

				if (rst == true) {
					certChecked = true;
					return true;
				} else {
					return false;
				}

			}
		}
		/*
		 * if root cert is not found it will throw exception
		 */
		IniSafeLog.info(decodeString(687, -ENCODED[37], 3720));
		throw new INIXSAFEProtocolException(decodeString(1121, -ENCODED[87], -10858), 5022);

	}

	private boolean verifyCertSignature(X509Certificate cert,
			X509Certificate cacert) {
		String subject = cert.getSubjectDN().toString().replaceAll(
				decodeString(1472, -ENCODED[178], -10792),
				decodeString(stringSeed & 0x3ce, -ENCODED[33], -10792));

		IniSafeLog.debug(decodeString(-ENCODED[138], -ENCODED[107], -10863) + subject);

		String issuer = cacert.getIssuerDN().toString().replaceAll(
				decodeString(1472, -ENCODED[178], -10792),
				decodeString(stringSeed & 0x3ce, -ENCODED[33], -10792));

		IniSafeLog.debug(decodeString(1614, -ENCODED[11], -10853) + issuer);

		if (!subject.equals(issuer)) {
			IniSafeLog.error(decodeString(687, -ENCODED[37], 3720));
			throw new INIXSAFEProtocolException(decodeString(1121, -ENCODED[87], -10858), 5022);
		}

		try {
			boolean rst = signer.doVerify(cert.getPublicKey(), cacert
					.getTBSCertificate(), cacert.getSignature(), cacert
					.getSigAlgName());
			if (rst)
				certChecked = true;
			return rst;
		} catch (CertificateEncodingException e) {

			IniSafeLog.error(decodeString(874, -ENCODED[458], -ENCODED[458] | 0xffffd58a), e);
			throw new INIXSAFEProtocolException(decodeString(874, -ENCODED[458], -ENCODED[458] | 0xffffd58a), 5000);
		}

	}

	private static byte[] generateSecret() {
		try {
			byte[] r = new INISecureRandom().doSecureRandom(64);
			return r;
		} catch (Exception e) {
			throw new INIXSAFEProtocolException(decodeString(700, -ENCODED[96], -10818), 5005);
		}

	}

	private byte[] generateRandomBytes(int size) {
		try {
			byte[] r = random.doSecureRandom(size);
			return r;
		} catch (Exception e) {
			throw new INIXSAFEProtocolException(decodeString(953, -ENCODED[96], -10818), 5016);
		}

	}

	private static byte[] loadVidBytes(String key, char[] pwd) {
		byte[] vidBytes = null;
		try {
			vidBytes = INIHandlerKeyPair.getVIDRandom(CertUtil
					.filePathToByteArray(key), pwd);

			if (vidBytes == null)
				return null;

			vidBytes = Base64Util.decode(vidBytes);

		} catch (Exception e) {
			IniSafeLog.error(decodeString(814, -ENCODED[28], ENCODED[1653] + 1), e);
		}
		return vidBytes;
	}

	// Hashes the bitwise inverse of the first 64 bytes; yields key and IV material.
	private static byte[] digestInvertedBytes(byte[] in) {

		IniSafeLog.debug(decodeString(1168, -ENCODED[61], -10831));
		IniSafeLog.debug(decodeString(1550, -ENCODED[390], -10860));

		byte[] out = new byte[64];

		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) (in[i] ^ (byte) 0xFF);
		}

		IniSafeLog.debug(decodeString(1918, -ENCODED[108], -10860));

		try {
			INIMessageDigest md = new INIMessageDigest();
			byte[] digest = md.doDigest(out, decodeString(1913, -ENCODED[17], -10831));
			IniSafeLog.debug(decodeString(-ENCODED[399], -ENCODED[105], -10831));
			return digest;
		}

		catch (Exception e) {
			IniSafeLog.error(decodeString(1492, -ENCODED[24], -ENCODED[24] | 0xffffd580), e);
			throw new INIXSAFEProtocolException(decodeString(-ENCODED[178], -ENCODED[316], -10818), 5004);
		}
	}

	private static String mapSymAlgName(String alg) {
		String[] fr1 = { decodeString(1768, -ENCODED[44], -10831) };
		String[] to1 = { decodeString(1566, -ENCODED[61], -10831) };
		for (int i = 0; i <= 0; i++) {
			if (alg.equalsIgnoreCase(fr1[i])) {
				return to1[i];
			}
		}
		return alg;
	}

	private String encryptForServer(PrivateKey skey, String svt, String keyExAlg, String keyExHash) {
		try {

			byte[] svValue = null;
			if (this.fixTimeMode)
				svValue = Base64Util.decode(svt.getBytes());
			else if ((svt != null) && !("".equals(svt.trim())))
				svValue = Base64Util.decode(getFetchedServerTime(svt).getBytes());
			else
				svValue = Base64Util.decode(currentTimeToken().getBytes());
			byte[] signed = null;

			if (keyExAlg == null)
				signed = cipher.Asymmetric_encrypt(skey, defaultAsymAlg, svValue);
			else if (keyExAlg.equalsIgnoreCase(decodeString(906, -ENCODED[132], -10830))) {
				signed = cipher.Asymmetric_encrypt(skey, decodeString(1243, -ENCODED[77], -10830), svValue);
			} else if (keyExAlg.equalsIgnoreCase(decodeString(912, -ENCODED[132], -10830))) {

				signed = cipher.Asymmetric_encrypt(skey, decodeString(388, -ENCODED[61], -10830), keyExHash, svValue);
			} else if (keyExAlg.equalsIgnoreCase(decodeString(916, -ENCODED[132], -10830))) {

				signed = cipher.Asymmetric_encrypt(skey, decodeString(1280, -ENCODED[61], -10830), keyExHash, svValue);
			} else {
				IniSafeLog.error(decodeString(1723, -ENCODED[107], -10813) + keyExAlg + decodeString(1226, -ENCODED[5], -10841));
				throw new INIXSAFEProtocolException(decodeString(1723, -ENCODED[107], -10813) + keyExAlg + decodeString(1226, -ENCODED[5], -10841), 5006);
			}

			byte[] rst = Base64Util.encode(signed);

			return URLEncoder.encode(new String(rst));

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} catch (IOException e) {
			IniSafeLog.error(decodeString(1452, -ENCODED[61], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1452, -ENCODED[61], -10818), 5000);

		} catch (Exception e) {
			IniSafeLog.error(decodeString(stringSeed & 0x39e, -ENCODED[24], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(stringSeed & 0x39e, -ENCODED[24], -10818), 5015);

		}
	}

	private static PrivateKey loadPrivateKey(String path, char[] pwd) {
		try {
			byte[] keyMaterial = CertUtil.filePathToByteArray(path);
			return INIHandlerKeyPair.loadPrivateKey(keyMaterial, pwd);
		} catch (Exception e) {
			IniSafeLog.error(decodeString(1009, -ENCODED[13], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1009, -ENCODED[13], -10818), 5012);
		}
	}

	private static void checkCertValidity(X509Certificate serverCert)
			throws INIXSAFEProtocolException {
		try {
			serverCert.checkValidity();
		} catch (CertificateExpiredException e) {
			IniSafeLog.error(decodeString(344, -ENCODED[108], -10832), e);
			throw new INIXSAFEProtocolException(decodeString(344, -ENCODED[108], -10832), 5020);
		} catch (CertificateNotYetValidException e) {
			IniSafeLog.error(decodeString(ENCODED[241] - 1, -ENCODED[458], -10832), e);
			throw new INIXSAFEProtocolException(decodeString(ENCODED[241] - 1, -ENCODED[458], -10832), 5021);
		}
	}

	private X509Certificate[] loadRootCerts() throws INIXSAFEProtocolException {
		BufferedReader reader = null;

		reader = new BufferedReader(new InputStreamReader(getClass()
				.getClassLoader().getResourceAsStream(decodeString(370, -ENCODED[15], -10862))));

		ArrayList list = new ArrayList();

		try {
			for (String line; ((line = reader.readLine()) != null);) {
				list.add(line);
			}
		} catch (IOException e) {
			IniSafeLog.error(decodeString(434, -ENCODED[107], ENCODED[1653] + 1), e);
			throw new INIXSAFEProtocolException(decodeString(434, -ENCODED[107], ENCODED[1653] + 1), 5000);
		}

		int len = list.size();
		X509Certificate[] certs = new X509Certificate[len];
		for (int i = 0; i < len; i++) {
			final String certPath = decodeString(1733, -ENCODED[99], -10862) + (String) list.get(i);
			X509Certificate cert = null;
			try {
				cert = x509CertificateInfo
						.loadCertificate(getClass().getClassLoader()
								.getResourceAsStream(certPath));
			} catch (Exception e) {
				IniSafeLog.error(decodeString(274, -ENCODED[275], -ENCODED[275] | 0xffffd582), e);
				throw new INIXSAFEProtocolException(decodeString(757, -ENCODED[509], -10818), 5002);
			}
			certs[i] = cert;
		}

		return certs;
	}

	private static String currentTimeToken() {
		try {
			long secs = System.currentTimeMillis() / 1000L;
			String sSecond = Long.toString(secs);
			return new String(Base64Util.encode(sSecond.getBytes()));
		} catch (Exception e) {
			IniSafeLog.error(decodeString(stringSeed + 4, -ENCODED[3], -ENCODED[3] | 0xffffd580), e);
			throw new INIXSAFEProtocolException(decodeString(stringSeed + 4, -ENCODED[3], -ENCODED[3] | 0xffffd580), 5009);
		}
	}

	private String getFetchedServerTime(String serviceId) {

		InterfaceServerTimeManager stm = null;
		String time = null;

		stm = new AndroidServerTimeManager(serviceId);

		if (this.serverTimeout != 0) {
			IniSafeLog.debug(decodeString(1944, -ENCODED[30], -10831) + this.serverTimeout + decodeString(1644, -ENCODED[178], -10857));
			stm.setTimeout(this.serverTimeout);
		}

		time = stm.getServerTime();

		if (time == null) {
			IniSafeLog.error(decodeString(ENCODED[691] - 1, -ENCODED[458], -ENCODED[458] | 0xffffd58a) + serviceId);
			throw new INIXSAFEProtocolException(decodeString(ENCODED[691] - 1, -ENCODED[458], -ENCODED[458] | 0xffffd58a) + serviceId, 5010);
		}

		return time;

	}

	private static String encodeBase64Url(String una) {
		try {
			return URLEncoder.encode(new String(Base64Util.encode(una
					.getBytes())), decodeString(1645, -ENCODED[132], -10833));
		} catch (UnsupportedEncodingException e) {
			IniSafeLog.error(decodeString(1394, -ENCODED[13], -10833), e);
			throw new INIXSAFEProtocolException(decodeString(1394, -ENCODED[13], -10833), 5006);
		} catch (IOException e) {
			IniSafeLog.error(decodeString(1312, ENCODED[382], ENCODED[382] | 0xffffd5bc), e);
			throw new INIXSAFEProtocolException(decodeString(444, ENCODED[241] - 1, (ENCODED[241] - 1) | 0xffffd5be), 5000);
		}
	}

	private static String truncateAtDelimiter(String alg) {
		int idx = alg.indexOf(decodeString(203, -ENCODED[33], -ENCODED[33] | 0xffffd581));
		if (idx == -1)
			return alg;

		return alg.substring(0, idx);
	}

	public byte[] Decrypt(String sessionId, byte[] data) {
		Session s = (Session) sessions.get(sessionId);
		String vf = s.getVf();
		defaultSymAlg = mapSymAlgName(defaultSymAlg);
		try {

			if (vf.equals(decodeString(-ENCODED[58], -ENCODED[178], -ENCODED[178] | 0xffffd580))
					|| vf.equals(decodeString(-ENCODED[93], -ENCODED[178], -ENCODED[178] | 0xffffd580))
					|| vf.equals(decodeString(273, -ENCODED[178], -10798))) {
				byte[] md = null;

				if (s.getIVer() >= 100) {

					byte rawSecret[] = s.getPreMasterSecret();
					byte digest[] = digestInvertedBytes(rawSecret);

					byte[] key = new byte[16];
					byte[] ivr = new byte[16];

					System.arraycopy(digest, 0, key, 0, key.length);
					System.arraycopy(digest, key.length, ivr, 0, ivr.length);

					md = cipher.Symmetric_decrypt(key, ivr, defaultSymAlg, data);
				} else {
					javax.crypto.SecretKey keystr = s.getSecretKey();
					md = cipher.Symmetric_decrypt(keystr, decodeString(1262, -ENCODED[30], ENCODED[1653] + 1).getBytes(), defaultSymAlg, data);
				}
				return md;
			} else {
				javax.crypto.SecretKey keystr = s.getSecretKey();
				return cipher.Symmetric_decrypt(keystr, decodeString(1262, -ENCODED[30], ENCODED[1653] + 1).getBytes(), defaultSymAlg, data);
			}

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} catch (Exception e) {
			IniSafeLog.error(decodeString(301, -ENCODED[14], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(301, -ENCODED[14], -10818), 5019);
		}

	}

	public byte[] Decrypt(byte[] data) {
		defaultSymAlg = mapSymAlgName(defaultSymAlg);
		try {
			byte[] md = null;
			javax.crypto.SecretKey keystr;
			if (sessionId != null) {
				keystr = (javax.crypto.SecretKey) sessions.get(sessionId);
			} else {
				keystr = sessionKey;
			}

			md = cipher.Symmetric_decrypt(keystr, decodeString(1262, -ENCODED[30], ENCODED[1653] + 1).getBytes(), defaultSymAlg, data);

			sessions.put(sessionId, keystr);
			return md;
		} catch (Exception e) {
			IniSafeLog.error(decodeString(301, -ENCODED[14], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(301, -ENCODED[14], -10818), 5019);
		}

	}

	public String IDecrypt(String encData) {
		String vidTag = decodeString(-ENCODED[118], -ENCODED[178], -10862);
		String inTag = decodeString(1839, -ENCODED[99], -10786);

		byte[] decData = null;

		try {
			decData = this.Decrypt(Base64Util.decode(encData.replaceAll(decodeString(910, -ENCODED[118], -10840), "").getBytes()));

			byte[] vid = new byte[vidTag.length()];
			byte[] in = new byte[inTag.length()];
			System.arraycopy(decData, 0, vid, 0, vid.length);

			if (vidTag.equalsIgnoreCase(new String(vid))) {
				System.arraycopy(decData, 16 + vid.length, in, 0, in.length);

				byte[] main = new byte[decData.length - (vid.length + in.length + 16)];

				if (inTag.equalsIgnoreCase(new String(in))) {
					System.arraycopy(decData, (vid.length + in.length + 16), main, 0, main.length);

					return new String(main);
				}

			}

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} catch (IOException e) {
			IniSafeLog.error(decodeString(1452, -ENCODED[61], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1452, -ENCODED[61], -10818), 5000);

		}

		return new String(decData);
	}

	public String IDecrypt(String sessionId, String encData) {
		String vidTag = decodeString(-ENCODED[118], -ENCODED[178], -10862);
		String inTag = decodeString(1839, -ENCODED[99], -10786);

		byte[] decData = null;

		try {

			decData = this.Decrypt(sessionId, Base64Util.decode(encData.replaceAll(decodeString(910, -ENCODED[118], -10840), "").getBytes()));

			byte[] vid = new byte[vidTag.length()];
			byte[] in = new byte[inTag.length()];
			System.arraycopy(decData, 0, vid, 0, vid.length);

			if (vidTag.equalsIgnoreCase(new String(vid))) {
				System.arraycopy(decData, 16 + vid.length, in, 0, in.length);

				byte[] main = new byte[decData.length - (vid.length + in.length + 16)];

				if (inTag.equalsIgnoreCase(new String(in))) {
					System.arraycopy(decData, (vid.length + in.length + 16), main, 0, main.length);

					return new String(main);
				}

			}

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} catch (IOException e) {
			IniSafeLog.error(decodeString(1452, -ENCODED[61], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1452, -ENCODED[61], -10818), 5000);

		}

		return new String(decData);

	}

	public byte[] IDecrypt_toByte(String encData) {
		String vidTag = decodeString(-ENCODED[118], -ENCODED[178], -10862);
		String inTag = decodeString(1839, -ENCODED[99], -10786);

		try {
			byte[] decData = this.Decrypt(Base64Util.decode(encData.replaceAll(decodeString(910, -ENCODED[118], -10840), "").getBytes()));

			byte[] vid = new byte[vidTag.length()];
			byte[] in = new byte[inTag.length()];
			System.arraycopy(decData, 0, vid, 0, vid.length);

			if (vidTag.equalsIgnoreCase(new String(vid))) {
				System.arraycopy(decData, 16 + vid.length, in, 0, in.length);

				byte[] main = new byte[decData.length - (vid.length + in.length + 16)];

				if (inTag.equalsIgnoreCase(new String(in))) {
					System.arraycopy(decData, (vid.length + in.length + 16), main, 0, main.length);
					return main;
				}

			}

			return decData;

		} catch (INIXSAFEProtocolException e) {
			throw e;

		} catch (IOException e) {
			IniSafeLog.error(decodeString(1452, -ENCODED[61], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1452, -ENCODED[61], -10818), 5000);

		}

	}

	public byte[] IDecrypt_toByte(String sessionId, String encData) {
		String vidTag = decodeString(-ENCODED[118], -ENCODED[178], -10862);
		String inTag = decodeString(1839, -ENCODED[99], -10786);

		try {
			byte[] decData = this.Decrypt(sessionId, Base64Util.decode(encData.replaceAll(decodeString(910, -ENCODED[118], -10840), "").getBytes()));

			byte[] vid = new byte[vidTag.length()];
			byte[] in = new byte[inTag.length()];
			System.arraycopy(decData, 0, vid, 0, vid.length);

			if (vidTag.equalsIgnoreCase(new String(vid))) {
				System.arraycopy(decData, 16 + vid.length, in, 0, in.length);

				byte[] main = new byte[decData.length - (vid.length + in.length + 16)];

				if (inTag.equalsIgnoreCase(new String(in))) {
					System.arraycopy(decData, (vid.length + in.length + 16), main, 0, main.length);

					return main;
				}

			}

			return decData;

		} catch (INIXSAFEProtocolException e) {
			throw e;

		} catch (IOException e) {
			IniSafeLog.error(decodeString(1452, -ENCODED[61], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1452, -ENCODED[61], -10818), 5000);

		}

	}

	public void ReSession() {
		try {
			sessionKey = cipher.Symmetric_makeSessionKey(truncateAtDelimiter(defaultSymAlg));

			sessions.put(sessionId, sessionKey);

		} catch (Exception e) {
			IniSafeLog.error(decodeString(175, -ENCODED[13], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(175, -ENCODED[13], -10818), 5004);
		}

	}

	public HashMap getH() {
		return sessions;
	}

	public javax.crypto.SecretKey getSessionKey(String sessionId) {
		return (javax.crypto.SecretKey) sessions.get(sessionId);
	}

	public X509Certificate loadCert(String path) {
		try {
			return (path.startsWith(decodeString(584, -ENCODED[108], -10793))) ? x509CertificateInfo.loadCertificate(path)
					: x509CertificateInfo.loadCertificateFromFile(path);
		} catch (Exception e) {
			IniSafeLog.error(decodeString(1517, -ENCODED[9], -ENCODED[9] | 0xffffd588) + path + decodeString(388, -ENCODED[33], -10841), e);
			throw new INIXSAFEProtocolException(decodeString(540, -ENCODED[13], -10818), 5001);

		}
	}

	public String makeCertString(X509Certificate cert) {
		String startBoundary = decodeString(584, -ENCODED[108], -10793);
		String endBoundary = decodeString(1744, -ENCODED[275], -10793);

		byte[] certStr = null;

		try {
			certStr = Base64Util.encode(cert.getEncoded());

			return URLEncoder.encode(startBoundary
					+ decodeString(-ENCODED[118], -ENCODED[33], -10758) + new String(certStr) + endBoundary);

		} catch (Exception e) {
			IniSafeLog.error(decodeString(1658, -ENCODED[9], -10818), e);
			throw new INIXSAFEProtocolException(decodeString(1658, -ENCODED[9], -10818), 5013);
		}
	}

	public String makeIniPluginData(String sessionId, String caCertPath,
			String serverCertPath, int userListIdx, String password, String data,
			String timeSource) {

		CertificateManager cm = new CertificateManager();
		String certs[] = cm.getSeletedUserKey(userListIdx);

		String userCertPath = certs[0];
		String keyPath = certs[1];
		return this.makeIniPluginData(sessionId,
				decodeString(203, -ENCODED[33], -10797), caCertPath,
				serverCertPath, userCertPath, keyPath, password, data, timeSource,
				symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String caCertPath,
			String serverCertPath, int userListIdx, String password, String data,
			String timeSource, boolean keyPad) {
		return makeIniPluginData(sessionId, caCertPath, serverCertPath, userListIdx,
				KeyPadCipher.decodePassword(password, keyPad), data, timeSource);
	}

	public String makeIniPluginData(String sessionId, String caCertPath,
			String serverCertPath, String data) {

		return this.makeIniPluginData(sessionId,
				decodeString(203, -ENCODED[33], -ENCODED[33] | 0xffffd580), caCertPath,
				serverCertPath, data, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, int userListIdx,
			String password, String data, String timeSource) {
		CertificateManager cm = new CertificateManager();
		String certs[] = cm.getSeletedUserKey(userListIdx);

		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath,
				certs[0], certs[1], password, data, timeSource, symAlg,
				keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, int userListIdx,
			String password, String data, String timeSource, boolean keyPad) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath,
				userListIdx, KeyPadCipher.decodePassword(password, keyPad), data,
				timeSource);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String data) {

		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath, data,
				symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String data, int version) {

		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath, data,
				version, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String data, int version,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg) {
		return makeIniPluginData(sessionId, vp, caCertPath,
				loadCert(serverCertPath), data, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg, version);
	}

	public String makeIniPluginData(String sessionId, String caCertPath,
			String serverCertPath, String userCertPath, String keyPath,
			String password, String data, String timeSource) {
		return this.makeIniPluginData(sessionId,
				decodeString(203, -ENCODED[33], -10797), caCertPath,
				serverCertPath, userCertPath, keyPath, password, data, timeSource,
				symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String password, String data, String timeSource) {

		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath,
				userCertPath, keyPath, password, data, timeSource, symAlg,
				keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			int version) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath,
				userCertPath, keyPath, password, data, timeSource, version,
				symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);

	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			int version, String symAlg, String keyExAlg, String keyExHash,
			String signAlg, String sigHashAlg) {

		return makeIniPluginData(sessionId, vp, caCertPath,
				loadCert(serverCertPath), userCertPath, keyPath, password, data,
				timeSource, version, symAlg, keyExAlg, keyExHash, signAlg,
				sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String data,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg) {
		return this.makeIniPluginData(sessionId, vp, caCertPath,
				loadCert(serverCertPath), data, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg) {
		return makeIniPluginData(sessionId, vp, caCertPath,
				loadCert(serverCertPath), userCertPath, keyPath, password, data,
				timeSource, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, boolean keyPad) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath,
				userCertPath, keyPath, KeyPadCipher.decodePassword(password, keyPad),
				data, timeSource, symAlg, keyExAlg, keyExHash, signAlg,
				sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			boolean keyPad) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCertPath,
				userCertPath, keyPath, KeyPadCipher.decodePassword(password, keyPad),
				data, timeSource);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String caCertPath,
			String serverCertPath, String userCertPath, String keyPath,
			String password, String data, String timeSource, boolean keyPad) {
		return makeIniPluginData(sessionId, caCertPath, serverCertPath,
				userCertPath, keyPath, KeyPadCipher.decodePassword(password, keyPad),
				data, timeSource);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String data) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, data,
				symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);

	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String data,
			int version) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, data,
				symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, version);

	}

	public String makeIniPluginData(String sessionId, String caCertPath,
			String userCertPath, X509Certificate serverCert, String keyPath,
			String password, String data, String timeSource) {
		X509Certificate userCert = loadCert(userCertPath);
		return makeIniPluginData(sessionId,
				decodeString(203, -ENCODED[33], -10797), caCertPath, userCert,
				serverCert, keyPath, password, data, timeSource, null, symAlg,
				keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, String password, String data, String timeSource) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert,
				userCertPath, keyPath, password, data, timeSource, symAlg,
				keyExAlg, keyExHash, signAlg, sigHashAlg);

	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			int version, String symAlg, String keyExAlg, String keyExHash,
			String signAlg, String sigHashAlg) {
		X509Certificate userCert = null;

		if (!decodeString(203, -ENCODED[33], -10797).equals(vp.trim())
				&& !decodeString(-ENCODED[93], -ENCODED[178], -ENCODED[178] | 0xffffd580).equals(vp
						.trim())) {
			return makeIniPluginData(sessionId, vp, caCertPath, serverCert,
					userCert, keyPath, password, data, timeSource, version, null,
					symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
		}
		userCert = loadCert(userCertPath);

		if (userCert.getPublicKey().getAlgorithm().indexOf(
				decodeString(1473, -ENCODED[132], ENCODED[1653] - 1)) >= 0) {
			signAlg = decodeString(stringSeed & 0x3ce, -ENCODED[17], -10855);

			if (userCert.getSigAlgName().equalsIgnoreCase(
					decodeString(232, -ENCODED[202], -10831)))
				sigHashAlg = decodeString(1913, -ENCODED[17], -10831);
			else
				sigHashAlg = decodeString(1417, -ENCODED[17], -10820);
		}

		return makeIniPluginData(sessionId, vp, caCertPath, serverCert,
				userCert, keyPath, password, data, timeSource, version, null,
				symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String data,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, null,
				null, "", data, "", null, symAlg, keyExAlg, keyExHash, signAlg,
				sigHashAlg);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String data,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int version) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, null,
				null, "", data, "", null, symAlg, keyExAlg, keyExHash, signAlg,
				sigHashAlg, version);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String data,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int version, String vidInput) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, null,
				null, "", data, "", null, symAlg, keyExAlg, keyExHash, signAlg,
				sigHashAlg, version, vidInput);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg) {
		X509Certificate userCert = null;

		if (!decodeString(203, -ENCODED[33], -10797).equals(vp.trim())
				&& !decodeString(-ENCODED[93], -ENCODED[178], -ENCODED[178] | 0xffffd580).equals(vp
						.trim())) {
			return makeIniPluginData(sessionId, vp, caCertPath, serverCert,
					userCert, keyPath, password, data, timeSource, null, symAlg,
					keyExAlg, keyExHash, signAlg, sigHashAlg);
		}
		userCert = loadCert(userCertPath);

		if (userCert.getPublicKey().getAlgorithm().indexOf(
				decodeString(1473, -ENCODED[132], ENCODED[1653] - 1)) >= 0) {
			signAlg = decodeString(stringSeed & 0x3ce, -ENCODED[17], -10855);

			if (userCert.getSigAlgName().equalsIgnoreCase(
					decodeString(232, -ENCODED[202], -10831)))
				sigHashAlg = decodeString(1913, -ENCODED[17], -10831);
			else
				sigHashAlg = decodeString(1417, -ENCODED[17], -10820);
		}

		return makeIniPluginData(sessionId, vp, caCertPath, serverCert,
				userCert, keyPath, password, data, timeSource, null, symAlg,
				keyExAlg, keyExHash, signAlg, sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, boolean keyPad) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert,
				userCertPath, keyPath, KeyPadCipher.decodePassword(password, keyPad),
				data, timeSource, symAlg, keyExAlg, keyExHash, signAlg,
				sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, String password, String data, String timeSource,
			boolean keyPad) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert,
				userCertPath, keyPath, KeyPadCipher.decodePassword(password, keyPad),
				data, timeSource);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String caCertPath,
			String userCertPath, X509Certificate serverCert, String keyPath,
			String password, String data, String timeSource, boolean keyPad) {
		return makeIniPluginData(sessionId, caCertPath, userCertPath, serverCert,
				keyPath, KeyPadCipher.decodePassword(password, keyPad), data,
				timeSource);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert,
			X509Certificate userCert, String keyPath, String password,
			String data, String timeSource, int version, javax.crypto.SecretKey sk,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, userCert,
				keyPath, password, data, timeSource, sk, symAlg, keyExAlg,
				keyExHash, signAlg, sigHashAlg, version);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert,
			X509Certificate userCert, String keyPath, String password,
			String data, String timeSource, javax.crypto.SecretKey sk,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, userCert,
				keyPath, password, data, timeSource, sk, symAlg, keyExAlg,
				keyExHash, signAlg, sigHashAlg, 0);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert,
			X509Certificate userCert, String keyPath, String password,
			String data, String timeSource, javax.crypto.SecretKey sk,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int version) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, userCert,
				keyPath, password, data, timeSource, sk, symAlg, keyExAlg,
				keyExHash, signAlg, sigHashAlg, version, null);
	}

	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert,
			X509Certificate userCert, String keyPath, String password,
			String data, String timeSource, javax.crypto.SecretKey sk,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int version, String vidInput) {
		if (password != null) {
			return buildPluginData(sessionId, vp, caCertPath, serverCert,
					userCert, keyPath, password.toCharArray(), data, timeSource,
					sk, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, version,
					vidInput);
		}
		return buildPluginData(sessionId, vp, caCertPath, serverCert, userCert,
				keyPath, new char[0], data, timeSource, sk, symAlg, keyExAlg,
				keyExHash, signAlg, sigHashAlg, version, vidInput);
	}

	@Deprecated
	public String makeIniPluginData(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert,
			X509Certificate userCert, String keyPath, String password,
			String data, String timeSource, javax.crypto.SecretKey sk,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int version, String vidInput, boolean keyPad) {
		return makeIniPluginData(sessionId, vp, caCertPath, serverCert, userCert,
				keyPath, KeyPadCipher.decodePassword(password, keyPad), data,
				timeSource, sk, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg,
				version, vidInput);
	}

	public String makeIniPluginData(String vp, String keyPath,
			String password, X509Certificate userCert,
			X509Certificate serverCert, String data, String timeSource,
			javax.crypto.SecretKey sk) {
		return makeIniPluginData("", vp, null, serverCert, userCert, keyPath,
				password, data, timeSource, sk, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String vp, String keyPath,
			String password, X509Certificate userCert,
			X509Certificate serverCert, String data, String timeSource,
			javax.crypto.SecretKey sk, String symAlg) {
		return makeIniPluginData("", vp, null, serverCert, userCert, keyPath,
				password, data, timeSource, sk, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg);
	}

	public String makeIniPluginData(String vp, String keyPath,
			String password, X509Certificate userCert,
			X509Certificate serverCert, String data, String timeSource,
			javax.crypto.SecretKey sk, String symAlg, String keyExAlg,
			String keyExHash, String signAlg, String sigHashAlg) {
		return makeIniPluginData("", vp, null, serverCert, userCert, keyPath,
				password, data, timeSource, sk, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String vp, String keyPath,
			String password, X509Certificate userCert,
			X509Certificate serverCert, String data, String timeSource,
			javax.crypto.SecretKey sk, String symAlg, String keyExAlg,
			String keyExHash, String signAlg, String sigHashAlg, boolean keyPad) {
		return makeIniPluginData(vp, keyPath,
				KeyPadCipher.decodePassword(password, keyPad), userCert,
				serverCert, data, timeSource, sk, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg);
	}

	@Deprecated
	public String makeIniPluginData(String vp, String keyPath,
			String password, X509Certificate userCert,
			X509Certificate serverCert, String data, String timeSource,
			javax.crypto.SecretKey sk, String symAlg, boolean keyPad) {
		return makeIniPluginData(vp, keyPath,
				KeyPadCipher.decodePassword(password, keyPad), userCert,
				serverCert, data, timeSource, sk, symAlg);
	}

	@Deprecated
	public String makeIniPluginData(String vp, String keyPath,
			String password, X509Certificate userCert,
			X509Certificate serverCert, String data, String timeSource,
			javax.crypto.SecretKey sk, boolean keyPad) {
		return makeIniPluginData(vp, keyPath,
				KeyPadCipher.decodePassword(password, keyPad), userCert,
				serverCert, data, timeSource, sk);
	}

	public String makeIniPluginData(String sessionId, String caCertPath,
			X509Certificate serverCert, String data) {
		return makeIniPluginData(sessionId,
				decodeString(203, -ENCODED[33], -ENCODED[33] | 0xffffd580), caCertPath,
				serverCert, data, symAlg, keyExAlg, keyExHash, signAlg,
				sigHashAlg);
	}

	public String makeIniPluginData(String vp, String keyPath, char[] password,
			X509Certificate userCert, X509Certificate serverCert,
			String data, String timeSource, javax.crypto.SecretKey sk) {
		return buildPluginDataDefault("", vp, null, serverCert, userCert, keyPath,
				password, data, timeSource, sk, symAlg, keyExAlg, keyExHash,
				signAlg, sigHashAlg);
	}

	public String makeIniPluginDataExt(String sessionId, String caCertPath,
			String serverCertPath, int userListIdx, String svp, String data,
			String timeSource, int keyPad) {
		char[] password = null;

		try {
			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			CertificateManager cm = new CertificateManager();
			String certs[] = cm.getSeletedUserKey(userListIdx);

			String userCertPath = certs[0];
			String keyPath = certs[1];
			return buildPluginDataFromPath(sessionId,
					decodeString(203, -ENCODED[33], -10797), caCertPath,
					serverCertPath, userCertPath, keyPath, password, data,
					timeSource, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');
		}

	}

	public String makeIniPluginDataExt(String sessionId, String vp,
			String caCertPath, String serverCertPath, int userListIdx,
			String svp, String data, String timeSource, int keyPad) {
		char[] password = null;

		try {
			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			CertificateManager cm = new CertificateManager();
			String certs[] = cm.getSeletedUserKey(userListIdx);

			return buildPluginDataFromPath(sessionId, vp, caCertPath,
					serverCertPath, certs[0], certs[1], password, data,
					timeSource, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');
		}

	}

	public String makeIniPluginDataExt(String sessionId, String caCertPath,
			String serverCertPath, String userCertPath, String keyPath,
			String svp, String data, String timeSource, int keyPad) {
		char[] password = null;

		try {
			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginDataFromPath(sessionId,
					decodeString(203, -ENCODED[33], -10797), caCertPath,
					serverCertPath, userCertPath, keyPath, password, data,
					timeSource, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');
		}

	}

	public String makeIniPluginDataExt(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String svp, String data, String timeSource,
			int keyPad) {
		char[] password = null;

		try {
			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginDataFromPath(sessionId, vp, caCertPath,
					serverCertPath, userCertPath, keyPath, password, data,
					timeSource, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');
		}

	}

	public String makeIniPluginDataExt(String sessionId, String vp,
			String caCertPath, String serverCertPath, String userCertPath,
			String keyPath, String svp, String data, String timeSource,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginDataFromPath(sessionId, vp, caCertPath,
					serverCertPath, userCertPath, keyPath, password, data,
					timeSource, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();

		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');
		}

	}

	public String makeIniPluginDataExt(String sessionId, String caCertPath,
			String userCertPath, X509Certificate serverCert, String keyPath,
			String svp, String data, String timeSource, int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			X509Certificate userCert = loadCert(userCertPath);

			return buildPluginDataDefault(sessionId,
					decodeString(203, -ENCODED[33], -10797), caCertPath,
					userCert, serverCert, keyPath, password, data, timeSource,
					null, this.symAlg, this.keyExAlg, this.keyExHash,
					this.signAlg, this.sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');

		}

	}

	public String makeIniPluginDataExt(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, String svp, String data, String timeSource,
			int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginDataChecked(sessionId, vp, caCertPath,
					serverCert, userCertPath, keyPath, password, data, timeSource,
					this.symAlg, this.keyExAlg, this.keyExHash, this.signAlg,
					this.sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');

		}

	}

	public String makeIniPluginDataExt(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert, String userCertPath,
			String keyPath, String svp, String data, String timeSource,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginDataChecked(sessionId, vp, caCertPath,
					serverCert, userCertPath, keyPath, password, data, timeSource,
					symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');

		}

	}

	public String makeIniPluginDataExt(String sessionId, String vp,
			String caCertPath, X509Certificate serverCert,
			X509Certificate userCert, String keyPath, String svp, String data,
			String timeSource, javax.crypto.SecretKey sk, String symAlg,
			String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int version, String vidInput, int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginData(sessionId, vp, caCertPath, serverCert,
					userCert, keyPath, password, data, timeSource, sk, symAlg,
					keyExAlg, keyExHash, signAlg, sigHashAlg, version, vidInput);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');

		}

	}

	public String makeIniPluginDataExt(String vp, String keyPath, String svp,
			X509Certificate userCert, X509Certificate serverCert,
			String data, String timeSource, javax.crypto.SecretKey sk, int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return this.makeIniPluginData(vp, keyPath, password, userCert,
					serverCert, data, timeSource, sk);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');

		}

	}

	public String makeIniPluginDataExt(String vp, String keyPath, String svp,
			X509Certificate userCert, X509Certificate serverCert,
			String data, String timeSource, javax.crypto.SecretKey sk,
			String symAlg, int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginDataDefault("", vp, null, serverCert, userCert,
					keyPath, password, data, timeSource, sk, symAlg,
					this.keyExAlg, this.keyExHash, this.signAlg,
					this.sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');

		}

	}

	public String makeIniPluginDataExt(String vp, String keyPath, String svp,
			X509Certificate userCert, X509Certificate serverCert,
			String data, String timeSource, javax.crypto.SecretKey sk,
			String symAlg, String keyExAlg, String keyExHash, String signAlg,
			String sigHashAlg, int keyPad) {
		char[] password = null;
		try {

			password = KeyPadCipher.decodePasswordChars(svp, keyPad);

			return buildPluginDataDefault("", vp, null, serverCert, userCert,
					keyPath, password, data, timeSource, sk, symAlg,
					keyExAlg, keyExHash, signAlg, sigHashAlg);
		} catch (INIXSAFEException e) {
			throw KeyPadCipher.keyPadError();
		} catch (INIXSAFEProtocolException e) {
			throw e;
		} finally {
			Arrays.fill(password, '\u0000');

		}

	}

	public void setFixTimeMode(boolean fixTimeMode) {
		this.fixTimeMode = fixTimeMode;
	}

	public void setKeyExchangeAlg(String keyExAlg) {
		this.keyExAlg = keyExAlg;
	}

	public void setKeyExchangeHashAlg(String keyExHash) {
		this.keyExHash = keyExHash;
	}

	public void setServerTimeout(int seconds) {
		this.serverTimeout = seconds;
	}

	public void setSignatureAlg(String signAlg) {
		this.signAlg = signAlg;
	}

	public void setSignatureHashAlg(String sigHashAlg) {
		this.sigHashAlg = sigHashAlg;
	}

	public void setSymmetricAlg(String symAlg) {
		this.symAlg = symAlg;
	}

	public void verifyServerCert(X509Certificate serverCert)
			throws INIXSAFEProtocolException {
		checkCertValidity(serverCert);
		if (verifyIssuerSignature(serverCert) == false) {
			IniSafeLog.error(decodeString(1775, -ENCODED[3], -10858));
			throw new INIXSAFEProtocolException(decodeString(203, -ENCODED[96], -10818), 5003);
		}
	}

	public void verifyServerCert(X509Certificate rootCert,
			X509Certificate currentCert) throws INIXSAFEProtocolException {
		checkCertValidity(currentCert);

		if (verifyCertSignature(rootCert, currentCert) == false) {
			IniSafeLog.error(decodeString(1775, -ENCODED[3], -10858));
			throw new INIXSAFEProtocolException(decodeString(203, -ENCODED[96], -10818), 5003);
		}
	}

	public String vf21forIdecrypt(String sessionId, String enc_decres,
			String enc_key, String keyPath, String password) {
		return decryptVf21Response(sessionId, enc_decres, enc_key,
				keyPath, password.toCharArray());
	}

	@Deprecated
	public String vf21forIdecrypt(String sessionId, String enc_decres,
			String enc_key, String keyPath, String password,
			boolean keyPad) {
		return vf21forIdecrypt(sessionId, enc_decres, enc_key, keyPath,
				KeyPadCipher.decodeVf21Password(password, keyPad));
	}

	public String vf21forIdecryptExt(String sessionId, String enc_decres,
			String enc_key, String keyPath, String password, int keyPad) {
		char[] pwd = null;

		try {
			pwd = KeyPadCipher.decodePasswordChars(password, keyPad);
			return decryptVf21Response(sessionId, enc_decres, enc_key,
					keyPath, pwd);
		} catch (INIXSAFEException e) {
			throw e;
		} finally {
			Arrays.fill(pwd, '\u0000');
		}
	}
}
