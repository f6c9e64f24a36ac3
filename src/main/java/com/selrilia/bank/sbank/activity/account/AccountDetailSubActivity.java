/*
 * Shows one of two detail views for the account in the intent, chosen by an account-type extra.
 * One branch fills three amounts from two chained requests; the other lists rows from a single
 * request. onCreate checks the intent, its DataSet and its extras, logging an error and finishing
 * if any is null. It then keeps the clone() of the DataSet, fills the account number and name, and
 * picks the branch. Replies reach onCompleteDataService by tag: the first amount reply starts the
 * second request with a value taken from it. The list reply feeds 기준지수Adapter, which leaves row
 * binding to the activity's bind.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.adapter.BaseNativeAdapter;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.dataservice.account.AccountDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;

/**************************************************
 * 
 * TITLE : 계좌 상세 Sub
 * DESCRIPTION : 세금우대, ELD 기준지수 조회 화면
 * 
 **************************************************/
public class AccountDetailSubActivity extends CommonFragmentActivity {

    /**
     * Step table for decode: each next character is the previous one plus an entry plus 553.
     */
    private static final short[] STRING_DATA = {41, 63, 108, -25, -5465, 5759, -5593, -2345, 6492, 879, -2533, -548,
            -547, -568, -544, -547, -637, -524, -553, -582, -475, -546, -562, -553, 2948, -589, 3059, -5465, 5759,
            -5593, -2345, 6492, -1101, -534, -560, -563, -545, -560, -622, -524, -553, -582, -475, -546, -562, -553,
            -553, -553, -553, -553, -579, -488, -536, -553, -591, -524, -543, -552, -623, -484, -563, -536, -574, -614,
            -552, -562, -527, -579, -5465, -817, 2303, 3615, 3059, 6559, -3629, 6023, -525, -7689, 6311, -361, -2513,
            1071, 3059, 6559, -3629, 6023, -556, -534, -572, -567, -535, -538, -637, -524, -553, -582, -475, -546, -562,
            -553, -5465, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -19826, 3751, -437,
            14287, -20885, 5068, 14189, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553,
            -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -16714, -1729,
            1827, -1757, 15579, -17966, 1792, -325, -7137, 20885, -553, -553, -553, -538, -553, -553, -553, -553, -553,
            -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553, -553,
            -553, -553, -553, -553, -553, -553, -553, -553, -553, -5465, 5759, -5593, 8243, -9153, 4519, -1116, -570,
            -555, -536, -558, -550, 4510, -1885, -7329};
    private static int sDecodeKey = 64;

    /**
     * Inflated in onCreate for either branch. The three amount views inside it are assigned only
     * in the first branch, so the amount handlers rely on that branch having run.
     */
    private View m계좌상세헤더 = null;
    private SBTextView m계좌번호;
    private SBTextView m통장명;
    private SBTextView m세금우대가입액;
    private SBTextView m세금우대한도잔액;
    private SBTextView m세금우대가입총액;
    private ViewGroup m계좌정보;

