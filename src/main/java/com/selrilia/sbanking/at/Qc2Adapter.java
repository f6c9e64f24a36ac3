/*
 * Renders either contribution history rows or a single message row, chosen by the layout id passed
 * to the constructor, which getView also inflates. With qc2_item_view each row shows a date and
 * three amounts from the Hashtable at position; with qc2_no_item_view the row shows the ment value
 * of the first Hashtable whatever the position. Any other layout id is inflated but left unfilled.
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

public class Qc2Adapter extends ArrayAdapter<Hashtable<String, String>>{

    private static final String TAG = "Qb1Adapter";

    /**
     * Serves both as the layout inflated when no recycled view is offered and as the switch
     * between the two row forms; set once in the constructor.
     */
    private int textViewResourceId = 0;
    private ArrayList<Hashtable<String, String>> tempList;

    Context mCtx = null;

    public Qc2Adapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> objects){
        super(context, textViewResourceId, objects);
        this.mCtx = context;
        this.tempList = objects;
        this.textViewResourceId = textViewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;
        try{
            if(v == null){
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(textViewResourceId, null);
            }

            if(textViewResourceId ==  R.layout.qc2_item_view){
                Hashtable<String, String> tempTable = tempList.get(position);


                if(tempTable != null){
                    TextView tv1 = (TextView) v.findViewById(R.id.qc1_input_date);
                    TextView tv21 = (TextView) v.findViewById(R.id.qc2_item01);
                    TextView tv22 = (TextView) v.findViewById(R.id.qc2_item02);
                    TextView tv23 = (TextView) v.findViewById(R.id.qc2_item03);
                    tv1.setText(tempTable.get("입금일자"));
                    // Amounts are shown as stored with the 원 suffix; a missing key shows the text
                    // null before it.
                    tv21.setText(tempTable.get("사용자부담금")+"원");
                    tv22.setText(tempTable.get("가입자부담금")+"원");
                    tv23.setText(tempTable.get("부담금합계")+"원");
                }
            }else if(textViewResourceId == R.layout.qc2_no_item_view){
                TextView input_ment = (TextView) v.findViewById(R.id.qc2_input_ment);
                // Reads index 0, not position, so the message entry must come first; an empty list
                // throws, which the catch logs.
                input_ment.setText(tempList.get(0).get("ment"));
            }
        }catch (Exception e){
            Log.e(TAG, "Exception message: " + e.getMessage());
        }

        return v;
    }
}
