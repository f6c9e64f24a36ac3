/*
 * Displays transfer results from AgTransUo items in ag2_list_row rows, with a result line that is
 * hidden when there is no usable result and a status whose colour depends on cancellation. getView
 * reuses or inflates the row, then sets visibility and text for the result pair, bank name,
 * sending and receiving account numbers, recipient, amount, commission and status. Visibility is
 * set explicitly in both branches because a recycled row may carry the state of a different item.
 * The stored context provides the cancel string and colour resources, and any exception is logged
 * while the row is still returned.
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
import com.selrilia.sbanking.uo.AgTransUo;

import java.util.ArrayList;

public class Ag2Adapter extends ArrayAdapter<AgTransUo> {
	private static final String TAG = "AgAdapter";

	private ArrayList<AgTransUo> mAccountList;
	private Context mContext = null;

	public Ag2Adapter(Context context, int textViewResourceId,
			ArrayList<AgTransUo> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mAccountList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewHolder = convertView;

		try {
			if (viewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				viewHolder = inflater.inflate(R.layout.ag2_list_row, null);
			}

			AgTransUo uiUo = mAccountList.get(position);

			if (uiUo != null) {
				final TextView output_result_title_text = (TextView) viewHolder
						.findViewById(R.id.text_result);
				final TextView output_result_text = (TextView) viewHolder
						.findViewById(R.id.output_result);
				final TextView output_sendNum_text = (TextView) viewHolder
						.findViewById(R.id.output_sendNum);
				final TextView output_recievNum_text = (TextView) viewHolder
						.findViewById(R.id.output_recievNum);
				final TextView output_recievName_text = (TextView) viewHolder
						.findViewById(R.id.output_reciever);
				final TextView output_sendingMoney_text = (TextView) viewHolder
						.findViewById(R.id.output_sendingMoney);
				final TextView output_commission_text = (TextView) viewHolder
						.findViewById(R.id.output_commission);
				final TextView output_result_status_text = (TextView) viewHolder
						.findViewById(R.id.output_result_status);
				final TextView output_BankName_text = (TextView) viewHolder
						.findViewById(R.id.output_BankName);

				// The result title is toggled together with the value, but only when the value
				// field exists, since its null check guards both.
				if (output_result_text != null) {
					String resultStr = uiUo.getResult();

					// 결과값이 없으면 해당 타이틀과 결과값을 보여주지 않는다.
					if (resultStr == null || resultStr.length() == 0
							|| resultStr.equals("오류")) {
						// INVISIBLE keeps the space the title and value occupy, so rows keep the
						// same height whether or not a result is shown.
						output_result_title_text.setVisibility(View.INVISIBLE);
						output_result_text.setVisibility(View.INVISIBLE);
					} else {
						// These calls undo an INVISIBLE left by a recycled row that last showed an
						// item without a result.
						output_result_title_text.setVisibility(View.VISIBLE);
						output_result_text.setVisibility(View.VISIBLE);
						
						//결과 표시
						output_result_text.setText(uiUo.getDealDate()+" "+ resultStr);
					}
				}

				if (output_BankName_text != null) {
					output_BankName_text.setText(uiUo.getRcvBankName());
				}

				if (output_sendNum_text != null) {
					output_sendNum_text.setText(uiUo.getSdAccNumber());
				}

				if (output_recievNum_text != null) {
					output_recievNum_text.setText(uiUo.getRcvAccNumber());
				}

				if (output_recievName_text != null) {
					output_recievName_text.setText(uiUo.getReciever());
				}

				if (output_sendingMoney_text != null) {
					output_sendingMoney_text.setText(uiUo.getDealMoney());
				}
				
				if (output_commission_text != null) {
					
					output_commission_text.setText(uiUo.getCommission());
				}

				if (output_result_status_text != null) {
				
					String strResultStatus = uiUo.getResultStatus();
					
					// Compares against the localized cancel string from resources, so the colour
					// switch depends on the data using exactly that text; any other status gets
					// the second colour.
					if (strResultStatus.equals(mContext.getString(R.string.cancel))) {
						output_result_status_text
								.setTextColor(mContext.getResources().getColor(
										R.color.shinhan_deposit_won));
					} else {
						output_result_status_text
								.setTextColor(mContext.getResources().getColor(
										R.color.shinhan_list_line_popup));
					}

					// The status text is set after the colour so both always reflect the same
					// item.
					output_result_status_text
							.setText(strResultStatus);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return viewHolder;
	}
}
