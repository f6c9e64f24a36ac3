/*
 * Lists the user's ISA accounts with a balance header and per-account menu buttons.
 * onActivityCreated starts the list request, and onCompleteDataService receives the reply. If the
 * reply has no records, setEmptyLayout moves to another menu. Otherwise each record passes through
 * setLoanInfo, and loadTotalLayout picks the ISA_TYPE and the balance text. Last, the inner
 * adapter binds the rows. The adapter reads the ISA_TYPE and Isa_총잔액S fields, so loadTotalLayout
 * has to run before the adapter is attached. Key and menu strings come from decodeString, never
 * from plain literals.
 */
package com.selrilia.bank.sbank.activity.isa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.dataservice.isa.IsaDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;

public class IsaListFragment extends InquiryFragment {
	/**
	 * Source values for the outer decodeString: each call starts at a computed index, and some
	 * entries are also used directly as offset or length arguments.
	 */
	private static final short[] ENCODED_CHARS = {105, 69, -54, -63, 21, 18, 10, 15, 10, 13, 23, -10, 22, -6, -2960, 6488, 32, 10,
			15, 10, 13, 23, -10, 22, -6, 6341, 523, 32, 7124, -3064, 6588, 40, -7124, 7124, -3064, 6588, -551, 6341,
			523, 32, 3792, -7124, -2960, 6488, 32, 3792, -7124, 22, -26, 15, 12, 9, 15, 15, -5, 10, 29, 7, 15, 16, 15};
	private static int keyMask = 75;

	private ListView mListView = null;
	private IsaDataService mDataService = null; // 데이터서비스
	
	private View mTotalLayoutView = null;
	
	private String accountOriginalString = null; // 전체 계좌 조회 결과 원본
	
	/**
	 * The adapter compares ISA_TYPE against the same decoded value to pick the trust button group
	 * over the entrust group.
	 */
	private final String TRUST_ISA_TYPE = decodeString(51008, 42, 2);
	private final String ENTRUST_ISA_TYPE = decodeString(keyMask | 0xc704, 55, 0);
	
