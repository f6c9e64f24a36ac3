package com.lordara.moasign.client.sdk.biz;

import com.lordara.core.util.Base64Util;
import com.lordara.moasign.client.sdk.data.MoaSignFilterInfo;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.pki.util.Hex;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.X509CertificateFactory;
import com.lordara.xsafe.cert.CertInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

/**
 * 인증서 정보를 이용한 로직을 제공한다.
 */
public class MoaSignCertificate {	

	/**
	 * 인증서 검색 관련한 생성자 메소드를 제공한다.
	 */
	public MoaSignCertificate() {
	}

	/**
	 * 사용자의 PC에 저장되어 있는 인증서 중 정책이 반영된 인증서의 목록을 반환 한다.
	 * @param policy 인증서 필터링을 하는 정책 전문이다.
	 * @return CertInfo[] 정책이 적용된 사용자의 인증서 정보 배열
	 */
	public CertInfo[] getCertListWithPolicy(MoaSignPolicy policy) {
		
		CertificateManager cm = new CertificateManager();

		// 정책에서 유효한 인증서 여부를 판단한다.
		String caCerts = policy.getString("CACerts");
		String useValidCert = policy.getString("ViewValidCert");
		// Without the key, every certificate is shown; only "1" limits the result to valid ones.
		if (useValidCert == null) { // default : 전체 인증서 제공
			useValidCert = "0";
		}

		IniSafeLog.debug("caCerts: "+caCerts);
		IniSafeLog.debug("viewValidCert: "+useValidCert);

		// 정책을 생성한다.
		String certOids = policy.getString("CertOIDs");
		String certIssuerOIDs = policy.getString("CertOIDIssuers");

		IniSafeLog.debug("certOids: "+certOids);
		IniSafeLog.debug("certOidIssuers: "+certIssuerOIDs);

		// 발급자, 사용자, serialNumber 필터링으로 검색한다.
		String certIssuerDN = policy.getString("CertIssuerDN");
		String certSubjectDN = policy.getString("CertSubjectDN");
		String certSerialNumber = policy.getString("CertSerialNumber");

		IniSafeLog.debug("certIssuerDN: "+certIssuerDN);
		IniSafeLog.debug("certSubjectDN: "+certSubjectDN);
		IniSafeLog.debug("certSerialNumber: "+certSerialNumber);

		String[] finalFilteredCerts = null;

		// 인증서 필터링 조건 확인 - [DN + serialNumber] 조건이 없는 경우 [CA + OID] 필터링을 한다.
		StringBuffer generalFilter = new StringBuffer();		
		// This block is entered when any DN or serial key exists. Empty values add nothing, so an
		// all-empty set still falls through to CA filtering or to no filtering.
		if (!((certIssuerDN == null) && (certSubjectDN == null) && (certSerialNumber == null))) {
			
			if (certIssuerDN != null && !"".equals(certIssuerDN)) {				
				// Spaces after commas are removed, so "CN=a, O=b" is matched as "CN=a,O=b".
				generalFilter.append(ISSUER_DN_FILTER).append(certIssuerDN.replaceAll(", ", ",")).append("|");
			}

			if (certSubjectDN != null && !"".equals(certSubjectDN)) {				
				generalFilter.append(SUBJECT_DN_FILTER).append(certSubjectDN.replaceAll(", ", ",")).append("|");
			}

			if (certSerialNumber != null && !"".equals(certSerialNumber)) {				
				// 16진수 시리얼 번호를 10진수로 변환한다.
				BigInteger serial = new BigInteger(certSerialNumber, 16); 
				// The serial part is last and gets no trailing "|".
				generalFilter.append(SERIAL_NUMBER_FILTER).append(serial.toString(10));
			}
		}

		IniSafeLog.debug("generalFilter: "+generalFilter.toString());

		// Field OID Alias 생성
		AliasOID aliasOID = new AliasOID();				
		StringBuffer caFilter = new StringBuffer();
		StringBuffer oidFilter = new StringBuffer();

		// 정책 생성
		if (generalFilter.toString().equals("") && (caCerts != null)) { // 인증서 필터링

			// CA entries are separated by "|". An entry that fails to load is skipped, so caFilter
			// may end up empty.
			String CACertArray[] = caCerts.split("\\|");			
			String path = policy.getString("CaCertStorePath");

			for(String caCert : CACertArray) {

				IniSafeLog.debug("MoaSignCertificate", "CaCert: "+caCert);
				X509Certificate x509;

				try {
					x509 = loadCaCertificate(caCert, path);
					if (x509 == null)
						continue;
				} catch (Exception e) {
					IniSafeLog.warn("로드 할 수 없는 CA인증서: "+caCert);
					continue;
				}

				// The filter matches on each CA's subject DN, each one followed by "|".
				String caAlias = x509.getSubjectDN().toString();

				IniSafeLog.debug("MoaSignCertificate", "caAlias: "+caAlias);
				caFilter.append(caAlias).append("|");				
			}

			// ca 정책과 함께 기타 조건이 입력된 경우 생성한다.
			if(certOids != null) {
				String OIDs[] = certOids.split("\n");
				for(String oid : OIDs) {

					IniSafeLog.debug("MoaSignCertificate", "certOids: "+oid);
					// Each OID is turned into its alias here, while getFilterInfo passes the raw
					// OID.
					oidFilter.append(aliasOID.getOidAlias(oid)).append("|");
				}
				IniSafeLog.debug("MoaSignCertificate", "oidFilter: "+oidFilter.toString());
			}				
			IniSafeLog.debug("MoaSignCertificate", "caFilter: "+caFilter.toString());

			// An empty CertOIDs value counts as no OID filter, even though the loop above has
			// already added an entry for it.
			if ((certOids != null) && !certOids.equals("")) { // CA + OID 인증서 필터링
				IniSafeLog.debug("MoaSignCertificate", "CA 인증서 필터링 + OID 필터링");
				finalFilteredCerts = cm.getCACertFilter(caFilter.toString(), oidFilter.toString(), true);
			}
			else { 						 // CA 인증서만 필터링					
				IniSafeLog.debug("MoaSignCertificate", "CA 인증서 필터링");
				finalFilteredCerts = cm.getCACertFilter(caFilter.toString(), null, true);
			}
		}
		else if (!generalFilter.toString().equals("")) { // *추가적 조건 필터링(희망 인증서, Serial Number)			
			IniSafeLog.debug("MoaSignCertificate", "generalFilter: "+generalFilter.toString());
			IniSafeLog.debug("MoaSignCertificate", "certList: "+cm.getUserCertFilter(generalFilter.toString()));

			finalFilteredCerts = cm.getUserCertFilter(generalFilter.toString()).split("\\|");
		}
		else if ((generalFilter.toString().equals("")) && (caCerts == null)) { // *필터링 없음

			// With no filter at all, every certificate is returned and the index mapping below is
			// skipped.
			ArrayList cl = cm.getCertList(); 
			CertInfo[] cilist = (CertInfo[])cl.toArray(new CertInfo[cl.size()]);

			if(useValidCert.equals("1")) { // 유효한 인증서만 반환
				ArrayList temp = new ArrayList();
				for(CertInfo ci : cilist) {	
					if(ci.expire.equals("0")) { // 유효한 인증서
						temp.add(ci);
					}	
				}
				cilist = (CertInfo[])temp.toArray(new CertInfo[temp.size()]);
				return cilist;
			}

			return cilist;			
		}

		// 조건 필터링 결과 반환
		ArrayList retList = cm.getCertList(); // 전체 인증서 정보
		ArrayList filterList = new ArrayList(); // 필터링된 인증서 정보
		
		if (finalFilteredCerts != null) {			
			IniSafeLog.debug("MoaSignCertificate", "필터링 된 인증서 개수 : " + finalFilteredCerts.length);

			for (String fcs : finalFilteredCerts) {
				// Each result entry looks like "k=N&...", where N, the value of the first pair, is
				// an index into retList. For example, "k=3&x" selects retList.get(3). Entries
				// without '&', or starting with it, such as empty split pieces, are skipped.
				if (fcs.indexOf("&") > 0) {
					String arg = ((fcs.split("&")[0]).split("="))[1];					
					filterList.add(retList.get(Integer.parseInt(arg)));									
				}
			}
		}

		CertInfo[] cilist = (CertInfo[])filterList.toArray(new CertInfo[filterList.size()]);

		if(useValidCert.equals("1")) { // 유효한 인증서만 반환
			ArrayList temp = new ArrayList();
			for(CertInfo ci : cilist) {	
				if(ci.expire.equals("0")) { // 유효한 인증서
					temp.add(ci);
				}
			}
			cilist = (CertInfo[])temp.toArray(new CertInfo[temp.size()]);
		}

		return cilist;		
	}

