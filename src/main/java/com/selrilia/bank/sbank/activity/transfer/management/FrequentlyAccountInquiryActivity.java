/*
 * Shows the saved frequently used deposit accounts with a group filter, check-box deletion and a
 * per-row group change. onCreate builds the views and sends the lookup request. Each response
 * comes back through onCompleteDataService, which routes it by tag. A lookup result runs through
 * setFrequentlyDataLst, setGroupDataSet, changeGroupName and setFrequentlyListAdapter, which
 * filters mAccountList into a new AccountAdapter. mCheckedList is shared by the header check box,
 * the row check boxes and the delete request, and it is cleared whenever the list is rebuilt;
 * after a delete or a group change, confirming the alert clears it and requests the list again.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.adapter.BaseNativeAdapter;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollListView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * @desc : 자주쓰는 입금계좌관리
 */
public class FrequentlyAccountInquiryActivity extends CommonFragmentActivity {

    /** 리스트 리로드 여부 */
    public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY";

    /** 인코딩된 문자열 데이터 */
    private static final short[] STRING_DATA = {39, -106, -121, 28, 2817, 396, 571, -4099, -3, 19, -19, 12, -13, -9, -7, 1, -17,
            0, 0, 0, 45, -46, -6525, -324, 7112, -3076, 6576, -3, 10, 1, 11, -13, -13, 7, 3, -14, 3, 27, -29, 13, 0, -3,
            -7, -4, 13, 17, -20, -6, 20, -6525, 6456, 3657, 203, -7136, 1200, 2817, 5723, -6776, 2817, 3511, -1424, 252,
            1256, 2817, 3959, 3612, -10332, 6864, -6525, -16, 2817, 432, -588, 2817, 179, 2296, 4116, 2817, 396, -6525,
            6456, 3657, -1589, -6776, -6525, -324, 7112, -3555, -588, -256, -1116, -4099, 6787, 14560, -14480, 364,
            -1036, -4700, -1488, 7112, -7308, 21536, 18, -21526, 7000, -1715, 16223, -19247, 876, -1093, 4508, 468,
            -468, -56, 15012, -21536, 1701, 8900, -8865, 28, 19786, -17, -2, 17, -5, 3, 1200, -7868, 2817, 4};

    /**
     * Seed mixed into the arguments of most decode calls in this class; for example, STRING_SEED |
     * 0x27 is 127 and STRING_SEED & 0x1f4 is 80.
     */
    private static int STRING_SEED = 88;

    /** 화면에 표시되는 리스트 */
    private LockScrollListView mListView = null;

    /** list 선두 잠금 레이아웃 */
    private LockTopLinearLayout mLockLayout = null;

    /** 선두 레이아웃 */
    private View mHeaderView = null;

    /** 전체 체크 버튼(listViewHeader) */
    private CheckBox m전체체크버튼CB = null;

    /** List Header 리스트 보기 그룹명 Filter Button */
    private Button m그룹명FilterB = null;

    /** 빈 목록 표시 view */
    private View mEmptyView = null;

    /** 선택된 계좌 List */
    private ArrayList<DataSet> mCheckedList = null;

    /**
     * Unfiltered accounts from the last lookup response; null when that response had no rows, and
     * reused for every filter change without a new request.
     */
    private ArrayList<DataSet> mAccountList = null;
    /** 필터용 그룹리스트(전체 포함) */
    private ArrayList<DataSet> mGroupList = null;
    /** 코어에서 받은 그룹리스트 */
    private ArrayList<DataSet> mCoreGroupList = null;

    /**
     * Group entry last chosen from the filter dialog; null means the all-groups entry, and
     * initRequest resets it so a reload starts unfiltered.
     */
    private DataSet mCurrentGroupDataSet = null;

    /**
     * Adapter over the currently filtered rows; the header check-all listener reads it, so it must
     * match what the list view shows.
     */
    private AccountAdapter mAdapter = null;

    /** DataService */
    private TransferMgrDataService mDataService = null;

