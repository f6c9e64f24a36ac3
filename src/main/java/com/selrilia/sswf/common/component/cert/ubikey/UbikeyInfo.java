/*
 * Carries the state of one certificate request: its id, its parameter set, the listener to call
 * back, and results filled in later, namely the result code, a certificate list or single
 * certificate info, the user name and the raw certificate and key bytes. UbikeyUtil.getCertInfo
 * builds one with the no-argument constructor and fills the DER, key and info fields, while the
 * three-argument constructor starts a request.
 */
package com.selrilia.sswf.common.component.cert.ubikey;

import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

public class UbikeyInfo {
	private int reqId = 0;
	private DataSet param = new DataSet();
	private UbikeyCertManager.UbikeyCertListener listener = null;
	/**
	 * Starts as success, so a caller that never calls setResult reports success.
	 */
	private int result = UbikeyResult.RESULT_SUCCESS;
	private ArrayList<DataSet> certList = null;
	private DataSet certInfo = null;
	private String certUser = null;
	private byte[] derData = null;
	private byte[] keyData = null;
	
	public UbikeyInfo() {
		
	}
	
	/**
	 * A null param is replaced by an empty DataSet, so getParam does not return null after this
	 * constructor unless setParam later passes null.
	 */
	public UbikeyInfo(int reqId, DataSet param, UbikeyCertManager.UbikeyCertListener listener) {
		this.reqId = reqId;
		if (param == null)
			this.param = new DataSet();
		else
			this.param = param;
		this.listener = listener;
	}

	/**
	 * reqId has no setter; it stays 0 for instances made with the no-argument constructor.
	 */
	public int getReqId() {
		return reqId;
	}
	public DataSet getParam() {
		return param;
	}
	public void setParam(DataSet param) {
		this.param = param;
	}
	public UbikeyCertManager.UbikeyCertListener getListener() {
		return listener;
	}
	public void setListener(UbikeyCertManager.UbikeyCertListener listener) {
		this.listener = listener;
	}
	public byte[] getDerData() {
		return derData;
	}
	public void setDerData(byte[] derData) {
		this.derData = derData;
	}
	public byte[] getKeyData() {
		return keyData;
	}
	public void setKeyData(byte[] keyData) {
		this.keyData = keyData;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public ArrayList<DataSet> getCertList() {
		return certList;
	}
	public void setCertList(ArrayList<DataSet> certList) {
		this.certList = certList;
	}
	public DataSet getCertInfo() {
		return certInfo;
	}
	public void setCertInfo(DataSet certInfo) {
		this.certInfo = certInfo;
	}
	public String getCertUser() {
		return certUser;
	}
	public void setCertUser(String certUser) {
		this.certUser = certUser;
	}
}
