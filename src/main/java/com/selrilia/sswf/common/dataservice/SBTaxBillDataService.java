/*
 * Sends electronic tax invoice requests and turns their replies into application state or parsed
 * invoice objects. A reply tagged TAG_GET_BILLID stores the bill ID on the application object and
 * at once triggers the session-key request, and that reply stores the session key only when its
 * response code is "000". requestCreateXML and requestIssureTax each send one euc-kr encoded
 * parameter to a tax-bill URL. Their replies are parsed into MTaxinvoiceVO and written back into
 * the event, so the listener receives the object rather than the raw string. Tags not handled here
 * fall through to the parent onReceive.
 */
package com.selrilia.sswf.common.dataservice;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.taxbill.SBElecTaxBillDataParser;
import com.selrilia.sswf.common.component.cert.taxbill.vo.MTaxinvoiceVO;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.RequestInfo;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 전자세금계산서 업무 데이터 서비스
 */
public class SBTaxBillDataService extends DataService {
	
	// 전자세금계산서 ID 가져오기 TAG
	public static int TAG_GET_BILLID = 120911;
	// 전자세금계산서 세션 가져오기 TAG
	public static int TAG_GET_SESSION = 120912;
	// 전자세금계산서 xml 생성 TAG
	public static int TAG_CREATE_XML = 129324;
	// 전자세금계산서 발급신청 TAG
	public static int TAG_ISSURE_TAX = 239322;
	
	public SBTaxBillDataService(DataServiceListener listener) {
		super(listener);
		
	}
	
	/**
	 * # 설명 : 전자세금계산서 세션키 요청
	 */
	private void reqTaxSession() {
		// 로그인 정보에서 사업자 번호 뒷번호만 추출한다.
		DataSet loginDS = getLoginInfo();
		
		// Dumps every field of the login data set at error level before the business number is
		// taken from it.
		log.error("##################[로그인 정보]######################");
		loginDS.printAllData();
		log.error("##################################################");
		
		String cpeSE = StringUtil.notNullString(loginDS.findString("COM_SAUPJA_NO"));
		String strCPENO = "";
		// Keeps only the last 10 characters of a longer value, e.g. "00123456789012" (14 chars)
		// becomes "3456789012"; values of 10 characters or fewer, including an empty one, are sent
		// unchanged.
		if (cpeSE.length() > 10) {
			strCPENO = cpeSE.substring(cpeSE.length() - 10);
		} else {
			strCPENO = cpeSE;
		}
		
		// 전자세금계산서ID를 추출한다.
		SWFApplicationInterface mApp = (SWFApplicationInterface)((Activity)getContext()).getApplication();
		
		// 세션키 요청 데이터를 세팅한다.
		DataSet sendDS = new DataSet();
		sendDS.setKey("311106"); // 세션키 요청
		sendDS.setData("거래구분", "10"); // 고정값
		// The ID read here is the one the TAG_GET_BILLID branch of onReceive stores just before it
		// calls this method, so calling this method on its own would send whatever ID the
		// application last held.
		sendDS.setData("전자세금계산서ID", mApp.getTaxBiillID());
		sendDS.setData("사업자번호", strCPENO);
		
		// 전자세금계산서 서비스를 호출한다.
		requestData(SBConst.getURL("/common/mcb/jsp/callMcbCommonService.jsp"), null, sendDS, TAG_GET_SESSION);
	}
	
	/**
	 * # 설명 : 전자세금계산서 XML 생성 요청
	 * @param jsonParam 요청 JSON 데이터
	 */
	public void requestCreateXML(String jsonParam) {
				
		// A null argument returns without sending anything, so the listener gets no callback; an
		// empty string is still sent.
		if (jsonParam == null) {
			log.error("###################################");
			log.error(">>>>> JSON 데이터가 존재하지 않습니다.");
			log.error("###################################");
			return;
		}
		
		DataSet sendDS = new DataSet();
		// The whole JSON text travels as the single form field REQ_TAX_INFO_PARAM.
		sendDS.setData("REQ_TAX_INFO_PARAM", jsonParam);
		
		XMLDataParser dsParser = new XMLDataParser();
		RequestInfo ri = new RequestInfo();
		// The encoding must be set before the next line, because generateHttp receives it to build
		// the parameter string.
		ri.reqEncType = "euc-kr"; // 요청문자열 조합에 사용할 인코딩
		ri.reqHttpParam = dsParser.generateHttp(sendDS, ri.reqEncType); // 데이터 파라메터 저장
		ri.reqUrl = SBConst.getTaxBillURL(SBConst.URL_BIZ_TAX_XML_CREATE); // 데이터 URL 저장
		// With this service as listener and the tag below, the reply comes back through
		// onReceive's TAG_CREATE_XML branch.
		ri.listener = this;
		ri.tag = TAG_CREATE_XML;

		requestData(ri);
	}
	
