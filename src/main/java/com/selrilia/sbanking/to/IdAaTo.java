/*
 * Parses dom4j XML responses from account inquiries into UI objects. Account lists become
 * CreditAccountUo rows, and transaction histories become TradeUo rows plus a BasicUo of header
 * values. Each parse method reads single header nodes through XPath strings taken from Android
 * string resources, or through literal Korean element names. It then walks parallel node lists by
 * index, so the i-th node of every list together forms row i. Every setAa3 variant replaces
 * mAa3List and mBasicUo before filling them and then passes its row count to
 * setUpListItems50Config, which the 50-row paging and limit check later depend on.
 * getAa3UiValues_D1121 returns its rows directly and touches no fields.
 */
package com.selrilia.sbanking.to;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditAccountUo;
import com.selrilia.sbanking.uo.CreditTransferUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Extends SBankBaseTo, which holds the paging state read here (mAllItemsTotalCount,
 * mListItems50NowIndex, mListItems50MaxIndex) together with setUpListItems50Config and
 * getListItems50NowIndex; none of these are declared in this class.
 */
public class IdAaTo extends SBankBaseTo {

	/**
	 * Tag for every Log.d call in this class; it is static and not final, so all instances share
	 * one value.
	 */
	private static String TAG = "IdAaTo";
	
	/**
	 * Every XPath string and the won suffix are looked up through this context, and it also owns
	 * the limit dialog, so it must stay usable for as long as this object parses or calls
	 * checkLimitCount.
	 */
	private Context mContext = null;
	/**
	 * Header values of the last parse. setAa1UiValues writes into whatever object is held here,
	 * while each setAa3 variant first swaps in a new one.
	 */
	private BasicUo mBasicUo = null;	
	
	/**
	 * Rows built by setAa1UiValues, one per account, in document order; null until that method
	 * runs.
	 */
	private ArrayList<CreditAccountUo> mAa1List = null;
	private ArrayList<CreditAccountUo> mAa1ListItems50 = null;	
	
	/**
	 * Rows built by the most recent setAa3 variant; null until one runs, and replaced rather than
	 * appended to on every parse.
	 */
	private ArrayList<TradeUo> mAa3List = null;
	private CreditTransferUo mAa3CreditTransferUo = null;
	
	private String mCommand = null;	
	
	/**
	 * Creates the BasicUo that setAa1UiValues fills, because that method writes totals into
	 * mBasicUo without creating one itself.
	 */
	public IdAaTo(Context context) {
		mContext = context;
		mBasicUo = new BasicUo();		
	}
	
	/**
	 * Stores the command and leaves mBasicUo null, so getBasicUo returns an object only after a
	 * setAa3 variant has created one.
	 */
	public IdAaTo(Context context, String command) {
		mContext = context;
		mCommand = command;		
	}	
	
	/**
	 * Returns the list object held in the field, as built by the last setAa1UiValues call, or null
	 * before any call.
	 */
	public ArrayList<CreditAccountUo> getAa1UiListValues() {
		return mAa1List;
	}
	
