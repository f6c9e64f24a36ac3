/*
 * Turns dom4j XML responses from foreign-exchange transactions into UI objects kept in fields,
 * which the getters then return. Each set method reads a row count from the result attribute of
 * the first vector node, or reads single named nodes, and rebuilds only the fields it fills.
 * Fields it does not touch keep what an earlier call left there. A getter therefore returns data
 * only after its matching set method has run, and until then it returns null. Two set methods also
 * flatten rows into pipe-joined strings.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.ForeignExchangeUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Holds the parsed results between a set call and the getter calls that follow it, so one instance
 * carries state from one response to the next.
 */
public class IdEdTo extends SBankBaseTo  {
	/**
	 * Tag passed to every Log.d call in this class.
	 */
	private static String TAG = "IdEaTo";

	private Context mContext = null;
	private BasicUo mBasicUo = null;
	/**
	 * Rebuilt by both setEd1UiValues and setEd3UiF0010Values, so it holds the rows of whichever of
	 * the two ran last.
	 */
	private ArrayList<ForeignExchangeUo> mLoanList = null;
	private ArrayList<TradeUo> mTradeList = null;
	/**
	 * Replaced by a new object in setEd3UiF3770Values, setEd4UiValues and setEd05UiValues, so
	 * fields set by one of them are lost when another runs.
	 */
	private ForeignExchangeUo mUo = null;
	private String mCommand = null; 

	/**
	 * Each entry reads bankGubun|accountNo|subjectName|balance|currencyCode, in the order of the
	 * filtered mLoanList.
	 */
	private String[] mExchangeAcountArr = null;
	/**
	 * Each entry reads currencyCode|currencyName, one for each row of the rate response.
	 */
	private String[] mCurrencyCodeArr = null;

		
	public IdEdTo(Context context) {
		mContext = context;
	}
	
	public IdEdTo(Context context, String command) {
		mContext = context;
		mCommand = command;		
	}
	
	public String[] getCurrencyCodeArr() {
		return mCurrencyCodeArr;
	}
	
	public String[] getExchangeAccountArr() {
		return mExchangeAcountArr;
	}
	
	public BasicUo getBasicUo() {
		return mBasicUo;
	}	
	
	public ForeignExchangeUo getUo() {
		return mUo;
	}
	
	/**
	 * Returns the field itself, so a caller holds the same list instance that the next set call
	 * replaces with a new one.
	 */
	public ArrayList<ForeignExchangeUo> getUiListValues() {
		return mLoanList;
	}

	public ArrayList<TradeUo> getEa3UiListValues() {
		return mTradeList;
	}
	
