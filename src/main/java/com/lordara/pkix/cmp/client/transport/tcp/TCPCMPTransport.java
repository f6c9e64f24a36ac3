/*
 * Carries PKIMessages over a reusable TCP socket using the framed messages of the transport
 * package. Each request is wrapped in a PkiReq stamped with a protocol version, and the reply
 * frame decides the outcome. process connects lazily and then either returns the carried
 * PKIMessage, follows PollRep replies through handlePoll until a PkiRep arrives, or throws on
 * error or unknown frames. The socket and its two streams are state shared by process, handlePoll,
 * connect and close; close nulls all three so the next call reconnects.
 */
package com.lordara.pkix.cmp.client.transport.tcp;

import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.transport.CMPTransport;
import com.lordara.pkix.cmp.transport.CMPMessage;
import com.lordara.pkix.cmp.transport.ErrMsgRep;
import com.lordara.pkix.cmp.transport.FinRep;
import com.lordara.pkix.cmp.transport.PkiRep;
import com.lordara.pkix.cmp.transport.PkiReq;
import com.lordara.pkix.cmp.transport.PollRep;
import com.lordara.pkix.cmp.transport.PollReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * CMPTransport로 TCP를 지원하는  class
 *
 * @see com.lordara.pkix.cmp.client.transport.CMPTransportFactory
 * @see com.lordara.pkix.cmp.client.transport.CMPTransport
 * @see com.lordara.pkix.cmp.client.transport.http.HTTPCMPTransportCMP1999
 *
 */
public class TCPCMPTransport extends CMPTransport
{

	/**
	 * tcp port가 지정되지 않은 경우 default로 829을 지정한다.
	 */
	private final static int DEFAUTL_PORT = 829;
	private String host;

	/**
	 * TCP port
	 */
	private int port;

	/**
	 *<pre>  CMP protocol의 version 정보
	 *       1999 CMP스펙일때 : 0
	 *       2000 CMP스펙일때 : 10
	 *</pre>
	 */
	private int version;


	/**
	 * TCP socket
	 */
	private Socket socket;
	/**
	 * TCP input stream
	 */
	private InputStream inStream;
	/**
	 * TCP output stream
	 */
	private OutputStream outStream;

	private TCPCMPTransport()
	{
		System.out.println("Create TCPCMPTransport");
	}

	/**
	 * TCPCMPTransport 생성자
	 * @param ctx 	TCPCMPTransport를 수행하기 위한 context
	 */
	public TCPCMPTransport(CMPContext ctx)
	{
		super(ctx);
		this.host = ctx.getURI().getHost();
		this.port = ctx.getURI().getPort();
		if(port == -1)
			port = DEFAUTL_PORT;
		// Context version 0 or 1 maps to transport version 0 and any other value maps to 10; e.g.
		// a context at version 2 sends frames with version 10.
		if(ctx.getVersion() == 1 ||  ctx.getVersion() == 0)
			version = 0;
		else
			version = 10;
	}

