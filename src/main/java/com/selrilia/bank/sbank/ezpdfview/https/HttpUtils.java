/*
 * Opens an HttpURLConnection for a URL. For https it first installs a process-wide default SSL
 * socket factory whose server check delegates to the platform default trust manager, and sets a
 * host name verifier that delegates to the platform default verifier. The connection is returned
 * with redirects enabled and a 30 s connect timeout, or null if opening fails.
 */
package com.selrilia.bank.sbank.ezpdfview.https;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtils
{

	/**
	 * Looks up the current default verifier at check time, so later changes to the default take
	 * effect.
	 */
	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier()
	{
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	public static HttpURLConnection getHttps(URL url)
	{
		HttpURLConnection con = null;

		try
		{
			// The protocol is lowercased so "HTTPS" URLs also take this branch.
			if ("https".equals(url.getProtocol().toLowerCase()))
			{
				// Must run before openConnection, since a new HttpsURLConnection takes the default
				// socket factory when it is created; each call builds a new SSLContext and
				// replaces the default for every later HTTPS connection in the process.
				trustAllHosts();
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
				https.setHostnameVerifier(DO_NOT_VERIFY);
				con = https;
			}
			else
			{
				con = (HttpURLConnection) url.openConnection();
			}

			// HttpsURLConnection extends HttpURLConnection, so this first branch covers both kinds
			// of connection.
			if(con instanceof HttpURLConnection)
			{
				con.setInstanceFollowRedirects(true);
			}
			else if(con instanceof HttpsURLConnection)
			{
				((HttpsURLConnection) con).setInstanceFollowRedirects(true);
			}

			con.setConnectTimeout(30*1000);

		}
		catch (Exception e)
		{
			// Errors are only printed; callers must check the result for null.
			e.printStackTrace();
		}

		return con;
	}

	/**
	 * A null KeyStore makes the factory use the platform default trust store; the first
	 * X509TrustManager found is returned, or KeyStoreException if there is none. A new factory is
	 * built on every server check.
	 */
	private static X509TrustManager defaultTrustManager() throws GeneralSecurityException
	{
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers())
		{
			if (tm instanceof X509TrustManager)
			{
				return (X509TrustManager) tm;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	// server certificate chains are checked against the platform trust store
	public static void trustAllHosts()
	{
		// Create a trust manager that validates server certificate chains with the platform default
		TrustManager[] trustAllCerts = new TrustManager[]
		{ new X509TrustManager()
		{
			public java.security.cert.X509Certificate[] getAcceptedIssuers()
			{
				return new X509Certificate[]
				{};
			}

			public void checkClientTrusted(X509Certificate[] chain, String authType)
			{}

			// A CertificateException passes through unchanged, and any other security error is
			// wrapped, so a failed check always aborts the handshake with a CertificateException.
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
			{
				try
				{
					defaultTrustManager().checkServerTrusted(chain, authType);
				}
				catch (CertificateException e)
				{
					throw e;
				}
				catch (GeneralSecurityException e)
				{
					throw new CertificateException(e);
				}
			}
		} };

		// Install the trust manager
		try
		{
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		}
		catch (RuntimeException e)
		{
		}
		catch (Exception e)
		{
		}
	}
}
