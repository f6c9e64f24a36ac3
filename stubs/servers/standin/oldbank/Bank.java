package standin.oldbank;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.w3c.dom.Element;

/**
 * The bank behind {@link OldBankServer}: one customer with deposit accounts, a loan, a fund, a
 * foreign-currency account and a card, and the services the old app calls on them. Every answer
 * is R_RIB{code} with the common COM_* header (server date and time, the two security-card
 * challenge slots for the next confirmation), 결과코드 0000, the request's own fields echoed back
 * (value and originalValue) and the service's fields. A refused request answers errorCode and msg.
 */
public class Bank {

	static class Account {
		final String no, product, subject, kind;
		long balance;
		final boolean transferable;
		/** the product it was opened as (D3604), and the day */
		String productCode = "", opened = today(-400);
		/** converted to the paperless savings (D5520: U드림통장) */
		boolean converted;
		/** passbook and seal reported lost (E4131) */
		boolean passbookLost, sealLost;
		final List<String[]> trades = new ArrayList<String[]>(); // date, time, content, out, in, after

		Account(String no, String product, String subject, String kind, long balance, boolean transferable) {
			this.no = no;
			this.product = product;
			this.subject = subject;
			this.kind = kind;
			this.balance = balance;
			this.transferable = transferable;
		}
	}

	/** The customer the server knows. */
	public final String customerNo = "000123456";
	public final String customerName = "김예시";
	public final String jumin = "8001011234567";
	public final String userId = "sbank01";
	public String userPassword = "abcd1234";
	public String phone = "01012345678";
	/** 이체비밀번호 and the 30 slots of the security card (two digits each side) */
	public String transferPassword = "123456";
	/** the password of every account (출금계좌비밀번호) */
	public String accountPassword = "1234";
	public final String[] securityCard = new String[31];
	/** the customer's smart banking (this phone's service) registration (E4302, E4303) */
	boolean smartBanking = true;
	/** the people the bank knows by resident number: name, phone (the customer and others) */
	final Map<String, String[]> people = new LinkedHashMap<String, String[]>();
	/** other people's accounts (the customer's are {@link #accounts}): number -> resident number */
	final Map<String, String> otherAccounts = new LinkedHashMap<String, String>();
	/** internet banking members by ID (upper case): resident number, password, phone, ID login terms agreed (Y) */
	final Map<String, String[]> members = new LinkedHashMap<String, String[]>();
	/** the security card's serial, and the OTP card's serial and password (Pb1's OTP카드비밀번호) */
	public final String securityCardSerial = "0123456789";
	public final String otpSerial = "8801234567";
	public String otpPassword = "246810";

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** accounts of other customers the bank can name: bank code + number -> holder */
	final Map<String, String> holders = new LinkedHashMap<String, String>();
	final Map<String, String> banks = new LinkedHashMap<String, String>();
	final Map<String, String> countries = new LinkedHashMap<String, String>();
	final Map<String, String> currencies = new LinkedHashMap<String, String>();
	/** local tax authorities by giro code (000000000 all of them) */
	final Map<String, String> taxRegions = new LinkedHashMap<String, String>();
	/** the transfers made: day, time, from, bank code, to, amount, the payee's name as the transfer named it */
	final List<String[]> transfers = new ArrayList<String[]>();
	private final Random random = new Random();
	private int challenge1, challenge2;
	/** the transfer the customer confirmed last (D2001/D2011): from, bank code, to, amount, holder */
	private String[] confirmed;
	/** the request the transfer password and security card were last checked for (C2098) */
	private String verifiedFor;

	public Bank() {
		clockShift = 0;
		for (int i = 1; i <= 30; i++) {
			securityCard[i] = String.format("%02d%02d", (i * 37) % 100, (i * 53 + 11) % 100);
		}
		add(new Account("110000000001", "예시 입출금통장", "저축예금", "1", 1500000, true));
		accounts.get("110000000001").productCode = "110000101";
		add(new Account("110000000002", "", "보통예금", "1", 320000, true));
		add(new Account("230000000003", "예시 정기적금", "정기적금", "2", 2400000, false));
		trade(accounts.get("110000000001"), "급여", 0, 2500000);
		trade(accounts.get("110000000001"), "카드대금", 430000, 0);
		trade(accounts.get("110000000001"), "관리비", 170000, 0);
		trade(accounts.get("110000000002"), "이자", 0, 120);
		// a busy account: 72 small payments over the last 24 days (more than one 50-row page)
		for (int i = 0; i < 72; i++) {
			trade(accounts.get("110000000002"), "자동결제 " + (i + 1), 1000, 0);
			String[] t = accounts.get("110000000002").trades.get(accounts.get("110000000002").trades.size() - 1);
			t[0] = today(-(71 - i) / 3);
		}
		people.put(jumin, new String[] { customerName, phone });
		people.put("9002021234568", new String[] { "이가입", "01098765432" });
		otherAccounts.put("110000000051", "9002021234568");
		members.put(userId.toUpperCase(), new String[] { jumin, userPassword, phone, "Y" });
		banks.put("088", "예시은행");
		banks.put("004", "가나은행");
		banks.put("011", "다라은행");
		banks.put("020", "마바은행");
		holders.put("088110000009999", "이받음");
		holders.put("004123456789012", "박수취");
		countries.put("US", "미국");
		countries.put("JP", "일본");
		countries.put("CN", "중국");
		currencies.put("USD", "미국 달러");
		currencies.put("JPY", "일본 엔");
		currencies.put("EUR", "유로");
		currencies.put("CNY", "중국 위안");
		funds.add(new String[] { "260000000011", "예시 인덱스 증권투자신탁", "F0001", "1000000", "1085000" });
		funds.add(new String[] { "260000000012", "예시 채권형 증권투자신탁", "F0002", "500000", "491500" });
		for (String[] f : funds) {
			fundTrades.add(new String[] { f[0], today(-300), "일반신규", f[3], f[3], f[3], "", "1", "110000000001", today(-300), today(-299), "291" });
		}
		loans.add(new String[] { "720000000021", "가계일반자금대출", "예시 직장인 신용대출", today(-200), today(165), "10000000", "7500000", "5.20", today(-20) });
		// a minus account (마이너스통장): a limit on an account of the deposit numbers, 1,200,000원 of it used
		loans.add(new String[] { "130000000022", "종합통장대출", "예시 마이너스통장", today(-100), today(265), "5000000", "1200000", "6.10", today(-10) });
		minusTrades.add(new String[] { today(-40), "101500", "1000000", "0", "카드대금" });
		minusTrades.add(new String[] { today(-12), "143000", "500000", "0", "이체" });
		minusTrades.add(new String[] { today(-5), "090000", "0", "300000", "입금" });
		fxAccounts.add(new String[] { "180000000031", "외화보통예금", "예시 외화통장", "USD", "125050", today(-400), "0" });
		fxAccounts.add(new String[] { "180000000032", "외화보통예금", "예시 외화통장", "JPY", "8000000", today(-400), "0" });
		fxAccounts.add(new String[] { "186000000033", "골드리슈", "예시 골드통장", "XAU", "1250", today(-100), "1132500" });
		fxTrades.add(new String[] { "180000000031", today(-40), "외화입금", "0", "100000", "134000" });
		fxTrades.add(new String[] { "180000000031", today(-20), "외화입금", "0", "45050", "134500" });
		fxTrades.add(new String[] { "180000000031", today(-5), "외화송금", "20000", "0", "135000" });
		fxTrades.add(new String[] { "180000000032", today(-30), "외화입금", "0", "10000000", "90000" });
		fxTrades.add(new String[] { "180000000032", today(-10), "외화출금", "2000000", "0", "90500" });
		fxTrades.add(new String[] { "186000000033", today(-100), "골드매입", "0", "1000", "9000000" });
		fxTrades.add(new String[] { "186000000033", today(-15), "골드매입", "0", "250", "9300000" });
		cards.add(new String[] { "예시 체크카드", "4518421234567890", "2", "202812", "0", "0", "110000000001" });
		cards.add(new String[] { "예시 플래티늄 신용카드", "5107371234561234", "1", "202907", "5000000", "1000000", "110000000001" });
		cardUses.add(new String[] { "5107371234561234", today(-12), "예시마트 본점", "84000", "일시불", "1" });
		cardUses.add(new String[] { "5107371234561234", today(-8), "예시전자 온라인몰", "1200000", "할부", "6" });
		cardUses.add(new String[] { "5107371234561234", today(-3), "예시주유소", "65000", "일시불", "1" });
		cardUses.add(new String[] { "4518421234567890", today(-2), "예시커피", "4500", "일시불", "1" });
		branches.add(new String[] { "1", "예시은행 본점", "서울 중구 세종대로 110", "02-123-4567", "37.566500", "126.978000", "0001" });
		branches.add(new String[] { "2", "예시은행 시청역 자동화코너", "서울 중구 세종대로 지하 101", "02-123-4500", "37.565100", "126.977000", "0901" });
		branches.add(new String[] { "1", "예시은행 을지로지점", "서울 중구 을지로 100", "02-123-4600", "37.566000", "126.992000", "0002" });
		branches.add(new String[] { "1", "예시은행 강남지점", "서울 강남구 강남대로 400", "02-123-4700", "37.497900", "127.027600", "0003" });
		giroOrgs.put("1234567", new String[] { "예시시 상수도사업본부", "M", "1" });
		giroOrgs.put("7654321", new String[] { "예시도시가스", "M", "0" });
		queues.put("0001", new int[][] { { 1, 3 }, { 2, 5 }, { 3, 1 } });
		queues.put("0002", new int[][] { { 1, 2 }, { 2, 0 } });
		queues.put("0003", new int[][] { { 1, 6 }, { 2, 4 } });
		bills.put("1234567/2026110012345", new String[] { "예시시 상수도사업본부", customerName, "1100123", today(-30).substring(0, 6), "38200", today(10), "0" });
		rates.put("USD", 1350.00);
		rates.put("JPY", 905.30);
		rates.put("EUR", 1460.20);
		rates.put("CNY", 186.50);
		cashPreference.put("USD", 50);
		cashPreference.put("JPY", 50);
		cashPreference.put("EUR", 50);
		cashPreference.put("CNY", 20);
		Map<String, String> plan = new LinkedHashMap<String, String>();
		plan.put("플랜번호", "PL00012345");
		plan.put("플랜명", "예시전자 확정기여형 퇴직연금");
		plan.put("가입자번호", "M000123");
		plan.put("제도구분", "2");
		plan.put("제도구분명", "확정기여형(DC)");
		plan.put("부담금통합계좌번호", "290000000041");
		plan.put("가입일", today(-1460));
		plan.put("플랜상태", "0");
		plan.put("가입자상태", "0");
		plan.put("_products", "예시 원리금보장 정기예금|20000000|20812000;예시 퇴직연금 채권형 펀드|8000000|8336000");
		plan.put("_paid", today(-60) + "|1200000|0;" + today(-30) + "|1200000|300000");
		pensions.add(plan);
		pensionContact.put("우편번호1", "100");
		pensionContact.put("우편번호2", "101");
		pensionContact.put("우편번호주소", "서울 중구 태평로1가");
		pensionContact.put("상세주소", "1번지");
		pensionContact.put("휴대전화번호_1", "010");
		pensionContact.put("휴대전화번호_2", "1234");
		pensionContact.put("휴대전화번호_3", "5678");
		pensionContact.put("전화번호_1", "02");
		pensionContact.put("전화번호_2", "123");
		pensionContact.put("전화번호_3", "4567");
		pensionContact.put("email주소", "kim@mail.example");
		for (String choice : new String[] { "email수신여부", "가입자교육자료", "운용현황통보주기", "펀드운용보고서", "월간펀드리포트",
				"sms수신여부", "부담금납부현황", "운용수익률통보주기", "운용현황", "운용수익률" }) {
			pensionContact.put(choice, "1");
		}
		Map<String, String> sent = new LinkedHashMap<String, String>();
		String[][] remit = { { "통화CODE", "USD" }, { "수취인정보내용1", "JOHN SAMPLE" }, { "수취인은행정보1", "EXAMPLE BANK NA" },
				{ "수취인계좌번호", "987654321" }, { "원화연동계좌번호", "110000000001" }, { "VALE일자", today(-90) }, { "송금금액", "2000.00" },
				{ "의뢰인정보내용1", "KIM YESI" }, { "의뢰인정보내용2", "110 SEJONG-DAERO" }, { "의뢰인정보내용3", "SEOUL KOREA" },
				{ "의뢰인이메일주소", "" }, { "송금수취인전화번호", "1-212-555-0100" }, { "송금의뢰인전화번호", "010-1234-5678" },
				{ "수취인정보내용2", "100 MAIN STREET" }, { "수취인정보내용3", "NEW YORK NY" }, { "수취인은행정보2", "MAIN BRANCH" },
				{ "수취인은행정보3", "NEW YORK NY" }, { "수취인이메일주소", "" }, { "해외결제전산망_CODE", "SW" }, { "은행CODE", "EXAMUS33" } };
		for (String[] f : remit) {
			sent.put(f[0], f[1]);
		}
		remittances.add(sent);
		products.add(product("P1001", "예시 정기예금", "정기예금", "선택:12,24,36", 1000000, 10000, "3", "2.90"));
		products.add(product("P2001", "예시 자유적금", "자유적립식", "고정:12", 10000, 1000, "3", "3.40"));
		staff.add(new String[] { "본점", "최권유", "대리", "12345" });
		coupons.add(new String[] { "CP0001", "신규 우대금리 쿠폰", "0.1%p 우대" });
		postCodes.add(new String[] { "100101", "서울 중구", "태평로1가" });
		postCodes.add(new String[] { "100102", "서울 중구", "태평로2가" });
		taxRegions.put("000000000", "전국");
		taxRegions.put("111000135", "서울특별시");
		taxRegions.put("126000010", "부산광역시");
		taxRegions.put("141000017", "경기도 예시시");
		localTaxes.add(new String[] { "141000017", "41000112026120012345", jumin, "20261201", "4101100010110120261210101234561",
				"자동차세", "12가3456", "0", today(10), today(40), "130000", "39000", "0", "0", "0", "", "" });
		localTaxes.add(new String[] { "111000135", "11000122026090054321", jumin, "20260901", "1101100050120260920301543211",
				"재산세", "서울 중구 세종대로 110", "250000000", today(5), today(35), "300000", "60000", "0", "0", "0", "", "" });
		cashCards.add(new String[] { "9410880000012345", "110000000001", "01", "", "11", "01", "001", "" });
		cashCards.add(new String[] { "9410880000023456", "110000000002", "01", "A1B2C3D4", "52", "01", "002", "" });
		cheques.add(new String[] { "088", "12345678", "0001234", "13", "100000", today(-10), "예시은행 본점", "1", "0", "", "", "" });
		cheques.add(new String[] { "088", "12345679", "0001234", "15", "500000", today(-40), "예시은행 본점", "2", "0", "", "", "" });
		cheques.add(new String[] { "004", "87654321", "004123", "16", "1000000", today(-5), "가나은행 시청지점", "1", "0", "", "", "" });
		add(new Account("160000000061", "마켓프리미엄신탁", "특정금전신탁", "1", 5000000, true));
		newChallenge();
	}

	/** fund accounts: number, fund name, fund code, paid-in, valued at */
	final List<String[]> funds = new ArrayList<String[]>();
	/** loans: number, subject, product, opened, due, granted, balance, rate, interest paid until */
	final List<String[]> loans = new ArrayList<String[]>();
	/**
	 * foreign-currency accounts: number, subject, product, currency, balance (in cents; gold
	 * accounts 186-188 in hundredths of a gram, currency XAU), opened, won invested (gold)
	 */
	final List<String[]> fxAccounts = new ArrayList<String[]>();
	/**
	 * their trades, oldest first: account, day, kind, out, in (cents or hundredths of a gram),
	 * rate applied (hundredths of a won; JPY for 100, gold for a gram)
	 */
	final List<String[]> fxTrades = new ArrayList<String[]>();
	/** the bank's gold price, won for a gram */
	long goldPrice = 95000;
	/** the preference (%) on the cash spread an internet cash exchange gets, by currency */
	final Map<String, Integer> cashPreference = new LinkedHashMap<String, Integer>();
	/**
	 * cards: name, number, kind (1 credit, 2 check), valid thru (yyyyMM), total limit, cash
	 * service limit, settlement account
	 */
	final List<String[]> cards = new ArrayList<String[]>();
	/** the card password of every card */
	public String cardPassword = "1234";
	/** the customer agreed to the card services' terms (카드이용동의여부) */
	boolean cardTermsAgreed = true;
	/** card uses: card number, day, merchant, amount, kind (일시불, 할부, 현금서비스), instalments */
	final List<String[]> cardUses = new ArrayList<String[]>();
	/** branches (kind 1) and cash machine corners (kind 2): kind, name, address, phone, latitude, longitude, number */
	final List<String[]> branches = new ArrayList<String[]>();
	/** the customers waiting at a branch's counters, by branch number: counter kind and how many wait, each */
	final Map<String, int[][]> queues = new LinkedHashMap<String, int[][]>();
	/**
	 * giro bills by giro number + "/" + e-payment number: organisation, payer, customer reference,
	 * year-month, amount, due date, paid (0/1)
	 */
	final Map<String, String[]> bills = new LinkedHashMap<String, String[]>();
	/**
	 * bills paid: day, time, giro number, e-payment number, organisation, amount, account, customer
	 * reference, year-month, due day, notice kind (1 e-payment, 2 by the form), serial, cancelled (0/1)
	 */
	final List<String[]> billsPaid = new ArrayList<String[]>();
	/** the organisations that take giro payments, by giro number: name, form kind (장표종류), e-payment (1) */
	final Map<String, String[]> giroOrgs = new LinkedHashMap<String, String[]>();
	/** the day's rates: currency -> base rate (won for one unit, JPY for 100) */
	final Map<String, Double> rates = new LinkedHashMap<String, Double>();
	/**
	 * cheques issued (this bank's and, as the clearing house tells, other banks'): bank code,
	 * serial, giro code of the issuing branch, kind (13 10만원권 .. 19 일반), amount, issued, branch,
	 * ledger state (1 issued, 2 paid), accident (0/1), accident reason, accident day, accident time
	 */
	final List<String[]> cheques = new ArrayList<String[]>();
	/**
	 * card-less withdrawals registered: account, amount, one-time password, SMS phone, registered
	 * (yyyyMMddHHmmss), paid day, cancelled day, payout number, round
	 */
	final List<String[]> withdrawals = new ArrayList<String[]>();
	/**
	 * cash (IC) cards: number, account, issue number, CSN, IC medium kind, account subject code,
	 * account serial, day reported lost
	 */
	final List<String[]> cashCards = new ArrayList<String[]>();
	/** loss reports of the security card and the OTP card by kind: serial, day, time, branch, branch name */
	final Map<String, String[]> mediaReports = new LinkedHashMap<String, String[]>();
	/**
	 * local tax bills: giro code of the authority, e-payment number, taxpayer's resident number,
	 * simple payment number, tax number (authority 3, 적1, 회계, 과목 6, year-month 6, 기분,
	 * 행정동 3, serial 6, 적2), tax name, what is taxed, tax base, due day, day due after, the
	 * five items' amounts, paid day+time, account paid from
	 */
	final List<String[]> localTaxes = new ArrayList<String[]>();
	/**
	 * deposit products on sale, each as the product list's fields (D3621) by name, with its rates
	 * (rate by months, and the internet's extra) under "_rates"
	 */
	final List<Map<String, String>> products = new ArrayList<Map<String, String>>();
	/** the customer's consent to the marketing use of her data: "" not asked, 1 yes, 2 no */
	String marketingConsent = "";
	/** bank staff who may recommend a product: branch, name, position, staff number */
	final List<String[]> staff = new ArrayList<String[]>();
	/** coupons the customer holds: number, name, note */
	final List<String[]> coupons = new ArrayList<String[]>();
	/** postal codes: code, district, neighbourhood */
	final List<String[]> postCodes = new ArrayList<String[]>();
	/**
	 * retirement pension plans the customer belongs to, each by field name: plan number and name,
	 * member number, kind (1 DB, 2 DC, 3 IRP) and its name, the plan's own account, joined, the
	 * plan's and the member's state (0 in force); with
	 * "_products" (name|principal|value;...) and "_paid" (day|employer|member;...)
	 */
	final List<Map<String, String>> pensions = new ArrayList<Map<String, String>>();
	/** the member's contact and notice choices for the pension's mail, by the names the app sends */
	final Map<String, String> pensionContact = new LinkedHashMap<String, String>();
	/** deposits into a plan waiting for their transfer: number -> plan account, amount */
	final Map<String, String[]> pensionDeposits = new LinkedHashMap<String, String[]>();
	/**
	 * overseas remittances sent, each by the remittance list's fields (F2025): the payee, the bank
	 * abroad, the amount and the won account that paid
	 */
	final List<Map<String, String>> remittances = new ArrayList<Map<String, String>>();
	/** the remittance (F2021) or cash exchange (F3111) worked out last, waiting for its execution */
	private Map<String, String> pendingRemittance, pendingExchange;
	/** cash exchanges: applied, to receive, currency, amount (cents), rate, won, branch */
	final List<String[]> exchanges = new ArrayList<String[]>();
	/** household cheques reported: account, serial, amount, day */
	final List<String[]> householdChequeReports = new ArrayList<String[]>();

	private void add(Account a) {
		accounts.put(a.no, a);
		holders.put("088" + a.no, customerName);
	}

	private void trade(Account a, String content, long out, long in) {
		a.balance += in - out;
		a.trades.add(new String[] { today(0), time(), content, String.valueOf(out), String.valueOf(in), String.valueOf(a.balance) });
	}

	// ------------------------------------------------------------------ dates and formats

	/** how far the bank's clock is ahead of this machine's (see {@link #clockAt}) */
	private static volatile long clockShift;

	/** The bank's clock, today at this hour and minute (its business hours rules follow it). */
	public void clockAt(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		clockShift = c.getTimeInMillis() - now;
	}

	static Date clock() {
		return new Date(System.currentTimeMillis() + clockShift);
	}

