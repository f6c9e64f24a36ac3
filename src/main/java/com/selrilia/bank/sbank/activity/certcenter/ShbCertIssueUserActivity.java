/*
 * Collects a user's resident number, withdrawal account and account password, then runs them
 * through certificate issuance. The OK button validates the input and sends a user-confirmation
 * request through CertCenterService. onCompleteDataService turns that reply into the issue
 * request, and turns the issue reply into phone authentication via SHBPhoneAuthUtil.
 * onActivityResult continues the chain: a successful phone-auth result opens the secure card
 * screen, and a successful secure card result opens ShbCertIssueReReqActivity or
 * ShbCertIssueReqActivity. targetDataSet carries the user's values across these asynchronous
 * steps, and decodeString rebuilds every key and several values at run time.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.certcenter.CommonCertUserInfoActivity;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.common.securecard.SHBCertSecureCardActivity;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBReceiveDataUtil;
import com.selrilia.bank.sbank.dataservice.certcenter.CertCenterService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * <pre>
 * 인증서 발급 - 사용자 정보 입력 화면
 * </pre>
 */
public class ShbCertIssueUserActivity extends CommonCertUserInfoActivity {

	/**
	 * 보안카드 화면 요청 코드
	 */
	private static final int REQ_CERT_SECURE = 2000;

	// 암호화된 문자열 테이블
	private static final short[] encodedChars = {73, 27, -100, -14, -3263, -3284, -3281, -3294, -3272, -3275, -3302, -3261, -3280,
			-3296, -3270, -2732, 10758, -3276, -3290, -3292, -11365, -3605, 3831, -5164, -4989, -3476, 2115, -4989,
			-3286, -3280, -3298, -3260, -3292, -3270, -3289, -3288, -3295, -3268, -3277, -3294, -3287, -3279, -3287,
			-3277, -3269, -3292, -3280, -3293, -3258, -3306, -3261, -3280, -3296, -3270, -4009, -2161, -33, -10057,
			3831, -6357, 3295, -3295, -3268, -3277, -3294, -3287, -3279, -3299, -3263, -3269, -11365, -3605, 3831,
			-6357, 3295, -6884, 17797, -17796, -6241, -6884, 2834, -5437, -3292, -3270, -3289, -3288, -3861, -3145,
			3295, -3269, -3283, -3278, -3285, -3288, -3266, -3296, -3287, -3276, -3284, -3262, -3300, -3476, 922, 3295,
			-3299, -3281, -3282, -3279, -3299, -3281, -3282, -3280, -6609, -3141, 3295};
	/**
	 * Only read in this class, never assigned, so each expression on it is a fixed argument: with
	 * 87, seedKey & 1 is 1, seedKey & 0xd is 5, seedKey & 0xf is 7, seedKey & 0x1e1 is 65 and
	 * seedKey + 5 is 92.
	 */
	private static int seedKey = 87;

	/**
	 * A new CertCenterService replaces this one for each request; its reply comes back through
	 * onCompleteDataService, tagged with the request type.
	 */
	private CertCenterService service;

