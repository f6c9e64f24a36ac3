/*
 * Sends form-encoded POST requests on a new background thread per call and reports progress to a
 * RequestListener through Android Handlers. request starts a RequestThread, which posts a start
 * message to startEndHandler, writes the body, picks a session cookie out of Set-Cookie, then
 * reads the whole response and passes a RequestEvent to its own ResponseHandler. The single shared
 * instance keeps sessionKey and sessionId across requests, so a cookie captured by one request is
 * sent as the Cookie header of later requests until clearSession runs. Failures go through
 * sendErrMsg, which posts an end message before the error event.
 */
package com.selrilia.sswf.core.net;

import android.os.Handler;
import android.os.Message;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HTTP Protocol 을 사용하는 Client
 */
public class SBHttp2Client implements RequestClient {	
	/**
	 * Values carried in Message.arg1 so startEndHandler can tell a start notice from an end
	 * notice.
	 */
	private final int TYPE_START = 1, TYPE_END = 2;
	private static SBHttp2Client instance;
	
	/**
	 * Cookie name and value from the last response that held a matching session cookie; both go
	 * out as one Cookie header while sessionId is non-null.
	 */
	private String sessionKey = null;
	private String sessionId = null;
	
	/** 마지막 요청 시간 */
	private long lastRequestTime = 0;
	
	/**
	 * 생성자
	 */
	private SBHttp2Client(){
	}
	
