/*
 * Shows a list of gold accounts. On activity creation it asks GoldDataService for an account list.
 * onCompleteDataService keeps only the accounts whose dash-formatted numbers begin with one of
 * five prefixes, fills in extra fields with setGoldInfo, and binds the rows to InquiryListAdapter.
 * If no account survives the filter, an empty layout with its own SmartOfferView is shown instead.
 * Otherwise a footer with a second SmartOfferView is attached once and the total-balance header is
 * refreshed. Row buttons copy the row's fields and the raw response string into a new DataSet and
 * open a menu. Every key and literal comes from decodeString or decodeItemString, which rebuild
 * text from arrays of differences.
 */
package com.selrilia.bank.sbank.activity.gold;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.dataservice.gold.GoldDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 골드 목록
 *
 */
public class GoldListFragment extends InquiryFragment {
    /**
     * TAG_출금계좌 and TAG_추가적립가능 both hold "1", so a comparison against one also matches the other.
     */
    public static final String TAG_출금계좌           = "1";
    public static final String TAG_GOLD_ACCOUNT_186 = "186";
    public static final String TAG_GOLD_ACCOUNT_187 = "187";
    public static final String TAG_GOLD_ACCOUNT_188 = "188";
    public static final String TAG_GOLD_ACCOUNT_189 = "189";
    public static final String TAG_GOLD_ACCOUNT_751 = "751";
    public static final String TAG_추가적립가능         = "1";

    // 인코딩된 문자열 데이터 (decodeString 에서 사용)
    private static final short[] ENCODED = {35, 110, -51, 115, 3586, 5142, -82, 5799, 133, 987, 8662, -2258, 3846, 5666, 5207,
            -8719, 5670, 1565, 1550, 1565, 1538, 1533, 1579, 1521, 1549, 1563, 1547, 1524, 1549, 1555, -1422, 8026,
            1570, 6613, -4346, -2370, 4707, 5051, 1514, 1557, 1550, 1557, 1549, 1557, 1551, -7046, 8719, -2102, -1967,
            3251, 6485, -606, 1557, 1548, 1382, 8662, -1526, 8126, 8662, -1526, 8126, 1578, -5586, 8662, -1526, 8126,
            2733, -242, -5226, -1110, 1565, 1550, 1565, 1538, 1533, 1579, 1521, 1549, 1563, 1547, 1524, 1549, 1555,
            1592, 1521, 4038, -6635, 4380, 6786, 753, -6534, 1226, 8662, 878, -606, 1533, 1548, 1567, 1545, 1553, 1548,
            1546, -4110, 8662, -1470, 8102, -2654, -606, 6613, 218, -5226, 3586, 4595, 6613, -5109, 8669, -5586};
    /**
     * Not final and only read. It is masked into index seeds: SEED & 0x18 gives 16 and SEED &
     * 0x14f gives 68, because 244 is binary 11110100.
     */
    private static int SEED = 244;

    /**
     * These views are found or inflated in onCreateView, loadFooter and loadTotalLayout, then
     * reused on every later response.
     */
    private ListView mListView = null;
    private GoldDataService mDataService = null;
    /**
     * Inflated lazily by loadTotalLayout and handed out through getTotalLayout. It is never added
     * to this fragment's own layout here.
     */
    private View mTotalLayoutView = null; //합계

    /**
     * Stays null until the first non-empty result. reqFooterSmartOffer checks for null so it can
     * run before the footer exists.
     */
    private View mFooterView = null; //리스트 Footer
    /**
     * Holds the raw response of the last list request, but only when the received data was a
     * String. Each go* method forwards it, so it may be null.
     */
    private String accountOriginalString = null;
    private SmartOfferView mEmptySmartOfferView = null;
    private SmartOfferView mFooterSmartOfferView = null;

