/*
 * Builds and runs a request that loads a service page into a WebView with a JavaScript bridge,
 * then reports the outcome to listeners as a JSONObject. Builder collects the activity, service
 * address, timeout, listeners and a map of parameters, some of them decrypted or encrypted with
 * password-derived keys. request() creates the MWSniper on the UI thread, fetches the page on a
 * background thread and loads it back on the UI thread. onResult and onError clear the WebView,
 * report progress (100, 100) and call the response listener. Most literal strings are rebuilt at
 * run time from byte tables by small decode helpers.
 */
package com.garvarel.mwsniper;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class MWSniper {

	public static final String SIGNCERT = "signCert.der";
	public static final String SIGNPRI	= "signPri.key";
	
	public static final String CERT_DER	= "cert_der";
	public static final String CERT_PRI	= "cert_pri";
	public static final String CERT_PWD	= "cert_pwd";
	public static final String REG_NO	= "reg_no";
	public static final String CERT_PATH= "cert_path";

	public static final String resultCode = "resultCode";
	public static final String message = "message";
	public static final String messageEx = "messageEx";
	
	public interface OnProgressListener {
		/** 
		 * 진행 상황을 전달한다. 응답 처리가 끝나면 (100, 100) 으로 호출된다.
		 * @param current : 현재값
		 * @param total : 전체값
		 */
		void onProgress(int current, int total);
	}
	
	/** 
	 * 응답 결과가 있을때 or 에러가 발생했을때 호출된다. 
	 */
	public interface OnResponseListener { void onResponse( JSONObject response );}
	
	/**
	 * Copies the builder's state by reference, so params is the builder's own HashMap. It also
	 * creates the WebView, which needs the UI thread; request() therefore calls this inside
	 * runOnUiThread.
	 */
	private MWSniper( Builder.P param ) {
		activity 		 = param.mActivity;
		serviceUri 		 = param.mServiceUri;
		params 			 = param.mParam;
		millisecond 	 = param.mMillisecond;
		progressListener = param.mOnProgressListener;
		responseListener = param.mOnResponseListener;		
		webView = new WebView( param.mActivity );
	}
	
	protected Activity activity;
	protected WebView webView;
	protected String serviceUri;
	protected HashMap<String, String> params;

	/**
	 * Timeout passed to NetworkFetcher.fetch. It is at least DEFAULT_TIMEOUT once
	 * setRequestTimeout has been called, and 0 if it never was.
	 */
	protected int millisecond;
	protected OnProgressListener progressListener;
	protected OnResponseListener responseListener;
	
	/** 
	 * 문자열을 암호화한다.
	 * 
	 * @param target : 암호화할 문자열.
	 * @return 암호화한 결과 문자열. 결과가 없으면 기본 문자열.
	 */
	public static String encrypt( String target ) { // return string
		// A null or empty result is replaced by a fixed string rebuilt from cipherBytes, so
		// callers never get an empty string. Both conversions use the platform default charset.
		byte[] result = encrypt( target.getBytes() );
		return (null == result || result.length == 0)
				? decodeString( cipherBytes[17], cipherBytes[17] | 0x32, cipherBytes[32] )
				: new String (result);
	}

	/** 
	 * 바이트 배열을 암호화한다.
	 * 
	 * @param target: 암호화할 byte[].
	 * @return 암호화한 배열.
	 */
	public static byte[] encrypt( byte[] target ) {
		return CertCipher.getInstance().encrypt( target );
	}
	
	// cipherBytes 테이블에서 문자열을 복원한다.
	private static String decodeString( int base, int offset, int lengthKey ) {
		// Returns 12 - lengthKey characters. The first is base + 59, and each later one adds
		// table[cursor] - 4 to the previous, reading from offset + 4 onward. For example,
		// lengthKey 8 gives four characters and reads three table entries. new String(out, 0) maps
		// each byte to one char with a zero high byte, and a cursor past the table end throws
		// ArrayIndexOutOfBoundsException.
		int pos = -1;
		int size = 12 - lengthKey;
		byte[] table = cipherBytes;
		int cursor = offset + 4;
		int ch = base + 59;
		byte[] out = new byte[size];
		int last = size - 1;
		while(true) {
			pos++;
			out[pos] = (byte) ch;
			if( pos == last ) return new String( out, 0 ).intern();
			byte step = table[cursor];
			cursor++;
			ch = step + ch - 4;
		}
	}
	
	private static final byte[] cipherBytes = { 1, -59, -73, -51, -9, 6, -4, 19, 5, 6, 17, 6, -17, 21, 6, -5, 
		14, 0, -6, 41, 10, -11, 17, -8, -1, 6, 6, 6, 17, 6, -17, 21, 11, -15, 3, -10, -21, 15, -4, 18, 
		4, -14, 10, 2, -28, 55, -11, 23, 0, -65, 61, 16, -3, 3, -9, 18, 6, -5, 12, -45, 48, -7, 5, 6, 
		17, 6, -17, 21, -11, 23, -8, -6, 2, 11, -26, 38, -5, -55, 65, -2, 24, -4, 18, 4, -14, 10, 2, -6, 
		2, 11, -39, 38, 17, 6, -66, 58, 5, 17, 6, 17, 6, -17, 9, 5, 17 
	};
	
	private static final byte[] altCipherBytes = { 17, 23, 54, 48, -4, 18, 4, -14, 10, 2, 6, 17, 6, -17, 9, 5, 
		17, -6, 2, 11, -39, 38, 17, 6, -66, 58, 5, 17, -9, 18, 6, -5, 12, -45, 48, -7, 5, 6, 17, 6, -17, 
		21, 11, -15, 6, 17, 6, -17, 21, -11, 23, -8, -4, 18, 4, -14, 10, 2, -28, 55, 6, 17, 6, -17, 21, 
		6, -5, -6, 2, 11, -26, 38, -5, -55, 65, -2, 24, -9, 6, -4, 19, 5 
	};
	private static int altCipherKey = 153;
	
	// altCipherBytes 테이블에서 문자열을 복원한다.
	private static String decodeAltString( int index, int length, int base ) {
		// Returns length + 6 characters. The first is 115 - base, and each later one adds
		// table[cursor] - 4, starting at index + 4. Because altCipherBytes is a non-null final
		// array, the null branch never runs.
		byte[] table = altCipherBytes;
		int size = length + 6;
		int pos = 0;
		int cursor = index + 4;
		int ch = 115 - base;
		byte[] out = new byte[size];
		if( table == null ) {
			ch = ch + cursor - 4;
			cursor++;
		}
		while(true) {
			int current = pos;
			pos++;
			out[current] = (byte) ch;
			if( pos == size ) return new String( out, 0 ).intern();
			ch = ch + table[cursor] - 4;
			cursor++;
		}
	}
	
	/**
	 * Posts to the UI thread, so the WebView and listeners are touched only there even when this
	 * is called from the background fetch thread. Loading empty data clears the page before
	 * completion is signalled with (100, 100). The listener then gets a JSONObject parsed from a
	 * decoded literal, with resultCode and messageEx put under decoded keys.
	 */
	public final void onError( final int resultCode, final String messageEx ) {
		activity.runOnUiThread(new Runnable(){
			@Override
			public final void run() {
				webView.loadData("", decodeString( cipherBytes[95] - 1, cipherBytes[19] + 1, cipherBytes[34] ),
						decodeString( -cipherBytes[74], -cipherBytes[74] + 4, -cipherBytes[61] ));
				if( progressListener != null) progressListener.onProgress( 100, 100 );	
				if( responseListener != null)
					try {
						// If parsing or a put throws JSONException, the exception is dropped and
						// the listener is not called.
						responseListener.onResponse( new JSONObject( decodeErrorString( value[14], value[14] | 0x41, value[14] ).intern() ).put(
							decodeErrorString( errorKeyBase - 3, value[34] - 1, -value[7] ).intern(), resultCode).put(
								decodeErrorString( errorKeyBase, value[14], value[5] ).intern(), messageEx));
					} catch (JSONException ignore) { }
			}
			
		});
	}

	/**
	 * Follows the same sequence as onError, but the JSON carries a single decoded key mapped to
	 * code, which may be any value JSONObject accepts.
	 */
	public final void onResult( final Object code ) {
		activity.runOnUiThread(new Runnable(){
			@Override
			public final void run() {
				webView.loadData("", decodeString( cipherBytes[95] - 1, cipherBytes[19] + 1, cipherBytes[34] ),
						decodeString( -cipherBytes[74], -cipherBytes[74] + 4, -cipherBytes[61] ));
				if( progressListener != null) progressListener.onProgress( 100, 100 );	
				if( responseListener != null)
					try {
						responseListener.onResponse( new JSONObject( decodeResultString( resultValue[19], resultValue[19], resultValue[8] ).intern() ).put(
							decodeResultString( resultValue[8], resultValue[8], resultValue[19] ).intern(), code ));
					} catch (JSONException ignore) { }
			}
		});
	}

	private static final byte[] value = { 53, 29, 6, -20, -13, 14, 2, -9, 8, -49, 44, -11, 1, -91, 0, 
		2, 80, -13, 14, 2, -9, 8, -49, 44, -11, 1, -67, 24, -26, 16, -4, -12, 0, 2, 75, -8, 14, 0, -18, 
		6, -2, -67, 24, -26, 2, 0, 10, -12, 0, 2, 75, -8, 14, 0, -18, 6, -2, -32, 51, -86, 24, -26, 2, 
		0, 10, -12, 0, 2, 66, -3, 19, -19, -63, 24, -26, 91, 2, 0, -8, 14, 0, -18, 6, -2 
	};
	private static int errorKeyBase = 59;
	
	// 에러 응답에 쓰이는 문자열을 value 테이블에서 복원한다.
	private static String decodeErrorString( int base, int offset, int start ) {
		int size = 66 - base;
		int ch = 123 - start;
		byte[] table = value;
		int cursor = 78 - offset;
		int pos = -1;
		byte[] out = new byte[size];
		int last = size - 1;
		while(true) {
			pos++;
			out[pos] = (byte) ch;
			if( pos == last ) return new String( out, 0 );
			ch += table[cursor];
			cursor++;
		}
	}
	
	private static final byte[] resultValue = { 100, -109, 49, 15, -3, 19, -19, -91, 0, 2, 80, -13, 14, 2, 
		-9, 8, -49, 44, -11, 1, -67, 24, -26, 16, -4, -12, 0, 2, 75, -8, 14, 0, -18, 6, -2, -67, 24, -26, 
		2, 0, 10, -12, 0, 2, 75, -8, 14, 0, -18, 6, -2, -32, 51, -86, 24, -26, 2, 0, 10, -12, 0, 2, 66, 
		-3, 19, -19, -63, 24, -26, 91, 2, 0 
	};
	
	// 결과 응답에 쓰이는 문자열을 resultValue 테이블에서 복원한다.
	private static String decodeResultString( int offset, int start, int lengthKey ) {
		// The size is 66 - lengthKey * 62, so only lengthKey 0 (66 characters) or 1 (4 characters)
		// give a positive length; 2 would throw NegativeArraySizeException. The first character is
		// start * 23 + 100, and reading starts at offset * 3 + 4.
		int cursor = offset * 3 + 4;
		byte[] table = resultValue;
		int size = 66 - lengthKey * 62;
		int ch = start * 23 + 100;
		int pos = 0;
		byte[] out = new byte[size];
		while(true) {
			out[pos++] = (byte) ch;
			if( pos == size ) return new String( out, 0 );
			ch += table[cursor];
			cursor++;
		}
	}
	
	/**
	 * Every setter returns this so calls chain, and request() ends the chain. The P instance is
	 * handed to MWSniper as is, so later builder calls would change the same map.
	 */
	public static class Builder {

		private static final int DEFAULT_TIMEOUT = 10000;
		/**
		 * Fixed 16-byte IV shared by both IBK parameters in their AesCipher.encrypt calls.
		 */
		private byte[] IVBYTES = { 77, 111, 98, 105, 108, 101, 84, 114, 97, 110, 115, 75, 101, 121, 49, 48 };
		private P params = new P();
		
		public static class P {
			Activity mActivity;
			String mServiceUri;
			HashMap<String, String> mParam;
			int mMillisecond;
			MWSniper mMWSniper;
			OnProgressListener mOnProgressListener;
			OnResponseListener mOnResponseListener;
		}

		/** 
		 * baseUrl 뒤에 path 를 붙인 주소로 Builder 를 만든다.
		 * @param path : 하위 문자열
		 * @param baseUrl : 상위 문자열
		 */
		public static Builder initialize( Activity activity, String path, String baseUrl ) {
			// Parses baseUrl and appends path as a further segment through Uri.withAppendedPath,
			// adding a separating slash. For example, a base ending in /a with path b gives an
			// address ending in /a/b.
			return newInstance(activity, Uri.withAppendedPath(Uri.parse( baseUrl ), path ).toString() );
		}
		
		/** 
		 * 최초호출 
		 * 
		 * @param activity : 웹모듈을 부착할 activity
		 * @param serviceUri : 스나이퍼를 호출하는 서비스 주소
		 */
		public static Builder newInstance( Activity activity, String serviceUri) {
			return new Builder( activity, serviceUri );
		}
		
		private Builder( Activity activity, String serviceUri) {
			params.mActivity = activity;
			params.mServiceUri = serviceUri;
			params.mParam = new HashMap<String, String>( 10 );
		}
		
		private static final byte[] sFrom = { 126, -116, -6, 60, 20, 5, 15, -8, 6, 21, -2, 14, 5, 27, -30, 
			-11, -4, 19, 39, -30, 19, 5, 23, 18, 14, 23, 5, -6, 5, 28, -10, 0, 26, 3, -40, 1, 13, -5, -40, 1, 
			13, -5, 18, -14, 3, 15, -3, 1, 8 };
		private static int sFromKey = 186;
		
		/**
		 * Derives a 128-bit key from scrtNo with 1024 iterations and a fixed 20-byte salt. The 라온
		 * variant below differs only in using 512 iterations.
		 */
		private byte[] get젝큐Key( String scrtNo ) throws InvalidKeySpecException, NoSuchAlgorithmException {
			return getKey( scrtNo.toCharArray(), new byte[]{
				0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
			}, 1024, 128 );
		}
		
		private byte[] get라온Key( String scrtNo ) throws InvalidKeySpecException, NoSuchAlgorithmException {
			return getKey( scrtNo.toCharArray(), new byte[]{
				0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
			}, 512, 128 );
		}
		
		/**
		 * The key-factory algorithm name is decoded from sFrom. A bitCount of 128 makes getEncoded
		 * return 16 bytes.
		 */
		private byte[] getKey( char[] key, byte[] sault, int workSize, int bitCount )
				throws NoSuchAlgorithmException, InvalidKeySpecException {
			return SecretKeyFactory.getInstance( decodeFrom( 44, sFrom[23] - 1, -sFrom[16] ) ).generateSecret(
					new PBEKeySpec(key, sault, workSize, bitCount)).getEncoded();
		}
		
		/** 
		 * scrtNo 로 유도한 키로 ibkKey 를 암호화하여 파라미터로 추가한다.
		 * @param scrtNo : 키 유도에 쓰이는 문자열
		 * @param ibkKey : Base64 로 인코딩된 값
		 */
		public Builder addParamIBKRegNo( String scrtNo, String ibkKey ) {
			 // Base64-decodes ibkKey, encrypts it with the 512-iteration key and IVBYTES, and
			 // stores it under a decoded name. addParam may then Base64 it again. If key
			 // derivation throws, nothing is stored and the builder is still returned.
			 try {
				 addParam( decodeFrom( 78, sFrom[5], -sFrom[35] ), AesCipher.encrypt(get라온Key( scrtNo ), IVBYTES, Base64Codec.toBytes(ibkKey)));
			} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {}
			return this;
		}
		
		/** 
		 * scrtNo 로 유도한 키로 ibkKey 를 암호화하여 파라미터로 추가한다.
		 * 
		 * @param scrtNo : 키 유도에 쓰이는 문자열
		 * @param ibkKey : Base64 로 인코딩된 값
		 */
		public Builder addParamIBKCertPwd( String scrtNo, String ibkKey ) {
			 try {
				 // Same flow as addParamIBKRegNo, but uses the 1024-iteration key and a different
				 // decoded parameter name.
				 addParam( decodeFrom( 63, 7, sFrom[9] ), AesCipher.encrypt(get젝큐Key( scrtNo ), IVBYTES, Base64Codec.toBytes(ibkKey)));
			} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {}
			return this;
		}
		
		public Builder addEncryptedParam(String name, String str) {
			return addEncryptedParam( name, str.getBytes() );
		}
		/**
		 * blocks must split into exactly two parts on a decoded delimiter. Part one, Base64, is
		 * decrypted with CertCipher's own key to give a name that must exist in keyMap. Part two,
		 * Base64, is decrypted with the key mapped to that name, and the plaintext is stored. A
		 * wrong part count, an unknown name or any exception leads to SniperUtil.fail().
		 */
		public Builder addEncryptedParam(String name, byte[] blocks) {
			try {
				CertCipher cert = CertCipher.getInstance();
				if( new String( blocks ).split( CertCipher.decodeString( 50581, 0, 61 )).length != 2 ) {
					CertCipher.decodeString(50607, CertCipher.offset+3, 0);
					SniperUtil.fail();
				}
				String[] secured = (new String( blocks ).split(CertCipher.decodeString( 50581, 0, 61 )));
				byte[] secretKeyBytes = Base64.decode( secured[0], Base64.NO_WRAP );
				SecretKeySpec secretkeySpec = new SecretKeySpec(cert.keyBytes, cert.algorithm);
				Cipher cipher = Cipher.getInstance(cert.algorithm);
				cipher.init(Cipher.DECRYPT_MODE, secretkeySpec);
				byte[] decryptedBytes = cipher.doFinal( secretKeyBytes );
				String decryptedKeyName = new String(decryptedBytes);
				if( !cert.keyMap.containsKey( decryptedKeyName ) ) {
					CertCipher.decodeString( 0, 13, 48 );
					SniperUtil.fail();
				}
				String secureKey = cert.keyMap.get( decryptedKeyName );
				byte[] Bytes = Base64.decode( secured[1], Base64.NO_WRAP );
				// secureKey.getBytes() uses the default charset, so the mapped key's bytes depend
				// on the platform encoding.
				SecretKeySpec secretkeySpec2 = new SecretKeySpec(secureKey.getBytes(), cert.algorithm);
				Cipher ci2 = Cipher.getInstance( cert.algorithm );
				ci2.init(Cipher.DECRYPT_MODE, secretkeySpec2);
				addParam(name, ci2.doFinal(Bytes));
			} catch (Exception e) {  SniperUtil.fail(); }
			return this;
		}
		
		/** 
		 * parameter를 추가합니다. 같은 키가 있으면 값이 덮어씌워집니다.
		 * 
		 * @param key : 키값
		 * @param strValue : 값
		 */
		public Builder addParam(String key, String strValue) {
			return addParam( key, strValue.getBytes() );
		}
		
		public Builder addParam(String key, byte[] blocks) {
			// A null value becomes empty bytes, so the key is still stored rather than skipped. A
			// repeated key overwrites the earlier value.
			if( null == blocks ) blocks = "".getBytes();
			decodeFrom( 90, sFrom[31], sFrom[31] | 0x2c );
			SniperUtil.checkState();
			// 특정 접두어로 시작하는 키는 원문 그대로, 그 외에는 Base64 로 저장한다.
			if( key.startsWith(decodeFrom( sFrom[31], -sFrom[16], -sFrom[16] | 0x19 )) )
				params.mParam.put( key, new String( blocks ));
			else params.mParam.put( key, Base64.encodeToString(blocks, Base64.NO_WRAP) );
			return this;
		}
		
		/** 
		 * 스나이퍼 set timout
		 * 지정값이 {@code DEFAULT_TIMEOUT} 보다 작으면 {@code DEFAULT_TIMEOUT} 을 사용한다.
		 * @return Builder 객체
		 * @param millisecond : 밀리세컨드 단위의 타임아웃
		 */
		public Builder setRequestTimeout( int millisecond ) {
			// Stores a timeout parameter: a decoded fixed value when millisecond is zero or
			// negative, otherwise the number as text. The fetch timeout is then raised to at least
			// DEFAULT_TIMEOUT. For example, 3000 sends "3000" but fetches with 10000, while 15000
			// is used as given, so the parameter and the real timeout can differ.
			if( millisecond <= 0)
				addParam(decodeFrom( sFrom[31], -sFrom[15], 33 ), decodeFrom( sFrom[48] + 1, sFrom[35], sFrom[29] ));
			else addParam(decodeFrom( sFrom[31], -sFrom[15], 33 ), String.valueOf(millisecond));
			params.mMillisecond = millisecond;
			if(millisecond < DEFAULT_TIMEOUT ) params.mMillisecond = DEFAULT_TIMEOUT;
			return this;
		}
		
		/**
		 * 진행 상황을 받을 리스너를 등록한다.
		 */
		public Builder addProgressListener( OnProgressListener listener) {
			params.mOnProgressListener = listener;
			return this;
		}
		
		/**
		 * 응답을 받을 리스너를 등록하고 요청을 시작한다.
		 * @param listener
		 */
		public void request( OnResponseListener listener) {
			// Returns at once; everything after this runs asynchronously, first on the UI thread
			// and then on an executor thread. builder is captured so the inner Runnables can read
			// params.
			params.mOnResponseListener = listener;
			// webView 사용을 위해 메인 스레드에서 동작
			Builder builder = this;
			params.mActivity.runOnUiThread(new Runnable(){
				@Override
				public final void run() {
					MWSniper sniper = new MWSniper( builder.params );
					WebSettings settings = sniper.webView.getSettings();
					// JavaScript must be enabled for the loaded page to reach the MWSBridge
					// registered next under a decoded name.
					settings.setJavaScriptEnabled(true);
					settings.setDefaultTextEncodingName( decodeString( -cipherBytes[74], -cipherBytes[74] + 4, -cipherBytes[61] ));
					sniper.webView.addJavascriptInterface(
						new MWSBridge( sniper ), decodeString( cipherBytes[39], cipherBytes[58], cipherBytes[17] ));
				    // 백그라운드로 네트워크를 수행한다.
					Executors.newSingleThreadExecutor().execute(new Runnable() { 
						private static final byte[] fetchValue = { 96, 57, -80, 13, 12, -7, -1, -76, 76, 3, -14, 
							3, 1, -1, 26, -26 };
						@Override public final void run() {
				        	try {
								// Runs off the UI thread with the timeout set by
								// setRequestTimeout. Any exception here or in prepare jumps to the
								// onError call below.
								final String html = NetworkFetcher.fetch( sniper.serviceUri, sniper.millisecond );
								decodeFetchString( fetchValue[12] - 1, fetchValue[12] - 1, fetchValue[12] - 1 ).intern();
								SniperUtil.prepare();
								// Returns to the UI thread to load the fetched HTML, with a null
								// base URL, a null history URL, and a MIME type and encoding
								// decoded from loadValue.
								sniper.activity.runOnUiThread(new Runnable(){
									private static final byte[] loadValue = { 119, -39, 6, -108, -5, 8, 19, -17, 
										9, -25, -2, 63, -63, -18, 1, -5 };
									@Override public final void run() {
										sniper.webView.loadDataWithBaseURL(
											null, html, decodeLoadString( loadValue[14] - 1, loadValue[14] - 1, loadValue[14] ).intern(),
											decodeLoadString( loadValue[14], loadValue[14], loadValue[14] - 1 ).intern(), null);
									}
									
									// loadValue 테이블에서 문자열을 복원한다.
									private static String decodeLoadString( int base, int offset, int lengthKey ) {
										// Returns lengthKey * 4 + 5 characters. The first is 116 -
										// base * 31, and each later one is the previous minus the
										// step minus 6, starting at 8 - offset * 4. With the
										// callers' arguments, lengthKey 1 gives 9 characters and 0
										// gives 5.
										int cursor = 8 - offset * 4;
										byte[] table = loadValue;
										int size = lengthKey * 4 + 5;
										int ch = 116 - base * 31;
										int pos = 0;
										byte[] out = new byte[size];
										int last = size - 1;
										while(true) {
											out[pos] = (byte) ch;
											if( pos++ == last ) return new String( out, 0 );
											byte step = table[cursor];
											cursor++;
											ch = ch - step - 6;
										}
									}
								});
							} catch (Exception e) {
								// Reports resultCode -1 with the exception's simple class name, a
								// decoded string and its message. A null message is appended as
								// the text "null".
								sniper.onError( -1, e.getClass().getSimpleName()
										+ decodeFetchString( fetchValue[12], fetchValue[12], fetchValue[12] ).intern()
										+ e.getMessage() );
							}
						}
						
						// fetchValue 테이블에서 문자열을 복원한다.
						private static String decodeFetchString( int base, int offset, int lengthKey ) {
							// Returns 11 - lengthKey * 8 characters, so lengthKey 0 gives 11 and 1
							// gives 3. The first character is 104 - base * 72, and each step is
							// added as is, starting at offset * 10 + 4.
							byte[] table = fetchValue;
							int cursor = offset * 10 + 4;
							int ch = 104 - base * 72;
							int pos = 0;
							int size;
							byte[] out = new byte[size = 11 - lengthKey * 8];
							int last = size - 1;
							while(true) {
								out[pos] = (byte) ch;
								if( pos == last ) return new String( out, 0 );
								pos++;
								byte step = table[cursor];
								cursor++;
								ch += step;
							}
						}
					});
				}
			});
			
		}
		
		// sFrom 테이블에서 문자열을 복원한다.
		private static String decodeFrom( int base, int length, int offset ) {
			// Returns length + 1 characters starting at base + 36. Because cursor is incremented
			// before each read, the first table entry used is at offset + 5. Each later character
			// is the previous minus table[cursor] plus 7. The null branch never runs, since sFrom
			// is a non-null final array.
			int cursor = offset + 4;
			byte[] table = sFrom;
			int ch = base + 36;
			int pos = -1;
			int size = length + 1;
			byte[] out = new byte[size];
			int last = size - 1;
			if( table == null ) {
				ch = last - cursor + 7;
			}
			while(true) {
				pos++;
				cursor++;
				out[pos] = (byte) ch;
				if( pos == last ) return new String( out, 0 ).intern();
				ch = ch - table[cursor] + 7;
			}
		}

	}
}
