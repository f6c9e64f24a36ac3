/*
 * Shows tax payment records stored as string-keyed Hashtables, one fg2_row_view row each. Each row
 * shows the payment date, the area display value, the tax name, the amount plus "원", and a route
 * line that joins two display values. Rows are recycled when the list supplies one. Entries are
 * read by position from the list shared with ArrayAdapter.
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
import java.util.Hashtable;

public class Fg2Adapter extends ArrayAdapter<Hashtable<String, String>> {
	
	private static final String TAG = "Fg2Adapter";
    Context mCtx = null; 
    private ArrayList<Hashtable<String, String>> tempList ;

	public Fg2Adapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> list){
		super(context, textViewResourceId, list);
		mCtx = context;
		tempList = list;
	}   
	
	public View getView(int position, View convertView, ViewGroup parent) { 
		  
	   View view = convertView;
	   try
		{
			if(view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.fg2_row_view, null);
			}
			
	        Hashtable<String, String> tempTable = tempList.get(position);
	 
		   // A null entry skips binding, and a recycled row then keeps its old text.
		   if (tempTable != null) {  
			   
		        TextView dateView = (TextView) view.findViewById(R.id.sendedDate);  
		        dateView.setText(tempTable.get("납부일자"));	
		        
		        TextView areaView = (TextView) view.findViewById(R.id.taxArea);  
		        areaView.setText(tempTable.get("이용기관지로번호_display"));	
	
		        TextView taxName = (TextView) view.findViewById(R.id.taxName);  
		        taxName.setText(tempTable.get("세목명"));
		        
		        TextView taxSum = (TextView) view.findViewById(R.id.taxSum);  
		        // An amount of "30000" displays as "30000원"; a missing key gives "null원".
		        taxSum.setText(tempTable.get("납부금액")+"원");
		        
		        TextView sendedRoot = (TextView) view.findViewById(R.id.sendedRoot);  
		        // Joins the values of the two _display keys with a slash, so "A" and "B" give
		        // "A/B". An absent key appears as the text null on its side of the slash.
		        sendedRoot.setText(tempTable.get("수납은행점별코드_display")+"/"+tempTable.get("납부이용시스템_display"));

		    }   
		}
		catch(Exception e)
		{
			// Failures are logged, and the row is returned regardless.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

	   return view; 
	}    
}
