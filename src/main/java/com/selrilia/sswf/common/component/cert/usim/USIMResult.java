package com.selrilia.sswf.common.component.cert.usim;

import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

/**
 * 유심 인증관련 결과값.
 */
public class USIMResult {
	/****************************************************************************************
	 * [ 범용 검증 - 상수 ] Constant
	 ****************************************************************************************
	 */
	/** 성공 */
	public static final int VALID_SUCCESS = 0;
	/** 유심 인증서 설치 오류 */
	public static final int VALID_NOT_INSTALL= 1001;
	/** 유심 서비스 미가입  */
	public static final int VALID_NOT_SERVICE= 1002;
	/** 저장된 인증서 없음  */
	public static final int VALID_NOT_CERTLIST= 1003;
	/** 기타 오류  */
	public static final int VALID_OTHER= 1004;
	/** 인증서 비밀번호 오류  */
	public static final int VALID_ERR_CERT_PWD= 1005;
	/** PIN 비밀번호 오류  */
	public static final int VALID_ERR_PIN_PWD= 1006;
	/** App 초기화 오류  */
	public static final int VALID_ERR_INIT_APP= 1007;
	/** 타 서비스 변경  */
	public static final int VALID_OHTER_SERVICE= 1008;
	/** 갱신 필요 */
	public static final int VALID_UPDATE_REQUIRED= 1010;
	/** 부적합 */
	public static final int VALID_ERR_CRITICAL_CP= 1011;
	/** 부적합 */
	public static final int VALID_ERR_NONSIGNIFICANT_CP= 1012;
	/** 상품 미지원 */
	public static final int VALID_ERR_DONT_SUPPORT= 1013;
	/** PIN 비밀번호 잠김 */
	public static final int VALID_ERR_PIN_LOCK= 1014;
	/** 에이전트 다운로드 필요 */
	public static final int VALID_ERR_DOWN_WORK= 1015;
	/** 에이전트 설치 필요 */
	public static final int VALID_ERR_NOT_EXIST_AGENT= 1016;
	/** PIN 비밀번호 공백입력 */
	public static final int VALID_ERR_EMPTY_PIN_PWD= 1017;
	/** PIN 비밀번호 길이 오류 */
	public static final int VALID_ERR_LENGTH_PIN_PWD= 1018;
	
	/*******************************************************************
	 *   [ 유심 인증서 서명결과 - 상수 ]
	 *******************************************************************
	 */
	/** 서버전송용 서명값 생성 - 추가 로그인 설정 없음 */
	public static final int LOGIN_SET_NOT_EXIST= 2001;
	/** 서버전송용 서명값 생성 - 추가 로그인 설정 스마트인증사용안함 */
	public static final int LOGIN_SET_NOT_SVCAPP= 2002;
	
	/********************************** 범용 검증 관련 **********************************/
		/**
	     * @uml.property  name="certList"
	     */
		private ArrayList<DataSet> certList = null;
	/**
	 * Null until setCertList is called. The setter stores the caller's list reference as is.
	 */
	public ArrayList<DataSet> getCertList() {
		return certList;
	}
	/**
	 * @param certList  Set certList.
	 */
	public void setCertList(ArrayList<DataSet> certList) {
		this.certList = certList;
	}
	// 인증서 원본코드.
		/**
	     * @uml.property  name="originalCode"
	     */
		private int originalCode = -1;
		/**
		 * Defaults to -1 until set, a value no VALID_ or LOGIN_ constant uses.
		 */
		public int getOriginalCode() {
			return originalCode;
		}
		/**
	     * @param originalCode  Set originalCode.
	     * @uml.property  name="originalCode"
	     */
		public void setOriginalCode(int originalCode) {
			this.originalCode = originalCode;
		}		
		/**
	     * @uml.property  name="resultCode"
	     */
		private int resultCode = VALID_SUCCESS;
		/**
	     * @return  Get resultCode.
	     * @uml.property  name="resultCode"
	     */
		public int getResultCode() {
			// A new object reports VALID_SUCCESS with message "성공" until both are overwritten.
			return resultCode;
		}
		/**
	     * @param resultCode  Set resultCode.
	     * @uml.property  name="resultCode"
	     */
		public void setResultCode(int resultCode) {
			// Any int is accepted without checking it against the constants. Validation codes are
			// 0 and 1001–1018 (1009 is not defined), and sign outcomes 2001–2002 share this same
			// field.
			this.resultCode = resultCode;
		}
		/**
	     * @uml.property  name="certSign"
	     */
		private String certSign = null;
		/**
		 * Null until setCertSign is called.
		 */
		public String getCertSign() {
			return certSign;
		}
		/**
	     * @param certSign  Set certSign.
	     * @uml.property  name="certSign"
	     */
		public void setCertSign(String certSign) {
			this.certSign = certSign;
		}
		/**
	     * @uml.property  name="resultMsg"
	     */
		private String resultMsg = "성공";
		/**
	     * @return  Get resultMsg.
	     * @uml.property  name="resultMsg"
	     */
		public String getResultMsg() {
			return resultMsg;
		}
		/**
	     * @param resultMsg  Set resultMsg.
	     * @uml.property  name="resultMsg"
	     */
		public void setResultMsg(String resultMsg) {
			// This is independent of resultCode. Setting only the code leaves the default "성공" in
			// place.
			this.resultMsg = resultMsg;
		}
}
