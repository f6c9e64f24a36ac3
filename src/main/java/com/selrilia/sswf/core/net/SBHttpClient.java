/*
 * Sends form and multipart POST requests and file downloads over a shared Apache HTTP client, and
 * reports each outcome to a request listener through Android handlers. A request first posts a
 * start notice to the main looper. Single-task requests are then queued on a one-thread executor,
 * while others start a thread at once; either kind may first wait for a CodeGuardTask token, whose
 * handler then starts the request on a new thread. RequestThread and FileDownloadThread do the
 * network work and map each failure to a result code. They hand a RequestEvent to a
 * ResponseHandler, which calls requestEnd, onReceiveData or onFailData. State shared across
 * requests is the static context and SSL flag, the client, the executor, the current CodeGuardTask
 * and the last request time.
 */
package com.selrilia.sswf.core.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.net.apache.GzipInputStreamEntity;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import o.CodeGuardTask;
import o.ˑ.ClassResolver;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Singleton reached only through getInstance, since the constructor is private. setContext must be
 * called before a CodeGuard request or a file download, because those call mContext directly; the
 * proxy check skips itself when mContext is null.
 */
public class SBHttpClient implements RequestClient {
	
	/**
	 * Shared by every request thread and built on a ThreadSafeClientConnManager by
	 * getThreadSafeClient. clearSession sets it to null, and the next getInstance or file download
	 * run rebuilds it.
	 */
	public HttpClient httpClient;
	private static SBHttpClient instance;
	private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	/**
	 * Created in getInstance with one core thread, one maximum thread and an unbounded queue, so
	 * single-task requests run strictly one after another in submission order.
	 */
	private ThreadPoolExecutor executor;
	/**
	 * TYPE_START and TYPE_END go into Message.arg1 so that startEndHandler can tell a requestStart
	 * notice from a requestEnd notice.
	 */
	private final int TYPE_START = 1;
	private final int TYPE_END = 2;
	/**
	 * Static, so it applies to every request. When true, each run does the proxy check; when
	 * false, each run re-registers the https scheme with UnsafeSSLSocketFactory before executing.
	 */
	private static boolean checkSSL = true;
	/**
	 * Written at the start of each RequestThread and FileDownloadThread run, from whichever thread
	 * runs it.
	 */
	private long lastRequestTime = 0;
	private static Context mContext = null;
	/**
	 * The CodeGuardTask most recently created by request. CodeGuardRunnable configures it, and a
	 * new non-single-task CodeGuard request calls CodeGuardTask.release before replacing it.
	 */
	private CodeGuardTask cgTask = null;
	
	/**
	 * Used by CodeGuardRunnable for single-task requests; each non-single-task CodeGuard request
	 * builds its own CodeGuardHandler instead.
	 */
	private CodeGuardHandler mCodeGuardHandler = new CodeGuardHandler();
	/**
	 * Passed as the requestCode of every CodeGuard task this class configures.
	 */
	private int REQUEST_FOR_CGTASK = 102;
	
	private SBHttpClient() {
	}
	
	/**
	 * Thrown by the proxy check; both request threads catch it and report code C8001.
	 */
	class ProxyExecption extends Exception {
		private ProxyExecption() {
		}
	}
	
	/**
	 * Thrown when a text response body is empty or whitespace only; its message becomes the C3100
	 * failure message.
	 */
	class DataEmptyExecption extends Exception {
		public DataEmptyExecption(String detailMessage) {
			super(detailMessage);
		}
	}
	
	/**
	 * Stored statically and shared by every request. It supplies the package name, the version
	 * name, the connectivity service and the media scan broadcast.
	 */
	public static void setContext(Context c){
		mContext = c;
	}
	/**
	 * Sets the static checkSSL flag, which every later request run reads.
	 */
	public static void setSslVerified(boolean flag){
		checkSSL = flag;
	}
	
	/**
	 * Lazily builds the singleton, its client and its executor, each only when null, so a client
	 * dropped by clearSession is rebuilt on the next call here.
	 */
	public static SBHttpClient getInstance(){

		if(instance == null){
			instance = new SBHttpClient();
		}
		
		if(instance.httpClient == null){
			instance.httpClient = getThreadSafeClient();
		}

		if(instance.executor == null) {
			// Core and maximum size are both 1, with an unbounded LinkedBlockingQueue. The
			// keep-alive, the two timeouts plus 30000 ms, only applies to threads above the core
			// size under ThreadPoolExecutor's default rules.
			instance.executor = new ThreadPoolExecutor(1, 1,
					(Constants.REQUEST_TIMEOUT + Constants.CODEGUARD_TOKEN_TIMEOUT + 30000),
					TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>());
		}
		
		return instance;
	}
	
