/*
 * Parses two dom4j responses into GiroUo objects: set_FC2_UiValues builds a list of
 * payment-history items, one per R_RIBG0161_1 record, and set_FC4_UiValues builds one item holding
 * only a trade message serial from R_RIBG0163. Each getter returns what its matching setter last
 * stored, and null before any call. The list parser gathers each field's elements across the whole
 * document once, then pairs them by index with the records.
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

public class IdFcTo extends SBankBaseTo {

	private static String TAG = "IdFaTo";
	
	private Context mContext = null;

	// List
	private ArrayList<GiroUo> mList = null;
	
	// 기본 ListItem
	private GiroUo mListItem = null;

	
	public IdFcTo(Context context){
		this.mContext = context;
	}
	
	public ArrayList<GiroUo> get_FC2_UiValues()
	{
		return mList;
	}
	

	@SuppressWarnings("unchecked")
	public void set_FC2_UiValues(Document document)
			throws TransactionParsingException {
		mList = new ArrayList<GiroUo>();
		
		
		/* 공통부(Header) */
		Node headerNode = document.selectSingleNode("//R_RIBG0161/지로납부내역/vector");
		
		if(headerNode != null)
		{
			String resultCount = headerNode.valueOf("@result");
			Log.d(TAG, "resultCount: " + resultCount);
			
			// Only a @result of exactly "0" ends parsing here; any other text, including an empty
			// string from a missing attribute, goes on to the record lookups.
			if(resultCount.equals("0")) {
				return;
			}
			
			/* 공통부(Body) */
			Node uNode = document.selectSingleNode("//내역건수"); 
			String unit06 = uNode.valueOf("@value");
			

			
			/* LOOP 횟수 구하기 */
			List<Element> list = document.selectNodes("//R_RIBG0161/지로납부내역/vector/data/R_RIBG0161_1");
			int loopCount = list.size();
			Log.d(TAG, "LOOP COUNT : " + loopCount);
			
			//항목별(Body1)
			List<Element> n1 = document.selectNodes("//R_RIBG0161_1/이용기관지로번호");
			// Each list holds that field's elements across all records in document order, and
			// element i is taken as record i's field. Every record must carry each child exactly
			// once, or values shift onto other records and get(i) throws
			// IndexOutOfBoundsException.
			List<Element> n2 = document.selectNodes("//R_RIBG0161_1/전자납부번호");
			List<Element> n7 = document.selectNodes("//R_RIBG0161_1/고객조회번호");
			List<Element> n3 = document.selectNodes("//R_RIBG0161_1/납부자주민번호");
			List<Element> n4 = document.selectNodes("//R_RIBG0161_1/수납기관명");
			List<Element> n8 = document.selectNodes("//R_RIBG0161_1/부과년월");
			List<Element> n9 = document.selectNodes("//R_RIBG0161_1/납부금액");
			List<Element> n10 = document.selectNodes("//R_RIBG0161_1/납부기한");
			List<Element> n11 = document.selectNodes("//R_RIBG0161_1/고지형태");
			List<Element> n14 = document.selectNodes("//R_RIBG0161_1/납부형태구분");
			List<Element> n15 = document.selectNodes("//R_RIBG0161_1/납부일시");
			List<Element> n16 = document.selectNodes("//R_RIBG0161_1/원거래전문번호");

			List<Element> n17 = document.selectNodes("//R_RIBG0161_1/출금계좌번호");
			List<Element> n18 = document.selectNodes("//R_RIBG0161_1/납부일자");
			
			// Checked after the field lists are built, so an empty vector still runs every query
			// and then returns with mList empty.
			if (loopCount == 0) {
				return;
			}
			
			// TYPE 별 모든 전문값을 List 값에 임시 저장
		
			for (int i = 0; i < loopCount; i++) { 
				
			/* 내역별(Body1) */
				String unit01 = n1.get(i).valueOf("@value");
				
				String unit02 = n2.get(i).valueOf("@value");
				
				/* 전자납부번호가 있을경우는 그 값을, 없을경우에는 고객조회번호를 쓴다. */
				
				String unit07 = n7.get(i).valueOf("@value");
				
				// valueOf gives an empty string for a missing attribute, so the length test
				// decides the fallback: with 전자납부번호 value "" and 고객조회번호 value "1234", unit02
				// becomes "1234".
				if (unit02 == null || unit02.length() ==0)
				{
					unit02 = unit07;
				}
			
					
				// The resident-number field reads only @originalValue, unlike the other fields
				// that read @value.
				String unit03 = n3.get(i).valueOf("@originalValue");
				
				String unit04 = n4.get(i).valueOf("@value");
				
				String unit08_1 = n8.get(i).valueOf("@value");
				
				String unit09_1 = n9.get(i).valueOf("@value");
				String unit09_2 = n9.get(i).valueOf("@originalValue");
	
				String unit10_1 = n10.get(i).valueOf("@value");
				String unit10_2 = n10.get(i).valueOf("@originalValue");
	
				String unit11 = n11.get(i).valueOf("@value");
				
				String unit14 = n14.get(i).valueOf("@value");
				
				String unit15 = n15.get(i).valueOf("@value");
	 			
				String unit16 = n16.get(i).valueOf("@value");
			
				String unit17_1 = n17.get(i).valueOf("@value");
				String unit17_2 = n17.get(i).valueOf("@originalValue");
				
				String unit18_1 = n18.get(i).valueOf("@value");
				String unit18_2 = n18.get(i).valueOf("@originalValue");
				
				
				// 내역별(Body1) ListItem 생성하면서 TEXT 값 SETTING
				// ListItem 생성
				GiroUo listItem = new GiroUo();
				
				// 값 SETTING
				listItem.setGiroNumber(unit01);
				listItem.setJoominNumber(unit03);
				listItem.setOrganizationName(unit04);
				// The customer query number receives unit02, the payment number or its fallback,
				// so unit07 reaches the item only when the payment number is empty.
				listItem.setCustomerQueryNumber(unit02);
				listItem.setImposementYearMonth(unit08_1);
				listItem.setPaymentAmount(unit09_1);
				listItem.setPaymentAmountOrg(unit09_2);
				listItem.setPaymentDueDate(unit10_1);
				listItem.setPaymentDueDateOrg(unit10_2);
				listItem.setNotificationType(unit11);
				listItem.setPublishType(unit14);
				listItem.setTradeTime(unit15);
				listItem.setTradeMessageSerial(unit16);
				listItem.setAccountNumber(unit17_1);
				listItem.setAccountNumberOrg(unit17_2);
				listItem.setTradeDate(unit18_1);
				listItem.setTradeDateOrg(unit18_2);
				

				
				// ArrayList 값을 셋팅
				mList.add(listItem);
			}
		}
	}
	
	
	/**
	 * Returns the item from the last set_FC4_UiValues call that found the R_RIBG0163 header, or
	 * null if none has.
	 */
	public GiroUo get_FC4_UiValues()
	{
		return mListItem;
	}
	
	public void set_FC4_UiValues(Document document)
			throws TransactionParsingException {
		

		/* 내역별(Header) */
		Node headerNode = document.selectSingleNode("//R_RIBG0163");
		
		// Without R_RIBG0163 the earlier item is kept; with it, a fresh item is built on which
		// only setTradeMessageSerial is called.
		if(headerNode != null)
		{
			/* 원거래전문관번호 - 원거래전문관번호 */
			Node uNode = document.selectSingleNode("//원거래전문관번호"); 
			String unit01 = uNode.valueOf("@value");
			
	
			// 항목별(Body1)
			// ListItem 생성
			mListItem = new GiroUo();			
			

			mListItem.setTradeMessageSerial(unit01);

			
					
		}
	}	
}
