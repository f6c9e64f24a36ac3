/*
 * Carries the outcome of one server request: a result code and message, the raw received object,
 * the parsed DataSet that ErrorManager inspects, an optional InputStream, and a tag and callback
 * id for routing back to the caller. Most codes carry a C prefix, while REQ_CD_ERR_CODEGUARD and
 * REQ_CD_ERR_GOMAIN equal the server errorCode values ErrorManager matches. Two flags, both true
 * by default, mark whether parsing runs and whether super processing applies.
 */
package com.selrilia.sswf.core.net;

import com.selrilia.sswf.core.data.DataSet;

import java.io.InputStream;

/**
 * [SOL]서비스 요청 결과 이벤트.
 * <p><b>1) 서비스분류 :</b> 서비스통신</p>
 * <p><b>2) 개요</b></p>
 * <p>서비스 요청 결과 이벤트.</p>
 *
 */
public class RequestEvent {

	/**
	 * Client-side result codes; ErrorManager replaces an event's code with one of these when it
	 * classifies a server error.
	 */
	public static final String REQ_CD_SUCCESS = "C0000";
	
	public static final String REQ_CD_FAIL_IO = "C1000";
	
	public static final String REQ_CD_ERR_URL = "C2000";
	
	public static final String REQ_CD_EMPTY = "C3000";
	
	public static final String REQ_CD_EMPTY_RECV_DATA = "C3100";
	
	/**
	 * ErrorManager compares against this code by reference with ==, so the event's code must be
	 * set from this constant itself, not from an equal string built elsewhere.
	 */
	public static final String REQ_CD_ERR_PARSE = "C4000";
	
	public static final String REQ_CD_NO_SESSION = "C5000";
	
	public static final String REQ_CD_SVR_DEV = "C6001";
	
	public static final String REQ_CD_SVR_LIV = "C6002";
	
	public static final String REQ_CD_SVR_ERR = "C7000";
	
	public static final String REQ_CD_ERR_SSLUNVERIFIED = "C8000";
	
	public static final String REQ_CD_ERR_PROXY = "C8001";
	
	/**
	 * These two carry no C prefix and equal the server errorCode values they are mapped from.
	 */
	public static final String REQ_CD_ERR_CODEGUARD = "1999";

	public static final String REQ_CD_ERR_GOMAIN = "9999";
	
	public static final String REQ_CD_ERR_OTHER = "C9999";
	
	/**
	 * The REQ_MSG_ fields without _SOURCE are not final, so other code may replace them; the final
	 * _SOURCE constants below keep the same initial text.
	 */
	public static String REQ_MSG_SUCCESS = "정상적으로 데이터를 수신하였습니다.";
	
	public static String REQ_MSG_FAIL_IO = "거래진행이 중단되었습니다. 무선통신(Wi-Fi 포함)망의 일시적인 문제일 수 있습니다. 확인을 누르시면 메인화면으로 이동합니다. 이체실행 중이셨으면 반드시 예금거래내역조회를 통하여 처리결과를 먼저 확인하시기 바랍니다.";
	
	public static String REQ_MSG_ERR_URL = "요청하신 URL이 존재하지 않습니다.";
		
	public static String REQ_MSG_EMPTY = "응답결과가 존재하지 않습니다.";
	
	public static String REQ_MSG_EMPTY_RECV_DATA = "네트워크 오류로 인하여 정상적인 데이터를 수신하지 못하였습니다. 잠시후 다시 시도 해주시기 바랍니다. 반복적으로 발생시 고객센터로 문의하여 주시기 바랍니다.";
	
	public static String REQ_MSG_ERR_PARSE = "데이터파싱중에 오류가 발생하였습니다.";
	
	public static String REQ_MSG_NO_SESSION = "세션이 종료 되었습니다.";
	
	public static String REQ_MSG_SVR_DEV = "개발인증서로 로그인하였습니다. 재시작 후 사용해 주세요.";
	
	public static String REQ_MSG_SVR_LIV = "운영인증서로 로그인하였습니다. 재시작 후 사용해 주세요.";
	
	public static String REQ_MSG_SVR_ERR = "서버에서 오류가 발생하였습니다.";
	
	public static String REQ_MSG_ERR_OTHER = "알수 없는 오류가 발생하였습니다.";
	
	public static final String REQ_MSG_SUCCESS_SOURCE = "정상적으로 데이터를 수신하였습니다.";
	
	public static final String REQ_MSG_FAIL_IO_SOURCE = "거래진행이 중단되었습니다. 무선통신(Wi-Fi 포함)망의 일시적인 문제일 수 있습니다. 확인을 누르시면 메인화면으로 이동합니다. 이체실행 중이셨으면 반드시 예금거래내역조회를 통하여 처리결과를 먼저 확인하시기 바랍니다.";

