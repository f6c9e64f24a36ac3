package com.lordara.xsafe.util;

import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISecureRandom;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager;
import com.lordara.cryptox.util.Base64Util;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.SecretKey;

import lombok.SneakyThrows;

/**
 * <p>인증서별 대칭키, 초기 벡터를 관리하고 PKCS7 봉투 암호화/복호화 및 대칭키 암호화/복호화를 제공하는 API클래스 입니다. </p>
 * 
 ***/
public class AndroidStbAssistance {
	// 문자열 복원용 인코딩 테이블
	private static final short[] encodedTable = {16, 62, 119, 18, -7012, -558, -12147, 17204, -6458, -19, -10691, 14905, 1353,
			-16231, 15685, -4155, -11517, 10, 9, 9, -7012, -558, -12147, 15061, -4315, -19, -10691, 14905, 1353, -16231,
			15685, -4155, -11517, -540, 2186, -16123, 14513, -2003, 6708, -19182, 14104, -14086, 14853, 3285, 3425,
			-21527, 17421, -1208, -5234, 3937, 852, 4086, -19, -19777, 10, 9, 7, 10, 9, 8, 4881, -15787, 16204, -75,
			-16102, 14104, -14086, 14853, 3285, 3425, -21527, 17421, -1208, -5234, 3937, 852, 4086, -19, -19777, -9, -5,
			9, 19, 3, 10, 44, -17, -11, 14634, -14527, 20977, -6451, 5353, -19843, -8, 4, -35, -14, 14, 24, -5, 92,
			14500, 5318, -19, -19777, -3267, -17047, 10933, 4881, -15787, 11997, 2529, 2409, -1971, -14919, 19536,
			-5018, -14491, -32, 14, 45, 14261, 209, -14457, -9, -5, 9, 19, 3, 10, 44, -17, -11, 98, 10736, 3842, -14551,
			-32, -4, 63, 21527, -7001, -14499, 14947, 794, 4086, -19, -19777, 20, 16, 25, 12, 9, 7, 12, 9, 8, 12, 9, 3,
			12, 9, 4, 12, 9, 5, 12, 9, 6, 13, 9, 9, -9, -5, 9, 19, 3, 10, 44, -17, -11, 98, -32, 14, 14973, -14919,
			10933, 8836, -8790, 8909, -19843, 21527, -7001, -14499, 14947, 794, 4086, -19, -19777, -4467, -15871, 16204,
			-75, -16102, 15685, -4155, -11517, 13, 9, 4, -6995, -2339, -12147, 18381, 905, -19259, 15685, -4155, -11517,
			13, 9, 3, 10, -9, 23, 24, 11, 29, 19221, -6711, 6708, -19182, 15685, -4155, -11517, -24, 14, 17, -7, 43,
			-22, -8, 6, 9, 4, 4, 16, 10, -9, 23, 24, 11, 29, 14513, -2003, 6708, -19182, 15685, -4155, -11517, -32, 1,
			26, 2, 6, 8, 20, 10, 41, -20, -10, 28, 74, 15061, -4315, -19, -10691, 15685, -4155, -11517};
	private static int decodeSeed = 240;
	private PKCS7Manager pkcs7Manager;
	/**
	 * Entries are added only by addData, and nothing in this class removes them, so the map grows
	 * by one per distinct certificate.
	 */
	private HashMap<String, SkeyIv> skeyIvs; //휘발성이므로 모든 함수 호출마다 uuid전달필요

	public AndroidStbAssistance() {
		pkcs7Manager = new PKCS7Manager();
		skeyIvs = new HashMap<String, SkeyIv>();
	}

