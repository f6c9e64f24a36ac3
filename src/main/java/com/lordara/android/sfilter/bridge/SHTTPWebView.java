package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordara.android.sfilter.client.SHTTPClientProxy;
import com.lordara.android.sfilter.core.DefaultSHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;

import java.io.IOException;

/**
 * 클라이언트 프로파일, 플러그인 모듈을 탑재한 WebView. 
 *  - 본 클래스는 SHTTPClientProxy 인스턴스를 이용한다.
 *  - 본 클래스는 Activity 와 자기 자신을 PluginParam 으로 등록한다.
 *  - 기존 WebView를 대체하는 Proxy 타입의 클래스이다.
 *  
 * 로드하는 URL은 SHTTPClientProxy 를 통해 변환된다.
 */
public class SHTTPWebView extends WebView{
	private static final String[] strings;



	 public static boolean stateFlag;

	 public static boolean externalCert;
	 /**
	 * WebView 페이지 로딩에 대한 프로그래스바를 사용하지 않는다.
	 */
	public final static int PROGRESS_CONDITION_OFF = 0;
	
	/**
	 * WebChromeClient 의 프로그래스바를 사용한다.
	 */
	public final static int PROGRESS_CONDITION_COMPLETELY = 1;
	
	/**
	 * WebViewClient 의 프로그래스바를 사용한다.
	 */
	public final static int PROGRESS_CONDITION_PAGEONLY = 2;
	
