/*
 * Forwards to CertManagerListActivity. It builds a DataSet with the title and subtitle strings and
 * a false flag under decoded keys, opens the list screen with it, and finishes so it does not stay
 * on the back stack.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 클래스설명 : 인증서관리 List Activity
 */
public class CertManagerListLinkActivity extends CommonFragmentActivity {

    private static final short[] STRING_DATA = {0, -20, -66, 113, -4683, -4662, -4651, -4609, -4678, -4659, -4650, -4628, -4631,
            -4637, -4657, -4654, -4666, 7542, -2269, -7541, -4643, -4669, -4655, -4637, -4638, -4656, -4657, -4657,
            -4639, -4630, -4658, -4643, -4669, -4683, -4662, -4651, -4609, -4678, -4659, -4650, -4628, -4637, -4651,
            -4630, -4678, 7542, -2269, -7541};
    private static int sStringKey = 39;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataSet pageParam = new DataSet();
        // STRING_DATA[0] is 0, so these arguments reduce to small constants such as (29, 0, 3).
        pageParam.setData(decodeString(29, STRING_DATA[0], STRING_DATA[0] + 3).intern(), getString(R.string.CERT_인증서관리_타이틀));
        pageParam.setData(decodeString(STRING_DATA[0], STRING_DATA[0], STRING_DATA[0] + 2).intern(), getString(R.string.CERT_인증서관리_서브타이틀));
        pageParam.setData(decodeString(13, 1, STRING_DATA[0]).intern(), false);
        moveToNext(CertManagerListActivity.class, pageParam);
        finish();
    }

    // 인코딩된 문자열 복원
    private static String decodeString(int indexKey, int valueKey, int lengthKey) {
        short[] data = STRING_DATA;
        int length = lengthKey + 14;
        int index = 33 - indexKey;
        int value = valueKey * 8 + 67;
        int pos = 0;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + -last - 4649;
            index++;
        }
        while (true) {
            chars[pos] = (char) value;
            if (pos == last) {
                return new String(chars);
            }
            pos++;
            value = value + -data[index] - 4649;
            index++;
        }
    }
}
