/*
 * Builds lists of certificate entries by walking candidate directories on disk and turning each
 * certificate file found into a CertInfo. The constructors run init first, which reads an OID
 * table from a properties resource into cert_oid, and then fill certList and caCertList.
 * getSearchDirs chooses candidate directories from a system property prefix, from environment
 * values read by running an external command, and from other system properties. The loaders then
 * walk each directory according to which marker name its path contains. File names, property keys,
 * markers and labels are rebuilt at run time by decodeString from decodeTable and keys derived
 * from keySeed.
 */
package com.lordara.xsafe.cert;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * State is filled during construction; calling loadAllUserCert or loadCACert again appends to the
 * existing lists, while loadUserCert clears certList first.
 */
public class CertManager {

	/**
	 * Load path : Cert directory sub directory name
	 */
	private String[] subDirNames = {
		decodeString(7, -14535, 161),
		decodeString(CertManager.keySeed & 0x3f, -14543, 292),
		decodeString(CertManager.keySeed & 0x3f, -14543, 333),
		decodeString(9, -14546, CertManager.keySeed + 3),
		decodeString(7, -14551, 34),
		decodeString(7, -14552, 61),
		decodeString(9, -14589, 328)
	};
	/**
	 * Each entry plus 1456 is the step between two consecutive characters of a string built by
	 * decodeString, so changing any entry or its position changes every string whose run covers
	 * it. init also passes decodeTable[2] as an offsetKey, so that entry also fixes a property
	 * key.
	 */
	private static final short[] decodeTable = {
		32, 85, 81, -23, -1419, -1461, -1445, -1471, -1458, -1451, -1454,
		-1461, -1458, -1415, -1461, -1458, -1466, -1458, -1449, -1499, -1422,
		-1443, -1454, -1437, -1464, -1463, -1447, -1469, -1496, -1454, -1443,
		-1454, -1458, -1446, -1474, -1455, -1443, -1476, -1442, -1456, -1466,
		-1458, -1449, -1446, -1456, -1454, -1472, -1443, -1509, -1462, -1461,
		-1478, -1390, -1454, -1459, -1455, -1467, -1443, -1454, -1467, -1460,
		-1442, -1404, -1450, -1480, -1450, -1512, -1452, -1525, -1392, -1469,
		-1444, -1464, -1458, -1462, -1458, -1458, -1470, -1443, -1524, -1398,
		-1449, -1458, -1464, -1436, -1454, -1453, -1453, -1463, -1511, -1387,
		-1470, -1445, -1471, -1439, -1473, -1437, -1461, -1453, -1445, -1473,
		-1445, -1505, -1457, -1470, -1513, -1445, -1422, -1443, -1454, -1492,
		-1425, -1459, -1459, -1462, -1434, -1447, -1467, -1438, -1456, -1521,
		-1447, -1467, -1438, -1456, -1522, -4372, 15960, -15960, -907, -3633,
		-1447, -1461, -1458, -1422, -1459, -1464, -1445, -1473, -1444, -1495,
		-1421, -1453, -1463, -1442, -1470, -1451, -1466, -1451, -1447, -1427,
		-1463, -1440, -1473, -1439, -1449, -1438, -1451, -1467, -1458, -1438,
		-1434, -1458, -1449, -1422, -1443, -1454, -1467, -1459, -1453, -1462,
		-1458, -1437, -1471, -1434, -1458, -1449, -1499, -1422, -1443, -1454,
		-1451, -1466, -1455, -1437, -1515, -1453, -1468, -1458, -1445, -1456,
		-1453, -1448, -1454, -1443, -1454, -1467, -1459, -1453, -1462, -1458,
		-1437, -1471, -1474, -1409, -1459, -1452, -1456, -1504, -1422, -1443,
		-1454, -1454, -1443, -1465, -1451, -1465, -1467, -1496, -1451, -1461,
		-1445, -1471, -1458, -1451, -1451, -1461, -1446, -1474, -1451, -1457,
		-1438, -1474, -1459, -1522, -1370, -1520, -1422, -1469, -1455, -1457,
		-1443, -1469, -1447, -1467, -1454, -1442, -1462, -1436, -1426, -1470,
		-1443, -1503, -1422, -1443, -1454, -1470, -1441, -1437, -1464, -1463,
		-1447, -1469, -1457, -1495, -1456, -1459, -1452, -1418, -1502, -1458,
		-1470, -1443, -1430, -1436, -1510, -1412, -1457, -1450, -1475, -1448,
		-1451, -1465, -1443, -1422, -1443, -1454, -1492, -1425, -1459, -1459,
		-1462, -1434, -1499, -1417, -1464, -1409, -1465, -1456, -1532, -1420,
		-1446, -1476, -1482, -1426, -1473, -1453, -1455, -1474, -1434, -1458,
		-1449, -1458, -1470, -1443, -1509, -1409, -1456, -1460, -1459, -1462,
		-1458, -1437, -1467, -1450, -1457, -1534, -1420, -1427, -1437, -1475,
		-1434, -1458, -1449, -1491, -1420, -1453, -1469, -1460, -1456, -1456,
		-1456, -1532, -1424, -1456, -1488, -1401, -1456, -1399, -1449, -1458,
		-1464, -1510, -1400, -1447, -1461, -1458, -1456, -1461, -1458, -1448,
		-1376, -1520, -1458, -1469, -1446, -1465, -1510, -1401, -1437, -1475
	};
	/**
	 * The masks used by callers turn this into decodeString arguments, for example 204 & 0x3f =
	 * 12, 204 & 0x3a = 8, 204 & 0x17 = 4 and 204 & 0x3a0 = 128. It must stay declared above the
	 * static filters that read it through CertManager.keySeed, because static fields initialize in
	 * text order and would otherwise read 0.
	 */
	private static int keySeed = 204;
	/**
	 * Cert CertFilter
	 */
	public static final FileFilter PUBLIC_CERT_FILTER = new InnerExtensionFilter(
		new String[]{
			decodeString(13, -14567, 153), decodeString(13, -14568, 330),
			decodeString(CertManager.keySeed & 0x3f, -14567, 336)
		}
	);

