/*
 * Limits an EditText's content by its byte length in a given charset rather than its character
 * count. After each edit, afterTextChanged measures the whole text with getByteLength. If the text
 * is over mMaxByte, it keeps the longest prefix that fits and then passes the same EditText to
 * KeyboardUtil.clearKeyBuffer. One case is left untouched: the check flag is on, only the last
 * character overflows, the character before it is not single-byte, and the text ends with one of
 * the strings rebuilt by decodeString. The other two TextWatcher callbacks do nothing.
 */
package com.selrilia.bank.sbank.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 문자열 길이제한 설정
 */
public class StringLengthLimitTextWatcher implements TextWatcher
{
    /**
     * Source bytes for decodeString: each call reads a short run of entries after the index it is
     * given.
     */
    private static final byte[] encodedBytes = {11, 2, 1, -74, 0};
    private static int decodeSeed = 217;

    // 최대 입력 길이 (byte 기준)
    private int mMaxByte = 0;
    // 천지인 체크용 boolean
    private boolean mIs천지인체크 = true;
    // 문자셋
    private String mCharset;
    // 에디트텍스트
    private EditText mEditText;


    /**
     * @param editText   해당 에디트텍스트
     * @param maxByte    최대바이트
     * @param charSet    문자셋
     * @param is천지인사용 true 이면 최대바이트에 2를 더함
     * @param is천지인체크 천지인 키보드 사용여부 체크
     */
    public StringLengthLimitTextWatcher(EditText editText, int maxByte, String charSet, boolean is천지인사용, boolean is천지인체크)
    {
        // 설정 최대 바이트 길이
        this.mMaxByte = maxByte + (is천지인사용 ? 2 : 0);
        this.mCharset = charSet;
        this.mEditText = editText;
        this.mIs천지인체크 = is천지인체크;
    }

    /**
     * Each over-limit pass costs one byte count per prefix, so a text of n characters is encoded
     * up to n more times.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
        // Text 가 한 번 변할때마다 글자수를 확인하여 maxByte 기준으로 문자열을 재조립한다.
        if (getByteLength(editable.toString()) > mMaxByte)
        {
            // Ends as the length of the longest prefix that fits, or stays 0 if the first
            // character alone overflows; e.g. with UTF-8 and a limit of 5, "ab가나" gives prefixes
            // of 1, 2, 5 and 8 bytes, so spareIndex is 3.
            int spareIndex = 0; // 넘치는 바이트 처리용 인덱스
            // The loop stops at the first prefix over the limit, so spareIndex never counts
            // characters beyond it.
            for (int i = 1; i <= editable.length(); i++)
            {
                if (getByteLength(editable.subSequence(0, i).toString()) > mMaxByte)
                {
                    break;
                }

                spareIndex = i;
            }

            // 천지인 자판으로 입력 중이였다면
            if ((mIs천지인체크 && spareIndex > 0 && spareIndex == editable.length() - 1))
            {
                // Reaching here means exactly one trailing character overflows and the check flag
                // is on.
                String source = editable.toString();
                // The character at spareIndex - 1 must encode to more than one byte, and the whole
                // text must end with one of the decoded strings; decodeString interns each result,
                // and endsWith compares content.
                if (getByteLength(editable.subSequence(spareIndex - 1, spareIndex).toString()) != 1
                        && (source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x316d, encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x97, encodedBytes[4])) ||
                                source.endsWith(decodeString(encodedBytes[4], 0xfeee | encodedBytes[4], encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x2b9, encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x316d, encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x1f, encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], encodedBytes[4], encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x97, encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x2005, encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x117e, encodedBytes[2])) ||
                                source.endsWith(decodeString(-encodedBytes[2], -encodedBytes[2] & 0x1182, encodedBytes[2]))
                                ))
                {
                    // Returning leaves the over-limit text in place and skips clearKeyBuffer.
                    return;
                }
            }

            // Swaps the whole content for the kept prefix; for an Editable whose replace notifies
            // attached watchers, the nested afterTextChanged sees text within the limit and stops
            // at the first check.
            editable.replace(0, editable.length(), editable.subSequence(0, spareIndex), 0, spareIndex);

            // Runs only after a truncation, never on edits within the limit.
            clearKeyBuffer();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    // 키보드 입력 버퍼 초기화
    private void clearKeyBuffer()
    {
        KeyboardUtil.clearKeyBuffer(mEditText);
    }

    /**
     * 지정 문자셋 기준 바이트 길이, 지원하지 않는 문자셋이면 0
     */
    private int getByteLength(String src)
    {
        // An unknown charset name makes every length 0, so nothing is ever truncated.
        try
        {
            return src.getBytes(mCharset).length;
        }
        catch (UnsupportedEncodingException uee)
        {
            return 0;
        }
    }

    // 인코딩된 바이트 배열에서 문자열 복원
    private static String decodeString(int index, int value, int lengthKey)
    {
        // The first char is value + 32; each later one subtracts the next encodedBytes entry and
        // 151, starting at encodedBytes[index + 5].
        int current = value + 32;
        int position = index + 4;
        byte[] bytes = encodedBytes;
        int count = 0;
        int length;
        // Callers pass 1 for a one-char result or 0 for two chars.
        char[] data = new char[length = 2 - lengthKey];
        if (bytes == null)
        {
            current = length + -position - 151;
        }
        while (true)
        {
            data[count] = (char) current;
            count++;
            position++;
            if (count == length)
            {
                // intern returns the shared instance for this content.
                return new String(data).intern();
            }
            current = current + -bytes[position] - 151;
        }
    }

}
