/*
 * Shows the holding-asset detail screen for an ELT account. onCreate builds a list with a header
 * and a footer, then runs a validation step. That step adds a date from the HTTP client and the
 * screen's intent data to the request, then sends the index-information query through
 * AccountDataService. When that query completes, onCompleteDataService takes a sub-list from the
 * response and switches between the empty layout and the detail views. It then colours the first
 * row's rate by sign and binds the rows through ItemListAdapter. On failure, or when the confirm
 * button is tapped, the screen closes; a failed request first shows a formatted alert. Data keys
 * and display texts come from each class's own decode helper and delta table.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.account.AccountDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

/**
 * 계좌정보 보유자산세부내역(ELT) 화면
 */
public class AccountDetailELTActivity extends CommonFragmentActivity {

	/**
	 * Delta table read by the decode method at the bottom of this class. Its entries, the
	 * constants in decode and every decode call's arguments must change together.
	 */
	private static final short[] STRING_TABLE = {101, -124, -60, 43, 1278, -12855, 3126, -4273, -15851, -10, -4293, -9271, -3930,
			-5134, 8310, -5637, -5588, -5657, -5675, -5666, -5653, -5668, -5664, -5666, -5683, -5668, -5649, -5671,
			-5663, -390, -5550, -12344, 15852};
	/**
	 * Several decode calls derive their arguments from this value. 83 >>> 2 is 20, and 83 & 0xe is
	 * 2. Changing it changes which text those calls produce.
	 */
	private static int stringKey = 83;

	AccountDataService mDataService = null;
	
	private ListView 	mListView		= null;				// 보유자산내역 리스트
	private View 		mHeaderView		= null;				// 보유자산 상핀정보
	private View 		mfooterView		= null;				// 보유자산 하단정보
	
