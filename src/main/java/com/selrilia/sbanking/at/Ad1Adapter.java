/*
 * Shows one row per CreditAccountUo with product name, display account number, balance and an
 * undisplayed original account number, and opens a detail list when a row is tapped. getView
 * inflates ad1_list_row only when no recycled row is given, fills each text field it finds, and
 * sets a click handler. The handler reads the account number from the row's hidden field and
 * starts the ACTION_AD3_LIST_VIEW intent with it as the "account_no" extra, so what the hidden
 * field holds is what the next screen receives.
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
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

public class Ad1Adapter extends ArrayAdapter<CreditAccountUo> {
	private static final String TAG = "Ad1Adapter";

	private ArrayList<CreditAccountUo> mAccountList;

	Context mContext = null;

	public Ad1Adapter(Context context, int textViewResourceId,
			ArrayList<CreditAccountUo> objects) {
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
				ViewHolder = inflater.inflate(R.layout.ad1_list_row, null);
			}

			CreditAccountUo uiUo = mAccountList.get(position);

			if (uiUo != null) {

				final TextView top = (TextView) ViewHolder
						.findViewById(R.id.deposittoptext);
				final TextView middle = (TextView) ViewHolder
						.findViewById(R.id.depositmiddeltext);
				final TextView bottom = (TextView) ViewHolder
						.findViewById(R.id.depositbottomtext);
				// The hidden field carries the original-form account number so the click handler
				// can read it straight from the tapped view without a lookup by position.
				final TextView hidden = (TextView) ViewHolder
						.findViewById(R.id.deposithiddentext);

				if (top != null) {
					top.setText(uiUo.getProductName());
				}

				if (middle != null) {
					middle.setText(uiUo.getAccountNo());
				}

				if (bottom != null) {
					bottom.setText(uiUo.getAccountAmount());
				}

				if (hidden != null) {
					hidden.setText(uiUo.getAccountNoOrgin());
				}

				ViewHolder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "onItemClick..");
						// The value comes from the view, not the item, so it matches whatever this
						// recycled row was last bound to; if the field were dropped from the
						// layout, findViewById would return null and the call below would throw
						// inside the click.
						TextView hidden_text = (TextView) v.findViewById(R.id.deposithiddentext);
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD3_LIST_VIEW");
						intent.putExtra("account_no", hidden_text.getText().toString());
						// The action string is resolved by the system, so a screen that handles it
						// must be declared for the tap to open anything.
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
