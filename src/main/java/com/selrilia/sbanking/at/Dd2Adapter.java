package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.DdTransUo;

import java.util.List;

/**
 * 최근 결제 내역. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Dd2Adapter extends ArrayAdapter<DdTransUo> {

	private int mResource;

	public Dd2Adapter(Context context, int textViewResourceId, List<DdTransUo> objects) {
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

		DdTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getPayDate());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getPayDescript());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getPayCash());
		return v;
	}
}
