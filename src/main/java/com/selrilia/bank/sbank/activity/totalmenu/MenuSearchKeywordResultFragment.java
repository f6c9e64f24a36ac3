/*
 * Shows a search-result DataSet, passed in through the fragment arguments, as a list split into
 * titled sections, with a radio-button toolbar that picks which categories appear. newInstance
 * stores the DataSet. onCreateView inflates the view once, then createResult flattens the result
 * into totalList and tags each node with a type and a subtype. Whenever the checked tab changes,
 * setListData regroups totalList into header and item rows inside SearchListAdapter.datas. The
 * adapter picks a cell layout from each row's type. Row clicks and section "more" buttons go to
 * onListItemClick and onSectionMoreClick, which navigate through TotalMenuActivity. Static helpers
 * build product icon labels, and decodeString and decodeCellString rebuild string constants from
 * number tables.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.activity.main.component.ManagedBitmapDrawable;
import com.selrilia.bank.sbank.activity.main.component.RemoteImageLoader;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;
import java.util.Vector;

import support.RoundedBitmapDrawableFactory;
import support.RoundedBitmapDrawable;

/**
 * 메뉴 검색결과 fragment
 */
public class MenuSearchKeywordResultFragment extends CommonFragment {
	// 검색 결과 종류
	private static final int TYPE_섹션 = 0;
	/**
	 * Together with TYPE_섹션, these values 0 to 6 are also returned by getItemViewType as ListView
	 * view types. They must therefore stay distinct and below the seven types reported by
	 * getViewTypeCount.
	 */
	private static final int TYPE_메뉴 = 1;
	private static final int TYPE_상품 = 2;
	private static final int TYPE_동호회 = 3;
	private static final int TYPE_컨텐츠 = 4;
	private static final int TYPE_새소식 = 5;
	private static final int TYPE_이벤트 = 6;
	
	// 상품 소분류
	private static final int PRODUCT_TYPE_예금신탁 = 10;
	/**
	 * Product subtypes (10 to 12) and content subtypes (20 to 23) share the single subtype slot
	 * that addElements writes. Their ranges must not overlap, because onListItemClick, setListData
	 * and getView tell them apart by value alone.
	 */
	private static final int PRODUCT_TYPE_대출 = 11;
	private static final int PRODUCT_TYPE_펀드 = 12;
	
	// 컨텐츠 소분류
	private static final int CONTENTS_TYPE_지식서재 = 20;
	/**
	 * Content subtypes are compared against the same subtype slot as the product subtypes, so they
	 * are only meaningful when the node's main type is TYPE_컨텐츠.
	 */
	private static final int CONTENTS_TYPE_웹진 = 21;
	private static final int CONTENTS_TYPE_전문가오피니언 = 22;
	private static final int CONTENTS_TYPE_이슈리포트 = 23;
	
	// 각 섹션별 최대 표시 항목 수 
	private static final int MORE_COUNT = 3;
	
	// 섹션 타입
	private static final int SECTION_TYPE_새소식 = 0;
	/**
	 * Section types are a numbering separate from the TYPE_ values. createSection stores them in
	 * header rows, and onSectionMoreClick switches on them to decide where a header's "more"
	 * button leads.
	 */
	private static final int SECTION_TYPE_이벤트 = 1;
	private static final int SECTION_TYPE_메뉴 = 2;
	private static final int SECTION_TYPE_상품 = 3;
	private static final int SECTION_TYPE_동호회 = 4;
	private static final int SECTION_TYPE_컨텐츠 = 5;
	private static final int SECTION_TYPE_예금신탁 = 6;
	private static final int SECTION_TYPE_대출 = 7;
	private static final int SECTION_TYPE_펀드 = 8;
	private static final int SECTION_TYPE_지식서재 = 9;
	private static final int SECTION_TYPE_웹진 = 10;
	private static final int SECTION_TYPE_전문가오피니언 = 11;
	private static final int SECTION_TYPE_이슈리포트 = 12;
	
	// 검색결과 아이템의 키값들
	private static final String KEY_TYPE = "key_type";
	private static final String KEY_SUB_TYPE = "key_sub_type";
	
	// SectionDataSet의 키값들
	private static final String KEY_SECTION_TITLE = "section_title";
	private static final String KEY_SECTION_COUNT = "section_count";
	private static final String KEY_SECTION_TYPE = "section_type";
	private static final String KEY_SECTION_MORE = "section_more";
	
	public static final String KEY_MENU_TITLE = "menu_name";
	
	/**
	 * Cast from getActivity() on every onCreateView. A host that is not a TotalMenuActivity throws
	 * ClassCastException here. All navigation in this class (goMenu, goLink, goExternalApp,
	 * onBackPressed) goes through this field.
	 */
	private TotalMenuActivity mActivity;
	/**
	 * Created once together with the view. setListData rewrites its datas vector in place and then
	 * notifies it, so the ListView never needs a new adapter.
	 */
	private SearchListAdapter adapter;

	// 검색결과
	private Vector<DataSet> totalList = new Vector<DataSet>();
	
