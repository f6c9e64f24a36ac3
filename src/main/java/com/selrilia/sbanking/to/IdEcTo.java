/*
 * Converts the XML response of one exchange-history command into a BasicUo holding the record
 * count and a list of TradeUo rows. setEc1UiListValues reads the count from the vector element's
 * result attribute and runs one descendant query per field. It then builds row i from the i-th
 * match of each query. Each row carries an apply date, a receipt date, a gubun value and three
 * numbered groups of exchange fields. Both getters return null until setEc1UiListValues has run,
 * and each call replaces the earlier results.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * @name	IdEcTo
 * @class	내역조회(ec1)의 Command에 대한 응답을 받아<br> 
 * 			애플리케이션 내부에 정의된 구조체에 데이터를 저장하기 위해 데이터를 가공하는 클래스
 * 			<dd>1. {@link #setEc1UiListValues(Document)} : 환전 내역조회에 대한 응답을 가공
 * 
 */
public class IdEcTo extends SBankBaseTo {

	private static String TAG = "IdEcTo";
	
	private Context mContext = null;
	
	private BasicUo mBasicUo = null;
	private ArrayList<TradeUo> mAllList = null;
	private String mCommand = null;
	
	public IdEcTo(Context context) {
		mContext = context;
	}
	
	public IdEcTo(Context context, String command) {
		mContext = context;
		mCommand = command;
	}
	
	public BasicUo getBasicUo() {
		return mBasicUo;
	}
	
	public ArrayList<TradeUo> getUiListValues() {
		return mAllList;
	}
		
	/**
	 * @name setEc1UiListValues
	 * @see 
	 * 		환전 내역조회 정보를 가공 및 추출
	 */
	public void setEc1UiListValues(Document xmlResponseText) throws TransactionParsingException {
		
		// Fresh holders replace the earlier results before parsing begins. If a step below throws,
		// the new, partly filled holders stay in place.
		mBasicUo = new BasicUo();
		mAllList = new ArrayList<TradeUo>();
			
		// The vector element must exist and its result attribute must parse as an integer.
		// Otherwise NullPointerException or NumberFormatException is thrown before any row is
		// read.
		Node resultCountNode = xmlResponseText.selectSingleNode("//vector");
		String resultCount = resultCountNode.valueOf("@result");
		Log.d(TAG, "resultCount: " + resultCount);
		
		mBasicUo.setTotalCount(Integer.parseInt(resultCount));
				
		// There are eighteen queries, one per field. Row i takes entry i of every list, so each
		// list must hold at least totalCount entries in the same record order, or get(i) throws
		// IndexOutOfBoundsException.
		List<Element> applyDateNodes = xmlResponseText.selectNodes("//신청일");
		List<Element> receiptDateNodes = xmlResponseText.selectNodes("//수령일");
		List<Element> exchangeGubun1Nodes = xmlResponseText.selectNodes("//환전구분1");
		List<Element> currency1Nodes = xmlResponseText.selectNodes("//통화1");
		List<Element> exchangeAmount1Nodes = xmlResponseText.selectNodes("//거래외화금액1");
		List<Element> currencyRate1Nodes = xmlResponseText.selectNodes("//거래환율1");
		List<Element> wonAmount1Nodes = xmlResponseText.selectNodes("//원화금액1");
		List<Element> exchangeGubun2Nodes = xmlResponseText.selectNodes("//환전구분2");
		List<Element> currency2Nodes = xmlResponseText.selectNodes("//통화2");
		List<Element> exchangeAmount2Nodes = xmlResponseText.selectNodes("//거래외화금액2");
		List<Element> currencyRate2Nodes = xmlResponseText.selectNodes("//거래환율2");
		List<Element> wonAmount2Nodes = xmlResponseText.selectNodes("//원화금액2");
		List<Element> exchangeGubun3Nodes = xmlResponseText.selectNodes("//환전구분3");
		List<Element> currency3Nodes = xmlResponseText.selectNodes("//통화3");
		List<Element> exchangeAmount3Nodes = xmlResponseText.selectNodes("//거래외화금액3");
		List<Element> currencyRate3Nodes = xmlResponseText.selectNodes("//거래환율3");
		List<Element> wonAmount3Nodes = xmlResponseText.selectNodes("//원화금액3");
		List<Element> gubunNodes = xmlResponseText.selectNodes("//수령교부");
				
		int loopCount = mBasicUo.getTotalCount();
		
		// A zero count returns with mAllList empty rather than null.
		if (loopCount == 0) 
			return;
		
		// Example: result="3" builds three rows from entries 0 to 2 of each list. Every row gets
		// groups 1, 2 and 3, and no group is skipped, even when its values are empty strings.
		for (int i = 0; i < loopCount; i++) {

			String applyDate = applyDateNodes.get(i).valueOf("@value");
			String receiptDate = receiptDateNodes.get(i).valueOf("@value");
			String exchangeGubun1 = exchangeGubun1Nodes.get(i).valueOf("@value");
			String currency1 = currency1Nodes.get(i).valueOf("@value");
			String exchangeAmount1 = exchangeAmount1Nodes.get(i).valueOf("@value");
			String currencyRate1 = currencyRate1Nodes.get(i).valueOf("@value");
			String wonAmount1 = wonAmount1Nodes.get(i).valueOf("@value");
			
			String exchangeGubun2 = exchangeGubun2Nodes.get(i).valueOf("@value");
			String currency2 = currency2Nodes.get(i).valueOf("@value");
			String exchangeAmount2 = exchangeAmount2Nodes.get(i).valueOf("@value");
			String currencyRate2 = currencyRate2Nodes.get(i).valueOf("@value");
			String wonAmount2 = wonAmount2Nodes.get(i).valueOf("@value");
			
			String exchangeGubun3 = exchangeGubun3Nodes.get(i).valueOf("@value");
			String currency3 = currency3Nodes.get(i).valueOf("@value");
			String exchangeAmount3 = exchangeAmount3Nodes.get(i).valueOf("@value");
			String currencyRate3 = currencyRate3Nodes.get(i).valueOf("@value");
			String wonAmount3 = wonAmount3Nodes.get(i).valueOf("@value");
			
			// The gubun value comes from its own list, so it also needs an entry at index i. It is
			// set alongside the dates, before the three groups.
			String gubun = gubunNodes.get(i).valueOf("@value");
			
			TradeUo listItem = new TradeUo();
			
			listItem.setApplyDate(applyDate);
			listItem.setReceiptDate(receiptDate);
			listItem.setGubun(gubun);
			
			listItem.setExchangeGubun1(exchangeGubun1);
			listItem.setCurrency1(currency1);
			listItem.setExchangeAmount1(exchangeAmount1);
			listItem.setCurrencyRate1(currencyRate1);
			listItem.setWonAmount1(wonAmount1);
			
			listItem.setExchangeGubun2(exchangeGubun2);
			listItem.setCurrency2(currency2);
			listItem.setExchangeAmount2(exchangeAmount2);
			listItem.setCurrencyRate2(currencyRate2);
			listItem.setWonAmount2(wonAmount2);
			
			listItem.setExchangeGubun3(exchangeGubun3);
			listItem.setCurrency3(currency3);
			listItem.setExchangeAmount3(exchangeAmount3);
			listItem.setCurrencyRate3(currencyRate3);
			listItem.setWonAmount3(wonAmount3);

			mAllList.add(listItem);
		}
	}
}
