/*
 * Shows a popup list of recipient-bank countries taken from ServerSideInfo.getContryCodes() and
 * hands the picked entry back to the caller. onCreate binds an Ed4_4Adapter to the same contryList
 * that onItemClick later indexes, so a row position maps straight to a list entry. Picking a row
 * returns that entry's KEY and VALUE as extras. The bottom button closes with the launching intent
 * unchanged.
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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.at.Ed4_4Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 수취은행 국가코드 조회 함
 * 
 *
 */


public class Ed4_4PopupView extends SBankBaseView implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "Ed4_2PopupView";
	ArrayList<Hashtable<String, String>> contryList =null; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		// The no-title feature has to be requested before setContentView adds content, which is
		// why it comes first.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.eb2_2_popup_view);

			setTitleView();
		
			
		Intent intent = getIntent();		
		
		contryList = ServerSideInfo.getContryCodes();
		
		Button button = (Button)findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener( new View.OnClickListener(){
			public void onClick(View arg0) {
				Intent intent = getIntent();
				setResult(RESULT_OK, intent);
				Log.d(TAG, "button Click..: " );
				finish();
			}
		});
		
		ListView list = (ListView)findViewById(R.id.list_list);
		list.setOnItemClickListener(this);

		Ed4_4Adapter adapt = new Ed4_4Adapter(this, R.layout.currency_list_item, contryList);				
		list.setAdapter(adapt);
		
	}
	
	private void setTitleView() {
		TextView alertTitle = (TextView)findViewById(R.id.alertTitle);
		alertTitle.setText("수취은행 국가명");
		
	}

	
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes contryList directly because the adapter was built from that same list;
		// each entry is a Hashtable read by its KEY and VALUE strings.
		String contryValue =contryList.get(position).get("VALUE");
		Log.i("Contry", contryValue);
		Intent intent = getIntent();
		intent.putExtra("VALUE", contryList.get(position).get("VALUE") );
		intent.putExtra("KEY", contryList.get(position).get("KEY"));
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}


}
