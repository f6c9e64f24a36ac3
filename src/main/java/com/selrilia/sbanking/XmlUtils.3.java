package com.selrilia.sbanking;

import android.content.Context;
import android.widget.Toast;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.ui.common.SBankBaseMapView;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * Builds request XML for the server and checks responses, storing derived values in
 * ServerSideInfo.
 */
public class XmlUtils{
	private static String TAG = "XmlUtils";
	
	/**
	 * Throws TransactionParsingException for a null document or any error response. Otherwise it
	 * copies security card challenges and server-relative dates into ServerSideInfo. A null
	 * context skips the messages and restarts but not the exceptions.
	 */
	public static void checkXmlResponseIntegrity(Document xmlResponseDocument, Context context ) throws TransactionParsingException {

		if(xmlResponseDocument == null)
			throw new TransactionParsingException("Not proper server response");
		
		Node warningNode = null;
		Node errorCodeNode = null;
		Node msgNode = null;
		
		int errorCodeFlag = 0;
		String errorCode = null;
		int reasonFlag = 0;
		String reasonMessage = null;
		
		
		warningNode = (Node) xmlResponseDocument.selectSingleNode("/WARNING");
		errorCodeNode = (Node) xmlResponseDocument.selectSingleNode("//errorCode");
		
		Node jstarErrorNode = (Node) xmlResponseDocument.selectSingleNode("//JSTAR_ERROR");
		
		// Any one of these three markers makes the response an error. Every path inside this block
		// throws, so the security card and date handling below only runs for responses without
		// them.
		if((warningNode != null) || (errorCodeNode != null)  || (jstarErrorNode != null)){

			msgNode = (Node) xmlResponseDocument.selectSingleNode("//msg");
			
			try{
				if(errorCodeFlag==0 && warningNode != null){					
					errorCode = warningNode.valueOf("@errorCode");
				}	
	
				// fall back to the value of the errorCode node
 				if ( (errorCode == null) || (errorCode.length()==0) ){
					if(errorCodeNode != null){ 						
						errorCode = errorCodeNode.valueOf("@value");
					}
				}

				// reasonFlag is never changed from 0, so the length check on the right never runs
				// and a null reasonMessage cannot throw here; any msg node's value is always
				// taken.
				if((reasonFlag==0 || reasonMessage.length() == 0) && msgNode != null){
					reasonMessage = msgNode.valueOf("@value");
				}
					
				// build the message from the JSTAR error fields
				if((reasonMessage == null || reasonMessage.length() == 0) && jstarErrorNode != null){
					String temp = xmlResponseDocument.selectSingleNode("//ERR_DEFAULT_MSG1").valueOf("@value");
					if(temp != null){
						reasonMessage = (reasonMessage==null?temp:reasonMessage+" "+temp);
					}						
					temp = xmlResponseDocument.selectSingleNode("//ERR_DEFAULT_MSG2").valueOf("@value");
					if(temp != null){
						reasonMessage = (reasonMessage==null?temp:reasonMessage+" "+temp);
					}
					temp = xmlResponseDocument.selectSingleNode("//ERR_USER_MSG1").valueOf("@value");
					if(temp != null){
						reasonMessage = (reasonMessage==null?temp:reasonMessage+" "+temp);
					}
					temp = xmlResponseDocument.selectSingleNode("//ERR_USER_MSG2").valueOf("@value");
					if(temp != null){
						reasonMessage = (reasonMessage==null?temp:reasonMessage+" "+temp);
					}
				}
				
			}catch(Throwable t){
				Log.e(TAG,"Exception throwed: "+t.getMessage());
			}
			
			Log.e(TAG,"errorCode: "+errorCode+", reasonMessage: "+reasonMessage);

			
			// For 0006 the server's reason is replaced by a fixed message, but only when a context
			// is given. Without one, the server's text is kept.
			if(errorCode != null && errorCode.equals("0006")){
				if(context!=null){
					reasonMessage = "비밀번호 처리중 오류가 발생하였습니다.(006)\n콜센터로 연락주시면 신속히 조치하도록 하겠습니다.";
				}
				
				throw new TransactionParsingException(xmlResponseDocument.getText(),errorCode, reasonMessage);				
			}else if(errorCode != null && errorCode.equals("0008")){
				// show the reason message and restart the application
				if(context!=null){
					Toast.makeText(context, reasonMessage, Toast.LENGTH_SHORT).show();
					if(context != null){
						if(context instanceof NSHCKeyPadView){
							((NSHCKeyPadView)context).restartApplicationAgain();	
						}else if(context instanceof SBankBaseView){
							((SBankBaseView)context).restartApplicationAgain();	
						}else if(context instanceof SBankBaseMapView){
							((SBankBaseMapView)context).restartApplicationAgain();	
						}	
					}
				
				}
				// The 99 variant is thrown even after the restart has been requested, so the
				// caller still stops processing this response.
				throw new TransactionParsingException(99,errorCode, reasonMessage);				
				
			}else if(errorCode != null && (errorCode.equals("0029")|| errorCode.equals("0014"))){
				// show the reason message and restart the application
					if(context!=null){
						Toast.makeText(context, reasonMessage, Toast.LENGTH_SHORT).show();
						if(context != null){
							if(context instanceof NSHCKeyPadView){
								((NSHCKeyPadView)context).restartApplicationAgain();	
							}else if(context instanceof SBankBaseView){
								((SBankBaseView)context).restartApplicationAgain();	
							}else if(context instanceof SBankBaseMapView){
								((SBankBaseMapView)context).restartApplicationAgain();	
							}	
						}
					
					}
					throw new TransactionParsingException(99,errorCode, reasonMessage);				
								
				
			}else{				
				// With no message found anywhere, the whole response XML becomes the message shown
				// to the caller.
				if(reasonMessage == null){
					reasonMessage = xmlResponseDocument.asXML();		
				}			
				throw new TransactionParsingException(xmlResponseDocument.asXML(),errorCode, reasonMessage);
			}
		}
		
		
		// security card challenge numbers
		Node secureNodeZone1 = (Node) xmlResponseDocument.selectSingleNode("//COM_SEC_CHAL1");
		Node secureNodeZone2 = (Node) xmlResponseDocument.selectSingleNode("//COM_SEC_CHAL2");
		
		// Both challenge nodes must be present, or neither card is updated.
		if (secureNodeZone1 != null && secureNodeZone2 != null){
			String securityCardValue1 = secureNodeZone1.valueOf("@value");
			String securityCardValue2 = secureNodeZone2.valueOf("@value");
			String securityCardLength1 = secureNodeZone1.valueOf("@length");
			String securityCardLength2 = secureNodeZone2.valueOf("@length");
			ServerSideInfo.setSecurityCard01Numbers(securityCardValue1);
			ServerSideInfo.setSecurityCard02Numbers(securityCardValue2);
			ServerSideInfo.setSecurityCard01Length(securityCardLength1);
			ServerSideInfo.setSecurityCard02Length(securityCardLength2);
		}				
		
		// derive the relative dates from the server's date and time
		Node dateNodeOriginal = xmlResponseDocument.selectSingleNode("//COM_TRAN_DATE");
		Node timeNodeOriginal = xmlResponseDocument.selectSingleNode("//COM_TRAN_TIME");
		
		// Dates are refreshed only when both the date and time nodes exist. Each format block also
		// needs both of its attributes.
		if(dateNodeOriginal != null && timeNodeOriginal != null){
			//withNumberOnly
			String todayDateNumberOnly = dateNodeOriginal.valueOf("@originalValue");			
			String todayTimeNumberOnly  = timeNodeOriginal.valueOf("@originalValue");
			//withDots
			String todayDateWithDots  = dateNodeOriginal.valueOf("@value");
			String todayTimeWithColons  = timeNodeOriginal.valueOf("@value");
			
			Log.d(TAG, "SERVER DATE: todayDateWithNumberOnly: "+ todayDateNumberOnly);			
			Log.d(TAG, "SERVER TIME: todayTimeWithNumberOnly: "+ todayTimeNumberOnly);
			Log.d(TAG, "SERVER DATE: todayDateWithDot: "+ todayDateWithDots);			
			Log.d(TAG, "SERVER TIME: todayTimeWithColon: "+ todayTimeWithColons);
			
			
			// The parse and this calendar both use the device's default time zone, so shifting by
			// whole days keeps the server's calendar day.
			Calendar instanceCalendar = Calendar.getInstance();
			
			//-----------------------------------------------------------------------------------
			// 1st From today's date derive other date information as numberOnly
			//-----------------------------------------------------------------------------------
			if(todayDateNumberOnly != null && todayTimeNumberOnly != null){
				Date upcomingDate = new Date();
				SimpleDateFormat dateTimeFormater1 = new SimpleDateFormat("yyyyMMdd");
				try {
					upcomingDate = dateTimeFormater1.parse(todayDateNumberOnly);
				} catch (ParseException e) {
					e.printStackTrace();
					// A parse failure returns at once. The security card values above are already
					// stored, and every date field keeps whatever it held before this response.
					return;
				}
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				// Month arithmetic below zero borrows from the year: 20100303 minus six months is
				// stored as 20090903.
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)-6);
				ServerSideInfo.setPast6MonthsDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));		

				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)-3);
				ServerSideInfo.setPast3MonthsDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)-1);
				ServerSideInfo.setPast1MonthDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				// Days below 1 borrow from the previous month: 20100303 minus seven days is
				// 20100224.
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)-7);
				ServerSideInfo.setPast1WeekDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)-1);
				ServerSideInfo.setTodayMinus1Date(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				//TODAY's Date (from the server)
				ServerSideInfo.setTodayDate(todayDateNumberOnly);
				ServerSideInfo.setTodayTime(todayTimeNumberOnly);
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)+1);
				ServerSideInfo.setTodayPlus1Date(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)+7);
				ServerSideInfo.setFuture1WeekDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				// Calendar.set does not clamp the day when the month changes, and overflow rolls
				// forward. For example, 20100831 plus one month gives September 31, which becomes
				// 20101001. The same holds for the other month shifts in both blocks.
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)+1);
				ServerSideInfo.setFuture1MonthDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)+3);
				ServerSideInfo.setFuture3MonthsDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)+6);
				ServerSideInfo.setFuture6MonthsDate(mNumberOnlyDateFormater.format(instanceCalendar.getTime()));			
			}
			
			//-----------------------------------------------------------------------------------
			// 2nd deriving date information with dots from Server Date information
			//-----------------------------------------------------------------------------------
			if(todayDateWithDots != null && todayTimeWithColons != null){
				Date upcomingDate = new Date();
				SimpleDateFormat dateTimeFormater2 = new SimpleDateFormat("yyyy.MM.dd");
				
				try {
					upcomingDate = dateTimeFormater2.parse(todayDateWithDots);
				} catch (ParseException e) {
					e.printStackTrace();
					// Returning here leaves the number-only dates from the first block already
					// stored, so the two formats can disagree.
					return;
				}
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)-6);
				ServerSideInfo.setPast6MonthsDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));		

				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)-3);
				ServerSideInfo.setPast3MonthsDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)-1);
				ServerSideInfo.setPast1MonthDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
				
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)-7);
				ServerSideInfo.setPast1WeekDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)-1);
				ServerSideInfo.setTodayMinus1DateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
				
				//TODAY's Date (from the server)
				ServerSideInfo.setTodayDateWithDot(todayDateWithDots);
				ServerSideInfo.setTodayTimeWithColon(todayTimeWithColons);
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)+1);
				ServerSideInfo.setTodayPlus1DateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
							
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.DAY_OF_MONTH, instanceCalendar.get(Calendar.DAY_OF_MONTH)+7);
				ServerSideInfo.setFuture1WeekDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)+1);
				ServerSideInfo.setFuture1MonthDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)+3);
				ServerSideInfo.setFuture3MonthsDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));	
				
				instanceCalendar.setTimeInMillis(upcomingDate.getTime());
				instanceCalendar.set(Calendar.MONTH, instanceCalendar.get(Calendar.MONTH)+6);
				ServerSideInfo.setFuture6MonthsDateWithDot(mDateFormaterWithDot.format(instanceCalendar.getTime()));							
			}
			//-----------------------------------------------------------------------------------
		}		
	}
	
	
		
	/**
	 * The tag must be at least five characters long, and it is inserted unescaped as the element
	 * name. For example, S_RIBD0010 gives serviceCode D0010 and responseMessage R_RIBD0010.
	 */
	public static String generateRequestString ( String finalSvcTag )
	{				
		String RIBD0010 = "<S_RIBD0010 requestMessage=\"S_RIBD0010\" responseMessage=\"R_RIBD0010\" serviceCode=\"D0010\"><COM_SUBCHN_KBN value=\"03\"/></S_RIBD0010>";
		
		String ReqMsg = "";
		String FrontID = "";
		String ResMsg = "";
		String ServCode = "";

		String serviceTag = "";
		
		serviceTag = finalSvcTag;	
		serviceTag = serviceTag.substring(5);
		FrontID = "\"" + finalSvcTag + "\"";
		ResMsg = "\"R_RIB" + serviceTag + "\"";
		ServCode = "\"" + serviceTag + "\"";

		//서비스별 XML 요청전문 Construction
		ReqMsg = "<"+finalSvcTag+" requestMessage="+FrontID+" responseMessage="+ResMsg+" serviceCode="+ServCode+"><COM_SUBCHN_KBN value=\"03\"/>"
		+"</"+finalSvcTag+">";		

		// This fixed sample is only logged; the returned message is built from the argument.
		Log.e ("RequestMsg",RIBD0010);
		Log.e ("RequestMsg",ReqMsg);
		
		return ReqMsg;
	}

	/**
	 * Builds the request for one of four known services with the caller's account, order and date
	 * range, or returns the no-match text for any other tag.
	 */
	public static String generateRequestString ( String finalSvcTag , String AccountNumber , String SelType, String strFrom , String strTo )
	{
		
		String ReqMsg = "";
		String FrontID = "";
		String ResMsg = "";
		String ServCode = "";
		String sampleXml;

		String serviceTag = "";
		
		serviceTag = finalSvcTag;	
		// Same derivation as the one-argument overload: S_RIBD2110 becomes D2110.
		serviceTag = serviceTag.substring(5);
		FrontID = "\"" + finalSvcTag + "\"";
		ResMsg = "\"R_RIB" + serviceTag + "\"";
		ServCode = "\"" + serviceTag + "\"";

		// Values are escaped before concatenation so a quote or ampersand cannot end the attribute
		// early. A null value stays null and is written as the text null.
		AccountNumber = escapeXmlAttribute(AccountNumber);
		SelType = escapeXmlAttribute(SelType);
		strFrom = escapeXmlAttribute(strFrom);
		strTo = escapeXmlAttribute(strTo);

		//RibD 10 case
		if("S_RIBD0010".equals(finalSvcTag)){		
			//서비스별 XML 요청전문 Construction
			sampleXml = "<S_RIBD0010 requestMessage=\"S_RIBD0010\" responseMessage=\"R_RIBD0010\" serviceCode=\"D0010\"/>";
			ReqMsg = "<"+finalSvcTag+" requestMessage="+FrontID+" responseMessage="+ResMsg+" serviceCode="+ServCode+">"
			+"<출금계좌번호 value=\"" + AccountNumber + "\"/>"
			+"<조회결과순서 value=\"" + SelType + "\"/>"
			+"<조회시작일 value=\"" + strFrom + "\"/>"
			+"<조회종료일 value=\"" + strTo + "\"/>"
			+"<COM_SUBCHN_KBN value=\"03\"/> "
			+"</"+finalSvcTag+">";		
		//RibD 2110 case	
		}else if("S_RIBD2110".equals(finalSvcTag)){
			// The sample strings are only logged and are never part of the returned request.
			sampleXml = "<S_RIBD2110 requestMessage=\"S_RIBD2110\" responseMessage=\"R_RIBD2110\" serviceCode=\"D2110\">"
				+"<조회시작일\0 value=\"20100303\"/>"
				+"<조회종료일\0 value=\"20100903\"/>"
				+"<조회결과순서\0 value=\"1\"/>"
				+"</S_RIBD2110>";									 
					// Child element order differs between services and is kept exactly as each one
					// lists it.
					ReqMsg = "<"+finalSvcTag+" requestMessage="+FrontID+" responseMessage="+ResMsg+" serviceCode="+ServCode+">"
					+"<조회시작일 value=\"" + strFrom + "\"/>"
					+"<조회종료일 value=\"" + strTo + "\"/>"
					+"<조회결과순서 value=\"" + SelType + "\"/>"
					+"<COM_SUBCHN_KBN value=\"03\"/> "
					+"</"+finalSvcTag+">";	
		//RibD 2113 case
			}else if("S_RIBD2113".equals(finalSvcTag)){
				sampleXml = "<S_RIBD2113 requestMessage=\"S_RIBD2113\" responseMessage=\"R_RIBD2113\" serviceCode=\"D2113\">"												
					+"<조회시작일\0 value=\"20100303\"/>"
					+"<조회종료일\0 value=\"20100903\"/>"
					+"</S_RIBD2113>";									 
						ReqMsg = "<"+finalSvcTag+" requestMessage="+FrontID+" responseMessage="+ResMsg+" serviceCode="+ServCode+">"
						+"<조회시작일 value=\"" + strFrom + "\"/>"
						+"<조회종료일 value=\"" + strTo + "\"/>"
						+"<조회결과순서 value=\"" + SelType + "\"/>"									
						+"<COM_SUBCHN_KBN value=\"03\"/> "
						+"</"+finalSvcTag+">";	
		//RibG 0161 case
			}else if("S_RIBG0161".equals(finalSvcTag)){
				sampleXml = "<S_RIBG0161 requestMessage=\"S_RIBG0161\" responseMessage=\"R_RIBG0161\" serviceCode=\"G0161\">"
					+"<조회시작일\0 value=\"20100303\"/>"
					+"<조회종료일\0 value=\"20100903\"/>"						
					+"</S_RIBG0161>";								
							// This service ignores AccountNumber and SelType. Its first field
							// comes from ServerSideInfo, which must already be set, or toString
							// fails.
							ReqMsg = "<"+finalSvcTag+" requestMessage="+FrontID+" responseMessage="+ResMsg+" serviceCode="+ServCode+">"
							+"<납부자주민번호 value=\"" +escapeXmlAttribute(ServerSideInfo.getJuminNumber().toString())+ "\"/>"
							+"<조회시작일자 value=\"" + strFrom + "\"/>"
							+"<조회종료일자 value=\"" + strTo + "\"/>"									
							+"<COM_SUBCHN_KBN value=\"03\"/> "
							+"</"+finalSvcTag+">";	
							//else part that stands for incorrect SvcCode, not proper SvcTag
			}else{
				// An unknown tag returns this text instead of XML or an exception, so callers have
				// to compare against it.
				return "There is no Matching Service Tag";
			}
		  Log.e ("RequestMsg",sampleXml);
		  Log.e ("RequestMsg",ReqMsg);	
		  return ReqMsg;
	}
	private static final SimpleDateFormat mNumberOnlyDateFormater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	private static final SimpleDateFormat mDateFormaterWithDot = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);

	/**
	 * Replaces the five XML special characters with entities, so a"b&c becomes a&quot;b&amp;c.
	 * Null is returned as null.
	 */
	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
