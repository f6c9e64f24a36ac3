/*
 * Parses GB1, GB2 and GB5 responses into an EmergencyWithdrawalUo that getUo hands out. Each
 * parser first replaces mUo with a new object, so only the fields set by the most recent parse are
 * filled, and getUo returns null before any parse. Each value is the @value attribute of the first
 * element with the given name found anywhere in the document.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

import org.dom4j.Document;
import org.dom4j.Node;

public class IdGbTo extends SBankBaseTo {
	private static String TAG = "IdGbTo";

	private Context mContext = null;
	private EmergencyWithdrawalUo mUo = null;
	private String mCommand = null;

	public IdGbTo(Context context) {
		this.mContext = context;
	}	
	
	public IdGbTo(Context context, String command) {
		mContext = context;
		mCommand = command;
	}
	
	public EmergencyWithdrawalUo getUo() {
		return mUo;
	}


	// GB1
	public void setGb1UiValues(Document xmlResponseText) throws TransactionParsingException {

		mUo = new EmergencyWithdrawalUo();

		// All nine elements must be present; a missing one leaves its node null, and the matching
		// valueOf call below throws NullPointerException.
		Node node1 = xmlResponseText.selectSingleNode("//지급일자");
		Node node2 = xmlResponseText.selectSingleNode("//등록취소일자");
		Node node3 = xmlResponseText.selectSingleNode("//거래금액");
		Node node4 = xmlResponseText.selectSingleNode("//SMS송신휴대폰번호");
		Node node5 = xmlResponseText.selectSingleNode("//등록일자");
		Node node6 = xmlResponseText.selectSingleNode("//등록시각");
		Node node7 = xmlResponseText.selectSingleNode("//등록회차");
		Node node8 = xmlResponseText.selectSingleNode("//비밀번호오류횟수");
		Node node9 = xmlResponseText.selectSingleNode("//지급번호");

		String 지급일자 = node1.valueOf("@value");
		String 등록취소일자 = node2.valueOf("@value");
		// The 거래금액 element is stored through set출금금액, and the SMS송신휴대폰번호 element feeds
		// setSms수신휴대폰번호.
		String 출금금액 = node3.valueOf("@value");
		String sms수신휴대폰번호 = node4.valueOf("@value");
		String 등록일자 = node5.valueOf("@value");
		String 등록시각 = node6.valueOf("@value");
		String 등록회차 = node7.valueOf("@value");
		String 비밀번호오류횟수 = node8.valueOf("@value");
		String 지급번호 = node9.valueOf("@value");

		Log.d(TAG, "지급일자: " + 지급일자);

		mUo.set지급일자(지급일자);
		mUo.set등록취소일자(등록취소일자);
		mUo.set출금금액(출금금액);
		mUo.setSms수신휴대폰번호(sms수신휴대폰번호);
		mUo.set등록일자(등록일자);
		mUo.set등록시각(등록시각);
		mUo.set등록회차(등록회차);
		mUo.set비밀번호오류횟수(비밀번호오류횟수);
		mUo.set지급번호(지급번호);
	}

	// GB2
	public void setGb2UiValues(Document xmlResponseText) throws TransactionParsingException {

		mUo = new EmergencyWithdrawalUo();

		Node node1 = xmlResponseText.selectSingleNode("//SMS송신휴대폰번호");
		String sms수신휴대폰번호 = node1.valueOf("@value");

		Log.d(TAG, "sms수신휴대폰번호: " + sms수신휴대폰번호);

		mUo.setSms수신휴대폰번호(sms수신휴대폰번호);

	}

	// GB5
	public void setGb5UiValues(Document xmlResponseText) throws TransactionParsingException {

		// GB5 sets only the cancellation date, amount and phone number on the new object; this
		// call does not set its other fields.
		mUo = new EmergencyWithdrawalUo();

		Node node1 = xmlResponseText.selectSingleNode("//등록취소일자");
		Node node2 = xmlResponseText.selectSingleNode("//거래금액");
		Node node3 = xmlResponseText.selectSingleNode("//SMS송신휴대폰번호");

		String 등록취소일자 = node1.valueOf("@value");
		String 출금금액 = node2.valueOf("@value");
		String sms수신휴대폰번호 = node3.valueOf("@value");

		mUo.set등록취소일자(등록취소일자);
		mUo.set출금금액(출금금액);
		mUo.setSms수신휴대폰번호(sms수신휴대폰번호);
	}


}
