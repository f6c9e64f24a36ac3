/*
 * Lists rounds held as String arrays in the ja1_list_item layout, reusing its currency and
 * exchange-rate views. Element 0 with a "회차" suffix goes in the first view, and element 1 goes in
 * the second. Arrays are read by position from the list shared with ArrayAdapter.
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

import java.util.ArrayList;

public class Ja2_1Adapter extends ArrayAdapter<String[]> {
    private static final String TAG = "Ja2_1Addapter";
	private Context mContext = null;
	private ArrayList<String[]> mTimeList;

	public Ja2_1Adapter(Context context, int textViewResourceId, ArrayList<String[]> objects) {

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
				view = inflater.inflate(R.layout.ja1_list_item, null);
			}

        	// Each array needs at least two elements. A shorter one throws
        	// ArrayIndexOutOfBoundsException, and a null element 0 throws on toString; the catch
        	// logs both.
        	String[] arrayTimeListItem = mTimeList.get(position);

			if (arrayTimeListItem != null) 
			{
				TextView timeNumber = (TextView)view.findViewById(R.id.output_currency);
				TextView timeString = (TextView)view.findViewById(R.id.output_exchange_rate);
				Log.d(TAG, " TIME NUMBER : "+ arrayTimeListItem[0].toString() + " : " + arrayTimeListItem[0].toString());
				// The array {"3", "x"} shows "3회차" here and "x" in the second view.
				timeNumber.setText(arrayTimeListItem[0].toString() + "회차");
				timeString.setText(arrayTimeListItem[1].toString());
			}
		}
		catch(Exception e)
		{
			// A failure is logged, and the row is returned with whatever was set before it.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		
		return view;
	}
}
