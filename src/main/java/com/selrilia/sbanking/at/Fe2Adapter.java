/*
 * Lists Fe2TransUo tax entries, one fe_a_2_row row each. Each row shows the tax date, the tax
 * name, and the tax amount followed by a "원" suffix in three text views. getView reuses a recycled
 * row when it is given one, and it reads the entry at the position from the list shared with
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
import com.selrilia.sbanking.uo.Fe2TransUo;

import java.util.ArrayList;

public class Fe2Adapter extends ArrayAdapter<Fe2TransUo> {
	
	private static final String TAG = "Fe2Adapter";
    Context mCtx = null; 
    private ArrayList<Fe2TransUo> tempList ;

	public Fe2Adapter(Context context, int textViewResourceId, ArrayList<Fe2TransUo> list){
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
				view = inflater.inflate(R.layout.fe_a_2_row, null);
			}
			
	        Fe2TransUo uiUo = tempList.get(position);  
	 
		   if (uiUo != null) {  
			   
		        // The local names run one lower than their ids: menu01 is the view menu02, menu02
		        // is menu03, and menu03 is menu04. Changes must follow the ids.
		        TextView menu01 = (TextView) view.findViewById(R.id.menu02);  
		        TextView menu02 = (TextView) view.findViewById(R.id.menu03);  
		        TextView menu03 = (TextView) view.findViewById(R.id.menu04);  
		        menu01.setText(uiUo.getTaxDate());
		        menu02.setText(uiUo.getTaxName());
		        // An amount of "5000" displays as "5000원".
		        menu03.setText(uiUo.getTaxAmount() + "원");
		 
		    }   
		}
		catch(Exception e)
		{
			// Any exception is logged, and the row is returned as far as it was filled.
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
	   return view; 

	}    
}
