/*
 * Shows the deposit, loan or fund product search results held in the fragment's argument DataSet
 * as a list, with a title and a line of search conditions built from the same data. An integer
 * read from the arguments by getPosition picks the category, and it drives the title, which source
 * path and fields fill the list, which icons each row shows and what a tap does. A tap either
 * opens an in-app menu through TotalMenuActivity.goMenu or hands off to goExternalApp. Every
 * DataSet key, format pattern and menu or app id is rebuilt at run time from a numeric table by
 * one of three static decoders, so arguments must be passed exactly as written.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 상품검색목록
 */
public class MenuSearchProductResultFragment extends CommonFragment {
	private static final String KEY_PRODUCT_TITLE = "product_title";
	private static final String KEY_PRODUCT_CONTENTS = "product_contents";

	public static final String KEY_PRODUCT_SEARCH0 = "serach0";
	public static final String KEY_PRODUCT_SEARCH1 = "serach1";
	public static final String KEY_PRODUCT_SEARCH2 = "serach2";

	public static final String KEY_PRODUCT_SEARCH3 = "serach3";

	private static final short[] ENCODED = {120, 43, -63, 91, 829, 834, 842, 804, 848, 844, 819, 839, 753, 914, 826, 753, 829,
			834, 842, 814, 849, 814, 852, 827, 819, 832, 825, 846, 822, 825, 832, 845, 818, 848, 829, 826, 886, 845,
			818, 848, 829, 826, 887, 845, 818, 848, 829, 826, 884, 845, 818, 848, 829, 826, 885, 800, 828, 845, 863,
			798, 820, 827, 901, 15717, 6975, -4505, -2722, -11310, 759, 848, 833, 814, 836, 828, 844, 817, 829, 840,
			823, 806, 846, 829, 834, 842, 804, 848, 844, 819, 839, 800, 828, 845, 855, 796, 845, 818, 895, 20589, -5981,
			-12115, 759, 848, 833, 814, 836, 828, 829, 834, 842, 804, 857, 812, 839, 835, 842, 823, 826, 832, 827, 841,
			820, 842, 825, 832, 806, 842, 833, 848, 828, 830, 805, 859, 819, 829, 834, 842, 814, 849, 814, 852, 810,
			842, 820, 839, 838, 800, 828, 845, 861, 784, 838, 841, 885, 12269, 8675, -18451, 759, 848, 833, 814, 836,
			828, 753, 914, 739, 923, 826, 753, -4362, -1128, 7995, -20589, 805, 857, 826, 753};
	/**
	 * Most decode calls derive their arguments from this value, so changing it changes every key
	 * the fragment reads or writes.
	 */
	private static int seed = 12;

	private TotalMenuActivity mActivity;
	private SearchAdapter adapter;

