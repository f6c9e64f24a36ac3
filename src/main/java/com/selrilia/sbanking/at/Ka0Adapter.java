/*
 * Builds ka0_list_item rows from a list of BranchUo. Six branch values, namely name, address,
 * phone, latitude, longitude and number, are each written into their own text view. The row passed
 * in by the list is reused when present, so inflation happens only for new rows. Items are read by
 * position from the list shared with ArrayAdapter.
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
import com.selrilia.sbanking.uo.BranchUo;

import java.util.ArrayList;

public class Ka0Adapter extends ArrayAdapter<BranchUo> {

	private static final String TAG = "Ka1Adapter";
    private Context mContext = null;

    /**
     * This is the same list the base adapter counts, so positions match.
     */
    private ArrayList<BranchUo> mListItems;

	public Ka0Adapter(Context context, int textViewResourceId, ArrayList<BranchUo> objects) {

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
				view = inflater.inflate(R.layout.ka0_list_item, null);
			}

        	// The item is looked up by position; an index outside the list throws and is logged
        	// below.
        	BranchUo uiUo = mListItems.get(position);

			// A null branch leaves the row untouched.
			if (uiUo != null) 
			{
				TextView branchNameTextView = (TextView)view.findViewById(R.id.item_branch_name);  
				TextView branchAddressTextView = (TextView)view.findViewById(R.id.item_branch_address);
				TextView branchPhone = (TextView)view.findViewById(R.id.item_branch_phone);
				TextView branchLatitudeE6 = (TextView)view.findViewById(R.id.item_branch_latitude_e6);
				TextView branchLongitudeE6 = (TextView)view.findViewById(R.id.item_branch_longitude_e6);
				TextView branchNumber = (TextView)view.findViewById(R.id.item_branch_number);
				
				// Each getter's value is written unchanged, with no suffix or formatting.
				branchNameTextView.setText(uiUo.getBranchName());	
				branchAddressTextView.setText(uiUo.getBranchAddress());	
				branchPhone.setText(uiUo.getBranchPhoneNumber());	
				branchLatitudeE6.setText(uiUo.getBranchLatValue());
				branchLongitudeE6.setText(uiUo.getBranchLonValue());
				branchNumber.setText(uiUo.getBranchNumber());

			}
		}
		catch(Exception e)
		{
			// Any exception is logged, and the row is still returned.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		
		return view;
	}
	
}
