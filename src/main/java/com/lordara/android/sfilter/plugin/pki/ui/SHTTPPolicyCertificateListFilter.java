/*
 * Decides which certificates a list shows, using policy values passed in the activity's intent.
 * init reads the UrlPolicyMap and CMPAction extras once. It turns them into allowed issuer
 * certificates, issuer substrings, policy OIDs, a validity flag and update-target fields.
 * isInclude then applies these as successive gates, and any gate whose field stayed null is
 * skipped. The certificate's issuer must be a loaded CA subject, and issuers named in
 * CertOIDIssuers must carry an allowed policy OID. When requested, the certificate must also be
 * currently valid, and for updates it must match the given issuer, subject and serial.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.content.Intent;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateListFilter;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.asn1.useful.Name;
import com.lordara.x509.X509CertificateFactory;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

public class SHTTPPolicyCertificateListFilter implements CertificateListFilter {
	/**
	 * Null means no issuer restriction; it is set only when at least one CA certificate file was
	 * loaded.
	 */
	X509Certificate[] caCerts = null;
	
	/**
	 * Substrings of issuer DNs whose certificates must carry one of the OIDs.
	 */
	String[] OIDIssuers = null;
	String[] OIDs = null;
	String viewValidCert = null;
	
	/**
	 * The cmpAction_ fields are filled only for the "UpdateCertificate" action and select the one
	 * certificate to be renewed.
	 */
	String cmpAction = null;
	String cmpAction_subjectDN = null;
	String cmpAction_issuerDN = null;
	String cmpAction_serialNum = null;
	
	public SHTTPPolicyCertificateListFilter(Activity activity,
			X509CertificateFactory factory) {
		init(activity, factory);
	}
	
	protected void init(Activity activity, X509CertificateFactory factory){
		caCerts = null;
		OIDIssuers = null;
		OIDs = null;
		viewValidCert = null;
		cmpAction = null;
		
		Intent intent = activity.getIntent();
		HashMap urlPolicyMap = (HashMap)intent.getSerializableExtra("UrlPolicyMap");
		PolicyMap filterMap = null;
		if(urlPolicyMap != null){
			filterMap = new PolicyMap(urlPolicyMap);
		}
		else {
			filterMap = new PolicyMap();
		}
		
		String strCACerts;
		String strOIDIssuers;
		String strOIDs;
		String strViewValidCert;
		
		strCACerts = filterMap.getString("CACerts", null);
		strOIDIssuers = filterMap.getString("CertOIDIssuers", null);
		strOIDs = filterMap.getString("CertOIDs", null);
		strViewValidCert = filterMap.getString("ViewValidCert", null);
		
		Logger.debug("SHTTPPolicyCertificateListFilter", "init", "\"" + strCACerts + "\"");
		Logger.debug("SHTTPPolicyCertificateListFilter", "init", "\"" + strOIDIssuers + "\"");
		Logger.debug("SHTTPPolicyCertificateListFilter", "init", "\"" + strOIDs + "\"");
		Logger.debug("SHTTPPolicyCertificateListFilter", "init", "\"" + strViewValidCert + "\"");
		
		
		cmpAction = intent.getStringExtra("CMPAction");
		
		if (strCACerts != null) {
			ArrayList certList = new ArrayList();
			// CACerts holds subject names separated by |, each naming a DER file under the app's
			// SHTTP/CACerts directory; for example "RootA|RootB" tries RootA.der and RootB.der.
			StringTokenizer st = new StringTokenizer(strCACerts, "|");
			File caCertDir = new File(activity.getFilesDir() + "/SHTTP/CACerts/");
			while (st.hasMoreTokens()) {
				String subjectDN = st.nextToken();
				File f = new File(activity.getFilesDir() + "/SHTTP/CACerts/" +subjectDN+ ".der");
				// Each name is joined into a path, so the canonical-path check keeps a name such
				// as "../x" from reading outside the CA directory; files that are missing or fail
				// to parse are skipped silently.
				if(isInsideDir(caCertDir, f) && f.exists()){
					FileInputStream fis = null;
					try{
						fis = new FileInputStream(f);
						certList.add(factory.engineGenerateCertificate(fis));
					}catch(Exception e){
					}finally{
						try{fis.close();}catch(Exception closeError){}	
					}					
				}
			}
			if (certList.size() > 0) {
				caCerts = new X509Certificate[certList.size()];
				for (int i = 0; i < certList.size(); i++){
					caCerts[i] = (X509Certificate) certList.get(i);
				}
			}
		}
		
		if (strOIDIssuers != null) {
			ArrayList issuerList = new ArrayList();
			StringTokenizer st = new StringTokenizer(strOIDIssuers, "|");
			while (st.hasMoreTokens()) {
				String i = st.nextToken();
				issuerList.add(i);
			}
			if (issuerList.size() > 0) {
				OIDIssuers = new String[issuerList.size()];
				for (int i = 0; i < issuerList.size(); i++)
					OIDIssuers[i] = (String) issuerList.get(i);
			}
		}
		
		if (strOIDs != null) {
			ArrayList oidList = new ArrayList();

			// Unlike the issuer list, the OIDs are separated by newlines.
			StringTokenizer st = new StringTokenizer(strOIDs, "\n");
			while (st.hasMoreTokens()) {
				String s = st.nextToken();
				oidList.add(s);
			}
			if (oidList.size() > 0) {
				OIDs = new String[oidList.size()];
				for (int i = 0; i < oidList.size(); i++)
					OIDs[i] = (String) oidList.get(i);
			}
		}
		
		if("UpdateCertificate".equals(cmpAction)) {
			cmpAction_subjectDN = intent.getStringExtra("CertSubjectDN");
			cmpAction_issuerDN = intent.getStringExtra("CertIssuerDN");
			// The serial number is a hexadecimal string; isInclude parses it with radix 16.
			cmpAction_serialNum = intent.getStringExtra("CertSerialNumber");
			
			Logger.debug("SHTTPPolicyCertificateListFilter", "updateCertificate", "CertSubjectDN=" + cmpAction_subjectDN);
			Logger.debug("SHTTPPolicyCertificateListFilter", "updateCertificate", "CertIssuerDN=" + cmpAction_issuerDN);
			Logger.debug("SHTTPPolicyCertificateListFilter", "updateCertificate", "CertSerialNumber=" + cmpAction_serialNum);
		}
		
		viewValidCert = strViewValidCert;
	}
	
	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links; the appended
	 * separator stops a sibling such as CACertsX from matching the CACerts prefix.
	 */
	private static boolean isInsideDir(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	

	@Override
	public boolean isInclude(CertificateEntry certEntry) {
		
		// Issuer gate: the entry's issuer DN must equal the subject DN of some loaded CA
		// certificate. An exception here is only logged, so the entry goes on to the next gate.
		if( caCerts != null){
			boolean filtered = false;
			Name name = null;
			try {
				
				name = (Name) certEntry.getCertificate().getIssuerDN();
				for (int i = 0; i < caCerts.length; i++) {
					if (name.equals(caCerts[i].getSubjectDN())) {
						filtered = true;
						break;
					}
				}
				
				if (filtered == false) {
					Logger.debug("SHTTPPolicyCertificateListFilter", "certListFilter1",
							"Can't find issuer certificate : " + name);
					return false;
				}
			} catch (Exception e) {
				Logger.error("SHTTPPolicyCertificateListFilter", "certListFilter1",
						"Filter check error : " + name);
			}
		}
		
		
		
		if (OIDIssuers != null) {
			Name name = null;
			try {
				name = (Name) certEntry.getCertificate().getIssuerDN();
				String nameString = name.toString();
				for (int i = 0; i < OIDIssuers.length; i++) {
					if (nameString.indexOf(OIDIssuers[i]) == -1)
						continue;
					// 인증서 정책 확장 필드가 없는 경우.
					boolean filtered = false;
					
					String certPolicy = null;
					byte value[] = certEntry.getCertificate().getExtensionValue("2.5.29.32");
					if (value != null && value.length > 0) {
						CertificatePolicies certPolicies = new CertificatePolicies(value);
						for (Enumeration mm = certPolicies.elements(); mm.hasMoreElements();) {
							PolicyInfo policyInfo = (PolicyInfo) mm.nextElement();
							if (policyInfo.getPolicyID() == null || policyInfo.getPolicyID().getName() == null)
								continue;

							certPolicy = policyInfo.getPolicyID().getName().trim();
							
							for (int i2 = 0; i2 < OIDs.length; i2++) {
								if (certPolicy.equals(OIDs[i2])) {
									filtered = true;
									break;
								}
							}
							
							if(filtered)
								break;
						}
					}
					if(!filtered) {
						Logger.debug("SHTTPPolicyCertificateListFilter", "certListFilter3", "Not included in filter OIDs : " + certPolicy);
						return false;
					}
				}
			} catch (Exception e) {
				Logger.error("SHTTPPolicyCertificateListFilter", "certListFilter2", "Filter check error : " + name);
			}
		}
		// 유효 기간 검사.
		if("1".equals(viewValidCert)){
			try {
				certEntry.getCertificate().checkValidity();
			} catch (CertificateNotYetValidException e1) {		
				Logger.debug("SHTTPPolicyCertificateListFilter", "certListFilter4", "Certificate not yet valid : " + certEntry.getCertificate().getSubjectDN());
				return false;
			} catch (CertificateExpiredException e1) {
				Logger.debug("SHTTPPolicyCertificateListFilter", "certListFilter4", "Certificate expired : " + certEntry.getCertificate().getSubjectDN());
				return false;
			}
		}	
		
		
		// Update gate: each non-blank target narrows the match and blank ones are ignored; for
		// example CertSerialNumber "1A" matches only serial 26.
		if("UpdateCertificate".equals(cmpAction)) {
			Name issuerDN = (Name)certEntry.getCertificate().getIssuerDN();
			Name subjectDN = (Name)certEntry.getCertificate().getSubjectDN();
			BigInteger serialNumber = certEntry.getCertificate().getSerialNumber();
			
			if( cmpAction_issuerDN != null
					&& !cmpAction_issuerDN.trim().equals("") ){
				if(!issuerDN.equals((new Name(cmpAction_issuerDN))) ){
					return false;
				}
			}
			
			if( cmpAction_subjectDN != null
				&& !cmpAction_subjectDN.trim().equals("") ){
			if(!subjectDN.equals((new Name(cmpAction_subjectDN))) ) {
					return false;
				}
			}
			
			if( cmpAction_serialNum != null
				&& !cmpAction_serialNum.trim().equals("") ){ 
			if(!serialNumber.equals(new BigInteger(cmpAction_serialNum, 16))) {
					return false;
				}
			}
			
		}
		
		// An entry that reaches this point passed every configured gate.
		return true;
	}

}