	/**
	 * Stores the DataSet under the decoded key that getPosition and getResult later look up, so
	 * both depend on the fragment being built here.
	 */
	public static MenuSearchProductResultFragment newInstance(DataSet dataSet) {
		MenuSearchProductResultFragment f = new MenuSearchProductResultFragment();
		Bundle args = new Bundle();
		args.putSerializable(decode(seed | 0x52, seed | 0xac02, 1), dataSet);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Refreshed on every call, even when the cached view below is reused, because the click
		// handlers call into this activity.
		mActivity = (TotalMenuActivity) getActivity();
		// The view is built and filled once; on later calls the cached view is returned with its
		// old list contents, and setListData does not run again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.menu_tab_search_product_result_fragment, container, false);

			TextView txtTitle = (TextView) mView.findViewById(R.id.txt_title);
			txtTitle.setText(createTitle());

			TextView txtCondition = (TextView) mView.findViewById(R.id.txt_search_condition);
			// Builds a format pattern with decode and fills it with the joined keywords from
			// createSearchKeyword.
			txtCondition.setText(String.format(decode(0, 0, 4), createSearchKeyword()));

			mView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.onBackPressed();
				}
			});

			ListView listView = (ListView) mView.findViewById(R.id.list_product_result);
			// Must be assigned before setListData runs at the end of this block, because
			// setListData writes straight into adapter.datas.
			adapter = new SearchAdapter();
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				private static final short[] ITEM_ENCODED = {109, 120, -44, -25, -6663, 4292, -532, -1597, -1568, -1600, -1600,
						-1601, -1604, -1597, -1568, -1600, -1600, -1601, -1605, -1625, -1585, -1602, -1597, -1589,
						-1627, -1578, -1595, -1615, -1593, -1590, -1573, -1627, -1561, -1576, -1646, -1555, -1664,
						-1615, -1593, -1590, -1584, -1637, -1591, -1589, -1560, -1576, -1646, -1555, -1664, -1615,
						-1593, -1590, -1567, -1633, -1561, -1576, -1646, -1555, -1642, -1585, -1606, -1598, -1626,
						-1573, -1605, -1613, -1575, -1619, 32, -1578, -1600, -1594, -1588, -1617, -1602, -1611, -1575,
						-1615, -1593, -1590, -3636, -1602, -1563, -1603, -1600, -1597, -1603, -1607, -1590, -1604,
						-1601, -1603, -1586, -1613, -1617, -1589, -1605, -1591, -1589, -5660, -1602, -1597, -1589,
						-1627, -1578, -1595, -1613, -1612, -1575, -1615, -1593, -1590, -1599, -1612, -1589, -1601,
						-1625, -1575, -1615, -1593, -1590, -1627, -1589, -1605, -1591, -1589, -1602, -1597, -1589,
						-1627, -1576, -1595, -1612, -1617, -1583, -1587, -1612, -1592, -1607, -8412, 1691, -6663, 8412,
						-5720, -6663, -268, 5176};
				private static int itemSeed = 237;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The adapter holds plain Objects, so rows that are not DataSets are ignored.
					if (adapter.getItem(position) instanceof DataSet) {
						DataSet detail = (DataSet) adapter.getItem(position);

						DataSet data = new DataSet();
						// Reads the category again from the arguments on each tap; any value other
						// than 0, 1 or 2 does nothing.
						switch (getPosition()) {
							case 0:
								// Defaults to an empty string, so a missing type field falls
								// through to the last else branch.
								String type = detail.findString(decodeItem(ITEM_ENCODED[1] + 1, itemSeed & 0x1e, (itemSeed & 0x1e) | 0x13), "");
								// Three type values are recognised; the second and third map to
								// the same stored value, and any other type gets the default
								// value.
								if (decodeItem(94, itemSeed & 3, 0xc646 | (itemSeed & 3)).equals(type)) {
									data.setData(decodeItem(-1, 3, 49296), decodeItem(2, 0, 1));
								} else if (decodeItem(75, 1, 44215).equals(type)) {
									data.setData(decodeItem(-1, 3, 49296), decodeItem(2, 0, 2));
								} else if (decodeItem(63, 1, 49843).equals(type)) {
									data.setData(decodeItem(-1, 3, 49296), decodeItem(2, 0, 2));
								} else {
									data.setData(decodeItem(-1, 3, 49296), decodeItem(2, 0, 0));
								}

								data.setData(decodeItem(139, 3, 49296), detail.findString(decodeItem(95, 6, 31)));

								// Deposit and loan taps open the same menu id, differing only in
								// the DataSet built above.
								mActivity.goMenu(decodeItem(itemSeed & 0x15e, 10, 31), data);
								break;
							case 1:
								// Loan items store a fixed value under the same key the deposit
								// branch uses, plus two fields copied from the tapped row.
								data.setData(decodeItem(-1, 3, 49296), decodeItem(itemSeed & 0x1a, 0, 4));
								data.setData(decodeItem(139, 3, 49296), detail.findString(decodeItem(95, 6, 31)));
								data.setData(decodeItem(134, itemSeed & 0x17, 0xb2ca | (itemSeed & 0x17)),
										detail.findString(decodeItem(86, itemSeed & 0x1a, (itemSeed & 0x1a) | 0x13)));
								mActivity.goMenu(decodeItem(itemSeed & 0x15e, 10, 31), data);
								break;
							case 2:
								String productName = detail.findString(decodeItem(14, 8, 21));
								String subGroupName = detail.findString(decodeItem(111, 10, 21));
								String mprodCode = detail.findString(decodeItem(itemSeed & 0x177, 10, 21));

								String url;
								// The product code picks one of two target addresses: either of
								// two substrings selects the first, anything else selects the
								// second.
								if (mprodCode.contains(decodeItem(itemSeed & 0x397, (itemSeed & 0x397) & 3, 26))
										|| mprodCode.contains(decodeItem(itemSeed & 0x150, 2, 26))) {
									url = decodeItem(2, 6, 34);
								} else {
									url = decodeItem(itemSeed & 0x1a, (itemSeed & 0x1a) - 2, 34);
								}

								// The three fields read above fill, in order, a three-slot pattern
								// that is passed with the address to the external app.
								String param = String.format(decodeItem(22, itemSeed & 0x3b, 53),
										productName, subGroupName, mprodCode);

								mActivity.goExternalApp(decodeItem(66, itemSeed & 0x1b, 34), url, param);
								break;
						}
					}
				}

				// Decodes an obfuscated string from the listener's table.
				private static String decodeItem(int offset, int length, int start) {
					short[] table = ITEM_ENCODED;
					int count = 0;
					int index = offset + 4;
					// Output is length + 1 chars: the first is start + 49, and each next one
					// subtracts the entry after offset + 4 in the table and then 1600; length 0
					// returns one char without reading the table.
					int value = start + 49;
					int size = length + 1;
					char[] chars = new char[size];
					if (table == null) {
						value = index + -value - 1600;
					}
					while (true) {
						chars[count] = (char) value;
						// The string is interned, so repeated decodes of the same key share one
						// instance.
						if (++count == size) {
							return new String(chars).intern();
						}
						index++;
						value = value + -table[index] - 1600;
					}
				}
			});
			// 검색 결과를 세팅한다.
			setListData();
		}
		return mView;
	}

	/**
	 * Falls back to 0, the deposit category, when the arguments lack the DataSet key or hold null
	 * under it.
	 */
	private int getPosition() {
		if (getArguments().containsKey(decode(seed | 0x52, seed | 0xac02, 1))) {
			DataSet data = (DataSet) getArguments().getSerializable(decode(seed | 0x52, seed | 0xac02, 1));
			if (data != null) {
				return data.findInt(decode(51, 44048, seed >>> 2));
			}
		}
		return 0;
	}

	/**
	 * Returns a new empty DataSet when the key is missing, so callers can call find methods
	 * without a null check.
	 */
	private DataSet getResult() {
		if (getArguments().containsKey(decode(seed | 0x52, seed | 0xac02, 1))) {
			return (DataSet) getArguments().getSerializable(decode(seed | 0x52, seed | 0xac02, 1));
		}
		return new DataSet();
	}

	/**
	 * Replaces the adapter's whole contents; a category other than 0 to 2, or a missing source
	 * path, leaves the list empty.
	 */
	private void setListData() {
		DataSet dataSet = getResult();

		Vector<Object> searchList = new Vector<>();

		switch (getPosition()) {
			case 0:
				// Each category reads its rows from its own key path in the result; a null path
				// adds nothing.
				DataSet s109 = dataSet.getDataKeyPath(decode(113, 44080, seed + 3));
				if (s109 != null) {
					for (DataSet item : s109.getSubList()) {
						// Copies two source fields of each row into two keys written by all three
						// categories, so later code can read any row the same way; deposit and
						// loan read the same source fields.
						item.setData(decode(35, 44048, seed - 4), item.findString(decode(164, 44080, seed & 0x17)));
						item.setData(decode(152, 44048, seed - 1), item.findString(decode(seed | 0x32, 44080, seed - 5)));
						searchList.addElement(item);
					}
				}
				break;
			case 1:
				DataSet s008 = dataSet.getDataKeyPath(decode(seed | 0x43, 44080, seed + 1));
				if (s008 != null) {
					for (DataSet item : s008.getSubList()) {
						item.setData(decode(35, 44048, seed - 4), item.findString(decode(164, 44080, seed & 0x17)));
						item.setData(decode(152, 44048, seed - 1), item.findString(decode(seed | 0x32, 44080, seed - 5)));
						searchList.addElement(item);
					}
				}
				break;
			case 2:
				DataSet fund = dataSet.getDataKeyPath(decode(23, 44080, seed + 1));
				if (fund != null) {
					for (DataSet item : fund.getSubList()) {
						// Fund rows take their two values from different source fields than
						// deposit and loan rows.
						item.setData(decode(35, 44048, seed - 4), item.findString(decode(89, 44090, seed >>> 1)));
						item.setData(decode(152, 44048, seed - 1), item.findString(decode(seed | 0x20, 44090, 5)));
						searchList.addElement(item);
					}
				}
				break;
		}

		// The adapter's vector is cleared and refilled rather than replaced, and
		// notifyDataSetChanged makes the ListView redraw.
		adapter.datas.removeAllElements();
		adapter.datas.addAll(searchList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 화면의 타이틀을 생성한다.
	 */
	private String createTitle() {
		// Stays empty for an unknown category, so the formatted title then holds only the result
		// label.
		String type = "";
		switch (getPosition()) {
			case 0:
				type = getString(R.string.menu_search_tab_deposit);
				break;
			case 1:
				type = getString(R.string.menu_search_tab_loan);
				break;
			case 2:
				type = getString(R.string.menu_search_tab_fund);
				break;
		}
		return String.format(decode(seed | 0x90, 44123, 0), type, getString(R.string.product_result));
	}

	/**
	 * 검색된 키워드를 리턴한다.
	 */
	private String createSearchKeyword() {
		// Collects up to four search-condition fields of the result, skips empty ones and joins
		// the distinct values.
		DataSet dataSet = getResult();

		Map<String, String> searchMap = new HashMap<>();
		// Each value is used as its own map key, so a value repeated in several fields appears
		// only once; the first check can skip containsKey because the map is still empty.
		if (!StringUtil.isEmptyString(dataSet.findString(decode(131, seed | 0xac01, 2)))) {
			searchMap.put(dataSet.findString(decode(131, seed | 0xac01, 2)), dataSet.findString(decode(131, seed | 0xac01, 2)));
		}

		if (!StringUtil.isEmptyString(dataSet.findString(decode(137, seed | 0xac01, 2))) && !searchMap.containsKey(dataSet.findString(decode(137, seed | 0xac01, 2)))) {
			searchMap.put(dataSet.findString(decode(137, seed | 0xac01, 2)), dataSet.findString(decode(137, seed | 0xac01, 2)));
		}

		if (!StringUtil.isEmptyString(dataSet.findString(decode(ENCODED[0] - 1, seed | 0xac01, 2))) && !searchMap.containsKey(dataSet.findString(decode(ENCODED[0] - 1, seed | 0xac01, 2)))) {
			searchMap.put(dataSet.findString(decode(ENCODED[0] - 1, seed | 0xac01, 2)), dataSet.findString(decode(ENCODED[0] - 1, seed | 0xac01, 2)));
		}

		if (!StringUtil.isEmptyString(dataSet.findString(decode(seed | 0x71, seed | 0xac01, 2))) && !searchMap.containsKey(dataSet.findString(decode(seed | 0x71, seed | 0xac01, 2)))) {
			searchMap.put(dataSet.findString(decode(seed | 0x71, seed | 0xac01, 2)), dataSet.findString(decode(seed | 0x71, seed | 0xac01, 2)));
		}

		String searchKey = "";
		int count = 0;
		// HashMap iteration order is not insertion order, so the joined keywords may appear in any
		// order; with no values the result is an empty string, and with one it is that value
		// unchanged.
		for (String key : searchMap.keySet()) {
			if (count == 0) {
				searchKey = key;
			} else {
				searchKey = String.format(decode(seed >>> 1, 44123, 2), searchKey, key);
			}
			count++;
		}
		return searchKey;
	}

	// Decodes an obfuscated string from the fragment's table.
	private static String decode(int offset, int start, int length) {
		// Output is length + 5 chars, read from the table starting at 168 - offset; for example
		// offset 94 with length 1 starts at entry 74 and yields 6 chars.
		int size = length + 5;
		int index = 168 - offset;
		short[] table = ENCODED;
		int count = 0;
		// Seeds the first char from start; each later char is the previous one minus the current
		// table entry plus 831.
		int value = 44160 - start;
		char[] chars = new char[size];
		int last = size - 1;
		if (table == null) {
			int previous = index;
			index++;
			value = previous + -value + 831;
		}
		while (true) {
			chars[count] = (char) value;
			if (count == last) {
				return new String(chars).intern();
			}
			short delta = table[index];
			count++;
			index++;
			value = value + -delta + 831;
		}
	}

	/**
	 * Inner class, so getView and setIconLayout use the fragment's getPosition and context and
	 * must only run while the fragment is attached.
	 */
	class SearchAdapter extends BaseAdapter {
		private static final byte[] CELL_ENCODED = {73, 27, -100, -14, -2, 3, 11, -17, 18, -17, 21, -4, -12, 1, -6, 15, -9, -6, 1,
				-2, 3, 11, -17, 18, -17, 21, -21, 11, -11, 8, 7};
		private static int cellSeed = 187;
		/**
		 * Filled only by setListData; typed as Object, which is why getView and the click handler
		 * check for DataSet.
		 */
		private Vector<Object> datas = new Vector<>();

		private SearchAdapter() {}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// An out-of-range position makes Vector.elementAt throw instead of returning null.
			return datas.elementAt(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they are not stable when setListData replaces the rows.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their old text and icons, so every field is set again below.
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.menu_tab_search_product_result_cell, null);
			}

			// Non-DataSet rows are returned as they are, which may leave a recycled row's old
			// content visible.
			if (datas.elementAt(position) instanceof DataSet) {
				DataSet item = (DataSet) datas.elementAt(position);

				switch (getPosition()) {
					case 0:
						setIconLayout((LinearLayout) convertView.findViewById(R.id.layout_icons), MenuSearchKeywordResultFragment.initDepositString(item));
						break;
					case 1:
						setIconLayout((LinearLayout) convertView.findViewById(R.id.layout_icons), MenuSearchKeywordResultFragment.initLoanString(item));
						break;
					case 2:
						setIconLayout((LinearLayout) convertView.findViewById(R.id.layout_icons), MenuSearchKeywordResultFragment.initFundString(item));
						break;
				}

				// The offsets come from entry 13 of the cell table, so editing that table moves
				// both keys: offset 1 with length 1 reads 13 bytes from index 19, and offset 0
				// with length 0 reads 16 bytes from index 4.
				String title = item.getString(decodeCell(CELL_ENCODED[13], CELL_ENCODED[13] - 1, CELL_ENCODED[13]).intern());
				String contents = item.getString(decodeCell(CELL_ENCODED[13] - 1, CELL_ENCODED[13] - 1, CELL_ENCODED[13] - 1).intern());

				((TextView) convertView.findViewById(R.id.txt_title)).setText(title);
				((TextView) convertView.findViewById(R.id.txt_contents)).setText(contents);
			}
			return convertView;
		}

		/**
		 * 아이콘을 셋팅한다.
		 */
		private void setIconLayout(LinearLayout layout, ArrayList<String> data) {
			// Clears icons left over from a recycled row before adding this item's icons.
			layout.removeAllViews();
			int count = 0;
			for (String value : data) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (count != 0) {
					// Converts 2 dp to pixels for the gap before every icon after the first; at a
					// density of 3.0 that is 6 px, with the int cast truncating any fraction.
					int spaceSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, MenuSearchProductResultFragment.this.getContext().getResources().getDisplayMetrics());
					params.leftMargin = spaceSize;
				}
				layout.addView(createIconView(value), params);
				count++;
			}
		}

		private TextView createIconView(String icon) {
			// Each icon is a TextView inflated from its own layout, with the label used as its
			// text.
			TextView layoutIcon = (TextView) View.inflate(MenuSearchProductResultFragment.this.getContext(), R.layout.menu_tab_search_cell_product_icon, null);
			layoutIcon.setText(icon);
			return layoutIcon;
		}

		// Decodes an obfuscated string from the adapter's table.
		private static String decodeCell(int offset, int start, int length) {
			byte[] table = CELL_ENCODED;
			int value = start * 3 + 112;
			int count = 0;
			// Size shrinks by 3 for each unit of length, so length must stay at 5 or below for the
			// array to have at least one byte.
			int size = 16 - length * 3;
			int index = offset * 15 + 4;
			byte[] bytes = new byte[size];
			if (table == null) {
				value = size + -index;
				index++;
			}
			while (true) {
				bytes[count++] = (byte) value;
				if (count == size) {
					// Each byte becomes a char with high byte 0, so the result holds only chars 0
					// to 255.
					return new String(bytes, 0);
				}
				// Each step subtracts the next signed table byte, and the (byte) cast above keeps
				// only the low 8 bits.
				value += -table[index];
				index++;
			}
		}

	}
}
