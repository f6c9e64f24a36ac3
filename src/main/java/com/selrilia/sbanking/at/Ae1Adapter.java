/*
 * Shows CreditAccountUo items in deposit_menu rows, picking for each account either its new or its
 * old account number. getView reuses a recycled row or inflates one, then sets product name,
 * displayed number, balance and a hidden original-form number. The same test chooses both the
 * displayed number and the hidden one, so the two always come from the same pair of fields. No
 * click handler is set, so any tap handling must come from the list itself.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

public class Ae1Adapter extends ArrayAdapter<CreditAccountUo> {
	private static final String TAG = "Ae1Adapter";

	Context mContext = null;
	String[] currentInfo = null;

	private ArrayList<CreditAccountUo> accountList;

	public Ae1Adapter(Context context, int textViewResourceId,
			ArrayList<CreditAccountUo> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		accountList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ViewHolder = convertView;

		try {
			if (ViewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewHolder = inflater.inflate(R.layout.deposit_menu, null);
			}

			CreditAccountUo uiUo = accountList.get(position);

			if (uiUo != null) {

				final TextView top = (TextView) ViewHolder.findViewById(R.id.deposittoptext);
				final TextView middle = (TextView) ViewHolder.findViewById(R.id.depositmiddeltext);
				final TextView bottom = (TextView) ViewHolder.findViewById(R.id.depositbottomtext);
				final TextView hidden = (TextView) ViewHolder.findViewById(R.id.deposithiddentext);

				if (top != null) {
					top.setText(uiUo.getProductName());
				}

				if (middle != null) {
					// The new number is used when the account type is "1" or a new number exists;
					// for example type "2" with a new number still shows the new one, and type "2"
					// with none shows getAccountNo.
					if(uiUo.getAccountType().equals("1") || uiUo.getNewAccountNo() != null) {
						middle.setText(uiUo.getNewAccountNo());
					} else {
						middle.setText(uiUo.getAccountNo());
					}
				}

				if (bottom != null) {
					bottom.setText(uiUo.getAccountAmount());
				}

				if (hidden != null) {
					// Repeats the condition above so the hidden original-form number always
					// belongs to the same numbering scheme as the visible number.
					if(uiUo.getAccountType().equals("1") || uiUo.getNewAccountNo() != null) {
						hidden.setText(uiUo.getNewAccountNoOrgin());
					} else {
						hidden.setText(uiUo.getAccountNoOrgin());
					}
				}
				// Logs both original-form numbers so the choice made above can be checked against
				// the data.
				Log.d(TAG, "NewAccountNoOrg : " + uiUo.getNewAccountNoOrgin() + "       OldAccountNoOrg : " + uiUo.getAccountNoOrgin());
				
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return ViewHolder;
	}
}
