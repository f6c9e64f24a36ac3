/*
 * Builds the total-menu screen: a RadioGroup of top-level menus and an ExpandableListView showing
 * the second and third levels under the checked one. On the first onCreateView, loadMenu fetches
 * the top menus and their children through the host activity's MenuInfoLoader. setMenuView then
 * adds one RadioButton per top menu, using its list index as the button id. Checking index 0 fires
 * the listener, which restyles every button and fills the adapter through setMenuList. Group
 * clicks expand, collapse or navigate by hand. Leaf groups and child rows call
 * TotalMenuActivity.goMenu.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.bank.sbank.common.util.DrawableUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuFragment extends CommonFragment {
	/**
	 * Table read only by decode; its contents and every decode argument must stay in step, or all
	 * keys and paths built from them change.
	 */
	private static final short[] ENCODED = {73, 27, -100, -14, 7438, 7422, 7440, 7363, -7504, 7416, 7500, 7432, 7427, 7421,
			7446, 7426, 7438, 7422, 7440, 7432, 7448, 7366, 7503, 7429, 7439, 7415, 7445, 7435, 7426, 7443, 7441, 7422,
			7428, 7446, 7433, 7371, 7434, 7434, 7362, 7492, 7438, 7422, 7440, 7432, 7448, 7366, 7503, 7429, 7439, 7415,
			7445, 7435, 7426, 7443, 7441, 7422, 7428, 7446, 7433, 7371, 7426, 7443, 7441, 7422, 7428, 7446, 7433, 7450,
			7433, 7370, 7500, 7432, 7427};
	private static int stringSeed = 32;

	/**
	 * Set only when the host is a TotalMenuActivity; loadMenu, getMenus and the click handlers
	 * dereference it, so the fragment relies on that host.
	 */
	private TotalMenuActivity mActivity;
	/**
	 * Top-level menus; menuList02 is parallel, holding at index i the children of menuList01 entry
	 * i.
	 */
	private ArrayList<DataSet> menuList01;
	private ArrayList<ArrayList<DataSet>> menuList02;
	private MenuAdapter adapter;
	/**
	 * menu_id, menu_icon_name and menu_name are parallel arrays indexed by button position.
	 */
	private int[] menu_id;
	private String[] menu_icon_name;
	private String[] menu_name;
	
	public MenuFragment() {
		menuList01 = new ArrayList<DataSet>();
		menuList02 = new ArrayList<ArrayList<DataSet>>();
	}

	public static MenuFragment newInstance() {
		MenuFragment f = new MenuFragment();
		return f;
	}

	/**
	 * Builds the icon path from a decoded prefix, the icon name and a decoded suffix picked by
	 * checked state, and loads it at xhigh density. If no drawable comes back or loading throws,
	 * the button gets a plain background colour, a colour state list and the menu name as text
	 * instead.
	 */
	private void setMenuDrawableicon(RadioButton v, String menuname, String iconname, boolean isChecked) {
		try {
			OrchestraContentsManager ocManager = OrchestraContentsManager.getInstance(getActivity());
			Drawable d = null;
			// Icons come from bundled assets or from the content path given by
			// OrchestraContentsManager, with a different prefix for each source.
			if (ocManager.isFromAsset(getActivity())) {
				d = DrawableUtil.getAssetDrawable(getActivity(), decode(21, 31, 0) + iconname + (isChecked ? decode(3, 0, 24) : decode(0, 57, ENCODED.length)), DisplayMetrics.DENSITY_XHIGH);
			}
			else {
				d = DrawableUtil.getFileDrawable(getActivity(), ocManager.getContentPath(getActivity(), decode(17, 51, -ENCODED[3]) + iconname + (isChecked ? decode(3, 0, 24) : decode(0, 57, ENCODED.length))), DisplayMetrics.DENSITY_XHIGH);
			}

			if (d != null) {
				v.setBackgroundDrawable(d);
			}
			else {
				// 메뉴아이콘 없는경우 default아이콘 사용
				v.setBackgroundResource(isChecked ? R.color.c_ffffff : R.color.c_f1f1f1);
				v.setTextColor(getResources().getColorStateList(isChecked ? R.color.menuicon_press : R.color.menuicon_default));
				v.setText(menuname);
			}
		} catch (Exception e) {
			log.debug(decode(3, 63, -ENCODED[3]));
			// 메뉴아이콘 없는경우 default아이콘 사용
			v.setBackgroundResource(isChecked ? R.color.c_ffffff : R.color.c_f1f1f1);
			v.setTextColor(getResources().getColorStateList(isChecked ? R.color.menuicon_press : R.color.menuicon_default));
			v.setText(menuname);
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getActivity() instanceof TotalMenuActivity) {
			mActivity = (TotalMenuActivity) getActivity();
		}

		// The view is built once and cached, so later calls return it without adding menu buttons
		// or listeners a second time.
		if (mView == null) {
			mView = inflater.inflate(R.layout.menu_tab_menu_fragment, container, false);
			RadioGroup groupMenu = (RadioGroup) mView.findViewById(R.id.group_menu);

			// loadMenu must run before setMenuView, which sizes the arrays from menuList01.
			loadMenu();
			setMenuView();
			
			groupMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Every button is restyled on each change, not only the two whose state
					// flipped.
					if(menu_id != null && menu_id.length > 0){
						for(int i = 0; i<menu_id.length; i++){
							RadioButton btn = (RadioButton)mView.findViewById(menu_id[i]);
							if(checkedId == menu_id[i]){
								setMenuDrawableicon(btn, menu_name[i], menu_icon_name[i], true);
							} else {
								setMenuDrawableicon(btn, menu_name[i], menu_icon_name[i], false);
							}
						}
					}
						
					// createMenu sets each button id to its top-menu index, so checkedId is used
					// directly as a list index.
					setMenuList(checkedId);
				}
			});

			final ExpandableListView list_menu = (ExpandableListView) mView.findViewById(R.id.list_menu);
			adapter = new MenuAdapter();

			list_menu.setAdapter(adapter);
			list_menu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Returning true in every case consumes the click, so the list's own toggle
					// never runs; expansion changes only through collapseGroup and expand, and the
					// adapter records them in expandedMap.
					boolean isExpanded = adapter.isGroupExpanded(groupPosition);
					boolean isExpandEnable = adapter.isGroupExpandEnable(groupPosition);

					if (isExpanded) {
						list_menu.collapseGroup(groupPosition);
						return true;
					}

					if (isExpandEnable) {
						expand(groupPosition);
						return true;
					}

					// 자식이 없는 그룹의 경우
					if (adapter.getGroup(groupPosition) instanceof DataSet) {
						DataSet menu = (DataSet) adapter.getGroup(groupPosition);
						mActivity.goMenu(menu, null);
					}
					return true;
				}
			});

			list_menu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					if (adapter.getChild(groupPosition, childPosition) instanceof DataSet) {
						DataSet menu = (DataSet) adapter.getChild(groupPosition, childPosition);
						mActivity.goMenu(menu, null);
					}
					return true;
				}
			});

			// Checking index 0 fires onCheckedChanged, which draws the icons and loads the first
			// top menu's children; it must come after the adapter is created.
			setCheckToolbar(groupMenu, 0);
		}
		return mView;
	}

	/**
	 * Returns the visible children of menuid, or null when the activity has no loader.
	 */
	private ArrayList<DataSet> getMenus(String menuid) {
		MenuInfoLoader loader = mActivity.getMenuHelper().getMenuInfoLoader();

		if (loader != null) {
			return loader.getShowChildList(menuid);
		}

		else {
			return null;
		}
	}

	private void loadMenu() {
		// Without a menu helper nothing is loaded and both lists stay empty.
		if (mActivity.getMenuHelper() != null) {
			menuList01.clear();
			menuList02.clear();

			menuList01.addAll(getMenus(MenuInfo.MAIN_MENU.MAIN.mMenuId));

			for (DataSet one : menuList01) {
				menuList02.add(getMenus(one.getKey()));
			}
		}
	}

	/**
	 * Buttons are added in list order, so button position, id and list index all agree.
	 */
	private void setMenuView() {
		RadioGroup groupMenu = (RadioGroup) mView.findViewById(R.id.group_menu);
		int index = 0;

		// Sized to the top-level menus. The icon name entry stays null for menus without an icon name.
		menu_id = new int[menuList01.size()];
		menu_icon_name = new String[menuList01.size()];
		menu_name = new String[menuList01.size()];
		
		for (DataSet menu : menuList01) {
			groupMenu.addView(createMenu(menu, index), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			index++;
		}
	}

	/**
	 * The third level is fetched per group here, so childList lines up with groupList. A top menu
	 * with 4 children yields 4 groups and 4 child lists.
	 */
	private void setMenuList(int index) {
		clearMenu();

		DataSet oneDepth = menuList01.get(index);
		((TextView) mView.findViewById(R.id.txt_one_title)).setText(oneDepth.getString(decode(0, 54, 9)));

		ArrayList<DataSet> twoDepthList = menuList02.get(index);
		adapter.groupList.addAll(twoDepthList);

		for (DataSet two : twoDepthList) {
			adapter.childList.add(getMenus(two.getKey()));
		}

		adapter.notifyDataSetChanged();
	}

	private void clearMenu() {
		((TextView) mView.findViewById(R.id.txt_one_title)).setText("");
		adapter.groupList.clear();
		adapter.childList.clear();
		// Expansion states are keyed by position and would point at the wrong groups after a
		// reload, so they are dropped.
		adapter.expandedMap.clear();
		adapter.notifyDataSetChanged();
	}

	private RadioButton createMenu(DataSet menu, int index) {
		// The DataSet is kept as the button tag. menu_icon_name stays null when the icon name is
		// empty.
		RadioButton btn = (RadioButton) View.inflate(getContext(), R.layout.menu_tab_menu_one_depth_cell, null);
		btn.setId(index);
		btn.setTag(menu);
		btn.setContentDescription(menu.getString(decode(0, 54, 9)));

		String iconname = menu.getString(decode(4, 7, 10));
		menu_id[index] = btn.getId();
		menu_name[index] = menu.getString(decode(0, 54, 9));
		if (!StringUtil.isEmptyString(iconname)) {
			menu_icon_name[index] = iconname;
		}

		return btn;
	}

	private void setCheckToolbar(RadioGroup groupMenu, int index) {
		groupMenu.check(index);
	}

	private void expand(int groupPosition) {
		// Every group is collapsed first, so a group click leaves just one group open.
		collapseAll();
		((ExpandableListView) mView.findViewById(R.id.list_menu)).expandGroup(groupPosition);
	}

	private void collapseAll() {
		ExpandableListView list = ((ExpandableListView) mView.findViewById(R.id.list_menu));

		for (int i = 0; i < adapter.getGroupCount(); i++) {
			list.collapseGroup(i);
		}
	}

	// 인코딩된 문자열 상수를 복원
	private static String decode(int extraLength, int indexBase, int valueBase) {
		// Produces extraLength + 4 characters. The first has value 119 − valueBase, and each next
		// one adds ENCODED[index] − 7434 to the previous value. index starts at 67 − indexBase and
		// rises by one per character.
		short[] data = ENCODED;
		int value = 119 - valueBase;
		int length = extraLength + 4;
		int pos = 0;
		int index = 67 - indexBase;
		char[] chars = new char[length];
		if (data == null) {
			value = value + index - 7434;
			index++;
		}
		while (true) {
			chars[pos++] = (char) value;
			if (pos == length) {
				// Interning makes repeated calls with the same arguments return the same String
				// instance.
				return new String(chars).intern();
			}
			value = value + data[index] - 7434;
			index++;
		}
	}

	@SuppressLint("UseSparseArrays")
	class MenuAdapter extends BaseExpandableListAdapter {
		/**
		 * Table read only by decodeKey.
		 */
		private final byte[] keyBytes = {45, -119, 41, -114, 13, -12, 8};
		private int keySeed = 222;
		/**
		 * Expansion by group position, filled through onGroupExpanded and onGroupCollapsed because
		 * the list reports changes only through those callbacks.
		 */
		private HashMap<Integer, Boolean> expandedMap = new HashMap<Integer, Boolean>();
		private ArrayList<DataSet> groupList = new ArrayList<DataSet>();
		private ArrayList<ArrayList<DataSet>> childList = new ArrayList<ArrayList<DataSet>>();

		@Override
		public int getGroupCount() {
			return groupList == null ? 0 : groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Positions without a child list count as having no children.
			return childList != null && childList.size()>groupPosition? childList.get(groupPosition).size() : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions and hasStableIds is false, since the lists are rebuilt on
			// every top-menu change.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
			// Recycled rows are reused; only a null view is inflated.
			if (v == null) {
				v = View.inflate(parent.getContext(), R.layout.menu_tab_menu_two_depth_cell, null);
			}

			if (getGroup(groupPosition) instanceof DataSet) {
				DataSet one = groupList.get(groupPosition);
				String title = one.getString(decodeKey(0, 0, 0).intern());
				((TextView) v.findViewById(R.id.txt_two_title)).setText(title);

				final ImageView iv_expand = (ImageView)v.findViewById(R.id.iv_expand);
				// INVISIBLE hides the arrow but keeps its space, so titles stay aligned across
				// rows.
				if(!adapter.isGroupExpandEnable(groupPosition)){
					iv_expand.setVisibility(View.INVISIBLE);
				} else {
					iv_expand.setVisibility(View.VISIBLE);
					iv_expand.setSelected(isExpanded);
				}
			}

			return v;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
			if (v == null) {
				v = View.inflate(parent.getContext(), R.layout.menu_tab_menu_three_depth_cell, null);
			}

			if (getChild(groupPosition, childPosition) instanceof DataSet) {
				DataSet two = (DataSet) getChild(groupPosition, childPosition);
				String title = two.getString(decodeKey(0, 0, 0).intern());
				TextView txt = (TextView) v.findViewById(R.id.txt_three_title);
				txt.setText(title);

				// Spacing: the first child gets 20dp top padding, the last gets 20dp bottom
				// padding, and the rest get 10dp. The divider shows only under the last child, so
				// a single child gets 20dp on both sides and the line.
				boolean isFirst = childPosition == 0;
				boolean isOneElement = getChildrenCount(groupPosition) - 1 == childPosition;

				// The dp values are converted to pixels for the current screen density.
				int dp17 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
				int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
				int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
				txt.setPadding(dp17, isFirst ? dp20 : dp10, dp17, isOneElement ? dp20 : dp10);

				v.findViewById(R.id.line).setVisibility(isOneElement ? View.VISIBLE : View.INVISIBLE);
			}

			return v;
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			expandedMap.put(groupPosition, true);
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			expandedMap.put(groupPosition, false);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		// 펼쳐져 있는 상태
		public boolean isGroupExpanded(int groupPosition) {
			Boolean isExpanded = expandedMap.get(groupPosition);
			// A group never expanded has no entry and reads as collapsed.
			return isExpanded != null ? isExpanded : false;
		}

		// 펼치기 가능한지 여부(하위가 있는 경우 펼칠수 있음)
		public boolean isGroupExpandEnable(int groupPosition) {
			// Expandable only when a child list exists at this position and is not empty.
			return	childList != null && childList.size()>groupPosition? childList.get(groupPosition).size() > 0 : false;
		}

		// 인코딩된 키 문자열을 복원
		private String decodeKey(int offset, int lengthBase, int valueBase) {
			// Builds lengthBase × 4 + 4 bytes. The first is 110 − valueBase × 3, and each later
			// one subtracts keyBytes at the next index, starting after 3 − offset × 2.
			int value = 110 - valueBase * 3;
			int pos = 0;
			byte[] data = keyBytes;
			int index = 3 - offset * 2;
			int length = lengthBase * 4 + 4;
			byte[] bytes = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = index - last;
			}
			while (true) {
				bytes[pos] = (byte) value;
				if (pos == last) {
					// This constructor turns each byte into a char whose high byte is 0.
					return new String(bytes, 0);
				}
				pos++;
				index++;
				value -= data[index];
			}
		}
	}
}