	/**
	 *[최초 실행]<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.shb_certcenter_issue_user_activity);

		//타이틀 설정
		setTopTitle(getString(R.string.인증서발급), getString(R.string.CERT_ISSUE사용자정보_sub_title), 1, 6);

		// These fields are inherited from CommonCertUserInfoActivity and bound here to this
		// layout's views.
		m주민번호 = (SBSecureEditText)findViewById(R.id.주민등록번호);
		m출금계좌번호E = (SBDelEditText)findViewById(R.id.출금계좌번호);
		m비밀번호 = (SBSecureEditText)findViewById(R.id.계좌비밀번호);

		// Sets keyboard focus order from resident number to account number to password; moving up
		// from the password goes back to the account field.
		m주민번호.setNextFocusDownId(m출금계좌번호E.getId());
		m출금계좌번호E.setNextFocusDownId(m비밀번호.getId());
		m비밀번호.setNextFocusUpId(m출금계좌번호E.getId());

	} // end onCreate()

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK moves the flow forward. RESULT_CANCELED from either child screen clears
		// the account number so the user must enter it again, and any other result code does
		// nothing.
		if (resultCode == RESULT_OK) {
			// After phone authentication, the secure card screen gets the issuance title plus
			// three decoded entries, and its reply comes back under REQ_CERT_SECURE.
			if (requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT) {
				//보안카드 화면 호출
				DataSet in = new DataSet();
				in.setData(decodeString(8, 52520, 30), getString(R.string.인증서발급));
				// Recomputed before each use but always 1, because seedKey never changes; the
				// later seedKey & 0xd is always 5.
				int shift = seedKey & 1;
				in.setData(decodeString(shift, 0xcd28 | shift, 76), decodeString(8, 52569, 8));
				shift = seedKey & 1;
				in.setData(decodeString(shift, 0xcd38 | shift, 108), decodeString(12, 52586, seedKey + 5));
				shift = seedKey & 0xd;
				in.setData(decodeString(shift, 0xcd2a | shift, seedKey & 0x1e1), decodeString(12, 52582, seedKey + 5));
				moveToNext(SHBCertSecureCardActivity.class, in, ShbCertIssueUserActivity.REQ_CERT_SECURE);
			}
			else if (requestCode == REQ_CERT_SECURE) {
				// The secure card screen returns its DataSet as a serializable extra. If the
				// chosen field equals the decoded value, the user goes to
				// ShbCertIssueReReqActivity; otherwise to ShbCertIssueReqActivity. Both screens
				// receive that DataSet.
				DataSet secData = (DataSet) data.getSerializableExtra(decodeString(0, 52537, seedKey & 0x3f));
				if (secData.getString(decodeString(seedKey & 0xd, 4480, 37)).equals(decodeString(12, 52586, seedKey + 5)))
					moveToNext(ShbCertIssueReReqActivity.class, secData);
				else
					moveToNext(ShbCertIssueReqActivity.class, secData);
			}
		} else if (resultCode == RESULT_CANCELED) {
			m출금계좌번호E.setText("");
		}
	}

	/**
	 *[click event]<br>
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_cancel :
				// Cancel still reports RESULT_OK to the caller before closing.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.btn_ok :
				// Nothing is sent unless the inherited isValidate(false) passes. The request uses
				// m서비스코드 and three values already held in targetDataSet.
				if(isValidate(false)) {
					requestCertUserConfirm(m서비스코드, targetDataSet.getString(decodeString(seedKey & 0xf, 0, 42)), targetDataSet.getString(decodeString(9, 3928, encodedChars[1] - 1)),
							targetDataSet.getString(decodeString(9, 1184, 0)));
					return;
				}
				break;
			default:
				break;
		}
	} // end onClick()

	/**
	 *[데이터서비스 complete event]<br>
	 *
	 * @param e
	 */
	@Override
	public void onCompleteDataService(RequestEvent e) {
		super.onCompleteDataService(e);

		// Each reply starts the next step, so user confirmation always comes before the issue
		// request, which always comes before phone authentication.
		switch(e.getTag()) {
			case CertCenterService.CERT_USER_CONFIRM: //사용자 정보 확인
				responseCertUserConfirm(e);
				return;

			case CertCenterService.CERT_ISSUE:      //인증서 발급
				responseCertIssue(e);
				break;

			default:
				break;
		}
	} // end onCompleteDataService()

	/**
	 * <pre>
	 * [서버 데이터 요청] (CommonCertUserInfoActivity)
	 * 사용자 정보 확인
	 *
	 * 확인 버튼 클릭
	 * {@link #onClick(View)}
	 * {@link #isValidate(boolean)}
	 *  -> {@link #requestCertUserConfirm(String, String, String, String)} 서버 요청
	 *      -> {@link #responseCertUserConfirm(RequestEvent)} 서버 응답
	 *  </pre>
	 * @param serviceCode 서비스 코드
	 * @param name 이름
	 * @param ssn1 주민등록번호1
	 * @param acno 출금계좌 계좌번호
	 */
	private void requestCertUserConfirm(String serviceCode, String name, String ssn1, String acno) {
		service = new CertCenterService(this);
		service.requestUserConfirm(serviceCode, name, ssn1, acno);
	}
	/**
	 * 사용자 정보 확인 응답
	 *
	 * @param event
	 */
	private void responseCertUserConfirm(RequestEvent event) {
		// The confirmation reply goes straight into requestCertIssue, which reads the issuance
		// number from it.
		DataSet serData = event.getPaseData();
		requestCertIssue(serData);
	}


