/*
 * Lets the user pick up to seven favourite entries from a grouped menu tree and saves the picks to
 * SharedPreferences. onCreate fills seven slot Items from saved ids, then wires three kinds of
 * taps: a slot tap clears that slot, a list child tap toggles the entry in or out of a slot, and
 * the eighth image switches edit mode and saves. The slot list menuList is shared by those
 * listeners, by updateIcon and by the adapter, which reads it to draw check marks. isEditable
 * decides whether list taps do anything and whether check boxes show. The adapter must exist
 * before setEditable and loadMenu run.
 */
package com.selrilia.bank.sbank.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.bank.sbank.common.util.DrawableUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

public class MainMyMenuActivity extends CommonFragmentActivity {

	/**
	 * Character table read only by the static decode at the end of the class; each call picks its
	 * own start, length and first value.
	 */
	private static final short[] ENCODED = {100, -128, -105, 126, -1876, -1892, -1874, -1951, -16818, -1898, -1886, -1860,
			-1874, -1898, -1868, -1874, -1898, -1888, -1871, -1873, -1870, -1899, -1883, -1870, -1879, 1620, -5240,
			-3896, 18004, -18004, -103, -1814, -1882, -1887, -1876, -1892, -1874, -1882, -1866, -1948, -1818, -1868,
			-1892, -1888, -1871, -1873, -1892, -1886, -1868, -1881, -1943, -1880, -1880, -1952, -1822, -1876, -1892,
			-1874, -1882, -1866, -1948, -1818, -1868, -1892, -1888, -1871, -1873, -1892, -1886, -1868, -1881, -1943,
			-1868, -1892, -1888, -1871, -1873, -1892, -1886, -1868, -1881, -1940, -1886, -1860, -1874, -1898, -1868,
			-1874, -1898, -1888, -1871, -1873, -1870, -1899, -1883, -1870, -1879, -1869};

	/**
	 * Not final, and decode arguments are built from it, such as SEED >>> 1 giving 68, so changing
	 * it changes the strings those calls produce.
	 */
	private static int SEED = 136;

	/**
	 * Holds exactly seven Items after onCreate; index i matches menus[i] and the saved key suffix
	 * i + 1.
	 */
	private ArrayList<Item> menuList = new ArrayList<Item>();

	/**
	 * Indexes 0 to 6 are the slots; index 7 is the edit and save toggle.
	 */
	private ImageView[] menus = new ImageView[8];

	private MyMenuAdapter adapter;

	/**
	 * Starts true, so the screen opens in edit mode once setEditable(isEditable) runs at the end
	 * of onCreate.
	 */
	private boolean isEditable = true;

	/**
	 * One slot. The code keeps the two fields in step: an empty slot has id "", and a filled slot
	 * has the menu key.
	 */
	class Item {
		public boolean isEmpty = true;
		public String id = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mymenu_activity);
		setPopupTitle(decode(21, 3, SEED | 0xb912));