	static String today(int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(clock());
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	static String time() {
		return new SimpleDateFormat("HHmmss").format(clock());
	}

	static String dots(String yyyymmdd) {
		return yyyymmdd.length() == 8 ? yyyymmdd.substring(0, 4) + "." + yyyymmdd.substring(4, 6) + "." + yyyymmdd.substring(6) : yyyymmdd;
	}

	static String money(long v) {
		return new DecimalFormat("#,##0").format(v);
	}

	static String dashed(String no) {
		if (no.length() == 12) return no.substring(0, 3) + "-" + no.substring(3, 6) + "-" + no.substring(6);
		if (no.length() == 11) return no.substring(0, 3) + "-" + no.substring(3, 5) + "-" + no.substring(5);
		return no;
	}

	static String digits(String s) {
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}

	/** A date the bank refuses: one that does not exist, or one after the bank's today where none can be. */
	static class BadDate extends RuntimeException {
		BadDate() {
			super("날짜를 확인하여 주십시오.");
		}
	}

	/**
	 * A date a request sends (yyyyMMdd, or a month yyyyMM), as its digits; one that does not
	 * exist, or that lies after the bank's today unless it may lie ahead (a reservation's day),
	 * is refused ({@link #serve} answers the bank's error). Other lengths come back as they are.
	 */
	static String day(String sent, boolean ahead) {
		String d = digits(sent);
		if (d.length() == 8 || d.length() == 6) {
			SimpleDateFormat f = new SimpleDateFormat(d.length() == 8 ? "yyyyMMdd" : "yyyyMM");
			f.setLenient(false);
			try {
				f.parse(d);
			} catch (java.text.ParseException e) {
				throw new BadDate();
			}
			if (!ahead && d.compareTo(today(0).substring(0, d.length())) > 0) {
				throw new BadDate();
			}
		}
		return d;
	}

	String previousBusinessDay(String day) {
		Calendar c = parse(day);
		do {
			c.add(Calendar.DAY_OF_MONTH, -1);
		} while (weekend(c));
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	boolean isBusinessDay(String day) {
		return !weekend(parse(day));
	}

	String now(String pattern) {
		return new SimpleDateFormat(pattern == null ? "HH:mm:ss" : pattern).format(clock());
	}

	private static Calendar parse(String day) {
		Calendar c = Calendar.getInstance();
		day = day(day, true);
		try {
			if (day.length() == 8) c.setTime(new SimpleDateFormat("yyyyMMdd").parse(day));
		} catch (Exception e) {
		}
		return c;
	}

	private static boolean weekend(Calendar c) {
		int d = c.get(Calendar.DAY_OF_WEEK);
		return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
	}

	private void newChallenge() {
		challenge1 = 1 + random.nextInt(30);
		challenge2 = 1 + random.nextInt(30);
	}

	// ------------------------------------------------------------------ the answer

	/** One answer document. */
	static class Reply {
		final StringBuilder xml = new StringBuilder();
		final String root;

		Reply(String root) {
			this.root = root;
			xml.append('<').append(root).append('>');
		}

		Reply put(String name, String value) {
			return put(name, value, value);
		}

		Reply put(String name, String value, String original) {
			xml.append('<').append(name).append(" value='").append(esc(value)).append("' originalValue='")
					.append(esc(original)).append("'/>");
			return this;
		}

		Reply amount(String name, long v) {
			return put(name, money(v), String.valueOf(v));
		}

		Reply date(String name, String yyyymmdd) {
			return put(name, dots(yyyymmdd), yyyymmdd);
		}

		Reply account(String name, String no) {
			return put(name, dashed(no), no);
		}

		/** A list: rows of name/value pairs under {list}/vector/data/{rowTag}. */
		Reply list(String name, String rowTag, List<Map<String, String[]>> rows) {
			xml.append('<').append(name).append(" type='Message' value='").append(rowTag).append("'><vector result='")
					.append(rows.size()).append("'>");
			for (int i = 0; i < rows.size(); i++) {
				xml.append("<data type='Document' vectorkey='").append(i).append("'><").append(rowTag).append('>');
				for (Map.Entry<String, String[]> f : rows.get(i).entrySet()) {
					String[] v = f.getValue();
					xml.append('<').append(f.getKey()).append(" value='").append(esc(v[0])).append("' originalValue='")
							.append(esc(v.length > 1 ? v[1] : v[0]));
					if (v.length > 2) {
						xml.append("' display='").append(esc(v[2]));
					}
					xml.append("'/>");
				}
				xml.append("</").append(rowTag).append("></data>");
			}
			xml.append("</vector></").append(name).append('>');
			return this;
		}

		@Override
		public String toString() {
			return xml.toString() + "</" + root + '>';
		}
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
	}

	static Map<String, String[]> row(String... nameValue) {
		Map<String, String[]> r = new LinkedHashMap<String, String[]>();
		for (int i = 0; i + 1 < nameValue.length; i += 2) {
			String v = nameValue[i + 1];
			int bar = v.indexOf('|');
			r.put(nameValue[i], bar < 0 ? new String[] { v } : new String[] { v.substring(0, bar), v.substring(bar + 1) });
		}
		return r;
	}

	private Reply start(String code) {
		Reply r = new Reply("R_RIB" + code);
		String d = today(0), t = time();
		r.put("COM_SVC_CODE", code);
		r.put("COM_SYS_GBN", "R");
		r.put("COM_TRAN_DATE", dots(d), d);
		r.put("COM_TRAN_TIME", t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4), t);
		r.put("COM_JUMIN_NO", jumin);
		r.xml.append("<COM_SEC_CHAL1 value='").append(String.format("%02d", challenge1)).append("' length='2'/>");
		r.xml.append("<COM_SEC_CHAL2 value='").append(String.format("%02d", challenge2)).append("' length='2'/>");
		r.put("결과코드", "0000");
		r.put("결과메세지", "");
		return r;
	}

	private static String error(String code, String errorCode, String msg) {
		return "<R_RIB" + code + "><errorCode value='" + errorCode + "'/><msg value='" + esc(msg) + "'/></R_RIB" + code + ">";
	}

	/** Answers an S_RIB{code} request. */
	String serve(String path, Element request) {
		String tag = request.getTagName();
		if (tag.equals("ZIP")) {
			return zip(OldBankServer.fields(request).get("DONG_NM"));
		}
		if (tag.equals("Request") || tag.equals("REQUEST")) {
			return member(path, OldBankServer.fields(request));
		}
		String code = tag.startsWith("S_RIB") ? tag.substring(5) : tag;
		Map<String, String> in = OldBankServer.fields(request);
		this.request = request;
		Reply r;
		try {
			String refused = check(code, in);
			if (refused != null) {
				return refused;
			}
			r = start(code);
			answer(code, in, r);
		} catch (BadDate e) {
			return error(code, "D007", e.getMessage());
		}
		// the request's fields come back as sent, where the answer has not set them itself
		for (Map.Entry<String, String> f : in.entrySet()) {
			if (!f.getKey().startsWith("COM_") && !f.getValue().startsWith("<E2K") && r.xml.indexOf("<" + f.getKey() + " ") < 0) {
				r.put(f.getKey(), f.getValue(), digits(f.getValue()).length() > 0 && f.getValue().matches("[0-9,.\\-]+") ? digits(f.getValue()) : f.getValue());
			}
		}
		return r.toString();
	}

	/** the name the passwords step gives a request: the local tax payment's older code, the termination's inquiry */
	static final Map<String, String> STEP_NAMES = new LinkedHashMap<String, String>();
	static {
		STEP_NAMES.put("G1414", "G0315");
		STEP_NAMES.put("D3282", "D3281");
		STEP_NAMES.put("D3286", "D3285");
	}

	/** the requests that go only after the passwords step (Na1: C2098 for them) */
	static final java.util.Set<String> AFTER_PASSWORDS = new java.util.HashSet<String>(java.util.Arrays.asList(
			"D2003", "D2013", "G0113", "E1700", "E1702", "G1414", "A0052", "A0053", "D3604", "D2033", "L1211", "L1222",
			"E2917", "E2918", "E4304", "F2022", "F3112", "D3282", "D3286", "L1312", "G0123", "G0163"));

	/** the request being answered (for its lists) */
	private Element request;

	/** The rows of a list the request carries ({list}/vector/data/{row}/fields). */
	static List<Map<String, String>> rows(Element request, String list) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		org.w3c.dom.NodeList lists = request.getElementsByTagName(list);
		if (lists.getLength() == 0) return out;
		org.w3c.dom.NodeList data = ((Element) lists.item(0)).getElementsByTagName("data");
		for (int i = 0; i < data.getLength(); i++) {
			for (org.w3c.dom.Node n = data.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					out.add(OldBankServer.fields((Element) n));
				}
			}
		}
		return out;
	}

	/** The checks that can refuse a request: passwords and balances. Null when it passes. */
	private String check(String code, Map<String, String> in) {
		if (AFTER_PASSWORDS.contains(code)) {
			// it goes only after its transfer password and security card were checked for it (C2098;
			// some steps name it by the code that worked it out, the join and password steps by none)
			boolean verified = code.equals(verifiedFor) || "".equals(verifiedFor)
					|| (verifiedFor != null && verifiedFor.equals(STEP_NAMES.get(code)));
			verifiedFor = null;
			if (!verified) {
				return error(code, "D004", "이체비밀번호와 보안카드 번호를 확인하여 주십시오.");
			}
		}
		if (CERTIFICATE_CODES.contains(code)) {
			return certificateCheck(code, in);
		}
		String familyRefused = familyCheck(code, in);
		if (familyRefused != null) {
			return familyRefused;
		}
		if (code.equals("A0050")) {
			// the app sends the ID in capitals (ID and PWD; 아이디 and 비밀번호 in its other form)
			String id = in.containsKey("ID") ? in.get("ID") : in.get("아이디");
			String password = in.containsKey("PWD") ? in.get("PWD") : in.get("비밀번호");
			String[] m = id == null ? null : members.get(id.toUpperCase());
			if (m == null || !m[1].equals(plain(password))) {
				return error(code, "A050", "아이디 또는 비밀번호가 맞지 않습니다.");
			}
		} else if (code.equals("C2098")) {
			String p1 = plain(in.get("보안카드암호1")), p2 = plain(in.get("보안카드암호2"));
			boolean ok = transferPassword.equals(plain(in.get("이체비밀번호")))
					&& p1.equals(securityCard[challenge1].substring(0, 2)) && p2.equals(securityCard[challenge2].substring(2));
			newChallenge();
			verifiedFor = ok ? in.get("prevProtocol") : null;
			if (!ok) {
				return error(code, "C098", "이체비밀번호 또는 보안카드 번호가 맞지 않습니다.");
			}
		} else if (code.equals("D2001") || code.equals("D2011")) {
			if (!accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "D001", "계좌 비밀번호가 맞지 않습니다.");
			}
			if (!holders.containsKey(in.get("입금은행코드") + digits(in.get("입금계좌번호")))) {
				return error(code, "D002", "입금계좌를 확인하여 주십시오.");
			}
		} else if (code.equals("C2090")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))
					|| (in.containsKey("실명번호") && !jumin.equals(digits(in.get("실명번호"))))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			if (Long.parseLong("0" + digits(in.get("납부금액"))) > from.balance) {
				return error(code, "C091", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("C2092")) {
			String no = digits(in.get("출금계좌번호"));
			String owner = accounts.containsKey(no) || fund(no) != null ? jumin : otherAccounts.get(no);
			String who = in.containsKey("실명번호") ? in.get("실명번호") : in.get("주민등록번호");
			if (owner == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))
					|| (who != null && who.length() > 0 && !owner.equals(digits(who)))) {
				return error(code, "C092", "계좌번호 또는 계좌 비밀번호가 맞지 않습니다.");
			}
		} else if (code.equals("H0011")) {
			String j = in.get("주민등록번호1") + in.get("주민등록번호2");
			if (!people.containsKey(j) || !people.get(j)[0].equals(in.get("성명"))) {
				return error(code, "H011", "실명 확인이 되지 않습니다.");
			}
			if (memberOf(j) != null || members.containsKey(in.get("MEMBER_ID").toUpperCase())) {
				return error(code, "H012", "이미 가입하셨거나 사용 중인 아이디입니다.");
			}
		} else if (code.equals("A0051") || code.equals("A0052")) {
			String[] m = members.get(String.valueOf(in.get("이용자ID")).toUpperCase());
			if (m == null || !m[0].equals(in.get("주민등록번호"))) {
				return error(code, "A051", "아이디와 주민등록번호를 확인하여 주십시오.");
			}
		} else if (code.equals("A0053")) {
			if (memberOf(in.get("주민등록번호")) == null) {
				return error(code, "A053", "가입된 회원이 아닙니다.");
			}
		} else if (code.equals("D3604")) {
			Map<String, String> p = product(in.get("상품코드"));
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			long amount = Long.parseLong("0" + digits(in.get("금액")));
			if (p == null) {
				return error(code, "D360", "판매 중인 상품이 아닙니다.");
			}
			if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			if (amount < Long.parseLong(p.get("금액_최소금액")) || amount % Long.parseLong(p.get("금액_입금단위금액")) != 0) {
				return error(code, "D361", "신규금액을 확인하여 주십시오.");
			}
			if (amount > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.startsWith("E37") || code.equals("E3925") || code.equals("E3946") || code.equals("E3949")) {
			if (!"E3925".equals(code) && !"E3946".equals(code) && pension(in.get("플랜번호")) == null) {
				return error(code, "E370", "조회된 퇴직연금 플랜이 없습니다.");
			}
			if (code.equals("E3725") && Long.parseLong("0" + digits(in.get("이체금액"))) == 0) {
				return error(code, "E372", "입금할 금액을 입력하여 주십시오.");
			}
		} else if (code.equals("D2031")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			if (pensionByAccount(digits(in.get("입금계좌번호"))) == null) {
				return error(code, "D002", "입금계좌를 확인하여 주십시오.");
			}
			if (Long.parseLong("0" + digits(in.get("이체금액"))) > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("D2033")) {
			String[] d = pensionDeposits.get(in.get("입금예정번호"));
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			if (d == null || from == null || !d[0].equals(digits(in.get("입금계좌번호")))) {
				return error(code, "D005", "확인된 이체 내용과 다릅니다.");
			}
			if (Long.parseLong(d[1]) > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("D5520")) {
			Account a = accounts.get(digits(in.get("계좌번호")));
			if (a == null || !"110000101".equals(a.productCode) || a.converted) {
				return error(code, "D552", "전환할 수 있는 계좌가 아닙니다.");
			}
		} else if (code.startsWith("L131")) {
			Account a = accounts.get(digits(in.get("담보계좌번호")));
			if (a == null || !a.kind.equals("2")) {
				return error(code, "L131", "담보로 할 수 있는 예금이 아닙니다.");
			}
			if (!code.equals("L1310") && !accountPassword.equals(plain(in.get("담보계좌비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			long asked = Long.parseLong("0" + digits(in.get("대출신청금액")));
			if (!code.equals("L1310") && (asked == 0 || asked > securedLimit(a))) {
				return error(code, "L132", "대출 가능 금액을 초과하였습니다.");
			}
			if (!code.equals("L1310") && !accounts.containsKey(digits(in.get("입금계좌번호")))) {
				return error(code, "D002", "입금계좌를 확인하여 주십시오.");
			}
		} else if (code.startsWith("L1")) {
			String[] l = loan(in.containsKey("계좌번호") ? in.get("계좌번호") : in.get("여신계좌번호"));
			if (l == null) {
				return error(code, "L110", "대출계좌를 확인하여 주십시오.");
			}
			if ((code.equals("L1210") || code.equals("L1211")) && interestDays(l, in) <= 0) {
				return error(code, "L121", "이자를 낼 기간이 없습니다. 이자 납입 기준일을 확인하여 주십시오.");
			}
			long repay = Long.parseLong("0" + digits(in.get("거래금액")));
			if ((code.startsWith("L122")) && (repay == 0 || repay > Long.parseLong(l[6]))) {
				return error(code, "L122", "상환할 금액을 확인하여 주십시오.");
			}
			if (code.equals("L1211") || code.equals("L1221") || code.equals("L1222")) {
				Account from = accounts.get(digits(in.get("출금계좌번호")));
				String password = in.containsKey("출금비밀번호") ? in.get("출금비밀번호") : in.get("출금계좌비밀번호");
				if (from == null || !accountPassword.equals(plain(password))) {
					return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
				}
				long[] due = code.equals("L1211") ? interest(l, in) : repayment(l, repay);
				if (due[2] > from.balance) {
					return error(code, "D003", "출금 가능 금액이 부족합니다.");
				}
				if (code.equals("L1211") && due[2] != Long.parseLong("0" + digits(in.get("이자합계금액")))) {
					return error(code, "L123", "납입할 이자와 다릅니다.");
				}
			}
		} else if (code.startsWith("E29") && !code.equals("E2911")) {
			String[] c = card(cardNumber(in));
			if (c == null) {
				return error(code, "E290", "카드번호를 확인하여 주십시오.");
			}
			if (in.containsKey("카드비밀번호") && !cardPassword.equals(plain(in.get("카드비밀번호")))) {
				return error(code, "E291", "카드 비밀번호가 맞지 않습니다.");
			}
			if (code.equals("E2917") || code.equals("E2918")) {
				long amount = Long.parseLong("0" + digits(in.get("거래금액")));
				if (amount == 0 || amount > Long.parseLong(c[5]) - cardUsed(c, "현금서비스")) {
					return error(code, "E292", "현금서비스 잔여한도를 초과하였습니다.");
				}
				if (code.equals("E2917") && !accounts.containsKey(digits(in.get("계좌번호")))) {
					return error(code, "D002", "입금계좌를 확인하여 주십시오.");
				}
			}
		} else if (code.equals("F2021") || code.equals("F3111")) {
			Account from = accounts.get(digits(in.containsKey("원화지급계좌번호") ? in.get("원화지급계좌번호") : in.get("결제원화계좌")));
			String currency = in.containsKey("통화코드") ? in.get("통화코드") : in.get("환전통화_1");
			if (from == null || !accountPassword.equals(plain(in.get("원화비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			if (!rates.containsKey(currency)) {
				return error(code, "F202", "취급하지 않는 통화입니다.");
			}
			long[] won = fxCost(code, currency, in.containsKey("송금금액") ? in.get("송금금액") : in.get("환전금액_1"));
			if (won[0] <= 0) {
				return error(code, "F203", "금액을 확인하여 주십시오.");
			}
			if (won[2] > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("F2022") || code.equals("F3112")) {
			if ((code.equals("F2022") ? pendingRemittance : pendingExchange) == null) {
				return error(code, "D005", "확인된 거래 내용이 없습니다.");
			}
		} else if (code.startsWith("D328")) {
			Account a = accounts.get(digits(in.get("계좌번호")));
			if (a == null || !a.kind.equals("2")) {
				return error(code, "D328", "해지할 수 있는 계좌가 아닙니다.");
			}
			if ((code.equals("D3282") || code.equals("D3286")) && !accountPassword.equals(plain(in.get("비밀번호2")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			if ((code.equals("D3285") || code.equals("D3286"))
					&& (Long.parseLong("0" + digits(in.get("일부해지금액"))) == 0 || Long.parseLong(digits(in.get("일부해지금액"))) >= a.balance)) {
				return error(code, "D329", "일부해지 금액을 확인하여 주십시오.");
			}
		} else if (code.equals("E4125")) {
			if (!otpPassword.equals(in.get("OTP카드비밀번호"))) {
				return error(code, "E412", "OTP카드 비밀번호가 맞지 않습니다.");
			}
			if (mediaReports.containsKey("OTP")) {
				return error(code, "E411", "이미 사고신고된 매체입니다.");
			}
		} else if (code.equals("E4112") || code.equals("E4122")) {
			if (mediaReports.containsKey(code.equals("E4112") ? "보안카드" : "OTP")) {
				return error(code, "E411", "이미 사고신고된 매체입니다.");
			}
		} else if (code.equals("E4131")) {
			Account a = accounts.get(digits(in.get("계좌번호")));
			String what = in.get("등록해제코드");
			if (a == null) {
				return error(code, "E413", "사고신고할 계좌를 확인하여 주십시오.");
			}
			if ((!"12006".equals(what) && a.passbookLost) || (!"12007".equals(what) && a.sealLost)) {
				return error(code, "E414", "이미 사고신고된 통장 또는 인감입니다.");
			}
		} else if (code.equals("E4141")) {
			for (Map<String, String> row : rows(request, "사고신고목록")) {
				if (cashCard(row.get("카드번호")) == null) {
					return error(code, "E415", "사고신고할 카드를 찾을 수 없습니다.");
				}
			}
		} else if (code.equals("E4161")) {
			String[] c = cheque(in.get("은행구분"), in.get("수표시작번호"), in.get("발행점지로코드"), digits(in.get("수표금액")), "");
			if (c == null) {
				return error(code, "E416", "발행 내역이 없는 수표입니다.");
			}
			if (!"1".equals(c[7]) || "1".equals(c[8])) {
				return error(code, "E417", "지급되었거나 이미 사고신고된 수표입니다.");
			}
		} else if (code.equals("G1412")) {
			if (localTax(in.get("이용기관지로번호"), in.get("전자납부번호")) == null) {
				return error(code, "G141", "조회된 고지내역이 없습니다.");
			}
		} else if (code.equals("G1414")) {
			String[] t = localTax(in.get("이용기관지로번호"), in.get("전자납부번호"));
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			if (t == null || t[15].length() > 0 || !String.valueOf(localTaxDue(t)).equals(digits(in.get("납부금액")))) {
				return error(code, "G142", "납부할 고지내역과 다릅니다.");
			}
			if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			if (localTaxDue(t) > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("G1422") || code.equals("G0322")) {
			String[] t = localTax(in.get("이용기관지로번호"), in.get("전자납부번호"));
			if (t == null || t[15].length() == 0) {
				return error(code, "G143", "납부내역이 없습니다.");
			}
		} else if (code.equals("E1700")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			if (from == null) {
				return error(code, "E170", "출금계좌를 확인하여 주십시오.");
			}
			String[] w = withdrawal(from.no);
			if (w != null && w[5].length() == 0 && w[6].length() == 0) {
				return error(code, "E171", "이미 등록된 긴급출금이 있습니다. 등록을 취소한 뒤 다시 신청하여 주십시오.");
			}
			if (Long.parseLong("0" + digits(in.get("거래금액"))) > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("E1701") || code.equals("E1702")) {
			String[] w = withdrawal(digits(in.get("출금계좌번호")));
			if (w == null || (code.equals("E1702") && (w[5].length() > 0 || w[6].length() > 0))) {
				return error(code, "E172", "등록된 긴급출금 내역이 없습니다.");
			}
		} else if (code.equals("E1703")) {
			if (withdrawalByNumber(in.get("지급번호")) == null) {
				return error(code, "E172", "등록된 긴급출금 내역이 없습니다.");
			}
		} else if (code.equals("G0120") || code.equals("G0123")) {
			if (!giroOrgs.containsKey(in.get("이용기관지로번호"))) {
				return error(code, "G120", "등록되지 않은 지로번호입니다.");
			}
			if (code.equals("G0123")) {
				Account from = accounts.get(digits(in.get("출금계좌번호")));
				long amount = Long.parseLong("0" + digits(in.get("납부금액")));
				if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
					return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
				}
				if (amount == 0 || amount > from.balance) {
					return error(code, "D003", "출금 가능 금액이 부족합니다.");
				}
			}
		} else if (code.equals("E4308")) {
			if (branchQueue(in.get("조회점번호")) == null) {
				return error(code, "E438", "대기고객을 조회할 수 없는 영업점입니다.");
			}
		} else if (code.equals("G0163")) {
			String[] p = billPaid(in.get("원거래전문번호"));
			if (p == null || "1".equals(p[12])) {
				return error(code, "G163", "취소할 납부내역이 없습니다.");
			}
			if (!p[0].equals(today(0))) {
				return error(code, "G164", "납부 당일에만 취소할 수 있습니다.");
			}
		} else if (code.equals("G0111")) {
			String[] bill = bills.get(in.get("이용기관지로번호") + "/" + in.get("전자납부번호"));
			if (bill == null || "1".equals(bill[6])) {
				return error(code, "G111", "납부할 고지내역이 없습니다.");
			}
		} else if (code.equals("G0113")) {
			String[] bill = bills.get(in.get("이용기관지로번호") + "/" + in.get("전자납부번호"));
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			if (bill == null || "1".equals(bill[6]) || !bill[4].equals(digits(in.get("납부금액")))) {
				return error(code, "G113", "납부할 고지내역과 다릅니다.");
			}
			if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			if (Long.parseLong(bill[4]) > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.startsWith("D6") && !code.equals("D6010")) {
			return fundRefusal(code, in);
		} else if (PAYEE_CODES.contains(code)) {
			return payeeCheck(code, in);
		} else if (code.equals("D2003") || code.equals("D2013")) {
			// a transfer goes only as confirmed
			if (confirmed == null || !confirmed[0].equals(digits(in.get("출금계좌번호")))
					|| !confirmed[3].equals(digits(in.get("이체합계금액")))) {
				return error(code, "D005", "확인된 이체 내용과 다릅니다.");
			}
			Account from = accounts.get(confirmed[0]);
			if (from == null || Long.parseLong(confirmed[3]) > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		}
		return null;
	}

	/**
	 * A keypad field is "<E2K_NUM=...>" or "<E2K_CHAR=...>" around what the secure keypad sent: the
	 * keypad's public key (Base64, 124 characters) followed by the value enciphered with the key it
	 * agreed with this server's key ({@link #keypadKey}). The number keypad enciphers its keys
	 * padded (see {@link #numberKeys}); anything else counts as typed as it is.
	 */
	String plain(String field) {
		if (field == null) return "";
		boolean number = field.startsWith("<E2K_NUM=");
		if (field.startsWith("<E2K_") && field.endsWith(">")) {
			field = field.substring(field.indexOf('=') + 1, field.length() - 1);
		}
		if (field.length() > KEYPAD_KEY_LENGTH) {
			try {
				com.melvivio.NSafer session = new com.melvivio.NSafer();
				session.NF_DeriveZ(keypad.Base64Decode(field.substring(0, KEYPAD_KEY_LENGTH)), keypadKey[1]);
				String text = new String(session.decrypt(keypad.Base64Decode(field.substring(KEYPAD_KEY_LENGTH))), "UTF-8");
				return number ? numberKeys(session, text) : text;
			} catch (Exception e) {
				return field;
			}
		}
		return field;
	}

	/**
	 * The number keypad's keys: each key travels as a pad of random digits, the key's place on the
	 * keypad at an offset in the pad; pad lengths, offsets and the keypad's shuffle of the digits
	 * all come from the seed both ends agreed. Text not in that form is returned as it is.
	 */
	static String numberKeys(com.melvivio.NSafer session, String padded) {
		byte[] shuffle = session.GenPermutation(10);
		StringBuilder digits = new StringBuilder();
		for (int at = 0; at < padded.length();) {
			byte[] pad = session.GenPadString(1, 10);
			int length = pad[0] & 0xff, place = pad[1] & 0xff;
			if (length == 0 || at + length > padded.length() || place >= length) {
				return padded;
			}
			int key = padded.charAt(at + place) - '0';
			if (key < 0 || key > 9) {
				return padded;
			}
			digits.append(shuffle[key] & 0xff);
			at += length;
		}
		return digits.toString();
	}

	/** This server's keypad public key (Base64), as the keypad key document carries it. */
	public String keypadPublicKey() {
		return keypad.Base64Encode(keypadKey[0]);
	}

	static final int KEYPAD_KEY_LENGTH = 124;
	/** The secure keypad's key exchange (the keypad library's own cipher), with this server's key pair. */
	static final com.melvivio.NSafer keypad = new com.melvivio.NSafer();
	/** one key pair for the server's life, as the keypads keep the key they fetched once */
	static final byte[][] keypadKey = keypad.GenerateKeypair();

	/** The keypad's key document: the server's public key for the keypad to agree a session key with. */
	String keypadKeyDocument() {
		return "<?xml version='1.0' encoding='UTF-8'?><nfilter><pub>" + keypadPublicKey() + "</pub></nfilter>";
	}

	private void answer(String code, Map<String, String> in, Reply r) {
		if (familyTransfers(code, in, r)) {
			return;
		}
		if (code.equals("E4301")) {
			// 버전 확인: 서버가 아는 최신 버전보다 낮으면 안내
			String version = in.get("Client버젼");
			r.put("최신버젼", "3630");
			if (version != null && version.compareTo("3630") < 0) {
				r.put("공지메세지", "새 버전이 있습니다.");
			}
		} else if (CERTIFICATE_CODES.contains(code)) {
			certificates(code, in, r);
		} else if (code.equals("A0010")) {
			login(r, members.get(userId.toUpperCase()));
		} else if (code.equals("A0050")) {
			String[] m = members.get((in.containsKey("ID") ? in.get("ID") : in.get("아이디")).toUpperCase());
			login(r, m);
			r.put("이용자ID동의여부", m[3]);
		} else if (code.startsWith("A005") || code.equals("H0011") || code.equals("C2092") || code.equals("E4302") || code.equals("E4303")) {
			membership(code, in, r);
		} else if (code.equals("D0010")) {
			accountList(r);
		} else if (code.startsWith("D11")) {
			history(digits(in.get("계좌번호")), in, r);
		} else if (code.equals("D2001") || code.equals("D2011")) {
			transferConfirm(in, r);
		} else if (code.startsWith("G14") || code.equals("G0321") || code.equals("G0322")) {
			localTax(code, in, r);
		} else if (code.equals("D3602") || code.equals("D3621") || code.equals("D3604") || code.equals("D4220") || code.equals("D4222")
				|| code.equals("D5010") || code.equals("C2090") || code.equals("C2315") || code.equals("C2316") || code.equals("C2800")
				|| code.equals("E4903") || code.equals("E1826") || code.equals("D9501")) {
			newAccount(code, in, r);
		} else if (code.startsWith("E37") || code.equals("E3925") || code.equals("E3946") || code.equals("E3949")
				|| code.equals("D2031") || code.equals("D2033")) {
			pension(code, in, r);
		} else if (code.equals("E2650") || code.equals("D5520") || code.startsWith("L131") || code.equals("D3606")
				|| code.equals("D3607") || code.equals("D3608")) {
			depositServices(code, in, r);
		} else if (code.startsWith("L1")) {
			loanService(code, in, r);
		} else if ((code.startsWith("E29") && !code.equals("E2911")) || code.equals("E4304")) {
			cardService(code, in, r);
		} else if (code.equals("F2025") || code.equals("F3770") || code.startsWith("F202") || code.startsWith("F311")
				|| code.equals("F3120")) {
			foreignExchange(code, in, r);
		} else if (code.startsWith("D328") || code.equals("D3611")) {
			termination(code, in, r);
		} else if (code.startsWith("E41")) {
			lossReport(code, in, r);
		} else if (code.startsWith("E170")) {
			cardlessWithdrawal(code, in, r);
		} else if (code.equals("D5220") || code.equals("D5230")) {
			cheque(code, in, r);
		} else if (code.equals("D6010")) {
			fundList(r);
		} else if (code.startsWith("D6")) {
			fundService(code, in, r);
		} else if (code.equals("L0010")) {
			loanList(r);
		} else if (code.equals("F0010")) {
			fxAccountList(r);
		} else if (code.equals("F3730")) {
			rateTable(in, r);
		} else if (code.equals("F3740")) {
			rateRounds(in, r);
		} else if (code.equals("F1110") || code.equals("F1112") || code.startsWith("D701")) {
			fxHistory(code, in, r);
		} else if (code.equals("D3609")) {
			cashPreferences(r);
		} else if (code.equals("E2911")) {
			cardList(r);
		} else if (code.equals("E4310")) {
			branchesNear(in, r);
		} else if (code.startsWith("E430") && code.compareTo("E4305") >= 0) {
			branchSearch(code, in, r);
		} else if (code.equals("G0111")) {
			bill(in, r);
		} else if (code.equals("G0120") || code.equals("G0123") || code.equals("G0161") || code.equals("G0163")) {
			giroPayments(code, in, r);
		} else if (PAYEE_CODES.contains(code)) {
			payees(code, in, r);
		} else if (code.equals("G0113")) {
			String[] bill = bills.get(in.get("이용기관지로번호") + "/" + in.get("전자납부번호"));
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			bill[6] = "1";
			trade(from, bill[0], Long.parseLong(bill[4]), 0);
			billsPaid.add(new String[] { today(0), time(), in.get("이용기관지로번호"), in.get("전자납부번호"), bill[0], bill[4], from.no,
					bill[2], bill[3], bill[5], "1", String.format("%08d", billsPaid.size() + 1), "0" });
			r.put("수납기관명", bill[0]).put("납부자성명", bill[1]).put("고객조회번호", bill[2]).put("부과년월", bill[3])
					.amount("납부금액", Long.parseLong(bill[4])).date("납부기한", bill[5]).put("고지형태", "1")
					.account("출금계좌번호", from.no).amount("거래후잔액", from.balance);
		} else if (code.equals("D2003") || code.equals("D2013")) {
			String[] t = confirmed;
			confirmed = null;
			Account from = accounts.get(t[0]);
			long amount = Long.parseLong(t[3]);
			long fee = code.equals("D2013") ? 500 : 0;
			trade(from, t[4].length() > 0 ? t[4] : "이체", amount + fee, 0);
			Account to = "088".equals(t[1]) ? accounts.get(t[2]) : null;
			if (to != null) {
				trade(to, customerName, 0, amount);
			}
			transfers.add(new String[] { today(0), time(), from.no, t[1], t[2], String.valueOf(amount), t[4] });
			r.amount("거래후잔액", from.balance);
			r.put("응답코드", "0000");
		}
	}

	/**
	 * The login's answer for a member (resident number, password, phone, terms): the customer with
	 * her accounts; another member, whose accounts the bank does not keep here, with none. The
	 * header's resident number is the member's.
	 */
	private void login(Reply r, String[] m) {
		boolean customer = m[0].equals(jumin);
		if (!customer) {
			String header = "<COM_JUMIN_NO value='" + jumin + "' originalValue='" + jumin + "'/>";
			int at = r.xml.indexOf(header);
			r.xml.replace(at, at + header.length(), "<COM_JUMIN_NO value='" + m[0] + "' originalValue='" + m[0] + "'/>");
		}
		r.put("고객번호", customer ? customerNo : "");
		r.put("고객성명", people.get(m[0])[0]);
		r.put("전화번호", customer ? phone : m[2]);
		r.put("스마트뱅킹가입상태", customer && smartBanking ? "1" : "0");
		r.put("카드이용동의여부", customer && cardTermsAgreed ? "Y" : "N");
		r.put("주민등록번호", m[0]);
		r.xml.append("<보안매체정보 value='").append(securityMedia).append("' length='2'/>");
		r.put("예금계좌건수", String.valueOf(customer ? accounts.size() : 0));
		if (customer) {
			accountList(r);
		}
	}

	private void accountList(Reply r) {
		long total = 0;
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (Account a : accounts.values()) {
			total += a.balance;
			rows.add(row("예금종류", a.kind, "계좌번호", dashed(a.no) + "|" + a.no, "신계좌변환여부", "1", "구계좌번호",
					dashed(a.no) + "|" + a.no, "은행코드", "1", "잔액", money(a.balance) + "|" + a.balance, "지불가능액",
					money(a.balance) + "|" + a.balance, "상품부기명", a.product, "과목명", a.subject, "입금가능여부", "1",
					"인터넷뱅킹출금계좌여부", a.transferable ? "1" : "0"));
		}
		r.amount("예금총합계", total);
		r.put("반복횟수", String.valueOf(rows.size()));
		r.list("예금계좌", "R_RIBD0010_1", rows);
	}

	private void history(String no, Map<String, String> in, Reply r) {
		Account a = accounts.get(no);
		if (a == null) {
			return;
		}
		String from = in.get("조회시작일") == null ? today(-30) : day(in.get("조회시작일"), false);
		String to = in.get("조회종료일") == null ? today(0) : day(in.get("조회종료일"), false);
		r.date("조회시작일", from).date("조회종료일", to).date("신규일자", today(-400)).amount("잔액", a.balance)
				.amount("평가금액", a.balance).amount("지불가능액", a.balance).put("과목명", a.subject).put("상품명", a.product)
				.put("이율", "2.10").put("이율구분", "고정").date("만기일자", today(365)).put("세금우대내용", "일반과세")
				.put("납입방법", "자유적립").put("납입회차", "12").put("미납회차", "0").put("증권사명", "").put("증권계좌번호", "")
				.amount("대출승인액", 0).put("대출이율", "")
				// 거래내역여부 1 is an account whose trades are not shown (the app then lists none)
				.put("거래내역여부", a.trades.isEmpty() ? "1" : "0");
		// 조회기간구분 1: the latest 조회건수 trades; otherwise the trades between the two dates
		boolean byCount = "1".equals(in.get("조회기간구분"));
		int count = byCount ? Integer.parseInt("0" + digits(in.get("조회건수"))) : Integer.MAX_VALUE;
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (int i = a.trades.size() - 1; i >= 0 && rows.size() < count; i--) {
			String[] t = a.trades.get(i);
			if (!byCount && (t[0].compareTo(from) < 0 || t[0].compareTo(to) > 0)) continue;
			rows.add(row("거래일자", dots(t[0]) + "|" + t[0], "거래시간", t[1].substring(0, 2) + ":" + t[1].substring(2, 4),
					"거래시각", t[1].substring(0, 2) + ":" + t[1].substring(2, 4), "거래내용", t[2], "적요", t[2],
					"출금금액", money(Long.parseLong(t[3])) + "|" + t[3], "입금금액", money(Long.parseLong(t[4])) + "|" + t[4],
					"거래후잔액", money(Long.parseLong(t[5])) + "|" + t[5]));
		}
		r.put("반복횟수", String.valueOf(rows.size()));
		r.list("거래내역", "R_RIB" + "D1110_1", rows);
	}

	private void fundList(Reply r) {
		long paid = 0, valued = 0;
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (String[] f : funds) {
			long p = Long.parseLong(f[3]), v = Long.parseLong(f[4]);
			paid += p;
			valued += v;
			rows.add(row("펀드명", f[1], "계좌번호", dashed(f[0]) + "|" + f[0], "수익률", percent(v - p, p), "평가금액",
					money(v) + "|" + v, "신계좌변환여부", "1", "구계좌번호", dashed(f[0]) + "|" + f[0], "펀드코드", f[2], "은행코드", "1"));
		}
		r.put("반복횟수", String.valueOf(rows.size()));
		r.amount("납입원금합계", paid).amount("평가금액합계", valued).put("평균수익률", percent(valued - paid, paid));
		r.list("펀드계좌", "R_RIBD6010_1", rows);
	}

	/** a gain over a base as a percentage with two decimals */
	static String percent(long gain, long base) {
		return base == 0 ? "0.00" : new DecimalFormat("0.00").format(gain * 100.0 / base);
	}

	private void loanList(Reply r) {
		long total = 0;
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (String[] l : loans) {
			total += Long.parseLong(l[6]);
			rows.add(row("대출계좌번호", dashed(l[0]) + "|" + l[0], "구계좌번호", dashed(l[0]) + "|" + l[0], "신계좌변환여부", "1",
					"대출과목명", l[1], "대출상품명", l[2], "대출신규일", dots(l[3]) + "|" + l[3], "대출만기일", dots(l[4]) + "|" + l[4],
					"대출승인액", money(Long.parseLong(l[5])) + "|" + l[5], "대출잔액", money(Long.parseLong(l[6])) + "|" + l[6],
					"대출적용이율", l[7]));
		}
		r.amount("대출총금액", total);
		r.list("대출계좌", "R_RIBL0010_1", rows);
	}

	private void fxAccountList(Reply r) {
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (String[] a : fxAccounts) {
			long cents = Long.parseLong(a[4]);
			String balance = new DecimalFormat("#,##0.00").format(cents / 100.0);
			rows.add(row("계좌번호", dashed(a[0]) + "|" + a[0], "구계좌번호", dashed(a[0]) + "|" + a[0], "과목명", a[1], "은행구분", "1",
					"옵셋여부", "0", "신계좌변환여부", "1", "상품부기명", a[2], "통화코드", a[3], "외화잔액", balance + "|" + cents, "회차", "0",
					"인터넷뱅킹출금계좌여부", "1"));
		}
		r.list("외화계좌", "R_RIBF0010_1", rows);
	}

	/**
	 * The rates of the asked day (조회일자) and round (고시회차, 0 the latest): from each currency's
	 * base rate, wire transfer +-1%, cash +-1.75%, cheques +-1.2%, and the rate against the dollar.
	 */
	private void rateTable(Map<String, String> in, Reply r) {
		String day = day(in.get("조회일자"), false);
		if (day.length() != 8) day = today(0);
		int round = Integer.parseInt("0" + digits(in.get("고시회차")));
		if (round == 0 || round > rounds(day)) round = rounds(day);
		String time = ROUND_TIMES[Math.max(0, round - 1)];
		r.date("고시일자", day).put("고시시간", time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4), time)
				.put("고시회차", String.valueOf(round));
		// each round before today's latest moved the rates by 0.1%
		double moved = 1 - 0.001 * (daysBefore(day) * ROUND_TIMES.length + rounds(day) - round);
		DecimalFormat f = new DecimalFormat("#,##0.00");
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (Map.Entry<String, Double> e : rates.entrySet()) {
			double b = e.getValue() * moved;
			Map<String, String[]> row = row("통화CODE", e.getKey());
			row.put("통화CODE", new String[] { e.getKey(), e.getKey(), currencies.containsKey(e.getKey()) ? currencies.get(e.getKey()) : e.getKey() });
			String[][] values = { { "전신환매입환율", f.format(b * 0.99) }, { "전신환매도환율", f.format(b * 1.01) },
					{ "지폐매입환율", f.format(b * 0.9825) }, { "지폐매도환율", f.format(b * 1.0175) }, { "TC매입환율", f.format(b * 0.988) },
					{ "TC매도환율", f.format(b * 1.012) }, { "매매기준환율", f.format(b) },
					{ "대미환산환율", new DecimalFormat("0.0000").format(b / rates.get("USD") / ("JPY".equals(e.getKey()) ? 100 : 1)) } };
			for (String[] v : values) {
				row.put(v[0], new String[] { v[1], v[1].replace(",", "") });
			}
			rows.add(row);
		}
		r.list("조회내역", "R_RIBF3730_1", rows);
	}

	/** the times of the day the bank announces its rates */
	static final String[] ROUND_TIMES = { "083000", "100000", "130000", "153000" };

	/** the rounds announced on a day: all of a past business day's, today's up to now (the first at least) */
	int rounds(String day) {
		if (!isBusinessDay(day) || day.compareTo(today(0)) > 0) return 0;
		if (day.compareTo(today(0)) < 0) return ROUND_TIMES.length;
		int n = 1;
		while (n < ROUND_TIMES.length && ROUND_TIMES[n].compareTo(time()) <= 0) n++;
		return n;
	}

	static long daysBefore(String day) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			return Math.max(0, (f.parse(today(0)).getTime() - f.parse(day).getTime()) / 86400000L);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The rounds of a day (F3740), the latest first (출력방향 2) or the first first. */
	private void rateRounds(Map<String, String> in, Reply r) {
		String day = day(in.get("조회일자"), false);
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (int i = 1; i <= rounds(day); i++) {
			String t = ROUND_TIMES[i - 1];
			Map<String, String[]> row = row("고시회차", String.valueOf(i), "고시시간", t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4) + "|" + t);
			if ("2".equals(in.get("출력방향"))) rows.add(0, row); else rows.add(row);
		}
		r.put("내역건수", String.format("%02d", rows.size()));
		r.list("고시회차목록", "R_RIBF3740_1", rows);
	}

	private String[] billPaid(String serial) {
		for (String[] p : billsPaid) {
			if (p[11].equals(serial)) return p;
		}
		return null;
	}

	/**
	 * Giro payments: an organisation by its giro number (G0120) and a bill paid by what its form
	 * shows, from an account after the passwords step (G0123); the customer's giro payments between
	 * two days (G0161) and the cancel of one paid today (G0163: the amount goes back to the account
	 * and an e-payment bill is due again).
	 */
	private void giroPayments(String code, Map<String, String> in, Reply r) {
		if (code.equals("G0120")) {
			String[] org = giroOrgs.get(in.get("이용기관지로번호"));
			r.put("수납기관명", org[0]).put("장표종류", org[1]).put("전자납부가능여부", org[2]);
		} else if (code.equals("G0123")) {
			String giro = in.get("이용기관지로번호");
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			long amount = Long.parseLong(digits(in.get("납부금액")));
			String month = day(in.get("부과년월"), false);
			trade(from, giroOrgs.get(giro)[0], amount, 0);
			String serial = String.format("%08d", billsPaid.size() + 1);
			billsPaid.add(new String[] { today(0), time(), giro, "", giroOrgs.get(giro)[0], String.valueOf(amount), from.no,
					in.get("고객조회번호"), month, "", "2", serial, "0" });
			r.put("수납기관명", giroOrgs.get(giro)[0]).amount("납부금액", amount).account("출금계좌번호", from.no)
					.put("금액검증번호", in.containsKey("금액검증번호") ? in.get("금액검증번호") : "").amount("거래후잔액", from.balance)
					.put("원거래전문번호", serial);
		} else if (code.equals("G0161")) {
			String from = day(in.get("조회시작일자"), false), to = day(in.get("조회종료일자"), false);
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String[] p : billsPaid) {
				if ("1".equals(p[12]) || !jumin.equals(digits(in.get("납부자주민번호"))) || (from.length() == 8 && p[0].compareTo(from) < 0)
						|| (to.length() == 8 && p[0].compareTo(to) > 0)) continue;
				long amount = Long.parseLong(p[5]);
				rows.add(row("이용기관지로번호", p[2], "전자납부번호", p[3], "고객조회번호", p[7], "납부자주민번호",
						jumin.substring(0, 6) + "-*******|" + jumin, "수납기관명", p[4], "부과년월", p[8], "납부금액",
						money(amount) + "|" + amount, "납부기한", dots(p[9]) + "|" + p[9], "고지형태", p[10], "납부형태구분", p[10],
						"납부일시", p[0] + p[1], "원거래전문번호", p[11], "출금계좌번호", dashed(p[6]) + "|" + p[6], "납부일자",
						dots(p[0]) + "|" + p[0]));
			}
			r.put("내역건수", String.valueOf(rows.size()));
			r.list("지로납부내역", "R_RIBG0161_1", rows);
		} else {
			String[] p = billPaid(in.get("원거래전문번호"));
			p[12] = "1";
			trade(accounts.get(p[6]), "취소 " + p[4], 0, Long.parseLong(p[5]));
			String[] bill = bills.get(p[2] + "/" + p[3]);
			if (bill != null) {
				bill[6] = "0";
			}
			r.put("원거래전문관번호", p[11]).amount("납부금액", Long.parseLong(p[5])).account("출금계좌번호", p[6]);
		}
	}

	/** A giro bill by its giro number and e-payment number. */
	private void bill(Map<String, String> in, Reply r) {
		String[] b = bills.get(in.get("이용기관지로번호") + "/" + in.get("전자납부번호"));
		r.put("납부자성명", b[1]).put("수납기관명", b[0]).put("총건수", "1").put("내역건수", "1").put("보안카드정보", "1");
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		rows.add(row("고객조회번호", b[2], "부과년월", b[3].substring(0, 4) + "." + b[3].substring(4) + "|" + b[3], "납부금액",
				money(Long.parseLong(b[4])) + "|" + b[4], "납부기한", dots(b[5]) + "|" + b[5], "고지형태", "1", "납기내후구분", "1",
				"발행형태", "1", "기타", ""));
		r.list("지로조회납부", "R_RIBG0111_1", rows);
	}

	/** The branches and corners within 조회반경 metres of 위도좌표/경도좌표, nearest first. */
	private void branchesNear(Map<String, String> in, Reply r) {
		final double lat = Double.parseDouble(in.get("위도좌표")), lon = Double.parseDouble(in.get("경도좌표"));
		double radius = Double.parseDouble(in.get("조회반경"));
		List<String[]> near = new ArrayList<String[]>();
		for (String[] b : branches) {
			if (metres(lat, lon, Double.parseDouble(b[4]), Double.parseDouble(b[5])) <= radius) {
				near.add(b);
			}
		}
		near.sort((a, b) -> Double.compare(metres(lat, lon, Double.parseDouble(a[4]), Double.parseDouble(a[5])),
				metres(lat, lon, Double.parseDouble(b[4]), Double.parseDouble(b[5]))));
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (String[] b : near) {
			rows.add(row("구분", b[0], "지점명", b[1], "지점주소", b[2], "지점대표전화번호", b[3], "지점위도좌표", b[4],
					"지점경도좌표", b[5], "점번호", b[6]));
		}
		r.put("반복횟수", String.valueOf(rows.size()));
		r.list("지점목록", "R_RIBE4310_1", rows);
	}

	/** a branch's counters by its number without the first digit (조회점번호) */
	private int[][] branchQueue(String number) {
		for (Map.Entry<String, int[][]> q : queues.entrySet()) {
			if (q.getKey().substring(1).equals(number)) return q.getValue();
		}
		return null;
	}

	/**
	 * Branches and corners by a word of their name or address: both (E4305), the cash machine
	 * corners (E4306), the branches (E4307); the customers waiting at a branch's counters (E4308).
	 */
	private void branchSearch(String code, Map<String, String> in, Reply r) {
		if (code.equals("E4308")) {
			int[][] q = branchQueue(in.get("조회점번호"));
			for (int i = 0; i < 8; i++) {
				r.put("창구구분" + (i + 1), i < q.length ? String.valueOf(q[i][0]) : "").put("대기고객수" + (i + 1), i < q.length ? String.valueOf(q[i][1]) : "");
			}
			return;
		}
		String word = in.get("검색어") == null ? "" : in.get("검색어").trim();
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (String[] b : branches) {
			if ((code.equals("E4306") && !b[0].equals("2")) || (code.equals("E4307") && !b[0].equals("1"))
					|| !(b[1].contains(word) || b[2].contains(word))) continue;
			rows.add(code.equals("E4306") ? row("자동화코너명", b[1], "주소", b[2], "지점위도좌표", b[4], "지점경도좌표", b[5])
					: row("구분", b[0], "지점명", b[1], "지점주소", b[2], "지점대표전화번호", b[3], "지점위도좌표", b[4], "지점경도좌표", b[5],
							"점번호", b[6]));
		}
		r.put("반복횟수", String.format("%04d", rows.size()));
		r.list("지점목록", "R_RIB" + code + "_1", rows);
	}

	/** distance on the earth's surface, in metres */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private void cardList(Reply r) {
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (String[] c : cards) {
			rows.add(row("카드명", c[0], "카드번호", c[1].substring(0, 4) + "-" + c[1].substring(4, 8) + "-****-" + c[1].substring(12) + "|" + c[1],
					"카드구분", c[2], "유효기간", c[3].substring(0, 4) + "/" + c[3].substring(4) + "|" + c[3]));
		}
		r.list("카드목록", "R_RIBE2911_1", rows);
	}

	private void transferConfirm(Map<String, String> in, Reply r) {
		Account from = accounts.get(digits(in.get("출금계좌번호")));
		String bank = in.get("입금은행코드"), to = digits(in.get("입금계좌번호"));
		String holder = holders.get(bank + to);
		long amount = Long.parseLong("0" + digits(in.get("이체금액")));
		r.put("입금계좌성명", holder == null ? "" : holder);
		r.put("출금계좌성명", customerName);
		r.amount("이체금액", amount);
		r.amount("적용수수료", bank != null && !"088".equals(bank) ? 500 : 0);
		r.put("중복여부", "0");
		r.amount("지불가능잔액", from == null ? 0 : from.balance);
		confirmed = from == null || holder == null ? null
				: new String[] { from.no, bank, to, String.valueOf(amount), holder };
	}

	/**
	 * Card-less (emergency) withdrawal: E1700 registers an amount to take from an account at a
	 * cash machine with the one-time password, the machine asking for the payout number the bank
	 * sends by SMS; E1701 tells the account's last registration, E1703 sends its SMS again, E1702
	 * cancels it.
	 */
	private void cardlessWithdrawal(String code, Map<String, String> in, Reply r) {
		String[] w;
		if (code.equals("E1700")) {
			w = new String[] { digits(in.get("출금계좌번호")), digits(in.get("거래금액")), plain(in.get("본인확인번호")),
					digits(in.get("SMS송신휴대폰번호")), today(0) + time(), "", "", String.format("%08d", random.nextInt(100000000)),
					String.valueOf(withdrawals.size() + 1) };
			withdrawals.add(w);
		} else {
			w = code.equals("E1703") ? withdrawalByNumber(in.get("지급번호")) : withdrawal(digits(in.get("출금계좌번호")));
			if (code.equals("E1702")) {
				w[6] = today(0);
			}
		}
		r.date("등록일자", w[4].substring(0, 8)).put("등록시각", w[4].substring(8, 10) + ":" + w[4].substring(10, 12) + ":" + w[4].substring(12))
				.amount("거래금액", Long.parseLong(w[1])).put("SMS송신휴대폰번호", w[3]).date("지급일자", w[5]).date("등록취소일자", w[6])
				.put("등록회차", w[8]).put("비밀번호오류횟수", "0").put("지급번호", w[7]);
	}

	/** the account's last card-less withdrawal registration, or null */
	private String[] withdrawal(String account) {
		String[] last = null;
		for (String[] w : withdrawals) {
			if (w[0].equals(account)) last = w;
		}
		return last;
	}

	private String[] withdrawalByNumber(String number) {
		for (String[] w : withdrawals) {
			if (w[7].equals(number)) return w;
		}
		return null;
	}

	/**
	 * A cheque by its serial, issuing branch's giro code, amount and (when given) issue day: this
	 * bank's from its ledger (D5220: ledger state 0 when it never issued it, accident and its
	 * reason), another bank's through the clearing house (D5230: response code 000 for a cheque
	 * issued and not paid, else the reason).
	 */
	private void cheque(String code, Map<String, String> in, Reply r) {
		String day = day(in.get("발행일"), false);
		String[] found = cheque(code.equals("D5220") ? "088" : in.get("은행코드"), in.get("수표번호"), in.get("발행지로코드"),
				digits(in.get("수표금액")), day);
		String amount = digits(in.get("수표금액"));
		r.put("수표번호", in.get("수표번호")).amount("수표금액", Long.parseLong("0" + amount));
		if (code.equals("D5220")) {
			r.date("발행일", found == null ? day : found[5]).put("원장상태", found == null ? "0" : found[7])
					.put("사고여부", found == null ? "0" : found[8]).put("사고사유코드", found == null ? "" : found[9])
					.put("사고등록일자", found == null ? "" : dots(found[10])).put("사고등록시간", found == null ? "" : found[11])
					.put("발행점지로코드", in.get("발행지로코드"));
			r.xml.append("<발행점 value='").append(esc(in.get("발행지로코드"))).append("' display='")
					.append(esc(found == null ? "" : found[6])).append("'/>");
		} else {
			String[] answer = found == null ? new String[] { "001", "발행 내역이 없는 수표입니다." }
					: "1".equals(found[8]) ? new String[] { "003", "사고 신고된 수표입니다." }
					: "2".equals(found[7]) ? new String[] { "002", "지급된 수표입니다." } : new String[] { "000", "정상 발행된 수표입니다." };
			r.date("수표발행일자", found == null ? day : found[5]).put("응답코드", answer[0]).put("응답내용", answer[1]);
		}
	}

	/**
	 * A product on sale from today for a year: savings kind (정기예금, 정기적립식, 자유적립식), its
	 * terms ("선택:12,24" months to choose, "고정:12" fixed), least amount, amount unit,
	 * interest payment way and yearly rate.
	 */
	private static Map<String, String> product(String code, String name, String kind, String terms, long least, long unit,
			String interest, String rate) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String[] t = terms.split(":");
		String[] months = t[1].split(",");
		p.put("상품명", name);
		p.put("상품코드", code);
		p.put("판매시작일자", today(-30));
		p.put("판매종료일자", today(335));
		p.put("판매한도금액", "0");
		p.put("적립방식_자유적립식여부", kind.equals("자유적립식") ? "1" : "0");
		p.put("적립방식_정기적립식여부", kind.equals("정기적립식") ? "1" : "0");
		p.put("적립방식_정기예금여부", kind.equals("정기예금") ? "1" : "0");
		p.put("계약기간_고정여부", t[0].equals("고정") ? "1" : "0");
		p.put("계약기간_고정_기간", t[0].equals("고정") ? months[0] : "");
		p.put("계약기간_자유여부", "0");
		p.put("계약기간_자유_최소기간", "");
		p.put("계약기간_자유_최대기간", "");
		p.put("계약기간_선택여부", t[0].equals("선택") ? "1" : "0");
		for (int i = 0; i < 5; i++) {
			p.put("계약기간_선택" + (i + 1), t[0].equals("선택") && i < months.length ? months[i] : "");
		}
		p.put("금액_최소금액", String.valueOf(least));
		p.put("금액_최대금액", "0");
		p.put("금액_입금단위금액", String.valueOf(unit));
		p.put("세금우대_안내문구출력비트", "0");
		p.put("세금우대_일반과세가능여부", "1");
		p.put("세금우대_세금우대가능여부", "0");
		p.put("세금우대_생계형가능여부", "0");
		p.put("세금우대_D4222저축종류", "");
		p.put("세금우대_금액입력여부", "0");
		p.put("세금우대_분기당납입한도", "");
		p.put("쿠폰입력여부", "0");
		p.put("쿠폰조회여부", "0");
		p.put("청약여부", "0");
		p.put("재예치가능여부", "0");
		p.put("자동이체_가능여부", "0");
		p.put("자동이체_분기별가능금액", "");
		p.put("자동이체_최소금액", "");
		p.put("자동이체_최대금액", "");
		p.put("이자지급방법", interest);
		p.put("지급주기", "0");
		p.put("회전주기_선택비트", "0");
		p.put("회전주기_고정", "0");
		p.put("상품특약수", "0");
		for (int i = 1; i <= 5; i++) {
			p.put("상품특약명" + i, "");
		}
		p.put("버전", "1");
		p.put("_kind", kind);
		p.put("_rate", rate);
		return p;
	}

	private Map<String, String> product(String code) {
		for (Map<String, String> p : products) {
			if (p.get("상품코드").equals(code)) return p;
		}
		return null;
	}

	/** the next number of a new account of this bank, by subject: 110 saving, 230 deposit */
	private String newAccountNo(String head) {
		for (int i = 1;; i++) {
			String no = head + String.format("%09d", 100 + i);
			if (!accounts.containsKey(no)) return no;
		}
	}

	/**
	 * Products and new accounts: the tax benefit notices (D3602), the products on sale (D3621) and
	 * their rates (D5010), the customer's checks before a new account (C2800 due diligence done,
	 * C2315 her marketing consent, C2316 its change), the funding account's balance (C2090), the
	 * tax-benefit limits (D4220, D4222), coupons (E4903) and recommending staff (E1826), and the new
	 * account itself, funded from an account after the passwords step (D3604), with the
	 * recommending staff told (D9501).
	 */
	private void newAccount(String code, Map<String, String> in, Reply r) {
		if (code.equals("D3602")) {
			String[] notes = { "세금우대는 1인당 한도 안에서 가입할 수 있습니다.", "생계형 저축은 대상자만 가입할 수 있습니다.",
					"만기 후 이자는 일반과세됩니다.", "중도해지 시 약정이율보다 낮은 이율이 적용됩니다.", "" };
			for (int i = 0; i < notes.length; i++) {
				r.put("세금우대_안내" + (i + 1), notes[i]);
			}
		} else if (code.equals("D3621")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (Map<String, String> p : products) {
				Map<String, String[]> row = new LinkedHashMap<String, String[]>();
				for (Map.Entry<String, String> f : p.entrySet()) {
					if (!f.getKey().startsWith("_")) row.put(f.getKey(), new String[] { f.getValue() });
				}
				rows.add(row);
			}
			r.list("상품목록", "R_RIBD3621_1", rows);
		} else if (code.equals("D5010")) {
			Map<String, String> p = product(in.get("상품코드"));
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			if (p != null) {
				double base = Double.parseDouble(p.get("_rate"));
				String[] spans = { "6개월이상 12개월미만", "12개월이상 24개월미만", "24개월이상" };
				for (int i = 0; i < spans.length; i++) {
					rows.add(row("이자지급방법", p.get("이자지급방법"), "기간구간", spans[i], "수신이율",
							new DecimalFormat("0.00").format(base - 0.3 + 0.2 * i), "인터넷가산이율", "0.10", "금리유형", "고정금리",
							"금액구간", "전구간"));
				}
			}
			r.list("이율목록", "R_RIBD5010_1", rows);
		} else if (code.equals("C2090")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			r.amount("지불가능잔액", from.balance);
			r.put("고객번호", customerNo);
		} else if (code.equals("C2315")) {
			r.put("마케팅활용동의여부", marketingConsent);
		} else if (code.equals("C2316")) {
			marketingConsent = in.get("마케팅활용동의여부");
			r.put("마케팅활용동의여부", marketingConsent);
		} else if (code.equals("C2800")) {
			// 0: the customer's due diligence is done and current
			r.put("인터넷구분수행결과", "0");
		} else if (code.equals("D4220") || code.equals("D4222")) {
			long taxFree = 0;
			r.amount("세금우대가입총액", taxFree).amount("세금우대한도잔액", 40000000 - taxFree)
					.amount("저축종류별가입금액", taxFree).amount("저축종류별미사용금액", 30000000 - taxFree);
		} else if (code.equals("E4903")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String[] c : coupons) {
				rows.add(row("쿠폰번호", c[0], "쿠폰명", c[1], "다운전쿠폰안내", c[2]));
			}
			r.list("쿠폰목록", "R_RIBE4903_1", rows);
		} else if (code.equals("E1826")) {
			String word = in.get("검색어") == null ? "" : in.get("검색어");
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String[] st : staff) {
				if (st[0].contains(word) || st[1].contains(word) || st[3].equals(word)) {
					rows.add(row("지점명", st[0], "성명", st[1], "직위", st[2], "행번", st[3]));
				}
			}
			r.list("직원목록", "R_RIBE1826_1", rows);
		} else if (code.equals("D3604")) {
			Map<String, String> p = product(in.get("상품코드"));
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			long amount = Long.parseLong(digits(in.get("금액")));
			int months = Integer.parseInt("0" + digits(in.get("계약기간_개월")));
			if (months == 0) months = Integer.parseInt("0" + p.get("계약기간_고정_기간"));
			String no = newAccountNo(p.get("_kind").equals("정기예금") ? "230" : "231");
			Account a = new Account(no, in.get("부제목") == null ? p.get("상품명") : in.get("부제목"),
					p.get("_kind").equals("정기예금") ? "정기예금" : "정기적금", "2", 0, false);
			a.productCode = p.get("상품코드");
			a.opened = today(0);
			add(a);
			trade(from, "신규 " + p.get("상품명"), amount, 0);
			trade(a, "신규", 0, amount);
			Calendar due = Calendar.getInstance();
			due.setTime(clock());
			due.add(Calendar.MONTH, months);
			String dueDay = new SimpleDateFormat("yyyyMMdd").format(due.getTime());
			r.account("계좌번호", no).put("고객번호", customerNo).put("고객성명", customerName).put("상품코드", p.get("상품코드"))
					.put("상품명", p.get("상품명")).put("펀드번호", "").amount("거래금액", amount).put("거래좌수", "0")
					.put("이자지급방법", p.get("이자지급방법")).put("세금우대종류", in.get("세금우대종류") == null ? "" : in.get("세금우대종류"))
					.put("계약기간월수", String.valueOf(months)).date("신규일", today(0)).date("만기일", dueDay)
					.amount("세금우대한도금액", 0).put("자동이체여부", "0").put("이체주기", "").amount("연동금액", 0)
					.put("연동계좌번호", "").put("기본이율", new DecimalFormat("0.0000").format(Double.parseDouble(p.get("_rate")))).put("가산금리", "0.10").put("회전주기", "")
					.put("자동이체시작일", "").put("자동이체종료일", "").put("부기명", a.product).amount("계약액", amount)
					.put("쿠폰번호", in.get("쿠폰번호") == null ? "" : in.get("쿠폰번호"))
					.account("출금계좌번호", from.no).amount("거래후잔액", from.balance);
		}
	}

	private Map<String, String> pension(String planNo) {
		for (Map<String, String> p : pensions) {
			if (p.get("플랜번호").equals(planNo)) return p;
		}
		return null;
	}

	private Map<String, String> pensionByAccount(String account) {
		for (Map<String, String> p : pensions) {
			if (p.get("부담금통합계좌번호").equals(account)) return p;
		}
		return null;
	}

	/** a plan's value: what its products are worth, each name|principal|value */
	private static long[] pensionValue(Map<String, String> p) {
		long principal = 0, value = 0;
		for (String product : p.get("_products").split(";")) {
			String[] f = product.split("\\|");
			principal += Long.parseLong(f[1]);
			value += Long.parseLong(f[2]);
		}
		return new long[] { principal, value };
	}

	/**
	 * Retirement pension: the customer's plans (E3925, E3946), one plan's reserve and returns
	 * (E3700), what it is invested in (E3715), the contributions paid between two days (E3710), a
	 * deposit into it: the amount waiting under a number (E3725), the transfer checked (D2031) and
	 * made after the passwords step (D2033); the member's contact (E3735, E3740) and notice choices
	 * (E3949) for the pension's mail.
	 */
	private void pension(String code, Map<String, String> in, Reply r) {
		if (code.equals("E3925") || code.equals("E3946")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (Map<String, String> p : pensions) {
				long[] v = pensionValue(p);
				rows.add(code.equals("E3925")
						? row("플랜번호", p.get("플랜번호"), "플랜명", p.get("플랜명"), "가입자번호", p.get("가입자번호"), "제도구분", p.get("제도구분"),
								"제도구분명", p.get("제도구분명"), "부담금통합계좌번호", p.get("부담금통합계좌번호"), "플랜상태", p.get("플랜상태"), "가입자상태", p.get("가입자상태"))
						: row("플랜명", p.get("플랜명"), "플랜번호", p.get("플랜번호"), "제도구분코드", p.get("제도구분"), "가입자번호",
								p.get("가입자번호"), "가입자명", customerName, "제도구분명", p.get("제도구분명"), "계좌번호",
								dashed(p.get("부담금통합계좌번호")) + "|" + p.get("부담금통합계좌번호"), "계약일", dots(p.get("가입일")) + "|" + p.get("가입일"),
								"적립금예상수급금액", money(v[1]) + "|" + v[1]));
			}
			r.put("반복횟수", String.valueOf(rows.size())).put("전체조회건수", String.valueOf(rows.size()));
			r.list("플랜목록", "R_RIB" + code + "_1", rows);
			return;
		}
		if (code.equals("D2033")) {
			String[] d = pensionDeposits.remove(in.get("입금예정번호"));
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			Map<String, String> p = pensionByAccount(d[0]);
			long amount = Long.parseLong(d[1]);
			trade(from, "퇴직연금 입금", amount, 0);
			p.put("_paid", p.get("_paid") + ";" + today(0) + "|0|" + amount);
			String[] first = p.get("_products").split(";")[0].split("\\|");
			p.put("_products", p.get("_products").replaceFirst(java.util.regex.Pattern.quote(first[0] + "|" + first[1] + "|" + first[2]),
					first[0] + "|" + (Long.parseLong(first[1]) + amount) + "|" + (Long.parseLong(first[2]) + amount)));
			r.amount("이체금액", amount).account("출금계좌번호", from.no).amount("거래후잔액", from.balance);
			return;
		}
		if (code.equals("D2031")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			r.put("입금은행코드", "088").put("입금계좌성명", customerName).put("출금계좌성명", customerName)
					.amount("이체금액", Long.parseLong(digits(in.get("이체금액")))).amount("지불가능잔액", from.balance);
			return;
		}
		Map<String, String> p = pension(in.get("플랜번호"));
		long[] v = pensionValue(p);
		long employer = 0, member = 0;
		for (String paid : p.get("_paid").split(";")) {
			String[] f = paid.split("\\|");
			employer += Long.parseLong(f[1]);
			member += Long.parseLong(f[2]);
		}
		if (code.equals("E3700")) {
			r.date("퇴직연금가입일자", p.get("가입일")).date("조회기준일자", today(-1)).amount("적립금평가금액", v[1])
					.amount("부담금총합계", employer + member).amount("사용자부담금합계", employer).amount("가입자부담금합계", member)
					.put("기간별수익률_설정후", percent(v[1] - v[0], v[0])).put("기간별수익률1개월", "0.31").put("기간별수익률3개월", "0.95")
					.put("기간별수익률6개월", "1.88").put("기간별수익률1년", "3.62");
		} else if (code.equals("E3715")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String product : p.get("_products").split(";")) {
				String[] f = product.split("\\|");
				long pr = Long.parseLong(f[1]), val = Long.parseLong(f[2]);
				rows.add(row("상품명", f[0], "수익률", percent(val - pr, pr), "운용상품평가금액", money(val) + "|" + val, "원금",
						money(pr) + "|" + pr, "평가손익", money(val - pr) + "|" + (val - pr)));
			}
			r.amount("운용상품평가금액합계", v[1]).amount("원금합계", v[0]).amount("평가손익합계", v[1] - v[0]);
			r.list("운용현황", "R_RIBE3715_1", rows);
		} else if (code.equals("E3710")) {
			String from = day(in.get("조회시작일자"), false), to = day(in.get("조회종료일자"), false);
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			long sum = 0;
			for (String paid : p.get("_paid").split(";")) {
				String[] f = paid.split("\\|");
				if ((from.length() == 8 && f[0].compareTo(from) < 0) || (to.length() == 8 && f[0].compareTo(to) > 0)) continue;
				long e = Long.parseLong(f[1]), m = Long.parseLong(f[2]);
				sum += e + m;
				rows.add(row("입금일자", dots(f[0]) + "|" + f[0], "사용자부담금", money(e) + "|" + e, "가입자부담금", money(m) + "|" + m,
						"부담금합계", money(e + m) + "|" + (e + m)));
			}
			r.amount("부담금총합계", sum).put("전체조회건수", String.valueOf(rows.size()));
			r.list("부담금내역", "R_RIBE3710_1", rows);
		} else if (code.equals("E3725")) {
			String number = String.format("%010d", 1 + random.nextInt(999999999));
			pensionDeposits.put(number, new String[] { p.get("부담금통합계좌번호"), digits(in.get("이체금액")) });
			r.put("입금예정번호", number).account("입금계좌번호", p.get("부담금통합계좌번호"));
		} else if (code.equals("E3740") || code.equals("E3949")) {
			// the contact and choices as the app sent them (its _1 fields name the plan again)
			for (Map.Entry<String, String> f : in.entrySet()) {
				if (!f.getKey().startsWith("COM_") && !f.getKey().endsWith("_1") && !f.getKey().matches("서비스ID|고객구분|플랜번호|가입자번호|제도구분|페이지.*|전체조회건수")) {
					pensionContact.put(f.getKey(), f.getValue());
				}
			}
		} else if (code.equals("E3735")) {
			for (Map.Entry<String, String> f : pensionContact.entrySet()) {
				r.put(f.getKey(), f.getValue());
			}
		}
	}

	private String[] loan(String number) {
		for (String[] l : loans) {
			if (l[0].equals(digits(number))) return l;
		}
		return null;
	}

	/** the days of interest up to the asked day (이자수입종료일자 or 이자납입기준일, else today) */
	private static long interestDays(String[] l, Map<String, String> in) {
		String until = day(in.containsKey("이자수입종료일자") ? in.get("이자수입종료일자") : in.get("이자납입기준일"), false);
		if (until.length() != 8) until = today(0);
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			return (f.parse(until).getTime() - f.parse(l[8]).getTime()) / 86400000L;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * A loan's interest up to the asked day: normal at its rate on the balance, and 3%p more for
	 * the days after the month a payment covers: normal, overdue, total.
	 */
	private static long[] interest(String[] l, Map<String, String> in) {
		long days = Math.max(0, interestDays(l, in));
		long balance = Long.parseLong(l[6]);
		double rate = Double.parseDouble(l[7]) / 100;
		long normal = Math.round(balance * rate * days / 365);
		long overdue = days > 30 ? Math.round(balance * 0.03 * (days - 30) / 365) : 0;
		return new long[] { normal, overdue, normal + overdue };
	}

	/**
	 * Repaying part of a loan early: the interest on the repaid part up to today, 1.2% early
	 * repayment fee on it: interest, fee, total (principal + interest + fee).
	 */
	private static long[] repayment(String[] l, long principal) {
		Map<String, String> none = new LinkedHashMap<String, String>();
		long days = Math.max(0, interestDays(l, none));
		long interest = Math.round(principal * Double.parseDouble(l[7]) / 100 * days / 365);
		long fee = Math.round(principal * 0.012);
		return new long[] { interest, fee, principal + interest + fee };
	}

	/**
	 * Loan services: one loan (L1110), its interest up to a day (L1210) and its payment from an
	 * account after the passwords step (L1211); an early repayment worked out (L1220), with the
	 * account that pays it (L1221), and made after the passwords step (L1222).
	 */
	private void loanService(String code, Map<String, String> in, Reply r) {
		String[] l = loan(in.containsKey("계좌번호") ? in.get("계좌번호") : in.get("여신계좌번호"));
		long balance = Long.parseLong(l[6]);
		if (code.equals("L1120")) {
			minusAccount(l, r);
		} else if (code.equals("L1110")) {
			Calendar next = Calendar.getInstance();
			try {
				next.setTime(new SimpleDateFormat("yyyyMMdd").parse(l[8]));
			} catch (Exception e) {
			}
			next.add(Calendar.MONTH, 1);
			r.amount("대출누계금액KI", balance).date("다음이자납입일SI", new SimpleDateFormat("yyyyMMdd").format(next.getTime()))
					.put("적용이율SI", l[7]).amount("대출잔액", balance);
		} else if (code.equals("L1210") || code.equals("L1211")) {
			long[] due = interest(l, in);
			String until = day(in.containsKey("이자수입종료일자") ? in.get("이자수입종료일자") : in.get("이자납입기준일"), false);
			if (code.equals("L1211")) {
				Account from = accounts.get(digits(in.get("출금계좌번호")));
				trade(from, "대출이자", due[2], 0);
				l[8] = until;
				r.amount("거래후잔액", from.balance);
			}
			r.date("이자수입종료일자", until).amount("합계금액", due[2]).amount("정상이자합계금액", due[0])
					.amount("연체이자합계금액", due[1]).amount("거래후대출잔액", balance);
		} else {
			long principal = Long.parseLong(digits(in.get("거래금액")));
			long[] due = repayment(l, principal);
			long after = balance - principal;
			if (code.equals("L1222")) {
				Account from = accounts.get(digits(in.get("출금계좌번호")));
				trade(from, "대출상환", due[2], 0);
				l[6] = String.valueOf(after);
				r.amount("거래후출금계좌잔액", from.balance);
			}
			r.amount(code.equals("L1220") ? "수입이자" : "상환이자", due[0]).amount("환출이자", 0).amount("원리금합계", due[2])
					.amount("정상이자합계금액", due[0]).amount("연체이자합계금액", 0).amount("거래전잔액", balance)
					.amount("거래후잔액", after).amount("중도상환수수료", due[1]).amount("이자계산내역.원금", principal)
					.amount("거래금액", principal);
		}
	}

	/** the card number a card request carries (its name differs between the card services) */
	static String cardNumber(Map<String, String> in) {
		for (Map.Entry<String, String> f : in.entrySet()) {
			if (f.getKey().endsWith("카드번호")) return f.getValue();
		}
		return null;
	}

	/** a card by its number, whole or as the card list masks it */
	private String[] card(String number) {
		if (number == null) return null;
		for (String[] c : cards) {
			String masked = c[1].substring(0, 4) + "-" + c[1].substring(4, 8) + "-****-" + c[1].substring(12);
			if (c[1].equals(digits(number)) || masked.equals(number) || masked.replace("-", "").equals(number)) return c;
		}
		return null;
	}

	/** what a card has used this month, of one kind or (null) all */
	private long cardUsed(String[] c, String kind) {
		long sum = 0;
		String month = today(0).substring(0, 6);
		for (String[] u : cardUses) {
			if (u[0].equals(c[1]) && (kind == null || u[4].equals(kind)) && u[1].startsWith(month)) sum += Long.parseLong(u[3]);
		}
		return sum;
	}

	/**
	 * Card services: a card's settlement account once its password is given (E2919), its limits
	 * (E2901), a cash service advance into this bank's account (E2917) or another's (E2918) after
	 * the passwords step, its uses between two days (E2902, E2906), per kind (E2905), its bills
	 * (E2913 by month, E2914 one; E2915 the statements, E2916 one), its payments (E2904), points
	 * (E2907); the card services' terms agreed (E4304).
	 */
	private void cardService(String code, Map<String, String> in, Reply r) {
		if (code.equals("E4304")) {
			cardTermsAgreed = true;
			return;
		}
		String[] c = card(cardNumber(in));
		long cashUsed = cardUsed(c, "현금서비스"), used = cardUsed(c, null);
		long cashLimit = Long.parseLong(c[5]), limit = Long.parseLong(c[4]);
		String from = day(in.get("조회시작일"), false), to = day(in.get("조회종료일"), false);
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		if (code.equals("E2919")) {
			r.put("카드구분", c[2]).put("결제은행명", banks.get("088")).put("결제은행코드", "088").account("결제계좌번호", c[6]);
		} else if (code.equals("E2901")) {
			r.amount("총이용한도", limit).amount("총이용금액", used).amount("총잔여한도", Math.max(0, limit - used))
					.amount("현금서비스한도", cashLimit).amount("현금서비스사용금액", cashUsed).amount("현금서비스잔여한도", Math.max(0, cashLimit - cashUsed));
		} else if (code.equals("E2917") || code.equals("E2918")) {
			long amount = Long.parseLong(digits(in.get("거래금액")));
			cardUses.add(new String[] { c[1], today(0), "현금서비스", String.valueOf(amount), "현금서비스", "1" });
			Account intoAccount = accounts.get(digits(in.get("계좌번호")));
			if (intoAccount != null) {
				trade(intoAccount, "현금서비스", 0, amount);
			}
			r.amount("거래금액", amount).amount("현금서비스잔여한도", cashLimit - cashUsed - amount);
		} else if (code.equals("E2902") || code.equals("E2906") || code.equals("E2904")) {
			for (String[] u : cardUses) {
				if (!u[0].equals(c[1]) || (from.length() == 8 && u[1].compareTo(from) < 0) || (to.length() == 8 && u[1].compareTo(to) > 0)) continue;
				long a = Long.parseLong(u[3]);
				rows.add(code.equals("E2902")
						? row("이용일자", dots(u[1]) + "|" + u[1], "가맹점명", u[2], "이용금액", money(a) + "|" + a, "이용구분", u[4])
						: code.equals("E2906") ? row("카드명", c[0], "사용일자", dots(u[1]) + "|" + u[1], "가맹점명", u[2], "사용금액", money(a) + "|" + a)
						: row("결제일자", dots(u[1]) + "|" + u[1], "가맹점명", u[2], "결제금액", money(a) + "|" + a));
			}
			r.list(code.equals("E2902") ? "이용내역" : code.equals("E2906") ? "사용내역" : "결제내역", "R_RIB" + code + "_1", rows);
		} else if (code.equals("E2905")) {
			for (String kind : new String[] { "일시불", "할부", "현금서비스" }) {
				long n = 0, sum = 0;
				for (String[] u : cardUses) {
					if (u[0].equals(c[1]) && u[4].equals(kind)) {
						n++;
						sum += Long.parseLong(u[3]);
					}
				}
				boolean instalment = kind.equals("할부");
				rows.add(row("사용구분", kind, "사용건수", String.valueOf(n), "사용금액", money(sum) + "|" + sum, "할부건수",
						instalment ? String.valueOf(n) : "0", "할부금액", instalment ? money(sum) + "|" + sum : "0"));
			}
			r.list("사용기준내역", "R_RIBE2905_1", rows);
		} else if (code.equals("E2913") || code.equals("E2915")) {
			// the bill of the month asked (청구월 yyyyMM) or this month's, paid on the 25th
			String month = day(in.get("청구월"), false).length() >= 6 ? digits(in.get("청구월")).substring(0, 6) : today(0).substring(0, 6);
			rows.add(row("결제일자", dots(month + "25") + "|" + month + "25", "다원화순번", "1", "청구금액", money(used) + "|" + used));
			r.list("결제일목록", "R_RIB" + code + "_1", rows);
		} else if (code.equals("E2914") || code.equals("E2916")) {
			long lump = cardUsed(c, "일시불"), inst = cardUsed(c, "할부");
			r.put("조회카드", c[0]).date("결제일자", day(in.get("청구월일"), true)).date("작성기준일", today(0)).amount("청구금액", used)
					.amount("일시불", lump).amount("할부", inst).amount("현금서비스", cashUsed).amount("론금액", 0).amount("회전결제", 0)
					.amount("제수수료", 0);
			if (code.equals("E2914")) {
				r.amount("연회비", 0).amount("전월미결제금액", 0);
			}
		} else if (code.equals("E2907")) {
			long points = used / 100;
			rows.add(row("포인트명", "예시 포인트", "기준일자", dots(today(0)) + "|" + today(0), "포인트", money(points) + "|" + points));
			r.list("포인트내역", "R_RIBE2907_1", rows);
		}
	}

	/**
	 * What a remittance (F2021: the wire selling rate, 5,000원 fee and 8,000원 cable charge) or a
	 * cash exchange (F3111: the cash selling rate less the preference asked) costs in won: the
	 * amount in cents, the rate in hundredths, the won total.
	 */
	private long[] fxCost(String code, String currency, String amount) {
		long cents = Math.round(Double.parseDouble("0" + String.valueOf(amount).replaceAll("[^0-9.]", "")) * 100);
		double base = rates.get(currency) / ("JPY".equals(currency) ? 100 : 1);
		double rate = code.equals("F2021") ? base * 1.01 : base * (1 + 0.0175 * (100 - cashPreference.get(currency)) / 100);
		long won = Math.round(cents / 100.0 * rate);
		return new long[] { cents, Math.round(rate * 100), won + (code.equals("F2021") ? 13000 : 0), won };
	}

	/**
	 * Foreign exchange: the remittances sent before (F2025), the day's rates for remittance and
	 * cash (F3770), a remittance worked out from a won account (F2021) and sent after the passwords
	 * step (F2022), a cash exchange worked out (F3111) and made after the passwords step (F3112),
	 * the cash exchanges between two days (F3120).
	 */
	private void foreignExchange(String code, Map<String, String> in, Reply r) {
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		DecimalFormat f = new DecimalFormat("#,##0.00");
		if (code.equals("F2025")) {
			for (Map<String, String> sent : remittances) {
				Map<String, String[]> row = new LinkedHashMap<String, String[]>();
				for (Map.Entry<String, String> e : sent.entrySet()) {
					row.put(e.getKey(), new String[] { e.getKey().equals("VALE일자") ? dots(e.getValue()) : e.getValue(), e.getValue() });
				}
				rows.add(row);
			}
			r.list("송금내역", "R_RIBF2025_1", rows);
		} else if (code.equals("F3770")) {
			double usd = rates.get("USD");
			for (Map.Entry<String, Double> e : rates.entrySet()) {
				double b = e.getValue();
				rows.add(row("통화코드", e.getKey(), "대미환산율", new DecimalFormat("0.0000").format(b / usd / ("JPY".equals(e.getKey()) ? 100 : 1)),
						"지폐매도율", f.format(b * 1.0175), "지폐우대매도율20", f.format(b * (1 + 0.0175 * 0.8)), "지폐우대매도율30",
						f.format(b * (1 + 0.0175 * 0.7)), "지폐우대매도율50", f.format(b * (1 + 0.0175 * 0.5)), "고객환율", f.format(b * 1.01)));
			}
			r.list("환율목록", "R_RIBF3770_1", rows);
		} else if (code.equals("F2021") || code.equals("F3111")) {
			boolean remit = code.equals("F2021");
			String currency = remit ? in.get("통화코드") : in.get("환전통화_1");
			long[] cost = fxCost(code, currency, remit ? in.get("송금금액") : in.get("환전금액_1"));
			Map<String, String> pending = new LinkedHashMap<String, String>(in);
			pending.put("_account", digits(remit ? in.get("원화지급계좌번호") : in.get("결제원화계좌")));
			pending.put("_currency", currency);
			if (!remit) pending.put("출국일자", day(in.get("출국일자"), true));
			pending.put("_cents", String.valueOf(cost[0]));
			pending.put("_rate", String.valueOf(cost[1]));
			pending.put("_won", String.valueOf(cost[2]));
			if (remit) {
				pendingRemittance = pending;
				r.amount("수수료금액", 5000).amount("전신료금액", 8000).put("고객환율", f.format(cost[1] / 100.0))
						.amount("원화환산합계", cost[2]).put("외화대체금액", "0.00");
			} else {
				pendingExchange = pending;
				r.put("고객환율", f.format(cost[1] / 100.0)).amount("원화환산금액", cost[2]);
			}
		} else if (code.equals("F2022") || code.equals("F3112")) {
			boolean remit = code.equals("F2022");
			Map<String, String> p = remit ? pendingRemittance : pendingExchange;
			if (remit) pendingRemittance = null; else pendingExchange = null;
			Account from = accounts.get(p.get("_account"));
			long won = Long.parseLong(p.get("_won"));
			String amount = new DecimalFormat("0.00").format(Long.parseLong(p.get("_cents")) / 100.0);
			trade(from, remit ? "해외송금" : "환전", won, 0);
			if (remit) {
				Map<String, String> sent = new LinkedHashMap<String, String>(remittances.get(0));
				for (String k : sent.keySet()) sent.put(k, "");
				sent.put("통화CODE", p.get("_currency"));
				sent.put("원화연동계좌번호", from.no);
				sent.put("VALE일자", today(0));
				sent.put("송금금액", amount);
				for (String[] k : new String[][] { { "수취인정보내용1", "수취인" }, { "수취인계좌번호", "수취인계좌번호" }, { "의뢰인정보내용1", "의뢰인" } }) {
					if (in.containsKey(k[1])) sent.put(k[0], in.get(k[1]));
				}
				remittances.add(sent);
				r.put("고객환율", f.format(Long.parseLong(p.get("_rate")) / 100.0)).amount("원화환산합계", won);
			} else {
				String number = String.format("%08d", exchanges.size() + 1);
				exchanges.add(new String[] { today(0), digits(p.get("출국일자")).length() == 8 ? digits(p.get("출국일자")) : today(1),
						p.get("_currency"), p.get("_cents"), p.get("_rate"), String.valueOf(won), p.get("수령점번호") });
				r.put("환전번호", number).put("고객환율", f.format(Long.parseLong(p.get("_rate")) / 100.0)).amount("원화환산금액", won);
			}
			r.account("출금계좌번호", from.no).amount("거래후잔액", from.balance);
		} else if (code.equals("F3120")) {
			// the app asks from today on (exchanges to be received)
			String from = day(in.get("조회시작일"), true), to = day(in.get("조회종료일"), true);
			for (String[] x : exchanges) {
				if ((from.length() == 8 && x[0].compareTo(from) < 0) || (to.length() == 8 && x[0].compareTo(to) > 0)) continue;
				rows.add(row("신청일", dots(x[0]) + "|" + x[0], "수령일", dots(x[1]) + "|" + x[1], "환전구분1", "현찰매도", "통화1", x[2],
						"거래외화금액1", f.format(Long.parseLong(x[3]) / 100.0), "거래환율1", f.format(Long.parseLong(x[4]) / 100.0),
						"원화금액1", money(Long.parseLong(x[5])) + "|" + x[5], "환전구분2", "", "통화2", "", "거래외화금액2", "", "거래환율2", "",
						"원화금액2", "", "환전구분3", "", "통화3", "", "거래외화금액3", "", "거래환율3", "", "원화금액3", "", "수령교부", "0"));
			}
			r.list("환전내역", "R_RIBF3120_1", rows);
		}
	}

	/** a foreign currency (or gold) account by its number */
	private String[] fxAccount(String number) {
		for (String[] a : fxAccounts) {
			if (a[0].equals(digits(number))) return a;
		}
		return null;
	}

	/**
	 * A foreign currency account: its terms (F1110) and trades (F1112); a gold account: the grams
	 * it holds at the bank's gold price against what was paid for them (D7012 in won, D7013 in
	 * dollars) and its trades (D7011). The trades are the latest, or those between two days,
	 * newest first.
	 */
	private void fxHistory(String code, Map<String, String> in, Reply r) {
		String[] a = fxAccount(in.get("계좌번호"));
		if (a == null) {
			return;
		}
		DecimalFormat f = new DecimalFormat("#,##0.00");
		if (code.equals("F1110")) {
			r.put("정기_적용이율", "").date("공통_신규일자", a[5]).put("공통_만기일자", "").put("정기_자동재예치여부", "NO")
					.put("정기_자동해지신청여부", "NO");
			return;
		}
		if (code.equals("D7012") || code.equals("D7013")) {
			long grams = Long.parseLong(a[4]), invested = Long.parseLong(a[6]), value = grams * goldPrice / 100;
			String gain = percent(value - invested, invested);
			if (code.equals("D7013")) {
				double usd = rates.get("USD");
				r.put("평가금액", f.format(value / usd)).put("전체투자금액", f.format(invested / usd)).put("선물환포함평가금액", f.format(value / usd));
			} else {
				r.amount("평가금액", value).amount("전체투자금액", invested).amount("선물환포함평가금액", value);
			}
			r.put("잔고량", f.format(grams / 100.0)).put("수익률", gain).date("신규일", a[5]).put("만기일", "")
					.put("선물환가입건수", "0").amount("선물환정산금액", 0).put("선물환포함수익률", gain);
			return;
		}
		boolean gold = code.equals("D7011");
		String from = day(in.get(gold ? "조회시작일자" : "조회시작일"), false), to = day(in.get(gold ? "조회종료일자" : "조회종료일"), false);
		boolean latest = from.length() != 8;
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		long balance = 0;
		for (String[] t : fxTrades) {
			if (!t[0].equals(a[0])) continue;
			long out = Long.parseLong(t[3]), into = Long.parseLong(t[4]), rate = Long.parseLong(t[5]);
			balance += into - out;
			if (!latest && (t[1].compareTo(from) < 0 || (to.length() == 8 && t[1].compareTo(to) > 0))) continue;
			long won = Math.round((into + out) / 100.0 * rate / 100.0 / ("JPY".equals(a[3]) ? 100 : 1));
			Map<String, String[]> row = row("거래일자", dots(t[1]) + "|" + t[1], "거래종류", t[2], "지급금액", f.format(out / 100.0),
					"입금금액", f.format(into / 100.0), "거래원화금액", money(won) + "|" + won);
			if (gold) {
				row.putAll(row("통화코드", a[3], "적용환율", f.format(rate / 100.0), "잔고량", f.format(balance / 100.0)));
			} else {
				row.putAll(row("회차", "0", "회차별만기이율", "", "정정취소구분", "정상"));
			}
			rows.add(0, row);
		}
		if (!latest) {
			r.date(gold ? "조회시작일자" : "조회시작일", from).date(gold ? "조회종료일자" : "조회종료일", to);
		}
		r.list("거래내역", "R_RIB" + code + "_1", latest ? rows.subList(0, Math.min(10, rows.size())) : rows);
	}

	/**
	 * The preferences an internet cash exchange gets (D3609): by currency, the cash spread, the
	 * preference on it and the cash selling rate it then pays.
	 */
	private void cashPreferences(Reply r) {
		DecimalFormat f = new DecimalFormat("#,##0.00");
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (Map.Entry<String, Integer> p : cashPreference.entrySet()) {
			double b = rates.get(p.getKey());
			rows.add(row("환전우대율_안내1", p.getKey(), "환전우대율_안내2", "1.75%", "환전우대율_안내3", p.getValue() + "%",
					"환전우대율_안내4", f.format(b * (1 + 0.0175 * (100 - p.getValue()) / 100))));
		}
		r.list("우대율목록", "R_RIBD3609_1", rows);
	}

	/**
	 * Terminating a deposit: the account (D3280), the products that may be terminated in part
	 * (D3611), the whole worked out (D3281) and done after the passwords step (D3282), or a part
	 * (D3285, D3286): the principal with the early-termination interest (1% a year), less 15.4% tax,
	 * paid into the customer's first account.
	 */
	private void termination(String code, Map<String, String> in, Reply r) {
		if (code.equals("D3611")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (Map<String, String> p : products) {
				if (p.get("_kind").equals("정기예금")) rows.add(row("상품코드", p.get("상품코드"), "상품명", p.get("상품명")));
			}
			r.list("일부해지상품", "R_RIBD3611_1", rows);
			return;
		}
		Account a = accounts.get(digits(in.get("계좌번호")));
		if (code.equals("D3280")) {
			r.put("상품명", a.product).put("상품부기명", a.product).put("상품코드", a.productCode).account("신계좌번호", a.no)
					.account("구계좌번호", a.no).put("구계좌사용여부", "0").date("신규일자", a.opened).date("만기일자", today(365))
					.amount("계좌잔액", a.balance).put("일부해지건수", "0");
			return;
		}
		boolean part = code.equals("D3285") || code.equals("D3286");
		long principal = part ? Long.parseLong(digits(in.get("일부해지금액"))) : a.balance;
		long days = 0;
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			days = (f.parse(today(0)).getTime() - f.parse(a.opened).getTime()) / 86400000L;
		} catch (Exception e) {
		}
		long interest = Math.round(principal * 0.01 * days / 365);
		long income = Math.round(interest * 0.14), local = Math.round(interest * 0.014);
		long paid = principal + interest - income - local;
		Account to = accounts.get(digits(in.get("연동입금계좌번호1")));
		if (to == null) to = accounts.values().iterator().next();
		if (code.equals("D3282") || code.equals("D3286")) {
			trade(a, "해지", principal, 0);
			trade(to, "해지 " + a.product, 0, paid);
			if (!part) accounts.remove(a.no);
		}
		r.account("계좌번호", a.no).put("상품종류", a.subject).date("신규일", a.opened).date("만기일", today(365)).put("적용과세", "일반과세")
				.amount("공제세금", income + local).date("소득시작일", a.opened).date("소득종료일", today(0)).amount("세금차감후이자", interest - income - local)
				.amount("총수령액", principal + interest).amount("실수령액", paid).account("계좌번호1", to.no).put("인터넷뱅킹가입여부", "1");
		// the nine rows of what is paid and what is taken off, the unused ones empty
		String[][] pay = { { "원금", money(principal) }, { "이자", money(interest) } };
		String[][] off = { { "소득세", money(income) }, { "지방소득세", money(local) } };
		for (int i = 0; i < 9; i++) {
			r.put("지급항목" + (i + 1), i < pay.length ? pay[i][0] : "").put("지급내용" + (i + 1), i < pay.length ? pay[i][1] : "")
					.put("공제항목" + (i + 1), i < off.length ? off[i][0] : "").put("공제내용" + (i + 1), i < off.length ? off[i][1] : "");
		}
	}

	/** what a deposit secures: 95% of its balance, less the loans it already secures */
	private long securedLimit(Account a) {
		long limit = a.balance * 95 / 100;
		for (String[] l : loans) {
			if (l.length > 9 && a.no.equals(l[9])) limit -= Long.parseLong(l[6]);
		}
		return Math.max(0, limit);
	}

	/**
	 * The deposits' other services: the saving accounts that may become paperless (E2650) and the
	 * change (D5520); a loan on a deposit: its notices (D3606, D3607 with the stamp duty, D3608),
	 * what the deposit secures (L1310), the loan worked out (L1311) and made after the passwords
	 * step (L1312), paid into an account, its interest due a month on.
	 */
	private void depositServices(String code, Map<String, String> in, Reply r) {
		if (code.equals("E2650")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (Account a : accounts.values()) {
				rows.add(row("상품부기명", a.product, "과목명", a.subject, "신계좌변환여부", "1", "계좌번호", dashed(a.no) + "|" + a.no,
						"구계좌번호", dashed(a.no) + "|" + a.no, "신규일자", dots(a.opened) + "|" + a.opened, "예금종류", a.kind,
						"U드림통장여부", a.converted ? "1" : "0", "상품코드", a.productCode));
			}
			r.put("고객성명", customerName);
			r.list("계좌목록", "R_RIBE2650_1", rows);
		} else if (code.equals("D5520")) {
			Account a = accounts.get(digits(in.get("계좌번호")));
			a.converted = true;
			r.put("고객명", customerName).account("계좌번호", a.no);
		} else if (code.startsWith("D360")) {
			String[] notes = { "예금담보대출은 예금 잔액의 95% 이내에서 받을 수 있습니다.", "대출 이율은 예금 이율에 1.5%를 더한 이율입니다.",
					"대출 기간은 담보 예금의 만기일까지입니다.", "이자는 매월 대출 실행일에 납입합니다.", "담보 예금은 대출 상환 전에 해지할 수 없습니다.",
					"중도 상환 수수료는 없습니다.", "", "", "", "" };
			for (int i = 0; i < notes.length; i++) {
				r.put("담보대출_안내" + (i + 1), notes[i]);
			}
			if (code.equals("D3607")) {
				r.amount("인지대금", 0);
			}
		} else {
			Account a = accounts.get(digits(in.get("담보계좌번호")));
			if (code.equals("L1310")) {
				r.amount("대출가능금액", securedLimit(a));
				return;
			}
			long amount = Long.parseLong(digits(in.get("대출신청금액")));
			Calendar next = Calendar.getInstance();
			next.setTime(clock());
			next.add(Calendar.MONTH, 1);
			String nextDay = new SimpleDateFormat("yyyyMMdd").format(next.getTime());
			String rate = "4.40";
			r.put("고객명", customerName).amount("실행금액", amount).put("대출이율", rate).date("다음이자납입일", nextDay)
					.date("다음이자납일일", nextDay).date("만기일", today(365));
			if (code.equals("L1312")) {
				String no = "721" + String.format("%09d", 100 + loans.size());
				loans.add(new String[] { no, "예금담보대출", "예시 예금담보대출", today(0), today(365), String.valueOf(amount),
						String.valueOf(amount), rate, today(0), a.no });
				trade(accounts.get(digits(in.get("입금계좌번호"))), "예금담보대출", 0, amount);
				r.account("대출계좌번호", no);
			}
		}
	}

	/** The postal codes of a neighbourhood (a ZIP search), as a vector of ZIPLIST rows. */
	private String zip(String dong) {
		StringBuilder rows = new StringBuilder();
		int n = 0;
		for (String[] pc : postCodes) {
			if (dong != null && dong.length() > 0 && pc[2].contains(dong)) {
				rows.append("<data vectorkey='").append(n++).append("'><ZIPLIST><ADR value='").append(esc(pc[1]))
						.append("'/><DONG_LT_ADR value='").append(esc(pc[2])).append("'/><POSTNO value='").append(pc[0])
						.append("'/></ZIPLIST></data>");
			}
		}
		return "<vector result='" + n + "'>" + rows + "</vector>";
	}

	/** the member ID of a resident number, or null */
	private String memberOf(String residentNo) {
		for (Map.Entry<String, String[]> m : members.entrySet()) {
			if (m.getValue()[0].equals(residentNo)) return m.getKey();
		}
		return null;
	}

	/**
	 * Membership: an account holder proves the account (C2092: its password and owner), the name
	 * and resident number are checked and an ID is tried (the join pages' Request documents), the
	 * member joins (H0011), finds the ID's owner (A0051), sets a new password after the passwords
	 * step (A0052), agrees to the ID login terms (A0053); the phone's smart banking registration
	 * (E4302) and its end (E4303).
	 */
	private void membership(String code, Map<String, String> in, Reply r) {
		if (code.equals("C2092")) {
			String no = digits(in.get("출금계좌번호"));
			r.put("출금계좌성명", people.get(accounts.containsKey(no) || fund(no) != null ? jumin : otherAccounts.get(no))[0]);
		} else if (code.equals("H0011")) {
			String j = in.get("주민등록번호1") + in.get("주민등록번호2");
			members.put(in.get("MEMBER_ID").toUpperCase(), new String[] { j, in.get("비밀번호"),
					in.get("핸드폰1") + in.get("핸드폰2") + in.get("핸드폰3"), "" });
		} else if (code.equals("A0051")) {
			String[] m = members.get(in.get("이용자ID").toUpperCase());
			r.put("고객성명", people.get(m[0])[0]);
			r.xml.append("<보안매체 value='1' length='2'/>");
		} else if (code.equals("A0052")) {
			members.get(in.get("이용자ID").toUpperCase())[1] = in.get("이용자PWD");
		} else if (code.equals("A0053")) {
			members.get(memberOf(in.get("주민등록번호")))[3] = "Y";
		} else if (code.equals("E4302")) {
			smartBanking = true;
			phone = digits(in.get("휴대폰번호")).length() > 0 ? digits(in.get("휴대폰번호")) : phone;
			r.put("고객번호", customerNo);
		} else if (code.equals("E4303")) {
			smartBanking = false;
		}
	}

	/**
	 * The join pages' checks (Request documents, Result 1 passes): the ID (and_idCheck: 2 taken),
	 * the name with the resident number (and_usernameCheck: 2 they don't match, 3 already a
	 * member); and the phone's details the registration sends (REQUEST phoneInfoInsert).
	 */
	private String member(String path, Map<String, String> in) {
		String result = "1";
		if (path.endsWith("and_idCheck.jsp")) {
			result = members.containsKey(String.valueOf(in.get("userid")).toUpperCase()) ? "2" : "1";
		} else if (path.endsWith("and_usernameCheck.jsp")) {
			String[] p = people.get(in.get("userIdentifier"));
			result = p == null || !p[0].equals(in.get("username")) ? "2" : memberOf(in.get("userIdentifier")) != null ? "3" : "1";
		}
		return "<Response><Result value='" + result + "'/></Response>";
	}

	/** a local tax bill by the authority's giro code (000000000: any) and e-payment number */
	private String[] localTax(String giro, String number) {
		for (String[] t : localTaxes) {
			if ((t[0].equals(giro) || "000000000".equals(giro)) && t[1].equals(digits(number))) return t;
		}
		return null;
	}

	/** what a bill asks today: its items, and 3% more of each after the due day */
	static long localTaxDue(String[] t) {
		long sum = 0;
		for (int i = 10; i < 15; i++) sum += Long.parseLong(t[i]);
		return today(0).compareTo(t[8]) <= 0 ? sum : sum + sum * 3 / 100;
	}

	/**
	 * Local taxes: the bills of a taxpayer (by resident number, or by simple payment number) in an
	 * authority, ten a page from the 지정번호th (G1411); one bill (G1412); its payment from an
	 * account (G1414); the bills paid between two days, Seoul's (G0321) and the others' (G1421),
	 * and one paid bill (G1422, G0322 in Seoul's form).
	 */
	private void localTax(String code, Map<String, String> in, Reply r) {
		if (code.equals("G1411")) {
			String giro = in.get("이용기관지로번호");
			boolean byJumin = "J".equals(in.get("조회구분"));
			List<String[]> found = new ArrayList<String[]>();
			long total = 0;
			for (String[] t : localTaxes) {
				if ((t[0].equals(giro) || "000000000".equals(giro)) && t[15].length() == 0
						&& (byJumin ? t[2].equals(in.get("고지주민번호")) : t[3].equals(in.get("간편납부번호")))) {
					found.add(t);
					total += localTaxDue(t);
				}
			}
			int from = Math.max(1, Integer.parseInt("0" + digits(in.get("지정번호"))));
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (int i = from - 1; i < found.size() && rows.size() < 10; i++) {
				String[] t = found.get(i);
				Map<String, String[]> row = row("전자납부번호", t[1], "세목명", t[5], "납부기한", dots(t[8]) + "|" + t[8],
						"납부금액", money(localTaxDue(t)) + "|" + localTaxDue(t));
				row.put("이용기관지로번호1", new String[] { t[0], t[0], taxRegions.get(t[0]) });
				row.put("고지구분", new String[] { "1", "1", "정기분" });
				rows.add(row);
			}
			String jumin = found.isEmpty() ? digits(in.get("고지주민번호")) : found.get(0)[2];
			r.put("총고지건수", String.valueOf(found.size())).amount("총고지금액", total).put("반복횟수", String.valueOf(rows.size()))
					.put("고지주민번호", jumin.length() == 13 ? jumin.substring(0, 6) + "-*******" : jumin, jumin);
			r.list("지방세고지내역", "R_RIBG1411_1", rows);
			return;
		}
		if (code.equals("G0321") || code.equals("G1421")) {
			boolean seoul = code.equals("G0321");
			String fromDay = day(in.get("조회시작일자"), false), toDay = day(in.get("조회종료일자"), false);
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String[] t : localTaxes) {
				String paid = t[15].length() >= 8 ? t[15].substring(0, 8) : "";
				if (paid.length() == 0 || seoul != t[0].equals("111000135") || !t[2].equals(in.get("납부자주민번호"))
						|| paid.compareTo(fromDay) < 0 || (toDay.length() == 8 && paid.compareTo(toDay) > 0)) continue;
				long amount = Long.parseLong(t[16].split("/")[1]);
				Map<String, String[]> row = row("전자납부번호", t[1], "납부일자", dots(paid) + "|" + paid, "납부금액", money(amount) + "|" + amount);
				row.put(seoul ? "과목" : "세목명", new String[] { seoul ? t[4].substring(5, 11) : t[5], t[5], t[5] });
				row.put("수납은행점별코드1", new String[] { "088", "088", "예시은행" });
				row.put("납부이용시스템", new String[] { "3", "3", "인터넷뱅킹" });
				if (!seoul) row.put("이용기관지로번호1", new String[] { t[0], t[0], taxRegions.get(t[0]) });
				rows.add(row);
			}
			int from = Math.max(1, Integer.parseInt("0" + digits(in.get("지정번호"))));
			rows = rows.subList(Math.min(from - 1, rows.size()), Math.min(from - 1 + 10, rows.size()));
			if (seoul) {
				r.xml.append("<이용기관지로번호 value='111000135' originalValue='111000135' display='서울특별시'/>");
				String j = in.get("납부자주민번호");
				r.put("납부자주민번호", j.length() == 13 ? j.substring(0, 6) + "-*******" : j, j);
			}
			r.put("총건수", String.valueOf(rows.size()));
			r.list("지방세납부내역", seoul ? "R_RIBG0321_1" : "R_RIBG1421_1", new ArrayList<Map<String, String[]>>(rows));
			return;
		}
		String[] t = localTax(in.get("이용기관지로번호"), in.get("전자납부번호"));
		long due = localTaxDue(t), inTime = due;
		if (today(0).compareTo(t[8]) > 0) inTime = due * 100 / 103;
		if (code.equals("G1414")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			trade(from, t[5], due, 0);
			t[15] = today(0) + time();
			t[16] = from.no + "/" + due;
		}
		long paid = t[16].length() > 0 ? Long.parseLong(t[16].split("/")[1]) : due;
		r.put("납부자성명", customerName).put("세목명", t[5]).put("과세대상", t[6]).amount("과세표준금액", Long.parseLong(t[7]))
				.put("전자납부번호", t[1]).put("간편납부번호", t[3]).put("납세번호", t[4]).date("납기내납기일", t[8]).date("납기후납기일", t[9])
				.put("납기내후구분", today(0).compareTo(t[8]) <= 0 ? "B" : "A").amount("납기내금액", inTime)
				.amount("납기후금액", inTime + inTime * 3 / 100).amount("납부금액", paid);
		for (int i = 1; i <= 5; i++) {
			long item = Long.parseLong(t[9 + i]);
			r.amount("세목" + i + "금액", item).amount("세목" + i + "가산금액", item * 3 / 100);
		}
		if (t[15].length() > 0) {
			r.date("납부일시1", t[15].substring(0, 8)).put("납부일시2", t[15].substring(8, 10) + ":" + t[15].substring(10, 12));
			r.account("출금계좌번호", t[16].split("/")[0]);
		}
		if (code.equals("G0322")) {
			// Seoul's form: the tax number in its parts, and the items by name
			String n = t[4];
			int[] cut = { 0, 3, 4, 5, 11, 17, 18, 21, 27, 28 };
			String[] names = { "과세기관", "적1", "회계", "과목", "과세년월", "기분", "행정동", "과세번호", "적2" };
			for (int i = 0; i < names.length; i++) {
				r.put(names[i], n.length() >= cut[i + 1] ? n.substring(cut[i], cut[i + 1]) : "");
			}
			r.put("과세사항", t[6]);
			String[] items = { "본세", "교육세", "도시계획세", "공동시설세" };
			for (int i = 0; i < items.length; i++) {
				long item = Long.parseLong(t[10 + i]);
				r.amount(items[i], item).amount(items[i] + "가산금", item * 3 / 100);
			}
		}
	}

	/** a cheque by bank, serial, giro code, amount and (8 digits, else any) issue day, or null */
	private String[] cheque(String bank, String serial, String giro, String amount, String day) {
		for (String[] c : cheques) {
			if (c[0].equals(bank) && c[1].equals(serial) && c[2].equals(giro) && c[4].equals(amount)
					&& (day.length() != 8 || c[5].equals(day))) {
				return c;
			}
		}
		return null;
	}

	/** a cash card by its number or CSN */
	private String[] cashCard(String number) {
		for (String[] c : cashCards) {
			if (c[0].equals(digits(number)) || c[3].equals(number)) return c;
		}
		return null;
	}

	/**
	 * Loss reports: the customer's accounts with their passbook and seal state (E4130) and the
	 * report of either (E4131: 12007 passbook, 12006 seal, 12005 both); cash cards, well (E4140
	 * 상태구분 1) or reported (12), and their report (E4141); the security card (E4112) and OTP
	 * card (E4122, or E4125 with the OTP card's password) and what was reported of them (E4110,
	 * E4120); a cashier's cheque (E4161: the cheque's ledger takes the accident) and a household
	 * cheque (E4151).
	 */
	private void lossReport(String code, Map<String, String> in, Reply r) {
		String day = today(0), t = time();
		if (code.equals("E4130")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (Account a : accounts.values()) {
				rows.add(row("과목명", a.subject, "상품부기명", a.product, "구계좌번호", dashed(a.no) + "|" + a.no, "계좌번호",
						dashed(a.no) + "|" + a.no, "신계좌변환여부", "1", "잔액", money(a.balance) + "|" + a.balance, "통화코드", "KRW",
						"통장분실여부", a.passbookLost ? "1" : "0", "인감분실여부", a.sealLost ? "1" : "0", "인터넷신규계좌여부", "0",
						"전자통장여부", "0", "U드림통장여부", "0", "예금종류", a.kind, "외화잔액", "0", "평가금액", money(a.balance) + "|" + a.balance,
						"신규일자", dots(today(-400)) + "|" + today(-400), "만기일자", "2".equals(a.kind) ? dots(today(365)) + "|" + today(365) : ""));
				rows.get(rows.size() - 1).put("관리점번호", new String[] { "0001", "0001", "예시은행 본점" });
			}
			r.put("반복횟수", String.valueOf(rows.size()));
			r.list("계좌목록", "R_RIBE4130_1", rows);
		} else if (code.equals("E4131")) {
			Account a = accounts.get(digits(in.get("계좌번호")));
			String what = in.get("등록해제코드");
			a.passbookLost |= !"12006".equals(what);
			a.sealLost |= !"12007".equals(what);
		} else if (code.equals("E4140")) {
			boolean lost = "12".equals(in.get("입력_상태구분"));
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String[] c : cashCards) {
				if (lost == (c[7].length() > 0)) {
					rows.add(row("카드번호", c[0].substring(0, 4) + "-" + c[0].substring(4, 8) + "-****-" + c[0].substring(12) + "|" + c[0],
							"계좌번호", dashed(c[1]) + "|" + c[1], "발급원장.통합전계좌번호", dashed(c[1]) + "|" + c[1], "발급번호", c[2],
							"CSN번호", c[3], "금융IC매체종류", c[4], "계좌과목코드", c[5], "계좌일련번호", c[6], "실물분실일자",
							dots(c[7]) + "|" + c[7]));
				}
			}
			r.put("반복횟수", String.valueOf(rows.size())).put("고객명", customerName).put("실명번호", jumin.substring(0, 6) + "-*******", jumin);
			r.list("카드목록", "R_RIBE4140_1", rows);
		} else if (code.equals("E4141")) {
			for (Map<String, String> row : rows(request, "사고신고목록")) {
				cashCard(row.get("카드번호"))[7] = day;
			}
			r.put("에러코드", "GIC00000");
		} else if (code.equals("E4112") || code.equals("E4122") || code.equals("E4125")) {
			boolean card = code.equals("E4112");
			mediaReports.put(card ? "보안카드" : "OTP", new String[] { card ? securityCardSerial : otpSerial, day, t, "0001",
					code.equals("E4125") ? "인터넷뱅킹(ID)" : "인터넷뱅킹" });
		} else if (code.equals("E4110") || code.equals("E4120")) {
			String[] m = mediaReports.get(code.equals("E4110") ? "보안카드" : "OTP");
			if (m == null) m = new String[] { "", "", "", "", "" };
			String time = m[2].length() == 6 ? m[2].substring(0, 2) + ":" + m[2].substring(2, 4) + ":" + m[2].substring(4) : "";
			r.put("카드일련번호", m[0]).date("분실일", m[1]).put("분실시간", time).put("등록시간", time).put("분실점명", "");
			r.xml.append("<분실점번호 value='").append(m[3]).append("' display='").append(m[3].length() > 0 ? "예시은행 본점" : "").append("'/>");
			r.xml.append("<분실등록기관 value='").append(m[3]).append("' display='").append(esc(m[4])).append("'/>");
		} else if (code.equals("E4161")) {
			String[] c = cheque(in.get("은행구분"), in.get("수표시작번호"), in.get("발행점지로코드"), digits(in.get("수표금액")), "");
			c[8] = "1";
			c[9] = "1";
			c[10] = day;
			c[11] = t.substring(0, 2) + ":" + t.substring(2, 4);
		} else if (code.equals("E4151")) {
			householdChequeReports.add(new String[] { digits(in.get("예금계좌번호")), in.get("수표번호"), digits(in.get("수표금액")), day });
		}
	}

	// ------------------------------------------------------------------ funds

	/**
	 * a fund's trades, oldest first: fund account, day, kind (일반신규, 입금예약, 지급예약, ...),
	 * amount (won), units traded, units after, 매매구분 ("" or 취소 once cancelled), trade number,
	 * linked account, applied, to be processed, trade kind code
	 */
	final List<String[]> fundTrades = new ArrayList<String[]>();

	static {
		AFTER_PASSWORDS.addAll(java.util.Arrays.asList("D6230", "D6250", "D6360", "D6340"));
	}

	/** The bank's clock on the first business day from today (today if it is one), at this hour and minute. */
	public void businessDayAt(int hour, int minute) {
		clockShift = 0;
		int days = 0;
		while (!isBusinessDay(today(days))) days++;
		clockAt(hour, minute);
		clockShift += days * 86400000L;
	}

	private String[] fund(String number) {
		for (String[] f : funds) {
			if (f[0].equals(digits(number)) || f[2].equals(number)) return f;
		}
		return null;
	}

	/** the fund's units now (the latest trade's units after, cancelled ones aside) */
	private long fundUnits(String[] f) {
		long units = 0;
		for (String[] t : fundTrades) {
			if (t[0].equals(f[0]) && t[6].length() == 0 && t[4].length() > 0) units = Long.parseLong(t[5]);
		}
		return units;
	}

	/** a fund's price for 1,000 units, in hundredths of a won */
	private long fundPrice(String[] f) {
		long units = fundUnits(f);
		return units == 0 ? 100000 : Long.parseLong(f[4]) * 100000 / units;
	}

	/** won with the two decimals the fund screens read */
	static String wonWithDecimals(long v) {
		return money(v) + ".00";
	}

	/** an amount a fund screen sends (commas, maybe decimals) in whole won */
	static long wholeWon(String s) {
		try {
			return new java.math.BigDecimal(s == null ? "0" : s.replace(",", "").trim()).longValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String[] fundTrade(String fund, String number) {
		for (String[] t : fundTrades) {
			if (t[0].equals(digits(fund)) && t[7].equals(number)) return t;
		}
		return null;
	}

	/** what a withdrawal takes (업무구분 1 an amount, 2 units, else all): won and units, at today's price */
	private long[] redemption(String[] f, Map<String, String> in) {
		long units = fundUnits(f), price = fundPrice(f);
		String kind = in.get("업무구분");
		if ("1".equals(kind) && in.containsKey("지급금액")) {
			long won = wholeWon(in.get("지급금액"));
			return new long[] { won, won * 100000 / Math.max(1, price) };
		}
		long asked = "2".equals(kind) || in.containsKey("지급좌수") ? wholeWon(in.get("지급좌수")) : units;
		return new long[] { asked * price / 100000, asked };
	}

	/** The fund services' refusals: an unknown fund, account or trade, a wrong password, too little money. */
	private String fundRefusal(String code, Map<String, String> in) {
		String[] f = fund(code.equals("D6100") ? in.get("상품코드") : code.equals("D6230") ? in.get("입금계좌번호") : in.get("계좌번호"));
		if (f == null && !code.equals("D6090")) {
			return error(code, "D601", "펀드 계좌를 확인하여 주십시오.");
		}
		if (code.equals("D6230")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			long amount = wholeWon(in.get("납부금액"));
			if (amount < 10000) {
				return error(code, "D623", "최저 입금 가능 금액 이상 입력하여 주십시오.");
			}
			if (amount > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("D6320") || code.equals("D6340")) {
			if (code.equals("D6340") && !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
			}
			long[] out = redemption(f, in);
			if (out[0] <= 0 || out[1] > fundUnits(f) || out[0] > Long.parseLong(f[4])) {
				return error(code, "D632", "출금 가능 금액을 확인하여 주십시오.");
			}
		} else if (code.equals("D6250") || code.equals("D6360")) {
			String[] t = fundTrade(in.get("계좌번호"), in.get("거래번호"));
			boolean deposit = code.equals("D6250");
			if (t == null || t[6].length() > 0 || !t[1].equals(today(0)) || !t[1].equals(day(in.get("거래일자"), false))
					|| deposit != (t[2].equals("신규예약") || t[2].equals("입금예약")) || wholeWon(in.get("거래금액")) != Long.parseLong(t[3])) {
				return error(code, "D625", "취소할 수 있는 거래가 아닙니다.");
			}
		}
		return null;
	}

	/**
	 * Funds: one fund account with its trades (D6020) and its prices in the last month, oldest first (D6090); an
	 * additional deposit: the fund as it stands (D6210), the least deposit by saving kind (D6100),
	 * the deposit from an account after the passwords step (D6230: a reservation, the units bought
	 * on the next business day, the money taken now); the cancel of a reservation made today, a
	 * deposit's (D6250: the money goes back) or a withdrawal's (D6360).
	 */
	private void fundService(String code, Map<String, String> in, Reply r) {
		if (code.equals("D6090")) {
			String[] f = fund(in.get("펀드선택"));
			long price = f == null ? 100000 : fundPrice(f);
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (int d = 0; d >= -31; d--) {
				if (!isBusinessDay(today(d))) continue;
				long before = price - 35 * ((d % 3) - 1);
				rows.add(row("기준일자", dots(today(d)), "기준가격", money(price / 100) + "." + String.format("%02d", price % 100),
						"전일대비", new DecimalFormat("0.00").format((price - before) / 100.0)));
				price = before;
			}
			// oldest first (the app lists them the other way round)
			java.util.Collections.reverse(rows);
			r.put("반복횟수", String.valueOf(rows.size()));
			r.list("기준가", "R_RIBD6090_1", rows);
			return;
		}
		String[] f = fund(code.equals("D6100") ? in.get("상품코드") : code.equals("D6230") ? in.get("입금계좌번호") : in.get("계좌번호"));
		long paid = Long.parseLong(f[3]), valued = Long.parseLong(f[4]), units = fundUnits(f), price = fundPrice(f);
		String next = today(1);
		for (int d = 1; !isBusinessDay(next); d++) next = today(d + 1);
		if (code.equals("D6100")) {
			r.put("적립식", "10,000").put("거치식", "1,000,000").put("임의식", "10,000");
		} else if (code.equals("D6020") || code.equals("D6210") || code.equals("D6310")) {
			r.put("계좌명", f[1]).account("신계좌번호", f[0]).account("구계좌번호", f[0]).put("신계좌변환여부", "1")
					.date("신규일자", today(-300)).put("저축종류", "임의식")
					.date("만기일자", today(3350)).put("입금방식", "임의입금").put("출금방식", "임의출금")
					.put("잔고좌수", money(units), String.valueOf(units)).put("평가금액", wonWithDecimals(valued), String.valueOf(valued))
					.put("납입원금잔액", wonWithDecimals(paid), String.valueOf(paid)).put("납입원금수익률", percent(valued - paid, paid))
					.put("통화종류", "KRW").account("연결계좌번호", "110000000001").put("고객명", customerName).put("은행구분", "1")
					// the price of a deposit today is the next business day's, bought that day
					.date("매입기준가일", next).date("매입예정일자", next).put("엘티거래", "0")
					// a withdrawal is paid at the next business day's price, on that day
					.date("환매기준가일", next).date("환매예정일자", next);
			if (code.equals("D6210") || code.equals("D6310")) {
				return;
			}
			// 조회기간구분 1: the latest 출력횟수 trades; otherwise those between the two days; newest first
			boolean latest = !"0".equals(in.get("조회기간구분"));
			String from = day(in.get("조회시작일"), false), to = day(in.get("조회종료일"), false);
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (int i = fundTrades.size() - 1; i >= 0; i--) {
				String[] t = fundTrades.get(i);
				if (!t[0].equals(f[0]) || (latest && rows.size() >= 10)
						|| (!latest && (t[1].compareTo(from) < 0 || (to.length() == 8 && t[1].compareTo(to) > 0)))) continue;
				long amount = Long.parseLong(t[3]);
				rows.add(row("거래일자", dots(t[1]) + "|" + t[1], "거래구분", t[2], "거래금액", wonWithDecimals(amount) + "|" + amount,
						"거래좌수", t[4].length() == 0 ? "0" : money(Long.parseLong(t[4])), "잔고좌수", money(Long.parseLong(t[5])),
						"매매구분", t[6], "거래번호", t[7], "연동상대계좌번호", dashed(t[8]), "신청일자", dots(t[9]), "처리예정일자", dots(t[10]),
						"선취수수료", "0", "거래기준가", money(price / 100) + "." + String.format("%02d", price % 100), "과표기준가",
						money(price / 100) + "." + String.format("%02d", price % 100), "거래후평가금액", wonWithDecimals(valued), "평가금액", wonWithDecimals(amount),
						"지급기준구분", t[2].contains("지급") || t[2].contains("해지") ? "금액지급" : "", "환매수수료", "0", "과세표준금액", "0",
						"징수세금합계", "0", "소득세", "0|0", "법인세", "0|0", "주민세", "0", "농특세", "0", "환출세금합계", "0", "환출소득세", "0|0",
						"환출법인세", "0|0", "환출주민세", "0", "환출농특세", "0", "결산전잔고좌수", money(Long.parseLong(t[5])), "이익분배금", "0",
						"기준가적용일자", dots(t[10]), "채널유형", "I", "마감후거래여부", "", "거래구분코드", t[11]));
			}
			r.put("반복횟수", String.valueOf(rows.size()));
			r.list("거래내역", "R_RIBD6020_1", rows);
		} else if (code.equals("D6230")) {
			Account from = accounts.get(digits(in.get("출금계좌번호")));
			long amount = wholeWon(in.get("납부금액"));
			trade(from, "펀드입금 " + f[1], amount, 0);
			String number = String.valueOf(fundTrades.size() + 1);
			fundTrades.add(new String[] { f[0], today(0), "입금예약", String.valueOf(amount), "", String.valueOf(units), "", number,
					from.no, today(0), next, "291" });
			r.put("예약금액", wonWithDecimals(amount), String.valueOf(amount)).account("출금계좌번호", from.no).date("신청일자", today(0))
					.date("처리예정일자", next).put("거래좌수", "0").put("거래기준가", money(price / 100) + "." + String.format("%02d", price % 100))
					.put("잔고좌수", money(units)).put("평가금액", wonWithDecimals(valued)).put("입금방식", "1").put("거래번호", number);
		} else if (code.equals("D6320") || code.equals("D6340")) {
			long[] out = redemption(f, in);
			long gain = Math.max(0, out[0] - out[1] * paid / Math.max(1, units));
			long income = gain * 14 / 100, local = gain * 14 / 1000, received = out[0] - income - local;
			String number = "";
			if (code.equals("D6340")) {
				number = String.valueOf(fundTrades.size() + 1);
				fundTrades.add(new String[] { f[0], today(0), "지급예약", String.valueOf(out[0]), "", String.valueOf(units), "", number,
						"110000000001", today(0), next, "561" });
			}
			String[][] items = { { "연결계좌", dashed("110000000001") }, { "거래구분", "지급예약" }, { "환매기준가일", dots(next) },
					{ "출금방식", "익일출금" }, { "환매예정일자", dots(next) }, { "", "" }, { "거래번호", number },
					{ "환매기준가", money(price / 100) + "." + String.format("%02d", price % 100) }, { "", "" }, { "", "" } };
			for (int i = 0; i < items.length; i++) {
				r.put("항목내용" + (i + 3), items[i][0]).put("내용" + (i + 3), items[i][1]);
			}
			String[][] pay = { { "지급금액", wonWithDecimals(out[0]) }, { "지급좌수", money(out[1]) } };
			String[][] off = { { "환매수수료", "0" }, { "소득세", money(income) }, { "지방소득세", money(local) } };
			for (int i = 0; i < 9; i++) {
				r.put("지급항목" + (i + 1), i < pay.length ? pay[i][0] : "").put("지급내용" + (i + 1), i < pay.length ? pay[i][1] : "")
						.put("공제항목" + (i + 1), i < off.length ? off[i][0] : "").put("공제내용" + (i + 1), i < off.length ? off[i][1] : "");
			}
			r.put("총수령액", wonWithDecimals(out[0])).put("예상평가금액", wonWithDecimals(out[0])).put("총공제액", money(income + local))
					.put("실수령액", wonWithDecimals(received)).put("예상수수료", "0").put("예상세금금액", money(income + local))
					.put("전환신청좌수", money(out[1])).account("연결계좌번호", "110000000001").put("신청구분", "지급예약")
					.put("T_설명1", "출금은 " + dots(next) + " 기준가로 처리됩니다.").put("T_설명2", "").put("T_설명3", "");
			if (code.equals("D6340")) {
				r.put("예약번호", number);
			}
		} else {
			// D6250, D6360: the reservation is cancelled; a deposit's money goes back to its account
			String[] t = fundTrade(in.get("계좌번호"), in.get("거래번호"));
			t[6] = "취소";
			if (code.equals("D6250") && accounts.containsKey(t[8])) {
				trade(accounts.get(t[8]), "펀드입금취소 " + f[1], 0, Long.parseLong(t[3]));
			}
			r.account("계좌번호", f[0]).put("거래번호", t[7]).put("거래금액", wonWithDecimals(Long.parseLong(t[3])));
		}
	}

	// ------------------------------------------------------------------ the minus account

	/** the minus account's trades, oldest first: day, time, out, in, content */
	final List<String[]> minusTrades = new ArrayList<String[]>();

	/**
	 * A minus account's limit loan (L1120): the account's balance (below zero as far as the limit
	 * is used), what may still be drawn, the limit, its rate and end, and the latest ten trades.
	 */
	private void minusAccount(String[] l, Reply r) {
		long limit = Long.parseLong(l[5]), used = Long.parseLong(l[6]);
		r.put("계좌명", l[2]).amount("계좌잔액", -used).amount("출금가능금액", limit - used).amount("대출승인액", limit)
				.put("대출이율", l[7]).date("대출만기일", l[4]);
		List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
		for (int i = minusTrades.size() - 1; i >= 0 && rows.size() < 10; i--) {
			String[] t = minusTrades.get(i);
			rows.add(row("거래일자", t[0], "시간", t[1].substring(0, 4), "출금", money(Long.parseLong(t[2])), "입금",
					money(Long.parseLong(t[3])), "내용", t[4]));
		}
		r.put("반복횟수", String.valueOf(rows.size()));
		r.list("거래내역", "R_RIBL1120_1", rows);
	}

	// ------------------------------------------------------------------ payees and transfer results

	/** the frequent payees (자주쓰는 입금계좌): bank code, account, holder, nickname */
	final List<String[]> payees = new ArrayList<String[]>();
	/** the SMS notices of a transfer the bank sent (D2010): from, to, text, day and time */
	public final List<String[]> smsSent = new ArrayList<String[]>();
	/** the fax proofs of a transfer the bank sent (E4900): fax number, asked for (yyyyMMddHHmmss), data */
	public final List<String[]> faxesSent = new ArrayList<String[]>();

	{
		// two earlier transfers of the customer's (their results: D4110), weeks apart
		transfers.add(new String[] { today(-20), "093000", "110000000001", "088", "110000009999", "50000", "이받음" });
		transfers.add(new String[] { today(-3), "141500", "110000000001", "004", "123456789012", "200000", "박수취" });
		// a virtual account (a shop's, for its customers' payments)
		holders.put("088" + "56290112345678", "예시쇼핑 가상계좌");
	}

	/** the codes of frequent and recent payees, the transfer's SMS notice, its results and fax proof */
	static final java.util.Set<String> PAYEE_CODES = new java.util.HashSet<String>(java.util.Arrays.asList(
			"C2210", "C2222", "C2231", "C2233", "C2235", "C2520", "D2010", "D4110", "E4900"));

	/** a bank code as the bank keeps it, three digits (some screens send 88 for 088) */
	static String bankCode(String code) {
		return String.format("%03d", Integer.parseInt("0" + digits(code)));
	}

	private String[] frequentPayee(String bank, String account) {
		for (String[] p : payees) {
			if (p[0].equals(bankCode(bank)) && p[1].equals(digits(account))) return p;
		}
		return null;
	}

	/** a transfer's number at other banks (타행처리번호): its place among the transfers */
	private static String transferSerial(int i) {
		return String.format("%08d", i + 1);
	}

	private String payeeCheck(String code, Map<String, String> in) {
		if (code.startsWith("C223")) {
			String bank = bankCode(in.get("입금은행코드")), account = digits(in.get("입금계좌번호"));
			if (!holders.containsKey(bank + account)) {
				return error(code, "D002", "입금계좌를 확인하여 주십시오.");
			}
			if (frequentPayee(bank, account) != null) {
				return error(code, "C223", "이미 등록된 자주쓰는 입금계좌입니다.");
			}
		} else if (code.equals("C2222")) {
			// the accounts to delete come as a list (입급계좌목록, so spelt by the app)
			for (Map<String, String> row : rows(request, "입급계좌목록")) {
				if (frequentPayee(row.get("입금은행코드"), row.get("입금계좌번호")) == null) {
					return error(code, "C222", "등록되지 않은 자주쓰는 입금계좌입니다.");
				}
			}
		} else if (code.equals("D2010")) {
			for (String phone : new String[] { in.get("보내는분전화번호"), in.get("받는분전화번호") }) {
				String d = digits(phone);
				if (!d.startsWith("01") || d.length() < 10 || d.length() > 11) {
					return error(code, "D010", "휴대폰 번호를 확인하여 주십시오.");
				}
			}
		} else if (code.equals("D4110")) {
			if (!accounts.containsKey(digits(in.get("출금계좌번호")))) {
				return error(code, "D411", "출금계좌를 확인하여 주십시오.");
			}
		} else if (code.equals("E4900")) {
			// the proof is of a transfer the bank made: its number at other banks and its amount
			String[] f = String.valueOf(in.get("팩스데이터")).split("\\|", -1);
			int i = f.length > 12 ? Integer.parseInt("0" + digits(f[9])) - 1 : -1;
			if (i < 0 || i >= transfers.size() || !transfers.get(i)[5].equals(digits(f[12]))) {
				return error(code, "E490", "이체내역을 확인할 수 없습니다.");
			}
			if (digits(in.get("수신주소")).length() < 8) {
				return error(code, "E491", "수신 팩스번호를 확인하여 주십시오.");
			}
		}
		return null;
	}

	/**
	 * Payees and transfer results: the frequent payees (C2210), registered by an account of this
	 * bank (C2231), of another bank (C2233) or a virtual account (C2235), and deleted (C2222); the
	 * recent payees, from the transfers (C2520); a transfer's SMS notice (D2010); the transfers of
	 * an account in a period (D4110) and a transfer's fax proof (E4900).
	 */
	private void payees(String code, Map<String, String> in, Reply r) {
		if (code.equals("C2210")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String[] p : payees) {
				rows.add(row("은행코드", p[0], "수취인명", p[2], "계좌번호", dashed(p[1]) + "|" + p[1], "별명", p[3]));
			}
			r.put("반복횟수", String.valueOf(rows.size()));
			r.list("자주쓰는계좌", "R_RIBC2210_1", rows);
		} else if (code.startsWith("C223")) {
			String bank = bankCode(in.get("입금은행코드")), account = digits(in.get("입금계좌번호"));
			String[] p = { bank, account, holders.get(bank + account), in.get("입금계좌메모") };
			payees.add(p);
			r.put("은행코드", p[0]).put("계좌번호", p[1]).put("수취인명", p[2]).put("별명", p[3]);
		} else if (code.equals("C2222")) {
			for (Map<String, String> row : rows(request, "입급계좌목록")) {
				payees.remove(frequentPayee(row.get("입금은행코드"), row.get("입금계좌번호")));
			}
			r.put("처리결과", "0");
		} else if (code.equals("C2520")) {
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			java.util.Set<String> seen = new java.util.HashSet<String>();
			for (int i = transfers.size() - 1; i >= 0 && rows.size() < 10; i--) {
				String[] t = transfers.get(i);
				if (seen.add(t[3] + t[4])) {
					rows.add(row("입금은행코드", t[3], "입금계좌번호", t[4], "입금계좌성명", t[6]));
				}
			}
			r.list("최근입금계좌", "R_RIBC2520_1", rows);
		} else if (code.equals("D2010")) {
			smsSent.add(new String[] { digits(in.get("보내는분전화번호")), digits(in.get("받는분전화번호")), in.get("문자내용"), today(0) + time() });
		} else if (code.equals("D4110")) {
			String no = digits(in.get("출금계좌번호"));
			String from = day(in.get("조회시작일"), false), to = day(in.get("조회종료일"), false);
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (int i = transfers.size() - 1; i >= 0; i--) {
				String[] t = transfers.get(i);
				if (!t[2].equals(no) || t[0].compareTo(from) < 0 || t[0].compareTo(to) > 0) continue;
				long amount = Long.parseLong(t[5]), fee = "088".equals(t[3]) ? 0 : 500;
				rows.add(row("처리결과", "정상", "이체일자", dots(t[0]) + "|" + t[0], "이체시간",
						t[1].substring(0, 2) + ":" + t[1].substring(2, 4) + ":" + t[1].substring(4) + "|" + t[1],
						"출금계좌번호", dashed(t[2]) + "|" + t[2], "출금계좌성명", customerName, "입금은행코드", t[3],
						"입금계좌성명", t[6], "이체금액", money(amount) + "|" + amount, "수수료", money(fee) + "|" + fee,
						"출금계좌통장메모", t[6], "입금계좌통장메모", customerName, "CMS코드", "",
						"입금계좌번호", dashed(t[4]) + "|" + t[4], "타행처리번호", transferSerial(i)));
			}
			r.date("조회시작일", from).date("조회종료일", to).put("반복횟수", String.valueOf(rows.size()));
			r.list("이체결과", "R_RIBD4110_1", rows);
		} else if (code.equals("E4900")) {
			faxesSent.add(new String[] { digits(in.get("수신주소")), in.get("전송요청시간"), in.get("팩스데이터") });
			r.put("처리결과", "0");
		}
	}

	// ------------------------------------------------------------------ certificates and the OTP card

	/** the certificate issue, revocation and renewal steps, their account checks and the OTP card's checks */
	static final java.util.Set<String> CERTIFICATE_CODES = new java.util.HashSet<String>(java.util.Arrays.asList(
			"C2079", "C2096", "C2099", "C1101", "C1102", "C1201", "C1202", "C1301", "C1302", "CERTINFO_REQUEST"));

	/** the customer's security medium (the login's 보안매체정보): 1 the security card, 5 the OTP card */
	public String securityMedia = "1";
	public String email = "kim@mail.example";
	/** the customer holds a certificate (the one the certificate login uses): revoked by C1202, issued by C1102 */
	public boolean certificate = true;
	/** the CA the bank registers each issue's reference number and authorization code with (null: none) */
	public standin.ca.CmpCaServer ca;
	/** the places of the security card's serial asked last (one to eight) */
	private int[] serialAsked;
	/** the OTP card's key: the card shows the time-based one-time password of it (RFC 6238, 30 seconds, 6 digits) */
	private final byte[] otpKey = (otpSerial + customerNo).getBytes();

	/** The six digits the OTP card shows now. */
	public String otpCode() {
		return otpCode(0);
	}

	/** a number the OTP card showed now or in the 30 seconds before (the bank allows one step back) */
	private boolean otpShown(String number) {
		return otpCode(0).equals(number) || otpCode(1).equals(number);
	}

	private String otpCode(int stepsBack) {
		try {
			javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
			mac.init(new javax.crypto.spec.SecretKeySpec(otpKey, "HmacSHA1"));
			byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(clock().getTime() / 30000 - stepsBack).array());
			int at = h[h.length - 1] & 0xf;
			int v = ((h[at] & 0x7f) << 24) | ((h[at + 1] & 0xff) << 16) | ((h[at + 2] & 0xff) << 8) | (h[at + 3] & 0xff);
			return String.format("%06d", v % 1000000);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The checks of the certificate steps: the account and its owner (C2096; C1101, C1201, C1301
	 * after C2090 or C2096), then the transfer password with the security card (its serial's asked
	 * places and the two challenge numbers) or with the OTP card's number (C1102, C1202, C1302; the
	 * OTP card alone C2079; the passwords step with the OTP card C2099). A revocation or renewal
	 * needs a certificate. CERTINFO (the certificate the proxy session was opened with) is refused:
	 * the sessions here open without the certificate policy, whose signature can't be made.
	 */
	private String certificateCheck(String code, Map<String, String> in) {
		if (code.equals("CERTINFO_REQUEST")) {
			return error(code, "C100", "인증서로 연결된 세션이 아닙니다.");
		}
		if (code.equals("C2079") && !otpShown(in.get("OTP카드암호"))) {
			return error(code, "C079", "OTP 비밀번호가 맞지 않습니다.");
		}
		if (code.equals("C2099")) {
			boolean ok = transferPassword.equals(plain(in.get("이체비밀번호"))) && otpShown(in.get("OTP카드암호"));
			verifiedFor = ok ? in.get("prevProtocol") : null;
			if (!ok) {
				return error(code, "C099", "이체비밀번호 또는 OTP 비밀번호가 맞지 않습니다.");
			}
		}
		if (code.equals("C2096")) {
			String no = digits(in.get("계좌번호"));
			if ((fxAccount(no) == null && !accounts.containsKey(no)) || !accountPassword.equals(plain(in.get("비밀번호")))
					|| !jumin.equals(digits(in.get("실명번호")))) {
				return error(code, "C090", "계좌번호, 계좌 비밀번호 또는 실명번호가 맞지 않습니다.");
			}
		}
		if (code.endsWith("01") && code.startsWith("C1")) {
			String no = digits(in.get("출금계좌번호"));
			if ((fxAccount(no) == null && !accounts.containsKey(no)) || !jumin.equals(digits(in.get("실명번호")))
					|| Long.parseLong("0" + digits(in.get("고객번호"))) != Long.parseLong(customerNo)) {
				return error(code, "C110", "고객 정보가 맞지 않습니다.");
			}
		}
		if (code.endsWith("02") && code.startsWith("C1")) {
			boolean ok = transferPassword.equals(plain(in.get("이체비밀번호")));
			if (in.containsKey("TOTP응답값")) {
				ok &= securityMedia.equals("5") && otpShown(in.get("TOTP응답값"));
			} else {
				for (int i = 0; ok && i < 3; i++) {
					ok = serialAsked != null && String.valueOf(securityCardSerial.charAt(serialAsked[i] - 1)).equals(in.get("보안카드일련응답" + (i + 1)));
				}
				ok = ok && securityMedia.equals("1") && plain(in.get("보안카드암호1")).equals(securityCard[challenge1].substring(0, 2))
						&& plain(in.get("보안카드암호2")).equals(securityCard[challenge2].substring(2));
				newChallenge();
			}
			if (!ok) {
				return error(code, "C112", "이체비밀번호 또는 보안매체 번호가 맞지 않습니다.");
			}
		}
		if ((code.equals("C1201") || code.equals("C1202") || code.equals("C1301") || code.equals("C1302")) && !certificate) {
			return error(code, "C120", "예시은행에 등록된 인증서가 없습니다.");
		}
		return null;
	}

	/**
	 * The certificate steps' answers: the customer and the security medium to ask for (C1101,
	 * C1201, C1301: the card with three places of its serial, or the OTP card); an issue gives the
	 * reference number and authorization code the CA issues the certificate for (registered with
	 * it), a first issue or a reissue by whether a certificate is held (C1102); a revocation ends
	 * the certificate (C1202); a renewal is allowed (C1302, the CA renews the certificate the app
	 * holds).
	 */
	private void certificates(String code, Map<String, String> in, Reply r) {
		if (code.equals("C2096")) {
			r.put("고객번호", customerNo);
		} else if (code.endsWith("01")) {
			java.util.TreeSet<Integer> places = new java.util.TreeSet<Integer>();
			while (places.size() < 3) {
				places.add(1 + random.nextInt(8));
			}
			serialAsked = new int[3];
			int i = 0;
			for (int place : places) {
				serialAsked[i++] = place;
				r.put("보안카드일련질의" + i, String.valueOf(place));
			}
			r.put("고객번호", customerNo).put("고객성명", customerName).put("가입구분", "2")
					.put("보안카드매체구분", securityMedia.equals("5") ? "2" : "1").put("보안카드은행구분", "S")
					.put("EMail주소", email).put("전화번호", phone);
		} else if (code.equals("C1102")) {
			if (in.get("EMail주소") != null && in.get("EMail주소").length() > 0) email = in.get("EMail주소");
			if (digits(in.get("전화번호")).length() > 0) phone = digits(in.get("전화번호"));
			String reference = String.format("%08d", random.nextInt(100000000));
			String authorization = String.format("%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000));
			if (ca != null) {
				ca.register(reference, authorization, "CN=" + customerName + "()" + customerNo + ",OU=SHB,OU=personal4IB,O=yessign,C=KR");
			}
			r.put("참조번호", reference).put("인가코드", authorization).put("실명번호", jumin).put("고객번호", customerNo)
					.put("발급_재발급여부", certificate ? "2" : "1");
			certificate = true;
		} else if (code.equals("C1202")) {
			certificate = false;
		}
	}

	/** Answers a CODE request: the named code list as a vector of key/value hashtables. */
	String codes(Element request) {
		String key = OldBankServer.fields(request).get("codeKey");
		Map<String, String> list = "bank_code_smart".equals(key) ? banks
				: "NAT_C".equals(key) ? countries : "CUR_C".equals(key) ? currencies
				: "tax_jibang_region".equals(key) ? taxRegions : "event_code".equals(key) ? eventWords : new LinkedHashMap<String, String>();
		StringBuilder xml = new StringBuilder("<vector result='" + String.format("%02d", list.size()) + "'>");
		int i = 0;
		for (Map.Entry<String, String> e : list.entrySet()) {
			xml.append("<data type='Hashtable' vectorkey='").append(i++).append("'><hashtable><data hashkey='key' value='")
					.append(esc(e.getKey())).append("'/><data hashkey='value' value='").append(esc(e.getValue()))
					.append("'/></hashtable></data>");
		}
		return xml.append("</vector>").toString();
	}

	// ------------------------------------------------------------------ family and reserved transfers

	/** the words a congratulatory transfer (경조금이체) carries, the code list event_code */
	final Map<String, String> eventWords = new LinkedHashMap<String, String>();
	/** virtual accounts (this bank's, 3rd and 4th digits 99) by number: holder */
	final Map<String, String> virtualAccounts = new LinkedHashMap<String, String>();
	/** lifetime account numbers (phone numbers, 평생계좌번호): the virtual account they stand for, "" for none */
	final Map<String, String> lifetimeNumbers = new LinkedHashMap<String, String>();
	/**
	 * reserved transfers: registered day, serial, from, bank code (3 digits), to, holder, amount,
	 * day, time (HHmm), memo on the payee's passbook, on the customer's, CMS code, state (0 waiting,
	 * 2 done, 4 failed, 9 cancelled), fee, result, processed day
	 */
	final List<String[]> reservations = new ArrayList<String[]>();
	/** the trust account's (마켓프리미엄신탁) after-tax interest not yet paid out, and the day it runs from */
	long trustInterest = 42300;
	String trustInterestSince = today(-400);
	/** the congratulatory transfer (D2021) or reserved transfer (D2101/D2104/D2105) worked out last */
	private String[] familyPending, reservationPending;

	{
		eventWords.put("01", "축결혼");
		eventWords.put("02", "축출산");
		eventWords.put("03", "축생일");
		eventWords.put("04", "근조");
		virtualAccounts.put("11199012345", "예시쇼핑");
		// a lifetime number with no virtual account behind it is transferred to as this bank's account number
		lifetimeNumbers.put("01098765432", "");
		holders.put("08801098765432", "이가입");
		lifetimeNumbers.put("01055551234", "11199012345");
		reservations.add(new String[] { today(-10), "00000001", "110000000001", "088", "110000009999", "이받음", "200000",
				today(-3), "0900", "예시", "월세", "", "2", "0", "정상", today(-3) });
		reservations.add(new String[] { today(-2), "00000002", "110000000002", "004", "123456789012", "박수취", "30000",
				today(20), "1500", "", "", "", "0", "500", "", "" });
	}

	static {
		// the passwords step names the inquiry that worked the transfer out
		STEP_NAMES.put("D2023", "D2021");
		STEP_NAMES.put("D2103", "D2101");
		AFTER_PASSWORDS.addAll(java.util.Arrays.asList("D2023", "D2037", "D2043", "D2103", "D2111"));
	}

	static String threeDigitBankCode(String code) {
		return code == null ? "" : code.length() == 2 ? "0" + code : code;
	}

	/** The payee's name: an account of this bank or another (bank code + number), or a virtual account of this bank. */
	private String payee(String bank, String no) {
		String holder = holders.get(threeDigitBankCode(bank) + no);
		return holder == null && "088".equals(threeDigitBankCode(bank)) ? virtualAccounts.get(no) : holder;
	}

	/** The refusals of the congratulatory, virtual-account and reserved transfers; null when it passes (or isn't one). */
	private String familyCheck(String code, Map<String, String> in) {
		Account from = accounts.get(digits(in.get("출금계좌번호")));
		if (code.equals("D2021") || code.equals("D2041") || code.equals("D2101") || code.equals("D2104") || code.equals("D2105")) {
			if (from == null || !accountPassword.equals(plain(in.get("출금계좌비밀번호")))) {
				return error(code, "D001", "계좌 비밀번호가 맞지 않습니다.");
			}
			String bank = code.equals("D2021") ? in.get("입금은행") : in.get("입금은행코드");
			String to = digits(code.equals("D2041") && in.containsKey("OA가상계좌번호") ? in.get("OA가상계좌번호") : in.get("입금계좌번호"));
			if (payee(bank, to) == null || (code.equals("D2041") && !virtualAccounts.containsKey(to))) {
				return error(code, "D002", "입금계좌를 확인하여 주십시오.");
			}
			if (Long.parseLong("0" + digits(in.get("이체금액"))) == 0) {
				return error(code, "D006", "이체금액을 확인하여 주십시오.");
			}
		} else if (code.equals("D2023") || code.equals("D2043") || code.equals("D2103")) {
			String[] t = code.equals("D2023") || code.equals("D2043") ? familyPending : reservationPending;
			if (t == null || from == null || !t[0].equals(from.no) || (!code.equals("D2043") && !t[2].equals(digits(in.get("입금계좌번호"))))) {
				return error(code, "D005", "확인된 이체 내용과 다릅니다.");
			}
			if (!code.equals("D2103") && Long.parseLong(t[3]) + Long.parseLong(t[7]) > from.balance) {
				return error(code, "D003", "출금 가능 금액이 부족합니다.");
			}
		} else if (code.equals("D2035") || code.equals("D2037")) {
			Account trust = accounts.get(digits(in.get("계좌번호")));
			if (trust == null || !trust.product.startsWith("마켓프리미엄신탁")) {
				return error(code, "D035", "신탁계좌를 확인하여 주십시오.");
			}
			if (code.equals("D2037")) {
				long principal = Long.parseLong("0" + digits(in.get("일부해지금액"))) - trustInterest;
				if (!accountPassword.equals(plain(in.get("비밀번호")))) {
					return error(code, "C090", "계좌 비밀번호가 맞지 않습니다.");
				}
				if (!accounts.containsKey(digits(in.get("입금계좌번호")))) {
					return error(code, "D002", "입금계좌를 확인하여 주십시오.");
				}
				if (principal <= 0 || principal > trust.balance) {
					return error(code, "D037", "출금할 수 있는 금액을 확인하여 주십시오.");
				}
			}
		} else if (code.equals("D2049")) {
			if (!lifetimeNumbers.containsKey(digits(in.get("평생계좌번호")))) {
				return error(code, "D049", "등록되지 않은 평생계좌번호입니다.");
			}
		} else if (code.equals("D2111")) {
			for (Map<String, String> row : rows(request, "이체내역")) {
				String[] t = reservation(row.get("등록일련번호"));
				if (t == null || !"0".equals(t[12])) {
					return error(code, "D211", "취소할 수 있는 예약이체가 아닙니다.");
				}
			}
		}
		return null;
	}

	private String[] reservation(String serial) {
		for (String[] t : reservations) {
			if (t[1].equals(serial)) return t;
		}
		return null;
	}

	/**
	 * The reserved transfers whose day and hour have come go (or fail for want of money), as the
	 * bank's batch would have run them before the customer asks.
	 */
	private void runReservations() {
		String now = today(0) + now("HHmm");
		for (String[] t : reservations) {
			if ("0".equals(t[12]) && (t[7] + t[8]).compareTo(now) <= 0) {
				Account from = accounts.get(t[2]);
				long amount = Long.parseLong(t[6]), fee = Long.parseLong(t[13]);
				if (from != null && amount + fee <= from.balance) {
					trade(from, t[10].length() > 0 ? t[10] : t[5], amount + fee, 0);
					Account to = "088".equals(t[3]) ? accounts.get(t[4]) : null;
					if (to != null) trade(to, t[9].length() > 0 ? t[9] : customerName, 0, amount);
					t[12] = "2";
					t[14] = "정상";
				} else {
					t[12] = "4";
					t[14] = "잔액부족";
				}
				t[15] = t[7];
			}
		}
	}

	/**
	 * Congratulatory transfers (경조금이체: D2021 worked out, D2023 done after the passwords step),
	 * withdrawals from the trust account to a deposit account (D2035 the trust, D2037 after the
	 * passwords step),
	 * transfers to a virtual account (D2041, D2043) and by a lifetime number (D2049: the virtual
	 * account behind it, if any), reserved transfers (D2101 this bank, D2104 another bank, D2105
	 * a virtual account: worked out; D2103 registered after the passwords step), their list from
	 * today on (D2110), their cancel (D2111) and the results of those that ran (D2113).
	 * False when the code is none of these.
	 */
	private boolean familyTransfers(String code, Map<String, String> in, Reply r) {
		Account from = accounts.get(digits(in.get("출금계좌번호")));
		if (code.equals("D2021") || code.equals("D2041") || code.equals("D2101") || code.equals("D2104") || code.equals("D2105")) {
			boolean family = code.equals("D2021");
			String bank = threeDigitBankCode(family ? in.get("입금은행") : in.get("입금은행코드"));
			String to = digits(in.get("입금계좌번호"));
			String holder = payee(bank, code.equals("D2041") && in.containsKey("OA가상계좌번호") ? digits(in.get("OA가상계좌번호")) : to);
			long amount = Long.parseLong(digits(in.get("이체금액")));
			long fee = "088".equals(bank) ? 0 : 500;
			r.account("출금계좌번호", from.no).account("구출금계좌번호", from.no).put("출금계좌성명", customerName)
					.put("입금은행코드", family ? bank.substring(1) : in.get("입금은행코드")).account("입금계좌번호", to)
					.put("입금계좌성명", holder).amount("이체금액", amount).amount("수수료", fee).amount("적용수수료", fee)
					.put("중복여부", "0").amount("지불가능잔액", from.balance);
			String[] pending = { from.no, bank, to, String.valueOf(amount), holder, in.get("경조코드"), in.get("입금계좌통장메모"),
					String.valueOf(fee), in.get("출금계좌통장메모"), in.get("CMS코드"), day(in.get("이체요청일자"), true), digits(in.get("이체요청시간")) };
			if (code.startsWith("D210")) {
				r.date("이체요청일자", pending[10]).put("이체요청시간", pending[11].length() == 4
						? pending[11].substring(0, 2) + ":" + pending[11].substring(2) : pending[11], pending[11]);
				reservationPending = pending;
			} else {
				familyPending = pending;
			}
		} else if (code.equals("D2023") || code.equals("D2043")) {
			String[] t = familyPending;
			familyPending = null;
			long amount = Long.parseLong(t[3]);
			trade(from, t[8] != null && t[8].length() > 0 ? t[8] : t[4], amount + Long.parseLong(t[7]), 0);
			Account to = accounts.get(t[2]);
			if (to != null) {
				trade(to, t[6] != null && t[6].length() > 0 ? t[6] : customerName, 0, amount);
			}
			transfers.add(new String[] { today(0), time(), from.no, t[1], t[2], t[3], t[4] });
			r.account("출금계좌번호", from.no).account("입금계좌번호", t[2]).put("입금계좌성명", t[4]).amount("이체금액", amount)
					.put("경조코드", t[5]).put("출금계좌통장메모", t[8]).put("입금계좌통장메모", t[6]).amount("거래후잔액", from.balance)
					.put("응답코드", "0000");
		} else if (code.equals("D2035")) {
			Account trust = accounts.get(digits(in.get("계좌번호")));
			r.amount("수탁잔액", trust.balance).date("신규일자", trust.opened).date("만기일자", today(365)).put("세전수익률", "3.10")
					.put("신탁배당률", "2.95").put("과목명", trust.subject).amount("세후만기지급금액", trustInterest);
		} else if (code.equals("D2037")) {
			// the interest goes out with the principal part; the trust keeps the rest
			Account trust = accounts.get(digits(in.get("계좌번호"))), to = accounts.get(digits(in.get("입금계좌번호")));
			long amount = Long.parseLong(digits(in.get("일부해지금액")));
			trade(trust, "일부해지", amount - trustInterest, 0);
			trade(to, trust.product, 0, amount);
			r.date("거래일자", today(0)).date("이자계산시작일자", trustInterestSince).date("이자계산종료일자", today(0))
					.amount("수탁잔액", trust.balance);
			trustInterest = 0;
			trustInterestSince = today(0);
		} else if (code.equals("D2049")) {
			r.put("모계좌번호", lifetimeNumbers.get(digits(in.get("평생계좌번호"))));
		} else if (code.equals("D2103")) {
			String[] t = reservationPending;
			reservationPending = null;
			String serial = String.format("%08d", reservations.size() + 1);
			reservations.add(new String[] { today(0), serial, t[0], t[1], t[2], t[4], t[3], t[10], t[11], t[6], t[8],
					t[9] == null ? "" : t[9], "0", t[7], "", "" });
			r.account("출금계좌번호", from.no).put("출금계좌성명", customerName).account("입금계좌번호", t[2]).put("입금계좌성명", t[4])
					.put("출금은행코드", "88").amount("이체금액", Long.parseLong(t[3])).put("출금계좌통장메모", t[8])
					.put("입금계좌통장메모", t[6]).put("수수료", money(Long.parseLong(t[7])), t[7]).amount("거래후잔액", from.balance)
					.put("등록일련번호", serial);
		} else if (code.equals("D2110") || code.equals("D2113")) {
			runReservations();
			boolean results = code.equals("D2113");
			String first = day(in.get("조회시작일"), !results), last = day(in.get("조회종료일"), !results);
			List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();
			for (String[] t : reservations) {
				String day = results ? t[15] : t[7];
				if (results == "0".equals(t[12]) || "9".equals(t[12]) || day.compareTo(first) < 0 || day.compareTo(last) > 0) {
					continue;
				}
				Map<String, String[]> row = row("출금계좌번호", dashed(t[2]) + "|" + t[2], "입금은행코드", t[3], "입금계좌번호",
						dashed(t[4]) + "|" + t[4], "입금계좌성명", t[5], "이체금액", money(Long.parseLong(t[6])) + "|" + t[6], "수수료",
						money(Long.parseLong(t[13])) + "|" + t[13]);
				if (results) {
					row.putAll(row("처리결과", t[14], "거래번호", t[1], "거래일자", dots(t[15]) + "|" + t[15], "처리상태", t[12]));
				} else {
					row.putAll(row("예약처리일자", dots(t[7]) + "|" + t[7], "예약처리시간", t[8].substring(0, 2) + ":" + t[8].substring(2)
							+ "|" + t[8], "출금계좌통장메모", t[10], "입금계좌통장메모", t[9], "CMS코드", t[11], "등록일련번호", t[1], "상태", t[12],
							"등록일자", dots(t[0]) + "|" + t[0]));
				}
				rows.add(row);
			}
			r.put("반복횟수", String.valueOf(rows.size()));
			r.list("이체내역", "R_RIB" + code + "_1", rows);
		} else if (code.equals("D2111")) {
			String serial = "";
			for (Map<String, String> row : rows(request, "이체내역")) {
				serial = row.get("등록일련번호");
				reservation(serial)[12] = "9";
			}
			r.put("등록일련번호", serial).put("상태", "9");
		} else {
			return false;
		}
		return true;
	}
}
