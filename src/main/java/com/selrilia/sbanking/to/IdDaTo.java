/*
 * Reads three cash-service limit values from a dom4j response into a Hashtable that getResultTable
 * hands back.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import java.util.Hashtable;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * DA Command를 수행하는 TO 클래스
 */
public class IdDaTo {
	
	private Context mContext = null;	
	Hashtable<String, String> resultTable =  null;	

	/**
	 * 생성자
	 * @param context 컨텍스트
	 */
	public IdDaTo(Context context) {
		this.mContext = context;
	}
	
	/*
	 * 현금서비스 한도 조회
	 */	
	public void setDa1Values(Document xmlResponseText) {
		
		// Each lookup takes the first matching element anywhere and returns null if absent, which
		// would make valueOf throw NullPointerException.
		Node proximateDecrementLimit = xmlResponseText.selectSingleNode("//현금서비스한도");
		Node proximateRestAmount = xmlResponseText.selectSingleNode("//현금서비스잔여한도");
		Node proximateTransactionFinishAmount = xmlResponseText.selectSingleNode("//현금서비스사용금액");	
				
		// A new table on each call, so nothing from an earlier response lingers; values are stored
		// under keys that differ from the element names.
		resultTable = new Hashtable<String, String>();
		resultTable.put("총이용한도", proximateDecrementLimit.valueOf("@value"));
		resultTable.put("잔여한도", proximateRestAmount.valueOf("@value"));
		resultTable.put("이용금액", proximateTransactionFinishAmount.valueOf("@value"));
	}
	
	/**
	 * DA Result Table 반환
	 * @return Result Table
	 */
	public Hashtable<String, String> getResultTable() {
		// Null until setDa1Values has run.
		return resultTable;
	}
}
