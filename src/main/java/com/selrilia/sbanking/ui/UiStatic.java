/*
 * Holds the constants shared by the UI layer, plus two small static helpers. Most members are
 * String keys for named values, dot-separated action strings under the com.selrilia namespace, and
 * int request, result and menu codes. Nothing in this class ties a key or code to a particular
 * screen, so the sender and the receiver must use the same constant. The only mutable member is
 * targetTime. setUpCommonStepIndicator inflates a row of up to five step images into the calling
 * Activity's layout, and getHalfSecretJuminNumber rebuilds a hyphenated string with everything
 * after its first six characters replaced by a fixed mask.
 */
package com.selrilia.sbanking.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrilia.sbanking.R;

/**
 * Every member is static, so the class is used by name and no instance is ever needed; with no
 * constructor declared, the compiler still adds a public no-argument one. Each static final String
 * or int here is initialised from literals, so it is a compile-time constant. Its value is copied
 * into other classes when they are compiled, so after changing a value here every class that uses
 * it must be recompiled, or it keeps the old value.
 */
public class UiStatic {

	/**
	 * targetTime is the only non-final field. It is a single int shared by every user of the class
	 * for as long as the class stays loaded in the process. It starts at 0, and neither method in
	 * this class reads or writes it.
	 */
	public static int targetTime = 0;
	
	/**
	 * Two distinct int constants. Because they are compile-time constants they are inlined into
	 * callers, and nothing in this class reads them.
	 */
	public static final int PROGRESS_BAR_VISIBLE = 6000;
	public static final int PROGRESS_BAR_INVISIBLE = 10000;
	
	/**
	 * The key "resultCode" differs from REPLY_CODE's "replyCode" further down. A value stored
	 * under one of these keys is not found under the other.
	 */
	public static final String RESULT_CODE = "resultCode";

	/**
	 * The RESULT_ ints in this block run 201 through 221 with no gaps or repeats. All of them lie
	 * above the platform's Activity.RESULT_CANCELED (0), RESULT_OK (-1) and RESULT_FIRST_USER (1).
	 * Inside an Activity subclass, an unqualified RESULT_OK resolves to the inherited
	 * Activity.RESULT_OK, which is -1, not to this 201. Code that compares against this value must
	 * write UiStatic.RESULT_OK.
	 */
	public static final int RESULT_OK = 201;
	public static final int RESULT_STAY = 202;
	public static final int RESULT_FINISH = 203;
	public static final int RESULT_CONTINUE_OK = 204;
	public static final int RESULT_NO = 205;
	public static final int RESULT_ID_COMPLETE = 206;
	public static final int RESULT_CERT_LOGIN = 207;
	public static final int RESULT_COUPON_NUMBER = 208;
	public static final int RESULT_EMPLOEE_NUMBER = 209;
	public static final int RESULT_NEXT_FINISH = 210;
	public static final int RESULT_ERROR_FINISH = 211;
	/**
	 * RESULT_OK_2 (212) and RESULT_OK_3 (213) are separate numbers from RESULT_OK (201). A test of
	 * resultCode == RESULT_OK rejects them, so a receiver that should treat all three alike must
	 * check each one.
	 */
	public static final int RESULT_OK_2 = 212;
	public static final int RESULT_OK_3 = 213;
	public static final int RESULT_POST_CODE = 214;
	public static final int RESULT_BAD_PWD = 215;
	public static final int RESULT_PASS_PWD = 216;
	public static final int RESULT_JOBCODE = 217;
	public static final int RESULT_SELECT_AREA = 218;
	/**
	 * The three popup-related results, 219 to 221, end the 2xx block. A new result code should
	 * take a number not already used here or in the 300 block further down, so that receivers
	 * comparing by value cannot confuse two results.
	 */
	public static final int RESULT_CANCEL_POPUP = 219;
	public static final int RESULT_POPUP_OK = 220;
	public static final int RESULT_POPUP_CANCEL = 221;


	/**
	 * Keys match by their exact text, including case and separators. Many values in this class
	 * follow the lowercased constant name, but not all do, so code on both sides should refer to
	 * the constant rather than retyping the literal.
	 */
	public static final String SERVER_MESSAGE= "notice_message_from_server";

	/**
	 * The two coordinate keys differ only in their first word. Reading with the wrong one finds
	 * nothing stored under that key; it does not return the other coordinate.
	 */
	public static final String LATITUDE_E6= "latitude_e6";
	public static final String LONGITUDE_E6= "longitude_e6";

	/**
	 * From here down to CHECK_AMOUNT_ORG, each value is the constant name in lower case. Where a
	 * later value departs from its name, the value is what must match.
	 */
	public static final String JOOMIN_NUMBER = "joomin_number";
	public static final String AMOUNT_VERIFICATION = "amount_verification";
	public static final String CUSTOMER_QUERY_NUMBER = "customer_query_number";
	public static final String CHECK_TYPE_CODE = "check_type_code";
	public static final String CHECK_TYPE_TEXT = "check_type_text";
	public static final String CHECK_SERIAL_NUMBER = "check_serial_number";
	public static final String CHECK_AMOUNT = "check_amount";
	/**
	 * CHECK_AMOUNT and CHECK_AMOUNT_ORG are two independent keys. The same plain-versus-_ORG (or
	 * Orgin) pairing recurs below for amounts, rates, dates and account numbers. A reader asking
	 * for one key of a pair gets nothing from a value stored only under the other.
	 */
	public static final String CHECK_AMOUNT_ORG = "check_amount_org";


	/**
	 * The six APPLICATION_ keys are independent literals; none is built from another constant, so
	 * changing one value affects only that key.
	 */
	public static final String APPLICATION_COLD_RESTART = "application_cold_restart";
	public static final String APPLICATION_START_FAILED_AND_END = "application_start_failed_and_end";
	public static final String APPLICATION_ANOTHER_LOGGED_IN = "application_another_logged_in";
	public static final String APPLICATION_END_BY_IDLE_REASON = "application_end_by_idle_reason";
	/**
	 * This value reads "application_server_sider_required_to_exit", which is not the lowercased
	 * constant name. A key rebuilt from the name would not match values stored through this
	 * constant.
	 */
	public static final String APPLICATION_SERVER_SIDE_REQUIRED_TO_EXIT = "application_server_sider_required_to_exit";
	public static final String APPLICATION_GO_TO_HOME = "application_go_to_home";
	
	public static final String MONEYIN_ACCOUNT_TYPE = "moneyin_account_type";
	public static final String MONEYOUT_ACCOUNT_TYPE = "moneyout_account_type";
	/**
	 * The snake_case values switch to camelCase here ("maxPageNumber", "pageNumber"). Case and
	 * underscores are part of the key, so "page_number" would be a different key altogether.
	 */
	public static final String MAX_PAGE_NUMBER = "maxPageNumber";
	public static final String PAGE_NUMBER = "pageNumber";
	/**
	 * The code is kept as a three-character String so that its leading zero survives. Parsing it
	 * with Integer.parseInt would yield 88, and comparing that against the String would never
	 * match.
	 */
	public static final String SHINHAN_BANK_CODE = "088";
	/**
	 * This value is non-ASCII text. The compiler must read the source file in the encoding it is
	 * saved in, or the characters stored in this constant change.
	 */
	public static final String SHINHAN_BANK_NAME = "신한";
	/**
	 * BANK_CODE and BANK_NAME ("bank_code", "bank_name") are separate keys from SEND_BANK_CODE
	 * ("sendBankCode") and DEPOSIT_BANK_CODE ("depositBankCode") further down. These are three
	 * distinct slots, not aliases.
	 */
	public static final String BANK_CODE = "bank_code";
	public static final String BANK_NAME = "bank_name";
	public static final String BRANCH_PHONE ="branch_phone";
	
	public static final String PAYMENT_ID = "payment_id";
	public static final String REPLY_CODE = "replyCode";
	
	/**
	 * These short keys ("code", "title", "name" further down and similar) are generic. In any
	 * key-value store, a second put with the same key replaces the first value, so two meanings
	 * cannot share one of these keys at the same time.
	 */
	public static final String CODE = "code";
	public static final String DATA_TYPE = "data_type";
	public static final String TITLE = "title";
	public static final String BODY_MESSAGE = "body_message";
	/**
	 * USD_EXCHANGE_RATE and USD_EXCHANGE_RATE_ORG, declared further down, form another plain/_org
	 * pair of independent keys.
	 */
	public static final String USD_EXCHANGE_RATE = "usd_exchange_rate";
	public static final String PAST_SEND_ACCOUNT_NO = "past_send_account_no";	
	public static final String TRADE_MESSAGE_SERIAL = "trade_message_serial";
	public static final String CURRENCY_NAME = "currency_name";					// 외화명
	
	/**
	 * The _sar and _kwd variants are whole literals of their own, not suffixes added at run time.
	 * Each must be read through its own constant.
	 */
	public static final String RATE_ON_AMERICA = "rate_on_america";
	public static final String RATE_ON_AMERICA_SAR = "rate_on_america_sar";
	public static final String RATE_ON_AMERICA_KWD = "rate_on_america_kwd";
	
	public static final String FAMILY_EVENT_MESSAGE = "family_event_message";
	public static final String JANGPYO_TYPE = "jangpyo_type";
	public static final String BRANCH_NAME = "branch_name";
	public static final String BRANCH_ADDRESS = "branch_address";
	public static final String BRANCH_NUMBER = "branch_number";
	public static final String BRANCH_GIRO_CODE = "branch_giro_code";
	/**
	 * "trade_date_and_time" here and TRADE_DATE's "tradeDate" further down are unrelated keys
	 * despite the shared stem.
	 */
	public static final String TRADE_DATE_AND_TIME = "trade_date_and_time";
	public static final String ORGANIZATION_NAME = "organization_name";
	public static final String TRADE_TYPE = "trade_type";						// 거래 유형
	public static final String SEND_AMOUNT = "send_amount";
	/**
	 * The value is camelCase, and its partner's value uses the spelling "commissionAmountOrgin".
	 * The Orgin spelling is part of the key and must be repeated exactly by anything that reads
	 * it.
	 */
	public static final String COMMISSION_AMOUNT = "commissionAmount";
	public static final String COMMISSION_AMOUNT_ORGIN = "commissionAmountOrgin";
	public static final String SEND_DATE = "send_date";
	public static final String SEND_NAME = "send_name";
	public static final String SEND_NUMBER = "send_number";
	/**
	 * SEND_COMMISSION ("send_commission") and COMMISSION_AMOUNT ("commissionAmount") are two
	 * separate keys.
	 */
	public static final String SEND_COMMISSION = "send_commission";	
	public static final String TOTAL_SEND_AMOUNT = "total_send_amount";			// 전체 보내실 금액
	public static final String PUBLISH_DATE = "publish_date";
	public static final String REGISTER_TIME = "register_time";
	
