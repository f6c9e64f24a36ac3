/*
 * Turns XML response documents into lists of UI objects for two screens. setAd1UiValues builds
 * filtered CreditAccountUo rows, and setAd3UiValues builds one CreditTransferUo per transfer row.
 * Both read parallel element lists, selected by XPath expressions held in string resources, and
 * join them by the same index i, so element i of every list must belong to the same row. Both
 * share mBasicUo, which whichever parser runs first creates, and each writes its row count into
 * it. Each getter returns null until its matching setter has run, because the setter is what
 * creates the list.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditAccountUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdAdTo extends SBankBaseTo {
	/**
	 * Tag passed to every Log.d call in this class.
	 */
	private static String TAG = "IdAdTo";
	/**
	 * Used to resolve the XPath expressions and the won suffix from resources, so every setter
	 * needs it before its first getString call.
	 */
	private Context mContext = null;
	
	/**
	 * Account rows kept by the last setAd1UiValues call, replaced as a new list on each call.
	 */
	private ArrayList<CreditAccountUo> mAd1List = null;
	private ArrayList<CreditAccountUo> mAd1ListItems50 = null;
	
	/**
	 * Transfer rows from the last setAd3UiValues call, replaced as a new list on each call.
	 */
	private ArrayList<CreditTransferUo> mAd3List = null;
	
	private CreditTransferUo mAd3CreditTransferUo = null;

	/**
	 * Summary shared by both setters; its total count reflects whichever setter ran last.
	 */
	private BasicUo mBasicUo = null;
	
	private String mCommand = null;
		
	public IdAdTo(Context context) {
		this.mContext = context;
	}
	public IdAdTo(Context context, String command) {
		this.mContext = context;
		this.mCommand = command;
	}
	
	public BasicUo getBasicUo() {
		return mBasicUo;
	}
	public ArrayList<CreditAccountUo> getAd1UiListValues() {
		return mAd1List;
	}

	public void setAd1UiValues(Document doc) throws TransactionParsingException {
		mAd1List = new ArrayList<CreditAccountUo>();
		
		Node alltotalamountNode01 = null;
		Node alltotalamountNode02 = null;

		// Both summary nodes are read only for logging; if an XPath matches nothing, dom4j returns
		// null and the valueOf calls below throw NullPointerException.
		alltotalamountNode01 = doc.selectSingleNode(mContext.getString(R.string.xpath_aa1_list_items_count));
		alltotalamountNode02 = doc.selectSingleNode(mContext.getString(R.string.xpath_all_total_amount));
		
		String totalcount01 = alltotalamountNode01.valueOf("@result");
		String totalcount02 = alltotalamountNode02.valueOf("@value");
		
		Log.d(TAG, "예금계좌.." + "resultCount: " + totalcount01 + ", totalAmount: " + totalcount02);

		// Each list holds one element per account row in document order; row i is assembled from
		// element i of every list.
		List<Element> unit01Ref01List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
		List<Element> unit01Ref02List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		
		List<Element> unit02Ref01List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		List<Element> unit02Ref02List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		List<Element> unit02Ref03List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));
		
		List<Element> unit03List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
		List<Element> unit04List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit04));
		List<Element> unit05List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit05));
		List<Element> unit06List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit06));
		List<Element> unit07List = doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit07));
		
		// The row count comes from the first product-name list; an empty result leaves mAd1List
		// empty and the total count at 0.
		int listCount = unit01Ref01List.size();
		
		if (listCount != 0) {
			boolean checkListCount = false;
			// Only three lists are compared with listCount; if any differs, the loop never runs
			// and the list ends empty. The other lists are indexed unchecked, so a shorter one
			// throws IndexOutOfBoundsException.
			if (listCount == unit02Ref01List.size() && listCount == unit03List.size() )  checkListCount = true;
	
			for (int i = 0; checkListCount && i < listCount; i++) {
				
				 // Product name falls back to the second name list when the first value is null or
				 // empty; for example, an empty value at row 2 takes unit01Ref02List.get(2)
				 // instead.
				 String productName = unit01Ref01List.get(i).valueOf("@value");
				 if((productName != null) && (productName.length() > 0))	productName = unit01Ref01List.get(i).valueOf("@value");
				 else productName = unit01Ref02List.get(i).valueOf("@value");
				 
				// The division flag picks the account-number element: "1" takes unit02Ref02 and
				// forces bankGubun to "1", while any other value, including null, takes
				// unit02Ref03 and keeps bankGubun from unit07.
				String unit02Div = unit02Ref01List.get(i).valueOf("@value");
				// Taken from unit02Ref02 whatever the division, and it drives both the link code
				// and the filter below.
				String newAccountNoOrgin = unit02Ref02List.get(i).valueOf("@originalValue");
				String bankGubun = unit07List.get(i).valueOf("@value");
				
				String accountNo;
				String accountNoOrgin;
				if(unit02Div != null && unit02Div.equals("1")) {
					accountNo = unit02Ref02List.get(i).valueOf("@value");
					accountNoOrgin = unit02Ref02List.get(i).valueOf("@originalValue");
					bankGubun = "1";
				} else {
					accountNo = unit02Ref03List.get(i).valueOf("@value");
					accountNoOrgin = unit02Ref03List.get(i).valueOf("@originalValue"); 
				}
				
				String totalAssetData = unit03List.get(i).valueOf("@value");
				String accountTypeCode = unit04List.get(i).valueOf("@value");
				String depositPossible = unit05List.get(i).valueOf("@value");
				String withdrawInternetAccount = unit06List.get(i).valueOf("@value");
				
				
				// The won suffix makes the stored amount display text rather than a number.
				String depositTotalAsset = totalAssetData + mContext.getString(R.string.won);
	
				Log.d(TAG, "input: " + withdrawInternetAccount + ":" + depositPossible  + ":" + newAccountNoOrgin + ":" + accountTypeCode);
				
				// Computed for every row, but stored only on rows that pass the filter.
				int idAbSideBizLink = CodeUtils.getIdAbSideBizLink(withdrawInternetAccount, depositPossible, newAccountNoOrgin, productName);
				Log.d(TAG, "sideLinkValue: " + idAbSideBizLink);

				Log.d(TAG, "visible: " + CodeUtils.isOneOfIdAbListItem(withdrawInternetAccount, depositPossible, newAccountNoOrgin, accountTypeCode));
				// A row is kept only when CodeUtils accepts its four codes and newAccountNoOrgin
				// starts with "1"; for example, an original number starting "12" passes while one
				// starting "2" is dropped.
				boolean typeBoolean = CodeUtils.isOneOfIdAbListItem(withdrawInternetAccount, depositPossible, newAccountNoOrgin, accountTypeCode);
				if(typeBoolean && newAccountNoOrgin.startsWith("1") ) {
					
					CreditAccountUo listItem = new CreditAccountUo();

					listItem.setProductName(productName);
					listItem.setAccountNo(accountNo);
					listItem.setAccountNoOrgin(accountNoOrgin);
					listItem.setAccountAmount(depositTotalAsset);
					listItem.setAccountType(accountTypeCode);
					listItem.setDepositPossible(depositPossible);
					listItem.setWithdrawInternetAccount(withdrawInternetAccount);
					listItem.setBankGubun(bankGubun);
					
					listItem.setNewAccountNoOrgin(newAccountNoOrgin);

					listItem.setTradeType(idAbSideBizLink);
					
					mAd1List.add(listItem);
				}
				
				Log.d(TAG, "LIST ITEM: " + productName + ", " + accountNo + ", " + depositTotalAsset  + ", " + accountTypeCode);
				
			}
		}
				
		// Set after filtering, so it counts kept rows rather than listCount; for example, 5 rows
		// with 2 accepted gives 2.
		if (mBasicUo == null) mBasicUo = new BasicUo();
		Log.d(TAG, "mBasicUo " + mBasicUo);
		Log.d(TAG, "mAd1List.size()() " + mAd1List.size());
		Log.d(TAG, "mBasicUo " + mBasicUo);
		mBasicUo.setTotalCount(mAd1List.size());
	}
	
	public ArrayList<CreditTransferUo> getAd3UiListValues() {
		return mAd3List;
	}
	
	public void setAd3UiValues(Document doc) throws TransactionParsingException {
		mAd3List = new ArrayList<CreditTransferUo>();
		
		// Created before parsing so the count can be stored even when there are no rows.
		if(mBasicUo == null) mBasicUo = new BasicUo();
		Node unit01Node01 = null;
		Node unit01Node02 = null;
		Node unit01Node03 = null;

		// The three header nodes are read only for logging; a missing one makes valueOf throw
		// NullPointerException.
		unit01Node01 = doc.selectSingleNode(mContext.getString(R.string.xpath_ac3_unit01_01));
		unit01Node02 = doc.selectSingleNode(mContext.getString(R.string.xpath_ac3_unit01_02));
		unit01Node03 = doc.selectSingleNode(mContext.getString(R.string.xpath_ac3_unit01_03));
		
		String resultData01 = unit01Node01.valueOf("@value");
		String resultData02 = unit01Node02.valueOf("@value");
		String resultData03 = unit01Node03.valueOf("@value");
		Log.d(TAG, "이체계좌.." + "resultData01:" + resultData01 + " resultData02: " + resultData02  +  " resultData03: " + resultData03 );
		
		// Thirteen parallel lists, one element per transfer row. Their sizes are never compared,
		// so each must be at least as long as unit02Node01List or the loop throws
		// IndexOutOfBoundsException.
		List<Element> unit02Node01List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_01));
		List<Element> unit02Node02List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_02));
		List<Element> unit02Node03List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_03));
		List<Element> unit02Node04List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_04));
		List<Element> unit02Node05List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_05));
		List<Element> unit02Node06List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_06));
		List<Element> unit02Node07List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_07));
		List<Element> unit02Node08List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_08));
		List<Element> unit02Node09List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_09));
		List<Element> unit02Node10List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_10));
		List<Element> unit02Node11List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_11));
		List<Element> unit02Node12List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_12));
		List<Element> unit02Node13List = doc.selectNodes(mContext.getString(R.string.xpath_ac3_unit02_13));

		doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		
		doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));
		
		doc.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
		
		
		// Per-row outside-bank process numbers, matched to rows by index like the lists above and
		// with the same length requirement.
		List<Element> tahang = doc.selectNodes("//타행처리번호");
		
		// Unlike setAd1UiValues there is no filtering, so the count is set before the loop and
		// equals the number of rows added.
		int listValueCount = unit02Node01List.size();
		mBasicUo.setTotalCount(listValueCount);
		if (listValueCount != 0 ) {
			
			for (int i = 0; i < listValueCount; i++) {
				
				String resultCode = unit02Node01List.get(i).valueOf("@value");
				
				// Date and time are joined with a space for display, while the separate parts are
				// also stored through setTradeDate1 and setTradeTime1.
				String tradeDate = unit02Node02List.get(i).valueOf("@value") + " " + unit02Node03List.get(i).valueOf("@value");
				
				String sendAccountNo = unit02Node04List.get(i).valueOf("@value");
				String sendAccountNoOrgin = unit02Node04List.get(i).valueOf("@originalValue");
				String sendAccountName = unit02Node05List.get(i).valueOf("@value");

				String depositBankName = unit02Node06List.get(i).valueOf("@value");
				String depositAccountName = unit02Node07List.get(i).valueOf("@value");
				
				// Amounts are kept twice: the value text with the won suffix for display, and the
				// unsuffixed originalValue attribute.
				String withdrawalAmount = unit02Node08List.get(i).valueOf("@value") + mContext.getString(R.string.won);
				String commissionAmount = unit02Node09List.get(i).valueOf("@value") + mContext.getString(R.string.won);
				String withdrawalAmountOrgin = unit02Node08List.get(i).valueOf("@originalValue");
				String commissionAmountOrgin = unit02Node09List.get(i).valueOf("@originalValue");
				
				String sendAccountMemo = unit02Node10List.get(i).valueOf("@value");
				String depositAccountMemo = unit02Node11List.get(i).valueOf("@value");
				String cmsCode = unit02Node12List.get(i).valueOf("@value");
				String depositAccountNo = unit02Node13List.get(i).valueOf("@value");
				
				String outSideBankProcessNo = tahang.get(i).valueOf("@value");
				
				CreditTransferUo listItem = new CreditTransferUo();
				listItem.setTradeDate1(unit02Node02List.get(i).valueOf("@value"));
				listItem.setTradeTime1(unit02Node03List.get(i).valueOf("@value"));
				
				listItem.setResultCode(resultCode);
				listItem.setTradeDate(tradeDate);
				listItem.setSendAccountNo(sendAccountNo);
				listItem.setSendAccountNoOrgin(sendAccountNoOrgin);
				listItem.setSendAccountName(sendAccountName);
				// bank code "88" is looked up with a leading zero
				if (depositBankName.equals("88")) {
					listItem.setDepositBankName(ServerSideInfo.getBankName("0"+depositBankName));
				} else {
					// Every other code is passed to ServerSideInfo.getBankName as it stands.
					listItem.setDepositBankName(ServerSideInfo.getBankName(depositBankName));
				}
		
				listItem.setDepositAccountName(depositAccountName);
				listItem.setWithdrawalAmount(withdrawalAmount);
				listItem.setCommissionAmount(commissionAmount);
				listItem.setWithdrawalAmountOrgin(withdrawalAmountOrgin);
				listItem.setCommissionAmountOrgin(commissionAmountOrgin);
				listItem.setSendAccountMemo(sendAccountMemo);
				listItem.setDepositAccountMemo(depositAccountMemo);
				listItem.setCmsCode(cmsCode);
				listItem.setDepositAccountNo(depositAccountNo);
				listItem.setOutSideBankProcessNo(outSideBankProcessNo);
	
				// Rows are appended in document order, with no filtering or deduplication.
				mAd3List.add(listItem);
				
				Log.d(TAG, "listItem: " + listItem.toString());
			}	
		}
	}
}
