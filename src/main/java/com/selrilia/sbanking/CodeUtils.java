/*
 * Static helpers that classify bank account numbers and bank codes, mostly by length, fixed
 * character positions and three-character prefix. They turn those into the type numbers,
 * service-code strings and CMS type strings used when building request messages. They also pick
 * between a new and an old account number, map status codes to display labels, and log or pack the
 * current time. No state is shared beyond the read-only private static strings.
 * getIdAe2ServiceCode calls getBankAccountCmsType and getIdAbSideBizLink calls
 * isMoneyOutPremiumBankAccount; every other method is independent and can be called in any order.
 */
package com.selrilia.sbanking;

import android.util.Log;

import java.util.Calendar;

public class CodeUtils {
	/**
	 * Log tag for the Log.e and Log.d calls below; nowDatePrint uses its title argument as the tag
	 * instead.
	 */
	private static String							TAG														= "CodeUtils";

	/**
	 * Account-name literals read only by isMoneyOutPremiumBankAccount; changing one changes which
	 * accounts getIdAbSideBizLink reports as type 3.
	 */
	private static String							MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME01			= "마켓프리미엄신탁";
	private static String							MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME02			= "마켓프리미엄신탁(개인용)";
	private static String							MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME03			= "마켓프리미엄신탁-법인용(5등급)";
	private static String							MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME04			= "마켓프리미엄신탁-개인용(5등급)";
	private static String							MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME05			= "나이스프리미엄신탁(4등급)";

	/*
	 * 
	 * 이체 조회시 새계좌 는 하이픈과 같이 있음
	 * isNewBankAccount ==1 일 땐 새계좌를 보여 주고, 그 외에는 옛계좌를 보여줌. 보여줄 계좌가 비어 있으면
	 * 다른 쪽 계좌를 리턴함.
	 * */
	public static String getBankAccountNumbersByNewOne(String isNewBankAccount, String newBankAccount,
			String oldBankAccount) {
		// Stays null when any of the three arguments is null, so callers must handle a null
		// result.
		String retVal = null;

		if (isNewBankAccount != null && newBankAccount != null && oldBankAccount != null) {

			// Only the exact string "1" selects the new number; "01", " 1" or any other value
			// falls to the old one.
			if (isNewBankAccount.compareTo("1") == 0) {

				retVal = newBankAccount.replaceAll("-", "");

				if (retVal == null || retVal.length() == 0) {
					// The fallback returns the old number as given, dashes included, unlike the
					// stripped primary result.
					retVal = oldBankAccount;
				}
			} else {

				retVal = oldBankAccount.replaceAll("-", "");

				if (retVal == null || retVal.length() == 0) {
					retVal = newBankAccount;
				}
			}
		}

		return retVal;
	}

	public static String getBankAccountNumbersByNewOneWithDash(String isNewBankAccount, String newBankAccount,
			String oldBankAccount) {
		// Same selection as getBankAccountNumbersByNewOne, but neither the chosen number nor the
		// fallback has its dashes removed.
		String retVal = null;

		if (isNewBankAccount != null && newBankAccount != null && oldBankAccount != null) {

			if (isNewBankAccount.compareTo("1") == 0) {

				retVal = newBankAccount;

				if (retVal == null || retVal.length() == 0) {
					retVal = oldBankAccount;
				}
			} else {

				retVal = oldBankAccount;

				if (retVal == null || retVal.length() == 0) {
					retVal = newBankAccount;
				}
			}
		}

		return retVal;
	}

	/*
	 * 출금은행
	 * 
	 * 이체 조회시 새계좌 는 하이픈과 같이 있음
	 * isOldBankAccount==0 이면 새계좌 번호를, 그 외에는 구계좌 번호를 하이픈 없이 리턴 해줌
	 * */
	public static String getBankAccountNumbersByOldOne(String isOldBankAccount, String newBankAccount,
			String oldBankAccount) {
		String retVal = null;

		if (isOldBankAccount != null && newBankAccount != null && oldBankAccount != null) {

			// The flag's sense is the reverse of getBankAccountNumbersByNewOne: here "0" selects
			// the new number and any other value selects the old one. On both paths, fallbacks
			// included, the result has no dashes.
			if (isOldBankAccount.compareTo("0") == 0) {

				retVal = newBankAccount.replaceAll("-", "");

				if (retVal == null || retVal.length() == 0) {
					retVal = oldBankAccount.replaceAll("-", "");
				}
			} else {

				retVal = oldBankAccount.replaceAll("-", "");

				if (retVal == null || retVal.length() == 0) {
					retVal = newBankAccount.replaceAll("-", "");
				}
			}
		}

		return retVal;
	}