	/**
	 * Posts a start notice, then picks one of four paths from singleTask and the CodeGuard flags;
	 * both Constants.isCodeGuard and reqInfo.useCodeGuard must be true for CodeGuard. Single-task
	 * requests go to the executor, either directly or through CodeGuardRunnable. Other requests
	 * either start a thread via processRequest or first run a CodeGuardTask whose handler later
	 * calls processRequest.
	 */
	@Override
	public void request(final RequestInfo reqInfo) {

	    // The start notice carries the listener as obj and the tag as arg2. startEndHandler
	    // handles it on the main looper, so requestStart runs there and not on the caller's
	    // thread.
	    final Message msg = new Message();

	    msg.arg1 = TYPE_START;
	    msg.arg2 = reqInfo.tag;
	    msg.obj = reqInfo.listener;

	    startEndHandler.sendMessage(msg);

	    if (reqInfo.singleTask) {
            // Create thread for RequestThread if set single task
            // Debug profile log for request progress
            if (reqInfo.profiler != null) {
                // REGISTER_TASK spans only the queuing work done here, not the request itself.
                reqInfo.profiler.set(reqInfo.profilerTag + " REGISTER_TASK");
            }

            // Check before request that code guard is set
            if (Constants.isCodeGuard && reqInfo.useCodeGuard) {
                // Debug profile log for request progress
                if (reqInfo.profiler != null) {
                    reqInfo.profiler.set(reqInfo.profilerTag + " CODE_GUARD_WAIT");
                }

                // A fresh task is stored before queuing, because CodeGuardRunnable reads the
                // cgTask field only when it later runs on the executor thread.
                cgTask = new CodeGuardTask();
                executor.execute(new CodeGuardRunnable(reqInfo));
            } else {
                // Debug profile log for request progress
                if (reqInfo.profiler != null) {
                    // The REQUEST_DIRECT trigger pairs with the REQUEST_WAIT entry opened here;
                    // the thread's run method ends and removes both once it starts.
                    reqInfo.profiler.addTrigger("REQUEST_DIRECT");
                    reqInfo.profiler.set(reqInfo.profilerTag + " REQUEST_WAIT", "REQUEST_DIRECT");
                }

                // If code guard not set, directly execute
                Thread tt;

                // Check is file download or not
                if (reqInfo.isFileDownload) {
                    tt = new FileDownloadThread(reqInfo);
                } else {
                    tt = new RequestThread(reqInfo);
                }

                // Only the thread object's run method is used here: execute calls it on the pool
                // thread and start is never called. As a result, this request waits behind earlier
                // single-task requests.
                executor.execute(tt);
            }

            // Debug profile log for request progress
            if (reqInfo.profiler != null) {
                reqInfo.profiler.end(reqInfo.profilerTag + " REGISTER_TASK");
            }
        } else {
            // Check before request that code guard is set
            if (Constants.isCodeGuard && reqInfo.useCodeGuard) {
                // Debug profile log for request progress
                if (reqInfo.profiler != null) {
                    reqInfo.profiler.set(reqInfo.profilerTag + " CODE_GUARD_INIT");
                }

                // Create code guard task
                String pkgName = mContext.getPackageName();
                // The site name and the package name passed to initialize are both the app's
                // package name.
                String siteName = mContext.getPackageName();
                String verName = SystemInfo.getVersionName(mContext);

                // Each request waits for its own token on its own handler
                CodeGuardHandler codeGuardHandler = new CodeGuardHandler();
                codeGuardHandler.setRequestInfo(reqInfo);

                // CodeGuardTask.release is static and is called only once some task has been
                // created, before the next task is created and initialized.
                if (cgTask != null) {
                    CodeGuardTask.release();
                }

                cgTask = new CodeGuardTask();
                // The handler keeps its own task reference, so its handleMessage reads the token
                // from this task and not from the shared cgTask field, which a later request may
                // replace.
                codeGuardHandler.setTask(cgTask);

                // Initialize code guard task
                CodeGuardTask.initialize(mContext.getApplicationContext(), siteName, pkgName, verName);
                cgTask.url = SBConst.getURL(SBConst.URL_CODEGUARD);

                CodeGuardTask.setTokenTimeout(Constants.CODEGUARD_TOKEN_TIMEOUT);

                // These fields route the task's result. This request's handler copies the token
                // into reqInfo and calls processRequest, and requestCode is set to
                // REQUEST_FOR_CGTASK.
                cgTask.handler = codeGuardHandler;
                cgTask.requestCode = REQUEST_FOR_CGTASK;
                cgTask.codeGuardName = reqInfo.codeGuardName;

                // Debug profile log for request progress
                if (reqInfo.profiler != null) {
                    reqInfo.profiler.set(reqInfo.profilerTag + " CODE_GUARD_REQUEST");
                }

                // request returns right after starting the task; the network request begins later,
                // when codeGuardHandler handles a message on the main looper.
                cgTask.execute(mContext.getApplicationContext());

                // Debug profile log for request progress
                if (reqInfo.profiler != null) {
                    reqInfo.profiler.end(reqInfo.profilerTag + " CODE_GUARD_INIT");
                }
            } else {
                // Without CodeGuard, a non-single-task request starts its own thread at once and
                // can run alongside other requests.
                processRequest(reqInfo);
            }
        }
	}

	/**
     * Process request according to if download thread or not
     * @param reqInfo Request information
     */
	private void processRequest(RequestInfo reqInfo) {
	    // Unlike the executor path, start runs each request on a new thread, so requests reaching
	    // here are not serialized. The thread's ResponseHandler binds to the looper of the thread
	    // calling this, which is either request's caller or the main looper via CodeGuardHandler.
	    Thread tt;

	    // Check is file download or not
        if (reqInfo.isFileDownload) {
            tt = new FileDownloadThread(reqInfo);
        } else {
            tt = new RequestThread(reqInfo);
        }

        tt.start();
    }

