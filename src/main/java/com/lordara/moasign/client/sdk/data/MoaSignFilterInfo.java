package com.lordara.moasign.client.sdk.data;

/**
 * 정책에서 뽑은 인증서 필터 조건.
 * mode 0: 필터 없음, 1: CA, 2: CA + OID, 3: 발급자/주체 DN 또는 일련번호.
 */
public class MoaSignFilterInfo {
	private int mode = 0;
	private boolean viewValid = false;
	private String caFilter = null;
	private String oidFilter = null;
	private String issuerDN = null;
	private String subjectDN = null;
	private String serialNumber = null;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isViewValid() {
		return viewValid;
	}

	public void setViewValid(boolean viewValid) {
		this.viewValid = viewValid;
	}

	public String getCAFilter() {
		return caFilter;
	}

	public void setCAFilter(String caFilter) {
		this.caFilter = caFilter;
	}

	public String getOIDFilter() {
		return oidFilter;
	}

	public void setOIDFilter(String oidFilter) {
		this.oidFilter = oidFilter;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
