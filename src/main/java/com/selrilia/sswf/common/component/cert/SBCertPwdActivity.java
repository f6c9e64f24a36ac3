/*
 * Base screen for entering a certificate password before a subclass continues the flow. onCreate
 * loads the selected certificate DataSet from the intent, looks up its index in SBCertManager,
 * binds it to the layout, and colours the expiry date when expiry is within a month. The confirm
 * button and the secure keypad's completion both call goLogin, which verifies the password, stores
 * the encrypted input in the DataSet under KEY_PASSWORD, hands the DataSet to the application,
 * then calls the subclass's onComfirm. USIM certificates are checked through USIMCertLoader, all
 * others through CertificateManager by index.
 */
package com.selrilia.sswf.common.component.cert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseCertActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Calendar;

/**
 * 
 * 비밀번호입력창
 * 
 * 
 */

public abstract class SBCertPwdActivity extends BaseCertActivity 
																										implements SBSecureEditText.OnSecureEditTextListener 
{

	// ========================= 이전화면에서 전달받은 인자 =========================
	public static String KEY_SELECTED_CERT = "선택인증서";
	public static String KEY_PASSWORD		= "인증서비밀번호";
	public static String KEY_PASSWORD_USIM		= "유심인증서비밀번호";
	
	
	// === DataSet
	public DataSet m선택인증서 = null;
	/**
	 * Bundle 에 저장하지 않기 때문에
	 * 화면이 강제로 종료되면 재조회 해야 한다.
	 */
	protected SBSecureEditText passwordEdit = null; // 비밀번호 입력란

	private TextView m만료일자T = null;
	// =============================================================
	private int m선택인덱스 = -1;

	/**
	 * Counts failed non-USIM checks for this activity instance only; USIM failures are not counted
	 * here.
	 */
	private int passwdInvaliedCount = 0;

	protected String mMessage인증서암호입력오류 = "인증서 암호를 입력하여 주십시오.";
	// 인증서 암호 오류 문구
	protected String mMessage인증서암호오류 = "선택된 인증서 암호가 맞지 않습니다.\n암호를 다시 입력하십시오.\n(남은재시도횟수 : %d)";

	// 인증서 암호 오류 문구, 회수 초과 하였을때
	protected String mMessage인증서암호오류초과 = "인증서 암호입력회수(5회)를 초과하였습니다.\n계속해서 서비스를 이용하시려면 처음부터 다시 거래하여 주시기 바랍니다.\n이전화면으로 이동합니다.";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m선택인증서 = (DataSet) getIntent().getSerializableExtra("선택인증서");		
		// checkSignCertPassword uses this index to address the certificate, so it must match the
		// DataSet just read.
		m선택인덱스 = SBCertManager.getInstance(this).getSelectedIndex( m선택인증서 );
		
		// Logged before any password has been added to the DataSet.
		log.debug("========로그인 정보--SBCertPwdActivity>onCreate>" + m선택인증서.getXMLString());
		
		onRegisterContentView();
		
		passwordEdit = (SBSecureEditText) findViewById(ResourceUtil.getResID(this, "id", "인증서비밀번호SE"));
		
		if (passwordEdit != null) {
			passwordEdit.setOnCompleteListener(this);

			passwordEdit.setFocusable(true);
			passwordEdit.setFocusableInTouchMode(true);
		}

		// 만료일자
		m만료일자T = (TextView) findViewById(ResourceUtil.getResID(this, "id","만료일자T"));
		
		//화면 바인딩
		bind(m선택인증서);

		String expire = m선택인증서.findString("expire");

		if(!StringUtil.isEmptyString(expire)) {
			// Expects the expiry as year.month.day separated by dots; fewer than three parts or
			// non-numeric parts make the array access or parseInt throw.
			String vDate[] = expire.split("\\.");

			Calendar nowCal = Calendar.getInstance();				//현재 날짜
			Calendar expireCal = Calendar.getInstance();		//인증서 만료 날짜

			expireCal.set(Calendar.YEAR, Integer.parseInt(vDate[0]));
			// Calendar 객체의 Month 값은 실제 월 -1
			expireCal.set(Calendar.MONTH, Integer.parseInt(vDate[1]) -1);
			// Example: a month value of 3 is stored as Calendar month 2, then the add below moves
			// it to month 1, so the colour applies from one month before the expiry day.
			expireCal.set(Calendar.DATE, Integer.parseInt(vDate[2]));
			
			//만료일에서 1개월 뺀 날
			expireCal.add(Calendar.MONTH, -1);	
			
			//현재 날짜가 만료일 한달 전 이후인 경우
			if (nowCal.after(expireCal))
				m만료일자T.setTextColor(SBConst.COLOR_EXPIRED_DATE_CERT);
		}
	}

	protected void onRegisterContentView() {
		setContentView( ResourceUtil.getResID(this, "layout", "sswf_cert_login_pwd_login"));
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		
		if (passwordEdit != null)
			passwordEdit.requestFocus();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == ResourceUtil.getResID(this, "id", "sswf확인B")) {
			goLogin();

		} else if (v.getId() == ResourceUtil.getResID(this, "id","sswf이전B")
				|| v.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")) {
			setResult(RESULT_CANCELED);
			finish();

		} else if (v.getId() == ResourceUtil.getResID(this, "id", "탑홈B")) {
			goMain();
		}
	}

	protected void goLogin() {

		if (checkInputPWD()) {


			// 비밀번호가 담긴 인증서 정보는 로그에 남기지 않는다.
			log.debug("========로그인 정보--goLogin>");
			((SWFApplicationInterface) getApplication()).setSelectedCertInfo( m선택인증서 );

			onComfirm();
		}
	}

	/**
	 * 입력된 패스워드로 인증서를 로드하여 정상 유효한지 검증을 한다.
	 * 선택 인증서 정보에 패스워드를 저장한다.
	 * @return 검증 성공 여부
	 */
	private boolean checkInputPWD() {

		SBSecureEditText passwordET = (SBSecureEditText)getView("인증서비밀번호");
		
		// The USIM branch has no empty-input check of its own and relies on verifyPassword's
		// result code; any nonzero code shows its message and stops.
		if(SBCertManager.getCertType(m선택인증서)==SBCertManager.ESignCertType.USIM){
			
			USIMResult result = USIMCertLoader.verifyPassword(m선택인증서, passwordET.getAesEncData());//암호화
			
			if(result.getResultCode()!=0){
				alert.showSystemAlert(result.getResultMsg());
				return false;
			}
			m선택인증서.setData(KEY_PASSWORD, passwordET.getAesEncData());
		}else{
			if (passwordET.isEmptyData()) {
				alert.showSystemAlert(mMessage인증서암호입력오류);
				return false;
			}
	
			CertificateManager m = SBCertManager.getInstance(this)
					.getCertificateManager();
			boolean bResult = false;
			try {
				// An INIXSAFEException leaves bResult false, so it is handled exactly like a wrong
				// password and uses up an attempt.
				bResult = m.checkSignCertPassword(m선택인덱스, passwordET.getAesEncData(), true);//암호화 여부에 따라 마지막 인자값 true, false로 조정
			} catch (INIXSAFEException e) {
				e.printStackTrace();
			}
	
			if (!bResult) {
				passwdInvaliedCount++;
				// Example: the first failure shows 4 remaining tries, the fourth shows 1, and the
				// fifth shows the finish alert with the limit message.
				if(passwdInvaliedCount < 5) {
					alert.showSystemAlert(String.format(mMessage인증서암호오류, 5-passwdInvaliedCount));
				} else {
					alert.showSystemFinishAlert(mMessage인증서암호오류초과);
				}
				
				// Clears the field after each failure so the next try starts from empty input.
				passwordEdit.clearData();
	
				return false;
			}
	
			m선택인증서.setData(KEY_PASSWORD, passwordET.getAesEncData());
		}		

		return true;
	}
	
	/**
	 * 사용자가 선택한 인증서 정보
	 * 
	 * @return 선택 인증서
	 */
	public DataSet getSelectedCert() {
		return m선택인증서;
	}

	@Override
	public void onCompleteButtonTouch() {
		goLogin();
	}

	/**
	 * 비밀번호 확인 후 다음 처리
	 */
	protected abstract void onComfirm();

}
