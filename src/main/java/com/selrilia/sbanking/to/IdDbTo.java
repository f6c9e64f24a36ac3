package com.selrilia.sbanking.to;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * DB Command(카드 이용내역 조회, E2902)를 수행하는 TO 클래스
 */
public class IdDbTo {

	private Context mContext = null;
	private ArrayList<Hashtable<String, String>> resultList = null;

	public IdDbTo(Context context) {
		this.mContext = context;
	}

	/*
	 * 카드 이용내역: 행마다 이용일자, 가맹점명, 이용금액, 이용구분
	 */
	@SuppressWarnings("unchecked")
	public void setDb2Values(Document xmlResponseText) {
		resultList = new ArrayList<Hashtable<String, String>>();
		List<Node> rows = xmlResponseText.selectNodes("//이용내역/vector/data/*");
		for (Node row : rows) {
			Hashtable<String, String> item = new Hashtable<String, String>();
			item.put("이용일자", row.valueOf("이용일자/@value"));
			item.put("가맹점명", row.valueOf("가맹점명/@value"));
			item.put("이용금액", row.valueOf("이용금액/@value"));
			item.put("이용구분", row.valueOf("이용구분/@value"));
			resultList.add(item);
		}
	}

	public ArrayList<Hashtable<String, String>> getResultList() {
		return resultList;
	}
}
