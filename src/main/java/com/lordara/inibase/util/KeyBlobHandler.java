/*
 * Stores secret keys on a PKCS#11 token and runs encryption and decryption with them, through
 * Session objects opened on one shared Device and Token. initialize must run before any other
 * call, and getInstance makes sure it does: it fills the static token, adminSession and
 * objectSession that every method reads. Keys are looked up by label on objectSession, and the
 * first object found is kept in cachedDesKey or cachedSeedKey for later calls. Each crypto
 * operation opens a session of its own and closes it in a finally block. Every message and result
 * code is rebuilt at run time by decodeString from stringTable.
 */
package com.lordara.inibase.util;

import com.lordara.core.INISAFECore;
import com.lordara.core.wrapper.util.ArrayComparator;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.pkcs.pkcs11.DefaultMutexMethod;
import com.lordara.pkcs.pkcs11.Device;
import com.lordara.pkcs.pkcs11.Mechanism;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.Session;
import com.lordara.pkcs.pkcs11.Token;
import com.lordara.pkcs.pkcs11.objects.DESedeKey;
import com.lordara.pkcs.pkcs11.objects.PKCS11Object;
import com.lordara.pkcs.pkcs11.objects.SEEDKey;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 키블럭을 관리하기 위한 유틸리티 클래스
 *
 *
 */

public final class KeyBlobHandler {

	/**
	 * Static and shared by every instance; it is opened and logged in by initialize, and
	 * insertKeyBlob(data, label, algorithm) uses it to search for and destroy the older key
	 * objects.
	 */
	static Session adminSession;
	/**
	 * Static session used for every label lookup, key creation and first-step deletion;
	 * getInstance runs initialize again whenever this or adminSession is null.
	 */
	static Session objectSession;

	/**
	 * Static like the other settings here, so each constructor call overwrites it for all
	 * instances; initialize uses it as an index into the slot list.
	 */
	private static int slotIndex;			//-- 슬롯 번호
	private static String tokenName;		//-- 토큰 이름
	/**
	 * initialize converts it with getBytes, which uses the platform default charset, and passes
	 * the bytes to login.
	 */
	private static String adminPassword;	//-- admin session password
	private static Token token;
	private static Device device;

	/**
	 * First DESedeKey found or created; findSecretKeyBlob returns it without another token search
	 * whenever it is non-null.
	 */
	private static DESedeKey cachedDesKey;
	/**
	 * SEEDKey counterpart of cachedDesKey, set by the SEED branches of key creation and lookup.
	 */
	private static SEEDKey   cachedSeedKey;

	//-- 문자열 복원용 테이블 (decodeString 에서 사용)
	private static final byte[] stringTable = {84, 78, 77, -77, 9, -7, 2, -74, 77, -4, 22, 39, -3, 13, -13, 0, 7, -1, 2, 4, -1, 2,
			3, -1, 2, 2, 2, 61, 10, 8, 9, -6, -1, 15, -28, 19, 16, 3, -21, -59, 69, 8, 9, -6, -1, 15, -28, 19, 16, 3,
			-82, 75, 12, -81, 16, 2, 2, -12, 2, 15, -11, 49, -2, -41, 15, -11, 2, 2, 2, 11, 3, 0, 17, 9, -7, 6, -49, 47,
			-8, -25, 39, 7, -12, 15, 4, -39, 28, 22, -53, 44, 5, -11, -3, -59, 67, 7, 16, -13, 15, -80, 70, 3, 0, 17, 9,
			-7, 6, -13, 1, -66, 42, -1, 21, -54, 77, -4, 22, -87, 61, 24, 2, 61, 16, 7, 7, -12, 15, 4, -39, 28, 22, -53,
			44, 5, -11, -3, 11, 3, 0, 17, 9, -7, 6, -49, 47, -8, -25, 39, 7, -12, 15, 4, -39, 28, 22, -53, 44, 5, -11,
			-3, -59, 68, 5, 3, 11, 5, -11, -67, 82, -13, 19, -7, 13, 7, -87, 68, 9, 13, -82, 69, 7, -1, 0, 10, -73, 61,
			-12, 2, 1, 29, -26, 1, 3, 30, -13, -13, 5, 2, 61, 10, 8, 9, -6, -1, 15, -28, 19, 16, 3, -21, -59, 82, -13,
			19, -7, 13, 7, -87, 68, 9, 13, -82, 69, 7, -1, 0, 10, -73, 61, 2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, -47, -10, 68, 25, -3,
			-13, 16, -81, 78, -5, 11, -5, 15, -10, -70, 61, 45, -4, 22, -55, 46, 5, -12, 5, -34, 36, 12, 5, -11, -32,
			53, 4, -16, 2, 4, 16, 2, -48, 2, 1, 2, 2, 2, 11, 3, 0, 17, 9, -7, 6, -49, 47, -8, -25, 39, 7, -12, 15, 4,
			-39, 28, 22, -53, 44, 5, -11, -3, -59, 47, 36, -9, 7, -1, 5, -2, 1, -66, 45, -4, 22, -55, 42, -1, 21, -54,
			61, 1, 2, 2, -12, 2, 1, 29, -26, 1, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 38, 3, 16, -30, -17, 45, -4, 22,
			-55, 46, 5, -12, 5, -34, 36, 12, 5, -11, -32, 53, 4, -16, 2, 4, 16, 2, -48, 2, 1, 2, 2, 2, 7, -3, 13, -13,
			0, 7, -38, 50, -2, 11, -12, 4, 7, -30, 2, -12, 2, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 42, -1, 9, 2, 5, -44,
			1, 42, 13, -4, -42, 1, 2, 28, -11, -2, -7, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, -2, 2, 2, -2, 2, 3,
			-2, 2, 4, 2, 61, 10, 8, 9, -6, -1, 15, -28, 19, 16, 3, -21, -59, 69, 8, 9, -6, -1, 15, -28, 19, 16, 3, -82,
			75, 12, -81, 16, 2, 2, -12, 2, 2, 32, 2, 2, -28, 57, 29, -1, 1, -5, -69, 70, 3, 0, 17, 9, -7, 6, -9, 8, 1,
			-75, 2, 1, 30, 2, 2, -26, 2, 2, 2, 2, 2, 2, 1, 2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 61, 10,
			8, 9, -6, -1, 15, -28, 19, 16, 3, -21, -59, 70, -1, 21, -17, -63, 61, 2, 61, 10, 8, 9, -6, -1, 15, -28, 19,
			16, 3, -21, -59, 86, -13, 16, 3, -82, 70, 3, 0, -65, 81, 8, 1, 3, -3, 7, 1, -82, 28, -24, 3, 16, 20, 1, 3,
			11, 3, 0, 17, 9, -7, 6, -49, 47, -8, -25, 39, 7, -12, 15, 4, -39, 28, 22, -53, 44, 5, -11, -3, -59, 67, 7,
			16, -13, 15, -80, 70, 3, 0, 17, 9, -7, 6, -70, -10, 85, 3, -17, 19, 4, -82, 75, 7, 7, -12, 15, 4, -81, 2, 2,
			2, 0, 2, 3, 0, 2, 2, -12, 2, 1, -19, 24, 0, 1, -17, 33, 35, -29, 19, 5, 2, 7, 7, -5, -3, 2, 3, 11, 3, 0, 17,
			9, -7, 6, -49, 47, -8, -25, 39, 7, -12, 15, 4, -39, 28, 22, -53, 44, 5, -11, -3, -59, 67, 7, 16, -13, 15,
			-80, 82, -13, 19, -7, 13, 7, -87, 68, 9, 13, -82, 69, 7, -1, 0, 10, -73, 61, 29, -1, 1, -5, -69, 77, -4, 22,
			-87, 85, -8, 19, -19, 0, 2, 5, 0, 2, 4, 2, 61, 10, 8, 9, -6, -1, 15, -28, 19, 16, 3, -21, -59, 86, -13, 16,
			3, -82, 71, 11, -9, -65, 81, 8, 1, -2, 7, 1, -82, 28, -24, 11, 3, 0, 17, 9, -7, 6, -49, 47, -8, -25, 39, 7,
			-12, 15, 4, -39, 28, 22, -53, 44, 5, -11, -3, -59, 68, 5, 3, 11, 5, -11, -67, 70, 3, 0, 17, 9, -7, 6, -13,
			1, -66, 42, -1, 21, -54, 77, -4, 22, -87, 61, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 11, 3, 0, 17, 9, -7, 6, -49,
			47, -8, -25, 39, 7, -12, 15, 4, -39, 28, 22, -53, 44, 5, -11, -3, -59, 82, -13, 19, -7, 13, 7, -87, 68, 9,
			13, -82, 69, 7, -1, 0, 10, -73, 61};

