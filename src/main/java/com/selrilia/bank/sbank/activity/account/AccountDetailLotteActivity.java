/*
 * Requests a reward list for the account data passed in the intent and shows the returned rows in
 * a ListView. onCreate sets the layout and title, sends the request through AccountDataService,
 * and looks up the list view. The reply arrives in onCompleteDataService, which selects a branch
 * by request tag. An empty row list raises an alert that closes the screen; otherwise the rows go
 * to RewardListAdapter. The adapter's setDataList marks each row with a flag saying whether a
 * keyed field differs from the previous row's, and getView reads that flag to show or hide a
 * per-row header. All keys and labels come from the two decode helpers.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class AccountDetailLotteActivity extends CommonFragmentActivity {

    /**
     * Step table read by decode: each character after the first is the previous one plus the next
     * byte.
     */
    private static final byte[] STRING_DATA = {14, 13, 29, -116, -17, -2, 17, -5, 3};
    private static int sDecodeKey = 9;

    private DataSet intentDataSet = null;
    private AccountDataService mDataService = null;
    private RewardListAdapter mListAdapter = null;
    private ListView mListView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail_lotte_activity);

        intentDataSet = getIntentDataSet();

        ((TopTitleView) findViewById(R.id.mainTitle))
                .setTitle(getString(R.string.account_리워드비율조회), true, true, false);

        mDataService = new AccountDataService(this);
        // The reply comes back through onCompleteDataService with the ACCOUNT_상세_롯데리워드 tag.
        mDataService.reqACCOUNT상세_롯데리워드(intentDataSet);

        mListView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onCompleteDataService(RequestEvent aEvent) {
        DataSet paseData = aEvent.getPaseData();
        paseData.printAllData();

        switch (aEvent.getTag()) {
            case AccountDataService.ACCOUNT_상세_롯데리워드:
                // The row list is the sub-list stored under a decoded key in the parsed reply.
                ArrayList<DataSet> 거래내역s = paseData.findData(decode(0, 0, 0).intern())
                        .getSubList();

                // Only a non-null list with zero rows triggers the alert. A null list goes on to
                // the adapter, whose setDataList treats null as size 0 and stores it unchanged.
                if( 거래내역s != null && 거래내역s.size() <= 0){
                    alert.showAlertMsg(R.string.거래내역이존재하지않음, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing the alert button closes the screen.
                            finish();
                        }
                    }, false);

                    // Returning here keeps the adapter from being built for an empty result.
                    return;
                }


                mListAdapter = new RewardListAdapter(this, 거래내역s//
                        , R.layout.inquiry_detail_adapter_lotte);
                mListView.setAdapter(mListAdapter);
                // setDataList is called explicitly so the overriding version runs and every row
                // gets its header flag before the list is shown.
                mListAdapter.setDataList(거래내역s);
                mListAdapter.notifyDataSetChanged();
                break;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(int valueSeed, int lengthSeed, int offsetSeed) {
        // The three seeds set the table start position, the result length and the first character
        // value. Each later character adds the table entry at pos, so a result of len characters
        // reads len - 1 consecutive entries.
        int pos = 4 - offsetSeed * 4;
        int len = 6 - lengthSeed * 3;
        int value = valueSeed * 3 + 118;
        byte[] data = STRING_DATA;
        int out = 0;
        byte[] result = new byte[len];
        int last = len - 1;
        if (data == null) {
            value += pos;
            pos++;
        }
        while (true) {
            result[out] = (byte) value;
            if (out == last) {
                // This String constructor takes each byte as the low 8 bits of a char whose high
                // byte is the given 0.
                return new String(result, 0);
            }
            byte step = data[pos];
            out++;
            value += step;
            pos++;
        }
    }

    /**
     * An inner, non-static class, so its field initializers can call the enclosing activity's
     * getResources().
     */
    class RewardListAdapter extends BaseNativeAdapter {

        /**
         * Step table for decodeLabel: each next character is the previous one minus an entry plus
         * 1808.
         */
        private static final short[] LABEL_DATA = {35, 110, -51, 115, -5056, 2364, -12868, -2056, 7008, 499, 8457,
                -4169, -5056, 7884, -3712, -2056, 12868, -3488, 76, 1884, 1819, 1801, 1800, 1859, 1779, 1789, 1823};
        private static int sLabelKey = 192;

        private AccountDetailListActivity.IGetView mIGetView = null;

        /**
         * Two background colours, resolved once per adapter, which getView alternates by row
         * position.
         */
        private int mBGColor1 = getResources().getColor(R.color.c_f7f7f7);
        private int mBGColor2 = getResources().getColor(R.color.white);

        public static final String SHOW_DATE = "showDate";
        public static final String SHOW = "1";
        public static final String HIDE = "0";

        public RewardListAdapter(Context c, ArrayList<DataSet> array, int alayoutid) {
            super(c, array, alayoutid);
        }

        @Override
        public void setDataList(ArrayList<DataSet> dataList) {
            // A null list counts as size 0 and is stored as is, so mDataList may be null after
            // this call.
            int size = dataList == null ? 0 : dataList.size();

            if (size == 0) {
                mDataList = dataList;
                return;
            }

            ArrayList<DataSet> array = new ArrayList<DataSet>(size);

            DataSet data = null;
            for (int i = 0; i < size; ++i) {
                data = dataList.get(i);
                // The new list holds the same DataSet objects in the same order, so the flag
                // written below also changes the caller's rows.
                array.add(data);

                // The index is that of the row just appended, so setShowDateFlag compares it with
                // the row before it in the new list.
                setShowDateFlag(array.size() - 1, array, data);
            }

            mDataList = array;
        }

        private void setShowDateFlag(int aCurrentIndex, ArrayList<DataSet> aOrigin//
                , DataSet aSet) {
            // The first row always gets the "show" flag. A later row gets it only when its keyed
            // string differs from the previous row's. For values A, A, B the flags come out as
            // show, hide, show.
            if (aCurrentIndex == 0
                    || !aOrigin.get(aCurrentIndex - 1).findString(decodeLabel(8, 4, 44555))
                    .equals(aSet.findString(decodeLabel(8, 4, 44555)))) {

                // The flag is stored in the row itself under a decoded key, which getView reads
                // back.
                aSet.setData(decodeLabel(0, 0, 78), decodeLabel(16, 7, 12));
            } else {
                aSet.setData(decodeLabel(0, 0, 78), decodeLabel(16, 7, 11));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataSet data = (DataSet) getItem(position);
            View view = convertView;

            // A recycled convertView is reused; otherwise the base class's makeLayout builds a new
            // one.
            if (view == null) {
                view = makeLayout();
            }

            // The holder is cached in the view's tag, so each view's children are looked up only
            // once.
            ViewHolder vh = (ViewHolder) view.getTag();

            if (vh == null) {
                vh = new ViewHolder();
                vh.mAdapterContentLayout = view.findViewById(R.id.adapterContentLayout);

                vh.m거래일자L = view.findViewById(R.id.inq_거래일자L);
                vh.m거래일자T = (SBTextView) view.findViewById(R.id.inq_거래일자T);
                vh.m구분I = (ImageView) view.findViewById(R.id.구분I);
                vh.m롯데_리워드비율T = (SBTextView) view.findViewById(R.id.롯데_리워드비율T);
                vh.m롯데_이용실적T = (SBTextView) view.findViewById(R.id.롯데_이용실적T);

                view.setTag(vh);
            }

            // 배경색상 처리
            vh.mAdapterContentLayout.setBackgroundColor(position % 2 == 0 ? mBGColor1 : mBGColor2);

            // This uses the same decodeLabel(16, 7, 12) value that setShowDateFlag writes for
            // "show". The header text is the row's keyed field placed between two decoded strings.
            if (decodeLabel(16, 7, 12).equals(data.findString(decodeLabel(0, 0, 78)))) {
                vh.m거래일자L.setVisibility(View.VISIBLE);
                vh.m거래일자T.setText(new StringBuilder(decodeLabel(16, 4, 44555))//
                        .append(data.findString(decodeLabel(8, 4, 44555)))//
                        .append(decodeLabel(16, 7, 4)).toString());
            } else {
                // Views are recycled, so both branches must set visibility. GONE also removes the
                // header's space from the row.
                vh.m거래일자L.setVisibility(View.GONE);
            }

            // String.valueOf turns a missing (null) field into the text "null" rather than
            // throwing. Each value is followed by a decoded suffix.
            vh.m롯데_리워드비율T.setText(new StringBuilder(String.valueOf(data.findString(decodeLabel(5, 2, 51191))))
                    .append(decodeLabel(16, 7, 0)).toString());
            vh.m롯데_이용실적T.setText(new StringBuilder(String.valueOf(data.findString(decodeLabel(13, 2, 51191))))
                    .append(decodeLabel(5, 7, 50859)).toString());

            return view;
        }

        // Decodes an obfuscated string constant.
        private static String decodeLabel(int offsetSeed, int lengthSeed, int valueSeed) {
            // The result has 8 - lengthSeed characters, starting from valueSeed + 37. pos goes up
            // before each table read, so the first entry used is at 20 - offsetSeed.
            int out = 0;
            short[] data = LABEL_DATA;
            int len = 8 - lengthSeed;
            int value = valueSeed + 37;
            int pos = 19 - offsetSeed;
            char[] chars = new char[len];
            int last = len - 1;
            if (data == null) {
                value = last + -pos + 1808;
            }
            while (true) {
                chars[out] = (char) value;
                pos++;
                if (out == last) {
                    // Interning makes repeated calls with the same seeds return one shared
                    // instance.
                    return new String(chars).intern();
                }
                out++;
                value = value + -data[pos] + 1808;
            }
        }
    }

    /**
     * Caches the row's child views, found once per inflated view and kept in its tag.
     */
    class ViewHolder {

        public View mAdapterContentLayout;

        public View m거래일자L;
        public SBTextView m거래일자T;
        public ImageView m구분I;
        public SBTextView m롯데_리워드비율T;
        public SBTextView m롯데_이용실적T;
    }
}