	public static final String REGISTER_NUMBER = "register_number";
	public static final String REGISTER_DATE = "register_date";
	public static final String REGISTER_CANCEL_DATE = "register_cancel_date";
	/**
	 * The three FOREGIN_ keys keep the spelling "foregin" in their values, so a key spelled
	 * "foreign_..." would not find them.
	 */
	public static final String FOREGIN_WITHDRAW_AMOUNT = "foregin_withdraw_amount";
	public static final String FOREGIN_COMMISSION = "foregin_commission";
	public static final String FOREGIN_ACCOUNT_WITHDRAW_AMOUNT = "foregin_account_withdraw_amount";
	/**
	 * Unlike the three keys above, this constant's value spells "foreign_student_jumin_no". A key
	 * typed to match its neighbours would miss this one.
	 */
	public static final String FOREGIN_STUDENT_JUMIN_NO = "foreign_student_jumin_no";
	public static final String PAYER_NAME = "payer_name";					// 보내는분 성명	
	public static final String SEND_PHONE_NUMBER = "send_phone_number";		// 송금의전화번호/휴대폰번호			
	public static final String SEND_TYPE_NAME = "send_type_name";
	public static final String SEND_TYPE = "send_type";
	public static final String SEND_GUBUN_NAME = "send_gubun_name";
	public static final String SEND_GUBUN_CODE = "send_gubun_code";	
	/**
	 * EXCHANGE_RATE, EXCHANGE_RATE_ORG, CUSTOMER_EXCHANGE_RATE and USD_EXCHANGE_RATE all hold
	 * different keys. Choosing the wrong rate key finds nothing rather than a neighbouring rate.
	 */
	public static final String EXCHANGE_RATE = "exchange_rate";				// 외화 환율
	public static final String EXCHANGE_RATE_ORG = "exchange_rate_org";
	public static final String EXCHANGE_NO = "exchange_no";
	public static final String EXCHANGE_PLACE_NAME = "exchange_place_name";
	public static final String EXCHANGE_PURPOSE_CODE = "exchange_purpose_code";
	public static final String EXCHANGE_RECEIVE_DATE = "exchange_receive_date";
	
	/**
	 * WON_AMOUNT, CURRENCY, EXCHANGE_AMOUNT, EXCHANGE_GUBUN and CURRENCY_RATE each come in three
	 * numbered copies, 1 to 3. The trailing digit is the only part of the key that tells the three
	 * copies apart.
	 */
	public static final String WON_EXCHANGE_AMOUNT = "won_exchange_amount";
	public static final String WON_SEND_AMOUNT = "won_send_amount";
	public static final String WON_AMOUNT1 = "won_amount1";
	public static final String WON_AMOUNT2 = "won_amount2";
	public static final String WON_AMOUNT3 = "won_amount3";
	public static final String ADDRESS = "address";
	/**
	 * The three CURRENCY keys are spelled "curency1" to "curency3" in their values, with one r.
	 * That spelling is what any reader must use.
	 */
	public static final String CURRENCY1 = "curency1";
	public static final String CURRENCY2 = "curency2";
	public static final String CURRENCY3 = "curency3";
	public static final String EXCHANGE_AMOUNT1 = "exchange_amount1";
	public static final String EXCHANGE_AMOUNT2 = "exchange_amount2";
	public static final String EXCHANGE_AMOUNT3 = "exchange_amount3";
	public static final String EXCHANGE_GUBUN1 = "exchange_gubun1";
	public static final String EXCHANGE_GUBUN2 = "exchange_gubun2";
	public static final String EXCHANGE_GUBUN3 = "exchange_gubun3";
	public static final String CURRENCY_RATE1 = "currency_rate1";
	public static final String CURRENCY_RATE2 = "currency_rate2";
	public static final String CURRENCY_RATE3 = "currency_rate3";
	
	/**
	 * This group uses camelCase values starting with "send". SEND_ACCOUNT_NO ("sendAccountNo") is
	 * a different key from ACCOUNT_NO ("account_no") and from PAST_SEND_ACCOUNT_NO above.
	 */
	public static final String SEND_BANK_NAME = "sendBankName";
	public static final String SEND_BANK_CODE = "sendBankCode";
	public static final String SEND_BANK_GUBUN = "sendBankGubun";
	public static final String SEND_ACCOUNT_NO = "sendAccountNo";
	/**
	 * SEND_ACCOUNT_NO_ORGIN and SEND_NEW_ACCOUNT_NO_ORGIN are separate keys. A value stored under
	 * the new-account key is not visible under the plain one.
	 */
	public static final String SEND_ACCOUNT_NO_ORGIN = "sendAccountNoOrgin";
	public static final String SEND_NEW_ACCOUNT_NO_ORGIN = "sendNewAccountNoOrgin";
	public static final String SEND_ACCOUNT_NAME = "sendAccountName";
	public static final String SEND_ACCOUNT_MEMO = "sendAccountMemo";
	public static final String SEND_ACCOUNT_START_DATE = "sendAccountStartDate";
	public static final String SEND_ACCOUNT_END_DATE = "sendAccountEndDate";
	public static final String SEND_ACCOUNT_CUSTOMER_NAME = "sendAccountCustomerName";
	public static final String SEND_ACCOUNT_PASSWD = "sendAccountPasswd";
	/**
	 * START_DATE and END_DATE ("startDate", "endDate") are independent of SEND_ACCOUNT_START_DATE
	 * and SEND_ACCOUNT_END_DATE just above.
	 */
	public static final String START_DATE = "startDate";
	public static final String STATUS = "status";
	public static final String END_DATE = "endDate";
	/**
	 * This int sits among the String keys but belongs with the request codes declared further
	 * down. Its value 20 is used by none of those (2, 3, 11 to 13, 30, 40, 42 to 47).
	 */
	public static final int REQUEST_FINISH_NEXT = 20;
	
	public static final String USD_EXCHANGE_RATE_ORG = "usd_exchange_rate_org";
	/**
	 * The constant name is spelled TELTGRAM, but the value is "telegram_charges". Code must
	 * reference the constant by its declared name.
	 */
	public static final String TELTGRAM_CHARGES = "telegram_charges";
	public static final String CUSTOMER_EXCHANGE_RATE = "customer_exchange_rate";
	public static final String EXCHANGE_AMOUNT = "exchange_amount";
	public static final String PAY_AMOUNT_AFTER_TAX = "pay_amount_after_tax";
	public static final String PAY_DATE = "pay_date";
	public static final String RECEIPTOR = "receiptor";
	
	public static final String CMS_CODE = "cmsCode";
	public static final String EXCHANGE_INTEREST = "exchangeInterest";
	public static final String COMMISSION_BURDEN = "commission_burden"; 
	public static final String PUBLISH_TYPE = "publish_type";
	// 계좌조회 및 이체관련
	public static final String ACCOUNT_NO = "account_no";
	public static final String ACCOUNT_NO3 = "account_no3";
	/**
	 * ACCOUNT_AMOUNT_ORGIN is camelCase ("accountAmountOrgin"), while ACCOUNT_NO_ORGIN below is
	 * snake_case ("account_no_orgin"). The two _ORGIN keys do not follow one pattern.
	 */
	public static final String ACCOUNT_AMOUNT_ORGIN = "accountAmountOrgin";
	