	/**
	 * KeyFilter
	 */
	public static final FileFilter PUBLIC_KEY_FILTER = new InnerExtensionFilter(
		new String[]{decodeString(13, -14575, 118)}
	);
	public static INISAFEXSAFE xsafe_logger = new INISAFEXSAFE();
	/**
	 * Number of cert OID entries, as read from the properties
	 */
	private String oidCountText = null;
	/**
	 * Cert OID entries
	 */
	public String[] cert_oid = null;
	/**
	 * Key prefix of the cert OID entries
	 */
	private String oidKeyPrefix = decodeString(6, -14535, 258);

	/**
	 * Holds CertInfo entries for user certificates, each numbered by the running counter of the
	 * loader that added it.
	 */
	public ArrayList certList;
	/**
	 * Holds CertInfo entries added by loadCACert, numbered from 0 within that call.
	 */
	public ArrayList caCertList;

	/**
	 * Stays empty unless the path constructor sets it.
	 */
	public String base_path = "";
	/**
	 * Keeps the properties loaded by init after the OID entries have been copied out.
	 */
	public Properties prop = null;

	/**
	 * init must run before either loader because buildCertInfo reaches cert_oid through
	 * getCertType. getSearchDirs runs twice here, once per loader.
	 */
	public CertManager() {
		certList = new ArrayList();
		caCertList = new ArrayList();
		init();
		loadAllUserCert();
		loadCACert();
	}

	/**
	 * @param pathName base directory to load the user certificates from
	 */
	public CertManager(String pathName) {
		certList = new ArrayList();
		caCertList = new ArrayList();
		this.base_path = pathName;
		init();
		// Only user certificates come from pathName; the next line still takes CA certificates
		// from the computed search directories.
		loadUserCert(pathName);
		loadCACert();
	}