	//외환계좌조회
	public void setEd1UiValues(Document xmlResponseText) throws TransactionParsingException {
		// The count is stored in mBasicUo and read back at the loop. A result attribute that is
		// missing or not numeric makes Integer.parseInt throw NumberFormatException, and a
		// document without a vector node makes valueOf throw NullPointerException.
		mBasicUo = new BasicUo();
		mLoanList = new ArrayList<ForeignExchangeUo>();

		Node node = xmlResponseText.selectSingleNode("//vector");
		String resultCount = node.valueOf("@result");
		Log.d(TAG, "외환계좌..resultCount: " + resultCount);
		mBasicUo.setTotalCount(Integer.parseInt(resultCount));

		ForeignExchangeUo tmpListItem = null;
		// Each selectNodes call returns every matching element in document order. The loop reads
		// these lists in parallel by index, so row i takes the i-th element of each tag, and every
		// list needs at least resultCount elements or get(i) throws IndexOutOfBoundsException.
		List<Element> mCurrencyCode = xmlResponseText.selectNodes("//통화CODE");    
		List<Element> mReceiptor = xmlResponseText.selectNodes("//수취인정보내용1");    
		List<Element> mReceiptBankName = xmlResponseText.selectNodes("//수취인은행정보1");    
		List<Element> mReceiptAccountNo = xmlResponseText.selectNodes("//수취인계좌번호");    
		List<Element> mPastSendAccountNo = xmlResponseText.selectNodes("//원화연동계좌번호");    
		List<Element> mSendDate = xmlResponseText.selectNodes("//VALE일자");    
		List<Element> mSendAmount = xmlResponseText.selectNodes("//송금금액");    
		List<Element> mClient = xmlResponseText.selectNodes("//의뢰인정보내용1");    
		List<Element> mClientAddress1 = xmlResponseText.selectNodes("//의뢰인정보내용2");    
		List<Element> mClientAddress2 = xmlResponseText.selectNodes("//의뢰인정보내용3");    
		List<Element> mClientEmail = xmlResponseText.selectNodes("//의뢰인이메일주소");    
		List<Element> mSendReceiptPhoneNumber = xmlResponseText.selectNodes("//송금수취인전화번호");    
		List<Element> mSendClientPhoneNumber = xmlResponseText.selectNodes("//송금의뢰인전화번호");    
		List<Element> mReceiptAddress = xmlResponseText.selectNodes("//수취인정보내용2");    
		List<Element> mReceiptAddress2 = xmlResponseText.selectNodes("//수취인정보내용3");    
		List<Element> mReceiptBranchName = xmlResponseText.selectNodes("//수취인은행정보2");    
		List<Element> mReceiptBankAddress = xmlResponseText.selectNodes("//수취인은행정보3"); 
		List<Element> mReceiptEmail = xmlResponseText.selectNodes("//수취인이메일주소");    
		List<Element> mForeignBankType = xmlResponseText.selectNodes("//해외결제전산망_CODE");    
		List<Element> mForeignBankCode = xmlResponseText.selectNodes("//은행CODE");    
		
		int loopCount = mBasicUo.getTotalCount();
		String currencyCode = null;
		String receiptor = null;
		String receiptBankName = null;
		String receiptAccountNo = null;
		String pastSendAccountNo = null;
		String sendDate = null;
		String sendAmount = null;
		String client = null;
		String sendReceiptPhoneNumber = null;
		String sendClientPhoneNumber = null;
		String receiptAddress = null;
		String receiptAddress2 = null;
		String receiptBranchName = null;
		String receiptBankAddress = null;
		String clientAddress1 = null;
		String clientAddress2 = null;
		String clientEmail = null;
		String receiptEmail = null;
		String mforeignBankType = null;
		String mforeignBankCode = null;

		// A count of 0 skips the loop and leaves mLoanList empty rather than null.
		if(loopCount!=0) {
			for (int i = 0; i < loopCount; i++) {
				// Values come from each element's value attribute, which dom4j returns as an empty
				// string when the attribute is absent.
				currencyCode = mCurrencyCode.get(i).valueOf("@value");
				receiptor = mReceiptor.get(i).valueOf("@value");
				receiptBankName = mReceiptBankName.get(i).valueOf("@value");
				receiptAccountNo = mReceiptAccountNo.get(i).valueOf("@value");
				pastSendAccountNo = mPastSendAccountNo.get(i).valueOf("@value");
				sendDate = mSendDate.get(i).valueOf("@value");
				sendAmount = mSendAmount.get(i).valueOf("@value");
				client = mClient.get(i).valueOf("@value");
				sendReceiptPhoneNumber = mSendReceiptPhoneNumber.get(i).valueOf("@value");
				sendClientPhoneNumber = mSendClientPhoneNumber.get(i).valueOf("@value");
				receiptAddress = mReceiptAddress.get(i).valueOf("@value");
				receiptAddress2 = mReceiptAddress2.get(i).valueOf("@value");
				receiptBranchName = mReceiptBranchName.get(i).valueOf("@value");
				receiptBankAddress = mReceiptBankAddress.get(i).valueOf("@value");
				clientAddress1 = mClientAddress1.get(i).valueOf("@value");
				clientAddress2 = mClientAddress2.get(i).valueOf("@value");
				clientEmail = mClientEmail.get(i).valueOf("@value");
				receiptEmail = mReceiptEmail.get(i).valueOf("@value");
				mforeignBankType = mForeignBankType.get(i).valueOf("@value");
				mforeignBankCode = mForeignBankCode.get(i).valueOf("@value");
					
				tmpListItem = new ForeignExchangeUo();
				tmpListItem.setCurrencyCode(currencyCode);
				tmpListItem.setReceiptor(receiptor);
				tmpListItem.setReceiptBankName(receiptBankName);
				tmpListItem.setReceiptAccountNo(receiptAccountNo);
				tmpListItem.setPastSendAccountNo(pastSendAccountNo);
				tmpListItem.setSendDate(sendDate);
				tmpListItem.setSendAmount(sendAmount);
				tmpListItem.setClient(client);
				tmpListItem.setClientAddress1(clientAddress1);
				tmpListItem.setClientAddress2(clientAddress2);
				tmpListItem.setClientEmail(clientEmail);
				// Setters with no prefix take the recipient's data: setEmail, setPhoneNumber,
				// setAddress and setBranchName. The sender's phone goes to setSendPhoneNumber.
				tmpListItem.setEmail(receiptEmail);
				tmpListItem.setPhoneNumber(sendReceiptPhoneNumber);
				tmpListItem.setSendPhoneNumber(sendClientPhoneNumber);
				tmpListItem.setAddress(receiptAddress);
				tmpListItem.setAddress2(receiptAddress2);
				tmpListItem.setBranchName(receiptBranchName);
				tmpListItem.setBankAddress(receiptBankAddress);
				tmpListItem.setForeignBankType(mforeignBankType);
				tmpListItem.setForeignBankCode(mforeignBankCode);
				
				mLoanList.add(tmpListItem);
				tmpListItem = null;				
			}			
		}
	}
	