	/**
	 * 정의된 정책을 실행 필터 정보로 얻어낸다.
	 * 
	 * @param policy 정책 정보
	 * @return 정책 정보를 통해 만들어진 검색 조건
	 */
	public MoaSignFilterInfo getFilterInfo(MoaSignPolicy policy) {
		
		MoaSignFilterInfo info = new MoaSignFilterInfo();
		
		// Mode 0 means no filter. Below, it becomes 3 for DN or serial, 2 for CA plus OID, and 1
		// for CA only.
		info.setMode(0);

		// 정책에서 유효한 인증서 여부를 판단한다.
		String caCerts = policy.getString("CACerts");
		String useValidCert = policy.getString("ViewValidCert", "0");

		if ("1".equals(useValidCert)) {
			info.setViewValid(true);
		} else {
			// "1"이 아니면 전체 인증서를 표시한다.
			info.setViewValid(false);
		}

		IniSafeLog.debug("caCerts: "+caCerts);
		IniSafeLog.debug("viewValidCert: "+useValidCert);

		// 정책을 생성한다.
		String certOids = policy.getString("CertOIDs");
		String certIssuerOIDs = policy.getString("CertOIDIssuers");

		IniSafeLog.debug("certOids: "+certOids);
		IniSafeLog.debug("certOidIssuers: "+certIssuerOIDs);

		// 발급자, 사용자, serialNumber 필터링으로 검색한다.
		String certIssuerDN = policy.getString("CertIssuerDN");
		String certSubjectDN = policy.getString("CertSubjectDN");
		String certSerialNumber = policy.getString("CertSerialNumber");

		IniSafeLog.debug("certIssuerDN: "+certIssuerDN);
		IniSafeLog.debug("certSubjectDN: "+certSubjectDN);
		IniSafeLog.debug("certSerialNumber: "+certSerialNumber);

		// 인증서 필터링 조건 확인 - [DN + serialNumber] 조건이 없는 경우 [CA + OID] 필터링을 한다.		
		if (!((certIssuerDN == null) && (certSubjectDN == null) && (certSerialNumber == null))) {
			
			IniSafeLog.debug("MoaSignCertificate", "[issuerDN + subjectDN + serialNumber] 인증서 필터");

			if (certIssuerDN != null && !"".equals(certIssuerDN)) {				
				info.setIssuerDN(certIssuerDN.replaceAll(", ", ","));
			}

			if (certSubjectDN != null && !"".equals(certSubjectDN)) {				
				info.setSubjectDN(certSubjectDN.replaceAll(", ", ","));
			}

			if (certSerialNumber != null && !"".equals(certSerialNumber)) {				
				// The serial stays hex here, while getCertListWithPolicy converts it to decimal.
				info.setSerialNumber(certSerialNumber);
			}
			
			if((info.getIssuerDN() != null && !"".equals(info.getIssuerDN())) || 
			   (info.getSubjectDN() != null && !"".equals(info.getSubjectDN())) || 
			   (info.getSerialNumber() != null && !"".equals(info.getSerialNumber()))) {
				// Mode 3 needs at least one non-empty value; otherwise CA filtering below can
				// still apply.
				info.setMode(3);
			}
			
		}

		StringBuffer caFilter = new StringBuffer();
		StringBuffer oidFilter = new StringBuffer();

		// 정책 생성
		if ((3 != info.getMode()) && (caCerts != null)) { // 인증서 필터링

			String CACertArray[] = caCerts.split("\\|");			
			String path = policy.getString("CaCertStorePath");

			for(String caCert : CACertArray) {

				IniSafeLog.debug("MoaSignCertificate", "CaCert: "+caCert);
				X509Certificate x509;

				try {
					x509 = loadCaCertificate(caCert, path);
					if (x509 == null)
						continue;
				} catch (Exception e) {
					IniSafeLog.warn("로드 할 수 없는 CA인증서: "+caCert);
					continue;
				}

				String caAlias = x509.getSubjectDN().toString();

				IniSafeLog.debug("MoaSignCertificate", "caAlias: "+caAlias);
				caFilter.append(caAlias).append("|");				
			}

			// ca 정책과 함께 기타 조건이 입력된 경우 생성한다.
			if(certOids != null) {
				String OIDs[] = certOids.split("\n");
				for(String oid : OIDs) {

					IniSafeLog.debug("MoaSignCertificate", "certOids: "+oid);
					oidFilter.append(oid).append("|");
				}
				IniSafeLog.debug("MoaSignCertificate", "oidFilter: "+oidFilter.toString());
			}				
			IniSafeLog.debug("MoaSignCertificate", "caFilter: "+caFilter.toString());

			if ((certOids != null) && !certOids.equals("")) { // CA + OID 인증서 필터링
				IniSafeLog.debug("MoaSignCertificate", "CA 인증서 필터링 + OID 필터링");
				info.setMode(2);
				info.setCAFilter(caFilter.toString());
				info.setOIDFilter(oidFilter.toString());
			}
			else { 						 // CA 인증서만 필터링					
				IniSafeLog.debug("MoaSignCertificate", "CA 인증서 필터링");
				info.setMode(1);
				info.setCAFilter(caFilter.toString());
			}
		}
		
		return info;
	}