	public static String getBankAccountNumbersByOldOneWithDash(String isOldBankAccount, String newBankAccount,
			String oldBankAccount) {
		String retVal = null;

		if (isOldBankAccount != null && newBankAccount != null && oldBankAccount != null) {

			if (isOldBankAccount.compareTo("0") == 0) {

				// The primary choice keeps its dashes, but when it is empty the fallback number is
				// returned with dashes stripped.
				retVal = newBankAccount;

				if (retVal == null || retVal.length() == 0) {
					retVal = oldBankAccount.replaceAll("-", "");
				}
			} else {

				retVal = oldBankAccount;

				if (retVal == null || retVal.length() == 0) {
					retVal = newBankAccount.replaceAll("-", "");
				}
			}
		}

		return retVal;
	}

	/*
	 * 
	 * 출금은행 타입을 설정한다. - 새계좌 이면 "1" - 옛계좌 이면 bankCode
	 */
	public static String getMoneyOutBankType(String isNewBankAccount, String newBankAccount, String oldBankAccount,
			String bankCode) {
		String retVal = null;

		// newBankAccount and oldBankAccount only gate the null check; bankCode itself is not
		// checked, so the else path can return null too.
		if (isNewBankAccount != null && newBankAccount != null && oldBankAccount != null) {

			if (isNewBankAccount.compareTo("1") == 0) {
				retVal = "1";
			} else {
				retVal = bankCode;
			}
		}

		return retVal;
	}

	/*
	 * 출금계좌번호 이체 불가 계좌 를 알려준다.
	 */
	public static boolean isSecurityCompanyAccountNumbers(String accountNumbers) {
		boolean isForSecurityCompanies = false;

		// The account number is compared exactly with digit-only literals, so a number still
		// holding dashes never matches; passing null throws NullPointerException.
		if (accountNumbers.compareTo("43501001190") == 0 || accountNumbers.compareTo("34401162030") == 0
				|| accountNumbers.compareTo("34401199090") == 0 || accountNumbers.compareTo("34401093320") == 0
				|| accountNumbers.compareTo("34401093320") == 0 || accountNumbers.compareTo("34401197940") == 0
				|| accountNumbers.compareTo("38301000178") == 0 || accountNumbers.compareTo("34401198298") == 0
				|| accountNumbers.compareTo("36101100263") == 0 || accountNumbers.compareTo("36101102088") == 0
				|| accountNumbers.compareTo("36101103459") == 0 || accountNumbers.compareTo("31801093322") == 0
				|| accountNumbers.compareTo("30601236928") == 0 || accountNumbers.compareTo("34401197933") == 0
				|| accountNumbers.compareTo("36107101326") == 0
				|| accountNumbers.compareTo("100018666254") == 0 || accountNumbers.compareTo("100007460611") == 0
				|| accountNumbers.compareTo("100014301031") == 0 || accountNumbers.compareTo("100001298169") == 0
				|| accountNumbers.compareTo("100014159385") == 0 || accountNumbers.compareTo("100002114914") == 0
				|| accountNumbers.compareTo("100014199383") == 0 || accountNumbers.compareTo("100014283415") == 0
				|| accountNumbers.compareTo("100014868899") == 0 || accountNumbers.compareTo("100016904551") == 0
				|| accountNumbers.compareTo("100011897988") == 0 || accountNumbers.compareTo("100013946245") == 0
				|| accountNumbers.compareTo("100014159378") == 0
				|| accountNumbers.compareTo("150000497880") == 0)
		{
			isForSecurityCompanies = true;
		}

		return isForSecurityCompanies;
	}

