/*
 * Fills rows of fc2_list_item from a list of GiroUo items. Each row's three text views get the
 * item's trade date, its payment amount followed by the won string, and its organization name.
 * getView reuses the row the list passes in and reads the item at the given position from the list
 * it shares with ArrayAdapter.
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
import com.selrilia.sbanking.uo.GiroUo;

import java.util.ArrayList;

public class Fc2Adapter extends ArrayAdapter<GiroUo> {
    private static final String TAG = "Fa2Addapter";
    private Context mContext = null;

    /**
     * This holds the very list passed to the base adapter, so getCount and the position lookup
     * stay in step.
     */
    private ArrayList<GiroUo> mTimeList;

	public Fc2Adapter(Context context, int textViewResourceId, ArrayList<GiroUo> objects) {

		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mTimeList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 

		View view = convertView;

		try
		{
			if(view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.fc2_list_item, null);
			}

        	GiroUo mListItem = mTimeList.get(position);

			// A null entry skips binding, and a recycled row then keeps the text of the item it
			// last showed.
			if (mListItem != null) 
			{
				TextView textTradeDate = (TextView)view.findViewById(R.id.output_text01);
				TextView textPaymentAmount = (TextView)view.findViewById(R.id.output_text02);
				TextView textOrganizationName = (TextView)view.findViewById(R.id.output_text03);
				textTradeDate.setText(mListItem.getTradeDate());
				// For example, an amount of "8200" displays as "8200" directly followed by the won
				// text.
				textPaymentAmount.setText(mListItem.getPaymentAmount() + mContext.getString(R.string.won));
				textOrganizationName.setText(mListItem.getOrganizationName());
			}
		}
		catch(Exception e)
		{
			// Exceptions are logged rather than thrown, so one bad item does not stop the list.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		
		return view;
	}
}
