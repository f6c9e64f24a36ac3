/*
 * Lists BaTransUo holdings in ba1_list_row rows with product name, account, return rate and
 * assessed sum, colouring the rate by sign. getView reuses a recycled row or inflates one, parses
 * the rate to pick red for positive, blue for negative and black for zero, then sets the text
 * fields it finds. The rate text itself is shown as received with a percent sign appended, so the
 * parse is only used for the colour. Any other exception is logged and the row is still returned.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.uo.BaTransUo;

import java.util.ArrayList;

public class Ba1Adapter extends ArrayAdapter<BaTransUo> {
	private static final String TAG = "BaAdapter";

	Context mCtx = null;

	private ArrayList<BaTransUo> accountList;

	public Ba1Adapter(Context context, int textViewResourceId,
			ArrayList<BaTransUo> objects) {
		super(context, textViewResourceId, objects);
		mCtx = context;
		accountList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ViewHolder = convertView;

		try {
			if (ViewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewHolder = inflater.inflate(R.layout.ba1_list_row, null);
			}

			BaTransUo uiUo = accountList.get(position);

			if (uiUo != null) {

				final TextView top = (TextView) ViewHolder
						.findViewById(R.id.productName);
				final TextView middle_1 = (TextView) ViewHolder
						.findViewById(R.id.account);
				final TextView middle_2 = (TextView) ViewHolder
						.findViewById(R.id.rate);
				final TextView bottom = (TextView) ViewHolder
						.findViewById(R.id.assessmentSum);

				// The rate should parse as a double. A null or non-numeric rate is treated as zero,
				// so the row is still bound to this item's values.
				double tempRate;
				try {
					tempRate = Double.parseDouble(uiUo.getRate());
				} catch (NumberFormatException | NullPointerException e) {
					tempRate = 0;
				}
				// Examples: a rate of "1.25" turns red, "-0.5" blue, and "0", null or "abc" black,
				// since unparsable values were set to zero above.
				if (tempRate > 0)
					middle_2.setTextColor(Color.RED);
				else if (tempRate < 0)
					middle_2.setTextColor(Color.BLUE);
				else
					middle_2.setTextColor(Color.BLACK);
				
				if (top != null) {
					top.setText(uiUo.getProductName());
				}

				if (middle_1 != null) {
					middle_1.setText(uiUo.getAccount());
				}

				if (middle_2 != null) {
					// Appends "%" to the raw rate string, so "1.25" is displayed as "1.25%"
					// without any number formatting.
					middle_2.setText(uiUo.getRate() + "%");
				}

				if (bottom != null) {
					bottom.setText(uiUo.getAssessmentSum());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return ViewHolder;
	}

}
