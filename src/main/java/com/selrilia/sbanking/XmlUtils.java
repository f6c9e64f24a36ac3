package com.selrilia.sbanking;

import android.content.Context;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.ui.common.SBankBaseMapView;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import org.dom4j.Node;
import android.database.Cursor;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Map;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Builds request XML for the server and checks responses, storing derived values in
 * ServerSideInfo.
 */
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
    private static String TAG = "XmlUtils";

    public static final boolean xmlTestMode = true;

    private static final SimpleDateFormat mNumberOnlyDateFormater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    private static final SimpleDateFormat mDateFormaterWithDot = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);

    public static int mSBankTrasncationLogNo = 0;


    public static Document analyzeHttpResponse(HttpResponse response, Context context) throws TransactionParsingException {
		/*HTTP 응답*/

        Header[] headers = response.getAllHeaders();
        for(int i=0; i<headers.length; i++){
            Log.e("HEADER"+i, headers[i].getName() + " : " + headers[i].getValue());
        }


        int statusCode;


        Header errHeader = response.getFirstHeader("S-HTTP-Status");
        if (errHeader == null) {
            StatusLine statusLine = response.getStatusLine();
            statusCode = statusLine.getStatusCode();
            Log.e("STATUS", statusCode + "");
        } else {
            statusCode = Integer.parseInt(errHeader.getValue());
        }


        Log.e(TAG, ":::::" + String.valueOf(response.getEntity()));

        String statusCodeString = statusCode + "";
        String xmlResponseText;
        String reasonMessage = "N/A";


        try {
            xmlResponseText = EntityUtils.toString(response.getEntity());

            Log.e(TAG, xmlResponseText);

        } catch (Throwable t) {
            Log.e(TAG, "analyzeHttpResponse..response.getEntity", t);
            throw new TransactionParsingException("STATUS CODE: " + statusCode);
        }


        if (statusCode >= 400) {
            Log.e(TAG, xmlResponseText);

            if (statusCode == 880) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_880);
                }
            } else if (statusCode == 881) {
                Log.e(TAG, "TEST CERTIFICATE LOGIN" + context);

                SBankConnection.initSBankConnection();

                GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
                SBankConnection.setSBankServerAddressReal(false);
                SBankConnection.setSBankTxtServerAddressReal(false);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_881);
                    saveSetting("0", context);
                }

            } else if (statusCode == 882) {
                Log.e(TAG, "REAL CERTIFICATE LOGIN " + context);

                SBankConnection.initSBankConnection();


                GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
                SBankConnection.setSBankServerAddressReal(true);
                SBankConnection.setSBankTxtServerAddressReal(true);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_882);

                    saveSetting("1", context);
                }
            } else if (statusCode == 900) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_900);
                }
            } else if (statusCode == 904) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_904);
                }
            } else if (statusCode == 800) {
                if (context != null) {
                    String errorMessage = "유효하지 않거나 등록되지 않은 인증서 입니다.\n확인후 이용하시기 바랍니다.";
                    throw new TransactionParsingException(xmlResponseText, statusCodeString, errorMessage);
                }
            } else if (statusCode == 931) {
                if (context != null) {
                    String errorMessage = "인증서가 만료되어 더 이상 사용할수 없습니다.";
                    throw new TransactionParsingException(xmlResponseText, statusCodeString, errorMessage);
                }
            } else if (statusCode == 928) {
                if (context != null) {
                    String errorMessage = "인증서 본인 확인에 실패했습니다.";
                    throw new TransactionParsingException(xmlResponseText, statusCodeString, errorMessage);
                }
            } else {
                if (context != null) {
                    Toast.makeText(context, "오류코드: " + statusCode, Toast.LENGTH_LONG).show();

                    int messageStart = xmlResponseText.indexOf("Message : ");
                    String messageText = messageStart >= 0 ? xmlResponseText.substring(messageStart + "Message : ".length()) : xmlResponseText;
                    int messageEnd = messageText.indexOf("</h4>");
                    reasonMessage = messageEnd >= 0 ? messageText.substring(0, messageEnd) : messageText;
                }
            }

            Log.e(TAG, "FAILED HTTP STATUS CODE: " + statusCode);

            if (xmlResponseText.length() < 7) {
                throw new TransactionParsingException(xmlResponseText);
            }

            String htmlResponseHeadText = xmlResponseText.substring(0, 7).toLowerCase();

            if (htmlResponseHeadText.indexOf("<meta") < 0
                    && htmlResponseHeadText.indexOf("<html") < 0
                    && htmlResponseHeadText.indexOf("<script") < 0
                    ) { // not a html format

                if (context != null) {
                    Log.e(TAG, "PASS 1");
                    if (context instanceof com.selrilia.sbanking.ui.common.NSHCKeyPadView) { // keypad context
                        Log.d(TAG, "0");
                        ((com.selrilia.sbanking.ui.common.NSHCKeyPadView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseView) {
                        Log.d(TAG, "1");
                        ((com.selrilia.sbanking.ui.common.SBankBaseView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseMapView) {
                        Log.d(TAG, "2");
                        ((com.selrilia.sbanking.ui.common.SBankBaseMapView) context).restartApplicationAgain();
                    }

                }

                throw new TransactionParsingException(99, statusCode + "", xmlResponseText);
            }

            int alertMessageStart = xmlResponseText.indexOf("alert(");
            int alertMessageStartIntValue = alertMessageStart + "alert(".length();
            int alertMessageEndIntValue = xmlResponseText.indexOf(");");

            if (alertMessageStart >= 0 && alertMessageEndIntValue > alertMessageStartIntValue) {
                reasonMessage = xmlResponseText.substring(alertMessageStartIntValue, alertMessageEndIntValue);

                Log.e(TAG, reasonMessage);
            }


            Log.d(TAG, "HTML RESPONSE: " + xmlResponseText);
            Log.e(TAG, "HTML reasonMessage: " + reasonMessage);


            throw new TransactionParsingException(xmlResponseText, statusCodeString, reasonMessage);
        } // if (status code >= 400) ends.


        Document xmlResponseDocument = convertString2Document(xmlResponseText);

        if (xmlTestMode) {

            SBankConnection.saveTransactionFileLog("/sdcard/tr_", mSBankTrasncationLogNo, ".xml.response.txt", xmlResponseText);
        }

        checkXmlResponseIntegrity(xmlResponseDocument, context);

        Log.e(TAG, "PASS 2");
        return xmlResponseDocument;
    }

    public static Document analyzeHttpResponse(HttpResponse response, String responseText, Context context) throws TransactionParsingException {
		/*HTTP 응답*/

        int statusCode;


        Header errHeader = response.getFirstHeader("S-HTTP-Status");
        if (errHeader == null) {
            StatusLine statusLine = response.getStatusLine();
            statusCode = statusLine.getStatusCode();
        } else {
            statusCode = Integer.parseInt(errHeader.getValue());
        }


        String statusCodeString = statusCode + "";
        String xmlResponseText;
        String reasonMessage = "N/A";


        try {
            xmlResponseText = (statusCode >= 400 ? "" : "<?xml version='1.0' encoding='UTF-8' ?>") + responseText;
        } catch (Throwable t) {
            Log.e(TAG, "analyzeHttpResponse..response.getEntity", t);
            throw new TransactionParsingException("STATUS CODE: " + statusCode);
        }


        if (statusCode >= 400) {

            if (statusCode == 880) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_880);
                }
            } else if (statusCode == 881) {
                Log.e(TAG, "TEST CERTIFICATE LOGIN" + context);

                SBankConnection.setSBankServerAddressReal(false);
                SBankConnection.setSBankTxtServerAddressReal(false);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_881);

                    saveSetting("0", context);
                }

            } else if (statusCode == 882) {
                Log.e(TAG, "REAL CERTIFICATE LOGIN " + context);

                SBankConnection.setSBankServerAddressReal(true);
                SBankConnection.setSBankTxtServerAddressReal(true);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_882);

                    saveSetting("1", context);
                }
            } else if (statusCode == 900) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_900);
                }
            } else if (statusCode == 904) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_904);
                }
            } else {
                if (context != null) {
                    Toast.makeText(context, "오류코드: " + statusCode, Toast.LENGTH_LONG).show();
                }
            }

            Log.e(TAG, "FAILED HTTP STATUS CODE: " + statusCode);

            if (xmlResponseText.length() < 7) {
                throw new TransactionParsingException(xmlResponseText);
            }

            String htmlResponseHeadText = xmlResponseText.substring(0, 7).toLowerCase();

            if (htmlResponseHeadText.indexOf("<meta") < 0
                    && htmlResponseHeadText.indexOf("<html") < 0
                    && htmlResponseHeadText.indexOf("<script") < 0
                    ) { // not a html format


                if (context != null) {
                    Log.e(TAG, "PASS 1");
                    if (context instanceof com.selrilia.sbanking.ui.common.NSHCKeyPadView) { // keypad context
                        ((com.selrilia.sbanking.ui.common.NSHCKeyPadView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseView) {
                        ((com.selrilia.sbanking.ui.common.SBankBaseView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseMapView) {
                        ((com.selrilia.sbanking.ui.common.SBankBaseMapView) context).restartApplicationAgain();
                    }
                }

                throw new TransactionParsingException(99, statusCode + "", xmlResponseText);
            }

            int alertMessageStart = xmlResponseText.indexOf("alert(");
            int alertMessageStartIntValue = alertMessageStart + "alert(".length();
            int alertMessageEndIntValue = xmlResponseText.indexOf(");");

            if (alertMessageStart >= 0 && alertMessageEndIntValue > alertMessageStartIntValue) {
                reasonMessage = xmlResponseText.substring(alertMessageStartIntValue, alertMessageEndIntValue);
            }


            Log.d(TAG, "HTML RESPONSE: " + xmlResponseText);
            Log.e(TAG, "HTML reasonMessage: " + reasonMessage);


            throw new TransactionParsingException(xmlResponseText, statusCodeString, reasonMessage);
        }


        Document xmlResponseDocument = convertString2Document(xmlResponseText);

        if (xmlTestMode) {

            SBankConnection.saveTransactionFileLog("/sdcard/tr_", mSBankTrasncationLogNo, ".xml.response.txt", xmlResponseText);
        }

        checkXmlResponseIntegrity(xmlResponseDocument, context);

        Log.e(TAG, "PASS 2");
        return xmlResponseDocument;
    }

	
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
		
		
		warningNode = xmlResponseDocument.selectSingleNode("/WARNING");
		errorCodeNode = xmlResponseDocument.selectSingleNode("//errorCode");
		
		Node jstarErrorNode = xmlResponseDocument.selectSingleNode("//JSTAR_ERROR");
		
		// Any one of these three markers makes the response an error. Every path inside this block
		// throws, so the security card and date handling below only runs for responses without
		// them.
		if((warningNode != null) || (errorCodeNode != null)  || (jstarErrorNode != null)){

			msgNode = xmlResponseDocument.selectSingleNode("//msg");
			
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
		Node secureNodeZone1 = xmlResponseDocument.selectSingleNode("//COM_SEC_CHAL1");
		Node secureNodeZone2 = xmlResponseDocument.selectSingleNode("//COM_SEC_CHAL2");
		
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
