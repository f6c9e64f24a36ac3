/*
 * Holds data shared across screens in one lazily created instance: received and version info,
 * several account lists, an extra DataSet and two challenge values. The receiveInfo and
 * versionInfo getters return a new empty DataSet when unset, while the list getters return null.
 * setSecChal copies two values only after findKey confirms both keys. Key names and log text come
 * from decode over a static byte table.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class SHBReceiveDataUtil {

	private Logger log;
	private static SHBReceiveDataUtil instance;

	// Encoded text table read by decode()
	private static final byte[] ENCODED = {28, -23, -45, -65, -7, 7, -13, 17, 19, 7, -23, 33, 0, 12, -6, 32, -7, 7, -13, 17,
			19, 7, -23, 33, 0, 12, -6, 31, 19, -10, 38, -13, 7, 37, -32, 12, -6, 73, 4, 14, -65, 2, 0, 15, 73, -30, -7,
			7, -13, 17, 19, 7, -23, 33, 0, 12, -6, 32, -37, 59, -73, 27, 66, -30, -7, 7, -13, 17, 19, 7, -23, 33, 0, 12,
			-6, 31, -36, 59, -73, 27, 66, 19, -10, 38, -13, 7, 37, -32, 12, -6, 73, 4};
	private static int seed = 238;
	
	private Context context;
	private DataSet receiveInfo;
	private DataSet versionInfo;
	
	private ArrayList<DataSet> accountDRWList = null;
	private ArrayList<DataSet> accountUserList = null;
	private ArrayList<DataSet> accountUserAutoList = null;
	private ArrayList<DataSet> accountInputList = null;
	private ArrayList<DataSet> forexUserList = null;
	private DataSet eldDataInfo;
	
	
	private String today = null;
	private String secChal1 = null;
	private String secChal2 = null;
	
	/**
	 * Creates the shared instance on first call; the constructor is public, so separately built
	 * instances don't share this state.
	 */
	public static SHBReceiveDataUtil getInstance() {
		if( instance == null ) {
			instance = new SHBReceiveDataUtil();
		}
		return instance;
	}
	
	public SHBReceiveDataUtil() {
		log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setReceiveInfo( DataSet data) {
		this.receiveInfo = data;
	}
	
	public DataSet getReceiveInfo() {
		if( receiveInfo == null) return new DataSet();
		return receiveInfo;
	}

	public DataSet getVersionInfo() {
		if( versionInfo == null) return new DataSet();
		return versionInfo;
	}
	public void setVersionInfo( DataSet data ) {
		this.versionInfo = data;
	}
	

	public ArrayList<DataSet> getAccountDRWList() {
		return accountDRWList;
	}
	
	public void setAccountDRWList(ArrayList<DataSet> accountDRWList) {
		this.accountDRWList = accountDRWList;
	}

	public ArrayList<DataSet> getAccountUserList() {
		return accountUserList;
	}

	public void setAccountUserList(ArrayList<DataSet> accountUserList) {
		this.accountUserList = accountUserList;
	}
	
	public ArrayList<DataSet> getAccountInputList() {
		return accountInputList;
	}
	
	public void setAccountInputList( ArrayList<DataSet> accountInputList ) {
		this.accountInputList = accountInputList;
	}

	public ArrayList<DataSet> getAccountUserAutoList() {
		return accountUserAutoList;
	}

	public void setAccountUserAutoList(ArrayList<DataSet> accountUserAutoList) {
		this.accountUserAutoList = accountUserAutoList;
	}

	public ArrayList<DataSet> getForexUserList() {
		return forexUserList;
	}

	public void setForexUserList(ArrayList<DataSet> forexUserList) {
		this.forexUserList = forexUserList;
	}

	public DataSet getEldDataInfo() {
		return eldDataInfo;
	}
	public void setEldDataInfo(DataSet eldDataInfo) {
		this.eldDataInfo = eldDataInfo;
	}	

	public void setSecChal( DataSet data ) {
		if( data== null ) return;
		// ENCODED[41] is 2, and seed & 0x3b = 42 gives a 12-byte log text; seed & 0x15d = 76 sets
		// its table offset.
		log.debug(decode(ENCODED[41] - 1, seed & 0x15d, seed & 0x3b).intern());
		byte keyStart = ENCODED[12];
		// ENCODED[12] is 0, so firstKeyLength is -1 and -1 & 0x29 = 41, a 13-byte key; the second
		// key, decode(0, 11, 41), is also 13 bytes.
		int firstKeyLength = keyStart - 1;
		// Both keys must be present, or the earlier challenge values are kept unchanged.
		if(findKey(data, decode(keyStart, firstKeyLength, firstKeyLength & 0x29).intern())&& findKey(data, decode(keyStart, keyStart | 0xb, 41).intern())) {
			// A 54-byte decoded text serves as the format pattern, with both values as arguments.
			log.debug(String.format(decode(ENCODED[41] - 1, -ENCODED[1], ENCODED[12]).intern(), data.getString(decode(keyStart, firstKeyLength, firstKeyLength & 0x29).intern()), data.getString(decode(keyStart, keyStart | 0xb, 41).intern())));
			secChal1 = data.getString(decode(keyStart, firstKeyLength, firstKeyLength & 0x29).intern());
			secChal2 = data.getString(decode(keyStart, keyStart | 0xb, 41).intern());
		}
	}
	
	public String getSecChal1( ) {
		return secChal1;
	}
	public String getSecChal2( ) {
		return secChal2;
	}
	
	/**
	 * True only when the child DataSet for the key is non-empty and reports that same key.
	 */
	private boolean findKey( DataSet data , String key ){
		if( data == null) return false;
		if( StringUtil.isEmptyString(key) ) return false;
		DataSet childData = data.getData(key);
		if(StringUtil.isEmptyObject(childData)) return false;
		if(!key.equals(childData.getKey())) return false;
		return true;
	}

	// Decodes an obfuscated string from ENCODED
	private static String decode(int start, int offsetKey, int lengthKey) {
		// Length is 54 - lengthKey, so 41 gives 13 bytes and 0 gives 54.
		int length = 54 - lengthKey;
		int pos = -1;
		// The first byte is start * 48 + 67 cut to 8 bits; each later one is the previous minus
		// ENCODED[offsetKey + 5 ...] plus 5.
		int value = start * 48 + 67;
		byte[] data = ENCODED;
		int index = offsetKey + 4;
		byte[] bytes = new byte[length];
		int last = length - 1;
		if (data == null) {
			value = last + -index + 5;
		}
		while (true) {
			pos++;
			bytes[pos] = (byte) value;
			index++;
			if (pos == last) {
				// With hibyte 0, each byte becomes one char from 0 to 255.
				return new String(bytes, 0);
			}
			value = value + -data[index] + 5;
		}
	}
	
}