    private View mEmptyView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout parameters are not applied
        // until a parent adds the view.
        View view = inflater.inflate(R.layout.gold_list_fragment, null);
        mListView = (ListView) view.findViewById(R.id.list);
        mEmptySmartOfferView = (SmartOfferView) view.findViewById(R.id.emptySmartOfferView);
        mEmptyView = view.findViewById(R.id.emptyLayout);
        // The service is created here because onActivityCreated needs it, and that callback runs
        // after onCreateView.
        mDataService = new GoldDataService(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDataService.requestGoldListService();
    }

    /**
     * 조회 결과 리턴
     */
    @Override
    public void onCompleteDataService(RequestEvent event) {
        int requestTag = event.getTag();
        DataSet resultData = event.getPaseData();

        switch (requestTag) {
            case GoldDataService.GOLD_LIST_SERVICE : {
                // Called before any branch, so it runs even when the result turns out empty.
                mBaseActivity.showLockScreen(0);
                // The account container sits under a decoded key. With SEED 244 the index seed is
                // 16, so decoding starts at ENCODED[94] and produces 6 characters (16 − 10).
                DataSet accountListDataset = resultData.findData(decodeString(54806, 10, SEED & 0x18));
                //계좌조회 원본문자열
                if (event.getReceiveData() instanceof String) {
                	accountOriginalString = (String) event.getReceiveData(); 
                }

                // Each early return in this case skips the super.onCompleteDataService call at the
                // end, and only the GOLD_LIST_SERVICE tag takes that path.
                if (accountListDataset == null) {
                    loadTotalLayout(resultData);
                    setEmptyLayout(true);
                    return;
                }

                ArrayList<DataSet> accountList = accountListDataset.getSubList(); //조회하고 온 계좌 리스트
                ArrayList<DataSet> goldlist = new ArrayList<DataSet>();  //화면에 출력할 계좌 리스트
                if (accountList == null || accountList.size() == 0) {
                    loadTotalLayout(resultData);
                    setEmptyLayout(true);
                    return;
                }

                //계좌번호 앞자리가 일치하는 계좌만 리스트에 추가
                for (DataSet temp : accountList) {
                    // The dashed account number is built from the same three fields that
                    // setGoldInfo later reads.
                    String accountNumber = CodeUtils.getBankAccountNumbersByNewOneWithDash(temp.findString(decodeString(5036, 9, 9)), temp.findString(decodeString(10696, 12, 48)), temp.findString(decodeString(10528, 11, 57)));
                    // Four checks share charSeed 54875 and length 3 but use different index seeds,
                    // so they can give different prefixes. The fifth check starts from charSeed
                    // 54869. Any match keeps the account; nothing else is kept.
                    if (accountNumber.startsWith(decodeString(54875, 13, 59)) || accountNumber.startsWith(decodeString(54875, 13, 70))
                            || accountNumber.startsWith(decodeString(54875, 13, 72)) || accountNumber.startsWith(decodeString(54875, 13, SEED & 0x14f))
                            || accountNumber.startsWith(decodeString(54869, 13, 11))) {
                        goldlist.add(temp);
                    }
                }
                // The sub-list is cleared and then replaced with the filtered list, so the adapter
                // and setGoldInfo only see matching accounts.
                accountListDataset.setSubList(null); //초기화
                accountListDataset.setSubList(goldlist);

                //걸러낸 결과 계좌가 없을경우
                ArrayList<DataSet> subList = accountListDataset.getSubList();
                // A non-empty server list can still leave nothing after filtering. That case gets
                // the same empty handling as a missing list.
                if (subList == null || subList.size() == 0) {
                    loadTotalLayout(resultData);
                    setEmptyLayout(true);
                    return;
                }
                // The list is made visible before its rows are filled in and its adapter is set.
                setEmptyLayout(false);

                //계좌 정보 설정
                for (DataSet temp : subList) {
                    // setGoldInfo changes each DataSet in place, so its return value is not needed
                    // here.
                    setGoldInfo(temp);
                }

                //Footer
                loadFooter(resultData);

                //합계금액 레이아웃 로딩
                loadTotalLayout(resultData);
                //footer 넣기
                if (mListView.getFooterViewsCount() == 0) {
                    // The footer is added only once, even across repeated responses, because
                    // addFooterView would otherwise stack duplicates. loadFooter must run first so
                    // that mFooterView is not null.
                    mListView.addFooterView(mFooterView);
                }
                //footer smartOffer 요청
                reqFooterSmartOffer(true);

                // A new adapter is created on each response. The Context argument is passed, but
                // the adapter takes its inflater from the fragment's activity.
                InquiryListAdapter adapter = new InquiryListAdapter(mBaseActivity, subList, R.layout.gold_list_adapter);
                mListView.setAdapter(adapter);
            }
            break;
        }
        // Reached only for tags other than GOLD_LIST_SERVICE, or when that case finishes with a
        // non-empty list.
        super.onCompleteDataService(event);
    }

