package com.selrilia.sswf.common.dataservice;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.lordara.xsafe.cert.XSafeSign;
import com.lordara.xsafe.util.SPinPadUtil;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import o.SpinpadRequest;
import o.SpinpadKeyProvider;

/**
 * 개인 로그인 / 로그아웃 / 세션 유지 / 루팅 단말 신고.
 * <p>
 * 인증서 로그인 : 서버시간(URL_CERT_TIME)을 받아 그 시간으로 선택 인증서 전자서명을 한 뒤
 * PKCS7SignedData 를 붙여 로그인(URL_LOGIN)을 요청한다. 로그인 결과는 TAG_LOGIN 으로 전달된다.
 */
public class SBLoginDataService extends DataService {

	public final static int TAG_LOGIN = 70000;
	public final static int TAG_CERT_TIME = 70002;
	public final static int TAG_LOGOUT = 70001;
	public final static int TAG_KEEP = 70003;
	public final static int TAG_ROOTING = 70004;

	/** 하이브리드 테스트 로그인 결과 리스너 */
	public interface SetLoginTestServiceListener {
		public void onGetTestLoginOk(RequestEvent event);

		public void onGetTestLoginError(RequestEvent event);
	}

	private DataSet mLoginData = null;
	private DataSet mCertInfo = null;
	private Activity mLogoutActivity = null;
	private SpinpadRequest mSpinpadCertMng = null;

	public SBLoginDataService(DataServiceListener listener) {
		super(listener);
	}

	/** 스핀패드(푸시 인증) 비밀번호로 서명할 때 사용할 스핀패드 관리자 */
	public void setSpinpadCertManager(SpinpadRequest spinpadCertMng) {
		mSpinpadCertMng = spinpadCertMng;
	}

	/**
	 * 인증서 로그인
	 * @param loginData 로그인 요청 데이터. "인증서비밀번호" 는 서명에만 쓰고 전송하지 않는다.
	 * @param certInfo 선택한 인증서 정보
	 */
	public void requestCertLogin(DataSet loginData, DataSet certInfo) {
		mLoginData = loginData;
		mCertInfo = certInfo;
		requestData(SBConst.getURL(SBConst.URL_CERT_TIME), null, null, TAG_CERT_TIME);
	}

	/** 아이디 / 비밀번호 로그인 */
	public void requestIDPWDLogin(DataSet loginData) {
		requestData(SBConst.getURL(SBConst.URL_LOGIN), null, loginData, TAG_LOGIN);
	}

	public void reqLogout(Activity activity) {
		reqLogout(activity, isShowLoadingBar);
	}

	public void reqLogout(Activity activity, boolean showProgbar) {
		mLogoutActivity = activity;
		setShowLoadingBar(showProgbar);
		requestData(SBConst.getURL(SBConst.URL_LOGOUT), null, null, TAG_LOGOUT);
	}

	public void reqKeepSession() {
		requestData(SBConst.getURL(SBConst.URL_KEEPSESSION), null, null, TAG_KEEP);
	}

	/** 루팅 단말 신고 : 사용자 정보에 단말 정보를 더해 보낸다. */
	public void requestRooting(DataSet userInfo) {
		DataSet params = userInfo == null ? new DataSet() : userInfo;
		params.setData("루팅여부", "Y");
		params.setData("MCB_DEVICE_MODEL", SystemInfo.getDeviceModel());
		params.setData("MCB_OSVER", Build.VERSION.RELEASE);
		if (getContext() != null) {
			params.setData("MCB_APPVER", SystemInfo.getVersionName(getContext()));
		}
		requestData(SBConst.getURL(SBConst.URL_ROOTING), null, params, TAG_ROOTING);
	}

	/** 루팅 단말 신고 : 화면이 만든 요청 데이터를 그대로 보낸다. */
	public void requestRootingCustomParams(DataSet params) {
		requestData(SBConst.getURL(SBConst.URL_ROOTING), null, params, TAG_ROOTING);
	}

	/** 서버시간으로 인증서 서명 후 로그인 요청 */
	private void requestCertLoginSigned(String serverTime) {
		String password = mLoginData.getString("인증서비밀번호");
		mLoginData.removeData("인증서비밀번호");

		String signed = null;
		try {
			if (mSpinpadCertMng != null) {
				// 스핀패드 비밀번호 : 스핀패드 키 파일로 서명
				SBCertManager certManager = SBCertManager.getInstance((BaseActivityInterface) getContext());
				String[] keyPair = certManager.getCertificateManager().getSeletedUserKey(
						Integer.parseInt(mCertInfo.findString("index")));
				String spKey = SpinpadRequest.loadKeyFile(getContext(), keyPair[1]);
				SPinPadUtil.setKey(SpinpadKeyProvider.getKey());
				signed = new String(XSafeSign.authSign(keyPair[0], spKey, password, "0000000000000".getBytes(),
						serverTime, true, 2));
			} else {
				signed = SBCertManager.getInstance((BaseActivityInterface) getContext())
						.getPkcs7SignedString(mCertInfo, password, serverTime, "");
			}
		} catch (Exception e) {
			log.error(e);
		}

		if (StringUtil.isEmptyString(signed)) {
			RequestEvent event = new RequestEvent(RequestEvent.REQ_CD_ERR_OTHER, "인증서 전자서명에 실패하였습니다.");
			event.setTag(TAG_LOGIN);
			onFailData(event);
			return;
		}

		mLoginData.setData("PKCS7SignedData", signed.replace("\n", ""));
		requestData(SBConst.getURL(SBConst.URL_LOGIN), null, mLoginData, TAG_LOGIN);
	}

	@Override
	public boolean onReceive(RequestEvent event) {
		if (event.getTag() == TAG_CERT_TIME) {
			requestCertLoginSigned(event.getPaseData().getString("date"));
			return true;
		} else if (event.getTag() == TAG_LOGIN) {
			setLoginInfo(event.getPaseData());
			Context context = getContext();
			if (context != null && context.getApplicationContext() instanceof SWFApplicationInterface) {
				log.debug("login__", "startLogoutReceiver, SBLoginDataService onReceive");
				((SWFApplicationInterface) context.getApplicationContext()).startLogoutReceiver();
			}
			return false;
		} else if (event.getTag() == TAG_LOGOUT) {
			logoutComplete();
			return false;
		}
		return super.onReceive(event);
	}

	@Override
	public boolean onFail(RequestEvent event) {
		if (event.getTag() == TAG_LOGOUT) {
			logoutComplete();
		}
		return super.onFail(event);
	}

	/** 서버 로그아웃 결과와 상관없이 로그아웃 타이머를 멈추고 앱에 알린다. */
	private void logoutComplete() {
		Activity activity = mLogoutActivity;
		if (activity == null && getContext() instanceof Activity) {
			activity = (Activity) getContext();
		}
		if (activity != null && activity.getApplication() instanceof SWFApplicationInterface) {
			SWFApplicationInterface app = (SWFApplicationInterface) activity.getApplication();
			app.stopLogoutReceiver();
			app.onLogoutComplete();
		}
	}
}
