/*
 * Holds the report server settings, HTTP timeouts, request parameter names and codes, and
 * process-wide state kept in static fields. setFileInfo parses a launch URL into the document id,
 * user id and view mode, which getDocumentId, getUserId and isViewMode then return. The encryption
 * keys and customer id are static holders that other code sets and reads. getHttpUrl picks the
 * server again on each call, and getDeviceId reads ANDROID_ID, falling back to the telephony
 * device id and then to a fixed string.
 */
package com.selrilia.bank.sbank.ezpdfview.conf;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;

import o.PathUtil;

/**
 * @Description : ServerConfig
 */
public class ServerConfig {    
    
    /**
     * Not final; getHttpUrl picks between this and REAL_SERVER_URL.
     */
    private static String DEV_SERVER_URL = "http://rptdev.example"; // 개발서버

    private static String REAL_SERVER_URL = "https://report.example"; // 실서버
    
    /**
     * Both timeouts are in milliseconds: 120 * 1000 is 120 seconds to read, 30 * 1000 is 30
     * seconds to connect.
     */
    public static final int     HTTP_READ_TIMEOUT           = 120 * 1000;
	public static final int 	HTTP_CONECTION_TIMEOUT 	    = 30 * 1000;
	
	public static final String 	PARAMETER_FILE_MODE 	    = "mode";    // 파일 모드 
	public static final String 	PARAMETER_FILE_SIZE 	    = "fileSize";
	public static final String 	PARAMETER_DOCUMENT_SEQ      = "docSeq";
	
	public static final String PARAMETER_REQUEST_ID 	    = "requestId";
    public static final String PARAMETER_REQUEST_TYPE 	    = "requestType";
    public static final String PARAMETER_REQUEST_USER_ID 	= "userId";
    public static final String PARAMETER_REQUEST_DEVICE_ID  = "deviceId";

    public static final String PARAMETER_REQUEST_FILE_TYPE   = "fileType";
    public static final String PARAMETER_REQUEST_LENGTH      = "Content_Length";
    
    public static final String PARAMETER_REQUEST_TYPE_VALUE_01 = "001";
    public static final String PARAMETER_REQUEST_TYPE_VALUE_02 = "002";
    
	public static final String PARAMETER_REQUEST_FILE_MODE_EDIT = "edit";    
	public static final String PARAMETER_REQUEST_FILE_MODE_VIEW = "view";
	public static final String PARAMETER_REQUEST_FILE_XML       = "XML";
    public static final String PARAMETER_REQUEST_ID_VALUE_XML   = "GetCustomerInfo";
    public static final String PARAMETER_REQUEST_ID_VALUE_INVEST = "GetInvestInfo";

	
	/**
	 * getViewMode compares a URL's scheme with these two values, ignoring letter case.
	 */
	public static final String VIEWER_SCHEME = "ezpdfview"; // 스탬프 등 서명 뷰어 호출
	public static final String EDITER_SCHEME = "ezpdf"; // 문서작성 에디터 호출
	
	/**
	 * Mutable static paths, so other code can reassign them at run time; SINF9999A starts empty.
	 */
	public static String SINF9013A						= "/eps_gw/SINF9013A.jsp";
	public static String SINF9012A						= "/eps_gw/SINF9012A.jsp";
	public static String SINF9999A						= "";
	
	public static final String PARAMETER_SCRAPING_DATA1		= "sld_scraping_data1";
	public static final String PARAMETER_SCRAPING_DATA2		= "sld_scraping_data2";
	public static final String PARAMETER_SCRAPING_DATA3		= "sld_scraping_data3";
	public static final String PARAMETER_PROC_SYS_G			= "sld_proc_sys_g";
	public static final String PARAMETER_SEQUENCE_LIST		= "sld_sequence_list";
	public static final String PARAMETER_USER_NAME			= "sld_user_name";
	public static final String PARAMETER_DOCUMENT_TITLE		= "sld_document_title";
	public static final String PARAMETER_SLD_BRNO			= "sld_brno";
	public static final String PARAMETER_SLD_CUST_NO		= "sld_cust_no";
	public static final String PARAMETER_IS_SCRAPING        = "sld_is_scraping";
	public static final String PARAMETER_SLD_VIEW_MODE      = "sld_view_mode";
	public static final String PARAMETER_SLD_PRODUCT_C		= "sld_product_c";
	public static final String PARAMETER_SLD_DOC_CODE		= "sld_doc_code";
	public static final String PARAMETER_SLD_REQ_NO			= "sld_req_no";
	public static final String PARAMETER_SLD_HWNNO			= "sld_hwnno";
	/**
	 * Holds the same key string as PARAMETER_USER_NAME, so the two constants are interchangeable.
	 */
	public static final String PARAMETER_SLD_USER_NAME      = "sld_user_name";
	public static final String PARAMETER_SLD_HASHMAP		= "sld_hashmap";
	public static final String PARAMETER_SLD_SERVER			= "sld_server";
	public static final String PARAMETER_PROC_CALLER		= "sld_proc_caller";

