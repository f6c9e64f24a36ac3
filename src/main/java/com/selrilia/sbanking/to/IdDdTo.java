package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.uo.DdTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 최근 결제 내역(E2904) 응답을 DdTransUo 목록으로 담는 TO 클래스
 */
public class IdDdTo {

	private Context mContext = null;
	private ArrayList<DdTransUo> resultList = null;

	public IdDdTo(Context context) {
		this.mContext = context;
	}

	@SuppressWarnings("unchecked")
	public void setDd2Values(Document xmlResponseText) {
		resultList = new ArrayList<DdTransUo>();
		List<Node> rows = xmlResponseText.selectNodes("//결제내역/vector/data/*");
		for (Node row : rows) {
			DdTransUo uo = new DdTransUo();
			uo.setPayDate(row.valueOf("결제일자/@value"));
			uo.setPayDescript(row.valueOf("가맹점명/@value"));
			uo.setPayCash(row.valueOf("결제금액/@value"));
			resultList.add(uo);
		}
	}

	public ArrayList<DdTransUo> getResultList() {
		return resultList;
	}
}
