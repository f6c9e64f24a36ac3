package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.AhTransUo;

import java.util.List;

/**
 * 자주쓰는 계좌 목록: 별명, 은행, 계좌번호, 받는 분. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ab2_2Adapter extends ArrayAdapter<AhTransUo> {

	private int mResource;

	public Ab2_2Adapter(Context context, int textViewResourceId, List<AhTransUo> objects) {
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

		AhTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getNickName());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getSdBankName());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getSdAccNumber());
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.getReciever());
		return v;
	}
}