    /**
     * 서버 URL을 반환한다.
     */
    public static String getHttpUrl() {
        // Setting: the system property sbank.report.server, when set, names the report server
        // to use instead (a stand-in on 127.0.0.1).
        String httpUrl = System.getProperty("sbank.report.server");
        // Any non-null property value is returned as is, without looking at ezGlobal.SLD_SERVER.
        if (httpUrl != null) return httpUrl;
        // Case-sensitive match: only exactly "REAL" selects the real server, and every other value
        // selects the development server.
        if( ezGlobal.SLD_SERVER.equals("REAL") )
            httpUrl = REAL_SERVER_URL;
        else 
            httpUrl = DEV_SERVER_URL;
        return httpUrl;
    }
    
    /**
     * URL에서 문서ID, 사용자ID, 뷰 모드를 추출하여 저장한다.
     *
     * @param url
     * @return 문서ID와 사용자ID가 모두 있으면 true
     */
    public static boolean setFileInfo(String url) {
        // All three fields are overwritten on each call, even when the method then returns false.
        DOCUMENT_ID = getCodeName(url);
        USER_ID = getUserId(url);
        IS_VIEW_MODE = getViewMode(url);

        // True only when both the document id and the user id are non-empty.
        return (TextUtils.isEmpty(DOCUMENT_ID) || TextUtils.isEmpty(USER_ID)) ? false : true;
    }

    /**
     * 기기 고유번호 반환 (ANDROID_ID, 없으면 IMEI)
     * @param context 
     *
     * @return
     */
    public static String getDeviceId(Context context) {
        final String androidID = "android_id";
        // Reads the ANDROID_ID entry from secure settings through the content resolver.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), androidID);
        if(TextUtils.isEmpty(deviceId)){
        	deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // Reached only when both sources give null or empty, so callers always get a non-empty
        // string.
        if (TextUtils.isEmpty(deviceId)) return "0000000000000000";

        return deviceId;
    }

    /**
     * Static holders with no checks; a getter returns null until its setter has run.
     */
    private static String encKey1 = null;
    public static String getEncKey1() {
		return encKey1;
	}
	public static void setEncKey1(String encKey1) {
		ServerConfig.encKey1 = encKey1;
	}
	
	private static String encKey2 = null;
    public static String getEncKey2() {
		return encKey2;
	}
	public static void setEncKey2(String encKey2) {
		ServerConfig.encKey2 = encKey2;
	}	
	
	//스크래핑옵션 실행시 고객번호 필요
	private static String CUST_ID = null;
	public static boolean setCustId(String custId) {
	    // A null or empty id is rejected and leaves the previously stored CUST_ID in place.
	    if (TextUtils.isEmpty(custId)) return false;
	    
	    CUST_ID = custId;
	    return true;
	}
	
    public static String getCustId() {
        return CUST_ID;
    }
	
    private static String DOCUMENT_ID = null;
    public static String getDocumentId() {
        return DOCUMENT_ID;
    }

    private static String USER_ID = null;
    public static String getUserId() {
        return USER_ID;
    }

    /**
     * Starts as true, so view mode holds until setFileInfo or setViewMode changes it.
     */
    private static boolean IS_VIEW_MODE = true;
    public static boolean isViewMode() {
        return IS_VIEW_MODE;
    }

    public static void setViewMode(boolean isViewMode) {
        IS_VIEW_MODE = isViewMode;
    }

    /**
     * With no slash, the whole string is trimmed; an underscore wins over a dot. For example,
     * "FORM01_v2.pdf" gives "FORM01", "FORM01.pdf" gives "FORM01", and "A.B_C.pdf" gives "A.B".
     */
    private static String getCodeName(String url) {
        // 마지막 '_' 또는 '.' 앞까지를 문서 코드로 사용한다.
        if (url.contains("/")) {
            url = PathUtil.fileName(url);
        }
        if (url.contains("_")) {
            url = url.substring(0, url.lastIndexOf("_"));
        } else if (url.contains(".")) {
            url = url.substring(0, url.lastIndexOf("."));
        }
        return url;
    }

    private static String getUserId(String url) {
        // Uri.getQueryParameter returns null when the userId parameter is absent, which makes
        // setFileInfo return false.
        return Uri.parse(url).getQueryParameter(ServerConfig.PARAMETER_REQUEST_USER_ID);
    }

    private static boolean getViewMode(String url) {
        String scheme = Uri.parse(url).getScheme();

        // Only the viewer scheme yields view mode; the editor scheme and every other scheme yield
        // edit mode.
        if(scheme.equalsIgnoreCase(ServerConfig.VIEWER_SCHEME)) {
            return true;
        } else if (scheme.equalsIgnoreCase(ServerConfig.EDITER_SCHEME)){
            return false;
        } else {
            return false;
        }
    }

}
