/*
 * Extends the framework DataSet with request settings kept beside its data: a service code, a task
 * and action pair with a tag name, a certificate flag, and optional root tag and service code
 * overrides, each paired with a flag recording that it was set. It also holds a list of key/value
 * HTTP parameter entries and a map of attributes. Strings read through getString pass through
 * StringUtil.reConvertNetworkString, while stored values are kept as set and converted each time
 * they are read.
 */
package com.selrilia.bank.sbank.common.util;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**********************************************************
 * 설		명 : TagServiceCode 설정
 **********************************************************/

public class SHBDataSet extends DataSet {
	Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	
	private boolean isReqCert = false;
	private boolean isChangeRootTag = false;
	private String variableRootTag = "";
	private boolean isChangeServiceCode = false;
	private String variableServiceCode = "";
	
	/**
	 * Each entry is a separate DataSet of this object's runtime class holding one key and one
	 * string, so a repeated key gives a second entry rather than replacing the first.
	 */
	private ArrayList<DataSet> httpParams = new ArrayList<DataSet>();
	/**
	 * A repeated key replaces the earlier value, and removing an absent key does nothing.
	 */
	private HashMap<String, String> attribParams = new HashMap<String, String>();

	private String serviceCode = null;
	
	private String task = null;
	private String action = null;
	
	private String tagName;

	public SHBDataSet(){}
	
	public SHBDataSet(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	
	public SHBDataSet(String task, String action){
		this.task = task;
		this.action = action;
		// The tag name is a fixed string built by decodeString; the no-argument, service code and
		// boolean constructors leave tagName null.
		this.tagName = decodeString(0, 0, 0).intern();
	}
	
	public SHBDataSet(String tagName, String task, String action){
		this.task = task;
		this.action = action;
		this.tagName = tagName;
	}
	
	public SHBDataSet(boolean isReqCert){
		this.isReqCert = isReqCert;
	}
	
	public void addAttribParam(String key,String value) {
		attribParams.put(key, value);
	}
	
	public void removeAttribParam(String key){
		attribParams.remove(key);
	}
	
	/**
	 * Returns the map field itself, so changes made by the caller change this object's attributes.
	 */
	public HashMap<String, String> getAttribParams() {
		return attribParams;
	}
	
	public void addHttpParam(String key,String value) {
		try {
			// newInstance needs a public no-argument constructor on the runtime class; if it
			// fails, the exception is logged and the pair is not added.
			DataSet ds = getClass().newInstance();
	        ds.setKey(key); //$NON-NLS-1$
	        ds.setString(value);

			httpParams.add(ds);
			
		} catch (Exception e) {
			log.error(e);
		}
	}
	
	public boolean isReqCert() {
		return isReqCert;
	}

	public void setReqCert(boolean isReqCert) {
		this.isReqCert = isReqCert;
	}

	public boolean isChangeRootTag() {
		return isChangeRootTag;
	}

	public String getVariableRootTag() {
		return variableRootTag;
	}

	/**
	 * Once set, the flag stays true, even for an empty string, because no method here clears it.
	 */
	public void setVariableRootTag(String variableRootTag) {
		this.isChangeRootTag = true;
		this.variableRootTag = variableRootTag;
	}

	public String getVariableServiceCode() {
		return variableServiceCode;
	}

	public void setVariableServiceCode(String variableServiceCode) {
		this.isChangeServiceCode = true;
		this.variableServiceCode = variableServiceCode;
	}

	public boolean isChangeServiceCode() {
		return isChangeServiceCode;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	
	public String getTagName() {  
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public ArrayList<DataSet> getHttpParams() {
		return httpParams;
	}

	public void setHttpParams(ArrayList<DataSet> httpParams) {
		this.httpParams = httpParams;
	}
	
	@Override
	public String getString() {
		return StringUtil.reConvertNetworkString(super.getString());
	}

	@Override
	public String getString(String key) {
		return StringUtil.reConvertNetworkString(super.getString(key));
	}
	
	// encodedBytes에서 문자열을 복원한다.
	private static String decodeString(int lengthSeed, int offsetSeed, int valueSeed) {
		// Builds a string of lengthSeed * 4 + 7 bytes: the first byte comes from valueSeed, and
		// each next byte adds the next table delta minus one, reading forward from index 4 - 2 *
		// offsetSeed. With all seeds 0, as the constructor passes, the result is 7 bytes and uses
		// the six deltas at indexes 4 through 9, the end of the table.
		int length = lengthSeed * 4 + 7;
		int pos = 0;
		int value = valueSeed * 2 + 82;
		int index = 4 - offsetSeed * 2;
		byte[] source = encodedBytes;
		byte[] result = new byte[length];
		int last = length - 1;
		if (source == null) {
			index++;
			value = value + last - 1;
		}
		while (true) {
			result[pos] = (byte) value;
			if (pos++ == last) {
				// The String(byte[], int) constructor puts the given high byte, here 0, above each
				// byte, so every byte becomes one char from 0 to 255.
				return new String(result, 0);
			}
			byte delta = source[index];
			index++;
			value = value + delta - 1;
		}
	}

	private static final byte[] encodedBytes = {106, -53, 30, -107, -12, 13, 5, -15, 15, 2};
	private static int seedValue = 30;
}
