/*
 * Turns dom4j XML responses for the CA loan commands into LoanAccountUo and BasicUo objects held
 * on this instance, which callers read afterwards through the getters. Each setCa…UiValues method
 * finds elements with descendant XPath expressions, reads their "@value" attribute and copies the
 * strings into setters. Only setCa1UiValues and setCa3UiValues build row lists, which they
 * assemble from parallel node lists. The three result fields are shared state: each setter
 * replaces only the fields it fills, so a getter returns what the most recent relevant call left,
 * or null if none ran. A missing single node makes valueOf throw NullPointerException rather than
 * TransactionParsingException.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.LoanAccountUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * CA Command를 수행하는 TO 클래스
 */
public class IdCaTo extends SBankBaseTo {

	/**
	 * Tag given to every Log.d call in this class.
	 */
	private static String TAG = "IdCaTo";

	private Context mContext = null;

	/**
	 * Holds the total count and total amount; only setCa1UiValues assigns it, so it stays null
	 * until that method runs.
	 */
	private BasicUo mBasicUo = null;
	/**
	 * Row list rebuilt by setCa1UiValues (loan accounts) and setCa3UiValues (transactions); the
	 * other setters leave it alone, so it may still hold rows from an earlier command.
	 */
	private ArrayList<LoanAccountUo> mLoanList = null;
	/**
	 * Single-result object replaced by every setter except setCa1UiValues, which leaves any
	 * previous value in place.
	 */
	private LoanAccountUo mUo = null;

	private String mCommand = null;

	/**
	 * 생성자
	 * @param context 컨텍스트
	 */
	public IdCaTo(Context context) {
		this.mContext = context;
	}

	/**
	 * 생성자
	 * @param context 컨텍스트
	 * @param command 커맨드명
	 */
	public IdCaTo(Context context, String command) {
		this.mContext = context;
		this.mCommand = command;
	}

	/**
	 * 기초 Uo 반환
	 * @return 기초 Uo
	 */
	public BasicUo getBasicUo() {
		return mBasicUo;
	}

	/**
	 * Uo 반환
	 * @return Uo
	 */
	public LoanAccountUo getUo() {
		return mUo;
	}

	/**
	 * ArrayList 타입 Uo 반환
	 * @return ArrayList 타입 Uo
	 */
	public ArrayList<LoanAccountUo> getUiListValues() {
		// Returns the field itself, so callers see the list the last setCa1UiValues or
		// setCa3UiValues call built, or null if neither has run.
		return mLoanList;
	}