	private String ISA_TYPE;    // 리스트항목별 (조회된계좌가 어떤 ISA 종류인지)
	/**
	 * Set by loadTotalLayout and read by every adapter row. It is not cleared between calls, so a
	 * value from an earlier reply stays until a later match overwrites it.
	 */
	private String Isa_총잔액S = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.isa_list_fragment, null);
		mListView = (ListView)view.findViewById(R.id.list);
		
		// The fragment is passed in as the listener, so replies come back to onCompleteDataService
		// with the service's tag.
		mDataService = new IsaDataService(this);
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The request is sent here, not in onCreateView, so the reply cannot arrive before the
		// activity and mListView exist.
		mDataService.requestIsaListService();
	}

	@Override
	public void onCompleteDataService(RequestEvent evt) {
		int tdatatag = evt.getTag();
		DataSet outputdata = evt.getPaseData();

		switch (tdatatag) {

		case IsaDataService.ISA_LIST_SERVICE: {
			mBaseActivity.showLockScreen(0);
			outputdata.printAllData();
			
			int offset1 = (- ENCODED_CHARS[54]);
			// Same key arguments as the account list lookup in loadTotalLayout, so both read the
			// same record-list node.
			DataSet RECORD_List = outputdata.findData(decodeString(50974, offset1, offset1));
			
			if ( evt.getReceiveData() instanceof String ) {
				accountOriginalString = (String) evt.getReceiveData(); // 전체 계좌 조회 원본
			} 
			// setEmptyLayout(true) navigates away, so returning here skips loadTotalLayout and the
			// adapter entirely.
			if (RECORD_List == null) 
			{
				setEmptyLayout(true);
				return;
			}
			
			ArrayList<DataSet> recordList = RECORD_List.getSubList();
			if (recordList == null || recordList.size() == 0) {
				setEmptyLayout(true);
				return;
			}
			else {
				setEmptyLayout(false);
			}
			
			for(DataSet ds : recordList ) {
				// Mutates each record in place, so the adapter sees the copied keys without
				// needing a new list.
				setLoanInfo(ds);
			}
			
			//총잔액 셋팅	
			loadTotalLayout(outputdata);
			
			// loadTotalLayout has already set ISA_TYPE at this point, and getView uses it to
			// choose which button group to bind.
			InquiryListAdapter adapter = new InquiryListAdapter(mBaseActivity, recordList, R.layout.isa_list_adapter);
			mListView.setAdapter(adapter);
			
		}
			break;
		}
		
		// Runs for every tag, including ones this switch ignores, so the base class can still
		// handle them.
		super.onCompleteDataService(evt);
	}
	
	/**
	 * Copies three values within the same DataSet from a source key to a second key. It modifies
	 * the argument and returns it, or returns null for a null argument.
	 */
	public static DataSet setLoanInfo(DataSet ds) {
		if (ds == null) return null;
		
		String s = null;
		s = ds.findString(decodeString(6864, -ENCODED_CHARS[48], ENCODED_CHARS[57]));
		ds.setData(decodeString(6864, ENCODED_CHARS[16] - 1, -ENCODED_CHARS[54]), s);
		
		s = ds.findString(decodeString(6864, 34, ENCODED_CHARS[57]));
		ds.setData(decodeString(6864, ENCODED_CHARS[12], -ENCODED_CHARS[54]), s);
		s = ds.findString(decodeString(3528, 45, ENCODED_CHARS[57]));
		ds.setData(decodeString(3528, ENCODED_CHARS[5] - 1, -ENCODED_CHARS[54]), s);
		return ds;
	}
	
	/**
	 * Inflates the header only once and then reuses it, so getTotalLayout returns the same view
	 * after the first reply.
	 */
	private void loadTotalLayout(DataSet data) {
		// 총잔액
		if (mTotalLayoutView == null) {
			mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(R.layout.isa_total_layout_header, null);
		}

		TextView 총잔액 = (TextView)mTotalLayoutView.findViewById(R.id.isa_총잔액T);
		
		// Read from the top level of the reply with the same key that setLoanInfo writes on each
		// record.
		String selectedAccNo = data.findString(decodeString(6864, ENCODED_CHARS[16] - 1, -ENCODED_CHARS[54]));//선택한 계좌
		//step 1.. 계좌번호에 따른 ISA계좌종류 먼저 알아
		if(selectedAccNo.startsWith(decodeString(51042, 0, 8))){
			//신탁형 ISA계좌
			ISA_TYPE = TRUST_ISA_TYPE;
		} else {
			ISA_TYPE = ENTRUST_ISA_TYPE;
		}
		
		//총잔액 구할때 로그인서비스결과로 온 계좌전체 리스트 에서 계좌by계좌로 정보 보여주자
		DataSet ds = mBaseActivity.getLogInHelper().getD0011Info();
		int offset2 = (- ENCODED_CHARS[54]);
		DataSet dd = ds.findData(decodeString(50974, offset2, offset2));
		
		ArrayList<DataSet> accounts = dd.getSubList();
		
		if(accounts != null && accounts.size()>0) {
			for(DataSet acc : accounts){
				// The loop has no break, so if several accounts match, the last one's balance
				// wins.
				if(selectedAccNo.equals(acc.findString(decodeString(6864, -ENCODED_CHARS[48], ENCODED_CHARS[57])))) {
					Isa_총잔액S = acc.findString(decodeString(0, ENCODED_CHARS[10], ENCODED_CHARS[51]));
					
					총잔액.setText(Isa_총잔액S);
				}
			}
		}
		// Falls back to a fixed decoded text when no account matched and no earlier value exists.
		if( Isa_총잔액S == null){
			Isa_총잔액S = decodeString(51044, 55, ENCODED_CHARS[6]);
			총잔액.setText(Isa_총잔액S);
		}
	}


	@Override
	public int getTotalLayoutDimentionId() {
		// The resource the base class uses for the height of the header returned by
		// getTotalLayout.
		return R.dimen.inquiry_total_layout_isa_height;
	}


	@Override
	public View getTotalLayout() {
		// Returns null until the first successful reply has run loadTotalLayout.
		return mTotalLayoutView;
	}

	// 조회된 계좌가 없으면 다른 메뉴로 이동, 있으면 리스트 표시
	private void setEmptyLayout(boolean isEmpty) {
		// When empty, the list is never made visible and the user is sent to another menu instead.
		if (isEmpty) {
			MenuHelper menuHelper = mBaseActivity.getMenuHelper();
			int base = keyMask | 0xc700;
			short offset = ENCODED_CHARS[50];
			// The length key is the same table entry shifted right by two bits, so one entry
			// supplies both the offset and the length.
			menuHelper.goMenu(decodeString(base, offset, offset >>> 2));
			return;
		}
		mListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a string of 11 - lengthKey chars. The first char is 51092 - base. Each following char
	 * adds table[position] - 12 to the previous one, with position starting at 58 - offset and
	 * advancing one step per char. The result is interned, so repeated calls share one String
	 * instance.
	 */
	private static String decodeString(int base, int offset, int lengthKey) {
		short[] table = ENCODED_CHARS;
		int length = 11 - lengthKey;
		int index = 0;
		int current = 51092 - base;
		int position = 58 - offset;
		char[] chars = new char[length];
		if (table == null) {
			current = length + position - 12;
		}
		while (true) {
			chars[index] = (char) current;
			index++;
			position++;
			if (index == length) {
				return new String(chars).intern();
			}
			// Each char depends on the previous one, so changing any table entry changes every
			// later char of the strings that pass over it.
			current = current + table[position] - 12;
		}
	}

	
	/*
	 * ISA 정보 
	 */
	class InquiryListAdapter extends BaseAdapter {
		/**
		 * Shadows the outer table inside the adapter, so decodeString calls here use these values.
		 */
		private static final short[] ENCODED_CHARS = {14, 80, -85, -124, -22, 26, -16, -11, -22, 26, -19, -8, -22, 26, -18, -9, -22,
				26, -22, -5, -9, -16, -12, -22, 26, -22, -5, -9, -15, -13, -22, 26, -17, -10, -10, -15, -10, -13, -23,
				10, -22, 6, -7124, 3064, -6588, -40, 7124, -1, -36, -2, -18, -11, 9, -22, -17, -4, -18, -1, -31, 3, -25,
				-6341, -523, -32, -3792, 7124, 2960, -6488, -32, -3792, 7124, -22, 26, -23, -4, -9, -15, -13, -22, 26,
				-20, -7, -22, 26, -21, -6, -22, 26, -20, -7, -9, -16, -12, -22, 26, -20, -7, -9, -17, -11};
		private static int keyMask = 201;
		private LayoutInflater mInflater = null;
		private ArrayList<DataSet> mDataList = null;
		int mLayoutId = 0;
	
		public InquiryListAdapter(Context context, ArrayList<DataSet> List, int layoutId) {
			// The inflater comes from the host activity, not from the context parameter.
			mInflater = (LayoutInflater) getActivity().getSystemService(decodeString(46, 47456, ENCODED_CHARS[0]));
			mLayoutId = layoutId;
			setDataList(List);
		}
		
		@Override
		public int getCount() {
			// A null list gives an empty ListView instead of an exception.
			if (mDataList == null) return 0;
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
	
		public void setDataList(ArrayList<DataSet> datalist) {
			mDataList = datalist;
		}
		
		private void setOnClick(View v, final String menuID) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu ID is fixed when the row is bound, so a recycled row gets a new
					// listener with its own ID.
					mBaseActivity.getMenuHelper().goMenu(menuID);
					
				}
			});
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListHolder holder = null;
			
			if (convertView == null) {
				convertView = mInflater.inflate(mLayoutId, null);
			}
			// The holder is stored as the view's tag, so findViewById and the choice of button
			// group run only the first time a view is inflated.
			holder = (ListHolder)convertView.getTag();
			if (holder == null) {
				//레이아웃 보이기 밑 텍스뷰 홀더에 갈아 넣어
				holder = new ListHolder();
				holder.bgLayout = (ViewGroup)convertView.findViewById(R.id.bgLayout);
				
				
				holder.Isa_계좌번호T = (TextView) convertView.findViewById(R.id.Isa_계좌번호T);
				holder.Isa_신규일T = (TextView) convertView.findViewById(R.id.Isa_신규일T);
				holder.Isa_만기일T = (TextView) convertView.findViewById(R.id.Isa_만기일T);
				holder.Isa_잔액T = (TextView) convertView.findViewById(R.id.Isa_잔액T);
								
				
				// Binds only one button group and hides the other group's layout, so the unused
				// holder fields remain null.
				if(ISA_TYPE.equals(decodeString(59, 47480, -ENCODED_CHARS[11]))){
					//신탁형 계좌 리스트
					holder.Isa_상세조회B = convertView.findViewById(R.id.Isa_상세조회B);
					holder.Isa_거래내역B = convertView.findViewById(R.id.Isa_거래내역조회B);
					holder.Isa_입금B = convertView.findViewById(R.id.Isa_입금B);
					holder.Isa_신탁형매수예정상품B = convertView.findViewById(R.id.Isa_신탁형매수예정상품변경B);
					holder.Isa_신탁형보유상품변경B = convertView.findViewById(R.id.Isa_신탁형보유상품변경B);
					holder.Isa_신탁형보유상품변경_조회취소B = convertView.findViewById(R.id.Isa_신탁형보유상품변경_조회취소B);
					convertView.findViewById(R.id.entrustISALayout).setVisibility(View.GONE);
				}else {
					//일임형 계좌 리스트
					holder.Isa_일임_상세조회B = convertView.findViewById(R.id.Isa_일임_상세조회B);
					holder.Isa_일임_거래내역B = convertView.findViewById(R.id.Isa_일임_거래내역조회B);
					holder.Isa_일임_입금B = convertView.findViewById(R.id.Isa_일임_입금B);
					holder.Isa_일임형통지서비스B = convertView.findViewById(R.id.Isa_일임형통지서비스B);
					holder.Isa_일임형해지B = convertView.findViewById(R.id.Isa_일임형해지B);
					holder.Isa_일임형해지취소B = convertView.findViewById(R.id.Isa_일임형해지취소B);
					holder.Isa_일임형보유_MP상품변경B = convertView.findViewById(R.id.Isa_일임형보유_MP상품변경B);
					holder.Isa_일임형MP운용_정지재개B = convertView.findViewById(R.id.Isa_일임형MP운용_정지재개B);
					convertView.findViewById(R.id.trustISALayout).setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			}
			
			DataSet data = mDataList.get(position);
			data.printAllData();
			
			// Each row shows the account number, open date and maturity date from its record. The
			// balance text is the shared Isa_총잔액S, not a value taken from the row's own record.
			holder.Isa_계좌번호T.setText(data.findString(decodeString(51, 3336, -ENCODED_CHARS[19])));
			holder.Isa_신규일T.setText(data.findString(decodeString(-ENCODED_CHARS[63], 3336, -ENCODED_CHARS[19])));
			holder.Isa_만기일T.setText(data.findString(decodeString(ENCODED_CHARS[5] + 1, ENCODED_CHARS[47] + 1, -ENCODED_CHARS[19])));
			holder.Isa_잔액T.setTextColor(mBaseActivity.getResources().getColor(R.color.c_ff0000));
			if(Isa_총잔액S == null){
				Isa_총잔액S = decodeString(-ENCODED_CHARS[2], 47516, ENCODED_CHARS[47] + 1);
			} 
			holder.Isa_잔액T.setText(Isa_총잔액S);
			
			// This must match the test at view creation, because binding the other group would
			// call setOnClickListener on null fields.
			if(ISA_TYPE.equals(decodeString(59, 47480, -ENCODED_CHARS[11]))){
				setOnClick(holder.Isa_상세조회B, decodeString(89, 47491, -ENCODED_CHARS[55]));
				setOnClick(holder.Isa_입금B, decodeString(63, 47491, -ENCODED_CHARS[55]));
				setOnClick(holder.Isa_거래내역B, decodeString(ENCODED_CHARS[1] + 1, 47491, -ENCODED_CHARS[55]));
				setOnClick(holder.Isa_신탁형매수예정상품B, decodeString(-ENCODED_CHARS[2], 47491, -ENCODED_CHARS[55]));
				setOnClick(holder.Isa_신탁형보유상품변경B, decodeString(-ENCODED_CHARS[28], 47491, -ENCODED_CHARS[55]));
				setOnClick(holder.Isa_신탁형보유상품변경_조회취소B, decodeString(-ENCODED_CHARS[7], 47491, -ENCODED_CHARS[55]));
			} else {
				setOnClick(holder.Isa_일임_상세조회B, decodeString(89, 47491, -ENCODED_CHARS[55]));
				setOnClick(holder.Isa_일임_입금B, decodeString(63, 47491, -ENCODED_CHARS[55]));
				setOnClick(holder.Isa_일임_거래내역B, decodeString(ENCODED_CHARS[1] + 1, 47491, -ENCODED_CHARS[55]));
				// The last five entrust buttons use a different length index from the first three,
				// so their menu IDs differ in length.
				setOnClick(holder.Isa_일임형통지서비스B, decodeString(-ENCODED_CHARS[4], 47491, -ENCODED_CHARS[81]));
				setOnClick(holder.Isa_일임형해지B, decodeString(70, 47491, -ENCODED_CHARS[81]));
				setOnClick(holder.Isa_일임형해지취소B, decodeString(77, 47491, -ENCODED_CHARS[81]));
				setOnClick(holder.Isa_일임형보유_MP상품변경B, decodeString(-ENCODED_CHARS[81], 47491, -ENCODED_CHARS[81]));
				setOnClick(holder.Isa_일임형MP운용_정지재개B, decodeString(ENCODED_CHARS[47] + 1, 47491, -ENCODED_CHARS[81]));
			}
			
			return convertView;
		}

		/**
		 * The parameter order is (offset, base, lengthKey), unlike the outer decodeString. Length
		 * is lengthKey + 1, the first char is 47564 - base, and position starts at 92 - offset.
		 */
		private static String decodeString(int offset, int base, int lengthKey) {
			int current = 47564 - base;
			int position = 92 - offset;
			short[] table = ENCODED_CHARS;
			int index = 0;
			int length = lengthKey + 1;
			char[] chars = new char[length];
			int last = length - 1;
			if (table == null) {
				current = current + -position - 12;
			}
			while (true) {
				position++;
				chars[index] = (char) current;
				if (index == last) {
					return new String(chars).intern();
				}
				short value = table[position];
				index++;
				// Subtracts table values where the outer decoder adds them, which is why this
				// table's signs are reversed.
				current = current + -value - 12;
			}
		}
	}
	/**
	 * Holds a row's views so recycled rows skip findViewById. Only one of the two button groups is
	 * filled in for any given row.
	 */
	class ListHolder {
		ViewGroup bgLayout;
		//isa계좌종류에 따라 또 달라야함 홀더부터.
		TextView Isa_계좌번호T;
		TextView Isa_신규일T;
		TextView Isa_만기일T;
		TextView Isa_잔액T;
		//신탁형
		View Isa_상세조회B;
		View Isa_거래내역B;
		View Isa_입금B;
		View Isa_신탁형매수예정상품B;
		View Isa_신탁형보유상품변경B;
		View Isa_신탁형보유상품변경_조회취소B;

		//일임형
		View Isa_일임_상세조회B;
		View Isa_일임_거래내역B;
		View Isa_일임_입금B;
		View Isa_일임형통지서비스B;
		View Isa_일임형해지B;
		View Isa_일임형해지취소B;
		View Isa_일임형보유_MP상품변경B;
		View Isa_일임형MP운용_정지재개B;
	}
}
