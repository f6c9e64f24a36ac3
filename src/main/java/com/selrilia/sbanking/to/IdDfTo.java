package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.uo.DfTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 최다 사용 카드(E2906) 응답을 DfTransUo 목록으로 담는 TO 클래스
 */
public class IdDfTo {

	private Context mContext = null;
	private ArrayList<DfTransUo> resultList = null;

	public IdDfTo(Context context) {
		this.mContext = context;
	}

	@SuppressWarnings("unchecked")
	public void setDd2Values(Document xmlResponseText) {
		resultList = new ArrayList<DfTransUo>();
		List<Node> rows = xmlResponseText.selectNodes("//사용내역/vector/data/*");
		for (Node row : rows) {
			DfTransUo uo = new DfTransUo();
			uo.setUsedCard(row.valueOf("카드명/@value"));
			uo.setUsedDate(row.valueOf("사용일자/@value"));
			uo.setUsedDescript(row.valueOf("가맹점명/@value"));
			uo.setUsedCash(row.valueOf("사용금액/@value"));
			resultList.add(uo);
		}
	}

	public ArrayList<DfTransUo> getResultList() {
		return resultList;
	}
}
