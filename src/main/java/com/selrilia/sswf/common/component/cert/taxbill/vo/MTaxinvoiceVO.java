/*
 * Holds one tax-invoice exchange as plain string fields plus an array of header objects, with a
 * getter and setter for each field and no logic beyond storing values. Request-side values (job,
 * command, flow, company numbers, login id, session key) sit beside response-side values (result
 * code and message, XML payloads), so one instance can carry both directions of a call. Nothing
 * checks or links the fields, and each one stays null until it is set.
 */
package com.selrilia.sswf.common.component.cert.taxbill.vo;

import java.io.Serializable;

/**
 * Marked Serializable; the header array is written with an instance only if its element type is
 * serializable too.
 */
public class MTaxinvoiceVO  implements Serializable{
	private String JOB; //작업명
	private String CMD; //명령
	private String FLOW; //흐름
	private String COMP_NO; //회원회사의 사업자번호
	private String COMP_NO_R; //구현사 사업자번호
	private String LOGIN_ID; //구현사 로그인아이디
	private String SOURCE; //요청어플리케이션 코드
	private String BIZ_TP; //업태
	private String SESSION_KEY; //세션키
	private String TRAX_NATV_NO; //전용거래번호
	private String RESULT_CD; //처리결과 코드
	private String RESULT_MSG; //처리결과 세부메세지
	/**
	 * Null until setHEADER_LIST is called; an empty array and null are both accepted and kept as
	 * given.
	 */
	private MTaxHeaderVO[] HEADER_LIST; //전자세금계산서
	private String RES_KMCERTPEM_PARAM; //인증서정보(XML 포맷)
	private String RES_TAX_XML_PARAM; //전자세금계산서(XML포맷)
	private String REQ_CERTXML_PARAM; //요청 파라미터 및 결과(XML 포맷)
	
	public String getJOB() {
		return this.JOB;
	}
	public void setJOB(String JOB) {
		this.JOB = JOB;
	}
	public String getCMD() {
		return this.CMD;
	}
	public void setCMD(String CMD) {
		this.CMD = CMD;
	}
	public String getFLOW() {
		return this.FLOW;
	}
	public void setFLOW(String FLOW) {
		this.FLOW = FLOW;
	}
	public String getCOMP_NO() {
		return this.COMP_NO;
	}
	public void setCOMP_NO(String COMP_NO) {
		this.COMP_NO = COMP_NO;
	}
	public String getCOMP_NO_R() {
		return this.COMP_NO_R;
	}
	public void setCOMP_NO_R(String COMP_NO_R) {
		this.COMP_NO_R = COMP_NO_R;
	}
	public String getLOGIN_ID() {
		return this.LOGIN_ID;
	}
	public void setLOGIN_ID(String LOGIN_ID) {
		this.LOGIN_ID = LOGIN_ID;
	}
	public String getSOURCE() {
		return this.SOURCE;
	}
	public void setSOURCE(String SOURCE) {
		this.SOURCE = SOURCE;
	}
	public String getBIZ_TP() {
		return this.BIZ_TP;
	}
	public void setBIZ_TP(String BIZ_TP) {
		this.BIZ_TP = BIZ_TP;
	}
	public String getSESSION_KEY() {
		return this.SESSION_KEY;
	}
	public void setSESSION_KEY(String SESSION_KEY) {
		this.SESSION_KEY = SESSION_KEY;
	}
	public String getTRAX_NATV_NO() {
		return this.TRAX_NATV_NO;
	}
	public void setTRAX_NATV_NO(String TRAX_NATV_NO) {
		this.TRAX_NATV_NO = TRAX_NATV_NO;
	}
	public String getRESULT_CD() {
		return this.RESULT_CD;
	}
	public void setRESULT_CD(String RESULT_CD) {
		this.RESULT_CD = RESULT_CD;
	}
	public String getRESULT_MSG() {
		return this.RESULT_MSG;
	}
	public void setRESULT_MSG(String RESULT_MSG) {
		this.RESULT_MSG = RESULT_MSG;
	}
	public MTaxHeaderVO[] getHEADER_LIST() {
		return this.HEADER_LIST;
	}
	/**
	 * Stores the caller's array itself, not a copy, so later changes to its slots show through
	 * getHEADER_LIST.
	 */
	public void setHEADER_LIST(MTaxHeaderVO[] HEADER_LIST) {
		this.HEADER_LIST = HEADER_LIST;
	}
	public String getRES_KMCERTPEM_PARAM() {
		return this.RES_KMCERTPEM_PARAM;
	}
	public void setRES_KMCERTPEM_PARAM(String RES_KMCERTPEM_PARAM) {
		this.RES_KMCERTPEM_PARAM = RES_KMCERTPEM_PARAM;
	}
	public String getRES_TAX_XML_PARAM() {
		return this.RES_TAX_XML_PARAM;
	}
	public void setRES_TAX_XML_PARAM(String RES_TAX_XML_PARAM) {
		this.RES_TAX_XML_PARAM = RES_TAX_XML_PARAM;
	}
	public String getREQ_CERTXML_PARAM() {
		return this.REQ_CERTXML_PARAM;
	}
	public void setREQ_CERTXML_PARAM(String REQ_CERTXML_PARAM) {
		this.REQ_CERTXML_PARAM = REQ_CERTXML_PARAM;
	}
}
