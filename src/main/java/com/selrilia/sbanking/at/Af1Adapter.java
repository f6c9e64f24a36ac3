/*
 * Binds reserved transfers from CreditTransferUo items to af1_list_item rows showing date, time,
 * receiving bank, receiving account, recipient and amount. getView inflates a row only when none
 * is recycled, then sets every field it finds. Labels for the recipient and amount lines, and the
 * currency suffix, come from string resources through the stored context, so their wording follows
 * the app's locale resources. Exceptions are logged and the row is still returned.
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
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;

public class Af1Adapter extends ArrayAdapter<CreditTransferUo> {
	private static final String TAG = "AfAdapter";

	Context mCtx = null;
	private ArrayList<CreditTransferUo> mModel;

	public Af1Adapter(Context context, int textViewResourceId,
			ArrayList<CreditTransferUo> objects) {
		super(context, textViewResourceId, objects);
		mCtx = context;
		mModel = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ViewHolder = convertView;

		try {
			if (ViewHolder == null) {

				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewHolder = inflater.inflate(R.layout.af1_list_item, null);
			}

			CreditTransferUo uiUo = mModel.get(position);
			if (uiUo != null) {

				// Each lookup may return null when the layout lacks that id, and every field below
				// is guarded so a missing view simply stays empty.
				final TextView dateText = (TextView) ViewHolder.findViewById(R.id.deal_date_item);
				final TextView timeText = (TextView) ViewHolder.findViewById(R.id.deal_time_item);
				final TextView account = (TextView) ViewHolder.findViewById(R.id.account_num);
				final TextView bank_name = (TextView) ViewHolder.findViewById(R.id.bank_name);
				final TextView reciv_value = (TextView) ViewHolder.findViewById(R.id.reciv_value);
				final TextView send_amount_value = (TextView) ViewHolder.findViewById(R.id.send_amount_value);
				final TextView total = (TextView) ViewHolder.findViewById(R.id.depositbottomtext);
		
				
				if (dateText != null) {
					dateText.setText(uiUo.getReservationTransferDate());
					
				}
				if(timeText != null ){
					timeText.setText(uiUo.getReservationTransferTime());
				}

				if (bank_name != null) {
					bank_name.setText(uiUo.getDepositBankName());
				}

				if (send_amount_value != null) {
					String send_amount = mCtx.getString(R.string.send_amount);
					// Builds "label amount" followed directly by the currency suffix with no
					// space, for example label text L, amount "50,000" and suffix W give "L
					// 50,000W".
					send_amount_value.setText(send_amount + " "
							+ uiUo.getWithdrawalAmount()
							+ mCtx.getString(R.string.won));
				}

				if (reciv_value != null) {
					String reciever = mCtx.getString(R.string.reciever);
					// A space separates the resource label from the recipient's name, for example
					// "R Kim" for label R.
					reciv_value.setText(reciever + " "
							+ uiUo.getDepositAccountCustomerName());
				}

				if (account != null) {
					account.setText(uiUo.getDepositAccountNo());
				}

			}
		} catch (Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return ViewHolder;
	}

}
