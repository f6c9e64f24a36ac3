/*
 * Collects the user's identity and withdrawal-account entries for certificate renewal, then runs a
 * chain of server calls in a fixed order. Pressing next validates the entries and asks for the
 * server time. Each response handled in onCompleteDataService starts the next request: a signature
 * made with the selected certificate, then user confirmation, then the renewal itself. The renewal
 * reply is stored before the security-card screen opens, and only an OK result from that screen
 * moves on to the password step, carrying the certificate chosen on the previous screen.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.XSafeSign;
import com.selrilia.bank.sbank.common.certcenter.CommonCertUserInfoActivity;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.common.securecard.SHBCertSecureCardActivity;
import com.selrilia.bank.sbank.common.util.SHBReceiveDataUtil;
import com.selrilia.bank.sbank.dataservice.certcenter.CertCenterService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
* @filename : ShbCertUpdateUserActivity.java
* @description : 인증센터 > 인증서 갱신. 사용자 정보 입력(보안카드 체크)
*/
public class ShbCertUpdateUserActivity extends CommonCertUserInfoActivity {
	/**
	 * Replaced with a new CertCenterService for every request; each response comes back through
	 * onCompleteDataService, not through this reference.
	 */
	private CertCenterService service;

	/**
	 * Certificate data from the launching intent; it supplies the key-store index and DN for
	 * signing and is forwarded to the password screen after the security card check.
	 */
	private DataSet m선택인증서;

	/**
	 * Request code that ties the security-card screen's result back to onActivityResult.
	 */
	private static final int REQ_CERT_SECURE = 2000;

	// Encoded character table used by decodeString
	private static final short[] STRING_TABLE = {120, 18, 6, 82, -504, -483, -486, -473, -495, -492, -465, -506, -487, -471, -497,
			7598, -162, -7598, 1397, 1222, -483, -505, -471, -1035, 1691, 242, 94, -622, -7062, -491, -476, -487, -505,
			-468, -488, -483, -488, -486, -486, -486, -486, -486, -486, -486, -486, -486, -486, -486, -486, -472, -499,
			-490, -473, -480, -488, -480, -490, -498, -475, -487, -474, -509, -461, -506, -487, -471, -497, 7598, -162,
			-7598, 2590, -7062, -491, -476, -487, -505, -398, -512, -460, -475, -497, -478, -479, 94, -622, -7062, -291,
			-4689, -7062, 2842, -626, -7062};
	/**
	 * Never changed here; it is masked with constants to derive some decodeString arguments, so
	 * altering it changes the text those calls build.
	 */
	private static int stringSeed = 182;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read once here; onTime and onActivityResult both rely on it.
		m선택인증서 = getIntentDataSet();
		
		setContentView(R.layout.shb_certcenter_update_user_activity);

		setTopTitle(getString(R.string.인증서갱신), getString(R.string.CERT_UPDATE사용자정보_sub_title), 1, 4);
		
		m주민번호 = (SBSecureEditText) findViewById(R.id.주민등록번호);
		m출금계좌번호E = (SBDelEditText) findViewById(R.id.출금계좌번호);
		m비밀번호 = (SBSecureEditText) findViewById(R.id.계좌비밀번호);
		
		// Keyboard focus runs from resident number to account number to password, and the password
		// field points back up to the account field.
		m주민번호.setNextFocusDownId(m출금계좌번호E.getId());
		m출금계좌번호E.setNextFocusDownId(m비밀번호.getId());
		m비밀번호.setNextFocusUpId(m출금계좌번호E.getId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results other than OK, such as the user backing out of the security card screen, leave
		// this screen in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQ_CERT_SECURE:
				moveToNext(ShbCertUpdateInputPWDActivity.class, m선택인증서);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		// 이전 버튼
		case R.id.btn_cancel:
			finish();
			break;

		// 다음 버튼
		case R.id.btn_ok:
			// The first request asks for the server time, and its reply drives every later step.
			if (isValidate(false)) {
				requestTime();
			}
			break;
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		// Dumps every response field to the log before dispatching on the tag.
		event.getPaseData().printAllData();
		
		// Tags arrive in the order time, user confirm, renew, because each handler sends the next
		// request.
		switch (event.getTag()) {
		case CertCenterService.CERT_TIME:
			onTime(event);
			break;
		case CertCenterService.CERT_RENEW_USER_CONFIRM:
			onRenewUserConfirm(event);
			break;
		case CertCenterService.CERT_RENEW:
			onRenew(event);
			break;
		}
	}

	
	/******************************************************************************************
	 * * 인증서 갱신 Service
	******************************************************************************************/
	private void requestTime() {
		service = new CertCenterService(this);
		service.requestTime();
	}
	private void onTime(RequestEvent event) {
		DataSet r = event.getPaseData();
		
		String serviceKey;
		try {
			SBCertManager cm = SBCertManager.getInstance(this);
			CertificateManager certManager = cm.getCertificateManager();

			// The server key from the time response is the value that the signature below covers.
			serviceKey = r.getString(decodeString(stringSeed & 0x7d, 69, 9));
			// The stored certificate index is parsed as an integer and used to fetch that
			// certificate's saved key entries from the certificate manager.
			int index = Integer.parseInt(m선택인증서.findString(decodeString(57, 60, 8)));
			log.error(decodeString(57, 17, STRING_TABLE[2] - 1) + index);
			String userDN = m선택인증서.getString(decodeString(51016, 66, STRING_TABLE[2]));
			String certPass = decodeString(0, 52, 0);
			String[] saveInfo = certManager.getSeletedUserKey(index);
			// authSign combines the two saved key entries, the subject DN, the password bytes and
			// the server key; the result is turned into a String and sent as the user signature.
			byte[] sign = XSafeSign.authSign(saveInfo[0], saveInfo[1], userDN, certPass.getBytes(), serviceKey, true,true);
		
			// Server time, company number and user ID are read from targetDataSet, the
			// superclass's request data, and are sent together with the service code.
			requestRenewUserConfirm(m서비스코드, targetDataSet.getString(decodeString(52588, stringSeed & 0x5f, STRING_TABLE[2] + 1)), targetDataSet.getString(decodeString(48660, STRING_TABLE[2], STRING_TABLE[2] + 3)), targetDataSet.getString(decodeString(51404, 0, 9)), new String(sign));
		} catch (Exception e) {}
	}

