/*
 * Runs a local HTTP proxy on Android that serves requests from two sources: sockets accepted by
 * the acceptor, and broadcast intents that carry a serialized request. Both paths take an idle
 * ThreadPoolItem and run the SHTTPRequestProcessor at the same index, so the processor array and
 * the pool are both sized by config.getMultiThreadNum(). Broadcast requests are answered by
 * broadcasting a response or error intent keyed by the request uid. The constructor builds the
 * client, processors, pool and receivers; startup() then starts the accept loop; shutdown() closes
 * the acceptor, unregisters the receivers and stops the pool.
 */
package com.lordara.android.sfilter.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lordara.android.sfilter.core.DefaultSHTTPClient;
import com.lordara.android.sfilter.core.DomainSingleSessionStore;
import com.lordara.android.sfilter.core.LocalSocketAcceptor;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.MiscContentsManager;
import com.lordara.android.sfilter.core.PluginManager;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SHTTPConstant;
import com.lordara.android.sfilter.core.SessionStore;
import com.lordara.android.sfilter.core.SocketAcceptor;
import com.lordara.android.sfilter.thread.ThreadPool;
import com.lordara.android.sfilter.thread.ThreadPoolException;
import com.lordara.android.sfilter.thread.ThreadPoolItem;
import com.lordara.android.sfilter.util.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseFactory;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.DefaultHttpRequestFactory;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;

public class SHTTPClientProxy {

	/**
	 * Plugin broadcasts whose PluginName equals this value go to dispatchProxyControl and are
	 * never passed to the registered plugins.
	 */
	public static final String PLUGIN_NAME = "SHTTP_PROXY_CONTROL_PLUGIN";

	Context androidContext = null;
	/**
	 * Set true by startup(); set false by shutdown() or by any accept failure, which ends the
	 * accept loop. isAliveProxy() reports it.
	 */
	boolean LOOP_FLAG = false;
	DefaultHttpRequestFactory requestFactory = new DefaultHttpRequestFactory();

	SocketAcceptor acceptor = null;

	SHTTPClient shttpClient = null;

	ThreadPool threadPool = null;

	/**
	 * One processor per pool thread, looked up by ThreadPoolItem.getIndex(), so the array length
	 * must match the pool size.
	 */
	SHTTPRequestProcessor[] processor = null;

	Thread acceptThread = null;
	SHTTPClientProxyConfig config = null;
	SHTTPClient externalClient = null;
	AuthenticateProcess authProc;
	BroadcastReceiver dispatchReceiver = null;
	BroadcastReceiver pluginReceiver = null;

	public SHTTPClientProxy(Context c, SHTTPClientProxyConfig config)
			throws IOException {
		this(c, config, true);
	}

	/**
	 * isLocalBind is passed straight to the acceptor. The port the acceptor reports is written
	 * back into config, so later reads of config.getLocalServerPort() and the startup/shutdown
	 * logs show the bound port rather than the requested one.
	 */
	public SHTTPClientProxy(Context c, SHTTPClientProxyConfig config,
			boolean isLocalBind) throws IOException {
		this.androidContext = c;
		this.config = config;
		authProc = new AuthenticateProcess();
		authProc.setEnabled(config.isAuthProxyEnabled());
		acceptor = new LocalSocketAcceptor(config.getLocalServerPort(),
				isLocalBind);
		config.setLocalServerPort(acceptor.getPort());

		// Must run after the acceptor exists, because the receivers registered here compare intent
		// ports with acceptor.getPort(). It must also run before the lines below, because it is
		// what assigns shttpClient.
		initSystem();

		shttpClient.getParams().setParameter("RequestCharacterEncoding",
				"euc-kr");

		shttpClient.getParams().setIntParameter("SHTTPLocalProxyPort",
				acceptor.getPort());
		shttpClient.getPluginManager().setParam("android.context", c);
	}

