package com.selrilia.sbanking;

/**
 * Every data field holds a display string that is concatenated as given; no value is parsed,
 * formatted or checked. A null saved into any field appears as the text "null" in the output,
 * because Java string concatenation renders null that way.
 */
public class ESignInfo {
	private static String TAG = "ESignInfo";
	/**
	 * Type codes passed as nESignInfoType to getESignInfoTitle and getESignInfoText; each code
	 * selects both a title and a line layout.
	 */
	public static final int E_SIGN_TYPE01 = 1;  // 당행이체

	public static final int E_SIGN_TYPE02 = 2;  // 타행이체

	public static final int E_SIGN_TYPE03 = 3;  // 가상계좌 이체

	public static final int E_SIGN_TYPE04 = 4;  // 적금이체

	public static final int E_SIGN_TYPE09 = 9;  // 마켓프리미엄신탁 출금

	public static final int E_SIGN_TYPE11 = 11; // 경조금 이체
	public static final int E_SIGN_TYPE21 = 21; // 증권사이체
	public static final int E_SIGN_TYPE31 = 31; // 예약이체 등록
	public static final int E_SIGN_TYPE32 = 32; // 예약이체 취소
	public static final int E_SIGN_TYPE41 = 41; // 펀드/수익증권 입금신청
	public static final int E_SIGN_TYPE42 = 42; // 펀드/수익증권 출금신청
	/**
	 * The name ends in 43 but the value is 46; both switches match on the value, so callers must
	 * pass 46 to reach this title and layout.
	 */
	public static final int E_SIGN_TYPE43 = 46; // 펀드/수익증권해지신청
	public static final int E_SIGN_TYPE51 = 51; // 한도대출 이자납부
	public static final int E_SIGN_TYPE52 = 52; // 대출이자  납입
	public static final int E_SIGN_TYPE53 = 53; // 대출원금 상환
	public static final int E_SIGN_TYPE54 = 54; // 대출원리금 상환
	public static final int E_SIGN_TYPE81 = 81; // 서비스 가입
	public static final int E_SIGN_TYPE82 = 82; // 서비스 해지
	/**
	 * Neither switch has a case for 101, so its title is empty and getESignInfoText leaves the
	 * previous text in place.
	 */
	public static final int E_SIGN_TYPE101 = 101;
	public static final int E_SIGN_TYPE111 = 111;    // 신한카드 이용약관 동의
	public static final int E_SIGN_TYPE112 = 112;    // 현금서비스이체
	public static final int E_SIGN_TYPE121 = 121; // 환전 거래 내용
	public static final int E_SIGN_TYPE122 = 122; // 해외송금
	public static final int E_SIGN_TYPE131 = 131; // 지방세 납부
	/**
	 * These two values are matched against bizType, not nESignInfoType, in the second switch of
	 * getESignInfoText; both render the same local-tax layout under the title of E_SIGN_TYPE131.
	 */
	public static final int E_SIGN_TYPE131_01 = 138; // 지방세 납부
	public static final int E_SIGN_TYPE131_02 = 139; // 지방세 납부
	public static final int E_SIGN_TYPE140 = 140; // 지로 납부
	public static final int E_SIGN_TYPE141 = 141; // 지로 납부
	/**
	 * Values 147 to 149 each have their own giro layout in getESignInfoText, while 141 itself has
	 * a title but no layout.
	 */
	public static final int E_SIGN_TYPE141_01 = 147; // 지로 납부
	public static final int E_SIGN_TYPE141_02 = 148; // 지로 납부
	public static final int E_SIGN_TYPE141_03 = 149; // 지로 납부
	public static final int E_SIGN_TYPE142 = 142; // 지로 납부(취소)
	public static final int E_SIGN_TYPE151 = 151; // 긴급출금 등록
	public static final int E_SIGN_TYPE152 = 152; // 긴급출금 취소
	
	/**
	 * bizType values for a fund withdrawal request. setESignBizType turns them into a subtitle,
	 * and case E_SIGN_TYPE42 of getESignInfoText uses 48 and 49 to choose the unit of the
	 * requested amount.
	 */
	public static final int E_SIGN_TYPE42_01 = 47; // 펀드/수익증권 출금신청 금액출금
	public static final int E_SIGN_TYPE42_02 = 48; // 펀드/수익증권 출금신청 좌수출금
	public static final int E_SIGN_TYPE42_03 = 49; // 펀드/수익증권 출금신청 전액출금
	
	// 이체정보서비스 저장정보
	private static String mESignInfoTitle = "";
	/**
	 * Set only by setESignBizType from bizType; getESignInfoTitle appends it to the title when
	 * bizType is positive.
	 */
	private static String mESignInfoSubTitle = "";
	/**
	 * Holds the last rendered text; it is also what getESignInfoText returns when neither of its
	 * switches matches.
	 */
	private static String mESignInfoText = "";
	/**
	 * Transaction day and time appear as items (1) and (2) in every layout of getESignInfoText.
	 */
	private static String mTrasnactionYyyyMmddDayWithDot = "";
	private static String mTrasnactionHhMmSsTimeWithDot = "";
	private static String mReservationYyyyMmddDayWithDot = "";
	private static String mReservationHhMmSsTimeWithDot = "";
	private static String mMoneyOutBankAccountNumbers = "";
	private static String mMoneyInBankName = "";
	private static String mMoneyInBankAccountNumbers = "";
	private static String mMoneyRecipientName = "";
	private static String mMoneyAmount = "";
	private static String mDeliveryMessage = "";
	private static String mMoneyOutMemo = "";
	/**
	 * Compared with "1" when rendered. Exactly "1" prints the duplicate-transfer approval;
	 * anything else, including empty or null, prints the not-applicable text.
	 */
	private static String mIsRepeated = "";
	private static String mFundAccountNumbers = "";
	private static String mLoanAccountNumbers = "";
	private static String mMoneyOutAmount = "";
	private static String mDefinedMessage = "";
	private static String mLoanMoney = "";
	private static String mLoanInterestMoneyAmount = "";
	private static String mExecNumber = "";
	private static String mInterestPaymentDay = "";
	private static String mRepaymentMoney = "";
	private static String mRepaymentInterest = "";
	private static String mNormalInterest = "";
	private static String mDelayInterest = "";
	private static String mReturnInterest = "";
	private static String mMiddleRepaymentCommission = "";
	private static String mUpperLimitMoneyAmount = "";
	private static String mLeftLoanMoney = "";
	private static String mCardPoint = "";
	private static String mCmsCode = "";
	private static String mSummaryCode = "";
	private static String mTransactionCommission = "";
	private static String mHospitalityService = "";
	private static String mMoneyExchangeType = "";
	private static String mMoneyExchangeCurrency = "";
	private static String mMoneyExchangeAmount = "";
	private static String mApplingExchangeRate = "";
	private static String mForeignCurrencyReceiptBranch = "";
	private static String mForeignCurrencyReceiptDay = "";
	private static String mForeignExchangePurpose = "";
	private static String mForeignExchangeRequestPersonResidentRegistrationNumbers = "";
	private static String mForeignExchangeRequestPersonPhoneNumbers = "";
	private static String mPaymentAccountNumbers = "";
	private static String mForeignExchangeReceiptPersonName = "";
	private static String mForeignExchangeReceiptPersonResidentRegistrationNumbers = "";
	private static String mGiroNumbers = "";
	private static String mDemandOrganizationName = "";
	private static String mElectricAmount = "";
	private static String  mTaxNumbers = "";
	private static String  mElectricPaymentNumbers = "";
	private static String  mTaxpayer = "";
	private static String  mTaxationTarget = "";
	private static String  mPaymentAmount = "";
	private static String  mElectricYearMonth = "";
	private static String  mAmountVerifedNumbers = "";
	private static String  mPaymentPerson = "";
	private static String  mCustomerInquiryNumbers = "";
	private static String  mNotificationType = "";
	private static String  mPaymentDueDate = "";
	private static String  mMoneyTransferType = "";
	private static String  mCurrencyType = "";
	private static String  mTotalCurrencyAmount = "";
	private static String  mStudentResidentRegistrationNumbers = "";
	private static String  mAbroadCommissionPerson = "";
	private static String  mAbroadComission = "";
	private static String  mAbroadMoneyOutAccountNumbers = "";
	private static String  mAbroadMoneyWithdrawalAmount = "";
	private static String  mWonCurrencyMoneyOutAccountNumbers = "";
	private static String  mWonCurrencyAccountWithdrawalAmount = "";
	private static String  mMoneyTransferCommission = "";
	private static String  mTelegraphicFee = "";
	private static String  mForeignMoneyOutSumAmount = "";
	private static String  mWonCurrencyWithdrawalSumAmount = "";
	private static String  mCardNumbers = "";
	private static String  mMoneyInBank = "";
	private static String  mMoneyInAccountNumbers = "";
	private static String  mCashServiceAmount = "";
	private static String  mPhoneNumbers = "";
	private static String  mRegistrationDate = "";
	private static String  mRegistrationTime = "";
	private static String  mCancelAmount = "";
	private static String  mCouponNumber = "";
	


