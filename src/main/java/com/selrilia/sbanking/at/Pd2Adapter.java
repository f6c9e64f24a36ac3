/*
 * Renders ReportAccountUo accounts as eight-field rows of pd2_list_row: account number (new or old
 * according to getChangeNewAccount), name, an amount with a currency suffix, two day fields, an
 * agency name, and two flag fields that show either "유" or " - ". The amount is chosen by account
 * type, just as in Pc2Adapter: getEvaluateMoney for "4", getExBalance for "5" or "6", and
 * getBalance otherwise. Each view is written only if the layout contains it, and exceptions are
 * logged with the row returned as it stands.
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
import com.selrilia.sbanking.uo.ReportAccountUo;

import java.util.ArrayList;

/**
 * pd2 adapter
 */
public class Pd2Adapter extends ArrayAdapter<ReportAccountUo> {

	private ArrayList<ReportAccountUo> mAccountList;
	private Context mContext = null;
	private int mSelPosition = -1;

	private static final String TAG = "Pd2Adapter";

	public Pd2Adapter(Context context, int textViewResourceId, ArrayList<ReportAccountUo> accountList) {
		super(context, textViewResourceId, accountList);
		mAccountList = accountList;
		mContext = context;
	}
		
	
	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try{
			// Only a missing convertView is inflated; a recycled row keeps its old text and colors
			// until each field below is rewritten.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.pd2_list_row, null);
			}
			
			// An out-of-range position throws here, and the catch logs it before any field is set.
			ReportAccountUo uiUo = mAccountList.get(position);
			
			if (uiUo != null) {
				TextView mText01 = (TextView) v.findViewById(R.id.pd2_item01);
				TextView mText02 = (TextView) v.findViewById(R.id.pd2_item02);
				TextView mText03 = (TextView) v.findViewById(R.id.pd2_item03);
				TextView mText04 = (TextView) v.findViewById(R.id.pd2_item04);
				TextView mText05 = (TextView) v.findViewById(R.id.pd2_item05);
				TextView mText06 = (TextView) v.findViewById(R.id.pd2_item06);
				TextView mText07 = (TextView) v.findViewById(R.id.pd2_item07);
				TextView mText08 = (TextView) v.findViewById(R.id.pd2_item08);
				
				
				if (mText01 != null) 
				{
					if(uiUo.getChangeNewAccount())	// 신계좌
						mText01.setText(uiUo.getAccountNumber_NEW());
					else							// 구계좌
						mText01.setText(uiUo.getAccountNumber_OLD());
				}
				
				if (mText02 != null) {
					mText02.setText(uiUo.getAccountName());
				}

				if (mText03 != null) 
				{
					// A null account type or currency code throws here, which skips every later
					// field, so on a recycled row fields four to eight keep the previous item's
					// values.
					if(uiUo.getAccountType().equals("4"))
					{
						// "KRW" appends " 원(KRW)", a code that trims to empty appends " 원", and
						// any other code is shown in parentheses, e.g. "JPY" gives "amount (JPY)".
						if(uiUo.getCurrencyCode().equals("KRW"))
							mText03.setText(uiUo.getEvaluateMoney() + " 원(KRW)");
						else if(uiUo.getCurrencyCode().trim().equals(""))
							mText03.setText(uiUo.getEvaluateMoney() + " 원");
						else
							mText03.setText(uiUo.getEvaluateMoney() +" (" +uiUo.getCurrencyCode() +")");
					}
					else if(uiUo.getAccountType().equals("5") ||
							uiUo.getAccountType().equals("6"))
					{
						if(uiUo.getCurrencyCode().equals("KRW"))
							mText03.setText(uiUo.getExBalance() + " 원(KRW)");
						else if(uiUo.getCurrencyCode().trim().equals(""))
							mText03.setText(uiUo.getExBalance() + " 원");
						else
							mText03.setText(uiUo.getExBalance() +" (" +uiUo.getCurrencyCode() +")");
					}
					else
					{
						if(uiUo.getCurrencyCode().equals("KRW"))
							mText03.setText(uiUo.getBalance() + " 원(KRW)");
						else if(uiUo.getCurrencyCode().trim().equals(""))
							mText03.setText(uiUo.getBalance() + " 원");
						else
							mText03.setText(uiUo.getBalance() +" (" +uiUo.getCurrencyCode() +")");
					}						
				}	
				
				if (mText04 != null) {
					mText04.setText(uiUo.getNewDay());
				}
				
				if (mText05 != null) {
					mText05.setText(uiUo.getEndDay());
				}
				
				if (mText06 != null) {
					mText06.setText(uiUo.getAgencyName());
				}
				
				if (mText07 != null) {
					// Color and text are set together in both branches because rows are recycled;
					// a row that was red for a flagged item must be reset to black for an
					// unflagged one.
					boolean temp07 = uiUo.getIsReportAccount();
					if(temp07) 
					{
						mText07.setTextColor(Color.RED);
						mText07.setText("유");
					}
					else
					{
						mText07.setTextColor(Color.BLACK);
						mText07.setText(" - ");
					}
				}
				
				if (mText08 != null) {
					// This uses the same red "유" or black " - " display as field seven, driven by
					// getIsReportSign.
					boolean temp08 = uiUo.getIsReportSign();
					if(temp08) {
						mText08.setTextColor(Color.RED);
						mText08.setText("유");
					}
					else
					{
						mText08.setTextColor(Color.BLACK);
						mText08.setText(" - ");
					}
				}
			}
		}catch(Exception e) {
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		return v;
	}


		
}
