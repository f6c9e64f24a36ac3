package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import java.util.List;

/**
 * 해외송금 내역: 송금일자, 수취인, 수취은행, 송금액. 행 레이아웃은 만드는 화면이 넘긴다.
 */
public class Ed1Adapter extends ArrayAdapter<ForeignExchangeUo> {

	private int mResource;

	public Ed1Adapter(Context context, int textViewResourceId, List<ForeignExchangeUo> objects) {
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

		ForeignExchangeUo uiUo = getItem(position);
		((TextView) v.findViewById(R.id.TextView01)).setText(uiUo.getSendDate());
		((TextView) v.findViewById(R.id.TextView02)).setText(uiUo.getReceiptor());
		((TextView) v.findViewById(R.id.TextView03)).setText(uiUo.getReceiptBankName());
		((TextView) v.findViewById(R.id.TextView04)).setText(uiUo.getCurrencyCode() + " " + uiUo.getSendAmount());
		return v;
	}
}
