package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.List;

/**
 * 입출식 계좌 거래내역. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Aa3Adapter extends ArrayAdapter<TradeUo> {

	private int mResource;

	public Aa3Adapter(Context context, int textViewResourceId, List<TradeUo> objects) {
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

		TradeUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getTradeDate());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getContent());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getTradeType());
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.getAmount());
		((TextView) v.findViewById(R.id.TextView05)).setText(uiUo.getBalance());
		return v;
	}
}
