/*
 * Certificate list for the cert center. Selecting a record copies the screen's parameters and
 * blocks the record with a notice when one of its numeric fields is above 30. Otherwise it opens
 * the password screen for a result, and a RESULT_OK from that screen is passed back with its
 * intent before this list finishes.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.Intent;

import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import util.LifecycleLogger;

/**
 * 인증센터 인증서 목록 화면
 *
 */
public class ShbCertCenterCertListActivity extends CommonCertListActivity {
    /**
     * Table read by decodeString to build the record field key checked in onListSelect.
     */
    private static final short[] ENCODED_STRINGS = {120, 43, -63, 91, -865, 1861, 1556, -60, 1768, -6100, 6100, 240};
    private static final int REQ_CERT_LIST = 2000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password screen's OK result is forwarded; any other result leaves the list
        // open.
        if (resultCode == RESULT_OK && requestCode == REQ_CERT_LIST) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onListSelect(DataSet record) {
        // 데이터셋 복제해서 전달하기
        DataSet nextParams = mParams.clone();
        LifecycleLogger.logSelection(record);
        // If the field is missing or not numeric, Integer.parseInt throws, the exception is
        // ignored and the record goes on to the password screen.
        String str = record.findString(decodeString(0, 0, -1).intern());
        try {
            int n = Integer.parseInt(str);
            // For example, 31 shows the notice and stops, while 30 goes through.
            if (n > 30) {
                alert.showAlertMsg(getString(R.string.CERT_UPDATE사용자정보_안내1));
                return;
            }
        } catch (Exception e) {
            // ignore
        }
        // 인증서 선택
        nextParams.addData(record);
        // 비밀번호 화면 이동
        moveToNext(ShbCertCenterCertPwdActivity.class, nextParams, REQ_CERT_LIST);
    }

    // Decodes a string from the encoded table
    private static String decodeString(int offset, int rot, int offset2) {
        short[] data = ENCODED_STRINGS;
        // Builds a string of offset × 2 + 9 characters starting at rot × 4 + 51064. Each next
        // character subtracts the following entry and 316, starting at index offset2 + 5. The
        // single call, (0, 0, -1), gives 9 characters and reads entries 4 through 11 of the 12.
        int value = rot * 4 + 51064;
        int index = 0;
        int length = offset * 2 + 9;
        int position = offset2 + 4;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = last + -value - 316;
        }
        while (true) {
            position++;
            chars[index] = (char) value;
            if (index == last) {
                return new String(chars);
            }
            index++;
            value = value + -data[position] - 316;
        }
    }
}