    /** 은행코드 - 이름 매니져 */
    private SHBBankCodeManager mBankCodeMgr = null;

    /*************************************************************************************************************************************
     * 오버라이딩
     *************************************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: mCheckedList is created before initRequest, because initRequest calls
        // initCheckedList, which clears it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_frequently_mgr_activity);
        // The bank-name lookup is built before any request, since setFrequentlyDataLst uses it on
        // every row of the response.
        mBankCodeMgr = new SHBBankCodeManager(this);
        mDataService = new TransferMgrDataService(this);
        // 300 is only the starting capacity; the list grows past it if needed.
        mCheckedList = new ArrayList<DataSet>(300);
        initLayout();
        initRequest();
    }

    /** 레이야웃 초기화 */
    private void initLayout() {
        mListView = (LockScrollListView) findViewById(R.id.listView);
        mLockLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
        // Binds the lock layout to the list view's scroll events so it can track the list's top.
        mLockLayout.bindScrollEventView(mListView);
        mHeaderView = getLayoutInflater().inflate(R.layout.account_frequently_mgr_header, null);
        m전체체크버튼CB = (CheckBox) mHeaderView.findViewById(R.id.계좌관리체크버튼CB);
        m그룹명FilterB = (Button) mHeaderView.findViewById(R.id.그룹명FilterB);
        // The empty-list message lives inside the header view, so it stays visible under the
        // filter button even when the adapter is null.
        mEmptyView = mHeaderView.findViewById(R.id.emptyT);
        // The header is added before any adapter is set; the adapter is null until the first
        // response arrives.
        mListView.addHeaderView(mHeaderView);
    }

    /**
     * Full reload: clears the filter choice, scrolls up, drops the old adapter so stale rows are
     * not shown, clears selections, then sends the lookup.
     */
    private void initRequest() {
        mCurrentGroupDataSet = null;
        mListView.goTop();
        mListView.setAdapter(null);
        initCheckedList();
        reqFrequentlyList();
    }

    /** 자주쓰는입금계좌조회 */
    private void reqFrequentlyList() {
        mDataService.reqTRANSFER_자주쓰는입금계좌_조회_IN_GROUP();
    }

    /** 체크버튼 초기화 */
    private void initCheckedList() {
        // The listener is removed before unchecking, so setChecked(false) does not reach
        // mAllCheckListener; it is attached again afterwards.
        m전체체크버튼CB.setOnCheckedChangeListener(null);
        m전체체크버튼CB.setChecked(false);
        mCheckedList.clear();
        m전체체크버튼CB.setOnCheckedChangeListener(mAllCheckListener);
    }

    /**
     * Routes clicks from the buttons by view id; any id not listed is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.신규등록B:
                goRegFrequentlyAccount();
                break;
            case R.id.그룹관리B:
                goGroupMgr();
                break;
            case R.id.순서변경B:
                goOrderChange();
                break;
            case R.id.선택삭제B:
                deleteGroup();
                break;
            case R.id.그룹명FilterB:
                showFilterGroupList();
                break;
        }
    }

    /** 자주쓰는계좌 순서변경 */
    private void goOrderChange() {
        // Reordering needs at least two accounts; an empty list or a single account only shows an
        // alert.
        if (mAccountList == null || mAccountList.size() <= 1) {
            alert.showAlertMsg(decode(1512, 32, STRING_SEED - 3));
        } else {
            Intent i = new Intent(this, FrequentlyAccountOrderChangeActivity.class);
            // The account list goes to the next screen as a sub list of a named DataSet, without
            // being copied here.
            DataSet data = new DataSet(decode(STRING_SEED | 0x27, -STRING_DATA[124], STRING_SEED & 0x1f4));
            data.setSubList(mAccountList);
            startActivity(i, data);
        }
    }

