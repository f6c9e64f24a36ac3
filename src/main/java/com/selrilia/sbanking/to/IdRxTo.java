/*
 * Parses a dom4j XML response into a list of account items and a few customer fields that the
 * getters then return. setAccountListValues is the main entry point. It resets the list and calls
 * setRegistrationStatus to capture the registration flag, phone and name. It then reads parallel
 * node lists chosen by XPath strings held in Android string resources, walking them by index and
 * building one CreditAccountUo per row that CodeUtils accepts. The getters only return what the
 * last parse stored: until then the list and strings are null and the flag is false.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdRxTo extends SBankBaseTo{
	private static String TAG = "IdRTo";
	/**
	 * Used only to resolve resource strings: the XPath expressions and the currency suffix
	 * appended to each amount.
	 */
	private Context mContext = null;
	/**
	 * Null until setAccountListValues runs; each call replaces it with a new list, so a list
	 * obtained earlier keeps the old rows.
	 */
	private ArrayList<CreditAccountUo> mList = null;
	private CreditAccountUo mUnits = null;
	private String mPhoneNumber = null;	 
	private String mCustomerName = null;
	private boolean mRegistrationStatus = false;
	
	public IdRxTo(Context aContext)
	{
		mContext = aContext;
	}
	
	public boolean checkR1ResponseXML(Document doc) throws TransactionParsingException
	{
		boolean isValid = true;
		// Validity rests only on the value attribute read here; the logged count is that same
		// string.
		String resultCount = doc.selectSingleNode("//R_RIBE4302/고객번호").valueOf( "@value" );
		Log.d(TAG, "LIST COUNT: " + resultCount);
		if(resultCount == null) isValid = false;
		else isValid = true;
		return isValid;
	}
	
	/**
	 * Reads three single nodes anywhere in the document. The flag becomes true only for a
	 * registration value of exactly "1"; any other value, null included, sets it false. Each call
	 * overwrites the previous flag, phone and name.
	 */
	public void setRegistrationStatus(Document doc) throws TransactionParsingException {
		String registationStatus = doc.selectSingleNode( "//스마트뱅킹가입상태").valueOf( "@value" );
		mPhoneNumber  = doc.selectSingleNode("//전화번호").valueOf( "@value" );
		mCustomerName = doc.selectSingleNode("//고객성명").valueOf( "@value" );
		if(registationStatus != null && registationStatus.equals("1")) {
			Log.d(TAG, "SMART BANKING REGI(false) : " + registationStatus);
			Log.d(TAG, "SMART BANKING mPhoneNumber : " + mPhoneNumber);
			mRegistrationStatus = true;
		}
		else {
			Log.d(TAG, "SMART BANKING REGI(true) : " + registationStatus);
			Log.d(TAG, "SMART BANKING mPhoneNumber : " + mPhoneNumber);
			mRegistrationStatus = false;
		}
	}
	
	public boolean getRegistrationStatus() {
		return mRegistrationStatus;
	}
	
	public String getPhoneNumber() {
		Log.d(TAG, "SMART BANKING mPhoneNumber : " + mPhoneNumber);
		return mPhoneNumber;
	}
	
	public String getCustomerName() {
		Log.d(TAG, "CUSTOMER NAME : " + mCustomerName);
		return mCustomerName;
	}

	public ArrayList<CreditAccountUo> getAccountListValues() 
	{
		return mList;
	}
	
	public void setAccountListValues(Document doc) throws TransactionParsingException
	{
		// A fresh list is made before any checks, so a response rejected below leaves an empty
		// list rather than the previous rows or null.
		mList = new ArrayList<CreditAccountUo>();
		Node resultCountNode = doc.selectSingleNode("//R_RIBA0010/예금계좌건수");
		String resultCount = resultCountNode.valueOf("@value");
		Log.d(TAG, "예금계좌..resultCount: " + resultCount);
		
		// Registration status, phone number and name come from this same document, so callers get
		// them as a side effect of loading accounts.
		setRegistrationStatus(doc);
		/*1. product name*/
		List<Element> unit01Ref01Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
		List<Element> unit01Ref02Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		
		/*2. account no*/
		List<Element> unit02Ref01Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		List<Element> unit02Ref02Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		List<Element> unit02Ref03Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit02_ref03));
		
		/*3. amount*/
		List<Element> unit03Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit03));
		
		/*4.*/
		List<Element> unit04Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit04));
		
		/*5. fgKey1*/
		List<Element> unit05Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit05));
		
		/*6. fgKey2*/
		List<Element> unit06Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit06));
		
		/*7. bank gubun*/
		List<Element> unit07Nodes = doc.selectNodes( mContext.getString(R.string.xpath_all_aa1_unit07));
		
		int loopCount = unit01Ref01Nodes.size();
		
		// Only the first product-name, account-type and amount lists are checked against the row
		// count. The other lists are read with get(i) unchecked, so each needs at least loopCount
		// entries. Example: 3 names, 3 types and 2 amounts returns here with an empty list.
		if(loopCount == 0 || !(loopCount == unit02Ref01Nodes.size() && loopCount == unit03Nodes.size()) ) return;
		
		for (int i = 0; i < loopCount; i++) {

			/*1.*/
			String productName1 = unit01Ref01Nodes.get(i).valueOf("@value");
			// The name comes from the first product node when its value is non-empty, otherwise
			// from the second product node at the same index.
			String productName2 = "";
			if(productName1 != null && productName1.length() > 0){
				productName2 = unit01Ref01Nodes.get(i).valueOf("@value");
			}else{
				productName2 = unit01Ref02Nodes.get(i).valueOf("@value");
			}
			/*2.*/
			String accountType = unit02Ref01Nodes.get(i).valueOf("@value");
			Log.d(TAG, "MONEY OUT ACCOUNT TYPE : " + accountType);				
			String accountNo = null;
			String newAccountNo0 = unit02Ref02Nodes.get(i).valueOf("@value"); // 새계좌번호
			String newAccountNo1 = unit02Ref02Nodes.get(i).valueOf("@originalValue"); // 새계좌번호 OriginalValue
			/*3.*/
			String bankGubun = unit07Nodes.get(i).valueOf("@value");
			Log.d(TAG, "BANK GUBUN : " + bankGubun);	
			/*4.*/
			String amountFrom = null;
			/*5.*/
			String accountNoOrginValue = null;
			
			// 입출금 이체 계좌 일경우((accountType == 1)
			if(accountType != null && accountType.equals("1")){
				// Type "1" rows take the number from the same node as the new account number and
				// force bank gubun to "1". Every other type, null included, uses the third account
				// node and keeps the unit07 value; for example, type "2" with gubun "3" keeps "3".
				accountNo = unit02Ref02Nodes.get(i).valueOf("@value");   //계좌번호
				accountNoOrginValue = unit02Ref02Nodes.get(i).valueOf("@originalValue");
				bankGubun = "1";		 			
			}else{
				accountNo = unit02Ref03Nodes.get(i).valueOf("@value");   //계좌번호
				accountNoOrginValue = unit02Ref03Nodes.get(i).valueOf("@originalValue");
			}
			
			/*3.*/
			amountFrom = unit03Nodes.get(i).valueOf("@value") + mContext.getString(R.string.won);
			/*4.*/
			String transferDay = unit04Nodes.get(i).valueOf("@value");
			/*fgKey1*/
			String fgKey1 = unit05Nodes.get(i).valueOf("@value");
			/*fgKey2*/
			String fgKey2 = unit06Nodes.get(i).valueOf("@value");
			Log.d(TAG, "input: " + fgKey2 + ":" + fgKey1 + ":" + newAccountNo1 + ":" + transferDay);
			int isVisible = CodeUtils.getIdAbSideBizLink(fgKey2, fgKey1, newAccountNo1, productName2);
			Log.d(TAG, "sideLinkValue: " + isVisible);
			Log.d(TAG, "visible: " + CodeUtils.isOneOfIdAbListItem(fgKey2, fgKey1, newAccountNo1, transferDay));
			// A row is kept only when CodeUtils accepts its two keys, original new account number
			// and transfer day, and that original number starts with "1". Rejected rows are
			// dropped but still logged below.
			if(CodeUtils.isOneOfIdAbListItem(fgKey2, fgKey1, newAccountNo1, transferDay) && newAccountNo1.startsWith("1")){
				// amountFrom already carries the won suffix (for example "15000" plus the resource
				// text), so the stored amount is display text, not a number.
				CreditAccountUo listItem = new CreditAccountUo();
				listItem.setProductName(productName2);
				listItem.setAccountNo(accountNo);
				listItem.setAccountNoOrgin(accountNoOrginValue);
				listItem.setBankGubun(bankGubun);
				listItem.setNewAccountNo(newAccountNo0);
				listItem.setNewAccountNoOrgin(newAccountNo1);
				listItem.setAccountType(accountType);
				listItem.setAccountAmount(amountFrom);
				mList.add(listItem);
			}

			Log.d(TAG, "LIST ITEM: " + productName2 + ", " + newAccountNo1 + ", " + amountFrom + ", " + accountNoOrginValue);	
		}
	}
	
}