	public static final String ACCOUNT_NAME = "account_name";
	public static final String ACCOUNT_TYPE = "account_type";
	public static final String ACCOUNT_NO_ORGIN = "account_no_orgin";
	public static final String ACCOUNT_PASSWORD = "accountPassword";
	/**
	 * The value is the literal "_VKE2E_" joined with ACCOUNT_PASSWORD, giving
	 * "_VKE2E_accountPassword". Both operands are constants, so the result is also a compile-time
	 * constant and can serve as a switch case label. This line repeats the literal instead of
	 * using PREFIX_VKE2E (declared later), so editing PREFIX_VKE2E would not change this value.
	 */
	public static final String ACCOUNT_PASSWORD_VKE2E = "_VKE2E_" + ACCOUNT_PASSWORD;
	public static final String ADDRESS2 = "address2";
	public static final String BALANCE_AFTER_WITHDRAW = "balanceAfterWithdraw";
	public static final String BALANCE = "balance";
	public static final String BANK_GUBUN = "bankGubun";
	public static final String BEFOREHAND_REPAY_COMMISSION = "beforehandRepayCommission";
	public static final String CASH_SALE_RATE = "cash_sale_rate";
	public static final String CLIENT_ADDRESS1 = "client_address1";
	public static final String CLIENT_ADDRESS2 = "client_address2";
	public static final String CLIENT_EMAIL = "client_email";
	public static final String CLIENT = "client";
	/**
	 * CURRENCY_CODE_ARR is snake_case ("currency_code_arr"), while CURRENCY_CODE is camelCase
	 * ("currencyCode"). They are two keys, not one key and its array form.
	 */
	public static final String CURRENCY_CODE_ARR ="currency_code_arr";
	public static final String CURRENCY_CODE = "currencyCode";
	public static final String DEPOSIT_ACCOUNT_CUSTOMER_NAME = "depositAccountCustomerName";
	public static final String DEPOSIT_ACCOUNT_MEMO = "depositAccountMemo";
	public static final String DEPOSIT_ACCOUNT_NAME = "depositAccountName";
	public static final String DEPOSIT_ACCOUNT_NO = "depositAccountNo";
	public static final String DEPOSIT_AMOUNT = "depositAmount";
	public static final String DEPOSIT_BANK_CODE = "depositBankCode";
	public static final String DEPOSIT_BANK_NAME = "depositBankName";
	public static final String DEPOSIT_NEW_ACCOUNT_NO_ORGIN = "depositNewAccountNoOrgin";
	/**
	 * The value is spelled "deposotBankGubun", which differs from the constant name. A key typed
	 * as "depositBankGubun" would not match.
	 */
	public static final String DEPOSIT_BANK_GUBUN= "deposotBankGubun";
	public static final String EXCHANGE_ACCOUNT_ARR = "exchange_account_arr";
	public static final String FOREGIN_ACCOUNT_NO = "foregin_account_no";
	public static final String GITA = "gita";
	public static final String INTEREST_END_DATE = "interestEndDate";
	public static final String INTEREST_RECEIPTS_FINISH_DATE =  "interestReceiptsFinishDate"; 
	public static final String INTEREST_START_DATE="interestStartDate";
	public static final String INTEREST_SUM_AMOUNT="interestSumAmount";
	public static final String LOAN_BALANCE_AFTER_TRADE = "loanBalanceAfterTrade";
	public static final String LOAN_BALANCE_BEFORE_TRADE = "loanBalanceBeforeTrade";
	public static final String LOGIN_PASSWORD = "loginPassword";
	/**
	 * Same construction as ACCOUNT_PASSWORD_VKE2E: "_VKE2E_loginPassword". The money-transfer pair
	 * below follows the same rule and gives "_VKE2E_moneyTransferPassword".
	 */
	public static final String LOGIN_PASSWORD_VKE2E = "_VKE2E_" + LOGIN_PASSWORD;
	public static final String MONEY_TRANSFER_PASSWORD = "moneyTransferPassword";
	public static final String MONEY_TRANSFER_PASSWORD_VKE2E = "_VKE2E_" + MONEY_TRANSFER_PASSWORD;
	/**
	 * NEW_ACCOUNT_CHANGE_YN is camelCase ("newAccountChangeYn"), while NEW_ACCOUNT_NO and
	 * NEW_ACCOUNT_NO_ORGIN are snake_case. Check the literal before reusing the pattern.
	 */
	public static final String NEW_ACCOUNT_CHANGE_YN ="newAccountChangeYn";
	public static final String NEW_ACCOUNT_NO_ORGIN ="new_account_no_orgin";
	public static final String NEW_ACCOUNT_NO ="new_account_no";

	/**
	 * OLD_ACCOUNT_NO and NEW_ACCOUNT_NO are separate keys, and neither overlaps ACCOUNT_NO
	 * ("account_no").
	 */
	public static final String OLD_ACCOUNT_NO = "old_account_no";
	public static final String OTP_CARD_PASSWORD = "otpCardPassword";
	/**
	 * Gives "_VKE2E_otpCardPassword", again built from the literal prefix rather than from
	 * PREFIX_VKE2E.
	 */
	public static final String OTP_CARD_PASSWORD_VKE2E = "_VKE2E_" + OTP_CARD_PASSWORD;
	public static final String OUTSIDE_BANK_PROCESS_NO = "outSideBankProcessNo";
	public static final String OVERDUE_INTEREST_AMOUNT = "overdueInterestAmount";
	
	public static final String PAYMENT_AMOUNT = "payment_amount";
	public static final String PAYMENT_AMOUNT_ORG = "payment_amount_org";	
	/**
	 * This is the prefix shared by every *_VKE2E key in this class. Each of those keys spells the
	 * literal out itself. For example, PREFIX_VKE2E + LOGIN_PASSWORD builds
	 * "_VKE2E_loginPassword", which equals LOGIN_PASSWORD_VKE2E only while this literal stays
	 * "_VKE2E_".
	 */
	public static final String PREFIX_VKE2E = "_VKE2E_";
	public static final String PREVIOUS_SERVICE_CODE = "previousServiceCode";
	public static final String PRINCIPAL_AND_INTEREST_AMOUNT = "principalAndinterestAmount";
	
	
	/**
	 * ANNOUNCE_DATE and ANNOUNCE_TIME each have an _ORG twin, another pair of independent keys.
	 */
	public static final String ANNOUNCE_DATE = "announce_date";
	public static final String ANNOUNCE_DATE_ORG = "announce_date_org";
	public static final String ANNOUNCE_TIME = "announce_time";
	public static final String ANNOUNCE_TIME_ORG = "announce_time_org";
	public static final String ANNOUNCE_NUMBER_OF_TIME = "announce_number_of_time";
	public static final String RECEIPT_ACCOUNT_NO = "receipt_account_no";
	public static final String RECEIPT_BANK_NAME = "receipt_bank_name";
	public static final String REPAY_AMOUNT = "repayAmount";
	public static final String REPAY_GUBUN = "repayGubun";
	public static final String REPAY_INTEREST = "repayInterest";
	public static final String REPAY_PRINCIPAL_AMOUNT = "repayPrincipalAmount";
	/**
	 * The value "SecKeyIDX" mixes capitals. Exact case is required.
	 */
	public static final String SEC_KEY_IDX = "SecKeyIDX";
	/**
	 * The three card keys spell "securiy" in both constant and value. Each has a _VKE2E twin built
	 * from the literal prefix, for example "_VKE2E_securiyCard01Password".
	 */
	public static final String SECURIY_CARD01_PASSWORD = "securiyCard01Password";
	public static final String SECURIY_CARD01_PASSWORD_VKE2E = "_VKE2E_" + SECURIY_CARD01_PASSWORD;
	public static final String SECURIY_CARD02_PASSWORD = "securiyCard02Password";
	public static final String SECURIY_CARD02_PASSWORD_VKE2E = "_VKE2E_" + SECURIY_CARD02_PASSWORD;
	public static final String SECURIY_CARD03_PASSWORD = "securiyCard03Password";
	public static final String SECURIY_CARD03_PASSWORD_VKE2E = "_VKE2E_" + SECURIY_CARD03_PASSWORD;
	/**
	 * This value spells "securityCardIndex" with the full word, unlike the three "securiyCard0N"
	 * keys just above. The two spellings do not match each other.
	 */
	public static final String SECURITY_CARD_INDEX = "securityCardIndex";
	public static final String SERVICE_CODE = "service_code";
	public static final String STANDARD_INTEREST_AMOUNT="standardInterestAmount";
	public static final String TOP_SIDE_LINK = "top_side_link";
	public static final String TOP_SIDE_LINK_VIEW = "top_side_link_view";
	
	public static final String TRADE_AMOUNT = "tradeAmount";
	public static final String TRADE_DATE = "tradeDate";
	public static final String VERIFICATION_CODE = "verification_code";
	public static final String WITHDRAW_ACCOUNT_BALANCE_AFTER_TRADE = "withdrawAccountBalanceAfterTrade";
	/**
	 * The constant says WITHDRAW, but the value is "withdrawalAmount", and its _ORGIN partner is
	 * "withdrawalAmountOrgin".
	 */
	public static final String WITHDRAW_AMOUNT = "withdrawalAmount";									// 출금 금액
	public static final String WITHDRAW_AMOUNT_ORGIN = "withdrawalAmountOrgin";
	
	// 은행코드표
	public static final String BANK_ADDRESS = "bank_address";
	public static final String PASSWD_FAIL_NUMBER = "passwd_fail_number";

	/**
	 * GIRO_DUE_DATE has an _ORG twin like the other date and amount keys.
	 */
	public static final String GIRO_NUMBER = "giro_number";
	public static final String GIRO_DUE_DATE = "giro_due_date";
	public static final String GIRO_DUE_DATE_ORG = "giro_due_date_org";
	public static final String IMPOSEMENT_YEAR_MONTH = "imposement_year_month";
	public static final String DUE_DATE_IN_OUT = "due_date_in_out";
	public static final String NAME = "name";
	public static final String NUMBER = "number";
	public static final String GUBUN = "gubun";
	public static final String EMAIL = "email";
	public static final String PHONE_NUMBER = "phoneNumber";
	/**
	 * ONE_USE_PASSWD and SMS_PHONE_NUMBER are snake_case, while SMS_MESSAGE is camelCase
	 * ("smsMessage") between them.
	 */
	public static final String ONE_USE_PASSWD = "one_use_passwd";
	public static final String SMS_MESSAGE = "smsMessage";
	public static final String SMS_PHONE_NUMBER = "sms_phone_number";
	public static final String RECIPIENT_NAME = "recipient_name";
	public static final String RECIPIENT_JUMIN_NO = "recipient_jumin_no";

	/**
	 * These twelve keys form a grid: three kinds (bill, tc, tt) × buying/selling × plain/_org. For
	 * example, TTSELLING_ORG is "tt_selling_rate_org". Each cell is its own key.
	 */
	public static final String BILLBUYING = "bill_buying_rate";
	public static final String BILLSELLING = "bill_selling_rate";
	public static final String BILLBUYING_ORG = "bill_buying_rate_org";
	public static final String BILLSELLING_ORG = "bill_selling_rate_org";
	public static final String TCBUYING = "tc_buying_rate";
	public static final String TCSELLING = "tc_selling_rate";
	public static final String TCBUYING_ORG = "tc_buying_rate_org";
	public static final String TCSELLING_ORG = "tc_selling_rate_org";
	public static final String TTBUYING = "tt_buying_rate";
	public static final String TTSELLING = "tt_selling_rate";
	public static final String TTBUYING_ORG= "tt_buying_rate_org";
	public static final String TTSELLING_ORG = "tt_selling_rate_org";
	/**
	 * APPLY_RATE ("applyRate") is camelCase and does not belong to the rate grid above.
	 */
	public static final String APPLY_RATE = "applyRate";
	public static final String PUBLISH_BANK_CODE = "publish_bank_code";
	public static final String PUBLISH_BANK_NAME = "publish_bank_name";
	public static final String NOTIFICATION_TYPE = "notification_type";
	
