package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.DeTransUo;

import java.util.List;

/**
 * 카드 사용기준 사용건수, 할부금액. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class De2Adapter extends ArrayAdapter<DeTransUo> {

	private int mResource;

	public De2Adapter(Context context, int textViewResourceId, List<DeTransUo> objects) {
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

		DeTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getUnit01());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getUnit02());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getUnit03());
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.getUnit04());
		((TextView) v.findViewById(R.id.TextView05)).setText(uiUo.getUnit05());
		return v;
	}
}
