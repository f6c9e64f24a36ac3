package com.selrilia.sbanking;

public class XmlUtils {
    
    private static final String CERTIFICATE_LOGIN_COLUMN_NAME = "logyn";

    private static final String XML_HTML_START_TAG = "<html";
    
    private static final String XML_META_START_TAG = "<meta";
    
    private static final String XML_SCRIPT_ALERT_FUNC = "alert(";

    private static final String XML_SCRIPT_ALERT_FUNC_END = ");";

    private static final String XML_SCRIPT_START_TAG = "<script";

	// Sample response of the D0010 service.
	public static final String responseString_D0010 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + 
	"<R_RIBD0010 afterEJBCall='1267144498858' afterServletCall='1267144498897' beforeEJBCall='1267144498467' beforeServletCall='1267144498449'>\n" + 
	"<COM_PKTLEN value='4186'/>\n" + 
	"<COM_UPMU_GBN value='R'/>\n" + 
	"<COM_SVC_CODE value='D0010'/>\n" + 
	"<COM_JSTAR_VALUE value='SHB01         5071         707'/>\n" + 
	"<COM_SYS_GBN value='T'/>\n" + 
	"<COM_TRAN_DATE originalValue='20100226' value='2010.02.26'/>\n" + 
	"<COM_TRAN_TIME originalValue='093458' value='09:34:58'/>\n" + 
	"<COM_WEB_DOMAIN value='webhost.example'/>\n" + 
	"<COM_IP_ADDR value='203.0.113.25'/>\n" + 
	"<COM_LANGUAGE value='1'/>\n" + 
	"<COM_CHANNEL_KBN value='DT'/>\n" + 
	"<COM_CIF_NO value='429751120'/>\n" + 
	"<COM_JUMIN_NO value='8001011000000'/>\n" + 
	"<COM_SEC_CHAL1 value='20'/>\n" + 
	"<COM_SEC_CHAL2 value='08'/>\n" + 
	"<COM_FILLER1 value=''/>\n" + 
	"<COM_SEC_CHK value=''/>\n" + 
	"<COM_ICHEPSWD_CHK value=''/>\n" + 
	"<COM_YEYAK_ICHE value=''/>\n" + 
	"<COM_EF_DATE value='20100226'/>\n" + 
	"<COM_EF_TIME value='093456'/>\n" + 
	"<COM_EF_YOIL value='5'/>\n" + 
	"<COM_RESULT_CD value='0'/>\n" + 
	"<COM_END_MARK value='ZZ'/>\n" + 
	"<COM_EF_SERIALNO value='17644'/>\n" + 
	"<COM_ECHO_TYPE value=''/>\n" + 
	"<COM_USER_ERR value='0'/>\n" + 
	"<COM_PG_SERIAL value=''/>\n" + 
	"<COM_NO_SEND value=''/>\n" + 
	"<COM_SUBCHN_KBN value='03'/>\n" + 
	"<COM_FILLER2 value=''/>\n" + 
	"<예금총합계\0 originalValue='100524356' setSession='system:예금총합계\0' value='100,524,356'/>\n" + 
	"<반복횟수\0 target='예금계좌\0' value='19'/>\n" + 
	"<예금계좌\0 setSessionList='system:예금계좌\0' type='Message' value='R_RIBD0010_1'>\n" + 
	"<vector result='19'>\n" + 
	"<data type='Document' vectorkey='0'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='1'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='110004693906' value='110-004-693906'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='32112088520' value='321-12-088520'/>\n" + 
	"<은행코드\0 value='3'/>\n" + 
	"< value='1203'/>\n" + 
	"<신규일자\0 originalValue='19900403' value='1990.04.03'/>\n" + 
	"<만기일자\0 originalValue='' value=''/>\n" + 
	"<잔액\0 originalValue='5972107' value='5,972,107'/>\n" + 
	"<지불가능액\0 originalValue='5972107' value='5,972,107'/>\n" + 
	"<거래통지기준금액\0 originalValue='1000000' value='1,000,000'/>\n" + 
	"<상품부기명\0 value='메인통장\0'/>\n" + 
	"<과목명\0 value='U드림\0 저축예금\0 (인터넷전용\0)'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='1'/>\n" + 
	"<SMS통지여부\0 value='1'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌\0여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='1'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='1'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='1'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='1'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3: -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='110058382050' value='110-058-382050'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='34612484360' value='346-12-484360'/>\n" + 
	"< value='3'/>\n" + 
	"<관리점번호\0 value='1760'/>\n" + 
	"<신규일자\0 originalValue='19990219' value='1999.02.19'/>\n" + 
	"<만기일자\0 originalValue='' value=''/>\n" + 
	"<잔액\0 originalValue='-3957365' value='-3,957,365'/>\n" + 
	"<지불가능액\0 originalValue='1042635' value='1,042,635'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='U드림\0 저축예금\0 (인터넷전용\0)'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"< value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='1'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='1'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='2'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='1'/>\n" + 
	"<!-- 1:유동성\0, 2:, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='110148749945' value='110-148-749945'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='32613016782' value='326-13-016782'/>\n" + 
	"<은행코드\0 value='3'/>\n" + 
	"<관리점번호\0 value='1209'/>\n" + 
	"<신규일자\0 originalValue='20030909' value='2003.09.09'/>\n" + 
	"<만기일자\0 originalValue='' value=''/>\n" + 
	"<잔액\0 originalValue='59156' value='59,156'/>\n" + 
	"<지불가능액\0 originalValue='59156' value='59,156'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='FNA증권거래저축예금\0'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈\0을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여\0부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='1'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='3'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='1'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='110171172838' value='110-171-172838'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='57904490386' value='579-04-490386'/>\n" + 
	"< value='2'/>\n" + 
	"<관리점번호\0 value='1802'/>\n" + 
	"<신규일자\0 originalValue='20050214' value='2005.02.14'/>\n" + 
	"<만기일자\0 originalValue='' value=''/>\n" + 
	"<잔액\0 originalValue='776' value='776'/>\n" + 
	"<지불가능액\0 originalValue='776' value='776'/>\n" + 
	"< originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='U드림\0 저축예금\0 (인터넷전용\0)'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는\0통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='1'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='1'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='4'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='1'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='110207708095' value='110-207-708095'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1172'/>\n" + 
	"<신규일자\0 originalValue='20070131' value='2007.01.31'/>\n" + 
	"<만기일자\0 originalValue='' value=''/>\n" + 
	"<잔액\0 originalValue='607' value='607'/>\n" + 
	"<지불가능액\0 originalValue='607' value='607'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='Tops시니어플랜\0 저축예금\0'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"< value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장\0여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='1'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='5'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='1'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비\0스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='110232826939' value='110-232-826939'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1326'/>\n" + 
	"<신규일자\0 originalValue='20080116' value='2008.01.16'/>\n" + 
	"<만기일자\0 originalValue='' value=''/>\n" + 
	"<잔액\0 originalValue='0' value='0'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value='부기명테스트\0'/>\n" + 
	"<과목명\0 value='저축예금\0'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='1'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='6'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='220005220466' value='220-005-220466'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1100'/>\n" + 
	"<신규일자\0 originalValue='20081113' value='2008.11.13'/>\n" + 
	"<만기일자\0 originalValue='20091113' value='2009.11.13'/>\n" + 
	"<잔액\0 originalValue='4000000' value='4,000,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='마이홈플랜청약\0예금\0'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한\0여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='0'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='7'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='230053987327' value='230-053-987327'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1203'/>\n" + 
	"<신규일자\0 originalValue='20080901' value='2008.09.01'/>\n" + 
	"<만기일자\0 originalValue='20110901' value='2011.09.01'/>\n" + 
	"<잔액\0 originalValue='3500000' value='3,500,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value='서울부모님\0'/>\n" + 
	"<과목명\0 value='(신\0)BestTour 여행적금\0()'/>\n" + 
	"<당행질권등록여부\0 value='1'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='1'/>\n" + 
	"< value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='0'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='8'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='230053987334' value='230-053-987334'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1203'/>\n" + 
	"<신규일자\0 originalValue='20080901' value='2008.09.01'/>\n" + 
	"<만기일자\0 originalValue='20110901' value='2011.09.01'/>\n" + 
	"<잔액\0 originalValue='900000' value='900,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value='강릉부모님\0'/>\n" + 
	"<과목명\0 value='(신\0)BestTour (정기적립식\0)'/>\n" + 
	"<당행질권등록여부\0 value='1'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='1'/>\n" + 
	"< value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='0'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='9'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='230057936604' value='230-057-936604'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1204'/>\n" + 
	"<신규일자\0 originalValue='20090220' value='2009.02.20'/>\n" + 
	"<만기일자\0 originalValue='20120220' value='2012.02.20'/>\n" + 
	"<잔액\0 originalValue='500000' value='500,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='Mint(민트\0) 적금\0()'/>\n" + 
	"<당행질권등록여부\0 value='1'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"< value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='10'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='230058023304' value='230-058-023304'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1112'/>\n" + 
	"<신규일자\0 originalValue='20090224' value='2009.02.24'/>\n" + 
	"<만기일자\0 originalValue='20090824' value='2009.08.24'/>\n" + 
	"<잔액\0 originalValue='30000' value='30,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='Mint(민트\0) 적금\0(자유적립식\0)'/>\n" + 
	"<당행질권\0등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이\0메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='11'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='230058106159' value='230-058-106159'/>\n" + 
	"< value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1451'/>\n" + 
	"<신규일자\0 originalValue='20090225' value='2009.02.25'/>\n" + 
	"<만기일자\0 originalValue='20120225' value='2012.02.25'/>\n" + 
	"< originalValue='150000' value='150,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='Mint(민트\0) 적금\0(정기적립식\0)'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"< value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='12'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='230061654246' value='230-061-654246'/>\n" + 
	"< value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1203'/>\n" + 
	"<신규일자\0 originalValue='20091028' value='2009.10.28'/>\n" + 
	"<만기일자\0 originalValue='20101028' value='2010.10.28'/>\n" + 
	"<잔액\0 originalValue='20000' value='20,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value='스포츠적금\0'/>\n" + 
	"<과목명\0 value='e-스포츠\0 적립예금\0(자유적립식\0)'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='1'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"< value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='0'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='13'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='240001665578' value='240-001-665578'/>\n" + 
	"<신계좌변환\0여부\0 value='0'/>\n" + 
	"<구계좌번호\0 originalValue='61825007902' value='618-25-007902'/>\n" + 
	"<은행코드\0 value='3'/>\n" + 
	"<관리점번호\0 value='1760'/>\n" + 
	"<신규일자\0 originalValue='20030102' value='2003.01.02'/>\n" + 
	"<만기일자\0 originalValue='20100102' value='2010.01.02'/>\n" + 
	"<잔액\0 originalValue='4500000' value='4,500,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='신장기주택마련저축\0(구신한\0)'/>\n" + 
	"< value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"< value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='14'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='240001665585' value='240-001-665585'/>\n" + 
	"< value='0'/>\n" + 
	"<구계좌번호\0 originalValue='61825007911' value='618-25-007911'/>\n" + 
	"<은행코드\0 value='3'/>\n" + 
	"<관리점번호\0 value='1760'/>\n" + 
	"<신규일자\0 originalValue='20030102' value='2003.01.02'/>\n" + 
	"<만기일자\0 originalValue='20100102' value='2010.01.02'/>\n" + 
	"<잔액\0 originalValue='4500000' value='4,500,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='신장기주택마련저축\0(구신한\0)'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='15'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='2'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='240006224235' value='240-006-224235'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1101'/>\n" + 
	"<신규일자\0 originalValue='20100106' value='2010.01.06'/>\n" + 
	"<만기일자\0 originalValue='20170106' value='2017.01.06'/>\n" + 
	"<잔액\0 originalValue='300000' value='300,000'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='Tops 비과세장기저축\0'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"< value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='16'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='3'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='270002735396' value='270-002-735396'/>\n" + 
	"<신계좌변환\0여부\0 value='0'/>\n" + 
	"<구계좌번호\0 originalValue='30042053372' value='300-42-053372'/>\n" + 
	"<은행코드\0 value='3'/>\n" + 
	"<관리점번호\0 value='1100'/>\n" + 
	"<신규일자\0 originalValue='19950628' value='1995.06.28'/>\n" + 
	"<만기일자\0 originalValue='20270628' value='2027.06.28'/>\n" + 
	"<잔액\0 originalValue='58228549' value='58,228,549'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='개인연금신탁\0(구신한\0)'/>\n" + 
	"< value='1'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"< value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='17'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='3'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='290000326033' value='290-000-326033'/>\n" + 
	"<신계좌\0변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='32142022248' value='321-42-022248'/>\n" + 
	"<은행코드\0 value='3'/>\n" + 
	"<관리점번호\0 value='1203'/>\n" + 
	"<신규일자\0 originalValue='20030203' value='2003.02.03'/>\n" + 
	"<만기일자\0 originalValue='20270203' value='2027.02.03'/>\n" + 
	"<잔액\0 originalValue='13160425' value='13,160,425'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='연금신탁채권형제\u00001호\0(구신한\0)'/>\n" + 
	"< value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='1'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='0'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"<data type='Document' vectorkey='18'>\n" + 
	"<R_RIBD0010_1>\n" + 
	"<예금종류\0 value='3'/>\n" + 
	"<!-- 1:유동성\0, 2:정기성\0, 3:신탁\0 -->\n" + 
	"<상태\0 value='1'/>\n" + 
	"<!-- 01 : 활동\0 -->\n" + 
	"<빗장서비스조회여부\0 value='0'/>\n" + 
	"<계좌번호\0 originalValue='290001367346' value='290-001-367346'/>\n" + 
	"<신계좌변환여부\0 value='1'/>\n" + 
	"<구계좌번호\0 originalValue='' value=''/>\n" + 
	"<은행코드\0 value='1'/>\n" + 
	"<관리점번호\0 value='1117'/>\n" + 
	"<신규일자\0 originalValue='20071109' value='2007.11.09'/>\n" + 
	"<만기일자\0 originalValue='20271109' value='2027.11.09'/>\n" + 
	"<잔액\0 originalValue='4702736' value='4,702,736'/>\n" + 
	"<지불가능액\0 originalValue='0' value='0'/>\n" + 
	"<거래통지기준금액\0 originalValue='0' value='0'/>\n" + 
	"<상품부기명\0 value=''/>\n" + 
	"<과목명\0 value='연금신탁\0 안정형제\u00001호\0'/>\n" + 
	"<당행질권등록여부\0 value='0'/>\n" + 
	"<타기관질권등록여부\0 value='0'/>\n" + 
	"<종통담보제공여부\0 value='0'/>\n" + 
	"<꿈을모으는통장여부\0 value='0'/>\n" + 
	"<전자통장여부\0 value='0'/>\n" + 
	"<인터넷신규계좌여부\0 value='0'/>\n" + 
	"<인터넷조회제한여부\0 value='0'/>\n" + 
	"<이메일통지\0여부\0 value='0'/>\n" + 
	"<SMS통지여부\0 value='0'/>\n" + 
	"<입금가능여부\0 value='1'/>\n" + 
	"<보안계좌여부\0 value='0'/>\n" + 
	"<실명여부\0 value='1'/>\n" + 
	"<U드림통장여부\0 value='0'/>\n" + 
	"<인터넷뱅킹출금계좌여부\0 value='0'/>\n" + 
	"</R_RIBD0010_1>\n" + 
	"</data>\n" + 
	"</vector>\n" + 
	"</예금계좌\0>\n" + 
	"</R_RIBD0010>";
}
