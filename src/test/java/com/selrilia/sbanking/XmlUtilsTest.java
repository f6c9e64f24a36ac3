package com.selrilia.sbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.dom4j.Document;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules every bank answer passes (XmlUtils.checkXmlResponseIntegrity, analyzeHttpResponse):
 * error markers become the exception the screens show, with the server's message; a clean answer
 * hands its security card challenge and its date to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class XmlUtilsTest {

	@BeforeClass
	public static void keep() {
		OldBank.keepProviders();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Before
	public void clear() {
		ServerSideInfo.init();
	}

	private static TransactionParsingException refused(String xml, android.content.Context context) {
		try {
			XmlUtils.checkXmlResponseIntegrity(XmlUtils.convertString2Document(xml), context);
		} catch (TransactionParsingException e) {
			return e;
		}
		fail("passed: " + xml);
		return null;
	}

	@Test
	public void anErrorCodeIsRefusedWithTheServersMessage() {
		TransactionParsingException e = refused("<R_RIBD2003><errorCode value='D003'/><msg value='출금 가능 금액이 부족합니다.'/></R_RIBD2003>", null);
		assertEquals("D003", e.getReasonCode());
		assertEquals("출금 가능 금액이 부족합니다.", e.getReasonMessage());
	}

	@Test
	public void aWarningCarriesItsCodeAsAnAttribute() {
		TransactionParsingException e = refused("<WARNING errorCode='W100'><msg value='점검 중입니다.'/></WARNING>", null);
		assertEquals("W100", e.getReasonCode());
		assertEquals("점검 중입니다.", e.getReasonMessage());
	}

	@Test
	public void aJstarErrorJoinsItsFourMessages() {
		TransactionParsingException e = refused("<R_RIBA0010><JSTAR_ERROR value='1'/><ERR_DEFAULT_MSG1 value='가'/>"
				+ "<ERR_DEFAULT_MSG2 value='나'/><ERR_USER_MSG1 value='다'/><ERR_USER_MSG2 value='라'/></R_RIBA0010>", null);
		assertEquals("가 나 다 라", e.getReasonMessage());
	}

	@Test
	public void aKeypadPasswordFailureShowsTheCallCentreMessageOnAScreen() {
		String xml = "<R_RIBC2098><errorCode value='0006'/><msg value='E2E 복호화 실패'/></R_RIBC2098>";
		assertEquals("E2E 복호화 실패", refused(xml, null).getReasonMessage());
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("비밀번호 처리중 오류가 발생하였습니다.(006)\n콜센터로 연락주시면 신속히 조치하도록 하겠습니다.",
				refused(xml, screen).getReasonMessage());
	}

	@Test
	public void anEndedSessionStopsTheScreen() {
		for (String code : new String[] { "0008", "0014", "0029" }) {
			TransactionParsingException e = refused("<R_RIBD0010><errorCode value='" + code + "'/><msg value='세션 종료'/></R_RIBD0010>", null);
			assertEquals(TransactionParsingException.STOP_AND_DO_NOT_GO_FURTHER_ANY_MORE, e.getCommandCode());
			assertEquals("세션 종료", e.getReasonMessage());
		}
	}

	@Test
	public void anErrorAfterAnEndedSessionDoesNotStopTheScreen() {
		refused("<R_RIBD0010><errorCode value='0008'/><msg value='세션 종료'/></R_RIBD0010>", null);
		TransactionParsingException e = refused("<R_RIBD2003><errorCode value='D003'/><msg value='출금 가능 금액이 부족합니다.'/></R_RIBD2003>", null);
		assertEquals(-1, e.getCommandCode());
	}

	@Test
	public void anErrorWithoutMessageShowsTheAnswerItself() {
		TransactionParsingException e = refused("<R_RIBD0010><errorCode value='9999'/></R_RIBD0010>", null);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<R_RIBD0010><errorCode value=\"9999\"/></R_RIBD0010>", e.getReasonMessage());
	}

	@Test
	public void aCleanAnswerGivesTheCardChallengeAndTheServersDates() throws Exception {
		XmlUtils.checkXmlResponseIntegrity(XmlUtils.convertString2Document("<R_RIBD2001>"
				+ "<COM_TRAN_DATE value='2010.03.31' originalValue='20100331'/><COM_TRAN_TIME value='10:20:30' originalValue='102030'/>"
				+ "<COM_SEC_CHAL1 value='07' length='2'/><COM_SEC_CHAL2 value='23' length='2'/></R_RIBD2001>"), null);
		assertEquals("07", ServerSideInfo.getSecurityCard01Numbers());
		assertEquals("23", ServerSideInfo.getSecurityCard02Numbers());
		assertEquals("20100331", ServerSideInfo.getTodayDate());
		// months are shifted on the calendar: 31 March less one month is 3 March
		assertEquals("20100303", ServerSideInfo.getPast1MonthDate());
		assertEquals("20100324", ServerSideInfo.getPast1WeekDate());
	}

	@Test
	public void aSecureChannelFailureStatusShowsTheServersAlert() {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setHeader("S-HTTP-Status", "880");
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		try {
			XmlUtils.analyzeHttpResponse(response, "<html><script>alert(채널 오류);</script></html>", screen);
			fail();
		} catch (TransactionParsingException e) {
			assertEquals("880", e.getReasonCode());
			assertEquals("채널 오류", e.getReasonMessage());
		}
	}

	@Test
	public void aServerErrorPageShowsItsAlert() throws Exception {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 500, "Internal Server Error");
		response.setEntity(new StringEntity("<html><script>alert(점검 중입니다.);</script></html>", ContentType.create("text/html", "UTF-8")));
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		try {
			XmlUtils.analyzeHttpResponse(response, screen);
			fail();
		} catch (TransactionParsingException e) {
			assertEquals("500", e.getReasonCode());
			assertEquals("점검 중입니다.", e.getReasonMessage());
		}
	}

	@Test
	public void aCleanAnswerIsReadAsItsDocument() throws Exception {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		Document d = XmlUtils.analyzeHttpResponse(response, "<R_RIBD0010><예금총합계 value='1,000'/></R_RIBD0010>", null);
		assertEquals("1,000", d.valueOf("//예금총합계/@value"));
	}
}
