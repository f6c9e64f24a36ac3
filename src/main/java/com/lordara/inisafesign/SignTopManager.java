package com.lordara.inisafesign;

/**
 * 서명 모듈(INISAFESign)에 딸린 관리 모듈의 바탕. setConfig로 서명 모듈의 설정을 읽는다.
 */
public abstract class SignTopManager {
	protected INISAFESign inisafesign = null;

	public abstract void setConfig();
}
