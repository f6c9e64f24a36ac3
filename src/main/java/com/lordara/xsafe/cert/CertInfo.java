package com.lordara.xsafe.cert;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

/**
 * 저장소에서 읽은 인증서 한 개의 목록 정보.
 * toString은 목록 한 줄 "index=..&user=..&issuer=..&type=..&expire=..&expired=.." 을 만든다.
 */
public class CertInfo {
	public int index;
	public String user;
	public String issuer;
	public String type;
	/** 상태: "0" 유효, 그 밖은 만료 */
	public String expire;
	/** 만료일 (yyyy-MM-dd) */
	public String expireDate;
	/** 인증서가 있는 디렉토리 */
	public String path;
	public String certPath;
	public String privKeyPath;
	/** 저장 위치 (1: 앱 내부 저장소) */
	public int location;

	protected CertInfo() {
	}

	public CertInfo(int index, String user, String issuer, String type, String expire, String path,
			String certPath, String privKeyPath) {
		this(index, user, issuer, type, expire, path, certPath, privKeyPath, 0);
	}

	public CertInfo(int index, String user, String issuer, String type, String expire, String path,
			String certPath, String privKeyPath, int location) {
		this.index = index;
		this.user = user;
		this.issuer = issuer;
		this.type = type;
		this.expire = expire;
		this.path = path;
		this.certPath = certPath;
		this.privKeyPath = privKeyPath;
		this.location = location;
		this.expireDate = readExpireDate(certPath);
	}

	private static String readExpireDate(String certPath) {
		if (certPath == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(certPath);
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
			return new SimpleDateFormat("yyyy-MM-dd").format(cert.getNotAfter());
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}

	public String toString() {
		return "index=" + index + "&user=" + user + "&issuer=" + issuer + "&type=" + type
				+ "&expire=" + expireDate + "&expired=" + expire;
	}
}
