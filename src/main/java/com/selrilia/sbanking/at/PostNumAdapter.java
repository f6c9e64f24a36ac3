/*
 * Renders postal code results, each a Hashtable of strings, as one-line rows joining a formatted
 * postal code with the upper and lower address values. getView reuses a recycled view or inflates
 * post_num_row, takes the Hashtable at position from mPostCodeList and writes the joined text into
 * postAddress, logging each row it builds under the tag Sg0Adapter.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class PostNumAdapter extends ArrayAdapter<Hashtable<String, String>> {
	private static final String TAG = "Sg0Adapter";
	private ArrayList<Hashtable<String, String>> mPostCodeList;
	private Context mContext = null;
	private int mSelPosition = -1;
	
	public PostNumAdapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> postCodeList){
		super(context, textViewResourceId, postCodeList);
		this.mPostCodeList = postCodeList;
		this.mContext = context;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;
        if(v == null){
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.post_num_row, null);
        }
        TextView postAddress = (TextView) v.findViewById(R.id.postAddress);
        Hashtable<String,String> tempTable;
        tempTable = mPostCodeList.get(position);
        // The postal code value needs at least six characters: "123456" becomes "123-456 "
        // followed by the two address values, while a shorter or missing value throws, and there
        // is no try block here to catch it.
        String postCode = tempTable.get("우편번호");
        postAddress.setText(postCode.substring(0,3)+"-"+postCode.substring(3,6)+" "+tempTable.get("상위주소")+" "+tempTable.get("하위주소"));
        
        Log.e(TAG,position+". "+tempTable.get("상위주소")+" "+tempTable.get("하위주소"));
		return v;
		
	}
}