	/*
	 * 전문중 bankCode와 accountNumbers가 들어 간다.
	 */
	public static int getBankAccountType(String bankCode, String accountNumbers) {
		int retVal = -1;

		if (bankCode != null && accountNumbers != null) {

			// Left-pads the bank code to three characters, e.g. "88" becomes "088" and "1" becomes
			// "001"; an empty or longer code is logged and gives -1.
			if (bankCode.length() == 1) {
				bankCode = "00" + bankCode;
			} else if (bankCode.length() == 2) {
				bankCode = "0" + bankCode;
			} else if (bankCode.length() == 3) {
				// nop
			} else {
				Log.e(TAG, "The length of bank code is " + bankCode.length());
				return retVal;
			}

			// Only bank codes 088 and 021 get the finer split into 1, 3 or 4; every other code
			// returns 2.
			if (bankCode.compareTo("088") == 0 || bankCode.compareTo("021") == 0) {

				if (accountNumbers.length() == 11) {
					if (bankCode.compareTo("088") == 0) {
						// For an 11-digit number under 088, digits at index 3 and 4 both '9' give
						// 3; e.g. "11099123456" gives 3, "11012345678" gives 1. Under 021 every
						// 11-digit number gives 3.
						if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '9')
							retVal = 3;
						else
							retVal = 1;
					} else {
						retVal = 3;
					}
				} else if (accountNumbers.length() == 14) {
					// A 14-digit number gives 3 when index 3 to 5 read "901" or it begins with
					// "562", otherwise 1.
					if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '0'
							&& accountNumbers.charAt(5) == '1')
						retVal = 3;
					else if (accountNumbers.charAt(0) == '5' && accountNumbers.charAt(1) == '6'
							&& accountNumbers.charAt(2) == '2')
						retVal = 3;
					else
						retVal = 1;
				} else {
					retVal = 1;
				}

				// Applied last so it overrides the earlier result: any 10 to 14 digit number
				// starting with '0' gives 4, e.g. "01234567890" under 088 gives 4, not 1.
				if (accountNumbers.length() >= 10 && accountNumbers.length() <= 14 && accountNumbers.charAt(0) == '0') // 신한
																														// 펀드
																														// 계좌
				{
					retVal = 4;
				}
			} else {
				retVal = 2;
			}

		}
		return retVal;
	}

	/*
	 *조회 조건 중 1. 자금결제 출금 issuefor_fund 2. 지정계좌(신한그룹 vs 비신한그룹) idtrsf_fund_se /
	 * idtrsf_fund_appoint>
	 * 
	 * 에 따라서 1 : 당행처리(D1330MS01) 2: 지로결재(D1338MS01) 0 : 아무것도 아니다. - 지로에는 나타나지 않고 당행 타행
	 * 에 내 계좌 이체거래 에 나타난다. -1 : 알수 없는 경우 - 전문을 잘못 조합 한 경우, 프로그램에서 주의.
	 */
	public static int getIdAaSideBizLink(String arg01, String arg02, String arg03, String arg04) {
		// Returns -1 when any argument is null; otherwise arg01 "1" with arg03 starting "1" gives
		// 1. Failing that, arg02 "1" with arg04 not starting "1" gives 2, else 0. The first rule
		// wins when both hold.
		int retVal = -1;
		if (arg01 != null && arg02 != null && arg03 != null && arg04 != null) {
			if (arg01.compareTo("1") == 0 && arg03.startsWith("1"))
				retVal = 1;
			else if (!(arg04.startsWith("1")) && arg02.compareTo("1") == 0)
				retVal = 2;
			else
				retVal = 0;
		}

		return retVal;
	}

	/*
	 * 지정 계좌 조건을 작성 한다. 지정계좌가 신한이나 신한그룹을 지정 한 경우 - true 을 리턴 신한그룹을 제외 한 경우 - false 을
	 * 리턴
	 */
	public static boolean isOneOfIdAbListItem(String arg01, String arg02, String arg03,
			String arg04) {
		boolean retVal = false;

		if (arg01 != null && arg02 != null && arg03 != null && arg04 != null) {
			// Empty strings are rejected as well as nulls, so any empty argument gives false.
			if (arg01.length() != 0 && arg02.length() != 0 && arg03.length() != 0 && arg04.length() != 0) {
				if (arg01.compareTo("1") == 0 && arg03.startsWith("1"))// 신한
					retVal = true;
				else if (arg03.startsWith("299"))// 한힐계좌
					retVal = true;
				else if (arg02.compareTo("1") == 0 && !(arg04.startsWith("1"))) {

					// substring(0, 3) needs arg03 to have at least three characters. Prefixes 260,
					// 289 and 291 to 294 give false, any other prefix true. Inputs matching none
					// of the three rules stay false.
					String accountCode = arg03.substring(0, 3);

					if (accountCode != null && (accountCode.equals("260") || accountCode.equals("289")
							|| accountCode.equals("291") || accountCode.equals("292") || accountCode.equals("293")
							|| accountCode.equals("294"))) {
						retVal = false;
					} else {
						retVal = true;
					}
				}
			}
		}

		return retVal;
	}

	// MONEY OUT PREMIUM 계좌 인지 이름으로 체크
	public static boolean isMoneyOutPremiumBankAccount(String accountName) {
		boolean retVal = false;

		// The startsWith test already matches NAME01 to NAME04, since each of them begins with the
		// NAME01 text; NAME05 matches only as an exact name. A null name throws
		// NullPointerException.
		if (accountName.startsWith(MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME01)
				|| accountName.compareTo(MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME01) == 0
				|| accountName.compareTo(MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME02) == 0
				|| accountName.compareTo(MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME03) == 0
				|| accountName.compareTo(MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME04) == 0
				|| accountName.compareTo(MONEY_OUT_PREMIUM_BANK_ACCOUNT_NAME05) == 0) {
			retVal = true;
		}

		return retVal;
	}

	/*
	 * 1 : 당행 1로 시작하는 계좌, 2 : 2로 시작하는 계좌, 3 : MONEY OUT PREMIUM 계좌, 0 : 그 외
	 */
	public static int getIdAbSideBizLink(String arg01, String arg02, String arg03,
			String arg04) {
		// Defaults to 0 even when an argument is null, unlike getIdAaSideBizLink which returns -1
		// there.
		int retVal = 0;
		if (arg01 != null && arg02 != null && arg03 != null && arg04 != null) {

			// arg01 "1" with arg03 starting "1" gives 1; otherwise arg02 "1" with arg03 starting
			// "2" gives 2.
			if (arg01.compareTo("1") == 0 && arg03.startsWith("1")) {
				retVal = 1;
			} else if (arg02.compareTo("1") == 0 && arg03.startsWith("2")) {
				retVal = 2;
			}

			// Checked last so it overrides 1 or 2. For example, arg01 "1", arg03 "110...", and an
			// arg04 beginning with NAME01's text gives 3.
			if (isMoneyOutPremiumBankAccount(arg04)) {
				retVal = 3;
			}
		}

		return retVal;
	}

	public static String getIdAaServiceCode(String accountNumbers) {
		String serviceCode = null;

		if (accountNumbers != null && accountNumbers.length() >= 3) {

			// The prefix is exactly three characters, so String.compareTo on digit strings follows
			// numeric order, e.g. "147" falls in "100" to "149". Non-digit prefixes still compare
			// by character code.
			String accountCode = accountNumbers.substring(0, 3);

			if (accountCode.compareTo("100") >= 0 && accountCode.compareTo("149") <= 0) {
				// 신탁 계좌
				serviceCode = "D1110";
			} else if (accountCode.compareTo("150") >= 0 && accountCode.compareTo("159") <= 0) {
				// 투자자예치금 계좌
				serviceCode = "D1170";
			} else if (accountCode.compareTo("260") >= 0 && accountCode.compareTo("299") <= 0) {
				// 펀드 계좌
				serviceCode = "D1140";
				// Narrows the 260 to 299 fund range: prefixes 291 to 293 give D1143 instead of
				// D1140, e.g. "292..." gives D1143.
				if (accountCode.compareTo("291") >= 0 && accountCode.compareTo("293") <= 0) {
					// 펀드 MMF 자동입금거래 계좌
					serviceCode = "D1143";
				}
			} else if (accountCode.compareTo("200") >= 0 && accountCode.compareTo("209") <= 0) {
				// 비신탁 계좌
				serviceCode = "D1120";
			} else if (accountCode.compareTo("210") >= 0 && accountCode.compareTo("214") <= 0) {
				// 증권회사 계좌
				serviceCode = "D1150";
			} else if (accountCode.compareTo("215") >= 0 && accountCode.compareTo("216") <= 0) {
				// 선물이용자보호예수금 계좌(구,예탁계좌)
				serviceCode = "D1160";
			} else if (accountCode.compareTo("220") == 0) {
				// 보험금 자동지급 계좌
				serviceCode = "D1180";
			} else if (accountCode.compareTo("221") == 0 || accountCode.compareTo("223") == 0) {
				// 개인연금 전용계좌
				serviceCode = "D1185";
			} else if (accountCode.compareTo("230") >= 0 && accountCode.compareTo("240") <= 0) {
				// 기업어음 계좌
				serviceCode = "D1130";
			} else if (accountCode.compareTo("164") == 0) {
				// 특정금전신탁 계좌
				serviceCode = "D1110";
			} else {
				// Prefixes such as 150 to 159 handled above are not reached here; any prefix
				// outside every listed range leaves the code null.
				Log.d(TAG, "NO proper services");
			}

		}

		return serviceCode;
	}

	public static String getIdAbServiceCode(String accountNumbers) {

		String serviceCode = null;

		if (accountNumbers == null)
			return serviceCode;

		// Tested first, so a 10 to 14 digit number starting with '0' gives D2001 before the length
		// rules; e.g. a 14-digit "0..." never reaches the 560/561 checks.
		if (accountNumbers.length() >= 10 && accountNumbers.length() <= 14 && accountNumbers.charAt(0) == '0') {
			// 펀드 계좌
			serviceCode = "D2001";
		} else if (accountNumbers.length() == 11 || accountNumbers.length() == 12) {
			// 일반 11자리, 일반 12자리 는 당행으로 처리
			serviceCode = "D2001";
		} else if (accountNumbers.length() == 13) {
			// For 13 digits, index 3 '8' with index 4 '1' or '2' gives D2011, e.g.
			// "1238112345678"; other 13-digit numbers give D2001.
			if ((accountNumbers.charAt(3) == '8' && accountNumbers.charAt(4) == '1')
					|| (accountNumbers.charAt(3) == '8' && accountNumbers.charAt(4) == '2')) {
				serviceCode = "D2011";
			} else
				// 이외 IPS 계좌 등은 일반 타행으로 처리
				serviceCode = "D2001";
		} else if (accountNumbers.length() == 14) {
			// A 14-digit number gets a code only when it starts "560" or "561"; other 14-digit
			// numbers, and lengths 10 or below 10, return null.
			if (accountNumbers.charAt(0) == '5' && accountNumbers.charAt(1) == '6' && accountNumbers.charAt(2) == '0') {
				// ISA 계좌
				serviceCode = "D2011";
			} else if (accountNumbers.charAt(0) == '5' && accountNumbers.charAt(1) == '6'
					&& accountNumbers.charAt(2) == '1') {
				// Under prefix 561, index 3 to 5 reading "910" gives D2001; any other 561 number
				// gives D2011.
				if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '1'
						&& accountNumbers.charAt(5) == '0') {
					serviceCode = "D2001";
				} else {
					// 증권수익이체 000 계좌
					serviceCode = "D2011";
				}
			}
		}

		return serviceCode;
	}

	public static String getBankAccountCmsType(String accountNumbers) {

		String cmsType = null;

		if (accountNumbers == null || accountNumbers.length() < 3)
			return cmsType;
		// Uses the same branches as getIdAbServiceCode, with "1" where that method returns D2001
		// and "3" where it returns D2011. Any number it leaves null there is null here too.
		if (accountNumbers.length() >= 10 && accountNumbers.length() <= 14 && accountNumbers.charAt(0) == '0') {
			// 펀드 계좌
			cmsType = "1";
		} else if (accountNumbers.length() == 11 || accountNumbers.length() == 12) {
			// 일반 11자리, 일반 12자리 는 당행으로 처리
			cmsType = "1";
		} else if (accountNumbers.length() == 13) {

			if ((accountNumbers.charAt(3) == '8' && accountNumbers.charAt(4) == '1')
					|| (accountNumbers.charAt(3) == '8' && accountNumbers.charAt(4) == '2')) {
				cmsType = "3";
			} else
				// 이외 IPS 계좌 등은 일반 타행으로 처리
				cmsType = "1";
		} else if (accountNumbers.length() == 14) {
			if (accountNumbers.charAt(0) == '5' && accountNumbers.charAt(1) == '6' && accountNumbers.charAt(2) == '0') {
				// ISA 계좌
				cmsType = "3";
			} else if (accountNumbers.charAt(0) == '5' && accountNumbers.charAt(1) == '6'
					&& accountNumbers.charAt(2) == '1') {
				if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '1'
						&& accountNumbers.charAt(5) == '0') {
					cmsType = "1";
				} else {
					// 증권수익이체 000 계좌
					cmsType = "3";
				}
			}
		}

		return cmsType;
	}

	public static String getIdAe2ServiceCode(String bankCode, String accountNumbers) {

		String serviceCode = null;

		// bankCode is used without a null check or padding, so it must be the full three-character
		// form; "88" would not match 088 and would give D2104.
		if (accountNumbers == null || accountNumbers.length() < 3)
			return serviceCode;

		final int ACCOUNT_NORMAL = 1;
		final int ACCOUNT_SHINHAN = 2;
		final int ACCOUNT_SHINHAN_FUND = 3;
		int serviceType = 0;

		// Repeats the 088/021 split of getBankAccountType but has no fund override, so 1 there
		// maps to ACCOUNT_NORMAL and 3 to ACCOUNT_SHINHAN_FUND. Any other code maps to
		// ACCOUNT_SHINHAN.
		if (bankCode.compareTo("088") == 0 || bankCode.compareTo("021") == 0) {

			if (accountNumbers.length() == 11) {
				if (bankCode.compareTo("088") == 0) {
					if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '9')
						serviceType = ACCOUNT_SHINHAN_FUND;
					else
						serviceType = ACCOUNT_NORMAL;
				} else {
					serviceType = ACCOUNT_SHINHAN_FUND;
				}
			} else if (accountNumbers.length() == 14) {
				if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '0'
						&& accountNumbers.charAt(5) == '1')
					serviceType = ACCOUNT_SHINHAN_FUND;
				else if (accountNumbers.charAt(0) == '5' && accountNumbers.charAt(1) == '6'
						&& accountNumbers.charAt(2) == '2')
					serviceType = ACCOUNT_SHINHAN_FUND;
				else
					serviceType = ACCOUNT_NORMAL;
			} else {
				serviceType = ACCOUNT_NORMAL;
			}

		} else {
			serviceType = ACCOUNT_SHINHAN;
		}

		switch (serviceType) {
		case ACCOUNT_NORMAL: {
			// CMS 타입을 알 수 없는 계좌는 서비스 코드 없음
			if ("1".equals(CodeUtils.getBankAccountCmsType(accountNumbers))) {
				serviceCode = "D2101";
			}
			break;
		}
		case ACCOUNT_SHINHAN: {
			serviceCode = "D2104";
			break;
		}
		case ACCOUNT_SHINHAN_FUND: {
			serviceCode = "D2105";
			break;
		}
		}

		return serviceCode;
	}

	public static String getIdAe4ServiceCode(String bankCode, String accountNumbers) {
		String serviceCode = null;

		if (accountNumbers == null)
			return serviceCode;

		// Only bank code 088 is split further; every other non-null code gives C2233. bankCode
		// must not be null.
		if (bankCode.compareTo("088") == 0) {

			int serviceType = 0;

			if (accountNumbers.length() == 11) {
				if (bankCode.compareTo("088") == 0) {
					if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '9')
						serviceType = 2;
					else
						serviceType = 1;
				} else {
					serviceType = 2;
				}
			} else if (accountNumbers.length() == 14) {
				if (accountNumbers.charAt(3) == '9' && accountNumbers.charAt(4) == '0'
						&& accountNumbers.charAt(5) == '1')
					serviceType = 2;
				else if (accountNumbers.charAt(0) == '5' && accountNumbers.charAt(1) == '6'
						&& accountNumbers.charAt(2) == '2')
					serviceType = 2;
				else
					serviceType = 1;
			} else {
				serviceType = 1;
			}

			// The fund override here resets the type to 1 (C2231); getBankAccountType gives 4 for
			// the same case.
			if (accountNumbers.length() >= 10 && accountNumbers.length() <= 14 && accountNumbers.charAt(0) == '0') // 신한
																														// 펀드
																														// 계좌
			{
				serviceType = 1;
			}

			// serviceType에 따른 처리.
			if (serviceType == 1) {
				serviceCode = "C2231";
			} else if (serviceType == 2) {
				serviceCode = "C2235";
			}
		} else {
			serviceCode = "C2233";
		}

		return serviceCode;
	}

	public static String getIdCa4ServiceCode(String accountNumbers) {
		String serviceCode = null;

		if (accountNumbers == null || accountNumbers.length() < 3)
			return serviceCode;

		String accountType = accountNumbers.substring(0, 3);

		// Three-character string ranges: below "150" gives L1120, 150 to 159 gives D1170, above
		// "299" gives L1110, and 160 to 299 returns null.
		if (accountType.compareTo("150") < 0) {
			serviceCode = "L1120";
		} else if (accountType.compareTo("150") >= 0 && accountType.compareTo("159") <= 0) {
			serviceCode = "D1170";
		} else if (accountType.compareTo("299") > 0) {
			serviceCode = "L1110";
		}

		return serviceCode;
	}

	public static String getIdAgProcessingStateCodeValue(String code) {
		String retVal = "";

		// Only single-character codes are mapped; "3" and "5" give the same label, and any other
		// value, null included, gives an empty string.
		if (code != null && code.length() == 1) {
			if (code.equals("0")) {
				retVal = "미처리";
			} else if (code.equals("1")) {
				retVal = "처리중";
			} else if (code.equals("2")) {
				retVal = "완료";
			} else if (code.equals("3")) {
				retVal = "오류";
			} else if (code.equals("4")) {
				retVal = "불능";
			} else if (code.equals("5")) {
				retVal = "오류";
			} else if (code.equals("9")) {
				retVal = "취소";
			}
		}

		return retVal;
	}

	public static String getIdAgResultCodeValue(String code) {
		String retVal = "";

		// The test is the reverse of the one above: only values whose length is not 1 are mapped.
		// Null or one-character codes give "", the exact label gives itself, and anything else,
		// even "", gives the error label.
		if (code != null && code.length() != 1) {
			if (code.equals("정상")) {
				retVal = "정상";
			} else {
				retVal = "오류";
			}
		}
		return retVal;
	}

	public static void nowDatePrint(String title) {
		Calendar calendar = Calendar.getInstance();
		// Logs a 17-digit timestamp down to milliseconds, using the caller's title as the log tag.
		java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS");
		Log.d(title, " now date: " + simpleDateFormat.format(calendar.getTime()));
	}

	public static int getDateHHmmSS() {
		Calendar calendar = Calendar.getInstance();
		// Despite the method name, the pattern packs month, day, hour, minute and second. Its
		// largest value, 1231235959 for 31 Dec 23:59:59, still fits in an int (maximum
		// 2147483647).
		java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("MMddHHmmss");

		int resultDate = 0;
		try {
			// On a parse failure the error is logged and 0 is returned.
			resultDate = Integer.parseInt(simpleDateFormat.format(calendar.getTime()));
		} catch (Exception e) {
			Log.e(TAG, "caution : \n" + e.getMessage());
		}

		// Formats the same Calendar instant again, so the logged text matches the returned number.
		Log.d("now date:", simpleDateFormat.format(calendar.getTime()));

		return resultDate;
	}

	/*
	 * 외화 계좌를 조회 하는 경우 N1 : 외화만 조회 (186, 187) N2 : 외화 + 원화 조회 (188) N3 : 원화만 조회 (그 외)
	 */
	public static int getForeignExchangeQueryType(int accountNo3) {
		int ret;

		// Takes the account prefix as an int: 186 or 187 give 1, 188 gives 2, and any other value,
		// e.g. 185 or 189, gives 3.
		if (186 <= accountNo3 && accountNo3 <= 187) {
			ret = 1;
		} else if (accountNo3 == 188) {
			ret = 2;
		} else {
			ret = 3;
		}

		return ret;
	}
}
