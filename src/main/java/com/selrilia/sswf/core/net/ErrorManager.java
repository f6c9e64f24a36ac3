/*
 * Turns a finished request's RequestEvent into one of the four ERR_ handling results by reading
 * the key of its parsed DataSet. A parse-error code returns a plain message result at once.
 * Otherwise a WARNING, JSTAR_ERROR or Error key rewrites the event's code and message in place.
 * For some WARNING error codes, showMessage puts up a dialog through the context's
 * BaseActivityInterface, and the result tells the caller whether that dialog was shown
 * (ERR_SYSTEM) or the event must go to the listener (ERR_SYSTEM_SEND_LISTENER).
 */
package com.selrilia.sswf.core.net;

import android.content.Context;
import android.content.DialogInterface;

import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * [SOL]에러관리(서버)
 * <p><b>1) 서비스분류 :</b> 서버통신</p>
 * <p><b>2) 개요</b></p>
 * <p>서버 및 시스템 에러를 관리한다.</p>
 *
 */
public class ErrorManager {

	/**
	 * (-1) 아무런 에러가 없음
	 * 
	 */
	public static final int ERR_NONE                       = -1;
	
	/**
	 * (1) 메세지를 보여주고 동작을 수행하지 않음
	 * 
	 */
	public static final int ERR_MSG_SHOW                   = 1;
	
	/**
	 * (2) 시스템에 의한 동작을 수행
	 * 
	 */
	public static final int ERR_SYSTEM                     = 2;
	
	/**
	 * (3) 시스템 동작을 수행하지 못하여 리스너에 RequestEvent를 전달
	 * 
	 */
	public static final int ERR_SYSTEM_SEND_LISTENER         = 3;
	
	/**
	 * 서버 에러 발생 처리 함수.
	 * 
	 * @param context 현재 컨텍스트
	 * @param re RequestEvent
	 * @return 에러후 처리방법
	 */
	public static int serverErrProcess(Context context, RequestEvent re) {
		// 데이터가 없을 경우
		DataSet data      = re.getPaseData();
		
		// 파싱 오류는 메시지만 표시
		if (re.getCode() == RequestEvent.REQ_CD_ERR_PARSE) {
			// Checked before the null test below, so a parse failure with no DataSet still gives
			// ERR_MSG_SHOW and keeps the event's existing message.
			return ERR_MSG_SHOW;
		}
		
		// With no parsed data any other event counts as no error.
		if (data == null) return ERR_NONE;
		
		// 게이트 웨이 에러 조회
		if (null != data && "WARNING".equals(data.getKey())) {
			// The message is msg plus detail joined by one space when detail is non-empty, so msg
			// "A" and detail "B" give "A B". It is stored before branching because showMessage
			// displays re.getMessage().
			String errorMsg   = data.getString("msg");
			
			if(!StringUtil.isEmptyString(data.getString("detail")))
				errorMsg += " " + data.getString("detail");
			
			re.setMessage(errorMsg);

			if ("0881".equals(data.getString("errorCode"))) {
				re.setCode(RequestEvent.REQ_CD_SVR_DEV);
				// True from showMessage means a dialog was posted. False means the context is not
				// a BaseActivityInterface or has no alert, so the caller must hand the event to
				// the listener.
				if (showMessage(context, re, false)) return ERR_SYSTEM;
				else return ERR_SYSTEM_SEND_LISTENER;
				
			} else if ("0882".equals(data.getString("errorCode"))) {
				re.setCode(RequestEvent.REQ_CD_SVR_LIV);
				if (showMessage(context, re, false)) return ERR_SYSTEM;
				else return ERR_SYSTEM_SEND_LISTENER;
				
			} else if ("0016".equals(data.getString("errorCode"))
					|| "0008".equals(data.getString("errorCode"))
					|| "0014".equals(data.getString("errorCode"))) {
				
				re.setCode(RequestEvent.REQ_CD_NO_SESSION);
				if (showMessage(context, re, true)) return ERR_SYSTEM;
				else return ERR_SYSTEM_SEND_LISTENER;
				
			} else if ("1999".equals(data.getString("errorCode"))) {
				re.setCode(RequestEvent.REQ_CD_ERR_CODEGUARD);
				if (showMessage(context, re, false)) return ERR_SYSTEM;
				else return ERR_SYSTEM_SEND_LISTENER;
				
			} else if ("9999".equals(data.getString("errorCode")) 
					|| "9999".equals(data.getAttribute("errorCode"))) {
				// Besides the string value, this also checks the errorCode attribute of the
				// DataSet.
				re.setCode(RequestEvent.REQ_CD_ERR_GOMAIN);
				if (showMessage(context, re, true)) return ERR_SYSTEM;
				else return ERR_SYSTEM_SEND_LISTENER;
				
			} else {
				re.setCode(RequestEvent.REQ_CD_SVR_ERR);
				return ERR_MSG_SHOW;
			}
			
		} else if (null != data && "JSTAR_ERROR".equals(data.getKey())) {
			String jstarError1 = data.getString("ERR_DEFAULT_MSG1");
			String jstarError2 = data.getString("ERR_USER_MSG1");
			String jstarError3 = data.getString("ERR_USER_MSG2");
			
			// notNullString gives a non-null start. ERR_DEFAULT_MSG2 to ERR_DEFAULT_MSG6 and then
			// the two user messages follow, one per line, with empty ones skipped. For example,
			// MSG1 "a", MSG3 "c" and USER_MSG2 "u" give "a\nc\nu".
			String errorMsg    = StringUtil.notNullString(jstarError1);
			 
			for(int i = 2; i <= 6; i++) {
				String str = data.getString("ERR_DEFAULT_MSG" + i);
				if(StringUtil.isEmptyString(str))
					continue;
				
				errorMsg += "\n" + str;
			}
			
			if(!StringUtil.isEmptyString(jstarError2)) 
				errorMsg += "\n" + jstarError2;
			
			if(!StringUtil.isEmptyString(jstarError3))
				errorMsg += "\n" + jstarError3;
			
			re.setCode(RequestEvent.REQ_CD_SVR_ERR);
			re.setMessage(errorMsg);
			return ERR_MSG_SHOW;
			
		} else if (null != data &&"Error".equals(data.getKey())) {
			String errorMsg   = data.getString("ErrorMsg");
			re.setCode(RequestEvent.REQ_CD_SVR_ERR);
			re.setMessage(errorMsg);
			return ERR_MSG_SHOW;
		}
		
		return ERR_NONE;
	}