	// action 
	public static final String ACTION_IN_LOADING = "com.selrilia.sbanking.intent.action.ACTION_IN_LOADING";
	/**
	 * From here on the values are dot-separated action names, most under
	 * com.selrilia.sbanking.intent.action. The platform matches an action against a filter as an
	 * exact, case-sensitive string. The filter must declare the value, not the constant name, and
	 * several values below differ from their names.
	 */
	public static final String ACTION_CLAUSE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CLAUSE_VIEW";

	// #. 공통
	public static final String ACTION_MAIN_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW";
	public static final String ACTION_FIRST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FIRST_VIEW";
	/**
	 * The constant runs M0EDIT together, but the value has an underscore:
	 * "...ACTION_M0_EDIT_VIEW".
	 */
	public static final String ACTION_M0EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_M0_EDIT_VIEW";
	public static final String ACTION_MID_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MID_VIEW";
	public static final String ACTION_MC1_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MC1_CONFIRM_VIEW";
	public static final String ACTION_MC2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MC2_CONFIRM_VIEW";
	public static final String ACTION_MC3_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MC3_EDIT_VIEW";
	public static final String ACTION_MC4_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MC4_EDIT_VIEW";
	public static final String ACTION_MC6_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MC6_CONFIRM_VIEW";
	public static final String ACTION_MF1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MF1_EDIT_VIEW";
	/**
	 * ACTION_PW1_EDIT_VIEW and ACTION_PW2_EDIT_VIEW map to values containing MPW1 and MPW2. A
	 * filter written from the constant names would miss the M.
	 */
	public static final String ACTION_PW1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MPW1_EDIT_VIEW"; 
	public static final String ACTION_PW2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_MPW2_EDIT_VIEW";
	/**
	 * The value's last segment is "SMS_NOTICE_VIEW", without the ACTION_ the constant name
	 * carries.
	 */
	public static final String ACTION_SMS_NOTICE_VIEW = "com.selrilia.sbanking.intent.action.SMS_NOTICE_VIEW";
	
	// AA
	public static final String ACTION_AA_MENU_VIEW = "com.selrilia.sbanking.intent.action.AA_MENU_VIEW"; // AA
	/**
	 * The AA values likewise drop ACTION_ from their last segment (for example
	 * "...action.AA1_LIST_VIEW"), while the constants keep it.
	 */
	public static final String ACTION_AA1_LIST_VIEW = "com.selrilia.sbanking.intent.action.AA1_LIST_VIEW"; // AA1
	public static final String ACTION_AA2_1_PERIOD_VIEW = "com.selrilia.sbanking.intent.action.AA2_1_PERIOD_VIEW"; // AA2_1
	public static final String ACTION_AA3_INQUERY_VIEW = "com.selrilia.sbanking.intent.action.AA3_INQUERY_VIEW"; // AA3
	public static final String ACTION_AA4_INQUERY_VIEW = "com.selrilia.sbanking.intent.action.AA4_INQUERY_VIEW"; // AA4
	
	// AB
	public static final String ACTION_AB1_LIST_VIEW = "com.selrilia.sbanking.intent.action.AB1_LIST_VIEW"; // AB1
	/**
	 * AB1 through AB8 follow the same pattern without ACTION_ in the value.
	 */
	public static final String ACTION_AB2_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.AB2_1_LIST_VIEW"; // AB2_1
	public static final String ACTION_AB2_2_LIST_VIEW = "com.selrilia.sbanking.intent.action.AB2_2_LIST_VIEW"; // AB2_2
	public static final String ACTION_AB2_3_LIST_VIEW = "com.selrilia.sbanking.intent.action.AB2_3_LIST_VIEW"; // AB2_3
	public static final String ACTION_AB2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.AB2_EDIT_VIEW"; // AB2
	public static final String ACTION_AB3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.AB3_CONFIRM_VIEW"; // AB3
	public static final String ACTION_AB4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.AB4_COMPLETE_VIEW"; // AB4
	public static final String ACTION_AB5_1_MODIFY_VIEW = "com.selrilia.sbanking.intent.action.AB5_1_MODIFY_VIEW"; // AB5_1
	public static final String ACTION_AB5_NOTICE_VIEW = "com.selrilia.sbanking.intent.action.AB5_NOTICE_VIEW"; // AB5
	public static final String ACTION_AB6_EDIT_VIEW = "com.selrilia.sbanking.intent.action.AB6_EDIT_VIEW"; // AB6
	public static final String ACTION_AB7_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.AB7_CONFIRM_VIEW"; // AB7
	public static final String ACTION_AB8_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.AB8_CONFIRM_VIEW"; // AB8
	/**
	 * From AB9_1 on, the value includes ACTION_ again ("...action.ACTION_AB9_1_LIST_VIEW"), so the
	 * value format changes within the AB group. ACTION_AB9_1_LIST_VIEW and ACTION_AB9_EDIT_VIEW
	 * are two distinct actions, as are the AB13_1 and AB13 pairs below.
	 */
	public static final String ACTION_AB9_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB9_1_LIST_VIEW"; // AB9_1
	public static final String ACTION_AB9_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB9_EDIT_VIEW"; // AB9
	public static final String ACTION_AB10_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB10_CONFIRM_VIEW"; // AB10
	public static final String ACTION_AB11_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB11_COMPLETE_VIEW"; // AB11
	public static final String ACTION_AB12_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB12_LIST_VIEW"; // AB12
	public static final String ACTION_AB13_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB13_1_LIST_VIEW"; // AB13_1
	public static final String ACTION_AB13_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB13_EDIT_VIEW"; // AB13
	public static final String ACTION_AB14_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB14_CONFIRM_VIEW"; // AB14
	public static final String ACTION_AB15_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB15_COMPLETE_VIEW"; // AB15
	public static final String ACTION_AB16_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AB16_POPUP_VIEW"; // AB16
	/**
	 * The three AB_ITEM values carry no screen number, and their last segment has no ACTION_
	 * prefix.
	 */
	public static final String ACTION_AB_ITEM_INQUERY_VIEW = "com.selrilia.sbanking.intent.action.AB_ITEM_INQUERY_VIEW";
	public static final String ACTION_AB_ITEM_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.AB_ITEM_CONFIRM_VIEW";
	public static final String ACTION_AB_ITEM_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.AB_ITEM_COMPLETE_VIEW";
	
	// AC
	public static final String ACTION_AC1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AC1_LIST_VIEW"; // AC1
	public static final String ACTION_AC2_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AC2_1_LIST_VIEW"; // AC2_1
	public static final String ACTION_AC2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AC2_EDIT_VIEW"; // AC2
	public static final String ACTION_AC3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AC3_CONFIRM_VIEW"; // AC3
	public static final String ACTION_AC4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AC4_COMPLETE_VIEW"; // AC4
	
	// AD
	public static final String ACTION_AD1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AD1_LIST_VIEW"; // AD1
	public static final String ACTION_AD2_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW"; // AD2_1
	public static final String ACTION_AD3_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AD3_LIST_VIEW"; // AD3
	public static final String ACTION_AD4_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AD4_LIST_VIEW"; // AD4
	public static final String ACTION_AD5_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AD5_EDIT_VIEW"; // AD5
	public static final String ACTION_AD6_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AD6_CONFIRM_VIEW"; // AD6
	
	// AE
	public static final String ACTION_AE1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AE1_LIST_VIEW"; // AE1
	public static final String ACTION_AE2_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AE2_1_LIST_VIEW"; // AE2_1
	public static final String ACTION_AE2_2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AE2_2_LIST_VIEW"; // AE2_2
	public static final String ACTION_AE2_3_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AE2_3_LIST_VIEW"; // AE2_3
	public static final String ACTION_AE2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AE2_EDIT_VIEW"; // AE2
	public static final String ACTION_AE3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AE3_CONFIRM_VIEW"; // AE3
	public static final String ACTION_AE4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AE4_COMPLETE_VIEW"; // AE4
	
	// AF
	public static final String ACTION_AF1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW"; // AF1
	public static final String ACTION_AF2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AF2_LIST_VIEW"; // AF2
	public static final String ACTION_AF3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AF3_CONFIRM_VIEW"; // AF3
	public static final String ACTION_AF4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AF4_COMPLETE_VIEW"; // AF4
	
	// AG
	public static final String ACTION_AG1_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AG1_1_EDIT_VIEW"; // AG1_1
	public static final String ACTION_AG2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AG2_LIST_VIEW"; // AG2
	
	// AH
	public static final String ACTION_AH1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AH1_LIST_VIEW"; // AH1
	public static final String ACTION_AH2_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AH2_1_LIST_VIEW"; // AH2_1
	public static final String ACTION_AH2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AH2_EDIT_VIEW"; // AH2
	public static final String ACTION_AH3_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AH3_EDIT_VIEW"; // AH3
	public static final String ACTION_AH4_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AH4_CONFIRM_VIEW"; // AH4
	public static final String ACTION_AH5_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_AH5_COMPLETE_VIEW"; // AH5
	
	// 자동성 행사
	public static final String ACTION_KA0_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA0_1_LIST_VIEW";											  // KA0-1
	public static final String ACTION_KA0_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA0_DETAIL_VIEW";											  // KA0
	/**
	 * ACTION_KA1_LIST_VIEW and ACTION_KA1_MENU_VIEW further down carry the same trailing KA1 label
	 * but different values, so they are separate actions. The trailing labels are comments only
	 * and play no part in matching.
	 */
	public static final String ACTION_KA1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA1_LIST_VIEW";											 	  // KA1
	public static final String ACTION_KA1_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA1_1_LIST_VIEW";											  // KA1-1
	public static final String ACTION_KA1_2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA1_2_LIST_VIEW";											  // KA1-2
	public static final String ACTION_KA2_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA2_DETAIL_VIEW";											 // KA2
	public static final String ACTION_KA3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA3_CONFIRM_VIEW";											 // KA3
	public static final String ACTION_KB1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KB1_LIST_VIEW";											 // KB1

	// 자문성 행사
	public static final String ACTION_KC1_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KC1_CONFIRM_VIEW";										   // KC1
	public static final String ACTION_KC2_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KC2_1_LIST_VIEW";											// KC2-1
	public static final String ACTION_KC2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KC2_EDIT_VIEW";											  // KC2
	public static final String ACTION_KC3_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KC3_COMPLETE_VIEW";											  // KC3
	
