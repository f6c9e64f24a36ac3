/*
 * Turns two dom4j response documents into GiroUo objects for the screens. set_FA2_UiValues builds
 * a list with one item per R_RIBG0111_1 record, and set_FA4_UiValues builds a single item from an
 * R_RIBG0113 response. Each getter only returns the field its matching setter filled, so the
 * setter must run first or the getter returns null. Values come from the @value attribute, plus
 * @originalValue for amounts, dates and account numbers, and every lookup is a document-wide XPath
 * search rather than one scoped to the header node.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdFaTo extends SBankBaseTo {

	private static String TAG = "IdFaTo";
	
	private Context mContext = null;

	// List
	private ArrayList<GiroUo> mList = null;
	
	// 기본 ListItem
	private GiroUo mListItem = null;

	
	public IdFaTo(Context context){
		this.mContext = context;
	}
	
	/**
	 * Returns the list from the last set_FA2_UiValues call: null before any call, empty when the
	 * header is missing or no records match, otherwise one item per record in document order.
	 */
	public ArrayList<GiroUo> get_FA2_UiValues()
	{
		return mList;
	}
	
	@SuppressWarnings("unchecked")
	public void set_FA2_UiValues(Document document)
			throws TransactionParsingException {
		// Replaced before parsing, so a document lacking the header still clears earlier results
		// instead of leaving stale items.
		mList = new ArrayList<GiroUo>();
		
		
		/* 공통부(Header) */
		Node headerNode = document.selectSingleNode("//R_RIBG0111/지로조회납부/vector");
		
		// With no header the method returns with mList empty and raises no exception.
		if(headerNode != null)
		{
			String resultCount = headerNode.valueOf("@result");
			Log.d(TAG, "resultCount: " + resultCount);
			
			/* 공통부(Body) */
			Node uNode = document.selectSingleNode("//이용기관지로번호"); 
			// These common values are the first match anywhere in the document and are copied into
			// every list item; if one of these elements is absent, selectSingleNode yields null
			// and the valueOf call throws NullPointerException.
			String unit01 = uNode.valueOf("@value");
			
			uNode = document.selectSingleNode("//전자납부번호"); 
			String unit02 = uNode.valueOf("@value");
			
			uNode = document.selectSingleNode("//납부자성명"); 
			String unit03 = uNode.valueOf("@value");
			
			uNode = document.selectSingleNode("//수납기관명"); 
			String unit04 = uNode.valueOf("@value");
			
			
			uNode = document.selectSingleNode("//총건수"); 
			String unit05 = uNode.valueOf("@value");
			
			uNode = document.selectSingleNode("//내역건수"); 
			String unit06 = uNode.valueOf("@value");
			
			
			uNode = document.selectSingleNode("//보안카드정보"); 
			// The security card field is read from @valueType, not @value, and is passed to
			// setSecurityType on each item.
			String unit12 = uNode.valueOf("@valueType");
			
			/* LOOP 횟수 구하기 */
			List<Element> list = document.selectNodes("//R_RIBG0111/지로조회납부/vector/data/R_RIBG0111_1");
			// The record count decides how many items are built; with 0 records the method returns
			// early, leaving mList empty.
			int loopCount = list.size();
			Log.d(TAG, "LOOP COUNT : " + loopCount);
			
			if (loopCount == 0) {
				return;
			}
			
			// TYPE 별 모든 전문값을 List 값에 임시 저장
			for (int i = 0; i < loopCount; i++) { 
				
				/* 내역별(Body1) */
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/고객조회번호").get(i); 
				// Each per-record field is found by collecting every matching element in the
				// document and taking index i, which relies on each R_RIBG0111_1 holding that
				// child exactly once, in document order. With three records, i = 1 takes the
				// second 고객조회번호 in the document; a record missing a child shifts later values onto
				// other records and makes the last get(i) throw IndexOutOfBoundsException.
				String unit07 = uNode.valueOf("@value");
				
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/부과년월").get(i); 
				String unit08 = uNode.valueOf("@value");
				
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/납부금액").get(i); 
				String unit09_1 = uNode.valueOf("@value");
				// Amount and due date both keep the display @value and the @originalValue, stored
				// through the separate Org setters.
				String unit09_2 = uNode.valueOf("@originalValue");
	
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/납부기한").get(i); 
				String unit10_1 = uNode.valueOf("@value");
				String unit10_2 = uNode.valueOf("@originalValue");
	
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/고지형태").get(i); 
				String unit11 = uNode.valueOf("@value");
				
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/납기내후구분").get(i); 
				String unit13 = uNode.valueOf("@value");
				
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/발행형태").get(i); 
				String unit14 = uNode.valueOf("@value");
				
				uNode = (Node) document.selectNodes("//R_RIBG0111_1/기타").get(i); 
				String unit15 = uNode.valueOf("@value");
				
				
				// 내역별(Body1) ListItem 생성하면서 TEXT 값 SETTING
				// ListItem 생성
				GiroUo listItem = new GiroUo();
				
				// 값 SETTING
				listItem.setGiroNumber(unit01);
				listItem.setPaymentId(unit02);
				listItem.setPayerName(unit03);
				listItem.setOrganizationName(unit04);
				listItem.setCustomerQueryNumber(unit07);
				listItem.setImposementYearMonth(unit08);
				listItem.setPaymentAmount(unit09_1);
				listItem.setPaymentAmountOrg(unit09_2);
				listItem.setPaymentDueDate(unit10_1);
				listItem.setPaymentDueDateOrg(unit10_2);
				listItem.setNotificationType(unit11);
				listItem.setSecurityType(unit12);
				listItem.setDueDateInOut(unit13);
				listItem.setPublishType(unit14);
				listItem.setGita(unit15);

				
				// ArrayList 값을 셋팅
				mList.add(listItem);
			}
		}
	}
	
	
	/**
	 * Returns the item from the last set_FA4_UiValues call that found the R_RIBG0113 header, or
	 * null if none has.
	 */
	public GiroUo get_FA4_UiValues()
	{
		return mListItem;
	}
	
	public void set_FA4_UiValues(Document document)
			throws TransactionParsingException {
		

		/* 내역별(Header) */
		Node headerNode = document.selectSingleNode("//R_RIBG0113");
		
		// Unlike set_FA2_UiValues, mListItem is replaced only when the header exists, so a
		// document without it leaves the earlier item in place.
		if(headerNode != null)
		{
			/* 지로번호 - 이용기관지로번호 */
			Node uNode = document.selectSingleNode("//이용기관지로번호"); 
			// Every field here is the first match anywhere in the document, so only one record's
			// values can be taken even if several are present.
			String unit01 = uNode.valueOf("@value");
			
			/* 납부번호 - 전자납부번호 */
			uNode = document.selectSingleNode("//전자납부번호"); 
			String unit02 = uNode.valueOf("@value");
			
			/* 납부자명 - 납부자성명 */
			uNode = document.selectSingleNode("//납부자성명"); 
			String unit03 = uNode.valueOf("@value");
			
			/* 수납기관명 */
			uNode = document.selectSingleNode("//수납기관명"); 
			String unit04 = uNode.valueOf("@value");
			
			/* 고객조회번호 */
			uNode = document.selectSingleNode("//고객조회번호"); 
			String unit07 = uNode.valueOf("@value");
			
			/* 부과년월 */
			uNode = document.selectSingleNode("//부과년월"); 
			String unit08 = uNode.valueOf("@value");
			
			/* 납부금액 */
			uNode = document.selectSingleNode("//납부금액"); 
			String unit09_1 = uNode.valueOf("@value");
			String unit09_2 = uNode.valueOf("@originalValue");
			
			/* 납부기한 */
			uNode = document.selectSingleNode("//납부기한"); 
			String unit10_1 = uNode.valueOf("@value");
			String unit10_2 = uNode.valueOf("@originalValue");
			/* 고지형태 */
			uNode = document.selectSingleNode("//고지형태"); 
			String unit11 = uNode.valueOf("@value");
			/* 출금계좌번호 - 출금계좌번호 */
			uNode = document.selectSingleNode("//출금계좌번호"); 
			String unit12_1 = uNode.valueOf("@value");
			String unit12_2 = uNode.valueOf("@originalValue");
			/* 연락전화번호 */
			uNode = document.selectSingleNode("//연락전화번호"); 
			String unit17 = uNode.valueOf("@value");
		
			// 항목별(Body1)
			// ListItem 생성
			mListItem = new GiroUo();			
			

			mListItem.setGiroNumber(unit01);
			mListItem.setPaymentId(unit02);
			mListItem.setPayerName(unit03);				
			mListItem.setOrganizationName(unit04);
			mListItem.setCustomerQueryNumber(unit07);				
			mListItem.setImposementYearMonth(unit08);				
			mListItem.setPaymentAmount(unit09_1);
			mListItem.setPaymentAmountOrg(unit09_2);
			mListItem.setPaymentDueDate(unit10_1);
			mListItem.setPaymentDueDateOrg(unit10_2);
			mListItem.setNotificationType(unit11);			
			// Only this method in the class fills the account number and its @originalValue.
			mListItem.setAccountNumber(unit12_1);
			mListItem.setAccountNumberOrg(unit12_2);
						
		}
	}	
	
}
