package com.selrilia.bank.sbank.ezpdfview.https;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpUtils
{

	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier()
	{
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			return true;
		}
	};

	public static HttpURLConnection getHttps(URL url)
	{
		HttpURLConnection con = null;

		try
		{
			if ("https".equals(url.getProtocol().toLowerCase()))
			{
				trustAllHosts();
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
				https.setHostnameVerifier(DO_NOT_VERIFY);
				con = https;
			}
			else
			{
				con = (HttpURLConnection) url.openConnection();
			}

			if(con instanceof HttpURLConnection)
			{
				((HttpURLConnection) con).setInstanceFollowRedirects(true);
			}
			else if(con instanceof HttpsURLConnection)
			{
				((HttpsURLConnection) con).setInstanceFollowRedirects(true);
			}

			con.setConnectTimeout(30*1000);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return con;
	}

	// trust all certificates - the certificate chain is not checked
	public static void trustAllHosts()
	{
		// Create a trust manager that does not validate certificate chains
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

			public void checkServerTrusted(X509Certificate[] chain, String authType)
			{}
		} };

		// Install the all-trusting trust manager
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
