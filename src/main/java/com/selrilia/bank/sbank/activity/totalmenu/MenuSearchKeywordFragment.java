/*
 * Searches the banking menus by keyword, from either typed text of at least two characters or one
 * of nine preset filter buttons. Both paths send the keyword through MainDataService, and the
 * reply returns through onCompleteDataService to onSearchKeyword. That method matches the echoed
 * keyword against the locally loaded menu list and attaches the matches, each labelled with its
 * full parent path, to the server result. It then totals the matched menus and ten server sections
 * and pushes MenuSearchKeywordResultFragment onto the back stack, first showing an alert when the
 * total is zero. Every data key and button label here is produced at runtime by decode.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.dataservice.main.MainDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

import android.support.v4.app.FragmentTransaction;

public class MenuSearchKeywordFragment extends CommonFragment {
	// Encoded string data read by decode()
	private static final short[] DATA = {10, -16, -79, -61, 45, 71, -3548, 72, 55, 57, 86, 51, 67, 54, 63, -1280, 78, 68,
			47, 79, 59, 41, 77, 77, 50, 62, 73, 56, 102, 19605, -8735, -20, -10594, -8, 81, 66, 47, 69, 61, 78, 68, 47,
			79, 59, 41, 77, 77, 50, 62, 73, 56, 102, 14950, 6208, -5272, -3489, -12077, -8, 81, 66, 47, 69, 61, -8735,
			-20, -6748, 78, 68, 47, 79, 59, 41, 77, 77, 50, 62, 73, 56, 102, 14709, -651, -13866, -8, 81, 66, 47, 69,
			61, 34, 94, 62, 83, 35, 92, 66, 45, 79, 62, 56, 61, 57, 77, 52, 72, 78, 68, 47, 79, 59, 41, 77, 77, 50, 62,
			73, 56, 102, 11502, 7908, -19218, -8, 81, 66, 47, 69, 61, 78, 68, 47, 79, 59, 41, 77, 77, 50, 62, 73, 56,
			102, 14442, 3340, 3960, -6628, -3800, 8884, -4784, -14902, -8, 81, 66, 47, 69, 61, -2588, -1008, 652, -6256,
			78, 68, 47, 79, 59, 41, 77, 77, 50, 62, 73, 56, 102, 13998, 1827, 513, -1616, -14402, -8, 81, 66, 47, 69,
			61, 66, 45, 79, 62, 56, 61, 57, 6208, 78, 68, 47, 79, 59, 41, 77, 77, 50, 62, 73, 56, 102, 14586, 1324,
			2332, -6656, 372, -11574, -8, 81, 66, 47, 69, 61, 72, 55, 57, 86, 49, 77, 52, 72, 2080, 72, 55, 57, 66, 75,
			57, 56, 124, -523, 78, 68, 47, 79, 59, 41, 77, 77, 50, 62, 73, 56, 102, 16294, -132, -273, -15633, -8, 81,
			66, 47, 69, 61, 78, 68, 47, 79, 59, 41, 77, 77, 50, 62, 73, 56, 102, 14586, 2832, -5588, -11574, -8, 81, 66,
			47, 69, 61, 4000, -7415, -10884, 21472, -5129, -1195, 36, -14864, 10988, 8891, -8735, 8964, -19788, 21424,
			-12, 316, -21472, 15002, 849, 4141, 36, -19722, 70, 44, 66, 72, 61, 78, 604, 109, 78, 68, 47, 79, 59, 41,
			77, 77, 50, 62, 73, 56, 102, 19822, -6748, -12882, -8, 81, 66, 47, 69, 61};
	/**
	 * Used only to derive decode arguments: 116 & 0xf is 4 and 116 >>> 1 is 58.
	 */
	private static int seed = 116;
	/**
	 * Reassigned on every onCreateView; getMenuSearchList depends on it, and the cast requires the
	 * host activity to be a TotalMenuActivity.
	 */
	private TotalMenuActivity mActivity = null;

	public static MenuSearchKeywordFragment newInstance() {
		return new MenuSearchKeywordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (TotalMenuActivity) getActivity();
		// Listeners and filter buttons are wired only when the view is first built, because the
		// cached view keeps them afterwards.
		if (mView == null) {
			mView = inflater.inflate(R.layout.menu_tab_search_keyword_fragment,
					container, false);

			final SBDelEditText edit_search = (SBDelEditText) mView
					.findViewById(R.id.edit_search);
			edit_search
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// 3: IME search action
							if (actionId == 3) {
								// Shorter input only raises an alert and no request is sent; both
								// branches return false, so the editor action is not reported as
								// consumed.
								if (v.getText().toString().length() < 2) {
									alert.showAlertMsg(R.string.menu_search_keyword_alert_length);
									return false;
								}

								requestSearchKeyword(v.getText().toString());
							}

							return false;
						}
					});

			MenuFilterView filter_popuarity = (MenuFilterView) mView
					.findViewById(R.id.filter_popuarity);
			// Buttons appear in the order they are added, and layoutFilter must run after the last
			// addFilter so that all nine buttons are arranged.
			filter_popuarity.addFilter(createFilterView(decode(51280, 26, 1)));
			filter_popuarity.addFilter(createFilterView(decode(45792, 26,
					DATA[38] - 1)));
			filter_popuarity.addFilter(createFilterView(decode(51028, 26,
					DATA[0])));
			filter_popuarity.addFilter(createFilterView(decode(50657, 25,
					225)));
			filter_popuarity.addFilter(createFilterView(decode(DATA[88] - 1,
					25, -1)));
			filter_popuarity.addFilter(createFilterView(decode(51617, 25,
					301)));
			filter_popuarity.addFilter(createFilterView(decode(46009, 25,
					seed >>> 1)));
			filter_popuarity.addFilter(createFilterView(decode(50664, 26,
					183)));
			filter_popuarity.addFilter(createFilterView(decode(44512, 23,
					148)));
			filter_popuarity.layoutFilter();
			filter_popuarity
					.setOnFilterItemClickListener(new MenuFilterView.OnFilterItemClickListener() {
						@Override
						public void onFilterItemClick(ViewGroup parent,
								View view, int position) {
							// Tapping a filter copies its label into the edit field and searches
							// right away, so this path does not go through the two-character
							// check.
							if (view instanceof Button) {
								Button button = (Button) view;

								edit_search.setText(button.getText().toString());
								requestSearchKeyword(button.getText().toString());
							}
						}
					});
		}

		return mView;
	}

	private Button createFilterView(String filterString) {
		Button button = (Button) View.inflate(getActivity(),
				R.layout.menu_tab_search_filter_cell, null);
		button.setText(filterString);
		return button;
	}

	// 메뉴 리스트.
	private DataSet getMenuSearchList(String keyword) {
		// Scans each entry of the full menu data, keeps those whose type field equals one decoded
		// value and whose name contains the keyword (String.contains, case-sensitive). On each
		// match it sets a path field and two other decoded fields before collecting it.
		ArrayList<DataSet> searchKeywordResult = new ArrayList<DataSet>();
		MenuHelper menuHelper = mActivity.getMenuHelper();
		// Without a MenuHelper, the wrapper is still returned but holds an empty list.
		if (menuHelper != null) {
			MenuInfoLoader menuLoader = menuHelper.getMenuInfoLoader();
			// 전체 Data 가져오기.
			DataSet dataset = menuLoader.getAllMenuDataSet();

			// Only the entries of this one sub list are scanned; the loop does not descend into
			// their own sub lists.
			ArrayList<DataSet> menuList = dataset.getSubList();
			// 메뉴 단위.
			for (DataSet detailData : menuList) {
				String type = detailData.getString(decode(DATA[22], -DATA[31], 218));

				if (!StringUtil.isEmptyString(type)) {
					if (decode(17, 27, -1).equals(type)) {
						String menuName = detailData.getString(decode(
								DATA[16], 24, 96));
						if (!StringUtil.isEmptyString(menuName)) {
							if (menuName.contains(keyword)) {
								String menuPath = getMenuPath(menuLoader,
										detailData, menuName);

								// setData is called on the entry objects exactly as getSubList
								// returned them.
								detailData.setData(decode(DATA[22], DATA[22] >>> 2, 209),
										menuPath);
								detailData.setData(decode(DATA[92], -DATA[31], 176),
										decode(47668, 26, 217));
								detailData.setData(decode(DATA[11], -DATA[1], -DATA[1] | 0x45),
										"");
								searchKeywordResult.add(detailData);
							}
						}
					}
				}
			}
		}

		// The matches are wrapped under a decoded key so that onSearchKeyword can add this wrapper
		// to the server response as one more section.
		DataSet data = new DataSet(decode(DATA[22], DATA[22] >>> 2,
				(DATA[22] >>> 2) & 0xe));
		data.setSubList(searchKeywordResult);

		return data;
	}

	// 최상위 메뉴까지 path 구하기
	private String getMenuPath(MenuInfoLoader menuLoader, DataSet rootData,
			String path) {
		// Recurses upward until a menu has no parent id or its parent's dataset cannot be found.
		// For C under B under A the result is nameA, separator, nameB, separator, nameC, with the
		// separator also built by decode.
		String parentId = menuLoader.getParentId(rootData.getKey());

		if (StringUtil.isEmptyString(parentId)) {
			return path;
		} else {
			DataSet currentData = menuLoader.getMenuDataSet(parentId);

			if (StringUtil.isEmptyObject(currentData)) {
				return path;
			}

			String menuPath = getMenuPath(menuLoader, currentData, currentData
					.getString(decode(DATA[16], 24, 96)));
			return new StringBuilder(String.valueOf(menuPath))
					.append(decode(0, 25, DATA[91])).append(path).toString();
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		// Only the search-keyword reply is handled; events with any other tag are ignored.
		switch (event.getTag()) {
		case MainDataService.TAG_SEARCH_KEYWORD:
			onSearchKeyword(event);
			break;
		}
	}

	private void requestSearchKeyword(String keyword) {
		MainDataService service = new MainDataService(this);
		service.requestSearchKeyword(keyword);
	}

	private void onSearchKeyword(RequestEvent event) {
		// The keyword used for the local match is read back from the response rather than from the
		// edit field, so typed and tapped searches are handled the same way.
		final DataSet dataset = event.getPaseData();
		DataSet menuList = getMenuSearchList(dataset.findString(decode(
				DATA[227], 21, 295)));
		// The local matches are added into the same dataset that is handed to the result fragment.
		dataset.addData(menuList);
		// A missing section is replaced by an empty DataSet so that the getSubList null checks
		// below never run on a null section; each present section is looked up twice.
		DataSet sectionList1 = (dataset
				.getDataKeyPath(decode(DATA[11], DATA[11] & 0xf, DATA[88])) != null) ? dataset
				.getDataKeyPath(decode(DATA[11], DATA[11] & 0xf, DATA[88])) : new DataSet();

		DataSet sectionList2 = (dataset
				.getDataKeyPath(decode(DATA[11], 5, 303)) != null) ? dataset
				.getDataKeyPath(decode(DATA[11], 5, 303)) : new DataSet();

		DataSet sectionList3 = (dataset.getDataKeyPath(decode(DATA[11], 5, 99)) != null) ? dataset
				.getDataKeyPath(decode(DATA[11], 5, 99)) : new DataSet();

		DataSet sectionList4 = (dataset.getDataKeyPath(decode(DATA[11], 0, 121)) != null) ? dataset
				.getDataKeyPath(decode(DATA[11], 0, 121)) : new DataSet();

		DataSet sectionList5 = (dataset.getDataKeyPath(decode(DATA[11], DATA[11] & 0xe, 184)) != null) ? dataset.getDataKeyPath(decode(DATA[11], DATA[11] & 0xe,
				184))
				: new DataSet();
		DataSet sectionList6 = (dataset
				.getDataKeyPath(decode(DATA[11], seed & 0xf, 227)) != null) ? dataset
				.getDataKeyPath(decode(DATA[11], seed & 0xf, 227)) : new DataSet();

		DataSet sectionList7 = (dataset.getDataKeyPath(decode(DATA[11], seed & 0xf, 250)) != null) ? dataset.getDataKeyPath(decode(DATA[11], seed & 0xf,
				250)) : new DataSet();
		DataSet sectionList8 = (dataset
				.getDataKeyPath(decode(DATA[11], DATA[11] & 0xf, 152)) != null) ? dataset
				.getDataKeyPath(decode(DATA[11], DATA[11] & 0xf, 152)) : new DataSet();

		DataSet sectionList9 = (dataset.getDataKeyPath(decode(DATA[11], 5, DATA[38])) != null) ? dataset.getDataKeyPath(decode(DATA[11], 5,
				DATA[38]))
				: new DataSet();

		DataSet sectionList10 = (dataset.getDataKeyPath(decode(DATA[11], seed & 0xf, DATA[0] + 1)) != null) ? dataset.getDataKeyPath(decode(DATA[11], seed & 0xf,
				DATA[0] + 1))
				: new DataSet();

		// Totals the local matches and the ten sections. For example, 2 menu matches plus 3 items
		// in one section give 5, and the result fragment is shown at once.
		int count = 0;

		if (menuList.getSubList() != null) {
			count += menuList.getSubList().size();
		}

		if (sectionList1.getSubList() != null) {
			count += sectionList1.getSubList().size();
		}

		if (sectionList2.getSubList() != null) {
			count += sectionList2.getSubList().size();
		}

		if (sectionList3.getSubList() != null) {
			count += sectionList3.getSubList().size();
		}

		if (sectionList4.getSubList() != null) {
			count += sectionList4.getSubList().size();
		}

		if (sectionList5.getSubList() != null) {
			count += sectionList5.getSubList().size();
		}

		if (sectionList6.getSubList() != null) {
			count += sectionList6.getSubList().size();
		}

		if (sectionList7.getSubList() != null) {
			count += sectionList7.getSubList().size();
		}

		if (sectionList8.getSubList() != null) {
			count += sectionList8.getSubList().size();
		}

		if (sectionList9.getSubList() != null) {
			count += sectionList9.getSubList().size();
		}

		if (sectionList10.getSubList() != null) {
			count += sectionList10.getSubList().size();
		}

		// When nothing matched, the result fragment is still shown, but only after the alert's
		// click listener fires.
		if (count == 0) {
			alert.showAlertMsg(
					decode(51045, 5, -DATA[247]),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							FragmentTransaction fragmentTransaction = getActivity()
									.getSupportFragmentManager().beginTransaction();
							fragmentTransaction.replace(R.id.search_container,
									MenuSearchKeywordResultFragment
											.newInstance(dataset));
							fragmentTransaction.addToBackStack((String) null);
							fragmentTransaction.commit();
						}
					}, false);
		} else {
			FragmentTransaction fragmentTransaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.search_container,
					MenuSearchKeywordResultFragment.newInstance(dataset));
			fragmentTransaction.addToBackStack((String) null);
			fragmentTransaction.commit();
		}
	}

	// Decodes an obfuscated string from DATA
	private static String decode(int base, int length, int offset) {
		// index starts at offset + 4 and is incremented before every use, so reading begins at
		// DATA[offset + 5]. The output has 28 - length chars: the first is base + 32 and each next
		// one is the previous value + 64 - DATA[index]. For length 25 that gives 3 chars and reads
		// DATA[offset + 5] and DATA[offset + 6]. A negative length yields a longer string.
		short[] data = DATA;
		int index = offset + 4;
		int size = 28 - length;
		int pos = 0;
		int value = base + 32;
		char[] out = new char[size];
		int last = size - 1;
		if (data == null) {
			value = last + -index + 64;
		}
		while (true) {
			index++;
			out[pos] = (char) value;
			if (pos == last) {
				return new String(out).intern();
			}
			pos++;
			value = value + -data[index] + 64;
		}
	}
}
