package com.lordara.xsafe.iniplugin;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.util.Base64Util;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.pki.pkcs10.CertificationRequest;
import com.lordara.pki.util.Hex;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.PKICMP;
import com.lordara.pkix.cmp.client.PKICMP_SignGate;
import com.lordara.pkix.cmp.client.PKICMP_SignKorea;
import com.lordara.pkix.cmp.client.PKICMP_YesSign;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.rsa.RSAKeyPairGenerator;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.cert.INIXSAFEProtocolException;
import com.lordara.x509.X509CertImpl;
import com.lordara.xsafe.util.mlog.IniSafeLog;
import com.lordara.core.x509.x509CertificateInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Arrays;

/**
 * 실제 INISAFE로 PKI처리가 이루어지는 클래스입니다.<br>
 * 인증서 요청, 키 생성 등이 이루어 집니다.
 */
public class INIPluginCertHandler
{
	/**
	 * CORSSCERT takes the YESSIGN paths everywhere. INITECHCA has no type-based issue or update
	 * path; it is issued through IssueCertificate_Lordara, which takes the CA name as a string.
	 */
	public static final int YESSIGN = 1;
	public static final int CORSSCERT = 2;
	public static final int SIGNKOREA = 3;
	public static final int INITECHCA = 4;
	public static final int SIGNGATE = 5;

	// encoded string table read by decodeString
	private static final short[] cipherTable = {5, -55, -80, 103, -828, -845, -798, -869, -870, -828, -830, -812, -794, -862,
			-841, -830, -817, -825, -831, -822, -826, -847, -813, -822, -822, -840, -842, -796, -850, -826, -835, -840,
			-828, -824, -774, -817, -828, -829, -832, -823, -834, -813, -828, -815, -887, -810, -870, -828, -830, -812,
			-794, -862, -841, -830, -817, -825, -831, -822, -826, -847, -813, -822, -822, -840, -842, -796, -850, -826,
			-835, -758, -829, -880, -826, -838, -810, -826, -814, -841, -762, -837, -819, -837, -826, -822, -826, -818,
			-826, -835, -793, -864, -831, -815, -824, -813, -828, -815, -887, -822, -855, -816, -825, -847, -813, -794,
			-862, -841, -830, -817, -825, -831, -822, -826, -847, -813, -822, -816, -850, -826, -835, -793, -864, -831,
			-815, -824, -771, -829, -880, -829, -829, -829, -829, -829, -823, -829, -829, -829, -829, -829, -829, -815,
			-897, -837, -817, -843, -835, -819, -832, -813, -827, -803, -854, -848, -765, -802, -865, -823, -839, -813,
			-826, -833, -791, -826, -815, -913, -826, -814, -841, -781, -862, -841, -830, -770, -802, -248, -960, -7408,
			-11556, 16420, 3271, -11231, -11772, 20680, -7832, -3176, -12984, 20519, -3803, -19226, -802, -813, -828,
			-815, -887, -810, -870, -828, -830, -812, -794, -862, -841, -830, -817, -825, -831, -822, -826, -847, -813,
			-822, -816, -850, -826, -835, -789, -854, -847, -813, -767, -829, -880, -833, -823, -839, -813, -826, -833,
			-851, -800, -826, -818, -826, -835, -821, -822, -847, -813, -794, -826, -825, -833, -835, -831, -808, -842,
			-828, -818, -826, -835, -832, -759, -892, -815, -840, -820, -828, -845, -798, -869, -870, -828, -830, -812,
			-794, -862, -841, -830, -817, -825, -831, -822, -826, -847, -813, -822, -816, -850, -826, -835, -793, -864,
			-831, -815, -824, -828, -845, -798, -887, -822, -855, -816, -825, -847, -813, -794, -862, -841, -830, -817,
			-825, -831, -822, -826, -847, -813, -822, -816, -850, -826, -835, -789, -854, -847, -813, -767, -829, -880,
			-828, -845, -798, -869, -870, -828, -830, -812, -794, -862, -841, -830, -817, -825, -831, -822, -826, -847,
			-813, -822, -816, -850, -826, -835, -789, -854, -847, -813, -826, -814, -841, -760, -886, -835, -826, -820,
			-815, -913, -826, -814, -841, -783, -869, -817, -796, -862, -841, -830, -770, -802, -875, -825, -832, -828,
			-780, -862, -841, -830, -813, -828, -815, -887, -810, -870, -828, -830, -812, -794, -862, -841, -830, -817,
			-825, -831, -822, -826, -847, -813, -822, -816, -850, -826, -835, -793, -864, -831, -815, -824, -771, -829,
			-880, -850, -826, -835, -793, -864, -831, -815, -824, -828, -845, -798, -887, -822, -855, -816, -825, -847,
			-813, -794, -862, -841, -830, -817, -825, -831, -822, -826, -847, -813, -822, -822, -840, -842, -796, -850,
			-826, -835, -758, -829, -880, -828, -845, -798, -887, -822, -855, -816, -825, -847, -813, -794, -862, -841,
			-830, -817, -825, -831, -822, -826, -847, -813, -822, -816, -850, -826, -835, -793, -864, -831, -815, -824,
			-771, -829, -880, -857, -857, -821, -844, -811, -845, -835, -754, -861, -862, -815, -829, -827, -841, -815,
			-837, -817, -830, -842, -760, -859, -830, -823, -826, -819, -817, -861, -862, -825, -820, -839, -811, -840,
			-751, -866, -863, -831, -821, -842, -760, -859, -830, -823, -826, -823, -820, -844, -780, -842, -827, -812,
			13536, 2448, -18468, 16597, -18253, 20680, -7832, -3176, -12984, 15367, -912, -2011, -15756, 15283, 4352,
			-11167, 3100, 15, 3249, -856, -20614, -816, -830, -826, -814, -841, -781, -862, -841, -830, -770, -802,
			-833, -823, -839, -813, -826, -833, -823, -826, -817, -826, -846, -850, -826, -835, -815, -897, -837, -817,
			-843, -835, -819, -832, -813, -827, -803, -854, -848, -765, -808, -842, -828, -818, -826, -835, -785, -826,
			-814, -833, -818, -839, -836, -824, -763, -840, -852, -825, -825, -814, -875, -826, -762, -881, -791, -819,
			-839, -872, -800, -797, -842, -830, -810, -818, -826, -835, -798, -862, -819, -769, -889, -822, -848, -818,
			-826, -835, -785, -862, -841, -830, -758, -882, -829, -841, -858, -811, -831, -829, -810, -850, -826, -835,
			-813, -828, -815, -887, -822, -855, -816, -825, -847, -813, -794, -862, -841, -830, -817, -825, -831, -822,
			-826, -847, -813, -822, -816, -850, -826, -835, -789, -854, -847, -813, -767, -829, -880, -825, -832, -824,
			-838, -824, -824, -826, -831, -828, -830, -830, -827, -833, -817, -831, -825, -831, -825, -835, -76, -4548,
			2140, -14748, 14234, 3962, -20680, -863, -826, 13696, 4481, -856, -20614, -822, -855, -826, -821, -802,
			-815, -913, -826, -814, -841, -789, -862, -786, -862, -841, -830, -770, -802, -1377, 1349, -16960, 16584,
			2775, -6915, -15756, 15283, 4352, -11167, 3100, 15, 3249, -856, -20614, -821, -823, -843, -813, -828, -815,
			-887, -822, -855, -816, -825, -847, -813, -794, -862, -841, -830, -817, -825, -831, -822, -826, -847, -813,
			-822, -822, -840, -842, -796, -850, -826, -835, -758, -829, -880, -838, -831, -774, -817, -828, -858, -814,
			-841, -828, -828, -828, -828, -828, -828, -828, -843, -825, -832, -828, -780, -862, -841, -830, -828, -835,
			-818, -832, -827, -836, -817, -835, -828, -821, -831, -830, -834, -815, -897, -837, -817, -843, -835, -819,
			-832, -813, -827, -797, -869, -817, -804, -854, -848, -765, -802, -859, -830, -823, -826, -815, -876, -823,
			-820, -844, -794, -827, -812, -873, -852, -842, -828, -810, -834, -826, -759, -854, -802};