	/*
	 * 대출계좌조회
	 */
	public void setCa1UiValues(Document xmlResponseText) throws TransactionParsingException {
		// Fresh objects on every call, so a repeated call does not append to the rows of a
		// previous response.
		mBasicUo = new BasicUo();
		mLoanList = new ArrayList<LoanAccountUo>();

		// selectSingleNode takes the first match anywhere in the document and returns null when
		// there is none, so the response must contain both elements.
		Node vectorNode = xmlResponseText.selectSingleNode("//vector");
		Node totalAmountNode = xmlResponseText.selectSingleNode("//대출총금액");

		// valueOf("@value") gives an empty string when the attribute is absent, and
		// Integer.parseInt then throws NumberFormatException; the same happens for any non-numeric
		// count.
		String totalCountStr = vectorNode.valueOf("@result");
		String totalAmount = totalAmountNode.valueOf("@value");

		Log.d(TAG, "대출계좌..resultCount: " + totalCountStr + ", totalAmount: " + totalAmount);
		mBasicUo.setTotalCount(Integer.parseInt(totalCountStr));
		mBasicUo.setTotalAmount(totalAmount);

		// Each list holds all matching elements in document order and they are used as parallel
		// columns: row i reads the i-th element of every list, so the XML must keep each account's
		// fields in the same order.
		List<Element> newAccountNoNodes = xmlResponseText.selectNodes("//대출계좌번호");
		List<Element> subjectNameNodes = xmlResponseText.selectNodes("//대출과목명");
		List<Element> startDateNodes = xmlResponseText.selectNodes("//대출신규일");
		List<Element> endDateNodes = xmlResponseText.selectNodes("//대출만기일");
		List<Element> balanceNodes = xmlResponseText.selectNodes("//대출잔액");
		List<Element> oldAccountNoNodes = xmlResponseText.selectNodes("//구계좌번호");
		List<Element> newAccountYnNodes = xmlResponseText.selectNodes("//신계좌변환여부");
		List<Element> productNameNodes = xmlResponseText.selectNodes("//대출상품명");
		List<Element> applyRateNodes = xmlResponseText.selectNodes("//대출적용이율");
		String newAccountNoTemp;
		String subjectNameTemp;
		String startDateTemp;
		String endDateTemp;
		String balanceTemp;
		String oldAccountNoTemp;
		String newAccountYnTemp;
		String productNameTemp;
		String applyRateTemp;
		String productName;
		String accountNo;
		// The loop bound is the @result count, not any list size: every list must hold at least
		// that many elements or get(i) throws IndexOutOfBoundsException, while a count of zero or
		// below leaves mLoanList empty.
		int loopCount = mBasicUo.getTotalCount();
		if (loopCount != 0) {
			for (int i=0; i<loopCount; i++) {
				newAccountNoTemp = newAccountNoNodes.get(i).valueOf("@value");
				subjectNameTemp = subjectNameNodes.get(i).valueOf("@value");
				startDateTemp = startDateNodes.get(i).valueOf("@value");
				endDateTemp = endDateNodes.get(i).valueOf("@value");
				balanceTemp = balanceNodes.get(i).valueOf("@value");
				oldAccountNoTemp = oldAccountNoNodes.get(i).valueOf("@value");
				newAccountYnTemp = newAccountYnNodes.get(i).valueOf("@value");
				productNameTemp = productNameNodes.get(i).valueOf("@value");
				applyRateTemp = applyRateNodes.get(i).valueOf("@value");

				/*
				 * 상품명이 없는 경우 과목명으로 대체
				 */
				productName = ("".equals(productNameTemp)) ? subjectNameTemp : productNameTemp;

				// Only the exact string "1" picks the new account number; "0", an empty value or
				// anything else shows the old number, while the new number and the flag are still
				// stored on the row.
				if ("1".equals(newAccountYnTemp)) {
					accountNo = newAccountNoTemp;
				} else {
					accountNo = oldAccountNoTemp;
				}

				LoanAccountUo listItem = new LoanAccountUo();
				listItem.setProductName(productName);
				listItem.setAccountNo(accountNo);
				listItem.setBalance(balanceTemp);
				listItem.setStartDate(startDateTemp);
				listItem.setEndDate(endDateTemp);
				listItem.setNewAccountNo(newAccountNoTemp);
				listItem.setNewAccountYn(newAccountYnTemp);
				listItem.setApplyRate(applyRateTemp);

				mLoanList.add(listItem);
			}
		}
	}

	/*
	 * 대출상세조회
	 */
	public void setCa2UiValues(Document xmlResponseText) throws TransactionParsingException {
		// Only principal amount, next interest date and rate are set on the new object; rows
		// already in mLoanList are not touched.
		mUo = new LoanAccountUo();

		Node principalAmountNode = xmlResponseText.selectSingleNode("//대출누계금액KI");
		Node nextInterestDepositDateNode = xmlResponseText.selectSingleNode("//다음이자납입일SI");
		Node applyRateNode = xmlResponseText.selectSingleNode("//적용이율SI");

		String principalAmount = principalAmountNode.valueOf("@value");
		String nextInterestDepositDate = nextInterestDepositDateNode.valueOf("@value");
		String applyRate = applyRateNode.valueOf("@value");

		Log.d(TAG, "대출누계금액: " + principalAmount + ", 적용이율SI: " + applyRate);

		mUo.setPrincipalAmount(principalAmount);
		mUo.setNextInterestDepositDate(nextInterestDepositDate);
		mUo.setApplyRate(applyRate);
	}

