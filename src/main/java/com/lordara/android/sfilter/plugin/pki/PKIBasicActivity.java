/*
 * Hosts a certificate UI in a WebView that is driven by a LocalWebService held in cmp. onCreate
 * reads the "SHTTPLSPService" extra to pick either a bridge service or a CMP service, then seeds
 * that service with default limits and messages. It next checks that the asset pages exist, lays
 * out the service's WebView (under a title image when one is bundled) and finally calls the
 * service's own onCreate. The later lifecycle, back and result events are forwarded to cmp.
 * getProperty and setProperty delegate to cmp, so they work only after onCreate has assigned it.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout.LayoutParams;

import com.lordara.android.sfilter.core.DefaultSHTTPClient;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.SHTTPSystemEnv;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.ui.CMPService;
import com.lordara.android.sfilter.plugin.pki.ui.PKIUIBridgeService;
import com.lordara.android.sfilter.util.IOUtils;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Subclasses can replace the service factory methods and the HTTP client setup, because onCreate
 * builds every service through them.
 */
public class PKIBasicActivity extends Activity {
    /**
     * Each of these constants is a property key, and its value is the string that
     * setDefaultProperties uses when it stores the default. Several message templates embed
     * placeholders such as {$LOADTOKEN_LIMITNUM}, which name other keys.
     */
    public static final String PASSWORD_CHECK_CHARACTER = "CHECK_TOKENPASS_CHARACTER";

    public static final String PASSWORD_CHECK_MINSIZE = "MIN_TOKENPASS_SIZE";
    public static final String LOADTOKEN_LIMITNUM = "LOADTOKEN_LIMITNUM";
    public static final String LOADTOKEN_LIMITOVER_MESSAGE = "LOADTOKEN_LIMITOVER_MESSAGE";
    public static final String LOADTOKEN_LIMITOVER_RESETFLAG = "LOADTOKEN_LIMIT_RESETFLAG";
    public static final String LOADTOKEN_REMAIN_LIMITNUM = "LOADTOKEN_REMAIN_LIMITNUM";
    public static final String LOADTOKEN_FAILED_MESSAGE = "LOADTOKEN_FAILED_MESSAGE";

    public static final String CMP_FORCE_ALLOW_HGPOLICY = "CMP_FORCE_ALLOW_HGPOLICY";

    public static final String IMPORTCERT_URL = "IMPORTCERT_URL";
    public static final String IMPORTCERT_INVALID_SID = "IMPORTCERT_INVALID_SID";
    public static final String IMPORTCERT_INVALID_AUTHCODE = "IMPORTCERT_INVALID_AUTHCODE";
    public static final String IMPORTCERT_VERSION = "IMPORTCERT_VERSION";
    public static final String IMPORTCERT_VERIFY_PASSWORD = "IMPORTCERT_VERIFY_PASSWORD";
    public static final String IMPORTCERT_AUTHCODE_LENGTH = "IMPORTCERT_AUTHCODE_LENGTH";
    public static final String IMPORTCERT_SERVER_ERROR = "IMPORTCERT_SERVER_ERROR";
    public static final String IMPORTCERT_NOCERT = "IMPORTCERT_NOCERT";
    public static final String IMPORTCERT_NOSDCARD = "IMPORTCERT_NOSDCARD";
    public static final String IMPORTCERT_BACKGROUND_TIMEOUT = "IMPORTCERT_BACKGROUND_TIMEOUT";

    public static final String EXPORTCERT_URL = "EXPORTCERT_URL";
    public static final String EXPORTCERT_VERSION = "EXPORTCERT_VERSION";
    public static final String EXPORTCERT_VERIFY_PASSWORD = "EXPORTCERT_VERIFY_PASSWORD";
    public static final String EXPORTCERT_AUTHCODE_LENGTH = "EXPORTCERT_AUTHCODE_LENGTH";

    public static final String CHANGEPASSWORD_NOMATCH = "CHANGEPASSWORD_NOMATCH";
    public static final String CHANGEPASSWORD_NOTENOUGH = "CHANGEPASSWORD_NOTENOUGH";
    public static final String CHANGEPASSWORD_INSECURE = "CHANGEPASSWORD_INSECURE";
    public static final String CHANGEPASSWORD_WRONG_ORIGIN = "CHANGEPASSWORD_WRONG_ORIGIN";
    public static final String CHANGEPASSWORD_OK = "CHANGEPASSWORD_OK";
    public static final String CHANGEPASSWORD_ALERT = "CHANGEPASSWORD_ALERT";

