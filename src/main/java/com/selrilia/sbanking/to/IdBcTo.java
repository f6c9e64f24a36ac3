/*
 * Turns dom4j response documents for a fund (beneficiary certificate) transaction into display
 * values: a list of BbTransUo rows with a summary table, an account-information table, and
 * redemption tables. Each setter builds a new collection into its field and the matching getter
 * hands that object out, so a getter returns null until its setter has run. setBc1UiValues and
 * setBc2UiValues read XPath expressions from string resources through mContext, while
 * setBc5UiValues and setBc6UiValues use literal paths. Both of the latter two replace mBc3Table,
 * so whichever ran last decides what getBc3Table returns. Nearly every lookup calls valueOf on the
 * selected node directly, so a response lacking an expected element fails with
 * NullPointerException.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BbTransUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 수익증권 펀드 트랜젝션의 parser.<br>
 * 응답 XML 에서 XPATH 를 사용하여 화면에 표시할 값을 목록과 Hashtable 로 만든다.
 */
public class IdBcTo extends SBankBaseTo {	
	/**************************************************************************
	 * Variables.
	 **************************************************************************/
	private static String TAG = "IdBaTo";
	/**
	 * Both constructors assign this, and every setter reads XPath strings and the won suffix
	 * through it, so it must be non-null before any parse.
	 */
	private Context mContext = null; // To use resources of the application.
	
	private String mCommand = null;	
	
	/** 수익증권 펀드잔액정보 목록 */
	private ArrayList<BbTransUo> mBc1List = null;
	/** 수익증권 펀드잔액정보 Unit Object - 값이 설정되지 않음 */
	private BbTransUo mBbTransUo = null;
	/** 수익증권 펀드잔액정보 - list, 납입원금합계, 평가금액합계, 평균수익률 */
	private Hashtable mBc1Table = null;
	/** 수익증권 계좌정보 - key: 신규일자, 저축종류, 만기일자 등 */
	private Hashtable<String,String> mBc2Table = null;
	/** 수익증권 환매정보 - key: 연결계좌, 예상평가금액, 실수령액 등 */ 
	private Hashtable<String,String> mBc3Table = null;
	
	
	/**************************************************************************
	 * Constructor.
	 **************************************************************************/
	public IdBcTo(Context context){
		mContext = context;
	}

	public IdBcTo(Context context, String command){
		mContext = context;
		mCommand = command;
	}
	
	/**************************************************************************
	 * Getters & Setters
	 **************************************************************************/

	public ArrayList<BbTransUo> getBc1UiListValues(){
		return this.mBc1List;
	}
	/**
	 * Raw type because the table mixes String summary values with the ArrayList stored under
	 * "list"; callers must cast by key.
	 */
	public Hashtable getBc1Table(){
		return this.mBc1Table;
	}
	public BbTransUo getUo(){
		return this.mBbTransUo;
	}	
	
