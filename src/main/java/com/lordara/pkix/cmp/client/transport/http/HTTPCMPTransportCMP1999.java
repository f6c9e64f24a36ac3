/*
 * Sends a DER-encoded PKIMessage as an HTTP POST body to the context URI and parses the reply into
 * a PKIMessage. process runs three stages, and each failure becomes a CMPException: encoding gives
 * code 1, the HTTP exchange and reading the body give code 2, and decoding the reply gives code 1.
 * Each call opens its own HttpURLConnection, so no connection state is kept between calls and
 * close has nothing to release.
 */
package com.lordara.pkix.cmp.client.transport.http;

import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.transport.CMPTransport;
import com.lordara.pkix.cmp.client.util.URI;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * CMPTransport로 HTTP 를 지원하는  class
 *
 * @see com.lordara.pkix.cmp.client.transport.CMPTransportFactory
 * @see com.lordara.pkix.cmp.client.transport.CMPTransport
 * @see com.lordara.pkix.cmp.client.transport.tcp.TCPCMPTransport
 *
 */
public class HTTPCMPTransportCMP1999 extends CMPTransport
{

	private final static String CONTENT_TYPE = "application/pkixcmp";

	/**
	 * HTTP 기본 port 80
	 */

	private final static int DEFALUT_PORT = 80;
	/**
	 * Read once from the context in the constructor and reused for every request.
	 */
	private URI uri;

	/**
	 * HTTPCMPTransportCMP1999 생성자
	 * @param ctx 	HTTPCMPTransportCMP1999를 수행하기 위한 context
	 */
	public HTTPCMPTransportCMP1999(CMPContext ctx)
	{
		super(ctx);
		this.uri = ctx.getURI();
	}

	/**
	 * CMP1999 HTTP message를 수행하고, response message를 받는다.
	 *
	 * @return response message.
	 * @param req  CMP HTTP message
	 * @exception com.lordara.pkix.cmp.client.CMPException a Client Component Layer 의 Error Exception
	 */
	public PKIMessage process(PKIMessage req)
		throws CMPException
	{
		byte[] request = null;
		byte[] response = null;

		try {
			request = req.getEncoded();
		}
		catch(Exception e) {
			throw new CMPException(1,
				"fail to make PKIMessage be encoded form");
		}

		try {

			URL url = new URL(uri.toExternalForm());
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setAllowUserInteraction(false);
			con.setRequestProperty("Content-Length", Integer.toString(request.length));
			con.setRequestProperty("Content-Type", CONTENT_TYPE);

			OutputStream out = con.getOutputStream();

			out.write(request);
			out.flush();
			out.close();

			// Any status of 300 or above, redirects included, counts as failure; the plain
			// Exception thrown here is caught below and rewrapped as code 2.
			if(con.getResponseCode() >=300)
				throw new Exception("response statecode is not 2XX, got ["+con.getResponseCode()+"]");

			// The reply's Content-Type must equal application/pkixcmp exactly, so the case must
			// match and no parameters may follow it.
			if(!con.getContentType().equals(CONTENT_TYPE))
				throw new Exception("response Content-Type is not "+CONTENT_TYPE+" got ["+con.getContentType()+"]");

			int contentLength = con.getContentLength();
			InputStream in = con.getInputStream();

			// HttpURLConnection reports -1 when the server sent no Content-Length, so the body can
			// only be bounded by end of stream.
			if(contentLength == -1)
			{
				// 길이를 알 수 없으면 stream 끝까지 읽는다.
				ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
				int bufbyte = in.read();
				while(bufbyte!=-1)
				{
					bufStream.write(bufbyte);
					bufbyte = in.read();
				}
				response = bufStream.toByteArray();
			}
			else
			{
				ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Reads at most 4096 bytes per call and never past the declared length; e.g. a
				// 10000-byte body takes reads of 4096, 4096 and 1808 when each read fills its
				// request. A stream that ends early raises EOFException, which becomes code 2.
				int remaining = contentLength;
				while(remaining > 0)
				{
					int n = in.read(buf, 0, Math.min(buf.length, remaining));
					if(n == -1)
						throw new EOFException();
					bufStream.write(buf, 0, n);
					remaining -= n;
				}
				response = bufStream.toByteArray();
			}

		}
		catch(Exception e) {
			e.printStackTrace();
			throw new CMPException(2,
				"error on transport PKIMessage["+e.toString()+"]");
		}



	try {
		// A reply that arrives but will not decode is reported as code 1, kept apart from
		// transport failures.
		PKIMessage ret = new PKIMessage(response);
		return ret;
		}
		catch(Exception e) {
			throw new CMPException(1,
				"response message is not PKIMessage["+e.toString()+"]");
		}

	}

	/**
	 * Nothing to release, because process does not keep its connection after returning.
	 */
	public void close()
	{
	}



}