	private void requestRenewUserConfirm(String 서비스코드, String 서버시각, String 회사번호, String 사용자ID, String 사용자서명) {
		service = new CertCenterService(this);
		service.requestRenewUserConfirm(서비스코드, 서버시각, 회사번호, 사용자ID, 사용자서명);
	}
	private void onRenewUserConfirm(RequestEvent event) {
		DataSet r = event.getPaseData();
		String 사용자ID = r.getString(decodeString(44208, 3, 9));
		// A nine-character ID gets one fixed character prepended, because decodeString with length
		// 12 returns 13 - 12 = 1 character; IDs of any other length pass unchanged.
		if(사용자ID.length() == 9) 사용자ID = decodeString(0, 74, 12) + 사용자ID;
		String 거래일련번호 = r.getString(decodeString(52588, 74, STRING_TABLE[2] + 1));
		// Writing the adjusted ID back into targetDataSet means the renew request below, which
		// reads the ID from there, sends the adjusted value.
		targetDataSet.addData(decodeString(44208, 3, 9), 사용자ID);
		
		// Only the transaction serial number is taken from this reply; the other arguments come
		// from targetDataSet.
		requestRenew(targetDataSet.getString(decodeString(52588, stringSeed & 0x5f, STRING_TABLE[2] + 1)), targetDataSet.getString(decodeString(44208, 3, 9)), targetDataSet.getString(decodeString(51404, 0, 9)), 거래일련번호);
	}

	private void requestRenew(String 서버시각, String 사용자ID, String 회사번호, String 거래일련번호) {
		service = new CertCenterService(this);
		service.requestRenew(서버시각, 사용자ID, 회사번호, 거래일련번호);
	}
	private void onRenew(RequestEvent event) {
		// Stores the renewal reply in the shared receive-data holder before leaving, so later
		// screens can read it.
		SHBReceiveDataUtil.getInstance().setReceiveInfo(event.getPaseData());
		DataSet ds = new DataSet();
		ds.setData(decodeString(68, 10, 8), getString(R.string.인증서갱신));
		ds.setData(decodeString(67, 40, 1),	decodeString(STRING_TABLE[1] + 1, 56, 8));
		// 182 & 0xb gives 2, and 2 | 0x48 gives 74; these are the first two arguments for the next
		// value.
		int mask = stringSeed & 0xb;
		ds.setData(decodeString(51, 85, 1), 	decodeString(mask, mask | 0x48, 12));
		ds.setData(decodeString(61, 29, 5), 	decodeString(stringSeed & 0xd, 74, 12));
		// Launched for a result with REQ_CERT_SECURE so that onActivityResult can continue the
		// flow.
		moveToNext(SHBCertSecureCardActivity.class, ds, REQ_CERT_SECURE);
	}

	// Builds a string from STRING_TABLE starting at the given position
	private static String decodeString(int first, int index, int length) {
		// Produces 13 - length characters. The first is first + 48, and each following one is the
		// previous character minus the table entry, read from 89 - index onward, minus 486. A
		// length of 12 gives one character made from first alone, without reading the table. The
		// length must stay below 13 so that the array holds at least one character.
		short[] table = STRING_TABLE;
		int pos = 89 - index;
		int ch = first + 48;
		int count = 13 - length;
		int written = 0;
		char[] chars = new char[count];
		if (table == null) {
			ch = count + -pos - 486;
			pos++;
		}
		while (true) {
			chars[written++] = (char) ch;
			if (written == count) {
				// Interning makes equal results share one String instance.
				return new String(chars).intern();
			}
			ch = ch + -table[pos] - 486;
			pos++;
		}
	}
}
