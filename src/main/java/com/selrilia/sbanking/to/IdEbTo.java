/*
 * Turns parsed XML responses from several foreign-exchange commands into UI objects, which callers
 * then read back through the getters. Each set method takes a dom4j Document, finds elements
 * anywhere in it with descendant XPath queries, and reads each element's value attribute as a
 * string. Single-record responses fill a fresh ForeignExchangeUo in mUo. List responses take the
 * record count from the vector element's result attribute, store it in a fresh BasicUo, and build
 * each TradeUo row from the i-th match of every field query. The rate query keeps the raw element
 * lists instead. The fields hold only the latest result, so a getter returns null until its
 * matching set method has run.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.ForeignExchangeUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * @name	IdEbTo
 * @class	외환(ea3, ea4, eb2, eb03)의 Command에 대한 응답을 받아<br> 
 * 			애플리케이션 내부에 정의된 구조체에 데이터를 저장하기 위해 데이터를 가공하는 클래스
 * 			<dd>1. {@link #setEa3ListUiValues(Document)} : 선물환 거래내역 조회에 대한 응답을 가공
 * 			<dd>2. {@link #setEa4ListUiValues(Document)} : 선물환 잔고 조회에 대한 응답을 가공
 * 			<dd>3. {@link #setEa4UiValues(Document)} : 선물환 잔고요약 조회에 대한 응답을 가공
 * 			<dd>4. {@link #setEb2UiValues(Document)} : 환율 조회에 대한 응답을 가공
 * 			<dd>5. {@link #setEb03UiValues(Document)} : 환전 요청에 대한 응답을 가공
 * 			<dd>6. {@link #setEb2UiF3770Values(Document)} : 환율 조회에 대한 응답을 가공
 * 
 */
public class IdEbTo extends SBankBaseTo {

	private static String TAG = "IdEaTo";
	
	private Context mContext = null;
	
	private BasicUo mBasicUo = null;
	private ArrayList<ForeignExchangeUo> mLoanList = null;
	/**
	 * These result holders are replaced by the set methods. mTradeList is filled by both
	 * setEa3ListUiValues and setEa4ListUiValues, so it holds whichever of the two ran last.
	 */
	private ArrayList<TradeUo> mTradeList = null;
	private ForeignExchangeUo mUo = null;
	private String mCommand = null;
	
	/**
	 * These lists are filled only by setEb2UiF3770Values and are handed out unchanged. A caller
	 * pairing them by position gets matching entries only if every record in the response carries
	 * all five fields.
	 */
	List<Element> mCurrencyCodeNodes = null;
	List<Element> mSellingRateNodes = null;
	List<Element> mSellingRate20Nodes = null;
	List<Element> mSellingRate30Nodes = null;
	List<Element> mSellingRate50Nodes = null;
	
	public IdEbTo(Context context) {
		mContext = context;
	}
	
	public IdEbTo(Context context, String command) {
		mContext = context;
		mCommand = command;
	}
	
	public BasicUo getBasicUo() {
		return mBasicUo;
	}

	public ForeignExchangeUo getUo() {
		return mUo;
	}

	public ArrayList<ForeignExchangeUo> getUiListValues() {
		return mLoanList;
	}
	
	/**
	 * Returns the rows from whichever of setEa3ListUiValues or setEa4ListUiValues ran last. The
	 * list is empty rather than null when that call read a count of zero.
	 */
	public ArrayList<TradeUo> getEa3UiListValues() {
		return mTradeList;
	}
	
	public List<Element> getCurrencyCodeNodes() {
		return mCurrencyCodeNodes;
	}

	public List<Element> getSellingRateNodes() {
		return mSellingRateNodes;
	}

	public List<Element> getSellingRate20Nodes() {
		return mSellingRate20Nodes;
	}

	public List<Element> getSellingRate30Nodes() {
		return mSellingRate30Nodes;
	}
	
	public List<Element> getSellingRate50Nodes() {
		return mSellingRate50Nodes;
	}

