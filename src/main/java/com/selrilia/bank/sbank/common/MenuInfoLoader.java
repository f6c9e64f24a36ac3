package com.selrilia.bank.sbank.common;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 메뉴 데이터셋을 정리해 주는 Class
 * 
 *
 */
public class MenuInfoLoader {
	public static final String KEY_CHILD_MENU = "childMenu";
	
	protected Logger log = new Logger(MenuInfoLoader.class, Constants.LOG_LEVEL);
	
	/**
	 * Children grouped by parent ID, kept in the order of the full menu list.
	 */
	private HashMap<String, ArrayList<DataSet>> mChildMap = null;
	
	private DataSet mAllMenuDataSet = null;
	
	/**
	 * Delta table read by decodeString below.
	 */
	private static final byte[] encodedBytes = new byte[]{101, -89, -125, 7, 1, 33, 3, 25, 22, -5, 26, 11, 34, 6, 26, -26, 43, 8, 25, 23, 14, 5, 23, 24, 28, 4, 8, 25, 23, 4, 10, 28, 15, -44, 21, 17, 19, 8, -7, 40, 25, 23};
	private static int decodeKey = 194;
	/**
	 * 생성자
	 * @param ds MENU DataSet
	 */
	public MenuInfoLoader(DataSet ds) {
		mChildMap = new HashMap<String, ArrayList<DataSet>>();
		init(ds);
	}
	public DataSet getAllMenuDataSet() {
		return mAllMenuDataSet;
	}
	/**
	 * 메뉴 데이터셋을 재구성한다.
	 * @param ds 메뉴 데이터셋
	 */
	public void reloadDataSet(DataSet ds) {
		// A new map is built so that groupings from the previous data set do not remain.
		mChildMap = new HashMap<String, ArrayList<DataSet>>();
		init(ds);
	}
	
	/**
	 * 초기화
	 */
	private void init(DataSet allMenuDS) {
		this.mAllMenuDataSet = allMenuDS;
		initDataSet();
	}
	
	/**
	 * 메뉴 데이터셋을 가지고 부모 메뉴별로 정리한다.
	 */
	private void initDataSet() {
		if(mAllMenuDataSet == null) return;
		
		// Menus without a parent attribute are grouped under the null key, which HashMap accepts.
		for(DataSet ds : mAllMenuDataSet.getSubList()) {
			ArrayList<DataSet> dsList = getChildList(getParentId(ds));
			dsList.add(ds);
		}
	}
	
	/**
	 * 자식 메뉴 리스트를 구한다.
	 * @param parentId 부모 메뉴 ID
	 * @return 자식 메뉴 리스트
	 */
	public ArrayList<DataSet> getChildList(String parentId) {
		return getChildList(parentId, false);
	}
	
	/**
	 * 자식 메뉴 리스트를 구한다.
	 * @param id 메뉴 ID
	 * @param useSubChild 
	 * 			true일 경우	트리구조를 만들어 준다.
	 * 			false일 경우	1차되는 메뉴들만 구성하여 준다.
	 * @return 자식 메뉴 리스트
	 */
	public ArrayList<DataSet> getChildList(String id, boolean useSubChild) {
		// An unknown ID leaves an empty list in the map, and that same list is returned. The same
		// applies to the two filters below.
		ArrayList<DataSet> dsList = mChildMap.get(id);
		if(dsList == null) {
			dsList = new ArrayList<DataSet>();
			mChildMap.put(id, dsList);
		}
		
		// Only one level is attached: grandchildren are fetched with useSubChild false.
		if(useSubChild) {
			for(DataSet ds : dsList) {
				// encodedBytes[4] - 1 is 0 and encodedBytes[17] is 8, so the name has 9 bytes read
				// from index 34.
				int subOffset = encodedBytes[4] - 1;
				DataSet subDS = new DataSet(decodeString(encodedBytes[17], subOffset, subOffset | 0x32));
				ArrayList<DataSet> subList = getChildList(ds.getKey(), false);
				if(subList != null && subList.size() != 0) {
					subDS.setSubList(subList);
					ds.addData(subDS);
				}
			}
		}
		return dsList;
	}

