package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.DiTransUo;

import java.util.List;

/**
 * 보유 카드 목록: 카드명, 카드번호. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Di1Adapter extends ArrayAdapter<DiTransUo> {

	private int mResource;

	public Di1Adapter(Context context, int textViewResourceId, List<DiTransUo> objects) {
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

		DiTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getCreditCardName());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getCreditCardNumber());
		return v;
	}
}