	// MY 펀드
	public static final String ACTION_KA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW";											   // KA
	public static final String ACTION_KA1_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_KA1_MENU_VIEW";											  // KA1

	// 공과금
	public static final String ACTION_EA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW";												  // EA
	public static final String ACTION_EA1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EA1_LIST_VIEW";											   // EA1
	public static final String ACTION_EA2_1_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EA2_1_POPUP_VIEW";										   // EA2_1
	public static final String ACTION_EA3_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EA3_DETAIL_VIEW";										   // EA3
	public static final String ACTION_EA4_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EA4_DETAIL_VIEW";										   // EA4
	public static final String ACTION_EAPRIMERATE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EAPRIMERATE_VIEW";

	// 세금
	public static final String ACTION_EB1_NOTICE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EB1_NOTICE_VIEW";											 // EB1
	public static final String ACTION_EB2_1_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EB2_1_POPUP_VIEW";										   // EB2_1
	public static final String ACTION_EB2_2_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EB2_2_POPUP_VIEW";										   // EB2_2
	public static final String ACTION_EB2_3_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EB2_3_POPUP_VIEW";										   // EB2_3
	public static final String ACTION_EB2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EB2_EDIT_VIEW";												 // EB2
	public static final String ACTION_EB3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EB3_CONFIRM_VIEW";											// EB3
	public static final String ACTION_EB4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EB4_COMPLETE_VIEW";										// EB4

	//  범용납부(레포트)
	public static final String ACTION_EC1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EC1_LIST_VIEW";											 // EC1
	public static final String ACTION_EC2_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_EC2_DETAIL_VIEW";										   // EC2
	
	//  자동납부
	public static final String ACTION_ED1_NOTICE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED1_NOTICE_VIEW";											 // ED1
	public static final String ACTION_ED2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED2_LIST_VIEW";											   // ED2
	public static final String ACTION_ED3_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED3_DETAIL_VIEW";										   // ED3
	public static final String ACTION_ED4_1_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED4_1_POPUP_VIEW";										   // ED4_1
	public static final String ACTION_ED4_2_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED4_2_POPUP_VIEW";										   // ED4_2
	public static final String ACTION_ED4_3_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED4_3_POPUP_VIEW";										   // ED4_3
	public static final String ACTION_ED4_4_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED4_4_POPUP_VIEW";										   // ED4_4
	public static final String ACTION_ED4_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED4_EDIT_VIEW";												  // ED4	
	public static final String ACTION_ED5_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED5_CONFIRM_VIEW";											 // ED5
	public static final String ACTION_ED6_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ED6_COMPLETE_VIEW";											// ED6


	// SNA
	public static final String ACTION_IA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW";												  // IA
	public static final String ACTION_IA01_NOTICE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IA01_NOTICE_VIEW";											  // IA01
	public static final String ACTION_IB01_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IB01_EDIT_VIEW";												  // IB01
	public static final String ACTION_IC01_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IC01_LIST_VIEW";											   // IC01

	// 비대면 계좌개설
	public static final String ACTION_ID01_NOTICE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_ID01_NOTICE_VIEW";									   // ID01
	public static final String ACTION_II2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_II2_EDIT_VIEW";	
	
	// IE ~ II
	public static final String ACTION_IE_CONTENT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IE_CONTENT_VIEW"; // IE
	public static final String ACTION_IF_CONTENT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IF_CONTENT_VIEW"; // IF
	public static final String ACTION_IG_CONTENT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IG_CONTENT_VIEW"; // IG
	public static final String ACTION_IH_CONTENT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_IH_CONTENT_VIEW"; // IH
	public static final String ACTION_II_CONTENT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_II_CONTENT_VIEW"; // II
	
	// JS
	public static final String ACTION_PI_JS_LIST_VIEW = "com.selrilia.intent.action.ACTION_PI_JS_LIST_VIEW";
	
	// 본인인증, 본인확인                          
	public static final String ACTION_MOVE_MAIN_LEFT_SIDE = "com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_LEFT_SIDE";
	public static final String ACTION_MOVE_MAIN_RIGHT_SIDE = "com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_RIGHT_SIDE";
	
	// Coupon - CB
	public static final String ACTION_PI0_COUPON_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PI0_COUPON_VIEW";
	/**
	 * These two PI0 actions use the sbanking namespace, while the PI0_CS value just below does
	 * not. The three PI0 actions are therefore split across two prefixes.
	 */
	public static final String ACTION_PI0_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PI0_EDIT_VIEW";
	/**
	 * This value, like ACTION_PI_JS_LIST_VIEW above, sits under "com.selrilia.intent.action"
	 * without the "sbanking" segment. The matching filters must declare that namespace.
	 */
	public static final String ACTION_PI0_CS_COUPON_SHOW_INFO_VIEW = "com.selrilia.intent.action.ACTION_PI0_CS_COUPON_SHOW_INFO_VIEW";
	
	public static final String ACTION_PI1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PI1_EDIT_VIEW";
	public static final String ACTION_PI2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PI2_CONFIRM_VIEW";
	public static final String ACTION_PI2_COMPLETE_VIEW= "com.selrilia.sbanking.intent.action.ACTION_PI2_COMPLETE_VIEW";
	
	// 신한 WEB
	public static final String ACTION_SHINHAN_MOBILE_WEB = "com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB";
	
	/**
	 * The seven SAMPLE values differ only in their two-digit number, and each value repeats its
	 * constant name.
	 */
	public static final String ACTION_SAMPLE01_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SAMPLE01_VIEW";
	public static final String ACTION_SAMPLE02_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SAMPLE02_VIEW";
	public static final String ACTION_SAMPLE03_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SAMPLE03_VIEW";
	public static final String ACTION_SAMPLE04_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SAMPLE04_VIEW";
	public static final String ACTION_SAMPLE05_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SAMPLE05_VIEW";
	public static final String ACTION_SAMPLE06_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SAMPLE06_VIEW";
	public static final String ACTION_SAMPLE07_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SAMPLE07_VIEW";
	
	// 순차 이체
	public static final String ACTION_HA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW";		// HA00
	/**
	 * The trailing labels use two-digit numbers (HA00, HA01), while the menu constant says
	 * HA_MENU. Only the value string matters for matching.
	 */
	public static final String ACTION_HA01_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HA01_LIST_VIEW";  // HA01
	public static final String ACTION_HB01_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW";  // HB01
	public static final String ACTION_HC01_INFO_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HC01_INFO_VIEW";  // HC01
	
	// POP-UP
	public static final String ACTION_HJ0_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HJ0_LIST_VIEW";
	public static final String ACTION_HJ1_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HJ1_CONFIRM_VIEW";
	public static final String ACTION_HJ2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HJ2_CONFIRM_VIEW";
	public static final String ACTION_HJ3_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_HJ3_COMPLETE_VIEW";
	
	public static final String ACTION_DG1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DG1_LIST_VIEW";
	//=============================================== ACTION VIEW (New) ==============================================//
	/*
	 * New Menu - Total View
	 * */
	public static final String ACTION_PC1_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC1_MENU_VIEW"; // PC1
	/**
	 * PC2 through PC13 alternate by number: even numbers end in REPORT and odd numbers in RESULT.
	 * PC1 and PC2 also have MENU, DETAIL and SELECT variants. In this block each value repeats its
	 * constant name exactly.
	 */
	public static final String ACTION_PC1_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW"; // PC1_DETAIL
	public static final String ACTION_PC2_SELECT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC2_SELECT_VIEW"; // PC2_SELECT
	public static final String ACTION_PC2_REPORT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC2_REPORT_VIEW"; // PC2
	public static final String ACTION_PC3_RESULT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC3_RESULT_VIEW"; // PC3
	public static final String ACTION_PC4_REPORT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC4_REPORT_VIEW"; // PC4
	public static final String ACTION_PC5_RESULT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC5_RESULT_VIEW"; // PC5
	public static final String ACTION_PC6_REPORT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC6_REPORT_VIEW"; // PC6
	public static final String ACTION_PC7_RESULT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC7_RESULT_VIEW"; // PC7
	public static final String ACTION_PC8_REPORT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC8_REPORT_VIEW"; // PC8
	public static final String ACTION_PC9_RESULT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC9_RESULT_VIEW"; // PC9
	public static final String ACTION_PC10_REPORT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC10_REPORT_VIEW"; // PC10
	public static final String ACTION_PC11_RESULT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC11_RESULT_VIEW"; // PC11
	public static final String ACTION_PC12_REPORT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC12_REPORT_VIEW"; // PC12
	public static final String ACTION_PC13_RESULT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PC13_RESULT_VIEW"; // PC13
	/**
	 * This value's namespace segment is spelled "acttion"
	 * ("com.selrilia.sbanking.intent.acttion."). A filter must repeat that exact spelling to
	 * receive it.
	 */
	public static final String ACTION_PC0_CONFIRM_VIEW = "com.selrilia.sbanking.intent.acttion.ACTION_PC0_CONFIRM_VIEW"; // PC0
	public static final String ACTION_SG1_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SG1_DETAIL_VIEW"; // SG1_DETAIL
	public static final String ACTION_SG0_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SG0_LIST_VIEW"; // SG0
	public static final String ACTION_SG1_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_SG1_1_LIST_VIEW"; // SG1_1
	
	public static final String ACTION_NA1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW"; // NA1
	public static final String ACTION_NA2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_NA2_EDIT_VIEW"; // NA2
	public static final String ACTION_NA3_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_NA3_EDIT_VIEW"; // NA3
	public static final String ACTION_NB1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_NB1_EDIT_VIEW"; // NB1
	