	/**
	 * Resets every data field to the empty string so values from a previous transaction do not
	 * carry into the next text. Layouts print every field they name, so a field not saved after
	 * this call shows as blank rather than as an earlier value. TAG and the type constants are not
	 * touched.
	 */
	public static void initESignInfo() {
		mESignInfoTitle = "";
		mESignInfoSubTitle = "";
		mESignInfoText = "";
		mTrasnactionYyyyMmddDayWithDot = "";
		mTrasnactionHhMmSsTimeWithDot = "";
		mReservationYyyyMmddDayWithDot = "";
		mReservationHhMmSsTimeWithDot = "";
		mMoneyOutBankAccountNumbers = "";
		mMoneyInBankName = "";
		mMoneyInBankAccountNumbers = "";
		mMoneyRecipientName = "";
		mMoneyAmount = "";
		mDeliveryMessage = "";
		mMoneyOutMemo = "";
		mIsRepeated = "";
		mFundAccountNumbers = "";
		mLoanAccountNumbers = "";
		mMoneyOutAmount = "";
		mDefinedMessage = "";
		mLoanMoney = "";
		mLoanInterestMoneyAmount = "";
		mExecNumber = "";
		mInterestPaymentDay = "";
		mRepaymentMoney = "";
		mRepaymentInterest = "";
		mNormalInterest = "";
		mDelayInterest = "";
		mReturnInterest = "";
		mMiddleRepaymentCommission = "";
		mUpperLimitMoneyAmount = "";
		mLeftLoanMoney = "";
		mCardPoint = "";
		mCmsCode = "";
		mSummaryCode = "";
		mTransactionCommission = "";
		mHospitalityService = "";
		mMoneyExchangeType = "";
		mMoneyExchangeCurrency = "";
		mMoneyExchangeAmount = "";
		mApplingExchangeRate = "";
		mForeignCurrencyReceiptBranch = "";
		mForeignCurrencyReceiptDay = "";
		mForeignExchangePurpose = "";
		mForeignExchangeRequestPersonResidentRegistrationNumbers = "";
		mForeignExchangeRequestPersonPhoneNumbers = "";
		mPaymentAccountNumbers = "";
		mForeignExchangeReceiptPersonName = "";
		mForeignExchangeReceiptPersonResidentRegistrationNumbers = "";
		mGiroNumbers = "";
		mDemandOrganizationName = "";
		mElectricAmount = "";
		mTaxNumbers = "";
		mElectricPaymentNumbers = "";
		mTaxpayer = "";
		mTaxationTarget = "";
		mPaymentAmount = "";
		mElectricYearMonth = "";
		mAmountVerifedNumbers = "";
		mPaymentPerson = "";
		mCustomerInquiryNumbers = "";
		mNotificationType = "";
		mPaymentDueDate = "";
		mMoneyTransferType = "";
		mCurrencyType = "";
		mTotalCurrencyAmount = "";
		mStudentResidentRegistrationNumbers = "";
		mAbroadCommissionPerson = "";
		mAbroadComission = "";
		mAbroadMoneyOutAccountNumbers = "";
		mAbroadMoneyWithdrawalAmount = "";
		mWonCurrencyMoneyOutAccountNumbers = "";
		mWonCurrencyAccountWithdrawalAmount = "";
		mMoneyTransferCommission = "";
		mTelegraphicFee = "";
		mForeignMoneyOutSumAmount = "";
		mWonCurrencyWithdrawalSumAmount = "";
		mCardNumbers = "";
		mMoneyInBank = "";
		mMoneyInAccountNumbers = "";
		mCashServiceAmount = "";
		mPhoneNumbers = "";
		mRegistrationDate = "";
		mRegistrationTime = "";
		mCancelAmount = "";
		mCouponNumber = "";
	}

