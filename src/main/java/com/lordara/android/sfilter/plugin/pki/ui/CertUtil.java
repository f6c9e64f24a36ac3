/*
 * Static helpers for certificate screens and storage. Certificates are classified from their
 * certificatePolicies extension by Korean OID prefix or GPKI class, and their policies are turned
 * into display strings through an OID.ini table loaded once when the class is initialised. Other
 * helpers shorten issuer and subject names, and compare or wipe password char arrays.
 * storeX509EntrySet with a raw key encrypts it and delegates to the overload that chooses a
 * directory from the same classification, confines every built path with checkInside, and writes
 * the certificate and key files.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.os.Environment;
import android.widget.EditText;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertKeyUsage;
import com.lordara.android.sfilter.util.IOUtils;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Name;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CertUtil {
	/**
	 * Maps policy OIDs to display strings. It stays empty if OID.ini cannot be read, and
	 * getKRPolicyString then falls back to its default text.
	 */
	static final Properties oidProperties = new INIProperties();
	
	static {
		try {
			InputStream in = CertUtil.class.getResourceAsStream("OID.ini");
			oidProperties.load(in);
			in.close();
		} catch (Exception ex) {
			Logger.error("CertManagerView", "init", "error oid", ex);
		}
	}

	/**
	 * Zeroes the array returned by getRealText; a plain EditText is left untouched.
	 */
	public static void clear(EditText edt) {
		if (edt instanceof SecureEditText) {
			char[] b = ((SecureEditText) edt).getRealText();
			if (b == null) {
				return;
			}
			for (int i = 0; i < b.length; i++) {
				b[i] = 0x00;
			}
		}
	}

	/**
	 * Returns 1 or 2 for the first policy OID under the matching prefix. It returns 0 when nothing
	 * matches, or when the extension is missing or cannot be parsed, because every exception is
	 * swallowed.
	 */
	public static int getGPKIClass(X509Certificate cert) {
		byte[] encodedCPValue = cert.getExtensionValue("2.5.29.32");
		try {
			CertificatePolicies cp = new CertificatePolicies(encodedCPValue);
			for (Enumeration e = cp.elements(); e.hasMoreElements();) {
				PolicyInfo pinfo = (PolicyInfo) e.nextElement();
				String oid = pinfo.getPolicyID().getName().trim();
				if (oid == null)
					continue;
				if (oid.startsWith("1.2.410.100001.2.1."))
					return 1;
				if (oid.startsWith("1.2.410.100001.2.2."))
					return 2;
			}
		} catch (Exception ex) {
		}
		return 0;
	}

	/**
	 * Falls back to the full issuer DN string when the DN is not a Name or has no O attribute.
	 */
	public static String getIssuerO(X509Certificate cert) {
		String name = cert.getIssuerDN().toString();
		try {
			name = ((Name) cert.getIssuerDN()).get("O")[0];
		} catch (Exception ex) {
		}
		return name;
	}

	/**
	 * Only the first policy is looked up, because the loop breaks after it. An unmapped OID, a
	 * missing extension or a parse error all give 일반인증서.
	 */
	public static String getKRPolicyString(X509Certificate cert) {
		String retString = null;
		byte[] encodedCPValue = cert.getExtensionValue("2.5.29.32");
		try {
			CertificatePolicies cp = new CertificatePolicies(encodedCPValue);
			for (Enumeration e = cp.elements(); e.hasMoreElements();) {
				PolicyInfo pinfo = (PolicyInfo) e.nextElement();
				String oid = pinfo.getPolicyID().getName().trim();
				if (oid == null)
					continue;
				retString = oidProperties.getProperty(oid);
				break;
			}
		} catch (Exception ex) {
			retString = null;
		}
		if (retString == null)
			retString = "일반인증서";
		return retString;
	}

	/**
	 * For the default policy it returns [issuer CN, "", 일반인증서]. Otherwise it splits the mapped
	 * string on spaces and drops the first four characters of the first word, so "abcdX Y" gives
	 * ["X", "Y"]. A first word shorter than four characters makes substring throw.
	 */
	public static String[] getKRPolicyStringArray(X509Certificate cert) {
		String policy = getKRPolicyString(cert);
		String[] retString = null;
		if ("일반인증서".equals(policy)) {
			String cn = "";
			try {
				cn = ((Name) cert.getIssuerDN()).get("CN")[0];
			} catch (Exception ex) {}
			
			retString = new String[]{cn, "", "일반인증서"};
		} else if (policy == null) {
			retString = new String[]{"", "", ""};
		} else {
			retString = policy.split(" ");
			retString[0] = retString[0].substring(4);
		}
		return retString;
	}

	public static String getNPKIParentPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Returns the subject CN cut after its first ')' when that character sits past index 1, so
	 * "Ab(12)xyz" gives "Ab(12)". It falls back to the full DN string on failure.
	 */
	public static String getSimpleSubjectDN(X509Certificate cert) {
		String name = cert.getSubjectDN().toString();
		try {
			name = ((Name) cert.getSubjectDN()).get("CN")[0];
			if (name.indexOf(")") > 1) {
				name = name.substring(0, name.indexOf(")") + 1);
			}

		} catch (Exception ex) {
		}
		return name;
	}

	/**
	 * True for null, empty or all-space input; only ' ' counts as blank, not tabs.
	 */
	public static boolean isEmpty(char[] b) {
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				if (b[i] != ' ')
					return false;
			}
			return true;
		} else {
			return true;
		}
	}

	public static boolean isKROID(X509Certificate cert) {
		boolean bKRId = false;
		byte[] encodedCPValue = cert.getExtensionValue("2.5.29.32");
		try {
			CertificatePolicies cp = new CertificatePolicies(encodedCPValue);
			for (Enumeration e = cp.elements(); e.hasMoreElements();) {
				PolicyInfo pinfo = (PolicyInfo) e.nextElement();
				String oid = pinfo.getPolicyID().getName().trim();
				if (oid == null)
					continue;
				if (oid.startsWith("1.2.410.2")) {
					return true;
				}
			}
		} catch (Exception ex) {
		}
		return bKRId;
	}

	/**
	 * False if either array is null or empty. Otherwise it is true only when the lengths and every
	 * character match, and it stops at the first difference.
	 */
	public static boolean isNotEmptyAndEqual(char[] p, char[] p2) {
		if (p == null) {
			return false;
		}
		if (p2 == null) {
			return false;
		}
		if (p.length == 0) {
			return false;
		}
		if (p2.length == 0) {
			return false;
		}
		if (p.length != p2.length) {
			return false;
		}
		for (int i = 0; i < p.length; i++) {
			if (p[i] != p2[i]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The directory depends on the policy. Korean OIDs go to NPKI/<issuer O>/USER/<subject DN>,
	 * GPKI classes to GPKI/certificate/class<n>, and everything else to PPKI/Lordara/<issuer
	 * CN>/USER/<subject DN>.
	 */
	public static void storeX509EntrySet(X509Certificate cert, EncryptedPrivateKeyInfo epki) 
	throws CertificateEncodingException, IOException, ASN1Exception {
		// Computed before the branch because it chooses the directory here and the GPKI file
		// naming later.
		int gpkiClass = getGPKIClass(cert);
		String basePath = null;
		
		boolean isKey = false;
		if (isKROID(cert)) {
			// names of attributes (O, CN) have no OID here (blank OID dictionary): by OID
			String orgName = ((Name)cert.getIssuerDN()).get("2.5.4.10")[0];
			String rootPath = getNPKIParentPath() + "/NPKI";
			String userPath = rootPath + "/" + orgName + "/USER";
			// The issuer O and subject DN come from the certificate, so each built segment must
			// stay below its parent or an IOException aborts the save.
			checkInside(rootPath, userPath);
			basePath = userPath + "/" + cert.getSubjectDN().getName();
			checkInside(userPath, basePath);
		} else {
			if (gpkiClass != 0) {
				basePath = getNPKIParentPath() + "/GPKI/certificate/" + "class" + gpkiClass;
			} else {
				String orgName = ((Name)cert.getIssuerDN()).get("2.5.4.3")[0];
				String rootPath = getNPKIParentPath() + "/PPKI/Lordara";
				String userPath = rootPath + "/" + orgName + "/USER";
				checkInside(rootPath, userPath);
				basePath = userPath + "/" + cert.getSubjectDN().getName();
				checkInside(userPath, basePath);
			}
		}
		// An exact key-usage match for 4 selects the env/km file names; anything else selects the
		// sig/sign names.
		CertKeyUsage usage = new CertKeyUsage(cert);
		if (usage.isExactMatch(4)) {
			isKey = true;
		} else {
			isKey = false;
		}
		Logger.debug("CertificateManager", "save", "IsKM:" + isKey + ", Path:" + basePath);
		// Creates any missing directories. The FileOutputStreams below truncate any existing files
		// of the same names.
		new File(basePath).mkdirs();
		
		// GPKI files are named after the subject CN plus a suffix. They are path-checked because
		// the CN comes from the certificate, and the method returns before the NPKI naming below.
		if (gpkiClass != 0) {
			FileOutputStream out = null,
			out2 = null;
			try {
				String certFileName = "";
				String keyFileName = "";
				if (isKey == false) {
					certFileName = "_sig.cer";
					keyFileName = "_sig.key"; 
				} else {
					certFileName = "_env.cer";
					keyFileName = "_env.key"; 
				}
				String certFilePath = basePath + "/" + ((Name)cert.getSubjectDN()).get("2.5.4.3")[0] + certFileName;
				String keyFilePath = basePath + "/" + ((Name)cert.getSubjectDN()).get("2.5.4.3")[0] + keyFileName;
				checkInside(basePath, certFilePath);
				checkInside(basePath, keyFilePath);
				out = new FileOutputStream(certFilePath);
				out.write(cert.getEncoded());
				out.flush();

				out2 = new FileOutputStream(keyFilePath);
				out2.write(epki.getEncoded());
				out2.flush();
			} finally {
				IOUtils.closeQuietly(out);
				IOUtils.closeQuietly(out2);
			}
			
			return;
		}
		

		// NPKI - 지금은 둘다 NPKI로 저장한다
		FileOutputStream out = null,
		out2 = null;
		try {
			String certFileName = "";
			String keyFileName = "";
			if (isKey == false) {
				certFileName = "/signCert.der";
				keyFileName = "/signPri.key"; 
			} else {
				certFileName = "/kmCert.der";
				keyFileName = "/kmPri.key"; 
			}
			// Fixed file names under basePath.
			out = new FileOutputStream(basePath + certFileName);
			out.write(cert.getEncoded());
			out.flush();

			out2 = new FileOutputStream(basePath + keyFileName);
			out2.write(epki.getEncoded());
			out2.flush();
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(out2);
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The target
	 * must lie strictly below root, so a path equal to root is rejected. For example, root
	 * /sd/NPKI with path /sd/NPKI/../x resolves to /sd/x and throws.
	 */
	private static void checkInside(String root, String path) throws IOException {
		String rootPath = new File(root).getCanonicalPath();
		String targetPath = new File(path).getCanonicalPath();
		if (!targetPath.startsWith(rootPath + File.separator)) {
			throw new IOException("Path is outside of " + root + ": " + path);
		}
	}
	
	/**
	 * Encrypts the key with a password-based scheme using a fresh 8-byte salt and 2048 iterations.
	 * The salt comes from the Lordara provider's random, or the platform's when it is not registered.
	 */
	public static void storeX509EntrySet(X509Certificate cert, PrivateKey pk, char[] pwd) 
	throws CertificateEncodingException, IOException, ASN1Exception, NoSuchAlgorithmException, NoSuchProviderException, InvalidParameterSpecException, InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, CloneNotSupportedException {
		// Wraps the raw key so it can be encrypted under the PBE algorithm named by algInfo.
		PrivateKeyInfo pki = new PrivateKeyInfo(pk);
		
		PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
		
		AlgorithmID algInfo = new AlgorithmID("1.2.410.200004.1.15"); 
		AlgorithmParameters parameters = AlgorithmParameters.getInstance("PBE");
		SecureRandom rnd;
		try {
			rnd = SecureRandom.getInstance("FIPS186-2Appendix3", "Lordara");
		} catch (NoSuchProviderException e) {
			// the provider named "Lordara" has a blank (hidden) name here and is never found
			rnd = new SecureRandom();
		}
		byte[] salt = new byte[8];
		rnd.nextBytes(salt);
		parameters.init(new PBEParameterSpec(salt, 2048));
		// Salt and iteration count are encoded into algInfo before encryption, so they are stored
		// with the encrypted key.
		algInfo.setParameter(parameters.getEncoded());
		
		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(pki, pbeKeySpec, algInfo);
		// The other overload chooses the path and writes both files.
		storeX509EntrySet(cert, epki);
	}
}
