/*
 * A list popup that lets the user pick a currency from the "currency_code_arr" extra. That extra
 * holds "code|name" strings, which are filtered down to a fixed set of accepted codes before the
 * list is shown. Picking a row returns its code and name in the launching intent. The bottom
 * button returns the intent unchanged.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.at.Ed4_2Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ed4_2PopupView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ed4_2PopupView";
	
	
	/**
	 * Filtered entries in display order; onItemClick indexes into this same array.
	 */
	private String[] mCurrencyCodeArr = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.eb2_2_popup_view);
        setTitleView();
        
        Intent intent = getIntent();
    	String[] currencyCodeArr = intent.getStringArrayExtra("currency_code_arr");
		
    	// The raw extra is filtered once, and the adapter and click handler both use the filtered
    	// array.
    	mCurrencyCodeArr = getCurrencyDataConvertArr(currencyCodeArr);
        
        Button button = (Button) findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View v) {
						Intent intent = getIntent();
						setResult(Activity.RESULT_OK, intent);
						Log.d(TAG, "button Click..: ");
						finish();
					}
				}
        );
		
		ListView listView = (ListView)findViewById(R.id.list_list);
		listView.setOnItemClickListener(this);
		
		Ed4_2Adapter adapter = new Ed4_2Adapter(this, R.layout.currency_list_item, mCurrencyCodeArr);
		listView.setAdapter(adapter);
	}    

	// keeps only the entries whose currency code is supported
	private String[] getCurrencyDataConvertArr(String[] currencyDataArr) {
		String currencyDataStr = "";
		int count = 0;
		// Each entry is split on "|" and kept only if its first part is an accepted code. For
		// example, "USD|Dollar" is kept and "XYZ|Other" is dropped. An empty input gives an empty
		// array.
		int total = currencyDataArr.length;
		// Sixteen slots, one per code accepted by isAvailCurrencyCode; more matches than that
		// would overflow this buffer.
		String[] dataArr = new String[16];
		for(int i = 0; i < total; i++) {
			currencyDataStr = currencyDataArr[i];
			String[] arrayStr = currencyDataStr.split("\\|");
			if(isAvailCurrencyCode(arrayStr[0])) {
				dataArr[count] = currencyDataStr;
				count++;
			}
		}
		// Trims the buffer to the matches actually found, in their original order.
		return Arrays.copyOf(dataArr, count);
	}
    
	/**
	 * Exact, case-sensitive match against sixteen ISO 4217 codes; null or anything else returns
	 * false.
	 */
	private boolean isAvailCurrencyCode(String currencyCode) {
		if("USD".equals(currencyCode)) {
			return true;
		} 
		if("JPY".equals(currencyCode)) {
			return true;
		} 
		if("EUR".equals(currencyCode)) {
			return true;
		} 
		if("GBP".equals(currencyCode)) {
			return true;
		} 
		if("CAD".equals(currencyCode)) {
			return true;
		} 
		if("CHF".equals(currencyCode)) {
			return true;
		} 
		if("HKD".equals(currencyCode)) {
			return true;
		} 
		if("SEK".equals(currencyCode)) {
			return true;
		} 
		if("AUD".equals(currencyCode)) {
			return true;
		} 
		if("DKK".equals(currencyCode)) {
			return true;
		} 
		if("NOK".equals(currencyCode)) {
			return true;
		} 
		if("SGD".equals(currencyCode)) {
			return true;
		} 
		if("NZD".equals(currencyCode)) {
			return true;
		} 
		if("SAR".equals(currencyCode)) {
			return true;
		} 
		if("KWD".equals(currencyCode)) {
			return true;
		} 
		if("THB".equals(currencyCode)) {
			return true;
		} 
		return false;
	}

	private void setTitleView() {
    	TextView textView = (TextView)findViewById(R.id.alertTitle);
    	textView.setText(R.string.ed4_unit_02);
	}

	public void onItemClick(AdapterView<?> adapterView, View v, int index, long l) {
		// Entries must have a part after "|"; for "JPY|Yen" this returns currency_name "Yen" and
		// currencyCode "JPY".
		String currencyCodeStr = mCurrencyCodeArr[index];
		String[] arrayStr = currencyCodeStr.split("\\|");
		Log.i("currencyCodeStr", currencyCodeStr);
		Intent intent = getIntent();
        
		intent.putExtra("currency_name", arrayStr[1]);
		intent.putExtra("currencyCode", arrayStr[0]);
		
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}
}