    private void goRegFrequentlyAccount() {
        Intent i = new Intent(this, FrequentlyAccountRegInputActivity.class);
        // The core group list is attached only after a lookup has filled it; before that, the
        // registration screen gets a DataSet with no sub list.
        DataSet data = new DataSet(decode(6668, STRING_DATA[129], STRING_DATA[129] | 0x41));
        if (mCoreGroupList != null) {
            data.setSubList(mCoreGroupList);
        }
        startActivity(i, data);
    }

    /** 그룹 관리 */
    private void goGroupMgr() {
        // Same payload as account registration: the server's group list without the all-groups
        // entry.
        Intent i = new Intent(this, FrequentlyAccountGroupMgrActivity.class);
        DataSet data = new DataSet(decode(6668, STRING_DATA[129], STRING_DATA[129] | 0x41));
        if (mCoreGroupList != null) {
            data.setSubList(mCoreGroupList);
        }
        startActivity(i, data);
    }

    /** 삭제 */
    private void deleteGroup() {
        // Deleting needs at least one checked row; otherwise an alert is shown and no request is
        // sent.
        if (mCheckedList.size() == 0) {
            alert.showAlertMsg(R.string.alert_삭제계좌선택);
            return;
        }
        // The delete request is sent only from the alert's confirm button; the third argument is
        // null, so no extra handler is set.
        alert.showAlertMsg(R.string.alert_삭제후해당정보복원, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqDeleteAccountList();

            }
        }, null);
    }

    /** 삭제 */
    private void reqDeleteAccountList() {
        // Builds one sub DataSet per checked account and copies two identifying fields from it, so
        // only those fields reach the delete request.
        DataSet sendData = new DataSet();
        ArrayList<DataSet> list = new ArrayList<DataSet>();
        for (DataSet d : mCheckedList) {
            DataSet sub = new DataSet(decode(51121, STRING_DATA[30], STRING_DATA[33]));
            sub.setData(decode(STRING_SEED | 0x27, -STRING_DATA[124], 75),
                    d.findString(decode(STRING_SEED | 0x27, -STRING_DATA[124], 75)));
            sub.setData(decode(STRING_SEED | 0x27, -STRING_DATA[124], STRING_DATA[102]),
                    d.findString(decode(STRING_SEED | 0x27, -STRING_DATA[124], STRING_DATA[102])));
            list.add(sub);
        }
        sendData.setSubList(list);
        // The reply comes back in onCompleteDataService under the delete tag.
        mDataService.reqTRANSFER_자주쓰는입금계좌_삭제(sendData);
    }

    /** 삭제 완료 처리 */
    private void afterProcessDeleteAccountList() {
        // Selections are cleared only after the user dismisses the success alert, and then the
        // list is fetched again.
        alert.showAlertMsg(R.string.alert_삭제완료, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initCheckedList();
                reqFrequentlyList();
            }
        }, false);
    }

    /**
     * Routes each finished request by tag to its handler; tags not listed here are ignored.
     */
    @Override
    public void onCompleteDataService(RequestEvent event) {
        int tag = event.getTag();
        // The parsed response is read once here and handed to the lookup handler; the delete and
        // group-change handlers do not use it.
        DataSet data = event.getPaseData();
        switch (tag) {
            case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_조회_IN_GROUP:
                setFrequentlyDataLst(data);
                break;
            case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_삭제:
                afterProcessDeleteAccountList();
                break;
            case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_그룹변경_IN_GROUP:
                afterProcessChangeGroup();
                break;
        }
    }

    /** 빈항목 view 보기 여부 */
    private void showEmptyLayout(boolean show) {
        // GONE instead of INVISIBLE, so the empty message takes no header space while rows are
        // shown.
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /*************************************************************************************************************************************
     * List
     *************************************************************************************************************************************/
    /** 자주쓰는 입금계좌 LIST set. 코드이름변환, 그룹변환. */
    private void setFrequentlyDataLst(DataSet data) {
        // The account rows sit two levels deep in the response; the group list is read from a
        // separate branch in setGroupDataSet.
        mListView.goTop();
        DataSet group = data.findData(decode(STRING_SEED | 0x27, -STRING_DATA[124], STRING_SEED & 0x1f4));
        DataSet lst = group.findData(decode(51086, -STRING_DATA[124], -STRING_DATA[124] | 0x70));
        // With no rows, mAccountList is set to null and the group list is still refreshed, so the
        // filter and group screens get current groups.
        if (lst == null || lst.getSubList().size() == 0) {
            mListView.setAdapter(null);
            showEmptyLayout(true);
            mAccountList = null;
            setGroupDataSet(data);
            return;
        }
        ArrayList<DataSet> accountDataList = lst.getSubList();
        // The response's own list is stored without a copy, so the bank names added below live in
        // the same DataSet objects that the adapter shows.
        mAccountList = accountDataList;
        for (DataSet d : accountDataList) {
            d.findData(decode(STRING_SEED | 0x27, -STRING_DATA[124], 75));
            // Each row's bank code is turned into a display name and written back onto the row
            // under another key, which AccountAdapter then reads.
            String bankCode = d.findString(decode(STRING_SEED | 0x27, -STRING_DATA[124], 75));
            String bankName = mBankCodeMgr.getBankName(bankCode);
            d.setData(decode(STRING_SEED | 0x27, -STRING_DATA[124], STRING_DATA[20]), bankName);
        }
        setGroupDataSet(data);
    }

    /** 그룹리스트 set 후 현재 선택된 그룹으로 리스트 필터링 */
    private void setGroupDataSet(DataSet data) {
        // Reads the group list from the response header; when it is missing, mCoreGroupList keeps
        // the list from an earlier response, or becomes empty on the first load.
        DataSet header = data.findData(decode(STRING_SEED | 0x27, -STRING_DATA[124], STRING_SEED & 0x1e0));
        DataSet group = header.findData(decode(51086, -STRING_DATA[124], -STRING_DATA[124] | 0x70));
        if (group != null) {
            mCoreGroupList = group.getSubList();
        }
        if (mCoreGroupList == null) {
            mCoreGroupList = new ArrayList<DataSet>();
        }
        // mGroupList is a separate copy, so adding the all-groups entry below never changes
        // mCoreGroupList, which the registration and change-group screens use.
        mGroupList = new ArrayList<DataSet>(mCoreGroupList);

        // Builds the synthetic all-groups entry with a display name, a filter value and a third
        // field; makeFrequentlyAdapter treats its filter value as matching every account.
        DataSet allGroup = new DataSet(decode(51104, STRING_DATA[34], STRING_DATA[129]));
        allGroup.setData(decode(6668, -STRING_DATA[122], 73), decode(STRING_DATA[17], STRING_DATA[34], STRING_SEED | 0x22));
        allGroup.setData(decode(6668, STRING_DATA[34], STRING_DATA[34] | 0x30), decode(STRING_DATA[17], STRING_DATA[15], 50));
        allGroup.setData(decode(6668, -STRING_DATA[124], 54), decode(51159, STRING_DATA[15], STRING_DATA[15] | 0x7c));
        // Both branches put the all-groups entry at index 0, so it is always the first choice in
        // the filter dialog.
        if (mGroupList.size() == 0) {
            mGroupList.add(allGroup);
        } else {
            mGroupList.add(0, allGroup);
        }

        String groupName, filterGroupName;
        // The earlier filter choice is kept across reloads only while it has a non-empty display
        // name; otherwise the all-groups name and filter value are used.
        if (mCurrentGroupDataSet != null
                && !StringUtil.isEmptyString(mCurrentGroupDataSet.findString(decode(6668, -STRING_DATA[122], 73)))) {
            groupName = mCurrentGroupDataSet.findString(decode(6668, -STRING_DATA[122], 73));
            filterGroupName = mCurrentGroupDataSet.findString(decode(6668, STRING_DATA[34], STRING_DATA[34] | 0x30));
        } else {
            groupName = decode(STRING_DATA[17], STRING_DATA[34], STRING_SEED | 0x22);
            filterGroupName = decode(STRING_DATA[17], STRING_DATA[15], 50);
        }
        // Leads on to initCheckedList and the adapter rebuild, so any filter change or reload
        // starts with nothing selected.
        changeGroupName(groupName, filterGroupName);
    }

    /**
     * @param groupName
     *            화면에 표시될 이름
     * @param filterGroupName
     *            리스트 필터링에 쓰일 data 값
     */
    private void changeGroupName(String groupName, String filterGroupName) {
        // The button shows the group's display name, while filterGroupName is the value compared
        // against each account's group field.
        m그룹명FilterB.setText(groupName);
        // Selections are cleared before the new adapter is built, so the check-all box and
        // mCheckedList start out empty and in step.
        initCheckedList();
        setFrequentlyListAdapter(mListView, filterGroupName);
    }

    /** 리스트에서 선택 하여 리스트 필터링 */
    private void showFilterGroupList() {
        // Each item in the dialog is a DataSet from mGroupList; this listener reads its display
        // name and filter value.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            private static final short[] STRING_DATA = {10, -16, -79, -61, -3343, -6249, 6250, -3343, -922};
            private static int STRING_SEED = 223;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet d = (DataSet) parent.getItemAtPosition(position);
                // keyArg is 223 & 1 = 1 and keyOffset is 0, so the first key comes from decode(1,
                // 0, 0) and the second from decode(0, 0, 1).
                int keyArg = STRING_SEED & 1;
                int keyOffset = keyArg - 1;
                changeGroupName(d.findString(decode(keyArg, keyOffset, keyOffset).intern()),
                        d.findString(decode(0, 0, 1).intern()));
                // Remembered after the adapter is rebuilt, so setGroupDataSet can apply this
                // choice again after the next reload.
                mCurrentGroupDataSet = d;
            }

            // Builds a string of 4 - shrink chars. The first char is start * 2 + 44536, and each
            // later char is the previous one minus STRING_DATA[pos] minus 526, with pos starting
            // at 7 - shift * 3. For example, shrink 1 gives 3 chars using two table reads.
            private static String decode(int shrink, int start, int shift) {
                short[] data = STRING_DATA;
                int value = start * 2 + 44536;
                int index = 0;
                int pos = 6 - shift * 3;
                int length;
                char[] chars = new char[length = 4 - shrink];
                if (data == null) {
                    value = length + -value - 526;
                }
                while (true) {
                    int current = index;
                    pos++;
                    index++;
                    chars[current] = (char) value;
                    if (index == length) {
                        return new String(chars);
                    }
                    value = value + -data[pos] - 526;
                }
            }
        };
        // true selects mGroupList, which includes the all-groups entry, and the filter-dialog
        // title.
        showFrequentlyGroupList(true, listener);
    }

    /** 자주쓰는계좌 그룹변경 success */
    private void afterProcessChangeGroup() {
        // Same follow-up as after a delete: once the alert is dismissed, selections are cleared
        // and the list is fetched again, so the moved row shows its new group.
        alert.showAlertMsg(R.string.alert_그룹변경완료, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initCheckedList();
                reqFrequentlyList();
            }
        }, false);
    }

    /** 자주쓰는계좌 그룹변경 request */
    private void reqGroupModify(DataSet ds, DataSet changeGroupDS) {
        // The row is cloned before its group field is changed, so the on-screen row keeps its old
        // group until the list reloads.
        DataSet out = ds.clone();
        out.findData(decode(6668, STRING_DATA[34], STRING_DATA[34] | 0x30))
                .setString(changeGroupDS.findString(decode(6668, STRING_DATA[34], STRING_DATA[34] | 0x30)));
        mDataService.reqTRANSFER_자주쓰는입금계좌_그룹변경_IN_GROUP(out);
    }

    /**
     * Opens the core group list for one account; choosing a group sends a change only when two
     * separate field comparisons between the account and the group both differ.
     */
    private void showChangeGroup(final DataSet ds) {
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            private static final short[] STRING_DATA = {45, -119, 41, -114, -6679, -478, 6958, -6958, 2663, 242, 2663,
                    5569, -6930, 2663, 242};
            private static int STRING_SEED = 229;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataSet group = (DataSet) parent.getItemAtPosition(position);
                // 선택된 그룹이 현재 계좌의 그룹과 같으면 그룹변경을 요청하지 않는다.
                if (!ds.findString(decode(0, 1, 1).intern()).equals(group.findString(decode(0, 1, 1).intern()))) {
                    // keyArg is 229 & 3 = 1 and keyOffset is 3, so this reads the account field at
                    // key decode(1, 3, 4) and compares it with the group's decode(0, 0, 0) field.
                    int keyArg = STRING_SEED & 3;
                    int keyOffset = keyArg + 2;
                    if (!ds.findString(decode(keyArg, keyOffset, keyOffset + 1).intern())
                            .equals(group.findString(decode(0, 0, 0).intern()))) {
                        reqGroupModify(ds, group);
                    }
                }
            }

            // Builds size + 3 chars. The first is base * 6541 + 44536, and each later char adds
            // STRING_DATA[pos] plus 154, with pos moved forward before each read from 12 - start *
            // 3. For example, start 1 reads indices 10, 11 and so on.
            private static String decode(int base, int start, int size) {
                int pos = 12 - start * 3;
                int index = 0;
                short[] data = STRING_DATA;
                int length = size + 3;
                int value = base * 6541 + 44536;
                char[] chars = new char[length];
                int last = length - 1;
                if (data == null) {
                    value = value + pos + 154;
                }
                while (true) {
                    chars[index] = (char) value;
                    if (index == last) {
                        return new String(chars);
                    }
                    pos++;
                    index++;
                    value = value + data[pos] + 154;
                }
            }
        };
        // false selects mCoreGroupList, without the all-groups entry, so an account cannot be
        // moved into the synthetic group.
        showFrequentlyGroupList(false, listener);
    }

    private void showFrequentlyGroupList(boolean filter, AdapterView.OnItemClickListener listener) {
        DataSet param = new DataSet();
        // Divider height and visible row count are passed as strings under the dialog's own keys.
        param.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decode(51156, STRING_DATA[17], STRING_DATA[129]));
        param.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decode(51151, STRING_DATA[17], STRING_DATA[129]));
        // Both lists are built in setGroupDataSet; before the first lookup response both are still
        // null.
        ArrayList<DataSet> lst = filter ? mGroupList : mCoreGroupList;

        alert.showCustListAlert(filter ? decode(6668, -STRING_DATA[124], 59) : decode(6668, STRING_DATA[129], STRING_DATA[17]),
                new SimpleNativeAdapter(this, lst, R.layout.account_simple_list_adapter, new SimpleNativeAdapter.IGetViewCB() {
                    private static final short[] STRING_DATA = {100, 30, -9, 71, -1211, 1210};
                    private static int STRING_SEED = 149;

                    @Override
                    public View getView(SimpleNativeAdapter adapter, int position, View convertView, DataSet dataSet) {
                        // The row view is not inflated here; the callback is given convertView and
                        // only sets its title text.
                        TextView titleT = (TextView) convertView.findViewById(R.id.titleT);
                        titleT.setText(dataSet.findString(decode(0, 0, 0).intern()));
                        return convertView;
                    }

                    // Builds size * 3 + 3 chars. The first is base * 3 + 44536, and each later
                    // char is the previous one minus STRING_DATA[pos] plus 1606, starting at pos 4
                    // - shift * 3; with all zero arguments that is 3 chars reading indices 4 and
                    // 5.
                    private static String decode(int base, int size, int shift) {
                        int value = base * 3 + 44536;
                        short[] data = STRING_DATA;
                        int pos = 4 - shift * 3;
                        int length = size * 3 + 3;
                        int index = 0;
                        char[] chars = new char[length];
                        if (data == null) {
                            value = value + -pos++ + 1606;
                        }
                        while (true) {
                            chars[index] = (char) value;
                            if (++index == length) {
                                return new String(chars);
                            }
                            short delta = data[pos];
                            pos++;
                            value = value + -delta + 1606;
                        }
                    }
                }), listener, param);
    }

    /**
     * Decides empty versus populated from the filtered count rather than mAccountList, so a group
     * with no accounts also shows the empty message.
     */
    private void setFrequentlyListAdapter(ListView lv, String filterGroupName) {
        mAdapter = makeFrequentlyAdapter(mAccountList, filterGroupName);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            showEmptyLayout(true);
        } else {
            showEmptyLayout(false);
        }
        lv.setAdapter(mAdapter);
    }

    /**
     * 해당 리스트가 아닌 전체를 받아 해당리스트만 새로 생성한다.
     */
    private AccountAdapter makeFrequentlyAdapter(ArrayList<DataSet> lst, String filterGroupName) {
        // Only null yields no adapter; an empty list or a filter that matches nothing yields an
        // adapter with zero rows.
        if (lst == null) {
            return null;
        }
        ArrayList<DataSet> resultList = new ArrayList<DataSet>();
        for (DataSet d : lst) {
            d.printAllData();
            // An account is kept when the filter is empty, when the filter equals the all-groups
            // value, or when it equals the account's group field. The list is built new each time,
            // so the unfiltered list is never changed.
            if (StringUtil.isEmptyString(filterGroupName)
                    || decode(STRING_DATA[17], STRING_DATA[15], 50).equals(filterGroupName)
                    || filterGroupName.equals(d.findString(decode(6668, STRING_DATA[34], STRING_DATA[34] | 0x30)))) {
                resultList.add(d);
            }
        }
        return new AccountAdapter(this, resultList, R.layout.account_frequently_mgr_adapter);
    }

    /** 인코딩된 문자열 복원 */
    private static String decode(int base, int size, int offset) {
        // Builds size + 1 chars. The first is 51204 - base, and each later char adds
        // STRING_DATA[pos], reading from index offset + 4 onward. For example, size 32 with offset
        // 85 uses 32 entries starting at index 89. The result is interned.
        short[] data = STRING_DATA;
        int pos = offset + 4;
        int length = size + 1;
        int index = 0;
        int value = 51204 - base;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = last + pos++;
        }
        while (true) {
            chars[index] = (char) value;
            if (index == last) {
                return new String(chars).intern();
            }
            short delta = data[pos];
            index++;
            pos++;
            value += delta;
        }
    }

    /**************************************************************************************************************************
     * 내부 클래스
     **************************************************************************************************************************/

    class Holder {
        /**
         * Caches the row's child views on the row view's tag, so recycled rows skip findViewById.
         */
        CheckBox 삭제버튼CB;
        TextView 은행구분T;
        TextView 계좌번호T;
        TextView 고객명T;
        TextView 입금계좌별명T;
        Button 그룹명B;

        /**
         * The constructor is private but still callable from AccountAdapter, because both are
         * nested in the same outer class.
         */
        private Holder() {}
    }

    /**
     * Binds each filtered account to a row with a delete check box, four text fields and a group
     * button that opens the change-group dialog.
     */
    class AccountAdapter extends BaseNativeAdapter {
        private static final short[] STRING_DATA = {51, 102, 11, -18, 6513, 312, -7124, 3064, -6588, 6513, 312, -7124, 6792,
                -2829, -408, 6513, -6468, -3669, -215, 7124, 6513, 312, -7124, 1871, 1696, 6513, 312, -7124, 3004, 563};
        private static int STRING_SEED = 8;

        public AccountAdapter(Context context, ArrayList<DataSet> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        /** dataLst return */
        public ArrayList<DataSet> getDataList() {
            // Returns the adapter's own list, which holds only the filtered rows; check-all uses
            // it so that only rows visible under the current filter get checked.
            return mDataList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A new layout is made only when no recycled view is given; a recycled view keeps its
            // Holder from the tag.
            if (view == null) {
                view = makeLayout();
            }
            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                holder = new Holder();
                holder.삭제버튼CB = (CheckBox) view.findViewById(R.id.삭제버튼CB);
                holder.은행구분T = (TextView) view.findViewById(R.id.은행구분T);
                holder.계좌번호T = (TextView) view.findViewById(R.id.계좌번호T);
                holder.고객명T = (TextView) view.findViewById(R.id.고객명T);
                holder.입금계좌별명T = (TextView) view.findViewById(R.id.입금계좌별명T);
                holder.그룹명B = (Button) view.findViewById(R.id.그룹명B);
                view.setTag(holder);
            }

            final DataSet dataSet = (DataSet) getItem(position);
            // checked 설정전에 checkListener null 처리(listView recycle 시 이벤트 방지)
            holder.삭제버튼CB.setOnCheckedChangeListener(null);
            // A row's checked state comes from membership in mCheckedList rather than from the
            // view, so it is correct again after recycling or notifyDataSetChanged.
            holder.삭제버튼CB.setChecked(mCheckedList.contains(dataSet));
            holder.삭제버튼CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains check stops duplicates when the same row is rebound and
                        // checked again.
                        if (!mCheckedList.contains(dataSet)) {
                            mCheckedList.add(dataSet);
                        }
                    } else {
                        mCheckedList.remove(dataSet);
                    }
                }
            });
            // STRING_SEED + 2 is 10, so this reads the key from decode(1, 10, 0): six chars
            // starting at table index 15.
            holder.은행구분T.setText(dataSet.findString(decode(1, STRING_SEED + 2, 0)));
            holder.계좌번호T.setText(dataSet.findString(decode(1, -1, 0)));
            holder.고객명T.setText(dataSet.findString(decode(1, 15, 0)));
            holder.입금계좌별명T.setText(dataSet.findString(decode(1, 20, 0)));
            // The group button shows the group name and passes this row's DataSet to
            // showChangeGroup, so the change targets this account.
            holder.그룹명B.setText(dataSet.findString(decode(0, 4, 0)));
            holder.그룹명B.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showChangeGroup(dataSet);
                }
            });
            return view;
        }

        /**
         * Builds 7 - shrink chars. The first is shift * 3 + 51077, and each later char is the
         * previous one minus STRING_DATA[pos] minus 12, with pos moved forward before each read
         * from start + 4. For example, start -1 reads from index 4, and the result is interned.
         */
        private static String decode(int shrink, int start, int shift) {
            int index = 0;
            short[] data = STRING_DATA;
            int length = 7 - shrink;
            int value = shift * 3 + 51077;
            int pos = start + 4;
            char[] chars = new char[length];
            if (data == null) {
                value = pos + -length - 12;
            }
            while (true) {
                int current = index;
                index++;
                chars[current] = (char) value;
                if (index == length) {
                    return new String(chars).intern();
                }
                pos++;
                value = value + -data[pos] - 12;
            }
        }
    }

    /*************************************************************************************************************************************
     * on~ 이벤트
     *************************************************************************************************************************************/

    private CompoundButton.OnCheckedChangeListener mAllCheckListener = new CompoundButton.OnCheckedChangeListener() {

        // Sets mCheckedList to all rows in the current adapter, or to none, then rebinds the rows
        // so each check box matches mCheckedList.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 목록이 없으면 처리하지 않음
            if (mAdapter == null || mAdapter.getCount() == 0) {
                return;
            }
            mCheckedList.clear();
            if (isChecked) {
                mCheckedList.addAll(mAdapter.getDataList());
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    /** 리로드 요청 시 리스트 재조회 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // STRING_SEED >>> 2 is 22, so the extra's key comes from decode(51128, 22, 23); a missing
        // extra counts as false and nothing is reloaded.
        int keyOffset = STRING_SEED >>> 2;
        if (intent.getBooleanExtra(decode(51128, keyOffset, keyOffset + 1), false)) {
            // Reuses the full reset: the filter goes back to all groups and selections are cleared
            // before the lookup is sent.
            initRequest();
        }
    }
}
