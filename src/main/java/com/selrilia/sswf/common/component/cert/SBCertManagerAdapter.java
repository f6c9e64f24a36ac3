/*
 * Renders certificate rows with alternating backgrounds and a pressed highlight, and colours the
 * expiry date as a warning from one month before expiry. Rows are built by BaseListAdapter's
 * getView, and the empty-list view is returned untouched.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.base.BaseListAdapter;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class SBCertManagerAdapter extends BaseListAdapter {

	public static final String KEY_EXT_VIEW_YN = "확장영역표출여부";
	/**
	 * The expiry label's layout colour, captured from the first real row before any recolouring so
	 * that recycled rows can be restored.
	 */
	private ColorStateList defaultColors = null;
	
	public SBCertManagerAdapter(Context context, ArrayList<DataSet> list,
			int expand) {
		super(context, list, expand);
	}

	public SBCertManagerAdapter(Context context, ArrayList<DataSet> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		convertView = super.getView(position, convertView, parent);
		if(isEmptyView()) {
			return convertView;
		}
		
		TextView tvExpireDate = (TextView)convertView.findViewById(ResourceUtil.getResID(getContext(), "id", "만료일자T"));
		
		if(defaultColors == null)
			defaultColors = tvExpireDate.getTextColors();
		
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The pressed state is added before the empty state set, because StateListDrawable uses
		// the first matching entry and an empty set matches every state.
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(SBConst.COLOR_SELECT_CERT));
		
		// Even positions (0, 2, ...) get COLOR_ODD_CERT and odd positions get COLOR_EVEN_CERT.
		if(position%2==0)
			stateListDrawable.addState(new int[0], new ColorDrawable(SBConst.COLOR_ODD_CERT));
		else
			stateListDrawable.addState(new int[0], new ColorDrawable(SBConst.COLOR_EVEN_CERT));
		
		convertView.setBackgroundDrawable(stateListDrawable);
		
		//인증서 만료일 구하기
		DataSet cert = (DataSet) getItem(position);
		String strExpire = cert.findString("expire");
		log.debug("SBCertManagerAdapter expire=" + strExpire);
		
		if(!StringUtil.isEmptyString(strExpire)) {
			// Expects a dot-separated year, month and day; fewer than three parts, or parts that
			// are not numbers, throw.
			String[] str = strExpire.split("\\.");
			
			Calendar cur = Calendar.getInstance();
			Calendar exp = Calendar.getInstance();
			exp.set(Calendar.YEAR, Integer.parseInt(str[0]));
			// Calendar months are zero-based, so month 3 becomes index 2, and after the one-month
			// subtraction below it becomes index 1; any current time past that point turns the
			// text the warning colour.
			exp.set(Calendar.MONTH, Integer.parseInt(str[1])-1);
			exp.set(Calendar.DATE, Integer.parseInt(str[2]));
			
			//만료일 1달 전 부터 만료일자 색상 변경(만료일 체크)
			exp.add(Calendar.MONTH, -1);
			if(cur.after(exp)) {
				//만료임박시 표시하는 만료일 텍스트 색변경
				tvExpireDate.setTextColor(SBConst.COLOR_EXPIRED_DATE_CERT);
			} else {
				// The reset is needed because a recycled row may still carry the warning colour.
				tvExpireDate.setTextColor(defaultColors);
			}
		}

		return convertView;
	}


}