	/**
	 * 인스턴스 반환
	 */
	public static SBHttp2Client getInstance() {
		if (instance == null) {
			instance = new SBHttp2Client();
		}
		return instance;
	}
	
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
                return true;
        }
    };
    
	/**
	 * HTTP 요청
	 */
	public void request(RequestInfo info) {
		// Returns at once; every call runs on its own thread, so several requests can be in flight
		// and their callbacks arrive independently.
		new RequestThread(info).start();
	}
	
	/**
	 * 요청 스레드
	 */
	class RequestThread extends Thread {
		private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
		private RequestInfo info;
		private boolean mIsHttps = true;
		
		// 요청 결과 핸들러
		private ResponseHandler handler = new ResponseHandler();
		
		/**
		 * 생성자
		 */
		public RequestThread(RequestInfo info) {
			// Runs on the thread that calls request, so the ResponseHandler field, made with the
			// no-argument Handler constructor, is bound to that thread's Looper and delivers
			// results there.
			this.info = info;
		}
		
		/**
		 * 요청 스레드 실행
		 */
		public void run() {
			// 요청 시간 설정
			SBHttp2Client.this.lastRequestTime = System.currentTimeMillis();
			
			log.startPerformance();
			
			HttpURLConnection conn = null;
			OutputStream os        = null;
			InputStream is         = null;
			
			String responseData    = ""; // 응답 데이터

			try {								
				// 시작 이벤트 핸들링
				Message startMessage = new Message();
				startMessage.arg1 = TYPE_START;
				startMessage.arg2 = info.tag;
				startMessage.obj = info.listener;
				// startEndHandler was built when the shared instance was created, so requestStart
				// runs on that thread's Looper, not on this worker.
				SBHttp2Client.this.startEndHandler.sendMessage(startMessage);
				
				// 요청 정보 로그 기록
				info.printDebugLog();
				
				URL url = new URL(info.reqUrl);
				// The scheme check is literal and case-sensitive; any other URL takes the plain
				// HttpURLConnection branch, where the method is set to POST explicitly.
				if(info.reqUrl.startsWith("https://")) {
					HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
					
					httpsConn.setDoOutput(true);
					
					conn = httpsConn;
				} else {
					HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
					
					// 요청 방식 지정
					httpConn.setRequestMethod("POST");
					httpConn.setDoOutput(true);
					
					conn = httpConn;
				}				
				
				// Content-Type 설정
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + info.reqEncType);
				
				// Cookie 설정
				if(sessionId != null) {
					log.debug(">>>>>>>>> sessionKey : " + sessionKey);
					log.debug(">>>>>>>>>  sessionId : " + (sessionId != null ? "********" : null));
					conn.setRequestProperty("Cookie", sessionKey + "=" + sessionId);
				}
				
				// 입력 값 설정
				StringBuilder sb = new StringBuilder();
				sb.append(StringUtil.notNullString(info.reqHttpParam));
				// Joins the two parameter strings with "&" only when both are non-empty; for
				// example "a=1" and "b=2" give "a=1&b=2", while "a=1" and null give "a=1".
				if(!StringUtil.isEmptyString(sb.toString()) && !StringUtil.isEmptyString(info.reqInputParam)) {
					sb.append("&");	
				}
				sb.append(StringUtil.notNullString(info.reqInputParam));								
				
				// 타임아웃 설정
				conn.setConnectTimeout(Constants.REQUEST_TIMEOUT);
				
				// 데이터 전송 시작
				os = conn.getOutputStream();
				// The body is encoded with the same charset named in the Content-Type header, so
				// the server decodes it consistently.
				os.write(sb.toString().getBytes(info.reqEncType));
				os.flush();																
				
				try {
				    log.debug("###############################################");
					log.debug(">>>>>>>>" + conn.getHeaderFields().keySet());
				    log.debug("###############################################");
				    
				    // 쎄션 ID 설정
					String setCookie = conn.getHeaderField("Set-Cookie");
					log.debug(">>>>>>>>> Set-Cookie : " + (setCookie != null ? "********" : null));
					
					// 쎄션 파라미터가 존재할 경우 parsing 처리 
					if(!StringUtil.isEmptyString(setCookie)) {
						// For example "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and "
						// Path=/"; the first splits on "=" into a name matching JSESSIONID
						// case-insensitively, so sessionKey becomes "JSESSIONID" and sessionId
						// "abc", and the loop stops. Pieces without "=" are skipped, and when
						// nothing matches the stored session is kept.
						String[] cookies = setCookie.split(";");
						String[] cookie = null;
						for(int i = 0; i < cookies.length; i++) {
							cookie = cookies[i].split("=");
							if(cookie.length < 2) {
								continue;
							} else {
								// 쎄션 키 설정
								if(StringUtil.notNullString(cookie[0]).toUpperCase().equals("JSESSIONID") || 
								   StringUtil.notNullString(cookie[0]).toUpperCase().equals("SESSION.ID")) {
									sessionKey = cookie[0];
									sessionId = cookie[1];
									break;
								}
							}
							
							cookie = null;
						}						
					}		
					
				    log.debug("################## SETTING ####################");
					log.debug("JSESSIONID : " + (sessionId != null ? "********" : null));
				    log.debug("###############################################");
				} catch (Exception e) {
					log.error(e);
					// A failure while reading headers drops the stored session, so the next
					// request goes out without a Cookie header.
					sessionKey = null;
					sessionId = null;
				}
				
				is = conn.getInputStream();
				InputStreamReader reader=new InputStreamReader(is, info.resEncType);
				
				// 응답 데이터 읽기
				StringBuffer buffer = new StringBuffer();
				char[] cbuf=new char[2048];
				int readSize;					
				// Reads in 2048-char chunks until end of stream, decoding with resEncType, which
				// may differ from the request charset.
				while(( readSize = reader.read(cbuf)) != -1) {
					buffer.append(new String(cbuf, 0, readSize));
				}
				
				log.endPerformance("통신:" + info.reqUrl);
				// 응답 데이터 저장
				responseData = buffer.toString();
				
				// 응답 데이터가 공백일 경우 에러로 처리						
				if(StringUtil.isEmptyString(responseData)) {
					// A response that StringUtil counts as empty is reported as failure code C3000
					// even though the HTTP exchange completed.
					sendErrMsg("C3000", RequestEvent.REQ_MSG_EMPTY);
				} else {
					RequestEvent event = new RequestEvent(responseData);
					event.setCode("C0000");
					event.setTag(info.tag);
					event.setExecuteParse(info.isExecuteParser);
					// 성공적으로 HTTP 요청을 처리함
					Message msg = Message.obtain(handler, 0, event);
					handler.setListener(info.listener);
					handler.sendMessage(msg);	
				}
			} catch (MalformedURLException e) {
				log.error(e);
				// Catch order matters: MalformedURLException is a subclass of IOException, so it
				// must be caught first to get C2000 rather than C1000.
				sendErrMsg("C2000", RequestEvent.REQ_MSG_ERR_URL);
			} catch (IOException e) {
				log.error(e);
				sendErrMsg("C1000", RequestEvent.REQ_MSG_FAIL_IO);
			} catch (Exception e) {
				log.error(e);
				sendErrMsg("C9999", RequestEvent.REQ_MSG_ERR_OTHER);
			} finally {
				// Streams and the connection are released whether the request succeeded or failed;
				// errors from close are ignored.
				if(os != null) try{os.close();}catch(Exception e1){}
				if(is != null) try{is.close();}catch(Exception e){}
				
				if(conn != null){
					conn.disconnect();
				}
			}
		}
		
		/**
		 * 에러 메세지를 처리한다.
		 * @param code
		 * @param msg
		 */
		private void sendErrMsg(String code, String msg) {
			// The end notice is posted before the error event, so a listener also gets requestEnd
			// for failures; on success that call comes from ResponseHandler instead.
			sendEndEvent();
			
			RequestEvent event = new RequestEvent(code);
			event.setTag(info.tag);
			
			// 요청 실패
			Message errMsg = Message.obtain(handler, 0, event);
			
			// 리스너 설정
			handler.setListener(info.listener);
			
			handler.sendMessage(errMsg);
		}
		
		/**
		 * 완료 이벤트 발생
		 */
		private void sendEndEvent() {
			Message endMessage = new Message();
			endMessage.arg1 = TYPE_END;
			endMessage.arg2 = info.tag;
			endMessage.obj = info.listener;
			SBHttp2Client.this.startEndHandler.sendMessage(endMessage);
		}
	}	
	
	/**
	 * 요청 결과 핸들러 클래스
	 */		
	class ResponseHandler extends Handler {
		/** 요청 결과 리스너 **/
		private RequestListener listener;
		private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
		
		private ResponseHandler() {
		}
		
		/**
		 * 리스너 설정
		 */
		public void setListener(RequestListener listener) {
			this.listener = listener;
		}
		
		/**
		 * 응답 메세지 처리
		 */
		public void handleMessage(Message msg) {
			RequestEvent event = (RequestEvent)msg.obj;
			if(msg != null && msg.obj != null) {									
				log.debug("========================== [ RECEIVE DATA ] ==========================");
				log.debug(" REQ   CD : " + event.getCode());
				log.debug(" REQ  MSG : " + event.getMessage());
				log.debug(" REQ  TAG : " + event.getTag());
				log.debug(" REC DATA : " + event.getReceiveData());
				log.debug("======================================================================");
			}
			
			// 요청 결과 처리
			if(this.listener != null) {
				// Only code C0000 counts as success; every other code goes to onFailData.
				if("C0000".equals(event.getCode())) {
					this.listener.requestEnd(event);
					this.listener.onReceiveData(event);
				} else {
					this.listener.onFailData(event);
				}				
			} else {
				log.debug("[RequestListener]가 등록되어 있지 않습니다.");
			}
		}
	};
	
	/** 시작 및 완료 이벤트 핸들러 */
	private Handler startEndHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestListener listener = (RequestListener)msg.obj;
			// Messages without a listener are dropped, so a request with a null listener gets no
			// start or end callback.
			if(listener == null) return;
			
			RequestEvent event = new RequestEvent();
			event.setTag(msg.arg2);
			
			if(msg.arg1 == TYPE_START) {				
				// 요청 시작 명령
				listener.requestStart(event);
			} else if(msg.arg1 == TYPE_END) {
				// 요청 종료 명령
				listener.requestEnd(event);
			}
		}
	};

	public long getLastRequestTime() {
		return lastRequestTime;
	}

	public void setLastRequestTime(long lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}

	/**
	 * After this, requests send no Cookie header until a response sets a new session cookie.
	 */
	public void clearSession() {
		sessionId = null;		
		sessionKey = null;		
	}

	public void cancelAllRequest() {
	}

	public void onDestroy() {
	}
}
