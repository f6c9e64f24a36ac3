/*
 * A four-option radio toolbar chooses the search page: keyword search, or product search for
 * deposits, loans or funds. Each page is added to the container through FragmentTransactionManager
 * under a tag produced by decode. The factory's position argument decides which option is checked
 * first, and that check, like later user taps, reaches replaceFragment through the change
 * listener.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.sbanking.R;

public class MenuSearchDefaultFragment extends CommonFragment {

	/**
	 * firstMenu is stored under the same decoded key that getPosition reads back.
	 */
	public static MenuSearchDefaultFragment newInstance(int firstMenu) {
		MenuSearchDefaultFragment fragment = new MenuSearchDefaultFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(decode(encodedBytes[27], encodedBytes[43], encodedBytes[27] - 1), firstMenu);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Setup runs only for the first view of this instance, so the initial page is added only
		// once.
		if (mView == null) {
			manager = new FragmentTransactionManager(getActivity().getSupportFragmentManager());
			mView = inflater.inflate(R.layout.menu_tab_search_default_fragment, container, false);

			// toolbar
			RadioGroup toolbar = (RadioGroup) mView.findViewById(R.id.toolbar_serach_default);
			// The listener is registered before the first check so that the check, when it changes
			// the selection, triggers replaceFragment and fills the container.
			toolbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					replaceFragment(checkedId);
				}
			});

			// 첫번쨰 메뉴
			setCheckToolbar(toolbar, getToolbarChildId(getPosition()));
		}

		return mView;
	}

	private int getPosition() {
		if (getArguments().containsKey(decode(encodedBytes[27], encodedBytes[43], encodedBytes[27] - 1))) {
			return getArguments().getInt(decode(encodedBytes[27], encodedBytes[43], encodedBytes[27] - 1));
		} else {
			// With no stored position the keyword page is chosen.
			return 0;
		}
	}

	private FragmentTransactionManager manager;

	private static final String TAG_FRAGMENT_KEYWORD = "tag_keyword";
	private static final String TAG_FRAGMENT_DEPOSIT = "tag_deposit";
	private static final String TAG_FRAGMENT_LOAN = "tag_loan";
	private static final String TAG_FRAGMENT_FUND = "tag_fund";

	private void replaceFragment(int menuId) {
		CommonFragment fragment;
		String tag;
		// One derived key feeds all four tag decodes, so they change together.
		int key = encodedBytes[27] - 1;

		switch (menuId) {
		case R.id.radio_deposit: {
			tag = decode(key, key | 0x11, encodedBytes[27]);
			// Product indexes differ from toolbar positions: position 1 (deposit) gives product 0,
			// position 2 (loan) gives 1, and position 3 (fund) gives 2.
			fragment = MenuSearchProductFragment.newInstance(0);
			break;
		}
		case R.id.radio_fund: {
			tag = decode(key, key, key);
			fragment = MenuSearchProductFragment.newInstance(2);
			break;
		}
		case R.id.radio_loan: {
			tag = decode(key, key | 0x18, encodedBytes[27] - 1);
			fragment = MenuSearchProductFragment.newInstance(1);
			break;
		}
		case R.id.radio_keyword:
		default: {
			tag = decode(key, key | 0x22, encodedBytes[27]);
			fragment = MenuSearchKeywordFragment.newInstance();
			break;
		}
		}

		manager.addFragment(R.id.search_default_container, fragment, tag);
	}

	private void setCheckToolbar(RadioGroup group, int childId) {
		group.check(childId);
	}

	private int getToolbarChildId(int position) {
		int id;

		switch (position) {
		case 0: {
			id = R.id.radio_keyword;
			break;
		}
		case 1: {
			id = R.id.radio_deposit;
			break;
		}
		case 2: {
			id = R.id.radio_loan;
			break;
		}
		case 3: {
			id = R.id.radio_fund;
			break;
		}
		// Positions outside 0 to 3 fall back to the keyword option.
		default: {
			id = R.id.radio_keyword;
			break;
		}
		}

		return id;
	}

	private static final byte[] encodedBytes = { 68, 52, -72, -15, 19, -6, 8,
			-12, 6, -20, 2, 8, -3, 14, 19, -6, 8, -13, -3, 14, -13, 19, -6, 8,
			-5, -1, -11, 1, -4, 10, -11, 1, -4, 10, -11, 11, -6, 1, 19, -6, 8,
			-7, -15, 7, 10 };
	private static int seed = 209;

	// Builds a string from the encoded table: each byte is the previous one minus a table delta.
	private static String decode(int firstKey, int startKey, int sizeKey) {
		int pos = 0;
		byte[] data = encodedBytes;
		int index = 38 - startKey;
		// Example of the arithmetic: sizeKey 2 gives length 14, startKey 30 starts at index 8, and
		// firstKey 1 gives first byte 112. Each later byte subtracts the next table entry.
		int value = 116 - firstKey * 4;
		int length = sizeKey * 3 + 8;
		byte[] out = new byte[length];
		if (data == null) {
			value = length + -index;
			index++;
		}
		while (true) {
			out[pos] = (byte) value;
			if (++pos == length) {
				return new String(out, 0).intern();
			}
			value += -data[index];
			index++;
		}
	}

}
