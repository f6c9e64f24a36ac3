package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.BaTransUo;

import java.util.List;

/**
 * 펀드 기준가: 기준일자, 기준가. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ba7Adapter extends ArrayAdapter<BaTransUo> {

	private int mResource;

	public Ba7Adapter(Context context, int textViewResourceId, List<BaTransUo> objects) {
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

		BaTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getConfirmDate());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getStandardDate());
		return v;
	}
}
