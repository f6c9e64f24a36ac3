/*
 * Renders each SgTransUo as a list row showing its office name and employee name. The
 * constructor's list goes both to ArrayAdapter, which supplies the row count, and to employeeList,
 * which getView indexes by position. A recycled row is reused when offered, otherwise
 * pi_js_list_row is inflated; any exception while filling is logged and the view is returned as it
 * stands.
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
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;

public class Pi_jsAdapter extends ArrayAdapter<SgTransUo> {

    private static final String TAG = "Pi_jsAdapter";

    private ArrayList<SgTransUo> employeeList;
    private Context mContext = null;

    public Pi_jsAdapter(Context context, int textViewResourceId, ArrayList<SgTransUo> employeeList){
        super(context, textViewResourceId, employeeList);
        this.employeeList = employeeList;
        this.mContext = context;
    }
    public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;

        try{
            if(v == null){
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.pi_js_list_row, null);
            }

            SgTransUo uiUo = employeeList.get(position);

            // A null item skips filling, so a recycled row keeps the text it showed for an earlier
            // position.
            if(uiUo != null){
                TextView tv1 = (TextView) v.findViewById(R.id.pi_js_item01);
                TextView tv2 = (TextView) v.findViewById(R.id.pi_js_item02);
                // Each field is null-checked on its own, so a row layout lacking one of them still
                // shows the other.
                if(tv1 != null){
                    tv1.setText(uiUo.getOfficeName());

                }
                if(tv2 != null){
                    tv2.setText(uiUo.getEmployeeName());
                }
            }

        }catch (Exception e){
            Log.e(TAG, "Exception message: " + e.getMessage());
        }

        return v;
    }
}