    /**
     * 골드 계좌 영역의 empty Layout 처리
     * @param isEmpty : true(데이터가 없다), false(데이터가 있다.)
     */
    private void setEmptyLayout(boolean isEmpty) {
        // The empty branch hides the footer offer and requests only the empty-area offer. The
        // non-empty branch only switches visibility and leaves the footer to its caller.
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptySmartOfferView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            //footer smartOffer 요청 안함
            reqFooterSmartOffer(false);
            //empty smartOffer 요청
            reqEmptySmartOffer();
        } else {
            mEmptyView.setVisibility(View.GONE);
            mEmptySmartOfferView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * empty layout의 smartOffer 요청
     */
    private void reqEmptySmartOffer() {
        // lengthDelta 0 gives a 16-character identifier.
        reqSmartOfferData(mEmptySmartOfferView, decodeString(54859, 0, 41));
    }

    /**
     * footer smartOffer 요청
     * @param isRequest : true(요청), false(요청 아님)
     */
    private void reqFooterSmartOffer(boolean isRequest) {
        // Returns early before loadFooter has ever run, which happens when the first response is
        // empty.
        if (mFooterView == null) {
            return;
        }

        if (isRequest) {
            //footer smartOffer 요청
            mFooterSmartOfferView.setVisibility(View.VISIBLE);
            // Uses a 14-character identifier (16 − 2) that differs from the empty-area one.
            reqSmartOfferData(mFooterSmartOfferView, decodeString(54859, 2, 94));
            // requestLayout lets the ListView measure the footer again after its visibility
            // changes.
            mFooterSmartOfferView.requestLayout();
        } else {
            mFooterSmartOfferView.setVisibility(View.GONE);
            mFooterSmartOfferView.requestLayout();
        }
    }

    /**
     * 리스트뷰 footer
     * @param resultData
     */
    private void loadFooter(DataSet resultData) {
        // The footer and its SmartOfferView are inflated once and reused. resultData is not read
        // here.
        if (mFooterView == null) {
            mFooterView = mBaseActivity.getLayoutInflater().inflate(R.layout.gold_list_footer, null);
            mFooterSmartOfferView = (SmartOfferView) mFooterView.findViewById(R.id.smartOfferFooterView);
        }
        //footer layout gone
        mFooterView.findViewById(R.id.footerLayout).setVisibility(View.GONE);
    }


    /**
     * 리스트뷰 상단 합계 부분
     *
     * @param resultData - 서버로 부터 응답받은 데이터셋
     */
    private void loadTotalLayout(DataSet resultData) {
        // The header is inflated once. Later calls only update the total text.
        if (mTotalLayoutView == null) {
            mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(R.layout.gold_total_layout_header, null);
        }
        TextView total = (TextView) mTotalLayoutView.findViewById(R.id.gold_골드_실버_총잔액T); //총잔액

        String bal = resultData.findString(decodeString(10660, 9, 107));
        if (StringUtil.isEmptyString(bal)) {
            // A missing or empty total falls back to a single decoded character (length 16 − 15).
            bal = decodeString(54876, 15, 94);
        }
        total.setText(bal);
    }

    /**
     * 조회결과 레이아웃의 총합계 영역 Height값
     */
    @Override
    public int getTotalLayoutDimentionId() {
        // Tells the superclass how much height to reserve for the header returned by
        // getTotalLayout.
        return R.dimen.inquiry_total_layout_gold_height;
    }

    /**
     * 조회결과 레이아웃의 총합계 영역 View
     */
    @Override
    public View getTotalLayout() {
        // Stays null until loadTotalLayout has run at least once.
        return mTotalLayoutView;
    }

    /**
     * 리스트 계좌 정보 설정
     */
    public static DataSet setGoldInfo(DataSet accountInfo) {
        // Works in place and returns the same object, so a null input simply returns null.
        if (accountInfo == null) {
            return null;
        }

        String bal = accountInfo.findString(decodeString(10640, 13, 74));
        if (StringUtil.isEmptyString(bal)) {
            // Writes an empty string so the copied field is never null when a balance is missing.
            bal = "";
        }
        accountInfo.setData(decodeString(10660, 9, 0), bal);

        String checkValue = accountInfo.findString(decodeString(5036, 9, 9));
        String identity = accountInfo.findString(decodeString(10696, 12, 48));

        String detailIdentity;
        // If the first account field equals a 1-character literal, the second field doubles as the
        // detail identity. Otherwise the third field is used.
        if (decodeString(54875, 15, 94).equals(checkValue)) {
            detailIdentity = identity;
        } else {
            detailIdentity = accountInfo.findString(decodeString(10528, 11, 57));
        }
        // Uses charSeed 10696 like the second field's key, but with length 6 and a different start
        // index, so it writes a separate key.
        accountInfo.setData(decodeString(10696, 10, 53), detailIdentity);

        return accountInfo;
    }
    /**
     * 골드 상세조회
     * @param goldInfo
     */
    private void goDetail(DataSet goldInfo) {
        // Copies twelve fields one by one under the same keys. Fields missing from goldInfo are
        // passed on as whatever findString returns.
        DataSet sendDataSet = new DataSet();
        sendDataSet.setData(decodeString(10696, 12, 48), goldInfo.findString(decodeString(10696, 12, 48)));
        sendDataSet.setData(decodeString(10528, 11, 57), goldInfo.findString(decodeString(10528, 11, 57)));
        sendDataSet.setData(decodeString(5036, 9, 9), goldInfo.findString(decodeString(5036, 9, 9)));
        // The key from (3860, 5, 26) is 11 characters long, decoded starting after ENCODED[84].
        sendDataSet.setData(decodeString(3860, 5, 26), goldInfo.findString(decodeString(3860, 5, 26)));
        sendDataSet.setData(decodeString(3916, 12, 97), goldInfo.findString(decodeString(3916, 12, 97)));
        sendDataSet.setData(decodeString(0, 14, 42), goldInfo.findString(decodeString(0, 14, 42)));
        sendDataSet.setData(decodeString(1239, 12, 45), goldInfo.findString(decodeString(1239, 12, 45)));
        sendDataSet.setData(decodeString(10640, 13, 74), goldInfo.findString(decodeString(10640, 13, 74)));
        sendDataSet.setData(decodeString(5579, 11, 78), goldInfo.findString(decodeString(5579, 11, 78)));
        sendDataSet.setData(decodeString(5579, 12, 3), goldInfo.findString(decodeString(5579, 12, 3)));
        sendDataSet.setData(decodeString(7360, 12, 81), goldInfo.findString(decodeString(7360, 12, 81)));
        // Only goDetail sends this field. The deposit, withdrawal and accumulation paths send
        // eleven fields.
        sendDataSet.setData(decodeString(2296, 8, 66), goldInfo.findString(decodeString(2296, 8, 66)));
        // Passes the raw response string so the target screen gets the unfiltered account list. It
        // is null when the response was not a String.
        sendDataSet.setData(decodeString(10696, 11, 101), accountOriginalString);    //원본 계좌조회 문자열
        // Prints the outgoing DataSet before navigating.
        sendDataSet.printAllData();
        mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.GOLD_조회, sendDataSet);
    }

