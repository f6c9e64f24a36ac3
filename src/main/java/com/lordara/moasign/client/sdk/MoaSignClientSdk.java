/*
 * Turns a configuration URL into a MoaSignPolicy and hands policy loading to MoaSignPolicyLoader.
 * Either constructor first sets CaCertStorePath. It then copies every name=value pair of the URL's
 * query into the policy, skipping any CaCertStorePath so the constructor's value stays. loadPolicy
 * later sends an app-start notice and a load request through the same loader. On success the
 * callback swaps the SDK's policy for the loaded one before telling the client.
 */
package com.lordara.moasign.client.sdk;

import android.content.Context;

import com.lordara.moasign.client.sdk.biz.MoaSignPolicyLoader;
import com.lordara.moasign.client.sdk.biz.MoaSignURLDecoder;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkRunTimeException;
import com.lordara.moasign.client.sdk.facade.IMoaSignLoadPolicy;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.StringTokenizer;

/**
 * MoaSign S Client SDK의 진입점.
 *   설정 정보를 QueryString으로 가진 URL을 전달받아 파싱하고 CA 인증서 경로를 설정하여 Policy를 생성하며,
 * MoaSignPolicyLoader를 이용한 정책 로드 기능을 제공한다.
 */
public class MoaSignClientSdk {

	/*
	 * 로그 레벨: OFF, TRACE, DEBUG, INFO, WARN, ERROR, FATAL
	 */
	public static final int LOG_LEVEL_OFF = -1;
	/**
	 * Levels TRACE to FATAL are numbered 1 to 6 in rising severity, with OFF apart at -1;
	 * setLogLevel passes such an int straight to IniSafeLog.setLevel.
	 */
	public static final int LOG_LEVEL_TRACE = 1;
	public static final int LOG_LEVEL_DEBUG = 2;
	public static final int LOG_LEVEL_INFO = 3;
	public static final int LOG_LEVEL_WARN = 4;
	public static final int LOG_LEVEL_ERROR = 5;
	public static final int LOG_LEVEL_FATAL = 6;

	/**
	 * Joined straight onto the files directory's absolute path, so its leading slash is the
	 * separator and the result ends in a slash, e.g. <files dir>/MoaSign/CACerts/.
	 */
	public static final String CA_CERT_STORE_PATH_PREFIX = "/MoaSign/CACerts/";
	
	/**
	 * Starts as the URL given to the constructor and is overwritten by parseUrl with its raw
	 * query, so after construction it holds only the undecoded query string.
	 */
	private String url = "";
	
	private MoaSignPolicyLoader policyLoader = null;
	
	private MoaSignPolicy policy = null;
	
	/**
	 * Read only by parseUrl, which runs inside the constructor, so changing it later through
	 * setCharSet does not redecode values already stored in the policy.
	 */
	private String charSet = "EUC-KR";

	// 예외 메시지에 사용할 제품 정보 설정
	static {
		// Runs once when the class loads, so both exception types carry the product name, short
		// name and version before any constructor can throw.
		MoaSignClientSdkException.initProductName(ProductInfo.PRODUCT_NAME);
		MoaSignClientSdkException.initProductShortName(ProductInfo.PRODUCT_SHORT_NAME);
		MoaSignClientSdkException.initProductVersion(ProductInfo.PRODUCT_VERSION);
		MoaSignClientSdkRunTimeException.initProductName(ProductInfo.PRODUCT_NAME);
		MoaSignClientSdkRunTimeException.initProductShortName(ProductInfo.PRODUCT_SHORT_NAME);
		MoaSignClientSdkRunTimeException.initProductVersion(ProductInfo.PRODUCT_VERSION);
	}

	/**
	 * MoaSignClientSdk 클래스의 Constructor이다.
	 * 전달받은 URL을 설정하고 해당 URL에 대한 QueryString 파싱 및 FilePath 설정을 하여 Policy를 생성한다.
	 * 
	 * CaCertStorePath는 앱의 files 디렉토리 아래 /MoaSign/CACerts/ 로 설정된다.
	 *
	 * @param context Context
	 * @param url 설정 정보를 QueryString으로 가진 URL
	 * @throws MoaSignClientSdkException
	 */
	public MoaSignClientSdk(Context context, String url) throws MoaSignClientSdkException {
		IniSafeLog.trace("MoaSignClientSdk", "MoaSignClientSdk");
		this.url = url;
		IniSafeLog.debug("url: " + url);

		// 정책 생성 및 CA 인증서 경로 설정
		policyLoader = new MoaSignPolicyLoader();
		policy = new MoaSignPolicy();
		String caCertStorePath = context.getFilesDir().getAbsolutePath()
									+ CA_CERT_STORE_PATH_PREFIX;
		// Set before parseUrl so that a CaCertStorePath pair in the query cannot replace it,
		// because parseUrl skips that name.
		policy.setString("CaCertStorePath", caCertStorePath);
		IniSafeLog.debug("caCertStorePath: " + caCertStorePath);

		// 파라미터 파싱
		this.parseUrl();
	}
	
	/**
	 * MoaSignClientSdk 클래스의 Constructor이다.
	 * 전달받은 URL을 설정하고 해당 URL에 대한 QueryString 파싱 및 FilePath 설정을 하여 Policy를 생성한다.
	 *
	 * 본 Constructor는 사용자가 설정한 CaCertStorePath 값으로 Policy를 생성한다.
	 * 
	 * @param caCertStorePath CA인증서 디렉토리 경로
	 * @param url 설정 정보를 QueryString으로 가진 URL
	 * @throws MoaSignClientSdkException
	 */
	public MoaSignClientSdk(String caCertStorePath, String url) throws MoaSignClientSdkException {
		IniSafeLog.trace("MoaSignClientSdk", "MoaSignClientSdk");
		this.url = url;
		IniSafeLog.debug("url: " + url);

		// 정책 생성 및 CA 인증서 경로 설정
		policyLoader = new MoaSignPolicyLoader();
		policy = new MoaSignPolicy();
		policy.setString("CaCertStorePath", caCertStorePath);
		IniSafeLog.debug("caCertStorePath: " + caCertStorePath);

		// 파라미터 파싱
		this.parseUrl();
	}
	
