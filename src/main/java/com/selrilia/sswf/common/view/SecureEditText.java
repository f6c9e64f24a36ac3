package com.selrilia.sswf.common.view;

/**
 * 보안키패드로 입력받는 필드. 입력값은 암호화된 형태로만 꺼낼 수 있다.
 */
public interface SecureEditText {

	public String getEncData();

	public String getDumyData();

	public String getAesEncData();

	public boolean isEmptyData();
}
