/*
 * Limits text typed into an input field by its encoded byte length in a given charset, not by its
 * character count. filter first builds the text as it would read after the edit. It then leaves
 * the input alone if the typed text ends with any of several strings made by decodeText. Otherwise
 * it asks calculateMaxLength how many characters fit and accepts the input, drops it, or cuts it
 * short.
 */
package com.selrilia.bank.sbank.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * <pre>
 * 클래스명 : SHBStringLengthLimitUtil
 *
 * UI단에서의 입력 폼 최대 사이즈를 설정하기 위해 사용한다.<br/>
 * 
 * 지정된 charset의 바이트 수를 기준으로 실제 입력 가능한 글자수를 체크한다.<br/>
 * 
 * </pre>
 */
@Deprecated
public class SHBStringLengthLimitUtil implements InputFilter {

    /**
     * Shared byte table: decodeText reads it as step values, and filter also reads entry 4
     * directly as a key.
     */
    private static final byte[] encodedBytes = {26, 113, -21, -60, 0};

    private static int decodeSeed = 197;

    /**
     * Byte budget for the whole field; calculateMaxLength can be overridden by subclasses.
     */
    protected int mMaxByte;
    private String mCharset;

    /**********************
     * CONSTRUCTOR			*
     **********************/
    public SHBStringLengthLimitUtil(int maxByte, String charset) {
        mMaxByte = maxByte;
        mCharset = charset;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Only the incoming text is checked for the skip suffixes, not the composed result.
        String editing = source.toString();

        String newString = new String();

        // 원래 있던 CHAR 추가
        newString += dest.subSequence(0, dstart);
        // 새로 들어온 CHAR 추가
        newString += source.subSequence(start, end);
        // 원래 있던 CHAR 추가
        newString += dest.subSequence(dend, dest.length());


        // 입력 중인 문자열이 특정 문자로 끝나는 경우에는 필터링을 사용하지 않는다.
        if (!editing.endsWith(decodeText(52609, 1, 1)) && !editing.endsWith(decodeText(65111, 1, encodedBytes[4]))) {
            byte keyByte = encodedBytes[4];
            if (!editing.endsWith(decodeText(keyByte, keyByte, keyByte + 1)) && !editing.endsWith(decodeText(64565, 1, 1))
                    && !editing.endsWith(decodeText(52609, 1, 1))) {
                int mixedKey = decodeSeed | 0xfe0a;
                int lowBit = mixedKey & 1;
                if (!editing.endsWith(decodeText(mixedKey, lowBit, lowBit))) {
                    int lowBits = decodeSeed & 3;
                    if (!editing.endsWith(decodeText(65262, lowBits, lowBits)) && !editing.endsWith(decodeText(65111, 1, 1))
                            && !editing.endsWith(decodeText(57065, 1, 1))) {

                        // Characters that fit in total, minus the old characters that survive the
                        // edit. Example: 8 fit, dest holds 3 and nothing is replaced, so keep is
                        // 5.
                        int keep = calculateMaxLength(newString) - (dest.length() - (dend - dstart));

                        if (keep <= 0) {
                            return "";
                        } else if (keep >= end - start) {
                            // Null tells InputFilter to accept the whole source range unchanged.
                            return null;
                        } else {
                            // With keep 5 and 7 typed characters, only the first 5 are kept.
                            return source.subSequence(start, start + keep);
                        }
                    }
                }
            }
        }
        return null;
    }


    protected int calculateMaxLength(String newString) {
        int length = getByteLength(newString);
        int lengthUTF = newString.length();

        // Each extra byte beyond one per character uses up one unit of budget. Example: budget 10,
        // 4 characters taking 6 bytes, so 10 - 2 = 8 characters are allowed.
        return mMaxByte - (length - lengthUTF);
    }


    //바이트 수를 구하는 메소드
    private int getByteLength(String con) {
        try {
            return con.getBytes(mCharset).length;
        } catch (UnsupportedEncodingException e) {
            // A charset name that is not supported gives 0, so calculateMaxLength then adds the
            // character count to mMaxByte.
            return 0;
        }
    }

    /**
     * Builds 2 - lengthKey characters. The first is 65294 - valueKey; each next one subtracts the
     * next table byte and 151, reading from index 5 - indexKey on. The result is interned.
     */
    private static String decodeText(int valueKey, int indexKey, int lengthKey) {
        int index = 4 - indexKey;
        int value = 65294 - valueKey;
        byte[] data = encodedBytes;
        int length = 2 - lengthKey;
        int pos = 0;
        char[] chars = new char[length];
        if (data == null) {
            value = length + -index - 151;
        }
        while (true) {
            index++;
            chars[pos] = (char) value;
            if (++pos == length) {
                return new String(chars).intern();
            }
            value = value + -data[index] - 151;
        }
    }
}
