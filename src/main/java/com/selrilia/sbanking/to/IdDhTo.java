package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.uo.DhTransUo;

import org.dom4j.Document;

/**
 * DH Command(카드 한도 및 사용금액 조회, E2901)를 수행하는 TO 클래스
 */
public class IdDhTo {

	private Context mContext = null;
	private DhTransUo resultUo = null;

	public IdDhTo(Context context) {
		this.mContext = context;
	}

	public void setDh1Values(Document xmlResponseText) {
		resultUo = new DhTransUo();
		resultUo.setTotalLimitAmount(xmlResponseText.valueOf("//총이용한도/@value"));
		resultUo.setUsedAmount(xmlResponseText.valueOf("//총이용금액/@value"));
		resultUo.setCanUseAmount(xmlResponseText.valueOf("//총잔여한도/@value"));
		resultUo.setTotalLimitCash(xmlResponseText.valueOf("//현금서비스한도/@value"));
		resultUo.setUsedLimitCash(xmlResponseText.valueOf("//현금서비스사용금액/@value"));
		resultUo.setLimitCash(xmlResponseText.valueOf("//현금서비스잔여한도/@value"));
	}

	public DhTransUo getResult() {
		return resultUo;
	}
}