		menus[0] = (ImageView) findViewById(R.id.iv_menu01);
		menus[1] = (ImageView) findViewById(R.id.iv_menu02);
		menus[2] = (ImageView) findViewById(R.id.iv_menu03);
		menus[3] = (ImageView) findViewById(R.id.iv_menu04);
		menus[4] = (ImageView) findViewById(R.id.iv_menu05);
		menus[5] = (ImageView) findViewById(R.id.iv_menu06);
		menus[6] = (ImageView) findViewById(R.id.iv_menu07);
		menus[7] = (ImageView) findViewById(R.id.iv_menu08);
		// Only the eighth image gets this listener; the first seven get the slot listener in the
		// loop below.
		menus[7].setOnClickListener(new View.OnClickListener() {
			// This anonymous class has its own table and seed, which hide the outer ENCODED and
			// SEED inside it.
			private static final byte[] ENCODED = {116, 122, 15, 83, -7, -33, -19, 5, -25, -19, 5, -5, -22, -20, -23, 6, -10,
					-23, -14, -7, -33, -19, 5, -25, -19, 5, -5, -22, -20, -23, 6, -10, -23, -14, -24, 27, -7, -33, -19,
					5, -25, -19, 5, -5, -22, -20, -23, 6, -10, -23, -14, -24, 28, -7, -33, -19, 5, -25, -19, 5, -5, -22,
					-20, -23, 6, -10, -23, -14, -24, 29, -7, -33, -19, 5, -25, -19, 5, -5, -22, -20, -23, 6, -10, -23,
					-14, -24, 30, -7, -33, -19, 5, -25, -19, 5, -5, -22, -20, -23, 6, -10, -23, -14, -24, 33, -7, -33,
					-19, 5, -25, -19, 5, -5, -22, -20, -23, 6, -10, -23, -14, -24, 32, -7, -33, -19, 5, -25, -19, 5, -5,
					-22, -20, -23, 6, -10, -23, -14, -24, 31, -7, -33, -19, 5, -25, -19, 5, -5, -22, -20, -23, 6, -10,
					-23, -14, -24};

			private static int SEED = 153;

			public void onClick(View v) {
				if (isEditable) {
					int cnt = 0;
					for (Item item : menuList) {
						if (!item.isEmpty) {
							cnt++;
						}
					}
					// With fewer than four filled slots the early return skips the mode switch
					// below, so the screen stays editable.
					if (cnt < 4) {
						alert.showAlertMsg(R.string.main_mymenu_alert_item);
						return;
					} else {
						SharedPreferences pref = getSharedPreferences(decode(0, 134, 0), Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean(decode(0, 134, 0), true);

						// Seven stored entries are removed before the loop writes only the filled
						// slots.
						editor.remove(decode(0, 51, 2));
						editor.remove(decode(0, 34, 2));
						editor.remove(decode(0, 17, 2));
						editor.remove(decode(0, 68, 2));
						editor.remove(decode(0, 85, 2));
						editor.remove(decode(0, 102, 2));
						editor.remove(decode(0, 119, 2));
						for (int i = 0; i < menuList.size(); i++) {
							Item item = menuList.get(i);
							if (!item.isEmpty) {
								// Key is a decoded prefix plus the 1-based slot number, so slot
								// index 2 is written with suffix 3.
								editor.putString(decode(0, 0, 1) + (i + 1), item.id);
							}
						}
						// commit writes synchronously, so the data is stored before the
						// confirmation dialog appears.
						editor.commit();

						alert.showAlertMsg(R.string.main_mymenu_write_item, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}, false);
					}
				}
				// After a successful save this turns edit mode off. When the screen is not
				// editable, a tap only turns edit mode back on.
				setEditable(!isEditable);
			}

			// Decodes a string stored in ENCODED
			private static String decode(int index, int offset, int length) {
				// Output holds length + 16 bytes. The first byte is 75 - index * 3, and each next
				// byte subtracts data[pos] and 13 from the previous one, with pos starting at 138
				// - offset.
				int size = length + 16;
				int pos = 138 - offset;
				int value = 75 - index * 3;
				int out = 0;
				byte[] data = ENCODED;
				byte[] bytes = new byte[size];
				int last = size - 1;
				if (data == null) {
					value = pos + -value - 13;
					pos++;
				}
				while (true) {
					bytes[out] = (byte) value;
					if (out == last) {
						// The two-argument byte constructor fills each char's high byte with 0, so
						// each byte maps to one char.
						return new String(bytes, 0).intern();
					}
					out++;
					value = value + -data[pos] - 13;
					pos++;
				}
			}
		});

