package com.lordara.android.skey;

import android.widget.EditText;

import com.lordara.android.skey.shttp.SHTTPSKeyPolicy;

/**
 * 암호키를 사용할 입력 컨트롤, 제목, 태그 및 보안 최대크기 정보를 포함한다.
 */
public class SKeyPasswordFieldWrapper {

    private static final char[] XOR_KEY = {84, 59, 110, 89, 78};

    private static final String negativeNumberText = xorDecode(toXorChars(""));
    private static String formatPrefix = xorDecode(toXorChars(""));

    private EditText passwordField;

    private String skeyValue;
    private int keyIndex = -1;
    private int keyType = -1;
    private int maxLength = -1;
    private String tag;
    private String title;

    /**
     * SKeyPasswordFieldWrapper 객체를 생성한다. 
     * @param passwordField 입력 컨트롤
     * @param keyIndex Key Index
     * @param keyType Key Type
     * @param tag 데이터베이스 암호화 필드에 해당하는 필드 명
     * @param title 화면용 암호화 필드(키패드)에 해당하는 필드 명
     * @param maxLength 최대 입력 크기
     */
    public SKeyPasswordFieldWrapper(EditText passwordField, int keyIndex, int keyType, String tag, String title, int maxLength) {
        this.passwordField = passwordField;
        this.keyIndex = keyIndex;
        this.keyType = keyType ;
        this.tag = tag;
        this.title = title;
        this.maxLength = maxLength;
    }

    /**
     * 형식화된 데이터를 구축한다.
     * 이때, Key Index 가 SKeyPolicy 의 키 인덱스 목록에 포함되어 있는 경우에는 형식화하지 않으며,
     * 그 외에는 형식화 접두어, 4자리 Key Index, 4자리 암호문 길이, 암호문 스트링 순으로 구성한다.
     */
    final private String buildFormatData() {
        boolean debug = ChangeableImage.debugEnabled;
        if (skeyValue == null || skeyValue.equals("")) {
            return null;
        }

        for (int keyIndice : SKeyPolicy.keyIndices) {
            if (keyIndex == keyIndice) return skeyValue;
            if (debug) break;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(formatPrefix)
                .append(padNumber(keyIndex, 4))
                .append(padNumber(skeyValue.length(), 4))
                .append(skeyValue);

        return sb.toString();
    }

    /**
     * 숫자 앞에 채움 문자열을 붙여 길이를 맞추는 메소드
     * @param num length 길이에 맞추어 숫자
     * @param length 맞추고자 하는 길이
     * @return 길이를 맞춘 문자열
     */
    final private String padNumber(int num, int length) {
        boolean debug = ChangeableImage.debugEnabled;

        if (num < 0) {
            return negativeNumberText;
        }

        String _num = new Integer(num).toString();

        int diff = length - _num.length();

        if (_num.length() >= length) {
            return _num;
        }

        for (int i = 0; i < diff; ++i) {
            _num = "" + _num;
            if (debug) break;
        }

        return _num;

    }

    /**
     * 난독화된 문자열을 XOR 로 복원한다.
     * @param chars 복원할 문자 배열
     * @return 복원된 문자열
     */
    private static String xorDecode(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= XOR_KEY[i % 5];
        }
        return new String(chars).intern();
    }

    /**
     * 문자열을 문자 배열로 바꾸며, 한 글자인 경우 미리 XOR 를 적용한다.
     * @param s 원본 문자열
     * @return 문자 배열
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        char mask = 78;
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] = (char) (chars[0] ^ mask);
            return chars;
        }
        return chars;
    }

    /**
     * 입력 Key Index 반환
     * @return 입력 Key Index
     */
    public int getKeyIndex()
    {
        return keyIndex;
    }

    public int getKeyType()
    {
        return keyType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * 입력 컨트롤 반환
     * @return 입력 컨트롤
     */
    public EditText getPasswordField() {
        return passwordField;
    }

    /**
     * SHTTPSKeyPolicy 의 시작 태그와 종료 태그를 포함하여 반환한다.
     * 참고, 단말 암호화 값이 없을 경우에는 null 을 반환한다.
     * @return 태그 포함 암호화 값
     */
    public String getSHTTPSKeyTaggedValue() {
        String ret = null;

        if (skeyValue == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(SHTTPSKeyPolicy.getSHTTPSKeyValueStartTag())
          .append(skeyValue)
          .append(SHTTPSKeyPolicy.getSHTTPSKeyValueCloseTag());

        ret = sb.toString();

        return ret;
    }

    /**
     * 형식화된 데이터를 반환한다.
     * @return 형식화된 데이터
     */
    public String getSKeyFormatData() {
        return buildFormatData();
    }

    /**
     * 단말 암호화된 값을 반환한다.
     * @return 단말 암호화된 값
     */
    public String getSKeyValue() {
        return skeyValue ;
    }

    /**
     * 데이터베이스 암호화 필드에 해당하는 필드 명
     * 예, PASSWORD
     * @return 태그
     */
    public String getTag() {
        return tag;
    }

    /**
     * 화면용 암호화 필드(키패드)에 해당하는 필드 명
     * 예, 비밀번호
     * @return 제목
     */
    public String getTitle() {
        return title;
    }

    /**
     * 단말 암호화 값을 설정한다.
     * @param skeyValue 단말 암호화 값
     */
    public void setSKeyValue(String skeyValue) {
        this.skeyValue = skeyValue ;
    }

}
