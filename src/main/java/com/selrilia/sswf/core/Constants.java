package com.selrilia.sswf.core;

import com.selrilia.sswf.core.util.Logger;

/**
 * Most fields are non-final statics shared app-wide and can be changed at runtime. LOG_LEVEL is
 * computed once, at class load, from isDevelop, and later changes to isDevelop do not update it.
 */
public class Constants
{
    /** 서버 관련 */ 
    public static boolean isDevelop = true;
    public static boolean isCheckup = false;
    public static final String SERVER_TYPE_FILE = "server_info.pre";
    
    /** 로그 관련 */ 
    public static int LOG_LEVEL = isDevelop ? Logger.LEVEL_INFO : Logger.LEVEL_NONE;
    
    public static boolean isExit = false;
    
    /** 알수없는 출처의 응용프로그램 설치 방지 */
    public static boolean isUnknownSourceCheck = true;
    
    /** SSO */
    public static boolean isSSO = true;

    /** ROOTING */
    public static boolean isRooting = true;
    
    /** CodeGuard */
    public static boolean isCodeGuard = true;
    public static boolean isPush = false;

    /** Debugger */
    public static boolean isV3RunningCK = true;	// V3(CodeGuard) Running Check
    public static boolean isGdbCK = true;		// gdbserver 설치 체크
    
    /** 타임아웃 */
    public static int REQUEST_TIMEOUT = 60 * 1000;
    /**
     * In milliseconds: 20000 ms is 20 seconds, a third of the 60-second request timeout.
     */
    public static int CODEGUARD_TOKEN_TIMEOUT = 20000; // 20초
    
    /**CODEGUARD_TOKEN EXTRA_KEY*/
    public static String KEY_타이머_여부 = "타이머여부";
    
    /**언어 파라미터 **/
    public static String language = "";
    
    /** 로그아웃 시간 **/
    public static int LOGOUT_TIME = 600000;
    
    /**라이브러리 타입 **/
    public static int LIB_TYPE_PRIVATE = 1;
    //기업 SSO
    public static int LIB_TYPE_BIZ = 2;
    /**
     * Defaults to the private type (1) rather than the business SSO type (2).
     */
    public static int LIB_TYPE = LIB_TYPE_PRIVATE;
    
    // CUSTOM --------------------------------------------------------------------

    /* 인코딩 타입. */
    public static boolean CHANGE_DEFAULT_ENC_TYPE = false; //암호화 사용 체크
    public static String DEFAULT_REQ_ENC_TYPE = ""; //request 암호화 사용 체크
    public static String DEFAULT_RES_ENC_TYPE = ""; //response복호화 사용

    /*Gzip Header 지정*/
    public static boolean ACCEPT_GZIP = false;
    
    /*동적소스 기본사용 여부*/
    public static boolean isMustDevelop = false;
}
