/*
 * Loads the user's forex account list and shows it as a ListView, or as an empty layout with a
 * SmartOfferView when nothing is left to show. onActivityCreated sends the request through
 * ForexDataService, and onCompleteDataService handles the reply tagged 3000. It filters and
 * relabels the rows, normalizes each one with setForexInfo, builds the lazily made total header
 * and footer, and binds the rows to InquiryListAdapter. Each row's buttons call one of the go*
 * methods, which copy a fixed set of fields plus the stored reply text into a new DataSet and open
 * a menu. Every field key and literal is rebuilt at run time by decodeString or
 * decodeAdapterString from short tables.
 */
package com.selrilia.bank.sbank.activity.forex;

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
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.forex.ForexDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 계좌 관련 화면 리스트
 */
public class ForexListFragment extends InquiryFragment {
	/**
	 * Public three-digit code strings for other classes to use; the methods below compare codes
	 * only against strings built by decodeString.
	 */
	public static final String TAG_FOREX_ACCOUNT_180 = "180";
	public static final String TAG_FOREX_ACCOUNT_181 = "181";
	public static final String TAG_FOREX_ACCOUNT_182 = "182";
	public static final String TAG_FOREX_ACCOUNT_184 = "184";
	public static final String TAG_FOREX_ACCOUNT_185 = "185";

	public static final String TAG_GOLD_ACCOUNT_186 = "186";
	public static final String TAG_GOLD_ACCOUNT_187 = "187";
	public static final String TAG_GOLD_ACCOUNT_188 = "188";
	public static final String TAG_GOLD_ACCOUNT_189 = "189";

	public static final String TAG_FOREX_ACCOUNT_327 = "327";
	public static final String TAG_GOLD_ACCOUNT_751 = "751";

	/**
	 * These three flags share the value "1", so comparing a field against any of them gives the
	 * same result.
	 */
	public static final String TAG_추가적립가능 = "1";
	public static final String TAG_입금가능 = "1";
	public static final String TAG_출금계좌 = "1";

	// 암호화된 문자열 테이블
	private static final short[] encodedStrings = {3, 117, 5, 57, 6832, -4088, 2016, 3836, 3780, -4056, -843, 2876, 903, -2072,
			-7056, 3377, -10549, 3840, -265, -280, -265, -292, -297, -251, -309, -281, -267, -283, -306, -281, -276,
			-3252, 6196, -260, 4783, -6176, -4200, 2877, -281, -275, 3221, -316, -273, -280, -273, -281, -273, -279,
			-273, -288, -273, -287, -273, -286, -273, -284, -273, -283, -273, -282, -448, 6832, -3356, 6296, 6832,
			-3356, 6296, -252, -7416, 3784, -5807, 4783, -6939, 6839, -7416, 6832, -3356, 6296, 3504, -4428, 6832, 903,
			-2072, -7056, -2940, 3784, -2643, -1697, -843, -265, -280, -265, -292, -297, -251, -309, -281, -267, -283,
			-306, -281, -276, -237, -309, 3780, -4056, -843, -1538, 905, -2436, 2208, -8465, 2550, 4956, -1077, -8364,
			-604, 6832, -952, -2436, -297, -282, -263, -285, -277, -282, -284, -240, -289, -272, -291, -273, -284, -287,
			-349, -15040, 3780, -3927, -6909, 5824, -6424, 20736, -21256, 3504, -4428, 6832, -5904, 19572, -15152,
			-6424, 6480, 3332, -11172, 21256, -19744, 5264, 13640, -15342, -941, -4357, -252, 19506, -5940, 6832, -3300,
			6272, -4484, -2436, 4783, -1612, -7056, -280, -280, -280, -324, -280, -257, -280};
	/**
	 * Never reassigned in the shown code, so every masked argument is a fixed number: decodeKey &
	 * 0xf is 6, decodeKey & 0xb is 2, and decodeKey & 0xd is 4.
	 */
	private static int decodeKey = 118;
	/**
	 * Static fields initialize in textual order, so encodedStrings is already filled when this
	 * pattern is decoded; declaring this above the table would make decodeString fail during class
	 * loading.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat(ForexListFragment.decodeString(54803, 7, 0));

	/**
	 * Views found in onCreateView; they stay null until then, so the response handler assumes the
	 * view has been created.
	 */
	private ListView mListView = null;
	private ForexDataService mDataService = null;
	/**
	 * The total header and footer are inflated on first use and then reused for every later
	 * response.
	 */
	private View mTotalLayoutView = null;
	private View mFooterView = null;
	/**
	 * Written only when the reply's receive data is a String, otherwise the previous value is
	 * kept; every go* method forwards it unchanged.
	 */
	private String accountOriginalString = null;	// 조회 응답 원문
	private SmartOfferView mEmptySmartOfferView = null;
	private SmartOfferView mFooterSmartOfferView = null;
	private View mEmptyView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root parameters are not applied against the
		// container.
		View view = inflater.inflate(R.layout.forex_list_fragment, null);

