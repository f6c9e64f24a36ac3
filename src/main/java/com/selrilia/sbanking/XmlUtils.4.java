package com.selrilia.sbanking;

import android.content.Context;
import android.database.Cursor;

import com.selrilia.sbanking.ui.UiIntegrityCheck;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Map;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtils {

	private static String TAG = "XmlUtils";
	
	/**
	 * Builds one request message for the service named by svcTag. A key missing from the table is
	 * written as the text "null" in its value attribute. Branches that call a method on a value
	 * throw instead. An unknown tag returns the plain text "There is no Matching Service Tag"
	 * rather than XML, so callers must check for it before sending.
	 */
	public static String generateRequestString(Hashtable<String, String > allRequestMsg){
		
		// The tag is read before escaping so that the comparisons below match the raw value. It is
		// also placed unescaped into element names and the three header attributes.
		String requestServiceTag = allRequestMsg.get("svcTag");
		// Every value is escaped once here, before any is concatenated, so later get() calls must
		// not escape again or "&" would turn into "&amp;amp;". A new table is returned, so the
		// caller's table is left unchanged.
		allRequestMsg = escapeAttributeValues(allRequestMsg);
		// svcTag must be present and at least five characters long, or this throws. Example:
		// "S_RIBC2231" gives serviceTag "C2231", so reqMsg is S_RIBC2231, resMsg R_RIBC2231 and
		// svcCode C2231, each wrapped in double quotes.
		String serviceTag = requestServiceTag.substring(5);
		String reqMsg = "\"" + requestServiceTag + "\"";
		String resMsg = "\"R_RIB" + serviceTag + "\"";
		String svcCode = "\"" + serviceTag + "\"";
		String returnMsg = "";
		
		if(requestServiceTag.equals("S_RIBC2231")){
			// COM_SUBCHN_KBN is fixed to "03" for every tag. In these branches it is the last
			// child before the closing tag.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+"><입금은행코드 value=\""+
					allRequestMsg.get("입금은행코드")+"\"/><입금계좌번호 value=\""+
					allRequestMsg.get("입금계좌번호")+"\"/><입금계좌메모 value=\""+allRequestMsg.get("입금계좌메모")+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
		}else if(requestServiceTag.equals("S_RIBC2233")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+"><입금은행코드 value=\""+
					allRequestMsg.get("입금은행코드")+"\"/><입금계좌번호 value=\""+
					allRequestMsg.get("입금계좌번호")+"\"/><입금계좌메모 value=\""+allRequestMsg.get("입금계좌메모")+"\"/>" +
					"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" +
					"<가상계좌입금기관번호 value=\""+allRequestMsg.get("가상계좌입금기관번호")+"\"/>" +
					"<가상계좌출금기관번호 value=\""+allRequestMsg.get("가상계좌출금기관번호")+"\"/>" +
					"<계좌비밀번호검증생략 value=\""+allRequestMsg.get("계좌비밀번호검증생략")+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
		}else if(requestServiceTag.equals("S_RIBC2235")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+"><입금은행코드 value=\""+
					allRequestMsg.get("입금은행코드")+"\"/><입금계좌번호 value=\""+
					allRequestMsg.get("입금계좌번호")+"\"/><입금계좌메모 value=\""+allRequestMsg.get("입금계좌메모")+"\"/>" +
							"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
		}else if(requestServiceTag.equals("S_RIBD2021")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+"><출금계좌번호 value=\""+
					allRequestMsg.get("출금계좌번호")+"\"/><출금계좌비밀번호 value=\""+
					allRequestMsg.get("출금계좌비밀번호")+"\"/><입금은행 value=\""+allRequestMsg.get("입금은행")+"\"/>" +
					"<경조코드 value=\""+allRequestMsg.get("경조코드")+"\"/>" +
					"<입금계좌번호 value=\""+allRequestMsg.get("입금계좌번호")+"\"/>" +
					"<이체금액 value=\""+allRequestMsg.get("이체금액")+"\"/>" +
					"<출금은행구분 value=\""+allRequestMsg.get("출금은행구분")+"\"/>" +
					"<출금계좌통장메모 value=\""+allRequestMsg.get("출금계좌통장메모")+"\"/>" +
					"<입금계좌통장메모 value=\""+allRequestMsg.get("입금계좌통장메모")+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
		}else if(requestServiceTag.equals("S_RIBD2023")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
					"  serviceCode="+svcCode+"><출금계좌번호 value=\""+
					allRequestMsg.get("출금계좌번호")+"\"/><입금계좌번호 value=\""+
					allRequestMsg.get("입금계좌번호")+"\"/><적요코드 value=\""+allRequestMsg.get("적요코드")+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
		}else if(requestServiceTag.equals("S_RIBD2101") ||requestServiceTag.equals("S_RIBD2104") ||requestServiceTag.equals("S_RIBD2105")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
					"><이체요청일자 value=\""+allRequestMsg.get("이체요청일자")+"\"/>" +
					"<이체요청시간 value=\""+allRequestMsg.get("이체요청시간")+"\"/>" +
					"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" +
					"<출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>" +
					"<입금은행코드 value=\""+allRequestMsg.get("입금은행코드")+"\"/>" +
					"<입금계좌번호 value=\""+allRequestMsg.get("입금계좌번호")+"\"/>" +
					"<이체금액 value=\""+allRequestMsg.get("이체금액")+"\"/>" +
					"<출금은행구분 value=\""+allRequestMsg.get("출금은행구분")+"\"/>" +
					"<입금계좌통장메모 value=\""+allRequestMsg.get("입금계좌통장메모")+"\"/>" +
					"<출금계좌통장메모 value=\""+allRequestMsg.get("출금계좌통장메모")+"\"/>";
			if(requestServiceTag.equals("S_RIBD2105")){ //CMS코드 없이 전송
				returnMsg += "\"/>" +
						"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}else{
				returnMsg += "<CMS코드 value="+"\""+allRequestMsg.get("CMS코드")+"\"/>" +
						"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}
			
		}else if(requestServiceTag.equals("S_RIBD2111")){
			// The value of 이체내역 is used both as an attribute value and as the name of the inner
			// element that wraps the record, so it has to be a legal element name. Escaping does
			// not make it one. Only one record is sent, matching 거래건수 1 and vectorkey 0.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
					"  serviceCode="+svcCode+"><거래건수 value=\"1\" target=\"이체내역\"/><이체내역 value=\""+
					allRequestMsg.get("이체내역")+"\"><vector result=\"1\"><data vectorkey=\"0\"><"+
					allRequestMsg.get("이체내역")+"><상태 value=\""+allRequestMsg.get("상태")+"\"/>" +
							"<등록일자 value=\""+allRequestMsg.get("등록일자")+"\"/>" +
							"<등록일련번호 value=\""+allRequestMsg.get("등록일련번호")+"\"/>" +
							"<예약처리일자 value=\""+allRequestMsg.get("예약처리일자")+"\"/>" +
							"<예약처리시간 value=\""+allRequestMsg.get("예약처리시간")+"\"/></"+
					allRequestMsg.get("이체내역")+"></data></vector></이체내역>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}else if(requestServiceTag.equals("S_RIBD2103")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
					"  serviceCode="+svcCode+"><출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")
					+"\"/><입금계좌번호 value=\""+allRequestMsg.get("입금계좌번호")+"\"/>" +
					"<전화번호 value=\""+allRequestMsg.get("전화번호")+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBE4302")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
					"  serviceCode="+svcCode+"><휴대폰번호 value=\""+allRequestMsg.get("휴대폰번호")+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBE4303")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
					"  serviceCode="+svcCode+"><COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBC2210")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
							"><reservationField1 value=\""+"SubMenu"+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBC2222")){
			// Exactly one deposit account is sent: 데이타건수 is fixed at 1 and the single record sits
			// under vectorkey 0 inside S_RIBC2222_1.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
							"><데이타건수 value=\""+1+"\"" +
									" target=\""+"입급계좌목록"+"\"" +
									"/><입급계좌목록 value=\""+"S_RIBC2222_1"+"\"><vector result=\"1\"><data vectorkey=\"0\"><" +
									"S_RIBC2222_1><입금은행코드 value=\""+allRequestMsg.get("입금은행코드")+"\"/>" +
									"<입금계좌번호 value=\""+allRequestMsg.get("입금계좌번호")+"\"/></S_RIBC2222_1></data></vector></입급계좌목록>" +
									"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBD6020")){
			String periodInfo = "";
			// 조회기간구분 must be present or equals() throws. "0" sends the start and end dates; any
			// other value sends a fixed 출력횟수 of 10 and no dates.
			if(allRequestMsg.get("조회기간구분").equals("0")){ //일자 구분일 경우
				periodInfo += "<조회기간구분 value=\""+allRequestMsg.get("조회기간구분")+"\"/>" +
						"<조회시작일 value=\""+allRequestMsg.get("조회시작일")+"\"/>" +
						"<조회종료일 value=\""+allRequestMsg.get("조회종료일")+"\"/>";
			}else{
				periodInfo += "<조회기간구분 value=\""+allRequestMsg.get("조회기간구분")+"\"/>" +
						"<출력횟수 value=\""+"10"+"\"/>";
			}
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
							"><revervationField1 value=\""+allRequestMsg.get("reservationField1")+"\"/>" +
							"<계좌번호 value=\""+allRequestMsg.get("계좌번호")+"\"/>" +
							"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
							"<직원조회 value=\""+"1"+"\"/>" +
							"<정렬구분 value=\""+"2"+"\"/>" +
							periodInfo +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBD6090")){
			// The query window always runs from getPast1MonthDate() to getTodayDate(), with 조회구분
			// fixed at "8". The caller cannot choose the dates.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
							"><조회구분 value=\""+"8"+"\"/>" +
							"<조회시작일 value=\""+ServerSideInfo.getPast1MonthDate()+"\"/>" +
							"<조회종료일 value=\""+ServerSideInfo.getTodayDate()+"\"/>" +
							"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
							"<펀드선택 value=\""+allRequestMsg.get("펀드선택")+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBD6210")){
			// 계좌번호 is sent twice, as reservationField2 and as the 계좌번호 element.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
							"><reservationField1 value=\""+allRequestMsg.get("reservationField1")+"\"/>" +
							"<reservationField2 value=\""+allRequestMsg.get("계좌번호")+"\"/>" +
							"<계좌번호 value=\""+allRequestMsg.get("계좌번호")+"\"/>" +
							"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
							"<직원조회 value=\""+"1"+"\"/>" +
							"<정렬구분 value=\""+"2"+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
					
		}
		else if(requestServiceTag.equals("S_RIBD6230")){
			// 납부금액 goes through convertMoneyToWithComma here, unlike the plain 납부금액 of other tags.
			// It receives the value already escaped.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
					"  serviceCode="+svcCode+"><입금계좌번호 value=\""+allRequestMsg.get("입금계좌번호")+"\"/>" +
							"<입금은행구분 value=\""+allRequestMsg.get("입금은행구분")+"\"/>" +
							"<납부금액 value=\""+UiIntegrityCheck.convertMoneyToWithComma(allRequestMsg.get("납부금액"))+"\"/>" +
							"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" +
							"<출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>" +
							"<출금은행구분 value=\""+allRequestMsg.get("출금은행구분")+"\"/>" +
							"<LT거래여부 value=\""+allRequestMsg.get("LT거래여부")+"\"/>" +
							"<입금구분 value=\""+allRequestMsg.get("입금구분")+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBD6100")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
					"><상품코드 value=\""+allRequestMsg.get("상품코드")+"\"/>" +
					"<조회일자 value=\""+allRequestMsg.get("조회일자")+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBD6310")){
			// 계좌번호 must be present, since replace() is called on it. reservationField2 keeps the
			// hyphens while the 계좌번호 element has them removed, e.g. "12-34" becomes "1234".
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
					"><reservationField1 value=\""+allRequestMsg.get("계좌명")+"\"/>" +
					"<reservationField2 value=\""+allRequestMsg.get("계좌번호")+"\"/>" +
					"<계좌번호 value=\""+allRequestMsg.get("계좌번호").replace("-", "")+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBD6320")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
					"><계좌번호 value=\""+allRequestMsg.get("계좌번호")+"\"/>" +
					"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>";
			
			// 업무구분 must be present or equals() throws. Only "1" and "2" add an amount element.
			if(allRequestMsg.get("업무구분").equals("1")){ //금액지급일때.
					returnMsg += "<지급금액 value=\""+UiIntegrityCheck.convertMoneyToWithComma(allRequestMsg.get("지급금액"))+"\"/>"+
							"<업무구분 value=\""+"1"+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}else if(allRequestMsg.get("업무구분").equals("2")){ //좌수지급일때.
					returnMsg += "<지급좌수 value=\""+UiIntegrityCheck.convertMoneyToWithComma(allRequestMsg.get("지급좌수"))+"\"/>"+
					"<업무구분 value=\""+"1"+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}else{
			// Any other value of 업무구분 sends no amount element.
			returnMsg += 
					"<업무구분 value=\""+"2"+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}
				
		}
		else if(requestServiceTag.equals("S_RIBD6340")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\" "+
					" serviceCode="+svcCode+
					"><계좌번호 value=\""+allRequestMsg.get("계좌번호")+"\"/>" + 
					"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
					"<출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>" +
					"<조회여부 value=\""+ "N" +"\"/>" +
					"<LT거래여부 value=\""+allRequestMsg.get("LT거래여부")+"\"/>";
			// As above, 업무구분 must be present. Only "1" and "2" add an amount element; any other
			// value sends none.
			if(allRequestMsg.get("업무구분").equals("1")){ //금액지급일때.
					returnMsg += "<지급금액 value=\""+UiIntegrityCheck.convertMoneyToWithComma(allRequestMsg.get("지급금액"))+"\"/>"+
							"<업무구분 value=\""+"1"+"\"/>" +
							"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}else if(allRequestMsg.get("업무구분").equals("2")){ //좌수지급일때.
					returnMsg += "<지급좌수 value=\""+UiIntegrityCheck.convertMoneyToWithComma(allRequestMsg.get("지급좌수"))+"\"/>"+
					"<업무구분 value=\""+"1"+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}
			else{
			returnMsg += 
					"<업무구분 value=\""+"2"+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";
			}
				
		}
		
		else if(requestServiceTag.equals("S_RIBC2090")){
			// Hashtable holds no null values, so null here means the key was never put. Without
			// 납부금액 the message has no amount element and the password element comes first.
			if(allRequestMsg.get("납부금액") == null){
				returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
						"><출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>" + 
						"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" +
						"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
						"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";	
			}
			else{
				returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
						"><출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" + 
						"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
						"<출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>" +
						"<납부금액 value=\""+allRequestMsg.get("납부금액")+"\"/>" +
						"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";	
			}
				
		}
		else if(requestServiceTag.equals("S_RIBC2092")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
					"><출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" + 
					"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
					"<출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>" +
					"<reservationField1 value=\""+"FundWithdraw"+"\"/>" +
					"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";	
			// The message without 실명번호 is built first and replaced only when a non-empty 실명번호 is
			// present. That number is then sent twice, as 실명번호 and as 주민등록번호.
			String ssn = allRequestMsg.get("실명번호");
			if(ssn != null && !ssn.equals(""))
				returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
				"><출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>" + 
				"<은행구분 value=\""+allRequestMsg.get("은행구분")+"\"/>" +
				"<출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>" +
				"<실명번호 value=\""+allRequestMsg.get("실명번호")+"\"/>" +
				"<주민등록번호 value=\""+allRequestMsg.get("실명번호")+"\"/>" +
				"<reservationField1 value=\""+"FundWithdraw"+"\"/>" +
				"<COM_SUBCHN_KBN value=\"03\"/> "+"</"+requestServiceTag+">";	
			
		}
		else if(requestServiceTag.equals("S_RIBE4304")){
			
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
					"  serviceCode="+svcCode+
					"><COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBE2911")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
			"><COM_SUBCHN_KBN value=\"03\"/> </"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBE2919")){
			// In this tag and the card tags below, COM_SUBCHN_KBN is the first child rather than
			// the last.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
			"><COM_SUBCHN_KBN value=\"03\"/> "+
			"<신한카드번호 value=\""+allRequestMsg.get("신한카드번호")+"\"/><카드비밀번호 value=\""+
					allRequestMsg.get("카드비밀번호")+"\"/>"+"</"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBE2901")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+
			"><COM_SUBCHN_KBN value=\"03\"/> "+
			"<신한카드번호 value=\""+allRequestMsg.get("신한카드번호")+"\"/><카드비밀번호 value=\""+allRequestMsg.get("카드비밀번호")+"\"/>" +
			"<거래구분 value=\""+allRequestMsg.get("거래구분")+"\"/>"+
			"<reservationField9 value=\""+allRequestMsg.get("reservationField9")+"\"/>"+"</"+requestServiceTag+">";
				
		}else if(requestServiceTag.equals("S_RIBE2917") ||requestServiceTag.equals("S_RIBE2918")){
			// 카드유효기한 is read from key "유효기간". The card number here, as in S_RIBE2919 and
			// S_RIBE2901, comes from key "신한카드번호".
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\""+
			"  serviceCode="+svcCode+
			"><COM_SUBCHN_KBN value=\"03\"/> "+
			"<신한카드번호 value=\""+allRequestMsg.get("신한카드번호")+"\"/><카드비밀번호 value=\""+allRequestMsg.get("카드비밀번호")+"\"/>"+
			"<카드유효기한 value=\""+allRequestMsg.get("유효기간")+"\"/><거래금액 value=\""+allRequestMsg.get("거래금액")+"\"/>"+
			"<은행코드 value=\""+allRequestMsg.get("은행코드")+"\"/><계좌번호 value=\""+allRequestMsg.get("계좌번호")+"\"/>"+"</"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBF3730")){
			if(allRequestMsg.get("통화코드") == null){
				// The header is written literally here instead of from reqMsg, and the result is
				// the same. The presence of 통화코드 decides whether 통화코드 and reservationField1 are
				// added.
				returnMsg = "<S_RIBF3730 requestMessage=\"S_RIBF3730\" responseMessage=\"R_RIBF3730\" serviceCode=\"F3730\">"+
				"<조회일자 value=\""+allRequestMsg.get("조회일자")+"\"/>"+"<고시회차 value=\""+allRequestMsg.get("고시회차")+"\"/>" +
				"<COM_SUBCHN_KBN value=\"03\"/></S_RIBF3730>";
			}
			else{
				returnMsg = "<S_RIBF3730 requestMessage=\"S_RIBF3730\" responseMessage=\"R_RIBF3730\" serviceCode=\"F3730\">"+
				"<조회일자 value=\""+allRequestMsg.get("조회일자")+"\"/>"+"<고시회차 value=\""+allRequestMsg.get("고시회차")+"\"/>" +
				"<통화코드 value=\""+allRequestMsg.get("통화코드")+"\"/><reservationField1 value=\""+allRequestMsg.get("reservationField1")+"\"/>"+
				"<COM_SUBCHN_KBN value=\"03\"/></S_RIBF3730>";
			}
				
		}
		else if(requestServiceTag.equals("S_RIBF3740")){
			returnMsg = "<S_RIBF3740 requestMessage=\"S_RIBF3740\" responseMessage=\"R_RIBF3740\" serviceCode=\"F3740\">"+
			"<조회일자 value=\""+allRequestMsg.get("조회일자")+"\"/>"+"<고시구분 value=\""+allRequestMsg.get("고시구분")+"\"/>" +
			"<출력방향 value=\""+allRequestMsg.get("출력방향")+"\"/>" +
			"<COM_SUBCHN_KBN value=\"03\"/> "+"</S_RIBF3740>";
				
		}
		else if(requestServiceTag.equals("S_RIBD5220")){
			returnMsg = "<S_RIBD5220 requestMessage=\"S_RIBD5220\" responseMessage=\"R_RIBD5220\" serviceCode=\"D5220\">"+
			"<수표번호 value=\""+allRequestMsg.get("수표번호")+"\"/>"+"<발행지로코드 value=\""+allRequestMsg.get("발행지로코드")+"\"/>" +
			"<수표권종구분 value=\""+allRequestMsg.get("수표권종구분")+"\"/>" +
			"<수표금액 value=\""+allRequestMsg.get("수표금액")+"\"/>" +
			"<발행일 value=\""+allRequestMsg.get("발행일")+"\"/>" +
			"<조회일자 value=\""+allRequestMsg.get("조회일자")+"\"/>" +
			"<주민등록번호 value=\""+allRequestMsg.get("주민등록번호")+"\"/>" +
			"<COM_SUBCHN_KBN value=\"03\"/> "+"</S_RIBD5220>";
				
		}
		else if(requestServiceTag.equals("S_RIBD5230")){
			returnMsg = "<S_RIBD5230 requestMessage=\"S_RIBD5230\" responseMessage=\"R_RIBD5230\" serviceCode=\"D5230\">"+
			"<수표번호 value=\""+allRequestMsg.get("수표번호")+"\"/>"+"<발행지로코드 value=\""+allRequestMsg.get("발행지로코드")+"\"/>" +
			"<수표권종구분 value=\""+allRequestMsg.get("수표권종구분")+"\"/>" +
			"<수표금액 value=\""+allRequestMsg.get("수표금액")+"\"/>" +
			"<발행일 value=\""+allRequestMsg.get("발행일")+"\"/>" +
			"<은행코드 value=\""+allRequestMsg.get("은행코드")+"\"/>" +
			"<검증코드 value=\""+allRequestMsg.get("검증코드")+"\"/>" +
			"<COM_SUBCHN_KBN value=\"03\"/>"+"</S_RIBD5230>";
				
		}
		else if(requestServiceTag.equals("S_RIBG0111")){
			returnMsg = "<S_RIBG0111 requestMessage=\"S_RIBG0111\" responseMessage=\"R_RIBG0111\" serviceCode=\"G0111\">" +
			"<이용기관지로번호 value=\""+allRequestMsg.get("이용기관지로번호")+"\"/>"+"<전자납부번호 value=\""+allRequestMsg.get("전자납부번호")+"\"/>"+
			"<지정번호 value=\""+ allRequestMsg.get("지정번호") +"\"/>" +
			"<COM_SUBCHN_KBN value=\"03\"/>"+"</S_RIBG0111>";
				
		}
		else if(requestServiceTag.equals("S_RIBG0113")){
			returnMsg = "<S_RIBG0113 requestMessage=\"S_RIBG0113\" responseMessage=\"R_RIBG0113\" useSign=\"true\" serviceCode=\"G0113\">" +
			"<이용기관지로번호 value=\""+allRequestMsg.get("이용기관지로번호")+"\"/>"+"<전자납부번호 value=\""+allRequestMsg.get("전자납부번호")+"\"/>"+
			"<고객조회번호 value=\""+ allRequestMsg.get("고객조회번호") +"\"/>" + "<수납기관명 value=\""+ allRequestMsg.get("수납기관명") +"\"/>" +
			"<부과년월 value=\""+allRequestMsg.get("부과년월")+"\"/>"+"<납부기한 value=\""+allRequestMsg.get("납부기한")+"\"/>"+
			"<고지형태 value=\""+allRequestMsg.get("고지형태")+"\"/>" +
			"<발행형태 value=\""+allRequestMsg.get("발행형태")+"\"/>" +
			"<납기내후구분 value=\""+allRequestMsg.get("납기내후구분")+"\"/>" +
			"<납부금액 value=\""+ allRequestMsg.get("납부금액") +"\"/>" +
			"<납부일자 value=\""+ allRequestMsg.get("납부일자") +"\"/>" +
			"<출금계좌번호 value=\""+ allRequestMsg.get("출금계좌번호")+"\"/>"+
			"<출금계좌비밀번호 value=\""+ allRequestMsg.get("출금계좌비밀번호")+"\"/>"+
			"<연락전화번호 value=\""+ allRequestMsg.get("연락전화번호")+"\"/>"+
			"<납부자성명 value=\""+allRequestMsg.get("납부자성명")+"\"/>"+
			"<기타 value=\""+allRequestMsg.get("기타")+"\"/>"+
			"<COM_SUBCHN_KBN value=\"03\"/>"+"</S_RIBG0113>";
				
		}
		else if(requestServiceTag.equals("S_RIBG0120")){
			returnMsg = "<S_RIBG0120 requestMessage=\"S_RIBG0120\" responseMessage=\"R_RIBG0120\" serviceCode=\"G0120\">" +
			"<이용기관지로번호 value=\""+allRequestMsg.get("이용기관지로번호")+"\"/>"+"<이용기관지로번호2 value=\""+allRequestMsg.get("이용기관지로번호2")+"\"/>"+
			"<COM_SUBCHN_KBN value=\"03\"/>"+"</S_RIBG0120>";
				
		}
		else if(requestServiceTag.equals("S_RIBG0123")){
			returnMsg = "<S_RIBG0123 requestMessage=\"S_RIBG0123\" responseMessage=\"R_RIBG0123\" useSign=\"true\" serviceCode=\"G0123\">" +
			"<이용기관지로번호 value=\""+allRequestMsg.get("이용기관지로번호")+"\"/>"+"<고객조회번호 value=\""+allRequestMsg.get("고객조회번호")+"\"/>"+
			"<부과년월 value=\""+ allRequestMsg.get("부과년월") + "\"/>" +
			"<수납기관명 value=\""+allRequestMsg.get("수납기관명")+"\"/>"+
			"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>"+
			"<출금계좌비밀번호 value=\""+allRequestMsg.get("출금계좌비밀번호")+"\"/>"+
			"<납부금액 value=\""+allRequestMsg.get("납부금액")+"\"/>"+
			"<납부일자 value=\""+allRequestMsg.get("납부일자")+"\"/>";
			// 금액검증번호 is optional. When present it keeps its place between 납부일자 and 납부자성명.
			if(allRequestMsg.get("금액검증번호") != null){
				returnMsg += "<금액검증번호 value=\""+allRequestMsg.get("금액검증번호")+"\"/>";	
			}
			returnMsg += "<납부자성명 value=\""+allRequestMsg.get("납부자성명")+"\"/>"+
				"<연락전화번호 value=\""+allRequestMsg.get("연락전화번호")+"\"/>"+
				"<COM_SUBCHN_KBN value=\"03\"/>"+"</S_RIBG0123>";
				
		}
		else if(requestServiceTag.equals("S_RIBG0163"))
		{
			returnMsg ="<S_RIBG0163 requestMessage=\"S_RIBG0163\" responseMessage=\"R_RIBG0163\" useSign=\"true\" serviceCode=\"G0163\">" +
					"<납부자주민등록번호 value=\""+allRequestMsg.get("납부자주민등록번호")+"\"/>"+ "<원거래전문번호 value=\""+allRequestMsg.get("원거래전문번호")+"\"/>" +
					"<납부일시 value=\""+allRequestMsg.get("납부일시")+"\"/>"+"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>"+
					"<납부금액 value=\""+allRequestMsg.get("납부금액")+"\"/>"+ "<납부형태구분 value=\""+allRequestMsg.get("납부형태구분")+"\"/>"+
					"<COM_SUBCHN_KBN value=\"03\"/>"+"</S_RIBG0163>";
		}
		else if(requestServiceTag.equals("S_RIBE2902")){
			// The card tags from here read the number from key "카드번호" but send it as 신한카드번호.
			// Paging is fixed to start at 1 with 10 rows per page.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>"+"<사용지역 value=\""+allRequestMsg.get("사용지역")+"\"/>" +	
			"<조회시작일 value=\""+allRequestMsg.get("조회시작일")+"\"/>"+ "<조회종료일 value=\""+allRequestMsg.get("조회종료일")+"\"/>"+
					"<시작index value=\""+ "1" +"\"/>" +"<한페이지데이타수 value=\""+"10"+"\"/>"+
					"</"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBE2913"))
		{
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>" + "<청구월 value=\""+allRequestMsg.get("청구월")+"\"/>"+
					"</"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBE2914"))
		{
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>"+"<청구월일 value=\""+allRequestMsg.get("청구월일")+"\"/>" +
			"<다원화순번 value=\""+allRequestMsg.get("다원화순번")+"\"/>"+ "</"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBE2915") || requestServiceTag.equals("S_RIBE2907"))
		{
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
					"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>"+"</"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBE2916")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>"+"<청구월일 value=\""+allRequestMsg.get("청구월일")+"\"/>" +
			"<다원화순번 value=\""+allRequestMsg.get("다원화순번")+"\"/>"+ "</"+requestServiceTag+">";
				
		}
		else if(requestServiceTag.equals("S_RIBE2904")){
			// 카드구분 is sent as 조회카드 here and as 교통내역조회카드 in S_RIBE2906.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>"+"<조회카드 value=\""+ allRequestMsg.get("카드구분")+ "\"/>" +
			"<조회시작일 value=\""+allRequestMsg.get("조회시작일")+"\"/>"+ "<조회종료일 value=\""+allRequestMsg.get("조회종료일")+"\"/>"+
			"<시작index value=\""+ "1" +"\"/>" +"<한페이지데이타수 value=\""+"10"+"\"/>" +"</"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBE2905")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>"+"<사용지역 value=\""+ allRequestMsg.get("사용지역")+ "\"/>" +
			"<조회시작일 value=\""+allRequestMsg.get("조회시작일")+"\"/>"+ "<조회종료일 value=\""+allRequestMsg.get("조회종료일")+"\"/>"+
			"<시작index value=\""+ "1" +"\"/>" +"<한페이지데이타수 value=\""+"10"+"\"/>" + "</"+requestServiceTag+">";
		}else if(requestServiceTag.equals("S_RIBE2906")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<신한카드번호 value=\""+allRequestMsg.get("카드번호")+"\"/>"+"<교통내역조회카드 value=\""+ allRequestMsg.get("카드구분")+ "\"/>" +
			"<조회시작일 value=\""+allRequestMsg.get("조회시작일")+"\"/>"+ "<조회종료일 value=\""+allRequestMsg.get("조회종료일")+"\"/>"+
			"<시작index value=\""+ "1" +"\"/>" +"<한페이지데이타수 value=\""+"10"+"\"/>" + "</"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBG0312")){
			// A size of 2 counts svcTag plus 전자납부번호. Escaping copies every entry, so the count is
			// the caller's. Any extra key, even one not read here, selects the other form.
			if(allRequestMsg.size() == 2){ //전자납부번호만 넘어온 경우 이용기관지로번호는 고정값 사용.
				returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
				"<이용기관지로번호 value=\""+"111000135"+"\"/>"+"<전자납부번호 value=\""+allRequestMsg.get("전자납부번호")+"\"/></"+requestServiceTag+">";
			}
			else{
				returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
				"<이용기관지로번호 value=\""+allRequestMsg.get("이용기관지로번호")+"\"/>" + "<고지주민번호 value=\""+allRequestMsg.get("고지주민번호")+"\"/>" +
				"<전자납부번호 value=\""+allRequestMsg.get("전자납부번호")+"\"/></"+requestServiceTag+">";
			}
		}
		else if(requestServiceTag.equals("S_RIBG0315")||requestServiceTag.equals("S_RIBG0314")){
			// The password is read from key "계좌비밀번호", not from "출금계좌비밀번호" as in other tags.
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" useSign=\"true\"  serviceCode="+svcCode+	
			"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<출금계좌번호 value=\""+allRequestMsg.get("출금계좌번호")+"\"/>"+		
			"<출금계좌비밀번호 value=\""+allRequestMsg.get("계좌비밀번호")+"\"/>"+		
			"<납부자성명 value=\""+allRequestMsg.get("납부자성명")+"\"/>" +		
			"<납부일자 value=\""+allRequestMsg.get("납부일자")+"\"/>" +		
			"<납부금액 value=\""+allRequestMsg.get("납부금액")+"\"/></"+requestServiceTag+">";		
		}
		else if(requestServiceTag.equals("S_RIBG0321")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<이용기관지로번호 value=\""+allRequestMsg.get("이용기관지로번호")+"\"/>" + "<납부자주민번호 value=\""+allRequestMsg.get("납부자주민번호")+"\"/>" +
			"<조회시작일자 value=\""+allRequestMsg.get("조회시작일자")+"\"/>" +"<조회종료일자 value=\""+allRequestMsg.get("조회종료일자")+"\"/>" +
			"<지정번호 value=\""+ "1" +"\"/></"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBG0322")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<이용기관지로번호 value=\""+allRequestMsg.get("이용기관지로번호")+"\"/>" + "<납부자주민번호 value=\""+allRequestMsg.get("납부자주민번호")+"\"/>" +"<전자납부번호 value=\""+allRequestMsg.get("전자납부번호")+"\"/>" +
					"</"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBA0050")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<로그인예금조회구분 value=\""+"0"+"\"/>" + "<보안계좌조회구분 value=\""+"2"+"\"/>" +
			"<계좌감추기여부 value=\""+"1"+"\"/>" +	"<ID value=\""+allRequestMsg.get("아이디")+"\"/>" +	 
			"<PWD value=\""+allRequestMsg.get("비밀번호")+"\"/>" + "<프록시서버PORT value=\""+"3630"+"\"/>" + "</"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBH0011")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<회원구분 value=\""+"1"+"\"/>" + "<MEMBER_ID value=\""+allRequestMsg.get("MEMBER_ID")+"\"/>" +
			"<비밀번호 value=\""+allRequestMsg.get("비밀번호")+"\"/>" +	"<주민등록번호1 value=\""+allRequestMsg.get("주민등록번호1")+"\"/>" +	 
			"<주민등록번호2 value=\""+allRequestMsg.get("주민등록번호2")+"\"/>" + "<성명 value=\""+allRequestMsg.get("성명")+"\"/>" +
			"<핸드폰1 value=\""+allRequestMsg.get("핸드폰1")+"\"/>" + "<핸드폰2 value=\""+allRequestMsg.get("핸드폰2")+"\"/>"+
			"<핸드폰3 value=\""+allRequestMsg.get("핸드폰3")+"\"/></"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBA0052")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<프록시서버PORT value=\""+"3630"+"\"/>"+"<주민등록번호 value=\""+allRequestMsg.get("주민등록번호")+"\"/>" +"<이용자ID value=\""+allRequestMsg.get("이용자ID")+"\"/>" +
					"<이용자PWD value=\""+allRequestMsg.get("이용자PWD")+"\"/></"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBA0053")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
				"<주민등록번호 value=\""+allRequestMsg.get("주민등록번호")+"\"/></"+requestServiceTag+">";
		}
		else if(requestServiceTag.equals("S_RIBA0051")){
			returnMsg = "<"+requestServiceTag+" requestMessage="+reqMsg+" responseMessage="+resMsg+" serviceCode="+svcCode+	"><COM_SUBCHN_KBN value=\"03\"/> "+  
			"<주민등록번호 value=\""+allRequestMsg.get("주민등록번호")+"\"/>" +"<이용자ID value=\""+allRequestMsg.get("이용자ID")+"\"/>" +
					"<거래구분 value=\""+"1"+"\"/></"+requestServiceTag+">";
		}
		else{
			// 등록된 서비스태그가 아닌 경우, 에러처리
			return "There is no Matching Service Tag";
		}
		
		// 전문에는 비밀번호 등이 들어 있으므로 서비스태그만 남긴다.
		Log.e("RequestMsg",requestServiceTag);
		return returnMsg;
	}

	
	/**
	 * Copies every entry into a new table with only the value escaped; keys are kept as they are.
	 * Hashtable holds no null values, so escapeXml never receives null.
	 */
	private static Hashtable<String, String> escapeAttributeValues(Hashtable<String, String> values) {
		Hashtable<String, String> escaped = new Hashtable<String, String>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			escaped.put(entry.getKey(), escapeXml(entry.getValue()));
		}
		return escaped;
	}

	/**
	 * Replaces the five XML special characters, each handled once, so no "&" is escaped twice.
	 * Example: a"b&c becomes a&quot;b&amp;c. The output is never shorter than the input, so the
	 * initial capacity is only a lower bound.
	 */
	private static String escapeXml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null when parsing fails for any reason. The exception is only logged, so callers
	 * must check for null before use, for example before passing the result to
	 * convertDocument2String.
	 */
	public static Document convertString2Document(String xmlstr) {
		Document doc = null;
		try {
			Log.d(TAG, xmlstr);
			SAXReader reader = new SAXReader();
			// 외부 엔티티는 읽지 않는다.
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = reader.read(new StringReader(xmlstr));
			
		} catch (Exception e) {
			Log.e(TAG, "convertString2Document..Exception", e);
		}
		return doc;
	}
	
	/**
	 * doc must not be null, so a failed convertString2Document result throws here.
	 */
	public static String convertDocument2String(Document doc){
		String xmlStr = doc.asXML();
		return xmlStr;
	}
	
	/**
	 * Stores mode in row 1. If the table has any row, row id 1 is updated; if it is empty, a row
	 * is inserted. If an exception occurs, the table is created but mode is not written on that
	 * call.
	 */
	public static void saveSetting(String mode, Context context){
		DBAdapter db;
		db = new DBAdapter(context);
		db.open();
		Cursor c = null;
		try {
			c = db.fetchAllBooks();
			
			if(c.getCount() != 0){
				db.updateValue(1L, mode);
				Log.e(TAG,"UPDATE");
			}
			else{
				db.createValue(mode);
				Log.e(TAG,"INSERT");
				
			}
		}
		catch (Exception e) {
			Log.e(TAG,e.getMessage());
			e.printStackTrace();
			db.onCreateTable(); // 테이블이 없을 때 생성
			
		}
		finally {
			if(c != null){
				c.close();
			}
			// The cursor is closed before the adapter, on both success and failure.
			db.close();
		}
		
	}
	
	
	/**
	 * Reads the flag from row 1. Any exception is logged and true is returned, so a missing table
	 * or row reads as true. The adapter is closed in finally before the value is returned.
	 */
	public static boolean getModeFlag(Context context){
		DBAdapter db;
		db = new DBAdapter(context);
		db.open();
		try {
			return db.fetchValue(1L);
		}
		catch (Exception e) {
			Log.e(TAG,e.getMessage());
			e.printStackTrace();
			
		}
		finally {
			db.close();
		}
		return true;
	}
}
