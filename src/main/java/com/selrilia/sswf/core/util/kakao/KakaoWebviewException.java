/*
 * Checked exception that joins a WebView error code and an optional description and URL into one
 * message.
 */
package com.selrilia.sswf.core.util.kakao;

/** 
 * WebView 실행시 발생한 예외
 */
public class KakaoWebviewException extends Throwable {
    private final String message;

    public KakaoWebviewException(int errCode, String description, String uri) {
        // With all parts given, the message reads code = -2, msg = text, url = uri; null parts are
        // left out.
        StringBuilder s = new StringBuilder("code = ").append(errCode);
        if (description != null) {
            s.append(", msg = ").append(description);
        }
        if (uri != null) {
            s.append(", url = ").append(uri);
        }
        message = s.toString();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