    //외환계좌 조회
	public void setEd3UiF0010Values(Document xmlResponseText) throws TransactionParsingException {
		// Unlike setEd1UiValues, this method leaves mBasicUo unchanged, so getBasicUo still
		// returns the count from an earlier response.
		mLoanList = new ArrayList<ForeignExchangeUo>();
		
		Node node = xmlResponseText.selectSingleNode("//vector");
		String resultCount = node.valueOf("@result");
		Log.d(TAG, "외환계좌..resultCount: " + resultCount);
		
		ForeignExchangeUo tmpListItem = null;
		List<Element> mAccountNo = xmlResponseText.selectNodes("//계좌번호");    
		List<Element> moldAccountNo = xmlResponseText.selectNodes("//구계좌번호");    
		List<Element> mSubjectName = xmlResponseText.selectNodes("//과목명");    
		List<Element> mProductBoogeeName = xmlResponseText.selectNodes("//상품부기명");    
		List<Element> mNewAccountYn = xmlResponseText.selectNodes("//신계좌변환여부");    
		List<Element> mWithdrawInternetBankingYn = xmlResponseText.selectNodes("//인터넷뱅킹출금계좌여부");    
		List<Element> mCurrencyCode = xmlResponseText.selectNodes("//통화코드");    
		List<Element> mBalance = xmlResponseText.selectNodes("//외화잔액");    
		List<Element> mBankGubun = xmlResponseText.selectNodes("//은행구분");    
		
		// Rows are counted before filtering, so the list can end up shorter than this count.
		int loopCount = Integer.parseInt(resultCount);
		String accountNo = null;
		String oldAccountNo = null;
		String subjectName = null;
		String productBoogeeName = null;
		String newAccountYn = null;
		String withdrawInternetBankingYn = null;
		String balance = null;
		String bankGubun = null;
		String currencyCode = null;
		if(loopCount!=0){
			for (int i = 0; i < loopCount; i++) {
				accountNo = mAccountNo.get(i).valueOf("@value");
				oldAccountNo = moldAccountNo.get(i).valueOf("@value");
				subjectName = mSubjectName.get(i).valueOf("@value");
				productBoogeeName = mProductBoogeeName.get(i).valueOf("@value");
				newAccountYn = mNewAccountYn.get(i).valueOf("@value");
				withdrawInternetBankingYn = mWithdrawInternetBankingYn.get(i).valueOf("@value");
				balance = mBalance.get(i).valueOf("@value");
				bankGubun = mBankGubun.get(i).valueOf("@value");
				currencyCode = mCurrencyCode.get(i).valueOf("@value");

				// only accounts that allow internet banking withdrawals
				if(!"1".equals(withdrawInternetBankingYn)) continue;
					
				tmpListItem = new ForeignExchangeUo();
				// An empty product name falls back to the subject name. For example,
				// productBoogeeName "" and subjectName "S" store "S", while a non-empty product
				// name is stored in its place.
				if("".equals(productBoogeeName)){
					tmpListItem.setSubjectName(subjectName);
				}else{
					tmpListItem.setSubjectName(productBoogeeName);
				}
				// With newAccountYn "1", the new account number is used and bankGubun is forced to
				// "1". Any other value uses the old account number together with the bankGubun the
				// server reported.
				if("1".equals(newAccountYn)){
					tmpListItem.setAccountNo(accountNo);
					tmpListItem.setBankGubun("1");
				}else{
					tmpListItem.setAccountNo(oldAccountNo);
					tmpListItem.setBankGubun(bankGubun);
				}
				
				tmpListItem.setBalance(balance);
				tmpListItem.setCurrencyCode(currencyCode);
				
				mLoanList.add(tmpListItem);
				tmpListItem = null;				
			}			
		}

		// Counts only rows that passed the withdrawal filter. When none pass, mExchangeAcountArr
		// is not reassigned and keeps the array from an earlier call, or null.
		int listNum = mLoanList.size();
		String tmp = null;
		
		if(listNum>0)
		{
			mExchangeAcountArr = new String[listNum];

			for (int i = 0; i < listNum; i++) {
				ForeignExchangeUo tempIm = null;
				tempIm = mLoanList.get(i);
				// Fields are joined in a fixed order. With bankGubun "1" and currency "USD", the
				// entry reads "1|<account>|<subject>|<balance>|USD", and a null getter value
				// appears as the text "null".
				tmp = tempIm.getBankGubun()+"|"+tempIm.getAccountNo()+"|"+tempIm.getSubjectName()+"|"+tempIm.getBalance()+"|"+tempIm.getCurrencyCode();
				mExchangeAcountArr[i] = tmp; 
			}
		}
	}

