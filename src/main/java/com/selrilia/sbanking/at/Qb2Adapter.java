/*
 * Renders either product holding rows or a single message row, chosen by the layout id passed to
 * the constructor, which is also the layout inflated for every row. With qc2_no_item_view the row
 * shows the ment value of the first Hashtable in tempList whatever the position; with any other
 * layout it shows a product name and four figures, each with a fixed suffix. Exceptions are logged
 * and the view is returned as it stands.
 */
package com.selrilia.sbanking.at;

import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class Qb2Adapter extends ArrayAdapter<Hashtable<String, String>>{

	private static final String TAG = "Qb1Adapter";

	private ArrayList<Hashtable<String, String>> tempList;

	Context mCtx = null;
	/**
	 * Kept so getView can inflate and branch on the same layout id given to super.
	 */
	int textViewResourceId = -1;

	public Qb2Adapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> objects){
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

			Hashtable<String, String> tempTable = tempList.get(position);


			if(textViewResourceId ==  R.layout.qc2_no_item_view){
				TextView input_ment = (TextView) v.findViewById(R.id.qc2_input_ment);
				input_ment.setText(tempList.get(0).get("ment"));

			}else{

				if(tempTable != null){
					TextView tv1 = (TextView) v.findViewById(R.id.qb2_title);
					tv1.setText(tempTable.get("상품명"));
					tv1.setSelected(true);

					Paint txtPaint = new Paint();
					txtPaint.setTextSize(tv1.getTextSize());
					// Width in pixels of the title text at the view's current text size, for the
					// display width test below.
					int textWidth = (int)txtPaint.measureText(tv1.getText().toString());

					WindowManager wm = (WindowManager)mCtx.getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
//					显示宽度
					int width = display.getWidth();
					// Example: on a display 720 pixels wide the limit is 700, so a title measuring
					// 750 pixels takes this branch and stays selected.
					if( (width-20) < textWidth ) {
						tv1.setSelected(true);
					}

					TextView tv2 = (TextView) v.findViewById(R.id.qb2_item01);
					// Values appear as stored plus a suffix; a missing key shows the text null
					// before the suffix, since string concatenation renders null that way.
					tv2.setText(tempTable.get("수익률")+"%");

					TextView tv3 = (TextView) v.findViewById(R.id.qb2_item02);
					tv3.setText(tempTable.get("운용상품평가금액")+"원");


					TextView tv4 = (TextView) v.findViewById(R.id.qb2_item03);
					tv4.setText(tempTable.get("원금")+"원");

					TextView tv5 = (TextView) v.findViewById(R.id.qb2_item04);
					tv5.setText(tempTable.get("평가손익")+"원");

				}
			}
		}catch (Exception e){
			Log.e(TAG, "Exception message: " + e.getMessage());
		}

		return v;
	}
}
