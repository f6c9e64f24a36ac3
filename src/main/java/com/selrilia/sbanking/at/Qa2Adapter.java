/*
 * Renders plan rows from Hashtables of string values: a plan name, an account number, a contract
 * date, a type name, and an amount whose heading depends on a type code. getView reuses a recycled
 * view or inflates qa2_item_view, takes the Hashtable at position from tempList and fills each
 * view by a fixed key. Any exception is logged and the view is returned as far as it was filled.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;

import java.util.ArrayList;
import java.util.Hashtable;

public class Qa2Adapter extends ArrayAdapter<Hashtable<String, String>>{

	private static final String TAG = "Fg2Adapter";

	private ArrayList<Hashtable<String, String>> tempList;

	Context mCtx = null;

	public Qa2Adapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> objects){
		super(context, textViewResourceId, objects);
		this.mCtx = context;
		this.tempList = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		View v = convertView;
		try{
			if(v == null){
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.qa2_item_view, null);
			}

			Hashtable<String, String> tempTable = tempList.get(position);


			if(tempTable != null){
				TextView tv1 = (TextView) v.findViewById(R.id.qa2_plan_name);
				tv1.setText(tempTable.get("플랜명"));
				// Selected while the row is filled, then cleared at the end unless the row view
				// has focus, so the name ends up selected only on a focused row.
				tv1.setSelected(true);

				TextView tv2 = (TextView) v.findViewById(R.id.qa2_account_no);
				tv2.setText(tempTable.get("계좌번호"));

				TextView tv3 = (TextView) v.findViewById(R.id.qa2_joined_date);
				tv3.setText(tempTable.get("계약일"));

				ImageView tv7 = (ImageView) v.findViewById(R.id.qa2_is_view);
				TextView tv8 = (TextView) v.findViewById(R.id.qa2_type);
				tv8.setText(tempTable.get("제도구분명"));
				// Code "1" gets the table_none background and the first heading; any other value
				// gets table_arrow_tmp and the second. A missing key makes get return null and
				// equals throw, which the catch logs, leaving the amount unset.
				if(tempTable.get("제도구분코드").equals("1")){
					tv7.setBackgroundResource(R.drawable.table_none);

					TextView tv9 = (TextView) v.findViewById(R.id.qa2_sum_title);
					tv9.setText("예상수급액");
				}else{
					tv7.setBackgroundResource(R.drawable.table_arrow_tmp);

					TextView tv9 = (TextView) v.findViewById(R.id.qa2_sum_title);
					tv9.setText("적립금평가금액");
				}


				TextView tv5 = (TextView) v.findViewById(R.id.qa2_sum_value);
				// The amount goes through UiIntegrityCheck.convertMoneyToWithComma before the 원
				// suffix is appended.
				tv5.setText(UiIntegrityCheck.convertMoneyToWithComma(tempTable.get("적립금예상수급액"))+"원");

				if (!v.isFocused()){
					tv1.setSelected(false);
				}
			}
		}catch (Exception e){
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return v;
	}
}
