/*
 * Shows the customer's saved speed-transfer entries and sends taps on them to registration,
 * detail, home-screen shortcut or immediate transfer. onCreate builds the list with a header
 * holding the empty notice and a footer holding the new-registration button, adds the customer
 * number to the received DataSet and starts the list inquiry. onCompleteDataService strips each
 * entry's account number and installs an ItemListAdapter, whose row buttons call goDetail,
 * goWidgetName or the menu helper with that row's DataSet. onNewIntent re-runs the same inquiry on
 * rcvDataSet and mDataService, so it relies on onCreate having set both.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.common.util.StringLengthLimitTextWatcher;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 스피드이체 목록 조회
 */
public class SpeedTransferInquiryActivity extends CommonFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{

    public static final String LIST_CLOSE_BOOLEAN_KEY = "LIST_CLOSE_BOOLEAN_KEY";
    public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY";
    /**
     * Character deltas read by the class-level decodeString; each call walks a slice that starts
     * at its offset argument plus 4.
     */
    private static final short[] encodedStrings = {18, -101, -103, -8, -872, -885, -876, -886, -862, -862, -882, -878,
            -861, -878, -902, -846, -888, -875, -872, -868, -871, -888, -892, -855, -869, -895, -1751, 1926, -4995,
            -5635, 7413, -20143, 13633, -2219, 5208, -1751, -4686, -15435, 12121, 5873, -20619, -900, -875, 20570,
            -1347, -7903, 3209, -18879, 18372, -1751, -19246, 20661, -2576, -9775, 7990, -903, -20661, -872, -885,
            -876, -886, -847, -884, -878, -879, -861, -901, -846, -888, -875, -872, -868, -871, -888, -892, -855, -869,
            -895, -2219, 6977, -6852, -1751, -883, -859, -861, -876, -869, -876, -680, -5078, -7451, 3224};
    private static int decodeKey = 186;
    /**
     * Service code handed to mDataService.start; it is set to the list-inquiry code before every
     * start, in onCreate and in onNewIntent.
     */
    protected int m서비스코드;
    private TransferMgrDataService mDataService = null;

    private ListView mListView = null;

    private View mFooterView = null;

    /**
     * Row count from the last non-empty inquiry, checked in onClick against the 99-entry cap; an
     * empty or null reply leaves the previous value in place.
     */
    private int nListCount = 0;
    private View mEmptyView = null;
    private LayoutInflater mInflater = null;
    private android.view.View mHeaderView = null;

    /**
     * View inside the list header that holds the no-entries notice; showEmptyLayout toggles it
     * after each inquiry.
     */
    private View emptyLayout = null;
    /**
     * 수신된 DataSet 객체
     */
    private DataSet rcvDataSet;

    /**
     * 원본데이터
     */
    private ArrayList<DataSet> m원본데이터;

