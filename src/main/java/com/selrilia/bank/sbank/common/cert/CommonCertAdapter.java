/*
 * Adapter for the certificate list. The parent SBCertManagerAdapter builds each row; real rows are
 * then filled through CertPwdFragment.setCertInfoView and given the "선택" text as their content
 * description. The divider is hidden on the last row and shown on all others, so recycled rows
 * reset it.
 */
package com.selrilia.bank.sbank.common.cert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.common.util.UtilView;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManagerAdapter;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class CommonCertAdapter extends SBCertManagerAdapter {
	
	private static Logger log = new Logger(CommonCertAdapter.class, Constants.LOG_LEVEL);
	
	public CommonCertAdapter(Context c, ArrayList<DataSet> list) {
		super(c, list);
	}

	public CommonCertAdapter(Context c, ArrayList<DataSet> list, int type) {
		super(c, list, type);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = super.getView(position, convertView, parent);
		
		// The placeholder row of an empty list is returned as the parent built it, with no
		// certificate to show.
		if (isEmptyView()) return layout;
		
		DataSet cert = (DataSet) getItem(position);
		setCertView(layout, cert, getContext().getString(R.string.선택));
		
		View lineView = layout.findViewById(R.id.lineView);
		if(lineView != null) {
			// With three rows, positions 0 and 1 keep their divider and position 2 hides it.
			if(position == getCount() - 1) {
				lineView.setVisibility(View.GONE);
			}else {
				lineView.setVisibility(View.VISIBLE);
			}
		}
		
		return layout;
	}
	
	public void setCertView(View layout, DataSet cert, String description) {
		CertPwdFragment.setCertInfoView(layout, cert);
		// The description is applied only when the row root is a ViewGroup and the text is not
		// empty; otherwise the certificate info is still set.
		if((layout instanceof ViewGroup) && !StringUtil.isEmptyString(description)) {
			UtilView.setContentDescription((ViewGroup)layout, description);
		}
	}
}
