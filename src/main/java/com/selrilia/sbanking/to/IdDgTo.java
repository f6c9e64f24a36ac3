package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.uo.DgTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 포인트 적립 현황(E2907) 응답을 DgTransUo 목록으로 담는 TO 클래스
 */
public class IdDgTo {

	private Context mContext = null;
	private ArrayList<DgTransUo> resultList = null;

	public IdDgTo(Context context) {
		this.mContext = context;
	}

	@SuppressWarnings("unchecked")
	public void setDg1Values(Document xmlResponseText) {
		resultList = new ArrayList<DgTransUo>();
		List<Node> rows = xmlResponseText.selectNodes("//포인트내역/vector/data/*");
		for (Node row : rows) {
			DgTransUo uo = new DgTransUo();
			uo.setPointName(row.valueOf("포인트명/@value"));
			uo.setStdDate(row.valueOf("기준일자/@value"));
			uo.setPoint(row.valueOf("포인트/@value"));
			resultList.add(uo);
		}
	}

	public ArrayList<DgTransUo> getResultList() {
		return resultList;
	}
}
