/*
 * A list popup that lets the user pick an exchange account from the "exchange_account_arr" extra.
 * Picking a row splits that account string into five fields and returns them in the launching
 * intent with UiStatic.RESULT_OK. The bottom button closes the popup without setting a result.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.at.Ed4_3Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ed4_3PopupView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ed4_3PopupView";
	
	private String[] mExchangeAcountArr = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ed4_3_popup_view);
        setTitleView();
        
        // Shown as-is, without filtering, so list positions match indexes into this array.
        mExchangeAcountArr = getIntent().getStringArrayExtra("exchange_account_arr");
        
        Button button = (Button) findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View v) {
						// No setResult call here, so the caller gets the default canceled result.
						Log.d(TAG, "button Click..: ");
						finish();
					}
				}
        );
		
		ListView listView = (ListView)findViewById(R.id.list_list);
		listView.setOnItemClickListener(this);
		
		Ed4_3Adapter adapter = new Ed4_3Adapter(this, R.layout.output_account_list_item, mExchangeAcountArr);
		listView.setAdapter(adapter);
	}    

	private void setTitleView() {
    	TextView textView = (TextView)findViewById(R.id.alertTitle);
    	textView.setText(R.string.ed4_3_popup_title);
	}

	public void onItemClick(AdapterView<?> adapterView, View v, int index, long l) {
		// bankGubun|accountNo|accountName|balance|currencyCode
		String[] arrayStr = mExchangeAcountArr[index].split("\\|");
		
		Intent intent = getIntent();
        
		// String.split drops trailing empty parts, so every entry needs a non-empty fifth field or
		// these reads go past the array.
		intent.putExtra("bankGubun", arrayStr[0]);
		intent.putExtra("account_no", arrayStr[1]);
		intent.putExtra("account_name", arrayStr[2]);
		intent.putExtra("balance", arrayStr[3]);
		intent.putExtra("currencyCode", arrayStr[4]);
		
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}
}