	//환율정보조회
	public void setEd3UiF3770Values(Document xmlResponseText) throws TransactionParsingException {
		// Rate data goes into a new mUo; the rows of this response are not kept as a list.
		mUo = new ForeignExchangeUo();
		
		// Maps a currency code to its display name. A code not in the table gives a null name,
		// which string concatenation writes as "null", so "XYZ" yields "XYZ|null".
		Hashtable currencyCodeAndName = ServerSideInfo.getCurrencyCodeAndNameList();
		
		Node node = xmlResponseText.selectSingleNode("//vector");
		String resultCount = node.valueOf("@result");
		Log.d(TAG, "..resultCount: " + resultCount);
		
		List<Element> mCurrencyCode = xmlResponseText.selectNodes("//통화코드");    
		List<Element> mRateOnAmerica = xmlResponseText.selectNodes("//대미환산율");    
		
		// The count is parsed directly, with the same NumberFormatException on a missing or
		// non-numeric attribute as the other list parsers.
		int loopCount = Integer.parseInt(resultCount);
        String currencyCode = null;
        String currencyName = null;
		String rateOnAmerica = null;
		
		if(loopCount!=0){
			// Sized to the full count, so every returned code gets an entry, unlike the filtered
			// account array.
			mCurrencyCodeArr = new String[loopCount];
			
			for (int i = 0; i < loopCount; i++){
				currencyCode = mCurrencyCode.get(i).valueOf("@value");
				currencyName = (String)currencyCodeAndName.get(currencyCode);
				
				mCurrencyCodeArr[i] = currencyCode+"|"+currencyName; 
				
				// Only THB, KWD and SAR rates are read, each into its own setter, and the rates of
				// all other codes are skipped. If a code appears twice, the later row's rate
				// overwrites the earlier one.
				if("THB".equals(currencyCode)){
					rateOnAmerica = mRateOnAmerica.get(i).valueOf("@value");
					mUo.setRateOnAmerica(rateOnAmerica);
				}else if("KWD".equals(currencyCode)){
					rateOnAmerica = mRateOnAmerica.get(i).valueOf("@value");
					mUo.setRateOnAmericaKWD(rateOnAmerica);
				}else if("SAR".equals(currencyCode)){
					rateOnAmerica = mRateOnAmerica.get(i).valueOf("@value");
					mUo.setRateOnAmericaSAR(rateOnAmerica);
				}
			}			
		}
	}
	
    //이체수수료 조회후 셋팅
	public void setEd4UiValues(Document xmlResponseText) throws TransactionParsingException {
		// Each selectSingleNode returns the first matching node in document order. A missing tag
		// gives null, and the valueOf call on it then throws NullPointerException.
		mUo = new ForeignExchangeUo();
		Node node1  = xmlResponseText.selectSingleNode("//수수료금액");
		Node node2 = xmlResponseText.selectSingleNode("//전신료금액");
		Node node3 = xmlResponseText.selectSingleNode("//고객환율");
		Node node4 = xmlResponseText.selectSingleNode("//원화환산합계");
		Node node5 = xmlResponseText.selectSingleNode("//외화대체금액");
		
		// Amounts and rates are kept as strings exactly as the server sent them; nothing here
		// parses or checks them as numbers.
		String sendCommission = node1.valueOf("@value");
		String teleGramCharges = node2.valueOf("@value");
		String customerExchangeRate = node3.valueOf("@value");
		String wonExchangeAmount = node4.valueOf("@value");
		String exchangeReplaceAmount = node5.valueOf("@value");

		mUo.setSendCommission(sendCommission);
		mUo.setTeleGramCharges(teleGramCharges);
		mUo.setCustomerExchangeRate(customerExchangeRate);
		mUo.setWonExchangeAmount(wonExchangeAmount);
		mUo.setExchangeReplaceAmount(exchangeReplaceAmount);
	}

	public void setEd05UiValues(Document xmlResponseText) throws TransactionParsingException {
		// A new mUo is created, so the commission and telegram charges from setEd4UiValues are
		// discarded; only the rate and the won total are set.
		mUo = new ForeignExchangeUo();
		Node node  = xmlResponseText.selectSingleNode("//고객환율");
		Node node2  = xmlResponseText.selectSingleNode("//원화환산합계");
		
		// Both values come from the first node of their tag in document order, and a missing tag
		// ends in NullPointerException, as in setEd4UiValues.
		String customerExchangeRate = node.valueOf("@value");
		String wonExchangeAmount = node2.valueOf("@value");

		mUo.setCustomerExchangeRate(customerExchangeRate);
		mUo.setWonExchangeAmount(wonExchangeAmount);
	}


}