	/**
	 * @name setEb2UiF3770Values
	 * @see 
	 * 		환율정보를 가공 및 추출
	 */
	public void setEb2UiF3770Values(Document xmlResponseText) throws TransactionParsingException {

		// The count is only logged here and nothing below is bounded by it. The vector element
		// must still exist, or valueOf is called on a null Node and throws NullPointerException.
		String resultCount = xmlResponseText.selectSingleNode("//vector").valueOf("@result");
		Log.d(TAG, "resultCount: " + resultCount);
		
		// Each query matches the named element anywhere in the document, in document order. The
		// five lists are kept as they are, so their lengths can differ, and a caller indexing them
		// together has to check each size.
		mCurrencyCodeNodes = xmlResponseText.selectNodes("//통화코드");
		mSellingRateNodes = xmlResponseText.selectNodes("//지폐매도율");
		mSellingRate20Nodes = xmlResponseText.selectNodes("//지폐우대매도율20");
		mSellingRate30Nodes = xmlResponseText.selectNodes("//지폐우대매도율30");
		mSellingRate50Nodes = xmlResponseText.selectNodes("//지폐우대매도율50");										
	}

	/**
	 * @name setEb2UiValues
	 * @see 
	 * 		고객환율 정보 가공 및 추출
	 */
	public void setEb2UiValues(Document xmlResponseText) throws TransactionParsingException {
		
		// A fresh object replaces the earlier mUo first. If a lookup below throws, mUo is left as
		// a new, empty object.
		mUo = new ForeignExchangeUo();
		// Both elements are required, because selectSingleNode returns null when nothing matches
		// and the valueOf call below would then throw. An element that exists without a value
		// attribute yields an empty string.
		Node customerExchangeRateNode = xmlResponseText.selectSingleNode("//고객환율");
		Node wonExchangeAmountNode = xmlResponseText.selectSingleNode("//원화환산금액");
		
		String customerExchangeRate = customerExchangeRateNode.valueOf("@value");
		String wonExchangeAmount = wonExchangeAmountNode.valueOf("@value");

		mUo.setCustomerExchangeRate(customerExchangeRate);
		mUo.setWonExchangeAmount(wonExchangeAmount);
	}

	/**
	 * @name setEb03UiValues
	 * @see 
	 * 		환전요청에 대한 응답 정보를 가공 및 추출
	 */
	public void setEb03UiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mUo = new ForeignExchangeUo();
		// This follows the same pattern as setEb2UiValues, with the exchange number added. All
		// three elements must be present before any setter runs.
		Node exchangeNoNode = xmlResponseText.selectSingleNode("//환전번호");
		Node customerExchangeRateNode = xmlResponseText.selectSingleNode("//고객환율");
		Node wonExchangeAmountNode = xmlResponseText.selectSingleNode("//원화환산금액");
		
		String exchangeNo = exchangeNoNode.valueOf("@value");
		String customerExchangeRate = customerExchangeRateNode.valueOf("@value");
		String wonExchangeAmount = wonExchangeAmountNode.valueOf("@value");

