/*
 * Binds a list of BranchUo items to rows of the ka1_list_item layout and fills six text fields per
 * row from the item's getters. getView reads items straight from the list that was passed to the
 * constructor, which is the same list given to ArrayAdapter. Any exception raised while binding is
 * logged, and the row is returned with whatever text it already held.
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

/**
 * 영업점조회 Adapter Class
 */
public class Ka1Adapter  extends ArrayAdapter<BranchUo> {
	
	private static final String TAG = "Ka1Adapter";
	
	private ArrayList<BranchUo> mListItems;
	private Context mContext = null;

	public Ka1Adapter(Context context, int textViewResourceId, ArrayList<BranchUo> objects) {
		super(context, textViewResourceId,  objects);
		mContext = context;
		mListItems = objects;
	}
	
	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is a row that the list hands back for reuse, so a new row is inflated only
		// when it is null and otherwise the old row is refilled.
		View v = convertView;
		try{
		    if (v == null) {
		        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
		                                      Context.LAYOUT_INFLATER_SERVICE);
		        // The null parent means the layout_ parameters on the row's XML root are not
		        // applied at inflation time.
		        v = vi.inflate(R.layout.ka1_list_item, null);
		    }
	
		    // This indexes the stored list directly, so a position outside its size throws; the
		    // catch below logs it, and the row comes back unfilled or with a recycled row's old
		    // text.
		    BranchUo uiUo = mListItems.get(position);
	
		    // A null entry leaves the row's views untouched, so a recycled row keeps the previous
		    // item's text.
		    if (uiUo != null) {
		        TextView branchNameTextView = (TextView) v.findViewById(R.id.item_branch_name);
		        TextView branchAddressTextView = (TextView) v.findViewById(R.id.item_branch_address);
		        TextView branchPhone    = (TextView) v.findViewById(R.id.item_branch_phone);
		        TextView branchLatitudeE6 = (TextView) v.findViewById(R.id.item_branch_latitude_e6);
		        TextView branchLongitudeE6 = (TextView) v.findViewById(R.id.item_branch_longitude_e6);
		        TextView branchNumberTextView = (TextView) v.findViewById(R.id.item_branch_number);
		        
		        branchNameTextView.setText(uiUo.getBranchName());
		        branchAddressTextView.setText(uiUo.getBranchAddress());
		        branchPhone.setText(uiUo.getBranchPhoneNumber());
		        branchLatitudeE6.setText(uiUo.getBranchLatValue());
		        branchLongitudeE6.setText(uiUo.getBranchLonValue());
		        branchNumberTextView.setText(uiUo.getBranchNumber());
		        
		    }
		}catch(Exception e) {
			// Only the message is logged, and the stack trace is not passed on.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
	    return v;
	}
}
