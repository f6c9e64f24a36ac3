/*
 * Hosts the menu search tab and places a MenuSearchDefaultFragment for a stored position into it.
 * newInstance puts the position into the argument bundle under a key built by decode, and
 * getPosition reads it back under that same key. The first onCreateView inflates the layout,
 * caches it in mView and adds the child, so later calls reuse the view without adding the child
 * again.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.sbanking.R;

import android.support.v4.app.FragmentTransaction;

public class MenuSearchFragment extends CommonFragment {
	// Encoded string data read by decode()
	private static final byte[] DATA = {20, 125, -27, 57, -1, 4, -10, 11, -11, 6, -1};
	private static int seed = 146;

	public static MenuSearchFragment newInstance(int position) {
		MenuSearchFragment fragment = new MenuSearchFragment();

		Bundle bundle = new Bundle();
		// DATA[4] is -1, so keyIndex is 0; getPosition rebuilds the key with the same arguments,
		// and both places must stay identical or the lookup misses.
		int keyIndex = DATA[4] + 1;
		bundle.putInt(decode(keyIndex, keyIndex, keyIndex).intern(), position);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.menu_tab_search_fragment,
					container, false);

			addFragment(MenuSearchDefaultFragment.newInstance(getPosition()),
					false);
		}

		return mView;
	}

	private int getPosition() {
		int keyIndex = DATA[4] + 1;
		// If the key is absent the position falls back to 0; getArguments() is assumed non-null,
		// which holds for instances made by newInstance.
		if (getArguments().containsKey(decode(keyIndex, keyIndex, keyIndex).intern())) {
			return getArguments().getInt(decode(keyIndex, keyIndex, keyIndex).intern());
		} else {
			return 0;
		}
	}

	private void addFragment(Fragment fragment, boolean isAddToBackStack) {
		if (fragment != null) {
			FragmentTransaction fragmentTransaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			// replace drops whatever fragment sits in search_container; onCreateView passes false,
			// so this initial child is not put on the back stack.
			fragmentTransaction.replace(R.id.search_container, fragment);

			if (isAddToBackStack) {
				fragmentTransaction.addToBackStack((String) null);
			}

			fragmentTransaction.commit();
		}
	}

	// Decodes an obfuscated string from DATA
	private static String decode(int base, int length, int offset) {
		byte[] data = DATA;
		// With base, length and offset all 0, index starts at 4 and size is 8. The first byte
		// comes from base alone, and each later byte adds the next DATA entry, so DATA[4] through
		// DATA[10] are read. new String(out, 0) maps each byte to a char with a zero high byte.
		int index = 4 - offset * 4;
		int value = 112 - base * 2;
		int size = length * 2 + 8;
		int pos = 0;
		byte[] out = new byte[size];
		int last = size - 1;
		if (data == null) {
			value += index;
			index++;
		}
		while (true) {
			out[pos] = (byte) value;
			if (pos++ == last) {
				return new String(out, 0);
			}
			value += data[index];
			index++;
		}
	}
}
