/*
 * Renders transfer history rows from CreditTransferUo items: trade date, a bracketed result label,
 * withdrawal amount, receiving account name and the row's own index. getView inflates ad3_list_row
 * only when no recycled row is available, then fills each field. The result label and its colour
 * are chosen by comparing the item's result code with a fixed literal, and the activity passed in
 * supplies the colour resources. Errors during binding are logged and the row is returned as it
 * stands.
 */
package com.selrilia.sbanking.at;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;

public class Ad3Adapter extends ArrayAdapter<CreditTransferUo> {
	private static final String TAG = "Ad3Adapter";

	private ArrayList<CreditTransferUo> mAccountList;

	private Activity mActivity = null;

	public Ad3Adapter(Activity activity, int textViewResourceId,
			ArrayList<CreditTransferUo> objects) {
		super(activity, textViewResourceId, objects);
		mActivity = activity;
		mAccountList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ViewHolder = convertView;

		try {
			if (ViewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewHolder = inflater.inflate(R.layout.ad3_list_row, null);
			}

			CreditTransferUo uiUo = mAccountList.get(position);

			if (uiUo != null) {

				final TextView output_boolean_text = (TextView) ViewHolder
						.findViewById(R.id.output_text01);
				final TextView output_take_money_text = (TextView) ViewHolder
						.findViewById(R.id.output_text02);
				final TextView output_remaimmoney_text = (TextView) ViewHolder
						.findViewById(R.id.output_text03);
				final TextView output_bottomtext = (TextView) ViewHolder
						.findViewById(R.id.output_text04);
				final TextView hidden_text = (TextView) ViewHolder
						.findViewById(R.id.hidden_text01);

				if (output_boolean_text != null) {
					output_boolean_text.setText(uiUo.getTradeDate());
				}

				if (output_take_money_text != null) {
					// Only an exact match with the literal counts as the normal case; any other
					// code, including different spacing, falls to the error branch.
					if(uiUo.getResultCode().equals("정상")) {
						output_take_money_text.setTextColor(mActivity.getResources().getColor(R.color.shinhan_list_line_popup));
						// In the matching case the code itself is shown in brackets, for example a
						// code X becomes "[X]", while every other code shows the fixed error label
						// below.
						output_take_money_text.setText("["+uiUo.getResultCode()+"]");
					} else {
						output_take_money_text.setTextColor(mActivity.getResources().getColor(R.color.shinhan_deposit_won));
						output_take_money_text.setText("[오류]");
					}
				}

				if (output_remaimmoney_text != null) {
					output_remaimmoney_text.setText(uiUo.getWithdrawalAmount());
				}

				if (output_bottomtext != null) {
					output_bottomtext.setText(uiUo.getDepositAccountName());
				}

				// Stores the list position as text, for example row 3 gets "3", so code holding
				// the view can recover which item it shows.
				hidden_text.setText(Integer.toString(position));
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return ViewHolder;
	}
}
