/*
 * Turns dom4j XML response documents into HjTransUo objects at several steps of an account-closing
 * flow. Each method finds elements by name anywhere in the document and reads their "value"
 * attribute. setHj0UiListValue keeps its result in a field that getHj0UiListValues returns, so it
 * must run before that getter. The other methods each build and return a new object and keep no
 * state. isPartition checks whether a given product code appears among the response's product-code
 * elements.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.HjTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdHjTo extends SBankBaseTo {
	
	private Context mContext=null;
	private String mCommand = null;
	private String TAG = IdHjTo.class.getSimpleName();
	/**
	 * Stays null until setHj0UiListValue runs, so getHj0UiListValues returns null before that
	 * call.
	 */
	private ArrayList<HjTransUo> closeAccountList = null;
	
	public IdHjTo(Context context) {
		mContext = context;
	}

	/**
	 * Returns the field itself, so changes a caller makes to the list show up in later calls to
	 * this getter.
	 */
	public ArrayList<HjTransUo> getHj0UiListValues() {
		return closeAccountList;
	}
	
	public void setHj0UiListValue(Document responseXmlDocument)throws TransactionParsingException {

		// A new list is made on every call, so rows from an earlier response never carry over.
		closeAccountList =  new ArrayList<HjTransUo>();
		//사용 가능한 고객의 총 해지계좌 갯수.
		int count = Integer.parseInt(responseXmlDocument
									.selectSingleNode("//vector")
									.valueOf( "@result" )
									);
		// These lists are read in parallel by index i, up to the "result" count. Each list must
		// have at least count entries, or get(i) throws IndexOutOfBoundsException. A missing
		// vector element or a non-numeric result makes the count lookup throw instead.
		List<Element> nodes02 = responseXmlDocument.selectNodes( "//계좌번호" );
		List<Element> nodes03 = responseXmlDocument.selectNodes( "//과목명" );
		List<Element> nodes04 = responseXmlDocument.selectNodes( "//잔액" );
		//은행코드
		List<Element> nodes05 = responseXmlDocument.selectNodes( "//은행코드" );
		//상품부기명
		List<Element> nodes06 = responseXmlDocument.selectNodes( "//상품부기명" );
		
		for(int i=0; i<count; i++){
			HjTransUo listItem = new HjTransUo();
			// The account number must have at least three characters, or substring throws
			// StringIndexOutOfBoundsException. Those characters must be digits for parseInt.
			String cuthead = nodes02.get(i)
					 				.valueOf( "@value" )
					 				.substring(0,3);
			int compare = Integer.parseInt(cuthead);
			
			// Only accounts whose three-digit prefix is 200 to 240, other than 216, are kept. For
			// example, prefix 215 is added, while 216 and 300 are skipped, so the list can be
			// shorter than count.
			if(compare >= 200 && compare <=240 && compare != 216){
				listItem.setCloseAccount(nodes02.get(i)
			 								.valueOf( "@value" ));
				listItem.setCloseAccountName(nodes03.get(i)
			 										.valueOf( "@value" ));
				listItem.setCloseAccountBalance(nodes04.get(i)
			 												.valueOf( "@value" ));
				listItem.setCloseBankCode(nodes05.get(i)
			 										.valueOf( "@value" ));
				
				//상품부기명을 셋팅
				listItem.setNickName(nodes06.get(i)
											.valueOf( "@value" ));
				closeAccountList.add(listItem);
				
			}	
		}
	}
	
	public HjTransUo getHj2Data(Document responseXmlDocument) throws TransactionParsingException{

		HjTransUo resultUo = new HjTransUo();

		//상품명 셋팅.
		Node node01 = responseXmlDocument.selectSingleNode( "//상품명" );
		resultUo.setProductName(node01.valueOf( "@value" ));
		
		//상품부기명 셋팅
		Node node06 = responseXmlDocument.selectSingleNode( "//상품부기명" );
		resultUo.setNickName(node06.valueOf( "@value" ));
									 
		//상품코드 셋팅.
		Node node02 = responseXmlDocument.selectSingleNode( "//상품코드" );
		resultUo.setProductCode(node02.valueOf( "@value" ));
			

		//신구계좌번호 셋팅
		Node node03 = responseXmlDocument.selectSingleNode( "//신계좌번호" );
		Node node04 = responseXmlDocument.selectSingleNode( "//구계좌번호" );
		Node node05 = responseXmlDocument.selectSingleNode( "//구계좌사용여부" );

		resultUo.setNewAccountNo(node03
				.valueOf( "@value" ));
		resultUo.setOldAccountNo(node04
				.valueOf( "@value" ));
		// Only the exact string "1" counts as true. An empty value or any other text gives false.
		resultUo.setOldAccountUse(node05
				.valueOf( "@value" ).equals("1")?true:false);
		
		// The account number used later is the old number when the old-account flag is set, and
		// otherwise the new number.
		if(resultUo.isOldAccountUse()) {
			resultUo.setAccountNo(resultUo.getOldAccountNo());
		} else {
			resultUo.setAccountNo(resultUo.getNewAccountNo());
		}
		
		// 나머지 셋팅.
		Node node10 = responseXmlDocument.selectSingleNode( "//신규일자" );
		resultUo.setStartDate(node10.valueOf( "@value" ));
		Node node11 = responseXmlDocument.selectSingleNode( "//만기일자" );
		resultUo.setEndDate(node11.valueOf( "@value" ));
		Node node12 = responseXmlDocument.selectSingleNode( "//계좌잔액" );
		resultUo.setSum(node12.valueOf( "@value" ));
		// 일부해지건수
		Node node13 = responseXmlDocument.selectSingleNode( "//일부해지건수" );
		resultUo.setCloseAccountCount(node13
											.valueOf( "@value" ));

		return resultUo;

	}
	
	/**
	 * Stops at the first product-code element, among the first count elements, whose value equals
	 * productCode, and returns true. Any exception is logged and gives false: a missing vector, a
	 * non-numeric count, fewer elements than count, or a null productCode.
	 */
	public boolean isPartition(Document responseXmlDocument, String productCode){
		try{
			//조회 건수.
			int count = Integer.parseInt(responseXmlDocument
										 .selectSingleNode("//vector")
										 .valueOf( "@result" ));
			List<Element> nodes = responseXmlDocument.selectNodes( "//상품코드" );
			for(int i=0; i<count; i++){
				if(productCode.equals(nodes
							 		  .get(i)
							 		  .valueOf( "@value" )
							 		  )){
					// The match is logged at error level, although it is not an error.
					Log.e(TAG, productCode +":"+ nodes
							 		  .get(i)
							 		  .valueOf( "@value" ));
					return true;
				}
			}
		}catch(Exception e){
			Log.e(TAG, e.getMessage());
		}
		return false;
	}
	
	//해지 확인
	public HjTransUo getHj1Confirm(Document responseXmlDocument)throws TransactionParsingException{

		HjTransUo resultUo = new HjTransUo();
		
		// selectSingleNode returns the first matching element in document order, so a response
		// with several 계좌번호 elements yields only the first.
		Node node01 = responseXmlDocument.selectSingleNode( "//계좌번호" );
		resultUo.setAccountNo(node01
								   	.valueOf( "@value" ));
		Node node02 = responseXmlDocument.selectSingleNode( "//상품종류" );
		resultUo.setDepositType(node02
								   	  .valueOf( "@value" ));
		Node node03 = responseXmlDocument.selectSingleNode( "//신규일" );
		resultUo.setStartDate(node03
								   	.valueOf( "@value" ));
		Node node04 = responseXmlDocument.selectSingleNode( "//만기일" );
		resultUo.setEndDate(node04
								 	.valueOf( "@value" ));
		Node node05 = responseXmlDocument.selectSingleNode( "//적용과세" );
		resultUo.setCommitTax(node05
								   	  .valueOf( "@value" ));
		Node node06 = responseXmlDocument.selectSingleNode( "//공제세금" );
		resultUo.setmTax(node06
							 	 .valueOf( "@value" ));
		Node node07 = responseXmlDocument.selectSingleNode( "//소득시작일" );
		resultUo.setpStartDate(node07
								   	.valueOf( "@value" ));
		Node node08 = responseXmlDocument.selectSingleNode( "//소득종료일" );
		resultUo.setpEndDate(node08
									 .valueOf( "@value" ));
		Node node09 = responseXmlDocument.selectSingleNode( "//세금차감후이자" );
		resultUo.setTaxAfter(node09
							   		.valueOf( "@value" ));
			
		ArrayList<String> tempList01 = new ArrayList<String>();
		ArrayList<String> tempList02 = new ArrayList<String>();
		ArrayList<String> tempList03 = new ArrayList<String>();
		ArrayList<String> tempList04 = new ArrayList<String>();
		
		// Reads the numbered elements 1 through 9 for each of the four groups. Blank or
		// whitespace-only values are dropped from each list on its own. So if item 2 is blank but
		// its content is not, later titles and contents no longer share the same index.
		for(int i=0;i<9;i++){
			Node tempNode01 = responseXmlDocument.selectSingleNode( "//지급항목"+(i+1) );
			// If a numbered element is missing from the response, tempNode01 is null and this line
			// throws NullPointerException. The same holds for the other three lookups in this
			// loop.
			String tempVal01 = tempNode01.valueOf( "@value" );
			if(tempVal01 != null && !tempVal01.trim().equals("")){
				tempList01.add(tempVal01);
			}
			Node tempNode02 = responseXmlDocument.selectSingleNode( "//지급내용"+(i+1) );
			String tempVal02 = tempNode02.valueOf( "@value" );
			if(tempVal02 != null && !tempVal02.trim().equals("")){
				tempList02.add(tempVal02);
			}
			Node tempNode03 = responseXmlDocument.selectSingleNode( "//공제항목"+(i+1) );
			String tempVal03 = tempNode03.valueOf( "@value" );
			if(tempVal03 != null && !tempVal03.trim().equals("")){
				tempList03.add(tempVal03);
			}
			Node tempNode04 = responseXmlDocument.selectSingleNode( "//공제내용"+(i+1) );
			String tempVal04 = tempNode04.valueOf( "@value" );
			if(tempVal04 != null && !tempVal04.trim().equals("")){
				tempList04.add(tempVal04);
			}
		}
		
		resultUo.setInterestListTitle(tempList01);
		resultUo.setInterestListComment(tempList02);
		resultUo.setDeductListTitle(tempList03);
		resultUo.setDeductListComment(tempList04);
		
		Node node10 = responseXmlDocument.selectSingleNode( "//총수령액" );
		resultUo.setTotalSum(node10
								   	  .valueOf( "@value" ));
		Node node11 = responseXmlDocument.selectSingleNode( "//실수령액" );
		resultUo.setRealSum(node11
								 	 .valueOf( "@value" ));
		
		// 계좌번호1 is a separate element from the 계좌번호 read at the start of this method. It fills the
		// receiving account number, not the closed account.
		Node node12 =responseXmlDocument.selectSingleNode("//계좌번호1");
		resultUo.setRecvAccountNo(node12.valueOf("@value"));
		
		Node node13 =responseXmlDocument.selectSingleNode("//인터넷뱅킹가입여부");
		resultUo.setInternet(node13.valueOf("@value"));
		
		return resultUo;
	}
	
	//해지 완료
	public HjTransUo getHj3Complete(Document responseXmlDocument)throws TransactionParsingException{
		
		HjTransUo resultUo = new HjTransUo();
		
		Node node01 = responseXmlDocument.selectSingleNode( "//계좌번호" );
		resultUo.setAccountNo(node01
								   	.valueOf( "@value" ));
		
		ArrayList<String> tempList01 = new ArrayList<String>();
		ArrayList<String> tempList02 = new ArrayList<String>();
		ArrayList<String> tempList03 = new ArrayList<String>();
		ArrayList<String> tempList04 = new ArrayList<String>();
		
		// The same nine-step extraction as in getHj1Confirm, with the same rule of dropping blanks
		// from each list on its own. Keep the two loops in step if the response layout changes.
		for(int i=0;i<9;i++){
			Node tempNode01 = responseXmlDocument.selectSingleNode( "//지급항목"+(i+1) );
			String tempVal01 = tempNode01.valueOf( "@value" );
			if(tempVal01 != null && !tempVal01.trim().equals("")){
				tempList01.add(tempVal01);
			}
			Node tempNode02 = responseXmlDocument.selectSingleNode( "//지급내용"+(i+1) );
			String tempVal02 = tempNode02.valueOf( "@value" );
			if(tempVal02 != null && !tempVal02.trim().equals("")){
				tempList02.add(tempVal02);
			}
			Node tempNode03 = responseXmlDocument.selectSingleNode( "//공제항목"+(i+1) );
			String tempVal03 = tempNode03.valueOf( "@value" );
			if(tempVal03 != null && !tempVal03.trim().equals("")){
				tempList03.add(tempVal03);
			}
			Node tempNode04 = responseXmlDocument.selectSingleNode( "//공제내용"+(i+1) );
			String tempVal04 = tempNode04.valueOf( "@value" );
			if(tempVal04 != null && !tempVal04.trim().equals("")){
				tempList04.add(tempVal04);
			}
		}
		
		resultUo.setInterestListTitle(tempList01);
		resultUo.setInterestListComment(tempList02);
		resultUo.setDeductListTitle(tempList03);
		resultUo.setDeductListComment(tempList04);
		
		// Apart from the account number and the four lists, only the two sum fields are filled
		// here. The tax, date and product fields that getHj1Confirm sets are left unset on this
		// object.
		Node node10 = responseXmlDocument.selectSingleNode( "//총수령액" );
		resultUo.setTotalSum(node10
								   	  .valueOf( "@value" ));
		Node node11 = responseXmlDocument.selectSingleNode( "//실수령액" );
		resultUo.setRealSum(node11
								 	 .valueOf( "@value" ));
		
		return resultUo;
		
	}
}
