/*
 * Encrypts and decrypts byte payloads with a symmetric key that is given directly, hashed from a
 * string, or unwrapped from a password-protected key file named in a properties file. Constructors
 * fill key and IV fields and usually verify a license, then call an init overload, which reads the
 * properties, picks a SEEDMode and builds sessionKey and ips. encrypt and decrypt dispatch on
 * SEEDMode: "1" uses SSoSEED128 round keys, "2" uses the SEED CBC object, and any other value uses
 * inicipher with sessionKey and ips. The format overloads wrap this core in ConvUtil conversions.
 * A random prefix of random_len bytes is added before encryption and stripped after decryption, so
 * both sides need the same random_len.
 */
package com.lordara.inisafenet.seed;

import android.util.Log;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.pkcs.pkcs5.PKCS5Manager;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.inibase.logger.Logger;
import com.lordara.inibase.logger.PropertyConfigurator;
import com.lordara.inibase.misc.SystemEnvProperties;
import com.lordara.inisafenet.INISAFENetVersion;
import com.lordara.inisafenet.NetManagerIF;
import com.lordara.inisafenet.exception.INISAFENetException;
import com.lordara.inisafenet.util.ConvUtil;
import com.lordara.inisafenet.util.INISAFENetCryptoUtil;
import com.lordara.inisafenet.util.OtherLogUtil;
import com.lordara.license.LicenseException;
import com.lordara.license.LicenseManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.crypto.SecretKey;

/**
 * Every field is per instance and is changed by setters and init without any locking, so one
 * instance shared by threads can see its key, IV or mode change in the middle of a call.
 */
public class KeyFixManager_BMT implements NetManagerIF {
	/**
	 * Creates only the cipher and the algorithm name; no license check, key or SEEDMode is set. An
	 * init overload must run before encrypt or decrypt, because both read SEEDMode and PKCSPad.
	 */
	public KeyFixManager_BMT() {
		inicipher = new INICipher();
		dataEncryptAlg = algName;
	}

	/**
	 * Same as the two-argument form with the Android flag set to true.
	 */
	public KeyFixManager_BMT(InputStream licenseStream)
			throws INISAFENetException {
		this(licenseStream, true);
	}

	/**
	 * The field initializers have already run, so these resets repeat their values. This
	 * constructor never calls init: ips comes from IV_SPEC, SEEDMode stays null and no sessionKey
	 * exists, so init(byte[]) or another init must follow before any encrypt or decrypt.
	 */
	public KeyFixManager_BMT(InputStream licenseStream, boolean android)
			throws INISAFENetException {
		nonce_sk = null;
		isAndroid = false;
		isAndroidLog = false;
		SECURE_MODE = false;
		disguiseKey = null;
		EncSkeyIvUse = "0";
		EncSkeyPassword = null;
		EncryptedSkeyPath = null;
		sKey = null;
		RandomPadLen = "0";
		random_len = 0;
		LicStream = null;
		IsDrivedSecureKey = null;
		InputDrivedKey = null;
		algName = "SEED/CBC/PKCS5Padding";
		randomByte = null;
		isAndroid = android;
		ips = IV_SPEC.getBytes();
		LicStream = licenseStream;
		inicipher = new INICipher();
		hashAlg = "SHA1";
		keyGenAlg = "SEED";
		dataEncryptAlg = algName;
		EncSkeyIvUse = "0";
		InputDrivedKey = "0";
		algName = "SEED/CBC/PKCS5Padding";
		// The license is read from the stream given by the caller. A LicenseException is logged
		// and rethrown as the library exception with code "503".
		try {
			LicenseManager.getVerifier(LicStream,
					INISAFENetVersion.getProductCode()).doVerify();
		} catch (LicenseException le) {
			LogUtil.writeStackTrace(logger, le);
			log("e", le.toString(), le);
			throw new INISAFENetException(le.getMessage(), "503");
		}
	}

	/**
	 * Same as the four-argument form with the Android flag set to true.
	 */
	public KeyFixManager_BMT(byte keyData[], byte iv[],
			InputStream licenseStream) throws INICoreException,
			INISAFENetException, IOException {
		this(keyData, iv, licenseStream, true);
	}

	/**
	 * Takes raw key bytes and an IV, checks the license from the stream, then calls init(iv).
	 * Because secKey is already set and prop is null, init keeps these bytes and selects SEEDMode
	 * "0". With the default iHashOption 1, the session key is made from the SHA1 digest of
	 * keyData, not from keyData itself.
	 */
	public KeyFixManager_BMT(byte keyData[], byte iv[],
			InputStream licenseStream, boolean android) throws INICoreException,
			INISAFENetException, IOException {
		nonce_sk = null;
		isAndroid = false;
		isAndroidLog = false;
		SECURE_MODE = false;
		disguiseKey = null;
		EncSkeyIvUse = "0";
		EncSkeyPassword = null;
		EncryptedSkeyPath = null;
		sKey = null;
		RandomPadLen = "0";
		random_len = 0;
		LicStream = null;
		IsDrivedSecureKey = null;
		InputDrivedKey = null;
		algName = "SEED/CBC/PKCS5Padding";
		randomByte = null;
		setAndroid(android);
		secKey = keyData;
		ips = iv;
		LicStream = licenseStream;
		inicipher = new INICipher();
		try {
			LicenseManager.getVerifier(LicStream,
					INISAFENetVersion.getProductCode()).doVerify();
		} catch (LicenseException le) {
			LogUtil.writeStackTrace(logger, le);
			log("e", le.toString(), le);
			throw new INISAFENetException(le.getMessage(), "503");
		}
		// Runs after the license check, so a bad license stops construction before any key is
		// built.
		init(iv);
	}

	/**
	 * Configures entirely from the properties file through init(String), the route that always
	 * unwraps the key from EncryptedSkeyPath. Errors are rethrown with the original error code
	 * kept.
	 */
	public KeyFixManager_BMT(String sConfigPath) throws INICoreException,
			INISAFENetException, IOException {
		logger = Logger.getLogger(com.lordara.inisafenet.seed.KeyFixManager_BMT.class);
		CHANGE_MODE = "CryptoChangeMode";
		ISCORELOG = "isCoreLog";
		try {
			inicipher = new INICipher();
			init(sConfigPath);
		} catch (INISAFENetException e) {
			log("e", "INISAFENet Configuaration Fail. ", e);
			throw new INISAFENetException(e.getMessage(), e.getErrorCode());
		}
	}

	/**
	 * Delegates with the Android flag false.
	 */
	public KeyFixManager_BMT(String sKey, String sConfigPath)
			throws INICoreException, INISAFENetException, IOException {
		this(sKey, sConfigPath, false);
	}

	/**
	 * Delegates with the Android flag false.
	 */
	public KeyFixManager_BMT(String sessionKeyData, String iv, String licenseKeyPath) {
		this(sessionKeyData, iv, licenseKeyPath, false);
	}

	/**
	 * No properties are loaded, so init(iv.getBytes()) runs with prop null and selects SEEDMode
	 * "0". secKey starts null, so init sets it to the hashAlg digest of sessionKeyData; with
	 * iHashOption 1 that digest is hashed again before the key is made. licenseKeyPath is only
	 * stored and is checked later by init() and the SecretKey overloads. Any exception becomes an
	 * IllegalStateException.
	 */
	public KeyFixManager_BMT(String sessionKeyData, String iv, String licenseKeyPath, boolean android) {
		logger = Logger.getLogger(com.lordara.inisafenet.seed.KeyFixManager_BMT.class);
		CHANGE_MODE = "CryptoChangeMode";
		ISCORELOG = "isCoreLog";
		disguiseKey = null;
		isAndroid = false;
		isAndroidLog = false;
		try {
			setAndroid(android);
			sKeyData = sessionKeyData;
			LicenseKeyPath = licenseKeyPath;
			inicipher = new INICipher();
			init(iv.getBytes());
		} catch (Exception se) {
			se.printStackTrace();
			throw new IllegalStateException(se.getMessage(), se);
		}
	}

	/**
	 * The string bytes serve as the SEEDKey for mode "2" and as the source of the SSoSEED128 round
	 * keys for mode "1", with IV_SPEC as SEEDIv. The properties read in init then decide which of
	 * these paths encrypt and decrypt use.
	 */
	public KeyFixManager_BMT(String sKey, String sConfigPath, boolean android)
			throws INICoreException, INISAFENetException, IOException {
		logger = Logger.getLogger(com.lordara.inisafenet.seed.KeyFixManager_BMT.class);
		CHANGE_MODE = "CryptoChangeMode";
		ISCORELOG = "isCoreLog";
		disguiseKey = null;
		isAndroid = false;
		isAndroidLog = false;
		setAndroid(android);
		sKeyData = sKey;
		secKey = sKey.getBytes();
		SEEDKey = secKey;
		SEEDIv = IV_SPEC.getBytes();
		// The round keys are derived once here, so later changes to secKey do not affect mode "1".
		seedKey = SSoSEED128.ssoGetSeedRoundKey(secKey);
		seed = new SSoSEED128();
		inicipher = new INICipher();
		try {
			init(sConfigPath, IV_SPEC.getBytes());
		} catch (INISAFENetException e) {
			log("e", "INISAFENet Configuaration Fail. ", e);
			throw new INISAFENetException(e.getMessage(), e.getErrorCode());
		}
	}

	/**
	 * Delegates with the Android flag false.
	 */
	public KeyFixManager_BMT(String configPath, byte iv[]) throws INISAFENetException {
		this(configPath, iv, false);
	}

	/**
	 * Sets only SEEDIv and the SSoSEED128 object; key material comes from whatever
	 * init(configPath, iv) builds. The library exception is rethrown, but any other exception is
	 * only logged, and in that case the constructor returns normally.
	 */
	public KeyFixManager_BMT(String configPath, byte iv[], boolean android)
			throws INISAFENetException {
		logger = Logger.getLogger(com.lordara.inisafenet.seed.KeyFixManager_BMT.class);
		CHANGE_MODE = "CryptoChangeMode";
		ISCORELOG = "isCoreLog";
		disguiseKey = null;
		isAndroid = false;
		isAndroidLog = false;
		inicipher = new INICipher();
		setAndroid(android);
		SEEDIv = iv;
		seed = new SSoSEED128();
		try {
			init(configPath, iv);
		} catch (INISAFENetException e) {
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException(e.getMessage(), e.getErrorCode());
		} catch (Exception se) {
			LogUtil.writeStackTrace(logger, se);
			log("e", se.toString());
		}
	}

