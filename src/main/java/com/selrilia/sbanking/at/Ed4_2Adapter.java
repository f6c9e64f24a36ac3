package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;

/**
 * 해외송금 통화 선택 목록. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ed4_2Adapter extends ArrayAdapter<String> {

	private int mResource;

	public Ed4_2Adapter(Context context, int textViewResourceId, String[] objects) {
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

		String uiUo = getItem(position);
		((TextView) v.findViewById(R.id.output_currency)).setText(uiUo);
		return v;
	}
}
