/*
 * Shows a list of account entries from the sleep-list service. When the host activity is created,
 * the fragment asks SleepDataService for the list. onCompleteDataService keeps only entries of
 * four kinds, adds a derived type field to each with setSleepInfo, and hands them to
 * InquiryListAdapter. A total-balance view is filled from the same response and given to the base
 * class through getTotalLayout. Tapping a row opens a custom alert whose text depends on the
 * entry's kind. Field keys and fixed texts are built at run time by decodeString and
 * decodeAdapterString from short tables.
 */
package com.selrilia.bank.sbank.activity.sleep;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.sleep.SleepDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class SleepListFragment extends InquiryFragment{
	private ListView mListView = null;
	private SleepDataService mDataService = null;
	/**
	 * Inflated lazily on the first response and returned by getTotalLayout; it is null until then.
	 */
	private View mTotalLayoutView = null;
	private View mHeaderView = null;
	private LayoutInflater mInflater = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sleep_list_fragment, null);
		mListView = (ListView) view.findViewById(R.id.list);
		mInflater = mBaseActivity.getLayoutInflater();
		// The header is inflated and attached each time a view is built for this
		// fragment instance.
		mHeaderView = mInflater.inflate(R.layout.sleep_list_header, null);
		mListView.addHeaderView(mHeaderView);
		
		// The service is constructed with this fragment, which receives its replies in
		// onCompleteDataService; onActivityCreated relies on it already being set.
		mDataService = new SleepDataService(this);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mDataService exists; the reply comes back to
		// onCompleteDataService with tag SLEEP_LIST_SERVICE.
		mDataService.requestSleepListService();
	}
	
	/**
	 * Holds the not-found footer, which is added only when the response has no entries at all.
	 */
	private View mFooterView = null;
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		// Only SLEEP_LIST_SERVICE is handled; other tags fall through the switch with no effect.
		int tag = event.getTag();
		DataSet paseData = event.getPaseData();
		switch(tag){
		/* 휴면예금잔액현황 조회 */
		case SleepDataService.SLEEP_LIST_SERVICE :
			mBaseActivity.showLockScreen(0);
			DataSet 예금잔액 = paseData.findData(decodeString(57, 5, 70));
			// Without this sub-tree the method stops before the total view is filled or an adapter
			// is set, so the list keeps whatever adapter it had.
			if (예금잔액 == null) return;
			loadTotalLayout(paseData);
			ArrayList<DataSet> outDatas = 예금잔액.getSubList();
			ArrayList<DataSet> inDatas = new ArrayList<DataSet>();
			if(outDatas != null && outDatas.size() != 0){
				for(DataSet data : outDatas){
					// An entry is kept only when its kind field equals one of four constants,
					// using the same key in each test; equals is called on the constant, so a null
					// field value fails the test instead of throwing.
					if(decodeString(-encodedData[3], encodedData[149], 6).equals(data.findString(decodeString(-encodedData[3], 69, 49297))) ||
							decodeString(-encodedData[3], 85, 7).equals(data.findString(decodeString(-encodedData[3], 69, 49297))) ||
							decodeString(-encodedData[3], 84, 7).equals(data.findString(decodeString(-encodedData[3], 69, 49297))) ||
							decodeString(-encodedData[3], 148, 7).equals(data.findString(decodeString(-encodedData[3], 69, 49297)))
							){
						inDatas.add(data);
					}
				}
				
				// The parent's sub-list is replaced by the filtered one, so later readers of this
				// DataSet see only the kept entries.
				예금잔액.setSubList(null);
				예금잔액.setSubList(inDatas);
				ArrayList<DataSet> parseDatas = 예금잔액.getSubList();
				
				// setSleepInfo edits each entry in place, adding the derived type field before any
				// row is drawn.
				for(DataSet data : parseDatas){
					setSleepInfo(data);
				}
				
				// If no entry passes the filter, the adapter gets an empty list and, unlike the
				// else branch, no not-found footer is added.
				InquiryListAdapter adapter = new InquiryListAdapter(mBaseActivity, parseDatas, R.layout.sleep_list_adapter);
				mListView.setAdapter(adapter);
			}else{
				// A null list makes getCount return 0, so only the header and footer show.
				InquiryListAdapter adapter = new InquiryListAdapter(mBaseActivity, null, R.layout.sleep_list_adapter);
				mListView.setAdapter(adapter);
				// The footer is inflated and added once per list.
				if (mListView.getFooterViewsCount() == 0) {
					mFooterView = mBaseActivity.getLayoutInflater().inflate(R.layout.account_not_found, null);
					mListView.addFooterView(mFooterView);
				}
			}
			break;
		}
	}
	
	/**
	 * 총 예금 잔액을 표시한다.
	 */
	private void loadTotalLayout(DataSet paseData){
		// Inflated once and reused on later responses, so getTotalLayout keeps returning the same
		// view.
		if (mTotalLayoutView == null) {
			mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(R.layout.sleep_total_layout_header, null);
		}
		TextView t = (TextView)mTotalLayoutView.findViewById(R.id.sleep_휴면예금_총잔액T);
		String 잔액 = paseData.findString(decodeString(56, 68, 55044));
		// An empty or missing balance is replaced by a fixed text; lengthKey 62 gives decodeString
		// a length of 63 − 62 = 1 character.
		t.setText(StringUtil.isEmptyString(잔액) ? decodeString(62, encodedData[19] + 1, 0) : 잔액);
	}
	
	@Override
	public int getTotalLayoutDimentionId() {
		return R.dimen.inquiry_total_layout_sleep_height;
	}

	@Override
	public View getTotalLayout() {
		return mTotalLayoutView;
	}
	
	class InquiryListAdapter extends BaseAdapter{
		/**
		 * Table read by decodeAdapterString; adapterSeed only feeds key arithmetic in getView,
		 * e.g. adapterSeed & 7 = 235 & 7 = 3.
		 */
		private static final short[] adapterData = {58, 67, 46, 108, -4862, 5602, 2486, -8375, -4838, -4862, 11986, -11042, 545,
				-4875, -4879, -4884, -4871, -4870, -4863, -4898, -11986, -1798, -11450, -4902, 2262, -4311, -4863,
				-4898, -4864, -4880, -4873, -4853, -4884, -4879, -4866, -4880, -4863, -4893, -4859, -4887, 506, -11434,
				442, -11710, -2910, -8997, 2486, -11042, 545, 2486, -1370, -11986, -4867, -989, -8118, -8558, -1922,
				-11450};
		private static int adapterSeed = 235;
		private LayoutInflater mInflater = null;
		private ArrayList<DataSet> mDataList = null;
		int mLayoutId = 0;

		public InquiryListAdapter(Context context, ArrayList<DataSet> _datalist, int layoutId) {
			// The inflater is looked up as a system service of the fragment's activity.
			mInflater = (LayoutInflater) getActivity().getSystemService(decodeAdapterString(22, 14, adapterData[1] + 1));
			this.mLayoutId = layoutId;
			setDataList(_datalist);
		}
		
		@Override
		public int getCount() {
			if(mDataList == null)
				return 0;
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Valid only for 0 ≤ position < getCount(); with a null list getCount is 0, so
			// ListView never calls this.
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setDataList(ArrayList<DataSet> dataList){
			this.mDataList = dataList;
		}
		
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View row = view;
			// Recycled rows are reused; a fresh row is inflated only when ListView passes none.
			if (view == null) {
				row = mInflater.inflate(mLayoutId, null);
			}

			// The holder is cached in the row tag so findViewById runs once per inflated row.
			ListHolder holder = (ListHolder) row.getTag();
			if (holder == null) {
				holder = new ListHolder();
				holder.bgLayout = (ViewGroup) row.findViewById(R.id.bgLayout);
				holder.sleep_예금명항목T = (TextView) row.findViewById(R.id.sleep_예금명항목T);			// 예금명
				holder.sleep_계좌번호T = (TextView) row.findViewById(R.id.sleep_계좌번호T);					// 계좌번호
				holder.sleep_관리점T = (TextView) row.findViewById(R.id.sleep_관리점T);						// 관리점
				holder.sleep_예금잔액T = (TextView) row.findViewById(R.id.sleep_예금잔액T);					// 예금잔액
				holder.sleep_기준일자T = (TextView) row.findViewById(R.id.sleep_기준일자T);					// 기준일자
				holder.pagerMoreB = row.findViewById(R.id.pagerMoreB);
				row.setTag(holder);
			}
			
			// Final so the click listener below captures the entry for this position.
			final DataSet data = mDataList.get(position);
			data.printAllData();
			// number collects an optional suffix: one piece when the first flag field matches,
			// then a second piece whose form depends on whether the first was added.
			String number = "";
			holder.sleep_예금명항목T.setText(data.findString(decodeAdapterString(adapterSeed & 7, (adapterSeed &7) - 1, 44244)));	// 예금명
			if(decodeAdapterString(adapterSeed&0x1D, (adapterSeed&0x1D)&7, 0xE | (adapterSeed&0x1D)&7).equals(data.findString(decodeAdapterString(adapterSeed&0x3D, (adapterSeed&0x3D)&7, 0xc098 | (adapterSeed&0x3D)&7)))){
				number += decodeAdapterString(38, adapterSeed & 7, 51076);
			}
			if(decodeAdapterString( 0, 0, 8).equals(data.findString(decodeAdapterString(adapterData[2] - 1, (adapterData[2] - 1) & 0x17, 55052)))){
				number += StringUtil.isEmptyString(number) ? decodeAdapterString(adapterSeed & 0x3E, adapterSeed & 5, 55052) : decodeAdapterString( 0, 3, 4);
			}else if(decodeAdapterString( 0, 0, 9).equals(data.findString(decodeAdapterString(adapterData[2] -1, (adapterData[2] - 1) & 0x17, 55052)))){
				number += StringUtil.isEmptyString(number) ? decodeAdapterString(adapterSeed & 0x3F, adapterSeed & 6, 48668) : decodeAdapterString( 5, 4, 4);
			}
			// The account text is the account field, a fixed prefix, the suffix and a fixed
			// closing piece; with no flag matched the suffix is empty but both fixed pieces still
			// appear.
			holder.sleep_계좌번호T.setText(data.findString(decodeAdapterString(16, 5, 44188))+decodeAdapterString( 0, 0, 0)+number+decodeAdapterString( 0, 0, 1));
			holder.sleep_관리점T.setText(data.findData(decodeAdapterString(50, 4, 44248)).getAttribute(decodeAdapterString(adapterSeed & 0x1E, (adapterSeed & 0x1E) - 4, 60)));		// 관리점
			holder.sleep_예금잔액T.setText(data.findString(decodeAdapterString(21, 1, 51052)));									// 예금잔액
			holder.sleep_기준일자T.setText(data.findString(decodeAdapterString(36, adapterSeed & 6, 49848)));			// 기준일자
						
			// A new listener is set on every bind so a recycled row always opens the entry it now
			// shows.
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View clicked) {
					goDetail(data);
				}
			});
			
			return row;
		}

		/**
		 * Builds a string of lengthKey + 1 chars: the first char code is valueKey + 40, and each
		 * next one is the previous minus adapterData[index] minus 4874. index starts at indexKey +
		 * 4 and rises by one per char, so indexKey + 3 + lengthKey must stay inside the table. The
		 * result is interned, so equal calls share one String.
		 */
		private static String decodeAdapterString(int indexKey, int lengthKey, int valueKey){
			int pos = 0;
			short[] data = adapterData;
			int value = valueKey + 40;
			int index = indexKey + 4;
			int length = lengthKey + 1;
			char[] chars = new char[length];
			int last = length - 1;
			if (data == null) {
				value = last + -value - 4874;
				index++;
			}
			while (true) {
				chars[pos] = (char) value;
				if (pos++ == last) {
					return new String(chars).intern();
				}
				value = value + -data[index] - 4874;
				index++;
			}
		}
	}
	
	/**
	 * Copies one of two fields into a derived key. When the first flag field equals a
	 * one-character constant, the second field's value is used; otherwise a third field's value is
	 * used. Returns the same DataSet it edited, or null for null input.
	 */
	public static DataSet setSleepInfo(DataSet data){
		if (data == null) return null;
		
		String 휴면여부값 = data.findString(decodeString(56, 0, 49840));
		String 주요금리값 = data.findString(decodeString(59, 75, 44180));
		String 휴면예금타입값 = decodeString(62, 264, seed & 5).equals(휴면여부값) ? 주요금리값 : data.findString(decodeString(58, encodedData[149] - 1, 44348));
		
		data.setData(decodeString(57, 80, 44180), 휴면예금타입값);
		
		return data;
	}
	
	/**
	 * Static so any CommonFragmentActivity can call it; the entry kind picks the texts, using the
	 * same key and constant as the fourth filter test in onCompleteDataService.
	 */
	public static void showSleepAlert(CommonFragmentActivity activity, DataSet sleepInfo){
		final AlertUtil alert = activity.getAlert();
		final View alertLayout = LayoutInflater.from(activity).inflate(R.layout.sleep_alert, null);
		
		TextView title= (TextView)alertLayout.findViewById(R.id.alertTitle);
		TextView message1 = (TextView)alertLayout.findViewById(R.id.alertMessage1);
		TextView message2 = (TextView)alertLayout.findViewById(R.id.alertMessage2);
		View cancel = alertLayout.findViewById(R.id.sswf팝업취소B);
		
		// sleepInfo must be non-null, since it is dereferenced here without a check.
		if(decodeString(-encodedData[3], 148, 7).equals(sleepInfo.findString(decodeString(-encodedData[3], 69, 49297)))){
			title.setText(decodeString(59, 72, 51068));
			message1.setText(decodeString(5, 62, 55044));
			message2.setText(decodeString(0, 210, 49500));
		}else{
			title.setText(decodeString(59, 83, 50960));
			message1.setText(decodeString(5, seed & 0x3F7, 51061));
			message2.setText(decodeString(seed & 0x2C, 0x100 | (seed & 0x2C), 0xc054 | (0x100 | (seed & 0x2C))));
		}
		
		// Both buttons only dismiss the alert; neither changes any data.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				alert.cancel();
			}
		});
		
		View check = alertLayout.findViewById(R.id.sswf팝업확인B);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				alert.cancel();
			}
		});
		
		activity.showFullCustomDialog(alert, alertLayout, true, new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
	}
	
	private void goDetail(DataSet data){
		// getContext() must be a CommonFragmentActivity, since it is cast directly.
		showSleepAlert((CommonFragmentActivity)getContext(), data);
	}
	
	/**
	 * Row view cache stored in each row's tag by getView.
	 */
	class ListHolder {
		ViewGroup bgLayout;
		TextView sleep_예금명항목T; // 예금명
		TextView sleep_계좌번호T; // 계좌번호
		TextView 휴먼예금타입T;
		TextView sleep_관리점T; // 관리점
		TextView sleep_예금잔액T; // 예금잔액
		TextView sleep_기준일자T;
		View pagerMoreB;
	}
	
	private static final short[] encodedData = {10, -16, -79, -61, 1826, -2134, -5054, 10934, -21522, 14826, 1313, 3363, -19446,
			14886, 6158, -6494, 5866, -20346, 21326, 209, -6957, -14522, 21521, -6957, -602, 7109, -7830, 8015, 378,
			-21522, 14502, 5378, -19838, 21361, -6629, -14690, 13185, 8015, -21158, 21434, -6478, -14914, 19758, -8778,
			3962, -14886, 10938, 8841, 1279, -5963, -469, -14542, 13934, 7109, -10066, 8879, -14, -19772, 1826, -2134,
			-5054, 10934, -21522, 14826, 1313, 3363, -19446, 14886, 6158, -6438, 3822, -18358, 10490, 7374, -2950, 6158,
			278, -3230, -3570, 5330, -4826, -14914, 12946, 1978, 4582, -4514, -358, 3290, -17826, 21326, 209, -685,
			-4662, -16118, 13934, 7109, -6445, -14542, 14746, -1547, -2205, 4746, 4182, -19838, 21361, -6629, -14690,
			10938, 8841, -19737, 21030, -5963, -469, -14542, 13934, 7109, -10066, 8879, -14, -19772, 13, 6531, -20962,
			17462, 3990, -2842, -182, -18358, 16874, -6154, 5433, -5397, -10686, 16237, -4109, 2422, 5866, -20346,
			21326, 209, -6565, 6482, -21382, 13185, 8015, -18, -6618, -14494, 14502, 90, 3290, -17838, 26, 21326, 209,
			-1709, -5234, -14522, 13934, 7109, -6269, -1547, 2527, -15670, 14686, 6358, 282, -21270, 14522, -14, 3618,
			-18070, 13934, 7109, -10066, 8879, -14, -19772, 12, 182, -7098, 3090, -6562, 19, 15, -3643, 6307, -2590,
			-7098, 3090, -6562, -14, 7150, -7098, 3090, -6562, 5330, -6822, 1978, -4109, 7374, -2950, 6158, -7943, 1431,
			577, 7374, -2950, 6158, 278, -3230, -3570, 5330, -4826, -14914, 12946, 1978, 4578, -19446, 16237, -4109,
			2422, 5866, -20346, 21326, 209, -6565, 6482, -21382, 13185, 8015, -18, -6618, -14494, 14502, 90, 3290,
			-17838, 26, 21326, 209, -6957, -14522, 13934, 7109, -6269, -1547, 2527, -15670, 14686, 6358, 282, -21270,
			14522, -14, 3618, -18070, 13934, 7109, -10066, 8879, -14, -19772, 31, 16, -3, 19, 11, 5674, -7098, 3034,
			-6538, 4218, 2170};

	/**
	 * Builds a string of 63 − lengthKey chars: the first char code is valueKey + 48, and each next
	 * one is the previous minus encodedData[index] plus 14, with the first read at index 268 −
	 * indexKey. For example, lengthKey −encodedData[3] is 61, since encodedData[3] is −61, which
	 * gives 2 chars and reads one table entry. Results are interned.
	 */
	private static String decodeString(int lengthKey, int indexKey, int valueKey){
		int pos = 0;
		short[] data = encodedData;
		int length = 63 - lengthKey;
		int value = valueKey + 48;
		int index = 267 - indexKey;
		char[] chars = new char[length];
		if (data == null) {
			value = length + -value + 14;
		}
		while (true) {
			chars[pos++] = (char) value;
			index++;
			if (pos == length) {
				return new String(chars).intern();
			}
			value = value + -data[index] + 14;
		}
	}
	
	/**
	 * Used only in key arithmetic for decodeString, e.g. seed & 5 = 155 & 5 = 1.
	 */
	private static int seed = 155;
}
