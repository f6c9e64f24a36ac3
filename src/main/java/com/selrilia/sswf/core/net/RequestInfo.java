package com.selrilia.sswf.core.net;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.Profiler;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * [SOL]서비스 요청 DataSet.
 * <p><b>1) 서비스분류 :</b> 서비스통신</p>
 * <p><b>2) 개요</b></p>
 * <p>서비스 요청시 사용되는 정보.</p>
 *
 */
public class RequestInfo {
	/**
	 * One counter is shared by every RequestInfo in the process.
	 */
	private static int requestKeyHandle = 0; 
			
	/** 콜백 인터페이스 */
	public RequestListener listener;
	
	/** 서비스 요청 주소 URL */
	public String reqUrl;
	
	/** RequestListener 와 연결하는 TAG. RequestListener 에서 그대로 전달되는 값. */
	public int tag;
	
	/** 요청 서버 IP. 이값이 없으면 자동으로 기본값을 사용한다. */
	public String reqIp;
	
	/** 요청 서버 Port. 이값이 없으면 자동으로 기본값을 사용한다. */ 
	public int reqPort;

	/** 요청 HTTP 파라미터 */
	public String reqHttpParam;
	
	/** 요청 Input 파라미터. 이전 플랫폼과의 호환을 위해서 기존 키값으로 사용한다. */
	public String reqInputParam;
	
	/** 요청 XML 스트링 키값. */
	public String xmlParamKey = "plainXML";
	
	/** 요청 인코딩 타입 */
	public String reqEncType = "euc-kr";
	
	/** 응답 인코딩 타입 */
	public String resEncType = "UTF-8";
	
	/** 다운로드 경로 */
	public String downPath;
	
	/** 파일 다운로드 여부 */
	public boolean isFileDownload = false;
	
	/** 파서실행 여부 */
	public boolean isExecuteParser = true;
	
	/** 파일 업로드 여부 */
	public boolean isFileUpload = false;
	
	/** 업로드를 필요로 하는 첨부 File 배열. */
	public File[] uploadFile = null;
	
	/** 업로드를 필요로 하는 파라미터 키 배열. uploadFile 와 1:1 매칭 */
	public String[] uploadKey = null;
	
	/** 파일업로드가 필요한 거래에서 함께 전송하기 위한 스트링 파라미터 */
	public HashMap<String, String> uploadData = null;
	
	/** 코드 가드 사용 여부 */
	public boolean useCodeGuard = false;
	
	/** 싱글태스크로 동작하도록 처리할것인지. */
	public boolean singleTask = true;
	
	/** 코드 가드 이름. */
	public String codeGuardName = "";
	
	/** 코드 가드 토큰.  */
	public String codeGuardToken = "";
	
	/** 콜백 아이디 */
	public String callbackId = null; 
	
	/** 동기화 객체 */
	public Object synchronizer = null;

	/** 요청자 표시 */
	public String requester = null;
	
	/** 성능 분석 객체. */
	public Profiler profiler = null;
	
	/** 성능 분석 태그. */
	public String profilerTag = "";
	
	/** 성능분석 결과 출력을 할것인지. */
	public boolean profilerPrinting = true;

	/** 요청하는 서비스코드. */
	public String serviceCode = "";
	
	/** 고유한 키값 생성 */
	private String requestKey = null;
	
	public RequestInfo() {
		// Keys run "Request_0", "Request_1" and so on.
		requestKey = "Request_" + requestKeyHandle; 
		requestKeyHandle++;
		
		// After the increment the counter resets to 0 at Integer.MAX_VALUE, so
		// "Request_2147483647" is never issued and keys repeat after the wrap.
		if(requestKeyHandle == Integer.MAX_VALUE)
			requestKeyHandle = 0;
		
		// BIZ sets the request encoding first; CHANGE_DEFAULT_ENC_TYPE then overrides both
		// encodings, so the constants win.
		if(Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ)
			reqEncType = "UTF-8";
		
		// 기본 캐릭터셋 설정값으로 변경할 경우
		if (Constants.CHANGE_DEFAULT_ENC_TYPE) {
			reqEncType = Constants.DEFAULT_REQ_ENC_TYPE;
			resEncType = Constants.DEFAULT_RES_ENC_TYPE;
		}
	}
	
	/** 고유한 키값을 반환 */
	public String getRequestKey() {
		return requestKey;
	}

	/** 요청 정보 출력 */
	public void printDebugLog() {
		Logger logger = new Logger(getClass(), Constants.LOG_LEVEL);
		logger.error("======================= [ REQUEST INFOMATION ] =======================");
		logger.debug(" *        reqUrl : " + strDecode(reqUrl));
		logger.debug(" *           tag : " + tag);
		logger.debug(" *      listener : " + listener);
		logger.debug(" *         reqIp : " + reqIp);
		logger.debug(" *       reqPort : " + reqPort);
		logger.debug(" *    reqEncType : " + reqEncType);
		logger.debug(" *  reqHttpParam : " + strDecode(reqHttpParam));
		logger.debug(" * reqInputParam : " + strDecode(reqInputParam));
		logger.debug(" *  isFileUpload : " + isFileUpload);
		
		// Upload files and keys are listed separately, each indexed from 0.
		if (null != uploadFile) {
			int cnt = 0;
			for (File file : uploadFile) {
				logger.debug(" *   uploadFile" + (cnt++) + " : " + file);
			}
		}
		
		if (null != uploadKey) {
			int cnt = 0;
			for (String key : uploadKey) {
				logger.debug(" *    uploadKey" + (cnt++) + " : " + key);
			}
		}
		
		logger.debug(" *  useCodeGuard : " + useCodeGuard);
		logger.debug(" * codeGuardName : " + codeGuardName);
		// 토큰 값은 로그에 남기지 않는다
		logger.debug(" *codeGuardToken : " + (codeGuardToken == null || codeGuardToken.length() == 0 ? codeGuardToken : "****"));
		logger.debug(" *    callbackId : " + callbackId);
		logger.error("======================================================================");
	}
	
	/** 네트웍 디버깅 출력용 디코딩 처리 로직 */
	public String strDecode(String url) {
		try {
			// Decodes with reqEncType, so "a%20b" or "a+b" gives "a b" under UTF-8; any exception
			// returns the input unchanged, null included.
			return URLDecoder.decode(url, reqEncType);
			
		} catch (Exception e) { }
		
		return url;
	}
}