	/**
	 * Fills a CertInfo from one certificate file: name from the subject DN, company from the
	 * issuer DN, type from the OID table, a state label from the validity check, the containing
	 * directory, and the first key file found beside the certificate. The index i is whatever
	 * counter value the calling loader passes.
	 */
	private CertInfo buildCertInfo(int i, String certPath) {
		String pathSeparator = System.getProperty(decodeString(2, -14570, 279));
		decodeString(15, -14506, 289);
		String keyPath = null;
		X509Certificate xe = null;
		try {
			xe = x509CertificateInfo.loadCertificateFromFile(certPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String subject = getCNfromSubjectDN(xe);
		String issuer = xe.getIssuerDN().toString();
		String companyName = getOValue(decodeString(14, -14547, 162), issuer);
		String certType = getCertType(xe);
		String expireDate = new SimpleDateFormat(decodeString(6, -14589, 26)).format(xe.getNotAfter());
		boolean validate = CertValidateCheck(xe);
		String state;
		// The state is one of two fixed labels, chosen by CertValidateCheck against the current
		// clock.
		if (validate)
			state = decodeString(15, -14516, 279);
		else {
			state = decodeString(15, -14517, 266);
		}

		decodeString(10, -14573, 184);
		decodeString(11, -14585, 53);

		decodeString(9, -14573, 322);
		decodeString(11, -14584, 150);

		decodeString(9, -14569, 342);

		decodeString(CertManager.keySeed & 0x3a, -14569, 107);

		File keyDir = new File(certPath).getParentFile();

		// The key file is searched only in the certificate's own parent directory, using
		// PUBLIC_KEY_FILTER.
		File[] keyList = keyDir.listFiles(PUBLIC_KEY_FILTER);
		// Only the first match is used, and File.listFiles gives no order guarantee, so with
		// several matching files the chosen key can differ between systems. keyPath stays null
		// when nothing matches.
		if (keyList.length > 0) {
			if (keyList[0].exists()) {
				keyPath = keyList[0].getAbsolutePath();
			}
		}

		CertInfo certInfo = new CertInfo(i, subject, companyName, certType,
				state, keyDir.getAbsolutePath(), certPath, keyPath);

		return certInfo;
	}

	/**
	 * Rebuilds a string of 16 - lengthKey characters. The first character is -14468 - valueKey,
	 * and each later character adds 1456 plus the next decodeTable entry, starting just after
	 * index 364 - offsetKey.
	 */
	private static String decodeString(int lengthKey, int valueKey, int offsetKey) {
		// lengthKey must be below 16; at 16 the array is empty and the first store fails.
		char chars[] = new char[16 - lengthKey];
		int value = -14468 - valueKey;
		int pos = 364 - offsetKey;
		int bound = chars.length - 1;
		if (decodeTable == null) {
			value = bound + pos + 1456;
		}
		// Worked trace: lengthKey 13 gives 3 characters. With offsetKey 300, pos starts at 64 and
		// table entries 65 and 66 are read. The last character needs no further read because the
		// loop returns right after storing it.
		int i = 0;
		do {
			pos++;
			chars[i] = (char) value;
			if (i == bound)
				return new String(chars);
			i++;
			// offsetKey must keep every index read, from 365 - offsetKey onward, inside
			// decodeTable.
			value += 1456 + decodeTable[pos];
		} while (true);
	}

	/**
	 * Returns the existing candidate directories as absolute paths, in the order they are tested;
	 * that order fixes the load order and therefore the indices the loaders assign. Candidates are
	 * not de-duplicated, so two that resolve to the same directory are both added.
	 */
	private static ArrayList getSearchDirs() {
		ArrayList res = new ArrayList();

		// The branch is picked by the prefix of one system property value; the first branch is the
		// only one that runs the external command, and it runs it twice.
		if (System.getProperty(decodeString(9, -14579, 298)).startsWith(
				decodeString(13, -14555, keySeed + 5))) {

			int right = keySeed & 0x17;
			// If the lookup returns null, string concatenation inserts the text null, and the path
			// built from it is added only if such a directory actually exists.
			String envRoot = getWindowsEnvironmentValue(decodeString(right, right | 0xffffc728, 231));
			String baseDir = System.getProperty(decodeString(7, -14585, 289));
			String pathSeparator = System.getProperty(decodeString(2, -14570, 279));
			String otherEnvRoot = getWindowsEnvironmentValue(decodeString(10, -14587, keySeed | 0x10));

			int right2 = keySeed & 0x3f;
			// This name, built from 12, 12 | 0xffffc722 and 355, is the same marker the loaders
			// search for with indexOf to choose their first walking mode.
			String rootDirName = decodeString(right2, right2 | 0xffffc722, 355);

			File dir = new File(envRoot + pathSeparator + rootDirName);
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
			int right3 = keySeed & 0x3f;
			// envSuffix is joined straight onto envRoot with no separator, so it names a sibling
			// of that path, not a child.
			String envSuffix = decodeString(10, -14500, 5);
			dir = new File(envRoot + envSuffix + pathSeparator
					+ decodeString(right3, right3 | 0xffffc722, 355));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			int right4 = keySeed & 0x3f;
			dir = new File(baseDir + decodeString(0, -14533, 49)
					+ pathSeparator + decodeString(keySeed & 0x3a, -14576, 179)
					+ pathSeparator + decodeString(right4, right4 | 0xffffc722, 355));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			dir = new File(decodeString(14, -14535, 151)
					+ pathSeparator
					+ decodeString(keySeed & 0x3f, -14539, 352)
					+ pathSeparator + decodeString(5, -14535, keySeed - 3)
					+ pathSeparator + decodeString(10, -14567, 244));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
			dir = new File(decodeString(14, -14535, 151)
					+ pathSeparator
					+ decodeString(keySeed & 0x3f, -14539, 352)
					+ pathSeparator + decodeString(5, -14535, keySeed - 3)
					+ pathSeparator + decodeString(10, -14567, 249));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			dir = new File(baseDir + pathSeparator
					+ decodeString(keySeed & 0x3f, -14539, 352)
					+ pathSeparator + decodeString(5, -14535, keySeed - 3)
					+ pathSeparator + decodeString(10, -14567, 244));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
			dir = new File(baseDir + pathSeparator
					+ decodeString(keySeed & 0x3f, -14539, 352)
					+ pathSeparator + decodeString(5, -14535, keySeed - 3)
					+ pathSeparator + decodeString(10, -14567, 249));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			int right5 = keySeed & 0x3f;
			int upleft5 = right5 | 0xffffc720;
			// upright works out to 8 (0x2c & 0x1a), giving the same second marker that the loaders
			// test for their other walking mode.
			int upright5 = upleft5 & 0x1a;
			dir = new File(envRoot + pathSeparator
					+ decodeString(right5, upleft5, upright5)
					+ pathSeparator + decodeString(9, -14573, 146));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
			int rightAlt = keySeed & 0x3f;
			int upleftAlt = rightAlt | 0xffffc720;
			int uprightAlt = upleftAlt & 0x1a;

			dir = new File(envRoot + envSuffix + pathSeparator
					+ decodeString(rightAlt, upleftAlt, uprightAlt)
					+ pathSeparator + decodeString(9, -14573, 146));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			int right6 = keySeed & 0x3f;
			int upleft6 = right6 | 0xffffc720;
			int upright6 = upleft6 & 0x1a;
			dir = new File(baseDir + pathSeparator
					+ decodeString(0, -14533, 49)
					+ pathSeparator + decodeString(keySeed & 0x3a, -14576, 179)
					+ pathSeparator + decodeString(right6, upleft6, upright6)
					+ pathSeparator + decodeString(9, -14573, 146));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
			dir = new File(otherEnvRoot + pathSeparator
					+ decodeString(0, -14533, 49) + pathSeparator
					+ decodeString(9, -14573, 146) + pathSeparator
					+ decodeString(keySeed & 0x17, -14543, 92) + pathSeparator
					+ decodeString(keySeed & 0x3a, -14553, 116));

			if (dir.isDirectory())

			{
				res.add(dir.getAbsolutePath());
			}
			dir = new File(baseDir + pathSeparator
					+ decodeString(0, -14533, 49) + pathSeparator
					+ decodeString(keySeed & 0x3a, -14576, 179)
					+ pathSeparator + decodeString(9, -14573, 146)
					+ pathSeparator + decodeString(3, -14573, keySeed & 0x3bf)
					+ pathSeparator + decodeString(0, -14533, 49)
					+ pathSeparator + decodeString(9, -14573, 146)
					+ pathSeparator + decodeString(keySeed & 0x17, -14543, 92)
					+ pathSeparator + decodeString(keySeed & 0x3a, -14553, 116));
			if (dir.isDirectory())

			{
				res.add(dir.getAbsolutePath());
			}

		} else if (System.getProperty(decodeString(9, -14579, 298)).startsWith(
				decodeString(13, -14545, 281))) {
			// This branch builds every candidate from one system property value and fixed parts,
			// with no external command.
			String baseDir = System
					.getProperty(decodeString(7, -14585, 289));
			String pathSeparator = System
					.getProperty(decodeString(2, -14570, 279));

			File dir = new File(baseDir + pathSeparator
					+ decodeString(9, -14544, 215) + pathSeparator
					+ decodeString(5, -14548, keySeed & 0x3a0)
					+ pathSeparator
					+ decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc722, 355));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
			int right = keySeed & 0x3f;
			int upleft = right | 0xffffc720;
			int upright = upleft & 0x1a;

			dir = new File(baseDir + pathSeparator
					+ decodeString(9, -14544, 215) + pathSeparator
					+ decodeString(5, -14548, keySeed & 0x3a0)
					+ pathSeparator + decodeString(right, upleft, upright));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			dir = new File(baseDir + pathSeparator
					+ decodeString(9, -14544, 215) + pathSeparator
					+ decodeString(5, -14548, keySeed & 0x3a0)
					+ pathSeparator + decodeString(keySeed & 0x3f, -14571, 234)
					+ pathSeparator + decodeString(5, -14567, 172)
					+ pathSeparator + decodeString(10, -14567, 244));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			dir = new File(baseDir + pathSeparator
					+ decodeString(9, -14544, 215) + pathSeparator
					+ decodeString(5, -14548, keySeed & 0x3a0)
					+ pathSeparator + decodeString(keySeed & 0x3f, -14571, 234)
					+ pathSeparator + decodeString(5, -14567, 172)
					+ pathSeparator + decodeString(10, -14567, 249));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

		} else {
			// The fallback branch mixes fixed roots with the same system property value, testing
			// both loader markers.
			String baseDir = System
					.getProperty(decodeString(7, -14585, 289));
			String pathSeparator = System
					.getProperty(decodeString(2, -14570, 279));

			File dir = new File(baseDir + pathSeparator
					+ decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc722, 355));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			dir = new File(decodeString(6, -14515, 17)
					+ pathSeparator + decodeString(5, -14567, 172)
					+ pathSeparator + decodeString(10, -14567, 244));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}

			dir = new File(decodeString(6, -14515, 17)
					+ pathSeparator + decodeString(5, -14567, 172)
					+ pathSeparator + decodeString(10, -14567, 249));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
			int right = keySeed & 0x3f;
			int upleft = right | 0xffffc720;
			int upright = upleft & 0x1a;
			dir = new File(baseDir + pathSeparator
					+ decodeString(right, upleft, upright));
			if (dir.isDirectory()) {
				res.add(dir.getAbsolutePath());
			}
		}