		mListView = (ListView)view.findViewById(R.id.list);
		mEmptySmartOfferView = (SmartOfferView)view.findViewById(R.id.emptySmartOfferView);
		mEmptyView = view.findViewById(R.id.emptyLayout);

		// The service is bound to this fragment so that replies come back through
		// onCompleteDataService; it must exist before onActivityCreated sends the request.
		mDataService = new ForexDataService(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Sends the list request once per activity creation; the result is handled asynchronously
		// in onCompleteDataService.
		mDataService.requestForexListService();

	}

	@Override
	public void onCompleteDataService(RequestEvent event)
	{
		// Only tag 3000 is processed here; any other tag goes straight to the base handler at the
		// end.
		int firstApiId = event.getTag();

		DataSet dataSet = event.getPaseData();
		ArrayList<DataSet> dl;

		if (firstApiId == 3000) {

			mBaseActivity.showLockScreen(0);

			// ds holds the account rows as its sub-list; a missing ds is treated like an empty
			// list.
			DataSet ds = dataSet.findData(ForexListFragment.decodeString(54806, encodedStrings[2], 51));

			if(event.getReceiveData() instanceof String){

				accountOriginalString = (String) event.getReceiveData();
			}

			// Each of the three empty exits still fills the total header before showing the empty
			// layout, and it returns before the base onCompleteDataService call at the end of this
			// method.
			if (ds == null)
			{
				loadTotalLayout(dataSet);
				setEmptyLayout(true);
				return;
			}

			dl = ds.getSubList();
			// realDl collects only the rows that pass the branches below, and then replaces the
			// sub-list of ds.
			ArrayList<DataSet> realDl = new ArrayList<DataSet>();
			if (dl == null || dl.size() == 0)
			{
				loadTotalLayout(dataSet);
				setEmptyLayout(true);
				return;
			}

			for (DataSet d : dl) {

				// The bank code decides which branch a row takes; the key read into keyForBank is
				// passed, along with two account fields, to CodeUtils to build a dashed account
				// number.
				String bankCodeValue = d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8));
				String keyForBank = d.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3));
				// setForexInfo later writes the same key again, so by display time that key holds
				// the value setForexInfo chooses.
				d.setData(ForexListFragment.decodeString(10696, encodedStrings[2], 107),
						CodeUtils.getBankAccountNumbersByNewOneWithDash(keyForBank,
								d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8)),
								d.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b))));

				// The first kept branch needs both the prefix and an exact match on a second
				// field; its rows get a fixed label and a fixed value in one more field.
				if (bankCodeValue.startsWith(ForexListFragment.decodeString(54875, 2, 115)) &&
						d.findString(ForexListFragment.decodeString(4183, encodedStrings[0], decodeKey & 0x1c0)).equals(ForexListFragment.decodeString(54875, 0, 153))) {

					d.addData(ForexListFragment.decodeString(4116, 7, 163), ForexListFragment.decodeString(54879, 0, 153));
					d.setData(ForexListFragment.decodeString(1239, encodedStrings[0], 90), ForexListFragment.decodeString(10332, encodedStrings[0], 93));
					realDl.add(d);

				}else if(bankCodeValue.startsWith(ForexListFragment.decodeString(54875, 2, decodeKey - 5)) || bankCodeValue.startsWith(ForexListFragment.decodeString(54875, 2, 127))
						|| bankCodeValue.startsWith(ForexListFragment.decodeString(54875, 2, 129)) || bankCodeValue.startsWith(ForexListFragment.decodeString(54875, 2, 125))){
					// 목록에서 제외
				} else if (!bankCodeValue.startsWith(ForexListFragment.decodeString(54869, decodeKey & 0xb, (decodeKey & 0xb) | 0x2c))) {

					// Rows that reach this branch get a label joined from two of their own fields
					// and two literals. A row whose code starts with the prefix tested just above
					// matches neither branch and is dropped, the same as the four excluded
					// prefixes.
					d.addData(ForexListFragment.decodeString(4116, 7, 163), d.findString(ForexListFragment.decodeString(4116, encodedStrings[0], encodedStrings[0] | 0x40)) + ForexListFragment.decodeString(54884, 0, 156) + d.findString(ForexListFragment.decodeString(1239, encodedStrings[0], 90))
							+ ForexListFragment.decodeString(54883, 0, 156));
					realDl.add(d);
				}

			}

			// The old sub-list is cleared and replaced by the filtered rows, and is then read back
			// so the emptiness check sees what survived.
			ds.setSubList(null);
			ds.setSubList(realDl);

			dl = ds.getSubList();
			// The filter can remove every row even when the reply had some, so emptiness is
			// checked a second time.
			if (dl == null || dl.size() == 0)
			{
				loadTotalLayout(dataSet);
				setEmptyLayout(true);
				return;
			}
			setEmptyLayout(false);

			// format data
			for (DataSet d : dl) {
				// setForexInfo edits each DataSet in place; its return value is not needed here.
				setForexInfo(d);
			}
			// loadFooter must run before addFooterView, because it is what creates mFooterView.
			loadFooter(dataSet);
			loadTotalLayout(dataSet);

			// The footer is added only once, so repeated replies do not stack duplicate footers;
			// on older Android versions ListView also needs footers added before setAdapter.
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(mFooterView);
			}

			// Called after loadFooter, so mFooterView exists and the footer offer is requested
			// rather than skipped.
			reqFooterSmartOffer(true);

			// A new adapter is made per reply over the same list object that now sits in ds, so
			// each reply fully replaces the rows shown.
			InquiryListAdapter adapter = new InquiryListAdapter(mBaseActivity, dl, R.layout.forex_list_adapter);
			mListView.setAdapter(adapter);
		}

		super.onCompleteDataService(event);

	}

	/**
	 * 거래내역이 존재하지 않을경우 빈페이지 설정
	 *
	 * @param isActive
	 *            true : 빈페이지 즉 목록데이터가 없을경우
	 */
	private void setEmptyLayout(boolean isActive) {
		// The empty state also hides the footer offer; if the footer was never created, that call
		// returns without doing anything.
		if (isActive) {
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptySmartOfferView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			reqFooterSmartOffer(false);
			reqEmptySmartOffer();
		} else {
			// The non-empty path only flips visibility; the footer offer is requested separately
			// by the caller.
			mEmptyView.setVisibility(View.GONE);
			mEmptySmartOfferView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empty Layout SO 호출
	 */
	private void reqEmptySmartOffer() {
		// Fills the empty-state offer view under a key rebuilt by decodeString; it is called only
		// from the empty branch of setEmptyLayout.
		reqSmartOfferData(mEmptySmartOfferView, ForexListFragment.decodeString(54859, 15, decodeKey & 0x1db));
	}

	/**
	 * Footer Layout SO 호출
	 *
	 * @param isActive
	 *            so view 표시 여부
	 */
	private void reqFooterSmartOffer(boolean isActive) {
		// With no footer yet, for example when the first reply was empty, both showing and hiding
		// are skipped.
		if (mFooterView == null) return;

		if (isActive) {
			mFooterSmartOfferView.setVisibility(View.VISIBLE);
			reqSmartOfferData(mFooterSmartOfferView, ForexListFragment.decodeString(54859, 13, 153));
			// requestLayout follows each visibility change so the list re-measures a footer whose
			// height has changed.
			mFooterSmartOfferView.requestLayout();
		} else {
			mFooterSmartOfferView.setVisibility(View.GONE);
			mFooterSmartOfferView.requestLayout();
		}
	}

	private void loadFooter(DataSet dataSet) {
		if (mFooterView == null) {
			// Inflated once with the activity's inflater and kept; the footer offer view is looked
			// up at the same time, so the two are always set together.
			mFooterView = mBaseActivity.getLayoutInflater().inflate(R.layout.forex_list_footer, null);
			mFooterSmartOfferView = (SmartOfferView)mFooterView.findViewById(R.id.smartOfferFooterView);

		}

		// The footerLayout part is hidden on every load, whether the footer was just inflated or
		// reused.
		mFooterView.findViewById(R.id.footerLayout).setVisibility(View.GONE);
	}

	private void loadTotalLayout(DataSet dataSet) {
		if (mTotalLayoutView == null) {
			// Header inflated lazily; getTotalLayout returns null until the first reply has been
			// handled.
			mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(R.layout.forex_total_layout_header, null);
		}

		TextView textView = (TextView)mTotalLayoutView.findViewById(R.id.forex_외환_총잔액T);
		String s = dataSet.findString(ForexListFragment.decodeString(4116, 4, 86));
		// When the total field is empty, a fixed literal is shown instead, so the header text is
		// set on every path, including the empty ones.
		if (StringUtil.isEmptyString(s))
			s = ForexListFragment.decodeString(54876, 0, 153);

		textView.setText(s);
	}

	@Override
	public int getTotalLayoutDimentionId() {
		return R.dimen.inquiry_total_layout_forex_height;
	}

	@Override
	public View getTotalLayout() {
		return mTotalLayoutView;
	}

	/**
	 * Public and static so other screens can apply the same normalization; it mutates and returns
	 * the given DataSet, and returns null for null input.
	 */
	public static DataSet setForexInfo(DataSet forexData) {
		if (forexData == null) return null;

		String position = forexData.findString(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81));
		// A missing or empty position value is normalized to "" before it is copied to the second
		// key.
		if (StringUtil.isEmptyString(position))
			position = "";
		forexData.setData(ForexListFragment.decodeString(4116, decodeKey & 0xf, (decodeKey & 0xf) | 0x60), position);

		String key = forexData.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3));

		String account = forexData.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8));
		// Only a key equal to the fixed literal keeps the first account field; any other key,
		// including null (equals with a null argument is false), switches to the second account
		// field.
		if (!ForexListFragment.decodeString(54875, 0, 153).equals(key))
			account = forexData.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b));

		forexData.setData(ForexListFragment.decodeString(10696, encodedStrings[2], 107), account);

		return forexData;
	}

	private void goDetail(DataSet d) {

		// This is the same field-and-literal test that onCompleteDataService uses for its first
		// kept branch, so those rows show an alert here instead of opening the detail menu.
		if(d.findString(ForexListFragment.decodeString(4183, encodedStrings[0], decodeKey & 0x1c0)).equals(ForexListFragment.decodeString(54875, 0, 153))) {

			alert.showAlertMsg(ForexListFragment.decodeString(54847, 35, 44));

		} else {

			// A fresh DataSet receives eleven fields copied by key from the row, plus the stored
			// reply text, so the next screen does not share the list row object.
			DataSet data = new DataSet();
			data.setData(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8), d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8)));
			data.setData(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b), d.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b)));
			data.setData(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3), d.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3)));
			data.setData(ForexListFragment.decodeString(3860, 10, 61), d.findString(ForexListFragment.decodeString(3860, 10, 61)));
			data.setData(ForexListFragment.decodeString(3916, encodedStrings[0], 156), d.findString(ForexListFragment.decodeString(3916, encodedStrings[0], 156)));
			data.setData(ForexListFragment.decodeString(0, 1, 87), d.findString(ForexListFragment.decodeString(0, 1, 87)));
			data.setData(ForexListFragment.decodeString(1239, encodedStrings[0], 90), d.findString(ForexListFragment.decodeString(1239, encodedStrings[0], 90)));
			data.setData(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81), d.findString(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81)));
			data.setData(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137), d.findString(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137)));
			data.setData(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0]), d.findString(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0])));
			data.setData(ForexListFragment.decodeString(7360, encodedStrings[0], 140), d.findString(ForexListFragment.decodeString(7360, encodedStrings[0], 140)));

			// The reply text goes under its own key; it is null if the reply's receive data was
			// never a String.
			data.setData(ForexListFragment.decodeString(10696, decodeKey & 0xd, (decodeKey & 0xd) | 0xa3), accountOriginalString);

			data.printAllData();
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FOREX_조회, data);
		}

	}

	/**
	 * Builds the same eleven-field bundle as goDetail, plus the reply text, with no guard check,
	 * and opens the transfer menu.
	 */
	private void goTransfer(DataSet d) {

		DataSet data = new DataSet();
		data.setData(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8), d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8)));
		data.setData(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b), d.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b)));
		data.setData(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3), d.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3)));
		data.setData(ForexListFragment.decodeString(3860, 10, 61), d.findString(ForexListFragment.decodeString(3860, 10, 61)));
		data.setData(ForexListFragment.decodeString(3916, encodedStrings[0], 156), d.findString(ForexListFragment.decodeString(3916, encodedStrings[0], 156)));
		data.setData(ForexListFragment.decodeString(0, 1, 87), d.findString(ForexListFragment.decodeString(0, 1, 87)));
		data.setData(ForexListFragment.decodeString(1239, encodedStrings[0], 90), d.findString(ForexListFragment.decodeString(1239, encodedStrings[0], 90)));
		data.setData(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81), d.findString(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81)));
		data.setData(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137), d.findString(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137)));
		data.setData(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0]), d.findString(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0])));
		data.setData(ForexListFragment.decodeString(7360, encodedStrings[0], 140), d.findString(ForexListFragment.decodeString(7360, encodedStrings[0], 140)));

		data.setData(ForexListFragment.decodeString(10696, decodeKey & 0xd, (decodeKey & 0xd) | 0xa3), accountOriginalString);

		data.printAllData();
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FOREX_이체, data);
	}

	/**
	 * Same bundle as goTransfer, opening the deposit menu.
	 */
	private void goDeposit(DataSet d) {

		DataSet data = new DataSet();
		data.setData(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8), d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8)));
		data.setData(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b), d.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b)));
		data.setData(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3), d.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3)));
		data.setData(ForexListFragment.decodeString(3860, 10, 61), d.findString(ForexListFragment.decodeString(3860, 10, 61)));
		data.setData(ForexListFragment.decodeString(3916, encodedStrings[0], 156), d.findString(ForexListFragment.decodeString(3916, encodedStrings[0], 156)));
		data.setData(ForexListFragment.decodeString(0, 1, 87), d.findString(ForexListFragment.decodeString(0, 1, 87)));
		data.setData(ForexListFragment.decodeString(1239, encodedStrings[0], 90), d.findString(ForexListFragment.decodeString(1239, encodedStrings[0], 90)));
		data.setData(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81), d.findString(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81)));
		data.setData(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137), d.findString(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137)));
		data.setData(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0]), d.findString(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0])));
		data.setData(ForexListFragment.decodeString(7360, encodedStrings[0], 140), d.findString(ForexListFragment.decodeString(7360, encodedStrings[0], 140)));

		data.setData(ForexListFragment.decodeString(10696, decodeKey & 0xd, (decodeKey & 0xd) | 0xa3), accountOriginalString);

		data.printAllData();
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FOREX_입금, data);
	}

	/**
	 * Same bundle as goTransfer, opening the withdrawal menu.
	 */
	private void goDrawing(DataSet d) {

		DataSet data = new DataSet();
		data.setData(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8), d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8)));
		data.setData(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b), d.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b)));
		data.setData(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3), d.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3)));
		data.setData(ForexListFragment.decodeString(3860, 10, 61), d.findString(ForexListFragment.decodeString(3860, 10, 61)));
		data.setData(ForexListFragment.decodeString(3916, encodedStrings[0], 156), d.findString(ForexListFragment.decodeString(3916, encodedStrings[0], 156)));
		data.setData(ForexListFragment.decodeString(0, 1, 87), d.findString(ForexListFragment.decodeString(0, 1, 87)));
		data.setData(ForexListFragment.decodeString(1239, encodedStrings[0], 90), d.findString(ForexListFragment.decodeString(1239, encodedStrings[0], 90)));
		data.setData(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81), d.findString(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81)));
		data.setData(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137), d.findString(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137)));
		data.setData(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0]), d.findString(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0])));
		data.setData(ForexListFragment.decodeString(7360, encodedStrings[0], 140), d.findString(ForexListFragment.decodeString(7360, encodedStrings[0], 140)));

		data.setData(ForexListFragment.decodeString(10696, decodeKey & 0xd, (decodeKey & 0xd) | 0xa3), accountOriginalString);

		data.printAllData();
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FOREX_출금, data);
	}

	/**
	 * Same bundle as goTransfer, opening the accumulation menu.
	 */
	private void goAcc(DataSet d) {
		DataSet data = new DataSet();
		data.setData(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8), d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8)));
		data.setData(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b), d.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b)));
		data.setData(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3), d.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3)));
		data.setData(ForexListFragment.decodeString(3860, 10, 61), d.findString(ForexListFragment.decodeString(3860, 10, 61)));
		data.setData(ForexListFragment.decodeString(3916, encodedStrings[0], 156), d.findString(ForexListFragment.decodeString(3916, encodedStrings[0], 156)));
		data.setData(ForexListFragment.decodeString(0, 1, 87), d.findString(ForexListFragment.decodeString(0, 1, 87)));
		data.setData(ForexListFragment.decodeString(1239, encodedStrings[0], 90), d.findString(ForexListFragment.decodeString(1239, encodedStrings[0], 90)));
		data.setData(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81), d.findString(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81)));
		data.setData(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137), d.findString(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137)));
		data.setData(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0]), d.findString(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0])));
		data.setData(ForexListFragment.decodeString(7360, encodedStrings[0], 140), d.findString(ForexListFragment.decodeString(7360, encodedStrings[0], 140)));

		data.setData(ForexListFragment.decodeString(10696, decodeKey & 0xd, (decodeKey & 0xd) | 0xa3), accountOriginalString);

		data.printAllData();
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FOREX_적립, data);
	}

	/**
	 * Same bundle as goTransfer, opening the additional-accumulation menu.
	 */
	private void goAccAdd(DataSet d) {
		DataSet data = new DataSet();
		data.setData(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8), d.findString(ForexListFragment.decodeString(10696, encodedStrings[0], decodeKey & 0x1e8)));
		data.setData(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b), d.findString(ForexListFragment.decodeString(10528, decodeKey & 0xd, (decodeKey & 0xd) | 0x6b)));
		data.setData(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3), d.findString(ForexListFragment.decodeString(5036, decodeKey & 0xf, (decodeKey & 0xf) + 3)));
		data.setData(ForexListFragment.decodeString(3860, 10, 61), d.findString(ForexListFragment.decodeString(3860, 10, 61)));
		data.setData(ForexListFragment.decodeString(3916, encodedStrings[0], 156), d.findString(ForexListFragment.decodeString(3916, encodedStrings[0], 156)));
		data.setData(ForexListFragment.decodeString(0, 1, 87), d.findString(ForexListFragment.decodeString(0, 1, 87)));
		data.setData(ForexListFragment.decodeString(1239, encodedStrings[0], 90), d.findString(ForexListFragment.decodeString(1239, encodedStrings[0], 90)));
		data.setData(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81), d.findString(ForexListFragment.decodeString(10640, decodeKey & 0xb, (decodeKey & 0xb) | 0x81)));
		data.setData(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137), d.findString(ForexListFragment.decodeString(5579, decodeKey & 0xd, 137)));
		data.setData(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0]), d.findString(ForexListFragment.decodeString(5579, encodedStrings[0], encodedStrings[0])));
		data.setData(ForexListFragment.decodeString(7360, encodedStrings[0], 140), d.findString(ForexListFragment.decodeString(7360, encodedStrings[0], 140)));

		data.setData(ForexListFragment.decodeString(10696, decodeKey & 0xd, (decodeKey & 0xd) | 0xa3), accountOriginalString);

		data.printAllData();
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FOREX_추가적립, data);
	}

	// 문자열 테이블에서 암호화된 문자열을 복원한다
	private static String decodeString(int base, int length, int offset) {
		// Builds length + 1 chars. The first char is 54924 - base, and each next char adds
		// table[index] + 280 to the previous one, with index starting at 170 - offset and
		// incremented before each read. For example, length 2 with offset 115 gives 3 chars and
		// reads table[56] and table[57].
		int count = length + 1;
		int value = 54924 - base;
		short[] table = encodedStrings;
		int index = 170 - offset;
		int pos = 0;
		char[] chars = new char[count];
		if (table == null) {
			value = count + index + 280;
		}
		while (true) {
			int current = pos;
			pos++;
			chars[current] = (char) value;
			index++;
			if (pos == count) {
				// The result is interned, so equal decoded keys share one String instance; callers
				// still compare them with equals.
				return new String(chars).intern();
			}
			// Each char depends on the one before it, so an entry in the table cannot be changed
			// without changing every later char of that string.
			value = value + table[index] + 280;
		}
	}

	/**
	 * Binds the filtered rows to R.layout.forex_list_adapter. Each row sets its texts, turns its
	 * action buttons on or off according to code fields, and wires clicks to the outer fragment's
	 * go* methods, which is why this is an inner, non-static class.
	 */
	class InquiryListAdapter extends BaseAdapter {
		// 암호화된 문자열 테이블
		private static final short[] adapterStrings = {49, -46, 100, -72, 401, 9849, 3393, 3380, 3365, 3380, 3366, 3380, 3367, 3380,
				3369, 3380, 3370, 10485, 297, 9949, 3401, -3763, 7437, -2154, 8436, -3286, 10492, -3763, 10485, 297,
				9949, 4556, 1581, -3403, -17611, 7157, -775, 10485, 17610, 3362, 3397, 3363, 3379, 3372, 3352, 3383,
				3378, 3365, 3379, 3362, 3392, 3358, 3386, 3376, 3364, 3371, 3375, 3378, 3360, 3384, 3351, 3384, 3384,
				3382, 3357, 7433, -403, 2810, 2115, 4558, 1217, 5861, -4812, 6203, 8609, 2576, -4711, 3049, 10485, 2701,
				1217};
		/**
		 * Never reassigned, so expressions like adapterKey - 4 are fixed numbers (0 here) and
		 * adapterKey | 9 is 13.
		 */
		private static int adapterKey = 4;
		private LayoutInflater mInflater = null;
		private ArrayList<DataSet> mDataList = null;
		int mLayoutId = 0;

		public InquiryListAdapter(Context context, ArrayList<DataSet> dataList, int layoutId) {
			super();
			// The inflater comes from the hosting activity's system services rather than from the
			// context argument, so getActivity() must be non-null when the adapter is built.
			mInflater = (LayoutInflater)ForexListFragment.this.getActivity().getSystemService(decodeAdapterString(35, adapterKey | 0xa, 53577));
			mLayoutId = layoutId;
			setDataList(dataList);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the ListView simply shows nothing.
			if (mDataList == null) return 0;
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, so ids are not stable across lists.
			return position;
		}

		public void setDataList(ArrayList<DataSet> dataList) {
			mDataList = dataList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Recycled rows reuse convertView; only a fresh row is inflated, with a null root.
			if (v == null) {
				v = mInflater.inflate(mLayoutId, null);
			}

			// The holder is kept in the view tag, so view lookups run once per inflated row and
			// not on every bind.
			ListHolder h = (ListHolder)v.getTag();
			if (h == null) {
				h = new ListHolder();
				h.bgLayout = (ViewGroup)v.findViewById(R.id.bgLayout);
				h.bgBLayout = (ViewGroup)v.findViewById(R.id.bgBLayout);
				h.bgMLayout = (ViewGroup)v.findViewById(R.id.bgMLayout);
				h.forex_외환상품명화면T = (TextView)v.findViewById(R.id.forex_외환상품명화면T);
				h.forex_계좌번호T = (TextView)v.findViewById(R.id.forex_계좌번호T);
				h.forex_잔액T = (TextView)v.findViewById(R.id.forex_잔액T);
				h.forex_평가금액항목T = (TextView)v.findViewById(R.id.forex_평가금액항목T);
				h.forex_잔액단위T = (TextView)v.findViewById(R.id.forex_잔액단위T);
				h.forex_상세조회B = v.findViewById(R.id.forex_상세조회B);
				h.forex_이체B = v.findViewById(R.id.forex_이체B);
				h.forex_출금B = v.findViewById(R.id.forex_출금B);
				h.forex_입금B = v.findViewById(R.id.forex_입금B);
				h.forex_추가적립B = v.findViewById(R.id.forex_추가적립B);
				h.forex_적립B = v.findViewById(R.id.forex_적립B);

				h.pagerMoreB = v.findViewById(R.id.pagerMoreB);

				v.setTag(h);
			}

			// The captured row is final, so the click listeners below act on the row bound at this
			// call even after the view is recycled.
			final DataSet dataSet = mDataList.get(position);
			dataSet.printAllData();
			h.forex_계좌번호T.setText(dataSet.findString(decodeAdapterString(adapterKey | 9, (adapterKey | 9) & 0x17, 9457)));
			String accKey = dataSet.findString(decodeAdapterString(64, adapterKey - 1, 2944));
			// Rows whose key equals the literal hide the middle block and show only the name plus
			// a suffix. Other rows also show the currency-style field in the title and set the
			// unit and balance texts.
			if (accKey.equals(decodeAdapterString(adapterKey - 4, adapterKey - 4, 0xd184 | (adapterKey - 4)))) {
				h.bgMLayout.setVisibility(View.GONE);
				h.forex_외환상품명화면T.setText(dataSet.findString(decodeAdapterString(18, adapterKey + 2, adapterKey | 0xb39)) + decodeAdapterString(adapterKey | 0x1a, adapterKey + 1, 0xd188 | (adapterKey + 1)));
			} else {
				h.bgMLayout.setVisibility(View.VISIBLE);
				h.forex_외환상품명화면T.setText(dataSet.findString(decodeAdapterString(18, adapterKey + 2, adapterKey | 0xb39)) + decodeAdapterString(adapterKey - 4, adapterKey - 4, 0xd18d | (adapterKey - 4)) + dataSet.findString(decodeAdapterString(27, 3, 0)) + decodeAdapterString(adapterKey - 4, adapterKey - 4, 0xd18c | (adapterKey - 4)));
				h.forex_잔액단위T.setText(dataSet.findString(decodeAdapterString(27, 3, 0)));
				h.forex_잔액T.setText(dataSet.findString(decodeAdapterString(adapterKey | 0x39, adapterKey - 1, adapterKey | 0xb39)));
			}

			// All six action buttons are hidden first, because a recycled view keeps the
			// visibility set for its previous row; each branch below then turns on only what it
			// needs.
			h.forex_상세조회B.setVisibility(View.GONE);
			h.forex_이체B.setVisibility(View.GONE);
			h.forex_출금B.setVisibility(View.GONE);
			h.forex_입금B.setVisibility(View.GONE);
			h.forex_추가적립B.setVisibility(View.GONE);

			h.forex_적립B.setVisibility(View.GONE);


			accKey = dataSet.findString(decodeAdapterString(64, adapterKey - 1, 2944));
			// The literal-key rows get only the additional-accumulation button; all other rows
			// start with the detail button and then branch on the prefix of one code field.
			if(accKey.equals(decodeAdapterString(adapterKey - 4, adapterKey - 4, 0xd184 | (adapterKey - 4)))){
				h.forex_추가적립B.setVisibility(View.VISIBLE);
			}
			else{
				// 상세조회
				h.forex_상세조회B.setVisibility(View.VISIBLE);
				// Either of the first two 3-char prefixes adds the deposit button, and transfer
				// and withdrawal are added only when a further field equals the same literal as
				// the key test.
				if (dataSet.findString(decodeAdapterString(24, adapterKey - 1, 9457)).startsWith(decodeAdapterString(adapterKey - 1, adapterKey - 2, adapterKey | 0xd180))
						|| dataSet.findString(decodeAdapterString(24, adapterKey - 1, 9457)).startsWith(decodeAdapterString(adapterKey + 1, adapterKey - 2, adapterKey | 0xd180))) {

					h.forex_상세조회B.setVisibility(View.VISIBLE);
					h.forex_입금B.setVisibility(View.VISIBLE);

					if (decodeAdapterString(adapterKey - 4, adapterKey - 4, 0xd184 | (adapterKey - 4)).equals(dataSet.findString(decodeAdapterString(67, 10, adapterKey | 0xa39)))) {
						h.forex_이체B.setVisibility(View.VISIBLE);
						h.forex_출금B.setVisibility(View.VISIBLE);
					}

				} else if (dataSet.findString(decodeAdapterString(24, adapterKey - 1, 9457)).startsWith(decodeAdapterString(adapterKey + 3, adapterKey - 2, adapterKey | 0xd180))) {
					// 추가 버튼 없음

				} else if (dataSet.findString(decodeAdapterString(24, adapterKey - 1, 9457)).startsWith(decodeAdapterString(adapterKey + 5, (adapterKey + 5) >>> 2, adapterKey | 0xd180))) {
					// 만기일이 지났으면 적립 버튼을 숨긴다
					int today = MathUtil.safeParseInt(ForexListFragment.sdf.format(SHBTimeUtil.getTodayCalendarDateTime()));
					int dueDate = MathUtil.safeParseInt(dataSet.findAttribute(decodeAdapterString(adapterKey - 4, (adapterKey - 4) + 3, 6121),
							decodeAdapterString(adapterStrings[0], adapterStrings[0] >>> 2, adapterKey | 0xd142)));
					// A due date of 0 (whatever safeParseInt yields it for) shows the button.
					// Otherwise equality counts as passed, for example today 120 with due 120
					// hides it, and today 119 with due 120 shows it.
					if (dueDate != 0) {
						if (today >= dueDate) {
							h.forex_적립B.setVisibility(View.GONE);
						} else {
							h.forex_적립B.setVisibility(View.VISIBLE);
						}
					} else {
						h.forex_적립B.setVisibility(View.VISIBLE);
					}

				} else if (dataSet.findString(decodeAdapterString(24, adapterKey - 1, 9457)).startsWith(decodeAdapterString(11, 2, adapterKey | 0xd180))) {
					// The detail button is already visible from the enclosing branch, so this
					// prefix adds no other button.
					h.forex_상세조회B.setVisibility(View.VISIBLE);
				}

				else {
					// Any code that matches none of the prefixes gets deposit and withdrawal in
					// addition to detail.
					h.forex_입금B.setVisibility(View.VISIBLE);
					h.forex_출금B.setVisibility(View.VISIBLE);
				}
			}

			// Listeners are set again on each bind so that a recycled row calls the go* methods
			// with its current DataSet; the row background and the detail button both open
			// goDetail.
			h.bgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(dataSet);

				}
			});

			h.forex_상세조회B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(dataSet);

				}
			});

			h.forex_이체B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goTransfer(dataSet);

				}
			});

			h.forex_출금B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDrawing(dataSet);

				}
			});

			h.forex_입금B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDeposit(dataSet);

				}
			});

			h.forex_추가적립B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goAccAdd(dataSet);

				}
			});

			h.forex_적립B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goAcc(dataSet);

				}
			});

			return v;
		}

		// 문자열 테이블에서 암호화된 문자열을 복원한다
		private static String decodeAdapterString(int base, int length, int offset) {
			// Builds length + 1 chars. The first char is 53685 - offset, and each next char adds
			// adapterStrings[index] - 3373, with index starting at base + 4 and incremented after
			// each read. For example, base 64 with length 3 gives 4 chars from adapterStrings[68],
			// [69] and [70].
			int pos = 0;
			int value = 53685 - offset;
			int count = length + 1;
			short[] table = adapterStrings;
			int index = base + 4;
			char[] chars = new char[count];
			int last = count - 1;
			if (table == null) {
				index++;
				value = last + value - 3373;
			}
			while (true) {
				chars[pos] = (char) value;
				// The post-increment compares the old position with last, so the char at last is
				// written before returning and the loop writes exactly count chars.
				if (pos++ == last) {
					return new String(chars).intern();
				}
				short delta = table[index];
				index++;
				value = value + delta - 3373;
			}
		}

	}

	/**
	 * Holds the per-row view references found once in getView and kept in the row view's tag.
	 */
	class ListHolder {
		ViewGroup bgLayout, bgBLayout, bgMLayout;
		TextView forex_외환상품명화면T, forex_계좌번호T, forex_잔액T, forex_평가금액항목T, forex_잔액단위T;
		View forex_상세조회B, forex_이체B, forex_출금B, forex_입금B, forex_추가적립B, forex_적립B;
		View pagerMoreB;
	}

}
