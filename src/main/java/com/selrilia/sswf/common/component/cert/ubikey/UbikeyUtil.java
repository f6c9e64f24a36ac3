/*
 * Turns raw certificate bytes from the key device's native library into DataSet records.
 * getCertInfo splits one stored blob into the DER certificate and its key bytes, then calls
 * getCertInfoByDer, which asks the native library for a packed summary and policy OID, unpacks the
 * fields, works out expiry and renewal flags, and adds DN and serial data read from the DER by the
 * certificate helper. getValue pulls one attribute out of a DN string and shortDate cuts a
 * date-time string to its date part. All methods are static and share only the logger.
 */
package com.selrilia.sswf.common.component.cert.ubikey;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.helper.CertificateInfo;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import o.UbikeyJniHolder;

public class UbikeyUtil {
	private final static Logger log = new Logger(UbikeyUtil.class, Constants.LOG_LEVEL);
	private static final String TAG = "UbikeyCertManager__";
	
	/**
	 * Returns the trimmed text before the first space, e.g. "ab cd" gives "ab"; with no space,
	 * indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public static String shortDate(String longDate) {
		String shortDate = longDate.substring(0, longDate.indexOf(" "));
		shortDate = shortDate.trim();
		return shortDate;
	}
	
	/**
	 * Returns null when the native summary is empty or when any later step throws, such as an
	 * expiry that does not parse or a length running past the array; i is only copied into the
	 * "index" entry.
	 */
	public static DataSet getCertInfoByDer(int i, byte[] derData) {
		
		byte[] certInfoBytes = UbikeyJniHolder.instance.library.jGetCertInfo(derData);
		String policyOID = UbikeyJniHolder.instance.library.jGetPolicyOID(derData);
		
		if (certInfoBytes == null || certInfoBytes.length<=0) {
			log.error("CertInfo", "인증서 정보 얻기 실패");
			return null;
		}
		
		String issuer = "";
		String certType = "";
		String certName = "";
		String expiredDate = "";
		String version = "";
		String snumber = "";
		String signMethod = "";
		String issuerName = "";
		String subjectName = "";
		String issuedDate = "";
		
		try {
			// 발급자
			int len = certInfoBytes[0];
			int pos = 1;
			issuer = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 유형
			len = certInfoBytes[pos];
			pos += 1;
			certType = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 인증서 이름
			len = certInfoBytes[pos];
			pos += 1;
			certName = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 만료일
			len = certInfoBytes[pos];
			pos += 1;
			expiredDate = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 버전
			len = certInfoBytes[pos];
			pos += 1;
			// Only the first byte of the version field is used, plus one, so a stored 2 gives
			// "V3"; pos still skips the full field length.
			version = "V" + (certInfoBytes[pos] + 1);
			pos += len;
			// 시리얼 번호
			len = certInfoBytes[pos];
			pos += 1;
			snumber = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 서명 알고리즘
			len = certInfoBytes[pos];
			pos += 1;
			signMethod = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 발급자 이름
			len = certInfoBytes[pos];
			pos += 1;
			issuerName = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 주체 이름
			len = certInfoBytes[pos];
			pos += 1;
			subjectName = new String(certInfoBytes, pos, len, "MS949");
			pos += len;
			// 발급일
			len = certInfoBytes[pos];
			pos += 1;
			// The issued date is the last field, so pos is not advanced after it.
			issuedDate = new String(certInfoBytes, pos, len, "MS949");
			
			log.debug("발급자:" + issuer);
			log.debug("용도:" + certType);
			log.debug("사용자:" + certName);
			log.debug("만료일:" + expiredDate);
			log.debug("버전:" + version);
			log.debug("시리얼넘버:" + snumber);
			log.debug("서명알고리즘:" + signMethod);
			log.debug("발급자이름:" + issuerName);
			log.debug("주체이름:" + subjectName);
			log.debug("발급일:" + issuedDate);
			log.debug("OID" + policyOID);
			
			
			DataSet dSet = new DataSet();
			dSet.addData("index", String.valueOf(i));
			dSet.addData("user", getValue(subjectName, "CN"));
			dSet.addData("issuer", getValue(issuerName, "CN"));
			dSet.addData("type", certType);
			dSet.addData("certOID", policyOID);
			
			// The expiry text must match this pattern, or parse throws and the method returns
			// null.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");  
			Calendar expireDate = Calendar.getInstance();
			expireDate.setTime(formatter.parse(expiredDate));  
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
			
			String date=format.format(expireDate.getTime());
			dSet.addData("expire", date);
			
			Calendar today = Calendar.getInstance();
			
			// Both calendars are moved to the start of their day so expiry depends on the date
			// alone: a certificate expiring today is not yet expired, one that expired the day
			// before is.
			today.set(Calendar.HOUR_OF_DAY, 0); // 시간,분 삭제
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
		    
			expireDate.set(Calendar.HOUR_OF_DAY, 0); // 시간,분 삭제
			expireDate.set(Calendar.MINUTE, 0);
			expireDate.set(Calendar.SECOND, 0);
		  
			boolean isExpired = false;
			if (today.after(expireDate)) {
				isExpired = true;
			}
			
			if (isExpired) {
				dSet.addData("expired", "1");
			}
			else {
				dSet.addData("expired", "0");
			}
			
			X509Certificate cert = x509CertificateInfo.loadCertificate(derData);
			CertificateInfo ciInfo = new CertificateInfo(cert);
		
			dSet.addData("issuerDn", ciInfo.getIssuerDN());
			dSet.addData("serialNumber", ciInfo.getSerialNumberHex());
			dSet.addData("subjectDN", ciInfo.getSubjectDN());
			
			// Whole days left, truncated by integer division; e.g. an expiry 10 days ahead gives
			// 10.
			long betweenDays = (expireDate.getTimeInMillis() - today.getTimeInMillis())/(1000*60*60*24);
			
			boolean isUpdate = false;
			// Anything within 30 days, including already expired certificates with a negative
			// count, is marked updatable.
			if (betweenDays <= 30) {
				isUpdate = true;
			}
			dSet.addData("만료까지남은기간", String.valueOf((int)betweenDays));
			dSet.addData("만료년월일포멧", StringUtil.getBaseFormat(date));
			if (isUpdate) {
				dSet.addData("updatable", "true");
			}
			else {
				dSet.addData("updatable", "false");
			}
			
			dSet.addData("storage", "[UBIKey]");
		
			log.debug("유비키 인증서=========");
			dSet.printAllData();
			log.debug("유비키 인증서=========");
			
			return dSet;
		}
		catch (Exception e) {
			log.error("CertInfo", "Exception" + e.toString());
		}
		return null;
	}