    private AccountDataService mAccountDataService = null;
    private DataSet mDetailDataSet = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail_sub_activity);

        Intent intent = getIntent();
        if (intent == null) {
            log.error(decode(56, 60, sDecodeKey | 0x83));
            finish();
            return;
        }

        DataSet intentDataSet = getIntentDataSet();
        if (intentDataSet == null) {
            log.error(decode(55, 55, sDecodeKey | 0x38));
            finish();
            return;
        }

        // All later field lookups read mDetailDataSet, the result of clone(), not intentDataSet.
        mDetailDataSet = intentDataSet.clone();

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            log.error(decode(56, 53, 173));
            finish();
            return;
        }

        // The account type is read from the extras under a decoded key and cast to String.
        String accountType = (String) bundle.get(decode(sDecodeKey + 4, sDecodeKey | 0xc803, 180));
        log.debug(decode(45, 0, 105) + accountType);

        m계좌정보 = (ViewGroup) findViewById(R.id.inq_상세보기메인L);
        mAccountDataService = new AccountDataService(this);

        TopTitleView titleBar = (TopTitleView) findViewById(R.id.mainTitle);
        m계좌번호 = (SBTextView) findViewById(R.id.계좌번호T);
        m통장명 = (SBTextView) findViewById(R.id.계좌명T);

        m계좌번호.setText(mDetailDataSet.findString(decode(sDecodeKey, 44183, 133)));

        int nameKey = sDecodeKey + 3;
        m통장명.setText(mDetailDataSet.findString(decode(nameKey, 0xac8c | nameKey, 182)));
        // The decoded value compared here picks the branch. Any other type, including one that
        // differs only in case, takes the list branch.
        if (accountType.equals(decode(sDecodeKey + 4, 49419, sDecodeKey | 0x2a)) == true) {
            titleBar.setPopupTitle(decode(sDecodeKey, 49419, 138));
            // Inflated with no parent and attachToRoot false, then added to m계좌정보 by hand.
            m계좌상세헤더 = getLayoutInflater().inflate(R.layout.inquiry_cell_sub_tax, null, false);
            m세금우대가입액 = (SBTextView) m계좌상세헤더.findViewById(R.id.세금우대_저축상품가입액T);
            m세금우대가입총액 = (SBTextView) m계좌상세헤더.findViewById(R.id.세금우대_가입총액T);
            m세금우대한도잔액 = (SBTextView) m계좌상세헤더.findViewById(R.id.세금우대_한도잔액T);
            m계좌정보.addView(m계좌상세헤더);

            // Starts the chain: its reply triggers requestAccount세금우대한도조회 in
            // onCompleteDataService.
            mAccountDataService.requestAccount세금우대가입액조회(mDetailDataSet.findString(decode(sDecodeKey + 2,
                    44183, sDecodeKey | 0x3b)));
        } else {
            titleBar.setPopupTitle(decode(sDecodeKey, 44547, sDecodeKey << 1));

            m계좌상세헤더 = getLayoutInflater().inflate(R.layout.inquiry_cell_sub_jisu, null, false);
            m계좌정보.addView(m계좌상세헤더);

            mAccountDataService.requestAccountELD기준지수조회(mDetailDataSet.findString(decode(sDecodeKey + 2, 49300, 0)));
        }

    }

    @Override
    public void onCompleteDataService(RequestEvent aEvent) {
        log.debug(decode(0, 16, 81) + aEvent.getTag());

        DataSet paseData = aEvent.getPaseData();
        paseData.printAllData();

        switch (aEvent.getTag()) {
        case AccountDataService.ACCOUNT_세금우대가입액조회:
            m계좌상세헤더.findViewById(R.id.세금우대L).setVisibility(View.VISIBLE);
            // The same decoded key is read twice: once for display and once as the input to the
            // limit request.
            m세금우대가입액.setText(aEvent.getPaseData().findString(decode(STRING_DATA[1], 49419, 179)));

            mAccountDataService.requestAccount세금우대한도조회(aEvent.getPaseData().findString(decode(STRING_DATA[1], 49419, 179)));
            break;

        case AccountDataService.ACCOUNT_세금우대한도조회:
            // Both remaining amounts come from the second reply in the chain.
            m세금우대한도잔액.setText(aEvent.getPaseData().findString(decode(sDecodeKey - 2, 49419, 12)));
            m세금우대가입총액.setText(aEvent.getPaseData().findString(decode(sDecodeKey - 2, 49419, sDecodeKey | 0x8a)));
            break;

        case AccountDataService.ACCOUNT_ELD_기준지수조회:
            int listKey = sDecodeKey;
            // The key is decode(64, 73, 5) with sDecodeKey at 64. A new adapter and ListView
            // lookup happen on each reply.
            ArrayList<DataSet> insus = paseData.findData(decode(listKey, listKey | 9, 5)).getSubList();
            log.debug(decode(47, 13, 160) + insus.size());
            ListView list = (ListView) findViewById(R.id.listView);
            list.setAdapter(new 기준지수Adapter(this, insus, R.layout.inquiry_cell_sub_jisu_adapter));
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.확인B:
            finish();
            break;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(int lengthSeed, int valueSeed, int offsetSeed) {
        // The result has 70 - lengthSeed characters, starting from valueSeed + 45. pos goes up
        // before each read, so the first entry used is at 206 - offsetSeed.
        short[] data = STRING_DATA;
        int pos = 205 - offsetSeed;
        int value = valueSeed + 45;
        int out = 0;
        int len = 70 - lengthSeed;
        char[] chars = new char[len];
        int last = len - 1;
        if (data == null) {
            value = last + value + 553;
        }
        while (true) {
            chars[out] = (char) value;
            if (out == last) {
                return new String(chars).intern();
            }
            pos++;
            out++;
            value = value + data[pos] + 553;
        }
    }

    /**
     * Adapter with no view holder: each getView fetches the row and passes it to the enclosing
     * activity's bind.
     */
    class 기준지수Adapter extends BaseNativeAdapter {

        public 기준지수Adapter(Context aContext, ArrayList<DataSet> array, int aResId) {
            super(aContext, array, aResId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                view = makeLayout();
            }

            // Reads mDataList directly by position rather than through getItem.
            DataSet data = mDataList.get(position);
            AccountDetailSubActivity.this.bind(data, view);

            return view;
        }
    }

}
