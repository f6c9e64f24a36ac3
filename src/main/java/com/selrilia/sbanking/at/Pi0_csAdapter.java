/*
 * Renders each SgTransUo in a list as a row of three text fields holding its coupon number, name
 * and info. The list given to the constructor goes both to ArrayAdapter, which supplies the row
 * count, and to couponList, which getView indexes by position. getView reuses a recycled row view
 * when one is offered and inflates pi0_cs_list_row otherwise. Any exception while filling the row
 * is logged and the view is returned as it stands.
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

public class Pi0_csAdapter extends ArrayAdapter<SgTransUo> {

    private static final String TAG = "Pi0_csAdapter";

    /**
     * Same list handed to super; getView reads rows from here rather than through getItem, so
     * position must stay inside the count ArrayAdapter reports.
     */
    private ArrayList<SgTransUo> couponList;
    private Context mContext = null;

    public Pi0_csAdapter(Context context, int textViewResourceId, ArrayList<SgTransUo> couponList){
        super(context, textViewResourceId, couponList);
        this.couponList = couponList;
        this.mContext = context;
    }
    public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;

        try{
            if(v == null){
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.pi0_cs_list_row, null);
            }

            SgTransUo uiUo = couponList.get(position);

            // A null item skips filling, so a recycled row keeps the text it showed for an earlier
            // position.
            if(uiUo != null){
                TextView tv1 = (TextView) v.findViewById(R.id.pi0_cs_item01);
                TextView tv2 = (TextView) v.findViewById(R.id.pi0_cs_item02);
                TextView tv3 = (TextView) v.findViewById(R.id.pi0_cs_item03);
                if(tv1 != null){
                    tv1.setText(uiUo.getCouponNumber());
                }
                if(tv2 != null){
                    tv2.setText(uiUo.getCouponName());
                }
                if(tv3 != null){
                    tv3.setText(uiUo.getCouponInfo());
                }
            }

        }catch (Exception e){
            Log.e(TAG, "Exception message: " + e.getMessage());
        }

        return v;
    }
}