	/*
	 * 대출거래내역조회
	 */
	public void setCa3UiValues(Document xmlResponseText) throws TransactionParsingException {
		mUo = new LoanAccountUo();
		mLoanList = new ArrayList<LoanAccountUo>();

		Node productNameNode = xmlResponseText.selectSingleNode("//계좌명");
		Node occurCountNode = xmlResponseText.selectSingleNode("//반복횟수");
		Node balanceNode = xmlResponseText.selectSingleNode("//계좌잔액");
		Node sendAvailableAmountNode = xmlResponseText.selectSingleNode("//출금가능금액");
		Node loanApprovalAmountNode = xmlResponseText.selectSingleNode("//대출승인액");
		Node applyRateNode = xmlResponseText.selectSingleNode("//대출이율");
		Node endDateNode = xmlResponseText.selectSingleNode("//대출만기일");

		String productNameTemp = productNameNode.valueOf("@value");
		/*
		 * 계좌명이 없으면 "한도대출", 있으면 계좌명 뒤에 ":유동성한도"를 붙임
		 */
		String productName = ("".equals(productNameTemp)) ? "한도대출" : productNameTemp+":유동성한도";
		String occurCountStr = occurCountNode.valueOf("@value");
		// The row count comes from a single "반복횟수" value; an empty or non-numeric value throws
		// NumberFormatException before any field of mUo is set.
		int totalCount = Integer.parseInt(occurCountStr);
		String balance = balanceNode.valueOf("@value");
		String sendAvailableAmount = sendAvailableAmountNode.valueOf("@value");
		String loanApprovalAmount = loanApprovalAmountNode.valueOf("@value");
		String applyRate = applyRateNode.valueOf("@value");
		String endDate = endDateNode.valueOf("@value");

		Log.d(TAG, "resultCount: " + occurCountStr);
		Log.d(TAG, "totalCount: " + totalCount);

		// For example, account name "N" is stored as "N:유동성한도", and an empty name as "한도대출".
		mUo.setProductName(productName);
		mUo.setBalance(balance);
		mUo.setSendAvailableAmount(sendAvailableAmount);
		mUo.setLoanApprovalAmount(loanApprovalAmount);
		mUo.setApplyRate(applyRate);
		mUo.setEndDate(endDate);
		// Stored before the rows are read; the no-history case below can reset it to 0.
		mUo.setTotalCount(totalCount);

		// Row nodes are looked up only when the count is positive, and as in setCa1UiValues each
		// list must hold at least totalCount elements, matched by position.
		if (totalCount > 0) {

			List<Element> tradeDateNodes = xmlResponseText.selectNodes("//거래일자");
			List<Element> tradeTimeNodes = xmlResponseText.selectNodes("//시간");
			List<Element> sendAmountNodes = xmlResponseText.selectNodes("//출금");
			List<Element> depositAmountNodes = xmlResponseText.selectNodes("//입금");
			List<Element> contentNodes = xmlResponseText.selectNodes("//내용");
			String tradeDate;
			String tradeTime;
			String tradeType;
			String sendAmount;
			String depositAmount;
			String content;
			String amount;
			for (int i=0; i<totalCount; i++) {
				LoanAccountUo listItem = new LoanAccountUo();

				tradeDate = tradeDateNodes.get(i).valueOf("@value");
				tradeTime = tradeTimeNodes.get(i).valueOf("@value");
				sendAmount = sendAmountNodes.get(i).valueOf("@value");
				depositAmount = depositAmountNodes.get(i).valueOf("@value");
				content = contentNodes.get(i).valueOf("@value");
				// Direction is decided by an exact string match on the withdrawal amount:
				// withdrawal "0" with deposit "5000" gives type "입금" and amount "5000", while
				// withdrawal "3000" gives "출금" and "3000"; a zero written differently, such as
				// "0.00", counts as a withdrawal.
				if (sendAmount.equals("0")) {
					tradeType = "입금";
					amount = depositAmount;
				} else {
					tradeType = "출금";
					amount = sendAmount;
				}
				// Date and time are joined with one space into a single display string.
				listItem.setTradeDate(tradeDate + " " + tradeTime);
				listItem.setAmount(amount);
				listItem.setContent(content);
				listItem.setTradeType(tradeType);
				Log.d(TAG, "tradeDate: " + tradeDate);

				/*
				 * 거래내역이 하나도 없는 경우 리스트를 추가하지 않음.
				 */
				if (totalCount == 1 && i == 0 && "***거래내역 없음***".equals(content)) {
					// Only a single-row response whose content is exactly the marker text is
					// treated as empty: the count becomes 0 and mLoanList stays empty, so callers
					// get a zero count with no rows.
					mUo.setTotalCount(0);
					break;
				} else {
					mLoanList.add(listItem);
				}

			}
		}
	}

