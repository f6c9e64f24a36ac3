package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.BbTransUo;

import java.util.List;

/**
 * 펀드 계좌 목록: 펀드명, 계좌번호, 평가금액, 수익률. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Bb1Adapter extends ArrayAdapter<BbTransUo> {

	private int mResource;

	public Bb1Adapter(Context context, int textViewResourceId, List<BbTransUo> objects) {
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

		BbTransUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.productName)).setText(uiUo.getProductName());
		((TextView) v.findViewById(R.id.account)).setText(uiUo.getAccount());
		((TextView) v.findViewById(R.id.assessmentSum)).setText(uiUo.getAssessmentSum());
		((TextView) v.findViewById(R.id.rate)).setText(uiUo.getRate());
		return v;
	}
}
