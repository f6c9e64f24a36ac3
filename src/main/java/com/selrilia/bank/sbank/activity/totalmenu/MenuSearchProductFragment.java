/*
 * Builds the product-search tab for one of three product kinds (deposit, loan or fund), chosen by
 * an int position kept in the fragment arguments. onCreateView inflates the layout once, fills the
 * filter rows for that position, and wires the search button, which reads the search word and the
 * tag of each selected filter and sends a request through MainDataService. When the service
 * reports back, onCompleteDataService routes by tag to a handler that adds the position, the typed
 * word and the visible filter labels to the returned DataSet, then shows
 * MenuSearchProductResultFragment on the back stack. The three MenuFilterView fields are shared by
 * setup, the click handler and result handling, so setFilterView must run before the other two.
 * Argument keys and data-set keys come from decodeString, which rebuilds short strings from the
 * byte table.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.dataservice.main.MainDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import android.support.v4.app.FragmentTransaction;

public class MenuSearchProductFragment extends CommonFragment {

	/**
	 * Byte table read by decodeString; every key string in this class is derived from it, so
	 * changing any entry changes those keys.
	 */
	private static final byte[] encodedStrings = {
		(byte) 58,
		(byte) 170,
		(byte) 192,
		(byte) 193,
		(byte) 249,
		(byte) 222,
		(byte) 252,
		(byte) 233,
		(byte) 230,
		(byte) 34,
		(byte) 249,
		(byte) 222,
		(byte) 252,
		(byte) 233,
		(byte) 230,
		(byte) 35,
		(byte) 249,
		(byte) 222,
		(byte) 252,
		(byte) 233,
		(byte) 230,
		(byte) 32,
		(byte) 249,
		(byte) 222,
		(byte) 252,
		(byte) 233,
		(byte) 230,
		(byte) 33,
		(byte) 236,
		(byte) 231,
		(byte) 245,
		(byte) 224,
		(byte) 246,
		(byte) 229,
		(byte) 236
	};
	private static int decodeKey = 130;
	
	/**
	 * Position values used both as the argument that picks the layout and as the value stored in
	 * the result data set.
	 */
	public static final int PRODUCT_POSITION_DEPOSIT = 0;
	public static final int PRODUCT_POSITION_LOAN = 1;
	public static final int PRODUCT_POSITION_FUND = 2;

	/**
	 * Filter rows of the current layout; the loan layout sets only firstFilter and thirdFilter, so
	 * secondFilter stays null there.
	 */
	private MenuFilterView firstFilter;
	private MenuFilterView secondFilter;
	private MenuFilterView thirdFilter;

	public MenuSearchProductFragment() {
	}

	/**
	 * Stores position under the decoded key so getPosition can read it back after the fragment is
	 * recreated.
	 */
	public static MenuSearchProductFragment newInstance(int position) {
		MenuSearchProductFragment fragment = new MenuSearchProductFragment();
		Bundle bun = new Bundle();
		bun.putInt(MenuSearchProductFragment.decodeString(-encodedStrings[7], 68, 0), position);
		fragment.setArguments(bun);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflation and listener setup run only while mView is null; later calls return the
		// existing view, keeping its typed word and filter choices.
		if(mView == null){
			mView = inflater.inflate(R.layout.menu_tab_search_product_fragment, container,false);

			setFilterView(getPosition());
			
			View btnSearch = mView.findViewById(R.id.btn_search);
			btnSearch.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SBEditText edtProduct = (SBEditText)mView.findViewById(R.id.edit_product);
					String searchWord = edtProduct.getText().toString();
					String filter1 = null;
					String filter2 = null;
					String filter3 = null;
					// Each case sends the tag of the selected cell, which is the key part of the
					// filter text, not the label shown.
					switch (getPosition()) {
					case PRODUCT_POSITION_DEPOSIT:
						filter1 = (String)firstFilter.getSelectView().getTag();
						filter2 = (String)secondFilter.getSelectView().getTag();
						filter3 = (String)thirdFilter.getSelectView().getTag();
						requestSearchDeposit(searchWord, filter1, filter2, filter3);
						break;
					case PRODUCT_POSITION_LOAN:
						filter1 = (String)firstFilter.getSelectView().getTag();
						// The loan layout fills the third row for repayment type, so the second
						// request argument comes from thirdFilter.
						filter2 = (String)thirdFilter.getSelectView().getTag();
						requestSearchLoan(searchWord, filter1, filter2);
						break;
					case PRODUCT_POSITION_FUND:
						filter1 = (String)firstFilter.getSelectView().getTag();
						filter2 = (String)secondFilter.getSelectView().getTag();
						filter3 = (String)thirdFilter.getSelectView().getTag();
						requestSearchFund(searchWord, filter1, filter2, filter3);
						break;
					default:
						break;
					}
				}
			});
		}
		return mView;
		
	}

	/**
	 * Falls back to deposit when the key is absent, so a fragment created without the position
	 * argument shows deposit filters.
	 */
	private int getPosition(){
		if(getArguments().containsKey(MenuSearchProductFragment.decodeString(-encodedStrings[7], 68, 0))){
			return getArguments().getInt(MenuSearchProductFragment.decodeString(-encodedStrings[7], 68, 0));
		}
		return PRODUCT_POSITION_DEPOSIT;
	}
	
	private void setFilterView(int position){
		LinearLayout layoutFilter = (LinearLayout) mView.findViewById(R.id.layout_filter);
		// Clears earlier rows so a second call does not stack a second filter layout.
		layoutFilter.removeAllViews();
		View v = null;
		switch (position) {
		case PRODUCT_POSITION_DEPOSIT:
			int[] depositFilter1 = new int[10];
			int[] depositFilter2 = new int[6];
			int[] depositFilter3 = new int[3];
			for (int i = 0; i < depositFilter1.length; i++) {
				// Relies on the string resources having consecutive ids; for example, the
				// deposit-type row reads ten ids starting at its _1 entry.
				depositFilter1[i] = R.string.상품검색필터_예금종류_1 + i;
			}
			
			for (int i = 0; i < depositFilter2.length; i++) {
				depositFilter2[i] = R.string.상품검색필터_가입기간_1 + i;
			}

			for (int i = 0; i < depositFilter3.length; i++) {
				depositFilter3[i] = R.string.상품검색필터_상품특성_1 + i;
			}
			
			// Inflated with no parent and then added, so the filter ids below are looked up inside
			// this child view.
			v = View.inflate(getContext(), R.layout.menu_tab_search_filter_layout1, null);
			layoutFilter.addView(v);
			firstFilter = (MenuFilterView) v.findViewById(R.id.filter_예금종류);
			setFilterData(firstFilter, depositFilter1);
			firstFilter.setSelectFilter(0);
			// The listener does nothing; selections are read only when the search button is
			// clicked.
			firstFilter.setOnFilterChangeListener(new MenuFilterView.OnFilterChangeListener() {
				
				@Override
				public void onFilterChange(ViewGroup parent, View items, int position) {
					
				}
			});
			secondFilter = (MenuFilterView) v.findViewById(R.id.filter_가입기간);
			setFilterData(secondFilter, depositFilter2);
			secondFilter.setSelectFilter(0);
			secondFilter.setOnFilterChangeListener(new MenuFilterView.OnFilterChangeListener() {
				
				@Override
				public void onFilterChange(ViewGroup parent, View items, int position) {
					
				}
			});
			thirdFilter = (MenuFilterView) v.findViewById(R.id.filter_상품특성);
			setFilterData(thirdFilter, depositFilter3);
			thirdFilter.setSelectFilter(0);
			thirdFilter.setOnFilterChangeListener(new MenuFilterView.OnFilterChangeListener() {
				
				@Override
				public void onFilterChange(ViewGroup parent, View items, int position) {
					
				}
			});
			break;
		case PRODUCT_POSITION_LOAN:
			int[] loanFilter1 = new int[5];
			int[] loanFilter2 = new int[5];

			for (int i = 0; i < loanFilter1.length; i++) {
				loanFilter1[i] = R.string.상품검색필터_대출종류_1 + i;
			}
			
			for (int i = 0; i < loanFilter2.length; i++) {
				loanFilter2[i] = R.string.상품검색필터_원금상환_1 + i;
			}
			
			v = View.inflate(getContext(), R.layout.menu_tab_search_filter_layout2, null);
			layoutFilter.addView(v);
			// Only two rows exist for loans, so firstFilter and thirdFilter are filled and the
			// loan click case reads those two.
			firstFilter = (MenuFilterView) v.findViewById(R.id.filter_대출종류);
			setFilterData(firstFilter, loanFilter1);
			firstFilter.setSelectFilter(0);
			
			thirdFilter = (MenuFilterView) v.findViewById(R.id.filter_원금상환);
			setFilterData(thirdFilter, loanFilter2);
			thirdFilter.setSelectFilter(0);
			break;
		case PRODUCT_POSITION_FUND:
			int[] fundFilter1 = new int[3];
			int[] fundFilter2 = new int[6];
			int[] fundFilter3 = new int[7];

			for (int i = 0; i < fundFilter1.length; i++) {
				fundFilter1[i] = R.string.상품검색필터_투자지역_1 + i;
			}
			
			for (int i = 0; i < fundFilter2.length; i++) {
				fundFilter2[i] = R.string.상품검색필터_펀드유형_1 + i;
			}
			
			for (int i = 0; i < fundFilter3.length; i++) {
				fundFilter3[i] = R.string.상품검색필터_펀드위험등급_1 + i;
			}
			
			v = View.inflate(getContext(), R.layout.menu_tab_search_filter_layout3, null);
			layoutFilter.addView(v);
			firstFilter = (MenuFilterView) v.findViewById(R.id.filter_투자지역);
			setFilterData(firstFilter, fundFilter1);
			firstFilter.setSelectFilter(0);
			
			secondFilter = (MenuFilterView) v.findViewById(R.id.filter_펀드유형);
			setFilterData(secondFilter, fundFilter2);
			secondFilter.setSelectFilter(0);
			
			thirdFilter = (MenuFilterView) v.findViewById(R.id.filter_펀드위험등급);
			setFilterData(thirdFilter, fundFilter3);
			thirdFilter.setSelectFilter(0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adds one cell per resource id in order, then calls layoutFilter once after all cells are
	 * added.
	 */
	private void setFilterData(MenuFilterView mfv, int... res){
		for (int i = 0; i < res.length; i++) {
			mfv.addFilter(createFilterView(getString(res[i])));
		}
		mfv.layoutFilter();
	}
	
	/**
	 * Splits text at the decoded separator into a label for display and a key for the tag; text
	 * without the separator uses the full string for both.
	 */
	private Button createFilterView(String text){
		String data = text;
		String key = text;
		if(text.contains(MenuSearchProductFragment.decodeString(-1, 0, -encodedStrings[4]))){
			// String.split treats the separator as a regular expression, and index 1 requires text
			// after the first separator.
			data = text.split(MenuSearchProductFragment.decodeString(-1, 0, -encodedStrings[4]))[0];
			key  = text.split(MenuSearchProductFragment.decodeString(-1, 0, -encodedStrings[4]))[1];
		}
		Button view = (Button) View.inflate(getActivity(), R.layout.menu_tab_search_filter_cell, null);
		view.setText(data);
		view.setTag(key);
		return view;	
	}
	
	/**
	 * Returns an empty string for a null row or a selection that is not a Button, so the loan case
	 * stores "" for the missing second row.
	 */
	private String getSelectFilterString(MenuFilterView view){
		if(view == null) return "";
		if(view.getSelectView() instanceof Button){
			return ((Button)view.getSelectView()).getText().toString();
		}else return "";
	}
	
	/**
	 * Adds the search word and the visible filter labels to the service data, so the result screen
	 * can show what was searched.
	 */
	private DataSet getCompleteData(DataSet paseData) {
		SBEditText edtProduct = (SBEditText)mView.findViewById(R.id.edit_product);
		paseData.setData(MenuSearchProductFragment.decodeString(5, 71, 1), edtProduct.getText().toString());
		paseData.setData(MenuSearchProductFragment.decodeString(-1, 71, 1), getSelectFilterString(firstFilter));
		paseData.setData(MenuSearchProductFragment.decodeString(17, 71, 1), getSelectFilterString(secondFilter));
		paseData.setData(MenuSearchProductFragment.decodeString(-encodedStrings[30], 71, 1), getSelectFilterString(thirdFilter));
		return paseData;
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		// Dispatches by request tag; any other tag is ignored.
		switch (event.getTag()) {
		case MainDataService.TAG_SEARCH_DEPOSIT:
			onSearchDeposit(event);
			break;
		case MainDataService.TAG_SEARCH_LOAN:
			onSearchLoan(event);
			break;
		case MainDataService.TAG_SEARCH_FUND:
			onSearchFund(event);
			break;
		default:
			break;
		}
		
	}
	
	private void requestSearchDeposit(String searchword, String deposittype, String depositterm, String contractchar){
		new MainDataService(this).requestSearchDeposit(searchword, deposittype, depositterm, contractchar);
	}

	/**
	 * Same flow in all three handlers; only the stored position differs.
	 */
	private void onSearchDeposit(RequestEvent event){
		DataSet paseData = event.getPaseData();
		// Stores the position under the same key newInstance uses, so the result screen knows the
		// product kind.
		paseData.setData(MenuSearchProductFragment.decodeString(-encodedStrings[7], 68, 0), PRODUCT_POSITION_DEPOSIT);
		paseData = getCompleteData(paseData);

		FragmentTransaction transation = getActivity().getSupportFragmentManager().beginTransaction();
		transation.replace(R.id.search_container, MenuSearchProductResultFragment.newInstance(paseData));
		// Adding to the back stack lets Back return to this search form instead of leaving the
		// container empty.
		transation.addToBackStack((String) null);
		transation.commit();
	}
	
	private void requestSearchLoan(String searchword, String loantype, String repaymenttype){
		new MainDataService(this).requestSearchLoan(searchword, loantype, repaymenttype);
	}
	
	private void onSearchLoan(RequestEvent event){
		DataSet paseData = event.getPaseData();
		paseData.setData(MenuSearchProductFragment.decodeString(-encodedStrings[7], 68, 0), PRODUCT_POSITION_LOAN);
		paseData = getCompleteData(paseData);

		FragmentTransaction transation = getActivity().getSupportFragmentManager().beginTransaction();
		transation.replace(R.id.search_container, MenuSearchProductResultFragment.newInstance(paseData));
		transation.addToBackStack((String) null);
		transation.commit();
	}
	
	private void requestSearchFund(String searchword, String fundtype, String saletype, String risklevel){
		new MainDataService(this).requestSearchFund(searchword, fundtype, saletype, risklevel);
	}

	private void onSearchFund(RequestEvent event){
		DataSet paseData = event.getPaseData();
		paseData.setData(MenuSearchProductFragment.decodeString(-encodedStrings[7], 68, 0), PRODUCT_POSITION_FUND);
		paseData = getCompleteData(paseData);

		FragmentTransaction transation = getActivity().getSupportFragmentManager().beginTransaction();
		transation.replace(R.id.search_container, MenuSearchProductResultFragment.newInstance(paseData));
		transation.addToBackStack((String) null);
		transation.commit();
	}

	// Rebuilds an obfuscated string from the running differences stored in encodedStrings.
	private static String decodeString(int offset, int start, int lengthDelta) {
		// Starts at -1 because the loop increments before writing, so the first byte goes to index
		// 0.
		int index = -1;
		// The first character is start + 44, taken directly without a table lookup.
		int value = start + 44;
		int position = offset + 4;
		// Output length is 8 - lengthDelta, so lengthDelta 0 gives eight characters and a negative
		// value gives more.
		int length = 8 - lengthDelta;
		byte[] source = MenuSearchProductFragment.encodedStrings;
		byte[] result = new byte[length];
		int last = length - 1;
		if (source == null) {
			value = value + -position - 21;
		}
		while (true) {
			index++;
			// Writes the current value, then advances position before checking whether the last
			// index has been reached.
			result[index] = (byte) value;
			position++;
			if (index == last) {
				// The hibyte constructor maps each byte to a char as its unsigned value; intern
				// returns the shared canonical instance.
				return new String(result, 0).intern();
			}
			// Each later character is the previous value minus the table byte at position minus
			// 21, truncated to a byte on the next write.
			value = value + -source[position] - 21;
		}
	}
}