	/*
	 * 이자상세조회
	 */
	public void setCa4UiValues(Document xmlResponseText) throws TransactionParsingException {
		// Reads four interest totals; setCa7UiValues reads the same four elements and adds the
		// balance after the trade.
		mUo = new LoanAccountUo();

		Node interestReceiptsFinishDateNode = xmlResponseText.selectSingleNode("//이자수입종료일자");
		Node interestSumAmountNode = xmlResponseText.selectSingleNode("//합계금액");
		Node standardInterestAmountNode = xmlResponseText.selectSingleNode("//정상이자합계금액");
		Node overdueInterestAmountNode = xmlResponseText.selectSingleNode("//연체이자합계금액");

		String interestReceiptsFinishDate = interestReceiptsFinishDateNode.valueOf("@value");
		String interestSumAmount = interestSumAmountNode.valueOf("@value");
		String standardInterestAmount = standardInterestAmountNode.valueOf("@value");
		String overdueInterestAmount = overdueInterestAmountNode.valueOf("@value");

		Log.d(TAG, "interestReceiptsFinish: " + interestReceiptsFinishDate + ", interestSumAmount: " + interestSumAmount);

		mUo.setInterestReceiptsFinishDate(interestReceiptsFinishDate);
		mUo.setInterestSumAmount(interestSumAmount);
		mUo.setStandardInterestAmount(standardInterestAmount);
		mUo.setOverdueInterestAmount(overdueInterestAmount);
	}

	/*
	 * 대출상환이자조회
	 */
	public void setCa7UiValues(Document xmlResponseText) throws TransactionParsingException {
		mUo = new LoanAccountUo();

		Node interestReceiptsFinishDateNode = xmlResponseText.selectSingleNode("//이자수입종료일자");
		Node interestSumAmountNode = xmlResponseText.selectSingleNode("//합계금액");
		Node standardInterestAmountNode = xmlResponseText.selectSingleNode("//정상이자합계금액");
		Node overdueInterestAmountNode = xmlResponseText.selectSingleNode("//연체이자합계금액");
		// The one element that setCa4UiValues does not read.
		Node loanBalanceAfterTradeNode = xmlResponseText.selectSingleNode("//거래후대출잔액");

		String interestReceiptsFinishDate = interestReceiptsFinishDateNode.valueOf("@value");
		String interestSumAmount = interestSumAmountNode.valueOf("@value");
		String standardInterestAmount = standardInterestAmountNode.valueOf("@value");
		String overdueInterestAmount = overdueInterestAmountNode.valueOf("@value");
		String loanBalanceAfterTrade = loanBalanceAfterTradeNode.valueOf("@value");

		Log.d(TAG, "거래후대출잔액: " + loanBalanceAfterTrade);

		mUo.setInterestReceiptsFinishDate(interestReceiptsFinishDate);
		mUo.setInterestSumAmount(interestSumAmount);
		mUo.setStandardInterestAmount(standardInterestAmount);
		mUo.setOverdueInterestAmount(overdueInterestAmount);
		mUo.setLoanBalanceAfterTrade(loanBalanceAfterTrade);
	}

	/*
	 * 대출상환내역조회
	 */
	public void setCa9UiValues(Document xmlResponseText) throws TransactionParsingException {
		// Nine values, each from the first matching element; setCa12UiValues reads most of the
		// same names.
		mUo = new LoanAccountUo();

		Node repayInterestNode = xmlResponseText.selectSingleNode("//수입이자");
		Node exchangeInterestNode = xmlResponseText.selectSingleNode("//환출이자");
		Node principalAndinterestAmountNode = xmlResponseText.selectSingleNode("//원리금합계");
		Node standardInterestAmountNode = xmlResponseText.selectSingleNode("//정상이자합계금액");
		Node overdueInterestAmountNode = xmlResponseText.selectSingleNode("//연체이자합계금액");
		Node loanBalanceAfterTradeNode = xmlResponseText.selectSingleNode("//거래후잔액");
		Node beforehandRepayCommissionNode = xmlResponseText.selectSingleNode("//중도상환수수료");
		// The dot is part of a single element name here, not a path step, so the response must
		// contain an element named exactly this.
		Node repayPrincipalAmountNode = xmlResponseText.selectSingleNode("//이자계산내역.원금");
		Node tradeAmountNode = xmlResponseText.selectSingleNode("//거래금액");

		String repayInterest = repayInterestNode.valueOf("@value");
		String exchangeInterest = exchangeInterestNode.valueOf("@value");
		String principalAndinterestAmount = principalAndinterestAmountNode.valueOf("@value");
		String standardInterestAmount = standardInterestAmountNode.valueOf("@value");
		String overdueInterestAmount = overdueInterestAmountNode.valueOf("@value");
		String loanBalanceAfterTrade = loanBalanceAfterTradeNode.valueOf("@value");
		String beforehandRepayCommission = beforehandRepayCommissionNode.valueOf("@value");
		String repayPrincipalAmount = repayPrincipalAmountNode.valueOf("@value");
		String tradeAmount = tradeAmountNode.valueOf("@value");

		mUo.setRepayInterest(repayInterest);
		mUo.setExchangeInterest(exchangeInterest);
		mUo.setPrincipalAndinterestAmount(principalAndinterestAmount);
		mUo.setStandardInterestAmount(standardInterestAmount);
		mUo.setOverdueInterestAmount(overdueInterestAmount);
		mUo.setLoanBalanceAfterTrade(loanBalanceAfterTrade);
		mUo.setBeforehandRepayCommission(beforehandRepayCommission);
		mUo.setRepayPrincipalAmount(repayPrincipalAmount);
		mUo.setTradeAmount(tradeAmount);
	}

