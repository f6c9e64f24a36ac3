package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.ExchangePlace;

import java.util.List;

/**
 * 환전 수령 장소 선택 목록. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Eb2_3Adapter extends ArrayAdapter<ExchangePlace> {

	private int mResource;

	public Eb2_3Adapter(Context context, int textViewResourceId, List<ExchangePlace> objects) {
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

		ExchangePlace uiUo = getItem(position);
		((TextView) v.findViewById(R.id.output_currency)).setText(uiUo.getName());
		return v;
	}
}
