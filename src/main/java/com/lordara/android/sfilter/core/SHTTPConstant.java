package com.lordara.android.sfilter.core;

/**
 * Names shared by the proxy, the plugins and the server.
 */
public class SHTTPConstant {

	/** Query parameter carrying the local proxy's access token. */
	public static final String TOKEN_QUERY_NAME = "_sfpx_token_";

	/** Cookie the local proxy issues for its access token. */
	public static final String SFPX_ACCESS_COOKIE_NAME = "_sfpx_access_";

	/** Handshake that opens a session; the server answers with form-encoded policy pairs. */
	public static final String URI_HANDSHAKE = "/shttp/handshake";

	/** PKI policy of one URL. */
	public static final String URI_REQ_POLICY = "/shttp/handshake/cert/req_policy";

	/** Session attribute: the EnvSetup. */
	public static final String CLPARM_ENVSETUP = "EnvSetup";

	/** Session attribute: the Integer sequence the server gave in the handshake. */
	public static final String CLPARM_SEQUENCE = "Sequence";

	/** Response header with the server's SHTTP status code. */
	public static final String HEAD_SHTTP_STATUS = "SHTTP-Status";

	/** Work id of the PKI plugin's URL checker. */
	public static final String URL_PATTERN_CHECKER_PKI = "PKI";
}
