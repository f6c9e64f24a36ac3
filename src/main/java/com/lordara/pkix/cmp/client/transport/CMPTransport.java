package com.lordara.pkix.cmp.client.transport;

import com.lordara.pkix.cmp.PKIMessage;
import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;

import java.io.IOException;

/**
 * CMPTransport를 수행하기 위한 여러 method와 멤버변수들을 정의한다.
 * CMPTransport 하기 위한 CMPContext를 멤버 변수로 가진다.
 *
 * @see com.lordara.pkix.cmp.client.transport.CMPTransportFactory
 * @see com.lordara.pkix.cmp.client.transport.http.HTTPCMPTransportCMP1999
 * @see com.lordara.pkix.cmp.client.transport.tcp.TCPCMPTransport
 *
 */

public abstract class CMPTransport
{
	/**
	 * CMPTransport를 수행하기 위한 CMPContext 정보를 가진다.
	 */
	protected CMPContext ctx;

	/**
	 * Leaves ctx null; a subclass built this way must set ctx itself before process relies on it.
	 */
	protected CMPTransport()
	{
	}

	/**
	 * CMPTransport를 수행하기 위한 CMPContext 정보를 등록
	 * @param ctx CMPTransport를 수행하기 위한 CMPContext 정보
	 */
	public CMPTransport(CMPContext ctx)
	{
		// TCPCMPTransport reads ctx again on every process call, so the whole context is kept
		// here, not just its URI.
		this.ctx = ctx;
	}

	/**
	 * PKIMessage를 전송하고 응답 PKIMessage를 return 한다.
	 * @param req  transport 할 PKIMessage
	 * @return transport 된 결과를 받을 PKIMessage
	 * @exception com.lordara.pkix.cmp.client.CMPException  error
	 */
	public abstract PKIMessage process(PKIMessage req)
		throws CMPException;

	/**
	 * CMPTransport 객체가 가지고 있는 연결 자원을 정리한다.
	 * @exception IOException  error
	 */
	public abstract void close()
		throws IOException;

}