	/*
	 * New Menu - A (입출금)
	 * */
	public static final String ACTION_OC1_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_OC1_DETAIL_VIEW"; // OC1_DETAIL
	public static final String ACTION_OC1_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_OC1_1_LIST_VIEW"; // OC1_1
	public static final String ACTION_OC2_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_OC2_DETAIL_VIEW"; // OC2
	/**
	 * ACTION_OC2_DETAIL_VIEW and ACTION_OC2_CONFIRM_VIEW share the OC2 label but are different
	 * strings, and so different actions.
	 */
	public static final String ACTION_OC2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_OC2_CONFIRM_VIEW"; // OC2
	/**
	 * The constant says LIST, but its value ends in "ACTION_OC3_CONFIRM_VIEW". A filter must
	 * declare the CONFIRM string.
	 */
	public static final String ACTION_OC3_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_OC3_CONFIRM_VIEW"; // OC3
	/**
	 * The constant runs COMPLETEVIEW together, but the value keeps the underscore:
	 * "...ACTION_OC4_COMPLETE_VIEW".
	 */
	public static final String ACTION_OC4_COMPLETEVIEW = "com.selrilia.sbanking.intent.action.ACTION_OC4_COMPLETE_VIEW"; // OC4
	
	/*
	 * New Menu - B (간편 메뉴)
	 * */
	public static final String ACTION_CA1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW"; // CA1
	/**
	 * Each CA value from CA1 to CA12 repeats its constant name. The blank lines only group them as
	 * written.
	 */
	public static final String ACTION_CA2_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA2_DETAIL_VIEW"; // CA2
	public static final String ACTION_CA3_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA3_DETAIL_VIEW"; // CA3
	public static final String ACTION_CA4_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA4_EDIT_VIEW"; // CA4
	
	public static final String ACTION_CA5_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA5_CONFIRM_VIEW"; // CA5
	public static final String ACTION_CA6_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA6_EDIT_VIEW"; // CA6
	public static final String ACTION_CA7_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA7_CONFIRM_VIEW"; // CA7
	public static final String ACTION_CA8_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA8_COMPLETE_VIEW"; // CA8
	
	public static final String ACTION_CA9_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA9_EDIT_VIEW"; // CA9
	public static final String ACTION_CA10_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA10_CONFIRM_VIEW"; // CA10
	public static final String ACTION_CA11_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA11_COMPLETE_VIEW"; // CA11
	
	public static final String ACTION_CA12_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_CA12_EDIT_VIEW"; // CA12
	
	/*
	 * New Menu - C (결제 메뉴)
	 * */
	public static final String ACTION_BA_MENU_VIEW = "com.selrilia.sbanking.intent.action.BA_MENU_VIEW"; // BA
	/**
	 * Unlike BA1 and the rest of this group, the BA menu value drops ACTION_ from its last segment
	 * ("...action.BA_MENU_VIEW").
	 */
	public static final String ACTION_BA1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BA1_LIST_VIEW"; // BA1
	/**
	 * The constant has an extra underscore (BA_2_1) that the value lacks; the value ends in
	 * "ACTION_BA2_1_EDIT_VIEW".
	 */
	public static final String ACTION_BA_2_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BA2_1_EDIT_VIEW"; // BA2-1
	public static final String ACTION_BA3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BA3_CONFIRM_VIEW"; // BA3
	public static final String ACTION_BA4_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BA4_CONFIRM_VIEW"; // BA4
	public static final String ACTION_BA5_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BA5_CONFIRM_VIEW"; // BA5
	public static final String ACTION_BA6_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BA6_COMPLETE_VIEW"; // BA6
	public static final String ACTION_BA7_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BA7_CONFIRM_VIEW"; // BA7
	
	public static final String ACTION_BB1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BB1_LIST_VIEW"; // BB1
	public static final String ACTION_BB2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BB2_CONFIRM_VIEW"; // BB2
	public static final String ACTION_BB3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BB3_CONFIRM_VIEW"; // BB3
	public static final String ACTION_BB4_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BB4_EDIT_VIEW"; // BB4
	
	public static final String ACTION_BB4_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BB4_1_LIST_VIEW"; // BB4-1
	public static final String ACTION_BB5_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BB5_CONFIRM_VIEW"; // BB5
	public static final String ACTION_BB6_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BB6_CONFIRM_VIEW"; // BB6
	
	public static final String ACTION_BC1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC1_LIST_VIEW"; // BC1
	public static final String ACTION_BC2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC2_CONFIRM_VIEW"; // BC2
	public static final String ACTION_BC3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC3_CONFIRM_VIEW"; // BC3
	public static final String ACTION_BC4_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC4_EDIT_VIEW"; // BC4
	/**
	 * The constant is named LIST, but its value is "...ACTION_BC4_1_EDIT_VIEW". The EDIT string is
	 * what matches.
	 */
	public static final String ACTION_BC4_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC4_1_EDIT_VIEW"; // BC4-1
	
	public static final String ACTION_BC5_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC5_CONFIRM_VIEW"; // BC5
	public static final String ACTION_BC6_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC6_CONFIRM_VIEW"; // BC6
	public static final String ACTION_BC7_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_BC7_CONFIRM_VIEW"; // BC7
	
	/*
	 * New Menu - D ( 엑티브 상품 메뉴)
	 * */
	public static final String ACTION_DA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DA_MENU_VIEW"; // DA
	/**
	 * The constant is named LIST, but its value is "...ACTION_DA1_CONFIRM_VIEW". No other DA1
	 * constant is declared here.
	 */
	public static final String ACTION_DA1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DA1_CONFIRM_VIEW"; // DA1
	public static final String ACTION_DA2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DA2_EDIT_VIEW"; // DA2
	public static final String ACTION_DA3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DA3_CONFIRM_VIEW"; // DA3
	public static final String ACTION_DA4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DA4_COMPLETE_VIEW"; // DA4
	
	public static final String ACTION_DB1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DB1_EDIT_VIEW"; // DB1
	public static final String ACTION_DB1_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DB1_1_LIST_VIEW"; // DB1_1
	public static final String ACTION_DB2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DB2_COMPLETE_VIEW"; // DB2
	
	/**
	 * The DC group has an A track (0 to 3) and a B track (1 and 2). The letter after DC_ is part
	 * of the value, so DC_A_1 and DC_B_1 are unrelated actions.
	 */
	public static final String ACTION_DC_A_0_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DC_A_0_MENU_VIEW"; // DC_A_0
	public static final String ACTION_DC_A_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DC_A_1_EDIT_VIEW"; // DC_A_1
	public static final String ACTION_DC_A_2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DC_A_2_LIST_VIEW"; // DC_A_2
	public static final String ACTION_DC_A_3_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DC_A_3_COMPLETE_VIEW"; // DC_A_3
	
	public static final String ACTION_DC_B_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DC_B_1_LIST_VIEW"; // DC_B_1
	public static final String ACTION_DC_B_2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DC_B_2_COMPLETE_VIEW"; // DC_B_2
	
	public static final String ACTION_DD1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DD1_EDIT_VIEW"; // DD1
	public static final String ACTION_DD2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DD2_COMPLETE_VIEW"; // DD2
	
	public static final String ACTION_DE1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DE1_EDIT_VIEW"; // DE1
	public static final String ACTION_DE2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DE2_COMPLETE_VIEW"; // DE2
	
	public static final String ACTION_DF1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DF1_EDIT_VIEW"; // DF1
	public static final String ACTION_DF2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DF2_COMPLETE_VIEW"; // DF2
	
	public static final String ACTION_DP_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW"; // DP
	public static final String ACTION_DH1_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DH1_COMPLETE_VIEW"; // DH1
	
	public static final String ACTION_DI1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DI1_LIST_VIEW"; // DI1
	public static final String ACTION_DI2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DI2_EDIT_VIEW"; // DI2
	public static final String ACTION_DI3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DI3_CONFIRM_VIEW"; // DI3
	public static final String ACTION_DI4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_DI4_COMPLETE_VIEW"; // DI4
	
	/**
	 * These four use the "com.selrilia.intent.action" namespace. Despite the trailing comments,
	 * they are different strings from ACTION_DD1_EDIT_VIEW and the other D-menu values above, so
	 * they start different filters.
	 */
	public static final String ACTION_CDD1_EDIT_VIEW = "com.selrilia.intent.action.ACTION_CDD1_EDIT_VIEW"; // DD1
	public static final String ACTION_CDD1_1_EDIT_VIEW = "com.selrilia.intent.action.ACTION_CDD1_1_EDIT_VIEW"; // DD1_1
	public static final String ACTION_CDD4_EDIT_VIEW = "com.selrilia.intent.action.ACTION_CDD4_EDIT_VIEW"; // DD4
	public static final String ACTION_CDD5_COMPLETE_VIEW = "com.selrilia.intent.action.ACTION_CDD5_COMPLETE_VIEW"; // DD5
	
	/*
	 * New Menu - F ( 편의서비스 메뉴)
	 * */
	public static final String ACTION_FA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW"; // FA
	public static final String ACTION_FA1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA1_EDIT_VIEW"; // FA1
	public static final String ACTION_FA1_1_HELP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA1_1_HELP_VIEW"; // FA1_1
	
	public static final String ACTION_FA2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA2_LIST_VIEW"; // FA2
	public static final String ACTION_FA3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA3_CONFIRM_VIEW"; // FA3
	
	public static final String ACTION_FA4_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA4_EDIT_VIEW"; // FA4
	public static final String ACTION_FA4_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA4_1_LIST_VIEW"; // FA4_1
	public static final String ACTION_FA5_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FA5_COMPLETE_VIEW"; // FA5
	
	public static final String ACTION_FB1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FB1_EDIT_VIEW"; // FB1
	public static final String ACTION_FB2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FB2_EDIT_VIEW"; // FB2
	public static final String ACTION_FB2_2_HELP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FB2_2_HELP_VIEW"; // FB2_2
	public static final String ACTION_FB3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FB3_CONFIRM_VIEW"; // FB3
	public static final String ACTION_FB4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FB4_COMPLETE_VIEW"; // FB4
	public static final String ACTION_FC2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FC2_LIST_VIEW"; // FC2
	public static final String ACTION_FC3_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FC3_LIST_VIEW"; // FC3
	public static final String ACTION_FC4_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FC4_CONFIRM_VIEW"; // FC4
	public static final String ACTION_FC5_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FC5_COMPLETE_VIEW"; // FC5
	
