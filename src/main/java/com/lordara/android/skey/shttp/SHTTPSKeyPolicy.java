package com.lordara.android.skey.shttp;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.skey.InvalidSKeySeedResponseException;
import com.lordara.android.skey.KeyMappingTable;
import com.lordara.android.skey.KeyType;
import com.lordara.android.skey.util.Base64;
import com.lordara.android.skey.util.ParameterParser;
import com.lordara.android.skey.util.StringConvertUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SHTTPSKeyPolicy {

	public static final int SHTTP_SKEY_POLICY_WEB = 1;
	public static final int SHTTP_SKEY_POLICY_CS = 2;
	public static final int SHTTP_SKEY_POLICY_WEB_CS_MIX = 3;

	public static final int SHTTP_SKEY_SECURE_MODE_NON_SECURE	= 1;
	public static final int SHTTP_SKEY_SECURE_MODE_SECURE		= 2;
	public static final int SHTTP_SKEY_SECURE_MODE_MIX			= 3;
	
	public static final int SHTTP_SKEY_SEED_CHECK_ALL 			=	0;
	public static final int SHTTP_SKEY_SEED_CHECK_URL			=	1;

	public static int policyLoadCount;
	
	/** SKey 입력 기본 intent 값 */
	public static final String INTENT_TITLE = xorDecode(toXorChars(""));
	public static final String INTENT_KEY_INDEX = xorDecode(toXorChars(""));
	public static final String INTENT_MAX_LENGTH = xorDecode(toXorChars(""));
	public static final String INTENT_SKEY_VALUE = xorDecode(toXorChars(""));
	public static final String INTENT_CURRENT_ELEMENT = xorDecode(toXorChars(""));
	public static final String INTENT_KEY_TYPE = xorDecode(toXorChars(""));
	public static final String INTENT_SECURE_PAGE_FLAG = xorDecode(toXorChars(""));
	public static final String INTENT_DUMMY_VALUE = xorDecode(toXorChars(""));
	
	/** SKEY Policy입력받을때 사용 되는 template string table */
	private static final String[] stringTable = {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		};

	/** 정책 로딩 모드 (Context 사용시 1, 아니면 0) */
	private static int initMode = 0;
	
	/** secure key로 사용되는 key index 목록 */
	static int secureKeyIndexes[] = {5,6};
	
	/** 키패드에서 보여지는 마스킹 문자 */
	public static char SKEY_DUMMY_CHARACTER = '*';
	
	/** SKey 이미지 파일명 prefix */
	public static String SKEY_IMAGE_PREFIX = xorDecode(toXorChars(""));
	
	
	/** SKeyActivity 호출시 사용하는 request code */
	private static int activityRequestCode = 8888;
	
	/**  WEB : 1, CS : 2, 둘다 : 3*/
	private static int typePolicy = SHTTP_SKEY_POLICY_WEB;	
	
	/**  SSL seed 전송 모드 설정  */	
	private static int secureMode = SHTTP_SKEY_SECURE_MODE_SECURE;	
		
	/** SSL seed 체크 모드 설정  */
	private static int seedCheckMode = SHTTP_SKEY_SEED_CHECK_ALL;	

	
	/** SKey 할당 요청 URL */
	static String seedIssueUrl = xorDecode(toXorChars(""));

	/** seed 검증 URL */
	static String seedCheckUrl;

	/** seed 검증 URL pattern */
	static String seedCheckUrlPattern;
	

	/** SKey 할당 요청시 SEED값이 내려와야할 객체의 Start Separator */
	private static String valueStartTag = xorDecode(toXorChars(""));
	
	/** SKey 할당 요청시 SEED값이 내려와야할 객체의 Close Separator */
	private static String valueCloseTag = "";
	
	/**  WebActivity 파라메터 전송시 사용하는 protocol version name */
	private static String protocolVersion = xorDecode(toXorChars(""));

	/** index field name */
	private static String indexFieldName = xorDecode(toXorChars(""));
	private static String cloneFieldPrefix = xorDecode(toXorChars(""));
	private static String titleCheckName = xorDecode(toXorChars(""));
	private static volatile SHTTPSKeyPolicy instance;
	private static Class pkiActivityClass;
	private static Class webViewActivityClass;
	
		
	/** SKey 생성자 private 생성자는 외부 생성을 방지 */
	private SHTTPSKeyPolicy(){
	}
	
	/** SKey 할당 정책 타입을 설정함 */
	public static void setSHTTPSKeyTypePolicy(int type){
		typePolicy = type;
	}
	
	/** SKey 할당 정책 타입을 반환함 */
	public static int getSHTTPSKeyTypePolicy(){
		return typePolicy;
	}
	
	/** WebView 타입 SKeyActivity Class명 반환 */
	public static String getSHTTPSKeyWebViewTypeActivityClassName(){
		return stringTable[17];
	}
	
	/** SKey 할당 요청 URL 반환 */
	public static String getSHTTPSKeySeedIssueURL(){
		return seedIssueUrl;
	}
	

	/** SKEY Action 요청시 사용하는 SSL 전송 모드 설정 */
	public static void setSHTTPSKeySecureMode(int mode){
		secureMode = mode;
	}
	
	/** SKEY Action 요청시 사용하는 SSL 전송 모드 반환 */
	public static int getSHTTPSKeySecureMode(){
		return secureMode;
	}

	/** seed 체크 모드 설정 */
	public static void setSHTTPSKeySeedCheckMode(int mode){
		seedCheckMode = mode;
	}
	
	/** seed 체크 모드 반환 */
	public static int getSHTTPSKeySeedCheckMode(){
		return seedCheckMode;
	}

	/** seed 체크 모드 반환 */
	public static int getSHTTPReqSeedCheckMode(){
		return seedCheckMode;
	}
	
	/** WebView에서 사용하는 JavaScript interface 이름 반환 */
	public static String getSHTTPSKeyJavascriptInterfaceName(){
		return stringTable[18];
	}
	
	/** WebView 타입 Activity Class를 설정한다  */
	public static void setSKeyWebViewTypeActivityClass(Class webViewActivityClass){
		SHTTPSKeyPolicy.webViewActivityClass = webViewActivityClass;
	}

	/** WebView 타입 Activity Class를 반환한다  */
	public static Class getSKeyWebViewTypeActivityClass(){
		return webViewActivityClass;
	}
	
	/** SKey PKI Activity Class를 설정한다.  */
	public static void setSKeyPKIActivityClass(Class pkiActivityClass){
		SHTTPSKeyPolicy.pkiActivityClass = pkiActivityClass;
	}
	
	/** SKey PKI Activity Class를 반환한다  */
	public static Class getSKeyPKIActivityClass(){
		return pkiActivityClass;
	}
	
	/** clone field prefix를 반환한다  */
	public static String getSHTTPSKeyCloneFieldPrefix(){
		return cloneFieldPrefix;
	}
	
	/** clone field prefix를 설정한다  */
	public static void setSHTTPSKeyCloneFieldPrefix(String cloneFieldPrefix){
		SHTTPSKeyPolicy.cloneFieldPrefix = cloneFieldPrefix;
	}
	
	/** index field 명을 반환한다  */
	public static String getSHTTPSKeyIndexFieldName(){
		return indexFieldName;
	}
	
	/** index field 명을 설정한다  */
	public static void setSHTTPSKeyIndexFieldName(String indexFieldName){
		SHTTPSKeyPolicy.indexFieldName = indexFieldName;
	}
	
	public static String getSHTTPSKeyTitleCheckName(){
		return titleCheckName;
	}
	
	public static void setSHTTPSKeyTitleCheckName(String titleCheckName){
		SHTTPSKeyPolicy.titleCheckName = titleCheckName;
	}
	
	/** SKey 할당 요청시 SEED값이 내려와야할 객체의 Start Separator를 반환한다.  */
	public static String getSHTTPSKeyValueStartTag(){
		return valueStartTag;
	}
	
	/** SKey 할당 요청시 SEED값이 내려와야할 객체의 Close Separator를 반환한다.  */
	public static String getSHTTPSKeyValueCloseTag(){
		return valueCloseTag;
	}
	
	/**  WebActivity 파라메터 전송시 사용하는 protocol version name 설정*/
	public static void setSHTTPSKeyProtocolVersion(String version){
		protocolVersion = version;
	}
	
	/**  WebActivity 파라메터 전송시 사용하는 protocol version name 반환*/
	public static String getSHTTPSKeyProtocolVersion(){
		return protocolVersion;
	}

	/**  WebActivity호출시 사용되는 파라메터 반환*/
	public static NameValuePair getEssentialSKeyRequestParamater(){
		return new BasicNameValuePair(stringTable[19], protocolVersion);
	}
	
	/**  WebActivity호출시 사용되는 파라메터 문자열 반환*/
	public static String getEssentialSKeyRequestString(){
		return stringTable[20] + protocolVersion;
	}
	
	/** SKey 정책 값을 초기화한다.  */
	private void resetPolicy(){
		skeyCount = -1;
		keyIndexCount = -1;
		charLengthMap = null;
		secondaryIndexMap = null;
		imgWidthMap = null;
		imgHeightMap = null;
		imgColMap = null;
		imgRowMap = null;
		secureKeyIndexes = new int[]{5,6};
	}
	
	/** SKey 할당 Seed 값을 로딩, 초기화한다. 키 이미지는 Bitmap으로 메모리에 보관한다. */
	public void initPolicy(String seedValue) throws InvalidSKeySeedResponseException {
		
		// 어플리케이션 초기화가 false
		initMode = 0;
		
		// 고유객체 사용 
		synchronized (instance) {
			
			resetPolicy();
			
			try{
					
				ParameterParser parser = new ParameterParser(seedValue);
				parser.parse();
				
				String value = null;
				
				// 값이 있으면 seed 검증 URL을 갱신한다.
				value = parser.getParameter(stringTable[12]);
				if(value!=null) {
					seedCheckUrl  = value;
					SHTTPSKeyURLChecker.refreshCheckUrl();
				}
				
				// 값이 있으면 seed 검증 URL pattern을 갱신한다.
				value = parser.getParameter(stringTable[8]);
				if(value!=null) {
					seedCheckUrlPattern  = value;
					SHTTPSKeyURLChecker.refreshUrlPattern();
				}
				
				// skey count가 0보다 작으면 정책 오류로 처리한다.
				value = parser.getParameter(stringTable[1]);
				if (value != null){
					skeyCount = Integer.parseInt(value);
				}
			
				if(skeyCount < 0)
					throw new InvalidSKeySeedResponseException(stringTable[13]);
				
				String value2 = parser.getParameter(stringTable[16]);
				if (value2 != null){
					 keyIndexCount = Integer.parseInt(value2);
				}

				if(skeyCount > 0 && keyIndexCount > 0){

					int secureKeyIndexesTemp[] = new int[keyIndexCount]; 

					for(int i = 0, key = skeyCount  ; i < keyIndexCount ; i ++, key ++)
						// secure key 설정
						secureKeyIndexesTemp[i] = key; 
					
					secureKeyIndexes = secureKeyIndexesTemp;
				}
			  
				if(keyIndexCount <= 0)
					secureKeyIndexes = new int[]{5,6};
				
				keyIndexCount = secureKeyIndexes.length;

				for(int i = 0 ; i < KeyType.KEY_TYPE_ARRAY.length; i ++){
	
					// key type별 문자 길이를 설정한다
					value = parser.getParameter(stringTable[7]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (charLengthMap == null)
							charLengthMap = new HashMap<Integer,Integer>();
		
						charLengthMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}	
					
					
					// key type별 secondary index를 설정한다.
					value = parser.getParameter(stringTable[0]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (secondaryIndexMap == null)
							secondaryIndexMap = new HashMap<Integer,Integer>();
		
						secondaryIndexMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 폭을 설정한다.
					value = parser.getParameter(stringTable[6]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgWidthMap == null)
							imgWidthMap = new HashMap<Integer,Integer>();

						imgWidthMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 높이를 설정한다.
					value = parser.getParameter(stringTable[2]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgHeightMap == null)
							imgHeightMap = new HashMap<Integer,Integer>();

						imgHeightMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 column 수를 설정한다.
					value = parser.getParameter(stringTable[11]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgColMap == null)
							imgColMap = new HashMap<Integer,Integer>();

						imgColMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 row 수를 설정한다.
					value = parser.getParameter(stringTable[15]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgRowMap == null)
							imgRowMap = new HashMap<Integer,Integer>();

						imgRowMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					KeyMappingTable keyMap = KeyMappingTable.getInstance();
					
					for(int j = 0 ; j < 10 ; j ++){
						String key = KeyType.KEY_TYPE_ARRAY[i]+""+j;
						value = parser.getParameter(stringTable[5]+key);
						
						if (value != null){
							keyMap.addKeyPermListMap(key, decodeKeyChunks(key, value));
						}
						
						
						value = parser.getParameter(stringTable[14]+KeyType.KEY_TYPE_ARRAY[i]+""+j);
						
						if (value != null){

							ByteArrayOutputStream imgBuffer = new ByteArrayOutputStream();
							
							Base64.InputStream encodingStream = new Base64.InputStream(new ByteArrayInputStream(value.getBytes()));
							
							 // converting
							byte[] imgBuf = new byte[1024];
						    int c = encodingStream.read(imgBuf);
						    
						    while (c > 0 ) {
						    	imgBuffer.write(imgBuf, 0, c);
						    	imgBuffer.flush();
						        c = encodingStream.read(imgBuf);
						    }
						    
						    imgBuffer.close();
						    encodingStream.close();
							
						    keyMap.addBitmapMap(key, BitmapFactory.decodeStream(new ByteArrayInputStream(imgBuffer.toByteArray())));
						}
					}
		        }
			}catch(Exception e){
				throw new InvalidSKeySeedResponseException(stringTable[3], e);
			}
		}
	}
	
	
	
	/** SKey 할당 Seed 값을 로딩, 초기화한다. 키 이미지는 어플리케이션 파일로 저장한다.
	 * @param ctx 이미지 파일을 저장할 Context
	 * @param seedValue SEED 설정값 받은 스트링
	 * @throws InvalidSKeySeedResponseException
	 */
	public void initPolicy(Context ctx, String seedValue) throws InvalidSKeySeedResponseException {
		
		context = ctx;
		
		// 어플리케이션 초기화가 true
		initMode = 1;

		// 고유객체 사용 
		synchronized (instance) {
			
			resetPolicy();
			
			try{
					
				ParameterParser parser = new ParameterParser(seedValue);
				parser.parse();
				
				String value = null;
				
				// 값이 있으면 seed 검증 URL을 갱신한다.
				value = parser.getParameter(stringTable[12]);
				if(value!=null) {
					seedCheckUrl  = value;
					SHTTPSKeyURLChecker.refreshCheckUrl();
				}
				
				// 값이 있으면 seed 검증 URL pattern을 갱신한다.
				value = parser.getParameter(stringTable[8]);
				if(value!=null) {
					seedCheckUrlPattern  = value;
					SHTTPSKeyURLChecker.refreshUrlPattern();
				}
				
				// skey count가 0보다 작으면 정책 오류로 처리한다.
				value = parser.getParameter(stringTable[1]);
				if (value != null){
					skeyCount = Integer.parseInt(value);
				}
				
				if(skeyCount < 0)
					throw new InvalidSKeySeedResponseException(stringTable[13]);
				
				String value2 = parser.getParameter(stringTable[16]);
				if (value2 != null){
					 keyIndexCount = Integer.parseInt(value2);
				}

				if(skeyCount > 0 && keyIndexCount > 0){

					int secureKeyIndexesTemp[] = new int[keyIndexCount]; 

					for(int i = 0, key = skeyCount  ; i < keyIndexCount ; i ++, key ++)
						// secure key 설정
						secureKeyIndexesTemp[i] = key; 
					
					secureKeyIndexes = secureKeyIndexesTemp;
				}
			  
				if(keyIndexCount <= 0)
					secureKeyIndexes = new int[]{5,6};
				
				keyIndexCount = secureKeyIndexes.length;
				
				for(int i = 0 ; i < KeyType.KEY_TYPE_ARRAY.length; i ++){
	
					// key type별 문자 길이를 설정한다
					value = parser.getParameter(stringTable[7]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (charLengthMap == null)
							charLengthMap = new HashMap<Integer,Integer>();
		
						charLengthMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}	
					
					
					// key type별 secondary index를 설정한다.
					value = parser.getParameter(stringTable[0]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (secondaryIndexMap == null)
							secondaryIndexMap = new HashMap<Integer,Integer>();
		
						secondaryIndexMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 폭을 설정한다.
					value = parser.getParameter(stringTable[6]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgWidthMap == null)
							imgWidthMap = new HashMap<Integer,Integer>();

						imgWidthMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 높이를 설정한다.
					value = parser.getParameter(stringTable[2]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgHeightMap == null)
							imgHeightMap = new HashMap<Integer,Integer>();

						imgHeightMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 column 수를 설정한다.
					value = parser.getParameter(stringTable[11]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgColMap == null)
							imgColMap = new HashMap<Integer,Integer>();

						imgColMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					// key type별 이미지 row 수를 설정한다.
					value = parser.getParameter(stringTable[15]+KeyType.KEY_TYPE_ARRAY[i]);
					if (value != null){
						if (imgRowMap == null)
							imgRowMap = new HashMap<Integer,Integer>();

						imgRowMap.put(KeyType.KEY_TYPE_ARRAY[i],Integer.parseInt(value));
					}
					
					KeyMappingTable keyMap = KeyMappingTable.getInstance();
					
					for(int j = 0 ; j < 10 ; j ++){
						String key = KeyType.KEY_TYPE_ARRAY[i]+""+j;
						value = parser.getParameter(stringTable[5]+key);
						
						if (value != null){	
							keyMap.addKeyPermListMap(key, decodeKeyChunks(key, value));
						}
						
						
						value = parser.getParameter(stringTable[14]+KeyType.KEY_TYPE_ARRAY[i]+""+j);
						
						if (value != null){

							String filename = SKEY_IMAGE_PREFIX+KeyType.KEY_TYPE_ARRAY[i]+""+j;
							
							Base64.InputStream encodingStream = new Base64.InputStream(new ByteArrayInputStream(value.getBytes()));
		
							FileOutputStream fos =context.openFileOutput(filename, 0);
							 
							 // converting
							byte[] imgBuf = new byte[1024];
						    int c = encodingStream.read(imgBuf);
						    
						    while (c > 0 ) {
						        fos.write(imgBuf, 0, c);
						        fos.flush();
						        c = encodingStream.read(imgBuf);
						    }
						    
						    fos.close();
						    encodingStream.close();
							
							keyMap.addBitmapFileMap(key,filename);
						}
					}
		        }
	
				Logger.info(stringTable[10],stringTable[4],stringTable[9]);
			}catch(Exception e){
				throw new InvalidSKeySeedResponseException(stringTable[3], e);
			}
		}
	}
	
	
	
	
    private Map<Integer, Integer> imgColMap;
	private Map<Integer, Integer> imgWidthMap;
	private Map<Integer, Integer> imgHeightMap;
	private Map<Integer, Integer> imgRowMap;
	private Map<Integer, Integer> charLengthMap;
	private Map<Integer, Integer> secondaryIndexMap;
	private int skeyCount = -1;
	private int keyIndexCount = -1;
	private Context context;
	
	
	/** 할당받은 skey count 범위에서 임의의 key index를 반환한다. (-1 반환시 오류)
	 * @return non secure key
	 */
	
	public int getRandomSKeyIndex() {
		
		int keyIndex = -1;

		if(skeyCount == -1) return keyIndex;

		Random r = new SecureRandom();
		 
		int skeyIndex = r.nextInt(skeyCount);
			
		return skeyIndex;
	}
	
	/** secure key index 목록에서 임의의 key index를 반환한다. (-1 반환시 오류)
	 * @return secure key
	 */
	public int getNonSecureRandomSKeyIndex() {
		
		int keyIndex = -1;

		if(skeyCount == -1) return keyIndex;
		
		if(keyIndexCount == -1) return keyIndex;

		Random r = new SecureRandom();
		 
		int skeyIndex = r.nextInt(keyIndexCount);
		
		keyIndex =  secureKeyIndexes[skeyIndex];
		
		return keyIndex;
	}
	
	
	/** key type별 이미지 column 수를 반환한다. 없으면 -1 */
	public int getImgCol(int keyType) {
		
		int imgCol = -1;
		
		if(imgColMap == null) return imgCol;

		Integer _imgCol = imgColMap.get(keyType);

		if(_imgCol == null) return imgCol;
		
		imgCol = _imgCol.intValue();
		
		return imgCol;
	}
	
	
	/** key type별 문자 길이를 반환한다. 없으면 -1 */
	public int getSKeyCharLength(int keyType) {
		
		int length = -1;
		
		if(charLengthMap == null) return length;

		Integer _length = charLengthMap.get(keyType);

		if(_length == null) return length;
		
		length = _length.intValue();
		
		return length;
	}
	
	/** key type별 이미지 폭을 반환한다. 없으면 -1 */
	public int getImgWidthMap(int keyType) {
		
		int value = -1;
		
		if(imgWidthMap == null) return value;

		Integer _value = imgWidthMap.get(keyType);

		if(_value == null) return value;
		
		value = _value.intValue();

		return value;
	}
	
	/** key type별 이미지 높이를 반환한다. 없으면 -1 */
	public int getImgHeightMap(int keyType) {
		
		int value = -1;
		
		if(imgHeightMap == null) return value;

		Integer _value = imgHeightMap.get(keyType);

		if(_value == null) return value;
		
		value = _value.intValue();

		return value;
	}
	
	/** key type별 이미지 row 수를 반환한다. 없으면 -1 */
	public int getImgRow(int keyType) {
		
		int value = -1;
		
		if(imgRowMap == null) return value;

		Integer _value = imgRowMap.get(keyType);

		if(_value == null) return value;
		
		value = _value.intValue();

		return value;
	}
	
	/** key index가 secure key index 목록에 없으면 true를 반환한다. 목록이 비어 있으면 false */
	public static boolean checkSecureSKeyIndex(int skeyIndex) {

		if(secureKeyIndexes == null) return true;
		
		if(secureKeyIndexes.length > 0){
			for(int i =0 ; i < secureKeyIndexes.length ; i ++)
				if(skeyIndex == secureKeyIndexes[i])
					return false;
		}else
			return false;
		
		return true;
	}
	
	/** Base64로 넘어온 key 값을 나눈다. secure key index는 문자 단위, 그 외는 key type별 문자 길이 단위 */
	private List<String> decodeKeyChunks(String key, String value){
		List<String> chunks = null;
		
		try{

			String keyRecord[] = key.split("");
			
			if(keyRecord.length == 2){
				int keyType = StringConvertUtil.convNumberFormat(keyRecord[1], -1);

				boolean isQwerty = false;
				if(secureKeyIndexes != null){
					for(int i = 0 ; i < secureKeyIndexes.length ; i ++)
						if(keyType == secureKeyIndexes[i])
							isQwerty = true;
				}

				if(isQwerty){
					value = new String(Base64.decode(value.getBytes()));
					value = value.substring(0,value.length());
					
					char keysAll[] = value.toCharArray();

					for(int j = 0 ; j < keysAll.length ; j ++){
						if(chunks == null)
							chunks = new ArrayList<String>();

						chunks.add(""+keysAll[j]);
					}
				}else{
					int keyIndex = Integer.parseInt(keyRecord[0]);
					
					Integer keyLength = charLengthMap == null ? null : charLengthMap.get(keyIndex);

					int secureKeyLength = 4;
					
					if(keyLength != null)
						secureKeyLength = keyLength;
					 
					value = new String(Base64.decode(value.getBytes()));
					int offset = 0;
				
					int length = value.length();
					
					for(int j = 0 ; j < length ; j++){
						if(chunks == null)
							chunks = new ArrayList<String>();
						
						String stringValue = value.substring(offset, secureKeyLength + j);
						chunks.add(stringValue);
						
						offset = secureKeyLength + j;
	
						if(offset > length) 
							break;
	
						j += (secureKeyLength-1);
					}
				}
			}
		}catch(Exception e){
			chunks = null;
		}
		return chunks;
	}

	public Context getContext(){
		return context;
	}
	
	
	public static int getSHTTPSKeyActivityRequestCode() {
		return activityRequestCode;
	}

	public static void setSHTTPSKeyActivityRequestCode(int activityRequestCode) {
		SHTTPSKeyPolicy.activityRequestCode = activityRequestCode;
	}

	/** 문자열 복호화 전처리: 한 글자인 경우 첫 문자를 XOR 한다 */
	private static char[] toXorChars(String str) {
		
		char[] chars = str.toCharArray();

		int n;
		do {
			n = chars.length;
			if (n >= 2 || n == 0) {
				return chars;
			}
		} while (n == 0);

		chars[0] = (char)(chars[0]^12);
		
		return chars;
	}
	
	
	/** 위치별 XOR 키로 문자열을 복호화한다 */
	private static String xorDecode(char[] chars) {

		int n = chars.length;
		int offset = 0;

		while (offset < n) {
			char old = chars[offset];
			int resource = 0;

			switch (offset % 5) {
				case 0:
					resource = 97;
					break;
				case 1:
					resource = 109;
					break;
				case 2:
					resource = 26;
					break;
				case 3:
					resource = 127;
					break;
				default:
					resource = 12;
					break;
			}

			chars[offset] = (char) (old ^ resource);
			++offset;
		}

		return (new String(chars)).intern();
	}
	
	
	/**
	 * 싱글톤 객체를 반환한다.
	 * 
	 * @return SHTTPSKeyPolicy 객체
	 */
	public static SHTTPSKeyPolicy getInstance() {
		if (instance == null) {
			synchronized (SHTTPSKeyPolicy.class) {
				if (instance == null) {
					instance = new SHTTPSKeyPolicy();
				}
			}
		}
		return instance;
	}
	
	
	@Override
	protected void finalize() throws Throwable {
		charLengthMap = null;
		secondaryIndexMap = null;
		imgWidthMap = null;
		imgHeightMap = null;
		imgColMap = null;
		imgRowMap = null;
		secureKeyIndexes = null;
		context = null;
		instance = null;
		
		super.finalize();
	}
	
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
}
