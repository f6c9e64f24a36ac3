/*
 * Turns dom4j XML server responses for tax-preferred savings enrollment into SgTransUo lists,
 * string tables and single values for the screens that call it. The list builders share one
 * pattern: they read the row count from the result attribute of a vector element, collect each
 * field's elements with selectNodes, and pair them up by index to fill one SgTransUo per row. The
 * built lists stay in fields and are read back through the getters. The notice texts loaded by
 * setSgClauseValue are attached to products only when that method runs before setSg0UiValues.
 * getPi2ConfirmView fills the application's temporary table and decodes the interest-payment code
 * through depositTable.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * <pre>
 *   세금우대저축 상품 가입 처리 TO
 *   
 *   1. 상품목록 가져오기
 * </pre> 
 *
 */
public class IdSgTo extends SBankBaseTo {

	/** Context 객체 */
	private Context							mContext			= null;
	/** 요청 전문 command 변수 */
	private String							mCommand			= null;
	/** Log TAG */
	private String							TAG					= "IdSgTo";
	/** 안내문 내용 */
	private String							ments[]				= null;
	/** 상품 목록 저장을 위한 array */
	private ArrayList<SgTransUo>			productList			= null;
	/** 금리 목록 저장을 위한 array */
	private ArrayList<SgTransUo>			interestList		= null;
	/** 쿠폰 목록 저장을 위한 array */
	private ArrayList<SgTransUo>			couponList			= null;
	/** 직원 목록 저장을 위한 array */
	private ArrayList<SgTransUo>			employeeList		= null;
	/** 이자지급방법 코드별 명칭 저장을 위한 HashTable */
	private Hashtable<String, String>		depositTable		= null;

	/**
	 * 
	 * Constructor 객체 초기화
	 *
	 */
	public IdSgTo(Context pContext) {
		mContext = pContext;
	}

	// Getter start
	/**
	 * <pre>
	 * 생성된 상품 리스트 값을 리턴한다.   
	 * </pre>
	 * 
	 * @return 상품 리스트 
	 */
	public ArrayList<SgTransUo> getSg0UiListValues() {
		// Returns null until setSg0UiValues has run. After that it returns the list from the most
		// recent call, which holds only products whose sale period includes today.
		return productList;
	}

	/**
	 * <pre>
	 * 생성된 이율 조회 리스트를 리턴한다.  
	 * </pre>
	 * 
	 * @return 이율 조회 리스트 
	 */
	public ArrayList<SgTransUo> getSg1_1UiValue() {
		// Null until setSg1_1UiValue has run; each later call replaces the list.
		return interestList;
	}

	/**
	 * <pre>
	 * 생성된 쿠폰 조회 리스트를 리턴한다.  
	 * </pre>
	 * 
	 * @return 쿠폰 조회 리스트 
	 */
	public ArrayList<SgTransUo> getPi0_csUiValue() {
		// Null until setPi0_csUiValue has run; each later call replaces the list.
		return couponList;
	}

	/**
	 * <pre>
	 * 직원 정보 조회 리스트를 리턴한다.  
	 * </pre>
	 * 
	 * @return 직원 정보 리스트
	 */
	public ArrayList<SgTransUo> getPi_jsUiValue() {
		// Null until setPi_jsUiValue has run; each later call replaces the list.
		return employeeList;
	}