	/**
	 * Like the (String, String, boolean) constructor, but with a caller-supplied IV used as SEEDIv
	 * and passed to init. The Android flag keeps its default of false.
	 */
	public KeyFixManager_BMT(String sessionKeyData, byte iv[], String configPath)
			throws INICoreException, INISAFENetException, IOException {
		logger = Logger.getLogger(com.lordara.inisafenet.seed.KeyFixManager_BMT.class);
		CHANGE_MODE = "CryptoChangeMode";
		ISCORELOG = "isCoreLog";
		disguiseKey = null;
		sKeyData = sessionKeyData;
		secKey = sKeyData.getBytes();
		inicipher = new INICipher();
		SEEDIv = iv;
		SEEDKey = secKey;
		seedKey = SSoSEED128.ssoGetSeedRoundKey(secKey);
		seed = new SSoSEED128();
		try {
			init(configPath, iv);
		} catch (INISAFENetException e) {
			log("e", "INISAFENet Configuaration Fail. ");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException(e.getMessage(), e.getErrorCode());
		}
	}

	/**
	 * Builds objects for both mode "1" (SSoSEED128 with round keys) and mode "2" (SEED with the
	 * raw key), so either SEEDMode works with these bytes. The logger comes from the field
	 * initializer. init exceptions propagate unwrapped.
	 */
	public KeyFixManager_BMT(byte seedKeyData[], byte iv[], String configPath)
			throws INICoreException, INISAFENetException, IOException {
		SEEDIv = iv;
		seed = new SSoSEED128();
		seed1 = new SEED();
		SEEDKey = seedKeyData;
		seedKey = SSoSEED128.ssoGetSeedRoundKey(seedKeyData);
		init(configPath, iv);
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks. The caller's stream is always closed, even
	 * on failure. An empty stream gives an empty array, and a read error propagates as
	 * IOException.
	 */
	private byte[] fileread(InputStream is) throws IOException {
		ByteArrayOutputStream ou = null;

		byte buf[] = new byte[1024];

		try {
			ou = new ByteArrayOutputStream();

			int len = 0;
			while ((len = is.read(buf, 0, 1024)) != -1) {
				ou.write(buf, 0, len);
				ou.flush();
			}
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
			try {
				ou.close();
			} catch (Exception e) {
			}
		}

		// toByteArray still works after close, because closing a ByteArrayOutputStream has no
		// effect on its contents.
		return ou.toByteArray();
	}

	/**
	 * Builds a 256-entry permutation from the session key. It starts with the identity table, then
	 * does 256 swaps; each swap re-hashes the running digest, which is chained from the encoded
	 * sessionKey. sessionKey must be non-null and the digest must have at least 16 bytes, which
	 * holds for SHA1's 20.
	 */
	private void makeReplacePairTable() {
		byte table[] = new byte[256];
		for (int i = 0; i < 256; i++)
			table[i] = (byte) i;

		byte digest[] = hash(sessionKey.getEncoded());
		for (int j = 0; j < 16; j++) {
			for (int k = 0; k < 16; k++) {
				digest = hash(digest);
				int index = j * 16 + k;
				// The swap target is the current position plus the unsigned k-th digest byte, so
				// it can exceed 255 before the reduction below.
				int swapIndex = j * 16 + k + toUnsigned(digest[k]);
				// The cast to byte happens before % 256, so the value wraps into -128..127 and
				// toUnsigned maps it back into 0..255. Example: index 255 plus digest byte 16
				// gives 271, which casts to 15, so the swap is with slot 15.
				swapIndex = toUnsigned((byte) swapIndex % 256);
				int tmp = table[index];
				table[index] = table[swapIndex];
				table[swapIndex] = (byte) tmp;
			}

		}

		for (int m = 0; m < 256; m++) {
			int value = table[m];
			value = toUnsigned((byte) value);
		}

	}

	/**
	 * Turns raw bytes into a key for keyGenAlg through inicipher. Any failure is logged and
	 * reported as code "102". Every session key built in this class goes through here, except in
	 * decryptKey and the disguise-mode rebuild.
	 */
	private SecretKey makeSessionKey(byte keyData[]) throws INISAFENetException {
		SecretKey tempSKey = null;
		try {
			log("d", (new StringBuilder()).append("keyGenAlg: ").append(keyGenAlg)
					.toString());
			tempSKey = inicipher.Symmetric_makeSessionKey(keyData, keyGenAlg);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e", (new StringBuilder()).append("keyGenAlg: ").append(keyGenAlg)
					.toString());
			throw new INISAFENetException("It cannot make a session key", "102");
		}
		return tempSKey;
	}

	/**
	 * Maps each byte through UN_TRANSP_TABLE. The output has the same length as the input, and
	 * maskDecrypt uses it to reverse what transpose did in maskEncrypt.
	 */
	private byte[] untranspose(byte data[]) {
		byte result[] = new byte[data.length];
		for (int i = 0; i < result.length; i++)
			result[i] = UN_TRANSP_TABLE[toUnsigned(data[i])];

		return result;
	}

	/**
	 * Maps each byte through TRANSP_TABLE, indexed by its unsigned value, so the output always has
	 * the same length as the input.
	 */
	private byte[] transpose(byte data[]) {
		byte result[] = new byte[data.length];
		for (int i = 0; i < result.length; i++)
			result[i] = TRANSP_TABLE[toUnsigned(data[i])];

		return result;
	}

	/**
	 * Maps a signed byte value into 0..255. For example, the byte 0xF0 is -16 and becomes 240,
	 * while values already 0 or above are returned unchanged. The method is static synchronized,
	 * so calls lock on the class object.
	 */
	private static final synchronized int toUnsigned(int i) {
		if (i < 0)
			return i + 256;
		else
			return i;
	}

