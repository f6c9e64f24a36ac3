/*
 * Lets the user reorder deposit and trust accounts in a drag-sortable list and save that order.
 * The list comes from the intent DataSet when it holds a particular child set; otherwise it is
 * requested from the server. Account sets from the server first get a display field chosen by
 * account type. Drag-and-drop reorders the same ArrayList the activity holds, so Save sends rows
 * in the order shown, numbered from 1. Refresh asks the server to reset the order, and that reply
 * triggers a fresh list request.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.draglist.DragSortController;
import com.selrilia.bank.sbank.common.component.draglist.DragSortListView;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.dataservice.account.AccountDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;

/**
 * 계좌관리 
 *
 */
public class AccountViewControllerActivity extends CommonFragmentActivity 
{
    /**
     * Delta table for the outer decodeString. Each character after the first adds one entry plus
     * 2144.
     */
    private static final short[] encodedShorts = {
        104, -58, 108, -95, -8288, -2468, 4968, -2147, -2134, -2143,
        -2133, -2157, -2157, -2137, -2141, -2158, -2141, -2117, -2173,
        -2131, -2144, -2147, -2151, -2148, -2131, -2127, -2164, -2150,
        -2124, -2312, 4968, -5220, 4432, 4968, -5220, 4432, -2116,
        -9280, -2872, -1024, 1104, -8920, 4968, -5220, 4432, 4968,
        -3792, -2400, -7548, 19392, -19392, -6243, -261, 2384, -2931,
        -6221, -2116, 17642, -2164, -2144, -2143, -2144, -8669, -2468,
        4968, -5699, -2732, -2400, -2339, 2059, 4432, -2161, -2146,
        -2127, -2149, -2141, -7804, 4968, -5164, 4408, -6348, -4300,
        -2157, -2132, -2140, -2160, -2130, -2143
    };
    /**
     * Decode arguments are derived from this value. For example, decodeKey | 48 is 57, decodeKey |
     * 54 is 63, decodeKey << 1 is 18 and decodeKey | 0x560 is 0x569.
     */
    private static int decodeKey = 9;
    public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY"; 
    
