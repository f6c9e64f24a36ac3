package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.List;

/**
 * 최근 입금 계좌 목록: 은행, 계좌번호, 받는 분. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ab2_3Adapter extends ArrayAdapter<CreditTransferUo> {

	private int mResource;

	public Ab2_3Adapter(Context context, int textViewResourceId, List<CreditTransferUo> objects) {
		super(context, textViewResourceId, objects);
		mResource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(mResource, null);
		}

		CreditTransferUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getSendBankName());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getSendAccountNo());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getSendAccountCustomerName());
		return v;
	}
}