	/**
	 * Every decodeString call takes its arguments from this value, and caName, osNameList and
	 * caList are built from it once, at class initialisation. It must stay declared above them:
	 * static initialisers run in textual order, so a later declaration would still read 0 there.
	 * Changing it changes every decoded string. The int parameters named seed in the overloads
	 * shadow it and only reach KeyPadCipher.getCharsByModeUnchecked.
	 */
	private static int seed = 28;

	/**
	 * keyEntryAlias and keyEntryPass name the key store entry. The issue methods pass it to
	 * requestIR and then read it back with getUserCert and getEncUserPrivateKey, so all these
	 * calls must use the same pair. The setters replace them per instance. The static update
	 * methods rebuild the same three values locally, so the setters do not reach them.
	 */
	private String keyEntryAlias = decodeString(3, 53, -13973);
	private String keyEntryPass = decodeString(seed >>> 2, -cipherTable[124], -14005);
	private String keyEntryUser;

	/**
	 * Indexed by type - 1, so entry order must match YESSIGN = 1 through SIGNGATE = 5. A type
	 * outside 1..5 throws ArrayIndexOutOfBoundsException wherever caName[type - 1] is read, the
	 * error-message builders included. With seed 28, seed & 0x2A is 8, so the first three entries
	 * are 9 chars each.
	 */
	public static final String caName[] =
	{
		decodeString(seed & 0x2A, (seed & 0x2A) | 0xF5, -14009),
		decodeString(seed & 0x2A, (seed & 0x2A) | 0x23, seed | 0xFFFFC941),
		decodeString(seed & 0x2A, (seed & 0x2A) | 0x2F1, -14003),
		decodeString(seed & 0x2A, 692, -13961),
		decodeString(9, 616, -14003)
	};
	public static final String osNameList[] =
	{
		decodeString(cipherTable[0] + 1, 245, -13975),
		decodeString(2, 292, -13965),
		decodeString(seed & 7, (seed & 7) | 0x25B, -13964),
		decodeString(3, seed | 0x41, -13973)
	};
	public final static String windowBaseCertDir = "C:/Program Files/NPKI";
	public final static String linuxBaseCertDir = "/NPKI";
	public final static String macBaseCertDir = "/Library/Preferences/NPKI";

	public final static String certFileName = "signCert.der";
	public final static String certKeyFileName = "signPri.key";

	public static final String caList[] =
	{
		decodeString(3, -cipherTable[34], -13963),
		decodeString(cipherTable[0] + 1, 603, -14009),
		decodeString(seed & 0x2A, (seed & 0x2A) | 0x1D7, seed | 0xFFFFC961),
		decodeString(3, seed | 0x2E0, -13963),
		decodeString(cipherTable[0] + 1, 273, -13966),
		decodeString(seed & 0x2A, 438, -13971),
		decodeString(seed & 0x2A, 199, -13972)
	};
	public static INISAFEXSAFE xsafe_logger = new INISAFEXSAFE();
	
	public INIPluginCertHandler()
	{
		// With seed 28 this is 12, giving a 13-char string read from offset 12 | 0x2C3 = 719. The
		// update methods rebuild the identical value as issuerTempPasswd.
		int userLength = seed & 0x2F;
		keyEntryUser = decodeString(userLength, userLength | 0x2C3, -13937);
	}