	static {
		String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// 난독화된 문자열을 복원한다.
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 61;
				break;
			case 2:
				key = 24;
				break;
			case 3:
				key = 46;
				break;
			default:
				key = 114;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	SHTTPWebViewConfig config = null;
	SHTTPClientProxy proxy = null;
	boolean ownsClient = true;
	Activity activity = null;
	boolean enabled = true;


	DefaultSHTTPWebChromeClient chromeClient = null;
	DefaultSHTTPWebViewClient viewClient = null;
	
	int progressMode = PROGRESS_CONDITION_COMPLETELY;
			
	public SHTTPWebView(Activity activity, SHTTPWebViewConfig config)
			throws IOException {
		super(activity);
		this.activity = activity;
		this.config = config;

		this.proxy = new SHTTPClientProxy(activity, config);
		this.proxy.startup();

		this.proxy.getPluginManager().setParam(strings[1], activity);
		this.proxy.getPluginManager().setParam(strings[0], this);

		setWebViewConfiguration();
		
		if( DefaultSHTTPWebChromeClient.progressCount != 0) {
			stateFlag = !stateFlag;
		}
	}

	public SHTTPWebView(Activity activity, SHTTPClientProxy proxy) {
		super(activity);
		ownsClient = false;
		this.activity = activity;
		this.proxy = proxy;
		this.proxy.getPluginManager().setParam(strings[1], activity);
		this.proxy.getPluginManager().setParam(strings[0], this);
		setWebViewConfiguration();
	}

	public void addPlugin(SHTTPClientPlugin plugin) {
		this.proxy.getPluginManager().addPlugin(plugin);
	}

	public void clearSession() {
		try {
			((DefaultSHTTPClient) this.proxy.getSHTTPClient()).getCookieStore().clear();
		} catch (Exception e) {
		}
	}

	
	/**
	 * WebChromeClient 인스턴스를 생성한다. 다른 WebChromeClient 를 사용하고 싶은 경우 오버라이드한다.
	 *
	 */
	protected WebChromeClient createWebChromeClient(Activity activity, SHTTPWebView webview){
		 return new DefaultSHTTPWebChromeClient(activity);
	}
	
	/**
	 * WebViewClient 인스턴스를 생성한다. 다른 WebViewClient 를 사용하고 싶은 경우 오버라이드한다.
	 *
	 */
	protected WebViewClient createWebViewClient(Activity activity, SHTTPWebView webview) {
		return  new DefaultSHTTPWebViewClient(activity, webview); 
	}
	
	@Override
	public void destroy() {
		super.destroy();
		if (this.ownsClient) {
			this.proxy.shutdown();
		}
	}

	@Override
	public void finalize() throws Throwable {

		try {
			super.finalize();
		} catch (Throwable t) {
		}

		if (this.ownsClient) {
			this.proxy.shutdown();
		}
	}

	public Object getPluginParam(String key) {
		return this.proxy.getPluginManager().getParam(key);
	}

	/**
	 * @return 현재 설정된 Progress 모드
	 * 
	 * {@code PROGRESS_CONDITION_OFF, PROGRESS_CONDITION_COMPLETELY, PROGRESS_CONDITION_PAGEONLY}
	 */
	public int getProgressMode() {
		return progressMode;
	}
	
	/**
	 * @return DefaultSHTTPWebChromeClient 인스턴스를 반환한다.
	 */
	@Override
    public WebChromeClient getWebChromeClient(){
    	return chromeClient;
    }
    
	/**
	 * @return DefaultSHTTPWebViewClient 인스턴스를 반환한다.
	 */
	@Override
    public WebViewClient getWebViewClient(){
    	return viewClient;
    }

	/**
	 * @return 현재 페이지가 로딩 중인지에 대한 여부값을 반환한다.
	 */
	public boolean isPageLoading() {
		return viewClient.isPageLoading();
	}


	@Override
	public void loadData(String data, String mimeType, String encoding) {
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {

		String shttpBaseUrl = proxy.toShttpUrl(baseUrl);

		super.loadDataWithBaseURL(shttpBaseUrl, data, mimeType, encoding,
				proxy.toShttpUrl(shttpBaseUrl));
	}

	@Override
	public void loadUrl(String url) {		
			super.loadUrl(proxy.toShttpUrl(url));
	}

	public void ping() {
		proxy.ping();
	}

	public void setPluginParam(String key, Object value) {
		this.proxy.getPluginManager().setParam(key, value);
	}

	/**
	 * 현재 Progress 모드에 맞게 각 클라이언트의 프로그래스바 사용 여부를 설정한다.
	 * 
	 * @param value
	 * 
	 * {@code PROGRESS_CONDITION_OFF, PROGRESS_CONDITION_COMPLETELY, PROGRESS_CONDITION_PAGEONLY}
	 *  
	 */
	public void setProgressMode(int value) {
		
		progressMode = value;
		boolean pending = stateFlag;
		
		if ( getProgressMode() == SHTTPWebView.PROGRESS_CONDITION_OFF ) {
			chromeClient.setProgressBarEnabled(false);
			viewClient.setProgressBarEnabled(false);
			
			if ( pending == false ) {
				return;
			}
		}
		
		//DefaultSHTTPChromeClient를 적용하기 위한 조건.
		if ( getProgressMode() == SHTTPWebView.PROGRESS_CONDITION_COMPLETELY ) {
			chromeClient.setProgressBarEnabled(true);;
			viewClient.setProgressBarEnabled(false);
			
			if ( pending == false ) {
				return;
			}
		}

		//DefaultSHTTPWebViewClient를 적용하기 위한 조건.
		if ( getProgressMode() == SHTTPWebView.PROGRESS_CONDITION_PAGEONLY ) {
			chromeClient.setProgressBarEnabled(false);
			viewClient.setProgressBarEnabled(true);
		}
	}

	/**
	 * 페이지 진행도를 알려주는 텍스트의 형식을 설정한다.
	 * 
	 * @param format
	 * 
	 */
	public void setProgressTextFormat(String format){
		chromeClient.setProgressTextFormat(format);
	}
	
	/**
	 * DefaultSHTTPChromeClient을 기반으로 한 instance를 상속받아야 정상적으로 사용 가능함.
	 * 
	 */
    @Override
    public void setWebChromeClient(WebChromeClient client){
    	this.chromeClient = (DefaultSHTTPWebChromeClient)client;
    	super.setWebChromeClient(client);
    }
    
	/**
	 * DefaultSHTTPWebViewClient을 기반으로 한 instance를 상속받아야 정상적으로 사용 가능함.
	 * 
	 */
    @Override
    public void setWebViewClient(WebViewClient client){
    	this.viewClient = (DefaultSHTTPWebViewClient)client;
    	super.setWebViewClient(client);
    }
    
    protected void setWebViewConfiguration() {
		
		// 스크롤바 스타일 설정
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// JavaScript 사용 설정 (Default 사용 하지 않음)
		getSettings().setJavaScriptEnabled(true);

		// Password 저장 설정
		getSettings().setSavePassword(false);
		
		// WebView 관련 UI와 주요 이벤트 처리를 위한 WebChromeClient 를 기반으로 한 Class를 적용
		setWebChromeClient(createWebChromeClient(activity, this));
		
		// WebView의 Page Navigation관련 처리를 위한 WebViewClient 를 기반으로 한 Class를 적용
		setWebViewClient(createWebViewClient(activity, this));


        /*
         * 설정된 ProgressMode를 클라이언트에 적용한다.
         */
        setProgressMode( getProgressMode() );
	}

}
