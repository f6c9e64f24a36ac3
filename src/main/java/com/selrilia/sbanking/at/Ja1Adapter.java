/*
 * Shows currencies from a list of CurrencyUo, one ja1_list_item row each. The currency name and
 * code share one text view, and the exchange rate goes in another. A recycled row is reused when
 * one is passed in. Items are read by position from the same list the constructor gives
 * ArrayAdapter.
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
import com.selrilia.sbanking.uo.CurrencyUo;

import java.util.ArrayList;

public class Ja1Adapter extends ArrayAdapter<CurrencyUo> {

	private static final String TAG = "AgAdapter";
    private Context mContext = null;

    private ArrayList<CurrencyUo> mListItems;

	public Ja1Adapter(Context context, int textViewResourceId, ArrayList<CurrencyUo> objects) {

		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mListItems = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 

		View view = convertView;

		try
		{
			if(view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.ja1_list_item, null);
			}

        	CurrencyUo uiUo = mListItems.get(position);

			// A null item skips binding, so a recycled row keeps its previous values.
			if (uiUo != null) 
			{
				TextView textCurrency = (TextView)view.findViewById(R.id.output_currency);
				TextView textExchangeRate = (TextView)view.findViewById(R.id.output_exchange_rate);
				// For example, the name "Euro" with the code "EUR" displays as "Euro(EUR)".
				textCurrency.setText(uiUo.getCurrencyName() + "(" + uiUo.getCurrencyCode() + ")");
				// The rate is shown exactly as the getter returns it, with no unit.
				textExchangeRate.setText(uiUo.getExchangeRate());
			}
		}
		catch(Exception e)
		{
			// Binding errors are logged, and the row is returned anyway.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		
		return view;
	}
	
}