    public static final String CHECKVID_OK = "CHECKVID_OK";
    public static final String CHECKVID_NOMATCH = "CHECKVID_NOMATCH";
    public static final String CHECKVID_NOTSUPPORT = "CHECKVID_NOTSUPPORT";
    public static final String CHECKVID_ALERT = "CHECKVID_ALERT";

    private static final String TAG = "PKIBasicActivity";

    /**
     * This is the only service behind this activity. It stays null until onCreate picks one, and
     * every forwarded event checks for null first.
     */
    LocalWebService cmp = null;
    /**
     * certManView and certSubmitView both build the same bridge service through
     * createBridgeService, so onCreate's choice between them matters only when a subclass
     * overrides one of them.
     */
    public LocalWebService certManView()
    {
        return createBridgeService();
    }
    public LocalWebService certSubmitView()
    {
        return createBridgeService();
    }
    public LocalWebService cmpView()
    {
        return new CMPService(this);
    }
    /**
     * Passes the token that is being updated, together with a false flag, to the CMP service.
     * onCreate calls this only when a cached token exists.
     */
    public LocalWebService updateCMPView(X509Token cert)
    {
        return new CMPService(this, cert, false);
    }
    
    public PKIUIBridgeService createBridgeService() {
        return new PKIUIBridgeService(PKIBasicActivity.this);
    }

    /**
     * Builds a new client for the given host on each call. It turns off Expect: 100-continue and
     * stale-connection checks, allows 30 s to connect and 60 s per read, uses an 8 KB socket
     * buffer and turns off Nagle's algorithm.
     */
    public SHTTPClient createSHTTPClientForCertImport(HttpHost loc_addr) {
        DefaultSHTTPClient loc_client = new DefaultSHTTPClient(loc_addr);
        final HttpParams params = loc_client.getParams();
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSoTimeout(params, 60000);

        return loc_client;
    }

    /**
     * Reads through cmp, so it is meaningful only after onCreate has chosen the service.
     */
    public String getProperty(String key) {
        if (cmp == null)
            Logger.debug(TAG, "getProperty",
                    "There not called super.onCreate()");
        return cmp.getProperty(key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The activity's own handling runs first, and then the service gets the result when one
        // exists.
        super.onActivityResult(requestCode, resultCode, intent);
        if (cmp != null)
            cmp.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "onBackPressed", "catched event");
        // The service is notified before super.onBackPressed, which by default finishes the
        // activity, so the service sees the event while the activity is still running.
        if (cmp != null)
            cmp._onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The service chosen here decides which page the WebView shows. A null extra opens the
        // submit view. A value starting with "CertManager" opens the manager view. Exactly "CMP"
        // opens the CMP views. Any other value opens the submit view, whose page reports the
        // unknown service and cancels.
        super.onCreate(savedInstanceState);
        Intent it = this.getIntent();
        Logger.debug(TAG, "onCreate", it.toString());
        String service = it.getStringExtra("SHTTPLSPService");

        // 생성
        if (service == null)
            cmp = certSubmitView();
        else if (service.startsWith("CertManager"))
            cmp = certManView();
        else if (service.equals("CMP")) {
            // In the CMP branch, is_cached becomes true only when all three of these hold: the
            // UrlPolicyMap extra is present, its CertInitMode is 0, and CertCache holds a token. A
            // missing CertInitMode reads as -1 and so counts as not cached.
            String action = it.getStringExtra("CMPAction");
            boolean is_cached = false;
            Serializable o = it.getSerializableExtra("UrlPolicyMap");
            if (o != null) {
                // The extra is cast to a raw HashMap. A Serializable of any other type would throw
                // ClassCastException here.
                PolicyMap pm = new PolicyMap((HashMap) o);
                if (pm.getInt("CertInitMode", -1) == 0)
                    if (CertCache.getCachedToken() == null) {
                        Logger.debug(TAG, "onCreate",
                                "CMP:UpdateCert, CertCache == null");
                    } else
                        is_cached = true;
            }

            // For example, with action "UpdateCertificate", CertInitMode 0 and a cached token, the
            // update view opens for that token. With CertInitMode 1 it falls back to the submit
            // view. Any other action, including null, opens the plain CMP view.
            if ("UpdateCertificate".equals(action)) {
                if (is_cached)
                    cmp = updateCMPView(CertCache.getCachedToken());
                else
                    cmp = certSubmitView();
            }else
                cmp = cmpView();
        } else
            cmp = certSubmitView();

        // This has to run after cmp is assigned, because each setProperty writes into cmp. It also
        // runs before cmp.onCreate, so the service starts with the defaults in place.
        setDefaultProperties();

        // PKI UI 리소스가 있는지 확인한다.
        InputStream stream = null;
        try{
            AssetManager asset = getAssets();
            // The page is opened only to prove it exists. If it is missing, a dialog whose button
            // finishes the activity is shown, and onCreate returns before any content view is set
            // and before cmp.onCreate runs.
            InputStream present = asset.open("sfilter_pkiui/pki_submit.html");
            present.close();
        }catch(Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("PKI UI 리소스가 존재하지 않음");
            builder.setMessage("해당 URL 액션은 인증서 UI를 통한 작업이 필요합니다. \n프로젝트의 \"assets\" 디렉토리에 \"sfilter_pkiui\" 디렉토리내에 페이지가 구현되어 있는지 확인하십시오");
            builder.setPositiveButton("확인", new OnClickListener(){

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    PKIBasicActivity.this.finish();
                }});
            builder.show();
            return;
        }

