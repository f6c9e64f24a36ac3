package com.selrilia.sswf.common.component.cert;

import android.app.Activity;
import android.content.DialogInterface;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 인증서 공통 처리.
 */
public class SBCertUtil {

	/** 인증서 발급(CA) 서버 설정 키 (시스템 속성). 버전정보에 값이 없을 때 쓴다. */
	private static final String KEY_CA_HOST = "sbank.ca.host";
	private static final String KEY_CA_PORT = "sbank.ca.port";

	/**
	 * 테스트 인증서(개발여부 Y)를 운영 서버에서 쓰려 하면 전환할 서버를 묻고 앱을 종료한다.
	 * @return true 이면 여기서 처리했으므로 로그인을 진행하지 않는다.
	 */
	public static boolean checkTransServer(Activity activity, DataSet certInfo) {
		if (certInfo == null || Constants.isDevelop || !"Y".equals(certInfo.findString("개발여부"))) {
			return false;
		}
		if (!(activity instanceof BaseActivityInterface)
				|| !(activity.getApplication() instanceof SWFApplicationInterface)) {
			return false;
		}
		final BaseActivityInterface bai = (BaseActivityInterface) activity;
		final SWFApplicationInterface app = (SWFApplicationInterface) activity.getApplication();
		bai.getAlert().showAlertMsg("테스트 공인인증서를 제출하셨습니다.\n전환할 서버를 선택하세요.", "개발 서버", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				app.setDev(true, false);
				bai.exitApp();
			}
		}, "테스트 서버", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				app.setDev(true, true);
				bai.exitApp();
			}
		}, false);
		return true;
	}

	/** 인증서 발급 서버 주소 : 버전정보의 CA_IP, 없으면 설정 sbank.ca.host (기본 127.0.0.1) */
	public static String getIssueCertServerIP(DataSet verInfo) {
		String ip = verInfo == null ? null : verInfo.findString("CA_IP");
		return StringUtil.isEmptyString(ip) ? System.getProperty(KEY_CA_HOST, "127.0.0.1") : ip;
	}

	/** 인증서 발급 서버 포트 : 버전정보의 CA_PORT, 없으면 설정 sbank.ca.port (기본 829) */
	public static int getIssueCertServerPORT(DataSet verInfo) {
		String port = verInfo == null ? null : verInfo.findString("CA_PORT");
		if (StringUtil.isEmptyString(port)) {
			port = System.getProperty(KEY_CA_PORT, "829");
		}
		try {
			return Integer.parseInt(port.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
