package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.uo.DeTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 카드 사용기준 사용건수, 할부금액(E2905) 응답을 DeTransUo 목록으로 담는 TO 클래스
 */
public class IdDeTo {

	private Context mContext = null;
	private ArrayList<DeTransUo> resultList = null;

	public IdDeTo(Context context) {
		this.mContext = context;
	}

	@SuppressWarnings("unchecked")
	public void setDe2Values(Document xmlResponseText) {
		resultList = new ArrayList<DeTransUo>();
		List<Node> rows = xmlResponseText.selectNodes("//사용기준내역/vector/data/*");
		for (Node row : rows) {
			DeTransUo uo = new DeTransUo();
			uo.setUnit01(row.valueOf("사용구분/@value"));
			uo.setUnit02(row.valueOf("사용건수/@value"));
			uo.setUnit03(row.valueOf("사용금액/@value"));
			uo.setUnit04(row.valueOf("할부건수/@value"));
			uo.setUnit05(row.valueOf("할부금액/@value"));
			resultList.add(uo);
		}
	}

	public ArrayList<DeTransUo> getResultList() {
		return resultList;
	}
}