	/**
	 * Decodes through Base64Util. Any failure is logged with a hex dump of the input and reported
	 * as code "507".
	 */
	public byte[] base64decode(byte data[]) throws INISAFENetException {
		try {
			log("d",
					(new StringBuilder()).append("data: ").append(Hex.dumpHex(data))
							.toString());
			return Base64Util.decode(data);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e",
					(new StringBuilder()).append("data: ").append(Hex.dumpHex(data))
							.toString());
			log("e", "KeyFixManager :: base64decode error ");
			throw new INISAFENetException("it cannot base64decode.", "507");
		}
	}

	/**
	 * Encodes through Base64Util, with line wrapping controlled by wrap. Any failure is reported
	 * as code "506".
	 */
	public byte[] base64encode(byte data[], boolean wrap)
			throws INISAFENetException {
		try {
			log("d",
					(new StringBuilder()).append("data: ").append(Hex.dumpHex(data))
							.toString());
			log("d", (new StringBuilder()).append("wrap: ").append(wrap).toString());
			return Base64Util.encode(data, wrap);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e",
					(new StringBuilder()).append("data: ").append(Hex.dumpHex(data))
							.toString());
			log("e", (new StringBuilder()).append("wrap: ").append(wrap).toString());
			log("e", "KeyFixManager :: base64encode error ");
			throw new INISAFENetException("it cannot base64encode.", "506");
		}
	}

	/**
	 * Converts the wire format first and then decrypts with the instance key. "DECBASE128_UNZIP"
	 * undoes encrypt's "ZIP_ENCBASE128" in reverse order: it decodes DECBASE128, decrypts, then
	 * unzips. A null format throws NullPointerException from equals.
	 */
	@Override
	public byte[] decrypt(String format, byte msg[]) throws INISAFENetException {
		log("d", (new StringBuilder()).append("format: ").append(format).toString());
		log("d",
				(new StringBuilder()).append("msg: ").append(Hex.dumpHex(msg))
						.toString());
		byte decData[] = null;
		if (format.equals("DECBASE128_UNZIP"))
			decData = ConvUtil.dec_cnv("UNZIP",
					decrypt(ConvUtil.dec_cnv("DECBASE128", msg)));
		else
			decData = decrypt(ConvUtil.dec_cnv(format, msg));
		log("d", (new StringBuilder()).append("decData: ").append(decData).toString());
		return decData;
	}

	/**
	 * Same conversion rules as the two-argument form, but decryption goes through decrypt(byte[],
	 * SecretKey). That path checks the license again and always uses inicipher, whatever the
	 * SEEDMode.
	 */
	public byte[] decrypt(String format, byte msg[], SecretKey secretkey)
			throws INISAFENetException {
		log("d", (new StringBuilder()).append("format: ").append(format).toString());
		log("d",
				(new StringBuilder()).append("msg: ").append(Hex.dumpHex(msg))
						.toString());
		byte decData[] = null;
		if (format.equals("DECBASE128_UNZIP"))
			decData = ConvUtil.dec_cnv("UNZIP",
					decrypt(ConvUtil.dec_cnv("DECBASE128", msg), secretkey));
		else
			decData = decrypt(ConvUtil.dec_cnv(format, msg), secretkey);
		log("d",
				(new StringBuilder()).append("decData: ").append(Hex.dumpHex(decData))
						.toString());
		log("d",
				(new StringBuilder()).append("decData: ").append(Hex.dumpHex(decData))
						.toString());
		return decData;
	}

	/**
	 * Decrypts with the instance key, choosing the cipher by SEEDMode. Every failure, including a
	 * null SEEDMode or an unparsable PKCSPad, is reported as code "302".
	 */
	@Override
	public byte[] decrypt(byte encData[]) throws INISAFENetException {
		byte plainData[];
		try {
			log("d", "encdata decrypt start");
			// The padding flag is parsed on every call, and only the mode "1" call uses it.
			int pad = Integer.parseInt(PKCSPad);
			if (SEEDMode.equals("1")) {
				plainData = seed.ssoGetSeedDecrypt(encData, seedKey, SEEDIv, pad);
			} else if (SEEDMode.equals("2")) {
				plainData = seed1.cbc_decrypt(128, SEEDKey, SEEDIv, encData);
			} else {
				log("d", (new StringBuilder()).append("iv: ").append(Hex.dumpHex(ips))
						.toString());
				log("d", (new StringBuilder()).append("dataEncryptAlg: ")
						.append(dataEncryptAlg).toString());
				log("d",
						(new StringBuilder()).append("encData: ")
								.append(Hex.dumpHex(encData)).toString());

				// disguiseKey was stored as nonce XOR key, so XORing it with the same nonce gives
				// back the key bytes. The key is rebuilt here on each call rather than kept as a
				// field after init.
				if (SECURE_MODE) {
					byte[] skData = ConvUtil.XOR(nonce_sk, disguiseKey);
					sessionKey = inicipher
							.Symmetric_makeSessionKey(skData, "SEED");
				}
				plainData = inicipher.Symmetric_decrypt(sessionKey, ips,
						dataEncryptAlg, encData);
			}
			log("d", (new StringBuilder()).append("decrypt plain text=")
					.append(new String(plainData)).toString());
			log("d", "encdata decrypt end");
			// Drops the random prefix added by encrypt. Example: with random_len 4 and 20
			// decrypted bytes, the 16 bytes from offset 4 are returned. A plaintext shorter than
			// random_len gives a negative array size, which is reported as code "302".
			if (random_len > 0) {
				log("d", (new StringBuilder()).append("random_len : ").append(random_len)
						.toString());
				byte plainData_removePad[] = new byte[plainData.length
						- random_len];
				System.arraycopy(plainData, random_len, plainData_removePad, 0,
						plainData.length - random_len);
				return plainData_removePad;
			}
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			e.printStackTrace();
			log("e", (new StringBuilder()).append("enc data:")
					.append(Hex.dumpHex(encData)).toString());
			throw new INISAFENetException(
					"It cannot decrypt a data with session key", "302");
		}
		return plainData;
	}

	/**
	 * Ignores SEEDMode and always decrypts with inicipher, using ips and dataEncryptAlg and the
	 * caller's key. The license is verified first, but only when LicenseKeyPath is set.
	 */
	public byte[] decrypt(byte encData[], SecretKey secretkey)
			throws INISAFENetException {
		long startTime2;
		long endTime;
		try {
			if (LicenseKeyPath != null) {
				LicenseManager.getVerifier(LicenseKeyPath,
						INISAFENetVersion.getProductCode()).doVerify();
			}
		} catch (LicenseException le) {
			LogUtil.writeStackTrace(logger, le);
			log("e", le.toString(), le);
			throw new INISAFENetException(le.getMessage(), "503");
		}
		startTime2 = System.currentTimeMillis();
		byte plainData[];
		try {
			log("d", "encdata decrypt start");
			log("d", (new StringBuilder()).append("iv: ").append(Hex.dumpHex(ips))
					.toString());
			log("d", (new StringBuilder()).append("dataEncryptAlg: ")
					.append(dataEncryptAlg).toString());
			log("d",
					(new StringBuilder()).append("encData: ")
							.append(Hex.dumpHex(encData)).toString());

			plainData = inicipher.Symmetric_decrypt(secretkey, ips,
					dataEncryptAlg, encData);

			log("d", (new StringBuilder()).append("decrypt plain text: ")
					.append(new String(plainData)).toString());
			log("d", "encdata decrypt end");
			endTime = System.currentTimeMillis();
			// Returning here skips the timing log below, so elapsed time is logged only when no
			// prefix is stripped.
			if (random_len > 0) {
				byte plainData_removePad[] = new byte[plainData.length - random_len];
				System.arraycopy(plainData, random_len, plainData_removePad, 0,
						plainData.length - random_len);
				return plainData_removePad;
			}
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e", (new StringBuilder()).append("enc data:")
					.append(Hex.dumpHex(encData)).toString());
			throw new INISAFENetException(
					"It cannot decrypt a data with session key", "302");
		}

		log("d", (new StringBuilder()).append("decrypt time:")
				.append((double) (endTime - startTime2)).toString());
		return plainData;
	}

	/**
	 * Only forwards to decrypt(byte[]) and adds no behaviour of its own.
	 */
	public byte[] decrypt2(byte encData[]) throws INISAFENetException {
		return decrypt(encData);
	}

	/**
	 * Builds a key from keyData with keyGenAlg and decrypts in the given format. Every failure is
	 * logged and null is returned instead of an exception, so callers must check for null.
	 */
	public byte[] decryptCipher(byte data[], String format, byte keyData[]) {
		try {
			return decrypt(format, data, makeSessionKey(keyData));
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e", e.toString(), e);
		}
		return null;
	}

	/**
	 * Derives the key and IV by repeated hashing of the password with hashAlg. Before the loop
	 * digest is H(p); at i == 10 the IV takes H^10(p), and after i == 19 the key bytes hold
	 * H^20(p). The 16-byte starting arrays are therefore replaced by full digests. Callers treat
	 * the decrypted result as 16 IV bytes followed by key bytes.
	 */
	protected byte[] decryptKey(byte password[], byte encData[]) {
		byte iv[] = new byte[16];
		byte keyBytes[] = new byte[16];
		byte digest[] = hash(password);
		for (int i = 1; i < 20; i++) {
			if (i == 10) {
				iv = digest;
				digest = hash(digest);
				keyBytes = digest;
			} else {
				digest = hash(digest);
				keyBytes = digest;
			}
		}

		// The key is made with a fixed "SEED" algorithm, not keyGenAlg.
		com.lordara.cryptox.SecretKey key = inicipher.Symmetric_makeSessionKey(keyBytes, "SEED");
		// Decryption here always uses algName, whatever DataEncryptAlg the properties set.
		byte dec[] = inicipher.Symmetric_decrypt(key, iv, algName, encData);
		return dec;
	}

	/**
	 * Encrypts with the instance key and then converts to the wire format. "ZIP_ENCBASE128" zips
	 * first, encrypts, then applies ENCBASE128, which is the mirror of decrypt's
	 * "DECBASE128_UNZIP".
	 */
	@Override
	public byte[] encrypt(String format, byte msg[]) throws INISAFENetException {
		log("d", (new StringBuilder()).append("format: ").append(format).toString());
		log("d",
				(new StringBuilder()).append("msg: ").append(Hex.dumpHex(msg))
						.toString());
		byte encData[] = null;
		// A null format throws NullPointerException here, before any encryption.
		if (format.equals("ZIP_ENCBASE128")) {
			encData = ConvUtil.enc_cnv("ENCBASE128",
					encrypt(ConvUtil.enc_cnv("ZIP", msg)));
		} else {
			encData = ConvUtil.enc_cnv(format, encrypt(msg));
		}
		log("d",
				(new StringBuilder()).append("encData: ").append(Hex.dumpHex(encData))
						.toString());
		return encData;
	}

	/**
	 * Same format rules, but encryption goes through encrypt(byte[], SecretKey). That path checks
	 * the license and always uses inicipher.
	 */
	public byte[] encrypt(String format, byte msg[], SecretKey secretkey)
			throws INISAFENetException {
		log("d", (new StringBuilder()).append("format: ").append(format).toString());
		log("d",
				(new StringBuilder()).append("msg: ").append(Hex.dumpHex(msg))
						.toString());
		byte encData[] = null;
		if (format.equals("ZIP_ENCBASE128"))
			encData = ConvUtil.enc_cnv("ENCBASE128", encrypt(
					ConvUtil.enc_cnv("ZIP", msg), secretkey));
		else
			encData = ConvUtil.enc_cnv(format, encrypt(msg, secretkey));
		log("d",
				(new StringBuilder()).append("encData: ").append(Hex.dumpHex(encData))
						.toString());
		return encData;
	}

	/**
	 * Encrypts with the instance key, choosing the cipher by SEEDMode as decrypt does, so both
	 * sides must agree on SEEDMode, key, IV and random_len. Any failure is reported as code "202".
	 */
	@Override
	public byte[] encrypt(byte data[]) throws INISAFENetException {
		byte encData[];
		try {
			log("d", "!!!!!!  encrypt plain text start");

			int pad = Integer.parseInt(PKCSPad);
			// Modes "1" and "2" add a random prefix only when random_len is above zero.
			if (SEEDMode.equals("1")) {
				if (random_len > 0) {
					log("d", (new StringBuilder()).append("random_len: ")
							.append(random_len).toString());
					// icu is created only by init overloads, so this needs an init to have run.
					// isSecureRandom picks the randomness source.
					byte random[] = icu.makeSecureRandom(random_len,
							isSecureRandom);
					byte plain[] = new byte[random.length + data.length];
					System.arraycopy(random, 0, plain, 0, random.length);
					System.arraycopy(data, 0, plain, random.length,
							data.length);
					encData = seed.ssoGetSeedEncrypt(plain, seedKey, SEEDIv, pad);
				} else {
					encData = seed.ssoGetSeedEncrypt(data, seedKey, SEEDIv, pad);
				}
			} else if (SEEDMode.equals("2")) {
				if (random_len > 0) {
					log("d", (new StringBuilder()).append("random_len: ")
							.append(random_len).toString());
					byte random[] = icu.makeSecureRandom(random_len,
							isSecureRandom);
					byte plain[] = new byte[random.length + data.length];
					System.arraycopy(random, 0, plain, 0, random.length);
					System.arraycopy(data, 0, plain, random.length,
							data.length);
					encData = seed1.cbc_encrypt(128, SEEDKey, SEEDIv, plain);
				} else
					encData = seed1.cbc_encrypt(128, SEEDKey, SEEDIv, data);
			} else {
				// The session key is rebuilt from the nonce and the masked key in the same way as
				// in decrypt.
				if (SECURE_MODE) {
					byte[] skData = ConvUtil.XOR(nonce_sk, disguiseKey);
					sessionKey = inicipher
							.Symmetric_makeSessionKey(skData, "SEED");
				}
				log("d", (new StringBuilder()).append("iv: ").append(Hex.dumpHex(ips))
						.toString());
				log("d", (new StringBuilder()).append("dataEncryptAlg: ")
						.append(dataEncryptAlg).toString());
				log("d",
						(new StringBuilder()).append("msg : ")
								.append(Hex.dumpHex(data)).toString());
				// This path also takes random_len 0; it then adds an empty prefix, which leaves
				// the data unchanged. A negative value, such as the -1 that init(byte[]) sets
				// without properties, skips the prefix. Example: random_len 4 and 10 data bytes
				// give 14 plaintext bytes, with the random bytes first.
				if (random_len >= 0) {
					log("d", (new StringBuilder()).append("random_len: ")
							.append(random_len).toString());
					byte random[] = icu.makeSecureRandom(random_len,
							isSecureRandom);
					byte plain[] = new byte[random.length + data.length];
					System.arraycopy(random, 0, plain, 0, random.length);
					System.arraycopy(data, 0, plain, random.length,
							data.length);
					encData = inicipher.Symmetric_encrypt(sessionKey, ips,
							dataEncryptAlg, plain);
				} else {
					encData = inicipher.Symmetric_encrypt(sessionKey, ips,
							dataEncryptAlg, data);
				}
			}
			log("d", (new StringBuilder())
					.append("encrypt plain text=")
					.append(Hex.dumpHex(encData)).toString());
			log("d", "encrypt plain text end");
		} catch (Exception e) {
			// Only the plaintext length is logged, never its bytes.
			e.printStackTrace();
			LogUtil.writeStackTrace(logger, e);
			log("e",
					(new StringBuilder()).append("plain data length:").append(
							data.length).toString());

			throw new INISAFENetException(
					"It cannot encrypt a data with session key", "202");
		}
		return encData;
	}

	/**
	 * Verifies the license when LicenseKeyPath is set, then encrypts with the caller's key through
	 * inicipher, whatever the SEEDMode. The prefix rule is the same as in the inicipher path of
	 * encrypt(byte[]).
	 */
	public byte[] encrypt(byte data[], SecretKey secretkey)
			throws INISAFENetException {
		byte encData[];
		try {
			if (LicenseKeyPath != null) {
				LicenseManager.getVerifier(LicenseKeyPath,
						INISAFENetVersion.getProductCode()).doVerify();
			}
		} catch (LicenseException le) {
			LogUtil.writeStackTrace(logger, le);
			log("e", le.toString(), le);
			throw new INISAFENetException(le.getMessage(), "503");
		}
		Long startTime = Long.valueOf(System.currentTimeMillis());

		try {
			log("d", "!!!!!!  encrypt plain text start");
			if (random_len >= 0) {
				byte random[] = icu.makeSecureRandom(random_len, isSecureRandom);
				byte plain[] = new byte[random.length + data.length];
				System.arraycopy(random, 0, plain, 0, random.length);
				System.arraycopy(data, 0, plain, random.length, data.length);
				encData = inicipher.Symmetric_encrypt(secretkey, ips,
						dataEncryptAlg, plain);
			} else {
				encData = inicipher.Symmetric_encrypt(secretkey, ips,
						dataEncryptAlg, data);
			}
			log("d", (new StringBuilder())
					.append("encrypt plain text=").append(Hex.dumpHex(encData))
					.toString());
			log("d", "encrypt plain text end");
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e",
					(new StringBuilder()).append("plain data length: ").append(
							data.length).toString());
			throw new INISAFENetException(
					"It cannot encrypt a data with session key", "202");
		}
		Long endTime = Long.valueOf(System.currentTimeMillis());
		log("d", (new StringBuilder()).append("encrypt time:").append(
				(double) (endTime.longValue() - startTime.longValue())).toString());
		return encData;
	}

	/**
	 * Builds a key from keyData with keyGenAlg and encrypts in the given format. Every failure is
	 * logged and null is returned.
	 */
	public byte[] encryptCipher(byte data[], String format, byte keyData[]) {
		try {
			SecretKey sKey = makeSessionKey(keyData);
			return encrypt(format, data, sKey);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e", e.toString(), e);
		}
		return null;
	}

	/**
	 * Reads a whole file into memory in 1024-byte chunks. A missing file throws
	 * FileNotFoundException from the FileInputStream constructor. The close calls in finally may
	 * then act on null references, and their exceptions are swallowed so that the original
	 * IOException reaches the caller.
	 */
	public byte[] fileread(String path) throws IOException {
		byte content[] = null;
		FileInputStream fi = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream ou = null;

		byte buf[] = new byte[1024];
		File file = new File(path);

		try {
			fi = new FileInputStream(file);
			bis = new BufferedInputStream(fi);
			ou = new ByteArrayOutputStream();

			int len = 0;
			while ((len = bis.read(buf, 0, 1024)) != -1) {
				ou.write(buf, 0, len);
				ou.flush();
			}

		} finally {
			try {
				bis.close();
			} catch (Exception e) {
			}
			try {
				fi.close();
			} catch (Exception e) {
			}
			try {
				ou.close();
			} catch (Exception e) {
			}
		}

		content = ou.toByteArray();

		return content;
	}

	/**
	 * Makes a fresh key from 16 random bytes with keyGenAlg and returns its encoded form. The
	 * instance key is not changed. icu must exist, which requires a prior init, and failures are
	 * reported as code "102".
	 */
	public byte[] genSessionKey() throws INISAFENetException {
		byte bin_sKey[] = null;
		byte data[] = null;
		try {
			data = new byte[16];

			// This call replaces the 16-byte array allocated just above.
			data = icu.makeSecureRandom(16, isSecureRandom);
			log("d", (new StringBuilder()).append("keyGenAlg: ").append(keyGenAlg)
					.toString());

			bin_sKey = inicipher.Symmetric_makeSessionKey(data, keyGenAlg)
					.getEncoded();
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e", (new StringBuilder()).append("keyGenAlg: ").append(keyGenAlg)
					.toString());
			throw new INISAFENetException("It cannot make a session key", "102");
		}
		return bin_sKey;
	}

	/**
	 * Returns the encoded form of a key built from the caller's bytes with keyGenAlg. Nothing is
	 * stored on the instance.
	 */
	public byte[] genSessionKey(byte targetKey[]) throws INISAFENetException {
		byte bin_sKey[] = null;
		try {
			log("d", (new StringBuilder()).append("keyGenAlg: ").append(keyGenAlg)
					.toString());

			bin_sKey = inicipher.Symmetric_makeSessionKey(targetKey, keyGenAlg)
					.getEncoded();
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("It cannot make a session key", "102");
		}
		return bin_sKey;
	}

	/**
	 * Returns the hashAlg digest of data, for example 20 bytes with SHA1, and throws code "101" on
	 * failure. Every iHashOption == 1 path uses this to turn raw key bytes into key material.
	 */
	public byte[] getSessionKey(byte data[]) throws INISAFENetException {
		try {
			byte buffer[] = null;
			INIMessageDigest smd = new INIMessageDigest();
			buffer = smd.doDigest(data, hashAlg);
			return buffer;
		} catch (Exception e) {
			e.printStackTrace();
			throw new INISAFENetException("It cannot get session key", "101");
		}
	}

	/**
	 * Digests with hashAlg like getSessionKey, but on failure it logs and returns null instead of
	 * throwing. decryptKey and makeReplacePairTable call it repeatedly.
	 */
	public byte[] hash(byte msg[]) {
		byte digest[] = null;
		try {
			INIMessageDigest smd = new INIMessageDigest();
			digest = smd.doDigest(msg, hashAlg);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			log("e", (new StringBuilder()).append("hashAlg: ").append(hashAlg)
					.toString());
			log("e", (new StringBuilder()).append("hashMsg: ")
					.append(Hex.dumpHex(msg)).toString());
		}
		return digest;
	}

	/**
	 * Builds the key with IV_SPEC as the IV first, and only then verifies the license from
	 * LicenseKeyPath when that path is set.
	 */
	public void init() throws INICoreException, INISAFENetException, IOException {
		init(IV_SPEC.getBytes());
		log("d", (new StringBuilder()).append("LicenseKeyPath : ").append(
				LicenseKeyPath).toString());
		try {
			if (LicenseKeyPath != null) {
				LicenseManager.getVerifier(LicenseKeyPath,
						INISAFENetVersion.getProductCode()).doVerify();
			}
		} catch (LicenseException le) {
			LogUtil.writeStackTrace(logger, le);
			log("e", le.toString(), le);
			throw new INISAFENetException(le.getMessage(), "503");
		}
	}

	/**
	 * Configures everything from the properties file and always unwraps the key from
	 * EncryptedSkeyPath. The first 16 unwrapped bytes become ips, and the rest become secKey.
	 * PKCSPad is not read here, so it keeps its field value.
	 */
	protected void init(String propertyPath) throws INICoreException,
			INISAFENetException, IOException {
		inicipher = new INICipher();
		icu = new INISAFENetCryptoUtil();
		// loadProperties must succeed first, because every step below reads prop.
		loadProperties(propertyPath);
		// Configures the logging framework from the same properties file.
		PropertyConfigurator.configure(prop);
		SEEDMode = prop.getProperty("SEEDMode", "1");
		EncSkeyIvUse = prop.getProperty("EncSkeyIvUse", "0");
		sKeyData = String.valueOf(System.currentTimeMillis());
		if (prop == null)
			throw new INISAFENetException("properties is file value null", "502");
		LicenseKeyPath = prop.getProperty("LicenseKeyPath");
		log("d", (new StringBuilder()).append("LicenseKeyPath : ").append(
				LicenseKeyPath).toString());
		try {
			LicenseManager.getVerifier(LicenseKeyPath,
					INISAFENetVersion.getProductCode()).doVerify();
		} catch (LicenseException le) {
			LogUtil.writeStackTrace(logger, le);
			log("e", le.toString(), le);
			throw new INISAFENetException(le.getMessage(), "503");
		}
		// Only the exact text "true", in any case, turns disguise mode on; anything else turns it
		// off.
		String tmp = prop.getProperty("DisguiseMode", "false");
		if (tmp.equalsIgnoreCase("true"))
			SECURE_MODE = true;
		else
			SECURE_MODE = false;
		// Only "true" or "false" are accepted; any other value throws IllegalArgumentException.
		// The setting is made through a static setter on the core class, not on this instance.
		String cryptoChange = prop.getProperty(CHANGE_MODE, "true");
		if (cryptoChange.equalsIgnoreCase("true"))
			INISAFECore.setChangeMode(true);
		else if (cryptoChange.equalsIgnoreCase("false"))
			INISAFECore.setChangeMode(false);
		else
			throw new IllegalArgumentException((new StringBuilder()).append(
					CHANGE_MODE)
					.append("\uC758 \uC124\uC815 \uAC12\uC740 true/false\uB97C \uC0AC\uC6A9\uD558\uC138\uC694")
					.toString());
		// When enabled, this instance's logger is handed to the core class.
		String isCoreLog = prop.getProperty(ISCORELOG, "false");
		if (isCoreLog.equalsIgnoreCase("true"))
			INISAFECore.setCoreLogger(logger);
		String isSecure = prop.getProperty("IsSecureRandom", "true");
		if (isSecure.equalsIgnoreCase("true")) {
			isSecureRandom = true;
			log("d", "use securerandom");
		} else {
			isSecureRandom = false;
			log("d", "use non-securerandom");
		}
		EncodingFlag = prop.getProperty("EncodingFlag", "0011");
		log("d", (new StringBuilder()).append("EncodingFlag: ").append(EncodingFlag)
				.toString());
		// RandomPadLen is optional here. A non-numeric value throws NumberFormatException, which
		// is not wrapped.
		RandomPadLen = prop.getProperty("RandomPadLen");
		if (RandomPadLen != null)
			random_len = Integer.parseInt(RandomPadLen);
		IsDrivedSecureKey = prop.getProperty("IsDrivedSecureKey", "0");
		// HashAlg, KeyGenAlg and DataEncryptAlg are required and are reported as codes "503",
		// "504" and "505". Code "503" is also used for license failures.
		hashAlg = (String) prop.get("HashAlg");
		if (hashAlg == null) {
			log("e", "properties is hash alg value null");
			throw new INISAFENetException("properties is hash alg value null",
					"503");
		}
		keyGenAlg = (String) prop.get("KeyGenAlg");
		if (keyGenAlg == null) {
			log("e", "properties is key generate alg value null");
			throw new INISAFENetException(
					"properties is key generate alg value null", "504");
		}
		dataEncryptAlg = (String) prop.get("DataEncryptAlg");
		if (dataEncryptAlg == null) {
			log("e", "properties is data encyrpt alg value null");
			throw new INISAFENetException(
					"properties is data encyrpt alg value null", "505");
		}
		// HashOption must be present and numeric; otherwise NumberFormatException escapes. The
		// value 1 means the unwrapped key bytes are hashed before the key is made.
		iHashOption = Integer.parseInt((String) prop.get("HashOption"));
		EncSkeyPassword = (String) prop.get("EncSkeyPassword");
		EncryptedSkeyPath = prop.getProperty("EncryptedSkeyPath");
		if (EncryptedSkeyPath == null)
			throw new INISAFENetException("EncryptedSkeyPath is null..");

		byte[] random = null;

		// With IsDrivedSecureKey "0", the key-file password comes from EncSkeyPassword. Any other
		// value derives it from InputDrivedKey, which setInputDrivedKey must have set before this
		// init runs.
		if (IsDrivedSecureKey.equals("0")) {
			// \uACE0\uC815\uD0A4\uBC29\uC2DD
			if (EncSkeyPassword == null) {
				throw new INISAFENetException("EncSkeyPassword is null..");
			}
			// EncSkeyPassword is Base64, decrypted by inicipher with algName. The first 20
			// decrypted bytes are discarded, and the rest is the password, so a result shorter
			// than 20 bytes throws NegativeArraySizeException.
			byte[] decSkeyPw = inicipher.doPassword_decrypt(
					Base64Util.decode(EncSkeyPassword.getBytes()), algName);
			byte[] skPw = new byte[decSkeyPw.length - 20];
			System.arraycopy(decSkeyPw, 20, skPw, 0, decSkeyPw.length - 20);

			byte encKey[] = fileread(EncryptedSkeyPath);

			random = decryptKey(skPw, encKey);
		} else {
			// \uB3D9\uC801\uD0A4\uBC29\uC2DD
			if (InputDrivedKey == null)
				throw new INISAFENetException(
						"\uC554\uD638\uD654 \uB418\uC5B4 \uC788\uB294 \uBE44\uBC00\uBC88\uD638\uB97C \uBCF5\uD638\uD654 \uC704\uD574\uC11C \uC0AC\uC6A9\uC790\uAC00 \uD0A4\uB97C \uC785\uB825\uC8FC\uC154\uC57C \uD569\uB2C8\uB2E4. \uC608)setInputDrivedKey(key)");

			// Reads the key file, whose first 8 bytes are the salt and whose remaining bytes are
			// the wrapped key.
			byte keyFile[] = fileread(EncryptedSkeyPath);

			// A file shorter than 8 bytes makes this size negative and throws.
			byte keyFile_seq[] = new byte[keyFile.length - 8];
			byte keyFile_salt[] = new byte[8];

			System.arraycopy(keyFile, 0, keyFile_salt, 0, 8);
			System.arraycopy(keyFile, 8, keyFile_seq, 0, keyFile_seq.length);

			PKCS5Manager pm = new PKCS5Manager();
			// Derives the password bytes from the salt and the user-supplied key with HMAC-SHA1
			// through PKCS5Manager, using the fixed final argument shown.
			byte DISPWKEY[] = pm.createDerivedKey2(keyFile_salt,
					InputDrivedKey, "HMACwithSHA1", 0x142b);

			random = decryptKey(DISPWKEY, keyFile_seq);
		}

		// Splits the unwrapped bytes. Example: 32 bytes give bytes 0..15 as the IV in ips and
		// bytes 16..31 as secKey. Fewer than 16 bytes throws.
		byte s_iv[] = new byte[16];

		secKey = new byte[random.length - 16];
		System.arraycopy(random, 0, s_iv, 0, 16);
		System.arraycopy(random, 16, secKey, 0, random.length - 16);
		ips = new byte[16];
		ips = s_iv;

		// With HashOption 1, secKey is digested before the key is made; any other value uses the
		// raw bytes.
		if (iHashOption == 1)
			sessionKey = makeSessionKey(getSessionKey(secKey));
		else
			sessionKey = makeSessionKey(secKey);

		log("d", (new StringBuilder())
				.append("EncryptSKeyInfo : ")
				.append(EncSkeyIvUse)
				.append(", ")
				.append(iHashOption)
				.append(" ")
				.toString());

		// The nonce has the same length as the encoded key, so the XOR covers every key byte.
		// encrypt and decrypt rebuild the key by XORing again.
		if (SECURE_MODE) {
			// Keep the session key in memory only XORed with a random nonce
			try {
				// If the nonce cannot be made, the error is only printed, and nonce_sk keeps its
				// previous value for the XOR below.
				nonce_sk = icu.makeSecureRandom(sessionKey.getEncoded().length,
						isSecureRandom);
			} catch (Exception e) {
				LogUtil.writeStackTrace(logger, e);
				e.printStackTrace();
			}
			disguiseKey = ConvUtil.XOR(nonce_sk, sessionKey.getEncoded());

			// RAM\uC0C1\uC758 \uC138\uC158\uD0A4\uB97C \uAC00\uC9C4 \uC624\uBE0C\uC81D\uD2B8\uB294 \uC81C\uAC70
			sessionKey = null;
		}
	}

	/**
	 * Converts the IV string with the platform default charset and delegates, keeping the error
	 * code when rethrowing.
	 */
	protected void init(String propertyPath, String INISAFENET_IV)
			throws INICoreException, INISAFENetException, IOException {
		try {
			init(propertyPath, INISAFENET_IV.getBytes());
		} catch (INISAFENetException e) {
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException(e.getMessage(), e.getErrorCode());
		}
	}

	/**
	 * Loads the properties and verifies the license, then sets up according to SEEDMode. Only mode
	 * "0" reads the cipher settings and builds sessionKey here. For modes "1" and "2", the key
	 * material must already be in SEEDKey and seedKey from the constructor.
	 */
	protected void init(String propertyPath, byte[] input_iv)
			throws INICoreException, INISAFENetException, IOException {
		loadProperties(propertyPath);
		// The logging framework is configured from the file only when not on Android.
		if (!isAndroid)
			PropertyConfigurator.configure(prop);
		LicenseKeyPath = prop.getProperty("LicenseKeyPath");
		log("d", (new StringBuilder()).append("LicenseKeyPath : ").append(
				LicenseKeyPath).toString());
		try {
			LicenseManager.getVerifier(LicenseKeyPath,
					INISAFENetVersion.getProductCode()).doVerify();
		} catch (LicenseException le) {
			LogUtil.writeStackTrace(logger, le);
			log("e", le.toString(), le);
			throw new INISAFENetException(le.getMessage(), "503");
		}
		// SEEDMode defaults to "1", and PKCSPad defaults to "1".
		SEEDMode = prop.getProperty("SEEDMode", "1");
		PKCSPad = prop.getProperty("PKCSPad", "1");
		RandomPadLen = prop.getProperty("RandomPadLen");
		if (RandomPadLen != null)
			random_len = Integer.parseInt(RandomPadLen);
		icu = new INISAFENetCryptoUtil();
		if (SEEDMode.equals("0")) {
			inicipher = new INICipher();
			EncSkeyIvUse = prop.getProperty("EncSkeyIvUse", "0");
			// With EncSkeyIvUse "0", the caller's IV is used as given.
			if (EncSkeyIvUse.equals("0")) {

				ips = new byte[input_iv.length];
				ips = input_iv;
			} else {
				sKeyData = String.valueOf(System.currentTimeMillis());
			}
			if (prop == null)
				throw new INISAFENetException(
						"properties is file value null", "502");
			String tmp = prop.getProperty("DisguiseMode", "false");
			if (tmp.equalsIgnoreCase("true"))
				SECURE_MODE = true;
			else
				SECURE_MODE = false;
			String cryptoChange = prop.getProperty(CHANGE_MODE, "true");
			if (cryptoChange.equalsIgnoreCase("true"))
				INISAFECore.setChangeMode(true);
			else if (cryptoChange.equalsIgnoreCase("false"))
				INISAFECore.setChangeMode(false);
			else
				throw new IllegalArgumentException((new StringBuilder()).append(
						CHANGE_MODE)
						.append("\uC758 \uC124\uC815 \uAC12\uC740 true/false\uB97C \uC0AC\uC6A9\uD558\uC138\uC694")
						.toString());
			String isCoreLog = prop.getProperty(ISCORELOG, "false");
			if (isCoreLog.equalsIgnoreCase("true"))
				INISAFECore.setCoreLogger(logger);
			String isSecure = prop.getProperty("IsSecureRandom", "true");
			if (isSecure.equalsIgnoreCase("true")) {
				isSecureRandom = true;
				log("d", "use securerandom");
			} else {
				isSecureRandom = false;
				log("d", "use non-securerandom");
			}
			IsDrivedSecureKey = prop.getProperty("IsDrivedSecureKey", "0");
			hashAlg = (String) prop.get("HashAlg");
			if (hashAlg == null) {
				log("e", "properties is hash alg value null");
				throw new INISAFENetException(
						"properties is hash alg value null", "503");
			}
			keyGenAlg = (String) prop.get("KeyGenAlg");
			if (keyGenAlg == null) {
				log("e", "properties is key generate alg value null");
				throw new INISAFENetException(
						"properties is key generate alg value null", "504");
			}
			dataEncryptAlg = (String) prop.get("DataEncryptAlg");
			if (dataEncryptAlg == null) {
				log("e", "properties is data encyrpt alg value null");
				throw new INISAFENetException(
						"properties is data encyrpt alg value null", "505");
			}
			iHashOption = Integer.parseInt((String) prop.get("HashOption"));
			EncSkeyPassword = (String) prop.get("EncSkeyPassword");
			EncryptedSkeyPath = prop.getProperty("EncryptedSkeyPath");
			// With EncSkeyIvUse "0", the key comes from secKey, which the constructor must have
			// set. Otherwise the key is unwrapped from EncryptedSkeyPath, in the same way as in
			// init(String).
			if (EncSkeyIvUse.equals("0")) {
				if (iHashOption == 1)
					sessionKey = makeSessionKey(getSessionKey(secKey));
				else
					sessionKey = makeSessionKey(secKey);
			} else {
				if (EncryptedSkeyPath == null)
					throw new INISAFENetException(
							"EncryptedSkeyPath is null..");
				byte[] random = null;

				if (IsDrivedSecureKey.equals("0")) {
					// \uACE0\uC815\uD0A4\uBC29\uC2DD
					if (EncSkeyPassword == null) {
						throw new INISAFENetException(
								"EncSkeyPassword is null..");
					}
					byte[] decSkeyPw = inicipher
							.doPassword_decrypt(
									Base64Util.decode(EncSkeyPassword
											.getBytes()), algName);
					byte[] skPw = new byte[decSkeyPw.length - 20];
					System.arraycopy(decSkeyPw, 20, skPw, 0,
							decSkeyPw.length - 20);

					byte encKey[] = fileread(EncryptedSkeyPath);

					random = decryptKey(skPw, encKey);
				} else {
					// \uB3D9\uC801\uD0A4\uBC29\uC2DD
					if (InputDrivedKey == null)
						throw new INISAFENetException(
								"\uC554\uD638\uD654 \uB418\uC5B4 \uC788\uB294 \uBE44\uBC00\uBC88\uD638\uB97C \uBCF5\uD638\uD654 \uC704\uD574\uC11C \uC0AC\uC6A9\uC790\uAC00 \uD0A4\uB97C \uC785\uB825\uC8FC\uC154\uC57C \uD569\uB2C8\uB2E4. \uC608)setInputDrivedKey(key)");

					byte keyFile[] = fileread(EncryptedSkeyPath);

					byte keyFile_seq[] = new byte[keyFile.length - 8];
					byte keyFile_salt[] = new byte[8];

					System.arraycopy(keyFile, 0, keyFile_salt, 0, 8);
					System.arraycopy(keyFile, 8, keyFile_seq, 0,
							keyFile_seq.length);

					PKCS5Manager pm = new PKCS5Manager();
					byte DISPWKEY[] = pm.createDerivedKey2(keyFile_salt,
							InputDrivedKey, "HMACwithSHA1", 0x142b);

					random = decryptKey(DISPWKEY, keyFile_seq);
				}

				byte s_iv1[] = new byte[16];

				// The first 16 unwrapped bytes are split off as s_iv1, but they are only logged;
				// ips takes input_iv below, unlike init(String), which uses the unwrapped IV.
				byte sessionKeyData[] = new byte[random.length - 16];
				System.arraycopy(random, 0, s_iv1, 0, 16);
				System.arraycopy(random, 16, sessionKeyData, 0, random.length - 16);
				log("d",
						(new StringBuilder())
								.append("\uACE0\uC815\uD0A4\uBC29\uC2DD_\uD328\uC2A4\uC6CC\uB4DC\uB85C\uBD80\uD130\uC720\uB3C4\uB41C\uC138\uC158\uD0A4\uC554\uD638\uD654\uD0A4_IV: [")
								.append(Hex.dumpHex(s_iv1)).append("]")
								.toString());
				ips = new byte[16];
				ips = input_iv;
				if (iHashOption == 1)
					sessionKey = makeSessionKey(getSessionKey(sessionKeyData));
				else
					sessionKey = makeSessionKey(sessionKeyData);
				log("d",
						(new StringBuilder())
								.append("\uACE0\uC815\uD0A4\uBC29\uC2DD_\uBCF5\uD638\uD654\uB41C\uC138\uC158\uD0A4\uCD08\uAE30\uD654: [")
								.append((Object) null).append("]")
								.toString());
				log("d",
						(new StringBuilder())
								.append("EncryptSKeyInfo : ")
								.append(EncSkeyIvUse)
								.append(", ")
								.append(iHashOption)
								.append(" ")
								.toString());
			}
			// Masks the session key in the same way as init(String), so encrypt and decrypt
			// rebuild it from nonce_sk and disguiseKey.
			if (SECURE_MODE) {
				try {
					nonce_sk = icu.makeSecureRandom(sessionKey.getEncoded().length, isSecureRandom);
				} catch (Exception e) {
					e.printStackTrace();
				}
				disguiseKey = ConvUtil.XOR(nonce_sk, sessionKey.getEncoded());
				sessionKey = null;
			}
		}
	}

	/**
	 * Sets up mode "0" from in-memory key material when prop is null, as in the constructors that
	 * load no file. With loaded properties, SEEDMode comes from the file with default "1".
	 * keyGenAlg and dataEncryptAlg are reset to SEED and algName, so values set earlier by setters
	 * are overwritten.
	 */
	public void init(byte iv[]) throws INICoreException,
			INISAFENetException, IOException {

		keyGenAlg = "SEED";
		dataEncryptAlg = algName;
		inicipher = new INICipher();
		icu = new INISAFENetCryptoUtil();
		SEEDMode = (prop != null) ? prop.getProperty("SEEDMode", "1") : "0";
		EncSkeyIvUse = "0";

		// Key bytes passed in earlier are kept. Otherwise secKey comes from sKeyData, as its
		// hashAlg digest when hashAlg is set, so sKeyData must be non-null here.
		if (secKey == null) {
			if (hashAlg == null) {
				secKey = sKeyData.getBytes();
			} else {
				secKey = getSessionKey(sKeyData.getBytes());
			}
		}
		String isSecureMode = "false";

		// This overload reads the "SecureMode" property, while the file-based inits read
		// "DisguiseMode".
		if (prop != null) {
			isSecureMode = prop.getProperty("SecureMode", "false");
		}

		if (isSecureMode.equalsIgnoreCase("true"))
			SECURE_MODE = true;
		else {
			SECURE_MODE = false;
		}
		sessionKey = makeSessionKey(secKey);
		// With no properties, RandomPadLen becomes "-1", which later disables the prefix on the
		// inicipher path. With properties, RandomPadLen must be present, because parseInt(null)
		// throws NumberFormatException.
		if (prop != null) {
			RandomPadLen = prop.getProperty("RandomPadLen");
		} else
			RandomPadLen = "-1";

		if (prop != null) {
			String isSecure = prop.getProperty("IsSecureRandom", "true");
			if (isSecure.equalsIgnoreCase("true")) {
				isSecureRandom = true;
				log("d", "use securerandom");
			} else {
				isSecureRandom = false;
				log("d", "use non-securerandom");
			}
		}

		random_len = Integer.parseInt(RandomPadLen);
		// Values below 0 or above 16 only produce a warning, and random_len keeps the parsed
		// value. For example, 20 still prepends 20 random bytes.
		if (random_len < 0 || random_len > 16) {
			log("w",
					"RandomPadLen is setted over 16. so, this option is not applied");
		}

		// When EncSkeyIvUse is "0", the caller's IV becomes ips.
		if (EncSkeyIvUse.equals("0")) {

			ips = new byte[iv.length];
			ips = iv;
		} else {
			sKeyData = String.valueOf(System.currentTimeMillis());
		}

		if (EncSkeyIvUse.equals("0")) {
			// ----------------------------------------------------------------------------------------
			// \uC554\uD638\uD654 \uB418\uC9C0 \uC54A\uC740 \uC138\uC158\uD0A4**\uB85C\uB9CC\uB610\uD55C\uC138\uC158\uD0A4\uB97C
			// \uC0AC\uC6A9\uD558\uACA0\uB2E4\uACE0\uD588\uC744\uB54C
			// ------------------------------------------------------------------------------------------
			if (iHashOption == 1)
				sessionKey = makeSessionKey(getSessionKey(secKey));
			else
				sessionKey = makeSessionKey(secKey);
		} else {
			// ----------------------------------------------------------------------------------------
			// \uC554\uD638\uD654 \uB418\uC5B4\uC788\uB294 \uC138\uC158\uD0A4\uB97C
			// \uC0AC\uC6A9\uD558\uACA0\uB2E4\uACE0 \uD558\uC600\uC744\uB54C
			// ------------------------------------------------------------------------------------------
			if (EncryptedSkeyPath == null)
				throw new INISAFENetException("EncryptedSkeyPath is null..");
			if (IsDrivedSecureKey == null)
				throw new INISAFENetException("IsDrivedSecureKey is null");

			byte[] random = null;

			if (IsDrivedSecureKey.equals("0")) {
				// \uACE0\uC815\uD0A4\uBC29\uC2DD
				if (EncSkeyPassword == null) {
					throw new INISAFENetException("EncSkeyPassword is null..");
				}
				byte[] decSkeyPw = inicipher.doPassword_decrypt(
						Base64Util.decode(EncSkeyPassword.getBytes()), algName);
				byte[] skPw = new byte[decSkeyPw.length - 20];
				System.arraycopy(decSkeyPw, 20, skPw, 0, decSkeyPw.length - 20);

				byte encKey[] = fileread(EncryptedSkeyPath);

				random = decryptKey(skPw, encKey);
			} else {
				// \uB3D9\uC801\uD0A4\uBC29\uC2DD
				if (InputDrivedKey == null)
					throw new INISAFENetException(
							"\uC554\uD638\uD654 \uB418\uC5B4 \uC788\uB294 \uBE44\uBC00\uBC88\uD638\uB97C \uBCF5\uD638\uD654 \uC704\uD574\uC11C \uC0AC\uC6A9\uC790\uAC00 \uD0A4\uB97C \uC785\uB825\uC8FC\uC154\uC57C \uD569\uB2C8\uB2E4. \uC608)setInputDrivedKey(key)");

				byte keyFile[] = fileread(EncryptedSkeyPath);

				byte keyFile_seq[] = new byte[keyFile.length - 8];
				byte keyFile_salt[] = new byte[8];

				System.arraycopy(keyFile, 0, keyFile_salt, 0, 8);
				System.arraycopy(keyFile, 8, keyFile_seq, 0,
						keyFile_seq.length);

				PKCS5Manager pm = new PKCS5Manager();
				byte DISPWKEY[] = pm.createDerivedKey2(keyFile_salt,
						InputDrivedKey, "HMACwithSHA1", 0x142b);

				random = decryptKey(DISPWKEY, keyFile_seq);
			}

			byte s_iv[] = new byte[16];

			byte sessionKeyData[] = new byte[random.length - 16];
			System.arraycopy(random, 0, s_iv, 0, 16);
			System.arraycopy(random, 16, sessionKeyData, 0, random.length - 16);
			ips = new byte[16];
			ips = iv;

			if (iHashOption == 1)
				sessionKey = makeSessionKey(getSessionKey(sessionKeyData));
			else
				sessionKey = makeSessionKey(sessionKeyData);

			log("d", (new StringBuilder())
					.append("EncryptSKeyInfo : ")
					.append(EncSkeyIvUse)
					.append(", ")
					.append(iHashOption)
					.append(" ")
					.toString());
		}
		// Masks the key with a fresh nonce in the same way as the other inits.
		if (SECURE_MODE) {
			// Keep the session key in memory only XORed with a random nonce
			try {
				nonce_sk = icu.makeSecureRandom(sessionKey.getEncoded().length,
						isSecureRandom);
			} catch (Exception e) {
				e.printStackTrace();
			}
			disguiseKey = ConvUtil.XOR(nonce_sk, sessionKey.getEncoded());

			// RAM\uC0C1\uC758 \uC138\uC158\uD0A4\uB97C \uAC00\uC9C4 \uC624\uBE0C\uC81D\uD2B8\uB294 \uC81C\uAC70
			sessionKey = null;
		}
	}

	/**
	 * Fills prop from the file and, when enabled, starts NTP with the configured server and port.
	 * The file is always opened, so a missing file fails on every platform. Any error, including a
	 * non-numeric NTPPort, is reported as code "501", and the cause is dropped.
	 */
	public void loadProperties(String propertyPath) throws INISAFENetException {
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(propertyPath);
			// Off Android, SystemEnvProperties reads the file itself, so the stream opened above
			// is used only to check that the file exists. On Android, plain Properties loads from
			// that stream.
			if (!isAndroid) {
				prop = new SystemEnvProperties(new File(propertyPath));
			} else {
				prop = new Properties();
				prop.load(fis);
			}

			NTPUse = prop.getProperty("NTPUseable", "false");
			if (NTPUse.equalsIgnoreCase("true")) {
				NTPServerIP = prop.getProperty("NTPServerIP", "time.bora.net");
				NTPPort = prop.getProperty("NTPPort", "123");
				INISAFECore.INISAFECoreNTPInit(NTPServerIP,
						Integer.parseInt(NTPPort));
			}
		} catch (Exception e) {
			throw new INISAFENetException("It cannot load properties", "501");
		} finally {
			try {
				fis.close();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Routes a message to one sink, chosen in this order: the Android log, then OtherLogUtil, then
	 * System.out, then the class logger. Levels "d", "i", "e", "v" and "w" match case-sensitively
	 * on every route except System.out, and other levels are dropped there. System.out matches
	 * case-insensitively and prints unknown levels as DEBUG.
	 */
	public void log(String level, String message) {
		if (isAndroidLog) {
			if (level.equals("d"))
				Log.d("INISAFENet", message);
			else if (level.equals("i"))
				Log.i("INISAFENet", message);
			else if (level.equals("e"))
				Log.e("INISAFENet", message);
			else if (level.equals("v"))
				Log.v("INISAFENet", message);
			else if (level.equals("w"))
				Log.w("INISAFENet", message);
		} else if (isOtherLogUse) {
			logs.log(level, message);
		} else if (isSystemOut) {
			// A new formatter is made for each call, so no SimpleDateFormat instance is shared
			// between threads.
			SimpleDateFormat cal = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm ss");
			String time = cal.format(new Date());
			String logLevel = "";
			if (level.equalsIgnoreCase("d"))
				logLevel = "[DEBUG] ";
			else if (level.equalsIgnoreCase("e"))
				logLevel = "[ERROR] ";
			else if (level.equalsIgnoreCase("i"))
				logLevel = "[INFO] ";
			else if (level.equalsIgnoreCase("w"))
				logLevel = "[WARN] ";
			else if (level.equalsIgnoreCase("v"))
				logLevel = "[NOTICE] ";
			else
				logLevel = "[DEBUG] ";
			System.out.println((new StringBuilder()).append("[").append(time)
					.append("]").append(logLevel).append(message).toString());
		} else {
			if (level.equals("d"))
				logger.debug(message);
			else if (level.equals("i"))
				logger.info(message);
			else if (level.equals("e"))
				logger.error(message);
			else if (level.equals("v"))
				logger.notice(message);
			else if (level.equals("w"))
				logger.warn(message);
		}
	}

	/**
	 * Same routing as log(String, String), but the throwable is passed along. On the System.out
	 * route only its message is printed, so throwable must be non-null there.
	 */
	public void log(String level, String message, Throwable throwable) {
		if (isAndroidLog) {
			if (level.equals("d"))
				Log.d("INISAFENet", message, throwable);
			else if (level.equals("i"))
				Log.i("INISAFENet", message, throwable);
			else if (level.equals("e"))
				Log.e("INISAFENet", message, throwable);
			else if (level.equals("v"))
				Log.v("INISAFENet", message, throwable);
			else if (level.equals("w"))
				Log.w("INISAFENet", message, throwable);
		} else if (isOtherLogUse) {
			logs.log(level, message, throwable);
		} else if (isSystemOut) {
			SimpleDateFormat cal = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm ss");
			String time = cal.format(new Date());
			String logLevel = "";
			if (level.equalsIgnoreCase("d"))
				logLevel = "[DEBUG] ";
			else if (level.equalsIgnoreCase("e"))
				logLevel = "[ERROR] ";
			else if (level.equalsIgnoreCase("i"))
				logLevel = "[INFO] ";
			else if (level.equalsIgnoreCase("w"))
				logLevel = "[WARN] ";
			else if (level.equalsIgnoreCase("v"))
				logLevel = "[NOTICE] ";
			else
				logLevel = "[DEBUG] ";
			System.out.println((new StringBuilder()).append("[").append(time)
					.append("]").append(logLevel).append(message).append(" : ")
					.append(throwable.getMessage()).toString());
		} else {
			if (level.equals("d"))
				logger.debug(message, throwable);
			else if (level.equals("i"))
				logger.info(message, throwable);
			else if (level.equals("e"))
				logger.error(message, throwable);
			else if (level.equals("v"))
				logger.notice(message, throwable);
			else if (level.equals("w"))
				logger.warn(message, throwable);
		}
	}

	/**
	 * Reverses maskEncrypt in the opposite order: it undoes the byte substitution first, then
	 * decrypts.
	 */
	public byte[] maskDecrypt(byte data[]) throws INISAFENetException {
		byte unmasked[] = untranspose(data);
		return decrypt(unmasked);
	}

	/**
	 * Encrypts first and substitutes the ciphertext bytes afterwards, so the output length equals
	 * the ciphertext length.
	 */
	public byte[] maskEncrypt(byte data[]) throws INISAFENetException {
		byte masked[] = encrypt(data);
		masked = transpose(masked);
		return masked;
	}

	/**
	 * The flag chooses how loadProperties reads the file and whether init(String, byte[])
	 * configures logging. It must be set before init to take effect.
	 */
	public void setAndroid(boolean android) {
		isAndroid = android;
	}

	/**
	 * When true, every log call goes to the Android log, ahead of all other sinks.
	 */
	public void setAndroidLog(boolean androidLog) {
		isAndroidLog = androidLog;
	}

	/**
	 * Forwards to the core class's static setter, so the setting is not per instance.
	 */
	public void setChangeCryptoMode(boolean changeMode) {
		if (changeMode) {
			INISAFECore.setChangeMode(true);
		} else {
			INISAFECore.setChangeMode(false);
		}
	}

	/**
	 * Only the flag changes. nonce_sk and disguiseKey are filled only by init, so turning this on
	 * after init leaves the masking values unset for the next encrypt or decrypt.
	 */
	public void setDisguiseMode(boolean disguise) {
		SECURE_MODE = disguise;
	}

	/**
	 * Used only by the inicipher paths and the SecretKey overloads. init(byte[]) and the
	 * file-based inits overwrite it.
	 */
	public void setEncryptAlgorithm(String encryptAlg) {
		dataEncryptAlg = encryptAlg;
	}

	/**
	 * Every init overload assigns EncSkeyIvUse again, so a value set here does not survive a later
	 * init.
	 */
	public void setEncryptSkeyIvUse(String skeyIvUse) {
		EncSkeyIvUse = skeyIvUse;
	}

	/**
	 * Must be called before an init whose properties set IsDrivedSecureKey to a value other than
	 * "0"; otherwise that init throws.
	 */
	public void setInputDrivedKey(String inputDrivedKey) {
		InputDrivedKey = inputDrivedKey;
	}

	/**
	 * Inits that read IsSecureRandom from properties overwrite this value.
	 */
	public void setIsSecureRandom(boolean secureRandom) {
		isSecureRandom = secureRandom;
	}

	/**
	 * IV_SPEC is static, so this also changes the default IV that every later instance and init()
	 * uses. Only this instance's ips is updated now.
	 */
	public void setIvParameter(String iv) {
		IV_SPEC = iv;
		ips = IV_SPEC.getBytes();
	}

	/**
	 * Unwraps the key from the stream in the same way as init(String). The first 16 bytes become
	 * ips, and the rest become secKey and then sessionKey, hashed first when iHashOption is 1.
	 * Errors are only printed, so a failed step leaves decSkeyPw or encKey null, and the length
	 * access below throws NullPointerException to the caller.
	 */
	public void setKeypasswordNPath(String password, InputStream path) {
		EncSkeyIvUse = "1";
		EncSkeyPassword = password;

		byte[] decSkeyPw = null;

		try {
			decSkeyPw = inicipher.doPassword_decrypt(
					Base64Util.decode(EncSkeyPassword.getBytes()), algName);
		} catch (INICoreException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// The first 20 bytes of the decrypted password are discarded here, as in init.
		byte[] skPw = new byte[decSkeyPw.length - 20];
		System.arraycopy(decSkeyPw, 20, skPw, 0, decSkeyPw.length - 20);

		byte encKey[] = null;
		try {
			encKey = decryptKey(skPw, fileread(path));
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		byte s_iv[] = new byte[16];
		// The unwrapped data must hold at least 16 IV bytes.
		byte sKeyData[] = new byte[encKey.length - 16];

		System.arraycopy(encKey, 0, s_iv, 0, 16);
		System.arraycopy(encKey, 16, sKeyData, 0, encKey.length - 16);
		ips = new byte[16];
		ips = s_iv;
		secKey = sKeyData;
		try {

			if (iHashOption == 1)
				sessionKey = makeSessionKey(getSessionKey(sKeyData));
			else
				sessionKey = makeSessionKey(sKeyData);
		} catch (INISAFENetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same unwrap as the stream form, but from a file path that is also stored in
	 * EncryptedSkeyPath. EncSkeyIvUse is not changed here.
	 */
	public void setKeypasswordNPath(String password, String path) {
		EncSkeyPassword = password;
		EncryptedSkeyPath = path;

		byte[] decSkeyPw = null;

		try {
			decSkeyPw = inicipher.doPassword_decrypt(
					Base64Util.decode(EncSkeyPassword.getBytes()), algName);
		} catch (INICoreException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		byte[] skPw = new byte[decSkeyPw.length - 20];
		System.arraycopy(decSkeyPw, 20, skPw, 0, decSkeyPw.length - 20);

		byte encKey[] = null;
		try {
			encKey = decryptKey(skPw, fileread(EncryptedSkeyPath));
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		byte s_iv[] = new byte[16];
		byte sKeyData[] = new byte[encKey.length - 16];

		System.arraycopy(encKey, 0, s_iv, 0, 16);
		System.arraycopy(encKey, 16, sKeyData, 0, encKey.length - 16);
		ips = new byte[16];
		ips = s_iv;
		secKey = sKeyData;
		try {
			if (iHashOption == 1)
				sessionKey = makeSessionKey(getSessionKey(sKeyData));
			else
				sessionKey = makeSessionKey(sKeyData);
		} catch (INISAFENetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a daily rolling file appender at the given level for the net package and applies it
	 * through the static PropertyConfigurator. It also clears isAndroid, which changes how later
	 * inits load properties.
	 */
	public void setLogger(String logLevel, String logFile) {
		isAndroid = false;
		Properties logprop = new Properties();
		logprop.setProperty("inilog4j.logger.com.lordara.inisafenet",
				(new StringBuilder()).append(logLevel).append(",").append(
						"rolling").toString());
		logprop.setProperty("inilog4j.appender.rolling",
				"com.lordara.inibase.logger.DailyRollingFileAppender");
		logprop.setProperty("inilog4j.appender.rolling.layout",
				"com.lordara.inibase.logger.PatternLayout");
		logprop.setProperty("inilog4j.appender.rolling.layout.ConversionPattern",
				"[%d{ABSOLUTE} %p] %c(%t:%L) -%m%n");
		logprop.setProperty("inilog4j.appender.rolling.DatePattern",
				"'.'yyyy-MM-dd");
		logprop.setProperty("inilog4j.appender.rolling.Append", "true");
		logprop.setProperty("inilog4j.appender.rolling.File", logFile);
		PropertyConfigurator.configure(logprop);
	}

	/**
	 * With logFlag true, log calls go to OtherLogUtil, unless Android logging is on. isAndroid is
	 * also cleared.
	 */
	public void setOtherLogger(boolean logFlag, String logLevel,
			OutputStream logobj) {
		isAndroid = false;
		isOtherLogUse = logFlag;
		logs = new OtherLogUtil(logLevel, logobj);
	}

	/**
	 * A null value leaves random_len unchanged, and a non-numeric value throws
	 * NumberFormatException. The encrypting and decrypting sides must use the same length.
	 */
	public void setRandomPadLenth(String padLen) {
		RandomPadLen = padLen;
		if (RandomPadLen != null)
			random_len = Integer.parseInt(RandomPadLen);
	}

	/**
	 * Rebuilds sessionKey from the string bytes, hashed first when iHashOption is 1. In disguise
	 * mode, encrypt and decrypt replace this key with the one rebuilt from the nonce.
	 */
	public void setSessionKey(String sessionKey) {
		sKeyData = sessionKey;
		secKey = sKeyData.getBytes();
		try {

			if (iHashOption == 1)
				this.sessionKey = makeSessionKey(getSessionKey(secKey));
			else
				this.sessionKey = makeSessionKey(secKey);
		} catch (INISAFENetException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * Affects only keys made after this call; the current sessionKey is not rebuilt.
	 */
	public void setSessionKeyAlgorithm(String keyGenAlg) {
		this.keyGenAlg = keyGenAlg;
	}

	/**
	 * Recomputes secKey as the new digest of sKeyData but leaves sessionKey unchanged until
	 * something rebuilds it, such as setiHashOption. sKeyData must be non-null.
	 */
	public void setSessionKeyHash(String hashAlg) {
		this.hashAlg = hashAlg;
		try {
			secKey = getSessionKey(sKeyData.getBytes());
		} catch (INISAFENetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * System.out logging applies only when neither Android logging nor OtherLogUtil is active.
	 */
	public void setSystemOut(boolean systemOut) {
		isAndroid = false;
		isSystemOut = systemOut;
	}

	/**
	 * Rebuilds sessionKey from secKey at once: 1 hashes secKey first, and any other value uses it
	 * raw. A failure is only logged.
	 */
	public void setiHashOption(int iHashOption) {
		this.iHashOption = iHashOption;
		try {
			if (iHashOption == 1)
				sessionKey = makeSessionKey(getSessionKey(secKey));
			else
				sessionKey = makeSessionKey(secKey);
		} catch (INISAFENetException e) {
			LogUtil.writeStackTrace(logger, e);
			log("e", "makeSessionKey Fail !! ");
		}
	}

	/**
	 * Static default IV text, shared by all instances and changed by setIvParameter. It is turned
	 * into bytes with the platform default charset.
	 */
	private static String IV_SPEC = "INISAFE NETWORK.";
	private String hashAlg = "SHA1";
	private String keyGenAlg = "SEED";
	private String dataEncryptAlg = null;
	/**
	 * 1 means key bytes are hashed with hashAlg before a key is made.
	 */
	private int iHashOption = 1;
	public final String PRODUCT_NAME_SHORT = "INISAFENet";
	/**
	 * Raw key bytes before the optional hashing.
	 */
	private byte secKey[] = null;
	private SecretKey sessionKey = null;
	/**
	 * Source text from which secKey is derived when no raw bytes were given.
	 */
	private String sKeyData = null;
	/**
	 * IV for the inicipher path.
	 */
	byte ips[] = null;
	Properties prop = null;
	String LicenseKeyPath = null;
	private String EncSkeyIvUse = "0";
	private String EncSkeyPassword = null;
	private String EncryptedSkeyPath = null;
	SecretKey sKey = null;
	String RandomPadLen = "0";
	/**
	 * Length of the random prefix. It is at least 1 for modes "1" and "2" and at least 0 for the
	 * inicipher path when a prefix is wanted; a negative value disables it.
	 */
	int random_len = 0;
	/**
	 * Random mask paired with disguiseKey. Both are set only by init when disguise mode is on.
	 */
	private byte nonce_sk[] = null;
	InputStream LicStream = null;
	String IsDrivedSecureKey = null;
	private String InputDrivedKey = null;
	private String algName = "SEED/CBC/PKCS5Padding";
	byte randomByte[] = null;
	private boolean isAndroid = false;
	private boolean isAndroidLog = false;
	private boolean SECURE_MODE = false;
	private byte disguiseKey[] = null;
	public String NTPUse = null;
	public String NTPServerIP = null;
	public String NTPPort = null;
	ConvUtil cu = new ConvUtil();
	INICipher inicipher = null;
	INISAFENetCryptoUtil icu = null;

	public OtherLogUtil logs = null;
	private boolean isOtherLogUse = false;
	private boolean isSystemOut = false;
	private boolean isSecureRandom = true;

	private String EncodingFlag = "0011";
	private byte SEEDKey[] = null;
	private byte SEEDIv[] = null;
	/**
	 * "1" selects SSoSEED128, "2" selects SEED, and any other value selects inicipher. It is null
	 * until an init runs.
	 */
	private String SEEDMode = null;
	private SSoSEED128 seed = null;
	private SEED seed1 = null;
	/**
	 * Round keys for mode "1", derived from the key bytes in the constructors.
	 */
	int seedKey[] = null;

	/**
	 * Parsed with Integer.parseInt on every encrypt and decrypt, but passed only to the mode "1"
	 * calls.
	 */
	String PKCSPad = "1"; // PKCSPadding Select

	private Logger logger = Logger.getLogger(KeyFixManager_BMT.class);
	private String CHANGE_MODE = "CryptoChangeMode";
	private String ISCORELOG = "isCoreLog";
	/**
	 * Substitution table for maskEncrypt, filled in the static block.
	 */
	private static final byte TRANSP_TABLE[];
	/**
	 * Substitution table for maskDecrypt, filled in the static block.
	 */
	private static final byte UN_TRANSP_TABLE[];

	static {
		// Removes the dots from each reported library version and parses the result as an integer;
		// for example, "1.2.3" becomes 123. If any is below its minimum, a notice is printed. A
		// parse failure, such as a version with a non-digit part, only prints a different notice,
		// so class loading continues.
		try {
			String tmpCVersion = INISAFECore.getCryptoVersion().replaceAll("\\.",
					"");

			String tmpPVersion = INISAFECore.getPKIVersion().replaceAll("\\.",
					"");

			String tmpIVersion = INISAFECore.getVersion().replaceAll("\\.", "");
			int cVersion = Integer.parseInt(tmpCVersion);
			int pVersion = Integer.parseInt(tmpPVersion);
			int iVersion = Integer.parseInt(tmpIVersion);
			if (cVersion < 404 || pVersion < 114 || iVersion < 213) {
				System.out.println("");
				System.out.println("[확인 사항]");
				System.out.println("INISAFE Crypto v4.0.4 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE PKI v1.1.4 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE Core v2.1.3 이상을 적용하셔야 합니다.");
				System.out.println("JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
				System.out.println((new StringBuilder())
						.append("현재 INISAFE Crypto 버전: ").append(cVersion)
						.toString());
				System.out.println((new StringBuilder())
						.append("현재 INISAFE PKI 버전: ").append(pVersion)
						.toString());
				System.out.println((new StringBuilder())
						.append("현재 INISAFE Core 버전: ").append(iVersion)
						.toString());
				System.out.println("");
			}
		} catch (Exception e) {
			System.out.println("[확인 사항]");
			System.out
					.println("INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈이 설치되었는지 확인하십시오.");
		}

		// Prints the version banner once, when the class is first loaded.
		INISAFENetVersion.printVersion("KeyFixManager");

		String transpHex = "140BE8F118DC037322E24359810ABF93207C1CF31B9F584687334C2CE927EA7D8DAB7196832B216E85AC6C8E1A745FDF77FB39C0301F8C9057B19AEBC56BE5E16FD6A654C8C1CCEC19B844E4BD4AF4C41D8F08A7704DB60E912AC3F59C86D3534784B3E749A48B26CBB03D9707AF2D7E009D64FFC9AE69097604A2FAEF36F962A02935AD2472A55EB5CDD0D598016317565131D713A345BEB46534672FC741DB06C6CF028A5A753AAAF792BA66943B3FC2D1426825D20C5255FDEDCE6A4061BCE0FE32E3950F7A2EF63CB99ED411807FCA8812234E10BB1E16D848DADD15F04B38E689D95B37B74FFC820D785CF250A9995D3E79DE7B60A10528F86D9BA8B2EE";

		String unTranspHex = "708DA30679F8A06C52770D01B6EA57C5D5CDD29400DDD88F04482C141250D735102608D384B4671DF98159251B6EC79C3492C2199A827DE5E032A7AEC96AF2AFBD9EB20A4A961760DA644DDF1A55D4E7EE91B75F43B89038160BA5E4ECF1872EF6BE7F8E7299AC9BB376BC3D2AFB2740542285072DA67830EBF3C6F5111F6FCFCE0CE92461285D18D1E2A46636202B513758AA0FADC4236B8CF03AFC5C71CB1580F77A9565864253FDEFA8212983756D6939FE62988856E649CAABD6BF4C970E3345B05A4F3CA19D4474D0684689BBA28AB1B55ECC8B4193D9E3DB9F05DCF42FC03F09C34B3EE163021C1E3B47BAFF7CDE03ED134E5BC8A9FA7E7B31E8B9C173";

		// The tables are parsed whatever the version check found. If parsing fails, the class
		// cannot load.
		TRANSP_TABLE = Hex.parseHexaString(transpHex);
		UN_TRANSP_TABLE = Hex.parseHexaString(unTranspHex);
	}

}
