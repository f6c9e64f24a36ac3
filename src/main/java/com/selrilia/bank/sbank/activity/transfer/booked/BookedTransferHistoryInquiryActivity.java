package com.selrilia.bank.sbank.activity.transfer.booked;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 예약이체 결과조회 화면
 * 지난 6개월 동안 처리된 예약이체를 예약이체결과조회로 받아 목록으로 보인다. 조회기간, 목록,
 * 항목의 이름은 예약이체 조회 화면(BookedTransferInquiryActivity)의 것을 그 화면의 decoder로 쓴다.
 */
public class BookedTransferHistoryInquiryActivity extends CommonFragmentActivity {

	private BookedTransferDataService mBookedDataService = null;

	private ListView mListView = null;
	private View emptyLayout = null;
	private SHBBankCodeManager bcm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booked_trans_history_inq);
		mListView = (ListView)findViewById(R.id.이체내역);
		emptyLayout = findViewById(R.id.emptyLayout);
		mBookedDataService = new BookedTransferDataService(this);
		bcm = new SHBBankCodeManager(this);

		// 조회기간: 6개월 전부터 오늘까지
		long nTime = System.currentTimeMillis();
		DataSet m조회기간 = new DataSet();
		m조회기간.setData(BookedTransferInquiryActivity.decodeString(18,1324,31), SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(nTime, -6, 0)));
		m조회기간.setData(BookedTransferInquiryActivity.decodeString(18,1324,21), SHBTimeUtil.getInquiryFormatDate(nTime));
		mBookedDataService.TRANSFER_INQ_예약이체결과조회(m조회기간, mLogInHelper.getLogInInfo());
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		if (event.getTag() == BookedTransferDataService.TRANSFER_INQ_예약이체결과조회) {
			DataSet o = event.getPaseData().findData(BookedTransferInquiryActivity.decodeString(17,52518,35));
			ArrayList<DataSet> list = (o == null) ? null : o.getSubList();

			// 결과가 없으면 빈 목록 안내만 보인다.
			if (list == null || list.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				mListView.setAdapter(null);
				return;
			}
			emptyLayout.setVisibility(View.GONE);
			mListView.setAdapter(new ResultListAdapter(list));
		}
	}

	/**
	 * 결과 목록 어댑터: 예약이체 조회 화면과 같은 행 레이아웃과 항목을 보인다.
	 */
	class ResultListAdapter extends BaseAdapter {
		private ArrayList<DataSet> mDataList = null;

		ResultListAdapter(ArrayList<DataSet> data) {
			mDataList = data;
		}

		public int getCount() {
			return mDataList.size();
		}

		public Object getItem(int position) {
			return mDataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.booked_trans_cancel_adapter, null);
			}

			DataSet ds = mDataList.get(position);
			String strBank = "";
			String bankCode = ds.findString(BookedTransferInquiryActivity.ItemListAdapter.decodeItemString(51045,9,8));
			if (!SHBStringUtil.isEmptyString(bankCode)) {
				strBank = bcm.getBankName(bankCode);
			}
			((TextView)v.findViewById(R.id.예약처리일자TL)).setText(ds.findString(BookedTransferInquiryActivity.ItemListAdapter.decodeItemString(50664,9,32))
					+ BookedTransferInquiryActivity.ItemListAdapter.decodeItemString(0,14,43)
					+ ds.findString(BookedTransferInquiryActivity.ItemListAdapter.decodeItemString(50664,9,0)));
			((TextView)v.findViewById(R.id.입금은행T)).setText(strBank);
			((TextView)v.findViewById(R.id.수취인T)).setText(ds.findString(BookedTransferInquiryActivity.ItemListAdapter.decodeItemString(51045,9,13)));
			((TextView)v.findViewById(R.id.이체금액T)).setText(ds.findString(BookedTransferInquiryActivity.ItemListAdapter.decodeItemString(51028,11,3)));
			((TextView)v.findViewById(R.id.입금계좌번호T)).setText(ds.findString(BookedTransferInquiryActivity.ItemListAdapter.decodeItemString(51045,9,43)));
			return v;
		}
	}
}
