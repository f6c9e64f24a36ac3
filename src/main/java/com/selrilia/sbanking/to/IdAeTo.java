package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.CreditAccountUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * AE(예약이체): 출금계좌 목록(D0010), 예약이체 확인(D2101/D2104/D2105), 예약이체 등록 완료(D2103)
 * 응답을 UO로 담는다.
 */
public class IdAeTo extends SBankBaseTo {
	private static String TAG = "IdAeTo";

	private Context mContext = null;

	private ArrayList<CreditAccountUo> mAe1List = null;
	private CreditTransferUo mAe3Uo = null;
	private CreditTransferUo mAe4Uo = null;

	public IdAeTo(Context context) {
		mContext = context;
	}

	/**
	 * 출금계좌 목록. IdAbTo 와 같이 CodeUtils 가 받는 계좌만 담는다.
	 */
	public void setAe1UiValues(Document document) throws TransactionParsingException {
		mAe1List = new ArrayList<CreditAccountUo>();

		List<Element> productNameNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref01));
		List<Element> productLinkNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit01_ref02));
		List<Element> newAccountCheckNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref01));
		List<Element> newAccountNoNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref02));
		List<Element> oldAccountNoNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit02_ref03));
		List<Element> amountNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit03));
		List<Element> accountTypeNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit04));
		List<Element> depositPossibleNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit05));
		List<Element> withdrawInternetNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit06));
		List<Element> bankCodeNodes = document.selectNodes(mContext.getString(R.string.xpath_all_aa1_unit07));

		int itemCount = productNameNodes.size();
		if (itemCount == 0 || itemCount != newAccountCheckNodes.size() || itemCount != amountNodes.size()) {
			return;
		}

		for (int i = 0; i < itemCount; i++) {
			String productName = productNameNodes.get(i).valueOf("@value");
			if (productName == null || productName.length() <= 0) {
				productName = productLinkNodes.get(i).valueOf("@value");
			}
			String newAccountCheck = newAccountCheckNodes.get(i).valueOf("@value");
			String newAccountNo = newAccountNoNodes.get(i).valueOf("@value");
			String newAccountNoOrgin = newAccountNoNodes.get(i).valueOf("@originalValue");
			String bankCode = bankCodeNodes.get(i).valueOf("@value");
			String bankGubun = bankCode;
			String accountNo;
			String accountNoOrgin;
			// "1" 이면 신계좌번호, 아니면 구계좌번호
			if ("1".equals(newAccountCheck)) {
				accountNo = newAccountNo;
				accountNoOrgin = newAccountNoOrgin;
				bankGubun = "1";
			} else {
				accountNo = oldAccountNoNodes.get(i).valueOf("@value");
				accountNoOrgin = oldAccountNoNodes.get(i).valueOf("@originalValue");
			}
			String accountAmount = amountNodes.get(i).valueOf("@value") + mContext.getString(R.string.won);
			String accountType = accountTypeNodes.get(i).valueOf("@value");
			String depositPossible = depositPossibleNodes.get(i).valueOf("@value");
			String withdrawInternet = withdrawInternetNodes.get(i).valueOf("@value");

			if (CodeUtils.isOneOfIdAbListItem(withdrawInternet, depositPossible, newAccountNoOrgin, accountType)) {
				CreditAccountUo uo = new CreditAccountUo();
				uo.setProductName(productName);
				uo.setAccountNo(accountNo);
				uo.setAccountNoOrgin(accountNoOrgin);
				uo.setNewAccountNo(newAccountNo);
				uo.setNewAccountNoOrgin(newAccountNoOrgin);
				uo.setAccountAmount(accountAmount);
				uo.setAccountType(accountType);
				uo.setDepositPossible(depositPossible);
				uo.setWithdrawInternetAccount(withdrawInternet);
				uo.setBankCode(bankCode);
				uo.setBankGubun(bankGubun);
				uo.setTradeType(CodeUtils.getIdAbSideBizLink(withdrawInternet, depositPossible, newAccountNoOrgin, productName));
				mAe1List.add(uo);
			}
			Log.d(TAG, "LIST ITEM: " + productName + ", " + accountNo + ", " + accountAmount);
		}
		setUpListItems50Config(mAe1List.size());
	}

	public ArrayList<CreditAccountUo> getAe1UiListValues() {
		return mAe1List;
	}

	/**
	 * 예약이체 확인 응답. 출금계좌 구분이 "1"이면 신계좌번호를 쓴다.
	 */
	public void setAe3UiValues(Document document, String moneyOutAccountType) throws TransactionParsingException {
		mAe3Uo = new CreditTransferUo();
		if ("1".equals(moneyOutAccountType)) {
			mAe3Uo.setDepositAccountNo(document.valueOf("//출금계좌번호/@value"));
			mAe3Uo.setDepositAccountNoOrigin(document.valueOf("//출금계좌번호/@originalValue"));
		} else {
			mAe3Uo.setDepositAccountNo(document.valueOf("//구출금계좌번호/@value"));
			mAe3Uo.setDepositAccountNoOrigin(document.valueOf("//구출금계좌번호/@originalValue"));
		}
		mAe3Uo.setSendAccountNo(document.valueOf("//입금계좌번호/@value"));
		mAe3Uo.setSendAccountCustomerName(document.valueOf("//입금계좌성명/@value"));
		mAe3Uo.setDepositAccountCustomerName(document.valueOf("//출금계좌성명/@value"));
		mAe3Uo.setSendBankCode(document.valueOf("//입금은행코드/@value"));
		mAe3Uo.setWithdrawalAmount(document.valueOf("//이체금액/@value"));
		mAe3Uo.setWithdrawalAmountOrgin(document.valueOf("//이체금액/@originalValue"));
		mAe3Uo.setCmsCode(document.valueOf("//CMS코드/@value"));
		mAe3Uo.setDepositAccountMemo(document.valueOf("//출금계좌통장메모/@value"));
		mAe3Uo.setSendAccountMemo(document.valueOf("//입금계좌통장메모/@value"));
		mAe3Uo.setReservationTransferDate(document.valueOf("//이체요청일자/@originalValue"));
		mAe3Uo.setReservationTransferTime(document.valueOf("//이체요청시간/@originalValue"));
		mAe3Uo.setPayableBalance(document.valueOf("//지불가능잔액/@originalValue"));
	}

	public CreditTransferUo getAe3UiListValues() {
		return mAe3Uo;
	}

	/**
	 * 예약이체 등록 완료 응답.
	 */
	public void setUiValuesComplete(Document document) throws TransactionParsingException {
		mAe4Uo = new CreditTransferUo();
		mAe4Uo.setDepositAccountNo(document.valueOf("//출금계좌번호/@value"));
		mAe4Uo.setDepositAccountNoOrigin(document.valueOf("//출금계좌번호/@originalValue"));
		mAe4Uo.setDepositAccountCustomerName(document.valueOf("//출금계좌성명/@value"));
		mAe4Uo.setSendAccountNo(document.valueOf("//입금계좌번호/@value"));
		mAe4Uo.setSendAccountNoOrgin(document.valueOf("//입금계좌번호/@originalValue"));
		mAe4Uo.setSendAccountCustomerName(document.valueOf("//입금계좌성명/@value"));
		mAe4Uo.setDepositBankCode(document.valueOf("//출금은행코드/@value"));
		mAe4Uo.setWithdrawalAmount(document.valueOf("//이체금액/@value"));
		mAe4Uo.setDepositAccountMemo(document.valueOf("//출금계좌통장메모/@value"));
		mAe4Uo.setSendAccountMemo(document.valueOf("//입금계좌통장메모/@value"));
		mAe4Uo.setCommissionAmount(document.valueOf("//수수료/@value") + "원");
		mAe4Uo.setBalanceAfterWithdraw(document.valueOf("//거래후잔액/@value"));
	}

	public CreditTransferUo getAcUo() {
		return mAe4Uo;
	}
}
