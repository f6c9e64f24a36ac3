package com.selrilia.sbanking.to;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * DC Command(카드 결제예정금액/이용대금명세서, E2913~E2916)를 수행하는 TO 클래스
 */
public class IdDcTo {

	private Context mContext = null;
	private ArrayList<Hashtable<String, String>> resultList = null;
	private Hashtable<String, String> resultTable = null;

	private static final String[] DC3_ITEMS = { "조회카드", "결제일자", "작성기준일", "청구금액", "일시불", "할부",
			"현금서비스", "연회비", "론금액", "회전결제", "제수수료", "전월미결제금액" };

	public IdDcTo(Context context) {
		this.mContext = context;
	}

	/*
	 * 결제일 목록(E2913, E2915): 행마다 결제일자, 다원화순번, 청구금액
	 */
	@SuppressWarnings("unchecked")
	public void setDc2Values(Document xmlResponseText) {
		resultList = new ArrayList<Hashtable<String, String>>();
		List<Node> rows = xmlResponseText.selectNodes("//결제일목록/vector/data/*");
		for (Node row : rows) {
			Hashtable<String, String> item = new Hashtable<String, String>();
			item.put("결제일자", row.valueOf("결제일자/@value"));
			item.put("다원화순번", row.valueOf("다원화순번/@value"));
			item.put("청구금액", row.valueOf("청구금액/@value"));
			resultList.add(item);
		}
	}

	/*
	 * 결제예정금액 상세(E2914)
	 */
	public void setDc3Values(Document xmlResponseText) {
		resultTable = new Hashtable<String, String>();
		for (String item : DC3_ITEMS) {
			resultTable.put(item, xmlResponseText.valueOf("//" + item + "/@value"));
		}
	}

	/*
	 * 이용대금명세서 상세(E2916): 연회비, 전월미결제금액은 없다
	 */
	public void setDc3_1Values(Document xmlResponseText) {
		resultTable = new Hashtable<String, String>();
		for (String item : DC3_ITEMS) {
			Node node = xmlResponseText.selectSingleNode("//" + item);
			if (node != null) {
				resultTable.put(item, node.valueOf("@value"));
			}
		}
	}

	public ArrayList<Hashtable<String, String>> getResultList() {
		return resultList;
	}

	public Hashtable<String, String> getTable() {
		return resultTable;
	}
}
