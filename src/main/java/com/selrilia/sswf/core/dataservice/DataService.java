package com.selrilia.sswf.core.dataservice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.data.parser.JSONDataParser;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.data.sql.SQLiteManager;
import com.selrilia.sswf.core.net.ErrorManager;
import com.selrilia.sswf.core.net.RequestClient;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.RequestInfo;
import com.selrilia.sswf.core.net.RequestListener;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.Profiler;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import runtime.ClassLookup;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds each request as a RequestInfo, sends it through the shared RequestClient, and receives
 * its callbacks as the RequestListener. Results go first to the static single processer, then to
 * the onReceive/onFail hooks, then to the DataServiceListener.
 */
public class DataService implements RequestListener {
	/** 서비스 요청 결과에 대한 리스너 */
	public DataServiceListener listener;
	/** 여러 개의 request를 처리하는 static obj.*/
	protected static DataServiceSingleProcesser singleProcesser;
	/** Http 호출 객체*/
	public RequestClient client;
	/** xml/json */
	public DataParser parser;
	/** 로그 */
	public Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	/** SQLite */
	protected SQLiteManager sql;
	/** 로딩 바를 보여줄 지 여부 */
	public boolean isShowLoadingBar = true;
	/** 요청된 서비스 트랜젝션이 끝났는 지 여부 */
	protected boolean isSingleTask = true;
	
	protected boolean isOrchestraHybrid = false;
	
	/*
	 * 프로파일링
	 */
	/** 프로파일링 */
	protected boolean profiling = false;
	/** 프로파일러 */
	protected Profiler profiler = null;
	/** 프로파일러 결과를 로그로 출력하기 */
	protected boolean profilerPrinting = true;
	
