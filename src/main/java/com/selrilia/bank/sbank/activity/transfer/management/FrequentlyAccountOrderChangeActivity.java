/*
 * Shows the user's frequently used deposit accounts in a drag-sortable list and sends their new
 * order to the server. Rows come either from a DataSet passed in the launching intent or from a
 * group inquiry request whose reply arrives in onCompleteDataService. Dragging a row moves it
 * inside the adapter's backing list, which is the same ArrayList that doChangeOrder later reads,
 * so the on-screen order is the one sent. After the order-change reply, an alert leads back to the
 * inquiry screen.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.draglist.DragSortController;
import com.selrilia.bank.sbank.common.component.draglist.DragSortListView;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;

/**
 * Reorders the frequently used deposit accounts by dragging them in a list.
 */
public class FrequentlyAccountOrderChangeActivity extends CommonFragmentActivity {

    public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY" ;

    private TopTitleView mTitleView = null;

    private DragSortListView mListView = null;

    private ArrayList<DataSet> mAccountList = null;

    private DataSetArrayAdapter mAdapter = null;

    private TransferMgrDataService mDataService = null;

    private SHBBankCodeManager mBankCodeMgr = null;

    /**
     * Set to true by DataSetArrayAdapter.drop whenever a row actually moves.
     */
    private boolean mIsItemChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_frequently_order_change_activity);

        mBankCodeMgr = new SHBBankCodeManager(this);
        mDataService = new TransferMgrDataService(this);

        initLayout();
        initController();

        DataSet result = getIntentDataSet();
        // If the intent already carries the account data, the list is built from a clone's sub
        // list and no request is sent. Otherwise the list is filled later, when the inquiry reply
        // reaches onCompleteDataService.
        if(result != null && result.findData(decodeString(104,0,-stringTable[83])) != null) {
            setFrequentlyDataLst(result.clone().getSubList());
        } else {
            initRequest();
        }
    }

    private void initLayout() {
         mTitleView = (TopTitleView)findViewById(R.id.mainTitle);
         mTitleView.setPopupTitle(getString(R.string.자주쓰는입금계좌순서변경));
         mListView = (DragSortListView)findViewById(android.R.id.list);
    }

    private void initRequest() {

        reqFrequentlyList();
    }

    /**
     * initLayout must run first, because every call here dereferences mListView.
     */
    private void initController() {
        DragSortController controller = buildController(mListView);
        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setDragEnabled(true);
        mListView.setDragScrollProfile(ssProfile);
        mListView.setDropListener(null);
        mListView.setLongClickable(false);
    }

    /**
     * Rows are dragged by their R.id.handleLayout view. Sorting is enabled and removal is
     * disabled, so a drag can only reorder rows.
     */
    public DragSortController buildController(DragSortListView dslv) {
        LongPressController controller = new LongPressController(dslv);
        controller.setDragHandleId(R.id.handleLayout);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        return controller;
    }


    private void reqFrequentlyList() {
        mDataService.reqTRANSFER_자주쓰는입금계좌_조회_IN_GROUP();
    }

    private void goAccountList() {
        Intent intent = new Intent(FrequentlyAccountOrderChangeActivity.this , FrequentlyAccountInquiryActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing inquiry activity to the front
        // instead of stacking a new one. The boolean extra is delivered to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(decodeString(24, 51001, 19), true);

        try {
            startActivity(intent);
        } catch (Exception e) {
            // If the inquiry screen cannot be started, the error is logged and the user is sent to
            // the main screen.
            log.error(e);
            goMain();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.저장B:
                doChangeOrder();
                break;
        }
    }

    /**
     * Does nothing until an adapter exists, which happens only after a non-empty list has been
     * loaded.
     */
    private void doChangeOrder() {
        if(mAdapter == null)
            return;

        ArrayList<DataSet> list = mAdapter.getDataList();
        ArrayList<DataSet> reqList = new ArrayList<DataSet>();
        // Builds one request row per position, in the current adapter order. For example, a row
        // dragged to the top gets the order value "0", and the next row gets "1".
        for(int i=0; i<list.size(); i++) {
            DataSet orderData = list.get(i);
            DataSet dataSet = new DataSet(decodeString(8,50994,8));
            dataSet.setData(decodeString(keySeed & 0x17f, 0, -stringTable[83]), orderData.findString(decodeString(keySeed & 0x17f, 0, -stringTable[83])));
            dataSet.setData(decodeString(0x13, 0, -stringTable[83]), orderData.findString(decodeString(0x13, 0, -stringTable[83])));
            // The third and fourth values pass through StringUtil.notNullString, while the first
            // two are copied as they are.
            dataSet.setData(decodeString(0x5e, 0, -stringTable[83]), StringUtil.notNullString(orderData.findString(decodeString(0x5e, 0, -stringTable[83]))));
            // The value is read under one key and stored under a different key in the request row.
            dataSet.setData(decodeString(0, 50967, 0x5), StringUtil.notNullString(orderData.findString(decodeString(0x6d, 0, -stringTable[83]))));
            dataSet.setData(decodeString(0x2e, 0xd5, 0), String.valueOf(i));
            reqList.add(dataSet);
        }
        mDataService.reqTRANSFER_자주쓰는입금계좌_순서_변경(reqList);
    }

    @Override
    public void onCompleteDataService(RequestEvent event) {

        DataSet result = event.getPaseData();

        // Replies are routed by request tag. The inquiry reply fills the list, and the
        // order-change reply shows a message whose confirmation returns to the account list.
        switch (event.getTag()) {
             case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_조회_IN_GROUP :
                setFrequentlyDataLst(result);
                break;
            case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_순서_변경 :
                alert.showAlertMsg(decodeString(stringTable[3],1385,37), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goAccountList();
                    }
                },false);
                break;
        }
    }

    /**
     * Looks up the nested repeat data and then its list. An absent or empty list only clears
     * mAccountList, and the adapter already on screen is left untouched.
     */
    private void setFrequentlyDataLst(DataSet data) {
        DataSet repeatData =  data.findData(decodeString(104,0,-stringTable[83]));
        DataSet list = repeatData.findData(decodeString(114,50959,-stringTable[83]));

        if(list==null || list.getSubList().size() == 0) {
            mAccountList = null;
        } else {
            ArrayList<DataSet> subList= list.getSubList();
            // Each row gets an extra field with the bank name, which getBankName derives from the
            // row's bank code. The rows are changed in place before being handed to the adapter.
            for(DataSet df : subList) {
                String name = mBankCodeMgr.getBankName(df.findString(decodeString(keySeed & 0x17f, 0, -stringTable[83])));
                df.setData(decodeString(0x31, 0, -stringTable[83]), name);
            }
            setFrequentlyDataLst(subList);
        }

    }

    /**
     * Controls how fast the list scrolls while a row is dragged near an edge. Above 0.8 the speed
     * is the item count divided by 0.001, so 5 items give 5000. At or below 0.8 it is 2 * w, so w
     * = 0.5 gives 1.0.
     */
    protected DragSortListView.DragScrollProfile ssProfile =
            new DragSortListView.DragScrollProfile() {
                @Override
                public float getSpeed(float w, long t) {
                    if (w > 0.8f) {
                        // Traverse all views in a millisecond
                        return ((float) mAdapter.getCount()) / 0.001f;
                    } else {
                        return  2 * w;
                    }
                }
            };




    /**
     * Replaces the adapter on every call, which discards any earlier drag order on screen.
     */
    private void setFrequentlyDataLst(ArrayList<DataSet> list) {
        mAccountList = list;
        mAdapter = new DataSetArrayAdapter(this , mAccountList , R.layout.account_frequently_order_change_adapter);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Binds each account DataSet to a row view and performs drag-and-drop moves on the same list
     * it was built with.
     */
    class DataSetArrayAdapter extends ArrayAdapter<DataSet> implements DragSortListView.DropListener {

        private static final short[] adapterStringTable = {48, 16, -35, -96, 6513, 312, -7124, 3064, -6588, 6513, 312, -7124, 6792,
                -2829, -408, 6513, -6468, -3669, -215, 7124, -1, -36, -2, -18, -11, 9, -22, -17, -4, -18, -1, -31, 3,
                -25, 6513, 312, -7124, 1871, 1696, 6513, 312, -7124, 3004, 563};

        private static int adapterKeySeed = 181;

        protected Context mContext = null;
        protected LayoutInflater mInflater = null;
        protected ArrayList<DataSet> mDataList = null;
        protected int mLayoutId = 0;

        public DataSetArrayAdapter(Context context, ArrayList<DataSet> list, int layoutId) {
            super(context, layoutId, list);
            mContext = context;
            // The system service name passed to getSystemService is built by decodeAdapterString,
            // and the result is cast to LayoutInflater.
            mInflater = (LayoutInflater) mContext.getSystemService(decodeAdapterString(adapterStringTable[20] + 1, adapterStringTable[25], 19));
            mLayoutId = layoutId;
            setDataList(list);
        }

        public void setDataList(ArrayList<DataSet> data) {
            mDataList = data;
        }

        public ArrayList<DataSet> getDataList() {
            return mDataList;
        }

        public View makeLayout( ) {
            return mInflater.inflate(mLayoutId, null);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View rtnView = convertView;

            if (rtnView == null) {
                rtnView = makeLayout();
            }

            // The Holder is cached in the view's tag, so a recycled row skips the findViewById
            // lookups.
            Holder holder = (Holder)rtnView.getTag();
            if( holder == null ){
                holder = new Holder();
                holder.은행구분T            = (TextView) rtnView.findViewById(R.id.은행구분T);
                holder.계좌번호T               = (TextView) rtnView.findViewById(R.id.계좌번호T);
                holder.고객명T                = (TextView) rtnView.findViewById(R.id.고객명T);
                holder.입금계좌별명T          = (TextView) rtnView.findViewById(R.id.입금계좌별명T);
                // The group-name field is bound to the view whose id is R.id.그룹명B.
                holder.그룹명T  = (TextView) rtnView.findViewById(R.id.그룹명B);
                rtnView.setTag(holder);
            }

            DataSet data = getItem(position);
            holder.은행구분T.setText(data.findString(decodeAdapterString(-adapterStringTable[20],-adapterStringTable[20] -1,(-adapterStringTable[20] -1) |0x18)));
            holder.계좌번호T.setText(data.findString(decodeAdapterString(-adapterStringTable[20],-adapterStringTable[20] -1,-adapterStringTable[2])));
            holder.고객명T.setText(data.findString(decodeAdapterString(-adapterStringTable[20],-adapterStringTable[20] -1,(-adapterStringTable[20] -1) +5)));
            holder.입금계좌별명T.setText(data.findString(decodeAdapterString(-adapterStringTable[20],-adapterStringTable[20] -1,-adapterStringTable[20] -1)));
            holder.그룹명T.setText(data.findString(decodeAdapterString(-adapterStringTable[20],-adapterStringTable[20] ,0x2-0x4+0x20)));

            return rtnView;
        }

        /**
         * A drop onto the starting position changes nothing. Otherwise the item is removed and
         * re-inserted at the target index. Because ArrayAdapter edits the list it was given,
         * getDataList reflects the new order.
         */
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                DataSet item = getItem(from);
                remove(item);
                insert(item, to);
                mIsItemChanged = true;
            }
        }

        /**
         * Builds a string of length + 6 characters. The first character is the low 16 bits of seed
         * * 50969 + 108. Each later character adds -adapterStringTable[offset] - 12 to the
         * previous value, with offset starting at 39 - start.
         */
        private static String decodeAdapterString(int seed, int length, int start) {
            int key = seed * 50969 + 108 ;
            int i = 0;
            int offset = 39 - start;
            short[] table = adapterStringTable;
            int count = length + 6;
            char[] tmpArr = new char[count] ;
            if ( table == null ) {
                key = offset + -key - 12 ;
                offset++;
            }
            while (true) {
                int pos = i;
                i++;
                tmpArr[pos] = (char) key ;
                if ( i == count ) {
                    return new String(tmpArr).intern() ;
                }
                key = key + -table[offset] - 12 ;
                offset++;
            }
        }
    }

    /**
     * Holds the row's text views so getView can reuse them after the first lookup.
     */
    class Holder {
        TextView 은행구분T;
        TextView 계좌번호T;
        TextView 고객명T;
        TextView 입금계좌별명T;
        TextView 그룹명T;

        private Holder() {}
    }



    /**
     * onLongPress only delegates to DragSortController, so this controller behaves like its
     * parent.
     */
    public class LongPressController extends DragSortController {
        public LongPressController(DragSortListView dslv) {
            super(dslv);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // let the super class handle this event.
            super.onLongPress(e);
        }
    }

    private static int keySeed = 0xe3 ;

    private static final short[] stringTable = {79, 15, 120, 54, -585, -584, -598, -578, -605, -577, -602, -582, -602, -577, -581,
            -583, -593, -569, -590, -592, -595, -630, -544, 5935, -266, -7702, 2486, -7166, -587, -600, -591, -601,
            -577, -577, -597, -593, -576, -593, -617, -561, -603, -590, -587, -583, -586, -603, -607, -570, -584, -610,
            834, -842, -1846, 5935, -7046, -4247, -793, 6546, -334, 526, 3509, -7429, -15098, 13778, -499, 4415, -5118,
            197, 3487, -618, -20376, -554, 13868, -954, 446, 4110, -20442, 13901, 5935, -266, -7702, -14818, 17193, -2,
            -4401, -15150, 20442, -3407, -2929, -1902, 3218, -18962, 13757, 3483, 437, -237, -618, -20376, 5935, -266,
            -7702, 1293, 1118, 5935, -7046, -4247, 999, 6186, 5935, -266, -7702, 2965, -2, 5935, -266, -7702, 2426, -15,
            -573, -588, -607, -585, -593} ;

    /**
     * Builds a string of length + 4 characters. The first character is 51077 - base. Each later
     * character adds -stringTable[index] - 590 to the previous value, with index starting at
     * offset + 4. Interned results are shared across calls.
     */
    private static String decodeString(int offset, int base, int length) {
        int key = 51077 - base ;
        int i = -1;
        int count = length + 4;
        short[] table = stringTable;
        int index = offset + 4;
        char[] tmpArr = new char[count] ;
        int last = count - 1;
        if ( table == null ) {
            key = key + -index++ - 590 ;
        }
        while (true) {
            i++;
            tmpArr[i] = (char) key ;
            if ( i == last ) {
                return new String(tmpArr).intern() ;
            }
            short delta = table[index];
            index++;
            key = key + -delta - 590 ;
        }
    }
}