	/**
	 * Each accepted socket is handed to an idle pool thread. The loop ends on the first exception,
	 * so a closed acceptor stops the thread.
	 */
	private Thread createAcceptThread() {
		return new Thread() {
			public void run() {
				while (LOOP_FLAG) {
					try {
						Socket sock = acceptor.accept();
						// Up to 100 tries 50 ms apart, about 5 seconds. When no thread frees up,
						// the socket is closed and dropped, and accepting continues.
						ThreadPoolItem item = getIdleThread(100, 50);
						if (item == null) {
							try {
								sock.close();
							} catch (IOException ioe) {
								// pass
							}
							continue;
						}
						// Processors are reused, so setSock overwrites the previous socket. This
						// relies on the item being idle, which means its processor is not running.
						SHTTPRequestProcessor proc = processor[item.getIndex()];
						proc.setSock(sock);
						item.setRunnable(proc);
						item.awake();
					} catch (SocketException se) {
						// A SocketException with exactly this message is not logged, but it still
						// ends the loop like any other.
						if (!"The system call was cancelled"
								.equals(se.getMessage())) {
							Logger.error("SHTTPClientProxy", "run",
									"acceptError2", se);
						}
						LOOP_FLAG = false;
						break;
					} catch (Exception e) {
						Logger.error("SHTTPClientProxy", "run", "acceptError3",
								e);
						LOOP_FLAG = false;
						break;
					}
				}
			}
		};
	}

	/**
	 * The store is shared per target host string, and removeSession() drops any session left in
	 * it, so a new proxy starts without one.
	 */
	private SessionStore createSessionStore() {
		SessionStore sessionStore = DomainSingleSessionStore.getInstance(config
				.getProxyTargetHost().toHostString());
		sessionStore.removeSession();
		return sessionStore;
	}

	/**
	 * Every processor receives the same context, params, strategies and client; only the socket or
	 * broadcast request differs per processor.
	 */
	private SHTTPRequestProcessor[] cretaeRequestProcessor(int size,
			AuthenticateProcess authProc, HttpContext httpContext,
			HttpParams params, HttpProcessor httpProc,
			ConnectionReuseStrategy reuseStr, HttpResponseFactory resFactory,
			SHTTPClient shttpClient) {
		SHTTPRequestProcessor[] proc = new SHTTPRequestProcessor[size];
		for (int i = 0; i < proc.length; i++) {
			proc[i] = new SHTTPRequestProcessor(config, authProc, httpContext,
					params, httpProc, reuseStr, resFactory, shttpClient);
		}
		return proc;
	}

