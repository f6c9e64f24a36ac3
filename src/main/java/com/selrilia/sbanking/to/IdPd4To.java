/*
 * Reads single-valued elements from an XML response into a Hashtable keyed by Korean labels that
 * the screens look up. setUiValuesPd4 and setUiValuesPd5 each replace the table and use partly
 * different keys, so a caller must know which one ran last before reading it through getPd4Table.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;

import java.util.Hashtable;

import org.dom4j.Document;
import org.dom4j.Node;

public class IdPd4To extends SBankBaseTo {

	private String TAG = "[IdPd4To]";
	/**
	 * Raw Hashtable of label to string; it stays null until a set method runs, and each call
	 * discards the earlier entries.
	 */
	private Hashtable mPd4Table = null;
	private Context mContext = null;
	
	public IdPd4To(Context context) {
		super();
		mContext = context;
	}
	
	public Hashtable getPd4Table(){
		return mPd4Table;
	}

	/**
	 * 1. 카드일련번호
	 * 2. 등록일자(분실일 + 분실시간)
	 * 3. 등록점번호
	 * 4. 등록점명
	 * @param reponseXmlDocument
	 * @throws TransactionParsingException
	 */
	public void setUiValuesPd4(Document reponseXmlDocument) throws TransactionParsingException {

		mPd4Table = new Hashtable();
		
		Node resultSecretNode01 = reponseXmlDocument.selectSingleNode("//카드일련번호");
		String resultSecretNo = resultSecretNode01.valueOf("@value");
		mPd4Table.put("카드일련번호",resultSecretNo);
		
		Node resultAccidentNode01 = reponseXmlDocument.selectSingleNode("//분실일");
		Node resultAccidentNode02 = reponseXmlDocument.selectSingleNode("//분실시간");
		String resultAccidentDayCard = resultAccidentNode01.valueOf("@value");
		String resultAccidentTimeCard = resultAccidentNode02.valueOf("@value");
		
		// Two fields become one display string: a day value "X" and a time value "Y" give "X(Y)";
		// an empty time still gives "X()".
		String resultAccidentDayTime = resultAccidentDayCard +"("+resultAccidentTimeCard+")";
		mPd4Table.put("등록일자",resultAccidentDayTime);
		
		Node resultAccidentNode03 = reponseXmlDocument.selectSingleNode("//분실점번호");
		String resultAccidentStoreNo = resultAccidentNode03.valueOf("@value");
		mPd4Table.put("등록점번호",resultAccidentStoreNo);
		
		Node resultAccidentNode04 = reponseXmlDocument.selectSingleNode("//분실점명");
		String resultAccidentStore01 = resultAccidentNode04.valueOf("@value");
		
		//분실점명이 공백일 경우 분실점번호관련 포멧 컬럼을 입력
		if(resultAccidentStore01.toString().trim().equals("")){
			String resultAccidentStore02 = resultAccidentNode03.valueOf("@display");			
			mPd4Table.put("등록점명",resultAccidentStore02);
		}else{
			mPd4Table.put("등록점명", resultAccidentStore01);
		}
	}
	
	/**
	 * 1. 카드일련번호
	 * 2. 등록일
	 * 3. 등록시간
	 * 4. 기관명
	 * @param reponseXmlDocument
	 * @throws TransactionParsingException
	 */
	public void setUiValuesPd5(Document reponseXmlDocument) throws TransactionParsingException {

		// Starts a new table, so keys from an earlier setUiValuesPd4 call, such as 등록일자 or 등록점번호,
		// are no longer present.
		mPd4Table = new Hashtable();
		
		Node resultSecretNode01 = reponseXmlDocument.selectSingleNode("//카드일련번호");
		String resultSecretNo = resultSecretNode01.valueOf("@value");
		mPd4Table.put("카드일련번호",resultSecretNo);
		
		Node resultAccidentNode01 = reponseXmlDocument.selectSingleNode("//분실일");
		String resultAccidentDay = resultAccidentNode01.valueOf("@value");
		mPd4Table.put("등록일",resultAccidentDay);
		
		Node resultAccidentNode02 = reponseXmlDocument.selectSingleNode("//등록시간");
		String resultAccidentTime = resultAccidentNode02.valueOf("@value");
		mPd4Table.put("등록시간",resultAccidentTime);
		
		Node resultAccidentNode03 = reponseXmlDocument.selectSingleNode("//분실등록기관");
		// The display attribute is read here, not value, so the institution label is stored as the
		// response formats it.
		String resultAccidentStore02 = resultAccidentNode03.valueOf("@display");			
		mPd4Table.put("기관명",resultAccidentStore02);
	}
}
