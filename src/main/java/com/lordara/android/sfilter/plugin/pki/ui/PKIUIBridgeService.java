/*
 * Hosts the certificate pages of a WebView and exposes a JavaScript bridge they call to list
 * certificates, load a password-protected token, move certificates between devices and finish the
 * activity. defaultView reads the launch intent's policy and extras, installs PKIBridgeJS, builds
 * the import and export helpers and picks the page to load. Page calls such as selectCert go
 * through tryLoadToken and a challenger, whose callbacks count failures per entry or store the
 * token and call tokenConfirm() in the page. Both the page and the callbacks share selectedEntry,
 * innerToken, failedTokenMap and exceptMsg. When finishService runs, _onDestroy turns that state
 * into a success or error result for the caller.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateList;
import com.lordara.android.sfilter.plugin.pki.CertificateListFilter;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.Util;
import com.lordara.x509.X509CertificateFactory;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

public class PKIUIBridgeService extends LocalWebService {

	/**
	 * 토큰 로드 실패 시 표시할 메시지의 속성 키
	 */
	public static final String LOADTOKEN_FAILED_MESSAGE		= "LOADTOKEN_FAILED_MESSAGE";

	/**
	 * 인증서등록 도중 [취소] 버튼 눌렀을 경우 - 연동프로그램에서 실패처리에 쓸려나갈 경우
	 */
	public static final String CANCEL 						= "Abort";

	/**
	 * Result message used when the retry limit is reached; it equals the literal that
	 * token_onLoadFailed assigns to exceptMsg.
	 */
	public static final String EXCEED 						= "Exceed";

	public static final String LOADTOKEN_LIMITNUM			= "LOADTOKEN_LIMITNUM";

	public static final String LOADTOKEN_LIMITOVER_MESSAGE	= "LOADTOKEN_LIMITOVER_MESSAGE";

	/**
	 * The key's text is the same "LOADTOKEN_LIMIT_RESETFLAG" literal that _onCreate and
	 * tryLoadToken read directly.
	 */
	public static final String LOADTOKEN_LIMITOVER_RESETFLAG	= "LOADTOKEN_LIMIT_RESETFLAG";

	public static final String LOADTOKEN_REMAIN_LIMITNUM		= "LOADTOKEN_REMAIN_LIMITNUM";

	protected static int CheckLocalServicePort = -1;

	/**
	 * 기본적인 X.509생성을 위해 사용이 필요할 ASN.1 DER 디코딩 Object
	 */
	static final X509CertificateFactory X509CERTFACT = new X509CertificateFactory();

	/**
	 * Filled once per class load from the OID.ini resource next to this class; if the resource is
	 * missing or unreadable the error is logged and the table stays empty.
	 */
	protected static final Properties oidProperties =
			new INIProperties();
	static{
		try {
			InputStream fin = PKIUIBridgeService.class.getResourceAsStream("OID.ini");
			oidProperties.load(fin);
			fin.close();
		} catch (Exception ex) {
			Logger.error("CertManagerView","init", "error oid",ex);
		}
	}

	/**
	 * loadedToken is set from innerToken only when the page finishes successfully, and _onDestroy
	 * reports only loadedToken, so a token that loaded but was never confirmed counts as a cancel.
	 */
	protected X509Certificate loadedCert = null;
	PrivateKey privKey = null;
	protected String entityPath = null;
	protected X509Token innerToken = null;

	protected byte[] VIDR = null;

	// 1: 인증서 목록에서 선택, 2: 전달받은 인증서만 사용
	protected int CertInitMode = 0;

	// 서명알림모드
	protected int SignatureAlert = 0;

	protected WebView webView = null;

	protected CertificateList certList = null;

	/**
	 * Failed password attempts per certificate entry ID; it is read from and passed back through
	 * the "LoadFailedTokenMap" intent extra so counts carry across launches of this screen.
	 */
	protected HashMap<String,Integer> failedTokenMap = new HashMap<String,Integer>();

	protected CertificateEntry selectedEntry = null;
	protected X509Token loadedToken = null;

	/**
	 * Error text reported by _onDestroy when no token was committed; it stays null until a cancel
	 * or an exceeded limit sets it, and then defaults to CANCEL.
	 */
	protected String exceptMsg = null;

	protected String JSNAME = "SFilterPKI";

	protected SimpleDateFormat expireDateForm = new SimpleDateFormat("yyyy.MM.dd");

	protected boolean extInputPwd = false;

	/**
	 * Page loaded by defaultView, kept so goHomeUrl can return to it.
	 */
	protected String rootUrl = null;

	protected CertSyncManagerInterface importCertSyncIf = null;
	protected CertSyncManagerInterface exportCertSyncIf = null;

	protected boolean isSignViewActive = false;
	protected X509Token signViewToken = null;

	protected boolean isAssetsMode = false;

	protected CertificateListFilter certListFilter = null;

	/**
	 * Set before the activity finishes; _onDestroy sends a result only when this flag is true.
	 */
	protected boolean isFinishCalled = false;

	public PKIUIBridgeService(Activity activity) {
		super(activity);
	}

	
	/**
	 * Marks the screen as finishing and drops any committed token, so the result sent on destroy
	 * is an error, by default CANCEL.
	 */
	@Override
	public void _onBackPressed() {
		isFinishCalled = true;
		loadedToken = null;
	}

	/**
	 * defaultView may replace failedTokenMap with the map from the intent, and only then is the
	 * map cleared when the reset flag is "true", so a carried-over count is discarded too.
	 */
	@Override
	public void _onCreate() {
		selectedEntry = null;
		loadedToken = null;
		defaultView();

		String tma = getProperty("LOADTOKEN_LIMIT_RESETFLAG");
		if("true".equals(tma)){
			failedTokenMap.clear();
		}
	}

	@Override
	public void _onDestroy() {
		// No result is sent for CMP update runs or for certificate-manager services named in
		// "SHTTPLSPService"; only the plain signing flow reports back.
		if(isFinishCalled && !isUpdateCMPAction() && getActivity().getIntent().getStringExtra("SHTTPLSPService") == null){
			if(loadedToken != null){
				Intent intent = new Intent();
				intent.putExtra("CertificateEntry", selectedEntry);
				intent.putExtra("X509Token", loadedToken);
				intent.putExtra("LoadFailedTokenMap", failedTokenMap);
				notifySuccess(intent);
			}
			else{
				// Null means nothing set a reason (for example the activity was finished another
				// way), so the caller gets CANCEL.
				if(exceptMsg == null){
					exceptMsg = CANCEL;
				}
				Intent intent = new Intent();
				intent.putExtra("LoadFailedTokenMap", failedTokenMap);
				notifyError(intent,exceptMsg);
			}
		}
	}

	@Override
	public void _onPause() {
		// do nothing
	}
	

	public String buildMsg(String key){
		 return Util.rebuildProperty(getProperties(), key);
	}

	/**
	 * 비밀번호 재시도 횟수 증가
	 * @param entryID
	 */
	public void countFailed(String entryID){
		int cnt = getFailedCount(entryID);
		cnt++;
		failedTokenMap.put(entryID,cnt);
		setProperty("LOADTOKEN_REMAIN_LIMITNUM", String.valueOf(getTryLoadTokenLimit()-cnt));
	}

	public PKIBridgeJS createBridgeJS(){
		return new PKIBridgeJS();
	}

	/**
	 * Only versions "1.2" and "1.2.1" produce an exporter; any other value leaves exportCertSyncIf
	 * null, so the export bridge calls need one of those versions configured.
	 */
	protected CertSyncManagerInterface createExportCert(){
		String ver = getExportCertVer();
		CertSyncManagerInterface ret = null;
		if("1.2.1".equals(ver)){
			ret = new CertSyncManager_v12_1(this,getActivity(),webView);
		}
		else if("1.2".equals(ver)){
			ret = new CertSyncManager_v12(this,getActivity(),webView);
		}
		return ret;
	}
	/**
	 * Unknown or null versions fall back to the base CertManagerImportCert, so the importer is
	 * never null.
	 */
	protected CertSyncManagerInterface createImportCert(){
		CertSyncManagerInterface ret = null;
		String ver = getImportCertVer();
		if("1.2.1".equals(ver)){
			ret = new CertSyncManager_v12_1(this,getActivity(),webView);
		}
		else if("1.2".equals(ver)){
			ret = new CertSyncManager_v12(this,getActivity(),webView);
		}
		else if("1.1.1".equals(ver)){
			ret = new CertManagerImportCert_v11_1(this,getActivity(),webView);
		}
		else if("1.1".equals(ver)){
			ret = new CertManagerImportCert_v11(this,getActivity(),webView);
		}
		else{
			ret = new CertManagerImportCert(this,getActivity(),webView);
		}
		return ret;
	}

	/**
	 * Must run after the activity has its intent and WebView, because every later bridge call
	 * relies on the fields set here.
	 */
	public void defaultView(){

		String targetFilePrefixUrl = "file:///android_asset/sfilter_pkiui";
		String targetFileUrl = targetFilePrefixUrl + "/";

		String targetFilePrefix = null;

		webView = getWebView();
		Intent intent = getActivity().getIntent();
		@SuppressWarnings("unchecked")
		HashMap<String,String> urlPolicy = (HashMap<String,String>) intent.getSerializableExtra("UrlPolicyMap");
		// CertInitMode 1 shows the certificate list; any other value tries to use the entry and
		// token passed in the intent, and falls back to 1 when no entry was passed.
		if(urlPolicy != null){
			PolicyMap pmap = new PolicyMap(urlPolicy);
			SignatureAlert = pmap.getInt("SignatureAlert",0);
			String alertTitle = pmap.getString("SignatureAlertTitle","");

			CertInitMode = pmap.getInt("CertInitMode",0);
			if(CertInitMode != 1){
				try {
					selectedEntry = (CertificateEntry) intent.getSerializableExtra("CertificateEntry");
				} catch (Exception ex) { }
				try {
					innerToken = (X509Token) intent.getSerializableExtra("X509Token");
				} catch (Exception ex) { }
				
				Logger.debug("PKIUIBridgeService", "defaultView","CheckTokenInfo : " + selectedEntry + ", " + innerToken);
				if(selectedEntry == null){
					CertInitMode = 1;
				}
			}
		}

		// A missing or wrong-typed extra keeps the current map, so counting starts from whatever
		// the service already holds.
		try {
			@SuppressWarnings("unchecked")
			HashMap<String,Integer> failedMap = (HashMap<String,Integer>) intent.getSerializableExtra("LoadFailedTokenMap");
			if(failedMap != null){
				failedTokenMap = failedMap;
			}
		} catch (Exception ex) { }

		PKIBridgeJS bridgeJS = createBridgeJS();

		webView.getSettings().setJavaScriptEnabled(true);
		boolean IsGingerBread = false;
		try {
			// On API levels 9 and 10 the object is not added as a JavaScript interface, so pages
			// reach the bridge only through the prompt interface with the "jsobf:" prefix.
			if(Build.VERSION.SDK_INT >= 9 && Build.VERSION.SDK_INT <= 10){
				IsGingerBread = true;
			}
		} catch (Throwable ex) {
		}
		Logger.debug("PKIUIBridgeService", "init", "IsGingerBread : " + IsGingerBread);
		if(!IsGingerBread){
			webView.addJavascriptInterface(bridgeJS, JSNAME);
		}
		setPromptInterface(
				new PromptJSInterface("jsobf:", bridgeJS));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		// Both helpers are built before any page loads, because the import and export bridge
		// methods call them without checking for null.
		importCertSyncIf = createImportCert();
		exportCertSyncIf = createExportCert();

		String targetUrl = null;
		// Page choice order: the named certificate-manager services first, then a CMP update, then
		// any other non-null service value is treated as an error, and a null service goes to the
		// signing pages.
		String localService = getActivity().getIntent().getStringExtra("SHTTPLSPService");
		if("CertManager-ImportCert".equals(localService)){
			targetUrl = "certMan_importCert_step1.html";	// 인증서이동 : IMPORT
		}
		else if("CertManager-ExportCert".equals(localService)){
			targetUrl = "certMan_exportCert_step1.html";	// 인증서이동 : EXPORT
		}
		else if("CertManager".equals(localService)){
			targetUrl = "certMan_main.html";				// 인증서관리
		}
		else if(isUpdateCMPAction()){
			targetUrl = "pki_submit.html";
		}
		else if(localService != null){
			// 고객이 넣어준 값이 유효하지 않은 경우
			String msg = "구현오류 : 알수 없는 서비스("+escapeJsString(localService)+")";
			targetUrl = msg;
			webView.loadData("<script type=\"text/javascript\">alert('"+targetUrl+"'); window."+JSNAME+".cancelActivity();</script>", "text/html", "utf-8");
			return;
		}
		else if(localService == null){
			// Signature-alert mode applies only to mode 0; for example SignatureAlert 2 loads
			// "pki_sign_alert2.html", after checking the asset exists so a missing page ends in an
			// alert and cancel instead of a blank view.
			if(SignatureAlert > 0 && CertInitMode== 0){
				targetFilePrefix = "pki_sign_alert";
				targetUrl = targetFilePrefix+SignatureAlert+".html";
				
				try {
					getActivity().getAssets().open("sfilter_pkiui/" + targetUrl);
				} catch (Exception e) {
					String msg = "전자서명 알림 모드를 처리할 페이지("+targetUrl+")가 구현되어 있지 않습니다.";
					targetUrl = msg;
					webView.loadData("<script type=\"text/javascript\">alert('"+targetUrl+"'); window."+JSNAME+".cancelActivity();</script>", "text/html", "utf-8");
					return;
				}
			}
			else{
				targetUrl = "pki_submit.html";
			}
		}
		rootUrl = targetFileUrl + targetUrl;

		Logger.debug("PKIUIBridgeService", "defaultView","Target url : " + rootUrl);
		webView.loadUrl(rootUrl);
	}

	private static String escapeJsString(String s){
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c == '%' || c == '#' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The flag is set before finish so _onDestroy sends the result for this run.
	 */
	public void finishService() {
		isFinishCalled = true;
		try {
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on first use and then reused for every later list load.
	 */
	public CertificateListFilter getCertificateListFilter() {
		if(certListFilter == null){
			certListFilter = new SHTTPPolicyCertificateListFilter(getActivity(), X509CERTFACT);
		}
		return certListFilter;
	}

	public X509TokenChallenger getChallenger(CertificateEntry entry){
		return getChallenger(entry,null);
	}
	/**
	 * A non-null password builds a challenger that uses it and does not retry on failure; a null
	 * password builds an Android challenger that prompts the user and is retried after each
	 * failure dialog. Returns null after showing an alert when the storage type is not supported.
	 */
	public X509TokenChallenger getChallenger(CertificateEntry entry, char[] password){

		X509TokenChallenger challenger = null;
		if(!CertificateEntrySupport.canSupportStorageType(selectedEntry)){
			simpleAlert("지원되지 않는 인증서 저장 장치", "지원할 수 없는 인증서 저장장치입니다. " + entry.getStorageType());
		}
		else{
			if(password != null){
				Logger.debug("PKIUIBridgeService", "getChallenger", ""+(password == null));
				challenger = new DefaultNPKIX509TokenChallenger(password) {
					@Override
					public void onLoadFailed(CertificateEntry entry) {
						Logger.debug("PKIUIBridgeService","onLoadFailed","Type1:"+entry);
						token_onLoadFailed(entry,false);

					}
					@Override
					public void onLoadSuccess(X509Token token) {
						token_onLoadSuccess(token);
					}
				};
			}
			else{
				Logger.debug("PKIUIBridgeService", "getChallenger", "Type2");
				challenger = new AndroidNPKIX509TokenChallenger(getActivity()) {
					@Override
					public void onLoadFailed(CertificateEntry entry) {
						token_onLoadFailed(entry, true);

					}
					@Override
					public void onLoadSuccess(X509Token token) {
						token_onLoadSuccess(token);
					}
				};
			}

		}
		return challenger;
	}

	/**
	 * Falls back to the import version when no export version is set, so one property can drive
	 * both directions.
	 */
	protected String getExportCertVer(){
		String ver = getProperty("EXPORTCERT_VERSION");
		if(ver == null){
			ver = getProperty("IMPORTCERT_VERSION");
		}
		return ver;
	}

	/**
	 * 등록 시도 횟수 조회
	 * @param entryID
	 * @return
	 */
	public int getFailedCount(String entryID){
		Integer o = failedTokenMap.get(entryID);
		return o == null? 0 : o;
	}

	protected String getImportCertVer(){
		return getProperty("IMPORTCERT_VERSION");
	}

	/**
	 * Builds a string of len decimal digits, each 0 to 9, for example "4071" for len 4; if the
	 * SHA1PRNG provider is unavailable it uses java.util.Random instead.
	 */
	protected String getRandNum(int len) {
		String rndInt = null;

		try {
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < len; i++) {
				sb.append(String.valueOf(random.nextInt(10)));
			}
			rndInt = sb.toString();
		} catch (Exception e2) {
			Random random2 = new Random();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < len; i++) {
				sb.append(String.valueOf(random2.nextInt(10)));
			}
			rndInt = sb.toString();
		}

		return rndInt;
	}

	/**
	 * The property must hold a decimal integer, otherwise parseInt throws NumberFormatException
	 * and the caller's flow stops.
	 */
	public int getTryLoadTokenLimit(){
		String limitVal = getProperty(LOADTOKEN_LIMITNUM);
		int num = Integer.parseInt(limitVal);
		return num;
	}
	
	/**
	 * In mode 2 outside a local service the list is built once and always holds just the entry
	 * passed in the intent; otherwise the NPKI directory is scanned again on every call and
	 * filtered by the shared filter.
	 */
	public CertificateEntry[] getX509EntryList(){

		CertificateListFilter filter = null;

		if(getActivity().getIntent().getStringExtra("SHTTPLSPService") == null
				&& CertInitMode == 2){
			Logger.debug("CertSubmitService", "getX509EntryList", "CertInitMode=2");
			if(certList == null){
				certList = new CertificateList(){
					@Override
					public CertificateEntry[] getList() {
						return new CertificateEntry[]{selectedEntry};
					}
				};
			}
		}
		else{
			certList = new AndroidLocalFileCertificateList(
					CertUtil.getNPKIParentPath());
			filter = getCertificateListFilter();
		}
		return (filter == null)? certList.getList() : certList.getList(certListFilter);
	}

	public boolean isUpdateCMPAction(){
		Intent intent = getActivity().getIntent();
		String cmpVal = intent.getStringExtra("CMPAction");
		return "UpdateCertificate".equals(cmpVal);
	}
	
	/**
	 * Request code of the last activity started through the bridge; onActivityResult acts only on
	 * results with this code.
	 */
	protected int calledActivityRequestCode = 0;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if(calledActivityRequestCode == requestCode){
			if(resultCode == Activity.RESULT_OK && data != null){
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						webView.loadUrl("javascript:"+data.getStringExtra("CallBackScript"));
					}
				});
			}
		}
	}
	
	  

	public void resetCount(String entryID){
		failedTokenMap.put(entryID,0);
	}

	public void setTryLoadTokenLimit(int num){
		setProperty(LOADTOKEN_LIMITNUM, String.valueOf(num));
	}

	void simpleAlert(String title, String msg){

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builder.show();
	}

	/**
	 * The count is raised before the limit check, so with a limit of 3 the third failure reaches
	 * the exceeded branch.
	 */
	protected void token_onLoadFailed(final CertificateEntry entry,
			final boolean retry) {
		countFailed(entry.getEntryID());
		if(getFailedCount(entry.getEntryID())>=getTryLoadTokenLimit()){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("암호 입력 재시도가능 회수 초과");

			String tma = getProperty("LOADTOKEN_LIMITOVER_MESSAGE");
			String msg = buildMsg(tma);
			builder.setMessage(msg);

			builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Setting "Exceed" before finishing makes _onDestroy report the limit error
					// instead of a cancel.
					exceptMsg = "Exceed";
					try {
						finishService();
					} catch (Exception ex) {
						Logger.debug("CertSubmitService", "onClickExceed","Exception : " + ex);
					}
				}
			});

			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			builder.show();
		}
		else{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("암호 입력 오류");

			String tma = getProperty("LOADTOKEN_FAILED_MESSAGE");
			String msg = buildMsg(tma);
			builder.setMessage(msg);

			builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// Only the prompting challenger path retries; when the page supplied the
						// password it must ask again itself.
						if (retry) {
							selectedEntry.tryLoadToken(getChallenger(selectedEntry));
						}
					} catch (Exception e) {
						Logger.error("PKIUIBridgeService", "onLoadFailed", "Unexpected Error : ", e);
					}
				}
			});
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			builder.show();
		}
	}

	/**
	 * The token is kept in innerToken and is returned to the caller only when the page calls
	 * finishActivity.
	 */
	protected void token_onLoadSuccess(X509Token token) {
		innerToken = token;
		resetCount(token.getEntryID());
		// Posted to the WebView's handler because challenger callbacks may arrive off the UI
		// thread, and loadUrl must run on it.
		webView.getHandler().post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:tokenConfirm()");
			}
		});

	}

	/**
	 * CertificateEntry에 해당하는 쪽에서 토큰 얻어오는거 시작함
	 * @param entryIndex
	 */
	public void tryLoadToken(int entryIndex, X509TokenChallenger challenger){
		// An index of -1 keeps the current selectedEntry, which is how tryLoadTokenToSelectedEntry
		// reuses the entry chosen by selectCertNoTry.
		if(entryIndex != -1){
			selectedEntry = getX509EntryList()[entryIndex];
		}

		X509TokenChallenger chall = null;
		if(challenger == null){
			chall = getChallenger(selectedEntry);
			if(chall == null){
				// 이미  여기 들어올 때 alert 표시되었기 때문에 여기서 표시 안함.
				return;
			}

		}
		else{
			chall = challenger;
		}

		int count = getFailedCount(selectedEntry.getEntryID());
		int replyTime = getTryLoadTokenLimit();
		// Example: with a limit of 5 and 5 recorded failures, the reset flag "true" zeroes the
		// count and continues; otherwise an alert is shown and no load is attempted.
		if(count >= replyTime){
			if ( "true".equals(getProperty("LOADTOKEN_LIMIT_RESETFLAG"))) {
				resetCount(selectedEntry.getEntryID());
			}
			else{

				new AlertDialog.Builder(getActivity())
					.setTitle("암호 입력 재시도가능 회수 초과")
					.setMessage(buildMsg(getProperty("LOADTOKEN_LIMITOVER_MESSAGE")))
					.setPositiveButton(android.R.string.ok, null)
					.setCancelable(false)
					.create().show();

				return;
			}

		}

		try {
			selectedEntry.tryLoadToken(chall);
		} catch (InvalidChallengerException e) {
			new AlertDialog.Builder(getActivity())
			.setTitle("구현오류")
			.setMessage("이 암호 입력 형식을 지원하지 않습니다")
			.setPositiveButton(android.R.string.ok, null)
			.setCancelable(false)
			.create().show();
		}
	}

	/**
	 * Methods called from page script, under JSNAME or through the prompt interface. Overloads
	 * taking an index read the cached loadedEntries list, while the ones without arguments read
	 * selectedEntry.
	 */
	public class PKIBridgeJS {

		String signaturePlainTextLineDelim = "\n";
		ArrayList<String> signaturePlainTextLines = null;
		String generatedAuthCode = null;
		CertificateEntry[] loadedEntries = null;
		boolean isSignViewLoad = false;

		/**
		 * 비밀번호 입력창을 띄운 후 입력창이 닫히면 파라미터 script를 실행한다.<br>
		 *
		 * @param numberOnly
		 * @param script callback script이름
		 */
		@JavascriptInterface
		public void callBackPasswordInput(final boolean numberOnly, String promptTxt, final int max, final String script){

			// The returned value is placed between double quotes in the callback script as it is.
			PasswordTextCreator.PasswordCallBackRunner callBack = 
					new PasswordTextCreator.PasswordCallBackRunner() {
				@Override
				public void callBack(final String enc) {
					getWebView().getHandler().post(new Runnable() {
						public void run() {
							getWebView().loadUrl("javascript:"+script+"(\""+enc+"\")");
						}
					});
				}
			};
			PasswordTextCreator.callBackPassword(getActivity(), numberOnly, promptTxt,max,callBack);
		}

		@JavascriptInterface
		public void cancelActivity(){
			loadedToken = null;
			exceptMsg = CANCEL;
			finishService();
		}

		/**
		 * 인증서 비밀번호 변경 창을 호출한다.
		 */
		@JavascriptInterface
		public void changePassword(){
			// Defaults of 8 characters and mixed characters stay in effect if either property is
			// missing or not a number.
			int limit = 8;
			boolean requireMix = true;
			try {
				String limitStr = getProperty("MIN_TOKENPASS_SIZE");
				limit = Integer.parseInt(limitStr);
				String mixRequiredStr = getProperty("CHECK_TOKENPASS_CHARACTER");
				requireMix = Boolean.parseBoolean(mixRequiredStr);
			} catch (Exception ignore) { 
			}

			new CertManagerChagnePW(PKIUIBridgeService.this, getActivity(),selectedEntry)
				.doChange(limit,requireMix);
		}

		@JavascriptInterface
		public boolean changePassword(String oldPwd, String newPwd){
			return selectedEntry.changePassword(oldPwd.toCharArray(),newPwd.toCharArray());
		}

		/**
		 * 진행 Dialog를 닫는다.
		 */
		@JavascriptInterface
		public void closeProgressDialog(){
			dismissProgressDialog();
		}

		/**
		 * 인증서 내보내기를 완료한다.
		 */
		@JavascriptInterface
		public void commitExportCert(){
			exportCertSyncIf.commitExportCert();
		}

		@JavascriptInterface
		public void commitImportCert(){
			importCertSyncIf.commitImportCert();
		}

		@JavascriptInterface
		public void exportCertStart(String hotURL,
				String randomNumber, String message) {

			// selectCertNoTry must run first so the entry to export is known.
			if(selectedEntry == null){
				simpleAlert("구현오류", "selectCertNoTry 가 먼저 호출되어야 합니다");
			}
			else{
				exportCertSyncIf.doExport(selectedEntry,
						hotURL, randomNumber, message);
			}
		}

		@JavascriptInterface
		public void finishActivity(){
			// In signature-alert mode the first call only moves to the alert page; the second
			// call, made from that page, commits innerToken and finishes.
			if(SignatureAlert > 0){
				String signViewPage = "pki_sign_alert"+SignatureAlert+".html";
				try {
					getActivity().getAssets().open("sfilter_pkiui/" + signViewPage);
				} catch (Exception e) {
					String msg = "전자서명 알림 모드를 처리할 페이지("+signViewPage+")가 구현되어 있지 않습니다.";
					webView.loadUrl("javascript:alert('"+msg+"'); window."+JSNAME+".cancelActivity();");
					return;
				}
	
				if(!isSignViewLoad){
					isSignViewLoad = true;
					getActivity().runOnUiThread(new Runnable(){
						@Override
						public void run() {
							webView.loadUrl("javascript:location.href=\""+signViewPage+"\";");
						}
					});
				}
				else{
					loadedToken = innerToken;
					finishService();
				}
			}
			else{
				// A CMP update hands the loaded token to CMPService instead of finishing here.
				if(isUpdateCMPAction()){
					new CMPService(getActivity(),innerToken,true);
				}
				else{
					loadedToken = innerToken;
					finishService();
				}
			}
		}

		@JavascriptInterface
		public void generateAuthCode(){
			importCertSyncIf.generateAuthCode();
		}

		@JavascriptInterface
		public String getAuthCode() {
			return importCertSyncIf.getAuthCode();
		}

		@JavascriptInterface
		public String getAuthCodeFromExporter(){
			return exportCertSyncIf.getAuthCode();
		}

		/**
		 * Returns null when no entry is selected, so the no-argument getters that use it need a
		 * selection first.
		 */
		protected X509Certificate getBindCertificate(){
			return (selectedEntry != null?selectedEntry.getCertificate():null);
		}

		@JavascriptInterface
		public String getCertDN(){
			return getBindCertificate().getSubjectDN().toString();
		}

		@JavascriptInterface
		public String getCertDN(int certIndex){
			CertificateEntry entry = getX509Entries()[certIndex];
			X509Certificate cert = entry.getCertificate();
			return cert.getSubjectDN().toString();
		}

		@JavascriptInterface
		public int getCertNum(){
			CertificateEntry[] entries = getX509Entries();
			return entries == null?0:entries.length;
		}

		@JavascriptInterface
		public String getCertType(){
			return CertUtil.getKRPolicyString(getBindCertificate());
		}
		@JavascriptInterface
		public String getCertType(int certIndex){
			X509Certificate cert = getX509Entries()[certIndex].getCertificate();
			return CertUtil.getKRPolicyString(cert);
		}

		@JavascriptInterface
		public String getCertURI(){
			return getActivity().getIntent().getStringExtra("CertURI");
		}

		@JavascriptInterface
		public String getExportCertStatus(){
			return exportCertSyncIf.getStatus();
		}

		@JavascriptInterface
		public String getExportCertVersion(){
			return getExportCertVer();
		}

		@JavascriptInterface
		public String getImportCertStatus(){
			return importCertSyncIf.getStatus();
		}

		@JavascriptInterface
		public String getImportCertVersion(){
			return getImportCertVer();
		}

		@JavascriptInterface
		public String getIssuerOrg(){
			return CertUtil.getIssuerO(getBindCertificate());
		}

		@JavascriptInterface
		public String getIssuerOrg(int certIndex){
			X509Certificate cert = getX509Entries()[certIndex].getCertificate();
			return CertUtil.getIssuerO(cert);
		}

		/**
		 * KISA 인증서 정책중 nickname값 유도
		 * @return
		 */

		@JavascriptInterface
		public String getKRIssuerOrg(){
			String[] spec = CertUtil.getKRPolicyStringArray(getBindCertificate());
			return spec[0];
		}

		@JavascriptInterface
		public String getKRIssuerOrg(int certIndex){
			X509Certificate cert = getX509Entries()[certIndex].getCertificate();
			String[] spec = CertUtil.getKRPolicyStringArray(cert);
			return spec[0];
		}


		/**
		 * 서명알림모드 조회
		 * @return
		 */
		@JavascriptInterface
		public int getSignatureAlertMode(){
			return SignatureAlert;
		}

		@JavascriptInterface
		public String getSignatureAlertTitle(){
			String title = getActivity().getIntent().getStringExtra("SignatureAlertTitle");
			return (title)==null?"":title;
		}


		@JavascriptInterface
		public String getSignaturePlainParamName(int index){
			String[] names = getActivity().getIntent().getStringArrayExtra("SignaturePlainDataNames");
			String ret = "";
			if(names != null){
				try {
					ret = names[index];
				} catch (Exception ex) { }
			}
			return ret;
		}

		@JavascriptInterface
		public int getSignaturePlainParamNum(){
			String[] names = getActivity().getIntent().getStringArrayExtra("SignaturePlainDataNames");
			return names != null?names.length:0;
		}

		@JavascriptInterface
		public String getSignaturePlainParamValue(int index){
			String[] values = getActivity().getIntent().getStringArrayExtra("SignaturePlainDataValues");
			String ret = "";
			if(values != null){
				try {
					ret = values[index];
				} catch (Exception ex) { }
			}
			return ret;
		}


		/**
		 * 서명알림모드에서 표시될 모든 메시지
		 * @return
		 */
		@JavascriptInterface
		public String getSignaturePlainText(){
			String ret = getActivity().getIntent().getStringExtra("SignaturePlainText");
			return ret==null?"":ret;
		}

		/**
		 * getSignaturePlainTextLineNum과 같이 사용하면서 라인별 값 출력
		 * @param index
		 * @return
		 */
		@JavascriptInterface
		public String getSignaturePlainTextLine(int index){
			// Reads the cache that getSignaturePlainTextLineNum builds, so that method must be
			// called first.
			return signaturePlainTextLines.get(index);
		}

		/**
		 * getSignaturePlainText값을 읽어 들인 후 라인별로 분류해서 몇줄 입력되었는지 값 리턴
		 * @return
		 */
		@JavascriptInterface
		public int getSignaturePlainTextLineNum(){
			// Lines are split once and cached, so the line delimiter must be set before the first
			// call. StringTokenizer skips empty tokens, so "a\n\nb" gives 2 lines.
			if(signaturePlainTextLines == null){
				String text = getSignaturePlainText();
				if(text == null){
					return 0;
				}
				StringTokenizer tk = new StringTokenizer(text, signaturePlainTextLineDelim);
				signaturePlainTextLines = new ArrayList<String>();
				while (tk.hasMoreElements()) {
					signaturePlainTextLines.add(tk.nextToken());
				}
			}
			return signaturePlainTextLines.size();
		}

		@JavascriptInterface
		public String getSimpleCertDN(){
			return CertUtil.getSimpleSubjectDN(getBindCertificate());
		}

		@JavascriptInterface
		public String getSimpleCertDN(int certIndex){
			X509Certificate cert = getX509Entries()[certIndex].getCertificate();
			return CertUtil.getSimpleSubjectDN(cert);
		}

		@JavascriptInterface
		public String getSimpleNotAfter(){
			return expireDateForm.format(
					getBindCertificate().getNotAfter());
		}

		@JavascriptInterface
		public String getSimpleNotAfter(int certIndex){
			X509Certificate cert = getX509Entries()[certIndex].getCertificate();
			return expireDateForm.format(cert.getNotAfter());
		}

		/**
		 * 인증서 목록을 읽어 들인 후 재사용한다.
		 *
		 * @return
		 */
		protected CertificateEntry[] getX509Entries(){
			// Loaded on the first index-based call and kept until loadCertEntries reloads it, so
			// indexes stay stable while the page works through them.
			if(loadedEntries == null){
				loadedEntries = getX509EntryList();
			}
			return loadedEntries;
		}

		@JavascriptInterface
		public void goHomeUrl(){
			webView.getHandler().post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(rootUrl);
				}
			});
		}

		@JavascriptInterface
		public void importCertStart(String licenseNumber,
				String authCode) {
			importCertSyncIf.doImport(licenseNumber, authCode);
		}


		@JavascriptInterface
		public boolean isDirectCallImportCert(){
			String localService = getActivity().getIntent().getStringExtra("SHTTPLSPService");
			Logger.debug("PKIUIBridgeService", "isDirectCallImportCert", localService);
			return "CertManager-ImportCert".equals(localService);
		}

		/**
		 * 비밀번호 입력창을 띄운 후 입력창이 닫히면 파라미터 script를 실행한다.<br>
		 *
		 * @param numberOnly
		 * @param script callback script이름
		 */
		@JavascriptInterface
		public void jsCallBackPasswordInput(final boolean numberOnly, final String script, String promptTitle, String promptMsg, String mode){

			// The keyboard is hidden for both the focused view and the WebView before the dialog
			// opens.
			final InputMethodManager mgr =
					(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(getActivity().getCurrentFocus() != null){
				mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if(webView.getWindowToken() != null){
				mgr.hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(promptTitle);
			builder.setMessage(promptMsg);
			final PasswordConfirmView pwdView =
					new PasswordConfirmView(mode,false,numberOnly,promptTitle,13,getActivity(),null);

			DialogInterface.OnClickListener lisOk = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final String challPwd = new String(pwdView.getPassword());
					// Blank input closes the dialog without calling the script; the cancel button
					// has no listener, so it also calls nothing.
					if(challPwd != null && !challPwd.trim().equals("")){
						// 스크립트 문자열 안에 들어가므로 따옴표와 역슬래시를 이스케이프한다
						final String escapedPwd = challPwd.replace("\\", "\\\\").replace("\"", "\\\"");
						webView.getHandler().post(new Runnable() {
							@Override
							public void run() {
								webView.loadUrl("javascript:"+script+"(\""+escapedPwd+"\")");
							}
						});
					}
				}
			};
			// The same listener is given to the view and to the OK button, so both paths deliver
			// the password the same way.
			pwdView.setOnClick(lisOk);

			builder.setView(pwdView);

			builder.setPositiveButton("확인", lisOk);
			builder.setNegativeButton("취소", null);
			builder.setCancelable(false);
			AlertDialog dialog = builder.show();
			pwdView.setDialog(dialog);
		}

		@JavascriptInterface
		public void loadCertEntries(){
			loadedEntries = getX509EntryList();
		}

		@JavascriptInterface
		public String loadedTokenDN(){
			String dn = innerToken.getCertificate()
					.getSubjectDN()
					.toString();
			try {
				// Keeps the DN up to and including the first ")"; for example
				// "CN=Name(ABC)001,OU=X" gives "CN=Name(ABC)". Without a ")" the result is the
				// empty string.
				dn = dn.substring(0,dn.indexOf(")")+1);
			} catch (Exception ignore) {
			}
			return dn;
		}

		/**
		 * 선택된 인증서 삭제
		 * @return
		 */
		@JavascriptInterface
		public boolean removeCert(){
			boolean isSuccess = false;
			if(!CertificateEntrySupport.canSupportStorageType(selectedEntry)){
				simpleAlert("지원되지 않는 인증서 저장 장치", "지원할 수 없는 인증서 저장장치입니다. " + selectedEntry.getStorageType());
				isSuccess = false;
			}
			else{
				isSuccess = selectedEntry.removeEntry();
			}
			return isSuccess;
		}

		@JavascriptInterface
		public void selectCert(int certIndex){
			PKIUIBridgeService.this.tryLoadToken(certIndex, null);
		}

		@JavascriptInterface
		public void selectCertNoTry(int certIndex){
			// Indexes into a freshly built list rather than loadedEntries, so it matches the
			// page's indexes only while the certificate list is unchanged.
			selectedEntry = getX509EntryList()[certIndex];
		}

		@JavascriptInterface
		public void setSignaturePlainTextCRLFLineDelim(){
			signaturePlainTextLineDelim = "\r\n";
		}

		@JavascriptInterface
		public void showProgressDialog(String msg){
			PKIUIBridgeService.this.showProgressDialog(msg);
		}

		@JavascriptInterface
		public boolean startActivity(String localActivityClassName, String paramValue){
			boolean ret = false;
			try {
				Intent intt = new Intent(getActivity(),Class.forName(localActivityClassName));
				if(paramValue != null){
					intt.putExtra("Param", paramValue);
				}
				getActivity().startActivity(intt);
				ret = true;
			} catch (Exception ex) {
			}
			return ret;
		}

		@JavascriptInterface
		public boolean startActivityForResult(String localActivityClassName, int requestCode, String paramValue){
			boolean ret = false;
			try {
				Intent intt = new Intent(getActivity(),Class.forName(localActivityClassName));
				if(paramValue != null){
					intt.putExtra("Param", paramValue);
				}
				getActivity().startActivityForResult(intt,requestCode);
				// Recorded only after the launch succeeds, so a failed launch leaves the earlier
				// request code in place.
				calledActivityRequestCode = requestCode;
				ret = true;
			} catch (Exception ex) {
			}
			return ret;
		}

		/**
		 * CertificateList 에 해당하는 쪽에서 토큰 얻어오는거 시작함
		 * @param certIndex
		 */
		@JavascriptInterface
		public void tryLoadToken(int certIndex){
			PKIUIBridgeService.this.tryLoadToken(certIndex, null);
		}

		/**
		 * selectCertNoTry 로 선정된 인증서를 이용해서 토큰을 로드한다.
		 */
		@JavascriptInterface
		public void tryLoadTokenToSelectedEntry(String password){
			// Uses a challenger built with the page's password, so a wrong password counts a
			// failure but does not re-prompt.
			X509TokenChallenger chall = PKIUIBridgeService.this.getChallenger(selectedEntry,password.toCharArray());
			if(chall != null){
				PKIUIBridgeService.this.tryLoadToken(-1, chall);
			}
		}


		/**
		 * 인증서 VID 검증
		 */
		@JavascriptInterface
		public int vidCheck(String idNum,String expireDate){
			return new CertManagerVIDCheck(PKIUIBridgeService.this, getActivity(),selectedEntry).doCheck(idNum, expireDate);
		}

		/**
		 * 인증서 VID 검증 화면 호출
		 */
		@JavascriptInterface
		public void vidCheck(){
			new CertManagerVIDCheck(PKIUIBridgeService.this, getActivity(),selectedEntry).doCheck();
		}

	}
}
