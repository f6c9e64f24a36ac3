package com.lordara.xsafe.iniplugin;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 인증서 발급/갱신(CMP) 결과.
 */
public class CMPResult {
	private boolean success = false;
	private String errorMsg = null;
	private int errorCode = 0;
	private int classCode = 0;
	private int methodCode = 0;
	private Exception ex = null;
	private byte[] userCert = null;
	private byte[] userKmCert = null;
	private byte[] encPrivateKey = null;
	private byte[] kmEncPrivateKey = null;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getClassCode() {
		return classCode;
	}

	public void setClassCode(int classCode) {
		this.classCode = classCode;
	}

	public int getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(int methodCode) {
		this.methodCode = methodCode;
	}

	public Exception getEx() {
		return ex;
	}

	public void setEx(Exception ex) {
		this.ex = ex;
	}

	public byte[] getUserCert() {
		return userCert;
	}

	public void setUserCert(byte[] userCert) {
		this.userCert = userCert;
	}

	public byte[] getUserKmCert() {
		return userKmCert;
	}

	public void setUserKmCert(byte[] userKmCert) {
		this.userKmCert = userKmCert;
	}

	public byte[] getEncPrivateKey() {
		return encPrivateKey;
	}

	public void setEncPrivateKey(byte[] encPrivateKey) {
		this.encPrivateKey = encPrivateKey;
	}

	public byte[] getKmEncPrivateKey() {
		return kmEncPrivateKey;
	}

	public void setKmEncPrivateKey(byte[] kmEncPrivateKey) {
		this.kmEncPrivateKey = kmEncPrivateKey;
	}

	/**
	 * 발급된 서명용 인증서. 없거나 해석할 수 없으면 null.
	 */
	public X509Certificate getX509UserCert() {
		if (userCert == null) {
			return null;
		}
		try {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(userCert));
		} catch (Exception e) {
			return null;
		}
	}
}
