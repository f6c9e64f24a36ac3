package com.selrilia.bank.sbank.ezpdfview.common;

import com.selrilia.bank.sbank.ezpdfview.data.VoPDF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 전자서식 화면들이 함께 쓰는 값.
 */
public class ezGlobal {
	/** 리포트 서버 구분 ("REAL" 이면 운영) */
	public static String SLD_SERVER = "REAL";
	/** 서식에 넣는 사용자 이름 */
	public static String SLD_USER_NAME = "";
	/** 서명란에 넣는 사용자 이름 */
	public static String EPS_USER_NAME = "";
	/** 화면 구분 (VIEW_MODE_NONE : 보기만, VIEW_MODE_SIGN : 작성과 서명) */
	public static String SLD_VIEW_MODE = "1";
	/** 서명 시각 (HH:mm) */
	public static String SIGN_TIME = "";

	public static final String VIEW_MODE_NONE = "0";
	public static final String VIEW_MODE_SIGN = "1";

	/** 체크 항목의 선택 값 */
	public static final String CHECK_TRUE = "Y";
	public static final String CHECK_FALSE = "N";

	/** 서식 정의의 입력 항목 */
	public static ArrayList<VoPDF> VP = new ArrayList<VoPDF>();
	/** 입력 목록 화면에 보이는 항목 */
	public static ArrayList<VoPDF> VX = new ArrayList<VoPDF>();
	/** 서버가 넘겨준 값 (항목 키 → 값) */
	public static HashMap<String, String> JsonMap = new HashMap<String, String>();

	public static final String ERROR_CODE_1002 = "1002";
	public static final String ERROR_MESG_1002 = "서식 조회가 취소되었습니다.";
	public static final String ERROR_CODE_2001 = "2001";
	public static final String ERROR_MESG_2001 = "서식 암호화 키가 없습니다.";
	public static final String ERROR_CODE_2002 = "2002";
	public static final String ERROR_MESG_2002 = "서식 일련번호가 없습니다.";
	public static final String ERROR_CODE_2003 = "2003";
	public static final String ERROR_MESG_2003 = "서식 파일 주소가 없습니다.";
	public static final String ERROR_CODE_2004 = "2004";
	public static final String ERROR_MESG_2004 = "서식 파일 이름이 없습니다.";
	public static final String ERROR_CODE_3001 = "3001";
	public static final String ERROR_MESG_3001 = "서식 처리에 실패했습니다.";
	public static final String ERROR_CODE_3002 = "3002";
	public static final String ERROR_MESG_3002 = "서식 처리에 실패했습니다.";
	public static final String ERROR_CODE_4001 = "4001";
	public static final String ERROR_MESG_4001 = "서식 정의를 읽지 못했습니다.";
	public static final String ERROR_CODE_4002 = "4002";
	public static final String ERROR_MESG_4002 = "잘못된 서식 파일입니다.";
	public static final String ERROR_CODE_4003 = "4003";
	public static final String ERROR_MESG_4003 = "서식 파일이 존재하지 않습니다.";
	public static final String ERROR_CODE_5001 = "5001";
	public static final String ERROR_MESG_5001 = "서식 파일 암호화에 실패했습니다.";
	public static final String ERROR_CODE_6001 = "6001";
	public static final String ERROR_MESG_6001 = "서식 작성을 마쳤습니다.";
	public static final String ERROR_CODE_7001 = "7001";
	public static final String ERROR_MESG_7001 = "문서 정보가 없습니다.";
	public static final String ERROR_CODE_7002 = "7002";
	public static final String ERROR_MESG_7002 = "문서 이미지가 없습니다.";
	public static final String ERROR_CODE_9999 = "9999";
}
