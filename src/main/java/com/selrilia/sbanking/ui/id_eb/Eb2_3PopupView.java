/*
 * Popup that lists exchange places from ServerSideInfo and returns the one tapped. Unlike the
 * currency popup, the list is shown unfiltered, so an adapter position maps straight to the same
 * index in mExchangePlaceList. A tap returns the place's name and code under the keys name and
 * code. The bottom button returns RESULT_OK with a fixed bank_name extra.
 */
package com.selrilia.sbanking.ui.id_eb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.at.Eb2_3Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ExchangePlace;

import java.util.ArrayList;

public class Eb2_3PopupView extends SBankBaseView 
		implements AdapterView.OnItemClickListener {
		
	private static final String TAG = "eb2_3PopupView";
	/**
	 * Held so onItemClick can map a tapped position back to its entry.
	 */
	private ArrayList<ExchangePlace> mExchangePlaceList = null;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.eb2_3_popup_view);  
	    setTitleView();
	        
        Button button = (Button)findViewById(R.id.btn_popup_bottom);
        button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
					Intent intent = getIntent();
					intent.putExtra("bank_name", "demo lender");
					setResult(Activity.RESULT_OK, intent);

					Log.d(TAG,"button Click..: ");	
					finish();
			}
		});
        mExchangePlaceList = ServerSideInfo.getExchangePlaceList();
                
        ListView listView = (ListView)findViewById(R.id.list_list);    
        listView.setOnItemClickListener(this);
        
        // Reuses the currency item layout for place rows.
        Eb2_3Adapter adapter = new Eb2_3Adapter(this,
												R.layout.currency_list_item,
												mExchangePlaceList);
		listView.setAdapter(adapter);
	}

     private void setTitleView() {
    	((TextView)findViewById(R.id.alertTitle)).setText(R.string.ed2_unit_title);
    }

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		ExchangePlace exchangePlace = null;
		exchangePlace = mExchangePlaceList.get(position);
		Log.i("ExchangePlace", exchangePlace.getName());
		Intent intent = getIntent();	
		// The extras are added to the starting intent from getIntent, so any extras it arrived
		// with are returned too.
		intent.putExtra("name", exchangePlace.getName());
		intent.putExtra("code", exchangePlace.getCode());
		setResult(UiStatic.RESULT_OK, intent);
		finish();			
	}
}