	/**
	 * Base for several decodeString offsets, seeds and lengths, e.g. codeOffset | 0x21f = 0xE0 |
	 * 0x21F = 0x2FF = 767, and codeOffset >>> 2 = 56. It is not final, so changing it moves every
	 * one of those strings.
	 */
	private static int codeOffset = 224;

	/**
	 * Static initializers run in textual order, so stringTable and codeOffset must stay above this
	 * line; decodeString would otherwise read a null table. The decoded text is parsed as hex into
	 * the fixed IV for every DES3_CBC call.
	 */
	public static final byte[] IV = Hex.parseHexaString(decodeString(547,KeyBlobHandler.stringTable[27]+1,KeyBlobHandler.stringTable[33]));

	/**
	 * Not final and shared: setIVParameter replaces it for all instances, and the no-IV SEED CBC
	 * encrypt and decrypt paths read whatever value it holds at call time.
	 */
	public static byte[] IV_SPEC = decodeString(407,KeyBlobHandler.stringTable[379]-1,KeyBlobHandler.stringTable[33]).getBytes();

	/**
	 * The class is final, so only code in the same package can switch this on; it only gates
	 * logging.
	 */
	protected boolean verbose = false;

	/**
	 * Writes the instance's arguments into static fields, so the most recent constructor call
	 * decides the slot, token and password that initialize uses.
	 */
	public KeyBlobHandler(int slotIndex, String tokenName, String password) {
		this.slotIndex = slotIndex;
		this.tokenName = tokenName;
		this.adminPassword = password;
	}

	/**
	 * 문자열 테이블의 차분값을 누적하여 문자열을 복원한다.
	 */
	private static String decodeString(int offset, int seed, int length) {
		// The first output byte is 110 - seed. Each later byte adds table[index] - 2 to the one
		// before it, so the bytes are running sums of the table's differences.
		int value = 110 - seed;
		// Produces length + 1 bytes and reads exactly length entries, starting at table[offset +
		// 4]. For example, length 2 gives 3 bytes and reads entries offset+4 and offset+5; any
		// read past the table's end throws ArrayIndexOutOfBoundsException.
		int size = length + 1;
		int pos = 0;
		int index = offset + 4;
		byte[] table = KeyBlobHandler.stringTable;
		byte[] out = new byte[size];
		if (table == null) {
			value = value + index++ - 2;
		}
		// Writes before checking the count, so the loop stops right after the size-th byte without
		// reading one more table entry.
		while (true) {
			out[pos++] = (byte) value;
			if (pos == size) {
				// The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into a
				// char in 0..255. Because many callers take their offset, seed or length from
				// table entries, editing one entry can change several strings at once.
				return new String(out, 0);
			}
			byte delta = table[index];
			index++;
			value = value + delta - 2;
		}
	}


	/**
	 * Lazily creates the single instance; the arguments take effect only on the first call. Later
	 * calls ignore them and only rerun initialize when either shared session is null.
	 */
	public static KeyBlobHandler getInstance(int slotIndex, String tokenName, String password) throws PKCS11Exception {

		if (InstanceHolder.instance == null) {
			InstanceHolder.instance = new KeyBlobHandler(slotIndex, tokenName, password);
			InstanceHolder.instance.initialize();
		} else {
			if(adminSession == null || objectSession == null)
				InstanceHolder.instance.initialize();
		}

		return InstanceHolder.instance;
	}

	/**
	 * Holds the singleton in a plain static field with no synchronization, so two threads on a
	 * first call can each construct and initialize an instance.
	 */
	static final class InstanceHolder {
		static KeyBlobHandler instance = null;
	}




	/**
	 * 키블럭을 토큰에 저장한다.
	 */

