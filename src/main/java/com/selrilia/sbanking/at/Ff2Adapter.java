/*
 * Renders rows from a list of string-keyed Hashtables. Each row shows five values looked up by
 * fixed keys: the area display value, the tax title, the notice type, the due date, and the amount
 * with "원" appended. This adapter inflates the layout id given to the constructor rather than a
 * fixed layout. That layout must therefore contain the tax_area, tax_title, noti_type, limit_date
 * and sum views.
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

public class Ff2Adapter extends ArrayAdapter<Hashtable<String, String>> {
    private static final String TAG = "Ff2Adapter";
    
    private ArrayList<Hashtable<String, String>> mTaxList = null;
    private Context mContext = null;
    /**
     * Kept for getView, which inflates this id for each new row; it therefore names the whole row
     * layout.
     */
    private int textViewResourceId;

	private  int mSelPosition = -1;
	
	public Ff2Adapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> taxList) {
		super(context, textViewResourceId, taxList);
		this.mTaxList = taxList;
		this.mContext = context;
		this.textViewResourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		  
	   View view = convertView;

	   try
		{
			if(view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflation happens only for a fresh row; recycled rows skip it.
				view = inflater.inflate(textViewResourceId, null);
			}

        	// There is no null check here, so a null entry throws inside the try, gets logged, and
        	// the row comes back unbound.
        	Hashtable<String, String> tempTable = mTaxList.get(position);

        	TextView taxArea = (TextView)view.findViewById(R.id.tax_area);
			// The area comes from the key ending in _display, not from the raw value.
			taxArea.setText(tempTable.get("이용기관지로번호_display"));

        	TextView taxTitle = (TextView)view.findViewById(R.id.tax_title);
			taxTitle.setText(tempTable.get("세목명"));
			
        	TextView notiType = (TextView)view.findViewById(R.id.noti_type);
			notiType.setText(tempTable.get("고지구분"));
			
        	TextView limitDate = (TextView)view.findViewById(R.id.limit_date);
        	limitDate.setText(tempTable.get("납부기한"));
			
        	TextView sum = (TextView)view.findViewById(R.id.sum);
			// Hashtable.get returns null for an absent key, and concatenation turns that into
			// "null원"; a value of "12000" shows as "12000원".
			sum.setText(tempTable.get("납부금액")+"원");
		}
		catch(Exception e)
		{
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		
		return view;
	}
}
