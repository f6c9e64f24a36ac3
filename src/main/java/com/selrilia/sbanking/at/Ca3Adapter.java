package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.LoanAccountUo;

import java.util.List;

/**
 * 대출 거래내역: 거래일자, 거래구분, 거래금액, 대출잔액. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ca3Adapter extends ArrayAdapter<LoanAccountUo> {

	private int mResource;

	public Ca3Adapter(Context context, int textViewResourceId, List<LoanAccountUo> objects) {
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

		LoanAccountUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getTradeDate());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getTradeType());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getAmount());
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.getBalance());
		return v;
	}
}
