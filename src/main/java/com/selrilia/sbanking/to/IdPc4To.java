/*
 * Parses card report responses. setUiValuesPc4 stores the repeat count, customer name and 실명번호 in
 * a new Pc4TransUo, then builds a ReportCardUo list from nine parallel node lists, one card per
 * index. setUiValuesPc5 records only the 에러코드 value; because it also replaces mUo, fields from an
 * earlier setUiValuesPc4 are no longer reachable through getPc4TransUo, while mList_Card keeps the
 * last card list.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.Pc4TransUo;
import com.selrilia.sbanking.uo.ReportCardUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdPc4To extends SBankBaseTo{
	
	private String TAG = "[IdPc4To]";
	private Pc4TransUo 			mUo = null;
	private Context 			mContext = null;
	/**
	 * Null until setUiValuesPc4 runs; each such call replaces it with a new list.
	 */
	private ArrayList<ReportCardUo> mList_Card = null;
	
	public IdPc4To(Context context)
	{
		this.mContext = context;
		this.mList_Card = null;
	}
	
	@SuppressWarnings("unchecked")
	public void setUiValuesPc4(Document responseXmlDocument) throws TransactionParsingException
	{
		//시작
		mUo = new Pc4TransUo();
		
		//집계필드_반복횟수
		//1. 반복횟수 
		Node repeatCountNode = responseXmlDocument.selectSingleNode("//반복횟수");
		String repeatCount = repeatCountNode.valueOf("@value");
		mUo.setLoopCount(repeatCount);
		
		//고객명
		//1. 고객명 
		Node _01_node = responseXmlDocument.selectSingleNode("//고객명");
		String _01_string = _01_node.valueOf("@value");
		mUo.setClientName(_01_string);
		
		//1. 실명번호 
		Node _02_node = responseXmlDocument.selectSingleNode("//실명번호");
		// Reads the originalValue attribute rather than value, unlike the other fields here.
		String _02_string = _02_node.valueOf("@originalValue");
		mUo.setJuminNumber(_02_string);
		
		//클래스 6 리스트 생성 작업 
		mList_Card = new ArrayList<ReportCardUo>();
		
		//카드번호
		//1. 카드번호 
		List<Element> _03_list = responseXmlDocument.selectNodes("//카드번호");
		//계좌번호
		//1. 계좌번호 
		List<Element> _04_list = responseXmlDocument.selectNodes("//계좌번호");
		//발급원장.통합전계좌번호
		//1. 발급원장.통합전계좌번호 
		List<Element> _05_list = responseXmlDocument.selectNodes("//발급원장.통합전계좌번호");
		//발급번호
		//1. 발급번호 
		List<Element> _06_list = responseXmlDocument.selectNodes("//발급번호");
		//CSN번호
		//1. CSN번호 
		List<Element> _07_list = responseXmlDocument.selectNodes("//CSN번호");
		//금융IC매체종류
		//1. 금융IC매체종류 
		List<Element> _08_list = responseXmlDocument.selectNodes("//금융IC매체종류");
		//계좌과목코드
		//1. 계좌과목코드 
		List<Element> _09_list = responseXmlDocument.selectNodes("//계좌과목코드");
		//계좌일련번호
		//1. 계좌일련번호 
		List<Element> _10_list = responseXmlDocument.selectNodes("//계좌일련번호");
		//실물분실일자
		//1. 실물분실일자 
		List<Element> _11_list = responseXmlDocument.selectNodes("//실물분실일자");
		
		// The loop bound comes back from mUo after being stored as a string; a count of zero
		// leaves the card list empty.
		int count = mUo.getLoopCount();
		for(int i = 0; i < count; i++)
		{
			ReportCardUo tempUo = new ReportCardUo();
			
			// Card i takes the i-th node of each of the nine lists, so the response must list them
			// in the same order, and every list needs at least count nodes or get throws
			// IndexOutOfBoundsException.
			Element _03_element = _03_list.get(i);
			String _03_temp = _03_element.valueOf("@value");
			tempUo.setNumber(_03_temp);
			
			Element _04_element = _04_list.get(i);
			String _04_temp = _04_element.valueOf("@value");
			tempUo.setAccountNumber(_04_temp);
			
			Element _05_element = _05_list.get(i);
			String _05_temp = _05_element.valueOf("@value");
			tempUo.setAccountNumberOLD(_05_temp);
			
			Element _06_element = _06_list.get(i);
			String _06_temp = _06_element.valueOf("@value");
			tempUo.setIssueNumber(_06_temp);
			
			Element _07_element = _07_list.get(i);
			String _07_temp = _07_element.valueOf("@value");
			tempUo.setCSN(_07_temp);
			
			Element _08_element = _08_list.get(i);
			String _08_temp = _08_element.valueOf("@value");
			tempUo.setTypeIC(_08_temp);
			
			Element _09_element = _09_list.get(i);
			String _09_temp = _09_element.valueOf("@value");
			tempUo.setAccountCode(_09_temp);
			
			Element _10_element = _10_list.get(i);
			String _10_temp = _10_element.valueOf("@value");
			tempUo.setAccountSerial(_10_temp);
			
			Element _11_element = _11_list.get(i);
			String _11_temp = _11_element.valueOf("@value");
			tempUo.setCardReportDay(_11_temp);
			
			mList_Card.add(tempUo);
		}
		
	}
	
	/**
	 * Requires an 에러코드 element in the response; the error code is the only value the new
	 * Pc4TransUo receives.
	 */
	public void setUiValuesPc5(Document responseXmlDocument) throws TransactionParsingException
	{
		mUo = new Pc4TransUo();
		//에러코드
		//1. 에러코드 
		Node _05_node = responseXmlDocument.selectSingleNode("//에러코드");
		String errorCode = _05_node.valueOf("@value");
		mUo.setResultCodePc5(errorCode);
	}
	
	public ArrayList<ReportCardUo> getCardList()
	{
		return this.mList_Card;
	}
	
	public Pc4TransUo getPc4TransUo()
	{
		return this.mUo;
	}
	
}
