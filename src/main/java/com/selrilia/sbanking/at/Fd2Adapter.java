/*
 * Shows each Fd1_1TransUo's area name in the menu02 text view of an fe1_1_edit_row row. The row
 * the list passes in is reused when there is one. The list given to the constructor is shared with
 * ArrayAdapter, which decides how many rows exist.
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
import com.selrilia.sbanking.uo.Fd1_1TransUo;

import java.util.ArrayList;

public class Fd2Adapter extends ArrayAdapter<Fd1_1TransUo> {
	
	private static final String TAG = "Fe1_1Adapter";
    Context mCtx = null; 
    private ArrayList<Fd1_1TransUo> tempList ;

	public Fd2Adapter(Context context, int textViewResourceId, ArrayList<Fd1_1TransUo> list){
		super(context, textViewResourceId, list);
		mCtx = context;
		tempList = list;
	}   
	/**
	 * Only menu02 is written, so any other views in the row keep their layout defaults or their
	 * recycled content.
	 */
	public View getView(int position, View convertView, ViewGroup parent) { 
		  
	   View view = convertView;
	   try
		{
			if(view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.fe1_1_edit_row, null);
			}
			
	        Fd1_1TransUo uiUo = tempList.get(position);  
	 
		   // A null entry leaves the row unchanged.
		   if (uiUo != null) {  
			   
		        TextView menu02 = (TextView) view.findViewById(R.id.menu02);  
		        menu02.setText(uiUo.getAreaName());	
		 
		    }   
		}
		catch(Exception e)
		{
			// Binding errors are logged, and the possibly partly bound row is returned.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
	   return view; 

	}    
}