	// 인코딩 테이블의 offset 위치부터 문자열을 복원
	private static String decodeString(int offset, int first, int count) {
		// Builds count + 4 characters and reads count + 3 table entries, starting at offset + 4.
		// For example, offset 145 and count 5 give 9 characters read from entries 149 through 156.
		// The caller must keep offset + count + 6 inside encodedTable, or the array access throws.
		int size = count + 4;
		int value = first + 47;
		int pos = 0;
		short[] table = AndroidStbAssistance.encodedTable;
		int tableIndex = offset + 4;
		char[] chars = new char[size];
		int last = size - 1;
		if (table == null) {
			value = value - last + 9;
			tableIndex++;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars);
			}
			pos++;
			value = value - table[tableIndex] + 9;
			tableIndex++;
		}
	}

	// 필요시 Base64 디코딩 후 PKCS7 봉투 데이터를 복호화
	private byte[] decryptEnvelope(byte[] data, X509Certificate cert,
			PrivateKey rsaPriv, boolean isBase64, String algorithm) throws INIXSAFEException {

		byte[] source = data;
		try {
			// When isBase64 is false, data is passed through unchanged. A Base64 failure becomes
			// INIXSAFEException.
			if( isBase64 )
				source = Base64Util.decode(data);
		}
		catch (IOException e) {
			IniSafeLog.error(decodeString(219, encodedTable[82], encodedTable[17]) + e.toString(), e);
			throw new INIXSAFEException(decodeString(219, encodedTable[82], encodedTable[17]), decodeString(216, encodedTable[166], encodedTable[166] - 5));
		}

		return pkcs7Manager.envelop_decrypt( source, cert, rsaPriv,algorithm);
	}

	/**
	 * 수신자 인증서를 원소로 키를 생성 고유한 대칭키,초기벡터를 세팅하고 이를 인증서 원소에 해당하는 hash bytes값에 넣고 반환(HashMap원소 추가)됩니다
	 * 이 uuid값이 같은 그룹을 구분하는 식별자입니다.
	 * @param cert 수신자 인증서
	 * @return uuid 식별자
	 * @throws INIXSAFEException 예외
	 */
	public String addData(X509Certificate cert) throws INIXSAFEException {
		// Passing null for both values makes addData generate a random key and IV.
		return addData(cert, null, null);
	}

	/**
	 * addData와 기능은 동일, 대칭키 초기백터를 수신자가 미리 만들었을경우 사용
	 * @param cert 수신자 인증서
	 * @param sc SkeyIv instance
	 * @return uuid 식별자
	 * @throws INIXSAFEException 예외
	 */
	public String addData(X509Certificate cert, SkeyIv sc)
			throws INIXSAFEException {
		// sc must be non-null. A null or empty field inside it still triggers generation of that
		// value.
		return addData(cert, sc.skey, sc.iv);
	}

	/**
	 * addData와 기능은 동일, 대칭키 초기백터를 수신자가 미리 만들었을경우 사용
	 * @param cert 수신자 인증서
	 * @param skey 대칭키
	 * @param iv 초기벡터
	 * @return uuid 식별자
	 * @throws INIXSAFEException 예외
	 */
	public String addData(X509Certificate cert, byte[] skey, byte[] iv)
			throws INIXSAFEException {
		INIMessageDigest imd = new INIMessageDigest();
		INISecureRandom ran = new INISecureRandom();

		// Generate unique bytes known by certificate
		byte[] uuidb = null;
		try {
			// The uuid is a digest of the DER-encoded certificate, so the same certificate always
			// maps to the same uuid in every instance.
			uuidb = imd.doDigest(cert.getEncoded(), decodeString(145, 36, encodedTable[262] - 1));
		}
		catch (CertificateEncodingException e) {
			IniSafeLog.error(decodeString(encodedTable[228], -14519, encodedTable[3]) + e.toString(), e);
			throw new INIXSAFEException(decodeString(encodedTable[228], -14519, encodedTable[3]), decodeString(50, encodedTable[264], encodedTable[264] - 2));
		} catch (Exception e) {
			IniSafeLog.error(decodeString(56, -10939, encodedTable[0]) + e.toString(), e);
			throw new INIXSAFEException(decodeString(56, -10939, encodedTable[0]), decodeString(151, encodedTable[95], encodedTable[95] - 4));
		}

		String uuid = null;
		try {
			uuid = new String(Base64Util.encode(uuidb, false));
		}
		catch (IOException e) {
			IniSafeLog.error(decodeString(decodeSeed + 4, encodedTable[82], encodedTable[17]) + e.toString(), e);
			throw new INIXSAFEException(decodeString(decodeSeed + 4, encodedTable[82], encodedTable[17]), decodeString(204, encodedTable[166], encodedTable[166] - 5));
		}

		// A certificate that is already registered is rejected before any key is generated, so an
		// existing key and IV are never overwritten. Callers must keep the uuid that the first
		// call returned.
		if(skeyIvs.get(uuid)!=null)
			throw new INIXSAFEException(decodeString(102, -20347, encodedTable[0]), decodeString(148, encodedTable[95], encodedTable[95] - 4));

		// A null or empty skey means a fresh 16-byte random key is generated. Any other length
		// except 16 is rejected.
		if( skey == null || skey.length <=0 ){
			try {
				skey = ran.doSecureRandom(16); //128비트
			} catch (Exception e) {
				throw new INIXSAFEException(decodeString(196, -20371, encodedTable[166]), decodeString(decodeSeed & 0x3a8, encodedTable[95], encodedTable[95] - 4));
			}
		}
		else if( skey.length != 16 ){
			throw new INIXSAFEException(decodeString(-encodedTable[63], 36, encodedTable[99]), decodeString(163, encodedTable[95], encodedTable[95] - 4));
		}

		// The IV follows the same rule as the key: null or empty means 16 random bytes, and any
		// other length except 16 fails.
		if( iv == null || iv.length <=0 ){
			try {
				iv = ran.doSecureRandom(16);
			} catch (Exception e) {
				throw new INIXSAFEException(decodeString(196, -20371, encodedTable[166]), decodeString(decodeSeed & 0x3a8, encodedTable[95], encodedTable[95] - 4));
			}
		}
		else if( iv.length != 16 ){
			throw new INIXSAFEException(decodeString(-encodedTable[63], 36, encodedTable[99]), decodeString(163, encodedTable[95], encodedTable[95] - 4));
		}

		// The caller's arrays are stored as passed, without copying. Later changes to them alter
		// the key and IV used for this uuid.
		SkeyIv psc = new SkeyIv(skey, iv);
		skeyIvs.put(uuid, psc);

		return uuid; //계산된 고유한 uuid값을 반환(ID에 해당함) => 키값입니다.
	}
	/**
	 * <p> enveloped_decrypt API를 제공합니다..</p>
	 * 
	 * @param data byte[] 암호화된 데이터
	 * @param cert X509Certificate 수신자 인증서
	 * @param key byte[] 수신자 개인키 binary data
	 * @param pass String 수신자 개인키 비밀번호
	 * @param base64 boolean 원본 데이터의 base64 인코딩 여부
	 * @return byte[] 평문
	 */
	public byte[] envelopedDecrypt(byte[] data, X509Certificate cert, byte[] key, String pass, boolean base64){
		return envelopedDecrypt(data,cert,key,pass,base64, decodeString(145, 36, encodedTable[262] - 1));
	}
	
	/**
	 * <p> enveloped_decrypt API를 제공합니다..</p>
	 * 
	 * @param data byte[] 암호화된 데이터
	 * @param cert X509Certificate 수신자 인증서
	 * @param key byte[] 수신자 개인키 binary data
	 * @param pass String 수신자 개인키 비밀번호
	 * @param base64 boolean 원본 데이터의 base64 인코딩 여부
	 * @param nPadType 키패드 패딩타입 (현재 무시되며 1이 사용됨)
	 * @return byte[] 평문
	 */
	public byte[] envelopedDecrypt(byte[] data, X509Certificate cert, byte[] key, String pass, boolean base64, int nPadType){
		return envelopedDecrypt(data,cert,key,pass,base64, decodeString(145, 36, encodedTable[262] - 1),nPadType);
	}
	/**
	 * <p> enveloped_decrypt API를 제공합니다..</p>
	 * 
	 * @param data byte[] 암호화된 데이터
	 * @param cert X509Certificate 수신자 인증서
	 * @param key byte[] 수신자 개인키 binary data
	 * @param pass String 수신자 개인키 비밀번호
	 * @param base64 boolean 원본 데이터의 base64 인코딩 여부
	 * @param algo String 사용될 PKCS7 Algo
	 * @return byte[] 평문
	 */
	public byte[] envelopedDecrypt(byte[] data, X509Certificate cert, byte[] key, String pass, boolean base64, String algo){
		// The password is used as typed, with no key pad conversion. Only the nPadType overload
		// runs it through KeyPadCipher.
		return envelopedDecrypt(data, cert, key, pass.toCharArray(), base64, algo);
	}
	
	/**
	 * <p> enveloped_decrypt API를 제공합니다..</p>
	 * 
	 * @param data byte[] 암호화된 데이터
	 * @param cert X509Certificate 수신자 인증서
	 * @param key byte[] 수신자 개인키 binary data
	 * @param pass String 수신자 개인키 비밀번호
	 * @param base64 boolean 원본 데이터의 base64 인코딩 여부
	 * @param algo String 사용될 PKCS7 Algo
	 * @param nPadType 키패드 패딩타입 (현재 무시되며 1이 사용됨)
	 * @return byte[] 평문
	 */
	@SneakyThrows
	public byte[] envelopedDecrypt(byte[] data, X509Certificate cert, byte[] key, String pass, boolean base64, String algo, int nPadType){
		// Mode 1 is fixed, and nPadType is not read.
		char[] clearChar = KeyPadCipher.toCharsByMode(pass, 1);
		try{
			return envelopedDecrypt(data, cert, key, clearChar, base64, algo);
		}finally{
			// The converted password is wiped in finally, so it is cleared even when decryption
			// throws.
			Arrays.fill(clearChar, '\0');
		}
	}
	
	/**
	 * <p> enveloped_decrypt API를 제공합니다..</p>
	 * 
	 * @param data byte[] 암호화된 데이터
	 * @param cert X509Certificate 수신자 인증서
	 * @param key byte[] 수신자 개인키 binary data
	 * @param pass String 수신자 개인키 비밀번호
	 * @param base64 boolean 원본 데이터의 base64 인코딩 여부
	 * @param algo String 사용될 PKCS7 Algo
	 * @param encryptPossword boolean 비밀번호 암호화 여부
	 * @return byte[] 평문
	 */
	@Deprecated
	public byte[] envelopedDecrypt(byte[] data, X509Certificate cert, byte[] key, String pass, boolean base64, String algo, boolean encryptPossword){
		return envelopedDecrypt(data, cert, key, KeyPadCipher.decrypt(pass, encryptPossword), base64, algo);
	}
	
	/**
	 * <p> enveloped_decrypt API를 제공합니다..</p>
	 * 
	 * @param data byte[] 암호화된 데이터
	 * @param cert X509Certificate 수신자 인증서
	 * @param key byte[] 수신자 개인키 binary data
	 * @param pass String 수신자 개인키 비밀번호
	 * @param base64 boolean 원본 데이터의 base64 인코딩 여부
	 * @param encryptPossword boolean 비밀번호 암호화 여부
	 * @return byte[] 평문
	 */
	@Deprecated
	public byte[] envelopedDecrypt(byte[] data, X509Certificate cert, byte[] key, String pass, boolean base64, boolean encryptPossword){
		return envelopedDecrypt(data, cert, key, KeyPadCipher.decrypt(pass, encryptPossword), base64);
	}
	
	
	/**
	 * <p> enveloped_decrypt API를 제공합니다..</p>
	 * @param data byte[] 암호화된 데이터
	 * @param cert X509Certificate 수신자 인증서
	 * @param key byte[] 수신자 개인키 binary data
	 * @param pass char[] 수신자 개인키 비밀번호
	 * @param base64 boolean 원본 데이터의 base64 인코딩 여부
	 * @param algo String 사용될 PKCS7 Algo
	 * @return byte[] 평문
	 */
	@SneakyThrows
	public byte[] envelopedDecrypt(byte[] data, X509Certificate cert, byte[] key, char[] pass, boolean base64, String algo){
		
		// With @SneakyThrows, the checked INIXSAFEException thrown below leaves this method even
		// though the signature declares nothing. Callers are not forced to catch it.
		PrivateKey rsaPriv = null; //rsaPriv(개인키) is needed to decrypt symetric key
		try{
			// Any failure while loading the key, whether from a wrong password or bad key data, is
			// reported as the same INIXSAFEException.
			rsaPriv = INIHandlerKeyPair.loadPrivateKey(key, pass);
		}catch(Exception ex){
			throw new INIXSAFEException(decodeString(207, -21523, encodedTable[169]), decodeString(166, encodedTable[166], encodedTable[166] - 5));
		}

		return decryptEnvelope(data, cert, rsaPriv, base64, algo);
	}

	/**
	 * <p>uuid에 해당하는 대칭키와 초기 벡터로 데이터를 PKCS7 봉투 암호화 합니다.</p>
	 * 
	 * @param data byte[] 평문
	 * @param uuid String 신원확인용 uuid
	 * @param cert X509Certificate 수신자 인증서
	 * @param base64 boolean 암호문 base64 인코딩 여부
	 * @return byte[] PKCS7 봉투 데이터
	 * @throws INIXSAFEException 예외
	 */
	public byte[] envelopedEncrypt(byte[] data, String uuid,
			X509Certificate cert, boolean base64) throws INIXSAFEException
	{
		return envelopedEncrypt(data, uuid, cert, base64, decodeString(232, encodedTable[262] - 1, encodedTable[18]), decodeString(145, 36, encodedTable[262] - 1));
	}

	/**
	 * <p>uuid에 해당하는 대칭키와 초기 벡터로 데이터를 PKCS7 봉투 암호화 합니다.</p>
	 * 
	 * @param data 암호화할 원본데이터
	 * @param uuid 송신자 기준 ID
	 * @param cert 수신자 인증서
	 * @param base64 암호화후 Base64 사용여부
	 * @param askedAlgorithm 대칭키 암호화 Algorithm
	 * @param keyAlgorithm 키생성에 쓰이는 알고리즘
	 * @return byte[] PKCS7 봉투 데이터
	 * @throws INIXSAFEException 세션정보가 없거나 암호화 또는 인코딩 오류 시
	 */
	public byte[] envelopedEncrypt(byte[] data, String uuid,
			X509Certificate cert, boolean base64, String askedAlgorithm, String keyAlgorithm) throws INIXSAFEException
	{
		// addData must have run for this uuid on this same instance. An unknown uuid fails before
		// any encryption is attempted.
		SkeyIv psc = skeyIvs.get(uuid);
		if (psc == null)
			throw new INIXSAFEException(decodeString(169, 36, encodedTable[99]), decodeString(157, encodedTable[95], encodedTable[95] - 4));
		byte[] skey = psc.skey;
		byte[] iv = psc.iv;
		
		try {
			// Every envelope made under one uuid reuses the same key and IV.
			byte[] enveloped = pkcs7Manager.envelop_encrypt(data, cert, iv, skey, askedAlgorithm, keyAlgorithm);
			if(base64)
				return Base64Util.encode(enveloped, true);
			else
				return enveloped;
		}
		catch(INICoreException ince){
			IniSafeLog.error(decodeString(257, -encodedTable[241], encodedTable[238]) + ince.toString(), ince);
			throw new INIXSAFEException(decodeString(257, -encodedTable[241], encodedTable[238]), decodeString(154, encodedTable[95], encodedTable[95] - 4));
		}
		catch (IOException e) {
			IniSafeLog.error(decodeString(decodeSeed + 4, encodedTable[82], encodedTable[17]) + e.toString(), e);
			throw new INIXSAFEException(decodeString(decodeSeed + 4, encodedTable[82], encodedTable[17]), decodeString(204, encodedTable[166], encodedTable[166] - 5));
		}
	}

	/**
	 * <p> 저장된 uuid 항목의 개수를 반환합니다. </p>
	 * 
	 * @return int 항목 수
	 */
	public int getHashTableSize(){
		// This counts registered uuids. The count only grows, because entries are never removed.
		return skeyIvs.size();
	}

	/**
	 * <p>PKCS7Manager에 저장된 봉투 데이터의 대칭키(skey),초기 벡터(IV)를 반환합니다.</p>
	 * 
	 * @return 대칭키 (skey)와 초기 벡터(IV) 값을 저장하고 있는 인스턴스
	 * @throws INIXSAFEException 예외
	 */
	public SkeyIv getSkeyIv() throws INIXSAFEException{
		// This reads state held by the shared pkcs7Manager, not the uuid map. It fails if the
		// manager holds no IV or no key.
		byte[] envelopedDataIV = pkcs7Manager.get_envelopedDataIVdata();
		SecretKey envelopedDataSK = pkcs7Manager.get_envelopedDataSKdata();
		if(envelopedDataIV==null || envelopedDataSK==null)
			throw new INIXSAFEException(decodeString(121, 36, encodedTable[149] + 1), decodeString(157, encodedTable[95], encodedTable[95] - 4));
		// The result can be passed to addData(cert, SkeyIv). addData then enforces the 16-byte
		// length.
		SkeyIv extracted = new SkeyIv(envelopedDataSK.getEncoded(),envelopedDataIV);

		return extracted;
	}

	/**
	 * <p> uuid에 해당하는 대칭키와 초기 벡터로 데이터를 복호화합니다.</p>
	 * 
	 * @param uuid String 신원확인용 uuid
	 * @param alg String 요청할 Algorithm
	 * @param cipherText 요청할 암호문
	 * @return byte[] 평문
	 * @throws INIXSAFEException 예외
	 */
	public byte[] symmetricDecrypt(String uuid, String alg, byte[] cipherText)
			throws INIXSAFEException
			{
		byte[] skey, iv;
		// Like encryption, this needs a uuid registered by addData on this instance.
		SkeyIv psc = skeyIvs.get(uuid);
		if (psc == null)
			throw new INIXSAFEException(decodeString(169, 36, encodedTable[99]), decodeString(157, encodedTable[95], encodedTable[95] - 4));
		skey = psc.skey;
		iv = psc.iv;

		INICipher enc = new INICipher();
		try {
			// Any failure in the cipher call is reported as INIXSAFEException.
			return enc.Symmetric_decrypt(skey, iv, alg, cipherText);
		} catch (Exception e) {
			throw new INIXSAFEException(decodeString(encodedTable[262] - 1, (encodedTable[262] - 1) | 0xffffb2d1, encodedTable[17]), decodeString(53, encodedTable[264], encodedTable[264] - 2));
		}
	}

	/**
	 * <p>사용자가 지정한 Algorithm을 이용하여 데이터를 암호화합니다..</p>
	 * 
	 * @param uuid String 신원확인용 uuid
	 * @param alg String 요청할 Algorithm
	 * @param cipherText byte[] 암호화할 평문
	 * @return byte[] 암호문 : 요청한 데이터가 사용자가 지정한 Algorithm으로 암호화된 cipherText 입니다.
	 * @throws INIXSAFEException 예외
	 */
	public byte[] symmetricEncrypt(String uuid, String alg, byte[] cipherText)
			throws INIXSAFEException
	{
		byte[] skey, iv;
		SkeyIv psc = skeyIvs.get(uuid);
		if (psc == null)
			throw new INIXSAFEException(decodeString(169, 36, encodedTable[99]), decodeString(157, encodedTable[95], encodedTable[95] - 4));
		skey = psc.skey;
		iv = psc.iv;

		INICipher enc = new INICipher();
		try {
			// Encryption uses the stored key and IV unchanged, so repeated calls with one uuid
			// reuse the same IV.
			return enc.Symmetric_encrypt(skey, iv, alg, cipherText);
		} catch (Exception e) {
			throw new INIXSAFEException(decodeString(encodedTable[0], encodedTable[0] | 0xffffb2c1, encodedTable[17]), decodeString(encodedTable[170], encodedTable[264], encodedTable[264] - 2));
		}
	}

	/**
	 * <p> 내부클래스 : SKey와 Initial vector IV값을 저장 </p>
	 * 
	 * 
	 * Simply saves SKey and IV
	 * */
	public class SkeyIv {
		/**
		 * SkeyIv is a non-static inner class. Code outside this class must create it through an
		 * instance, as outer.new SkeyIv(...).
		 */
		public byte[] skey;
		public byte[] iv;

		public SkeyIv(byte[] skey, byte[] iv) {
			this.skey = skey;
			this.iv = iv;
		}
	}

}