	/**
	 * 생성자
	 * @param listener
	 */
	public DataService(DataServiceListener listener) {
		// The listener must be assigned before the getContext() call below, because getContext()
		// reads it and returns null without it.
		this.listener = listener;
		this.client = SBHttpClient.getInstance();
		this.parser = new XMLDataParser();
		
		if (getContext() != null) {
			try {
				String versionName = SystemInfo.getVersionName(getContext());
				if (versionName != null) {
					// VERSION_VALUE is static, so every DataService constructed with a Context
					// overwrites the value for all XML parsers. A failed lookup is ignored and
					// leaves the previous value in place.
					XMLDataParser.VERSION_VALUE = versionName;
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 싱글 프로세서 등록<br>
	 * static 변수여서 모든 DataService는 동일한 SingleProcesser를 사용
	 * @param processer
	 */
	public static void setSingleProcesser(DataServiceSingleProcesser processer) {
		// The field is static, so the last processer set here applies to every DataService
		// instance. Null turns single processing off.
		DataService.singleProcesser = processer;
	}
	
	/**
	 * 이 데이터서비스가 요청한 서비스의 트랜잭트 끝날 때까지 취소 못하게 설정
	 * @param isSingleTask
	 */
	public void setSingleTask(boolean isSingleTask) {
		this.isSingleTask = isSingleTask;
	}
	
	/**
	 * 이 데이터서비스로 요청한 서비스의 프로파일링 설정
	 * @param profiling
	 */
	public void setProfiling(boolean profiling) {
		this.profiling = profiling;
	}
	
	/**
	 * 데이터서비스 요청 내부에서 활용할 프로파일러 설정
	 * @param profiler
	 */
	public void setProfiler(Profiler profiler) {
		this.profiler = profiler;
		// Setting a profiler also turns profiling on, so calling setProfiling(false) afterwards is
		// the only way to stop it.
		this.profiling = true;
	}
	
	/**
	 * 이 데이터서비스로 요청한 서비스의 프로파일링의 결과를 로그로 출력 설정
	 * @param profilerPrinting
	 */
	public void setProfilerPrinting(boolean profilerPrinting) {
		this.profilerPrinting = profilerPrinting;
	}
	
	/**
	 * 서비스 요청
	 * @param reqUrl
	 * @param handler
	 */
	protected void requestData(String reqUrl, DataSet handler) {
		requestData(reqUrl, handler, 0);
	}
	
	/**
	 * 서비스 요청
	 * @param reqUrl
	 * @param handler
	 * @param tag
	 */
	public void requestData(String reqUrl, DataSet handler, int tag) {
		
		requestData(reqUrl, handler, tag, true);
		
	}
	
	/**
	 * Sends a raw string as the body under RequestInfo's default xmlParamKey. A null string sends
	 * an empty body, not a missing one.
	 */
	public void requesString(String reqUrl, String key, String strInputParam, int tag, boolean isExecuteParser) {
		RequestInfo reqInfo = new RequestInfo();
		
		if (profiling) {
			// When a profiler is shared, only the first request names it; later requests keep that
			// name and record their own label in profilerTag. begin() runs only if the profiler
			// has not started yet.
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				reqInfo.profiler.name = String.format("%s [%s]", reqInfo.getRequestKey(), key);
			} else {
				reqInfo.profilerTag = String.format("%s [%s]", reqInfo.getRequestKey(), key);
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		String input = "";
		if(strInputParam != null) {
			String strInputParam2 = strInputParam;
			
			try {
				// If encoding fails, the stack trace is printed and the unencoded string is sent.
				strInputParam2 = URLEncoder.encode(strInputParam, reqInfo.reqEncType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			input = String.format("%s=%s", reqInfo.xmlParamKey, strInputParam2);
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = "";
		reqInfo.reqInputParam = input;
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.downPath = "";
		reqInfo.isExecuteParser = isExecuteParser;
		// super.getClass() returns the runtime class, so requester holds the subclass name rather
		// than DataService.
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		reqInfo.serviceCode = key;
		
		requestInfo(reqInfo);
	}
	
	/**
	 * 서비스 요청
	 * @param reqUrl
	 * @param handler
	 * @param tag
	 * @param isExecuteParser
	 */
	public void requestData(String reqUrl, DataSet handler, int tag, boolean isExecuteParser) {
		// The empty downPath makes the download-directory step below skip itself.
		requestData(reqUrl, handler, new String(), tag, isExecuteParser);
		
	}
	
	/**
	 * 서비스 요청
	 * @param reqUrl
	 * @param handler
	 * @param downPath
	 * @param tag
	 * @param isExecuteParser 파싱 여부
	 */
	protected void requestData(String reqUrl, DataSet handler, String downPath, int tag, boolean isExecuteParser) {
		RequestInfo reqInfo = new RequestInfo();
		
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (!StringUtil.isEmptyString(downPath)) {
					reqInfo.profiler.name = String.format("%s [DOWNLOAD%s]", reqInfo.getRequestKey(), downPath);
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (!StringUtil.isEmptyString(downPath)) {
					reqInfo.profilerTag = String.format("%s [DOWNLOAD%s]", reqInfo.getRequestKey(), downPath);
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}

		// 다운로드 파일 위치 생성
		// downPath가 없는 경우도 있으므로 validate체크를 한다.
		if (!StringUtil.isEmptyString(downPath)){
			// Only a non-empty downPath creates a directory; null and "" both skip it.
			makeDownloadPath(reqUrl, downPath);
		}
		
		if (Constants.isCodeGuard) {
			if (handler != null && "true".equals(handler.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = handler.getString("codeGuardName");
			}
		}
		
		// This callbackId is only picked up when the orchestra hybrid flag is set.
		if (isOrchestraHybrid && handler != null) {
			String callbackId = handler.getString("callbackId");
			if (!StringUtil.isEmptyString(callbackId)) {
				reqInfo.callbackId = callbackId;
			}
		}

		String http = null;
		if(handler != null) {
			// This overload sends only HTTP parameters from the handler; reqInputParam is left at
			// the RequestInfo default.
			http = parser.generateHttp(handler, reqInfo.reqEncType);
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = http;	// input param이 아니라 http param
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.downPath = downPath;
		reqInfo.isExecuteParser = isExecuteParser;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		
		requestInfo(reqInfo);
	}

	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 입력 파라미터를 전송한다.
	 * @param reqUrl
	 * @param handler
	 * @param inputParam
	 */
	protected void requestData(String reqUrl, DataSet handler, DataSet inputParam) {
		requestData(reqUrl, handler, inputParam, 0);
	}
	
	/**
	 * 멀티 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 Start~End 와 같이 여러 
	 * 서비스 요청을 동시에 하고자 할 때 사용하면 됩니다.
	 * @param reqUrl
	 * @param list
	 * @param handler
	 * @param tag
	 */
	public void requestArrays(String reqUrl, ArrayList<DataSet> list, DataSet handler, int tag) {
		requestArrays(reqUrl, list, handler, tag, true);
	}
	
	/**
	 * 멀티 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 Start~End 와 같이 여러 
	 * 서비스 요청을 동시에 하고자 할 때 사용하면 됩니다.
	 * @param reqUrl
	 * @param list
	 * @param http
	 * @param tag
	 * @param isExecuteParser
	 */
	protected void requestArrays(String reqUrl, ArrayList<DataSet> list, DataSet http, int tag, boolean isExecuteParser) {
		
		// The logout receiver starts here and again in requestInfo, so an array request starts it
		// twice when logged in.
		if (listener != null && listener.getContext() instanceof BaseActivityInterface &&((BaseActivityInterface)listener.getContext()).isLogin()) {
			log.debug("login__", "startLogoutReceiver, requestArray");
			((SWFApplicationInterface)listener.getContext().getApplicationContext()).startLogoutReceiver();
		}
		
		RequestInfo reqInfo = new RequestInfo();
		
		// Unlike the other request methods, this check does not depend on Constants.isCodeGuard.
		if (http != null && "true".equals(http.getString("useCodeGuard"))) {
			reqInfo.useCodeGuard = true;
			reqInfo.codeGuardName = http.getString("codeGuardName");
		}
		
		// All DataSets in the list are packed into one input body; list order is kept as the
		// parser walks it.
		String multServiceInput = parser.generateMultiService(list, reqInfo.reqEncType);
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = null;
		reqInfo.reqInputParam = multServiceInput;
		reqInfo.listener = this;
		reqInfo.downPath = null;
		reqInfo.tag = tag;
		reqInfo.isExecuteParser = isExecuteParser;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		
		requestInfo(reqInfo);
	}
	
	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 param을 전송하고 받은 데이터를 파싱합니다.
	 * @param reqUrl
	 * @param handler
	 * @param inputParam
	 * @param tag
	 */
	public void requestData(String reqUrl, DataSet handler, DataSet inputParam, int tag) {
		requestData(reqUrl, handler, inputParam, tag, true);
	}

	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 param을 전송한다.
	 * 
	 * @param reqUrl
	 * @param handler
	 * @param inputKey
	 * @param inputParam
	 * @param tag
	 */
	protected void requestData(String reqUrl, DataSet handler, String inputKey, DataSet inputParam, int tag) {
		// A null downPath means no download directory is prepared.
		this.requestData(reqUrl, handler, inputKey, inputParam, null, tag);
	}
	
	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 param을 전송한다.
	 * 
	 * @param reqUrl
	 * @param handler
	 * @param inputKey
	 * @param inputParam
	 * @param downPath
	 * @param tag
	 */
	protected void requestData(String reqUrl, DataSet handler, String inputKey, DataSet inputParam, String downPath, int tag) {
		RequestInfo reqInfo = new RequestInfo();
		
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (inputParam != null && !StringUtil.isEmptyString(inputParam.getKey())) {
					reqInfo.profiler.name = String.format("%s [%s]", reqInfo.getRequestKey(), inputParam.getKey());
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (inputParam != null && !StringUtil.isEmptyString(inputParam.getKey())) {
					reqInfo.profilerTag = String.format("%s [%s]", reqInfo.getRequestKey(), inputParam.getKey());
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}

		// 다운로드 파일 위치 생성
		// downPath가 없는 경우도 있으므로 validate체크를 한다.
		if (!StringUtil.isEmptyString(downPath)){
			makeDownloadPath(reqUrl, downPath);
		}
		
		// xmlParamKey must be set before the body is built below, because the body is formatted as
		// "<xmlParamKey>=<data>".
		reqInfo.xmlParamKey = inputKey;
		
		if (Constants.isCodeGuard) {
			if (handler != null && "true".equals(handler.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = handler.getString("codeGuardName");
			}
			
			// This check runs after the handler's, so when both request code guard, inputParam's
			// codeGuardName wins.
			if (inputParam != null && "true".equals(inputParam.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = inputParam.getString("codeGuardName");
			}
		}
		
		if (isOrchestraHybrid) {
			if (handler != null) {
				String callbackId = handler.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
			
			// inputParam is checked last, so its callbackId replaces one taken from the handler.
			if (inputParam != null) {
				String callbackId = inputParam.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
		}
		
		String http = null;
		if(handler != null) {
			http = parser.generateHttp(handler, reqInfo.reqEncType);
		}
		
		String input = null;
		String serviceCode = null;
		if(inputParam != null) {
			// Each inputParam chooses its own root tag through its "AddRootTag" value.
			String strData = parser.generate(inputParam, reqInfo.reqEncType, inputParam.getString("AddRootTag"));
			input = String.format("%s=%s", reqInfo.xmlParamKey, strData);
			
			// A null key becomes the service code through notNullString, so the field is never
			// null when inputParam is given.
			serviceCode = StringUtil.notNullString(inputParam.getKey());
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = http;
		reqInfo.reqInputParam = input;
		reqInfo.listener = this;
		reqInfo.downPath = downPath;
		reqInfo.tag = tag;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		reqInfo.serviceCode = serviceCode;
		
		requestInfo(reqInfo);
	}
	
	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 param을 전송한다. <br>
	 * 
	 * @param reqUrl
	 * @param handler
	 * @param inputParam
	 * @param tag
	 * @param isExecuteParser
	 */
	protected void requestData(String reqUrl, DataSet handler, DataSet inputParam, int tag, boolean isExecuteParser){
		// The null downPath skips directory creation. Unlike the 5-argument overload with
		// inputKey, xmlParamKey keeps the RequestInfo default.
		requestData(reqUrl, handler, inputParam, null, tag, isExecuteParser);
	}
	
	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 param을 전송한다. <br>
	 * 
	 * @param reqUrl
	 * @param handler
	 * @param inputParam
	 * @param downPath
	 * @param tag
	 * @param isExecuteParser
	 */
	protected void requestData(String reqUrl, DataSet handler, DataSet inputParam, String downPath, int tag, boolean isExecuteParser){
		RequestInfo reqInfo = new RequestInfo();
		
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (inputParam != null && !StringUtil.isEmptyString(inputParam.getKey())) {
					reqInfo.profiler.name = String.format("%s [%s]", reqInfo.getRequestKey(), inputParam.getKey());
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (inputParam != null && !StringUtil.isEmptyString(inputParam.getKey())) {
					reqInfo.profilerTag = String.format("%s [%s]", reqInfo.getRequestKey(), inputParam.getKey());
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}

		// 다운로드 파일 위치 생성
		// downPath가 없는 경우도 있으므로 validate체크를 한다.
		if (!StringUtil.isEmptyString(downPath)){
			makeDownloadPath(reqUrl, downPath);
		}
		
		if (Constants.isCodeGuard) {
			if (handler != null && "true".equals(handler.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = handler.getString("codeGuardName");
			}
			
			if (inputParam != null && "true".equals(inputParam.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = inputParam.getString("codeGuardName");
			}
		}
		
		if (isOrchestraHybrid) {
			if (handler != null) {
				String callbackId = handler.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
			
			if (inputParam != null) {
				String callbackId = inputParam.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
		}
		
		String http = null;
		if(handler != null) {
			http = parser.generateHttp(handler, reqInfo.reqEncType);
		}
		
		String input = null;
		String serviceCode = null;
		if(inputParam != null) {
			String strData = parser.generate(inputParam, reqInfo.reqEncType, inputParam.getString("AddRootTag"));
			input = String.format("%s=%s", reqInfo.xmlParamKey, strData);
			
			serviceCode = StringUtil.notNullString(inputParam.getKey());
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = http;
		reqInfo.reqInputParam = input;
		reqInfo.listener = this;
		reqInfo.downPath = downPath;
		reqInfo.tag = tag;
		reqInfo.isExecuteParser = isExecuteParser;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		reqInfo.serviceCode = serviceCode;
		
		requestInfo(reqInfo);
	}
	

	
	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 XML String 형태의 param을 전송합니다.
	 * @param reqUrl
	 * @param handler
	 * @param inputParam XML String
	 * @param tag
	 */
	public void requestDataXml(String reqUrl, DataSet handler, DataSet inputParam, int tag) {
		requestDataXml(reqUrl, handler, inputParam, tag, true);
	}

	/**
	 * 서비스 요청
	 * 
	 * 이 함수는 서버에 요청을 했을 때 XML String 형태의 param을 전송합니다.
	 * 
	 * @param reqUrl
	 * @param handler
	 * @param inputParam
	 * @param tag
	 * @param isExecuteParser
	 */
	protected void requestDataXml(String reqUrl, DataSet handler, DataSet inputParam, int tag, boolean isExecuteParser) {
		RequestInfo reqInfo = new RequestInfo();
		
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (inputParam != null && !StringUtil.isEmptyString(inputParam.getKey())) {
					reqInfo.profiler.name = String.format("%s [%s]", reqInfo.getRequestKey(), inputParam.getKey());
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (inputParam != null && !StringUtil.isEmptyString(inputParam.getKey())) {
					reqInfo.profilerTag = String.format("%s [%s]", reqInfo.getRequestKey(), inputParam.getKey());
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}

		if (Constants.isCodeGuard) {
			if (handler != null && "true".equals(handler.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = handler.getString("codeGuardName");
			}
			
			if (inputParam != null && "true".equals(inputParam.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = inputParam.getString("codeGuardName");
			}
		}
		
		if (isOrchestraHybrid) {
			if (handler != null) {
				String callbackId = handler.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
			
			if (inputParam != null) {
				String callbackId = inputParam.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
		}
		
		String http = null;
		if(handler != null) {
			http = parser.generateHttp(handler, reqInfo.reqEncType);
		}
		
		String input = null;
		String serviceCode = null;
		if(inputParam != null) {
			// A missing "plainXML" value sends an empty body, "<xmlParamKey>=". If encoding fails,
			// the unencoded XML is sent.
			String strData = inputParam.getString("plainXML", "");
			try {
				strData = URLEncoder.encode(strData, reqInfo.reqEncType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			input = String.format("%s=%s", reqInfo.xmlParamKey, strData);
			
			serviceCode = StringUtil.notNullString(inputParam.getKey());
		}

		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = http;
		reqInfo.reqInputParam = input;
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.isExecuteParser = isExecuteParser;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		reqInfo.serviceCode = serviceCode;
		
		log.debug("strInputParam="+input);
		requestInfo(reqInfo);
	}

	/**
	 * 서비스 요청
	 * 
	 * 요청을 위해 특정 키에 맞는 RequestInfo 객체를 전달합니다.
	 * @param reqInfo
	 */
	public void requestData(RequestInfo reqInfo) {
		// Only a request without its own profiler gets one attached here. All other fields are the
		// caller's responsibility.
		if (profiling && reqInfo.profiler == null) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				reqInfo.profiler.name = reqInfo.getRequestKey();
			} else {
				reqInfo.profilerTag = reqInfo.getRequestKey();
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		requestInfo(reqInfo);
	}
	
	/**
	 * 파일 다운로드
	 * 
	 * 이 함수는 서버에 요청을 했을 때
	 * 일반 데이터가 아닌 byte 데이터를 가져올 때 사용합니다.
	 * @param reqUrl
	 */
	protected void requestFileDownload(String reqUrl) {
		requestFileDownload(reqUrl, null, 0);
	}
	
	/**
	 * 파일 다운로드
	 * 
	 * 이 함수는 서버에 요청을 했을 때
	 * 일반 데이터가 아닌 byte 데이터를 가져올 때 사용합니다.
	 * @param reqUrl
	 * @param tag
	 */
	protected void requestFileDownload(String reqUrl, int tag) {
		requestFileDownload(reqUrl, null, tag);
	}
	
	/**
	 * 파일 다운로드
	 * 
	 * 이 함수는 서버에 요청을 했을 때
	 * 일반 데이터가 아닌 byte 데이터를 가져올 때 사용합니다.
	 * @param reqUrl
	 * @param downPath
	 */
	protected void requestFileDownload(String reqUrl, String downPath) {
		requestFileDownload(reqUrl, downPath, 0);
	}
	
	/**
	 * 파일 다운로드
	 * 
	 * 이 함수는 서버에 요청을 했을 때
	 * 일반 데이터가 아닌 byte 데이터를 가져올 때 사용합니다.
	 * @param reqUrl
	 * @param downPath
	 * @param tag
	 */
	protected void requestFileDownload(String reqUrl, String downPath, int tag) {
		RequestInfo reqInfo = new RequestInfo();
		
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (!StringUtil.isEmptyString(downPath)) {
					reqInfo.profiler.name = String.format("%s [DOWNLOAD:%s]", reqInfo.getRequestKey(), downPath);
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (!StringUtil.isEmptyString(downPath)) {
					reqInfo.profilerTag = String.format("%s [DOWNLOAD:%s]", reqInfo.getRequestKey(), downPath);
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		// makeDownloadPath runs even when downPath is null; that branch needs a non-null Context.
		reqInfo.reqUrl = reqUrl;
		// 다운로드 파일 위치 생성
		makeDownloadPath(reqUrl, downPath);
		
		log.debug("====================== [파일저장경로] ======================");
		log.debug(" >>> 파일 저장 경로 : " + downPath);
		log.debug("=========================================================");
		
		reqInfo.downPath = downPath;
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.isExecuteParser = false;
		reqInfo.isFileDownload = true;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		
		requestInfo(reqInfo);
	}

	public void requestFileDownload(String reqUrl, String downPath, String reqInputParam, int tag) {
		requestFileDownload(reqUrl, downPath, null, reqInputParam, tag);
		
	}
	/**
	 * 파일 다운로드
	 * 
	 * 이 함수는 서버에 요청을 했을 때
	 * 일반 데이터가 아닌 byte 데이터를 가져올 때 사용하며
	 * downPath 아래에 현재 시각을 파일명으로 한 jpg 파일로 저장합니다.
	 * @param reqUrl
	 * @param downPath
	 * @param reqHttpParam
	 * @param reqInputParam
	 * @param tag
	 */
	protected void requestFileDownload(String reqUrl, String downPath, String reqHttpParam, String reqInputParam, int tag) {
		RequestInfo reqInfo = new RequestInfo();
		
		// The file name is the current time down to the second, a 14-digit number. Two downloads
		// in the same second to the same downPath get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String d = dateFormat.format(date);
		
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (!StringUtil.isEmptyString(downPath)) {
					reqInfo.profiler.name = String.format("%s [DOWNLOAD:%s]", reqInfo.getRequestKey(), downPath);
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (!StringUtil.isEmptyString(downPath)) {
					reqInfo.profilerTag = String.format("%s [DOWNLOAD:%s]", reqInfo.getRequestKey(), downPath);
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		reqInfo.reqUrl = reqUrl;
		// 다운로드 파일 위치 생성
		makeDownloadPath(reqUrl, downPath);
		
		// downPath is treated as a directory here. For example, "/data/img" becomes "/data/img/<14
		// digits>.jpg".
		if (downPath != null) new File(downPath).mkdirs();
		String filePath = downPath + "/" + d + ".jpg";
		
		log.debug("====================== [파일저장경로] ======================");
		log.debug(" >>> 파일 저장 경로 : " + downPath);
		log.debug("=========================================================");
		
		reqInfo.downPath = filePath;
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.reqHttpParam = reqHttpParam;
		reqInfo.reqInputParam = reqInputParam;
		reqInfo.isExecuteParser = false;
		reqInfo.isFileDownload = true;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		requestInfo(reqInfo);
	}
	
	/**
	 * 파일 다운로드 경로 생성
	 * @param reqUrl
	 * @param downPath
	 */
	protected void makeDownloadPath(String reqUrl, String downPath){
		// 다운로드 파일 위치 생성
		File f;
		
		if (downPath == null) {
			// 다운로드 파일 위치 생성
			String childPath = getContext().getClass().getName();
			String[] childPaths = childPath.split("\\."); 
			childPath = childPaths[childPaths.length-1]; // 자신의 클래스명으로 하부 디렉토리 설정
			
			File f1 = getContext().getFilesDir();
			if(!f1.exists()) f1.mkdirs();
			f = new File(f1.getAbsolutePath(), childPath);
			if(!f.exists()) f.mkdirs();
			
			String fileName = reqUrl.replaceAll("http://", "").replaceAll("https://", ""); //나머지 url path를 파일명으로 설정
			String[] fp = fileName.split("\\/"); 
			fileName = fp[fp.length - 1];
			String path = new File(f.getAbsolutePath(), fileName).getAbsolutePath();
		} else {
			// downPath is treated as a file path here, and only its parent directory is created. A
			// path with no parent component makes getParentFile() return null.
			f = new File(downPath).getParentFile();
			if(!f.exists()) f.mkdirs();
		}
	}

	/**
	 * 파일 업로드
	 * 
	 * 이 함수는 서버에 요청한 파일을 서버에 전송합니다.
	 * 
	 * @param reqUrl
	 * @param f
	 * @param key
	 * @param tag
	 */
	protected void requestFileUpload(String reqUrl, File[] f, String[] key, int tag){
		RequestInfo reqInfo = new RequestInfo();
		
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (!StringUtil.isEmptyString(reqUrl)) {
					reqInfo.profiler.name = String.format("%s [UPLOAD:%s]", reqInfo.getRequestKey(), reqUrl);
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (!StringUtil.isEmptyString(reqUrl)) {
					reqInfo.profilerTag = String.format("%s [UPLOAD:%s]", reqInfo.getRequestKey(), reqUrl);
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.uploadFile = f;
		reqInfo.uploadKey = key;
		reqInfo.isFileUpload = true;
		// This overload always encodes as UTF-8, whatever the RequestInfo default is.
		reqInfo.reqEncType = "UTF-8";
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		
		requestInfo(reqInfo);
	}
	
	protected void requestFileUploadData(String reqUrl, File[] f, String[] key, DataSet formData, int tag){
		// Passing null taskName sends formData as plain XML under xmlParamKey rather than as a
		// task/action body.
		requestFileUpload(reqUrl, f, key,null, null, formData, tag);
	}
	
	/**
	 * 파일업로드 멀티파트방식의 form data 전송 : key,value 형식
	 * 
	 * 파일과 form data를 설정하여 전송합니다.
	 *  @param reqUrl 요청 url
	 *  @param f 요청 파일
	 *  @param key 요청 파일 키
	 *  @param formData 형식 데이터
	 *  @param tag 식별 tag
	 */
	public void requestFileUploadData(String reqUrl, File[] f, String[] key, HashMap<String, String> formData, int tag){
		RequestInfo reqInfo = new RequestInfo();
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (!StringUtil.isEmptyString(reqUrl)) {
					reqInfo.profiler.name = String.format("%s [UPLOAD%s]", reqInfo.getRequestKey(), reqUrl);
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (!StringUtil.isEmptyString(reqUrl)) {
					reqInfo.profilerTag = String.format("%s [UPLOAD%s]", reqInfo.getRequestKey(), reqUrl);
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.uploadFile = f;
		reqInfo.uploadKey = key;	
		reqInfo.isFileUpload = true;
		reqInfo.listener = this;
		reqInfo.uploadData = formData; //추가 Data
		reqInfo.tag = tag;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;		
		reqInfo.profilerPrinting = profilerPrinting;
		
		requestInfo(reqInfo);

	}
	
	/**
	 * 파일업로드 멀티파트방식의 form data 전송
	 * 
	 * 파일과 form data를 설정하여 전송합니다.
	 *  @param reqUrl 요청 url
	 *  @param f 요청 파일
	 *  @param key 요청 파일 키
	 *  @param taskName
	 *  @param action
	 *  @param formData 형식 데이터
	 *  @param tag 식별 tag
	 */
	protected void requestFileUploadXDAData(String reqUrl, File[] f, String[] key, String taskName, String action, DataSet formData, int tag){
		requestFileUpload(reqUrl, f, key, taskName, action, formData, tag);
	}
	
	/**
	 * 파일업로드 멀티파트방식의 form data 전송
	 * 
	 * 파일과 form data를 설정하여 전송합니다.
	 *  @param reqUrl 요청 url
	 *  @param f 요청 파일
	 *  @param key 요청 파일 키
	 *  @param taskName
	 *  @param action
	 *  @param formData 형식 데이터
	 *  @param tag 식별 tag
	 */
	private void requestFileUpload(String reqUrl, File[] f, String[] key, String taskName, String action, DataSet formData,
			int tag) {
		RequestInfo reqInfo = new RequestInfo();
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				if (!StringUtil.isEmptyString(reqUrl)) {
					reqInfo.profiler.name = String.format("%s [UPLOAD%s]", reqInfo.getRequestKey(), reqUrl);
				} else {
					reqInfo.profiler.name = reqInfo.getRequestKey();
				}
			} else {
				if (!StringUtil.isEmptyString(reqUrl)) {
					reqInfo.profilerTag = String.format("%s [UPLOAD%s]", reqInfo.getRequestKey(), reqUrl);
				} else {
					reqInfo.profilerTag = reqInfo.getRequestKey();
				}
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		if (Constants.isCodeGuard) {
			if (formData != null && "true".equals(formData.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = formData.getString("codeGuardName");
			}
		}
		
		if (isOrchestraHybrid && formData != null) {
			String callbackId = formData.getString("callbackId");
			if (!StringUtil.isEmptyString(callbackId)) {
				reqInfo.callbackId = callbackId;
			}
		}

		String pData = null;
		if(formData != null) {			
			if(!StringUtil.isEmptyString(taskName)){ //XTRA Data형식일 경우
				// The cast requires parser to still be an XMLDataParser. The field is public, and
				// assigning another DataParser makes this throw ClassCastException.
				pData = ((XMLDataParser)parser).generateTaskAction(formData, taskName, action, reqInfo.reqEncType);
				
			}else{ //순수 XML로 전송할 경우 
				String strData = parser.generate(formData, reqInfo.reqEncType, formData.getString("AddRootTag"));
				pData = String.format("%s=%s", reqInfo.xmlParamKey, strData);
			}

		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.uploadFile = f;
		reqInfo.uploadKey = key;	
		reqInfo.isFileUpload = true;
		reqInfo.reqInputParam = pData;
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		
		requestInfo(reqInfo);

	}
	
	public void requestXDAData(String reqUrl, String taskName, String action, DataSet handler, DataSet formData, int tag){
		requestXDAData(reqUrl, taskName, action, handler, formData, tag, null);
	}
	
	protected void requestXDAData(String reqUrl, String taskName, String action, DataSet handler, DataSet formData, int tag, String strICEncType){
		requestXDAData(reqUrl, taskName, action, handler, formData, null, tag, strICEncType);
	}
	
	protected void requestXDAData(String reqUrl, String taskName, String action, DataSet handler, DataSet formData, String downPath, int tag, String strICEncType) {
		RequestInfo reqInfo = new RequestInfo();
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				reqInfo.profiler.name = String.format("%s [ACTION:%s]", reqInfo.getRequestKey(), action);
			} else {
				reqInfo.profilerTag = String.format("%s [ACTION:%s]", reqInfo.getRequestKey(), action);
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		// 다운로드 파일 위치 생성
		// downPath가 없는 경우도 있으므로 validate체크를 한다.
		if (!StringUtil.isEmptyString(downPath)){
			makeDownloadPath(reqUrl, downPath);
		}
		
		// The override must happen before the HTTP and body strings are generated below, because
		// both use reqInfo.reqEncType.
		if (!StringUtil.isEmptyString(strICEncType)) {
			reqInfo.reqEncType = strICEncType;
		}
		
		if (Constants.isCodeGuard) {
			if (handler != null && "true".equals(handler.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = handler.getString("codeGuardName");
			}
			
			if (formData != null && "true".equals(formData.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = formData.getString("codeGuardName");
			}
		}
		
		if (isOrchestraHybrid) {
			if (handler != null) {
				String callbackId = handler.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
			
			if (formData != null) {
				String callbackId = formData.getString("callbackId");
				if (!StringUtil.isEmptyString(callbackId)) {
					reqInfo.callbackId = callbackId;
				}
			}
		}
		
		String http = null;
		if(handler != null) {
			http = parser.generateHttp(handler, reqInfo.reqEncType);
		}
		
		String input = null;
		String serviceCode = null;
		if(formData != null) {		
			// Same XMLDataParser requirement as for file uploads. taskName and action are passed
			// through even when they are null.
			input = ((XMLDataParser)parser).generateTaskAction(formData, taskName, action, reqInfo.reqEncType);
			
			serviceCode = StringUtil.notNullString(formData.getKey());
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = http;
		reqInfo.reqInputParam = input;
		reqInfo.listener = this;
		reqInfo.downPath = downPath;
		reqInfo.tag = tag;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		reqInfo.serviceCode = serviceCode;
		
		requestInfo(reqInfo);
	}

	/**
	 * 서비스 요청(멀티) XTRA 형식 Key, Value
	 * @param reqUrl
	 * @param taskName
	 * @param action
	 * @param formData
	 * @param list
	 * @param tag
	 */
	public void requestXDAData(String reqUrl, String taskName, String action, DataSet formData, ArrayList<DataSet> list, int tag){
		requestXDAData(reqUrl, taskName, action, formData, list, tag, null);
	}

    protected void requestXDAData(String reqUrl, String taskName, String action, DataSet formData, ArrayList<DataSet> list, int tag, String strICEncType){
		requestXDAData(reqUrl, taskName, action, formData, list, null, tag, strICEncType);
	}
	
	protected void requestXDAData(String reqUrl, String taskName, String action, DataSet formData, ArrayList<DataSet> list, String downPath, int tag, String strICEncType){
		RequestInfo reqInfo = new RequestInfo();
		if (profiling) {
			if (profiler == null) {
				reqInfo.profiler = new Profiler();
			} else {
				reqInfo.profiler = profiler;
			}
			
			if (StringUtil.isEmptyString(reqInfo.profiler.name)) {
				reqInfo.profiler.name = String.format("%s [ACTION:%s]", reqInfo.getRequestKey(), action);
			} else {
				reqInfo.profilerTag = String.format("%s [ACTION:%s]", reqInfo.getRequestKey(), action);
			}
			
			if (!reqInfo.profiler.isBegin) {
				reqInfo.profiler.begin();
			}
		}
		
		// 다운로드 파일 위치 생성
		// downPath가 없는 경우도 있으므로 validate체크를 한다.
		if (!StringUtil.isEmptyString(downPath)){
			makeDownloadPath(reqUrl, downPath);
		}
		
		if (!StringUtil.isEmptyString(strICEncType)) {
			reqInfo.reqEncType = strICEncType;
		}
		
		if (Constants.isCodeGuard) {
			if (formData != null && "true".equals(formData.getString("useCodeGuard"))) {
				reqInfo.useCodeGuard = true;
				reqInfo.codeGuardName = formData.getString("codeGuardName");
			}
		}
		
		if (isOrchestraHybrid && formData != null) {
			String callbackId = formData.getString("callbackId");
			if (!StringUtil.isEmptyString(callbackId)) {
				reqInfo.callbackId = callbackId;
			}
		}
	
		String http = null;
		if(formData != null) {
			// In this overload formData supplies only the HTTP parameters, and the list supplies
			// the body.
			http = parser.generateHttp(formData, reqInfo.reqEncType);
		}
		
		String input = null;
		if(list != null) {
			input = ((XMLDataParser)parser).generateMultiService(list, taskName, action, reqInfo.reqEncType);
		}
		
		reqInfo.reqUrl = reqUrl;
		reqInfo.reqHttpParam = http;
		reqInfo.reqInputParam = input;
		reqInfo.downPath = downPath;
		reqInfo.listener = this;
		reqInfo.tag = tag;
		reqInfo.requester = super.getClass().getName();
		reqInfo.singleTask = isSingleTask;
		reqInfo.profilerPrinting = profilerPrinting;
		
		requestInfo(reqInfo);
	}

	/**
	 * RequestInfo에 해당하는 실제 요청 함수
	 * 실제 요청작업은 RequestClient에서 이루어진다.
	 * @param reqInfo
	 */
	private void requestInfo(RequestInfo reqInfo) {
		// 공통값 넣기
		setCommonInfo(reqInfo);

		// Common parameters are appended before the logout check and the send. client.request must
		// come last so the final URL is the one sent.
		checkLogoutTimer();
		
		// 리퀘스트 콜
		this.client.request(reqInfo);
	}
	
	/**
	 * 요청시 공통값 설정
	 * @param reqInfo
	 */
	private void setCommonInfo(RequestInfo reqInfo){
		try {
			try{
				// A null reqUrl throws here. The inner catch logs it, and the request goes out
				// with the URL unchanged.
				String reqUrl = reqInfo.reqUrl.trim();
				String svcCd = "";
				String clsNm = "";
				Object PCID = "";
				String NUID = "";
				
				if(!StringUtil.isEmptyString("")){
					svcCd = URLEncoder.encode(reqInfo.serviceCode, reqInfo.reqEncType);
				}
				
				if(getContext() != null){
					Context context = getContext();
					// device id : pcid (클래스를 이름으로 찾아 reflection으로 호출)
					try {
						// The class and method are looked up by name at run time. The static
						// method gets the Context, and its result, of any type, is formatted with
						// %s below. An invocation failure is unwrapped to its cause.
						PCID = ClassLookup.findClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, context);
					} catch (Throwable t) {
						throw t.getCause();
					}
					// clsNm and NUID stay "" when the Context or Application does not implement
					// the matching interface.
					if(getContext() instanceof BaseActivityInterface){
						BaseActivityInterface bai = (BaseActivityInterface)getContext();
						if(bai != null){
							clsNm = bai.getScreenInfo();
						}
					}
					
					if(getContext().getApplicationContext() instanceof SWFApplicationInterface){
						DataSet data = ((SWFApplicationInterface)getContext().getApplicationContext()).getLoginInfo();
						if(data != null){
							NUID = data.findString("고객번호");
						}
					}
				}

				// For example, clsNm "Main", an empty svcCd, PCID "abc" and NUID "123" give
				// "cls_nm=Main&svc_cd=&PCID=abc&NUID=123". Only svcCd is URL-encoded.
				String append = String.format("cls_nm=%s&svc_cd=%s&PCID=%s&NUID=%s", clsNm, svcCd, PCID, NUID);

				// A ".jsp" URL gets "?" to start the query. Any other URL is assumed to have a
				// query already and gets "&". For example, ".../a.jsp" becomes
				// ".../a.jsp?cls_nm=...", and ".../a.do?x=1" becomes ".../a.do?x=1&cls_nm=...".
				if(reqUrl.endsWith(".jsp")){
					reqUrl = reqUrl + "?";
				}else{
					reqUrl = reqUrl + "&";
				}
				
				reqUrl = reqUrl + append;

				reqInfo.reqUrl = reqUrl;
				
			}catch(Exception e){
				log.error(e);
			}
		} catch (Throwable t) {
			// Exceptions stop at the inner catch. Only Errors and other non-Exception Throwables
			// reach here and are rethrown unchanged.
			throw rethrow(t);
		}
	}

	/**
	 * 선언되지 않은 checked 예외를 그대로 다시 던진다.
	 * @param thrown
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
		// without being wrapped or declared. The return type only lets callers write "throw
		// rethrow(t)"; this method never returns.
		throw (T) thrown;
	}

	/**
	 * 자동로그아웃시간 체크시작
	 */
	private void checkLogoutTimer(){
		if(listener != null) {
			// For a logged-in BaseActivityInterface, the Application must implement
			// SWFApplicationInterface, or the cast below throws ClassCastException.
			if(listener.getContext() instanceof BaseActivityInterface && ((BaseActivityInterface)listener.getContext()).isLogin()) {
				log.debug("login__", "startLogoutReceiver, checkLogoutTimer");
				((SWFApplicationInterface)listener.getContext().getApplicationContext()).startLogoutReceiver();
			}
		}
	}

	/**
	 * SQLite 데이터 가져오기
	 * @param dataSet
	 */
	protected final void notifySQLiteData(DataSet dataSet){
		notifySQLiteData(dataSet, 0);
	}
	
	/**
	 * SQLite 데이터 가져오기
	 * @param dataSet
	 * @param tag
	 */
	protected final void notifySQLiteData(DataSet dataSet, int tag) {
		// Local data is delivered as a success event with code "C0000". It skips ErrorManager and
		// onReceivePreProcessing.
		RequestEvent event = new RequestEvent();
		event.setTag(tag);
		event.setCode("C0000");
		event.setMessage(RequestEvent.REQ_MSG_SUCCESS);
		event.setPaseData(dataSet);
		
		// [싱글 프로세서 이벤트 호출]
		if (singleProcesser != null) {
			//여러개의 request에 대한 처리를 single화한다.
			if (singleProcesser.onNotifySQLiteData(this, event)) {
				// Here a true result from the single processer stops delivery. In onReceiveData
				// its result is ignored.
				return;
			}

		}
		// [데이타 서비스 이벤트 처리]
		if(onReceive(event)) {
			// When onReceive returns true, the listener never sees the event.
			return;
		}
		
		if(listener != null) {
			listener.onCompleteDataService(event);
		}
	}
	
	/**
	 * Returning false suppresses both onReceive and onCompleteDataService for a successful
	 * response. The single processer has already been notified by then.
	 */
	public boolean onReceivePreProcessing(RequestEvent event) {
		return true;
	}
	
	/**
	 * 수신 데이타 처리<br>
	 * true : 수신 데이타 처리 완료<br>
	 * false : 수신 데이타를 parent에서 처리<br>
	 * onReceiveData (in DataService) -> onReceive (in DataService) -> onReceive (in Activity) -> onCompleteDataService (in Activity)<br>
	 * onReceive (in Activity)에서 처리 중인 이벤트가 있다면 onCompleteDataService에 이벤트를 보내지 말아야 한다.
	 * @param event
	 * @return
	 */
	public boolean onReceive(RequestEvent event) {
		return false;
	}
	
	/**
	 * 수신 데이타 에러 처리<br>
	 * true : 수신 데이타 처리 완료<br>
	 * false : 수신 데이타를 parent에서 처리<br>
	 * onFailData (in DataService) -> onFailDataService (in Activity)<br>
	 * onFail 에서 처리 중인 이벤트가 있다면 onFailDataService에 이벤트를 보내지 말아야 한다.
	 * @param event
	 * @return
	 */
	public boolean onFail(RequestEvent event) {
		return false;
	}
	
	/**
	 * 로그인 정보 설정<br>
	 * @param data
	 */
	public void setLoginInfo(DataSet data) {
		if (listener == null) {
			log.debug("======================= [리스너가 존재 하지 않습니다.] ======================= ");
			return;
		}
		
		// The listener's Context must be an Activity. Any other Context throws ClassCastException,
		// and a null Context throws NullPointerException on getApplication(). The same holds for
		// the accessors below.
		Activity activity = (Activity)listener.getContext();
		if (!(activity.getApplication() instanceof SWFApplicationInterface)) {
			log.debug("======================= [BaseApplication으로 설정하여 주십시오.] ======================= ");
			return;
		}
		((SWFApplicationInterface)activity.getApplication()).setLoginInfo(data);
	}
	
	/**
	 * 로그인 정보 가져오기<br>
	 * @return
	 */
	public DataSet getLoginInfo() {
		if (listener == null) {
			log.debug(">>>>>>>>>>>>> 리스너가 존재 하지 않습니다.");
			return null;
		}
		
		Activity activity = (Activity)listener.getContext();
		if (!(activity.getApplication() instanceof SWFApplicationInterface)) {
			log.debug(">>>>>>>>>>>>> BaseApplication으로 설정하여 주십시오.");
			return null;
		}
		return ((SWFApplicationInterface)activity.getApplication()).getLoginInfo();
	}
	
	/**
	 * 선택 인증서 정보 가져오기
	 * @return
	 */
	public DataSet getSelectedCertInfo() {
		if (listener == null) {
			log.debug(">>>>>>>>>>>>> 리스너가 존재 하지 않습니다.");
			return null;
		}
		
		Activity activity = (Activity)listener.getContext();
		if (!(activity.getApplication() instanceof SWFApplicationInterface)) {
			log.debug(">>>>>>>>>>>>> BaseApplication으로 설정하여 주십시오.");
			return null;
		}
		return ((SWFApplicationInterface)activity.getApplication()).getSelectedCertInfo();
	}
	
	/**
	 * 글로벌 변수 설정
	 */
	public void setGlobalData(String key, Object val) {
		if (listener == null) {
			log.debug(">>>>>>>>>>>>> 리스너가 존재 하지 않습니다.");
			return;
		}
		
		Activity activity = (Activity)listener.getContext();
		if (!(activity.getApplication() instanceof SWFApplicationInterface)) {
			log.debug(">>>>>>>>>>>>> BaseApplication으로 설정하여 주십시오.");
			return;
		}
		
		((SWFApplicationInterface)activity.getApplication()).setGlobalData(key, val);
	}
	
	/**
	 * 글로벌 변수 가져오기
	 */
	public Object getGlobalData(String key) {
		if (listener == null) {
			log.debug(">>>>>>>>>>>>> 리스너가 존재 하지 않습니다.");
			return null;
		}
		
		Activity activity = (Activity)listener.getContext();
		if (!(activity.getApplication() instanceof SWFApplicationInterface)) {
			log.debug(">>>>>>>>>>>>> BaseApplication으로 설정하여 주십시오.");
			return null;
		}
		
		return ((SWFApplicationInterface)activity.getApplication()).getGlobalData(key);
	}
	
	/**
	 * 글로벌 변수 가져오기
	 * @param key
	 * @return
	 */
	public DataSet getGlobalDataSet(String key) {
		// The cast is unchecked at this point. A stored value of another type throws
		// ClassCastException, and a missing key returns null.
		return (DataSet)getGlobalData(key);
	}
	
	/**
	 * 글로벌 변수 가져오기
	 * @param key
	 * @return
	 */
	public ArrayList<DataSet> getGlobalDataList(String key) {
		return (ArrayList<DataSet>)getGlobalData(key);
	}
	
	/**
	 * 글로벌 변수 삭제
	 */
	public void removeGlobalData(String key) {
		if (listener == null) {
			log.debug(">>>>>>>>>>>>> 리스너가 존재 하지 않습니다.");
			return;
		}
		
		Activity activity = (Activity)listener.getContext();
		if (!(activity.getApplication() instanceof SWFApplicationInterface)) {
			log.debug(">>>>>>>>>>>>> BaseApplication으로 설정하여 주십시오.");
			return;
		}
		
		((SWFApplicationInterface)activity.getApplication()).removeGlobalData(key);
	}
	
	/**
	 * 글로벌 변수 모두 삭제
	 */
	public void removeAllGlobalData() {
		if (listener == null) {
			log.debug(">>>>>>>>>>>>> 리스너가 존재 하지 않습니다.");
			return;
		}
		
		Activity activity = (Activity)listener.getContext();
		if (!(activity.getApplication() instanceof SWFApplicationInterface)) {
			log.debug(">>>>>>>>>>>>> BaseApplication으로 설정하여 주십시오.");
			return;
		}
		
		((SWFApplicationInterface)activity.getApplication()).removeAllGlobalData();
	}
	
	/**
	 * 통신 이후 데이터 받기 <br>
	 * 파싱이 필요한 경우 JSON/XML로 파싱하고, ErrorManager의 에러 처리 결과에 따라
	 * onReceive / onCompleteDataService 또는 onFailData로 분기한다.
	 */
	@Override
	public final void onReceiveData(RequestEvent event) {
		if(event.isExecuteParse()) {
			
			try {
				
				DataSet parseData = null;
				// The cast requires the received data to be a String; anything else ends in the
				// generic catch as "C9999". A body starting with "[" or "{" after trimming is
				// parsed as JSON, and any other body by the configured parser.
				String temp = StringUtil.trimWhiteSpace((String)event.getReceiveData());
				// JSON 처리 
				if (temp.startsWith("[") || temp.startsWith("{")) {
					parseData = new JSONDataParser().parse(event.getReceiveData());
				} else {
					parseData = parser.parse(event.getReceiveData());
				}
				
				event.setPaseData(parseData);
				
				// nfilter security 키 교체
				if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
					// The public key is replaced only in the BIZ library type and only when the
					// response carries a non-empty value.
					String pubKey = parseData.findString("NFILTER_PUB_KEY");
					if (!StringUtil.isEmptyString(pubKey)) {
						SBSecureEditText.setPublicKey(pubKey);
					}
				}
				
				int errType = ErrorManager.serverErrProcess(getContext(), event);
				
				// -1 means success, and 1 and 3 mean failure. Any other value ends here, and
				// neither listener callback is called.
				if (errType == -1) {
					// [싱글 프로세서 이벤트 호출]
					if (singleProcesser != null) {
						//여러개의 request에 대한 처리를 single화한다.
						singleProcesser.onDataServiceReceiveData(this, event);
					}
					
					// 해당 화면이 존재 할 경우 수신데이타 PreProcessing
					if (!onReceivePreProcessing(event)) {
						// 해당 Activity 데이터 처리 로직을 호출하지 않는다.
					} else {
						// 해당 Activity 데이터 처리 로직을 호출한다.
						// [데이타 서비스 이벤트 처리]
						event.setSuperProcess(!onReceive(event));
						
						// The listener learns through superProcess whether onReceive left the
						// event for it to handle.
						if(listener != null) {
							listener.onCompleteDataService(event);
						}
					}

				} else if (errType == 1) {
					onFailData(event);	
				} else if (errType == 3) {
					onFailData(event);	
				}
				
			} catch (JSONException jsone) {
				jsone.printStackTrace();
				
				// JSON and XML parse failures share code "C4000". Other exceptions, including
				// listener exceptions thrown during delivery, become "C9999".
				event.setCode("C4000");
				event.setMessage(RequestEvent.REQ_MSG_ERR_PARSE);
				
				onFailData(event);
				
			} catch (XmlPullParserException xppe) {
				xppe.printStackTrace();
				
				event.setCode("C4000");
				event.setMessage(RequestEvent.REQ_MSG_ERR_PARSE);
				
				onFailData(event);
				
			} catch(Exception e) {
				e.printStackTrace();
				
				event.setCode("C9999");
				event.setMessage(RequestEvent.REQ_MSG_ERR_OTHER);
				
				onFailData(event);
				
			}
		} else {
			
			// 파싱하지 않는 데이터는 바로 전달
			if (listener != null) {
				// [데이타 서비스 이벤트 처리]
				event.setSuperProcess(!onReceive(event));
				// Unparsed data skips ErrorManager and the single processer, and is delivered only
				// when a listener exists.
				listener.onCompleteDataService(event);
				
			} 
		}
	}
	
	/**
	 * 수신 실패 처리<br>
	 * C8000/C8001 은 앱 종료 알림, C1000 은 메인화면 이동 알림을 띄우고,
	 * 그 외에는 onFail 및 onFailDataService로 전달한다.
	 */
	@Override
	public void onFailData(RequestEvent event) {
		// [싱글 프로세서 이벤트 호출]
		if (singleProcesser != null) {
			// The single processer hears about every failure, before any code-specific handling
			// below.
			singleProcesser.onDataServiceFailedData(this, event);
		}
		
		// The kill-app alert replaces normal failure delivery only when the Context has an alert.
		// Otherwise the event falls through to onFail and the listener.
		if( "C8000".equals(event.getCode()) 
				|| "C8001".equals(event.getCode()) ) {
			
			Context context = getContext();
			
			if(context instanceof BaseActivityInterface){
				BaseActivityInterface ba = (BaseActivityInterface)context;
				
				if(ba.getAlert() != null){
					ba.getAlert().showAlertKillApp(event.getMessage());
					return;
				}
			}
			
		}else if ( "C1000".equals(event.getCode()) ) {
			
			final Context context = getContext();
			
			if(context instanceof BaseActivityInterface){
				
				BaseActivityInterface ba = (BaseActivityInterface)context;
				
				if(ba.getAlert() != null){
					
					// The dialog takes the user to the main screen only for BaseFragmentActivity
					// and BaseActivity; other Context types just close the dialog.
					ba.getAlert().showAlertMsg("거래진행이 중단되었습니다. 무선통신(Wi-Fi 포함)망의 일시적인 문제일 수 있습니다. 확인을 누르시면 메인화면으로 이동합니다. 이체실행 중이셨으면 반드시 예금거래내역조회를 통하여 처리결과를 먼저 확인하시기 바랍니다.", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							if(context instanceof BaseFragmentActivity) {
								((BaseFragmentActivity)context).goMain();
								
							}  else if(context instanceof BaseActivity) {
								((BaseActivity)context).goMain();
								
							}
							
						}
						
					}, false);
					return;
				}
			}
			
		}
		
		// The listener learns through superProcess whether onFail left the failure for it to
		// handle.
		event.setSuperProcess(!onFail(event));
		
		if(listener != null) {
			listener.onFailDataService(event);
		}
		
	}
	
	/**
	 * 시작 시점<br>
	 * Override 하여 처리 가능<br>
	 */
	@Override
	public void requestStart(RequestEvent event) {
		if (listener == null) return;
		
		final Context context = listener.getContext();
		
		// The flag is read separately at start and at end, so changing it while a request is in
		// flight can leave the loading bar open.
		if (isShowLoadingBar) {
			if (context instanceof BaseActivityInterface) 
				((BaseActivityInterface)context).showLoadingBar();
		}
	}

	/**
	 * 끝난 시점<br>
	 * Override 하여 처리 가능<br>
	 */
	@Override
	public void requestEnd(RequestEvent event) {
		if (listener == null) return;
		
		final Context context = listener.getContext();
		
		if (isShowLoadingBar) {
			if (context instanceof BaseActivityInterface) 
				((BaseActivityInterface)context).closeLoadingBar();
		}
	}	

	public boolean isShowLoadingBar() {
		return isShowLoadingBar;
	}
	
	/**
	 * 로딩 화면을 보여줄지 여부<br>
	 * true 의 경우는 Default<br>
	 * @param showMessageBox
	 */
	public void setShowLoadingBar(boolean showMessageBox) {
		this.isShowLoadingBar = showMessageBox;
	}

	/**
	 * orchestra hybrid에서 요청하는지 여부<br>
	 * @param isOrchestraHybrid
	 */
	public void setOrchestraHybrid(boolean isOrchestraHybrid) {
		this.isOrchestraHybrid = isOrchestraHybrid;
	}
	
	/**
	 * Context 가져오기
	 * @return
	 */
	public Context getContext() {
		if (listener != null) {
			return listener.getContext();
		}
		return null;
	}
	
	/**
	 * After this, getContext() returns null, and any further request or log call throws
	 * NullPointerException because client and log are null.
	 */
	public void onDestroy() {
		this.listener = null;
		this.log = null;
		this.client = null;
		this.parser = null;
	}
}
