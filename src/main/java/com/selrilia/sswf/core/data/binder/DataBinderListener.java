package com.selrilia.sswf.core.data.binder;

/**
 * 데이터 바인더 리스너
 */
public interface DataBinderListener {

	/**
	 * setData 를 위한 Function
	 */
	void setText(CharSequence text);
	
	/**
	 * 데이터 바인딩에서 사용할 set_key의 이름을 가져온다
	 */
	String getDataSetKey();
	
	/**
	 * 데이터 타입을 설정
	 */
	String getDataType();
	
	/**
	 * 데이터 Format을 설정
	 */
	String getDataFormat();
	
	/**
	 * 데이터 Attribute가져오기 (html 태그를 사용해서 여러개의 textView가 필요할때 사용한다!)
	 */
	String getDataAttribKey();
	
	/**
	 * 금액 형식 사용 유무를 가져온다.
	 */
	String getDataMoneyType();
	
	/**
	 * 문자열 컬러값을 설정한다.
	 */
	String getDataColor();

	/**
	 * HTML RawData 설정한다.
	 */
	String getHtmlFormatText();

	/**
	 * TextView의 text를 반환한다.
	 */
	CharSequence getText();
	
	
}
