/*
 * Fills deposit_menu rows from AdTransUo items with product name, account number and total amount,
 * and sends a tap on any row to the ACTION_AD3_LIST_VIEW screen. getView inflates a row only when
 * the list supplies no recycled one, sets the text fields it finds, and attaches a click handler.
 * The intent carries no extras, so the opened screen learns nothing about which row was tapped.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.AdTransUo;

import java.util.ArrayList;

public class AdAdapter extends ArrayAdapter<AdTransUo> {
	private static final String TAG = "AdAdapter";

	private ArrayList<AdTransUo> mAccountList;

	Context mContext = null;

	public AdAdapter(Context context, int textViewResourceId,
			ArrayList<AdTransUo> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mAccountList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ViewHolder = convertView;

		try {
			if (ViewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The same deposit_menu layout is used by Ae1Adapter, so its ids deposittoptext,
				// depositmiddeltext and depositbottomtext must stay in that layout for both
				// adapters.
				ViewHolder = inflater.inflate(R.layout.deposit_menu, null);
			}

			AdTransUo uiUo = mAccountList.get(position);

			if (uiUo != null) {

				final TextView top = (TextView) ViewHolder
						.findViewById(R.id.deposittoptext);
				final TextView middle = (TextView) ViewHolder
						.findViewById(R.id.depositmiddeltext);
				final TextView bottom = (TextView) ViewHolder
						.findViewById(R.id.depositbottomtext);

				if (top != null) {
					top.setText(uiUo.getProductName());
				}

				if (middle != null) {
					middle.setText(uiUo.getAccountNumber());
				}

				if (bottom != null) {
					bottom.setText(uiUo.getTotalMoney());
				}

				// The handler does not capture uiUo or the position, so every row behaves the same
				// when tapped.
				ViewHolder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "onItemClick..");
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD3_LIST_VIEW");
						mContext.startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return ViewHolder;
	}

}
