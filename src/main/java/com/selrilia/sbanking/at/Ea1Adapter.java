package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import java.util.List;

/**
 * 외화계좌 목록: 계좌명, 계좌번호, 통화, 잔액. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ea1Adapter extends ArrayAdapter<ForeignExchangeUo> {

	private int mResource;

	public Ea1Adapter(Context context, int textViewResourceId, List<ForeignExchangeUo> objects) {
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

		ForeignExchangeUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.deposittoptext)).setText(uiUo.getAccountName());
		((TextView) v.findViewById(R.id.depositmiddeltext)).setText(uiUo.getAccountNo());
		((TextView) v.findViewById(R.id.depositbottomtext)).setText(uiUo.getCurrencyCode() + " " + uiUo.getBalance());
		return v;
	}
}
