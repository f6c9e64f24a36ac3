/*
 * Renders each SgTransUo as a product row showing only its name as text. getView reuses a recycled
 * view or inflates sg0_list_row, reads the item at position from mProductList, logs its position
 * and product code, then hides the image view and shows the text view. Any exception is logged and
 * the view is returned as it stands.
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
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;

public class Sg0Adapter extends ArrayAdapter<SgTransUo> {
	
	private static final String TAG = "Sg0Adapter";
	
	private ArrayList<SgTransUo> mProductList;
	private Context mContext = null;
	private int mSelPosition = -1;
	
	private String IMAGE_PATH_HEAD = "http://img.bank.example/app/deposit/app_list_";
	private String IMAGE_PATH_TAIL = ".png";
	
	public Sg0Adapter(Context context, int textViewResourceId, ArrayList<SgTransUo> productList){
		super(context, textViewResourceId, productList);
		this.mProductList = productList;
		this.mContext = context;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		View v = convertView;
		
		try{
			if(v == null){
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.sg0_list_row, null);
			}
			
			SgTransUo uiUo = mProductList.get(position);
			
			Log.e(TAG, position+"::::::::::"+uiUo.getProductCode());
			
			if(uiUo != null){
				ImageView iv = (ImageView) v.findViewById(R.id.product_img);
				// Visibility is set on every fill, not only at inflation, so a recycled row always
				// ends with the image hidden and the text shown.
				iv.setVisibility(View.GONE);
				TextView tv = (TextView) v.findViewById(R.id.product_text);
				tv.setVisibility(View.VISIBLE);
				tv.setText(uiUo.getProductName());
			}
			
		}catch (Exception e){
			Log.e(TAG, "Exception message: " + e.getMessage());
		}
		
		return v;
	}
}
