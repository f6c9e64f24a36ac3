/*
 * Lists the user's insurance contracts and opens their detail pages. Starting the fragment checks
 * the first radio option. Each radio change stores a category number in m구분 and asks
 * InsuranceDataService for the list with a matching code. The reply arrives in
 * onCompleteDataService, which does four things: it keeps the raw reply text, fills the total
 * header, drops rows whose marker field equals one fixed value, and copies a product name into
 * each remaining row before handing the rows to InquiryListAdapter. Row taps open one of three
 * hybrid pages through ProductCenterActivity, each carrying the row's identifying fields and the
 * raw reply.
 */
package com.selrilia.bank.sbank.activity.insurance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.activity.hybrid.ProductCenterActivity;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.insurance.InsuranceDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class InsuranceListFragment extends InquiryFragment{
	public static final String 보험_상세조회_URL ="pages/FF/FF10/FF-10-02.html";
	public static final String 보험_입금내역_URL ="pages/FF/FF10/FF-10-03.html";
	public static final String 보험_지급내역_URL="pages/FF/FF10/FF-10-04.html";
	private final static short[] encodedChars={40, 118, 27, 68, -7996, 2924, -3180, -5000, -7256, 4515, -5947, 5775, -8003, 6252,
			-5567, 2168, 1923, -3719, 3719, -6736, 1821, -7256, 6552, -6085, 1096, -962, -4748, 5836, -7256, 4536,
			-4636, 5892, -7256, 4536, -4636, 5892, -869, -890, -882, -898, -816, -907, -884, -861, -907, -884, -863,
			-883, -883, -907, -884, -859, -888, -883, -881, -887, -886, -880, -942, -896, -877, -883, -869, -890, -882,
			-898, -816, -907, -884, -861, -907, -884, -863, -883, -883, -907, -884, -859, -888, -883, -881, -887, -887,
			-879, -942, -896, -877, -883, -7256, 9464, -5004, 6301, -4720, -7460, -5947, 5775, -869, -890, -882, -898,
			-816, -907, -884, -861, -907, -884, -863, -883, -883, -907, -884, -859, -888, -883, -881, -887, -888, -878,
			-942, -896, -877, -883, -7996, 6408, -9464, 7152, -6960, 1272, -867, -882, -901, -879, -887};
	/**
	 * Static seed mixed into the key arguments used in setInsuranceInfo and the three go methods,
	 * so those lookups depend on this value staying unchanged.
	 */
	private static int seedValue=196;
	private ListView mListView =null;
	private InsuranceDataService mDataService =null;
	private View mFooterView =null;
	private View mTotalLayoutView=null;
	private View mHeaderView =null;
	private LayoutInflater mInflater =null;
	private RadioGroup mRG=null;
	private RadioButton m계약자B,m피보험자B,m수익자B,m전체B;
	/**
	 * Current category: 1 for 계약자B, 2 for 피보험자B, 3 for 수익자B, 4 for 전체B, set in the radio listener
	 * before each request.
	 */
	private int m구분=1;
	/**
	 * Raw reply text of the last list response, forwarded to every detail page. It is replaced
	 * only when the reply is a String, so a non-String reply keeps the earlier value or null.
	 */
	private String accountOriginalString=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		final View view=inflater.inflate(R.layout.insurance_list_fragment, null);
		mListView =(ListView)view.findViewById(R.id.list);
		mInflater =mBaseActivity.getLayoutInflater();
		// The header is inflated and attached whenever the new list has no header yet.
		if(mListView.getHeaderViewsCount()==0){
			mHeaderView =mInflater.inflate(R.layout.insurance_list_header, null);
			mListView.addHeaderView(mHeaderView);
		}
		// The radio controls are looked up through the list header, not the fragment layout,
		// because the group lives inside the header view.
		mRG=(RadioGroup) mHeaderView.findViewById(R.id.동의구분선택RG);
		m계약자B=(RadioButton)mHeaderView.findViewById(R.id.계약자B);
		m피보험자B=(RadioButton)mHeaderView.findViewById(R.id.피보험자B);
		m수익자B=(RadioButton)mHeaderView.findViewById(R.id.수익자B);
		m전체B=(RadioButton)mHeaderView.findViewById(R.id.전체B);
		// Each known option sets m구分 and a request code. An unknown id leaves the code null, and
		// the guard below then returns without sending a request.
		mRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				private static final short[] encodedChars={35, 41, -61, 104, 2033, 2030, 2032, 2030, 2090, 1862, -2090};
				private static int seedValue=141;

				@Override
				public void onCheckedChanged(RadioGroup arg0, int arg1) {
					String 구분_value=null;
					switch(arg1){
					case R.id.계약자B:
						m구분=1;
						구분_value=decodeString(seedValue | 0xac42, 0, 1);
						break;
					case R.id.수익자B:
						m구분=3;
						구분_value=decodeString(seedValue | 0xac40, 0, 0);
						break;
					case R.id.전체B:
						m구분=4;
						구분_value=decodeString(44240, 0, 3);
						break;
					case R.id.피보험자B:
						m구분=2;
						구분_value=decodeString(44238, 0, 2);
						break;
					default:
						break;
					}
					
					if(StringUtil.isEmptyString(구분_value))return ;
					DataSet data=new DataSet();
					data.setData(decodeString(0, 1, 4), 구분_value);
					// The request completes asynchronously. Its outcome comes back through
					// onCompleteDataService or onFailDataService on this fragment.
					mDataService.requestInsuranceListService(data);
				}

				// Rebuilds a string from the encoded char table
				private static String decodeString(int charOffset, int lengthOffset, int indexOffset) {
					short[] array=encodedChars;
					// The first char is 44288-charOffset. Each later char subtracts the next table
					// entry and adds 2030, reading from indexOffset+4, for lengthOffset*2+2 chars.
					int value=44288-charOffset;
					int index=indexOffset+4;
					int length=lengthOffset*2+2;
					int pos=0;
					char[] chars=new char[length];
					int last=length-1;
					if(array==null){
						value=index+-last+2030;
						index++;
					}
					while(true){
						chars[pos]=(char)value;
						if(pos++==last){
							return new String(chars).intern();
						}
						value=value+-array[index]+2030;
						index++;
					}
				}
			});
		// mDataService must be assigned here, before onActivityCreated checks the first option.
		// That check fires the listener, which calls the service.
		mDataService =new InsuranceDataService(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Checking an option from code triggers onCheckedChanged when the selection changes, which
		// sends the first request with category 1.
		mRG.check(R.id.계약자B);
	}

	/**
	 * The footer is inflated once and attached only while the list has no footer. When empty, the
	 * message is shown and the radio group stays visible; this does nothing before the list exists.
	 */
	private void showEmptyLayout(boolean isShow){
		if(mListView==null)return ;
		if(mFooterView==null){
			mFooterView=mBaseActivity.getLayoutInflater().inflate(R.layout.account_not_found, null);
		}
		// Adding the footer only when none is attached keeps repeated calls from stacking copies
		// of the same footer view.
		if(mListView.getFooterViewsCount()==0){
			mListView.addFooterView(mFooterView);
		}
		mFooterView.findViewById(R.id.emptyLayout).setVisibility(isShow?View.VISIBLE:View.GONE);
		mRG.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		// Only list-service failures are handled here, with an alert built from a format string
		// and the event message. A null event or any other tag goes to the base class.
		if(event!=null&&event.getTag()==InsuranceDataService.INSURANCE_LIST_SERVICE){
			alert.showSystemFinishAlert(String.format(decodeString(51576, 25, 103), event.getMessage()));
		}else{
			super.onFailDataService(event);	
		}
	}

	@Override
	public void onCompleteDataService(final RequestEvent event){
		// Unlike the failure path, this reads the event without a null check, so callers must pass
		// a non-null event.
		int tag=event.getTag();
		DataSet res=event.getPaseData();
		switch(tag){
			case InsuranceDataService.INSURANCE_LIST_SERVICE:
				mBaseActivity.showLockScreen(0);
				final DataSet accountListData=res.findData(decodeString(51495, 21, 0));
				if(event.getReceiveData() instanceof String){
					accountOriginalString=(String)event.getReceiveData();
				}
				// When the list node is missing, an adapter with a null list shows zero rows and
				// the empty message appears. The early return skips both the total header and
				// super.onCompleteDataService.
				if(accountListData==null){
					InquiryListAdapter adapter=new InquiryListAdapter(mBaseActivity, null, R.layout.insurance_list_adapter);
					mListView.setAdapter(adapter);
					showEmptyLayout(true);
					return ;
				}			
				loadTotalLayout(res);
				ArrayList<DataSet> subList=accountListData.getSubList();
				ArrayList<DataSet> newSubList=new ArrayList<DataSet>();
				// A null or empty sub-list takes the same early exit, after the total header has
				// already been filled.
				if(subList==null||subList.size()==0){
					InquiryListAdapter adapter=new InquiryListAdapter(mBaseActivity, subList, R.layout.insurance_list_adapter);
					mListView.setAdapter(adapter);
					showEmptyLayout(true);
					return ;
				}
				// Rows whose marker field equals the fixed value are left out. For example, 5 rows
				// with 2 matching leave 3 rows in newSubList.
				for(DataSet temp:subList){
					if(!decodeString(51564, encodedChars[2] - 1, 114).equals(temp.getString(decodeString(7385, 20, 6)))){
						newSubList.add(temp);
					}
				}
				// The filtered list replaces the old one inside the response, and the list read
				// back is what the adapter shows.
				accountListData.setSubList(null);
				accountListData.setSubList(newSubList);
				ArrayList<DataSet> modifiedList=accountListData.getSubList();
				for(DataSet sub:modifiedList){
					setInsuranceInfo(sub);
				}
				InquiryListAdapter adapter=new InquiryListAdapter(mBaseActivity, modifiedList, R.layout.insurance_list_adapter);
				mListView.setAdapter(adapter);
				// If every row was filtered out, the empty message shows under an empty list.
				showEmptyLayout(modifiedList.size()==0);
				break ;
		}
		// Reached after a successful list bind and for every other tag. The early returns above
		// skip it.
		super.onCompleteDataService(event);
	}

	/**
	 * The total header view is inflated once and reused. The premium text falls back to a default
	 * string when the key is absent or its value is empty.
	 */
	private void loadTotalLayout(DataSet res){
		if(mTotalLayoutView==null){
			mTotalLayoutView=mBaseActivity.getLayoutInflater().inflate(R.layout.insurance_total_layout_header, null);
		}
		final TextView 방카슈랑스_납입보험료총액T=(TextView)mTotalLayoutView.findViewById(R.id.insurance_방카슈랑스_납입보험료총액T);
		String value=decodeString(51565, encodedChars[2] - 1, 114);
		if(res.findString(decodeString(3444, 15, 114))!=null){
			value=res.findString(decodeString(3444, 15, 114));
			if(StringUtil.isEmptyString(value)){
				value=decodeString(51565, encodedChars[2] - 1, 114);
			}
		}
		방카슈랑스_납입보험료총액T.setText(value);
	}

	@Override
	public int getTotalLayoutDimentionId() {
		return R.dimen.inquiry_total_layout_insurance_height;
	}

	@Override
	public View getTotalLayout() {
		return mTotalLayoutView;
	}

	/**
	 * Copies the product-name field under a second key and stores an empty string instead of null,
	 * so the row always has that key. A null row returns null without changes.
	 */
	public static DataSet setInsuranceInfo(DataSet subData){
		if(subData==null)return null;
		int keySeed=seedValue | 0x818;
		String 상품명=subData.findString(decodeString(keySeed, keySeed & 0x3a, 34));
		if(StringUtil.isEmptyString(상품명))상품명="";
		subData.setData(decodeString(3241, 20, 120), 상품명);
		return subData;
	}

	/**
	 * Builds a fresh data set from four row fields (the first stored under a different key) plus
	 * the raw reply text, then opens ProductCenterActivity. goDrawing and goDetail do the same and
	 * differ only in the page argument of the last decodeString call.
	 */
	private void goDeposit(DataSet subData){
		final DataSet goSubData=new DataSet();
		String detailKey=subData.findString(decodeString(385, 20, 102));
		goSubData.setData(decodeString(3241, 22, 96), detailKey);
		goSubData.setData(decodeString(0, 23, 37), subData.findString(decodeString(0, 23, 37)));
		goSubData.setData(decodeString(seedValue | 0x818, (seedValue | 0x818) & 0x3a, 34), subData.findString(decodeString(seedValue | 0x818, (seedValue | 0x818) & 0x3a, 34)));
		goSubData.setData(decodeString(3241, 23, encodedChars[0]), subData.findString(decodeString(3241, 23, encodedChars[0])));
		goSubData.setData(decodeString(7385, 22, 124), accountOriginalString );
		goSubData.printAllData();
		mBaseActivity.moveToNextHybrid(ProductCenterActivity.class, decodeString(51501, 0, 66), goSubData);
	}

	private void goDrawing(DataSet subData){
		final DataSet goSubData=new DataSet();
		String detailKey=subData.findString(decodeString(385, 20, 102));
		goSubData.setData(decodeString(3241, 22, 96), detailKey);
		goSubData.setData(decodeString(0, 23, 37), subData.findString(decodeString(0, 23, 37)));
		goSubData.setData(decodeString(seedValue | 0x818, (seedValue | 0x818) & 0x3a, 34), subData.findString(decodeString(seedValue | 0x818, (seedValue | 0x818) & 0x3a, 34)));
		goSubData.setData(decodeString(3241, 23, encodedChars[0]), subData.findString(decodeString(3241, 23, encodedChars[0])));
		goSubData.setData(decodeString(7385, 22, 124), accountOriginalString );
		goSubData.printAllData();
		mBaseActivity.moveToNextHybrid(ProductCenterActivity.class, decodeString(51501, 0, 32), goSubData);
	}

	private void goDetail(DataSet subData){
		final DataSet goSubData=new DataSet();
		goSubData.setData(decodeString(3241, 22, 96), subData.findString(decodeString(385, 20, 102)));
		goSubData.setData(decodeString(0, 23, 37), subData.findString(decodeString(0, 23, 37)));
		goSubData.setData(decodeString(seedValue | 0x818, (seedValue | 0x818) & 0x3a, 34), subData.findString(decodeString(seedValue | 0x818, (seedValue | 0x818) & 0x3a, 34)));
		goSubData.setData(decodeString(3241, 23, encodedChars[0]), subData.findString(decodeString(3241, 23, encodedChars[0])));
		goSubData.setData(decodeString(7385, 22, 124), accountOriginalString );
		goSubData.printAllData();
		mBaseActivity.moveToNextHybrid(ProductCenterActivity.class, decodeString(51501, 0, 92), goSubData);
	}

	// Rebuilds a string from the encoded char table
	private static String decodeString(int charOffset, int lengthOffset, int indexOffset) {
		// Produces 27-lengthOffset chars. The first is 51613-charOffset, and each later one
		// subtracts the next table entry and 884, reading from 128-indexOffset.
		int length=27-lengthOffset;
		int pos=0;
		int index=128-indexOffset;
		int value=51613-charOffset;
		short[] array=encodedChars;
		char[] chars=new char[length];
		int last=length-1;
		if(array==null){
			value=index+-value-884;
			index++;
		}
		while(true){
			chars[pos]=(char)value;
			if(pos++==last){
				return new String(chars).intern();
			}
			value=value+-array[index]-884;
			index++;
		}
	}

	/**
	 * View holder stored in each row view's tag, so the child lookups run once per inflated row
	 * instead of on every bind.
	 */
	class ListHolder{
		ViewGroup bgLayout;
		TextView insurance_보험상품명화면T;
		TextView insurance_증권번호T;
		TextView insurance_보험사T;
		TextView insurance_계약일T;
		TextView insurance_구분T;
		TextView insurance_보험료T;
		TextView insurance_보험료단위T;
		View insurance_구분L;
		View insurance_상세조회B;
		View insurance_입금내역B;
		View insurance_지급내역B;
		View insurance_공백2B;
		View pagerMoreB;
	}

	/**
	 * Holds the given list by reference without copying, so later changes to that list show up
	 * only after the adapter is notified or replaced.
	 */
	class InquiryListAdapter extends BaseAdapter{
		private final static short[] encodedChars={
			68, -113, 6, -69, -1058, 8390, 1934, 6977, 1191, 3097, 
			122, -4862, 8243, 2425, 1934, 5778, -4806, 8286, -3506, 339, 
			1903, 1938, 1904, 1920, 1913, 1893, 1924, 1919, 1906, 1920, 
			1903, 1933, 1899, 1927, -5271, 5750, 8490, -8491, 6058, 8286, 
			-5522, 1854, 2082, 6034, 8243, 702, 6037, 6977, -4745
		};
		private static int seedValue=75;
		private LayoutInflater mInflater =null;
		private ArrayList<DataSet> mDataList =null;
		int mLayoutId =0;

		public InquiryListAdapter(Context c,final ArrayList<DataSet> dataList,int layoutId){
			mInflater =(LayoutInflater)getActivity().getSystemService(decodeString(15, 0, encodedChars[0]));
			mLayoutId =layoutId;
			setDataList(dataList);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, which is how the null-adapter case in
			// onCompleteDataService shows an empty list.
			return mDataList ==null ?0:mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList .get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDataList(ArrayList<DataSet> dataList){
			mDataList=dataList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			// Recycled row views are reused as they are. A holder is built only when the view has
			// no tag yet.
			if(convertView==null){
				view=mInflater.inflate(mLayoutId, null);
			}
			ListHolder holder=(ListHolder)view.getTag();
			if(holder==null){
				holder=new ListHolder();
				holder.bgLayout=(ViewGroup)view.findViewById(R.id.bgLayout);
				holder.insurance_보험상품명화면T=(TextView)view.findViewById(R.id.insurance_보험상품명화면T);
				holder.insurance_증권번호T=(TextView)view.findViewById(R.id.insurance_증권번호T);
				holder.insurance_보험사T =(TextView)view.findViewById(R.id.insurance_보험사T);
				holder.insurance_계약일T=(TextView)view.findViewById(R.id.insurance_계약일T);
				holder.insurance_구분T=(TextView)view.findViewById(R.id.insurance_구분T);
				holder.insurance_보험료T=(TextView)view.findViewById(R.id.insurance_보험료T);
				holder.insurance_보험료단위T=(TextView)view.findViewById(R.id.insurance_보험료단위T);
				holder.insurance_구분L=view.findViewById(R.id.insurance_구분L);
				holder.insurance_상세조회B=view.findViewById(R.id.insurance_상세조회B);
				holder.insurance_입금내역B=view.findViewById(R.id.insurance_입금내역B);
				holder.insurance_지급내역B=view.findViewById(R.id.insurance_지급내역B);
				holder.insurance_공백2B=view.findViewById(R.id.insurance_공백2B);
				holder.pagerMoreB=view.findViewById(R.id.pagerMoreB);
				view.setTag(holder);
			}
			final DataSet dataSet=mDataList.get(position);
			dataSet.printAllData();
			holder.insurance_보험상품명화면T.setText(dataSet.findString(decodeString(42, 12, 49305)));
			holder.insurance_증권번호T.setText(dataSet.findString(decodeString(29, seedValue & 0x3f, 51573)));
			int companySeed=seedValue & 0x3e;
			holder.insurance_보험사T.setText(dataSet.findString(decodeString(companySeed, companySeed - 1, 51188)));
			int dateSeed=encodedChars[2] + 1;
			// The contract-date line joins two formatted dates with a separator string, passing
			// the same format argument to both dateForm calls.
			holder.insurance_계약일T.setText(new StringBuilder(String.valueOf(StringUtil.dateForm(dataSet.findString(decodeString(dateSeed, dateSeed + 4, 44188)), decodeString(-1, 14, encodedChars[2]))))
					.append(decodeString(-1, 14, 7))
					.append(StringUtil.dateForm(dataSet.findString(decodeString(-1, 11, 47524)), decodeString(-1, 14, encodedChars[2]))).toString());
			// Joins two fields with the same separator. A null field appears as the text "null",
			// because String.valueOf and append render null that way.
			holder.insurance_구분T.setText(new StringBuilder(String.valueOf(dataSet.findString(decodeString(36, seedValue & 0x3f, 44248))))
					.append(decodeString(-1, 14, 7)).append(dataSet.findString(decodeString(39, seedValue & 0x3f, 44188))).toString());
			// The premium text color is set on every bind, so recycled rows never keep another
			// color.
			holder.insurance_보험료T.setTextColor(mBaseActivity.getResources().getColor(R.color.c_ff0000));
			holder.insurance_보험료T.setText(Util.replaceLongComma(dataSet.findString(decodeString(32, seedValue & 0x3e, 54593))));
			// The unit label is the row's unit field wrapped between two fixed decoded strings.
			StringBuilder builder=new StringBuilder(decodeString(-1, 14, 0));
			int unitSeed=seedValue & 6;
			int unitLength=seedValue & 0x3d;
			holder.insurance_보험료단위T.setText(builder.append(dataSet.findString(decodeString(unitSeed, unitLength, 0xc090 | unitLength)))
					.append(decodeString(-1, 14, seedValue & 5)).toString());
			holder.insurance_공백2B.setVisibility(View.GONE);
			// Listeners are reassigned on every bind so that a recycled row opens the data at its
			// current position. A row tap and the detail button both lead to goDetail.
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(dataSet);
				}
			});
			holder.insurance_상세조회B.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					goDetail(dataSet);
				}
			});
			holder.insurance_입금내역B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDeposit(dataSet);
				}
			});
			holder.insurance_지급내역B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDrawing(dataSet);
				}
			});
			return view;
		}

		// Rebuilds a string from the encoded char table
		private static String decodeString(int seed, int length, int start) {
			// Produces 15-length chars. The first is start+40, and each later one adds the next
			// table entry minus 1914, reading from seed+5 onward.
			int i=-1;
			int i2=15-length;
			short[] sArr=encodedChars;
			int encodedIndex=seed+4;
			int dstValue=start+40;
			char[] cArr=new char[i2];
			int i3=i2-1;
			if(sArr==null){
				dstValue=encodedIndex+i3-1914;
			}
			while(true){
				i++;
				encodedIndex++;
				cArr[i]=(char)dstValue;
				if(i==i3){
					return new String(cArr).intern();
				}
				dstValue=dstValue+sArr[encodedIndex]-1914;
			}
		}
	}
}
