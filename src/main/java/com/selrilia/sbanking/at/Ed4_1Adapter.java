package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.SendGubun;

import java.util.List;

/**
 * 해외송금 송금 구분 선택 목록. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ed4_1Adapter extends ArrayAdapter<SendGubun> {

	private int mResource;

	public Ed4_1Adapter(Context context, int textViewResourceId, List<SendGubun> objects) {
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

		SendGubun uiUo = getItem(position);
		((TextView) v.findViewById(R.id.output_currency)).setText(uiUo.getName());
		return v;
	}
}