	public static final String REQ_MSG_ERR_URL_SOURCE = "요청하신 URL이 존재하지 않습니다.";
	
	public static final String REQ_MSG_EMPTY_SOURCE = "응답결과가 존재하지 않습니다.";

	public static final String REQ_MSG_EMPTY_RECV_DATA_SOURCE = "네트워크 오류로 인하여 정상적인 데이터를 수신하지 못하였습니다. 잠시후 다시 시도 해주시기 바랍니다. 반복적으로 발생시 고객센터로 문의하여 주시기 바랍니다.";

	public static final String REQ_MSG_ERR_PARSE_SOURCE = "데이터파싱중에 오류가 발생하였습니다.";
	
	public static final String REQ_MSG_NO_SESSION_SOURCE = "세션이 종료 되었습니다.";
	
	public static final String REQ_MSG_SVR_DEV_SOURCE = "개발인증서로 로그인하였습니다. 재시작 후 사용해 주세요.";
	
	public static final String REQ_MSG_SVR_LIV_SOURCE = "운영인증서로 로그인하였습니다. 재시작 후 사용해 주세요.";
	
	public static final String REQ_MSG_SVR_ERR_SOURCE = "서버에서 오류가 발생하였습니다.";
	
	/**
	 * These two messages have no non-final counterpart.
	 */
	public static final String REQ_MSG_ERR_SSLUNVERIFIED = "비정상적인 접속으로 인해 서비스를 종료합니다. 고객센터로 문의하여 주시기 바랍니다. (문의:고객센터 0000-0000)";

	public static final String REQ_MSG_ERR_PROXY = "비정상적인 접속(프록시)으로 인해 서비스를 종료합니다. 고객센터로 문의하여 주시기 바랍니다. (문의:고객센터 0000-0000)";

	public static final String REQ_MSG_ERR_OTHER_SOURCE = "알수 없는 오류가 발생하였습니다.";
	
	/**
	 * Null until a constructor or setCode supplies it.
	 */
	private String code;                 // 결과 코드.
	 
	private String message;             // 결과 메세지.
	
	/**
	 * Set only by the Object constructor or setReceiveData; the other constructors leave it null.
	 */
	private Object receiveData;         // 결과 객체.

	/** 분류 태그 */
	private int tag;

	/** 콜백 아이디 */
	private String callbackId;

	/** 서버에서 받은 결과 데이터. */
	private DataSet paseData;

	/** 슈퍼 RequestEvent 프로세스 */
	private boolean isSuperProcess = true;

	private InputStream inputStream = null;
	
	/** 파싱 실행 여부. */
	private boolean isExecuteParse = true;
	
	/**
	 * Leaves code and message null for callers to fill through setters.
	 */
	public RequestEvent() {}
	
	public RequestEvent(String code, String message) {
		this.code    = code;
		this.message = message;
	}

	public RequestEvent(Object o) {
		receiveData = o;
	}

	/** 결과코드. */
	public String getCode() {
		return code;
	}

	/** 결과코드. */
	public void setCode(String code) {
		// ErrorManager overwrites this when it maps a server error.
		this.code = code;
	}

	/** 결과 메세지. */
	public String getMessage() {
		return message;
	}

	/** 결과 메세지. */
	public void setMessage(String message) {
		this.message = message;
	}
	
	/** 결과 객체. */
	public Object getReceiveData() {
		return receiveData;
	}

	/** 결과 객체. */
	public void setReceiveData(Object receiveData) {
		this.receiveData = receiveData;
	}

	/** 분류 태그 */
	public int getTag() {
		return tag;
	}

	/** 분류 태그 */
	public void setTag(int tag) {
		this.tag = tag;
	}
	
	/** 콜백 아이디 */
	public String getCallbackId() {
		return callbackId;
	}

	/** 콜백 아이디 */
	public void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}

	/** 서버에서 받은 결과 데이터. */
	public DataSet getPaseData() {
		// When this is null, ErrorManager reports ERR_NONE unless the code is the parse error.
		return paseData;
	}

	/** 서버에서 받은 결과 데이터. */
	public void setPaseData(DataSet paseData) {
		this.paseData = paseData;
	}

	/** 슈퍼 RequestEvent 프로세스 */
	public boolean isSuperProcess() {
		return isSuperProcess;
	}

	/** 슈퍼 RequestEvent 프로세스 */
	public void setSuperProcess(boolean isSuperProcess) {
		this.isSuperProcess = isSuperProcess;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * True until setExecuteParse(false) is called.
	 */
	public boolean isExecuteParse() {
		return isExecuteParse;
	}

	public void setExecuteParse(boolean isExecuteParse) {
		this.isExecuteParse = isExecuteParse;
	}
}
