/*
 * A list adapter that inflates one row layout per DataSet and fills it through DataBinder, with an
 * optional single placeholder row when the list is empty. The default row layout is looked up by
 * name at construction unless a resource ID is passed. Sorting stores a key and a direction that
 * compare then reads, reorders the backing list in place and notifies the list view.
 */
package com.selrilia.sswf.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.binder.DataBinder;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseListAdapter extends BaseAdapter implements Comparator<DataSet> {
	
	public Logger log 			= new Logger(this.getClass(), Constants.LOG_LEVEL);

	protected Context  			context;
	protected ArrayList<DataSet>dataList;
	/**
	 * -1 means unset; emptyResID stays -1 until setEmptyResID is called, and while it is -1 there
	 * is no placeholder row.
	 */
	protected int 				viewResID 	= -1;
	protected int 				emptyResID 	= -1;
	
	private String sortKey;
	
	private SortType sortType = SortType.ASC;
	public enum SortType{
		ASC, DESC
	}
	
	public BaseListAdapter(Context context, ArrayList<DataSet> dataList) {
		this.context 	= context;
		this.dataList	= dataList;
		viewResID 		= ResourceUtil.getResID(context, "layout", "sswf_list_adapter");
	}

	public BaseListAdapter(Context context, ArrayList<DataSet> dataList, int viewResID) {
		this.context 	= context;
		this.dataList	= dataList;
		this.viewResID	= viewResID;
	}

	@Override
	public int getCount() {
		if (dataList == null || dataList.isEmpty()) {
			// With emptyResID set, an empty or null list reports one row; for example, zero items
			// plus a layout ID gives a count of 1, and getView fills that row with the
			// placeholder.
			return (emptyResID != -1) ? 1 : 0;
		}
		return dataList.size();
	}

	public int getEmptyResID() {
		return emptyResID;
	}

	public void setEmptyResID(int emptyResID) {
		this.emptyResID 	= emptyResID;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public boolean isEmptyView() {
		return (dataList == null || dataList.isEmpty()) && (emptyResID != -1);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (isEmptyView()) {
			// The placeholder is inflated fresh each time and tagged "empty" so that a later data
			// row does not reuse it.
			view = getViewResourceId(emptyResID);
			view.setTag("empty");
		} else {
			// Recycled views are reused unless they carry the placeholder tag, and any other
			// convertView is assumed to be built from viewResID, so changing viewResID while rows
			// are shown can bind data into the old layout.
			if (view == null || "empty".equals(view.getTag())) view = getViewResourceId(viewResID);
			DataSet dataSet = dataList.get(position);
			new DataBinder().bind(dataSet, view);
		}
		return view;
	}

	protected LayoutInflater getLayoutInflater() {
		return (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected View getViewResourceId(int viewResourceId) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflating with a null root means the layout parameters of the layout's root element are
		// not applied.
		return inflater.inflate(viewResourceId, null);
	}

	protected View getViewResourceId(int viewResourceId, ViewGroup parent) {
		LayoutInflater inflater = getLayoutInflater();
		// With a non-null parent, the inflated layout is attached to parent and parent itself is
		// returned, not the new row.
		return inflater.inflate(viewResourceId, parent);
	}

	public Context getContext() {
		return context;
	}

	public ArrayList<DataSet> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<DataSet> dataList) {
		this.dataList 	= dataList;
		notifyDataSetChanged();
	}

	public int getViewResID() {
		return viewResID;
	}

	public void setViewResID(int viewResID) {
		// Unlike setDataList, this does not call notifyDataSetChanged, so the new layout applies
		// only to rows inflated afterwards.
		this.viewResID 	= viewResID;
	}

	protected void bind(View view, DataSet dataSet) {
		new DataBinder().bind(dataSet, view);
	}

	public void sort(String sortKey, SortType sortType) {
		
		// sortKey and sortType are fields that compare reads, so they must be set here before
		// Collections.sort runs.
		this.sortType = sortType;
		this.sortKey = sortKey;
		
		log.debug(String.format("총갯수 : %d, 소트키 : %s, 소트유형 : %s", dataList.size(), sortKey, sortType));

		Collections.sort(dataList, this);
		notifyDataSetChanged();
	}

	private static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public int compare(DataSet dataSet0, DataSet dataSet1) {
		
		String 		strNode1 		= null;
		String 		strNode2 		= null;
		boolean 	isNumber		= true;
		
		int num1, num2, retValue;
		try {
			// getString is tried first, and findString only when getString gives null.
			strNode1	= dataSet0.getString(sortKey);
			if (strNode1 == null) strNode1 = dataSet0.findString(sortKey);
			
			strNode2	= dataSet1.getString(sortKey);
			if (strNode2 == null) strNode2 = dataSet1.findString(sortKey);
			
			// When both values parse as ints, numeric order is used; for example, "10" vs "9"
			// compares 10 > 9 and returns 1 in ASC, where string order would put "10" first.
			num1 = Integer.parseInt(strNode1);
			num2 = Integer.parseInt(strNode2);
			
		} catch (NumberFormatException e) {
			isNumber = false;
			num1 = num2 = 0;
		}
		
		if (!isNumber) {
			// When only one key is a number, the number sorts before the other string.
			boolean isNum1 = isInteger(strNode1), isNum2 = isInteger(strNode2);
			if (isNum1 != isNum2) {
				// For "abc" vs "7", isNum2 is true so retValue is 1, which places "7" first in
				// ASC; DESC negates it and puts the string first.
				retValue = isNum1 ? -1 : 1;
				return (SortType.ASC == sortType) ? retValue : -retValue;
			}
		}
		
		if(isNumber) {
			if(num1 > num2) {
				retValue = (SortType.ASC == sortType)?1:-1;
			} else if(num1 < num2) {
				retValue = (SortType.ASC == sortType)?-1:1;
			} else {
				retValue = 0;
			}
		} else {
			
			Pattern datePattern = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}");
			Matcher matcher1 = datePattern.matcher(strNode1);
			Matcher matcher2 = datePattern.matcher(strNode2);
			
			if(matcher1.find() && matcher2.find()){
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				try {
					
					Date date0 = formatter.parse(strNode1);
					Date date1 = formatter.parse(strNode2);
					boolean before = date0.after(date1);
					if(before == true){
						retValue = (SortType.ASC == sortType)?1:-1;
					} else if(date0.equals(date1) ==  true) {
						retValue = (SortType.ASC == sortType)?0:0;
					} else {
						retValue = (SortType.ASC == sortType)?-1:1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Non-numeric pairs use String.compareTo; for example, "apple" vs "banana" gives a
			// negative value that DESC turns positive, and equal strings stay 0 in both
			// directions.
			retValue =  strNode1.compareTo(strNode2);
			
			if (retValue != 0) {
				retValue = (SortType.ASC == sortType)? retValue : -retValue;
			}
		}
		log.debug(String.format("retValue : %d, strNode1 : %s, strNode2 : %s, isNumber : ", retValue, strNode1, strNode2)+isNumber);
		
		return retValue;
	}		
}