	/**
	 * # 설명 : 전자세금계산서 발급신청 요청
	 * @param mTaxBill 발급신청할 세금계산서 정보
	 */
	public void requestIssureTax(MTaxinvoiceVO mTaxBill) {
				
		// Same guard as requestCreateXML: a null invoice sends nothing and gives the caller no
		// signal.
		if (mTaxBill == null) {
			log.error("###################################");
			log.error(">>>>> MTaxinvoiceVO 데이터가 존재하지 않습니다.");
			log.error("###################################");
			return;
		}
		
		// Any exception from serialising the invoice or building the request is only printed, so
		// no request goes out and the listener is not told.
		try {
			SBElecTaxBillDataParser teParser = new SBElecTaxBillDataParser();
			
			DataSet sendDS = new DataSet();
			sendDS.setData("REQ_TAX_INFO_PARAM", teParser.generate(mTaxBill));
		
			RequestInfo ri = new RequestInfo();
			ri.reqEncType = "euc-kr"; // 요청문자열 조합에 사용할 인코딩
			// Unlike requestCreateXML, the tax-bill parser itself builds the HTTP parameter string
			// here rather than an XMLDataParser.
			ri.reqHttpParam = teParser.generateHttp(sendDS, ri.reqEncType); // 데이터 파라메터 저장
			ri.reqUrl = SBConst.getTaxBillURL(SBConst.URL_BIZ_TAX_ISSURE); // 데이터 URL 저장
			ri.listener = this;
			ri.tag = TAG_ISSURE_TAX;
			
			requestData(ri);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * # 설명 : 전자세금계산서 서비스 응답 데이터 파싱
	 * @param ev 전송에 대한 결과 정보
	 * @return 처리 여부
	 */
	@Override
	public boolean onReceive(RequestEvent ev) {
		
		// 받은 데이터를 로그로 남긴다.
		String strRecv = (String)ev.getReceiveData();
		
		// The raw reply is logged in two halves at the midpoint, e.g. a 7-character string gives
		// its first 3 characters, then the remaining 4. The cast and the length call come before
		// any tag check, so every reply reaching this method is treated as a String.
		log.error("************************************************ 로그 출력 시작");
		log.error(strRecv.substring(0, strRecv.length() / 2));
		log.error(strRecv.substring(strRecv.length() / 2));
		log.error("************************************************ 로그 출력 종료");
		
		// 전자세금계산서ID 조회 응답일 경우
		if (ev.getTag() == TAG_GET_BILLID) {
			
			// ID를 application에 저장한다.
			 SWFApplicationInterface mApp = (SWFApplicationInterface)((Activity)getContext()).getApplication();
			 
			 // The parsed data set supplies BILLID, which is kept on the application object where
			 // reqTaxSession reads it back.
			 DataSet recvDS = ev.getPaseData();
			 mApp.setTaxBiillID(recvDS.findString("BILLID"));
			 
			 log.error("######################### [전자세금계산서ID 가져오기] #########################");
			 log.debug(" >>>>> BILLID : " + mApp.getTaxBiillID());
			 log.error("#########################################################################");
			 
			 // 세션키 요청
			 reqTaxSession();
			 
			 // Returning true marks the event as handled here, after the session-key request has
			 // been chained.
			 return true;
		}
		
		// 세션키 응답일 경우
		if (ev.getTag() == TAG_GET_SESSION) {
			
			SWFApplicationInterface mApp = (SWFApplicationInterface)((Activity)getContext()).getApplication();
			
			DataSet taxSessionDS = ev.getPaseData();
			 
			log.debug("########################## [전자세금계산서 세션] ##########################");
			log.debug(">>>>>  응답코드 : " + taxSessionDS.findString("응답코드"));
			log.debug(">>>>> 응답메시지 : " + taxSessionDS.findString("응답메시지"));
			// The session key itself is masked in the log; only whether it is null is shown.
			log.debug(">>>>>    세션키 : " + (taxSessionDS.findString("세션키") == null ? "null" : "****"));
			log.debug("#######################################################################");
			
			// The constant is compared first, so a missing code just skips the store. For any code
			// other than "000", the previously held session ID stays unchanged.
			if ("000".equals(taxSessionDS.findString("응답코드"))) {
				mApp.setTaxSessionID(taxSessionDS.findString("세션키"));
			}
			
			return true;
		}
		
		// xml 생성 응답일 경우
		if (ev.getTag() == TAG_CREATE_XML) {
			
			SBElecTaxBillDataParser teParser = new SBElecTaxBillDataParser();
			
			// The raw XML-creation reply is parsed, and JOB is forced to "20" before the object is
			// handed on.
			MTaxinvoiceVO mTaxBill = teParser.parseTaxBill((String)ev.getReceiveData());
			mTaxBill.setJOB("20");
			// Replacing the receive data means the listener reads an MTaxinvoiceVO from the event
			// instead of the original string.
			ev.setReceiveData(mTaxBill);
			
			 log.debug("########################## [전자세금계산서 XML 생성] ##########################");
			 log.debug("                      업무구분(JOB) : " + mTaxBill.getJOB());
			 log.debug("                      화면구분(CMD) : " + mTaxBill.getCMD());
			 log.debug("                   공급자구분(FLOW) : " + mTaxBill.getFLOW());
			 log.debug("                   사업자번호(S_NO) : " + mTaxBill.getCOMP_NO());
			 log.debug("                    로그인ID(S_ID) : " + mTaxBill.getLOGIN_ID());
			 log.debug("                발행매체구분(SOURCE) : " + mTaxBill.getSOURCE());
			 log.debug("                 사업자구분(Biz_tp) : " + mTaxBill.getBIZ_TP());
			 log.debug("                세션키(Session_key) : " + (mTaxBill.getSESSION_KEY() == null ? "null" : "****"));
			 log.debug("                결과코드(RESULT_CD) : " + mTaxBill.getRESULT_CD());
			 log.debug("             결과메시지(RESULT_MSG) : " + mTaxBill.getRESULT_MSG());
			 // These header lines read element 0 of the header list, so the parsed reply is
			 // expected to carry at least one header.
			 log.debug("                    관리키(DOC_ID) : " + mTaxBill.getHEADER_LIST()[0].getDOC_ID());
			 log.debug("                 거래참조번호(NA_TV) : " + mTaxBill.getHEADER_LIST()[0].getNATV_NO());
			 log.debug("             승인번호(NTS_ISSUE_ID) : " + mTaxBill.getHEADER_LIST()[0].getNTS_ISSUE_ID());
			 log.debug("                   일련번호(TAX_NO) : " + mTaxBill.getHEADER_LIST()[0].getTAX_NO());
			 log.debug("   세금계산서 XML(RES_TAX_XML_PARAM) : " + mTaxBill.getRES_TAX_XML_PARAM());
			 log.debug(" 암호화용 대칭키(RES_KMCERTPEM_PARAM) : " + (mTaxBill.getRES_KMCERTPEM_PARAM() == null ? "null" : "****"));
			 log.debug("#######################################################################");
			
			return true;
		}
		
		// 전자세금계산서 발급신청 응답일 경우
		if (ev.getTag() == TAG_ISSURE_TAX) {
			
			SBElecTaxBillDataParser teParser = new SBElecTaxBillDataParser();
			
			// Unlike the XML-creation branch, the issue reply keeps whatever JOB value the parser
			// produced.
			MTaxinvoiceVO mTaxBill = teParser.parseTaxBill((String)ev.getReceiveData());
			ev.setReceiveData(mTaxBill);
			
			 log.debug("########################## [전자세금계산서 발급신청] ##########################");
			 log.debug("                      업무구분(JOB) : " + mTaxBill.getJOB());
			 log.debug("                      화면구분(CMD) : " + mTaxBill.getCMD());
			 log.debug("                   공급자구분(FLOW) : " + mTaxBill.getFLOW());
			 log.debug("                   사업자번호(S_NO) : " + mTaxBill.getCOMP_NO());
			 log.debug("                    로그인ID(S_ID) : " + mTaxBill.getLOGIN_ID());
			 log.debug("                발행매체구분(SOURCE) : " + mTaxBill.getSOURCE());
			 log.debug("                 사업자구분(Biz_tp) : " + mTaxBill.getBIZ_TP());
			 log.debug("                세션키(Session_key) : " + (mTaxBill.getSESSION_KEY() == null ? "null" : "****"));
			 log.debug("                결과코드(RESULT_CD) : " + mTaxBill.getRESULT_CD());
			 log.debug("             결과메시지(RESULT_MSG) : " + mTaxBill.getRESULT_MSG());
			 log.debug("                    관리키(DOC_ID) : " + mTaxBill.getHEADER_LIST()[0].getDOC_ID());
			 log.debug("                 거래참조번호(NA_TV) : " + mTaxBill.getHEADER_LIST()[0].getNATV_NO());
			 log.debug("             승인번호(NTS_ISSUE_ID) : " + mTaxBill.getHEADER_LIST()[0].getNTS_ISSUE_ID());
			 log.debug("                   일련번호(TAX_NO) : " + mTaxBill.getHEADER_LIST()[0].getTAX_NO());
			 log.debug("   세금계산서 XML(RES_TAX_XML_PARAM) : " + mTaxBill.getRES_TAX_XML_PARAM());
			 log.debug(" 암호화용 대칭키(RES_KMCERTPEM_PARAM) : " + (mTaxBill.getRES_KMCERTPEM_PARAM() == null ? "null" : "****"));
			 log.debug("#######################################################################");
			
			return true;
		}
		
		// Tags not handled above, such as those of other services, are handled by DataService's
		// default handling.
		return super.onReceive(ev);
	}
	
	/**
	 * # 설명 : 전자세금계산서 결과코드에 따라 사용자에게 보여줄 메시지 반환
	 *           - 정상(000)인 경우 null 반환
	 * @param mTaxBill 세금계산서 응답 정보
	 * @return 오류 메시지
	 */
	public static String errorErrorCheck(MTaxinvoiceVO mTaxBill) {
		
		// 결과코드
		String resultCD  = mTaxBill.getRESULT_CD();
		// 결과메시지
		String resultMSG = mTaxBill.getRESULT_MSG();
		// 최종 에러 메시지
		String strFinalMSG = "";
		
		// "000" yields null, meaning there is no error to show. Code "101" yields a fixed message
		// that ignores the server's text. Every other code, listed or not, becomes "[code]
		// message", e.g. code "901" with message "X" gives "[901] X", and a null code gives
		// "[null] …".
		if ("000".equals(resultCD)) {
			strFinalMSG = null;
		} else if ("101".equals(resultCD)) {
			strFinalMSG =
					       "로그인한 인증서정보와 선택한 전자세금계산서발급용 인증서정보가 일치하지 않습니다." +
					       "\n다시 시도하여 주시기 바랍니다.";
			
		} else if ("102".equals(resultCD)) {
			strFinalMSG = String.format("[%s] %s", resultCD, resultMSG);
			
		} else if ("103".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		} else if ("201".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		} else if ("900".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		} else if ("901".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		} else if ("902".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		} else if ("903".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
	
		} else if ("904".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
	
		} else if ("911".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
	
		} else if ("912".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
	
		} else if ("913".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		} else if ("999".equals(resultCD)) {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		} else {
			strFinalMSG =  String.format("[%s] %s", resultCD, resultMSG);
			
		}
		
		return strFinalMSG;
	}

	/**
	 * # 설명 : 전화번호의 구분자를 제거하고 +82 국가번호를 국내 형식(0)으로 변환
	 * 
	 * @param phoneNumber 전화번호
	 * @return 변환된 번호
	 */
	public String getLocaleFormat(String phoneNumber) {
		String ret = "";
		try {
			// Separators are stripped first, then every "+82" is replaced with "0", e.g. "+82
			// 10-1234-5678" becomes "+821012345678" and then "01012345678".
			ret = PhoneNumberUtils.stripSeparators(phoneNumber).replace("+82", "0");
		} catch (NullPointerException e) {
			// A null number ends in a NullPointerException, which is caught here, so the input,
			// null, is returned as is.
			ret = phoneNumber;
		}
		return ret;
	}
}
