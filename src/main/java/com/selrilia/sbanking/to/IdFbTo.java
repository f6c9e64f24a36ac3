/*
 * Builds GiroUo objects from two dom4j responses, R_RIBG0120 for set_FB3_UiValues and R_RIBG0123
 * for set_FB4_UiValues, taking the first matching element anywhere in the document for each field.
 * Both setters write the same mListItem field, so get_FB3_UiValues and get_FB4_UiValues return
 * whichever item the most recent set call left there.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.ArrayList;

import org.dom4j.Document;
import org.dom4j.Node;

public class IdFbTo extends SBankBaseTo {

	private static String TAG = "IdFaTo";
	
	private Context mContext = null;

	// List
	private ArrayList<GiroUo> mList = null;
	
	// 기본 ListItem
	private GiroUo mListItem = null;

	
	public IdFbTo(Context context){
		this.mContext = context;
	}
	
	
	public GiroUo get_FB3_UiValues()
	{
		return mListItem;
	}
	
	public void set_FB3_UiValues(Document document)
			throws TransactionParsingException {
		
		// Created before the header check, so a document without R_RIBG0120 leaves an empty item
		// rather than null or the previous one.
		mListItem = new GiroUo();
		
		/* Header(Body) */
		Node headerNode = document.selectSingleNode("//R_RIBG0120");
		
		// A missing field element makes selectSingleNode return null and the following valueOf
		// throw NullPointerException; the header check does not guard against that.
		if(headerNode != null)
		{
			/* 지로번호 - 이용기관지로번호 */
			Node uNode = document.selectSingleNode("//이용기관지로번호"); 
			String unit01 = uNode.valueOf("@value");
			
			/* 수납기관명 */
			uNode = document.selectSingleNode("//수납기관명"); 
			String unit02 = uNode.valueOf("@value");
			
			/* 장표종류 */
			uNode = document.selectSingleNode("//장표종류"); 
			String unit03 = uNode.valueOf("@value");
			
			/* 전자납부가능여부 */
			uNode = document.selectSingleNode("//전자납부가능여부"); 
			String unit04 = uNode.valueOf("@value");
			
			// 항목별(Body1)
			mListItem.setGiroNumber(unit01);
			mListItem.setOrganizationName(unit02);
			mListItem.setJangpyoType(unit03);				
		}
	}
	
	
	/**
	 * Returns the same field as get_FB3_UiValues, so its content depends on which setter ran last.
	 */
	public GiroUo get_FB4_UiValues()
	{
		return mListItem;
	}
	
	public void set_FB4_UiValues(Document document)
			throws TransactionParsingException {
		/* 내역별(Header) */
		Node headerNode = document.selectSingleNode("//R_RIBG0123");
		
		// Here the item is replaced only when the header exists and only after all fields are
		// read, so an absent header keeps the previous item, possibly the one set_FB3_UiValues
		// built.
		if(headerNode != null)
		{
			/* 지로번호 - 이용기관지로번호 */
			Node uNode = document.selectSingleNode("//이용기관지로번호"); 
			String unit01 = uNode.valueOf("@value");
			
			/* 납부자명 - 납부자성명 */
			uNode = document.selectSingleNode("//납부자성명"); 
			String unit03 = uNode.valueOf("@value");
			
			/* 수납기관명 */
			uNode = document.selectSingleNode("//수납기관명"); 
			String unit04 = uNode.valueOf("@value");
			
			/* 고객조회번호 */
			uNode = document.selectSingleNode("//고객조회번호"); 
			String unit07 = uNode.valueOf("@value");
			
			/* 납부금액 */
			uNode = document.selectSingleNode("//납부금액"); 
			String unit09_1 = uNode.valueOf("@value");
			String unit09_2 = uNode.valueOf("@originalValue");
			
			/* 출금계좌번호 - 출금계좌번호 */
			uNode = document.selectSingleNode("//출금계좌번호"); 
			String unit12_1 = uNode.valueOf("@value");
			String unit12_2 = uNode.valueOf("@originalValue");
			
			/* 이체금액검증번호 */
			uNode = document.selectSingleNode("//금액검증번호"); 
			// The element searched is 금액검증번호, and its @value goes to setAmountVerificationNumber.
			String unit15 = uNode.valueOf("@value");
			
			// 항목별(Body1)
			// ListItem 생성
			mListItem = new GiroUo();			
			

			mListItem.setGiroNumber(unit01);
			mListItem.setPayerName(unit03);				
			mListItem.setOrganizationName(unit04);
			mListItem.setCustomerQueryNumber(unit07);				
			mListItem.setPaymentAmount(unit09_1);
			mListItem.setPaymentAmountOrg(unit09_2);
			mListItem.setAccountNumber(unit12_1);
			mListItem.setAccountNumberOrg(unit12_2);
			mListItem.setAmountVerificationNumber(unit15);
			
						
		}
	}	

	
}