        //custom title bar
        try{
            AssetManager asset = getAssets();
            // The title image is optional. Any failure to open it leaves stream null, and the
            // WebView is then shown alone.
            stream = asset.open("sfilter_pkiui/" + "title.png");
        }catch(Exception e){}
        if (stream != null) {
            Logger.debug(TAG, "onCreate", "CustomTitle bar added");
            // 레이아웃을 지정한다.
            LinearLayout main_layout = new LinearLayout(this);
            ImageView tv = new ImageView(this);

            // The drawable is decoded here, before the stream is closed further down.
            Drawable draw = Drawable.createFromStream( stream, "PKIUI_TITLE" );

            main_layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            main_layout.setOrientation(LinearLayout.VERTICAL);

            tv.setBackgroundColor(Color.WHITE);

            // 이미지를 설정하자.
            IOUtils.closeQuietly(stream);
            tv.setImageDrawable(draw);

            // 이미지 화면의 크기에 맞게 자동으로 늘려준다.
            // 화면의 비율만큼은 유지안함.
            tv.setScaleType(ScaleType.FIT_XY);


            // 화면의 비율을 유지한체 스케일을 설정함.
            WindowManager w = ((WindowManager)getSystemService(WINDOW_SERVICE));
            Display disp = w.getDefaultDisplay();
            int width = disp.getWidth();
            int height = disp.getHeight();
            // The height is scaled by the same factor as the width to keep the image's aspect
            // ratio. For example, a 480 px wide screen and a 240×60 image give a ratio of 2.0 and
            // a height of 120. The minimum and maximum heights are both pinned to that value, so
            // FIT_XY stretches the image without distorting it.
            float ratio = (float)width / draw.getIntrinsicWidth();
            height = (int)(ratio * draw.getIntrinsicHeight());


            tv.setMinimumHeight(height);
            tv.setMaxHeight(height);


            // 위치를 적용하기 위한 Layout 을 설정함.
            LayoutParams param1 = new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
            // The title keeps its content height at index 0, and the WebView fills the rest of the
            // vertical layout below it at index 1.
            LayoutParams param2 = new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
            tv.setLayoutParams(param1);
            cmp.getWebView().setLayoutParams(param2);
            // 화면에 연결한다.
            main_layout.addView( tv, 0 );
            main_layout.addView( cmp.getWebView(), 1);

            setContentView(main_layout, new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        } else {
            // If the service has no WebView, no content view is set, but cmp.onCreate still runs.
            if (cmp.getWebView() != null) {
                setContentView(cmp.getWebView());
            }
        }

        //on create LocalWebService
        cmp.onCreate();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the service is told, which is the reverse of onBackPressed.
        super.onDestroy();
        Logger.debug(TAG, "activityEvent", "onDestroy");
        if (cmp != null) {
            cmp.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        Logger.debug(TAG, "activityEvent", "onPause");
        // Pausing goes through superPause, which subclasses can override, and the service is
        // paused afterwards.
        superPause();
        if (cmp != null) {
            cmp.onPause();
        }
    }

    public void setDefaultProperties() {
        // setting default provider
        LordaraProvider.addAsProvider();
        LordaraProvider.changeMode();

        // The defaults are: 5 password attempts before the limit message, a minimum password
        // length of 8, and an import auth code length of 16. The remaining-attempt count starts at
        // 0.
        setProperty("LOADTOKEN_LIMITNUM", "5");
        setProperty("LOADTOKEN_LIMITOVER_MESSAGE",
                "인증서 최대 암호입력시도회수({$LOADTOKEN_LIMITNUM}번)를 초과하였습니다.");
        setProperty("LOADTOKEN_FAILED_MESSAGE",
                "선택된 인증서 암호가 맞지 않습니다. 암호를 다시 입력하십시오. (남은재시도회수:{$LOADTOKEN_REMAIN_LIMITNUM})");
        setProperty("LOADTOKEN_LIMIT_RESETFLAG", "true");
        setProperty("LOADTOKEN_REMAIN_LIMITNUM", "0");
        setProperty("MIN_TOKENPASS_SIZE", "8");
        setProperty("CHECK_TOKENPASS_CHARACTER", "true");

        setProperty(
                "IMPORTCERT_INVALID_SID",
                "단말기에서 입력된 주민(사업자)번호와 일치하는 인증서가 존재하지 않습니다. \n"
                        + "단말기에 주민(사업자)번호를 정확하게 입력하거나, PC에서 인증서 내보내기를 다시 시도하시기 바랍니다.");
        setProperty("IMPORTCERT_INVALID_AUTHCODE",
                "인증서 가져오기를 실패하였습니다. 인증번호를 동일하게 입력하였는지 확인하여 주십시오.");
        setProperty("IMPORTCERT_VERSION", "1.0");
        setProperty("IMPORTCERT_VERIFY_PASSWORD", "true");
        setProperty("IMPORTCERT_AUTHCODE_LENGTH", "16");

        setProperty("CMP_FORCE_ALLOW_HGPOLICY", "fales");

        setProperty("CHANGEPASSWORD_NOMATCH",
                "새로운 인증서 암호 '변경암호'와 '변경확인'값이 동일하지 않습니다");
        setProperty("CHANGEPASSWORD_NOTENOUGH",
                "변경하실 인증서 암호는 최소 8자리 이상이어야 합니다");
        setProperty("CHANGEPASSWORD_INSECURE",
                "변경하실 인증서 암호는 숫자를 제외한 문자가 하나 이상 포함되어야 합니다");
        setProperty("CHANGEPASSWORD_WRONG_ORIGIN", "기존 인증서 암호가 맞지 않습니다");
        setProperty("CHANGEPASSWORD_OK", "인증서 암호를 정상적으로 변경하였습니다");
        setProperty("CHANGEPASSWORD_ALERT",
                "기존 인증서 암호('기존암호')를 입력 후 새로운 인증서 암호를 입력하여 주십시오. '변경암호'와 '변경확인'의 값이 동일해야 합니다");

        setProperty("IMPORTCERT_SERVER_ERROR", "서버와의 통신 중 오류가 발생하였습니다.");
        setProperty("IMPORTCERT_NOCERT",
                "게시된 인증서가 없습니다. PC에서 인증서 보내기를 수행하십시오.");
        setProperty("IMPORTCERT_NOSDCARD",
                "SDCARD 를 찾을 수 없습니다. SDCARD 를 장착 후 다시 시도하여 주시기 바랍니다");
        // This stores 5 × 60 × 1000 = 300000 milliseconds as a string, because properties hold
        // only strings.
        setProperty("IMPORTCERT_BACKGROUND_TIMEOUT", ""+(5*60*1000)); //5분 

        setProperty("CHECKVID_ALERT",
                "기호 '-'를 제외한 선택된 인증서 소유 주민(사업자)등록번호를 입력하여 주십시오");
        setProperty("CHECKVID_OK", "인증서의 본인확인정보와 일치합니다");
        setProperty("CHECKVID_NOMATCH", "인증서의 본인확인정보와 일치하지 않습니다.");
        setProperty("CHECKVID_NOTSUPPORT", "해당 인증서는 본인확인이 불가합니다");

        // The import servers come as the intent extra ImportCertURLs or the system setting of
        // that name; the import reads them as IMPORTCERT_URL ('|' between URLs).
        String[] importUrls = getIntent().getStringArrayExtra("ImportCertURLs");
        // The intent extra takes precedence over the system setting. For example, {"a","b"}
        // becomes "a|b". When neither source is present, IMPORTCERT_URL is left unset.
        String importUrl = importUrls != null ? TextUtils.join("|", importUrls) : SHTTPSystemEnv.getProperty("ImportCertURLs");
        if (importUrl != null)
            setProperty(IMPORTCERT_URL, importUrl);
    }

    public void setProperty(String key, String value) {
        if (cmp == null)
            Logger.debug(TAG, "setProperty", "There not called super.onCreate()");
        // Writes straight into cmp, so it is usable only once onCreate has chosen the service.
        cmp.setProperty(key, value);
    }

    /**
     * Exposes the base Activity.onPause to onPause, so a subclass override of onPause can still
     * reach it.
     */
    protected void superPause() {
        super.onPause();
    }
}