	/**
	 * The blob holds a 4-byte big-endian DER length, the DER bytes, a 4-byte big-endian key
	 * length, then the key bytes.
	 */
	public static UbikeyInfo getCertInfo(int i, byte[] pos) {
		int start = 0;

		// 인증서(DER) 길이
		int length = 0;
		// Each byte is shifted and then masked so sign extension of negative bytes is dropped;
		// bytes 00 00 01 2C give 300.
		length |= pos[start++] << 24 & 0xFF000000;
		length |= pos[start++] << 16 & 0x00FF0000;
		length |= pos[start++] << 8 & 0x0000FF00;
		length |= pos[start++] & 0x000000FF;
		log.debug(TAG, "getCertInfo=" + i + ", certData size=" + pos.length + ", derSize=" + length);

		byte[] derData = new byte[length];
		System.arraycopy(pos, 4, derData, 0, length);
		
		// Skips the 4 length bytes and the DER to reach the key length.
		start = length + 4;

		// 키 데이터 길이
		int keyLength = 0;
		keyLength |= pos[start++] << 24 & 0xFF000000;
		keyLength |= pos[start++] << 16 & 0x00FF0000;
		keyLength |= pos[start++] << 8 & 0x0000FF00;
		keyLength |= pos[start++] & 0x000000FF;
		byte[] keyData = new byte[keyLength];
		System.arraycopy(pos, start, keyData, 0, keyLength);

		UbikeyInfo uInfo = new UbikeyInfo();
		// certInfo is null when getCertInfoByDer fails, while the DER and key bytes are still set.
		uInfo.setCertInfo(getCertInfoByDer(i, derData));
		uInfo.setDerData(derData);
		uInfo.setKeyData(keyData);
		return uInfo;
	}

	/**
	 * Splits the DN on commas and returns the value of the first component whose name matches
	 * keyName ignoring case; e.g. "CN=abc,OU=def" with "CN" gives "abc".
	 */
	public static String getValue(String dn, String keyName) {
		String ret = "";
		try {
			String[] arr = dn.split(",");
			for (String s : arr) {
				int idx = s.indexOf("=");
				// idx > 0 skips components with nothing before '='; names are not trimmed, so "
				// OU" after ", " does not match "OU".
				if (idx > 0) {
					String skey = s.substring(0, idx);
					if (keyName.equalsIgnoreCase(skey)) {
						ret = s.substring(idx + 1);
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		// Any exception, such as a null dn, leaves ret as the empty string, which is also the
		// result when nothing matches.
		return ret;
	}
}
