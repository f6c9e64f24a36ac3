/*
 * Turns dom4j XML responses into view objects for the screens: two parsers build a filtered list
 * of accounts, and three others fill one PcTransUo with single values. Every set method replaces
 * the shared mUo, and the getters return whatever the most recent set call left there. Only
 * setPc2UiValues and setPd2UiValues replace mList_Account, so the list survives calls to the other
 * parsers. A getter called before any set method finds null fields.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.PcTransUo;
import com.selrilia.sbanking.uo.ReportAccountUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdPcTo extends SBankBaseTo {

	private String TAG = "IdPcTo";
	private Context mContext = null;
	/**
	 * Result holder shared by all set and get methods; it is rebuilt on every set call, so a
	 * getter reads only the last parsed response.
	 */
	private PcTransUo mUo;
	/**
	 * Accounts that passed the filter of the last setPc2UiValues or setPd2UiValues call; it stays
	 * null until one of them runs.
	 */
	private ArrayList<ReportAccountUo> mList_Account;
	
	public IdPcTo(Context context) {
		super();
		mContext = context;
		mUo = null;
		mList_Account = null;
	}

	/**
	 * Builds one ReportAccountUo per repeated entry and keeps it only if it passes the exclusion
	 * rules below, so the final count can be smaller than the count the response reports.
	 */
	public void setPc2UiValues(Document reponseXmlDocument)
			throws TransactionParsingException {

		// selectSingleNode returns null when the element is absent, so a response without this
		// element makes the next line throw.
		Node resultCountNode = reponseXmlDocument.selectSingleNode("//반복횟수");
		String resultCount = resultCountNode.valueOf("@value");
		
		mUo = new PcTransUo();
		// This first count, taken from the response, only bounds the loop; it is overwritten with
		// the filtered size after the loop.
		mUo.setAccountCnt(resultCount);		
		
		mList_Account = new ArrayList<ReportAccountUo>();
		
		// //////////////////////////////////////////////////////////////////////////////////////////////////////////
		// 예금명
		// 구계좌번호
		// 신계좌번호
		// 신계좌변환여부
		// 잔액
		// 관리점번호
		// 통화코드
		// 통장분실여부
		// 인감분실여부
		// 인터넷신규계좌여부
		// 전자통장여부
		// U드림통장여부
		// 예금종류
		// 외화잔액
		// 평가금액
		// ////////////////////////////////////////////////////////////////////////////////////////////////////////////

		List<Element> nodes01 = reponseXmlDocument.selectNodes("//과목명");
		List<Element> nodes02 = reponseXmlDocument.selectNodes("//구계좌번호");
		List<Element> nodes03 = reponseXmlDocument
				.selectNodes("//계좌번호");
		List<Element> nodes04 = reponseXmlDocument
				.selectNodes("//신계좌변환여부");
		List<Element> nodes05 = reponseXmlDocument
				.selectNodes("//잔액");
		List<Element> nodes06 = reponseXmlDocument
				.selectNodes("//관리점번호");
		List<Element> nodes07 = reponseXmlDocument
				.selectNodes("//통화코드");
		List<Element> nodes08 = reponseXmlDocument
				.selectNodes("//통장분실여부");
		List<Element> nodes09 = reponseXmlDocument
				.selectNodes("//인감분실여부");
		List<Element> nodes10 = reponseXmlDocument
				.selectNodes("//인터넷신규계좌여부");
		List<Element> nodes11 = reponseXmlDocument
				.selectNodes("//전자통장여부");
		List<Element> nodes12 = reponseXmlDocument
				.selectNodes("//U드림통장여부");
		List<Element> nodes13 = reponseXmlDocument
				.selectNodes("//예금종류");
		List<Element> nodes14 = reponseXmlDocument
				.selectNodes("//외화잔액");
		List<Element> nodes15 = reponseXmlDocument
				.selectNodes("//평가금액");

		// Each node list is indexed in parallel with i, so every list must hold at least count
		// elements, otherwise get(i) throws IndexOutOfBoundsException; entries are matched only by
		// their position in the document.
		int count = mUo.getAccountCnt();
		for (int i = 0; i < count; i++) {

			ReportAccountUo tempUo = new ReportAccountUo();
			String temp1, temp2, temp3, temp4, temp5, temp6, temp7, temp8, temp9, temp10, temp11, temp12, temp13, temp14;
			
			temp1 = nodes01.get(i).valueOf("@value");				//예금명
			tempUo.setAccountName(temp1);
			
			temp2 = nodes02.get(i).valueOf("@value");				//구계좌번호
			tempUo.setAccountNumber_OLD(temp2);
			
			temp3 = nodes03.get(i).valueOf("@value");				//신계좌번호
			tempUo.setAccountNumber_NEW(temp3);
			
			temp4 = nodes04.get(i).valueOf("@value");				//신계좌변환여부
			boolean tempBool4 = false;
			// Only the exact string "1" counts as true; an empty or missing attribute, or any
			// other value, yields false.
			if(temp4.equals("1")) tempBool4 = true;
			tempUo.setChangeNewAccount(tempBool4);
			
			temp5 = nodes05.get(i).valueOf("@value");				//잔액
			tempUo.setBalance(temp5);
			
			temp6 = nodes06.get(i).valueOf("@display");				//관리점번호			<== value가 아니고 display추출
			tempUo.setAgencyName(temp6);
			
			temp7 = nodes07.get(i).valueOf("@value");				//통화코드
			tempUo.setCurrencyCode(temp7);
			
			temp8 = nodes08.get(i).valueOf("@value");				//통장분실여부
			boolean tempBool8 = false;
			if(temp8.equals("1")) tempBool8 = true;
			tempUo.setIsReportAccount(tempBool8);
			
			temp9 = nodes09.get(i).valueOf("@value");				//인감분실여부
			boolean tempBool9 = false;
			if(temp9.equals("1")) tempBool9 = true;
			tempUo.setIsReportSign(tempBool9);
			
			temp10 = nodes10.get(i).valueOf("@value");				//인터넷신규계좌여부
			boolean tempBool10 = false;
			if(temp10.equals("1")) tempBool10 = true;
			tempUo.setIsNewAccountInternet(tempBool10);
			
			temp11 = nodes11.get(i).valueOf("@value");				//전자통장여부
			boolean tempBool11 = false;
			if(temp11.equals("1")) tempBool11 = true;
			tempUo.setIsEAccount(tempBool11);
			
			temp12 = nodes12.get(i).valueOf("@value");				//U드림통장여부
			boolean tempBool12 = false;
			if(temp12.equals("1")) tempBool12 = true;
			tempUo.setIsUdream(tempBool12);
			
			temp13 = nodes13.get(i).valueOf("@value");				//예금종류
			tempUo.setAccountType(temp13);
			
			temp14 = nodes14.get(i).valueOf("@value");				//외화잔액
			tempUo.setExBalance(temp14);
			
			temp14 = nodes15.get(i).valueOf("@value");				//평가금액
			tempUo.setEvaluateMoney(temp14);
			
			/**
			 * 목록에서 제외하는 계좌
			 * - 인터넷신규계좌, 전자통장, U드림통장
			 * - 통장분실과 인감분실이 모두 등록된 계좌
			 * - 예금종류 7(퇴직연금)
			 */
			if(tempUo.getIsNewAccountInternet() == true
					|| tempUo.getIsEAccount() == true
					|| tempUo.getIsUdream() == true){

			} else if (tempUo.getIsReportAccount() == true 
					&& tempUo.getIsReportSign() == true){
			
			} else if (tempUo.getAccountType().equals("7")){	// 07.퇴직연금
			
			} else {
				// Example: passbook lost "1", seal lost "0", the three channel flags "0", type "3"
				// falls through every branch and is kept; the same entry with type "7" is dropped.
				mList_Account.add(tempUo);
			}	
		}
		
		// The count is replaced by the number of kept accounts, so getPc2_Account_Count and the
		// list size agree.
		try{
			Log.e(TAG, "count = "+mList_Account.size());
			mUo.setAccountCnt(mList_Account.size()+"");
		}catch(Exception e){
			mUo.setAccountCnt("0");
		}
	}

	/**
	 * Opposite filter to setPc2UiValues: only accounts with a lost passbook or a lost seal flag
	 * are kept, with no check on account type or on the internet, electronic or U-dream flags, and
	 * the account name may come from a different element.
	 */
	public void setPd2UiValues(Document reponseXmlDocument)
			throws TransactionParsingException {

		Node resultCountNode = reponseXmlDocument.selectSingleNode("//반복횟수");
		String resultCount = resultCountNode.valueOf("@value");
		
		mUo = new PcTransUo();
		mUo.setAccountCnt(resultCount);		
		
		mList_Account = new ArrayList<ReportAccountUo>();
		
		// //////////////////////////////////////////////////////////////////////////////////////////////////////////
		// 예금명
		// 구계좌번호
		// 신계좌번호
		// 신계좌변환여부
		// 잔액
		// 관리점번호
		// 통화코드
		// 통장분실여부
		// 인감분실여부
		// 예금종류
		// 외화잔액
		// 평가금액
		// 신규일자
		// 만기일자
		// 상품부기명
		// ////////////////////////////////////////////////////////////////////////////////////////////////////////////

		List<Element> nodes01 = reponseXmlDocument.selectNodes("//과목명");
		List<Element> nodes02 = reponseXmlDocument.selectNodes("//구계좌번호");
		List<Element> nodes03 = reponseXmlDocument.selectNodes("//계좌번호");
		List<Element> nodes04 = reponseXmlDocument.selectNodes("//신계좌변환여부");		
		List<Element> nodes05 = reponseXmlDocument.selectNodes("//잔액");
		List<Element> nodes06 = reponseXmlDocument.selectNodes("//관리점번호");
		List<Element> nodes07 = reponseXmlDocument.selectNodes("//통화코드");
		List<Element> nodes08 = reponseXmlDocument.selectNodes("//통장분실여부");
		List<Element> nodes09 = reponseXmlDocument.selectNodes("//인감분실여부");
		List<Element> nodes13 = reponseXmlDocument.selectNodes("//예금종류");
		List<Element> nodes14 = reponseXmlDocument.selectNodes("//외화잔액");
		List<Element> nodes15 = reponseXmlDocument.selectNodes("//평가금액");
		List<Element> nodes16 = reponseXmlDocument.selectNodes("//신규일자");
		List<Element> nodes17 = reponseXmlDocument.selectNodes("//만기일자");
		List<Element> nodes18 = reponseXmlDocument.selectNodes("//상품부기명");
		
		int count = mUo.getAccountCnt();
		for (int i = 0; i < count; i++) {

			ReportAccountUo tempUo = new ReportAccountUo();		
			
			String temp8 = nodes08.get(i).valueOf("@value");				//통장분실여부
			boolean tempBool8 = false;
			if(temp8.equals("1")) tempBool8 = true;
			
			String temp9 = nodes09.get(i).valueOf("@value");				//인감분실여부
			boolean tempBool9 = false;
			if(temp9.equals("1")) tempBool9 = true;
			
			// An entry with both flags other than "1" is skipped before any other element is read,
			// but all node lists must still be long enough for the entries that are kept.
			if(temp8.equals("1") ||	temp9.equals("1")){
			// 통장분실 또는 인감분실 여부가 1인 계좌만 기록한다.
	
			String temp1, temp2, temp3, temp4, temp5, temp6, temp7, temp14, temp15, temp16, temp17, temp18;
			
			temp18 = nodes18.get(i).valueOf("@value");				//상품부기명
			temp1 = nodes01.get(i).valueOf("@value");				//예금명
			if(temp18.equals("")) tempUo.setAccountName(temp1);		// 상품부기명이 공백이면 예금명 출력
			else tempUo.setAccountName(temp18);
			
			temp2 = nodes02.get(i).valueOf("@value");				//구계좌번호
			tempUo.setAccountNumber_OLD(temp2);
			
			temp3 = nodes03.get(i).valueOf("@value");				//신계좌번호
			tempUo.setAccountNumber_NEW(temp3);
			
			String temp4_status = nodes04.get(i).valueOf("@value");			//신계좌변환여부
			boolean temp4_bool = false;
			if(temp4_status.equals("1")) temp4_bool = true;
			tempUo.setChangeNewAccount(temp4_bool);
			
			temp5 = nodes05.get(i).valueOf("@value");				//잔액
			tempUo.setBalance(temp5);
			
			temp6 = nodes06.get(i).valueOf("@display");				//관리점번호			<== value가 아니고 display추출
			tempUo.setAgencyName(temp6);
			
			temp7 = nodes07.get(i).valueOf("@value");				//통화코드
			tempUo.setCurrencyCode(temp7);
			
			temp14 = nodes14.get(i).valueOf("@value");				//외화잔액
			tempUo.setExBalance(temp14);
			
			temp15 = nodes15.get(i).valueOf("@value");				//평가금액
			tempUo.setEvaluateMoney(temp15);
			
			temp16 = nodes16.get(i).valueOf("@value");				//신규일자
			tempUo.setNewDay(temp16);
			
			temp17 = nodes17.get(i).valueOf("@value");				//만기일자
			tempUo.setEndDay(temp17);
			
			temp16 = nodes13.get(i).valueOf("@value");				//예금종류
			tempUo.setAccountType(temp16);
			
			// The flags parsed before the filter are stored, so a kept account always has at least
			// one of the two set to true.
			tempUo.setIsReportAccount(tempBool8);
			tempUo.setIsReportSign(tempBool9);			
			
			mList_Account.add(tempUo);
			
			}
			
		}
		
		// As in setPc2UiValues, the reported count is replaced by the number of entries kept.
		try{
			Log.e(TAG, "count = "+mList_Account.size());
			mUo.setAccountCnt(mList_Account.size()+"");
		}catch(Exception e){
			mUo.setAccountCnt("0");
		}
	}
		
	
	/**
	 * Gives the filtered count only after a list parser has run; after setPc3, setPc10 or setPc12
	 * it reads a fresh PcTransUo whose count those methods never set.
	 */
	public int getPc2_Account_Count(){		
		return mUo.getAccountCnt();
	}
	
	/**
	 * Returns the live list rather than a copy, so changes made by the caller show up here until
	 * the next list parser replaces it.
	 */
	public ArrayList<ReportAccountUo> getPc2_Account_List(){
		return mList_Account;
	}		

	/**
	 * Stores only the single result code element; a response lacking it leaves the node null and
	 * throws on valueOf.
	 */
	public void setPc3UiValues(Document reponseXmlDocument)
			throws TransactionParsingException {

		Node resultCodeNode = reponseXmlDocument.selectSingleNode("//등록해제코드");

		String resultCode = resultCodeNode.valueOf("@value");
		mUo = new PcTransUo();
		mUo.setResultCode(resultCode);
	}

	/**
	 * Reads the code stored by setPc3UiValues, and is valid only if that was the last set method
	 * called.
	 */
	public String getPc3Result() {		
		return mUo.getPc3ResultCode();
	}

	/**
	 * Copies seven single-valued elements of one check into a new PcTransUo, each from its value
	 * attribute; a missing element throws on its valueOf call.
	 */
	public void setPc10UiValues(Document reponseXmlDocument)
			throws TransactionParsingException {

		mUo = new PcTransUo();
		
		Node resultCodeNode01 = reponseXmlDocument.selectSingleNode("//수표권종구분");
		String resultCode01 = resultCodeNode01.valueOf("@value");
		mUo.setCheckType(resultCode01);
		
		Node resultCodeNode02 = reponseXmlDocument.selectSingleNode("//수표시작번호");
		String resultCode02 = resultCodeNode02.valueOf("@value");
		mUo.setCheckNumber(resultCode02);
		
		Node resultCodeNode03 = reponseXmlDocument.selectSingleNode("//은행구분");
		String resultCode03 = resultCodeNode03.valueOf("@value");
		mUo.setSourceBank(resultCode03);
		
		Node resultCodeNode04 = reponseXmlDocument.selectSingleNode("//발행점지로코드");
		String resultCode04 = resultCodeNode04.valueOf("@value");
		mUo.setJiroCode(resultCode04);
		
		Node resultCodeNode05 = reponseXmlDocument.selectSingleNode("//수표금액");
		String resultCode05 = resultCodeNode05.valueOf("@value");
		mUo.setCheckMoney(resultCode05);
		
		Node resultCodeNode06 = reponseXmlDocument.selectSingleNode("//신청인명");
		String resultCode06 = resultCodeNode06.valueOf("@value");
		mUo.setReporterName(resultCode06);
		
		Node resultCodeNode07 = reponseXmlDocument.selectSingleNode("//신청인통신번호");
		String resultCode07 = resultCodeNode07.valueOf("@value");
		mUo.setPhoneNumber(resultCode07);
	}

	public PcTransUo getPc10ResultUo() {		
		return mUo;
	}
	
	/**
	 * Same pattern as setPc10UiValues with four elements; only the most recent of these two
	 * parsers' results can be read back.
	 */
	public void setPc12UiValues(Document reponseXmlDocument)
			throws TransactionParsingException {

		mUo = new PcTransUo();
		
		Node resultCodeNode01 = reponseXmlDocument.selectSingleNode("//예금계좌번호");
		String resultCode01 = resultCodeNode01.valueOf("@value");
		mUo.setAccountNumber(resultCode01);
		
		Node resultCodeNode02 = reponseXmlDocument.selectSingleNode("//수표번호");
		String resultCode02 = resultCodeNode02.valueOf("@value");
		mUo.setCheckNumber(resultCode02);
		
		Node resultCodeNode03 = reponseXmlDocument.selectSingleNode("//사고종류");
		String resultCode03 = resultCodeNode03.valueOf("@value");
		mUo.setTypeReport(resultCode03);
		
		Node resultCodeNode04 = reponseXmlDocument.selectSingleNode("//수표금액");
		String resultCode04 = resultCodeNode04.valueOf("@value");
		mUo.setCheckMoney(resultCode04);

	}

	public PcTransUo getPc12ResultUo() {		
		return mUo;
	}
}
