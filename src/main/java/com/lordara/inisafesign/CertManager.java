/*
 * Collects the X.509 certificates from the signed data held by the INISAFESign module's PKCS#7
 * manager, and on construction applies the module's properties to the logging setup.
 */
package com.lordara.inisafesign;

import android.util.Log;

import com.lordara.inibase.logger.Logger;
import com.lordara.inibase.logger.PropertyConfigurator;
import com.lordara.inisafesign.exception.SignCertificateException;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class CertManager  extends SignTopManager {
	 
	private Properties 	properties	= null;
	private Logger 	logger 	= Logger.getLogger(this.getClass());

	public CertManager(INISAFESign inisafesign) {
		// Must be assigned before setConfig, which reads the properties through this reference.
		this.inisafesign = inisafesign;
		setConfig();
	}

	/**
	 * 인증서 얻기
	 * 
	 * @return 인증서
	 */
	public X509Certificate getCertificate(){
		// Never sees an empty list, since getCertificates throws instead; returns the first
		// certificate in the enumeration's order.
		return ((X509Certificate)getCertificates().get(0));
	}
	
	/**
	 * 인증서 리스트 얻기
	 * 
	 * @return 인증서 리스트
	 */
	public List getCertificates(){
		try {
			List list = new ArrayList();
			Enumeration certs = inisafesign.getPKCS7Manager().getSignedDataObjectCertificates();
			while (certs.hasMoreElements()) {
				X509Certificate cert =  (X509Certificate)certs.nextElement();
				list.add(cert);
			}
			 
			// An empty result is reported as a SignCertificateException with error code SE_1301
			// rather than returned.
			if(list.size() <= 0){
				logger.error("There is no certificate"); 
				if( INISAFESign.isAndroid ){
					Log.e("INISAFESign", "라이센스 파일 검증에 실패했습니다.");
				}

				SignCertificateException sce =  new SignCertificateException("There is no certificate");
				sce.setErrorCode("SE_1301");
				throw sce;
			}
			return list;
		} catch (Throwable e) {
			// Rethrows the caught throwable unchanged, checked ones and the exception above
			// included, without declaring them.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 설정값 설정 
	 */
	@Override
	public void setConfig() { 
		this.properties = inisafesign.getProperties();
		PropertyConfigurator.configure(properties);
	}

	// 검사 예외를 선언 없이 그대로 다시 던진다
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