    /**
     * Resolves bank names from bank codes for the adapter rows; created in onCreate before the
     * inquiry starts, so it exists by the time rows are drawn.
     */
    SHBBankCodeManager bcm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_often_management);

        mListView = (ListView) findViewById(R.id.전체조회);

        // Footer 인플래이션 및 삽입
        mFooterView = getLayoutInflater().inflate(R.layout.account_often_management_footer, null);

        // Footer and header are both added before any adapter is set, which ListView required on
        // older Android versions.
        mListView.addFooterView(mFooterView);

        mInflater = getLayoutInflater();

        mHeaderView = mInflater.inflate(R.layout.speed_not_found, null);

        emptyLayout = mHeaderView.findViewById(R.id.emptyLayout);

        // The empty notice lives in a header rather than in setEmptyView, so it scrolls as the
        // first list item above any rows.
        mListView.addHeaderView(mHeaderView);

        // Footer 버튼 형성
        findViewById(R.id.신규등록B).setOnClickListener(this);

        // 데이터를 받았다면
        if (getIntentDataSet() != null)
        {
            // 되돌아오는 DataSet을 세팅한다.
            rcvDataSet = getIntentDataSet();
            // 되돌아오는 DataSet의 결과값이 없다면
        }
        else
        {
            // 방어로직, 값을 받지 못했다면 새로운 값을 넣어준다.
            rcvDataSet = new DataSet();
        }

        // Must be built before mDataService.start, because the reply builds an adapter whose
        // getView calls bcm.
        bcm = new SHBBankCodeManager(this);
        // 서비스 코드를 설정한다.
        m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_조회;// 자주 이체 목록 조회

        // 계좌이체관리 DataService 형성한다.
        mDataService = new TransferMgrDataService(this);
        // The customer number from the login helper is added to the request under a key built by
        // decodeString, so the inquiry returns only this customer's entries.
        rcvDataSet.addData(decodeString(84, 25, 6804), mLogInHelper.getCustomerNumber());

        // 서비스를 시작한다.
        mDataService.start(m서비스코드, rcvDataSet);

    }

    /**
     * Hides the notice for any size above zero and shows it for zero or less; requestLayout makes
     * the header remeasure, because its height changes when the notice is hidden.
     */
    private void showEmptyLayout(int size)
    {
        if (size > 0)
        {
            emptyLayout.setVisibility(View.GONE);
        }
        else
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        emptyLayout.requestLayout();
    }

    /**
     * 데이터 서비스 실행 완료시 호출되는 콜백 메소드
     *
     * @param aEvent
     */
    @Override
    public void onCompleteDataService(RequestEvent aEvent)
    {
        // 서비스 ID 조회
        int tag = aEvent.getTag();

        // 조회 서비스 데이터 조회
        DataSet dataSet = aEvent.getPaseData();

        // The raw reply is only logged when present; a null reply goes on and is treated as an
        // empty list below.
        if (dataSet != null)
        {
            dataSet.printAllData();
        }

        ArrayList<DataSet> dataset;

        // Replies for any other service tag are ignored.
        if (tag == TransferMgrDataService.TRANSFER_자주쓰는이체_조회)
        {
            dataset = dataSet != null ? dataSet.getSubList() : null;

            // A null sub-list counts as zero rows, so the empty notice appears for both a missing
            // and an empty list.
            showEmptyLayout(dataset == null ? 0 : dataset.size());
            int size = 0;

            if (dataset == null || dataset.size() == 0)
            {
                // Clearing the adapter drops rows left from an earlier inquiry, for example after
                // onNewIntent reloads and every entry has been deleted.
                mListView.setAdapter(null);
            }
            else
            {
                // Only a non-empty reply updates nListCount; with 5 rows returned the footer
                // button allows further registrations until 99 are stored.
                size = dataset.size();

                // Global Variable 에 저장
                nListCount = size;

                // 리스트에 있는 계좌번호를 하이픈을 제거한다.
                for (DataSet data : dataset)
                {
                    // Each row's account field is rewritten in place through
                    // SHBStringUtil.convertPureNumber, so the adapter, goDetail and the shortcut
                    // dialog all see the converted value; rows without the field are left as they
                    // are.
                    DataSet orgAcno = data.findData(decodeString(74, 25, 0));
                    if (orgAcno != null)
                    {
                        orgAcno.setString(SHBStringUtil.convertPureNumber(orgAcno.getString()));
                    }
                }

                // 리스트 어댑터 형성
                ItemListAdapter Adapter = new ItemListAdapter(SpeedTransferInquiryActivity.this, dataset,
                        R.layout.account_often_management_adapter);
                // The adapter keeps the same list object, not a copy, so the in-place edits above
                // are what it shows.
                mListView.setAdapter(Adapter);
            }
        }
    }

    /**
     * Opens a custom dialog asking for a shortcut name. Confirm rejects empty text first, then
     * text over 16 bytes by TransferUtil.isOverByteLength, and otherwise creates a home-screen
     * shortcut through ShortCutUtil with the entered name and one field of aSubDataSet. Cancel
     * only closes the dialog.
     */
    private void goWidgetName(final DataSet aSubDataSet)
    {
        LayoutInflater inflater = LayoutInflater.from(SpeedTransferInquiryActivity.this);
        View view = inflater.inflate(R.layout.speed_input_alert, null);
        View alert확인버튼 = view.findViewById(R.id.sswf팝업확인B);
        View alert취소버튼 = view.findViewById(R.id.sswf팝업취소B);

        final SBEditText edit = (SBEditText) view.findViewById(R.id.editText);

        // The watcher caps typing at 16 while the byte check on confirm catches input that is
        // still too long, such as multi-byte text.
        StringLengthLimitTextWatcher lengthLimitWatcher = new StringLengthLimitTextWatcher(edit, 16, decodeString(78, 22, 50985), true , false);
        edit.addTextChangedListener(lengthLimitWatcher);

        alert확인버튼.setOnClickListener(new View.OnClickListener()
        {
            // Delta table for this listener's own decodeString, separate from the activity's
            // table.
            private static final short[] encodedStrings = {32, 48, -95, -94, 3079, 3079, 3083, 3103, 3073, 3084,
                    13160, -17964, 17588, -11408, 3096, 17963, 4066, 1703, -11396, 3067, 3079, 17586, 9552, -3944,
                    -10836, 17575, 7020, 6193, 1383, -5816, 11949, 3056, -16702, 3087, 3069, 3106, 3089, 3064, 3102,
                    3086, 3083, 3083};
            private static int decodeKey = 78;

            @Override
            public void onClick(View v)
            {
                // Empty input is checked before length so an empty name gets the input-error
                // message, not the length message.
                if (edit.getText().toString().equals(""))
                {
                    alert.showAlertMsg(R.string.ATM_입력값오류);
                }
                else if (TransferUtil.isOverByteLength(edit, 16))
                {
                    alert.showAlertMsg(decodeString(54552, 0, 6).intern());
                }
                else
                {
                    String aWigetName = edit.getText().toString();
                    ShortCutUtil.shortcutIntent(SpeedTransferInquiryActivity.this, decodeString(0, 19, 34).intern(), aWigetName,
                            aSubDataSet.findString(decodeString(15, 18, 29).intern()), decodeString(37, 17, 0).intern(), true, R.drawable.shortcut_e_spsend);
                    // The dialog closes only after a shortcut has been requested; on a validation
                    // error it stays open for correction.
                    alert.cancel();
                }
            }

            // Builds a string of 24 - lengthDelta chars: the first is seed + 68 and each next one
            // is the previous minus data[index] plus 3084, with index starting at offset + 4. For
            // decodeString(15, 18, 29) the length is 6, so it reads the five deltas data[33] to
            // data[37].
            private static String decodeString(int seed, int lengthDelta, int offset)
            {
                short[] data = encodedStrings;
                int index = offset + 4;
                int pos = 0;
                int ch = seed + 68;
                int length;
                char[] buf = new char[length = 24 - lengthDelta];
                int last = length - 1;
                if (data == null)
                {
                    int previous = index;
                    index++;
                    ch = previous + -ch + 3084;
                }
                while (true)
                {
                    buf[pos] = (char) ch;
                    if (pos++ == last)
                    {
                        return new String(buf);
                    }
                    short delta = data[index];
                    index++;
                    ch = ch + -delta + 3084;
                }
            }
        });
        alert취소버튼.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.cancel();
            }
        });
        showFullCustomDialog(alert, view, true, new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
            }
        });
    }

    /**
     * Opens the registration input screen for an existing entry. setData writes its field onto the
     * row's own DataSet before clone, so the adapter's item keeps that value; the screen receives
     * the clone.
     */
    private void goDetail(DataSet aSubDataSet)
    {

        Intent intent = new Intent(SpeedTransferInquiryActivity.this, SpeedTransferResigstrationInputActivity.class);

        aSubDataSet.setData(decodeString(22, 25, 4739), decodeString(87, 27, 2740));
        startActivity(intent, aSubDataSet.clone());
    }

    /**
     * 버튼 핸들러
     *
     * @param v
     */
    @Override
    public void onClick(View v)
    {

        // Only the footer's new-registration button is handled here; row buttons have their own
        // listeners set in getView.
        if (v.getId() == R.id.신규등록B)
        {
            // 최대 99개 초과 에러 처리
            String err = "";
            // The cap counts existing rows: with 98 entries a 99th may still be added, while at 99
            // the button shows an error and opens nothing.
            if (nListCount >= 99)
            {
                err = decodeString(25, 0, 1232);
                alert.showAlertMsg(err);
            }
            else
            {
                // 신규 등록 버튼을 클릭하였다면
                Intent intent = new Intent(SpeedTransferInquiryActivity.this, SpeedTransferResigstrationInputActivity.class);
                DataSet data = new DataSet();
                // Same key as in goDetail but built from different decodeString arguments, and set
                // on a fresh DataSet, so the input screen starts with no entry fields.
                data.setData(decodeString(22, 25, 4739), decodeString(77, 27, 4739));
                startActivity(intent, data);
            }
        }

    }

    /**
     * 계좌관리 리스트 아이템 Adapter
     */
    class ItemListAdapter extends BaseAdapter
    {
        /**
         * Delta table for the adapter's decodeString; the inflater service name and every row
         * field key are read from it.
         */
        private static final short[] encodedStrings = {79, 15, 120, 54, -6039, 162, 7598, -2590, 7062, -7598, 162,
                7598, -2590, 7062, 475, 510, 476, 492, 485, 465, 496, 491, 478, 492, 475, 505, 471, 499, -6039, 6942,
                4143, -1103, -6290, 1830, -7366, 6463, -6039, 162, 7598, -2530, -89};
        private static int decodeKey = 118;

        private LayoutInflater mInflater = null;
        private ArrayList<DataSet> mDataList = null;
        int mLayoutId = 0;

        /**
         * The inflater is fetched through getSystemService with a name built by decodeString, and
         * the list is stored as given.
         */
        public ItemListAdapter(Context context, ArrayList<DataSet> dataset, int layout)
        {
            mInflater = (LayoutInflater) context.getSystemService(decodeString(0, 10, 0));
            mLayoutId = layout;
            setDataList(dataset);
        }

        @Override
        public int getCount()
        {
            // A null list yields zero rows, so a ListView attached to this adapter shows only
            // header and footer.
            if (mDataList == null)
            {
                return 0;
            }
            return mDataList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Assumes a non-null list; ListView only calls this for positions below getCount.
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are positions, so an id does not follow its entry if the list changes.
            return position;
        }

        public void setDataList(ArrayList<DataSet> list)
        {
            mDataList = list;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent)
        {
            View view = convertView;
            ListHolder holder;

            // Recycled rows are reused; only a missing convertView is inflated from mLayoutId.
            if (view == null)
            {
                view = mInflater.inflate(mLayoutId, null);
            }

            // A holder is cached in the view's tag, so findViewById runs once per inflated row
            // rather than on each bind.
            holder = (ListHolder) view.getTag();

            if (holder == null)
            {
                holder = new ListHolder();
                holder.bgLayout = (ViewGroup) view.findViewById(R.id.bgLayout);
                holder.입금계좌별명T = (TextView) view.findViewById(R.id.입금계좌별명T);
                holder.이체금액T = (TextView) view.findViewById(R.id.이체금액T);
                holder.출금계좌T = (TextView) view.findViewById(R.id.출금계좌T);
                holder.입금은행T = (TextView) view.findViewById(R.id.입금은행T);
                holder.입금계좌T = (TextView) view.findViewById(R.id.입금계좌T);
                holder.위젯버튼B = (SBButton) view.findViewById(R.id.위젯버튼B);
                holder.즉시이체B = view.findViewById(R.id.즉시이체B);
                view.setTag(holder);
            }

            // Declared final so the click listeners below capture this row's DataSet.
            final DataSet dataSet = mDataList.get(position); // 항목 DataSet 얻어옴

            // 입금계좌별명 셋팅
            holder.입금계좌별명T.setText(dataSet.findString(decodeString(9, decodeKey & 0xa8, 50969)));

            // 이체금액 셋팅
            holder.이체금액T.setText(StringUtil.moneyForm(dataSet.findString(decodeString(11, decodeKey >>> 2, 50952))));

            // 출금계좌 셋팅
            holder.출금계좌T.setText(dataSet.findString(decodeString(9, 5, 52528)));

            // 입금은행 셋팅
            String bankName = bcm.getBankName(dataSet.findString(decodeString(9, 24, 50969)));
            // The bank field holds a code; bcm from the enclosing activity turns it into the name
            // shown.
            holder.입금은행T.setText(bankName);

            holder.입금계좌T.setText(dataSet.findString(decodeString(9, 0, 50969)));

            // 항목 선택시 상세 화면으로 이동
            holder.bgLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    goDetail(dataSet);
                }
            });

            // Listeners are set anew on every bind, so a recycled row acts on the DataSet of its
            // current position, not of the one it showed before.
            holder.위젯버튼B.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A confirm dialog comes first; only its confirm button goes on to the name
                    // dialog, while its cancel has no listener and just closes it.
                    alert.showAlertMsg(getResources().getString(R.string.transfer_바로가기), getResources().getString(R.string.확인), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 선택한 항목의 dataset 을 넘겨준다
                            goWidgetName(dataSet);
                        }
                    }, getResources().getString(R.string.취소), null, true);
                }
            });

            // Immediate transfer works on a clone, so the field added for the menu step does not
            // change the list's own entry.
            holder.즉시이체B.setOnClickListener(new View.OnClickListener()
            {
                private static final short[] encodedStrings = {75, 20, 89, 6524, -6524, 6524, 3108, -2855, 1176, 1189,
                        1764, -4917};
                private static int decodeKey = 12;

                @Override
                public void onClick(View arg0)
                {
                    DataSet data = dataSet.clone();
                    // 즉시이체에 필요한 값들을 add
                    data.setData(decodeString(1, 5, 0).intern(), decodeString(0, -1, 1).intern());
                    mMenuHelper.goMenu(MenuInfo.MAIN_MENU.즉시이체1단계연동, data, true);
                }

                // Builds a string of lengthFactor * 3 + 4 chars: the first is seed * 1824 + 49828,
                // and index starts at offset + 3 but is increased before each read, so the first
                // delta is data[offset + 4]. Each next char is the previous plus data[index] minus
                // 1764. decodeString(1, 5, 0) has length 4 and reads data[9] to data[11].
                private static String decodeString(int seed, int offset, int lengthFactor)
                {
                    short[] data = encodedStrings;
                    int pos = 0;
                    int ch = seed * 1824 + 49828;
                    int length = lengthFactor * 3 + 4;
                    int index = offset + 3;
                    char[] buf = new char[length];
                    int last = length - 1;
                    if (data == null)
                    {
                        ch = index + last - 1764;
                    }
                    while (true)
                    {
                        buf[pos] = (char) ch;
                        if (pos == last)
                        {
                            return new String(buf);
                        }
                        index++;
                        pos++;
                        ch = ch + data[index] - 1764;
                    }
                }
            });

            return view;
        }

        /**
         * Builds a string of 15 - lengthDelta chars from seed + 108, each next char being the
         * previous plus data[index] minus 486, with index from offset + 4. In getView decodeKey
         * stays 118, so decodeKey & 0xa8 is 32 and decodeKey >>> 2 is 29; the first call then
         * reads data[36] to data[40], the last entries of the table.
         */
        private static String decodeString(int lengthDelta, int offset, int seed)
        {
            short[] data = encodedStrings;
            int index = offset + 4;
            int pos = 0;
            int ch = seed + 108;
            int length;
            char[] buf = new char[length = 15 - lengthDelta];
            int last = length - 1;
            if (data == null)
            {
                int previous = index;
                index++;
                ch = previous + ch - 486;
            }
            while (true)
            {
                buf[pos] = (char) ch;
                if (pos++ == last)
                {
                    return new String(buf).intern();
                }
                short delta = data[index];
                index++;
                ch = ch + delta - 486;
            }
        }
    }

    /**
     * 계좌관리 리스트 Holder
     */
    class ListHolder
    {
        /**
         * Caches a row's child views; getView fills only bgLayout, the five account and amount
         * texts and the two buttons.
         */
        ViewGroup bgLayout;
        TextView 입금계좌별명T, 이체금액T, 이체단위T, 출금계좌T, 입금은행T, 입금계좌T;
        SBButton 위젯버튼B;
        View 즉시이체B;
        TextView 입금계좌별명TL, 이체금액TL, 출금계좌TL, 입금은행TL, 입금계좌TL;
    }

    /**
     * Reloads only when the new intent carries a true boolean extra; otherwise the list stays as
     * it was.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        if (m원본데이터 != null)
        {
            m원본데이터.clear();
        }
        // 필수내용이 Extra에 입력되었으면 리로드 한다.
        if (intent.getBooleanExtra(decodeString(0, 6, 50984), false))
        {
            // 새로운 onNewIntent()요청이 있으므로 서비스코드를 변경한다.
            m서비스코드 = TransferMgrDataService.TRANSFER_자주쓰는이체_조회;// 자주 이체 목록 조회

            // Re-adds the customer number to the same request DataSet built in onCreate before
            // starting the inquiry again.
            rcvDataSet.addData(decodeString(84, 25, 6804), mLogInHelper.getCustomerNumber());
            // 서비스를 시작한다.
            mDataService.start(m서비스코드, rcvDataSet);
        }
    }

    /**
     * Builds a string of 29 - lengthDelta chars: the first is 51060 - seed and each next is the
     * previous minus data[index] minus 875, with index from offset + 4. decodeString(84, 25, 6804)
     * has length 4 and reads data[88] to data[90]; the result is interned.
     */
    private static String decodeString(int offset, int lengthDelta, int seed)
    {
        int length = 29 - lengthDelta;
        int pos = 0;
        int ch = 51060 - seed;
        int index = offset + 4;
        short[] data = encodedStrings;
        char[] buf = new char[length];
        int last = length - 1;

        if (data == null)
        {
            index++;
            ch = ch + -last - 875;
        }

        while (true)
        {
            buf[pos] = (char) ch;
            if (pos == last)
            {
                return new String(buf).intern();
            }
            short delta = data[index];
            pos++;
            index++;
            ch = ch + -delta - 875;
        }
    }

}