	/**
	 * URL에서 QueryString을 추출하여 "&" Delimeter로 나누고, 각 항목을 "=" Delimeter로 파싱하여
	 * 설정된 CharSet으로 URL Decoding한 값을 Policy에 Name-value 형태로 저장한다.
	 * 
	 * @throws MoaSignClientSdkException URL이 비어 있거나 URI 형식이 올바르지 않은 경우
	 */
	private void parseUrl() throws MoaSignClientSdkException {
		IniSafeLog.trace("MoaSignClientSdk", "parseUrl");

		// 입력된 URL파라미터가 null인지 체크한다.
		if (null == url || url.trim().equals("")) {
			IniSafeLog.error("URL is null");
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(1000);
			throw new MoaSignClientSdkException(new NullPointerException("URL is null"),
					1000, errorMsg);
		}

		// QueryString 추출
		try {
			URI uriObj;
			// Only the raw query is kept: scheme, host and path are dropped and percent escapes
			// stay for MoaSignURLDecoder. Text that is not valid URI syntax fails with code 1001.
			uriObj = new URI(url);
			url = uriObj.getRawQuery();
			IniSafeLog.debug("mUrl: " + url);
		} catch (URISyntaxException ex) {
			IniSafeLog.error("URI: [" + url + "]", ex);
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(1001);
			throw new MoaSignClientSdkException(ex,
					1001, errorMsg);
		}
		
		if (null == url) {
			IniSafeLog.error("Query is null");
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(1000);
			throw new MoaSignClientSdkException(new NullPointerException("Query is null"),
					1000, errorMsg);
		}

		// 정책 설정
		StringTokenizer stok = new StringTokenizer(url, "&");
		while (stok.hasMoreElements()) {
			String str = stok.nextToken();

			int idx = -1;
			// Splits at the first '=' only: 'K=a=b' gives name 'K' and value 'a=b', while a token
			// with no '=' such as 'flag' is ignored. The name is stored as written; only the value
			// is decoded with charSet.
			if ((idx = str.indexOf("=")) != -1) {
				String name = str.substring(0, idx);
				String value = MoaSignURLDecoder.decode(str.substring(idx + 1), charSet);
				
				IniSafeLog.debug(name + ": " + value);
				// The comparison ignores case, so 'cacertstorepath=x' is skipped too.
				if (!"CaCertStorePath".equalsIgnoreCase(name)) {
					policy.setString(name, value);
				}
			}
		}
	}

	/**
	 * URL Query String을 파싱하여 저장된 Policy를 반환한다.
	 * @return URL의 QueryString이 Parsing된 Policy
	 */
	public MoaSignPolicy getMoaSignPolicy() {
		// Before a load succeeds this is the URL-built policy; after policyDidFinishLoading it is
		// the object the loader delivered.
		return policy;
	}
	
	/**
	 * 앱 시작을 알린 뒤, IMoaSignLoadPolicy 인터페이스를 구현한 객체를 이용하여 정책을 로드한다.
	 * 
	 * @param client 클라이언트가 정의한 IMoaSignLoadPolicy 구현 객체
	 */
	public void loadPolicy(IMoaSignLoadPolicy client) {
	    IniSafeLog.trace("loadPolicy");
		
		// The start notice goes first, with the URL-built policy. That same policy then goes to
		// the loader with a callback wrapping this SDK and the client.
		policyLoader.appStartNoti(policy);
		
		policyLoader.loadPolicy(policy, new PolicyLoadCallback(this,client));
	}

	public void setCharSet(String charSet) {
		IniSafeLog.trace("Set CharSet: " + charSet);
		// Updates both the local field and the loader's charset; only the loader's later work sees
		// the change, because the URL was already parsed.
		this.charSet = charSet;
		this.policyLoader.setCharSet(charSet);
	}
	
	public void setLogLevel(int level) {
		IniSafeLog.trace("Set LogLevel: " + level);
		// IniSafeLog.setLevel is a static call, so the level applies to all IniSafeLog output, not
		// just this instance; the trace line above is written under the old level.
		IniSafeLog.setLevel(level);
	}

	/**
	 * 로드된 정책을 SDK에 두고 클라이언트에 넘긴다.
	 */
	static class PolicyLoadCallback implements IMoaSignLoadPolicy {
		/**
		 * Kept so a successful load can replace the SDK's private policy field, which this nested
		 * class can reach directly.
		 */
		private final MoaSignClientSdk sdk;
		private final IMoaSignLoadPolicy client;

		PolicyLoadCallback(MoaSignClientSdk sdk, IMoaSignLoadPolicy client) {
			this.sdk = sdk;
			this.client = client;
		}

		public void policyDidFinishLoading(MoaSignPolicy policy) {
			// The policy is replaced before the client is notified, so a client calling
			// getMoaSignPolicy inside its handler already sees the loaded policy.
			sdk.policy = policy;
			client.policyDidFinishLoading(policy);
		}

		public void policyLoadingError(MoaSignClientSdkException e) {
			// Errors pass straight through and leave the SDK's current policy unchanged.
			client.policyLoadingError(e);
		}
	}
}
