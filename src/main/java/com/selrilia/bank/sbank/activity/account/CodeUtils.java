package com.selrilia.bank.sbank.activity.account;

import com.selrilia.sswf.core.data.DataSet;

/**
 * 계좌 구분, 계좌번호, 은행코드로 요청코드를 정하는 도구. 앞선 앱의 com.selrilia.sbanking.CodeUtils 를 이어받고,
 * 이 앱의 화면이 쓰는 것만 더한다.
 */
public class CodeUtils extends com.selrilia.sbanking.CodeUtils {

	/** 이 은행의 은행코드 (새계좌) */
	private static final String BANK_CODE_NEW_ACCOUNT = "088";

	/**
	 * 신탁상세 조회(D1140)에 더하는 정보. m서비스 는 신탁 상세 응답의 서비스 구분과 비교한다.
	 */
	public enum D1140_ADD_DATA {
		신탁자산운용현황조회_ETF특금,
		신탁자산운용현황조회_가치주특금등주식형특금;

		public final String m서비스;

		D1140_ADD_DATA() {
			m서비스 = name();
		}
	}

	/**
	 * 출금은행코드. 새계좌("1")이면 이 은행의 코드, 옛계좌이면 받은 은행코드. isNewBankAccount 가 null 이면 null.
	 */
	public static String getBankCode(String isNewBankAccount, String bankCode) {
		if (isNewBankAccount == null) {
			return null;
		}
		return isNewBankAccount.compareTo("1") == 0 ? BANK_CODE_NEW_ACCOUNT : bankCode;
	}

	/** 상품명에서 띄어쓰기, 기호를 빼고 대문자로 */
	private static String normalize(String productName) {
		return productName == null ? "" : productName.replaceAll("[\\s\\-_()]", "").toUpperCase();
	}

	/** S-More 포인트 상품 */
	public static boolean isSMore포인트_상품CODE(String productName) {
		return normalize(productName).contains("SMORE");
	}

	/** 한달애저금통 */
	public static boolean is한달애통장(String productName) {
		return normalize(productName).contains("한달애");
	}

	/** 저축습관만들기 적금 */
	public static boolean is저축습관만들기(String productName) {
		return normalize(productName).contains("저축습관");
	}

	/** 아시아나 트래블스 적금 */
	public static boolean is아시아나트러블스적금_상품CODE(String productName) {
		return normalize(productName).contains("아시아나");
	}

	/**
	 * 신탁 계좌의 상세(D1140) 추가 정보. 이 정보가 담긴 항목이 이 트리에 없어 null (추가 안내 없이 진행).
	 */
	public static DataSet 신탁상세dataCheck(DataSet accountDataSet) {
		return null;
	}
}
