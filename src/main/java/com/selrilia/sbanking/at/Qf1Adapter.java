/*
 * Renders rows from Hashtables of strings, each showing the values under 플랜명 and 부담금통합계좌번호.
 * getView reuses a recycled view or inflates qf1_item_view, takes the Hashtable at position from
 * tempList and fills the title and account fields, leaving a recycled row untouched when the entry
 * is null. Any exception is logged and the view is returned as it stands.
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

public class Qf1Adapter extends ArrayAdapter<Hashtable<String, String>>{

	private static final String TAG = "Qb1Adapter";

	private ArrayList<Hashtable<String, String>> tempList;

	Context mCtx = null;

	public Qf1Adapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> objects){
		super(context, textViewResourceId, objects);
		this.mCtx = context;
		this.tempList = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		View v = convertView;
		try{
			if(v == null){
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.qf1_item_view, null);
			}

			Hashtable<String, String> tempTable = tempList.get(position);


			if(tempTable != null){
				TextView tv1 = (TextView) v.findViewById(R.id.qf1_title);
				tv1.setText(tempTable.get("플랜명"));
				// Marked selected on each filled row and never cleared in this class.
				tv1.setSelected(true);

				TextView tv2 = (TextView) v.findViewById(R.id.qf1_account);
				tv2.setText(tempTable.get("부담금통합계좌번호"));
			}
		}catch (Exception e){
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return v;
	}
}
