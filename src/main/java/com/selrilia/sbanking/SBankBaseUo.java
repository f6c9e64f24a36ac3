package com.selrilia.sbanking;

import java.io.Serializable;

/**
 * 화면에 보일 값 객체(Uo)의 공통 상위 클래스.
 */
public class SBankBaseUo implements Serializable {
	private static final long serialVersionUID = 1L;
}
