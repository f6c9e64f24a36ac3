package com.selrilia.sswf.core.net;

/**
 * [SOL]InputStream 데이터 처리.
 * <p><b>1) 서비스분류 :</b> 서비스통신</p>
 * <p><b>2) 개요</b></p>
 * <p>InputStream 데이터 전달을 위한 InputStream 인터페이스 클래스.</p>
 *
 */
public class RequestInputStream {
}
