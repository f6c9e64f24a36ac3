/*
 * Popup that lists selectable currencies and returns the choice to the caller. The currency list
 * from ServerSideInfo is filtered to an allowed set of codes. The filtered list both backs the
 * adapter and resolves tapped positions, so the two must stay the same list. A tap returns the
 * currency name and code, and the bottom button returns RESULT_OK with only a fixed bank_name
 * extra.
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
import com.selrilia.sbanking.at.Eb2_2Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CurrencyData;

import java.util.ArrayList;
import java.util.Hashtable;

public class Eb2_2PopupView extends SBankBaseView 
							implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "eb2_2ListView";
	
	private ArrayList<CurrencyData> mCurrencyDataList = null;
    private Hashtable mCurrencyCodeAndName = null;   
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb2_2_popup_view);  
        setTitleView();
        
        Button button = (Button)findViewById(R.id.btn_popup_bottom);
        button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
					// getIntent returns the intent that started this screen, so the result carries
					// its original extras plus the new one.
					Intent intent = getIntent();
					intent.putExtra("bank_name", "demo lender");
					setResult(Activity.RESULT_OK, intent);

					Log.d(TAG,"button Click..: ");	
					finish();
			}
		});
        mCurrencyDataList = ServerSideInfo.getCurrencyDataList();
        // Reassigned to the filtered list because onItemClick indexes mCurrencyDataList with
        // adapter positions.
        mCurrencyDataList = getCurrencyDataConvertList(mCurrencyDataList);
                
        ListView listView = (ListView)findViewById(R.id.list_list);    
        listView.setOnItemClickListener(this);
        
		Eb2_2Adapter adapter = new Eb2_2Adapter(this,
												R.layout.currency_list_item,
												mCurrencyDataList);
		listView.setAdapter(adapter);
	}
	
    /**
     * Copies entries whose code passes isAvailCurrencyCode into a new list and keeps their source
     * order. For example, USD, KRW, EUR becomes USD, EUR. An empty input gives an empty list.
     */
    private ArrayList getCurrencyDataConvertList(ArrayList<CurrencyData> currencyDataList) {
    	ArrayList dataList = new ArrayList();
    	
    	int total = currencyDataList.size();
    	for (int i=0; i<total; i++) {
    		CurrencyData currencyData = currencyDataList.get(i);

    		if (isAvailCurrencyCode(currencyData.getCurrencyCode()))
    			dataList.add(currencyData);
    	}
    	
    	return dataList;
    }
    
    /**
     * Returns true for thirteen fixed codes, USD through MYR, and false otherwise. Matching is
     * exact and case-sensitive. A null code yields false because equals is called on the literal.
     */
    private boolean isAvailCurrencyCode(String currencyCode) {
    	boolean isAvail = false;
    	
		if ("USD".equals(currencyCode)) {
			isAvail = true;
		} else if ("EUR".equals(currencyCode)) {
			isAvail = true;
		} else if ("JPY".equals(currencyCode)) {
			isAvail = true;
		} else if ("GBP".equals(currencyCode)) {
			isAvail = true;
		} else if ("CAD".equals(currencyCode)) {
			isAvail = true;
		} else if ("CHF".equals(currencyCode)) {
			isAvail = true;
		} else if ("HKD".equals(currencyCode)) {
			isAvail = true;
		} else if ("AUD".equals(currencyCode)) {
			isAvail = true;
		} else if ("SGD".equals(currencyCode)) {
			isAvail = true;
		} else if ("NZD".equals(currencyCode)) {
			isAvail = true;
		} else if ("CNY".equals(currencyCode)) {
			isAvail = true;
		} else if ("THB".equals(currencyCode)) {
			isAvail = true;
		} else if ("MYR".equals(currencyCode)) {
			isAvail = true;
		}	
		
		return isAvail;
    }
     private void setTitleView() {
    	((TextView)findViewById(R.id.alertTitle)).setText(R.string.ed4_unit_02);
    }

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		CurrencyData currencyData = null;
		// position indexes the filtered list, which matches what the adapter shows.
		currencyData = mCurrencyDataList.get(position);
		Log.i("CurrencyName", currencyData.getCurrencyName());
		Intent intent = getIntent();	
		intent.putExtra("currency_name", currencyData.getCurrencyName());
		intent.putExtra("currencyCode", currencyData.getCurrencyCode());
		// Callers read the choice from the currency_name and currencyCode extras.
		setResult(UiStatic.RESULT_OK, intent);
		finish();			
	}
}
