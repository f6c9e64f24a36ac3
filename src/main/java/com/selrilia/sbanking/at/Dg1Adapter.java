package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.DgTransUo;

import java.util.List;

/**
 * 포인트 적립 현황. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Dg1Adapter extends ArrayAdapter<DgTransUo> {

	private int mResource;

	public Dg1Adapter(Context context, int textViewResourceId, List<DgTransUo> objects) {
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

		DgTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getPointName());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getStdDate());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getPoint());
		return v;
	}
}
