/*
 * Checks whether a license certificate belongs to this machine by matching names held in one
 * certificate extension against local host addresses. Certificate text goes through the factory,
 * names are cut from the raw extension bytes, and any local match returns true.
 */
package com.lordara.license.v10;

import com.lordara.core.crypto.CryptoVerification;
import com.lordara.license.LicenseException;
import com.lordara.license.LocalSystem;
import com.lordara.x509.X509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * <b>License1.0 파일 체크 클래스</b>
 * 
 * <ul>
 * 	<li>License1.0 인증서의 주체 대체 이름 정보를 로컬 호스트 주소와 비교한다.</li>
 * </ul>
 *
 */
public class LicenseChecker extends CryptoVerification {

	/**
	 * Returns true at the first name LocalSystem reports as local; no names gives false.
	 */
	public boolean checkSystemLicense(X509Certificate cert) throws LicenseException{
		Vector subjectAltNames = getSubjectAltNames(cert);
		for(int i=0; i<subjectAltNames.size(); i++)
			if(LocalSystem.isLocalHostAddress((String)subjectAltNames.get(i)))
				return true;
		return false;
	}
	
	/**
	 * 인코딩된 라이센스 데이터로부터 인증서를 만들어 시스템 라이센스를 체크하는 메소드
	 */
	public boolean checkSystemLicenseB64(String b64LicenseData) throws LicenseException{
		
		X509CertificateFactory fac = new X509CertificateFactory();
		X509Certificate cert = null;
		try {
			cert = (X509Certificate) fac.engineGenerateCertificate(new ByteArrayInputStream(b64LicenseData.getBytes()));
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		
		return checkSystemLicense(cert);
		
	}
	
	/**
	 * 인증서에서 확장필드값을 가져온다. 그리고 그것을 Vector에 저장한다.
	 */
	protected Vector getSubjectAltNames(X509Certificate cert) throws LicenseException{

		// The identifier comes from decodeString; its value is scanned byte by byte below.
		byte[] extensionValue = cert.getExtensionValue(decodeString(1, 1, 0));
		
		// A missing extension is an invalid license, not an empty name list.
		if(extensionValue == null)
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE, decodeString(0, 0, 1));
		ByteArrayInputStream bis = new ByteArrayInputStream(extensionValue);
		Vector names = new Vector();
		ByteArrayOutputStream bos = null;
		int b;
		while((b = bis.read()) != -1){

			// 태그 134 뒤의 길이 바이트를 건너뛰고 새 이름을 시작한다
			if(b == 134){
				// The byte after 134 is skipped as a length; the previous name is stored, and
				// bytes before the first 134 are dropped, so 4, 134, 3, 97, 98, 99 yields abc.
				bis.read();
				
				if(bos != null)
					names.add(new String(bos.toByteArray()));
				
				bos = new ByteArrayOutputStream();
			}else{
				if(bos != null)
					bos.write(b);
			}
		}
		// Only the last name must be non-empty; earlier ones are stored even when empty.
		if(bos != null && bos.size() > 0) {
			names.add(new String(bos.toByteArray()));
		}
		
		return names;
		
		
	}
	
	 /**
	  * Builds k*39+9 chars: i sets the table start, j the first char, and each next char is the
	  * previous minus the next entry minus 24.
	  */
	 private static String decodeString(int i, int j, int k)
	    {
	        int i1 = 12 - i * 8;
	        int j1 = 76 - j * 26;
	        int k1 = k * 39 + 9;
	        short aword0[] = encodedChars;
	        char ac[] = new char[k1];
	        int l1 = 0;
	        int i2 = k1 - 1;
	        if(aword0 == null)
	        {
	            j1 = j1 - i2 - 24;
	            i1++;
	        }
	        do
	        {
	            ac[l1] = (char)j1;
	            if(l1 == i2)
	                break;
	            l1++;
	            j1 = (j1 - aword0[i1] - 24);
	            i1++;
	        } while(true);
	        return new String(ac);
	    }

	
	private static final short encodedChars[] = {
		64, 32, 33, -58, -20, -31, -17, -28, -31, -13, -27, -30, -53, -18, -26, -33, -29, -10, 45, 
		11516, 2936, 404, -14952, -65, -31, 21560, -21560, 14323, 165, 4904, -4532, -14980, 14464, -592, -13944, 15038, 637, 4053, -52, 
		-19810, -10, -68, -53, -18, -26, -33, -29, -10, 45, 11516, 2936, 32, -14580, 10675, 3781, -3604, 3168, 
		1964, -1396
	};
}
