/*
 * Turns dom4j XML responses for local tax payment queries into plain Java values: a list of
 * per-payment Hashtable rows, a flat Hashtable of the root's children, or a filled FgTransUo. Each
 * method reads nodes by XPath and copies their @value or @display attribute strings. No method
 * keeps state between calls, so they can be called in any order. convertTaxList zips several
 * parallel node lists into rows by index, and takes the row count from the @result attribute of
 * the //vector element rather than from the lists.
 */
package com.selrilia.sbanking.to;

import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.uo.FgTransUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdFgTo {

	/**
	 * 지방세납부내역조회 결과를 목록으로 변환
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList<Hashtable<String, String>> convertTaxList(Document doc, String svcCode)
	{
		Node item;
		ArrayList<Hashtable<String, String>> list = new ArrayList<Hashtable<String, String>>();

		// Any svcCode other than exactly "G0321" goes to the R_RIBG1421 branch; a null svcCode
		// throws NullPointerException here.
		if(svcCode.equals("G0321")){
			// These nodes occur once per document, so the same giro number and 납부자주민번호 are copied
			// into every row; if either is missing, building the first row throws
			// NullPointerException.
			Node nodeNum = doc.selectSingleNode("/R_RIBG0321/이용기관지로번호");
			Node juminNo = doc.selectSingleNode("/R_RIBG0321/납부자주민번호");

			// The lists are parallel: entry i of each belongs to the same R_RIBG0321_1 record, so
			// each must hold at least as many entries as the loop count.
			List ele = doc.selectNodes("/R_RIBG0321/지방세납부내역/vector/data/R_RIBG0321_1/전자납부번호");
			List name = doc.selectNodes("/R_RIBG0321/지방세납부내역/vector/data/R_RIBG0321_1/과목");
			List day = doc.selectNodes("/R_RIBG0321/지방세납부내역/vector/data/R_RIBG0321_1/납부일자");
			List cash = doc.selectNodes("/R_RIBG0321/지방세납부내역/vector/data/R_RIBG0321_1/납부금액");
			List bank = doc.selectNodes("/R_RIBG0321/지방세납부내역/vector/data/R_RIBG0321_1/수납은행점별코드1");
			List sys = doc.selectNodes("/R_RIBG0321/지방세납부내역/vector/data/R_RIBG0321_1/납부이용시스템");

			// 총건수 is only copied into each row as a string, while the loop count comes from
			// //vector @result, so the two may differ.
			Node node = doc.selectSingleNode("//총건수");
			Node sizeNode = doc.selectSingleNode("//vector");
			String totalSize = "0";//전체 건수 
			// Without a //vector node, totalSize stays "0", parses to 0 and the loop adds nothing.
			if(sizeNode != null)
				totalSize = sizeNode != null ? sizeNode.valueOf("@result") : "0";

			if(totalSize == null || totalSize.equals("")){
				return list;
			}else{
				// A non-numeric @result makes parseInt throw NumberFormatException; "2" gives two
				// rows, reading index 0 and 1 of every list.
				int size = Integer.parseInt(totalSize);

				for(int i = 0 ; i < size ; i++){
					Hashtable<String, String> hash = new Hashtable<String, String>();
					item = (Node) ele.get(i);
					hash.put("전자납부번호", item.valueOf("@value"));
					item = (Node) name.get(i);
					// Here the subject name comes from the 과목 node's @display, not @value.
					hash.put("세목명", item.valueOf("@display"));
					item = (Node) day.get(i);
					hash.put("납부일자", item.valueOf("@value"));
					item = (Node) cash.get(i);
					hash.put("납부금액", item.valueOf("@value"));
					item = (Node) bank.get(i);
					// The bank label is looked up by ServerSideInfo.getBankName from the branch
					// code in @value, whereas the other branch copies @display directly.
					hash.put("수납은행점별코드_display", ServerSideInfo.getBankName(item.valueOf("@value")));
					item = (Node) sys.get(i);
					hash.put("납부이용시스템_display", item.valueOf("@display"));
					hash.put("이용기관지로번호", nodeNum.valueOf("@value"));
					hash.put("이용기관지로번호_display", nodeNum.valueOf("@display"));
					hash.put("납부자주민번호", juminNo.valueOf("@originalValue"));
					
					hash.put("총건수", node.valueOf("@value"));

					list.add(hash);
				}
			}
		}else{
			Node node = doc.selectSingleNode("//총건수");
			// Unlike the G0321 branch, the giro number comes per row from this list, and no
			// resident number is stored.
			List num = doc.selectNodes("/R_RIBG1421/지방세납부내역/vector/data/R_RIBG1421_1/이용기관지로번호1");
			List ele = doc.selectNodes("/R_RIBG1421/지방세납부내역/vector/data/R_RIBG1421_1/전자납부번호");
			List name = doc.selectNodes("/R_RIBG1421/지방세납부내역/vector/data/R_RIBG1421_1/세목명");
			List day = doc.selectNodes("/R_RIBG1421/지방세납부내역/vector/data/R_RIBG1421_1/납부일자");
			List cash = doc.selectNodes("/R_RIBG1421/지방세납부내역/vector/data/R_RIBG1421_1/납부금액");
			List bank = doc.selectNodes("/R_RIBG1421/지방세납부내역/vector/data/R_RIBG1421_1/수납은행점별코드1");
			List sys = doc.selectNodes("/R_RIBG1421/지방세납부내역/vector/data/R_RIBG1421_1/납부이용시스템");

			// Without a //vector node the result is treated as empty and an empty list is returned.
			Node sizeNode = doc.selectSingleNode("//vector");
			String result = sizeNode != null ? sizeNode.valueOf("@result") : "";
			if(result == null || result.equals("")){
				return list;
			}
			else
			{
				int size = Integer.parseInt(result);
				for(int i = 0 ; i < size ; i++){
					Hashtable<String, String> hash = new Hashtable<String, String>();
					item = (Node) ele.get(i);
					hash.put("전자납부번호", item.valueOf("@value"));
					item = (Node) name.get(i);
					hash.put("세목명", item.valueOf("@value"));
					item = (Node) day.get(i);
					hash.put("납부일자", item.valueOf("@value"));
					item = (Node) cash.get(i);
					hash.put("납부금액", item.valueOf("@value"));
					item = (Node) bank.get(i);
					hash.put("수납은행점별코드_display", item.valueOf("@display"));
					item = (Node) sys.get(i);
					hash.put("납부이용시스템_display", item.valueOf("@display"));
					item = (Node) num.get(i);
					hash.put("이용기관지로번호", item.valueOf("@value"));
					hash.put("이용기관지로번호_display", item.valueOf("@display"));
					// If no 총건수 element exists, node is null and this throws NullPointerException
					// on the first row.
					hash.put("총건수", node.valueOf("@value"));
					list.add(hash);
				}
			}
		}
		return list;
	}

	public Hashtable<String, String> parsingXml(Document doc)
	{
		Element root = doc.getRootElement();
		Hashtable<String, String> hash = new Hashtable<String, String>();
		Iterator i = root.elementIterator();
		while(i.hasNext()){
			Node node = (Node) i.next();
			String value = node.getName();
			hash.put(value, node.valueOf("@value"));
			String name = node.valueOf("@display");
			// Hashtable rejects null values, so the null check keeps a null @display out of the
			// table.
			if(name != null)
				hash.put(value+"_display", name);
		}
		
		return hash;
	}
	
	/** 납부내역상세조회 FG4
	 */
	public FgTransUo parseFg4Values(Document xmlResponseText) {
		// Each // path picks the first matching element anywhere in the document; a missing
		// element leaves its node null, and its valueOf call below throws NullPointerException.
		Node unit01 = xmlResponseText.selectSingleNode("//과세기관");
		Node unit02 = xmlResponseText.selectSingleNode("//적1");
		Node unit03 = xmlResponseText.selectSingleNode("//회계");
		Node unit04 = xmlResponseText.selectSingleNode("//과목");
		Node unit05 = xmlResponseText.selectSingleNode("//과세년월");
		Node unit06 = xmlResponseText.selectSingleNode("//기분");
		Node unit07 = xmlResponseText.selectSingleNode("//행정동");
		Node unit08 = xmlResponseText.selectSingleNode("//과세번호");
		Node unit09 = xmlResponseText.selectSingleNode("//적2");
		Node unit10 = xmlResponseText.selectSingleNode("//전자납부번호");
		Node unit11 = xmlResponseText.selectSingleNode("//납부자성명");
		Node unit12 = xmlResponseText.selectSingleNode("//과세사항");
		Node unit13 = xmlResponseText.selectSingleNode("//납기내납기일");
		Node unit14 = xmlResponseText.selectSingleNode("//납기후납기일");
		Node unit15 = xmlResponseText.selectSingleNode("//납부금액");
		Node unit16 = xmlResponseText.selectSingleNode("//본세");
		Node unit17 = xmlResponseText.selectSingleNode("//도시계획세");
		Node unit18 = xmlResponseText.selectSingleNode("//공동시설세");
		Node unit19 = xmlResponseText.selectSingleNode("//교육세");
		Node unit20 = xmlResponseText.selectSingleNode("//납기내금액");
		Node unit21 = xmlResponseText.selectSingleNode("//본세가산금");
		Node unit22 = xmlResponseText.selectSingleNode("//도시계획세가산금");
		Node unit23 = xmlResponseText.selectSingleNode("//공동시설세가산금");
		Node unit24 = xmlResponseText.selectSingleNode("//교육세가산금");
		Node unit25 = xmlResponseText.selectSingleNode("//납기후금액");
		Node unit26 = xmlResponseText.selectSingleNode("//COM_TRAN_DATE");

		FgTransUo mResultUo = new FgTransUo();

		// The tax number is the nine @value strings joined in order, 과세기관 through 적2, with no
		// separator; values "11", "0" and "3" for the first three start it as "1103".
		mResultUo.setTaxNum(unit01.valueOf("@value") +
				unit02.valueOf("@value") +
				unit03.valueOf("@value") +
				unit04.valueOf("@value") +
				unit05.valueOf("@value") +
				unit06.valueOf("@value") +
				unit07.valueOf("@value") +
				unit08.valueOf("@value") +
				unit09.valueOf("@value"));

		mResultUo.setePayNum(unit10.valueOf("@value"));
		mResultUo.setPayname(unit11.valueOf("@value"));
		mResultUo.setBusinessCat(unit12.valueOf("@value"));
		mResultUo.setPayBefore(unit13.valueOf("@value"));
		mResultUo.setPayAfter(unit14.valueOf("@value"));
		mResultUo.setPayAmount(unit15.valueOf("@value"));
		// unit16 to unit20 fill the before-due setters, while the 가산금 elements and 납기후금액 fill the
		// matching after-due setters.
		mResultUo.setBeforeBasicTax(unit16.valueOf("@value"));
		mResultUo.setBeforeCityPlanTax(unit17.valueOf("@value"));
		mResultUo.setBeforePublicTax(unit18.valueOf("@value"));
		mResultUo.setBeforeEduTax(unit19.valueOf("@value"));
		mResultUo.setBeforeSumTax(unit20.valueOf("@value"));
		mResultUo.setAfterBasicTax(unit21.valueOf("@value"));
		mResultUo.setAfterCityPlanTax(unit22.valueOf("@value"));
		mResultUo.setAfterPublicTax(unit23.valueOf("@value"));
		mResultUo.setAfterEduTax(unit24.valueOf("@value"));
		mResultUo.setAfterSumTax(unit25.valueOf("@value"));
		mResultUo.setPayDate(unit26.valueOf("@value"));

		return mResultUo;

	}
}
