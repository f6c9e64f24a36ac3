package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.List;

/**
 * 계좌조회 목록: 상품명, 계좌번호, 잔액, 숨은 원계좌번호. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Aa1Adapter extends ArrayAdapter<CreditAccountUo> {

	private int mResource;

	public Aa1Adapter(Context context, int textViewResourceId, List<CreditAccountUo> objects) {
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

		CreditAccountUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.deposittoptext)).setText(uiUo.getProductName());
		((TextView) v.findViewById(R.id.depositmiddeltext)).setText(uiUo.getAccountNo());
		((TextView) v.findViewById(R.id.depositbottomtext)).setText(uiUo.getAccountAmount());
		((TextView) v.findViewById(R.id.deposithiddentext)).setText(uiUo.getAccountNoOrgin());
		return v;
	}
}