    /**
     * 골드 입금
     * @param goldInfo
     */
    private void goDeposit(DataSet goldInfo) {
        // Copies the same eleven fields as goDrawing and goAcc, then opens GOLD_입금.
        DataSet sendDataSet = new DataSet();
        sendDataSet.setData(decodeString(10696, 12, 48), goldInfo.findString(decodeString(10696, 12, 48)));
        sendDataSet.setData(decodeString(10528, 11, 57), goldInfo.findString(decodeString(10528, 11, 57)));
        sendDataSet.setData(decodeString(5036, 9, 9), goldInfo.findString(decodeString(5036, 9, 9)));
        sendDataSet.setData(decodeString(3860, 5, 26), goldInfo.findString(decodeString(3860, 5, 26)));
        sendDataSet.setData(decodeString(3916, 12, 97), goldInfo.findString(decodeString(3916, 12, 97)));
        sendDataSet.setData(decodeString(0, 14, 42), goldInfo.findString(decodeString(0, 14, 42)));
        sendDataSet.setData(decodeString(1239, 12, 45), goldInfo.findString(decodeString(1239, 12, 45)));
        sendDataSet.setData(decodeString(10640, 13, 74), goldInfo.findString(decodeString(10640, 13, 74)));
        sendDataSet.setData(decodeString(5579, 11, 78), goldInfo.findString(decodeString(5579, 11, 78)));
        sendDataSet.setData(decodeString(5579, 12, 3), goldInfo.findString(decodeString(5579, 12, 3)));
        sendDataSet.setData(decodeString(7360, 12, 81), goldInfo.findString(decodeString(7360, 12, 81)));
        sendDataSet.setData(decodeString(10696, 11, 101), accountOriginalString);    //원본 계좌조회 문자열

        sendDataSet.printAllData();

        mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.GOLD_입금, sendDataSet);
    }


    /**
     * 골드 출금
     * @param goldInfo
     */
    private void goDrawing(DataSet goldInfo) {
        // Uses the same field set as goDeposit. Only the target menu differs.
        DataSet sendDataSet = new DataSet();
        sendDataSet.setData(decodeString(10696, 12, 48), goldInfo.findString(decodeString(10696, 12, 48)));
        sendDataSet.setData(decodeString(10528, 11, 57), goldInfo.findString(decodeString(10528, 11, 57)));
        sendDataSet.setData(decodeString(5036, 9, 9), goldInfo.findString(decodeString(5036, 9, 9)));
        sendDataSet.setData(decodeString(3860, 5, 26), goldInfo.findString(decodeString(3860, 5, 26)));
        sendDataSet.setData(decodeString(3916, 12, 97), goldInfo.findString(decodeString(3916, 12, 97)));
        sendDataSet.setData(decodeString(0, 14, 42), goldInfo.findString(decodeString(0, 14, 42)));
        sendDataSet.setData(decodeString(1239, 12, 45), goldInfo.findString(decodeString(1239, 12, 45)));
        sendDataSet.setData(decodeString(10640, 13, 74), goldInfo.findString(decodeString(10640, 13, 74)));
        sendDataSet.setData(decodeString(5579, 11, 78), goldInfo.findString(decodeString(5579, 11, 78)));
        sendDataSet.setData(decodeString(5579, 12, 3), goldInfo.findString(decodeString(5579, 12, 3)));
        sendDataSet.setData(decodeString(7360, 12, 81), goldInfo.findString(decodeString(7360, 12, 81)));
        sendDataSet.setData(decodeString(10696, 11, 101), accountOriginalString);    //원본 계좌조회 문자열

        sendDataSet.printAllData();
        mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.GOLD_출금, sendDataSet);
    }


    /**
     * 골드 적립
     */
    private void goAcc(DataSet goldInfo) {
        // Reached only from the 적립 button, which getView shows for the first prefix group when a
        // flag field matches a 1-character literal.
        DataSet sendDataSet = new DataSet();
        sendDataSet.setData(decodeString(10696, 12, 48), goldInfo.findString(decodeString(10696, 12, 48)));
        sendDataSet.setData(decodeString(10528, 11, 57), goldInfo.findString(decodeString(10528, 11, 57)));
        sendDataSet.setData(decodeString(5036, 9, 9), goldInfo.findString(decodeString(5036, 9, 9)));
        sendDataSet.setData(decodeString(3860, 5, 26), goldInfo.findString(decodeString(3860, 5, 26)));
        sendDataSet.setData(decodeString(3916, 12, 97), goldInfo.findString(decodeString(3916, 12, 97)));
        sendDataSet.setData(decodeString(0, 14, 42), goldInfo.findString(decodeString(0, 14, 42)));
        sendDataSet.setData(decodeString(1239, 12, 45), goldInfo.findString(decodeString(1239, 12, 45)));
        sendDataSet.setData(decodeString(10640, 13, 74), goldInfo.findString(decodeString(10640, 13, 74)));
        sendDataSet.setData(decodeString(5579, 11, 78), goldInfo.findString(decodeString(5579, 11, 78)));
        sendDataSet.setData(decodeString(5579, 12, 3), goldInfo.findString(decodeString(5579, 12, 3)));
        sendDataSet.setData(decodeString(7360, 12, 81), goldInfo.findString(decodeString(7360, 12, 81)));
        sendDataSet.setData(decodeString(10696, 11, 101), accountOriginalString);    //원본 계좌조회 문자열

        sendDataSet.printAllData();
        mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.GOLD_적립, sendDataSet);
    }

    /**
     * ENCODED 배열의 차이값을 누적해 문자열을 복원한다.
     */
    private static String decodeString(int charSeed, int lengthDelta, int indexSeed) {
        // The array start is 110 − indexSeed and each character after the first reads the next
        // element. For example, indexSeed 48 gives start 62, so a 6-character key reads
        // ENCODED[63..67].
        int index = 110 - indexSeed;
        // lengthDelta must be 15 or less. A value of 16 makes an empty array, and writing chars[0]
        // then throws ArrayIndexOutOfBoundsException.
        int length = 16 - lengthDelta;
        int position = 0;
        // The first character is 54924 − charSeed, cast to char.
        int current = 54924 - charSeed;
        short[] data = ENCODED;
        char[] chars = new char[length];
        int last = length - 1;
        // ENCODED is a static final array initialised at declaration, so this branch does not run.
        if (data == null) {
            current = last + current - 1550;
        }
        while (true) {
            chars[position] = (char) current;
            if (position == last) {
                // The string is interned, so equal decoded keys share one instance.
                return new String(chars).intern();
            }
            index++;
            // Each character is the previous value plus the next element minus 1550. An element of
            // 1550 repeats the previous character.
            short delta = data[index];
            position++;
            // The running value is an int, and the cast above keeps only its low 16 bits when it
            // leaves the char range.
            current = current + delta - 1550;
        }
    }


    /**
     * Gold 리스트 어댑터
     *
     */
    class InquiryListAdapter extends BaseAdapter {
        // 인코딩된 문자열 데이터 (decodeItemString 에서 사용)
        private static final short[] ITEM_ENCODED = {3, 117, 5, 57, -720, -713, -720, -712, -720, -714, 7883, -7882, 2939, 2804,
                -2414, -5648, 1443, -720, -711, 3330, -7825, 2363, -7289, -741, 6423, -1896, 1079, 6063, -702, -737,
                -703, -719, -712, -692, -723, -718, -705, -719, -702, -732, -698, -726, -776, -651, -4773, 3063, -150,
                -711, -709, -2749, -3758, -5776, 5946, -7832, 6423};
        /**
         * Only read. ITEM_SEED >>> 1 gives 13, and (ITEM_SEED | 0xd164) & 0xd gives charSeed 53630
         * and length 3 (15 − 12).
         */
        private static int ITEM_SEED = 26;

        private LayoutInflater mInflater = null;
        private ArrayList<DataSet> mDataList = null;
        /**
         * Layout inflated for each new row view; it is set once by the constructor.
         */
        int mLayoutId = 0;

        public InquiryListAdapter(Context context, ArrayList<DataSet> dataList, int layoutId) {
            // The Context argument is ignored. The inflater comes from the enclosing fragment's
            // activity.
            mInflater = (LayoutInflater) getActivity().getSystemService(decodeItemString(53577, 0, 23));
            mLayoutId = layoutId;
            setDataList(dataList);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows. getItem does not make the same check.
            if (mDataList == null) {
                return 0;
            }
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable if the list is
            // replaced.
            return position;
        }

        public void setDataList(ArrayList<DataSet> list) {
            // Keeps the caller's list itself rather than a copy, so later changes to it show on
            // the next getView.
            mDataList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Rows are recycled: a given convertView is reused and only its contents are rebound.
            if(convertView == null){
                view = mInflater.inflate(mLayoutId, null);
            }else{
                view = convertView;
            }

            // The holder is cached in the view's tag so findViewById runs once per inflated row.
            ListHolder holder = (ListHolder)view.getTag();
            if(holder == null){
                holder = new ListHolder();
                holder.bgLayout = (ViewGroup) view.findViewById(R.id.bgLayout);
                holder.gold_골드상품명화면T = (TextView) view.findViewById(R.id.gold_골드상품명화면T);
                holder.gold_계좌번호T = (TextView) view.findViewById(R.id.gold_계좌번호T);
                holder.gold_잔액T = (TextView) view.findViewById(R.id.gold_잔액T);
                holder.gold_평가금액항목T = (TextView) view.findViewById(R.id.gold_평가금액항목T);
                holder.gold_잔액단위T = (TextView) view.findViewById(R.id.gold_잔액단위T);

                holder.gold_상세조회B = view.findViewById(R.id.gold_상세조회B);
                holder.gold_입금B = view.findViewById(R.id.gold_입금B);
                holder.gold_출금B = view.findViewById(R.id.gold_출금B);
                holder.gold_적립B = view.findViewById(R.id.gold_적립B);
                holder.pagerMoreB = view.findViewById(R.id.pagerMoreB);
                view.setTag(holder);
            }

            final DataSet dataSet = mDataList.get(position);
            // String.valueOf and StringBuilder.append both turn a null field into the text "null",
            // so missing names show literally. The two separators are single decoded characters
            // (length 15 − 14).
            holder.gold_골드상품명화면T.setText(new StringBuilder(String.valueOf(dataSet.findString(decodeItemString(9421, 8, 44)))).append(decodeItemString(53645, 14, -1)).append(dataSet.findString(decodeItemString(0, 11, 20))).append(decodeItemString(53644, 14, -1)).toString()); //상품명
            holder.gold_계좌번호T.setText(dataSet.findString(decodeItemString(9457, 9, 15))); //계좌번호
            int seedHalf = ITEM_SEED >>> 1;
            // seedHalf is 13, so this decodes a 2-character label (15 − 13) with index seed 14.
            holder.gold_평가금액항목T.setText(decodeItemString(2593, seedHalf, seedHalf + 1));
            holder.gold_잔액T.setText(dataSet.findString(decodeItemString(2877, 11, 39)));
            holder.gold_잔액단위T.setText(decodeItemString(53645, 12, 37));

            //버튼 초기화
            holder.gold_상세조회B.setVisibility(View.GONE);
            holder.gold_출금B.setVisibility(View.GONE);
            holder.gold_입금B.setVisibility(View.GONE);
            holder.gold_적립B.setVisibility(View.GONE);

            // The prefix (53636, 12, 12) decodes to 3 characters. Accounts starting with it get
            // 상세조회, and get 적립 only when the flag field equals a 1-character literal.
            if (dataSet.findString(decodeItemString(9457, 9, 15)).startsWith(decodeItemString(53636, 12, 12))) {
                holder.gold_상세조회B.setVisibility(View.VISIBLE);

                // ITEM_ENCODED[2] is 5, so the flag key starts reading deltas at ITEM_ENCODED[10]
                // and is 8 characters long.
                if (dataSet.findString(decodeItemString(1057, 7, ITEM_ENCODED[2])).equals(decodeItemString(53636, 14, -1))) {
                    holder.gold_적립B.setVisibility(View.VISIBLE);
                }
            } else if (dataSet.findString(decodeItemString(9457, 9, 15)).startsWith(decodeItemString(53636, 12, 1))
            		|| dataSet.findString(decodeItemString(9457, 9, 15)).startsWith(decodeItemString(53636, 12, -1))
            		|| dataSet.findString(decodeItemString(9457, 9, 15)).startsWith(decodeItemString(53636, 12, ITEM_ENCODED[0]))) {
                holder.gold_상세조회B.setVisibility(View.VISIBLE);
                holder.gold_입금B.setVisibility(View.VISIBLE);
                holder.gold_출금B.setVisibility(View.VISIBLE);
			} else if (dataSet.findString(decodeItemString(9457, 9, 15)).startsWith(decodeItemString(ITEM_SEED | 0xd164, (ITEM_SEED | 0xd164) & 0xd, 42))) {
                holder.gold_상세조회B.setVisibility(View.VISIBLE);
                holder.gold_입금B.setVisibility(View.VISIBLE);
                holder.gold_출금B.setVisibility(View.VISIBLE);
            }

            //상세조회 액션 설정
            holder.bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(dataSet);
                }
            });

            //상세조회 액션 설정
            holder.gold_상세조회B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(dataSet);
                }
            });

            //입금 액션 설정
            holder.gold_입금B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDeposit(dataSet);
                }
            });

            //출금 액션 설정
            holder.gold_출금B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDrawing(dataSet);
                }
            });

            //적립/재적립 액션 설정
            holder.gold_적립B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAcc(dataSet);
                }
            });


            return view;
        }

        /**
         * ITEM_ENCODED 배열의 차이값을 누적해 문자열을 복원한다.
         */
        private static String decodeItemString(int charSeed, int lengthDelta, int indexSeed) {
            // The first delta read is at indexSeed + 5, because index is incremented before each
            // character. So index seed −1 starts at ITEM_ENCODED[4].
            int index = indexSeed + 4;
            // lengthDelta must be 14 or less. With 14, the single character 53685 − charSeed is
            // returned without reading the array.
            int length = 15 - lengthDelta;
            int current = 53685 - charSeed;
            int position = 0;
            short[] data = ITEM_ENCODED;
            char[] chars = new char[length];
            int last = length - 1;
            // ITEM_ENCODED is initialised at declaration, so this branch does not run.
            if (data == null) {
                current = last + -index - 713;
            }
            while (true) {
                index++;
                chars[position] = (char) current;
                // The post-increment compares the old position, so the last character is written
                // before returning.
                if (position++ == last) {
                    return new String(chars).intern();
                }
                // Each step subtracts the element and 713. An element of −713 therefore repeats
                // the previous character.
                current = current + -data[index] - 713;
            }
        }
    }

    //list item holder
    class ListHolder {
        ViewGroup bgLayout;
        TextView gold_골드상품명화면T;
        TextView gold_계좌번호T;
        TextView gold_잔액T;
        TextView gold_잔액단위T;
        TextView gold_평가금액항목T;

        //
        // 상세조회/입금/출금/적립/더보기
        //
        View gold_상세조회B;
        View gold_입금B;
        View gold_출금B;
        View gold_적립B;
        /**
         * Looked up in getView, but no listener or visibility is set on it there.
         */
        View pagerMoreB;
    }

}
