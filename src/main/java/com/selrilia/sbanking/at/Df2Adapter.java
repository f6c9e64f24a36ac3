package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.DfTransUo;

import java.util.List;

/**
 * 최다 사용 카드. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Df2Adapter extends ArrayAdapter<DfTransUo> {

	private int mResource;

	public Df2Adapter(Context context, int textViewResourceId, List<DfTransUo> objects) {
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

		DfTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getUsedCard());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getUsedDate());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getUsedDescript());
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.getUsedCash());
		return v;
	}
}