	/** 메세지 표시하기. */
	private static boolean showMessage(Context context, final RequestEvent re, boolean isLogout) {
		// Returns false without touching the UI when the context is not a BaseActivityInterface.
		if (!(context instanceof BaseActivityInterface))  return false;
		
		final BaseActivityInterface bai = (BaseActivityInterface) context;
		
		// The loading bar is closed before the alert check, so it stays closed even when a missing
		// alert makes this return false.
		bai.closeLoadingBar();
		
		AlertUtil alert = bai.getAlert();
		
		if (alert == null) return false;
		
		if (isLogout) {
			alert.showSystemAlert(re.getMessage(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					bai.logout(true);
				}
			}, false);
			
		} else {
			final SWFApplicationInterface app = (SWFApplicationInterface) bai.getApplication();
			
			if (re.getCode() == RequestEvent.REQ_CD_SVR_DEV) {
				// Two-button choice: each button calls setDev with a different second argument and
				// then exits the app.
				alert.showAlertMsg("테스트 공인인증서를 제출하셨습니다.\n전환할 서버를 선택하세요.", "개발 서버", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int arg1) {
						app.setDev(true, false);
						bai.exitApp();
					}
					
				}, "테스트 서버", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int arg1) {
						app.setDev(true,true);
						bai.exitApp();
					}
					
				},false);
				
			} else if (re.getCode() == RequestEvent.REQ_CD_SVR_LIV) {
				// setDev(false) runs at once, before the user presses the button; the button only
				// exits.
				app.setDev(false);
				alert.showSystemAlert(re.getMessage(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						bai.exitApp();
					}
				}, false);
				
			} else {
				// From serverErrProcess this branch is reached only for REQ_CD_ERR_CODEGUARD.
				alert.showSystemAlert(re.getMessage(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						bai.exitApp();
					}
				}, false);
			}
		}
		
		return true;
	}
}
