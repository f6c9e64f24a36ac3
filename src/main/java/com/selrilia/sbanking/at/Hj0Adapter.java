/*
 * Builds hj0_list_row rows for a list of HjTransUo accounts. Each row shows a title, the account
 * value, and the balance followed by " 원". The title is the nickname when it has non-blank text
 * and the account name otherwise. Each of the three text views is null-checked, so a row layout
 * that lacks one of the ids still binds the others.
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
import com.selrilia.sbanking.uo.HjTransUo;

import java.util.ArrayList;

public class Hj0Adapter extends ArrayAdapter<HjTransUo> {
	
	private static final String TAG = "Hj0Adapter";
    private Context mContext = null;

    /**
     * This is the list handed to the base adapter, read here by position.
     */
    private ArrayList<HjTransUo> closeAccountList;

	public Hj0Adapter(Context context, int textViewResourceId, ArrayList<HjTransUo> closeAccountList) {

		super(context, textViewResourceId, closeAccountList);
		this.closeAccountList = closeAccountList;
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		 
       View view = convertView;

	   try
		{
			if(view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.hj0_list_row, null);
			}

	        HjTransUo uiUo = closeAccountList.get(position);

		   // A null item leaves the row as it was.
		   if (uiUo != null) {  

			   TextView topView = (TextView)view.findViewById(R.id.hj0_item01);
			   TextView midView = (TextView)view.findViewById(R.id.hj0_item02);
			   TextView downView = (TextView)view.findViewById(R.id.hj0_item03);

			   if(topView != null) {
				   // A nickname of "  " trims to "", so the account name is shown instead; a null
				   // nickname also falls back to the name.
				   if(uiUo.getNickName() != null && !uiUo.getNickName().trim().equals(""))
					   topView.setText(uiUo.getNickName());
				   else
					   topView.setText(uiUo.getCloseAccountName());
			   }

			   if(midView != null) midView.setText(uiUo.getCloseAccount());
			   // A balance of "3000" becomes "3000 원", with a space before the unit.
			   if(downView != null) downView.setText(uiUo.getCloseAccountBalance() + " 원");
		    }   
		}
		catch(Exception e)
		{
			// Exceptions are logged, and the row is still returned.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
	   return view; 
	}    
}