	public Hashtable<String,String> getBc2Table(){
		return this.mBc2Table;
	}
	/**
	 * Filled by either setBc5UiValues or setBc6UiValues, each with a different key set.
	 */
	public Hashtable<String,String> getBc3Table(){
		return this.mBc3Table;
	}

	
	/**************************************************************************
	 * 수익증권 펀드잔액정보 Setter
	 **************************************************************************/
	public void setBc1UiValues(Document xmlResponseText) throws TransactionParsingException {
		// New collections on every call, so parsing a second response replaces the rows instead of
		// appending to them.
		mBc1List = new ArrayList<BbTransUo>();
		mBc1Table = new Hashtable<String, String>();
		
		String resultCount	= null;
		String original		= null;
		String total		= null;
		String rate			= null;		
		
		Node resultCountNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit04));
		// resultCount only feeds the debug log; the row count below comes from the list sizes.
		resultCount	=  resultCountNode.valueOf("@value");
		Log.d(TAG, "펀드/수익증권..resultCount: " + resultCount);
		
		Node originalNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit01));
		// The resource text for won is appended to the raw attribute, e.g. "1,000,000" becomes
		// "1,000,000" followed by that text.
		original =  originalNode.valueOf("@value") + mContext.getString(R.string.won);
		
		Node totalNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit02));
		total =  totalNode.valueOf("@value") + mContext.getString(R.string.won);
		
		Node rateNode = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_ba1_unit03));
		// The average rate gets a literal percent sign, e.g. "4.25" becomes "4.25%".
		rate	=  rateNode.valueOf("@value") + "%";
				
		mBc1Table.put("납입원금합계", original);
		mBc1Table.put("평가금액합계", total);
		mBc1Table.put("평균수익률", rate);
			
		// Each selectNodes call yields one column; row i joins the i-th element of all eight
		// lists, so the response must list every column in the same row order.
		List<Element> mBc1ListItems01 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit05));
		List<Element> mBc1ListItems02 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit06));
		List<Element> mBc1ListItems03 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit07));
		List<Element> mBc1ListItems04 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit08));
		
	    List<Element> mBc1ListItems05 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit09));
	    List<Element> mBc1ListItems06 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit10));
	    List<Element> mBc1ListItems07 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit11));
	    List<Element> mBc1ListItems08 = xmlResponseText.selectNodes(mContext.getString(R.string.xpath_all_ba1_unit12));
		
		// The row count is taken from the product-name column alone.
		int loopCount 	= mBc1ListItems01.size();			
		
		// When the lists are empty, or lists 01 to 04 differ in size, no rows are added and no
		// exception is thrown; the empty list is still stored at the end.
		if(loopCount == 0){
			// 목록이 비어 있으면 빈 list 를 그대로 둔다.
		} else if (loopCount == mBc1ListItems01.size()
				&& loopCount == mBc1ListItems02.size()
				&& loopCount == mBc1ListItems03.size()
				&& loopCount == mBc1ListItems04.size()		
				){
			// Only lists 01 to 04 are compared, but lists 05 to 08 are also read at index i, so
			// each needs at least loopCount elements or get throws IndexOutOfBoundsException.
			for(int i = 0 ; i < loopCount ; i++ ){
				String unit01 = mBc1ListItems01.get(i).valueOf("@value");
				// The displayed account comes from CodeUtils, given the flag from list 05, the new
				// number from list 02 and the old number from list 06; the same three raw values
				// are also kept as unit07 to unit09.
				String unit02 = CodeUtils.getBankAccountNumbersByNewOneWithDash(mBc1ListItems05.get(i).valueOf("@value"),
			                                                                    mBc1ListItems02.get(i).valueOf("@value"),
			                                                                    mBc1ListItems06.get(i).valueOf("@value"));
				String unit03 = mBc1ListItems03.get(i).valueOf("@value") + "%";
				String unit04 = mBc1ListItems04.get(i).valueOf("@value");
				
				String unit05 = mBc1ListItems07.get(i).valueOf("@value");
				String unit06 = mBc1ListItems08.get(i).valueOf("@value");
				
				String unit07 = mBc1ListItems05.get(i).valueOf("@value");
				String unit08 = mBc1ListItems02.get(i).valueOf("@value");
				String unit09 = mBc1ListItems06.get(i).valueOf("@value");
				
				BbTransUo listItem = new BbTransUo();
				listItem.setProductName(unit01);	// 상품이름
				listItem.setAccount(unit02);		// 계좌번호
				listItem.setRate(unit03);			// 수익률
				listItem.setAssessmentSum(unit04);	// 평가금액
				
				listItem.setFundCode(unit05);		// 펀드코드
				listItem.setBankCode(unit06);		// 은행코드
				
				listItem.setIsNew(unit07);
				listItem.setNewAccount(unit08);		// 신계좌번호
				listItem.setOldAccount(unit09);		// 구계좌번호
				
				mBc1List.add(listItem);
				
				Log.d(TAG, "LIST ITEM: " + unit01 + ", " + unit02 + ", " + unit03);				
			}
		}
		// Stored after the loop so the "list" key exists even when no row was built.
		mBc1Table.put("list", mBc1List);
	}
	
	/**************************************************************************
	 * 수익증권 계좌정보 Setter
	 **************************************************************************/
	public void setBc2UiValues(Document xmlResponseText) throws TransactionParsingException {
		mBc2Table = new Hashtable<String, String>();
		
		String unit01 = null; 
		String unit02 = null;
		String unit03 = null;
		String unit04 = null;
		String unit05 = null;
		String unit06 = null;
		String unit07 = null;
		String unit08 = null;
		String unit09 = null;
		String unit10 = null;
		String unit11 = null;
		String unit12 = null;
		
		// For an element that exists, valueOf("@value") returns an empty string when the attribute
		// is missing, but a missing element leaves the node null and this call throws.
		Node unit01Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit01));
		unit01 = unit01Node.valueOf("@value");
		mBc2Table.put("신규일자", unit01);
		
		Node unit02Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit02));
		unit02 = unit02Node.valueOf("@value");
		mBc2Table.put("저축종류", unit02);

		Node unit03Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit03));
		unit03 = unit03Node.valueOf("@value");
		mBc2Table.put("만기일자", unit03);
		
		// 만기일자의 원래 값
		String unit03_1 = unit03Node.valueOf("@originalValue");
		// The same node is read twice: the display form under 만기일자 and its originalValue attribute
		// under 만기일자값.
		mBc2Table.put("만기일자값", unit03_1);

		Node unit04Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit04));
		unit04 = unit04Node.valueOf("@value");
		mBc2Table.put("출금방식", unit04); 

		Node unit05Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit05));
		unit05 = unit05Node.valueOf("@value");
		mBc2Table.put("평가금액", unit05);
		
		Node unit06Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit06));
		unit06 = unit06Node.valueOf("@value");
		mBc2Table.put("납입원금잔액", unit06);
		
		Node unit07Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit07));
		unit07 = unit07Node.valueOf("@value");
		mBc2Table.put("납입원금수익률", unit07);
		
		Node unit08Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit08));
		unit08 = unit08Node.valueOf("@value");
		mBc2Table.put("통화종류", unit08);
		
		Node unit09Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc2_header_unit09));
		unit09 = unit09Node.valueOf("@value");
		mBc2Table.put("잔고좌수", unit09);
		
		
		/////////////////////////////////////////////////////////////
		
		Node unit10Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc3_item_unit01));
		unit10 = unit10Node.valueOf("@value");
		mBc2Table.put("엘티거래", unit10);
		
		Node unit11Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc3_item_unit02));
		unit11 = unit11Node.valueOf("@value");
		mBc2Table.put("환매기준가일", unit11);
		
		Node unit12Node = xmlResponseText.selectSingleNode(mContext.getString(R.string.xpath_all_bc3_item_unit03));
		unit12 = unit12Node.valueOf("@value");
		mBc2Table.put("환매예정일자", unit12);
	}	
	
	/**************************************************************************
	 * 수익증권 환매정보 Setter
	 **************************************************************************/
	public void setBc5UiValues(Document xmlResponseText) throws TransactionParsingException {
		// Replaces whatever setBc6UiValues left in the shared field.
		mBc3Table = new Hashtable<String, String>();
		
		// 연결계좌
		Node unit13Node = xmlResponseText.selectSingleNode("//내용3");
		String unit13 = unit13Node.valueOf("@value");
		mBc3Table.put("연결계좌", unit13);
		
		Node unit14Node = xmlResponseText.selectSingleNode("//내용4");
		String unit14 = unit14Node.valueOf("@value");
		mBc3Table.put("거래구분", unit14);
		
		Node unit15Node = xmlResponseText.selectSingleNode("//내용8");
		String unit15 = unit15Node.valueOf("@value");
		// The key keeps the element's own name because nothing here gives it a screen label.
		mBc3Table.put("내용8", unit15);
		
		Node unit15_1Node = xmlResponseText.selectSingleNode("//항목내용8");
		String unit15_1 = unit15_1Node.valueOf("@value");
		mBc3Table.put("항목내용8", unit15_1);

		// 환매기준가
		Node unit16Node = xmlResponseText.selectSingleNode("//내용9");
		String unit16 = unit16Node.valueOf("@value");
		mBc3Table.put("환매기준가", unit16);
		
		String tempUnit01 = "";
		String tempUnit02= "";		
		// i runs from 1 to 9, storing 18 keys, 지급항목1 to 지급내용9; each of those nine element pairs
		// must be present.
		for ( int i = 1 ; i < 10 ; i++ ){             
			Node tempNode1  = xmlResponseText.selectSingleNode("//지급항목"+ i);
			tempUnit01   = tempNode1.valueOf("@value");
			mBc3Table.put("지급항목"+ i, tempUnit01);

			Node tempNode2  = xmlResponseText.selectSingleNode("//지급내용"+ i);
			tempUnit02   = tempNode2.valueOf("@value");
			mBc3Table.put("지급내용"+ i, tempUnit02);
		}

		
		
		// 예상평가금액
		Node unit17Node = xmlResponseText.selectSingleNode("//총수령액");
		// The //총수령액 value is stored as 예상평가금액 here, whereas setBc6UiValues stores 총수령액 as 실수령액,
		// so consumers must know which setter filled the table.
		String unit17 = unit17Node.valueOf("@value");
		mBc3Table.put("예상평가금액", unit17);
		
		// 지급좌수
		Node unit18Node = xmlResponseText.selectSingleNode("//지급내용2");
		// //지급내용2 is read again, so 지급좌수 always equals the 지급내용2 entry stored by the loop above.
		String unit18 = unit18Node.valueOf("@value");
		mBc3Table.put("지급좌수", unit18);

		String tempUnit91 = "";
		String tempUnit92= "";		
		// The same nine-step loop for deduction labels and amounts adds another 18 keys.
		for ( int i = 1 ; i < 10 ; i++ ){             
			Node tempNode3  = xmlResponseText.selectSingleNode("//공제항목"+ i);
			tempUnit91   = tempNode3.valueOf("@value");
			mBc3Table.put("공제항목"+ i, tempUnit91);
			
			Node tempNode4  = xmlResponseText.selectSingleNode("//공제내용"+ i);
			tempUnit92   = tempNode4.valueOf("@value");
			mBc3Table.put("공제내용"+ i, tempUnit92);  
		}	
		
		// 총공제액
		Node unit26Node = xmlResponseText.selectSingleNode("//총공제액");
		String unit26 = unit26Node.valueOf("@value");
		mBc3Table.put("총공제액", unit26);
		
		// 실수령액
		Node unit27Node = xmlResponseText.selectSingleNode("//실수령액");
		String unit27 = unit27Node.valueOf("@value");
		mBc3Table.put("실수령액", unit27);		
		
		// 출금방식
		Node typeNode = xmlResponseText.selectSingleNode("//내용6");
		String type = typeNode.valueOf("@value");
		// This 출금방식 key lives in mBc3Table and does not touch the key of the same name in
		// mBc2Table.
		mBc3Table.put("출금방식", type);			
	}	

	/**************************************************************************
	 * 수익증권 환매 및 예약정보 Setter
	 **************************************************************************/
	public void setBc6UiValues(Document xmlResponseText) throws TransactionParsingException {
		// Replaces whatever setBc5UiValues left in the shared field.
		mBc3Table = new Hashtable<String, String>();
		
		// 연결계좌
		Node unit13Node = xmlResponseText.selectSingleNode("//내용3");
		String unit13 = unit13Node.valueOf("@value");
		mBc3Table.put("연결계좌", unit13);
		
		Node unit13_1Node = xmlResponseText.selectSingleNode("//항목내용3");
		// The label of the linked-account row is stored separately from the value read from 내용3
		// and from the number read from 연결계좌번호.
		String unit13_1 = unit13_1Node.valueOf("@value");
		mBc3Table.put("항목내용3", unit13_1);
		

		Node unit13_2Node = xmlResponseText.selectSingleNode("//연결계좌번호");
		String unit13_2 = unit13_2Node.valueOf("@value");
		mBc3Table.put("연결계좌번호", unit13_2);

		
		// 예약번호
		Node unit18Node = xmlResponseText.selectSingleNode("//예약번호");
		// An existing element without a value attribute yields an empty string here, which sends
		// parsing down the no-reservation branch.
		String unit18 = unit18Node.valueOf("@value");
		if(unit18 == null)
			unit18 = "";
		
		// 예약번호가 없을때는 상세내역, 있을때는 예상금액과 설명을 담는다.
		mBc3Table.put("예약번호", unit18);
		// The two branches fill different key sets, so a screen must check 예약번호 before reading the
		// rest of the table.
		if( unit18 == null || unit18.equals("")){
			// 상세내역
			Node unitSub01Node = xmlResponseText.selectSingleNode("//항목내용4");
			String unitSub01 = unitSub01Node.valueOf("@value");
			mBc3Table.put("항목01", unitSub01);

			Node unitMenu01Node = xmlResponseText.selectSingleNode("//내용4");
			String unitMenu01 = unitMenu01Node.valueOf("@value");
			mBc3Table.put("내용01", unitMenu01);

			Node unitSub02Node = xmlResponseText.selectSingleNode("//항목내용7");
			String unitSub02 = unitSub02Node.valueOf("@value");
			mBc3Table.put("항목02", unitSub02);

			Node unitMenu02Node = xmlResponseText.selectSingleNode("//내용7");
			String unitMenu02 = unitMenu02Node.valueOf("@value");
			mBc3Table.put("내용02", unitMenu02);
			
			Node unitSub03Node = xmlResponseText.selectSingleNode("//항목내용5");
			String unitSub03 = unitSub03Node.valueOf("@value");
			mBc3Table.put("항목03", unitSub03);

			Node unitMenu03Node = xmlResponseText.selectSingleNode("//내용5");
			String unitMenu03 = unitMenu03Node.valueOf("@value");
			mBc3Table.put("내용03", unitMenu03);			

			Node unitSub04Node = xmlResponseText.selectSingleNode("//항목내용6");
			String unitSub04 = unitSub04Node.valueOf("@value");
			mBc3Table.put("항목04", unitSub04);

			Node unitMenu04Node = xmlResponseText.selectSingleNode("//내용6");
			String unitMenu04 = unitMenu04Node.valueOf("@value");
			mBc3Table.put("내용04", unitMenu04);
			
			Node unitSub05Node = xmlResponseText.selectSingleNode("//항목내용8");
			String unitSub05 = unitSub05Node.valueOf("@value");
			mBc3Table.put("항목05", unitSub05);

			Node unitMenu05Node = xmlResponseText.selectSingleNode("//내용8");
			String unitMenu05 = unitMenu05Node.valueOf("@value");
			mBc3Table.put("내용05", unitMenu05);
			
			Node unitSub06Node = xmlResponseText.selectSingleNode("//항목내용9");
			String unitSub06 = unitSub06Node.valueOf("@value");
			mBc3Table.put("항목06", unitSub06);

			Node unitMenu06Node = xmlResponseText.selectSingleNode("//내용9");
			String unitMenu06 = unitMenu06Node.valueOf("@value");
			mBc3Table.put("내용06", unitMenu06);
			
			Node unitSub07Node = xmlResponseText.selectSingleNode("//항목내용11");
			String unitSub07 = unitSub07Node.valueOf("@value");
			mBc3Table.put("항목07", unitSub07);

			Node unitMenu07Node = xmlResponseText.selectSingleNode("//내용11");
			String unitMenu07 = unitMenu07Node.valueOf("@value");
			mBc3Table.put("내용07", unitMenu07);			
		
			String tempUnit = "";			
			// Each pass reads four element families for the same i, 36 keys in total, reusing one
			// node variable.
			for ( int i = 1 ; i < 10 ; i++ ){ // 최대 9개 까지만
				Node tempNode  = xmlResponseText.selectSingleNode("//지급항목"+ i);
				tempUnit   = tempNode.valueOf("@value");
				mBc3Table.put("지급항목"+ i, tempUnit);

				tempNode  = xmlResponseText.selectSingleNode("//지급내용"+ i);
				tempUnit   = tempNode.valueOf("@value");
				mBc3Table.put("지급내용"+ i, tempUnit);	 

				tempNode  = xmlResponseText.selectSingleNode("//공제항목"+ i);
				tempUnit   = tempNode.valueOf("@value");
				mBc3Table.put("공제항목"+ i, tempUnit);

				tempNode  = xmlResponseText.selectSingleNode("//공제내용"+ i);
				tempUnit   = tempNode.valueOf("@value");
				mBc3Table.put("공제내용"+ i, tempUnit);  
			}
			
	        // 예상평가금액
			Node unit23Node = xmlResponseText.selectSingleNode("//예상평가금액");
			String unit23 = unit23Node.valueOf("@value");
			mBc3Table.put("예상평가금액", unit23);
			
			
			// 공제합계
			Node unit24Node = xmlResponseText.selectSingleNode("//총공제액");
			String unit24 = unit24Node.valueOf("@value");
			// The total deduction is stored as 공제합계, whereas setBc5UiValues keeps the name 총공제액.
			mBc3Table.put("공제합계", unit24);
			
			// 실수령액
			Node unit25Node = xmlResponseText.selectSingleNode("//총수령액");
			String unit25 = unit25Node.valueOf("@value");
			// Here //총수령액 becomes 실수령액, not 예상평가금액 as in setBc5UiValues.
			mBc3Table.put("실수령액", unit25);			
		}
		else{
			// The reservation branch reads fees, tax, expected amount and three descriptions, and
			// none of the numbered 항목, 지급 or 공제 keys are set.
			Node unit14Node = xmlResponseText.selectSingleNode("//예상수수료");
			String unit14 = unit14Node.valueOf("@value");
			mBc3Table.put("예상환매수수료", unit14);	
			
			Node unit15Node = xmlResponseText.selectSingleNode("//예상세금금액");
			String unit15 = unit15Node.valueOf("@value");
			mBc3Table.put("예상세금금액", unit15);	
			
			Node unit16Node = xmlResponseText.selectSingleNode("//예상평가금액");
			String unit16 = unit16Node.valueOf("@value");
			mBc3Table.put("예상평가금액", unit16);
			
			// 상세내역
			Node unit17Node = xmlResponseText.selectSingleNode("//T_설명1");
			String unit17 = unit17Node.valueOf("@value");
			mBc3Table.put("설명1", unit17);
			
			
			Node unit19Node = xmlResponseText.selectSingleNode("//T_설명2");
			String unit19 = unit19Node.valueOf("@value");
			mBc3Table.put("설명2", unit19);
			
			Node unit20Node = xmlResponseText.selectSingleNode("//T_설명3");
			String unit20 = unit20Node.valueOf("@value");
			mBc3Table.put("설명3", unit20);			
			
			// 예상출금좌수
			Node unit21Node = xmlResponseText.selectSingleNode("//전환신청좌수");
			// The expected withdrawal units come from the //전환신청좌수 element.
			String unit21 = unit21Node.valueOf("@value");
			mBc3Table.put("예상출금좌수", unit21);

			
			// 신청구분
			Node unit22Node = xmlResponseText.selectSingleNode("//신청구분");
			// This is the only lookup that checks for a missing node; when absent, the 신청구분 key is
			// not added, so Hashtable.get returns null for it.
			if(unit22Node != null){
				String unit22 = unit22Node.valueOf("@value");
				mBc3Table.put("신청구분", unit22);
			}
		}
		
	}	
}
