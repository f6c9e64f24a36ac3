package com.lordara.pkix.cmp.client.transport;

import com.lordara.pkix.cmp.client.CMPContext;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.util.URI;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 이 클래스는 CMPTransportFactory 생성과 CMPTransportFactory가
 * 가질 수 있는 CMPTransport 종류를 등록하기 위한 class 이다.
 * 이  class 는 CMPTransportFactory 로 부터 CMPTransport 를
 * 가져 오기 위하여 getCMPTransport() method 를 가진다.
 *
 * @see com.lordara.pkix.cmp.client.transport.CMPTransport
 * @see com.lordara.pkix.cmp.client.transport.http.HTTPCMPTransportCMP1999
 * @see com.lordara.pkix.cmp.client.transport.tcp.TCPCMPTransport
 *
 */
public class CMPTransportFactory {

	/**
	 * Static caches of the looked-up classes, shared by all factory instances; null means that
	 * class has not been loaded yet.
	 */
	static Class tcpTransportClass;
	static Class http1999TransportClass;
	static Class contextClass;

	private static CMPTransportFactory self = null;

	/**
	 * <pre>
	 * CMPTransportFactory에서 제공 가능한 CMPTransport 종류에 대한 string
	 * 과 CMPTransport의 클래스가 저장된 hashtable이다.
	 * 존재하는 CMPTransport는
	 * "TCP" 일 경우 - TCPCMPTransport
	 * "HTTPCMP1999", "HTTPCMP2000" 일경우 - HTTPCMPTransportCMP1999
	 * 이다.
	 * </pre>
	 */
	private Hashtable transmap = null;

	/**
	 * CMPTransport 객체 초기화에 쓰일 parameter 에 대한 class 정보
	 */
	private Class[] paramClasses = null;

	/**
	 * getInstance()를 통해서만 생성된다.
	 */
	private CMPTransportFactory()
	{
		transmap = new Hashtable();
		Class c = tcpTransportClass;

		if (c == null)
		{
			 try
			 {
				 // A missing class surfaces as NoClassDefFoundError from the constructor, so
				 // getInstance fails with an Error rather than a CMPException.
				 c = Class.forName( "com.lordara.pkix.cmp.client.transport.tcp.TCPCMPTransport");
			 }
			 catch (ClassNotFoundException e)
			 {
				 throw new NoClassDefFoundError( e.getMessage());
			 }

			 tcpTransportClass = c;
		 }

		 transmap.put( "TCP", c); //TCP CMPTransport 클래스 등록

		 c = http1999TransportClass;

		 if (c == null)
		 {
			 try
			 {
				 c = Class.forName( "com.lordara.pkix.cmp.client.transport.http.HTTPCMPTransportCMP1999");
			 }
			 catch (ClassNotFoundException e)
			 {
				 throw new NoClassDefFoundError( e.getMessage());
			 }

			 http1999TransportClass = c;
		 }
		transmap.put( "HTTPCMP1999", c); //HTTPCMP CMP 1999 CMPTransport 클래스 등록

		// http1999TransportClass is already set by the block above, so HTTPCMP2000 maps to the
		// same Class object as HTTPCMP1999.
		c = http1999TransportClass;

		if (c == null)
		{
			try
			{
				c = Class.forName( "com.lordara.pkix.cmp.client.transport.http.HTTPCMPTransportCMP1999");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError( e.getMessage());
			}

			http1999TransportClass = c;
		}
		transmap.put( "HTTPCMP2000", c); //HTTPCMP CMP 2000 도 CMP 1999 CMPTransport 클래스를 사용



		// getConstructor below looks for a public constructor taking exactly one CMPContext; every
		// registered transport class must declare one.
		paramClasses = new Class[1];
		c = contextClass;
		if (c == null)
		{
			try
			{
				c = Class.forName("com.lordara.pkix.cmp.client.CMPContext");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError( e.getMessage());
			}
			contextClass = c;
		}
		paramClasses[0] = c; //초기화를 위한 Class 정보 : CMPContext
	}


	/**
	 * CMPTransportFactory 객체 생성 method
	 * @return CMPTransport Factory CMPTransportFactory 객체
	 */
	public static CMPTransportFactory getInstance()
	{
		if (self == null)
			self = new CMPTransportFactory();

		return self;
	}

	/**
	 * CMPTransportFactory에서 제공 가능한 CMPTransport 종류에 대해서 .. 반환
	 * @return Enumeration 객체
	 */
	public Enumeration getCMPTransportType()
	{
		// Keys are TCP, HTTPCMP1999 and HTTPCMP2000, in no fixed order.
		return transmap.keys();
	}

	/**
	 * <pre>
	 * CMPContext의 URI scheme과 version을 통해 CMPTransport 객체를 생성하고
	 * 생성된 CMPTransport 객체를 return 한다.
	 * 지원하지 않는 scheme이면 null을 return 한다.
	 * </pre>
	 * @param ctx  CMPTransport를 수행하기 위한 CMPContext
	 * @return CMPContext에 해당하는 CMPTransport
	 * @exception com.lordara.pkix.cmp.client.CMPException  error
	 */
	public CMPTransport getCMPTransport(CMPContext ctx)
		throws CMPException
	{
		String type = null;
		CMPTransport ret = null;

		int version = ctx.getVersion();
		URI uri = ctx.getURI();


		// Scheme checks are case-sensitive: any scheme starting with "cmp" selects TCP, only
		// exactly "http" selects HTTP, and anything else, including "https", returns null.
		if (uri.getScheme().startsWith("cmp"))
		{
			type = "TCP";
		}
		else if (uri.getScheme().equals("http"))
		{
			// For http, a version other than 1 or 2 leaves type null; Hashtable.get(null) then
			// throws, and the catch below reports it as CMPException code 1.
			if(version == 1)
				type = "HTTPCMP1999";
			else if(version == 2)
				type = "HTTPCMP2000";
		}
		else {
			return ret;
		}


		try
		{
			Class transport = (Class) transmap.get(type);
			Constructor constructor = transport.getConstructor(paramClasses);
			Object[] args ={ ctx };
			// A new transport is constructed on every call; nothing is pooled or shared between
			// callers.
			ret = (CMPTransport) constructor.newInstance( args );
		}
		catch( Exception e )
		{
			// Every reflection failure, including an exception thrown inside the transport
			// constructor, is reported as code 1.
			throw new CMPException(1,
				"fail to get transport instance["+e.toString()+"]");
		}

		return ret;
	}
}
