/*
 * Confirms the password for the chosen certificate and hands the result back to the calling list.
 * It puts the screen parameters, minus the selected-cert entry, under a decoded key, and the
 * confirmed record under KEY_SELECTED_CERT. It then sets RESULT_OK and finishes.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.Intent;

import com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 인증센터 인증서 비밀번호 화면 클래스
 *
 */
public class ShbCertCenterCertPwdActivity extends CommonCertPwdActivity {

    private static final byte[] ENCODED_STRINGS = {71, 26, -85, -124, 37, 16, 5, -37, 32, 13, 4, -18, -12, 20, 20, -14, 15, 9};

    @Override
    public void onPwdComfirm(DataSet record) {
        DataSet nextParams = mParams.clone();
        // Removed from the copy so the selected certificate is carried only by its own extra.
        nextParams.removeData(SBCertPwdActivity.KEY_SELECTED_CERT);
        Intent intent = new Intent();
        intent.putExtra(decodeString(0, 0, 0).intern(), nextParams);
        intent.putExtra(SBCertPwdActivity.KEY_SELECTED_CERT, record);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Decodes a string from the encoded table
    private static String decodeString(int offset, int rot, int offset2) {
        // Builds offset2 × 3 + 15 bytes starting at 67 - offset × 3. Each next byte adds the
        // following entry minus 3, starting at index rot × 4 + 4. The single call, (0, 0, 0),
        // gives 15 bytes and reads entries 4 through 17 of the 18.
        int length = offset2 * 3 + 15;
        int position = rot * 4 + 4;
        byte[] data = ENCODED_STRINGS;
        int index = 0;
        int value = 67 - offset * 3;
        byte[] buf = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = position + last - 3;
            position++;
        }
        while (true) {
            buf[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int hibyte) constructor sets each character to (hibyte << 8)
                // | (b & 0xff), so with 0 every byte becomes one character from 0 to 255.
                return new String(buf, 0);
            }
            byte delta = data[position];
            index++;
            value = value + delta - 3;
            position++;
        }
    }
}