	public static final String ACTION_FD1_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD1_MENU_VIEW"; // FD1
	/**
	 * The constant says FD2_1, but its value ends in "ACTION_FD2_EDIT_VIEW" without the _1, while
	 * FD2_2 below keeps its suffix. A filter for this action must declare the shorter string.
	 */
	public static final String ACTION_FD2_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD2_EDIT_VIEW"; // FD2-1
	public static final String ACTION_FD2_2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD2_2_EDIT_VIEW"; // FD2_2
	public static final String ACTION_FD3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD3_CONFIRM_VIEW"; // FD3
	public static final String ACTION_FD4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD4_COMPLETE_VIEW"; // FD4
	public static final String ACTION_FD5_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD5_EDIT_VIEW"; // FD5
	public static final String ACTION_FD6_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD6_CONFIRM_VIEW"; // FD6
	public static final String ACTION_FD7_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FD7_COMPLETE_VIEW"; // FD7
	
	public static final String ACTION_FE1_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE1_MENU_VIEW"; // FE1
	public static final String ACTION_FE1_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE1_1_EDIT_VIEW"; // FE1_1
	public static final String ACTION_FE2_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE2_1_LIST_VIEW"; // FE2_1
	/**
	 * ACTION_FE2_1_LIST_VIEW and ACTION_FE2_1_EDIT_VIEW share the FE2_1 label but are distinct
	 * values.
	 */
	public static final String ACTION_FE2_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE2_1_EDIT_VIEW"; // FE2_1
	public static final String ACTION_FE3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE3_CONFIRM_VIEW"; // FE3
	public static final String ACTION_FE4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE4_COMPLETE_VIEW"; // FE4
	
	public static final String ACTION_FE_A_0_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE_A_0_MENU_VIEW"; // FE_A_0
	public static final String ACTION_FE_A_1_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE_A_1_1_EDIT_VIEW"; // FE_A_1_1
	public static final String ACTION_FE_A_2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE_A_2_CONFIRM_VIEW"; // FE_A_2
	public static final String ACTION_FE_A_3_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE_A_3_COMPLETE_VIEW"; // FE_A_3
	public static final String ACTION_FE_B_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FE_B_1_EDIT_VIEW"; // FE_B_1
	
	/**
	 * The GA1 to GA3 actions are declared here among the F-menu constants, apart from
	 * ACTION_GA_MENU_VIEW in the G block below. Their position in the file has no effect.
	 */
	public static final String ACTION_GA1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GA1_EDIT_VIEW"; // GA1
	public static final String ACTION_GA1_1_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW"; // GA1_1
	public static final String ACTION_GA1_2_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GA1_2_POPUP_VIEW"; // GA1_2
	public static final String ACTION_GA1_3_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GA1_3_POPUP_VIEW"; // GA1_3
	public static final String ACTION_GA2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GA2_COMPLETE_VIEW"; // GA2
	public static final String ACTION_GA3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GA3_CONFIRM_VIEW"; // GA3
	/**
	 * The FF actions are declared out of numeric order (FF1, FF1_1, FF2, FF5, FF6 to FF8, then FF3
	 * and FF4). Each value still repeats its constant name.
	 */
	public static final String ACTION_FF1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF1_EDIT_VIEW"; // FF1
	public static final String ACTION_FF1_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF1_1_EDIT_VIEW"; // FF1_1
	public static final String ACTION_FF2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF2_LIST_VIEW"; // FF2
	public static final String ACTION_FF5_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF5_EDIT_VIEW"; // FF5
	
	
	public static final String ACTION_FF6_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF6_CONFIRM_VIEW"; // FF6
	public static final String ACTION_FF7_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF7_COMPLETE_VIEW"; // FF7
	public static final String ACTION_FF8_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF8_EDIT_VIEW"; // FF8
	public static final String ACTION_FF3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF3_CONFIRM_VIEW"; // FF3
	public static final String ACTION_FF4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FF4_COMPLETE_VIEW"; // FF4
	
	/*
	 * New Menu - G
	 * */
	public static final String ACTION_GA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GA_MENU_VIEW"; // GA0
	public static final String ACTION_GB1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GB1_EDIT_VIEW"; // GB1
	public static final String ACTION_GB1_1_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GB1_1_POPUP_VIEW"; // GB1_1
	public static final String ACTION_GB2_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GB2_DETAIL_VIEW"; // GB2
	public static final String ACTION_GB3_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GB3_COMPLETE_VIEW"; // GB3
	public static final String ACTION_GB4_POPUP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GB4_POPUP_VIEW"; // GB4
	public static final String ACTION_GB5_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_GB5_CONFIRM_VIEW"; // GB5
	
	//FG
	public static final String ACTION_FG1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FG1_EDIT_VIEW"; // FG1
	/**
	 * The constant name has no underscore before VIEW (FG2_1_EDITVIEW), but the value is
	 * "...ACTION_FG2_1_EDIT_VIEW".
	 */
	public static final String ACTION_FG2_1_EDITVIEW = "com.selrilia.sbanking.intent.action.ACTION_FG2_1_EDIT_VIEW"; // FG2-1
	public static final String ACTION_FG2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FG2_LIST_VIEW"; // FG2
	public static final String ACTION_FG3_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FG3_DETAIL_VIEW"; // FG3
	public static final String ACTION_FG4_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_FG4_DETAIL_VIEW"; // FG4
	
	// JA
	public static final String ACTION_JA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW"; // JA0
	public static final String ACTION_JA1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JA1_LIST_VIEW"; // JA1
	public static final String ACTION_JA2_1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JA2_1_LIST_VIEW"; // JA2_1
	public static final String ACTION_JA2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JA2_EDIT_VIEW"; // JA2
	public static final String ACTION_JA3_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JA3_COMPLETE_VIEW"; // JA3
	
	// JB
	public static final String ACTION_JB1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JB1_EDIT_VIEW"; // JB1
	public static final String ACTION_JB1_1_HELP_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JB1_1_HELP_VIEW"; // JB1_1
	public static final String ACTION_JB1_2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JB1_2_LIST_VIEW"; // JB1_2
	public static final String ACTION_JB2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JB2_COMPLETE_VIEW"; // JB2
	/**
	 * The constant and value say JCJ0, while the trailing label says JC0. The value is what a
	 * filter must use.
	 */
	public static final String ACTION_JCJ0_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_JCJ0_EDIT_VIEW"; // JC0
	
	//Loan
	public static final String ACTION_LA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_LA_MENU_VIEW"; // LA_LOAN_MENU
	public static final String ACTION_LA02_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_LA02_CONFIRM_VIEW"; // LA02

	// PA / PB
	public static final String ACTION_PA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PA_MENU_VIEW"; // PA
	public static final String ACTION_PB1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PB1_EDIT_VIEW"; // PB1
	public static final String ACTION_PB2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PB2_COMPLETE_VIEW"; // PB2
	
	// PD
	public static final String ACTION_PD1_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PD1_MENU_VIEW"; // PD1
	public static final String ACTION_PD2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PD2_CONFIRM_VIEW"; // PD2
	/**
	 * PD2 has two actions, CONFIRM and COMPLETE, both labelled PD2 and distinct in value.
	 */
	public static final String ACTION_PD2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PD2_COMPLETE_VIEW"; // PD2
	public static final String ACTION_PD3_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PD3_COMPLETE_VIEW"; // PD3
	public static final String ACTION_PD4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_PD4_COMPLETE_VIEW"; // PD4
	
	// QA
	public static final String ACTION_QA_MENU_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QA_MENU_VIEW"; // QA
	public static final String ACTION_QA0_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QA0_CONFIRM_VIEW"; // QA0
	/**
	 * QA0 likewise has a CONFIRM and a DETAIL action with different values.
	 */
	public static final String ACTION_QA0_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QA0_DETAIL_VIEW"; // QA0
	public static final String ACTION_QA1_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QA1_CONFIRM_VIEW"; // QA1
	public static final String ACTION_QA2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QA2_LIST_VIEW"; // QA2
	public static final String ACTION_QA3_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QA3_DETAIL_VIEW"; // QA3
	
	// QB / QC / QD
	public static final String ACTION_QB1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QB1_LIST_VIEW"; // QB1
	public static final String ACTION_QB2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QB2_LIST_VIEW"; // QB2
	public static final String ACTION_QC1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QC1_LIST_VIEW"; // QC1
	public static final String ACTION_QC2_1_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QC2_1_EDIT_VIEW"; // QC2_1
	public static final String ACTION_QC2_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QC2_LIST_VIEW"; // QC2
	public static final String ACTION_QD1_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QD1_CONFIRM_VIEW"; // QD1
	
	// QF
	public static final String ACTION_QF1_1_NOTICE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QF1_1_NOTICE_VIEW"; // QF1_1
	public static final String ACTION_QF1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QF1_LIST_VIEW"; // QF1
	public static final String ACTION_QF2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QF2_EDIT_VIEW"; // QF2
	public static final String ACTION_QF3_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QF3_CONFIRM_VIEW"; // QF3
	public static final String ACTION_QF4_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QF4_COMPLETE_VIEW"; // QF4
	
	// QG
	public static final String ACTION_QG1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QG1_LIST_VIEW"; // QG1
	public static final String ACTION_QG2_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QG2_EDIT_VIEW"; // QG2
	public static final String ACTION_QG3_1_REPORT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QG3_1_REPORT_VIEW"; // QG3_1
	public static final String ACTION_QG3_DB_CHECK_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QG3_DB_CHECK_VIEW"; // QG3
	public static final String ACTION_QG4_DC_CHECK_VIEW = "com.selrilia.sbanking.intent.action.ACTION_QG4_DC_CHECK_VIEW"; // QG4
	
	// R
	public static final String ACTION_R1_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW"; // R1
	public static final String ACTION_R2_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_R2_COMPLETE_VIEW"; // R2
	