	/**
	 * <pre>
	 * 인증서 발급
	 * {@link #requestCertIssue(com.selrilia.sswf.core.data.DataSet)}
	 *  -> {@link #responseCertIssue(RequestEvent)}
	 * </pre>
	 */
	private void requestCertIssue(DataSet serData) {
		
		String 인증서발급번호 = serData.getString(decodeString(9, 8380, 11));
		// A number of exactly 9 characters gets a decoded prefix before it is stored; a number of
		// any other length is stored unchanged.
		if (인증서발급번호.length() == 9)
			인증서발급번호 = decodeString(12, 52588, seedKey + 5) + 인증서발급번호;
		// Stored in targetDataSet so that requestIssue, and later moveArsAuth, read the same
		// adjusted number.
		targetDataSet.addData(decodeString(9, 8380, 11), 인증서발급번호);
		targetDataSet.addData(decodeString(9, 8380, seedKey), serData.getString(decodeString(seedKey & 0xf, 0, 92)));

		// Copies the field into serData only when it is non-empty; an empty or missing value
		// leaves serData unchanged.
		if (!StringUtil.isEmptyString(serData.getString(decodeString(9, 8408, 54))))
			serData.addData(decodeString(seedKey & 0xf, 0, 42), serData.getString(decodeString(9, 8408, 54)));

		service = new CertCenterService(this);
		service.requestIssue(targetDataSet.getString(decodeString(seedKey & 0xf, 0, 42)), targetDataSet.getString(decodeString(9, 8380, 11)), targetDataSet.getString(decodeString(9, 1184, 0)));

	}

	private void responseCertIssue(RequestEvent event) {
		DataSet serData = event.getPaseData();
		// The issue reply is kept in the shared SHBReceiveDataUtil instance before it is extended
		// and passed on to phone authentication.
		SHBReceiveDataUtil.getInstance().setReceiveInfo(serData);
		moveArsAuth(serData);
	}

	/**
	 * ARS 인증 요청
	 *
	 * @param dataSet
	 */
	private void moveArsAuth(DataSet dataSet) {
		// Adds the issuance title, a flag of "1", two decoded entries, and the issuance number and
		// one other value from targetDataSet to the issue reply. SHBPhoneAuthUtil then chooses the
		// authentication method; onActivityResult expects the outcome under
		// SHBPhoneAuthUtil.REQ_AUTH_CERT.
		dataSet.addData(decodeString(seedKey & 0xc, 52520, seedKey - 3), getString(R.string.인증서발급));
		dataSet.addData(decodeString(seedKey & 0xb, 52521, 51), "1");
		dataSet.addData(decodeString(8, 3200, 58), decodeString(8, 52569, seedKey & 0xc));
		dataSet.addData(decodeString(seedKey & 0xf, 1572, 97), decodeString(12, 52585, seedKey + 5));
		dataSet.addData(decodeString(9, 8380, 11), targetDataSet.getString(decodeString(9, 8380, 11)));
		dataSet.addData(decodeString(9, 1184, 0), targetDataSet.getString(decodeString(9, 1184, 0)));
		SHBPhoneAuthUtil phoneAuthUtil = new SHBPhoneAuthUtil(this);
		phoneAuthUtil.selectAuth(dataSet);
	}

	// 문자열 테이블에서 문자열 복원
	private static String decodeString(int lengthOffset, int start, int indexOffset) {
		// Builds 13 - lengthOffset characters. The first is 52636 - start, and each next one adds
		// table[index] + 3281 to the previous, with index starting at 112 - indexOffset. For
		// example, decodeString(8, 52520, 30) yields 5 characters and reads indexes 82 to 85. The
		// result is interned, so equal calls share one String.
		int pos = 0;
		int value = 52636 - start;
		int index = 112 - indexOffset;
		short[] table = encodedChars;
		int length = 13 - lengthOffset;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			value = value + index++ + 3281;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos++ == last) {
				return new String(chars).intern();
			}
			short delta = table[index];
			index++;
			value = value + delta + 3281;
		}
	}
}
