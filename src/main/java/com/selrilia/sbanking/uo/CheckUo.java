/*
 * Carries the String values for one check record and its response: serial number, amount and
 * publish date each in a plain and an Org or Orgin form, issuing bank name and codes, branch giro
 * code, type, accident details and a response code with description. Each value is stored and
 * returned unchanged through its setter and getter, with no checks, in any order. toString is the
 * one method that combines fields, reading five of them through their getters into a multi-line
 * summary.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

public class CheckUo extends SBankBaseUo {
	
	private static String TAG = "CreditTransferUo";
	
	/**
	 * No field is given a non-null start value, so each getter returns null until its setter has
	 * been called.
	 */
	private String checkSerialNumber	= null;
	/**
	 * Each Org or Orgin field is separate from its counterpart; setting checkSerialNumber,
	 * publishDate or checkAmount never updates the paired value, so a caller that reads both must
	 * set both.
	 */
	private String checkSerialNumberOrg	= null;
	private String branchGiroCode		= null;
	private String publishDate			= null;
	private String publishDateOrg		= null;
	private String publishBankName		= null;
	private String publishBankCode		= null;
	private String checkTypeName		= null;
	private String checkTypeGubun		= null;
	private String checkAmount			= null;
	private String checkAmountOrgin		= null;
	private String verificationCode		= null;
	/**
	 * The status values are opaque strings here; nothing in this class interprets or compares
	 * them.
	 */
	private String wonjangStatus		= null;
	private String accidentStatus		= null;
	private String accidentDescription	= null;
	private String responseCode			= null;
	private String responseDescription	= null;
	private String publishCode			= null;
	private String accidentDate			= null;
	private String publishStore			= null;
	
	public String toString() {

		// The fields are read through getters, so a subclass override of one of them changes this
		// output. String concatenation turns a null field into the text null; for example, with
		// only checkSerialNumber set to A1, the result is checkSerialNumber: A1, then
		// checkSerialNumberOrg: null and checkTypeName: null on their own lines. Each of the two
		// amount lines is preceded by a blank line, because of the doubled newline.
		String str = "checkSerialNumber: " + getCheckSerialNumber()
				+ "\ncheckSerialNumberOrg: " + getCheckSerialNumberOrg()
				+ "\ncheckTypeName: " + getCheckTypeName()
				+ "\n\ncheckAmount: " + getCheckAmount()
				+ "\n\ncheckAmountOrgin: " + getCheckAmountOrgin(); 
		
		return str;
	}

	public String getCheckSerialNumber() {
		return checkSerialNumber;
	}

	public void setCheckSerialNumber(String checkSerialNumber) {
		this.checkSerialNumber = checkSerialNumber;
	}
	
	public String getCheckSerialNumberOrg() {
		return checkSerialNumberOrg;
	}

	public void setcheckSerialNumberOrg(String checkSerialNumberOrg) {
		this.checkSerialNumberOrg = checkSerialNumberOrg;
	}

	public String getBranchGiroCode() {
		return branchGiroCode;
	}

	public void setBranchGiroCode(String branchGiroCode) {
		this.branchGiroCode = branchGiroCode;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	
	public String getPublishDateOrg() {
		return publishDateOrg;
	}

	public void setPublishDateOrg(String publishDateOrg) {
		this.publishDateOrg = publishDateOrg;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
	
	public String getCheckTypeName() {
		return checkTypeName;
	}
	
	public void setCheckTypeName(String checkTypeName) {
		this.checkTypeName = checkTypeName;
	}
	
	public String getCheckAmount() {
		return checkAmount;
	}
	
	public void setCheckAmount(String checkAmount) {
		this.checkAmount = checkAmount;
	}
	
	public String getCheckAmountOrgin() {
		return checkAmountOrgin;
	}
	
	public void setCheckAmountOrgin(String checkAmountOrgin) {
		this.checkAmountOrgin = checkAmountOrgin;
	}

	public String getCheckTypeGubun() {
		return checkTypeGubun;
	}
	
	public void setCheckTypeGubun(String checkTypeGubun) {
		this.checkTypeGubun = checkTypeGubun;
	}
	
	public String getPublishBankName() {
		return publishBankName;
	}

	public void setPublishBankName(String strPublishBankName) {
		this.publishBankName = strPublishBankName;
	}
	
	public String getPublishBankCode() {
		return publishBankCode;
	}

	public void setPublishBankCode(String strPublishBankCode) {
		this.publishBankCode = strPublishBankCode;
	}
	
	public String getWonjangStatus() {
		return wonjangStatus;
	}

	/**
	 * This setter is the only way this class writes wonjangStatus, and getWonjangStatus returns
	 * the value it stored.
	 */
	public void setWonjangSatus(String strWonjangStatus) {
		this.wonjangStatus = strWonjangStatus;
	}

	public String getAccidentStatus() {
		return accidentStatus;
	}

	public void setAccidentStatus(String strAccidentStatus) {
		this.accidentStatus = strAccidentStatus;
	}
	
	public String getAccidentDescription() {
		return accidentDescription;
	}

	public void setAccidentDescription(String strAccidentDescription) {
		this.accidentDescription = strAccidentDescription;
	}
	
	/**
	 * responseCode and responseDescription are stored separately; nothing here checks that a
	 * description matches its code.
	 */
	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String strResponseCode) {
		this.responseCode = strResponseCode;
	}
	
	public String getResponseDescription() {
		return responseDescription;
	}

	public void setResponseDescription(String strResponseDescription) {
		this.responseDescription = strResponseDescription;
	}

	public String getPublishCode() {
		return publishCode;
	}
	public void setPublishCode(String publishCode) {
		this.publishCode = publishCode;
	}
	/**
	 * Dates such as accidentDate and publishDate stay as text, in whatever format the setter
	 * received.
	 */
	public String getAccidentDate() {
		return accidentDate;
	}
	public void setAccidentDate(String accidentDate) {
		this.accidentDate = accidentDate;
	}
	public String getPublishStore() {
		return publishStore;
	}
	public void setPublishStore(String publishStore) {
		this.publishStore = publishStore;
	}
}
