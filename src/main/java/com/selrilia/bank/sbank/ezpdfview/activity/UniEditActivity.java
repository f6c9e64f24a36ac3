/*
 * Hosts an electronic-document form in a FormView, fills it from XML field data, and takes it
 * through optional popup editing, a signature made outside this activity, encrypted saving and a
 * multipart upload. onCreate reads the intent extras and opens the PDF; onOpenCompleted then posts
 * HM_SHINHAN_XML so that ParsingXMLFile builds the field lists ezGlobal.VP and ezGlobal.VX off the
 * main thread. The confirm button either opens UniPopupActivity for the rewrite fields or calls
 * SignOnCallback, which prepares the signable bytes in savePDFExternalStep1 and hands them out
 * through SignOpenDelegator. The signer replies through onSignClose, after which
 * savePDFExternalStep2 commits the signature and writes the encrypted PDF and XML, and postSave
 * destroys the view and uploads. Results leave through SignJobDelegator and failures through
 * SignFailDelegator, and each of these paths then calls finish().
 */
package com.selrilia.bank.sbank.ezpdfview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.bank.sbank.ezpdfview.common.CustomAlertDialog;
import com.selrilia.bank.sbank.ezpdfview.common.CustomProgressDialog;
import com.selrilia.bank.sbank.ezpdfview.common.ResourceUtil;
import com.selrilia.bank.sbank.ezpdfview.common.SignCloseDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.SignFailDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.SignJobDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.SignOpenDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;
import com.selrilia.bank.sbank.ezpdfview.conf.ServerConfig;
import com.selrilia.bank.sbank.ezpdfview.https.HttpMultipart;
import com.selrilia.bank.sbank.ezpdfview.https.HttpProvider;
import com.selrilia.bank.sbank.ezpdfview.https.LUiController;
import com.selrilia.bank.sbank.ezpdfview.util.BizUtils;
import com.selrilia.bank.sbank.ezpdfview.util.EpsCrypt;
import com.selrilia.bank.sbank.ezpdfview.util.EpsCryptKey;
import com.selrilia.bank.sbank.ezpdfview.util.JSONUtil;
import com.selrilia.bank.sbank.ezpdfview.util.XMLUtil;
import com.selrilia.sbanking.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import pdfcore.DateText;
import pdfcore.EncryptedOutputStream;
import pdfcore.FieldTapEvent;
import pdfcore.FormEvents;
import pdfcore.FormFieldTable;
import pdfcore.FormViewEvent;
import pdfcore.LibraryBootstrap;
import pdfcore.PageModel;
import pdfcore.ResponseCallback;
import pdfcore.SaveNames;
import pdfcore.StampData;
import pdfcore.StreamUtil;
import pdfcore.TextFileWriter;
import pdfcore.ViewerConfig;

import udk.android.util.IOUtil;
import udk.ezpdfview.form.framework.conf.FormConfig;
import udk.ezpdfview.form.framework.doc.CallObject;
import udk.ezpdfview.form.framework.view.FormView;

