/*
 * Drives a two-round account-holder check that registers or releases another bank's certificate
 * for use in this app. The OK button validates birth date, account number and account password
 * into targetDataSet, then asks the server for the time. onCompleteDataService routes each reply
 * by tag. The time reply is signed with the selected certificate (USIM, Ubikey or stored) and sent
 * as a confirm request. The confirm reply fills m선택인증서 and asks for the time again, and that reply
 * is signed again and sent through requestOther or requestOtherCancel according to taskType. Later
 * replies lead to phone authentication and the secure-card screen, whose results onActivityResult
 * turns into an alert.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.helper.CertificateInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.XSafeSign;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.certcenter.CommonCertUserInfoActivity;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.securecard.SHBCertSecureCardActivity;
import com.selrilia.bank.sbank.common.util.SHBDataSet;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBReceiveDataUtil;
import com.selrilia.bank.sbank.dataservice.certcenter.CertCenterService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyInfo;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.security.cert.X509Certificate;

import util.LifecycleLogger;

public class ShbCertOtherUserActivity extends CommonCertUserInfoActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Step table read by decode: each character after the first is the previous one plus the next
	 * table entry plus 1570. Entries 1 and 2 are also negated and passed as decode arguments
	 * elsewhere, so editing any entry changes every string whose run covers it.
	 */
	private static final short[] ENCODED_CHARS = {78, -34, -50, -58, -1552, -1573, -1570, -1583, -1561, -1564, -1591, -1550, -1569,
			-1585, -1559, -1021, 12469, -1565, -1579, -1581, -9654, -1894, 5542, -3453, -3278, -1570, -1573, -1551,
			-1585, -1765, 3826, -3278, -1567, -1574, -1600, -1549, -1566, -1578, -1566, -1565, -1569, -1568, -1563,
			-1578, -1563, -1577, -1598, -1553, -1551, -1574, -1021, -3747, 14609, -1576, -1575, -498, -787, -8346,
			-1021, -3747, 62, -5494, -450, 5006, -1590, -1556, -1570, -1580, -1572, -1563, -1565, -1580, -1569, -1551,
			-10733, 5217, -3198, -2298, -450, 1678, -8346, -5173, 4965, 12946, -1560, -15963, -4419, 15626, -10733,
			5217, -3198, -2298, -450, 1678, -8346, 17698, -1544, -1596, -1588, -1567, -1573, -1569, -1588, -1567, -1573,
			-1570, -5173, 4965, 12946, -1560, -15963, -4419, -1575, -1569, -1587, -1549, -1581, -1559, -1578, -1577,
			-1588, -1567, -1574, -1568, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570,
			-1570, -1588, -1567, -1574, -1569, -1584, -1557, -1566, -1583, -1576, -1568, -1576, -1566, -1558, -1581,
			-1569, 5450, -1902, -1837, -4275, -5098, 2550, -1582, -1547, -1595, -1550, -1569, -1585, -1559, -2298, -450,
			1678, -8346, -1584, -1557, -1566, -1583, -1576, -1568, -1588, -1552, -1558, -9654, -1894, 5542, -4646, 5006,
			-1568, -1557, -1568, -1619, -1529, -1581, -1552, -1570, -1581, -1559, -1578, -1577, -1560, -1648, -1544,
			-1596, -1565, -1492, -1021, -3747, 62, -5494, -450, 5006, 9205, -1535, -1579, -2150, -1434, 5006, -1587,
			-1572, -1561, -1579, -1568, -1557, -1568, -1606, -1531, -1589, -1574, -1571, -1572, -1564, -1524, -1615,
			-1526, -1616, -1571, -1526, -1569, -1614, -1526, -1616, -1575, -1565, -1572, -1571, -1521, -1616, -1567,
			-1576, -1520, -1622, -1561, -1572, -1527, -1618, -1569, -1523, -1613, -1587, -1572, -1561, -1573, -1021,
			-3747, 14562, -1523, -1576, -1575, -1606, -1573, -1566, -1574, -1564, -1573, -1571, -1572, -1566, -1572,
			-1570, -1570, -1570, -1565, -1577, -1567, -1573, -1567, -1573, -1567, -1573, -1566, -1574, -1564, -1573,
			-1571, -1572, -1566, -1572, -1570, -1570, -1570, -1565, -1577, -1567, -1573, -1567, -1573, -1566, -1573,
			-1566, -1574, -1564, -1573, -1571, -1572, -1566, -1572, -1570, -1570, -1570, -1565, -1577, -1567, -1573,
			-1567, -1573, -1564, -1573, -1566, -1574, -1564, -1573, -1571, -1572, -1566, -1572, -1570, -1570, -1570,
			-1565, -1577, -1567, -1573, -1567, -1573, -1563, -1765, 2633, 5006, -1021, -3747, 62, -5494, -450, 5006,
			9175, -1565, -1568, -1557, -1568, -1611, -1544, -1550, -1570, -1570, -1570, -1570, -1570, -1570, -1570,
			-1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570,
			-13727, -10733, 5217, -1021, -3747, 14562, -17698, 2459, -3975, -1021, -3747, 14562, -1570, -1541, -1570,
			-1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570, -1570,
			-1570, -4898, -1430, 5006};
	/**
	 * Not final; its masked and offset forms (& 0xbf, & 0xb8, | 0x1208, - 1, + 3) are decode
	 * arguments throughout, so changing it changes which strings those calls return.
	 */
	private static int encodingKey = 116;

	/** 선택된 인증서 정보 */
	private DataSet m선택인증서 = null;

	/**
	 * Birth-date input, read by isValidate and saved under the same key later read when building
	 * requests.
	 */
	protected SBDelEditText m생년월일;

	/**
	 * Static, so it outlives this instance: set before handing off to phone authentication
	 * (moveAuth) or after the release reply (onOtherCancel), and cleared by onRestart, which then
	 * finishes this screen.
	 */
	public static boolean AuthSeletedToShbCertOtherUser = false;

	/**
	 * Request codes sent with moveCertSecure and matched in onActivityResult to choose which
	 * closing alert and action follow.
	 */
	private static final int REQ_CERT_SECURE_등록 = 2000;
	private static final int REQ_CERT_SECURE_해제 = 2001;
	/**
	 * Starts with the same value onCheckedChanged assigns for the register button, matching the
	 * button onCreate checks.
	 */
	private String taskType = decode(ShbCertOtherUserActivity.encodingKey & 0xbf, 53392, 35);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_other_user_activity);
		setTopTitle(getString(R.string.타행공인인증서), getString(R.string.CERT_ISSUE사용자정보_sub_title),
				0, 2);

		// Later methods read this without a null check, so the launching intent must carry the
		// selected certificate under this key.
		m선택인증서 = (DataSet) getIntent().getSerializableExtra(
				SBCertPwdActivity.KEY_SELECTED_CERT);

		m생년월일 = (SBDelEditText) findViewById(R.id.주민등록번호);
		m출금계좌번호E = (SBDelEditText) findViewById(R.id.출금계좌번호);
		m비밀번호 = (SBSecureEditText) findViewById(R.id.계좌비밀번호);
		// Focus order runs birth date, account number, then password.
		m생년월일.setNextFocusDownId(m출금계좌번호E.getId());
		m출금계좌번호E.setNextFocusDownId(m비밀번호.getId());
		m비밀번호.setNextFocusUpId(m출금계좌번호E.getId());

		RadioGroup rg = (RadioGroup) findViewById(R.id.등록해제RG);
		rg.setVisibility(View.VISIBLE);
		// The listener is attached before the register button is checked, so that check also goes
		// through onCheckedChanged and sets taskType.
		rg.setOnCheckedChangeListener(this);

		((RadioButton) findViewById(R.id.등록RB)).setChecked(true);
	}

	@Override
	protected boolean isValidate(boolean 생년월일필요) {
		// Picks the service code from the account number, checks minimum lengths, and only after
		// every check passes stores the values in targetDataSet for onTime and the confirm
		// request.
		String 생년월일 = m생년월일.getText().toString();
		String 출금계좌번호 = m출금계좌번호E.getText().toString();
		String 계좌비밀번호 = m비밀번호.getDumyData();

		// Only numbers starting with one of two prefixes and exactly 12 characters after trimming
		// get the first code; any other length or prefix gets the second. For example a
		// 12-character number with a matching prefix gets the first code, an 11-character one the
		// second. The code is set even when validation then fails.
		if (출금계좌번호.startsWith(decode(51, 53391, 37)) || 출금계좌번호.startsWith(decode(51, 53391, 39))) {
			if (출금계좌번호.trim().length() == 12) {
				m서비스코드 = decode(49, 53373, 248);
			} else {
				m서비스코드 = decode(49, 53373, 207);
			}
		} else {
			m서비스코드 = decode(49, 53373, 207);
		}

		// onClick always passes true, so the birth date must have at least 6 characters there.
		if (생년월일필요) {
			if (생년월일.length() < 6) {
				alert.showCustomAlert("", getString(R.string.w생년월일검증));
				return false;
			}
		}
		// Uses the untrimmed length, so surrounding spaces count toward the 11-character minimum.
		if (출금계좌번호.length() < 11) {
			alert.showCustomAlert("", getString(R.string.w출금계좌검증));
			return false;
		} else if (계좌비밀번호.length() < 4) {
			alert.showCustomAlert("", getString(R.string.w계좌비밀번호검증));
			return false;
		}

		targetDataSet.setData(decode(-ENCODED_CHARS[2], 1988, 405), 생년월일);
		targetDataSet.setData(decode(-ENCODED_CHARS[2], encodingKey | 0x1208, 204), m비밀번호.getEncData());
		targetDataSet.setData(decode(encodingKey & 0xb8, 804, 172), 출금계좌번호);

		return true;
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		super.onFailDataService(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored after super runs.
		if (resultCode == RESULT_OK) {
			// Phone authentication, started by moveAuth, chains into the secure-card screen in
			// register mode.
			if (requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT) {
				moveCertSecure(REQ_CERT_SECURE_등록);

			} else if (requestCode == REQ_CERT_SECURE_등록) {
				// After registration, confirming the alert returns to the main screen and starts a
				// certificate login that returns to main again on success; cancelling the login
				// does nothing.
				alert.showCustomAlert(R.string.CERT_OTHER용자정보_알림타이틀,
						R.string.CERT_OTHER용자정보_알림등록,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								goMain();
								getLogInHelper().doLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
									@Override
									public void onLogin() {
										goMain();
									}
									@Override public void onCancel() {}
								});
							}
						}, false);
			} else if (requestCode == REQ_CERT_SECURE_해제) {
				// After release, confirming the alert logs the user out before returning to the
				// main screen.
				alert.showCustomAlert(R.string.CERT_OTHER용자정보_알림타이틀,
						R.string.CERT_OTHER용자정보_알림해제,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								logout(false, true, true);
								goMain();
							}
						}, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			// Nothing is sent unless validation passes; the time reply arrives in
			// onCompleteDataService as CERT_TIME and continues in onTime.
			if (isValidate(true)) {
				requestTime();
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only these two ids change taskType; onOtherUserConfirm and onOtherCancelTime later
		// compare it with the register value to choose the request. The setChecked call targets
		// the button that is already checked.
		switch(checkedId){
			case R.id.등록RB: {
				taskType = decode(encodingKey & 0xbf, 53392, 35);
				((RadioButton) findViewById(R.id.등록RB)).setChecked(true);
				break;
			}case R.id.해제RB: {
				taskType = decode(encodingKey & 0xbf, 53392, encodingKey & 0xaf);
				((RadioButton) findViewById(R.id.해제RB)).setChecked(true);
				break;
			}
		}
	}

	/**
	 * Filled by onTime (directly or in the Ubikey callback) and read by userOtherReq; certID holds
	 * the serial in decimal and certID16 the same number in hexadecimal.
	 */
	private String certID;
	private String certID16;
	private String certOID;
	private String certDN;


	private void moveAuth()
	{

		// Read by onRestart when the user comes back to this screen.
		if ( !AuthSeletedToShbCertOtherUser){
			AuthSeletedToShbCertOtherUser = true;
		}

		new SHBPhoneAuthUtil(this).selectAuth(m선택인증서);
	}

	private void moveCertSecure(int req) {
		// Reads the entry userOtherReq filled with one of its two service codes, then writes the
		// title, that code again and two fixed values before opening the secure-card screen; the
		// result returns to onActivityResult with req.
		String svcCode = m선택인증서.getString(decode(46, 0, 69));
		log.error(decode(43, 0, 83) + svcCode);

		m선택인증서.setData(decode(49, 53324, 185), getString(R.string.타행공인인증서));
		m선택인증서.setData(decode(42, 53325, 135), svcCode);
		m선택인증서.setData(decode(42, 53341, -1), decode(53, 53391, 15));
		m선택인증서.setData(decode(46, 53331, 152), decode(53, 53390, 15));

		moveToNext(SHBCertSecureCardActivity.class, m선택인증서, req);
	}

	@SuppressLint("DefaultLocale")
	public boolean userOtherReq(DataSet result) {
		// A 9-character serial gets a fixed prefix before it is stored in m선택인증서.
		String 시리얼넘버 = result.getString(decode(-ENCODED_CHARS[2], 9184, 335));
		if (시리얼넘버.length() == 9) {
			시리얼넘버 = decode(53, 53392, 15) + 시리얼넘버;
		}
		m선택인증서.addData(decode(-ENCODED_CHARS[2], 9184, 335), 시리얼넘버);

		SHBDataSet dataSet = new SHBDataSet();

		log.debug(decode(0, 53379, 352));
		log.debug(String.format(decode(47, 53340, 189), certDN));

		// This local shadows the field. When the subject DN, upper-cased, contains the marker, one
		// of four OIDs chooses the code, and an OID matching none leaves it empty. Without the
		// marker a single other code is used.
		String taskType = "";

		if (certDN.toUpperCase().indexOf(decode(47, 53351, 59)) != -1) {
			if (certOID.equals(decode(-ENCODED_CHARS[1], 53391, 259))) {
				taskType = decode(encodingKey & 0xbf, 53392, 35);
			} else if (certOID.equals(decode(-ENCODED_CHARS[1], 53391, 278)))
				taskType = decode(encodingKey & 0xbf, 53392, encodingKey & 0xaf);
			else if (certOID.equals(decode(-ENCODED_CHARS[1], 53391, 297)))
				taskType = decode(encodingKey & 0xbf, 53392, 33);
			else if (certOID.equals(decode(-ENCODED_CHARS[1], 53391, 316)))
				taskType = decode(encodingKey & 0xbf, 53392, -ENCODED_CHARS[1]);
		} else {
			taskType = decode(encodingKey & 0xbf, 53408, encodingKey & 0x1f);
		}

		// The same DN test chooses the service code. In the else branch the entry onTime filled
		// with the decimal serial is overwritten with the hexadecimal form stored under the other
		// key.
		if (certDN.toUpperCase().indexOf(decode(47, 53351, 59)) != -1) {
			dataSet.setServiceCode(decode(49, 53373, 131));
			m선택인증서.addData(decode(46, 0, 69), decode(49, 53373, encodingKey - 1));
		} else {
			dataSet.setServiceCode(decode(49, 53373, 97));
			m선택인증서.addData(decode(46, 0, 69), decode(49, 53373, 93));
			m선택인증서.addData(decode(47, 2376, 53), m선택인증서.getString(decode(45, 2376, 338)));
		}

		// Both codes are kept: the one derived from the certificate and the one chosen with the
		// radio buttons, each under its own key; onOtherCancelTime sends both.
		m선택인증서.addData(decode(-ENCODED_CHARS[2], 2219, -ENCODED_CHARS[2]), taskType);
		m선택인증서.addData(decode(47, 9232, 146), this.taskType);

		// Always returns true, so onOtherUserConfirm always goes on to its second step.
		return true;
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		// Tags not listed here only go through the parent handler.
		switch (event.getTag()) {
		case CertCenterService.CERT_TIME:
			onTime(event);
			break;
		case CertCenterService.CERT_OTHER_USER_CONFIRM:
			onOtherUserConfirm(event);
			break;
		case CertCenterService.CERT_OTHER_CANCEL_TIME:
			onOtherCancelTime(event);
			break;
		case CertCenterService.CERT_OTHER_CANCEL:
			onOtherCancel(event);
			break;
		case CertCenterService.CERT_OTHER:
			onOther(event);
			break;
		}
	}

	private void requestTime(){
		// A new service object is made for each request; its reply comes back through
		// onCompleteDataService.
		CertCenterService service = new CertCenterService(this);
		service.requestTime();
	}

	/**
	 * Created only in onTime's Ubikey branch and reused in onOtherCancelTime's, so that branch
	 * depends on onTime having run in this instance.
	 */
	UbikeyCertManager mUbikeyMm;

	/** 서버시간 조회 후 인증승인요청 전달 */
	private void onTime(RequestEvent event) {
		// Signs the server time with the selected certificate and sends the confirm request. The
		// branch depends on the certificate type, and the Ubikey branch sends from an asynchronous
		// callback.
		DataSet result = event.getPaseData();
		String 서버시간 = result.getString(decode(-ENCODED_CHARS[2], 53340, 21));
		String sign = "";
		SBCertManager.ESignCertType certType = SBCertManager.getCertType(m선택인증서);
		if (certType == SBCertManager.ESignCertType.USIM) {
			// The PIN is held encrypted. The USIM branch decrypts it with a session key built from
			// a fixed string and the loader's public key, and a failed decrypt only prints the
			// stack trace and leaves the PIN unchanged.
			String pin = m선택인증서.findString(SBCertPwdActivity.KEY_PASSWORD);
			String strCertInfo = m선택인증서.findString(decode(45, 53341, 177));

			//로드할 인증서에 대한 인스턴스를 획득한다.
			USIMCertManager mgr = USIMCertLoader.getInstance().getLoadUSIMManager(strCertInfo);
			// With no loaded manager the method returns and no request is sent.
			if(mgr == null){
				return;
			}

			String seedPublicKey = USIMCertLoader.getPublicKey();
			NFAESEncryptor aesCrypto;
			aesCrypto = NFAESEncryptor.getInstance();

			String aesKey = aesCrypto.getAESKey(decode(22, 53383, 217), seedPublicKey); // 세션키생성
			try {
				pin = aesCrypto.decrypt(aesKey.getBytes(),
						pin.getBytes());
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			String certIndex = m선택인증서.findString(decode(49, 53335, 65));
			// This parse is outside any try, so a missing or non-numeric index throws out of the
			// method.
			int index = Integer.parseInt(certIndex);

			//해당하는 인증서 정보를 획득한다.
			byte[] cert = mgr.getCertData(index);
			try {
				X509Certificate x509Cert = x509CertificateInfo.loadCertificate(cert);
				CertificateInfo infoManager = new CertificateInfo(x509Cert);
				certID = infoManager.getSerialNumber();
				// Hex form of the decimal serial, for example "255" becomes "ff". Integer.parseInt
				// limits it to the int range, and a larger serial throws into the catch below.
				certID16 = Integer.toHexString(Integer.parseInt(certID));
				certOID = infoManager.getPolicyOID();
				certDN = infoManager.getSubjectDN();

				/** 인증서 정보 등록 **/
				m선택인증서.addData(decode(44, 2376, 195), certID);
				m선택인증서.addData(decode(47, 2376, 53), certID);
				m선택인증서.addData(decode(45, 2376, 338), certID16);
				m선택인증서.addData(decode(encodingKey & 0xb8, 2376, 45), certOID);
				m선택인증서.addData(decode(47, 5284, 101), certDN);

				log.error(decode(47, 2376, 53) + certID);
				log.error(decode(45, 2376, 338) + certID16);
				log.error(decode(46, 2376, encodingKey | 0x88) + certOID);
				log.error(decode(46, 5284, 76) + certDN);

				// Signing input for the USIM manager: a fixed value, the PIN, the certificate
				// index and the server time.
				DataSet insia = new DataSet();
				insia.addData(decode(49, 53328, 41), decode(41, 53392, encodingKey + 3));
				insia.addData(decode(47, 53341, 211), pin);
				insia.addData(decode(47, 53341, 346), String.valueOf(index));
				insia.addData(decode(47, 53325, 27), 서버시간);

				USIMResult insigongResult = null;
				insigongResult = mgr.getCertSign(insia);
				int resultCode = insigongResult.getResultCode();
				// A non-zero code shows the manager's message and stops without sending.
				if (resultCode != 0) {		/* 0 은 성공 */
					alert.showAlertMsg(insigongResult.getResultMsg());
					return;
				}
				sign = insigongResult.getCertSign();
			} catch (Exception e) {
			}

			// Any exception above is swallowed and this request still goes out, with an empty
			// signature if signing never finished. Account, encrypted password and birth date come
			// from the keys isValidate wrote.
			requestOtherUserConfirm(m서비스코드, targetDataSet.getString(decode(encodingKey & 0xb8, 804, 172)),
					targetDataSet.getString(decode(-ENCODED_CHARS[2], encodingKey | 0x1208, 204)),
					targetDataSet.getString(decode(-ENCODED_CHARS[2], 1988, 405)),
					taskType, sign);

		} else if (certType == SBCertManager.ESignCertType.UBIKEY) {
			String pin = m선택인증서.findString(SBCertPwdActivity.KEY_PASSWORD);
			// The index parse happens before the token callback and outside any try.
			int cidx = Integer.parseInt(m선택인증서.findString(decode(49, 53335, 65)));
			mUbikeyMm = new UbikeyCertManager(this);
			mUbikeyMm.getCertIndex(cidx, new UbikeyCertManager.UbikeyCertListener() {
				private static final short[] CONFIRM_CHARS = {52, -60, -39, 48, -893, -893, -893, -876, -894, -918, -880, -886,
						-891, -899, -873, -944, -866, -885, -890, -891, -880, -891, -930, -899, -898, -344, -3070,
						15286, -899, -898, -907, -880, -902, -901, -882, -923, -854, -901, -904, -890, -880, -344,
						-3070, 739, -4817, 227, 5683, -4496, 5642, 13623, -883, -15286, -3742, -893, -893, -893, -893,
						-893, -893, -893, -893, -893, -893, -893, -893, -8977, -1217, 6219, -3969, 5683, -344, -3070,
						739, -4817, 227, 5683, 9882, -858, -902, -1473, -757, 5683, -344, -3070, 739, -4817, 227, 5683,
						9852, -888, -891, -912, -885, -898, -895, -876, -941, -883, -4221, -753, 5683};
				private static int confirmKey = 195;

				@Override
				public void onUbikeySuccess(UbikeyInfo info) {
					// Reverses the stored hex serial to decimal, for example "ff" becomes "255";
					// invalid hex throws from the callback before the try.
					certID16 = m선택인증서.findString(decodeConfirm(52521, 8, 25));
					int ival = Integer.parseInt(certID16,16);	// 16 ==> 10진수.
					certID = String.valueOf(ival);

					// The OID comes from the token's certificate data, the DN from the selected
					// certificate.
					certOID = info.getCertInfo().findString(decodeConfirm(52537, confirmKey & 0xf, 14));
					certDN = m선택인증서.findString(decodeConfirm(52521, 5, 85));

					m선택인증서.addData(decodeConfirm(1572, 6, confirmKey & 0x175), certID);
					m선택인증서.addData(decodeConfirm(1572, confirmKey & 0xf, 36), certID);
					m선택인증서.addData(decodeConfirm(1572, 5, 77), certID16);
					m선택인증서.addData(decodeConfirm(1572, confirmKey & 0xe, 20), certOID);
					m선택인증서.addData(decodeConfirm(4480, confirmKey & 0xf, 42), certDN);

					try {
						byte[] signdata = XSafeSign.authSign(info.getDerData(), info.getKeyData(), pin,
								decodeConfirm(52588, 9, CONFIRM_CHARS[3]).getBytes(), 서버시간, true, 1);
						String sign = new String(signdata); //서명값!

						// Here the request is inside the try, so a signing exception means no
						// confirm request is sent.
						requestOtherUserConfirm(m서비스코드, targetDataSet.getString(decodeConfirm(0, 2, -CONFIRM_CHARS[1])),
								targetDataSet.getString(decodeConfirm(3928, 0, 74)),
								targetDataSet.getString(decodeConfirm(1184, 0, 93)),
								taskType, sign);
					} catch (Exception e) {
					}
				}
				@Override
				public void onUbikeyFail(int ErrorCode) {
					// Failure is only logged; the flow stops here.
					LifecycleLogger.log(decodeConfirm(52542, 12, -1));
				}

				// 문자열 테이블에서 문자열을 복원한다.
				private static String decodeConfirm(int charKey, int lengthKey, int indexKey) {
					// Rebuilds a string of lengthKey + 4 characters: the first is 52636 - charKey,
					// and each next one adds the table entry at the advanced index plus 893,
					// starting at indexKey + 5. For example lengthKey 0 reads the three entries
					// indexKey + 5 to indexKey + 7.
					int current = 52636 - charKey;
					int pos = -1;
					int length = lengthKey + 4;
					int index = indexKey + 4;
					short[] table = CONFIRM_CHARS;
					char[] chars = new char[length];
					int last = length - 1;
					if (table == null) {
						current = index + last + 893;
					}
					while (true) {
						pos++;
						chars[pos] = (char) current;
						index++;
						if (pos == last) {
							return new String(chars).intern();
						}
						current = current + table[index] + 893;
					}
				}
			});
		} else {
			// Certificate parsing here is outside the try, so its exceptions propagate. Only key
			// lookup and signing are guarded, and a failure there leaves the signature empty while
			// the request below is still sent.
			CertificateManager certManager = SBCertManager.getInstance(this)
					.getCertificateManager();
			int certIndex = Integer.parseInt(m선택인증서.findString(decode(49, 53335, 65)));
			String pin = m선택인증서.findString(SBCertPwdActivity.KEY_PASSWORD);

			X509Certificate x509Cert = certManager.viewCertificateInfo(certIndex);
			CertificateInfo infoManager = new CertificateInfo(x509Cert);
			certID = infoManager.getSerialNumber();
			certID16 = Integer.toHexString(Integer.parseInt(certID));
			certOID = infoManager.getPolicyOID();
			certDN = infoManager.getSubjectDN();

			/** 인증서 정보 등록 **/
			m선택인증서.addData(decode(44, 2376, 195), certID);
			m선택인증서.addData(decode(47, 2376, 53), certID);
			m선택인증서.addData(decode(45, 2376, 338), certID16);
			m선택인증서.addData(decode(encodingKey & 0xb8, 2376, 45), certOID);
			m선택인증서.addData(decode(47, 5284, 101), certDN);

			try {
				// 인증서 INDEX 별 개인키,공개키 가져오기
				String[] userInfo = certManager.getSeletedUserKey(certIndex);

				/** 인증승인요청전문 서명부분 **/
				byte[] signResult = XSafeSign.authSign(userInfo[0], userInfo[1], pin,
						decode(41, 53392, encodingKey + 3).getBytes(),
						서버시간, // random_number : 매번 변하는 값
						true, true);
				sign = new String(signResult);
			} catch (Exception e) {
			}

			requestOtherUserConfirm(m서비스코드, targetDataSet.getString(decode(encodingKey & 0xb8, 804, 172)),
					targetDataSet.getString(decode(-ENCODED_CHARS[2], encodingKey | 0x1208, 204)),
					targetDataSet.getString(decode(-ENCODED_CHARS[2], 1988, 405)),
					taskType, sign);
		}
	}

	private void requestOtherUserConfirm(String 서비스코드, String 계좌번호,
			String 계좌비밀번호, String 주민번호, String 작업코드, String 서명값) {
		CertCenterService service = new CertCenterService(this);
		// Sends the field m서비스코드 instead of the 서비스코드 parameter; every caller passes that field,
		// so the two agree.
		service.requestOtherUserConfirm(this.m서비스코드, 계좌번호, 계좌비밀번호, 주민번호, 작업코드, 서명값);
	}

	private void onOtherUserConfirm(RequestEvent event) {
		DataSet result = event.getPaseData();
		// Stores the reply for later screens, then copies the serial and one other reply value
		// into targetDataSet before userOtherReq updates m선택인증서.
		SHBReceiveDataUtil.getInstance().setReceiveInfo(result);

		targetDataSet.addData(decode(-ENCODED_CHARS[2], 9184, 335), result.getString(decode(-ENCODED_CHARS[2], 9184, 335)));
		targetDataSet.addData(decode(-ENCODED_CHARS[2], 9184, 24), result.getString(decode(encodingKey & 0xb8, 804, 15)));

		if (userOtherReq(result)) {
			m선택인증서.setData(decode(encodingKey & 0xb8, 804, 172), targetDataSet.getString(decode(encodingKey & 0xb8, 804, 172)));

			m선택인증서.addData(decode(45, 53324, 107), getString(R.string.타행공인인증서));
			m선택인증서.addData(decode(44, 53325, 163), "2");
			// Always writes the same business code, so the later comparison in onOtherCancelTime
			// finds it unless the entry is changed in between.
			m선택인증서.addData(decode(49, 4004, 159), decode(49, 53373, encodingKey - 1));
			m선택인증서.addData(decode(encodingKey & 0xb8, 2376, 10), decode(53, 53389, 15));
			m선택인증서.addData(decode(-ENCODED_CHARS[2], 9184, 335), targetDataSet.getString(decode(-ENCODED_CHARS[2], 9184, 335)));
			m선택인증서.addData(decode(-ENCODED_CHARS[2], 1988, 405), targetDataSet.getString(decode(-ENCODED_CHARS[2], 1988, 405)));

			// Both branches request the time again; the register-or-release choice is made only in
			// onOtherCancelTime.
			if(taskType.equals(decode(encodingKey & 0xbf, 53392, 35))) {
				requestOtherCancelTime();
			}else {
				requestOtherCancelTime();
			}
		}
	}

	private void requestOtherCancelTime()
	{
		CertCenterService service = new CertCenterService(this);
		service.requestOtherCancelTime();
	}

	/**
	 * Second round: signs the new server time with the same three certificate types and sends
	 * requestOther for the register value of taskType or requestOtherCancel otherwise. The USIM
	 * and stored branches send inside their try, so an exception sends nothing.
	 */
	private void onOtherCancelTime(RequestEvent event) {
		DataSet result = event.getPaseData();

		/** 서버시간 조회 후 인증승인요청 전달 */
		SBCertManager.ESignCertType certType = SBCertManager.getCertType(m선택인증서);
		String 서버시간 = result.getString(decode(-ENCODED_CHARS[2], 53340, 21));
		String sign = "";
		if (certType == SBCertManager.ESignCertType.USIM) {
			String pin = m선택인증서.findString(SBCertPwdActivity.KEY_PASSWORD);
			String strCertInfo = m선택인증서.findString(decode(45, 53341, 177));

			//로드할 인증서에 대한 인스턴스를 획득한다.
			USIMCertManager mgr = USIMCertLoader.getInstance().getLoadUSIMManager(strCertInfo);
			if(mgr == null){
				return;
			}

			String seedPublicKey = USIMCertLoader.getPublicKey();
			NFAESEncryptor aesCrypto;
			aesCrypto = NFAESEncryptor.getInstance();

			String aesKey = aesCrypto.getAESKey(decode(22, 53383, 217), seedPublicKey); // 세션키생성
			try {
				pin = aesCrypto.decrypt(aesKey.getBytes(),
						pin.getBytes());
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			String certIndex = m선택인증서.findString(decode(49, 53335, 65));
			int index = Integer.parseInt(certIndex);

			try {
				DataSet insia = new DataSet();
				insia.addData(decode(49, 53328, 41), decode(41, 53392, encodingKey + 3));
				insia.addData(decode(47, 53341, 211),pin);
				insia.addData(decode(47, 53341, 346), String.valueOf(index));
				insia.addData(decode(47, 53325, 27),서버시간);

				USIMResult insigongResult = null;
				insigongResult = mgr.getCertSign(insia);
				int resultCode = insigongResult.getResultCode();
				if (resultCode != 0) {		/* 0 은 성공 */
					alert.showAlertMsg(insigongResult.getResultMsg());
					return;
				}
				sign = insigongResult.getCertSign();

				if(taskType.equals(decode(encodingKey & 0xbf, 53392, 35)))
				{
					// Passed in order: the business code from onOtherUserConfirm, the serial, the
					// birth date, the certificate-derived task code and the radio-selected task
					// code.
					requestOther(m선택인증서.getString(decode(49, 4004, 159)), m선택인증서.getString(decode(-ENCODED_CHARS[2], 9184, 335)),
							m선택인증서.getString(decode(-ENCODED_CHARS[2], 1988, 405)), m선택인증서.getString(decode(-ENCODED_CHARS[2], 2219, -ENCODED_CHARS[2])),
							m선택인증서.getString(decode(47, 9232, 146)), sign);
				}else {
					// The service code depends on whether the business-code entry still equals the
					// value written in onOtherUserConfirm.
					requestOtherCancel(((decode(49, 53373, encodingKey - 1).equals(m선택인증서.getString(decode(49, 4004, 159))))?decode(49, 53373, 131):decode(49, 53373, 97)),
										m선택인증서.getString(decode(-ENCODED_CHARS[2], 9184, 335)),
										m선택인증서.getString(decode(-ENCODED_CHARS[2], 1988, 405)), m선택인증서.getString(decode(-ENCODED_CHARS[2], 2219, -ENCODED_CHARS[2])),
										m선택인증서.getString(decode(47, 9232, 146)),
										sign);
				}

			} catch (Exception e) {
			}

		} else if (certType == SBCertManager.ESignCertType.UBIKEY) {
			String pin = m선택인증서.findString(SBCertPwdActivity.KEY_PASSWORD);
			int cidx = Integer.parseInt(m선택인증서.findString(decode(49, 53335, 65)));
			// Relies on mUbikeyMm from onTime's Ubikey branch; if that branch did not run in this
			// instance, it is still null.
			mUbikeyMm.getCertIndex(cidx, new UbikeyCertManager.UbikeyCertListener() {
				private static final short[] CANCEL_CHARS = {120, 36, 11, -9, -121, 950, 661, -6898, -140, -119, -125, -122, -140,
						-119, -126, -120, -140, -119, -126, -121, -122, -122, -122, -122, -122, -122, -122, -122, -122,
						-122, -122, -122, 6898, -454, -389, -2827, -3650, 3998, -850, 998, 3126, -6898, -317, 4081,
						6454, -3450, 18, 6454};
				private static int cancelKey = 180;

				@Override
				public void onUbikeySuccess(UbikeyInfo info) {
					try {
						byte[] signdata = XSafeSign.authSign(info.getDerData(), info.getKeyData(), pin,
								decodeCancel(0, CANCEL_CHARS[2], 25).getBytes(), 서버시간, true, 1);
						String sign = new String(signdata); //서명값!

						// Same choice as the other branches, using strings from this callback's
						// own table.
						if(taskType.equals(decodeCancel(0, 0, 41))) {
							requestOther(m선택인증서.getString(decodeCancel(49388, 3, 7)), m선택인증서.getString(decodeCancel(44208, 2, 3)),
									m선택인증서.getString(decodeCancel(51404, 2, 0)), m선택인증서.getString(decodeCancel(51173, 2, 40)),
									m선택인증서.getString(decodeCancel(44160, 5, 13)), sign);
						}else {
							// The decode seed is derived from a table entry, so the same arguments
							// are rebuilt from the table itself.
							int seed = CANCEL_CHARS[46] + 1;
							requestOtherCancel(((decodeCancel(seed, seed & 0xf, 33).equals(m선택인증서.getString(decodeCancel(49388, 3, 7))))
											? decodeCancel(seed, seed & 0xf, 29) : decodeCancel(seed, seed & 0xf, CANCEL_CHARS[1] + 1)),
									m선택인증서.getString(decodeCancel(44208, 2, 3)),
									m선택인증서.getString(decodeCancel(51404, 2, 0)), m선택인증서.getString(decodeCancel(51173, 2, 40)),
									m선택인증서.getString(decodeCancel(44160, 5, 13)),
									sign);
						}

					} catch (Exception e) {
					}
				}
				@Override
				public void onUbikeyFail(int ErrorCode) {
				}

				// 문자열 테이블에서 문자열을 복원한다.
				private static String decodeCancel(int charKey, int lengthKey, int indexKey) {
					// Rebuilds a string of lengthKey + 2 characters: the first is charKey + 48,
					// and each next one adds the table entry at the advanced index plus 122,
					// starting at 45 - indexKey. For example lengthKey 0 reads only entry 45 -
					// indexKey.
					int pos = 0;
					int length = lengthKey + 2;
					int current = charKey + 48;
					int index = 44 - indexKey;
					short[] table = CANCEL_CHARS;
					char[] chars = new char[length];
					int last = length - 1;
					if (table == null) {
						current = current + index + 122;
					}
					while (true) {
						chars[pos] = (char) current;
						index++;
						if (pos == last) {
							return new String(chars).intern();
						}
						short step = table[index];
						pos++;
						current = current + step + 122;
					}
				}
			});
		} else {
			CertificateManager certManager = SBCertManager.getInstance(this)
					.getCertificateManager();
			int certIndex = Integer.parseInt(m선택인증서.findString(decode(49, 53335, 65)));
			String pin = m선택인증서.findString(SBCertPwdActivity.KEY_PASSWORD);
			try {
				// 인증서 INDEX 별 개인키,공개키 가져오기
				String[] userInfo = certManager.getSeletedUserKey(certIndex);
				/** 인증승인요청전문 서명부분 **/
				byte[] signResult = XSafeSign.authSign(userInfo[0], userInfo[1], pin,
						decode(41, 53392, encodingKey + 3).getBytes(),
						서버시간, // random_number : 매번 변하는 값
						true, true);
				sign = new String(signResult);

				if(taskType.equals(decode(encodingKey & 0xbf, 53392, 35)))
				{
					requestOther(m선택인증서.getString(decode(49, 4004, 159)), m선택인증서.getString(decode(-ENCODED_CHARS[2], 9184, 335)),
							m선택인증서.getString(decode(-ENCODED_CHARS[2], 1988, 405)), m선택인증서.getString(decode(-ENCODED_CHARS[2], 2219, -ENCODED_CHARS[2])),
							m선택인증서.getString(decode(47, 9232, 146)), sign);
				}else {
					requestOtherCancel(((decode(49, 53373, encodingKey - 1).equals(m선택인증서.getString(decode(49, 4004, 159))))?decode(49, 53373, 131):decode(49, 53373, 97)),
							m선택인증서.getString(decode(-ENCODED_CHARS[2], 9184, 335)),
							m선택인증서.getString(decode(-ENCODED_CHARS[2], 1988, 405)), m선택인증서.getString(decode(-ENCODED_CHARS[2], 2219, -ENCODED_CHARS[2])),
							m선택인증서.getString(decode(47, 9232, 146)),
							sign);
				}

			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		// The flag is cleared before finishing, so only the first restart after a handoff closes
		// this screen; super still runs either way.
		if ( AuthSeletedToShbCertOtherUser)
		{
			AuthSeletedToShbCertOtherUser = false;
			finish();
		}
		super.onRestart();
	}

	private void requestOther(String 업무구분코드, String 서비스코드
			,String 생년월일,String 작업코드, String 계좌번호,String 서명값) {
		CertCenterService service = new CertCenterService(this);
		service.requestOther(업무구분코드,서비스코드,생년월일,작업코드,계좌번호,서명값);
	}

	private void onOther(RequestEvent event) {
		// Keeps the reply for the authentication screens, then moves on to phone authentication,
		// whose result comes back as REQ_AUTH_CERT.
		SHBReceiveDataUtil.getInstance().setReceiveInfo(event.getPaseData());
		moveAuth();
	}

	private void requestOtherCancel(String 업무구분코드, String 서비스코드
			,String 생년월일,String 작업코드, String 계좌번호,String 서명값) {
		CertCenterService service = new CertCenterService(this);

		service.requestOtherCancel(업무구분코드,서비스코드,생년월일,작업코드,계좌번호,서명값);
	}

	private void onOtherCancel(RequestEvent event) {
		// Sets the flag before the secure-card screen opens in release mode.
		if ( !AuthSeletedToShbCertOtherUser){
			AuthSeletedToShbCertOtherUser = true;
		}

		SHBReceiveDataUtil.getInstance().setReceiveInfo(event.getPaseData());

		moveCertSecure(REQ_CERT_SECURE_해제);
	}

	// 문자열 테이블에서 문자열을 복원한다.
	private static String decode(int lengthKey, int charKey, int indexKey) {
		// Rebuilds a string of 54 - lengthKey characters: the first is 53440 - charKey, and each
		// next one adds the table entry at the advanced index plus 1570, starting at indexKey + 5.
		// For example lengthKey 52 gives two characters and reads one entry. The (char) cast wraps
		// values into 16 bits, and the result is interned.
		int pos = -1;
		int length = 54 - lengthKey;
		int index = indexKey + 4;
		short[] table = ENCODED_CHARS;
		int current = 53440 - charKey;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			current = index + last + 1570;
		}
		while (true) {
			pos++;
			chars[pos] = (char) current;
			if (pos == last) {
				return new String(chars).intern();
			}
			index++;
			current = current + table[index] + 1570;
		}
	}
}