	/**
	 * CA 인증서를 DER 포맷 파일에서 파일 로드를 한다.
	 * @param caCert CA인증서 정보
	 * @param certdir 저장 경로
	 * @return 저장된 CA 인증서 파일로 부터 로드된 CA 인증서
	 * @throws MoaSignClientSdkException 로드 실패인 경우
	 */
	private static X509Certificate loadCaCertificate(String caCert, String certdir)
			throws MoaSignClientSdkException {

		CryptoUtil cu = new CryptoUtil();

		IniSafeLog.debug("caCert:" + caCert);

		String alias = null; // 인증서 파일명
		X509Certificate x509 = null; // 파일에서 로드된 CA 인증서
		InputStream is = null;

		// A value longer than 40 characters is taken as a Base64-encoded certificate. Anything
		// else is taken as an alias, the 40-character hex SHA-1 of a stored certificate.
		if(caCert.length() > 40) { // base64

			IniSafeLog.trace("저장된 CA인증서 로드");

			// The file name is appended straight to certdir, so certdir must already end with a
			// path separator.
			StringBuffer path = new StringBuffer(certdir);							

			try {
				if (false) {
					throw (IOException) null;
				}
				// CA 인증서 SHA1 해시를 추가한다.
				x509 = new X509CertImpl(Base64Util.decode(caCert.getBytes()));
				// The alias is the upper-case hex SHA-1 of the DER encoding. A certificate given
				// as Base64 now and as its alias later therefore maps to the same file.
				byte[] hash = cu.doHash(x509.getEncoded(), HASH_ALGORITHM);
				alias = Hex.dumpHex(hash).toUpperCase();			

			} catch (CertificateException e) {
				String msg = (String)MoaSignClientSdkException.errorMsgMap.get(2004);
				throw new MoaSignClientSdkException(e, 2004, msg);
			}  catch (IOException e) {		
				String msg = (String)MoaSignClientSdkException.errorMsgMap.get(2000);
				throw new MoaSignClientSdkException(e, 2000, msg);
			}

			File dirfile = new File( certdir );

			dirfile.mkdirs();

			path.append(alias).append(CERT_EXT);

			File certFile = new File(path.toString());

			// An existing file is never overwritten, and a failed write is only logged. The
			// decoded certificate is returned either way.
			if (!certFile.exists()) { // 저장된 파일이 없는 경우 파일을 생성한다.
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(certFile);
					out.write(x509.getEncoded());		
					out.flush();
				} catch (Exception e) {
					IniSafeLog.warn(e.toString());
				} finally {
					try { out.close(); } catch (Exception ce) {}
				}
			}					
		} else { // SHA1 Alias

			IniSafeLog.trace("저장된 CA인증서 로드");

			alias = caCert;
			// An alias holding a path separator could point outside certdir, so it is refused and
			// the caller skips it.
			if (alias.indexOf('/') >= 0 || alias.indexOf('\\') >= 0) {
				IniSafeLog.warn("로드 할 수 없는 CA인증서: "+caCert);
				return null;
			}
			StringBuffer path = new StringBuffer(certdir); 							
			path.append(alias.toUpperCase()).append(CERT_EXT);

			File certFile = new File(path.toString());

			// A missing or unreadable file yields null rather than an exception.
			if (certFile.exists()) {		
				try {					
					is = new FileInputStream(certFile);					
					X509CertificateFactory cf = new X509CertificateFactory();					
					x509 = (X509Certificate)cf.engineGenerateCertificate(is);					
				} catch (Exception e) {					
					IniSafeLog.warn(e.toString());
				} finally {
					try { is.close(); } catch (Exception ce) {}
				}
			}	
		}

		return x509;

	}
/**
 * SHA1 hash algorithm
 */	
	public static final String HASH_ALGORITHM = "SHA1";
/**
 * 발급자 필터링 구문(정상 인식 되도록 맨 뒤 = 유지)
 */		
	public static final String ISSUER_DN_FILTER = "issuerDN=";
/**
 * 사용자 필터링 구문(정상 인식 되도록 맨 뒤 = 유지)
 */		
	public static final String SUBJECT_DN_FILTER = "subjectDN=";	
/**
 * Serial number 필터링 구문(정상 인식 되도록 맨 뒤 = 유지)
 */		
	public static final String SERIAL_NUMBER_FILTER = "serialNumber=";
/**
 * CA 인증서 파일 확장명
 */		
	public static final String CERT_EXT = ".der";
}