public class UniEditActivity extends Activity implements View.OnClickListener, FormEvents.FieldTapListener, FormEvents.PageChangeListener,
		FormEvents.ZoomListener, FormEvents.SignFieldFocusListener, FormEvents.TouchListener, FormEvents.OpenFailListener,
		FormEvents.ValidationListener, FormEvents.PopupWebViewListener, FormEvents.ImageAnnotationListener,
		FormEvents.FrameRenderListener, FormEvents.PdfReadyListener, FormEvents.OpenCompleteListener,
		FormEvents.CanvasDrawListener, FormEvents.SignFieldZoomListener, FormEvents.ServerCallListener,
		SignCloseDelegator.SignOnCloseDelegator
{
	// 전송데이터 bundle에 담아서 전달
	public static String EXTRA_FIELD_FORM_NAME = "EXTRA_FIELD_FORM_NAME";
	/**
	 * Keys for the launching intent's extras. onCreate reads most of them; the three scraping-data
	 * keys are read only in ParsingXMLFile, and only when EXTRA_FIELD_IS_SCRAPING is "Y".
	 */
	public static String EXTRA_FIELD_PUBLIC_KEY = "EXTRA_FIELD_PUBLIC_KEY";
	public static String EXTRA_FIELD_EPS_SNO = "EXTRA_FIELD_EPS_SNO";
	public static String EXTRA_FIELD_VIEW_MODE = "EXTRA_FIELD_VIEW_MODE";
	public static String EXTRA_FIELD_XML = "EXTRA_FIELD_XML";
	public static String EXTRA_FIELD_DOC_CODE = "EXTRA_FIELD_DOC_CODE";
	public static String EXTRA_FIELD_BRNO = "EXTRA_FIELD_BRNO";
	public static String EXTRA_FIELD_CUST_NO = "EXTRA_FIELD_CUST_NO";
	public static String EXTRA_FIELD_HWNNO = "EXTRA_FIELD_HWNNO";
	public static String EXTRA_FIELD_PRODUCT_C = "EXTRA_FIELD_PRODUCT_C";
	public static String EXTRA_FIELD_REQ_NO = "EXTRA_FIELD_REQ_NO";
	public static String EXTRA_FIELD_USER_NAME = "EXTRA_FIELD_USER_NAME";
	public static String EXTRA_FIELD_PROC_CALLER = "EXTRA_FIELD_PROC_CALLER";
	public static String EXTRA_FIELD_PROC_SYS_G = "EXTRA_FIELD_PROC_SYS_G";
	public static String EXTRA_FIELD_IS_SCRAPING = "EXTRA_FIELD_IS_SCRAPING";
	public static String EXTRA_FILED_SCRAPING_DATA1 = "EXTRA_FILED_SCRAPING_DATA1";
	public static String EXTRA_FILED_SCRAPING_DATA2 = "EXTRA_FILED_SCRAPING_DATA2";
	public static String EXTRA_FILED_SCRAPING_DATA3 = "EXTRA_FILED_SCRAPING_DATA3";
	
	/**
	 * Passed to ViewerConfig.setTempFilePrefix in initConfiguration.
	 */
	public static String TEMPRARY_FILE_PFEFIX = "tmp_";
	public static String TEMPRARY_FILE_EXTENSION = ".tmp";
	/**
	 * Asset that readySampleFile copies from, and the form name used when the intent carries no
	 * EXTRA_FIELD_FORM_NAME.
	 */
	public static final String SAMPLE_FILE_NAME = "S01_F4.pdf";
	/**
	 * Message codes for _handler: 1 and 2 show and hide the page-call progress dialog, 4 starts
	 * XML parsing, 11 hands the prepared bytes to the signer, and 12 reapplies the fields after
	 * the popup returns.
	 */
	private static final int HM_PAGE_CHANGE_NOTI_START = 1;
	private static final int HM_PAGE_CHANGE_NOTI_END = 2;
	private static final int HM_SHINHAN_XML = 4;
	private static final int HM_SIGN_OPEN = 11;
	private static final int HM_SIGN_REFRESH = 12;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult acts on REQ_CODE_PREPARE, which
	 * openPopup uses to launch UniPopupActivity.
	 */
	private static final int REQ_CODE_CAMERA = 102;
	private static final int REQ_CODE_GALLERY = 103;
	private static final int REQ_CODE_PREPARE = 104;
	
	/** Properties */
	private Context context;
	/**
	 * Last dialog built by alert(); each call replaces it.
	 */
	private CustomAlertDialog _dlg;
	/**
	 * Progress dialog for server calls from onConnectPageInoutInfo. HM_PAGE_CHANGE_NOTI_START
	 * creates it and HM_PAGE_CHANGE_NOTI_END sets it back to null.
	 */
	private CustomProgressDialog _pd;

	private FormView formView;

	/**
	 * When true, onTouchFormViewEvent records touch points into _canvasPoints and consumes the
	 * touch.
	 */
	private boolean _drawCanvasMode = false;
	/**
	 * Working PDF path from BizUtils.preparePDF. After savePDFExternalStep or savePDFExternalStep2
	 * reaches COMPLETE, it is replaced with the saved file's path, so uploadPDF sends the saved
	 * file.
	 */
	private String _pdfPath = null;
	
	// 전자서명 관련 변수
	private byte[] original;
	/**
	 * original holds the bytes that savePDFExternalStep1 reads from prepareSignature and sends to
	 * the signer. original_sign holds the returned signature, Base64-decoded when possible, and is
	 * given to commitSignature in savePDFExternalStep2. A non-empty original_sign makes
	 * onCancelPressed end the signing instead of asking the user to cancel.
	 */
	private byte[] original_sign;

	/**
	 * Set when a pen field is tapped, so that the next onZoomChanged shows _layoutSignTool;
	 * cleared there.
	 */
	private boolean _isClickSign = false;
	/**
	 * Form data read from the view once by importPDFtoXML; every later XMLUtil.ObjectToPDF call is
	 * given this same text.
	 */
	private String originXML = null;
	
	private LinearLayout form_layout_sign;
	private LinearLayout _layoutSaveTool;
	private LinearLayout _layoutSignTool;
	private ImageButton form_btn_left, form_btn_right;
	private TextView form_text_page;
	private Button btn_sign_ok;
	
	/**
	 * Built from PUBLIC_KEY in makeEncKey. It encrypts the two fresh keys, and the first element
	 * of the result becomes pkiEncData, which uploadPDF sends as pki_enc_data.
	 */
	private PublicKey publicKey = null;
	private String pkiEncData = "";

	/**
	 * Key pairs from EpsCrypt.generateKey, made anew on each save in methodGetOutputStreamForSave.
	 * Their second parts key the EncryptedOutputStream for the PDF and are stored in ServerConfig.
	 */
	Pair<byte[], String> cryptKey1 = null;
	Pair<byte[], String> cryptKey2 = null;
	
	/**
	 * Base64 public key text from the intent; onCreate falls back to a built-in key when the extra
	 * is missing or empty.
	 */
	private String PUBLIC_KEY = "";
	private String EPS_SNO = "";
	/**
	 * "Y" selects scraping mode: scraping JSON is loaded before parsing, initUI saves and uploads
	 * at once through SignJobNeedless, and uploadPDF leaves out the certificate fields. Any other
	 * value, including null, takes the normal signing path.
	 */
	private String SLD_IS_SCRAPING = "N";
	
	private String EPS_DOC_CODE = "";
	private String EPS_BRNO = "";
	private String EPS_CUST_NO = "";
	private String EPS_HWNNO = "";
	private String EPS_PRODUCT_C = "";
	private String EPS_REQ_NO = "";
	
	private String EPS_PROC_CALLER = "";
	private String EPS_PROC_SYS_G = "";
	
	private String macAddress = null;
	
	/**
	 * Optional "sld_hashmap" extra, null when absent; passed to each XMLUtil call.
	 */
	HashMap<String, String> paramHashMap = null;

	/**
	 * Set when the popup is started and flipped back when the popup returns without RESULT_OK.
	 * True therefore means the popup has completed, and the next button press goes straight to
	 * signing.
	 */
	private boolean isSignOpen = false;
	
	long timeX1 = System.currentTimeMillis();
	long timeX2 = System.currentTimeMillis();
	/**
	 * Dialog shown by StartXMLParsing; ParsingXMLFile.onPostExecute dismisses it if one was
	 * created.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * 1-based page number shown in form_text_page. form_max_page comes from the "sld_last_page"
	 * field in initUI and stays 0 until then.
	 */
	private int form_current_page = 1;
	private int form_max_page = 0;
	/**
	 * Becomes true the first time the last page is shown and stays true, so moving back to earlier
	 * pages keeps the confirm button enabled.
	 */
	private boolean isReadySign = false;
	private boolean isDoingSign = false;
	/**
	 * While false, every rendered frame calls initControl(true). It becomes true once the signable
	 * bytes are prepared, which stops those refreshes.
	 */
	private boolean isReadyControl = false;
	
	private boolean isPopupOpen = false;
	/**
	 * Certificate details from onSignClose, keyed by Korean labels; uploadPDF copies selected
	 * entries into the upload form.
	 */
	private HashMap<String,String> certifiateHashMap = new HashMap<String, String>();
	
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from worker
	 * threads, and delayed messages, are handled on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler _handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HM_PAGE_CHANGE_NOTI_START:
					// The notification text from the CallObject becomes the dialog message.
					String message = (String) msg.obj;
					_pd = new CustomProgressDialog(context);
					_pd.setTitle(null);
					_pd.setMessage(message);
					_pd.setIndeterminate(true);
					_pd.setCancelable(false);
					_pd.setOnCancelListener(null);
					_pd.show();
					break;
				case HM_PAGE_CHANGE_NOTI_END:
					// Dismisses only if the dialog is still showing; _pd is set to null either
					// way, so the next start creates a new dialog.
					if (_pd != null && _pd.isShowing()) {
						_pd.dismiss();
					}
					_pd = null;
					break;
				case HM_SHINHAN_XML:
					StartXMLParsing();
					break;
				case HM_SIGN_OPEN:
					UniSignOpen();
					break;
				case HM_SIGN_REFRESH:
					UniSignRefresh();
					break;
				default:
					break;
			}
		}
	};

	/*
	 * 인증서 팝업이 동작된 후 전자서명을 위한 기능 수행
	 */
	private void UniSignRefresh() {
		// Runs after the popup returns RESULT_OK. The button label switches to the signing label,
		// and importXMLtoPDF merges the fields edited in the popup back into the form.
		isPopupOpen = true;
		btn_sign_ok.setText("전자서명");
		btn_sign_ok.setVisibility(View.GONE);
		btn_sign_ok.setVisibility(View.VISIBLE);
		importXMLtoPDF();
	}
	
	/*
	 * 전자서명 함수
	 */
	private void UniSignOpen() {
		// Hides the signing bar before handing off, so it cannot be pressed while the outside
		// signer runs.
		form_layout_sign.setVisibility(View.GONE);
		if (SignOpenDelegator.getInstance().getSignOnOpenDelegator() != null)
		{
			// Passes the bytes prepared by savePDFExternalStep1. If no open delegator is
			// registered nothing happens here, and the flow waits for onSignClose.
			SignOpenDelegator.getInstance().getSignOnOpenDelegator().onSignOpen(original);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The pdfcore library is initialized, loaded and verified before any viewer configuration
		// or FormView use.
		LibraryBootstrap.initialize();
		LibraryBootstrap.load();
		LibraryBootstrap.initialize();
		LibraryBootstrap.verify();
		
		// Viewer configuration is applied before the layout that holds the form view is inflated.
		initConfiguration();
		
		// 뷰 생성
		setContentView(ResourceUtil.getResID(this, "layout", "uni_edit_activity"));
		
		// Kept for the dialogs, tasks and helpers that need the activity as a Context.
		context = this;
		
		form_layout_sign = (LinearLayout)findViewById(ResourceUtil.getResID(this, "id", "form_layout_sign"));
		
		form_text_page = (TextView)findViewById(ResourceUtil.getResID(this, "id", "form_text_page"));
		form_btn_left = (ImageButton)findViewById(ResourceUtil.getResID(this, "id", "form_btn_left"));
		form_btn_right = (ImageButton)findViewById(ResourceUtil.getResID(this, "id", "form_btn_right"));
		btn_sign_ok = (Button)findViewById(ResourceUtil.getResID(this, "id", "btn_sign_ok"));
		
		// Starts disabled. Only initControl called with isClickEvent true can enable it, and only
		// once the last page has been reached.
		btn_sign_ok.setEnabled(false);
		btn_sign_ok.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "common_btn_basic_select_03"));
		
		// With no form name the bundled sample is copied into place and used; otherwise the named
		// form path is prepared and its test file info is recorded.
		String filename = getIntent().getStringExtra(EXTRA_FIELD_FORM_NAME);
		if (filename == null || filename.equals(""))
		{
			filename = SAMPLE_FILE_NAME;
			initPDF();
		}
		else
		{
			readySampleFile(filename);
			setTestFileInfo(filename);
		}
		
		PUBLIC_KEY = getIntent().getStringExtra(EXTRA_FIELD_PUBLIC_KEY);
		if (PUBLIC_KEY == null || PUBLIC_KEY.equals(""))
		{
			PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnMgJGY4RCSFpYTRH/FYik5m03wlEui0rtfvrCJkzFX9UTE7soNKQXQKNvHnv3jy/UyMA4O/t5sIy1Q1cWfycnL6nYZFGY5lJkaT7IiL5xC5v+RaWL1YTSc6K7FLhywjedUQp8CUpMgnWaHtWEtNli7uOscpSDBVHUNp3lGkLJjICY6z9c3J5x0HlKQgvbMkjh/U1cc2FrTfjpk1aukKl7KGPfJNg2Yp/d9WZBhEwWUKMA5UwG9ugJO5Bro3BfVYYxDIlAPDWRw7tSwVrWWlsZPzOqrqutWq+AtKVdR5nKhF0zSO0o4FxfRL68wbrPYrQqLqYdonsIdDPD+bM6dXukQIDAQAB";
		}
		
		ezGlobal.SLD_USER_NAME = getIntent().getStringExtra(EXTRA_FIELD_USER_NAME);
		
		// When missing or empty, this becomes a fixed run of zeros, which uploadPDF then sends as
		// eps_sno.
		EPS_SNO = getIntent().getStringExtra(EXTRA_FIELD_EPS_SNO);
		if (EPS_SNO == null || EPS_SNO.equals(""))
		{
			EPS_SNO = "000000000000000000000000000000";
		}
		
		EPS_DOC_CODE = getIntent().getStringExtra(EXTRA_FIELD_DOC_CODE);
		EPS_BRNO = getIntent().getStringExtra(EXTRA_FIELD_BRNO);
		EPS_CUST_NO = getIntent().getStringExtra(EXTRA_FIELD_CUST_NO);
		EPS_HWNNO = getIntent().getStringExtra(EXTRA_FIELD_HWNNO);
		EPS_PRODUCT_C = getIntent().getStringExtra(EXTRA_FIELD_PRODUCT_C);
		EPS_REQ_NO = getIntent().getStringExtra(EXTRA_FIELD_REQ_NO);
		ezGlobal.EPS_USER_NAME= getIntent().getStringExtra(EXTRA_FIELD_USER_NAME);
		EPS_PROC_CALLER = getIntent().getStringExtra(EXTRA_FIELD_PROC_CALLER);
		EPS_PROC_SYS_G = getIntent().getStringExtra(EXTRA_FIELD_PROC_SYS_G);
		SLD_IS_SCRAPING = getIntent().getStringExtra(EXTRA_FIELD_IS_SCRAPING);
		
		// View mode defaults to "1". Later code compares it with ezGlobal.VIEW_MODE_SIGN and
		// VIEW_MODE_NONE to choose the parsing path and the cancel behaviour.
		ezGlobal.SLD_VIEW_MODE = getIntent().getStringExtra(EXTRA_FIELD_VIEW_MODE);
		if (ezGlobal.SLD_VIEW_MODE == null || ezGlobal.SLD_VIEW_MODE.equals(""))
		{
			ezGlobal.SLD_VIEW_MODE = "1";
		}
		
		/*
		 * 부가 메타데이터를 위한 HashMap
		 */
		if(getIntent().getSerializableExtra("sld_hashmap") != null)
		{
			// Unchecked cast: the extra must be a HashMap<String, String>, otherwise a
			// ClassCastException ends onCreate.
			paramHashMap = (HashMap<String, String>)getIntent().getSerializableExtra("sld_hashmap");
		}
		
		// Checked on the original name before preparePDF turns it into a path; the result is
		// passed on to formView.openPDF.
		boolean pdfMode = FormView.isValidPath(filename);
		
		// If no file exists at the prepared path, the view is never opened; the user is alerted,
		// and on OK SignFailCallback reports code 4003 and finishes.
		_pdfPath = BizUtils.preparePDF(this, filename);
		File pdfFile = new File(_pdfPath);
		if (pdfFile.exists())
		{
			initView();
			timeX1 = System.currentTimeMillis();
			openPDF(pdfMode);
		}
		else
		{
			alertNoti("파일이 존재하지 않습니다.", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SignFailCallback(ezGlobal.ERROR_CODE_4003, ezGlobal.ERROR_MESG_4003);
				}
			});
		}
		// Registers this activity to receive onSignClose. This runs last, whether or not the file
		// existed.
		SignCloseDelegator.getInstance().setSignOnCloseDelegator(this);
	}
	
	/** 라이브러리 initialize */
	private void initConfiguration() {
		// Sets the pdfcore viewer defaults in a fixed order; the locale is "ko" and temporary
		// files use TEMPRARY_FILE_PFEFIX.
		ViewerConfig.configureDefaults();
		ViewerConfig.configurePageSize();
		ViewerConfig.configureFonts();
		ViewerConfig.configureRendering();
		ViewerConfig.configureZoom();
		ViewerConfig.configurePaging();
		ViewerConfig.configureCache();
		ViewerConfig.configureForms();
		ViewerConfig.setLocale("ko");
		ViewerConfig.configureAnnotations();
		ViewerConfig.configureSignature();
		ViewerConfig.configureSaving();
		ViewerConfig.configureSecurity();
		ViewerConfig.configureToolbar();
		ViewerConfig.configureInput();
		ViewerConfig.setTempFilePrefix(TEMPRARY_FILE_PFEFIX);
		ViewerConfig.configureLoading();
		ViewerConfig.configureOutput();
	}
	
	/**
	 * Sent from the worker thread in ParsingXMLFile, so initUI runs on the UI thread after the
	 * field lists are built. pageHandler does the same for initControl after page changes.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			initUI();
		}
	};
	
	@SuppressLint("HandlerLeak")
	final Handler pageHandler = new Handler() {
		public void handleMessage(Message msg) {
			initControl(true);
		}
	};
	
	/**
	 * Sets up the signing bar from VP. "sld_elec_sign" picks the button label (default "Y"), and
	 * "sld_last_page" sets form_max_page. When VX is non-empty the label asks for key-content
	 * input first, matching openPopup's choice to show the popup.
	 */
	private void initUI() {
		String electronicSign = "Y";	// 전자서명 유무
		for (int x = 0; x < ezGlobal.VP.size(); x++) {
			if (ezGlobal.VP.get(x).getElementname().equals("sld_elec_sign")) {
				electronicSign = ezGlobal.VP.get(x).getValue();
				break;
			}
		}
		
		for (int x = 0; x < ezGlobal.VP.size(); x++) {
			if (ezGlobal.VP.get(x).getElementname().equals("sld_last_page")) {
				// Integer.parseInt throws on a non-numeric value; if the field is absent,
				// form_max_page stays 0.
				form_max_page = Integer.parseInt(ezGlobal.VP.get(x).getValue());
				break;
			}
		}
		
		form_layout_sign.setVisibility(View.VISIBLE);
		// Three labels: "Y" with rewrite fields, "Y" without them, and any other value, which
		// shows a plain confirm label.
		if (electronicSign.equals("Y"))
		{
			if (ezGlobal.VX.size() > 0)
			{
				btn_sign_ok.setText("주요내용 입력");
			}
			else
			{
				btn_sign_ok.setText("전자서명");
			}
		}
		else
		{
			btn_sign_ok.setText("확인");
		}
		
		// In scraping mode the document is saved without a signature and uploaded straight away,
		// without waiting for the user.
		if("Y".equals(SLD_IS_SCRAPING))
		{
			SignJobNeedless();
		}
		
		// With isClickEvent false, only backgrounds and icons are repainted; the enabled state
		// stays as onCreate set it.
		initControl(false);
	}
	
	/**
	 * Refreshes the confirm button and the page arrows from form_current_page and form_max_page.
	 * Example with 3 pages: on page 2, before page 3 was ever shown, the button is grey and, for
	 * click events, disabled; on page 3 isReadySign becomes true and the button turns filled and
	 * enabled; back on page 2 it stays enabled.
	 */
	private void initControl(boolean isClickEvent)
	{
		if (form_current_page == form_max_page)
		{
			isReadySign = true;
			
			// The enabled state changes only on click-driven refreshes; the first setup from
			// initUI changes only the background.
			if (isClickEvent)
				btn_sign_ok.setEnabled(true);
			
			btn_sign_ok.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "common_btn_bottom_fill"));
		}
		else
		{
			if (!isReadySign)
			{
				if (isClickEvent)
					btn_sign_ok.setEnabled(false);
				
				btn_sign_ok.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "common_btn_basic_select_03"));
			}
			else
			{
				if (isClickEvent)
					btn_sign_ok.setEnabled(true);
				
				btn_sign_ok.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "common_btn_bottom_fill"));
			}
		}
		
		form_btn_left.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "ic_left"));
		form_btn_right.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "ic_right"));
		
		// Both arrows are first reset to their active icons, then the disabled icon is applied at
		// the ends; a one-page form disables both.
		if (form_max_page == 1)
		{
			form_btn_left.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "ic_left_disable"));
			form_btn_right.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "ic_right_disable"));
		}
		else
		{
			if (form_current_page == 1)
				form_btn_left.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "ic_left_disable"));
			else if (form_current_page == form_max_page)
				form_btn_right.setBackgroundResource(ResourceUtil.getResID(this, "drawable", "ic_right_disable"));
		}

		// Shows current over total, for example "2/3".
		form_text_page.setText(form_current_page + "/" + form_max_page);
	}
	
	/**
	 * Binds the FormView and makes this activity the open, field, page, draw, touch and
	 * server-call listener on the shared FormEvents instance, creating that instance if none
	 * exists yet.
	 */
	private void initView() {
		formView = (FormView) findViewById(ResourceUtil.getResID(this, "id", "formview"));
		formView.setLoadingAnimation((AnimationDrawable) getResources().getDrawable(ResourceUtil.getResID(this, "anim", "loading")));
		
		if (FormEvents.instance == null) {
			FormEvents.instance = new FormEvents();
		}
		
		FormEvents.instance.openListener = this;
		FormEvents.instance.fieldListener = this;
		FormEvents.instance.pageListener = this;
		FormEvents.instance.drawListener = this;
		FormEvents.instance.touchListener = this;
		FormEvents.instance.serverCallListener = this;
	}
	
	/**
	 * Common failure exit: shows the code and message in a Toast, forwards them to the fail
	 * delegator if one is set, and finishes the activity.
	 */
	private void SignFailCallback(String code, String message)
	{
		Toast.makeText(this, "[" + code + "] " + message, Toast.LENGTH_SHORT).show();
		
		if(SignFailDelegator.getInstance().getSignJobFailDelegator() != null)
		{
			SignFailDelegator.getInstance().getSignJobFailDelegator().onJobFail(code, message);
		}
		this.finish();
	}
	
	/**
	 * Builds the field lists in the background. It clears VP and VX, loads scraping data when
	 * enabled, caches the form XML, converts it, then copies each rewrite field from VP into VX.
	 * Rewrite fields of type "26" with an empty value stay out of VX. Any exception reports error
	 * 4001 on the UI thread and finishes.
	 */
	class ParsingXMLFile extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Cleared first because VP and VX are static members of ezGlobal and would otherwise
			// keep entries from an earlier document.
			ezGlobal.VP.clear();
			ezGlobal.VX.clear();

			try {
				// Only "Y" loads the three scraping extras; each one is skipped when missing or
				// empty.
				if (SLD_IS_SCRAPING != null && !SLD_IS_SCRAPING.equals("") && SLD_IS_SCRAPING.equals("Y"))
				{
					String extra = getIntent().getStringExtra(EXTRA_FILED_SCRAPING_DATA1);
					if (extra != null && !extra.equals("")) JSONUtil.setScraping3(extra);
					
					extra = getIntent().getStringExtra(EXTRA_FILED_SCRAPING_DATA2);
					if (extra != null && !extra.equals("")) JSONUtil.setScraping4(extra);
					
					extra = getIntent().getStringExtra(EXTRA_FILED_SCRAPING_DATA3);
					if (extra != null && !extra.equals("")) JSONUtil.setScraping5(extra);
				}
				
				
				// Reads the form data only while originXML is still null, so running this again
				// keeps the first snapshot.
				importPDFtoXML();
				// Converts originXML, together with paramHashMap and ezGlobal.JsonMap, into the
				// field entries that are scanned below.
				XMLUtil.XMLtoObject(originXML, paramHashMap, false, ezGlobal.JsonMap);
				for (int i = 0; i < ezGlobal.VP.size(); i++) {
					if (ezGlobal.VP.get(i).getRewrite().equals("Y")) {
						// Example: a rewrite field of type "26" with value "" is skipped, while
						// one with value "A" is kept; rewrite fields of other types are kept even
						// when empty.
						if (ezGlobal.VP.get(i).getType().equals("26")) {
							if (ezGlobal.VP.get(i).getValue() == null || ezGlobal.VP.get(i).getValue().equals("")) {
								continue;
							}
						}
						ezGlobal.VX.add(ezGlobal.VP.get(i));
					}
				}
				
				// Values are applied to the view here with the flags true/false; importXMLtoPDF
				// and reImportXMLtoPDF later reapply them with other flag pairs.
				String xml_form = XMLUtil.ObjectToPDF(originXML, paramHashMap, true, false);
				formView.applyFieldValue(xml_form);
				
				// In signing mode the signing bar is set up on the main thread through handler; in
				// other modes the field values are applied directly.
				if (ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN))
				{
					// A short-lived thread only sends a message; handler then runs initUI on the
					// UI thread.
					new Thread() {
						public void run() {
							Message msg = handler.obtainMessage();
							handler.sendMessage(msg);
						}
					}.start();
				}
				else
				{
					importXMLtoPDF();
				}

			} catch (Exception e) {
				// Failure is sent to the UI thread because SignFailCallback shows a Toast and
				// finishes the activity.
				runOnUiThread(new Runnable() {
					public void run() {
						SignFailCallback(ezGlobal.ERROR_CODE_4001, ezGlobal.ERROR_MESG_4001);
					}
				});
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground returns, whether parsing succeeded or
			// failed.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
	
	/**
	 * Triggered by HM_SHINHAN_XML. Shows a non-cancelable progress dialog when LUiController
	 * supplies one, then starts ParsingXMLFile.
	 */
	private void StartXMLParsing() {
		progressDialog = new LUiController().getProgress(this);
		if (progressDialog != null) {
			progressDialog.setTitle("전자문서 생성");
			progressDialog.setMessage("전자문서를 생성하고 있습니다. 잠시만 기다려주세요.");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		ParsingXMLFile task = new ParsingXMLFile();
		task.execute();
	}

	/**
	 * Reapplies the field values with the flag pair false/true; called in the background just
	 * before flattening in savePDFExternalStep1. The local originXML shadows the field, which
	 * stays unchanged.
	 */
	private void reImportXMLtoPDF()
	{
		String originXML = XMLUtil.ObjectToPDF(this.originXML, paramHashMap, false, true);
		formView.applyFieldValue(originXML);
	}
	
	/**
	 * Merges VX back into VP by element name: each VP entry whose name matches a VX entry is
	 * replaced by that object, so edits made in the popup reach VP. Example: if VX holds "addr"
	 * and VP holds "name" and "addr", only the "addr" slot is replaced. The XML is then rebuilt,
	 * with a last flag of false in signing mode and true otherwise, and applied to the view.
	 */
	private void importXMLtoPDF()
	{
		if (ezGlobal.VX != null && ezGlobal.VX.size() > 0)
		{
			for (int i = 0; i < ezGlobal.VX.size(); i++)
			{
				for (int j = 0; j < ezGlobal.VP.size(); j++)
				{
					if (ezGlobal.VX.get(i).getElementname().equals(ezGlobal.VP.get(j).getElementname())) {
						ezGlobal.VP.set(j, ezGlobal.VX.get(i));
					}
				}
			}

			String originXML = null;
			if (ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN))
				originXML = XMLUtil.ObjectToPDF(this.originXML, paramHashMap, false, false);
			else
				originXML = XMLUtil.ObjectToPDF(this.originXML, paramHashMap, false, true);
			
			formView.applyFieldValue(originXML);
		}
		else
		{
			String originXML = null;
			if (ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN))
				originXML = XMLUtil.ObjectToPDF(this.originXML, paramHashMap, false, false);
			else
				originXML = XMLUtil.ObjectToPDF(this.originXML, paramHashMap, false, true);
			
			formView.applyFieldValue(originXML);
		}
	}
	
	/**
	 * Takes a snapshot of the form's data on first use; later calls keep that first value.
	 */
	private void importPDFtoXML() {
		if (originXML == null)
		{
			originXML = formView.getFormData();
		}
	}
	
	/**
	 * Uploads the saved PDF as multipart, with identifiers from the intent, the encrypted key data
	 * and, outside scraping mode, certificate details. Returns without doing anything if the file
	 * is missing. The server reply goes to SignJobCallback, which forwards it and finishes.
	 */
	private void uploadPDF()
	{
		File file = new File(_pdfPath);
		if (!file.exists())
		{
			return;
		}
		macAddress = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		if (TextUtils.isEmpty(macAddress))
		{
			macAddress = "0.0.0.0";
		}
		
		// 파일 업로드
		HttpMultipart multi = new HttpMultipart(this)
		{
			// The server result goes to the complete delegator, and then the activity finishes.
			@Override
			protected void ResultData(String filename, String rcode, String rdata, String JsonText) {
				SignJobCallback(rcode, rdata, JsonText);
			}
		};
		
		multi.setPdfURL(_pdfPath);
		multi.setPdfValue("upload_filename");
		multi.addData("mac_address", macAddress);
		multi.addData("upload_filepath", _pdfPath);
		multi.addData("upload_filename", file.getName());
		multi.addData("pki_enc_data", pkiEncData);
		multi.addData("eps_sno", EPS_SNO);
		multi.addData("sld_doc_code", EPS_DOC_CODE);
		multi.addData("sld_brno", EPS_BRNO);
		multi.addData("sld_cust_no", EPS_CUST_NO);
		multi.addData("sld_hwnno", EPS_HWNNO);
		multi.addData("sld_product_c", EPS_PRODUCT_C);
		multi.addData("sld_req_no", EPS_REQ_NO);
		multi.addData("sld_user_name", ezGlobal.EPS_USER_NAME);
		multi.addData("sld_proc_caller",EPS_PROC_CALLER);
		multi.addData("sld_proc_sys_g",EPS_PROC_SYS_G);
		multi.addData("sld_server", ezGlobal.SLD_SERVER);

		// 스크래핑 아닐경우에만 서버로 추가 전송
		if(!"Y".equals(SLD_IS_SCRAPING))
		{
			SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String SignDate;
			try
			{
				// The "서명시간" entry is read as seconds and multiplied by 1000 for Date; for example
				// "90" becomes 90000 ms. A missing or non-numeric entry throws
				// NumberFormatException, and the current time is used instead.
				SignDate = formatter.format(new Date(Long.parseLong(certifiateHashMap.get("서명시간")) * 1000));
			} catch (Exception e1)
			{
				e1.printStackTrace();
				SignDate = formatter.format(new Date(System.currentTimeMillis()));
			}
			multi.addData("SignDate",SignDate );
			multi.addData("IssuerName",certifiateHashMap.get("발급자DN정보"));
			multi.addData("VersionNumber",certifiateHashMap.get("버전"));
			multi.addData("SerialNumber",certifiateHashMap.get("일련번호"));
			multi.addData("SignatureAlgorithm",certifiateHashMap.get("서명알고리즘"));
			multi.addData("Issuer",certifiateHashMap.get("발급자"));
			multi.addData("ValidFrom",certifiateHashMap.get("유효기간시작"));
			multi.addData("ValidTo",certifiateHashMap.get("유효기간끝"));
			multi.addData("Subject",certifiateHashMap.get("발급대상"));
			multi.addData("PublicKey",certifiateHashMap.get("공개키"));
		}
		
		// Starts the request to ServerConfig.SINF9012A with a progress title and message; the
		// result arrives in ResultData.
		multi.StartGetJSON("전자문서 전송", "전자문서를 전송하고 있습니다. 잠시만 기다려주세요.",ServerConfig.SINF9012A, "전자문서 전송");
	}
	
	/**
	 * Generates two fresh key pairs and encrypts both with the key decoded from PUBLIC_KEY; only
	 * the first encrypted string is kept, as pkiEncData. This runs during each save, before
	 * uploadPDF reads pkiEncData.
	 */
	private void makeEncKey()
	{
		cryptKey1 = EpsCrypt.generateKey();
		cryptKey2 = EpsCrypt.generateKey();
		publicKey = EpsCrypt.generetBase64PublicKey(PUBLIC_KEY);
		
		EpsCryptKey epsCryptKey = new EpsCryptKey();
		epsCryptKey.mKey1 = cryptKey1;
		epsCryptKey.mKey2 = cryptKey2;
		
		
		pkiEncData = EpsCrypt.encryptFormKey(publicKey, epsCryptKey)[0];
	}
	
	/**
	 * The form XML path is the PDF path with a trailing "pdf" segment replaced, so "/a/form.pdf"
	 * becomes "/a/form.xml". A failed open alerts the user and then reports error 4002.
	 */
	private void openPDF(boolean pdfMode) {
		// Open PDF.. and Open Form Xml
		if (formView != null && !formView.openPDF(_pdfPath, _pdfPath.replaceAll(".pdf$", ".xml"), pdfMode)) {
			alertNoti("잘못된 파일입니다.", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SignFailCallback(ezGlobal.ERROR_CODE_4002, ezGlobal.ERROR_MESG_4002);
				}
			});
		}
	}

	/**
	 * Starts signing once the popup is done or not needed. Forms whose "sld_elec_sign" is "N" are
	 * saved unsigned through SignJobNeedless. Otherwise savePDFExternalStep1 prepares the signable
	 * bytes, and on success HM_SIGN_OPEN is sent after 500 ms.
	 */
	private void SignOnCallback()
	{
		String electronicSign = "Y"; // 전자서명 유무
		for (int x = 0; x < ezGlobal.VP.size(); x++)
		{
			if (ezGlobal.VP.get(x).getElementname().equals("sld_elec_sign"))
			{
				electronicSign = ezGlobal.VP.get(x).getValue();
				break;
			}
		}
		
		// 전자서명을 요청하지 않는 서식
		if(electronicSign.equals("N"))
		{
			SignJobNeedless();
			return;
		}
		
		// The save runs only when findNextPendingPage returns true; otherwise the press has no
		// further effect.
		formView.removeAnnotationOnPage();
		if(formView.findNextPendingPage())
		{
			System.gc();
			savePDFExternalStep1(new Runnable() {
				public void run()
				{
					// isDoingSign flips on each successful preparation; isReadyControl stops
					// onFrameRendered from calling initControl.
					isDoingSign = !isDoingSign;
					isReadyControl = true;
					_handler.sendEmptyMessageDelayed(HM_SIGN_OPEN, 500);
				}
			}, null);
		}
	}
	
	/**
	 * With flag true, temp files are deleted and the activity finishes at once. With false,
	 * removePDFView first destroys the FormView and does the same in its callback, which runs only
	 * if the view exists and is ready to destroy.
	 */
	private void exitPDF(boolean flag)
	{
		form_layout_sign.setVisibility(View.GONE);
		if(flag)
		{
			BizUtils.deleteTempFiles(context);
			finish();
		}
		else
			removePDFView(new Runnable()
			{
				public void run()
				{
					BizUtils.deleteTempFiles(context);
					finish();
				}
			});
	}

	/**
	 * Shared by the back key and the cancel button. View mode NONE exits at once; once a signature
	 * has arrived, signing is ended; otherwise the user must confirm before exiting.
	 */
	private void onCancelPressed()
	{
		if (ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_NONE))
		{
			exitPDF(true);
		}
		else
		{
			if (original_sign != null && original_sign.length > 0)
			{
				onSignFinish();
			}
			else
			{
				CustomAlertDialog dialog = new CustomAlertDialog(context);
				dialog.setMessage("문서 작성이 완료되지 않았습니다. 문서 작성을 취소 하시겠습니까?");
				dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						exitPDF(true);
					}
				});
				dialog.setNegativeButton(android.R.string.cancel, null);
				dialog.show();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		onCancelPressed();
	}

	/**
	 * Moves the view and the counter together and clamps the counter to 1..form_max_page. Example
	 * with 3 pages: on page 3, next calls moveToNextPage and the counter goes to 4, then back to
	 * 3; on page 1, previous goes to 0, then back to 1.
	 */
	private void setPageInfo(boolean isNext)
	{
		if (isNext)
		{
			formView.moveToNextPage();
			form_current_page++;
			if (form_current_page > form_max_page)
			{
				form_current_page = form_max_page;
			}
		}
		else
		{
			formView.moveToPreviousPage();
			form_current_page--;
			if (form_current_page <= 0)
			{
				form_current_page = 1;
			}
		}
		// Refreshes with isClickEvent true, so the button's enabled state follows the new page.
		initControl(true);
	}

	/**
	 * Looks up the FormView again on every click. Ids are resolved by name through ResourceUtil,
	 * and the chain of comparisons picks the action.
	 */
	@Override
	public void onClick(View v)
	{
		formView = (FormView) findViewById(ResourceUtil.getResID(this, "id", "formview"));
		
		if (v.getId() == ResourceUtil.getResID(this, "id", "btn_sign_ok")) {
			openPopup();
		} else if (v.getId() == ResourceUtil.getResID(this, "id", "btn_uni_cancel")) {
			onCancelPressed();
		} else if (v.getId() == ResourceUtil.getResID(this, "id", "btn_uni_plus")) {
			// Each zoom step adds or removes 2.0, and zooming out never goes below formView.zoom.
			// Example: at 2.5 with a floor of 1.0, zooming out gives 0.5, which is raised to 1.0.
			float zoom = (float) (formView.getCurrentZoom() + 2.0);
			formView.setZoom(zoom);
		} else if (v.getId() == ResourceUtil.getResID(this, "id", "btn_uni_minus")) {
			float zoom = (float) (formView.getCurrentZoom() - 2.0);
			if (zoom < formView.zoom)
			{
				zoom = formView.zoom;
			}
			formView.setZoom(zoom);
		} else if(v.getId() == ResourceUtil.getResID(this, "id", "form_btn_left")) {
			setPageInfo(false);
		} else if(v.getId() == ResourceUtil.getResID(this, "id", "form_btn_right")) {
			setPageInfo(true);
		}
	}
	
	/**
	 * The first press with rewrite fields opens UniPopupActivity and sets isSignOpen. Without
	 * rewrite fields, or once the popup has completed, a press goes straight to SignOnCallback.
	 */
	private void openPopup()
	{
		if (!isSignOpen)
		{
			if (ezGlobal.VX.size() > 0)
			{
				startActivityForResult(new Intent(context, UniPopupActivity.class), REQ_CODE_PREPARE);
				isSignOpen = !isSignOpen;
			}
			else
			{
				SignOnCallback();
			}
		}
		else
		{
			SignOnCallback();
		}
	}
	
	/**
	 * Only REQ_CODE_PREPARE is handled. RESULT_OK schedules HM_SIGN_REFRESH after 10 ms to merge
	 * the popup's edits; any other result resets isSignOpen, so the next press reopens the popup.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			case REQ_CODE_PREPARE:
				if (resultCode == RESULT_OK) {
					_handler.sendEmptyMessageDelayed(HM_SIGN_REFRESH, 10);
				}
				else {
					isSignOpen = !isSignOpen;
				}
				break;
			default:
				break;
		}
		
	}
	
	private void alertNoti(String message) {
		alert(getString(R.string.alert_noti), message, null);
	}
	
	private void alertNoti(String message, DialogInterface.OnClickListener onClickListener) {
		alert(getString(R.string.alert_noti), message, onClickListener);
	}

	/**
	 * Posts to the UI thread, so it can be called from background tasks; the listener runs on OK
	 * and may be null.
	 */
	private void alert(final String title, final String message, final DialogInterface.OnClickListener onClickListener) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				_dlg = new CustomAlertDialog(context);
				_dlg.setTitle(title);
				_dlg.setMessage(message);
				_dlg.setPositiveButton(android.R.string.ok, onClickListener);
				_dlg.show();
			}
		});
	}
	
	/**
	 * Full save with no outside signature, used by SignJobNeedless: flatten, render pages, prepare
	 * a stamped signature, commit with a fixed signer, then write the encrypted PDF and XML. Each
	 * failed step returns its own Save code, which picks the Toast suffix, and every failure ends
	 * in SignFailCallback with 3001. On success the view is hidden, _pdfPath is pointed at the
	 * saved file, and onSuccess runs.
	 */
	private void savePDFExternalStep(final Runnable onSuccess, final Runnable onFailure)
	{
		// The form is hidden while the background steps change it, and shown again on failure.
		formView.setVisibility(View.INVISIBLE);
		new AsyncTask<Void, String, FormConfig.Save>() {
			ProgressDialog pd;
			
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(context, null, "전자문서 저장을 시작합니다.", true, false, null);
			}

			@Override
			protected FormConfig.Save doInBackground(Void... params) {
				publishProgress("페이지 저장을 시작합니다.");
				publishProgress("페이지 저장 중입니다.");
				// The flatten callback writes the form data to the XML beside the PDF; a false
				// return stops the save with FLATTEN.
				if (!formView.flattenForm(new FormEvents.FlattenCallback() {
					@Override
					public boolean onFlatten(String formData) {
						return methodFlatten(formData);
					}
				}))
				{
					return FormConfig.Save.FLATTEN;
				}

				publishProgress("페이지 정리를 시작합니다.");
				if (!formView.renderPagesToPdf())
				{
					return FormConfig.Save.OVERLAY;
				}
				
				publishProgress("직인을 준비중입니다.");
				// The timestamp bitmap carrying the current date is built here, on the background
				// thread.
				StampData stampData = methodGetStampData(true);
				
				if (formView.prepareSignature(stampData) == null)
				{
					return FormConfig.Save.TIMESTAMP;
				}

				publishProgress("직인을 추가중입니다.");
				// This signer ignores the data stream and returns the bytes of the string "sign".
				if (!formView.commitSignature(new StampData.Signer() {
					@Override
					public byte[] sign(InputStream dataStream) {
						return "sign".getBytes();
					}
				}))
				{
					return FormConfig.Save.TIMESTAMP;
				}

				publishProgress("파일 저장(암호화) 중입니다.");
				// methodGetOutputStreamForSave creates the encrypted target with new keys; the
				// after-write callback then writes the encrypted XML copy.
				if (!(formView.saveDocument(methodGetOutputStreamForSave(), new FormEvents.AfterWriteCallback() {
					@Override
					public boolean onAfterWriteFile(String savePath) {
						return methodAfterWriteFile(savePath);
					}
				})))
				{
					return FormConfig.Save.WRITEFILE;
				}

				return FormConfig.Save.COMPLETE;
			}
			
			@Override
			protected void onPostExecute(FormConfig.Save result) {
				pd.dismiss();

				if (result == FormConfig.Save.COMPLETE)
				{
					formView.setVisibility(View.GONE);
					// From here on _pdfPath names the saved file, which the upload started by
					// postSave reads.
					_pdfPath = BizUtils.getSavePdfPath(context, SaveNames.fromPath(_pdfPath));
					if (onSuccess != null)
					{
						onSuccess.run();
					}
				}
				else
				{
					// The suffix names the failed step; for example, a false renderPagesToPdf
					// returns OVERLAY and selects the page-save suffix.
					String message = "저장이 실패했습니다";
					if (result == FormConfig.Save.START)
					{
						message += "(Unknown)";
					}
					else if (result == FormConfig.Save.FLATTEN)
					{
						message += "(데이터 추출)";
					}
					else if (result == FormConfig.Save.OVERLAY)
					{
						message += "(페이지 저장)";
					}
					else if (result == FormConfig.Save.TIMESTAMP)
					{
						message += "(직인)";
					}
					else if (result == FormConfig.Save.WRITEFILE)
					{
						message += "(암호화)";
					}
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					formView.setVisibility(View.VISIBLE);
					// onFailure runs before SignFailCallback finishes the activity.
					if (onFailure != null)
					{
						onFailure.run();
					}
					
					// 실패 콜백 처리
					SignFailCallback(ezGlobal.ERROR_CODE_3001, ezGlobal.ERROR_MESG_3001);
				}
			}
			
			// Runs on the UI thread; an empty message leaves the dialog text unchanged.
			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);

				String message = values[0];
				if (!TextUtils.isEmpty(message))
				{
					pd.setMessage(message);
				}
			}
		}.execute();
	}
	
	/**
	 * First half of signing: reapplies the field values, flattens, renders the pages, and reads
	 * the data from prepareSignature fully into original. Nothing is written to the save file yet.
	 * An IOException while reading, or any other exception, ends in START. Failures show a Toast
	 * and end in SignFailCallback with 3002; success only runs onSuccess.
	 */
	private void savePDFExternalStep1(final Runnable onSuccess, final Runnable onFailure)
	{
		new AsyncTask<Void, String, FormConfig.Save>() {
			ProgressDialog pd;
			
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(context, null, "전자문서 저장을 시작합니다.", true, false, null);
			}
			
			@Override
			protected FormConfig.Save doInBackground(Void... params) {
				try {
					publishProgress("페이지 저장 중입니다.");
					
					// Field values are pushed into the view before flattening, so the flattened
					// pages carry the current field data.
					reImportXMLtoPDF();
					
					if (!formView.flattenForm(new FormEvents.FlattenCallback() {
						@Override
						public boolean onFlatten(String formData) {
							return methodFlatten(formData);
						}
					})) {
						return FormConfig.Save.FLATTEN;
					}

					publishProgress("페이지 정리를 시작합니다.");
					if (!formView.renderPagesToPdf()) {
						return FormConfig.Save.OVERLAY;
					}
					
					publishProgress("전자서명을 준비중입니다.");
					StampData stampData = methodGetStampData(true);
					
					// A null stream stops the save with TIMESTAMP.
					InputStream dataStream = formView.prepareSignature(stampData);
					if (dataStream == null) {
						return FormConfig.Save.TIMESTAMP;
					}
					else {
						try {
							// The stream is closed on both the success path and the IOException
							// path.
							original = IOUtil.readBytesFromInputStream(dataStream);
						} catch (IOException e) {
							dataStream.close();
							return FormConfig.Save.START;
						}
						dataStream.close();
					}
					
					// The prepared state stays in formView; savePDFExternalStep2 later commits the
					// signature into the same view.
					return FormConfig.Save.COMPLETE;
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				return FormConfig.Save.START;
			}
			
			@Override
			protected void onPostExecute(FormConfig.Save result) {
				pd.dismiss();
				
				if (result == FormConfig.Save.COMPLETE)
				{
					if (onSuccess != null)
					{
						onSuccess.run();
					}
				}
				else
				{
					String message = "저장이 실패했습니다";
					if (result == FormConfig.Save.START)
					{
						message += "(Unknown)";
					}
					else if (result == FormConfig.Save.FLATTEN)
					{
						message += "(데이터 추출)";
					}
					else if (result == FormConfig.Save.OVERLAY)
					{
						message += "(페이지 저장)";
					}
					else if (result == FormConfig.Save.TIMESTAMP)
					{
						message += "(전자서명)";
					}
					else if (result == FormConfig.Save.WRITEFILE)
					{
						message += "(암호화)";
					}
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					// onFailure runs before the fail callback finishes the activity.
					if (onFailure != null)
					{
						onFailure.run();
					}
					
					// 실패 콜백 처리
					SignFailCallback(ezGlobal.ERROR_CODE_3002, ezGlobal.ERROR_MESG_3002);
				}
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
				
				String message = values[0];
				if (!TextUtils.isEmpty(message)) {
					pd.setMessage(message);
				}
			}
		}.execute();
	}
	
	/**
	 * Second half of signing: commits original_sign into the prepared document, writes the
	 * encrypted PDF through methodGetOutputStreamForSave and the encrypted XML through
	 * methodAfterWriteFile. Any exception returns START. On success the view is hidden, _pdfPath
	 * is pointed at the saved file and onSuccess runs; on failure the view is shown again and
	 * postFinish reports code 6001 and finishes.
	 */
	private void savePDFExternalStep2(final Runnable onSuccess, final Runnable onFailure)
	{
		new AsyncTask<Void, String, FormConfig.Save>() {
			ProgressDialog pd;
			
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(context, null, "전자문서 저장을 시작합니다.", true, false, null);
			}
			
			@Override
			protected FormConfig.Save doInBackground(Void... params) {
				try
				{
					publishProgress("전자서명을 추가중입니다.");
				
					if (!formView.commitSignature(new StampData.Signer() {
						@Override
						public byte[] sign(InputStream dataStream)
						{
							Log.d("[UNI]", "[*] C2. sign");
							// Returns the decoded signature set by onSignClose, without reading
							// the data stream. After onSignFinish it is null.
							return original_sign;
						}
					}))
					{
						return FormConfig.Save.TIMESTAMP;
					}
					
					publishProgress("파일 저장(암호화) 중입니다.");
					if (!(formView.saveDocument(methodGetOutputStreamForSave(), new FormEvents.AfterWriteCallback() {
						@Override
						public boolean onAfterWriteFile(String savePath) {
							return methodAfterWriteFile(savePath);
						}
					})))
					{
						return FormConfig.Save.WRITEFILE;
					}
				}
				catch(Exception e)
				{
					return FormConfig.Save.START;
					
				}
				
				return FormConfig.Save.COMPLETE;
			}
			
			@Override
			protected void onPostExecute(FormConfig.Save result) {
				pd.dismiss();
				
				if (result == FormConfig.Save.COMPLETE)
				{
					formView.setVisibility(View.GONE);
					_pdfPath = BizUtils.getSavePdfPath(context, SaveNames.fromPath(_pdfPath));
					if (onSuccess != null)
					{
						onSuccess.run();
					}
				}
				else
				{
					formView.setVisibility(View.VISIBLE);
					if (onFailure != null)
					{
						onFailure.run();
					}
					
					// 실패 시 문서를 닫고 종료 콜백 처리
					postFinish();
				}
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
				
				String message = values[0];
				if (!TextUtils.isEmpty(message)) {
					pd.setMessage(message);
				}
			}
		}.execute();
	}
	
	/**
	 * Writes non-empty form data to the XML path derived from _pdfPath. Empty data writes nothing
	 * and still counts as success; only an IOException makes it return false.
	 */
	private boolean methodFlatten(String formData)
	{
		if (!TextUtils.isEmpty(formData))
		{
			File xmlFile = new File(BizUtils.getXMLFilePath(_pdfPath));
			try
			{
				TextFileWriter.write(xmlFile, formData);
			}
			catch (IOException e)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds the stamp: a timestamped bitmap placed near the page's top-left corner, with margin
	 * 10, full alpha and scale 3.0. When isnone is true it also gets a signer that returns the
	 * whole data stream unchanged. If no bitmap can be made, the stamp keeps only userId and
	 * label.
	 */
	private StampData methodGetStampData(boolean isnone)
	{
		StampData stamp = new StampData();
		stamp.userId = ServerConfig.getUserId();
		stamp.label = "";
		
		Bitmap bitmap = getTimeStampWithTime();
		
		if (bitmap != null)
		{
			stamp.stampType = 1;
			stamp.scale = (float) 3.0;

			int height = formView.getPageHeight();
			int width = formView.getPageWidth();

			int dw = bitmap.getWidth();
			int dh = bitmap.getHeight();
			// The inset is one eighth of the bitmap's size. Example: a 200x160 bitmap gives lw 25
			// and lh 20, so the target rect is (25, 20, 225, 180).
			int lw = dw / 8;
			int lh = dh / 8;
			
			// 리소스
			stamp.bitmap = bitmap;
			RectF rect = null;
			// Five candidate positions are built from the page height and width; the stamp takes
			// rects[0].
			RectF[] rects = new RectF[] { new RectF(lw, lh, lw + dw, lh + dh), new RectF(height - lw - dw, lh, 0, lh + dh), new RectF(lw, width - lh - dh, lw + dw, width - lh), new RectF(height - lw - dw, width - lh - dh, height - lw, width - lh),
					new RectF(height / 2 - dw / 2, width / 2 - dh / 2, height / 2 + dw / 2, width / 2 + dh / 2) };
			rect = rects[0];

			stamp.targetRect = rect;
			// zoomedRect and stampRect have the target's size at the origin, 200x160 in the
			// example above.
			stamp.zoomedRect = new RectF(0, 0, stamp.targetRect.width(), stamp.targetRect.height());
			stamp.stampRect = new RectF(0, 0, stamp.targetRect.width(), stamp.targetRect.height());
			
			stamp.margin = (float) 10.0;
			stamp.alpha = 0xFF;
			stamp.displayMode = 2;
		}

		if (isnone == true) {
			stamp.signer = new StampData.Signer() {
				@Override
				public byte[] sign(InputStream dataStream) 
				{
					try {
						return IOUtil.readBytesFromInputStream(dataStream);
					} catch (IOException e) {
						return null;
					}
				}
			};
		}
		
		return stamp;
	}
	
	/**
	 * Opens the encrypted stream that saveDocument writes the PDF into. The target is the save
	 * path for the name in _pdfPath, created if missing. Fresh keys come from makeEncKey; their
	 * second parts are stored in ServerConfig and key the stream, together with the length of the
	 * current file at _pdfPath. On failure it reports error 5001 on the UI thread and returns
	 * null.
	 */
	private OutputStream methodGetOutputStreamForSave()
	{
		// 디바이스 저장소 실제 파일 명 생성
		String fileName = SaveNames.fromPath(_pdfPath);
		String uploadName = BizUtils.getSavePdfPath(context, fileName);
		
		try
		{
			File mFile = new File(uploadName);
			if(!mFile.exists()) mFile.createNewFile();
		
			File file = new File(_pdfPath);
			
			// 암호화 키 생성
			makeEncKey();
			ServerConfig.setEncKey1(cryptKey1.second);
			ServerConfig.setEncKey2(cryptKey2.second);
			return new EncryptedOutputStream(file.length(), new FileOutputStream(mFile), cryptKey1.second, cryptKey2.second);
		}
		catch(Exception e)
		{
			runOnUiThread(new Runnable() {
				public void run() {
					SignFailCallback(ezGlobal.ERROR_CODE_5001, ezGlobal.ERROR_MESG_5001);
				}
			});
			return null;
		}
	}
	
	/**
	 * Derives the XML path beside the saved PDF and the XML path beside the working PDF, then
	 * copies the working XML, encrypted, to the saved location.
	 */
	private boolean methodAfterWriteFile(String savePath)
	{
		String fileName = SaveNames.fromPath(_pdfPath);
		String uploadName = BizUtils.getSavePdfPath(context, fileName);
		
		// XML 파일을 암호화하여 저장 경로로 복사
		String encryptXML = BizUtils.getXMLFilePath(uploadName);
		String decryptXML = BizUtils.getXMLFilePath(_pdfPath);
		return writeXMLFile(decryptXML, encryptXML);
	}
	
	/**
	 * Draws four centred lines onto a copy of the stamp image: date, time, time-zone name and a
	 * fixed label, in blue 15px text starting at y = 100 with 2px gaps. Also sets
	 * ezGlobal.SIGN_TIME to the hour and minute. Returns null when the image data is empty.
	 */
	private Bitmap getTimeStampWithTime()
	{
		byte[] bm = getStampData(); // Stamp 이미지 가져오기
		
		if (bm != null && bm.length > 0)
		{
			Bitmap bitmap = BitmapFactory.decodeByteArray(bm, 0, bm.length);
			Calendar cal = Calendar.getInstance(Locale.KOREA);
			String dateStr = DateText.format(cal, "yyyy-MM-dd");
			String dateTimeStr = DateText.format(cal, "HH:mm:ss");
			ezGlobal.SIGN_TIME = DateText.format(cal, "HH:mm");
			
			String timeZone = cal.getTimeZone().getDisplayName();
			// BitmapFactory returns an immutable bitmap by default, so a mutable copy is needed
			// before a Canvas can draw on it.
			Bitmap textBitmap = bitmap.copy(bitmap.getConfig(), true);
			Canvas canvas = new Canvas(textBitmap);
			Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(Color.BLUE);
			mPaint.setTextSize(15);
			mPaint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);
			
			Rect bounds = new Rect();
			mPaint.getTextBounds(dateStr, 0, dateStr.length(), bounds);
			canvas.drawText(dateStr, (textBitmap.getWidth() - bounds.width()) / 2, 100, mPaint);
			
			Rect bounds2 = new Rect();
			mPaint.getTextBounds(dateTimeStr, 0, dateTimeStr.length() - 1, bounds2);
			// Each line's baseline is the previous baseline plus that line's text-bound height
			// plus 2. Example: a date bound 11 pixels high puts the time at y = 113.
			canvas.drawText(dateTimeStr, (textBitmap.getWidth() - bounds2.width()) / 2, 100 + bounds.height() + 2, mPaint);
			
			Rect bounds3 = new Rect();
			mPaint.getTextBounds(timeZone, 0, timeZone.length() - 1, bounds3);
			canvas.drawText(timeZone, (textBitmap.getWidth() - bounds3.width()) / 2, 100 + bounds.height() + 2 + bounds2.height() + 2, mPaint);
			
			Rect bounds4 = new Rect();
			mPaint.getTextBounds("예시금융", 0, "예시금융".length() - 1, bounds4);
			canvas.drawText("예시금융", (textBitmap.getWidth() - bounds4.width()) / 2, 100 + bounds.height() + 2 + bounds2.height() + 2 + bounds3.height() + 2, mPaint);
			
			return textBitmap;
		}
		
		return null;
	}
	
	/**
	 * Decodes the timestamp drawable and re-encodes it as PNG at quality 100; getTimeStampWithTime
	 * decodes these bytes again.
	 */
	private byte[] getStampData()
	{
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.timestamp);
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
		return bao.toByteArray();
	}

	/**
	 * Copies inputPath into outputPath in 1024-byte chunks, through an EncryptedOutputStream keyed
	 * by the document id and the device id. Returns false when the input is missing or any step
	 * throws; both streams are closed quietly in finally.
	 */
	private boolean writeXMLFile(String inputPath, String outputPath)
	{
		FileInputStream in = null;
		EncryptedOutputStream out = null;
		File file = new File(inputPath);
		if (!file.exists())
		{
			return false;
		}

		try
		{
			File mFile = new File(outputPath);
			if(!mFile.exists()) mFile.createNewFile();
			
			in = new FileInputStream(inputPath);
			
			out = new EncryptedOutputStream(file.length(), new FileOutputStream(mFile), ServerConfig.getDocumentId(), ServerConfig.getDeviceId(context));
			
			int read = 0;
			byte[] bytes = new byte[1024];
			// read returns -1 at the end of the stream, which ends the loop.
			while ((read = in.read(bytes)) >= 0)
			{
				out.write(bytes, 0, read);
			}
			out.flush();
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			if (out != null)
				StreamUtil.closeQuietly(out);
			if (in != null)
				StreamUtil.closeQuietly(in);
		}
		return true;
	}
	
	/*
	 * 전자서명 없이 문서를 저장한 뒤 업로드함
	 */
	private void SignJobNeedless()
	{
		// Unsigned path: hides the signing bar and the keyboard, saves with savePDFExternalStep,
		// then postSave uploads. Nothing happens unless findNextPendingPage returns true.
		form_layout_sign.setVisibility(View.GONE);
		
		formView.removeAnnotationOnPage();
		BizUtils.hideSoftInput(context, formView);
		if(formView.findNextPendingPage())
		{
			System.gc();
			savePDFExternalStep(new Runnable() {
				public void run()
				{
					postSave();
				}
			}, null);
		}
	}

	/**
	 * Forwards the result to the complete delegator when one is set, and finishes the activity in
	 * every case.
	 */
	private void SignJobCallback(String rcode, String rdata, String JsonText)
	{
		if(SignJobDelegator.getInstance().getSignJobCompleteDelegator() != null)
		{
			SignJobDelegator.getInstance().getSignJobCompleteDelegator().onJobComplete(rcode, rdata, JsonText);
		}
		this.finish();
	}
	
	/**
	 * Ends signing without a signature: clears original_sign, then runs savePDFExternalStep2, so
	 * the commit gets null. Both the success and failure paths reach postFinish, which reports
	 * code 6001 and finishes.
	 */
	private void onSignFinish()
	{
		original_sign = null;
		formView.removeAnnotationOnPage();
		BizUtils.hideSoftInput(context, formView);
		if(formView.findNextPendingPage())
		{
			System.gc();
			savePDFExternalStep2(new Runnable() {
				public void run()
				{
					postFinish();
				}
			}, null);
		}
	}

	/**
	 * Acts only when the view exists and isReadyToDestroy returns true. destroy's callback
	 * detaches the view and sets the field to null, then sends code 6001 with empty JSON text to
	 * SignJobCallback, which finishes.
	 */
	protected void postFinish()
	{
		if (formView != null)
		{
			formView.setVisibility(View.GONE);

			if (formView.isReadyToDestroy())
			{
				formView.destroy(new Runnable()
				{
					public void run()
					{
						((ViewGroup) formView.getParent()).removeView(formView);
						formView = null;
						
						SignJobCallback(ezGlobal.ERROR_CODE_6001, ezGlobal.ERROR_MESG_6001, "");
					}
				}, "Closing.....");
			}
		}
	}
	
	/*
	 * 업로드 시작 함수
	 */
	protected void postSave()
	{
		// Same teardown as postFinish, except that the view is destroyed first and the upload
		// starts from destroy's callback.
		if (formView != null)
		{
			formView.setVisibility(View.GONE);
			
			if (formView.isReadyToDestroy())
			{
				formView.destroy(new Runnable()
				{
					public void run()
					{
						((ViewGroup) formView.getParent()).removeView(formView);
						formView = null;
						
						uploadPDF();
					}
				}, "Closing.....");
			}
		}
	}

	/**
	 * Same teardown, with the caller's close action run last.
	 */
	private void removePDFView(final Runnable close)
	{
		if (formView != null)
		{
			formView.setVisibility(View.GONE);
			
			if (formView.isReadyToDestroy())
			{
				formView.destroy(new Runnable()
				{
					public void run()
					{
						((ViewGroup) formView.getParent()).removeView(formView);
						formView = null;
						
						close.run();
					}
				}, "Closing.....");
			}
		}
	}
	
	/**
	 * Records in ServerConfig a file-info URI with size 0 and user "test", plus a fixed encoded
	 * customer name.
	 */
	private void setTestFileInfo(String filename)
	{
		ServerConfig.setFileInfo("ezpdf://" + filename + "?fileSize=" + 0 + "&userId=test");
		ServerConfig.setCustId(Uri.encode("홍길동"));
	}

	private String readySampleFile(String filename)
	{
		String srcPath = BizUtils.getFormPdfPath(this, filename);
		
		File src = new File(srcPath);
		if (!src.exists())
		{
			try
			{
				// When the target file is missing, the SAMPLE_FILE_NAME asset is copied to it,
				// whatever name was asked for. Copy failures are ignored and the path is returned
				// anyway.
				InputStream is = getAssets().open(SAMPLE_FILE_NAME);
				IOUtil.writeStreamToFile(srcPath, is);
			}
			catch (IOException e) {}
		}
		return srcPath;
	}
	
	/**
	 * Fallback used when the intent gives no form name.
	 */
	private void initPDF() {
		readySampleFile(SAMPLE_FILE_NAME);

		setTestFileInfo(SAMPLE_FILE_NAME);
	}

	// base64로 인코딩된 byte[] 배열을 디코딩 해주는 function (실패 시 원본 반환)
	private byte[] ByteToByte(byte[] bytes)
	{
		// Base64.decode throws IllegalArgumentException on bad input; the catch then returns the
		// input array, since the assignment never happened.
		try
		{
			bytes = Base64.decode(bytes, Base64.DEFAULT);
			return bytes;
		}
		catch (Exception e)
		{
			return bytes;
		}
	}

	/**
	 * Called by the outside signer. A non-empty signature is decoded and the certificate map kept;
	 * savePDFExternalStep2 then commits the signature before postSave uploads. An empty or null
	 * signature takes the onSignFinish path, which closes with code 6001.
	 */
	@Override
	public void onSignClose(byte[] sign, HashMap<String, String> CertifiateHashMap) {
		if (sign != null && sign.length > 0)
		{
			original_sign = ByteToByte(sign);
			
			this.certifiateHashMap = CertifiateHashMap;
			formView.removeAnnotationOnPage();
			
			BizUtils.hideSoftInput(context, formView);
			if (formView.findNextPendingPage())
			{
				System.gc();
				savePDFExternalStep2(new Runnable()
				{
					public void run()
					{
						postSave();
					}
				}, null);
			}
		}
		else
		{
			onSignFinish();
		}
	}

	/**
	 * Returns a sorted copy and leaves the input list unchanged.
	 */
	public ArrayList<FormFieldTable.Entry> sortFormField(ArrayList<FormFieldTable.Entry> formFields) {
		ArrayList<FormFieldTable.Entry> sFormFields = new ArrayList<FormFieldTable.Entry>();
		
		sFormFields.addAll(formFields);
		
		Collections.sort(sFormFields, new Comparator<FormFieldTable.Entry>() {
			@Override
			public int compare(FormFieldTable.Entry lhs, FormFieldTable.Entry rhs) {
				// Orders are zero-padded to three digits before the Collator compares them, so
				// values from 0 to 999 sort numerically. Example: 7 and 12 become "007" and "012",
				// so 7 comes first.
				String _index1 = String.format("%03d", lhs.order);
				String _index2 = String.format("%03d", rhs.order);
				return Collator.getInstance().compare(_index1, _index2);
			}
		});
		
		return sFormFields;
	}

	/**
	 * Every sign field allows zoom, because checkUseZoom always returns true.
	 */
	@Override
	public boolean checkUseZoomOnSignField(String name)
	{
		return checkUseZoom(name);
	}

	private boolean checkUseZoom(String name)
	{
		return true;
	}

	@Override
	public String checkCustomValidation(int arg0) {
		return null;
	}

	/**
	 * Only pen-field taps have an effect: the save toolbar is hidden, and _isClickSign makes the
	 * next zoom change show the sign toolbar.
	 */
	@Override
	public void onFormFieldTapped(FieldTapEvent e) {
		if ("PenField".equals(e.fieldType)) {
			boolean uResult = checkUseZoom(e.fieldName);
			if (uResult == true) {
				// 필드클릭에 의한 확대
				if (_layoutSaveTool != null) _layoutSaveTool.setVisibility(View.GONE);
				_isClickSign = true;
			}
		}
	}

	/**
	 * Parsing is scheduled only for an unmodified document, 500 ms later on the UI thread.
	 */
	@Override
	public void onOpenCompleted(FormViewEvent e) {
		if (formView.modified == false) {
			_handler.sendEmptyMessageDelayed(HM_SHINHAN_XML, 500);
		}
	}

	/**
	 * Keeps the page controls up to date on every frame until signing preparation sets
	 * isReadyControl.
	 */
	@Override
	public void onFrameRendered(Canvas canvas) {
		if (isReadyControl == false)
		{
			initControl(true);
		}
	}

	/**
	 * Acts only after a pen-field tap: the toolbar update is posted to the UI thread, and the flag
	 * is cleared so later zooms do nothing.
	 */
	@Override
	public void onZoomChanged(FormViewEvent e) {
		if (_isClickSign) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_layoutSignTool != null) _layoutSignTool.setVisibility(View.VISIBLE);
				}
			});
			_isClickSign = false;
		}
	}

	/**
	 * Stores the focused rect for drawFocus to outline, and marks the document dirty so it is
	 * redrawn.
	 */
	@Override
	public void OnFocusSignField(String name, RectF rect) {
		_focusRectf = rect;
		formView.markDocumentDirty();
	}
	
	/**
	 * Reads the page from the view; a thread then sends a message to pageHandler, so
	 * initControl(true) runs on the UI thread.
	 */
	@Override
	public void onPageChanged(FormViewEvent e) {
		form_current_page = formView.getCurrentPage();
		new Thread() {
			public void run() {
				Message msg = handler.obtainMessage();
				pageHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Handles a page's server call on a daemon thread. It shows progress when the call has a
	 * notification, collects the named fields, adds the page number and fixed request ids, posts
	 * to the server URL plus callObject.text, hides the progress, and passes the response or the
	 * failure to callback.
	 */
	@Override
	public void onConnectPageInoutInfo(final CallObject callObject, final ResponseCallback<String, String> callback)
	{
		Thread probeThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// get action info
				String notification = callObject.notify;
				
				// progress show
				if (!TextUtils.isEmpty(notification))
				{
					Message msg = new Message();
					msg.what = HM_PAGE_CHANGE_NOTI_START;
					msg.obj = notification;
					_handler.sendMessage(msg);
				}
				
				try
				{
					// prepare parameter
					HashMap<String, Object> params = new HashMap<String, Object>();
					// Each parameter is read from the field "<prefix>.form_field.<name>" and sent
					// under its short name.
					for (String fieldName : callObject.parameters)
					{
						String fullParamName = String.format("%s.form_field.%s", callObject.getFormPrefix(), fieldName);
						params.put(fieldName, formView.getFieldValue(fullParamName));
					}
					
					int pageNumber = ((PageModel) callObject.pageObject.model).pageIndex;
					
					// The page number is the model's index plus one for OUT calls and the index
					// itself for IN calls. Example: index 2 sends "3" for OUT and "2" for IN;
					// other call types send no pageNo.
					if (callObject.type == CallObject.TYPE.OUT)
					{
						params.put("pageNo", String.valueOf(pageNumber + 1));
					}
					else if (callObject.type == CallObject.TYPE.IN)
					{
						params.put("pageNo", String.valueOf(pageNumber));
					}
					
					// trxcode
					params.put("requestId", "GetInvestInfo");
					params.put("requestType", "002");
					
					String url = ServerConfig.getHttpUrl() + callObject.text;
					
					HttpProvider.REQUEST_METHOD requestMethod = HttpProvider.REQUEST_METHOD.POST;
					// With xmlData set, the page's form data is written to tmp.xml in the data
					// path and sent as a multipart file.
					if (callObject.xmlData)
					{
						requestMethod = HttpProvider.REQUEST_METHOD.MULTIPART;
						
						String pageXmlData = formView.getPageFormData(pageNumber);
						File pageXmlFile = new File(BizUtils.getDataPath(context, "tmp.xml"));
						writeToFile(pageXmlData, BizUtils.getDataPath(context, "tmp.xml"));
						params.put("XML", pageXmlFile);
					}
					
					HttpProvider provider = new HttpProvider();
					boolean bRet = provider.process(url, requestMethod, params, HttpProvider.RESPONSE_TYPE.XML_STRING, null);
					
					// progress hide
					_handler.sendEmptyMessage(HM_PAGE_CHANGE_NOTI_END);
					
					// A false result is turned into an exception, so the outer catch calls
					// callback.onFailure.
					if (!bRet) throw new Exception(provider.getResponseMessage());
					
					// An exception thrown by onResponse is reported to the callback as onFailure.
					try
					{
						callback.onResponse(provider.getResponseMessage());
					}
					catch (Exception e)
					{
						callback.onFailure();
					}
				}
				catch (Exception e)
				{
					_handler.sendEmptyMessage(HM_PAGE_CHANGE_NOTI_END);
					callback.onFailure();
				}
			}
		});
		// A daemon thread, so it does not keep the process alive.
		probeThread.setDaemon(true);
		probeThread.start();
	}
	
	@Override
	public void onAddImageAnnotation() {
	}

	/**
	 * Writes the data as bytes in the platform default charset. Empty or null data writes nothing,
	 * and write errors are ignored.
	 */
	private void writeToFile(String data, String fileName) {
		if (TextUtils.isEmpty(data) || TextUtils.isEmpty(data)) return;
		
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(fileName);
			output.write(data.getBytes());
			output.flush();
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (output != null)
				try { output.close(); }
				catch (Exception e) {}
		}
	}
	
	/**
	 * Returning false declines every popup web view.
	 */
	@Override
	public boolean onShowPopupWebView(CallObject callObject) {
		return false;
	}

	/**
	 * Once the PDF is ready, sets one fixed form field to a test text.
	 */
	@Override
	public void onPDFReady() {
		formView.setFormFieldValue("shb_efs.page_list.page_object_sz016.page_info.form_field.text_010", "테스트: xxxx\n 텍스트");
	}

	/**
	 * Shows only a Toast; the activity stays open.
	 */
	@Override
	public void onOpenFailed(String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(UniEditActivity.this, "FILE Open Fail : " + message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Focusing Drawing
	private ArrayList<ArrayList<Point>> _canvasPoints;
	/**
	 * _canvasPoints holds one list of touch points per page, at index page minus one; _focusRectf
	 * is the last focused sign field.
	 */
	private RectF _focusRectf;

	@Override
	public void onDrawFrame(Canvas canvas, int currentPageIndex) {
		drawPoint(canvas, currentPageIndex);
	}

	@Override
	public void onDrawCanvas(Canvas canvas, int currentPageIndex) {
		drawFocus(canvas);
	}

	/**
	 * Once touch drawing has created the per-page lists, this returns true for every page,
	 * including pages with no points.
	 */
	@Override
	public boolean isHasData(int currentPageIndex) {
		if ((_canvasPoints == null || _canvasPoints.isEmpty()) && _focusRectf == null) {
			return false;
		}
		return true;
	}

	@Override
	public void onMakeBitmap(Canvas canvas, int currentPageIndex) {
		drawPoint(canvas, currentPageIndex);
	}

	private void drawPoint(Canvas canvas, int currentPageIndex) {
		if (_canvasPoints == null || _canvasPoints.isEmpty()) return;

		// currentPageIndex is 1-based here, matching the getPageIndex() - 1 used in
		// onTouchFormViewEvent.
		ArrayList<Point> currentPoint = _canvasPoints.get(currentPageIndex - 1);
		if (currentPoint == null || currentPoint.isEmpty()) return;

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.RED);
		for (int i = 0; i < currentPoint.size(); i++) {
			Point p = currentPoint.get(i);
			canvas.drawCircle(p.x, p.y, 5, mPaint);
		}
	}

	private void drawFocus(Canvas canvas) {
		if (_focusRectf == null) return;

		Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(10);
		mPaint.setColor(Color.RED);
		canvas.drawRect(_focusRectf, mPaint);
	}

	@Override
	public boolean onTouchFormViewEvent(MotionEvent e, float x, float y)
	{
		// 그림판 작업 기능
		if (_drawCanvasMode)
		{
			// The per-page lists are created on the first touch, sized to the page count at that
			// moment.
			if (_canvasPoints == null)
			{
				_canvasPoints = new ArrayList<ArrayList<Point>>();
				for (int i = 0; i < formView.getPageCount(); i++)
				{
					_canvasPoints.add(new ArrayList<Point>());
				}
			}
			
			// Coordinates are truncated to int, and returning true consumes the touch.
			_canvasPoints.get(formView.getPageIndex() - 1).add(new Point((int) x, (int) y));
			formView.markDocumentDirty(); // redraw call
			return true;
		}
		
		return false;
	}
}
