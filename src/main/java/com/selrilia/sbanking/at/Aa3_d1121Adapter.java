package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;

import java.util.Hashtable;
import java.util.List;

/**
 * 적립식 계좌(D1121) 거래내역: 거래일자, 거래구분, 거래금액, 입금회차, 거래후잔액. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Aa3_d1121Adapter extends ArrayAdapter<Hashtable<String, String>> {

	private int mResource;

	public Aa3_d1121Adapter(Context context, int textViewResourceId, List<Hashtable<String, String>> objects) {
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

		Hashtable<String, String> uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.get("거래일자"));
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.get("수신거래구분"));
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.get("거래금액"));
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.get("입금회차"));
		((TextView) v.findViewById(R.id.TextView05)).setText(uiUo.get("거래후잔액"));
		return v;
	}
}
