/*
 * Lists the delayed transfers returned by an inquiry request and opens a detail screen for a
 * tapped row. onCreate sets up the list and a footer holding the empty view. It stops with a
 * finishing alert unless a login-info field equals a decoded constant; otherwise it requests with
 * a month count of 6 through startParameterisedService. The response reaches
 * onCompleteDataService, which saves the header date and time, fills ItemListAdapter and toggles
 * the empty view. goDetail copies those saved header values into the row it opens, so it depends
 * on a response having arrived first.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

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
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;
import java.util.Calendar;

public class TransferDelayedInquiryActivity extends CommonFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TransferDataService		mTransferService = null;
	private ListView 				mListView = null;
	/**
	 * Bank-code lookup the adapter uses to turn each row's code into a bank name.
	 */
	private SHBBankCodeManager 		bcm 				= null;
	/**
	 * The empty-state view sits inside the footer, so it appears below the rows and is shown only
	 * when no rows arrive.
	 */
	private View 					emptyLayout 		= null;
	private LayoutInflater 			mInflater 			= null;
	private View 					mFooterView			= null;
	
	/**
	 * Header values from the last inquiry response; goDetail copies them into each detail request,
	 * and they stay null until a response arrives.
	 */
	private String					mCOM_TRAN_DATE		= null;
	private String					mCOM_TRAN_TIME		= null;
	
	static private final short[] encodedTable = new short[] {28, -23, -45, -65, 483, 496, 487, 497, 473, 473, 493, 489, 472, 489, 513, 457, 499, 486, 483, 479, 482, 499, 503, 466, 480, 506, 4098, -3105, -3539, 4246, 498, 484, 504, 475, 484, 469, 499, 503, 475, 475, 490, 478, -490, 874, 1830, -942, -2566, 1686, -7598, 162, 7598, -2590, 7062, 4098, -4554, 1691, 465, 469, 484, 503, 481, 489, 498, 484, 504, 475, 484, 469, 499, 503, 459, 483, 505, 471};
	/**
	 * Masked with constants to form decodeString arguments; for example, decodeKey & 0xf is 15 and
	 * decodeKey & 0x16 is 22. The adapter declares its own decodeKey of 197.
	 */
	private static int decodeKey=255;
	public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_delayed_inq_activity);
		setTopTitle(R.string.지연이체조회취소);
		mListView = (ListView) findViewById(R.id.이체내역);
		mTransferService = new TransferDataService( this );
		bcm = new SHBBankCodeManager(this);
		mInflater = getLayoutInflater();
		mFooterView = mInflater.inflate( R.layout.transfer_delayed_inq_footer, null );
		emptyLayout = mFooterView.findViewById(R.id.emptyT);
		// The footer is added before any adapter is set, which older ListView versions require.
		mListView.addFooterView(mFooterView);
		// startParameterisedService compares against the same decoded constant, so with this value
		// no account filter is added to the request.
		m조회출금계좌번호 = decodeString(1432, decodeKey & 0xf, decodeKey & 0x15); 
		
		// decodeString(52547, 58, 22) yields a one-char string, which is compared with a
		// login-info field; a mismatch shows a finishing alert and skips the inquiry.
		if(!decodeString(52547, decodeKey & 0x3a, decodeKey & 0x16).equals(getLoginInfo().findString(decodeString(988, 20, 17)))){
			alert.showFinishAlertMsg(getString(R.string.지연이체가입오류문구));
			return;
		}

		// Month count 6 and day count 0 go to SHBTimeUtil to find the other end of the date range.
		startParameterisedService(6, 0);
	}
	
	/**
	 * Any positive size hides the empty view; zero shows it.
	 */
	private void showEmptyLayout(int size) {
		if(size > 0){
			emptyLayout.setVisibility(View.GONE);
		}else{
			emptyLayout.setVisibility(View.VISIBLE);		
		}
		emptyLayout.requestLayout();
	}
	
	@Override
	public void onCompleteDataService( RequestEvent event ) {
		int tag = event.getTag();
		DataSet data = event.getPaseData();
		data.printAllData();
		switch( tag ) {
		case TransferDataService.TRANSFER_INQ_지연이체조회 :
			mCOM_TRAN_DATE = data.findString(decodeString(52569, 0, 10));
			mCOM_TRAN_TIME = data.findString(decodeString(52569, decodeKey & 0x20, decodeKey & 0xa));
			// A null or empty sub-list clears the adapter and shows the footer's empty view;
			// otherwise a new adapter is built for each response.
			DataSet listData = data.findData(decodeString(52518, decodeKey & 5, decodeKey & 0x11));
			ArrayList<DataSet> itemDataSets = listData.getSubList();
			showEmptyLayout(itemDataSets == null ? 0 : itemDataSets.size());
			if(itemDataSets == null || itemDataSets.size() == 0){
				mListView.setAdapter(null);
				return;
			}
			ItemListAdapter adapter = new ItemListAdapter(this, itemDataSets, R.layout.transfer_delayed_inq_adapter);
			mListView.setAdapter(adapter);
			break;
			
		}
	}

	/*************************************************************
	 * 버튼 클릭 하면 리스트에서 해당 목록 상세 보기
	 *************************************************************/
	class ListHolder {
			ViewGroup bgLayout;
			TextView 예약처리일자TL;
			TextView 입금은행T;
			TextView 수취인T;
			TextView 이체금액T;
			TextView 입금계좌번호T;
	}
	
	/**
	 * Binds one row layout per response item. Inside this class, decodeString and decodeKey
	 * resolve to the class's own members, which shadow the outer ones.
	 */
	class ItemListAdapter extends BaseAdapter {
		private LayoutInflater 			mInflater = null;
		private ArrayList<DataSet> 		mDataList = null;
		int mLayoutId = 0;
		
		public ItemListAdapter(Context context, ArrayList<DataSet> Datas, int layoutId) {
			// The system-service name is decoded and the result is cast to LayoutInflater.
			mInflater = (LayoutInflater) context.getSystemService(decodeString(16, 76, 14));
			mLayoutId = layoutId;
			setDataList(Datas);
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			if(mDataList == null)
				return 0;
			return mDataList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setDataList(ArrayList<DataSet> Datas) {
			mDataList = Datas;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			ListHolder holder;
			View v = convertView;
			// Each inflated view keeps its holder in the view tag, so the id lookups happen once
			// per view and recycled rows reuse them.
			if (v == null) {
				v = mInflater.inflate( mLayoutId, null);
			}
			holder = (ListHolder) v.getTag();
			if (holder == null) {
				holder = new ListHolder();
				holder.bgLayout = (ViewGroup)v.findViewById(R.id.bgLayout);
				holder.예약처리일자TL = (TextView) v.findViewById(R.id.예약처리일자TL);
				holder.입금은행T = (TextView) v.findViewById(R.id.입금은행T);
				holder.입금계좌번호T = (TextView) v.findViewById(R.id.입금계좌번호T);
				holder.수취인T = (TextView) v.findViewById(R.id.수취인T);
				holder.이체금액T  = (TextView) v.findViewById(R.id.이체금액T);
				v.setTag(holder);
			}
			final DataSet dataSet = mDataList.get(position);
			String bankName = "";
			// The bank name is looked up only when the code field is non-empty, and it is also
			// stored as an attribute on that field's DataSet; otherwise the bank text stays empty.
			if(!SHBStringUtil.isEmptyString(dataSet.findString(decodeString(35, 51045, 5)))){
				bankName = bcm.getBankName(dataSet.findString(decodeString(35, 51045, 5)));
				DataSet bankNameDataSet = dataSet.findData(decodeString(35, 51045, 5));
				bankNameDataSet.setAttribute(decodeString(decodeKey & 0x1f, decodeKey & 0x17e, 6),bankName);
			}
			// Joins two row fields with a decoded separator.
			holder.예약처리일자TL.setText(dataSet.findString(decodeString(11, 50664, decodeKey & 0x1f))+decodeString(0,0,0)+dataSet.findString(decodeString(81, 50664, decodeKey & 0x1f)));
			holder.입금은행T.setText(bankName);
			holder.수취인T.setText(dataSet.findString(decodeString(30, 51045, 5)));
			holder.이체금액T.setText(dataSet.findString(decodeString(78, 51028, 3)));
			holder.입금계좌번호T.setText(dataSet.findString(decodeString(0, 51045, 5)));
			log.error(decodeString(40, 29, 38));
			dataSet.printAllData();
			log.error(decodeString(40, 29, 38));
    		// A fresh listener is set on every bind, so a recycled row opens the item now at its
    		// position rather than the item it first showed.
    		holder.bgLayout.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				goDetail(dataSet);
    			}
    		});
			return v;
		}
		
		private static final short[] encodedTable = new short[] {26, 113, -21, -60, 6155, -46, -7482, 2706, -6946, -375, -380, -367, -366, -359, -394, -231, -2189, 4474, -3906, -390, -359, -394, -360, -376, -369, -349, -380, -375, -362, -376, -359, -389, -355, -383, 6155, -46, -7482, 1513, 1338, 6155, -6826, -4027, 1219, 6406, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -370, -1714, 7482, -6347, -231, -2189, 4474, -2722, 5478};
		private static int decodeKey=197;
		
		/**
		 * Builds lastIndex + 1 chars starting from charKey + 32; each next char is the previous
		 * minus encodedTable[offset] minus 370, with offset starting at offsetKey + 4. For
		 * example, offsetKey 35 starts at index 39.
		 */
		private static String decodeString(int offsetKey, int charKey, int lastIndex) {
			int length = lastIndex + 1;
			short[] myArray = encodedTable;
			int x = charKey + 32;
			int offset = offsetKey + 4;
			char[] myChars = new char[length];
			if (myArray == null) {
				offset++;
				x = x + -length - 370;
			}
			for(int index = 0;;index++){
				myChars[index] = (char)x;
				if (index + 1 == length) break;
				x = x+(-myArray[offset++])-370;
			}
			String myStr = new String(myChars);			
			return myStr.intern();
		}
		
    }

	
	/**
	 * Account used to filter the inquiry; it is applied only when it differs from the decoded
	 * constant that onCreate stores.
	 */
	protected String 				m조회출금계좌번호	= null;
	/**
	 * Request parameters, rebuilt by setInquiryPeriodTime for every inquiry.
	 */
	protected DataSet 				m조회기간및계좌번호	= null; // param
	
	/*************************************************************
	 * 조회 기능
	 *************************************************************/
	protected void startParameterisedService(int monthCount, int dayCount) {
		long currTime = System.currentTimeMillis();
		// SHBTimeUtil derives the other boundary from the current time and the month and day
		// counts.
		Calendar calendar = SHBTimeUtil.getCommonCalendar(currTime, monthCount, dayCount);
		/***** 조회시작일자와 종료일자 계산 *****/
		String temp원거래일자 = SHBTimeUtil.getInquiryFormatDate(currTime);
		String temp조회일자 = SHBTimeUtil.getInquiryFormatDate(calendar);
		// Both formatted dates are parsed as ints, so they must contain only digits; the smaller
		// one becomes the start date, whichever way the counts moved the calendar.
		if(Integer.parseInt(temp원거래일자) >= Integer.parseInt(temp조회일자)){
			setInquiryPeriodTime(temp조회일자, temp원거래일자);
		}else{
			setInquiryPeriodTime(temp원거래일자, temp조회일자);
		}
		// Must run after setInquiryPeriodTime, which replaces the DataSet; matches of a decoded
		// pattern are removed from the account text before it is stored.
		if(!decodeString(1432, decodeKey & 0xf, decodeKey & 0x15).equals(m조회출금계좌번호)){
			m조회기간및계좌번호.setData(decodeString(0, 14, 17), m조회출금계좌번호.replaceAll(decodeString(52591, decodeKey & 0x3a, decodeKey & 0x16), ""));
		}
	
		mTransferService.reqTRANSFER_INQ_지연이체조회( m조회기간및계좌번호 );
		
	}
	protected void setInquiryPeriodTime(String startDate, String endDate) {
		// Creating a new DataSet on every call drops any account set by an earlier inquiry.
		m조회기간및계좌번호 = new DataSet();
		m조회기간및계좌번호.setData(decodeString(1324, decodeKey & 9, (decodeKey & 9) << 1), startDate);		
		m조회기간및계좌번호.setData(decodeString(1324, 36, 18), endDate);		
	}
	
	
	private void goDetail(DataSet dataSet) { 
		Intent i = new Intent( this, TransferDelayedInquiryDetailActivity.class ); 
		// The header date and time are added to a clone of the row rather than to the row itself.
		DataSet temp = dataSet.clone();
		temp.setData(decodeString(52569, 0, 10), mCOM_TRAN_DATE);
		temp.setData(decodeString(52569, decodeKey & 0x20, decodeKey & 0xa), mCOM_TRAN_TIME); 

		startActivity( i , temp ); 
	}
	
	/**
	 * Returns 23 - lengthKey chars. The first char is 52636 - charKey, and each next one adds
	 * encodedTable[offset] - 486, with offset starting at 62 - offsetKey. For example,
	 * decodeString(988, 20, 17) gives six chars, reading from index 42.
	 */
	private static String decodeString(int charKey, int offsetKey, int lengthKey) {
		int length = 23 - lengthKey;
		int x = 52636 - charKey;
		short[] myArray = encodedTable;
		int offset = 62 - offsetKey;
		char[] myChars = new char[length];
		int lastIndex = length - 1;
		if (myArray == null) {
			x = x + lastIndex - 486;
			offset++;
		}
		for(int index = 0;;index++){
			myChars[index] = (char)x;
			if (index == lastIndex) break;
			x = x+(myArray[offset++])-486;
		}
		String myStr = new String(myChars);		
		return myStr.intern();
	}

}