	/**
	 * Delivers requestStart and requestEnd notices on the main looper. arg1 selects which one,
	 * arg2 becomes the event tag, and a message with no listener is dropped. Other arg1 values do
	 * nothing.
	 */
	private Handler startEndHandler = new Handler(Looper.getMainLooper()) {
	    
		@Override
		public void handleMessage(Message msg) {
		
			RequestListener listener = (RequestListener) msg.obj;
			
			if(listener == null)
				return;
			
			RequestEvent event = new RequestEvent();
			event.setTag(msg.arg2);
			
			if(msg.arg1 == TYPE_START){
				listener.requestStart(event);
			} else if(msg.arg1 == TYPE_END){
				listener.requestEnd(event);
			}
		}
		
	};
	
	/**
	 * Performs a form or multipart request, or a download when downPath is set. It reports the
	 * outcome either as a C0000 event through its ResponseHandler or as an error code through
	 * sendErrMsg.
	 */
	class RequestThread extends Thread {

		private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
		private RequestInfo info;
		/**
		 * Never changed after construction, so the https re-registration below depends only on
		 * checkSSL.
		 */
		private boolean mIsHttps = true;
		/**
		 * Created when the RequestThread is constructed, so it binds to that thread's Looper; the
		 * constructing thread must have one.
		 */
		private ResponseHandler handler = new ResponseHandler();

		public RequestThread(RequestInfo reqInfo) {
			info = reqInfo;
		}

		@Override
		public void run() {
			// Debug profiler log for request progress
			if (info.profiler != null) {
				info.profiler.end(info.profilerTag + " REQUEST_WAIT", "REQUEST_DIRECT");
				info.profiler.removeTrigger("REQUEST_DIRECT");
			}

			// Debug profiler log for request progress
			if (info.profiler != null) {
				info.profiler.set(info.profilerTag + " REQUEST");
			}

            // Paired with the endPerformance call right after execute, which is skipped when an
            // exception is thrown first.
            log.startPerformance();

            lastRequestTime = System.currentTimeMillis();

            try {

                // Reject the request when the proxy flag is set and wifi is connected
                if (checkSSL) {
                    final String PROXY = "y";
                    Object proxyFlag;

                    // Proxy flag is read from the class looked up by name
                    try {
                        // A class is looked up by name and a static no-argument method is invoked
                        // on it reflectively. The request is rejected only when that method
                        // returns the string "y".
                        proxyFlag = ClassResolver.resolve("o.\u02d1").getMethod("\u02bf", (Class<?>[]) null)
                                .invoke(null, (Object[]) null);
                    } catch (Throwable e) {
                        // getCause unwraps a failure so the underlying exception reaches the catch
                        // blocks below. A cause that is not an Exception is rethrown as an Error,
                        // which those blocks do not catch.
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            throw (Exception) cause;
                        }
                        throw (Error) cause;
                    }

                    NetworkInfo netInfo;
                    // Skipped when no context has been set, so the request then goes ahead.
                    if (PROXY.equals(proxyFlag) && mContext != null) {
                        ConnectivityManager connManager =
                                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                        // Only the Wi-Fi network is checked. The request is rejected with C8001
                        // when Wi-Fi is available and in the CONNECTED state; mobile data passes.
                        netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                        if (netInfo != null && netInfo.isAvailable()) {
                            if (netInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                                throw new ProxyExecption();
                            }
                        }
                    }
                }

                // Debug log of request information
                    info.printDebugLog();

					HttpResponse response = null;

					// checkSSL = false일 때 플랫폼 기본 인증서 검증으로 https 스킴을 다시 등록하는 방법
					if (mIsHttps && !checkSSL) {
						// Unregistering and re-registering on port 443 changes the shared client's
						// scheme registry, so it affects every request using httpClient. It is
						// repeated on each run.
						httpClient.getConnectionManager().getSchemeRegistry().unregister("https");
						KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
						// load(null, null) creates an empty key store, which is only handed to the
						// parent SSLSocketFactory constructor; the sockets themselves come from
						// UnsafeSSLSocketFactory's own context.
						trustStore.load(null, null);
						httpClient.getConnectionManager()
								.getSchemeRegistry().register(new Scheme("https", new UnsafeSSLSocketFactory(trustStore), 443));
					}

					// Request as HTTP message.
					httpClient.getParams().setParameter("http.protocol.expect-continue", false);
					// Set on the shared client on each run. With expect-continue off, the body is
					// sent without first waiting for a 100 Continue reply.
					httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, Constants.REQUEST_TIMEOUT);
					httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, Constants.REQUEST_TIMEOUT);

					// Every request is a POST to reqUrl, including text requests with no
					// parameters.
					HttpPost httppost = new HttpPost(info.reqUrl);

