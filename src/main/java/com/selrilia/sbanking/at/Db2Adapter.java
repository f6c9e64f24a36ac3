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
 * 카드 이용내역: 이용일자, 가맹점명, 이용금액, 이용구분. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Db2Adapter extends ArrayAdapter<Hashtable<String, String>> {

	private int mResource;

	public Db2Adapter(Context context, int textViewResourceId, List<Hashtable<String, String>> objects) {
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
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.get("이용일자"));
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.get("가맹점명"));
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.get("이용금액"));
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.get("이용구분"));
		return v;
	}
}