	private View		emptyLayout		= null;			// 데이터 없을시 화면 처리
	private SBTextView	기초자산상세내역 	= null;
	private SBTextView	기초자산안내 		= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_detail_elt);
		// Declared final because the anonymous validation listener below reads it.
		final DataSet intentData = getIntentDataSet();
		log.debug(decode(25, 45301, 4));
		intentData.printAllData();
		
		TopTitleView topTitleView = (TopTitleView) this.findViewById(R.id.mainTitle);
		topTitleView.setPopupTitle(getString(R.string.보유자산세부내역));
		
		mListView = (ListView) findViewById(R.id.listView);
		mHeaderView	= getLayoutInflater().inflate(R.layout.account_detail_elt_header, null);			// 보유자산 상핀정보
		mfooterView	= getLayoutInflater().inflate(R.layout.account_detail_elt_footer, null);			// 보유자산 하단정보
		
		// emptyLayout and the rate notice belong to the footer, and the detail title belongs to
		// the header. Each is therefore found on its inflated view, not on the activity layout.
		emptyLayout		= mfooterView.findViewById(R.id.emptyLayout);			// 데이터 없을시 화면 처리
		기초자산상세내역 	= (SBTextView) mHeaderView.findViewById(R.id.기초자산상세내역Lay);
		기초자산안내 		= (SBTextView) mfooterView.findViewById(R.id.기초자산대비율_안내);
		
		// Header and footer are attached here, before onCompleteDataService sets any adapter. On
		// older platform versions, addHeaderView must come before setAdapter.
		mListView.addHeaderView(mHeaderView);
		mListView.addFooterView(mfooterView);
		
		mDataService = new AccountDataService(this);
		
		// execute adds its fields to sndData and returns it. onValidateResult passes the DataSet
		// it receives to the ELT index query.
		executeValidate(new ValidationListener() {
			private static final short[] STRING_TABLE = {108, 99, -11, 24, 7507, 7052, 6553, 7507, 7052, 6553, -7508, 6956, 6995,
					6973, 7011, 7025, 6963};
			private static int stringKey = 62;

			@Override
			public DataSet execute(DataSet rData, DataSet sndData,	SHBLiteHttpClient mIHttpClient) {
				// Today's date is shifted by getCommonCalendar(…, 0, -1) and formatted for
				// inquiry. It is then given to the client's getPreBizDayWithDate, and the returned
				// string is sent.
				String beforeDay = mIHttpClient.getPreBizDayWithDate(SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(SHBTimeUtil.getTodayDate(), 0, -1))); 
				sndData.addData(decode(0, 0, 1).intern(), beforeDay);
				log.debug(decode(1, 0, 0).intern());
				sndData.setData(intentData);
				sndData.printAllData();

				return sndData;
			}

		
			@Override
			public void onValidateResult(DataSet sendData) {
				mDataService.reqACCOUNT_상세_ELT계좌지수정보조회(sendData);
			}

			// 인코딩된 문자 차이값 테이블에서 문자열을 복원
			private static String decode(int lengthIndex, int seed, int offset) {
				// Rebuilds a string one char at a time. It starts at seed*3 + 51204 and, for each
				// next char, advances position and applies value - table[position] + 6992. The
				// length is lengthIndex*7 + 4, so lengthIndex 0 gives 4 chars and 1 gives 11.
				int position = 6 - offset * 3;
				short[] table = STRING_TABLE;
				int written = 0;
				int value = seed * 3 + 51204;
				int count = lengthIndex * 7 + 4;
				char[] chars = new char[count];
				if (table == null) {
					value = count + -value + 6992;
				}
				while (true) {
					int current = written;
					written++;
					chars[current] = (char) value;
					position++;
					if (written == count) {
						return new String(chars);
					}
					value = value + -table[position] + 6992;
				}
			}
		}, intentData);
		
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		final DataSet mRsData 		= event.getPaseData();
		
		if (mRsData != null)
			mRsData.printAllData();
		
		switch(event.getTag()) {
		
		case AccountDataService.ACCOUNT_상세_ELT계좌지수정보조회 :	// ELT계좌지수정보조회
			
			// The key comes from decode(20, 83, 5), using stringKey >>> 2 as the table offset.
			DataSet mList = mRsData.findData(decode(stringKey >>> 2, stringKey, 5));
			// mData stays null when the response has no such list. The adapter then reports zero
			// rows.
			ArrayList<DataSet> mData = (mList != null) ? mList.getSubList() : null;
			
			log.debug(decode(8, 49289, 4) + (mData != null ? mData.size() : 0));
			
		
			// Rows present: hide the empty layout and show the header title and footer notice.
			// Otherwise the reverse happens below.
			if ( mData != null && mData.size() != 0 ) {
				
				emptyLayout.setVisibility(View.GONE);			// emptyLayout
				기초자산안내.setVisibility(View.VISIBLE);
				기초자산상세내역.setVisibility(View.VISIBLE);
				
				TextView mStatusT 		= null;
				mStatusT 		= (TextView) findViewById(R.id.공정가치평가수익률T); 		// 공정가치평가수익률T
				
				// Only the first row's value is shown in the header rate field.
				String 	 mStatus		= mData.get(0).findString(decode(0, 44242, 8));
				// 83 & 0xe is 2, so this calls decode(12, 2, 0), a one-character suffix appended
				// to the rate.
				int unitKey = stringKey & 0xe;
				mStatusT.setText(mStatus + decode(12, unitKey, unitKey - 2));
				
				// If parsing fails, the colour stays 0 and that value is still applied below.
				int defaultColor = 0;
				try{
				// Positive values use c_e80000, negative values use c_1478f3, and zero uses
				// c_333333. For example, "1.5" gets c_e80000 and "-0.2" gets c_1478f3.
				Double value = Double.parseDouble(mStatus);		
				if (value > 0){
					//+ Red
					defaultColor = getResources().getColor(R.color.c_e80000);
				}else if ( value < 0){
					//- Blue
					defaultColor = getResources().getColor(R.color.c_1478f3);
				}else{
					//= Gray
					defaultColor = getResources().getColor(R.color.c_333333);
				}
				}catch (Exception e) {
					
				}
				mStatusT.setTextColor(defaultColor);
			} else {
			
				emptyLayout.setVisibility(View.VISIBLE);
				기초자산안내.setVisibility(View.GONE);			// emptyLayout
				기초자산상세내역.setVisibility(View.GONE);			// emptyLayout
			}
			
		    // A new adapter is set in both branches, so an empty or missing list clears the rows.
		    ItemListAdapter mAdapter	= new ItemListAdapter(this, mData, R.layout.account_detail_elt_adapter);
		    mListView.setAdapter(mAdapter);
		    
		    break;
		}
		
		super.onCompleteDataService(event);
	}
	
	/**
	 * 보유자산 세부내역 리스트 어댑터
	 */
    class ItemListAdapter extends BaseAdapter {
        
		/**
		 * Delta table for ItemListAdapter.decode, separate from the activity's own table.
		 */
		private static final short[] STRING_TABLE = {95, 53, -104, 66, 433, 32, 7598, -6567, 105, 2257, -6567, 105, 2257, 4161,
				-2587, -1979, 308, 273, 307, 291, 298, 318, 287, 292, 305, 291, 308, 278, 312, 284, -7599, 1697, 2057,
				1876};
		private static int stringKey = 194;
		private LayoutInflater mInflater = null;
		private ArrayList<DataSet>	mDataList = null; 
		int mLayoutId = 0;
		
        public ItemListAdapter(Context c, ArrayList<DataSet> data,  int layoutId){
        	// The system service name comes from decode, and the result is cast to LayoutInflater.
        	mInflater = (LayoutInflater) c.getSystemService(decode(51096, 14, 14));
			mLayoutId = layoutId;
			setDataList(data);
        }
    
        @Override
		public int getCount() {
			// A null list shows as zero rows rather than failing.
			if(mDataList == null) return 0;
			else return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setDataList(ArrayList<DataSet> dataList) {
			this.mDataList = dataList;
		}

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
        	
			// Reuses a recycled row view when one is given. The ListHolder kept in its tag means
			// findViewById runs only once per row view.
			View v = convertView;
			
			if (v == null) {
	        	v = mInflater.inflate(mLayoutId, null);
	        }
			
			ListHolder holder = (ListHolder) v.getTag();
			if (holder == null) {
				holder = new ListHolder();
				holder.기초자산상세명T 		= (TextView) v.findViewById(R.id.기초자산상세명T); 		// 기초자산상세명T
				holder.최초기준가격T 		= (TextView) v.findViewById(R.id.최초기준가격T); 		// 최초기준가격T
				holder.전일지수T	 		= (TextView) v.findViewById(R.id.전일지수T); 			// 전일지수T
				holder.기준지수대비율T 	= (TextView) v.findViewById(R.id.기준지수대비율T); 		// 기준지수대비율T
				
				v.setTag(holder);
			}

  			final DataSet mData = mDataList.get(position);

  			//ELT 상세내역 리스트 그리기
  			holder.기초자산상세명T.setText(mData.findString(decode(6612, 0, 4)));
  			holder.최초기준가격T.setText(convertNumbersToWithComma(mData.findString(decode(6612, 23, 3))));

  			holder.전일지수T.setText(convertNumbersToWithComma(mData.findString(decode(0, 26, 3))));
  			// 194 | 0xc71d is 0xc7df (51167), and 51167 & 0x37 is 23. The suffix is therefore
  			// decode(51167, 23, 0), a single character.
  			int suffixKey = stringKey | 0xc71d;
  			holder.기준지수대비율T.setText(convertNumbersToWithComma(mData.findString(decode(6612, 20, 6))) + decode(suffixKey, suffixKey & 0x37, 0));
  			
            return v;
		}

		// 인코딩된 문자 차이값 테이블에서 문자열을 복원
		private static String decode(int seed, int offset, int lastIndex) {
			// Starts at 51204 - seed and reads deltas from index 30 - offset onward. Each next
			// char is value - delta + 297, and lastIndex + 1 chars are produced and interned.
			short[] table = STRING_TABLE;
			int position = 29 - offset;
			int count = lastIndex + 1;
			int written = 0;
			int value = 51204 - seed;
			char[] chars = new char[count];
			int last = count - 1;
			if (table == null) {
				value = position + -value + 297;
			}
			while (true) {
				position++;
				chars[written] = (char) value;
				if (written == last) {
					return new String(chars).intern();
				}
				short delta = table[position];
				written++;
				value = value + -delta + 297;
			}
		}
    }
    
    class ListHolder {
    	
    	TextView 기초자산상세명T;
		TextView 최초기준가격T;
		TextView 전일지수T;
		TextView 기준지수대비율T;
       	
    }
    
    /**
     * 문자열 3자리수마다 콤마를 넣어서 돌려줌 
     */
    private String convertNumbersToWithComma(String s){
		String out = null;

		if(s != null){
			out = s.trim();
			try{
				if(out.length()>0){
					// Removes every match of a one-character pattern from decode before the
					// remaining text is parsed as a number.
					out = out.replaceAll(decode(12, 9, 0), "");
				}
				// The format pattern is an eight-character string from decode. Grouping is then
				// set to ',' every 3 digits.
				DecimalFormat df = new DecimalFormat(decode(13, 0, 7));
				DecimalFormatSymbols dfs = new DecimalFormatSymbols();
				dfs.setGroupingSeparator(',');
				df.setGroupingSize(3);
				df.setDecimalFormatSymbols(dfs);
				// If parsing fails, out keeps the trimmed text from the steps above. A null input
				// returns null.
				out = df.format(Double.parseDouble(out)).toString();
				
			}catch(Exception e){
			
			}
		}
		return out;
	}
    
    @Override
	public void onClick(View v) {
		
		// Only 확인B closes the screen; every click is still passed to the parent class.
		switch (v.getId()) {
		
		case R.id.확인B :
			finish();
			break;
		}
		super.onClick(v);
	}
    
    @Override
	public void onFailDataService(RequestEvent event) {
		// 83 & 0xe is 2, so the format string is decode(12, 2, 1). The request's message fills its
		// placeholder.
		int formatKey = stringKey & 0xe;
		String errMsg = String.format(decode(12, formatKey, formatKey - 1), event.getMessage());
		alert.showCustomAlert(errMsg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}, false);

	}

	// 인코딩된 문자 차이값 테이블에서 문자열을 복원
	private static String decode(int offset, int seed, int lastIndex) {
		// Starts at seed + 35 and reads deltas from index offset + 4. Unlike the other two
		// decoders, each next char adds the delta: value + delta + 5666.
		int value = seed + 35;
		int position = offset + 4;
		short[] table = STRING_TABLE;
		int count = lastIndex + 1;
		int written = 0;
		char[] chars = new char[count];
		if (table == null) {
			int previous = position;
			position++;
			value = previous + value + 5666;
		}
		while (true) {
			chars[written++] = (char) value;
			if (written == count) {
				return new String(chars).intern();
			}
			short delta = table[position];
			position++;
			value = value + delta + 5666;
		}
	}
}
