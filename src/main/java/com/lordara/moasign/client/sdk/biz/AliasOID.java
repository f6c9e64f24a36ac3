/*
 * Maps a certificate's policy OID string to a short alias and tests that alias against a filter
 * string. Exact OIDs are looked up in a table filled by the constructor, and unlisted OIDs fall
 * back to a family alias by substring. isMatchedCertByFilter reads the OID from the certificate,
 * aliases it and accepts the certificate when the alias occurs anywhere in the filter.
 */
package com.lordara.moasign.client.sdk.biz;

import com.lordara.core.x509.x509CertificateInfo;

import java.security.cert.X509Certificate;
import java.util.Hashtable;

/**
 * 인증서 정책 OID를 별칭으로 매핑한다.
 *
 */
public class AliasOID {
	/**
	 * Several OIDs share one alias (two map to e4, many to f4), so a filter cannot tell those OIDs
	 * apart.
	 */
	private Hashtable aliasMap = null;
	
	public AliasOID() {
		aliasMap  = new Hashtable();
		aliasMap.put("1.2.410.200005.1.1.1", "a1");
		aliasMap.put("1.2.410.200005.1.1.5", "a2");
		aliasMap.put("1.2.410.200005.1.1.4", "a4");
		aliasMap.put("1.2.410.200005.1.1.2", "a5");
		aliasMap.put("1.2.410.200005.1.1.6.2", "a6");
		aliasMap.put("1.2.410.200005.1.1.6.8", "a7");
		aliasMap.put("1.2.410.200012.1.1.1", "b1");
		aliasMap.put("1.2.410.200012.1.1.3", "b2");
		aliasMap.put("1.2.410.200012.1.1.101", "b4");
		aliasMap.put("1.2.410.200012.1.1.105", "b5");
		aliasMap.put("1.2.410.200012.5.19.1.1", "b6");
		aliasMap.put("1.2.410.200012.1.1.103", "b7");
		aliasMap.put("1.2.410.200004.5.1.1.5", "c1");
		aliasMap.put("1.2.410.200004.5.1.1.7", "c2");
		aliasMap.put("1.2.410.200004.5.1.1.9.2", "c4");
		aliasMap.put("1.2.410.200004.5.1.1.9", "c5");
		aliasMap.put("1.2.410.200005.1.1.12.902", "c6");
		aliasMap.put("1.2.410.200004.5.1.1.9.1", "c7");
		aliasMap.put("1.2.410.200004.5.1.1.10", "c8");
		aliasMap.put("1.2.410.200004.5.1.1.10.1", "c9");
		aliasMap.put("1.2.410.200004.5.1.1.11", "ca");
		aliasMap.put("1.2.410.200004.5.2.1.2", "d1");
		aliasMap.put("1.2.410.200004.5.2.1.1", "d2");
		aliasMap.put("1.2.410.200004.5.2.1.7.1", "d4");
		aliasMap.put("1.2.410.200004.5.2.1.7.3", "d5");
		aliasMap.put("1.2.410.200004.5.4.1.1", "e1");
		aliasMap.put("1.2.410.200004.5.4.1.2", "e2");
		aliasMap.put("1.2.410.200004.5.4.1.101", "e4");
		aliasMap.put("1.2.410.200004.5.4.1.102", "e4");
		aliasMap.put("1.2.410.200004.5.4.1.103", "e5");
		aliasMap.put("1.2.410.200004.5.4.2.80", "e6");
		aliasMap.put("1.2.410.200004.5.3.1.1", "f1");
		aliasMap.put("1.2.410.200004.5.3.1.2", "f2");
		aliasMap.put("1.2.410.200004.5.3.1.9", "f3");
		aliasMap.put("1.2.410.100001.2.2.1", "f4");
		aliasMap.put("1.2.410.100001.2.2.2", "f4");
		aliasMap.put("1.2.410.100001.2.1.1", "f4");
		aliasMap.put("1.2.410.100001.2.1.2", "f4");
		aliasMap.put("1.2.410.100001.2.1.3", "f4");
		aliasMap.put("1.2.410.100001.2.1.4", "f4");
		aliasMap.put("1.2.410.100001.2.1.5", "f4");
		aliasMap.put("1.2.410.100001.2.1.6", "f4");
		aliasMap.put("1.2.410.100001.5.3.1.1", "f4");
		aliasMap.put("1.2.410.100001.5.3.1.3", "f4");
		aliasMap.put("1.2.410.100001.5.3.1.5", "f4");
		aliasMap.put("1.2.410.100001.5.3.1.7", "f4");
		aliasMap.put("1.2.410.100001.5.3.1.9", "f4");
	}
	
	// 등록되지 않은 OID는 OID 접두어로 별칭을 정한다.
	protected final String getOidAlias(String oid) {
		// Hashtable rejects a null key, so oid must not be null.
		String oidAlias = (String) aliasMap.get(oid);
		
		if (null == oidAlias ||  oidAlias == "" ) {
			// These tests use indexOf, so the family string may appear anywhere in the OID, not
			// only at its start. E.g. an unlisted 1.2.410.200012.9.9 gives b3, and an unlisted OID
			// in none of these families returns null.
			if (oid.indexOf("1.2.410.200005.1.1.") != -1) {
				oidAlias = "a3";
			}									
			else if (oid.indexOf("1.2.410.200012.") != -1) {
				oidAlias = "b3";
			}
			else if (oid.indexOf("1.2.410.200004.5.1.") != -1) {
				oidAlias = "c3";
			}
			else if (oid.indexOf("1.2.410.200004.5.2.") != -1) {
				oidAlias = "d3";
			}					
			else if (oid.indexOf("1.2.410.200004.5.4.") != -1) {
				oidAlias = "e3";
			}
		}
		
		return oidAlias;
	}
	
	// 인증서 OID의 별칭이 필터에 포함되는지 확인한다. 필터가 null이면 모두 허용한다.
	public boolean isMatchedCertByFilter(X509Certificate cert, String filter) {
		
		// A null filter accepts every certificate without reading its OID.
		if (null == filter) {
			return true;
		}
		
		String oidAlias = getOidAlias(x509CertificateInfo.getCertOID(cert));
		
		// A plain substring test: filter 'a1c5' accepts a certificate whose OID is
		// 1.2.410.200004.5.1.1.9, since its alias c5 occurs in the filter. A null alias always
		// rejects.
		if (null != oidAlias && filter.indexOf(oidAlias) != -1) {
			return true;
		} else {
			return false;	
		}
	}
}
