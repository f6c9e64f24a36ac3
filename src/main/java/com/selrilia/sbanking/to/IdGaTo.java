/*
 * Parses a GA3 response into an EmergencyWithdrawalUo that holds only the 등록일자 @value, logging
 * that value as it goes.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

import org.dom4j.Document;
import org.dom4j.Node;

public class IdGaTo extends SBankBaseTo {
	private static String TAG = "IdGaTo";

	private Context mContext = null;
	private EmergencyWithdrawalUo mUo = null;
	private String mCommand = null;

	public IdGaTo(Context context) {
		this.mContext = context;
	}	
	
	public IdGaTo(Context context, String command) {
		mContext = context;
		mCommand = command;
	}
	
	/**
	 * Returns null until setGa3UiValues has run; each call to that method replaces the object with
	 * a new one.
	 */
	public EmergencyWithdrawalUo getUo() {
		return mUo;
	}


	// GA3
	public void setGa3UiValues(Document xmlResponseText) throws TransactionParsingException {

		mUo = new EmergencyWithdrawalUo();

		Node node1 = xmlResponseText.selectSingleNode("//등록일자");
		// A response with no 등록일자 element leaves node1 null, and this line throws
		// NullPointerException.
		String rgstDate = node1.valueOf("@value");

		Log.d(TAG, "등록일자: " + rgstDate);

		mUo.set등록일자(rgstDate);
	}
}