    /** 어댑터 뷰 */
    private DragSortListView mListView  = null;
    /** 순서대로 저장된 저장항목 DataSet List */
    private ArrayList<DataSet> mAccountList   = null;
    /** arrayapdater */
    private DataSetArrayAdapter mAdapter = null;
    private SHBBankCodeManager mBankCodeMgr = null;
    private AccountDataService mDataService = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_view_controller_activity);
        setTopTitle(R.string.account_계좌관리타이틀, R.string.account_계좌관리서브타이틀);
        
        mBankCodeMgr = new SHBBankCodeManager(this);
        mDataService = new AccountDataService(this);
        // initLayout must run first because initController and both list setters use mListView.
        initLayout();
        initController();
        
        DataSet result = getIntentDataSet();
        // The intent path passes a cloned sub list straight to the ArrayList overload. It
        // therefore skips the per-account field composition that server replies receive.
        if(result != null && result.findData(decodeString(decodeKey | 48, 0, 17)) != null) {
            setFrequentlyDataLst(result.clone().getSubList());
        } else {
            initRequest();
        }
    }
    
    private void initLayout()
    {
        mListView = (DragSortListView)findViewById(android.R.id.list);
    }
    
    private void initRequest()
    {
        reqFrequentlyList();
    }
    
    private void initController()
    {
        DragSortController controller = buildController(mListView);
        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setDragEnabled(true);
        
        mListView.setDragScrollProfile(ssProfile);
        mListView.setDropListener(null);
        mListView.setLongClickable(false);
    }

    /**
     * Drag auto-scroll speed. For w above 0.8 it returns the item count divided by 0.001, so 20
     * rows give 20000. Otherwise it returns 2w, so 0.5 gives 1.0. mAdapter is read when the method
     * is called, not when the profile is created.
     */
    protected DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            if (w > 0.8f) {
                return ((float) mAdapter.getCount()) / 0.001f;
            } else {
                return 2.0f * w;
            }
        }
    };
    
    /**
     * Drags start only from the handleLayout view inside a row. Sorting is allowed and removal is
     * turned off.
     */
    public DragSortController buildController(DragSortListView dslv)
    {
        LongPressController mController = new LongPressController(dslv);
        mController.setDragHandleId(R.id.handleLayout);
        mController.setRemoveEnabled(false);
        mController.setSortEnabled(true);
        mController.setDragInitMode(0);
        return mController;
    }
    
    public class LongPressController extends DragSortController
    {
        public LongPressController(DragSortListView dslv)
        {
            super(dslv);
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            super.onLongPress(e);
        }
    }

    /**
     * 계좌 목록 요청
     */
    private void reqFrequentlyList()
    {
        // The reply is handled in onCompleteDataService under ACCOUNT_계좌관리_예금신탁_리스트조회.
        mDataService.requestAccountListControllerService();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId()) {
            case R.id.btnRefresh: {
                // The reset reply arrives as ACCOUNT_계좌관리_순서_초기화, which reloads the list.
                mDataService.requestAccount예금신탁입금계좌_순서초기화(mLogInHelper.getLogInInfo());
                break;
            }
            case R.id.저장B: {
                doChangeOrder();
                break;
            }
        }
    }

    /**
     * 순서 변경결과를 저장 when user change order of list
     */
    private void doChangeOrder() 
    {
        // Builds one request DataSet per row, in adapter order. Each set has a login field copied
        // under the same key, the row's account field, a fixed decoded value, and a 1-based
        // sequence. For rows [A, B, C], C gets "3". Nothing is sent when mAdapter is null, and an
        // empty list sends an empty request list.
        int loopCount = 0;
        DataSet param = null;
        DataSet loginInfo = mLogInHelper.getLogInInfo();
        ArrayList<DataSet> paramList = new ArrayList<DataSet>();
        if(mAdapter != null) {
            ArrayList<DataSet> list = mAdapter.getDataList();
            int resultCount = list.size();
            for(int i = 0; i < resultCount; i++) {
                param = new DataSet(decodeString(decodeKey | 68, 50995, 16), null);
                DataSet dataSet = list.get(i);
                param.addData(decodeString(decodeKey | 54, 6821, 19), loginInfo.getString(decodeString(decodeKey | 54, 6821, 19)));
                // replaceAll treats the decoded one-character string as a regular expression and
                // removes every match from the account field.
                param.addData(decodeString(37, 6849,
                                           19), dataSet.findString(decodeString(37, 6849, 19)).replaceAll(decodeString(-1, 51032, 22), ""));
                param.addData(decodeString(33, 1641, decodeKey << 1), decodeString(53, 51009, decodeKey << 1));
                param.addData(decodeString(0x3e, decodeKey | 0x560, 21), Integer.toString(loopCount + 1));
                loopCount++;
                paramList.add(param);
            }
            mDataService.requestAccount예금신탁입금계좌_순서변경(paramList);
        }
    }

    /**
     * Routes each finished request by its tag. Only the list, reset and reorder replies are
     * handled here.
     */
    @Override
    public void onCompleteDataService(RequestEvent event)
    {
        final int serviceID = event.getTag();
        final DataSet oAfterRequestData = event.getPaseData();
        oAfterRequestData.printAllData();
        switch(serviceID) {
            case AccountDataService.ACCOUNT_계좌관리_예금신탁_리스트조회:
                // 최종적으로 DataSet에서 계좌정보만 빼와서 뿌려줘야한다.
                setFrequentlyDataLst(oAfterRequestData);
                break;
            case AccountDataService.ACCOUNT_계좌관리_순서_초기화:
                // 자주 거래하는 항목들 리스트 다시 가져와서 뿌려주자.
                reqFrequentlyList( );
                break;
            case AccountDataService.ACCOUNT_계좌관리_순서_변경:
                // Shown after the server accepts the new order. The list is not reloaded.
                alert.showAlertMsg(decodeString(40, 6849, decodeKey), false);
                break;
        }
    }
    
    /**
     * 자주 이용하는 계좌 리스트를 구성한다.
     */
    private void setFrequentlyDataLst(DataSet result) 
    {   
        // The accounts sit two levels deep, under an outer decoded key and then an inner one. When
        // the inner set is missing or empty, mAccountList becomes null, but the list view keeps
        // its previous adapter.
        final DataSet accrDataSet = result.findData(decodeString(-1, 0x17d,
                                                               0x13)).findData(decodeString(66, decodeKey | 0xc706, 17));
        if(accrDataSet == null || accrDataSet.getSubList().size() == 0) {
            mAccountList = null;
        } else {
            ArrayList<DataSet> accrResults = accrDataSet.getSubList();
            for(DataSet accountSet : accrResults) {
                String accrType = accountSet.findString(decodeString(71, 1189, 16));
                String composed = "";
                // An account whose type equals the decoded constant uses one source field. Every
                // other type uses another. The chosen value is written back into the same account
                // set under a third key.
                if(decodeString(-1, 51028, 22).equals(accrType)) {
                    composed = accountSet.findString(decodeString(37, 6849, 19));
                } else {
                    composed = accountSet.findString(decodeString(24, 6681, decodeKey << 1));
                }
                
                accountSet.setData(decodeString(28, 6849, 17), composed);
            }
            setFrequentlyDataLst(accrResults);
        }
    }
    
    /**
     * Always builds a new adapter rather than updating the old one. ArrayAdapter keeps this list
     * reference, so later drops rearrange mAccountList itself.
     */
    private void setFrequentlyDataLst(ArrayList<DataSet> result) 
    {
        mAccountList = result;
        mAdapter = new DataSetArrayAdapter(this, mAccountList, R.layout.account_view_controller_adapter);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Caches a row's two text views in the row's tag, so recycled rows skip findViewById.
     */
    class Holder
    {
        TextView 계좌번호T;
        TextView 계좌과목구분T;
    }
    
    /**
     * Row adapter that doubles as the drop target. getDataList returns the list that drop
     * rearranges.
     */
    class DataSetArrayAdapter extends ArrayAdapter<DataSet> implements DragSortListView.DropListener
    {
        /**
         * Delta table for the adapter's decodeString. Each later character subtracts one entry and
         * 12.
         */
        private static final short[] encodedShorts = {
            118, 8, -29, -118, -3513, 24, -7124, 3064, -6588, -40, 7124,
            -1, -36, -2, -18, -11, 9, -22, -17, -4, -18, -1, -31, 3, -25
        };
        private static int decodeKey = 64;
        
        protected Context mContext = null;    
        protected LayoutInflater mInflater = null;
        protected ArrayList<DataSet> mDataList = null;
        protected int mLayoutId = 0;
        
        public DataSetArrayAdapter(Context context, ArrayList<DataSet> objects, int layoutId)
        {
            super(context, layoutId, objects);
            mContext = context;    
            // encodedShorts[11] + 1 is 0, so the decode call below builds a 15-character name.
            int key = encodedShorts[11] + 1;

            mInflater = (LayoutInflater)context.getSystemService(decodeString(5522, key, key).intern());
            mLayoutId = layoutId;
            setDataList(objects);
        }
        
        public void setDataList(ArrayList<DataSet> dataList)
        {
            mDataList = dataList;
        }
        
        public ArrayList<DataSet> getDataList()
        {
            return mDataList;
        }
        
        public View makeLayout()
        {
            // With a null parent, the layout params of the row's root element are not applied.
            View view = mInflater.inflate(mLayoutId, null);
            return view;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if(view == null) {
                view = makeLayout();                
            }
            
            // Recycled views bring their Holder with them. A new view gets one built and stored
            // once.
            Holder holder = (Holder)view.getTag();
            if(holder == null) {
                holder = new Holder();
                holder.계좌과목구분T = (TextView)view.findViewById(R.id.과목명T);
                holder.계좌번호T = (TextView)view.findViewById(R.id.계좌번호T);
                view.setTag(holder);
            }
            
            DataSet data = getItem(position);
            holder.계좌과목구분T.setText(
                    data.findString(decodeString(encodedShorts[11] + 1, encodedShorts[11] + 1 | 7, -encodedShorts[19]).intern()));
            holder.계좌번호T.setText(
                    data.findString(decodeString(encodedShorts[1] - 1, (encodedShorts[1] - 1) - 2, encodedShorts[23]).intern()));
            
            return view;
        }

        /**
         * Moves one row. For [A, B, C, D], from 0 to 2 removes A, leaving [B, C, D], then inserts
         * it at 2, giving [B, C, A, D]. Equal positions change nothing.
         */
        @Override
        public void drop(int from, int to)
        {
            if (from != to) {
                DataSet item = getItem(from);
                remove(item);
                insert(item, to);
            }
        }
        
        /**
         * Builds a string of 15 - decodedKey * 3 characters. The first code point is 44284 - start
         * * 8. index starts at 10 - encodedKey and is incremented before each read. Each later
         * character is the previous one minus the entry minus 12.
         */
        private static String decodeString(int start, int encodedKey, int decodedKey) {
            short[] table = encodedShorts;
            int pos = 0;
            int index = 10 - encodedKey;
            int n = 15 - decodedKey * 3;
            int codePoint = 44284 - start * 8;
            char[] buffer = new char[n];
            int last = n - 1;
            if (table == null) {
                codePoint = last + -codePoint - 12;
            }
            while (true) {
                buffer[pos] = (char) codePoint;
                int current = pos;
                index++;
                pos++;
                if (current == last) {
                    return new String(buffer);
                }
                codePoint = codePoint + -table[index] - 12;
            }
        }
    }
    /**
     * Builds a string of 23 - decodedKey characters and interns it. The first code point is 51077
     * - encodedKey. Deltas are read from index start + 5 onward, adding 2144 each time. decodedKey
     * 22 yields one character and reads no entry.
     */
    private static String decodeString(int start, int encodedKey, int decodedKey) {
        int index = start + 4;
        int pos = 0;
        int n = 23 - decodedKey;
        int codePoint = 51077 - encodedKey;
        short[] table = encodedShorts;
        char[] buffer = new char[n];
        int last = n - 1;
        if (table == null) {
            codePoint = index + last + 2144;
        }
        while (true) {
            buffer[pos] = (char) codePoint;
            if (pos == last) {
                return new String(buffer).intern();
            }
            index++;
            pos++;
            codePoint = codePoint + table[index] + 2144;
        }
    }
}