	/**
	 * newInstance
	 */
	public static MenuSearchKeywordResultFragment newInstance(DataSet data) {
		// The key is built by the same decodeString call that getResult uses to read the DataSet
		// back. The two calls must keep identical arguments or the result is lost.
		MenuSearchKeywordResultFragment f = new MenuSearchKeywordResultFragment();
		Bundle args = new Bundle();
		args.putSerializable(decodeString(339, 5, 54530), data);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (TotalMenuActivity) getActivity();
		
		// mView survives view recreation, so inflation, listener setup and loading into totalList
		// run only the first time. Re-running the load would append every result to totalList a
		// second time.
		if (mView == null) {
			mView = inflater.inflate(R.layout.menu_tab_search_keyword_result_fragment, container, false);
			
			// 뒤로가기
			mView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button with id btn_search acts as "back" here; it only forwards to the
					// activity's back handling.
					mActivity.onBackPressed();
				}
			});
			
			// 툴바
			RadioGroup toolbar = (RadioGroup) mView.findViewById(R.id.toolbar_serach_list);
			toolbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Any change of the checked tab rebuilds the whole adapter content from
					// totalList. The same listener also fires when onSectionMoreClick or
					// onCreateView checks a tab from code.
					setListData();
				}
			});
			
			// 리스트
			ListView list = (ListView) mView.findViewById(R.id.list_search_list);
			adapter = new SearchListAdapter();
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Forwards to onListItemClick, which looks the row up through the adapter and
					// ignores header rows.
					onListItemClick(parent, view, position, id);
				}
			});
			
			// 데이터 load
			totalList.addAll(createResult());
			
			// 선택된 탭 설정
			setCheckToolbar(toolbar, getToolbarChildId(0));
		}
		// On later calls the already built view is returned as is, with its list and selected tab
		// kept.
		return mView;
	}
	
	/**
	 * 검색 결과를 가져옴
	 */
	private DataSet getResult() {
		// Falls back to an empty DataSet when the key is missing, so createResult then yields no
		// rows instead of failing. getArguments() is null for a fragment not created through
		// newInstance, and this line would then throw.
		if (getArguments().containsKey(decodeString(339, 5, 54530))) return (DataSet) getArguments().getSerializable(decodeString(339, 5, 54530));
		else return new DataSet();
	}
	
	/**
	 * 탭 선택
	 */
	private void setCheckToolbar(View tabLayout, int resId) {
		// resId must name a RadioButton inside tabLayout. Checking it unchecks the group's other
		// buttons and fires the group's change listener when the checked button actually changes.
		RadioButton button = (RadioButton) tabLayout.findViewById(resId);
		button.setChecked(true);
	}
	
	/**
	 * 탭 index에 해당하는 라디오버튼 id 리턴
	 */
	private int getToolbarChildId(int index) {
		// Maps tab indexes 0 to 4 to the toolbar's buttons. Any other index falls back to the
		// first tab.
		switch (index) {
		case 0: return R.id.radio_전체;
		case 1: return R.id.radio_메뉴;
		case 2: return R.id.radio_상품;
		case 3: return R.id.radio_동호회;
		case 4: return R.id.radio_컨턴츠;
		}
		return R.id.radio_전체;
	}
	
	/**
	 * section 더보기 버튼 이벤트
	 */
	private void onSectionMoreClick(DataSet data) {
		// The header's section type is read with the same key createSection writes it under. Each
		// case either opens a menu, switches the toolbar to that category's tab (which reruns
		// setListData), or opens a link or an external app. The LinkStatus object is built up
		// front but used only by the two link cases.
		MenuHelper.LinkStatus link = new MenuHelper.LinkStatus();
		switch (data.findInt(decodeString(774, 11, 54529))) {
		case SECTION_TYPE_새소식: mActivity.goMenu(decodeString(764, 5, 54579), null); break;
		case SECTION_TYPE_이벤트: {
			// The table entry serves as both the offset and, masked, the length argument. The same
			// two lines appear in onListItemClick, so both the header button and a single event
			// row open the same menu.
			short eventOffset = encodedStrings[360];
			mActivity.goMenu(decodeString(eventOffset, eventOffset & 0x2c, 54579), null);
			break;
		}
		// For these four sections the "more" button does not navigate. Checking the matching tab
		// makes setListData list that category, in full for menus and clubs and split into
		// subsections for products and contents.
		case SECTION_TYPE_메뉴: setCheckToolbar(mView.findViewById(R.id.toolbar_serach_list), getToolbarChildId(1)); break;
		case SECTION_TYPE_상품: setCheckToolbar(mView.findViewById(R.id.toolbar_serach_list), getToolbarChildId(2)); break; 
		case SECTION_TYPE_동호회: setCheckToolbar(mView.findViewById(R.id.toolbar_serach_list), getToolbarChildId(3)); break;
		case SECTION_TYPE_컨텐츠: setCheckToolbar(mView.findViewById(R.id.toolbar_serach_list), getToolbarChildId(4)); break;
		case SECTION_TYPE_예금신탁: mActivity.goMenu(decodeString(702, 11, 54564), null); break;
		case SECTION_TYPE_대출: mActivity.goMenu(decodeString(515, 4, 54568), null); break;
		case SECTION_TYPE_펀드: mActivity.goMenu(decodeString(618, 7, 54576), null); break;
		case SECTION_TYPE_지식서재:
			// Both link cases here, and both in onListItemClick, use the same type value 5 and
			// differ only in the link string.
			link.type = 5;
			link.link = decodeString(519, 58, 54540);
			mActivity.goLink(link);
			break;
		case SECTION_TYPE_웹진:
			link.type = 5;
			link.link = decodeString(369, seedKey & 0x3f, 54540);
			mActivity.goLink(link);
			break;
		case SECTION_TYPE_전문가오피니언: {
			// Every goExternalApp call in this class passes this same first argument, built from a
			// negated table entry as both offset and masked length.
			int appOffset = -encodedStrings[27];
			mActivity.goExternalApp(decodeString(appOffset, appOffset & 0x19, 54561), decodeString(681, 6, 54561), "");
			break;
		}
		case SECTION_TYPE_이슈리포트: {
			int appOffset = -encodedStrings[27];
			// Differs from the case above only in the second argument to goExternalApp; the third
			// is empty because no single item is targeted.
			mActivity.goExternalApp(decodeString(appOffset, appOffset & 0x19, 54561), decodeString(seedKey & 0x37, 6, 54561), "");
			break;
		}
		}
	}
	
	/**
	 * 리스트 아이템 클릭 이벤트
	 */
	private void onListItemClick(AdapterView<?> parent, View contentsView, int position, long id) {
		// Header rows are DataSets too, so the type check below must return early for them. Rows
		// that are not DataSets are ignored.
		if (adapter.getItem(position) instanceof DataSet) {
			DataSet ds = (DataSet) adapter.getItem(position);
			
			DataSet moveData = new DataSet();
			MenuHelper.LinkStatus link = new MenuHelper.LinkStatus();
			// Read with the same key that addElements and createSection write the row type under.
			int type = ds.findInt(decodeString(23, 7, 54537));
			switch (type) {
			case TYPE_섹션:
				return;
			case TYPE_새소식:
				// Copies one field of the row into moveData under the same key, so the news menu
				// receives the selected item.
				moveData.setData(decodeString(468, 7, 54566), ds.findString(decodeString(468, 7, 54566)));
				mActivity.goMenu(decodeString(764, 5, 54579), moveData);
				break;
			case TYPE_이벤트: {
				moveData.setData(decodeString(723, 7, 54575), ds.findString(decodeString(723, 7, 54575)));
				short eventOffset = encodedStrings[360];
				mActivity.goMenu(decodeString(eventOffset, eventOffset & 0x2c, 54579), moveData);
				break;
			}
			case TYPE_메뉴:
				// Menu rows navigate by the node's own key, with moveData still empty.
				mActivity.goMenu(ds.getKey(), moveData);
				break;
			case TYPE_상품:
				// The subtype comes from the key addElements fills. An unmatched subtype does
				// nothing.
				int productType = ds.findInt(decodeString(753, 11, 54537));
				if (productType == PRODUCT_TYPE_예금신탁) {
					// gb defaults to "", and the decoded constants are compared by calling their
					// own equals, so a missing field just falls through to the last branch. The
					// second and third branches store the same value.
					String gb = ds.findString(decodeString(730, 12, 54564), "");
					int keyOffset = seedKey | 0x124;
					if (decodeString(keyOffset, keyOffset & 3, 3836).equals(gb)) {
						moveData.setData(decodeString(30, 3, 5299), decodeString(114, 0, 54594));
					} else if (decodeString(338, seedKey & 7, 10380).equals(gb)) {
						moveData.setData(decodeString(30, 3, 5299), decodeString(114, 0, 54593));
					} else if (decodeString(-encodedStrings[120], seedKey & 7, 4752).equals(gb)) {
						moveData.setData(decodeString(30, 3, 5299), decodeString(114, 0, 54593));
					} else {
						moveData.setData(decodeString(30, 3, 5299), decodeString(114, 0, 54595));
					}
					// Deposit and loan rows both pass the row's field under the same pair of keys
					// and open the same menu; loans add one extra field below.
					moveData.setData(decodeString(858, 3, 5299), ds.findString(decodeString(640, 6, 54564)));
					mActivity.goMenu(decodeString(421, 10, 54564), moveData);
				} else if (productType == PRODUCT_TYPE_대출) {
					moveData.setData(decodeString(30, 3, 5299), decodeString(120, 0, 54591));
					moveData.setData(decodeString(858, 3, 5299), ds.findString(decodeString(640, 6, 54564)));
					String key = decodeString(853, 5, 8820);
					int keyLength = seedKey & 0x2e;
					// With seedKey at 217, 217 & 0x2e is 8, so the length argument is 8 and the
					// key becomes 0xd520 | 8, which is 0xd528.
					moveData.setData(key, ds.findString(decodeString(432, keyLength, 0xd520 | keyLength)));
					mActivity.goMenu(decodeString(421, 10, 54564), moveData);
				} else if (productType == PRODUCT_TYPE_펀드) {
					int keyLength = seedKey & 0x2e;
					String name = ds.findString(decodeString(132, keyLength, 0xd526 | keyLength));
					String prdType = ds.findString(decodeString(687, 10, 54574));
					String FndNm = ds.findString(decodeString(646, 10, 54574));
					int matchLength = seedKey & 7;
					// Picks one of two decoded values: the first when the fund name contains
					// neither of two decoded substrings, the second when it contains either one.
					// With seedKey at 217, matchLength is 217 & 7, which is 1.
					String inqYand = !FndNm.contains(decodeString(846, matchLength, 0xd528 | matchLength)) && !FndNm.contains(decodeString(seedKey & 0x3f7, 2, 54569))
							? decodeString(120, 6, 54561) : decodeString(114, 6, 54561);
					// String.format fills the decoded template with the three row values in this
					// order. Surplus arguments are ignored and missing ones throw, so the
					// template's placeholders must match.
					String jsonData = String.format(decodeString(140, 41, 54542), name, prdType, FndNm);
					int appOffset = -encodedStrings[27];
					mActivity.goExternalApp(decodeString(appOffset, appOffset & 0x19, 54561), inqYand, jsonData);
				}
				break;
			case TYPE_동호회:
				// Unlike the other cases, one value here comes from the whole search result via
				// getResult rather than from the clicked row.
				moveData.setData(decodeString(966, 11, 54539), decodeString(699, 3, 54528));
				moveData.setData(decodeString(297, 6, 54577), ds.findString(decodeString(297, 6, 54577)));
				moveData.setData(decodeString(-encodedStrings[225], 10, 54561), getResult().findString(decodeString(847, 6, 54537)));
				mActivity.goMenu(decodeString(357, 6, 54576), moveData);
				break;
			case TYPE_컨텐츠:
				// Content rows use the same subtype key as products, with the 20 to 23 range.
				int contentType = ds.findInt(decodeString(753, 11, 54537));
				if (contentType == CONTENTS_TYPE_지식서재) {
					link.type = 5;
					// The numeric field is boxed and formatted into the decoded link template
					// before goLink.
					link.link = String.format(decodeString(44, 70, 54540), Integer.valueOf(ds.findInt(decodeString(-1, 7, 54578))));
					mActivity.goLink(link);
				} else if (contentType == CONTENTS_TYPE_웹진) {
					link.type = 5;
					String format = decodeString(861, -encodedStrings[2], 54540);
					int refOffset = -encodedStrings[107];
					// The same decoded field is read with findInt here but with findString in the
					// two external-app branches below, so the templates must expect a number and a
					// string respectively.
					link.link = String.format(format, ds.findInt(decodeString(refOffset, refOffset & 0xe, 54577)));
					mActivity.goLink(link);
				} else if (contentType == CONTENTS_TYPE_전문가오피니언) {
					int refOffset = -encodedStrings[107];
					// The row's field is wrapped by a decoded template into the third
					// goExternalApp argument. The two branches differ only in the second argument.
					String tag = String.format(decodeString(603, 15, 54561), ds.findString(decodeString(refOffset, refOffset & 0xe, 54577)));
					int appOffset = -encodedStrings[27];
					mActivity.goExternalApp(decodeString(appOffset, appOffset & 0x19, 54561), decodeString(681, 6, 54561), tag);
				} else if (contentType == CONTENTS_TYPE_이슈리포트) {
					int refOffset = -encodedStrings[107];
					String tag = String.format(decodeString(603, 15, 54561), ds.findString(decodeString(refOffset, refOffset & 0xe, 54577)));
					int appOffset = -encodedStrings[27];
					mActivity.goExternalApp(decodeString(appOffset, appOffset & 0x19, 54561), decodeString(seedKey & 0x37, 6, 54561), tag);
				}
				break;
			}
		}
	}
	
	/**
	 * 검색결과를 종류별로 분류된 목록으로 변환
	 */
	private Vector<DataSet> createResult() {
		// The order of the addElements calls fixes the order of rows inside each type group,
		// because setListData copies totalList in sequence. Deposits, loans and funds, for
		// example, keep that relative order in the product list.
		DataSet node = getResult();
		Vector<DataSet> list = new Vector<DataSet>();
		
		addElements(list, TYPE_새소식, -1, node.getDataKeyPath(decodeString(796, 23, 54561)));
		addElements(list, TYPE_이벤트, -1, node.getDataKeyPath(decodeString(823, 23, 54561)));
		// Menus are fetched with getData, while every other group uses getDataKeyPath. With
		// seedKey at 217 the length argument is again 8.
		addElements(list, TYPE_메뉴, -1, node.getData(decodeString(-encodedStrings[13], seedKey & 0x2e, 54535)));
		
		addElements(list, TYPE_상품, PRODUCT_TYPE_예금신탁, node.getDataKeyPath(decodeString(271, seedKey & 0x3e, 54561)));
		addElements(list, TYPE_상품, PRODUCT_TYPE_대출, node.getDataKeyPath(decodeString(977, 22, 54561)));
		addElements(list, TYPE_상품, PRODUCT_TYPE_펀드, node.getDataKeyPath(decodeString(396, 22, 54561)));
		
		addElements(list, TYPE_컨텐츠, CONTENTS_TYPE_지식서재, node.getDataKeyPath(decodeString(579, seedKey & 0x3e, 54561)));
		addElements(list, TYPE_컨텐츠, CONTENTS_TYPE_웹진, node.getDataKeyPath(decodeString(316, 22, 54561)));
		addElements(list, TYPE_컨텐츠, CONTENTS_TYPE_전문가오피니언, node.getDataKeyPath(decodeString(482, encodedStrings[0], 54561)));
		addElements(list, TYPE_컨텐츠, CONTENTS_TYPE_이슈리포트, node.getDataKeyPath(decodeString(656, seedKey & 0x3f, 54561)));
		
		addElements(list, TYPE_동호회, -1, node.getDataKeyPath(decodeString(-encodedStrings[518], 23, 54561)));
		return list;
	}
	
	/**
	 * list에 elements 추가
	 */
	private void addElements(Vector<DataSet> list, int type, int subType, DataSet subList) {
		// A null group is skipped, so a category absent from the result simply has no rows. Each
		// child node is written in place with its type and subtype; the groups that have none get
		// subtype -1.
		if (subList != null) {
			for (DataSet node: subList.getSubList()) {
				node.setData(decodeString(23, 7, 54537), type);
				node.setData(decodeString(753, 11, 54537), subType);
				list.add(node);
			}
		}
	}
	
	/**
	 * 검색결과를 화면에 맞는 형식으로 변경
	 */
	private void setListData() {
		// 선택된 탭의 id
		int checkedId = ((RadioGroup) mView.findViewById(R.id.toolbar_serach_list)).getCheckedRadioButtonId();
		
		// The vector is emptied rather than replaced, so the adapter keeps its reference while the
		// rows are rebuilt.
		adapter.datas.removeAllElements();
		
		// type별 list
		Vector<DataSet> newsList = new Vector<DataSet>();
		Vector<DataSet> eventList = new Vector<DataSet>();
		Vector<DataSet> menuList = new Vector<DataSet>();
		Vector<DataSet> productList = new Vector<DataSet>();
		Vector<DataSet> groupList = new Vector<DataSet>();
		Vector<DataSet> contentList = new Vector<DataSet>();
		
		// 각 list에 type에 따른 검색결과 추가
		for (DataSet node : totalList) {
			// Nodes whose type is none of the six item types are dropped here and never shown.
			int realType = node.getInt(decodeString(23, 7, 54537));
			switch (realType) {
			case TYPE_새소식:
				newsList.add(node);
				break;
			case TYPE_이벤트:
				eventList.add(node);
				break;
			case TYPE_메뉴:
				menuList.add(node);
				break;
			case TYPE_상품:
				productList.add(node);
				break;
			case TYPE_동호회:
				groupList.add(node);
				break;
			case TYPE_컨텐츠:
				contentList.add(node);
				break;
			}
		}
		// If the checked id matches no case (for example -1 when nothing is checked), the adapter
		// is left empty but still notified.
		switch (checkedId) {
		case R.id.radio_전체: {
			// 새소식
			adapter.datas.add(createSection(getString(R.string.keyword_result_새소식), SECTION_TYPE_새소식, newsList.size(), newsList.size() > MORE_COUNT));
			int cnt = Math.min(MORE_COUNT, newsList.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(newsList.elementAt(i));
			}

			// 이벤트
			adapter.datas.add(createSection(getString(R.string.keyword_result_이벤트), SECTION_TYPE_이벤트, eventList.size(), eventList.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, eventList.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(eventList.elementAt(i));
			}
			
			// 메뉴
			adapter.datas.add(createSection(getString(R.string.keyword_result_메뉴), SECTION_TYPE_메뉴, menuList.size(), menuList.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, menuList.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(menuList.elementAt(i));
			}
			
			// 상품
			adapter.datas.add(createSection(getString(R.string.keyword_result_상품), SECTION_TYPE_상품, productList.size(), productList.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, productList.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(productList.elementAt(i));
			}
			
			// 동호회
			adapter.datas.add(createSection(getString(R.string.keyword_result_동호회), SECTION_TYPE_동호회, groupList.size(), groupList.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, groupList.size());
			for (int i = 0; i < cnt; i++) {
				// The last club row shown gets a boolean flag set to true. On this tab that is the
				// last of at most three rows.
				DataSet node = groupList.elementAt(i);
				if (i == cnt - 1) {
					node.setData(decodeString(510, 5, 54539), true);
				}
				adapter.datas.add(groupList.elementAt(i));
			}
			
			// 컨텐츠
			adapter.datas.add(createSection(getString(R.string.keyword_result_컨텐츠), SECTION_TYPE_컨텐츠, contentList.size(), contentList.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, contentList.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(contentList.elementAt(i));
			}
			break;
		}
		// The menu tab lists every menu row with no cap, so its header's "more" flag is false.
		case R.id.radio_메뉴: {
			// 메뉴
			adapter.datas.add(createSection(getString(R.string.keyword_result_메뉴), SECTION_TYPE_메뉴, menuList.size(), false));
			int cnt = menuList.size();
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(menuList.elementAt(i));
			}
			break;
		}
		// Products are split by subtype into three subsections. Each is capped at MORE_COUNT, and
		// its "more" button leads to a menu through onSectionMoreClick.
		case R.id.radio_상품: {
			// 상품을 세분화
			Vector<DataSet> prdList1 = new Vector<DataSet>();
			Vector<DataSet> prdList2 = new Vector<DataSet>();
			Vector<DataSet> prdList3 = new Vector<DataSet>();
			for (DataSet node : productList) {
				int prdType = node.getInt(decodeString(753, 11, 54537));
				switch (prdType) {
				case PRODUCT_TYPE_예금신탁:
					prdList1.add(node);
					break;
				case PRODUCT_TYPE_대출:
					prdList2.add(node);
					break;
				case PRODUCT_TYPE_펀드:
					prdList3.add(node);
					break;
				}
			}
			// 예금신탁
			int titleOffset = -encodedStrings[84];
			adapter.datas.add(createSection(decodeString(titleOffset, titleOffset & 0xf, 3948), SECTION_TYPE_예금신탁, prdList1.size(), prdList1.size() > MORE_COUNT));
			int cnt = Math.min(MORE_COUNT, prdList1.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(prdList1.elementAt(i));
			}
			
			// 대출
			adapter.datas.add(createSection(decodeString(315, 1, 8820), SECTION_TYPE_대출, prdList2.size(), prdList2.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, prdList2.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(prdList2.elementAt(i));
			}

			// 펀드
			adapter.datas.add(createSection(decodeString(639, 1, 500), SECTION_TYPE_펀드, prdList3.size(), prdList3.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, prdList3.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(prdList3.elementAt(i));
			}
			
			break;
		}
		// The club tab lists every club row with no "more" button. The last of all rows gets the
		// flag, not the third.
		case R.id.radio_동호회: {
			// 동호회
			adapter.datas.add(createSection(decodeString(313, 2, 8603), SECTION_TYPE_동호회, groupList.size(), false));
			int cnt = groupList.size();
			for (int i = 0; i < cnt; i++) {
				DataSet node = groupList.elementAt(i);
				if (i == cnt - 1) {
					node.setData(decodeString(510, 5, 54539), true);
				}
				adapter.datas.add(node);
			}
			break;
		}
		// Contents are split into four subsections by subtype, each capped at MORE_COUNT like the
		// product subsections.
		case R.id.radio_컨턴츠: {
			// 컨텐츠를 세분화
			Vector<DataSet> cntList1 = new Vector<DataSet>();
			Vector<DataSet> cntList2 = new Vector<DataSet>();
			Vector<DataSet> cntList3 = new Vector<DataSet>();
			Vector<DataSet> cntList4 = new Vector<DataSet>();
			for (DataSet node : contentList) {
				int ctsType = node.getInt(decodeString(753, 11, 54537));
				switch (ctsType) {
				case CONTENTS_TYPE_지식서재:
					cntList1.add(node);
					break;
				case CONTENTS_TYPE_웹진:
					cntList2.add(node);
					break;
				case CONTENTS_TYPE_전문가오피니언:
					cntList3.add(node);
					break;
				case CONTENTS_TYPE_이슈리포트:
					cntList4.add(node);
					break;
				}
			}
			
			// 지식서재
			adapter.datas.add(createSection(decodeString(354, 3, 2996), SECTION_TYPE_지식서재, cntList1.size(), cntList1.size() > MORE_COUNT));
			int cnt = Math.min(MORE_COUNT, cntList1.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(cntList1.elementAt(i));
			}
			
			// 웹진
			int titleLength = seedKey & 7;
			adapter.datas.add(createSection(decodeString(752, titleLength, titleLength | 0xe7a), SECTION_TYPE_웹진, cntList2.size(), cntList2.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, cntList2.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(cntList2.elementAt(i));
			}
			
			// 전문가오피니언
			adapter.datas.add(createSection(decodeString(786, 6, 3440), SECTION_TYPE_전문가오피니언, cntList3.size(), cntList3.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, cntList3.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(cntList3.elementAt(i));
			}
			
			// 이슈리포트
			adapter.datas.add(createSection(decodeString(819, 4, 3584), SECTION_TYPE_이슈리포트, cntList4.size(), cntList4.size() > MORE_COUNT));
			cnt = Math.min(MORE_COUNT, cntList4.size());
			for (int i = 0; i < cnt; i++) {
				adapter.datas.add(cntList4.elementAt(i));
			}
			break;
		}
		}
		// Must follow every rebuild, because datas is changed in place under the ListView.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * section 타입의 DataSet 생성
	 */
	private DataSet createSection(String title, int type, int count, boolean more) {
		// The row type is TYPE_섹션, under the same key onListItemClick reads, so clicking a header
		// row does nothing. The count is stored as a string because it is only ever shown as text.
		DataSet data = new DataSet();
		data.setData(decodeString(23, 7, 54537), TYPE_섹션);
		data.setData(decodeString(-encodedStrings[106], 12, 54529), title);
		data.setData(decodeString(774, 11, 54529), type);
		data.setData(decodeString(440, 12, 54529), String.valueOf(count));
		data.setData(decodeString(33, 11, 54529), more);
		return data;
	}
	
	/**
	 * 예금신탁 아이콘 리스트
	 */
	public static ArrayList<String> initDepositString(DataSet data){
		// Each of five fields is compared against the same decoded constant, and a match adds one
		// label. The check order fixes the icon order. The constant's equals returns false for a
		// missing (null) field, so that field just adds nothing.
		ArrayList<String> iconList = new ArrayList<String>();
		
		if(decodeString(114, 0, 54595).equals(data.findString(decodeString(742, 10, 54570)))) iconList.add(decodeString(130, 2, 1560));
		if(decodeString(114, 0, 54595).equals(data.findString(decodeString(-encodedStrings[153], 10, 54570)))) iconList.add(decodeString(394, 2, 6860));
		if(decodeString(114, 0, 54595).equals(data.findString(decodeString(303, 10, 54570)))) iconList.add(decodeString(769, 2, 3955));
		if(decodeString(114, 0, 54595).equals(data.findString(decodeString(6, 11, 54560)))) iconList.add(decodeString(465, 3, 3576));
		
		if(decodeString(114, 0, 54595).equals(data.findString(decodeString(625, 14, 54560)))){
			int iconOffset = -encodedStrings[69];
			iconList.add(decodeString(iconOffset, iconOffset & 0xa, 5936));
		}
		
		return iconList;
	}
	
	/**
	 * 대출 아이콘 리스트
	 */
	public static ArrayList<String> initLoanString(DataSet data){
		// Both fields default to "". The branch taken depends on whether the first character of
		// temp equals either of two one-character constants.
		String temp = data.findString(decodeString(363, 6, 54570), "");
		String url = data.findString(decodeString(452, 13, 54568), "");
		ArrayList<String> iconList = new ArrayList<String>();
		
		if(decodeString(114, 0, 54596).equals(temp.substring(0,1))||decodeString(114, 0, 54595).equals(temp.substring(0,1))){
			// 각 자리의 값이 1이면 해당 아이콘 추가
			for(int i = 0 ; i < temp.length(); i++){
				
				// Each character is treated as a 0-or-1 flag, and Integer.parseInt throws
				// NumberFormatException on a non-digit. Only indexes 0, 1, 3, 5 and 6 add labels;
				// a 1 at index 2 or 4 adds nothing.
				int flag = Integer.parseInt(temp.substring(i, i+1));
				if(flag==1){
					if(i==0)iconList.add(decodeString(126, 4, 3440));
					if(i==1)iconList.add(decodeString(394, 2, 6860));
					if(i==3)iconList.add(decodeString(792, 4, 4140));
					if(i==5)iconList.add(decodeString(769, 2, 3955));
					if(i==6)iconList.add(decodeString(577, 2, 3580));
				}
			}
		}else{
			// When the first character matches neither constant, the raw field value becomes the
			// single label.
			iconList.add(temp);
		}
		// Always appended last, so the returned list is never empty and setIconLayout turns this
		// entry into a view as well.
		iconList.add(url);
		return iconList;
	}
	
	/**
	 * 펀드 아이콘 리스트
	 */
	public static ArrayList<String> initFundString(DataSet data){
		// One field is compared against four one-character constants in two pairs. A match in the
		// first pair adds one label and a match in the second adds another; at most one pair can
		// match, since the field has a single value.
		ArrayList<String> iconList = new ArrayList<String>();
	
		if(decodeString(114, 0, 54595).equals(data.findString(decodeString(687, 10, 54574)))
				||decodeString(114, 0, 54589).equals(data.findString(decodeString(687, 10, 54574)))){
			iconList.add(decodeString(785, 1, 10247));
		}
		
		if(decodeString(114, 0, 54594).equals(data.findString(decodeString(687, 10, 54574)))
				||decodeString(114, 0, 54593).equals(data.findString(decodeString(687, 10, 54574)))){
			iconList.add(decodeString(431, 1, 0));
		}
		// Another field is always appended as the last entry.
		iconList.add(data.findString(decodeString(344, 10, 54571)));
		
		return iconList;
	}
	
	/**
	 * 날짜 형식 변환
	 */
	private String convertDate(String value) {
		// A null value gives "". Each part is taken only when the string is longer than that
		// part's end index: "123456789" gives 1234, 56 and 78, while a value of four or fewer
		// characters yields three empty parts.
		if (value == null) return "";
		String year = value.length() > 4 ? value.substring(0, 4) : "";
		String month = value.length() > 6 ? value.substring(4, 6) : "";
		String day = value.length() > 8 ? value.substring(6, 8) : "";
		return String.format(decodeString(seedKey | 0x102, 7, 54607), year, month, day);
	}
	
	/**
	 * datas holds header and item DataSets in display order and is filled only by setListData.
	 */
	class SearchListAdapter extends BaseAdapter {
		
		/**
		 * Byte table read as running deltas by decodeCellString; each call reads a run of
		 * consecutive entries.
		 */
		private static final byte[] cellStrings = {57, 34, 83, -87, 20, -1, -12, 7, 3, 9, 9, -19, 29, -22, 5, 6, -2, -3, 2, -3,
				-11, 27, -17, -13, 12, -8, -6, 20, -26, 21, 5, -9, -11, -14, -2, 17, -11, 6, -1, -15, 14, 2, 3, -13, 9,
				9, -19, 29, -17, -13, 12, -8, 9, 9, -19, 29, -15, -8, 7, 5, -5, 16, -10, -3, -6, 19, -12, -14, -2, 17,
				-11, 6, -1, -15, 21, -11, 11, -8, -7, -8, 8, -11, 3, 13, 13, -28, 11, 6, 28, -11, -11, 11, -8, -7, -11,
				11, -8, -7, 2, -8, 0, -12, 17, 7, -14, -2, 17, -11, 6, -1, -15, 4, 12, 6, -7, 6, 25, -15, 2, -3, -11,
				27, -17, -13, 12, -8, 10, -39, 21, 18, 1, 2, -3, -11, 27, -26, 19, -8, -4, -11, 8, 5, 78, -75, -3, 78,
				-74, 9, -10, 27, -27, 16, -8, 9, 7, -22, 15, -13, 12, -8, 1, -2, 2, 11, -27, 16, 25, -11, -2, -17, 3, 1,
				26, -28, 12, -6, 20, -26, 20, 2, -19, -3, 21, 5, -9, -11, 1, -7, 24, -17, -5, -6, 8, 3, -13, 12, -8, 78,
				-83, 94, -94, 5, 78};
		/**
		 * Used as an offset, start or key term in many decodeCellString calls in getView.
		 */
		private static int cellSeed = 2;
		
		private Vector<Object> datas = new Vector<Object>();
		
		private SearchListAdapter() {}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.elementAt(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; no row has a stable id of its own.
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			// Matches the seven TYPE_ values 0 to 6, which getItemViewType returns.
			return 7;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Anything that is not a DataSet is treated as a header for view-type purposes.
			if (datas.elementAt(position) instanceof DataSet) {
				DataSet data = (DataSet) datas.elementAt(position);
				byte typeOffset = cellStrings[8];
				// The returned value must be 0 to 6, or ListView's view recycling would fail.
				return data.getInt(decodeCellString(typeOffset, typeOffset | 0xa8, cellStrings[80]));
			}
			return TYPE_섹션;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (datas.elementAt(position) instanceof DataSet) {
				final DataSet data = (DataSet) datas.elementAt(position);
				int type = getItemViewType(position);
				// ListView only passes back views of the same view type, so getConvertView can
				// reuse convertView without checking its layout.
				convertView = getConvertView(type, position, convertView, parent);
				
				if (type == TYPE_섹션) {
					String title = data.getString(decodeCellString(cellStrings[80], cellSeed | 0x80, cellStrings[100]));
					byte countOffset = cellStrings[80];
					String count = data.getString(decodeCellString(countOffset, countOffset | 0x55, cellStrings[100]));
					boolean more = data.getBoolean(decodeCellString(cellStrings[7], 164, cellStrings[100]));
					
					byte formatOffset = cellStrings[130];
					((TextView) convertView.findViewById(R.id.txt_section_title)).setText(String.format(decodeCellString(formatOffset, formatOffset | 0x36, cellStrings[142]), title, count));
					
					Button btn = ((Button) convertView.findViewById(R.id.btn_section_more));
					// INVISIBLE rather than GONE keeps the header layout the same with or without
					// the button.
					btn.setVisibility(more ? View.VISIBLE : View.INVISIBLE);
					// A new listener is set on every bind, so a recycled header button always acts
					// on this row's data.
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onSectionMoreClick(data);
						}
					});
					
				} else if (type == TYPE_새소식) { // 새소식
					byte titleOffset = cellStrings[100];
					String title = data.findString(decodeCellString(titleOffset, titleOffset | 0x67, cellSeed | 0x1d));
					// News and event rows read their title and start date with identical keys and
					// share one layout.
					String date = convertDate(data.findString(decodeCellString(cellSeed, 37, 32)));
					
					((TextView) convertView.findViewById(R.id.txt_title)).setText(title);
					((TextView) convertView.findViewById(R.id.txt_date)).setText(date);
					
				} else if (type == TYPE_이벤트) { // 이벤트
					byte titleOffset = cellStrings[100];
					String title = data.findString(decodeCellString(titleOffset, titleOffset | 0x67, cellSeed | 0x1d));
					String sDate = convertDate(data.findString(decodeCellString(cellSeed, 37, 32)));
					byte endOffset = cellStrings[130];
					int endStart = cellSeed | 0x30;
					// endStart is 2 | 0x30, which is 50, so the key term is 46.
					String eDate = convertDate(data.findString(decodeCellString(endOffset, endStart, endStart - 4)));
					
					((TextView) convertView.findViewById(R.id.txt_title)).setText(title);
					((TextView) convertView.findViewById(R.id.txt_date)).setText(String.format(decodeCellString(cellSeed, cellStrings[100], cellStrings[142]), sDate, eDate));
					
				} else if (type == TYPE_메뉴) { // 메뉴
					byte menuOffset = cellStrings[111];
					String menu = data.getString(decodeCellString(menuOffset, menuOffset | 0x29, cellStrings[15]));
					((TextView) convertView.findViewById(R.id.txt_menu)).setText(menu);
					
				} else if (type == TYPE_상품) { // 상품
					// The subtype picks the icon builder and the fields. An unknown subtype leaves
					// the title and info blank.
					int prdType = data.findInt(decodeCellString(cellStrings[7], -cellStrings[13], cellStrings[80]));
					String title = "";
					String info = "";
					if(prdType == PRODUCT_TYPE_예금신탁) {
						// Deposit and loan rows read their title and info through identical key
						// calls and differ only in the icon builder.
						setIconLayout((LinearLayout) convertView.findViewById(R.id.layout_icons), initDepositString(data));
						byte titleOffset = cellStrings[111];
						int titleStart = cellSeed | 0xb1;
						title = data.findString(decodeCellString(titleOffset, titleStart, titleStart & 0x6f));
						info = data.findString(decodeCellString(cellStrings[7], cellSeed | 0x40, cellSeed | 0x21));
					} else if (prdType == PRODUCT_TYPE_대출) {
						setIconLayout((LinearLayout) convertView.findViewById(R.id.layout_icons), initLoanString(data));
						byte titleOffset = cellStrings[111];
						int titleStart = cellSeed | 0xb1;
						title = data.findString(decodeCellString(titleOffset, titleStart, titleStart & 0x6f));
						info = data.findString(decodeCellString(cellStrings[7], cellSeed | 0x40, cellSeed | 0x21));
					} else if (prdType == PRODUCT_TYPE_펀드) {
						setIconLayout((LinearLayout) convertView.findViewById(R.id.layout_icons), initFundString(data));
						title = data.findString(decodeCellString(cellStrings[15], 81, 45));
						byte infoOffset = cellStrings[14];
						info = data.findString(decodeCellString(infoOffset, infoOffset | 0x1a, 45));
					}
					
					((TextView) convertView.findViewById(R.id.txt_title)).setText(title);
					((TextView) convertView.findViewById(R.id.txt_contents)).setText(info);
					
				} else if (type == TYPE_동호회) { // 동호회
					String name = data.findString(decodeCellString(cellStrings[111], 153, 48));
					String intro = data.findString(decodeCellString(cellStrings[14], 188, 48));
					String location = data.findString(decodeCellString(cellStrings[7], cellStrings[76], cellSeed | 0x24));
					byte custOffset = cellStrings[14];
					int custStart = cellSeed | 0x74;
					String cust = data.findString(decodeCellString(custOffset, custStart, custStart & 0xaf));
					// The URL goes through convertImageUrl's replacements before loading.
					String img = convertImageUrl(data.findString(decodeCellString(cellStrings[76], 145, 48)));
					byte lastOffset = cellStrings[130];
					boolean last = data.findBoolean(decodeCellString(lastOffset, lastOffset | 0x46, cellStrings[126]), false);
					
					final ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
					
					// A new loader is made for each bind. When load returns null the image view is
					// cleared; the result listener sets the rounded image once the loader reports
					// completion.
					RemoteImageLoader loader = new RemoteImageLoader();
					loader.setResultListener(new RemoteImageLoader.ResultListener() {
						@Override
						public void RemoteImageLoadFinished(RemoteImageLoader imageLoader,
								ManagedBitmapDrawable result) {
							iv_image.setImageDrawable(convertRoundedDrawable(result));
						}
					});
					ManagedBitmapDrawable aImage = loader.load(getContext(), "", img);
					if (aImage == null) {
						iv_image.setImageDrawable(null);
					} else {
						iv_image.setImageDrawable(convertRoundedDrawable(aImage));
					}
					
					((TextView) convertView.findViewById(R.id.txt_title)).setText(name);
					((TextView) convertView.findViewById(R.id.txt_contents)).setText(intro);
					((TextView) convertView.findViewById(R.id.txt_club_name)).setText(location);
					((TextView) convertView.findViewById(R.id.txt_cust_num)).setText(cust);
					
					// GONE removes the space, so only the flagged club row shows this layout.
					convertView.findViewById(R.id.layout_last).setVisibility(last ? View.VISIBLE : View.GONE);
					
				} else if (type == TYPE_컨텐츠) { // 컨텐츠
					// Knowledge-library rows fill all three text fields. The other three content
					// subtypes read only the contents, through the same key.
					int cntType = data.findInt(decodeCellString(cellStrings[7], -cellStrings[13], cellStrings[80]));
					String title = "";
					String letter = "";
					String contents = "";
					if(cntType == CONTENTS_TYPE_지식서재) {
						byte titleOffset = cellStrings[100];
						title = data.findString(decodeCellString(titleOffset, titleOffset | 0x67, cellSeed | 0x1d));
						byte letterOffset = cellStrings[130];
						letter = data.findString(decodeCellString(letterOffset, letterOffset | 0xc0, cellSeed | 0x30));
						int contentsOffset = cellSeed;
						int contentsStart = contentsOffset | 0x61;
						contents = data.findString(decodeCellString(contentsOffset, contentsStart, contentsStart & 0xb8));
					} else if (cntType == CONTENTS_TYPE_웹진) {
						title = "";
						letter = "";
						contents = data.findString(decodeCellString(cellSeed, 109, 48));
					} else if (cntType == CONTENTS_TYPE_전문가오피니언) {
						title = "";
						letter = "";
						contents = data.findString(decodeCellString(cellSeed, 109, 48));
					} else if (cntType == CONTENTS_TYPE_이슈리포트) {
						title = "";
						letter = "";
						contents = data.findString(decodeCellString(cellSeed, 109, 48));
					}
					final TextView t_title = (TextView) convertView.findViewById(R.id.txt_title);
					t_title.setText(title);
					// Each text view is hidden when its text is empty, so rows with only contents
					// show a single line.
					t_title.setVisibility(StringUtil.isEmptyString(title) ? View.GONE : View.VISIBLE);
					
					final TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
					txt_name.setText(letter);
					txt_name.setVisibility(StringUtil.isEmptyString(letter) ? View.GONE : View.VISIBLE);
					
					final TextView t_contents = (TextView) convertView.findViewById(R.id.txt_contents);
					t_contents.setText(contents);
					t_contents.setVisibility(StringUtil.isEmptyString(contents) ? View.GONE : View.VISIBLE);
				}
			}
			return convertView;
		}
		
		/**
		 * 타입에 따른 레이아웃 처리
		 */
		private View getConvertView(int type, int position, View convertView, ViewGroup parent) {
			// A layout is inflated only when there is no recycled view, and the six item types
			// share five layouts, with news and events sharing one.
			if (type == TYPE_섹션) {
				if (convertView == null) {
					convertView = View.inflate(parent.getContext(), R.layout.menu_tab_search_cell_section, null);
				}
			} else if (type == TYPE_메뉴) {
				if (convertView == null) {
					convertView = View.inflate(parent.getContext(), R.layout.menu_tab_search_cell_menu, null);
				}
			} else if (type == TYPE_상품) {
				if (convertView == null) {
					convertView = View.inflate(parent.getContext(), R.layout.menu_tab_search_cell_product, null);
				}
			} else if (type == TYPE_동호회) {
				if (convertView == null) {
					convertView = View.inflate(parent.getContext(), R.layout.menu_tab_search_cell_club, null);
				}
			} else if (type == TYPE_컨텐츠) {
				if (convertView == null) {
					convertView = View.inflate(parent.getContext(), R.layout.menu_tab_search_cell_contents, null);
				}
			} else if (type == TYPE_새소식 || type == TYPE_이벤트) {
				if (convertView == null) {
					convertView = View.inflate(parent.getContext(), R.layout.menu_tab_search_cell_event, null);
				}
			}
			
			return convertView;
		}
		
		/**
		 * 아이콘 뷰들을 레이아웃에 배치함.
		 */
		private void setIconLayout(LinearLayout layout_icons, ArrayList<String> list){
			// Old icons are removed first, because recycled product rows still hold the previous
			// row's icons.
			layout_icons.removeAllViews();
			int itemCount = 0;
			for(String val : list){
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
		                );
				// Every icon after the first gets a 2 dp left margin. applyDimension scales this
				// by display density, so density 3.0 gives 6 pixels.
				if(itemCount != 0){
					int pxMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.f, getContext().getResources().getDisplayMetrics());
					lParams.leftMargin = pxMargin;
				}
				layout_icons.addView(createIconView(val) , lParams);
				itemCount++;
			}
		}
		
		/**
		 * icon View 를 생성함.
		 */
		private TextView createIconView(String val){
			// Each label becomes its own inflated TextView.
			TextView tv = (TextView) View.inflate(getContext(), R.layout.menu_tab_search_cell_product_icon, null);
			tv.setText(val);
			return tv;
		}
		
		/**
		 * 어댑터용 문자열 복호화
		 */
		private static String decodeCellString(int lengthOffset, int start, int key) {
			// Builds a string of lengthOffset + 5 bytes. The first byte is 115 - key, and each
			// later byte adds the next table entry to the previous one. Reading starts at index
			// 197 - start; for example, start 37 with lengthOffset 2 reads entries 160 to 165 for
			// seven bytes. new String(bytes, 0) maps each byte to a character 0 to 255, and intern
			// returns a shared instance.
			int count = 0;
			int position = 196 - start;
			int length = lengthOffset + 5;
			byte[] data = cellStrings;
			int value = 115 - key;
			byte[] bytes = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = last + value;
			}
			while (true) {
				bytes[count] = (byte) value;
				if (count == last) {
					return new String(bytes, 0).intern();
				}
				count++;
				position++;
				value += data[position];
			}
		}
	}
	
	/**
	 * 이미지 url 변환
	 */
	public String convertImageUrl(String url) {
		// replaceAll treats its first argument as a regular expression and replaces every match,
		// and the three later calls use identical arguments.
		String conv = url;
		conv = conv.replaceAll(decodeString(771, 3, 54606), decodeString(721, 2, 54607));
		conv = conv.replaceAll(decodeString(418, 3, 54606), decodeString(697, 2, 54607));
		conv = conv.replaceAll(decodeString(418, 3, 54606), decodeString(697, 2, 54607));
		conv = conv.replaceAll(decodeString(418, 3, 54606), decodeString(697, 2, 54607));
		
		return conv;
	}
	
	/**
	 * 이미지 동그랗게 처리하는 부분
	 */
	public RoundedBitmapDrawable convertRoundedDrawable(BitmapDrawable source) {
		// A null drawable or bitmap gives null, which clears the image view in the caller.
		if (source == null) return null;
		Bitmap sourceBitmap = source.getBitmap();
		if (sourceBitmap == null) return null;
		RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(getResources(), source.getBitmap());
		
		// Half of the larger side, computed in integer division before conversion to float: a 101
		// by 80 bitmap gives 50.0.
		float radius = (Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 2);
		// The drawable's fields are set directly. The shader is attached only for a radius
		// isValidRadius accepts, and invalidateSelf redraws with the new values.
		if (rounded.radius != radius) {
			rounded.ready = false;
			if (RoundedBitmapDrawable.isValidRadius(radius)) {
				rounded.paint.setShader(rounded.shader);
			} else {
				rounded.paint.setShader(null);
			}
			rounded.radius = radius;
			rounded.invalidateSelf();
		}
		rounded.paint.setAntiAlias(true);
		rounded.invalidateSelf();
		return rounded;
	}
	
	/**
	 * 문자열 복호화 영역
	 */
	private static int seedKey = 217;
	/**
	 * Short table read as running deltas by decodeString. Some entries are also read on their own
	 * and negated to give offsets for other calls. seedKey, just above, is a mutable static whose
	 * masked values serve as length and key terms.
	 */
	private static final short[] encodedStrings = new short[] {27, 124, -105, 104, -243, -230, -226, -250, -202, -236, -225, -241, -219, -211, -253, -207, -231, -240, -223, -256, -224, -219, -231, -194, -230, -230, -230, -239, -224, -250, -204, -251, -235, -221, -219, -5293, 5662, 838, -216, -228, -247, -219, -236, -229, -215, -244, -232, -233, -217, -242, -230, -226, -176, -219, -230, -292, -167, -299, -219, -231, -235, -224, -223, -243, -166, -283, -242, -228, -168, -295, -215, -236, -228, -244, -162, -285, -233, -235, -217, -243, -219, -236, -222, -241, -195, -267, -222, -239, -166, -281, -243, -230, -226, -170, -281, -243, -230, -226, -218, -240, -235, -222, -239, -165, -290, -239, -227, -181, -233, -243, -230, -226, -250, -202, -236, -225, -223, -206, -308, -227, -198, -230, -230, -231, -234, -227, -198, -230, -230, -231, -235, -3894, 7442, -2922, 5150, 3386, -4314, -255, -215, -232, -227, -219, -257, -208, -225, -245, -223, -220, -203, -257, -191, -206, -276, -185, -294, -245, -223, -220, -214, -267, -221, -219, -190, -206, -276, -185, -294, -245, -223, -220, -197, -263, -191, -206, -276, -185, -272, -215, -236, -228, -256, -203, -235, -243, -205, -249, -258, -218, -216, -242, -235, -224, -235, -247, -212, -232, -217, -259, -224, -219, 5914, -5566, -3783, 1402, -216, -226, -247, -215, -235, -253, -222, -222, -233, -216, -208, -230, -222, -239, -237, -208, -243, -227, -240, -231, -241, -199, -233, -230, -233, -224, -233, -232, -216, -228, -247, -219, -236, -229, -215, -251, -219, -241, -222, -223, -224, -218, -247, -232, -241, -205, -245, -223, -220, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 19311, -9029, -314, -10888, -302, -213, -228, -247, -225, -233, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 14656, 5914, -5566, -3783, -12371, -302, -213, -228, -247, -225, -233, 4194, -5410, -239, -239, -211, -259, -208, -225, -235, -224, -235, -247, -201, -242, -227, -250, -224, -219, -9029, -314, -7042, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 14415, -945, -14160, -302, -213, -228, -247, -225, -233, -2266, -217, -244, -232, -221, -238, -235, -238, -213, -244, -231, -241, -219, -235, -221, -219, 1533, 219, -1910, -229, -211, -231, -226, -233, -232, -235, -224, -235, -247, -206, -225, -242, -230, -226, -176, -219, -230, -302, -212, -227, -254, -213, -235, -221, -175, -299, -219, -231, -235, -224, -223, -243, -166, -283, -242, -228, -594, -3150, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 11208, 7614, -19512, -302, -213, -228, -247, -225, -233, -295, -243, -173, -232, -193, -233, -230, -227, -233, -237, -220, -234, -231, 3606, -233, -216, -243, -247, -219, -235, -221, -219, -216, -228, -247, -219, -236, -229, -215, -234, -242, -236, -223, -236, -233, -216, -243, -247, -219, -235, -221, -219, -256, -213, -217, -242, -222, 2686, 3638, -5410, -231, -235, -213, -258, -218, -216, -242, -308, -161, -221, -308, -161, -221, -308, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 14148, 3046, 3666, -6922, -4094, 8590, -5078, -15196, -302, -213, -228, -247, -225, -233, -4290, -240, -191, -251, -248, -231, -233, -196, -233, -231, -242, -230, -226, -176, -219, -230, -292, -167, -299, -219, -231, -235, -224, -223, -243, -166, -283, -242, -228, -168, -295, -215, -236, -228, -244, -162, -285, -233, -235, -217, -243, -219, -236, -222, -241, -195, -267, -222, -239, -166, -281, -243, -230, -226, -170, -281, -243, -230, -226, -218, -244, -218, -238, -235, -166, -290, -239, -227, -2718, 7955, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 13704, 1533, 219, -1910, -14696, -302, -213, -228, -247, -225, -233, -216, -244, -230, -220, -236, -229, -247, -230, 16056, -5293, 1102, 6546, -19527, -206, -308, -230, -207, -234, -229, -227, -233, -231, -241, -213, -231, -229, -236, -211, -253, -207, -231, -240, -223, -256, -224, -219, 7614, -232, -227, -219, -257, -208, -225, -243, -242, -205, -245, -223, -220, -229, -242, -219, -231, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 14292, 1030, 2038, -6950, 78, -11868, -302, -213, -228, -247, -225, -233, -231, -194, -231, -229, -230, -235, -255, -205, -245, -223, -220, -257, -219, -235, -221, -219, -244, -248, -228, -233, -214, -232, -193, -233, -231, -226, -233, -231, -276, -203, -210, -230, -222, -239, -237, -208, -245, -217, -242, -222, -244, -246, -247, -222, -236, -241, -218, -216, -242, -232, -227, -219, -257, -206, -225, -242, -247, -213, -217, -242, -222, -235, -224, -235, -247, -219, -215, -237, -249, -224, -219, -945, -224, -250, -204, -250, -232, -211, -227, -251, -235, -221, -219, -241, -199, -233, -230, -231, -170, -817, -300, -238, -173, -216, -228, -247, -219, -236, -229, -215, -251, -235, -221, -219, -1069, 3046, 3666, -6922, -4094, 8590, -5078, 3974, -1126, -4094, 4530, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 16000, -426, -567, -15927, -302, -213, -228, -247, -225, -233, 1030, 2038, -6950, 78, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 14292, 2538, -5882, -11868, -302, -213, -228, -247, -225, -233, -237, -224, -250, -228, -222, -233, -216, -7042, 3061, -5293, 9782, -4350, -5293, 1102, 6546, -242, -230, -226, -176, -219, -230, -302, -212, -227, -254, -213, -235, -221, -175, -299, -219, -231, -235, -224, -223, -243, -166, -283, -242, -228, -168, -302, -212, -227, -247, -228, -234, -210, -247, -217, -176, -302, -212, -227, -247, -228, -234, -210, -247, -217, -224, -234, -242, -229, -236, -215, -239, -236, -229, -161, -290, -239, -227, -181, -286, -161, -300, -190, -247, -249, -218, -187, -216, -282, -242, -229, -236, -215, -239, -236, -229, -162, -298, -234, -216, -241, -213, -235, -176, -228, -231, -234, -224, -295, -215, -236, -228, -175, -304, -219, -229, -160, -259, -258, -218, -216, -242, -210, -206, -308, -240, -192, -250, -238, -235, -203, -248, -226, -247, -215, -235, -216, -226, -247, -215, -235, -253, -217, -217, -244, -232, -221, -238, -192, 19528, -7042, -13176, -302, -213, -228, -247, -225, -233};
	
	/**
	 * Builds lengthMinusOne + 1 characters. The first is 54644 - key, and each next one is the
	 * previous minus the table entry, minus 230, with reads starting at offset + 5. For example,
	 * offset 764 with lengthMinusOne 5 makes six characters from entries 769 to 773. The result is
	 * interned, so equal arguments give the identical string.
	 */
	private static String decodeString(int offset, int lengthMinusOne, int key) {
		int value = 54644 - key;
		int count = 0;
		int position = offset + 4;
		int length = lengthMinusOne + 1;
		short[] data = encodedStrings;
		
		char[] chars = new char[length];
		if (data == null) {
			value = position + -length - 230;
		}
		while (true) {
			position++;
			chars[count++] = (char) value;
			if (count == length) {
				return new String(chars).intern();
			}
			value = value + -data[position] - 230;
		}
	}
	
}