	private void initSystem() {
		// Processors receive an HttpProcessor that does nothing and a reuse strategy that always
		// answers false.
		HttpContext httpContext = new EmptyContext();
		HttpProcessor httpProc = new HttpProcessor() {
			public void process(HttpRequest arg0, HttpContext arg1)
					throws HttpException, IOException {
			}

			public void process(HttpResponse arg0, HttpContext arg1)
					throws HttpException, IOException {
			}
		};
		ConnectionReuseStrategy reuseStr = new ConnectionReuseStrategy() {
			public boolean keepAlive(HttpResponse response, HttpContext context) {
				return false;
			}
		};
		HttpResponseFactory resFactory = new DefaultHttpResponseFactory();

		// use the external client if one is set, otherwise create a new one
		if (externalClient != null) {
			shttpClient = externalClient;
		} else {
			SessionStore sessionStore = createSessionStore();

			shttpClient = new DefaultSHTTPClient(config.getProxyTargetHost(),
					sessionStore) {
				// Registers http on 80 and https on 443 with the browser-compatible hostname
				// verifier. Both the total and the per-route connection limits equal the thread
				// count, so with the default 6 each pool thread can hold its own connection to the
				// single target route. The timeouts are 30 s to connect, 60 s to read and 60 s to
				// wait for a pooled connection.
				protected ClientConnectionManager createClientConnectionManager() {
					SchemeRegistry schemeRegistry = new SchemeRegistry();
					schemeRegistry.register(new Scheme("http",
							PlainSocketFactory.getSocketFactory(), 80));

					SSLSocketFactory sslSockFac = SSLSocketFactory
							.getSocketFactory();
					sslSockFac
							.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

					schemeRegistry.register(new Scheme("https", sslSockFac, 443));

					HttpParams ccmParams = getParams();
					ccmParams.setIntParameter("http.conn-manager.max-total",
							config.getMultiThreadNum());
					ccmParams.setParameter("http.conn-manager.max-per-route",
							new ConnPerRoute() {
								public int getMaxForRoute(HttpRoute route) {
									return config.getMultiThreadNum();
								}
							});
					HttpConnectionParams.setStaleCheckingEnabled(ccmParams,
							false);
					HttpConnectionParams
							.setConnectionTimeout(ccmParams, 30 * 1000);
					HttpConnectionParams.setSocketBufferSize(ccmParams, 8 * 1024);
					HttpConnectionParams.setTcpNoDelay(ccmParams, true);
					HttpConnectionParams
							.setSoTimeout(ccmParams, 60 * 1000);
					ccmParams.setLongParameter("http.conn-manager.timeout",
							60 * 1000L);

					return new ThreadSafeClientConnManager(getParams(),
							schemeRegistry);
				}

				// With keep-alive off, the duration is -1 and reuse always answers false, so
				// upstream connections are not kept. Otherwise the parent class's strategies
				// apply.
				protected ConnectionKeepAliveStrategy createConnectionKeepAliveStrategy() {
					if (!config.isKeepAliveEnabled()) {
						return new ConnectionKeepAliveStrategy() {
							@Override
							public long getKeepAliveDuration(
									HttpResponse response, HttpContext arg1) {
								return -1;
							}
						};
					}
					return super.createConnectionKeepAliveStrategy();
				}

				protected ConnectionReuseStrategy createConnectionReuseStrategy() {
					if (!config.isKeepAliveEnabled()) {
						return new ConnectionReuseStrategy() {
							@Override
							public boolean keepAlive(HttpResponse response,
									HttpContext httpcontext) {
								return false;
							}
						};
					}
					return super.createConnectionReuseStrategy();
				}
			};
		}

		// These params configure the processors' side of the connection. They repeat the 60 s read
		// timeout, the 8 KB buffer, no stale check and TCP_NODELAY.
		HttpParams params = new BasicHttpParams();
		params.setIntParameter("http.socket.timeout", 60 * 1000)
				.setIntParameter("http.socket.buffer-size", 8 * 1024)
				.setBooleanParameter("http.connection.stalecheck", false)
				.setBooleanParameter("http.tcp.nodelay", true);

		processor = cretaeRequestProcessor(config.getMultiThreadNum(),
				authProc, httpContext, params, httpProc, reuseStr, resFactory,
				shttpClient);

		// Created only once; its size must equal the processor count made just above.
		if (threadPool == null) {
			threadPool = new ThreadPool(config.getMultiThreadNum(),
					"SFilterClientProxy");
			threadPool.startPool();
		}
		// Both receivers are registered as not exported and are unregistered in shutdown().
		dispatchReceiver = createRequestDispatcherBroadcastReceiver();
		androidContext.registerReceiver(
				dispatchReceiver, new IntentFilter(
						"ACTION_SHTTP_REQUEST_DISPATCH"), Context.RECEIVER_NOT_EXPORTED);
		pluginReceiver = createPluginBroadcastReceiver();
		androidContext.registerReceiver(pluginReceiver,
				new IntentFilter("ACTION_SHTTP_PLUGIN_EXECUTE"), Context.RECEIVER_NOT_EXPORTED);
	}

