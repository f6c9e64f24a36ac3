package com.selrilia.sswf.core.net;

import com.selrilia.sswf.core.data.DataSet;

import java.io.InputStream;

/**
 * [SOL]서비스 요청 이미지 DownLoader 인터페이스.
 * <p><b>1) 서비스분류 :</b> 서비스통신</p>
 * <p><b>2) 개요</b></p>
 * <p>서비스 요청 이미지 DownLoad 인터페이스를 구현한다.</p>
 *
 */
public class RequestDownloader {

	/** 이미지 스트림. */
	public InputStream getInputStream(String reqUrl, DataSet headerData) {
		// Always returns null, so callers must handle a missing stream.
		return null;
	}
}
