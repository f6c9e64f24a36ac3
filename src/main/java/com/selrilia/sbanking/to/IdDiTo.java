package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.uo.DiTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * DI Command를 수행하는 TO 클래스: 보유 카드 목록(E2911)과 카드 비밀번호 확인 후 결제계좌(E2919)
 */
public class IdDiTo {

	private Context mContext = null;
	private ArrayList<DiTransUo> resultList = null;
	private DiTransUo resultUo = null;

	public IdDiTo(Context context) {
		this.mContext = context;
	}

	/*
	 * 보유 카드 목록
	 */
	@SuppressWarnings("unchecked")
	public void setDi1Values(Document xmlResponseText) {
		resultList = new ArrayList<DiTransUo>();
		List<Node> rows = xmlResponseText.selectNodes("//카드목록/vector/data/*");
		for (Node row : rows) {
			DiTransUo uo = new DiTransUo();
			uo.setCreditCardName(row.valueOf("카드명/@value"));
			uo.setCreditCardNumber(row.valueOf("카드번호/@value"));
			uo.setCardType(row.valueOf("카드구분/@value"));
			uo.setCardLimitDate(row.valueOf("유효기간/@value"));
			resultList.add(uo);
		}
	}

	public ArrayList<DiTransUo> getList() {
		return resultList;
	}

	/*
	 * 선택 카드의 결제계좌
	 */
	public void setDi2Values(Document xmlResponseText) {
		resultUo = new DiTransUo();
		resultUo.setCardType(xmlResponseText.valueOf("//카드구분/@value"));
		resultUo.setDealBankName(xmlResponseText.valueOf("//결제은행명/@value"));
		resultUo.setDealAccount(xmlResponseText.valueOf("//결제계좌번호/@value"));
		resultUo.setDealBankCode(xmlResponseText.valueOf("//결제은행코드/@value"));
	}

	public DiTransUo getUo() {
		return resultUo;
	}
}