	/**
	 * Maps nESignInfoType to its fixed Korean title, then calls setESignBizType and, for any
	 * bizType above zero, appends the subtitle plus "신청". Example: (42, 47) gives the fund
	 * withdrawal title followed by "금액출금신청"; (1, 5) gives "당행이체신청" because 5 has no subtitle; (1,
	 * 0) or (1, -1) gives the bare title. An unknown type gives "", or only the subtitle plus "신청"
	 * when bizType is positive. The result is also left in mESignInfoTitle, and mESignInfoSubTitle
	 * is overwritten as a side effect.
	 */
	public static String getESignInfoTitle(int nESignInfoType, int bizType) {
		switch (nESignInfoType) {
		case E_SIGN_TYPE01:
			mESignInfoTitle = "당행이체";
			break;
		case E_SIGN_TYPE02:
			mESignInfoTitle = "타행이체";
			break;
		case E_SIGN_TYPE03:
			mESignInfoTitle = "가상계좌 이체";
			break;
		case E_SIGN_TYPE04:
			mESignInfoTitle = "적금이체";
			break;
		case E_SIGN_TYPE09:
			mESignInfoTitle = "마켓프리미엄신탁 출금";
			break;
		case E_SIGN_TYPE11:
			mESignInfoTitle = "경조금 이체";
			break;
		case E_SIGN_TYPE21:
			mESignInfoTitle = "증권사이체";
			break;
		case E_SIGN_TYPE31:
			mESignInfoTitle = "예약이체 등록";
			break;
		case E_SIGN_TYPE32:
			mESignInfoTitle = "예약이체 취소";
			break;
		case E_SIGN_TYPE41:
			mESignInfoTitle = "펀드/수익증권 입금 신청";
			break;
		case E_SIGN_TYPE42:
			mESignInfoTitle = "펀드/수익증권 출금 신청";
			break;	
		case E_SIGN_TYPE43:
			mESignInfoTitle = "펀드/수익증권해지신청";
			break;
		case E_SIGN_TYPE51:
			mESignInfoTitle = "한도대출 이자납부";
			break;
		case E_SIGN_TYPE52:
			mESignInfoTitle = "대출 이자 납입";
			break;
		case E_SIGN_TYPE53:
			mESignInfoTitle = "대출 원금 상환";
			break;
		case E_SIGN_TYPE54:
			mESignInfoTitle = "대출 원리금 상환";
			break;
		case E_SIGN_TYPE81:
			mESignInfoTitle = "서비스 가입";
			break;
		case E_SIGN_TYPE82:
			mESignInfoTitle = "서비스 해지";
			break;
		case E_SIGN_TYPE111:
			mESignInfoTitle = "신한카드 이용약관 동의";
			break;
		case E_SIGN_TYPE112:
			mESignInfoTitle = "현금서비스이체";
			break;
		case E_SIGN_TYPE121:
			mESignInfoTitle = "환전 거래 내용";
			break;
		case E_SIGN_TYPE122:
			mESignInfoTitle = "해외송금";
			break;
		case E_SIGN_TYPE131:
			mESignInfoTitle = "지방세 납부";
			break;
		case E_SIGN_TYPE140:
			mESignInfoTitle = "지로 납부";
			break;
		// Three sub-codes share the title of 141, so giro layouts 147 to 149 all open with the
		// same heading.
		case E_SIGN_TYPE141_01:
		case E_SIGN_TYPE141_02:
		case E_SIGN_TYPE141_03:
		case E_SIGN_TYPE141:
			mESignInfoTitle = "지로 납부";
			break;
		case E_SIGN_TYPE142:
			mESignInfoTitle = "지로납부 취소";
			break;
		case E_SIGN_TYPE151:
			mESignInfoTitle = "긴급출금  등록";
			break;
		case E_SIGN_TYPE152:
			mESignInfoTitle = "긴급출금  취소";
			break;
		// An unmatched type, such as 101 or the bizType-only codes 138 and 139, resets the title
		// to empty instead of keeping the previous one.
		default:
			mESignInfoTitle = "";
			break;
		}
		// Must run before the append below, because the subtitle is recomputed from this call's
		// bizType; without it a subtitle from an earlier call could be appended.
		setESignBizType(bizType);
		// Zero and negative bizType values skip the suffix; getESignInfoText relies on this by
		// passing 0 for the fund withdrawal type and -1 for the local-tax layouts.
		if(bizType > 0) {
			mESignInfoTitle += mESignInfoSubTitle + "신청";
		}
		return mESignInfoTitle;
	}

	/**
	 * Only 47, 48 and 49 produce a subtitle; every other bizType clears it, so the field never
	 * keeps a value across calls.
	 */
	private static void setESignBizType(int bizType) {
		switch (bizType) {
			case E_SIGN_TYPE42_01:
				mESignInfoSubTitle = "금액출금";
				break;
			case E_SIGN_TYPE42_02:
				mESignInfoSubTitle = "좌수출금";
				break;
			case E_SIGN_TYPE42_03:
				mESignInfoSubTitle = "전액출금";
				break;
			default :
				mESignInfoSubTitle = "";
				break;
		}
	}