					// Check whether it is file upload or not
					// In case of file upload, send MultipartEntity
					if (info.isFileUpload) {
						// Add files
						MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
						// Files and keys are paired by index, and the extra entries of the longer
						// array are ignored. For example, 3 files with 2 keys send 2 file parts,
						// and an empty key falls back to the part name "file".
						int loopMax = Math.min(info.uploadFile.length, info.uploadKey.length);
						for (int fileIndex = 0; fileIndex < loopMax; ++fileIndex) {
							String name = info.uploadKey[fileIndex];

							if (StringUtil.isEmptyString(name)) {
								name = "file";
							}

							entity.addPart(name, new FileBody(info.uploadFile[fileIndex]));
						}

						// Add arguments from uploadData attribute
						// If uploadData is empty, parse input param with name value pair
						if (StringUtil.isEmptyObject(info.uploadData)) {
							// Parse input param argument
							HashMap<String, String> paramMap = StringUtil.convertQueryStringToMap(info.reqInputParam,
									true, info.reqEncType);

							// Insert argument into entity
							if (paramMap != null) {
								// Each parsed pair becomes a text part encoded in reqEncType, in
								// HashMap iteration order and not in the query string's order.
								Set<String> keys = paramMap.keySet();

								for (String key : keys) {
									String value = paramMap.get(key);
									entity.addPart(key, new StringBody(value, Charset.forName(info.reqEncType)));
								}
							}
						} else {
							// Use uploadData attribute
							Set<String> keys = info.uploadData.keySet();

							// uploadData takes precedence: when it is non-empty, reqInputParam is
							// not sent at all.
							for (String key : keys) {
								String value = info.uploadData.get(key);

								entity.addPart(key, new StringBody(value, Charset.forName(info.reqEncType)));
							}
						}

						// Add Codeguard token
						if (Constants.isCodeGuard && !StringUtil.isEmptyString(info.codeGuardToken)) {
							// In multipart bodies the token travels as a request header, whereas
							// form bodies below carry it as a CODE_RESPONSE_TOKEN field.
							httppost.setHeader("CODE_RESPONSE_TOKEN", info.codeGuardToken);
						}

						// Set Entity
						httppost.setEntity(entity);
					} else {
						// Joins reqHttpParam and reqInputParam with "&" only when both are
						// non-empty. For example, "a=1" and "b=2" give "a=1&b=2", while "a=1" with
						// an empty input gives "a=1".
						String post = StringUtil.notNullString(info.reqHttpParam);

						if (!StringUtil.isEmptyString(post)
								&& !StringUtil.isEmptyString(info.reqInputParam)) {
							post += "&";
						}

						post += StringUtil.notNullString(info.reqInputParam);

						// Send Codeguard encoded token
						if (Constants.isCodeGuard && !StringUtil.isEmptyString(info.codeGuardToken)) {
							// The separator is skipped while the body is still empty, so a
							// token-only body is just CODE_RESPONSE_TOKEN=<encoded token>. Only
							// the token is URL-encoded here, in reqEncType; the other parameters
							// are sent as given.
							if (!StringUtil.isEmptyString(post)) {
								post += "&";
							}

							post += "CODE_RESPONSE_TOKEN="
									+ URLEncoder.encode(info.codeGuardToken, info.reqEncType);
						}

						// The content type names reqEncType as its charset, the same encoding used
						// to turn the body into bytes.
						StringEntity stringEntity = new StringEntity(StringUtil.notNullString(post), info.reqEncType);
						stringEntity.setContentType("application/x-www-form-urlencoded; charset=" + info.reqEncType);

						httppost.setEntity(stringEntity);
					}

					// Execute request
					response = httpClient.execute(httppost);
					// The timing covers only the network call and is logged with the request URL.
					log.endPerformance("통신:" + info.reqUrl);

