/*
 * Supplies the user-facing Korean messages for USIM certificate flows: password entry checks, PIN
 * retry limits, certificate delete and copy outcomes, and service availability. Most getters
 * return one of the public static strings unchanged. These strings are not final, so reassigning
 * one changes what every instance returns. Two methods put a count from the USIMCertManager given
 * to the constructor into a %d placeholder, so that manager must be non-null before they run.
 * getMsgPwdCheck is the only method that checks input, and it returns null when the password
 * passes.
 */
package com.selrilia.sswf.common.component.cert.usim;

import android.content.Context;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * USIM에서 사용되는 설명 메세지 관리.
 */
public class USIMMessageManager {

	/****************************************************************************************
	 * [ 인증서 비밀번호 - 메세지 ] Message
	 ****************************************************************************************
	 */
	
	public static String message비밀번호미입력 = "스마트인증 비밀번호를 입력하여 주십시오.";
	
	public static String message비밀번호길이오류 = "스마트인증 비밀번호는 8자리 입니다.\n다시 입력하시기 바랍니다.";
	
	/**
	 * getMsgPwdWrongCount fills the %d placeholder with the remaining retry count; String.format
	 * needs an int argument here or it throws.
	 */
	public static String message비밀번호오류 = "선택된 스마트인증 비밀번호가 맞지 않습니다.\n비밀번호를 다시 입력하십시오.(남은재시도횟수:%d)";
	
	/**
	 * getMsgPwdWrongDelete fills this %d placeholder with a count taken from the certificate
	 * manager.
	 */
	public static String message비밀번호오류초과 = "스마트인증 비밀번호 최대 입력시도회수(%d번)를 초과하였습니다.";
	
	public static String message삭제실패 = "인증서 삭제를 실패하였습니다.\n잠시 후에 다시 이용하여 주십시오.";
	
	public static String message삭제성공 = "인증서가 삭제 되었습니다.\n\n한빛은행 인터넷뱅킹 및 한빛모바일뱅크에서 기존의 공인인증서를 사용하기 위해서는 인근 영업점을 방문하시어 스마트인증 서비스 이용등록을 해지하시기 바랍니다.";
	
	public static String message비밀번호변경이확인 = "스마트인증 비밀번호는 스마트인증 서비스 앱에서 변경 가능합니다.\n\n스마트인증 비밀번호 변경 화면으로 이동하시겠습니까?";
	
	public static String message가입설치오류 = "스마트인증 서비스 가입이 되어 있지 않거나 관련앱이 설치 되어 있지 않습니다.";
	
	public static String message복사존재오류 = "선택한 인증서는 이미 USIM에 저장되어 있습니다.";
	
	public static String message복사공간부족 = "USIM에 인증서 저장 공간이 부족하여 인증서를 복사할 수 없습니다.\n인증서 삭제 후 다시 이용하시기 바랍니다.";
	
	public static String message복사성공 = "정상적으로 인증서를 복사하였습니다.";
	
	public static String message복사암호오류 = "인증서 비밀번호를 잘못 입력하였습니다.\n다시 입력하여 주십시오.";
	
	public static String message복사실패 = "인증서 복사에 실패하였습니다.\n다시 이용하여 주시기 바랍니다.";
	
	public static String message유심매니저로드오류 = "유심 매니저가 로드되지 않았습니다.";
		
	/****************************************************************************************
	 * [ 인증서 비밀번호 - 변수 ] Variable
	 ****************************************************************************************
	 */
	private Logger log =new Logger(getClass(), Constants.LOG_LEVEL);
	private Context context = null;
	/**
	 * Source of the PIN counts; if it is null, both formatting methods throw NullPointerException.
	 */
	private USIMCertManager usimCertManager = null;
	/****************************************************************************************
	 * [ 인증서 비밀번호 - 메소드 ] Method
	 ****************************************************************************************
	 */
	public USIMMessageManager(Context context, USIMCertManager usimCertManager){
		this.context = context;
		this.usimCertManager = usimCertManager;
	}
	
	/**
	 * 비밀번호의 빈칸과 자리수 체크.
	 * @param strPassword 입력받은 패스워드.
	 * @return 길이검사 오류 메세지 문자열.
	 */
	public String getMsgPwdCheck(String strPassword){
		String strErrorMsg = null;
		
		// Examples: null or empty input gives the not-entered message, "1234" gives the length
		// message, and "12345678" gives null, which callers read as a pass.
		if(StringUtil.isEmptyString(strPassword)){
			strErrorMsg = message비밀번호미입력;
		}else if(strPassword.length() != 8){
			strErrorMsg = message비밀번호길이오류;
		}
		return strErrorMsg;
	}
	
	/**
	 * 비밀번호 입력오류시 오류메세지와 , 남은재시도회수 출력.
	 * @return String 비밀번호 오류 메세지.
	 */
	public String getMsgPwdWrongCount(){
		usimCertManager.getMaxPinLen();
		// A retry count of 3, for example, ends the message with "(남은재시도횟수:3)".
		int pwdCount = usimCertManager.getRetryPinCount();
		
		log.debug("================ [getMsgPwdWrongCount] ================");
		log.debug(" >>> pwdCount : " + pwdCount);
		log.debug("=======================================================");
		
		return String.format(message비밀번호오류, pwdCount); 
	}
	
	/**
	 * 비밀번호 최대 시도회수 초과 메세지.
	 */
	public String getMsgPwdWrongDelete(){
		int pwdCount = usimCertManager.getMaxPinLen();
		return String.format(message비밀번호오류초과, pwdCount);
	}
	
	/**
	 * 인증서 삭제 성공시 출력하는 메세지.
	 */
	public String getMsgDeleteOK(){
		return message삭제성공;
	}
	
	/**
	 * 인증서 삭제 실패시 출력하는 메세지.
	 */
	public String getMsgDeleteFail(){
		return message삭제실패;
	}
	
	/**
	 * 비밀번호 변경여부 메세지.
	 */
	public String getMsgPwdModify(){
		return message비밀번호변경이확인;
	}
	
	/**
	 * Static, so callers can get this message without building a manager instance.
	 */
	public static String getMsgNotService(){
		return message가입설치오류;
	}
	
	public String getMsgAreadyUsimCert(){
		return message복사존재오류;
	}
	
	public String getMsgNotEmptySize(){
		return message복사공간부족;
	}
	
	public String getMsgUSIMCopyComplete(){
		return message복사성공;
	}
	
	public String getMsgCertPwdError(){
		return message복사암호오류;
	}
	
	public String getMsgUSIMCopyFail(){
		return message복사실패;
	}
}
