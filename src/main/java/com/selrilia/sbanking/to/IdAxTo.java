/*
 * Turns dom4j XML responses into lists of UI value objects, and also builds fixed lists of such
 * objects from literals and string resources. The parsing setters look up XPath expressions from
 * string resources through the Context given to the constructor. They select one node list per
 * field, walk the lists in parallel by index, and store the rows in a field that a paired getter
 * returns. setAa1UiValues, setAd1UiValues and setAf1UiValues all write mAa1List, so the Aa1, Ad1
 * and Af1 getters return the rows of whichever of those setters ran last. The remaining get*Value
 * methods build a new list on every call and share no state with the setters.
 */
package com.selrilia.sbanking.to;

import android.content.Context;
import android.content.res.Resources;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.AccountUo;
import com.selrilia.sbanking.uo.AdTransUo;
import com.selrilia.sbanking.uo.AeTransUo;
import com.selrilia.sbanking.uo.AfTransUo;
import com.selrilia.sbanking.uo.AgTransUo;
import com.selrilia.sbanking.uo.AhTransUo;
import com.selrilia.sbanking.uo.BankUo;
import com.selrilia.sbanking.uo.DepositUo;
import com.selrilia.sbanking.uo.MessageUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdAxTo extends SBankBaseTo {

	/**
	 * Log tag passed to every Log.d call in this class.
	 */
	private static String TAG = "IdAsTo";
	
	/**
	 * Source of XPath strings, the currency suffix and resource strings; every setter and every
	 * resource-based getter dereferences it, so it must be non-null before they run.
	 */
	private Context mContext = null;
	
	/**
	 * Shared output of the three deposit-list setters; each setter replaces it with a new list
	 * first, so after an early return it is empty rather than holding the previous rows.
	 */
	private ArrayList<DepositUo> mAa1List = null;
	private ArrayList<DepositUo> mAa1ListItems50 = null;
	private TradeUo mAa1Units = null;
	
	/**
	 * Filled only by setAa3UiValues and returned by getAa3UiListValues.
	 */
	private ArrayList<TradeUo> mAa3List = null;
	private ArrayList<TradeUo> mAa3ListItems50 = null;
	private TradeUo mAa3Units = null;
	
	/**
	 * Filled by setAh1UiValues; null until that method runs.
	 */
	private ArrayList<AhTransUo> mAh1List = null;
	
	private String mCommand = null;
	
	/**
	 * Context must outlive this object's use, because parsing resolves XPath strings through it on
	 * each call.
	 */
	public IdAxTo(Context context) {
		super();
		mContext = context;
	}
	
	/**
	 * Same setup as the one-argument constructor, and additionally keeps the command string.
	 */
	public IdAxTo(Context context, String command) {
		super();
		mContext = context;
		mCommand = command;
	}
	
	public ArrayList<DepositUo> getAa1UiListItems50Values() {
		return mAa1ListItems50;
	}
	
	/**
	 * Returns the live list held in mAa1List, not a copy, and returns null until one of the three
	 * deposit-list setters has run.
	 */
	public ArrayList<DepositUo> getAa1UiListValues() {
		return mAa1List;
	}
	
	/**
	 * Rebuilds mAa1List from the response, one DepositUo per row. The count node's result
	 * attribute is only logged; the row count comes from the number of unit01Ref01 nodes. Each row
	 * takes its product name from ref01 or ref02, its number from ref02 or ref03 chosen by a flag,
	 * and its total from unit03 with a currency suffix.
	 */
	@SuppressWarnings("unchecked")
	public void setAa1UiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mAa1List = new ArrayList<DepositUo>();
		
		// The count node must exist: dom4j's selectSingleNode returns null when nothing matches,
		// and the valueOf call would then throw NullPointerException before any row is built.
		Node countNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_aa1_list_items_count));
		String resultCount = countNode.valueOf("@result");
		Log.d(TAG, "예금계좌..resultCount: " + resultCount);
		
		// Every list is in document order, and index i of each list is taken to describe the same
		// row, so the response must keep those elements aligned.
		List<Element> unit01Ref01Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
		List<Element> unit01Ref02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		
		List<Element> unit02Ref01Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		List<Element> unit02Ref02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		List<Element> unit02Ref03Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));
		
		List<Element> unit03Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
		
		String unit01 = null;
		String unit01Ref01 = null;
		
		String unit02 = null;
		String unit02Ref01 = null;
		
		String unit03 = null;
		
		// Only unit02Ref01 and unit03 are size-checked against unit01Ref01. For example, 3, 2 and
		// 3 nodes make the method return with an empty list. The ref02 and ref03 lists are indexed
		// only in the branch that picks them, so a shorter list there throws
		// IndexOutOfBoundsException.
		int loopCount = unit01Ref01Nodes.size();
		if (loopCount == 0 || loopCount != unit02Ref01Nodes.size() || loopCount != unit03Nodes.size()) {
			return;
		}
		
		for (int i=0; i<loopCount; i++) {
			
			// dom4j's valueOf yields the attribute text, or an empty string when the attribute is
			// absent, so a missing value falls through to ref02.
			unit01Ref01 = unit01Ref01Nodes.get(i).valueOf("@value");
			
			// product name falls back to the second reference when the first is empty
			if (unit01Ref01 != null && unit01Ref01.length() > 0) {
				unit01 = unit01Ref01Nodes.get(i).valueOf("@value");
			}
			else {
				unit01 = unit01Ref02Nodes.get(i).valueOf("@value");
			}
			
			
			unit02Ref01 = unit02Ref01Nodes.get(i).valueOf("@value");
			
			// Only the exact text "1" selects the ref02 number; any other flag, including an empty
			// one, selects ref03.
			if (unit02Ref01 != null && unit02Ref01.equals("1")) {
				unit02 = unit02Ref02Nodes.get(i).valueOf("@value");
			}
			else {
				unit02 = unit02Ref03Nodes.get(i).valueOf("@value");
			}
			
			// No numeric formatting is done: an attribute of "15000" becomes "15000" followed by
			// the won string resource.
			unit03 = unit03Nodes.get(i).valueOf("@value") + mContext.getString(R.string.won);
			
			
			// A fresh DepositUo per row keeps the parsed entries independent of one another.
			DepositUo listItem = new DepositUo();
			listItem.setProductName(unit01);
			listItem.setCustomerNumber(unit02);
			listItem.setTotalMoney(unit03);
			
			mAa1List.add(listItem);
			
			Log.d(TAG, "LIST ITEM: " + unit01 + ", " + unit02 + ", " + unit03);
		}
		
	}
	
	/**
	 * Rebuilds mAh1List from the response, one AhTransUo per row, in the same parallel-index way
	 * as setAa1UiValues. Here the count node's value attribute, not its result attribute, is
	 * logged. unit01Ref01 and unit01Ref02 become bank name and account number, unit02 becomes the
	 * receiver, and unit03 becomes the nickname.
	 */
	@SuppressWarnings("unchecked")
	public void setAh1UiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mAh1List = new ArrayList<AhTransUo>();
		
		// As in setAa1UiValues, the method throws NullPointerException if the count XPath matches
		// nothing.
		Node countNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_ah1_list_items_count));
		String resultCount = countNode.valueOf("@value");
		Log.d(TAG, "자주쓰는입금계좌..resultCount: " + resultCount);
		
		List<Element> unit01Ref01Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ah1_unit01_ref01));
		List<Element> unit01Ref02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ah1_unit01_ref02));
		List<Element> unit02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ah1_unit02));
		List<Element> unit03Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ah1_unit03));
		
		String unit01Ref01 		= null;
		String unit01Ref02 		= null;
		String unit02 			= null;
		String unit03 			= null;
		
		// The guard returns with an empty list when there are no rows or when the unit03 count
		// differs from the unit01Ref01 count. unit01Ref02 and unit02 are indexed without a size
		// check, so they need at least as many nodes as unit01Ref01.
		int loopCount = unit01Ref01Nodes.size();
		if (loopCount == 0 || loopCount != unit01Ref01Nodes.size() || loopCount != unit03Nodes.size()) {
			return;
		}
		
		for (int i=0; i<loopCount; i++) {
			
			unit01Ref01 = unit01Ref01Nodes.get(i).valueOf("@value");
			unit01Ref02 = unit01Ref02Nodes.get(i).valueOf("@value");
			unit02 		= unit02Nodes.get(i).valueOf("@value");
			unit03 		= unit03Nodes.get(i).valueOf("@value");
			
			AhTransUo listItem = new AhTransUo();
			listItem.setSdBankName(unit01Ref01);
			listItem.setSdAccNumber(unit01Ref02);
			listItem.setReciever(unit02);
			listItem.setNickName(unit03);
			
			mAh1List.add(listItem);
			
			Log.d(TAG, "LIST ITEM: " + unit01Ref01 + ", " + unit01Ref02 + ", " + unit02 + ", " + unit03);
		}
		
	}
	
	/**
	 * Returns the live mAh1List, or null if setAh1UiValues has not run.
	 */
	public ArrayList<AhTransUo> getAh1UiValues() {
		return mAh1List;
	}
	
	/**
	 * Builds one AhTransUo from a single-record response without touching any field. Bank name and
	 * account number come from the response, and the nickname comes from the caller; the receiver
	 * is left unset. Each of the three XPaths must match, or selectSingleNode returns null and the
	 * chained valueOf throws NullPointerException.
	 */
	public AhTransUo setAh2UiValue(Document xmlResponseText, String nickName) throws TransactionParsingException {
		
		AhTransUo resultUo = new AhTransUo();
		
		String unit01 = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ah2_unit01)).valueOf("@value");
		String unit02 = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ah2_unit02)).valueOf("@value");
		String unit03 = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ah2_unit03)).valueOf("@value");
		
		resultUo.setSdBankName(unit01);
		resultUo.setSdAccNumber(unit02);
		resultUo.setNickName(nickName);
		
		Log.d(TAG, "LIST ITEM: " + unit01 + ", " + unit02 + ", " + unit03);
		
		return resultUo;
	}
	
	/**
	 * Returns the list built by setAa3UiValues, or null before that call.
	 */
	public ArrayList<TradeUo> getAa3UiListValues() {
		return mAa3List;
	}
	public TradeUo getAa3UiUnitValues() {
		return mAa3Units;
	}
	
	/**
	 * Replaces mAa3List with ten entries that all reference one TradeUo built from three string
	 * resources, so a change made through any entry shows in all ten.
	 */
	public void setAa3UiValues(String xmlResponseText) {
		
		mAa3List = new ArrayList<TradeUo>();
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		
		TradeUo ttm = null;
		
		ttm = new TradeUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		mAa3List.add(ttm);
		
	}

	
	/**
	 * Reads the same mAa1List field as getAa1UiListValues and getAf1UiListValues.
	 */
	public ArrayList<DepositUo> getAd1UiListValues() {
		return mAa1List;
	}
	
	/**
	 * Same parsing as setAa1UiValues, with the same XPath resources and the same target field. A
	 * call here overwrites rows left by setAa1UiValues or setAf1UiValues.
	 */
	@SuppressWarnings("unchecked")
	public void setAd1UiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mAa1List = new ArrayList<DepositUo>();
		
		Node countNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_aa1_list_items_count));
		String resultCount = countNode.valueOf("@result");
		Log.d(TAG, "예금계좌..resultCount: " + resultCount);
		
		List<Element> unit01Ref01Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
		List<Element> unit01Ref02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		
		List<Element> unit02Ref01Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		List<Element> unit02Ref02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		List<Element> unit02Ref03Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));
		
		List<Element> unit03Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
		
		String unit01 = null;
		String unit01Ref01 = null;
		
		String unit02 = null;
		String unit02Ref01 = null;
		
		String unit03 = null;
		
		int loopCount = unit01Ref01Nodes.size();
		// The same alignment rule applies: a zero count, or a mismatched unit02Ref01 or unit03
		// count, leaves mAa1List empty.
		if (loopCount == 0 || loopCount != unit02Ref01Nodes.size() || loopCount != unit03Nodes.size()) {
			return;
		}
		
		for (int i=0; i<loopCount; i++) {
			
			unit01Ref01 = unit01Ref01Nodes.get(i).valueOf("@value");
			
			if (unit01Ref01 != null && unit01Ref01.length() > 0) {
				unit01 = unit01Ref01Nodes.get(i).valueOf("@value");
			}
			else {
				unit01 = unit01Ref02Nodes.get(i).valueOf("@value");
			}
			
			
			unit02Ref01 = unit02Ref01Nodes.get(i).valueOf("@value");
			
			// The flag must be exactly "1" to take the ref02 number; otherwise ref03 is used.
			if (unit02Ref01 != null && unit02Ref01.equals("1")) {
				unit02 = unit02Ref02Nodes.get(i).valueOf("@value");
			}
			else {
				unit02 = unit02Ref03Nodes.get(i).valueOf("@value");
			}
			
			// The currency suffix is appended to the raw attribute text.
			unit03 = unit03Nodes.get(i).valueOf("@value") + mContext.getString(R.string.won);
			
			
			DepositUo listItem = new DepositUo();
			listItem.setProductName(unit01);
			listItem.setCustomerNumber(unit02);
			listItem.setTotalMoney(unit03);
			
			mAa1List.add(listItem);
			
			Log.d(TAG, "LIST ITEM: " + unit01 + ", " + unit02 + ", " + unit03);
		}
		
	}
	
	/**
	 * Reads the shared mAa1List, so its rows may come from any of the three deposit setters.
	 */
	public ArrayList<DepositUo> getAf1UiListValues() {
		return mAa1List;
	}
	
	/**
	 * Same parsing as setAa1UiValues, writing the shared mAa1List with the same XPath resources
	 * and the same early-return guard.
	 */
	@SuppressWarnings("unchecked")
	public void setAf1UiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mAa1List = new ArrayList<DepositUo>();
		
		Node countNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_aa1_list_items_count));
		String resultCount = countNode.valueOf("@result");
		Log.d(TAG, "예금계좌..resultCount: " + resultCount);
		
		List<Element> unit01Ref01Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
		List<Element> unit01Ref02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		
		List<Element> unit02Ref01Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		List<Element> unit02Ref02Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		List<Element> unit02Ref03Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));
		
		List<Element> unit03Nodes = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
		
		String unit01 = null;
		String unit01Ref01 = null;
		
		String unit02 = null;
		String unit02Ref01 = null;
		
		String unit03 = null;
		
		int loopCount = unit01Ref01Nodes.size();
		// The method returns with an empty list when the unit01Ref01 count is zero or differs from
		// the unit02Ref01 or unit03 count.
		if (loopCount == 0 || loopCount != unit02Ref01Nodes.size() || loopCount != unit03Nodes.size()) {
			return;
		}
		
		for (int i=0; i<loopCount; i++) {
			
			unit01Ref01 = unit01Ref01Nodes.get(i).valueOf("@value");
			
			if (unit01Ref01 != null && unit01Ref01.length() > 0) {
				unit01 = unit01Ref01Nodes.get(i).valueOf("@value");
			}
			else {
				unit01 = unit01Ref02Nodes.get(i).valueOf("@value");
			}
			
			
			unit02Ref01 = unit02Ref01Nodes.get(i).valueOf("@value");
			
			if (unit02Ref01 != null && unit02Ref01.equals("1")) {
				unit02 = unit02Ref02Nodes.get(i).valueOf("@value");
			}
			else {
				unit02 = unit02Ref03Nodes.get(i).valueOf("@value");
			}
			
			// The amount is the attribute text plus the won suffix, for example "300" becomes
			// "300" followed by the suffix.
			unit03 = unit03Nodes.get(i).valueOf("@value") + mContext.getString(R.string.won);
			
			
			DepositUo listItem = new DepositUo();
			listItem.setProductName(unit01);
			listItem.setCustomerNumber(unit02);
			listItem.setTotalMoney(unit03);
			
			mAa1List.add(listItem);
			
			Log.d(TAG, "LIST ITEM: " + unit01 + ", " + unit02 + ", " + unit03);
		}
		
	}

	
	
	
	
	/**
	 * Builds a new eleven-entry list on each call. Three distinct objects come first, with product
	 * types "1", "2" and "3", then one more object with type "1" is added eight times. Those last
	 * eight entries are therefore the same instance.
	 */
	public ArrayList<DepositUo> getAeAccountValue() {
		ArrayList<DepositUo> usersList = new ArrayList<DepositUo>();
		
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		DepositUo ttm = null;
		
		ttm = new DepositUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		// The product type is a string code; this list uses "1", "2" and "3".
		ttm.setProductType("1");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName("개인연금신탁");
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("2");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName("프리미엄신탁");
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("3");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("1");
		// From here the same reference is added eight times, giving 3 + 8 = 11 entries.
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);

		return usersList;
	}
	
	/**
	 * Produces the same eleven entries as getAeAccountValue, in a separate new list on each call.
	 */
	public ArrayList<DepositUo> getAbAccountValue() {
		ArrayList<DepositUo> usersList = new ArrayList<DepositUo>();
		
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		DepositUo ttm = null;
		
		ttm = new DepositUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("1");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName("개인연금신탁");
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("2");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName("프리미엄신탁");
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("3");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("1");
		// Eight adds of one instance follow the three distinct entries.
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		
		return usersList;
	}
	
	/*### 
	 * 은행계좌관련
	 * */
	public ArrayList<BankUo> getAbBankValue() {
		// Returns seventeen references to a single BankUo built from the three string resources.
		ArrayList<BankUo> dataList = new ArrayList<BankUo>();
		
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		
		BankUo ttm = null;
		
		ttm = new BankUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		
		return dataList;
	}
	/*### 
	 * 자주쓰는 계좌
	 * */
	public ArrayList<AccountUo> getAbFrequentryAccountValue() {
		// Builds seventeen references to one AccountUo holding literal name, number and nickname.
		// It reads no resources, so it does not use mContext.
		ArrayList<AccountUo> dataList = new ArrayList<AccountUo>();
		
		AccountUo ttm = null;
		
		String customerName = "[신한]홍반장";
		String customerNumber = "1234123412";
		String nickName = "적금통장";
		
		ttm = new AccountUo();
		ttm.setCustomerName(customerName);
		ttm.setCustomerNumber(customerNumber);
		ttm.setcNickName(nickName);
		
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		
		return dataList;
	}
	/*### 
	 * 최근사용계좌
	 * */
	public ArrayList<AccountUo> getAbRecentAccountValue() {
		// Same shape as the frequent-account list, with seventeen shared references, but it sets a
		// bank name instead of a nickname.
		ArrayList<AccountUo> dataList = new ArrayList<AccountUo>();
		
		AccountUo ttm = null;
		
		String customerName = "홍반장";
		String customerNumber = "1234123412";
		String bankName = "조흥은행";
		
		ttm = new AccountUo();
		ttm.setCustomerName(customerName);
		ttm.setCustomerNumber(customerNumber);
		ttm.setBankName(bankName);
		
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		
		return dataList;
	}
	
	/**
	 * Same eleven-entry layout as getAeAccountValue: three distinct typed entries, then one
	 * instance added eight times.
	 */
	public ArrayList<DepositUo> getAdAccountValue() {
		ArrayList<DepositUo> usersList = new ArrayList<DepositUo>();
		
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		DepositUo ttm = null;
		
		ttm = new DepositUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("1");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName("개인연금신탁");
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("2");
		usersList.add(ttm);
		
		ttm = new DepositUo();
		ttm.setProductName("프리미엄신탁");
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("3");
		usersList.add(ttm);
		
		// This fourth object fills the last eight slots.
		ttm = new DepositUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		ttm.setProductType("1");
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);

		return usersList;
	}
	
	/*### 
	 * 은행계좌관련
	 * */
	public ArrayList<BankUo> getAdBankValue() {
		// Seventeen references to one BankUo built from the same three resources as
		// getAbBankValue.
		ArrayList<BankUo> dataList = new ArrayList<BankUo>();
		
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		
		BankUo ttm = null;
		
		ttm = new BankUo();
		ttm.setProductName(userPName);
		ttm.setCustomerNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		
		return dataList;
	}
	
	/*### 
	 * 자주쓰는 계좌
	 * */
	public ArrayList<AccountUo> getAdFrequentryAccountValue() {
		// Seventeen shared references to one AccountUo with literal name, number and nickname.
		ArrayList<AccountUo> dataList = new ArrayList<AccountUo>();
		
		AccountUo ttm = null;
		
		String customerName = "[신한]홍반장";
		String customerNumber = "1234123412";
		String nickName = "적금통장";
		
		ttm = new AccountUo();
		ttm.setCustomerName(customerName);
		ttm.setCustomerNumber(customerNumber);
		ttm.setcNickName(nickName);
		
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		
		return dataList;
	}
	/*### 
	 * 최근사용계좌
	 * */
	public ArrayList<AccountUo> getAdRecentAccountValue() {
		// Seventeen shared references to one AccountUo carrying name, number and bank name.
		ArrayList<AccountUo> dataList = new ArrayList<AccountUo>();
		
		AccountUo ttm = null;
		
		String customerName = "홍반장";
		String customerNumber = "1234123412";
		String bankName = "조흥은행";
		
		ttm = new AccountUo();
		ttm.setCustomerName(customerName);
		ttm.setCustomerNumber(customerNumber);
		ttm.setBankName(bankName);
		
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		
		return dataList;
	}
	/*### 
	 * 출금계좌
	 * */
	public ArrayList<AccountUo> getAdOutputAccountValue() {
		// Seventeen shared references to one AccountUo that sets only product name and customer
		// number.
		ArrayList<AccountUo> dataList = new ArrayList<AccountUo>();
		
		AccountUo ttm = null;
		
		String customerNumber = "1234123412";
		String productName = "보통예금";
		
		ttm = new AccountUo();
		ttm.setProductName(productName);
		ttm.setCustomerNumber(customerNumber);
		
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		dataList.add(ttm);
		
		return dataList;
	}

	/**
	 * Ten references to one AdTransUo. The deposit-number resource is stored as its account
	 * number.
	 */
	public ArrayList<AdTransUo> getAdDefaulValue() {
		ArrayList<AdTransUo> usersList = new ArrayList<AdTransUo>();
		
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		AdTransUo ttm = null;
		
		ttm = new AdTransUo();
		ttm.setProductName(userPName);
		ttm.setAccountNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);

		return usersList;
	}
	
	/**
	 * Ten references to one AeTransUo, filled the same way as the Ad list.
	 */
	public ArrayList<AeTransUo> getAeDefaulValue() {
		ArrayList<AeTransUo> usersList = new ArrayList<AeTransUo>();
		
		Resources r = mContext.getResources();
		
		String userPName = r.getString(R.string.sample_product_name);
		String userNumber = r.getString(R.string.sample_deposit_number);
		String userMoney = r.getString(R.string.sample_deposit_money);
		AeTransUo ttm = null;
		
		ttm = new AeTransUo();
		ttm.setProductName(userPName);
		ttm.setAccountNumber(userNumber);
		ttm.setTotalMoney(userMoney);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);

		return usersList;
	}
	
	/**
	 * Builds ten references to one AfTransUo from literals only. Its generic slots unit01 to
	 * unit05 hold, in order, the deal date, account number, bank name, amount and receiver.
	 */
	public ArrayList<AfTransUo> getAfDefaulValue() {
		ArrayList<AfTransUo> usersList = new ArrayList<AfTransUo>();
		
		mContext.getResources();
		
		String accountNum = "123-45-67890";
		String dealDate = "2010.03.01.12.13";
		String bankName = "신한은행";
		String dealMoney = "100......원";
		String reciever = "아무개";
		
		AfTransUo ttm = null;
		
		// Slot order matters to whatever reads unit01 to unit05: the date goes in unit01, not the
		// account number.
		ttm = new AfTransUo();
		ttm.setUnit01(dealDate);
		ttm.setUnit02(accountNum);
		ttm.setUnit03(bankName);
		ttm.setUnit04(dealMoney);
		ttm.setUnit05(reciever);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);

		return usersList;
	}
	
	/*###
	 * 결과조회 정형기값
	 * */
	public ArrayList<AgTransUo> getAgDefaulValue() {
		// Ten references to one AgTransUo whose nine fields are set from local literals; no
		// Context is needed.
		ArrayList<AgTransUo> usersList = new ArrayList<AgTransUo>();
		
		
		String dealDate = "2010.03.01 09:00";
		String result = "정상";
		String rcvAccNumber = "123-45-67890";
		String sdAccNumber = "123-45-67890";
		String sdBankName = "신한은행";
		String reciever = "아무개";
		String dealMoney = "100 원";
		String commission = "500 원";
		String resultStatus = "완료";
		AgTransUo ttm = null;
		
		ttm = new AgTransUo();
		
		ttm.setCommission(commission);	//수수료
		ttm.setDealDate(dealDate);
		ttm.setDealMoney(dealMoney);
		ttm.setRcvAccNumber(rcvAccNumber);
		ttm.setReciever(reciever);
		ttm.setResult(result);
		ttm.setResultStatus(resultStatus);
		ttm.setSdAccNumber(sdAccNumber);
		ttm.setSdBankName(sdBankName);
		
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);

		return usersList;
	}
	
	/*###
	 * 자주쓰는계좌 정형기값
	 * */
	public ArrayList<AhTransUo> getAhDefaulValue() {
		// Ten references to one AhTransUo in which the nickname is set to the receiver value.
		ArrayList<AhTransUo> usersList = new ArrayList<AhTransUo>();
		
		mContext.getResources();
		
		String accountNum = "123-45-67890";
		String bankName = "신한은행";
		String reciever = "아무개";
		
		AhTransUo ttm = null;
		
		ttm = new AhTransUo();
		ttm.setSdAccNumber(accountNum);
		ttm.setSdBankName(bankName);
		ttm.setReciever(reciever);
		ttm.setNickName(reciever);
		
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);

		return usersList;
	}
	
	/*### 
	 * 메세지 보기
	 * */
	public ArrayList<MessageUo> getAcFamilyEventMessageValue() {
		// Nine entries in total: three distinct MessageUo objects, then the third object added six
		// more times.
		ArrayList<MessageUo> usersList = new ArrayList<MessageUo>();
		
		mContext.getResources();
		
		String message = "결혼을 축하합니다";
		MessageUo ttm = null;
		
		ttm = new MessageUo();
		ttm.setMessage(message);
		usersList.add(ttm);
		
		message = "출산을 축하합니다";
		ttm = new MessageUo();
		ttm.setMessage(message);
		usersList.add(ttm);
		
		message = "입학을 축하합니다";
		ttm = new MessageUo();
		ttm.setMessage(message);
		usersList.add(ttm);
		
		// These six adds reuse the third message's instance, so entries three to nine are one
		// object.
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		usersList.add(ttm);
		
		return usersList;
	}
	
	
	
}
