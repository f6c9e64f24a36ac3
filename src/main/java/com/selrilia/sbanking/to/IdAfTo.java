package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * AF(예약이체 조회/취소): 예약이체 목록(D2110)과 예약이체 취소 결과(D2111)를 UO로 담는다.
 */
public class IdAfTo extends SBankBaseTo {
	private static String TAG = "IdAfTo";

	private Context mContext = null;

	private ArrayList<CreditTransferUo> mAf1List = null;
	private CreditTransferUo mAf3Uo = null;

	public IdAfTo(Context context) {
		mContext = context;
	}

	/**
	 * 예약이체 목록. 행마다 출금/입금 계좌, 금액, 예약일시, 등록일련번호, 상태.
	 */
	@SuppressWarnings("unchecked")
	public void setUiValues(Document document) throws TransactionParsingException {
		mAf1List = new ArrayList<CreditTransferUo>();
		List<Node> rows = document.selectNodes("//이체내역/vector/data/*");
		for (Node row : rows) {
			CreditTransferUo uo = new CreditTransferUo();
			uo.setSendAccountNo(row.valueOf("출금계좌번호/@value"));
			uo.setSendAccountNoOrgin(row.valueOf("출금계좌번호/@originalValue"));
			uo.setDepositAccountNo(row.valueOf("입금계좌번호/@value"));
			uo.setDepositBankCode(row.valueOf("입금은행코드/@value"));
			uo.setDepositBankName(ServerSideInfo.getBankName(row.valueOf("입금은행코드/@value")));
			uo.setDepositAccountCustomerName(row.valueOf("입금계좌성명/@value"));
			uo.setWithdrawalAmount(row.valueOf("이체금액/@value"));
			uo.setCommissionAmount(row.valueOf("수수료/@value"));
			uo.setReservationTransferDate(row.valueOf("예약처리일자/@originalValue"));
			uo.setReservationTransferTime(row.valueOf("예약처리시간/@originalValue"));
			uo.setDepositAccountMemo(row.valueOf("출금계좌통장메모/@value"));
			uo.setSendAccountMemo(row.valueOf("입금계좌통장메모/@value"));
			uo.setCmsCode(row.valueOf("CMS코드/@value"));
			uo.setSequenceNumber(row.valueOf("등록일련번호/@value"));
			uo.setStatus(row.valueOf("상태/@value"));
			uo.setRegistrationDate(row.valueOf("등록일자/@originalValue"));
			mAf1List.add(uo);
		}
		Log.d(TAG, "예약이체 " + mAf1List.size() + "건");
		setUpListItems50Config(mAf1List.size());
	}

	public ArrayList<CreditTransferUo> getUiListValues() {
		return mAf1List;
	}

	/**
	 * 예약이체 취소 결과.
	 */
	public void setUiValuesComplete(Document document) throws TransactionParsingException {
		mAf3Uo = new CreditTransferUo();
		mAf3Uo.setSequenceNumber(document.valueOf("//등록일련번호/@value"));
		mAf3Uo.setStatus(document.valueOf("//상태/@value"));
		mAf3Uo.setResultCode(document.valueOf("//결과코드/@value"));
	}

	public CreditTransferUo getAcUo() {
		return mAf3Uo;
	}
}