	/**
	 * Builds the confirmation text in two passes. The first switch on nESignInfoType chooses a
	 * layout, each starting with getESignInfoTitle(nESignInfoType, bizType) and listing numbered
	 * lines filled from the saved fields. The second switch on bizType then replaces that text
	 * with the local-tax layout when bizType is 138 or 139, whatever the type was. If neither
	 * switch matches, mESignInfoText is not assigned, so the return is the text of the previous
	 * call, or empty after initESignInfo. Each layout ends with a newline.
	 */
	public static String getESignInfoText(int nESignInfoType, int bizType) {
		// Sets the subtitle up front; getESignInfoTitle recomputes it from the same bizType, so
		// the value ends up the same either way.
		setESignBizType(bizType);
		switch (nESignInfoType) {
		case E_SIGN_TYPE01:
			// Layouts 1, 3 and 21 print the same eleven items; layout 2 inserts the commission as
			// item (8) and renumbers the rest.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(4)입금은행: " + mMoneyInBankName
			+ "\n(5)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(6)수취인성명: " + mMoneyRecipientName
			+ "\n(7)이체금액: " + mMoneyAmount + "(원)"
			+ "\n(8)CMS코드: " + mCmsCode
			+ "\n(9)전달내용: " + mDeliveryMessage
			+ "\n(10)출금통장메모: " + mMoneyOutMemo
			+ "\n(11)중복이체여부: " + ((mIsRepeated != null && mIsRepeated.equals("1")) ? "중복이체승인함" : "해당없음")
			+"\n";
			break;
		case E_SIGN_TYPE02:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(4)입금은행: " + mMoneyInBankName
			+ "\n(5)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(6)수취인성명: " + mMoneyRecipientName
			+ "\n(7)이체금액: " + mMoneyAmount + "(원)"
			+ "\n(8)수수료: " + mTransactionCommission + "(원)"
			+ "\n(9)CMS코드: " + mCmsCode
			+ "\n(10)전달내용: " + mDeliveryMessage
			+ "\n(11)출금통장메모: " + mMoneyOutMemo
			+ "\n(12)중복이체여부: " + ((mIsRepeated != null && mIsRepeated.equals("1")) ? "중복이체승인함" : "해당없음")
			+"\n";
			break;
		case E_SIGN_TYPE03:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(4)입금은행: " + mMoneyInBankName
			+ "\n(5)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(6)수취인성명: " + mMoneyRecipientName
			+ "\n(7)이체금액: " + mMoneyAmount + "(원)"
			+ "\n(8)CMS코드: " + mCmsCode
			+ "\n(9)전달내용: " + mDeliveryMessage
			+ "\n(10)출금통장메모: " + mMoneyOutMemo
			+ "\n(11)중복이체여부: " + ((mIsRepeated != null && mIsRepeated.equals("1")) ? "중복이체승인함" : "해당없음")
			+"\n";
			break;
		case E_SIGN_TYPE04:
			// Type 4 stops after the transfer amount: no CMS code, messages or duplicate flag.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(4)입금은행: " + mMoneyInBankName
			+ "\n(5)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(6)수취인성명: " + mMoneyRecipientName
			+ "\n(7)이체금액: " + mMoneyAmount + "(원)"
			+"\n";
			break;
		case E_SIGN_TYPE09:
			// Reuses the recipient field under a customer-name label and prints mMoneyOutAmount,
			// not mMoneyAmount, as the expected withdrawal.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
					+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
					+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
					+ "\n(3)출금계좌번호: " + mMoneyOutBankAccountNumbers
					+ "\n(4)입금은행: " + mMoneyInBankName
					+ "\n(5)입금계좌번호: " + mMoneyInBankAccountNumbers
					+ "\n(6)고객성명: " + mMoneyRecipientName
					+ "\n(7)출금예상금액: " + mMoneyOutAmount + "(원)"
					+"\n";
			break;
		case E_SIGN_TYPE11:
			// Like layout 1 but with mDefinedMessage in place of the CMS code as item (8).
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(4)입금은행: " + mMoneyInBankName
			+ "\n(5)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(6)수취인성명: " + mMoneyRecipientName
			+ "\n(7)이체금액: " + mMoneyAmount + "(원)"
			+ "\n(8)경조문구: " + mDefinedMessage
			+ "\n(9)전달내용: " + mDeliveryMessage
			+ "\n(10)출금통장메모: " + mMoneyOutMemo
			+ "\n(11)중복이체여부: " + ((mIsRepeated != null && mIsRepeated.equals("1")) ? "중복이체승인함" : "해당없음")
			+"\n";
			break;
		case E_SIGN_TYPE21:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(4)입금은행: " + mMoneyInBankName
			+ "\n(5)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(6)수취인성명: " + mMoneyRecipientName
			+ "\n(7)이체금액: " + mMoneyAmount + "(원)"
			+ "\n(8)CMS코드: " + mCmsCode
			+ "\n(9)전달내용: " + mDeliveryMessage
			+ "\n(10)출금통장메모: " + mMoneyOutMemo
			+ "\n(11)중복이체여부: " + ((mIsRepeated != null && mIsRepeated.equals("1")) ? "중복이체승인함" : "해당없음")
			+"\n";
			break;
		case E_SIGN_TYPE31:
			// Reservation layouts 31 and 32 put the scheduled day and time as items (3) and (4);
			// only registration (31) prints the CMS code, and neither prints the duplicate flag.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)이체예정일자: " + mReservationYyyyMmddDayWithDot
			+ "\n(4)이체예정시간: " + mReservationHhMmSsTimeWithDot
			+ "\n(5)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(6)입금은행: " + mMoneyInBankName
			+ "\n(7)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(8)수취인성명: " + mMoneyRecipientName
			+ "\n(9)이체금액: " + mMoneyAmount + "(원)"
			+ "\n(10)CMS코드: " + mCmsCode
			+ "\n(11)전달내용: " + mDeliveryMessage
			+ "\n(12)출금통장메모: " + mMoneyOutMemo
			+"\n";
			break;
		case E_SIGN_TYPE32:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)이체예정일자: " + mReservationYyyyMmddDayWithDot
			+ "\n(4)이체예정시간: " + mReservationHhMmSsTimeWithDot
			+ "\n(5)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(6)입금은행: " + mMoneyInBankName
			+ "\n(7)입금계좌번호: " + mMoneyInBankAccountNumbers
			+ "\n(8)수취인성명: " + mMoneyRecipientName
			+ "\n(9)이체금액: " + mMoneyAmount + "(원)"
			+ "\n(10)전달내용: " + mDeliveryMessage
			+ "\n(11)출금통장메모: " + mMoneyOutMemo
			+"\n";
			break;
		case E_SIGN_TYPE41:
			// The requested amount is printed without a won suffix, unlike the transfer layouts.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)신청일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)펀드계좌번호: " + mFundAccountNumbers
			+ "\n(4)신청금액: " + mMoneyAmount
			+ "\n(5)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+"\n";
			break;
		case E_SIGN_TYPE42:
			// Passes 0 as bizType so the title gets no subtitle suffix; the withdrawal kind shows
			// only in item (4). Example with mMoneyOutAmount "100": bizType 48 gives "(4)신청좌수:
			// 100좌", 49 gives "(4)신청금액 : 100" with no unit, and any other value, 47 included,
			// gives "(4)신청금액 : 100원 ".
			mESignInfoText = getESignInfoTitle(nESignInfoType, 0)
			+ "\n(1)신청일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)계좌번호: " + mMoneyOutBankAccountNumbers 
			+ "\n(4)신청" + (E_SIGN_TYPE42_02 == bizType ? "좌수" : "금액 ") + ": " + mMoneyOutAmount 
			+ ((E_SIGN_TYPE42_03 == bizType ? "" : E_SIGN_TYPE42_02 == bizType ? "좌" : "원 "))
			+"\n";
			break;
		case E_SIGN_TYPE43:
			// Shows only the fund account, read from mFundAccountNumbers, with no amount.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
					+ "\n(1)신청일자: " + mTrasnactionYyyyMmddDayWithDot
					+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
					+ "\n(3)계좌번호: " + mFundAccountNumbers
					+"\n";
			break;
		case E_SIGN_TYPE51:
			// Prints the interest amount and the withdrawal amount as separate won values read
			// from two different fields.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자 : " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간 : " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)한도대출계좌번호 : " + mLoanAccountNumbers
			+ "\n(4)출금계좌번호 : " + mMoneyOutBankAccountNumbers
			+ "\n(5)대출이자금액 : " + mLoanInterestMoneyAmount + "(원)"
			+ "\n(6)출금금액 : " + mMoneyAmount + "(원)"
			+"\n";
			break;
		case E_SIGN_TYPE52:
			// The interest base day sits between items (4) and (6) with its own line breaks;
			// normal and overdue interest come from the same fields the repayment layouts use.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자 : " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간 : " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)대출계좌번호 : " + mLoanAccountNumbers
			+ "\n(4)출금계좌번호 : " + mMoneyOutBankAccountNumbers +"\n"
			+ "(5)이자납입기준일 : " + mInterestPaymentDay +"\n"
			+ "(6)정상이자 : " + mNormalInterest + "(원)"
			+ "\n(7)연체이자 : " + mDelayInterest + "(원)"
			+"\n";
			break;
		case E_SIGN_TYPE53:
			// Layouts 53 and 54 are identical line for line and differ only in the title.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자 : " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간 : " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)대출계좌번호 : " + mLoanAccountNumbers
			+ "\n(4)출금계좌번호 : " + mMoneyOutBankAccountNumbers
			+ "\n(5)대출원금 : " + mLoanMoney + "(원)"
			+ "\n(6)상환원금 : " + mRepaymentMoney + "(원)"
			+ "\n(7)상환이자 : " + mRepaymentInterest + "(원)"
			+ "\n(8) (정상이자): " + mNormalInterest + "(원)"
			+ "\n(9) (연체이자): " + mDelayInterest + "(원)"
			+ "\n(10)환출이자: " + mReturnInterest + "(원)"	
			+ "\n(11)중도상환 수수료 : " + mMiddleRepaymentCommission + "(원)"
			+ "\n(12)상환합계금액 : " + mUpperLimitMoneyAmount + "(원)"
			+ "\n(13)상환후 대출잔액 : " + mLeftLoanMoney + "(원)"
			+"\n";
			break;
		case E_SIGN_TYPE54:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자 : " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간 : " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)대출계좌번호 : " + mLoanAccountNumbers
			+ "\n(4)출금계좌번호 : " + mMoneyOutBankAccountNumbers
			+ "\n(5)대출원금 : " + mLoanMoney + "(원)"
			+ "\n(6)상환원금 : " + mRepaymentMoney + "(원)"
			+ "\n(7)상환이자 : " + mRepaymentInterest + "(원)"
			+ "\n(8) (정상이자): " + mNormalInterest + "(원)"
			+ "\n(9) (연체이자): " + mDelayInterest + "(원)"
			+ "\n(10)환출이자: " + mReturnInterest + "(원)"	
			+ "\n(11)중도상환 수수료 : " + mMiddleRepaymentCommission + "(원)"
			+ "\n(12)상환합계금액 : " + mUpperLimitMoneyAmount + "(원)"
			+ "\n(13)상환후 대출잔액 : " + mLeftLoanMoney + "(원)"
			+"\n";
			break;
		case E_SIGN_TYPE81:
			// Service names in item (3) here and in the next two layouts are fixed strings, not
			// saved fields.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
					+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
					+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
					+ "\n(3)서비스명: 신한S뱅크 서비스 가입"
					+"\n";
			break;
		case E_SIGN_TYPE82:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)서비스명: 신한S뱅크 서비스 해지"
			+"\n";
			break;
		case E_SIGN_TYPE111: 
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)서비스명: 신한카드 이용약관 동의"
			+"\n";
			break;
		case E_SIGN_TYPE112: 
			// Reads mMoneyInBank and mMoneyInAccountNumbers, which are distinct from the
			// mMoneyInBankName and mMoneyInBankAccountNumbers used by the transfer layouts, so
			// callers must save this pair separately.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)카드번호: " + mCardNumbers
			+ "\n(4)입금은행: " + mMoneyInBank
			+ "\n(5)입금계좌번호: " + mMoneyInAccountNumbers
			+ "\n(6)현금서비스금액: " + mCashServiceAmount
			+ "\n(7)서비스명: 현금서비스 이체"
			+"\n";
			break;
		case E_SIGN_TYPE121: 
			// Exchange layout with seventeen items; the applied rate field is shared with
			// remittance layout 122.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)우대서비스: " + mHospitalityService
			+ "\n(4)환전구분: " + mMoneyExchangeType
			+ "\n(5)환전통화: " + mMoneyExchangeCurrency
			+ "\n(6)적용환율: " + mApplingExchangeRate
			+ "\n(7)환전금액: " + mMoneyExchangeAmount
			+ "\n(8)외화수령지점: " + mForeignCurrencyReceiptBranch
			+ "\n(9)외화수령일: " + mForeignCurrencyReceiptDay
			+ "\n(10)환전목적: " + mForeignExchangePurpose
			+ "\n(11)환전신청인 주민등록번호: " + mForeignExchangeRequestPersonResidentRegistrationNumbers
			+ "\n(12)환전신청인 연락전화번호: " + mForeignExchangeRequestPersonPhoneNumbers
			+ "\n(13)결제계좌번호: " + mPaymentAccountNumbers
			+ "\n(14)환전수령인 성명: " + mForeignExchangeReceiptPersonName
			+ "\n(15)환전수령인 주민등록번호: " + mForeignExchangeReceiptPersonResidentRegistrationNumbers
			+ "\n(16)환율 쿠폰 우대 : " + mCouponNumber
			+ "\n(17)서비스명: 환전신청 "+"\n";
			break;
			
		case E_SIGN_TYPE122:
			// Remittance lists the foreign and won withdrawal legs separately, each with account
			// and amount, then their totals and the applied rate.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)송금구분: " + mMoneyTransferType
			+ "\n(4)통화구분: " + mCurrencyType
			+ "\n(5)전체송금액(외화): " + mTotalCurrencyAmount
			+ "\n(6)유학생(체재자)주민등록번호: " + mStudentResidentRegistrationNumbers
			+ "\n(7)해외수수료부담자: " + mAbroadCommissionPerson
			+ "\n(8)해외수수료: " + mAbroadComission
			+ "\n(9)외화출금계좌번호: " + mAbroadMoneyOutAccountNumbers
			+ "\n(10)외화계좌인출금액: " + mAbroadMoneyWithdrawalAmount
			+ "\n(11)원화출금계좌번호: " + mWonCurrencyMoneyOutAccountNumbers
			+ "\n(12)원화계좌인출금액: " + mWonCurrencyAccountWithdrawalAmount
			+ "\n(13)송금수수료(원): " + mMoneyTransferCommission
			+ "\n(14)전신료(원): " + mTelegraphicFee
			+ "\n(15)외화인출합계금액: " + mForeignMoneyOutSumAmount
			+ "\n(16)원화인출합계금액(원): " + mWonCurrencyWithdrawalSumAmount
			+ "\n(17)적용환율: " + mApplingExchangeRate
			+ "\n(18)서비스명: 해외송금"+"\n";
			break;

		case E_SIGN_TYPE140: 
			// Giro payment 140 is the only layout that prints the notification type and due date.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)지로번호: " + mGiroNumbers
			+ "\n(4)청구기관명: " + mDemandOrganizationName
			+ "\n(5)전자납부번호: " + mElectricPaymentNumbers
			+ "\n(6)납부자명: " + mPaymentPerson
			+ "\n(7)고객조회번호: " + mCustomerInquiryNumbers
			+ "\n(8)납부금액: " + mPaymentAmount
			+ "\n(9)부과년월: " + mElectricYearMonth
			+ "\n(10)고지구분: " + mNotificationType
			+ "\n(11)납부기한: " + mPaymentDueDate
			+ "\n(12)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(13)서비스명: 지로납부" + "\n";
			break;
		case E_SIGN_TYPE142: 
			// Cancellation prints the electronic payment number under a combined label and omits
			// the payer and account.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)지로번호: " + mGiroNumbers
			+ "\n(4)청구기관명: " + mDemandOrganizationName
			+ "\n(5)전자납부번호/고객조회번호: " + mElectricPaymentNumbers
			+ "\n(6)납부금액: " + mPaymentAmount
			+ "\n(7)납부년월: " + mElectricYearMonth
			+ "\n(8)서비스명: 지로납부취소" + "\n";
			break;
		case E_SIGN_TYPE141_01:
			// 147 labels mCustomerInquiryNumbers as the customer inquiry number while 148 and 149
			// label the same field as the payer confirmation number; 147 and 148 print the amount
			// verification number and 149 does not.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)지로번호: " + mGiroNumbers
			+ "\n(4)청구기관명: " + mDemandOrganizationName
			+ "\n(5)고객조회번호: " + mCustomerInquiryNumbers
			+ "\n(6)납부금액: " + mPaymentAmount
			+ "\n(7)금액검증번호: " + mAmountVerifedNumbers
			+ "\n(8)납부년월: " + mElectricYearMonth
			+ "\n(9)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(10)납부자명: " + mPaymentPerson
			+ "\n(11)서비스명: 지로납부" + "\n";
			break;
		case E_SIGN_TYPE141_02:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)지로번호: " + mGiroNumbers
			+ "\n(4)청구기관명: " + mDemandOrganizationName
			+ "\n(5)납부자확인번호: " + mCustomerInquiryNumbers
			+ "\n(6)납부금액: " + mPaymentAmount
			+ "\n(7)금액검증번호: " + mAmountVerifedNumbers
			+ "\n(8)납부년월: " + mElectricYearMonth
			+ "\n(9)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(10)납부자명: " + mPaymentPerson
			+ "\n(11)서비스명: 지로납부" + "\n";
			break;
		case E_SIGN_TYPE141_03:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)지로번호: " + mGiroNumbers
			+ "\n(4)청구기관명: " + mDemandOrganizationName
			+ "\n(5)납부자확인번호: " + mCustomerInquiryNumbers
			+ "\n(6)납부금액: " + mPaymentAmount
			+ "\n(7)납부년월: " + mElectricYearMonth
			+ "\n(8)출금계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(9)납부자명: " + mPaymentPerson
			+ "\n(10)서비스명: 지로납부" + "\n";
			break;
			
			
			
		case E_SIGN_TYPE151:
			// Registration and cancellation both read the SMS phone from mPhoneNumbers;
			// cancellation adds registration date, time and cancel amount.
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)계좌번호: " + mMoneyOutBankAccountNumbers
			+ "\n(4)신청금액: " + mMoneyAmount
			+ "\n(5)SMS수신휴대폰번호: " + mPhoneNumbers
			+ "\n(6)서비스명: 긴급출금 등록" + "\n";
			break;
		case E_SIGN_TYPE152:
			mESignInfoText = getESignInfoTitle(nESignInfoType, bizType)
			+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
			+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
			+ "\n(3)등록일자: " + mRegistrationDate
			+ "\n(4)등록시각: " + mRegistrationTime
			+ "\n(5)출금계좌: " + mMoneyOutBankAccountNumbers
			+ "\n(6)취소금액: " + mCancelAmount
			+ "\n(7)SMS수신휴대폰번호: " + mPhoneNumbers
			+ "\n(8)서비스명: 긴급출금 취소" + "\n";
			break;		
			
			
		// Unmatched types, including 131 and 141, fall through here and rely on the bizType switch
		// below or on the previous text.
		default:
			break;
		}
		// 지방세 납부는 bizType으로 구분
		switch (bizType) {
		// Runs after the type switch, so bizType 138 or 139 overrides any layout chosen above.
		// Example: (1, 138) returns the local-tax text, not the transfer text.
		case E_SIGN_TYPE131_01:
			// Passing -1 keeps getESignInfoTitle from appending a suffix and clears the subtitle,
			// so the heading is just "지방세 납부".
			mESignInfoText = getESignInfoTitle(E_SIGN_TYPE131, -1)
					+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
					+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
					+ "\n(3)납세번호: " + mTaxNumbers
					+ "\n(4)전자납부번호: " + mElectricPaymentNumbers
					+ "\n(5)납세자: " + mTaxpayer
					+ "\n(6)과세대상: " + mTaxationTarget
					+ "\n(7)납부금액: " + mPaymentAmount
					+ "\n(8)서비스명: 지방세납부" + "\n";
			break;
		case E_SIGN_TYPE131_02:
			mESignInfoText = getESignInfoTitle(E_SIGN_TYPE131, -1)
					+ "\n(1)거래일자: " + mTrasnactionYyyyMmddDayWithDot
					+ "\n(2)거래시간: " + mTrasnactionHhMmSsTimeWithDot
					+ "\n(3)납세번호: " + mTaxNumbers
					+ "\n(4)전자납부번호: " + mElectricPaymentNumbers
					+ "\n(5)납세자: " + mTaxpayer
					+ "\n(6)과세대상: " + mTaxationTarget
					+ "\n(7)납부금액: " + mPaymentAmount
					+ "\n(8)서비스명: 지방세납부" + "\n";
			break;
		default :
			break;
		}
		// Also stored in mESignInfoText, so a later unmatched call returns this same string.
		return mESignInfoText;
	}

	/**
	 * Stores the day string as given and returns it, so a caller can save and use it in one
	 * expression. The same save-and-return pattern holds for the other save methods with a String
	 * return.
	 */
	public static String saveTransactionDay(String yyyyMmddDayWithDot) {
		mTrasnactionYyyyMmddDayWithDot = yyyyMmddDayWithDot;
		return yyyyMmddDayWithDot;
	}

	/**
	 * Returns the stored value, which is empty after initESignInfo until a save.
	 */
	public static String restoreTransactionDay() {
		return mTrasnactionYyyyMmddDayWithDot;
	}

	public static String saveTransactionTime(String hhMmSsWithDot) {
		mTrasnactionHhMmSsTimeWithDot = hhMmSsWithDot;
		return hhMmSsWithDot;
	}

	public static String restoreTransactionTime() {
		return mTrasnactionHhMmSsTimeWithDot;
	}

	/**
	 * Reservation day and time are printed only by layouts 31 and 32.
	 */
	public static String saveReservationDay(String yyyyMmddWithDot) {
		mReservationYyyyMmddDayWithDot = yyyyMmddWithDot;
		return yyyyMmddWithDot;
	}

	public static String restoreReservationDay() {
		return mReservationYyyyMmddDayWithDot;
	}

	public static String saveReservationTime(String hhMmSsWithDot) {
		mReservationHhMmSsTimeWithDot = hhMmSsWithDot;
		return hhMmSsWithDot;
	}

	public static String restoreReservationTime() {
		return mReservationHhMmSsTimeWithDot;
	}

	/**
	 * Read as the withdrawal account by the transfer, loan, giro and emergency withdrawal layouts,
	 * and by layout 42 under the plain account label.
	 */
	public static void saveMoneyOutBankAccountNumbers(String accountNumbers) {
		mMoneyOutBankAccountNumbers = accountNumbers;
	}

	public static String restoreMoneyOutBankAccountNumbers() {
		return mMoneyOutBankAccountNumbers;
	}

	public static String saveMoneyInBankName(String bankName) {
		mMoneyInBankName = bankName;
		return bankName;
	}

	public static String restoreMoneyInBankName() {
		return mMoneyInBankName;
	}

	/**
	 * Bank name and account pair for the transfer layouts 1 to 32 and 9; layout 112 uses a
	 * separate pair.
	 */
	public static String saveMoneyInBankAccountNumbers(String acountNumbers) {
		mMoneyInBankAccountNumbers = acountNumbers;
		return acountNumbers;
	}

	public static String restoreMoneyInBankAccountNumbers() {
		return mMoneyInBankAccountNumbers;
	}

	/**
	 * Printed as the recipient in the transfer layouts and as the customer name in layout 9.
	 */
	public static void saveMoneyRecipientName(String personName) {
		mMoneyRecipientName = personName;
	}

	public static String restoreMoneyRecipientName() {
		return mMoneyRecipientName;
	}

	/**
	 * Read by transfer layouts as the transfer amount, by 41 and 151 as the requested amount, and
	 * by 51 as the withdrawal amount.
	 */
	public static void saveMoneyAmount(String moneyAmount) {
		mMoneyAmount = moneyAmount;
	}

	public static String restoreMoneyAmount() {
		return mMoneyAmount;
	}

	/**
	 * Delivery message and memo are printed by layouts 1, 2, 3, 11, 21, 31 and 32.
	 */
	public static void saveDeliveryMessage(String message) {
		mDeliveryMessage = message;
	}

	public static String restoreDeliveryMessage() {
		return mDeliveryMessage;
	}

	public static void saveMoneyOutMemo(String outMemo) {
		mMoneyOutMemo = outMemo;
	}

	public static String restoreMoneyOutMemo() {
		return mMoneyOutMemo;
	}

	/**
	 * Only the exact string "1" marks a duplicate transfer as approved when rendered, and only
	 * layouts 1, 2, 3, 11 and 21 print it.
	 */
	public static void setIsRepeated(String isRepeated) {
		mIsRepeated = isRepeated;
	}
	
	/**
	 * Read by layouts 41 and 46.
	 */
	public static void setFundAccountNumbers(String fundAccountNumbers) {
		mFundAccountNumbers = fundAccountNumbers;
	}

	/**
	 * Read by the loan layouts 51 to 54.
	 */
	public static void setLoanAccountNumbers(String loanAccountNumbers) {
		mLoanAccountNumbers = loanAccountNumbers;
	}

	/**
	 * Printed by layouts 9 and 42; in 42 its unit depends on bizType.
	 */
	public static void setMoneyOutAmount(String moneyOutAmount) {
		mMoneyOutAmount = moneyOutAmount;
	}

	public static void setDefinedMessage(String definedMessage) {
		mDefinedMessage = definedMessage;
	}

	/**
	 * With the setters below, fills the repayment detail printed by layouts 53 and 54.
	 */
	public static void setLoanMoney(String loanMoney) {
		mLoanMoney = loanMoney;
	}
	public static void setRepaymentMoney(String repaymentMoney) {
		mRepaymentMoney = repaymentMoney;
	}
	public static void setRepaymentInterest(String repaymentInterest) {
		mRepaymentInterest = repaymentInterest;
	}
	/**
	 * Normal and overdue interest are also printed by layout 52.
	 */
	public static void setNormalInterest(String normalInterest) {
		mNormalInterest = normalInterest;
	}
	public static void setDelayInterest(String delayInterest) {
		mDelayInterest = delayInterest;
	}
	public static void setReturnInterest(String returnInterest) {
		mReturnInterest = returnInterest;
	}
	/**
	 * Printed as the early-repayment commission, item (11) of layouts 53 and 54.
	 */
	public static void setmMiddleRepaymentCommission(String middleRepaymentCommission) {
		mMiddleRepaymentCommission = middleRepaymentCommission;
	}
	/**
	 * Printed as the repayment total, item (12) of layouts 53 and 54.
	 */
	public static void setmUpperLimitMoneyAmount(String upperLimitMoneyAmount) {
		mUpperLimitMoneyAmount = upperLimitMoneyAmount;
	}
	public static void setLeftLoanMoney(String leftLoanMoney) {
		mLeftLoanMoney = leftLoanMoney;
	}
	/**
	 * Printed only by layout 52, as item (5).
	 */
	public static void setInterestPaymentDay(String interestPaymentDay) {
		mInterestPaymentDay = interestPaymentDay;
	}
	public static void setCardPoint(String cardPoint) {
		mCardPoint = cardPoint;
	}
	/**
	 * Printed by layouts 1, 2, 3, 21 and 31.
	 */
	public static String saveCmsCode(String cmsCode) {
		mCmsCode = cmsCode;
		return cmsCode;
	}

	public static String restoreCmsCode() {
		return mCmsCode;
	}

	/**
	 * Stores the argument in mSummaryCode and returns it; restoreSummaryCode reads it back.
	 */
	public static String saveSummaryCode(String acountNumbers) {
		mSummaryCode = acountNumbers;
		return acountNumbers;
	}

	public static String restoreSummaryCode() {
		return mSummaryCode;
	}

	/**
	 * Printed only by layout 2, followed by a won suffix.
	 */
	public static String saveTransationCommission(String strCommission) {
		mTransactionCommission = strCommission;
		return strCommission;
	}

	public static String restoreTransactionCommission() {
		return mTransactionCommission;
	}

	/**
	 * Item (3) of exchange layout 121.
	 */
	public static String saveHospitalityService(String hospitalityService) {
		mHospitalityService = hospitalityService;
		return hospitalityService;
	}

	public static String saveMoneyExchangeType(String moneyExchangeType) {
		mMoneyExchangeType = moneyExchangeType;
		return moneyExchangeType;
	}

	/**
	 * Printed as item (16) of remittance layout 122.
	 */
	public static void saveWonCurrencyWithdrawalSumAmount(String wonCurrencyWithdrawalSumAmount) {
		mWonCurrencyWithdrawalSumAmount = wonCurrencyWithdrawalSumAmount;
	}

	public static void saveMoneyExchangeCurrency(String moneyExchangeCurrency) {
		mMoneyExchangeCurrency = moneyExchangeCurrency;
	}

	/**
	 * Shared by layouts 121 and 122.
	 */
	public static void saveApplingExchangeRate(String applingExchangeRate) {
		mApplingExchangeRate = applingExchangeRate;
	}

	public static void saveMoneyExchangeAmount(String moneyExchangeAmount) {
		mMoneyExchangeAmount = moneyExchangeAmount;
	}

	/**
	 * Receipt branch, receipt day and purpose fill items (8) to (10) of layout 121.
	 */
	public static void saveForeignCurrencyReceiptBranch(String foreignCurrencyReceiptBranch) {
		mForeignCurrencyReceiptBranch = foreignCurrencyReceiptBranch;
	}

	public static void saveForeignCurrencyReceiptDay(String foreignCurrencyReceiptDay) {
		mForeignCurrencyReceiptDay = foreignCurrencyReceiptDay;
	}

	public static void saveForeignExchangePurpose(String foreignExchangePurpose) {
		mForeignExchangePurpose = foreignExchangePurpose;
	}

	/**
	 * Printed as given as item (11) of layout 121.
	 */
	public static void savemForeignExchangeRequestPersonResidentRegistrationNumbers(String foreignExchangeRequestPersonResidentRegistrationNumbers) {
		mForeignExchangeRequestPersonResidentRegistrationNumbers = foreignExchangeRequestPersonResidentRegistrationNumbers;
	}

	public static void saveForeignExchangeRequestPersonPhoneNumbers(String foreignExchangeRequestPersonPhoneNumbers) {
		mForeignExchangeRequestPersonPhoneNumbers = foreignExchangeRequestPersonPhoneNumbers;
	}

	/**
	 * Printed as the payment account, item (13) of layout 121.
	 */
	public static void savePaymentAccountNumbers(String paymentAccountNumbers) {
		mPaymentAccountNumbers = paymentAccountNumbers;
	}

	public static void saveForeignExchangeReceiptPersonName(String foreignExchangeReceiptPersonName) {
		mForeignExchangeReceiptPersonName = foreignExchangeReceiptPersonName;
	}

	public static void saveForeignExchangeReceiptPersonResidentRegistrationNumbers(String foreignExchangeReceiptPersonResidentRegistrationNumbers) {
		mForeignExchangeReceiptPersonResidentRegistrationNumbers = foreignExchangeReceiptPersonResidentRegistrationNumbers;
	}

	/**
	 * Giro number and billing organization are printed by giro layouts 140, 142 and 147 to 149.
	 */
	public static void saveGiroNumbers(String giroNumbers) {
		mGiroNumbers = giroNumbers;
	}

	public static void saveDemandOrganization(String demandOrganizationName) {
		mDemandOrganizationName = demandOrganizationName;
	}

	/**
	 * Read by giro layouts 140 and 142 and by the local-tax layout for bizType 138 and 139.
	 */
	public static void saveElectricPaymentNumbers(String electricPaymentNumbers) {
		mElectricPaymentNumbers = electricPaymentNumbers;
	}
	
	/**
	 * Tax number, taxpayer and taxation target appear only in the local-tax layout chosen by
	 * bizType.
	 */
	public static void saveTaxNumbers(String taxNumbers) {
		mTaxNumbers = taxNumbers;
	}
	
	public static void saveTaxationTarget(String taxationTarget) {
		mTaxationTarget = taxationTarget;
	}
	
	/**
	 * Read by every giro layout and by the local-tax layout.
	 */
	public static void savePaymentAmount(String paymentAmount) {
		mPaymentAmount = paymentAmount;
	}
	
	/**
	 * Printed by giro layouts 147 and 148 only.
	 */
	public static void saveAmountVerifedNumbers(String amountVerifedNumbers) {
		mAmountVerifedNumbers = amountVerifedNumbers;
	}

	/**
	 * Printed under different labels: customer inquiry number in 140 and 147, payer confirmation
	 * number in 148 and 149.
	 */
	public static void saveCustomerInquiryNumbers(String customerInquiryNumbers) {
		mCustomerInquiryNumbers = customerInquiryNumbers;
	}
	public static void savePaymentPerson(String paymentPerson) {
		mPaymentPerson = paymentPerson;
	}

	/**
	 * Labelled as the billing month in 140 and as the payment month in 142 and 147 to 149.
	 */
	public static void saveElectricYearMonth(String electricYearMonth) {
		mElectricYearMonth = electricYearMonth;
	}

	public static void saveTaxpayer(String taxpayer) {
		mTaxpayer = taxpayer;
	}

	/**
	 * Notification type and due date are printed only by layout 140.
	 */
	public static void saveNotificationType(String notificationType) {
		mNotificationType = notificationType;
	}
	public static void savePaymentDueDate(String paymentDueDate) {
		mPaymentDueDate = paymentDueDate;
	}
	/**
	 * Remittance fields from here through saveForeignMoneyOutSumAmount feed layout 122 only.
	 */
	public static void saveMoneyTransferType(String moneyTransferType) {
		mMoneyTransferType = moneyTransferType;
	}
	public static void saveCurrencyType(String currencyType) {
		mCurrencyType = currencyType;
	}
	public static void saveTotalCurrencyAmount(String totalCurrencyAmount) {
		mTotalCurrencyAmount = totalCurrencyAmount;
	}

	public static void saveStudentResidentRegistrationNumbers(String studentResidentRegistrationNumbers) {
		mStudentResidentRegistrationNumbers = studentResidentRegistrationNumbers;
	}
	public static void saveAbroadCommissionPerson(String abroadCommissionPerson) {
		mAbroadCommissionPerson = abroadCommissionPerson;
	}
	public static void saveAbroadComission(String abroadComission) {
		mAbroadComission = abroadComission;
	}
	public static void saveAbroadMoneyOutAccountNumbers(String abroadMoneyOutAccountNumbers) {
		mAbroadMoneyOutAccountNumbers = abroadMoneyOutAccountNumbers;
	}
	public static void saveAbroadMoneyWithdrawalAmount(String abroadMoneyWithdrawalAmount) {
		mAbroadMoneyWithdrawalAmount = abroadMoneyWithdrawalAmount;
	}
	public static void saveWonCurrencyMoneyOutAccountNumbers(String wonCurrencyMoneyOutAccountNumbers) {
		mWonCurrencyMoneyOutAccountNumbers = wonCurrencyMoneyOutAccountNumbers;
	}
	public static void saveWonCurrencyAccountWithdrawalAmount(String wonCurrencyAccountWithdrawalAmount) {
		mWonCurrencyAccountWithdrawalAmount = wonCurrencyAccountWithdrawalAmount;
	}
	public static void saveMoneyTransferCommission(String moneyTransferCommission) {
		mMoneyTransferCommission = moneyTransferCommission;
	}
	public static void saveTelegraphicFee(String telegraphicFee) {
		mTelegraphicFee = telegraphicFee;
	}
	public static void saveForeignMoneyOutSumAmount(String foreignMoneyOutSumAmount) {
		mForeignMoneyOutSumAmount = foreignMoneyOutSumAmount;
	}

	/**
	 * Card number, bank, account and cash service amount feed only layout 112.
	 */
	public static void saveCardNumbers(String cardNumbers) {
		mCardNumbers = cardNumbers;
	}
	public static void saveMoneyInBank(String moneyInBank) {
		mMoneyInBank = moneyInBank;
	}
	public static void saveMoneyInAccountNumbers(String moneyInAccountNumbers) {
		mMoneyInAccountNumbers = moneyInAccountNumbers;
	}
	/**
	 * The cash service amount is printed without a unit.
	 */
	public static void saveCashServiceAmountt(String cashServiceAmount) {
		mCashServiceAmount = cashServiceAmount;
	}
	
	
	/**
	 * Printed by layouts 151 and 152.
	 */
	public static void savePhoneNumbers(String phoneNumbers) {
		mPhoneNumbers = phoneNumbers;
	}
	/**
	 * Registration date, time and cancel amount are printed only by layout 152.
	 */
	public static void saveRegistrationDate(String registrationDate) {
		mRegistrationDate = registrationDate;
	}
	public static void saveRegistrationTime(String registrationTime) {
		mRegistrationTime = registrationTime;
	}
	public static void saveCancelAmount(String cancelAmount) {
		mCancelAmount = cancelAmount;
	}
	/**
	 * Printed as the coupon item (16) of exchange layout 121.
	 */
	public static void saveCouponNumber(String couponNumber) {
		mCouponNumber = couponNumber;
	}
}
