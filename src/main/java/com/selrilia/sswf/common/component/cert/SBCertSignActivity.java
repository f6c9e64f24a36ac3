/*
 * Runs a signing screen. It reads the signing request from the launching Intent, loads the
 * selected certificate, and sets up the layout for a USIM, Ubikey, Spinpad or default certificate.
 * It then asks the server for the text to be signed. On confirm, the password is checked through
 * the certificate manager or the USIM module, an optional pre-sign request runs, and a
 * SBCertSignDataService request performs the signature; onCompleteDataService routes each response
 * by its tag. The Spinpad path is a chain: spinpadStep00 requests a push, onPush hands the push to
 * spinpadStep10, which opens a SpinpadDialog, and spinpadStep20 verifies the entered PIN before
 * signing.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyInfo;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMMessageManager;
import com.selrilia.sswf.common.component.push.PushEvent;
import com.selrilia.sswf.common.component.push.SBGCMIntentService;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadPushTimer;
import com.selrilia.sswf.common.dataservice.SBCertSignDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseCertActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Calendar;
import java.util.HashMap;

import o.JoinManager;
import o.SpinpadDialog;
import o.SpinpadLog;
import o.SpinpadRequest;

/**
 * 전자서명인증서 인증화면
 */
public class SBCertSignActivity extends BaseCertActivity implements SBSecureEditText.OnSecureEditTextListener,
		SBCertSignDataService.OnPlainDataPDFListener {

	/**
	 * Intent extra keys read once in onCreate. KEY_CERT_DATA must carry a Serializable.
	 * KEY_CERT_SIGN_ADD_INFO and KEY_BEFORE_DATA are cast to DataSet, so callers must put a
	 * DataSet or nothing under them.
	 */
	public static final String KEY_CERT_SIGN_URL = "전자서명요청URL",
							   KEY_CERT_SIGN_CODE = "전자서명요청사인코드",

							   KEY_CERT_SIGN_TASK = "전자서명요청사인태스크",
							   KEY_CERT_SIGN_ACTION = "전자서명요청사인액션",

							   KEY_CERT_DATA = "전자서명요청데이터",
							   KEY_CERT_SIGN_TITLE = "전자서명요청제목",
							   KEY_CERT_TITLE = "전자서명요청화면제목",

							   KEY_CERT_UI_INFO = "전자서명요청화면정보",
							   KEY_CERT_ALERT_MSG = "전자서명요청화면알럿내용",
							   KEY_CERT_SIGN_INFO = "전자서명요청내용",

							   KEY_CERT_SIGN_ADD_INFO = "전자서명요청추가내용",

							   KEY_BEFORE_URL = "전자서명전실행URL",
							   KEY_BEFORE_DATA = "전자서명전실행전문";
     
    /**
     * Used by the Spinpad result handlers to send the user to log in again; when mSpinpadListener
     * is null, those alerts are skipped entirely.
     */
    public interface ISpinpadListener {
        void doLoginAfterLogout();
    }

	/**
	 * goFinish stores ordinal() in the "CompleteType" extra, so reordering these constants changes
	 * the numbers callers receive. Within this class only CANCLE and ERROR are passed to goFinish;
	 * a successful signature returns RESULT_OK without this extra.
	 */
	public enum ESignCompleteType {
		SUCCESS, // 성공
		CANCLE, // 취소버튼클릭
		BACK, // 뒤로가기버튼클릭
		ERROR // 기타에러
	}

	public static final int REQ_CD_CERT_SIGN = 0x9102 ;          // 전자서명
	public static final int REQ_CD_CERT_SIGN_RES_DATA = 0x9103 ;  // 전자서명결과

	/* 전자서명 정보 */
    protected String m전자서명요청URL;
    protected String m전자서명요청사인코드;
    /**
     * Passed unchanged into every sign request, whichever path (default, Ubikey, USIM, Spinpad) is
     * taken.
     */
    protected Object m전자서명요청데이터;
    private String m전자서명요청사인태스크;
    private String m전자서명요청사인액션;
    protected String m전자서명요청화면제목;
    protected String m전자서명요청화면알럿내용;
    protected String m전자서명요청내용;
    protected DataSet m추가정보;
    /**
     * Starts empty and is replaced by the server's signData when the TAG_REQ_SIGN_DESCRIPTION
     * response arrives; a signature sent before that response carries the empty string.
     */
    protected String m전자서명내용 = "";
    
    /**
     * The pre-sign request is sent only when this URL is non-empty and m전자서명전실행전문 is non-null;
     * otherwise signing starts directly.
     */
    private String m전자서명전실행URL = null;
    private DataSet m전자서명전실행전문 = null;

	/**
	 * Built in onCreate only when the additional info holds useCodeGuard "true"; it stays null
	 * otherwise and is handed to each sign request as is.
	 */
	protected DataSet mCodeGuardInfo = null;
	
    /* 인증서 정보 */
    private TextView m인증서종류 = null;
    protected SBSecureEditText m비밀번호 = null;
    private TextView m인증서만료일자 = null;
    /**
     * Counts failed checks on the default path. It is never reset, so the fifth failure during the
     * screen's lifetime ends the screen with ERROR.
     */
    private int passwdInvaliedCount = 0;

    /**
     * -1 means no index was resolved; initData treats -1 as "no logged-in certificate" and closes
     * the screen.
     */
    protected int m선택인증서인덱스 = -1;
    protected DataSet m선택인증서 = null;
    
    protected String mMessage로그인인증서없음 = "로그인한 인증서가 존재하지 않습니다.\n다시 로그인 후 이용하시기 바랍니다.";
    protected String mMessage인증서로그인오류 = "인증서 로그인 후 이용하시기 바랍니다. [NONE_CERT]";
    protected String mMessage사용자취소 = "사용자에 의해 취소되었습니다.";
    protected String mMessage인증서암호입력오류 = "인증서 비밀번호를 입력하여 주십시오.";
    /**
     * %d is filled with the number of tries left, 5 - passwdInvaliedCount.
     */
    protected String mMessage인증서암호오류 = "선택된 인증서 암호가 맞지 않습니다.\n암호를 다시 입력하십시오.\n(남은재시도횟수 : %d)";
    protected String mMessage인증서암호오류초과 = "인증서 암호입력회수(5회)를 초과하였습니다.\n계속해서 서비스를 이용하시려면 처음부터 다시 거래하여 주시기 바랍니다.\n처음화면으로 이동합니다.";

    /* 화면내부정보 */
    public boolean mCloseAtClearFocus = true;
    protected boolean isAutoRequestForcus = false;

    SBCertManager.ESignCertType mCertType = SBCertManager.ESignCertType.DEFAULT;
    
    /**
     * When true, this activity shows and closes the loading bar itself, and every data service it
     * creates is told not to via setShowLoadingBar(!mIsOnLoadingbar).
     */
    public boolean mIsOnLoadingbar = false;
    

    /**
     * Looked up in initData. onCompleteDataService reads its visibility for TAG_BEFORE_ESIGN, so
     * that branch relies on initData having found it.
     */
    View btn간편로그인 = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 데이터 Preparing ( 화면기준 항목 )
		Intent intent = getIntent();
        m전자서명요청URL = intent.getStringExtra( KEY_CERT_SIGN_URL );
        m전자서명요청사인코드 = intent.getStringExtra( KEY_CERT_SIGN_CODE );
        
        m전자서명요청사인태스크 = intent.getStringExtra( KEY_CERT_SIGN_TASK );
        m전자서명요청사인액션 = intent.getStringExtra( KEY_CERT_SIGN_ACTION );

        m전자서명요청데이터 = intent.getSerializableExtra(KEY_CERT_DATA);
        String s전자서명요청제목 = intent.getStringExtra( KEY_CERT_SIGN_TITLE );
        m전자서명요청내용 = intent.getStringExtra( KEY_CERT_SIGN_INFO );
        m추가정보 = (DataSet) intent.getSerializableExtra(KEY_CERT_SIGN_ADD_INFO);

        m전자서명요청화면제목 = intent.getStringExtra( KEY_CERT_TITLE );
        m전자서명요청화면알럿내용 = intent.getStringExtra( KEY_CERT_ALERT_MSG);

        m전자서명전실행URL = intent.getStringExtra( KEY_BEFORE_URL );
        m전자서명전실행전문 = (DataSet) intent.getSerializableExtra(KEY_BEFORE_DATA);

		// The code guard keys are copied into mCodeGuardInfo before removal, so they reach sign
		// requests separately and are not sent to requestSignDescription with the additional info.
		if (m추가정보!=null && "true".equals(m추가정보.getString("useCodeGuard"))) {
			mCodeGuardInfo = new DataSet();
			mCodeGuardInfo.addData("useCodeGuard","true");
			mCodeGuardInfo.addData("codeGuardName", m추가정보.getString("codeGuardName"));
		}

		// 코드가드 설정값은 추가정보에서 제거
		if (m추가정보!=null) {
			m추가정보.removeData("useCodeGuard");
			m추가정보.removeData("codeGuardName");
		}

		log.debug("=====================[ 전자서명 요청 정보 ] =======================");
		log.debug("전자서명요청URL    : " + m전자서명요청URL);
		log.debug("전자서명요청사인코드 : " + m전자서명요청사인코드);
		log.debug("전자서명요청제목    : " + s전자서명요청제목);
		log.debug("전자서명요청내용    : " + m전자서명요청내용);
		log.debug("전자서명추가정보    : " + m추가정보);
		
		log.debug("전자서명코드가드정보 : " + mCodeGuardInfo);
		
		log.debug("전자서명전실행URL   : " + m전자서명전실행URL);
		log.debug("전자서명전실행전문  : " + m전자서명전실행전문);

		log.debug("==============================================================");

		
		// UI 생성 
		m선택인증서 = getSelectedCertInfo();
		// The layout is inflated before the certificate null check, so the finish alert below is
		// shown over the inflated screen.
		onRegisterContentView();

		if (m선택인증서 == null ) {
			alert.showSystemFinishAlert( mMessage인증서로그인오류 ) ;
			return ;
		}

		m인증서만료일자 = (TextView) findViewById(ResourceUtil.getResID(this,
				"id", "sign_confirm_Text_CertExpDt"));
		m인증서종류 = (TextView) findViewById(ResourceUtil.getResID(this, "id",
				"sign_confirm_Text_Pwd_Title"));

        
        // The view named "인증서비밀번호" must exist in the layout, since it is used without a null
        // check. Setting the listener makes keypad completion call onCompleteButtonTouch, which
        // calls doSign.
        m비밀번호 = (SBSecureEditText) getView( "인증서비밀번호");
		// 인증서 비밀번호 (Consumer 방식으로 이벤트로 받는다)
		m비밀번호.setOnCompleteListener(this); // 이벤트 핸들러 설정을 해줘야 함.
		m비밀번호.setCloseAtClearFocus( mCloseAtClearFocus);

        // Reads the same extra as s전자서명요청제목; the >= 0 check leaves the title alone when the layout
        // has no such id.
        String sTitle = getIntent().getStringExtra(KEY_CERT_SIGN_TITLE);
		if (!StringUtil.isEmptyString(sTitle)) {
			
			int resId = ResourceUtil.getResID(this, "id", "sswf인증센터타이틀T");
			if( resId >= 0) {
				TextView txtForTitle = (TextView) findViewById(resId);				
				txtForTitle.setText(sTitle);
			}
		}

		log.debug("=====================[ 전자서명 인증서 정보 ] =======================");
		m선택인증서.printAllData();
		log.debug("==============================================================");

		// A "스마트인증이용등록여부" value of "Y", in any case, forces the USIM path whatever the certificate
		// itself reports.
		if( m추가정보 != null && m추가정보.getString("스마트인증이용등록여부", "N").equalsIgnoreCase("Y") ) {
			mCertType = SBCertManager.ESignCertType.USIM;
		}
		else {
			mCertType = SBCertManager.getCertType( m선택인증서 );
		}


		// The Ubikey certificate data is fetched asynchronously. The index and initData are set
		// only in the success callback, and only when the result is 1; returning here keeps
		// initData from also running below. On failure, or on a result other than 1, only an alert
		// is shown and the screen stays uninitialised.
		if ( mCertType == SBCertManager.ESignCertType.UBIKEY) {
			
            showLoadingBar();
			new UbikeyCertManager(this).getCertData(m선택인증서,
					new UbikeyCertManager.UbikeyCertListener() {

						@Override
						public void onUbikeySuccess(UbikeyInfo ubikeyInfo) {
							closeLoadingBar();
							mUbikeInfo = ubikeyInfo;
							if (mUbikeInfo.getResult() == 1) {
								DataSet certInfo = ubikeyInfo.getCertInfo();
								
								// Defaults to -1 when the Ubikey info has no index, which initData
								// then reports as a missing certificate.
								m선택인증서인덱스 = certInfo.findInt("index", -1);

		            			log.debug("=====================[ 전자서명 인증서 정보 ] 유비키용=======================");
		            			certInfo.printAllData();
		            			log.debug("==============================================================");
								
								initData(s전자서명요청제목);
								
							} else {
								
								String strMessage = ResourceUtil.getResString(SBCertSignActivity.this, "UBIKEY_오류_01", "휴대폰인증서 실행 중에 일시적인 오류가 발생하였습니다.\n잠시 후 다시 시도해 주시기 바랍니다.");
 								alert.showAlertMsg(strMessage);
							}
						}

						@Override
						public void onUbikeyFail(int errorCode) {
							closeLoadingBar();
							
							String strMessage = ResourceUtil.getResString(SBCertSignActivity.this, "UBIKEY_오류_01", "휴대폰인증서 실행 중에 일시적인 오류가 발생하였습니다.\n잠시 후 다시 시도해 주시기 바랍니다.");
 							alert.showAlertMsg(strMessage);
						}
					});
			return;
		}
		// Non-Ubikey certificates take their index from the certificate manager's list, matched
		// against the selected certificate.
		m선택인증서인덱스 = SBCertManager.getInstance(this)
				.getSelectedIndex(m선택인증서);
		
		initData(s전자서명요청제목);
	}
	
	// 비밀번호 입력 영역과 확인 버튼을 표시하고 간편로그인 버튼은 숨긴다
	protected void onInitializeSecureLayout() {
		int resId = -1;
		View vPw = null;
		View vOk = null;
		View vSpinpad = null;

		resId = ResourceUtil.getResID(this, "id", "sswfLayoutPw");
		if( resId >= 0) vPw = findViewById(resId);

		resId = ResourceUtil.getResID(this, "id", "확인B");
		if( resId >= 0) vOk = findViewById(resId);

		resId = ResourceUtil.getResID(this, "id", "간편로그인B");
		if( resId >= 0) vSpinpad = findViewById(resId);

		if( vPw != null) vPw.setVisibility(View.VISIBLE);
		if( vOk != null) vOk.setVisibility(View.VISIBLE);
		if( vSpinpad != null) vSpinpad.setVisibility(View.GONE);
	}
	
    /**
     * subclass에서 본 함수가 true 반환하면 키패드 입력 validation체크하도록 함
     * 키보드가 없어 체크할 필요없는 경우를 예외처리위함
     */
    protected boolean checkSecureEdit() {
    	return true;
    }

	public void setAutoRequestForcus(boolean mIsAutoForcus) {
		this.isAutoRequestForcus = mIsAutoForcus;
	}

	protected boolean isAutoRequestForcus() {
		return this.isAutoRequestForcus;
	}


    
    /**
     * Derives an AES key from the fixed key string and the secure field's public key, then
     * decrypts the field's encrypted input to plain text. Any exception is printed and null is
     * returned, and that null flows on into the USIM PIN checks.
     */
    protected String getUSIMPassword( ) {
		String strPassword = NFAESEncryptor.getInstance().getAESKey( "NFILTER_AES_KEY_PLACEHOLDER" , m비밀번호.getPublicKey()) ;
		String strDecPassword = null;
		try {
			strDecPassword = NFAESEncryptor.getInstance().decrypt(strPassword.getBytes(), m비밀번호.getAesEncData().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return strDecPassword;
    }

    /**
     * Set only by the Ubikey success callback in onCreate; it stays null for other certificate
     * types.
     */
    protected UbikeyInfo          mUbikeInfo;

    
    /**
     * On the Ubikey path, missing info, a result other than 1, or missing key data yields false,
     * which doSignDefault counts as a wrong password. Other types check the encrypted input
     * against the certificate at m선택인증서인덱스.
     */
    protected boolean checkPassword(CertificateManager certificateManager) throws INIXSAFEException {
    	boolean result = false;
    	if(mCertType == SBCertManager.ESignCertType.UBIKEY) {
    		if (mUbikeInfo == null || mUbikeInfo.getResult() != 1 || mUbikeInfo.getKeyData() == null) {
    			return false;
    		}
    		log.debug("UbikeyCertManager__", "전자서명 비밀번호 검증=" + mUbikeInfo.getKeyData() );
    		log.debug("UbikeyCertManager__", "전자서명 비밀번호 검증=" + mUbikeInfo.getKeyData().length );
    		mUbikeInfo.getCertInfo().printAllData();
    		result = certificateManager.checkSignCertPassword(mUbikeInfo.getKeyData(), 
				 m비밀번호.getAesEncData(), true );
    		log.debug("UbikeyCertManager__", "전자서명 비밀번호 검증=" + result );
    	}
    	else {
    		result = certificateManager.checkSignCertPassword(m선택인증서인덱스, 
   				 m비밀번호.getAesEncData(), true );
    	}
    	
    	return result;
    }
    
    
    /**
     * Ubikey signing passes mUbikeInfo; every other type passes the key path returned for the
     * selected index. isUsePdf and mPlainData change only through doSign(byte[]) or
     * spinpadStep00(byte[]).
     */
    protected void requestCertSign(CertificateManager certificateManager) {
        SBCertSignDataService dataService = new SBCertSignDataService(this);
        dataService.OnSetPlainDataPDFListener( this);
        dataService.setShowLoadingBar(!mIsOnLoadingbar);
        dataService.setCertificateManager(certificateManager, m선택인증서인덱스);
        
		// 서명요청
        
		if(mCertType == SBCertManager.ESignCertType.UBIKEY) {
			dataService.requestCertSign(m전자서명요청URL, m전자서명요청데이터,
				m비밀번호.getAesEncData(), m전자서명내용, mUbikeInfo, mCodeGuardInfo, isUsePdf, mPlainData );
		}
		else {
	    	String[] keyPath = certificateManager.getSeletedUserKey(m선택인증서인덱스);
			dataService.requestCertSign(m전자서명요청URL, m전자서명요청데이터,
				m비밀번호.getAesEncData(), m전자서명내용, keyPath, mCodeGuardInfo, isUsePdf, mPlainData );
		}
	}

    /**
	 * 초기화 작업
	 * 
	 * @param s전자서명요청제목
	 */
	private void initData(String s전자서명요청제목) {
        // mSerialNum is kept for the Spinpad push request in spinpadStep00_1.
        mSerialNum = m선택인증서.getString("serialNumber");

        // With no resolved index, the alert logs out and finishes with ERROR, and the rest of the
        // setup is skipped.
        if (m선택인증서인덱스 == -1) {
            alert.showSystemAlert( mMessage로그인인증서없음 , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout( false);
                    goFinish( ESignCompleteType.ERROR, null);
                }
            } , false) ;			
			return;
		}

        int resId = ResourceUtil.getResID(this, "id", "sswfUsimText");
        View vUsim = null;
        if( resId >=  0) vUsim = findViewById(resId);

        resId = ResourceUtil.getResID(this, "id", "sswfLayoutPw");
        View vPw = null;
        if( resId >= 0) vPw = findViewById(resId);

        resId = ResourceUtil.getResID(this, "id", "확인B");
        View vOk = null;
        if( resId >= 0) vOk = findViewById(resId);
        
        resId = ResourceUtil.getResID(this, "id", "간편로그인B");
        if( resId >= 0) btn간편로그인 = findViewById(resId);
        
		// 인증서종류구분
		if (mCertType == SBCertManager.ESignCertType.USIM) {
			if( vUsim != null) vUsim.setVisibility(View.VISIBLE);
			m인증서종류.setText( ResourceUtil.getResID(this,
					"string", "sswf_스마트인증암호"));
			m비밀번호.setHint("(8자리)");
			m비밀번호.setKeyPadMaxLength(8);

            onUSIMModifyResource();
	
		} else {
			
			if( vUsim != null) vUsim.setVisibility(View.GONE);
			
			// Spinpad needs both the global flag and the user's registration. The SpinpadRequest
			// singleton is created once and reused, with this activity set as its listener. The
			// password field and OK button are replaced by the 간편로그인 button, which is the only
			// route to spinpadStep00. When the global flag is off, the layout is left as inflated.
			if( SHBSpinpadCommon.isUseSpinpad ) {
				if( SHBSpinpadCommon.isUserSpinpad(((SWFApplicationInterface)getApplication()).getLoginInfo()) ) {
					if (SpinpadRequest.instance == null) {
			            SpinpadRequest.instance = new SpinpadRequest(this);
			        }
			        SpinpadRequest.instance.listener = this;
			        mSpinpadCertMng = SpinpadRequest.instance;
			        mSpinpadPushTimer = new SHBSpinpadPushTimer(new SHBSpinpadPushTimer.SHBSpinpadPushTimerListener() {
			            @Override
			            public void onSpinpadPushFail() {
			                spinpadPushFail();
			            }
			        });

					// 로그인 버튼
					if( vPw != null) vPw.setVisibility(View.GONE);
					if( vOk != null) vOk.setVisibility(View.GONE);
					if( btn간편로그인 != null) btn간편로그인.setVisibility(View.VISIBLE);
				} else {
					onInitializeSecureLayout();
				}
			}
		}


		// 인증서 선택 화면에 있는 인증서 정보 붙이기
		resId = ResourceUtil.getResID(this, "id", "인증서정보L");

		if( resId >= 0) {
			bind(m선택인증서, findViewById(resId) );
			
			// Expects "year.month.day" with three numeric parts. For month 3 and day 15,
			// Calendar.MONTH becomes 2, and subtracting one month gives 1 (February) 15; from that
			// moment on, the expiry text turns red. The hour and minute are kept from now, since
			// they are never reset.
			String strExpireDate = m선택인증서.findString("expire");
			if (!StringUtil.isEmptyString(strExpireDate)) { 
	            String[] strDate = strExpireDate.split("\\."); // 날짜체크 
	     
	            Calendar toDate = Calendar.getInstance();  // 현재날짜
	            Calendar validate = Calendar.getInstance();  // 인증서만료일자 
	            validate.set(Calendar.YEAR, Integer.parseInt(strDate[0]));       // YEAR  
	            validate.set(Calendar.MONTH, Integer.parseInt(strDate[1]) - 1);  // MONTH  (시작이 0 이므로 -1 을 함)  
	            validate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strDate[2]));     // DAY  
	            validate.add( Calendar.MONTH, -1 ) ; // 한달전에 알림
	            
	            // 해당일자 지났으면 알림 표시
	            if (toDate.after(validate)){
	                m인증서만료일자.setTextColor(Color.rgb(209, 75, 75));
	            }
			}
		}
		

		
		// 화면에 데이터 붙이기
		if( m전자서명요청내용 != null && !m전자서명요청내용.startsWith("\n") && !StringUtil.isEmptyString(s전자서명요청제목) ) {
			s전자서명요청제목 += "\n";
		}
		
		// 전자서명 상세 내용 가져오기
        new SBCertSignDataService(this).requestSignDescription(
				m전자서명요청사인코드, s전자서명요청제목, m전자서명요청내용, m추가정보);
	}
	
	/**
	 * Subclasses may swap the layout, but it must provide the ids looked up in onCreate and
	 * initData.
	 */
	public void onRegisterContentView() {
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_sign"));
	}
	
    /**
     * USIM 사용시 리소스 업데이트
     */
    protected void onUSIMModifyResource() {
    }
	
	@Override
	public void onClick(View v) {

		super.onClick(v);

		if (v.getId() == ResourceUtil.getResID(this, "id", "확인B")) {
			// 확인 버튼 클릭 시
			doSign();
		} else if (v.getId() == ResourceUtil.getResID(this, "id",
				"취소B")
				|| v.getId() == ResourceUtil
				.getResID(this, "id", "sswf이전B")) {
			// With an alert message set, cancelling asks first: the positive button finishes with
			// CANCLE and the negative one only closes the dialog.
			if( m전자서명요청화면알럿내용  != null && !m전자서명요청화면알럿내용.equals("")) {
				
				alert.showConfirmMsg( m전자서명요청화면알럿내용 , 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goFinish( ESignCompleteType.CANCLE, null);
						}
					} ,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.cancel();
						}
					});
			}
			else {
				goFinish( ESignCompleteType.CANCLE, null);
			}
		} else if (v.getId() == ResourceUtil.getResID(this, "id",
				"탑홈B")) {
			goMain();
		} else if (v.getId() == ResourceUtil.getResID(this, "id", "간편로그인B")) {
			spinpadStep00();
		}
	}
	
    /**
     * Leaving it empty means the screen exits only through the cancel, previous or home buttons,
     * or through a finish path.
     */
    @Override
    public void onBackPressed() {
        // 뒤로가기 무시
    }

	/**
	 * Returns true when the pre-sign request has been sent. The callers then skip signing, and
	 * signing resumes in onCompleteDataService on TAG_BEFORE_ESIGN.
	 */
	private boolean actionBeforeSign() {
		if( !StringUtil.isEmptyString(m전자서명전실행URL) && m전자서명전실행전문 != null ) {
			SBCertSignDataService dataService = new SBCertSignDataService(this);
			dataService.setShowLoadingBar(!mIsOnLoadingbar);
			dataService.requestData(m전자서명전실행URL, m전자서명전실행전문, SBCertSignDataService.TAG_BEFORE_ESIGN);
			return true;
		}
		return false;
	}

    /**
     * Dispatches on mCertType, which is fixed in onCreate.
     */
    protected void doSign() {
        if (mCertType == SBCertManager.ESignCertType.USIM) {
            doSignUSIM();
        } else {
            doSignDefault();
        }
    }
	
	/**
	 * A null argument keeps any earlier mPlainData. isUsePdf stays true for the rest of the
	 * screen, and this always takes the default path, even for USIM.
	 */
	public void doSign(byte[] data) {
		if (data != null )
			mPlainData = data;
		
		isUsePdf = true;
		
		doSignDefault();
	}

    /**
     * USIM 사인 모듈과 연동하기위한 처리
     */
    private void doSignUSIM() {
        if (checkSecureEdit() && m비밀번호.isEmptyData()) {
            alert.showSystemAlert( USIMMessageManager.message비밀번호미입력);
            return;
        }

        String password = getUSIMPassword();

		// When the certificate carries no certClass, a smart-auth registration supplies both the
		// class and the index from the additional info.
		String strCertNo = m선택인증서.findString("certClass");
		if( StringUtil.isEmptyString(strCertNo) ) {
			if( m추가정보 != null && m추가정보.getString("스마트인증이용등록여부", "N").equalsIgnoreCase("Y") ) {
				strCertNo = m추가정보.getString("certClass");
				m선택인증서인덱스 = m추가정보.getInt("index");
			}
		}
		USIMCertManager usimCertManager = USIMCertLoader.getInstance().getLoadUSIMManager(strCertNo);
		
		String pinCheckMessage = usimCertManager.getMessage().getMsgPwdCheck(password);

		// 비밀번호 자릿수가 맞지 않는경우
		if( !StringUtil.isEmptyString( pinCheckMessage ) ) {
			alert.showSystemAlert( pinCheckMessage );
			m비밀번호.clearData();
			return ;
		}
		
		// A non-zero result code stops the flow before the PIN is checked; only the field is
		// cleared.
		if( verificationUSIMDirect(usimCertManager).getResultCode() != 0 ) {
			// 접촉,비접촉 모듈 호출 에러
			m비밀번호.clearData();
			return ;
		}

        // 실제 비밀번호 체크 ( retryPinCount 이거 넘으면 암호 삭제)
		if( !usimCertManager.checkPassword(m선택인증서인덱스, password) ) {
		    
			int retryPinCount = usimCertManager.getRetryPinCount();
			if( retryPinCount <= 0 ) {
				alert.showAlertMsg(usimCertManager.getMessage().getMsgPwdWrongDelete(), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								goFinish( ESignCompleteType.ERROR,  null);
								SBCertSignActivity.this.setResult(RESULT_CANCELED, intent);
								finish();
							}
						} );
			}
			else {
				alert.showAlertMsg(usimCertManager.getMessage().getMsgPwdWrongCount());
			}
			m비밀번호.clearData();
			return ;
		}

		// The lock screen blocks input for 500 ms against repeated taps; the loading bar is shown
		// here only when this activity manages it.
		if( mIsOnLoadingbar ) {
			showLoadingBar();
		}
		showLockScreen(500);
        if ( !actionBeforeSign() ) {
            SBCertSignDataService dataService = new SBCertSignDataService(this);
            dataService.setShowLoadingBar(!mIsOnLoadingbar);
            dataService.requestCertSignUSIM(m전자서명요청URL, m전자서명요청데이터, password,
                    m선택인증서인덱스, m전자서명내용, strCertNo, mCodeGuardInfo);
        }
    }

    /**
     * Both stay at their defaults unless a byte[] overload of doSign or spinpadStep00 has been
     * called.
     */
    private boolean isUsePdf = false;
    protected byte[] mPlainData = null;
    
    /**
     * For example, a third wrong password makes passwdInvaliedCount 3, and the message reports 2
     * tries left. The fifth shows the limit alert, whose button finishes with ERROR. An
     * INIXSAFEException is printed and counted as a wrong password.
     */
    private void doSignDefault() {
        // 암호체크
    	if (checkSecureEdit() && m비밀번호.isEmptyData()) {
            alert.showSystemAlert( mMessage인증서암호입력오류);
			return;
		}
    	
    	// 암호 체크
        boolean result = false;
        CertificateManager certificateManager = SBCertManager.getInstance(this).getCertificateManager();
        try {
            result = checkPassword(certificateManager);
		} catch (INIXSAFEException e) {
			e.printStackTrace();
		}

        if ( !result ) {
            passwdInvaliedCount++;
            if( passwdInvaliedCount < 5 ) {
                alert.showSystemAlert(String.format(mMessage인증서암호오류, 5 - passwdInvaliedCount));
            }
            else {
                alert.showSystemAlert( mMessage인증서암호오류초과 , new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
                        goFinish( ESignCompleteType.ERROR, null);
    				}
    			} , false );
            }
    		m비밀번호.clearData();
    		return;
        }

		if( mIsOnLoadingbar ) {
			showLoadingBar();	
		}
		showLockScreen(500);
        
        if ( !actionBeforeSign() ) {
            requestCertSign(certificateManager);
        }
	}


    private String mSerialNum;
	
	/**
	 * Handles responses from every request this screen sends; the tag says which request finished.
	 */
	@Override
	public void onCompleteDataService(RequestEvent ev) {

		super.onCompleteDataService(ev);
		DataSet res = ev.getPaseData();
		log.debug("sign__", "onCompleteDataService" + this + ", "  + ev.getTag());

        // The pre-sign request succeeded, so the signature follows. Spinpad comes first, when its
        // button is visible and a PIN was verified in spinpadStep20; then USIM; otherwise the
        // default or Ubikey request.
        if (ev.getTag() == SBCertSignDataService.TAG_BEFORE_ESIGN ) {
        	CertificateManager certificateManager = SBCertManager.getInstance(this).getCertificateManager();
        	 String[] keyPath = certificateManager.getSeletedUserKey(m선택인증서인덱스);
        	 
        	 SBCertSignDataService dataService = new SBCertSignDataService(this);
        	 dataService.OnSetPlainDataPDFListener( this);
             dataService.setShowLoadingBar(!mIsOnLoadingbar);
             dataService.setCertificateManager(certificateManager, m선택인증서인덱스);
        	
			if (btn간편로그인.getVisibility() == View.VISIBLE && !StringUtil.isEmptyString(mSpinpadPwd)) {
				dataService.requestCertSignSpinpad(mSpinpadPwd,
						m전자서명요청URL, m전자서명요청데이터,
						m비밀번호.getAesEncData(), m전자서명내용, keyPath, mCodeGuardInfo, isUsePdf, mPlainData );
				return;
			}
 
        	// 2. USIM 서명
			if (mCertType == SBCertManager.ESignCertType.USIM) {
	            String password = getUSIMPassword();
				String strCertNo = m선택인증서.findString("certClass");
				// Unlike doSignUSIM, the index is not overridden here; doSignUSIM has already set
				// it before the pre-sign request was sent.
				if( StringUtil.isEmptyString(strCertNo) && m추가정보 != null && m추가정보.getString("스마트인증이용등록여부", "N").equalsIgnoreCase("Y") ) {
					strCertNo = m추가정보.getString("certClass");
				}
				dataService.requestCertSignUSIM(m전자서명요청URL, m전자서명요청데이터, password, m선택인증서인덱스, m전자서명내용, strCertNo, mCodeGuardInfo);
				return;
			}else {
				requestCertSign( certificateManager);
			}
        }
		else {
            // For example, signTitle "A" and signData "B" display as "A\nB", while m전자서명내용 keeps
            // only "B", the text that is actually signed. An empty title displays just "B".
            if (ev.getTag() == SBCertSignDataService.TAG_REQ_SIGN_DESCRIPTION) {
                String s전자서명요청제목T = res.findString("signTitle");
                String s전자서명요청내용T = res.findString("signData");
                if( !StringUtil.isEmptyString(s전자서명요청제목T) ) {
                    s전자서명요청제목T += "\n" + s전자서명요청내용T;
                }
                else {
                    s전자서명요청제목T = s전자서명요청내용T;		
                }
                
                
                // 전자서명 문구 전송 ( 서버에서 온 전문 ) 
                DataSet 전자서명데이터 = new DataSet();
                전자서명데이터.setData("전자서명문" , s전자서명요청제목T );

                log.debug("========server 전자서명문=========");
                전자서명데이터.printAllData();
                log.debug("========server 전자서명문=========");

                // Binding fills any view keyed "전자서명문" with the combined text; the certificate
                // info is bound again below so it still shows after this bind.
                bind( 전자서명데이터 );

                m전자서명내용  = s전자서명요청내용T;
                
                int resId = ResourceUtil.getResID(this, "id", "인증서정보L");

                if( resId >= 0) {
                    View vCertInfo = findViewById(resId);
                    if( m선택인증서 != null && vCertInfo != null) {
                        bind(m선택인증서, vCertInfo );
                    }
                }

            } else if (ev.getTag() == SBCertSignDataService.TAG_REQ_CERT_SIGN) {
            	
            	log.debug("sign__", "onCompleteDataService" + this);

		        if( prevProcessSignResult() ) {
					Intent intent = new Intent();
					intent.putExtra( "37122", res);
					intent.putExtra( "37123", (String) ev.getReceiveData());
					SBCertSignActivity.this.setResult(RESULT_OK , intent);
					finish();
			
					if ( mIsOnLoadingbar ) {
						closeLoadingBar();
					}
		        }
                   
			
            }
        }
	}

    /**
	 * 전자서명이 완료된 후 후처리 작업 수행<br />
	 * 서명데이터에 대한 처리 등 특별한 경우 해당 함수를 override 하여 사용하면 됨
	 * 
	 * @return false일 경우 아래의 데이터 처리 하지 않음 ( 별도로 로직 처리에 넘어감 )
	 */
	public boolean prevProcessSignResult() {
		return true;
	}
    
	/**
	 * Any failed request (description, pre-sign or sign) ends the screen with ERROR once the alert
	 * is confirmed, forwarding the parsed and raw data.
	 */
	@Override
	public void onFailDataService(RequestEvent ev) {

		if( mIsOnLoadingbar ) {
			closeLoadingBar();
		}

		final DataSet result = ev.getPaseData();
		alert.showSystemAlert( ev.getMessage(),  
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					goFinish( ESignCompleteType.ERROR,  result, (String) ev.getReceiveData());
				}
			}, false );
	}
	

	/**
	 * Keypad completion acts exactly like pressing 확인B.
	 */
	@Override
	public void onCompleteButtonTouch() 
	{
		doSign();
	}

	/**
	 * 전자서명 요청 화면 종료
	 * 
	 * @category 서비스 수행 완료 처리
	 * @param resultData
	 *            전자서명 결과 데이터
	 */
	public void goFinish(ESignCompleteType eType, DataSet resultData) {
		goFinish( eType, resultData, null);
	}
	/**
	 * 전자서명 요청 화면 종료
	 * 
	 * @category 서비스 수행 완료 처리
	 * @param resultData
	 *            전자서명 결과 데이터
	 */
	protected void goFinish(ESignCompleteType eType, DataSet resultData, String rawData) {

		if( mIsOnLoadingbar ) {
			closeLoadingBar();
		}

		Intent intent = new Intent();
		intent.putExtra( "37122", resultData);
		if( rawData != null) {
			intent.putExtra( "37123", rawData);
		}
		intent.putExtra( "CompleteType", eType.ordinal());
		SBCertSignActivity.this.setResult(RESULT_CANCELED, intent);
		finish();
	}
	

	/**
	 * 일반 전자서명 요청 Step 00
	 */
	

	private SpinpadRequest mSpinpadCertMng = null;
    private SHBSpinpadPushTimer mSpinpadPushTimer = null;
	/**
	 * Reset to "" when the Spinpad dialog opens and set to the server's message after a PIN is
	 * accepted. A non-empty value sends TAG_BEFORE_ESIGN to Spinpad signing.
	 */
	private String mSpinpadPwd = null;
    
    /**
     * Requests a push for the key at keyPath[1] and the certificate serial number.
     * checkCommonError handles shared errors first and ends the callback when it returns true. On
     * code 0, the flow continues when the push arrives in onPush.
     */
    private void spinpadStep00_1(String[] keyPath) {
        mSpinpadCertMng.requestPush(keyPath[1], mSerialNum, new JoinManager.SpinpadCallback() {
            @Override
            public void onResult(int resultCode, final String message) {
				closeLoadingBar();
                if (SHBSpinpadCommon.checkCommonError(SBCertSignActivity.this, resultCode, message, alert))
                    return;

                switch (resultCode) {
	                case 0:
	            		// The waiting message is shown only when the timer actually starts; if the
	            		// timer expires first, it calls spinpadPushFail.
	            		if (mSpinpadPushTimer.startSpinpadPushTimer()) {
	            			int resTitle = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_서비스_알림_1");
	            			if (resTitle >= 0) {
	            				showLoadingBar( getString(resTitle));
	            			}
	            		}
	            		break;

	                case 20: // invalid spinpad token
	                    SHBSpinpadCommon.updateSpinpadPushToken(SBCertSignActivity.this, alert, mSpinpadCertMng, null);
	                    break;
	
	                case 30: // invalid spinpad login type
	                    int res30 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_서비스_알림_3");
						if (res30 < 0 || mSpinpadListener==null) {
							break;
						}
	                    alert.showAlertMsg( res30, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { mSpinpadListener.doLoginAfterLogout(); } }, false );
	                    break;
	
	                case 31: // 간편비밀번호 재시작
	                    int res31 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_서비스_알림_4");
						if (res31 < 0 || mSpinpadListener==null) {
							break;
						}
	                    alert.showAlertMsg( res31, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { mSpinpadListener.doLoginAfterLogout(); } }, false );
	                    break;
	                    
	                // The labelled block lets a missing resource skip the alert and fall through
	                // to the break.
	                default:
						res32:
						{
							int res = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_서비스_알림_5");
							if (res<0) {
								break res32;
							}
							alert.showAlertMsg(res);
						}
	                    break;
                }
            }
        });
    }
    
    // 일반 
    private void spinpadStep00() {
		showLockScreen(500);		
		showLoadingBar();

        CertificateManager cm = SBCertManager.getInstance(SBCertSignActivity.this).getCertificateManager();
        mSpinpadPushTimer.initSpinpadPushTimer();
        spinpadStep00_1(cm.getSeletedUserKey(m선택인증서인덱스));
    }
    
    // 일반 
    public void spinpadStep00( byte[] data) {
    	
    	if( data != null) {
    		mPlainData = data;
    	}
    	
		isUsePdf = true;
		
		showLockScreen(500);		
		showLoadingBar();

        CertificateManager cm = SBCertManager.getInstance(SBCertSignActivity.this).getCertificateManager();
        mSpinpadPushTimer.initSpinpadPushTimer();
        spinpadStep00_1(cm.getSeletedUserKey(m선택인증서인덱스));
    }

    
	/**
	 * 일반 전자서명 요청 Step 10
	 */
    @Override
	public boolean onPush(final PushEvent ev) {
        Intent intent = new Intent();
        intent.putExtras(ev.getBundle());
        
		if( SBGCMIntentService.checkSpinpadPushForInternal( intent ) ) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					spinpadStep10(ev.getBundle());
				}
			});
			return false;
		}
		return super.onPush(ev);
	}

    /**
     * Continues only when stopSpinpadPushTimer returns true; otherwise the push is dropped without
     * opening a dialog.
     */
    private void spinpadStep10(Bundle b){
        if (!mSpinpadPushTimer.stopSpinpadPushTimer())
        	return;
        
        log.debug("processSpinpadDialog..");
        final Intent intent = new Intent();
        intent.putExtras(b);
        closeLoadingBar();

        mSpinpadPwd = "";
        SpinpadDialog.Listener dlg_lis = new SpinpadDialog.Listener() {
            @Override
            public void onStep1Finished(SpinpadDialog dlg) {
            }

            @Override
            public void onInvalidInput(SpinpadDialog dlg, int reason) {
                // The default text is 알림_3, and reason 1 replaces it with 알림_1; if neither
                // resource exists, an empty message is shown.
                String toastMsg = "";
                
                int res0 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_비밀번호입력_알림_3");
            	if (res0 >= 0)
            		toastMsg = getString(res0);

            	switch(reason) {
                case 1:
                    int res1 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_비밀번호입력_알림_1");
                	if (res1 >= 0)
                		toastMsg = getString(res1);
                    break;
                }
                alert.showAlertMsg(toastMsg);
            }
            
    		// The string the dialog reports is passed on as the PIN, together with the intent
    		// built from the push bundle.
    		@Override
    		public void onInputPw(SpinpadDialog dlg, String caller) {
    			spinpadStep20(dlg, caller ,intent);
    		}

            @Override
            public void onCanceled(SpinpadDialog dlg) {
                dlg.dismiss();
            }

        };

        SpinpadLog.trace(".");

        String BTN_NAME1 = "";
		int res1 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_비밀번호입력_화면_현재");
		if (res1 >= 0)
			BTN_NAME1 = getString(res1);
		String BTN_NAME2 = "";
		int res2 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_비밀번호입력_화면_현재_상세");
		if (res2 >= 0)
			BTN_NAME2 = getString(res2);

		SpinpadDialog dlg = SpinpadDialog.create(this, dlg_lis);
		// The dialog title comes from the KEY_CERT_TITLE extra, so it is null when the caller did
		// not send one.
		dlg.setTitle(m전자서명요청화면제목).setSubtitle(BTN_NAME1).setDetail(BTN_NAME2).show();
    }
    
    /**
	 * 일반 전자서명 요청 Step 20
	 */
    private void spinpadStep20(final SpinpadDialog dlg, String plainpw, final Intent intent) {
    	showLoadingBar();

		CertificateManager cm = SBCertManager.getInstance(SBCertSignActivity.this).getCertificateManager();
    	final String[] keyPath = cm.getSeletedUserKey(m선택인증서인덱스);
        mSpinpadCertMng.requestPassword(keyPath[1], plainpw, intent,
            new JoinManager.SpinpadCallback() {
            @Override
			public void onResult(int resultCode, final String message) 
			{
				closeLoadingBar();				                
                if (SHBSpinpadCommon.checkCommonError(SBCertSignActivity.this, resultCode, message, alert))
                    return;

                switch (resultCode) {                
                case 0:
                	mSpinpadPwd = message;
                	dlg.dismiss();					 

                 	if ( !actionBeforeSign() ) {
	                 	// 2. 전자서명요청
	                    SBCertSignDataService dataService = new SBCertSignDataService(SBCertSignActivity.this);
	                    dataService.OnSetPlainDataPDFListener(SBCertSignActivity.this);
	                    dataService.setCertificateManager(cm, m선택인증서인덱스);
	                    
	                    dataService.requestCertSignSpinpad( mSpinpadPwd, 
	                    		m전자서명요청URL,
	                            m전자서명요청데이터, m비밀번호.getAesEncData(), m전자서명내용, keyPath, mCodeGuardInfo, isUsePdf, mPlainData);
                 	}
                    break;

                // A wrong PIN clears and resets the same dialog so the user can retry; the server
                // message is inserted into the 알림_4 text.
                case 11: // password error.. retry
                    dlg.password = "";
                    dlg.reset();
					int res11 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_비밀번호입력_알림_4");
					if (res11 >= 0)
						alert.showAlertMsg(String.format(getString(res11, message)));
                    break;
                case 13: // password error too many count
                    int res13 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_비밀번호입력_알림_5");
					if (res13 < 0 || mSpinpadListener==null) {
						break;
					}
                    alert.showAlertMsg( res13, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { mSpinpadListener.doLoginAfterLogout(); } }, false );
                    break;
                case 30: // 간편비밀번호 재시작
                    int res30 = ResourceUtil.getResID(SBCertSignActivity.this, "string", "Spinpad_로그인_알림_2");
					if (res30 < 0 || mSpinpadListener==null) {
						break;
					}
                    alert.showAlertMsg( res30, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { mSpinpadListener.doLoginAfterLogout(); } }, false );
                    break;
                // Unknown codes show the server message and close the dialog once it is confirmed.
                default:
	                alert.showAlertMsg( message, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { dlg.dismiss(); } }, false );
                	break;
                }
            }
        });
	}
                
    /**
     * Called from the timer's fail callback. With the timeout text present, confirming returns to
     * the main screen; without it, only the loading bar is closed.
     */
    private void spinpadPushFail() {
		closeLoadingBar();
		// Timer에 지정한 시간 동안 push를 받지 못하면 실패로 처리
		int res = ResourceUtil.getResID(this, "string", "Spinpad_push수신_타임아웃L");
		if (res >= 0)
			alert.showAlertMsg( getString(res), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
	                goMain();
	            }
			});
	}

    /**
     * Null unless a subclass sets it; while null, Spinpad relogin prompts for codes 30, 31 and 13
     * are not shown.
     */
    protected ISpinpadListener mSpinpadListener = null;

	/**
	 * Callbacks registered on each sign data service through OnSetPlainDataPDFListener; both do
	 * nothing here, so public overrides decide how PDF plain data is handled.
	 */
	@Override
	public void onPlainDataPdfOk(String data,  HashMap<String, String> tempKeyMap) {
		
	}

	@Override
	public void onPlainDataError( final Exception e) {
	}
	
    
}
