/*
 * Lists the booked transfers scheduled within an inquiry period and opens a detail screen for the
 * row the user taps. onCreate sets up the list with an empty-state header, seeds the withdrawal
 * account with a default value and requests a period offset (6, 0) from now.
 * startParameterisedService orders the two dates, builds a fresh query DataSet through
 * setInquiryPeriodTime and adds the account only when it differs from the default. The reply fills
 * ItemListAdapter, and each row passes its DataSet to goDetail.
 */
package com.selrilia.bank.sbank.activity.transfer.booked;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.transfer.BookedTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 예약이체 조회, 해지 화면 
 *
 */
public class BookedTransferInquiryActivity extends CommonFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY";
	private BookedTransferDataService mBookedDataService = null;
	
	private ListView mListView = null;
	private SHBBankCodeManager bcm = null;
	
	protected DataSet m조회기간및계좌번호;
	protected String m조회출금계좌번호;

	private View emptyLayout = null;
	private LayoutInflater mInflater = null;
	private View mHeaderView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booked_trans_cancel_header);
		mListView = (ListView)findViewById(R.id.이체내역);
		mBookedDataService = new BookedTransferDataService(this);
		bcm = new SHBBankCodeManager(this);
		mInflater = getLayoutInflater();
		// The header holds the empty-state view, so the message appears inside the list; it is
		// added before any adapter is set, which older Android versions require for header views.
		mHeaderView = mInflater.inflate(R.layout.account_not_found, null);
		emptyLayout = mHeaderView.findViewById(R.id.emptyLayout);
		mListView.addHeaderView(mHeaderView);
		
		// Seeded with the same value that startParameterisedService compares against, so the first
		// inquiry sends no account number.
		m조회출금계좌번호 = decodeString(21,1432,25);
			
		startParameterisedService(6,0);
		
	}
	
	/**
	 * Any count above zero hides the empty view; zero or less shows it.
	 */
	private void showEmptyLayout(int data) {
		if (data > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		
		emptyLayout.requestLayout();
	}
	
	/**
	 * create intent for call to detail activity.
	 * @param ds
	 */
	private void goDetail(DataSet ds) {
		Intent toIntent = new Intent(this, BookedTransferInquiryDetailActivity.class);
		startActivity(toIntent,ds);
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		int tag = event.getTag();
		DataSet o = event.getPaseData();
		o.printAllData();
		
		if(tag == BookedTransferDataService.TRANSFER_INQ_예약이체조회){
			ArrayList<DataSet> list = o.findData(decodeString(17,52518,35)).getSubList();
			
			showEmptyLayout(list == null ? 0 : list.size());
			// A null or empty sub-list removes the adapter and stops here.
			if(list == null || list.size() == 0){
				mListView.setAdapter(null);
				return;
			}
			ItemListAdapter adapter = new ItemListAdapter(this,list,R.layout.booked_trans_cancel_adapter);
			mListView.setAdapter(adapter);
		}
	}


	/**
	 * Offsets now by the two arguments, formats both dates the same way and compares them as ints,
	 * so the smaller becomes the start whatever the offsets' sign. The formatted strings must be
	 * digits within int range, or parseInt throws.
	 */
	protected void startParameterisedService(int n증감월, int n증감일) {
		// 이용기간설정
		long nTime = System.currentTimeMillis();

		// 기준 시각에서 증감한 날짜 계산
		Calendar oCalendar = SHBTimeUtil.getCommonCalendar(nTime, n증감월, n증감일);
		String adjustedTimeString = SHBTimeUtil.getInquiryFormatDate(nTime);
		String nTimeString = SHBTimeUtil.getInquiryFormatDate(oCalendar);

		// 크기에 따라 시작시간과 끝시간 설정
		if (Integer.parseInt(adjustedTimeString) >= Integer.parseInt(nTimeString)) {
			setInquiryPeriodTime(nTimeString, adjustedTimeString);
		} else {
			setInquiryPeriodTime(adjustedTimeString, nTimeString);
		}

		// 계좌번호 설정
		if (!(decodeString(21,1432,25)).equals(m조회출금계좌번호)) {
			m조회기간및계좌번호.setData(decodeString(17,0,26),m조회출금계좌번호.replaceAll(decodeString(22,52591,-1),""));
		}
		mBookedDataService.TRANSFER_INQ_예약이체조회(m조회기간및계좌번호,mLogInHelper.getLogInInfo());
	}
	
    protected void setInquiryPeriodTime(String startTime, String endTime) {

		// A new DataSet on each call discards any account number set for an earlier inquiry.
		m조회기간및계좌번호 = new DataSet();
		m조회기간및계좌번호.setData(decodeString(18,1324,31), startTime);
		m조회기간및계좌번호.setData(decodeString(18,1324,21), endTime);
	}

	
	/**
	 * 리스트 아이템 표시용 어댑터
	 *
	 */
	class ItemListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ArrayList<DataSet> mDataList = null;
		int mLayoutId = 0;
		
		/**
		 * 
		 * @param context	context
		 * @param data		data to be shown on the list
		 * @param layoutId	list item layout
		 */
		public ItemListAdapter(Context context, ArrayList<DataSet> data, int layoutId) {
			// The LayoutInflater is fetched through a system-service name produced by
			// decodeItemString.
			mInflater = (LayoutInflater) context.getSystemService(decodeItemString(76,0,27));
			mLayoutId = layoutId;
			setDataList(data);
		}
		
		public int getCount() {
			// A null list is shown as empty.
			if (mDataList == null) return 0;
			return mDataList.size();
		}

		public Object getItem(int position) {
			return mDataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		public void  setDataList(ArrayList<DataSet>  data){
			mDataList = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListHolder holder = null;

			View v = convertView;
			// A recycled row view keeps its ListHolder in the view tag, so its findViewById
			// lookups run only when it has no holder yet.
			if (v == null) { 
				v  = mInflater.inflate(mLayoutId, null);
			} 
			
			holder = (ListHolder)v.getTag();
			
			if (holder == null) {
				holder = new ListHolder();
				
				holder.bgLayout = (ViewGroup) v.findViewById(R.id.bgLayout);
				holder.예약처리일자TL = (TextView) v.findViewById(R.id.예약처리일자TL);
				holder.입금은행T = (TextView) v.findViewById(R.id.입금은행T);
				holder.수취인T = (TextView) v.findViewById(R.id.수취인T);
				holder.이체금액T = (TextView) v.findViewById(R.id.이체금액T);
				holder.입금계좌번호T = (TextView) v.findViewById(R.id.입금계좌번호T);
				
				v.setTag(holder);
			}
			

			
		
				DataSet ds = mDataList.get(position);
				String strBank = "";
				// The bank name is looked up only for a non-empty code and is also stored as an
				// attribute on the code entry; otherwise the bank field is blank.
				if (!SHBStringUtil.isEmptyString(ds.findString(decodeItemString(51045,9,8)))){
					strBank = bcm.getBankName(ds.findString(decodeItemString(51045,9,8)));
					ds.findData(decodeItemString(51045,9,8)).setAttribute(decodeItemString(68,8,38), strBank);
				}
				holder.예약처리일자TL.setText(ds.findString(decodeItemString(50664,9,32))+decodeItemString(0,14,43)+ds.findString(decodeItemString(50664,9,0)));
				holder.입금은행T.setText(strBank);
				holder.수취인T.setText(ds.findString(decodeItemString(51045,9,13)));
				holder.이체금액T.setText(ds.findString(decodeItemString(51028,11,3)));
				holder.입금계좌번호T.setText(ds.findString(decodeItemString(51045,9,43)));

			
			// Set again on every call because a recycled view would otherwise open the DataSet of
			// the row it showed before.
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(ds);
				}
			});
			
			return v;
		}

		private static final short[] itemEncodedChars = { 6, 62, -43, 120, 6155, -46, -7482, 2706, -6946,
				-375, -380, -367, -366, -359, -394, -231, -2189, 4474, -3906, -390, -359, -394, -360,
				-376, -369, -349, -380, -375, -362, -376, -359, -389, -355, -383, 6155, -46, -7482,
				1513, 1338, 6155, -6826, -4027, 1219, 6406, -1714, 7482, -6347, -231, -2189, 4474,
				-2722, 5478 };

		// 어댑터용 인코딩 문자 테이블에서 문자열을 복원한다
		static String decodeItemString(int constant, int length, int index) {
			// Produces 15 - length chars starting at constant + 32; each next char subtracts
			// table[offset] and 370, with offset pre-incremented from 46 - index. With length 9
			// this gives 6 chars from five table reads.
			short[] table = itemEncodedChars;
			int offset = 46 - index;
			int size = 15 - length;
			int current = constant + 32;
			int position = 0;
			char[] result = new char[size];
			if (table == null) {
				current = current + -size - 370;
			}
			while (true) {
				offset++;
				int slot = position;
				position++;
				result[slot] = (char) current;
				if (position == size) {
					return new String(result).intern();
				}
				current = current + -table[offset] - 370;
			}
		}
	}
	
	class ListHolder {
		ViewGroup bgLayout;
		TextView 예약처리일자TL;
		TextView 입금은행T;
		TextView 수취인T;
		TextView 이체금액T;
		TextView 입금계좌번호T;
	}
	

	 private static final short[] encodedChars = { 63, 79, -60, 24,
			483, 496, 487, 497, 473, 473, 493, 489, 472, 489, 513, 457, 499,
			486, 483, 479, 482, 499, 503, 466, 480, 506, 4098,
			-3105, -3539, 4246, 1686,
			-7598, 162, 7598, -2590,
			7062, 4098, -4554, 1691,
			465, 469, 484, 503, 481, 489 };

	// 인코딩된 문자 테이블에서 문자열을 복원한다
	static String decodeString(int constant, int length, int index) {
		// Produces 23 - constant chars starting at 52636 - length; each next char adds
		// table[offset] - 486, the first read being index + 5. With constant 22 the result is one
		// char and reads no entry.
		int offset = index + 4;
		int current = 52636 - length;
		int size = 23 - constant;
		int position = 0;
		short[] table = encodedChars;
		char[] result = new char[size];
		if (table == null) {
			current = size + current - 486;
		}
		while (true) {
			result[position++] = (char) current;
			offset++;
			if (position == size) {
				return new String(result).intern();
			}
			current = current + table[offset] - 486;
		}
	}

}