	/**
	 * Steps must run in this order. initKeyStore receives the existing files, oldPasswd and the
	 * entry name and password used by every later call. requestPreKUR and requestKUR follow. Only
	 * then are the signing cert, the Km cert and both private keys read, the keys for newPasswd.
	 * Failures are returned in the result, never thrown.
	 */
	private static CMPResult updateSignGateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2,
		char[] oldPasswd, char[] newPasswd, int type)
	{
		IniSafeLog.debug(decodeString(seed + 5, (seed + 5) | 0x9E, -13948));
		CMPResult certUpdateResult = new CMPResult();

		try
		{
			// Same decodeString arguments as keyEntryPass, keyEntryUser and keyEntryAlias; this
			// method is static and cannot read those fields.
			String userTempPasswd = decodeString(seed >>> 2, -cipherTable[124], -14005);
			String issuerTempPasswd = decodeString(seed & 0x2F, (seed & 0x2F) | 0x2C3, -13937);
			String userTempPasswdType = decodeString(3, 53, -13973);
			// Decoded prefix, ip, a one-char decoded separator, then port. Every type-based path
			// builds the URL the same way.
			String url = decodeString(cipherTable[0], 58, seed | 0xFFFFC941) + ip + decodeString(0, 719, -13946) + port;

			com.lordara.pkix.cmp.client.util.URI uri = new com.lordara.pkix.cmp.client.util.URI(url);

			PKICMP_SignGate sigate = new PKICMP_SignGate(1, uri);

			sigate.initKeyStore(
				caName[type - 1],
				ref_num,
				auth_code,
				certFile,
				keyFile,
				hint1,
				hint2,
				oldPasswd,
				userTempPasswdType,
				userTempPasswd);

			sigate.requestPreKUR(userTempPasswdType, userTempPasswd);
			// The last argument is 2 here and in the SIGNGATE issue path, and 1 for YESSIGN and
			// SIGNKOREA. Only the paths passing 2 read an encryption cert and a second private key
			// afterwards.
			sigate.requestKUR(userTempPasswdType, userTempPasswd, issuerTempPasswd, 2);

			byte[] clientCert = sigate.getUserCert(userTempPasswdType);
			IniSafeLog.debug(decodeString(9, 290, -14005) + Hex.dumpHex(clientCert));
			certUpdateResult.setUserCert(clientCert);
			
			byte[] clientEncCert = sigate.getUserEncCert(userTempPasswdType);
			IniSafeLog.debug(decodeString(13, 121, -13933) + Hex.dumpHex(clientEncCert));
			certUpdateResult.setUserKmCert(clientEncCert);

			byte[] clientKey;
			clientKey = sigate.getEncUserPrivateKey(userTempPasswdType, userTempPasswd, newPasswd);
			certUpdateResult.setEncPrivateKey(clientKey);

			clientKey = sigate.getEncUserEncPrivateKey(userTempPasswdType, userTempPasswd, newPasswd);
			certUpdateResult.setKmEncPrivateKey(clientKey);

			IniSafeLog.debug(decodeString(cipherTable[550], 108, 584));

			certUpdateResult.setSuccess(true);
			IniSafeLog.debug(decodeString(seed + 5, 562, -13933));
		}
		catch (CMPException e)
		{
			// CMPException is caught ahead of the general case so the server's guide message and
			// error, class and method codes reach the result. Other exceptions carry only
			// toString(). Callers must check isSuccess(), since neither case is thrown.
			certUpdateResult.setSuccess(false);
			certUpdateResult.setErrorMsg(e.getGuideMessage());
			certUpdateResult.setErrorCode(e.getErrorCode());
			certUpdateResult.setClassCode(e.getClassCode());
			certUpdateResult.setMethodCode(e.getMethodCode());
			certUpdateResult.setEx(e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			certUpdateResult.setSuccess(false);
			certUpdateResult.setErrorMsg(e.toString());
			certUpdateResult.setEx(e);
			e.printStackTrace();
		}

		return certUpdateResult;
	}

	/**
	 * Every caller passes the certificate path first and the key path second. So the parameter
	 * named keyFile receives the certificate path, reaches initKeyStore in that position, and is
	 * the path loadCertificateFromFile reads below.
	 */
	private static CMPResult updateYesSignCertificate(String ip, int port, String ref_num, String auth_code, String keyFile, String certFile,
		char[] oldPasswd, char[] newPasswd, int type)
	{
		IniSafeLog.debug(decodeString(seed + 4, 90, -13948));
		CMPResult certUpdateResult = new CMPResult();

		try
		{
			String userTempPasswd = decodeString(seed >>> 2, -cipherTable[124], -14005);
			String issuerTempPasswd = decodeString(seed & 0x2F, (seed & 0x2F) | 0x2C3, -13937);
			String userTempPasswdType = decodeString(3, 53, -13973);
			String url = decodeString(cipherTable[0], 58, seed | 0xFFFFC941) + ip + decodeString(0, 719, -13946) + port;

			com.lordara.pkix.cmp.client.util.URI uri = new com.lordara.pkix.cmp.client.util.URI(url);

			PKICMP_YesSign yessign = new PKICMP_YesSign(1, uri);

			yessign.initKeyStore(caName[type - 1], ref_num, auth_code, keyFile, certFile, oldPasswd, userTempPasswdType, userTempPasswd);

			yessign.requestPreKUR(userTempPasswdType, userTempPasswd);
			x509CertificateInfo.loadCertificateFromFile(keyFile);
			yessign.requestKUR(userTempPasswdType, userTempPasswd, issuerTempPasswd, 1);

			byte[] clientCert = yessign.getUserCert(userTempPasswdType);
			certUpdateResult.setUserCert(clientCert);
			IniSafeLog.debug(decodeString(9, 290, -14005) + clientCert);
			byte[] clientKey;

			clientKey = yessign.getEncUserPrivateKey(userTempPasswdType, userTempPasswd, newPasswd);
			certUpdateResult.setEncPrivateKey(clientKey);

			IniSafeLog.debug(decodeString(cipherTable[550], 108, 584));

			certUpdateResult.setSuccess(true);
			IniSafeLog.debug(decodeString(seed + 4, (seed + 4) | 0x18E, -13933));
		}
		catch (CMPException e)
		{
			certUpdateResult.setSuccess(false);
			certUpdateResult.setErrorMsg(e.getGuideMessage());
			certUpdateResult.setErrorCode(e.getErrorCode());
			certUpdateResult.setClassCode(e.getClassCode());
			certUpdateResult.setMethodCode(e.getMethodCode());
			certUpdateResult.setEx(e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			certUpdateResult.setSuccess(false);
			certUpdateResult.setErrorMsg(e.toString());
			certUpdateResult.setEx(e);
			e.printStackTrace();
		}

		return certUpdateResult;
	}

	/**
	 * <font color=red>*yessign 신규 발급 로직입니다.</font>
	 * @param ip 서버주소<br>
	 * @param port 서버포트
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param password 암호처리 전 비밀번호입니다.<br>
	 * @param type 인증서 종류 입니다.
	 * @return CMPResult 발급처리 결과 객체
	 */
	private CMPResult issueYesSignCertificate(String ip, int port, String ref_num, String auth_code, char[] password, int type)
	{
		IniSafeLog.debug(decodeString(seed + 3, 805, -13948));
		CMPResult certIssueResult = new CMPResult();

		try
		{
			String url = decodeString(cipherTable[0], 58, seed | 0xFFFFC941) + ip + decodeString(0, 719, -13946) + port;

			com.lordara.pkix.cmp.client.util.URI uri = new com.lordara.pkix.cmp.client.util.URI(url);

			PKICMP_YesSign yessign = new PKICMP_YesSign(1, uri);

			// requestGetCACert must precede requestIR, both with the same CA name, reference
			// number and authorization code. The key is handed back encrypted with the caller's
			// password.
			yessign.requestGetCACert(caName[type - 1], ref_num, auth_code);
			yessign.requestIR(keyEntryAlias, keyEntryPass, keyEntryUser, caName[type - 1], ref_num, auth_code, 1);

			byte[] clientCert = yessign.getUserCert(keyEntryAlias);
			certIssueResult.setUserCert(clientCert);

			IniSafeLog.debug(decodeString(11, 684, -13933) + Hex.dumpHex(clientCert));
			byte[] clientKey;

			clientKey = yessign.getEncUserPrivateKey(keyEntryAlias, keyEntryPass, password);
			IniSafeLog.debug(decodeString(cipherTable[550], 707, -13933) + Hex.dumpHex(clientKey));
			certIssueResult.setEncPrivateKey(clientKey);

			IniSafeLog.debug(decodeString(cipherTable[550], 108, 584));
			certIssueResult.setSuccess(true);
			IniSafeLog.debug(decodeString(seed - 1, -cipherTable[26], -13933));
		}
		catch (CMPException e)
		{
			certIssueResult.setSuccess(false);
			certIssueResult.setErrorMsg(e.getGuideMessage());
			certIssueResult.setErrorCode(e.getErrorCode());
			certIssueResult.setClassCode(e.getClassCode());
			certIssueResult.setMethodCode(e.getMethodCode());
			certIssueResult.setEx(e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			certIssueResult.setSuccess(false);
			certIssueResult.setErrorMsg(e.toString());
			certIssueResult.setEx(e);
			e.printStackTrace();
		}
		return certIssueResult;
	}

	// rebuilds a string from cipherTable: each char is derived from the previous one and the next table entry
	private static String decodeString(int lastIndex, int offset, int key)
	{
		// Rule: the result has lastIndex + 1 chars, so lastIndex must be at least 0. At -1 the
		// first store into chars[0] already fails. Char 0 is -13888 - key and reads no table
		// entry. Each later char k is the running value minus cipherTable[845 - offset + k] minus
		// 828. The int keeps running and only the stored char is cut to 16 bits. So offset 845
		// starts reading at entry 1, and 845 - offset + lastIndex must stay inside the table.
		// Entries are chained: editing one entry changes that char and every later char of each
		// string whose window covers it. The table must exist before the first call, which is why
		// cipherTable sits above seed and the static arrays.
		int length = lastIndex + 1;
		short[] table = cipherTable;
		int value = -13888 - key;
		int tableIndex = 845 - offset;
		int pos = -1;
		char[] chars = new char[length];
		int end = length - 1;
		if (table == null)
		{
			value = tableIndex - value - 828;
		}
		while (true)
		{
			pos++;
			chars[pos] = (char) value;
			tableIndex++;
			if (pos == end)
			{
				return new String(chars);
			}
			value = value - table[tableIndex] - 828;
		}
	}
	
	/**
	 * Only ReIssueCertificate uses this. For SIGNGATE it asks for key recovery (requestKRR)
	 * instead of a new issue. Every other type goes through IssueCertificate with no km profile,
	 * the same request as a first issue.
	 */
	private CMPResult issueCertificateByType(String ip, int port, String ref_num, String auth_code, char[] password, int type)
	{
		switch (type)
		{

			case SIGNGATE:
				return IssueCertificate_SignGate(ip, port, ref_num, auth_code, password, type, true); 
		}
		
		return IssueCertificate(ip, port, ref_num, auth_code, password, type, null);
	}

	/**
	 * Manual run of the IssueCertificate_Lordara path with size 1024. On success it prints the
	 * cert and the encrypted key.
	 */
	public static void main(String[] args) throws Exception
	{
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();
		String ip = decodeString(13, 35, -13937);
		int port = 8200;

		String ref_num = decodeString(seed & 7, 809, -13938);
		String auth_code = decodeString(19, 239, -14007);
		String password = decodeString(seed >>> 2, 50, -14001);
		String ca_name = decodeString(seed & 0x2A, (seed & 0x2A) | 0x111, -13961);

		INIPluginCertHandler x1 = new INIPluginCertHandler();
		CMPResult result = x1.IssueCertificate_Lordara(ip, port, ref_num, auth_code, password, ca_name, 1024);
		if (result.isSuccess())
		{

			X509CertImpl cert = new X509CertImpl(result.getUserCert());
			System.out.println(cert);
			System.out.println(Hex.dumpHex(result.getEncPrivateKey()));
		}
		else
		{
			result.getEx().printStackTrace();
		}
	}

	public CMPResult IssueCertificate(String ip, int port, String ref_num, String auth_code, String password, int type)
	{
		return IssueCertificate(ip, port, ref_num, auth_code, password, type, null);
	}

	public CMPResult IssueCertificate(String ip, int port, String ref_num, String auth_code, String password, int type, int seed)
	{
		return IssueCertificate(ip, port, ref_num, auth_code, password, type, null, seed);
	}

	public CMPResult IssueCertificate(String ip, int port, String ref_num, String auth_code, String password, int type, String kmCerProfile)
	{
		return IssueCertificate(ip, port, ref_num, auth_code, password.toCharArray(), type, kmCerProfile);
	}
	
	/**
	 * seed here is the parameter, not the static field. The finally block zeroes the decoded array
	 * once the delegate returns or throws, so nothing downstream may keep using it.
	 */
	public CMPResult IssueCertificate(String ip, int port, String ref_num, String auth_code, String password, int type, String kmCerProfile, int seed)
	{
		char[] passwd = null;

		try
		{
			passwd = KeyPadCipher.getCharsByModeUnchecked(password, seed);
			return IssueCertificate(ip, port, ref_num, auth_code, passwd, type, kmCerProfile);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			Arrays.fill(passwd, (char) 0);
		}
	}
	
	@Deprecated
	public CMPResult IssueCertificate(String ip, int port, String ref_num, String auth_code, String password, int type, String kmCerProfile,
		boolean optimize)
	{
		String passwd = null;

		passwd = KeyPadCipher.decryptIfNeededUnchecked(password, optimize);
		return IssueCertificate(ip, port, ref_num, auth_code, passwd, type, kmCerProfile);
	}

	@Deprecated
	public CMPResult IssueCertificate(String ip, int port, String ref_num, String auth_code, String password, int type, boolean optimize)
	{
		String passwd = null;

		passwd = KeyPadCipher.decryptIfNeededUnchecked(password, optimize);

		return IssueCertificate(ip, port, ref_num, auth_code, passwd, type);
	}

	/**
	 *
	 * <font color=red>* CCA 신규 발급 로직입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param password 암호처리 전 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult IssueCertificate(String ip, int port, String ref_num, String auth_code, char[] password, int type, String kmCerProfile )
	{
		try
		{
			// YESSIGN and CORSSCERT share one path. INITECHCA leaves the switch and throws with
			// caName[3] in the message. A type below 1 or above 5 throws
			// ArrayIndexOutOfBoundsException while that message is built. Either throwable leaves
			// unchanged through sneakyThrow, though none is declared.
			switch (type)
			{
				case YESSIGN:
				case CORSSCERT:
					return issueYesSignCertificate(ip, port, ref_num, auth_code, password, type);
				case SIGNKOREA:
					return IssueCertificate_SignKorea(ip, port, ref_num, auth_code, password, type);
				case SIGNGATE:
					return IssueCertificate_SignGate(ip, port, ref_num, auth_code, password, type, false);
			}

			throw new Exception(decodeString(18, 139, 0) + caName[type - 1] + decodeString(0, 753, -13929));
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}

	public CMPResult IssueCertificate_Lordara(String ip, int port, String ref_num, String auth_code, String password, String accreditedCA, int size)
	{
		return IssueCertificate_Lordara(ip, port, ref_num, auth_code, password.toCharArray(), accreditedCA, size );
	}

	@Deprecated
	public CMPResult IssueCertificate_Lordara(String ip, int port, String ref_num, String auth_code, String password, String accreditedCA, int size,
		boolean optimize )
	{
		return IssueCertificate_Lordara(ip, port, ref_num, auth_code, KeyPadCipher.decryptIfNeededUnchecked(password, optimize), accreditedCA, size );
	}

	
	public CMPResult IssueCertificate_Lordara(String ip, int port, String ref_num, String auth_code, String password, String accreditedCA, int size,
			int seed)
	{
		char[] passwd = null;

		try
		{
			passwd = KeyPadCipher.getCharsByModeUnchecked(password, seed);
			return IssueCertificate_Lordara(ip, port, ref_num, auth_code, passwd, accreditedCA, size);
		}
		finally
		{
			Arrays.fill(passwd, (char) 0);
		}
	}
	
	/**
	 * Registers the provider and switches its mode on every call. Unlike the type-based paths, the
	 * URL also gets a separator and accreditedCA, the client uses class code 2, and size goes to
	 * requestIR. There is only a general catch, so a CMP failure reports toString() and leaves the
	 * error, class and method codes unset.
	 */
	public CMPResult IssueCertificate_Lordara(String ip, int port, String ref_num, String auth_code, char[] password, String accreditedCA, int size )
	{
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();

		CMPResult certIssueResult = new CMPResult();
		int classCode = 2;

		try
		{
			String url = decodeString(cipherTable[0] + 1, -cipherTable[43], -13992) + ip + decodeString(0, 719, -13946) + port
				+ decodeString(0, 753, -13935) + accreditedCA;

			com.lordara.pkix.cmp.client.util.URI uri = new com.lordara.pkix.cmp.client.util.URI(url);

			PKICMP pkicmp = new PKICMP(classCode, uri);

			pkicmp.requestIR(keyEntryAlias, keyEntryPass, decodeString(9, 625, -13961), ref_num, auth_code, size);

			byte[] clientCert = pkicmp.getUserCert(keyEntryAlias);
			certIssueResult.setUserCert(clientCert);
			IniSafeLog.debug(decodeString(9, 290, -14005) + clientCert);

			byte[] clientKey;

			clientKey = pkicmp.getEncUserPrivateKey(keyEntryAlias, keyEntryPass, password);
			certIssueResult.setEncPrivateKey(clientKey);

			IniSafeLog.debug(decodeString(cipherTable[550], 108, 584));
			certIssueResult.setSuccess(true);
		}
		catch (Exception e)
		{
			certIssueResult.setSuccess(false);
			certIssueResult.setErrorMsg(e.toString());
			certIssueResult.setEx(e);
			e.printStackTrace();
		}
		return certIssueResult;
	}
	
	public CMPResult IssueCertificate_SignGate(String ip, int port, String ref_num, String auth_code, String password, int type, boolean isRecovery)
	{
		return IssueCertificate_SignGate(ip, port, ref_num, auth_code, password.toCharArray(), type, isRecovery );
	}
	
	/**
	 * <font color=red>*signgate 신규 발급 로직입니다.</font>
	 * @param ip 서버주소<br>
	 * @param port 서버포트
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param password 암호처리 전 비밀번호입니다.<br>
	 * @param type 인증서 종류 입니다.
	 * @param isRecovery true이면 키 복구 요청, false이면 신규 발급 요청
	 * @return CMPResult 발급처리 결과 객체
	 */
	public CMPResult IssueCertificate_SignGate(String ip, int port, String ref_num, String auth_code, char[] password, int type, boolean isRecovery)
	{
		IniSafeLog.debug(decodeString(seed + 4, 657, -13948));
		CMPResult certIssueResult = new CMPResult();

		try
		{
			String url = decodeString(cipherTable[0], 58, seed | 0xFFFFC941) + ip + decodeString(0, 719, -13946) + port; 

			com.lordara.pkix.cmp.client.util.URI uri = new com.lordara.pkix.cmp.client.util.URI(url);

			PKICMP_SignGate sigate = new PKICMP_SignGate(1, uri);

			sigate.requestGetCACert(caName[type - 1], ref_num, auth_code);
			
			// issueCertificateByType passes true and IssueCertificate passes false. Both requests
			// leave the result under keyEntryAlias, so the reads below are shared.
			if(isRecovery)
			{
				sigate.requestKRR(keyEntryAlias, keyEntryPass, keyEntryUser,  caName[type - 1], ref_num, auth_code, 2);
			}
			else
			{
				sigate.requestIR(keyEntryAlias, keyEntryPass, keyEntryUser,  caName[type - 1], ref_num, auth_code, 2);
			}

			byte[] clientCert = sigate.getUserCert(keyEntryAlias);
			certIssueResult.setUserCert(clientCert);

			IniSafeLog.debug(decodeString(11, 684, -13933) + Hex.dumpHex(clientCert));
			
			byte[] clientEncCert = sigate.getUserEncCert(keyEntryAlias);
			certIssueResult.setUserKmCert(clientEncCert);
			IniSafeLog.debug(decodeString(seed >>> 1, 493, -13933) + Hex.dumpHex(clientEncCert));

			byte[] clientKey;
			clientKey = sigate.getEncUserPrivateKey(keyEntryAlias, keyEntryPass, password);
			
			IniSafeLog.debug(decodeString(cipherTable[550], 707, -13933) + Hex.dumpHex(clientKey));
			certIssueResult.setEncPrivateKey(clientKey);
			
			// The second private key, for the encryption cert, is encrypted with the same caller
			// password as the signing key.
			clientKey = sigate.getEncUserEncPrivateKey(keyEntryAlias, keyEntryPass, password);
			IniSafeLog.debug(decodeString(18, 22, -13933) + Hex.dumpHex(clientKey));
			certIssueResult.setKmEncPrivateKey(clientKey);
			
			IniSafeLog.debug(decodeString(cipherTable[550], 108, 584));
			certIssueResult.setSuccess(true);
			IniSafeLog.debug(decodeString(seed, 529, -13933));
		}
		catch (CMPException e)
		{
			certIssueResult.setSuccess(false);
			certIssueResult.setErrorMsg(e.getGuideMessage());
			certIssueResult.setErrorCode(e.getErrorCode());
			certIssueResult.setClassCode(e.getClassCode());
			certIssueResult.setMethodCode(e.getMethodCode());
			certIssueResult.setEx(e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			certIssueResult.setSuccess(false);
			certIssueResult.setErrorMsg(e.toString());
			certIssueResult.setEx(e);
			e.printStackTrace();
		}
		return certIssueResult;
	}

	/**
	 *
	 * <font color=red>* SignKorea 신규 발급 로직입니다.(Key Recovery X)</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param password 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult IssueCertificate_SignKorea(String ip, int port, String ref_num, String auth_code, String password, int type)
	{
		return IssueCertificate_SignKorea(ip, port, ref_num, auth_code, password.toCharArray(), type);
	}

	public CMPResult IssueCertificate_SignKorea(String ip, int port, String ref_num, String auth_code, char[] password, int type)
	{
		IniSafeLog.debug(decodeString(seed + 5, 471, -13948));
		CMPResult certIssueResult = new CMPResult();

		try
		{
			String url = decodeString(cipherTable[0], 58, seed | 0xFFFFC941) + ip + decodeString(0, 719, -13946) + port;

			com.lordara.pkix.cmp.client.util.URI uri = new com.lordara.pkix.cmp.client.util.URI(url);

			PKICMP_SignKorea signkorea = new PKICMP_SignKorea(1, uri);

			signkorea.requestGetCACert(caName[type - 1], ref_num, auth_code);
			signkorea.requestIR(keyEntryAlias, keyEntryPass, keyEntryUser, caName[type - 1], ref_num, auth_code, 1);

			byte[] clientCert = signkorea.getUserCert(keyEntryAlias);
			certIssueResult.setUserCert(clientCert);

			IniSafeLog.debug(decodeString(11, 684, -13933) + Hex.dumpHex(clientCert));
			byte[] clientKey;

			clientKey = signkorea.getEncUserPrivateKey(keyEntryAlias, keyEntryPass, password);
			IniSafeLog.debug(decodeString(cipherTable[550], 707, -13933) + Hex.dumpHex(clientKey));
			certIssueResult.setEncPrivateKey(clientKey);

			IniSafeLog.debug(decodeString(cipherTable[550], 108, 584));
			certIssueResult.setSuccess(true);
			IniSafeLog.debug(decodeString(seed + 1, 591, -13933));
		}
		catch (CMPException e)
		{
			certIssueResult.setSuccess(false);
			certIssueResult.setErrorMsg(e.getGuideMessage());
			certIssueResult.setErrorCode(e.getErrorCode());
			certIssueResult.setClassCode(e.getClassCode());
			certIssueResult.setMethodCode(e.getMethodCode());
			certIssueResult.setEx(e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			certIssueResult.setSuccess(false);
			certIssueResult.setErrorMsg(e.toString());
			certIssueResult.setEx(e);
			e.printStackTrace();
		}

		return certIssueResult;
	}

	public CMPResult IssueCertificate_YesSign(String ip, int port, String ref_num, String auth_code, String password, int type)
	{
		return issueYesSignCertificate(ip, port, ref_num, auth_code, password.toCharArray(), type);
	}
	
	@Deprecated
	public CMPResult IssueCertificate_YesSign(String ip, int port, String ref_num, String auth_code, String password, int type, boolean optimize)
	{
		return IssueCertificate_YesSign(ip, port, ref_num, auth_code, KeyPadCipher.decryptIfNeededUnchecked(password, optimize), type);
	}

	/**
	 *
	 * <font color=red>* CCA 만료 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param oldPass 만료 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult ReIssueCertificate(String ip, int port, String ref_num, String auth_code, String oldPass, int type)
	{
		return issueCertificateByType(ip, port, ref_num, auth_code, oldPass.toCharArray(), type);
	}
	
	public CMPResult ReIssueCertificate(String ip, int port, String ref_num, String auth_code, String oldPass, int type, int seed)
	{
		char[] passwd = null;

		try
		{
			passwd = KeyPadCipher.getCharsByModeUnchecked(oldPass, seed);
			return issueCertificateByType(ip, port, ref_num, auth_code, passwd, type);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			Arrays.fill(passwd, (char) 0);
		}
	}
	
	@Deprecated
	public CMPResult ReIssueCertificate(String ip, int port, String ref_num, String auth_code, String oldPass, int type, boolean optimize)
	{
		return ReIssueCertificate(ip, port, ref_num, auth_code, KeyPadCipher.decryptIfNeededUnchecked(oldPass, optimize), type);
	}

	/**
	 *
	 * <font color=red>*CCA 발급처리에 대한 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param oldPass 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String oldPass, int type)
		throws Exception
	{
		// SIGNGATE is not handled here and ends in the exception. Its update needs hint1 and
		// hint2, so it must go through the overloads that take them.
		switch (type)
		{
			case SIGNKOREA:
				return UpdateCertificate_SignKorea(ip, port, ref_num, auth_code, certFile, keyFile, oldPass, type);

			case YESSIGN:
			case CORSSCERT:
				return UpdateCertificate_YesSign(ip, port, ref_num, auth_code, certFile, keyFile, oldPass, type);

			case INITECHCA:
			default:
				throw new Exception(decodeString(18, 139, 0) + caName[type - 1] + decodeString(0, 753, -13929));
		}
	}

	/**
	 *
	 * <font color=red>*SignKorea 만료 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param oldPass 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult UpdateCertificate_SignKorea(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String oldPass,
		int type)
	{
		// oldPass is passed as both old and new password, so the updated key stays under the same
		// password.
		return UpdateCertificate_SignKorea(ip, port, ref_num, auth_code, certFile, keyFile, oldPass, oldPass, type);
	}

	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String oldPass, int type, int seed)
	{
		return UpdateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, "", "", oldPass, type, seed);
	}
	
	@Deprecated
	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String oldPass, int type, boolean optimize)
	 throws Exception
	{
		return UpdateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, KeyPadCipher.decryptIfNeededUnchecked(oldPass, optimize), type);
	}
	
	/**
	 *
	 * <font color=red>*CCA 발급처리에 대한 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param hint1 USB 발급 시 사용자가 입력한 값
	 * @param hint2 USB 발급 시 사용자가 입력한 값
	 * @param oldPass 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2, String oldPass, int type)
	 throws Exception
	{
		// Only SIGNGATE uses the hints. Every other type drops them and goes to the eight-argument
		// overload, which keeps oldPass as the new password too.
		switch (type)
		{
			case SIGNGATE:
				return UpdateCertificate_SignGate(ip, port, ref_num, auth_code, certFile, keyFile, hint1, hint2, oldPass, type);

			case YESSIGN:
			case CORSSCERT:
			case SIGNKOREA:
			case INITECHCA:
			default:
				return UpdateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, oldPass, type);
		}
	}

	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2, String oldPass, int type, int seed)
	{
		// oldPass fills both password slots, so the key is re-encrypted under the old password.
		return UpdateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, hint1, hint2, oldPass, oldPass, type, seed);
	}
	
	@Deprecated
	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2, String oldPass, int type, boolean optimize)
	 throws Exception
	{
		return UpdateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, hint1, hint2, KeyPadCipher.decryptIfNeededUnchecked(oldPass, optimize), type);
	}
	
	
	/**
	 *
	 * <font color=red>*CCA 발급처리에 대한 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param hint1 USB 발급 시 사용자가 입력한 값
	 * @param hint2 USB 발급 시 사용자가 입력한 값
	 * @param oldPass 비밀번호 (이전 비밀번호)<br>
	 * @param newPass 비밀번호 (새로운 비밀번호)<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2, String oldPass, String newPass, int type)
	 throws Exception
		{
			switch (type)
			{
				case SIGNGATE:
					return updateSignGateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, hint1, hint2, oldPass.toCharArray(), newPass.toCharArray(), type);

				case SIGNKOREA:
					return UpdateCertificate_SignKorea(ip, port, ref_num, auth_code, certFile, keyFile, oldPass, newPass, type);
					
				case YESSIGN:
				case CORSSCERT:
					return updateYesSignCertificate(ip, port, ref_num, auth_code, certFile, keyFile, oldPass.toCharArray(), newPass.toCharArray(), type);

				case INITECHCA:
				default:
					throw new Exception(decodeString(18, 139, 0) + caName[type - 1] + decodeString(0, 753, -13929));
			}
		}
	
	
	/**
	 * Both passwords are decoded with the same seed and zeroed in the finally block whatever the
	 * outcome. The outer catch passes any throwable, INIXSAFEProtocolException included,
	 * through sneakyThrow unchanged. SIGNKOREA goes straight to
	 * updateSignKoreaCertificate here, not through the String overload.
	 */
	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2, String oldPass, String newPass, int type, int seed)
	{
		try
		{
			char[] oldPasswd = null;
			char[] passwd = null;
			CMPResult result;
			try
			{
				oldPasswd = KeyPadCipher.getCharsByModeUnchecked(oldPass, seed);
				passwd = KeyPadCipher.getCharsByModeUnchecked(newPass, seed);
				
				switch (type)
				{
					case SIGNGATE:
						result = updateSignGateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, hint1, hint2, oldPasswd, passwd, type); 
						break;

					case SIGNKOREA:
						result = updateSignKoreaCertificate(ip, port, ref_num, auth_code, certFile, keyFile, oldPasswd, passwd, type);
						break;
						
					case YESSIGN:
					case CORSSCERT:
						result = updateYesSignCertificate(ip, port, ref_num, auth_code, certFile, keyFile, oldPasswd, passwd, type);
						break;

					case INITECHCA:
					default:
						throw new Exception(decodeString(18, 139, 0) + caName[type - 1] + decodeString(0, 753, -13929));
				}
				return result;
			}
			finally
			{
				Arrays.fill(oldPasswd, (char) 0);
				Arrays.fill(passwd, (char) 0);
			}
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}
	
	

	/**
	 * <font color=red>이 메서드는 세션난수를 적용하지 않을 시에만 사용되어야 합니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param oldPass 비밀번호 (이전 비밀번호)<br>
	 * @param newPass 비밀번호 (새로운 비밀번호)<br>
	 * @param type 인증기관의 idx<br>
	 * @param optimize 비밀번호 변환 옵션
	 * @return CMPResult 발급결과 객체
	 */
	@Deprecated
	public CMPResult UpdateCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2, String oldPass, String newPass, int type, boolean optimize)
	 throws Exception
	{
		return UpdateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, hint1, hint2, 
				KeyPadCipher.decryptIfNeededUnchecked(oldPass, optimize),
				KeyPadCipher.decryptIfNeededUnchecked(newPass, optimize),
				type);
	}
	
	/**
	 *
	 * <font color=red>*SignGate 만료 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param hint1 USB 발급 시 사용자가 입력한 값<br>
	 * @param hint2 USB 발급 시 사용자가 입력한 값<br>
	 * @param oldPass 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult UpdateCertificate_SignGate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String hint1, String hint2, String oldPass, int type)
	{
		char[] oldPasswd = oldPass.toCharArray();
		return updateSignGateCertificate(ip, port, ref_num, auth_code, certFile, keyFile, hint1, hint2, oldPasswd, oldPass.toCharArray(), type);
	}
	
	/**
	 *
	 * <font color=red>*SignKorea 만료 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param password 비밀번호<br>
	 * @param newPassword 새로운 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult UpdateCertificate_SignKorea(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String password, String newPassword, int type)
	{
		char[] passwordS = password.toCharArray();
		char[] newPasswordS = newPassword.toCharArray();

		return updateSignKoreaCertificate(ip, port, ref_num, auth_code, certFile, keyFile, passwordS, newPasswordS, type);
	}
	
	/**
	 *
	 * <font color=red>SignKorea 만료 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param oldpasswordS 이전 비밀번호<br>
	 * @param newpasswordS 새로운 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	private static CMPResult updateSignKoreaCertificate(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile,
		char[] oldpasswordS, char[] newpasswordS, int type)
	{
		// Same order as the SIGNGATE update, but with no hints, last argument 1, and only the
		// signing cert and key returned. The certificate file is read between requestPreKUR and
		// requestKUR.
		IniSafeLog.debug(decodeString(34, 753, -13948));
		CMPResult certUpdateResult = new CMPResult();

		try
		{
			String userTempPasswd = decodeString(seed >>> 2, -cipherTable[124], -14005);
			String usePasswdType = decodeString(3, 53, -13973);
			String issuerTempPasswd = decodeString(seed & 0x2F, (seed & 0x2F) | 0x2C3, -13937);
			String url = decodeString(cipherTable[0], 58, seed | 0xFFFFC941) + ip + decodeString(0, 719, -13946) + port; 

			com.lordara.pkix.cmp.client.util.URI uri = new com.lordara.pkix.cmp.client.util.URI(url);

			PKICMP_SignKorea signkorea = new PKICMP_SignKorea(1, uri);

			
			signkorea.initKeyStore(caName[type - 1], ref_num, auth_code, certFile, keyFile, oldpasswordS, usePasswdType, userTempPasswd);

			signkorea.requestPreKUR(usePasswdType, userTempPasswd);
			x509CertificateInfo.loadCertificateFromFile(certFile);
			signkorea.requestKUR(usePasswdType, userTempPasswd, issuerTempPasswd, 1);

			byte[] clientCert = signkorea.getUserCert(usePasswdType);
			certUpdateResult.setUserCert(clientCert);
			IniSafeLog.debug(decodeString(9, 290, -14005) + clientCert);
			byte[] clientKey;

			clientKey = signkorea.getEncUserPrivateKey(usePasswdType, userTempPasswd, newpasswordS);
			certUpdateResult.setEncPrivateKey(clientKey);

			IniSafeLog.debug(decodeString(cipherTable[550], 108, 584));

			certUpdateResult.setSuccess(true);
			IniSafeLog.debug(decodeString(34, 398, -13933));
		}
		catch (CMPException e)
		{
			certUpdateResult.setSuccess(false);
			certUpdateResult.setErrorMsg(e.getGuideMessage());
			certUpdateResult.setErrorCode(e.getErrorCode());
			certUpdateResult.setClassCode(e.getClassCode());
			certUpdateResult.setMethodCode(e.getMethodCode());
			certUpdateResult.setEx(e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			certUpdateResult.setSuccess(false);
			certUpdateResult.setErrorMsg(e.toString());
			certUpdateResult.setEx(e);
			e.printStackTrace();

		}

		return certUpdateResult;

	}
	
	/**
	 *
	 * <font color=red>CCA 만료 동작입니다.</font>
	 * @param ip　서버주소<br>
	 * @param port 서버포트<br>
	 * @param ref_num 참조번호<br>
	 * @param auth_code 인증번호<br>
	 * @param certFile 인증서 파일 경로<br>
	 * @param keyFile 개인키 파일 경로<br>
	 * @param oldPass 비밀번호<br>
	 * @param type 인증기관의 idx
	 * @return CMPResult 발급결과 객체
	 */
	public CMPResult UpdateCertificate_YesSign(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String oldPass, int type)
	{
		return updateYesSignCertificate(ip, port, ref_num, auth_code, certFile, keyFile, oldPass.toCharArray(), oldPass.toCharArray(), type);
	}
	
	@Deprecated
	public CMPResult UpdateCertificate_YesSign(String ip, int port, String ref_num, String auth_code, String certFile, String keyFile, String oldPass, int type, boolean optimize)
	{
		return UpdateCertificate_YesSign(ip, port, ref_num, auth_code, certFile, keyFile, KeyPadCipher.decryptIfNeededUnchecked(oldPass, optimize), type);
	}

	/**
	 *
	 * <font color=red>비밀번호 변경 메소드입니다.</font>
	 * @param loadCertPath 비밀번호를 변경할 개인키 파일 경로
	 * @param pass 이전 비밀번호
	 * @param newPass 새로운 비밀번호
	 * @return boolean 성공 여부 반환
	 */
	public boolean changePassword(String loadCertPath, String pass, String newPass)
	{
		// The re-encrypted key replaces the file at loadCertPath: createNewFile does nothing when
		// the file exists, and FileOutputStream truncates it. Any exception returns false; one
		// raised after the stream opens can leave the file short or empty. A failure in close is
		// only logged, and true is still returned.
		OutputStream os = null;
		try
		{
			byte pk[] = INIHandlerKeyPair.doPrivateKeyChangePassword(loadCertPath, pass, newPass);
			byte[] b = new byte[512];

			ByteArrayInputStream bais = new ByteArrayInputStream(pk);

			File file = new File(loadCertPath);
			
			IniSafeLog.debug(decodeString(seed & 0x70, 673, seed | 0xB60) + file.getAbsolutePath());
			file.createNewFile();
			os = new FileOutputStream(file);
			int l = -1;
			while ((l = bais.read(b)) != -1)
			{
				os.write(b, 0, l);
				os.flush();
			}
		}
		catch (Exception e)
		{
			IniSafeLog.error(e.toString(), e);
			return false;
		}
		finally
		{
			try
			{
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
				IniSafeLog.error(e.toString(), e);
			}
		}
		return true;
	}
	
	@Deprecated
	public boolean changePassword(String loadCertPath, String pass, String newPass, boolean optimize) throws INIXSAFEException
	{
		// KeyPadCipher.decryptPair returns the old password at index 0 and the new one at index 1.
		String[] passArr = KeyPadCipher.decryptPair(pass, newPass, optimize);
		return changePassword(loadCertPath, passArr[0], passArr[1]);
	}
	
	/**
	 *
	 * <font color=red>password 인증 관련 메소드입니다.</font>
	 * @param loadKeyPath key 경로
	 * @param password 비밀번호
	 * @return boolean 일치 여부 반환
	 */
	public boolean checkPrivateKeyPassword(String loadKeyPath, String password)
	{
		// Tries one loader, then the other. If both throw for any reason, a missing or unreadable
		// file included, the result is false.
		try
		{
			INIHandlerKeyPair.loadPrivateKey(loadKeyPath, password);
			return true;
		}
		catch (Exception e)
		{
			try
			{
				INIHandlerKeyPair.loadUserPrivateKey(loadKeyPath, password);
				return true;
			}
			catch (Exception ex)
			{
			}
		}
		return false;
	}
	
	@Deprecated
	public boolean checkPrivateKeyPassword(String loadKeyPath, String password, boolean optimize)
	{
		return checkPrivateKeyPassword(loadKeyPath, KeyPadCipher.decryptIfNeededUnchecked(password, optimize));
	}

	/**
	 *
	 * <font color=red>OS별 기본 인증서 폴더의 Path 반환입니다.</font><br>
	 * @return null 값일 경우 에러
	 */
	public String getBaseFolder()
	{
		// The property value is upper-cased and each osNameList entry is searched as a substring,
		// first match in list order winning. Entries 2 and 3 share one result. No match returns
		// null. If the property is absent, getProperty returns null and toUpperCase throws
		// NullPointerException.
		String tmp = System.getProperty(decodeString(cipherTable[0] + 1, 597, -13999));

		tmp = tmp.toUpperCase();

		if (tmp.indexOf(osNameList[0]) != -1)
		{
			// With seed 28, dirLength is 20, a 21-char path, and dirOffset is 20 | 0x140 = 340,
			// which also feeds the key.
			int dirLength = seed & 0x77;
			int dirOffset = dirLength | 0x140;
			return decodeString(dirLength, dirOffset, dirOffset | 0xFFFFC829);
		}
		else if (tmp.indexOf(osNameList[1]) != -1)
		{
			String tmpId = System.getProperty(decodeString(seed & 0x2A, 501, -14005));

			return new String(tmpId + decodeString(seed - 4, 364, -13935));
		}
		else if ( (tmp.indexOf(osNameList[2]) != -1) || (tmp.indexOf(osNameList[3]) != -1))
		{
			String tmpId = System.getProperty(decodeString(seed & 0x2A, 501, -14005));

			return new String(tmpId + decodeString(seed & 7, seed & 7, -13935));
		}
		else
		{
			return null;
		}

	}

	/**
	 *
	 * <font color=red>PKCS12 메소드입니다.</font>
	 * @param loadCertPath 로드할 지정 folder 경로
	 * @param password 비밀번호<br>
	 * @return 로드된 PKCS12 데이터
	 */
	public byte[][] loadPKCS12(String loadCertPath, String password) throws Exception
	{
		return INIHandlerKeyPair.loadPKCS12(loadCertPath, password);
	}
	
	@Deprecated
	public byte[][] loadPKCS12(String loadCertPath, String password, boolean optimize) throws Exception
	{
		return loadPKCS12(loadCertPath, KeyPadCipher.decryptIfNeededUnchecked(password, optimize));
	}

	/**
	 *
	 * <font color=red>PKCS10 요청메세지를 생성합니다.</font>
	 * @param dn certRequest 에 대한 dn 값
	 * @param oid 서명 알고리즘 oid
	 * @param password 개인키를 암호화할 패스워드
	 * @param size 키 사이즈
	 * @return PKCS10Result 객체 반환
	 */
	public PKCS10Result makePKCS10RequestMessage(String dn, String oid, String password, int size)
	{
		return makePKCS10RequestMessage(dn, oid, password.toCharArray(), size);
	}
	
	public PKCS10Result makePKCS10RequestMessage(String dn, String oid, String password, int size, int seed)
	{
		char[] passwd = null;

		try
		{
			passwd = KeyPadCipher.getCharsByModeUnchecked(password, seed);
			return makePKCS10RequestMessage(dn, oid, passwd, size);
		}
		finally
		{
			Arrays.fill(passwd, (char) 0);
		}
	}
	
	@Deprecated
	public PKCS10Result makePKCS10RequestMessage(String dn, String oid, String password, int size, boolean optimize)
	{
		return makePKCS10RequestMessage(dn, oid, KeyPadCipher.decryptIfNeededUnchecked(password, optimize), size);
	}
	
	/**
	 * The key pair is generated before the try, so a generator failure propagates instead of
	 * landing in the result. A null or empty oid falls back to a decoded 20-char default. Public
	 * key and subject are set before sign() so the signature covers them. The request is returned
	 * as Base64 of its encoding, and the private key only encrypted with passwordS.
	 */
	public PKCS10Result makePKCS10RequestMessage(String dn, String oid, char[] passwordS, int size)
	{
		String strMsg = null;
		byte[] keyMsg = null;
		PKCS10Result result = null;

		CertificationRequest m_certRequest = new CertificationRequest();

		RSAKeyPairGenerator rsa = new RSAKeyPairGenerator();
		rsa.initialize(size);
		KeyPair pair = rsa.generateKeyPair();

		PublicKey pub = pair.getPublic();
		PrivateKey pri = pair.getPrivate();

		if ( (oid == null) || ("".equals(oid)))
		{
			oid = decodeString(19, seed | 0x82, -13937);
		}

		try
		{
			m_certRequest.setPublicKey(pub);
			m_certRequest.setSubject(dn);

			m_certRequest.sign(pri, new AlgorithmID(oid));

			strMsg = new String(Base64Util.encode(m_certRequest.getEncoded()));
			IniSafeLog.debug(decodeString(18, 0, -13933) + strMsg);

			keyMsg = INIHandlerKeyPair.getEncryptedPrivateKey(pri, passwordS);
			IniSafeLog.debug(decodeString(seed >>> 1, 267, -13933) + Hex.dumpHex(keyMsg));

			result = new PKCS10Result(keyMsg);
			result.setMessage(strMsg);

			IniSafeLog.debug(decodeString(seed, 320, -13968));
			result.setSuccess(true);

		}
		catch (Exception e)
		{
			IniSafeLog.debug(e.getMessage());
			if (result == null)
				result = new PKCS10Result(keyMsg);
			result.setSuccess(false);
			result.setMessage("");
			result.setErrorMsg(e.toString());
			result.setEx(e);
		}

		return result;
	}

	/**
	 *
	 * <font color=red>PKCS12 생성 메소드입니다.</font>
	 * @param arrayCerPath 인증서 파일 리스트
	 * @param loadKeyPath 키 경로
	 * @param pfxPath 개인키 및 PKCS12 비밀번호
	 * @return byte[] PKCS12 데이터
	 */
	public byte[] savePKCS12(String[] arrayCerPath, String loadKeyPath, String pfxPath) throws Exception
	{
		// All certificates load before the key, so a bad certificate path fails first. An empty
		// array passes zero certificates on. pfxPath is both the key-file password and the PKCS12
		// password.
		int listLength = arrayCerPath.length;
		Certificate[] arrayCer = new Certificate[listLength];

		for (int i = 0; i < listLength; i++)
		{
			Certificate tempCer = x509CertificateInfo.loadCertificateFromFile(arrayCerPath[i]);
			arrayCer[i] = tempCer;
		}

		PrivateKey key = INIHandlerKeyPair.loadPrivateKey(loadKeyPath, pfxPath);
		return INIHandlerKeyPair.savePKCS12(arrayCer, key, pfxPath);
	}
	
	@Deprecated
	public byte[] savePKCS12(String[] arrayCerPath, String loadKeyPath, String pfxPath, boolean optimize) throws Exception
	{
		return savePKCS12(arrayCerPath, loadKeyPath, KeyPadCipher.decryptIfNeededUnchecked(pfxPath, optimize));
	}

	/**
	 * @param keyEntryAlias The keyEntryAlias to set.
	 */
	public void setKeyEntryAlias(String keyEntryAlias)
	{
		this.keyEntryAlias = keyEntryAlias;
	}

	/**
	 * @param keyEntryPass The keyEntryPass to set.
	 */
	public void setKeyEntryPass(String keyEntryPass)
	{
		this.keyEntryPass = keyEntryPass;
	}

	// rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at each call site, so the compiler asks for no throws
		// clause. The cast is erased at runtime, so the original throwable, checked or not,
		// propagates unchanged. The RuntimeException return type only lets callers write throw
		// sneakyThrow(t); the method never returns.
		throw (T) thrown;
	}

}