	/*
	 * 대출상환내역조회(상환이자조회)
	 */
	public void setCa12UiValues(Document xmlResponseText) throws TransactionParsingException {
		mUo = new LoanAccountUo();

		// Unlike setCa9UiValues, repay interest comes from "상환이자" instead of "수입이자", the balance
		// before the trade is also read, and no trade amount is read.
		Node repayInterestNode = xmlResponseText.selectSingleNode("//상환이자");
		Node exchangeInterestNode = xmlResponseText.selectSingleNode("//환출이자");
		Node principalAndinterestAmountNode = xmlResponseText.selectSingleNode("//원리금합계");
		Node standardInterestAmountNode = xmlResponseText.selectSingleNode("//정상이자합계금액");
		Node overdueInterestAmountNode = xmlResponseText.selectSingleNode("//연체이자합계금액");
		Node loanBalanceBeforeTradeNode = xmlResponseText.selectSingleNode("//거래전잔액");
		Node loanBalanceAfterTradeNode = xmlResponseText.selectSingleNode("//거래후잔액");
		Node beforehandRepayCommissionNode = xmlResponseText.selectSingleNode("//중도상환수수료");
		Node repayPrincipalAmountNode = xmlResponseText.selectSingleNode("//이자계산내역.원금");

		String repayInterest = repayInterestNode.valueOf("@value");
		String exchangeInterest = exchangeInterestNode.valueOf("@value");
		String principalAndinterestAmount = principalAndinterestAmountNode.valueOf("@value");
		String standardInterestAmount = standardInterestAmountNode.valueOf("@value");
		String overdueInterestAmount = overdueInterestAmountNode.valueOf("@value");
		String loanBalanceBeforeTrade = loanBalanceBeforeTradeNode.valueOf("@value");
		String loanBalanceAfterTrade = loanBalanceAfterTradeNode.valueOf("@value");
		String beforehandRepayCommission = beforehandRepayCommissionNode.valueOf("@value");
		String repayPrincipalAmount = repayPrincipalAmountNode.valueOf("@value");

		mUo.setRepayInterest(repayInterest);
		mUo.setExchangeInterest(exchangeInterest);
		mUo.setPrincipalAndinterestAmount(principalAndinterestAmount);
		mUo.setStandardInterestAmount(standardInterestAmount);
		mUo.setOverdueInterestAmount(overdueInterestAmount);
		mUo.setLoanBalanceBeforeTrade(loanBalanceBeforeTrade);
		mUo.setLoanBalanceAfterTrade(loanBalanceAfterTrade);
		mUo.setBeforehandRepayCommission(beforehandRepayCommission);
		mUo.setRepayPrincipalAmount(repayPrincipalAmount);
	}

	/*
	 * 거래후 출금계좌잔액 설정
	 */
	public void setCa10UiValues(Document xmlResponseText) throws TransactionParsingException {

		// Replaced even though only one field is filled, so values from an earlier command's mUo
		// are no longer returned through getUo.
		mUo = new LoanAccountUo();

		Node withdrawAccountBalanceAfterTradeNode = xmlResponseText.selectSingleNode("//거래후출금계좌잔액");

		String withdrawAccountBalanceAfterTrade = withdrawAccountBalanceAfterTradeNode.valueOf("@value");

		mUo.setWithdrawAccountBalanceAfterTrade(withdrawAccountBalanceAfterTrade);
	}
}