                // Print web response header data
                if (response != null) {
                    log.info("========================= [ RESPONSE HEADER ] =========================");
                    // Headers are only logged; they do not affect the result.
                    Header[] headers = response.getAllHeaders();

                    if (headers != null) {
                        for (Header header : headers) {
                            if (header != null) {
                                log.info(String.format("%s : %s", header.getName(), header.getValue()));
                            }
                        }
                    }

                    log.info("======================================================================");

                    // Check if file download then continue file download
                    if (!StringUtil.isEmptyString(info.downPath)) {
                        // A non-empty downPath turns this request into a download. Any status
                        // other than 200 raises an IOException, reported as C1000.
                        StatusLine status = response.getStatusLine();
                        if (status.getStatusCode() != 200) {
                            throw new IOException(String.format("서버 오류가 발생함 [%d]", status.getStatusCode()));
                        }

                        InputStream is = response.getEntity().getContent();

                        // Any existing file at downPath is replaced, and the body is written as it
                        // arrives in 4096-byte chunks, with a flush after each write.
                        File file = new File(info.downPath);
                        if (file.exists()) {
                            file.delete();
                        }

                        file.createNewFile();

                        FileOutputStream fos = new FileOutputStream(file);

                        int readLength = 0;
                        byte[] buff = new byte[4096];

                        while ((readLength = is.read(buff)) != -1) {
                            fos.write(buff, 0, readLength);
                            fos.flush();
                        }

                        // Create request event as file
                        RequestEvent event = new RequestEvent(file);
                        // The success event carries the File itself, unlike the String result of a
                        // text request.
                        event.setCode("C0000");
                        event.setTag(info.tag);
                        event.setCallbackId(info.callbackId);
                        event.setExecuteParse(info.isExecuteParser);

                        // Send created request event to handler
                        Message msg = Message.obtain(handler, 0, event);
                        handler.setRequestInfo(info);
                        handler.setListener(info.listener);
                        handler.sendMessage(msg);
                    } else {
                        // Create data event to be passed to listener as response data
                        String result = EntityUtils.toString(response.getEntity(), info.resEncType);
                        // Holds text such as "http:200" and is used only to annotate the
                        // empty-body message.
                        String status = null;

                        if (response.getStatusLine() != null) {
                            status = String.format("http:%s", response.getStatusLine().getStatusCode());
                        }

                        if (result == null || StringUtil.isEmptyString(result)
                                || StringUtil.isEmptyString(result.trim())) {

                            if (status != null && !StringUtil.isEmptyString(status)) {
                                // A blank or whitespace-only body counts as a failure even with
                                // status 200. It is reported as C3100 with the status appended in
                                // parentheses, e.g. "...(http:500)".
                                throw new DataEmptyExecption(
                                        String.format(
                                                "%s(%s)",
                                                "네트워크 오류로 인하여 정상적인 데이터를 수신하지 못하였습니다. 잠시후 다시 시도 해주시기 바랍니다. 반복적으로 발생시 고객센터로 문의하여 주시기 바랍니다.",
                                                status
                                        )
                                );
                            } else {
                                throw new DataEmptyExecption("네트워크 오류로 인하여 정상적인 데이터를 수신하지 못하였습니다. 잠시후 다시 시도 해주시기 바랍니다. 반복적으로 발생시 고객센터로 문의하여 주시기 바랍니다.");
                            }
                        }

                        // Create event
                        RequestEvent event = new RequestEvent(result);
                        event.setCode("C0000");
                        event.setTag(info.tag);
                        event.setCallbackId(info.callbackId);
                        event.setExecuteParse(info.isExecuteParser);

                        // Send created event to handler
                        Message msg = Message.obtain(handler, 0, event);
                        handler.setRequestInfo(info);
                        handler.setListener(info.listener);
                        handler.sendMessage(msg);
                    }
                } else {
                    // Reached only when execute returns null; reported as C3000.
                    sendErrMsg("C3000", RequestEvent.REQ_MSG_EMPTY);
                }
            } catch (SSLPeerUnverifiedException e) {
                // SSLPeerUnverifiedException and MalformedURLException are IOException subclasses,
                // so they must be caught before IOException to keep their own codes, C8000 and
                // C2000.
                log.error(e);
                sendErrMsg("C8000", "비정상적인 접속으로 인해 서비스를 종료합니다. 고객센터로 문의하여 주시기 바랍니다. (문의:고객센터 1500-0000)");
            } catch (MalformedURLException e) {
                log.error(e);
                sendErrMsg("C2000", RequestEvent.REQ_MSG_ERR_URL);
            } catch (IOException e) {
                log.error("IOException" + e);
                sendErrMsg("C1000", RequestEvent.REQ_MSG_FAIL_IO);
            } catch (ProxyExecption e) {
                log.error("ProxyExecption" + e);
                sendErrMsg("C8001", "비정상적인 접속(프록시)으로 인해 서비스를 종료합니다. 고객센터로 문의하여 주시기 바랍니다. (문의:고객센터 1500-0000)");
            } catch (DataEmptyExecption e) {
                log.error("DataEmptyExecption" + e);
                sendErrMsg("C3100", e.getMessage());
            } catch (Exception e) {
                // Any other Exception ends as C9999, including one rethrown from the reflective
                // proxy lookup.
                log.error(e);
                sendErrMsg("C9999", RequestEvent.REQ_MSG_ERR_OTHER);
            } finally {
                // Notify for task synchronizing
                if (info.synchronizer != null) {
                    // Wakes CodeGuardRunnable, which holds the executor thread while it waits on
                    // this object. This runs on success and failure alike, so the executor is
                    // released after every outcome; requests without a synchronizer skip it.
                    synchronized (info.synchronizer) {
                        info.synchronizer.notify();
                    }
                }

                // Debug profiler log for request progress
                if (info.profiler != null) {
                    info.profiler.end(info.profilerTag + " REQUEST");
                }
            }
		}

		/**
		 * Sends requestEnd through startEndHandler, then the failure event through
		 * ResponseHandler, which calls onFailData. On the success path, ResponseHandler sends
		 * requestEnd instead. The event has a code, message, tag and callback id but no data.
		 */
		private void sendErrMsg(String code, String message) {
			sendEndEvent();

			RequestEvent event = new RequestEvent();
			event.setCode(code);
			event.setMessage(message);
			event.setTag(info.tag);
			event.setCallbackId(info.callbackId);
			Message msg = Message.obtain(handler, 0, event);
			handler.setRequestInfo(info);
			handler.setListener(info.listener);
			handler.sendMessage(msg);
		}

		/**
		 * Same message layout as the start notice in request, with TYPE_END in arg1.
		 */
		private void sendEndEvent() {
			Message msg = new Message();

			msg.arg1 = TYPE_END;
			msg.arg2 = info.tag;
			msg.obj = info.listener;

			startEndHandler.sendMessage(msg);
		}
	}

    /**
     * Saves a response body to downPath and announces the file to the media scanner. It uses the
     * same proxy check, https handling and error codes as RequestThread, but has no C3000 or C3100
     * case, and it closes its streams in finally.
     */
    class FileDownloadThread extends Thread {

        private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
        private RequestInfo info;
        private boolean mIsHttps = true;
        private ResponseHandler handler = new ResponseHandler();

        public FileDownloadThread(RequestInfo reqInfo) {
            info = reqInfo;
        }

        @Override
        public void run() {
            // The thread was built without a Runnable, so Thread.run does nothing here.
            super.run();

            // Debug profiler log for request progress
            if (info.profiler != null) {
                info.profiler.end(info.profilerTag + " REQUEST_WAIT", "REQUEST_DIRECT");
                info.profiler.removeTrigger("REQUEST_DIRECT");
            }

            // Debug profiler log for request progress
            if (info.profiler != null) {
                info.profiler.set(info.profilerTag + " FILE_DOWNLOAD");
            }

            log.startPerformance();

            lastRequestTime = System.currentTimeMillis();

            InputStream is = null;
            FileOutputStream fos = null;

            try {

                // Reject the request when the proxy flag is set and wifi is connected
                if (checkSSL) {
                    final String PROXY = "y";
                    Object proxyFlag;

                    // Proxy flag is read from the class looked up by name
                    try {
                        proxyFlag = ClassResolver.resolve("o.\u02d1").getMethod("\u02bf", (Class<?>[]) null)
                                .invoke(null, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            throw (Exception) cause;
                        }
                        throw (Error) cause;
                    }

                    NetworkInfo netInfo;
                    if (PROXY.equals(proxyFlag) && mContext != null) {
                        ConnectivityManager connManager =
                                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                        netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                        if (netInfo != null && netInfo.isAvailable()) {
                            if (netInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                                throw new ProxyExecption();
                            }
                        }
                    }
                }

                // Debug log of request information
                info.printDebugLog();

                // Create http client
                if (httpClient == null) {
                    // Recreated when clearSession has set it to null; the new client is stored in
                    // the shared field.
                    httpClient = SBHttpClient.getThreadSafeClient();
                }

                // If no ssl check option then register https with the platform default trust settings
                if (mIsHttps && !checkSSL) {
                    httpClient.getConnectionManager().getSchemeRegistry().unregister("https");
                    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

                    trustStore.load(null, null);
                    httpClient.getConnectionManager().getSchemeRegistry().register(
                            new Scheme("https", new UnsafeSSLSocketFactory(trustStore), 443));
                }

                HttpPost httppost = new HttpPost(info.reqUrl);
                // A body is attached only when reqHttpParam or reqInputParam is non-empty. With
                // both empty, the POST is sent with no entity and without the CodeGuard token.
                String post = StringUtil.notNullString(info.reqHttpParam);

                // Use input param
                if (!StringUtil.isEmptyString(post)
                        || !StringUtil.isEmptyString(info.reqInputParam)) {
                    post += "&";

                    post += StringUtil.notNullString(info.reqInputParam);

                    // Use codeguard token
                    if (Constants.isCodeGuard && !StringUtil.isEmptyString(info.codeGuardToken)) {
                        if (!StringUtil.isEmptyString(post)) {
                            post += "&";
                        }

                        post += "CODE_RESPONSE_TOKEN="
                                + URLEncoder.encode(info.codeGuardToken, info.reqEncType);
                    }

                    // Set entity
                    StringEntity stringEntity = new StringEntity(StringUtil.notNullString(post), info.reqEncType);
                    stringEntity.setContentType("application/x-www-form-urlencoded; charset=" + info.reqEncType);
                    httppost.setEntity(stringEntity);
                }

                // Execute
                HttpResponse response = httpClient.execute(httppost);

                // Check response status and download file
                StatusLine status = response.getStatusLine();
                // Only status 200 is accepted; any other status becomes C1000 through the
                // IOException catch.
                if (status.getStatusCode() != 200) {
                    throw new IOException(String.format("서버 오류가 발생함 [%d]", status.getStatusCode()));
                }

                is = response.getEntity().getContent();
                // Any existing file at downPath is replaced, then the body is copied in 4096-byte
                // chunks.
                File file = new File(info.downPath);
                if (file.exists()) {
                    file.delete();
                }

                file.createNewFile();

                fos = new FileOutputStream(file);

                // Read buffer 4KB
                byte[] buff = new byte[4096];
                int readLength = 0;

                while ((readLength = is.read(buff)) != -1) {
                    fos.write(buff, 0, readLength);
                    fos.flush();
                }

                // Scan file to mediastore
				mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                // Create request event as file
                RequestEvent event = new RequestEvent(file);
                // Same event fields as RequestThread's success event; the listener receives the
                // saved File.
                event.setCode("C0000");
                event.setTag(info.tag);
                event.setCallbackId(info.callbackId);
                event.setExecuteParse(info.isExecuteParser);

                // Send created request event to handler
                Message msg = Message.obtain(handler, 0, event);
                handler.setRequestInfo(info);
                handler.setListener(info.listener);
                handler.sendMessage(msg);
            } catch (SSLPeerUnverifiedException e) {
                log.error(e);
                sendErrMsg("C8000", "비정상적인 접속으로 인해 서비스를 종료합니다. 고객센터로 문의하여 주시기 바랍니다. (문의:고객센터 1500-0000)");
            } catch (MalformedURLException e) {
                log.error(e);
                sendErrMsg("C2000", RequestEvent.REQ_MSG_ERR_URL);
            } catch (IOException e) {
                log.error("IOException" + e);
                sendErrMsg("C1000", RequestEvent.REQ_MSG_FAIL_IO);
            } catch (ProxyExecption e) {
                log.error("ProxyExecption" + e);
                sendErrMsg("C8001", "비정상적인 접속(프록시)으로 인해 서비스를 종료합니다. 고객센터로 문의하여 주시기 바랍니다. (문의:고객센터 1500-0000)");
            } catch (Exception e) {
                log.error(e);
                sendErrMsg("C9999", RequestEvent.REQ_MSG_ERR_OTHER);
            } finally {
                // Streams are closed whether the download succeeded or failed, and close errors
                // are ignored so they cannot replace the reported outcome.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }

                // Notify for task synchronizing
                if (info.synchronizer != null) {
                    synchronized (info.synchronizer) {
                        info.synchronizer.notify();
                    }
                }

                // Debug profiler log for request progress
                if (info.profiler != null) {
                    info.profiler.end(info.profilerTag + " FILE_DOWNLOAD");
                }
            }

            // Runs after finally, so the timing includes writing the file and is logged on caught
            // failures too.
            log.endPerformance("통신:" + info.reqUrl);
        }

        /**
         * Same as RequestThread.sendErrMsg: a requestEnd notice through startEndHandler, then a
         * failure event through this thread's ResponseHandler.
         */
        private void sendErrMsg(String code, String message) {
            sendEndEvent();

            RequestEvent event = new RequestEvent();
            event.setCode(code);
            event.setMessage(message);
            event.setTag(info.tag);
            event.setCallbackId(info.callbackId);
            Message msg = Message.obtain(handler, 0, event);
            handler.setRequestInfo(info);
            handler.setListener(info.listener);
            handler.sendMessage(msg);
        }

        private void sendEndEvent() {
            Message msg = new Message();

            msg.arg1 = TYPE_END;
            msg.arg2 = info.tag;
            msg.obj = info.listener;

            startEndHandler.sendMessage(msg);
        }
    }
	
	/**
	 * Receives one RequestEvent per request and calls the listener on this handler's looper. C0000
	 * calls requestEnd then onReceiveData; any other code calls only onFailData, because
	 * sendErrMsg already sent requestEnd.
	 */
	class ResponseHandler extends Handler {
		
		private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
		private RequestListener listener;
		private RequestInfo info;
		
		/**
		 * Uses Handler's no-argument constructor, which binds to the constructing thread's Looper.
		 */
		private ResponseHandler() {
		}
		
		public void setRequestInfo(RequestInfo info) {
			this.info = info;
		}
		
		public void setListener(RequestListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void handleMessage(Message msg) {
			RequestEvent event = (RequestEvent) msg.obj;
			
			if(msg != null && msg.obj != null){
				log.info("========================== [ RECEIVE DATA ] ==========================");
                log.info(" REQ   CD : " + event.getCode());
                log.info(" REQ  MSG : " + event.getMessage());
                log.info(" REQ  TAG : " + event.getTag());
                event.getReceiveData();
				log.info("======================================================================");
			}
			
			if(listener != null){
                // info is read without a null check, so setRequestInfo must come before
                // sendMessage, as both request threads do.
                if (info.profiler != null) {
                    info.profiler.set(info.profilerTag + " LISTENER_PROCESS");
                }

				if("C0000".equals(event.getCode())){
					listener.requestEnd(event);
					listener.onReceiveData(event);
				} else {
                    listener.onFailData(event);
                }

                if (info.profiler != null) {
                    info.profiler.end(info.profilerTag + " LISTENER_PROCESS");
                }
			} else{
				log.debug("[RequestListener]가 등록되어 있지 않습니다.");
			}
			
			// Runs whether or not a listener was set, when the request asked for it through
			// profilerPrinting.
			if (info.profiler != null && info.profilerPrinting) {
                info.profiler.printAll();
            }
		}
		
	}
	
	/**
	 * Builds a client on a ThreadSafeClientConnManager so the request threads can share it. A
	 * first DefaultHttpClient supplies the default scheme registry and the params; both timeouts
	 * are set to REQUEST_TIMEOUT, and the params are reused for the returned client.
	 */
	public static DefaultHttpClient getThreadSafeClient() {
		
		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		
		HttpConnectionParams.setConnectionTimeout(params, Constants.REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, Constants.REQUEST_TIMEOUT);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
		
		// With ACCEPT_GZIP on, a response whose Content-Encoding contains "gzip" in any case, such
		// as "GZIP" or "x-gzip", gets its entity replaced by a GzipInputStreamEntity over the
		// original content stream and length.
		if(Constants.ACCEPT_GZIP){
			httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
				
			    public void process(
			            final HttpResponse response, 
			            final HttpContext context) throws IOException {
			        HttpEntity entity = response.getEntity();
			        Header ceheader = response.getFirstHeader("Content-Encoding");
			        if (ceheader != null) {
			            String encoding = ceheader.getValue();
			            if (!StringUtil.isEmptyString(encoding)){
			            	if(encoding.toLowerCase().indexOf("gzip") != -1){
			            		response.setEntity( new GzipInputStreamEntity(entity.getContent(), entity.getContentLength()));
			            	}
			            }
			        }
			    }
			    
			});
		}
		
		return httpClient;
	}
	
	/*
	 * 
	 * UnsafeSSLSocketFactory creates sockets from its own TLS context using the platform's default trust managers.
	 * 
	 * */

	class UnsafeSSLSocketFactory extends SSLSocketFactory {

		SSLContext sslContext = SSLContext.getInstance("TLS");

		public UnsafeSSLSocketFactory(KeyStore truststore)
		throws NoSuchAlgorithmException, KeyManagementException,
		KeyStoreException, UnrecoverableKeyException {
			// The parent gets the caller's empty trust store; the createSocket overrides below
			// take sockets from sslContext instead.
			super(truststore);

			// Passing null for all three arguments makes the context use the platform's default
			// key managers, trust managers and random source.
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			// Wraps an already connected socket in a TLS layer from sslContext for the given host
			// and port.
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	
	@Override
	public void clearSession() {
		// Only drops the reference; a later getInstance call or FileDownloadThread run builds a
		// new client.
		httpClient = null;
	}

	@Override
	public void cancelAllRequest() {
		// Removes tasks still waiting in the executor queue. The task already running, and threads
		// started by processRequest, carry on.
		executor.getQueue().clear();
		executor.purge();
	}

	@Override
	public void onDestroy() {
	}
	
	public long getLastRequestTime() {
		return lastRequestTime;
	}
	
	public void setLastRequestTime(long lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}

	/**
	 * Runs on the executor thread for single-task CodeGuard requests. It configures the shared
	 * cgTask and mCodeGuardHandler, starts the task, then blocks the executor's only thread until
	 * the request notifies info.synchronizer, so the next queued request starts only after this
	 * one has finished.
	 */
	class CodeGuardRunnable implements Runnable {
		RequestInfo info;

		public CodeGuardRunnable(RequestInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			// Debug profile log for request progress
			if (info.profiler != null) {
				info.profiler.end(info.profilerTag + " CODE_GUARD_WAIT");
			}

			// Debug profile log for request progress
			if (info.profiler != null) {
				info.profiler.set(info.profilerTag + " CODE_GUARD_INIT");
			}

			// Create code guard task
			String pkgName = mContext.getPackageName();
			// As in request, the package name is used as both site name and package name.
			String siteName = mContext.getPackageName();
			String verName = SystemInfo.getVersionName(mContext);

			// The shared handler is pointed at this request. The executor runs one
			// CodeGuardRunnable at a time, and each blocks until its request ends, so the handler
			// serves one request at a time.
			mCodeGuardHandler.setRequestInfo(info);
			mCodeGuardHandler.setTask(cgTask);

			// request sets cgTask before queuing this runnable, so release is called here on every
			// run, before initialize.
			if (cgTask != null) {
				CodeGuardTask.release();
			}

			// Initialize code guard task
			CodeGuardTask.initialize(mContext.getApplicationContext(), siteName, pkgName,
					verName);
			cgTask.url = SBConst.getURL(SBConst.URL_CODEGUARD);

			CodeGuardTask.setTokenTimeout(Constants.CODEGUARD_TOKEN_TIMEOUT);

			cgTask.handler = mCodeGuardHandler;
			cgTask.requestCode = REQUEST_FOR_CGTASK;
			cgTask.codeGuardName = info.codeGuardName;
            // Debug profile log for request progress
			if (info.profiler != null) {
				info.profiler.set(info.profilerTag + " CODE_GUARD_REQUEST");
			}
			// Held from before the task starts, so the request's notify can't come before the wait
			info.synchronizer = new Object();
			// The wait below releases this lock, which lets the request thread enter its own
			// synchronized block and call notify.
			synchronized (info.synchronizer) {
			cgTask.execute(mContext.getApplicationContext());

			// Debug profile log for request progress
			if (info.profiler != null) {
				info.profiler.end(info.profilerTag + " CODE_GUARD_INIT");
            }

			// Wait task for synchronizing
			try {
				// Blocks with no timeout until notify; any exception, including an interruption,
				// is swallowed and the runnable just ends.
				info.synchronizer.wait();
			} catch (Exception e) {
			}
			}
		}
		
	}

	/**
	 * Bound to the main looper, so processRequest and the construction of the request thread
	 * happen there, and that thread's ResponseHandler delivers results on the main thread.
	 */
	class CodeGuardHandler extends Handler {
		// Access this attribute to set request information
		private RequestInfo requestInfo = null;
		// Task whose token goes to that request
		private CodeGuardTask task = null;

		public CodeGuardHandler() {
			super(Looper.getMainLooper());
		}

		public RequestInfo getRequestInfo() {
			return requestInfo;
		}

		public void setRequestInfo(RequestInfo requestInfo) {
			this.requestInfo = requestInfo;
		}

		public void setTask(CodeGuardTask task) {
			this.task = task;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every message resumes the request, whatever its what or requestCode. The token is
			// copied only when a task is set; otherwise the request proceeds without one.
			// requestInfo must be set before any message arrives.
			if (task != null) {
				requestInfo.codeGuardToken = task.getToken();
			}

			// Debug profile log for request progress
			if (requestInfo.profiler != null) {
				requestInfo.profiler.end(requestInfo.profilerTag + " CODE_GUARD_REQUEST");
			}

			// Proceed request task
			processRequest(requestInfo);
		}
	}
	

	/**
	 * A header name that repeats keeps only its last value; for example, two Set-Cookie headers
	 * leave one entry.
	 */
	private static HashMap<String, String> convertHeadersToHashMap(Header[] headers) {
		HashMap<String, String> result = new HashMap<String, String>(headers.length);
		
		for(Header header : headers ) {
			result.put(header.getName(), header.getValue());
		}
		return result;
	}
}