	public final ResKeyBlob insertKeyBlob(byte[] data, String label) {
		
		// Every outcome is reported through this object's rescode; none of the checked exceptions
		// below leave the method.
		ResKeyBlob resKeyBlob = new ResKeyBlob();
		
		//이전꺼 있으면 지우고 새것으로 변경
		try {
			// Deletion comes before creation, so the new token object takes the label's place; any
			// exception here returns the deletion-failure code and nothing new is created.
			DESedeKey lastKey = findSecretKeyBlob(label);
			objectSession.destroyObject(lastKey);
		} catch (Exception e){
			int code = stringTable[27] -1;
			resKeyBlob.setRescode(decodeString(676,code, stringTable[22]));
			return resKeyBlob;
		}

		try {

			// The same decoded algorithm name is used for the factory and for the SecretKeySpec,
			// so the key bytes in data are checked by that factory before anything reaches the
			// token.
			SecretKeyFactory factory = SecretKeyFactory.getInstance(decodeString(615,stringTable[110],stringTable[90]));
			SecretKey key = factory.generateSecret(new SecretKeySpec(data, decodeString(615,stringTable[110],stringTable[90])));

			// Wraps the software key as a persistent, private token object usable for both
			// encryption and decryption; the key-type attribute is set explicitly instead of being
			// left to the wrapper.
			DESedeKey desKey = new DESedeKey(key);
			desKey.setTokenObject(true);
			desKey.setLabel(label);
			desKey.setEncrypt(true);
			desKey.setDecrypt(true);
			desKey.setPrivateObject(true);
			desKey.setKeyType(21L);
			// The object returned by createObject is cached, not the template, so later
			// findSecretKeyBlob calls get the token-side object without searching.
			desKey = (DESedeKey) objectSession.createObject(desKey);
			cachedDesKey = desKey;

			if (verbose) {
				INISAFECore.CoreLogger(4,decodeString(115,100,KeyBlobHandler.stringTable[72]));
				INISAFECore.CoreLogger(4,decodeString(codeOffset+1,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[89]-1));
				INISAFECore.CoreLogger(4,decodeString(425,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[89]-1));
				INISAFECore.CoreLogger(4,decodeString(364,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[89]-1));
				INISAFECore.CoreLogger(4,decodeString(codeOffset+1,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[89]-1));
				INISAFECore.CoreLogger(4,decodeString(stringTable[35],100,KeyBlobHandler.stringTable[15]));
			}
			
			// The success code uses stringTable[27] + 1 as both offset and seed; every success
			// path in the class builds it the same way.
			int rescodeInt = KeyBlobHandler.stringTable[27] +1;
			resKeyBlob.setRescode(decodeString(rescodeInt,rescodeInt, stringTable[22]));
			
			return resKeyBlob;

		} catch (InvalidKeyException e) {
			e.printStackTrace();
			// Worked out, 0xE0 | 0x21F = 767 and 767 & 0x3C = 60. The InvalidKeySpecException
			// branch gets 764 and 60, so the two codes start at different table offsets but share
			// a seed.
			int code = codeOffset | 0x21f;
			resKeyBlob.setRescode(decodeString(code,code & 0x3c, stringTable[22]));
			return resKeyBlob;
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
			int code = codeOffset | 0x21c;
			resKeyBlob.setRescode(decodeString(code,code & 0x3f, stringTable[22]));
			return resKeyBlob;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Each checked exception type maps to its own decoded result code, and the stack trace
			// is printed before returning.
			resKeyBlob.setRescode(decodeString(699,stringTable[519], stringTable[22]));
			return resKeyBlob;
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(679,stringTable[27] - 1, stringTable[22]));
			return resKeyBlob;
		}

	}


	/**
	 * 키블럭을 토큰에 저장한다.
	 */
	public final ResKeyBlob insertKeyBlob(byte[] data, String label, String algorithm) {

		// The algorithm argument picks between the DESedeKey and SEEDKey paths by comparing it
		// against decoded names with equals, so case matters here.
		ResKeyBlob resKeyBlob = new ResKeyBlob();
		
		//--1. 이전꺼 있으면 지움
		try {

			// Returns null when no key has this label and algorithm, and then the cleanup step is
			// skipped completely.
			PKCS11Object sourceKey = findSecretKeyBlob(label, algorithm);
			
			if(sourceKey != null) {
				
				// After the found object is destroyed, a search template with the same label and
				// the decrypt flag is built for the matching key class.
				objectSession.destroyObject(sourceKey);

				if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm)) {
					sourceKey = new DESedeKey();
					((DESedeKey)sourceKey).setLabel(label);
					((DESedeKey)sourceKey).setDecrypt(true);
				}
				else if(decodeString(422,stringTable[86]-1,stringTable[22]).equals(algorithm)) {
					sourceKey = new SEEDKey();
					((SEEDKey)sourceKey).setLabel(label);
					((SEEDKey)sourceKey).setDecrypt(true);
				}
	
				//지워야 할 키를 검색한다.
				adminSession.findObjectsInit(sourceKey);
				// Searches through adminSession rather than objectSession and takes up to 10
				// matches; each match is destroyed below, so more matches than that need another
				// call.
				PKCS11Object [] deletingKeys = adminSession.findObjects(10);
				adminSession.findObjectsFinal();
	
				//키들 지우기
	
				for(int i = 0; i < deletingKeys.length; i++) {
					PKCS11Object deletingKey = (PKCS11Object) deletingKeys[i];
					adminSession.destroyObject(deletingKey);
				}
	
	
			}//if NULL 

		} catch (Exception e){
			// Any failure in the cleanup step ends the call with the deletion-failure code before
			// a new key is built.
			resKeyBlob.setRescode(decodeString(676,stringTable[27] -1, stringTable[22]));
			return resKeyBlob;
		}

		//--2. 새 키 저장

		try {
			
			// factory is used only by the SEED path; key stays null if algorithm matches neither
			// decoded name.
			SecretKeyFactory factory = null;
			com.lordara.pkcs.pkcs11.objects.SecretKey  key = null;

			if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm)) {
				
				SecretKeyFactory secretFactory = SecretKeyFactory.getInstance(decodeString(615,stringTable[110],stringTable[90]));
				SecretKey ckey = secretFactory.generateSecret(new SecretKeySpec(data, decodeString(615,stringTable[110],stringTable[90])));

				key = new DESedeKey(ckey);

				((DESedeKey)key).setTokenObject(true);
				((DESedeKey)key).setLabel(label);
				((DESedeKey)key).setEncrypt(true);
				((DESedeKey)key).setDecrypt(true);
				((DESedeKey)key).setPrivateObject(true);
			}
			else if(decodeString(422,stringTable[86]-1,stringTable[22]).equals(algorithm)) {
				try {
					// Asks for a factory from a named provider. A NoSuchProviderException is only
					// printed, so factory stays null for the generateSecret call that follows.
					factory = SecretKeyFactory.getInstance(decodeString(422,stringTable[86]-1,stringTable[22]), decodeString(stringTable[16],stringTable[379]-1,stringTable[75]));
				} catch (NoSuchProviderException ex) {
					ex.printStackTrace();
				}
				SecretKey ckey = factory.generateSecret(new SecretKeySpec(data, decodeString(422,stringTable[86]-1,stringTable[22])));

				key = new SEEDKey(ckey);
				((SEEDKey)key).setTokenObject(true);
				((SEEDKey)key).setLabel(label);
				((SEEDKey)key).setEncrypt(true);
				((SEEDKey)key).setDecrypt(true);
				((SEEDKey)key).setPrivateObject(true);
			}

			// Sets the key-type attribute for the chosen class, creates the object on the token
			// and caches the returned object in the matching field.
			if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm)) {
				{
					((DESedeKey)key).setKeyType(21L);
					cachedDesKey = (DESedeKey) objectSession.createObject(key);
				}
			}
			else if(decodeString(422,stringTable[86]-1,stringTable[22]).equals(algorithm)) {
				{
					((SEEDKey)key).setKeyType(3728959909L);
					// The SEED key gets its own explicit key-type value and is cached apart from
					// the DESede key, so the two algorithms can keep one key each at the same
					// time.
					cachedSeedKey = (SEEDKey) objectSession.createObject(key);
				}
			}

			if (verbose) {
				INISAFECore.CoreLogger(4,decodeString(115,100,KeyBlobHandler.stringTable[72]));
				INISAFECore.CoreLogger(4,decodeString(codeOffset+1,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[89]-1));
				INISAFECore.CoreLogger(4,decodeString(425,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[89]-1));
				INISAFECore.CoreLogger(4,decodeString(853,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[69]) + algorithm + decodeString(284,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[86]-1));
				INISAFECore.CoreLogger(4,decodeString(codeOffset+1,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[89]-1));
				INISAFECore.CoreLogger(4,decodeString(stringTable[35],100,KeyBlobHandler.stringTable[15]));
			}
			
			// The same success code as insertKeyBlob(data, label); the failure codes in the catch
			// blocks below also match that method one for one.
			int rescodeInt = KeyBlobHandler.stringTable[27] +1;
			resKeyBlob.setRescode(decodeString(rescodeInt,rescodeInt, stringTable[22]));
			
			return resKeyBlob;

		} catch (InvalidKeyException e) {
			e.printStackTrace();
			int code = codeOffset | 0x21f;
			resKeyBlob.setRescode(decodeString(code,code & 0x3c, stringTable[22]));
			return resKeyBlob;
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
			int code = codeOffset | 0x21c;
			resKeyBlob.setRescode(decodeString(code,code & 0x3f, stringTable[22]));
			return resKeyBlob;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(699,stringTable[519], stringTable[22]));
			return resKeyBlob;
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(679,stringTable[27] - 1, stringTable[22]));
			return resKeyBlob;
		}

	}

	
	
	/**
	 * 복호화 된 키블럭 데이터를 최종 저장.
	 */

	public final ResKeyBlob decryptAndInsertKeyBlob(byte[] enc, String keyLabelAtHSM, String mk_kwk_asc_label) {

		// Decrypts enc with the key labelled keyLabelAtHSM, stores the plaintext as a new DESede
		// key under mk_kwk_asc_label, and also returns the plaintext in resdata.
		ResKeyBlob resKeyBlob = new ResKeyBlob();
		
		Session session = null;
		try {
			DESedeKey key = null;

			try {
				// A missing key and a lookup exception both return the same decoded "not found"
				// code.
				key = findSecretKeyBlob(keyLabelAtHSM);
				if (key == null) {
					int code = stringTable[27];
					resKeyBlob.setRescode(decodeString(544,code, stringTable[22]));
					return resKeyBlob;
				}
			} catch (PKCS11Exception e) {
				e.printStackTrace();
				int code = stringTable[27];
				resKeyBlob.setRescode(decodeString(544,code, stringTable[22]));
				return resKeyBlob;
			}

			try {
				// A session of its own is opened for this decryption, so its operation state
				// cannot clash with the shared sessions; the finally block closes it.
				session = token.openSession(true, false);
				// Uses ECB, so no IV is involved and enc is decrypted block by block with the
				// found DESede key.
				session.decryptInit(Mechanism.DES3_ECB, key);
				if (verbose)
					INISAFECore.CoreLogger(4,decodeString(802,stringTable[35],stringTable[35]|0x20) + Hex.dumpHex(enc) + decodeString(268,stringTable[72],stringTable[36]) + enc.length + decodeString(468,stringTable[72],stringTable[15]));
				if (verbose)
					INISAFECore.CoreLogger(4,decodeString(132,stringTable[35],stringTable[418]) + isParityAdjusted(enc) + decodeString(468,stringTable[72],stringTable[15]));
				// Single-part decrypt, so the whole of enc must be in one call; the parity results
				// logged around it are only diagnostics and change nothing.
				byte[] result = session.decrypt(enc);
				if (verbose)
					INISAFECore.CoreLogger(4,decodeString(-stringTable[608],stringTable[35],stringTable[418]) + decodeString(268,stringTable[72],stringTable[36]) + result.length + decodeString(468,stringTable[72],stringTable[15]));
				if (verbose)
					INISAFECore.CoreLogger(4,decodeString(702,stringTable[35],stringTable[61]) + isParityAdjusted(result) + decodeString(468,stringTable[72],stringTable[15]));

				// A result of 16 bytes or fewer is stretched by appending the first half of its
				// hex dump. If the dump is 32 plain hex digits for a 16-byte K1K2, appending the
				// first 16 digits gives 48 digits, which parse to the 24-byte K1K2K1.
				if(result.length <=16) {
					String tmp = Hex.dumpHex(result);
					result = Hex.parseHexaString(tmp+tmp.substring(0,tmp.length()/2));
					if (verbose)
						INISAFECore.CoreLogger(4,decodeString(311,stringTable[35],stringTable[89]-1) + decodeString(268,stringTable[72],stringTable[36]) + result.length + decodeString(468,stringTable[72],stringTable[15]));
					if (verbose)
						INISAFECore.CoreLogger(4,decodeString(864,stringTable[35],stringTable[89]-1) + isParityAdjusted(result) + decodeString(468,stringTable[72],stringTable[15]));
				}
				if (verbose)
					INISAFECore.CoreLogger(4,decodeString(620,stringTable[35],codeOffset >>> 2));
				// Hands the derived bytes to the two-argument insertKeyBlob, which destroys any
				// key under that label before creating the new one, and copies only its result
				// code back.
				resKeyBlob.setRescode(insertKeyBlob(result, mk_kwk_asc_label).getRescode());
				resKeyBlob.setResdata(result);
				return resKeyBlob;
			} catch (PKCS11Exception e) {
				e.printStackTrace();
				int code = stringTable[27];
				resKeyBlob.setRescode(decodeString(354,code, stringTable[22]));
				return resKeyBlob;
			}
		} finally {
			// Runs on every path, so the session opened for the decrypt is always released; errors
			// from close are only printed.
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 에러 위치를 찾기 위한 테스트 메서드
	 * @param key
	 * @param plain
	 */

	public final void cipherTest(byte[] key, byte[] plain) {

		// A software-only round trip through javax.crypto using the decoded algorithm name:
		// encrypt plain with key, decrypt it again and compare. Output goes to System.out only
		// when verbose is set.
		try {
			if (verbose)
				System.out.println(decodeString(193,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[515]) + isParityAdjusted(key) + decodeString(468,KeyBlobHandler.stringTable[72],KeyBlobHandler.stringTable[15]));
			if (verbose)
				System.out.println(decodeString(562,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[621]) + new String(plain) + decodeString(468,KeyBlobHandler.stringTable[72],KeyBlobHandler.stringTable[15]));
			// No explicit mode or padding is given here, so the provider defaults for that name
			// apply to both the encrypt and decrypt calls.
			Cipher cipher = Cipher.getInstance(decodeString(615,stringTable[110],stringTable[90]));

			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(615,stringTable[110],stringTable[90]));
			SecretKey sk = skf.generateSecret(new SecretKeySpec(key, decodeString(615,stringTable[110],stringTable[90])));

			cipher.init(Cipher.ENCRYPT_MODE, sk);
			byte[] enc = cipher.doFinal(plain);
			if (verbose)
				System.out.println(decodeString(770,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[515]) + Hex.dumpHex(enc));

			cipher.init(Cipher.DECRYPT_MODE, sk);
			byte[] result = cipher.doFinal(enc);
			// Equal arrays mean the key bytes and the provider worked end to end; a mismatch
			// prints the decrypted bytes in hex for comparison.
			if (ArrayComparator.equals(plain, result)) {
				if (verbose)
					System.out.println(decodeString(stringTable[10],KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[11]+1));
			} else {
				if (verbose)
					System.out.println(decodeString(477,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[94]));
				if (verbose)
					System.out.println(decodeString(582,KeyBlobHandler.stringTable[1],KeyBlobHandler.stringTable[694]) + Hex.dumpHex(result));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 키블럭을 암호화 한다.
	 */
	public final byte[] cipher_enc(byte[] key, byte[] data) {
		// Stays null when any exception occurs, so callers get null, not an exception, on failure.
		byte[] ret = null;
		try {
			// The Cipher comes from a named provider, while the key factory below uses the default
			// lookup, so both must support the decoded names.
			Cipher cipher = Cipher.getInstance(decodeString(682,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[72]), decodeString(stringTable[16],stringTable[379]-1,KeyBlobHandler.stringTable[75]));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]));
			SecretKey sk = skf.generateSecret(new SecretKeySpec(key, decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22])));
			cipher.init(Cipher.ENCRYPT_MODE, sk);
			// One-shot doFinal, so data must satisfy the block and padding rules of the decoded
			// transformation.
			ret = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * 키블럭을 복호화 한다.
	 */
	public final byte[] cipher_dec(byte[] key, byte[] enc) {
		// Mirror of cipher_enc with DECRYPT_MODE; the same decoded transformation and provider
		// must be used for the round trip to match.
		byte[] ret = null;
		try {
			Cipher cipher = Cipher.getInstance(decodeString(682,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[72]), decodeString(stringTable[16],stringTable[379]-1,KeyBlobHandler.stringTable[75]));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]));
			SecretKey sk = skf.generateSecret(new SecretKeySpec(key, decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22])));
			cipher.init(Cipher.DECRYPT_MODE, sk);
			ret = cipher.doFinal(enc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Lookup for DESede keys used by decryptAndInsertKeyBlob, encryptData(data, label) and
	 * decryptData(data, label); exceptions inside are caught and printed, so a failed search
	 * returns null.
	 */
	protected final DESedeKey findSecretKeyBlob(String label) throws PKCS11Exception {

		// A held cache entry is returned before label is read, so once any DESede key is cached
		// this method does not search the token again.
		if(cachedDesKey != null)
			return cachedDesKey;
		DESedeKey template = new DESedeKey();
		template.setLabel(label);
		DESedeKey key = null;
		try {
			objectSession.findObjectsInit(template);
			// findObjectsFinal runs before the array is indexed, so an empty result still ends the
			// search; keys[0] then throws, which is caught, and null is returned.
			PKCS11Object[] keys = objectSession.findObjects(10);
			objectSession.findObjectsFinal();
			// The first match is returned and also cached, so which object is picked from several
			// with the same label depends on the token's order.
			key = cachedDesKey = (DESedeKey)keys[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * The algorithm-aware lookup. DESede names use cachedDesKey; any other name, even an unknown
	 * one, builds a SEEDKey template because the second condition compares a decoded string with
	 * itself.
	 */
	protected final PKCS11Object findSecretKeyBlob(String label, String algorithm) throws PKCS11Exception {

		com.lordara.pkcs.pkcs11.objects.SecretKey template = null;
		if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm)) {
			if(cachedDesKey != null)
				return cachedDesKey;
			template = new DESedeKey();
			((DESedeKey)template).setLabel(label);
		}
		else if(decodeString(422,stringTable[86]-1,stringTable[22]).equals(algorithm) || decodeString(357,stringTable[86]-1,stringTable[16]).equals(decodeString(357,stringTable[86]-1,stringTable[16]))) {
			if(cachedSeedKey != null)
				return cachedSeedKey;
			template = new SEEDKey();
			((SEEDKey)template).setLabel(label);
		}

		// The SEED name check at the bottom uses equals, so a name in other letter case can be
		// found here but is never cached.
		PKCS11Object key = null;
		try {
			objectSession.findObjectsInit(template);
			PKCS11Object[] keys = objectSession.findObjects(10);
			// An empty match list returns null right away, before findObjectsFinal is called on
			// objectSession.
			if(keys.length <= 0) {
				return null;
			}
			objectSession.findObjectsFinal();
			// As in the one-argument lookup, the first match wins and is cached in the field that
			// matches the requested algorithm.
			key = (PKCS11Object)keys[0];
			if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm))
				cachedDesKey = (DESedeKey) key;
			else if(decodeString(422,stringTable[86]-1,stringTable[22]).equals(algorithm))
			{
				cachedSeedKey = (SEEDKey) key;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Must run before any key or crypto call; getInstance calls it on creation and again when a
	 * shared session is missing.
	 */
	public final void initialize() throws PKCS11Exception {

		// The mutex method is set on Device before getInstance, so the device is created with it
		// in place.
		Device.setMutexMethod(new DefaultMutexMethod());

		device = Device.getInstance(tokenName);
		try {
			// Any exception from device initialization is swallowed, so the code goes on to read
			// the slot list either way.
			device.initialize(true);
		} catch (Exception e) {}

		// slotIndex indexes the list returned by getSlotList(true); an index past the end throws
		// ArrayIndexOutOfBoundsException from here.
		token = (device.getSlotList(true)[slotIndex]).getToken();
		// The admin session is opened and logged in before objectSession, so the private objects
		// that later calls create and find belong to a logged-in token.
		adminSession = token.openSession(true, true);
		try {
			// A login failure is ignored; later calls then run on the session as it is and fail,
			// if they fail, with their own result codes.
			adminSession.login(1L, adminPassword.getBytes());
		} catch (Exception e) {};
		// Opened with the same flags as the per-call crypto sessions; it holds all label searches
		// and object creation.
		objectSession = token.openSession(true, false);
	}

	/**
	 * secret key를 저장한다.
	 */
	public final ResKeyBlob insertSEEDKeyBlob(String label, byte[] baIV_SEED) {

		// Stores baIV_SEED as a SEED key under label, replacing any earlier SEED key with that
		// label, and returns its result code.
		ResKeyBlob reskeyBlob = new ResKeyBlob();
		
		SEEDKey template = new SEEDKey();
		
		//--1. 이전 키 있으면 지움
		try {
			// Removes an earlier SEED key first; any exception, including one from destroyObject
			// when nothing was found, returns the deletion-failure code.
			template = (SEEDKey) findSecretKeyBlob(label, decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]));
			objectSession.destroyObject(template);
		} catch (Exception e){
			int code = stringTable[27] -1;
			reskeyBlob.setRescode(decodeString(676,code, stringTable[22]));
			return reskeyBlob;
		}

		//--2. 새 키 저장

		try {

			// Uses the default factory lookup with no provider name, unlike the SEED branch of
			// insertKeyBlob(data, label, algorithm), so the default providers must offer this
			// algorithm.
			SecretKeyFactory factory = SecretKeyFactory.getInstance(decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]));
			SecretKey key = factory.generateSecret(new SecretKeySpec(baIV_SEED, decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22])));

			SEEDKey seedKey = new SEEDKey(key);
			seedKey.setTokenObject(true);
			seedKey.setLabel(label);
			seedKey.setEncrypt(true);
			seedKey.setDecrypt(true);
			seedKey.setPrivateObject(true);
			// Same explicit SEED key-type value as insertKeyBlob(data, label, algorithm), so both
			// methods create objects that findSecretKeyBlob matches the same way.
			seedKey.setKeyType(3728959909L);
			// The returned token object replaces cachedSeedKey, so SEED operations that follow use
			// this key.
			cachedSeedKey = (SEEDKey) objectSession.createObject(seedKey);
			int rescodeInt = KeyBlobHandler.stringTable[27] +1;
			reskeyBlob.setRescode(decodeString(rescodeInt,rescodeInt, stringTable[22]));
			
			return reskeyBlob;

		} catch (InvalidKeyException e) {
			e.printStackTrace();
			int code = codeOffset | 0x21f;
			reskeyBlob.setRescode(decodeString(code,code & 0x3c, stringTable[22]));
			return reskeyBlob;
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
			int code = codeOffset | 0x21c;
			reskeyBlob.setRescode(decodeString(code,code & 0x3f, stringTable[22]));
			return reskeyBlob;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			reskeyBlob.setRescode(decodeString(699,stringTable[519], stringTable[22]));
			return reskeyBlob;
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			reskeyBlob.setRescode(decodeString(679,stringTable[27]-1, stringTable[22]));
			return reskeyBlob;
		} catch (Exception e) {
			e.printStackTrace();

			// Unlike the typed catches above, this branch returns null instead of a ResKeyBlob, so
			// callers must check for null.
			return null;
		}

	}

	/**
	 * Checks that the first 8 bytes of key have DES odd parity: across each byte's 8 bits the
	 * count of ones must be odd. Longer keys are accepted, but bytes past index 7 are never
	 * checked.
	 */
	public static boolean isParityAdjusted(byte[] key) {
		if (key == null)
			throw new IllegalArgumentException(decodeString(stringTable[15],stringTable[15],stringTable[16]));
		// Shorter than 8 bytes cannot fill the check loop, so it throws instead of returning
		// false; null throws first.
		if (key.length < 8)
			throw new IllegalArgumentException(decodeString(codeOffset | 0x20f,stringTable[119] - 1,stringTable[13]));
		// Masks for bits 7 down to 1. With -128, sign extension makes (b & -128) == -128 true
		// exactly when bit 7 is set.
		byte[] lookup = { -128, 64, 32, 16, 8, 4, 2 };
		for (int ix = 0; ix < 8; ix++) {
			int oneCount = 0;
			for (int jx = 0; jx < 7; jx++) {
				if ((key[ix] & lookup[jx]) == lookup[jx])
					oneCount++;
			}
			// Example: 0x01 has no ones in bits 7..1, so bit 0 must be 1, and it passes. 0x03 has
			// one there, so bit 0 must be 0, and it fails.
			if ((oneCount & 1) == 1) {
				if ((key[ix] & 1) == 1)
					return false;
			} else if  ((key[ix] & 1) != 1)
				return false;
		}
		// Reached only when all 8 checked bytes passed.
		return true;
	}


	/**
	 * Encrypts data with the DESede key found by label, using DES3_CBC with the fixed IV, in one
	 * call on a session of its own.
	 */
	public final ResKeyBlob encryptData(byte[] data, String label) {

		ResKeyBlob resKeyBlob = new ResKeyBlob();
		
		Session session = null;
		DESedeKey key = null;
		try {
			key = findSecretKeyBlob(label);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[36],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		}

		try {
			// A session failure returns its own decoded code, different from the lookup-failure
			// code above.
			session = token.openSession(true, false);
		} catch (Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[13],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		}

		try {
			byte[] iv = IV;
			Mechanism m = Mechanism.DES3_CBC;
			// The IV parameter is set on the mechanism just before encryptInit, so every call here
			// uses the same IV and equal plaintexts give equal ciphertexts.
			m.setParameter(iv);
			session.encryptInit(m, key);
			byte[] enc = session.encrypt(data);
			
			// The ciphertext goes in resdata only on success; failures set a rescode and leave
			// resdata unset.
			int rescodeInt = KeyBlobHandler.stringTable[27] +1;
			resKeyBlob.setRescode(decodeString(rescodeInt,rescodeInt, stringTable[22]));
			resKeyBlob.setResdata(enc);
			
			return resKeyBlob;
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[35],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 다양한 알고리즘에 따른 암호화를 수행함
	 */

	public final ResKeyBlob encryptData(byte[] data, String label, String algorithm) {

		// Gathers output from the multi-part path; the single-part path below does not use it.
		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		Session session = null;
		PKCS11Object key = null;
		
		ResKeyBlob resKeyBlob = new ResKeyBlob();
		
		try {
			// Uses the algorithm-aware lookup, so an algorithm name that is not a DESede name gets
			// a SEED key.
			key = findSecretKeyBlob(label, algorithm);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[36],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		}

		try {
			session = token.openSession(true, false);
		} catch (Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[13],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		}

		// Chunk size passed to each encryptUpdate: 8 for the DESede branch and 16 for the SEED
		// branches.
		int  encrypt_encoding = 16;
		
		try {
			
			// Only the DESede comparison uses equals; the three SEED names match with
			// equalsIgnoreCase.
			if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm))
			{
				byte[] iv = IV;
				Mechanism m = Mechanism.DES3_CBC;
				m.setParameter(iv);
				encrypt_encoding = 8;
				session.encryptInit(m, (DESedeKey)key);
			}
			else if(decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]).equalsIgnoreCase(algorithm)) {
				// The ECB branch sets no IV; the two CBC branches below take their IV from the
				// shared IV_SPEC, which setIVParameter can replace.
				session.encryptInit(Mechanism.SEED_ECB, (SEEDKey)key);
			}
			else if(decodeString(357,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[16]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC;
				m.setParameter(IV_SPEC);

				session.encryptInit(m, (SEEDKey)key);
			}
			else if(decodeString(182,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[69]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC_PAD;
				m.setParameter(IV_SPEC);

				session.encryptInit(m, (SEEDKey)key);
			}


			// Input over 16 bytes goes through encryptUpdate and encryptFinal; 16 bytes or fewer
			// go through a single encrypt call.
			if(data.length > 16) {

				int data_offset = 0;

				// The loop goes on only while at least 16 bytes remain. For 40 bytes with SEED,
				// chunks start at 0 and 16 and 8 bytes are left; with DESede they start at 0, 8,
				// 16 and 24, again leaving 8.
				for (;data_offset < data.length && (data.length - data_offset) >= 16; data_offset += encrypt_encoding) {
					byte[] enc = session.encryptUpdate(data, data_offset, encrypt_encoding);
					if(enc!=null && enc.length>0) {
						try {
							bao.write(enc);
						}catch (Exception e) {
							return null;
						}
					}
				}

				// The tail of fewer than 16 bytes, which may be 0, goes in one more encryptUpdate;
				// what it returns depends on the mechanism's buffering.
				int leftsize = (data.length - data_offset);

				byte[] rest = session.encryptUpdate(data,data_offset,leftsize);
				if(rest!=null && rest.length>0) {
					try {
						bao.write(rest);
					}catch (Exception e) {
						return null;
					}
				}
				// Collects any last block, such as CBC_PAD padding; a write failure here is
				// ignored, while the write failures above return null.
				byte[] enc = session.encryptFinal();
				if(enc!=null) {
					try {
						bao.write(enc);
					}catch (Exception e) {
					}
				}
				int code = stringTable[27] + 1;
				resKeyBlob.setRescode(decodeString(code,code, stringTable[22]));
				resKeyBlob.setResdata(bao.toByteArray());
				return resKeyBlob;
			}
			else {

				// One-shot encrypt for short input; the mechanism chosen above must accept this
				// length.
				byte[] enc = session.encrypt(data);
				int code = stringTable[27] + 1;
				resKeyBlob.setRescode(decodeString(code,code, stringTable[22]));
				resKeyBlob.setResdata(enc);
				return resKeyBlob;
			}


		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[35],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 주어진 IV로 다양한 알고리즘에 따른 암호화를 수행함
	 */

	public final ResKeyBlob encryptData(byte[] data, byte[] iv, String label, String algorithm) {

		// Same flow as the three-argument encryptData, but the caller's iv goes to the two SEED
		// CBC branches in place of IV_SPEC.
		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		Session session = null;
		PKCS11Object key = null;
		
		ResKeyBlob resKeyBlob = new ResKeyBlob();
		
		try {
			key = findSecretKeyBlob(label, algorithm);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[36],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		}

		try {
			session = token.openSession(true, false);
		} catch (Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[13],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		}

		int  encrypt_encoding = 16;
		
		try {
			
			if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm))
			{
				Mechanism m = Mechanism.DES3_CBC;
				// The DESede branch still uses the class constant IV; the iv argument reaches only
				// the SEED CBC and CBC_PAD mechanisms.
				m.setParameter(IV);
				session.encryptInit(m, (DESedeKey)key);
				encrypt_encoding = 8;
			}
			else if(decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]).equalsIgnoreCase(algorithm)) {
				session.encryptInit(Mechanism.SEED_ECB, (SEEDKey)key);
			}
			else if(decodeString(357,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[16]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC;
				// The caller's iv is passed to the mechanism as given, so its length must suit the
				// SEED block size that the token expects.
				m.setParameter(iv);

				session.encryptInit(m, (SEEDKey)key);
			}
			else if(decodeString(182,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[69]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC_PAD;
				m.setParameter(iv);

				session.encryptInit(m, (SEEDKey)key);
			}


			// The chunking matches the three-argument encryptData: full chunks while at least 16
			// bytes remain, then the tail, then encryptFinal.
			if(data.length > 16) {

				int data_offset = 0;

				for (;data_offset < data.length && (data.length - data_offset) >= 16; data_offset += encrypt_encoding) {
					byte[] enc = session.encryptUpdate(data, data_offset, encrypt_encoding);
					if(enc!=null && enc.length>0) {
						try {
							bao.write(enc);
						}catch (Exception e) {
							return null;
						}
					}
				}

				int leftsize = (data.length - data_offset);

				byte[] rest = session.encryptUpdate(data,data_offset,leftsize);
				if(rest!=null && rest.length>0) {
					try {
						bao.write(rest);
					}catch (Exception e) {
						return null;
					}
				}
				byte[] enc = session.encryptFinal();
				if(enc!=null) {
					try {
						bao.write(enc);
					}catch (Exception e) {
					}
				}
				int code = stringTable[27] + 1;
				resKeyBlob.setRescode(decodeString(code,code, stringTable[22]));
				resKeyBlob.setResdata(bao.toByteArray());
				return resKeyBlob;
			}
			else {

				byte[] enc = session.encrypt(data);
				int code = stringTable[27] + 1;
				resKeyBlob.setRescode(decodeString(code,code, stringTable[22]));
				resKeyBlob.setResdata(enc);
				return resKeyBlob;
			}


		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(stringTable[35],-stringTable[39], stringTable[22]));
			return resKeyBlob;
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * IV값을 주입하는 Setter 메서드
	 * @param iv
	 */

	public final byte[] setIVParameter(byte [] iv) {
		// An instance method that writes a static field: it changes the IV for every instance and
		// thread that later uses the no-IV SEED CBC paths. The array reference itself is stored
		// and returned.
		this.IV_SPEC = iv;
		return this.IV_SPEC;
	}



	/**
	 * 주어진 IV로 다양한 알고리즘에 따른 복호화를 수행함
	 */

	public final ResKeyBlob decryptData(byte[] enc, byte[] data, String label, String algorithm) {

		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		Session session = null;
		PKCS11Object key = null;
		
		ResKeyBlob resKeyBlob = new ResKeyBlob();

		try {
			// The decrypt methods use their own result codes for lookup, session and operation
			// failures, apart from those of the encrypt methods.
			key = findSecretKeyBlob(label, algorithm);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(471,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		}

		try {
			session = token.openSession(true, false);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(474,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		}

		try {

			if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm)) {

				byte[] iv = IV;
				Mechanism m = Mechanism.DES3_CBC;
				m.setParameter(iv);
				session.decryptInit(m, (DESedeKey)key);
			}
			else if(decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]).equals(algorithm)) {
				session.decryptInit(Mechanism.SEED_ECB, (SEEDKey) key);
			}
			else if(decodeString(357,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[16]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC;
				// In this overload the data argument is the IV for both SEED CBC branches; the
				// ciphertext is enc.
				m.setParameter(data);

				session.decryptInit(m, (SEEDKey)key);
			}
			else if(decodeString(182,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[69]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC_PAD;
				m.setParameter(data);

				session.decryptInit(m, (SEEDKey)key);
			}

			// Single-part decrypt of all of enc, whatever mechanism was set up above.
			byte[] result = session.decrypt(enc);
			resKeyBlob.setResdata(result);
			
			int rescodeInt = KeyBlobHandler.stringTable[27] +1;
			resKeyBlob.setRescode(decodeString(rescodeInt,rescodeInt, stringTable[22]));
			
			return resKeyBlob;

		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(468,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 다양한 알고리즘에 따른 복호화를 수행함
	 */

	public final ResKeyBlob decryptData(byte[] enc, String label, String algorithm) {

		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		Session session = null;
		PKCS11Object key = null;
		
		ResKeyBlob resKeyBlob = new ResKeyBlob();

		try {
			key = findSecretKeyBlob(label, algorithm);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(471,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		}

		try {
			session = token.openSession(true, false);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(474,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		}

		try {

			if(decodeString(615,stringTable[110],stringTable[90]).equals(algorithm)) {

				byte[] iv = IV;
				Mechanism m = Mechanism.DES3_CBC;
				m.setParameter(iv);
				session.decryptInit(m, (DESedeKey)key);
			}
			else if(decodeString(422,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[22]).equals(algorithm)) {
				session.decryptInit(Mechanism.SEED_ECB, (SEEDKey) key);
			}
			else if(decodeString(357,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[16]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC;
				// Uses the shared IV_SPEC, so data encrypted by the three-argument encryptData
				// only decrypts correctly if IV_SPEC has not changed in between.
				m.setParameter(IV_SPEC);

				session.decryptInit(m, (SEEDKey)key);
			}
			else if(decodeString(182,KeyBlobHandler.stringTable[86]-1,KeyBlobHandler.stringTable[69]).equalsIgnoreCase(algorithm)) {

				Mechanism m = Mechanism.SEED_CBC_PAD;
				m.setParameter(IV_SPEC);

				session.decryptInit(m, (SEEDKey)key);
			}

			// Result and success code are set only after decrypt returns; a PKCS11Exception leaves
			// resdata unset.
			byte[] result = session.decrypt(enc);
			resKeyBlob.setResdata(result);
			
			int rescodeInt = KeyBlobHandler.stringTable[27] +1;
			resKeyBlob.setRescode(decodeString(rescodeInt,rescodeInt, stringTable[22]));
			
			return resKeyBlob;

		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(468,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * DESede-only counterpart of encryptData(data, label): finds the key by label through the
	 * cached lookup and decrypts with DES3_CBC and the fixed IV on a session of its own.
	 */
	public final ResKeyBlob decryptData(byte[] data, String label) {

		Session session = null;
		PKCS11Object key = null;
		
		ResKeyBlob resKeyBlob = new ResKeyBlob();

		try {
			key = findSecretKeyBlob(label);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(471,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		}

		try {
			session = token.openSession(true, false);
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(474,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		}

		try {

			byte[] iv = IV;
			// Must use the same IV as encryptData(data, label) for the round trip to give back the
			// original bytes.
			Mechanism m = Mechanism.DES3_CBC;
			m.setParameter(iv);
			session.decryptInit(m, (DESedeKey)key);
			// decryptFinal is called after this single-part decrypt; any PKCS11Exception from
			// either call returns the operation-failure code.
			byte[] result = session.decrypt(data);
			session.decryptFinal();
			resKeyBlob.setResdata(result);
			
			int code = KeyBlobHandler.stringTable[27] +1;
			resKeyBlob.setRescode(decodeString(code,code, stringTable[22]));

			return resKeyBlob;
		} catch (PKCS11Exception e) {
			e.printStackTrace();
			resKeyBlob.setRescode(decodeString(468,stringTable[519] + 1, stringTable[22]));
			return resKeyBlob;
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}



}
