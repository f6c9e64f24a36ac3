/*
 * Extends the base list adapter so each row's background drawable is chosen per item: after the
 * base class builds the row view, the view named 백그라운드L gets the drawable whose resource name is
 * stored in the item's 메뉴이미지 field.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.sswf.core.base.BaseListAdapter;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 
 * ListAdapter
 *
 */
public class SBCertMenuAdapter extends BaseListAdapter{

	public SBCertMenuAdapter(Context context, ArrayList<DataSet> list) {
		super(context, list);
	}

	public SBCertMenuAdapter(Context context, ArrayList<DataSet> list, int layoutID) {
		super(context, list, layoutID);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView = super.getView(position, convertView, parent);
		
		DataSet data =  (DataSet)getItem(position);

		// Runs on every call, so a recycled row gets the current item's background rather than the
		// previous one.
		returnedView.findViewById(ResourceUtil.getResID(getContext(), "id", "백그라운드L"))
				.setBackgroundResource(ResourceUtil.getResID(getContext(), "drawable",  data.findString("메뉴이미지")));
		return returnedView;
	}

}