	/**
	 * Builds the account list. It reads the item count and the total amount into mBasicUo,
	 * collects one node list per column, and then, if the guard passes, makes one CreditAccountUo
	 * per index. The product name falls back to a second list when empty, and the shown account
	 * number and bank code depend on a per-row classifier.
	 */
	public void setAa1UiValues(Document resonseXmlDocument) throws TransactionParsingException {

		// A fresh list on each call, so rows from an earlier response never remain, even when the
		// guard below lets no row through.
		mAa1List = new ArrayList<CreditAccountUo>();
		
		Node node_1 = null;
		Node node_2 = null;
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa1_list_items_count));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_all_total_amount));			
		//결과값 
		String count = node_1.valueOf("@result");
		String totalAmount = node_2.valueOf("@value");
		//공통
		String productName = null;
		String accountNo = null;
		String accountNoOrgin = null;
		String accountAmount = null;		
		//고유값
		String accountType = null;
		String depositPossible = null;
		String withdrawInternetAccount = null;
		
		String bankCode = null;
		String newAccountNoOrgin = null;
		
		Log.d(TAG, "예금계좌.." + "resultCount: " + count + ", " + "totalAmount: " + totalAmount);		

		// parseInt throws NumberFormatException on an empty or non-numeric count. The totals are
		// written before the rows are built, so they are stored even when the guard below builds
		// nothing.
		mBasicUo.setTotalCount(Integer.parseInt(count));
		mBasicUo.setTotalAmount(totalAmount);		

		Node childNode_1 = null;
		Node childNode_2 = null;
		Node childNode_2_a = null;
		Node childNode_2_b = null;
		Node childNode_3 = null;
		Node childNode_4 = null;		
		Node childNode_5 = null;
		Node childNode_6 = null;	
		
		Node childNode_7 = null;
		
		
		// Each list holds one node per account in document order. Row i takes the i-th node of
		// every list, so the lists must line up one to one.
		List<Element> unit1refnodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
		List<Element> unit1refnodeList2 = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		List<Element> unit2refnodeList1 = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		List<Element> unit2refnodeList2 = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		List<Element> unit2refnodeList3 = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));		
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
		List<Element> unit4nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit04));
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit05));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit06));		
		
		List<Element> unit7nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit07));			

		// Only three list sizes are compared here. The ref02 name list, the ref02 and ref03
		// account lists and units 04 to 07 are indexed with the same i without a check, so each
		// must be at least as long as unit1refnodeList, or get throws IndexOutOfBoundsException.
		// Example: with 3 names, 3 classifiers and only 2 amounts, no row is built and mAa1List
		// stays empty.
		if(unit1refnodeList.size() != 0 && 
			unit1refnodeList.size() == unit2refnodeList1.size() &&
			unit1refnodeList.size() == unit3nodeList.size()) {
			
			for(int i = 0; i < unit1refnodeList.size(); i++) {
				
				childNode_1 = unit1refnodeList.get(i);
				productName = childNode_1.valueOf("@value");
				// valueOf gives an empty string for a missing attribute, so an empty ref01 name
				// falls back to the ref02 name at the same index, and that name is used even if it
				// is empty too.
				if(productName == null || productName.length() <= 0) {
					childNode_1 = unit1refnodeList2.get(i);	
					productName = childNode_1.valueOf("@value");				
				}
				childNode_2 = unit2refnodeList1.get(i);
				childNode_2_a = unit2refnodeList2.get(i);	
				// The ref02 original number is stored as newAccountNoOrgin on every row, whichever
				// account number the branch below chooses to show.
				newAccountNoOrgin = childNode_2_a.valueOf("@originalValue");
				
				childNode_7 = unit7nodeList.get(i);				
				// Default bank code taken from unit07; only the classifier "1" branch overwrites
				// it.
				bankCode = childNode_7.valueOf("@value");				
				
				//구분값이 "1"이면 ref02 계좌번호, 아니면 ref03 계좌번호 사용
				if(childNode_2.valueOf("@value") != null && 
						childNode_2.valueOf("@value").equals("1")) {
					childNode_2_a = unit2refnodeList2.get(i);
					accountNo = childNode_2_a.valueOf("@value");
					accountNoOrgin = childNode_2_a.valueOf("@originalValue");	
					bankCode = "1";
				} else {
					childNode_2_b = unit2refnodeList3.get(i);	
					accountNo = childNode_2_b.valueOf("@value");		
					accountNoOrgin = childNode_2_b.valueOf("@originalValue");							
				}
				childNode_3 = unit3nodeList.get(i);
				accountAmount = childNode_3.valueOf("@value");	
				// The won suffix from resources is appended to the raw amount text, so the stored
				// amount is display text and cannot be parsed back as a number without removing
				// the suffix.
				accountAmount += mContext.getString(R.string.won);
				childNode_4 = unit4nodeList.get(i);
				accountType = childNode_4.valueOf("@value");
				childNode_5 = unit5nodeList.get(i);
				depositPossible = childNode_5.valueOf("@value");
				childNode_6 = unit6nodeList.get(i);
				withdrawInternetAccount = childNode_6.valueOf("@value");	

				CreditAccountUo uo = new CreditAccountUo();
				uo.setProductName(productName);
				uo.setAccountNo(accountNo);	
				uo.setAccountNoOrgin(accountNoOrgin);					
				uo.setAccountAmount(accountAmount);		
				uo.setAccountType(accountType);			
				uo.setDepositPossible(depositPossible);		
				uo.setWithdrawInternetAccount(withdrawInternetAccount);					

				uo.setBankCode(bankCode);
				uo.setNewAccountNoOrgin(newAccountNoOrgin);	
				
				
				// Rows are appended in node order, so list position matches document position.
				mAa1List.add(uo);
				
				
				Log.d(TAG, "LIST ITEM: " + productName + ", " + accountNo + ", " + accountAmount + ", " + accountType);
			}
		}		
	}
	
	/**
	 * Returns the list held by the field; the next parse assigns a new list, so a caller holding
	 * an older reference keeps the older rows.
	 */
	public ArrayList<TradeUo> getAa3UiListValues() {
		return mAa3List;
	}
	
	/**
	 * Parses the general history response. Header fields go into a new BasicUo, including the
	 * withdrawable amount, the linked securities company and account, and the loan values. Then
	 * one TradeUo is built per row. Unlike the other setAa3 variants, the loop bound comes from
	 * the header total, not from the size of a node list.
	 */
	public void setAa3UiValues(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo();
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_5 = null;
		Node node_6 = null;
		Node node_7 = null;
		Node node_28 = null;
		Node node_29 = null;
		Node node_loanA = null;
		Node node_loanR = null;
		Node node_gubun = null;
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));	
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));	
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04));	
		node_5 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_05));	
		node_6 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_06));	
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07));
		node_28 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_28));	
		node_29 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_29));		
		// Literal element names for the loan approval amount, the loan rate and the trade-history
		// flag, read without any resource lookup.
		node_loanA = resonseXmlDocument.selectSingleNode("//대출승인액");
		node_loanR = resonseXmlDocument.selectSingleNode("//대출이율");	
		node_gubun = resonseXmlDocument.selectSingleNode("//거래내역여부");			
		
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountBalance = null;
		String withdrawPossibleAmount = null;
		String accountName = null;
		String fnaStockCompany = null;
		String fnaStockAccountNo = null;		
		//대출
		String loanApprovalAmount = null;
		String loanApprovalRate = null;

		String tradeBreakdownYn = null;
		
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}		
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountBalance = node_5.valueOf("@value");
		withdrawPossibleAmount = node_6.valueOf("@value");
		accountName = node_7.valueOf("@value");
		fnaStockCompany = node_28.valueOf("@value");
		fnaStockAccountNo = node_29.valueOf("@value");
		tradeBreakdownYn = node_gubun.valueOf("@value");	
		loanApprovalAmount = node_loanA.valueOf("@value");
		loanApprovalRate = node_loanR.valueOf("@value");
		
		
		// When the flag is "1", the header total is overridden to "0", so BasicUo reports zero and
		// the loop builds no rows, whatever count the server sent. Any other value, including an
		// empty one, keeps the server total.
		if(tradeBreakdownYn != null) {

			if("1".equals(tradeBreakdownYn)) {	
				resultTotalNumber = "0";
			}
		}		
		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);		
		mBasicUo.setAccountBalance(accountBalance);	
		mBasicUo.setWithdrawPossibleAmount(withdrawPossibleAmount);	
		mBasicUo.setAccountName(accountName);		
		mBasicUo.setFnaStockCompany(fnaStockCompany);
		mBasicUo.setFnaStockAccountNo(fnaStockAccountNo);
		
		mBasicUo.setLoanApprovalAmount(loanApprovalAmount);	
		mBasicUo.setLoanApprovalRate(loanApprovalRate);
		
		mBasicUo.setTradeBreakdownYn(tradeBreakdownYn);
	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_4 = null;
		Node childNode_5 = null;	
		Node childNode_6 = null;		
		
		Node childNode_abstract = null;
		
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02));
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_03));		
		List<Element> unit4nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_04));
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_05));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));
		List<Element> abstractnodeList = resonseXmlDocument.selectNodes("//적요");		
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		String bptt = null;		
		
		// The loop bound is the header total, possibly overridden above. parseInt throws on an
		// empty or non-numeric value, and every row list, 적요 included, must hold at least this
		// many nodes.
		iListCount = Integer.parseInt(resultTotalNumber);	
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				// The date and time nodes are joined with a single space; for example, "A" and "B"
				// give "A B".
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				childNode_4 = unit4nodeList.get(i);	
				childNode_5 = unit5nodeList.get(i);			
				
				content = childNode_3.valueOf("@value");
				// The unit04 value decides the direction. Exactly "0" means a deposit (입금) whose
				// amount is unit05. Anything else means a withdrawal (출금) whose amount is unit04
				// itself. Example: unit04 "15000" and unit05 "0" give 출금 15000; unit04 "0" and
				// unit05 "20000" give 입금 20000. The test is a string compare, so "00" counts as a
				// withdrawal.
				bptt = childNode_4.valueOf("@value");
				if(bptt.equals("0")) {
					tradeType = "입금";
					amount = childNode_5.valueOf("@value");
				} else {
					tradeType = "출금";
					amount = childNode_4.valueOf("@value");
				}				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");			
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				uo.setBalance(balance);

				// The summary (적요) at the same index becomes the row's abstract value, separate
				// from content, so that list must also cover every row.
				if(abstractnodeList != null) {					

					childNode_abstract = abstractnodeList.get(i);
					String attr_abstract = childNode_abstract.valueOf("@value");			 
					uo.setAbstract_value(attr_abstract);	
					
				}				
				
				mAa3List.add(uo);
			}
		}
		
		// Hands the row count to the inherited setup that getListItems50Values and checkLimitCount
		// depend on. A count of zero is passed as well when the flag or an empty response builds
		// no rows.
		setUpListItems50Config(iListCount);
			
	}

	/**
	 * Returns the BasicUo of the last parse; null if the two-argument constructor was used and no
	 * setAa3 variant has run yet.
	 */
	public BasicUo getBasicUo() {
		return mBasicUo;
	}	

	/**
	 * Variant for a deposit history whose header carries the rate, the interest rate type, the end
	 * date, the optional tax content and the interest pay type. The loop bound is the number of
	 * date nodes, and each row's summary is stored both as content and as abstract value.
	 */
	public void setAa3UiValues_D1120(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo();
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_5 = null;
		Node node_7 = null;
		Node node_8 = null;
		Node node_9 = null;
		Node node_10 = null;
		Node node_11 = null;
		Node node_12 = null;	
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));	
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));	
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04));	
		// Uses the _05_1 path for the balance, not the _05 path of the general parse, and reads no
		// withdrawable amount.
		node_5 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_05_1));	
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07));
		node_8 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_08));
		node_9 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_09));
		node_10 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_10));
		node_11 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_11));
		// The unit01_23 node is stored below as the interest pay type and must be present.
		node_12 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_23));	
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountBalance = null;
		String accountName = null;
		String rate = null;
		String interestRateType = null;
		String endDate = null;
		String taxApplyContent = null;
		String inputType = null;
		
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}		
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountBalance = node_5.valueOf("@value");
		accountName = node_7.valueOf("@value");
		rate = node_8.valueOf("@value");
		interestRateType = node_9.valueOf("@value");
		endDate = node_10.valueOf("@value");
		// Tax content is optional; BasicUo gets null when the node is absent.
		if(node_11 != null) {
			taxApplyContent = node_11.valueOf("@value");
		}	
		inputType = node_12.valueOf("@value");
		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);		
		mBasicUo.setAccountBalance(accountBalance);	
		mBasicUo.setAccountName(accountName);		
		mBasicUo.setRate(rate);
		mBasicUo.setInterestRateType(interestRateType);
		mBasicUo.setEndDate(endDate);
		mBasicUo.setTaxApplyContent(taxApplyContent);
		
		mBasicUo.setInterestPayType(inputType);
	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_4 = null;
		Node childNode_5 = null;	
		Node childNode_6 = null;			
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02_1));
		// The row summary comes from the literal 적요 element, not from the unit02_03 resource the
		// general parse uses for content.
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes("//적요");		
		List<Element> unit4nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_04));
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_05));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		String bptt = null;		
		
		// The loop bound is the count of date nodes. The header total is only stored in BasicUo
		// and does not limit the loop, so the two may differ.
		iListCount = unit1nodeList.size();
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				// Same single-space join of date and time as the other variants.
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				childNode_4 = unit4nodeList.get(i);	
				childNode_5 = unit5nodeList.get(i);			
				
				content = childNode_3.valueOf("@value");
				bptt = childNode_4.valueOf("@value");
				// Same direction rule as the general parse: unit04 exactly "0" means a deposit
				// with the unit05 amount, and anything else means a withdrawal with the unit04
				// amount.
				if(bptt.equals("0")) {
					tradeType = "입금";
					amount = childNode_5.valueOf("@value");
				} else {
					tradeType = "출금";
					amount = childNode_4.valueOf("@value");
				}				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");			
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				
				// The fallback to "0" applies only to a null amount; an empty string passes
				// through unchanged.
				if(amount == null) {
					amount = "0";	
				}
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				uo.setAbstract_value(content);
				uo.setBalance(balance);					
				
				mAa3List.add(uo);
			}
		}
		
		// Passes the row count, which here is the date node count, to the inherited paging setup.
		setUpListItems50Config(iListCount);
			
	}	
	
	/**
	 * Returns rows as Hashtables keyed by the response's own element names instead of TradeUo. It
	 * leaves mAa3List, mBasicUo and the paging state untouched, so callers must keep and page this
	 * result themselves.
	 */
	public ArrayList<Hashtable<String, String>> getAa3UiValues_D1121(Document responseXmlDocument) throws TransactionParsingException {

		ArrayList<Hashtable<String, String>> returnList = new ArrayList<Hashtable<String, String>>();
		Hashtable<String, String> tempTable;
	
		// The loop count comes from the 반복횟수 node. A missing node throws NullPointerException and
		// a non-numeric value throws NumberFormatException. Each of the eight lists below must
		// hold at least count nodes.
		String countStr          = responseXmlDocument.selectSingleNode("//반복횟수").valueOf("@value");
		int count                = Integer.parseInt(countStr);
		List<Element> node01List = responseXmlDocument.selectNodes("//거래일자"); // Unit01
		List<Element> node02List = responseXmlDocument.selectNodes("//수신거래구분"); // Unit02
		List<Element> node03List = responseXmlDocument.selectNodes("//정정취소구분"); // Unit03
		List<Element> node04List = responseXmlDocument.selectNodes("//거래금액"); // Unit04
		List<Element> node05List = responseXmlDocument.selectNodes("//거래후잔액"); // Unit05
		List<Element> node06List = responseXmlDocument.selectNodes("//세전지급이자"); // Unit06
		List<Element> node07List = responseXmlDocument.selectNodes("//입금회차"); // Unit07
		List<Element> node08List = responseXmlDocument.selectNodes("//회차적용이율"); // Unit08
		
		for(int i = 0; i < count; i++) {
			
			// A new table for each row. The keys repeat the element names used in the XPaths, for
			// example 거래일자 for the trade date and 거래금액 for the amount. valueOf yields a string,
			// empty when absent, so Hashtable's ban on null values is not hit.
			tempTable = new Hashtable<String, String>();
			tempTable.put("거래일자", node01List.get(i).valueOf("@value"));
			tempTable.put("수신거래구분", node02List.get(i).valueOf("@value"));
			tempTable.put("정정취소구분", node03List.get(i).valueOf("@value"));
			tempTable.put("거래금액", node04List.get(i).valueOf("@value"));
			tempTable.put("거래후잔액", node05List.get(i).valueOf("@value"));
			tempTable.put("세전지급이자", node06List.get(i).valueOf("@value"));
			tempTable.put("입금회차", node07List.get(i).valueOf("@value"));
			tempTable.put("회차적용이율", node08List.get(i).valueOf("@value"));		
			
			// Rows keep document order; a count of zero returns an empty list, not null.
			returnList.add(tempTable);
		}
		
		return returnList;
	}
	
	/**
	 * Variant whose header has no balance but carries contactAmount, receiptAmount and
	 * interestPayType next to the rate fields. Rows are built per date node, with the 적요 summary
	 * used for content and abstract value alike, and the same deposit and withdrawal split.
	 */
	public void setAa3UiValues_D1150(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo();
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_7 = null;
		Node node_8 = null;
		Node node_9 = null;
		Node node_10 = null;
		Node node_11 = null;
		Node node_12 = null;
		Node node_13 = null;
		Node node_14 = null;
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));	
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));	
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04));	
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07));
		node_8 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_08));
		node_9 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_09));
		node_10 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_10));
		node_11 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_11));
		// The unit01_12, unit01_13 and unit01_14 nodes are read without null checks below, so all
		// three must be present.
		node_12 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_12));
		node_13 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_13));
		node_14 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_14));
		
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountName = null;
		String rate = null;
		String interestRateType = null;
		String endDate = null;
		String taxApplyContent = null;
		String contactAmount = null;
		String receiptAmount = null;
		String interestPayType = null;
		
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}		
		// No balance node is read in this variant, so the account balance in the new BasicUo stays
		// unset.
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountName = node_7.valueOf("@value");
		rate = node_8.valueOf("@value");
		interestRateType = node_9.valueOf("@value");
		endDate = node_10.valueOf("@value");
		if(node_11 != null) {
			taxApplyContent = node_11.valueOf("@value");
		}
		
		contactAmount = node_12.valueOf("@value");
		receiptAmount = node_13.valueOf("@value");
		interestPayType = node_14.valueOf("@value");
		
		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);	
		mBasicUo.setAccountName(accountName);		
		mBasicUo.setRate(rate);
		mBasicUo.setInterestRateType(interestRateType);
		mBasicUo.setEndDate(endDate);
		mBasicUo.setTaxApplyContent(taxApplyContent);
		
		mBasicUo.setContactAmount(contactAmount);
		mBasicUo.setReceiptAmount(receiptAmount);
		mBasicUo.setInterestPayType(interestPayType);		
	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_4 = null;
		Node childNode_5 = null;	
		Node childNode_6 = null;		
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02_1));
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes("//적요");		
		List<Element> unit4nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_04));
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_05));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		String bptt = null;			
		
		// The loop bound is the date node count, as in the other per-list variants.
		iListCount = unit1nodeList.size();
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				childNode_4 = unit4nodeList.get(i);	
				childNode_5 = unit5nodeList.get(i);			
				
				content = childNode_3.valueOf("@value");
				bptt = childNode_4.valueOf("@value");
				// Same direction rule as the general parse, without the null-amount fallback of
				// the D1120 variant.
				if(bptt.equals("0")) {
					tradeType = "입금";
					amount = childNode_5.valueOf("@value");
				} else {
					tradeType = "출금";
					amount = childNode_4.valueOf("@value");
				}				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");			
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				uo.setAbstract_value(content);
				uo.setBalance(balance);
				
				mAa3List.add(uo);
			}
		}
		
		// The row count is passed on for paging.
		setUpListItems50Config(iListCount);
			
	}	
	
	/**
	 * Variant with an interest pay account. The header picks between the current and the old
	 * interest account number by a use flag. Rows split three ways: withdrawal, deposit, or
	 * neither with a zero amount.
	 */
	public void setAa3UiValues_D1180(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo(); 
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_5 = null;
		Node node_7 = null;
		Node node_8 = null;
		Node node_9 = null;
		Node node_10 = null;
		Node node_11 = null;
		Node node_14 = null;
		Node node_15 = null;
		Node node_15_1 = null;
		Node node_15_2 = null;
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04));
		node_5 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_05_1));
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07));
		node_8 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_08));
		node_9 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_09));
		node_10 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_10));
		node_11 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_11));
		node_14 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_14));
		node_15 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_15));
		// Literal element names for the old interest account number and its use flag; both are
		// dereferenced below, so both must exist even when the flag is not "1".
		node_15_1 = resonseXmlDocument.selectSingleNode("//이자입금구계좌번호");
		node_15_2 = resonseXmlDocument.selectSingleNode("//이자입금구계좌사용");
		
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountBalance = null;
		String accountName = null;
		String rate = null;
		String interestRateType = null;
		String endDate = null;
		String taxApplyContent = null;
		String interestPayType = null;
		String interestPayAccountNo = null;		
		String oldInterestPayAccountNo = null;	
		String oldAccountUse = null;
		
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}

		// Tax content is read before the other header fields, but the order has no effect; it is
		// the only optional node besides the query period.
		if(node_11 != null) {
			taxApplyContent = node_11.valueOf("@value");
		}
		
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountBalance = node_5.valueOf("@value");
		accountName = node_7.valueOf("@value");
		rate = node_8.valueOf("@value");
		interestRateType = node_9.valueOf("@value");
		endDate = node_10.valueOf("@value");

		interestPayType = node_14.valueOf("@value");
		
		interestPayAccountNo = node_15.valueOf("@value");
		
		oldInterestPayAccountNo = node_15_1.valueOf("@value");
		
		oldAccountUse = node_15_2.valueOf("@value");
		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);		
		mBasicUo.setAccountBalance(accountBalance);	
		mBasicUo.setAccountName(accountName);		
		mBasicUo.setRate(rate);
		mBasicUo.setInterestRateType(interestRateType);
		mBasicUo.setEndDate(endDate);
		mBasicUo.setTaxApplyContent(taxApplyContent);
		
		mBasicUo.setInterestPayType(interestPayType);
		
		//구계좌 사용 시 구계좌번호를 이자입금계좌로 설정
		if("1".equals(oldAccountUse)) {
			
			mBasicUo.setInterestPayAccountNo(oldInterestPayAccountNo);
			
		} else {
			mBasicUo.setInterestPayAccountNo(interestPayAccountNo);
		}
		
	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_4 = null;
		Node childNode_5 = null;
		Node childNode_6 = null;		
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02_1));
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes("//적요");		
		List<Element> unit4nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_04));
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_05));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		String bptt = null;			
		
		iListCount = unit1nodeList.size();
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				childNode_4 = unit4nodeList.get(i);	
				childNode_5 = unit5nodeList.get(i);			
				
				content = childNode_3.valueOf("@value");
				bptt = childNode_4.valueOf("@value");
				
				// Three cases, compared as strings. A unit04 value other than "0" means a
				// withdrawal with that value. Otherwise a unit05 value other than "0" means a
				// deposit with that value. Otherwise the type is empty and the amount is "0".
				// Example: "0" and "0" give an empty type with "0"; "0" and "500" give 입금 500.
				if(!bptt.equals("0")) {
					tradeType = "출금";
					amount = childNode_4.valueOf("@value");
				} else if(!childNode_5.valueOf("@value").equals("0")) {
					tradeType = "입금";
					amount = childNode_5.valueOf("@value");
				} else {
					tradeType = "";
					amount = "0";
				}
				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");			
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				uo.setAbstract_value(content);
				uo.setBalance(balance);
				
				mAa3List.add(uo);
			}
		}
		
		// The row count is passed on for paging.
		setUpListItems50Config(iListCount);			
	}
	
	/**
	 * Variant for installment savings. The header adds the pay type (unit01_23) and the transfer
	 * account (unit01_24). Rows take their text from unit02_07, stored as both content and
	 * abstract value, and use the usual deposit and withdrawal split.
	 */
	public void setAa3UiValues_D1185(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo();
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_5 = null;
		Node node_7 = null;
		Node node_8 = null;
		Node node_9 = null;
		Node node_10 = null;
		Node node_11 = null;
		Node node_23 = null;
		Node node_24 = null;
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));	
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));	
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04));	
		node_5 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_05_1));	
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07));
		node_8 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_08));
		node_9 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_09));
		node_10 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_10));
		node_11 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_11));
		node_23 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_23));
		node_24 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_24));
		
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountBalance = null;
		String accountName = null;
		String rate = null;
		String interestRateType = null;
		String endDate = null;
		String taxApplyContent = null;
		String installmentSavingsPayType = null;
		String savingTransferAccount = null;				
		
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}		
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountBalance = node_5.valueOf("@value");
		accountName = node_7.valueOf("@value");
		rate = node_8.valueOf("@value");
		interestRateType = node_9.valueOf("@value");
		endDate = node_10.valueOf("@value");
		if(node_11 != null) {
			taxApplyContent = node_11.valueOf("@value");
		}	
		// Both installment nodes are dereferenced without checks and must be present.
		installmentSavingsPayType = node_23.valueOf("@value");
		savingTransferAccount = node_24.valueOf("@value");
		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);		
		mBasicUo.setAccountBalance(accountBalance);	
		mBasicUo.setAccountName(accountName);		
		mBasicUo.setRate(rate);
		mBasicUo.setInterestRateType(interestRateType);
		mBasicUo.setEndDate(endDate);
		mBasicUo.setTaxApplyContent(taxApplyContent);
		
		mBasicUo.setInstallmentSavingsPayType(installmentSavingsPayType);
		mBasicUo.setSavingTransferAccount(savingTransferAccount);
		
	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_4 = null;
		Node childNode_5 = null;	
		Node childNode_6 = null;		
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02_1));
		// Row text comes from the unit02_07 resource in this variant, not from 적요.
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_07));		
		List<Element> unit4nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_04));
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_05));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		String bptt = null;			
		
		iListCount = unit1nodeList.size();
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				childNode_4 = unit4nodeList.get(i);	
				childNode_5 = unit5nodeList.get(i);			
				
				content = childNode_3.valueOf("@value");
				bptt = childNode_4.valueOf("@value");
				if(bptt.equals("0")) {
					tradeType = "입금";
					amount = childNode_5.valueOf("@value");
				} else {
					tradeType = "출금";
					amount = childNode_4.valueOf("@value");
				}				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");			
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				uo.setAbstract_value(content);
				uo.setBalance(balance);
				
				mAa3List.add(uo);
			}
		}
		
		// The row count is passed on for paging.
		setUpListItems50Config(iListCount);
			
	}	

	/**
	 * Variant for installment savings with payment counts. The header adds the pay type and the
	 * paid and unpaid counts. Each row carries separate content and summary values, the header
	 * account name as product name, and a per-round added rate.
	 */
	public void setAa3UiValues_D1130(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo();
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_5 = null;
		Node node_7 = null;
		Node node_8 = null;
		Node node_9 = null;
		Node node_10 = null;
		Node node_11 = null;
		Node node_23 = null;
		Node node_25 = null;
		Node node_26 = null;
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));	
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));	
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04));	
		node_5 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_05_1));	
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07));
		node_8 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_08));
		node_9 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_09));
		node_10 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_10));
		node_11 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_11));
		node_23 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_23));
		node_25 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_25));
		node_26 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_26));
		
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountBalance = null;
		String accountName = null;
		String rate = null;
		String interestRateType = null;
		String endDate = null;
		String taxApplyContent = null;

		String installmentSavingsPayType = null;
		String payNumber = null;
		String unpayNumber = null;		
											
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}		
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountBalance = node_5.valueOf("@value");
		accountName = node_7.valueOf("@value");
		rate = node_8.valueOf("@value");
		interestRateType = node_9.valueOf("@value");
		endDate = node_10.valueOf("@value");
		if(node_11 != null) {
			taxApplyContent = node_11.valueOf("@value");
		}	
		
		// The pay type, paid count and unpaid count nodes must all exist; they are stored as text,
		// unparsed.
		installmentSavingsPayType = node_23.valueOf("@value");
		payNumber = node_25.valueOf("@value");
		unpayNumber = node_26.valueOf("@value");
		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);		
		mBasicUo.setAccountBalance(accountBalance);	
		mBasicUo.setAccountName(accountName);		
		mBasicUo.setRate(rate);
		mBasicUo.setInterestRateType(interestRateType);
		mBasicUo.setEndDate(endDate);
		mBasicUo.setTaxApplyContent(taxApplyContent);

		mBasicUo.setInstallmentSavingsPayType(installmentSavingsPayType);	
		mBasicUo.setPayNumber(payNumber);	
		mBasicUo.setUnpayNumber(unpayNumber);
	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_4 = null;
		Node childNode_5 = null;	
		Node childNode_6 = null;	
		
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02_1));
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_03));		
		List<Element> unit4nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_04));
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_05));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));
		// The per-round added rate (회차별가산이율) and summary (적요) lists are indexed per row alongside
		// the resource lists.
		List<Element> unit7nodeList = resonseXmlDocument.selectNodes("//회차별가산이율");
		List<Element> abstractnodeList = resonseXmlDocument.selectNodes("//적요");
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		String bptt = null;			
		String attr_abstract = null;
		
		iListCount = unit1nodeList.size();
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				childNode_4 = unit4nodeList.get(i);	
				childNode_5 = unit5nodeList.get(i);			
				
				// Content comes from unit02_03, while the abstract value set below comes from 적요,
				// so the two fields can hold different text.
				content = childNode_3.valueOf("@value");
				bptt = childNode_4.valueOf("@value");
				if(bptt.equals("0")) {
					tradeType = "입금";
					amount = childNode_5.valueOf("@value");
				} else {
					tradeType = "출금";
					amount = childNode_4.valueOf("@value");
				}				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");			
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				uo.setBalance(balance);
				// The header account name (node_7) is copied as the product name onto every row,
				// so all rows share it.
				uo.setProductName(node_7.valueOf("@value"));
				
				// The summary list must cover every row; get past its end throws
				// IndexOutOfBoundsException.
				attr_abstract = abstractnodeList.get(i).valueOf("@value");
				uo.setAbstract_value(attr_abstract);
				
				// The rate list must also cover every row, since get past its end throws; where an
				// entry exists, its value becomes the row's interest rate.
				if(unit7nodeList != null && unit7nodeList.get(i) != null) {
					uo.setInterestRate(unit7nodeList.get(i).valueOf("@value"));
				}					
				
				mAa3List.add(uo);
			}
		}
		
		// The row count is passed on for paging.
		setUpListItems50Config(iListCount);
			
	}	
	
	
	/**
	 * Variant whose rows carry no deposit or withdrawal split. The trade type is the 업무구분 value
	 * and the amount is the 거래금액 value, as given. The header omits the interest rate type and adds
	 * the installment pay type.
	 */
	public void setAa3UiValues_D1140(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo();
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_5 = null;
		Node node_7 = null;
		Node node_8 = null;
		Node node_10 = null;
		Node node_11 = null;
		Node node_23 = null;
		
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));	
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));	
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04));	
		node_5 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_05_1));	
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07));
		node_8 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_08));
		// No unit01_09 node is read here, so BasicUo's interest rate type stays unset.
		node_10 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_10));
		node_11 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_11));
		node_23 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_23));
		
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountBalance = null;
		String accountName = null;
		String rate = null;

		String endDate = null;
		String taxApplyContent = null;

		String installmentSavingsPayType = null;		
											
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}		
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountBalance = node_5.valueOf("@value");
		accountName = node_7.valueOf("@value");
		rate = node_8.valueOf("@value");
		endDate = node_10.valueOf("@value");
		if(node_11 != null) {
			taxApplyContent = node_11.valueOf("@value");
		}	
		
		installmentSavingsPayType = node_23.valueOf("@value");
		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);		
		mBasicUo.setAccountBalance(accountBalance);	
		mBasicUo.setAccountName(accountName);		
		mBasicUo.setRate(rate);
		mBasicUo.setEndDate(endDate);
		mBasicUo.setTaxApplyContent(taxApplyContent);

		mBasicUo.setInstallmentSavingsPayType(installmentSavingsPayType);	
	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_6 = null;	
		Node childNode_7 = null;
		Node childNode_8 = null;			
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02_1));
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes("//적요");		
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));		
		// Literal 업무구분 and 거래금액 lists replace the unit04 and unit05 pair used elsewhere; each must
		// cover every row.
		List<Element> unit7nodeList = resonseXmlDocument.selectNodes("//업무구분");		
		List<Element> unit8nodeList = resonseXmlDocument.selectNodes("//거래금액");	
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		
		iListCount = unit1nodeList.size();
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				
				content = childNode_3.valueOf("@value");
				//업무구분 값을 거래구분으로 사용
				childNode_7 = unit7nodeList.get(i);
				tradeType = childNode_7.valueOf("@value");
				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");		
				
				childNode_8 = unit8nodeList.get(i);
				// The amount is stored as sent, for every kind of entry.
				amount = childNode_8.valueOf("@value");	
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				// No abstract value is set in this variant, so rows leave it unset.
				uo.setBalance(balance);
				mAa3List.add(uo);
			}
		}
		
		// The row count is passed on for paging.
		setUpListItems50Config(iListCount);		
			
	}	
	
	/**
	 * Variant with a trade store name in the header. Its header paths differ from the others
	 * (_04_1, _07_1, _10_1, _27, and _05 for the balance). Rows carry a null trade type, an amount
	 * from a ba3 resource path, and separate content and summary values.
	 */
	public void setAa3UiValues_D1143(Document resonseXmlDocument) throws TransactionParsingException {

		mAa3List = new ArrayList<TradeUo>();
		mBasicUo = new BasicUo();
		
		Node node_1 = null;
		Node node_2 = null;
		Node node_3 = null;
		Node node_4 = null;
		Node node_5 = null;
		Node node_7 = null;
		Node node_10 = null;
		Node node_27 = null;
		
		//결과값 XPATH
		node_1 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_01));	
		node_2 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_02));	
		node_3 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_03));	
		// The _04_1, _07_1 and _10_1 paths replace the _04, _07 and _10 paths the other variants
		// use, and unit01_05 rather than _05_1 gives the balance here.
		node_4 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_04_1));	
		node_5 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_05));	
		node_7 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_07_1));
		node_10 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_10_1));
		node_27 = resonseXmlDocument.selectSingleNode(mContext.getString(R.string.xpath_aa3_unit01_27));
		
		//결과값 
		String requestStartDate = null;
		String requestEndDate = null;
		String resultTotalNumber =  null;
		String resultStartDate = null;
		String accountBalance = null;
		String accountName = null;

		String endDate = null;
		String tradeStoreName = null;
											
		if(node_1 != null) {
			requestStartDate = node_1.valueOf("@value");
		}
		if(node_2 != null) {
			requestEndDate = node_2.valueOf("@value");
		}		
		resultTotalNumber = node_3.valueOf("@value");
		resultStartDate = node_4.valueOf("@value");
		accountBalance = node_5.valueOf("@value");
		accountName = node_7.valueOf("@value");

		endDate = node_10.valueOf("@value");
		// The store name node must exist; it is read without a check.
		tradeStoreName = node_27.valueOf("@value");

		
		mBasicUo.setQueryStartDate(requestStartDate);
		mBasicUo.setQueryEndDate(requestEndDate);
		mBasicUo.setTotalNumber(resultTotalNumber);
		mBasicUo.setStartDate(resultStartDate);		
		mBasicUo.setAccountBalance(accountBalance);	
		mBasicUo.setAccountName(accountName);
		mBasicUo.setEndDate(endDate);
		mBasicUo.setTradeStoreName(tradeStoreName);

	
		int iListCount = 0;

		Node childNode_1 = null;
		Node childNode_2 = null;		
		Node childNode_3 = null;
		Node childNode_5 = null;	
		Node childNode_6 = null;			
		Node childNode_7 = null;
		
		List<Element> unit1nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_01));
		List<Element> unit2nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_02_1));
		List<Element> unit3nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_07_2));		
		// Amount nodes come from the xpath_all_ba3_item_unit03 resource rather than from an aa3
		// path.
		List<Element> unit5nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_all_ba3_item_unit03));
		List<Element> unit6nodeList = resonseXmlDocument.selectNodes(mContext.getString(R.string.xpath_aa3_unit02_06));		
		List<Element> unit7nodeList = resonseXmlDocument.selectNodes("//적요");		
		
		String tradeDate = null;
		String tradeType = null;
		String content = null;
		String amount = null;
		String balance = null;				
		
		iListCount = unit1nodeList.size();
		
		if(iListCount != 0) {			

			for(int i=0; i<iListCount; i++) {	
				
				childNode_1 = unit1nodeList.get(i);				
				childNode_2 = unit2nodeList.get(i);	
				tradeDate = childNode_1.valueOf("@value") + " " + childNode_2.valueOf("@value");

				childNode_3 = unit3nodeList.get(i);				
				childNode_5 = unit5nodeList.get(i);			
				
				// Content comes from unit02_07_2, while the abstract value comes from 적요, so the
				// two can differ.
				content = childNode_3.valueOf("@value");
				
				// No direction is derived, so every row carries a null trade type.
				tradeType = null;
				amount = childNode_5.valueOf("@value");
				
				childNode_6 = unit6nodeList.get(i);
				balance = childNode_6.valueOf("@value");			
				
				TradeUo uo = new TradeUo();			
				uo.setTradeDate(tradeDate);
				uo.setAmount(amount);	
				uo.setTradeType(tradeType);	
				uo.setContent(content);
				uo.setBalance(balance);

				childNode_7 = unit7nodeList.get(i);
				String attr_abstract = childNode_7.valueOf("@value");			 
				uo.setAbstract_value(attr_abstract);						
				
				mAa3List.add(uo);
			}
		}
		
		// The row count is passed on for paging.
		setUpListItems50Config(iListCount);		
			
	}
	
	/**
	 * Returns page getListItems50NowIndex() of the given list, at 50 rows per page. Example: index
	 * 2 with a total of 120 gives from 100 and to 150, capped to 120, so rows 100 to 119. The cap
	 * uses the inherited mAllItemsTotalCount, not list.size(), so the two must agree. An index
	 * whose start passes the total makes from exceed to, and subList then throws.
	 */
	@Override
	public List<TradeUo> getListItems50Values(ArrayList list) {

		int fromIntValue = getListItems50NowIndex() * 50;
		int toIntValue = (getListItems50NowIndex() * 50) + 50;
		
		// Capping only the end handles a short last page: a total of 30 at index 0 gives 0 to 30
		// instead of 0 to 50.
		if(toIntValue >= mAllItemsTotalCount) {
			toIntValue = mAllItemsTotalCount;
		}
		
		Log.d(TAG, "fromIntValue: " + fromIntValue);
		Log.d(TAG, "toIntValue: " + toIntValue);
		
		// The subList result is a view backed by list, so structural changes to list afterwards
		// invalidate it. The cast is unchecked and assumes TradeUo elements.
		return (List<TradeUo>) list.subList(fromIntValue, toIntValue);
	}
	
	//조회 한도 도달 시 알림창
	public void checkLimitCount() {
		
		// The dialog appears only when the current page index equals the inherited maximum index;
		// at any other index nothing happens.
		if(mListItems50NowIndex == mListItems50MaxIndex) {
			
			// mContext must be able to host a window, such as an Activity, and show() must run on
			// the UI thread.
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setTitle("");						
			// The OK listener does nothing, so the button only closes the dialog.
			// setCancelable(false) stops Back and outside taps from dismissing it, which leaves OK
			// as the only way out.
			alert.setMessage(mContext.getString(R.string.over500message)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.setCancelable(false)
			.create().show();
			
		}
	}


}
