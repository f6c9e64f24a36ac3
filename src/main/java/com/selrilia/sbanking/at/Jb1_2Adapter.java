/*
 * Shows String array entries in ja1_list_item rows. Only output_currency is written, as element 0
 * followed by element 1 in parentheses. Entries come by position from the list that the
 * constructor also hands to ArrayAdapter.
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

public class Jb1_2Adapter extends ArrayAdapter<String[]> {
    private static final String TAG = "Jb1_2Addapter";
	private Context mContext = null;
	private ArrayList<String[]> mList;

	public Jb1_2Adapter(Context context, int textViewResourceId, ArrayList<String[]> objects) {

		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 

		View view = convertView;

		try
		{
			// Inflation is needed only when no recycled row is passed in.
			if(view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.ja1_list_item, null);
			}

        	String[] arrayCheckTypeList = mList.get(position);

			// A null array skips binding.
			if (arrayCheckTypeList != null) 
			{
				TextView check_type_name = (TextView)view.findViewById(R.id.output_currency);

				// The array {"A", "B"} displays as "A(B)". Concatenation writes a null element as
				// the text null, and the text is set before the log line runs.
				check_type_name.setText(arrayCheckTypeList[0] + "(" + arrayCheckTypeList[1] + ")");
				Log.d(TAG, " TIME NUMBER : "+ arrayCheckTypeList[0].toString() + " : " + arrayCheckTypeList[1].toString());
			}
		}
		catch(Exception e)
		{
			// Exceptions, including those from an array with fewer than two elements, are logged,
			// and the row is still returned.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		
		return view;
	}
	
}
