package com.selrilia.sswf.common.view;

/**
 * 전체화면 보안키패드의 입력 결과를 받는 리스너.
 * 화면(BaseActivityInterface.setOnNFilterListener)에 등록하면 키패드 화면의 결과가 전달된다.
 */
public interface NFilterListener {

	/**
	 * @param isCanceled 입력 취소 여부
	 * @param encData 암호화 데이터
	 * @param dummyData 더미(표시용) 데이터
	 * @param aesEncData AES 암호화 데이터
	 */
	public void onSecureKeypadData(boolean isCanceled, String encData, String dummyData, String aesEncData);
}
