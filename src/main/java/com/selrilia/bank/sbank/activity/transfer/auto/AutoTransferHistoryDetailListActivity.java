/*
 * Shows a sortable list of result rows taken from the launching intent's DataSet, under a header
 * that shows the account and the row counts. onCreate copies the first N sub-list entries into a
 * list, where N is parsed from one intent field. It wraps that list in AutoListAdapter, picks one
 * of two row layouts by comparing another intent field, and fills in the header. The toggle button
 * calls toggleButton, which stores the direction and has the adapter sort the shared list in place
 * by a fixed key and redraw it. Every field key and fixed text is rebuilt at run time by
 * decodeString from STRING_DATA and stringKey.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.base.BaseListAdapter.SortType;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.binder.DataBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoTransferHistoryDetailListActivity extends CommonFragmentActivity implements View.OnClickListener {

    /**
     * Delta table read by the outer decodeString; its 36 entries run from index 0 to 35, so every
     * call must read only positions inside that range.
     */
    private static final short[] STRING_DATA = {123, 14, 46, 93, -5541, -1988, -9191, -9625, -1840, 15881, -5600, 3248, -10444,
            -2064, -5580, -5506, -5694, -13684, -5924, 1512, -8676, 976, 2023, -4375, -15869, -1480, -1988, -15932,
            -6156, 15932, -5574, -5626, -1988, -10640, -4395, -5621};
    /**
     * Not final, and every lookup key below is computed from this value, so changing it changes
     * which characters decodeString produces.
     */
    private static int stringKey = 159;

    /** 정렬상태 */
    private SortType m정렬상태 = SortType.ASC;
    private SBTextView m계좌번호T, m건수T;
    AutoListAdapter _adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_trans_result_inq_header);
		
		ListView 이체결과 = (ListView) findViewById(R.id.이체결과);
		m계좌번호T = (SBTextView) findViewById(R.id.계좌번호T);
		m건수T = (SBTextView) findViewById(R.id.건수T);
		
		/* 결과*/
		ArrayList<DataSet> list = new ArrayList<DataSet>();
		int count = 0;
		// parseInt throws NumberFormatException if the field is missing or not a whole number, and
		// the loop calls get(i) for each i below count, so the sub-list must hold at least count
		// entries or the loop throws.
		count = Integer.parseInt(this.getIntentDataSet().findString(decodeString(stringKey & 6, 0, 8488)));
		for(int i = 0; i < count; i++) {
			list.add(this.getIntentDataSet().getSubList().get(i));
		}
		
		
		_adapter = new AutoListAdapter(this, list);
		
		// The row layout has to be set before setAdapter, because getView inflates mResourceID;
		// when the two fields match the first layout is used, otherwise the _n one.
		if(decodeString(stringKey & 4, stringKey & 0x7a, 6819).equals(this.getIntentDataSet().findString(decodeString(stringKey & 2, STRING_DATA[1], 6819)))) {
			_adapter.setListAdapterId(R.layout.auto_trans_result_inq_adapter);
		} else {
			_adapter.setListAdapterId(R.layout.auto_trans_result_inq_adapter_n);
		}
		
		this.m계좌번호T.setText(this.getIntentDataSet().findString(decodeString(stringKey & 1, (stringKey & 1) | 0x12, 0)));
		
		// The header text joins fixed pieces, two intent fields and list.size(), which is the
		// number of rows actually copied above.
		this.m건수T.setText(new StringBuilder(decodeString(0, 10, 1324))
			.append(this.getIntentDataSet().findString(decodeString(stringKey & 2, (stringKey & 2) + 2, ((stringKey & 2) + 2) | 0x528)))
			.append(decodeString(stringKey & 4, (stringKey & 4) | 0x11, 52604))
			.append(this.getIntentDataSet().findString(decodeString(stringKey & 2, (stringKey & 2) | 0x1d, 1324)))
			.append(decodeString(stringKey & 5, 32, 52604)).append(list.size())
			.append(decodeString(stringKey & 5, stringKey & 0x7b, 8488)).toString());
			
		ToggleButton 정렬B = (ToggleButton) findViewById(R.id.정렬B);
		정렬B.setChecked(false);
		
		이체결과.setAdapter(_adapter);
		
		정렬B.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean b) {
				AutoTransferHistoryDetailListActivity.this.toggleButton(b);
			}
		});
		// Called once directly because setChecked(false) above runs before the listener is
		// attached and so fires nothing; with false the list starts in DESC order.
		toggleButton(false);
	}
	
	public void toggleButton(boolean checked) {
		ToggleButton 정렬B = (ToggleButton) findViewById(R.id.정렬B);
		
		// Checked means ASC and unchecked means DESC, and the accessibility description below
		// follows the same flag.
		if(checked) m정렬상태  = SortType.ASC;
		else        m정렬상태  = SortType.DESC;
		
		// The sort key is the same fixed key on every call; only the direction changes.
		this._adapter.sort(decodeString(stringKey & 3, stringKey & 0x78, 260), m정렬상태);
		정렬B.setContentDescription(checked ? getString(R.string.접근성_과거거래순) : getString(R.string.접근성_최근거래순) );
	}

    /**
     * Adapter over the activity's list that is also its own Comparator, so sort() can pass itself
     * to Collections.sort; compare reads sortKey and sortType, and only sort() sets them.
     */
    public class AutoListAdapter extends BaseAdapter implements Comparator<DataSet> {
		/**
		 * Shadows the outer STRING_DATA; code inside this class reads this table through this
		 * class's own decodeString.
		 */
		private static final short[] STRING_DATA = {100, 30, -9, 71, 1600, 1600, 1600, 1524, 1632, 1600, 1568, 1655, 1600, 1532,
				1640, 1600, 1586, 1651, 1600, 1549, 1657, 1600, -1676, 1557, 1597, 1612, 1636, 1630, 1529, 1673, 1520,
				1646, 1557, 1597, 1612, 1636, 1630, 1527, 1675, 1520, 1646, 1557, 1597, 1612, 1636, 1630, 1527, 1675,
				1507, 1659, 1557, 1597, 1612, 1636, 1630, 1527, 1675, 1533, 1633, 1557, 1597, 1612, 1636, 1630, 1527,
				1675, 1533, 1633, 1557, 1597, 1612, 1636, 1630, 1527, 1675, 1605, 1610, 1597, 1596, 1589, 1624, 1589,
				1624, 1590, 1606, 1599, 1579, 1610, 1605, 1592, 1606, 1589, 1619, 1585, 1613, 1676};
		private static int stringKey = 245;
		/**
		 * Row backgrounds alternate: even positions get mBGColor1 and odd positions get mBGColor2.
		 */
		private int mBGColor1, mBGColor2;
		private LayoutInflater mInflater;
		ArrayList<DataSet> mDataSet;
	    private SortType sortType = SortType.ASC;
	    private String sortKey;
	    int mResourceID;
	    
		public AutoListAdapter(Context context, ArrayList<DataSet> list) {
			// Keeps the caller's list object itself, so the activity's list and the adapter share
			// one list and sorting reorders both.
			this.mDataSet = list;
			mInflater = (LayoutInflater) context.getSystemService(decodeString(stringKey & 0x1b, 76, 13));
			mBGColor1 = getResources().getColor(R.color.c_f7f7f7);
			mBGColor2 = getResources().getColor(R.color.white);
		}

		protected void bind(View view, DataSet data) {
	        new DataBinder().bind(data, view);
	    }
		
		public void setListAdapterId(int layoutId) {
	    	this.mResourceID = layoutId;
	    }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			if (v == null) {
				// A new row is inflated only when no recycled view is passed; a recycled row keeps
				// its old text colors, which is why both branches below set them.
				v = mInflater.inflate(mResourceID, null, false);
			}
			ViewGroup bgLayout = (ViewGroup)v.findViewById(R.id.bgLayout);
			DataSet data = mDataSet.get(position);
			
			// The color depends on whether an attribute of one sub-item contains a fixed text; if
			// findData returns null, this line throws.
			if(data.findData(decodeString(44117, 90, 0)).getAttribute(decodeString(-STRING_DATA[2], STRING_DATA[3] - 1, stringKey & 0xf))
					.contains(decodeString(50633, stringKey & 0x1b, 0))) {
				((TextView)v.findViewById(R.id.이체결과T)).setTextColor(getResources().getColor(R.color.shb_font_color_입금));
				((TextView)v.findViewById(R.id.이체결과TL)).setTextColor(getResources().getColor(R.color.shb_font_color_입금));
			} else {
				((TextView)v.findViewById(R.id.이체결과T)).setTextColor(getResources().getColor(R.color.shb_font_color_출금));
				((TextView)v.findViewById(R.id.이체결과TL)).setTextColor(getResources().getColor(R.color.shb_font_color_출금));
			}
			
			// Example: positions 0 and 2 get c_f7f7f7, and positions 1 and 3 get white.
			bgLayout.setBackgroundColor(position%2 ==0 ? mBGColor1 : mBGColor2);
			bind(v, data);
			return v;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the list view shows no rows instead of
			// failing.
			if(this.mDataSet != null && !this.mDataSet.isEmpty()) {
				return mDataSet.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return mDataSet.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
		
		/**
		 * Sorts mDataSet in place, then notifyDataSetChanged makes the list view call getView
		 * again in the new order.
		 */
		public void sort(String key, SortType sortType) {
	        this.sortType = sortType;
	        this.sortKey = key;
	        Collections.sort(mDataSet, this);
	        notifyDataSetChanged();
	    }
		
		@Override
	    public int compare(DataSet lhs, DataSet rhs) {
	        // Values that both parse as int compare numerically. If only one parses, it sorts first,
	        // and if neither does, both are compared as strings. For example, 9 comes before 10
	        // numerically, but "10" comes before "9" as strings.
	        int c = 0;
	        // isNumber stays true only if both values parse; parsing stops at the first failure.
	        boolean isNumber = true;
	        int lval = 0, rval = 0;
	        String str1 = null, str2 = null;
	        try {
	            str1 = lhs.findString(sortKey);
	            str2 = rhs.findString(sortKey);
	            lval = Integer.parseInt(str1);
	            rval = Integer.parseInt(str2);
	        } catch(NumberFormatException e) {
	            isNumber = false;
	        }
	        // When exactly one value is an int, that value ranks first in ASC order and last in
	        // DESC order, because DESC flips the sign of c.
	        if(!isNumber && isInteger(str1) != isInteger(str2)) {
	            c = isInteger(str1) ? -1 : 1;
	            return SortType.ASC == sortType ? c : -c;
	        }
	        if(isNumber) {
	            if(lval > rval) {
	                c = SortType.ASC == sortType ? 1 : -1;
	            } else if(lval < rval) {
	                c = SortType.ASC == sortType ? -1 : 1;
	            } else {
	                c = 0;
	            }
	        } else { // 문자열 판별.
	        	Pattern p = Pattern.compile(decodeString(0, 18, 51));
	        	Matcher lhsMatcher = p.matcher(str1);
	        	Matcher rhsMathcer = p.matcher(str2);
	        	
	        	if(lhsMatcher.find() && rhsMathcer.find()) {
	        		SimpleDateFormat sdf = new SimpleDateFormat(decodeString(STRING_DATA[1], -1, 17));
	        		try {
	        			Date da1 = sdf.parse(str1);
	        			Date da2 = sdf.parse(str2);
	        			
	        			if(da1.after(da2)) {
	        				c = SortType.ASC == sortType ? 1 : -1;
	        			}
	        			else if(!da1.equals(da2)) {
	        				c = SortType.ASC == sortType ? -1 : 1;
	        			} else {
	        				c = 0;
	        			}
	        		} catch(Exception e) {
	        			// 날짜 파싱 에러 발생 무시. 문자열 비교 결과 사용.
	        		}
	        	}
	        	
	            c = str1.compareTo(str2);
	            // DESC negates the string comparison, and equal strings give 0 in both directions.
	            c = c == 0 ? 0 : (SortType.ASC == sortType ? c : -c);
	        }
	        return c;
	    }

	    /**
	     * Returns false for null and for text with no int value, including numbers outside the int
	     * range such as "3000000000".
	     */
	    private boolean isInteger(String value) {
	        try {
	            Integer.parseInt(value);
	            return true;
	        } catch(NumberFormatException e) {
	            return false;
	        }
	    }

		// 인코딩된 문자열 복원
		private static String decodeString(int seedDelta, int offsetDelta, int lengthDelta) {
			// Builds a string of lengthDelta + 2 chars. The first char is seedDelta + 91, and each
			// next char adds data[position] - 1600. position moves forward before each read, so
			// the first delta comes from index offsetDelta + 5. The result is interned.
			int index = 0;
			int value = seedDelta + 91;
			short[] data = STRING_DATA;
			int length = lengthDelta + 2;
			int position = offsetDelta + 4;
			char[] chars = new char[length];
			int last = length - 1;
			if (data == null) {
				value = value + last - 1600;
			}
			while (true) {
				position++;
				chars[index] = (char) value;
				if (index == last) {
					return new String(chars).intern();
				}
				index++;
				value = value + data[position] - 1600;
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	// 인코딩된 문자열 복원
	private static String decodeString(int lengthDelta, int offsetDelta, int seedDelta) {
		// Builds a string of 7 - lengthDelta chars starting from 52636 - seedDelta, and each next
		// char adds data[position] + 5600. position steps forward before each read, so deltas come
		// from index 36 - offsetDelta onward. Example: offsetDelta 10 with length 7 reads indices
		// 26 to 31, and a length of 1 reads nothing.
		int position = 35 - offsetDelta;
		int value = 52636 - seedDelta;
		int index = 0;
		short[] data = STRING_DATA;
		int length;
		char[] chars = new char[length = 7 - lengthDelta];
		int last = length - 1;
		if (data == null) {
			value = value + last + 5600;
		}
		while (true) {
			position++;
			chars[index] = (char) value;
			if (index == last) {
				return new String(chars).intern();
			}
			index++;
			value = value + data[position] + 5600;
		}
	}

}