	// YG
	public static final String ACTION_YG1_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_YG1_LIST_VIEW"; // YG1
	public static final String ACTION_YG2_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_YG2_CONFIRM_VIEW"; // YG2
	/**
	 * YG2 here and YG4 below each have a CONFIRM and a DETAIL action, distinct in value.
	 */
	public static final String ACTION_YG2_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_YG2_DETAIL_VIEW"; // YG2
	public static final String ACTION_YG3_EDIT_VIEW = "com.selrilia.sbanking.intent.action.ACTION_YG3_EDIT_VIEW"; // YG3
	public static final String ACTION_YG4_CONFIRM_VIEW = "com.selrilia.sbanking.intent.action.ACTION_YG4_CONFIRM_VIEW"; // YG4
	public static final String ACTION_YG4_DETAIL_VIEW = "com.selrilia.sbanking.intent.action.ACTION_YG4_DETAIL_VIEW"; // YG4
	public static final String ACTION_YG5_COMPLETE_VIEW = "com.selrilia.sbanking.intent.action.ACTION_YG5_COMPLETE_VIEW"; // YG5
	
	// 주소 검색
	public static final String ACTION_POSTCODE_LIST_VIEW = "com.selrilia.sbanking.intent.action.ACTION_POSTCODE_LIST_VIEW";
	
	/**
	 * Together with REQUEST_FINISH_NEXT (20), the request codes in this class are 2, 3, 11, 12,
	 * 13, 20, 30, 40 and 42 to 47, all distinct. One onActivityResult can therefore branch on them
	 * unambiguously. All are non-negative, which startActivityForResult requires before it
	 * delivers a result.
	 */
	public static final int REQUEST_RECENT_ACCOUNT = 12;
	public static final int REQUEST_FREQUENTLY_ACCOUNT = 11;
	public static final int REQUEST_NAME_MODIFY = 13;

	public static final int REQUEST_DATA = 2;
	public static final int REQUEST_ADDITIONAL_DATA = 3;
	/**
	 * REQUEST_POPUP is 40, and the numbered popups take 42, 43, 44 and 47, with the two post
	 * requests using 45 and 46 in between. The digit in a popup's name does not predict its value.
	 */
	public static final int REQUEST_POPUP = 40;
	public static final int REQUEST_SECURITY_PASS = 30;
	public static final int REQUEST_POPUP2 = 42;
	public static final int REQUEST_POPUP3 = 43;
	public static final int REQUEST_POPUP4 = 44; 
	public static final int REQUEST_POST_HOME = 45;
	public static final int REQUEST_POST_OFFICE = 46;
	public static final int REQUEST_POPUP5 = 47;
	
	/**
	 * RESULT_SECURITY_PASS_OK and RESULT_STAY_CONFIRM_VIEW_OK are both 300, and
	 * RESULT_SECURITY_PASS_FAIL and RESULT_STAY_EDIT_VIEW_FAIL are both 302. A receiver comparing
	 * numbers cannot tell which name of a pair was used, and a switch cannot list both names of a
	 * pair as case labels, since duplicate labels do not compile.
	 */
	public static final int RESULT_SECURITY_PASS_OK = 300;
	public static final int RESULT_SECURITY_PASS_FAIL = 302;
	public static final int RESULT_STAY_DETAIL_VIEW_FAIL = 303;
	public static final int RESULT_STAY_CONFIRM_VIEW_OK = 300;
	public static final int RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK = 304;
	public static final int RESULT_STAY_CONFIRM_VIEW_FAIL = 301;
	public static final int RESULT_STAY_EDIT_VIEW_FAIL = 302;
	/**
	 * 305 and 306 end the 300 block. 300 to 304 are already taken above, so the next unused number
	 * in this block is 307.
	 */
	public static final int RESULT_GOTO_HELL = 305;
	public static final int RESULT_GO_UPDATE = 306;
	// 메뉴 아이디
	public static final int MENU_ID_HOME = 1;
	/**
	 * MENU_ID values run 1 to 4 without repeats. They share the numbers 2 and 3 with REQUEST_DATA
	 * and REQUEST_ADDITIONAL_DATA, so a bare 2 or 3 does not show which set it came from.
	 */
	public static final int MENU_ID_GUIDE = 2;
	public static final int MENU_ID_EVENT = 3;
	public static final int MENU_ID_TOTALVIEW = 4;
	
	/**
	 * These are front and tail pieces for marking a value inside text: front + value + tail. For
	 * example, NSHCE2E_NUM_FRONT + "v" + NSHCE2E_TAIL gives "<E2K_NUM=v>". The CHAR and NUM fronts
	 * differ only in the word after E2K_.
	 */
	public static final String NSHCE2E_CHAR_FRONT = "<E2K_CHAR=";
	public static final String NSHCE2E_NUM_FRONT = "<E2K_NUM=";
	public static final String NSHCE2E_TAIL = ">";
	/**
	 * INIVKE2EVALUE_TAIL has the same text as NSHCE2E_TAIL (">"), but they are separate constants,
	 * so changing one leaves the other as it is. Nothing in this class builds or parses these
	 * markers.
	 */
	public static final String INIVKE2EVALUE_FRONT = "<INIVKE2EVALUE=";
	public static final String INIVKE2EVALUE_TAIL = ">";
	
	/**
	 * stepNumberForMax sets how many of the five images are shown: 0 or less hides them all, and
	 * anything above 5 acts like 5. stepNumberForNow sets how many, counted from the first, get
	 * the step_on drawable. Example: now 2 and max 4 make images 1 to 4 visible and image 5 GONE,
	 * with images 1 and 2 on and images 3 and 4 keeping the layout's own drawable. The caller's
	 * content view must already contain common_indicator_layout, so this must run after
	 * setContentView.
	 */
	public static void setUpCommonStepIndicator(Activity caller, int stepNumberForNow, int stepNumberForMax) {
		// findViewById returns null when the current content view has no common_indicator_layout,
		// and addView below then throws NullPointerException. The cast also requires that view to
		// be a LinearLayout, or a ClassCastException is thrown.
		LinearLayout commonIndicatorLayout = (LinearLayout) caller.findViewById(R.id.common_indicator_layout);
		// The inflater comes from the Activity itself, so the inflated views use the Activity's
		// context and theme.
		LayoutInflater inflater = (LayoutInflater) caller.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout's top view comes back unattached, and its layout_
		// attributes are not turned into LayoutParams. addView on the next line gives it the
		// container's default LinearLayout params instead.
		View commonStepIndicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);
		// Each call appends a fresh copy of the indicator. Calling this twice on one screen leaves
		// two indicators in the container, and the id lookups below then have more than one view
		// with each id to choose from.
		commonIndicatorLayout.addView(commonStepIndicatorView);
		
		// img 1
		ImageView imageView1 = (ImageView) caller.findViewById(R.id.common_indicator_step_img1);
		// Visibility depends on the maximum alone. An image outside stepNumberForMax is GONE and
		// takes no space, so the visible images sit together without gaps.
		if (stepNumberForMax >= 1) 	imageView1.setVisibility(View.VISIBLE);
		else 						imageView1.setVisibility(View.GONE);
		// Only the on state is set; there is no else branch. An image past stepNumberForNow keeps
		// whatever drawable the freshly inflated layout gave it, and a later call on the same
		// views could not switch a step back off.
		if (stepNumberForNow >= 1) 	imageView1.setImageResource(R.drawable.step_on);
		
		// img 2
		ImageView imageView2 = (ImageView) caller.findViewById(R.id.common_indicator_step_img2);
		// Same two tests as image 1 with threshold 2: a max of 1 hides this image, and a now of 1
		// leaves it with the layout's drawable.
		if (stepNumberForMax >= 2) 	imageView2.setVisibility(View.VISIBLE);
		else 						imageView2.setVisibility(View.GONE);
		if (stepNumberForNow >= 2) 	imageView2.setImageResource(R.drawable.step_on);
		
		// img 3
		ImageView imageView3 = (ImageView) caller.findViewById(R.id.common_indicator_step_img3);
		if (stepNumberForMax >= 3) 	imageView3.setVisibility(View.VISIBLE);
		else 						imageView3.setVisibility(View.GONE);
		// Current and maximum are not checked against each other. With now 3 and max 2, image 3 is
		// GONE yet still receives step_on, which then has no visible effect.
		if (stepNumberForNow >= 3) 	imageView3.setImageResource(R.drawable.step_on);
		
		// img 4
		ImageView imageView4 = (ImageView) caller.findViewById(R.id.common_indicator_step_img4);
		if (stepNumberForMax >= 4) 	imageView4.setVisibility(View.VISIBLE);
		else 						imageView4.setVisibility(View.GONE);
		if (stepNumberForNow >= 4) 	imageView4.setImageResource(R.drawable.step_on);
		
		// img 5
		ImageView imageView5 = (ImageView) caller.findViewById(R.id.common_indicator_step_img5);
		// Five is the ceiling, since no sixth image is looked up. A max of 7 shows the same five
		// images as a max of 5, and any now of 5 or more marks all five.
		if (stepNumberForMax >= 5) 	imageView5.setVisibility(View.VISIBLE);
		else 				imageView5.setVisibility(View.GONE);
		if (stepNumberForNow >= 5) 	imageView5.setImageResource(R.drawable.step_on);
		
	}
	
	// 주민번호 앞 6자리만 남기고 뒷자리를 XXXXXXX로 가린다
	public static String getHalfSecretJuminNumber(String value) {
		// Starts empty and collects the pieces of the input with the hyphens removed.
		String ret = "";
		// trim() drops only leading and trailing whitespace, and a null argument throws
		// NullPointerException here. split("-") matches a literal hyphen, so "123456-1111111"
		// gives ["123456", "1111111"], while input with no hyphen gives a one-element array.
		String temp[] = value.trim().split("-");
		// Joining the pieces removes every hyphen, not only the first. Spaces or other characters
		// inside the text stay and count toward the six that are kept.
		for (int i=0; i < temp.length; i++) {
			ret += temp[i];
		}
		// Keeps the first six characters of the joined text. If fewer than six remain, substring
		// throws StringIndexOutOfBoundsException. This includes empty input, where split yields
		// one empty piece. No length or digit check runs before this line.
		ret = ret.substring(0, 6);
		// The mask is fixed text, so a successful call returns 14 characters no matter how long
		// the input was. Characters after the sixth are dropped, not replaced one for one.
		ret += "-XXXXXXX";
		
		// Worked example: "  123456-1111111 " trims, splits into "123456" and "1111111", joins to
		// "1234561111111", cuts to "123456" and returns "123456-XXXXXXX".
		return ret;
	}
}