	/**
	 * CMP1999, 2000 TCP message를 수행하고, response message를 받는다.
	 * 1999,2000 두개의 spec중에 하나로 지정된다.
	 *
	 * @return response message.
	 * @param req  the CMP TCP message
	 * @exception com.lordara.pkix.cmp.client.CMPException a Client Component Layer 의 Error Exception
	 */
	public PKIMessage process(PKIMessage req)
		throws CMPException
	{
		PKIMessage ret =null;

		try{
			PkiReq pkireq = new PkiReq(req);
			pkireq.setVersion(version);
			// An open socket is reused across calls; a null or closed one, left by close or by a
			// server request to close, triggers a fresh connect.
			if(socket == null || socket.isClosed())
				connect(host, port);

			// 1999 스펙의 PKIConfirm(body type 19) 메시지는 응답 없이 전송 후 연결을 닫는다.
			if(  (ctx.getVersion() == 1  || ctx.getVersion() == 0)
				&& req.getContentType() == 19)
			{
				outStream.write(pkireq.getEncoded());
				outStream.flush();
				// No reply is read for the confirm, so ret stays null and the socket is closed at
				// once.
				close();
			}
			else {
				outStream.write(pkireq.getEncoded());
				outStream.flush();

				CMPMessage cmpres = CMPMessage.getInstance( inStream );
				// The connection is closed as the server asked, but the frame already read is
				// still handled below, and handlePoll reconnects if it needs to.
				if(cmpres.shouldClose())
				{
					close();
				}
				if(cmpres instanceof PollRep)
				{
					ret = handlePoll((PollRep)cmpres);
					// handlePoll returns null on any failure, an error frame included, so all of
					// those surface only as this generic message.
					if(ret == null)
						throw new CMPException(2,
							"polling for response failed");
				}
				else if(cmpres instanceof ErrMsgRep)
				{
					int category = ((ErrMsgRep)cmpres).getErrorCategory();
					int errorCode = ((ErrMsgRep)cmpres).getErrorCode();
					String msg = ((ErrMsgRep)cmpres).getMessage();
					throw new CMPException(2,
						"get error message response category["+category+"] errorcode [" + errorCode+"] msg ["+msg+"]");
				}
				else if(cmpres instanceof PkiRep)
				{
					ret = ((PkiRep)cmpres).getPKIMessage();
				}
				else if(cmpres instanceof FinRep)
				{
					// A FinRep ends the exchange with no message, so the caller gets null, as for
					// a confirm.
					ret = null;
				}
				else
				{
					throw new CMPException( 2,
						"unexpected transport msg"
						);
				}
			}
		}
		catch(CMPException ce) {
			// CMPExceptions are rethrown unchanged so their codes survive; any other failure, such
			// as an IOException from the socket, becomes code 2.
			ce.printStackTrace();
			throw ce;
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new CMPException(2,
				"error on trasnport PKIMessage["+e.toString()+"]");
		}


		return ret;
	}

	/**
	 * PollRep의 checkTime 만큼 기다린 후 PollReq를 보내 PkiRep를 받을 때까지 반복한다.
	 * 오류가 발생하면 null을 return 한다.
	 */
	private PKIMessage handlePoll(PollRep pollrep)
	{
		boolean loop = true;
		PKIMessage ret = null;
		while(loop)
		{
			try
			{
				// checkTime is in seconds; e.g. a checkTime of 5 sleeps 5000 ms. Each new PollRep
				// replaces pollrep, so the next wait and poll reference come from the latest
				// reply.
				Thread.sleep(pollrep.getCheckTime()*1000);
				PollReq pollreq = new PollReq(pollrep.getPollRef());

				// Reconnects after an earlier reply asked for a close, since close leaves socket
				// null.
				if(socket == null)
					connect(host, port);

				outStream.write(pollreq.getEncoded());
				outStream.flush();
				CMPMessage cmpres = CMPMessage.getInstance( inStream );

				if(cmpres.shouldClose())
				{
					close();
				}

				if(cmpres instanceof PollRep)
				{
					pollrep = (PollRep)cmpres;
				}
				else if(cmpres instanceof ErrMsgRep)
				{
					int category = ((ErrMsgRep)cmpres).getErrorCategory();
					int errorCode = ((ErrMsgRep)cmpres).getErrorCode();
					// Thrown only to leave the loop; the catch below turns it, like any other
					// error, into a null result.
					throw new CMPException(2,
						"get error message response category["+category+"] errorcode [" + errorCode +"]");
				}
				else if(cmpres instanceof PkiRep)
				{
					loop = false;
					ret = ((PkiRep)cmpres).getPKIMessage();
				}
				else
				{
					throw new CMPException( 2,
						"unexpected transport msg"
						);
				}
			}
			catch(Exception e)
			{
				loop = false;
				break;
			}
		}
		return ret;
	}

	private void connect(String host, int port)
		throws IOException
	{
		try
		{
			// Any earlier socket and streams are closed before the fields are replaced.
			close();
			socket = new Socket(host, port);
	  		inStream  = socket.getInputStream();
			outStream = socket.getOutputStream();
		}
		catch(IOException ioe)
		{
			throw ioe;
		}

	}

	/**
	 * TCP socket 정리
	 */
	public void close()
		throws IOException
	{
		try
		{
			// Each field is nulled after it is closed, so a second close skips it and process sees
			// that it must reconnect.
			if(inStream != null)
			{
				inStream.close();
				inStream = null;
			}
			if(outStream != null)
			{
				outStream.close();
				outStream = null;
			}
			if(socket != null)
			{
				socket.close();
				socket = null;
			}

		}
		catch(IOException ioe)
		{
			throw ioe;
		}
	}


}