	// 특정 속성 값이 일치하는 자식 메뉴만 구한다.
	public ArrayList<DataSet> getShowChildList(String id) {
		ArrayList<DataSet> dsList = mChildMap.get(id);
		if(dsList == null) {
			dsList = new ArrayList<DataSet>();
			mChildMap.put(id, dsList);
		}
		ArrayList<DataSet> list = new ArrayList<DataSet>();
		for (DataSet ds : dsList) {
			String xCode = ds.getString(decodeString(encodedBytes[3], encodedBytes[35], 0x3c));
			if (!StringUtil.isEmptyString(xCode)) {
				int lastIndex = encodedBytes[4] - 1;
				// lastIndex 0 gives a one-character value to compare against.
				if (decodeString(lastIndex, lastIndex | 0x1e, encodedBytes[4] - 1).equals(xCode)) {
					list.add(ds);
				}
			}
		}
		return list;
	}

	// 특정 속성 값이 있는 자식 메뉴만 구한다.
	public ArrayList<DataSet> getMyMenuChildList(String id) {
		ArrayList<DataSet> dsList = mChildMap.get(id);
		if(dsList == null) {
			dsList = new ArrayList<DataSet>();
			mChildMap.put(id, dsList);
		}
		ArrayList<DataSet> list = new ArrayList<DataSet>();
		for(DataSet data : dsList) {
			byte keyIndex = encodedBytes[30];
			if (!StringUtil.isEmptyString(data.findString(decodeString(keyIndex, keyIndex, 0x3c)))) {
				list.add(data);
			} 
		}
		return list;
	}
	/**
	 * 구 ScreenID로부터 메뉴 데이터셋을 구한다.
	 * @param screenId 스크린 ID
	 * @return 해당 메뉴 데이터셋
	 */
	public DataSet getMenuDataSetByOldScreenID(String screenId) {
		Iterator<DataSet> iterator = mAllMenuDataSet.getSubList().iterator();
		while(iterator.hasNext()) {
			DataSet ds = iterator.next();
			// decodeKey >>> 2 is 48. encodedBytes[21] is 5, so the key has 6 bytes.
			String tempId = ds.getString(decodeString(encodedBytes[21], encodedBytes[8], decodeKey >>> 2));
			// The first match wins. Returns null when no menu has this old screen ID.
			if(!StringUtil.isEmptyString(tempId) && tempId.equals(screenId)) {
				return ds;
			}
		}
		return null;
	}
	
	/**
	 * 해당 메뉴 ID에 메뉴 데이터셋을 구한다.
	 * @param menuId 메뉴 ID
	 * @return 해당 메뉴 데이터셋
	 */
	public DataSet getMenuDataSet(String menuId) {
		return mAllMenuDataSet.findData(menuId);
	}
	
	/**
	 * 해당 메뉴 데이터셋의 부모 메뉴 ID를 구한다.
	 * @param ds 메뉴 데이터셋
	 * @return 부모 메뉴 ID
	 */
	public String getParentId(DataSet ds) {
		// encodedBytes[17] is 8 and 8 | 0x16 is 30, so the attribute name has 9 bytes read from
		// index 4.
		byte lastIndex = encodedBytes[17];
		int offset = lastIndex | 0x16;
		return ds.getAttribute(decodeString(lastIndex, offset, offset | 0x21));
	}
	
	/**
	 * 해당 메뉴 ID에 부모 메뉴 ID를 구한다.
	 * @param menuId 메뉴 ID
	 * @return 부모 메뉴 ID
	 */
	public String getParentId(String menuId) {
		return getParentId(getMenuDataSet(menuId));
	}

	/** 인코딩된 바이트 테이블에서 문자열을 복원한다. */
	private static String decodeString(int lastIndex, int offset, int seed) {
		byte[] table = encodedBytes;
		int value = seed + 49;
		int pos = 0;
		int length = lastIndex + 1;
		int index = 34 - offset;
		byte[] result = new byte[length];
		int last = length - 1;
		if (table == null) {
			value = last + index++ - 16;
		}
		while (true) {
			result[pos] = (byte) value;
			if (pos++ == last) {
				return new String(result, 0).intern();
			}
			byte delta = table[index];
			index++;
			value = value + delta - 16;
		}
	}
}