	protected BroadcastReceiver createPluginBroadcastReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				boolean isExecute = false;
				// Only intents whose SHTTPLocalProxyPort extra equals this proxy's port are
				// handled, so several proxies can listen on the same action. An intent without the
				// extra reads as -1.
				if (acceptor.getPort() == intent.getIntExtra("SHTTPLocalProxyPort", -1)) {
					String pluginName = intent.getStringExtra("PluginName");
					if (PLUGIN_NAME.equals(pluginName)) {
						dispatchProxyControl(intent);
						return;
					}

					// Every plugin whose name matches is tried, so duplicate names all run. Only
					// plugins extending AndroidSHTTPPlugin receive the intent; any other match is
					// logged as an error.
					List<SHTTPClientPlugin> pl = getPluginManager()
							.getPluginList();
					for (int i = 0; i < pl.size(); i++) {
						SHTTPClientPlugin p = pl.get(i);
						if (p.getPluginName().equals(pluginName)) {
							if (p instanceof AndroidSHTTPPlugin) {
								isExecute = true;
								Logger.debug(
										"SHTTPClientProxy",
										"pluginBroadcastReceive",
										"Param="
												+ intent.getSerializableExtra("Param"));
								((AndroidSHTTPPlugin) p).onReceive(context, intent);
							} else {
								Logger.error("SHTTPClientProxy",
										"pluginBroadcastReceive", pluginName
												+ " not extended AndroidSHTTPPlugin");
							}
						}
					}
					if (!isExecute) {
						Logger.debug("SHTTPClientProxy", "pluginBroadcastReceive",
								"Can't execute plugin command. PluginName="
										+ pluginName
										+ ", Param="
										+ intent.getSerializableExtra("Param"));
					}
				}
			}
		};
	}

	protected BroadcastReceiver createRequestDispatcherBroadcastReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// Parse Reqeust and create Reqeust Object
				final String uid = intent
						.getStringExtra("request.uid");
				if (acceptor.getPort() == intent.getIntExtra(
						"SHTTPLocalProxyPort", -1)) {
					String method = intent
							.getStringExtra("request.requestLineMethod");
					String uri = intent
							.getStringExtra("request.requestLineUri");

					String[] names = intent
							.getStringArrayExtra("request.headerNames");
					String[] values = intent
							.getStringArrayExtra("request.headerValues");
					// Names and values are paired by index into headers.
					Header[] hds = new Header[names.length];
					for (int i = 0; i < values.length; i++) {
						hds[i] = new BasicHeader(names[i], values[i]);
					}

					BasicHttpEntity entity = null;
					// A body is built only when the length extra is present and non-negative. The
					// default -1 means no body, while 0 gives an empty entity of length 0 read
					// from request.entityData.
					long entityContentLength = intent.getLongExtra(
							"request.entityContentLength",
							-1);
					if (entityContentLength > -1) {
						entity = new BasicHttpEntity();
						if (intent.getStringExtra("request.entityContentEncoding") != null) {
							entity.setContentEncoding(intent
									.getStringExtra("request.entityContentEncoding"));
						}
						if (intent.getStringExtra("request.entityContentType") != null) {
							entity.setContentType(intent
									.getStringExtra("request.entityContentType"));
						}
						entity.setContentLength(entityContentLength);
						byte[] entityData = intent
								.getByteArrayExtra("request.entityData");
						ByteArrayInputStream bais = new ByteArrayInputStream(
								entityData);
						entity.setContent(bais);

					}

					HttpRequest request;
					// In URI mode only GET and POST are built. Any other method returns here, and
					// no response or error is broadcast.
					if (intent
							.getBooleanExtra(
									"request.isuribase",
									false)) {
						if ("GET".equals(method)) {
							request = new HttpGet(uri);
						} else if ("POST".equals(method)) {
							request = new HttpPost(uri);
						} else {
							return;
						}
						request.setHeaders(hds);
					} else {
						request = HttpUtils.newHttpReuqest(method, uri, hds,
								entity);
					}

					// The entity is attached only to request types that can carry one.
					if (entity != null && request instanceof HttpEntityEnclosingRequest) {
						((HttpEntityEnclosingRequest) request)
								.setEntity(entity);
					}
					// Flags the request, through its own params, as having arrived by broadcast.
					request.getParams().setBooleanParameter("IsBroadcastRequest", true);

					final HttpRequest finalRequest = request;
					// Aborts this request only when both the port and the uid in the abort intent
					// match. The receiver exists only for HttpUriRequest instances.
					final BroadcastReceiver abortReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							if (acceptor.getPort() == intent.getIntExtra("SHTTPLocalProxyPort", -1)) {
								if (uid.equals(intent.getStringExtra("request.uid"))) {
									((HttpUriRequest) finalRequest).abort();
								}
							}
						}
					};
					// register abort request
					if (request instanceof HttpUriRequest) {
						context.registerReceiver(abortReceiver,
								new IntentFilter(
										"ACTION_SHTTP_REQUEST_ABORT"), Context.RECEIVER_NOT_EXPORTED);
					}

					// Both outcomes unregister the abort receiver. If sending the response fails,
					// handleError reports that failure instead.
					final SHTTPRequestProcessor.BroadcastResultHandle proc = new SHTTPRequestProcessor.BroadcastResultHandle() {
						public void handleResponse(HttpResponse res) {
							try {
								Intent intent = new HttpResponseIntent(uid, res);
								androidContext.sendBroadcast(intent);
								if (finalRequest instanceof HttpUriRequest) {
									androidContext.unregisterReceiver(abortReceiver);
								}
							} catch (Exception e) {
								Logger.debug("SHTTPClientProxy", "proc.handleResponse",
										"err", e);
								handleError(e);
							}
						}

						public void handleError(Throwable e) {
							if (finalRequest instanceof HttpUriRequest) {
								androidContext.unregisterReceiver(abortReceiver);
							}
							String msg = e.getMessage();
							StackTraceElement[] s = e.getStackTrace();
							// Reports the exception's class, stack and, when present, message
							// under the request uid, with the exception flag set.
							Intent i = new Intent(
									"ACTION_SHTTP_RESPONSE_DISPATCH");
							i.putExtra("request.uid", uid);
							i.putExtra(
									"response.exception.flag",
									true);
							i.putExtra(
									"response.exception.class",
									e.getClass());
							if (msg != null) {
								i.putExtra(
										"response.exception.message",
										msg);
							}
							i.putExtra(
									"response.exception.stack",
									s);
							androidContext.sendBroadcast(i);
						}
					};

					// Waiting for an idle thread can take about 5 seconds, so it happens off the
					// receiver callback. If nothing frees up, the caller gets an IOException "no
					// idle process" through the error broadcast.
					new Thread() {
						public void run() {
							ThreadPoolItem item = SHTTPClientProxy.this.getIdleThread(100, 50);
							if(item == null) {
								proc.handleError(new IOException("no idle process"));
							} else {
								SHTTPRequestProcessor p = processor[item.getIndex()];
								p.setBroadcastRequest(finalRequest, proc);
								item.setRunnable(p);
								item.awake();
							}
						}
					}.start();

				}
			}
		};
	}

	/**
	 * Only a String Param is acted on, and only "ClearSession" does anything. It clears the
	 * client's cookie store and the session stored for the target host.
	 */
	protected void dispatchProxyControl(Intent intent) {
		Serializable ser = intent
				.getSerializableExtra("Param");
		if (ser instanceof String) {
			String cmd = (String) ser;
			Logger.debug("SHTTPClientProxy", "dispatchProxyControl", "CMD="
					+ cmd);
			if ("ClearSession".equals(cmd)) {
				((DefaultSHTTPClient) shttpClient).getCookieStore().clear();
				DomainSingleSessionStore.getInstance(
						config.getProxyTargetHost().toHostString())
						.removeSession();
			}
		}
	}

	public void finalize() {
		shutdown();
	}

	/**
	 * Polls the pool, sleeping WAIT_MS after each failed try. For (100, 50) that gives 100 tries
	 * and null after the 100th failure. A WAIT_COUNT of 0 returns null at once.
	 */
	protected ThreadPoolItem getIdleThread(final int WAIT_COUNT,
			final long WAIT_MS) {
		int amt = 0;
		while (true) {
			// a WAIT_COUNT of -1 waits without limit
			if (WAIT_COUNT != -1) {
				if (amt >= WAIT_COUNT) {
					return null;
				}
				amt++;
			}
			try {
				return (threadPool.getIdle());
			} catch (ThreadPoolException t) {
				Logger.info("SHTTPClientProxy", "getIdleThread", "Not exist idle thread");

				try {
					Thread.sleep(WAIT_MS);
				} catch (Exception e) {
					// pass
				}
			}
		}
	}


	public MiscContentsManager getMiscContentsManager(String miscKey) {
		return shttpClient.getMiscContentsManager(miscKey);
	}

	public PluginManager getPluginManager() {
		return shttpClient.getPluginManager();
	}

	public int getPort() {
		return acceptor.getPort();
	}

	public SHTTPClientProxyConfig getProxyConfig() {
		return config;
	}

	public SHTTPClient getSHTTPClient() {
		return shttpClient;
	}

	/**
	 * Plugins are initialized against shttpClient at most once; later calls do nothing.
	 */
	public void initPlugins() {
		if (!shttpClient.getPluginManager().isInit()) {
			shttpClient.getPluginManager().initPlugins(shttpClient);
		}
	}

	public boolean isAliveProxy() {
		return LOOP_FLAG;
	}

	public void ping() {
		// The start time is taken before the call, so the logged duration also covers failed
		// pings.
		long now = 0;
		try {
			now = System.currentTimeMillis();
			shttpClient.ping();
		} catch (Exception e) {
			Logger.debug("SHTTPClientProxy", "ping", "ping error", e);
		} finally {
			Logger.debug("SHTTPClientProxy", "ping", "ping duration : "
					+ (System.currentTimeMillis() - now) + "ms");
		}
	}

	public void setMiscContentsManager(String miscKey,
			MiscContentsManager manager) {
		shttpClient.setMiscContentsManager(miscKey, manager);
	}

	public void shutdown() {
		// The flag is cleared before the acceptor is closed, so the accept loop exits when
		// accept() fails. The receiver fields are then nulled, so a second shutdown skips
		// unregistering them.
		LOOP_FLAG = false;

		try {
			acceptor.close();
		} catch (Exception e) {
			Logger.error("SHTTPClientProxy", "shutdown", "serverSock.close", e);
		}

		if (dispatchReceiver != null) {
			androidContext.unregisterReceiver(dispatchReceiver);
			dispatchReceiver = null;
		}
		if (pluginReceiver != null) {
			androidContext.unregisterReceiver(pluginReceiver);
			pluginReceiver = null;
		}

		if (threadPool != null) {
			threadPool.stopPool();
		}

		Logger.info("SHTTPClientProxy", "shutdown", "Proxy stoped ("
				+ config.getLocalServerPort() + ")");
	}

	/**
	 * Each call creates and starts a new accept thread on the same acceptor.
	 */
	public void startup() {
		LOOP_FLAG = true;
		acceptThread = createAcceptThread();
		acceptThread.setName("SFilterClientProxy");
		acceptThread.start();
		Logger.info("SHTTPClientProxy", "startup", "Proxy started ("
				+ config.getLocalServerPort() + ")");
	}

	public String toShttpUrl(String target) {
		// returned unchanged when the conversion fails
		String oldURL = target;
		String queryStr = target;
		StringBuffer retBuf = new StringBuffer();
		try {
			String proxyHost = "localhost:" + acceptor.getPort();

			if (this.shttpClient.getTargetHost().getPort() != -1
					&& this.shttpClient.getTargetHost().getPort() != 80) {
				queryStr = target.replaceAll(
						shttpClient.getTargetHost().getHostName()
								+ ":"
								+ this.shttpClient.getTargetHost().getPort(),
						proxyHost);
			} else {
				String host = this.shttpClient.getTargetHost().getHostName();
				queryStr = target.replaceAll(host + ":80", proxyHost);
				queryStr = queryStr.replaceAll(host, proxyHost);
			}
			retBuf.append(queryStr);

			// Unless the URL starts with javascript:, an unauthenticated auth-enabled proxy
			// appends the token parameter, using & when the original target already had "?" and ?
			// otherwise.
			if (!target.startsWith("javascript:")) {
				if (!authProc.isAuthenticated() && config.isAuthProxyEnabled()) {
					if (target.indexOf("?") != -1) {
						retBuf.append("&" + SHTTPConstant.TOKEN_QUERY_NAME
								+ "=" + authProc.getToken());
					} else {
						retBuf.append("?" + SHTTPConstant.TOKEN_QUERY_NAME
								+ "=" + authProc.getToken());
					}
				}
			}
			queryStr = retBuf.toString();

		} catch (Exception e) {
			Logger.error("SHTTPClientProxy", "toShttpUrl", oldURL, e);
			// Any failure returns the input unchanged.
			return oldURL;
		}

		return queryStr;
	}
}
