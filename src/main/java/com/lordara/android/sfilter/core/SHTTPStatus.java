package com.lordara.android.sfilter.core;

/**
 * Messages of the secure-HTTP status codes.
 */
public class SHTTPStatus {

	public static String getMessage(int status) {
		if (status == 999)
			return "인증서 처리 중 오류가 발생하였습니다. (" + status + ")";
		if (status >= 910)
			return "보안 통신 중 오류가 발생하였습니다. (" + status + ")";
		if (status >= 500)
			return "서버 오류가 발생하였습니다. (" + status + ")";
		if (status >= 400)
			return "요청을 처리할 수 없습니다. (" + status + ")";
		return "정상 처리되었습니다. (" + status + ")";
	}
}