	// Getter end
	// Setter start
	/**
	 * <pre>
	 * 세금우대 상품 리스트를 처리 
	 * - xml trans List 생성
	 * - 적립방식, 계약기간, 금액, 세금우대, 자동이체, 이자지급, 회전주기, 쿠폰, 특약 등의 상품 정보 세팅
	 * - 판매기간 안의 상품만 리스트에 담는다.
	 * </pre>
	 * 
	 * 
	 * @param responseXmlDocument
	 *            서버 응답 XML
	 * @throws TransactionParsingException
	 *             데이터 파싱 예외처리
	 */
	public void setSg0UiValues(Document responseXmlDocument) throws TransactionParsingException {		
		// A new list is assigned before any parsing. If parsing throws partway, the products added
		// so far stay visible through getSg0UiListValues.
		productList = new ArrayList<SgTransUo>();

		// count comes from the result attribute of the first vector element and sets how many loop
		// passes run. Every node list below must hold at least count entries, or get(i) throws
		// IndexOutOfBoundsException.
		Node result = responseXmlDocument.selectSingleNode("//vector");
		int count = Integer.parseInt(result.valueOf("@result"));

		// selectNodes searches the whole document in document order, so index i in each list is
		// meant to be the i-th product record. This only lines up if every record carries each of
		// these elements exactly once.
		List<Element> nodes02 = responseXmlDocument.selectNodes("//상품명");
		List<Element> nodes03 = responseXmlDocument.selectNodes("//상품코드");
		List<Element> nodes04 = responseXmlDocument.selectNodes("//판매시작일자");
		List<Element> nodes05 = responseXmlDocument.selectNodes("//판매종료일자");
		List<Element> nodes06 = responseXmlDocument.selectNodes("//판매한도금액");
		List<Element> nodes07 = responseXmlDocument.selectNodes("//적립방식_자유적립식여부");
		List<Element> nodes08 = responseXmlDocument.selectNodes("//적립방식_정기적립식여부");
		List<Element> nodes09 = responseXmlDocument.selectNodes("//적립방식_정기예금여부");
		List<Element> nodes10 = responseXmlDocument.selectNodes("//계약기간_고정여부");
		List<Element> nodes11 = responseXmlDocument.selectNodes("//계약기간_고정_기간");
		List<Element> nodes12 = responseXmlDocument.selectNodes("//계약기간_자유여부");
		List<Element> nodes13 = responseXmlDocument.selectNodes("//계약기간_자유_최소기간");
		List<Element> nodes14 = responseXmlDocument.selectNodes("//계약기간_자유_최대기간");
		List<Element> nodes15 = responseXmlDocument.selectNodes("//계약기간_선택여부");
		List<Element> nodes16 = responseXmlDocument.selectNodes("//계약기간_선택1");
		List<Element> nodes17 = responseXmlDocument.selectNodes("//계약기간_선택2");
		List<Element> nodes18 = responseXmlDocument.selectNodes("//계약기간_선택3");
		List<Element> nodes19 = responseXmlDocument.selectNodes("//계약기간_선택4");
		List<Element> nodes20 = responseXmlDocument.selectNodes("//계약기간_선택5");
		List<Element> nodes21 = responseXmlDocument.selectNodes("//금액_최소금액");
		List<Element> nodes22 = responseXmlDocument.selectNodes("//금액_최대금액");
		List<Element> nodes23 = responseXmlDocument.selectNodes("//금액_입금단위금액");
		List<Element> nodes39 = responseXmlDocument.selectNodes("//세금우대_안내문구출력비트");
		List<Element> nodes24 = responseXmlDocument.selectNodes("//세금우대_일반과세가능여부");
		List<Element> nodes40 = responseXmlDocument.selectNodes("//세금우대_세금우대가능여부");
		List<Element> nodes25 = responseXmlDocument.selectNodes("//세금우대_생계형가능여부");
		List<Element> nodes26 = responseXmlDocument.selectNodes("//세금우대_D4222저축종류");
		List<Element> nodes41 = responseXmlDocument.selectNodes("//세금우대_금액입력여부");
		List<Element> nodes42 = responseXmlDocument.selectNodes("//세금우대_분기당납입한도");
		List<Element> nodes43 = responseXmlDocument.selectNodes("//쿠폰입력여부");
		List<Element> nodes44 = responseXmlDocument.selectNodes("//쿠폰조회여부");
		List<Element> nodes45 = responseXmlDocument.selectNodes("//청약여부");
		List<Element> nodes27 = responseXmlDocument.selectNodes("//재예치가능여부");
		List<Element> nodes28 = responseXmlDocument.selectNodes("//자동이체_가능여부");
		List<Element> nodes38 = responseXmlDocument.selectNodes("//자동이체_분기별가능금액");
		List<Element> nodes29 = responseXmlDocument.selectNodes("//자동이체_최소금액");
		List<Element> nodes30 = responseXmlDocument.selectNodes("//자동이체_최대금액");
		List<Element> nodes31 = responseXmlDocument.selectNodes("//이자지급방법");
		List<Element> nodes33 = responseXmlDocument.selectNodes("//지급주기");
		List<Element> nodes34 = responseXmlDocument.selectNodes("//회전주기_선택비트");
		List<Element> nodes46 = responseXmlDocument.selectNodes("//회전주기_고정");

		List<Element> nodes47 = responseXmlDocument.selectNodes("//상품특약수");
		List<Element> nodes48 = responseXmlDocument.selectNodes("//상품특약명1");
		List<Element> nodes49 = responseXmlDocument.selectNodes("//상품특약명2");
		List<Element> nodes50 = responseXmlDocument.selectNodes("//상품특약명3");
		List<Element> nodes51 = responseXmlDocument.selectNodes("//상품특약명4");
		List<Element> nodes52 = responseXmlDocument.selectNodes("//상품특약명5");
		List<Element> nodes53 = responseXmlDocument.selectNodes("//버전");

		for (int i = 0; i < count; i++) {
			SgTransUo tempUo = new SgTransUo();
			tempUo.setProductName(nodes02.get(i).valueOf("@value"));
			tempUo.setProductCode(nodes03.get(i).valueOf("@value"));

			tempUo.setProductStartDate(nodes04.get(i).valueOf("@value"));
			tempUo.setProductEndDate(nodes05.get(i).valueOf("@value"));
			tempUo.setProductLimitSum(nodes06.get(i).valueOf("@value"));

			String bit01 = nodes07.get(i).valueOf("@value");
			String bit02 = nodes08.get(i).valueOf("@value");
			String bit03 = nodes09.get(i).valueOf("@value");
			// The three accumulation bits are checked in order and each match overwrites the last.
			// If the free-accumulation and time-deposit bits are both "1", the type ends up as
			// 정기예금. If no bit is "1", no type is set.
			if (bit01 != null && bit01.equals("1"))
				tempUo.setProductType("자유적립식");
			if (bit02 != null && bit02.equals("1"))
				tempUo.setProductType("정기적립식");
			if (bit03 != null && bit03.equals("1"))
				tempUo.setProductType("정기예금");

			String bit04 = nodes10.get(i).valueOf("@value");
			String bit05 = nodes12.get(i).valueOf("@value");
			String bit06 = nodes15.get(i).valueOf("@value");

			// 1. 계약기간 고정의 경우
			if (bit04 != null && bit04.equals("1")) {
				// The fixed-term branch stores 12, the free-term branch 11 and the choice branch
				// 13. They are checked in that order, so when several bits are "1" the later
				// branch overwrites both the type and the contract dates.
				tempUo.setContractType(12);
				try {
					// Stores a one-element array. A non-numeric value is only logged, which leaves
					// the dates unset while the type stays 12.
					int date01 = Integer.parseInt(nodes11.get(i).valueOf("@value"));
					int[] tempArr = { date01 };
					tempUo.setContractDate(tempArr);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
			}
			// 2. 계약기간 자유의 경우
			if (bit05 != null && bit05.equals("1")) {
				tempUo.setContractType(11);
				int date01 = 0, date02 = 0;

				// The free-term minimum and maximum each accept either a month count or a year
				// count. "24" parses directly to 24. "2년" fails parseInt, so the text before 년,
				// "2", is taken and multiplied by 12, also giving 24. A non-numeric value without
				// 년 makes indexOf return -1, and substring then throws out of the method.
				String val01 = nodes13.get(i).valueOf("@value");
				String val02 = nodes14.get(i).valueOf("@value");
				if (val01 != null && !val01.equals("")) {
					// 숫자만 있으면 그대로, 아니면 "년" 단위로 보고 개월 수로 변환
					try {
						date01 = Integer.parseInt(val01);
					} catch (Exception e) {
						// 년단위 처리
						date01 = (Integer.parseInt(val01.substring(0, val01.indexOf("년")))) * 12;
					}
				}
				if (val02 != null && !val02.equals("")) {
					// 숫자만 있으면 그대로, 아니면 "년" 단위로 보고 개월 수로 변환
					try {
						date02 = Integer.parseInt(val02);
					} catch (Exception e) {
						// 년단위 처리
						date02 = (Integer.parseInt(val02.substring(0, val02.indexOf("년")))) * 12;
					}
				}
				// Holds {minimum, maximum} in months. A bound that is empty stays 0.
				int[] dates = { date01, date02 };
				tempUo.setContractDate(dates);
			}

			// 3. 계약기간 선택의 경우
			if (bit06 != null && bit06.equals("1")) {
				tempUo.setContractType(13);
				// Five slots for the selectable terms; empty ones stay 0. These parses have no
				// catch, so a non-numeric value throws NumberFormatException out of the method.
				int date01 = 0, date02 = 0, date03 = 0, date04 = 0, date05 = 0;
				String val01 = nodes16.get(i).valueOf("@value");
				String val02 = nodes17.get(i).valueOf("@value");
				String val03 = nodes18.get(i).valueOf("@value");
				String val04 = nodes19.get(i).valueOf("@value");
				String val05 = nodes20.get(i).valueOf("@value");
				if (val01 != null && !val01.equals("")) {
					date01 = Integer.parseInt(val01);
				}

				if (val02 != null && !val02.equals("")) {
					date02 = Integer.parseInt(val02);
				}

				if (val03 != null && !val03.equals("")) {
					date03 = Integer.parseInt(val03);
				}

				if (val04 != null && !val04.equals("")) {
					date04 = Integer.parseInt(val04);
				}

				if (val05 != null && !val05.equals("")) {
					date05 = Integer.parseInt(val05);
				}

				int[] dates = { date01, date02, date03, date04, date05 };
				tempUo.setContractDate(dates);
			}

			// 4. 최소 금액
			String tempVal = nodes21.get(i).valueOf("@value");
			// Amounts are parsed as long, and an empty value leaves the setter uncalled. A
			// non-numeric amount throws NumberFormatException and ends the whole parse.
			if (tempVal != null && !tempVal.equals(""))
				tempUo.setMinSum(Long.parseLong(tempVal));

			// 5. 최대 금액
			tempVal = nodes22.get(i).valueOf("@value");
			if (tempVal != null && !tempVal.equals(""))
				tempUo.setMaxSum(Long.parseLong(tempVal));

			tempVal = nodes22.get(i).valueOf("@value");
			if (tempVal != null && !tempVal.equals(""))
				tempUo.setMaxSum(Long.parseLong(tempVal));

			// 6. 입금 단위 금액
			tempVal = nodes23.get(i).valueOf("@value");
			if (tempVal != null && !tempVal.equals(""))
				tempUo.setSumType(Long.parseLong(tempVal));

			// 7. 일반과세 가능 여부 <세금우대_일반과세가능여부>
			tempVal = nodes24.get(i).valueOf("@value");
			// Only "1" counts as allowed. Any other string, including the empty one, gives false.
			if (tempVal != null)
				tempUo.setTax(tempVal.equals("1") ? true : false);

			// 8. 생계형 가능 여부 <세금우대_생계형가능여부>
			tempVal = nodes25.get(i).valueOf("@value");
			if (tempVal != null)
				tempUo.setLife(tempVal.equals("1") ? true : false);

			// 9. D4222 정보 <세금우대_D4222저축종류>
			tempVal = nodes26.get(i).valueOf("@value");
			if (tempVal != null)
				tempUo.setDepositType(tempVal);

			// 10. 재예치가능여부 <재예치가능여부>
			tempVal = nodes27.get(i).valueOf("@value");
			if (tempVal != null)
				tempUo.setRedeposit(tempVal);

			// 11. 자동이체 가능여부 <자동이체_가능여부>
			tempVal = nodes28.get(i).valueOf("@value");
			// The quarterly limit, minimum and maximum auto-transfer amounts are read only when
			// the auto-transfer flag is "1". Otherwise they are never set on the product.
			if (tempVal != null) {
				tempUo.setAutodeposit(tempVal.equals("1") ? true : false);

				// 11. 자동이체 가능시 자동이체 금액 계산
				if (tempUo.isAutodeposit()) {
					// 자동이체 분기별 가능 금액
					tempVal = nodes38.get(i).valueOf("@value");
					if (tempVal != null && !tempVal.equals(""))
						tempUo.setAutoLimit(Long.parseLong(tempVal));

					// 자동이체 최소 금액
					tempVal = nodes29.get(i).valueOf("@value");
					if (tempVal != null && !tempVal.equals(""))
						tempUo.setAutoMin(Long.parseLong(tempVal));

					// 자동이체 최대 금액
					tempVal = nodes30.get(i).valueOf("@value");
					if (tempVal != null && !tempVal.equals(""))
						tempUo.setAutoMax(Long.parseLong(tempVal));
				}
			}

			// 12. 이자지급 방법 <이자지급방법>
			tempUo.setInterestJob(nodes31.get(i).valueOf("@value"));

			// 13. 지급 주기 <지급주기>
			tempUo.setSumLoof(nodes33.get(i).valueOf("@value"));

			// 14. 회전주기 <회전주기_선택비트>
			tempUo.setInterestloof(nodes34.get(i).valueOf("@value"));

			// 15. 세금우대 가능 여부 <세금우대_세금우대가능여부>
			tempUo.setTaxGive(nodes40.get(i).valueOf("@value").equals("1") ? true : false);

			// 16. 세금우대안내문구 <세금우대_안내문구출력비트>
			tempUo.setInfoMent(nodes39.get(i).valueOf("@value"));

			// 17. 금액 입력 여부 <세금우대_금액입력여부>
			tempUo.setInputSum(nodes41.get(i).valueOf("@value").equals("1") ? true : false);

			// 18. 분납한도 <세금우대_분기당납입한도>
			try {
				// An empty or non-numeric quarterly limit is swallowed silently and the value is
				// left unset, unlike the other amount fields.
				tempUo.setDepositPart(Long.parseLong(nodes42.get(i).valueOf("@value")));
			} catch (Exception e) {
			}

			// 19. 쿠폰 입력 여부 <쿠폰입력여부>
			tempUo.setCouponInput(nodes43.get(i).valueOf("@value").equals("1") ? true : false);

			// 20. 쿠폰 조회 여부 <쿠폰조회여부>
			tempUo.setCouponSearch(nodes44.get(i).valueOf("@value"));

			// 21. 청약 여부 <청약여부>
			tempUo.setSubscription(nodes45.get(i).valueOf("@value").equals("1") ? true : false);

			// 22. 고정 회전주기 <회전주기_고정>
			tempUo.setInterestHold(nodes46.get(i).valueOf("@value"));

			// 23. 고정 안내 문구
			if (ments != null)
				tempUo.setMents(ments);

			// 24. 상품 특약 수
			tempUo.setProductClauseCount(Integer.parseInt(nodes47.get(i).valueOf("@value")));

			// 25. 상품특약명
			String cl01 = nodes48.get(i).valueOf("@value");
			String cl02 = nodes49.get(i).valueOf("@value");
			String cl03 = nodes50.get(i).valueOf("@value");
			String cl04 = nodes51.get(i).valueOf("@value");
			String cl05 = nodes52.get(i).valueOf("@value");

			// valueOf gives an empty string for a missing attribute. An empty clause name
			// therefore skips its setter and leaves that slot as the product object's default.
			if (!(cl01).equals("")) {

				tempUo.setProductClauseName1(cl01);

			}
			if (!(cl02).equals("")) {

				tempUo.setProductClauseName2(cl02);

			}
			if (!(cl03).equals("")) {

				tempUo.setProductClauseName3(cl03);
			}
			if (!(cl04).equals("")) {

				tempUo.setProductClauseName4(cl04);

			}
			if (!(cl05).equals("")) {

				tempUo.setProductClauseName5(cl05);

			}

			// The product object is fully built at this point. What follows only decides whether
			// it goes into the list.
			tempUo.setProductVersion(nodes53.get(i).valueOf("@value"));

			// 날짜 계산: 판매기간 안의 상품만 추가
			int startDate = 0, endDate = 0, todayDate = 0;

			// Dots are stripped so that a dotted year.month.day value becomes an integer that
			// sorts in calendar order. If a parse throws, any values assigned before it keep their
			// numbers and the rest stay 0. When the start date fails first, all three are 0 and
			// the product passes the filter. When only today's date fails, it stays 0, which is
			// below any real start date, so the product is dropped.
			try {
				startDate = Integer.parseInt(tempUo.getProductStartDate().replace(".", ""));
				endDate = Integer.parseInt(tempUo.getProductEndDate().replace(".", ""));

				todayDate = Integer.parseInt(ServerSideInfo.getTodayDate().replace(".", ""));

			} catch (Exception e) {
				Log.e("IDSGTO", e.getLocalizedMessage());
			}
			// Both bounds are inclusive, so a product is still listed on its first and last sale
			// day.
			if ((todayDate >= startDate) && (todayDate <= endDate)) {

				productList.add(tempUo);
			}

		}
	}

	/**
	 * <pre>
	 * 세금우대 상품 리스트를 처리
	 * - XML 전문의 안내문 내용 세팅
	 * </pre>
	 * 
	 * 
	 * @param responseXmlDocument
	 *            서버 응답 XML
	 * 
	 */
	public void setSgClauseValue(Document responseXmlDocument) {
		// A fresh five-slot array replaces any earlier one. setSg0UiValues hands this same array
		// to every product it builds afterwards. Products built before this call, or built when it
		// was never called, get no notices.
		ments = new String[5];
		// All five notice elements must be present. selectSingleNode returns null for a missing
		// element, and valueOf on it throws NullPointerException.
		Node node1 = responseXmlDocument.selectSingleNode("//세금우대_안내1");
		ments[0] = node1.valueOf("@value");
		Node node2 = responseXmlDocument.selectSingleNode("//세금우대_안내2");
		ments[1] = node2.valueOf("@value");
		Node node3 = responseXmlDocument.selectSingleNode("//세금우대_안내3");
		ments[2] = node3.valueOf("@value");
		Node node4 = responseXmlDocument.selectSingleNode("//세금우대_안내4");
		ments[3] = node4.valueOf("@value");
		Node node5 = responseXmlDocument.selectSingleNode("//세금우대_안내5");
		ments[4] = node5.valueOf("@value");

	}

	/**
	 * <pre>
	 * 세금우대가입금액조회를 처리 
	 * - 세금우대 가입총액과 한도잔액을 저장한다. 
	 * </pre>
	 * 
	 * @param responseXmlDocument
	 *            XML 서버 응답 데이터
	 * @param tempUo
	 *            SgTransUo
	 */
	public void setPi1TaxValue(Document responseXmlDocument, SgTransUo tempUo) {
		// Writes the total and remaining limit into the caller's object instead of returning them.
		// Both elements must exist in the response.
		tempUo.setTaxTotal(responseXmlDocument.selectSingleNode("//세금우대가입총액").valueOf("@value"));
		tempUo.setTaxremainder(responseXmlDocument.selectSingleNode("//세금우대한도잔액 ").valueOf("@value"));
	}

	/**
	 * <pre>
	 * 저축종류별금액조회를 처리
	 * - 저축종류별 가입금액과 미사용금액을 저장
	 * </pre>
	 * 
	 * @param responseXmlDocument
	 *            XMLDocument 서버 응답 데이터
	 * @param tempUo
	 *            SgTransUo
	 */
	public void setPi1NotTaxValue(Document responseXmlDocument, SgTransUo tempUo) {
		// Writes the per-savings-type amounts into the caller's object. Both elements must exist
		// in the response.
		tempUo.setNotTaxTotal(responseXmlDocument.selectSingleNode("//저축종류별가입금액").valueOf("@value"));
		tempUo.setNotTaxRemainder(responseXmlDocument.selectSingleNode("//저축종류별미사용금액 ").valueOf("@value"));
	}

	/**
	 * <pre>
	 * 상품별이율을 처리
	 * - 상품별이율 리스트를 생성
	 * - 이자지급방법, 기간구간, 수신이율, 금액구간등의 상품이율 정보를 리스트에 담는다.
	 * </pre>
	 * 
	 * 
	 * @param responseXmlDocument
	 *            XML 서버 응답 데이터
	 * @throws TransactionParsingException
	 */
	public void setSg1_1UiValue(Document responseXmlDocument) throws TransactionParsingException {
		// Rebuilt on every call, in the same indexed way as the product list. count must not
		// exceed the size of any of the six node lists.
		interestList = new ArrayList<SgTransUo>();

		// 리스트 길이
		int count = Integer.parseInt(responseXmlDocument.selectSingleNode("//vector").valueOf("@result"));

		// 1. 이자지급방법
		List<Element> nodes02 = responseXmlDocument.selectNodes("//이자지급방법");
		// 2. 기간구간
		List<Element> nodes03 = responseXmlDocument.selectNodes("//기간구간");
		// 3. 수신이율
		List<Element> nodes04 = responseXmlDocument.selectNodes("//수신이율");
		// 4. 인터넷가산이율
		List<Element> nodes05 = responseXmlDocument.selectNodes("//인터넷가산이율");
		// 5. 금리유형
		List<Element> nodes06 = responseXmlDocument.selectNodes("//금리유형");
		// 6. 금액구간
		List<Element> nodes07 = responseXmlDocument.selectNodes("//금액구간");

		for (int i = 0; i < count; i++) {
			SgTransUo listItem = new SgTransUo();
			// The displayed internet rate is the base rate plus the internet bonus rate. For
			// example, "2.5" and "0.3" sum to 2.8 and are shown as "2.800". A non-numeric rate
			// throws NumberFormatException out of the method.
			String interest = nodes04.get(i).valueOf("@value");// 수신이율
			Double internetSum = Double.parseDouble(interest)
					+ Double.parseDouble(nodes05.get(i).valueOf("@value"));// 수신 이율 + 인터넷가산이율

			listItem.setInterestRegular(nodes02.get(i).valueOf("@value")); // 이자지급방법
			listItem.setPeriod(nodes03.get(i).valueOf("@value")); // 기간구간
			// The base rate is parsed again here only so it can be formatted to three decimals
			// like the summed rate.
			listItem.setInterest(String.format("%.3f", Double.parseDouble(nodes04.get(i).valueOf("@value")))); // 수신이율
			listItem.setInternetInterest(String.format("%.3f", internetSum)); // 수신이율 + 인터넷가산이율
			listItem.setInterestPattern(nodes06.get(i).valueOf("@value")); // 금리유형
			listItem.setSumRate(nodes07.get(i).valueOf("@value")); // 금액구간
			interestList.add(listItem);
		}
	}

	/**
	 * <pre> 쿠폰조회를 처리 - 쿠폰리스트 정보 가져오기 </pre>
	 * 
	 * @param responseXmlDocument
	 *            XML 서버 응답 데이터 
	 */
	public void setPi0_csUiValue(Document responseXmlDocument) throws TransactionParsingException {
		// Rebuilt on every call; one SgTransUo is created per coupon row.
		couponList = new ArrayList<SgTransUo>();

		// 리스트 길이
		int count = Integer.parseInt(responseXmlDocument.selectSingleNode("//vector").valueOf("@result"));

		// 1. 쿠폰번호
		List<Element> nodes02 = responseXmlDocument.selectNodes("//쿠폰번호");
		// 2. 쿠폰명
		List<Element> nodes03 = responseXmlDocument.selectNodes("//쿠폰명");
		// 3. 다운전쿠폰안내
		List<Element> nodes04 = responseXmlDocument.selectNodes("//다운전쿠폰안내");

		// 쿠폰리스트 생성
		for (int i = 0; i < count; i++) {
			// Only the coupon number, name and pre-download notice are set on each item; the other
			// fields keep their defaults.
			SgTransUo listItem = new SgTransUo();
			listItem.setCouponNumber(nodes02.get(i).valueOf("@value")); // 쿠폰번호
			listItem.setCouponName(nodes03.get(i).valueOf("@value")); // 쿠폰명
			listItem.setCouponInfo(nodes04.get(i).valueOf("@value")); // 다운전쿠폰안내
			couponList.add(listItem);
		}
	}

	/**
	 * <pre> 전문에서 마케팅 활용동의 여부를 세팅한다. </pre>
	 * 
	 * @param responseXmlDocument
	 *            XML 서버 응답 데이터 
	 * @param tempUo
	 *            SgTransUo 
	 */
	public void setPc0ClauseAgreeInfo(Document responseXmlDocument, SgTransUo tempUo) {
		// The consent flag is copied as a raw string onto the caller's object without
		// interpretation.
		tempUo.setMarketingClause(responseXmlDocument.selectSingleNode("//마케팅활용동의여부").valueOf("@value"));
	}

	/**
	 * <pre> 결과 전문에서 인터넷구분 수행결과를 리턴한다. </pre>
	 * 
	 * @param responseXmlDocument
	 *            XML 서버 응답 데이터  
	 */
	public String checkCdd(Document responseXmlDocument) {
		// Returns the attribute text unchanged. Interpreting it is left to the caller, and a
		// missing element throws NullPointerException.
		return responseXmlDocument.selectSingleNode("//인터넷구분수행결과").valueOf("@value");
	}

	/**
	 *  <pre> 결과 전문에서 상품 안내 문구를 리턴한다. </pre>
	 *  
	 * @param responseXmlDocument
	 *            XML Document 서버 응답 데이터  
	 */
	public String checkProductTxt(Document responseXmlDocument) {
		// Returns the product notice text unchanged. The element must be present.
		return responseXmlDocument.selectSingleNode("//상품안내").valueOf("@value");
	}

	/**
	 * <pre> 직원 정보를 처리한다. - 직원 리스트를 생성 </pre>
	 * 
	 * @param responseXmlDocument
	 *            XML 서버 응답 데이터  
	 */

	public void setPi_jsUiValue(Document responseXmlDocument) throws TransactionParsingException {
		// Rebuilt on every call; each row yields branch, name, position and staff number.
		employeeList = new ArrayList<SgTransUo>();

		// 리스트 길이
		int count = Integer.parseInt(responseXmlDocument.selectSingleNode("//vector").valueOf("@result"));

		// 1. 지점명
		List<Element> nodes02 = responseXmlDocument.selectNodes("//지점명");
		// 2. 성명
		List<Element> nodes03 = responseXmlDocument.selectNodes("//성명");
		// 3. 직위
		List<Element> nodes04 = responseXmlDocument.selectNodes("//직위");
		// 4. 행번
		List<Element> nodes05 = responseXmlDocument.selectNodes("//행번");

		// 직원리스트 생성
		for (int i = 0; i < count; i++) {
			SgTransUo listItem = new SgTransUo();
			listItem.setOfficeName(nodes02.get(i).valueOf("@value")); // 지점명
			listItem.setEmployeeName(nodes03.get(i).valueOf("@value")); // 성명
			listItem.setEmployeePosition(nodes04.get(i).valueOf("@value")); //직위
			listItem.setEmployeeNum(nodes05.get(i).valueOf("@value")); //행번
			employeeList.add(listItem);

		}

	}

	/**
	 * <pre> 가입 확인 정보 처리 - Hash Table에 저장된다.</pre>
	 * 
	 * @param responseXmlDocument
	 *            XML 서버 응답 데이터  
	 * @param app
	 * @return table 
	 * @throws TransactionParsingException
	 */
	public Hashtable<String, String> getPi2ConfirmView(Document responseXmlDocument, ApplicationImpl app) throws TransactionParsingException {
		// 전문에서 결과값 얻어오기
		setDepositTable();
		// setDepositTable has just rebuilt the code map used below. The application's temporary
		// table is then replaced by a fresh one, so entries from any earlier confirmation are
		// dropped. The returned table is the same object the application now holds.
		app.setTempTable(new Hashtable<String, String>());
		Hashtable<String, String> tempTable = app.getTempTable();
		Node node01 = responseXmlDocument.selectSingleNode("//계좌번호");
		tempTable.put("계좌번호", node01.valueOf("@value"));
		Node node02 = responseXmlDocument.selectSingleNode("//고객번호");
		tempTable.put("고객번호", node02.valueOf("@value"));
		Node node03 = responseXmlDocument.selectSingleNode("//고객성명");
		tempTable.put("고객성명", node03.valueOf("@value"));
		Node node04 = responseXmlDocument.selectSingleNode("//상품코드");
		tempTable.put("상품코드", node04.valueOf("@value"));
		Node node05 = responseXmlDocument.selectSingleNode("//상품명");
		tempTable.put("상품명", node05.valueOf("@value"));
		Node node06 = responseXmlDocument.selectSingleNode("//펀드번호");
		tempTable.put("펀드번호", node06.valueOf("@value"));
		Node node07 = responseXmlDocument.selectSingleNode("//거래금액");
		tempTable.put("거래금액", node07.valueOf("@value"));
		Node node08 = responseXmlDocument.selectSingleNode("//거래좌수");
		tempTable.put("거래좌수", node08.valueOf("@value"));
		Node node09 = responseXmlDocument.selectSingleNode("//이자지급방법");
		// The numeric payment-method code is stored as its display name, so "2" is stored as
		// 만기일시지급-복리식. A code with no entry yields null, and Hashtable.put rejects a null value
		// with NullPointerException.
		tempTable.put("이자지급방법", depositTable.get(node09.valueOf("@value")));
		Node node10 = responseXmlDocument.selectSingleNode("//세금우대종류");
		tempTable.put("세금우대종류", node10.valueOf("@value"));
		Node node11 = responseXmlDocument.selectSingleNode("//계약기간월수");
		tempTable.put("계약기간월수", node11.valueOf("@value"));
		Node node12 = responseXmlDocument.selectSingleNode("//신규일");
		tempTable.put("신규일", node12.valueOf("@value"));
		Node node13 = responseXmlDocument.selectSingleNode("//만기일");
		tempTable.put("만기일", node13.valueOf("@value"));
		Node node14 = responseXmlDocument.selectSingleNode("//세금우대한도금액");
		tempTable.put("세금우대한도금액", node14.valueOf("@value"));
		Node node15 = responseXmlDocument.selectSingleNode("//자동이체여부");
		tempTable.put("자동이체여부", node15.valueOf("@value"));
		Node node16 = responseXmlDocument.selectSingleNode("//이체주기");
		tempTable.put("이체주기", node16.valueOf("@value"));
		Node node17 = responseXmlDocument.selectSingleNode("//연동금액");
		tempTable.put("연동금액", node17.valueOf("@value"));
		Node node18 = responseXmlDocument.selectSingleNode("//연동계좌번호");
		tempTable.put("연동계좌번호", node18.valueOf("@value"));
		Node node19 = responseXmlDocument.selectSingleNode("//기본이율");
		tempTable.put("기본이율", node19.valueOf("@value"));
		Node node20 = responseXmlDocument.selectSingleNode("//가산금리");
		tempTable.put("가산금리", node20.valueOf("@value"));
		Node node21 = responseXmlDocument.selectSingleNode("//회전주기");
		tempTable.put("회전주기", node21.valueOf("@value"));
		Node node22 = responseXmlDocument.selectSingleNode("//자동이체시작일");
		// The auto-transfer start and end dates are stored under different key names from their
		// XML elements. Callers must read 이체시작일자 and 이체종료일자.
		tempTable.put("이체시작일자", node22.valueOf("@value"));
		Node node23 = responseXmlDocument.selectSingleNode("//자동이체종료일");
		tempTable.put("이체종료일자", node23.valueOf("@value"));
		Node node24 = responseXmlDocument.selectSingleNode("//부기명");
		tempTable.put("부기명", node24.valueOf("@value"));
		Node node25 = responseXmlDocument.selectSingleNode("//계약액");
		tempTable.put("계약액", node25.valueOf("@value"));
		Node node26 = responseXmlDocument.selectSingleNode("//COM_TRAN_TIME");
		// The transaction-time element is stored under the key 신규시간.
		tempTable.put("신규시간", node26.valueOf("@value"));
		Node node27 = responseXmlDocument.selectSingleNode("//쿠폰번호");
		// The coupon number is logged at error level before it is stored.
		Log.e(TAG, node27.valueOf("@value"));
		tempTable.put("쿠폰번호", node27.valueOf("@value"));
		return tempTable;
	}

	/**
	 * <pre> 이자지급방법 코드별 명칭을 Hashtable에 저장 </pre> 
	 */
	public void setDepositTable() {
		// The map is rebuilt from scratch on every call. Codes 12, 13, 15, 16 and 20 have no
		// entry, so a response carrying one of them cannot be decoded.
		depositTable = new Hashtable<String, String>();
		depositTable.put("0", "미사용");
		depositTable.put("1", "이자지급식");

		depositTable.put("2", "만기일시지급-복리식");
		depositTable.put("3", "만기일시지급-단리식");
		depositTable.put("4", "결산원가식");
		depositTable.put("5", "지급거래시지급식");
		depositTable.put("6", "입금거래시지급식");
		depositTable.put("7", "지급거래시원가식");
		depositTable.put("8", "입금거래시원가식");
		depositTable.put("9", "결산원가식+지급거래시원가식");
		depositTable.put("10", "결산원가식+입금거래시원가식");
		depositTable.put("11", "결산원가식+지급거래시지급식");

		depositTable.put("14", "만기일시지급-회전주기복리식");
		depositTable.put("17", "결산원가-복리식");
		depositTable.put("18", "고객지정일지급식");
		depositTable.put("19", "결산원가-복리식+지급거래시지급식");
		depositTable.put("21", "이자지급-회전주기복리식");
		depositTable.put("22", "이자지급-(복리식+지급이자복리식)");

		depositTable.put("23", "만기일시지급-단리식+지급거래시지급식");
		depositTable.put("24", "만기일시지급-복리식+지급거래시지급식");
		depositTable.put("25", "할인식");
		depositTable.put("26", "복리식");
		depositTable.put("27", "이표식");
		depositTable.put("28", "액면식");
		depositTable.put("29", "결산원가식+연금지급시지급식");

		depositTable.put("30", "연금지급시지급식");
		depositTable.put("31", "만기일시원가-복리식");

		depositTable.put("32", "결산원가-만기후-복리식");
		depositTable.put("33", "만기일시지급-단리식+중도이자지급식");

		depositTable.put("34", "연금지급+원리금균등");
		depositTable.put("35", "원금균등연금연복리만기일시");

	}

	/** 우편번호 받기 */
	public ArrayList<Hashtable<String, String>> getPostCode(Document responseXmlDocument) {

		// Builds one three-key table per postal-code row, kept in response order.
		ArrayList<Hashtable<String, String>> resultList = new ArrayList<Hashtable<String, String>>();

		// The row count is found with a descendant search, but the lists below use absolute paths.
		// Those paths only match when vector is the root element.
		int count = Integer.parseInt(responseXmlDocument.selectSingleNode("//vector").valueOf("@result"));

		List adrNodes = responseXmlDocument.selectNodes("/vector/data/ZIPLIST/ADR");

		List adrDNodes = responseXmlDocument.selectNodes("/vector/data/ZIPLIST/DONG_LT_ADR");

		List postCodeNodes = responseXmlDocument.selectNodes("/vector/data/ZIPLIST/POSTNO");

		for (int i = 0; i < count; i++) {
			// The postal code, upper address and lower address at the same index are treated as
			// one row.
			Node node01 = (Node) postCodeNodes.get(i);
			Node node02 = (Node) adrNodes.get(i);
			Node node03 = (Node) adrDNodes.get(i);

			Hashtable<String, String> tempTable = new Hashtable<String, String>();

			tempTable.put("우편번호", node01.valueOf("@value"));
			tempTable.put("상위주소", node02.valueOf("@value"));
			tempTable.put("하위주소", node03.valueOf("@value"));
			resultList.add(tempTable);
		}
		return resultList;
	}

	// 고객기본 정보 조회: 루트의 자식 요소 이름별 value 속성을 담는다
	public Hashtable<String, String> getCostomerInfo(Document xmlResponseText) {
		// Collects every direct child of the root, keyed by element name and holding its value
		// attribute. Deeper descendants are ignored.
		Hashtable<String, String> resultTable = new Hashtable<String, String>();
		Element root = xmlResponseText.getRootElement();

		for (Iterator<Element> i = root.elementIterator(); i.hasNext();) {

			// A repeated element name overwrites the earlier entry, so only the last occurrence is
			// kept. A child without a value attribute is stored as an empty string.
			Node node = (Node) i.next();

			String nodeName = node.getName();

			resultTable.put(nodeName, node.valueOf("@value"));

		}
		// Returns a new table built on each call; no field is changed.
		return resultTable;
	}

}