		return res;
	}

	/**
	 * Returns, in upper case, the text starting two characters after the first match of
	 * companyNameKey and ending before the next delimiter. For example, a match at index 10 with
	 * the delimiter at 18 yields characters 12 to 17. The key must be present and followed by a
	 * delimiter, or substring throws.
	 */
	public static String getOValue(String companyNameKey, String issuer) {
		String delimiter = decodeString(15, -14512, 281);

		int idx = issuer.indexOf(companyNameKey);
		String temp = issuer.substring(idx + 2, issuer.indexOf(delimiter, idx));

		return temp.toUpperCase();
	}

	/**
	 * Runs an external command, parses its output as properties, and looks up key
	 * case-insensitively by upper-casing both the stored keys and the key asked for. Returns null
	 * on any failure or when the key is absent, and runs the command again on every call.
	 */
	public static String getWindowsEnvironmentValue(String key) {
		String value = null;
		InputStream in = null;
		Properties envProperties = new Properties();
		Runtime runtime = Runtime.getRuntime();
		try {
			String command[] = new String[] { decodeString(9, -14567, 0),
					decodeString(14, -14515, 303),
					decodeString(13, -14583, 109) };

			Process process = runtime.exec(command);
			Properties tempProperties = new Properties();
			in = process.getInputStream();
			StringBuffer buffer = new StringBuffer();
			// Reads until the process closes its output, turning each byte straight into a char
			// with no charset decoding.
			int b = in.read();
			while (b >= 0) {
				buffer.append((char) b);
				// backslashes are doubled so Properties.load keeps them
				if ((char) b == '\\') {
					// For example, a value a\b becomes a\\b in the buffer and loads back as a\b.
					buffer.append((char) b);
				}
				b = in.read();
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer
					.toString().getBytes());
			tempProperties.load(bais);
			bais.close();
			Enumeration keys = tempProperties.keys();
			while (keys.hasMoreElements()) {
				String keyStr = (String) keys.nextElement();
				// When two keys differ only in case, the one enumerated last wins.
				envProperties.setProperty(keyStr.toUpperCase(),
						tempProperties.getProperty(keyStr));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {

			}
		}
		value = envProperties.getProperty(key.toUpperCase());

		return value;
	}

	public static void main(String args[]) {

	}

	/**
	 * Only expiry and not-yet-valid failures are caught; each is logged and gives false.
	 */
	public boolean CertValidateCheck(X509Certificate cert) {
		boolean result = false;
		try {
			cert.checkValidity();
			result = true;
		} catch (CertificateExpiredException e) {
			result = false;
			IniSafeLog.error(e.toString());
		} catch (CertificateNotYetValidException ne) {
			result = false;
			IniSafeLog.error(ne.toString());
		}
		return result;
	}

	/**
	 * Returns the value of the first attribute marker found in the subject DN, trying four markers
	 * in fixed order, or the whole DN if none occurs.
	 */
	public String getCNfromSubjectDN(X509Certificate cert) {
		String primaryAttr = decodeString(13, -14535, 266);
		String secondaryAttr = decodeString(13, -14567, 264);
		String tertiaryAttr = decodeString(13, -14547, 302);
		String fallbackAttr = decodeString(13, -14579, 300);
		String delimiter = decodeString(15, -14512, 281);

		String subjectDN = cert.getSubjectDN().toString();

		IniSafeLog.debug(decodeString(7, -14538, 69)
				+ subjectDN);

		int index;
		if ((index = subjectDN.indexOf(primaryAttr)) != -1) {

			// The value starts three characters past the match and ends before the next delimiter
			// after it; a match at 0 with the delimiter at 9 gives characters 3 to 8. The
			// delimiter must follow the match or substring throws.
			String curUserName = subjectDN.substring(index + 3, subjectDN
					.indexOf(delimiter, index));

			return curUserName;
		} else if ((index = subjectDN.indexOf(secondaryAttr)) != -1) {

			String curUserName = subjectDN.substring(index + 3, subjectDN
					.indexOf(delimiter, index));

			return curUserName;
		}
		if ((index = subjectDN.indexOf(tertiaryAttr)) != -1) {

			String curUserName = subjectDN.substring(index + 3, subjectDN
					.indexOf(delimiter, index));

			return curUserName;
		} else if ((index = subjectDN.indexOf(fallbackAttr)) != -1) {

			String curUserName = subjectDN.substring(index + 3, subjectDN
					.indexOf(delimiter, index));

			return curUserName;
		}

		return subjectDN;

	}

	/**
	 * Returns the list itself, so changes by the caller alter this manager's state.
	 */
	public ArrayList getCaCertList() {
		return caCertList;
	}

	public ArrayList getCertList() {
		return certList;
	}

	/**
	 * Scans cert_oid in order and returns the type name of the first entry whose OID part equals
	 * the certificate's OID, or a fixed default label if none matches. cert_oid must have been
	 * filled by init.
	 */
	public String getCertType(X509Certificate e) {
		int j;
		String oid = x509CertificateInfo.getCertOID(e);
		String certType;
		for (int certIdx = 0; certIdx < cert_oid.length; certIdx++) {
			// Each entry is split at the first separator: the text before it is the OID, and the
			// text after it, minus its final character, is the type. An entry of length 20 with
			// the separator at 9 gives OID characters 0 to 8 and type characters 10 to 18.
			j = cert_oid[certIdx].indexOf(decodeString(15, -14559, keySeed & 0x3a0));
			String compareOid = cert_oid[certIdx].substring(0, j);
			certType = cert_oid[certIdx].substring(j + 1,
					cert_oid[certIdx].length() - 1);
			try {
				// Re-encodes the type text as bytes in one charset and reads them back in another;
				// if a charset is unsupported, the error is logged and the text is kept unchanged.
				certType = new String(certType.getBytes(
						decodeString(10, -14524, 100)),
						decodeString(11, -14585, 262));
			} catch (UnsupportedEncodingException e1) {
				IniSafeLog.error(e1.toString(), e1);
			}

			if (compareOid.equals(oid)) {
				return certType;
			}
		}
		return decodeString(10, 0, 239);
	}

	/**
	 * Loads the properties resource and copies the numbered OID entries into cert_oid.
	 */
	public void init() {
		prop = new Properties();

		// The resource is looked up relative to CertificateManager's class, not this class.
		InputStream in = CertificateManager.class.getResourceAsStream(
				decodeString(2, -14547, 316));
		try {
			prop.load(in);
			oidCountText = prop.getProperty(decodeString(3, -14535, decodeTable[2]), 
							decodeString(15, -14516, 279));
			// A non-numeric count throws NumberFormatException, which is not caught here and
			// leaves the constructor.
			int oidCount = Integer.parseInt(oidCountText);
			if (oidCount > 0) {
				// cert_oid is only created for a positive count; otherwise it keeps its previous
				// value, null on a fresh instance.
				cert_oid = new String[oidCount];
				for (int certIdx = 0; certIdx < oidCount; certIdx++) {
					// Keys are numbered from 1, so the key ending in 1 fills cert_oid[0]. A
					// missing key leaves a null entry.
					cert_oid[certIdx] = prop.getProperty(oidKeyPrefix
							+ decodeString(15, -14514, 281)
							+ (certIdx + 1));
				}
			}
			in.close();
		} catch (IOException e) {
			IniSafeLog.error(e.toString(), e);
		}
	}

	/**
	 * Appends user certificates found under every search directory, walking each one by which
	 * marker its path contains. The first marker is tested first, so a path holding both markers
	 * takes that walk.
	 */
	public void loadAllUserCert() {
		ArrayList pathList = getSearchDirs();
		String pathSeparator = System.getProperty(decodeString(2, -14570, 279));

		// The counter is shared across all directories and rises only when a certificate is added,
		// so indices run 0..n-1 without gaps.
		int index = 0;
		for (int dirIdx = 0; dirIdx < pathList.size(); dirIdx++) {
			String path = (String) pathList.get(dirIdx);

			if (path.indexOf(decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc722, 355)) != -1) {
				for (int subIdx = 0; subIdx < subDirNames.length; subIdx++) {
					// For each name in subDirNames, the walk goes dir/name/fixed part/<user>/ and
					// keeps the files accepted by PUBLIC_CERT_FILTER.
					path = (String) pathList.get(dirIdx) + pathSeparator
							+ subDirNames[subIdx] + pathSeparator
							+ decodeString(keySeed & 0x3f, -14553, 95);

					if (new File(path).isDirectory() && new File(path).exists()) {
						File users[] = new File(path).listFiles();

						for (int i = 0; i < users.length; i++) {
							if (users[i].isDirectory()) {
								File[] certs = users[i]
										.listFiles(PUBLIC_CERT_FILTER);
								for (int certIdx = 0; certIdx < certs.length; certIdx++) {
									String tempPath = certs[certIdx]
											.getAbsolutePath();

									// A file is kept only if its absolute path contains one of two
									// fixed markers past position 0.
									if (tempPath.indexOf(decodeString(keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc701, 349)) > 0
											|| tempPath.indexOf(decodeString(keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc721, 191)) > 0) {
										certList.add(buildCertInfo(index,
												tempPath));
										index++;
									} else {
										continue;
									}
								}
							}
						}
					}
				}
			} else if (path.indexOf(decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc720,
					((keySeed & 0x3f) | 0xffffc720) & 0x1a)) != -1) {
				// Second walk: for each child, child/fixed part/<entry>/ is searched for accepted
				// files, using the same two-marker test.
				File currentDir = new File(path);
				File users[] = new File(path).listFiles();

				for (int i = 0; i < users.length; i++) {
					String usePath = users[i].getAbsolutePath() + pathSeparator
							+ decodeString(keySeed & 0x3f, -14553, 95);

					currentDir = new File(usePath);
					if (currentDir.isDirectory()) {
						File[] workList = currentDir.listFiles();
						for (int listIdx = 0; listIdx < workList.length; listIdx++) {
							File[] certs = workList[listIdx]
									.listFiles(PUBLIC_CERT_FILTER);

							for (int certIdx = 0; certIdx < certs.length; certIdx++) {
								String tempPath = certs[certIdx]
										.getAbsolutePath();

								if (tempPath.indexOf(decodeString(keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc701, 349)) > 0
										|| tempPath.indexOf(decodeString(
												keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc721, 191)) > 0) {
									certList
											.add(buildCertInfo(index, tempPath));
									index++;
								} else {
									continue;
								}
							}

						}
					}
				}
			} else {
				path = (String) pathList.get(dirIdx)
						+ decodeString(keySeed & 0x3a, -14553, 116);
				continue;
			}

		}
	}

	/**
	 * Appends CA certificates from every search directory, taking accepted files in each immediate
	 * subdirectory with no marker test on the file path.
	 */
	public void loadCACert() {
		int index = 0;
		ArrayList pathList = getSearchDirs();

		for (int dirIdx = 0; dirIdx < pathList.size(); dirIdx++) {
			String path = (String) pathList.get(dirIdx);

			if (new File(path).isDirectory()) {
				if (path.indexOf(decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc722, 355)) != -1) {
					File users[] = new File(path).listFiles();

					for (int i = 0; i < users.length; i++) {
						if (users[i].isDirectory()) {
							File[] certs = users[i]
									.listFiles(PUBLIC_CERT_FILTER);

							for (int certIdx = 0; certIdx < certs.length; certIdx++) {
								String tempPath = certs[certIdx]
										.getAbsolutePath();

								caCertList.add(buildCertInfo(index, tempPath));
								index++;
							}
						}
					}
				} else if (path.indexOf(decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc720,
						((keySeed & 0x3f) | 0xffffc720) & 0x1a)) != -1) {

					if (new File(path).isDirectory()) {
						File users[] = new File(path).listFiles();

						for (int i = 0; i < users.length; i++) {
							if (users[i].isDirectory()) {
								File[] certs = users[i]
										.listFiles(PUBLIC_CERT_FILTER);

								for (int certIdx = 0; certIdx < certs.length; certIdx++) {
									String tempPath = certs[certIdx]
											.getAbsolutePath();
									caCertList.add(buildCertInfo(index,
											tempPath));
									index++;
								}
							}
						}
					}

				} else {
					path = (String) pathList.get(dirIdx)
							+ decodeString(keySeed & 0x3a, -14553, 116);
					continue;
				}

			}

		}
	}

	/**
	 * Replaces certList with user certificates found under dirPath, using the same two walks as
	 * loadAllUserCert but rooted at one directory.
	 */
	public void loadUserCert(String dirPath) {
		certList.clear();

		int index = 0;
		String pathSeparator = System.getProperty(decodeString(2, -14570, 279));

		for (int dirIdx = 0; dirIdx < subDirNames.length; dirIdx++) {
			String path = dirPath + pathSeparator
					+ decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc722, 355)
					+ pathSeparator + subDirNames[dirIdx] + pathSeparator
					+ decodeString(keySeed & 0x3f, -14553, 95);
			if (new File(path).exists() && new File(path).isDirectory()) {
				File users[] = new File(path).listFiles();

				for (int userIdx = 0; userIdx < users.length; userIdx++) {
					if (users[userIdx].isDirectory()) {
						File[] certs = users[userIdx]
								.listFiles(PUBLIC_CERT_FILTER);

						for (int i = 0; i < certs.length; i++) {
							String tempPath = certs[i].getAbsolutePath();

							if (tempPath.indexOf(decodeString(keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc701, 349)) > 0) {
								certList.add(buildCertInfo(index, tempPath));

							} else if (tempPath
									.indexOf(decodeString(keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc721, 191)) > 0) {
								certList.add(buildCertInfo(index, tempPath));
							}
							// The counter rises for every accepted file, even those not added, so
							// indices can have gaps. With three files where only the second lacks
							// both markers, the entries get 0 and 2.
							index++;
						}
					}
				}
			}
		}

		// Second walk: each user directory here gets a fixed child whose entries are then searched
		// for accepted files; the counter continues from the first walk.
		String path = dirPath + decodeString(keySeed & 0x3f, (keySeed & 0x3f) | 0xffffc720,
				((keySeed & 0x3f) | 0xffffc720) & 0x1a)
				+ pathSeparator + decodeString(9, -14541, 361);
		if (new File(path).exists() && new File(path).isDirectory()) {
			File users[] = new File(path).listFiles();

			for (int userIdx = 0; userIdx < users.length; userIdx++) {
				if (users[userIdx].isDirectory()) {
					String tempPath = users[userIdx].getAbsolutePath()
							+ pathSeparator + decodeString(keySeed & 0x3f, -14553, 95);
					File temp = new File(tempPath);

					File[] certs = temp.listFiles();
					for (int certIdx = 0; certIdx < certs.length; certIdx++) {

						File[] realCerts = certs[certIdx]
								.listFiles(PUBLIC_CERT_FILTER);
						for (int i = 0; i < realCerts.length; i++) {
							tempPath = realCerts[i].getAbsolutePath();

							if (tempPath
									.indexOf(decodeString(keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc701, 349)) > 0) {
								certList.add(buildCertInfo(index, tempPath));

							} else if (tempPath
									.indexOf(decodeString(keySeed & 0x3a, (keySeed & 0x3a) | 0xffffc721, 191)) > 0) {
								certList.add(buildCertInfo(index, tempPath));
							}
							index++;
						}
					}

				}
			}
		}
	}
}