		// 내 메뉴 초기화
		MenuInfoLoader mMenuInfoLoader = mMenuHelper
				.getMenuInfoLoader();
		SharedPreferences pref = getSharedPreferences(decode(6, 12, 29), Context.MODE_PRIVATE);
		// The tag gives each slot listener its index, so one listener body serves all seven Items.
		for (int i = 0; i < 7; i++) {
			Item item = new Item();
			menuList.add(item);
			menus[i].setTag(Integer.valueOf(i));
			// This handler does not check isEditable, so a filled slot is cleared even when edit
			// mode is off.
			menus[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					Item item = menuList.get(index.intValue());
					if (!item.isEmpty) {
						item.isEmpty = true;
						item.id = "";
						adapter.notifyDataSetChanged();
						updateIcon();
					}
				}
			});

			String id = pref.getString(decode(78, 13, 29)
					+ (i + 1), "");
			// A slot is filled only when the id is non-empty, the loader still knows that menu,
			// and the icon field is present. Otherwise it stays empty and is left out of the next
			// save.
			if (id.length() > 0) {
				DataSet menu = mMenuInfoLoader.getMenuDataSet(id);
				if (menu != null) {
					String icon = menu.findString(decode(SEED >>> 1, 7, 63));
					if (icon != null) {
						item.isEmpty = false;
						item.id = id;

						// The suffix stripped here is added back by setMyMenuButtonIconeDrawable
						// when it builds the file name.
						String name = icon.replace(decode(27, 0, 0), "");
						setMyMenuButtonIconeDrawable(menus[i], name);
					}
				}
			}
		}

		// menu list
		ExpandableListView list = (ExpandableListView) findViewById(R.id.list_menu);
		// Created only now; the slot listeners and setEditable dereference adapter, so they must
		// not run before this line.
		adapter = new MyMenuAdapter();
		list.setAdapter(adapter);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				if (!isEditable) {
					return false;
				}

				DataSet data = (DataSet) adapter.getChild(groupPosition, childPosition);
				String key = data.getKey();
				// 체크되어 있는거 체크해제
				boolean isSame = false;
				// Toggle rule: a key already in a slot is removed from it; otherwise it goes into
				// the first empty slot. With all seven filled, the alert is shown and nothing
				// changes.
				for (Item item : menuList) {
					if (key.equals(item.id)) {
						isSame = true;
						item.isEmpty = true;
						item.id = "";
						adapter.notifyDataSetChanged();
						updateIcon();
						break;
					}
				}
				// 체크되어 있지 않은 거 체크
				if (!isSame) {
					boolean isValid = false;
					for (Item item : menuList) {
						if (item.isEmpty) {
							isValid = true;
							item.isEmpty = false;
							item.id = key;
							adapter.notifyDataSetChanged();
							updateIcon();
							break;
						}
					}
					if (!isValid) {
						alert.showAlertMsg(R.string.main_mymenu_alert_item);
					}
				}

				return false;
			}
		});

		// 사이즈 조정
		reSizeMenu();

		// 버튼 초기화
		setEditable(isEditable);

		// Must run before the loop below, which reads adapter.childList.
		loadMenu();

		// depth 펼쳐 놓기
		for (int i = 0; i < adapter.childList.size(); i++) {
			ArrayList<DataSet> childList = adapter.childList.get(i);
			boolean isContains = false;
			for (DataSet menu : childList) {
				String key = menu.getKey();
				for (Item item : menuList) {
					if (key.equals(item.id)) {
						isContains = true;
						break;
					}
				}
				if (isContains) {
					break;
				}
			}
			if (isContains) {
				list.expandGroup(i);
			}
		}
	}

	/**
	 * 아이콘 업데이트
	 */
	private void updateIcon() {
		MenuInfoLoader mMenuInfoLoader = mMenuHelper
				.getMenuInfoLoader();
		// Every slot is reset to the background first, so a cleared slot or one whose menu can't
		// be found ends up showing only the background.
		for (int i = 0; i < 7; i++) {
			menus[i].setImageResource(R.drawable.main_my_menu_bg);
		}
		for (int i = 0; i < menuList.size(); i++) {
			Item item = menuList.get(i);
			if (!item.isEmpty) {
				DataSet menu = mMenuInfoLoader.getMenuDataSet(item.id);
				if (menu != null) {
					String icon = menu.findString(decode(SEED >>> 1, 7, 63));
					if (icon != null) {
						String name = icon.replace(decode(27, 0, 0), "");
						setMyMenuButtonIconeDrawable(menus[i], name);
					}
				}
			}
		}
	}

	/**
	 * groupList and childList are parallel lists: childList.get(i) holds the rows shown under
	 * groupList.get(i). Rows read menuList and isEditable from the activity.
	 */
	class MyMenuAdapter extends BaseExpandableListAdapter {
		private static final byte[] ENCODED = {65, -125, 58, 20, -13, 12, -8};

		private static int SEED = 43;

		private ArrayList<DataSet> groupList = new ArrayList<DataSet>();

		private ArrayList<ArrayList<DataSet>> childList = new ArrayList<ArrayList<DataSet>>();
		
		
		public int getGroupCount() {
			if (groupList == null) {
				return 0;
			}
			return groupList.size();
		}

		public int getChildrenCount(int groupPosition) {
			// Returns 0 for a group position with no matching child list instead of throwing.
			if (childList == null || childList.size() <= groupPosition) {
				return 0;
			}
			return childList.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			// Child ids repeat in every group, which matches hasStableIds returning false.
			return childPosition;
		}

		public boolean hasStableIds() {
			return false;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.main_mymenu_group_cell, null);
			}
			if (getGroup(groupPosition) instanceof DataSet) {
				String name = ((DataSet) getGroup(groupPosition)).getString(decode(0, 0, 0).intern());

				TextView title = (TextView) convertView.findViewById(R.id.tv_title);
				title.setText(name);

				View expand = convertView.findViewById(R.id.iv_expand);
				expand.setSelected(isExpanded);
			}
			return convertView;
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.main_mymenu_child_cell, null);
			}
			if (getChild(groupPosition, childPosition) instanceof DataSet) {
				DataSet data = (DataSet) getChild(groupPosition, childPosition);
				String name = data.getString(decode(0, 0, 0).intern());
				String key = data.getKey();

				TextView title = (TextView) convertView.findViewById(R.id.tv_title);
				title.setText(name);

				View checBox = convertView.findViewById(R.id.iv_check);
				// INVISIBLE keeps the check box's space, so rows don't shift when edit mode
				// changes.
				checBox.setVisibility(isEditable ? View.VISIBLE : View.INVISIBLE);

				boolean isCheck = false;
				for (Item item : menuList) {
					if (key.equals(item.id)) {
						isCheck = true;
						break;
					}
				}

				// Set in both branches because recycled row views keep their old selected state.
				if (isCheck) {
					convertView.findViewById(R.id.iv_check).setSelected(true);
				} else {
					convertView.findViewById(R.id.iv_check).setSelected(false);
				}
			}
			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		// Decodes a string stored in ENCODED
		private static String decode(int sizeIndex, int valueIndex, int posIndex) {
			// Builds 4 - sizeIndex * 2 bytes. The first byte is 110 - valueIndex * 3, and each
			// next byte adds data[pos], with pos starting at 4 - posIndex * 2.
			byte[] data = ENCODED;
			int value = 110 - valueIndex * 3;
			int pos = 4 - posIndex * 2;
			int size = 4 - sizeIndex * 2;
			int out = 0;
			byte[] bytes = new byte[size];
			if (data == null) {
				value += pos;
				pos++;
			}
			while (true) {
				bytes[out++] = (byte) value;
				if (out == size) {
					return new String(bytes, 0);
				}
				value += data[pos];
				pos++;
			}
		}
	}

	/**
	 * 메뉴 로드
	 */
	private void loadMenu() {
		// Built in local lists and copied into the adapter at the end, so the adapter's lists are
		// replaced as a whole.
		ArrayList<DataSet> groupList = new ArrayList<DataSet>();
		ArrayList<ArrayList<DataSet>> childList = new ArrayList<ArrayList<DataSet>>();

		MenuInfoLoader mMenuInfoLoader = getMenuHelper().getMenuInfoLoader();
		// 1depth : 그룹
		ArrayList<DataSet> group = mMenuInfoLoader.getChildList(MenuInfo.MAIN_MENU.MAIN.mMenuId);
		for (DataSet dataSet : group) {
			// 2depth
			ArrayList<DataSet> depth2s = mMenuInfoLoader.getChildList(dataSet.getKey());
			if (depth2s != null && depth2s.size() > 0) {
				ArrayList<DataSet> list = new ArrayList<DataSet>();
				for (DataSet depth2 : depth2s) {
					// A second-level entry with an empty icon field is not listed itself, but its
					// third-level entries are still added.
					if (!StringUtil.isEmptyString(depth2.findString(decode(SEED >>> 1, 7, 63)))) {
						list.add(depth2);
					}
					// 3depth
					ArrayList<DataSet> depth3s = getMenus(depth2.getKey());
					if (depth3s != null && depth3s.size() > 0) {
						list.addAll(list.size(), depth3s);
					}
				}
				if (list.size() > 0) {
					groupList.add(dataSet);
					childList.add(list);
				}
			}
		}

		// Does not notify the adapter itself; in onCreate the list is drawn after this returns.
		adapter.groupList.clear();
		adapter.childList.clear();
		adapter.groupList.addAll(groupList);
		adapter.childList.addAll(childList);
	}

	/**
	 * 자식 메뉴 로드
	 */
	private ArrayList<DataSet> getMenus(String key) {
		MenuInfoLoader mMenuInfoLoader = getMenuHelper().getMenuInfoLoader();
		// Returns null when there is no loader; loadMenu checks for null before using the result.
		if (mMenuInfoLoader != null) {
			return mMenuInfoLoader.getMyMenuChildList(key);
		}
		return null;
	}

	private void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
		// The toggle's selected state mirrors the mode, and the notify redraws check box
		// visibility.
		menus[7].setSelected(this.isEditable);
		adapter.notifyDataSetChanged();
	}

	private void reSizeMenu() {
		// Widths are known only after layout, so this waits for the first pre-draw. It gives all
		// eight images a height equal to menus[0]'s width, removes itself so it runs once, and
		// returns false to cancel that draw pass.
		menus[0].getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				int width = menus[0].getWidth();
				for (ImageView menu : menus) {
					ViewGroup.LayoutParams lp = menu.getLayoutParams();
					lp.height = width;
				}
				menus[0].getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	/**
	 * Loads the menu icon from assets or downloaded contents; falls back to a plain color.
	 */
	private void setMyMenuButtonIconeDrawable(ImageView myMenuButton, String iconUrl) {
		// Asset mode and downloaded content use different path prefixes. A null drawable or any
		// exception falls back to a plain color.
		try {
			OrchestraContentsManager manager = OrchestraContentsManager.getInstance(this);
			Drawable imgDrawable = null;
			if (manager.isFromAsset(MainMyMenuActivity.this)) {
				imgDrawable = DrawableUtil.getAssetDrawable(MainMyMenuActivity.this, decode(47, 18, 73)
						+ iconUrl + decode(27, 0, 0), 320);
			} else {
				imgDrawable = DrawableUtil.getFileDrawable(MainMyMenuActivity.this, manager.getContentPath(
						MainMyMenuActivity.this, decode(30, 14, 59) + iconUrl + decode(27, 0, 0)), 320);
			}
			if (imgDrawable != null) {
				myMenuButton.setImageDrawable(imgDrawable);
			} else {
				myMenuButton.setImageResource(R.color.c_f1f1f1);
			}
		} catch (Exception e) {
			log.debug(decode(0, 3, 59));
			myMenuButton.setImageResource(R.color.c_f1f1f1);
			e.printStackTrace();
		}
	}

	// Decodes a string stored in ENCODED
	private static String decode(int index, int length, int seed) {
		// Output holds length + 4 chars. The first char is seed + 46, and each next char adds
		// data[pos] + 1880, with pos starting at index + 4. For example, decode(21, 3, ...) makes
		// 7 chars reading from position 25.
		int pos = index + 4;
		short[] data = ENCODED;
		int value = seed + 46;
		int size = length + 4;
		int out = -1;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			value = last + value + 1880;
			pos++;
		}
		while (true) {
			out++;
			chars[out] = (char) value;
			if (out == last) {
				return new String(chars).intern();
			}
			value = value + data[pos] + 1880;
			pos++;
		}
	}
}