		mUo.setExchangeNo(exchangeNo);
		mUo.setCustomerExchangeRate(customerExchangeRate);
		mUo.setWonExchangeAmount(wonExchangeAmount);
	}

	/**
	 * @name setEa4UiValues
	 * @see 
	 * 		선물환잔고요약 정보를 가공 및 추출
	 */
	public void setEa4UiValues(Document xmlResponseText) throws TransactionParsingException {
		
		// All ten elements are required, since none of these lookups is null-checked. Only the
		// first match of each name is used.
		mUo = new ForeignExchangeUo();
		Node balanceAmountNode = xmlResponseText.selectSingleNode("//잔고량");
		Node evaluationAmountNode = xmlResponseText.selectSingleNode("//평가금액");
		Node totalInvestAmountNode = xmlResponseText.selectSingleNode("//전체투자금액");
		Node profitRateNode = xmlResponseText.selectSingleNode("//수익률");
		Node commonStartDateNode = xmlResponseText.selectSingleNode("//신규일");
		Node commonEndDateNode = xmlResponseText.selectSingleNode("//만기일");
		Node forwardExchangeJoinCountNode = xmlResponseText.selectSingleNode("//선물환가입건수");
		Node forwardExchangeCalculationAmountNode = xmlResponseText.selectSingleNode("//선물환정산금액");
		Node forwardExchangeEvaluationAmountNode = xmlResponseText.selectSingleNode("//선물환포함평가금액");
		Node forwardExchangeProfitRateNode = xmlResponseText.selectSingleNode("//선물환포함수익률");
		
		// The values are stored as raw strings; no date or number parsing happens here, so any
		// formatting is left to whoever reads mUo.
		String commonStartDate = commonStartDateNode.valueOf("@value");
		String commonEndDate = commonEndDateNode.valueOf("@value");
		String balanceAmount = balanceAmountNode.valueOf("@value");
		String evaluationAmount = evaluationAmountNode.valueOf("@value");
		String totalInvestAmount = totalInvestAmountNode.valueOf("@value");
		String profitRate = profitRateNode.valueOf("@value");
		String forwardExchangeJoinCount = forwardExchangeJoinCountNode.valueOf("@value");
		String forwardExchangeCalculationAmount = forwardExchangeCalculationAmountNode.valueOf("@value");
		String forwardExchangeEvaluationAmount = forwardExchangeEvaluationAmountNode.valueOf("@value");
		String forwardExchangeProfitRate = forwardExchangeProfitRateNode.valueOf("@value");
		
		mUo.setCommonStartDate(commonStartDate);
		mUo.setCommonEndDate(commonEndDate);
		mUo.setBalanceAmount(balanceAmount);
		mUo.setEvaluationAmount(evaluationAmount);
		mUo.setTotalInvestAmount(totalInvestAmount);
		mUo.setProfitRate(profitRate);
		mUo.setForwardExchangeJoinCount(forwardExchangeJoinCount);
		mUo.setForwardExchangeCalculationAmount(forwardExchangeCalculationAmount);
		mUo.setForwardExchangeEvaluationAmount(forwardExchangeEvaluationAmount);
		mUo.setForwardExchangeProfitRate(forwardExchangeProfitRate);
	}

	/**
	 * @name setEa3ListUiValues
	 * @see 
	 * 		선물환 거래내역조회 정보를 가공 및 추출
	 */
	public void setEa3ListUiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mBasicUo = new BasicUo();
		mTradeList = new ArrayList<TradeUo>();
			
		// Unlike the vector element, the date range is optional. A missing date element leaves
		// that BasicUo date null, but a missing vector element throws.
		Node resultCountNode = xmlResponseText.selectSingleNode("//vector");
		Node queryStartDateNode = xmlResponseText.selectSingleNode("//조회시작일");
		Node queryEndDateNode = xmlResponseText.selectSingleNode("//조회종료일");
		
		String resultCount = resultCountNode.valueOf("@result");
		String queryStartDate = null;
		String queryEndDate = null;
		if (queryStartDateNode != null) {
			queryStartDate = queryStartDateNode.valueOf("@value");
		}
		if (queryEndDateNode != null) {
			queryEndDate = queryEndDateNode.valueOf("@value");
		}
				
		// parseInt throws NumberFormatException when result is empty or not an integer. For
		// example, a vector element without a result attribute gives "" and fails here.
		mBasicUo.setTotalCount(Integer.parseInt(resultCount));
		mBasicUo.setQueryStartDate(queryStartDate);
		mBasicUo.setQueryEndDate(queryEndDate);
				
		// Each list holds one entry per record, in document order. Row i is built from entry i of
		// every list, so all eight lists need at least totalCount entries or get(i) throws
		// IndexOutOfBoundsException.
		List<Element> tradeDateNodes = xmlResponseText.selectNodes("//거래일자");
		List<Element> payAmountNodes = xmlResponseText.selectNodes("//지급금액");
		List<Element> depositAmountNodes = xmlResponseText.selectNodes("//입금금액");
		List<Element> tradeTypeNodes = xmlResponseText.selectNodes("//거래종류");
		List<Element> numberNodes = xmlResponseText.selectNodes("//회차");
		List<Element> expirationRateByNumberNodes = xmlResponseText.selectNodes("//회차별만기이율");
		List<Element> modifyCancelGubunNodes = xmlResponseText.selectNodes("//정정취소구분");
		List<Element> tradeWonAmountNodes = xmlResponseText.selectNodes("//거래원화금액");
				
		int loopCount = mBasicUo.getTotalCount();
		
		// A zero count returns with mTradeList empty rather than null. The loop would run zero
		// times anyway, and a negative count also ends with an empty list.
		if (loopCount == 0) 
			return;
		
		// Example: result="2" reads entries 0 and 1 from each list and appends two TradeUo rows in
		// that order. Any entries beyond the count are ignored.
		for (int i = 0; i < loopCount; i++) {

			String tradeDate = tradeDateNodes.get(i).valueOf("@value");
			String payAmount = payAmountNodes.get(i).valueOf("@value");
			String depositAmount = depositAmountNodes.get(i).valueOf("@value");
			String tradeType = tradeTypeNodes.get(i).valueOf("@value");
			String number = numberNodes.get(i).valueOf("@value");
			String expirationRateByNumber = expirationRateByNumberNodes.get(i).valueOf("@value");
			String modifyCancelGubun = modifyCancelGubunNodes.get(i).valueOf("@value");
			String tradeWonAmount = tradeWonAmountNodes.get(i).valueOf("@value");
			
			TradeUo listItem = new TradeUo();
			
			listItem.setTradeDate(tradeDate);
			listItem.setPayAmount(payAmount);
			listItem.setDepositAmount(depositAmount);
			listItem.setTradeType(tradeType);
			listItem.setNumber(number);
			listItem.setExpirationRateByNumber(expirationRateByNumber);
			listItem.setModifyCancelGubun(modifyCancelGubun);
			listItem.setTradeWonAmount(tradeWonAmount);

			mTradeList.add(listItem);
		}
	}

	/**
	 * @name setEa4ListUiValues
	 * @see 
	 * 		선물환 잔고조회 정보를 가공 및 추출
	 */
	public void setEa4ListUiValues(Document xmlResponseText) throws TransactionParsingException {
		
		// This reuses mTradeList, discarding any rows left there by setEa3ListUiValues.
		mBasicUo = new BasicUo();
		mTradeList = new ArrayList<TradeUo>();
			
		Node resultCountNode = xmlResponseText.selectSingleNode("//vector");
		Node queryStartDateNode = xmlResponseText.selectSingleNode("//조회시작일");
		Node queryEndDateNode = xmlResponseText.selectSingleNode("//조회종료일");
		
		String resultCount = resultCountNode.valueOf("@result");
		String queryStartDate = null;
		String queryEndDate = null;
		if (queryStartDateNode != null) {
			queryStartDate = queryStartDateNode.valueOf("@value");
		}
		if (queryEndDateNode != null) {
			queryEndDate = queryEndDateNode.valueOf("@value");
		}
				
		mBasicUo.setTotalCount(Integer.parseInt(resultCount));
		mBasicUo.setQueryStartDate(queryStartDate);
		mBasicUo.setQueryEndDate(queryEndDate);
				
		// This uses the same positional pairing as setEa3ListUiValues with a different set of
		// fields. All seven lists must hold at least totalCount entries, in matching record order.
		List<Element> tradeDateNodes = xmlResponseText.selectNodes("//거래일자");
		List<Element> payAmountNodes = xmlResponseText.selectNodes("//지급금액");
		List<Element> depositAmountNodes = xmlResponseText.selectNodes("//입금금액");
		List<Element> currencyCodeNodes = xmlResponseText.selectNodes("//통화코드");
		List<Element> applyExchangeRateNodes = xmlResponseText.selectNodes("//적용환율");
		List<Element> balanceAmountNodes = xmlResponseText.selectNodes("//잔고량");
		List<Element> tradeWonAmountNodes = xmlResponseText.selectNodes("//거래원화금액");
				
		int loopCount = mBasicUo.getTotalCount();
		
		if (loopCount == 0) 
			return;
		
		for (int i = 0; i < loopCount; i++) {

			String tradeDate = tradeDateNodes.get(i).valueOf("@value");
			String payAmount = payAmountNodes.get(i).valueOf("@value");
			String depositAmount = depositAmountNodes.get(i).valueOf("@value");
			String currencyCode = currencyCodeNodes.get(i).valueOf("@value");
			String applyExchangeRate = applyExchangeRateNodes.get(i).valueOf("@value");
			String balanceAmount = balanceAmountNodes.get(i).valueOf("@value");
			String tradeWonAmount = tradeWonAmountNodes.get(i).valueOf("@value");
			
			TradeUo listItem = new TradeUo();
			
			listItem.setTradeDate(tradeDate);
			listItem.setPayAmount(payAmount);
			listItem.setDepositAmount(depositAmount);
			listItem.setCurrencyCode(currencyCode);
			listItem.setApplyExchangeRate(applyExchangeRate);
			listItem.setBalanceAmount(balanceAmount);
			listItem.setTradeWonAmount(tradeWonAmount);

			mTradeList.add(listItem);
		}
	}
}
